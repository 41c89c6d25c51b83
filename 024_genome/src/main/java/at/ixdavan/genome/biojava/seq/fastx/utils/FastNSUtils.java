package at.ixdavan.genome.biojava.seq.fastx.utils;

/**
 * Bundles utilities for fastq files of the Nucleotide Space (NS) especially with respect to paired-end file names
 */
public class FastNSUtils extends FastxUtils {
	public FastNSUtils() {
		super("_R1", "_R2");
	}

	@Override
	public  String removeAllSuffixes(String input) {
		if (input == null) {
			return (input);
		}

		// Regexes are anchored with "$", so "x.fastq.gz.bak" stays as it is.
		input = input.replaceAll("\\.fastq(\\.gz)?$", "");
		input = input.replaceAll("\\.fq(\\.gz)?$", "");

		return input;
	}

}
