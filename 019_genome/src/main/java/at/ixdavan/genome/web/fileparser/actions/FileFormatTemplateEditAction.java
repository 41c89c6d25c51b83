package at.ixdavan.genome.web.fileparser.actions;

import at.ixdavan.genome.dbutilities.fileparser.vo.ParsingFileTypeInformationVO;
import at.ixdavan.genome.marsweb.ServerConnection;
import at.ixdavan.genome.marsweb.WebConstants;
import at.ixdavan.genome.utils.StringTokenizer;
import at.ixdavan.genome.web.fileparser.FileParserConstants;
import at.ixdavan.genome.web.fileparser.forms.FileFormatTemplateEditForm;
import at.ixdavan.genome.web.fileparser.vo.DataTokenVO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Reads an uploaded template file and stores its lines and tokens in the session
 */
public class FileFormatTemplateEditAction extends Action
{
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException
  {
    String user = "[" + request.getSession().getAttribute(WebConstants.USER) + "] ";
    Log log = LogFactory.getLog(this.getClass());
    log.debug(user + "Starting");
    FileFormatTemplateEditForm fileFormatTemplateEditForm = (FileFormatTemplateEditForm) form;
    String action = request.getParameter("action");
    if (action == null)
    {
      log.info(user + "New file format template page");
      log.debug(user + "Writing form for file format template");
      log.debug(user + "Done");
      return (mapping.findForward("Display"));
    }
    else if (action.equals(FileParserConstants.FILE_FORMAT_TEMPLATE_ACTION_DELETE))
    {
      log.info(user + "Deleting file format template ");
      log.debug(user + "Done");
      return (mapping.findForward("todo"));
    }
    else if (action.equals(FileParserConstants.FILE_FORMAT_TEMPLATE_ACTION_EDIT))
    {
      log.info(user + "Editing file format template ");
      log.debug(user + "Done");
      return (mapping.findForward("todo"));
    }
    else if (action.equals(FileParserConstants.FILE_FORMAT_TEMPLATE_ACTION_SUBMIT))
    {
      // The file name is logged before the cancel check.
      log.info(user + "Processing file format template: \"" + fileFormatTemplateEditForm.getTemplateFile().getFileName() + "\"");
      if (request.getParameter(FileParserConstants.HTML_CANCEL) != null)
      {
        return (mapping.findForward("home"));
      }
      try
      {
        
        FormFile cf = fileFormatTemplateEditForm.getTemplateFile();
        String fn = cf.getFileName();
        String contentType = cf.getContentType();
        log.debug("Contenttype:" + contentType);
        String filesize = cf.getFileSize()+ " bytes";
        Vector rows = new Vector();
        log.debug("Reading File");        
        int maxNrOfTokens=0;
        // Fixed at 150 entries; a shorter file leaves the trailing entries null, and the edit
        // action indexes this array by line number.
        String templateFileLines[]=new String[FileParserConstants.TEMPLATE_FILE_LINES_TO_READ];
        
        InputStream stream = cf.getInputStream();
        InputStreamReader isr = new InputStreamReader(stream);

        BufferedReader din = new BufferedReader(isr);
        String line;
        int lineNumber=0;
        DataTokenVO myString;
        // The line is read before the count is checked, so one extra line is read and discarded
        // once 150 are stored.
        while( ((line = din.readLine()) != null) && lineNumber<FileParserConstants.TEMPLATE_FILE_LINES_TO_READ )
        {
          Vector cols = new Vector();
          StringTokenizer st = new StringTokenizer(line);
          templateFileLines[lineNumber]=line;
          
          int pos=0;                                  
          while (st.hasMoreTokens())
          {            
            // Positions start at 0 on each line, and rows keeps the same index as
            // templateFileLines.
            myString=new DataTokenVO(pos,st.nextToken());            
            cols.add(myString);
            pos++;
          }
          rows.add( cols );
          // Keeps the largest getCount() of all lines, stored as the maximum token count.
          if(st.getCount()>maxNrOfTokens){
            maxNrOfTokens=st.getCount();
          }
          lineNumber++;
        }        
        log.debug("maxNrOfTokens"+maxNrOfTokens);        
        request.getSession().setAttribute(FileParserConstants.TEMPLATE_FILE_TOKENS_VECTOR, rows);
        request.getSession().setAttribute(FileParserConstants.TEMPLATE_FILE_LINES, templateFileLines);
        request.getSession().setAttribute(FileParserConstants.TEMPLATE_FILE_MAX_NR_OF_TOKENS, new Integer(maxNrOfTokens));
        // the stored format of the session's file type that the new format starts from (form id)
        for (Iterator infos = ServerConnection.getInstance().getFileParserSB().getAllFileParserInfos((String)request.getSession().getAttribute(FileParserConstants.FILEFORMAT_TYPE)).iterator(); infos.hasNext();)
        {
          ParsingFileTypeInformationVO info = (ParsingFileTypeInformationVO)infos.next();
          // Ids are compared as strings. If none matches, any format stored earlier under
          // FILE_PARSER_DATA stays in the session.
          if (info.getId().toString().equals(fileFormatTemplateEditForm.getId()))
            request.getSession().setAttribute(FileParserConstants.FILE_PARSER_DATA, info);
        }
        stream.close();
        isr.close();
        din.close();
        log.debug("Finished Reading TemplateFile");
      }
      catch (java.io.FileNotFoundException fnfe)
      {
        log.error("File Not Found :" + fnfe);
        return (mapping.findForward("error"));
      }
      catch (java.io.IOException ioe)
      {
        log.error("IO Exception " + ioe);
        return (mapping.findForward("error"));
      }
      catch (java.lang.Exception ex)
      {
        log.error("Exception" + ex);
        return (mapping.findForward("error"));
      }
      log.debug(user + "Done");
      return (mapping.findForward("Success"));
    }
    // Reached for any action other than the four handled above.
    log.warn(user + "Failed!");
    return mapping.findForward("Display");
  }
}
