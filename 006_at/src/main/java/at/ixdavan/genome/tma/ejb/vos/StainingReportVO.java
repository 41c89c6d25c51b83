/*
 * Builds a flat, read-only report row from one StainingVO by copying its simple fields, the
 * antigen and antibody names and the color's data value. The only logic is the deletable flag,
 * which is derived from whether the staining has any section images. No setters exist, so a row is
 * fixed once the copying constructor has run.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

/**
 * Flattened view of a staining for reports.
 */
public class StainingReportVO implements java.io.Serializable
{
	/**
	 * Fields
	 */
	private String antibodyname;
	private String antigenname;
	private String color;
	private String comment;
	private java.sql.Date date;
	private String protocolfilename;
	private Long stainingId;
	private String stainingname;
	private Long userid;
	private SubmitterVO userVO = null;
	/**
	 * Holds "on" when the source staining had no section images, and null otherwise, so callers
	 * test it for null rather than for a boolean.
	 */
	private   String deletable = null;

	// *********************************************************************
	// Constructors, Getters, Setters
	// *********************************************************************

	public StainingReportVO(StainingVO stainingvo_)

	{   
		// The constructor dereferences getAntigen, getAntibody, getDatadictionaryColor and
		// getSectionimages directly, so a staining with any of these null throws
		// NullPointerException instead of producing a row.
		this.antigenname = stainingvo_.getAntigen().getAntigenname();
		this.antibodyname = stainingvo_.getAntibody().getAntibodyname();
		this.color = stainingvo_.getDatadictionaryColor().getDatavalue();
		this.comment = stainingvo_.getComment();
		this.date = stainingvo_.getDate();
		this.stainingname = stainingvo_.getStainingname();
		this.stainingId = stainingvo_.getStainingId();
		this.protocolfilename = stainingvo_.getProtocolfilename();
		// The SubmitterVO reference is shared with the source staining, not copied, so later
		// changes to that object show through this row.
		this.userVO = stainingvo_.getUserVO();
		this.userid = stainingvo_.getUserid();	
		// only stainings without section images may be deleted
		if(stainingvo_.getSectionimages().isEmpty())
		{this.deletable = "on";}
	}

	/**
	 * Every field stays null here, including deletable, so a row built this way never reports
	 * itself as deletable.
	 */
	public StainingReportVO()
	{
	}

	//-----
	public String getAntibodyname()
	{
		return antibodyname;
	}
	//-----
	public String getAntigenname()
	{
		return antigenname;
	}
	//-----
	public String getColor()
	{
		return color;
	}
	//-----
	public String getComment()
	{
		return comment;
	}
	//-----
	public java.sql.Date getDate()
	{
		return date;
	}
	//-----
	public String getDeletable()
	{
		return deletable;
	}
	//-----
	public String getProtocolfilename()
	{
		return protocolfilename;
	}
	//-----
	public Long getStainingId()
	{
		return stainingId;
	}
	//-----
	public String getStainingname()
	{
		return stainingname;
	}
	//-----
	public SubmitterVO getUserVO()
	{
		return userVO;
	}
	//-----
	public Long getUserid()
	{
		return userid;
	}



}
