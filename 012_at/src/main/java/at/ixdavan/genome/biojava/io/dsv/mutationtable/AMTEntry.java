/*
 * Wraps one row of a mutation table as a DSVEntry whose column array has the fixed width from
 * AMTFormatDefinition. Every named getter and setter maps to a column index through the ordinal of
 * a POSITIONS constant. The array-taking setters join values into one comma-separated string
 * before storing them. The mutation column is read as a reference and an alternative base
 * separated by "-", and autoCalculateEndPos uses those lengths to derive the end position from the
 * start position and type.
 */
package at.ixdavan.genome.biojava.io.dsv.mutationtable;

import at.ixdavan.genome.biojava.io.dsv.DSVEntry;

public class AMTEntry extends DSVEntry{
	public AMTEntry() {
		// The array is sized once here, so every POSITIONS ordinal used by the accessors below
		// must be smaller than NUMBER_OF_COLUMNS, or the column access goes out of range.
		super(new String[AMTFormatDefinition.NUMBER_OF_COLUMNS]);
	}

	public String getChromosome() {
		// Columns are addressed by enum ordinal, so reordering or inserting constants in POSITIONS
		// silently changes which column each accessor reads and writes.
		return getColumn(AMTFormatDefinition.POSITIONS.CHROMOSOME.ordinal());
	}

	public String getStartPos() {
		return getColumn(AMTFormatDefinition.POSITIONS.STARTPOS.ordinal());
	}

	public String getEndPos() {
		return getColumn(AMTFormatDefinition.POSITIONS.ENDPOS.ordinal());
	}

	public String getType() {
		return getColumn(AMTFormatDefinition.POSITIONS.TYPE.ordinal());
	}

	public String getZygosity() {
		return getColumn(AMTFormatDefinition.POSITIONS.ZYGOSITY.ordinal());
	}

	public String getSampleGroup() {
		return getColumn(AMTFormatDefinition.POSITIONS.SAMPLEGROUP.ordinal());
	}

	public String getMutation() {
		return getColumn(AMTFormatDefinition.POSITIONS.MUTATION.ordinal());
	}

	public String getFunc() {
		return getColumn(AMTFormatDefinition.POSITIONS.FUNC.ordinal());
	}

	public String getdbSNP() {
		return getColumn(AMTFormatDefinition.POSITIONS.DBSNP.ordinal());
	}

	public String getdbSNPValid() {
		return getColumn(AMTFormatDefinition.POSITIONS.DBSNPVALID.ordinal());
	}

	public String getdbSNPFunc() {
		return getColumn(AMTFormatDefinition.POSITIONS.DBSNPFUNC.ordinal());
	}

	public String getRefSeqname() {
		return getColumn(AMTFormatDefinition.POSITIONS.REFSEQNAME.ordinal());
	}

	public String getExonicFunc() {
		return getColumn(AMTFormatDefinition.POSITIONS.EXONICFUNC.ordinal());
	}

	public String get1000GALL() {
		return getColumn(AMTFormatDefinition.POSITIONS.ONETHOUSANDGALL.ordinal());
	}

	public String getRefSeqID() {
		return getColumn(AMTFormatDefinition.POSITIONS.REFSEQID.ordinal());
	}

	public String getGene() {
		return getColumn(AMTFormatDefinition.POSITIONS.GENE.ordinal());
	}

	public String getAAChange() {
		return getColumn(AMTFormatDefinition.POSITIONS.AACHANGE.ordinal());
	}

	public String getConserved() {
		return getColumn(AMTFormatDefinition.POSITIONS.CONSERVED.ordinal());
	}

	public String getSegDup() {
		return getColumn(AMTFormatDefinition.POSITIONS.SEGDUP.ordinal());
	}

	public String getdbSNP132() {
		return getColumn(AMTFormatDefinition.POSITIONS.DBSNP132.ordinal());
	}

	public String getSIFT() {
		return getColumn(AMTFormatDefinition.POSITIONS.SIFT.ordinal());
	}

	public String getPolyPhen2() {
		return getColumn(AMTFormatDefinition.POSITIONS.POLYPHEN2.ordinal());
	}

