-- Repositorio (PostgreSQL): conteudos do portal. Tabelas e colunas que o SQL do codigo usa. Os
-- identificadores das configuracoes sao smallint, os Short de PrepareNavBar.

create schema if not exists navbar;

create table if not exists navbar.serviceconfigs (
	serviceconfigid smallint primary key,
	applicationid smallint,
	mediaid smallint,
	serviceid varchar(50),
	instanceid varchar(50),
	providerid smallint,
	configid smallint
);
alter table navbar.serviceconfigs alter column serviceconfigid type smallint, alter column applicationid type smallint,
	alter column mediaid type smallint, alter column providerid type smallint, alter column configid type smallint;

create table if not exists navbar.quicklinks (
	serviceconfigid smallint not null,
	quicklinkid integer not null,
	type varchar(50),
	createdby varchar(100),
	createdon timestamp,
	lastmodifiedby varchar(100),
	lastmodifiedon timestamp,
	public varchar(1),
	primary key (serviceconfigid, quicklinkid)
);
alter table navbar.quicklinks alter column serviceconfigid type smallint;

create table if not exists navbar.quicklinksorder (
	serviceconfigid smallint not null,
	quicklinkserviceconfigid smallint not null,
	quicklinkid integer not null,
	position integer
);
alter table navbar.quicklinksorder alter column serviceconfigid type smallint, alter column quicklinkserviceconfigid type smallint;

create table if not exists navbar.quicklinkattributes (
	serviceconfigid smallint not null,
	quicklinkid integer not null,
	attributekey varchar(100) not null,
	attributevalue varchar(4000)
);
alter table navbar.quicklinkattributes alter column serviceconfigid type smallint;

create table if not exists navbar.quicklinktranslations (
	serviceconfigid smallint not null,
	quicklinkid integer not null,
	providerid integer,
	namemessageid integer,
	descriptionmessageid integer
);
alter table navbar.quicklinktranslations alter column serviceconfigid type smallint;
