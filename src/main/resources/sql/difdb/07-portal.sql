-- Portal (difdb): os servicos de single sign-on e o registo das tarefas do portal (barra de
-- navegacao, noticias, foruns, manutencao das tabelas das noticias, menu da pagina inicial, perfil e
-- single sign-on). Ver a tabela do README.

create schema if not exists difpublic;

-- Servicos a que o utilizador de um grupo entra por single sign-on. As colunas seguem a ordem do
-- insert do codigo (sem lista de colunas); o codigo compara os identificadores como texto e le
-- active como texto ("true"/"false", o que Boolean.parseBoolean grava de novo).
create table if not exists difpublic.ssoservices (
	ssoserviceid varchar(20) primary key,
	groupid varchar(20),
	name varchar(200),
	description varchar(4000),
	autologinurl varchar(1000),
	sessionurl varchar(1000),
	errorurl varchar(1000),
	active varchar(5)
);
alter table difpublic.ssoservices alter column active type varchar(5);

-- Aplicacoes para onde as tarefas redireccionam: 12 (destaques, PreListDestaque) e 13 (foruns,
-- CreateNewForum)
insert into dif.application values (12, 'Destaques', null), (13, 'Fóruns', null) on conflict do nothing;

insert into dif.serviceconfiguration values
	(700, 1, 3, 1, 'NAVBAR', 'Barra de navegação', null),
	(701, 1, 3, 1, 'NEWS', 'Notícias', 701),
	(702, 1, 3, 1, '160', 'Manutenção das tabelas das notícias', 702),
	(703, 1, 12, 1, 'DESTAQUES', 'Destaques', null),
	(704, 1, 13, 1, '174', 'Fóruns', 704),
	(705, 1, 2, 1, '123', 'Início', null),
	(706, 1, 3, 1, '167', 'Notícias (acesso público)', 706),
	(707, 1, 3, 1, 'PERFIL', 'Perfil do utilizador', null),
	(708, 1, 3, 1, 'SSO', 'Serviços de single sign-on', null)
on conflict do nothing;

insert into dif.stage values
	(700, 1, 'Barra de navegação', null),
	(701, 1, 'Notícias', null),
	(701, 2, 'Notícia', null),
	(701, 3, 'Gravar notícia', null),
	(701, 5, 'Notícias', null),
	(701, 6, 'Listas de notícias', null),
	(701, 7, 'Lista de notícias', null),
	(701, 8, 'Destaques', null),
	(701, 9, 'Configuração de destaques', null),
	(702, 1, 'Listar', null),
	(702, 2, 'Inserir', null),
	(702, 3, 'Alterar', null),
	(702, 4, 'Apagar', null),
	(703, 1, 'Destaques', null),
	(703, 2, 'Destaques combinados', null),
	(703, 3, 'Destaques horizontais', null),
	(703, 4, 'Destaques verticais', null),
	(704, 1, 'Categorias', null),
	(704, 2, 'Novo fórum', null),
	(704, 3, 'Lista de fóruns', null),
	-- Destino de MudarPassword depois de mudar a password
	(705, 1, 'Início', null),
	(706, 1, 'Notícias', null),
	(707, 1, 'Mudar a password', null),
	(707, 2, 'Gravar a password', null),
	(708, 1, 'Serviços', null),
	(708, 2, 'Serviço', null),
	(708, 3, 'Pesquisa', null),
	-- O menu da pagina inicial, no servico HOME
	(1, 2, 'Menu da página inicial', null)
on conflict do nothing;

insert into dif.stagetask values
	(700, 1, 1, 'tasks.navbar.PrepareNavBar'),
	(701, 1, 1, 'tasks.news.MenuNews'),
	(701, 1, 2, 'tasks.news.ListNews'),
	(701, 2, 1, 'tasks.news.MenuNews'),
	(701, 2, 2, 'tasks.news.PrepareNews'),
	(701, 3, 1, 'tasks.news.ChangeNews'),
	(701, 5, 1, 'tasks.news.MenuNews'),
	(701, 5, 2, 'tasks.news.ListNews'),
	(701, 6, 1, 'tasks.news.MenuNews'),
	(701, 6, 2, 'tasks.news.ConfigListNews'),
	(701, 7, 1, 'tasks.news.MenuNews'),
	(701, 7, 2, 'tasks.news.PrepareConfigNews'),
	(701, 8, 1, 'tasks.news.MenuNews'),
	(701, 8, 2, 'tasks.news.ConfigListDestaques'),
	(701, 9, 1, 'tasks.news.MenuNews'),
	(701, 9, 2, 'tasks.news.PrepareConfigDestaques'),
	(702, 1, 1, 'config.ManutencaoTabelas'),
	(702, 1, 2, 'tasks.config.ConfigWrapper'),
	(702, 2, 1, 'tasks.config.ConfigWrapper'),
	(702, 3, 1, 'tasks.config.ConfigWrapper'),
	(702, 4, 1, 'tasks.config.ConfigWrapper'),
	(703, 1, 1, 'tasks.news.PreListDestaque'),
	(703, 2, 1, 'tasks.news.ListDestaque'),
	(703, 3, 1, 'tasks.news.ListDestaque'),
	(703, 4, 1, 'tasks.news.ListDestaque'),
	(704, 1, 1, 'tasks.forum.GetCategorys'),
	(704, 2, 1, 'tasks.forum.CreateNewForum'),
	(704, 3, 1, 'tasks.config.ConfigWrapper'),
	(706, 1, 1, 'tasks.news.ListNews'),
	(707, 2, 1, 'tasks.perfis.MudarPassword'),
	(708, 1, 1, 'tasks.sso.ManageSSOServices'),
	(708, 2, 1, 'tasks.sso.EditSSOService'),
	(708, 3, 1, 'tasks.sso.DIFBOSSOServices'),
	(1, 2, 1, 'tasks.perfis.MenuHomePage')
on conflict do nothing;

-- Parametros dos servicos: linhas por pagina e a classe de cada configuracao (_CFG_)
insert into dif.parameter values
	(701, 1, 'MAX_NUM_ROWS', '10', null),
	(702, 1, 'MAX_NUM_ROWS', '10', null),
	(702, 1, 'CONFIG_16', 'config.news.CategoryConfig', null),
	(702, 1, 'CONFIG_17', 'config.news.ImportanceConfig', null),
	(702, 1, 'CONFIG_18', 'config.news.InstitutionConfig', null),
	(702, 1, 'CONFIG_19', 'config.news.PermissionConfig', null),
	(706, 1, 'MAX_NUM_ROWS', '10', null),
	(704, 1, 'CONFIG_1', 'config.navbar.ForumLovConfig', null)
on conflict do nothing;

-- A barra de navegacao, as noticias, as suas tabelas, os foruns e os servicos de single sign-on sao
-- do administrador; o perfil e de quem tem login (difuser e os grupos filhos)
insert into dif.servicecredential values
	(700, 1, 'R'),
	(701, 1, 'R'),
	(702, 1, 'R'),
	(704, 1, 'R'),
	(707, 2, 'R'),
	(708, 1, 'R')
on conflict do nothing;
