package at.ixdavan.genome.arraynormcore.microarrayobjects;

import java.util.TreeSet;

/**
 * The data of one slide as a loader reads it: one row per spot with the four intensity columns
 * (red foreground, red background, green foreground, green background) and the spot's grid
 * position, coordinates, gene and flag.
 */
public class SlideMatrix extends FloatMatrix
{
    /**
     * Length of every per-spot array below. Index i of each array and row i of DataMatrix_
     * describe the same spot.
     */
    public int num_spots_;

    public int[] spot_nbr_;
    public int[] bloc_;
    public int[] meta_column_;
    public int[] meta_row_;
    public int[] column_;
    public int[] row_;
    public int[] x_coord_;
    public int[] y_coord_;
    public int[] flag_;
    public int[] mars_id_;
    public String[] gene_id_;
    public String[] gene_name_;

    /**
     * @param num_spots number of spots (rows)
     * @param num_cols number of data columns
     */
    public SlideMatrix(int num_spots, int num_cols)
    {
        super(num_spots, num_cols);
        num_spots_ = num_spots;
        spot_nbr_ = new int[num_spots];
        bloc_ = new int[num_spots];
        meta_column_ = new int[num_spots];
        meta_row_ = new int[num_spots];
        column_ = new int[num_spots];
        row_ = new int[num_spots];
        x_coord_ = new int[num_spots];
        y_coord_ = new int[num_spots];
        flag_ = new int[num_spots];
        mars_id_ = new int[num_spots];
        gene_id_ = new String[num_spots];
        gene_name_ = new String[num_spots];
    }

    public float getValue(int spot, int col)
    {
        return DataMatrix_[spot][col];
    }

    public void setValue(int spot, int col, float value)
    {
        DataMatrix_[spot][col] = value;
    }

    /**
     * ArrayVision files give no grid position, only the spot coordinates. The column of a spot is
     * the rank (from 1) of its x coordinate among the distinct x coordinates of the slide, the row
     * that of its y coordinate.
     */
    public void findColsAndRowsForArrayVision()
    {
        // The TreeSets keep each distinct coordinate once, in ascending order.
        TreeSet xs = new TreeSet();
        TreeSet ys = new TreeSet();
        for (int i = 0; i < num_spots_; i++)
        {
            xs.add(new Integer(x_coord_[i]));
            ys.add(new Integer(y_coord_[i]));
        }
        // This needs a second pass because a rank is known only once every coordinate has been
        // collected. headSet(v).size() counts the distinct smaller values, so x coordinates 10,
        // 30, 10, 55 give columns 1, 2, 1, 3. Equal coordinates share a column.
        for (int i = 0; i < num_spots_; i++)
        {
            column_[i] = xs.headSet(new Integer(x_coord_[i])).size() + 1;
            row_[i] = ys.headSet(new Integer(y_coord_[i])).size() + 1;
        }
    }
}
