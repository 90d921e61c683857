-- Tesouraria (CXA): contas correntes, itens, recebimentos, propinas e modalidades, emolumentos e os
-- pedidos de documentos (documentos, grupos, modos de entrega e de pagamento, situacoes, sebentas).
-- H2 em modo Oracle. Tabelas e colunas com os nomes que o SQL do codigo usa.

create schema if not exists cxa;

-- Moedas; a de referencia tem cd_referencia = 'S'
create table if not exists cxa.t_tbmoedas (
	cd_moeda number(3) primary key,
	ds_moeda varchar2(50),
	ds_sigla varchar2(10),
	ds_centesimas varchar2(50),
	cd_referencia varchar2(1)
);
insert into cxa.t_tbmoedas (cd_moeda, ds_moeda, ds_sigla, ds_centesimas, cd_referencia)
	select 1, 'Euro', 'EUR', 'Centimos', 'S' from dual where not exists (select 1 from cxa.t_tbmoedas where cd_referencia = 'S');

-- Conta corrente de um aluno (ou candidato, funcionario, entidade); cd_estado 'A' = aberta
create table if not exists cxa.t_contascorrentes (
	nr_conta number(10) primary key,
	cd_curso number(5),
	cd_aluno number(10),
	cd_candidato number(10),
	cd_lect_candidato varchar2(7),
	cd_funcionario number(10),
	cd_entidade number(10),
	id_individuo number(10),
	dt_abertura date,
	dt_fecho date,
	cd_estado varchar2(1),
	cc_type varchar2(1)
);

-- Itens (debitos) de uma conta: cd_tipo_item 'P' propina, 'E' emolumento, 'M' multa, 'C', 'D', 'J'
create table if not exists cxa.t_itemscc (
	nr_conta number(10) not null,
	item_conta number(10) not null,
	cd_tipo_item varchar2(1),
	ds_item varchar2(250),
	cd_lect_alu varchar2(7),
	cd_preco number(5),
	cd_produto number(10),
	cd_modalidade number(5),
	nr_item number(5),
	nr_prestacao number(3),
	dt_inicio_pag date,
	dt_vencimento date,
	quantidade number(5),
	vl_total number(12, 2),
	vl_pago number(12, 2),
	cd_moeda number(3),
	pct_iva number(5, 2),
	pct_desconto number(5, 2),
	pct_acrescimo number(5, 2),
	nr_entidade varchar2(10),
	nr_ref_mb number(15),
	vl_ref_mb number(12, 2),
	dt_limite_ref date,
	id_origem number(15),
	cd_anulado varchar2(1),
	cd_facturado varchar2(1),
	ds_observacoes varchar2(500),
	item_acerto number(10),
	primary key (nr_conta, item_conta)
);
-- O montante do item, como os alertas da tesouraria o leem da linha (VL_MONTANTE)
alter table cxa.t_itemscc add column if not exists vl_montante number(12, 2) generated always as (vl_total);

-- Planos de pagamento de uma conta (cd_activo 'S' = em vigor) e os itens da conta que cada um
-- abrange, com a prestacao do plano que os paga
create table if not exists cxa.t_planos_pagamento (
	id_plano number(10) primary key,
	nr_conta number(10),
	cd_activo varchar2(1)
);
create table if not exists cxa.t_planos_pagamento_items (
	id_plano number(10) not null,
	item_conta number(10) not null,
	nr_prestacao number(3),
	primary key (id_plano, item_conta)
);

-- Recebimentos (creditos) de uma conta e os itens que cada um pagou
create table if not exists cxa.t_recebimentos (
	nr_conta number(10) not null,
	nr_recebimento number(10) not null,
	dt_recebimento date,
	vl_recebido number(12, 2),
	cd_moeda number(3),
	cd_tippag number(3),
	ds_referencia varchar2(100),
	dt_anulacao date,
	primary key (nr_conta, nr_recebimento)
);

create table if not exists cxa.t_receb_items (
	nr_conta number(10) not null,
	nr_recebimento number(10) not null,
	item_conta number(10) not null,
	vl_pago number(12, 2),
	primary key (nr_conta, nr_recebimento, item_conta)
);

create table if not exists cxa.t_tbtippag (
	cd_tippag number(3) primary key,
	ds_tippag varchar2(100)
);

create table if not exists cxa.t_tbbalcao (
	cd_balcao number(5) primary key,
	ds_balcao varchar2(100)
);

create table if not exists cxa.t_tbjustificacao (
	cd_justif number(5) primary key,
	ds_justif varchar2(200)
);

