package at.ixdavan.genome.R.rwebanalysis.web.actions.result;

import at.ixdavan.genome.R.rwebanalysis.util.LProcess;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The result of a started analysis (the link of its node in the navigation tree): the state that
 * Rserve left in the analysis directory (.ERROR with R's message, .FINE when Sweave is done); when
 * done, the report RAnalysis&lt;id&gt;.pdf is made with pdflatex (twice) and the directory is zipped
 * to RAnalysis&lt;id&gt;.zip through the calculation service (queue/FileUtil); then the files of the
 * directory are listed.
 */
public class GetResultAction extends MainRAction {

    public ActionForward readContent(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.checkForValidSession(request);
        // The id comes from the request parameter, or from the attribute "jobid" when another
        // action forwards here.
        String id = request.getParameter("id");
        if (id == null)
            id = (String) request.getAttribute("jobid");
        // The user directory ends with a separator, so the directory name is appended without one.
        File base = new File(getUserData(request.getSession()).getUserDirectory() + CARMAwebConstants.ANALYSIS_DIRECTORY_NAME);
        File dir = new File(base, id);
        // The analysis directory must be a direct child of the analysis base, so ids such as
        // "../x" or "a/b" are rejected.
        if (!base.getCanonicalFile().equals(dir.getCanonicalFile().getParentFile()))
            throw new IllegalArgumentException("invalid analysis id");
        String name = "RAnalysis" + id;
        // With neither marker present, the job still counts as running.
        String status = "RUNNING";
        // .ERROR is checked first, so an error wins even when .FINE also exists.
        if (new File(dir, ".ERROR").exists()) {
            status = "ERROR";
            StringBuffer message = new StringBuffer();
            BufferedReader in = new BufferedReader(new FileReader(new File(dir, ".ERROR")));
            for (String line; (line = in.readLine()) != null;)
                message.append(line).append('\n');
            in.close();
            request.setAttribute("error", message.toString());
        } else if (new File(dir, ".FINE").exists()) {
            // The PDF is made only once; later requests find it and skip pdflatex.
            if (!new File(dir, name + ".pdf").exists()) {
                // The .PDFMAKING marker exists only while pdflatex runs, and finally removes it
                // even if a run fails.
                File making = new File(dir, ".PDFMAKING");
                making.createNewFile();
                try {
                    // The second run resolves the references and contents that the first run
                    // writes to the auxiliary files. nonstopmode keeps pdflatex from stopping for
                    // input on an error.
                    LProcess.runCommand("pdflatex -interaction=nonstopmode " + name + ".tex", null, dir, true);
                    LProcess.runCommand("pdflatex -interaction=nonstopmode " + name + ".tex", null, dir, true);
                } finally {
                    making.delete();
                }
            }
            // Zipping starts only when neither the zip nor the .ZIPPING marker exists, so a
            // running zip is not started again.
            if (!new File(dir, name + ".zip").exists() && !new File(dir, ".ZIPPING").exists())
                getCalculationService().zipDirectory(dir.getPath(), name + ".zip");
            // FINISHED is reported only once the .ZIPPING marker is gone.
            status = new File(dir, ".ZIPPING").exists() ? "ZIPPING" : "FINISHED";
        }
        request.setAttribute("status", status);
        request.setAttribute("jobid", id);
        request.setAttribute("Files", readFileBeansFromDirectory(dir.getPath(), null, id));
        return mapping.findForward("/analysis/result");
    }

    protected Map getKeyMethodMap() {
        Map map = new HashMap();
        map.put("button.readContent", "readContent");
        return map;
    }
}
