-- Pessoas (difdb): os servicos dos dados pessoais, contactos, fotografia e vencimento dos
-- funcionarios, docentes e candidatos (tasks/netpa) e as listas de valores de config/csp. Ver a
-- tabela do README. Os parametros dos stages estao nos grupos 500 a 599.

insert into dif.serviceconfiguration values
	-- 103: o funcionario ve os seus dados (DadosPublicosFuncionario redirecciona para aqui)
	(500, 1, 3, 1, '103', 'Dados do funcionário', null),
	(501, 1, 3, 1, 'FUNCPUB', 'Dados públicos de um funcionário', null),
	(502, 1, 3, 1, 'DOCENTE', 'Dados de um docente', null),
	(503, 1, 3, 1, 'DIRFUNC', 'Directório de funcionários', 503),
	(504, 1, 3, 1, 'DIRDOC', 'Directório de docentes', 503),
	(505, 1, 3, 1, 'CANDIDATO', 'Dados do candidato', null),
	(508, 1, 3, 1, 'LOVFUNC', 'Listas de funcionários e de docentes', 508),
	-- 182: a validacao das fotografias (a ligacao do mail que ActualizarFotografia envia)
	(506, 1, 2, 1, '182', 'Fotografias a validar', 503),
	(509, 1, 3, 1, 'ALUNOPUB', 'Dados públicos de um aluno', null),
	(510, 1, 3, 1, 'DIRALUNOS', 'Directório de alunos', 503),
	(511, 1, 3, 1, 'UTILIZADOR', 'Dados do utilizador', null),
	(512, 1, 3, 1, 'NOTAS', 'Notas do aluno', 503),
	(513, 1, 3, 1, 'DISCALUNO', 'Disciplinas do aluno', 503),
	(514, 1, 3, 1, 'DISCDOC', 'Disciplinas do docente', 503),
	-- 102: a pagina do aluno; o stage 8 (PaginaAluno) e o stage de erro de InvalidContextPaginaAluno
	(515, 1, 3, 1, '102', 'Página do aluno', null),
	(516, 1, 3, 1, 'MENUNETPA', 'Menu', null),
	(517, 1, 3, 1, 'MENUIMP', 'Menu da página do aluno', null),
	(518, 1, 3, 1, 'PAUTASFOTO', 'Pautas fotográficas', null)
on conflict do nothing;

insert into dif.stage values
	(500, 1, 'Dados pessoais', null),
	(500, 2, 'Contactos', null),
	(500, 3, 'Gravar contactos', null),
	(500, 4, 'Dados da instituição', null),
	(500, 5, 'Vencimento', null),
	(500, 6, 'Gravar vencimento', null),
	(500, 7, 'Informações', null),
	(501, 1, 'Dados públicos', null),
	(502, 1, 'Dados do docente', null),
	(503, 1, 'Directório', null),
	(504, 1, 'Directório', null),
	(505, 1, 'Dados pessoais', null),
	(505, 2, 'Contactos', null),
	(505, 3, 'Gravar contactos', null),
	(505, 4, 'Situação da candidatura', null),
	(508, 1, 'Lista', null),
	(506, 1, 'Fotografias a validar', null),
	(506, 2, 'Validar fotografia', null),
	(509, 1, 'Dados públicos', null),
	(510, 1, 'Directório', null),
	(511, 1, 'Dados do utilizador', null),
	(512, 1, 'Notas', null),
	(513, 1, 'Disciplinas', null),
	(514, 1, 'Disciplinas', null),
	(515, 1, 'Dados pessoais', null),
	(515, 2, 'Contactos', null),
	(515, 3, 'Gravar contactos', null),
	(515, 4, 'Dados curriculares', null),
	(515, 5, 'Informações', null),
	(515, 6, 'Gravar informações', null),
	(515, 8, 'Página do aluno', null),
	(516, 1, 'Menu', null),
	(517, 1, 'Menu', null),
	(518, 1, 'Pautas', null)
on conflict do nothing;

insert into dif.stagetask values
	(500, 1, 1, 'tasks.netpa.DadosPessoaisFuncionario'),
	(500, 2, 1, 'tasks.netpa.ContactosFuncionario'),
	(500, 3, 1, 'tasks.netpa.GravarContactosFuncionario'),
	(500, 4, 1, 'tasks.netpa.InstituicaoFuncionario'),
	(500, 5, 1, 'tasks.netpa.VencimentoFuncionario'),
	(500, 6, 1, 'tasks.netpa.GravarVencimentoFuncionario'),
	(500, 7, 1, 'tasks.netpa.InformacoesFuncionario'),
	(501, 1, 1, 'tasks.netpa.DadosPublicosFuncionario'),
	(502, 1, 1, 'tasks.netpa.DadosDocente'),
	(503, 1, 1, 'tasks.netpa.DirectorioFuncionarios'),
	(504, 1, 1, 'tasks.netpa.DirectorioDocentes'),
	(505, 1, 1, 'tasks.netpa.DadosPessoaisCandidato'),
	(505, 2, 1, 'tasks.netpa.ContactosCandidato'),
	(505, 3, 1, 'tasks.netpa.GravarContactosCandidato'),
	(505, 4, 1, 'tasks.netpa.SituacaoCandidatura'),
	(508, 1, 1, 'tasks.config.ConfigWrapper'),
	(506, 1, 1, 'tasks.netpa.ListaFotografiasValidar'),
	(506, 2, 1, 'tasks.netpa.ValidarFotografia'),
	(509, 1, 1, 'tasks.netpa.DadosPublicosAluno'),
	(510, 1, 1, 'tasks.netpa.DirectorioAlunos'),
	(511, 1, 1, 'tasks.netpa.DadosUtilizador'),
	(512, 1, 1, 'tasks.netpa.NotasAluno'),
	(513, 1, 1, 'tasks.netpa.ListaDisciplinasAlunos'),
	(514, 1, 1, 'tasks.netpa.ListaDisciplinasDocentes'),
	(515, 1, 1, 'tasks.netpa.DadosPessoaisAluno'),
	(515, 2, 1, 'tasks.netpa.ContactosAluno'),
	(515, 3, 1, 'tasks.netpa.GravarContactosAluno'),
	(515, 4, 1, 'tasks.netpa.DadosCurricularesAluno'),
	(515, 5, 1, 'tasks.netpa.InformacoesAluno'),
	(515, 6, 1, 'tasks.netpa.GravarInformacoesAluno'),
	(515, 8, 1, 'tasks.netpa.PaginaAluno'),
	(516, 1, 1, 'tasks.netpa.MenuNetPA'),
	(517, 1, 1, 'tasks.netpa.MenuNetPAImpersonate'),
	(518, 1, 1, 'tasks.netpa.ListaPautasFotograficas')
