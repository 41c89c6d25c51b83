package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;

import javax.ejb.EJBLocalObject;

/**
 * local component interface
 *
 */
public interface AccessionnumberNcbi extends EJBLocalObject {

	/**
	 * gets the Primary Key
	 * @return the Primary Key
	 */
    java.lang.Long getAccessionnumberncbiPk();


	/**
	 * get method for field nucleotideAccNrNcbi
	 * @return nucleotideAccNrNcbi
	 */
	public java.lang.String getNucleotideAccNrNcbi();


	/**
	 * get method for field description
	 * @return description
	 */
	public java.lang.String getDescription();


    /**
     * Gets the collection Elementdetails
     * @return the collection Elementdetails
     */
    public java.util.Collection getElementdetails();


    /**
     * Get method to obtain data and all of the pks of sub entities
     * contained within an AccessionnumberNcbiVO object
     * @return an object of the AccessionnumberNcbiVO class
     */
    public AccessionnumberNcbiVO getValueObject();


    /**
     * sets the Primary Key
     * @param accessionnumberncbiPk  the Primary Key
     */
    public void setAccessionnumberncbiPk(java.lang.Long accessionnumberncbiPk);


	/**
	 * set method for field nucleotideAccNrNcbi
	 * @param nucleotideAccNrNcbi the new value
	 */
	public void setNucleotideAccNrNcbi(java.lang.String nucleotideAccNrNcbi);


	/**
	 * set method for field description
	 * @param description the new value
	 */
	public void setDescription(java.lang.String description);


    /**
     * sets the collection Elementdetails
     * @param elementdetails the new collection
     */
    public void setElementdetails(java.util.Collection elementdetails);


    /**
     * updates the attributes and the Elementdetails of the AccessionNumberNcbi
     * object from the given value object
     */
    public void update(AccessionnumberNcbiVO value)
        throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException;


}
