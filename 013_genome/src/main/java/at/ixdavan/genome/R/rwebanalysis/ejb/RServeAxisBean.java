package at.ixdavan.genome.R.rwebanalysis.ejb;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.util.ExtensionFilter;
import at.ixdavan.genome.R.rwebanalysis.util.Files;
import at.ixdavan.genome.R.rwebanalysis.util.LProcess;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.beans.RWebUserProperties;
import at.ixdavan.genome.R.rwebanalysis.web.util.LatexMainFile;
import at.ixdavan.genome.R.rwebanalysis.web.vos.AffyNormalizationVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ArrayNormalizationVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.CommonReplicateHandlingVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.GOMappingVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ReplicateHandlingVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;

import org.apache.log4j.Category;

/**
* class RServeAxisBean
*/

public class RServeAxisBean implements SessionBean {
    SessionContext sessionContext;
	String sessionid="";
	/**
	 * Holds the steps collected by the addStep methods until startDefinedAnalysis runs them.
	 * Remove, activate and passivate all clear it, so a definition does not survive passivation.
	 */
	private RAnalysis the_analysis = null;
	private Properties map = null;
	
 	public void ejbRemove() {  
	sessionid="";
	the_analysis=null;
	}

	public void ejbActivate(){
	sessionid=""+System.currentTimeMillis();
	the_analysis=null;
	}

 	public void ejbPassivate() {
	sessionid="";
	the_analysis=null;
	}

     public void setSessionContext(SessionContext sessionContext) {
	this.sessionContext = sessionContext;
     }

     private Properties getProperties(){
   	try{

         // The file is read again on every call. On any failure null is returned, and callers then
         // fail with a NullPointerException on their first getProperty.
         InputStream in = this.getClass().getClassLoader().getResourceAsStream("RServe.properties");
         Properties props = new Properties();
	
         //load the properties
         props.load(in);
         return props;
     	}catch(Exception e){
	    e.printStackTrace();
     	}
    
        return null;
     }

     public String generateID(){

         //generates a new folder in the directory which is defined
         //as workspace path property
     	String id=""+ System.currentTimeMillis();
     	Properties props=getProperties();
       	File directory=new File(props.getProperty("workspace.path")+"/"+id);
     	directory.mkdirs();

        //first delete the older analyses:
        deleteOldAnalyses(props.getProperty("workspace.path"));

     	return id;
     }

     private void deleteOldAnalyses(String path){
	    try{
	    	Properties pr=getProperties();
	
	    	// maxtime is in milliseconds, e.g. 86400000 removes analyses older than one day. A
	    	// missing or non-numeric value throws here, and the outer catch then deletes nothing.
	    	long maxTime=Long.parseLong(pr.getProperty("maxtime"));
	    	long currentTime=System.currentTimeMillis();
	    	File directory=new File(path);
	    	// listFiles returns null if the path is not a readable directory. The loop then throws
	    	// and the outer catch ends the cleanup.
	    	File[] files=directory.listFiles();

	    	for(int i=0;i<files.length;i++){
		    	try{
			    	//try to parse the filename; if possible
			    	//and older than maxtime - delete it
			    	long dummy=Long.parseLong(files[i].getName());
			    	if((currentTime-dummy)>maxTime){
			    		System.out.println("[RServeAxisBean]@deleteOldAnalyses: Deleting directory ["+dummy+"]");
			    		Files.deleteFile(files[i]);
			    	}
		    	}catch(Exception ignored){
			    //simply do nothing...not a directory named only by numbers...
		    	}//end try
	    	}//end for
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }//end try
     }

     /**
     * checks if the directory of a specific analysis exists
     */
     private boolean directoryExists(Properties prop, String id) throws IOException {

	//this method checks if the directory with the id id
	//is in the workspace path
   	File f=new File(prop.getProperty("workspace.path")+"/"+id);
	// The id must name a direct child of the workspace. Comparing canonical paths rejects ids such
	// as "..", "a/b" or links that resolve elsewhere. An empty id resolves to the workspace
	// itself, whose parent is not the workspace, so it is rejected too.
	return f.exists() && new File(prop.getProperty("workspace.path")).getCanonicalFile().equals(f.getCanonicalFile().getParentFile());

     }

     /**
     * checks if a file lies within the given directory
     */
     private boolean isInside(File dir, File f) throws IOException {
	// The separator is appended so that a sibling such as "/ws/1234" does not count as inside
	// "/ws/123". The directory itself is not inside either, so an empty or "." file name is
	// refused.
	return f.getCanonicalPath().startsWith(dir.getCanonicalPath()+File.separator);
     }

    /**
     * adds a file to a specific directory
     */
    public String addFile(String id, String filename, DataHandler dh) throws Exception {
	System.out.println("["+this.getClass()+"]: addFile called... id: "+id+" filename: "+filename);
	//first of all try to get all the properties of the RServe service
	Properties props=getProperties();

	if(directoryExists(props,id)==false){
	    throw new Exception("ERROR: "+id+" is not a valid ID!");
	}
    	try{
		// The target is resolved inside the id directory and checked with isInside before anything
		// is written, so names like "../x" are refused.
		File file=new File(props.getProperty("workspace.path")+"/"+id);
		File target=new File(file,filename);
		if(!isInside(file,target)){
			throw new Exception("the file name "+filename+" is not valid!");
		}
		FileOutputStream out=new FileOutputStream(target);
		dh.writeTo(out);
		out.flush();
		out.close();

		//if everything is fine, delete the temporary file
		file=new File(dh.getName());
		file.delete();
		return id;
    	}catch(Exception ex){
		ex.printStackTrace();
		throw new Exception("ERROR: "+ex.getMessage());
    	}//end try
    }//end addFile

