/*
 * Serves the display requests for a stored CA result. The execute method reads the action, file
 * and jobid parameters and records file and jobid on the session's UserData. It then dispatches to
 * a 2D drawing, a 3D applet page, an eigenvalue plot or an eigenvalue table. The plot and table
 * helpers rebuild the result file's name, refuse any path that resolves outside the user's temp
 * folder, load it into CAData and square the diagonal of its S matrix before use. Each helper
 * returns null on success, or ActionErrors that execute saves before forwarding to welcome.
 */
package at.ixdavan.genome.genesis.web.cluster.ca.actions;

import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.ca.CAData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCADrawer;
import at.ixdavan.genome.genesis.web.cluster.pca.form.PCAForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.servlet.GenericServlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CADrawAction extends MainCAAction {

    public CADrawAction() {

        super();

    }

    /**
     * Forwards to logon unless a UserData is in the session and the user-management check passes.
     * cleanSession runs before that check, whatever its outcome.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        HttpSession session = request.getSession();
        UserData userdata = (UserData) session.getAttribute("userdata");
        super.cleanSession(session);

        // plugin1 comes from the web application's init parameter PLUGIN1 and is handed on to
        // every loader below.
        ServletContext context = ((GenericServlet) this.servlet).getServletContext();
        String plugin1 = context.getInitParameter("PLUGIN1");

        if (userdata != null && super.checkUserByUserManagement(session)) {

            String action = request.getParameter("action");

            String file = request.getParameter("file");
            String jobid = request.getParameter("jobid");
            request.getParameter("node");

            // File and jobid must be stored before dispatch, because draw2DCAResult and
            // drawEigenValuePlot read the result name back from UserData, not from the request.
            userdata.setCurrentResultFile(file);
            userdata.setCurrentResultId(jobid);
            session.setAttribute("userdata", userdata);

            // A missing action only logs to standard output and falls through to return null, so
            // no forward is chosen.
            if (action == null)
                System.out.println("[CADrawAction] action=null");

            else if (action.equals("2dview")) {

                // Passing null CAData makes draw2DCAResult load the result from disk. Radius 2
                // becomes a drawn size of 4, labels are off and the view is the XY plane.
                ActionErrors errors = super.draw2DCAResult(session, request, userdata, null,
                        Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE, 2, false, plugin1, Constants.VIEW_MODE_XY);

                if (errors != null) {

                    super.saveErrors(request, errors);

                    return mapping.findForward("welcome");

                }

                return mapping.findForward("ca2d");

            }else if (action.equals("3dview")) {

                // Nothing is drawn for 3dview; the expression matrix is checked and file, jobid
                // and user name reach the applet page through the request attribute information.
                super.checkExpressionMatrix(session, userdata, plugin1);

                PCAForm pcaform = new PCAForm();
                pcaform.setAlgorithm("CA");
                pcaform.setFile(file);
                pcaform.setId(jobid);
                pcaform.setName(userdata.getName());
                ((ServletRequest) request).setAttribute("information", pcaform);

                return mapping.findForward("/ca/3dapplet");

            } else if (action.equals("eigenplot")) {

                ActionErrors errors = drawEigenValuePlot(request, session, userdata, plugin1);

                if (errors != null) {

                    super.saveErrors(request, errors);

                    return mapping.findForward("welcome");

                }

                return mapping.findForward("/ca/tabbedpane");
            } else if (action.equals("eigenvalues")) {

                ActionErrors errors = showEigenValues(session, request, userdata, file, jobid, plugin1);

                if (errors != null) {

                    super.saveErrors(request, errors);

                    return mapping.findForward("welcome");

                }

                return mapping.findForward("/ca/tabbedpane");

            }

            // An action value other than the four handled above also ends here with no forward.
            return null;

        }

        return mapping.findForward("logon");

    }

    /**
     * Reads the result name from UserData, so execute must have set it first. Example: file
     * data.txt and id 42 give data42 followed by CA_FILE_EXTENSION in
     * PATH_TO_USER_DIR/<user>/temp. replaceAll treats .txt as a regex, so its dot matches any
     * character.
     */
    protected ActionErrors drawEigenValuePlot(HttpServletRequest request, HttpSession session, UserData userdata, String plugin1) {

        String url = new StringBuffer(Constants.PATH_TO_USER_DIR).append(userdata.getName()).append("/temp").toString();
        String file = new StringBuffer(userdata.getCurrentResultFile().replaceAll(".txt", "")).append(userdata.getCurrentResultId()).append(
                Constants.CA_FILE_EXTENSION).toString();
        File pca_file = new File(url, file);

        // A name that resolves outside the temp folder is answered like a missing result.
        if (!isInsideFolder(new File(url), pca_file)) {

            ActionErrors errors = new ActionErrors();
            errors.add("org.apache.struts.action.GLOBAL_MESSAGE", new ActionError("errors.result.missing"));

            return errors;

        }

        CAData cadata = new CAData();

        try {

            // A missing file and a ClassCastException while loading both map to
            // errors.result.missing, so the user sees one message for either.
            cadata.loadContent(pca_file);

        } catch (FileNotFoundException e) {

            e.printStackTrace();

            ActionErrors errors = new ActionErrors();
            errors.add("org.apache.struts.action.GLOBAL_MESSAGE", new ActionError("errors.result.missing"));

            return errors;

        }

        catch (ClassCastException e2) {

            e2.printStackTrace();

            ActionErrors errors = new ActionErrors();
            errors.add("org.apache.struts.action.GLOBAL_MESSAGE", new ActionError("errors.result.missing"));

            return errors;

        }

        // This user's earlier eigenvalue plots are deleted from the webapp temp folder before a
        // new one is written; the millisecond timestamp gives each plot a distinct file name.
        FileWorker.deleteAllFilesContainingString("eigenvalue_plot", new StringBuffer().append(Constants.PATH_TO_WEBAPP).append(
                userdata.getName()).append("/temp").toString(), Constants.IMAGE_TYPE, true);

        String filename = new StringBuffer().append("eigenvalue_plot").append(System.currentTimeMillis()).toString();
        // Plots the squared diagonal of S. The image is written under PATH_TO_WEBAPP, while the
        // page gets the same name under RELATIVE_PATH_TO_USER_DIR.
        PCADrawer.paintPCAPlot(0, new StringBuffer().append(Constants.PATH_TO_WEBAPP).append(userdata.getName()).append(
                "/temp").toString(), filename, principalInertias(cadata.getS()), 3);
        String image = new StringBuffer().append(Constants.RELATIVE_PATH_TO_USER_DIR).append(userdata.getName()).append("/temp/").append(
                filename).append(Constants.IMAGE_TYPE).toString();

        userdata.setExpressionplot(image);
        session.setAttribute("userdata", userdata);

        // Page 1 of the tabbed pane; action2 names the eigenvalues table as the other tab, and
        // both link back to drawcaaction.do.
        PCAForm pcaform = new PCAForm();
        request.setAttribute("info", "Eigenvalues");
        pcaform.setAction("eigenplot");
        pcaform.setAction2("eigenvalues");
        pcaform.setPage("1");
        pcaform.setFile(userdata.getCurrentResultFile());
        pcaform.setId(userdata.getCurrentResultId());
        pcaform.setCurrent(Integer.toString(0));
        pcaform.setLink(new StringBuffer().append(Constants.WEB_APP_NAME).append("/ca/drawcaaction.do").toString());
        pcaform.setJspage("pcaplot.jsp");
        request.setAttribute("clusterform", pcaform);

        return null;

    }

    /**
     * Takes file and jobid as arguments rather than from UserData, and also rejects a loaded
     * result whose S is null.
     */
    protected ActionErrors showEigenValues(HttpSession session, HttpServletRequest request, UserData userdata, String file, String jobid,
            String plugin) {

        CAData cadata = new CAData();

        String url = new StringBuffer().append(Constants.PATH_TO_USER_DIR).append(userdata.getName()).append("/temp").toString();
        String file_name = new StringBuffer().append(file.replaceAll(".txt", "")).append(jobid).append(Constants.CA_FILE_EXTENSION).toString();
        File theFile = new File(url, file_name);

        if (!isInsideFolder(new File(url), theFile)) {

            ActionErrors errors = new ActionErrors();
            errors.add("org.apache.struts.action.GLOBAL_MESSAGE", new ActionError("errors.result.missing"));

            return errors;

        }

        try {

            cadata.loadContent(theFile);

        } catch (FileNotFoundException e) {

            ActionErrors errors = new ActionErrors();
            errors.add("org.apache.struts.action.GLOBAL_MESSAGE", new ActionError("errors.result.missing"));

            return errors;

        }

        catch (ClassCastException e2) {

            ActionErrors errors = new ActionErrors();
            errors.add("org.apache.struts.action.GLOBAL_MESSAGE", new ActionError("errors.result.missing"));

            return errors;

        }

        if (cadata.getS() == null) {

            ActionErrors errors = new ActionErrors();
            errors.add("org.apache.struts.action.GLOBAL_MESSAGE", new ActionError("errors.result.missing"));

            return errors;

        }

        FloatMatrix S = principalInertias(cadata.getS());

        Vector content = new Vector();

        double sum = 0;
        int i = 0;

        // Fixed three decimals, at least two integer digits and no grouping, so 0.5 prints as
        // 00.500.
        DecimalFormat format = new DecimalFormat();
        format.setMinimumIntegerDigits(2);
        format.setMaximumFractionDigits(3);
        format.setMinimumFractionDigits(3);
        format.setGroupingUsed(false);

        // Sums the diagonal over the column count, so S needs at least as many rows as columns.
        for (i = 0; i < S.getColumnDimension(); i++) {

            sum += S.A[i][i];

        }

        // Worked example: inertias 0.6, 0.3 and 0.1 sum to 1.0, so factor is 100 and row 0 reads
        // 00.600 and 60.000 %. A zero sum makes factor infinite.
        double factor = 100 / sum;

        for (i = 0; i < S.getColumnDimension(); i++) {

            String value_01 = format.format(S.A[i][i]);
            String value_02 = new StringBuffer().append(format.format(S.A[i][i] * factor)).append(" %").toString();
            String[] line = { value_01, value_02 };

            content.add(i, line);

        }

        PCAForm pcaform = new PCAForm();

        // Reads S(2,2), so at least three components are required; with the example above these
        // lines give 90.000 % and 100.000 %.
        String first2 = new StringBuffer().append("First 2 components: ").append(format.format((S.get(0, 0) + S.get(1, 1)) * factor)).append(
                " %").toString();
        String first3 = new StringBuffer().append("First 3 components: ").append(
                format.format((S.get(0, 0) + S.get(1, 1) + S.get(2, 2)) * factor)).append(" %").toString();

        pcaform.setContent(content);
        pcaform.setFirst2Components(first2);
        pcaform.setFirst3Components(first3);
        pcaform.setAction("eigenplot");
        // Page 2 of the tabbed pane, whose eigenplot action links back to the plot tab.
        pcaform.setPage("2");
        pcaform.setFile(file);
        pcaform.setId(jobid);
        pcaform.setCurrent(Integer.toString(0));
        pcaform.setLink(new StringBuffer().append(Constants.WEB_APP_NAME).append("/ca/drawcaaction.do").toString());
        pcaform.setJspage("eigenvalues.jsp");

        request.setAttribute("clusterform", pcaform);

        return null;

    }

    /**
     * The eigenvalues of a result (its principal inertias): the squares of the singular values on
     * the diagonal of S.
     */
    private static FloatMatrix principalInertias(FloatMatrix S) {
        // Only the diagonal is replaced by its square, e.g. a singular value 0.8 becomes an
        // inertia of 0.64.
        FloatMatrix inertias = S.copy();
        // Bounding by the smaller dimension keeps a non-square S within both its row and column
        // ranges.
        for (int f = 0; f < Math.min(S.getRowDimension(), S.getColumnDimension()); f++) {
            inertias.set(f, f, S.get(f, f) * S.get(f, f));
        }
        return inertias;
    }

    /**
     * Canonical paths resolve .. segments and links, so a name that climbs out of the folder is
     * rejected. The added separator keeps a sibling such as temp2 from matching temp and rejects
     * the folder itself. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {

        try {

            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();

            return path.startsWith(base + File.separator);

        } catch (IOException e) {

            return false;

        }

    }

}
