/*
 * Holds the settings of a replicate-averaging step and turns them into a Sweave chapter, which
 * mixes LaTeX text naming the input arrays merged into each new array with R chunks that call
 * average on the expression object. prepareAnalysis copies utils.R into the job's analysis
 * directory and loads the verbosity and workspace-saving flags from the user's properties, so it
 * has to run before writeToSweave for those flags to apply. writeToSweave writes the text, the R
 * call built from the fields, the optional export of averaged values and the optional workspace
 * save, in that order. The averaging method, merged array names and export file name are escaped
 * before they go into R string literals. The object can also be written as XML or through default
 * Java serialization.
 */
package at.ixdavan.genome.R.rwebanalysis.web.vos;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.util.Files;
import at.ixdavan.genome.R.rwebanalysis.util.Strings;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.util.SweaveFile;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.apache.log4j.Category;

public class CommonReplicateHandlingVO implements IAnalysisForm, Serializable {

  /**
   * Input file names, indexed in step with averageTo and samples in writeToSweave.
   */
  private Vector files = null;
  private String averagingMethod = "mean";
  /**
   * Names of the merged arrays; entry i is the array for group number i+1 in averageTo, and the
   * same names are passed to R as array.names.
   */
  private String[] averagedFileNames = null;
  private String analysisType = "";
  /**
   * One group number per input file, held as text; for example {"1","1","2"} merges the first two
   * files into averagedFileNames[0] and the third into averagedFileNames[1].
   */
  private String[] averageTo = null;
  private String averageToNr = " ";
  private boolean saveFile;
  private String filename = "";
  /**
   * Sample labels, printed only when there are exactly as many as files.
   */
  private Vector samples = null;
  private boolean log2scale = false;
  private boolean averageGenes = false;
  private boolean saveRImage = false;
  private boolean reduceVerbosity = false;
  private boolean excludeFlagged = true;
  private boolean onlyGoodSpots = false;

  //getter/setter methods
  public boolean isExcludeFlagged() {
  	return excludeFlagged;
  }

  public void setExcludeFlagged(boolean b) {
  	excludeFlagged = b;
  }
  
  //getter/setter methods
  public boolean isOnlyGoodSpots() {
  	return onlyGoodSpots;
  }

  public void setOnlyGoodSpots(boolean b) {
  	onlyGoodSpots = b;
  }  
  
  /**
   * Returns the merged array names, which are the arrays this step produces.
   */
  public Vector getNewFiles() {
    return ArrayUtil.toVector(averagedFileNames);
  }

  public String getType() {
    return "REPLICATEHANDLING";
  }

  public String getKey() {
    return "REPLICATEHANDLING";
  }
  
  /**
   * The R object the chunks read and overwrite: Chips.norm for Affymetrix data, Eset for every
   * other type.
   */
  private String getRDataVariableName() {
    String name="Eset";
    if (analysisType.equals(RAnalysis.TYPE_AFFYMETRIX)) {
      name = "Chips.norm";
    }
    return name;
  }

  /**
   * Adds nothing unless the saveRImage user property is on. The hidden chunk assigns Filename, and
   * the text after it reads that value through \Sexpr, so the chunk has to come first.
   */
  private void saveImage(SweaveFile swf){
    if (saveRImage) {
      String filename = "Replicatehandling.RData";
      String r_call = "Filename <- checkExistantFile(\"" + filename + "\")\n";
      r_call += "save.image(Filename)\n";
      swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
      swf.printText("The R workspace with all objects created during the analysis described in this chapter " +
      		"is saved to the file: \\Sexpr{Filename}. This workspace can be transferred to an other computer and " + 
      		"reloaded into R using the \\texttt{load} R function.");
    }
	}
  
  /**
   * Run before writeToSweave: the generated document sources utils.R by its bare name, so the file
   * is copied into the job's analysis directory.
   */
  public void prepareAnalysis(UserDataObject user_o, String job_id) throws Exception {
    String analysis_path = user_o.getUserDirectory() + CARMAwebConstants.ANALYSIS_DIRECTORY_NAME + "/" + job_id;
    String upload_path = user_o.getUserDirectory() + CARMAwebConstants.UPLOAD_DIRECTORY_NAME + "/";

    Files.copyFile(new File(CARMAwebConstants.PATH_TO_WEBAPP + "/WEB-INF/classes/utils.R"),
        new File(analysis_path, "utils.R"), false);
    // Overwrites any values set earlier with the user's stored preferences.
    reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
    saveRImage = user_o.getUserProperties().isSaveRImage();    
  }

