-- Cursos, planos de estudo, disciplinas, alunos, inscricoes e avaliacoes (model/cse), em H2 no modo
-- Oracle. So as tabelas e colunas que o SQL do codigo usa. Algumas tabelas sao tambem usadas por
-- outros modulos: cada uma vem com todas as colunas que estes declaram, e cada coluna deste modulo
-- tambem num "alter table ... add column if not exists", para que a ordem dos ficheiros nao conte.

create schema if not exists cse;
create schema if not exists web_cse;
create schema if not exists siges;

-- Anos lectivos (cd_lectivo, ex: 201011) e os seus periodos
create table if not exists cse.t_tblectivo (
	cd_lectivo varchar2(200) primary key,
	ds_lectivo varchar2(200),
	-- S no ano lectivo corrente e no ano lectivo em que as inscricoes estao abertas
	cd_actual varchar2(1),
	cd_actual_ins varchar2(1)
);

create table if not exists cse.t_tbduracao (
	cd_duracao varchar2(200) primary key,
	ds_duracao varchar2(200)
);

create table if not exists cse.t_tbperiodolectivo (
	cd_lectivo varchar2(200),
	cd_duracao varchar2(200),
	dt_inicio date,
	dt_fim date,
	primary key (cd_lectivo, cd_duracao)
);

-- Cursos, graus, planos e ramos
create table if not exists cse.t_tbgraus_curso (
	cd_grau number(5),
	ds_grau varchar2(100),
	ds_abrev_grau varchar2(50),
	protegido varchar2(1),
	cd_activo varchar2(1),
	tipo_grau varchar2(1)
);

create table if not exists cse.t_cursos (
	cd_curso number(10) primary key,
	nm_curso varchar2(200),
	nm_cur_abr varchar2(50),
	cd_instituic number(10),
	cd_grau1 number(5),
	cd_grau2 number(5),
	cd_activo varchar2(1),
	cd_publico varchar2(1),
	cd_bolonha varchar2(1),
	home_page varchar2(200),
	cd_per_ins varchar2(200),
	cd_tab_pre number(5),
	cod_oficial varchar2(20),
	cd_depart number(5)
);

-- cd_org_curso: A, organizado por anos curriculares; C, por creditos
create table if not exists cse.t_planos (
	cd_curso number(10),
	cd_plano number(10),
	nm_plano varchar2(200),
	cd_activo varchar2(1),
	cd_org_curso varchar2(1),
	ds_formula varchar2(400),
	primary key (cd_curso, cd_plano)
);

-- O ramo 0 e o ramo comum do plano
create table if not exists cse.t_ramos (
	cd_curso number(10),
	cd_plano number(10),
	cd_ramo number(10),
	nm_ramo varchar2(200),
	cd_activo varchar2(1),
	primary key (cd_curso, cd_plano, cd_ramo)
);

-- Numero maximo de inscricoes e ECTS minimos e maximos do plano (tabela de prescricoes)
create table if not exists cse.t_presc_plano (
	id_presc_plano number(10),
	nr_max_insc number(10),
	nr_min_ects number(12,2),
	nr_max_ects number(12,2),
	cd_curso number(10),
	cd_plano number(10),
	primary key (id_presc_plano)
);

-- Disciplinas e o seu lugar nos planos
create table if not exists cse.t_tbdiscip (
	cd_discip number(10) primary key,
	ds_discip varchar2(200),
	ds_abrev varchar2(50),
	cd_depart number(5),
	cd_instituic number(10),
	cd_activa varchar2(1),
	home_page varchar2(200),
	-- S quando a ficha da unidade curricular esta publicada
	has_fuc varchar2(1)
);

create table if not exists cse.t_tbareas (
	cd_area number(5) primary key,
	ds_area varchar2(200)
);

