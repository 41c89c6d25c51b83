/*
 * Handles clicks on the rendered hierarchical-clustering picture. With no "action" parameter, the
 * click and the sub-image row and column stored in the session's HCLForm are matched against that
 * sub-image's gene-tree segments. The hit node is widened to the pixel span of its subtree and
 * converted to a first and last gene. That range is stored as a new HCLForm under "cluster" before
 * forwarding to "markcluster". With action "expression", a heat-map click resolves to a gene for
 * "/geneinfo", while a click in the first sub-image's header is matched against the sample tree
 * and marked the same way, using the saved .hcl result.
 */
package at.ixdavan.genome.genesis.web.cluster.hcl.actions;

import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLData;
import at.ixdavan.genome.genesis.web.cluster.hcl.form.HCLForm;
import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;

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

public class HCLSelectAction extends MainHCLAction{

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		
		UserData userdata = (UserData)session.getAttribute("userdata");
		super.cleanSession(session);
		ServletContext context = this.servlet.getServletContext();
		context.getInitParameter("PLUGIN1");
		
		// Missing session user data or a failed user-management check sends the request to the
		// logon page before any session form is read.
		if (userdata==null||!super.checkUserByUserManagement(session)){
			return mapping.findForward("logon");
		}
		
		
		String action = request.getParameter("action");
		if (action==null){
			/*find selected branch and redo cluster*/
			HCLForm hclform = (HCLForm)session.getAttribute("HCLForm");
			// validate returns null both when no segment is near the click and when reading the
			// form fails, so both cases show "hcl.error.tree" on the input page.
			int[] line = this.validate(hclform);	
		
			if (line==null){
				ActionErrors errors = new ActionErrors();
				errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("hcl.error.tree"));
				super.saveErrors(request, errors);
				session.setAttribute("HCLForm", hclform);
				return mapping.getInputForward();
			}
			
			int x1 = 0;
			int y1 = 0;
			int y2 = 0;
			int offset = 0;
			
			int Node = 0;
			
			// Segments with at least eight entries carry the values passed on as x1, y1, y2,
			// offset and Node at indexes 3 to 7. For shorter ones, such as the six-entry lines
			// validate matches, an index throws and the catch reads indexes 0, 1, 3, 4 and 5
			// instead.
			try{
				x1 = line[3];
				y1 = line[4];
				y2 = line[5];
				
				offset = line[6];
				Node = line[7];
				
			}catch (Exception e){
				x1 = line[0];
				y1 = line[1];
				y2 = line[3];
				
				offset = line[4];
				Node = line[5];
			}
			
			
			findCluster(session, x1, y1, y2, offset, Node, userdata);
			
			
			
