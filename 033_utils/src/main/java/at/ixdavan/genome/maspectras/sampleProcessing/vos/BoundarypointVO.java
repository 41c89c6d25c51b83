package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;

/**
 * A point of the boundary of a band or spot.
 */
public class BoundarypointVO implements Serializable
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
