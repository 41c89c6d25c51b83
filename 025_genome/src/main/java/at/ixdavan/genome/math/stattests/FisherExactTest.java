package at.ixdavan.genome.math.stattests;

/**
 * 
 * 
 * <p><b>FisherExactTest</b> computes Fisher's exact test p-value of a 2x2 contingency table
 * <pre>
 *   n11 n12
 *   n21 n22
 * </pre>
 * from the hypergeometric distribution of n11 with the row and column sums fixed.
 * LEFT_SIDED gives P(X &lt;= n11) (depletion), RIGHT_SIDED gives P(X &gt;= n11) (enrichment),
 * TWO_TAILED sums every table that is not more probable than the one observed, or, with doubling,
 * takes twice the smaller one-sided p-value (at most 1). A mid-p-value counts the observed
 * table(s) with half their probability.
 */
public class FisherExactTest {

	public static final int LEFT_SIDED = 0;
	public static final int RIGHT_SIDED = 1;
	public static final int TWO_TAILED = 2;

	// relative tolerance for tables "as probable as" the observed one
	private static final double EPSILON = 1.0e-7;

	/**
	 * ln(k!) at index k, starting with ln(0!) = 0. It is shared by all calls and grows on demand.
	 */
	private static double[] logFactorials = new double[] {0.0};

	/**
	 * Fisher's exact test without mid-p-value and without doubling.
	 */
	public static double test(int n11, int n12, int n21, int n22, int side) {
		return test(n11, n12, n21, n22, side, false, false);
	}

	/**
	 * @param side LEFT_SIDED, RIGHT_SIDED or TWO_TAILED
	 * @param useMidPValue count the observed table(s) with half their probability
	 * @param useDoubling two-tailed only: twice the smaller one-sided p-value instead of the sum
	 * of all tables not more probable than the observed one
	 * @return the p-value
	 */
	public static double test(int n11, int n12, int n21, int n22, int side, boolean useMidPValue, boolean useDoubling) {
		// Only negative cells are rejected.
		if (n11 < 0 || n12 < 0 || n21 < 0 || n22 < 0)
			throw new IllegalArgumentException("negative cell in 2x2 table: " + n11 + " " + n12 + " " + n21 + " " + n22);
		int row1 = n11 + n12;
		int row2 = n21 + n22;
		int col1 = n11 + n21;
		int n = row1 + row2;
		// Range of n11 with the margins fixed, e.g. row1 = 5, row2 = 3, col1 = 6 gives min = 3,
		// max = 5.
		int min = Math.max(0, col1 - row2);
		int max = Math.min(row1, col1);

		double observed = probability(n11, row1, row2, col1, n);
		double half = useMidPValue ? 0.5 : 1.0;

		// The observed table lies in both tails, so without mid-p, left + right = 1 + observed.
		if (side == LEFT_SIDED || side == RIGHT_SIDED || useDoubling) {
			double left = half * observed;
			for (int x = min; x < n11; x++)
				left += probability(x, row1, row2, col1, n);
			double right = half * observed;
			for (int x = n11 + 1; x <= max; x++)
				right += probability(x, row1, row2, col1, n);
			if (side == LEFT_SIDED)
				return Math.min(1.0, left);
			if (side == RIGHT_SIDED)
				return Math.min(1.0, right);
			return Math.min(1.0, 2.0 * Math.min(left, right));
		}
		// With useDoubling, any side other than left or right is taken as two-tailed; only without
		// doubling does an unknown side throw.
		if (side != TWO_TAILED)
			throw new IllegalArgumentException("unknown side: " + side);

		double lessProbable = 0.0;
		double asProbable = 0.0;
		for (int x = min; x <= max; x++) {
			double p = probability(x, row1, row2, col1, n);
			// Tables within a relative 1e-7 of the observed one count as ties, since rounding in
			// the logarithms can split equal probabilities. The observed table itself lands here.
			if (p <= observed * (1.0 - EPSILON))
				lessProbable += p;
			else if (p <= observed * (1.0 + EPSILON))
				asProbable += p;
		}
		// Rounding can push the sum slightly above 1.
		return Math.min(1.0, lessProbable + half * asProbable);
	}

	/**
	 * Hypergeometric probability of x in cell 11 with the given margins.
	 */
	private static double probability(int x, int row1, int row2, int col1, int n) {
		// C(row1, x) C(row2, col1 - x) / C(n, col1), computed in logarithms so that large
		// factorials do not overflow a double.
		return Math.exp(logBinomial(row1, x) + logBinomial(row2, col1 - x) - logBinomial(n, col1));
	}

	private static double logBinomial(int n, int k) {
		return logFactorial(n) - logFactorial(k) - logFactorial(n - k);
	}

	/**
	 * Synchronized because the shared table is replaced when it grows. It grows to at least double
	 * its length, e.g. length 1 and n = 5 give length 6.
	 */
	private static synchronized double logFactorial(int n) {
		if (n >= logFactorials.length) {
			double[] grown = new double[Math.max(n + 1, 2 * logFactorials.length)];
			System.arraycopy(logFactorials, 0, grown, 0, logFactorials.length);
			for (int i = logFactorials.length; i < grown.length; i++)
				grown[i] = grown[i - 1] + Math.log(i);
			logFactorials = grown;
		}
		return logFactorials[n];
	}
}
