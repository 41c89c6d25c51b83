package at.ixdavan.genome.biojava.io.vcf.annotations;

import at.ixdavan.genome.biojava.io.vcf.enums.VCFType;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;
import at.ixdavan.genome.biojava.io.vcf.header.VCFInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to represent Annovar Annotation specific Header Entries
 */

public class AnnovarVCFAnnotations
{
	/*
	 * INFO
	 */

	/** The 1000G CEU annotation */
	public static final String KEY_1000GALL = "annovar.1000GALL";

	/** The AAChange annotation */
	public static final String KEY_AACHANGE = "annovar.aachange";

	/** The conserved annotation */
	public static final String KEY_CONSERVED = "annovar.conserved";

	/** The DBSNP132 id */
	public static final String KEY_DBSNP132 = "annovar.dbsnp132";

	/** The exonic function */
	public static final String KEY_EXONICFUNC = "annovar.exonicfunc";

	/** The function */
	public static final String KEY_FUNC = "annovar.func";

	/** The gene name */
	public static final String KEY_GENE = "annovar.gene";

	/** The LJBLRT annotation */
	public static final String KEY_LJBLRT = "annovar.ljblrt";

	/** The LJBMutationTaster annotation */
	public static final String KEY_LJBMUTATIONTASTER = "annovar.ljbmutationtaster";

	/** The LJBPhyloP annotation */
	public static final String KEY_LJBPHYLOP = "annovar.ljbphylop";

	/** The PolyPhen2 annotation */
	public static final String KEY_POLYPHEN2 = "annovar.polyphen2";

	/** The SegDup annotation */
	public static final String KEY_SEGDUP = "annovar.segdup";

	/** The SIFT annotation */
	public static final String KEY_SIFT = "annovar.sift";

	/** zygosity */
	public static final String KEY_ANNOVAR_ZYGOSITY = "annovar.zygosity";

	/**
	 * @return all Annovar specific INFO header entries
	 * @throws VCFParsingException
	 */
	public static List<VCFInfo> getAnnovarAnnotationSpecificHeaderEntries() throws VCFParsingException
	{

		// A new list is built on every call, so callers may change it without touching any shared
		// state.
		List<VCFInfo> ret = new ArrayList<VCFInfo>();

		// Every Annovar entry has type String; only the value counts differ.
		final String st = VCFType.String.name();

		// Number "." allows any count of values per key.
		ret.add(new VCFInfo(KEY_1000GALL, ".", st, "The 1000G CEU annotation"));
		ret.add(new VCFInfo(KEY_AACHANGE, ".", st, "The AAChange annotation "));
		ret.add(new VCFInfo(KEY_CONSERVED, ".", st, "The conserved annotation"));
		ret.add(new VCFInfo(KEY_DBSNP132, ".", st, "The DBSNP132 id"));
		ret.add(new VCFInfo(KEY_EXONICFUNC, ".", st, "The exonic function"));
		ret.add(new VCFInfo(KEY_FUNC, ".", st, "The function"));
		ret.add(new VCFInfo(KEY_GENE, ".", st, "The gene name"));
		ret.add(new VCFInfo(KEY_LJBLRT, ".", st, "The LJBLRT annotation"));		
		ret.add(new VCFInfo(KEY_LJBMUTATIONTASTER, ".", st, "The LJBMutationTaster annotation"));
		ret.add(new VCFInfo(KEY_LJBPHYLOP, ".", st, "The LJBPhyloP annotation"));		
		ret.add(new VCFInfo(KEY_POLYPHEN2, ".", st, "The PolyPhen2 annotation"));
		ret.add(new VCFInfo(KEY_SEGDUP, ".", st, "The SegDup annotation"));
		ret.add(new VCFInfo(KEY_SIFT, ".", st, "The SIFT annotation"));
		// Zygosity is the only single-valued entry, with Number "1".
		ret.add(new VCFInfo(KEY_ANNOVAR_ZYGOSITY, "1", st, "Homozygous or hereozygous, defined by Annovar"));

		return ret;
	}
}
