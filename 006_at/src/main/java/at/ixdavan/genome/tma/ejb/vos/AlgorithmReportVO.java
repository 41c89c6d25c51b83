/*
 * Flattens an AlgorithmVO into display strings: the Integer startable and disabled flags become Y
 * or N, and the status message key depends on whether a JNDI entry exists, unless the algorithm is
 * disabled. The no-argument constructor leaves every field null.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

public class AlgorithmReportVO implements Serializable
{	

	private String algorithmname;
	private String disabled;
	private String version;
	private String startable;
	private String status;
	private String jarname;
	private Long algorithmId;
	
	private String deletable = null;
	
	/**
	 * avo and its startable and disabled values must be non-null, because == 1 unboxes them; any
	 * value other than 1 counts as N.
	 */
	public AlgorithmReportVO(AlgorithmVO avo, boolean existsJndi_)
	{
		this.algorithmId = avo.getAlgorithmId();
		this.algorithmname = avo.getAlgorithmname();
		
		this.jarname = avo.getJarname();
		
		// Every report built from an AlgorithmVO is marked deletable, while the no-argument
		// constructor leaves deletable null.
		deletable = "on";
		
		if(existsJndi_) {
			status = "algorithms.statusfound";
		}
		else {
			status = "algorithms.statusnotfound";
		}
		
		// Runs after the JNDI branch so it overrides both found and not-found; disabled=1 with
		// existsJndi_ true still ends as algorithms.disabled.
		if(avo.getDisabled()==1)
			status = "algorithms.disabled";
		
		this.version = avo.getVersion();
		
		startable = avo.getStartable() == 1 ? "Y":"N";
		disabled = avo.getDisabled() == 1 ? "Y":"N";
	}

	public AlgorithmReportVO()
	{
	}



	public Long getAlgorithmId() {
		return algorithmId;
	}



	public String getAlgorithmname() {
		return algorithmname;
	}



	public String getDeletable() {
		return deletable;
	}



	public String getDisabled() {
		return disabled;
	}



	public String getJarname() {
		return jarname;
	}



	public String getStartable() {
		return startable;
	}



	public String getStatus() {
		return status;
	}



	public String getVersion() {
		return version;
	}
}
