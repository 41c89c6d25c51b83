package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.AntigenVO;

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
public interface Antigen extends EJBLocalObject
{
   /**
    * Gets the valueObject attribute of the EJB Class.
    */
    public AntigenVO getValueObject ();

    /**
     * Primary key of the Antigen; AntibodyBean finds Antigens by this value.
     */
    public void setAntigenId (Long AntigenId);

    public Long getAntigenId ();

    public void setAntigenname (String Antigenname);

    public void setGenname (String Genname);

    /**
     * Holds Staining local references maintained by the container.
     */
    public void setStainings (Collection aStainingsCol);

    /**
         * Gets the Antigenname attribute of the EJB Class.
         */
    public String getAntigenname ();

    /**
         * Gets the Genname attribute of the EJB Class.
         */
    public String getGenname ();

    /**
     * Reverse side of the Antibody antigens relation; the container keeps both sides in step.
     */
    public Collection getAntibodys ();

    /**
         * Sets the antibodys attribute of the EJB Class.
         */
    public void setAntibodys (Collection aAntibodysCol);

    /**
         * Updates the values of the entity bean with the ones of the
         * value-object.
         */
    public void update (AntigenVO someAntigen)
                 throws FinderException, NamingException, CreateException;

    /**
     * Expected, as in Antibody, to write the plain fields without touching relations.
     */
    public void updateCMP (AntigenVO someAntigen)
                    throws FinderException, NamingException, CreateException;

                    /**
                         * Gets the Stainings attribute of the EJB Class.
                         */
                    public Collection getStainings ();
}
