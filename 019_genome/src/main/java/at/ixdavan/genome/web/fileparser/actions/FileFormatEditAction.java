/*
 * Drives the page where lines of an uploaded template are marked as format or data header, and
 * header and database fields are mapped before the format is saved. SetHeader changes only the
 * form, using the token rows and raw lines that the template upload action left in the session.
 * Submit checks the form against the ParsingFileTypeInformationVO in the session, copies the
 * values into it, and saves it through FileParserSB under the session's file format type. It then
 * removes the template session entries. The upload step must have run first, because both branches
 * cast and index those session values.
 */
package at.ixdavan.genome.web.fileparser.actions;

import at.ixdavan.genome.dbutilities.fileparser.FileParserSB;
import at.ixdavan.genome.dbutilities.fileparser.vo.ParsingFileTypeInformationVO;
import at.ixdavan.genome.marsweb.ServerConnection;
import at.ixdavan.genome.marsweb.WebConstants;
import at.ixdavan.genome.marsweb.utils.ExceptionHandler;
import at.ixdavan.genome.web.fileparser.FileParserConstants;
import at.ixdavan.genome.web.fileparser.forms.FileFormatEditForm;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Edits the file format 
 *
 */
public class FileFormatEditAction extends Action 
{

  
  public ActionForward execute(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException 
      {
    // Prefix for every log line, built from the session user attribute; a missing user shows as
    // "[null] ".
    String user = "[" + request.getSession().getAttribute(WebConstants.USER) + "] ";
    Log log = LogFactory.getLog(this.getClass ());
    log.debug( user +"Starting");
    ActionErrors errors= new ActionErrors();       
    HttpSession session=request.getSession();
    String action=request.getParameter("action");
    
    
    // Cancel is checked before the action parameter, so a cancel request leaves even without an
    // action.
    if ((request.getParameter(FileParserConstants.HTML_CANCEL)!=null))
    {
      return (mapping.findForward("home"));     
    }          
    
    FileFormatEditForm fpf = (FileFormatEditForm)form; 
    if (action==null) { log.warn( user +"Failed!"); return (mapping.findForward("Display"));}
    // INIT only logs; it matches no later branch, so it ends in the "Failed!" warning and
    // redisplays the page.
    if (action.equalsIgnoreCase(FileParserConstants.ACTION_INIT)){            
      log.info("Init");
    }        
    if (action.equals(FileParserConstants.ACTION_SETHEADER)) {
      // The line parameter must be a decimal index into the template rows; the form already holds
      // the header type just chosen for that line.
      int selectedLineNr=Integer.parseInt(request.getParameter(FileParserConstants.ATTR_LINE),10);
      String actionCommand=fpf.getHeadertype(selectedLineNr);
      log.debug("fpf: " +fpf);
      Vector vector=(Vector)request.getSession().getAttribute(FileParserConstants.TEMPLATE_FILE_TOKENS_VECTOR);
      log.debug("vector.size: " + vector.size());
      
      /* set all others "NotSelected" */
      for (int i=0;i<vector.size();i++){        
        if (i!=selectedLineNr){
          if(fpf.getHeadertype(i).equals(actionCommand)){
            fpf.setHeadertype(i, FileParserConstants.SELECT_VALUE_NOT_SELECTED);
          }              
        }                    
      }
      // For a data header, the raw line text, its index as a string, its token vector (put in the
      // session for the mapping selects) and its token count as the column count are stored.
      if(actionCommand.equals(FileParserConstants.SELECT_VALUE_DATA_HEADER)){
        String templateFileLines[] = (String[])session.getAttribute(FileParserConstants.TEMPLATE_FILE_LINES);
        fpf.setDataHeader(templateFileLines[selectedLineNr]);
        fpf.setDataHeaderLineNr(selectedLineNr+"");
        Vector dataHeaderTokenVector=(Vector)((Vector)session.getAttribute(FileParserConstants.TEMPLATE_FILE_TOKENS_VECTOR)).get(selectedLineNr);          
        session.setAttribute(FileParserConstants.DATA_HEADER_TOKENS, dataHeaderTokenVector);         
        fpf.setDataHeaderColumns(dataHeaderTokenVector.size()+"");
      }else if (actionCommand.equals(FileParserConstants.SELECT_VALUE_FORMAT_HEADER)) {
        String templateFileLines[] = (String[])session.getAttribute(FileParserConstants.TEMPLATE_FILE_LINES);
        fpf.setFormatHeader(templateFileLines[selectedLineNr]);
        fpf.setFormatHeaderLineNr(selectedLineNr+"");         
      }else if (actionCommand.equals(FileParserConstants.SELECT_VALUE_NOT_SELECTED)){
          if (fpf.getDataHeaderLineNr().equals(selectedLineNr+"")){
            fpf.setDataHeaderLineNr(String.valueOf(FileParserConstants.DB_FIELD_IS_NOT_IN_FILE));
            fpf.setDataHeader("");
          }
          else if (fpf.getFormatHeaderLineNr().equals(selectedLineNr+"")){
            fpf.setFormatHeaderLineNr(String.valueOf(FileParserConstants.DB_FIELD_IS_NOT_IN_FILE));
            fpf.setFormatHeader("");
          }
          
        }
      return(mapping.findForward("Display"));
    }          
    
    if (action.equals(FileParserConstants.ACTION_SUBMIT)){           
      log.debug("Submit ");   
      try
      {
        FileParserSB fileParserSB = ServerConnection.getInstance().getFileParserSB();
        // Reads the format placed in the session by the upload action. Any exception in this
        // branch goes to the ExceptionHandler below.
        ParsingFileTypeInformationVO info = (ParsingFileTypeInformationVO)session.getAttribute(FileParserConstants.FILE_PARSER_DATA);
        
        // All checks run before info is changed, so a rejected submit leaves the session format
        // untouched. Form values are matched to info fields by index.
        int headerFieldsNr = info.getHeaderFields().size();
        for(int i = 0; i < headerFieldsNr; i++)
        {
          log.debug("info.getHeaderFieldsVO(i).getType().equals(Collection)" + (info.getHeaderFieldsVO(i).getType().equals("Collection")));
          // A blank keyword is an error only for fields whose required flag is exactly "TRUE". A
          // keyword needs a delimiter, and a field of type "Collection" also needs a regular
          // expression.
          if(fpf.getHeaderFieldKeyWord(i).trim().length() == 0)
          {
            if(info.getHeaderFieldsVO(i).getRequired().equals("TRUE"))
            {
              errors.add("FileFormatEditError", new ActionError("fileParser.error.requiredHeaderFieldNotSet", info.getHeaderFieldsVO(i).getDisplayName()));                       
            }
          } 
          else if(fpf.getHeaderFieldKeyWord(i).trim().length() > 0 && fpf.getHeaderFieldDelimiter(i).trim().length() == 0)
          {
            errors.add("FileFormatEditError", new ActionError("fileParser.error.requiredHeaderFieldDelimiterRequired", info.getHeaderFieldsVO(i).getDisplayName()));
          }        
          else if(fpf.getHeaderFieldKeyWord(i).trim().length() > 0 && fpf.getHeaderFieldDelimiter(i).trim().length() > 0 && info.getHeaderFieldsVO(i).getType().equals("Collection") && fpf.getHeaderFieldRegExpr(i).trim().length() == 0)
          {
            errors.add("FileFormatEditError", new ActionError("fileParser.error.requiredHeaderFieldRegExprRequired", info.getHeaderFieldsVO(i).getDisplayName()));
          }
        }
        
        int dbFieldsNr = info.getDatabaseFields().size();
        for(int i = 0; i < dbFieldsNr; i++)
        {
          // An unmapped database field is an error only when it is required.
          if(fpf.getDbField(i).equals(FileParserConstants.SELECT_VALUE_NOT_SELECTED))
          {
            if(info.getDatabaseFieldsVO(i).getRequired().equals("TRUE"))
            {
              errors.add("FileFormatEditError", new ActionError("fileParser.error.requiredDataFieldNotSet", info.getDatabaseFieldsVO(i).getDisplayName()));
            }  
          }
        }
        
        // Every collected error is shown together on the redisplayed form.
        if (!errors.isEmpty()) 
        {
          saveErrors(request,errors);
          return (mapping.findForward ("Display"));
        }
        
        // Only header fields with a keyword are written; blank ones keep their earlier values in
        // info.
        for(int i = 0; i < headerFieldsNr; i++)
        {
          if(fpf.getHeaderFieldKeyWord(i).trim().length() != 0)
          {
            info.setHeaderFields(i, fpf.getHeaderFieldDelimiter(i), fpf.getHeaderFieldKeyWord(i), fpf.getHeaderFieldRegExpr(i));
          }  
        }
        
        for(int i = 0; i < dbFieldsNr; i++)
        {
          // A selected value is the file column index as a string. Example: "2" stores column 2;
          // notSelected stores -1.
          if(fpf.getDbField(i).equals(FileParserConstants.SELECT_VALUE_NOT_SELECTED))
          {
            info.setFileColumn(i, FileParserConstants.DB_FIELD_IS_NOT_IN_FILE);
          }
          else
          {
            info.setFileColumn(i, Integer.parseInt(fpf.getDbField(i)));
          }
        }
        
        // Column count and format header line number are parsed from the form strings; a
        // non-numeric value throws into the catch below.
        info.setDataHeaderColumns(Integer.parseInt(fpf.getDataHeaderColumns()));
        info.setDataHeader(fpf.getDataHeader());                      
        info.setFileFormatIdentifier(fpf.getFormatHeader());
        info.setFileFormatIdentifierLineNr(Integer.parseInt(fpf.getFormatHeaderLineNr()));
        info.setName(fpf.getName());
        
        // Saved under the file format type that the templates list stored in the session.
        fileParserSB.setFileParserInfo(info, (String)request.getSession().getAttribute(FileParserConstants.FILEFORMAT_TYPE));
                
        // Clears the template data so the next upload starts from an empty session state.
        request.getSession().removeAttribute(FileParserConstants.DATA_HEADER_TOKENS);
        request.getSession().removeAttribute(FileParserConstants.FILE_PARSER_DATA);
        request.getSession().removeAttribute(FileParserConstants.TEMPLATE_FILE_TOKENS_VECTOR);
        request.getSession().removeAttribute(FileParserConstants.TEMPLATE_FILE_LINES);
        request.getSession().removeAttribute(FileParserConstants.TEMPLATE_FILE_MAX_NR_OF_TOKENS);
        request.setAttribute(WebConstants.SUCCESS_MESSAGE, "Successfully saved file format info");
        
        return(mapping.findForward("Success"));   
      }
      catch (Exception ex)
      {
        ExceptionHandler exceptionHandler = new ExceptionHandler(ex);
        return exceptionHandler.getMapping(mapping, request, log, user);
      }
                    
    }
    // Reached by INIT and by any unknown action.
    log.warn( user +"Failed!");
    return mapping.findForward("Display");
  }
}
