package at.ixdavan.genome.marsejb.clientconnector.vo;

import java.io.Serializable;
import java.util.Vector;

/**
 * An experiment class as the client connector sends it, with its raw bioassays.
 * A bean with a no-argument constructor, as the SOAP serializers need.
 */
public class ExperimentClassDTO implements Serializable
{
    private Long id;
    private String name;
    private String description;
    /**
     * This is a raw Vector, so nothing here checks the element type. It stays null until it is
     * set, and no empty Vector is made.
     */
    private Vector experimentClassRawbioassayDTOs;

    /**
     * Required by the serializers; every field stays null until it is set.
     */
    public ExperimentClassDTO()
    {
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Vector getExperimentClassRawbioassayDTOs()
    {
        return experimentClassRawbioassayDTOs;
    }

    public void setExperimentClassRawbioassayDTOs(Vector experimentClassRawbioassayDTOs)
    {
        this.experimentClassRawbioassayDTOs = experimentClassRawbioassayDTOs;
    }
}
