package at.ixdavan.genome.utils;

import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.usermanagement.UserManagementConstants;

/**
 * Server side web constants used in the system.
 */
public class UtilsWebConstants
{
    public static final String LOOKANDFEEL = "LookAndFeel";
   

    /**
     * Used for returning to a form from where another form has been called from.
     */
    public static final String RETURN_PAGE_NONE = "ReturnPageNone";

    /**
     * Used for returning to a form from where another form has been called from.
     */
    public static final String RETURN_PAGE = "ReturnPage";

    /**
     * Possible values of action parameter of forms.
     */
    public static final String ACTION_RETURNING = "Returning";
    public static final String ACTION_NEW = "New";
    public static final String ACTION_VIEW_EDIT = "ViewEdit";
    public static final String ACTION_CREATE_EDIT = "CreateEdit";
    public static final String ACTION_TAB_CHANGE = "ChangeTab";
    public static final String ACTION_SUBMIT = "Submit";
    public static final String ACTION_CHOOSE = "Choose";
    public static final String ACTION_UPDATE = "Update";
    public static final String ACTION_DELETE = "Delete";
    public static final String ACTION_SHOW = "Show";
    public static final String ACTION_FIND_ALL = "FindAll";
    public static final String ACTION_INFO = "Info";
    public static final String ACTION_HIDE_INFO = "HideInfo";
    public static final String ACTION_SHARE = "Share";

    //possible values of the action parameter for the PageScrolling action
    public static final String PAGE_SCROLLING_ACTION_SUBMIT = "submit";
    public static final String PAGE_SCROLLING_ACTION_PREVIOUS_PAGE = "PageScrollingActionPreviousPagePage";
    public static final String PAGE_SCROLLING_ACTION_NEXT_PAGE = "PageScrollingActionNextPagePage";
    public static final String PAGE_SCROLLING_ACTION_GO_TO_PAGE= "PageScrollingActionGoToPage";
    public static final String PAGE_SCROLLING_ACTION_CHANGE_PAGE_SIZE = "PageScrollingActionChangePageSize";

    //names of session attributes neeeded by the PageScrollingTag library
    public static final String PAGE_SCROLLING_ITEMS_PER_PAGE = "PageScrollingItemsPerPage";
    public static final String PAGE_SCROLLING_CURRENT_PAGE = "PageScrollingCurrentPage";
    public static final String PAGE_SCROLLING_NUMBER_OF_PAGES = "PageScrollingNumberOfPages";
    public static final String PAGE_SCROLLING_NUMBER_OF_ITEMS = "PageScrollingNumberOfItems";
    public static final String PAGE_SCROLLING_RETURN_PAGE = "PageScrollingReturnPage";
    public static final String PAGE_SCROLLING_PAGE_SIZE = "PageScrollingPageSize";

    //names of session attributes neeeded by the display bar
    public static final String ACTION_DISPLAY_ALL = "display_all";
    public static final String ACTION_DISPLAY_DEFAULT = "display_default";
    public static final String ACTION_SORT_BY = "sort_by";

    // names of session attributes neeeded by the taskbar
    public static final String TASKBAR_SHOW_QUERY = "taskbar_show_query";
    public static final String TASKBAR_SHOW_TASKS = "taskbar_show_tasks";
    public static final String TASKBAR_SHOW_EDIT_DISPLAY = "taskbar_show_edit_display";

    // possible values of the action parameter for the taskbar action
    public static final String TASKBAR_ACTION_DISPLAY_QUERY_BAR = "display_query_bar";
    public static final String TASKBAR_ACTION_HIDE_QUERY_BAR = "hide_query_bar";
    public static final String TASKBAR_ACTION_DISPLAY_TASKS_BAR = "display_tasks_bar";
    /**
     * Differs in value from TASKBAR_ACTION_DISPLAY_TASKS_BAR, so the two actions can be told
     * apart by this string.
     */
    public static final String TASKBAR_ACTION_HIDE_TASKS_BAR = "hide_tasks_bar";
    public static final String TASKBAR_ACTION_DISPLAY_DISPLAY_BAR = "display_display_bar";
    public static final String TASKBAR_ACTION_HIDE_DISPLAY_BAR = "hide_display_bar";

