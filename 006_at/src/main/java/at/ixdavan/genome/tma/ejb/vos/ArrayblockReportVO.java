package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.sql.Date;

/**
 * Flattened, display-oriented view of an arrayblock used for report listings, with a customer
 * value and an array name copied out as plain strings.
 */
public class ArrayblockReportVO implements Serializable {

	private Long arrayblockId;
	private Long barcodeId;
	private String csvfilename;
	private  Date date;
	private  Long userid;
	private  String name;
	private  String customer;
	private  String arraytype;
	private SubmitterVO userVO = null;
	private String deletable;
	private boolean existStainedSection;
	private boolean existUnstainedSection;	
	
	/**
	 * creates a report entry from an arrayblock value object; marks it
	 * deletable when the arrayblock has no sections
	 * 
	 * @param arrayblockvo
	 */
	public ArrayblockReportVO(ArrayblockVO arrayblockvo){
			deletable=null;
			arrayblockId = arrayblockvo.getArrayblockId();
	        barcodeId= arrayblockvo.getBarcodeId();
	        csvfilename= arrayblockvo.getCsvfilename();
	        date=arrayblockvo.getDate();	
	        userVO= arrayblockvo.getUserVO();
	        userid=arrayblockvo.getUserid();
	        name=arrayblockvo.getName();
	        // Requires a non-null customer data dictionary entry, an array type and a sections
	        // collection on the source. Any of them being null throws NullPointerException.
	        customer=arrayblockvo.getDatadictionaryCustomer().getDatavalue();
	        arraytype= arrayblockvo.getArraytype().getArrayname();
	        // deletable stays null unless the arrayblock has no sections, in which case it becomes
	        // "on". Callers test for that string rather than a boolean.
	        if(arrayblockvo.getSections().isEmpty()==true) {
	        	System.out.println("deletable");
	        	deletable="on";

	        }
	        
	}
	/**
	 * Every field stays at its default. The two section-existence flags are false until their
	 * setters are called.
	 */
	public ArrayblockReportVO() {
		deletable=null;
	}


	/**
	 * returns the arrayblockId
	 * 
	 * @return Long
	 *            the arrayblockId
	 */
	public Long getArrayblockId() {
		return arrayblockId;
	}

	

	/**
	 * returns the arraytype
	 * 
	 * @return String
	 *            the arraytype
	 */
	public String getArraytype() {
		return arraytype;
	}



	/**
	 * returns the barcodeId
	 * 
	 * @return Long
	 *            the barcodeId
	 */
	public Long getBarcodeId() {
		return barcodeId;
	}

	/**
	 * returns the csvfilename
	 * 
	 * @return String
	 *            the csvfilename
	 */
	public String getCsvfilename() {
		return csvfilename;
	}

	/**
	 * returns the customer
	 * 
	 * @return String
	 *            the customer
	 */
	public String getCustomer() {
		return customer;
	}
	
	/**
	 * returns the date
	 * 
	 * @return Date
	 *            the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @return Returns the ArrayblockReportVO's deletable
	 */
	public String getDeletable() {
		return deletable;
	}
	/**
	 * @return Returns the existStainedSection.
	 */
	public boolean getExistStainedSection() {
		return existStainedSection;
	}
	/**
	 * @return Returns the existUnstainedSection.
	 */
	public boolean getExistUnstainedSection() {
		return existUnstainedSection;
	}

	/**
	 * returns the arrayblock name
	 * 
	 * @return String
	 *            the arrayblock name
	 */
	public String getName() {
		return name;
	}

	/**
	 * returns the submitter value object
	 * 
	 * @return SubmitterVO the submitter value object
	 */
	public SubmitterVO getUserVO() {
		return userVO;
	}

	/**
	 * returns the userid
	 * 
	 * @return Long
	 *            the userid
	 */
	public Long getUserid() {
		return userid;
	}
	
	/**
	 * set if a stained section exists for this arrayblock
	 * @param existStainedSection True if stained section exists
	 */
	public void setExistStainedSections(boolean existStainedSection) {
		this.existStainedSection = existStainedSection;
	}
	/**
	 * set if an unstained section exists for this arrayblock
	 * @param existUnstainedSection True if unstained section exists
	 */
	public void setExistUnstainedSections(boolean existUnstainedSection) {
		this.existUnstainedSection = existUnstainedSection;
	}
}
