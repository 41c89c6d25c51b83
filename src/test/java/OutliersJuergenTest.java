import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class OutliersJuergenTest {

    @Test
    public void positionsOutsideBothBandsAreOutliers() {
        double[] ratios1 = {1.0, 1.1, 0.9, 1.05, 0.95, 1.0, 5.0, 0.2};
        double[] ratios2 = {1.0, 0.9, 1.1, 1.0, 0.95, 1.05, 4.0, 1.0};
        // the last position is outlying in the first series only, so it is kept
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 1, 0}, Outliers_Juergen.removeOutliers(ratios1, ratios2));
    }

    @Test
    public void ratiosWithoutOutliersAreAllKept() {
        double[] ratios1 = {1.0, 1.1, 0.9, 1.05, 0.95, 1.0};
        double[] ratios2 = {2.0, 2.2, 1.8, 2.1, 1.9, 2.0};
        assertArrayEquals(new int[6], Outliers_Juergen.removeOutliers(ratios1, ratios2));
        double[] flat = {1.5, 1.5, 1.5, 1.5, 1.5};
        assertArrayEquals(new int[5], Outliers_Juergen.removeOutliers(flat, flat));
    }
}
