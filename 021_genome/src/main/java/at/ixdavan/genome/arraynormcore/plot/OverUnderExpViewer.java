package at.ixdavan.genome.arraynormcore.plot;

import java.awt.Color;
import java.util.Vector;

/**
 * Digital expression image of a slide: the spots laid out as in ArrayViewer, red where the log2
 * ratio of red over green is at least 1 (over-expressed), green where it is at most -1
 * (under-expressed), dark grey in between and light grey for bad spots.
 */
public class OverUnderExpViewer extends ArrayViewer
{
    public OverUnderExpViewer(Vector params)
    {
        super(params);
    }

    protected Color spotColor(int s)
    {
        float red = slide_.DataMatrix_[s][0] - slide_.DataMatrix_[s][1];
        float green = slide_.DataMatrix_[s][2] - slide_.DataMatrix_[s][3];
        // log2 by change of base. A ratio of at least 2 gives m >= 1. Zero or negative corrected
        // intensities give NaN or infinity, caught next.
        double m = Math.log(red / green) / Math.log(2.0);
        if (Double.isNaN(m) || Double.isInfinite(m))
            return Color.lightGray;
        if (m >= 1)
            return Color.red;
        if (m <= -1)
            return Color.green;
        return Color.darkGray;
    }
}
