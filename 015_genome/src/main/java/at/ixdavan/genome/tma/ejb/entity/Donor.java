package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.DonorVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * LOCAL Interface of the Donor Entity EJB
 */
public interface Donor extends EJBLocalObject {

	public abstract Collection getArraypunchassociations();

	public abstract void setArraypunchassociations(Collection arraypunchassociations);

	public abstract Collection getArrayblocks();

	public abstract void setArrayblocks(Collection arrayblocks);

	/**
	 * Donor has single-valued relationships to one Tissue and one person dictionary row, alongside
	 * collection-valued ones.
	 */
	public abstract Tissue getTissue();

	public abstract void setTissue(Tissue tissue);

	public abstract Collection getDonorimages();

	public abstract void setDonorimages(Collection donorimages);

	public abstract Datadictionary getDatadictionaryPerson();

	/**
	 * The argument must be a Datadictionary local object from the same container; a value object
	 * cannot be passed here.
	 */
	public abstract void setDatadictionaryPerson(Datadictionary datadictionaryPerson);

	/**
	 * Holds value of property donorId.
	 */
	public abstract Long getDonorId();

	public abstract void setDonorId(Long donorId);

	/**
	 * Holds value of property corecomment.
	 */
	public abstract String getCorecomment();

	public abstract void setCorecomment(String corecomment);

	/**
	 * Holds value of property userid.
	 */
	public abstract Long getUserid();

	public abstract void setUserid(Long userid);

	/**
	 * Holds value of property date.
	 */
	public abstract Date getDate();

	/**
	 * The date is a java.sql.Date, which holds only the date part, not the time of day.
	 */
	public abstract void setDate(Date date);

	/**
	 * Holds value of property barcodeId.
	 */
	public abstract Long getBarcodeId();

	public abstract void setBarcodeId(Long barcodeId);

	/**
	 * this method publishes the CMP-attributes of this Donor
	 */
	public abstract DonorVO getValueObject();

	/**
	 * this method updates only the CMP-attributes of this Donor.
	 * The relationships are not affected.
	 */
	public abstract void updateCMP(DonorVO data) throws FinderException, NamingException, CreateException;

	/**
	 * this method updates the CMP-attributes of this Donor
	 * and the relationships
	 */
	public abstract void update(DonorVO data) throws FinderException, NamingException, CreateException;
}
