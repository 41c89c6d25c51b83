/*
 * Runs the table and annotation commands of SequenceUtility on small text fixtures and compares
 * their text outputs, by whole file or by the start and end of single lines. Most tests also call
 * the command with a bad value, a nonexistent input or an output path that already exists, and
 * expect the given message.
 */
package at.ixdavan.genome.biojava.cli.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The annotation and table commands of SequenceUtility, each run on a few lines and once with a
 * wrong option.
 */
public class SequenceUtilityTableTest extends SequenceUtilityTestBase {

	@Test
	public void gtfAttributeMapProducerMapsGenesToTranscripts() throws Exception {
		String gtf = in("small.gtf");
		assertCompleted(run("-c", "GTFAttributeMapProducer", "-gtai", gtf, "-gtao", path("map.txt"), "-gta1", "gene_id", "-gta2", "transcript_id"));
		// Each gene and transcript pair gives one row under a header of the two attribute names,
		// so G1 appears once per transcript.
		assertEquals("#gene_id\ttranscript_id\nG1\tT1\nG1\tT2\nG2\tT3\n", read("map.txt"));

		// LOOSE is refused as a value of -gtas.
		assertReported(run("-c", "GTFAttributeMapProducer", "-gtai", gtf, "-gtao", path("m2.txt"), "-gta1", "gene_id", "-gta2", "transcript_id", "-gtas", "LOOSE"),
			"Invalid option value");
	}

	@Test
	public void valGtfReportsLinesWithoutGeneId() throws Exception {
		String bad = in("bad.gtf");
		assertCompleted(run("-c", "valGtf", "-gtfvi", bad, "-gtfve", path("err.txt"), "-gtfvs", "STRICT"));
		// Line numbers in the error file count from 1.
		assertEquals("Validation error in line 1: Gene_id is missing.\n", read("err.txt"));

		assertReported(run("-c", "valGtf", "-gtfvi", path("missing.gtf"), "-gtfve", path("e2.txt")), "not valid");
	}

	@Test
	public void valGtfStrictAcceptsTranscriptIdWithTheFinalSemicolon() throws Exception {
		Files.write(new File(dir, "ok.gtf").toPath(), "chr1\ttest\texon\t100\t200\t.\t+\t.\tgene_id \"G1\"; transcript_id \"T1\";\n"
			.getBytes(StandardCharsets.UTF_8));
		assertCompleted(run("-c", "valGtf", "-gtfvi", path("ok.gtf"), "-gtfve", path("err.txt"), "-gtfvs", "STRICT"));
		// A line with gene_id and a transcript_id closed by the final semicolon passes STRICT
		// validation and leaves the error file empty.
		assertEquals("", read("err.txt"));
	}

	@Test
	public void mergeTranscriptsWithDeSeqPlusWritesOneTablePerExonValue() throws Exception {
		String[] args = {"-c", "mergeTranscriptsWithDeSeqPlus", "-d", in("deseq.txt"), "-x", in("dexseq.txt"), "-g", in("flat.gtf"),
			"-m", in("map.txt"), "-t", in("tr.txt"), "-o", path("merged")};
		assertCompleted(run(args));
		// One table comes out per DEXSeq value: G1's row ends with its exon count 2 and the values
		// of both exons, 0.02 and 0.5 for the p-value, 0.04 and 0.6 adjusted, 1.1 and 0.1 for lfc,
		// 0.9 and 0.2 for si.
		assertEquals("ABC\tT1\t1.5\t0.01\t0.05\tG\t10.5\t9\t12\tOK\t1500\tG1\t2\t0.02\t0.5\t", read("merged_pValue.csv").split("\n")[1]);
		assertTrue(read("merged_pAdj.csv").endsWith("\tG1\t2\t0.04\t0.6\t\n"));
		assertTrue(read("merged_lfc.csv").endsWith("\tG1\t2\t1.1\t0.1\t\n"));
		assertTrue(read("merged_si.csv").endsWith("\tG1\t2\t0.9\t0.2\t\n"));

		// Index 5 holds the value of -x, so the DEXSeq input becomes a path that does not exist.
		args[5] = path("missing.txt");
		assertReported(run(args), "error during parsing de(X)seq file(s)");
	}

	@Test
	public void mergeTranscriptsWithDeSeqPlusMarksAnExonMissingFromTheDexSeqFile() throws Exception {
		Files.write(new File(dir, "dexseq1.txt").toPath(),
			"geneID\texonID\tpvalue\tpadjust\tlfc\tsi\n\"G1\"\t\"E001\"\t0.02\t0.04\t1.1\t0.9\n".getBytes(StandardCharsets.UTF_8));
		assertCompleted(run("-c", "mergeTranscriptsWithDeSeqPlus", "-d", in("deseq.txt"), "-x", path("dexseq1.txt"), "-g", in("flat.gtf"),
			"-m", in("map.txt"), "-t", in("tr.txt"), "-o", path("merged1")));
		// With only E001 in the DEXSeq file, the second exon of G1 is written as a quoted dash.
		assertTrue(read("merged1_pValue.csv").endsWith("\tG1\t2\t0.02\t\"-\"\t\n"));
	}