    /**
     * gets a file from the server
     */
   public DataHandler getFile(String id, String filename) throws Exception {
	System.out.println("["+this.getClass()+"]: getFile called: id "+id+" filename: "+filename);
	//first of all try to get all the properties of the RServe service
	Properties props=getProperties();

	if(directoryExists(props,id)==false){
	    throw new Exception("ERROR: "+id+" is not a valid ID!");
	}

    	try{
		// The same containment check as in addFile guards reads. A missing file gives its own
		// error message instead of an empty handler.
		File file=new File(props.getProperty("workspace.path")+"/"+id+"/"+filename);
		if(!isInside(new File(props.getProperty("workspace.path")+"/"+id),file)){
			throw new Exception("the file name "+filename+" is not valid!");
		}
		if(!file.exists()){
			System.out.println("File "+filename+" does not exist!");
			throw new Exception("ERROR: the file "+filename+" does not exist in the working directory!");
		}
		return new DataHandler(new FileDataSource(file));
    	}catch(Exception ex){
		ex.printStackTrace();
		throw new Exception("ERROR: "+ex.getMessage());
    	}//end try
    }//end getFile



    /**
     * lists all the files in the directory id
     */
   public String[] listFiles(String id) throws Exception {
	System.out.println("["+this.getClass()+"]: listFiles called: id "+id);
	//first of all try to get all the properties of the RServe service
	Properties props=getProperties();

	if(directoryExists(props,id)==false){
	    throw new Exception("ERROR: "+id+" is not a valid ID!");
	}

    	try{
		File file=new File(props.getProperty("workspace.path")+"/"+id);
		//now read the files in the directory
		return file.list();
    	}catch(Exception ex){
		ex.printStackTrace();
		throw new Exception("ERROR: "+ex.getMessage());
    	}//end try
    }//end listFiles


    /**
     * performs a GO analysis
     */
    public String performGOAnalysis(String id, String goFile, String llColumn, String allGOFile, String allLLColumn, String affyChip, Boolean drawDAG, Float pCut, 
    					Boolean mf, Boolean cc, Boolean bp ) throws Exception {
    	
    	GOMappingVO vo=new GOMappingVO();
    	vo.setGoFile(goFile);
    	vo.setLlColumn(llColumn);
    	vo.setAllGoFile(allGOFile);
    	vo.setAllLlColumn(allLLColumn);
    	
    	// A chip name of three characters or fewer is ignored and the mapping runs without
    	// Affymetrix annotation.
    	if(affyChip!=null && affyChip.length()>3){
    		vo.setAffy(true);
    		vo.setAffyChip(affyChip);
    	}
    	
    	vo.setDrawDAG(drawDAG);
    	// pCut must not be null, or this throws before anything is written.
    	vo.setPCut(pCut.toString());
    	vo.setCc(cc);
    	vo.setMf(mf);
    	vo.setBp(bp);
    	
    	 // The GO analysis uses its own RAnalysis and never touches the steps collected in
    	 // the_analysis. The id directory is checked inside createCreateLatexMainFile.
    	 createCreateLatexMainFile(id);
    	 //create an analysis object now:
    	 RAnalysis analysis=new RAnalysis();
    	 analysis.addStep(vo.getKey(),vo);
    	 createSweaveFile(id, analysis);
    	 voidCallSweave(id,"analysis.Rnw");
    	 
    	 return id;
    	
    }
    
    /**
     * returns the affymetrix normalization methods
     * @return
     */
    public String[] getAffyNormalizationMethods(){
	// These five names are the exact set accepted by checkAffyMethods, and they are listed in the
	// same order as getAffyNormalizationMethodsDescriptions.
	String[] methods=new String[5];
	methods[0]="rma";
	methods[1]="mas5";
	methods[2]="gcrma";
	methods[3]="justRMA";
	methods[4]="justGCRMA";
	return methods;
    }

    /**
     * gets the two-color background correction methods
     */
    public String[] getTwoColorBackgroundCorrectionMethods(){
        String[] methods=new String[7];
    	methods[0]="none";
    	methods[1]="subtract";
    	methods[2]="half";
    	methods[3]="minimum";
    	methods[4]="movingmin";
    	methods[5]="edwards";
    	methods[6]="normexp";
    	return methods;
    }

    /**
     * gets the two-color within array normalization methods
     */
    public String[] getTwoColorWithinArrayNormalizationMethods(){
        String[] methods=new String[6];
    	methods[0]="none";
    	methods[1]="median";
    	methods[2]="loess";
    	methods[3]="printtiploess";
    	methods[4]="robustspline";
    	methods[5]="vsn";
    	return methods;
    }

    /**
     * gets the two-color between array normalization methods
     */
    public String[] getTwoColorBetweenArrayNormalizationMethods(){
        String[] methods=new String[6];
    	methods[0]="none";
    	methods[1]="scale";
    	methods[2]="quantile";
    	methods[3]="Aquantile";
    	methods[4]="Gquantile";
    	methods[5]="Rquantile";
    	return methods;
    }

