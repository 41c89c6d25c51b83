package at.ixdavan.genome.arraynormcore.plot;

import at.ixdavan.genome.arraynormcore.microarrayobjects.ExperimentData;

import java.util.List;
import java.util.Vector;

import org.jfree.data.xy.XYSeries;

/**
 * The data a plot shows: either rows of one class's data (for a slide, row 0 is the class's own
 * channel and row 1 the reference channel) or a whole experiment.
 */
public class VisualDataModel
{
    public float[][] data_;
    public ExperimentData.ExpClass exp_class_;
    public ExperimentData experiment_;

    /**
     * The row arrays are taken as they are, but the outer array is copied, so the caller may put
     * other rows into its own array afterwards.
     */
    public VisualDataModel(float[][] input_data, ExperimentData.ExpClass exp_class)
    {
        data_ = input_data.clone();
        exp_class_ = exp_class;
    }

    public VisualDataModel(ExperimentData exp)
    {
        experiment_ = exp;
    }

    /** @return log2(row 0 / row 1) per spot */
    public float[] getM()
    {
        return ExperimentData.log2Ratios(data_);
    }

    /** @return 0.5 * log2(row 0 * row 1) per spot, the mean log intensity */
    public float[] getA()
    {
        // Length comes from row 0, so row 1 must be at least as long. Intensities 16 and 64 give
        // 0.5 * log2(1024) = 5. A product of zero or less gives -infinity or NaN.
        float[] a = new float[data_[0].length];
        for (int s = 0; s < a.length; s++)
            a[s] = (float) (0.5 * Math.log(data_[0][s] * data_[1][s]) / Math.log(2.0));
        return a;
    }

    /** @return log2 of one row */
    public float[] getLog2(int row)
    {
        float[] l = new float[data_[row].length];
        for (int s = 0; s < l.length; s++)
            l[s] = (float) (Math.log(data_[row][s]) / Math.log(2.0));
        return l;
    }

    /** @return the bloc of each spot, or null if the model has no class */
    public int[] getBlocs()
    {
        // Without a class, SubgridsBoxplot puts every spot in bloc 1.
        return exp_class_ != null ? exp_class_.getBlocs() : null;
    }

    /**
     * NaN and both infinities count as missing. Every plot filters on this.
     */
    public static boolean isValid(float v)
    {
        return !Float.isNaN(v) && !Float.isInfinite(v);
    }

    /** @return the pairs (x[i], y[i]) where both are finite */
    public static XYSeries series(String key, float[] x, float[] y)
    {
        // The series is unsorted and allows duplicates, so spot order and repeated x values are
        // kept.
        XYSeries series = new XYSeries(key, false, true);
        // Pairs stop at the shorter array.
        for (int i = 0; i < x.length && i < y.length; i++)
            if (isValid(x[i]) && isValid(y[i]))
                series.add(x[i], y[i]);
        return series;
    }

    /** @return the finite values as a List of Doubles */
    public static List finiteValues(float[] v)
    {
        Vector list = new Vector();
        for (int i = 0; i < v.length; i++)
            if (isValid(v[i]))
                list.add(new Double(v[i]));
        return list;
    }
}
