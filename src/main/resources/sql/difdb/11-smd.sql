-- Sumarios e faltas (SMD), difdb: os servicos de tasks/smdnet na aplicacao 5 (smdnet). Os
-- identificadores de servico sao os que o codigo nomeia nos redireccionamentos: 140 o lancamento
-- dos sumarios (o formulario no stage 4, a listagem no stage 1), 129 a pesquisa e a consulta (a
-- consulta para imprimir no stage 4, a edicao no stage 6), 142 a validacao (stage 4, o destino da
-- escolha da instituicao), 143 a marcacao de faltas por filtro (o fim do job volta ao stage 1) e,
-- na aplicacao 2, 144 o acompanhamento do job. Os servicos e grupos de parametros estao entre
-- 1050 e 1099. Ver a tabela do README. Pode correr-se mais do que uma vez.

insert into dif.application values (5, 'smdnet', null) on conflict do nothing;
insert into dif.applicationmedia (providerid, applicationid, mediaid) values (1, 5, 1) on conflict do nothing;

insert into dif.serviceconfiguration values
	(1050, 1, 5, 1, '140', 'Lancamento de sumarios', 1050),
	(1051, 1, 5, 1, '129', 'Pesquisa e consulta de sumarios', 1051),
	(1052, 1, 5, 1, '142', 'Validacao de sumarios', 1052),
	(1053, 1, 5, 1, '143', 'Marcacao de faltas', 1053),
	(1054, 1, 2, 1, '144', 'Acompanhamento da marcacao de faltas', null),
	(1055, 1, 5, 1, 'SMD', 'Menu, topo e banner dos sumarios', null),
	(1056, 1, 5, 1, 'SMDLISTAS', 'Disciplinas e docentes dos sumarios', 1056)
on conflict do nothing;

insert into dif.stage values
	(1050, 1, 'Aulas sem sumario', null),
	(1050, 4, 'Lancar o sumario de uma aula', null),
	(1050, 5, 'Gravar o sumario', null),
	(1050, 6, 'Marcar falta ou extender a data limite', null),
	(1051, 1, 'Pesquisa de sumarios (lista)', null),
	(1051, 2, 'Pesquisa de sumarios (por disciplina)', null),
	(1051, 3, 'Pesquisa de sumarios (mensal)', null),
	(1051, 4, 'Consulta de um sumario', null),
	(1051, 5, 'Imprimir sumarios', null),
	(1051, 6, 'Editar um sumario', null),
	(1051, 7, 'Gravar a edicao do sumario', null),
	(1051, 8, 'Apagar um sumario', null),
	(1051, 9, 'Alterar o estado de um sumario', null),
	(1052, 1, 'Alterar o estado de um sumario', null),
	(1052, 4, 'Validacao de sumarios', null),
	(1053, 1, 'Marcacao de faltas', null),
	(1053, 2, 'Marcar as faltas', null),
	(1053, 3, 'Erro na marcacao de uma falta', null),
	(1054, 1, 'Estado do processo', null),
	(1055, 1, 'Topo, menu e banner', null),
	(1055, 2, 'Alterar a instituicao', null),
	(1056, 1, 'Disciplinas', null),
	(1056, 2, 'Docentes', null)
on conflict do nothing;

insert into dif.stagetask values
	(1050, 1, 1, 'tasks.smdnet.LancamentoSumarioListagem1'),
	(1050, 4, 1, 'tasks.smdnet.PreparaSumario'),
	(1050, 5, 1, 'tasks.smdnet.LancamentoSumarioGravar'),
	(1050, 6, 1, 'tasks.smdnet.MarcarFalta'),
	(1051, 1, 1, 'tasks.smdnet.ListagemPesquisaSumariosLista'),
	(1051, 2, 1, 'tasks.smdnet.ListagemPesquisaSumariosDiscip'),
	(1051, 3, 1, 'tasks.smdnet.ListagemPesquisaSumariosMensal'),
	(1051, 4, 1, 'tasks.smdnet.ConsultaSumario'),
	(1051, 5, 1, 'tasks.smdnet.print.SumarioPrint'),
	(1051, 6, 1, 'tasks.smdnet.EdicaoSumario'),
	(1051, 7, 1, 'tasks.smdnet.EdicaoSumarioGravar'),
	(1051, 8, 1, 'tasks.smdnet.ApagarSumario'),
	(1051, 9, 1, 'tasks.smdnet.UpdateEstadoSumario'),
	(1052, 1, 1, 'tasks.smdnet.UpdateEstadoSumario'),
	(1052, 4, 1, 'tasks.smdnet.ValidacaoSumarios'),
	(1053, 2, 1, 'tasks.smdnet.MarcarFaltas'),
	(1054, 1, 1, 'tasks.sigesadmin.LeitorProcesso'),
	(1055, 1, 1, 'tasks.smdnet.TopoSumarios'),
	(1055, 1, 2, 'tasks.smdnet.MenuSumarios'),
	(1055, 1, 3, 'tasks.smdnet.Banner'),
	(1055, 2, 1, 'tasks.smdnet.AlterarInstituicao'),
	(1056, 1, 1, 'tasks.smdnet.ListaDisciplinasSumarios'),
	(1056, 2, 1, 'tasks.smdnet.ListaDocentesSumarios')
on conflict do nothing;

-- As listas tem paginas de 10; a marcacao de faltas fica no pool de jobs uma hora depois de acabar
insert into dif.parameter values
	(1050, 1, 'NUM_PAGS', '10', null),
	(1051, 1, 'NUM_PAGS', '10', null),
	(1052, 1, 'NUM_PAGS', '10', null),
	(1053, 1, 'TIME_TO_AFTER_EXPIRE', '3600000', null),
	(1056, 1, 'NUM_PAGS', '10', null)
on conflict do nothing;

-- Os avisos da gravacao de um sumario sem titulo ou sem descricao (mensagens 105001 a 105099)
insert into dif.message values
	(105001, 1, 1, 'Preencha o título do sumário.'),
	(105002, 1, 1, 'Preencha a descrição do sumário.')
on conflict do nothing;
insert into dif.stagemessage values
	(1050, 5, 'PREENCHER_TITULO_SUMARIO', 105001),
	(1050, 5, 'PREENCHER_DESCRICAO_SUMARIO', 105002)
on conflict do nothing;
