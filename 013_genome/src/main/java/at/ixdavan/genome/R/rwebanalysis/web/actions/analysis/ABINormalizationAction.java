/*
 * Sets up normalization of ABI raw-data files through Struts handlers that share one ABINormForm
 * stored in the session under FORM_NAME. prepareAdd takes a chosen file off the available list and
 * reads its header from the upload directory. It appends the file to the form and the analysis,
 * then shows a picker for its assay columns. defineColumns works on the last appended file, so it
 * must follow prepareAdd: it either records the chosen columns or, on Cancel, removes that file.
 * prepareForAnalysis fixes the save file name, turns the form into a VO and adds it as a step of
 * the current RAnalysis before moving on to replicate handling.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.ABINormForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABIFile;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABINormalizationVO;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ABINormalizationAction extends MainRAction {



    public ActionForward advanceToABINorm(ActionMapping mapping, ActionForm form,
                                                HttpServletRequest request, HttpServletResponse response) throws Exception {
    	super.checkForValidSession(request);
        // Any value of the subaction parameter skips the file check and goes straight to building
        // the analysis step.
        if (request.getParameter("subaction") != null)
            return this.prepareForAnalysis(mapping, form, request, response);

        HttpSession session = request.getSession();
        //Check if any files were selected
        if (((RAnalysis)session.getAttribute(CARMAwebConstants.ANALYSIS_KEY)).getFiles().size() == 0){
            super.saveErrors(request, "error.no.files.selected");
            return mapping.findForward("/analysis/array/files");
        }

        ABINormForm a_form = (ABINormForm) form;
       	return mapping.findForward("/analysis/abi/abinormalization");
        
    }

    public ActionForward prepareAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
    	super.checkForValidSession(request);
    	HttpSession session = request.getSession();
    	// Reads the form from the session rather than the form argument, so changes persist across
    	// the add and define-columns pages.
    	ABINormForm a_form = (ABINormForm) session.getAttribute(ABINormForm.FORM_NAME);
    	
        String file_to_add = a_form.getAddFile();
    	Vector available_files = a_form.getAvailableFiles();
    	Vector new_files = new Vector();
    	
    	// Copies every entry except those equal to the chosen name. The file is taken off the list
    	// before its header is read, so it stays off even if reading fails.
    	for (int i = 0; i < available_files.size(); i++){
    		if (!((String)available_files.get(i)).equals(file_to_add)){
    			new_files.add(available_files.get(i));
    		}
    	}
    	a_form.setAvailableFiles(new_files);
        Category.getInstance(this.getClass()).info("[ABINormalizationAction]@prepareAdd: file to add: "+file_to_add);

    	String path = super.getUploadDirectory(session);
    	
    	ABIFile a_file = new ABIFile();
    	a_file.setFile_name(file_to_add);
    	// An unreadable file, a name rejected by resolveInUploadDirectory, and a file that is not
    	// ABI all lead to the same error and return to the raw-data page.
    	try{
    		a_file.readFileHeader(resolveInUploadDirectory(path,file_to_add));
    		if (!a_file.isABIFile()){
                session.setAttribute(ABINormForm.FORM_NAME, a_form);
                super.saveErrors(request, "error.no.abi.file");
                return mapping.findForward("/analysis/abi/rawdata");
    		}
    	}
    	catch (Exception e){
            session.setAttribute(ABINormForm.FORM_NAME, a_form);
            super.saveErrors(request, "error.no.abi.file");
            return mapping.findForward("/analysis/abi/rawdata");
    	}
    	
    	// The file is appended only after its header passed the ABI check.
    	a_form.getAbiFiles().add(a_file);
    	
    	// One flag per assay name, all false, so the picker starts with no column selected.
    	Boolean[] b = new Boolean[a_file.getAssayNames().size()];
    	for (int i = 0; i < b.length; i++){
    		b[i] = new Boolean(false);
    	}
    	a_form.setColsToAdd(b);
        request.setAttribute("SampleNames", a_file.getSampleNames());
        request.setAttribute("AssayNames", a_file.getAssayNames());    	

        session.setAttribute(ABINormForm.FORM_NAME, a_form);
		RAnalysis analysis = super.getCurrentAnalysis(session);
		// The analysis file list gains the name here, after the header check has passed.
		analysis.getFiles().add(file_to_add);

    	return mapping.findForward("/analysis/abi.definearrays");
    }    

    public ActionForward updateNormalizationPage(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
    	super.checkForValidSession(request);
    	
    	// "Cancel" and "Next" are routed to their handlers; a missing or other value redisplays
    	// the normalization page.
    	String doit = request.getParameter("doit");
    	if (doit == null) doit = "aaaa";
    	if (doit.equals("Cancel")){
    		return this.cancel(mapping,form,request,response);
    	}
    	if (doit.equals("Next")){
    		return this.prepareForAnalysis(mapping,form,request,response);
    	}
    	request.getSession();
    	return mapping.findForward("/analysis/abi/abinormalization");
    }

    public ActionForward prepareForAnalysis(ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request, HttpServletResponse response) throws Exception {
    	super.checkForValidSession(request);
        HttpSession session = request.getSession();
        ABINormForm a_form = (ABINormForm) form;

        String file_name = a_form.getSaveFileName();
        // A missing or empty save name returns the user to the page with an error before any step
        // is added.
        if (file_name == null || file_name.length() < 1){
            super.saveErrors(request, "errors.no.filename");
            return mapping.findForward("/analysis/abi/abinormalization");
        }
        else{
        	// Strips the extension and then appends it once, so "result.txt" and "result" both end
        	// up as "result.txt".
        	file_name = file_name.replaceAll(".txt","");
        	a_form.setSaveFileName(file_name+".txt");
        }
        a_form.printInfo();

        ABINormalizationVO a_vo = a_form.getVO();

        RAnalysis analysis = super.getCurrentAnalysis(session);

        analysis.addStep(a_vo.getKey(), a_vo);
		analysis.getHistory().add("Normalization method selected: "+a_form.getNorm_method());
		analysis.getHistory().add("Exclude genes with a flags value bigger than: "+a_form.getFlagabove());

        session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);

        return mapping.findForward("replicatehandling");

    }
    

    public ActionForward defineColumns(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
    	super.checkForValidSession(request);
		
		String doit = request.getParameter("doit");
		HttpSession session = request.getSession();
		ABINormForm a_form = (ABINormForm) session.getAttribute(ABINormForm.FORM_NAME);
		
		// Cancel drops the file that prepareAdd appended last; "Cancel".equals also copes with a
		// missing parameter.
		if ("Cancel".equals(doit)){
			a_form.getAbiFiles().remove(a_form.getAbiFiles().size()-1);
			return mapping.findForward("/back");
		}
	
		Boolean[] boo = a_form.getColsToAdd();
		boolean one = false;
		// Sets one to true when at least one column flag is checked.
		for (int i = 0; i < boo.length; i++){
			if (boo[i]){one = true;};
			System.out.println(boo[i]);
		}
		
		// With no column chosen, the picker is shown again with the last file's sample and assay
		// names and an error.
		if (!one){
            super.saveErrors(request, "errors.abi.no.assays.selected");
            ABIFile a_file = (ABIFile)a_form.getAbiFiles().lastElement();
            request.setAttribute("SampleNames", a_file.getSampleNames());
            request.setAttribute("AssayNames", a_file.getAssayNames());    
            return mapping.findForward("/analysis/abi.definearrays");
		}
		((ABIFile)a_form.getAbiFiles().lastElement()).setSelectedAssays(a_form.getColsToAdd());
		this.printVector(((ABIFile)a_form.getAbiFiles().lastElement()).getSelectedAssayHeaderNames());
		this.printVector(((ABIFile)a_form.getAbiFiles().get(a_form.getAbiFiles().size()-1)).getSelectedSampleNames());
        session.setAttribute(ABINormForm.FORM_NAME, a_form);

        // The "add" attribute travels with the request to the raw-data page.
        request.setAttribute("add","add");
    	return mapping.findForward("/analysis/abi/rawdata");
    }

    /**
     * Resolves a name against the upload directory and throws IOException for a null name. It also
     * throws when the canonical path does not start with the canonical directory plus a separator.
     */
    private File resolveInUploadDirectory(String path, String fileName) throws IOException {
    	if (fileName == null) {
    		throw new IOException("No file name given");
    	}
    	String base = new File(path, "").getCanonicalPath();
    	// The trailing separator stops a sibling folder such as "uploads2" from matching the
    	// prefix "uploads".
    	if (!base.endsWith(File.separator)) {
    		base = base + File.separator;
    	}
    	File file = new File(path, fileName);
    	// A name like "../x" resolves outside the directory and is rejected here.
    	if (!file.getCanonicalPath().startsWith(base)) {
    		throw new IOException("File is outside the upload directory: " + fileName);
    	}
    	return file;
    }

    /**
     * Prints each element of the vector on its own line to standard output.
     */
    private void printVector(Vector v){
    	for (int i = 0; i < v.size(); i++){
    		System.out.println(v.get(i));
    	}
    }
    
    
    
    public ActionForward cancel(ActionMapping mapping, ActionForm form,
                                                HttpServletRequest request, HttpServletResponse response) throws Exception {
    	super.checkForValidSession(request);
    	return mapping.findForward("/back");
    }

	
    /**
     * Maps each button key to the handler method the dispatch calls; "button.next" enters through
     * advanceToABINorm.
     */
    protected Map getKeyMethodMap() {
        Map map = new HashMap();
        map.put("button.toArrayNorm", "toArrayNorm");
        map.put("button.add","prepareAdd");
        map.put("button.cancel","cancel");
        map.put("button.defineColumns", "defineColumns");
        map.put("button.next","advanceToABINorm");
        map.put("button.updatePage","updateNormalizationPage");
        return map;
    }
}
