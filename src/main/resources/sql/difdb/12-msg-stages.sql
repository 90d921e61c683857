-- Mensagens, alertas e consultas: a aplicacao GestaoAlertas (15), os servicos e stages das tarefas de
-- tasks.mensagensadmin (os servicos que as excepcoes de tasks.taskexceptions indicam, com os seus
-- stages de erro) e os stages que correm a pedido, uma vez, cada alerta (tasks.alertas), cada
-- consulta (tasks.consultas) e o colector de mensagens. Pode correr-se mais do que uma vez.

insert into dif.application values (15, 'GestaoAlertas', null) on conflict do nothing;
insert into dif.applicationmedia (providerid, applicationid, mediaid) values (1, 15, 1) on conflict do nothing;

insert into dif.serviceconfiguration values
	(1100, 1, 15, 1, 'GALRT', 'Gestão de alertas', 1100),
	(1101, 1, 15, 1, 'GCONS', 'Gestão de consultas', 1100),
	(1102, 1, 15, 1, 'REGCN', 'Registo nos canais', null),
	(1103, 1, 15, 1, 'SBALR', 'Subscrição de alertas', 1100),
	(1104, 1, 15, 1, 'SCONS', 'Subscrição de consultas', 1100),
	(1105, 1, 15, 1, 'WTSNW', 'Alertas pessoais', 1105),
	(1106, 1, 15, 1, 'EXALR', 'Alertas, a pedido', null),
	(1107, 1, 15, 1, 'EXCON', 'Consultas, a pedido', null),
	(1108, 1, 15, 1, 'EXCOL', 'Colectores de mensagens, a pedido', null)
on conflict do nothing;

-- Linhas por pagina das listas; maximo de alertas pessoais no resumo (stage 3 de WTSNW)
insert into dif.parameter values
	(1100, 1, 'NUM_PAGS', '8', null),
	(1105, 1, 'NUM_PAGS', '8', null),
	(1105, 1, 'max_alertas', '4', null)
on conflict do nothing;

-- Os servicos de gestao e os que correm a pedido sao dos administradores; os de registo e subscricao,
-- de qualquer utilizador registado; as consultas, dos alunos
insert into dif.servicecredential values
	(1100, 1, 'RW'), (1101, 1, 'RW'), (1106, 1, 'RW'), (1108, 1, 'RW'),
	(1102, 2, 'RW'), (1103, 2, 'RW'), (1104, 2, 'RW'), (1105, 2, 'R'),
	(1107, 3, 'R')
on conflict do nothing;

-- GALRT: os alertas de cada canal (1), o formulario (2), activar (3) e modificar (4) um alerta num
-- canal; os alertas monitorizados (5) e as listas para os monitorizar (6); o stage de erro (10)
-- REGCN: os canais do utilizador (1), validar (2) e fazer (3) um registo, os registos por validar
-- (4); o stage de erro (9)
-- SBALR e SCONS: as subscricoes (1), o que se pode subscrever (2), subscrever (3), apagar (4); erro (5)
-- WTSNW: os alertas pessoais, em tabela (1) e em resumo (3); erro (5)
insert into dif.stage values
	(1100, 1, 'Alertas do canal', null), (1100, 2, 'Detalhe do alerta', null), (1100, 3, 'Activar alerta', null),
	(1100, 4, 'Modificar alerta', null), (1100, 5, 'Alertas monitorizados', null), (1100, 6, 'Monitorizar alerta', null),
	(1100, 10, 'Erro', null),
	(1101, 1, 'Consultas do canal', null), (1101, 2, 'Detalhe da consulta', null), (1101, 3, 'Activar consulta', null),
	(1101, 4, 'Modificar consulta', null), (1101, 6, 'Erro', null),
	(1102, 1, 'Canais', null), (1102, 2, 'Validar registo', null), (1102, 3, 'Registo', null),
	(1102, 4, 'Registos por validar', null), (1102, 9, 'Erro', null),
	(1103, 1, 'Alertas subscritos', null), (1103, 2, 'Alertas a subscrever', null), (1103, 3, 'Subscrever alerta', null),
	(1103, 4, 'Apagar subscrição', null), (1103, 5, 'Erro', null),
	(1104, 1, 'Consultas subscritas', null), (1104, 2, 'Consultas a subscrever', null), (1104, 3, 'Subscrever consulta', null),
	(1104, 4, 'Apagar subscrição', null), (1104, 5, 'Erro', null),
	(1105, 1, 'Alertas pessoais', null), (1105, 3, 'Resumo dos alertas pessoais', null), (1105, 5, 'Erro', null)
