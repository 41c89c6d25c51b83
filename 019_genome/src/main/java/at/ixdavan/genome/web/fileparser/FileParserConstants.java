/*
 * Holds the string keys, parameter values and numeric limits shared by the file parser actions.
 * The template upload action fills the session under the template-file keys. The edit action reads
 * those entries and removes them after a successful save. The select values name the header type a
 * user can give to each template line.
 */
package at.ixdavan.genome.web.fileparser;

/**
 * Constants for the file parser 
 *
 */
public final class FileParserConstants 
{
  /**
   * Request parameter that a Struts cancel button sends; the actions forward to "home" whenever it
   * is present.
   */
  public final static String HTML_CANCEL = "org.apache.struts.taglib.html.CANCEL";
  
  /**
   * Marker stored as a file column or header line number when a field is not taken from the file;
   * the form keeps it as the string "-1".
   */
  public final static int DB_FIELD_IS_NOT_IN_FILE = -1;
  /**
   * Limits how many lines of an uploaded template are read, and sets the size of the stored line
   * array, so lines after the 150th are dropped.
   */
  public final static int TEMPLATE_FILE_LINES_TO_READ = 150;
  
	public static String FILE_FORMAT_TEMPLATES = "FileFormatTemplates";
	public static String FILE_FORMAT_TEMPLATES_RETURN_PAGE = "FileFormatTemplatesReturnPage";
	public static String FILE_FORMAT_TEMPLATES_ACTION_SORT_BY_ID = "sort_by_id";
	public static String FILE_FORMAT_TEMPLATES_ACTION_SORT_BY_NAME = "sort_by_name";
	public static String FILE_FORMAT_TEMPLATES_ACTION_SORT_BY_DESCRIPTION = "sort_by_description";
	
	public static String FILE_FORMAT_TEMPLATE = "FileFormatTemplate";
	public static String FILE_FORMAT_TEMPLATE_ID = "FileFormatTemplatesID";
	public static String FILE_FORMAT_TEMPLATE_ACTION_NEW = "new";
	public static String FILE_FORMAT_TEMPLATE_ACTION_EDIT = "edit";
	public static String FILE_FORMAT_TEMPLATE_ACTION_SUBMIT = "submit";
	public static String FILE_FORMAT_TEMPLATE_ACTION_DELETE = "delete";

	public static int FILE_FORMAT_TEMPLATE_DESCRIPTION_MAXLENGTH = 40;


  public static String USER = "UserVO";
  public static String RETURN_PAGE = "ReturnPage";
  public static String RETURN_PAGE_NONE = "ReturnPageNone";
  public static String ACTION_RETURNING = "returning";
  
  public static String FILEFORMAT_TYPE = "Type";
    
    
  public static final String ACTION_INIT = "INIT";
  public static final String ACTION_SETHEADER ="SetHeader";
  public static final String ACTION_SET_DB_FIELDS = "setDbFields";
  public static final String ACTION_SUBMIT = "submit";
  public static final String ACTION_EDIT = "edit";
  public static final String ACTION_DELETE = "delete";  
  
  public static final String ATTR_LINE = "line";
  public static final String ATTR_ID = "id";
  
  /**
   * Session keys for the parsed template: token rows, maximum tokens per line, raw lines, and the
   * format being edited.
   */
  public static final String TEMPLATE_FILE_TOKENS_VECTOR = "TemplateFileTokens";
  public static final String TEMPLATE_FILE_MAX_NR_OF_TOKENS = "TemplateFileMaxNrOfTokens";
  public static final String TEMPLATE_FILE_LINES = "TemplateFileLines";
  public static final String FILE_PARSER_DATA = "FileParserData";
  
  
  public static final String DATA_HEADER_TOKENS = "dataHeaderTokens";
  /**
   * Values of the per-line header type select; each value may be held by at most one line at a
   * time.
   */
  public static final String SELECT_VALUE_NOT_SELECTED = "notSelected";
  public static final String SELECT_VALUE_FORMAT_HEADER = "fmtHeader";    
  public static final String SELECT_VALUE_DATA_HEADER = "dataHeader";    
  
}
