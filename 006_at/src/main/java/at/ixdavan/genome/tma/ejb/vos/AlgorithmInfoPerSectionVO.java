/*
 * Serializable holder that pairs a section id with an algorithm's id, name and version, plus
 * string-valued performed, start and status fields; every field is filled through a setter and
 * read back unchanged through its getter, with no validation or conversion.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

public class AlgorithmInfoPerSectionVO implements Serializable
{
    
    private String algoname_;
    
    private Long algorithmID_;
    
    private String algoversion_;
    
    private String isPerformed_;

    private Long sectionID_;

    /**
     * Starts as null, so getStart returns null until setStart is called.
     */
    private String start_ = null;
    
    private String status_;
    
    public AlgorithmInfoPerSectionVO()
    {
		super();
    }
    
    

    public String getAlgoname() {
		return algoname_;
	}



	public Long getAlgorithmID() {
		return algorithmID_;
	}



	public String getAlgoversion() {
		return algoversion_;
	}



	public String getIsPerformed() {
		return isPerformed_;
	}



	public Long getSectionID() {
		return sectionID_;
	}



	public String getStart() {
		return start_;
	}



	public String getStatus() {
		return status_;
	}

	
	/**
	 * Clears only the start value back to null; status and isPerformed keep whatever was last set.
	 */
	public void resetStart() {
		this.start_ = null;
	}
	


	public void setAlgoname(String algoname) {
		this.algoname_ = algoname;
	}



	public void setAlgorithmID(Long algorithmID) {
		this.algorithmID_ = algorithmID;
	}



	public void setAlgoversion(String version) {
		this.algoversion_ = version;
	}



	public void setIsPerformed(String isPerformed) {
		this.isPerformed_ = isPerformed;
	}



	public void setSectionID(Long sectionID) {
		this.sectionID_ = sectionID;
	}



	public void setStart(String start) {
		this.start_ = start;
	}



	public void setStatus(String status) {
		this.status_ = status;
	}



	
    
}
