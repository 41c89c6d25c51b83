/*
 * Builds the navigation tree a web user sees for loaded expression data and for analysis results:
 * hierarchical (HCL), SOM, k-means, SVM, PCA and CA. Public methods create TreeNode objects and
 * give each one a label, a link to an action URL, an action name, a file name, a job id and node
 * info. They then attach these nodes under a node taken from, or stored into, the user's UserData.
 * Methods that take an HttpSession read UserData from the "userdata" attribute and write it back
 * after the change. Methods without a session only change the node or UserData they are given, so
 * storing it is the caller's job. Private helpers build single leaf nodes with the settings shared
 * by one analysis type.
 */
package at.ixdavan.genome.genesis.web.worker;

import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.beans.TreeNode;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * Only static builders, with no fields, so all tree state lives in the UserData or in the nodes
 * passed in.
 */
public class TreeNodeWorker
{
	/**
	 * Shortest form: it saves to the session and clears the old expression images, and with no
	 * history the history node stays empty.
	 */
	public static void addExpressionImageTreeNode(HttpSession session,String file){
	  addExpressionImageTreeNode(session, file, true, true, null);	
	}
	/**
	 * builds a new expression data node with an image node for the file,
	 * a plots node with centroid view and expression view and a history node,
	 * and sets it as the expression images node of the user data
	 */
	public static void addExpressionImageTreeNode(HttpSession session,UserData userdata,String file,boolean save,boolean clear,Vector FileHistory){
		// A fresh root is built on every call, and setExpImages at the end replaces the previous
		// expression-images node whether or not clear is set.
		TreeNode ExpImagesNode= new TreeNode("Expression Data",0);
		TreeNode filenode= new TreeNode(file,2);
			filenode.setImage("images.tree.expimage");
			filenode.setLink(Constants.WEB_APP_NAME+"/openfile.do");
			filenode.setHasLink(true);
			filenode.setIsClosable(true);
			filenode.setSaveable(true);
		TreeNode historyNode= new TreeNode(Constants.HISTORY_TREENODE,1); // add history
		// A null or empty history still yields a history node, just without children.
		if (FileHistory!=null && FileHistory.size()>0){
			for (int i=0;i<FileHistory.size();i++){
				// Every history element must be a String, or this cast throws ClassCastException.
				String buffer=(String)FileHistory.get(i);
				String buffer2="";
				// shorten long names for the tree
				if (buffer.length()>12){
					buffer2=buffer.substring(0,11)+"..";
				} else buffer2=buffer;
				TreeNode nodeBuffer= new TreeNode(buffer2,2);
				historyNode.addChild(nodeBuffer);
			}
		}
		// The image folder is shown expanded, with the opened file as its only child.
		TreeNode imageNode= new TreeNode(Constants.IMAGE_TREENODE,1);
			imageNode.addChild(filenode);
			imageNode.setShowChildren(true);
		TreeNode plotsNode= new TreeNode(Constants.EXPRESSION_PLOTS_TREENODE,1);
		// The two plot leaves share the action "plots" and differ only in label; no link URL is
		// set on them here.
		TreeNode centroid=new TreeNode("Centroid View",2);
		centroid.setHasLink(true);
		centroid.setIsClosable(false);
		centroid.setAction("plots");
		centroid.setImage("images.tree.plot.image");
		TreeNode expression=new TreeNode("Expression View",2);
		expression.setHasLink(true);
		expression.setIsClosable(false);
		expression.setAction("plots");
		expression.setImage("images.tree.plot.image");
			plotsNode.addChild(centroid);
			plotsNode.addChild(expression);
		// remove old and add new nodes
		if (clear){
			userdata.getExpImages().removeAll();
		}
		// Child order is image folder, plots folder, then history.
		ExpImagesNode.addChild(imageNode);
		ExpImagesNode.addChild(plotsNode);
		ExpImagesNode.addChild(historyNode);
		ExpImagesNode.setShowChildren(true);
		userdata.setExpImages(ExpImagesNode);
		// With save false the session attribute is not rewritten here.
		if (save) session.setAttribute("userdata",userdata);
	}

