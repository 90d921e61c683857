-- Horarios (cshnet, aplicacao 11): os servicos, stages e tarefas de tasks/cshnet, e a lista de
-- valores das salas (config/csh). Os parametros dos stages estao nos grupos 400 a 499.
insert into dif.application values (11, 'cshnet', null) on conflict do nothing;

insert into dif.serviceconfiguration values
	(400, 1, 11, 1, 'HORDOC', 'Horário do docente', null),
	(401, 1, 11, 1, 'PERSHOR', 'Personalização do horário', null),
	(402, 1, 3, 1, 'LOVSALA', 'Lista de salas', 402)
on conflict do nothing;

-- Horario do docente: stage 1 a semana (a tarefa escreve stage 1), stage 3 o horario de referencia
-- (stage 3), stage 2 as turmas do docente; o menu do horario antes do horario
insert into dif.stage values
	(400, 1, 'Horário semanal do docente', 400),
	(400, 2, 'Turmas do docente', 401),
	(400, 3, 'Horário de referência do docente', 400),
	(401, 1, 'Escolha da instituição, ano lectivo e período do horário', null),
	(401, 2, 'Gravar a escolha e voltar ao horário', null),
	(402, 1, 'Lista', null)
on conflict do nothing;

insert into dif.stagetask values
	(400, 1, 1, 'tasks.cshnet.MenuHorario'),
	(400, 1, 2, 'tasks.cshnet.MostrarHorarioDocenteSemanal'),
	(400, 2, 1, 'tasks.cshnet.ListaTurmasDocente'),
	(400, 3, 1, 'tasks.cshnet.MenuHorario'),
	(400, 3, 2, 'tasks.cshnet.MostrarHorarioDocenteReferencia'),
	(401, 1, 1, 'tasks.cshnet.PersonalizacaoHorario'),
	(401, 2, 1, 'tasks.cshnet.GravarPersonalizacaoHorario'),
	(402, 1, 1, 'tasks.config.ConfigWrapper')
on conflict do nothing;

-- O horario mostra-se fechado (as celulas expandidas so com expanded=true no pedido); as listas tem
-- paginas de 10; a configuracao da lista de salas (_CFG_=1)
insert into dif.parameter values
	(400, 1, 'expanded', 'false', null),
	(401, 1, 'MAX_NUM_ROWS', '10', null),
	(402, 1, 'MAX_NUM_ROWS', '10', null),
	(402, 1, 'CONFIG_1', 'config.csh.SalaLovConfig', null)
on conflict do nothing;

-- O horario do docente e dos docentes
insert into dif.servicecredential values (400, 7, 'R') on conflict do nothing;
