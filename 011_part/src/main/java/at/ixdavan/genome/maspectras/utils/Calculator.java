package at.ixdavan.genome.maspectras.utils;

import java.util.Collections;
import java.util.Vector;

/**
 * Statistics of measured ratios.
 */
public class Calculator {

    /**
     * Median of the values and the weighed lower and upper values around it: the mean of the
     * values below the median and the mean of the values above it. Where no value lies on one
     * side, that value equals the median, so values without spread give three equal numbers.
     * The vector is sorted in place.
     *
     * @return median at index 0, weighed lower value at 1, weighed upper value at 2
     */
    public static Float[] medianPlusWeighedUpperLowerValues(Vector<Float> values) {
        // Sorting is needed for the median and reorders the caller's vector; a null element throws
        // here.
        Collections.sort(values);
        int n = values.size();
        float median;
        // An empty vector has n 0, takes the even branch and throws on index -1.
        if (n % 2 == 1) {
            median = values.get(n / 2).floatValue();
        } else {
            // For example 1, 2, 3, 10 gives median 2.5, lower 1.5 and upper 6.5.
            median = (values.get(n / 2 - 1).floatValue() + values.get(n / 2).floatValue()) / 2f;
        }
        float lowerSum = 0f;
        int lowerCount = 0;
        float upperSum = 0f;
        int upperCount = 0;
        for (Float value : values) {
            // Values equal to the median count on neither side.
            if (value.floatValue() < median) {
                lowerSum += value.floatValue();
                lowerCount++;
            } else if (value.floatValue() > median) {
                upperSum += value.floatValue();
                upperCount++;
            }
        }
        float lower = lowerCount == 0 ? median : lowerSum / lowerCount;
        float upper = upperCount == 0 ? median : upperSum / upperCount;
        return new Float[] {Float.valueOf(median), Float.valueOf(lower), Float.valueOf(upper)};
    }
}
