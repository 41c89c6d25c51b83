/*
 * Holds string keys for the web layer: form-submit values, GUI action names, page and navigation
 * keys, paging and taskbar keys, and for each entity a block of field keys followed by a block of
 * report keys. Nothing here runs; every member is a static String, and all but REQUESTED_PAGE are
 * final. Each entity block has the same shape: FIELD keys hold a capitalised name such as
 * "Comment", and REPORT keys join a lowercase entity prefix to a fixed suffix, as in
 * "stainingReportList". Final fields set from literals are compile-time constants that Java copies
 * into every class reading them, so a changed value only reaches those classes after they are
 * recompiled.
 */
package at.ixdavan.genome.tma;

import at.ixdavan.genome.usermanagement.UserManagementConstants;

public class WebConstantsGenerated
{
   // Property name for the form action attribute
   public static final String PROPERTY_FORM_ACTION = "formAction";
   /**
    * SUBMIT_NAME is the key, and the four values below are what it may carry. They are lowercase,
    * while ACTION_UPDATE, ACTION_DELETE and ACTION_SHOW hold "Update", "Delete" and "Show", so
    * String.equals keeps each pair apart ("update".equals("Update") is false), but
    * equalsIgnoreCase would treat them as one.
    */
   public static final String SUBMIT_NAME = "submitName";
   public static final String SUBMIT_CREATE = "create";
   public static final String SUBMIT_UPDATE = "update";
   public static final String SUBMIT_DELETE = "delete";
   public static final String SUBMIT_SHOW = "show";

    // GUI action names
    public static final String ACTION_NEW = "New";
    public static final String ACTION_CHOOSE = "Choose";
    public static final String ACTION_FIND_ALL = "FindAll";
    public static final String ACTION_SUBMIT = "Submit";
    public static final String ACTION_VIEW_EDIT = "ViewEdit";
    public static final String ACTION_CREATE_EDIT = "CreateEdit";
    public static final String ACTION_UPDATE = "Update";
    public static final String ACTION_DELETE = "Delete";
    public static final String ACTION_RETURNING = "Returning";
    /**
     * These three use lowercase words joined by underscores, the same style as the TASKBAR_ACTION
     * values further down, not the capitalised style of the actions above.
     */
    public static final String ACTION_SORT_BY = "sort_by";
    public static final String ACTION_DISPLAY_ALL = "display_all";
    public static final String ACTION_DISPLAY_DEFAULT = "display_default";
    public static final String ACTION_TAB_CHANGE = "ChangeTab";
    public static final String ACTION_SHOW = "Show";
   public static final String ACTION_INFO = "Info";
   public static final String ACTION_HIDE_INFO = "HideInfo";
   public static final String ACTION_SHARE = "Share";

    // GUI names
    public static final String LOOKANDFEEL = "LookAndFeel";
    /**
     * RETURN_PAGE and RETURN_PAGE_NONE are distinct strings, so a check against one never matches
     * the other even though one name contains the other.
     */
    public static final String RETURN_PAGE = "ReturnPage";
    /**
     * Not final, so it is no compile-time constant: other classes read its current value at run
     * time instead of a copied literal, and any assignment to it changes the value for every
     * reader of this class in the same class loader.
     */
    public static String REQUESTED_PAGE = "RequestedPage";
    public static final String RETURN_PAGE_NONE = "ReturnPageNone";


    /**
     * Takes its value from UserManagementConstants.USER when this class is initialised, so both
     * names hold the same key, and a lookup by either one reaches the same entry.
     */
    public static final String USER = UserManagementConstants.USER;

