package at.ixdavan.genome.R.rwebanalysis.web.vos;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.util.Files;
import at.ixdavan.genome.R.rwebanalysis.util.Strings;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.beans.RWebUserProperties;
import at.ixdavan.genome.R.rwebanalysis.web.util.SweaveFile;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Random;
import java.util.Vector;

import org.apache.log4j.Category;

public class ArrayNormalizationVO implements IAnalysisForm,Serializable{

   /**
    * The source of the arrays, e.g. 'genepix'.
    */
   private String source="genepix";

   /**
    * Which column should be used as signal channels?
    */
   private String colorcolumn="";

   /**
    * Column separator ('sep') within a single image file. Default is tab delimitted. 
    */
   private String separator="tab";

   /**
    * Weight function used when reading the arrays.
    */
   private String wtfun="";

   /**
    * Should a GAL file be created?
    */
   private boolean createGal=false;

   /**
    * The gal file path. 
    */
   private String galfile="";

   /**
    * Type of average signal.
    */
   private String averageSignal="mean";


   /**
    * Vector containing all file paths.
    */
   private Vector files=new Vector();

   /**
    * Method of background correction 
    */
   private String bgCorrectionMethod="none";

   /**
    * Method of within array normalization 
    */
   private String withinArrayMethod="none";

   /**
    * method of between array normalization
    */
   private String betweenArrayMethod="none";

   /**
    * Should a MA-Plot before background correction be created?
    */
   private boolean plotMABeforeBG=false;
   /**
    * Should a MA-Plot after background correction be created?
    */
   private boolean plotMAAfterBG=false;
   /**
    * Should a MA-Plot afte within array normalization be created?
    */
   private boolean plotMAAfterWithin=false;
   /**
    * Should a MA-Plot after between array normalization be created?
    */
   private boolean plotMAAfterBetween=false;

   /**
    * Should a Histogram-Plot before background correction be created?
    */
   private boolean plotHistBeforeBG=false;

   /**
    * Should a Histogram-Plot after background correction be created?
    */
   private boolean plotHistAfterBG=false;

   /**
    * Should a Histogram-Plot after within array normalization be created?
    */
   private boolean plotHistAfterWithin=false;

   /**
    * Should a Histogram-Plot after between array normalization be created?
    */
   private boolean plotHistAfterBetween=false;

   /**
    * Should histograms of all arrays before and after between array normalization be created?
    */
   private boolean plotHistBetween=false;

   /**
    * Should a Boxplot before background correction be created?
    */
   private boolean plotBoxBeforeBG=false;

   /**
    * Should a Boxplot afte background correction be created?
    */
   private boolean plotBoxAfterBG=false;

   /**
    * Should a Boxplot after within array normalization be created?
    */
   private boolean plotBoxAfterWithin=false;

   /**
    * Should a Boxplot after beteen array normalization be created?
    */
   private boolean plotBoxAfterBetween=false;

   /**
    * Should the M values be saved to a file?
    */
   private boolean saveMvalues=false;

   /**
    * The filename to where the M values should be saved.
    */
   private String filename="";

   /**
    * The name of the user
    */
   private String username;

   /**
    * The unique ID of the job.
    */
   private String analysis_id;

   /**
    * The object id.
    */
   private String id=""+System.currentTimeMillis();

   /**
    * Defines some user preferences, e.g. what style of colors should the
    * ma plots have.
    */
   private RWebUserProperties user_props=new RWebUserProperties();

   /**
    * Should the R workspace be saved?
    */
   private boolean saveRImage=false;

   /**
    * Should all output apart from plots be suppressed?
    */
   private boolean reduceVerbosity=false;
   
   /**
    * Counter used to generate figure labels.
    */
   private long uniqueLabel = 0L;

   
   /**
    *  empty constructor
    */
   public ArrayNormalizationVO() {
   }   
   
   public String getType(){
      return "NORMALIZATION";
   }  

