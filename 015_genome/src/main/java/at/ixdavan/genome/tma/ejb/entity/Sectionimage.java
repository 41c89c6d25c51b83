package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface of the Sectionimage entity; the full image is reached through getImage, and a
 * smaller one through the Smallimage relation.
 */
public interface Sectionimage extends EJBLocalObject 
{
	/**
	 * "inner" primKey of this bean
	 */
	public java.lang.Long getSectionimageId();
	/**
	 * The primary key; changing it on a stored entity is not allowed under container-managed
	 * persistence.
	 */
	public void setSectionimageId(java.lang.Long id);

	/**
	 * attributes of this bean
	 */
	public java.lang.String getImagename();
	/**
	 * Plain attribute, written through directly without touching relations.
	 */
	public void setImagename(java.lang.String imagename);

	public java.lang.String getDescription();
	public void setDescription(java.lang.String description);

	/**
	 * Stored as an Integer instead of a boolean, so callers must agree on which values it takes.
	 */
	public java.lang.Integer getGridded();
	public void setGridded(java.lang.Integer gridded);

	/**
	 * big images
	 */
	public byte[] getImage();
	/**
	 * Holds the full image bytes, so each call may move a large array.
	 */
	public void setImage(byte[] image);

	/**
	 * Returns a copy of the value object.
	 * @return the value object
	 */
	public SectionimageVO getValueObject();

	/**
	 * Get accessor for persistent attribute: Smallimage
	 */
	public Smallimage getSmallimage();

	/**
	 * Set accessor for persistent attribute: Smallimage
	 */
	public void setSmallimage(Smallimage newSmallimage);
	/**
	 * Get accessor for persistent attribute: Staining
	 */
	public Staining getStaining();

	/**
	 * Set accessor for persistent attribute: Staining
	 */
	public void setStaining(Staining newStaining);


	/**
	 * Get accessor for persistent attribute: DatadictionaryCapturedBy
	 */
	public Datadictionary getDatadictionaryCapturedBy();

	/**
	 * Set accessor for persistent attribute: DatadictionaryCapturedBy
	 */
	public void setDatadictionaryCapturedBy(
			Datadictionary newDatadictionaryCapturedBy);


	/**
	 * Get accessor for persistent attribute: DatadictionaryDeyingmethod
	 */
	public Datadictionary getDatadictionaryDeyingmethod();

	/**
	 * Set accessor for persistent attribute: DatadictionaryDeyingmethod
	 */
	public void setDatadictionaryDeyingmethod(
			Datadictionary newDatadictionaryDeyingmethod);

	/**
	 * Get accessor for persistent attribute: Section
	 */
	public Section getSection();

	/**
	 * Set accessor for persistent attribute: Section
	 */
	public void setSection(Section newSection);

	/**
	 * Get accessor for persistent attribute: Punchimages
	 */
	public Collection getPunchimages();

	/**
	 * Set accessor for persistent attribute: Punchimages
	 */
	public void setPunchimages(Collection newPunchimages);


	/**
	 * Replaces attributes and relations, where updateCMP leaves references unchanged.
	 */
	public void update(SectionimageVO value) 
			throws FinderException, NamingException, CreateException;

	/**
	 * Updates this entity bean with the field values of the passed in value
	 * object. No references will be changed.
	 *
	 * @param value the value object containing the values to be updated.
	 */
	public void updateCMP(SectionimageVO value) 
			throws FinderException, NamingException, CreateException;
}