    /**
     * returns the short description for a specific method
     * if the method is not defined null will be returned
     */
    public String getMethodDescription(String method){
	try{
	    //now look up the resource bundle which holds the description
	    if(map==null)
		loadRessources();
		
	    if(map==null)
		return null;
		
	    // Keys are looked up in lower case, so "justRMA" reads "justrma.info". A null method
	    // throws and is turned into a null result.
	    return map.getProperty(method.toLowerCase()+".info");
	}catch(Exception ex){
	    ex.printStackTrace();
	}
	return null;
    }



    /**
     * loads the ressources holding the method descriptions
     */
    private void loadRessources(){
	try{
    	//load the ressources file from the classpath
         	InputStream in = this.getClass().getClassLoader().getResourceAsStream("ressources.properties");
      		Properties props = new Properties();
   
      		//load the properties
      		props.load(in);
      	//create our Ressources Object
      		map=props;
         	return;
         }catch(Exception e){
	    e.printStackTrace();
         }//end try
     }//end loadRessources

	/**
	 * get the descriptions of the Affy methods
	 */
	public String[] getAffyNormalizationMethodsDescriptions(){
		// Entry i describes entry i of getAffyNormalizationMethods. Both arrays must be kept in
		// the same order.
		String[] methods=new String[5];
		methods[0]="rma: Robust Multi-Array Average";
		methods[1]="mas5: Affymetrix MAS5 algorithm";
		methods[2]="gcrma: Robust Multi-Array expression measure using sequence information";
		methods[3]="justRMA: RMA method with less memory usage";
		methods[4]="justGCRMA: gcRMA method with less memory usage";
		return methods;
    }


    /**
     * performs just an Affymetrix GeneChip normalization
     */
     public String performJustAffyNormalization(String id, String method, Boolean historaw, Boolean histonorm, Boolean save, Boolean mas5calls,
				Boolean includeAnnotation) throws Exception {

		Properties props=getProperties();
		String[] files=null;
		
		if(directoryExists(props,id)==false){
		    throw new Exception("ERROR: "+id+" is not a valid ID!");
		}

        //check the normalization method
		if(checkAffyMethods(method)==false){
		    throw new Exception("ERROR: method "+method+" not recognised! One of the methods: rma, gcrma, mas5, justRMA, justGCRMA are allowed.");
		}
        AffyNormalizationVO vo=new AffyNormalizationVO();
        vo.setAnalysis_id(id);
        vo.setUsername("SOAP");
        vo.setMethod(method);
        vo.setPreHisto(historaw);
        vo.setPostHisto(histonorm);
        vo.setSaveExpression(save);
        vo.setMas5Calls(mas5calls);
        vo.setIncludeannotation(includeAnnotation);

       // files is always null at this point, so every .CEL file in the analysis directory is
       // normalized.
       if(files==null){
	    	//if no files are defined, consider all CEL files
		//in the directory
	    	files=(new File(props.getProperty("workspace.path")+"/"+id)).list(new ExtensionFilter(".CEL"));
       }
       //now set the files
       vo.setFiles(ArrayUtil.toVector(files));
       // The order matters: the LaTeX main file and analysis.Rnw must exist before Sweave is
       // called on them.
       createCreateLatexMainFile(id);
       //create an analysis object now:
       RAnalysis analysis=new RAnalysis();
       analysis.addStep(vo.getKey(),vo);
       createSweaveFile(id, analysis);
  		voidCallSweave(id,"analysis.Rnw");
	return id;
    }


	/**
	 * calls the function pdflatex twice for the given file
	 * @returns: the id
	 */
	public String callPdfLatex(String id, String file) throws Exception {
	    Properties props=getProperties();
	    if(directoryExists(props,id)==false){
			throw new Exception("ERROR: "+id+" is not a valid ID!");
	    }
		String path = props.getProperty("workspace.path")+"/"+id;
	    // The name must not start with '-' and must contain no whitespace or '/'. This means it
	    // cannot be read as a pdflatex option, split into extra arguments, or point outside the
	    // analysis directory. A null name is refused.
	    if(file==null || !file.matches("[^-\\s/][^\\s/]*")){
			throw new Exception("ERROR: the file name "+file+" is not valid!");
	    }
	    String command="pdflatex -interaction=nonstopmode "+file;

	    // The .PDFMAKING marker exists only while pdflatex runs. getStatus reports RUNNING while
	    // it is present and will not start another run.
	    File ispdf=new File(path,".PDFMAKING");
	    try {
			ispdf.createNewFile();
			// pdflatex is run twice so that references and the table of contents written on the
			// first pass are resolved on the second.
			LProcess.runCommand(command,null,new File(path),true);
			System.out.println("first call of pdflatex: "+command);
			LProcess.runCommand(command,null,new File(path),true);
			System.out.println("second call of pdflatex finished: "+command);
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("ERROR: "+e.getMessage());
		} finally {
			// The marker is removed in finally, even if pdflatex fails. Otherwise getStatus would
			// report RUNNING for this id forever.
			ispdf.delete();
		}//end try
	}//end callPdfLatex

	/**
	 * removes a file from the workspace
	 */
	public void removeFile(String id, String file) throws Exception {
	    Properties props=getProperties();

	    if(directoryExists(props,id)==false){
		throw new Exception("ERROR: "+id+" is not a valid ID!");
    	    }
	    
	    File torem = new File(props.getProperty("workspace.path")+"/"+id,file);
	    if(!isInside(new File(props.getProperty("workspace.path")+"/"+id),torem)){
		throw new Exception("ERROR: the file name "+file+" is not valid!");
	    }
	    System.out.println("the file: "+torem.getAbsolutePath());

	    if(torem.exists()){
	    	    torem.delete();
	    	    return;
	    }

	    throw new Exception("ERROR: the file "+file+" does not exist!");
	}


