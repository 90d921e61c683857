-- Inscricoes em exames (SIE): as inscricoes dos alunos nas epocas de avaliacao das disciplinas e os
-- estados dessas inscricoes. As epocas (cse.t_tbepoava) e as disciplinas estao em cse.sql.
create schema if not exists cse;

-- Estados de uma inscricao em exame (ex: P pendente, V validada)
create table if not exists cse.t_tbsta_insc_exame (
	cd_sta_insc_exame varchar2(5) primary key,
	ds_sta_insc_exame varchar2(200)
);

-- Uma inscricao de um aluno num exame: a disciplina do ano lectivo e periodo (cd_lectivo, cd_duracao)
-- na epoca (cd_gru_ava, cd_avalia), feita no ano lectivo e periodo cd_lect_insc, cd_dur_insc
create table if not exists cse.t_insc_exame (
	cd_lectivo varchar2(200),
	cd_duracao varchar2(200),
	cd_curso number(10),
	cd_aluno number(10),
	cd_discip number(10),
	cd_gru_ava number(10),
	cd_avalia number(10),
	dt_inscricao date,
	cd_sta_insc_exame varchar2(5),
	justificacao varchar2(4000),
	cd_func_recusou number(10),
	cd_lect_insc varchar2(200),
	cd_dur_insc varchar2(200),
	cd_turma varchar2(20),
	config_id varchar2(200),
	primary key (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_gru_ava, cd_avalia)
);
