package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;

/**
 * The rectangle that encloses a band.
 */
public class RectangleVO implements Serializable
{
    /**
     * Holds nothing but the id.
     */
    private Long id;

    public Long getId()
    {
        return id;
    }
}
