/*
 * Struts action behind the interactive 2D PCA view. It dispatches on the "action" request
 * parameter to repaint the plot, show one point's gene-expression image, mark the points nearest a
 * selected point as a coloured cluster, offer a cluster's elements for saving, or unmark a
 * cluster. Marking takes two requests: "markcluster" parks the posted form in the session under
 * "cluster", and "selected" consumes it. The mark, save and unmark branches reload the user's .pca
 * result file from their temp directory; marking and unmarking change it and write it back before
 * repainting through the inherited paint2DResult.
 */
package at.ixdavan.genome.genesis.web.cluster.pca.actions;

import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCAData;
import at.ixdavan.genome.genesis.web.cluster.pca.form.PCA2DForm;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

import java.awt.Color;
import java.io.File;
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

public class PCAClusterAction extends MainPCAAction {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {

        ActionForward forward = null;
        HttpSession session = request.getSession();
        UserData userdata = (UserData) session.getAttribute("userdata");
        // These four session attributes are cleared on every request, including one that is then
        // sent to logon, so values left by other pages do not reach the PCA views.
        session.removeAttribute("files");
        session.removeAttribute("errors");
        session.removeAttribute("algosettings");
        session.removeAttribute("SVMForm");

        ServletContext context = servlet.getServletContext();
        // The PLUGIN1 context init parameter is only passed through unchanged to each
        // paint2DResult call.
        String plugin1 = context.getInitParameter("PLUGIN1");

        // A missing UserData or a failed user-management check sends the user to logon before any
        // request parameter is read.
        if (userdata == null || !super.checkUserByUserManagement(session)) {

            return mapping.findForward("logon");
        }

        String action = request.getParameter("action");
        // A request without an action parameter is handled as a repaint.
        if (action == null) {
            action = "repaint";
        }

        if (action.equals("repaint")) {


            PCA2DForm pcaform = (PCA2DForm) form;

            String radius = pcaform.getRadius();
            // The mode from the form is used only when the form says genes are calculated;
            // otherwise clusters are painted if available. Radius and view mode are always parsed,
            // so a non-numeric value throws NumberFormatException out of execute.
            int mode = Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE;
            
            if (pcaform.isCalculateGenes())
                mode = Integer.parseInt(pcaform.getMode());

            int viewMode = Integer.parseInt(pcaform.getViewMode());

            // No PCAData is passed here, unlike the mark and unmark branches. A non-null
            // ActionErrors from paint2DResult means painting failed, and the errors are shown on
            // the welcome page.
            ActionErrors errors = super.paint2DResult(request, session, userdata, null, plugin1, Integer.parseInt(radius), true, mode, viewMode);

            if (errors!=null) {
                super.saveErrors(request, errors);
                forward = mapping.findForward("welcome");
            }
            else {
                forward = (mapping.findForward("/pca/2dview"));
            }

            return forward;
        }


        if (action.equals("select")) {

            boolean calculate_over_genes = false;


            // The mode parameter must be present because equals is called on it; only the value
            // "gene" adds an expression image.
            String mode = request.getParameter("mode");
            String uniqueID = request.getParameter("id");
            String currentGene = request.getParameter("index");
            userdata.getCurrentResultFile();
            userdata.getCurrentResultId();
            String viewMode = request.getParameter("angle");
            String paintMode = request.getParameter("paintmode");
            String radius = request.getParameter("radius");

            // A new form is built from the request parameters and set as a request attribute,
            // rather than reusing the bound form, so the select page sees exactly these values.
            PCA2DForm pcaform = new PCA2DForm();

            if (mode.equals("gene")) {

                calculate_over_genes = true;

                // Earlier geneinfo images in the user's temp folder are deleted first; the new
                // name ends in the current time in milliseconds, so it differs from the deleted
                // ones.
                FileWorker.deleteAllFilesContainingString("geneinfo", Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);

                String filename = "geneinfo" + System.currentTimeMillis();

                super.paintGeneExpression(session, userdata, Integer.parseInt(currentGene), null, filename);


                // The image is written under the webapp path but referenced through the relative
                // user-dir path, which the page uses to load it.
                pcaform.setImage(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + filename + Constants.IMAGE_TYPE);

            }



            pcaform.setCalculateGenes(calculate_over_genes);
            pcaform.setUniqueID(uniqueID);
            pcaform.setSelectedGene(currentGene);
            pcaform.setViewMode(viewMode);
            pcaform.setMode(paintMode);
            pcaform.setRadius(radius);
            request.setAttribute("PCA2DForm", pcaform);
            forward = (mapping.findForward("/pca/pcaselectcluster"));

            return forward;
        }


