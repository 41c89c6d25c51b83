/*
 * Shared drawing steps for k-means result actions. They either draw the images of one cluster or
 * of every cluster, or, when the images already exist, rebuild their names from stored layout
 * data, and publish the result as request attributes. A cluster image file name is made of Cl, the
 * 1-based cluster number, an underscore, the result file without .txt, the job id, a four-digit
 * image ID and a sub-image index. After drawing, the image ID, header height, genes per sub-image
 * and sub-image count are written into KMCData per cluster and serialized back to the .kmc file,
 * which lets later requests skip drawing. checkExistingImages decides whether a redraw is needed
 * by testing sub-image 0 of each cluster.
 */
package at.ixdavan.genome.genesis.web.cluster.kmc.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ClusterImages;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.kmc.KMCData;
import at.ixdavan.genome.genesis.web.cluster.kmc.form.KMCForm;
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

public class MainKMCAction extends SuperAction
{
 
  /**
   * Loads KMCData for the result file and job id held in UserData, then delegates; KMCDrawAction
   * instead passes its own loaded copy to the other overload.
   */
  protected void drawKMCResult(HttpServletRequest request,
      HttpSession session, UserData userdata, boolean draw, int currentCluster, String plugin1)
      throws OutOfMemoryException, DatasetCorruptException,
      ClusterResultNotFoundException, GenesisIOException
  {
    KMCData kmcData = new KMCData();    
    kmcData.loadKMCData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", 
                        userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), ".kmc");
    
    drawKMCResult(request, session, userdata, draw, currentCluster, plugin1, kmcData);
  }
  
  protected void drawKMCResult(HttpServletRequest request,
                               HttpSession session, UserData userdata, boolean draw, int currentCluster,
                               String plugin1, KMCData kmcData)
                               throws OutOfMemoryException,
                               DatasetCorruptException,
                               GenesisIOException
  {
    // Runs first, before expressionmatrix is read from the session a few lines below.
    checkExpressionMatrix(session, userdata, plugin1);

    // currentCluster is 1-based here, while the per-cluster getters and setters of KMCData below
    // take currentCluster minus one.
    kmcData.setCurrentCluster(currentCluster);
    ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");

    KMCForm form = new KMCForm();
    
    // With draw false, the layout values come from KMCData rather than from a drawer, so they are
    // only meaningful if this cluster was drawn and serialized earlier.
    if (!draw)
    {
      // images already exist, only the stored layout information is needed
      int genesPerSubImage = kmcData.getGenesperClusterImage(currentCluster-1);
      int numberOfImages = kmcData.getImagesPerCluster(currentCluster-1);
      int headerheight = kmcData.getHeaderHeight(currentCluster-1);
      String dummyString = "dummy";
      // Holds one placeholder per stored sub-image, so the list size equals the recorded image
      // count; no real names are needed here.
      Vector dummy = new Vector();
      
      for (int i=0; i<numberOfImages; i++)
        dummy.add(i, dummyString);
      
      form.setGenesPerSubImage(genesPerSubImage);
      form.setExpressionImageNames(dummy);
      form.setHeaderheight(Integer.toString(headerheight));
    }
    else
    {
      String imageID = kmcData.getImageID(currentCluster-1);
      // An image ID of a single space counts as no images recorded, so old files are deleted only
      // when an earlier ID exists. The deletion matches every file that contains the cluster's
      // prefix, whatever its ID.
      if (!imageID.equals(" "))
      {
        FileWorker.deleteAllFilesContainingString("Cl"+currentCluster+"_"+userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), 
            Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp", Constants.IMAGE_TYPE, true);
      }
      
      NewPictureDrawer theDrawer = super.getPictureDrawer(session);

      String url = Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp";

      imageID = ""+System.currentTimeMillis();
      // Keeps the last four digits of the current time, so a time ending in 4821 gives image ID
      // 4821 and the file names change between drawings.
      imageID = imageID.substring(imageID.length()-4, imageID.length());
      
      String file = "Cl"+currentCluster+"_"+userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId()+imageID;
      
      // drawImage returns the header height; the sub-image names and gene count are read from the
      // drawer afterwards, before reset is called.
      int headerheigth = theDrawer.drawImage(Constants.MODE_KMC_IMAGE, expdata,
                                             url,
                                             file,
                                             userdata.getUserproperties(), kmcData, NewPictureDrawer.IMAGE_TYPE_GIF);

      Vector imageNames = theDrawer.getImageNames();
      form.setExpressionImageNames(imageNames);
      form.setGenesPerSubImage(theDrawer.getNumberOfGenesInSubImage());
      kmcData.setHeaderHeight(currentCluster-1, headerheigth);
      kmcData.setImageID(currentCluster-1, imageID);
      kmcData.setGenesperClusterImage(currentCluster-1, form.getGenesPerSubImage());
      kmcData.setImagesPerCluster(currentCluster-1, imageNames.size());

      // Serializing makes the new ID and layout available to later requests that take the no-draw
      // path.
      kmcData.serializeKMCData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", 
                               userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), ".kmc");
      // resets picture drawer
      theDrawer.reset();
      
      form.setHeaderheight(Integer.toString(headerheigth));
    }

    form.setOrder((Vector) kmcData.getClusters().get(currentCluster-1));
    // The cluster URL is the image base name plus the stored ID and the suffix, with no sub-image
    // index, and it uses the relative user path rather than the filesystem one.
    form.setClusterurl(Constants.RELATIVE_PATH_TO_USER_DIR+userdata.getName()+"/temp/Cl"+currentCluster+"_"+
                       userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId()+kmcData.getImageID(currentCluster-1)+Constants.IMAGE_TYPE);
    form.setCurrentCluster(currentCluster);
    
    form.setPage("1");
    form.setJobId(userdata.getCurrentResultId());
    form.setJobName(userdata.getCurrentResultFile());
    
    // Unique ids and gene names are looked up for the cluster's genes in cluster order through the
    // inherited getVector.
    form.setUniqueids(getVector("uniqueids", (Vector) kmcData.getClusters().get(currentCluster-1), expdata));
    form.setGenenames(getVector("genenames", (Vector) kmcData.getClusters().get(currentCluster-1), expdata));
    
    request.setAttribute("clusterform", form);
        
    // showbuttons is the text true only when the cluster contains at least one gene.
    request.setAttribute("showbuttons", Boolean.toString(form.getOrder().size() > 0));
  }
  
  protected void drawAllKMCClusters(HttpServletRequest request,
          HttpSession session, UserData userdata, boolean draw, String plugin1, KMCData kmcData)
          throws OutOfMemoryException,
          DatasetCorruptException,
          GenesisIOException
  {
    checkExpressionMatrix(session, userdata, plugin1);
    ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
    // In the draw branch one clock-based image ID is shared by every cluster drawn in this call.
    String imageID = null;
    Vector imageNames = null;
    
    ClusterImages clusterImages = new ClusterImages();
    // Each image links back to this action with showresult and the 1-based cluster number appended
    // as node.
    String baselink = "/genesis/kmc/drawkmcaction.do?action=showresult&file="+userdata.getCurrentResultFile()+"&jobid="+userdata.getCurrentResultId()+"&node=";
    String path = Constants.RELATIVE_PATH_TO_USER_DIR+userdata.getName()+"/temp/";
    
    if (draw)
    {
      NewPictureDrawer theDrawer = super.getPictureDrawer(session);
      String url = Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp";
      
      imageID = ""+System.currentTimeMillis();
      imageID = imageID.substring(imageID.length()-4, imageID.length());

      for (int i=0; i<kmcData.getNumberOfClusters(); i++)
      {
        String currentImageID = kmcData.getImageID(i);
        
        // Earlier images of a cluster are deleted only if an ID was recorded for it.
        if (!currentImageID.equals(" "))
          FileWorker.deleteAllFilesContainingString("Cl"+(i+1)+"_"+userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), 
                                                    Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp", Constants.IMAGE_TYPE, true);
        
        String file = "Cl"+(i+1)+"_"+userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId()+imageID;
        // The whole KMCData goes to drawImage, so the cluster to draw and its new ID are set on it
        // before drawing.
        kmcData.setCurrentCluster(i+1);
        kmcData.setImageID(i, imageID);
        int headerheight = theDrawer.drawImage(Constants.MODE_KMC_IMAGE, expdata, url, file, userdata.getUserproperties(), kmcData, NewPictureDrawer.IMAGE_TYPE_GIF);
        imageNames = theDrawer.getImageNames();
        kmcData.setHeaderHeight(i, headerheight);
        kmcData.setGenesperClusterImage(i, theDrawer.getNumberOfGenesInSubImage());
        kmcData.setImagesPerCluster(i, imageNames.size());
        
        theDrawer.reset();
        
        ClusterImages parent = new ClusterImages();
        parent.setName("Cluster "+(i+1));
        
        for (int j=0; j<imageNames.size(); j++)
        {
          parent.addChild("Cluster "+(i+1), path+(String)imageNames.get(j), baselink+(i+1));
        }
        
        // Each group is inserted at index i, so its list position is the cluster number minus one.
        clusterImages.getChildren().add(i, parent);
      }
      
      // Saved once, after every cluster has been drawn and its layout recorded.
      kmcData.serializeKMCData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", 
                               userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), ".kmc");
    }
    else
    {
      for (int i=0; i<kmcData.getNumberOfClusters(); i++)
      {
        String currentImageID = kmcData.getImageID(i);
        ClusterImages images = new ClusterImages();
        images.setName("Cluster "+(i+1));
        
        // Without drawing, names are rebuilt from the stored ID and the sub-image indices 0 to the
        // count minus one. For example, cluster 2 with ID 4821 and two images gives names ending
        // in 48210 and 48211 before the suffix.
        String file = Constants.RELATIVE_PATH_TO_USER_DIR+userdata.getName()+"/temp/Cl"+(i+1)+"_"+userdata.getCurrentResultFile().replaceAll(".txt", "")+
                      userdata.getCurrentResultId()+currentImageID;
        
        for (int j=0; j<kmcData.getImagesPerCluster(i); j++)
        {
          images.addChild("Cluster "+(i+1), file+j+Constants.IMAGE_TYPE, baselink+(i+1));
        }
        
        clusterImages.getChildren().add(i, images);
      }
    }
    
    request.setAttribute("clusterImages", clusterImages);
  }
  
  /**
   * Returns true as soon as any cluster's sub-image 0 is missing, and false only when every
   * cluster's first image exists. With zero clusters the loop never runs and the result is true.
   */
  protected boolean checkExistingImages(KMCData kmcdata, UserData userdata)
  {
    boolean draw = true;
    File testfile = null;
    String file = userdata.getCurrentResultFile(); 
    String jobid = userdata.getCurrentResultId();
    
    for (int i=0; i<kmcdata.getNumberOfClusters(); i++)
    {
      testfile = new File(Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp", "Cl"+(i+1)+"_"+file.replaceAll(".txt", "")+jobid+kmcdata.getImageID(i)+"0"+Constants.IMAGE_TYPE);
      // Only index 0 is tested; the later sub-images of a cluster are not checked.
      draw = !testfile.exists();
      
      if (draw)
      {
        return draw;
      }
    }
    
    return draw;
  }
  
}