  public void writeToSweave(File file, boolean append) throws FileNotFoundException {

    Category.getInstance(this.getClass()).info(
        "[RWebAnalysis]: " + "ReplicateHandlingVO@writeToSweave: file: " + file.getAbsolutePath());
    SweaveFile swf = new SweaveFile(file, append);
    swf.printChapter("Replicate handling");
    swf
        .printText("In the replication handling step the normalized intensity values"
                   + " of all genes across replicated microarrays are averaged."
                   + " Additionally replicated spots within each microarray can be averaged.");
    // Only the explanatory text depends on the array type; whether flagged spots are dropped is
    // set by the exclude.flagged argument further down.
    if (analysisType.equals(RAnalysis.TYPE_ABI)){ 
    	swf.printText(" All spots (genes) that are flagged as \\textit{bad spots} by the microarray scanning software are not used to calculate the average expression values."); 
    }
    if(averageGenes){
      swf.printText("Additionally the values of all replicated spots (genes) within each microarray are averaged (if there are some).");
    }
    swf.printText("The \\textit{merged arrays} were defined as follows:");
    
    swf.printBeginTag("itemize");
    // For each merged array i, collects every input j whose averageTo entry equals i+1. The
    // entries are matched as exact strings, so " 1" matches no group here even though
    // getAverageToRVector trims it to 1. files must hold at least averageTo.length entries, and
    // every text list ends with a trailing ", ".
    for (int i = 0; i < averagedFileNames.length; i++) {
      String item = "\\textit{" + Strings.formatLatex(averagedFileNames[i]) + "} contains the averaged values of the replicates: ";
      String text = "";
      for (int j = 0; j < averageTo.length; j++) {
        if (averageTo[j].equals(Integer.toString(i + 1))) {
          text += Strings.formatLatex((String) files.get(j));
          if (samples.size() == files.size()) {
            text += "\\texttt{Sample}: " + Strings.formatLatex(String.valueOf(samples.get(j)));
          }
          text += ", ";
        }
      }
      swf.printItem(item);
      swf.printText("{"+text+"}");
      
    }
    swf.printEndTag("itemize"); 
    
    // The log entry is written before utils.R is sourced and the averaging chunk runs.
    printInfo(swf);
    swf.printSweaveTag("source(\"utils.R\")\n");
    // The result is assigned back to the same variable. For non-Affymetrix data the call reads
    // Eset <- average(Eset, average.which=..., method="mean", ...), so every later chunk sees the
    // averaged object.
    String R_call = getRDataVariableName() + " <- average(";
    R_call += getRDataVariableName();
    R_call += ", average.which=" + getAverageToRVector();
    R_call += ", method=\"" + escapeRString(averagingMethod) + "\"";
    R_call += ", array.names=" + ArrayUtil.toRVector(escapeRStrings(averagedFileNames), "\"");
    R_call += ", log.scale=" + getLog2Scale();
    R_call += ", average.genes=" + getAverageGenes();
    // The two flags are mutually exclusive in the R call: without onlyGoodSpots exclude.flagged
    // follows the excludeFlagged property, with it only.good.spots=TRUE is passed instead and
    // exclude.flagged keeps its R default.
    if (!onlyGoodSpots){
    	R_call += ",exclude.flagged=" + new Boolean(excludeFlagged).toString().toUpperCase();
    }
    if (onlyGoodSpots){
    	R_call += ",only.good.spots=TRUE";
    }
    R_call += ")\n";
    // The \Sexpr counts are evaluated where they appear in the document, so text placed before and
    // after the averaging chunk reports the array and spot counts from before and after the
    // averaging.
    swf.printText("Before replicate handling, your experiment consisted of " +
    		"\\Sexpr{(ncol(exprs("+getRDataVariableName()+")))} arrays with each " +
    		"\\Sexpr{nrow(exprs("+getRDataVariableName()+"))} spots.");
    swf.printSweaveTag(R_call);
    swf.printText("After combining replicated arrays and spots, your experiment consists of " +
        "\\Sexpr{(ncol(exprs("+getRDataVariableName()+")))} arrays with each " +
        "\\Sexpr{nrow(exprs("+getRDataVariableName()+"))} spots (corresponding to unique sequences / genes).");
    // The export runs before saveImage, so a saved workspace holds the state after all earlier
    // chunks have run.
    if (saveFile) {
      processSaveFile(swf);
    }
    saveImage(swf);
    swf.close();
  }