	public static void addExpressionImageTreeNode(HttpSession session,String file,boolean save,boolean clear,Vector FileHistory)
	{
	  // The cast assumes the "userdata" attribute, if present, is a UserData.
	  UserData userdata=(UserData)session.getAttribute("userdata");
	  // A missing userdata is only logged, and nothing is changed.
	  if (userdata==null) {
	    System.out.println("SERIOUS PROBLEM, NO USERDATA IN SESSION");
	    return;
	  }
	  addExpressionImageTreeNode(session,userdata,file,save,clear,FileHistory);
	}

	/**
	 * Returns FILE_NOT_FOUND when the session has no user data and ALL_OK otherwise. The HCL
	 * folder under the cluster results must already hold a node for this file and job id, because
	 * the lookup chain is used without null checks.
	 */
	public static int addHCLClusterTreeNodes(HttpSession session, String file,String id, Vector Clusters)
	{
		UserData userdata= (UserData)session.getAttribute("userdata");
		if (userdata==null) {
			return Constants.FILE_NOT_FOUND;
			}
		// The job node's old children are removed first, so calling this again for the same job
		// rebuilds its subtree instead of adding a second copy.
		userdata.getClusResults().getChild("HCL").getChild(file,id).removeAll();
		TreeNode imageNode=new TreeNode("Tree Image",3);
		imageNode.setIsClosable(false);
		imageNode.setHasLink(true);
		imageNode.setJobID(id);
		imageNode.setFileName(file);
		imageNode.setLink(Constants.WEB_APP_NAME+"/hcl/hclaction.do");
		imageNode.setAction("HCLready");
		imageNode.setImage("images.tree.expimage");
		TreeNode editNode=new TreeNode("edit tree appearance",3);
		editNode.setHasLink(true);
		editNode.setJobID(id);
		editNode.setFileName(file);
		editNode.setLink(Constants.WEB_APP_NAME+"/hcl/hclaction.do");
		editNode.setAction("edittree");
		editNode.setImage("images.edit.small");

		// Unlike the image and edit nodes, the information node gets no icon.
		TreeNode infoNode=new TreeNode("Information",3);
		infoNode.setIsClosable(false);
		infoNode.setHasLink(true);
		infoNode.setJobID(id);
		infoNode.setFileName(file);
		infoNode.setLink(Constants.WEB_APP_NAME+"/hcl/hclaction.do");
		infoNode.setAction("HCLinfo");
		// Once results exist, the job node itself stops being a link and becomes an expanded
		// folder for the nodes below.
		userdata.getClusResults().getChild("HCL").getChild(file,id).setHasLink(false);
		userdata.getClusResults().getChild("HCL").getChild(file,id).addChild(imageNode);
		userdata.getClusResults().getChild("HCL").getChild(file,id).addChild(editNode);
		userdata.getClusResults().getChild("HCL").getChild(file,id).addChild(infoNode);
		userdata.getClusResults().getChild("HCL").getChild(file,id).setShowChildren(true);
		// Clusters must not be null; an empty vector adds no centroid or expression view folders.
		if(Clusters.size()>0)
		{
			TreeNode CView=new TreeNode("Centroid View",3);
			CView.setHasLink(false);
			CView.setJobID(id);
			TreeNode EView=new TreeNode("Expr. View",3);
			EView.setHasLink(false);
			EView.setJobID(id);
			for(int i=0;i<Clusters.size();i++)
			{
				// Each element must be a WebGeneCluster.
				WebGeneCluster cluster=(WebGeneCluster)Clusters.get(i);
				String test="DBG -> [TreeNodeWorker] @addHCLClusterTreeNodes: adding a cluster treenode";
				System.out.println(test);
				// The label comes from the list position, while the node info carries the
				// cluster's own id. For example, the third element with cluster id 17 is labelled
				// "Cluster2" and sends "17" to the cluster action.
				String name="Cluster"+i;
				TreeNode cnode=new TreeNode(name,4);
				cnode.setHasLink(true);
				cnode.setFileName(file);
				cnode.setJobID(id);
				cnode.setNodeInfo(Integer.toString(cluster.getClusterID()));
				cnode.setFontColor(cluster.getHexColor());
				// Each cluster gets two separate leaves with the same label and colour. One goes
				// under the centroid view with action "cview" and one under the expression view
				// with action "eview".
				TreeNode enode=new TreeNode(name,4);
				enode.setHasLink(true);
				enode.setFileName(file);
				enode.setJobID(id);
				enode.setNodeInfo(Integer.toString(cluster.getClusterID()));
				enode.setFontColor(cluster.getHexColor());
				cnode.setAction("cview");
				cnode.setLink(Constants.WEB_APP_NAME+"/hcl/clusteraction.do");
				cnode.setImage("images.tree.plot.image");
				CView.addChild(cnode);
				enode.setAction("eview");
				enode.setImage("images.tree.plot.image");
				enode.setLink(Constants.WEB_APP_NAME+"/hcl/clusteraction.do");
				EView.addChild(enode);
			}
			userdata.getClusResults().getChild("HCL").getChild(file,id).addChild(CView);
			userdata.getClusResults().getChild("HCL").getChild(file,id).addChild(EView);
		}
		// The changed user data is written back to the session before reporting success.
		session.setAttribute("userdata",userdata);
		return Constants.ALL_OK;
	}
	
