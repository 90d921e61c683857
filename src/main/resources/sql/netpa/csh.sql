-- Horarios e salas (CSH), H2 em modo Oracle: as tabelas e colunas que o SQL de model/csh usa.

create schema if not exists csh;

-- Configuracao do horario de uma instituicao num ano lectivo (duracao minima de uma aula, em minutos)
create table if not exists csh.t_configuracao_instituicao (
	cd_instituic number(5) not null,
	cd_lectivo varchar2(10) not null,
	duracao_minima number(5),
	primary key (cd_instituic, cd_lectivo)
);

-- Posicoes (celulas) do horario: dia da semana (2 a 8, segunda a domingo), hora de inicio e
-- duracao em minutos, disponivel S/N
create table if not exists csh.t_configuracao_horario (
	campo_referencia number(10) primary key,
	cd_instituic number(5) not null,
	cd_lectivo varchar2(10) not null,
	dia_semana number(1) not null,
	hora_inicio number(5) not null,
	duracao number(5),
	disponivel varchar2(1)
);

-- Periodos do horario de referencia (ex: 1.o semestre)
create table if not exists csh.t_periodos_horario (
	cd_instituic number(5) not null,
	cd_lectivo varchar2(10) not null,
	id_periodo varchar2(10) not null,
	descricao varchar2(200),
	dt_inicio date,
	dt_fim date,
	obs_priv varchar2(2000),
	obs_pub varchar2(2000),
	primary key (cd_instituic, cd_lectivo, id_periodo)
);

create table if not exists csh.t_salas (
	cd_sala number(10) primary key,
	ds_sala varchar2(200),
	cd_instituic number(5)
);

-- Tipos de ocupacao (aula, exame, reuniao, ...): gerar_sumarios S/N, publico S/N, cor da celula
-- (hexadecimal BGR)
create table if not exists csh.t_tbtipos_ocupacao (
	cd_tipo_ocup varchar2(5) primary key,
	ds_tipo_ocup varchar2(200),
	cd_tipo varchar2(5),
	gerar_sumarios varchar2(1),
	publico varchar2(1),
	cd_cor varchar2(6)
);

-- Aulas: uma linha por disciplina, turma, docente e sala de uma aula. tipo_horario R: aula do horario
-- de referencia, todas as semanas do periodo id_periodo; S: aula de um dia (dt_ocupacao, nr_ocupacao),
-- com o sumario que lhe esta associado
create table if not exists csh.t_aulas (
	tipo_horario varchar2(1) not null,
	nr_aula number(10),
	nr_detalhe number(5),
	campo_referencia number(10) not null,
	cd_instituic number(5) not null,
	cd_lectivo varchar2(10) not null,
	id_periodo varchar2(10),
	dt_ocupacao date,
	nr_ocupacao number(5),
	cd_periodo varchar2(5),
	cd_discip number(10),
	cd_curso number(5),
	cd_turma varchar2(20),
	cd_tipo_aula varchar2(5),
	cd_docente number(10),
	cd_sala number(10),
	cd_sumario number(10),
	total_celulas number(3),
	duracao_aula number(5),
	cd_tipo_ocupacao varchar2(5)
);

-- Ocupacoes: as aulas (e outras marcacoes) de cada dia
create table if not exists csh.t_ocupacoes (
	campo_referencia number(10) not null,
	dt_ocupacao date not null,
	nr_ocupacao number(5) not null,
	cd_tipo_ocupacao varchar2(5),
	total_celulas number(3),
	observacoes varchar2(2000),
	aula_marcada varchar2(1),
	nr_aula number(10),
	geracao_automatica varchar2(1),
	nr_marcacao number(10),
	utilizador varchar2(30),
	duracao_aula number(5),
	primary key (campo_referencia, dt_ocupacao, nr_ocupacao)
);
-- Em Oracle cada linha tem a pseudo-coluna ROWID, com que CSHStoredProcedures.alterarAula devolve a
-- ocupacao mudada (OcupacoesOracleHome.findByRowId); H2 nao a tem
alter table csh.t_ocupacoes add column if not exists rowid varchar2(36) default random_uuid();

-- Tipos de aula dos sumarios (TipoAulaOracleHome)
create schema if not exists csd;

create table if not exists csd.t_tbtipo_aula_sum (
	cd_tipo varchar2(5) primary key,
	ds_tipo varchar2(200),
	disponivel varchar2(1)
);
