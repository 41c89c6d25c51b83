-- The user-management server's data (UsermanagementWeb, 041, and its session beans): the OSUser users with their
-- MD5 password hashes and PropertySet properties, groups, applications (realms) with their password and auth rules,
-- resources with their access levels, ACLs, institutes, login logging, the cookie keys and the logged-in users.
CREATE DATABASE IF NOT EXISTS usermanagement;
USE usermanagement;

CREATE TABLE IF NOT EXISTS os_user (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100) NOT NULL UNIQUE,
  passwordHash VARCHAR(100),
  uidNumber BIGINT,
  gidNumber BIGINT,
  loginShell VARCHAR(100),
  homeDirectory VARCHAR(255),
  domain VARCHAR(100),
  dir_drive VARCHAR(10),
  login_script VARCHAR(255),
  workstations VARCHAR(255),
  user_sid VARCHAR(100),
  group_sid VARCHAR(100),
  lm_pw VARCHAR(100),
  nt_pw VARCHAR(100),
  profilePath VARCHAR(255),
  sambaDir VARCHAR(255),
  sambaGroupId BIGINT,
  description VARCHAR(255),
  applicationAuthenticationEnabled BIGINT NOT NULL DEFAULT 1,
  ldapAuthenticationEnabled BIGINT NOT NULL DEFAULT 0,
  hasToChangePassword TINYINT NOT NULL DEFAULT 0,
  changePeriode VARCHAR(20),
  passLastSetTime BIGINT,
  lastLoginDate BIGINT,
  lastLoginRealm VARCHAR(100)
);

-- the PropertySet of a user: one row per key, the value in the column of its type
CREATE TABLE IF NOT EXISTS os_propertyentry (
  entity_id BIGINT NOT NULL,
  entity_key VARCHAR(100) NOT NULL,
  key_type INT NOT NULL,
  string_val VARCHAR(4000),
  date_val BIGINT,
  number_val BIGINT,
  decimal_val DOUBLE,
  data_val LONGBLOB,
  PRIMARY KEY (entity_id, entity_key)
);

CREATE TABLE IF NOT EXISTS os_group (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100) NOT NULL UNIQUE
);

CREATE TABLE IF NOT EXISTS os_membership (
  user_id BIGINT NOT NULL,
  group_id BIGINT NOT NULL,
  PRIMARY KEY (user_id, group_id)
);

-- an application (realm): its password (the key an application gives in <app>.properties), auth rules, ruleset
CREATE TABLE IF NOT EXISTS um_application (
  name VARCHAR(100) PRIMARY KEY,
  password_hash VARCHAR(100),
  auth_rule LONGBLOB,
  default_ruleset TEXT
);

-- users and groups enabled (active 1) or disabled (active 0) in a realm
CREATE TABLE IF NOT EXISTS um_realm_user (
  realm VARCHAR(100) NOT NULL,
  user_id BIGINT NOT NULL,
  active TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (realm, user_id)
);

CREATE TABLE IF NOT EXISTS um_realm_group (
  realm VARCHAR(100) NOT NULL,
  group_id BIGINT NOT NULL,
  active TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (realm, group_id)
);

CREATE TABLE IF NOT EXISTS um_realm_admin (
  realm VARCHAR(100) NOT NULL,
  user_id BIGINT NOT NULL,
  PRIMARY KEY (realm, user_id)
);

-- groups whose members administer a realm
CREATE TABLE IF NOT EXISTS um_realm_admingroup (
  realm VARCHAR(100) NOT NULL,
  group_id BIGINT NOT NULL,
  PRIMARY KEY (realm, group_id)
);

CREATE TABLE IF NOT EXISTS um_shared_group (
  realm VARCHAR(100) NOT NULL,
  group_id BIGINT NOT NULL,
  PRIMARY KEY (realm, group_id)
);

CREATE TABLE IF NOT EXISTS um_resource (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  realm VARCHAR(100) NOT NULL,
  resource_key VARCHAR(255) NOT NULL,
  description VARCHAR(255),
  access_levels VARCHAR(255),
  UNIQUE (realm, resource_key)
);