	/**
	 * adds image view, edit node, information node and the cluster views to the given node
	 * @param rootNode to which the children nodes should be added
	 * @param file name of the input data for naming the nodes
	 * @param id job id of the result
	 * @return the given root node
	 */
	public static TreeNode addHCLCLustersToTreeNode(TreeNode rootNode, String file,String id, Vector Clusters)
	{
		// Adds the same children as addHCLClusterTreeNodes, but to the caller's node. It does not
		// clear old children, change the root's link or expansion flags, or touch the session.
		TreeNode imageNode=new TreeNode("Tree Image",3);
		imageNode.setIsClosable(false);
		imageNode.setHasLink(true);
		imageNode.setJobID(id);
		imageNode.setFileName(file);
		imageNode.setLink(Constants.WEB_APP_NAME+"/hcl/hclaction.do");
		imageNode.setAction("HCLready");
		imageNode.setImage("images.tree.expimage");
		rootNode.addChild(imageNode);
		TreeNode editNode=new TreeNode("edit tree appearance",3);
		editNode.setHasLink(true);
		editNode.setJobID(id);
		editNode.setFileName(file);
		editNode.setLink(Constants.WEB_APP_NAME+"/hcl/hclaction.do");
		editNode.setAction("edittree");
		editNode.setImage("images.edit.small");
		rootNode.addChild(editNode);
		TreeNode infoNode=new TreeNode("Information",3);
		infoNode.setIsClosable(false);
		infoNode.setHasLink(true);
		infoNode.setJobID(id);
		infoNode.setFileName(file);
		infoNode.setLink(Constants.WEB_APP_NAME+"/hcl/hclaction.do");
		infoNode.setAction("HCLinfo");
		rootNode.addChild(infoNode);
		// With an empty vector, only the image, edit and information nodes are added.
		if(Clusters.size()>0)
		{
			TreeNode CView=new TreeNode("Centroid View",3);
			CView.setHasLink(false);
			CView.setJobID(id);
			TreeNode EView=new TreeNode("Expr. View",3);
			EView.setHasLink(false);
			EView.setJobID(id);
			for(int i=0;i<Clusters.size();i++)
			{
				WebGeneCluster cluster=(WebGeneCluster)Clusters.get(i);
				String test="DBG -> [TreeNodeWorker] @addHCLClusterTreeNodes: adding a cluster treenode";
				System.out.println(test);
				String name="Cluster"+i;
				TreeNode cnode=new TreeNode(name,4);
				cnode.setHasLink(true);
				cnode.setFileName(file);
				cnode.setJobID(id);
				cnode.setLink(Constants.WEB_APP_NAME+"/hcl/clusteraction.do");
				cnode.setNodeInfo(Integer.toString(cluster.getClusterID()));
				cnode.setFontColor(cluster.getHexColor());
				cnode.setImage("images.tree.plot.image");
				TreeNode enode=new TreeNode(name,4);
				enode.setHasLink(true);
				enode.setFileName(file);
				enode.setJobID(id);
				enode.setLink(Constants.WEB_APP_NAME+"/hcl/clusteraction.do");
				enode.setNodeInfo(Integer.toString(cluster.getClusterID()));
				enode.setFontColor(cluster.getHexColor());
				enode.setImage("images.tree.plot.image");
				cnode.setAction("cview");
				CView.addChild(cnode);
				enode.setAction("eview");
				EView.addChild(enode);
			}
			rootNode.addChild(CView);
			rootNode.addChild(EView);
			return rootNode;
			
		}
		return rootNode;
	}
	
