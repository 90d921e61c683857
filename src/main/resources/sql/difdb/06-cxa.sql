-- Tesouraria (CXA): a aplicacao CXAnet (9), os servicos e stages das tarefas de tasks.cxanet e a
-- manutencao das tabelas de CXA (servico 172 da aplicacao 3: ManutencaoTabelas e as configuracoes
-- de config.cxa, corridas pelo tasks.config.ConfigWrapper). Pode correr-se mais do que uma vez.

insert into dif.application values (9, 'CXAnet', null) on conflict do nothing;

insert into dif.serviceconfiguration values
	(600, 1, 3, 1, '172', 'Manutenção das tabelas de tesouraria', 600),
	(601, 1, 9, 1, '158', 'Conta corrente do aluno', 601),
	(602, 1, 9, 1, '152', 'Pedidos de documentos', 601),
	(603, 1, 9, 1, '172', 'Tesouraria (funcionário)', 601),
	(604, 1, 9, 1, '175', 'Documentos do curso', 601)
on conflict do nothing;

-- Parametros: linhas por pagina das listas e, no servico 172 da aplicacao 3, a classe de cada
-- configuracao (_CFG_): CONFIG_<id>
insert into dif.parameter values
	(600, 1, 'MAX_NUM_ROWS', '10', null),
	(600, 1, 'CONFIG_1', 'config.cxa.GrupoDocumentoConfig', null),
	(600, 1, 'CONFIG_2', 'config.cxa.DocumentoConfig', null),
	(600, 1, 'CONFIG_3', 'config.cxa.ModoEntregaConfig', null),
	(600, 1, 'CONFIG_4', 'config.cxa.ModoPagamentoConfig', null),
	(600, 1, 'CONFIG_5', 'config.cxa.GrupoDocumentoLovConfig', null),
	(600, 1, 'CONFIG_6', 'config.cxa.EmolumentoLovConfig', null),
	(600, 1, 'CONFIG_11', 'config.cxa.SituacaoRequisicaoConfig', null),
	(600, 1, 'CONFIG_12', 'config.cxa.DocumentoLovConfig', null),
	(600, 1, 'CONFIG_13', 'config.cxa.SebentaConfig', null),
	(601, 1, 'MAX_NUM_ROWS', '10', null)
on conflict do nothing;

-- Manutencao das tabelas: o stage e a operacao (1 lista, 2 insere, 3 actualiza, 4 apaga); sem _CFG_
-- o stage 1 lista as configuracoes
insert into dif.stage values
	(600, 1, 'Listar', null),
	(600, 2, 'Inserir', null),
	(600, 3, 'Actualizar', null),
	(600, 4, 'Apagar', null)
on conflict do nothing;
insert into dif.stagetask values
	(600, 1, 1, 'config.ManutencaoTabelas'),
	(600, 1, 2, 'tasks.config.ConfigWrapper'),
	(600, 2, 1, 'tasks.config.ConfigWrapper'),
	(600, 3, 1, 'tasks.config.ConfigWrapper'),
	(600, 4, 1, 'tasks.config.ConfigWrapper')
on conflict do nothing;

-- Conta corrente do aluno (158): o stage 1 e a pagina inicial (PesquisaAluno vem para aqui)
insert into dif.stage values
	(601, 1, 'Página inicial', null),
	(601, 2, 'Extracto da conta corrente', null),
	(601, 3, 'Itens em dívida', null),
	(601, 4, 'Itens em dívida (popup)', null),
	(601, 5, 'Detalhe de um item', null),
	(601, 6, 'Detalhe de um movimento', null),
	(601, 7, 'Detalhe de um recibo', null),
	(601, 8, 'Detalhe de uma factura', null),
	(601, 9, 'Propinas em atraso ou a vencer', null),
	(601, 10, 'Alterar a modalidade', null),
	(601, 11, 'Detalhe de uma modalidade', null),
	(601, 12, 'Descrição das multas', null),
	(601, 13, 'Referências multibanco', null),
	(601, 14, 'Itens de uma referência multibanco', null),
	(601, 15, 'Detalhe de uma referência multibanco', null),
	(601, 16, 'Cabeçalho', null),
	(601, 17, 'Menu', null)
on conflict do nothing;
insert into dif.stagetask values
	(601, 1, 1, 'tasks.cxanet.InicialAluno'),
	(601, 2, 1, 'tasks.cxanet.ExtractoContaCorrente'),
	(601, 3, 1, 'tasks.cxanet.ItemsDivida'),
	(601, 4, 1, 'tasks.cxanet.ItemsDividaPopup'),
	(601, 5, 1, 'tasks.cxanet.DetalheItemCC'),
	(601, 6, 1, 'tasks.cxanet.DetalheMovimento'),
	(601, 7, 1, 'tasks.cxanet.DetalheRecibo'),
	(601, 8, 1, 'tasks.cxanet.DetalheFactura'),
	(601, 9, 1, 'tasks.cxanet.PropinasAtraso'),
	(601, 10, 1, 'tasks.cxanet.AlterarModalidade'),
	(601, 11, 1, 'tasks.cxanet.DetalheModalidade'),
	(601, 12, 1, 'tasks.cxanet.DescricaoMultas'),
	(601, 13, 1, 'tasks.cxanet.ListaReferenciasMB'),
	(601, 14, 1, 'tasks.cxanet.ItemsRefMB'),
	(601, 15, 1, 'tasks.cxanet.DetalheReferenciaMB'),
	(601, 16, 1, 'tasks.cxanet.HeaderAluno'),
	(601, 17, 1, 'tasks.cxanet.MenuCXANet')
