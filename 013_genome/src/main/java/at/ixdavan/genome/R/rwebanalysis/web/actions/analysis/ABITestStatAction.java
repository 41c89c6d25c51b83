/*
 * Runs the Struts steps that set up and save a test-statistic step for the ABI data of the current
 * analysis. advanceToABITestStat builds a fresh ABITestStatForm from the analysis's
 * replicate-handling or normalization step and stores it in the session. It then hands off to
 * updateGroups, which reads that session form back and sizes the group choices. updateStat handles
 * each later submit: tab switches, group and number validation, pairing of samples for a paired
 * test, and finally adding the VO as an analysis step. The session holds the form and the
 * "availableGroups" and "availablePairs" option lists between requests.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.ABITestStatForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABIFile;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABINormalizationVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABITestStatVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.CommonReplicateHandlingVO;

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

public class ABITestStatAction extends MainRAction
{
  /**
   * Entry point for this step: collects the selected assays and samples, fills a new form with
   * defaults and ends in updateGroups. The form passed in is not used; the new form is stored in
   * the session instead.
   */
  public ActionForward advanceToABITestStat(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws Exception
  {
    super.checkForValidSession(request);
    Category.getInstance(this.getClass()).info(
        "[ABITestStatAction]@advanceToABITestStat: ");

    HttpSession session = request.getSession();
    Vector files = super.getCurrentAnalysis(
            session).getFiles();
      
    Category.getInstance(this.getClass()).debug(
        "[ABITestStatAction]@advanceToABITestStat: the size of files:" +
        files.size());
    
    // With no files in the analysis there is nothing to test, so the user is sent back to the file
    // selection page.
    if (files.size() == 0)
    {
      Category.getInstance(this.getClass()).debug(
        "[ABITestStatAction]@advanceToABITestStat: error, no files...");
      super.saveErrors(request, "error.no.files.selected");
        return mapping.findForward("/analysis/abi/files");    
    }
    
    RAnalysis analysis = super.getCurrentAnalysis(session);
    Vector SelectedAssays = new Vector();
    Vector SelectedSamples = new Vector();
    
    // Default signal column, used when there is a replicate-handling step or no normalization step
    // to take one from.
    String signal = "SIGNAL";
    // A replicate-handling step wins over normalization: its merged file names become the assays,
    // and the samples list stays empty.
    if(analysis.getStep("REPLICATEHANDLING") != null)
    {
        SelectedAssays = ((CommonReplicateHandlingVO)analysis.getStep(  "REPLICATEHANDLING")).getNewFiles();
    }
    else
    {
        IAnalysisForm vo = analysis.getStep(RAnalysis.KEY_NORMALIZATION);
        if(vo != null)
        {
            ABINormalizationVO a_vo = (ABINormalizationVO) vo;
            signal = a_vo.getSignal();
            
            for(int i = 0; i < a_vo.getAbiFiles().size(); i++)
            {
                ABIFile a_file =(ABIFile) a_vo.getAbiFiles().get(i);
                
                Vector assayHeaderNames = a_file.getSelectedAssayHeaderNames();
                Vector sampleNames = a_file.getSelectedSampleNames();
              
                for(int j = 0; j < assayHeaderNames.size(); j++)
                {
                    // Sample names are only collected when they line up one-to-one with the assay
                    // headers, so for a file whose lists differ, its assays are added without
                    // samples.
                    if((sampleNames != null) && (sampleNames.size() == assayHeaderNames.size()))
                        SelectedSamples.add(sampleNames.get(j));
                    
                    // Strips the "_ASSAY_NAME" suffix so the assay list holds bare names, e.g.
                    // "A1_ASSAY_NAME" becomes "A1".
                    SelectedAssays.add(((String)assayHeaderNames.get(j)).replaceAll("_ASSAY_NAME",""));
                }
            }
        }
    }
    // Both branches can leave the list empty (no selected headers, or neither step present), which
    // is reported the same way as having no files.
    if(SelectedAssays.size() == 0)
    {
          super.saveErrors(request, "error.no.files.selected");
          return mapping.findForward("/analysis/abi/files");
    }
    // Drops the group options of an earlier run; updateGroups rebuilds them.
    session.removeAttribute("availableGroups");
    
    ABITestStatForm a_form = new ABITestStatForm();
    
    
    a_form.resetAll(mapping, request);

    a_form.setSignal(signal);
    a_form.setFilename("PValues.txt");
    a_form.setAssays(SelectedAssays);
    a_form.setSamples(SelectedSamples);
    
    a_form.setFiles(files);
    
    // Two groups by default; updateGroups checks this against the number of assays.
    a_form.setNrGroups("2");
    session.setAttribute(ABITestStatForm.FORM_NAME, a_form);
    
    session.setAttribute("nrtabs","4");
    
    // Must run after the form is put in the session, because updateGroups reads the form from
    // there rather than from its argument.
    return updateGroups(mapping, form, request, response);     
  }


  /**
   * Rebuilds the group options and puts every assay in group 0, based on the session form's group
   * count. For example, 2 groups and 5 assays give options "0","1","skip" and labels
   * "0","0","0","0","0".
   */
  public ActionForward updateGroups(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws Exception
  {
        super.checkForValidSession(request);
    HttpSession session = request.getSession();
    Category.getInstance(this.getClass()).info(
        "[ABITestStatAction]@updateGroups");
          
    ABITestStatForm a_form = (ABITestStatForm) session.getAttribute(ABITestStatForm.FORM_NAME);
    
    Vector assays = a_form.getAssays();
    
    // A single space marks "no choice"; any other non-numeric text makes the parseInt below throw
    // NumberFormatException.
    if(a_form.getNrGroups().equals(" "))
    {
      super.saveErrors(request, "errors.no.groups.selected");
      return  mapping.getInputForward();
    }  
    
    int groups = Integer.parseInt(a_form.getNrGroups());
    // There cannot be more groups than assays, and at least one is needed.
    if(groups < 1 || groups > assays.size())
    {
      super.saveErrors(request, "errors.no.groups.selected");
      return  mapping.getInputForward();
    }
    Vector availableGroups = new Vector();
    for(int i = 0; i < groups; i++)
      availableGroups.add(Integer.toString(i));
    // "skip" lets the user leave an assay out of every group.
    availableGroups.add("skip");
    
    String[] classes = new String[assays.size()];
    for(int i = 0; i < classes.length; i++)
      classes[i] = "0";
    
    // The reset comes before the setters so the fresh labels and group count are not wiped by it.
    a_form.reset(mapping,request);
    a_form.setClasslabels(classes);
    a_form.setNrGroups(Integer.toString(groups));
    // The form's file list is replaced by the assay names, so later code sees one entry per assay
    // rather than the analysis files.
    a_form.setFiles(assays);
   
    
    session.setAttribute(ABITestStatForm.FORM_NAME, a_form);
   
    session.setAttribute("availableGroups", availableGroups);
    return mapping.findForward("/analysis/abi/abiteststat");    
  }
  
  /**
   * Handles every submit of the test-statistic page. A tab click only switches tabs. A submit
   * without a "doit" value is a refresh that may prepare pairs. A submit with "doit" validates the
   * pairs and saves the step.
   */
  public ActionForward updateStat(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws Exception
  {
         super.checkForValidSession(request);
    HttpSession session = request.getSession();
      
    String what = (String) request.getParameter("doit");
    if(what != null && what.equals("Cancel"))
    {
      return this.cancel(mapping, form, request, response);
    }
       
    ABITestStatForm a_form = (ABITestStatForm)  form;
        
    
    // An image-button tab sends "tab.x"; in that case nothing is validated, only the visible tab
    // changes.
    boolean fromTab = (request.getParameter("tab.x") != null);
        
    String tab = request.getParameter("tab");  
    
    if(fromTab)
    {
      if(!a_form.getTab().equals(tab))
        a_form.setTab(tab);
      session.setAttribute(ABITestStatForm.FORM_NAME, a_form);
      return mapping.getInputForward();
    }

    a_form.printInfo();
    String[] classes = a_form.getClasslabels();
    
    // Group errors switch the page to the "groupdef" tab so the user lands where the fault can be
    // corrected.
    ActionForward error = this.validateGroups(mapping, form, request, response);
    if(error != null)
    {
      a_form.setTab("groupdef");
      session.setAttribute(ABITestStatForm.FORM_NAME,a_form);
      return error;  
    }

    if(a_form.getFilename() == null || a_form.getFilename().length() == 0)
    {
      super.saveErrors(request, "errors.no.filename");
      return  mapping.getInputForward();
    }
    
    // Only checks that the three values parse as integers; the parsed values are discarded.
    try
    {
      Integer.parseInt(a_form.getTopX());
      Integer.parseInt(a_form.getB());
      Integer.parseInt(a_form.getSamTopX());
    }
    catch (Exception e)
    {
      super.saveErrors(request, "error.submit.numbers");
      return  mapping.getInputForward();
    }    
    
    
    
    // No "doit" value means a refresh: the page is redisplayed and, for a paired test, pairs are
    // pre-assigned.
    if(what == null)
    {
      if(a_form.getTeststat().equals("limma.paired"))
      {
        // Pairing needs an even number of non-skipped files; otherwise the test falls back to
        // plain "limma" and an error is shown.
        if(a_form.getNotSkippedFiles().size() % 2 != 0)
        {
          a_form.setTeststat("limma");
          super.saveErrors(request, "error.uneven.number.of.files");
        }
        else
        {
          // Numbers neighbours as pairs starting from 1. For 4 files, pairs become "1","1","2","2"
          // and the pair options "1","2".
          String[] pairs = new String[a_form.getNotSkippedFiles().size()];
          int counter = 0;
          for(int i = 0; i < pairs.length; i++)
          {
            if(i % 2 == 0)
              counter++;
            pairs[i] = Integer.toString(counter);
          }
          Vector availableGroups = new Vector();
          for(int i = 0; i < pairs.length/2; i++)
            availableGroups.add(Integer.toString(i+1));
          session.setAttribute("availablePairs", availableGroups);
          a_form.setPair(pairs);
          session.setAttribute("LimmaFormName", ABITestStatForm.FORM_NAME);
        }
      }
      else
        session.removeAttribute("availablePairs");
      
      
      
      session.setAttribute(ABITestStatForm.FORM_NAME,a_form);  
      return mapping.findForward("/analysis/abi/abiteststat"); 
    }
    
    if(what.equals("Cancel")) {}
    
    // Reached only when "doit" is set; pair errors show the "teststat" tab.
    error = this.validatePairs(mapping, form, request, response);
    if(error != null)
    {
      a_form.setTab("teststat");
      session.setAttribute(ABITestStatForm.FORM_NAME,a_form);
      return error;  
    }    
    
    ABITestStatVO a_vo = a_form.getVO();    
    
    RAnalysis analysis = super.getCurrentAnalysis(session);
    // The VO is stored under its own key, and a history line names the chosen statistic.
    analysis.addStep(a_vo.getKey(),a_vo);
    analysis.getHistory().add("Define differentially expressed genes using " + a_vo.getTeststat() + " test statistics");
    session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis); 
    
    // Clears the form after the VO has been taken from it, so the next use starts empty.
    a_form.resetAll(mapping, request);
    
    return mapping.findForward("/analysis/analysis");    
  } 
  
  
  /**
   * Removes the form from the session so that a later visit starts fresh, then returns to the
   * analysis page.
   */
  public ActionForward cancel(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) throws Exception 
  {
          super.checkForValidSession(request);
	    Category.getInstance(this.getClass()).info(
	        "[ABITestStatAction]@cancel: going back to the analysis page...");
	    HttpSession session = request.getSession();
      session.removeAttribute(ABITestStatForm.FORM_NAME);
	    return mapping.findForward("/analysis/analysis");    
  } 
  
  /**
   * Returns null when the grouping is valid, otherwise the input forward with an error saved. Each
   * non-"skip" label must be a group index in range, and every group needs at least two members.
   * For 2 groups, labels "0","0","1","skip","1" give counts 2,2 and pass; "0","0","1","skip" give
   * 2,1 and fail.
   */
  public ActionForward validateGroups(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) 
  {
    ABITestStatForm a_form = (ABITestStatForm) form;
    String[] classes = a_form.getClasslabels();
    
    if(a_form.getNrGroups().equals(" "))
    {
      super.saveErrors(request, "errors.no.groups.selected");
      return  mapping.getInputForward();
    }
    
    int nrGroups = Integer.parseInt(a_form.getNrGroups());
    if(nrGroups < 1 || nrGroups > classes.length)
    {
      super.saveErrors(request, "errors.no.groups.selected");
      return  mapping.getInputForward();
    }
    
    int[] counters = new int[nrGroups];
    for(int i = 0; i < counters.length; i++)
      counters[i] = 0;
    
    for(int i = 0; i < classes.length; i++)
    {
      if(!classes[i].equals("skip"))
      {
        // A label that is neither "skip" nor a number makes parseInt throw NumberFormatException.
        int group = Integer.parseInt(classes[i]);
        if(group < 0 || group >= counters.length)
        {
          super.saveErrors(request, "errors.no.groups.selected");
          return  mapping.getInputForward();
        }
        counters[group]++;
      }
    }
    
    for(int i = 0; i < counters.length; i++)
    {
      if(counters[i] < 2)
      {
        super.saveErrors(request, "errors.to.small.groupsize");
        return  mapping.getInputForward();
      }
    }
    return null;
  }
  
  /**
   * Only checks a "limma.paired" test; any other statistic passes with null. Each pair id must
   * occur exactly twice, and its two members must carry different group labels.
   */
  public ActionForward validatePairs(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) 
  {
    ABITestStatForm a_form = (ABITestStatForm) form;
    
    if(a_form.getTeststat().equals("limma.paired"))
    {
      
      String[] pairs = a_form.getPair();
      String[] labels = a_form.getNotSkippedLabels();
      if(pairs == null || labels == null || pairs.length != labels.length)
      {
        super.saveErrors(request, "error.pair.must.have.2");
        return  mapping.getInputForward();
      }
     
      // map counts how often each pair id occurs; checkGroup remembers the label of the first
      // member seen for each pair.
      HashMap map = new HashMap();
      HashMap checkGroup = new HashMap();
      
      for(int i = 0; i < pairs.length; i++)
      {
        // A second member with the same label as the first means both samples of the pair are in
        // one group. For example, pairs "1","1" with labels "0","0" fail here, while labels
        // "0","1" pass.
        if(checkGroup.get(pairs[i]) != null)
        {
          if( ((String)checkGroup.get(pairs[i])).equals(labels[i]))
          {
            super.saveErrors(request, "error.pair.contain.both.groups");
            return  mapping.getInputForward();
          }
            
        } else
        {
          checkGroup.put(pairs[i],labels[i]);
        }
        
        if(map.get(pairs[i]) == null)
          map.put(pairs[i],new Integer(1));
        else
          map.put(pairs[i],new Integer(((Integer)map.get(pairs[i])).intValue() + 1));
      }
      
      // A pair id seen once or more than twice fails the count check, even if the labels differed.
      Iterator it = map.keySet().iterator();
      while(it.hasNext())
      {
        if(((Integer)map.get(it.next())).intValue() != 2)
        {
          super.saveErrors(request, "error.pair.must.have.2");
          return  mapping.getInputForward();
        }
      }
    }
    
    return null;
  }  
  
  /**
   * Pairs each button message key with the method of this class that handles it;
   * "button.updateNorm" is the key that leads to updateStat.
   */
  protected Map getKeyMethodMap() 
  {
    Map map = new HashMap();
    
    map.put("button.updateGroups", "updateGroups");
    map.put("button.cancel", "cancel");
    map.put("button.updateNorm", "updateStat");
    map.put("button.next", "advanceToABITestStat");
    return map;
  }
    
  
   
}
