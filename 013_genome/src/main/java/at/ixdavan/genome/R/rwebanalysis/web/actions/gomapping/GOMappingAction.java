package at.ixdavan.genome.R.rwebanalysis.web.actions.gomapping;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.AnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.forms.gomapping.GOMappingForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ArrayNormalizationVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.GOMappingVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for the GO Mapping method <br>
 */
public class GOMappingAction extends MainRAction {

    /**
     * Show the GO file selection page <br>
     * 
     * @param mapping the ActionMapping used to select this instance
     * @param form The FormBean for this request
     * @param response The HTTP response we are creating
     * @param request The HTTP request we are processing
     * @return the global {@link ActionForward} for error or success
     * @throws Exception General exception
     */
    public ActionForward prepareGOFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                       HttpServletResponse response) throws Exception {
        // Each action validates the session before touching it, so a stale session never reaches
        // the form logic.
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
        Category.getInstance(this.getClass()).info(
                                                   "[GOMappingAction]@prepareGOFile");
        // Both the single-file path and the all-file path start at the upload directory, so either
        // mode of readFile has a directory to fall back on.
        Vector files = super.readFilesFromDirectory(super
                                                            .getUploadDirectory(session), null);
        files = super.resortVector(files, "GOanalysis.txt");
        GOMappingForm g_form = new GOMappingForm();
        g_form.resetAll(mapping, request);
        g_form.setAvailableFiles(files);
        g_form.setPath(super.getUploadDirectory(session));
        g_form.setAllPath(super.getUploadDirectory(session));

        session.setAttribute(GOMappingForm.FORM_NAME, g_form);
        return mapping.findForward("/gomapping/gofile");
    }

    /**
     * GOMappingForm -> gomapping/gofile<br>
     * Read in the specified file and show the main dialogue for getting to know the mapping settings<br>
     * 
     * @param mapping the ActionMapping used to select this instance
     * @param form The FormBean for this request
     * @param response The HTTP response we are creating
     * @param request The HTTP request we are processing
     * @return the global {@link ActionForward} for error or success
     * @throws Exception General exception
     */
    public ActionForward readFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
        Category.getInstance(this.getClass()).info(
                                                   "[GOMappingAction]@readFile");
        request.setAttribute("allChips", getAllAffyChips());

        String file = request.getParameter("file");
        if (file == null) {
            file = (String) request.getAttribute("file");
        }
        // The path is looked up in this order: the "path" parameter, then the "path" request
        // attribute, then the "directory" parameter.
        String path = request.getParameter("path");
        if (path == null) {
            path = (String) request.getAttribute("path");
        }
        if (path == null) {
            path = request.getParameter("directory");
        }

        // first call or coming back
        GOMappingForm g_form = null;
        // An "id" parameter means the call comes from rdata: a fresh form is built whose only
        // choice is the requested file, instead of reusing the posted form.
        if (request.getParameter("id") != null) { // from rdata -> prepare
            g_form = new GOMappingForm();
            Vector vect = new Vector();
            vect.add(file);
            g_form.setAvailableFiles(vect);
        } else { // from gofile()-start or gosettings
            g_form = (GOMappingForm) form;
        }

        if (file != null) {
            g_form.setGoFile(file);
        }
        if (path != null) { // possible from prepare-menu or list
            // The path goes to whichever mode is active. Any value other than exactly "FALSE"
            // counts as all-file mode.
            if (g_form.getDoAllFile().equals("FALSE")) {
                g_form.setPath(path);
            } else {
                g_form.setAllPath(path);
            }
        } else {
            if (g_form.getDoAllFile().equals("FALSE")) {
                // A stored path must be longer than one character to be reused. An empty or
                // one-character path falls back to the upload directory.
                if (g_form.getPath() != null && g_form.getPath().length() > 1) {
                    path = g_form.getPath();
                } else {
                    path = super.getUploadDirectory(session);
                }
                g_form.setPath(path);
            } else {
                path = super.getUploadDirectory(session);
                g_form.setAllPath(path);
            }
        }
        
        // The file to read and, in all-file mode, its directory come from the form, so an earlier
        // choice survives when no parameter is sent.
        if (g_form.getDoAllFile().equals("FALSE")) {
            file = g_form.getGoFile();
        } else {
            file = g_form.getAllGoFile();
            path = g_form.getAllPath();
        }

        // This runs after the mode block so that the rdata "directory" parameter wins over any
        // path chosen above. The all-file path is reset to the upload directory.
        if (request.getParameter("id") != null) { // from rdata
            path = request.getParameter("directory");
            g_form.setPath(path);
            g_form.setAllPath(super.getUploadDirectory(session));
        }
        try {
            File goFile = new File(path, file);
            // The file is opened only if isWithin accepts it against the user's directory.
            // Otherwise the selection page is shown with the reading error.
            if (!ArrayNormalizationVO.isWithin(goFile, super.getUserData(session).getUserDirectory())) {
                super.saveErrors(request, "error.during.reading");
                return mapping.findForward("/gomapping/gofile");
            }
            BufferedReader in = new BufferedReader(new FileReader(goFile));
            // Header
            Vector lines = new Vector();
            String line_ = "";

            // At most four lines are read as a preview. A shorter file stops early at end of file.
            for (int i = 0; i < 4; i++) {
                line_ = in.readLine();
                Vector cells_ = new Vector();
                // eof
                if (line_ == null) {
                    break;
                }
                // StringTokenizer treats consecutive tabs as one separator, so empty cells are
                // dropped and later cells move left in the preview.
                StringTokenizer tk = new StringTokenizer(line_, "\t");
                String token_ = "";
                // header
                while (tk.hasMoreTokens()) {
                    token_ = tk.nextToken();
                    cells_.add(token_);
                }
                lines.add(cells_);
            }
            // this is only a look at the file, use only the first line
        	
            Boolean[] includes = new Boolean[((Vector) lines.get(0)).size()];
            for (int i = 0; i < includes.length; i++) {
                includes[i] = new Boolean(false);
            }
            // all done
            in.close();

            // An empty file leaves no lines, so lines.get(0) throws and the catch block reports
            // the reading error.
            g_form.setHeader(setLLAsFirst((Vector) lines.get(0)));
            g_form.setLines(lines);

            GOMappingForm savedForm = g_form;
            session.setAttribute(GOMappingForm.FORM_NAME, g_form);

            return mapping.findForward("/gomapping/gofile");
        } catch (Exception e) {
            e.printStackTrace();
            super.saveErrors(request, "error.during.reading");
            return mapping.findForward("/gomapping/gofile");
        }
    }
    
    
    /**
     * Moves a "locuslink" column (case-insensitive) to the front <br>
     */
    private Vector setLLAsFirst(Vector v)
    {
    	Vector ret = new Vector();
    	for (int i=0; i<v.size(); i++)
    	{
    		String current = (String)v.get(i);
    		if (current.equalsIgnoreCase("locuslink"))
    			ret.add(0,current);
    		else 
    		    ret.add(current);
    	}
    	return ret;
    }

    /**
     * Cancel the GO Mapping and go back to the menu <br>
     * 
     * @param mapping the ActionMapping used to select this instance
     * @param form The FormBean for this request
     * @param response The HTTP response we are creating
     * @param request The HTTP request we are processing
     * @return the global {@link ActionForward} for error or success
     * @throws Exception General exception
     */
    public ActionForward cancel(ActionMapping mapping, ActionForm form,

    HttpServletRequest request, HttpServletResponse response)
                                                             throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
        Category.getInstance(this.getClass()).info("[GOMappingAction]@cancel");
        return mapping.findForward("cancel");
    }

    /**
     * <b>string:subaction</b><br>
     * If the parameter "subaction" is <code>null</code>, the file selection page is shown again for choosing an
     * additional file; otherwise the ontology settings page is shown<br>
     * 
     * GO Mapping ontology selection<br>
     * 
     * @param mapping the ActionMapping used to select this instance
     * @param form The FormBean for this request
     * @param response The HTTP response we are creating
     * @param request The HTTP request we are processing
     * @return the global {@link ActionForward} for error or success
     * @throws Exception General exception
     */
    public ActionForward advanceToGOMapping(ActionMapping mapping,
                                            ActionForm form,

    HttpServletRequest request, HttpServletResponse response)
                                                             throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
        String subaction = request.getParameter("subaction");
        Category.getInstance(this.getClass()).info(
                                                   "[GOMappingAction]@advanceToGOMapping " + subaction);
        GOMappingForm g_form = (GOMappingForm) form;
        g_form.printInfo();
        // With no subaction the user goes back to pick the additional all-file. The form switches
        // to all-file mode and lists files from the all-file path.
        if (subaction == null) {
            g_form.setDoAllFile("TRUE");
            g_form.setAvailableFiles(super.readFilesFromDirectory(g_form.getAllPath(), ""));
            // For the file named GOanalysis.txt, Affymetrix mapping is preselected with a default
            // chip.
            if (g_form.getGoFile().equals("GOanalysis.txt")) {
                g_form.setAffy(true);
                g_form.setAffyChip("hgu133plus2");
            }

            // Both branches preselect the same defaults: the MF ontology, DAG drawing and the
            // not-GO count.
            g_form.setMf(true);
            g_form.setDrawDAG(true);
            g_form.setNrNotGO(true);
            


            session.setAttribute(GOMappingForm.FORM_NAME, g_form);
            // The chip list is set only here, because only this branch renders the file page that
            // shows it.
            request.setAttribute("allChips", getAllAffyChips());
            return mapping.findForward("/gomapping/gofile");
        } else {                
            g_form.setMf(true);
            g_form.setDrawDAG(true);
            g_form.setNrNotGO(true);
            
            session.setAttribute(GOMappingForm.FORM_NAME, g_form);
            return mapping.findForward("/gomapping/gosettings");
        }
    }

    /**
     * Reads in all possible chips stored in text file chips; falls back to a fixed list if the file cannot be read <br>
     * 
     * @return Vector(string)
     */
    private Vector getAllAffyChips() {
        try {
            // Each line of chips.txt is one chip name, and blank lines are kept. An existing but
            // empty file returns an empty list, not the fallback.
            String directory = CARMAwebConstants.PATH_TO_WEBAPP + "/WEB-INF/classes";
            BufferedReader in = new BufferedReader(new FileReader(new File(
                                                                           directory, "chips.txt")));
            Vector lines = new Vector();
            String line_ = "";
            while (true) {
                line_ = in.readLine();
                if (line_ == null) {
                    break;
                }
                lines.add(line_);
            }
            in.close();
            return lines;
        } catch (Exception e) {
            // Any failure to open or read chips.txt falls back to these four chip names.
            Vector all = new Vector();
            all.add("hgu133plus2");
            all.add("hgu95av2");
            all.add("hgfocus");
            all.add("hgu133a");
            return all;
        }
    }
    
    /**
     * User wants to skip the whole go file session <br>
     * 
     * @param mapping the ActionMapping used to select this instance
     * @param form The FormBean for this request
     * @param response The HTTP response we are creating
     * @param request The HTTP request we are processing
     * @return the global {@link ActionForward} for error or success
     * @throws Exception General exception
     */
    public ActionForward skipAllFile(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        Category.getInstance(this.getClass()).info(
                                                   "[GOMappingAction]@skipAllFile");

        GOMappingForm g_form = (GOMappingForm) form;
        // Skipping clears the all-file and the Affymetrix flag, so the settings page runs with the
        // single file only.
        g_form.setAllGoFile("");
        g_form.setAffy(false);
        g_form.printInfo();
        session.setAttribute(GOMappingForm.FORM_NAME, g_form);

        return mapping.findForward("/gomapping/gosettings");
    }

    
    /**
     * Back to chip file selection <br>
     * 
     * @param mapping the ActionMapping used to select this instance
     * @param form The FormBean for this request
     * @param response The HTTP response we are creating
     * @param request The HTTP request we are processing
     * @return the global {@link ActionForward} for error or success
     * @throws Exception General exception
     */
    public ActionForward back(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
    
        Category.getInstance(this.getClass()).info("[GOMappingAction]@back");
        GOMappingForm g_form = (GOMappingForm) form;
        // Going back resets the form to single-file mode and drops the all-file, its Affymetrix
        // flag and its LocusLink column choice.
        g_form.setAllGoFile("");
        g_form.setAffy(false);
        
        g_form.setDoAllFile("FALSE");
        g_form.setAllLlColumn("");
        g_form.printInfo();
        String path = g_form.getPath();
        System.out.println("The path: (back): " + path);
        String file = g_form.getGoFile();
        
        // The file list and the preview are rebuilt from the single-file path and file stored in
        // the form.
        g_form.setAvailableFiles(super.readFilesFromDirectory(g_form.getPath(), ".txt"));
        try {
            File goFile = new File(path, file);
            if (!ArrayNormalizationVO.isWithin(goFile, super.getUserData(session).getUserDirectory())) {
                super.saveErrors(request, "error.during.reading");
                return mapping.findForward("/gomapping/gofile");
            }
            BufferedReader in = new BufferedReader(new FileReader(goFile));
            // Header
            Vector lines = new Vector();
            String line_ = "";

            for (int i = 0; i < 4; i++) {
                line_ = in.readLine();
                Vector cells_ = new Vector();
                // eof
                if (line_ == null) {
                    break;
                }
                StringTokenizer tk = new StringTokenizer(line_, "\t");
                String token_ = "";
                // header
                while (tk.hasMoreTokens()) {
                    token_ = tk.nextToken();
                    cells_.add(token_);
                }
                lines.add(cells_);
            }
            Boolean[] includes = new Boolean[((Vector) lines.get(0)).size()];
            for (int i = 0; i < includes.length; i++) {
                includes[i] = new Boolean(false);
            }
            // all done
            in.close();
            
            
            // this is only a look at the file, use only the first line
            g_form.setHeader((Vector) lines.get(0));
            // Unlike readFile, the header keeps the file's column order here, because setLLAsFirst
            // is not applied.
            g_form.setLines(lines);

            session.setAttribute(GOMappingForm.FORM_NAME, g_form);

            return mapping.findForward("/gomapping/gofile");
        } catch (Exception e) {
            e.printStackTrace();
            super.saveErrors(request, "error.during.reading");
            return mapping.findForward("/gomapping/gofile");
        }


    }

    /**
     * Prepare the given information and start the analysis if applicable. The subaction will be "go" for the GO file analysis <br>
     * 
     * @param mapping the ActionMapping used to select this instance
     * @param form The FormBean for this request
     * @param response The HTTP response we are creating
     * @param request The HTTP request we are processing
     * @return the global {@link ActionForward} for error or success
     * @throws Exception General exception
     */
    public ActionForward prepareAnalysis(ActionMapping mapping,

    ActionForm form,

    HttpServletRequest request, HttpServletResponse response)
                                                             throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        Category.getInstance(this.getClass()).info(
                                                   "[GOMappingAction]@prepareAnalysis");
        GOMappingForm g_form = (GOMappingForm) form;
        g_form.printInfo();
        // Numeric fields are checked before the ontology choice, so a form with both problems
        // reports only the numeric error.
        if (!g_form.numbersOK()) {
            super.saveErrors(request, "errors.not.numerical.values");
            return mapping.findForward("/gomapping/gosettings");
        }
        // At least one of BP, CC or MF must be selected. The non-short-circuit & still evaluates
        // all three getters.
        if (!g_form.isBp() & !g_form.isCc() & !g_form.isMf()) {
            super.saveErrors(request, "errors.gomapping.no.ontology");
            return mapping.findForward("/gomapping/gosettings");            
        }
        
         
        // The analysis holds a single GO step built from the form and is stored in the session for
        // the "/analysis" forward to pick up.
        GOMappingVO vo = g_form.getVO();
        RAnalysis analysis = new RAnalysis();
        analysis.setSubmenu("menu.gomapping.title");
        analysis.setType(GOMappingVO.GOANALYSIS_TYPE);
        analysis.addStep(vo.getType(), vo);
        analysis.getHistory().add("GO analysis");
        session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);
        
        // set name and description
        String analysisName = g_form.getAnalysisName();
        String descr = g_form.getDescription();
        // initialize AnalysisForm
        AnalysisForm a_form = new AnalysisForm();
        a_form.setReduceVerbosity(g_form.isReduceVerbosity());
        a_form.setSaveRImage(g_form.isSaveRImage());
        a_form.setAnalysisName(analysisName);
        a_form.setDescription(descr);
        
        // transfer to AnalysisForm
        request.setAttribute("AnalysisForm", a_form);
        // The "go" subaction tells the analysis step that this is a GO file analysis.
        request.setAttribute("subaction", "go");
        // The analysis name is passed on only when it is non-empty.
        if (a_form.getAnalysisName() != null && a_form.getAnalysisName().length() > 0) {
            request.setAttribute("analysisname", a_form.getAnalysisName());
        }
        return mapping.findForward("/analysis");
    }

    /**
     * Maps the message keys of the submit buttons to the method each one dispatches to.
     */
    protected Map getKeyMethodMap() {
        Map map = new HashMap();
        map.put("button.prepare", "prepareGOFile");
        map.put("button.readFile", "readFile");
        map.put("button.start", "prepareAnalysis");
        map.put("button.cancel", "cancel");
        map.put("button.defineColumns", "defineColumns");
        map.put("button.next", "advanceToGOMapping");
        map.put("button.updatePage", "updateNormalizationPage");
        map.put("button.skip", "skipAllFile");
        map.put("button.back", "back");
        return map;
    }
}
