/*
 * Extends GlobalConstantsGenerated, so a single class name reaches both its constants and these
 * field-name strings, which are grouped under a comment naming each view.
 */
package at.ixdavan.genome.tma;

// table field names hardcoded into the program
public class GlobalConstants extends GlobalConstantsGenerated {
	
	/* SLIDEVIEW */
	public static final String DONOR_FIELD_SAMPLE_ID = "SampleId";
	public static final String DONOR_FIELD_PERSON = "Person";
	public static final String DONOR_FIELD_TOPOGRAPHY = "Topography";
	/**
	 * Same text as TISSUE_FIELD_MORPHOLOGY, and the Topography pair matches as well; each constant
	 * can be changed without touching the other.
	 */
	public static final String DONOR_FIELD_MORPHOLOGY = "Morphology";

	public static final String TISSUE_FIELD_SITE = "Site";
	public static final String TISSUE_FIELD_ICDO = "ICDO";
	public static final String TISSUE_FIELD_MORPHOLOGY = "Morphology";
	/**
	 * The value is Classification, not the word in the constant's name, so search for this text
	 * when tracing the field.
	 */
	public static final String TISSUE_FIELD_BEHAVIOUR = "Classification";
	public static final String TISSUE_FIELD_TOPOGRAPHY = "Topography";
	public static final String TISSUE_FIELD_GRADE = "Grade";
	public static final String TISSUE_FIELD_SOURCEDB = "Sourcedb";
	/**
	 * Same text as ANTIBODY_FIELD_SPECIES.
	 */
	public static final String TISSUE_FIELD_SPECIES = "Species";
	public static final String TISSUE_FIELD_STAGINGM = "StagingM";
	public static final String TISSUE_FIELD_STAGINGN = "StagingN";
	public static final String TISSUE_FIELD_STAGINGR = "StagingR";
	public static final String TISSUE_FIELD_STAGINGT = "StagingT";
	
	
	/* SECTIONVIEW */
	public static final String SECTION_FIELD_PERSON = "Person responsible";
	public static final String SECTION_FIELD_STORAGE = "Storage";
	/**
	 * Same text as ARRAYBLOCK_FIELD_CUSTOMER.
	 */
	public static final String SECTION_FIELD_CUSTOMER = "Customer";
	public static final String SECTION_FIELD_CUTTER = "Cutter";
	public static final String SECTION_FIELD_MICROTOMETYPE = "Microtometype";
	public static final String SECTION_FIELD_PARAFFINTYPE = "Paraffintype";
	public static final String SECTION_FIELD_SLIDETYPE = "Slidetype";
	
	/* STAININGVIEW */
	public static final String STAINING_FIELD_ANTIGEN = "Antigen";
	public static final String STAINING_FIELD_ANTIBODY = "Antibody";
	public static final String STAINING_FIELD_COLOR = "Color";
	

	/* ARRAYBLOCKVIEW */
	public static final String ARRAYBLOCK_FIELD_ARRAYTYPE = "Arraytype";
	public static final String ARRAYBLOCK_FIELD_CUSTOMER = "Customer";
	
	
	/* ANTIBODYVIEW */
	public static final String ANTIBODY_FIELD_TYPE = "Antibodytype";
	public static final String ANTIBODY_FIELD_IGTYPE = "Igtype";
	public static final String ANTIBODY_FIELD_COMPANY = "Company";
	public static final String ANTIBODY_FIELD_SPECIES = "Species";
	public static final String ANTIBODY_FIELD_ANTIGEN = "Antigen";
	
	
	/* ANTIGENVIEW */
	public static final String ANTIGEN_FIELD_DATABASE_ID = "DatabaseId";
	
	
	/* IHCRESULTSVIEW */
	public static final String RESULT_FIELD_ALGORITHMNAME = "Algorithmname";
	/**
	 * The values spell out Sectionrow and Sectioncolumn in full, unlike the shortened constant
	 * names.
	 */
	public static final String RESULT_FIELD_SECTROW = "Sectionrow";
	public static final String RESULT_FIELD_SECTCOL = "Sectioncolumn";
	public static final String RESULT_FIELD_SECTIONBARCODE = "Sectionbarcode";
}
