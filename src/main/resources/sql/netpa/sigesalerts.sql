-- Os acontecimentos dos alertas (model/msg, SigesAlertOracleHome), em H2 no modo Oracle: as linhas
-- que os triggers dos alertas subscritos (typeid 1) e os alertas de tempo (typeid 3, com a data em
-- que devem sair) juntam, por processar (processed 'F') ate o processamento dos alertas as enviar.
-- Corre depois dos ficheiros dos modulos (o nome ordena-o no fim), porque acrescenta colunas as suas
-- tabelas. Pode correr-se mais do que uma vez.

create schema if not exists siges;

create table if not exists siges.t_sigesalerts (
	sigesalertid number(10) primary key,
	processed varchar2(1) default 'F',
	alertdate date,
	tablename varchar2(100),
	tablerowid varchar2(100),
	alertid number(10),
	typeid number(3),
	error_msg varchar2(4000)
);

-- Em Oracle cada linha tem a pseudo-coluna ROWID, que o trigger de um alerta guarda no acontecimento
-- (tablerowid) e com que o processamento le a linha; H2 nao a tem, por isso as tabelas que os
-- triggers dos alertas vigiam (NotaAlterada, PagamentoPropina, FaltouSumario) e a das aulas (de que
-- os alertas de tempo dos sumarios leem a aula) ganham uma coluna ROWID com um identificador unico de
-- cada linha. H2 nao altera uma tabela que tenha sinonimos: o sinonimo avaluno (cse.sql) sai e volta
-- a ser criado
drop synonym if exists avaluno;
alter table cse.t_avaluno add column if not exists rowid varchar2(36) default random_uuid();
create synonym if not exists avaluno for cse.t_avaluno;
alter table cxa.t_itemscc add column if not exists rowid varchar2(36) default random_uuid();
alter table csd.t_sumarios_aulas add column if not exists rowid varchar2(36) default random_uuid();
alter table csh.t_aulas add column if not exists rowid varchar2(36) default random_uuid();
