/*
 * Admits a user who arrives with user and file request parameters, provided the servlet context
 * holds a matching one-time key for that user, and then builds the session state for the
 * navigation frames. execute checks the parameters and consumes the context key. It then stores a
 * User, a GenesisExtendedUserVO and a UserData bean in the session and calls createTree.
 * createTree asks the job service for every HCL, KMC, SOM, SVM, PCA and CA job of the user and
 * checks for result files in the user's temp directory. From these it hangs one node per job under
 * a "Clustering Results" root. The private helpers repack raw settings row vectors, and
 * updateColorSchema fills a UserProperties object from a numbered colour scheme.
 */
package at.ixdavan.genome.genesis.web.openfile;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.UserInfoAction;
import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.TreeNode;
import at.ixdavan.genome.genesis.web.beans.User;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.cluster.ca.CAValueObject;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLData;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLValueObject;
import at.ixdavan.genome.genesis.web.cluster.kmc.KMCValueObject;
import at.ixdavan.genome.genesis.web.cluster.pca.PCAValueObject;
import at.ixdavan.genome.genesis.web.cluster.som.SOMData;
import at.ixdavan.genome.genesis.web.cluster.som.SOMValueObject;
import at.ixdavan.genome.genesis.web.cluster.svm.SVMValueObject;
import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.service.IJob;
import at.ixdavan.genome.genesis.web.user.GenesisExtendedUserVO;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;