   /**
    *  sets the colorcolumn
  * @param col The colorcolumn
  */
 public void setColorcolumn(String col){
   this.colorcolumn=col;
 }
 
 /**
  *  returns the colorcolumn
* @return colorcolumn
*/
public String getColorColumn(){
    return this.colorcolumn;
}
  
  public boolean isPlotBoxBeforeBG() {
		return plotBoxBeforeBG;
	}


	public boolean isPlotBoxAfterBG() {
		return plotBoxAfterBG;
	}


	public boolean isPlotBoxAfterWithin() {
		return plotBoxAfterWithin;
	}


	public boolean istPlotBoxAfterBetween() {
		return plotBoxAfterBetween;
	}

	public void setPlotBoxBeforeBG(boolean b) {
		plotBoxBeforeBG = b;	  
	}


	public void setPlotBoxAfterBG(boolean b) {
		plotBoxAfterBG = b;
	}


	public void setPlotBoxAfterWithin(boolean b) {
		plotBoxAfterWithin = b;
	}


	public void setPlotBoxAfterBetween(boolean b) {
		plotBoxAfterBetween = b;
	}  

	public String getKey(){
	   return "NORMALIZATION";
	} 
	

  /**
 * Prints a hidden R call to the sweave file that appends a dated message to the .INFO file. (used to log preprocessing steps)
 * @param swf the sweave file.
 * @param what The message to be logged.
 */
  
