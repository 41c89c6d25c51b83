/*
 * Utility for color-space pair names with the suffixes _F3 and _F5; it also strips a trailing .fq,
 * .fastq (each with optional .gz) or .csfasta extension.
 */
package at.ixdavan.genome.biojava.seq.fastx.utils;

public class FastCSUtils extends FastxUtils {
	public FastCSUtils() {
		super("_F3", "_F5");
	}

	@Override
	public String removeAllSuffixes(String input) {
		if (input == null) {
			return (input);
		}
		input = input.replaceAll("\\.fq(\\.gz)?$", "");
		input = input.replaceAll("\\.fastq(\\.gz)?$", "");

		input = input.replaceAll("\\.csfasta$", "");

		return input;
	}
}
