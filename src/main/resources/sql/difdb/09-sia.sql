-- Matricula e inscricao na web (SIA) e bolsas de estudo (SAS), difdb: os servicos de tasks/sasnet.
-- Os identificadores de servico sao mnemonicas. Ver a tabela do README. Os parametros estao nos
-- grupos 900 a 999. Pode correr-se mais do que uma vez.

insert into dif.serviceconfiguration values
	-- A candidatura a bolsa: o endereco do formulario de candidatura e o parametro URL_CANDIDATURA
	(900, 1, 3, 1, 'SASCAND', 'Candidatura a bolsa de estudo', null),
	(901, 1, 3, 1, 'SASBOLSA', 'Dados das bolsas de estudo do aluno', null)
on conflict do nothing;

insert into dif.stage values
	(900, 1, 'Candidatura', null),
	(901, 1, 'Consulta', null)
on conflict do nothing;

insert into dif.stagetask values
	(900, 1, 1, 'tasks.sasnet.CandidaturaBolsa'),
	(901, 1, 1, 'tasks.sasnet.ConsultaDadosBolsa')
on conflict do nothing;

-- Dos alunos
insert into dif.servicecredential values
	(900, 3, 'R'),
	(901, 3, 'R')
on conflict do nothing;

-- A matricula e inscricao na web (tasks/sianet): o servico INDSP da aplicacao 18, com os stages que
-- o codigo nomeia (1 a entrada e o acesso invalido, 4 os requisitos depois da ficha do aluno, 12 o
-- fim e a finalizacao pendente, 13 o erro, 17/20 a escolha de turmas para onde voltam as gravacoes,
-- 23 depois de gravar as turmas da inscricao)
insert into dif.application values (18, 'SIAnet', null) on conflict do nothing;
insert into dif.applicationmedia (providerid, applicationid, mediaid) values (1, 18, 1) on conflict do nothing;

insert into dif.serviceconfiguration values
	(902, 1, 18, 1, 'INDSP', 'Matricula e inscricao na web', null)
on conflict do nothing;

insert into dif.stage values
	(902, 1, 'Entrada', null),
	(902, 2, 'Tipos de aluno', null),
	(902, 3, 'Termos e condicoes', null),
	(902, 4, 'Requisitos', null),
	(902, 5, 'Inscricao', null),
	(902, 6, 'Ficha do aluno', null),
	(902, 7, 'Gravar a ficha do aluno', null),
	(902, 8, 'Ficha do aluno (SIGES)', null),
	(902, 9, 'Gravar a ficha do aluno (SIGES)', null),
	(902, 10, 'Comprovativo', null),
	(902, 12, 'Fim', null),
	(902, 13, 'Erro', null),
	(902, 17, 'Escolha de turmas (pre-inscricao)', null),
	(902, 18, 'Gravar as turmas (pre-inscricao)', null),
	(902, 20, 'Escolha de turmas (inscricao)', null),
	(902, 21, 'Gravar as turmas (inscricao)', null),
	(902, 23, 'Comprovativo das turmas', null)
on conflict do nothing;

insert into dif.stagetask values
	(902, 1, 1, 'tasks.sianet.AbreMatricula'),
	(902, 2, 1, 'tasks.sianet.SeleccionaTiposAlunos'),
	(902, 3, 1, 'tasks.sianet.TermosCondicoes'),
	(902, 4, 1, 'tasks.sianet.requirement.PreRequisitos'),
	(902, 6, 1, 'tasks.sianet.requirement.FichaAluno'),
	(902, 7, 1, 'tasks.sianet.requirement.GravarFichaAluno'),
	(902, 8, 1, 'tasks.sianet.requirement.FichaAlunoNoSiges'),
	(902, 9, 1, 'tasks.sianet.requirement.GravarFichaAlunoNoSiges'),
	(902, 10, 1, 'tasks.sianet.ImprimeComprovativo'),
	(902, 13, 1, 'tasks.sianet.SianetErrorTask'),
	(902, 17, 1, 'tasks.sianet.EscolhaTurmasPreInscri'),
	(902, 18, 1, 'tasks.sianet.GravaTurmasPreInscri'),
	(902, 20, 1, 'tasks.sianet.EscolhaTurmasInscri'),
	(902, 21, 1, 'tasks.sianet.GravaTurmasInscri'),
	(902, 23, 1, 'tasks.sianet.ImprimeComprovativoTurmas')
on conflict do nothing;

insert into dif.servicecredential values
	(902, 3, 'R')
on conflict do nothing;

-- As paginas para onde os pre-requisitos levam o aluno (os URL das implementacoes): a ficha do aluno
-- (PRFAL, que grava em INDSP/7), a ficha do aluno fora do SIGES (PRFAN, que grava em INDSP/9) e os
-- itens em divida da conta corrente (176 da aplicacao 9)
insert into dif.serviceconfiguration values
	(1600, 1, 18, 1, 'PRFAL', 'Ficha do aluno (pre-requisito)', null),
	(1601, 1, 18, 1, 'PRFAN', 'Ficha do aluno fora do SIGES (pre-requisito)', null),
	(1602, 1, 9, 1, '176', 'Propinas em divida (pre-requisito)', 601)
on conflict do nothing;

insert into dif.stage values
	(1600, 1, 'Ficha do aluno', null),
	(1601, 1, 'Ficha do aluno (SIGES)', null),
	(1602, 2, 'Itens em divida', null)
on conflict do nothing;

insert into dif.stagetask values
	(1600, 1, 1, 'tasks.sianet.requirement.FichaAluno'),
	(1601, 1, 1, 'tasks.sianet.requirement.FichaAlunoNoSiges'),
	(1602, 2, 1, 'tasks.cxanet.ItemsDivida')
on conflict do nothing;

insert into dif.servicecredential values
	(1600, 3, 'R'),
	(1601, 3, 'R'),
	(1602, 3, 'R')
on conflict do nothing;