	public String getLJBPhyloP() {
		return getColumn(AMTFormatDefinition.POSITIONS.LJBPHYLOP.ordinal());
	}

	public String getLJBMutationTaster() {
		return getColumn(AMTFormatDefinition.POSITIONS.LJBMUTATIONTASTER.ordinal());
	}

	public String getLJBLRT() {
		return getColumn(AMTFormatDefinition.POSITIONS.LJBLRT.ordinal());
	}

	public String getRefseqLink() {
		return getColumn(AMTFormatDefinition.POSITIONS.REFSQLINK.ordinal());
	}

	public String getGOids() {
		return getColumn(AMTFormatDefinition.POSITIONS.GOIDS.ordinal());
	}

	public String getKeggIds() {
		return getColumn(AMTFormatDefinition.POSITIONS.KEGGIDS.ordinal());
	}

	public String getKeggLinks() {
		return getColumn(AMTFormatDefinition.POSITIONS.KEGGLINKS.ordinal());
	}
	
	public void setChromosome(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.CHROMOSOME.ordinal(), newval);
	}

	public void setStartPos(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.STARTPOS.ordinal(), newval);
	}

	public void setEndPos(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.ENDPOS.ordinal(), newval);
	}

	public void setType(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.TYPE.ordinal(), newval);
	}

	public void setZygosity(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.ZYGOSITY.ordinal(), newval);
	}

	public void setSampleGroup(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.SAMPLEGROUP.ordinal(), newval);
	}

	public void setMutation(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.MUTATION.ordinal(), newval);
	}

	public void setFunc(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.FUNC.ordinal(), newval);
	}

	/**
	 * Despite its name, this writes the DBSNP column, which is the same column getdbSNP returns.
	 */
	public void setdbSNPIDs(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.DBSNP.ordinal(), newval);
	}

	public void setdbSNPValid(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.DBSNPVALID.ordinal(), newval);
	}

	public void setdbSNPFunc(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.DBSNPFUNC.ordinal(), newval);
	}

	public void setRefSeqnames(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.REFSEQNAME.ordinal(), newval);
	}

	public void setExonicFunc(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.EXONICFUNC.ordinal(), newval);
	}
	
	public void set1000GALL(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.ONETHOUSANDGALL.ordinal(), newval);
	}

	public void setRefSeqIDs(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.REFSEQID.ordinal(), newval);
	}

	public void setGene(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.GENE.ordinal(), newval);
	}

	public void setAAChange(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.AACHANGE.ordinal(), newval);
	}

	public void setConserved(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.CONSERVED.ordinal(), newval);
	}

	public void setSegDup(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.SEGDUP.ordinal(), newval);
	}

	public void setdbSNP132(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.DBSNP132.ordinal(), newval);
	}

	public void setSIFT(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.SIFT.ordinal(), newval);
	}

	public void setPolyPhen2(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.POLYPHEN2.ordinal(),newval);
	}

	public void setLJBPhyloP(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.LJBPHYLOP.ordinal(), newval);

	}

	public void setLJBMutationTaster(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.LJBMUTATIONTASTER.ordinal(), newval);

	}

	public void setLJBLRT(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.LJBLRT.ordinal(), newval);

	}

	public void setRefseqLinks(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.REFSQLINK.ordinal(), newval);

	}

	/**
	 * Builds one link per ID by prefixing a fixed base address to each ID, then stores them
	 * through the array overload of setRefseqLinks, so the column ends up comma-joined. A null
	 * array throws a NullPointerException at newval.length.
	 */
	public void setRefseqLinksFromIDs(String[] newval) {
		String[] refseqlinks = new String[newval.length];
		for(int i=0;i<newval.length;i++)
			refseqlinks[i] = "http://www.ncbi.nlm.nih.gov/nuccore/" + newval[i];
		setRefseqLinks(refseqlinks);
	}

	public void setGOids(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.GOIDS.ordinal(), newval);
	}

	public void setKeggIds(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.KEGGIDS.ordinal(), newval);
	}

	public void setKeggLinks(String newval) {
		super.setColumn(AMTFormatDefinition.POSITIONS.KEGGLINKS.ordinal(), newval);
	}

	/**
	 * The array overloads share one pattern: join with createListString, then delegate to the
	 * single-string setter for the same column.
	 */
	public void setdbSNPIDs(String[] newval) {
		setdbSNPIDs(createListString(newval));
	}
	
	public void setRefSeqnames(String[] newval) {
		setRefSeqnames(createListString(newval));
	}
	
	public void setRefSeqIDs(String[] newval) {
		setRefSeqIDs(createListString(newval));
	}	
	
	public void setGOids(String[] newval) {
		setGOids(createListString(newval));
	}		

	public void setRefseqLinks(String[] newval) {
		setRefseqLinks(createListString(newval));
	}	

	public void setKeggLinks(String[] newval) {
		setKeggLinks(createListString(newval));
	}
	
	public void setKeggIds(String[] newval) {
		setKeggIds(createListString(newval));
	}
	
	/**
	 * Same scheme as setRefseqLinksFromIDs, with a different base address; the result goes into
	 * the KEGGLINKS column, not KEGGIDS.
	 */
	public void setKeggLinksFromIDs(String[] newval) {
		String[] kegglinks = new String[newval.length];
		for(int i=0;i<newval.length;i++)
			kegglinks[i] = "http://www.ncbi.nlm.nih.gov/biosystems?term=" + newval[i];
		setKeggLinks(kegglinks);
	}
	
	/**
	 * Returns the text before the first "-" in the mutation, for example "ACG-A" gives "ACG". A
	 * mutation without "-" is returned whole, and a null or empty mutation gives "".
	 */
	public String getReferenceBase(){
		String mut = getMutation();
		if(mut == null || "".equals(mut))
			return "";
		return mut.split("-")[0];
	}
	
	public String getAlternativeBase(){
		String mut = getMutation();
		if(mut == null || "".equals(mut))
			return "";
		// The limit of -1 keeps trailing empty strings, so "A-" yields "" as the alternative base
		// instead of dropping the second element. For example, "ACG-A" gives "A".
		return mut.split("-", -1)[1];
	}
	
	@Override
	public void setColumns(String[] columns) {
		super.setColumns(columns);
	}
	
	@Override
	public void setColumn(int index, String value) {
		super.setColumn(index, value);
	}
	
	/**
	 * Appends a comma before every element and then drops the first character, so {"a","b"}
	 * becomes ",a,b" and then "a,b". An empty array yields "". A null element is appended as the
	 * text "null" by StringBuilder.
	 */
	private String createListString(String[] list) {
		StringBuilder bob = new StringBuilder();
		for (String col : list) {
			bob.append(",");
			bob.append(col);
		}
		if (bob.length() > 0) {
			return bob.substring(1);
		}
		return bob.toString();
	}
	
	/**
	 * Calculates the end position according to the length of reference and alternative base.
	 * In case of type DIP the end position will be the start position + length of the reference base -1,
	 * unless the alternative base is longer (insertion), then the end position will be the start position + 0.
	 * For other types the end position equals the start position.
	 */
	public void autoCalculateEndPos() {
		// Defaults to 0, so every type other than DIP gets an end position equal to the start.
		int mutationsize = 0;
		// With an empty start position there is nothing to compute from, and the end column is
		// left unchanged. A non-numeric start makes parseInt throw a NumberFormatException.
		if(this.getStartPos().equals(""))
			return;
		int startpos = Integer.parseInt(this.getStartPos());
		// The type match ignores case, so "dip" is handled like "DIP". Example: start 100 and
		// mutation "ACG-A" give a reference length of 3 and an alternative length of 1, so the
		// size is 2 and the end is 102. For "A-ACG" the alternative is longer (an insertion), so
		// the size is 0 and the end stays 100.
		if(this.getType().equalsIgnoreCase("DIP")) {
			if(this.getAlternativeBase().length()>this.getReferenceBase().length())
				mutationsize = 0;
			else 
				mutationsize = this.getReferenceBase().length()-1;
		}
		// Writes the column through the superclass setter directly. The result overwrites any end
		// position already present in the row.
		super.setColumn(AMTFormatDefinition.POSITIONS.ENDPOS.ordinal(),String.valueOf(startpos+mutationsize));
	}
}