-- an ACL gives a user or a group access levels (e.g. "R|W|") on a resource of a realm
CREATE TABLE IF NOT EXISTS um_acl (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  realm VARCHAR(100) NOT NULL,
  resource_key VARCHAR(255) NOT NULL,
  user_id BIGINT,
  group_id BIGINT,
  access_level VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS um_institut (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255) NOT NULL UNIQUE,
  address VARCHAR(255),
  city VARCHAR(255),
  telephone VARCHAR(100),
  email VARCHAR(255),
  fax VARCHAR(100),
  country VARCHAR(100),
  main_id BIGINT
);

-- members of an institute: main 1 for the user's main institute, 0 for an additional one
CREATE TABLE IF NOT EXISTS um_institut_member (
  institut_id BIGINT NOT NULL,
  user_id BIGINT NOT NULL,
  main TINYINT NOT NULL DEFAULT 1,
  PRIMARY KEY (institut_id, user_id)
);

CREATE TABLE IF NOT EXISTS um_institut_admin (
  institut_id BIGINT NOT NULL,
  user_id BIGINT NOT NULL,
  PRIMARY KEY (institut_id, user_id)
);

CREATE TABLE IF NOT EXISTS um_login (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  realm VARCHAR(100),
  user_name VARCHAR(100),
  login_time BIGINT,
  ip VARCHAR(100)
);

-- the authentication id of a logged-in user and when it runs out (0: never)
CREATE TABLE IF NOT EXISTS um_session (
  user_name VARCHAR(100) PRIMARY KEY,
  auth_id VARCHAR(100) NOT NULL,
  expires BIGINT NOT NULL
);

-- the cookie keys, newest version last; the version is five digits
CREATE TABLE IF NOT EXISTS um_cookie_key (
  version CHAR(5) PRIMARY KEY,
  cookie_key VARCHAR(100) NOT NULL,
  created BIGINT NOT NULL
);

CREATE TABLE IF NOT EXISTS um_unix_server (
  name VARCHAR(100) PRIMARY KEY,
  ip VARCHAR(100),
  password VARCHAR(100),
  description VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS um_samba_project (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100) NOT NULL UNIQUE,
  description VARCHAR(255)
);

-- who may read (R) or write (W) a Samba project: a group or a user
CREATE TABLE IF NOT EXISTS um_samba_permission (
  project_id BIGINT NOT NULL,
  mode CHAR(1) NOT NULL,
  group_name VARCHAR(100),
  user_name VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS um_samba_computer (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100) NOT NULL UNIQUE,
  mac VARCHAR(100),
  description VARCHAR(255)
);

-- The administrator "admin" (password "umAdmin1!", its MD5 hash), enabled in and administrator of the console's
-- application "UserManagement", whose key is the one the console's request processor gives; with a uid, as every
-- user gets one (UserManagement.createUser; the console's user editor reads it).
INSERT IGNORE INTO os_user (id, name, passwordHash, applicationAuthenticationEnabled, changePeriode, uidNumber)
  VALUES (1, 'admin', MD5('umAdmin1!'), 1, 'never', 1000);
UPDATE os_user SET uidNumber = 1000 WHERE id = 1 AND uidNumber IS NULL;
INSERT IGNORE INTO os_propertyentry (entity_id, entity_key, key_type, string_val) VALUES (1, 'fullName', 5, 'Administrator');
INSERT IGNORE INTO os_propertyentry (entity_id, entity_key, key_type, string_val) VALUES (1, 'email', 5, 'admin@localhost');
INSERT IGNORE INTO um_application (name, password_hash) VALUES ('UserManagement', 'APPLICATION_KEY_PLACEHOLDER');
INSERT IGNORE INTO um_realm_user (realm, user_id, active) VALUES ('UserManagement', 1, 1);
INSERT IGNORE INTO um_realm_admin (realm, user_id) VALUES ('UserManagement', 1);

-- The applications of the suite that log their users in here, each with the key its <app>.properties gives as
-- applicationPassword: <name>-key.
INSERT IGNORE INTO um_application (name, password_hash) VALUES ('tma', 'tma-key');
INSERT IGNORE INTO um_application (name, password_hash) VALUES ('mars', 'mars-key');
INSERT IGNORE INTO um_application (name, password_hash) VALUES ('pathwayDB', 'pathwayDB-key');
INSERT IGNORE INTO um_application (name, password_hash) VALUES ('genesisWeb', 'genesisWeb-key');
INSERT IGNORE INTO um_application (name, password_hash) VALUES ('carmaweb', 'carmaweb-key');
INSERT IGNORE INTO um_application (name, password_hash) VALUES ('maspectras', 'maspectras-key');