-- Facturas, recibos, notas de credito e reembolsos (lidos pelo SQL de FacturaOracleHome,
-- ReciboOracleHome e RecebimentoOracleHome)
create table if not exists cxa.t_detalhes_factura (
	id_ifinanceira number(5) not null,
	id_serie number(5) not null,
	nr_factura number(10) not null,
	nr_conta number(10) not null,
	item_conta number(10) not null,
	primary key (id_ifinanceira, id_serie, nr_factura, nr_conta, item_conta)
);

create table if not exists cxa.t_recibos (
	id_ifinanceira number(5) not null,
	id_serie number(5) not null,
	nr_recibo number(10) not null,
	id_doc_digital number(15),
	cd_estado varchar2(1),
	dt_emissao date,
	ds_observacoes varchar2(500),
	nm_nome varchar2(200),
	nr_contrib varchar2(20),
	ds_morada varchar2(300),
	nr_factura number(10),
	id_ifinanceira_fact number(5),
	id_serie_fact number(5),
	primary key (id_ifinanceira, id_serie, nr_recibo)
);

create table if not exists cxa.t_nota_cred (
	id_ifinanceira number(5) not null,
	id_serie number(5) not null,
	nr_nota_cred number(10) not null,
	nr_conta number(10),
	id_doc_digital number(15),
	primary key (id_ifinanceira, id_serie, nr_nota_cred)
);

create table if not exists cxa.t_nota_cred_det (
	id_ifinanceira number(5) not null,
	id_serie number(5) not null,
	nr_nota_cred number(10) not null,
	nr_conta number(10) not null,
	nr_recebimento number(10) not null,
	primary key (id_ifinanceira, id_serie, nr_nota_cred, nr_conta, nr_recebimento)
);

create table if not exists cxa.t_reembolso (
	id_ifinanceira number(5) not null,
	id_serie number(5) not null,
	nr_reembolso number(10) not null,
	nr_conta number(10),
	id_doc_digital number(15),
	primary key (id_ifinanceira, id_serie, nr_reembolso)
);

create table if not exists cxa.t_reembolso_det (
	id_ifinanceira number(5) not null,
	id_serie number(5) not null,
	nr_reembolso number(10) not null,
	nr_recebimento number(10) not null,
	primary key (id_ifinanceira, id_serie, nr_reembolso, nr_recebimento)
);

-- Propinas, modalidades de pagamento de cada ano lectivo/tabela de precos e as suas prestacoes
create table if not exists cxa.t_tbpropinas (
	cd_propina number(5) primary key,
	ds_propina varchar2(200),
	cd_conta_credito varchar2(20),
	cd_conta_debito varchar2(20),
	cd_irs varchar2(1),
	cd_pode_suspender varchar2(1)
);

create table if not exists cxa.t_tbmodalidades (
	cd_modalidade number(5) primary key,
	ds_modalidade varchar2(200),
	cd_protegida varchar2(1)
);

create table if not exists cxa.t_modlects (
	cd_lectivo varchar2(7) not null,
	cd_preco number(5) not null,
	cd_propina number(5) not null,
	cd_modalidade number(5) not null,
	nr_item number(5) not null,
	vl_global number(12, 2),
	cd_limita_global varchar2(1),
	cd_tip_alu number(3),
	nr_ano_min number(2),
	nr_ano_max number(2),
	cd_usa_items varchar2(1),
	cd_ambito_insc varchar2(1),
	cd_agrupar varchar2(1),
	cd_multa_prc varchar2(1),
	primary key (cd_lectivo, cd_preco, cd_propina, cd_modalidade, nr_item)
);

create table if not exists cxa.t_prestacoes (
	cd_lectivo varchar2(7) not null,
	cd_preco number(5) not null,
	cd_propina number(5) not null,
	cd_modalidade number(5) not null,
	nr_item number(5) not null,
	nr_prestacao number(3) not null,
	dt_vencimento date,
	vl_prestacao number(12, 2),
	cd_moeda number(3),
	cd_multa_acumula varchar2(1),
	primary key (cd_lectivo, cd_preco, cd_propina, cd_modalidade, nr_item, nr_prestacao)
);

-- Itens (sub-itens) de uma modalidade
create table if not exists cxa.t_tbitems (
	cd_item number(5) primary key,
	ds_item varchar2(200)
);

create table if not exists cxa.t_itemsprops (
	cd_lectivo varchar2(7) not null,
	cd_preco number(5) not null,
	cd_propina number(5) not null,
	cd_modalidade number(5) not null,
	nr_item number(5) not null,
	cd_sub_item number(5) not null,
	vl_item number(12, 2),
	cd_moeda number(3),
	cd_tipdis number(3),
	cd_tip_ins number(3),
	tipo_aula number(3),
	primary key (cd_lectivo, cd_preco, cd_propina, cd_modalidade, nr_item, cd_sub_item)
);