-- Os totais de creditos de um aluno por area cientifica (e ciclo; sem ciclo: todos), calculados
-- (automatico = 'S') ou lancados
create table if not exists cse.t_tot_ects_areas (
	cd_curso number(10),
	cd_aluno number(10),
	cd_area number(5),
	ciclo varchar2(1),
	total number(6,2),
	automatico varchar2(1),
	dt_actualizacao date,
	username varchar2(100),
	perc_completo varchar2(10),
	ects_obrig number(6,2),
	ects_opcao number(6,2),
	num_uc number(5),
	ects_min number(6,2),
	ects_max number(6,2)
);

-- Grupos de opcao e as disciplinas de cada grupo, por conjunto
create table if not exists cse.t_tbgrupos (
	cd_grupo number(5) primary key,
	ds_grupo varchar2(200)
);

create table if not exists cse.t_opcoes (
	cd_grupo number(5),
	cd_discip number(10),
	nr_conjunto number(5),
	ds_conjunto varchar2(200),
	nr_credito number(6,2),
	cd_duracao varchar2(200),
	primary key (cd_grupo, cd_discip)
);

-- Uma disciplina num ramo de um plano: ano curricular, periodo, grupo de opcao, area cientifica,
-- creditos e horas por tipo de aula (cd_*: S quando a disciplina tem esse tipo de aula)
create table if not exists cse.t_plandis (
	cd_curso number(10),
	cd_plano number(10),
	cd_ramo number(10),
	cd_discip number(10),
	cd_a_s_cur number(3),
	cd_duracao varchar2(200),
	cd_dur_inscricao varchar2(200),
	cd_tip_dis number(3),
	cd_grupo number(5),
	cd_area number(5),
	ciclo varchar2(1),
	cd_activa varchar2(1),
	cd_publico varchar2(1),
	nr_credito number(6,2),
	nr_cre_eur number(6,2),
	nr_coefici number(6,2),
	cd_obrigat varchar2(1),
	cd_ordem number(5),
	cd_adianta varchar2(1),
	cd_nuclear varchar2(1),
	cd_estagio varchar2(1),
	cd_projecto varchar2(1),
	hr_teorica number(6,2),
	hr_teo_pra number(6,2),
	hr_prat_lab number(6,2),
	hr_tbr_cmp number(6,2),
	hr_seminar number(6,2),
	hr_estag number(6,2),
	hr_orient_tut number(6,2),
	hr_outra number(6,2),
	hr_laborat number(6,2),
	hr_max_fal number(6,2),
	tot_hr_trabalho number(6,2),
	tot_hr_dedicadas number(6,2),
	tot_hr_contacto number(6,2),
	cd_teorica varchar2(1),
	cd_teo_pra varchar2(1),
	cd_prat_lab varchar2(1),
	cd_tbr_cmp varchar2(1),
	cd_seminar varchar2(1),
	cd_estag varchar2(1),
	cd_orient_tut varchar2(1),
	cd_outra varchar2(1),
	cd_laborat varchar2(1),
	primary key (cd_curso, cd_plano, cd_ramo, cd_discip)
);

-- Creditos minimos e maximos de cada area cientifica por ciclo (T: todos os ciclos)
create table if not exists cse.t_plan_area (
	cd_curso number(10),
	cd_plano number(10),
	cd_ramo number(10),
	cd_area number(5),
	ciclo varchar2(1),
	nr_min_cre number(6,2),
	nr_max_cre number(6,2),
	primary key (cd_curso, cd_plano, cd_ramo, cd_area, ciclo)
);

-- Precedencias e equivalencias de uma disciplina num ramo, por conjunto
create table if not exists cse.t_precedencias (
	cd_curso number(10),
	cd_plano number(10),
	cd_ramo number(10),
	cd_discip number(10),
	nr_conjunt number(5),
	cd_cur_pre number(10),
	cd_pla_pre number(10),
	cd_ram_pre number(10),
	cd_dis_pre number(10),
	cd_tipo number(3),
	primary key (cd_curso, cd_plano, cd_ramo, cd_discip, nr_conjunt, cd_dis_pre)
);

