/*
 * Describes the tab-separated MAF layout: the column order, the header names, the column count and
 * a single header line. POSITIONS ordinals serve as array indices for MAFEntry, and HEADER lists
 * the names in the same order. NUMBER_OF_COLUMNS is the count MAFParser checks rows against.
 */
package at.ixdavan.genome.biojava.io.dsv.maf;

import at.ixdavan.genome.util.NewLineSeparatedFormatDefinition;

public class MAFFormatDefinition extends NewLineSeparatedFormatDefinition {
    
	/**
	 * Ordinals are column indices, so inserting or reordering constants changes the field every
	 * MAFEntry getter reads. Any such change must be mirrored in HEADER.
	 */
	public enum POSITIONS
	{
		HUGO_SYMBOL,
	    ENTREZ_GENE_ID,
	    CENTER,
	    NCBI_BUILD,
	    CHROM,
	    STARTPOS,
	    ENDPOS,
	    STRAND,
	    VARIANT_CLASSIFICATION,
	    VARIANT_TYPE,
	    REFERENCE_ALLELE,
	    TUMOR_SEQ_ALLELE1,
	    TUMOR_SEQ_ALLELE2,
	    DBSNP_RS ,   
	    DBSNP_VAL_STATUS,
	    TUMOR_SAMPLE_BARCODE , 
	    MATCH_NORM_SAMPLE_BARCODE,
	    MATCH_NORM_SEQ_ALLELE1, 
	    MATCH_NORM_SEQ_ALLELE2, 
	    TUMOR_VALIDATION_ALLELE1,
	    TUMOR_VALIDATION_ALLELE2,
	    MATCH_NORM_VALIDATION_ALLELE1,
	    MATCH_NORM_VALIDATION_ALLELE2,
	    VERIFICATION_STATUS,
	    VALIDATION_STATUS,
	    MUTATION_STATUS,
	    SEQUENCING_PHASE,
	    SEQUENCE_SOURCE,
	    VALIDATION_METHOD,
	    SCORE,
	    BAM_FILE,
	    SEQUENCER
	    
	}

	/**
	 * Entry i names the column at POSITIONS ordinal i; for example, index 5 is Start_Position,
	 * matching STARTPOS.
	 */
	public static final String[] HEADER = {
		"Hugo_Symbol",
	    "Entrez_Gene_Id",
	    "Center",
	    "Ncbi_Build",
	    "Chrom",
	    "Start_Position",
	    "End_Position",
	    "Strand",
	    "Variant_Classification",
	    "Variant_Type",
	    "Reference_Allele",
	    "Tumor_Seq_Allele1",
	    "Tumor_Seq_Allele2",
	    "Dbsnp_Rs",
	    "Dbsnp_Val_Status",
	    "Tumor_Sample_Barcode",
	    "Match_Norm_Sample_Barcode",
	    "Match_Norm_Seq_Allele1",
	    "Match_Norm_Seq_Allele2", 
	    "Tumor_Validation_Allele1",
	    "Tumor_Validation_Allele2",
	    "Match_Norm_Validation_Allele1",
	    "Match_Norm_Validation_Allele2",
	    "Verification_Status",
	    "Validation_Status",
	    "Mutation_Status",
	    "Sequencing_Phase",
	    "Sequence_Source", 
	    "Validation_Method",
	    "Score",
	    "Bam_File",
	    "Sequencer"	
    };

	/**
	 * Derived from the enum, so it is 32 now and follows any constants added later.
	 */
	public static final int NUMBER_OF_COLUMNS = POSITIONS.values().length; 
	
	public final static String DELIMITER = "\t";

	/**
	 * Kept at one, in line with hasHeader returning true.
	 */
	@Override
	public int getNHeaderLines() {
		return 1;
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	
}