	/**
	 * rootNode must already carry the file name and job id, because every child copies them.
	 * Children are added in this order: information, show all, one node per grid cell, then the
	 * visualisation folder.
	 */
	public static void addSOMResultToTreeNode(TreeNode rootNode, int dimensionX, int dimensionY)
	{
		String file=rootNode.getFileName();
		String jobid=rootNode.getJobID();
		rootNode.setHasLink(false);
		rootNode.setShowChildren(true);
		TreeNode infoNode=new TreeNode("Information",3);
		infoNode.setIsClosable(false);
		infoNode.setHasLink(true);
		infoNode.setJobID(jobid);
		infoNode.setFileName(file);
		infoNode.setAction("jobinfo");
		infoNode.setLink(Constants.WEB_APP_NAME+"/som/drawsomaction.do");
		rootNode.addChild(infoNode);
		TreeNode allNode=new TreeNode("Show all clusters",3);
		allNode.setIsClosable(false);
		allNode.setHasLink(true);
		allNode.setJobID(jobid);
		allNode.setFileName(file);
		allNode.setAction("showall");
		allNode.setLink(Constants.WEB_APP_NAME+"/som/drawsomaction.do");
		rootNode.addChild(allNode);
		int counter=0;
		
	// Cells are visited row by row, with y outer and x inner, and numbered from 1. In a 3x2 grid,
	// cell x=2, y=0 is number 3. A zero or negative dimension adds no cell nodes.
	for(int y=0;y<dimensionY;y++)
	{
		for(int x=0;x<dimensionX;x++)
		{
				counter++;
				TreeNode SOMNode=getSOMTreeNode(x,y,counter,file,jobid);
				rootNode.addChild(SOMNode);
			}				
		}
	// The visualisation folder itself has no link or file name, and its two leaves get no icon.
	TreeNode SOMVisNode=new TreeNode("SOM Visualisation",3);
	SOMVisNode.setJobID(jobid);
	TreeNode t1=new TreeNode("U-Matrix Color",4);
	TreeNode t2=new TreeNode("U-Matrix Distance",4);
	t1.setAction("somviscolor");
	t2.setAction("somvisdistance");
	t1.setHasLink(true);
	t2.setHasLink(true);
	t1.setLink(Constants.WEB_APP_NAME+"/som/drawsomaction.do");
	t2.setLink(Constants.WEB_APP_NAME+"/som/drawsomaction.do");
	t1.setFileName(file);
	t2.setFileName(file);
	t1.setJobID(jobid);
	t2.setJobID(jobid);
	SOMVisNode.addChild(t1);
	SOMVisNode.addChild(t2);
	rootNode.addChild(SOMVisNode);
	}
	
	/**
	 * helperobject, the node info holds the grid position as "x|y"
	 */
	private static TreeNode getSOMTreeNode(int dimX,int dimY,int nodeNumber,String file,String jobid)
	{
		// The label shows 1-based coordinates while the node info keeps 0-based ones. For example,
		// x=2, y=0, number 3 gives "Cluster3 (3,1)" with info "2|0".
		TreeNode SOMNode=new TreeNode("Cluster"+nodeNumber+" ("+(dimX+1)+","+(dimY+1)+")",3);
		SOMNode.setHasLink(true);
		SOMNode.setAction("showresult");
		SOMNode.setLink(Constants.WEB_APP_NAME+"/som/drawsomaction.do");
		SOMNode.setFileName(file);
		SOMNode.setJobID(jobid);
		SOMNode.setIsClosable(false);
		SOMNode.setNodeInfo(dimX+"|"+dimY);
		SOMNode.setImage("images.tree.expimage");
		return SOMNode;
	}
	
