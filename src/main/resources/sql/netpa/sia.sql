-- SIA (matricula e inscricao na web): as tabelas e colunas de sia_optico que o codigo
-- de model/sia le e escreve.

create schema if not exists sia_optico;

create table if not exists sia_optico.t_matriculas (
	cd_lectivo varchar2(200),
	nr_matricula number(10),
	cd_estado varchar2(1),
	cd_curso number(10),
	cd_aluno number(10),
	primary key (cd_lectivo, nr_matricula)
);

create table if not exists sia_optico.t_pre_histalun (
	cd_lectivo varchar2(200),
	cd_curso number(10),
	cd_aluno number(10),
	cd_a_s_cur number(10),
	primary key (cd_lectivo, cd_curso, cd_aluno)
);

-- Matriculas: periodo, tentativa, reinscricao e aceitacao dos termos
alter table sia_optico.t_matriculas add column if not exists periodo varchar2(200);
alter table sia_optico.t_matriculas add column if not exists nr_tentativa number(10);
alter table sia_optico.t_matriculas add column if not exists reinscricao varchar2(1);
alter table sia_optico.t_matriculas add column if not exists validou_termos varchar2(1);

-- Pre-historico do aluno no lectivo (criada em shared.sql)
alter table sia_optico.t_pre_histalun add column if not exists cd_acesso varchar2(200);
alter table sia_optico.t_pre_histalun add column if not exists ciclo varchar2(200);
alter table sia_optico.t_pre_histalun add column if not exists cd_local number(10);
alter table sia_optico.t_pre_histalun add column if not exists cd_plano number(10);
alter table sia_optico.t_pre_histalun add column if not exists cd_ramo number(10);
alter table sia_optico.t_pre_histalun add column if not exists cd_regime number(10);
alter table sia_optico.t_pre_histalun add column if not exists cd_pespecial varchar2(200);
alter table sia_optico.t_pre_histalun add column if not exists cd_reg_estudo varchar2(200);
alter table sia_optico.t_pre_histalun add column if not exists recolha_bolsa varchar2(1);

-- Configuracao do SIA (uma linha)
create table if not exists sia_optico.t_config_sia_optico (
	cd_lectivo varchar2(200),
	periodo varchar2(200),
	ds_periodo varchar2(200),
	data_final date,
	act_lista_tur_autoriz varchar2(1),
	trancar_turmas_atrib varchar2(1),
	ects_modular varchar2(1),
	inscricao_topologias varchar2(1),
	tipo_validacao_divida varchar2(1),
	ignorar_prench_boletim_matr varchar2(1)
);

-- Documentos a imprimir de cada matricula (PDF gravado por modelo)
create table if not exists sia_optico.t_documentos_imprimir (
	cd_lectivo varchar2(200),
	nr_matricula number(10),
	id_documento varchar2(200),
	documento blob,
	primary key (cd_lectivo, nr_matricula, id_documento)
);

-- Pre-requisitos validados de cada matricula
create table if not exists sia_optico.t_pre_req_mat (
	cd_lectivo varchar2(200),
	nr_matricula number(10),
	id_pre_req varchar2(200),
	primary key (cd_lectivo, nr_matricula, id_pre_req)
);