    //names of request attributes used by the sharing engine
    public static final String SHARING_ITEM_NAME = "SharingItemName";
    public static final String SHARING_ITEM_ID = "SharingItemId";
    public static final String SHARING_USERS = "SharingUsers";
    public static final String SHARING_SELECTED_USERS = "SharingSelectedUsers";
    public static final String SHARING_ACTION_EXECUTE = "SharingActionExecute";
    public static final String SHARING_SOURCE_RETURN_PAGE = "SharingSourceReturnPage";
    /**
     * The value is spelled "Shraring", and any page that reads this attribute must use that exact
     * string.
     */
    public static final String SHARING_RETURN_PAGE = "ShraringReturnPage";

    /**
     * Taken from UserManagementConstants.USER so both classes share one session key.
     */
    public static final String USER = UserManagementConstants.USER;
    
    /**
     * Not final, so this and other non-final fields here can be reassigned at runtime, and every
     * reader sees the change.
     */
    public static String REQUESTED_PAGE = WebConstantsGenerated.REQUESTED_PAGE;
    
  
 
    
    /*********** WebConstants used in the upload/download FileUploadEngine ************************/

    public static final String FILE_UPLOAD_VO = "fileUploadVO";

    public static final String FILE_UPLOAD_ID = "fileUploadId";
    /**
     * Not final, unlike the edit return page key beside it.
     */
    public static String FILE_UPLOAD_LIST_RETURN_PAGE = "FileUploadListReturnPage";
    public static String FILE_UPLOAD_NEW_RETURN_PAGE = "FileUploadNewReturnPage";
    public static final String FILE_UPLOAD_EDIT_RETURN_PAGE = "FileUploadEditReturnPage";
    public static final String FILE_UPLOAD_REPORT = "fileUploadReport";
    public static final String FILE_UPLOAD_FILETYPES_VECTOR = "FileUploadFiletypesVector";

    public static final String FILE_UPLOAD_LIST_SHOW_DISPLAY_BAR = "fileUploadsShowDisplayBar";
    public static final String FILE_UPLOAD_LIST_SHOW_QUERY_BAR = "fileUploadListShowQuery";

    /**
     * Upper limit on the length of a file upload description.
     */
    public static final int FILE_UPLOAD_DESCRIPTION_MAXLENGTH = 50;

    /** Request attribute to access the FilesUploadList*/
    public static final String FILE_LIST = "fileList";


    /**  fileUploadListNames */
    public static String FILES_UPLOAD_PAGE_INCLUDE_PREFIX = "scrollingFilesUpload";
    
    

	public static final String PROPERTY_FORM_ACTION = "formAction";
	/**
	 * These field names come from UtilsConstants, so web and non-web code use the same names.
	 */
	public static String FILEUPLOAD_FIELD_ID = UtilsConstants.FILEUPLOAD_FIELD_ID;
	public static String FILEUPLOAD_FIELD_NAME = UtilsConstants.FILEUPLOAD_FIELD_NAME;
	public static String FILEUPLOAD_FIELD_CATEGORY = UtilsConstants.FILEUPLOAD_FIELD_CATEGORY;
	public static String FILEUPLOAD_FIELD_ADDED_DATE = UtilsConstants.FILEUPLOAD_FIELD_ADDED_DATE;
	public static String FILEUPLOAD_FIELD_PATH = UtilsConstants.FILEUPLOAD_FIELD_PATH;
	public static String FILEUPLOAD_FIELD_SIZE = UtilsConstants.FILEUPLOAD_FIELD_SIZE;
	public static String FILEUPLOAD_FIELD_USER_ID = UtilsConstants.FILEUPLOAD_FIELD_USER_ID;
	public static String FILEUPLOAD_FIELD_DESCR = UtilsConstants.FILEUPLOAD_FIELD_DESCR;


}