	/**
	 * adds new child directly to treeroot given as parameter
	 * @param root
	 * @param clusters
	 * @return
	 */
	public static int addKMCResultToTreeNode(TreeNode root, int clusters){
		// Like the SOM builder, this needs the file name and job id already set on root. It always
		// returns ALL_OK.
		String file=root.getFileName();
		String jobid=root.getJobID();
		root.setHasLink(false);
		root.setIsClosable(true);
		// The root keeps the action "KMCready" even though its link is turned off.
		root.setAction("KMCready");
		root.setShowChildren(true);
		TreeNode infoNode=new TreeNode("Information",3);
		infoNode.setHasLink(true);
		infoNode.setIsClosable(false);
		infoNode.setAction("jobinfo");
		infoNode.setLink(Constants.WEB_APP_NAME+"/kmc/drawkmcaction.do");
		infoNode.setFileName(file);
		infoNode.setJobID(jobid);
		root.addChild(infoNode);
		TreeNode allNode=new TreeNode("Show all clusters",3);
		allNode.setHasLink(true);
		allNode.setIsClosable(false);
		allNode.setAction("showall");
		allNode.setLink(Constants.WEB_APP_NAME+"/kmc/drawkmcaction.do");
		allNode.setFileName(file);
		allNode.setJobID(jobid);
		root.addChild(allNode);
		// Cluster nodes are numbered from 1 to clusters; zero or a negative count adds only the
		// information and show-all nodes.
		for(int y=0;y<	clusters;y++)
		{
			TreeNode KMCNode=getKMCTreeNode(y+1,file,jobid);
			root.addChild(KMCNode);
		}
		return Constants.ALL_OK;
	}
	
	private static TreeNode getKMCTreeNode(int currentcluster, String file, String jobid){
		TreeNode KMCNode;
		// pad single digit cluster numbers with a leading zero
		if (currentcluster<10)
			KMCNode=new TreeNode("Cluster0"+currentcluster,3);
		else
			KMCNode=new TreeNode("Cluster"+currentcluster,3);
		KMCNode.setHasLink(true);
		KMCNode.setIsClosable(false);
		KMCNode.setAction("showresult");
		KMCNode.setImage("images.tree.expimage");
		KMCNode.setLink(Constants.WEB_APP_NAME+"/kmc/drawkmcaction.do");
		KMCNode.setFileName(file);
		KMCNode.setJobID(jobid);
		KMCNode.setNodeInfo(Integer.toString(currentcluster));
		return KMCNode;
	}
	/**
	 * adds a SVM result node with its views to the SVM node of the cluster results
	 * and stores the user data in the session
	 */
	public static void addSVMResultToTree(HttpSession session,UserData userdata,String classificationfile, String dataset, String treeid, Vector content)
	{
	// A new SVM node is appended each call, so classifying the same file twice shows two entries.
	// The "SVM" folder must already exist under the cluster results.
	TreeNode SVMNode=new TreeNode("SVM: "+classificationfile,2);
	 SVMNode.setJobID(treeid);
	 SVMNode.setLink(Constants.WEB_APP_NAME+"/svm/classifysvmaction.do");
	 SVMNode.setHasLink(true);
	 SVMNode.setIsClosable(true);
	 SVMNode.setAction("readsvm");
	 SVMNode.setFileName(dataset);
	 SVMNode.setNodeInfo(classificationfile);
	 // The result node below receives the same content argument, so both nodes open the
	 // classification with the same data.
	 SVMNode.setContent(content);
	TreeNode ResultNode=new TreeNode("Classification Result",3);
	ResultNode.setJobID(treeid);
	ResultNode.setLink(Constants.WEB_APP_NAME+"/svm/classifysvmaction.do");
	ResultNode.setHasLink(true);
	ResultNode.setAction("readsvm");
	ResultNode.setFileName(dataset);
	ResultNode.setNodeInfo(classificationfile);
	ResultNode.setContent(content);
	ResultNode.setImage("images.tree.plot.image");
		// The three view folders have no link and only group their positive and negative leaves.
		TreeNode expression=new TreeNode("ExpressionImages",3);
		expression.setJobID(treeid);
		// The six view leaves differ only in label, action and icon; the suffix 1 or 2 in the
		// action tells positive from negative classified genes.
		TreeNode e1=getSVMTreeNode("Positiv classified Genes",treeid,dataset,classificationfile,"expimage1",4);
		TreeNode e2=getSVMTreeNode("Negativ classified Genes",treeid,dataset,classificationfile,"expimage2",4);
		e1.setHasLink(true);
		e2.setHasLink(true);
		e1.setImage("images.tree.expimage");
		e2.setImage("images.tree.expimage");
		expression.addChild(e1);
		expression.addChild(e2);
		TreeNode Centroid=new TreeNode("Centroid Views",3);
		Centroid.setJobID(treeid);
		TreeNode c1=getSVMTreeNode("Positiv classified Genes",treeid,dataset,classificationfile,"centroid1",4);
		TreeNode c2=getSVMTreeNode("Negativ classified Genes",treeid,dataset,classificationfile,"centroid2",4);
		c1.setHasLink(true);
		c2.setHasLink(true);
		c1.setImage("images.tree.plot.image");
		c2.setImage("images.tree.plot.image");
		Centroid.addChild(c1);
		Centroid.addChild(c2);
		TreeNode Expression=new TreeNode("Expression Views",3);
		Expression.setJobID(treeid);
		TreeNode ex1=getSVMTreeNode("Positiv classified Genes",treeid,dataset,classificationfile,"expression1",4);
		TreeNode ex2=getSVMTreeNode("Negativ classified Genes",treeid,dataset,classificationfile,"expression2",4);
		ex1.setHasLink(true);
		ex2.setHasLink(true);
		ex1.setImage("images.tree.plot.image");
		ex2.setImage("images.tree.plot.image");
		Expression.addChild(ex1);
		Expression.addChild(ex2);
	SVMNode.addChild(ResultNode);
	SVMNode.addChild(expression);
	SVMNode.addChild(Centroid);
	SVMNode.addChild(Expression);
	// The finished subtree is attached only after all its children are in place, and the user data
	// is then written back.
	userdata.getClusResults().getChild("SVM").addChild(SVMNode);
	session.setAttribute("userdata",userdata);
	}
	
