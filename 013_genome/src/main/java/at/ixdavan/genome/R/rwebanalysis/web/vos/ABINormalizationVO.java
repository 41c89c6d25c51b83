package at.ixdavan.genome.R.rwebanalysis.web.vos;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.util.Files;
import at.ixdavan.genome.R.rwebanalysis.util.Strings;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.util.SweaveFile;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Implementation of the preprocessing and normalization of ABI microarrays.
 *
 * Basic steps for the preprocessing of the ABI microarrays.
 * 1.)Import of the raw expression data values. The data is loaded from several tab
 * delimited files or from several subsets of one tab delimited file.
 *
 * 2.)Normalize the signal intensities of all arrays. The quantile normalization of the
 * log2 transformed values is done via the affy R package.
 *
 * 3.)Draw plot of distribution of the signal intensities for all assays and the
 * boxplots.
 *
 * 4.) Save the normalized expression values.
 *
 */
public class ABINormalizationVO implements IAnalysisForm,Serializable{
  /**list of {@link ABIFile}*/
  private Vector abiFiles=new Vector();

  /**name of the signal column which should be used*/
  private String signal="raw";

  /**normalization method*/
  private String norm_method="quantiles";

  /**value of the flagabove parameter*/
  private String flagabove = "100";

  /**file in which the normalized values are saved*/
  private String saveFileName="";

  /**boolean which indicates if the values should be saved*/
  private boolean saveValues=false;

  /**parameter to indicate if histogram of raw data should be calculated*/
  private boolean hist_raw = false;

  /**parameter to indicate if histogram of normalized data should be calculated*/
  private boolean hist_norm = false;

  /**parameter to indicate if box plots of the raw data should be calculated*/
  private boolean preBox = false;

  /**parameter to indicate if boxplots of preprocessed data should be calculated*/
  private boolean postBox = false;

  /**user name of the actual user*/
  private String username;

  /**analysis ID of the analysis*/
  private String analysis_id;

  /**should the R workspace be saved*/
  private boolean saveRImage=false;

  /**should the R code for saving the values be hidden in the report*/
  private boolean reduceVerbosity=false;