on conflict do nothing;

-- Pedidos de documentos (152): 2 sebentas, 5 requisicoes por pagar, 8 documentos, 9 modos de
-- entrega e pagamento (da tesouraria), 10 resumo, 14 o stage de erro de ContaCorrenteException
insert into dif.stage values
	(602, 1, 'Informações dos documentos', null),
	(602, 2, 'Seleccionar sebentas', null),
	(602, 3, 'Carrinho de sebentas', null),
	(602, 4, 'Carrinho (verifica requisições por pagar)', null),
	(602, 5, 'Requisições enviadas', null),
	(602, 6, 'Carrinho (sem verificação)', null),
	(602, 7, 'Carrinho', null),
	(602, 8, 'Seleccionar documentos', null),
	(602, 9, 'Modos de entrega e pagamento', null),
	(602, 10, 'Resumo do pedido', null),
	(602, 11, 'Efectuar o pedido', null),
	(602, 12, 'Comprovativo do pedido', null),
	(602, 13, 'Detalhe de uma requisição', null),
	(602, 14, 'Erro', null),
	(602, 15, 'Confirmar os dados do diploma', null),
	(602, 16, 'Mensagem sobre os dados do diploma', null),
	(602, 17, 'Documentos a aguardar pagamento', null),
	(602, 18, 'Documentos a levantar', null)
on conflict do nothing;
insert into dif.stagetask values
	(602, 1, 1, 'tasks.cxanet.InformacoesDocumentos'),
	(602, 2, 1, 'tasks.cxanet.SeleccionarSebenta'),
	(602, 3, 1, 'tasks.cxanet.CarrinhoPedidosSebenta'),
	(602, 4, 1, 'tasks.cxanet.CarrinhoPedidosVerificaDocumento'),
	(602, 5, 1, 'tasks.cxanet.DocumentosEnvio'),
	(602, 6, 1, 'tasks.cxanet.CarrinhoPedidosNaoVerificaDocumento'),
	(602, 7, 1, 'tasks.cxanet.CarrinhoPedidosDocumentos'),
	(602, 8, 1, 'tasks.cxanet.SeleccionarDocumento'),
	(602, 9, 1, 'tasks.cxanet.SeleccionarModosEntregaPagamento'),
	(602, 10, 1, 'tasks.cxanet.ResumoPedido'),
	(602, 11, 1, 'tasks.cxanet.EfectuarPedido'),
	(602, 12, 1, 'tasks.cxanet.ComprovativoPedido'),
	(602, 13, 1, 'tasks.cxanet.DetalheRequisicao'),
	(602, 15, 1, 'tasks.cxanet.ConfirmaDadosDiploma'),
	(602, 16, 1, 'tasks.cxanet.MensagemDadosDiploma'),
	(602, 17, 1, 'tasks.cxanet.DocumentosAguardarPagamento'),
	(602, 18, 1, 'tasks.cxanet.DocumentosLevantar')
on conflict do nothing;

-- Tesouraria do funcionario (172 da aplicacao 9; DocumentosEnvio volta ao stage 1)
insert into dif.stage values
	(603, 1, 'Página inicial', null),
	(603, 2, 'Pesquisar um aluno', null),
	(603, 3, 'Pesquisar um funcionário', null),
	(603, 4, 'Documentos atribuídos', null),
	(603, 5, 'Pesquisar requisições', null),
	(603, 6, 'Requisições enviadas', null),
	(603, 7, 'Documentos a levantar', null),
	(603, 8, 'Documentos a aguardar pagamento', null),
	(603, 9, 'Detalhe de uma requisição', null)
on conflict do nothing;
insert into dif.stagetask values
	(603, 1, 1, 'tasks.cxanet.InicialFuncionario'),
	(603, 2, 1, 'tasks.cxanet.PesquisaAluno'),
	(603, 3, 1, 'tasks.cxanet.PesquisaFuncionario'),
	(603, 4, 1, 'tasks.cxanet.DocumentosAtribuidos'),
	(603, 5, 1, 'tasks.cxanet.FormularioPesquisaRequisicoes'),
	(603, 6, 1, 'tasks.cxanet.DocumentosEnvio'),
	(603, 7, 1, 'tasks.cxanet.DocumentosLevantar'),
	(603, 8, 1, 'tasks.cxanet.DocumentosAguardarPagamento'),
	(603, 9, 1, 'tasks.cxanet.DetalheRequisicao')
on conflict do nothing;

-- 175/2: CarrinhoPedidosDocumentos volta a seleccao dos documentos com ERROR_DOCUMENTO_CURSO
insert into dif.stage values
	(604, 2, 'Seleccionar documentos', null)
on conflict do nothing;
insert into dif.stagetask values
	(604, 2, 1, 'tasks.cxanet.SeleccionarDocumento')
on conflict do nothing;

-- Quem usa cada servico: a manutencao e a tesouraria, os funcionarios (e os administradores); a
-- conta corrente e os pedidos, os alunos e os funcionarios
insert into dif.servicecredential values
	(600, 1, 'R'), (600, 5, 'R'),
	(601, 3, 'R'), (601, 5, 'R'),
	(602, 3, 'R'), (602, 5, 'R'),
	(603, 5, 'R'),
	(604, 3, 'R'), (604, 5, 'R')
on conflict do nothing;