       /**
        * Several FIELD values repeat across entity blocks: "Userid" and "Date" appear for
        * staining, result, donor, section and arrayblock, and "BarcodeId" for donor, section and
        * arrayblock. Since strings compare by content, a map keyed by these values cannot tell,
        * for example, STAINING_FIELD_DATE from DONOR_FIELD_DATE.
        */
       public static final String STAINING_FIELD_COMMENT = "Comment";
    public static final String STAINING_FIELD_PROTOCOLFILENAME = "Protocolfilename";
    public static final String STAINING_FIELD_STAININGNAME = "Stainingname";
    public static final String STAINING_FIELD_STAININGPROTOCOL = "Stainingprotocol";
    public static final String STAINING_FIELD_STAINING_ID = "StainingId";
    public static final String STAINING_FIELD_USERID = "Userid";
    public static final String STAINING_FIELD_DATE = "Date";
   /**
    * The report block repeats for every entity with the same nine suffixes (ReportList, ReportVO,
    * ReportReportBean, ReportId, the two return-page keys, PageIncludePrefix and the two ShowBar
    * keys), so the value for any entity can be predicted from its prefix, as in
    * "stainingReportId".
    */
   public static final String STAINING_REPORT_LIST = "stainingReportList";
    public static final String STAINING_REPORT_VO = "stainingReportVO";
    public static final String STAINING_REPORT_REPORT = "stainingReportReportBean";
   public static final String STAINING_REPORT_ID = "stainingReportId";
   public static final String STAINING_REPORT_EDIT_RETURN_PAGE = "stainingReportEditReturnPage";
   public static final String STAINING_REPORT_LIST_RETURN_PAGE = "stainingReportListReturnPage";
   public static final String STAINING_REPORT_PAGE_INCLUDE_PREFIX = "stainingReportPageIncludePrefix";
   public static final String STAINING_REPORT_SHOW_DISPLAY_BAR = "stainingReportShowDisplayBar";
   public static final String STAINING_REPORT_SHOW_QUERY_BAR = "stainingReportShowQueryBar";

       /**
        * Same layout as the staining block; "Userid" and "Date" here are the very same strings as
        * the staining field keys, while "ResultId" is unique to this block.
        */
       public static final String RESULT_FIELD_RESULT_ID = "ResultId";
    public static final String RESULT_FIELD_USERID = "Userid";
    public static final String RESULT_FIELD_RESULTNAME = "Resultname";
    public static final String RESULT_FIELD_RESULTVALUE = "Resultvalue";
    public static final String RESULT_FIELD_DATE = "Date";
   public static final String RESULT_REPORT_LIST = "resultReportList";
    public static final String RESULT_REPORT_VO = "resultReportVO";
    public static final String RESULT_REPORT_REPORT = "resultReportReportBean";
   public static final String RESULT_REPORT_ID = "resultReportId";
   public static final String RESULT_REPORT_EDIT_RETURN_PAGE = "resultReportEditReturnPage";
   public static final String RESULT_REPORT_LIST_RETURN_PAGE = "resultReportListReturnPage";
   public static final String RESULT_REPORT_PAGE_INCLUDE_PREFIX = "resultReportPageIncludePrefix";
   public static final String RESULT_REPORT_SHOW_DISPLAY_BAR = "resultReportShowDisplayBar";
   public static final String RESULT_REPORT_SHOW_QUERY_BAR = "resultReportShowQueryBar";

       /**
        * Sharing keys use capitalised words with no entity prefix, so unlike the report keys they
        * are the same strings whichever item is being shared; SHARING_ITEM_ID and
        * SHARING_ITEM_NAME carry that distinction instead.
        */
       public static final String SHARING_SOURCE_RETURN_PAGE = "SharingSourceReturnPage";
    public static final String SHARING_RETURN_PAGE = "SharingReturnPage";
    public static final String SHARING_SELECTED_USERS = "SharingSelectedUsers";
    public static final String SHARING_USERS = "SharingUsers";
    public static final String SHARING_ITEM_ID = "SharingItemId";
    public static final String SHARING_ITEM_NAME = "SharingItemName";
    public static final String SHARING_ACTION_EXECUTE = "SharingActionExecute";

    /**
     * Each paging key starts with "PageScrolling", so the six values here and the four action
     * values below never collide with one another or with the report keys.
     */
    public static final String PAGE_SCROLLING_PAGE_SIZE = "PageScrollingPageSize";
    public static final String PAGE_SCROLLING_NUMBER_OF_ITEMS = "PageScrollingNumberOfItems";
    public static final String PAGE_SCROLLING_NUMBER_OF_PAGES = "PageScrollingNumberOfPages";
    public static final String PAGE_SCROLLING_CURRENT_PAGE = "PageScrollingCurrentPage";
    public static final String PAGE_SCROLLING_RETURN_PAGE = "PageScrollingReturnPage";
    public static final String PAGE_SCROLLING_ITEMS_PER_PAGE = "PageScrollingItemsPerPage";

