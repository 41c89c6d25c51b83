package at.ixdavan.genome.genesis.web.cluster.pca.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCAData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCADrawer;
import at.ixdavan.genome.genesis.web.cluster.pca.form.PCAForm;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action gets called after a pca calculation has finished to draw a
 * graphical representation of the resulting T and S matrices.<br>
 * The different parameters and routings are explained below:<br>
 * <ul>
 * <li>action=2dview - creates 2D scatter plots of the result
 * <li>action=3dview - passes the parameters to a 3dapplet
 * <li>action=plot&jobid=J&file=F&node=N - creates a plot for representation of
 * component N
 * <li>action=info&jobid=J&file=F&node=N - shows the values of eigenvector N
 * <li>action=eigenplot&file=F&jobid=J&node=N - creates a plot containing the
 * eigenvalues obtained by the calculation
 * <li>action=eigenvalues&file=F&jobid=J - creates a report on the eigenvalues and
 * component importance
 * <li>action=goback - does nothing, no forward is returned
 * </ul>
 * The filename of the resulting image is built from the file name without
 * ".txt", followed by "_plot" or "_eigenvalueplot" and the current time in
 * milliseconds.
 */
public class PCADrawAction extends MainPCAAction {
    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an <code>ActionForward</code> instance describing where and how
     * control should be forwarded, or <code>null</code> if the response has
     * already been completed.
     *
     * @param mapping  The ActionMapping used to select this instance
     * @param form     The ActionForm bean for this request (if any)
     * @param request  The HTTP request we are processing
     * @param response The HTTP response we are creating
     * @return action forward
     * @throws Exception if a problem occurs
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        System.out.println("JO -> [PCADrawAction] @execute: ");
        HttpSession session = request.getSession();
        UserData userdata = (UserData) session.getAttribute("userdata");
        // The session is cleaned before the user check, so it is reset even for requests that end
        // up sent to logon.
        super.cleanSession(session);

        ServletContext sc = servlet.getServletContext();
        String strPLUGIN1 = sc.getInitParameter("PLUGIN1");

        String action = "";

        // A request without user data in the session, or one rejected by user management, is sent
        // to logon.
        if ((userdata != null) && (super.checkUserByUserManagement(session))) {
            action = request.getParameter("action");

            String file = request.getParameter("file");
            String id = request.getParameter("jobid");
            String node = request.getParameter("node");
            ActionErrors errors;

            // The result file and id are recorded in the user data before the action is examined.
            // This happens even for goback, unknown actions and a missing action.
            userdata.setCurrentResultFile(file);
            userdata.setCurrentResultId(id);

            session.setAttribute("userdata", userdata);

            // A missing action, goback, or any unrecognised value falls through and returns null
            // without a forward.
            if (action != null) {
                if (action.equals("2dview")) {
                    errors = super.paint2DResult(request, session, userdata, null, strPLUGIN1, 2, true, Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE,
                            0);

                    if (errors != null)
                        // return forward back to welcome page
                    {
                        super.saveErrors(request, errors);

                        return (mapping.findForward("welcome"));
                    }

                    return (mapping.findForward("/pca/2dview"));
                } else if (action.equals("goback")) {
                    // nothing to do, temporary files remain on disk
                } else if (action.equals("3dview")) {
                    super.checkExpressionMatrix(session, userdata, strPLUGIN1);

                    // The 3D applet receives only the file, the job id and the user name. It loads
                    // the result data itself.
                    PCAForm pcaform = new PCAForm();
                    pcaform.setFile(file);
                    pcaform.setId(id);
                    pcaform.setName(userdata.getName());

                    request.setAttribute("information", pcaform);
                    return (mapping.findForward("/pca/3dapplet"));
                } else if (action.equals("plot")) {
                    // ----- create scatter plot for node 'current'
                    String error = paintPlot(session, request, userdata, file, id, Integer.parseInt(node), 1, strPLUGIN1);

                    if (error != null) {
                        errors = new ActionErrors();
                        errors.add(ActionErrors.GLOBAL_MESSAGE, (new ActionError(error)));
                        super.saveErrors(request, errors);

                        return (mapping.findForward("welcome"));
                    }

                    return (mapping.findForward("/pca/pcatabbedpane"));
                } else if (action.equals("info")) {
                    // ----- show information about eigenvector 'current'
                    String error = showComponentInfo(session, request, userdata, file, id, Integer.parseInt(node));

                    if (error != null) {
                        errors = new ActionErrors();
                        errors.add(ActionErrors.GLOBAL_MESSAGE, (new ActionError(error)));
                        super.saveErrors(request, errors);

                        return (mapping.findForward("welcome"));
                    }

                    return (mapping.findForward("/pca/pcatabbedpane"));
                } else if (action.equals("eigenplot")) {
                    // ----- show plot of eigenvalues
                    // utility routine paintPlot is used (but with different
                    // parameters)
                    String error = paintPlot(session, request, userdata, file, id, Integer.parseInt(node), 3, strPLUGIN1);

                    if (error != null) {
                        errors = new ActionErrors();
                        errors.add(ActionErrors.GLOBAL_MESSAGE, (new ActionError(error)));
                        super.saveErrors(request, errors);

                        return (mapping.findForward("welcome"));
                    }

                    return (mapping.findForward("/pca/pcatabbedpane"));
                } else if (action.equals("eigenvalues")) {
                    // ----- show eigenvalues
                    errors = showEigenValues(session, request, userdata, file, id, strPLUGIN1);

                    if (errors != null) {
                        super.saveErrors(request, errors);

                        return (mapping.findForward("welcome"));
                    }

                    return (mapping.findForward("/pca/pcatabbedpane"));
                }
            }
        } else {
            return (mapping.findForward("logon"));
        }