	@Test
	public void csvmergeJoinsTheRowsOfSeveralFiles() throws Exception {
		String files = in("table_a.txt") + "," + in("table_b.txt");
		assertCompleted(run("-c", "csvmerge", "-i", files, "-O", path("merged.txt"), "-S"));
		// Rows are joined by position, not by key: row B of the first table sits beside row C of
		// the second.
		assertEquals("A\t1\tA\t10\nB\t2\tC\t30\n", read("merged.txt"));

		// The second run onto the same output path is refused because the file from the first run
		// exists.
		assertReported(run("-c", "csvmerge", "-i", files, "-O", path("merged.txt"), "-S"), "already exists");
	}

	@Test
	public void icbimergeAddsTheMatchingAnnotatorRow() throws Exception {
		String icbi = in("icbi.txt");
		String anno = in("icbi_anno.csv");
		assertCompleted(run("-c", "icbimerge", "-i", icbi, "-a", anno, "-o", path("icbi_out.txt")));
		String[] lines = read("icbi_out.txt").split("\n");
		// Each variant line keeps its position and type and gains the annotator's columns such as
		// region, gene, effect and protein change.
		assertTrue(lines[1], lines[1].startsWith("chr1\t100\t100\tSNP\t") && lines[1].contains("\texonic\tGENE1\tnonsyn\tp.A1B\t"));
		assertTrue(lines[2], lines[2].startsWith("chr2\t200\t201\tDIP\t") && lines[2].contains("\texonic\tGENE2\tframeshift\tp.X\t"));

		// Rerunning onto icbi_out.txt is refused in the same way.
		assertReported(run("-c", "icbimerge", "-i", icbi, "-a", anno, "-o", path("icbi_out.txt")), "already exists");
	}

	@Test
	public void amtmergeJoinsGatkCallsWithAnnovar() throws Exception {
		String hom = in("hom.vcf");
		String het = in("het.vcf");
		String anno = in("amt_anno.csv");
		assertCompleted(run("-c", "amtmerge", "-amtGHom", hom, "-amtGHet", het, "-amtA", anno, "-amtOA", path("out.amt"),
			"-amtOV", path("out.vcf"), "-amtt", "SNP"));
		String[] amt = read("out.amt").split("\n");
		// Three lines: the first plus one per call, the calls from the homozygous and heterozygous
		// files marked hom and het; the VCF output carries the annotation in its INFO field.
		assertEquals(3, amt.length);
		assertTrue(amt[1], amt[1].startsWith("chr1\t100\t100\tSNP\thom\t\tA-G\texonic\t") && amt[1].contains("\tGENE1\tp.A1B\t"));
		assertTrue(amt[2], amt[2].startsWith("chr1\t200\t200\tSNP\thet\t\tC-T\texonic\t"));
		assertTrue(read("out.vcf").contains("\tDP=10;gatk.zygosity=hom;annovar.aachange=p.A1B;"));

		// CNV is refused as an input type.
		assertReported(run("-c", "amtmerge", "-amtGHom", hom, "-amtGHet", het, "-amtA", anno, "-amtOA", path("o2.amt"), "-amtt", "CNV"),
			"Invalid input type defined!");
	}

	@Test
	public void bedcovstatsSummarisesEachRegion() throws Exception {
		String cov = in("cov.bed.coverage");
		assertCompleted(run("-c", "bedcovstats", "-csI", cov, "-csO", path("cov.stats"), "-csLT", "2", "-csHT", "5"));
		// exon1 ranges from 5 to 7 with median and mean 6.0; exon2 is 0 throughout.
		assertEquals("#chrom\tstart\tend\tname\tmin\tmax\tmedian\tavg\nchr1\t100\t103\texon1\t5\t7\t6.0\t6.0\nchr2\t10\t12\texon2\t0\t0\t0.0\t0.0\n", read("cov.stats"));
		// exon2, at 0, counts both as low covered (at most 2) and as not covered, so the
		// percentages add up past 100; the fold coverage of 3.0 equals the mean of the region
		// averages 6.0 and 0.0.
		assertEquals("Low covered exons (<=2x coverage):\t50.0%\nWell covered exons (>=5x coverage):\t50.0%\nNot covered exons:\t50.0%\nExome Fold Coverage:\t3.0\n", read("cov.log"));

		// A non-integer low threshold is refused.
		assertReported(run("-c", "bedcovstats", "-csI", cov, "-csO", path("c2.stats"), "-csLT", "low", "-csHT", "5"),
			"No valid integer parameter for csLT");
	}
}
