/*
 * Renders a clustering result into images and publishes the session form that click handling
 * reads. drawHCLResult ensures the expression matrix is present and loads the saved .hcl result
 * when none is passed. DrawHCLResult optionally redraws and re-saves it, then builds an HCLForm
 * whose per-sub-image tree segments, leaf order, header height and genes per page HCLSelectAction
 * uses to resolve clicks. loadHCLData resolves result files below the user directory, and
 * paintImage renders a complete picture in a requested image mode.
 */
package at.ixdavan.genome.genesis.web.cluster.hcl.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLData;
import at.ixdavan.genome.genesis.web.cluster.hcl.form.HCLForm;
import at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer;
import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.OutOfMemoryException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.util.Utility;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MainHCLAction extends SuperAction {

	/**
	 * A supplied hcldata skips loading from disk; plugin1 is only passed to checkExpressionMatrix.
	 */
	public void drawHCLResult(HttpServletRequest request, HttpSession session, boolean draw, HCLData hcldata, boolean paintExpImage, boolean paintTree, UserData userdata, String plugin1)  throws OutOfMemoryException, DatasetCorruptException, ClusterResultNotFoundException, GenesisIOException{
		super.checkExpressionMatrix(session, userdata, plugin1);
		if(hcldata==null){
			hcldata = new HCLData();		
			hcldata.loadHCLData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), ".hcl");
		}
		//If still null... no cluster result found...
		if (hcldata==null){
			throw new ClusterResultNotFoundException();
		}
		
		DrawHCLResult(request, session, draw, hcldata, paintExpImage, paintTree, userdata);
	}
	
	
	
	/**
	 * With draw false, the given HCLData is only turned into the session form, so its split tree,
	 * header height and genes per image must already be filled in.
	 */
	protected void DrawHCLResult(HttpServletRequest request, HttpSession session, boolean draw, HCLData hcldata, boolean paintExpImage, boolean paintTree, UserData userdata) throws OutOfMemoryException{
		Vector rowVector = new Vector();
		ExpressionData expData = (ExpressionData)session.getAttribute("expressionmatrix");
						
		
		if (draw){
			//Delete old drawing in user folder
			if (!hcldata.getImageID().equals(" ")){
				FileWorker.deleteAllFilesContainingString(userdata.getCurrentResultFile().replaceAll(".txt", "")+hcldata.getImageID(), Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp", Constants.IMAGE_TYPE,true);
			}
			
			
			//Clears the HCL Vectors
			hcldata.HCLTree = new Vector();			
		
			//draw the HCL Result
			NewPictureDrawer drawer = super.getPictureDrawer(session);
			int header = drawer.drawImage(
			Constants.MODE_HCL_IMAGE,
			expData, 			 								
			Constants.PATH_TO_WEBAPP+userdata.getName(), 
			userdata.getCurrentResultFile(),  									
			userdata.getUserproperties(), 
			paintExpImage, 
			paintTree, 
			hcldata, 
			NewPictureDrawer.IMAGE_TYPE_GIF);
			
			System.out.println("[MainHCLAction]@DrawHCLResult: the header height: "+header);
			
			hcldata = drawer.getHclData();			
			hcldata.setHeaderheight(header);
			hcldata.setGenesPerImage(drawer.getNumberOfGenesInSubImage());
			hcldata.setGenesPerImage(drawer.getNumberOfGenesInSubImage());
			hcldata.setSplittedImageTree(drawer.getSplittedTreeImageVector());
			
			// The result is saved under the base name plus the job ID, whereas the loaders in this
			// code append the user's current result ID.
			hcldata.serializeHCLData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", userdata.getCurrentResultFile().replaceAll(".txt", "")+hcldata.getJobId(), ".hcl");
			
			drawer.reset();
		}			
		
		Vector names = new Vector();
		names.add("dummy");
		
		// Each element is one row of sub-images; HCLSelectAction indexes it by row, then column,
		// to reach that sub-image's tree segments.
		rowVector = hcldata.getSplittedImageTree();
		System.out.println("rowVector size: "+rowVector.size());
		
		
		HCLForm form = new HCLForm();
		
		//if no leaf order is available, use the natural gene order
		if (hcldata.LeafOrderGenes==null){
			int genes = expData.getNumberofgenes();
			Vector leaforder = new Vector();
			for (int i=0; i<genes; i++){
				leaforder.add(i, new Integer(i));
			}
			form.setLeaforder(leaforder);
		}else{
			form.setLeaforder(Utility.getVectorFromIntArray(hcldata.LeafOrderGenes));
		}
		
		// The header height is stored both as offset and as headerheight; gene lookups subtract it
		// on the first sub-image only.
		form.setOffset(hcldata.getHeaderheight());
		form.setGenesPerPage(hcldata.getGenesPerImage());
		
		String file = Constants.RELATIVE_PATH_TO_USER_DIR +userdata.getName()+"/temp/"+userdata.getCurrentResultFile().replaceAll(".txt", "");		
		
		form.setDummy(file);
		form.setColors(names);
		form.setTable(rowVector);
		form.setCalculateGenes(hcldata.getCalculateGenes());
		form.setCalculateSamples(hcldata.getCalculateSamples());
		form.setHeaderheight(hcldata.getHeaderheight());
		
		form.setImageID(hcldata.getImageID());
		
		session.setAttribute("HCLForm", form);		
		
		System.gc();
		Runtime.getRuntime().gc();
		System.gc();
		
		System.out.println("The number of imeges (ROWS) to be displayed: "+form.getTable().size());
		return;
	}

	
	/**
	 * Returns a new HCLData, never null; url is resolved below the user directory, and file plus
	 * extension name the saved result.
	 */
	public HCLData loadHCLData(String url, String file, String extension) throws ClusterResultNotFoundException{
		HCLData hcldata = new HCLData();
		hcldata.loadHCLData(Constants.PATH_TO_USER_DIR+url, file, extension);		
		
		return hcldata;
	}
	
	/**
	 * Deletes every .png in the user's temp web folder, then draws expression image and tree
	 * together from the saved result into file, in the image type given by mode. For SVG, the
	 * drawer's dimensions are read into the request as width and height before the drawer is
	 * reset. Unlike DrawHCLResult, nothing is saved and no form is built.
	 */
	public void paintImage(UserData userdata, HttpServletRequest request, HttpSession session, String file, int mode) throws OutOfMemoryException, ClusterResultNotFoundException{
		
		FileWorker.deleteAllFiles(Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp", ".png",true);
		
		ExpressionData expData = (ExpressionData)session.getAttribute("expressionmatrix");
						
		HCLData hcldata = new HCLData();		
		hcldata.loadHCLData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp", userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), ".hcl");
		
					
		
		NewPictureDrawer drawer = super.getPictureDrawer(session);
		drawer.drawImage(  										
		Constants.MODE_HCL_IMAGE, 
		expData, 			 								
		Constants.PATH_TO_WEBAPP+userdata.getName(), 
		file,  									
		userdata.getUserproperties(), 
		true, 
		true, 
		hcldata, 
		mode);
		
		
		if (mode==NewPictureDrawer.IMAGE_TYPE_SVG){
			request.setAttribute("width", Integer.toString(drawer.svgImageWidth));
			request.setAttribute("height", Integer.toString(drawer.svgImageHeight));
		}
		drawer.reset();
		
		
		System.gc();
		
	}
	
}
