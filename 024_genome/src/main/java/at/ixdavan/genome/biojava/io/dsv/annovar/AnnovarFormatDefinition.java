/*
 * Fixes the Annovar column layout as an enum whose ordinals are the column indices, with a comma
 * delimiter and one header line.
 */
package at.ixdavan.genome.biojava.io.dsv.annovar;

import at.ixdavan.genome.util.NewLineSeparatedFormatDefinition;

public class AnnovarFormatDefinition extends NewLineSeparatedFormatDefinition{


	public static final String[] HEADER = {
		"Func", "Gene", "ExonicFunc", "AAChange", "Conserved", "SegDup", "1000G_ALL", "1000G_ALL", "1000G_ALL", "dbSNP132",
		"SIFT", "PolyPhen2", "LJB_PhyloP", "LJB_MutationTaster", "LJB_LRT", "Chr", "Start", "End", "Ref",
		"Obs", "Otherinfo"
	};

	/**
	 * Reordering constants shifts which column each AnnovarEntry accessor reads; for example CHR
	 * has ordinal 15.
	 */
	public static enum POSITIONS
	{
		FUNC,
		GENE,
		EXONICFUNC,
		AACHANGE,
		CONSERVED, 
		SEGDUP,
		ONETHOUSANDGALL_CEU,
		ONETHOUSANDGALL_YRI,
		ONETHOUSANDGALL_JPT,
		DBSNP132,
		SIFT,
		POLYPHEN2,
		LJBPHYLOP,
		LJBMUTATIONTASTER,
		LJBLRT,
		CHR,
		STARTPOS,
		ENDPOS,
		REF,
		OBS,
		ZYGOSITY,
		OTHERINFO
		
	}

	/**
	 * One column per constant, 22 in all; AnnovarEntry sizes its array from this, so adding a
	 * constant widens every entry.
	 */
	public static final int NUMBER_OF_COLUMNS = POSITIONS.values().length;
	
	public static final String DELIMITER = ","; 
	
	@Override
	public int getNHeaderLines() {
		return 1;
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

}
