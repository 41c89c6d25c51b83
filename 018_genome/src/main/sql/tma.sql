-- The TMA server's database (MySQL form): the tables of the 23 CMP entities (WEB-INF/classes/META-INF/tma-orm.xml
-- maps them), which the report beans' generic DAO and the services' own SQL read too; the join tables of the
-- many-to-many relations; the key generator's <entity>seq tables (MYSQLPKGenerator: one ID row, blocks of 50);
-- the ServerSettings MBean's TMASERVERPROPERTIES. Loaded by bin/db start; idempotent.
CREATE DATABASE IF NOT EXISTS tma;
USE tma;
CREATE TABLE IF NOT EXISTS algorithms (
  `AlgorithmID` BIGINT NOT NULL PRIMARY KEY,
  `Algoname` VARCHAR(255),
  `Jarname` VARCHAR(255),
  `Version` VARCHAR(255),
  `Startable` INT,
  `Disabled` INT
);
CREATE TABLE IF NOT EXISTS algorithmspersection (
  `ApersectionID` BIGINT NOT NULL PRIMARY KEY,
  `AlgorithmID` BIGINT,
  `SectionID` BIGINT
);
CREATE TABLE IF NOT EXISTS antibody (
  `AntibodyID` BIGINT NOT NULL PRIMARY KEY,
  `Antibodyname` VARCHAR(255),
  `Clonenumber` VARCHAR(255),
  `CompanyID` BIGINT,
  `IgtypeID` BIGINT,
  `SpeciesID` BIGINT,
  `TypeID` BIGINT
);
CREATE TABLE IF NOT EXISTS antigen (
  `AntigenID` BIGINT NOT NULL PRIMARY KEY,
  `Antigenname` VARCHAR(255),
  `Genname` VARCHAR(255),
  `Accession` VARCHAR(255),
  `DatabaseID` BIGINT
);
CREATE TABLE IF NOT EXISTS arrayblock (
  `ArrayblockID` BIGINT NOT NULL PRIMARY KEY,
  `BarcodeID` BIGINT,
  `Csv` LONGBLOB,
  `Csvfilename` VARCHAR(255),
  `Date` DATE,
  `Name` VARCHAR(255),
  `userid` BIGINT,
  `ArraytypeID` BIGINT,
  `CustomerID` BIGINT
);
CREATE TABLE IF NOT EXISTS arraypunchassociation (
  `ApassociationID` BIGINT NOT NULL PRIMARY KEY,
  `Row` INT,
  `Col` INT,
  `Coreindex` INT,
  `Corex` INT,
  `Corey` INT,
  `ArrayblockID` BIGINT,
  `DonorID` BIGINT
);
CREATE TABLE IF NOT EXISTS arraytype (
  `ArraytypeID` BIGINT NOT NULL PRIMARY KEY,
  `Arrayname` VARCHAR(255),
  `Rows` INT,
  `Cols` INT,
  `RowOffset` DOUBLE,
  `ColOffset` DOUBLE,
  `CoreDiameter` DOUBLE
);
CREATE TABLE IF NOT EXISTS behaviour (
  `BehaviourID` BIGINT NOT NULL PRIMARY KEY,
  `Behaviour` VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS datadictionary (
  `DataID` BIGINT NOT NULL PRIMARY KEY,
  `Datatype` VARCHAR(255),
  `Datavalue` VARCHAR(255),
  `Datadescription` VARCHAR(255),
  `Disable` INT
);
CREATE TABLE IF NOT EXISTS donor (
  `DonorID` BIGINT NOT NULL PRIMARY KEY,
  `Date` DATE,
  `userid` BIGINT,
  `BarcodeID` BIGINT,
  `Corecomment` VARCHAR(255),
  `PersonID` BIGINT,
  `TissueID` BIGINT
);
CREATE TABLE IF NOT EXISTS donorimages (
  `DonorimageID` BIGINT NOT NULL PRIMARY KEY,
  `Image` LONGBLOB,
  `Imagename` VARCHAR(255),
  `Description` VARCHAR(255),
  `CapturedByID` BIGINT,
  `DonorID` BIGINT,
  `SmallimageID` BIGINT
);
CREATE TABLE IF NOT EXISTS emptyarrayposition (
  `PositionsID` BIGINT NOT NULL PRIMARY KEY,
  `Row` INT,
  `Coloumn` INT,
  `ArraytypeID` BIGINT
);
CREATE TABLE IF NOT EXISTS grade (
  `GradeID` BIGINT NOT NULL PRIMARY KEY,
  `Grade` VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS morphology (
  `MorphologyID` BIGINT NOT NULL PRIMARY KEY,
  `Morphology` VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS punch (
  `PunchID` BIGINT NOT NULL PRIMARY KEY,
  `ApassociationID` BIGINT,
  `SectionID` BIGINT
);
CREATE TABLE IF NOT EXISTS punchimages (
  `ImageID` BIGINT NOT NULL PRIMARY KEY,
  `Image` LONGBLOB,
  `Imagename` VARCHAR(255),
  `PunchID` BIGINT,
  `SectionimageID` BIGINT
);
CREATE TABLE IF NOT EXISTS results (
  `ResultID` BIGINT NOT NULL PRIMARY KEY,
  `Resultname` VARCHAR(255),
  `Resultvalue` VARCHAR(255),
  `userid` BIGINT,
  `Date` DATE,
  `AlgorithmID` BIGINT,
  `PunchID` BIGINT
);
CREATE TABLE IF NOT EXISTS section (
  `SectionID` BIGINT NOT NULL PRIMARY KEY,
  `Sectionnumber` INT,
  `Series` INT,
  `Stained` INT,
  `BarcodeID` BIGINT,
  `Counter` INT,
  `userid` BIGINT,
  `Date` DATE,
  `Thickness` INT,
  `ArrayblockID` BIGINT,
  `CustomerID` BIGINT,
  `CutterID` BIGINT,
  `MicrotometypeID` BIGINT,
  `ParaffintypeID` BIGINT,
  `PersonID` BIGINT,
  `SlidetypeID` BIGINT,
  `StorageID` BIGINT
);
CREATE TABLE IF NOT EXISTS sectionimages (
  `SectionimageID` BIGINT NOT NULL PRIMARY KEY,
  `Description` VARCHAR(255),
  `Gridded` INT,
  `Image` LONGBLOB,
  `Imagename` VARCHAR(255),
  `CapturedByID` BIGINT,
  `DyeingmethodID` BIGINT,
  `SectionID` BIGINT,
  `SmallimageID` BIGINT,
  `StainingID` BIGINT
);
CREATE TABLE IF NOT EXISTS smallimages (
  `SmallimageID` BIGINT NOT NULL PRIMARY KEY,
  `Image` LONGBLOB,
  `Scalefactor` FLOAT
);
CREATE TABLE IF NOT EXISTS staining (
  `StainingID` BIGINT NOT NULL PRIMARY KEY,
  `Stainingname` VARCHAR(255),
  `Comment` VARCHAR(255),
  `Date` DATE,
  `Protocolfilename` VARCHAR(255),
  `Stainingprotocol` LONGBLOB,
  `userid` BIGINT,
  `AntibodyID` BIGINT,
  `AntigenID` BIGINT,
  `ColorID` BIGINT
);
CREATE TABLE IF NOT EXISTS tissues (
  `TissueID` BIGINT NOT NULL PRIMARY KEY,
  `SampleID` BIGINT,
  `Tissuecomment` VARCHAR(255),
  `BehaviourID` BIGINT,
  `SiteID` BIGINT,
  `SourceID` BIGINT,
  `SpeciesID` BIGINT,
  `StagingMID` BIGINT,
  `StagingNID` BIGINT,
  `StagingRID` BIGINT,
  `StagingTID` BIGINT,
  `GradeID` BIGINT,
  `MorphologyID` BIGINT,
  `TopographyID` BIGINT
);
CREATE TABLE IF NOT EXISTS topography (
  `TopographyID` BIGINT NOT NULL PRIMARY KEY,
  `Topography` VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS antibodyantigen (
  AntibodyID BIGINT NOT NULL,
  AntigenID BIGINT NOT NULL,
  PRIMARY KEY (AntibodyID, AntigenID)
);
CREATE TABLE IF NOT EXISTS arrayblockdonor (
  ArrayblockID BIGINT NOT NULL,
  DonorID BIGINT NOT NULL,
  PRIMARY KEY (ArrayblockID, DonorID)
);
CREATE TABLE IF NOT EXISTS resultpunchimages (
  ResultID BIGINT NOT NULL,
  ImageID BIGINT NOT NULL,
  PRIMARY KEY (ResultID, ImageID)
);
CREATE TABLE IF NOT EXISTS algorithmseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS algorithmspersectionseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS antibodyseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS antigenseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS arrayblockseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS arraypunchassociationseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS arraytypeseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS behaviourseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS datadictionaryseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS donorseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS donorimageseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS emptyarraypositionseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS gradeseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS morphologyseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS punchseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS punchimageseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS resultseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS sectionseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS sectionimageseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS smallimageseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS stainingseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS tissueseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS topographyseq (ID BIGINT(20));
CREATE TABLE IF NOT EXISTS TMASERVERPROPERTIES (
  PROPERTY VARCHAR(150),
  VALUE VARCHAR(255)
);
-- AlgorithmPunchServiceBean reads the punch tables under these names (the DAO under the lower-case ones);
-- it reads the association's column as Column
CREATE OR REPLACE VIEW Punch AS SELECT * FROM punch;
CREATE OR REPLACE VIEW Punchimages AS SELECT * FROM punchimages;
CREATE OR REPLACE VIEW Arraypunchassociation AS SELECT arraypunchassociation.*, Col AS `Column` FROM arraypunchassociation;
-- the two analysis algorithms the host deploys (their beans under these names); keys below the generator's 100
INSERT IGNORE INTO algorithms VALUES (1, 'CoreIntensity', 'coreintensity.jar', '1.0', 1, 0);
INSERT IGNORE INTO algorithms VALUES (2, 'RGcalibration', 'qc.jar', '1.0', 0, 0);
-- the staining colours the algorithms read their images by (Cy3 red, Cy5 green), and the dyeing method 22 that the
-- section screen takes for "no staining", and the entry 0 that the section service takes for a choice left open
INSERT IGNORE INTO datadictionary VALUES (0, 'UNDEFINED', 'undefined', 'not given', 0);
INSERT IGNORE INTO datadictionary VALUES (20, 'COLOR', 'Cy3', 'red', 0);
INSERT IGNORE INTO datadictionary VALUES (21, 'COLOR', 'Cy5', 'green', 0);
INSERT IGNORE INTO datadictionary VALUES (22, 'DYEINGMETHOD', 'none', 'no staining', 0);
-- the code tables the tissue import checks (no screen fills them), a few ICD-O codes each, keyed as the import reads
-- the file's codes: topography C50.9 -> 50 (a last digit other than 9 is kept: C50.1 -> 501), morphology M8140 -> 8140,
-- classification (behaviour) and grade as given
INSERT IGNORE INTO topography VALUES (18, 'Colon'), (34, 'Bronchus and lung'), (50, 'Breast'), (53, 'Cervix uteri'),
  (61, 'Prostate gland');
INSERT IGNORE INTO morphology VALUES (8000, 'Neoplasm, malignant'), (8010, 'Carcinoma, NOS'), (8070, 'Squamous cell carcinoma, NOS'),
  (8140, 'Adenocarcinoma, NOS'), (8500, 'Infiltrating duct carcinoma, NOS'), (8520, 'Lobular carcinoma, NOS');
INSERT IGNORE INTO behaviour VALUES (0, 'benign'), (1, 'uncertain whether benign or malignant'), (2, 'in situ'),
  (3, 'malignant, primary site'), (6, 'malignant, metastatic site');
INSERT IGNORE INTO grade VALUES (1, 'G1 well differentiated'), (2, 'G2 moderately differentiated'),
  (3, 'G3 poorly differentiated'), (4, 'G4 undifferentiated'), (9, 'GX grade not determined');
