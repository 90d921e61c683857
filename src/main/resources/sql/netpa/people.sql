-- Pessoas (H2 em modo Oracle): candidatos (css), docentes das
-- turmas e sumarios (csd) e pautas (lnd). As tabelas de funcionarios (csp) estao em csp.sql.

create schema if not exists siges;
create schema if not exists css;
create schema if not exists csd;
create schema if not exists lnd;
create schema if not exists cse;

-- Os individuos e as fotografias estao em cse.sql; as tabelas de codigos de siges que as consultas
-- leem (estado civil, arquivo do BI, nacionalidade, codigo postal, banco, instituicao, departamento)
-- estao em siges.sql.

-- Candidatos, por ano lectivo; cd_trabalho, cd_apto_condicional e cd_flag_ins sao S ou N
create table if not exists css.t_candidatos (
	cd_lectivo varchar2(10) not null,
	cd_candidato number(10) not null,
	id_individuo number(10),
	nm_candidato varchar2(200),
	nm_pai varchar2(200),
	nm_mae varchar2(200),
	dt_nascimento date,
	cd_sexo varchar2(1),
	nr_bi varchar2(20),
	dt_emissao_bi date,
	cd_arq_bi number(5),
	nr_contrib varchar2(20),
	cd_naciona number(5),
	ds_morada varchar2(200),
	cd_postal number(5),
	cd_sub_pos number(5),
	ds_email varchar2(100),
	nr_telefone varchar2(20),
	nr_telemovel varchar2(20),
	dt_candidatura date,
	cd_acesso number(5),
	cd_situacao number(5),
	cd_trabalho varchar2(1),
	nr_entrevista varchar2(20),
	nr_desempate varchar2(20),
	ds_observacoes varchar2(1000),
	cd_apto_condicional varchar2(1),
	cd_flag_ins varchar2(1),
	username varchar2(100),
	password varchar2(100),
	primary key (cd_lectivo, cd_candidato)
);

-- Regimes de acesso e situacoes de uma candidatura
create table if not exists css.t_tbacesso (
	cd_acesso number(5) primary key,
	ds_acesso varchar2(200)
);

create table if not exists css.t_tbsituacao (
	cd_situacao number(5) primary key,
	ds_situacao varchar2(200)
);

-- Estados dos sumarios (StatusSumariosOracleHome)
create table if not exists csd.t_tbstasumarios (
	cd_sta_sum number(3) primary key,
	ds_sta_sum varchar2(200),
	cd_publica varchar2(1),
	protegido varchar2(1)
);

-- Sumarios das aulas: as colunas que as consultas dos horarios (csh) leem
create table if not exists csd.t_sumarios_aulas (
	cd_sumario number(10) primary key,
	cd_estado number(3),
	titulo varchar2(200),
	descricao varchar2(4000)
);
alter table csd.t_sumarios_aulas add column if not exists hora_inicial number(5);
alter table csd.t_sumarios_aulas add column if not exists hora_final number(5);
alter table csd.t_sumarios_aulas add column if not exists numero_alunos number(5);
alter table csd.t_sumarios_aulas add column if not exists numero_aula number(5);
alter table csd.t_sumarios_aulas add column if not exists cd_tipo_aula varchar2(5);
alter table csd.t_sumarios_aulas add column if not exists identificador varchar2(200);
alter table csd.t_sumarios_aulas add column if not exists keyword varchar2(200);
alter table csd.t_sumarios_aulas add column if not exists bibliografia varchar2(4000);
alter table csd.t_sumarios_aulas add column if not exists link_aula varchar2(500);
alter table csd.t_sumarios_aulas add column if not exists dt_limite_lanc date;
alter table csd.t_sumarios_aulas add column if not exists cd_docente number(10);
alter table csd.t_sumarios_aulas add column if not exists cd_discip number(10);
alter table csd.t_sumarios_aulas add column if not exists cd_func_ext_dt_lim number(10);
alter table csd.t_sumarios_aulas add column if not exists obs_ext_dt_lim varchar2(2000);
alter table csd.t_sumarios_aulas add column if not exists nr_presencas number(5);

-- Pautas dos docentes: uma epoca de avaliacao (cd_gru_ava, cd_avalia) de uma turma de uma disciplina;
-- cd_pauta_lancada e S depois de as notas serem lancadas
create table if not exists lnd.t_pautas (
	cd_pauta number(10) primary key,
	cd_lectivo varchar2(10),
	cd_duracao varchar2(5),
	cd_discip number(10),
	cd_turma varchar2(20),
	cd_curso_turma number(10),
	cd_curso_pauta number(10),
	cd_gru_ava number(10),
	cd_avalia number(10),
	dt_avalia date,
	cd_melhoria varchar2(1),
	cd_local_exame number(5),
	cd_docente number(10),
	cd_mostra_melhorias varchar2(1),
	dt_importacao date,
	cd_pauta_lancada varchar2(1),
	dt_expiracao date,
	dt_disponivel date,
	codigo_seg_pauta varchar2(50),
	dat_lanc_notas date
);

-- Os alunos de cada pauta, com a nota, a data e o estado da avaliacao
create table if not exists lnd.t_alunos_pauta (
	cd_pauta number(10) not null,
	cd_curso number(10) not null,
	cd_aluno number(10) not null,
	nr_nota number(5,2),
	dt_nota date,
	cd_sta_epo number(3),
	cd_status number(3),
	cd_importar_aluno varchar2(1),
	nia varchar2(20),
	melhoria varchar2(1),
	cd_turma varchar2(20),
	primary key (cd_pauta, cd_curso, cd_aluno)
);

-- Configuracao do lancamento de pautas (ConfiguracaoOracleHome)
create table if not exists lnd.t_config_lnd (
	mostrar_tipo_aluno varchar2(1),
	imp_pauta_se_lancada varchar2(1),
	alterar_datas varchar2(1),
	nota_minima_impressao number(5,2),
	doc_escolhe_nota_min_imp varchar2(1),
	existe_nota_minima_impressao varchar2(1),
	activar_seguranca_pautas varchar2(1),
	sta_epo_aviso number(3)
);

