package at.ixdavan.genome.biojava.seq.fastx.utils;

import at.ixdavan.genome.biojava.exception.PENameFormatException;
import at.ixdavan.genome.util.FileUtils;

/**
 * Subclasses fix the mate 1 and mate 2 suffixes and say which file extensions removeAllSuffixes
 * drops.
 */
public abstract class FastxUtils {

	private final String p1Suffix;
	private final String p2Suffix;

	public FastxUtils(String p1Suffix, String p2Suffix) {
		this.p1Suffix = p1Suffix;
		this.p2Suffix = p2Suffix;
	}

	public String getP1Suffix() {
		return p1Suffix;
	}

	public String getP2Suffix() {
		return p2Suffix;
	}

	public abstract String removeAllSuffixes(String input);

	/**
	 * returns the file name without its known file extensions
	 *
	 * @param filename
	 * @return null if the file name cannot be determined
	 */
	public String getPrefix(String filename) {
		String result = FileUtils.getFileName(filename);
		if (result != null)
			result = removeAllSuffixes(result);
		return result;
	}

	/**
	 * parses the names of the paired-end files for a common sample name, eg. "flowcell1_lane1_sampleid1_R1.fastq.gz" -> "flowcell1_lane1_sampleid1"
	 *
	 * @param pair1
	 * @param pair2
	 * @return the common sample name
	 * @throws PENameFormatException if pair1 or pair2 is null, a suffix is missing or the sample names differ
	 */
	public String getPESampleName(String pair1, String pair2) throws PENameFormatException {
		// The suffix check uses contains(), so the suffix may sit anywhere in the name, not only
		// at the end.
		if ((pair1 != null) && (pair2 != null)) {
			String prefixPair1 = getPrefix(pair1);
			String prefixPair2 = getPrefix(pair2);

			if (!checkSuffix(prefixPair1, p1Suffix))
				throw new PENameFormatException("PE suffix incorrect: " + pair1);
			if (!checkSuffix(prefixPair2, p2Suffix))
				throw new PENameFormatException("PE suffix incorrect: " + pair2);

			// Drops only the last p1Suffix: "a_R1b_R1" becomes "a_R1b".
			String sampleName = removeP1Suffix(prefixPair1);

			// Drops only the last p2Suffix too, so "a_R2b_R2" gives "a_R2b".
			if (sampleName.equals(removeP2Suffix(prefixPair2)))
				return sampleName;

			throw new PENameFormatException("sampleNames are not equal: " + pair1 + ", " + pair2);
		} else
			throw new PENameFormatException("required parameter not set: pair1, pair2");

	}

	private boolean checkSuffix(String testString, String suffix) {
		if (testString != null) {
			return (testString.contains(suffix));
		}
		return false;
	}

	public String removePESuffix(String peName) {
		String trimmedName = new String(peName);
		trimmedName = getPrefix(trimmedName);
		// At most one suffix is removed: p2Suffix is checked only when p1Suffix is absent.
		if (trimmedName.endsWith(p1Suffix)) {
			trimmedName = removeP1Suffix(trimmedName);
		}
		else if (trimmedName.endsWith(p2Suffix)) {
			trimmedName = removeP2Suffix(trimmedName);
		}
		return trimmedName;
	}

	private String removeP1Suffix(String p1Name) {
		int indexOfSuffix = p1Name.lastIndexOf(p1Suffix);
		return (p1Name.substring(0, indexOfSuffix) + p1Name.substring(indexOfSuffix + p1Suffix.length(), p1Name.length()));
	}

	private String removeP2Suffix(String p2Name) {
		int indexOfSuffix = p2Name.lastIndexOf(p2Suffix);
		return (p2Name.substring(0, indexOfSuffix) + p2Name.substring(indexOfSuffix + p2Suffix.length(), p2Name.length()));
	}

	/**
	 * checks if a quality value matches a cut off value with respect to a comp operator
	 *
	 * @param lv a quality value
	 * @param rv quality cut off value
	 * @param co comp operator
	 * @return true if lv matches rv with respect to co
	 */
	private final static boolean applyCompOperator(Integer lv, int rv, CompOperator co) {
		// ME means "more or equal", i.e. >=.
		switch (co) {
			case LE:
				return (lv <= rv);
			case EQ:
				// lv is an Integer unboxed against an int, so this compares values; a null lv
				// throws NullPointerException in every branch.
				return (lv == rv);
			case ME:
				return (lv >= rv);
		}
		return false;
	}

	/**
	 * calculates the count of quals matching with respect to qv and co
	 *
	 * @param quals
	 * @param qv
	 * @param co
	 * @return count of quals under / over qv / exactly qv
	 */
	public final static int count(Integer[] quals, int qv, CompOperator co) {
		int count = 0;
		if (null != quals) {
			for (int i = 0; i < quals.length; ++i) {
				if (applyCompOperator(quals[i], qv, co))
					++count;
			}
		}
		return (count);
	}

	/**
	 * calculate from the left- and right- sides the valid range of the sequence
	 *
	 * @param sequence
	 * @param nt       nucleotide character for unknown bases ('N')
	 * @param quals
	 * @param qv
	 * @param co
	 * @return begin and end (exclusive) of the valid range; {0, 0} if sequence or quals is null
	 */
	public final static int[] getTrimmingIndices(String sequence, char nt, Integer[] quals, int qv, CompOperator co) {
		if ((sequence != null) && (quals != null))
			return (getTrimmingIndices(sequence.toCharArray(), nt, quals, qv, co));
		else
			return (new int[2]);
	}

	/**
	 * calculate from the left- and right- sides the valid range of the sequence
	 *
	 * @param sequence
	 * @param nt       nucleotide character for unknown bases ('N')
	 * @param quals
	 * @param qv
	 * @param co
	 * @return begin and end (exclusive) of the valid range
	 */
	public final static int[] getTrimmingIndices(char[] sequence, char nt, Integer[] quals, int qv, CompOperator co) {
		int begin = 0;
		// Only the shorter of sequence and quals is scanned, so extra bases or quality values are
		// ignored.
		int len = (sequence.length < quals.length ? sequence.length : quals.length);

		// Leading positions are skipped while the base is nt or its quality matches co against qv.
		for (; begin < len && ((sequence[begin] == nt) || applyCompOperator(quals[begin], qv, co)); ++begin)
			;
		// Everything was trimmed: an empty range {len, len}, e.g. {5, 5} for five bad positions.
		if (begin == len)
			return new int[]{begin, begin};
		int end = len - 1;
		// The scan from the right stops at latest at begin, since that position already failed the
		// trim test.
		for (; end >= 0 && ((sequence[end] == nt) || applyCompOperator(quals[end], qv, co)); --end)
			;
		// Exclusive end: with len 6, begin 1 and bad positions 4 and 5, this gives {1, 4}.
		return new int[]{begin, end + 1};
	}

	public enum CompOperator {
		LE, EQ, ME;

		/**
		 * Only the literal strings "<=", "==" and ">=" are accepted.
		 */
		public static boolean check(String co) {
			if ((co != null) && (co.equals("<=") || co.equals("==") || co.equals(">=")))
				return (true);
			return (false);
		}

		/**
		 * Unknown or null text falls back to defaultValue rather than throwing.
		 */
		public static CompOperator valueOf(String co, CompOperator defaultValue) {
			if (co == null)
				return (defaultValue);
			if (co.equals("<="))
				return (LE);
			else if (co.equals("=="))
				return (EQ);
			else if (co.equals(">="))
				return (ME);
			return (defaultValue);
		}
	}

}