  public void printInfo(SweaveFile swf,String what){
    // what is inserted into an R string literal without escaping, so it must not contain double
    // quotes or backslashes. Lines are appended to .INFO and never overwrite it.
    swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": "+ what+"\"),append=TRUE)\n", "echo=FALSE,results=hide");
  }

  /**
   * The key and the type are both "NORMALIZATION".
   */
  public String getKey(){
    return "NORMALIZATION";
  }

  public boolean isPreBox() {
    return preBox;
  }

  public boolean isPostBox() {
    return postBox;
  }

  public void setPreBox(boolean b) {
    this.preBox = b;
  }

  public void setPostBox(boolean b) {
    this.postBox = b;
  }

  /*
   * @see at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm#getType()
   */
  public String getType(){
    return "NORMALIZATION";
  }

  public void prepareAnalysis(UserDataObject user_o, String job_id)throws Exception{
    String analysis_path = user_o.getUserDirectory() + CARMAwebConstants.ANALYSIS_DIRECTORY_NAME +
      "/" + job_id;
    String upload_path = user_o.getUserDirectory() +
      CARMAwebConstants.UPLOAD_DIRECTORY_NAME + "/";

    // The R sources are copied into the analysis directory because the generated code loads them
    // by relative name with source().
    Files.copyFile(new File(CARMAwebConstants.PATH_TO_WEBAPP +
                            "/WEB-INF/classes/ABI.R"),
                   new File(analysis_path, "ABI.R"), false);
    Files.copyFile(new File(CARMAwebConstants.PATH_TO_WEBAPP +
                            "/WEB-INF/classes/utils.R"),
                   new File(analysis_path, "utils.R"), false);
    username=user_o.getUsername();
    analysis_id=job_id;
    // writeToSweave reads these fields. If prepareAnalysis has not run, the flags stay false and
    // username and analysis_id stay null.
    reduceVerbosity=user_o.getUserProperties().isReduceVerbosity();
    saveRImage = user_o.getUserProperties().isSaveRImage();
  }

  private void saveImage(SweaveFile swf){
    if(saveRImage){
      String filename = "ABINormalization.RData";
      // The R variable Filename set here is read by \Sexpr in the text printed after this chunk,
      // so the chunk must come first.
      String r_call = "Filename <- checkExistantFile(\"" + filename + "\")\n";
      r_call+="save.image(Filename)\n";
      swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
      swf.printText("The R workspace with all objects created during the analysis described in this chapter is saved to the file: \\Sexpr{Filename}. This workspace can be transferred to an other computer and reloaded into R using the \\texttt{load} R function.");
    }
  }

  /**
   * escapes backslashes and double quotes for the use inside an R string literal
   */
  private static String escapeRString(String s){
    if(s==null)
      return null;
    // Backslashes must be doubled before quotes are escaped. Otherwise the backslash added for a
    // quote would be doubled again. For example, a"b becomes a\"b in this order, but a\\\"b if the
    // steps were swapped.
    return s.replace("\\","\\\\").replace("\"","\\\"");
  }

  /**
   * writes the current microarray analyis to the sweave file
   * @param file File
   * @throws FileNotFoundException
   */
  public void writeToSweave(File file, boolean append) throws
      FileNotFoundException {
    Category.getInstance(this.getClass()).
        info("[RWebAnalysis]: ABINormalizationVO@writeToSweave: file: " +
             file.getAbsolutePath());
    SweaveFile swf = new SweaveFile(file, append);
    swf.printChapter("ABI Microarray normalization");
    swf.printSweaveOpts();
    swf.printText("In this chapter the import and normalization of the raw data from the ABI microarrays is described. The preprocessing of the ABI microarrays has been done using the functions from the \\textit{ABI.R} R source file.");
    swf.printText("Additional BioConductor packages used are the \\texttt{maDB} package (plotting function) and the \\texttt{affy} package (\\textit{quantiles} normalization).");
    swf.printSweaveTag("library(affy)\nlibrary(maDB)\nsource(\"ABI.R\")\nsource(\"utils.R\")\n","results=hide");
    swf.writeErrorsTo(".ERROR", "User: " + this.username + " job ID: " + analysis_id, true);

    // processRawData must run first because it defines Chips.raw, which processNormalization
    // reads.
    processRawData(swf);
    processNormalization(swf);

    saveImage(swf);
    //remove the raw data table from memory
    swf.printSweaveTag("rm(Chips.raw)\ng <- gc()\n","echo=FALSE,results=hide");
    swf.close();
  }

  /**
   * creates the section of the rawdata
   *
   * @param swf SweaveFile
   */
  private void processRawData(SweaveFile swf) {
    swf.printSection("Reading the rawdata");
    swf.printText("The ABI software allows to export the expression values for a set of assays into a single tab delimited file. CARMAweb is able to perform a microarray analysis using all assays within such a file, or using a subset of assays from one file or using subsets of assays from different files. In the latter case a quantile normalization to adjust the expression values across the arrays is strongly recommended .");
    swf.printText("The microarray analyis is performed using the following files respectively assays. The files and assays are read in the order listed below.");
    swf.printBeginTag("itemize");
    String r_call="";
    Vector files = new Vector();
    Vector Assays=new Vector();
    for(int i=0;i< abiFiles.size();i++){
      ABIFile a_file=(ABIFile)abiFiles.get(i);
      String item="\\texttt{"+Strings.formatLatex(a_file.getFile_name())+"} with the assays: ";
      Vector assays=a_file.getSelectedAssayNames();
      Vector samples=a_file.getSelectedSampleNames();
      Vector assayHeaders=a_file.getSelectedAssayHeaderNames();
      Vector assayNames=new Vector();
      files.add(a_file.getFile_name());
      for(int j=0;j< assays.size();j++){
        item+=Strings.formatLatex((String)assays.get(j));
        // This relies on assayHeaders being at least as long as assays and in the same order. The
        // "_ASSAY_NAME" suffix is stripped to get the name handed to R.
        assayNames.add(((String)assayHeaders.get(j)).replaceAll("_ASSAY_NAME",""));
        // Sample names are added only when the sample list has exactly one entry per assay.
        // Otherwise they are left out for the whole file.
        if((samples!=null&&(samples.size()==assays.size()))){
          item+=" ("+Strings.formatLatex((String)samples.get(j))+")";
        }
        // Every assay, including the last, is followed by ", ".
        item+=", ";
      }
      // One R vector is added per file, so the list passed to R lines up by position with the
      // files vector.
      Assays.add(ArrayUtil.toRVector(assayNames,"\""));
      swf.printItem(item);
    }
    swf.printEndTag("itemize");


      if (signal.equals("SIGNAL")) {
        swf.printText("As signals the raw signal intensities (already normalized by the ABI software using intrinsic controls) are used. These signals have to be normalized between the different assays to allow comparisons between them.");
      }
      else if (signal.equals("ASSAY_NORMALIZED_SIGNAL")){
        swf.printText("As signals the normalized signal intensities calculated by the ABI assay normalization method are used. These values are already adjusted accross the assays.");
      }
    printInfo(swf, "Reading the raw data.");
    r_call+="Chips.raw <- readABIData(files="+ArrayUtil.toRVector(files,"\"")+", assays="+ArrayUtil.toRList(Assays,"");
    r_call+=", signal= \""+escapeRString(signal)+"\"";
    //only numeric values are passed on as R code
    if(flagabove!=null&&flagabove.trim().matches("[-+]?\\d*\\.?\\d+([eE][-+]?\\d+)?")){
      // flagabove is pasted into the R call without quotes. So it is passed only when the trimmed
      // text is a plain number such as "100", "-2.5" or "1e3". Any other value, and null, leaves
      // the argument out, so the R function's default applies.
      r_call+=", flagabove= "+flagabove;
    }
    r_call+=")\n";
    swf.printSweaveTag(r_call,username+analysis_id);
    if(hist_raw){
      swf.printText("In figure \\ref{ABI:raw} the distributions of the signal intensities of all assays in this microarray experiment are shown.");
      swf.printFigure(SweaveFile.sweaveTag("drawHistogram(Chips.raw)","fig=TRUE"),
                      null,"Distribution of the signal intensities of all assays within the experiment. Each line corresponds to the distribution of one assay.","ABI:raw");
    }

    if (preBox) {
      swf.printText("Boxplots of the raw data distribution are shown in figure \\ref{ABI:preBox}.");
      swf.printFigure(SweaveFile.sweaveTag("drawBoxplot(Chips.raw)",
                                           "fig=TRUE"), null,
                      "Boxplots of the raw signal intensities on each microarray.",
                      "Boxplots of the raw signal intensities on each microarray.",
                      "ABI:preBox");
    }



  }

  /**
   * creates the section of the normalization
   *
   * @param swf SweaveFile
   */
  private void processNormalization(SweaveFile swf) {
    swf.printSection("Normalization");
    swf.printText("The goal of the normalization for ABI arrays is to adjust the signal intensities across the arrays to allow comparisons between the assays.");
    // Eset starts as a copy of Chips.raw, so the plots and the saved table below always have an
    // Eset. This holds even when no normalization is applied.
    String r_call = "Eset <- Chips.raw\n";
    if (norm_method.equals("none")) {
      swf.printText("No normalization method was selected.");
      if(signal.equals("_ASSAY_NORMALIZED_SIGNAL"))
        swf.printSweaveTag("The signals were already normalized using the assay normalization method from ABI");
    }
    else {
      swf.printText("The signal intensities are normalized using the \\textit{" +
                    norm_method + "} method.\n");
      // Only "quantiles" changes Eset. For any other method name the text names the method, but
      // Eset keeps the raw values.
      if (norm_method.equals("quantiles")) { //if the normalization is the quantile normalization
        swf.printText("The basic assumption for the quantiles normalization is a common distribution of the signal intensities of all arrays within the experiment. Based on this assumption the algorithm adjusts the signal intensities.\n");
        swf.printText("The data is log2 transformed prior the normalization (therefore all result tables contain log2 transformed data).");
        r_call += "Eset@exprs <- normalize.quantiles(log2(Chips.raw@exprs))\n";
        // Row and column names are copied back from Chips.raw so that the saved table and plots
        // keep the probe and assay names.
        r_call += "rownames(Eset@exprs) <- rownames(Chips.raw@exprs)\n";
        r_call += "colnames(Eset@exprs) <- colnames(Chips.raw@exprs)\n";
      }
      printInfo(swf, "Normalization started.");
    }
    swf.printSweaveTag(r_call);
    if(hist_norm){
      swf.printText("In figure \\ref{ABI:norm} the distributions of the normalized signal intensities of all assays are shown.");
      swf.printFigure(SweaveFile.sweaveTag("drawHistogram(Eset)","fig=TRUE"),
                      null,"Distribution of the normalized signal intensities of all assays within the experiment. Each line corresponds to the distribution of one assay.","ABI:norm");
    }

    if (postBox) { //if PostBox is selected, calculate box plots
      swf.printText("Boxplots of the preprocessed (normalized) microarrays are shown in figure \\ref{ABI:postBox}.");
      swf.printFigure(SweaveFile.sweaveTag("drawBoxplot(Eset)", "fig=TRUE"),
                      null,
                      "Boxplots of the preprocessed signal intensities on each microarray.",
                      "Boxplots of the preprocessed signal intensities on each microarray.",
                      "ABI:postBox");
    }

    if (saveValues) { //if expression values should be saved, do it
      //the values are written into the analysis directory
      String outFileName = saveFileName == null ? null : new File(saveFileName).getName();
      swf.printText("The normalized expression values are saved to the file \\textit{" +
                    Strings.formatLatex(outFileName) + "}. Flagged genes get the value NA.");
      r_call = "Table <- .removeFlagged(exprs(Eset),weights=getWeights(Eset))\n";
      // Gene IDs become the first column, so the column names below need "GENE_ID" followed by one
      // name per array.
      r_call += "Table <- cbind(rownames(exprs(Eset)),Table)\n";
      r_call += "colnames(Table) <- c(\"GENE_ID\",colnames(exprs(Eset)))\n";
      // The Java "\t" puts a literal tab character inside the R string. R accepts this as the
      // separator.
      r_call += "write.table(Table, file=\"" + escapeRString(outFileName) +
          "\", sep=\"\t\", row.names=FALSE,quote=FALSE)\n";
      // With reduced verbosity the save code still runs, but it is hidden from the report.
      if(reduceVerbosity){
        swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
      }
      else{
        swf.printSweaveTag(r_call);
      }
    }

  }

  /**
   * XMLEncoder only writes bean properties that have a getter and a setter and differ from a new
   * instance. username, analysis_id, saveRImage and reduceVerbosity have no accessors, so they are
   * not stored.
   */
  public void serializeObjectAsXML(File file) throws FileNotFoundException {
    XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new
        FileOutputStream(file)));
    out.writeObject(this);
    out.flush();
    out.close();
  }

  /**
   * @return Returns the abiFiles.
   */
  public Vector getAbiFiles() {
    return abiFiles;
  }


  public String getFlagabove() {
    return flagabove;
  }

  public String getNorm_method() {
    return norm_method;
  }

  public String getSignal() {
    return signal;
  }

  /**
   * @param abiFiles The abiFiles to set.
   */
  public void setAbiFiles(Vector abiFiles) {
    this.abiFiles = abiFiles;
  }


  public void setFlagabove(String flagabove) {
    this.flagabove = flagabove;
  }

  public void setNorm_method(String norm_method) {
    this.norm_method = norm_method;
  }

  public void setSignal(String signal) {
    this.signal = signal;
  }

  public boolean isHist_norm() {
    return hist_norm;
  }

  public boolean isHist_raw() {
    return hist_raw;
  }

  public void setHist_norm(boolean hist_norm) {
    this.hist_norm = hist_norm;
  }

  public void setHist_raw(boolean hist_raw) {
    this.hist_raw = hist_raw;
  }

  public String getSaveFileName() {
    return saveFileName;
  }

  public boolean isSaveValues() {
    return saveValues;
  }

  public void setSaveFileName(String saveFileName) {
    this.saveFileName = saveFileName;
  }

  public void setSaveValues(boolean saveValues) {
    this.saveValues = saveValues;
  }

}