create table if not exists cse.t_equivalencias (
	cd_curso number(10),
	cd_plano number(10),
	cd_ramo number(10),
	cd_discip number(10),
	nr_conjunt number(5),
	cd_cur_equ number(10),
	cd_pla_equ number(10),
	cd_ram_equ number(10),
	cd_dis_equ number(10),
	nr_pondera number(6,2),
	primary key (cd_curso, cd_plano, cd_ramo, cd_discip, nr_conjunt, cd_dis_equ)
);

-- Regras para terminar o curso (por ciclo; T: o curso todo): cd_tipo MIN, MAX ou outro (um valor a
-- atingir). O valor de cada item para um aluno esta em t_fcurso_aluno.
create table if not exists cse.t_controlo_fcurso (
	cd_curso number(10),
	cd_plano number(10),
	cd_ramo number(10),
	ciclo varchar2(1),
	cd_item number(5),
	cd_tipo varchar2(10),
	vl_valor number(10,2),
	primary key (cd_curso, cd_plano, cd_ramo, ciclo, cd_item)
);

create table if not exists cse.t_fcurso_aluno (
	cd_curso number(10),
	cd_aluno number(10),
	ciclo varchar2(1),
	cd_item number(5),
	vl_aluno number(10,2),
	primary key (cd_curso, cd_aluno, ciclo, cd_item)
);

-- Regras de inscricao e de transicao de ano, por ano curricular e periodo: cd_tipo e o tipo de
-- servico das regras (TIPO_APP); nr_ano_agrav, o ano de agravamento. O valor de cada item para um
-- aluno num ano lectivo esta em t_items_aluno.
create table if not exists cse.t_controlo_items (
	cd_curso number(10),
	cd_plano number(10),
	cd_ramo number(10),
	cd_a_s_cur number(3),
	cd_duracao varchar2(200),
	cd_item number(5),
	cd_index number(5),
	ds_item varchar2(200),
	cd_tipo varchar2(10),
	cd_tipo_item varchar2(10),
	vl_valor number(10,2),
	nr_ano_agrav number(3),
	primary key (cd_curso, cd_plano, cd_ramo, cd_a_s_cur, cd_duracao, cd_item, cd_index)
);

create table if not exists cse.t_items_aluno (
	cd_lectivo varchar2(200),
	cd_curso number(10),
	cd_aluno number(10),
	cd_item number(5),
	cd_index number(5),
	vl_aluno number(10,2),
	primary key (cd_lectivo, cd_curso, cd_aluno, cd_item, cd_index)
);

-- Alunos (os dados pessoais estao no individuo) e a sua situacao
create table if not exists cse.t_tbsituacao (
	cd_situacao number(3) primary key,
	ds_situacao varchar2(200),
	-- S quando a situacao deixa o aluno usar os servicos
	acesso_web varchar2(1)
);

create table if not exists cse.t_alunos (
	cd_curso number(10),
	cd_aluno number(10),
	protegido varchar2(1),
	id_individuo number(10),
	cd_situacao number(3),
	nr_telefone varchar2(20),
	nr_telemovel varchar2(20),
	ds_morada varchar2(200),
	cd_postal varchar2(20),
	username_netpa varchar2(100),
	ds_password varchar2(100),
	ds_observ varchar2(400),
	nr_nota_fin number(5,2),
	nr_nota_mel number(5,2),
	primary key (cd_curso, cd_aluno)
);
alter table cse.t_alunos add column if not exists cd_autoriz varchar2(1);

