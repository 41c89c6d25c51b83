/*
 * Copies an AntibodyVO's id, name and clone number, plus the display values of its company,
 * species, Ig type and type dictionary entries, into strings for a report row. The row is marked
 * deletable only when the antibody has no stainings.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

public class AntibodyReportVO implements Serializable
{	

	private String antibodyname;
	private String clonenumber;
	private String company;
	private String species;
	private String igtype;
	private String type;
	
	private Long antibodyId;
	
	private String deletable = null;
	
	/**
	 * All four dictionary getters and getStainings must return non-null objects, since a method is
	 * called on each result directly.
	 */
	public AntibodyReportVO(AntibodyVO antibodyvo_)
	{
		this.antibodyId = antibodyvo_.getAntibodyId();
		this.clonenumber = antibodyvo_.getClonenumber();
		this.antibodyname = antibodyvo_.getAntibodyname();
		this.company = antibodyvo_.getDatadictionaryCompany().getDatavalue();
		this.species = antibodyvo_.getDatadictionarySpecies().getDatavalue();
		this.igtype = antibodyvo_.getDatadictionaryIgtype().getDatavalue();
		this.type = antibodyvo_.getDatadictionaryType().getDatavalue();		
		
		// With an empty stainings collection deletable becomes on and a line is printed to
		// standard output; otherwise deletable stays null.
		if(antibodyvo_.getStainings().isEmpty()) {
			System.out.println("Deletable");
			deletable = "on";
		}
	}

	/**
	 * Leaves every field null, deletable included.
	 */
	public AntibodyReportVO()
	{
	}



	public Long getAntibodyId() {
		return antibodyId;
	}



	public String getAntibodyname() {
		return antibodyname;
	}



	public String getClonenumber() {
		return clonenumber;
	}



	public String getCompany() {
		return company;
	}



	public String getDeletable() {
		return deletable;
	}



	public String getIgtype() {
		return igtype;
	}



	public String getSpecies() {
		return species;
	}



	public String getType() {
		return type;
	}
}