        if (action.equals("goback")) {


            // Handled exactly like "repaint", with the same form fields and the same outcomes.
            PCA2DForm pcaform = (PCA2DForm) form;

            String radius = pcaform.getRadius();
            int mode = Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE;
            if (pcaform.isCalculateGenes())
                mode = Integer.parseInt(pcaform.getMode());
            int viewMode = Integer.parseInt(pcaform.getViewMode());

            ActionErrors errors = super.paint2DResult(request, session, userdata, null, plugin1, Integer.parseInt(radius), true, mode, viewMode);

            if (errors!=null) {
                super.saveErrors(request, errors);
                forward = mapping.findForward("welcome");
            }
            else {
                forward = (mapping.findForward("/pca/2dview"));
            }

            return forward;

        }


        if (action.equals("selected")) {

            // The colour is six hex digits RRGGBB without a leading '#', e.g. "ff8000" gives
            // r=255, g=128, b=0. Fewer than six characters throws outside the try. A bad pair
            // stops parsing, and that component and the ones after it stay 0.
            String color = request.getParameter("color");

            String R = color.substring(0, 2);
            String G = color.substring(2, 4);
            String B = color.substring(4, 6);

            int r = 0;
            int g = 0;
            int b = 0;

            try {
                r = Integer.parseInt(R, 16);
                g = Integer.parseInt(G, 16);
                b = Integer.parseInt(B, 16);
            }
            catch (Exception e) {e.printStackTrace();}

            Color ClusterColor = new Color(r, g, b);

            // The form was put in the session by the "markcluster" action; it is removed here so
            // it is used only once. Calling "selected" without a prior "markcluster" leads back
            // to the welcome page.
            if (!(session.getAttribute("cluster") instanceof PCA2DForm)) {
                return mapping.findForward("welcome");
            }
            // Gene index, nearest-gene count, view mode and radius come from the form stored by
            // "markcluster", not from this request.
            PCA2DForm pca_form = (PCA2DForm) session.getAttribute("cluster");
            session.removeAttribute("cluster");


            int gene_index = Integer.parseInt(pca_form.getSelectedGene());
            int nearest_genes = Integer.parseInt(pca_form.getNearestGenes());
            int viewMode = Integer.parseInt(pca_form.getViewMode());

            String url = Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp";

            // replaceAll treats ".txt" as a regex, so any character followed by "txt" is removed.
            // For example, "data.txt" with result id "7" gives "data7.pca".
            String pcafile = userdata.getCurrentResultFile().replaceAll(".txt", "") +
                             userdata.getCurrentResultId() + ".pca";

            File pca_file = new File(url, pcafile);

            if (!pca_file.exists()) {

                ActionErrors errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.result.missing"));

                saveErrors(request, errors);

                forward = mapping.findForward("welcome");
                
                return forward;
            }

            PCAData pca_data = new PCAData();
            pca_data.loadContent(pca_file);

            // The nearest points around the selected gene become a cluster in the chosen colour.
            // The colour is passed both as a Color and as "#" plus the hex string.
            pca_data.SelectNearest(gene_index, nearest_genes, ClusterColor, "#"+color, viewMode);

            // The file is written back so the mark survives later requests that reload it. The
            // repaint then uses this in-memory data, with pcaMode 1 as the flag the other branches
            // pass as true.
            pca_data.serializeContent(pca_file);

            ActionErrors errors = super.paint2DResult(request, session, userdata, pca_data, plugin1, Integer.parseInt(pca_form.getRadius()), (pca_data.getPcaMode() == 1), Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE, viewMode);

            if (errors!=null) {
                super.saveErrors(request, errors);
                forward = mapping.findForward("welcome");
            }
            else {
                forward = (mapping.findForward("/pca/2dview"));
            }

            return forward;
        }



        if (action.equals("markcluster")) {

            PCA2DForm pca_form = (PCA2DForm) form;
            // The palette is attached before the form is stored, so the markcluster page can offer
            // the colours and "selected" later receives the same form.
            pca_form.setColors(super.getColors());
            session.setAttribute("cluster", pca_form);
            forward = (mapping.findForward("markcluster"));

            return forward;
        }



