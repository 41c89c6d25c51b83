/*
 * Flattens a TissueVO into display strings and IDs for a tissue report, all built once in the
 * converting constructor. The constructor also builds a combined code string and marks a tissue
 * with no donors as deletable.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

public class TissueReportVO implements Serializable {

	private Long tissueid;
	private Long sampleid;
	private String tissuecomment;
	private String site;
	private String sourcedb;
	private String topography;
	private String morphology;
	private String behaviour;
	private String grade;
	private String species;
	private String icdo;
	private String deletable = null;

	public TissueReportVO() {

	}

	/**
	 * Site and source database are optional and fall back to "", but topography, morphology,
	 * behaviour, grade and species must be non-null or this throws NullPointerException.
	 */
	public TissueReportVO(TissueVO vo) {
		String site_ = "";
		if (vo.getDatadictionarySite() != null) { 
			site_ = vo.getDatadictionarySite().getDatavalue();
		}
		String sourcedb_ = "";
		if (vo.getDatadictionarySource() != null) {
			sourcedb_ = vo.getDatadictionarySource().getDatavalue();
		}
		this.tissueid = vo.getTissueId();
		this.sampleid = vo.getSampleId();
		this.tissuecomment = vo.getTissuecomment();
		this.site = site_;
		this.sourcedb = sourcedb_;
		this.topography = vo.getTopography().getTopography();
		this.morphology = vo.getMorphology().getMorphology();
		this.behaviour = vo.getBehaviour().getBehaviour();
		this.grade = vo.getGrade().getGrade();
		this.species = vo.getDatadictionarySpecies().getDatavalue();
		// Stays null when donors exist, so "on" is the only non-null value.
		if(vo.getDonors().isEmpty()) {
			deletable = "on"; 
		}
		StringBuffer icdo = new StringBuffer("C");
		icdo.append(vo.getTopography().getTopographyId());
		icdo.append(" M-");
		icdo.append(vo.getMorphology().getMorphologyId());
		icdo.append("/");
		// The stored behaviour ID is shown one lower: with topography 50, morphology 8140,
		// behaviour 4 and grade 2, icdo becomes "C50 M-8140/3 2".
		int behav = vo.getBehaviour().getBehaviourId().intValue();
		behav--;
		icdo.append(behav);
		icdo.append(" ");
		icdo.append(vo.getGrade().getGradeId());
		this.icdo = icdo.toString();
	}

	public Long getTissueid() {
		return tissueid;
	}

	public Long getSampleid() {
		return sampleid;
	}

	public String getTissuecomment() {
		return tissuecomment;
	}

	public String getSite() {
		return site;
	}

	public String getSourcedb() {
		return sourcedb;
	}

	public String getTopography() {
		return topography;
	}

	public String getMorphology() {
		return morphology;
	}

	public String getBehaviour() {
		return behaviour;
	}

	public String getGrade() {
		return grade;
	}

	public String getSpecies() {
		return species;
	}

	public String getIcdo() {
		return icdo;
	}
	
	public String getDeletable(){
		return deletable;
	}
}