    /**
     * Holds lowercase "submit", which differs from ACTION_SUBMIT ("Submit") only by case; equals
     * tells them apart, equalsIgnoreCase does not.
     */
    public static final String PAGE_SCROLLING_ACTION_SUBMIT = "submit";
    public static final String PAGE_SCROLLING_ACTION_NEXT_PAGE = "PageScrollingActionNextPagePage";
    public static final String PAGE_SCROLLING_ACTION_PREVIOUS_PAGE = "PageScrollingActionPreviousPagePage";
    public static final String PAGE_SCROLLING_ACTION_GO_TO_PAGE = "PageScrollingActionGoToPage";
    public static final String PAGE_SCROLLING_ACTION_CHANGE_PAGE_SIZE = "PageScrollingActionChangePageSize";

   /**
    * Six values in three hide/display pairs, one pair for each of the tasks, query and display
    * bars; each pair differs only in its leading word, as in "hide_query_bar" against
    * "display_query_bar".
    */
   public static final String TASKBAR_ACTION_HIDE_TASKS_BAR = "hide_tasks_bar";
   public static final String TASKBAR_ACTION_DISPLAY_TASKS_BAR = "display_tasks_bar";
   public static final String TASKBAR_ACTION_DISPLAY_QUERY_BAR = "display_query_bar";
   public static final String TASKBAR_ACTION_HIDE_QUERY_BAR = "hide_query_bar";
   public static final String TASKBAR_ACTION_HIDE_DISPLAY_BAR = "hide_display_bar";
   public static final String TASKBAR_ACTION_DISPLAY_DISPLAY_BAR = "display_display_bar";

   /**
    * These values share the "taskbar_show_" prefix but none of them equals any TASKBAR_ACTION
    * value above, so a key from this group and one from the action group never match each other.
    */
   public static final String TASKBAR_SHOW_TASKS = "taskbar_show_tasks";
   public static final String TASKBAR_SHOW_EDIT_DISPLAY = "taskbar_show_edit_display";
   public static final String TASKBAR_SHOW_QUERY = "taskbar_show_query";



   /**
    * Field keys for the algorithm entity; these six values occur in no other block, so unlike
    * "Date" or "Userid" they cannot clash with another entity's keys.
    */
   public static final String ALGORITHM_FIELD_DISABLED = "Disabled";
    public static final String ALGORITHM_FIELD_ALGORITHMNAME = "Algorithmname";
    public static final String ALGORITHM_FIELD_VERSION = "Version";
    public static final String ALGORITHM_FIELD_JARNAME = "Jarname";
    public static final String ALGORITHM_FIELD_STARTABLE = "Startable";
    public static final String ALGORITHM_FIELD_ALGORITHM_ID = "AlgorithmId";
   /**
    * Report keys for algorithms, built the same way as the staining block with the prefix
    * "algorithm".
    */
   public static final String ALGORITHM_REPORT_LIST = "algorithmReportList";
   public static final String ALGORITHM_REPORT_VO = "algorithmReportVO";
   public static final String ALGORITHM_REPORT_REPORT = "algorithmReportReportBean";
   public static final String ALGORITHM_REPORT_ID = "algorithmReportId";
   public static final String ALGORITHM_REPORT_EDIT_RETURN_PAGE = "algorithmReportEditReturnPage";
   public static final String ALGORITHM_REPORT_LIST_RETURN_PAGE = "algorithmReportListReturnPage";
   public static final String ALGORITHM_REPORT_PAGE_INCLUDE_PREFIX = "algorithmReportPageIncludePrefix";
   public static final String ALGORITHM_REPORT_SHOW_DISPLAY_BAR = "algorithmReportShowDisplayBar";
   public static final String ALGORITHM_REPORT_SHOW_QUERY_BAR = "algorithmReportShowQueryBar";

