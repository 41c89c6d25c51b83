/*
 * Holds one analysis setup (id, array type, input files, history, flags) plus a map of step forms
 * keyed by name, and stores it as XML in two parts. serializeObjectAsXML writes each step to its
 * own XML file in a folder named after the id, records those paths in stepFiles, empties the step
 * map and then encodes this object. readFromXML decodes the object with an empty step map, so
 * loadAllSteps must be called afterwards to read the step files back. getOrderedSteps hands the
 * steps out grouped by step type in processing order.
 */
package at.ixdavan.genome.R.rwebanalysis.web;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Category;

public class RAnalysis implements java.io.Serializable {
	private String id;
 private String submenu ="menu.analysis.title";	
	/**
	 * Step key to step object; values are IAnalysisForm instances, but loadAllSteps stores
	 * whatever the XML decoder returns, so getStep can throw ClassCastException.
	 */
	private HashMap steps = new HashMap();
	private String array_type;
	private String type ="";
	private Vector files = new Vector();
	/**
	 * Absolute paths of the step XML files from the last serializeObjectAsXML; loadAllSteps reads
	 * exactly these paths.
	 */
	private Vector stepFiles = new Vector();
	private Vector history = new Vector();
	
	private String analysisName ="";
	private boolean saveRImage=false;
	private boolean reduceVerbosity=false;
	
	private String description = "";
	
	
	public static String KEY_NORMALIZATION = "NORMALIZATION";
	public static String KEY_FOLD_CHANGE_ANALYSIS = "fold_change";
	
	public static String TYPE_AFFYMETRIX = "affymetrix";
	public static String TYPE_TWOCOLOR = "twocolor";
	public static String TYPE_ABI = "abi";
	
	public static String KEY_NORMALIZEDDATA = "NORMALIZATION";
	public static String TYPE_NORMALIZEDDATA = "normalizeddata";
	
	
	
	public void serializeObjectAsXML(String url,String file) throws FileNotFoundException{
	    File dirfile = new File(url);
	    // Started fresh so the saved object lists only the step files written by this call.
	    this.stepFiles = new Vector();
	    
	    
	    dirfile.mkdirs();
	    Iterator it = this.steps.keySet().iterator();
	    String key;

	    // Steps go to <url>/<id>/, so id must be set before saving.
	    File folder = new File(url,this.id);
	    File StepFile =null;
	    folder.mkdirs();
	    while(it.hasNext()){
	        key = (String)it.next();
	        //save the Steps
	        StepFile = new File(folder,key+".xml");
	        ((IAnalysisForm)this.getStep(key)).serializeObjectAsXML(StepFile);
	        this.stepFiles.add(StepFile.getAbsolutePath());
	    }
	    // The map is emptied before encoding so the saved object carries only the paths in
	    // stepFiles, not the steps themselves; in memory the steps stay gone until loadAllSteps
	    // runs.
	    this.steps=null;
	    this.steps = new HashMap();
	    //now save this object
	    XMLEncoder out = new XMLEncoder(
	            new BufferedOutputStream(
	                    new FileOutputStream(new File(url,file))));
	    out.writeObject(this);
	    out.flush();
	    out.close();
	    
	}
	
	
	public void loadAllSteps(){
	    // Replaces, not merges, so only steps listed in stepFiles remain afterwards.
	    this.steps = new HashMap();
	    
	    Category.getInstance(getClass()).info("loadAllSteps in RAnalysis");
	    File StepFile;
	    String filename;
	    Object obj;
	    for(int i =0; i<this.stepFiles.size();i++){
	        try{
	             StepFile=new File((String)stepFiles.get(i));
	             filename = StepFile.getName();
	             // Recovers the step key from the file name, e.g. NORMALIZATION.xml becomes
	             // NORMALIZATION.
	             filename=filename.replaceAll(".xml","");
	          
	         		Category.getInstance(getClass()).info("[RAnalysis]@ loadAllSteps: loading file:"+StepFile.getAbsolutePath()+" key:"+filename);
		   	 XMLDecoder input =new XMLDecoder(
		   	         new BufferedInputStream(
		   	                 new FileInputStream(StepFile)));
	
		   	 
		     obj =input.readObject();    
		     // The decoded value is an Object, so this resolves to the private addStep(String,
		     // Object) overload.
		     addStep(filename,obj);
		     
		     input.close();
	           }catch(Exception e){
	               // A file that fails to load is reported and skipped; the remaining files still
	               // load.
	               e.printStackTrace();
	           }
	    }
	}
	
	
	
