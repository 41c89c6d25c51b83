-- The MASPECTRAS server's database (MySQL form): the ServerSettings MBean's MASPECTRASSERVERPROPERTIES, in the
-- columns of its MySQL dialect. Loaded by bin/db start; idempotent.
CREATE DATABASE IF NOT EXISTS maspectras;
USE maspectras;
CREATE TABLE IF NOT EXISTS MASPECTRASSERVERPROPERTIES (
  PROPERTY VARCHAR(150),
  VALUE VARCHAR(255)
);
