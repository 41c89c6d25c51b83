package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

/**
 * Flat, read-only view of an antigen for reports. The database is stored as a plain string instead
 * of a data dictionary object.
 */
public class AntigenReportVO implements Serializable {

	/**
	   * Construct a new value object instance.
	   * 
	   * @param antigenId is the field used for holding Long
	   * @param antigenname is the field used for holding String
	   * @param accession is the field used for holding String
	   * @param genname is the field used for holding String
	   * @param database is the field used for holding String
	   */
	  public AntigenReportVO(Long antigenId, String antigenname, String genname, String accession, String database) {

	    antigenId_ = antigenId;

	    antigenname_ = antigenname;

	    genname_ = genname;

	    accession_ = accession;

	    database_ = database;

	  }

	  /**
	 * Constructor that takes argument of type AntigenVO.
	 * 
	 * @param otherValue is the object to be copied.
	 */
  public AntigenReportVO(AntigenVO otherValue) {
    
	// Copies only scalar values, so later changes to the source antigen do not reach this report.
	this.antigenId_ = otherValue.getAntigenId();
    this.antigenname_= otherValue.getAntigenname();
    this.genname_ = otherValue.getGenname();
    this.accession_ = otherValue.getAccession();
    // Defaults to an empty string, so getDatabase returns non-null when built from an antigen that
    // has no database association.
    this.database_ = "";
    if (otherValue.getDatadictionaryDatabase() != null)
      this.database_ = otherValue.getDatadictionaryDatabase().getDatavalue();
    
  }

  /**
	 * Construct a new value object instance. This constructor is public and
	 * takes no arguments.
	 */
	public AntigenReportVO() {
	}
	
	/** Return the accession */
	public java.lang.String getAccession() {
	  return this.accession_;
	}

	/** Return the antigen id */
	public java.lang.Long getAntigenId() {
	  return this.antigenId_;
	}
	
	/** Return the antigen name */
	public java.lang.String getAntigenname() {
	  return this.antigenname_;
	}

	/** Return the database name */
	public java.lang.String getDatabase() {
	  return this.database_;
	}

	/** Return the gene name */
	public java.lang.String getGenname() {
	  return this.genname_;
	}

	/**
	 * Combines the five fields as 37 * result plus the field's hash, starting from 17 and using 0
	 * for null. With all fields null the result is 17 multiplied by 37 five times. No matching
	 * equals is defined, so equality stays by reference.
	 */
	public int hashCode() {
	  int result = 17;

	  result = (37 * result) + ((this.antigenId_ != null) ? this.antigenId_.hashCode() : 0);
	  result = (37 * result) + ((this.antigenname_ != null) ? this.antigenname_.hashCode() : 0);
	  result = (37 * result) + ((this.genname_ != null) ? this.genname_.hashCode() : 0);
	  result = (37 * result) + ((this.accession_ != null) ? this.accession_.hashCode() : 0);
	  result = (37 * result) + ((this.database_ != null) ? this.database_.hashCode() : 0);

	  return result;
	}

	/**
	 * Returns a string representation of this value object instance.
	 * 
	 * @return a string representation of this value object instance.
	 */
	public String toString() {
	  StringBuffer str = new StringBuffer();

	  str.append("{");
	  str.append((new StringBuffer())
						.append("antigenId=").append(getAntigenId())
						.append(" ").append("antigenname=").append(getAntigenname())
						.append(" ").append("genname=").append(getGenname())
						.append(" ").append("accession=").append(getAccession())
						.append(" ").append("database=").append(getDatabase()).toString());
	  str.append('}');
 
	  return str.toString();
	}

  private Long antigenId_;

  private String antigenname_;

  private String genname_;

  private String accession_;

  private String database_;
}