        return null;
    }

    /**
     * Helper method for creating plot images for PCA data.
     *
     * @param session    the session
     * @param request    the request
     * @param userdata   the userdata
     * @param file       filename
     * @param id         genesis job id
     * @param Current    the component number
     * @param Mode       1 for a component plot, 3 for an eigenvalue plot
     * @param strPLUGIN1 the str plugin 1
     * @return null if successful, else error as String
     * @throws GenesisIOException      the genesis io exception
     * @throws DatasetCorruptException the dataset corrupt exception
     */
    protected String paintPlot(HttpSession session, HttpServletRequest request, UserData userdata, String file, String id, int Current, int Mode,
                               String strPLUGIN1) throws GenesisIOException, DatasetCorruptException {
        String tempfilename = Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp";
        String filename = "dummy";

        String imageFolder = Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp";
        // Both the PCA result file and the image name are checked before anything is deleted. A
        // file parameter that escapes either temp folder is rejected before FileWorker removes
        // files.
        if (!isInsideFolder(new File(tempfilename), new File(tempfilename, file.replaceAll(".txt", "") + id + Constants.PCA_FILE_EXTENSION))
                || !isInsideFolder(new File(imageFolder), new File(imageFolder, file.replaceAll(".txt", "") + "_plot"))) {
            return "errors.pca.failed";
        }

        if (Mode == 1) {
            filename = file.replaceAll(".txt", "") + "_plot";
            // Earlier component plots for this result are removed first, so each result keeps only
            // the latest image in the webapp temp folder.
            FileWorker.deleteAllFilesContainingString(filename, Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);
        }

        if (Mode == 3) {
            filename = file.replaceAll(".txt", "") + "_eigenvalueplot";
            FileWorker.deleteAllFilesContainingString(filename, Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);
        }

        // The millisecond timestamp gives every plot a new image name. For example, "data_plot"
        // becomes "data_plot1700000000000". A browser cannot then show a cached older image under
        // the same URL.
        filename += System.currentTimeMillis();

        PCAData pca_data = new PCAData();

        // --- read pca data from file
        try {
            File theFile = new File(tempfilename, file.replaceAll(".txt", "") + id + Constants.PCA_FILE_EXTENSION);
            // Load failures are only printed here. A failed load leaves T or S null, and the null
            // check below turns that into "errors.pca.failed".
            pca_data.loadContent(theFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From here on, tempfilename points at the webapp temp folder where the image is written.
        // The PCA data itself was read from the user directory.
        tempfilename = Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp";

        if ((pca_data.getT() == null) || (pca_data.getS() == null)) {
            return "errors.pca.failed";
        }

        //create plot and session variables
        if (Mode == 1) {
            // Mode 1 plots from the T matrix and mode 3 plots from the S matrix. Any other mode
            // draws nothing but still sets the expression plot path.
            PCADrawer.paintPCAPlot(Current, tempfilename, filename, pca_data.getT(), Mode);
        } else if (Mode == 3) {
            PCADrawer.paintPCAPlot(Current, tempfilename, filename, pca_data.getS(), Mode);
        }

        // This path is relative to the web app, so the page can reference the image that PCADrawer
        // just wrote under PATH_TO_WEBAPP.
        userdata.setExpressionplot(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + filename + Constants.IMAGE_TYPE);
        session.setAttribute("userdata", userdata);

        PCAForm pcaform = new PCAForm();

        if (Mode == 1) {
            // Current is zero-based, so it is shown plus one. Node 0 is labelled "Component 1".
            request.setAttribute("info", "Component " + (Current + 1));
            pcaform.setAction("plot");
            pcaform.setAction2("info");
        } else if (Mode == 3) {
            request.setAttribute("info", "Eigenvalues");
            pcaform.setAction("eigenplot");
            pcaform.setAction2("eigenvalues");
        }

        pcaform.setPage("1");
        pcaform.setFile(file);
        pcaform.setId(id);
        pcaform.setCurrent(Integer.toString(Current));
        pcaform.setLink(Constants.WEB_APP_NAME + "/pca/drawpcaaction.do");
        pcaform.setJspage("pcaplot.jsp");

        request.setAttribute("clusterform", pcaform);

        return null;
    }

    /**
     * method to show information about PCA components; data is taken from T
     * matrix.
     *
     * @param session  the session
     * @param request  the request
     * @param userdata the userdata
     * @param file     filename
     * @param id       genesis job id
     * @param Current  eigenvector
     * @return null if successful, else error as String
     */
    protected String showComponentInfo(HttpSession session, HttpServletRequest request, UserData userdata, String file, String id, int Current) {
        String tempfilename = Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp";

        if (!isInsideFolder(new File(tempfilename), new File(tempfilename, file.replaceAll(".txt", "") + id + Constants.PCA_FILE_EXTENSION))) {
            return "errors.pca.failed";
        }

        PCAData pca_data = new PCAData();

        try {
            File theFile = new File(tempfilename, file.replaceAll(".txt", "") + id + Constants.PCA_FILE_EXTENSION);
            pca_data.loadContent(theFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only T is needed for this view, so a missing S does not block it.
        if (pca_data.getT() == null) {
            return "errors.pca.failed";
        }

        request.setAttribute("info", "Eigenvector " + (Current + 1));

        FloatMatrix T = pca_data.getT();
        Vector values = new Vector();

        // One value is listed per row of T, all taken from column Current. A Current outside the
        // columns of T is not checked here.
        for (int j = 0; j < T.getRowDimension(); j++) {
            values.add(j, Float.toString(T.get(j, Current)));
        }

        request.setAttribute("values", values);

        PCAForm pcaform = new PCAForm();
        pcaform.setPage("2");
        pcaform.setAction("plot");
        pcaform.setAction2("info");
        pcaform.setFile(file);
        pcaform.setId(id);
        pcaform.setCurrent(Integer.toString(Current));
        pcaform.setLink(Constants.WEB_APP_NAME + "/pca/drawpcaaction.do");
        pcaform.setJspage("pcainformation.jsp");
        request.setAttribute("clusterform", pcaform);

        return null;
    }

    /**
     * method to show eigenvalues.
     *
     * @param session    the session
     * @param request    the request
     * @param userdata   the userdata
     * @param file       filename
     * @param jobid      genesis job id
     * @param strPLUGIN1 the str plugin 1
     * @return null if successful, else error as ActionErrors
     */
    protected ActionErrors showEigenValues(HttpSession session, HttpServletRequest request, UserData userdata, String file, String jobid,
                                           String strPLUGIN1) {
        PCAData pca_data = new PCAData();
        String tempfilename = Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp";

        String filename = file.replaceAll(".txt", "") + jobid + Constants.PCA_FILE_EXTENSION;
        ActionErrors errors;
        File theFile = new File(tempfilename, filename);

        if (!isInsideFolder(new File(tempfilename), theFile)) {
            errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE, (new ActionError("errors.result.missing")));

            return errors;
        }

        // A missing file and a file whose content has the wrong type both surface to the user as
        // "errors.result.missing".
        try {
            pca_data.loadContent(theFile);
        } catch (FileNotFoundException fileNotFoundException) {
            // return an error
            errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE, (new ActionError("errors.result.missing")));

            return errors;
        } catch (java.lang.ClassCastException classCastException) {
            // return an error
            errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE, (new ActionError("errors.result.missing")));

            return errors;
        }

        if (pca_data.getS() == null) {
            // return an error
            errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE, (new ActionError(("errors.result.missing"))));

            return errors;
        }

        FloatMatrix S = pca_data.getS();

        Vector content = new Vector();
        double sum = 0;
        int i = 0;

        DecimalFormat decimalFormat = new DecimalFormat();
        // Every number gets at least two integer digits, exactly three decimals and no grouping
        // separators. For example, 5.5 is printed as "05.500" and 1234.5 as "1234.500".
        decimalFormat.setMinimumIntegerDigits(2);
        decimalFormat.setMaximumFractionDigits(3);
        decimalFormat.setMinimumFractionDigits(3);
        decimalFormat.setGroupingUsed(false);

        // The sum runs over the diagonal of S, which holds the eigenvalues. The loop assumes S has
        // at least as many rows as columns.
        for (i = 0; i < pca_data.getS().getColumnDimension(); i++) {
            sum += pca_data.getS().get(i, i);
        }

        // The factor turns each eigenvalue into its share of the total in percent. For example,
        // with a diagonal of 6, 3 and 1, the sum is 10 and the factor is 10, so 6 is shown as
        // 60.000 %.
        double factor = 100 / sum;

        String value_01;
        String value_02;
        String[] line;

        for (i = 0; i < S.getColumnDimension(); i++) {
            value_01 = decimalFormat.format(S.get(i, i));
            // percent value
            value_02 = decimalFormat.format((S.get(i, i) * factor)) + " %";

            line = new String[]{value_01, value_02};
            // Each row of content holds two strings: the eigenvalue and its percentage.
            content.add(i, line);
        }

        PCAForm pcaform = new PCAForm();

        // The first two and first three eigenvalues are read directly from the diagonal of S.
        String first2 = "First 2 components: " + decimalFormat.format((sumDiagonal(S, 2) * factor)) + " %";

        String first3 = "First 3 components: " + decimalFormat.format((sumDiagonal(S, 3) * factor)) + " %";

        pcaform.setContent(content);
        pcaform.setFirst2Components(first2);
        pcaform.setFirst3Components(first3);
        pcaform.setAction("eigenplot");
        pcaform.setPage("2");
        pcaform.setFile(file);
        pcaform.setId(jobid);
        // The eigenvalue page always links back to the plot with component 0.
        pcaform.setCurrent(Integer.toString(0));
        pcaform.setLink(Constants.WEB_APP_NAME + "/pca/drawpcaaction.do");
        pcaform.setJspage("eigenvalues.jsp");
        request.setAttribute("clusterform", pcaform);

        return null;
    }

    /**
     * Sums up to count leading diagonal entries of the given matrix.
     *
     * @param S     the matrix
     * @param count the number of entries
     * @return the sum of the available entries
     */
    private static double sumDiagonal(FloatMatrix S, int count) {
        double total = 0;
        for (int k = 0; k < Math.min(count, S.getColumnDimension()); k++) {
            total += S.get(k, k);
        }
        return total;
    }

    /**
     * Checks whether the given file lies within the given folder.
     *
     * @param folder the folder
     * @param target the file
     * @return true if the file lies within the folder
     */
    private static boolean isInsideFolder(File folder, File target) {
        try {
            // Canonical paths resolve "..", "." and symbolic links, so a file name that climbs out
            // of the folder is judged by where it really ends up.
            String base = folder.getCanonicalPath();
            String path = target.getCanonicalPath();
            // The separator is appended before the prefix test so that a sibling such as "temp2"
            // does not count as inside "temp". A folder path that already ends in a separator is
            // used as it is.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the file is treated as outside the folder, and
            // callers report an error.
            return false;
        }
    }
}