	/**
	 * checks if the method is correct
	 */
	private boolean checkAffyMethods(String method){
    	// The match is case sensitive, so "RMA" is refused. A null method throws a
    	// NullPointerException.
    	if(method.equals("rma") | method.equals("gcrma") | method.equals("justRMA") | method.equals("justGCRMA") | method.equals("mas5")){
		return true;
    	}
	return false;
    }

    /**
     * checks if the method is correct
     */
     private boolean checkTwoColorSource(String method){
	     //string has to be agilent, arrayvision, genepix,imagene,
	     //quantarray, smd.old, smd; spot
	     return(method.equals("agilent")|method.equals("arrayvision")|method.equals("genepix")|method.equals("imagene")|
		     method.equals("quantarray")|method.equals("smd.old")|method.equals("smd")|method.equals("spot"));
    }

    /**
     * checks if the method is correct
     */
     private boolean checkTwoColorBGMethods(String method){
	     //string has to be none, subtract, half, minimum,
	     //movingmin, edwards, normexp
	     return(method.equals("none")|method.equals("subtract")|method.equals("half")|method.equals("minimum")|
		     method.equals("movingmin")|method.equals("edwards")|method.equals("normexp"));
    }

    /**
     * checks if the method is correct
     */
     private boolean checkTwoColorWithinMethods(String method){
	     return(method.equals("none")|method.equals("median")|method.equals("loess")|method.equals("printtiploess")|
		     method.equals("robustspline")|method.equals("vsn"));
    }

    /**
     * checks if the method is correct
     */
     private boolean checkTwoColorBetweenMethods(String method){
	     return(method.equals("none")|method.equals("scale")|method.equals("quantile")|method.equals("Aquantile")|
		     method.equals("Gquantile")|method.equals("Rquantile"));
    }

    /**
     * checks if the function is implemented
     */
     private boolean checkWtFun(String fun){
	     // Only these two literal strings are accepted, with no spaces.
	     return(fun.equals("wtflags(0)")|fun.equals("wtflags(1)"));
    }


    /**
     * creates the Sweave Main file
     * @param id: the unique id of the analysis
     */
    public Boolean createCreateLatexMainFile(String id) throws Exception {
		boolean ret=false;
		Properties props=getProperties();

		if(directoryExists(props,id)==false){
		    throw new Exception("ERROR: "+id+" is not a valid ID!");
		}

		try{
			File mainFile=new File(props.getProperty("workspace.path")+"/"+id,"RAnalysis.tex");

			LatexMainFile LatexMain=new LatexMainFile(mainFile);
	        	LatexMain.setAuthor("SOAP");
         		LatexMain.setTitle("CARMAweb analysis");
         		// The main file includes "analysis", the .tex that Sweave produces from
         		// analysis.Rnw.
         		LatexMain.setIncludes(new String[]{"analysis"});

		        //get the path to R
		        String path_to_R=props.getProperty("R.path");
		        // The Sweave style is taken from the R installation named by R.path, so the main
		        // file depends on that property.
		        String swf=path_to_R+"/share/texmf/Sweave";
		        LatexMain.setPackages(new String[]{swf});

		        InputStream in = this.getClass().getClassLoader().getResourceAsStream("main.tmpl");
		        LatexMain.printMainpageFromTemplate(in);
		        // Only the file named by a constant is opened here. A missing main.tmpl template
		        // surfaces as a failure wrapped in "ERROR:".
		        in.close();
		}catch(Exception ex){
			ex.printStackTrace();
			throw new Exception("ERROR: "+ex.getMessage());
		}//end try

	// The result is always true; every failure is reported as an exception instead.
	return new Boolean(true);
    }