on conflict do nothing;
insert into dif.stagetask values
	(1100, 1, 1, 'tasks.mensagensadmin.ListagemAlertas'),
	(1100, 2, 1, 'tasks.mensagensadmin.DetalheAlerta'),
	(1100, 3, 1, 'tasks.mensagensadmin.ActivarAlerta'),
	(1100, 4, 1, 'tasks.mensagensadmin.ModificarAlerta'),
	(1100, 5, 1, 'tasks.mensagensadmin.ListagemAlertasMonitorizados'),
	(1100, 6, 1, 'tasks.mensagensadmin.LovAlertasGrupos'),
	(1101, 1, 1, 'tasks.mensagensadmin.ListagemConsultas'),
	(1101, 3, 1, 'tasks.mensagensadmin.ActivarConsulta'),
	(1101, 4, 1, 'tasks.mensagensadmin.ModificarConsulta'),
	(1102, 1, 1, 'tasks.mensagensadmin.ListagemRegistoCanais'),
	(1102, 4, 1, 'tasks.mensagensadmin.CanaisPorValidar'),
	(1103, 1, 1, 'tasks.mensagensadmin.ListagemSubscricoesAlertas'),
	(1103, 2, 1, 'tasks.mensagensadmin.LOVAlertasCanais'),
	(1103, 3, 1, 'tasks.mensagensadmin.InserirSubscricaoAlerta'),
	(1103, 4, 1, 'tasks.mensagensadmin.ApagarSubscricaoAlerta'),
	(1104, 1, 1, 'tasks.mensagensadmin.ListagemSubscricoesConsultas'),
	(1104, 2, 1, 'tasks.mensagensadmin.LOVConsultasCanais'),
	(1104, 3, 1, 'tasks.mensagensadmin.InserirSubscricaoConsulta'),
	(1104, 4, 1, 'tasks.mensagensadmin.ApagarSubscricaoConsulta'),
	(1105, 1, 1, 'tasks.mensagensadmin.ListagemAlertasPessoais'),
	(1105, 3, 1, 'tasks.mensagensadmin.ListagemAlertasPessoais')
on conflict do nothing;

-- EXALR: um stage por alerta (a classe no parametro classeAlerta) que processa uma vez os seus
-- acontecimentos por processar, como o job agendado
insert into dif.stage values
	(1106, 1, 'NotaAlterada', 1110),
	(1106, 2, 'ItemsDividas', 1111),
	(1106, 3, 'PagamentoPropina', 1112),
	(1106, 4, 'PropinaVenceu', 1113),
	(1106, 5, 'VencimentoPropinas', 1114),
	(1106, 6, 'AproxDataLimiteEdicaoFUC', 1115),
	(1106, 7, 'AproxDataLimPublicarFUC', 1116),
	(1106, 8, 'AproxDataLimiteValidarFUC', 1117),
	(1106, 9, 'LimiteEdicaoFUCExpirou', 1118),
	(1106, 10, 'LimitePublicarFUCExpirou', 1119),
	(1106, 11, 'LimiteValidarFUCExpirou', 1120),
	(1106, 12, 'AproxDataLimiteEdicaoRUC', 1121),
	(1106, 13, 'AproxDataLimPublicarRUC', 1122),
	(1106, 14, 'AproxDataLimiteValidarRUC', 1123),
	(1106, 15, 'LimiteEdicaoRUCExpirou', 1124),
	(1106, 16, 'LimitePublicarRUCExpirou', 1125),
	(1106, 17, 'LimiteValidarRUCExpirou', 1126),
	(1106, 18, 'AproxDtExpiracaoSumario', 1127),
	(1106, 19, 'AvisosMarcacaoAula', 1128),
	(1106, 20, 'FaltouSumario', 1129),
	(1106, 21, 'SumarioExpirou', 1130)