-- O historico do aluno: uma linha por ano lectivo, com o plano, o ramo, o ano curricular e os totais
-- de disciplinas e creditos
create table if not exists cse.t_histalun (
	cd_lectivo varchar2(200),
	cd_curso number(10),
	cd_aluno number(10),
	cd_act_cse varchar2(1),
	cd_a_s_cur number(10),
	cd_plano number(10),
	cd_ramo number(10),
	cd_regime varchar2(10),
	cd_acesso varchar2(10),
	ciclo varchar2(1),
	dt_matricula date,
	cd_local number(5),
	cd_sit_bolsa number(3),
	dt_req_bolsa date,
	dt_resp_bolsa date,
	nr_assoc_soc varchar2(20),
	nr_dis_ins number(5),
	nr_dis_apr number(5),
	nr_dis_rep number(5),
	nr_cre_ins number(8,2),
	nr_cre_apr number(8,2),
	nr_cre_rep number(8,2),
	nr_cre_eur_ins number(8,2),
	nr_cre_eur_apr number(8,2),
	nr_cre_eur_rep number(8,2),
	primary key (cd_lectivo, cd_curso, cd_aluno)
);

-- As situacoes da bolsa de um ano do historico (cd_sit_bolsa)
create table if not exists cse.t_tbsit_bolsa (
	cd_sit_bolsa number(3) primary key,
	ds_sit_bolsa varchar2(200)
);

-- Os periodos de cada ano do historico
create table if not exists cse.t_hist_periodos (
	cd_lectivo varchar2(200),
	cd_curso number(10),
	cd_aluno number(10),
	cd_duracao varchar2(200),
	primary key (cd_lectivo, cd_curso, cd_aluno, cd_duracao)
);

-- Estados das inscricoes (ex: 1 inscrito, 3 aprovado, 5 anulado)
create table if not exists cse.t_tbstatus (
	cd_status number(3) primary key,
	ds_status varchar2(200),
	cd_publica varchar2(1)
);

-- As inscricoes do aluno nas disciplinas (cd_cur_dis, cd_pla_dis, cd_ram_dis: o curso, plano e ramo
-- da disciplina)
create table if not exists cse.t_inscri (
	cd_lectivo varchar2(200),
	cd_curso number(10),
	cd_aluno number(10),
	cd_discip number(10),
	cd_duracao varchar2(200),
	cd_status number(3),
	cd_cur_dis number(10),
	cd_pla_dis number(10),
	cd_ram_dis number(10),
	cd_a_s_cur number(3),
	cd_tip_dis number(3),
	cd_tip_ins varchar2(10),
	dt_inscri date,
	nr_nota_fim number(5,2),
	cd_turma_t varchar2(20),
	cd_turma_tp varchar2(20),
	cd_turma_p varchar2(20),
	cd_turma_l varchar2(20)
);

-- Epocas de avaliacao e estados das notas em cada epoca
create table if not exists cse.t_tbepoava (
	cd_gru_ava number(10),
	cd_avalia number(10),
	ds_avalia varchar2(200),
	cd_emolume number(10),
	cd_emol_est number(10),
	cd_publica varchar2(1),
	cd_melhoria varchar2(1),
	emol_unico varchar2(1),
	anula_web varchar2(1),
	cd_validacao_web varchar2(1),
	cd_revisao_nota varchar2(1),
	primary key (cd_gru_ava, cd_avalia)
);
-- S quando a inscricao validada numa epoca pode ser anulada na web (SIE); a validacao na web e a
-- revisao de notas na epoca, que a edicao da epoca (SIEEPOCAS/2) altera
alter table cse.t_tbepoava add column if not exists anula_web varchar2(1);
alter table cse.t_tbepoava add column if not exists cd_validacao_web varchar2(1);
alter table cse.t_tbepoava add column if not exists cd_revisao_nota varchar2(1);

create table if not exists cse.t_tbstaepo (
	cd_sta_epo number(3) primary key,
	ds_sta_epo varchar2(200),
	cd_publica varchar2(1)
);

