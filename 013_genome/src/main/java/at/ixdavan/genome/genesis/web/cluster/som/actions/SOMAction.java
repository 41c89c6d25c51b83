/*
 * Handles the web requests for self-organizing map (SOM) clustering of the user's expression data,
 * branching on the "action" request parameter. With no action it shows a blank parameter form, or
 * a save page when the expression data has a non-empty history. "calculate" validates the form,
 * packs the parameters into a positional Vector and submits it to the calculation service, then
 * records the job as a node under the user's "SOM" result tree. "SOM" and "ready" poll the job's
 * progress, and "fetch" downloads the result, serializes it and draws the clusters. State is
 * shared through the session attributes "userdata", "expressionmatrix" and "algosettings", and
 * through tree nodes looked up by file name and job id.
 */
package at.ixdavan.genome.genesis.web.cluster.som.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.TreeNode;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.som.SOMData;
import at.ixdavan.genome.genesis.web.cluster.som.SOMValueObject;
import at.ixdavan.genome.genesis.web.cluster.som.form.SOMForm;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;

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

/**
 * Struts action for SOM clustering; helpers such as cleanSession, drawAllSOMClusters and the
 * calculation and job services come from MainSOMAction.
 */
public class SOMAction extends MainSOMAction {
    public SOMAction() {
        super();
    }


