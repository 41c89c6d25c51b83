/*
 * Carries one sub-experiment as a serializable bean: an id, a name, a description and two Vectors.
 * All are held by reference behind plain getters and setters with no checks. All five fields start
 * null and stay null until set.
 */
package at.ixdavan.genome.marsejb.clientconnector.vo;

import java.io.Serializable;
import java.util.Vector;

/**
 * A sub-experiment as the client connector sends it: its data, its classes and their raw bioassays.
 * A bean with a no-argument constructor, as the SOAP serializers need.
 */
public class SubexperimentDTO implements Serializable
{
    private Long id;
    private String name;
    private String description;
    /**
     * The two Vectors are set independently. Nothing here keeps the second in step with the raw
     * bioassays held inside the classes of the first.
     */
    private Vector experimentClassDTOs;
    private Vector experimentClassRawBioassayDTOs;

    public SubexperimentDTO()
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

    public Vector getExperimentClassDTOs()
    {
        return experimentClassDTOs;
    }

    public void setExperimentClassDTOs(Vector experimentClassDTOs)
    {
        this.experimentClassDTOs = experimentClassDTOs;
    }

    public Vector getExperimentClassRawBioassayDTOs()
    {
        return experimentClassRawBioassayDTOs;
    }

    public void setExperimentClassRawBioassayDTOs(Vector experimentClassRawBioassayDTOs)
    {
        this.experimentClassRawBioassayDTOs = experimentClassRawBioassayDTOs;
    }
}
