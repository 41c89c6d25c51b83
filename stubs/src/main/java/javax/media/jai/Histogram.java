// Stand-in for Java Advanced Imaging (JAI) 1.1, javax.media.jai (no registry serves it): the called members; images are decoded and encoded with javax.imageio.
package javax.media.jai;

import java.awt.image.Raster;

/**
 * Pixel counts for numBins.length bands, each over numBins[band] equal bins from lowValue
 * (included) to highValue (excluded); a single low or high value holds for every band.
 */
public class Histogram
{
    private int[] numBins_;
    private double[] lowValue_;
    private double[] highValue_;
    private int[][] bins_;

    /**
     * Unlike JAI, which rejects bin counts below one and a lowValue not below its highValue, this
     * constructor checks nothing.
     */
    public Histogram(int[] numBins, double[] lowValue, double[] highValue)
    {
        numBins_ = numBins;
        lowValue_ = lowValue;
        highValue_ = highValue;
        bins_ = new int[numBins.length][];
        for (int b = 0; b < numBins.length; b++)
            bins_[b] = new int[numBins[b]];
    }

    private static double entry(double[] values, int band)
    {
        return band < values.length ? values[band] : values[0];
    }

    public int getNumBins(int band)
    {
        return numBins_[band];
    }

    public int[] getBins(int band)
    {
        return bins_[band];
    }

    public int getBinSize(int band, int bin)
    {
        return bins_[band][bin];
    }

    /**
     * Adds every xPeriod-th pixel of every yPeriod-th row to the counts.
     */
    void countPixels(Raster raster, int xPeriod, int yPeriod)
    {
        int bands = Math.min(raster.getNumBands(), bins_.length);
        for (int y = raster.getMinY(); y < raster.getMinY() + raster.getHeight(); y += yPeriod)
            for (int x = raster.getMinX(); x < raster.getMinX() + raster.getWidth(); x += xPeriod)
                for (int b = 0; b < bands; b++)
                {
                    double v = raster.getSampleDouble(x, y, b);
                    double low = entry(lowValue_, b);
                    double high = entry(highValue_, b);
                    if (v < low || v >= high)
                        continue;
                    int bin = (int) ((v - low) * numBins_[b] / (high - low));
                    bins_[b][Math.min(bin, numBins_[b] - 1)]++;
                }
    }
}
