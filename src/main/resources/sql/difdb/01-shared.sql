-- Configuracoes da framework e do SIGES (pt.bratevex.utils.config): um valor por configuracao
-- (ConfigID), seccao (ConfigSectionID) e propriedade. Sem linhas: cada propriedade tem o seu valor
-- por omissao (ConfigDefault) ate alguem gravar outro.

create table if not exists dif.configuration (
	configid varchar(100) not null,
	sectionid varchar(200) not null,
	key varchar(200) not null,
	value varchar(4000),
	primary key (configid, sectionid, key)
);
