/*
 * Holds the string names of filter fields, grouped by entity: tissue, donor, array block, section,
 * antibody, staining and result. The class also extends GlobalConstantsGenerated, so code that
 * reaches these constants through GlobalConstants also reaches the inherited ones. Several groups
 * reuse the same text, for example "Morphology" for tissue and donor, "Customer" for array block
 * and section, and "Antigen" for antibody and staining. The string alone therefore does not say
 * which entity a field belongs to.
 */
package at.ixdavan.genome.tma;

public class GlobalConstants extends GlobalConstantsGenerated
{
    /*
     * Field Names for Filters
     */

    /*
     * Tissue fields
     */
    public static final String TISSUE_FIELD_SITE           = "Site";
    public static final String TISSUE_FIELD_SOURCEDB       = "Sourcedb";
    public static final String TISSUE_FIELD_SPECIES        = "Species";
    public static final String TISSUE_FIELD_ICDO           = "ICDO";
    public static final String TISSUE_FIELD_MORPHOLOGY     = "Morphology";
    public static final String TISSUE_FIELD_TOPOGRAPHY     = "Topography";
    /**
     * The name says behaviour but the value is "Classification", so code that matches on field
     * text must use that value.
     */
    public static final String TISSUE_FIELD_BEHAVIOUR      = "Classification";
    public static final String TISSUE_FIELD_GRADE          = "Grade";

    /*
     * Donor fields
     */
    public static final String DONOR_FIELD_MORPHOLOGY = "Morphology";
    public static final String DONOR_FIELD_TOPOGRAPHY = "Topography";
    public static final String DONOR_FIELD_PERSON = "Person";
    public static final String DONOR_FIELD_SAMPLE_ID = "SampleId";


    /*
     * Arrayblock fields
     */
    public static final String ARRAYBLOCK_FIELD_ARRAYTYPE = "Arraytype";
    public static final String ARRAYBLOCK_FIELD_CUSTOMER = "Customer";

    /*
     * Section fields
     */
    public static final String SECTION_FIELD_MICROTOMETYPE = "Microtometype";
    public static final String SECTION_FIELD_PARAFFINTYPE = "Paraffintype";
    public static final String SECTION_FIELD_SLIDETYPE = "Slidetype";
    public static final String SECTION_FIELD_CUSTOMER = "Customer";
    public static final String SECTION_FIELD_CUTTER = "Cutter";
    /**
     * Unlike the other values, this one contains a space and starts lower case, so it must be
     * matched exactly as written.
     */
    public static final String SECTION_FIELD_PERSON = "responsible Person";

    /*
     * AntiBody Fields
     */
    public static final String ANTIBODY_FIELD_COMPANY  = "Company";
    public static final String ANTIBODY_FIELD_ANTIGEN  = "Antigen";
    public static final String ANTIBODY_FIELD_SPECIES  = "Species";
    public static final String ANTIBODY_FIELD_IGTYPE  = "Igtype";
    public static final String ANTIBODY_FIELD_TYPE  = "Antibodytype";


    /*
     * Staining Fields
     */
    public static final String STAINING_FIELD_ANTIBODY = "Antibody";
    public static final String STAINING_FIELD_ANTIGEN = "Antigen";
    public static final String STAINING_FIELD_COLOR = "Color";

    /*
     * Result Fields
     */
    public static final String RESULT_FIELD_ALGORITHMNAME = "Algorithmname";
    public static final String RESULT_FIELD_SECTIONBARCODE = "Sectionbarcode";
    /**
     * Row and column are stored as the full words "Sectionrow" and "Sectioncolumn", even though
     * the constant names shorten them.
     */
    public static final String RESULT_FIELD_SECTROW = "Sectionrow";
    public static final String RESULT_FIELD_SECTCOL = "Sectioncolumn";

}
