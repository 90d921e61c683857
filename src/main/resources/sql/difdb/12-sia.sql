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