-- As notas dos alunos em cada avaliacao (epoca) de cada disciplina
create table if not exists cse.t_avaluno (
	cd_lectivo varchar2(200),
	cd_curso number(10),
	cd_aluno number(10),
	cd_discip number(10),
	cd_duracao varchar2(200),
	cd_gru_ava number(10),
	cd_avalia number(10),
	cd_turma varchar2(20),
	nr_avalia number(5,2),
	dt_avalia date,
	cd_sta_epo number(3),
	cd_status number(3),
	validada varchar2(1),
	primary key (cd_lectivo, cd_curso, cd_aluno, cd_discip, cd_duracao, cd_gru_ava, cd_avalia)
);

-- As epocas de avaliacao de cada turma de uma disciplina, com a data do exame
create table if not exists cse.t_avaturma (
	cd_lectivo varchar2(200),
	cd_curso number(10),
	cd_discip number(10),
	cd_duracao varchar2(200),
	cd_turma varchar2(20),
	cd_gru_ava number(10),
	cd_avalia number(10),
	dt_exame date,
	dt_ini_inscri date,
	dt_fim_inscri date,
	primary key (cd_lectivo, cd_curso, cd_discip, cd_duracao, cd_turma, cd_gru_ava, cd_avalia)
);

-- Turmas das disciplinas e turmas unicas (as turmas de varias disciplinas dadas em conjunto)
create table if not exists cse.t_turmas (
	cd_lectivo varchar2(200),
	cd_duracao varchar2(200),
	cd_discip number(10),
	cd_turma varchar2(20),
	cd_curso number(10),
	cd_a_s_cur number(3),
	cd_regime varchar2(5),
	nr_max_alu number(5),
	nr_min_alu number(5),
	turma_unica varchar2(20),
	primary key (cd_lectivo, cd_duracao, cd_discip, cd_turma)
);

create table if not exists cse.t_turmas_unicas (
	cd_lectivo varchar2(10),
	cd_duracao varchar2(5),
	tipo_turma varchar2(5),
	turma_unica varchar2(20),
	cd_regime varchar2(5),
	cd_curso number(6),
	cd_discip number(10),
	nm_turma_unica varchar2(200),
	cd_docente number(10)
);

-- Listas da ficha do aluno e da exportacao de dados
create table if not exists cse.t_tbqualita (
	cd_qualita number(3) primary key,
	ds_qualita varchar2(200)
);

create table if not exists cse.t_tbsit_prof (
	cd_sit_prof number(3) primary key,
	ds_sit_prof varchar2(200)
);

-- Documentos guardados para o aluno num ano lectivo (ex: o comprovativo das turmas)
create table if not exists cse.t_documentos_aluno (
	cd_lectivo varchar2(200),
	cd_curso number(10),
	cd_aluno number(10),
	cd_documento number(5),
	documento blob,
	primary key (cd_lectivo, cd_curso, cd_aluno, cd_documento)
);

-- Configuracao do CSE (uma linha)
create table if not exists cse.t_config_cse (
	ins_mel_corresp varchar2(1),
	mostra_nota_nao_vald_list varchar2(1),
	vagas_exclusivas varchar2(1),
	activar_tipalu_discip_atr varchar2(1),
	tipalu_discip_atrasada number(5),
	maximo_inscritos number(5),
	proc_presc_sit_alu varchar2(1),
	vald_corresp varchar2(1),
	modo_esc_tunica varchar2(1),
	esc_ord_tunicas varchar2(1),
	esc_ord_tunicas_per varchar2(1)
);
-- A linha da configuracao: notas na pauta so quando validadas, sem inscricao em melhorias por
-- correspondencia
insert into cse.t_config_cse (ins_mel_corresp, mostra_nota_nao_vald_list)
	select 'N', 'S' from dual where not exists (select 1 from cse.t_config_cse);

-- Pedidos de revisao de nota: estados, tipos e os pedidos
create table if not exists web_cse.t_tbest_revisao (
	cd_estado number(3) primary key,
	ds_estado varchar2(200)
);

