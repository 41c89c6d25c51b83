// Stand-in for Java Advanced Imaging (JAI) 1.1, javax.media.jai (no registry serves it): the called members; images are decoded and encoded with javax.imageio.
package javax.media.jai;

/**
 * A byte lookup table for the "lookup" operation: sample value v becomes data[v].
 */
public class LookupTableJAI
{
    private byte[] data_;

    public LookupTableJAI(byte[] data)
    {
        data_ = data;
    }

    byte lookup(int value)
    {
        return data_[value];
    }
}
