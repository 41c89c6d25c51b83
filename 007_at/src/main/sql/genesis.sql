-- The database of the Genesis application server (007/013 applicationserver.genesis): the tables of its CMP
-- entities, User (GenesisUser) and Jobentity (JOBENTITY, which the Administrator bean's testDBConnection reads with its
-- own SQL). The columns are the entities' cmp-fields (ejb-jar.xml of 007_at/src/main/genesisserver).
CREATE DATABASE IF NOT EXISTS genesis;
USE genesis;
CREATE TABLE IF NOT EXISTS GenesisUser (
  loginname VARCHAR(255) NOT NULL PRIMARY KEY,
  name VARCHAR(255), password VARCHAR(255), email VARCHAR(255), institution VARCHAR(255),
  runningjobs INT, jobs INT, maxrunningjobs INT, maxjobs INT
);
CREATE TABLE IF NOT EXISTS JOBENTITY (
  jobid VARCHAR(255) NOT NULL PRIMARY KEY,
  algorithm VARCHAR(255),
  jobname VARCHAR(255),
  jobowner VARCHAR(255),
  email VARCHAR(255),
  time VARCHAR(255),
  topology VARCHAR(255),
  neighborhood VARCHAR(255),
  initialisation VARCHAR(255),
  distance VARCHAR(255),
  dimensionx INT,
  dimensiony INT,
  maxiterations INT,
  numberofgenes INT,
  numberofsamples INT,
  method INT,
  clusters INT,
  alpha DOUBLE,
  radius DOUBLE,
  constant DOUBLE,
  coefficient DOUBLE,
  power DOUBLE,
  positiveconstraint DOUBLE,
  negativeconstraint DOUBLE,
  diagonalfactor DOUBLE,
  widthfactor DOUBLE,
  convergencethreshold DOUBLE,
  distancefactor DOUBLE,
  iterations BIGINT,
  normalize BOOLEAN,
  radial BOOLEAN,
  constrainweights BOOLEAN,
  calculategenes BOOLEAN,
  calculatesamples BOOLEAN,
  converged BOOLEAN,
  jobready BOOLEAN,
  stop BOOLEAN
);
-- The Jobentity bean's progress fields (WEB-INF/openejb-cmp-orm.xml of the Genesis server), also for tables made before
-- them.
ALTER TABLE JOBENTITY ADD COLUMN IF NOT EXISTS StartTime BIGINT, ADD COLUMN IF NOT EXISTS hCLProgress INT,
  ADD COLUMN IF NOT EXISTS EntireProgress INT, ADD COLUMN IF NOT EXISTS sOMIncrementer INT,
  ADD COLUMN IF NOT EXISTS ClusterIncrementer INT, ADD COLUMN IF NOT EXISTS ProgressString VARCHAR(255),
  ADD COLUMN IF NOT EXISTS reallocationsBuffer LONGBLOB, ADD COLUMN IF NOT EXISTS AbsDelta FLOAT,
  ADD COLUMN IF NOT EXISTS SVMBar INT, ADD COLUMN IF NOT EXISTS SVMConvergenceVector LONGBLOB;
