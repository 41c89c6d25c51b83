package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.NormalizedDataForm;
import at.ixdavan.genome.R.rwebanalysis.web.vos.NormalizedDataVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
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

public class NormalizedDataAction
    extends MainRAction {

    /**
     * Sets the file selection of the data set and reads the first lines of the data set file.
     *
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     *
     * @return forward
     */
    public ActionForward updatePage(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        NormalizedDataForm n_form = (NormalizedDataForm)form;
        String file = n_form.getFile();
        String directory = super.getUploadDirectory(session);
        n_form.setDirectory(directory);

        // The directory listing is rebuilt on every request so the page can show it again after an
        // error.
        request.setAttribute("files",
                             super.readFilesFromDirectory(directory, null));

        //read the first 5 lines of the selected file
        try {
            // The selected file name is resolved against the upload directory.
            File selectedFile = new File(directory, file);
            // Both paths are made canonical before comparing, so a name such as "../other.txt"
            // that resolves outside the directory is rejected.
            if (!isInsideDirectory(new File(directory), selectedFile)) {
                super.saveErrors(request, "error.during.reading");
                return mapping.findForward("/analysis/normdata");
            }
            BufferedReader in = new BufferedReader(new FileReader(selectedFile));
            String line_ = "";

            Vector lines = new Vector();
            // Only the first five lines are read for the preview. A shorter file ends the loop at
            // the first null line.
            for (int i = 0; i < 5; i++) {
                line_ = in.readLine();
                Vector cells_ = new Vector();

                if (line_ == null)
                    break;

                // StringTokenizer does not return empty tokens, so two tabs in a row give no empty
                // cell, and later cells move one column left.
                StringTokenizer tk = new StringTokenizer(line_, "\t");
                while (tk.hasMoreTokens()) {
                    cells_.add(tk.nextToken());
                }
                lines.add(cells_);
            }

            // The first line is taken as the header, with one include flag per column, all false
            // by default. An empty file throws here and ends in the reading error below.
            Boolean[] includes = new Boolean[((Vector)lines.get(0)).size()];
            for (int i = 0; i < includes.length; i++) {
                includes[i] = new Boolean(false);
            }

            //check which sample was selected previously
            includes = super.preSelectForTestFile(includes, (Vector)lines.get(0),
                file);

            in.close();

            n_form.setSelected(includes);
            n_form.setLines(lines);

        } catch (Exception e) {
            e.printStackTrace();
            super.saveErrors(request, "error.during.reading");
            return mapping.findForward("/analysis/normdata");
        }

        // The header must have no duplicate column names. The selection is not stored in the
        // session when this check fails.
        String[] header = n_form.getHeader();
        if (header.length != ArrayUtil.fastUnique(header).length) {
            super.saveErrors(request, "error.no.unique.columns");
            return mapping.findForward("/analysis/normdata");
        }

        session.setAttribute(NormalizedDataForm.NAME, n_form);
        return mapping.findForward("/analysis/normdata");
    }

    /**
     * Reads all the files from the user directory.
     *
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     *
     * @return forward
     */
    public ActionForward readFiles(ActionMapping mapping, ActionForm form,
                                   HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        Vector files = super.readFilesFromDirectory(super.getUploadDirectory(session), null);
        files = super.resortVector(files, "GOanalysis.txt");

        // With no uploaded files, an information message is set and the user is sent back.
        if (files.size() == 0) {
            request.setAttribute("information", "errors.no.files.available");
            return mapping.findForward("/back");
        }

        request.setAttribute("files", files);

        NormalizedDataForm n_form = new NormalizedDataForm();

        n_form.resetAll(mapping, request);
        n_form.setDirectory(super.getUploadDirectory(session));

        session.setAttribute(NormalizedDataForm.NAME, n_form);

        // A new analysis of type normalized data replaces any analysis already in the session, so
        // earlier steps are dropped.
        RAnalysis analysis = new RAnalysis();
        analysis.setType(RAnalysis.TYPE_NORMALIZEDDATA);
        session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);

        return mapping.findForward("/analysis/normdata");
    }

    /**
     * Stores the selected data set in the current analysis and forwards to the replicate handling.
     *
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     *
     * @return forward to the replicate handling
     */
    public ActionForward prepareAnalysis(ActionMapping mapping, ActionForm form,
                                         HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();

        Category.getInstance(this.getClass()).debug("so weit so gut");
        NormalizedDataForm n_form = (NormalizedDataForm)form;

        RAnalysis analysis = super.getCurrentAnalysis(session);

        NormalizedDataVO vo = n_form.getVO();

        //put it into memory
        analysis.addStep(vo.getKey(), vo);

        analysis.getHistory().add("Reading normalized expression values from file: " + n_form.getFile());
        session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);

        // Normalized data always continues to replicate handling.
        return mapping.findForward("replicatehandling");
    }

    /**
     * Forwards to the cancel target.
     *
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     *
     * @return ActionForward
     */
    public ActionForward cancel(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);

        return mapping.findForward("cancel");
    }

    private boolean isInsideDirectory(File base, File candidate) throws IOException {
        String basePath = base.getCanonicalPath();
        // A trailing separator is added so that "/data/up" cannot match "/data/upload2/x".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return candidate.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Both "button.analysis" and "button.next" lead to prepareAnalysis.
     */
    protected Map getKeyMethodMap() {
        Map map = new HashMap();

        map.put("button.select", "updatePage");
        map.put("button.readFile", "readFiles");
        map.put("button.analysis", "prepareAnalysis");
        map.put("button.next", "prepareAnalysis");
        map.put("button.cancel", "cancel");

        return map;
    }
}
