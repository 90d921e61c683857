-- Repositorio (PostgreSQL): conteudos do portal. Tabelas e colunas que o SQL do codigo usa.

create schema if not exists navbar;

create table if not exists navbar.serviceconfigs (
	serviceconfigid integer primary key,
	applicationid integer,
	mediaid integer,
	serviceid varchar(50),
	instanceid varchar(50),
	providerid integer,
	configid integer
);

create table if not exists navbar.quicklinks (
	serviceconfigid integer not null,
	quicklinkid integer not null,
	type varchar(50),
	createdby varchar(100),
	createdon timestamp,
	lastmodifiedby varchar(100),
	lastmodifiedon timestamp,
	public varchar(1),
	primary key (serviceconfigid, quicklinkid)
);

create table if not exists navbar.quicklinksorder (
	serviceconfigid integer not null,
	quicklinkserviceconfigid integer not null,
	quicklinkid integer not null,
	position integer
);

create table if not exists navbar.quicklinkattributes (
	serviceconfigid integer not null,
	quicklinkid integer not null,
	attributekey varchar(100) not null,
	attributevalue varchar(4000)
);

create table if not exists navbar.quicklinktranslations (
	serviceconfigid integer not null,
	quicklinkid integer not null,
	providerid integer,
	namemessageid integer,
	descriptionmessageid integer
);