	public String getArray_type() {
		return array_type;
	}
	public void setArray_type(String array_type) {
		this.array_type = array_type;
	}
	public Vector getFiles() {
		return files;
	}
	public void setFiles(Vector files) {
		this.files = files;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public HashMap getSteps() {
	  
	    // Shallow copy: adding or removing keys on the result leaves this analysis unchanged, but
	    // the step objects are shared.
	    return (HashMap)steps.clone();
	}
	public void setSteps(HashMap steps) {
		this.steps = steps;
	}
	
 public void addStep(String key, IAnalysisForm step){
     this.steps.put(key, step);
 }
 
 public void resetSteps(){
     this.steps = new HashMap();
 }

 
 public IAnalysisForm getStep(String key) throws ClassCastException{
	
 	// Returns null for an unknown key.
 	return (IAnalysisForm)this.steps.get(key);
 }
 
 
 /**
  * rearranges the steps  according the order for processing them 
  */
 public IAnalysisForm[] getOrderedSteps_old(){
    
     Set keys = this.steps.keySet();
    IAnalysisForm[] all =  new IAnalysisForm[keys.size()];
    
    
    // Unlike getOrderedSteps, this version finds normalization and replicate handling by map key,
    // not by step type.
    IAnalysisForm ia = this.getStep(this.KEY_NORMALIZATION);
    
    int counter = 0;
    Vector pcgVector = new Vector();
    Vector otherVector = new Vector();
    
    //0- Normalization
    if(ia!=null){
        all[counter]=ia;
        counter++;
    }
 	
    //1- check if there is a replicate handling
    ia = this.getStep("REPLICATEHANDLING");
    
    if(ia!=null){
        all[counter]=ia;
        counter++;
    }
    

    
 		Iterator it = keys.iterator();
 		String key;
 		while(it.hasNext()){
 		   key = (String)it.next();
 			boolean notEqualNorm = !key.equals(KEY_NORMALIZATION);
 		   

 			
 		   boolean notEqualReplicate= !key.equals("REPLICATEHANDLING");
 			
 		    if(notEqualNorm & notEqualReplicate){
 		       //2- set the positive control genes at first pos and after that put all others
 			if(this.getStep(key).getType().equals("POSITIVECONTROLGENES")){
 			    pcgVector.add(this.getStep(key));
 			}else{
 			    otherVector.add(this.getStep(key));
 			}
 			   
 		   }
 		   
 
 		}
 		
 		// Positive control gene steps come right after the first two, followed by all others.
 		for(int i = 0 ;i<pcgVector.size();i++){
 		    all[counter]=(IAnalysisForm) pcgVector.get(i);
 			counter++;
 		}
 		
 		for(int i = 0 ;i<otherVector.size();i++){
 		    all[counter]=(IAnalysisForm) otherVector.get(i);
 			counter++;
 		}
 		
 		
 return all;	
 	
 }
 
 
 public IAnalysisForm[] getOrderedSteps(){
     
     // Every step is placed exactly once below, so the array is filled completely.
     IAnalysisForm[] all =  new IAnalysisForm[this.steps.size()];
     
     String[] order = {"NORMALIZATION","REPLICATEHANDLING","POSITIVECONTROLGENES","FOLDCHANGE"};
     
     HashMap pending=null;
     HashMap remaining = new HashMap();
     
     int where = 0;
     
     // One pass per type in order: each pass takes the steps whose getType() equals order[i] and
     // carries the rest forward in remaining. For types FOLDCHANGE, NORMALIZATION and OTHER the
     // result is NORMALIZATION, FOLDCHANGE, OTHER.
     for(int i = 0 ; i<order.length;i++){
         if(i==0){
             // The first pass only reads the live step map; later passes work on the carried-over
             // copies.
             pending=steps;
             remaining = new HashMap();
         }else{
        		pending=remaining;
        		remaining = new HashMap();
         }

         // When nothing is left, remaining stays a new empty map, so the later passes do nothing.
         if(!pending.isEmpty()){

              
        	    Iterator keys = pending.keySet().iterator();
        	    Object key;
        	    IAnalysisForm iaf;
        	    while(keys.hasNext()){
        	        key = keys.next();
        	        iaf = (IAnalysisForm)pending.get(key);
        	        
        	        // Steps of the same type keep HashMap iteration order, which is not defined.
        	        if(iaf.getType().equals(order[i])){
        	            all[where]=iaf;
        	            where++;
        	        }else{
        	        	remaining.put(key,iaf);
        	        }
        	    }
         }
     }
     
     //now filll up the rest
     if(!remaining.isEmpty()){

          
    	    // Steps whose type is not in order are appended last.
    	    Iterator it = remaining.keySet().iterator();
    	    Object key;
    	    while(it.hasNext()){
    	        key = it.next();
    	        all[where]=(IAnalysisForm)remaining.get(key);
	        
    	        where++;
    	    }
     }
     
     
 return all;	
 	
 }

public void writeToSweaveFile(File file){
	
}

public Vector getStepFiles() {
    return stepFiles;
}


public void setStepFiles(Vector stepFiles) {
    this.stepFiles = stepFiles;
}


private void addStep(String key, Object object) {
   steps.put(key,object);
}



    public RAnalysis cloneMe(){
        // Copies only array type, files, id, stepFiles and steps; the files and stepFiles vectors
        // are shared with this object, the step map is a shallow copy, and name, description,
        // type, history and flags keep their defaults.
        RAnalysis clone = new RAnalysis();
        clone.setArray_type(this.getArray_type());
        clone.setFiles(this.getFiles());
        clone.setId(this.getId());
        clone.setStepFiles(this.getStepFiles());
        clone.setSteps(this.getSteps());
        
        return clone;
    }

    
    private void writeObject(java.io.ObjectOutputStream oos)
            throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream ois)
            throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }
    
    public static RAnalysis readFromXML(File file)throws java.io.FileNotFoundException {
     RAnalysis analysis;  
   	 XMLDecoder dec =new XMLDecoder(
   	        new BufferedInputStream(
   	              new FileInputStream(file)));
   	         
   	    // The decoded analysis has an empty step map; call loadAllSteps on it to restore the
   	    // steps.
   	    analysis =(RAnalysis)dec.readObject();
          
    return analysis;   
    }


	public Vector getHistory() {
		return history;
	}


	public void setHistory(Vector history) {
	
		this.history = history;
	}


	public String getAnalysisName() {
		return analysisName;
	}


	public void setAnalysisName(String analysisName) {
		this.analysisName = analysisName;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getSubmenu() {
		return submenu;
	}


	public void setSubmenu(String submenu) {
		this.submenu = submenu;
	}


	public boolean isSaveRImage() {
		return saveRImage;
	}


	public void setSaveRImage(boolean saveRImage) {
		this.saveRImage = saveRImage;
	}


	public boolean isReduceVerbosity() {
		return reduceVerbosity;
	}


	public void setReduceVerbosity(boolean reduceVerbosity) {
		this.reduceVerbosity = reduceVerbosity;
	}
    
    
	
}