        if (action.equals("savecluster")) {

            String clusterID = request.getParameter("node");

            System.out.println("savecluster: id: "+clusterID);

            // The node parameter is the cluster id; a missing or non-numeric value throws.
            int ClusterID=Integer.parseInt(clusterID);

            String file = userdata.getCurrentResultFile();
            String jobid = userdata.getCurrentResultId();

            String url = Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp";

            String pca_file_name = file.replaceAll(".txt", "") +
                                   jobid + Constants.PCA_FILE_EXTENSION;

            File pca_file = new File(url, pca_file_name);

            if (!pca_file.exists()) {

                ActionErrors errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.result.missing"));

                saveErrors(request, errors);

                    forward = mapping.findForward("welcome");


                return forward;
            }

            PCAData pcadata = new PCAData();
            pcadata.loadContent(pca_file);

            Vector cluster = null;

            // The first cluster whose id matches is used; later clusters with the same id are
            // ignored.
            for (int i=0; i<pcadata.getCluster().size();i++){
                WebGeneCluster genecluster = (WebGeneCluster) pcadata.getCluster().get(i);
                if (ClusterID==genecluster.getClusterID()) {
                    cluster = genecluster.getElements();
                    break;
                }
                
            }

            // An unknown id or an empty cluster falls through to return null, so no forward is
            // chosen.
            if (cluster!=null && cluster.size()>0) {

            // The "cluster" session key now holds the element Vector instead of a PCA2DForm;
            // "selected" checks the type with instanceof before casting.
            session.setAttribute("cluster", cluster);

            readFilesInDirectory(request, userdata, file);


            FileForm fileform = new FileForm();
            fileform.setInfomessage("save.null");
            // The suggested save name strips ".txt" the same way, e.g. "data.txt" becomes
            // "dataPCA_cluster.txt".
            fileform.setFile(file.replaceAll(".txt", "")+"PCA_cluster.txt");
            fileform.setAction("/savefile.do?action=savecluster");

            // Only when the PCA mode is 3 is the save form tagged "experiments" in property01.
            if (pcadata.getPcaMode() == 3) {
                    fileform.setProperty01("experiments");
            }

            request.setAttribute("FileForm", fileform);

            forward = mapping.findForward("havetosave");
            return forward;

            }

            return null;

        }


        if (action.equals("unmark")) {

            String clusterID = request.getParameter("node");
            int ClusterID=Integer.parseInt(clusterID);

            // The clusterID variable is reused to hold the radius string.
            clusterID = request.getParameter("radius");
            int radius = Integer.parseInt(clusterID);

            String file = userdata.getCurrentResultFile();
            String jobid = userdata.getCurrentResultId();

            String angle =  request.getParameter("angle");

            int viewMode = Integer.parseInt(angle);

            String url = Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp";

            String pca_file_name = file.replaceAll(".txt", "") +
                                   jobid + Constants.PCA_FILE_EXTENSION;

            File pca_file = new File(url, pca_file_name);

            if (!pca_file.exists()) {

                ActionErrors errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.result.missing"));

                saveErrors(request, errors);

                    forward = mapping.findForward("welcome");


                return forward;
            }

            PCAData pcadata = new PCAData();
            pcadata.loadContent(pca_file);

            // The cluster is removed and its points are cleared, then the file is rewritten before
            // the repaint so the unmarking persists.
            pcadata=unmarkCluster(pcadata, ClusterID);

            pcadata.serializeContent(pca_file);

        ActionErrors errors = super.paint2DResult(request, session, userdata, pcadata, plugin1, radius, true, Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE, viewMode);

        if (errors!=null) {
            super.saveErrors(request, errors);
            forward = mapping.findForward("welcome");
        }
        else {
            forward = (mapping.findForward("/pca/2dview"));
        }

        return forward;


        }

        // Any other action value yields a null forward.
        return null;

    }

    /**
     * Removes every cluster with the given id and returns the same PCAData object, modified in
     * place. Each element value is an index into the cluster-pointer list, and that slot is set to
     * null so the point no longer refers to a cluster.
     */
    protected  PCAData unmarkCluster(PCAData pcadata, int ClusterID) {

        for (int i=0;i<pcadata.getCluster().size();i++){

            WebGeneCluster cluster = (WebGeneCluster) pcadata.getCluster().get(i);

            if (cluster.getClusterID()==ClusterID) {

                for (int j=0; j<cluster.getSize();j++){

                    pcadata.getClusterPointer().set(cluster.getElement(j), null);

                }

                // Removing at i shifts later clusters down by one, and the loop then increments i,
                // so the cluster that moves into position i is not checked.
                pcadata.getCluster().remove(i);

            }

        }

        return pcadata;
    }
}
