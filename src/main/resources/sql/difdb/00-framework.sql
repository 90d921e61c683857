-- Configuracao da framework (PostgreSQL): aplicacoes, servicos, stages e as tarefas que cada stage
-- corre, parametros, utilizadores, grupos e mensagens. Pode correr-se mais do que uma vez.

create schema if not exists dif;

create table if not exists dif.application (
	applicationid smallint primary key,
	name varchar(100) not null,
	parametergroupid smallint
);

create table if not exists dif.media (
	mediaid smallint primary key,
	name varchar(100) not null
);

-- Um servico de uma aplicacao num media, para um fornecedor
create table if not exists dif.serviceconfiguration (
	serviceconfigurationid integer primary key,
	providerid smallint not null,
	applicationid smallint not null references dif.application,
	mediaid smallint not null references dif.media,
	serviceid varchar(20) not null,
	name varchar(200),
	parametergroupid smallint,
	unique (providerid, applicationid, mediaid, serviceid)
);

create table if not exists dif.stage (
	serviceconfigurationid integer not null references dif.serviceconfiguration,
	stageid smallint not null,
	name varchar(200),
	parametergroupid smallint,
	primary key (serviceconfigurationid, stageid)
);

-- As classes de tarefa que um stage corre, pela ordem de position
create table if not exists dif.stagetask (
	serviceconfigurationid integer not null,
	stageid smallint not null,
	position smallint not null,
	classname varchar(300) not null,
	primary key (serviceconfigurationid, stageid, position),
	foreign key (serviceconfigurationid, stageid) references dif.stage
);

-- Parametros de uma aplicacao, servico ou stage (pelo seu parametergroupid): atributos do pedido
create table if not exists dif.parameter (
	parametergroupid smallint not null,
	providerid smallint not null,
	key varchar(100) not null,
	value varchar(4000),
	descriptionmessageid bigint,
	primary key (parametergroupid, providerid, key)
);

create table if not exists dif.groups (
	groupid smallint primary key,
	name varchar(100) not null,
	description varchar(200),
	parentgroupid smallint references dif.groups
);

create table if not exists dif.users (
	userid bigint primary key,
	login varchar(100) not null unique,
	-- SHA-256 da password, em hexadecimal
	password varchar(64),
	name varchar(200),
	email varchar(200),
	groupid smallint not null references dif.groups
);

create table if not exists dif.usergroups (
	userid bigint not null references dif.users on delete cascade,
	groupid smallint not null references dif.groups,
	primary key (userid, groupid)
);

-- Detalhes de um utilizador (cd_aluno, cd_funcionario, cd_curso, ...)
create table if not exists dif.userdetails (
	userid bigint not null references dif.users on delete cascade,
	key varchar(100) not null,
	value varchar(4000),
	primary key (userid, key)
);

-- Grupos que podem usar um servico e as operacoes que nele tem (R, RW, ...). Um servico sem linhas
-- aqui e publico.
create table if not exists dif.servicecredential (
	serviceconfigurationid integer not null references dif.serviceconfiguration,
	groupid smallint not null references dif.groups,
	operation varchar(20) not null default 'R',
	primary key (serviceconfigurationid, groupid, operation)
);

create table if not exists dif.language (
	languageid smallint primary key,
	name varchar(10) not null unique,
	description varchar(100)
);

create table if not exists dif.message (
	messageid bigint not null,
	providerid smallint not null,
	languageid smallint not null references dif.language,
	text varchar(4000),
	primary key (messageid, providerid, languageid)
);

-- Mensagens de um stage, pela chave com que as tarefas as pedem
create table if not exists dif.stagemessage (
	serviceconfigurationid integer not null,
	stageid smallint not null,
	key varchar(100) not null,
	messageid bigint not null,
	primary key (serviceconfigurationid, stageid, key),
	foreign key (serviceconfigurationid, stageid) references dif.stage
);

-- Dados de referencia

