/*
 * Runs the intron program on small two-exon GTF files written to a temporary folder and compares
 * its output file character for character. Each test writes one transcript with exons at 100–200
 * and 300–400 and expects a single line spanning the gap between them. The mode name "intron", the
 * input path and the output path are passed as the program's arguments.
 */
package at.ixdavan.genome.biojava.ann.gtf;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The intron program: the gap between two exons of a transcript becomes one entry.
 */
public class IntronGTFGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theGapBetweenTwoExonsIsWritten() throws Exception {
		File gtf = tmp.newFile("two.gtf");
		Files.write(gtf.toPath(), ("chr1\ttest\texon\t100\t200\t.\t+\t.\tgene_id \"G1\"; transcript_id \"T1\";\n"
			+ "chr1\ttest\texon\t300\t400\t.\t+\t.\tgene_id \"G1\"; transcript_id \"T1\";\n").getBytes(StandardCharsets.UTF_8));
		File introns = new File(tmp.getRoot(), "introns.gtf");
		IntronGTFGenerator.main(new String[] {"intron", gtf.getPath(), introns.getPath()});
		// GTF ends are inclusive, so the gap after an exon ending at 200 and before one starting
		// at 300 runs from 201 to 299; the line keeps the source, feature type, strand and
		// attributes of its exons.
		assertEquals("chr1\ttest\texon\t201\t299\t.\t+\t.\tgene_id \"G1\"; transcript_id \"T1\";\n",
			new String(Files.readAllBytes(introns.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void exonsListedDownstreamFirstGiveTheSameGap() throws Exception {
		File gtf = tmp.newFile("minus.gtf");
		Files.write(gtf.toPath(), ("chr1\ttest\texon\t300\t400\t.\t-\t.\tgene_id \"G1\"; transcript_id \"T1\";\n"
			+ "chr1\ttest\texon\t100\t200\t.\t-\t.\tgene_id \"G1\"; transcript_id \"T1\";\n").getBytes(StandardCharsets.UTF_8));
		File introns = new File(tmp.getRoot(), "introns.gtf");
		IntronGTFGenerator.main(new String[] {"intron", gtf.getPath(), introns.getPath()});
		// With the downstream exon listed first on the minus strand the same 201–299 gap is
		// expected, so the result does not depend on input order; the strand column stays "-".
		assertEquals("chr1\ttest\texon\t201\t299\t.\t-\t.\tgene_id \"G1\"; transcript_id \"T1\";\n",
			new String(Files.readAllBytes(introns.toPath()), StandardCharsets.UTF_8));
	}
}
