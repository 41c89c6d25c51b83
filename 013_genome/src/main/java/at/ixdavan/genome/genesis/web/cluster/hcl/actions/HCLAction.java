/*
 * Struts action that drives hierarchical clustering jobs for a logged-in user. It starts a
 * calculation from the submitted form, polls its progress, fetches and stores the finished result,
 * and serves result pages: the tree image, job info, image export and tree editing. The request
 * parameter "action" selects the branch in execute, and with no action the form is submitted to
 * the calculation service. Jobs are tracked as tree nodes under the "HCL" child of the user's
 * cluster results, and each node's action value sends later clicks back into a matching branch.
 * The session attribute "algosettings" carries the form from the progress poll to the fetch step,
 * and finished results are serialized as <dataset without .txt><jobid>.hcl in the user's temp
 * directory, where later branches read them back.
 */
package at.ixdavan.genome.genesis.web.cluster.hcl.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.TreeNode;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLData;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLValueObject;
import at.ixdavan.genome.genesis.web.cluster.hcl.form.HCLForm;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;

import java.io.File;
import java.io.IOException;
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
 * Handles actions for hierarchical custering algorithms.
 */

public class HCLAction extends MainHCLAction
{

    /**
     * The constructor only logs its creation; this class declares no fields, so all per-user state
     * lives in the session and in UserData.
     */
    public              HCLAction()
    {
        System.out.println("JO -> [HCLAction] class was created.");
    }


