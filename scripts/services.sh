#!/usr/bin/env bash
# Installs and starts PostgreSQL and RabbitMQ from Debian's packages and creates the
# database and its user that META-INF/staging.properties names. Safe to run again.
set -e
if ! command -v rabbitmq-server >/dev/null || ! command -v pg_ctlcluster >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql rabbitmq-server
fi
service postgresql start
service rabbitmq-server start
for i in $(seq 60); do rabbitmqctl -q status >/dev/null 2>&1 && break; sleep 2; done
rabbitmqctl -q await_startup
su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='mcfup'\"" | grep -q 1 ||
  su postgres -c "psql -c \"CREATE USER mcfup PASSWORD 'mcfup'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='mcfup'\"" | grep -q 1 ||
  su postgres -c "createdb -O mcfup mcfup"
