-- A situacao do aluno e os pedidos de revisao de nota (difdb): os stages do servico 148 (situacao do
-- aluno, do ficheiro da framework), a situacao para PDA (190, o servico para onde
-- InitPageSituacaoPDA redirecciona), o boletim de matricula (BOLTM, o servico para onde
-- BoletimMatriculaGravar volta), os pedidos de revisao do aluno e do docente, a marcacao a pedido
-- dos pedidos expirados (o job agendado IdentificaPedidosExpiradosJob) e a exportacao dos dados do
-- aluno para o programa Socrates/Erasmus (tasks/csenet, tasks/exportacao). Ver a tabela do README.
-- Os parametros estao nos grupos 300 a 399; o prazo dos pedidos (REV_NOTAS_DIASPEDIDO) esta no grupo
-- 3, onde o job o le. Pode correr-se mais do que uma vez.

insert into dif.serviceconfiguration values
	(300, 1, 3, 1, '190', 'Situação do aluno (PDA)', null),
	(301, 1, 3, 1, 'BOLTM', 'Boletim de matrícula', null),
	(302, 1, 3, 1, 'REVNOTAS', 'Pedidos de revisão de nota do aluno', 302),
	(303, 1, 3, 1, 'REVDOC', 'Pedidos de revisão de nota (docentes e serviços)', 303),
	(304, 1, 3, 1, 'PEDEXP', 'Pedidos de revisão expirados', null),
	(305, 1, 3, 1, 'SOCRATES', 'Exportação dos dados do aluno (Socrates/Erasmus)', null)
on conflict do nothing;

insert into dif.parameter values
	-- Dias uteis que um pedido pode ficar em apreciacao (IdentificaPedidosExpiradosJob)
	(3, 1, 'REV_NOTAS_DIASPEDIDO', '10', null),
	-- Dias que o docente tem para responder a um pedido (NovoPedidoRevisao)
	(302, 1, 'REV_NOTAS_DIASRESPOSTA', '15', null),
	(303, 1, 'NUM_PAGS', '20', null)
on conflict do nothing;

insert into dif.stage values
	-- Situacao do aluno (servico 148): InitPageSituacao guarda o contexto na sessao e segue para as
	-- regras para terminar o curso (114)
	(3, 1, 'Situação do aluno', null),
	(3, 2, 'Menu da situação', null),
	(3, 3, 'Anos frequentados', null),
	(3, 4, 'Anos da primeira inscrição', null),
	(3, 5, 'Matrículas', null),
	(3, 6, 'Média final', null),
	(3, 7, 'Épocas de avaliação do curso', null),
	(3, 8, 'Avaliações do curso', null),
	(300, 1, 'Situação do aluno', null),
	(300, 2, 'Menu da situação', null),
	(301, 1, 'Boletim de matrícula', null),
	(301, 2, 'Gravar o boletim', null),
	(302, 1, 'Pedidos de revisão do aluno', null),
	(302, 2, 'Novo pedido', null),
	(302, 3, 'Gravar o pedido', null),
	(303, 1, 'Alunos com pedidos de revisão', null),
	(303, 2, 'Responder ao pedido', null),
	(304, 1, 'Marcar os pedidos expirados', null),
	(305, 1, 'Dados do aluno', null)
on conflict do nothing;

insert into dif.stagetask values
	(3, 1, 1, 'tasks.csenet.InitPageSituacao'),
	(3, 2, 1, 'tasks.csenet.MenuMinhaSituacao'),
	(3, 3, 1, 'tasks.csenet.AnosFrequentados'),
	(3, 4, 1, 'tasks.csenet.AnosPrimeiraInscricao'),
	(3, 5, 1, 'tasks.csenet.ListaMatriculas'),
	(3, 6, 1, 'tasks.csenet.CalculoMediaFinal'),
	(3, 7, 1, 'tasks.csenet.ListaEpocasAvaliacoesCurso'),
	(3, 8, 1, 'tasks.csenet.ListaAvaliacoesCurso'),
	(300, 1, 1, 'tasks.csenet.InitPageSituacaoPDA'),
	(300, 2, 1, 'tasks.csenet.MenuMinhaSituacao'),
	(301, 1, 1, 'tasks.csenet.BoletimMatricula'),
	(301, 2, 1, 'tasks.csenet.BoletimMatriculaGravar'),
	(302, 1, 1, 'tasks.csenet.ListaRevisoesAluno'),
	(302, 2, 1, 'tasks.csenet.NovoPedidoRevisao'),
	(302, 3, 1, 'tasks.csenet.InserePedidoRevisao'),
	(303, 1, 1, 'tasks.csenet.ListaAlunosRevisao'),
	(303, 2, 1, 'tasks.csenet.AlteraRevisaoDocente'),
	(304, 1, 1, 'tasks.csenet.MarcaPedidosExpirados'),
	(305, 1, 1, 'tasks.exportacao.SocratesErasmus')
on conflict do nothing;

insert into dif.servicecredential values
	(300, 3, 'R'),
	(301, 3, 'R'),
	(302, 3, 'R'),
	(303, 7, 'R'),
	(303, 5, 'R'),
	(304, 1, 'R')
on conflict do nothing;
