/*
 * Lists the stored file formats of one file format type for display, sorted by id or by name when
 * the action asks for it. The type comes from the request when given and is then remembered in the
 * session. Later requests, and the two edit actions, read the type from there. A return page
 * parameter is remembered in, or removed from, the session in the same way. The list goes to the
 * request, and the action forwards to "Display".
 */
package at.ixdavan.genome.web.fileparser.actions;

import at.ixdavan.genome.dbutilities.fileparser.FileParserSB;
import at.ixdavan.genome.marsweb.ServerConnection;
import at.ixdavan.genome.marsweb.utils.ExceptionHandler;
import at.ixdavan.genome.web.utils.GeneralComparator;
import at.ixdavan.genome.web.fileparser.FileParserConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

    /**
    * This Class displays the file format templates list
    */
    public class FileFormatTemplatesAction extends Action
    {
        public ActionForward execute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
        {
            Log log = LogFactory.getLog (this.getClass ());
            String user = "[" + request.getSession().getAttribute(FileParserConstants.USER) + "] ";
            log.debug (user + "Starting");
            String action = request.getParameter("action");
            String returnPage = request.getParameter(FileParserConstants.RETURN_PAGE);
            String type = null;
            
            // A type parameter overrides the remembered type. Without either, type is null and is
            // passed to the bean as it is.
            if(request.getParameter(FileParserConstants.FILEFORMAT_TYPE) != null)
            {
              type = request.getParameter(FileParserConstants.FILEFORMAT_TYPE);
              request.getSession().setAttribute(FileParserConstants.FILEFORMAT_TYPE, type);
            }
            else
            {             
              type = (String)request.getSession().getAttribute(FileParserConstants.FILEFORMAT_TYPE);
            }                 
            

            // "ReturnPageNone" clears the stored return page, any other value replaces it, and an
            // absent parameter leaves it as it was.
            if(returnPage != null)
            {
              if(returnPage.equals(FileParserConstants.RETURN_PAGE_NONE)) 
                request.getSession().removeAttribute(FileParserConstants.FILE_FORMAT_TEMPLATES_RETURN_PAGE);
              else
                request.getSession().setAttribute(FileParserConstants.FILE_FORMAT_TEMPLATES_RETURN_PAGE, returnPage);
            }

            try
            {
                FileParserSB fileParserSB = ServerConnection.getInstance().getFileParserSB();
                if (fileParserSB != null)
                {
                    log.debug (user + "FileParserSB successfully created");
                    Collection fileFormatTemplates = fileParserSB.getAllFileParserInfos(type);
                    // Sorting works on this ArrayList copy; for any other action value, the
                    // collection from the bean is shown in its returned order.
                    List list = new ArrayList(fileFormatTemplates); 

                    if (action != null)
                    {
                        if (action.equalsIgnoreCase(FileParserConstants.FILE_FORMAT_TEMPLATES_ACTION_SORT_BY_ID))
                        {
                            log.info (user + "Performing sort by id");
                            // Sorted using the comparator built for getId with Long values; the
                            // name sort below uses getName with String values.
                            Collections.sort(list, new GeneralComparator("at.ixdavan.genome.dbutilities.fileparser.vo.ParsingFileTypeInformationVO", "getId", "java.lang.Long"));
                            fileFormatTemplates = list;
                        }
                        if (action.equalsIgnoreCase(FileParserConstants.FILE_FORMAT_TEMPLATES_ACTION_SORT_BY_NAME))
                        {
                            log.info (user + "Performing sort by name");
                            Collections.sort(list, new GeneralComparator("at.ixdavan.genome.dbutilities.fileparser.vo.ParsingFileTypeInformationVO", "getName", "java.lang.String"));
                            fileFormatTemplates = list;
                        }
                        
                    }
                    else
                    {
                        log.info (user + "Displaying file format templates");
                    }
                    request.setAttribute(FileParserConstants.FILE_FORMAT_TEMPLATES, fileFormatTemplates);                    
                    log.debug (user + "Done");
                    return mapping.findForward("Display");
                }
                else
                {
                    log.error (user + "FileParserSB is null!");
                } 
            }
            catch(Exception ex)
            {
                  // Failures from the bean or the sort are mapped to a forward by
                  // ExceptionHandler.
                  ExceptionHandler exceptionHandler = new ExceptionHandler(ex);
                  return exceptionHandler.getMapping(mapping, request, log, user);
            }
            // Reached only when the FileParserSB lookup returns null.
            log.warn(user + "Unhandled action!");
            return mapping.findForward("error");
        }
    }
