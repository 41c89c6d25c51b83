/*
 * Gives typed, named access to one MAF data row, stored as a column array in DSVEntry. Each getter
 * reads the column whose index is the ordinal of the matching MAFFormatDefinition.POSITIONS
 * constant, so the enum order is the column order. Most getters return the raw text. The position
 * getters parse integers, DNAStrand converts the strand, and the MAFConstants singleton maps the
 * classification and type columns to enums. MAFParser builds entries from split lines, while the
 * no-argument constructor plus setColumn fills one by hand.
 */
package at.ixdavan.genome.biojava.io.dsv.maf;

import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.biojava.seq.DNAStrand;

public class MAFEntry extends DSVEntry {

    /**
     * Starts with one null slot per defined column, 32 in all, to be filled through setColumn or
     * setColumns.
     */
    public MAFEntry() {
	    super(new String[MAFFormatDefinition.NUMBER_OF_COLUMNS]);
    }

    /**
     * The array goes to DSVEntry without a length check, so rows accepted by a non-strict
     * MAFParser may have fewer than 32 columns.
     */
    public MAFEntry( String[] columns ) {
        super( columns );
    }

    public String getHugoSymbol(){
    	return getColumn(MAFFormatDefinition.POSITIONS.HUGO_SYMBOL.ordinal());
    }
    
    public String getEntrezGeneId(){
    	return getColumn(MAFFormatDefinition.POSITIONS.ENTREZ_GENE_ID.ordinal());
    }
    
    public String getCenter() {
    	return getColumn(MAFFormatDefinition.POSITIONS.CENTER.ordinal());
    }
    
    public String getNcbiBuild() {
    	return getColumn(MAFFormatDefinition.POSITIONS.NCBI_BUILD.ordinal());
    }
    
    public String getChrom() {
    	return getColumn(MAFFormatDefinition.POSITIONS.CHROM.ordinal());	
    }
    
    /**
     * Integer.parseInt throws NumberFormatException when the column is null, empty or not a plain
     * decimal number. For example, "12345" gives 12345, but " 12345" fails.
     */
    public int getStartPosition() {
    	return Integer.parseInt(getColumn(MAFFormatDefinition.POSITIONS.STARTPOS.ordinal()));
    }
       
    /**
     * Follows the same parsing rule as getStartPosition.
     */
    public int getEndPosition() {
    	return Integer.parseInt(getColumn(MAFFormatDefinition.POSITIONS.ENDPOS.ordinal()));
    }
    
    /**
     * DNAStrand.toStrand does the conversion and decides the result for unrecognised text.
     */
    public DNAStrand getStrand() {
    	return DNAStrand.toStrand(getColumn(MAFFormatDefinition.POSITIONS.STRAND.ordinal()));
    }
    
    /**
     * Yields null when the text is not one of the table keys in MAFConstants. For example, "3'UTR"
     * maps to threeUTR, but "3UTR" maps to null.
     */
    public MAFConstants.VariantClassification getVariantClassification() {
    	String mafvarclassstring = getColumn(MAFFormatDefinition.POSITIONS.VARIANT_CLASSIFICATION.ordinal());
    	return MAFConstants.getInstance().getVariantClassificationForString(mafvarclassstring);
    }
    
    /**
     * Yields null for unknown text, so callers must check for null before switching on the result.
     */
    public MAFConstants.VariantType getVariantType(){
    	String typestring = getColumn(MAFFormatDefinition.POSITIONS.VARIANT_TYPE.ordinal());
    	return MAFConstants.getInstance().getVariantTypeFromString(typestring);
    }
    
    public String getReferenceAllele(){
    	return getColumn(MAFFormatDefinition.POSITIONS.REFERENCE_ALLELE.ordinal());
    }
    
    public String getTumorSeqAllele1() {
    	return getColumn(MAFFormatDefinition.POSITIONS.TUMOR_SEQ_ALLELE1.ordinal());
    }
    
