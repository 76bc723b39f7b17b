#!/usr/bin/env bash
# Stand-in for Cloud SQL: MariaDB from Debian's packages on localhost:3306, its data in .mariadb/,
# with the firstone database of src/main/sql/firstone.sql. Usage: stubs/mariadb.sh start|stop
set -e
cd "$(dirname "$0")/.."
D=$PWD/.mariadb
if [ "$1" = stop ]; then
	kill "$(cat "$D/pid")"
	exit
fi
command -v mariadbd >/dev/null || { apt-get update -q && apt-get install -y -q mariadb-server; }
[ -d "$D/data" ] || mariadb-install-db --no-defaults --user=root --datadir="$D/data" >/dev/null
mariadbd --no-defaults --user=root --datadir="$D/data" --socket="$D/sock" --pid-file="$D/pid" \
	--port=3306 --bind-address=127.0.0.1 --character-set-server=utf8mb4 >"$D/log" 2>&1 &
for i in $(seq 30); do mariadb-admin --socket="$D/sock" ping >/dev/null 2>&1 && break; sleep 1; done
mariadb --socket="$D/sock" <<SQL
CREATE DATABASE IF NOT EXISTS firstone;
CREATE USER IF NOT EXISTS oysterweb@localhost IDENTIFIED BY 'oysterweb';
CREATE USER IF NOT EXISTS oysterweb@'127.0.0.1' IDENTIFIED BY 'oysterweb';
GRANT ALL ON firstone.* TO oysterweb@localhost, oysterweb@'127.0.0.1';
SQL
mariadb --socket="$D/sock" firstone < src/main/sql/firstone.sql
