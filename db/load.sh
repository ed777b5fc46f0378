#!/usr/bin/env bash
# Creates database wms and its user wms/wms on the local MariaDB, then loads the schema and the
# stand-ins of the database-side code (stubs/db). Run as a user that may administer MariaDB.
set -euo pipefail
cd "$(dirname "$0")/.."
mariadb -e "CREATE DATABASE IF NOT EXISTS wms; CREATE USER IF NOT EXISTS 'wms'@'localhost' IDENTIFIED BY 'wms'; GRANT ALL ON *.* TO 'wms'@'localhost';"
mariadb wms < src/main/resources/db/schema.sql
for f in stubs/db/*.sql; do mariadb wms < "$f"; done
