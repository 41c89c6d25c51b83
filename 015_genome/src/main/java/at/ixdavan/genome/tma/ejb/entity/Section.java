package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SectionVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface of the Section entity; the setters write persistent fields directly, so callers
 * are tied to the current transaction.
 */
public interface Section extends EJBLocalObject 
{
	/**
	 * The primary key; changing it on a stored entity is not allowed under container-managed
	 * persistence.
	 */
	public java.lang.Long getSectionId();
	public void setSectionId(java.lang.Long section_id);

	public java.lang.Integer getSectionnumber();
	public void setSectionnumber(java.lang.Integer sectionnumber);

	public java.lang.Integer getCounter();
	public void setCounter(java.lang.Integer counter);

	public java.lang.Integer getSeries();
	public void setSeries(java.lang.Integer series);

	public java.lang.Long getBarcodeId();
	public void setBarcodeId(java.lang.Long barcodeid);
    
	public java.lang.Integer getStained();
	public void setStained(java.lang.Integer staining);

	public java.lang.Long getUserid();
	public void setUserid(java.lang.Long userid);

	/**
	 * Uses java.sql.Date, so only the date part is kept, with no time of day.
	 */
	public Date getDate();
	public void setDate(Date date);
    
	public java.lang.Integer getThickness();
	public void setThickness(java.lang.Integer thickness);
    
	/**
	 * Returns a copy of the value object.
	 * @return the value object
	 */
	public SectionVO getValueObject();

	// relationships

	/**
	 * Get accessor for persistent attribute: DatadictionaryParaffintype
	 */
	public Datadictionary getDatadictionaryParaffintype();

	/**
	 * Set accessor for persistent attribute: DatadictionaryParaffintype
	 */
	public void setDatadictionaryParaffintype(
			Datadictionary newDatadictionaryParaffintype);


	/**
	 * Get accessor for persistent attribute: DatadictionarySlidetype
	 */
	public Datadictionary getDatadictionarySlidetype();
	
	/**
	 * Set accessor for persistent attribute: DatadictionarySlidetype
	 */
	public void setDatadictionarySlidetype(
			Datadictionary newDatadictionarySlidetype);


	/**
	 * Get accessor for persistent attribute: DatadictionaryMicrotometype
	 */
	public Datadictionary getDatadictionaryMicrotometype();

	/**
	 * Set accessor for persistent attribute: DatadictionaryMicrotometype
	 */
	public void setDatadictionaryMicrotometype(
			Datadictionary newDatadictionaryMicrotometype);


	/**
	 * Get accessor for persistent attribute: DatadictionaryCutter
	 */
	public Datadictionary getDatadictionaryCutter();

	/**
	 * Set accessor for persistent attribute: DatadictionaryCutter
	 */
	public void setDatadictionaryCutter(
			Datadictionary newDatadictionaryCutter);


	/**
	 * Get accessor for persistent attribute: DatadictionaryPerson
	 */
	public Datadictionary getDatadictionaryPerson();

	/**
	 * Set accessor for persistent attribute: DatadictionaryPerson
	 */
	public void setDatadictionaryPerson(
			Datadictionary newDatadictionaryPerson);


	/**
	 * Get accessor for persistent attribute: DatadictionaryCustomer
	 */
	public Datadictionary getDatadictionaryCustomer();

	/**
	 * Set accessor for persistent attribute: DatadictionaryCustomer
	 */
	public void setDatadictionaryCustomer(
			Datadictionary newDatadictionaryCustomer);


	/**
	 * Get accessor for persistent attribute: Arrayblock
	 */
	public Arrayblock getArrayblock();

	/**
	 * Set accessor for persistent attribute: Arrayblock
	 */
	public void setArrayblock(Arrayblock newArrayblock);

	/**
	 * Get accessor for persistent attribute: Punchs
	 */
	public Collection getPunchs();

	/**
	 * Set accessor for persistent attribute: Punchs
	 */
	public void setPunchs(Collection newPunchs);


	/**
	 * Get accessor for persistent attribute: Algorithmspersections
	 */
	public Collection getAlgorithmspersections();

	/**
	 * Set accessor for persistent attribute: Algorithmspersections
	 */
	public void setAlgorithmspersections(Collection newAlgorithmspersections);


	/**
	 * Get accessor for persistent attribute: Sectionimages
	 */
	public Collection getSectionimages();

	/**
	 * Set accessor for persistent attribute: Sectionimages
	 */
	public void setSectionimages(Collection newSectionimages);


	/**
	 * Replaces attributes and relations from the value object, where updateCMP changes attributes
	 * only.
	 */
	public void update(SectionVO value)
			throws FinderException, NamingException, CreateException;

	/**
	 * Updates this entity bean with the field values of the passed in value
	 * object.
	 *
	 * @param value the value object containing the values to be updated.
	 */
	public void updateCMP(SectionVO value)
			throws FinderException, NamingException, CreateException;

			
}