    public String getTumorSeqAllele2() {
    	return getColumn(MAFFormatDefinition.POSITIONS.TUMOR_SEQ_ALLELE2.ordinal());
    }
    
    public String getDbsnpRs() {
    	return getColumn(MAFFormatDefinition.POSITIONS.DBSNP_RS.ordinal());
    }
    
    public String getDbsnpValStatus() {
    	return getColumn(MAFFormatDefinition.POSITIONS.DBSNP_VAL_STATUS.ordinal());
    }
    
    public String getTumorSampleBarcode(){
    	return getColumn(MAFFormatDefinition.POSITIONS.TUMOR_SAMPLE_BARCODE.ordinal());
    }
    
    public String getMatchNormSampleBarcode() {
    	return getColumn(MAFFormatDefinition.POSITIONS.MATCH_NORM_SAMPLE_BARCODE.ordinal());
    }
    
    public String getMatchNormSeqAllele1() {
    	return getColumn(MAFFormatDefinition.POSITIONS.MATCH_NORM_SEQ_ALLELE1.ordinal());
    }
    
    public String getMatchNormSeqAllele2() {
    	return getColumn(MAFFormatDefinition.POSITIONS.MATCH_NORM_SEQ_ALLELE2.ordinal());
    }
    
    public String getTumorValidationAllele1() {
    	return getColumn(MAFFormatDefinition.POSITIONS.TUMOR_VALIDATION_ALLELE1.ordinal());
    }
    
    public String getTumorValidationAllele2() {
    	return getColumn(MAFFormatDefinition.POSITIONS.TUMOR_VALIDATION_ALLELE2.ordinal());
    }

    public String getMatchNormValidationAllele1() {
    	return getColumn(MAFFormatDefinition.POSITIONS.MATCH_NORM_VALIDATION_ALLELE1.ordinal());
    }
    
    public String getMatchNormValidationAllele2() {
    	return getColumn(MAFFormatDefinition.POSITIONS.MATCH_NORM_VALIDATION_ALLELE2.ordinal());
    }
   
    public String getVerificationStatus() {
    	return getColumn(MAFFormatDefinition.POSITIONS.VERIFICATION_STATUS.ordinal());
    }
    
    public String getValidationStatus() {
    	return getColumn(MAFFormatDefinition.POSITIONS.VALIDATION_STATUS.ordinal());
    }
    
    public String getMutationStatus() {
    	return getColumn(MAFFormatDefinition.POSITIONS.MUTATION_STATUS.ordinal());
    }
    
    public String getSequencingPhase() {
    	return getColumn(MAFFormatDefinition.POSITIONS.SEQUENCING_PHASE.ordinal());
    }
    
    public String getSequenceSource() {
    	return getColumn(MAFFormatDefinition.POSITIONS.SEQUENCE_SOURCE.ordinal());
    }
    
    public String getValidationMethod() {
    	return getColumn(MAFFormatDefinition.POSITIONS.VALIDATION_METHOD.ordinal());
    }
    
    public String getScore() {
    	return getColumn(MAFFormatDefinition.POSITIONS.SCORE.ordinal());
    }
    
    public String getBamFile() {
    	return getColumn(MAFFormatDefinition.POSITIONS.BAM_FILE.ordinal());
    }
    
    public String getSequencer() {
    	return getColumn(MAFFormatDefinition.POSITIONS.SEQUENCER.ordinal());
    }
    
    /**
     * Replaces the whole row; the array must follow POSITIONS order for the getters to read the
     * right fields.
     */
    @Override
    public void setColumns(String[] columns) {
    	// was accessible in Entry, so also accessible here
    	super.setColumns(columns);
    }
    
    /**
     * The index follows POSITIONS ordinals, so setColumn(4, "chr1") sets the value that getChrom
     * returns.
     */
    @Override
    public void setColumn(int index, String value) {
    	// was accessible in Entry, so also accessible here
    	super.setColumn(index, value);
    }

}