create table if not exists web_cse.t_tbtipos_revisao (
	cd_tipo number(3) primary key,
	ds_tipo varchar2(200),
	cd_emolume number(10)
);

create table if not exists web_cse.t_pedidos_revisao (
	nr_pedido number(10),
	cd_lectivo varchar2(200),
	cd_curso number(10),
	cd_aluno number(10),
	cd_duracao varchar2(200),
	cd_gru_ava number(10),
	cd_avalia number(10),
	cd_discip number(10),
	nr_nota_org number(5,2),
	dt_nota date,
	dt_pedido date,
	justificacao varchar2(4000),
	cd_estado number(3),
	cd_tipo number(3),
	cd_docente number(10),
	parecer varchar2(4000),
	nr_nota_rev number(5,2),
	dt_conclusao date,
	-- S depois de a nota revista passar para a avaliacao do aluno
	cd_exportado varchar2(1),
	primary key (nr_pedido, cd_lectivo)
);

create sequence if not exists web_cse.s_pedidos_revisao;

-- Os estados e o tipo de pedido que o codigo nomeia (EstadosPedidoRevisaoData, TiposRevisaoData)
merge into web_cse.t_tbest_revisao key (cd_estado) values (1, 'Em apreciação'), (2, 'Em avaliação'), (3, 'Concluído'),
	(4, 'Rejeitado'), (5, 'Expirado');
merge into web_cse.t_tbtipos_revisao (cd_tipo, ds_tipo) key (cd_tipo) values (1, 'Revisão de nota');

-- Tabelas de siges que este modulo le: o individuo (nome e email do aluno), a fotografia, as
-- instituicoes e os departamentos (com as colunas que os outros modulos declaram)
create table if not exists siges.t_individuo (
	id_individuo number(10) primary key,
	nm_completo varchar2(200),
	email varchar2(200),
	dt_nascimento date
);

create table if not exists siges.t_fotografias (
	id number(10) primary key,
	fotografia blob,
	fotografia_pendente blob,
	estado varchar2(1),
	dt_pedido date
);

create table if not exists siges.t_tbinstituic (
	cd_instituic number(10) primary key,
	ds_instituic varchar2(200),
	ds_inst_abr varchar2(50),
	cd_publico varchar2(1)
);

create table if not exists siges.t_tbdepart (
	cd_depart number(5) primary key,
	ds_depart varchar2(200),
	cd_publico varchar2(1)
);

-- Tabelas que o SQL das homes ja existentes le: tipos de estabelecimento de ensino, locais de exame,
-- tipos de aluno e regimes de estudo
create table if not exists cse.t_tbtip_est_ensino (
	cd_tip_est_ensino number(5) primary key,
	ds_tip_est_ensino varchar2(200),
	protegido varchar2(1),
	activo varchar2(1),
	cd_publico varchar2(1)
);

create table if not exists cse.t_tblocalexame (
	cd_local number(5) primary key,
	cd_pais number(5),
	ds_local varchar2(200)
);

create table if not exists cse.t_tbtipalu (
	cd_tip_alu number(5) primary key,
	ds_tip_alu varchar2(200),
	cd_publico varchar2(1)
);

create table if not exists cse.t_tipaluno (
	cd_lectivo varchar2(200),
	cd_curso number(10),
	cd_aluno number(10),
	cd_duracao varchar2(200),
	cd_tip_alu number(5),
	dt_ini_tip date,
	dt_fim_tip date,
	cd_publico varchar2(1)
);

create table if not exists cse.t_tbregimes_estudo (
	cd_regime varchar2(10) primary key,
	cd_tip_alu number(5)
);

-- Em Oracle, os sinonimos publicos das tabelas que o SQL le sem esquema
create synonym if not exists histalun for cse.t_histalun;
create synonym if not exists avaluno for cse.t_avaluno;