insert into dif.application values (2, 'Administrador', null), (3, 'SiGESnet', null) on conflict do nothing;
insert into dif.media values (1, 'Web') on conflict do nothing;
insert into dif.language values (1, 'pt', 'Português'), (2, 'en', 'English') on conflict do nothing;

-- Numa base carregada com os ids antigos (docentes 4, alumni 7, gesSumarios 9, sas 12, importacaoLdap 13),
-- as linhas que os referem passam aos ids que o codigo usa, antes de os grupos serem renomeados
do $$
declare t text;
begin
	if exists (select 1 from dif.groups where groupid = 4 and name = 'docentes') then
		insert into dif.groups (groupid, name) select -groupid, name from dif.groups where groupid in (4, 7, 9, 12, 13);
		insert into dif.groups (groupid, name) values (17, 'importacaoLdap') on conflict do nothing;
		foreach t in array array['dif.users', 'dif.usergroups', 'dif.servicecredential', 'msg.alert', 'msg.query', 'msg.monitoredalert'] loop
			if to_regclass(t) is not null then
				execute format('update %s set groupid = -groupid where groupid in (4, 7, 9, 12, 13)', t);
				execute format('update %s set groupid = case groupid when -4 then 7 when -7 then 4 when -9 then 12 when -12 then 9 else 17 end where groupid < 0', t);
			end if;
		end loop;
		delete from dif.groups where groupid < 0 or groupid = 13;
		update dif.parameter set value = '3,5,6,7' where key = 'GRUPOS_ABRANGIDOS' and value = '3,4,5,6';
	end if;
end $$;

insert into dif.groups values
	(2, 'difuser', 'Utilizadores registados', null),
	(1, 'admin', 'Administradores', 2),
	(16, 'guest', 'Visitantes', null),
	(3, 'alunos', 'Alunos', 2),
	(4, 'alumni', 'Antigos alunos', 3),
	(5, 'funcionarios', 'Funcionários', 2),
	(6, 'candidatos', 'Candidatos', 2),
	(7, 'docentes', 'Docentes', 2),
	(8, 'alunosLeccionamento', 'Alunos em leccionamento', 3),
	(9, 'sas', 'Serviços de acção social', 5),
	(10, 'smdAdministrativos', 'Administrativos de sumários', 5),
	(11, 'registoIncompleto', 'Auto-registo por completar', null),
	(12, 'gesSumarios', 'Gestores de sumários', 5),
	-- Os que as tarefas testam por extenso: DadosPublicosFuncionario (13), o funcionario nas contas
	-- correntes e documentos de tasks/cxanet (14), o administrador nos sumarios de tasks/smdnet (15)
	(13, 'funcionariosDepartamento', 'Funcionários de departamento', 5),
	(14, 'funcionariosCXA', 'Funcionários da tesouraria', 5),
	(15, 'admSumarios', 'Administradores de sumários', 5),
	(17, 'importacaoLdap', 'Importados do LDAP', 2)
on conflict (groupid) do update set name = excluded.name, description = excluded.description, parentgroupid = excluded.parentgroupid;

-- Servicos, stages e tarefas (ver a tabela do README)
insert into dif.serviceconfiguration values
	(1, 1, 3, 1, 'HOME', 'Página inicial', null),
	(2, 1, 2, 1, 'EXCPT', 'Erro', null),
	(3, 1, 3, 1, '148', 'Situação do aluno', null)
on conflict do nothing;
insert into dif.stage values
	(1, 1, 'Página inicial', null),
	-- Stage de erro: o controlador junta a mensagem do erro aos alertas
	(2, 1, 'Erro', null),
	(3, 15, 'Erro', null)
on conflict do nothing;
insert into dif.stagetask values
	(1, 1, 1, 'tasks.perfis.Homepage'),
	(3, 15, 1, 'tasks.csenet.CSENETErrorTask')
on conflict do nothing;