-- Multas: regras por prestacao e as multas lancadas sobre os itens de propina (item_multa e o
-- item da multa na conta)
create table if not exists cxa.t_multas (
	cd_lectivo varchar2(7) not null,
	cd_preco number(5) not null,
	cd_propina number(5) not null,
	cd_modalidade number(5) not null,
	nr_item number(5) not null,
	nr_prestacao number(3) not null,
	dt_data date not null,
	vl_multa number(12, 2),
	vl_multip number(12, 2),
	nr_quantidade number(5),
	cd_unidade varchar2(1),
	cd_moeda number(3),
	primary key (cd_lectivo, cd_preco, cd_propina, cd_modalidade, nr_item, nr_prestacao, dt_data)
);

create table if not exists cxa.t_multas_item (
	nr_conta number(10) not null,
	item_conta number(10) not null,
	item_multa number(10) not null,
	ds_valor_multa varchar2(200),
	primary key (nr_conta, item_conta, item_multa)
);

-- Taxas de IVA (a percentagem), de que cada emolumento tem a sua (cd_iva)
create table if not exists cxa.t_tbiva (
	cd_iva number(3) primary key,
	pct_iva number(5, 2)
);

-- Emolumentos e o seu valor em cada tabela de precos
create table if not exists cxa.t_tbemolume (
	cd_emolume number(10) primary key,
	ds_emolume varchar2(200),
	cd_iva number(3),
	cd_publico varchar2(1)
);

create table if not exists cxa.t_emolumes (
	cd_emolume number(10) not null,
	cd_preco number(5) not null,
	vl_valor number(12, 2),
	cd_moeda number(3),
	primary key (cd_emolume, cd_preco)
);

-- Documentos que se podem pedir, os seus grupos, modos de entrega e de pagamento
create table if not exists cxa.t_grupos_documentos (
	cd_grupo_documento number(5) primary key,
	descricao varchar2(200),
	resumo varchar2(1000),
	sigla varchar2(20),
	cd_grupo_pai number(5),
	publico varchar2(1),
	tempo_execucao number(5),
	cd_funcionario_notificar number(10),
	limite_dias number(5)
);

-- cd_tipo_documento: 'N' normal, 'D' diploma, 'S' sebenta
create table if not exists cxa.t_documentos_cxa (
	cd_documento number(5) primary key,
	descricao varchar2(200),
	resumo varchar2(1000),
	sigla varchar2(20),
	cd_emolumento number(10),
	valor number(12, 2),
	tempo_execucao number(5),
	limite_dias number(5),
	cd_funcionario_notificar number(10),
	validar_pedido varchar2(1),
	cd_grupo number(5),
	cd_tipo_documento varchar2(1),
	publico varchar2(1)
);

create table if not exists cxa.t_modos_entrega (
	cd_modo_entrega number(5) primary key,
	descricao varchar2(200),
	resumo varchar2(1000),
	sigla varchar2(20),
	acrescimo number(12, 2),
	desconto number(12, 2),
	tempo_entrega number(5)
);

create table if not exists cxa.t_modos_pagamento (
	cd_modo_pagamento number(5) primary key,
	descricao varchar2(200),
	resumo varchar2(1000),
	sigla varchar2(20),
	acrescimo number(12, 2),
	desconto number(12, 2),
	pre_pagamento varchar2(1)
);

create table if not exists cxa.t_documentos_modos_entrega (
	cd_documento number(5) not null,
	cd_modo_entrega number(5) not null,
	primary key (cd_documento, cd_modo_entrega)
);

create table if not exists cxa.t_documentos_modos_pagamento (
	cd_documento number(5) not null,
	cd_modo_pagamento number(5) not null,
	primary key (cd_documento, cd_modo_pagamento)
);

-- Sebentas: documento de tipo 'S' de uma disciplina e/ou curso, plano e ramo
create table if not exists cxa.t_sebentas (
	cd_documento number(5) primary key,
	cd_curso number(5),
	cd_plano number(5),
	cd_ramo number(5),
	cd_discip number(10)
);

-- Situacoes de uma requisicao (1 enviado, 2 aguarda pagamento, 3 aguarda levantamento, 4 concluido,
-- 5 cancelado: ver SituacaoRequisicaoData)
create table if not exists cxa.t_situacoes_requisicao (
	cd_situacao number(5) primary key,
	descricao varchar2(200),
	resumo varchar2(1000),
	sigla varchar2(20),
	permite_cancelar varchar2(1),
	notificar_entrada varchar2(1),
	username_notificar_entrada varchar2(100),
	notificacao_entrada varchar2(4000),
	notificar_saida varchar2(1),
	username_notificar_saida varchar2(100),
	notificacao_saida varchar2(4000)
);