       /**
        * The one field key here named DISABLE holds "Disable", while the algorithm block uses
        * "Disabled"; these are different strings, so the two flags are never the same key.
        */
       public static final String DATADICTIONARY_FIELD_DATADESCRIPTION = "Datadescription";
    public static final String DATADICTIONARY_FIELD_DATATYPE = "Datatype";
    public static final String DATADICTIONARY_FIELD_DATAVALUE = "Datavalue";
    public static final String DATADICTIONARY_FIELD_DATA_ID = "DataId";
    public static final String DATADICTIONARY_FIELD_DISABLE = "Disable";
   /**
    * Report keys for the data dictionary with the prefix "datadictionary", written as one
    * lowercase word.
    */
   public static final String DATADICTIONARY_REPORT_LIST = "datadictionaryReportList";
    public static final String DATADICTIONARY_REPORT_VO = "datadictionaryReportVO";
    public static final String DATADICTIONARY_REPORT_REPORT = "datadictionaryReportReportBean";
   public static final String DATADICTIONARY_REPORT_ID = "datadictionaryReportId";
   public static final String DATADICTIONARY_REPORT_EDIT_RETURN_PAGE = "datadictionaryReportEditReturnPage";
   public static final String DATADICTIONARY_REPORT_LIST_RETURN_PAGE = "datadictionaryReportListReturnPage";
   public static final String DATADICTIONARY_REPORT_PAGE_INCLUDE_PREFIX = "datadictionaryReportPageIncludePrefix";
   public static final String DATADICTIONARY_REPORT_SHOW_DISPLAY_BAR = "datadictionaryReportShowDisplayBar";
   public static final String DATADICTIONARY_REPORT_SHOW_QUERY_BAR = "datadictionaryReportShowQueryBar";

       /**
        * Field constants use TISSUE_ and the report constants below use TISSUES_ with the value
        * prefix "tissues", so building a report key from the field prefix gives
        * "tissueReportList", which matches nothing here.
        */
       public static final String TISSUE_FIELD_SAMPLE_ID = "SampleId";
    public static final String TISSUE_FIELD_TISSUECOMMENT = "Tissuecomment";
    public static final String TISSUE_FIELD_TISSUE_ID = "TissueId";
   /**
    * Report keys for tissues, same nine suffixes as every other block.
    */
   public static final String TISSUES_REPORT_LIST = "tissuesReportList";
    public static final String TISSUES_REPORT_VO = "tissuesReportVO";
    public static final String TISSUES_REPORT_REPORT = "tissuesReportReportBean";
   public static final String TISSUES_REPORT_ID = "tissuesReportId";
   public static final String TISSUES_REPORT_EDIT_RETURN_PAGE = "tissuesReportEditReturnPage";
   public static final String TISSUES_REPORT_LIST_RETURN_PAGE = "tissuesReportListReturnPage";
   public static final String TISSUES_REPORT_PAGE_INCLUDE_PREFIX = "tissuesReportPageIncludePrefix";
   public static final String TISSUES_REPORT_SHOW_DISPLAY_BAR = "tissuesReportShowDisplayBar";
   public static final String TISSUES_REPORT_SHOW_QUERY_BAR = "tissuesReportShowQueryBar";

       /**
        * "BarcodeId" here is the same string as SECTION_FIELD_BARCODE_ID and
        * ARRAYBLOCK_FIELD_BARCODE_ID, so the three cannot be told apart by value.
        */
       public static final String DONOR_FIELD_USERID = "Userid";
    public static final String DONOR_FIELD_BARCODE_ID = "BarcodeId";
    public static final String DONOR_FIELD_CORECOMMENT = "Corecomment";
    public static final String DONOR_FIELD_DATE = "Date";
    public static final String DONOR_FIELD_DONOR_ID = "DonorId";
   /**
    * Report keys for donors with the prefix "donor".
    */
   public static final String DONOR_REPORT_LIST = "donorReportList";
    public static final String DONOR_REPORT_VO = "donorReportVO";
    public static final String DONOR_REPORT_REPORT = "donorReportReportBean";
   public static final String DONOR_REPORT_ID = "donorReportId";
   public static final String DONOR_REPORT_EDIT_RETURN_PAGE = "donorReportEditReturnPage";
   public static final String DONOR_REPORT_LIST_RETURN_PAGE = "donorReportListReturnPage";
   public static final String DONOR_REPORT_PAGE_INCLUDE_PREFIX = "donorReportPageIncludePrefix";
   public static final String DONOR_REPORT_SHOW_DISPLAY_BAR = "donorReportShowDisplayBar";
   public static final String DONOR_REPORT_SHOW_QUERY_BAR = "donorReportShowQueryBar";

