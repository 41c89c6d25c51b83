package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;

/**
 * One step of a boundary chain.
 */
public class DirectionstepVO implements Serializable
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
