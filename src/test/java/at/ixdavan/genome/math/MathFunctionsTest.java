/*
 * Checks three numeric helpers: the median skips NaN and leaves the caller's array as it was, the
 * q-value of the smallest of twenty p-values comes from its own rank, and the Hill Hessian does
 * not change when its two index arguments swap.
 */
package at.ixdavan.genome.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathFunctionsTest {

	@Test
	public void medianSkipsMissingValuesAndLeavesTheCallersArray() {
		float[] ratios = {4f, Float.NaN, 1f, 3f, 2f};
		// Without NaN the values are 1, 2, 3, 4; an even count averages the middle two: (2 + 3) /
		// 2 = 2.5.
		assertEquals(2.5f, MathFunctions.median(ratios), 0f);
		assertArrayEquals(new float[] {4f, Float.NaN, 1f, 3f, 2f}, ratios, 0f);
	}

	@Test
	public void qValueOfTheSmallestPValueUsesItsOwnRank() throws Exception {
		// 20 p-values, one above 0.95: pi_0 is 1, so q(0.001) = 20 * 0.001 / 1
		float[] p = new float[20];
		p[0] = 0.001f;
		for (int i = 1; i < 19; i++)
			p[i] = 0.5f + 0.02f * (i - 1);
		p[19] = 0.99f;
		assertEquals(0.02f, new FDRFunction(p).getQ_values()[0], 1e-4f);
	}

	@Test
	public void hillHessianIsSymmetricInKAndN() {
		HillFunction hill = new HillFunction();
		double[] param = {2.0, 1.5, 1.2, 0.1};
		assertEquals(hill.getHessian(param, 2, 1, 2.5), hill.getHessian(param, 1, 2, 2.5), 1e-12);
	}
}
