/*
 * Read-only, Serializable summary of a section for a report, built from a SectionVO. Numbers
 * become strings, each data-dictionary link is reduced to its data value, and the array block
 * contributes its barcode and name. Two flag fields hold the text on or stay null: deletable when
 * the stained value is 0, algorithmStartable when the section has punches. After construction only
 * getters follow.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.util.Date;

/**
 * This VO class corresponds to the database table section for the report.
 *
 */

public class SectionReportVO  implements Serializable{

	private Long barcodeId;	
	private Long sectionId;	
	private String sectionnumber;	
	private Date date;	
	private String series;	
	private String thickness;	
	private String cutter;	
	private String microtometype;	
	private String slidetype;	
	private String paraffintype;	
	private String customer;
	private String person;
	private String arrayblockbarcode;
	private String arrayblockname;
	private SubmitterVO userVO = null;
	private Long userid;
	/**
	 * These two fields hold either the text on or null; nothing else is stored in them.
	 */
	private String deletable = null;
	private String algorithmStartable = null;


	public		SectionReportVO()
	{
	}
	
	/**
	 * sectionnumber, series, thickness, stained, the punch collection, the array block and its
	 * barcode, and each data-dictionary entry must be non-null, or construction throws
	 * NullPointerException; barcodeId, sectionId, date, userVO and userid are copied as they come
	 * and may be null.
	 */
	public		SectionReportVO(SectionVO vo)
	{
		this.barcodeId			= vo.getBarcodeId();
		this.sectionnumber		= vo.getSectionnumber().toString();
		this.userVO				= vo.getUserVO();
		this.userid				= vo.getUserid();
		this.date				= vo.getDate();
		this.series				= vo.getSeries().toString();
		this.thickness			= vo.getThickness().toString();
		this.cutter				= vo.getDatadictionaryCutter().getDatavalue();
		this.customer			= vo.getDatadictionaryCustomer().getDatavalue();
		this.microtometype		= vo.getDatadictionaryMicrotometype().getDatavalue();
		this.slidetype			= vo.getDatadictionarySlidetype().getDatavalue();
		this.paraffintype		= vo.getDatadictionaryParaffintype().getDatavalue();
		this.sectionId			= vo.getSectionId();
		this.person				= vo.getDatadictionaryPerson().getDatavalue();
		this.arrayblockbarcode	= vo.getArrayblock().getBarcodeId().toString();
		this.arrayblockname		= vo.getArrayblock().getName();
		// Only a stained value of exactly 0 sets deletable; a value of 1, for example, leaves it
		// null.
		if (vo.getStained().intValue() == 0){
			this.deletable = "on";
		}
		// An empty punch collection leaves algorithmStartable null; one or more punches set it to
		// on.
		if (!vo.getPunchs().isEmpty()){
			this.algorithmStartable = "on";
		}
	}


	public	String	getSeries()
	{
		return this.series;
	}

	
	public	String	getMicrotometype()
	{
		return this.microtometype;
	}

	
	public	String	getSlidetype()
	{
		return this.slidetype;
	}

	
	public	String	getParaffintype()
	{
		return this.paraffintype;
	}

	
	public	String	getCustomer()
	{
		return this.customer;
	}

	   
	public	String	getThickness()
	{
		return this.thickness;
	}

	   
	public	Date	getDate()
	{
		return this.date;
	}

	   
	public	Long	getBarcodeId()
	{
		return this.barcodeId;
	}

	   
	public	Long	getSectionId()
	{
		return this.sectionId;
	}


	public String getSectionnumber() {
		return sectionnumber;
	}


	public String getCutter() {
		return cutter;
	}


	public SubmitterVO getUserVO() {
		return userVO;
	}


	public Long getUserid() {
		return userid;
	}


	public String getPerson() {
		return person;
	}


	public String getArrayblockbarcode() {
		return arrayblockbarcode;
	}


	public String getArrayblockname() {
		return arrayblockname;
	}


	public String getDeletable() {
		return deletable;
	}


	public String getAlgorithmStartable() {
		return algorithmStartable;
	}

	
}