  /**
   * Gives TRUE or FALSE, the form of R's logical literals.
   */
  private String getLog2Scale() {
    return new Boolean(log2scale).toString().toUpperCase();
  }

  private String getAverageGenes() {
    return new Boolean(averageGenes).toString().toUpperCase();
  }
  
  /**
   * Appends a timestamped line to .INFO in a hidden chunk with its output suppressed.
   */
  public void printInfo(SweaveFile swf){
    swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": Replicate handling started.\"),append=TRUE)\n","results=hide,echo=FALSE");
  }
  
  private void processSaveFile (SweaveFile swf){
    swf.printSection("Saving the averaged expression values");
    swf.printText("The averged values of the replicated arrays (after the replicate handling) are saved to a tab delimited txt file. ");
    // Underscores in the export name become hyphens before escaping; for example "avg_values.txt"
    // becomes "avg-values.txt".
    String R_call = "Filename <- checkExistantFile(\"" + escapeRString(getFilename().replaceAll("_","-")) + "\")\n";
    // Affymetrix branch: builds a table with annotation columns when annotation for the chip is
    // available, otherwise a probe-only table, then merges in one column per array. The hard-coded
    // Chips.norm names the same object that getRDataVariableName gives in this branch.
    if (getAnalysisType().equals(RAnalysis.TYPE_AFFYMETRIX)){
      R_call += "require(maDB)\nrequire(annaffy)\n";
      R_call += "if(isAnnotationAvailable(Chips.norm@annotation)){\n";
      R_call += "\tAnn <- .createResultTable(affyIDs=rownames(exprs(Chips.norm)),chip=Chips.norm@annotation,anncols=c(\"Probe\",\"GenBank\",\"UniGene\",\"Description\",\"Symbol\",\"LocusLink\"))\n";
      R_call += "}else{\n";
      R_call += "\tAnn <- aafTable(as.matrix(rownames(Chips.norm@exprs)),colnames=\"Probe\")\n";
      R_call += "}\n";
      R_call += "Cols <- colnames(" + getRDataVariableName() +"@exprs)\n";
      R_call += "for(i in 1:ncol(" + getRDataVariableName() +"@exprs)){\n";
      R_call += "\tAnn <- merge(Ann,aafTable(" + getRDataVariableName() +"@exprs[,i],colnames=Cols[i]))\n";
      R_call += "}\n";
      R_call += "saveText(Ann,Filename)\n";
      // Removes the temporary table and runs garbage collection to free memory in the R session.
      R_call += "rm(Ann)\ng <- gc()\n";
    }else{
      // Other types: writes the gene information columns side by side with the expression matrix
      // as tab-delimited text, with no quotes and no row names.
      R_call += ("BigE <- cbind(as.matrix(" + getRDataVariableName() + "@genes),"
                 + getRDataVariableName() + "@exprs)\n");
      R_call += "write.table(BigE,file=Filename,sep=\"\\t\",quote=FALSE,row.names=FALSE)\n";
      R_call += "rm(BigE)\ng <- gc()\n";
    }
    // With reduced verbosity both the code and its printed output are left out of the report.
    if (reduceVerbosity) {
      swf.printSweaveTag(R_call,"echo=FALSE,results=hide");
    } else {
      swf.printSweaveTag(R_call);
    }
    swf.printText("The averaged values were saved to the file: \\textit{\\Sexpr{Filename}}");
  }
  
  /**
   * Each entry is trimmed and parsed as an integer and then printed again, so " 2" becomes 2 and
   * "007" becomes 7. Non-numeric or null entries become NA. When averageTo is null, null is passed
   * on to toRVector.
   */
  private String getAverageToRVector() {
    String[] values = null;
    if (averageTo != null) {
      values = new String[averageTo.length];
      for (int i = 0; i < averageTo.length; i++) {
        try {
          values[i] = Integer.toString(Integer.parseInt(averageTo[i].trim()));
        } catch (NumberFormatException e) {
          values[i] = "NA";
        } catch (NullPointerException e) {
          values[i] = "NA";
        }
      }
    }
    return ArrayUtil.toRVector(values, "");
  }

  /**
   * Backslashes are doubled first, so the backslashes added for quotes and line breaks are not
   * doubled again; for example a"b becomes a\"b. Null input returns null.
   */
  private static String escapeRString(String s) {
    if (s == null) {
      return null;
    }
    return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
  }

  /**
   * Escapes each element into a new array and leaves the input unchanged. A null array returns
   * null.
   */
  private static String[] escapeRStrings(String[] values) {
    if (values == null) {
      return null;
    }
    String[] result = new String[values.length];
    for (int i = 0; i < values.length; i++) {
      result[i] = escapeRString(values[i]);
    }
    return result;
  }

  /**
   * XMLEncoder records this object through its public getter and setter pairs. flush and close run
   * only when writeObject returns without an exception.
   */
  public void serializeObjectAsXML(File file) throws FileNotFoundException {
    XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
    out.writeObject(this);
    out.flush();
    out.close();
  }

  /**
   * Uses the default serialization of all fields; readObject mirrors it.
   */
  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
  }

  private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
    ois.defaultReadObject();
  }

  /**
   * @return Returns the averagedFileNames.
   */
  public String[] getAveragedFileNames() {
    return averagedFileNames;
  }

  /**
   * @return Returns the averageTo.
   */
  public String[] getAverageTo() {
    return averageTo;
  }

  /**
   * @return Returns the averageToNr.
   */
  public String getAverageToNr() {
    return averageToNr;
  }

  /**
   * @return Returns the averagingMethod.
   */
  public String getAveragingMethod() {
    return averagingMethod;
  }

  /**
   * @return Returns the filename.
   */
  public String getFilename() {
    return filename;
  }

  /**
   * @return Returns the files.
   */
  public Vector getFiles() {
    return files;
  }

  /**
   * @return Returns the saveFile.
   */
  public boolean isSaveFile() {
    return saveFile;
  }

  /**
   * @param averagedFileNames The averagedFileNames to set.
   */
  public void setAveragedFileNames(String[] averagedFileNames) {
    this.averagedFileNames = averagedFileNames;
  }

  /**
   * @param averageTo The averageTo to set.
   */
  public void setAverageTo(String[] averageTo) {
    this.averageTo = averageTo;
  }

  /**
   * @param averageToNr The averageToNr to set.
   */
  public void setAverageToNr(String averageToNr) {
    this.averageToNr = averageToNr;
  }

  /**
   * @param averagingMethod The averagingMethod to set.
   */
  public void setAveragingMethod(String averagingMethod) {
    this.averagingMethod = averagingMethod;
  }

  /**
   * @param filename The filename to set.
   */
  public void setFilename(String filename) {
    this.filename = filename;
  }

  /**
   * @param files The files to set.
   */
  public void setFiles(Vector files) {
    this.files = files;
  }

  /**
   * @param saveFile The saveFile to set.
   */
  public void setSaveFile(boolean saveFile) {
    this.saveFile = saveFile;
  }

  /**
   * @return Returns the analysisType.
   */
  public String getAnalysisType() {
    return analysisType;
  }

  /**
   * @param analysisType The analysisType to set.
   */
  public void setAnalysisType(String analysisType) {
    this.analysisType = analysisType;
  }

  /**
   * @return Returns the samples.
   */
  public Vector getSamples() {
    return samples;
  }

  /**
   * @param samples The samples to set.
   */
  public void setSamples(Vector samples) {
    this.samples = samples;
  }

  /**
   * @return Returns the log2scale.
   */
  public boolean isLog2scale() {
    return log2scale;
  }
  /**
   * @param log2scale The log2scale to set.
   */
  public void setLog2scale(boolean log2scale) {
    this.log2scale = log2scale;
  }
  /**
   * @return Returns the averageGenes.
   */
  public boolean isAverageGenes() {
    return averageGenes;
  }
  /**
   * @param averageGenes The averageGenes to set.
   */
  public void setAverageGenes(boolean averageGenes) {
    this.averageGenes = averageGenes;
  }
}