    /**
     * This is the main action called from the Struts framework.
     */
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest req,
            HttpServletResponse res)
            throws Exception {
        // getSession() creates a session if none exists, so the session attributes below can
        // always be read or written.
        HttpSession session = req.getSession();

        String action = req.getParameter("action");

        System.out.println("JO -> [SOMAction] ACTION ID: ");

        System.out.println("JO -> [SOMAction] the action parameter: " + action);

        ServletContext sCtx = getServlet().getServletContext();
        // The PLUGIN1 init parameter is handed on to every expression data load and update below.
        String plugin1 = sCtx.getInitParameter("PLUGIN1");

        ActionErrors errors = null;
        ActionForward forward = null;

        // The form is read from the request attribute "SOMForm", not from the form argument, so it
        // is null unless something earlier stored it there.
        SOMForm theForm = (SOMForm) req.getAttribute("SOMForm");

        // remove anything left over in the session
        super.cleanSession(session);

        UserData userdata = (UserData) session.getAttribute("userdata");

        // The || short-circuits, so the user management check runs only when userdata is present;
        // either failure sends the user to the logon page.
        if ((userdata == null) || !this.checkUserByUserManagement(session)) {
            return (mapping.findForward("logon"));
        }

        if (action == null) {
            ExpressionData expData = (ExpressionData) session.getAttribute(
                    "expressionmatrix");

            // Loads the expression matrix lazily, then re-reads it on the assumption that the
            // loader stored it under "expressionmatrix".
            if (expData == null) {
                ExpressionDataWorker.loadExpressionData(session, userdata, plugin1);
                expData = (ExpressionData) session.getAttribute("expressionmatrix");
            }

            // A non-empty history sends the user to the save page instead of the SOM form.
            if (expData.getHistory() != null && expData.getHistory().size() > 0) {
                // open save page with the file name preselected
                FileForm fileform = new FileForm();
                fileform.setAlgorithmus("SOM");
                // The name proposed for saving is the dataset name without ".txt", plus "_", the
                // history size and ".txt"; for example "genes.txt" with three history entries
                // gives "genes_3.txt".
                String file = userdata.getCurrentDataSet().replaceAll(".txt", "") +
                        "_" + expData.getHistory().size() + ".txt";
                fileform.setFile(file);
                req.setAttribute("FileForm", fileform);
                this.readFilesInDirectory(req, userdata, file);

                return (mapping.findForward("havetosave"));
            } else {
                // A fresh, empty form is placed in the request for the JSP; the local reference is
                // then dropped and only the forward is kept.
                theForm = new SOMForm();
                req.setAttribute("SOMForm", theForm);
                theForm = null;
                forward = mapping.findForward("som");
            }
        } else if (action.equals("calculate")) {
            // someone wants us to calculate
            forward = this.checkTextFields(mapping, req, theForm);

            if (forward != null) {
                return (forward);
            }

            // Exceptions from submitting the job are not caught here and propagate out of execute.
            this.startCalculation(theForm, session, userdata, plugin1);

            forward = mapping.findForward("/som/somcalculating");

            return (forward);
        } else if (action.equals("saved")) {
            // just saved stuff, load blank form now
            theForm = new SOMForm();
            req.setAttribute("SOMForm", theForm);

            theForm = null;
            // go to som page
            forward = mapping.findForward("som");
        } else if (action.equals("SOM") || action.equals("ready")) {
            // Only "SOM" carries file and jobid parameters; "ready" reuses the result file and id
            // already stored in userdata.
            if(action.equals("SOM")){
                // could be new result clicked, not old one
                String file = req.getParameter("file");
                String jobid = req.getParameter("jobid");

                // Both values later become parts of file paths and URLs (the result image URL and
                // the serialized .som file), so only a single plain path component is accepted.
                if (!isPlainFileName(file) || !isPlainFileName(jobid)) {
                    errors = new ActionErrors();
                    errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.missing.file", file));
                    super.saveErrors(req, errors);
                    return (mapping.findForward("welcome"));
                }

                userdata.setCurrentResultFile(file);
                userdata.setCurrentResultId(jobid);
                session.setAttribute("userdata", userdata);
            }

            // A null result means the job was not stopped, and isSOMReadyYet has put the progress
            // form into the session as "algosettings".
            errors = this.isSOMReadyYet(req, session, userdata);

            if (errors == null) {
                // show the calculation progress page
                forward = mapping.findForward("/som/somcalculating");
            } else {
                // calculation was stopped
                super.saveErrors(req, errors); // Report any errors we have discovered
                forward = mapping.findForward("welcome");
            }
        } else if (action.equals("fetch")) {
            // Clears the progress form left by the polling step before the finished result is
            // loaded.
            session.removeAttribute("algosettings");

            SOMData somData = null;
            try{
                // Only GenesisIOException is turned into an error message; other exceptions from
                // fetching propagate out of execute.
                somData = fetchResultBack(userdata.getCurrentResultFile(), userdata.getCurrentResultId(), session, userdata, plugin1);
            } catch(GenesisIOException e){
                // could not fetch back the result - problem with files - return errormessage
                errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.missing.file", userdata.getCurrentResultFile()));
                super.saveErrors(req, errors);
                return (mapping.findForward("welcome"));
            }

            // Marks the tree node for this file and job id with the action "SOMready".
            userdata.getClusResults().getChild("SOM").getChild(userdata.getCurrentResultFile(),
                                                               userdata.getCurrentResultId()).setAction("SOMready");
            // For user "u1", file "genes.txt" and id "42" this gives RELATIVE_PATH_TO_USER_DIR +
            // "u1/temp/genes42", the same base name that fetchResultBack uses for the serialized
            // .som file.
            userdata.setResultimageurl(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" +
                                                                      userdata.getCurrentResultFile().replaceAll(".txt", "") +
                                                                      userdata.getCurrentResultId());

            session.setAttribute("userdata", userdata);

            super.drawAllSOMClusters(req, session, true, userdata, plugin1, somData);

            forward = mapping.findForward("/som/somoverview");
        } else {
            // An unknown action returns no forward, so Struts sends nothing further for this
            // request.
            return null;
        }

        return (forward);
    }

    /**
     * Accepts only a single path component: null, empty, "." and "..", any forward or backward
     * slash, and any name that File.getName would change are rejected; "res.txt" passes,
     * "a/res.txt" does not.
     */
    private static boolean isPlainFileName(String name) {
        return (name != null) && (name.length() > 0) && !name.equals(".") && !name.equals("..") &&
               (name.indexOf('/') < 0) && (name.indexOf('\\') < 0) && new File(name).getName().equals(name);
    }

    private void startCalculation(SOMForm theForm, HttpSession session, UserData userdata, String plugin1)
            throws ServerNotAvailableException, DatasetCorruptException, GenesisIOException {
        String JOBID = "";

        Vector som = createSOMVector(session, theForm, userdata, plugin1);

        // Index 4 holds the int parameter array, and its element 5 is the number of samples, which
        // is recorded as the dimension of the job.
        int[] intArray = (int[]) som.get(4);

        JOBID = super.getCalculationService().startCalculation(som);

        // A job id of fewer than three characters is treated as no job, so no tree node and no job
        // entry are created.
        if ((JOBID != null) && (JOBID.length() > 2)) {
            addToTree(session, theForm, userdata, JOBID, intArray[5]);
        }
    }

    private void addToTree(HttpSession session, SOMForm somform,
            UserData userdata, String jobid, int dimension) {
        // The value object keeps the form values, dataset, job id, user name and dimension, so
        // isSOMReadyYet and fetchResultBack can rebuild the settings later from the node found by
        // file and job id.
        SOMValueObject som_values = new SOMValueObject();

        som_values.loadWithFormValues(somform, userdata.getCurrentDataSet(),
                                      jobid,
                                      (String) userdata.getName(), dimension);
        // set value object for later use
        // create TreeNode and add it to the user tree
        TreeNode somNode = new TreeNode(userdata.getCurrentDataSet(), 2);
        somNode.setIsClosable(true); // means you can close the node in the tree
        somNode.setHasLink(true); // means clicking this node should open link
        somNode.setJobID(jobid);
        // "SOM" is the same value the execute method branches on when it is given as the action
        // parameter.
        somNode.setAction("SOM");
        somNode.setLink(Constants.WEB_APP_NAME + "/som/somaction.do");
        somNode.setImage("images.tree.calculation");
        somNode.setValueObject(som_values);
        // The SOM parent and the result root are both set to show their children, so the new node
        // is visible in the tree.
        userdata.getClusResults().getChild("SOM").addChild(somNode);
        userdata.getClusResults().getChild("SOM").setShowChildren(true);
        userdata.getClusResults().setShowChildren(true);

        // Stores userdata in the session again after the tree has changed.
        session.setAttribute("userdata", userdata);

        // Registers the job with the job service under the algorithm name "SOM", the user and the
        // dataset.
        super.getJobService().addJob("SOM",
                                                 userdata.getName(),
                                                 userdata.getCurrentDataSet(),
                                                 jobid,
                                                 som_values);
    }

    /**
     * Returns a forward back to the "som" page with every parse error collected, or null when all
     * five fields parse; the parsed values are discarded and createSOMVector parses them again.
     */
    private ActionForward checkTextFields(
            ActionMapping mapping,
            HttpServletRequest req,
            SOMForm theForm) {
        ActionErrors errors = new ActionErrors();

        try {
            // catch (Exception) also covers a null field: Integer.parseInt and Long.parseLong
            // throw NumberFormatException, and Float.parseFloat throws NullPointerException.
            int dimx = Integer.parseInt(theForm.getSomdimensionx());
        } catch (Exception e) {
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                       new ActionError("som.error.dimx"));
        }

        try {
            int dimy = Integer.parseInt(theForm.getSomdimensiony());
        } catch (Exception e) {
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                       new ActionError("som.error.dimy"));
        }

        try {
            long iter = Long.parseLong(theForm.getIterations());
        } catch (Exception e) {
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                       new ActionError("som.error.iterations"));
        }

        try {
            float iter = Float.parseFloat(theForm.getAlpha());
        } catch (Exception e) {
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                       new ActionError("som.error.alpha"));
        }

        try {
            float iter = Float.parseFloat(theForm.getRadius());
        } catch (Exception e) {
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                       new ActionError("som.error.radius"));
        }

        // Report error messages, if there are any
        if (!errors.isEmpty()) {
            super.saveErrors(req, errors);
            // The same form is put back into the request so the user's input is shown again next
            // to the errors.
            req.setAttribute("SOMForm", theForm);

            return (mapping.findForward("som"));
        }

        return null;
    }

    /**
     * Builds the positional job description: 0 "SOM", 1 dataset, 2 user name, 3 email, 4 int[], 5
     * float[], 6 long[] iterations, 7 String[], 8 the vector matrix, 9 unique ids, 10 boolean[].
     * Readers such as startCalculation depend on these indices.
     */
    private Vector createSOMVector(HttpSession session, SOMForm theForm,
            UserData userdata, String plugin1)
            throws DatasetCorruptException, GenesisIOException {
        boolean RVInit = false; // use random vector initialization

        // "Random Genes" sets RVInit to false; any other initialisation value sets it to true.
        if (theForm.getInitialisation().equals("Random Genes")) {
            RVInit = false;
        } else {
            RVInit = true;
        }

        String neighborhood; // which neighborhood should be used?

        // Any value other than "Gaussian" becomes "bubble", and any topology other than
        // "Hexagonal" becomes "rectangular" below.
        if (theForm.getNeighborhood().equals("Gaussian")) {
            neighborhood = "gaussian";
        } else {
            neighborhood = "bubble";
        }

        String topology; // which topology should be used?

        if (theForm.getTopology().equals("Hexagonal")) {
            topology = "hexagonal";
        } else {
            topology = "rectangular";
        }

        Vector som = new Vector();

        // With null userdata the returned Vector is empty.
        if (userdata != null) {
            // Refreshes the expression data in the session before the matrix is read from
            // "expressionmatrix".
            ExpressionDataWorker.updateExpressionData(session, userdata, plugin1);
            
            ExpressionData expData = (ExpressionData) session.getAttribute("expressionmatrix");

            som.add(0, "SOM");
            som.add(1, userdata.getCurrentDataSet());
            som.add(2, userdata.getName());
            som.add(3, userdata.getEmail());

            int somdimensionx = (new Integer(theForm.getSomdimensionx())).intValue();
            int somdimensiony = (new Integer(theForm.getSomdimensiony())).intValue();
            float alpha = (new Float(theForm.getAlpha())).floatValue();
            float radius = (new Float(theForm.getRadius())).floatValue();
            long iterations = (new Long(theForm.getIterations())).longValue();

            // Turns the distance function name into an integer code and stores it in the form;
            // that code is then parsed again for the int array, the distance factor and the
            // distance function.
            theForm.setDistance(Integer.toString(this.getDistanceFunctionFromstring(theForm.getDistanceFunctionString())));

            // The int array layout is dimension x, dimension y, matrix m, matrix n, distance code,
            // number of samples.
            int[] somInt = { somdimensionx, somdimensiony, expData.getExpmatrix().m, expData.getExpmatrix().n,
                             (new Integer(theForm.getDistance())).intValue(), expData.getNumberofsamples() };

            som.add(4, somInt);

            // The float array layout is alpha, radius, and the distance factor for the chosen
            // distance code.
            float[] somFloat = { alpha, radius,
                                 expData.getDistanceFactor(Integer.parseInt(theForm.getDistance())) };

            som.add(5, somFloat);

            long[] somLong = { iterations };

            som.add(6, somLong);

            // The first entry is the raw initialisation label, while neighborhood and topology are
            // the lowercase names mapped above.
            String[] somString = { theForm.getInitialisation(), neighborhood,
                                   topology,
                                   expData.getDistanceFunction(Integer.parseInt(theForm.getDistance()),
                                                               theForm.getAbsoluteDistance()) };

            som.add(7, somString);

            System.out.println("JO -> [SOMAciton] @createSOMVector: A " +
                               expData.getExpmatrix().A.length);
            som.add(8, expData.GetVectorMatrix());

            som.add(9, expData.getUniqueids());

            // The boolean array layout is absolute distance, then RVInit.
            som.add(10, new boolean[] { theForm.getAbsoluteDistance(), RVInit });
        }

        return som;
    }

    /**
     * Returns errors only when the job was stopped. Otherwise it stores a form in the session as
     * "algosettings", filled from the job's value object and progress values.
     */
    private ActionErrors isSOMReadyYet(HttpServletRequest req,
            HttpSession session, UserData userdata)
            throws ServerNotAvailableException {
        String file = userdata.getCurrentResultFile();
        String jobid = userdata.getCurrentResultId();

        SOMForm form = new SOMForm();

        SOMValueObject som_values = (SOMValueObject) (userdata.getClusResults().getChild("SOM")
                                                      .getChild(file, jobid).getValueObject());
        som_values.loadFormWithValues(form);

        // The progress Vector holds an int[] whose element 2 is the progress value, a boolean[] of
        // ready and stopped flags, the calculation time string and, when there are four entries, a
        // progress string.
        Vector progress = super.getCalculationService().getCalculationProgress(jobid);

        if ((progress != null) && (progress.size() < 1)) {
        }

        int[] dummy = (int[]) progress.get(0);
        boolean[] bdummy = (boolean[]) progress.get(1);

        form.setReady(bdummy[0] + "");
        form.setCalculationTime((String) progress.get(2));
        form.setProgress(Integer.toString(dummy[2]));

        if (progress.size() == 4) {
            form.setProgressstring((String) progress.get(3));
        }

        // When a job was stopped, "algosettings" is not stored, and execute shows the welcome page
        // with the error.
        if (bdummy[1]) {
            // was stopped in the middle
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                           new ActionError("errors.calculation.stopped"));
            return(errors);
        }

        // ok, can go to page
        session.setAttribute("algosettings", form);

        form = null;
        progress = null;
        return(null);
    }


    /**
     * Fetches a finished SOM result, switching the current dataset to the result's file first when
     * they differ, and returns the loaded SOMData.
     */
    private SOMData fetchResultBack(String file, String id,
            HttpSession session, UserData userdata, String plugin1)
            throws ServerNotAvailableException, DatasetCorruptException, GenesisIOException {
        super.checkExpressionMatrix(session, userdata, plugin1);

        // When the result belongs to another dataset, temp files are removed, the dataset and id
        // are switched, the expression data is reloaded and an expression image node is added.
        if (!userdata.getCurrentDataSet().equals(file)) {
            ExpressionDataWorker.removeAllTempFiles(session, userdata);
            userdata.setCurrentDataSet(file);
            userdata.setId(id);
            session.setAttribute("userdata", userdata);

            ExpressionDataWorker.updateExpressionData(session, userdata, plugin1);
            TreeNodeWorker.addExpressionImageTreeNode(session, userdata.getCurrentDataSet(), true, true, null);
        }

        // The stored value object supplies the parameters needed to size the SOM matrices.
        SOMValueObject som_values = (SOMValueObject) (userdata.getClusResults().getChild("SOM").getChild(file, id).getValueObject());

        SOMData somdata = new SOMData();
        somdata.loadWithValues(som_values);
        // The matrices are set up before the downloaded result is put into them.
        somdata.initializeSOMMatrizes();

        long time = System.currentTimeMillis();
        Vector resultVector = super.getCalculationService()
                          .getCalculationResult("SOM", id);
        // The download time is measured in milliseconds and written both to standard output and to
        // the servlet log.
        long fetchtime = System.currentTimeMillis() - time;
        String inquire = "JO -> [SOMAction]" + "@fetchResultBack: " + "fetching the data took " + fetchtime + " ms.";
        System.out.println(inquire);
        getServlet().log(inquire);

        somdata.setCalculationResult(resultVector);
        // Serializes to the user's temp directory as the file name without ".txt" plus the id,
        // with extension ".som".
        somdata.serializeSOMData(Constants.PATH_TO_USER_DIR + userdata.getName() +
                                 "/temp",
                                 file.replaceAll(".txt", "") + id, ".som");
        // Records the map's x and y dimensions on the result's tree node.
        TreeNodeWorker.addSOMResultToTreeNode(userdata.getClusResults().getChild("SOM").getChild(file, id),
                                                       somdata.getSOMDimensionX(),
                                                       somdata.getSOMDimensionY());

        session.setAttribute("userdata", userdata);
        return somdata;
    }

}