    /**
     * Dispatches on the "action" request parameter. An unrecognized value, an HCLinfo request
     * whose job node has no value object, or a paintonly mode other than PNG or SVG falls through
     * to the final return null.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        HttpSession session = request.getSession();
        UserData userdata = (UserData) session.getAttribute("userdata");
        // These three session attributes are cleared on every request, before the logon check, so
        // stale file lists, errors and SVM form data do not reach the pages forwarded to from
        // here.
        session.removeAttribute("files");
        session.removeAttribute("errors");
        session.removeAttribute("SVMForm");
        ServletContext context = servlet.getServletContext();
        // PLUGIN1 comes from the servlet context init parameters and is passed to the
        // expression-data loaders, the calculation start and the drawing helpers below.
        String plugin1 = (String) context.getInitParameter("PLUGIN1");

        // check if there is a valid session scope connection
        if (userdata == null || !super.checkUserByUserManagement(session))
        {
            return (mapping.findForward("logon"));
        }

        String action = request.getParameter("action");

        // if there is no action, start the calculation with the submitted form
        if (action == null)
        {
            // A fresh calculation drops any form saved by an earlier progress poll, so a later
            // fetch cannot pick up old job settings.
            session.removeAttribute("algosettings");
            
            HCLForm theForm = (HCLForm) form;
            // The submitted form is cast to HCLForm; startCalculation returns null when the
            // service gives no usable job id.
            return startCalculation(theForm, session, mapping, userdata, plugin1);
            
        }
        else
        // if the action is "start", we look for whether an expression matrix has already
        // been loaded. this is typically true if a data analysis was performed before.
        // If so, the user is asked to save the data, otherwise the input form is shown
        if (action.equals("start"))
        {
            session.removeAttribute("algosettings");
            ExpressionData dummymatrix = (ExpressionData) session.getAttribute("expressionmatrix");
            if (dummymatrix == null)
            {
                   // With no matrix in the session yet, the current dataset is loaded and the
                   // attribute is read again; the history check below assumes the loader has set
                   // it.
                   ExpressionDataWorker.loadExpressionData(session, userdata, plugin1);

                   dummymatrix = (ExpressionData) session.getAttribute("expressionmatrix");
            }

            // there are some actions already done in this session
            if (dummymatrix.getHistory() != null && dummymatrix.getHistory().size() > 0)
            {
                FileForm fileform = new FileForm();

                // set current algorithm
                fileform.setAlgorithmus("HCL");

                // The proposed save name is the dataset name with ".txt" stripped, an underscore
                // and the history length. For example, "genes.txt" with 3 history steps becomes
                // "genes_3.txt".
                String file = userdata.getCurrentDataSet().replaceAll(".txt", "") + "_" + dummymatrix.getHistory().size() + ".txt";
                fileform.setFile(file);

                // The FileForm goes into request scope, so the havetosave page sees the algorithm
                // and the suggested file name for this request only.
                request.setAttribute("FileForm", fileform);

                // read the names of the files saved in the user space related to input directory
                super.readFilesInDirectory(request, userdata, file);

                // forward on to the next "input" page to possibly save the expression matrix
                return mapping.findForward("havetosave");
            }
            else
            // if there had no actions been done till now, forward on to the new input form
            {
                // A new, empty HCLForm is placed in request scope so that the input page does not
                // show any earlier submission.
                HCLForm theForm = new HCLForm();
                request.setAttribute("HCLForm", theForm);
                theForm = null;

                return mapping.findForward("hcl");
            }
        }
        else
        // if the action is saved, remove the filform and forward on to the new HC Cluster input page
        if (action.equals("saved"))
        {
            session.removeAttribute("algosettings");

            // remove the file form from the request
            request.removeAttribute("FileForm");

            // forward on to the HC Cluster input page
            HCLForm theForm = new HCLForm();
            request.setAttribute("HCLForm", theForm);
            theForm = null;

            return mapping.findForward("hcl");
        }
        else
        // if the action is HCL, just call the ishclreadyet method
        if (action.equals("HCL"))
        {
            session.removeAttribute("algosettings");
            System.out.println("JO -> [HCLAction] calling ishclreadyyet");

            String file = request.getParameter("file");
            String jobid = request.getParameter("jobid");

            // The job's file and id from the tree-node link become the current result, which
            // isHCLReadyYet uses to find the job's node and to query its progress.
            userdata.setCurrentResultFile(file);
            userdata.setCurrentResultId(jobid);
            session.setAttribute("userdata", userdata);

            return isHCLReadyYet(mapping, request, userdata);
        }
        else
        // if the action is ready, just call the ishclreadyet method
        if (action.equals("ready"))
        {
            session.removeAttribute("algosettings");
            System.out.println("JO -> [HCLAction] calling ishclreadyyet");
            // Unlike the HCL branch, ready uses the current result file and id already stored in
            // UserData, so repeated polls query the job selected earlier.
            return isHCLReadyYet(mapping, request, userdata);
        }
        else
        // fetch the result
        if (action.equals("fetch"))
        {
            System.out.println("JO -> [HCLAction] try to fetch result");

            // get the form out of the session
            HCLForm theForm = (HCLForm) session.getAttribute("algosettings");
            // The form was stored under algosettings by isHCLReadyYet and must be read before it
            // is removed. A progress poll must have stored it first, because its job name and id
            // are used directly below.
            session.removeAttribute("algosettings");

            System.out.println("JO -> [HCLAction] file " + theForm.getJobName());
            System.out.println("JO -> [HCLAction] jobid " + theForm.getJobId());

            session.removeAttribute("algosettings");

            int ok = Constants.ALL_OK;

            try
            {
                // fetch the result and save it
                fetchResultBack(theForm.getJobName(), theForm.getJobId(), session, userdata, plugin1);
            }
            catch (GenesisIOException io)
            {
                // A GenesisIOException while fetching or saving the result is reported as a
                // missing-file error naming the job, and the user is sent to the welcome page
                // before the node's action is changed.
                ActionErrors ae = new ActionErrors();
                ae.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.missing.file", theForm.getJobName()));
                super.saveErrors(request, ae);
                // in case of error, forward to the welcome screen
                return mapping.findForward("welcome");
            }

            // After a successful fetch, the job node's action becomes HCLready, so clicking it
            // again shows the stored tree instead of polling progress.
            userdata.getClusResults().getChild("HCL").getChild(theForm.getJobName(), theForm.getJobId()).setAction("HCLready");
            userdata.setCurrentResultFile(theForm.getJobName());
            userdata.setCurrentResultId(theForm.getJobId());
            // The image URL base is the relative user directory, then /temp/, then the job name
            // without .txt followed by the job id, which is the same stem under which the .hcl
            // result was serialized.
            userdata.setResultimageurl(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName()
                                       + "/temp/" + theForm.getJobName().replaceAll(".txt", "") + theForm.getJobId());

            session.setAttribute("userdata", userdata);

            //draw the dendrogram
            super.drawHCLResult(request, session, true, null, true, true, userdata, plugin1);
            System.out.println("JO -> [HCLAction] the drawing was ok");

            return mapping.findForward("/hcl/showtree");
        }
        else if (action.equals("HCLready"))
        {
            String file = request.getParameter("file");
            String jobid = request.getParameter("jobid");

            // File and job id come from the request, so their combined name must resolve to a .hcl
            // file directly inside the user's temp directory before it is used in any path. A null
            // file also sends the user to the welcome page.
            if (file == null || !isInUserTempDir(userdata, file.replaceAll(".txt", "") + jobid))
            {
                ActionErrors ae = new ActionErrors();
                ae.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.missing.file", file));
                super.saveErrors(request, ae);
                return mapping.findForward("welcome");
            }

            userdata.setCurrentResultFile(file);
            userdata.setCurrentResultId(jobid);

            session.setAttribute("userdata", userdata);

            // retrieve the data object
            HCLData hcldata = new HCLData();

            hcldata.loadHCLData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp",
                                userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(),
                                ".hcl");

            // draw starts as true and is cleared only when both images already exist; any
            // exception while checking leaves it true, so the images are drawn again.
            boolean draw = true;

            try
            {
                // The image names use the image id stored in the HCLData, not the job id, with the
                // suffixes "0" and "tree00" plus the configured image type. They are looked up
                // under the webapp user directory rather than the data directory.
                File image1 = new File(Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp/"
                                       + userdata.getCurrentResultFile().replaceAll(".txt", "") + hcldata.getImageID()
                                       + "0" + Constants.IMAGE_TYPE);
                File image2 = new File(Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp/"
                                       + userdata.getCurrentResultFile().replaceAll(".txt", "") + hcldata.getImageID()
                                       + "tree00" + Constants.IMAGE_TYPE);

                if (image1.exists() && image2.exists())
                {
                    draw = false;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // draw the image only if it does not exist yet
            super.drawHCLResult(request, session, draw, hcldata, true, true, userdata, plugin1);

            // upate session
            userdata.setResultimageurl(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName()
                                       + "/temp/" + userdata.getCurrentResultFile().replaceAll(".txt", "")
                                       + userdata.getCurrentResultId());
            session.setAttribute("userdata", userdata);

            return mapping.findForward("/hcl/showtree");
        }
        else
        // the action is "redirect"
        if (action.equals("redirect"))
        {
            System.out.println("JO -> [HCLAction] @execute: action=redirect");
            // redirect only shows the tree page again using whatever result is already in the
            // session; no state is changed.
            return mapping.findForward("/hcl/showtree");
        }
        else
        // redirect to the HC Cluster infos
        if (action.equals("HCLinfo"))
        {
            session.removeAttribute("algosettings");

            // get the needed values out of the request
            String file = request.getParameter("file");
            String jobid = request.getParameter("jobid");

            // check if the job details are in the session scope yet
            // if not, update the session scope
            if (file != null && jobid != null)
            {
                // The stored file and id are replaced only when the request names a different job
                // id; the comparison relies on a current result id already being set in UserData.
                if (!userdata.getCurrentResultId().equals(jobid))
                {
                    userdata.setCurrentResultFile(file);
                    userdata.setCurrentResultId(jobid);
                    session.setAttribute("userdata", userdata);
                }
            }

            // get the value object
            HCLValueObject value_object = (HCLValueObject) userdata.getClusResults().getChild("HCL").getChild(userdata.getCurrentResultFile(), userdata.getCurrentResultId()).getValueObject();

            HCLForm hclform = new HCLForm();
            // If the job node has no value object, this branch ends without forwarding and execute
            // returns null.
            if (value_object != null)
            {
                value_object.loadFormWithValues(hclform);
                // the calculation time is kept with the result's data
                HCLData hcldata = new HCLData();
                hcldata.loadHCLData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp",
                                    userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");
                hclform.setCalculationTime(Long.toString(hcldata.getCalculationTime()));
                // The info form goes into request scope under "info" for the hclinfo page.
                request.setAttribute("info", hclform);

                // forward on to the hcl info page
                return mapping.findForward("hclinfo");
            }
        }
        else
        // if action is paintonly, call the paint image action
        if (action.equals("paintonly"))
        {
            // mode specifies whether image is png or svg
            String mode = request.getParameter("mode");

            // The mode parameter must be present. PNG passes image type 1 to paintImage and SVG
            // passes type 2.
            if (mode.equals("PNG"))
            {
                // build the file name from the current time
                String file = userdata.getCurrentDataSet().replaceAll(".txt", "") + System.currentTimeMillis() + ".png";

                // Appending currentTimeMillis to the dataset stem gives each export its own name,
                // such as "genes" followed by the timestamp and ".png".
                super.paintImage(userdata, request, session, file, 1);
                request.setAttribute("image", file);

                return mapping.findForward("download");
            }
            else if (mode.equals("SVG"))
            {
                // build the file name from the current time
                String file = userdata.getCurrentDataSet().replaceAll(".txt", "") + System.currentTimeMillis();

                super.paintImage(userdata, request, session, file, 2);
                // For SVG, the name handed to paintImage carries no extension, while the svg page
                // receives it with ".svg" appended.
                request.setAttribute("image", file + ".svg");

                return mapping.findForward("svg");
            }
        }
        else if (action.equals("edittree"))
        {
            // get the needed values out of the request
            String file = request.getParameter("file");
            String jobid = request.getParameter("jobid");

            // This is the same containment check as in the HCLready branch, and it runs before the
            // .hcl file is loaded.
            if (file == null || !isInUserTempDir(userdata, file.replaceAll(".txt", "") + jobid))
            {
                ActionErrors ae = new ActionErrors();
                ae.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.missing.file", file));
                super.saveErrors(request, ae);
                return mapping.findForward("welcome");
            }

            userdata.setCurrentResultFile(file);
            userdata.setCurrentResultId(jobid);
            session.setAttribute("userdata", userdata);

            HCLData hclData = new HCLData();

            hclData.loadHCLData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp",
            					userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(),
                                ".hcl");

            HCLForm hclform = new HCLForm();

            // The stored display settings of the finished result are copied into a new form: which
            // dimensions were clustered, the zero-distance thresholds, and the minimum and maximum
            // pixel distances for genes and samples. Numbers are converted to strings because the
            // form holds them that way.
            hclform.setCalculateGenes(hclData.getCalculateGenes());
            hclform.setCalculateSamples(hclData.getCalculateSamples());
            hclform.setThresholdGene(Double.toString(hclData.getZeroDistanceGenes()));
            hclform.setMinpixeldistanceGene(Integer.toString(hclData.getMinPixelDistanceGenes()));
            hclform.setMaxpixeldistanceGene(Integer.toString(hclData.getMaxPixelDistanceGenes()));
            hclform.setThresholdSample(Double.toString(hclData.getZeroDistanceSamples()));
            hclform.setMinpixeldistanceSample(Integer.toString(hclData.getMinPixelDistanceSamples()));
            hclform.setMaxpixeldistanceSample(Integer.toString(hclData.getMaxPixelDistanceSamples()));
            
            // This form goes into session scope under "cluster", so it stays available after the
            // forward, unlike the request-scoped forms above.
            session.setAttribute("cluster", hclform);

            return mapping.findForward("/hcl/edittree");
        }

        return null;
    }

    /**
     * Both paths are resolved canonically, so "..", "." and symbolic links are followed before the
     * comparison. The target must start with the temp path plus a separator, so the temp directory
     * itself or a sibling such as temp2 does not match. For example, name "../x" resolves to
     * <user>/x.hcl and gives false. An IOException from canonicalization propagates to execute.
     */
    private boolean isInUserTempDir(UserData userdata, String name) throws IOException
    {
        File base = new File(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp").getCanonicalFile();
        File target = new File(base, name + ".hcl").getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    /**
     * Builds the parameter vector, submits it to the calculation service and, on success, records
     * the job as a tree node and with the job service before forwarding to the calculating page. A
     * job id that is null or at most two characters long returns null, and nothing is recorded.
     */
    private ActionForward startCalculation(HCLForm theForm, HttpSession session, ActionMapping mapping, UserData userdata, String plugin1)
        throws ServerNotAvailableException, DatasetCorruptException, GenesisIOException
    {
        System.out.println("JO -> [HCLAction] startCalculation");


        // create the vector to start the calculation with (form properties)
        Vector vector = createHCLVector(session, theForm, userdata, plugin1);
        // Index 7 holds the String[] with the distance function name; it is read here, before the
        // vector is changed below.
        String[] dummy = (String[]) vector.get(7);

        // start the calculation
        String JOBID = super.getCalculationService().startCalculation(vector);

        // if the calculation has been started successfully, handle the jobid and forward to the calculating page
        if (JOBID != null && JOBID.length() > 2)
        {
        	HCLValueObject vo = new HCLValueObject();
            // The form's distance field is set to the numeric code of the chosen distance
            // function, as a string, before the value object copies the form.
            theForm.setDistance(Integer.toString(super.getDistanceFunctionFromstring(theForm.getDistanceFunction())));

            // The value object is filled from the form after createHCLVector may have switched
            // gene clustering on, so it records the settings that were actually sent.
            vo.loadWithFormProperties(theForm, JOBID, userdata.getCurrentDataSet());
            vo.setDistanceFunction(dummy[0]);
            vo.setOwner(userdata.getName());

            // remove expression matrix from the vector
            vector.remove(8);
            // add Job ID to the parameter vector
            vector.add(0, JOBID);

            // add New job to UserData JobVector
            addToTree(session, JOBID, vo, userdata);

            // register the job with the job service
            super.getJobService().addJob("HCL", userdata.getName(), "dummy", JOBID, vo);

			vector = null;

            return mapping.findForward("/hcl/calculating");
        }
        return null;
    }

    /**
     * Creates a vector for the parameters used for the HCL calculation
     * consisting of expression data matrix, and paremters set in HCLForm.
     *
     * @param session
     * @param theForm
     * @return
     */
    private Vector createHCLVector(HttpSession session, HCLForm theForm, UserData userdata, String plugin1)
        throws DatasetCorruptException, GenesisIOException
    {   //local vector
        // When userdata is null, this vector is returned empty.
        Vector vector = new Vector();
        if (userdata != null)
        {
            // The session's expression matrix is refreshed first, because its gene and sample
            // counts, distance factor and matrix are read below.
            ExpressionDataWorker.updateExpressionData(session, userdata, plugin1);

            System.out.println("calculateGenes: " + theForm.getCalculateGenes());
            System.out.println("calculateSamples " + theForm.getCalculateSamples());

            // if the user checked nothing, at least perform cluster analysis of the genes
            if (!theForm.getCalculateGenes() && !theForm.getCalculateSamples())
            {
                // When neither box is checked, gene clustering is switched on in the form itself,
                // so later readers of the form see the same choice.
                theForm.setCalculateGenes(true);
            }

            // Distance is the numeric code for the chosen distance function name; it feeds the int
            // parameters, the distance factor and the function string.
            int Distance = super.getDistanceFunctionFromstring(theForm.getDistanceFunction());
            ExpressionData expData = (ExpressionData) session.getAttribute("expressionmatrix");

            // The int parameters are the gene count, the sample count, the clustering method
            // parsed from the form (a non-numeric value throws NumberFormatException) and the
            // distance code.
            int[] intParams = {expData.getNumberofgenes(),
                               expData.getNumberofsamples(),
                               Integer.parseInt(theForm.getMethod()),
                               Distance};

            // The boolean parameters are cluster genes, cluster samples, absolute distance, and a
            // fourth flag that is always true here.
            boolean[] boolParams = {theForm.getCalculateGenes(),
                                    theForm.getCalculateSamples(),
                                    theForm.getAbsoluteDistance(),
                                    true};

            // A single-element float array holding the matrix's factor for this distance code.
            float[] floatParams = {expData.getDistanceFactor(Distance)};

            String[] stringParams = {super.getDistanceFunction(Distance,
                                                               theForm.getAbsoluteDistance())};

            // The positions are fixed: 0 algorithm name, 1 job name, 2 user name, 3 email, 4 to 7
            // the parameter arrays, 8 the matrix. startCalculation relies on indexes 7 and 8.
            vector.add(0, "HCL");

            String jobname = "";

            // A job name of two characters or fewer is replaced by the current dataset name; for
            // example, "ab" becomes the dataset name such as "genes.txt".
            if (theForm.getJobName().length() > 2)
                jobname = theForm.getJobName();
            else
                jobname = userdata.getCurrentDataSet();

            vector.add(1, jobname);
            vector.add(2, userdata.getName());
            vector.add(3, userdata.getEmail());
            vector.add(4, intParams);
            vector.add(5, boolParams);
            vector.add(6, floatParams);
            vector.add(7, stringParams);
            // The matrix goes last, so startCalculation can drop it by index after submission.
            vector.add(8, expData.GetVectorMatrix());

        }
        return vector;
    }

    /**
     * Initializes algorithm-specific parameters of the given HCLForm
     * with values from the given result vector.
     *
     * @param form
     * @param vector
     */
    private void setDataInForm(HCLForm form, Vector vector)
    {
        // Reads a vector laid out as 0 job id, 1 job name, 2 distance function name, 3 boolean[]
        // with the gene and sample flags, and 4 int[] whose first element is the method; any other
        // elements are ignored.
        form.setJobId( (String) vector.get(0));
        form.setJobName( (String) vector.get(1));
        form.setDistanceFunction( (String) vector.get(2));

        boolean[] bool = (boolean[]) vector.get(3);
        form.setCalculateGenes(bool[0]);
        form.setCalculateSamples(bool[1]);

        int[] dummy = (int[]) vector.get(4);
        form.setMethod(Integer.toString(dummy[0]));
    }

    private void addToTree(HttpSession session, String id, HCLValueObject value_object, UserData userdata)
    {
        // This overload guards against null: with UserData present it delegates to the variant
        // that takes userdata second, and otherwise it only logs, so no node is added.
        if (userdata != null)
        {
            addToTree(session, userdata, id, value_object);
        }
        else
        {
            System.out.println("JO -> [HCLAction] REALLY GREAT PROBLEMS");
        }

    }

    private void addToTree(HttpSession session, UserData userdata, String id, HCLValueObject value_object)
    {
        // create the treenode
        TreeNode newNode = new TreeNode(userdata.getCurrentDataSet(), 2);
        // Action HCL makes a click on this node run the HCL branch of execute, which polls
        // progress; fetchResultBack later rebuilds this node's children.
        newNode.setAction("HCL");
        newNode.setLink(Constants.WEB_APP_NAME + "/hcl/hclaction.do");
        newNode.setImage("images.tree.calculation");

        // build url and file name of the job
        String url = userdata.getName() + "/HCL" + id;
        // The file is the dataset name with the job id appended, so "genes.txt" and id "123" give
        // "genes.txt123"; lookups in execute pass the file and the id separately.
        String file = userdata.getCurrentDataSet() + id;

        newNode.setExpressionDataFile(file);
        newNode.setExpressionDataUrl(url);
        newNode.setHasLink(true);
        newNode.setIsClosable(true);
        newNode.setJobID(id);
        newNode.setValueObject(value_object);
        
        // The node is appended under the HCL child, and both the results root and the HCL child
        // are expanded so that the new job is visible.
        userdata.getClusResults().getChild("HCL").addChild(newNode);
        userdata.getClusResults().setShowChildren(true);
        userdata.getClusResults().getChild("HCL").setShowChildren(true);

        // update session
        session.setAttribute("userdata", userdata);

        userdata = null;
    }

    private ActionForward isHCLReadyYet(ActionMapping mapping, HttpServletRequest request, UserData userdata)
          throws ServerNotAvailableException
    {
        // get the form from the request scope or create a new one
    	HCLForm form = (HCLForm) request.getAttribute("HCLForm");

        // With no form in request scope a new one is created; in either case its fields are filled
        // from the job's value object below.
        if (form == null)
        {
            form = new HCLForm();
        }

        HttpSession session = request.getSession();

        System.out.println("JO -> [HCLAction] call came from " + userdata.getCurrentResultFile() + " " + userdata.getCurrentResultId());
        HCLValueObject value_object = (HCLValueObject) userdata.getClusResults().getChild("HCL").getChild(userdata.getCurrentResultFile(), userdata.getCurrentResultId()).getValueObject();
        // The job node is found through the current result file and id in UserData, so callers
        // must set these first, as the HCL branch does.
        value_object.loadFormWithValues(form);

        // read calculation progess
        Vector vector = super.getCalculationService().getCalculationProgress(userdata.getCurrentResultId());

        // A null progress vector skips the update and leaves algosettings unset, but the request
        // still goes to the calculating page.
        if (vector != null)
        {
            System.out.println("JO -> [HCLAction] calling progressbean successfully");

            // update the progress details in the form
            boolean[] bool = (boolean[]) vector.get(1);
            // Progress layout: index 0 is an int[] with the percentage at [1], index 1 is a
            // boolean[] with ready at [0] and stopped at [1], index 2 is the calculation time and
            // index 3 is the progress text.
            int[] in = (int[]) vector.get(0);

            // ready is stored as the text "true" or "false", and progress as, for example, "42%".
            form.setReady(bool[0] + "");
            form.setProgress(in[1] + "%");
            form.setCalculationTime( (String) vector.get(2));
            form.setProgressstring( (String) vector.get(3));

            // if the calculation has been stopped meanwhile, forward back to welcome page
            if (bool[1])
            {
                ActionErrors ae = new ActionErrors();
                ae.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.calculation.stopped"));
                super.saveErrors(request, ae);

                return mapping.findForward("welcome");
            }

            // Storing the filled form in the session is what lets a later fetch read the job name
            // and id.
            session.setAttribute("algosettings", form);
        }

        return mapping.findForward("/hcl/calculating");
    }

    private void fetchResultBack(String file, String id, HttpSession session,
                                 UserData userdata, String plugin1)
          throws ServerNotAvailableException, DatasetCorruptException, GenesisIOException
    {
        // The expression matrix check runs first, before any tree node is changed.
        super.checkExpressionMatrix(session, userdata, plugin1);
        // The value object is found through the current result file and id already in UserData,
        // not through the file and id parameters; in the fetch branch those are updated only after
        // this method returns.
        HCLValueObject value_object = (HCLValueObject) userdata.getClusResults().getChild("HCL").getChild(userdata.getCurrentResultFile(), userdata.getCurrentResultId()).getValueObject();

        // The info node is built here but attached only after the result vector has been fetched,
        // so a failing fetch leaves no info link.
        TreeNode infoNode = new TreeNode("Information", 3);
        infoNode.setIsClosable(false);
        infoNode.setHasLink(true);
        infoNode.setJobID(id);
        infoNode.setFileName(file);
        infoNode.setAction("HCLinfo");
        infoNode.setLink(Constants.WEB_APP_NAME + "/hcl/hclaction.do");
        // Existing children of the job node are cleared and its own link is turned off, so only
        // the child nodes lead onward.
        userdata.getClusResults().getChild("HCL").getChild(file, id).removeAll();
        userdata.getClusResults().getChild("HCL").getChild(file, id).setHasLink(false);

        TreeNode editNode = new TreeNode("edit tree appearance", 3);
        editNode.setHasLink(true);
        editNode.setJobID(id);
        editNode.setFileName(file);
        editNode.setLink(Constants.WEB_APP_NAME + "/hcl/hclaction.do");
        editNode.setAction("edittree");
        editNode.setImage("images.edit.small");

        TreeNode imageNode = new TreeNode("Tree Image", 3);
        imageNode.setIsClosable(false);
        imageNode.setHasLink(true);
        imageNode.setJobID(id);
        imageNode.setFileName(file);
        imageNode.setLink(Constants.WEB_APP_NAME + "/hcl/hclaction.do");
        // The image node uses action HCLready and the edit node uses edittree, which routes clicks
        // to those execute branches along with their file and job id.
        imageNode.setAction("HCLready");
        imageNode.setImage("images.tree.expimage");

        userdata.getClusResults().getChild("HCL").getChild(file, id).addChild(imageNode);
        userdata.getClusResults().getChild("HCL").getChild(file, id).addChild(editNode);
        userdata.getClusResults().getChild("HCL").getChild(file, id).setShowChildren(true);
        String DistanceFunction = "";
        // The numeric distance code is read from the value object here and stored in the HCLData
        // below.
        int distancefunction = value_object.getDistance();

        // When the job belongs to a dataset other than the current one, temp files are removed,
        // the job's dataset and id become current, and its matrix is reloaded.
        if (!userdata.getCurrentDataSet().equals(file))
        {
            ExpressionDataWorker.removeAllTempFiles(session, userdata);

            // get the expression matrix, which is a preprerequisite for the visualization of the results
            userdata.setCurrentDataSet(file);
            userdata.setId(id);
            session.setAttribute("userdata", userdata);
            ExpressionDataWorker.updateExpressionData(session, userdata, plugin1);

            // add the expression image tree node
            TreeNodeWorker.addExpressionImageTreeNode(session, userdata.getCurrentDataSet(), true, true, null);
        }

        // The calculation service is asked only for the dimensions that were clustered, taken from
        // the value object.
        Vector result = super.getCalculationService().getCalculationResult("HCL", id,
        	                                                               value_object.isCalculateGenes(),
                                                                           value_object.isCalculateSamples());
        System.out.println("JO -> [HCLAction] fetchResult: the result vector size: " + result.size());

        // save details of result file in session
        userdata.getClusResults().getChild("HCL").getChild(file, id).addChild(infoNode);
        session.setAttribute("userdata", userdata);

        // save HCLData as object
        HCLData hcldata = new HCLData();
        // The raw result vector is stored in HCLData together with the dataset name, the job id
        // and the distance code.
        hcldata.setResultParameters(result);
        hcldata.setDataSetName(file);
        hcldata.setJobId(id);
        hcldata.setDistanceFunction(distancefunction);

        long time1 = System.currentTimeMillis();
        hcldata.serializeHCLData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp",
				           		 file.replaceAll(".txt", "") + id, ".hcl");
        System.out.println("JO -> [HCLAction] saving HCLData as object took " + (System.currentTimeMillis() - time1) + " ms");

        hcldata = null;
    }

    /**
     * Filters tree line segments to a window and shifts them into window coordinates. Each entry
     * must be an int[] of at least six elements. A line is kept when its x lies in [X1, X2) and at
     * least one y end lies strictly between Y1 and Y2. The kept entry holds the shifted x, the y
     * start clamped to Y1 and the y end clamped to Y2 (both shifted), then the original x, y
     * start, y end and elements 4 and 5.
     */
    private Vector createTreeVector(int CurrentHeight, int CurrentWidth, int X1, int X2, int Y1, int Y2, Vector hcltree)
    {
        Vector localtree = new Vector();
        int counter = 0;

        for (int i = 0; i < hcltree.size(); i++)
        {
            int[] line = (int[]) hcltree.get(i);

            if (line[0] >= X1 && line[0] < X2 && ( (line[1] > Y1 && line[1] < Y2) || (line[3] > Y1 && line[3] < Y2)))
            {
                // For example, with X1=0, X2=100, Y1=20, Y2=80, CurrentWidth=0 and
                // CurrentHeight=20, a line {50, 10, _, 40, …} is kept because 40 lies inside, and
                // its entry starts {50, 0, 20, …}.
                int[] localline = {line[0] - CurrentWidth, Math.max(Y1, line[1]) - CurrentHeight,
                                   Math.min(Y2, line[3]) - CurrentHeight, line[0], line[1], line[3], line[4], line[5]};
                // counter always equals the size of localtree, so add(counter, ...) appends kept
                // lines in input order.
                localtree.add(counter, localline);
                counter++;
            }
        }

        return localtree;
    }
}
