package at.ixdavan.genome.biojava.cli.pipeline.summary.calculator;

/**
 * Binomial coefficients "n choose k" in floating point, for counts too large for long values.
 */
public class BinomialCoefficient {

	/**
	 * @return n choose k, 0 for k &lt; 0 or k &gt; n
	 */
	public static double binomialCoefficientDouble(int n, int k) {
		if (k < 0 || k > n) {
			return 0.0;
		}
		int m = Math.min(k, n - k);
		double result = 1.0;
		for (int i = 1; i <= m; i++) {
			// Multiplying before dividing keeps each step a whole count. For 5 choose 2, m is 2
			// and the steps give 4, then 10.
			result = result * (n - m + i) / i;
		}
		return result;
	}
}