       /**
        * With nine field keys this is the largest field group; "Userid", "Date" and "BarcodeId"
        * are shared with other blocks, the other six are unique to sections.
        */
       public static final String SECTION_FIELD_SERIES = "Series";
    public static final String SECTION_FIELD_DATE = "Date";
    public static final String SECTION_FIELD_COUNTER = "Counter";
    public static final String SECTION_FIELD_STAINED = "Stained";
    public static final String SECTION_FIELD_THICKNESS = "Thickness";
    public static final String SECTION_FIELD_SECTION_ID = "SectionId";
    public static final String SECTION_FIELD_USERID = "Userid";
    public static final String SECTION_FIELD_BARCODE_ID = "BarcodeId";
    public static final String SECTION_FIELD_SECTIONNUMBER = "Sectionnumber";
   /**
    * Report keys for sections with the prefix "section".
    */
   public static final String SECTION_REPORT_LIST = "sectionReportList";
    public static final String SECTION_REPORT_VO = "sectionReportVO";
    public static final String SECTION_REPORT_REPORT = "sectionReportReportBean";
   public static final String SECTION_REPORT_ID = "sectionReportId";
   public static final String SECTION_REPORT_EDIT_RETURN_PAGE = "sectionReportEditReturnPage";
   public static final String SECTION_REPORT_LIST_RETURN_PAGE = "sectionReportListReturnPage";
   public static final String SECTION_REPORT_PAGE_INCLUDE_PREFIX = "sectionReportPageIncludePrefix";
   public static final String SECTION_REPORT_SHOW_DISPLAY_BAR = "sectionReportShowDisplayBar";
   public static final String SECTION_REPORT_SHOW_QUERY_BAR = "sectionReportShowQueryBar";

       /**
        * "Name" is the shortest field value and occurs only here; "Csvfilename" and "Csv" are
        * separate keys because equals compares the whole string, not a prefix.
        */
       public static final String ARRAYBLOCK_FIELD_DATE = "Date";
    public static final String ARRAYBLOCK_FIELD_CSVFILENAME = "Csvfilename";
    public static final String ARRAYBLOCK_FIELD_CSV = "Csv";
    public static final String ARRAYBLOCK_FIELD_NAME = "Name";
    public static final String ARRAYBLOCK_FIELD_ARRAYBLOCK_ID = "ArrayblockId";
    public static final String ARRAYBLOCK_FIELD_BARCODE_ID = "BarcodeId";
    public static final String ARRAYBLOCK_FIELD_USERID = "Userid";
   /**
    * Report keys for array blocks with the prefix "arrayblock", one lowercase word like the FIELD
    * id "ArrayblockId".
    */
   public static final String ARRAYBLOCK_REPORT_LIST = "arrayblockReportList";
    public static final String ARRAYBLOCK_REPORT_VO = "arrayblockReportVO";
    public static final String ARRAYBLOCK_REPORT_REPORT = "arrayblockReportReportBean";
   public static final String ARRAYBLOCK_REPORT_ID = "arrayblockReportId";
   public static final String ARRAYBLOCK_REPORT_EDIT_RETURN_PAGE = "arrayblockReportEditReturnPage";
   public static final String ARRAYBLOCK_REPORT_LIST_RETURN_PAGE = "arrayblockReportListReturnPage";
   public static final String ARRAYBLOCK_REPORT_PAGE_INCLUDE_PREFIX = "arrayblockReportPageIncludePrefix";
   public static final String ARRAYBLOCK_REPORT_SHOW_DISPLAY_BAR = "arrayblockReportShowDisplayBar";
   public static final String ARRAYBLOCK_REPORT_SHOW_QUERY_BAR = "arrayblockReportShowQueryBar";

