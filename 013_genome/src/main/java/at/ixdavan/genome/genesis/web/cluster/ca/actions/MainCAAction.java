/*
 * Base for the CA actions, with two helpers. getDefaultCA configures the session's expression
 * matrix and builds a CA object; draw2DCAResult loads or accepts a CA result and paints it as a 2D
 * image. Both call checkExpressionMatrix before reading the ExpressionData stored under the
 * session attribute expressionmatrix. draw2DCAResult returns null on success or ActionErrors on
 * failure, and on success leaves coordinates, a PCA2DForm and an imageID in the request for the
 * page.
 */
package at.ixdavan.genome.genesis.web.cluster.ca.actions;

import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.ca.CAData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCADrawer;
import at.ixdavan.genome.genesis.web.cluster.pca.form.PCA2DForm;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public class MainCAAction extends SuperAction {

    public MainCAAction() {

        super();

    }

    /**
     * Sets the distance function and AbsoluteDistance directly on the matrix held in the session,
     * so the setting persists for later users of that matrix. Any exception while building the CA
     * is printed and yields null, which callers must check.
     */
    public CA getDefaultCA(HttpSession session, UserData userdata, String DistanceFunction, boolean absoluteDistance, String plugin1)
            throws GenesisIOException, DatasetCorruptException {

        int distance = super.getDistanceFunctionFromstring(DistanceFunction);

        super.checkExpressionMatrix(session, userdata, plugin1);

        ExpressionData expdata = ((ExpressionData) session.getAttribute("expressionmatrix"));
        ExpressionMatrix expmatrix = expdata.getExpressionMatrix();

        expmatrix.SetDistanceFunction(distance);
        expmatrix.AbsoluteDistance = absoluteDistance;

        CA myCA;

        try {

            myCA = new CA(null, expmatrix, new DefaultMutableTreeNode(), new JTree());
            myCA.setHMS(false);

            return myCA;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;

    }

    /**
     * A non-null cadata is drawn as given and skips all file checks. A null one is loaded from the
     * result named in UserData and must have gene coordinates.
     */
    public ActionErrors draw2DCAResult(HttpSession session, HttpServletRequest request, UserData userdata, CAData cadata, int mode,
            int radius, boolean drawText, String plugin, int viewMode) throws GenesisIOException, DatasetCorruptException {

        super.checkExpressionMatrix(session, userdata, plugin);

        if (cadata == null) {

            String url = new StringBuffer(Constants.PATH_TO_USER_DIR).append(userdata.getName()).append("/temp").toString();

            // Example: current file data.txt with id 42 gives data42 followed by CA_FILE_EXTENSION
            // inside the user's temp folder.
            String file = new StringBuffer(userdata.getCurrentResultFile().replaceAll(".txt", "")).append(userdata.getCurrentResultId())
                    .append(Constants.CA_FILE_EXTENSION).toString();

            File ca_file = new File(url, file);

            if (!isInsideFolder(new File(url), ca_file)) {

                ActionErrors errors = new ActionErrors();
                errors.add("org.apache.struts.action.GLOBAL_MESSAGE", new ActionError("errors.result.missing"));

                return errors;

            }

            cadata = new CAData();

            try {

                cadata.loadContent(ca_file);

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

            if (cadata.getGeneCoordinates() == null) {

                ActionErrors errors = new ActionErrors();
                errors.add("org.apache.struts.action.GLOBAL_MESSAGE", new ActionError("errors.result.missing"));

                return errors;

            }

        }

        // Image names are the result prefix plus a millisecond id; older images whose names
        // contain the prefix are deleted first, and the id reaches the page as imageID.
        String imageid = new StringBuffer().append("").append(System.currentTimeMillis()).toString();

        String filename = new StringBuffer(userdata.getCurrentResultFile().replaceAll(".txt", "")).append(userdata.getCurrentResultId())
                .toString();
        FileWorker.deleteAllFilesContainingString(filename, new StringBuffer().append(Constants.PATH_TO_WEBAPP).append(userdata.getName())
                .append("/temp").toString(), Constants.IMAGE_TYPE, true);

        FloatMatrix coordinates = null;

        try {

            // The radius is doubled before painting, and any exception from painting becomes
            // errors.painting.failed.ca.
            coordinates = PCADrawer.paint2DCAResult(cadata, ((ExpressionData) session.getAttribute("expressionmatrix")), userdata, 2 * radius,
                    mode, drawText, viewMode, new StringBuffer().append(filename).append(imageid).toString());

        } catch (Exception e) {

            ActionErrors errors = new ActionErrors();
            errors.add("org.apache.struts.action.GLOBAL_MESSAGE", new ActionError("errors.painting.failed.ca"));

            return errors;

        }

        request.setAttribute("coordinates", coordinates);

        // The form carries mode, labels, view mode, radius and the result's gene and sample
        // clusters for the page.
        PCA2DForm pcaform = new PCA2DForm();
        pcaform.setMode(Integer.toString(mode));
        pcaform.setDrawText(drawText);
        pcaform.setClusters(cadata.getCluster());
        pcaform.setSampleCluster(cadata.getSampleCluster());
        pcaform.setViewMode(Integer.toString(viewMode));
        pcaform.setRadius(new StringBuffer().append("").append(radius).toString());
        request.setAttribute("PCA2DForm", pcaform);

        request.setAttribute("imageID", imageid);

        return null;

    }

    /**
     * Same canonical-path containment test as in CADrawAction: the file must lie below the folder,
     * and an IOException yields false.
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
