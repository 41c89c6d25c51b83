/*
 * Carries one experiment's fields between the server and the SOAP client as a plain serializable
 * bean: each private field has a getter that returns it and a setter that replaces it, with no
 * checks, conversions or defaults. The two Vectors and the SubmitterDTO are held by reference, so
 * a caller that changes a returned Vector changes this object too. Every field may be null, and
 * all are null until set.
 */
package at.ixdavan.genome.marsejb.clientconnector.vo;

import java.io.Serializable;
import java.util.Vector;

/**
 * An experiment as the client connector sends it to the MARS Explorer: its data, its annotations, sub-experiments and submitter.
 * A bean with a no-argument constructor, as the SOAP serializers need.
 */
public class ExperimentDTO implements Serializable
{
    /**
     * A boxed Long rather than a long, so an unset id stays null instead of reading as 0.
     */
    private Long id;
    private String name;
    private String description;
    private Long userid;
    /**
     * The four qc fields are free-text Strings; nothing here parses or limits them.
     */
    private String qcdescription;
    private String qcdyeswap;
    private String qcreplicatesofslides;
    private String qcreplicatesonarray;
    /**
     * A raw Vector, so nothing checks the element type and the code that fills it decides what the
     * serializer sees. The bean property name comes from the getter/setter pair as spelled, so
     * renaming them changes the property the bean (de)serializers map.
     */
    private Vector experimantannotationDTOs;
    private Vector subExperimentsDTOs;
    private SubmitterDTO submitterDTO;

    public ExperimentDTO()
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

    public Long getUserid()
    {
        return userid;
    }

    public void setUserid(Long userid)
    {
        this.userid = userid;
    }

    public String getQcdescription()
    {
        return qcdescription;
    }

    public void setQcdescription(String qcdescription)
    {
        this.qcdescription = qcdescription;
    }

    public String getQcdyeswap()
    {
        return qcdyeswap;
    }

    public void setQcdyeswap(String qcdyeswap)
    {
        this.qcdyeswap = qcdyeswap;
    }

    public String getQcreplicatesofslides()
    {
        return qcreplicatesofslides;
    }

    public void setQcreplicatesofslides(String qcreplicatesofslides)
    {
        this.qcreplicatesofslides = qcreplicatesofslides;
    }

    public String getQcreplicatesonarray()
    {
        return qcreplicatesonarray;
    }

    public void setQcreplicatesonarray(String qcreplicatesonarray)
    {
        this.qcreplicatesonarray = qcreplicatesonarray;
    }

    public Vector getExperimantannotationDTOs()
    {
        return experimantannotationDTOs;
    }

    public void setExperimantannotationDTOs(Vector experimantannotationDTOs)
    {
        this.experimantannotationDTOs = experimantannotationDTOs;
    }

    public Vector getSubExperimentsDTOs()
    {
        return subExperimentsDTOs;
    }

    public void setSubExperimentsDTOs(Vector subExperimentsDTOs)
    {
        this.subExperimentsDTOs = subExperimentsDTOs;
    }

    public SubmitterDTO getSubmitterDTO()
    {
        return submitterDTO;
    }

    public void setSubmitterDTO(SubmitterDTO submitterDTO)
    {
        this.submitterDTO = submitterDTO;
    }
}
