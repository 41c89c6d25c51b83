/*
 * Flags paired ratio samples as outliers. Both arrays are copied into float vectors, and the
 * median with lower and upper weighted values is computed for each. Lower and upper thresholds are
 * then derived for each array from those values, scaled by factors chosen by the size of the
 * median. An index is marked 1 only when both of its ratios fall outside their own array's
 * thresholds; all intermediate values are printed to standard output.
 */
import at.ixdavan.genome.maspectras.utils.Calculator;

import java.util.Vector;

public class Outliers_Juergen {

    public static int[] removeOutliers(double[] ratios1tmp, double[] ratios2tmp) {

        Vector<Float> ratios1 = new Vector<Float>();
        Vector<Float> ratios2 = new Vector<Float>();

        // Runs over the length of ratios1tmp, so ratios2tmp must be at least that long or the read
        // of ratios2tmp[i] throws.
        for (int i=0; i!=ratios1tmp.length; i++){
            ratios1.add((float) ratios1tmp[i]);
            ratios2.add((float) ratios2tmp[i]);
        }

        // Java zero-fills the array, so the early return below reports every index as not an
        // outlier.
        int[] idxs = new int[ratios1.size()]; ///////////////// regarding which PEPs, test if they are considered as outliers (1) or not (0)

        Float[] meanValues1 = Calculator.medianPlusWeighedUpperLowerValues(new Vector<Float>(ratios1));
        Float[] meanValues2 = Calculator.medianPlusWeighedUpperLowerValues(new Vector<Float>(ratios2));
        float meanValue1 = meanValues1[0].floatValue();
        float meanValue2 = meanValues2[0].floatValue();
        float lowerMeanValue1 = meanValues1[1].floatValue();
        float lowerMeanValue2 = meanValues2[1].floatValue();
        float upperMeanValue1 = meanValues1[2].floatValue();
        float upperMeanValue2 = meanValues2[2].floatValue();

        System.out.println("Mean Value1: " + meanValue1);
        System.out.println("LowerMean Value1: " + lowerMeanValue1);
        System.out.println("UpperMean Value1: " + upperMeanValue1);
        System.out.println("Mean Value2: " + meanValue2);
        System.out.println("LowerMean Value2: " + lowerMeanValue2);
        System.out.println("UpperMean Value2: " + upperMeanValue2);

        // with too few values or no spread around the median, nothing counts as outlier
        if(ratios1.size() <= 3 || meanValues1[0].equals(meanValues1[1]) && meanValues1[0].equals(meanValues1[2])) return idxs;


        double lowerThreshold1, lowerThreshold2, upperThreshold1, upperThreshold2;
        double lowerThresholdFactor, upperThresholdFactor;

        lowerThresholdFactor = 1.4;
        upperThresholdFactor = 1.4;

        // Skews the bounds by the first array's median: above 2 the upper side widens more (1.66
        // against 1.33), and below 0.5 the lower side does.
        if (meanValues1[0] > 2){
            lowerThresholdFactor = 1.33;
            upperThresholdFactor = 1.66;
        }
        else if (meanValues1[0] < 0.5){
            lowerThresholdFactor = 1.66;
            upperThresholdFactor = 1.33;
        }

        // The lower bound reduces to lower/factor and the upper bound to upper*factor; for
        // example, median 1, lower 0.8, upper 1.25 and factor 1.4 give about 0.571 and 1.75.
        lowerThreshold1 = meanValues1[0]
                / ((meanValues1[0] / meanValues1[1]) * lowerThresholdFactor);
        upperThreshold1 = meanValues1[0]
                * (meanValues1[2] / meanValues1[0]) * upperThresholdFactor;

        System.out.println("lowerThreshold1: " + lowerThreshold1);
        System.out.println("upperThreshold1: " + upperThreshold1);

        // The factors are reset here so the second array's choice does not inherit the first
        // array's branch.
        lowerThresholdFactor = 1.4;
        upperThresholdFactor = 1.4;

        if (meanValues2[0] > 2){
            lowerThresholdFactor = 1.33;
            upperThresholdFactor = 1.66;
        }
        else if (meanValues2[0] < 0.5){
            lowerThresholdFactor = 1.66;
            upperThresholdFactor = 1.33;
        }


        lowerThreshold2 = meanValues2[0]
                / ((meanValues2[0] / meanValues2[1]) * lowerThresholdFactor);
        upperThreshold2 = meanValues2[0]
                * (meanValues2[2] / meanValues2[0]) * upperThresholdFactor;

        System.out.println("lowerThreshold2: " + lowerThreshold2);
        System.out.println("upperThreshold2: " + upperThreshold2);

        for(int i=0; i!=ratios1.size(); i++){
            double ratio1 = ratios1.get(i).floatValue();
            double ratio2 = ratios2.get(i).floatValue();

            // A point that deviates in only one array is kept (0).
            if((ratio1 < lowerThreshold1 || ratio1 > upperThreshold1) && (ratio2 < lowerThreshold2 || ratio2 > upperThreshold2)) idxs[i]=1;
            else idxs[i]=0;


        }

        return idxs;


    }


}
