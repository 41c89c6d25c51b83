package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Represents a picture of a Section. The picture itself is stored in a
 * database BLOB. 
 */
public interface SectionimageLocalHome extends EJBLocalHome
{
    /**
     * Name of the local reference in the component environment.
     */
    public static final String COMP_NAME="java:comp/env/ejb/SectionimageLocal";
    /**
     * Global name that SectionimageUtil looks up.
     */
    public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Sectionimage/LocalHome";
    
 
 
    /**
     * create Method
     * @return Sectionimage
     */
    public Sectionimage create(byte[] image, String imagename, String description, Integer gridded)  throws CreateException;
    
    /**
     * create Method
     * @return Sectionimage
     */
    public Sectionimage create(SectionimageVO sectionimageVO) throws CreateException;
    /**
     * Throws FinderException when no sectionimage has this key.
     */
    public Sectionimage findByPrimaryKey(java.lang.Long key) throws FinderException;
    public Collection findAll() throws FinderException;

}
