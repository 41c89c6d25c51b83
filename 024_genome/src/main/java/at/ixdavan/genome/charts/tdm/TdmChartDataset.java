/*
 * Holds a fixed-capacity square table of named rows for the triangle heat map; rows are appended
 * with AddLine and read back by index.
 */
package at.ixdavan.genome.charts.tdm;

public class TdmChartDataset
{
    private String[] name;

    private double[][] data;

    int addindex;

    public TdmChartDataset(int Matrixsize)
    {
        name = new String[Matrixsize];
        data = new double[Matrixsize][Matrixsize];
    }

    public void setElement(String name, double Value)
    {

    }

    /**
     * Skips a key that is already present and any line longer than the capacity. Accepted lines
     * are stored by reference and replace the preallocated row.
     */
    public void AddLine(String key, double[] line)
    {
        boolean f = true;
        for (int a = 0; a < addindex; a++)
            if (key.equals(name[a]))
            {
                f = false;
            }
        if ((name.length < line.length))
        {
            f = false;
        }
        if (f)
        {
            name[addindex] = key;
            data[addindex] = line;
            addindex++;
        }
    }

    /**
     * Returns the capacity given to the constructor, not the number of lines added, so unfilled
     * slots keep null keys.
     */
    public int DatasetSize()
    {
        return this.name.length;
    }

    public double[][] GetDataset()
    {
        return this.data;
    }

    public double[] GetDatasetLine(int index)
    {
        return this.data[index];
    }

    public String GetKey(int index)
    {
        return name[index];
    }

    public double GetCertainElement(int mposx, int mposy)
    {
        return data[mposx][mposy];
    }
}
