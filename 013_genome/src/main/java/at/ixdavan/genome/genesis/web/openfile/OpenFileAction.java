/*
 * Handles a web request to open or repaint a user's expression dataset and routes the response to
 * one of several Struts forwards. execute clears file-related session keys, checks the logon,
 * requires the requested file to resolve inside the user's directory, and then dispatches on the
 * "action" parameter. For "open", the open method either loads a new matrix through openFile or
 * reuses the one in the session, and then calls drawImage. The loaded matrix, the UserData bean
 * and the image names all pass between these methods through the HttpSession attributes
 * "expressionmatrix" and "userdata". Generated images go into the user directory's temp folder,
 * named after the dataset plus a time-based image ID.
 */
package at.ixdavan.genome.genesis.web.openfile;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.TreeNode;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.OutOfMemoryException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.genesis.web.worker.FileWorker;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OpenFileAction extends SuperAction {

    /**
     * Set from the PLUGIN1 context init parameter at the start of each execute call and handed to
     * the loader in openFile.
     */
    private String plugin1 = null;

    public OpenFileAction() {
        super();
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        HttpSession session = request.getSession();
        ServletContext context = servlet.getServletContext();
        plugin1 = context.getInitParameter("PLUGIN1");
        boolean allOk = false;
        String file = null;
        String url = "";

        file = request.getParameter("file");
        System.out.println("[OpenFileAction]@execute: open file: " + file);

        String jobid = request.getParameter("jobid");


        String action = request.getParameter("action");

        UserData userdata = (UserData) session.getAttribute("userdata");

        //Before file change, remove file name from session
        session.removeAttribute("OpenThaFile");
        session.removeAttribute("file");

        if ((userdata == null) || !super.checkUserByUserManagement(session)) {
            return mapping.findForward("logon");
        }


        if (userdata != null) {
            userdata.getUserproperties();
            // User directory that every file name in this class is resolved against, and under
            // which the temp image folder sits.
            url = Constants.PATH_TO_WEBAPP+userdata.getName();
        }

        // A file name that resolves outside the user directory ends the request with no forward at
        // all.
        if ((file != null) && !isInsideFolder(url, file)) {
            return null;
        }

        if (action != null) {
            if (action.equals("open")) {
                return open(request, session, mapping, userdata, file, url, jobid);
            } else if (action.equals("paintonly")) {
                String mode = request.getParameter("mode");
                // The dataset name minus its ".txt" match, plus the current milliseconds, gives
                // each painted PNG its own name, for example "data.txt" and 12345 give
                // "data12345".
                String filename = userdata.getCurrentDataSet().replaceAll(".txt", "") + System.currentTimeMillis();
                if (mode.equals("PNG")) {
                    paintImage(userdata, session, filename, NewPictureDrawer.IMAGE_TYPE_PNG);
                    request.setAttribute("image", filename + ".png");
                }
                return mapping.findForward("download");
            }
        }

        // A missing or unknown action, or a paintonly mode other than "PNG", ends here or at the
        // download forward without any open taking place.
        return null;
    }

    /**
     * Both paths are made canonical before comparing, so "." and ".." parts are resolved, and the
     * target must lie strictly below the base plus a separator; with base /w/alice, "../bob/a.txt"
     * resolves to /w/bob/a.txt and fails, and the base itself fails too.
     */
    private static boolean isInsideFolder(String base, String name) throws IOException {
        File dir = new File(base).getCanonicalFile();
        File target = new File(dir, name).getCanonicalFile();
        return target.getPath().startsWith(dir.getPath() + File.separator);
    }

    /**
     * Deletes every PNG in the user's temp folder, then draws the session matrix as a single
     * expression image under the given name, and resets the shared drawer.
     */
    public void paintImage(UserData userdata, HttpSession session, String filename, int mode) throws OutOfMemoryException {
        ExpressionData expData = (ExpressionData) session.getAttribute("expressionmatrix");
        NewPictureDrawer drawer = super.getPictureDrawer(session);

        FileWorker.deleteAllFiles(Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", ".png", true);

        drawer.drawImage(Constants.MODE_EXPRESSION_IMAGE, expData, Constants.PATH_TO_WEBAPP + userdata.getName(), filename, userdata.getUserproperties(), NewPictureDrawer.IMAGE_TYPE_PNG);
        drawer.reset();
    }


    /**
     * Drops the previous matrix and its images, loads the dataset again, and rebuilds the
     * expression-image tree entry before drawing.
     */
    private ActionForward openFile(HttpServletRequest request, HttpSession session, ActionMapping mapping, UserData userdata, String file, String url)
            throws DatasetCorruptException, GenesisIOException {
        boolean allOk = false;

        ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
        if (expdata != null) {
            String filename = expdata.getName();
            // Old images are named after the dataset name with ".txt" removed plus its image ID,
            // so this prefix matches every sub-image of the previous matrix.
            filename = filename.replaceAll(".txt", "") + expdata.getImageID();
            FileWorker.deleteAllFilesContainingString(filename, Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);
        }
        session.removeAttribute("expressionmatrix");

        // drawImage later reads the matrix back from the "expressionmatrix" attribute, so the load
        // has to leave it there.
        ExpressionDataWorker.loadExpressionData(session, userdata, plugin1);

        try {
            userdata.getExpImages().removeAll();            //deleting old images
            System.out.println("JO -> [openFileAction] removing from tree expimages size: " + userdata.getExpImages().getChildCollection().size());

            TreeNodeWorker.addExpressionImageTreeNode(session, file, false, true, null);

            userdata.setCurrentDataSet(file);
            session.setAttribute("userdata", userdata);

            drawImage(session, file, url, userdata);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapping.findForward("expressionimage");
    }

    /**
     * Draws only when sub-image 0 for the current image ID is missing from temp; otherwise it
     * keeps the names already stored on the matrix. It returns the header height stored on the
     * matrix.
     */
    private int drawImage(HttpSession session, String file, String url, UserData userdata) throws OutOfMemoryException {
        File fi = new File(url + "/temp");
        fi.mkdirs();

        int headerheight = 0;
        ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
        UserProperties properties = userdata.getUserproperties();
        try {
            if (!(new File(fi, file.replaceAll(".txt", "") + expdata.getImageID() + Integer.toString(0) + Constants.IMAGE_TYPE)).exists()) {
                System.out.println("JO -> [openfileAction] calling the PictureDrawer");
                NewPictureDrawer drawer = super.getPictureDrawer(session);

                // A single space works as the "no image yet" ID, so deletion is skipped for a
                // matrix that has never been drawn.
                if (!expdata.getImageID().equals(" ")) {
                    FileWorker.deleteAllFilesContainingString(file.replaceAll(".txt", "") + expdata.getImageID(), Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", Constants.IMAGE_TYPE, true);
                }
                String imageID = System.currentTimeMillis() + "";
                // The new name combines the base name with a fresh timestamp ID, for example
                // "data.txt" and 12345 give "data12345", so the next call finds sub-image 0 under
                // this ID and does not draw again.
                file = file.replaceAll(".txt", "") + imageID;
                expdata.setImageID(imageID);

                headerheight = drawer.drawImage(Constants.MODE_EXPRESSION_IMAGE, expdata, url, file, properties, NewPictureDrawer.IMAGE_TYPE_GIF);

                Vector Names = drawer.getImageNames();

                Vector expImagesName = new Vector();
                for (int i = 0; i < Names.size(); i++) {
                    // The drawer returns bare file names, and prefixing the relative user path
                    // turns them into paths a page can load.
                    expImagesName.add(i, Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + (String) Names.get(i));
                }
                expdata.setExpressionImageNames(expImagesName);
                expdata.setGenesPerImage(drawer.getNumberOfGenesInSubImage());
                expdata.setHeaderheight(headerheight);
                session.setAttribute("expressionmatrix", expdata);

                drawer.reset();
                System.gc();
                Runtime.getRuntime().gc();

            }
            fi = null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // This runs even after a caught OutOfMemoryError, copying whatever names the matrix held
        // before the failure.
        userdata.setExpressionImageNames(expdata.getExpressionImageNames());
        userdata.setGenesPerImage(expdata.getGenesPerImage());

        headerheight = expdata.getHeaderHeight();
        session.setAttribute("userdata", userdata);
        return headerheight;
    }

    private ActionForward open(HttpServletRequest request, HttpSession session, ActionMapping mapping, UserData userdata, String file, String url, String jobid) throws
            OutOfMemoryException, DatasetCorruptException, GenesisIOException {
        if (file != null) {

            System.out.println("JO -> [openfileAction] try to open file: " + file);

            // Without a job ID the dataset is treated as newly chosen: temp files are cleared and
            // the matrix is reloaded.
            if (jobid == null) {
                ExpressionDataWorker.removeAllTempFiles(session, userdata);
                userdata.setCurrentDataSet(file);
                session.setAttribute("userdata", userdata);
                return openFile(request, session, mapping, userdata, file, url);
            } else if (jobid.equals("1")) {
                userdata.setCurrentDataSet(file);
                session.setAttribute("userdata", userdata);
                ExpressionData expData = (ExpressionData) session.getAttribute("expressionmatrix");
                if (expData != null) {
                    if (file.equals(expData.getName())) {
                        drawImage(session, file, url, userdata);
                        return mapping.findForward("expressionimage");
                    } else {
                        jobid = null;
                        return openFile(request, session, mapping, userdata, file, url);
                    }
                } else {
                    jobid = null;
                    return openFile(request, session, mapping, userdata, file, url);
                }
            }
        }
        // With no file and no job ID, the last opened dataset is redisplayed; any other job ID
        // with a file, or a stored name of two characters or fewer, returns null.
        if ((file == null) && (jobid == null)) {
            if ((userdata != null) && (userdata.getCurrentDataSet().length() > 2)) {
                file = userdata.getCurrentDataSet();
                ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
                //update history view
                if (expdata != null) {
                    System.out.println("JO -> [openfileAction] try to create history: ");
                    Vector vec = new Vector();
                    vec = expdata.getHistory();

                    // The history node is removed and rebuilt, so the tree always shows one node
                    // whose children mirror the matrix history in order.
                    userdata.getExpImages().removeChild(Constants.HISTORY_TREENODE);

                    TreeNode History = new TreeNode(Constants.HISTORY_TREENODE, 1);
                    History.setShowChildren(false);

                    if (vec.size() > 0) {
                        for (int i = 0; i < vec.size(); i++) {
                            String buffer = (String) vec.get(i);
                            TreeNode nodeBuffer = new TreeNode(buffer, 2);
                            History.addChild(nodeBuffer);
                        }
                    }

                    userdata.getExpImages().addChild(History);
                    session.setAttribute("userdata", userdata);
                    History = null;
                }
                System.out.println("JO -> [openfileAction] from adjust file name: " + file);
                drawImage(session, file, url, userdata);
                return mapping.findForward("expressionimage");
            }
        }
        //in all other cases return null
        return null;
    }
}
