-- The MARS database (021_genome/src/main/marsejb: the MARS server beans, data source MarsDS). The beans' SQL is
-- written for Oracle (sequences <table>seq.nextval from dual), so it runs in MariaDB's Oracle mode. Tables of the
-- CMP entity beans carry the columns OpenJPA maps their fields and relations to (marsejb/WEB-INF/persistence.xml).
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

-- experiments, raw bioassays, files, protocols, providers (CMP entity beans of marsejb.experiment,
-- marsejb.rawbioassaydata, marsejb.utils)
CREATE TABLE IF NOT EXISTS PROVIDER (
  id bigint NOT NULL,
  abbreviation varchar(255),
  city varchar(255),
  contactpersonemail varchar(255),
  contactpersonmobil varchar(255),
  contactpersonname varchar(255),
  contactpersonphone varchar(255),
  country varchar(255),
  depositor varchar(255),
  descr varchar(255),
  email varchar(255),
  fax varchar(255),
  laboratory varchar(255),
  name varchar(255),
  phone varchar(255),
  province varchar(255),
  street varchar(255),
  url varchar(255),
  PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS commonrawbioassaydata (
  id bigint NOT NULL,
  block bigint,
  diameter double,
  element bigint,
  metacolumn bigint,
  metarow bigint,
  molecule bigint,
  numcol bigint,
  numrow bigint,
  x double,
  y double,
  rawbioassayid bigint,
  PRIMARY KEY (id),
  KEY I_CMMNYDT_RAWBIOASSAY (rawbioassayid)
);
CREATE TABLE IF NOT EXISTS download (
  id bigint NOT NULL,
  addeddate datetime,
  category varchar(255),
  descr varchar(255),
  filepathname varchar(255),
  filesize bigint,
  hidden varchar(255),
  mimetype varchar(255),
  name varchar(255),
  userid bigint,
  PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS downloadstatus (
  id bigint NOT NULL,
  classname varchar(255),
  downloadname varchar(255),
  pkofentity bigint,
  progress bigint,
  starttime varchar(255),
  status varchar(255),
  step varchar(255),
  uniqueidentifier varchar(255),
  userid bigint,
  PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS enum (
  id bigint NOT NULL,
  deleteable varchar(255),
  fieldname varchar(255),
  tablename varchar(255),
  value varchar(255),
  PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS experiment (
  id bigint NOT NULL,
  addeddate datetime,
  descr varchar(255),
  name varchar(255),
  qcdescription varchar(255),
  qcdyeswap varchar(255),
  qcreplicatesofslides varchar(255),
  qcreplicatesonarray varchar(255),
  usecount bigint,
  userid bigint,
  PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS experiment_rawbioassay (
  EXPERIMENT_RAWBIOASSAYS_ID bigint,
  RAWBIOASSAYS_ID bigint,
  KEY I_XPRMSSY_ELEMENT (RAWBIOASSAYS_ID),
  KEY I_XPRMSSY_EXPERIMENT_RAWBIOASSAYS_ID (EXPERIMENT_RAWBIOASSAYS_ID)
);
CREATE TABLE IF NOT EXISTS experimentannotation (
  id bigint NOT NULL,
  annotation varchar(255),
  annotationclass varchar(255),
  EXPERIMENT_EXPERIMENTANNOTATIONS_ID bigint,
  PRIMARY KEY (id),
  KEY I_XPRMTTN_EXPERIMENT_EXPERIMENTANNOTATIONS (EXPERIMENT_EXPERIMENTANNOTATIONS_ID)
);
CREATE TABLE IF NOT EXISTS experimentclass (
  id bigint NOT NULL,
  description varchar(255),
  name varchar(255),
  SUBEXPERIMENT_ID bigint,
  PRIMARY KEY (id),
  KEY I_XPRMLSS_SUBEXPERIMENT (SUBEXPERIMENT_ID)
);
CREATE TABLE IF NOT EXISTS experimentclassrawbioassay (
  id bigint NOT NULL,
  dyeswap varchar(255),
  pairsindex bigint,
  rawbioassayid bigint,
  SUBEXPERIMENT_ID bigint,
  EXPERIMENTCLASS_ID bigint,
  PRIMARY KEY (id),
  KEY I_XPRMSSY_EXPERIMENTCLASS (EXPERIMENTCLASS_ID),
  KEY I_XPRMSSY_SUBEXPERIMENT (SUBEXPERIMENT_ID)
);
CREATE TABLE IF NOT EXISTS hardware (
  id bigint NOT NULL,
  addeddate datetime,
  description varchar(255),
  instituteid bigint,
  name varchar(255),
  shown varchar(255),
  submitterid bigint,
  usecount decimal(10,0),
  userid bigint,
  version varchar(255),
  PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS image (
  id bigint NOT NULL,
  addeddate datetime,
  channels varchar(255),
  description varchar(255),
  filepathname varchar(255),
  filesize decimal(10,0),
  instituteid bigint,
  name varchar(255),
  resolution bigint,
  resolutionUnit varchar(255),
  submitterid bigint,
  usecount decimal(10,0),
  userid bigint,
  xposition double,
  yposition double,
  IMAGEACQUISITION_ID bigint,
  PRIMARY KEY (id),
  KEY I_IMAGE_IMAGEACQUISITION (IMAGEACQUISITION_ID)
);
CREATE TABLE IF NOT EXISTS imageacquisition (
  id bigint NOT NULL,
  addeddate datetime,
  description varchar(255),
  instituteid bigint,
  name varchar(255),
  scandate datetime,
  submitterid bigint,
  usecount decimal(10,0),
  userid bigint,
  HARDWARE_ID bigint,
  PRIMARY KEY (id),
  KEY I_MGCQSTN_HARDWARE (HARDWARE_ID)
);
CREATE TABLE IF NOT EXISTS imageacquisitiondetails (
  id bigint NOT NULL,
  detailstype varchar(255),
  detailsvalue varchar(255),
  IMAGEACQUISITION_ID bigint,
  PRIMARY KEY (id),
  KEY I_MGCQTLS_IMAGEACQUISITION (IMAGEACQUISITION_ID)
);
CREATE TABLE IF NOT EXISTS protocol (
  id bigint NOT NULL,
  description varchar(255),
  protocolname varchar(255),
  userid bigint,
  UPLOADDOC_ID bigint,
  UPLOADTXT_ID bigint,
  PROTOCOLTYPE_ID bigint,
  PRIMARY KEY (id),
  KEY I_PRTOCOL_PROTOCOLTYPE (PROTOCOLTYPE_ID),
  KEY I_PRTOCOL_UPLOADDOC (UPLOADDOC_ID),
  KEY I_PRTOCOL_UPLOADTXT (UPLOADTXT_ID)
);
CREATE TABLE IF NOT EXISTS protocoltype (
  id bigint NOT NULL,
  name varchar(255),
  PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS rawbioassay (
  id bigint NOT NULL,
  addeddate datetime,
  description varchar(255),
  featuredate datetime,
  filename varchar(255),
  instituteid bigint,
  measurementunit varchar(255),
  name varchar(255),
  spots decimal(10,0),
  submitterid bigint,
  upload bigint,
  usecount decimal(10,0),
  userid bigint,
  IMAGEACQUISITION_ID bigint,
  SOFTWARE_ID bigint,
  PRIMARY KEY (id),
  KEY I_RWBOSSY_IMAGEACQUISITION (IMAGEACQUISITION_ID),
  KEY I_RWBOSSY_SOFTWARE (SOFTWARE_ID)
);
CREATE TABLE IF NOT EXISTS rawbioassaydata (
  id bigint NOT NULL,
  bmean double,
  bmedian double,
  bpixel bigint,
  bstd double,
  channelkey varchar(255),
  flag varchar(255),
  fmean double,
  fmedian double,
  fpixel bigint,
  fstd double,
  issaturated varchar(255),
  numberpixelsaturated bigint,
  numpixolhi bigint,
  numpixollo bigint,
  percpixelsaturated double,
  percpixelstd1 double,
  percpixelstd2 double,
  pvalfeateqbg double,
  snr double,
  usedchannel bigint,
  commonrawbioassaydataid bigint,
  PRIMARY KEY (id),
  KEY I_RWBSYDT_COMMONRAWBIOASSAYDATA (commonrawbioassaydataid)
);
CREATE TABLE IF NOT EXISTS software (
  id bigint NOT NULL,
  addeddate datetime,
  description varchar(255),
  instituteid bigint,
  name varchar(255),
  shown varchar(255),
  submitterid bigint,
  usecount decimal(10,0),
  userid bigint,
  version varchar(255),
  PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS subexperiment (
  id bigint NOT NULL,
  description varchar(255),
  name varchar(255),
  EXPERIMENT_ID bigint,
  PRIMARY KEY (id),
  KEY I_SBXPMNT_EXPERIMENT (EXPERIMENT_ID)
);
CREATE TABLE IF NOT EXISTS upload (
  id bigint NOT NULL,
  addeddate datetime,
  category varchar(255),
  descr varchar(255),
  filepathname varchar(255),
  filesize bigint,
  hidden varchar(255),
  mimetype varchar(255),
  name varchar(255),
  userid bigint,
  PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS uploadstatus (
  id bigint NOT NULL,
  classname varchar(255),
  pkofentity bigint,
  progress bigint,
  status varchar(255),
  step varchar(255),
  uniqueidentifier varchar(255),
  uploadname varchar(255),
  userid bigint,
  PRIMARY KEY (id)
);

-- read and written by the beans' own SQL: the items shared with other users (marsejb.utils.sql), the transformed
-- raw bioassays (TransformationSB), the molecules of the spots (spot raw data)
CREATE TABLE IF NOT EXISTS sharedExperiment (userid bigint, item bigint);
CREATE TABLE IF NOT EXISTS sharedRawbioassay (userid bigint, item bigint);
CREATE TABLE IF NOT EXISTS sharedUpload (userid bigint, item bigint);
CREATE TABLE IF NOT EXISTS sharedupload (userid bigint, item bigint);
CREATE TABLE IF NOT EXISTS sharedDownload (userid bigint, item bigint);
CREATE TABLE IF NOT EXISTS shareddownload (userid bigint, item bigint);
CREATE TABLE IF NOT EXISTS trawbioassay (id bigint NOT NULL PRIMARY KEY, name varchar(255), description varchar(4000),
  transformationdate date, transformationsoftware bigint, methodlog varchar(4000), userid bigint, submitterid bigint,
  instituteid bigint, upload bigint, experimentclass bigint);
CREATE TABLE IF NOT EXISTS trawbioassayrawbioassay (trawbioassayid bigint, rawbioassayid bigint);
CREATE TABLE IF NOT EXISTS molecule (id bigint NOT NULL PRIMARY KEY, genbankaccnumber varchar(255), genename varchar(255));
CREATE SEQUENCE IF NOT EXISTS COMMONRAWBIOASSAYDATAseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS DOWNLOADseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS DOWNLOADSTATUSseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS ENUMseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS EXPERIMENTseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS EXPERIMENTANNOTATIONseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS EXPERIMENTCLASSseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS EXPERIMENTCLASSRAWBIOASSAYseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS HARDWAREseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS IMAGEseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS IMAGEACQUISITIONseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS IMAGEACQUISITIONDETAILSseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS PROTOCOLseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS PROTOCOLTYPEseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS PROVIDERseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS RAWBIOASSAYseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS RAWBIOASSAYDATAseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS SOFTWAREseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS SUBEXPERIMENTseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS TRAWBIOASSAYseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS UPLOADseq START WITH 100 MINVALUE 100;
CREATE SEQUENCE IF NOT EXISTS UPLOADSTATUSseq START WITH 100 MINVALUE 100;

-- the plate file format that new plate formats start from: header plate name (required) and plate type, data
-- columns well and clone id (both required)
INSERT IGNORE INTO fileparser VALUES (1, '', 0, '', 'Plate', 'at.ixdavan.genome.genericfileparser.vo.PlateHeaderVO', 'Plate file');
INSERT IGNORE INTO fileparserheaderfields VALUES (1, 'String', '', 'Plate name', '', 'PlateName', '', 'TRUE', 1);
INSERT IGNORE INTO fileparserheaderfields VALUES (2, 'String', '', 'Plate type', '', 'PlateType', '', 'FALSE', 1);
INSERT IGNORE INTO fileparserdataclass VALUES (1, 'at.ixdavan.genome.genericfileparser.vo.PlateDataVO', 'Well', 1);
INSERT IGNORE INTO fileparserdatafields VALUES (1, 'String', 'Well', 'Well', -1, 0, 'Well', 'TRUE', 1);
INSERT IGNORE INTO fileparserdatafields VALUES (2, 'String', 'Clone ID', 'Well', -1, 1, 'CloneId', 'TRUE', 1);
