-- Repositorio (PostgreSQL): noticias do portal, os destaques e as listas de noticias, e as tabelas
-- que as classificam. Tabelas e colunas que o SQL do codigo usa (model/news/dao).

create schema if not exists news;

create table if not exists news.category (
	categoryid integer primary key,
	description varchar(200)
);

create table if not exists news.importance (
	importanceid integer primary key,
	description varchar(200),
	ordernumber integer
);

create table if not exists news.institution (
	institutionid integer primary key,
	description varchar(200)
);

-- Grupos (do DIF) a que as noticias se destinam, com o tipo de acesso (RW, RO)
create table if not exists news.newsauthgroup (
	authgroupid integer primary key,
	difgroupid integer,
	authtype varchar(2)
);

-- Configuracao dos destaques: o layout (0 combinado, 1 horizontal, 2 vertical) e quantas noticias
create table if not exists news.headlineconfig (
	headlineconfigid integer primary key,
	description varchar(200),
	layouttype integer,
	newslimit integer,
	active varchar(1)
);

-- Configuracao de uma lista de noticias: o filtro e quantas noticias
create table if not exists news.newslistconfig (
	newslistconfigid integer primary key,
	description varchar(200),
	headline varchar(1),
	importanceid integer,
	languageid integer,
	categoryid integer,
	institutionid integer,
	newslimit integer,
	active varchar(1)
);

create table if not exists news.news (
	newsid integer primary key,
	title varchar(500),
	description varchar(4000),
	body text,
	pubdate timestamp,
	startdate timestamp,
	expiredate timestamp,
	headline varchar(1),
	importanceid integer,
	authgroupid integer,
	languageid integer,
	categoryid integer,
	institutionid integer,
	url varchar(1000),
	image bytea
);
