/*
 * Local view of an array block entity, exposing its key, barcode id, name, user id, date and an
 * attached CSV file with its file name. It also reaches related entities: one data dictionary
 * customer and one array type, plus collections of donors, sections and array punch associations.
 * Value-object methods read the entity as an ArrayblockVO and write one back, with updateCMP and
 * update as the two write paths.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * This is the local interface for Arrayblock.
 */
public interface Arrayblock
	extends EJBLocalObject
{
	Long getArrayblockId();
	/**
	 * @param arrayblockId
	 */
	void setArrayblockId(Long arrayblockId);

	Long getBarcodeId();
	/**
	 * @param barcodeId
	 */
	void setBarcodeId(Long barcodeId);

	String getName();
	/**
	 * @param name
	 */
	void setName(String name);

	Long getUserid();
	/**
	 * @param userid
	 */
	void setUserid(Long userid);

	/**
	 * A java.sql.Date, so it holds a calendar date rather than a full timestamp.
	 */
	Date getDate();
	/**
	 * @param date
	 */
	void setDate(Date date);

    /**
     * Raw CSV content is passed as a byte array, with its file name kept separately in
     * csvfilename.
     */
    byte[] getCsv();
    /**
     * @param csv
     */
    void setCsv(byte[] csv);

    String getCsvfilename();
    /**
     * @param csvfilename
     */
    void setCsvfilename(String csvfilename);
    
	Datadictionary getDatadictionaryCustomer();
	/**
	 * @param datadictionaryCustomer
	 */
	void setDatadictionaryCustomer(Datadictionary datadictionaryCustomer);

	Collection getDonors();
	/**
	 * @param donors
	 */
	void setDonors(Collection donors);

	Collection getSections();
	/**
	 * @param sections
	 */
	void setSections(Collection sections);

	Collection getArraypunchassociations();
	/**
	 * @param arraypunchassociations
	 */
	void setArraypunchassociations(Collection arraypunchassociations);

	Arraytype getArraytype();
	/**
	 * @param arraytype
	 */
	void setArraytype(Arraytype arraytype);

	ArrayblockVO getValueObject();

    void updateCMP(ArrayblockVO value) throws FinderException, NamingException, CreateException;

    void update(ArrayblockVO value) throws FinderException, NamingException, CreateException;
}
