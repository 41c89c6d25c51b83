package at.ixdavan.genome.biojava.io.dsv.mutationtable;

import at.ixdavan.genome.util.NewLineSeparatedFormatDefinition;

/**
 * An advanced Mutation Table.
 *
 *	It contains the following Fields (see HEADER array)
 *		Chromosome	StartPos	EndPos	Type	Zygosity	SampleGroup	Mutation	Func	dbSNP	dbSNP_valid	dbSNP_func	RefSeqname	ExonicFunc	1000G_ALL	RefSeqID	Gene	AAChange	Conserved	SegDup	dbSNP132	SIFT	PolyPhen2	LJB_PhyloP	LJB_MutationTaster	LJB_LRT	RefseqLink	GOids	KeggIds	KeggLinks
 * 
 */
public class AMTFormatDefinition extends NewLineSeparatedFormatDefinition {
	
	/**
	 * Column order here must match the POSITIONS enum, whose ordinals index these names; both
	 * currently hold 29 entries.
	 */
	public static final String[] HEADER = {  "Chromosome", "StartPos", "EndPos", "Type", "Zygosity", "SampleGroup", "Mutation", "Func", "dbSNP", "dbSNP_valid", "dbSNP_func", "RefSeqname", "ExonicFunc", "1000G_ALL", "RefSeqID", "Gene", "AAChange", "Conserved", "SegDup", "dbSNP132", "SIFT", "PolyPhen2", "LJB_PhyloP", "LJB_MutationTaster", "LJB_LRT", "RefseqLink", "GOids", "KeggIds", "KeggLinks"};
	public static final String KEGGLINK_BASE = "http://www.ncbi.nlm.nih.gov/biosystems?term=";
	public static final String REFSEQLINK_BASE = "http://www.ncbi.nlm.nih.gov/nuccore/";
	/**
	 * Derived from the enum rather than HEADER, so adding a header name without a matching enum
	 * constant leaves the count unchanged.
	 */
	public static final int NUMBER_OF_COLUMNS = POSITIONS.values().length;
	public static final String DELIMITER = "\t";
	public static final String LIST_DELIMITER = ",";

	/**
	 * Constant order is the column index via ordinal(); reordering or inserting shifts every later
	 * column.
	 */
	public enum POSITIONS {
		CHROMOSOME, 
		STARTPOS, 
		ENDPOS, 
		TYPE, 
		ZYGOSITY, 
		SAMPLEGROUP, 
		MUTATION, 
		FUNC, 
		DBSNP, 
		DBSNPVALID, 
		DBSNPFUNC, 
		REFSEQNAME, 
		EXONICFUNC, 
		ONETHOUSANDGALL, 
		REFSEQID, 
		GENE, 
		AACHANGE, 
		CONSERVED, 
		SEGDUP, 
		DBSNP132, 
		SIFT, 
		POLYPHEN2, 
		LJBPHYLOP, 
		LJBMUTATIONTASTER, 
		LJBLRT,
		REFSQLINK,
		GOIDS,
		KEGGIDS,
		KEGGLINKS
	}
}