  public void printInfo(SweaveFile swf,String what) {

      swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": "+what+"\"),append=TRUE)\n","echo=FALSE,results=hide");
  }
   
  private void saveImage(SweaveFile swf) {
      
	if(this.saveRImage){
		String filename = "Normalization.RData";
		
		String r_call = "Filename <- checkExistantFile(\""+filename+"\")\n";
		r_call +="save.image(Filename)\n";
		swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
		swf.printText("The R workspace with all objects created during the analysis described in this chapter is saved to " +
				"the file: \\Sexpr{Filename}. This workspace can be transferred to an other computer and reloaded into R " +
				"using the \\texttt{load} R function.");		
	}


  }
 
  /**
   * Sets the information specific to this class.
   * This method copies utils.R and the GAL file to the analysis directory.
   * @param user_o The user who uploaded the files.
   * @param  job_id The id of the job.
   * @throws java.lang.Exception
   */
  public void prepareAnalysis(UserDataObject user_o,String job_id) throws Exception{
	  
	  Random ran = new Random();
	  this.uniqueLabel = ran.nextLong();
    //copies the files
    String analysis_path = user_o.getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME+"/"+job_id;
    String upload_path = user_o.getUserDirectory()+CARMAwebConstants.UPLOAD_DIRECTORY_NAME+"/";
    
    Files.copyFile(new File(CARMAwebConstants.PATH_TO_WEBAPP+"/WEB-INF/classes/utils.R"),
                       new File(analysis_path,"utils.R"),false);    
    
    if(this.source.equals("genepix")&& !this.galfile.equals(" ")){
      File gal_src = new File(upload_path,this.galfile);
      File gal_dest = new File(analysis_path,this.galfile);
      if(!isWithin(gal_src,upload_path) || !isWithin(gal_dest,analysis_path))
        throw new IllegalArgumentException("Invalid GAL file: "+this.galfile);
      Files.copyFile(gal_src,gal_dest,false);
    }
    // the weight function goes into the R script as code: only those the page and the web service offer
    if(!this.wtfun.equals("none")&&!this.wtfun.equals("wtflags(0)")&&!this.wtfun.equals("wtflags(1)"))
      throw new IllegalArgumentException("Invalid weight function: "+this.wtfun);
 
    this.username = user_o.getUsername();
    this.analysis_id = job_id;
    this.user_props = user_o.getUserProperties();
    this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
    this.saveRImage = user_o.getUserProperties().isSaveRImage();
  }
  
  public void writeToSweave(File file,boolean append) throws FileNotFoundException{
    
	Category.getInstance(this.getClass()).info("[RWebAnalysis]: ArrayNormalizationVO@writeToSweave: file: "+file.getAbsolutePath());
	  
	SweaveFile swf = new SweaveFile(file,append);
    
	
	if(this.user_props == null)
		this.user_props = new RWebUserProperties();
	
    swf.printChapter("Preprocessing of two color microarrays");
    swf.printSweaveOpts();
    swf.printText("\nThe data preprocessing of two color microarrays consists typically of the following steps:");

    swf.printBeginTag("itemize");
    swf.printItem("Background correction");
    swf.printItem("Normalizing within arrays");
    swf.printItem("Normalizing between arrays: adjust the expression / regulation values " +
                  "across all microarrays of the experiment.");
    swf.printEndTag("itemize");
    swf.printText("\n");
    
    swf.writeErrorsTo(".ERROR","User: "+this.username+" job ID: "+this.analysis_id,false);
    swf.printText("For the analysis in this chapter the BioConductor packages \\textit{limma} (normalization of the microarray data) and \\textit{maDB} (plotting functions) were used.");
    swf.printSweaveTag("library(limma)\nlibrary(maDB)\nsource(\"utils.R\")",this.username+this.analysis_id+",results=hide");
    
    this.processRawdata(swf);
    this.processBGCorrection(swf);
    this.processWithinNormalization(swf);
    this.processBetweenNormalization(swf);
    
    if(this.saveMvalues){
      this.processSaveFile(swf);
    }
 
    this.saveImage(swf);
    
    swf.close();
  }
  
  private void plotHistogram(String object,String description,SweaveFile swf){  
  
    for (int i=0;i<this.files.size();i++){
    	  
      swf.printFigure(SweaveFile.sweaveTag("plotHistogramFromSlide("+object+",slide="+(i+1)+",lwd=2,log.transform=TRUE)","fig=TRUE"),
              "H", 
              "Histogram of the array "+(i+1)+" ("+Strings.formatLatex((String)this.files.get(i))+"). "+description+
              " The green line corresponds to the green signal channel and the red line to the red channel. "+
              "Dotted lines represent the background intensities.",generateUniqueLabel());    
   
    }
  }
  
  
  private void processBGCorrection(SweaveFile swf){
   
	swf.printText("\n");
    swf.printSection("Background correction");
    printInfo(swf,"Background correction started.");
   
    if(this.plotMABeforeBG|this.plotHistBeforeBG|this.plotBoxBeforeBG){
    	
      swf.printText("Next diagnostic plots of the raw data will be drawn.");
      
      if(this.plotMAAfterBetween|this.plotMAAfterBG|this.plotMAAfterWithin|this.plotMABeforeBG){
        swf.printText("In an MA plot the regulation values (M values, differential expression) of all gene are plotted " +
                      "against their average expression values (A). Genes flagged by the scanning software are usually " +
                      "not drawn (provided that the exclusion of flagged genes was selected).\n" +
                      "The red and green lines in the plot represent the mean and median M respectiveley A value. The " +
                      "turquoise line in the plot represents the lowess fit line.");
      }
      if(this.plotHistBeforeBG) this.plotHistogram("Slides.raw","Raw data before background correction",swf);
      
      drawPlots("Slides.raw","Raw data before background correction.",swf,this.plotMABeforeBG,false,this.plotBoxBeforeBG,true);
      
    }
   
    String call = "Slides.raw <- backgroundCorrect(Slides.raw,method=\""+rString(this.bgCorrectionMethod)+"\")\n";
    swf.printSweaveTag(call);    
  
    if(this.plotMAAfterBG|this.plotHistAfterBG|this.plotBoxAfterBG){
    	
      swf.printText("Next diagnostic plots of the background corrected raw data will be drawn.");
      drawPlots("Slides.raw","Raw data after background correction.",swf,this.plotMAAfterBG,this.plotHistAfterBG,this.plotBoxAfterBG,true);
    }
  }
  
  private void drawPlots(String object,String description,SweaveFile swf,boolean ma,boolean hist,boolean box,boolean remove){
    
    swf.printSweaveTag("Dummy <- toEexprSet("+object+")\n");     

    int x;
    
    // each array occupies two consecutive channels (red, green) in Dummy
    for(int i=0;i<this.files.size();i++){ 
      x=i+1;
      
      if(ma){

    	  String ma_color="";
    	  if(!user_props.getMaPlotColorstyle().equals("NULL"))
    		  ma_color=",colramp="+user_props.getMaPlotColorstyle();
    	  
          swf.printFigure(SweaveFile.sweaveTag("drawMA(Dummy,r="+(x*2-1)+",g="+(x*2)+ma_color+")","fig=TRUE"),
                  "H", 
                  "MA plot of array "+x+" ("+Strings.formatLatex((String)this.files.get(i))+"). "+description,generateUniqueLabel());  
      }
    
      if(hist){
  	  swf.printFigure(SweaveFile.sweaveTag("drawHistogram(Dummy,index=c("+(x*2-1)+","+(x*2)+"),lwd=2,col=c(2,3),draw.legend=TRUE)","fig=TRUE"),
              "H", 
              "Histogram of the array "+x+" ("+Strings.formatLatex((String)this.files.get(i))+"). "+description,generateUniqueLabel());
  }
    
    }//for...end
    
    if(box)
      swf.printFigure(SweaveFile.sweaveTag("drawBoxplot(Dummy,log2.transform=TRUE)","fig=TRUE"),
                      "H", 
                      "Boxplots. "+description,
                      "Boxplots of the signal intensities of each signal channel of the microarrays. "+description,generateUniqueLabel());    
    if(remove)
    	swf.printSweaveTag("rm(Dummy)\ng <- gc()");

  }
  
  public static boolean isWithin(File f,String dir) throws IOException{
	  return (f.getCanonicalPath()+File.separator).startsWith(new File(dir).getCanonicalPath()+File.separator);
  }
  
  private String generateUniqueLabel(){
	  this.uniqueLabel+=1;
	  return Long.toString(this.uniqueLabel);
  }
  
  /**
   * Escapes backslashes and double quotes so that the value can be placed inside an R string literal.
   * @param value The value.
   * @return The escaped value.
   */
  private static String rString(String value){
	  if(value==null) return null;
	  return value.replaceAll("\\\\","\\\\\\\\").replaceAll("\"","\\\\\"");
  }
  
  private void processWithinNormalization(SweaveFile swf){
    
	swf.printText("\n");
    swf.printSection("Within array normalization");
 
    swf.printText("Normalization is intended to remove from the expression measures " +
                  "any systematic trends which arise from the microarray technology " +
                  "rather than from differences between the probes or between the " +
                  "target RNA samples hybridized to the arrays.");    
    printInfo(swf,"Within array normalization started.");
    
    if(this.withinArrayMethod.equals("vsn")){
      String call = "library(vsn)\n";
      call+="E <- cbind(Slides.raw$R,Slides.raw$G)\n";
      call+="E <- vsn(E,verbose=FALSE)\n";
      call+="E <- E@exprs\n";
      call+="Slides.norm <- Slides.raw\n";
      call+="Red <- rep(FALSE,ncol(E))\n";
      call+="Red[1:ncol(Slides.raw$R)] <- TRUE\n";
      call+="Slides.norm$R <- E[,Red]\n";
      call+="Slides.norm$G <- E[,!Red]\n";
      call+="rm(Slides.raw)\n";
    
      swf.printSweaveTag(call);
    }else{
      String call="Method <- \""+rString(this.withinArrayMethod)+"\"\n";
      if(this.withinArrayMethod.equals("printtiploess")){
        call+="if(is.null(Slides.raw$printer)){Method <- \"loess\"}\n"; 
      }
      call+="Slides.norm <- normalizeWithinArrays(Slides.raw,layout=Slides.raw$printer,method=Method)\n";
      call+="rm(Slides.raw)\n";
      call+="g <- gc()\n";
      swf.printSweaveTag(call);
    }
      
    if(this.plotMAAfterWithin|this.plotHistAfterWithin|this.plotBoxAfterWithin){
      swf.printText("Next diagnostic plots of the (within array) normalized data will be drawn.");
      this.drawPlots("Slides.norm","Within array normalized data.",swf,this.plotMAAfterWithin,this.plotHistAfterWithin,this.plotBoxAfterWithin,true);
      }
  }
  
  private void processBetweenNormalization(SweaveFile swf){
	      
	swf.printText("\n");
	swf.printSection("Between array normalization");
    if(this.withinArrayMethod.equals("vsn")==true){
    
      swf.printText("The \\textit{vsn} normalization that was selected as within normalization method" +
                    " adjusts already the expression values accross the arrays, therefore no further between array" +
                    " normalization should be performed.");
    
    }else{
      swf.printText("The normalization of the expression values between the arrays in an micro array experiment adjusts the " +
                    "expression values (or log2 regulation values), so that they have similar distribution over the arrays " +
                    "(and are therefore comparable).");
      printInfo(swf,"Between array normalization started.");
      
      if(this.plotHistBetween){
        swf.printText("The histograms in the figures \\ref{Histogram:before:between} and " +
                      "\\ref{Histogram:after:between} show how the between-array-normalization has" +
                      " adjusted the normalized intensities across all arrays in this experiments.\n");
        swf.printSweaveTag("Dummy <- toEexprSet(Slides.norm)\n");
        swf.printFigure(SweaveFile.sweaveTag("drawHistogram(Dummy,lwd=2,col=rep(c(2,3),"+this.files.size()+"))","fig=TRUE"),
        				null, 
        				"Histogram of all arrays within this experiment before the between-array-normalization. The green lines corresponds to the green signal channels and the red line to the red channel respectively.",
        						"Histogram:before:between");
      }

      String call = "Slides.norm <- normalizeBetweenArrays(Slides.norm,method=\""+rString(this.betweenArrayMethod)+"\")\n";
      swf.printSweaveTag(call);
      
      if(this.plotMAAfterBetween|this.plotHistAfterBetween|this.plotBoxAfterBetween){
        swf.printText("Next diagnostic plots of the (between array) normalized data will be drawn.");
        drawPlots("Slides.norm","Between array normalized data.",swf,this.plotMAAfterBetween,this.plotHistAfterBetween,this.plotBoxAfterBetween,false);
      }
      
      if(this.plotHistBetween){
        if(this.plotMAAfterBetween==false&this.plotHistAfterBetween==false)
          swf.printSweaveTag("Dummy <- toEexprSet(Slides.norm)\n");
         
        swf.printFigure(SweaveFile.sweaveTag("drawHistogram(Dummy,lwd=2,col=rep(c(2,3),"+this.files.size()+"))","fig=TRUE"),
                                  null,
                                  "Histogram of all arrays within this experiment after the between-array-normalization. The green lines corresponds to the green signal channels and the red line to the red channel respectively.",
                                  "Histogram:after:between");
      }
    }
  }
  
  private void processRawdata(SweaveFile swf){
 
    swf.printSection("Reading the raw data");
    swf.printText("In this section the raw data files from the microarrays are read.\n");

    swf.printText("The experiment consists of the following microarrays: ");
    swf.printBeginTag("itemize");
    
    for (int i=0;i<this.files.size();i++){
    	swf.printItem(Strings.formatLatex((String)this.files.get(i)));
    }
    
    swf.printEndTag("itemize");
    
    if(this.separator.equals("tab")) this.separator="\\t";
    
    printInfo(swf,"Reading the raw data files.");

    String call = "";
    
    if(this.source.equals("genepix")){
      call+="checkGPRs("+ArrayUtil.toRVector(this.files,"\"")+")\n";
      if(this.reduceVerbosity){
    	  swf.printSweaveTag(call,"echo=FALSE,results=hide");
      }else{
    	  swf.printSweaveTag(call);
      }
      call = "";
    }
    call+= "Slides.raw <- read.maimages(files= "+ArrayUtil.toRVector(this.files,"\"")+ ",";
    call+= " names= "+ ArrayUtil.toRVector(this.files,"\"") + "";
    String sep = this.separator.equals("\\t") ? this.separator : rString(this.separator);
    call+= ", source=\""+rString(this.source)+"\", sep=\""+sep+"\"";  
    
    if(this.source.equals("genepix")){
    	
        if(!this.wtfun.equals("none")){
          call+= ", wt.fun= "+this.wtfun;
        }

        String columns ="";
        if(!this.colorcolumn.equals("")){
          columns = ", columns= "+this.colorcolumn;
        }
        call+=columns;
    }
    call+=")\n";
    
    swf.printSweaveTag(call,"readArrays");
    
    if(this.source.equals("genepix")){
      call="";
      if(!this.galfile.equals(" ")){
        call+="Slides.raw$genes <- readGAL(galfile=\""+rString(this.galfile)+"\")\n"+
              "Slides.raw$printer <- getLayout(Slides.raw$genes)\n";
      }else{
        call+="if(!is.null(Slides.raw$genes)){\n";
        call+="\tif(min(c(\"Block\",\"Column\",\"Row\") %in% colnames(Slides.raw$genes))==1){\n";
        call+="\t\tSlides.raw$printer <- getLayout(Slides.raw$genes)\n";
        call+="\t}\n";
        call+="}\n";
      }
      call+="Slides.raw <- fillMissingSpots(Slides.raw)\n";
	  if(this.reduceVerbosity){
		 swf.printSweaveTag(call,"echo=FALSE,results=hide");
	  }else{
	     swf.printSweaveTag(call);
	  }

    }
  }
  
  private void processSaveFile(SweaveFile swf){
    
	swf.printSection("Saving the normalized M and A values");
    swf.printText("The normalized M and A values of the arrays within this experiment are saved to a tab delimited txt file. ");

    String R_call = "Filename <- checkExistantFile(\""+rString(this.getFilename().replaceAll("_","-"))+"\")\n";
    R_call +=  "saveMAList(Slides.norm,filename=Filename)\n";
    
    if(this.reduceVerbosity){
		 swf.printSweaveTag(R_call,"echo=FALSE,results=hide");
	  }else{
		 swf.printSweaveTag(R_call);
	  }
    
    swf.printText("The M and A values were saved to the file: \\textit{\\Sexpr{Filename}}");
    
  }

  public void serializeObjectAsXML(File file) throws FileNotFoundException{
    XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
    out.writeObject(this);
    out.flush();
    out.close();
  }
  

  /**
   * Returns the weight function.
   * @return Weight function.
   */
  public String getWtfun() {
    return wtfun;
  }

  /**
   * Sets the weight function to use.
   * @param wtfun String containing the weight function, "none" if null or empty.
   */
  public void setWtfun(String wtfun) {
    if(wtfun==null) wtfun="none";
    else if(wtfun.equals("")) wtfun="none";
    this.wtfun = wtfun;
  }

  
  /**
   * Returns the source of the arrays.
   * @return Source.
   */
  public String getSource() {
    return source;
  }

  /**
   * Sets the source of the arrays.
   * @param source The source of the arrays.
   */
  public void setSource(String source) {
    this.source = source;
  }

  /**
   * Returns the column separator.
   * @return Column separator.
   */
  public String getSeparator() {
    return separator;
  }

  /**
   * Sets the separator between the columns of the array measurement files.
   * @param separator The separator between the columns of the array measurement files.
   */
  public void setSeparator(String separator) {
    this.separator = separator;
  }

  /**
   * Returns the GAL file path.
   * @return GAL file path.
   */
  public String getGalfile() {
    return galfile;
  }

  /**
   * Sets the GAL file path.
   * @param galfile The GAL file path.
   */
  public void setGalfile(String galfile) {
    if(galfile==null) galfile=" ";
    if(galfile.equals("")) galfile=" ";
    this.galfile = galfile;
  }

  /**
   * @return True if a GAL file should be created.
   */
  public boolean isCreateGal() {
    return createGal;
  }

  /**
   * @param createGal create a GAL file?
   */
  public void setCreateGal(boolean createGal) {
    this.createGal = createGal;
  }

  /**
   * Returns the average signal to use.
   * @return The average signal to use.
   */
  public String getAverageSignal() {
    return averageSignal;
  }

  /**
   * Set the average signal to use.
   * @param averageSignal The average signal to use.
   */
  public void setAverageSignal(String averageSignal) {
    this.averageSignal = averageSignal;
  }

  /**
   * Returns a Vector containing all microarray measurement file paths.
   * @return File paths.
   */
  public Vector getFiles() {
    return files;
  }

  /**
   * Add a Vector containing the microarray measurement file paths.
   * @param files Vector contianing all microarray measurement file paths.
   */
  public void setFiles(Vector files) {
    this.files = files;
  }

  /**
   * Returns the background correction method.
   * @return Background correction method.
   */
  public String getBgCorrectionMethod() {
    return bgCorrectionMethod;
  }

  /**
   * Sets the background correction method.
   * @param bgCorrectionMethod The background correction method.
   */
  public void setBgCorrectionMethod(String bgCorrectionMethod) {
    this.bgCorrectionMethod = bgCorrectionMethod;
  }

  /**
   * Returns the within array normalization method.
   * @return  Within array normalization method.
   */
  public String getWithinArrayMethod() {
    return withinArrayMethod;
  }

  /**
   * Sets the within array normalization method.
   * @param withinArrayMethod The within array normalization method.
   */
  public void setWithinArrayMethod(String withinArrayMethod) {
    this.withinArrayMethod = withinArrayMethod;
  }

  /**
   * Returns the between array normalization method.
   * @return Between array normalization method.
   */
  public String getBetweenArrayMethod() {
    return betweenArrayMethod;
  }
  
  /**
   * Sets the between array normalization method.
   * @param betweenArrayMethod Between array normalization method.
   */
  public void setBetweenArrayMethod(String betweenArrayMethod) {
    this.betweenArrayMethod = betweenArrayMethod;
  }

  /**
   * Returns if the MA plot after between array normalization should be created.
   * @return True if the diagnostic MA plot after the between array normalization is wanted.
   */
  public boolean isPlotMAAfterBetween() {
    return plotMAAfterBetween;
  }

  /**
   * Returns if the MA plot after background correction should be created.
   * @return True if the diagnostic MA plot after background correction is wanted.
   */
  public boolean isPlotMAAfterBG() {
    return plotMAAfterBG;
  }

  /**
   * Returns if the MA plot after within array normalization should be created.
   * @return True if the diagnostic MA plot after the within array normalization
   * is requested.
   */
  public boolean isPlotMAAfterWithin() {
    return plotMAAfterWithin;
  }

  /**
   * Returns if the MA plot before background correction should be created.
   * @return True if MA plot before background correction is wanted.
   */
  public boolean isPlotMABeforeBG() {
    return plotMABeforeBG;
  }

  /**
   * Should the MA plot after between array normalization be created?
   * @param plotMAAfterBetween The state.
   */
  public void setPlotMAAfterBetween(boolean plotMAAfterBetween) {
    this.plotMAAfterBetween = plotMAAfterBetween;
  }

  /**
   * Should the MA plot after background correction be created?
   * @param plotMAAfterBG The state.
   */
  public void setPlotMAAfterBG(boolean plotMAAfterBG) {
    this.plotMAAfterBG = plotMAAfterBG;
  }

  /**
   * Should the MA plot after within array normalization be created?
   * @param plotMAAfterWithin The state.
   */
  public void setPlotMAAfterWithin(boolean plotMAAfterWithin) {
    this.plotMAAfterWithin = plotMAAfterWithin;
  }

  /**
   * Should the MA plot before background correction be created?
   * @param plotMABeforeBG The state.
   */
  public void setPlotMABeforeBG(boolean plotMABeforeBG) {
    this.plotMABeforeBG = plotMABeforeBG;
  }

  /**
   * Returns the state of the Histogram Plot after between array normalization.
   * @return state of histogram plot after between array normalization.
   */
  public boolean isPlotHistAfterBetween() {
    return plotHistAfterBetween;
  }

  /**
   * Returns the state of the histogram plot after background correction.
   * @return state of histogram plot after background correction.
   */
  public boolean isPlotHistAfterBG() {
    return plotHistAfterBG;
  }

  /**
   * Returns the state of the histogram plot before background correction.
   * @return state of histogram plot before background correction.
   */
  public boolean isPlotHistBeforeBG() {
    return plotHistBeforeBG;
  }

  /**
   * Returns the state of the histogram plot after within array normalization.
   * @return state of histogram plot after within array normalization.
   */
  public boolean isPlotHistAfterWithin() {
    return plotHistAfterWithin;
  }

  /**
   * Set the state of the histogram plot after between array normalization.
   * @param plotHistAfterBetween The state.
   */
  public void setPlotHistAfterBetween(boolean plotHistAfterBetween) {
    this.plotHistAfterBetween = plotHistAfterBetween;
  }

  /**
  * Set the state of the histogram plot after background correction.
  * @param plotHistAfterBG The state.
  */
  public void setPlotHistAfterBG(boolean plotHistAfterBG) {
    this.plotHistAfterBG = plotHistAfterBG;
  }

  /**
   * Set the state of the histogram plot after within array normalization.
   * @param plotHistAfterWithin The state.
   */
  public void setPlotHistAfterWithin(boolean plotHistAfterWithin) {
    this.plotHistAfterWithin = plotHistAfterWithin;
  }

  /**
   * Set the state of the histogram plot before background correction.
   * @param plotHistBeforeBG The state.
   */
  public void setPlotHistBeforeBG(boolean plotHistBeforeBG) {
    this.plotHistBeforeBG = plotHistBeforeBG;
  }

  /**
   * Returns the state of the histograms before and after between array normalization.
   * @return The state of the histograms before and after between array normalization.
   */
  public boolean isPlotHistBetween() {
    return plotHistBetween;
  }

  /**
   * Set the state of the histograms before and after between array normalization.
   * @param plotHistBetween The state.
   */
  public void setPlotHistBetween(boolean plotHistBetween) {
    this.plotHistBetween = plotHistBetween;
  }

  /**
   * Returns the file name of the file containing the M Values of the normalized data.
   * @return The file name of the file containing the M values of the normalized data.
   */
  public String getFilename() {
    if(this.filename==null||this.filename.length()<=1)
      this.filename = "NormalizedMAvalues.txt";
    else{
      this.filename =this.filename.replaceAll(".txt","");
      this.filename+=".txt";
    }
    return filename;
  }

  /**
   * Set the file name of the file containing the M Values of the normalized data.
   * @param filename The file name of the file containing the M Values of the normalized data.
   */
  public void setFilename(String filename) {
    this.filename = filename;
  }

  /**
   * Returns True of the M Values should be saved.
   * @return True of the M Values should be saved.
   */
  public boolean isSaveMvalues() {
    return saveMvalues;
  }

  /**
   * Set the state of the saving of the M values.
   * @param saveMvalues The state.
   */
  public void setSaveMvalues(boolean saveMvalues) {
    this.saveMvalues = saveMvalues;
  }

  /**
   * Returns the ID of the object.
   * @return The id of the object.
   */
  public String getId() {
    return id;
  }

  /**
   * Sets the ID of this object.
   * @param id The id of the object.
   */
  public void setId(String id) {
    this.id = id;
  }

public void setUser_props(RWebUserProperties user_props) {
	this.user_props = user_props;
}



}
