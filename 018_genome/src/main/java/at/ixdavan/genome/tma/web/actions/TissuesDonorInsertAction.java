/*
 * Runs the bulk tissue-donor import page as a Struts action, branching on the "action" request
 * parameter. With no parameter or "display", it puts today's date string and the list of all
 * persons into the session and forwards to "Display". With "submit", it builds a TissueDonorVO
 * from the uploaded CSV, chosen person, date and session user, clears earlier import results from
 * the session, and hands the VO to a TissueDonorService bean. The service's result, or the
 * exception it throws, decides which session attributes are set and which forward is returned. Any
 * other action value returns null.
 */
package at.ixdavan.genome.tma.web.actions;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.TmaServiceFactory;
import at.ixdavan.genome.tma.WebConstants;
import at.ixdavan.genome.tma.WebConstantsGenerated;
import at.ixdavan.genome.tma.ejb.service.TissueDonorService;
import at.ixdavan.genome.tma.ejb.service.TissueDonorServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.TissueDonorVO;
import at.ixdavan.genome.tma.exceptions.FileDataException;
import at.ixdavan.genome.tma.exceptions.FileParserException;
import at.ixdavan.genome.tma.web.forms.TissuesDonorInsertForm;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.utils.date.DateHandler;

import java.util.Collection;
import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TissuesDonorInsertAction extends Action
{
	Log log = LogFactory.getLog(getClass());


	/**
	 * insert new type of file for bulk insertion at once
	 */
	@Override
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
		log.debug("inside TissuesDonorInsertAction::execute");

		// The logged-in user is read from the session here, but only the submit branch uses it, to
		// stamp the new record with the user's ID.
		ExtendedUserVO userVO = (ExtendedUserVO)request.getSession().getAttribute(WebConstantsGenerated.USER);

		//get current action
		String action = ((ServletRequest)request).getParameter("action");
		log.debug("Action: " + action);

		//if current action cannot be determined, assume "display"
		if (action == null)
		{
			action = "display";
			log.debug("No action set! Assuming \"display\"!");
		}

		//if action "display"
		if (action.equals("display"))
		{
			Date today=new Date();
			// The session attribute "date" holds today's date as a string; the parse-error and
			// data-error branches below set it again so the page they forward to shows it as well.
			java.sql.Date sqlToday=new java.sql.Date(today.getTime());
    	    request.getSession().setAttribute("date",DateHandler.toString(sqlToday));
            TmaBusinessInterface tma;
            // The business service is looked up with the JNDI properties held by
            // ConnectionManager; its person list is stored for the display page to offer.
            tma = TmaServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
            Collection persons = tma.findAllPersons();
            request.getSession().setAttribute(WebConstants.DONOR_PERSON_ARRAYLIST,persons);

            return mapping.findForward("Display");
		}
		//insert
		else if(action.equals("submit"))
		{
			log.debug("You hit the submit-button");
			TissuesDonorInsertForm bulkForm = (TissuesDonorInsertForm)form;
			TissueDonorVO bulkVO = new TissueDonorVO();


			bulkVO.setUserid(((UserVO)userVO).getID());
			bulkVO.setPersonID(bulkForm.getPersonID());
			// The form's date string is parsed by DateHandler into the millisecond value that
			// java.sql.Date wraps.
			bulkVO.setDate(new java.sql.Date(DateHandler.parseDate(bulkForm.getDate())));
			bulkVO.setCsv(bulkForm.getCsvfile().getFileData());
			bulkVO.setCsvfilename(bulkForm.getCsvfile().getFileName());

			//insert in DB
            log.debug("ready to deploy...");
			// the result page shows this import alone, not what an earlier one left in the session
			request.getSession().removeAttribute(WebConstants.INSERT_DISPLAY_VECTOR);
			request.getSession().removeAttribute(WebConstants.INSERT_MESSAGE);
			request.getSession().removeAttribute(WebConstants.INSERT_ERROR_VECTOR);
			request.getSession().removeAttribute(WebConstants.INSERT_ERROR_MESSAGE2);

			try{
                TissueDonorService tissueDonorSB=null;
                // A new session bean is created from its home on every submit.
                tissueDonorSB = TissueDonorServiceUtil.getHome().create();
				Vector result = tissueDonorSB.insertTissueDonor(bulkVO);
				log.debug("Insert");
				// The service packs a summary message as the last element of the vector. It is
				// taken off so the stored vector holds only rows to display: a three-element
				// result gives a two-element display vector and the third element as the message.
				// An empty result makes lastElement throw, which the final catch handles.
				String message=result.lastElement().toString();
				log.debug(message);
				result.removeElementAt(result.size()-1);
				request.getSession().setAttribute(WebConstants.INSERT_DISPLAY_VECTOR,result);
				request.getSession().setAttribute(WebConstants.INSERT_MESSAGE,message);
				return mapping.findForward("Insert");
            }catch(FileParserException pe) {
                // A parse failure stores its message under INSERT_ERROR_MESSAGE and goes back to
                // the input page rather than the error list page.
                String message=pe.getMessage();
                log.debug("NO INSERT:"+message);
                request.getSession().setAttribute(WebConstants.INSERT_ERROR_MESSAGE,message);
                    pe.printStackTrace();
                    Date today=new Date();
                java.sql.Date sqlToday=new java.sql.Date(today.getTime());
                request.getSession().setAttribute("date",DateHandler.toString(sqlToday));
                return mapping.findForward("Display");
            }catch(FileDataException be){
				log.debug("NO INSERT");
				// A data failure carries its own error list, split like the success result: the
				// last element becomes the summary message and the rest are stored as the error
				// rows.
				Vector error=be.getErrorList();
				String message=error.lastElement().toString();
				log.debug(message);
				error.removeElementAt(error.size()-1);
	            request.getSession().setAttribute(WebConstants.INSERT_ERROR_VECTOR,error);
	            request.getSession().setAttribute(WebConstants.INSERT_ERROR_MESSAGE2,message);
	            Date today=new Date();
				java.sql.Date sqlToday=new java.sql.Date(today.getTime());
	    	    request.getSession().setAttribute("date",DateHandler.toString(sqlToday));

	            return mapping.findForward("NoInsert");

			}catch(Exception e){
				// Any other failure stores the literal text "Exception" as the message and returns
				// to the input page; unlike the two branches above, it does not reset the "date"
				// attribute.
				log.debug("NO Insert:"+e.getMessage());
				request.getSession().setAttribute(WebConstants.INSERT_ERROR_MESSAGE,"Exception");
				e.printStackTrace();
				return mapping.findForward("Display");
			}
		}
	    else
		{
           log.debug("unknown action: " + action);
           // Returning a null forward tells Struts the response is finished, so an unknown action
           // produces no page from this action.
           return null;
		}
	}
}
