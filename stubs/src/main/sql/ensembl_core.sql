-- Stand-in for an Ensembl core database (the public Ensembl database server is outside the project), which Genesis's
-- Ensembl annotation reads through the Ensembl Java API stand-in (stubs/src/main/java/org/ensembl): only the tables and
-- columns that its adaptors read, with five human genes, each with one transcript of two exons and its translation. The
-- gene, transcript and cross-reference ids and the descriptions are Ensembl's and RefSeq's; the regions, locations and
-- DNA are made up and short. Read by the user anonymous (no password), as Ensembl's public server is.
CREATE DATABASE IF NOT EXISTS homo_sapiens_core_standin;
USE homo_sapiens_core_standin;
CREATE TABLE IF NOT EXISTS gene (
  gene_id INT NOT NULL PRIMARY KEY,
  stable_id VARCHAR(128) NOT NULL, biotype VARCHAR(40), source VARCHAR(40), description TEXT, display_xref_id INT,
  KEY (stable_id)
);
CREATE TABLE IF NOT EXISTS transcript (
  transcript_id INT NOT NULL PRIMARY KEY,
  gene_id INT, stable_id VARCHAR(128), biotype VARCHAR(40), display_xref_id INT, seq_region_id INT, seq_region_strand TINYINT
);
CREATE TABLE IF NOT EXISTS translation (
  translation_id INT NOT NULL PRIMARY KEY,
  transcript_id INT, seq_end INT, end_exon_id INT
);
CREATE TABLE IF NOT EXISTS exon (
  exon_id INT NOT NULL PRIMARY KEY,
  seq_region_start INT, seq_region_end INT
);
CREATE TABLE IF NOT EXISTS exon_transcript (
  exon_id INT NOT NULL, transcript_id INT NOT NULL, `rank` INT NOT NULL,
  PRIMARY KEY (exon_id, transcript_id, `rank`)
);
CREATE TABLE IF NOT EXISTS xref (
  xref_id INT NOT NULL PRIMARY KEY,
  dbprimary_acc VARCHAR(512), display_label VARCHAR(512)
);
CREATE TABLE IF NOT EXISTS object_xref (
  object_xref_id INT NOT NULL PRIMARY KEY,
  ensembl_id INT, ensembl_object_type VARCHAR(40), xref_id INT
);
CREATE TABLE IF NOT EXISTS external_synonym (
  xref_id INT NOT NULL, synonym VARCHAR(100) NOT NULL,
  PRIMARY KEY (xref_id, synonym)
);
CREATE TABLE IF NOT EXISTS seq_region (
  seq_region_id INT NOT NULL PRIMARY KEY,
  name VARCHAR(255), coord_system_id INT
);
CREATE TABLE IF NOT EXISTS dna (
  seq_region_id INT NOT NULL PRIMARY KEY,
  sequence LONGTEXT
);
CREATE TABLE IF NOT EXISTS assembly (
  asm_seq_region_id INT NOT NULL, cmp_seq_region_id INT NOT NULL,
  asm_start INT, asm_end INT, cmp_start INT, cmp_end INT, ori TINYINT
);

INSERT IGNORE INTO seq_region (seq_region_id, name, coord_system_id) VALUES (1, '17', 1), (2, '7', 1), (3, '8', 1), (4, '12', 1);
INSERT IGNORE INTO dna (seq_region_id, sequence) VALUES
  (1, 'TACGCCGGTACACTACGAGGCATAGGCCGCGGTCCTTACCAATGACCTTATGTGCAACTCTATCATTCCTCCCGGACGCCACCACCTTTGGCATACCGAGGTTGAGTGACAGGAAAGAGACCAAGCGTTACGATACTTGTCTTGTTACTGCTTACAACGACGTGACACCTAACTTAAAGG'),
  (2, 'ACTGCTCATCAATCTTAGTTCTCGTTGTCAAAAAACTGCTCTCTTGAACATGTTCGGTCATAGAAGCCGTATGTTGCTCGCGTCAGTCACTGTCCGACAC'),
  (3, 'CCTCGATGAAAGGTCGAAGCTATACCCCTCCATTTGACTCGCGATCGTTCCACGGTAACAATGTCATATTCGTGATACTAGTTGACAATAATTATTTGTC'),
  (4, 'AGTGCAATCGCTCGTGTGTCTTGCCAGTCCTCTTTCCCGCGCCTGTCCGGACGATTAGAATTGCCTCCGTGTACTAACATAAACAAATTGGGAATGAACA');

