#!/usr/bin/env bash
# Instala o que falta e arranca os servicos de que o programa e os testes precisam, nesta maquina:
# PostgreSQL (bases de dados repository e difdb, com os seus esquemas) e a base de dados academica H2
# (data/netpa, esquema carregado). Pode correr-se mais do que uma vez.
set -euo pipefail
export PGOPTIONS='-c client_min_messages=warning'
cd "$(dirname "$0")/.."

settings=src/main/resources/datasources.properties
setting() { grep "^$1=" "${2:-$settings}" | head -1 | cut -d= -f2-; }

# PostgreSQL, dos pacotes da Debian
if ! command -v pg_ctlcluster >/dev/null || [ -z "$(ls /usr/lib/postgresql 2>/dev/null)" ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
version=$(ls /usr/lib/postgresql | sort -n | tail -1)
if ! pg_lsclusters -h | grep -q "^$version main"; then
	pg_createcluster "$version" main
fi
pg_ctlcluster "$version" main start 2>/dev/null || true
for i in $(seq 1 30); do
	runuser -u postgres -- psql -q -c 'select 1' >/dev/null 2>&1 && break
	sleep 1
done

pgsql() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -q "$@"; }
user=$(setting repositoryDS.user)
password=$(setting repositoryDS.password)
if [ -z "$(pgsql -tAc "select 1 from pg_roles where rolname = '$user'")" ]; then
	pgsql -c "create role $user login password '$password'"
fi
for db in repository difdb; do
	if [ -z "$(pgsql -tAc "select 1 from pg_database where datname = '$db'")" ]; then
		pgsql -c "create database $db owner $user"
	fi
	for f in src/main/resources/sql/$db/*.sql; do
		PGPASSWORD=$password psql -v ON_ERROR_STOP=1 -q -h localhost -U "$user" -d "$db" -f "$f"
	done
done

# Base de dados academica: H2 em modo Oracle, num ficheiro
h2version=$(sed -n 's:.*<h2.version>\(.*\)</h2.version>.*:\1:p' pom.xml)
h2jar=$HOME/.m2/repository/com/h2database/h2/$h2version/h2-$h2version.jar
[ -f "$h2jar" ] || mvn -B -q dependency:get -Dartifact="com.h2database:h2:$h2version"
for f in src/main/resources/sql/netpa/*.sql; do
	java -cp "$h2jar" org.h2.tools.RunScript -url "$(setting netpaDS.url)" -user "$(setting netpaDS.user)" \
		-password "$(setting netpaDS.password)" -script "$f"
done
# Directorio de utilizadores (LDAP): o slapd da Debian, em segundo plano, no porto e com a base, o
# utilizador de acesso e a password de src/main/resources/ldap.properties. As entradas ficam numa base
# mdb em data/ldap/db e guardam-se de um arranque para o outro (a primeira vez carrega ldap/base.ldif);
# ldap/sigesnet.schema tem os atributos dos detalhes e do perfil. As passwords ficam em SHA-256
# ({SHA256}, o mesmo hash de dif.users): as que chegam em claro sao convertidas (ppolicy, pw-sha2)
ldapsetting() { grep "^$1=" src/main/resources/ldap.properties | head -1 | cut -d= -f2-; }
ldapport=$(ldapsetting hostport)
if ! (exec 3<>"/dev/tcp/127.0.0.1/$ldapport") 2>/dev/null; then
	if ! command -v slapd >/dev/null || [ ! -f /usr/lib/ldap/pw-sha2.so ]; then
		echo "slapd slapd/no_configuration boolean true" | debconf-set-selections
		apt-get update -q
		DEBIAN_FRONTEND=noninteractive apt-get install -y -q slapd slapd-contrib
	fi
	mkdir -p data/ldap/db
	cat >data/ldap/slapd.conf <<EOF
include /etc/ldap/schema/core.schema
include /etc/ldap/schema/cosine.schema
include /etc/ldap/schema/inetorgperson.schema
include $PWD/src/main/resources/ldap/sigesnet.schema
pidfile $PWD/data/ldap/slapd.pid
modulepath /usr/lib/ldap
moduleload back_mdb
moduleload pw-sha2
moduleload ppolicy
password-hash {SHA256}
database mdb
suffix "$(ldapsetting dnbase)"
rootdn "$(ldapsetting dnaccess)"
rootpw $(ldapsetting password)
directory $PWD/data/ldap/db
overlay ppolicy
ppolicy_hash_cleartext
EOF
	[ -f data/ldap/db/data.mdb ] || slapadd -f data/ldap/slapd.conf -l src/main/resources/ldap/base.ldif
	slapd -f data/ldap/slapd.conf -h "ldap://localhost:$ldapport/"
	for i in $(seq 1 30); do
		(exec 3<>"/dev/tcp/127.0.0.1/$ldapport") 2>/dev/null && break
		sleep 1
	done
fi

# Servidor de correio: o GreenMail standalone, em segundo plano, no servidor e no porto de SMTP de
# src/main/resources/mail.properties; aceita qualquer destinatario e o correio recebido le-se por POP3
# no porto 110 (utilizador: o endereco; qualquer password)
mailhost=$(setting mail.smtp.host src/main/resources/mail.properties)
mailport=$(setting mail.smtp.port src/main/resources/mail.properties)
if ! (exec 3<>"/dev/tcp/127.0.0.1/$mailport") 2>/dev/null; then
	mailversion=1.6.15
	mailjar=$HOME/.m2/repository/com/icegreen/greenmail-standalone/$mailversion/greenmail-standalone-$mailversion.jar
	[ -f "$mailjar" ] || mvn -B -q dependency:get -Dartifact="com.icegreen:greenmail-standalone:$mailversion"
	mkdir -p data
	setsid nohup java -Dgreenmail.smtp.hostname="$mailhost" -Dgreenmail.smtp.port="$mailport" -Dgreenmail.pop3.hostname="$mailhost" \
		-Dgreenmail.pop3.port=110 -Dgreenmail.auth.disabled -jar "$mailjar" >data/mail.log 2>&1 </dev/null &
	for i in $(seq 1 30); do
		(exec 3<>"/dev/tcp/127.0.0.1/$mailport") 2>/dev/null && break
		sleep 1
	done
fi

# Stand-in for the outside survey sites (stubs/SurveySitesServer.java) on port 80, the port of their
# URLs; their host names point at this machine through stubs/hosts. Answers kept in data/inqueritos.txt
if ! (exec 3<>"/dev/tcp/127.0.0.1/80") 2>/dev/null; then
	mkdir -p data
	setsid nohup java stubs/SurveySitesServer.java 80 data/inqueritos.txt >data/inqueritos.log 2>&1 </dev/null &
fi

echo "services: PostgreSQL $version (repository, difdb), data/netpa, LDAP (port $ldapport) and mail (SMTP port $mailport, POP3 110) are ready"