on conflict do nothing;

-- Os dados de um funcionario sao dos funcionarios e docentes; os de um candidato, dos candidatos; as
-- notas e disciplinas de um aluno, dos alunos; as disciplinas de um docente, dos docentes; o
-- directorio de alunos, dos docentes e funcionarios; a validacao das fotografias, dos
-- administradores e funcionarios; os dados do utilizador, de quem entrou
insert into dif.servicecredential values
	(500, 7, 'R'),
	(500, 5, 'R'),
	(505, 6, 'R'),
	(506, 1, 'R'),
	(506, 5, 'R'),
	(510, 7, 'R'),
	(510, 5, 'R'),
	(511, 2, 'R'),
	(512, 3, 'R'),
	(513, 3, 'R'),
	(514, 7, 'R'),
	-- a pagina do aluno: o aluno le e altera (RW), o docente so le
	(515, 3, 'R'),
	(515, 3, 'RW'),
	(515, 7, 'R'),
	(516, 2, 'R'),
	(517, 2, 'R'),
	(518, 7, 'R'),
	(518, 5, 'R')
on conflict do nothing;

-- Linhas por pagina dos directorios e listas; as listas de valores de funcionarios (_CFG_=1) e de
-- docentes (_CFG_=2)
insert into dif.parameter values
	(503, 1, 'NUM_PAGS', '10', null),
	(508, 1, 'MAX_NUM_ROWS', '10', null),
	(508, 1, 'CONFIG_1', 'config.csp.FuncionarioLovConfig', null),
	(508, 1, 'CONFIG_2', 'config.csp.DocenteSumariosLovConfig', null)
on conflict do nothing;

-- 101: as pautas de uma disciplina (ListaPautas); o stage 2 so guarda as mensagens da consulta
-- publica das notas (o stage "consultapublicanotasaluno" do DEM, que ListaPautas le para os alunos).
-- FOTO: a actualizacao da fotografia (ActualizarFotografia); FUNC_FOTOGRAFIA, no grupo 520, e o
-- funcionario que valida as fotografias e recebe o mail do pedido.
insert into dif.serviceconfiguration values
	(519, 1, 3, 1, '101', 'Pautas', 503),
	(520, 1, 3, 1, 'FOTO', 'Actualizar a fotografia', null)
on conflict do nothing;

insert into dif.stage values
	(519, 1, 'Pautas', null),
	(519, 2, 'consultapublicanotasaluno', null),
	(520, 1, 'Fotografia', 520)
on conflict do nothing;

insert into dif.stagetask values
	(519, 1, 1, 'tasks.netpa.ListaPautas'),
	(520, 1, 1, 'tasks.netpa.ActualizarFotografia')
on conflict do nothing;

insert into dif.servicecredential values
	(519, 3, 'R'),
	(519, 7, 'R'),
	(519, 5, 'R'),
	(520, 3, 'R'),
	(520, 7, 'R'),
	(520, 5, 'R'),
	(520, 6, 'R')
on conflict do nothing;

insert into dif.message values
	(50001, 1, 1, 'Informação não disponível'),
	(50001, 1, 2, 'Information not available'),
	(50002, 1, 1, 'A palavra-chave não cumpre a política de palavras-chave'),
	(50002, 1, 2, 'The password does not follow the password policy')
on conflict do nothing;

insert into dif.stagemessage values
	(519, 2, 'informacaoNaoDisponivel', 50001)
on conflict do nothing;

-- Mensagens de um fornecedor (as que nao sao de um stage), pela chave (IMessageManager)
create table if not exists dif.providermessage (
	providerid smallint not null,
	key varchar(100) not null,
	messageid bigint not null,
	primary key (providerid, key)
);

insert into dif.providermessage values
	(1, 'passwordPolicyWarning', 50002)
on conflict do nothing;

-- Consentimentos do RGPD (RGPDManager): a resposta de uma pessoa (businessid: o seu id_individuo)
-- a um consentimento, dada pelo utilizador userid; given 'S' se deu o consentimento, 'N' se o recusou
create table if not exists dif.rgpdconsent (
	consentid varchar(100) not null,
	businessid varchar(100),
	userid varchar(100),
	given char(1) not null
);
