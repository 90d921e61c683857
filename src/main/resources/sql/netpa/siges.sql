-- Tabelas gerais da base de dados academica (model/siges/dao), em H2 no modo Oracle: instituicoes,
-- departamentos, codigos postais, naturalidades, nacionalidades, proveniencia, habilitacoes,
-- profissoes, bancos e as listas da ficha do aluno. So as colunas que o SQL do codigo usa.

create schema if not exists siges;

create table if not exists siges.t_assoc_depart_inst (
	cd_depart number(5),
	cd_instituic number(5)
);

create table if not exists siges.t_tbest_civil (
	id_est_civil number(3) primary key,
	ds_est_civil varchar2(60),
	cd_publico varchar2(1)
);

create table if not exists siges.t_tbgrupo_prof (
	cd_grupo_prof number(5) primary key,
	ds_grupo_prof varchar2(200),
	activo varchar2(1),
	publico varchar2(1)
);

create table if not exists siges.t_tbprofissoes (
	cd_profissao number(6) primary key,
	ds_profissao varchar2(200),
	cd_publico varchar2(1)
);

create table if not exists siges.t_assoc_prof_grupo (
	cd_profissao number(6),
	cd_grupo_prof number(5)
);

-- tipo: tipo de ensino (2 = ensino superior)
create table if not exists siges.t_tbhabilitacoes (
	cd_habilitacao number(5) primary key,
	ds_habilitacao varchar2(200),
	tipo number(2),
	cd_grau number(5),
	publico varchar2(1)
);

-- Instituicoes de proveniencia e os seus cursos; cd_tipo_ensino: 1 secundario, 2 superior
create table if not exists siges.t_tbinst_prov (
	cd_instituicao number(6) primary key,
	ds_instituicao varchar2(200),
	cd_tipo_ensino number(2)
);

create table if not exists siges.t_tbcursos_prov (
	cd_curso number(6) primary key,
	ds_curso varchar2(200),
	cd_oficial varchar2(20),
	cd_grau number(5)
);

create table if not exists siges.t_assoc_curso_inst_prov (
	cd_curso number(6),
	cd_instituicao number(6)
);

create table if not exists siges.t_tbnaciona (
	cd_naciona number(6) primary key,
	ds_pais varchar2(100)
);
alter table siges.t_tbnaciona add column if not exists iso varchar2(3);

-- Naturalidades: distritos, concelhos e freguesias (cd_distrito e cd_concelho guardam o cd_natural
-- do distrito e do concelho a que pertencem) e paises (cd_natural a partir de 500000)
create table if not exists siges.t_tbnatural (
	cd_natural number(8) primary key,
	ds_natural varchar2(100),
	cd_distrito number(8),
	cd_concelho number(8)
);

-- desconhecido = 'S': o codigo postal usado quando o verdadeiro nao e conhecido
create table if not exists siges.t_tbpostais (
	cd_postal varchar2(4),
	cd_sub_pos varchar2(3),
	ds_postal varchar2(100),
	desconhecido varchar2(1)
);

create table if not exists siges.t_tbentbanc (
	cd_ent_banc number(6) primary key,
	ds_ent_banc varchar2(100),
	ds_abr_ent_banc varchar2(20)
);

create table if not exists siges.t_tbtipo_def (
	cd_tipo_def number(3) primary key,
	ds_tipo_def varchar2(100)
);

create table if not exists siges.t_tbapoio_def (
	cd_apoio_def number(3) primary key,
	ds_apoio_def varchar2(100)
);

create table if not exists siges.t_tbarq_bi (
	cd_arq_bi number(5) primary key,
	ds_arq_bi varchar2(100)
);

-- dt_emis_obr, dt_val_obr, arq_id_obr: 'S' quando a data de emissao, a data de validade ou o arquivo
-- sao obrigatorios
create table if not exists siges.t_tbtipos_id (
	cd_tipo_id number(3) primary key,
	ds_tipo_id varchar2(100),
	dt_emis_obr varchar2(1),
	dt_val_obr varchar2(1),
	arq_id_obr varchar2(1)
);

create table if not exists siges.t_tbciclos (
	cd_ciclo varchar2(10),
	cd_idioma varchar2(5),
	ds_ciclo varchar2(100),
	cd_grau number(5)
);

create table if not exists siges.t_assoc_ciclo_plano (
	cd_ciclo varchar2(10),
	cd_curso number(6),
	cd_plano number(6),
	cd_ramo number(6),
	ano_curricular number(2)
);

create table if not exists siges.t_parametros (
	cd_programa varchar2(10) primary key,
	nome_cliente varchar2(200)
);

-- Em Oracle, a vista do dicionario de dados com os jobs do utilizador
create table if not exists user_jobs (
	job number(10),
	what varchar2(4000),
	broken varchar2(1),
	failures number(5),
	last_date date,
	next_date date
);

create schema if not exists cse;
create schema if not exists csh;

-- Em Oracle, o sinonimo publico de cse.t_tbgraus_curso (aqui uma vista: o H2 nao deixa alterar uma
-- tabela com sinonimo)
create or replace view tbgraus_curso as select cd_grau, ds_grau from cse.t_tbgraus_curso;

