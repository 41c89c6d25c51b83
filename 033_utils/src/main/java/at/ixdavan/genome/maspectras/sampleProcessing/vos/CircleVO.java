package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;

/**
 * The circle that encloses a spot.
 */
public class CircleVO implements Serializable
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
