/*
 * Holds string constants for the web layer, grouped by entity (tissue, donor, section, array
 * block, staining, antibody, result) and by kind: field labels, list keys, action names and submit
 * values. Wherever these values are compared as exact strings, a value must match every other
 * place that text is written. Fields declared final with a literal are compile-time constants that
 * the compiler copies into each class using them, so changing one means recompiling those classes.
 * The fields without final are read at run time and can be reassigned by any code.
 */
package at.ixdavan.genome.tma;

/**
 * Static members inherited from WebConstantsGenerated can also be reached through this class name;
 * a field declared here with the same name as an inherited one hides it.
 */
public class WebConstants extends WebConstantsGenerated
{
    /**
     * Field labels for tissue records. Several values recur in other groups, for example "Species"
     * here and in ANTIBODY_FIELD_SPECIES, so a lookup keyed only by the value cannot tell those
     * groups apart.
     */
    public static final String TISSUE_FIELD_SPECIES ="Species";
    public static final String TISSUE_FIELD_MORPHOLOGY = "Morphology";
    /**
     * The value is "Classification", not the constant's suffix, so code matching on the text must
     * use "Classification".
     */
    public static final String TISSUE_FIELD_BEHAVIOUR = "Classification";
    public static final String TISSUE_FIELD_GRADE = "Grade";
    public static final String TISSUE_FIELD_SITE = "Site";
    public static final String TISSUE_FIELD_TOPOGRAPHY = "Topography";
    public static final String TISSUE_FIELD_ICDO = "ICDO";
    public static final String TISSUE_FIELD_SOURCEDB = "Sourcedb";
    public static final String TISSUE_FIELD_STAGINGT = "StagingT";
    public static final String TISSUE_FIELD_STAGINGN = "StagingN";
    public static final String TISSUE_FIELD_STAGINGM = "StagingM";
    public static final String TISSUE_FIELD_STAGINGR = "StagingR";
    /**
     * Unlike the field labels above, these list keys are not final: any code can assign a new
     * value, and because they are not compile-time constants they cannot serve as case labels in a
     * switch.
     */
    public static String TISSUE_SPECIES_ARRAYLIST ="TissueSpeciesArraylist";
    public static String TISSUE_MORPHOLOGY_ARRAYLIST ="TissueMorphologyArraylist";
    public static String TISSUE_BEHAVIOUR_ARRAYLIST ="TissueBehaviourArraylist";
    public static String TISSUE_GRADE_ARRAYLIST ="TissueGradeArraylist";
    public static String TISSUE_SITES_ARRAYLIST ="TissueSitesArraylist";
    public static String TISSUE_TOPOGRAPHIES_ARRAYLIST ="TissueTopographiesArraylist";
    public static String TISSUE_SOURCES_ARRAYLIST ="TissueSourcesArraylist";
    public static String TISSUE_STAGINGT_ARRAYLIST ="TissueStagingTArraylist";
    public static String TISSUE_STAGINGN_ARRAYLIST ="TissueStagingNArraylist";
    public static String TISSUE_STAGINGM_ARRAYLIST ="TissueStagingMArraylist";
    public static String TISSUE_STAGINGR_ARRAYLIST ="TissueStagingRArraylist";
    /**
     * Starts with a lower-case letter, unlike the keys around it; String.equals treats
     * "TissuesReportICDO" as a different string.
     */
    public static final String TISSUES_REPORT_ICDO ="tissuesReportICDO";

    /**
     * "Morphology" and "Topography" equal the tissue labels of the same name, so these donor
     * labels and the tissue labels use identical values.
     */
    public static final String DONOR_FIELD_SAMPLE_ID ="SampleId";
    public static final String DONOR_FIELD_PERSON ="Person";
    public static final String DONOR_FIELD_MORPHOLOGY ="Morphology";
    public static final String DONOR_FIELD_TOPOGRAPHY ="Topography";
    
    public static final String SUCCESS_MESSAGE ="SuccessMessage";
    public static final String ANTIGEN_FIELD_DATABASE_ID ="DatabaseId";
    