on conflict do nothing;
insert into dif.parameter values
	(1110, 1, 'classeAlerta', 'tasks.alertas.cse.NotaAlterada', null),
	(1111, 1, 'classeAlerta', 'tasks.alertas.cxa.ItemsDividas', null),
	(1112, 1, 'classeAlerta', 'tasks.alertas.cxa.PagamentoPropina', null),
	(1113, 1, 'classeAlerta', 'tasks.alertas.cxa.PropinaVenceu', null),
	(1114, 1, 'classeAlerta', 'tasks.alertas.cxa.VencimentoPropinas', null),
	(1115, 1, 'classeAlerta', 'tasks.alertas.fuc.AproxDataLimiteEdicaoFUC', null),
	(1116, 1, 'classeAlerta', 'tasks.alertas.fuc.AproxDataLimPublicarFUC', null),
	(1117, 1, 'classeAlerta', 'tasks.alertas.fuc.AproxDataLimiteValidarFUC', null),
	(1118, 1, 'classeAlerta', 'tasks.alertas.fuc.LimiteEdicaoFUCExpirou', null),
	(1119, 1, 'classeAlerta', 'tasks.alertas.fuc.LimitePublicarFUCExpirou', null),
	(1120, 1, 'classeAlerta', 'tasks.alertas.fuc.LimiteValidarFUCExpirou', null),
	(1121, 1, 'classeAlerta', 'tasks.alertas.ruc.AproxDataLimiteEdicaoRUC', null),
	(1122, 1, 'classeAlerta', 'tasks.alertas.ruc.AproxDataLimPublicarRUC', null),
	(1123, 1, 'classeAlerta', 'tasks.alertas.ruc.AproxDataLimiteValidarRUC', null),
	(1124, 1, 'classeAlerta', 'tasks.alertas.ruc.LimiteEdicaoRUCExpirou', null),
	(1125, 1, 'classeAlerta', 'tasks.alertas.ruc.LimitePublicarRUCExpirou', null),
	(1126, 1, 'classeAlerta', 'tasks.alertas.ruc.LimiteValidarRUCExpirou', null),
	(1127, 1, 'classeAlerta', 'tasks.alertas.smd.AproxDtExpiracaoSumario', null),
	(1128, 1, 'classeAlerta', 'tasks.alertas.smd.AvisosMarcacaoAula', null),
	(1129, 1, 'classeAlerta', 'tasks.alertas.smd.FaltouSumario', null),
	(1130, 1, 'classeAlerta', 'tasks.alertas.smd.SumarioExpirou', null)
on conflict do nothing;
insert into dif.stagetask values
	(1106, 1, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 2, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 3, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 4, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 5, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 6, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 7, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 8, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 9, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 10, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 11, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 12, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 13, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 14, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 15, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 16, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 17, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 18, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 19, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 20, 1, 'tasks.message.ExecutarAlerta'),
	(1106, 21, 1, 'tasks.message.ExecutarAlerta')
on conflict do nothing;

-- EXCON: um stage por consulta (a classe no parametro classeConsulta, o codigo em codigo) que
-- responde ao aluno com o texto do parametro conteudo, como a uma mensagem sua
insert into dif.stage values
	(1107, 1, 'MostraDadosAluno', 1140),
	(1107, 2, 'MostraNotasAluno', 1141),
	(1107, 3, 'MostraHorarioDia', 1142),
	(1107, 4, 'MostraRefMBAluno', 1143),
	(1107, 5, 'MostraSaldoAluno', 1144)
on conflict do nothing;
insert into dif.parameter values
	(1140, 1, 'classeConsulta', 'tasks.consultas.cse.MostraDadosAluno', null),
	(1140, 1, 'codigo', 'DADOS', null),
	(1141, 1, 'classeConsulta', 'tasks.consultas.cse.MostraNotasAluno', null),
	(1141, 1, 'codigo', 'NOTAS', null),
	(1142, 1, 'classeConsulta', 'tasks.consultas.csh.MostraHorarioDia', null),
	(1142, 1, 'codigo', 'HORARIO', null),
	(1143, 1, 'classeConsulta', 'tasks.consultas.cxa.MostraRefMBAluno', null),
	(1143, 1, 'codigo', 'REFMB', null),
	(1144, 1, 'classeConsulta', 'tasks.consultas.cxa.MostraSaldoAluno', null),
	(1144, 1, 'codigo', 'SALDO', null)
on conflict do nothing;
insert into dif.stagetask values
	(1107, 1, 1, 'tasks.message.ExecutarConsulta'),
	(1107, 2, 1, 'tasks.message.ExecutarConsulta'),
	(1107, 3, 1, 'tasks.message.ExecutarConsulta'),
	(1107, 4, 1, 'tasks.message.ExecutarConsulta'),
	(1107, 5, 1, 'tasks.message.ExecutarConsulta')
on conflict do nothing;

-- EXCOL: o colector das mensagens SMS, uma vez, como o job agendado
insert into dif.stage values
	(1108, 1, 'OptimusMsgCollector', 1150)
on conflict do nothing;
insert into dif.parameter values
	(1150, 1, 'classeColector', 'tasks.mensagensadmin.OptimusMsgCollector', null)
on conflict do nothing;
insert into dif.stagetask values
	(1108, 1, 1, 'tasks.message.ExecutarColector')
on conflict do nothing;
