-- Configuracao da framework (PostgreSQL). Tabelas e colunas que o codigo usa.

create schema if not exists dif;
