-- The MARS database (021_genome/src/main/marsejb: the MARS server beans, data source MarsDS). The beans' SQL is
-- written for Oracle (sequences <table>seq.nextval from dual), so it runs in MariaDB's Oracle mode. Tables of the
-- CMP entity beans carry the columns OpenJPA maps their fields and relations to.
SET sql_mode=ORACLE;
CREATE DATABASE IF NOT EXISTS mars;
USE mars;

-- file formats (parser templates) of the generic file parser: dbutilities.fileparser
CREATE TABLE IF NOT EXISTS fileparser (
  id bigint NOT NULL PRIMARY KEY,
  dataheader varchar(255), dataheadercolumns bigint, fileformatidentifier varchar(255), grouptype varchar(255),
  headervoclassname varchar(255), name varchar(255));
CREATE TABLE IF NOT EXISTS fileparserheaderfields (
  id bigint NOT NULL PRIMARY KEY,
  datatype varchar(255), delimiter varchar(255), displayname varchar(255), keyword varchar(255), method varchar(255),
  regexpression varchar(255), required varchar(255),
  FILEPARSER_FILEPARSERHEADERFIELDS_ID bigint, KEY (FILEPARSER_FILEPARSERHEADERFIELDS_ID));
CREATE TABLE IF NOT EXISTS fileparserdataclass (
  id bigint NOT NULL PRIMARY KEY,
  classname varchar(255), hashkey varchar(255),
  FILEPARSER_FILEPARSERDATACLASS_ID bigint, KEY (FILEPARSER_FILEPARSERDATACLASS_ID));
CREATE TABLE IF NOT EXISTS fileparserdatafields (
  id bigint NOT NULL PRIMARY KEY,
  datatype varchar(255), displayname varchar(255), displaynameprefix varchar(255), filecolumn bigint, INDEX0 bigint,
  method varchar(255), required varchar(255),
  FILEPARSERDATACLASS_FILEPARSERDATAFIELDS_ID bigint, KEY (FILEPARSERDATACLASS_FILEPARSERDATAFIELDS_ID));
CREATE TABLE IF NOT EXISTS fileparserdfallowedvalue (
  id bigint NOT NULL PRIMARY KEY,
  allowedvalue varchar(255), fileparserdatafieldsid bigint, mappedvalue varchar(255),
  FILEPARSERDATAFIELDS_FILEPARSERDFALLOWEDVALUE_ID bigint, KEY (FILEPARSERDATAFIELDS_FILEPARSERDFALLOWEDVALUE_ID));
-- the primary keys: one sequence a table, named as the beans ask for it (<TABLE>seq)
CREATE SEQUENCE IF NOT EXISTS FILEPARSERseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS FILEPARSERHEADERFIELDSseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS FILEPARSERDATACLASSseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS FILEPARSERDATAFIELDSseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS FILEPARSERDFALLOWEDVALUEseq START WITH 100 MINVALUE 100;

-- the plate file format that new plate formats start from: header plate name (required) and plate type, data
-- columns well and clone id (both required)
INSERT IGNORE INTO fileparser VALUES (1, '', 0, '', 'Plate', 'at.ixdavan.genome.genericfileparser.vo.PlateHeaderVO', 'Plate file');
INSERT IGNORE INTO fileparserheaderfields VALUES (1, 'String', '', 'Plate name', '', 'PlateName', '', 'TRUE', 1);
INSERT IGNORE INTO fileparserheaderfields VALUES (2, 'String', '', 'Plate type', '', 'PlateType', '', 'FALSE', 1);
INSERT IGNORE INTO fileparserdataclass VALUES (1, 'at.ixdavan.genome.genericfileparser.vo.PlateDataVO', 'Well', 1);
INSERT IGNORE INTO fileparserdatafields VALUES (1, 'String', 'Well', 'Well', -1, 0, 'Well', 'TRUE', 1);
INSERT IGNORE INTO fileparserdatafields VALUES (2, 'String', 'Clone ID', 'Well', -1, 1, 'CloneId', 'TRUE', 1);