-- Requisicoes de documentos; item_conta e o item da conta que a paga
create table if not exists cxa.t_requisicoes (
	nr_requisicao number(10) primary key,
	nr_conta number(10),
	cd_documento number(5),
	quantidade number(5),
	cd_modo_entrega number(5),
	cd_modo_pagamento number(5),
	cd_situacao number(5),
	dt_actualizacao date,
	item_conta number(10),
	vl_valor number(12, 2),
	cd_funcionario number(10)
);

-- Dados de referencia: as situacoes, modos de entrega e modos de pagamento com que o codigo conta
-- (SituacaoRequisicaoData, ModoEntregaData e ModoPagamentoData)
insert into cxa.t_situacoes_requisicao (cd_situacao, descricao, sigla, permite_cancelar)
	select 1, 'Enviado', 'Enviado', 'S' from dual where not exists (select 1 from cxa.t_situacoes_requisicao where cd_situacao = 1);
insert into cxa.t_situacoes_requisicao (cd_situacao, descricao, sigla, permite_cancelar)
	select 2, 'A aguardar pagamento', 'Pagamento', 'S' from dual where not exists (select 1 from cxa.t_situacoes_requisicao where cd_situacao = 2);
insert into cxa.t_situacoes_requisicao (cd_situacao, descricao, sigla, permite_cancelar)
	select 3, 'A aguardar levantamento', 'Levantamento', 'N' from dual where not exists (select 1 from cxa.t_situacoes_requisicao where cd_situacao = 3);
insert into cxa.t_situacoes_requisicao (cd_situacao, descricao, sigla, permite_cancelar)
	select 4, 'Concluído', 'Concluído', 'N' from dual where not exists (select 1 from cxa.t_situacoes_requisicao where cd_situacao = 4);
insert into cxa.t_situacoes_requisicao (cd_situacao, descricao, sigla, permite_cancelar)
	select 5, 'Cancelado', 'Cancelado', 'N' from dual where not exists (select 1 from cxa.t_situacoes_requisicao where cd_situacao = 5);
insert into cxa.t_modos_entrega (cd_modo_entrega, descricao, resumo, sigla, acrescimo, desconto)
	select 1, 'Correio', 'Correio', 'Correio', 0, 0 from dual where not exists (select 1 from cxa.t_modos_entrega where cd_modo_entrega = 1);
insert into cxa.t_modos_entrega (cd_modo_entrega, descricao, resumo, sigla, acrescimo, desconto)
	select 2, 'Tesouraria', 'Tesouraria', 'Tesouraria', 0, 0 from dual where not exists (select 1 from cxa.t_modos_entrega where cd_modo_entrega = 2);
insert into cxa.t_modos_pagamento (cd_modo_pagamento, descricao, resumo, sigla, acrescimo, desconto, pre_pagamento)
	select 1, 'Saldo da conta corrente', 'Conta corrente', 'Conta', 0, 0, 'N' from dual where not exists (select 1 from cxa.t_modos_pagamento where cd_modo_pagamento = 1);
insert into cxa.t_modos_pagamento (cd_modo_pagamento, descricao, resumo, sigla, acrescimo, desconto, pre_pagamento)
	select 2, 'Tesouraria', 'Tesouraria', 'Tesouraria', 0, 0, 'N' from dual where not exists (select 1 from cxa.t_modos_pagamento where cd_modo_pagamento = 2);
insert into cxa.t_modos_pagamento (cd_modo_pagamento, descricao, resumo, sigla, acrescimo, desconto, pre_pagamento)
	select 3, 'Multibanco', 'Multibanco', 'MB', 0, 0, 'S' from dual where not exists (select 1 from cxa.t_modos_pagamento where cd_modo_pagamento = 3);

-- Colunas de tabelas de outros esquemas que o SQL de CXA le (as tabelas sao desses esquemas)
create schema if not exists cse;
create schema if not exists csp;
alter table if exists cse.t_cursos add column if not exists nm_curso varchar2(200);
alter table if exists cse.t_cursos add column if not exists cd_tab_pre number(5);
alter table if exists cse.t_cursos add column if not exists cd_publico varchar2(1);
alter table if exists cse.t_inscri add column if not exists cd_cur_dis number(5);
alter table if exists cse.t_inscri add column if not exists cd_pla_dis number(5);
alter table if exists cse.t_inscri add column if not exists cd_ram_dis number(5);
alter table if exists cse.t_inscri add column if not exists cd_status number(3);
alter table if exists csp.t_funcionarios add column if not exists id_individuo number(10);
alter table if exists cse.t_planos add column if not exists nm_plano varchar2(200);
alter table if exists cse.t_ramos add column if not exists nm_ramo varchar2(200);
alter table if exists cse.t_tbdiscip add column if not exists ds_discip varchar2(200);
alter table if exists cse.t_alunos add column if not exists cd_tip_alu number(3);
alter table if exists cse.t_tbtipalu add column if not exists ds_tip_alu varchar2(200);