    public static final String ANTIGEN_DATABASE_ARRAYLIST ="AntigenDatabaseArraylist";
    public static final String SECTION_FIELD_PERSON ="Person responsible";
    public static final String SECTION_FIELD_CUSTOMER ="Customer";
    public static final String SECTION_FIELD_MICROTOMETYPE ="Microtometype";
    public static final String SECTION_FIELD_PARAFFINTYPE ="Paraffintype";
    public static final String SECTION_FIELD_CUTTER ="Cutter";
    public static final String SECTION_FIELD_SLIDETYPE ="Slidetype";
    /**
     * Same value as SECTION_FIELD_CUSTOMER; likewise "Antigen" below appears in both the staining
     * and the antibody groups.
     */
    public static final String ARRAYBLOCK_FIELD_CUSTOMER ="Customer";
    public static final String ARRAYBLOCK_FIELD_ARRAYTYPE ="Arraytype";
    public static final String STAINING_FIELD_ANTIGEN ="Antigen";
    public static final String STAINING_FIELD_COLOR ="Color";
    public static final String STAINING_FIELD_ANTIBODY ="Antibody";
    public static final String ANTIBODY_FIELD_ANTIGEN ="Antigen";
    public static final String ANTIBODY_FIELD_COMPANY ="Company";
    public static final String ANTIBODY_FIELD_IGTYPE ="Igtype";
    public static final String ANTIBODY_FIELD_SPECIES ="Species";
    public static final String ANTIBODY_FIELD_TYPE ="Antibodytype";
    public static final String QUERY ="Query";
    /**
     * The four list keys share the prefix "Donorlist"; a prefix test such as
     * startsWith("DonorlistArrayblock") matches both "DonorlistArrayblock" and
     * "DonorlistArrayblockUnstained", so these keys need exact comparison to be told apart.
     */
    public static final String LIST_TYP ="DonorlistTyp";
    public static final String LIST_ALL ="DonorlistAll";
    public static final String LIST_ARRAYBLOCK ="DonorlistArrayblock";
    public static final String LIST_ARRAYBLOCK_UNSTAINED ="DonorlistArrayblockUnstained";
    public static final String CAN_START_CALIBRATION ="CanStartCalibration";
    public static final String CAN_START_ALGORITHMS ="CanStartAlgorithms";
    public static final String LIST_SECTION ="ResultlistSection";
    public static String DONOR_TISSUE_ARRAYLIST ="DonorTissueArraylist";
    public static String DONOR_PERSON_ARRAYLIST ="DonorPersonArraylist";
    /**
     * Among these insert and list keys only SECTION_PERSON_ARRAYLIST is final and therefore
     * inlined into callers; the others are looked up on this class at run time.
     */
    public static String INSERT_DISPLAY_VECTOR ="InsertDisplayVector";
    public static String INSERT_ERROR_VECTOR ="InsertErrorVector";
    public static final String SECTION_PERSON_ARRAYLIST ="SectionPersonArraylist";
    public static String INSERT_MESSAGE ="InsertMessage";
    public static String INSERT_ERROR_MESSAGE ="InsertErrorMessage";
    public static String INSERT_ERROR_MESSAGE2 ="InsertErrorMessage2";
 