    /**
     * creates the Sweave File from the analysis object
     */
    public Boolean createSweaveFile(String id, RAnalysis analysis) throws Exception {

		boolean ret=false;
		Properties props=getProperties();

		if(directoryExists(props,id)==false){
		    throw new Exception("ERROR: "+id+" is not a valid ID!");
		}

		try{
			String path=props.getProperty("workspace.path")+"/"+id;
			File anfile=new File(path,"analysis.Rnw");
			//now we definitely want to add the tool utils.r:
			IAnalysisForm[] all=analysis.getOrderedSteps();
			Category.getInstance(this.getClass()).info("Steps size: "+all.length);
	
			// The helper scripts are copied again each time, replacing any earlier copies, so that
			// the generated Rnw can source them.
			Files.copyFile(this.getClass().getClassLoader().getResourceAsStream("utils.R"),new FileOutputStream(new File(path,"utils.R")));
			Files.copyFile(this.getClass().getClassLoader().getResourceAsStream("ABI.R"),new FileOutputStream(new File(path,"ABI.R")));
			// Steps are written in the order given by getOrderedSteps. This determines the order
			// in which R runs them.
			for(int i=0;i<all.length;i++){
			  	all[i].writeToSweave(anfile,true);
			}
		}catch(Exception ex){
		    ex.printStackTrace();
		    throw new Exception("ERROR: "+ex.getMessage());
		}//end try

    return new Boolean(ret);
}//end createSweaveFile

/**
 * Returns null when the lookup or create fails. Callers then fail with a NullPointerException
 * rather than a clear message.
 */
private RServerLocal getRServerLocal(){
    try{
	InitialContext ic = new InitialContext();
        RServerLocalHome home =(RServerLocalHome)ic.lookup("java:comp/env/ejb/RServer");

        return home.create();
    }catch(Exception ex){
	ex.printStackTrace();
    }

    return null;
}

/**
 * returns the current Status of the R service
 */
public String getStatus(String id) throws Exception {
	//the method returns the current status
	//ERROR - error occured during the R run
	//FINISHED - PDF file is finished
	//RUNNING - analysis is still running
	//UNKNOWN - analysis is not known...
	System.out.print("["+this.getClass()+"]: getStatus called: id "+id);
	
	//first of all try to get all the properties of the RServe service
	Properties props=getProperties();

	if(directoryExists(props,id)==false){
	    throw new Exception("ERROR: "+id+" is not a valid ID!");
	}

	//try to get hold of the bean
	RServerLocal rserver = getRServerLocal();
	// R reports FINISHED once Sweave is done. The PDF is made afterwards, so the marker file and
	// RAnalysis.pdf decide the final answer.
	String path=props.getProperty("workspace.path")+"/"+id;
	int status=rserver.getStatus(path);
	String status_string="UNKNOWN";
	// ERROR and RUNNING map directly. Any other R status stays UNKNOWN.
	if(status==RServerBean.ERROR){
		status_string="ERROR";
	}else if(status==RServerBean.FINISHED){
		File ispdf=new File(path,".PDFMAKING");
		
		status_string="FINISHED";
		
		if(ispdf.exists()){
			status_string="RUNNING";
		}else{
			File pdf=new File(path,"RAnalysis.pdf");
			if(pdf.exists() & !(new File(path,".PDFMAKING").exists())){
				status_string="FINISHED";
			}else{
				//try it again..generate the pdf file
				try{
					// If R is done but no PDF exists and none is being made, this status call
					// starts pdflatex itself. Any failure is swallowed and the status stays
					// FINISHED.
					if((new File(path,"RAnalysis.tex")).exists() & !(new File(path,".PDFMAKING").exists())){
						callPdfLatex(id,"RAnalysis.tex");
						status_string="RUNNING";
					}
		  		}catch(Exception ex){
					
		  		}//end try
			}//end if
		}//end if
	}else if(status==RServerBean.RUNNING){
	    status_string="RUNNING";
	}

	System.out.print(" returning the status: "+status_string+" the status of R: "+status+"\n");
	return status_string;
}

	/**
	 * gets the error message for an occured exception in the above R run
	 */

	public String getErrorMessage(String id) throws Exception {
	    //the method getErrorMessage returns an error message if the status is
	    //ERROR
	    System.out.println("["+this.getClass()+"]: getErrorMessage called: id "+id);
	
	    //first of all try to get all the properties of the RServe service
	    Properties props=getProperties();
	
	    if(directoryExists(props,id)==false){
	        throw new Exception("ERROR: "+id+" is not a valid ID!");
	    }
	
	    //try to get hold of the bean
            RServerLocal rserver = getRServerLocal();

	    return rserver.getErrorMessage(props.getProperty("workspace.path")+"/"+id);
	}



	/**
	 * runs voidEval of REngine with the given command
	 */
	public String voidEval(String id, String command) throws Exception {

		Properties props=getProperties();

		if(directoryExists(props,id)==false){
		    throw new Exception("ERROR: "+id+" is not a valid ID!");
		}

		RServerLocal rserver = getRServerLocal();

		// The command runs in the R session tied to this analysis directory.
		rserver.voidEval(props.getProperty("workspace.path")+"/"+id,command);
		return id;
	}





    /**
     * calls Sweave for the given file in the workspace of the analysis
     * @param id the id of the analysis
     * @param sweave_file the Sweave file to process
     * @return the id of the analysis
     */
    public String voidCallSweave(String id, String sweave_file) throws Exception {

	    System.out.println("["+this.getClass()+"]: voidCallSweave called: id "+id);


	    Properties props=getProperties();

	    if(directoryExists(props,id)==false){
	        throw new Exception("ERROR: "+id+" is not a valid ID!");
	    }

	    RServerLocal rserver = getRServerLocal();
	    rserver.callSweave(props.getProperty("workspace.path")+"/"+id,sweave_file);

	    return id;
    }

