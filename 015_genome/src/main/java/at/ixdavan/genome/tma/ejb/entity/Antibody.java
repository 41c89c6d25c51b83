package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
  * This is the local Interface for an entity bean. What does the CMP does, if
  * one of the get methods below is matching to a database field? It maps the 
  * database query result to the appropriate member.
  */
public interface Antibody extends EJBLocalObject
{
   /**
    * Gets the valueObject attribute of the EJB Class.
    */
    public AntibodyVO getValueObject ();

    /**
     * Primary key; it is set only from ejbCreate, before the entity exists.
     */
    public void setAntibodyId (Long AntibodyId);

    public Long getAntibodyId ();

    /**
     * Updates the values of the entity bean with the ones of the
     * value-object.
     */
    public void update (AntibodyVO someAntibody)
                 throws FinderException, NamingException, CreateException;

    /**
     * Writes only the name and clone number; relations set by update() are left unchanged.
     */
    public void updateCMP (AntibodyVO someAntibody)
                    throws FinderException, NamingException, CreateException;

                    public void setAntibodyname (String Antibodyname);

                    /**
                         * Gets the Antibodyname attribute of the EJB Class.
                         */
                    public String getAntibodyname ();

                    public void setClonenumber (String Clonenumber);

                    /**
                         * Gets the Clonenumber attribute of the EJB Class.
                         */
                    public String getClonenumber ();

                    /**
                     * Container-managed relation; holds Staining local references, not
                     * value-objects.
                     */
                    public Collection getStainings();
    public void setStainings(Collection Collection);

    public Collection getAntigens();
    public void setAntigens(Collection Collection);

    /**
     * The four Datadictionary relations are independent; each may be null or share one entry.
     */
    public Datadictionary getDatadictionaryCompany();
    public void setDatadictionaryCompany(Datadictionary i);

    public Datadictionary getDatadictionaryIgtype();
    public void setDatadictionaryIgtype(Datadictionary i);

    public Datadictionary getDatadictionarySpecies();
    public void setDatadictionarySpecies(Datadictionary i);

    public Datadictionary getDatadictionaryType();
    public void setDatadictionaryType(Datadictionary i);

}
