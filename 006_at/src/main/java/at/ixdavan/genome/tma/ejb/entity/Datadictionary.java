/*
 * Declares the local view of a data dictionary entry: a Long id plus type, value, description and
 * an Integer disable flag, together with one Collection per relationship through which other
 * records refer to the entry. Callers get it from DatadictionaryLocalHome. They read or write
 * single fields through the accessors, take a snapshot with getValueObject, and apply a whole
 * value object through update or updateCMP. DonorBean holds one of these as its person reference
 * and either finds it by id or creates it from a DatadictionaryVO.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * As an EJBLocalObject it can only be called from the same application server JVM, and arguments
 * are passed by reference rather than copied as in a remote call.
 */
public interface Datadictionary extends EJBLocalObject
{

    /**
     * The primary key; DatadictionaryLocalHome.findByPrimaryKey takes the same Long, and DonorBean
     * uses a non-null value of it to choose a lookup over a create.
     */
    public Long getDataId();


    public String getDatadescription();


    public String getDatatype();


    public String getDatavalue();


    /**
     * An Integer rather than a boolean; DatadictionaryLocalHome.findByDataType filters on this
     * value together with the type.
     */
    public Integer getDisable();


    /**
     * The Collection getters and setters that follow use raw types, so the kind of element is
     * checked only where callers cast it.
     */
    public Collection getAntibodyCompanys();


    public Collection getAntibodyIgtypes();


    public Collection getAntibodySpeciess();


    public Collection getAntibodyTypes();


    public Collection getAntigenDatabases();


    public Collection getArrayblockCustomers();


    public Collection getDonorPersons();


    public Collection getDonorimageCapturedBys();


    public Collection getSectionCustomers();


    public Collection getSectionCutters();


    public Collection getSectionMicrotometypes();


    public Collection getSectionParaffintypes();


    public Collection getSectionPersons();


    public Collection getSectionSlidetypes();


    public Collection getSectionStorages();


    public Collection getSectionimageCapturedBys();


    public Collection getSectionimageDyeingmethods();


    public Collection getStainingColors();


    public Collection getTissueSites();


    public Collection getTissueSources();


    public Collection getTissueSpeciess();


    public Collection getTissueStagingMs();


    public Collection getTissueStagingNs();


    public Collection getTissueStagingRs();


    public Collection getTissueStagingTs();


    /**
     * Snapshot of the entry as a DatadictionaryVO; DonorBean passes such objects back to this
     * entity's home to look up or create entries.
     */
    public DatadictionaryVO getValueObject();

    /**
     * Writes the primary key field; under EJB 2.x CMP a primary key may not change once ejbCreate
     * has finished, so this is usable only during creation.
     */
    public void setDataId(Long pDataId);


    public void setDatadescription(String pDatadescription);


    public void setDatatype(String pDatatype);


    public void setDatavalue(String pDatavalue);


    public void setDisable(Integer pDisable);


    /**
     * Each collection setter replaces the membership of that relationship with exactly the given
     * collection.
     */
    public void setAntibodyCompanys(Collection pAntibodyCompanys);


    public void setAntibodyIgtypes(Collection pAntibodyIgtypes);


    public void setAntibodySpeciess(Collection pAntibodySpeciess);


    public void setAntibodyTypes(Collection pAntibodyTypes);


    public void setAntigenDatabases(Collection pAntigenDatabases);


    public void setArrayblockCustomers(Collection pArrayblockCustomers);


    public void setDonorPersons(Collection pDonorPersons);


    public void setDonorimageCapturedBys(Collection pDonorimageCapturedBys);


    public void setSectionCustomers(Collection pSectionCustomers);


    public void setSectionCutters(Collection pSectionCutters);


    public void setSectionMicrotometypes(Collection pSectionMicrotometypes);


    public void setSectionParaffintypes(Collection pSectionParaffintypes);


    public void setSectionPersons(Collection pSectionPersons);


    public void setSectionSlidetypes(Collection pSectionSlidetypes);


    public void setSectionStorages(Collection pSectionStorages);


    public void setSectionimageCapturedBys(Collection pSectionimageCapturedBys);


    public void setSectionimageDyeingmethods(Collection pSectionimageDyeingmethods);


    public void setStainingColors(Collection pStainingColors);


    public void setTissueSites(Collection pTissueSites);


    public void setTissueSources(Collection pTissueSources);


    public void setTissueSpeciess(Collection pTissueSpeciess);


    public void setTissueStagingMs(Collection pTissueStagingMs);


    public void setTissueStagingNs(Collection pTissueStagingNs);


    public void setTissueStagingRs(Collection pTissueStagingRs);


    public void setTissueStagingTs(Collection pTissueStagingTs);

    /**
     * The declared lookup and create exceptions match DonorBean's same-named pair, in which update
     * also resolves relationships and updateCMP writes only the plain fields.
     */
    public void updateCMP(DatadictionaryVO value) throws FinderException, NamingException, CreateException;

    public void update(DatadictionaryVO value) throws FinderException, NamingException, CreateException;


}
