/*
 * Holds one experiment-class/rawbioassay link as a serializable bean with no logic beyond plain
 * getters and setters. The class appears twice, as a nested ExperimentClassDTO and as a separate
 * id. Setting either one leaves the other untouched, so callers that read both must fill both.
 */
package at.ixdavan.genome.marsejb.clientconnector.vo;

import java.io.Serializable;

/**
 * Simple DTO object for the ExperimentClassRawbioassay.
 *
 */
public class ExperimentClassRawbioassayDTO implements Serializable
{

    private Long id;
    private Long pairsindex;
    private ExperimentClassDTO experimentClassDTO;
    private Long classID;
    private RawbioassayDTO rawbioassayDTO;
    private boolean dyswap;

    /**
     * Constructor
     */
    public ExperimentClassRawbioassayDTO()
    {}

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getId()
    {
        return this.id;
    }

    public void setPairsindex(Long pairsIndex)
    {
        this.pairsindex = pairsIndex;
    }

    public Long getPairsindex()
    {
        return this.pairsindex;
    }

    public void setExperimentClassDTO(ExperimentClassDTO experimentClassDTO)
    {
        this.experimentClassDTO = experimentClassDTO;
    }

    public ExperimentClassDTO getExperimentClassDTO()
    {
        return this.experimentClassDTO;
    }

    /**
     * Writes only classID, not the id inside experimentClassDTO.
     */
    public void setExperimentClassID(Long classID)
    {
        this.classID = classID;
    }

    public Long getExperimentClassID()
    {
        return this.classID;
    }

    public void setRawbioassayDTO(RawbioassayDTO rawBioassayDTO)
    {
        this.rawbioassayDTO = rawBioassayDTO;
    }

    public RawbioassayDTO getRawbioassayDTO()
    {
        return this.rawbioassayDTO;
    }

    /**
     * Concatenating with an empty string turns an unset id into the text "null" instead of
     * throwing.
     */
    public String toString()
    {
        return "" + getId();
    }

    /**
     * Starts as false until this is called.
     */
    public void setDyeSwap(boolean swaped)
    {
        dyswap = swaped;
    }

    public boolean getDyeSwap()
    {
        return dyswap;
    }
}