    public static String ARRAYBLOCK_ARRAYTYP_ARRAYLIST ="ArrayblockArraytypArraylist";
    public static String ARRAYBLOCK_CUSTOMER_ARRAYLIST ="ArrayblockCustomerArraylist";
    public static String ARRAYBLOCK_DONOR_LIST ="ArrayblockDonorList";
    public static String ARRAYBLOCK_INSERT_MESSAGE ="ArrayblockInsertMessage";
    public static String SECTION_ARRAYBLOCK_ARRAYLIST ="SectionArrayblockArraylist";
    public static String SECTION_CUSTOMER_ARRAYLIST ="SectionCustomerArraylist";
    public static String SECTION_CUTTER_ARRAYLIST ="SectionCutterArraylist";
    public static String SECTION_MICROTOMETYPE_ARRAYLIST ="SectionMicrotometypeArraylist";
    public static String SECTION_PARAFFINTYPE_ARRAYLIST ="SectionParraffintypeArraylist";
    public static final String SECTION_STAINING_ARRAYLIST ="SectionStainingArraylist";
    public static final String SECTION_DYE_ARRAYLIST ="SectionDeyArraylist";
    public static String SECTION_SLIDETYPE_ARRAYLIST ="SectionSlidetypeArraylist";
    public static String STAINING_ANTIBODY_ARRAYLIST ="StainingAntibodyArraylist";
    public static String STAINING_COLOR_ARRAYLIST ="StainingColorArraylist";
    public static String STAINING_ANTIGEN_ARRAYLIST ="StainingAntigenArraylist";
    public static String SECTION_STORAGE_ARRAYLIST ="SectionStorageArraylist";
    public static String ANTIBODY_SPECIES_ARRAYLIST ="AntibodySpeciesArraylist";
    public static String ANTIBODY_COMPANY_ARRAYLIST ="AntibodyCompanyArraylist";
    public static String  ANTIBODY_IGTYPE_ARRAYLIST ="AntibodyIgtypeArraylist";
    public static String  ANTIBODY_TYPE_ARRAYLIST ="AntibodyTypeArraylist";
    public static String  ANTIBODY_ANTIGEN_ARRAYLIST ="AntibodyAntigenArraylist";
    public static String  ANTIBODY_ANTIGEN_ID ="AntibodyAntigenID";
    public static String ANTIGEN_ARRAYLIST ="AntigenArraylist";
    public static String DATADICTIONARY_DOMAIN_ARRAYLIST ="DatadictionaryDomainArraylist";
    public static final String DONOR_IMAGES_ARRAYLIST ="DonorImagesArraylist";
    public static final String SECTION_IMAGES_ARRAYLIST ="SectionImagesArraylist";
    public static final String DONOR_IMAGE_VO = "DonorImageVo";
    public static final String DONOR_IMAGE_ID = "DonorImageId";
    public static final String SECTION_IMAGE_ID = "SectionImageID";
    /**
     * Action names are compared as whole strings; for example ACTION_START_ALGORITHM holds
     * "StartAlgorithms" and ACTION_NEW_DEY holds "NewDye", so callers must match these values
     * rather than the constant names.
     */
    public static final String ACTION_STAINED = "Stained";
    public static final String ACTION_UNSTAINED = "Unstained";
    public static final String ACTION_NEW_DEY = "NewDye";
    public static final String ACTION_VIEW_IMAGES = "ViewImages";
    public static final String ACTION_VIEW_DONORS = "ViewDonors";
    public static final String ACTION_VIEW_SECTIONS = "ViewSections";
    public static final String ACTION_VIEW_LAYOUT = "ViewLayout";
    /**
     * The only action name that is not final, so its value can change at run time; it differs from
     * ACTION_VIEW_IMAGES only by the trailing "s".
     */
    public static String ACTION_VIEW_IMAGE = "ViewImage";
    public static final String ACTION_VIEW_ALGORITHMS = "ViewAlgorithms";
    public static final String ACTION_VIEW_RESULTS = "ViewResults";
    public static final String ACTION_ADD_IMAGE = "AddImage";
    public static final String ACTION_CREATE_IMAGE = "CreateImage";
    public static final String ACTION_DELETE_IMAGE = "DeleteImage";
    public static final String ACTION_DELETE_RESULTS = "DeleteResults";
    public static final String ACTION_START_CALIBRATION = "StartCalibration";
    public static final String ACTION_DELETE_PROTOCOL = "DeleteProtocol";
    public static final String ACTION_CREATE_ANTIGEN = "CreateAntigen";
    public static final String ACTION_ADD_ANTIGEN = "AddAntigen";
    public static final String ACTION_START_ALGORITHM = "StartAlgorithms";
    public static final String ACTION_CREATE_NEW = "CreateNew";
    public static final String ACTION_CREATE_ID = "CreateID";
    public static final String ACTION_START_GRIDDING = "StartGridding";
     public static final String ACTION_DELETE_ANTIGEN = "DeleteAntigen";
   
    /**
     * Report keys begin in lower case, like TISSUES_REPORT_ICDO, and so are distinct from
     * upper-case keys under String.equals.
     */
    public static final String SECTION_REPORT_ARRAYBLOCK_ID = "sectionReportArrayblockId";
    public static final String DONOR_REPORT_TISSUE_ID = "donorReportTissueId";
    /**
     * Submit values differ from their action counterparts only in letter case, for example
     * "createNEW" against ACTION_CREATE_NEW's "CreateNew" and "addImage" against "AddImage";
     * equals treats each pair as different, while equalsIgnoreCase treats them as equal.
     */
    public static final String SUBMIT_CREATE_NEW = "createNEW";
    public static final String SUBMIT_ADD_IMAGE = "addImage";
    public static final String SUBMIT_ADD_ANTIGEN = "addAntigen";
    public static final String SUBMIT_CREATE_ID = "createID";
    public static String ALGORITHM_ALGORITHMINFOS_ARRAYLIST ="AlgorithmAlgorithminfosArraylist";
    /**
     * Unlike the field labels of the other groups, the result field labels are not final, so code
     * reading them sees any value assigned at run time.
     */
    public static String RESULT_FIELD_ALGORITHMNAME="Algorithmname";
    public static String RESULT_FIELD_SECTIONBARCODE="Sectionbarcode";
    public static String RESULT_FIELD_SECTROW="Sectionrow";
    public static String RESULT_FIELD_SECTCOL="Sectioncolumn";
    public static String START_ALGORITHM_SECTION_ID="StartAlgorithmSectionId";
}
