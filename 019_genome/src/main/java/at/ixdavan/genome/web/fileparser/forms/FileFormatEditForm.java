package at.ixdavan.genome.web.fileparser.forms;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * FormBean to handle data for managing (editing) the data header description of file formats.
 *
 *
 */
public class FileFormatEditForm extends ActionForm
{
   private String name_;
   /**
    * headerType_ has 150 slots and the other column arrays 1024. Any pos outside these ranges
    * makes the indexed getters and setters throw ArrayIndexOutOfBoundsException.
    */
   private String[] headerType_ = new String[150];
   private String[] dbField_ = new String[1024];
   private String[] headerKWField_ = new String[1024];
   private String[] headerFieldDelimiter_ = new String[1024];
   private String[] headerFieldRegExpr_ = new String[1024];
   private String dataHeader_;
   private String formatHeader_;

   /**
    * Line numbers and column count are kept as raw strings, with "-1" as the default. Nothing here
    * parses them, so non-numeric input passes through unchanged.
    */
   private String dataHeaderLineNr_ = "-1";
   private String dataHeaderColumns_ = "-1";
   private String formatHeaderLineNr_ = "-1";


   /**
    * set the name after edit
    *
    * @param name String value with the name
    */
   public void setName(String name)
   {
      name_ = name;
   }

   /**
    * get the current name
    *
    * @return String value with the current name
    */
   public String getName()
   {
      return name_;
   }

   /**
    * set the headertype for a column
    *
    * @param pos the position of the column
    * @param headertype String value with the changed headertype
    */
   public void setHeadertype(int pos, String headertype)
   {
      // Struts reaches these indexed setters through request parameters of the form
      // headertype[pos]. The column index is therefore supplied by the request.
      headerType_[pos] = headertype;
   }

   /**
    * get the current headertype for a column
    *
    * @param pos the position of the column
    * @return String value with the current headertype
    */
   public String getHeadertype(int pos)
   {
      return headerType_[pos];
   }

   /**
    * set the db field for a column
    *
    * @param pos the position of the column
    * @param field String value with the changed db field
    */
   public void setDbField(int pos, String field)
   {
      dbField_[pos] = field;
   }

   /**
    * get the current db field for a column
    *
    * @param pos the position of the column
    * @return String value with the current db field
    */
   public String getDbField(int pos)
   {
      return dbField_[pos];
   }

   /**
    * set the keyword field for a column
    *
    * @param pos the position of the column
    * @param field String value with the changed keyword field
    */
   public void setHeaderFieldKeyWord(int pos, String field)
   {
      headerKWField_[pos] = field;
   }

   /**
    * get the current keyword field for a column
    *
    * @param pos the position of the column
    * @return String value with the current keyword field
    */
   public String getHeaderFieldKeyWord(int pos)
   {
      return headerKWField_[pos];
   }

   /**
    * set the delimiter field for a column
    *
    * @param pos the position of the column
    * @param field String value with the changed delimiter field
    */
   public void setHeaderFieldDelimiter(int pos, String field)
   {
      headerFieldDelimiter_[pos] = field;
   }

   /**
    * get the current delimiter field for a column
    *
    * @param pos the position of the column
    * @return String value with the current delimiter field
    */
   public String getHeaderFieldDelimiter(int pos)
   {
      return headerFieldDelimiter_[pos];
   }

   /**
    * set the regular expression field for the column
    *
    * @param pos the position of the column
    * @param field String value with the changed regular expression field
    */
   public void setHeaderFieldRegExpr(int pos, String field)
   {
      headerFieldRegExpr_[pos] = field;
   }

   /**
    * get the current regular expression field for the column
    *
    * @param pos position of the column
    * @return String contents of the current regular expression field
    */
   public String getHeaderFieldRegExpr(int pos)
   {
      return headerFieldRegExpr_[pos];
   }

   /**
    * set the data header description after edit
    *
    * @param dataheader String with changed data header contents
    */
   public void setDataHeader(String dataheader)
   {
      dataHeader_ = dataheader;
   }

   /**
    * get the current data header description
    *
    * @return String with the data header description
    */
   public String getDataHeader()
   {
      return dataHeader_;
   }


   /**
    * set the line number for the data header line in the file
    *
    * @param lineNr String with the line number
    */
   public void setDataHeaderLineNr(String lineNr)
   {
      dataHeaderLineNr_ = lineNr;
   }


   /**
    * get the line number for the data header line in the file
    *
    * @return String with the current line number for the data header
    */
   public String getDataHeaderLineNr()
   {
      // The + "" turns a null set through the setter into the string "null" rather than returning
      // null.
      return dataHeaderLineNr_ + "";
   }


   /**
    * set the maximum number of columns found in the data lines
    *
    * @param cols String with the changed number of columns
    */
   public void setDataHeaderColumns(String cols)
   {
      dataHeaderColumns_ = cols;
   }

   /**
    * get the number of columns found for the data lines
    *
    * @return String value with the number of columns
    */
   public String getDataHeaderColumns()
   {
      // As with the line number, a null column count comes back as the string "null".
      return dataHeaderColumns_ + "";
   }


   /**
    * set the format header description after edit
    *
    * @param formatheader String with changed format header contents
    */
   public void setFormatHeader(String formatheader)
   {
      formatHeader_ = formatheader;
   }

   /**
    * get the current format header description
    *
    * @return String with the format header description
    */
   public String getFormatHeader()
   {
      return formatHeader_;
   }

   /**
    * set the line number for the format header line in the file
    *
    * @param lineNr String with the line number
    */
   public void setFormatHeaderLineNr(String lineNr)
   {
      formatHeaderLineNr_ = lineNr;
   }


    /**
    * get the line number for the format header line in the file
    *
    * @return String with the current line number for the format header
    */
   public String getFormatHeaderLineNr()
   {
      return formatHeaderLineNr_ + "";
   }


   /**
    * validate the properties that have been set from this HTTP request,
    * and return an <code>ActionErrors</code> object that encapsulates any
    * validation errors that have been found.  If no errors are found, return
    * <code>null</code> or an <code>ActionErrors</code> object with no
    * recorded error messages.
    *
    * @param mapping The mapping used to select this instance
    * @param request The servlet request we are processing
    * @return Validation errors...
    */
   public ActionErrors validate(ActionMapping mapping,
                                HttpServletRequest request) {
      // Every request parameter name and value is written to the debug log before validation runs.
      Log log = LogFactory.getLog(getClass());
      log.debug("--------------------------- validate Parameters---------------------------------------------------------");
      Enumeration attr = request.getParameterNames();
      while(attr.hasMoreElements())
      {
         String att = (String)attr.nextElement();
         log.debug("parameter name:" + att + "... value:" + request.getParameter(att));
      }
      log.debug("--------------------------------------------------------------------------------------------------------");

      // A fresh, possibly empty ActionErrors is always returned, never null.
      ActionErrors errors = new ActionErrors();

      // The name is required only when the action parameter is exactly "submit". Other actions
      // pass even with an empty name. A name made only of whitespace counts as empty.
      if("submit".equals(request.getParameter("action")) && (name_==null || name_.trim().length()==0)) {
          errors.add("FileFormatEditError", new ActionError("fileParser.error.nameRequired"));
      }
      return errors;
   }
}