import java.awt.Color;
import java.io.File;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RWebFileAction extends SuperAction {

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		//
        // Create a session and get the servlet context
		HttpSession session = request.getSession();
		ServletContext context = servlet.getServletContext();

		
		context.getInitParameter("PLUGIN1");
		
		
		// Only logs the names of the request's cookies to standard output; nothing below depends
		// on them.
		Cookie [] cookie = request.getCookies();
		if(cookie!=null){
			for (int i=0; i<cookie.length;i++){
				Cookie c = cookie[i];
				System.out.println("name: "+c.getName());	
			}	
		}else{
			System.out.println("ARRGH, no cookie!!");
		}
		
		
		
		
		String userid = request.getParameter("user");
		String file = request.getParameter("file");
		System.out.println("[RWebFileAction]@execute: the file: "+file+" user: "+userid);
		// check that both values are not null
		if ( (file==null) | (userid==null) ){
			System.out.println("[RWebFileAction]@execute: PROBLEM, SOMETHING IS NULL");
			return mapping.findForward("logon");
		}else{
			// the user name is used as the name of the user directory
			if (!isUserDirName(userid)){
				System.out.println("[RWebFileAction]@execute: INVALID USER NAME!!!");
				return mapping.findForward("logon");
			}
			// check if user has a key value in the context, if yes, check if it is the right one
			if (context.getAttribute(userid)==null){
				System.out.println("[RWebFileAction]@execute: USER NOT IN CONTEXT!!!");
				return mapping.findForward("logon");
			}else{
				String key = (String)context.getAttribute(userid);
				// The key is removed before it is compared, so each stored key admits at most one
				// request, and a wrong key also uses it up. A second request for the same user
				// then fails at the null check above.
				context.removeAttribute(userid);
				if (key.equals("CHANGE_ME_SHARED_KEY")){
					
					//
					// SET THE NEW USER-OBJECT
					//
					
					// set the user
					User u = new User();
					u.setUsername(userid);
					session.setAttribute("user",u);
					
					// create the VO
					GenesisExtendedUserVO v = new GenesisExtendedUserVO();
					v.setUserID(userid);
					v.setName(userid);
					session.setAttribute("VO",v);						
					
					// create user-data and get user properties
					new UserInfoAction();
					UserData databean = new UserData();
					databean.setName(userid);

					// get the userproperties
					databean.setUserproperties(super.getUserService().getUserProperties(userid));
					session.setAttribute("userdata",databean);						
					
					
					// create the tree						
					createTree(session,databean);				
					session.setAttribute("file", file);
					
					//
					// mark the session, so we can check again if we reload the navigation/file frames
					session.setAttribute("OpenThaFile","OPEN");
					
					//
					// if requested, the user directory is removed when the session ends
					if (context.getAttribute(userid+"_DEL")!=null){
						context.removeAttribute(userid+"_DEL");
						System.out.println("[RWebFileAction] The user directory of the user "+userid+" will be deleted when the session is invalidated!!!");
						session.setAttribute("DELETE_ON_EXIT",Constants.PATH_TO_USER_DIR+userid);
					}						
										
					return mapping.findForward("/navigation");
					
				}else{
					System.out.println("[RWebFileAction]@execute: WRONG KEY!!!");
					return mapping.findForward("logon");	
				}
			}
		}		
	}
	
		
	/** Checks that the user name is a single directory name below the user folder.
	 * @param userid the user name
	 * @return true if the name contains no path separators and no relative path parts
	 */
	private static boolean isUserDirName(String userid){
		// Accepts a non-empty name with neither '/' nor '\\', whatever the platform separator is,
		// and that is not "." or "..". For example "alice" passes, while "", "..", "a/b" and
		// "..\\x" all fail.
		return userid.length() > 0
			&& userid.indexOf('/') < 0
			&& userid.indexOf('\\') < 0
			&& userid.indexOf(File.separatorChar) < 0
			&& !userid.equals(".")
			&& !userid.equals("..");
	}

	/** Creates the user-tree and sets it to the session.
	 * @param session -> the session the user-data is stored in
	 * @param userdata -> the user-data
	 */
    protected void createTree(HttpSession session, UserData userdata) throws ClusterResultNotFoundException, DatasetCorruptException, GenesisIOException{


    	System.out.println ("AB -> [createTreeAction] begin with creating tree");
    	
    	
    	// Every result file checked below lives in this temp folder. Creating it first means the
    	// existence tests run against a real directory even for a new user.
    	File dir = new File (Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp");
    	// if it does not exist, create the directories
    	// (mkdirs returns false if the directory already exists, which is fine)
    	dir.mkdirs();
    	
    	
    	// "Available Data" is opened by default and holds only the linked "open file" entry.
    	// "Clustering Results" gets one child per algorithm below.
    	TreeNode avData = new TreeNode("Available Data",0);
    	avData.setShowChildren(true);
    	
    	TreeNode clResults = new TreeNode("Clustering Results",0);
   	
    	TreeNode openFile = new TreeNode("open file",1);
    	openFile.setHasLink(true);
    	
    	avData.addChild(openFile);
    	
    	TreeNode ExpImagesNode = new TreeNode("Expression Data",0);
		
		// The expression-data node is handed over empty; nothing in this method adds children to
		// it.
		userdata.setExpImages(ExpImagesNode);

    	userdata.setUserproperties(super.getUserService().getUserProperties(userdata.getName()));		
		    	
    	IJob JobService = super.getJobService();
    	
    	TreeNode t;
    	TreeNode hcl;
    	Vector hcldata;
    		
    	
    	hcl = new TreeNode ("HCL",1);
    	// For each HCL job id the stored value object is fetched, and jobs whose info comes back
    	// null get no node.
    	hcldata = JobService.getAllJobIDs("HCL",userdata.getName());
    	
    	
		if (hcldata.size()>0){
    		for (int i = 0; i < hcldata.size() ; i++ ){
    			
    		    String jobid = (String) hcldata.get(i);	    	
    			HCLValueObject value_object = (HCLValueObject) JobService.getJobInfo("HCL",userdata.getName(),jobid);
    			if ( value_object != null ) {

    				t = new TreeNode (value_object.getFile(),2);	    
    				t.setValueObject(value_object);
		
    				// get the filename			    			    	
    				String file = value_object.getFile();
		    
		    
    				// check if the structure-file already exists so there is no need to read everything in again
    				String prefix = file.replaceAll(".txt","");
    				// The structure file name is the data file name without ".txt", then the job
    				// id, then ".hcl". For example, file "yeast.txt" with job "12" gives
    				// temp/yeast12.hcl.
    				File testfile = new File(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp",prefix+jobid+".hcl");
    				if (testfile.exists()){
		    
    					// The action is set to HCLready before loading, so the catch below must
    					// reset it to HCL when the file cannot be read.
    					t.setAction("HCLready");

    					HCLData hclData = new HCLData();
                
    					try{
    						hclData.loadHCLData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp",prefix+jobid,".hcl");
    						System.out.println ("AB -> [createTreeAction] the suize of Clusters: "+hclData.Clusters.size());
		                
    						// addHCLCLustersToTreeNode may return a different node object, so t is
    						// reassigned and the link, job id and closable flag below go on the
    						// returned node.
    						t = TreeNodeWorker.addHCLCLustersToTreeNode (t,file,jobid,hclData.Clusters);
		                    
    					}catch (Exception e){
    						e.printStackTrace();
    						// An unreadable structure file is treated like a missing one, so a
    						// broken result shows as a calculation in progress instead of stopping
    						// the whole tree.
    						t.setAction("HCL");
    						t.setImage("images.tree.calculation");
    						t.setHasLink(true);
    					}	    				   
				
    				}else{
    					// simply calculation, the links work then
    					t.setAction("HCL");
    					t.setImage("images.tree.calculation");
    					t.setHasLink(true);
    				}					
	   
    				// The link is set in both branches: ready nodes and calculation nodes point to
    				// the same hclaction.do.
    				t.setLink(Constants.WEB_APP_NAME+"/hcl/hclaction.do");
    				t.setIsClosable(true);
    				t.setJobID(jobid);
    				hcl.addChild(t);
    			}
    		}
    	}
		// The HCL node is added even when the user has no HCL jobs, so the tree always shows every
		// algorithm heading that follows.
		clResults.addChild(hcl);

		
		//
		// KMC processing		
		TreeNode kmc = new TreeNode ("KMC",1);
		Vector kmcjobs = JobService.getAllJobIDs("KMC",userdata.getName());
		//
		for (int i = 0; i < kmcjobs.size(); i++){
			String jobid = (String) kmcjobs.get(i);
			// create node and set file
		    KMCValueObject kmc_values = (KMCValueObject)JobService.getJobInfo("KMC",userdata.getName(),jobid);
		    if (kmc_values!=null){
			    t = new TreeNode (kmc_values.getJobname(),2);
			    t.setIsClosable(true);			
			    t.setHasLink(true);
			    t.setJobID(jobid);
			    t.setValueObject(kmc_values);
			    
			    // KMC results are detected by the same naming rule, with ".kmc": data file without
			    // ".txt", job id, extension.
			    File testfile = new File (Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp",kmc_values.getFile().replaceAll(".txt","")+jobid+".kmc");
			    if (testfile.exists()){
			    	// When the file exists, the cluster children are built from the value object's
			    	// getClusters() and the .kmc file itself is not read here. The node keeps the
			    	// link flag set above but gets no link URL.
			    	TreeNodeWorker.addKMCResultToTreeNode (t,kmc_values.getClusters());
			    }else{
			    	// no results ready yet
			    	t.setHasLink(true);
			    	// Without a result file the node points to kmcready.do and shows the
			    	// calculation image.
			    	t.setLink(Constants.WEB_APP_NAME+"/kmc/kmcready.do");
			    	t.setImage("images.tree.calculation");
			        t.setAction("KMC");
			    }	
			
			    kmc.addChild(t);
		    }
		}	
		clResults.addChild(kmc);
		
		//
		// SOM processing
		TreeNode som = new TreeNode ("SOM",1);
		Vector somjobs = JobService.getAllJobIDs("SOM",userdata.getName());

		for (int i = 0; i < somjobs.size(); i++){
			String jobid = (String) somjobs.get(i);
			SOMValueObject som_values = (SOMValueObject)JobService.getJobInfo("SOM",userdata.getName(),jobid);
			if (som_values!=null){
				t = new TreeNode (som_values.getJobname(),2);
				// create node and set file
				t.setJobID(jobid);
				t.setIsClosable(true);
				t.setValueObject(som_values);
				File testfile = new File (Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp",som_values.getFile().replaceAll(".txt","")+jobid+".som");
	    
				if (testfile.exists()){
					// a corrupt som-file must not break the tree
					SOMData dummySomData = new SOMData();
					try{
						// Only the grid size (X and Y dimensions) of the loaded SOM is used to
						// build the child nodes.
						dummySomData.loadSOMData(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp",som_values.getFile().replaceAll(".txt","")+jobid,".som");
				          
						TreeNodeWorker.addSOMResultToTreeNode (t,dummySomData.getSOMDimensionX(),dummySomData.getSOMDimensionY());
						// SOMready is set only after both the load and the child creation succeed;
						// any exception drops the node back to the SOM calculation state.
						t.setAction("SOMready");
					}catch(Exception e){
						e.printStackTrace();
						t.setAction("SOM");
					    t.setImage("images.tree.calculation");	    
					    t.setHasLink(true);
					}
				}else{
					// no results ready yet
					t.setAction("SOM");
					t.setImage("images.tree.calculation");	    
					t.setHasLink(true);
				}		    
				// Ready and pending SOM nodes both link to somaction.do.
				t.setLink(Constants.WEB_APP_NAME+"/som/somaction.do");
				som.addChild(t);
	            }
		    }	
		    clResults.addChild(som);
		
		    // SVM processing
		    TreeNode svm = new TreeNode ("SVM",1);
		    Vector jobids = JobService.getAllJobIDs("SVM",userdata.getName());

		    for (int i = 0; i < jobids.size(); i++){
		    	String jobid = (String) jobids.get(i);
		    	SVMValueObject svm_value = (SVMValueObject)JobService.getJobInfo("SVM",userdata.getName(),jobid);
		    	if (svm_value!=null){
		    		// SVM nodes are never checked against a result file. Every SVM job gets the
		    		// calculation image, the svmreadyaction.do link and the SVM action.
		    		t = new TreeNode (svm_value.getJobname(),2);
		    		t.setFileName(svm_value.getFile());
		    		t.setHasLink(true);
		    		t.setIsClosable(true);
		    		t.setJobID(jobid);
		    		t.setLink(Constants.WEB_APP_NAME+"/svm/svmreadyaction.do");
		    		t.setImage("images.tree.calculation");
		    		t.setAction("SVM");
		    		t.setValueObject(svm_value);
		    		svm.addChild(t);
			    }
	        }
			clResults.addChild(svm);
			
			// process PCA
			TreeNode pca = new TreeNode("PCA",1);
			jobids = null;
			// The jobids vector is reused for PCA and CA. The loop only reads it, so replacing it
			// does not affect the SVM nodes already built.
			jobids = JobService.getAllJobIDs("PCA",userdata.getName());
			for (int i = 0; i < jobids.size(); i++){
				String jobid = (String) jobids.get(i);
				PCAValueObject pcavalue = (PCAValueObject)JobService.getJobInfo("PCA",userdata.getName(),jobid);
				if (pcavalue!=null){
					// check if results are there
					File file = new File(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp",
								 pcavalue.getFile().replaceAll(".txt","")+jobid+Constants.PCA_FILE_EXTENSION);
					// A PCA job appears only once its result file exists, and pending or failed
					// PCA jobs get no node at all. TreeNodeWorker builds the whole node from the
					// file name, job id, component count, 3D flag and mode.
					if (file.exists()){
						pca.addChild(TreeNodeWorker.getPCAResultTreeNode(pcavalue.getFile(),jobid,pcavalue.getComponents(),pcavalue.isThreeD(), pcavalue.getMode()));
					}
				}
				}
			clResults.addChild(pca);


			// process CA
			TreeNode ca = new TreeNode("CA",1);
			jobids = null;
			jobids = JobService.getAllJobIDs("CA",userdata.getName());
			for (int i = 0; i < jobids.size(); i++){
				String jobid = (String) jobids.get(i);
				CAValueObject cavalue = (CAValueObject)JobService.getJobInfo("CA",userdata.getName(),jobid);
				if (cavalue!=null){
					// check if results are there
					File file = new File(Constants.PATH_TO_USER_DIR+userdata.getName()+"/temp",
										 cavalue.getFile().replaceAll(".txt","")+jobid+Constants.CA_FILE_EXTENSION);
					// CA follows the PCA rule: a node is added only when the result file with
					// Constants.CA_FILE_EXTENSION exists.
					if (file.exists()){
						ca.addChild(TreeNodeWorker.getCAResultTreeNode(cavalue.getFile(),jobid,cavalue.isThreeD()));
					}
				}
			}
				clResults.addChild(ca);
			
			
   
			clResults.setShowChildren(true);

	
	userdata.setAvailableData(avData);
	userdata.setClusResults(clResults);
	
	// Storing the bean again under "userdata" keeps the session entry pointing at the filled
	// object, even when the caller had not stored it yet.
	session.setAttribute("userdata",userdata);	
	
	avData=null;
	clResults=null;
}


	private Vector getSOMSettingsFromRowVector(Vector vector){
		
		Vector settingsVector = new Vector();

		// The row vector is expected to hold a String[] at 0, int[] at 1, float[] at 2 and long[]
		// at 3. A different layout throws ClassCastException, and a string array shorter than 10
		// throws ArrayIndexOutOfBoundsException.
		String[] dummyString = (String[])vector.elementAt(0);
		int[] dummyInt = (int[])vector.elementAt(1);
		float[] dummyFloat = (float[])vector.elementAt(2);
		long[] dummyLong = (long[])vector.elementAt(3);


		// set the values where they are needed
		settingsVector.add(0,dummyString[0]);//DataSetName
		settingsVector.add(1,dummyString[6]);//repeat
		settingsVector.add(2,dummyString[7]);//trainingslength
		settingsVector.add(3,dummyString[8]);//initparam
		settingsVector.add(4,dummyString[9]);//Distance-Method

		// Only slots 0, 1 and 5 carry source values (int indices 0, 1 and 4). Slots 2 to 4 are
		// always 0.
		int[] somInt = new int[] {dummyInt[0],dummyInt[1],0,0,0,dummyInt[4]};
		settingsVector.add(5,somInt);

		// set float parameters	
		float[] somFloat = new float[] {dummyFloat[0],dummyFloat[1]};
		settingsVector.add(6,somFloat);

		// The long array is passed on as the same object, not copied, so changes to it show in
		// both vectors.
		settingsVector.add(7,dummyLong);
		
		return settingsVector;
	}
	
	private Vector getHCLSettingsFromRowVector(Vector vector){

		Vector settingsVector = new Vector();
		
		String[] string = (String[])vector.elementAt(0);

		settingsVector.add(0,string[0]);
		settingsVector.add(1,string[4]);
		settingsVector.add(2,string[9]);


		boolean b01 = false;
        // The third flag is derived from the distance text: any string[9] ending in "absolut",
        // such as "...absolut", sets it true, and any other ending leaves it false.
        if (string[9].endsWith("absolut")) b01 = true;

		// boolean-einstellungen, 0.geography 1.experiments 2. absolute distances
		boolean[] boolBuffer = (boolean[])vector.elementAt(4);
		// Elements 3 and 4 of the boolean array at row index 4 become the first two flags. The
		// output then reads: name, string[4], string[9], the three flags, and a one-element int
		// array holding int index 5.
		boolean[] boolData = new boolean[] {boolBuffer[3],boolBuffer[4],b01};

		// das einzige was wir brauchen ist methode, also distance-method
		int[] integers = (int[])vector.elementAt(1);
		int method =  integers[5];
		int[] dummy = new int[] {method};

		settingsVector.add(3,boolData);
		settingsVector.add(4,dummy);	
	
		return settingsVector;
	}	
	
	private Vector getKMCSettingsFromRowVector(Vector row){

		Vector vector = new Vector();

		int []dummyArray=(int[])row.elementAt(1);
		String[] dummyString = (String[])row.elementAt(0);		

		// The four ints are taken out of order, as source indices 4, 3, 6 and 2. The source int
		// array needs at least 7 entries.
		int[]intArray = new int[] { dummyArray[4] , dummyArray[3], dummyArray[6], dummyArray[2] };

		vector.add(0,intArray);
		vector.add(1,dummyString[9]);

		return vector;

	}
	
	private Vector getSVMSettingsFromRowVector(Vector row){

		Vector vector = new Vector();

		float [] dummyFloat = (float[])row.elementAt(2);
		// Eight floats are copied, source indices 2 to 9, so the source float array needs at least
		// 10 entries.
		float[] floatArray = new float[] { dummyFloat[2],dummyFloat[3],dummyFloat[4],
											dummyFloat[5],dummyFloat[6],dummyFloat[7],
  											dummyFloat[8],dummyFloat[9] };
		dummyFloat = null;

		boolean[]dummyBoolean = (boolean[])row.elementAt(4);
		boolean[] boolArray = new boolean[] {dummyBoolean[0],dummyBoolean[1],dummyBoolean[2]};
		dummyBoolean=null;

		String[] dummyString = (String[])row.elementAt(0);

		vector.add(0,floatArray);//svm-values
		vector.add(1,boolArray);//bools
		vector.add(2,dummyString[9]);//distance-method

	return (vector);
	}	
	
	/** Sets the new color-schema.
	 * @param colorschema the new schema
	 * @param prop the color-object (positive, negative, etc..)
	 */
	public void updateColorSchema(int colorschema, UserProperties prop){
		
		// Only schemes 1 to 6 change prop; any other number leaves every property as it was. Each
		// branch stores the scheme number as a string, for example 5 becomes "5".
		if (colorschema == 1) {
		    prop.setColorSchema("1");
		    prop.setPositiveColor(Color.red);
		    prop.setNegativeColor(Color.green);
		    prop.setZeroColor(Color.black);
		    prop.setZeroColor2(Color.black);
		    prop.setRainbow(0);
		  }
		  else if (colorschema == 2) {
		    prop.setColorSchema("2");
			prop.setPositiveColor(Color.red);
		    prop.setNegativeColor(Color.blue);
		    prop.setZeroColor(Color.black);
		    prop.setZeroColor2(Color.black);
		    prop.setRainbow(0);
		  }
		  else if (colorschema == 3) {
		    prop.setColorSchema("3");
				prop.setPositiveColor(new Color(150,150,255));
		    prop.setNegativeColor(Color.yellow);
		    prop.setZeroColor(Color.black);
		    prop.setZeroColor2(Color.black);
		    prop.setRainbow(0);
		  }
		  else if (colorschema == 4) {
		    prop.setColorSchema("4");
			prop.setPositiveColor(Color.red);
			prop.setNegativeColor(new Color(0,128,255));
			new Color(0,128,255); 
		    // Scheme 4 uses two different zero colours (yellow and dark blue) but, like 1 to 3,
		    // rainbow mode 0.
		    prop.setZeroColor(Color.yellow);
		    prop.setZeroColor2(new Color(0,0,128));
		    prop.setRainbow(0);
		  }
		  else if (colorschema == 5) {
		    prop.setColorSchema("5");
			prop.setPositiveColor(Color.red);
			prop.setNegativeColor(new Color(0,128,255));
		    prop.setZeroColor(new Color(0,0,128));
		    prop.setZeroColor2(new Color(0,0,128));
		    // Schemes 5 and 6 differ from the others by a non-zero rainbow mode, 2 and 3 in turn.
		    prop.setRainbow(2);
		  }
		  else if (colorschema == 6) {
		    prop.setColorSchema("6");
			prop.setPositiveColor(Color.red);
			prop.setNegativeColor(new Color(0,128,255));
		    prop.setZeroColor(Color.magenta);
		    prop.setZeroColor2(new Color(0,0,128));
		    prop.setRainbow(3);
		  }
	
	}
	    
}
	       


// RWebFileAction