	/**
	 * adds an Affymetrix GeneChip Analysis step to an SOAP analysis
	 */
    public String addStepAffyNormalization(String id, String[] files, String method, Boolean historaw, Boolean histonorm, Boolean save, Boolean mas5calls, Boolean includeannotation) throws Exception {

		Properties props=getProperties();

		if(directoryExists(props,id)==false){
		    throw new Exception("ERROR: "+id+" is not a valid ID!");
		}

        //check the normalization method
		if(checkAffyMethods(method)==false){
		    throw new Exception("ERROR: method "+method+" not recognised! One of the methods: rma, gcrma, mas5, justRMA, justGCRMA are allowed.");
		}
		AffyNormalizationVO vo=new AffyNormalizationVO();
		vo.setAnalysis_id(id);
    	        vo.setUsername("SOAP");
        	vo.setMethod(method);
        
        	vo.setIncludeannotation(includeannotation);
        	vo.setPreHisto(historaw);
        	vo.setPostHisto(histonorm);
        	vo.setSaveExpression(save);
        	vo.setMas5Calls(mas5calls);
        	vo.setFiles(ArrayUtil.toVector(files));
		//now add the step to the predefined analysis:
		if(the_analysis==null){
        		the_analysis = new RAnalysis();
		}
		//check if there are already analysis files set...
    		if(the_analysis.getOrderedSteps().length>0){
	    		System.out.println("["+this.getClass()+"]: WARNING! i'm going to reset an already defined Analysis!");
    		}
		//reset the steps of the analysis
		the_analysis.resetSteps();
		//set the files to the analysis
		the_analysis.setFiles(ArrayUtil.toVector(files));
		the_analysis.addStep(vo.getKey(),vo);
		return id;
    }
    /**
     * performs a just two-color preprocessing step without the possibility to adapt the analysis steps and other
     * parameters
     *
     * @param id the id
     * @param files the files to preprocess
     * @param source the microarray source
     * @param wtfun the weight factor
     * @param galfile the gal file
     * @param averageSignal the averaging method
     * @param bgCorr the background correction method
     * @param withinNorm the within array normalization method
     * @param betweenNorm the between array normalization method
     * @param save defines if the mvalues should be saved or not
     * @param plots defines if the plots should be made of not
     * @return the id
     */
    public String performJustTwoColorPreprocessing(String id, String[] files, String source, String wtfun, String galfile,
    				String averageSignal, String bgCorr, String withinNorm, String betweenNorm,
    				Boolean save, Boolean plots) throws Exception {
    	//first of all add the two-color preprocessing step
    	 addStepTwoColorPreprocessing(id, files, source, wtfun, galfile, averageSignal, bgCorr, withinNorm,
    	 			betweenNorm, save, plots);
    	 //now start the defined analysis
    	 return startDefinedAnalysis(id);
    }
	/**
	 * adds a replicated handling step for Affymetrix GeneChips
	 */
    public String addStepAffyReplicateHandling(String id, String method,Integer[] replicateArrays, String[] replicatedArraysNames,
				Boolean averageProbes) throws Exception {
		Properties props=getProperties();

		if(directoryExists(props,id)==false){
		    throw new Exception("ERROR: "+id+" is not a valid ID!");
		}

		// replicateArrays holds one group number per preprocessed file, in file order.
		if(replicateArrays==null){
	    	throw new Exception("The parameter replicateArrays is null! The definition to average replicated arrays has to be submitted!");
		}

		//check if method is Mean or median
		if(!(method.equals("mean") | method.equals("median"))){
	    		throw new Exception("Method has to be either mean or median!");
		}

        //check if the arraynormalization step is already defined:
        if(the_analysis==null || the_analysis.getStep("NORMALIZATION")==null){
            throw new Exception("No preprocessing step has been added! Add first a preprocessing step to the " +
                    "analysis and then the replicate handling step!");
        }

		//otherwise retrieve the step again and add the ReplicateHandlingVO
		IAnalysisForm form=the_analysis.getStep("NORMALIZATION");
		if(!(form instanceof AffyNormalizationVO)){
	    	throw new Exception("Can not add a Affymetrix GeneChip replicate handling step to a non Affymetrix GeneChip analysis!");
		}

       // uniques gives the number of averaged arrays. For example, {1,1,2,2} has two groups, so
       // two names are needed.
       String[] uniques=ArrayUtil.fastUnique(ArrayUtil.integerArrayToArray(replicateArrays));

       // Missing names default to AveragedArray-1 and upwards, one per group.
       if(replicatedArraysNames==null){
           replicatedArraysNames=new String[uniques.length];
            for(int i=0;i<replicatedArraysNames.length;i++){
                replicatedArraysNames[i]="AveragedArray-"+(i+1);
            }
        }

		// Names whose count does not match the number of groups are replaced by the defaults
		// without any error.
		if(uniques.length!=replicatedArraysNames.length){
            replicatedArraysNames=new String[uniques.length];
            for(int i=0;i<replicatedArraysNames.length;i++){
                replicatedArraysNames[i]="AveragedArray-"+(i+1);
            }
		}

        Vector files=the_analysis.getFiles();
        //here we check if for every unique entry in the replicateArrays an experiment
        //is defined by the submitted user:
        if(files.size()!=replicateArrays.length){
            throw new Exception("The parameter replicateArrays must have the same number of elements as microarrays are read in the preprocessing step!");
        }

		//all conditions are fine: now we just add the step for the replicate handling
		//nothing more!
		CommonReplicateHandlingVO vo=new CommonReplicateHandlingVO();
		vo.setAveragingMethod(method);
		vo.setFiles(files);
		vo.setAverageGenes(averageProbes);
		vo.setAveragedFileNames(replicatedArraysNames);
		vo.setAverageTo(ArrayUtil.integerArrayToArray(replicateArrays));
		vo.setSamples(new Vector());
        vo.setAverageToNr(Integer.toString(uniques.length));
        vo.setSaveFile(true);
        vo.setFilename("AveragedNormalizedValues.txt");
        // Averaged values are always saved under this fixed file name.
        vo.setAnalysisType(RAnalysis.TYPE_AFFYMETRIX);

        the_analysis.addStep(vo.getKey(),vo);

        return id;
    }



