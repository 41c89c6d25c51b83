package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The chain of direction steps that outlines a band or spot.
 */
public class BoundarychainVO implements Serializable
{
    private Long id;
    private Collection<DirectionstepVO> directionsteps = new ArrayList<DirectionstepVO>();

    public Long getId()
    {
        return id;
    }

    /**
     * Returns the live list, which starts empty. There is no setter, so changes go through this
     * list.
     */
    public Collection<DirectionstepVO> getDirectionsteps()
    {
        return directionsteps;
    }
}
