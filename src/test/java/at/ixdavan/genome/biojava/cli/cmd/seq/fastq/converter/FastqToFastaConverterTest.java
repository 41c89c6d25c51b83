/*
 * Runs the converter's main method on one four-base read and checks both files it writes: the
 * sequence file and a quality file that carries the same header line.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.fastq.converter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The FASTQ to FASTA program writes the reads and their qualities as numbers.
 */
public class FastqToFastaConverterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsAndQualitiesAreWrittenAsFasta() throws Exception {
		File fastq = tmp.newFile("reads.fq");
		Files.write(fastq.toPath(), "@q1 first\nACGT\n+\nII5#\n".getBytes(StandardCharsets.UTF_8));
		File fasta = new File(tmp.getRoot(), "reads.fa");
		File qual = new File(tmp.getRoot(), "reads.qual");
		FastqToFastaConverter.main(new String[] {"-i", fastq.getPath(), "-o", fasta.getPath(), "-q", qual.getPath()});
		assertEquals(">uaccno=q1 first\nACGT\n", new String(Files.readAllBytes(fasta.toPath()), StandardCharsets.UTF_8));
		// Each score is followed by one space, the last one included, and the header is repeated
		// unchanged from the sequence file.
		assertEquals(">uaccno=q1 first\n40 40 20 2 \n", new String(Files.readAllBytes(qual.toPath()), StandardCharsets.UTF_8));
	}
}