	/**
	 * helperobject
	 * @param name
	 * @param id
	 * @param file
	 * @param classificationfile
	 * @param action
	 * @param ind
	 * @return
	 */
	private static TreeNode getSVMTreeNode(String name,String id,String file,String classificationfile,String action, int ind)
	{
		// The link and icon flags are not set here; each caller sets hasLink and the image itself.
		TreeNode t=new TreeNode(name,ind);
		t.setLink(Constants.WEB_APP_NAME+"/svm/classifysvmaction.do");
		t.setJobID(id);
		t.setFileName(file);
		t.setNodeInfo(classificationfile);
		t.setAction(action);
		return t;
	}
	
	/**
	 * add a pca result node to the PCA directory
	 * generates one root node with the text pca filename
	 * generates one view node (2D or 3D)
	 * generates one PC plot node with a subnode for every component up to nodesnumber
	 * generates one eigenvalue plot node
	 */
	public static void addPCAResultToTree(UserData userdata, int nodesnumber, boolean isthreeD, int mode)
	{
		// The file name and job id come from the user data's current result, so those must be set
		// before this is called.
		TreeNode PCA=userdata.getClusResults().getChild("PCA");
		String file=userdata.getCurrentResultFile();
		String id=userdata.getCurrentResultId();
		// A newly created PCA folder is attached without being expanded, while an existing one is
		// set to show its children.
		if (PCA==null)
		{//in case we didnt have any previous pca-result, initialise a pca directory
			PCA=new TreeNode("PCA",1);
			userdata.getClusResults().addChild(PCA);
		}
		else
		{
			PCA.setShowChildren(true);
		}
		// The folder is fetched again by name and the new result node is appended, so earlier PCA
		// results stay.
		userdata.getClusResults().getChild("PCA").addChild(getPCAResultTreeNode(file, id, nodesnumber, isthreeD,mode));
	}
	 public static TreeNode getPCAResultTreeNode(String file, String id, int nodesnumber, boolean isthreeD,int mode){
			// Mode 1 and mode 3 give a prefix ending in a space, so mode 1 with "a.txt" gives "PCA
			// Genes a.txt". Any other mode puts "PCA" directly before the file name, giving
			// "PCAa.txt".
			String info="PCA";
			if (mode==1)
				info="PCA Genes ";
			if (mode==3)
				info="PCA Experiments ";
			TreeNode MainNode=new TreeNode(info+file,2);
			MainNode.setJobID(id);
			MainNode.setAction("PCA");
			MainNode.setIsClosable(true);
			MainNode.setShowChildren(true);
			TreeNode viewNode;
			// The view node's info is "0", the same as the eigenvalue node's.
			if (isthreeD)
				viewNode=getPCATreeNode("3D View",3,id,file,"3dview","images.tree.expimage","0");
			else
				viewNode=getPCATreeNode("2D View",3,id,file,"2dview","images.tree.expimage","0");
			TreeNode PC_Plots=new TreeNode("PC Plot",3);
			PC_Plots.setJobID(id);
			int counter=0;
			// The label counts from 1 but the node info counts from 0, so the first component is
			// "Component 1" with info "0". A nodesnumber of zero or less leaves the PC Plot folder
			// empty.
			for (int i=0;i<nodesnumber;i++){
					counter++;
					PC_Plots.addChild(getPCATreeNode("Component "+counter,4,id,file,"plot","images.tree.plot.image",Integer.toString(i)));
			}
			TreeNode EigenValues=getPCATreeNode("Eigenvalues",3,id,file,"eigenplot","images.tree.plot.image","0");
			// Child order is view, PC plot folder, eigenvalues.
			MainNode.addChild(viewNode);
			MainNode.addChild(PC_Plots);
			MainNode.addChild(EigenValues);
			return MainNode;
		}
	 
