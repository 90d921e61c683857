-- Tabelas gerais da base de dados academica (model/siges/dao), em H2 no modo Oracle: instituicoes,
-- departamentos, codigos postais, naturalidades, nacionalidades, proveniencia, habilitacoes,
-- profissoes, bancos e as listas da ficha do aluno. So as colunas que o SQL do codigo usa. Uma tabela
-- que o ficheiro de outro modulo tambem cria ganha aqui so as colunas que lhe faltarem.

create schema if not exists siges;

create table if not exists siges.t_tbinstituic (
	cd_instituic number(5) primary key,
	ds_instituic varchar2(200),
	ds_inst_abr varchar2(50),
	cd_publico varchar2(1)
);
alter table siges.t_tbinstituic add column if not exists ds_instituic varchar2(200);
alter table siges.t_tbinstituic add column if not exists ds_inst_abr varchar2(50);
alter table siges.t_tbinstituic add column if not exists cd_publico varchar2(1);

create table if not exists siges.t_tbdepart (
	cd_depart number(5) primary key,
	ds_depart varchar2(200),
	cd_publico varchar2(1)
);
alter table siges.t_tbdepart add column if not exists ds_depart varchar2(200);
alter table siges.t_tbdepart add column if not exists cd_publico varchar2(1);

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
alter table siges.t_tbnaciona add column if not exists ds_pais varchar2(100);
alter table siges.t_tbnaciona add column if not exists iso varchar2(3);

-- Naturalidades: distritos, concelhos e freguesias (cd_distrito e cd_concelho guardam o cd_natural
-- do distrito e do concelho a que pertencem) e paises (cd_natural a partir de 500000)
create table if not exists siges.t_tbnatural (
	cd_natural number(8) primary key,
	ds_natural varchar2(100),
	cd_distrito number(8),
	cd_concelho number(8)
);
alter table siges.t_tbnatural add column if not exists ds_natural varchar2(100);
alter table siges.t_tbnatural add column if not exists cd_distrito number(8);
alter table siges.t_tbnatural add column if not exists cd_concelho number(8);

-- desconhecido = 'S': o codigo postal usado quando o verdadeiro nao e conhecido
create table if not exists siges.t_tbpostais (
	cd_postal varchar2(4),
	cd_sub_pos varchar2(3),
	ds_postal varchar2(100),
	desconhecido varchar2(1)
);
alter table siges.t_tbpostais add column if not exists ds_postal varchar2(100);
alter table siges.t_tbpostais add column if not exists desconhecido varchar2(1);

create table if not exists siges.t_tbentbanc (
	cd_ent_banc number(6) primary key,
	ds_ent_banc varchar2(100),
	ds_abr_ent_banc varchar2(20)
);
alter table siges.t_tbentbanc add column if not exists ds_abr_ent_banc varchar2(20);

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
alter table siges.t_tbtipos_id add column if not exists ds_tipo_id varchar2(100);
alter table siges.t_tbtipos_id add column if not exists dt_emis_obr varchar2(1);
alter table siges.t_tbtipos_id add column if not exists dt_val_obr varchar2(1);
alter table siges.t_tbtipos_id add column if not exists arq_id_obr varchar2(1);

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

-- Tabelas de outros modulos que o SQL deste usa (so as colunas que usa; se o modulo ja as criou,
-- juntam-se as colunas que faltem)
create schema if not exists cse;
create schema if not exists csh;

create table if not exists cse.t_tbgraus_curso (
	cd_grau number(5),
	ds_grau varchar2(100),
	tipo_grau varchar2(1)
);
alter table cse.t_tbgraus_curso add column if not exists cd_grau number(5);
alter table cse.t_tbgraus_curso add column if not exists ds_grau varchar2(100);
alter table cse.t_tbgraus_curso add column if not exists tipo_grau varchar2(1);

-- Em Oracle, o sinonimo publico de cse.t_tbgraus_curso (aqui uma vista: o H2 nao deixa alterar uma
-- tabela com sinonimo)
create or replace view tbgraus_curso as select cd_grau, ds_grau from cse.t_tbgraus_curso;

create table if not exists cse.t_cursos (
	cd_curso number(6),
	cd_instituic number(5)
);
alter table cse.t_cursos add column if not exists cd_curso number(6);
alter table cse.t_cursos add column if not exists cd_instituic number(5);

create table if not exists cse.t_inscri (
	cd_lectivo varchar2(10),
	cd_curso number(6),
	cd_aluno number(10),
	cd_discip number(10)
);
alter table cse.t_inscri add column if not exists cd_lectivo varchar2(10);
alter table cse.t_inscri add column if not exists cd_curso number(6);
alter table cse.t_inscri add column if not exists cd_aluno number(10);
alter table cse.t_inscri add column if not exists cd_discip number(10);

create table if not exists cse.t_turmas_unicas (
	cd_lectivo varchar2(10),
	cd_duracao varchar2(5),
	tipo_turma varchar2(5),
	turma_unica varchar2(20),
	cd_regime varchar2(5),
	cd_curso number(6)
);
alter table cse.t_turmas_unicas add column if not exists cd_lectivo varchar2(10);
alter table cse.t_turmas_unicas add column if not exists cd_duracao varchar2(5);
alter table cse.t_turmas_unicas add column if not exists tipo_turma varchar2(5);
alter table cse.t_turmas_unicas add column if not exists turma_unica varchar2(20);
alter table cse.t_turmas_unicas add column if not exists cd_regime varchar2(5);
alter table cse.t_turmas_unicas add column if not exists cd_curso number(6);

-- As aulas do horario (tipo_horario R: de referencia, S: de um dia), com a instituicao, o ano lectivo,
-- o docente, a disciplina, o curso e a turma
create table if not exists csh.t_aulas (
	cd_instituic number(5),
	cd_lectivo varchar2(10),
	cd_docente number(10),
	cd_discip number(10),
	cd_curso number(5),
	cd_turma varchar2(20),
	tipo_horario varchar2(1)
);
alter table csh.t_aulas add column if not exists cd_instituic number(5);
alter table csh.t_aulas add column if not exists cd_lectivo varchar2(10);
alter table csh.t_aulas add column if not exists cd_docente number(10);
alter table csh.t_aulas add column if not exists cd_discip number(10);
alter table csh.t_aulas add column if not exists cd_curso number(5);
alter table csh.t_aulas add column if not exists cd_turma varchar2(20);
alter table csh.t_aulas add column if not exists tipo_horario varchar2(1);
