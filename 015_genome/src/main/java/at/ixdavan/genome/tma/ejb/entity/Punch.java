package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.PunchVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * This is the Local Interface of the Punch Entity Bean.
 * You can create your own methods in this interface.
 * Just implement them in the PunchBean
 ******************************************************************************/
public interface Punch extends EJBLocalObject
{
    /**
    *
    * Get the PunchId as Long
    */
    public Long getPunchId();

    /**
    * Set the PunchId as Long
    */
    public void setPunchId(Long id);

    /**
    * Get the PunchValueObject
    */
    public PunchVO getValueObject();

    /**
    * Update the PunchValueObject
    */
    public void updateCMP(PunchVO vo) throws FinderException, NamingException, CreateException;

    /**
    * Update the PunchValueObject
    */
    public void update(PunchVO vo) throws FinderException, NamingException, CreateException;

    /**
    * Get the Arraypunchassociation belonging to this object
    */
    public Arraypunchassociation getArraypunchassociation();

    /**
    * Set the Arraypunchassociation belonging to this object
    */
    public void setArraypunchassociation(Arraypunchassociation arraypunchassociation);

    /**
    * Get the Section that belongs to this Punch
    */
    public Section getSection();

    /**
    * Set the Section that belongs to this Punch
    */
    public void setSection(Section section);

    /**
    * Get the Punchimages that belongs to this Punch
    */
    public Collection getPunchimages();

    /**
    * Set the Punchimages that belongs to this Punch
    */
    public void setPunchimages(Collection PunchimagesVO);


     /**
     * Get the Results that belongs to this Punch
     */
     public Collection getResults();

     /**
     * Set the Results that belongs to this Punch
     */
     public void setResults(Collection results);

}
