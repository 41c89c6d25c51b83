/*
 * Carries one tissue's data between layers. The three plain values come from the constructor or
 * the setters, the primary key is fixed once at construction, and the link fields hold whatever a
 * caller sets. pk has no setter, so an object built with the no-argument constructor keeps a null
 * primary key. Getters hand back the stored references unchanged.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object for a tissue row (sample id and comment) and its links: behaviour, grade,
 * morphology, topography, the species, site, source and TNMR staging dictionary entries, and its
 * donors. Tissue.getValueObject fills the plain fields; ValueTreeBuilder fills the links named in
 * an include tree through the setters below.
 */
public class TissueVO
implements Serializable
{
    private Long tissueId;
    private Long sampleId;
    private String tissuecomment;
    /**
     * Read only through getPrimaryKey. It is null for objects made by the no-argument constructor.
     */
    private Long pk;
    /**
     * Starts as an empty list rather than null, so a caller can iterate or add without a null
     * check until setDonors replaces it.
     */
    private Collection Donors = new ArrayList();
    private BehaviourVO Behaviour;
    private GradeVO Grade;
    private MorphologyVO Morphology;
    private TopographyVO Topography;
    /**
     * Each dictionary role has its own DatadictionaryVO field. Each stays null unless its setter
     * is called.
     */
    private DatadictionaryVO DatadictionarySpecies;
    private DatadictionaryVO DatadictionarySite;
    private DatadictionaryVO DatadictionarySource;
    private DatadictionaryVO DatadictionaryStagingT;
    private DatadictionaryVO DatadictionaryStagingN;
    private DatadictionaryVO DatadictionaryStagingM;
    private DatadictionaryVO DatadictionaryStagingR;

    public TissueVO()
    {
    }

    /**
     * pk copies tissueId, as in the other value objects; later setTissueId calls leave it alone.
     */
    public TissueVO( Long tissueId,
                     Long sampleId,
                     String tissuecomment )
    {
        this.tissueId = tissueId;
        this.sampleId = sampleId;
        this.tissuecomment = tissuecomment;
        // Reads the field assigned two lines above, so pk equals the tissueId argument. It must
        // stay after that assignment, or pk would be null.
        this.pk = getTissueId();
    }

    public Long getPrimaryKey()
    {
        return pk;
    }

    public Long getTissueId()
    {
        return tissueId;
    }

    public void setTissueId( Long value )
    {
        this.tissueId = value;
    }

    public Long getSampleId()
    {
        return sampleId;
    }

    public void setSampleId( Long value )
    {
        this.sampleId = value;
    }

    public String getTissuecomment()
    {
        return tissuecomment;
    }

    public void setTissuecomment( String value )
    {
        this.tissuecomment = value;
    }

    public Collection getDonors()
    {
        // Returns the held collection itself, so additions made by the caller show up in this
        // object.
        return Donors;
    }

    public void setDonors( Collection value )
    {
        // Stores the given reference as it is. Passing null makes getDonors return null instead of
        // an empty list.
        this.Donors = value;
    }

    public BehaviourVO getBehaviour()
    {
        return Behaviour;
    }

    public void setBehaviour( BehaviourVO value )
    {
        this.Behaviour = value;
    }

    public GradeVO getGrade()
    {
        return Grade;
    }

    public void setGrade( GradeVO value )
    {
        this.Grade = value;
    }

    public MorphologyVO getMorphology()
    {
        return Morphology;
    }

    public void setMorphology( MorphologyVO value )
    {
        this.Morphology = value;
    }

    public TopographyVO getTopography()
    {
        return Topography;
    }

    public void setTopography( TopographyVO value )
    {
        this.Topography = value;
    }

    public DatadictionaryVO getDatadictionarySpecies()
    {
        return DatadictionarySpecies;
    }

    public void setDatadictionarySpecies( DatadictionaryVO value )
    {
        this.DatadictionarySpecies = value;
    }

    public DatadictionaryVO getDatadictionarySite()
    {
        return DatadictionarySite;
    }

    public void setDatadictionarySite( DatadictionaryVO value )
    {
        this.DatadictionarySite = value;
    }

    public DatadictionaryVO getDatadictionarySource()
    {
        return DatadictionarySource;
    }

    public void setDatadictionarySource( DatadictionaryVO value )
    {
        this.DatadictionarySource = value;
    }

    public DatadictionaryVO getDatadictionaryStagingT()
    {
        return DatadictionaryStagingT;
    }

    public void setDatadictionaryStagingT( DatadictionaryVO value )
    {
        this.DatadictionaryStagingT = value;
    }

    public DatadictionaryVO getDatadictionaryStagingN()
    {
        return DatadictionaryStagingN;
    }

    public void setDatadictionaryStagingN( DatadictionaryVO value )
    {
        this.DatadictionaryStagingN = value;
    }

    public DatadictionaryVO getDatadictionaryStagingM()
    {
        return DatadictionaryStagingM;
    }

    public void setDatadictionaryStagingM( DatadictionaryVO value )
    {
        this.DatadictionaryStagingM = value;
    }

    public DatadictionaryVO getDatadictionaryStagingR()
    {
        return DatadictionaryStagingR;
    }

    public void setDatadictionaryStagingR( DatadictionaryVO value )
    {
        this.DatadictionaryStagingR = value;
    }
}