    /**
     * method to define a replicate handling step for two-color microarrays
     *
     * @param id ...
     * @param method ...
     * @param replicateArrays ...
     * @param dyeSwap ...
     * @param replicatedArraysNames ...
     * @param averageSpots ...
     * @return ...
     * @throws Exception ...
     */
    public String addStepTwoColorReplicateHandling(String id, String method,Integer[] replicateArrays, Boolean[] dyeSwap, String[] replicatedArraysNames,
				Boolean averageSpots) throws Exception {

		Properties props=getProperties();

		if(directoryExists(props,id)==false){
		    throw new Exception("ERROR: "+id+" is not a valid ID!");
		}

		if(replicateArrays==null){
	    	throw new Exception("The parameter replicateArrays is null! The definition to average replicated arrays has to be submitted!");
		}

		//check if method is Mean or median
		if(!(method.equals("mean") | method.equals("median"))){
	    		throw new Exception("Method has to be either mean or median!");
		}

        //check if the arraynormalization step is already defined:
        if(the_analysis==null || the_analysis.getStep("NORMALIZATION")==null){
            throw new Exception("No preprocessing step has been added! Add first a preprocessing step to the " +
                    "analysis and then the replicate handling step!");
        }

		//otherwise retrieve the step again and add the ReplicateHandlingVO
		IAnalysisForm form=the_analysis.getStep("NORMALIZATION");
		if(!(form instanceof ArrayNormalizationVO)){
	    		throw new Exception("Can not add a two-color microarray replicate handling step to a non two-color microarray analysis!");
		}

		// A null dyeSwap means no array was swapped. It is filled with false, one entry per array,
		// so the length check below passes.
		if(dyeSwap==null){
			dyeSwap=new Boolean[replicateArrays.length];
			for(int i=0;i<dyeSwap.length;i++){
		    		dyeSwap[i]=new Boolean(false);
			}
		}

       String[] uniques=ArrayUtil.fastUnique(ArrayUtil.integerArrayToArray(replicateArrays));

       if(replicatedArraysNames==null){
           replicatedArraysNames=new String[uniques.length];
            for(int i=0;i<replicatedArraysNames.length;i++){
                replicatedArraysNames[i]="AveragedArray-"+(i+1);
            }
        }

		if(uniques.length!=replicatedArraysNames.length){
            replicatedArraysNames=new String[uniques.length];
            for(int i=0;i<replicatedArraysNames.length;i++){
                replicatedArraysNames[i]="AveragedArray-"+(i+1);
            }
		}

        // Supplied dyeSwap flags must pair one-to-one with replicateArrays.
        if(replicateArrays.length!=dyeSwap.length){
            throw new Exception("The length of the parameters replicateArrays and dyeSwap have to match! If for none " +
                    "of the arrays a dye swap was performed, the parameter dyeSwap can also be null.");
        }

        Vector files=the_analysis.getFiles();
        //here we check if for every unique entry in the replicateArrays an experiment
        //is defined by the submitted user:
        if(files.size()!=replicateArrays.length){
            throw new Exception("The parameter replicateArrays must have the same number of elements as microarrays are read in the preprocessing step!");
        }
        
		//all conditions are fine: now we just add the step for the replicate handling
		//nothing more!
         ReplicateHandlingVO vo=new ReplicateHandlingVO();
         vo.setFiles(files);
         vo.setSaveMvalues(true);
         vo.setAverageSpots(averageSpots);
         vo.setCondensedArrayNames(replicatedArraysNames);
         vo.setCondensedArrays(ArrayUtil.integerArrayToArray(replicateArrays));
         vo.setDyeSwap(ArrayUtil.booleanArrayToBoolArray(dyeSwap));
         vo.setMethod(method);
         vo.setId(id);
         vo.setCondenseTo(Integer.toString(uniques.length));        
         the_analysis.addStep(vo.getKey(),vo);
         return id;
    }


