/*
 * Drives the page for choosing a test statistic on normalized data, keeping one
 * NormalizedDataTestStatForm in the session between requests. advanceToTestStat builds that form
 * from the analysis samples and passes control to updateGroups, which fills the group select box
 * and puts every sample in group 0. updateStat either shows the page again, setting up sample
 * pairs for the paired limma test, or, once the "doit" parameter is present, checks groups and
 * pairs and adds the resulting VO as a step of the current analysis. validateGroups and
 * validatePairs return null when the input passes, and otherwise the input forward with a saved
 * error.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.NormalizedDataTestStatForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.CommonReplicateHandlingVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.NormalizedDataTestStatVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.NormalizedDataVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * NormalizedData test statistics action
 */
public class NormalizedDataTestStatAction
    extends MainRAction
{
  public ActionForward advanceToTestStat(
      ActionMapping actionMapping,
      ActionForm actionForm,
      HttpServletRequest request,
      HttpServletResponse response) throws Exception
  {
    super.checkForValidSession(request);
    Category.getInstance(getClass().getName()).
        info("[NormalizedDataTestStatAction]@advanceToTestStat: ");

    HttpSession session = request.getSession();
    RAnalysis analysis = super.getCurrentAnalysis(session);
    IAnalysisForm vo = analysis.getStep(RAnalysis.KEY_NORMALIZEDDATA);
    NormalizedDataVO n_vo = (NormalizedDataVO) vo;

    String[] the_Samples = n_vo.getSamples();
    // If a replicate handling step exists, its condensed file names replace the normalized
    // samples, so groups are defined over the condensed arrays.
    if (analysis.getStep("REPLICATEHANDLING") != null)
    {
      the_Samples = ArrayUtil.toArray(((CommonReplicateHandlingVO)
                                       analysis.getStep("REPLICATEHANDLING")).getNewFiles());
    }

    String signal = "SIGNAL"; //hard coded

    // Removed here because updateGroups rebuilds it from the new group count.
    session.removeAttribute("availableGroups");

    // A fresh form with two groups, the group definition tab and "PValues.txt" as output file. It
    // must be in the session because updateGroups reads the form from there, not from its
    // actionForm argument.
    NormalizedDataTestStatForm a_form = new NormalizedDataTestStatForm();
    a_form.resetAll(actionMapping, request);
    a_form.setSignal(signal);
    a_form.setFilename("PValues.txt");
    a_form.setSamples(ArrayUtil.toVector(the_Samples));
    a_form.setNrGroups("2");
    a_form.setTab("groupdef");
    session.setAttribute(NormalizedDataTestStatForm.FORM_NAME, a_form);
    session.setAttribute("nrtabs", "4");

    return updateGroups(actionMapping, actionForm, request, response);
  }

  public ActionForward updateGroups(ActionMapping actionMapping,
                                    ActionForm actionForm,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception
  {
    super.checkForValidSession(request);
    HttpSession session = request.getSession();
    Category.getInstance(getClass().getName()).info(
        "[NormalizedDataTestStatAction]@updateGroups");

    NormalizedDataTestStatForm a_form = (NormalizedDataTestStatForm) session
        .getAttribute(NormalizedDataTestStatForm.FORM_NAME);
    Vector samples = a_form.getSamples();

    // A single space in the group count means no number was chosen, so the user goes back with an
    // error.
    if (a_form.getNrGroups().equals(" "))
    {
      super.saveErrors(request, "errors.no.groups.selected");
      return actionMapping.getInputForward();
    }
    int groups = Integer.parseInt(a_form.getNrGroups());

    // build a nice groups list for the select box
    Vector availableGroups = new Vector();
    // With nrGroups "3" the list becomes "0", "1", "2", "skip". These labels are later used by
    // validateGroups as indexes into its counters.
    for (int i = 0; i < groups; i++)
    {
      availableGroups.add(Integer.toString(i));
    }
    availableGroups.add("skip"); //add skip option !!!
    
    // Every sample starts in group 0, with one label per sample in the same order as the files.
    String[] classes = new String[samples.size()];
    for (int i = 0; i < classes.length; i++)
    {
      classes[i] = "0";
    }

    // The labels, group count and files are set after reset, so the form stored in the session
    // carries these values.
    a_form.reset(actionMapping, request);
    a_form.setClasslabels(classes);
    a_form.setNrGroups(Integer.toString(groups));
    a_form.setFiles(samples);
    session.setAttribute(NormalizedDataTestStatForm.FORM_NAME, a_form);
    session.setAttribute("availableGroups", availableGroups);

    return actionMapping.findForward("/analysis/normalizeddata/teststatjsp");
  }

  public ActionForward updateStat(ActionMapping actionMapping,
                                  ActionForm actionForm,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws Exception
  {
    super.checkForValidSession(request);
    HttpSession session = request.getSession();
   
    // The "doit" parameter separates a final submission from a redisplay. Cancel is handled first,
    // before any validation.
    String what = request.getParameter("doit");
    if ((what != null) && (what.equals("Cancel")))
    {
      return cancel(actionMapping, actionForm, request, response);
    }

    NormalizedDataTestStatForm a_form = (NormalizedDataTestStatForm) actionForm;

    // if a tab has been clicked - stay on the input page
    String tab = request.getParameter("tab.x");
    // A clicked image button submits "tab.x" as its x coordinate. The form is stored as submitted
    // and the input page is shown again without any validation.
    if (tab != null)
    {
      tab = a_form.getTab();
      session.setAttribute(NormalizedDataTestStatForm.FORM_NAME, a_form);

      return actionMapping.getInputForward();
    }

    a_form.printInfo();

      a_form.getClasslabels();
      // Group sizes are checked on every submit that is not a tab click. On failure the page
      // reopens on the group definition tab.
      ActionForward error = validateGroups(actionMapping, actionForm,
                                           request, response);

      if (error != null)
      {
        a_form.setTab("groupdef");
        session.setAttribute(NormalizedDataTestStatForm.FORM_NAME, a_form);

        return error;
      }
      
      if ((a_form.getFilename() == null) || (a_form.getFilename().length() == 0))
      {
        super.saveErrors(request, "errors.no.filename");
        return actionMapping.getInputForward();
      }
      
      // check that the numeric fields contain valid numbers
      try
      {
        // If any of the three fields fails to parse as an int, the user goes back with one shared
        // error. Only parsing is checked here, not the range of the values.
        Integer.parseInt(a_form.getTopX());
        Integer.parseInt(a_form.getB());
        Integer.parseInt(a_form.getSamTopX());
        
      }
      catch (Exception ex)
      {
        super.saveErrors(request, "error.submit.numbers");
        return actionMapping.getInputForward();
        
      }
      // Without "doit" the page is shown again. For the paired limma test the non-skipped files
      // are numbered into consecutive pairs.
      if (what == null){
    	 if (a_form.getTeststat().equals("limma.paired")){
    		 
    		 // An odd count cannot form pairs. The test falls back to "limma" and an error is
    		 // saved, but the page is still shown through the same forward.
    		 if (a_form.getNotSkippedFiles().size() % 2 != 0){
    		 	a_form.setTeststat("limma");
                super.saveErrors(request, "error.uneven.number.of.files");
    		 }else {
    			//set the session variables for sending to the new form
                String[] pairs = new String[a_form.getNotSkippedFiles().size()];
                int counter = 0;
                // The counter rises on each even index, so each pair number covers two adjacent
                // files. For 6 files, pairs becomes "1","1","2","2","3","3".
                for (int i = 0; i < pairs.length; i++) {
                  if (i % 2 == 0) {
                    counter++;
                  }
                  pairs[i] = Integer.toString(counter);
                }
                
                Vector availableGroups = new Vector();
                // Offered pair numbers run from 1 to half the file count, for example "1","2","3"
                // for 6 files.
                for (int i = 0; i < pairs.length / 2; i++) {
                  availableGroups.add(Integer.toString(i + 1));
                }

                session.setAttribute("availablePairs", availableGroups);
                a_form.setPair(pairs);
                session.setAttribute("LimmaFormName", NormalizedDataTestStatForm.FORM_NAME);
    		 } 
    	 } else {
    		 // Other tests need no pairs, so a list left over from an earlier paired choice is
    		 // removed.
    		 session.removeAttribute("availablePairs");
    	 }
      
         session.setAttribute(NormalizedDataTestStatForm.FORM_NAME, a_form);
         return actionMapping.findForward("/analysis/normalizeddata/teststatjsp");
      } else {
    	  if (what.equals("Cancel")){
    	  }
    	  
    	//verify pairs
          error = validatePairs(actionMapping, actionForm, request, response);
          if (error != null) {
            a_form.setTab("teststat");
            session.setAttribute(NormalizedDataTestStatForm.FORM_NAME, a_form);
            return error;
          }
    	 
    	  
      	  // The VO is stored under its own key in the analysis and a history line names the test.
      	  // The form is then reset before returning to the analysis page.
      	  NormalizedDataTestStatVO a_vo = a_form.getVO();
      	  RAnalysis analysis = super.getCurrentAnalysis(session);
      	  analysis.addStep(a_vo.getKey(), a_vo);
      	  analysis.getHistory().add("Define differentially expressed genes using " + a_vo.getTeststat() + " test statistics");
      	  session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);

      	  a_form.resetAll(actionMapping, request);
      	  return actionMapping.findForward("/analysis/analysis");
      }
    
  }
  
  /**
   * Labels other than "skip" are expected to parse to an index below the group count, and each
   * group needs at least two samples. With two groups, labels 0,0,1,skip,1 give counters 2,2 and
   * pass. Labels 0,0,1 give 2,1 and fail.
   */
  public ActionForward validateGroups(ActionMapping actionMapping,
                                      ActionForm actionForm,
                                      HttpServletRequest request,
                                      HttpServletResponse response)
  {
    NormalizedDataTestStatForm a_form = (NormalizedDataTestStatForm) actionForm;
    String[] classes = a_form.getClasslabels();

    // This check repeats the one in updateGroups because updateStat calls this method directly
    // with the submitted form.
    if (a_form.getNrGroups().equals(" "))
    {
      super.saveErrors(request, "errors.no.groups.selected");
      return actionMapping.getInputForward();
    }
    // check whether the group sizes are large enough
    int nrGroups = Integer.parseInt(a_form.getNrGroups());
    int[] counters = new int[nrGroups];
    for (int i = 0; i < counters.length; i++)
    {
      counters[i] = 0;
    }

    for (int i = 0; i < classes.length; i++)
    {
      // Samples labelled "skip" count toward no group.
      if (!classes[i].equals("skip")){
    	  int current = counters[Integer.parseInt(classes[i])];
      	  counters[Integer.parseInt(classes[i])]++;
      }
    }
    
    for (int i = 0; i < counters.length; i++)
    {
      if (counters[i] < 2)
      {
        super.saveErrors(request, "errors.to.small.groupsize");
        return actionMapping.getInputForward();
      }
    }
    return null;
  }
  
  
/**
 * Runs its checks only for "limma.paired" and returns null at once for any other test. Pairs and
 * the labels of the non-skipped files are read by the same index, so labels needs at least as many
 * entries as pairs.
 */
public ActionForward validatePairs(
		    ActionMapping actionMapping,
		    ActionForm actionForm,
		    HttpServletRequest request,
		    HttpServletResponse response)
{
	NormalizedDataTestStatForm a_form = (NormalizedDataTestStatForm) actionForm;
	if (a_form.getTeststat().equals("limma.paired")){
		String[] pairs = a_form.getPair();
        String[] labels = a_form.getNotSkippedLabels();
        //check to see if there is a diferent group in each pair
  
        HashMap map = new HashMap();
        HashMap checkGroup = new HashMap();
        for (int i = 0; i < pairs.length; i++) {
        
        	 //check to see if there's a diferent group in each pair (compared against the first entry of the pair)
          if (checkGroup.get(pairs[i]) != null) {
        	  if (((String)checkGroup.get(pairs[i])).equals(labels[i])){
            	 super.saveErrors(request, "error.pair.contain.both.groups");
                 return actionMapping.getInputForward();
        	  }
          } else {
        	  checkGroup.put(pairs[i],labels[i]);
          }
          
          // Counts how many files carry each pair number.
          if (map.get(pairs[i]) == null){
          	map.put(pairs[i], new Integer(1));
          }else {
        	  map.put(pairs[i], new Integer(((Integer)map.get(pairs[i])).intValue() + 1));
          }
        } // end for
        
        //now check the hash map
        Iterator it = map.keySet().iterator();
        // Every pair number must occur exactly twice. A number used once or three times gives an
        // error.
        while (it.hasNext()){
        	if (((Integer)map.get(it.next())).intValue() != 2){
        		super.saveErrors(request, "error.pair.must.have.2");
                return actionMapping.getInputForward();	
        	}
        }// end while
	}// end if
	return null;
}


  public ActionForward cancel(ActionMapping actionMapping,
                              ActionForm actionForm,
                              HttpServletRequest request,
                              HttpServletResponse response) throws Exception
  {
    super.checkForValidSession(request);
    HttpSession session = request.getSession();

    // Dropping the form from the session discards all choices; the analysis itself is not changed.
    session.removeAttribute(NormalizedDataTestStatForm.FORM_NAME);
    return actionMapping.findForward("/analysis/analysis");
  }

  /**
   * Pairs each button message key with the name of the method in this class that it selects.
   * "button.next" opens the page through advanceToTestStat, and "button.updateNorm" submits it
   * through updateStat.
   */
  protected Map getKeyMethodMap()
  {
    Map map = new HashMap();
    map.put("button.updateGroups", "updateGroups");
    map.put("button.cancel", "cancel");
    map.put("button.updateNorm", "updateStat");
    map.put("button.next", "advanceToTestStat");
    return map;
  }
}
