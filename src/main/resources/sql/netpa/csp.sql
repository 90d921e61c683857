-- Base de dados academica (H2 em modo Oracle). Esquemas e tabelas com os nomes que o SQL do codigo usa.

create schema if not exists csp;

create table if not exists csp.t_tbcarreira (
	cd_carreira number(5) primary key,
	ds_carreira varchar2(200),
	cd_nivel varchar2(10),
	cd_indice100 number(5)
);