       /**
        * Only key names are held here, never the row, column or offset numbers themselves; "Rows"
        * and "Rowoffset" are distinct keys though one starts with the other.
        */
       public static final String ARRAYTYPE_FIELD_ROWOFFSET = "Rowoffset";
    public static final String ARRAYTYPE_FIELD_ROWS = "Rows";
    public static final String ARRAYTYPE_FIELD_COLOFFSET = "Coloffset";
    public static final String ARRAYTYPE_FIELD_COLS = "Cols";
    public static final String ARRAYTYPE_FIELD_COREDIAMETER = "Corediameter";
    public static final String ARRAYTYPE_FIELD_ARRAYTYPE_ID = "ArraytypeId";
    public static final String ARRAYTYPE_FIELD_ARRAYNAME = "Arrayname";
   /**
    * Report keys for array types with the prefix "arraytype".
    */
   public static final String ARRAYTYPE_REPORT_LIST = "arraytypeReportList";
    public static final String ARRAYTYPE_REPORT_VO = "arraytypeReportVO";
    public static final String ARRAYTYPE_REPORT_REPORT = "arraytypeReportReportBean";
   public static final String ARRAYTYPE_REPORT_ID = "arraytypeReportId";
   public static final String ARRAYTYPE_REPORT_EDIT_RETURN_PAGE = "arraytypeReportEditReturnPage";
   public static final String ARRAYTYPE_REPORT_LIST_RETURN_PAGE = "arraytypeReportListReturnPage";
   public static final String ARRAYTYPE_REPORT_PAGE_INCLUDE_PREFIX = "arraytypeReportPageIncludePrefix";
   public static final String ARRAYTYPE_REPORT_SHOW_DISPLAY_BAR = "arraytypeReportShowDisplayBar";
   public static final String ARRAYTYPE_REPORT_SHOW_QUERY_BAR = "arraytypeReportShowQueryBar";

       /**
        * Four field keys, all unique to this block; "Genname" and "Antigenname" are distinct keys
        * despite the shared ending.
        */
       public static final String ANTIGEN_FIELD_ANTIGENNAME = "Antigenname";
    public static final String ANTIGEN_FIELD_ANTIGEN_ID = "AntigenId";
    public static final String ANTIGEN_FIELD_GENNAME = "Genname";
    public static final String ANTIGEN_FIELD_ACCESSION = "Accession";
   /**
    * Report keys for antigens with the prefix "antigen".
    */
   public static final String ANTIGEN_REPORT_LIST = "antigenReportList";
    public static final String ANTIGEN_REPORT_VO = "antigenReportVO";
    public static final String ANTIGEN_REPORT_REPORT = "antigenReportReportBean";
   public static final String ANTIGEN_REPORT_ID = "antigenReportId";
   public static final String ANTIGEN_REPORT_EDIT_RETURN_PAGE = "antigenReportEditReturnPage";
   public static final String ANTIGEN_REPORT_LIST_RETURN_PAGE = "antigenReportListReturnPage";
   public static final String ANTIGEN_REPORT_PAGE_INCLUDE_PREFIX = "antigenReportPageIncludePrefix";
   public static final String ANTIGEN_REPORT_SHOW_DISPLAY_BAR = "antigenReportShowDisplayBar";
   public static final String ANTIGEN_REPORT_SHOW_QUERY_BAR = "antigenReportShowQueryBar";

       /**
        * Three field keys, all unique to this block.
        */
       public static final String ANTIBODY_FIELD_CLONENUMBER = "Clonenumber";
    public static final String ANTIBODY_FIELD_ANTIBODYNAME = "Antibodyname";
    public static final String ANTIBODY_FIELD_ANTIBODY_ID = "AntibodyId";
   /**
    * Report keys for antibodies with the prefix "antibody", the last block following the same
    * nine-suffix pattern.
    */
   public static final String ANTIBODY_REPORT_LIST = "antibodyReportList";
    public static final String ANTIBODY_REPORT_VO = "antibodyReportVO";
    public static final String ANTIBODY_REPORT_REPORT = "antibodyReportReportBean";
   public static final String ANTIBODY_REPORT_ID = "antibodyReportId";
   public static final String ANTIBODY_REPORT_EDIT_RETURN_PAGE = "antibodyReportEditReturnPage";
   public static final String ANTIBODY_REPORT_LIST_RETURN_PAGE = "antibodyReportListReturnPage";
   public static final String ANTIBODY_REPORT_PAGE_INCLUDE_PREFIX = "antibodyReportPageIncludePrefix";
   public static final String ANTIBODY_REPORT_SHOW_DISPLAY_BAR = "antibodyReportShowDisplayBar";
   public static final String ANTIBODY_REPORT_SHOW_QUERY_BAR = "antibodyReportShowQueryBar";


}
