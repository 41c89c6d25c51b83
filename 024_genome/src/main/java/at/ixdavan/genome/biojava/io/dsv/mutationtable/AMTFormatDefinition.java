package at.ixdavan.genome.biojava.io.dsv.mutationtable;

import at.ixdavan.genome.util.NewLineSeparatedFormatDefinition;

/**
 * Format of the mutation table file with annotation columns
 */
public class AMTFormatDefinition extends NewLineSeparatedFormatDefinition {

	/**
	 * The position of columns in the file (the number indicates the column-1) 
	 */
	public enum POSITIONS {CHROMOSOME, STARTPOS, ENDPOS, TYPE, ZYGOSITY,
		SAMPLEGROUP, MUTATION, FUNC, DBSNP, DBSNPVALID, DBSNPFUNC, REFSEQNAME,
		EXONICFUNC, ONETHOUSANDGALL, REFSEQID, GENE, AACHANGE, CONSERVED, SEGDUP,
		DBSNP132, SIFT, POLYPHEN2, LJBPHYLOP, LJBMUTATIONTASTER, LJBLRT, REFSQLINK,
		GOIDS, KEGGIDS, KEGGLINKS};           
		
	/**
	 * Must list one name per POSITIONS constant in the same order, as the index comments show.
	 */
	public final static String[] HEADER =
	{
		"Chromosome", "StartPos", "EndPos","Type", "Zygosity", "SampleGroup", 	//0-5
		"Mutation", "Func", "dbSNP", "dbSNP_valid", "dbSNP_func", "RefSeqname",	//6-11
		"ExonicFunc", "1000G_ALL", "RefSeqID", "Gene", "AAChange", "Conserved",	//12-17
		"SegDup", "dbSNP132", "SIFT", "PolyPhen2", "LJB_PhyloP",				//18-22
		"LJB_MutationTaster", "LJB_LRT", "RefseqLink", "GOids", "KeggIds",		//23-27
		"KeggLinks"																//28
	};

	/**
	 * Each ID is appended directly to these bases to form a link.
	 */
	public final static String KEGGLINK_BASE = "http://www.ncbi.nlm.nih.gov/biosystems?term=";
	public final static String REFSEQLINK_BASE = "http://www.ncbi.nlm.nih.gov/nuccore/";
	/*
	 * the number of Columns in one line
	 */
	public final static int NUMBER_OF_COLUMNS = POSITIONS.values().length;
	
	/*
	 * the delimiter of the columns
	 */
	public final static String DELIMITER="\t";
	/**
	 * Separates several values inside one column; it differs from the tab column delimiter, so
	 * lists never split columns.
	 */
	public final static String LIST_DELIMITER = ",";

	
	/**
	 * One header line precedes the data; parsers built on this definition skip it.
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
