/*
 * Paints a slide as a grid of coloured squares, one per spot, in a black panel sized to hold every
 * bloc side by side. The constructor reads the layout parameters, finds the largest column, row
 * and bloc and the range of the channel's log intensities, and paintComponent then places each
 * spot and asks spotColor for its colour. Subclasses change only spotColor, as OverUnderExpViewer
 * does, and reuse the layout.
 */
package at.ixdavan.genome.arraynormcore.plot;

import at.ixdavan.genome.arraynormcore.microarrayobjects.MicroArrayData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Image of a slide: each spot drawn at its grid place (the blocs side by side), coloured by the
 * background corrected intensity of one channel. Parameters: the MicroArrayData, then an int[4]
 * of view (500 red channel, 502 green channel), horizontal gap, vertical gap and spot size in
 * pixels. Bad spots are grey.
 */
public class ArrayViewer extends JPanel
{
    public static final int VIEW_RED = 500;
    public static final int VIEW_GREEN = 502;

    protected MicroArrayData slide_;
    protected int view_;
    protected int gap_x_;
    protected int gap_y_;
    protected int spot_size_;
    /**
     * Largest column and row numbers over all spots; with the bloc count they fix both the panel
     * size and the spot positions.
     */
    protected int max_col_;
    protected int max_row_;
    /**
     * Smallest and largest finite log intensity of the viewed channel, used to stretch the colour
     * scale; with no finite value they keep their start values, which spotColor then never uses.
     */
    private float min_log_;
    private float max_log_;

    public ArrayViewer(Vector params)
    {
        slide_ = (MicroArrayData) params.get(0);
        int[] p = (int[]) params.get(1);
        view_ = p[0];
        gap_x_ = p[1];
        gap_y_ = p[2];
        spot_size_ = p[3];
        // Starts at 1, so a slide whose blocs are all 0 or below still lays out as one bloc.
        int max_bloc = 1;
        for (int s = 0; s < slide_.num_spots_; s++)
        {
            max_col_ = Math.max(max_col_, slide_.column_[s]);
            max_row_ = Math.max(max_row_, slide_.row_[s]);
            max_bloc = Math.max(max_bloc, slide_.meta_bloc_[s]);
        }
        min_log_ = Float.MAX_VALUE;
        max_log_ = -Float.MAX_VALUE;
        for (int s = 0; s < slide_.num_spots_; s++)
        {
            float v = logIntensity(s);
            if (VisualDataModel.isValid(v))
            {
                min_log_ = Math.min(min_log_, v);
                max_log_ = Math.max(max_log_, v);
            }
        }
        setBackground(Color.black);
        // Example: 2 blocs of 10 columns, spot size 4 and gap 2 give a width of 2 * 10 * 6 + 2 =
        // 122 pixels.
        setPreferredSize(new Dimension(max_bloc * max_col_ * (spot_size_ + gap_x_) + gap_x_,
            max_row_ * (spot_size_ + gap_y_) + gap_y_));
    }

    private float logIntensity(int s)
    {
        // Any view other than VIEW_GREEN reads columns 0 and 1 (red), green reads columns 2 and 3.
        int col = view_ == VIEW_GREEN ? 2 : 0;
        // Natural log of foreground minus background; a difference of zero gives negative infinity
        // and a negative one gives NaN, so such spots count as bad.
        return (float) Math.log(slide_.DataMatrix_[s][col] - slide_.DataMatrix_[s][col + 1]);
    }

    /**
     * @return the colour of spot s
     */
    protected Color spotColor(int s)
    {
        float v = logIntensity(s);
        if (!VisualDataModel.isValid(v))
            return Color.gray;
        // When every finite value is equal, f is 1 and all spots get the brightest shade.
        float f = max_log_ > min_log_ ? (v - min_log_) / (max_log_ - min_log_) : 1f;
        // Maps the range onto 40..255 so the faintest spot stays visible on black; example: f =
        // 0.5 gives 40 + round(107.5) = 148.
        int level = 40 + Math.round(f * 215);
        return view_ == VIEW_GREEN ? new Color(0, level, 0) : new Color(level, 0, 0);
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        for (int s = 0; s < slide_.num_spots_; s++)
        {
            // Blocs below 1 are drawn as bloc 1, matching the width computed in the constructor.
            int bloc = Math.max(1, slide_.meta_bloc_[s]);
            // Example: with 10 columns, spot size 4 and gap 2, column 1 of bloc 2 starts at 2 + 10
            // * 6 = 62.
            int x = gap_x_ + ((bloc - 1) * max_col_ + slide_.column_[s] - 1) * (spot_size_ + gap_x_);
            int y = gap_y_ + (slide_.row_[s] - 1) * (spot_size_ + gap_y_);
            g.setColor(spotColor(s));
            g.fillRect(x, y, spot_size_, spot_size_);
        }
    }
}
