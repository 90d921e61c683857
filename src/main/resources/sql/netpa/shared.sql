-- Modelo SIGES partilhado (pt.bratevex.siges.model.data): as tabelas e colunas que as entidades
-- mapeadas no Hibernate leem. Uma tabela que o ficheiro de outro modulo cria ganha aqui so as
-- colunas que lhe faltarem (add column if not exists).

create schema if not exists csd;
create schema if not exists cse;
create schema if not exists cse_mestrados;
create schema if not exists csh;
create schema if not exists csp;
create schema if not exists css;
create schema if not exists cxa;
create schema if not exists sia_optico;
create schema if not exists siges;

create table if not exists csd.t_config_csd (
	id_config number(1) default 1,
	obriga_presencas varchar2(1),
	dias_lancamento_sum number(10),
	dias_lancamento_sum_ini number(10),
	primary key (id_config)
);

-- cse.t_config_cse e criada em cse.sql
alter table cse.t_config_cse add column if not exists id_config number(1) default 1;

create table if not exists cse.t_tbmotivos_coincide (
	cd_motivo number(10),
	ds_motivo varchar2(200),
	cd_publico varchar2(1),
	cd_mostra_det varchar2(1),
	primary key (cd_motivo)
);

create table if not exists cse_mestrados.t_mestrados (
	id number(10),
	cd_curso number(10),
	cd_aluno number(10),
	primary key (id)
);

create table if not exists cse_mestrados.t_orientador (
	id number(10),
	cd_docente number(10),
	id_mestrado number(10),
	primary key (id)
);

create table if not exists csh.t_config_csh (
	id_config number(1) default 1,
	vld_sob_hor_inst varchar2(1),
	primary key (id_config)
);
-- A linha da configuracao: os horarios nao se validam por instituicao
insert into csh.t_config_csh (id_config, vld_sob_hor_inst) select 1, 'N' from dual where not exists (select 1 from csh.t_config_csh);

create table if not exists cxa.t_itemscc_notifica (
	nr_conta number(10),
	item_conta number(10),
	dt_notificacao date,
	cd_tipo varchar2(1),
	ds_notificacao varchar2(200),
	primary key (nr_conta, item_conta, dt_notificacao)
);

create table if not exists sia_optico.t_cfg_tur_autoriz (
	cd_turma varchar2(200),
	primary key (cd_turma)
);

create table if not exists sia_optico.t_documentos_mat (
	cd_lectivo varchar2(200),
	nr_matricula number(10),
	id_documento number(10),
	nm_ficheiro varchar2(200),
	primary key (cd_lectivo, nr_matricula, id_documento)
);

-- siges.t_individuo e criada em cse.sql
alter table siges.t_individuo add column if not exists protegido varchar2(1);
alter table siges.t_individuo add column if not exists identificacao varchar2(200);
alter table siges.t_individuo add column if not exists dt_emis_id date;
alter table siges.t_individuo add column if not exists dt_vald_id date;
alter table siges.t_individuo add column if not exists cd_naciona number(10);
alter table siges.t_individuo add column if not exists cd_pais_fiscal number(10);
alter table siges.t_individuo add column if not exists cd_postal varchar2(200);
alter table siges.t_individuo add column if not exists cd_sub_pos varchar2(200);
alter table siges.t_individuo add column if not exists cd_natural number(10);
alter table siges.t_individuo add column if not exists cd_tipo_id number(10);

create table if not exists siges.t_pedidos (
	id number(10),
	id_pedido varchar2(200),
	tipo_pedido varchar2(200),
	dados_pedido varchar2(200),
	estado varchar2(1),
	primary key (id)
);
