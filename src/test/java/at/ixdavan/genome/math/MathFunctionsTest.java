package at.ixdavan.genome.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathFunctionsTest {

	@Test
	public void medianSkipsMissingValuesAndLeavesTheCallersArray() {
		float[] ratios = {4f, Float.NaN, 1f, 3f, 2f};
		assertEquals(2.5f, MathFunctions.median(ratios), 0f);
		assertArrayEquals(new float[] {4f, Float.NaN, 1f, 3f, 2f}, ratios, 0f);
	}
}