	 /**
	  * helperobject
	  * @param name
	  * @param offset node type
	  * @param id
	  * @param file
	  * @param action
	  * @param image
	  * @param info to be shown in the drawingprocess
	  * @return
	  */
	 private static TreeNode getPCATreeNode(String name,int offset,String id, String file,String action, String image, String info){
			// Every PCA leaf links to the same drawing action URL; the action and info values
			// select what is drawn.
			TreeNode t=new TreeNode(name,offset);
			t.setHasLink(true);
			t.setIsClosable(false);
			t.setImage(image);
			t.setFileName(file);
			t.setJobID(id);
			t.setLink(Constants.WEB_APP_NAME+"/pca/drawpcaaction.do");
			t.setAction(action);
			t.setNodeInfo(info);
			return t;
		}
	 /**
		 * add a CA result node to the CA directory
		 * generates one root node with the filename
		 * generates one view node (2D or 3D)
		 * generates one eigenvalue plot node
		 */
		public static void addCAResultToTree(UserData userdata, boolean isthreeD)
		{
			// Works like addPCAResultToTree, but a newly created CA folder is expanded at once.
			TreeNode CA=userdata.getClusResults().getChild("CA");
			String file=userdata.getCurrentResultFile();
			String id=userdata.getCurrentResultId();
			if (CA==null)
			{//in case we didnt have any previous ca-result, initialise a ca directory
				CA=new TreeNode("CA",1);
				CA.setShowChildren(true);
				userdata.getClusResults().addChild(CA);
			}
			else
			{
				CA.setShowChildren(true);
			}
			userdata.getClusResults().getChild("CA").addChild(getCAResultTreeNode(file, id, isthreeD));
		}
		 /**
		  * Generates a CA TreeNode and add Child Nodes to it
		  */
		 public static TreeNode getCAResultTreeNode(String file, String id, boolean isthreeD){
				String info="CA";
				// The main node is labelled with the file name alone and gets exactly two
				// children: the 2D or 3D view, then the eigenvalue plot.
				TreeNode MainNode=new TreeNode(file,2);
				MainNode.setJobID(id);
				MainNode.setAction("CA");
				MainNode.setIsClosable(true);
				MainNode.setShowChildren(true);
				TreeNode viewNode;
				if (isthreeD)
					viewNode=getCATreeNode("3D View",3,id,file,"3dview","images.tree.expimage","0");
				else
					viewNode=getCATreeNode("2D View",3,id,file,"2dview","images.tree.expimage","0");
				
				int counter=0;
				TreeNode EigenValues=getCATreeNode("Eigenvalues",3,id,file,"eigenplot","images.tree.plot.image","0");
				
				MainNode.addChild(viewNode);
				MainNode.addChild(EigenValues);
				return MainNode;
			}
		 
		 /**
		  * helperobject
		  * @param name
		  * @param offset node type
		  * @param id
		  * @param file
		  * @param action
		  * @param image
		  * @param info to be shown in the drawingprocess
		  * @return
		  */
		 private static TreeNode getCATreeNode(String name,int offset,String id, String file,String action, String image, String info){
				// Same settings as the PCA helper, except that the link goes to the CA drawing
				// action.
				TreeNode t=new TreeNode(name,offset);
				t.setHasLink(true);
				t.setIsClosable(false);
				t.setImage(image);
				t.setFileName(file);
				t.setJobID(id);
				t.setLink(Constants.WEB_APP_NAME+"/ca/drawcaaction.do");
				t.setAction(action);
				t.setNodeInfo(info);
				return t;
			}

}
