-- Base de dados academica (H2 em modo Oracle). Esquemas e tabelas com os nomes que o SQL do codigo usa.

create schema if not exists csp;

create table if not exists csp.t_tbcarreira (
	cd_carreira number(5) primary key,
	ds_carreira varchar2(200),
	cd_nivel varchar2(10),
	cd_indice100 number(5)
);

create table if not exists csp.t_tbcategoria (
	cd_carreira number(5),
	cd_categoria number(5) primary key,
	ds_categoria varchar2(200),
	cd_nivel varchar2(10)
);

create table if not exists csp.t_tbuni_org (
	cd_uni_org number(5) primary key,
	ds_uni_org varchar2(200)
);

create table if not exists csp.t_tbgru_func (
	cd_gru_func number(5) primary key,
	ds_gru_func varchar2(200)
);

-- Funcionarios (e docentes): o nome e o do individuo (siges.t_individuo); cd_docente e cd_activo sao S ou N
create table if not exists csp.t_funcionarios (
	cd_funcionario number(10) primary key,
	id_individuo number(10),
	cd_instituic number(5),
	cd_depart number(5),
	cd_uni_org number(5),
	cd_gru_func number(5),
	cd_carreira number(5),
	cd_categoria number(5),
	cd_docente varchar2(1),
	cd_activo varchar2(1),
	-- dados pessoais
	titulo varchar2(50),
	nm_abreviado varchar2(100),
	nm_academico varchar2(200),
	deficiente varchar2(1),
	nm_pai varchar2(200),
	nm_mae varchar2(200),
	dt_nascimento date,
	cd_sexo varchar2(1),
	id_est_civil number(5),
	nr_bi varchar2(20),
	dig_ver_bi varchar2(5),
	dt_emissao_bi date,
	dt_validade_bi date,
	cd_arq_bi number(5),
	nr_contribuinte varchar2(20),
	reparticao varchar2(100),
	nm_conjuge varchar2(200),
	conjuge_deficiente varchar2(1),
	nr_contrib_conj varchar2(20),
	naturalidade varchar2(100),
	proveniencia varchar2(100),
	cd_naciona number(5),
	-- contactos
	ds_morada1 varchar2(200),
	cd_postal1 number(5),
	cd_sub_postal1 number(5),
	ds_freguesia1 varchar2(100),
	nr_telefone1 varchar2(20),
	ds_morada2 varchar2(200),
	cd_postal2 number(5),
	cd_sub_postal2 number(5),
	ds_freguesia2 varchar2(100),
	nr_telefone2 varchar2(20),
	ds_email varchar2(100),
	nr_fax varchar2(20),
	nr_telemovel varchar2(20),
	-- dados da instituicao
	dt_ini_func_publica date,
	dt_ini_carreira date,
	nr_dias_ferias number(3),
	dt_proc_ferias date,
	cd_ingresso number(5),
	ds_ingresso varchar2(200),
	dt_ingresso date,
	cd_saida number(5),
	ds_saida varchar2(200),
	dt_saida date,
	-- vencimento
	cd_banco number(5),
	cd_balcao number(5),
	ds_balcao varchar2(100),
	nr_conta varchar2(30),
	nib varchar2(30),
	nr_cga varchar2(20),
	nr_seg_social varchar2(20),
	nr_cpme varchar2(20),
	nr_mont_est varchar2(20),
	nr_adse varchar2(20),
	dt_validade_adse date,
	nr_cofre_prov varchar2(20),
	nr_seguro varchar2(20),
	desc_irs varchar2(100),
	desc_sit_irs varchar2(100),
	subsidio_refeicao varchar2(20),
	desc_aposentacao varchar2(100),
	ordem varchar2(20),
	-- acesso ao netpa
	username_netpa varchar2(100),
	password varchar2(100)
);

create table if not exists csp.t_formacao (
	cd_funcionario number(10),
	ds_formacao varchar2(200),
	ds_entidade varchar2(200),
	dt_inicio date,
	dt_fim date
);

create table if not exists csp.t_habilit_liter (
	cd_funcionario number(10),
	cd_actual varchar2(1),
	cd_grau number(5),
	cd_curso number(5),
	ds_universidade varchar2(200),
	cd_pais number(5),
	dt_obtencao date,
	cd_class_qual number(5),
	dt_equivalencia date,
	cd_tipo varchar2(5)
);

create table if not exists csp.t_habilit_profis (
	cd_funcionario number(10),
	cd_profissao number(5),
	nm_empresa varchar2(200),
	cd_pais number(5),
	cd_rel_juridica number(5),
	dt_inicio date,
	dt_fim date
);

create table if not exists csp.t_sindicatos (
	cd_funcionario number(10),
	cd_sindicato number(5),
	nr_socio varchar2(20),
	nr_percent number(5,2),
	cd_desconto number(5),
	cd_pagamento varchar2(5),
	dt_inicio date,
	dt_fim date
);
