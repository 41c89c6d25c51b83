package at.ixdavan.genome.biojava.io.dsv.annovar;

import at.ixdavan.genome.biojava.io.dsv.DSVEntry;

/**
 * Entry for one row of an annovar table, with a named getter and setter for each column. Column
 * indexes come from the ordinals of AnnovarFormatDefinition.POSITIONS, so reordering that enum
 * changes which column every accessor reads.
 */
public class AnnovarEntry extends DSVEntry{
	
	public AnnovarEntry(){
		// Starts with NUMBER_OF_COLUMNS null slots so that every setter index is in range.
		super(new String[AnnovarFormatDefinition.NUMBER_OF_COLUMNS]);
	}

	/**
	 * @return the startPos
	 */
	public String getStartPos() {
		// The getters return null when a parsed row has fewer columns than the position asked for.
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.STARTPOS.ordinal());
	}

	/**
	 * @return the endPos
	 */
	public String getEndPos() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.ENDPOS.ordinal());
	}

	/**
	 * @return the func
	 */
	public String getFunc() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.FUNC.ordinal());
	}

	/**
	 * @return the exonicFunc
	 */
	public String getExonicFunc() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.EXONICFUNC.ordinal());
	}

	/**
	 * @return the 1000gAllCEU
	 */
	public String get1000GALL_CEU() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.ONETHOUSANDGALL_CEU.ordinal());
	}

	/**
	 * @return the 1000gAllYRI
	 */
	public String get1000GALL_YRI() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.ONETHOUSANDGALL_YRI.ordinal());
	}

	/**
	 * @return the 1000gAllJPT
	 */
	public String get1000GALL_JPT() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.ONETHOUSANDGALL_JPT.ordinal());
	}

	/**
	 * @return the gene
	 */
	public String getGene() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.GENE.ordinal());
	}

	/**
	 * @return the aAChange
	 */
	public String getAAChange() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.AACHANGE.ordinal());
	}

	/**
	 * @return the conserved
	 */
	public String getConserved() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.CONSERVED.ordinal());
	}

	/**
	 * @return the segDup
	 */
	public String getSegDup() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.SEGDUP.ordinal());
	}

	/**
	 * @return the dbsnp132
	 */
	public String getdbSNP132() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.DBSNP132.ordinal());
	}

	/**
	 * @return the sIFT
	 */
	public String getSIFT() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.SIFT.ordinal());
	}

	/**
	 * @return the polyPhen2
	 */
	public String getPolyPhen2() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.POLYPHEN2.ordinal());
	}

	/**
	 * @return the LJBPhyloP
	 */
	public String getLJBPhyloP() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.LJBPHYLOP.ordinal());
	}

	/**
	 * @return the LJBMutationTaster
	 */
	public String getLJBMutationTaster() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.LJBMUTATIONTASTER.ordinal());
	}
	
	/**
	 * @return the LJBLRT
	 */
	public String getLJBLRT() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.LJBLRT.ordinal());
	}
	
	/**
	 * @return the chromosome
	 */
	public String getChromosome() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.CHR.ordinal());
	}
	
	/**
	 * @return the obs
	 */
	public String getObs() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.OBS.ordinal());
	}

	/**
	 * @return the otherinfo
	 */
	public String getOtherinfo() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.OTHERINFO.ordinal());
	}
	
	/**
	 * @return the ref
	 */
	public String getRef() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.REF.ordinal());
	}

	/**
	 * @return the zygosity
	 */
	public String getZygosity() {
		return super.getColumn(AnnovarFormatDefinition.POSITIONS.ZYGOSITY.ordinal());
	}
	
	/**
	 * @param newval the startPos to set
	 */
	public void setStartPos(String newval) {
		// The setters throw ArrayIndexOutOfBoundsException when the entry was given a shorter
		// array through setColumns.
		super.setColumn(AnnovarFormatDefinition.POSITIONS.STARTPOS.ordinal(),newval);
	}

	/**
	 * @param newval the endPos to set
	 */
	public void setEndPos(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.ENDPOS.ordinal(),newval);
	}

	/**
	 * @param newval the func to set
	 */
	public void setFunc(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.FUNC.ordinal(),newval);
	}

	/**
	 * @param newval the exonicFunc to set
	 */
	public void setExonicFunc(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.EXONICFUNC.ordinal(),newval);
	}

	/**
	 * @param newval the 1000gAllCEU to set
	 */
	public void set1000GALL_CEU(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.ONETHOUSANDGALL_CEU.ordinal(),newval);
	}

	/**
	 * @param newval the 1000gAllYRI to set
	 */
	public void set1000GALL_YRI(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.ONETHOUSANDGALL_YRI.ordinal(),newval);
	}

	/**
	 * @param newval the 1000gAllJPT to set
	 */
	public void set1000GALL_JPT(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.ONETHOUSANDGALL_JPT.ordinal(),newval);
	}

	/**
	 * @param newval the gene to set
	 */
	public void setGene(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.GENE.ordinal(),newval);
	}

	/**
	 * @param newval the aAChange to set
	 */
	public void setAAChange(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.AACHANGE.ordinal(),newval);
	}

	/**
	 * @param newval the conserved to set
	 */
	public void setConserved(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.CONSERVED.ordinal(),newval);
	}

	/**
	 * @param newval the segDup to set
	 */
	public void setSegDup(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.SEGDUP.ordinal(),newval);
	}

	/**
	 * @param newval the dbsnp132 to set
	 */
	public void setdbSNP132(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.DBSNP132.ordinal(),newval);
	}

	/**
	 * @param newval the sIFT to set
	 */
	public void setSIFT(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.SIFT.ordinal(),newval);
	}

	/**
	 * @param newval the polyPhen2 to set
	 */
	public void setPolyPhen2(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.POLYPHEN2.ordinal(),newval);
	}

	/**
	 * @param newval the LJBPhyloP to set
	 */
	public void setLJBPhyloP(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.LJBPHYLOP.ordinal(),newval);
	}
	
	/**
	 * @param newval the LJBMutationTaster to set
	 */
	public void setLJBMutationTaster(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.LJBMUTATIONTASTER.ordinal(),newval);
	}
	
	/**
	 * @param newval the LJBLRT to set
	 */
	public void setLJBLRT(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.LJBLRT.ordinal(),newval);
	}

	/**
	 * @param newval the chromosome to set
	 */
	public void setChromosome(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.CHR.ordinal(),newval);
	}
	
	/**
	 * @param newval the obs to set
	 */
	public void setObs(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.OBS.ordinal(),newval);
	}
	
	/**
	 * @param newval the otherinfo to set
	 */
	public void setOtherinfo(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.OTHERINFO.ordinal(),newval);
	}

	/**
	 * @param newval the ref to set
	 */
	public void setRef(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.REF.ordinal(),newval);
	}

	/**
	 * @param newval the zygosity to set
	 */
	public void setZygosity(String newval) {
		super.setColumn(AnnovarFormatDefinition.POSITIONS.ZYGOSITY.ordinal(),newval);
	}
	
	/**
	 * Builds the lookup key from chromosome, start, ref and obs. This is the key that the test
	 * passes to the indexed store.
	 */
	public String getID (){
		return getID(this.getChromosome(), this.getStartPos(), this.getRef(), this.getObs());
	}
	
	/**
	 * Joins the four parts with '#'. For example chr1, 156526444, T, C gives chr1#156526444#T#C. A
	 * null part is written as "null".
	 */
	public static String getID(String chrom, String start, String ref, String obs){
		return new StringBuilder().append(chrom).append("#").append(start).append("#").append(ref).append("#").append(obs).toString();
	}
	
	/**
	 * Turns a VCF-style variant into the same key format used by annovar rows. Throws
	 * IllegalArgumentException when ref or obs is empty, or when start is not an integer in the
	 * deletion case. Throws NullPointerException when ref or obs is null.
	 */
	public static String getIDFromVCFEntry(String chrom, String start, String ref, String obs) throws IllegalArgumentException{
		 //correct representation of the annovar csv file 
		
		/*
		 * VCF representation of indels:
		 * If an insertion or a deletion occurs in the reference just after the base annotated by the
		 * position field, it is appended to that reference base – but the position of the variant is
		 * still that of the base listed in position. There’s one complicating factor: there are multiple
		 * representations of indels possible if they occur in a repetitive sequence context (like
		 * GATGATGATC where GATGATGATGATC is the reference sequence). It’s been decided to
		 * expect these indels to be ‘left-aligned’, i.e., the positive strand coordinate of the SNP or
		 * indel is the smallest value possible.
		 * Examples:
		 * 
		 * 1:123456 – deletion of the T in the sequence ACTGC. Ref: CT, Alt: C and Pos: 123456
		 * 
		 * 1:123456 – insertion of the T in the sequence ACCGC. Ref: C, Alt: CT and Pos: 123456
		 * 
		 * 1:123456 – deletion of the GATC in the sequence TTGATCGATCCGATCA. Ref: TGATC, Alt: T
		 * and Pos: 123456
		 * 
		 * 1:123456 – deletion of the GATC in the sequence TTGATCGATCCGATCA. Ref: TGATC, Alt: T
		 * and Pos: 123456
		 * 
		 * 1:123456 – deletion of the last GATC in the sequence TTGATCGATCCGATCA. Ref: TCGATC, Alt:
		 * T and Pos: 123458 (note that this deletion could have been expressed in different
		 * ways, but are left-aligned here according to the VCF specification)
		 * 
		 * 1:123456 – insertion of the first AA in the sequence TCGGAATCT. Ref: C, Alt: CAA, pos:
		 * 123455
		 * 
		 * 1:123456 – insertion of the AA in the sequence TCGAATCT. Ref: C, Alt: CAA and pos:
		 * 123455 (again note that this insertion could have been expressed differently)
		 * 
		 * 1:123470 – deletion of the C in the sequence ATTTCTCTCCTCTT. Ref: TCT, Alt: T and Pos:
		 * 123470
		 * 
		 * 1:123470 – insertion of the A in the sequence ATTTCTCTCCTCTT. Ref: C, Alt: CA and Pos:
		 * 123470
		 * 
		 * 1:123470 – insertion of the TC in the sequence ATTTCTCTCCTCTT. Ref: C, Alt: CTC and Pos:
		 * 123470
		 * 
		 * 
		 */
		
		/* converts the above representation into the annovar representation. 
		 * since vcf needs only the deletion/insertion of one base while annovar needs the base.
		 */
		
		if(ref.length() > 0 && obs.length() > 0){		
			// Single-base substitutions keep the same ref, obs and position.
			if(ref.length() == 1 && obs.length() == 1){
				return getID(chrom, start, ref, obs);
			}else{
				// Deletion case: the shared leading base is dropped and the position moves forward
				// by one. Example: 100, CT to C becomes 101, T to "-".
				if(ref.length() > obs.length()){
					ref = ref.substring(1);
					obs = "-" + obs.substring(1);
					try{
						int startposint = Integer.parseInt(start);
						start = String.valueOf(startposint + 1);
					}catch(NumberFormatException nfe){
						throw new IllegalArgumentException("Invalid mutation start pos.",nfe);						
					}
				}else{
					// Insertion case: the leading base is dropped, ref becomes "-" and the start
					// stays the same. Example: C to CAA becomes "-" to AA. When ref and obs have
					// the same length above one, this branch is taken too, and "-" is put in front
					// of the shortened ref.
					ref = "-" + ref.substring(1);
					obs = obs.substring(1);
				}
			
				return getID(chrom, start, ref, obs);
			}
		}else{
			throw new IllegalArgumentException("Invalid Mutation! " + ref + "-" + obs);
		}
	}
}