			return mapping.findForward("markcluster");
			
			
		}else{
			if (action.equals("expression")){
				System.out.println("JO -> [HCLSelectAction] @execute: action==expression");
				HCLForm hclform = (HCLForm)session.getAttribute("HCLForm");
				int header_height = hclform.getHeaderheight();
				// Only the first sub-image has a header; there, clicks at or above its height
				// can only hit the sample tree.
				if(hclform.getY() > header_height || Integer.parseInt(hclform.getRow()) != 0){
					// A null gene means the row lies above the first gene; returning a null
					// forward tells Struts that no page is forwarded.
					Integer gen = this.findGeneByCoordinates(hclform, userdata);
					if(gen != null){
						int gene = gen.intValue();
						ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
						
						// The FileForm carries the unique ID as file, the gene name (or "none"
						// when the matrix has no gene names) as algorithm, and the gene index as
						// job ID; property01 is "1" when samples were clustered.
						String unique = expdata.getUniqueID(gene);
						String genename = "none";
						if (expdata.getGenessupported()) {
							genename = expdata.getGene(gene);
						}

						FileForm fileform = new FileForm();
						fileform.setFile(unique);
						fileform.setAlgorithmus(genename);
						fileform.setJobid(Integer.toString(gene));
						if (hclform.getCalculateSamples()) {
							fileform.setProperty01("1");
						} else {
							fileform.setProperty01("0");
						}

						request.setAttribute("geneinfo", fileform);

						return mapping.findForward("/geneinfo");
					}else
						return null;
				}else{
					HCLData hclData = this.loadHCLData(userdata.getName()+"/temp", userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), ".hcl");
					// The hit segment is returned as stored; its entries 0, 1, 2 and 5 are passed
					// to findSampleCluster as x1, y, x2 and Node.
					int[] coordinates = this.validateSampleNode(hclData, hclform.getX(), hclform.getY());
					if(coordinates != null){
						System.out.println("Tree Node exists.");
						this.findSampleCluster(session, coordinates[0], coordinates[1], coordinates[2], coordinates[5], userdata);
						return mapping.findForward("markcluster");
					}else
						session.setAttribute("HCLForm", hclform);
					 	return mapping.getInputForward();
				}
			}else
				return null;
		}
	}
	
	/**
	 * Returns the first SampleTree segment whose horizontal line the click hits. y must be within
	 * two pixels of entry 1, since the bounds are strict, and x must lie within entries 0 to 2
	 * inclusive. For example, {10, 50, 30, …} matches (20, 52) but not (20, 53). Returns null when
	 * nothing matches.
	 */
	protected int[] validateSampleNode(HCLData hcldata, int x, int y){
		for(int i=0; i< hcldata.SampleTree.size(); ++i){
			int[] dummy = (int[])hcldata.SampleTree.get(i);
			if((y > dummy[1]-3)&&(y<dummy[1]+3)&&(x>=dummy[0])&&(x<=dummy[2])){
			System.out.println("Sample Tree clicked. " + x + " " + y);	
			return dummy;
			}
		}
		return null;
	}
	
	
	/**
	 * Finds the clicked sub-image's segment list through the form's table, by row vector and then
	 * column. Returns the first segment whose vertical line lies within two pixels of x, with y
	 * strictly inside its span: entries 1 to 3 for six-entry segments, 1 to 2 otherwise. Any
	 * exception, such as an unparsable row, an index out of range or a missing table, is printed
	 * and yields null.
	 */
	protected int[] validate(HCLForm hclform){
		try{
			boolean found = false;
			
			int x = hclform.getX();
			int y = hclform.getY();
			
			int row = Integer.parseInt(hclform.getRow());
			int column = Integer.parseInt(hclform.getColumn());
			
			Vector Row = (Vector)hclform.getTable().get(row);
			Vector localtree = (Vector)Row.get(column);			
			
			for (int i=0; i<localtree.size(); i++){
				int[] localline = (int[])localtree.get(i);
				if (localline.length==6){
					if ((x<localline[0]+3)&&(x>localline[0]-3)){
						if ((y>localline[1])&&(y<localline[3])){
							found = true;
							return localline;
						}
					}
				}else{
					if ((x<localline[0]+3)&&(x>localline[0]-3)){
						if ((y>localline[1])&&(y<localline[2])){
							found = true;
							return localline;
						}
					}
				}
			}
			
			return null;
			
			
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Counts rows of GeneHeight pixels across all earlier sub-images, subtracting the header
	 * height (the form's offset) only on the first. For example, sub-image 2, 100 genes per image,
	 * y 35 and gene height 10 give 200 + 3.5, so display row 203. Math.floor keeps a y just inside
	 * the header negative: -0.5 becomes -1, not 0.
	 */
	protected Integer findGeneByCoordinates(HCLForm hclform, UserData userdata){
		int image = Integer.parseInt(hclform.getRow());
		int GenesPerImage = hclform.getGenesPerPage();
		int HeaderHeight = hclform.getOffset();
		int y = hclform.getY();
		UserProperties properties = userdata.getUserproperties();
		int GeneHeight = properties.getGeneheight();
	
		if (image!=0) HeaderHeight=0;
					
		
		double index = (image*GenesPerImage+((double)y-(double)HeaderHeight)/(double)GeneHeight);
		
		int gene = (int)Math.floor(index);
		
		//When the head field is pressed (containing the reference numbers),
		//everything negative is avoided.
		if(gene<0)
			return null;		
		
		// The leaf order maps a display row to the matrix gene index in tree order; a row past its
		// end makes get throw.
		int orderedGene = ((Integer)hclform.getLeaforder().get(gene)).intValue();
		
		return new Integer(orderedGene);
	}
	/**
	 * Starts from the first SampleTree entry whose line y equals the clicked segment's y and
	 * widens the x range over later entries. Both edges divided by GeneWidth give the first and
	 * last sample columns, e.g. GeneWidth 12 and range 30..100 give samples 2..8. The result is
	 * stored as a sample cluster in the gene-range fields.
	 */
	protected void findSampleCluster(HttpSession session, int x1, int y,
			int x2, int Node, UserData userdata) throws ClusterResultNotFoundException
			{
		int GeneWidth = userdata.getUserproperties().getGenewidth();
		HCLData hclData = this.loadHCLData(userdata.getName()+"/temp", userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), ".hcl");
		
		
		
		int i = 0;
		boolean found = false;
		try{
		// If no entry has that y, the loop runs until get throws past the end. The catch leaves i
		// at the list size, so the widening loop is skipped and the clicked segment's own x range
		// is used.
		while (!found){
			int[] buffer = (int[])hclData.SampleTree.get(i);
			if (buffer[1]==y){
				found = true;
			}else{
				i++;
			}
		}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		int minX = x1;
		int maxX = x2;
		
		// An entry is taken only when it spans across the current edge, so minX only decreases and
		// maxX only increases; entries before the found one are never scanned.
		for (int k=i; k<hclData.SampleTree.size(); k++){
			int[] buffer = (int[])hclData.SampleTree.get(k);
			if ((buffer[0]<minX)&&(buffer[2]>minX)){
				minX = buffer[0];
			}
			if ((buffer[2]>maxX)&&(buffer[0]<maxX)){
				maxX = buffer[2];
			}
		}
		int firstSample = (minX)/GeneWidth;
		int lastSample=(maxX)/GeneWidth;
		
		HCLForm form = new HCLForm();
		form.setFirstGene(firstSample);
		form.setLastGene(lastSample);		
		form.setNode(Node);
		form.setCalculateGenes(hclData.getCalculateGenes());
		form.setCalculateSamples(hclData.getCalculateSamples());
		form.setThresholdGene(Double.toString(hclData.getZeroDistanceGenes()));
		form.setMinpixeldistanceGene(Integer.toString(hclData.getMinPixelDistanceGenes()));			
		form.setMaxpixeldistanceGene(Integer.toString(hclData.getMaxPixelDistanceGenes()));
			
		form.setThresholdSample(Double.toString(hclData.getZeroDistanceSamples()));
		form.setMinpixeldistanceSample(Integer.toString(hclData.getMinPixelDistanceSamples()));			
		form.setMaxpixeldistanceSample(Integer.toString(hclData.getMaxPixelDistanceSamples()));
		form.setColors(super.getColors());
		// The cluster counts as marked only when the node is among the result's sample clusters
		// and not among the expression data's global sample clusters.
		form.setClusterMarked((this.ClusterExists(Node, hclData, false))&&(!this.isSelectedClusterPublic(session, Node, false)));
		form.setSampleCluster(true);
		session.setAttribute("cluster", form);
			}
	
	
	/**
	 * Gene-tree counterpart of findSampleCluster: it widens y1..y2 vertically, then subtracts the
	 * header offset before dividing by GeneHeight. For example, offset 40, GeneHeight 10 and span
	 * 95..178 give genes 5..13. The offset is kept on the stored form and ALL_OK is returned.
	 */
	protected int findCluster(HttpSession session, int x1, int y1,
			int y2, int offset, int Node, UserData userdata) throws ClusterResultNotFoundException{
		
		int GeneHeight = userdata.getUserproperties().getGeneheight();
		
		HCLData hclData = this.loadHCLData(userdata.getName()+"/temp", userdata.getCurrentResultFile().replaceAll(".txt", "")+userdata.getCurrentResultId(), ".hcl");
		
		if (hclData==null){
			return Constants.FILE_NOT_FOUND;
		}
		
		
		int i = 0;
		boolean found = false;
		try{
		// Same search as for samples, matched on x against HCLTree; with no match, i ends at the
		// list size and y1..y2 stays unchanged.
		while (!found){
			int[] buffer = (int[])hclData.HCLTree.get(i);
			if (buffer[0]==x1){
				found = true;
			}else{
				i++;
			}
		}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		int miny = y1;
		int maxy = y2;
		
		for (int k=i; k<hclData.HCLTree.size(); k++){
			int[] buffer = (int[])hclData.HCLTree.get(k);
			if ((buffer[1]<miny)&&(buffer[3]>miny)){
				miny = buffer[1];
			}
			if ((buffer[3]>maxy)&&(buffer[1]<maxy)){
				maxy = buffer[3];
			}
		}
		int firstGene = (miny-offset)/GeneHeight;
		int lastGene=(maxy-offset)/GeneHeight;
		
		HCLForm form = new HCLForm();
		
		
		form.setFirstGene(firstGene);
		form.setLastGene(lastGene);
		form.setOffset(offset);
		form.setNode(Node);
		form.setCalculateGenes(hclData.getCalculateGenes());
		form.setCalculateSamples(hclData.getCalculateSamples());
		form.setThresholdGene(Double.toString(hclData.getZeroDistanceGenes()));
		form.setMinpixeldistanceGene(Integer.toString(hclData.getMinPixelDistanceGenes()));			
		form.setMaxpixeldistanceGene(Integer.toString(hclData.getMaxPixelDistanceGenes()));
			
		form.setThresholdSample(Double.toString(hclData.getZeroDistanceSamples()));
		form.setMinpixeldistanceSample(Integer.toString(hclData.getMinPixelDistanceSamples()));			
		form.setMaxpixeldistanceSample(Integer.toString(hclData.getMaxPixelDistanceSamples()));
		form.setColors(super.getColors());
		form.setClusterMarked((this.ClusterExists(Node, hclData, true))&&(!this.isSelectedClusterPublic(session, Node, true)));
		session.setAttribute("cluster", form);
		
		return Constants.ALL_OK;
	}
	
	/**
	 * Linear scan of the result's gene clusters (gene true) or sample clusters for a cluster ID
	 * equal to Node.
	 */
	protected boolean ClusterExists(int Node, HCLData hcldata, boolean gene){
		boolean found = false;
		
		Vector Cluster = null;
		if (gene){
			Cluster = hcldata.Clusters;
		}else{
			Cluster = hcldata.SampleClusters;
		}
		for (int i=0; i<Cluster.size(); i++){
			WebGeneCluster cluster = (WebGeneCluster)Cluster.get(i);
			if (cluster.getClusterID()==Node){
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	/**
	 * Same scan over the expression data's global gene or sample clusters; with no expression data
	 * in the session, the node counts as not public.
	 */
	protected boolean isSelectedClusterPublic(HttpSession session, int node, boolean gene){
		boolean ispublic = false;
		
		Vector Cluster = null;
		
		ExpressionData expdata = super.getExpressionData(session);
		
		if (expdata!=null){
			if (gene){
				Cluster = expdata.getGlobalClusters();
			}else{
				Cluster = expdata.getGlobalSampleClusters();
			}
			
			for (int i=0; i<Cluster.size();i++){
				WebGeneCluster dummy = (WebGeneCluster)Cluster.get(i);
				if (dummy.getClusterID()==node){
					ispublic = true;
					break;
				}
			}
			return ispublic;
		}else{
			return ispublic;
		}
		
	}

}
