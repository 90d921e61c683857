-- Repositorio (PostgreSQL): o auto-registo (formulas de login, perguntas, registos por activar) e os
-- grupos dinamicos (model/sigesadmin/dao). Tabelas e colunas que o SQL do codigo usa.

create schema if not exists sigesnet;

-- A formula do login de cada grupo que se pode registar; checkemail e emailsiges em texto ('true' ou
-- 'false'), como LoginFormulaData os le
create table if not exists sigesnet.loginformula (
	groupid integer primary key,
	formula varchar(200),
	checkemail varchar(5) not null default 'false',
	emailsiges varchar(5) not null default 'false',
	newusers varchar(1) not null default 'N'
);

-- Perguntas do auto-registo de um grupo (-1: de todos os grupos); o texto e a mensagem da difdb
create table if not exists sigesnet.registrationquestion (
	questionid varchar(50) not null,
	groupid integer not null,
	questionmessageid bigint,
	priority integer,
	primary key (questionid, groupid)
);

-- Registos a espera do codigo de activacao enviado por email; reaproveitamento em texto ('true' ou
-- 'false'), como ActivationRegistrationData o le
create table if not exists sigesnet.registrationactivation (
	activacaoid varchar(50) primary key,
	login varchar(100),
	passwd varchar(100),
	groupid smallint,
	reaproveitamento varchar(5),
	dt_registo timestamp,
	cd_aluno integer,
	cd_curso integer,
	cd_candidato integer,
	cd_lectivo varchar(10),
	cd_funcionario integer,
	email varchar(200)
);

-- Grupos dinamicos: o perfil cujos membros entram no grupo e o periodo em que vale
create table if not exists sigesnet.dynamicgroup (
	groupid integer primary key,
	profileid integer,
	startdate timestamp,
	enddate timestamp,
	immediate varchar(1),
	credentialsupdatemessage varchar(4000)
);

-- Os criterios (itens) que cada perfil tem; a descricao e a mensagem da difdb
create table if not exists sigesnet.itensgroupdefinition (
	profileid integer not null,
	itemid integer not null,
	providerid smallint not null default 1,
	descriptionmessageid bigint,
	primary key (profileid, itemid)
);

-- A definicao de um grupo dinamico: conjuntos (setid) de criterios com o seu valor ou intervalo
create table if not exists sigesnet.groupdefinition (
	groupid integer not null,
	profileid integer not null,
	setid integer not null,
	itemid integer not null,
	value varchar(200),
	endvalue varchar(200),
	primary key (groupid, profileid, setid, itemid)
);
