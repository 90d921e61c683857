-- Repositorio (PostgreSQL): os foruns e as suas categorias (model/plugins/forum).

create schema if not exists forum;

create table if not exists forum.category (
	categoryid integer primary key,
	name varchar(200)
);

create table if not exists forum.forum (
	forumid integer primary key,
	name varchar(200),
	description varchar(4000),
	categoryid integer,
	status integer
);
