-- Mensagens, alertas e consultas (model/msg, PostgreSQL): os canais e o registo dos utilizadores
-- neles, os alertas e as consultas activos em cada canal, as subscricoes, os alertas pessoais
-- entregues, as campanhas da plataforma de mensagens SMS e as mensagens recebidas; e o correio por
-- enviar do pool de correio. Pode correr-se mais do que uma vez.

create schema if not exists msg;

-- messagingtype: 1 consultas, 2 alertas. transport: mail, sms ou pessoal (o canal 3, dos alertas
-- pessoais). pluginclass: o MessageManagerPlugin do canal, ou 'undefined'. As descricoes sao
-- mensagens (dif.message) do fornecedor do canal.
create table if not exists msg.channel (
	channelid varchar(20) primary key,
	providerid smallint not null default 1,
	name varchar(100) not null,
	descriptionmessageid bigint,
	identifiermessageid bigint,
	messagingtype varchar(1) not null,
	pluginclass varchar(300) not null default 'undefined',
	validate varchar(5) not null default 'false',
	transport varchar(20) not null
);

-- O registo de um utilizador num canal: o identificador com que recebe (endereco, telemovel)
create table if not exists msg.userchannel (
	userid bigint not null references dif.users on delete cascade,
	channelid varchar(20) not null references msg.channel on delete cascade,
	identifier varchar(200),
	validated varchar(5) not null default 'false',
	primary key (userid, channelid)
);

-- event: a classe (AlertBusinessLogic) que faz a mensagem do alerta; messageid e notifiermessageid:
-- chaves de msg.alertmessage (por omissao o nome com "Name" e com "Notifier"); groupid: o grupo do
-- alerta, que a lista dos alertas pessoais le de cada linha
create table if not exists msg.alert (
	alertid integer primary key,
	providerid smallint not null default 1,
	name varchar(100) not null,
	event varchar(300) not null,
	messageid varchar(100),
	notifiermessageid varchar(100),
	groupid smallint not null,
	priorityid smallint not null default 0,
	delegateserviceconfigurationid integer,
	delegatetargetstageid smallint
);
alter table msg.alert alter column groupid set not null;

-- Os textos dos alertas, por chave e lingua (@count no aviso e o numero de alertas)
create table if not exists msg.alertmessage (
	providerid smallint not null,
	language varchar(10) not null,
	key varchar(100) not null,
	text varchar(4000),
	primary key (providerid, language, key)
);

-- Detalhes de um alerta: detail_query (SQL, com o ROWID da linha do evento como parametro, que da os
-- detalhes dos utilizadores a avisar, ex: cd_curso e cd_aluno) e validation (condicao do trigger)
create table if not exists msg.alertdetail (
	alertid integer not null references msg.alert on delete cascade,
	key varchar(100) not null,
	value varchar(4000),
	primary key (alertid, key)
);

create table if not exists msg.alertchannel (
	alertid integer not null references msg.alert on delete cascade,
	channelid varchar(20) not null references msg.channel on delete cascade,
	startdate timestamp,
	enddate timestamp,
	status varchar(5) not null default 'true',
	primary key (alertid, channelid)
);

create table if not exists msg.alertsubscription (
	alertid integer not null,
	channelid varchar(20) not null,
	userid bigint not null references dif.users on delete cascade,
	primary key (alertid, channelid, userid),
	foreign key (alertid, channelid) references msg.alertchannel on delete cascade
);

-- alerttype: subscript (so para quem subscreve) ou mandatory (geral)
create table if not exists msg.monitoredalert (
	alertid integer not null references msg.alert on delete cascade,
	groupid smallint not null,
	alerttype varchar(20) not null,
	startdate timestamp,
	enddate timestamp,
	primary key (alertid, groupid)
);

-- Os alertas pessoais entregues (canal de transporte pessoal), ate o utilizador os ignorar
create table if not exists msg.useralert (
	useralertid bigserial primary key,
	alertid integer not null references msg.alert on delete cascade,
	userid bigint not null references dif.users on delete cascade,
	alertdate timestamp not null default now(),
	subject varchar(500),
	body text
);

-- code: o que o utilizador escreve para pedir a consulta; classname: a MessageBusinessLogic que
-- responde; messageid: a mensagem (dif.message) da descricao, que a lista das consultas le de cada
-- linha
create table if not exists msg.query (
	queryid integer primary key,
	providerid smallint not null default 1,
	name varchar(100) not null,
	code varchar(20) not null unique,
	classname varchar(300) not null,
	groupid smallint,
	messageid bigint not null
);
alter table msg.query alter column messageid set not null;

create table if not exists msg.querychannel (
	queryid integer not null references msg.query on delete cascade,
	channelid varchar(20) not null references msg.channel on delete cascade,
	startdate timestamp,
	enddate timestamp,
	status varchar(5) not null default 'false',
	primary key (queryid, channelid)
);

create table if not exists msg.querysubscription (
	queryid integer not null,
	channelid varchar(20) not null,
	userid bigint not null references dif.users on delete cascade,
	primary key (queryid, channelid, userid),
	foreign key (queryid, channelid) references msg.querychannel on delete cascade
);

-- Plataforma de mensagens SMS: as campanhas (uma por consulta activada num canal SMS, pelo codigo)
-- e as mensagens recebidas para cada uma, ate serem recolhidas (collected 'T')
create table if not exists msg.campaign (
	campaignid serial primary key,
	campaigncode varchar(20) not null unique,
	name varchar(100),
	startdate timestamp,
	enddate timestamp,
	internalstatus varchar(5) not null default 'false'
);

create table if not exists msg.campaignmessage (
	messageid bigserial primary key,
	campaigncode varchar(20) not null,
	origin varchar(50) not null,
	content varchar(500),
	receivedate timestamp not null default now(),
	collected varchar(1) not null default 'F'
);

-- Pool de correio (pt.bratevex.dif.persistentactions.pool.mail): o correio por enviar (state P),
-- enviado (S) ou que falhou mais de tres vezes (E)
create table if not exists dif.mailaction (
	mailactionid bigserial primary key,
	pool varchar(50) not null,
	addressto varchar(500) not null,
	subject varchar(500),
	body text,
	type varchar(10) not null,
	state varchar(1) not null default 'P',
	attempts smallint not null default 0,
	lasterror varchar(1000),
	creationdate timestamp not null default now(),
	sentdate timestamp
);

-- Dados de referencia

-- O canal 3: os alertas pessoais, mostrados no portal (as tarefas de tasks.mensagensadmin tratam-no a
-- parte)
insert into msg.channel (channelid, providerid, name, messagingtype, transport) values ('3', 1, 'Alertas pessoais', '2', 'pessoal')
on conflict do nothing;