    /**
     * adds a CommonVO (two-color preprocessing) to the defined analysis object, so that more steps can be added and
     * executed in one R session, but not the two-color preprocessing has to be run first.
     *
     * @param id the analysis id
     * @param files the two-color files
     * @param source the microarray source
     * @param wtfun the weighting function
     * @param galfile if needed, the microarray layout file in gal format
     * @param averageSignal should be the value averaged : possible mean or median
     * @param bgCorr background correction method possible : none,subtract,half,minimum,movingmin,edwards and normexp
     * @param withinNorm within array normalization method possible methods: none,median,loess,printtiploess,robustspline and vsn
     * @param betweenNorm between array normalization method possible methods: none, scale, quantile, Aquantile, Gquantile and Rquantile
     * @param save should the mvalues be saved?
     * @param plots should plots be generated? (only MA plot, and histogram plot)
     * @return the id
     * @see ArrayNormalizationVO @throws Exception
     */
	public String addStepTwoColorPreprocessing(String id, String[] files, String source, String wtfun, String galfile,
				String averageSignal, String bgCorr, String withinNorm, String betweenNorm, Boolean save,
				Boolean plots) throws Exception {

		Properties props=getProperties();

		if(directoryExists(props,id)==false){
		    throw new Exception("ERROR: "+id+" is not a valid ID!");
		}

        //check the source
		if(checkTwoColorSource(source)==false){
		    throw new Exception("ERROR: wrong source submitted: "+source+"! Source must be one of the following strings: agilent, arrayvision, genepix, " +
		    		"imagene, quantarray, smd.old, smd, spot.");
		}

       //first check the prebackgroundcorrection method...if defined correct
	   if(checkTwoColorBGMethods(bgCorr)==false){
		    throw new Exception("ERROR: wrong background correction method submitted: "+bgCorr+"! " +
		    		"bgCorr must be one of the following methods: none, subtract, half, minimum, movingmin, edwards, normexp.");
    	   }

       //first check the prewithin method...if defined correct
	   if(checkTwoColorWithinMethods(withinNorm)==false){
		    throw new Exception("ERROR: wrong within array normalization method submitted: "+withinNorm+"! " +
		    		"withinNorm must be one of the following methods: none, median, loess, printtiploess, robustspline, vsn.");
    	   }
       //first check the prebetween method...if defined correct
	   if(checkTwoColorBetweenMethods(betweenNorm)==false){
		    throw new Exception("ERROR: wrong between array normalization method submitted: "+betweenNorm+"! " +
		    		"betweenNorm must be one of the following methods: none, scale, quantile, Aquantile, Gquantile, Rquantile.");
    	   }

       // A given wtfun must be valid for every source but is only kept for genepix. Otherwise it
       // becomes null, while an absent wtfun becomes "". These are two different values passed to
       // the VO.
       if(wtfun!=null){
	    	if(checkWtFun(wtfun)==false){
			throw new Exception("ERROR: wrong weighting function submitted! wtfun has to be wtflags(0) for GenePix to remove all bad flagged spots!");
	    	}
	    	if(!source.equals("genepix")){
			wtfun=null;
	    	}
       }else{
	    	wtfun="";
       }

       // A null or empty gal file becomes a single space, so the VO never gets null or "".
       if(galfile==null){
            galfile=" ";
       }

       if(galfile.equals("")){
            galfile=" ";
       }

       //if everything is fine-add an ArrayNormalizationVO Step to the analysis later on...
       if(averageSignal.equals("mean")|averageSignal.equals("median")){
           ArrayNormalizationVO vo=new ArrayNormalizationVO();
           vo.setFiles(ArrayUtil.toVector(files));
           vo.setSource(source);
           vo.setWtfun(wtfun);
           vo.setId(id);
           vo.setGalfile(galfile);
           vo.setAverageSignal(averageSignal);
           vo.setBgCorrectionMethod(bgCorr);
           vo.setWithinArrayMethod(withinNorm);
           vo.setBetweenArrayMethod(betweenNorm);
           vo.setSaveMvalues(save);
           vo.setUser_props(new RWebUserProperties());
           //let's set all the plots to true...
           //if a specific plot has to be removed, the orderedAnalysis has to be modified and
	   //used to start the defined analysis
           if(plots){
            	vo.setPlotHistAfterBetween(true);
		vo.setPlotHistAfterBG(true);
		vo.setPlotHistAfterWithin(true);
		vo.setPlotHistBeforeBG(true);
		vo.setPlotHistBetween(true);

		vo.setPlotMAAfterBetween(true);
		vo.setPlotMABeforeBG(true);
		vo.setPlotMAAfterWithin(true);
		vo.setPlotMABeforeBG(true);
           }

	       //now add the step to the predefined analysis:
	       if(the_analysis==null){
                  the_analysis=new RAnalysis();
	       }

	       //check if there are already analysis files set...
	       if(the_analysis.getOrderedSteps().length>0){
	    	     System.out.println("["+this.getClass()+"]: WARNING! i'm going to reset an already defined Analysis!");
               }
               //reset the analysis steps
               the_analysis.resetSteps();
	       //set files
	       the_analysis.setFiles(ArrayUtil.toVector(files));
               the_analysis.addStep(vo.getKey(),vo);
               return id;
        }else{
	    	throw new Exception("ERROR: wron averageSignal submitted: "+averageSignal+"! averageSignal must be either mean or median.");
        }
}


    /**
     * this method starts an defined analysis
     * and creates the createLatex and Latex file
     *
     * @return id
     * @param	id		id of the analysis
     */
    public String startDefinedAnalysis(String id) throws Exception {

		System.out.println("["+this.getClass()+"]: startDefinedAnalysis called: id "+id);

		Properties props=getProperties();

		if(directoryExists(props,id)==false){
		    throw new Exception("ERROR: "+id+" is not a valid ID!");
		}

		if(the_analysis==null){
		    throw new Exception("ERROR: No analysis has been defined! please add first the analysis steps.");
		}

		the_analysis.getOrderedSteps();

		//check if the analysis steps are passed correctly
		if(checkAnalysis()){
	    	createCreateLatexMainFile(id);
			//create the Sweave File
			createSweaveFile(id, the_analysis);
			//call the Sweave Rnw file
			voidCallSweave(id,"analysis.Rnw");
        }else{
            //otherwise throw an exception
            throw new Exception("ERROR: No normalization step has been added! This step is required to perform the" +
            		" selected analysis!");
        }

        return id;
    }

     /**
     * checks if the analysis is correct
     */
     private boolean checkAnalysis(){
	// The first ordered step must be GO mapping or normalization. An empty step list throws
	// ArrayIndexOutOfBoundsException here.
	IAnalysisForm[] steps=the_analysis.getOrderedSteps();
	//first of all check if the first step is defined...
	//this method only supports GO mapping or normalization as first step
	return(steps[0].getType().equals("GOMAPPING")|steps[0].getType().equals("NORMALIZATION") | steps[0].getType().equals("NORMALIZATION"));
    }

    public void ejbCreate() throws CreateException{
    	// sessionid is only set here, on activation and on clearing; no method shown reads it.
    	sessionid=""+ System.currentTimeMillis();
    }


}
