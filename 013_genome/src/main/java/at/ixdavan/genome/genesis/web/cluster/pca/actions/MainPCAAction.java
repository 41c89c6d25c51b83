package at.ixdavan.genome.genesis.web.cluster.pca.actions;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.PCA.PCA;
import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCAData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCADrawer;
import at.ixdavan.genome.genesis.web.cluster.pca.form.PCA2DForm;
import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.File;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * Base for the PCA actions: builds a PCA over the session's expression matrix and repaints a
 * stored 2D result.
 */
public class MainPCAAction extends SuperAction
{

  /**
   * Initialize a default PCA object
   * @param session Session for the actually calculated PCA
   * @param user the user's UserData object
   * @param mode defines on what the Principal Component should be calculated 
   * (genes, experiments, both)
   * @param DistanceFunction the actually chosen Distance Function
   * @param absoluteDistance whether the absolute distance is used
   * @param plugin the plugin used to load the expression matrix
   * @return a PCA Object, initialized with the above parameters, or null if it could not be created
   */
    public PCA getDefaultPCA(HttpSession session,UserData user,int mode,String DistanceFunction,
                             boolean absoluteDistance,String plugin)
        throws GenesisIOException, DatasetCorruptException
    {
        PCA dummyPCA;
        int distance=super.getDistanceFunctionFromstring(DistanceFunction);
        // This must run before the session lookup below, because the PCA is built from whatever
        // "expressionmatrix" holds afterwards.
        super.checkExpressionMatrix(session,user,plugin);
        
        ExpressionData expdata=(ExpressionData)session.getAttribute("expressionmatrix");
        if (expdata==null)
            return null;
        ExpressionMatrix expmatrix=expdata.getExpressionMatrix();
        // Distance settings go on the matrix before the PCA is constructed so the constructor sees
        // them.
        expmatrix.SetDistanceFunction(distance);
        expmatrix.AbsoluteDistance=absoluteDistance;

        try{
             // The Swing arguments are fresh, unattached objects that nothing here reads again. A
             // constructor failure returns null, the same as missing data, so callers cannot tell
             // the two apart.
             dummyPCA=new PCA(null,
                                expmatrix,
                                mode,  
                                new DefaultMutableTreeNode(),
                                new JTree(),
                                new JCheckBoxMenuItem());
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return null;
        }
        return dummyPCA;
    }
    /**
     * Paints a 2D View from a stored PCA Calculation (from a previous call). 
     * The calculated image is stored on disk, the coordinates and the form
     * are stored as request attributes.
     * @param request the request receiving the coordinates, form and image id
     * @param session used to get the expression matrix
     * @return errors if the result is missing or painting failed, null otherwise
     * @throws ClusterResultNotFoundException 
     */
    protected ActionErrors paint2DResult(HttpServletRequest request, 
                                         HttpSession session, 
                                         UserData userdata, 
                                         PCAData pca_data, 
                                         String plugin,
                                         int radius,
                                         boolean paintColors,
                                         int mode,
                                         int viewMode)
        throws GenesisIOException, DatasetCorruptException, 
        ClusterResultNotFoundException
    {
        
        ExpressionData expdata=null;
        // The expression data is only needed for colouring; otherwise expdata stays null and is
        // passed to the drawer as null.
        if (paintColors)
        { 
            super.checkExpressionMatrix(session,userdata,plugin);
            expdata=(ExpressionData)session.getAttribute("expressionmatrix");
        }    
        
        //Load the PCA result if not already initialized  
      
        if (pca_data==null)
        {
            pca_data=new PCAData();
            
            // Example: result file "data.txt" with id "1100000000000" is read from "<user
            // dir>/<name>/temp/data1100000000000.pca".
            File pca_file = new File(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp",
            userdata.getCurrentResultFile().replaceAll(".txt","")+
			userdata.getCurrentResultId()+".pca");
            
            try
            {
                // A wrong stored type and a missing file both end as
                // ClusterResultNotFoundException, which is thrown rather than returned as
                // ActionErrors.
                pca_data.loadContent(pca_file);
            }
            catch (ClassCastException e)
            {
                Category cat=Category.getInstance(this.getClass());
                cat.error("PCAData could not be read!! : [user: "+userdata.getName()+"]  "+e.getCause());
                throw new ClusterResultNotFoundException(e.getCause());
            }
            catch (FileNotFoundException e)
            {
            	Category cat=Category.getInstance(this.getClass());
                cat.error("PCAData not found: [user: "+userdata.getName()+"]  "+e.getCause());
                throw new ClusterResultNotFoundException(e.getCause());
            }
           
        }

        // An empty U counts as a missing result and is reported as an error, not thrown.
        if (pca_data.getU()==null || pca_data.getU().getRowDimension()==0)
        {
            ActionErrors errors=new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.result.missing"));
            return errors;
        }
        
        String imageid = pca_data.getImageID();

        //clear the temp directory of some files
        
        String filename = userdata.getCurrentResultFile().replaceAll(".txt","")+
			userdata.getCurrentResultId();
        // Removes earlier images of this result under the web app's temp dir so repainting does
        // not pile up files.
        FileWorker.deleteAllFilesContainingString(filename,
                												  Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp",
                												  Constants.IMAGE_TYPE,true);
        // A timestamp suffix gives every paint a new image name, e.g. "data1100000000000" +
        // "1100000000123".
        imageid=System.currentTimeMillis()+"";
        //store the actual created image
        FloatMatrix coordinates=null;
        try
        {
            // The drawer takes a diameter, so radius 3 is drawn with size 6.
            coordinates=PCADrawer.paint2DPCAResult(pca_data,expdata,userdata,2*radius,
            									   mode, 
                                                   viewMode,
                                                   filename+imageid);
        }
        catch (Exception e)
        {   
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.painting.failed"));
            return errors;
            
        }
        
        
        request.setAttribute("coordinates",coordinates);
        PCA2DForm pcaform=new PCA2DForm();
        pcaform.setClusters(pca_data.getCluster());
        
        // Mode 3 is the experiments calculation, so the genes option is switched off.
        if (pca_data.getPcaMode()==3)
        {
            pcaform.setCalculateGenes(false);
        }
        
        // Cluster painting is only offered when at least one cluster pointer exists.
        if (pca_data.getClusterPointer()!=null &&
                pca_data.getClusterPointer().size()>0)
        {
          pcaform.setClusterAvailable(true);
        }
        
        // The form echoes the values just used, so the next request repaints with the same
        // settings.
        pcaform.setRadius(radius + "");
        pcaform.setMode(mode + "");
        pcaform.setViewMode(viewMode + "");
        
        
        request.setAttribute("PCA2DForm",pcaform);
        request.setAttribute("imageID",imageid+"");
        // A null return means success; the results are in the request attributes.
        return null;
    }
}
