-- Inscricoes em exames (SIE), difdb: os servicos de tasks/sienet na aplicacao 16 (SIEnet). Os
-- identificadores de servico sao mnemonicas; os stages sao os que o codigo nomeia nos
-- redireccionamentos (a saida da edicao de uma epoca e a anulacao de uma inscricao voltam ao stage 1,
-- a alteracao das inscricoes de um aluno vai para o stage 2). Ver a tabela do README. Os servicos e
-- grupos de parametros estao entre 1000 e 1049. Pode correr-se mais do que uma vez.

insert into dif.application values (16, 'SIEnet', null) on conflict do nothing;
insert into dif.applicationmedia (providerid, applicationid, mediaid) values (1, 16, 1) on conflict do nothing;

insert into dif.serviceconfiguration values
	-- As inscricoes do aluno nos exames: consultar, escolher as disciplinas de uma epoca, resumo, anular/apagar
	(1000, 1, 16, 1, 'SIEINSC', 'Inscricoes em exames', null),
	-- As epocas de avaliacao (administracao)
	(1001, 1, 16, 1, 'SIEEPOCAS', 'Epocas de avaliacao', null),
	-- A alteracao do estado das inscricoes em exames de um aluno (servicos academicos)
	(1002, 1, 16, 1, 'SIEALTINSC', 'Alterar as inscricoes em exames de um aluno', null)
on conflict do nothing;

insert into dif.stage values
	(1000, 1, 'Inscricoes em exames', 1000),
	(1000, 2, 'Escolher as disciplinas da epoca', null),
	(1000, 3, 'Resumo da inscricao', null),
	(1000, 4, 'Apagar ou anular uma inscricao', null),
	(1001, 1, 'Epocas de avaliacao', null),
	(1001, 2, 'Editar uma epoca', null),
	(1002, 1, 'Alterar as inscricoes', null),
	(1002, 2, 'Inscricoes alteradas', null)
on conflict do nothing;

insert into dif.stagetask values
	(1000, 1, 1, 'tasks.sienet.ConsultaInscricoesEpocas'),
	(1000, 2, 1, 'tasks.sienet.EscolherDisciplinaEpoca'),
	(1000, 3, 1, 'tasks.sienet.ResumoInscricaoExame'),
	(1000, 4, 1, 'tasks.sienet.EliminarInscricoes'),
	(1001, 1, 1, 'tasks.sienet.AdministracaoEpocaAvaliacao'),
	(1001, 2, 1, 'tasks.sienet.EdicaoEpocaAvaliacao'),
	(1002, 1, 1, 'tasks.sienet.ModificarInscricoesExamesAluno')
on conflict do nothing;

-- A lista das inscricoes sem o comprovativo nem o aviso de sucesso, a menos que o pedido os peca
insert into dif.parameter values
	(1000, 1, 'mostraComprovativo', 'false', null),
	(1000, 1, 'print', 'false', null)
on conflict do nothing;

-- As inscricoes sao dos alunos; as epocas sao do administrador; as alteracoes do administrador e dos funcionarios
insert into dif.servicecredential values
	(1000, 3, 'R'),
	(1001, 1, 'R'),
	(1002, 1, 'R'),
	(1002, 5, 'R')
on conflict do nothing;
