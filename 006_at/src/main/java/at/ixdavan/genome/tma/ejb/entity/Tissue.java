/*
 * Local component interface of the Tissue entity, through which callers in the same JVM read and
 * write its id, sample id and comment, and its links to Behaviour, Grade, Morphology, Topography,
 * seven Datadictionary entries and a donors collection. It can also move the entity's state in and
 * out as a TissueVO, through getValueObject and the two update methods.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.TissueVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Extends EJBLocalObject, so its methods declare no RemoteException and are reachable only through
 * a local home.
 */
public interface Tissue extends EJBLocalObject
{
    public Long getTissueId();

    public Long getSampleId();

    public String getTissuecomment();

    public Behaviour getBehaviour();

    /**
     * Seven Datadictionary links follow (species, four staging letters T, N, R, M, site and
     * source), each a separate relationship with its own getter and setter.
     */
    public Datadictionary getDatadictionarySpecies();

    public Datadictionary getDatadictionaryStagingT();

    public Datadictionary getDatadictionaryStagingN();

    public Datadictionary getDatadictionaryStagingR();

    public Datadictionary getDatadictionaryStagingM();

    public Datadictionary getDatadictionarySite();

    public Datadictionary getDatadictionarySource();

    public Grade getGrade();

    public Morphology getMorphology();

    public Topography getTopography();

    /**
     * Returned as a raw Collection; the element type is not fixed by this interface.
     */
    public Collection getDonors();

    public void setTissueId(Long tissueId);

    public void setSampleId(Long sampleId);

    public void setTissuecomment(String tissuecomment);

    public void setBehaviour(Behaviour behaviour);

    public void setDatadictionarySpecies(Datadictionary datadictionarySpecies);

    public void setDatadictionaryStagingT(Datadictionary datadictionaryStagingT);

    public void setDatadictionaryStagingN(Datadictionary datadictionaryStagingN);

    public void setDatadictionaryStagingR(Datadictionary datadictionaryStagingR);

    public void setDatadictionaryStagingM(Datadictionary datadictionaryStagingM);

    public void setDatadictionarySite(Datadictionary datadictionarySite);

    public void setDatadictionarySource(Datadictionary datadictionarySource);

    public void setGrade(Grade grade);

    public void setMorphology(Morphology morphology);

    public void setTopography(Topography topography);

    public void setDonors(Collection donors);

    /**
     * Snapshot of the entity as a TissueVO; update takes a TissueVO in the other direction and
     * declares the finder, naming and create exceptions for resolving related entities, whereas
     * updateCMP declares the same exceptions but by its name covers only the persistent fields.
     */
    public TissueVO getValueObject();

    /**
     * @param value Updates Tissue from a VO object.
     * @throws FinderException
     * @throws NamingException
     * @throws CreateException
     */
    void update(TissueVO value)
        throws FinderException, NamingException,
            CreateException;

    /**
     * @param value Updates Tissue from a VO object.
     * @throws FinderException
     * @throws NamingException
     * @throws CreateException
     */
    void updateCMP(TissueVO value)
        throws FinderException, NamingException,
            CreateException;
}
