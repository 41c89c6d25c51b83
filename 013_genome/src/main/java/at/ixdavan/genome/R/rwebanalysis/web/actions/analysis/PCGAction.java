/*
 * Lets the user collect control-gene entries for uploaded text files and add them to the current
 * analysis. The session attribute "PCGForm" holds a Vector of PCGVO entries across requests.
 * advanceToPCG starts that list empty, and addPCG and removeVO change it. prepareForAnalysis
 * copies each entry into the analysis as a step and then clears the list, while cancel clears it
 * without touching the analysis.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.PCGForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.PCGVO;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Control genes action.
 */
public class PCGAction
    extends MainRAction
{

  public ActionForward advanceToPCG(ActionMapping actionMapping,
                                    ActionForm actionForm,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception
  {
    super.checkForValidSession(request);
    Category.getInstance(getClass().getName()).info("[PCGAction]@advanceToPCG: "); 

    HttpSession session = request.getSession();
    
    //set up the PCG form
    PCGForm fo = new PCGForm();
    fo.setVos(new Vector());
    // Only ".txt" files in the user's upload directory are offered. With none, the user returns to
    // the analysis page with an error and no form is stored.
    Vector files = super.readFilesFromDirectory(super.getUserData(session).getUserDirectory() +
    CARMAwebConstants.UPLOAD_DIRECTORY_NAME,".txt");
    //check to see if there are any txt files loaded
    if (files.size() == 0){
      ActionErrors errors = new ActionErrors();
      errors.add(ActionErrors.GLOBAL_MESSAGE,  new ActionError("errors.no.pcg.files"));
      super.saveErrors(request,errors);
      return actionMapping.findForward("/analysis/analysis");
    }

    session.setAttribute("PCGForm", fo);
    // The file list is kept in the session as "Files" for the page to show.
    session.setAttribute("Files",files);
    
    return actionMapping.findForward("/analysis/pcg");
   }

  public ActionForward removeVO(ActionMapping actionMapping,
                                    ActionForm actionForm,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception
  {
    super.checkForValidSession(request);
	String id = request.getParameter("id");
    Category.getInstance(getClass().getName()).info("[PCGAction]@removeVO: removing VO with the ID:"+id); 

    HttpSession session = request.getSession();
    PCGForm pform = (PCGForm) session.getAttribute("PCGForm");
    Vector vos = pform.getVos();
    // Removes only the first VO whose id equals the "id" parameter; with no match the list stays
    // as it was.
    for (int i = 0; i < vos.size(); i++){
		PCGVO vo = (PCGVO) vos.get(i);
		if(vo.getId().equals(id)){
		  vos.remove(i);
		  break;
		}
    }
    pform.setVos(vos);
    session.setAttribute("PCGForm",pform);
    return actionMapping.findForward("/analysis/pcg");
   }

  public ActionForward addPCG(ActionMapping actionMapping,
                                    ActionForm actionForm,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception
  {
    super.checkForValidSession(request);
	request.getParameter("id");
    Category.getInstance(getClass().getName()).info("[PCGAction]@addPCG: "); 

    HttpSession session = request.getSession();
    // The submitted form becomes the session form. Its current fields are turned into a VO and
    // appended, then reset so the next entry starts blank while the list of entries is kept.
    PCGForm pform = (PCGForm) actionForm;
    pform.addVO(pform.getVO());
    pform.reset(actionMapping,request);
    session.setAttribute("PCGForm",pform);

    return actionMapping.findForward("/analysis/pcg");
   }


  public ActionForward cancel(ActionMapping actionMapping,
                                    ActionForm actionForm,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception
  {
    super.checkForValidSession(request);

    HttpSession session = request.getSession();
    PCGForm pform = (PCGForm) session.getAttribute("PCGForm");
    // Collected entries are discarded and nothing is added to the analysis; the emptied form stays
    // in the session.
    pform.setVos(new Vector());
    pform.reset(actionMapping,request);
    session.setAttribute("PCGForm",pform);

    return actionMapping.findForward("/analysis/analysis");
   }


  public ActionForward prepareForAnalysis(ActionMapping actionMapping,
                                    ActionForm actionForm,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception
  {
    super.checkForValidSession(request);

    HttpSession session = request.getSession();
    PCGForm pform = (PCGForm) session.getAttribute("PCGForm");
    RAnalysis analysis = super.getCurrentAnalysis(session);

    //add each VO to the analysis
    Vector vos = pform.getVos();
    // Each VO is added under its own key. Only one history line, "Control genes", is written,
    // however many entries there are, including none.
    for ( int i= 0; i < vos.size(); i++){
      PCGVO vo = (PCGVO)vos.get(i);
      analysis.addStep(vo.getKey(),vo);
    }	
    // goes back to the analysis protocol page
    pform.setVos(new Vector());
    pform.reset(actionMapping,request);
    session.setAttribute("PCGForm",pform);
	analysis.getHistory().add("Control genes");
    session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);
      
    return actionMapping.findForward("/analysis/analysis");
   }

   /**
    * Pairs each button message key with the name of the method in this class that it selects, for
    * example "button.delete" with removeVO.
    */
   protected Map getKeyMethodMap()
   {
       Map map = new HashMap();
       map.put("button.next", "advanceToPCG");
       map.put("button.add", "addPCG");
       map.put("button.delete", "removeVO");
       map.put("button.analysis", "prepareForAnalysis");
       map.put("button.cancel", "cancel");
       return map;
   }

}