INSERT IGNORE INTO xref (xref_id, dbprimary_acc, display_label) VALUES
  (1, 'HGNC:11998', 'TP53'), (2, 'NM_000546', 'NM_000546'),
  (3, 'HGNC:1100', 'BRCA1'), (4, 'NM_007294', 'NM_007294'),
  (5, 'HGNC:3236', 'EGFR'), (6, 'NM_005228', 'NM_005228'),
  (7, 'HGNC:7553', 'MYC'), (8, 'NM_002467', 'NM_002467'),
  (9, 'HGNC:4141', 'GAPDH'), (10, 'NM_002046', 'NM_002046'),
  (11, 'TP53-201', 'TP53-201'), (12, 'BRCA1-201', 'BRCA1-201'), (13, 'EGFR-201', 'EGFR-201'), (14, 'MYC-201', 'MYC-201'),
  (15, 'GAPDH-201', 'GAPDH-201');
INSERT IGNORE INTO external_synonym (xref_id, synonym) VALUES (1, 'P53'), (5, 'ERBB1'), (9, 'G3PD');

INSERT IGNORE INTO gene (gene_id, stable_id, biotype, source, description, display_xref_id) VALUES
  (1, 'ENSG00000141510', 'protein_coding', 'ensembl_havana', 'tumor protein p53', 1),
  (2, 'ENSG00000012048', 'protein_coding', 'ensembl_havana', 'BRCA1 DNA repair associated', 3),
  (3, 'ENSG00000146648', 'protein_coding', 'ensembl_havana', 'epidermal growth factor receptor', 5),
  (4, 'ENSG00000136997', 'protein_coding', 'ensembl_havana', 'MYC proto-oncogene, bHLH transcription factor', 7),
  (5, 'ENSG00000111640', 'protein_coding', 'ensembl_havana', 'glyceraldehyde-3-phosphate dehydrogenase', 9);
INSERT IGNORE INTO transcript (transcript_id, gene_id, stable_id, biotype, display_xref_id, seq_region_id, seq_region_strand) VALUES
  (1, 1, 'ENST00000269305', 'protein_coding', 11, 1, -1),
  (2, 2, 'ENST00000357654', 'protein_coding', 12, 1, -1),
  (3, 3, 'ENST00000275493', 'protein_coding', 13, 2, 1),
  (4, 4, 'ENST00000377970', 'protein_coding', 14, 3, 1),
  (5, 5, 'ENST00000229239', 'protein_coding', 15, 4, 1);
INSERT IGNORE INTO object_xref (object_xref_id, ensembl_id, ensembl_object_type, xref_id) VALUES
  (1, 1, 'Gene', 1), (2, 1, 'Gene', 2), (3, 2, 'Gene', 3), (4, 2, 'Gene', 4), (5, 3, 'Gene', 5), (6, 3, 'Gene', 6),
  (7, 4, 'Gene', 7), (8, 4, 'Gene', 8), (9, 5, 'Gene', 9), (10, 5, 'Gene', 10),
  (11, 1, 'Transcript', 11), (12, 2, 'Transcript', 12), (13, 3, 'Transcript', 13), (14, 4, 'Transcript', 14),
  (15, 5, 'Transcript', 15);
-- exons in transcript order (rank); on the minus strand the first exon lies at the higher positions
INSERT IGNORE INTO exon (exon_id, seq_region_start, seq_region_end) VALUES
  (1, 51, 80), (2, 11, 40), (3, 141, 170), (4, 101, 130), (5, 11, 40), (6, 51, 80), (7, 11, 40), (8, 51, 80), (9, 11, 40),
  (10, 51, 80);
INSERT IGNORE INTO exon_transcript (exon_id, transcript_id, `rank`) VALUES
  (1, 1, 1), (2, 1, 2), (3, 2, 1), (4, 2, 2), (5, 3, 1), (6, 3, 2), (7, 4, 1), (8, 4, 2), (9, 5, 1), (10, 5, 2);
-- the coding end in the last coding exon (from its 5' end): the rest of that exon is the 3' UTR
INSERT IGNORE INTO translation (translation_id, transcript_id, seq_end, end_exon_id) VALUES
  (1, 1, 20, 2), (2, 2, 25, 4), (3, 3, 20, 6), (4, 4, 25, 8), (5, 5, 10, 10);

CREATE USER IF NOT EXISTS 'anonymous'@'localhost';
CREATE USER IF NOT EXISTS 'anonymous'@'127.0.0.1';
GRANT SELECT ON homo_sapiens_core_standin.* TO 'anonymous'@'localhost';
GRANT SELECT ON homo_sapiens_core_standin.* TO 'anonymous'@'127.0.0.1';
