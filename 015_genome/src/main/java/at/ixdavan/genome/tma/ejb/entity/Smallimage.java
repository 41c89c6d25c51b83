package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Represents a small Picture of a Donorimage
 */
public interface Smallimage extends EJBLocalObject
{
    /**
     * The Smallimage itself is stored in this BLOB. Smallimage is supposed to
     * be a rescaled version of a Donorimage
     */
        public byte[] getImage();

    /**
     * The Smallimage itself is stored in this BLOB. Smallimage is supposed to
     * be a rescaled version of a Donorimage
     */
    public void setImage(byte[] image);
    /**
     * Scalefactor of this image to the original image
     */
        public java.lang.Float getScalefactor();

    /**
     * Scalefactor of this image to the original image
     */
    public void setScalefactor(java.lang.Float scalefactor);
    /**
     * A Smallimage contains zero to many relations to Donorimages
     */
        public Collection getDonorimages();

    /**
     * A Smallimage contains zero to many relations to Donorimages
     */
    public void setDonorimages(Collection donorimages);
    /**
     * A Smallimage contains zero to many relations to Sectionimages
     */
        public Collection getSectionimages();

    /**
     * A Smallimage contains zero to many relations to Sectionimages
     */
    public void setSectionimages(Collection sectionimages);
    /**
     * getter of the primary key
     */
        public java.lang.Long getSmallimageId();

    /**
     * setter of the primary key
     */
    public void setSmallimageId(java.lang.Long smallimageId);
 
 

    /** getValueObject creates a new SmallimageVO containing all attributes
     * of this BMP Smallimage.
     * 
     * @return SmallimageVO with attributes of this BMP
     * @see SmallimageVO
     */
    public SmallimageVO getValueObject();
    /** method for BMP use (!) - The BMP will be changed ONLY without setting the
     * related objects. For this purpose, the 'update' method must be used.
     * 
     * @param smallimageVO SmallimageVO containing the new attributes which
     * should be set on this BMP. The Primary Key will be ignored.
     * @see Smallimage#update
     */
    public void updateCMP(SmallimageVO smallimageVO) throws FinderException, NamingException, CreateException;
    /** method for BMP use (!) - The BMP will be changed AND the related objects
     * will be updated too! If only the BMP should be updated, the 'updateCMP'
     * method can be used.
     * 
     * @param smallimageVO SmallimageVO containing the new attributes which
     * should be set on this BMP. The Primary Key will be ignored.
     * @see Smallimage#updateCMP
     */
    public void update(SmallimageVO smallimageVO) throws FinderException, NamingException, CreateException;

}
