/*
 * Runs the web actions that show self-organising map (SOM) clustering results, drawing one cluster
 * cell or the whole grid into image files in the user's temp folder. Cluster data comes in as a
 * SOMData object, either passed in or read back from the user's ".som" file. Each redraw stores
 * per-cell image details in that object (image ID, header height, genes per sub-image, image
 * count) and writes it back to the same file. Later requests that skip drawing rebuild image paths
 * from those stored values, and checkExistingImages uses them to decide whether a redraw is
 * needed. Results reach the view as request attributes.
 */
package at.ixdavan.genome.genesis.web.cluster.som.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ClusterImages;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.som.SOMData;
import at.ixdavan.genome.genesis.web.cluster.som.form.SOMForm;
import at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer;
import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.OutOfMemoryException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

import java.io.File;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Action class for som clustering
 */
public class MainSOMAction
    extends SuperAction
{
    /**
     * Loads the som clustering data and draws the image for setting given x and y
     *
     * @param request
     * @param session
     * @param draw
     * @param CurrentClusterX
     * @param CurrentClusterY
     * @param userdata
     * @param plugin
     */
    public void drawSOMResult(HttpServletRequest request, HttpSession session, boolean draw, int CurrentClusterX, int CurrentClusterY, UserData userdata, String plugin)
            throws OutOfMemoryException, ClusterResultNotFoundException, DatasetCorruptException, GenesisIOException
    {
        SOMData somdata = new SOMData();
        // The directory, base name and ".som" suffix here must match the ones serializeSOMData
        // uses below, or a redrawn result would not be found on the next load.
        somdata.loadSOMData(Constants.PATH_TO_USER_DIR+userdata.getName()+ "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".som");
        drawSOMResult(request, session, draw, CurrentClusterX, CurrentClusterY, userdata, plugin, somdata);
    }

    /**
     * Draws the image for setting given x and y
     * 
     * @param request
     * @param session
     * @param draw
     * @param CurrentClusterX
     * @param CurrentClusterY
     * @param userdata
     * @param plugin
     * @param somdataTemp
     * @throws OutOfMemoryException
     * @throws DatasetCorruptException
     * @throws GenesisIOException
     */
    public void drawSOMResult(HttpServletRequest request, HttpSession session, boolean draw, int CurrentClusterX, int CurrentClusterY, UserData userdata, String plugin, SOMData somdataTemp)
    throws OutOfMemoryException, DatasetCorruptException, GenesisIOException
    {        
        // The expression matrix must be in the session before it is read on the next line and
        // handed to the drawer.
        checkExpressionMatrix(session, userdata, plugin);
        ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
        SOMData somdata = somdataTemp;
        // The current cell is recorded on the SOM data before drawing, since the same object is
        // passed to drawImage.
        somdata.setCurrentClusterX(CurrentClusterX);
        somdata.setCurrentClusterY(CurrentClusterY);
        if (draw)
        {            
            String imageID = somdata.getImageID(CurrentClusterX, CurrentClusterY);
            // A stored ID of a single space counts as "no image yet", so there is nothing old to
            // remove for this cell.
            if (!imageID.equals(" "))
                FileWorker.deleteAllFilesContainingString("Cl" + CurrentClusterX + "_" + CurrentClusterY + userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(),
                                                          Constants.PATH_TO_WEBAPP + userdata.getName()+"/temp", Constants.IMAGE_TYPE, true);
  
            // now draw image
            NewPictureDrawer theDrawer = super.getPictureDrawer(session);
            // The new image ID is the last four digits of the current time in milliseconds, e.g.
            // 1700000012345 gives "2345", so a redrawn image gets a different file name from the
            // one just deleted.
            imageID = "" + System.currentTimeMillis();
            imageID = imageID.substring(imageID.length() - 4, imageID.length());
            String url = Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp";
            String file = "Cl" + CurrentClusterX + "_" + CurrentClusterY + userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId() + imageID + ".txt";
            
            // The returned header height is kept per cell so a later request without drawing can
            // still send it to the view.
            int headerheight = theDrawer.drawImage(Constants.MODE_SOM_IMAGE, expdata, url, file, userdata.getUserproperties(), somdata, NewPictureDrawer.IMAGE_TYPE_GIF);
            somdata.setHeaderheight(CurrentClusterX, CurrentClusterY, headerheight);
            somdata.setImageID(CurrentClusterX, CurrentClusterY, imageID);
            somdata.setGenesPerSubImage(CurrentClusterX, CurrentClusterY, theDrawer.getNumberOfGenesInSubImage());
            Vector files = theDrawer.getImageNames();
            // The image count saved here drives the placeholder list below and the image loop in
            // drawAllSOMClusters when it does not draw.
            somdata.setImagesPerCluster(CurrentClusterX, CurrentClusterY, files.size());

            // Saving after the per-cell values are set keeps the ".som" file in step with the
            // images now on disk.
            somdata.serializeSOMData(Constants.PATH_TO_USER_DIR+userdata.getName()+ "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".som");
            theDrawer.reset();
        }

        // output results
        SOMForm som = getSomFormForResult(CurrentClusterX, CurrentClusterY, userdata);
        som.setGenesPerSubImage(somdata.getGenesPerSubImage(CurrentClusterX, CurrentClusterY));
        som.setHeaderheight(Integer.toString(somdata.getHeaderheight(CurrentClusterX, CurrentClusterY)));

        // Only the size of this list carries meaning: it holds one placeholder per stored image,
        // e.g. three images give three "dummy" entries.
        Vector dummy = new Vector();
        for (int i = 0; i < somdata.getImagesPerCluster(CurrentClusterX, CurrentClusterY); i ++)
            dummy.add("dummy");

        som.setExpressionImageNames(dummy);
        // The URL stops after the image ID, so it is a prefix shared by all images of this cell
        // rather than a single file name.
        som.setClusterurl(   Constants.RELATIVE_PATH_TO_USER_DIR+userdata.getName()+"/temp/Cl"
                + CurrentClusterX + "_" + CurrentClusterY + userdata.getCurrentResultFile().replaceAll(".txt", "")
                + userdata.getCurrentResultId() + somdata.getImageID(CurrentClusterX, CurrentClusterY));
        // Coordinates are zero-based internally but shown one-based, e.g. cell (0, 2) is labelled
        // "Cluster( 1 , 3 )".
        som.setInfo("Cluster( " + (CurrentClusterX + 1) + " , " + (CurrentClusterY + 1) + " )");
        // The cluster's gene vector is the source for the unique IDs, gene names and order, so all
        // three lists describe the same genes.
        som.setUniqueids(getVector("uniqueids", somdata.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY), expdata));
        som.setGenenames(getVector("genenames", somdata.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY), expdata));
        som.setOrder(somdata.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY));
        som.setSamples(expdata.getSamples());

        request.setAttribute("clusterform", som);
        // The flag is the string "true" only when the cluster holds at least one gene.
        request.setAttribute("showbuttons", Boolean.toString(som.getOrder().size()>0));
    } // end of method drawSOMResult

    /**
     * Creates a som form bean from a som result
     * 
     * @param x
     * @param y
     * @param userdata
     * @return
     */
    public SOMForm getSomFormForResult(int x, int y, UserData userdata)
    {
        // Builds a form that points back to the SOM draw action and shows page 1.
        SOMForm somform = new SOMForm();

        // The current result file serves as both the data set and the job name.
        somform.setDataSet(userdata.getCurrentResultFile());
        somform.setJobName(userdata.getCurrentResultFile());
        somform.setJobId(userdata.getCurrentResultId());
        somform.setSomdimensionx(Integer.toString(x));
        somform.setSomdimensiony(Integer.toString(y));
        somform.setLink(Constants.WEB_APP_NAME+"/som/drawsomaction.do");
        // This image name starts with "Cluster" followed by x and y with no separator, unlike the
        // "Cl" x "_" y names of the drawn cell images.
        somform.setImage(Constants.RELATIVE_PATH_TO_USER_DIR+userdata.getName()+"/temp/" + "Cluster" + x + y + "_"+ userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId() + ".gif");
        somform.setPage("1");

        return somform;
    } // end of method getSomFormForResult

    /**
     * Create a  SOM result as a som form bean
     * 
     * @param params
     * @param jobName
     * @return
     */
    public SOMForm setDataInForm(Vector params, String jobName )
    {
        // The parameter vector is positional: 0 job ID, 1 topology, 2 neighbourhood, 3
        // initialisation, 4 distance, 5 int[] of x and y dimension, 6 float[] of alpha and radius,
        // 7 long[] whose first entry is the iteration count.
        SOMForm theForm = new SOMForm();
        float [] somFloat;
        int [] somInt;
        long [] somLong;

        // now set som params
        if (params.size() > 0)
        {
            theForm.setJobId((String)params.get(0));
            theForm.setJobName(jobName);
            theForm.setTopology((String)params.get(1));
            theForm.setNeighborhood((String)params.get(2));
            theForm.setInitialisation((String)params.get(3));
            theForm.setDistance((String)params.get(4));

            // A vector that is not empty but is shorter than eight entries, or holds other types
            // at these slots, fails here with an exception instead of returning null.
            somInt = (int[])params.get(5);
            somFloat = (float[])params.get(6);
            somLong = (long[])params.get(7);

            theForm.setSomdimensionx(Integer.toString(somInt[0]));
            theForm.setSomdimensiony(Integer.toString(somInt[1]));
            theForm.setAlpha(Float.toString(somFloat[0]));
            theForm.setRadius(Float.toString(somFloat[1]));
            theForm.setIterations(Long.toString(somLong[0]));
            return theForm;
        }
        // An empty parameter vector gives null, so callers must handle a missing form.
        return null;
    }

    /**
     * Draws all som clusters and returns the images for the gui
     * 
     * @param request
     * @param session
     * @param draw
     * @param userData
     * @param plugin
     * @param somData
     * @throws OutOfMemoryException
     * @throws DatasetCorruptException
     * @throws GenesisIOException
     */
    public void drawAllSOMClusters(HttpServletRequest request,HttpSession session, boolean draw, UserData userData, String plugin, SOMData somData)
    throws OutOfMemoryException, DatasetCorruptException, GenesisIOException
    {
        checkExpressionMatrix(session, userData, plugin);
        ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
        String imageID = null;
        Vector files = null;
        // Builds a tree of images: the top level holds one entry per row y, each row holds one
        // entry per cell x, and each cell holds one child per image.
        ClusterImages images = new ClusterImages();
        // The node parameter gets "x|y" appended per cluster, with zero-based coordinates ("|" URL-encoded).
        String link = "/genesis/som/drawsomaction.do?action=showresult&file="+userData.getCurrentResultFile()+"&jobid="+userData.getCurrentResultId()+"&node=";

        if (draw)
        {
            String url = Constants.PATH_TO_WEBAPP+userData.getName()+"/temp";

            // now draw image
            imageID = "" + System.currentTimeMillis();
            imageID = imageID.substring(imageID.length() - 4, imageID.length());

            NewPictureDrawer theDrawer = super.getPictureDrawer(session);

            for (int y = 0; y < somData.getSOMDimensionY(); y ++)
            {
                ClusterImages rowimages = new ClusterImages();                
                for (int x = 0; x < somData.getSOMDimensionX(); x ++)
                {                    
                    ClusterImages tempimage = new ClusterImages();
                    somData.getImageID(x, y);
                    // Any earlier images of this cell are removed before it is redrawn, so old
                    // files do not pile up in the temp folder.
                    if (!imageID.equals(" "))
                        FileWorker.deleteAllFilesContainingString("Cl" + x + "_" + y + userData.getCurrentResultFile().replaceAll(".txt", "") + userData.getCurrentResultId(),
                                                                  Constants.PATH_TO_WEBAPP + userData.getName()+"/temp", Constants.IMAGE_TYPE, true);

                    String file;
                    // The cell is set on the SOM data before drawImage, which receives that same
                    // object.
                    somData.setCurrentClusterX(x);
                    somData.setCurrentClusterY(y);
                    file = "Cl" + x + "_" + y + userData.getCurrentResultFile().replaceAll(".txt", "") + userData.getCurrentResultId() + imageID + ".txt";
                    int headerheight = theDrawer.drawImage(Constants.MODE_SOM_IMAGE, expdata, url, file, userData.getUserproperties(), somData , NewPictureDrawer.IMAGE_TYPE_GIF);
                    somData.setHeaderheight(x, y,  headerheight);
                    somData.setImageID(x, y, imageID);
                    somData.setGenesPerSubImage(x, y, theDrawer.getNumberOfGenesInSubImage());
                    // Image names come back from the drawer relative to the user's temp folder and
                    // are turned into web paths below.
                    files = theDrawer.getImageNames();
                    somData.setImagesPerCluster(x, y,files.size());
                    for (int i = 0; i < files.size(); i ++)
                    {
                        // The link appends "x%7Cy", the URL-encoded "x|y" node value, e.g. cell
                        // (2, 0) links with node=2%7C0.
                        tempimage.addChild("Cluster ( " + (x + 1) + ", " + (y + 1) + " )", Constants.RELATIVE_PATH_TO_USER_DIR+userData.getName() + "/temp/" + (String) files.get(i), link + x + "%7C" + y );
                    }
                    tempimage.setName("Cluster ( " + (x + 1) + ", " + (y + 1) + " )");
                    rowimages.getChildren().add(x, tempimage);
                    // The drawer is reset after each cell so the image names of one cell do not
                    // carry into the next.
                    theDrawer.reset();
                }
                images.getChildren().add(y, rowimages);
            }
            // The grid is saved once after all cells are drawn, so the non-drawing branch and
            // checkExistingImages can rely on the stored image IDs and counts.
            somData.serializeSOMData(Constants.PATH_TO_USER_DIR+userData.getName()+"/temp", userData.getCurrentResultFile().replaceAll(".txt", "") + userData.getCurrentResultId(), ".som");
            theDrawer.reset();
        } // end of if (draw)
        else
        {
            // Without drawing, each path is rebuilt from the stored image ID and the image index
            // i, so it matches the files only if the drawer named them that way.
            for (int y = 0; y < somData.getSOMDimensionY(); y ++)
            {
                ClusterImages rowimages = new ClusterImages();
                for (int x = 0; x < somData.getSOMDimensionX(); x ++)
                {
                    ClusterImages tempimage = new ClusterImages();
                    for (int i = 0; i < somData.getImagesPerCluster(x,y); i ++)
                    {
                        // Example: cell (0, 1), result file "data.txt", job ID "7", image ID
                        // "2345" and i = 0 give "Cl0_1data723450" followed by the image type.
                        String file = Constants.RELATIVE_PATH_TO_USER_DIR+userData.getName() + "/temp/Cl" + x + "_" + y + userData.getCurrentResultFile().replaceAll(".txt", "") + userData.getCurrentResultId() + somData.getImageID(x, y) + i + Constants.IMAGE_TYPE;
                        tempimage.addChild("Cluster ( " + (x + 1) + ", " + (y + 1) + " )", file,   link + x + "%7C" + y);
                    }
                    tempimage.setName("Cluster ( " + (x + 1) + ", " + (y + 1) + " )");
                    rowimages.getChildren().add(x, tempimage);
                }
                images.getChildren().add(y, rowimages);
            }
        }

        // The whole grid goes to the view under one attribute, on both branches.
        request.setAttribute("clusterImages", images);
        }
    
    /**
     * Checks whether the first image of every cluster exists
     * 
     * @param somdata
     * @param userdata
     * @return true if images are missing otherwise false
     */
    public boolean checkExistingImages(SOMData somdata, UserData userdata)
    {
        // Starting at true means a grid with no cells reports that images are missing.
        boolean draw = true;
        File testfile = null;
        String file = userdata.getCurrentResultFile();
        String jobid = userdata.getCurrentResultId();

        for (int y = 0; y < somdata.getSOMDimensionY(); y++)
        {
            for (int x = 0; x < somdata.getSOMDimensionX(); x++)
            {
                // Only the first image of each cell (index "0") is checked, using the image ID
                // stored in the SOM data.
                testfile = new File(Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp","Cl"+x+"_"+y+file.replaceAll(".txt","")+jobid+somdata.getImageID(x,y)+"0"+Constants.IMAGE_TYPE);
                draw=!(testfile.exists());
                // The scan stops at the first cell whose first image is missing and returns true.
                if(draw)
                    return draw;
            }
        }

        // Reached only when every cell's first image exists, and then the last check has set the
        // result to false.
        return draw;
    }
} // end of class MainSOMAction
