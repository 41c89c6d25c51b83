/*
 * Lets a user pick which files from their upload directory go into a new microarray analysis,
 * through Struts dispatch methods. The affyFiles, abiFiles and arrayFiles methods each store an
 * analysis kind in the session attribute TYPE, put a fresh RAnalysis under ANALYSIS_KEY and offer
 * the matching files. addFile and removeFile then edit that analysis's file list and rebuild the
 * offered list as the directory's files minus those already chosen, so one of the listing methods
 * must run first in the same session. getKeyMethodMap ties each button's message key to the method
 * that handles it.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.ABINormForm;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.ArrayNormForm;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class AnalysisDispatchAction extends MainRAction {

    public ActionForward affyFiles(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                   HttpServletResponse response) throws Exception {
        // Every handler here begins with this session check before it reads user data from the
        // session.
        super.checkForValidSession(request);
        // addFile and removeFile later read this TYPE value to choose the file filter;
        // "affymetrix" selects the ".CEL" ending.
        request.getSession().setAttribute("TYPE", "affymetrix");
        super.getUserData(request.getSession()).getUsername();
        String path = super.getUserData(request.getSession()).getUserDirectory() + "/" + CARMAwebConstants.UPLOAD_DIRECTORY_NAME;
        Category.getInstance(this.getClass()).info("[AnalysisDispatchAction]@affyFiles: searching in directory: " + path);

        // Only names with the ".CEL" ending come back for this kind; an empty result sends the
        // user back with the information key instead of opening the file page.
        Vector files = super.readFilesFromDirectory(path, ".CEL");
        Category.getInstance(this.getClass()).info("The size of the file vector: " + files.size());
        if (files.size() == 0) { // no files at the beginning...
            request.setAttribute("information", "analysis.no.affyfiles");
            return mapping.findForward("/back");
        }

        // writing information to the form...
        ((DynaActionForm) form).set("availableFiles", files);
        request.setAttribute("AnalysisFiles",  form);

        RAnalysis analysis = new RAnalysis();
        analysis.setType(RAnalysis.TYPE_AFFYMETRIX);
        // This replaces whatever analysis the session held, so starting a listing discards any
        // files chosen before.
        request.getSession().setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);

        // The page shows the add control when this attribute is present; it is set here because at
        // least one file is available.
        request.setAttribute("add", "add");

        return mapping.findForward("/analysis/analysisFiles");
    }


    /**
     * Unlike the other two listings, this one hands its files to an ABINormForm kept in the
     * session and forwards to the ABI raw data page instead of the shared file page.
     */
    public ActionForward abiFiles(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        HttpSession session = request.getSession();
        session.setAttribute("TYPE", "abi");
        super.getUserData(session).getUsername();
        String path = super.getUserData(session).getUserDirectory() + "/" + CARMAwebConstants.UPLOAD_DIRECTORY_NAME;
        Category.getInstance(this.getClass()).info("[AnalysisDispatchAction]@abiFiles: searching in directory: " + path);

        // No ending is passed, so every file is read and the loop below drops the CEL files.
        Vector files = super.readFilesFromDirectory(path, null);
        Vector new_files = new Vector();
        for (int i = 0; i < files.size(); i++) {
            // The test runs on the lowercased name and checks only the last three letters, so
            // "x.CEL", "x.cel" and also a name like "parcel" are all left out.
            if (!((String) files.get(i)).toLowerCase().endsWith("cel")) {
                new_files.add(files.get(i));
            }
        }
        System.out.println("The size of the file vector: " + files.size());
        // The check uses the filtered list, so a directory that holds only CEL files counts as
        // empty here.
        if (new_files.size() == 0) {    // no files at the beginning...
            request.setAttribute("information", "analysis.no.arrayfiles");
            return mapping.findForward("/back");
        }

        RAnalysis analysis = new RAnalysis();
        analysis.setType(RAnalysis.TYPE_ABI);
        session.setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);

        request.setAttribute("add", "add");
        ABINormForm a_form = new ABINormForm();
        // Index 0 exists because the empty case returned above; the first remaining file becomes
        // the preselected choice.
        a_form.setAddFile((String) new_files.get(0));
        a_form.setAvailableFiles(new_files);
        session.setAttribute("ABINormForm", a_form);

        return mapping.findForward("/analysis/abi/rawdata");
    }

    public ActionForward arrayFiles(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);

        Enumeration e = request.getAttributeNames();
        while (e.hasMoreElements()) {
            System.out.println("Request keys: " + e.nextElement());
        }

        request.getSession().setAttribute("TYPE", "twocolor");
        super.getUserData(request.getSession()).getUsername();
        String path = super.getUserData(request.getSession()).getUserDirectory() + "/" + CARMAwebConstants.UPLOAD_DIRECTORY_NAME;
        Category.getInstance(this.getClass()).info("[AnalysisDispatchAction]@arrayFiles: searching in directory: " + path);

        Vector files = super.readFilesFromDirectory(path, null);
        Vector new_files = new Vector();
        for (int i = 0; i < files.size(); i++) {
            if (!((String) files.get(i)).toLowerCase().endsWith("cel")) {
                new_files.add(files.get(i));
            }
        }
        // resortVector runs twice, first with Nr026005.gpr and then with Nr026004.gpr; addFile
        // repeats the same two calls in the same order for two-color analyses.
        new_files = super.resortVector(new_files, "Nr026005.gpr");
        new_files = super.resortVector(new_files, "Nr026004.gpr");
        System.out.println("The size of the file vector: " + files.size());
        if (new_files.size() == 0) {    // no files at the beginning...
            request.setAttribute("information", "analysis.no.arrayfiles");
            return mapping.findForward("/back");
        }

        // writing information to the form...
        ((DynaActionForm) form).set("availableFiles", new_files);
        request.setAttribute("AnalysisFiles",  form);

        RAnalysis analysis = new RAnalysis();
        analysis.setType(RAnalysis.TYPE_TWOCOLOR);
        request.getSession().setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);
        request.setAttribute("add", "add");

        ArrayNormForm a_form = new ArrayNormForm();
        request.getSession().setAttribute("ArrayNormForm", a_form);

        return mapping.findForward("/analysis/analysisFiles");
    }


    /**
     * The file to drop comes from the "file" request parameter; without it the analysis is left
     * unchanged and the file page is shown again.
     */
    public ActionForward removeFile (ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        String username =  super.getUserData(request.getSession()).getUsername();
        // The analysis and TYPE must already be in the session from a listing method; if TYPE is
        // missing, the equals calls below throw a NullPointerException.
        RAnalysis analysis = (RAnalysis) request.getSession().getAttribute(CARMAwebConstants.ANALYSIS_KEY);
        HttpSession session = request.getSession();
        String analysis_type = (String) session.getAttribute("TYPE");

        String file = request.getParameter("file");
        if (file != null) { // something has been removed
            Vector newFiles = new Vector();
            Vector theFiles = analysis.getFiles();
            // Every entry equal to the parameter is dropped, so a name that was added twice
            // disappears in one removal.
            for (int i = 0; i < theFiles.size(); i++) {
                if (!((String) theFiles.get(i)).equals(file)) {
                    newFiles.add(theFiles.get(i));
                }
            }
            analysis.setFiles(newFiles);

            // now read the available files and thus update the ones we still can add....
            String ending = null;
            if (analysis_type.equals("affymetrix")) {
                ending = ".CEL";
            }
            // This path is built from PATH_TO_USER_DIRS and the username, not from
            // getUserDirectory as in the listing methods.
            Vector files = super.readFilesFromDirectory(CARMAwebConstants.PATH_TO_USER_DIRS + username + "/" + CARMAwebConstants.UPLOAD_DIRECTORY_NAME, ending);
            // Only the two-color kind removes CEL names here; any other TYPE, such as abi, keeps
            // every file, CEL files included.
            if (analysis_type.equals("twocolor")) {
                Vector new_files = new Vector();
                for (int i = 0; i < files.size(); i++) {
                    if (!((String) files.get(i)).toLowerCase().endsWith("cel")) {
                        new_files.add(files.get(i));
                    }
                }
                files = new_files;
            }

            // Keying the map by file name removes duplicates, and removing each chosen name leaves
            // only the files that can still be added.
            HashMap h_map = new HashMap(); // we have to care about how to display them on the screen...
            // the files are put into a hashmap in order to remove the ones we already have selected...
            for (int i = 0; i < files.size(); i++) {
                h_map.put(files.get(i), files.get(i));
            }
            for (int i = 0; i < analysis.getFiles().size(); i++) {
                h_map.remove(analysis.getFiles().get(i));    // removes if there
            }
            if (!h_map.isEmpty()) {
                Set keys = h_map.keySet();
                Object[] theKeys = keys.toArray();
                // The keys are Strings, so they sort in natural String order, where capitals come
                // first; for example "B.gpr" sorts before "a.gpr".
                Arrays.sort(theKeys);
                files = new Vector();
                for (int i = 0; i < theKeys.length; i++) {
                    files.add(theKeys[i]);
                }
                request.setAttribute("add", "add");    // for letting the button stand on again....
            } else {
                files = new Vector();    // all files have already been added...
            }

            // writing information to the form ...
            ((DynaActionForm) form).set("availableFiles", files);
            request.setAttribute("AnalysisFiles",  form);
            request.getSession().setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);
        }

        // No resortVector is applied on this path, so after a removal a two-color list stays in
        // plain sorted order.
        return mapping.findForward("/analysis/analysisFiles");
    }


    /**
     * Appends the file chosen in the form's addFile field to the session analysis and rebuilds the
     * offered list the same way removeFile does.
     */
    public ActionForward addFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        String username =  super.getUserData(request.getSession()).getUsername();
        RAnalysis analysis = (RAnalysis) request.getSession().getAttribute(CARMAwebConstants.ANALYSIS_KEY);
        HttpSession session = request.getSession();
        String analysis_type = (String) session.getAttribute("TYPE");

        String ending = null;
        if (analysis_type.equals("affymetrix")) {
            ending = ".CEL";
        }
        Vector files = super.readFilesFromDirectory(CARMAwebConstants.PATH_TO_USER_DIRS + username + "/" + CARMAwebConstants.UPLOAD_DIRECTORY_NAME, ending);
        if (analysis_type.equals("twocolor")) {
            Vector new_files = new Vector();
            for (int i = 0; i < files.size(); i++) {
                if (!((String) files.get(i)).toLowerCase().endsWith("cel")) {
                    new_files.add(files.get(i));
                }
            }
            files = new_files;
        }

        String file_to_add = (String) ((DynaActionForm) form).get("addFile");
        // The name is appended without a check, so choosing a file already in the list adds it a
        // second time.
        analysis.getFiles().add(file_to_add);

        // For example, a two-color directory with b.gpr, a.gpr and c.CEL filters to b.gpr and
        // a.gpr; after a.gpr is added, the map keeps only b.gpr, so the page offers b.gpr and the
        // add flag is set.
        HashMap h_map = new HashMap(); // we have to care about how to display them on the screen...
        // the files are put into a hashmap in order to remove the ones we already have selected...
        for (int i = 0; i < files.size(); i++) {
            h_map.put(files.get(i), files.get(i));
        }
        for (int i = 0; i < analysis.getFiles().size(); i++) {
            h_map.remove(analysis.getFiles().get(i));    // removes if there
        }
        // When every file has been chosen, the add flag stays unset and the offered list is empty.
        if (!h_map.isEmpty()) {
            Set keys = h_map.keySet();
            Object[] theKeys = keys.toArray();
            Arrays.sort(theKeys);
            files = new Vector();
            for (int i = 0; i < theKeys.length; i++) {
                files.add(theKeys[i]);
            }
            request.setAttribute("add", "add");    // for letting the button stand on again ...
        } else {
            files = new Vector();    // all files have already been added...
        }
        // The resort runs after the alphabetical sort, so it works on the already sorted list.
        if (analysis_type.equals("twocolor")) {
            files = super.resortVector(files, "Nr026005.gpr");
            files = super.resortVector(files, "Nr026004.gpr");
        }
        // writing information to the form...
        ((DynaActionForm) form).set("availableFiles", files);
        request.setAttribute("AnalysisFiles",  form);
        request.getSession().setAttribute(CARMAwebConstants.ANALYSIS_KEY, analysis);

        System.out.println("lets's go on");
        return mapping.findForward("/analysis/analysisFiles");
    }

    /**
     * Maps the message key of each submitted button to the name of its handler method;
     * analysis.abifile and abiFile both lead to abiFiles.
     */
    protected Map getKeyMethodMap() {
        Map map = new HashMap();

        map.put("analysis.abifile", "abiFiles");
        map.put("analysis.affy", "affyFiles");
        map.put("analysis.array", "arrayFiles");
        map.put("abiFile", "abiFiles");
        map.put("button.upload", "uploadFile");
        map.put("button.add", "addFile");

        map.put("button.remove", "removeFile");
        map.put("button.read.files", "readFiles");
        map.put("button.download.file", "downloadFile");

        return map;
    }
}
