package at.ixdavan.genome.biojava.seq;

/**
 * The strand of a feature on the DNA. toString gives the symbol used in BED, GFF, GTF and MAF
 * files: '+', '-' or '.' for a feature without strand.
 */
public enum DNAStrand {

	FORWARD('+'),
	REVERSE('-'),
	UNDEFINED('.');

	private final char symbol_;

	private DNAStrand(char symbol) {
		symbol_ = symbol;
	}

	@Override
	public String toString() {
		return String.valueOf(symbol_);
	}

	/**
	 * @return the strand for '+', '-' or '.', null for any other character
	 */
	public static DNAStrand toStrand(char symbol) {
		for (DNAStrand strand : values()) {
			if (strand.symbol_ == symbol) {
				return strand;
			}
		}
		return null;
	}

	/**
	 * @return the strand for "+", "-" or ".", null for any other text
	 */
	public static DNAStrand toStrand(String symbol) {
		// Blanks around the symbol are ignored, so " - " gives REVERSE, while "+-" or "" give
		// null.
		if (symbol == null || symbol.trim().length() != 1) {
			return null;
		}
		return toStrand(symbol.trim().charAt(0));
	}
}
