-- Os acontecimentos dos alertas (model/msg, SigesAlertOracleHome), em H2 no modo Oracle: as linhas
-- que os triggers dos alertas subscritos (typeid 1) e os alertas de tempo (typeid 3, com a data em
-- que devem sair) juntam, por processar (processed 'F') ate o processamento dos alertas as enviar.
-- Corre depois dos ficheiros dos modulos (o nome ordena-o no fim), porque acrescenta colunas as suas
-- tabelas. Pode correr-se mais do que uma vez.

create schema if not exists siges;

create table if not exists siges.t_sigesalerts (
	sigesalertid number(10) primary key,
	processed varchar2(1) default 'F',
	alertdate date,
	tablename varchar2(100),
	tablerowid varchar2(100),
	alertid number(10),
	typeid number(3),
	error_msg varchar2(4000)
);

-- Em Oracle cada linha tem a pseudo-coluna ROWID, que o trigger de um alerta guarda no acontecimento
-- (tablerowid) e com que o processamento le a linha; H2 nao a tem, por isso as tabelas que os
-- triggers dos alertas vigiam (NotaAlterada, PagamentoPropina, FaltouSumario) e a das aulas (de que
-- os alertas de tempo dos sumarios leem a aula) ganham uma coluna ROWID com um identificador unico de
-- cada linha. H2 nao altera uma tabela que tenha sinonimos: o sinonimo avaluno (cse.sql) sai e volta
-- a ser criado
drop synonym if exists avaluno;
alter table cse.t_avaluno add column if not exists rowid varchar2(36) default random_uuid();
create synonym if not exists avaluno for cse.t_avaluno;
alter table cxa.t_itemscc add column if not exists rowid varchar2(36) default random_uuid();
alter table csd.t_sumarios_aulas add column if not exists rowid varchar2(36) default random_uuid();
alter table csh.t_aulas add column if not exists rowid varchar2(36) default random_uuid();

-- Os prazos das fichas das disciplinas (FUC e RUC) que os alertas de tempo tasks.alertas.fuc e
-- tasks.alertas.ruc vigiam: de cada ficha (tipo_ficha FUC ou RUC) de uma disciplina, o docente que a
-- trata, e de cada accao (CRIAR, PUBLICAR, VALIDAR) a data limite e a data em que foi concluida
create table if not exists siges.t_limites_fichas (
	tipo_ficha varchar2(3) not null,
	accao varchar2(10) not null,
	cd_discip number(10) not null,
	cd_docente number(10) not null,
	dt_limite date not null,
	dt_conclusao date,
	primary key (tipo_ficha, accao, cd_discip, cd_docente)
);

-- Os alertas de tempo dos prazos das fichas sao acontecimentos na linha do docente (o alerta le dela
-- o CD_FUNCIONARIO), por isso csp.t_funcionarios tambem ganha a coluna ROWID
alter table csp.t_funcionarios add column if not exists rowid varchar2(36) default random_uuid();

-- As funcoes do package SIGES.P_ALERTS que os alertas das fichas chamam com o nome completo
-- (SIGES.P_ALERTS.QUERY_LIMITES_FUC/RUC): em H2 o primeiro nome de tres seria o da base de dados, por
-- isso a base de dados ignora-o (IGNORE_CATALOGS, que fica guardado na base de dados) e as funcoes
-- estao no esquema P_ALERTS. Cada uma devolve o texto do SQL que lista as fichas cuja accao nao esta
-- concluida e cuja data limite chega dentro dos dias indicados (negativo 'N': DIAS, os dias que
-- faltam, de 0 a dias) ou passou ha ate esses dias (negativo 'S': DIAS de -dias a -1); o SQL acaba na
-- sua condicao, a que o alerta junta "AND CD_DOCENTE = ..."
set ignore_catalogs true;
create schema if not exists p_alerts;
create alias if not exists p_alerts.query_limites_fuc as $$
String queryLimitesFuc(String accao, String dias, String negativo) {
	int n = Integer.parseInt(dias.trim());
	return "SELECT CD_DOCENTE, CD_DISCIP, DS_DISCIP, DIAS FROM (SELECT L.CD_DOCENTE, L.CD_DISCIP, D.DS_DISCIP,"
			+ " EXTRACT(DAY FROM (TRUNC(L.DT_LIMITE) - TRUNC(SYSDATE))) DIAS FROM SIGES.T_LIMITES_FICHAS L, CSE.T_TBDISCIP D"
			+ " WHERE D.CD_DISCIP = L.CD_DISCIP AND L.TIPO_FICHA = 'FUC' AND L.ACCAO = '" + accao.replace("'", "''") + "'"
			+ " AND L.DT_CONCLUSAO IS NULL) WHERE DIAS BETWEEN " + ("S".equals(negativo) ? -n + " AND -1" : "0 AND " + n);
}
$$;
create alias if not exists p_alerts.query_limites_ruc as $$
String queryLimitesRuc(String accao, String dias, String negativo) {
	int n = Integer.parseInt(dias.trim());
	return "SELECT CD_DOCENTE, CD_DISCIP, DS_DISCIP, DIAS FROM (SELECT L.CD_DOCENTE, L.CD_DISCIP, D.DS_DISCIP,"
			+ " EXTRACT(DAY FROM (TRUNC(L.DT_LIMITE) - TRUNC(SYSDATE))) DIAS FROM SIGES.T_LIMITES_FICHAS L, CSE.T_TBDISCIP D"
			+ " WHERE D.CD_DISCIP = L.CD_DISCIP AND L.TIPO_FICHA = 'RUC' AND L.ACCAO = '" + accao.replace("'", "''") + "'"
			+ " AND L.DT_CONCLUSAO IS NULL) WHERE DIAS BETWEEN " + ("S".equals(negativo) ? -n + " AND -1" : "0 AND " + n);
}
$$;
