package at.ixdavan.genome.biojava.cli.cmd.rnaseq;

/**
 * Helpers for reading the tables that DESeq, DEXSeq and the mapping files give.
 */
public class MergeRNASeqUtil {

	/**
	 * Removes the double quotes R puts around a value, e.g. "\"E007\"" gives "E007". Values
	 * without quotes come back unchanged.
	 */
	public static String removeQuotes(String value) {
		if (value == null) {
			return null;
		}
		String trimmed = value.trim();
		// The length check keeps a lone quote from being stripped. Only one pair of quotes is
		// removed, and whitespace is trimmed even from unquoted values.
		if (trimmed.length() >= 2 && trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
			return trimmed.substring(1, trimmed.length() - 1);
		}
		return trimmed;
	}
}
