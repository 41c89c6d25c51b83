/*
 * Holds the settings of a two-group differential expression test and turns them into a Sweave
 * document, LaTeX text with embedded R chunks, for one analysis chapter. The bean setters fill the
 * fields. prepareAnalysis then copies utils.R into the job folder and takes the user properties,
 * and writeToSweave writes the chapter by calling the process methods in a fixed order. Those
 * methods share state only through R variables that earlier chunks create and later chunks read:
 * Eset.filtered, Data, Classlabels, Excluded.genes, PValues, AdjP.ordered, p.idx, PTable and
 * sam.out. Free-text settings are escaped with rString and numeric ones are checked with rNumber
 * before they go into R code.
 */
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
import java.io.Serializable;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Each instance describes one analysis chapter. getType returns TESTSTATISTICS, and getKey adds
 * the id to that prefix so several instances can be told apart.
 */
public class ABITestStatVO implements IAnalysisForm, Serializable
{
  /**
   * Creation time in milliseconds as a decimal string, set by the constructor and replaceable
   * through setId; getKey appends it to the type prefix.
   */
  private String id;
  /**
   * One group label per assay, matched by index to assays and samples. The value "skip" drops the
   * assay from every generated vector. Every other value goes through rNumber, so it must parse as
   * a number, and the R code compares it with 0 and 1.
   */
  private String[] classlabels           = null;
  private Vector files                   = null;
  /**
   * Assay names that are quoted into R to select columns of the expression matrix; position i
   * belongs to classlabels[i].
   */
  private Vector assays                  = null;
  private Vector samples                 = null;
  /**
   * Selects the branch in processRawP: "permutation", "limma", "limma.paired", "sam", "t.test" or
   * "wilcoxon". The default empty string matches none of them. processSaveFiles, processSaveSAM
   * and writeToSweave compare it again, so a new value has to be handled in each of these places.
   */
  private String teststat                = "";
  /**
   * Passed as the test argument of mt.maxT or mt.minP after escaping; the value "pairt" also
   * prints the paired-data caution in writeToSweave.
   */
  private String test                    = "t";
  private boolean nonpara                = false;
  /**
   * Together with minP this chooses the multtest function. mt.minP runs only when minP is set and
   * maxT is not; every other combination runs mt.maxT. Both flags also decide which adjp volcano
   * plots are drawn.
   */
  private boolean maxT                   = false;
  private boolean minP                   = false;
  /**
   * Number of permutations, written unquoted as the B argument of the multtest call.
   */
  private int b                  = 10000;
  /**
   * Escaped and passed as the side argument of the multtest call.
   */
  private String side                    = "abs";
  /**
   * Adds paired=TRUE to the t.test or wilcox.test call and prints the ordering caution in
   * writeToSweave.
   */
  private boolean paired                 = false;
  /**
   * Adds exact=TRUE to the wilcox.test call only; the other tests ignore it.
   */
  private boolean exact                  = false;
  /**
   * Each set correction flag adds one name to getCorrectionProc. The same name is read back as a
   * column of AdjP.ordered for its volcano plot, so both places must use identical names. BH and
   * BY are on by default.
   */
  private boolean adjBonferroni          = false;
  private boolean adjHolm                = false;
  private boolean adjHochberg            = false;
  private boolean adjSidakSS             = false;
  private boolean adjSidakSD             = false;
  private boolean adjBH                  = true;
  private boolean adjBY                  = true;
  private boolean adjMaxT                = false;
  private boolean adjMinP                = false;
  /**
   * Printed as given in the group definition text; it is set from outside and is not counted from
   * classlabels.
   */
  private int nrOfGroups                 = 0;
  /**
   * Base name of the result table; processSaveFiles strips a .txt suffix and adds it back, also
   * for the top-list name.
   */
  private String filename                = "";
  /**
   * Name of an R function passed as FUN to apply for the per-group averages, for example median,
   * called with na.rm=TRUE.
   */
  private String averageMethod           = "median";
  private boolean averageM               = false;
  private boolean includeAnnotation      = false;
  /**
   * Number of rows in the top list, kept as a string and checked with rNumber each time it is
   * written.
   */
  private String topX                    = "100";
  private boolean saveTopX               = false;
  private boolean includeData            = false;
  private boolean averageMAplot          = false;
  private boolean volcanoPlot            = false;
  private boolean volcanoPlotOnlyRawP    = false;
  /**
   * Fraction of genes removed by the variance prefilter, as a string such as "0.3". Exactly "0"
   * switches the prefilter off, and varianceToPercent turns the value into the share of genes
   * kept.
   */
  private String percent                 = "0";
  /**
   * Compared with ASSAY_NORMALIZED_SIGNAL to decide whether group averages are taken on log2 of
   * Data or on Data as it stands.
   */
  private String signal                  = "SIGNAL";
  /**
   * Set only by prepareAnalysis. The MA and volcano plot code reads its colour styles from it, so
   * prepareAnalysis must run before writeToSweave whenever those plots are chosen.
   */
  private RWebUserProperties user_props  = null;
  /**
   * Copied from the user properties in prepareAnalysis; when true, saveImage writes the workspace
   * to TestStat.RData.
   */
  private boolean saveRImage             = false;
  /**
   * Copied from the user properties in prepareAnalysis; when true, the result-writing chunks get
   * echo=FALSE,results=hide so their code is not shown.
   */
  private boolean reduceVerbosity        = false;
  /**
   * File name for the SAM top list, used after escaping only, without the .txt handling that
   * filename gets.
   */
  private String samFilename             = "SAM-top100-significant-genes.txt";
  // indicates if the topX should be saved
  private boolean samSaveTopX             = false;
  /**
   * Both are strings checked with rNumber: samTopX limits the SAM top list and samNDelta becomes
   * the n.delta argument of sam.
   */
  private String samTopX                  = "100";
  private String samNDelta                = "10";
  private boolean samPlots                = false;
  private boolean samSaveDelta            = false;
  /**
   * Pair identifier per assay for the limma.paired test; each entry is quoted into an R factor and
   * also printed in the group list.
   */
  private String[] pair                   = null;

  public void setPair(String[] pair){this.pair = pair;}
  public String[] getPair(){return this.pair;}

  /**
   * Returns the object's key, built from the type and the object id
   *
   * @return the object key
   */
  public String getKey(){
    // With id "1234" the key is "TESTSTATISTICS1234"; the prefix is the same string getType
    // returns.
    return "TESTSTATISTICS" + this.id;
  }

  /**
   * Serializes the current vo object as XML to the given file
   *
   * @throws FileNotFoundException Is thrown if the file where the XML should be
   * written to is not found
   */
  public void serializeObjectAsXML(File file) throws FileNotFoundException{
    // XMLEncoder finds bean properties through matching getter and setter pairs, so fields without
    // both, such as user_props or saveRImage, are not written. Reading the XML back uses the
    // public no-argument constructor and the setters. FileOutputStream throws
    // FileNotFoundException when the file cannot be opened, before anything is written.
    XMLEncoder out = new XMLEncoder (new BufferedOutputStream(new FileOutputStream(file)));
    out.writeObject(this);
    out.flush();
    out.close();
  }

  public ABITestStatVO(){
    super();
    // The id is the clock in milliseconds turned into a string, for example 1234 becomes "1234".
    this.id                 = System.currentTimeMillis()+"";
    return;
  }
  
  /**
   * Appends the limma code for a paired moderated t-test to call and returns the result. The
   * design has one factor for the pairs and one for the assignment, where label 1 is "sample" and
   * everything else is "ref". R sorts ref before sample, so ref is the baseline and the
   * coefficient column is named design.assignmentsample. pair must be non-null, or the first line
   * throws NullPointerException.
   */
  private String getLimmaPairedCall(String call){
    // Each pair entry is escaped before quoting, so a value like a"b ends up as a\"b inside the R
    // string.
    String[] quotedPair = new String[this.pair.length];
    for(int i=0; i<this.pair.length; i++)
      quotedPair[i] = rString(this.pair[i]);
    call = call+"library(limma)\n";
    // Data is switched to log2 unless .is.log from utils.R reports it is already logged. lmFit
    // sees only the genes not in Excluded.genes, so PValues has one row per kept gene, and
    // as.matrix keeps it a matrix whose one column can be named rawp.
    call = call+"if(!.is.log(Data)){Data <- log2(Data)}\n"+
                 "design.samples <- factor("+ArrayUtil.toRVector(quotedPair, "\"")+")\n"+
                 "design.assignment <- factor(ifelse(Classlabels==1,\"sample\",\"ref\"))\n"+
                 "pdata <- 1:length(Classlabels)\n"+
                 "names(pdata) <- colnames(Data)\n"+
                 "design <- model.matrix(~design.samples+design.assignment,data=data.frame(pdata))\n"+
                 "Fit <- lmFit(Data[!Excluded.genes,],design)\n"+
                 "Fit <- eBayes(Fit)\n"+
                 "PValues <- as.matrix(Fit$p.value[,\"design.assignmentsample\"])\n"+
                 "colnames(PValues) <- \"rawp\"";
    return call;
  }

  /**
   * Must run before writeToSweave. It puts utils.R into the job folder inside the user's analysis
   * directory and fills user_props, reduceVerbosity and saveRImage, which the writing methods
   * read.
   */
  public void prepareAnalysis(UserDataObject user_o, String jobid) throws Exception{
    String analysis_path = user_o.getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME +"/" + jobid;
    String upload_path   = user_o.getUserDirectory()+CARMAwebConstants.UPLOAD_DIRECTORY_NAME +"/";
    // copy the utils.R to the analysis directory
    Files.copyFile(new File(CARMAwebConstants.PATH_TO_WEBAPP+"/WEB-INF/classes/utils.R"), new File(analysis_path,"utils.R"), false);
    this.user_props    = user_o.getUserProperties();
    this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
    this.saveRImage    = user_o.getUserProperties().isSaveRImage();
  }

  /**
   * Writes a hidden chunk that saves the whole R workspace, plus a sentence naming the file, only
   * when saveRImage is true. \Sexpr{Filename} is evaluated by Sweave after the chunk has run, so
   * it shows the name that checkExistantFile returned.
   */
  private void saveImage(SweaveFile swf){
    if(this.saveRImage){
      String filename = "TestStat.RData";
      String r_call   = "Filename <- checkExistantFile(\""+filename+"\")\n";
      r_call += "save.image(Filename)\n";
      swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
      swf.printText("The R workspace with all objects created during the analysis described in this chapter is saved to the file:"+
                    " \\Sexpr{Filename}. This workspace can be transferred to an other computer and reloaded into R using the"+
                    " \\texttt{load} R function.");
    }
  }

  public String getType(){
    return "TESTSTATISTICS";
  }

  /**
   * Writes a hidden chunk that appends one line, the current date followed by str, to the file
   * .INFO. str goes into an R string literal without rString, and the callers in this class pass
   * fixed text.
   */
  public void printInfo(SweaveFile swf, String str){
    swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": "+str+"\"),append=TRUE)\n","echo=FALSE,results=hide");
  }

  /**
   * Writes the section that computes one raw p value per kept gene and leaves it in the R matrix
   * PValues. It always has a rawp column and, depending on the test, also teststat, adjp or d. The
   * method first defines Classlabels, Assays, Data and Excluded.genes, which later sections use,
   * and it reads Eset.filtered from processPreFilter.
   */
  private void processRawP(SweaveFile swf){
    if(this.teststat.equals("sam"))
      swf.printSection("Significance Analysis of Microarrays (SAM)");
    else swf.printSection("Calculation of the raw p values");
    swf.printText("Based on the selected test statistics p--values are calculated giving information about how significantly "+
                   "a gene is differentially expressed between the two groups.\n"+
                   "Genes, that have not at least two reliable values within each group were excluded from the further "+
                   "analysis (reliable means in this context, that the values were not flagged as \\textit{bad spots} by the "+
                   "scanning software).");
    swf.printSweaveTag("library(multtest)\nsource(\"utils.R\")\n","results=hide");
    this.printInfo(swf, "Calculating raw p values");

    // Only non-skipped labels and assays go into R, and both vectors come from the same walk over
    // classlabels, so label k belongs to column k of Data. A label other than skip that is not a
    // number throws NumberFormatException from rNumber before this chunk is printed.
    String r_call = "Classlabels <- "+ArrayUtil.toRVector(this.getNotSkippedLabels(),"")+"\n";
    r_call += "Assays <- "+ArrayUtil.toRVector(this.getNotSkippedAssays(),"\"")+"\n";
    r_call += "Data <- exprs(Eset.filtered)[,Assays]\n";
    // Rows are renumbered 1..n so that later results, which carry row positions in index columns,
    // can be matched back to genes.
    r_call += "rownames(Data) <- seq(1:nrow(Data))\n";
    // Excluded.genes is a logical vector. Every test below runs on Data[!Excluded.genes,], so all
    // result rows refer to the kept genes only, in their original order.
    r_call += "Excluded.genes <- excludeFromTest(Data,classlabels=Classlabels,weights=getWeights(Eset.filtered)[,Assays])\n";
    swf.printSweaveTag(r_call);

    // r_call is reused for the test chunk. For sam it stays empty because processSAM prints its
    // own chunks, so the chunk printed after the branches then carries no code.
    r_call                = "";
    if(this.teststat.equals("permutation")){
      swf.printText("Using permutation (randomization) test to determine if a gene is (significantly) differentially "+
                     "expressed between the two sample groups.\n");
      {
        // Example: minP true and maxT false gives mt.minP; minP and maxT both true, or both false,
        // give mt.maxT.
        if(this.minP && !this.maxT)
          r_call += "PValues <- mt.minP";
        else
          r_call += "PValues <- mt.maxT";
        // test and side are escaped into R strings and b is written as a plain integer; nonpara
        // adds nonpara="y" to the call.
        r_call += "(Data[!Excluded.genes,], classlabel=Classlabels, test=\""+rString(this.test)+"\", B="+this.b+", side=\""+rString(this.side)+"\"";
        if(this.nonpara)
          r_call += ", nonpara=\"y\"";
        r_call += ")\n";
      }

      // The multtest result is sorted by significance, and its index column gives each row's gene
      // position. That order is kept in p.idx. The rows are then put back in gene order so they
      // line up with the GENE_ID column built in processSaveFiles.
      r_call += "p.idx <- PValues$index\n";
      r_call += "PValues <- PValues[order(PValues$index),]\n";
    }
    else if(this.teststat.equals("limma")){
      swf.printText("Using the \\textit{moderated t-statistics} provided by the \\textit{limma} package to calculate "+
                    "the raw p values.");
      r_call += "library(limma)\n";
      r_call += "if(!.is.log(Data)){Data <- log2(Data)}\n";
      // The design has an intercept column named ref and the 0/1 labels as column sample; the p
      // value of the sample coefficient tests the group difference.
      r_call += "design <- cbind(rep(1,ncol(Data)),Classlabels)\n";
      r_call += "colnames(design) <- c(\"ref\",\"sample\")\n";
      r_call += "rownames(design) <- colnames(Data)\n";
      r_call += "Fit <- lmFit(Data[!Excluded.genes,],design)\n";
      r_call += "Fit <- eBayes(Fit)\n";
      // as.matrix keeps the single column a matrix so it can be named rawp like the other
      // branches.
      r_call += "PValues <- as.matrix(Fit$p.value[,\"sample\"])\n";
      r_call += "colnames(PValues) <- \"rawp\"";
    }

    else if(this.teststat.equals("limma.paired")){
      swf.printText("Using paired \\textit{moderated t-statistics} provided by the \\textit{limma} package to calculate "+
                    "the raw p values.");
      // The still empty r_call is passed in, so the returned string holds only the limma code.
      r_call = this.getLimmaPairedCall(r_call);
    }

    else if(this.teststat.equals("sam")){
      // processSAM prints its text and chunks directly and replaces PValues with the columns rawp
      // and d.
      this.processSAM(swf);
    }
    else{
      // This branch is reached by t.test, wilcoxon and every other teststat value; testfun is
      // written only for the two named tests.
      if(this.teststat.equals("t.test")){
        swf.printText("Using the student's t test to determine if a gene is (significantly) differentially "+
                       "expressed between the two sample groups.\n\n");
        // x holds one gene's row. Group 0 values go in as x and group 1 values as y, and testfun
        // returns a vector of two values: the p value and the statistic.
        r_call += "testfun <- function(x){tmp <- t.test(x=x[Classlabels==0],y=x[Classlabels==1]";
        // With paired=TRUE, R pairs the k-th group 0 value with the k-th group 1 value, so the
        // column order of the assays decides which values form a pair.
        if(this.paired)
          r_call += ", paired=TRUE";
        r_call += ")\nc(tmp$p.value,tmp$statistic)\n}\n";
      }

      if(this.teststat.equals("wilcoxon")){
        swf.printText("Using the two sample Wilcoxon test (Mann--Whitney) test to determine if a gene is (significantly) differentially "+
                       "expressed between the two sample groups.\n\n");
        r_call += "testfun <- function(x){tmp <- wilcox.test(x=x[Classlabels==0],y=x[Classlabels==1]";
        if(this.paired)
          r_call += ", paired=TRUE";
        // exact=TRUE asks wilcox.test for an exact p value; without it R decides by itself.
        if(this.exact)
          r_call += ", exact=TRUE";
        r_call += ")\nc(tmp$p.value,tmp$statistic)\n}\n";
      }
      
      // apply over rows returns one column per gene with two rows. The result is transposed to one
      // row per gene before the columns are named rawp and teststat.
      r_call += "PValues <- apply(Data[!Excluded.genes,],MARGIN=1,FUN=testfun)\n";
      r_call += "PValues <- t(PValues)\ncolnames(PValues) <- c(\"rawp\",\"teststat\")\n";
    }

    swf.printSweaveTag(r_call);

    // Sweave evaluates both counts from the R objects. nrow(Data) includes the excluded genes, and
    // sum(Excluded.genes) counts the TRUE entries.
    swf.printText("From the \\Sexpr{nrow(Data)} genes in the experiment \\Sexpr{sum(Excluded.genes)} "+
                  "were excluded from the further analysis due to the restriction that at least 2 "+
                  "values per sample group should not be flagged by the scanning software as "+
                  "a bad spot.\n");

    return;
  }

  /**
   * Writes the multiple-testing section and leaves two R objects. AdjP.ordered has one row per
   * kept gene in gene order, with rawp and one column per chosen method. p.idx holds the rows in
   * significance order. The method needs PValues from processRawP.
   */
  private void processCorrectP(SweaveFile swf){
    swf.printSection("Correcting for multiple hypothesis testing");

    swf.printText("Microarray experiments generate large multiplicity problems caused by the thousands of "+
                  "hypothesis (is gene x differentially expressed between the two groups) that are tested "+
                  "simultaneously. To correct for false positive (type I errors) and false negative (type 2) "+
                  "errors that occurr in such a setting, different approaches have been developed. The simplest "+
                  "one is the \\textit{Bonferroni} adjustment method, that multiplies the raw p value with the "+
                  "number of hypothesis tested in the experiment. A more detailed description and listing of all "+
                  "adjustment methods is outlined in \\textit{Multiple Hypothesis Testing in Microarray Experiments}"+
                  " from Sandrine Dudoit.");

    this.printInfo(swf, "Adjusting the raw p values for the multiple hypothesis testing...");

    String r_call = "";
    // With the default flags the list is BH, BY.
    Vector corr_proc = this.getCorrectionProc();
    if(corr_proc.size()==0){
      swf.printText("No correction method has been selected! Therefore no correction for "+
                    "multiple hypothesis testing will be performed.");
      // With no method the raw table is used unchanged, so later reads of AdjP.ordered[,"rawp"]
      // still find a rawp column; its other columns depend on the test.
      r_call = "AdjP.ordered <- PValues\n";
    }
    else{
      // mt.rawp2adjp returns adjp sorted by raw p, with the original positions in index. Sorting
      // by index restores gene order, and index itself is kept as p.idx, replacing any p.idx set
      // by the permutation branch.
      r_call = "AdjP <- mt.rawp2adjp(PValues[,\"rawp\"],proc= "+ArrayUtil.toRVector(corr_proc,"\"")+")\n";
      r_call+= "AdjP.ordered <- AdjP$adjp[order(AdjP$index),]\np.idx <- AdjP$index\n";
    }
    // This fallback applies when no earlier chunk defined p.idx, for example for limma, t-test,
    // Wilcoxon or SAM without a correction method. p.idx becomes the rows ordered by increasing
    // raw p: rawp 0.5, 0.01, 0.2 gives p.idx 2, 3, 1.
    r_call += "if(!exists(\"p.idx\",envir=globalenv())){p.idx <- order(as.numeric(PValues[,\"rawp\"]))}\n";
    swf.printSweaveTag(r_call);
    return;
  }

  /**
   * Builds a figure chunk for meanSdPlot from vsn without printing it; the caller passes the
   * string to printFigure. subset is appended as an index: object "Eset@exprs" with subset
   * "[,c(...)]" gives meanSdPlot(TempData[,c(...)]). The data are logged unless already on log
   * scale, and TempData is removed afterwards.
   */
  private String generateMeanSdPlotCall(String object, String subset){
    String r_call  = "library(\"vsn\")\n";
    r_call += "source(\"utils.R\")\n";
    r_call += "TempData <- "+object+"\n";
    r_call += "if(!.is.log(TempData)){TempData=log2(TempData)}\n";
    r_call += "meanSdPlot(TempData"+subset+")\n";
    r_call += "rm(TempData)\n";
    return SweaveFile.sweaveTag(r_call,"fig=TRUE");
  }

  /**
   * Defines Eset.filtered, which processRawP reads. With percent exactly "0" it is just Eset and
   * no section is shown. Otherwise a section with two figures is written, and filterOnVariance
   * keeps the genes with the largest variance over the non-skipped assays.
   */
  private void processPreFilter(SweaveFile swf){
    // This is a plain string comparison, so "0.0" or " 0" take the filtering branch, where rNumber
    // accepts them but varianceToPercent returns null.
    if(this.percent.equals("0")){
      String r_call = "source(\"utils.R\")\n";
      r_call       += "Eset.filtered <- Eset";
      swf.printSweaveTag(r_call);
    }
    else{
      swf.printSection("Prefiltering of the data");
      swf.printText("To alleviate the loss of power from the formidable multiplicity of gene--by--gene "+
                    "hypothesis testing that is common to microarray experiments, a non--specific prefiltering "+
                    "should be carried out. Non--specific means without reference to the group the samples are "+
                    "into. The aim of the prefiltering step is to remove from consideration that set of genes "+
                    "that are not differentially expressed under any comparison.");

      // The clock reading keeps figure labels apart between chapters; the second figure uses the
      // same label with SD appended so the text can refer to both.
      String label = (System.currentTimeMillis())+"";
      swf.printText("In figure \\ref{"+label+"} the standard deviation (in log2 scale) of each gene across all samples is "+
                    "plotted on the y axis against the mean of each gene across all samples (x-axis). The scatterplot of "+
                    "these values versus each other allows to visually verify whether there is a dependence of the standard "+
                    "deviation (or variance) on the mean. The red dots depict the running median estimator. If there is no "+
                    "variance-mean dependence, then the line formed by the red dots should be approximately horizontal. "+
                    "In such a case a prefiltering that bases solely on the variance can be performed.");
      swf.printFigure(this.generateMeanSdPlotCall("Eset@exprs","[,"+ArrayUtil.toRVector(this.getNotSkippedAssays(),"\"")+"]"),null,
                      "Mean vs standard deviation plot of the data.","Mean vs standard deviation (in log2 scale) plot of the "+
                      "data. The red dots depict the running median estimator.",label);

      swf.printText("Using the "+Strings.formatLatex(this.varianceToPercent())+" of the genes with the biggest variance "+
                    "over the samples for the further analysis.");
      swf.printText("These genes have a standard deviation bigger than the one represented by the horizontal red line in "+
                    "figure \\ref{"+label+"SD"+"}.");
      // cut is the removed fraction: percent "0.3" places the line so that the caption speaks of
      // 70% of the genes lying above it.
      swf.printFigure(SweaveFile.sweaveTag("plotRankedVariance(Eset@exprs,subset="+
                      ArrayUtil.toRVector(this.getNotSkippedAssays(),"\"")+",cut="+rNumber(this.percent)+")","fig=TRUE"),null,
                      "Sorted variance.", "Sorted standard deviation of all genes across all samples. "+
                      Strings.formatLatex(this.varianceToPercent())+" of the genes have a larger variance (standard deviation)"+
                      " than the variance represented by the red horizontal line.",label+"SD");
      String r_call = "";
      // variance takes the fraction straight from percent, and array.names limits the computation
      // to the non-skipped assays.
      r_call       += "Eset.filtered <- filterOnVariance(Eset, variance="+rNumber(this.percent)+", array.names="+
                    ArrayUtil.toRVector(this.getNotSkippedAssays(),"\"")+")\n";
      swf.printSweaveTag(r_call);
    }
    return;
  }

  /**
   * Runs SAM from siggenes on the kept genes and writes the text, a hidden chunk that computes
   * sam.out, the SAM table as LaTeX and an optional plot. PValues is replaced by a matrix with
   * columns rawp and d, which processCorrectP and processSaveFiles read. sam.out stays in the
   * workspace for processSaveSAM.
   */
  private void processSAM(SweaveFile swf){
    swf.printText("Using SAM (Significance Analysis of Microarrays) proposed by "+
                  "Tusher et al (Tusher et al. \\textit{Significance Analysis of Microarrays "+
                  "Applied to the Ionizing Radiation Response}, Proc Natl Acad Sci, 2001) to "+
                  "detect differentially expressed genes. NOTE: Since there is a patent pending "+
                  "for the SAM, the usage of this method is only free for non-commercial users. "+
                  "Non-academic users MUST have a valid license for the full version of "+
                  "the SAM software programmed at Stanford University!");
    swf.printText("The table (\\textit{PValues.txt}) which will be saved below "+
                  "contains (additionally to all other information) one column with "+
                  "the raw p values calculated by SAM (column name \\textit{rawp}) "+
                  "and one column containing the \\textit{expression scores} calculated "+
                  "by SAM (column \\textit{d}). This expression scores give information "+
                  "about the \\textit{significance} of the genes. The table \\ref{SAM:OUT} "+
                  "represents the result of the SAM analysis. Depending on the value in the "+
                  "column \\textit{Delta} a different number of significant genes can be"+
                  " detected (with a specific false discovery rate (FDR)). The column "+
                  "\\textit{False} contains the number of false positive genes, and the column "+
                  "\\textit{Called} the number of genes that were found significant with "+
                  "the specific delta.");
    if(this.isSamSaveDelta())
      swf.printText("For each delta a table containing the significant genes is created.");

    if(this.samSaveTopX)
      swf.printText("The "+rNumber(this.samTopX)+" genes with the largest absolute "+
                    "expression scores will also be saved to a tab delimited"+
                    " txt file.");

    String call = "";
    call+="library(siggenes)\nlibrary(xtable)\n";
    call+="if(!.is.log(Data)){Data <- log2(Data)}\n";
    // rand=123 fixes the random seed so repeated runs give the same result; n.delta is checked as
    // a number by rNumber and sets how many delta values are tried.
    call+="sam.out <- sam(Data[!Excluded.genes,],rand=123,cl=Classlabels,B=0,"+
          "n.delta="+rNumber(this.samNDelta)+")\n";
    call+="PValues <- as.matrix(cbind(rawp=sam.out@p.value,d=sam.out@d))\n";
    swf.printSweaveTag(call,"results=hide");
    
    // The table is built in a hidden chunk and printed in a separate chunk with results=tex, so
    // only the LaTeX table appears. The label SAM:OUT is what the \ref in the text points to.
    call ="XTab <- xtable(print(sam.out),caption=\"SAM analysis. "+
          "Depending on the values in the column Delta a different number of"+
          " differentially expressed genes can be detected (with a specific "+
          "false discovery rate (FDR), thus percentage of false positives). "+
          "For each delta a tale of the differentially expressed genes will"+
          " be computed.\",label=\"SAM:OUT\")\n";
    swf.printSweaveTag(call,"echo=false,results=hide");
    call="print(XTab)\n";
    swf.printSweaveTag(call,"echo=false,results=tex");

    if(this.isSamPlots())
      swf.printFigure(SweaveFile.sweaveTag("plot(sam.out)",
                      "fig=TRUE"),null,"Delta versus FDR (false discovery rate) "+
                      "and versus the number of significant genes",null);
    return;
  }

  private void processSaveSAM(SweaveFile swf){
    // Runs only for SAM with samSaveDelta. It needs PTable from processSaveFiles and sam.out from
    // processSAM, so it must come after both. The single & evaluates both plain booleans and gives
    // the same result as &&.
    if((this.teststat.equals("sam"))&(this.samSaveDelta)){
      swf.printText("Saving the significant genes that where found using SAM. For "+
                    "each delta listed in table \\ref{SAM:OUT} the list of significant genes "+
                    "is saved to a file (beginning with \\textit{SAM-significant-genes}, for the exact "+
                    "file name please see below in the code chunk). Depending on the "+
                    "users choices this tables also contain the gene annotations and the data.");
      String r_call = "saveSAMResults(sam.out,PTable,filename=\"SAM-significant-genes\")\n";
      if(this.reduceVerbosity)
        swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
      else swf.printSweaveTag(r_call);
    }
    return;
  }

  /**
   * Turns the removed fraction into the share of genes kept, for the text: "0.3" gives "70%". Only
   * the ten exact strings "0" to "0.9", in steps of one tenth, are known; any other value, such as
   * "0.25" or "0.30", gives null.
   */
  private String varianceToPercent(){
    if(this.percent.equals("0"))
      return "100%";
    if(this.percent.equals("0.1"))
      return "90%";
    if(this.percent.equals("0.2"))
      return "80%";
    if(this.percent.equals("0.3"))
      return "70%";
    if(this.percent.equals("0.4"))
      return "60%";
    if(this.percent.equals("0.5"))
      return "50%";
    if(this.percent.equals("0.6"))
      return "40%";
    if(this.percent.equals("0.7"))
      return "30%";
    if(this.percent.equals("0.8"))
      return "20%";
    if(this.percent.equals("0.9"))
      return "10%";
    return null;
  }

  /**
   * Escapes a value for use inside a double-quoted R string literal. Backslash, double quote,
   * newline and carriage return get a backslash escape, and all other characters pass unchanged:
   * a"b\c becomes a\"b\\c. The caller adds the surrounding quotes, and a null value throws
   * NullPointerException.
   */
  private static String rString(String value){
    StringBuffer sb = new StringBuffer();
    for(int i=0; i<value.length(); i++){
      char c = value.charAt(i);
      if(c=='\\')      sb.append("\\\\");
      else if(c=='"')  sb.append("\\\"");
      else if(c=='\n') sb.append("\\n");
      else if(c=='\r') sb.append("\\r");
      else sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Trims the value and returns it if Double.parseDouble accepts it; otherwise
   * NumberFormatException goes to the caller. The parsed number itself is discarded, so " 100 " is
   * written as "100" and "1e2" stays "1e2".
   */
  private static String rNumber(String value){
    String trimmed = value.trim();
    Double.parseDouble(trimmed);
    return trimmed;
  }

  /**
   * Builds PTable, the result table with one row per kept gene, writes it tab-delimited, then adds
   * the optional averages, MA and volcano plots and top lists. It reads AdjP.ordered and p.idx
   * from processCorrectP and Data, Classlabels and Excluded.genes from processRawP, and leaves
   * PTable for processSaveSAM.
   */
  private void processSaveFiles(SweaveFile swf){
    // replaceAll takes a regular expression, so the dot matches any character. "results.txt"
    // becomes "results" and "my_txt.txt" becomes "my" before .txt is appended again.
    swf.printSweaveTag("Filename <- checkExistantFile(\""+rString(this.filename.replaceAll(".txt",""))+".txt\")\n");
    swf.printText("A table containing all calculated p values (raw p values and corrected "+
                  "p values) is saved to the file: "+
                  "\\textit{\\Sexpr{Filename}};");
    // GENE_ID is taken for the non-excluded genes in gene order, which is also the row order of
    // AdjP.ordered and PValues, so cbind lines the columns up by position.
    String r_call = "PTable <- cbind(as.matrix(data.frame(GENE_ID=Eset.filtered@genes[!Excluded.genes,\"GENE_ID\"])),";
    // The multtest output of the permutation branch carries an adjp column, which is placed next
    // to the gene id.
    if(this.teststat.equals("permutation"))
      r_call += "as.matrix(data.frame(adjp=PValues[,\"adjp\"])), ";
    if(this.getCorrectionProc().size()==0)  
      r_call += "as.matrix(data.frame(rawp=AdjP.ordered[,\"rawp\"])))\n";
    else{
      // The selected columns are rawp followed by the method names from getCorrectionProc, which
      // mt.rawp2adjp used as column names.
      r_call  += "as.matrix(AdjP.ordered[,c(\"rawp\"";
      r_call  += ","+ArrayUtil.toRVector(this.getCorrectionProc(),"\"");
      r_call += ")]))\n";
    }
    if(this.reduceVerbosity)
      swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
    else swf.printSweaveTag(r_call);

    if(this.teststat.equals("sam")){
      r_call = "PTable <- cbind(PTable,as.matrix(data.frame(d=PValues[,\"d\"])))\n";
      if(this.reduceVerbosity)
        swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
      else swf.printSweaveTag(r_call);
    }

    r_call                = "";
    // r_call was reset just above, so the plain assignment in the normalized-signal branch also
    // just starts a new string. Example: group averages 8 and 7 give averageM 1 and averageA 7.5.
    if(this.averageM){
      swf.printText("Calculating average regulation (M) and average expression (A) values between the two groups. The average "+
                    "M value for each gene is calculated by subtracting the average expression value of the genes in "+
                    "group 0 from the average expression value of the genes in group 1 (so a mean M of 1 means "+
                    "a two fold increase in the expression level of the gene in group 1 compared to the expression "+
                    "level in group 0).\n"+
                    "The average of the expression values is calulated using the "+Strings.formatLatex(this.averageMethod)+" function.\n\n");
      // For ASSAY_NORMALIZED_SIGNAL the averages are taken on log2 of Data; for any other signal
      // on Data as it stands, with Group0 added by the separate if below.
      if(!this.signal.equals("ASSAY_NORMALIZED_SIGNAL"))
        r_call += "Group1 <- apply(Data[!Excluded.genes,Classlabels==1],MARGIN=1,FUN=\""+rString(this.getAverageMethod())+"\",na.rm=TRUE)\n";
      else{
        r_call = "Group1 <- apply(log2(Data[!Excluded.genes,Classlabels==1]),MARGIN=1,FUN=\""+rString(this.getAverageMethod())+"\",na.rm=TRUE)\n";
        r_call += "Group0 <- apply(log2(Data[!Excluded.genes,Classlabels==0]),MARGIN=1,FUN=\""+rString(this.getAverageMethod())+"\",na.rm=TRUE)\n";
      }

      if(!this.signal.equals("ASSAY_NORMALIZED_SIGNAL"))
        r_call += "Group0 <- apply(Data[!Excluded.genes,Classlabels==0],MARGIN=1,FUN=\""+rString(this.getAverageMethod())+"\",na.rm=TRUE)\n";
      
      r_call += "PTable <- cbind(PTable,as.matrix(data.frame(averageM=(Group1 - Group0),averageA=(0.5*(Group0 + Group1)))))\n";
    }

    if(this.includeData){
      // Appends the expression columns of the kept genes, one per non-skipped assay.
      r_call += "PTable <- cbind(PTable,Data[!Excluded.genes,])\n";
    }
    // Filename was set by the first chunk of this method; the table is written tab-separated,
    // without quotes or row names.
    r_call  += "write.table(PTable,file=Filename,quote=FALSE,row.names=FALSE,sep=\"\\t\")\n";
    if(this.reduceVerbosity)
      swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
    else swf.printSweaveTag(r_call);

    r_call                = "";
    
    if((this.averageMAplot)|(this.volcanoPlot)){
      // When averageM is set, Group1 and Group0 already exist from the chunk above; otherwise they
      // are computed here only for the plots and are not added to PTable.
      if(!this.averageM){
        swf.printText("Calculating average M (regulation) and A (expression) values between the two groups. The average "+
                      "regulation value for each gene is calculated by subtracting the average expression value of the "+
                      "gene in group 0 from the average expression value of the gene in group 1 (so a mean M of 1 means "+
                      "a two fold greater expression of the gene in group 1 compared to the expression in group 0).\n"+
                      "The average for the expression values is calulated using the "+Strings.formatLatex(this.averageMethod)+" function.\n\n");
        if(!this.signal.equals("ASSAY_NORMALIZED_SIGNAL"))
          r_call += "Group1 <- apply(Data[!Excluded.genes,Classlabels==1],MARGIN=1,FUN=\""+rString(this.getAverageMethod())+"\",na.rm=TRUE)\n";
        else{
          r_call = "Group1 <- apply(log2(Data[!Excluded.genes,Classlabels==1]),MARGIN=1,FUN=\""+rString(this.getAverageMethod())+"\",na.rm=TRUE)\n";
          r_call += "Group0 <- apply(log2(Data[!Excluded.genes,Classlabels==0]),MARGIN=1,FUN=\""+rString(this.getAverageMethod())+"\",na.rm=TRUE)\n";
        }
        if(!this.signal.equals("ASSAY_NORMALIZED_SIGNAL"))
          r_call += "Group0 <- apply(Data[!Excluded.genes,Classlabels==0],MARGIN=1,FUN=\""+rString(this.getAverageMethod())+"\",na.rm=TRUE)\n";

        swf.printSweaveTag(r_call);
      }

      if(this.averageMAplot){
        swf.printText("The average MA plot is drawn using M and A values that are calculated from the "+
                      "average expression values of each gene in each sample group. To calculate the "+
                      "average "+
                      ",the "+Strings.formatLatex(this.averageMethod)+" function is used.");
        String ma_color = "";
        // The colour style string is written into R code unescaped, and the literal "NULL" skips
        // densCols. user_props must have been set by prepareAnalysis, or this line throws
        // NullPointerException.
        if(!this.user_props.getMaPlotColorstyle().equals("NULL")){
          String ma_call = "library(geneplotter)\n";
          ma_call       += "MAColor <- densCols((Group1 - Group0),(0.5*(Group0 + Group1)),colramp="+
                            this.user_props.getMaPlotColorstyle()+")\n";
          swf.printSweaveTag(ma_call);
          ma_color = ",col=MAColor";
        }
        // M and A are recomputed from Group1 and Group0 inside the call, and horizontal lines are
        // drawn at M = 1 and M = -1.
        swf.printFigure(SweaveFile.sweaveTag("drawMAPlot(M=(Group1 - Group0),"+
                        " A=(0.5*(Group0 + Group1))"+ma_color+",pch=\".\",main=\"average MA plot\")\n"+
                        "abline(h=1)\nabline(h=-1)\n","fig=TRUE"),null,"MA plot comparing the average "+
                        "expression values per gene from group 1 against those from group 0. "+
                        this.user_props.getColorCodingDescription(this.user_props.getMaPlotColorstyle()),
                        "averageMAplot");
      }
      if(this.volcanoPlot){
        swf.printText("In the volcano plot the p values are scattered against the regulation values "+
                      "(average M values). The volcano plot in figure \\ref{VolcanoRaw} represents "+
                      "the average M value per gene and the according raw p value calculated using "+
                      "the selected test statistics. Each point in the plot is also color--coded, "+
                      "the redder a point is, the smaller is his p value, the greener a point is, "+
                      "the bigger is its average M value. The most interesting genes would be "+
                      "those that are have both small p values and big average M values.\n");
        // The raw-p volcano reads AdjP.ordered[,"rawp"], which exists both after a correction and
        // when AdjP.ordered is PValues; this call passes no colramp.
        swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"rawp\"],pch=16,cex=0.3)\n","fig=TRUE"),
                        null,"Volcano plot scattering the average M values (x axis) against "+
                        "the raw p values (y axis, -log10 scale, small p values have big y values). "+
                        this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),
                        "VolcanoRaw");

        // Each plot below reads the AdjP.ordered column named after its method. That column exists
        // only because the same flag put that name into getCorrectionProc, and each figure label
        // is distinct.
        if((!this.volcanoPlotOnlyRawP)){
          if(this.adjBH){
            swf.printText("Volcano plot of the average M values against the p values corrected for "+
                          "mutliple testing using the method proposed by Benjamini and "+
                          "Hochberg (figure \\ref{VolcanoBH}).\n");
            swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"BH\"],pch=16,cex=0.3,"+
                              "colramp="+this.user_props.getVolcanoPlotColorstyle()+")\n",
                            "fig=TRUE"),null,"Volcano plot scattering the average M values "+
                            "(x axis) against the p values corrected with Benjamini and "+
                            "Hochbergs method "+
                            "(y axis, -log10 scale, small p values have big y values). "+
                            this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),
                            "VolcanoBH");
          }

          if(this.adjBonferroni){
            swf.printText("Volcano plot of the average M values against the p values corrected for "+
                          "mutliple testing using the Bonferroni method (figure \\ref{VolcanoBonferroni}).\n");
            swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"Bonferroni\"],pch=16,cex=0.3,"+
                              "colramp="+this.user_props.getVolcanoPlotColorstyle()+")\n",
                            "fig=TRUE"),null,"Volcano plot scattering the average M values "+
                            "(x axis) against the Bonferroni corrected p values "+
                            "(y axis, -log10 scale, small p values have big y values). "+
                            this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),
                            "VolcanoBonferroni");
          }

          if(this.adjBY){
            swf.printText("Volcano plot of the average M values against the p values corrected for "+
                          "mutliple testing using the method proposed by Benjamini and "+
                          "Yekutieli (figure \\ref{VolcanoBY}).\n");
            swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"BY\"],pch=16,cex=0.3,"+
                              "colramp="+this.user_props.getVolcanoPlotColorstyle()+")\n",
                            "fig=TRUE"),null,"Volcano plot scattering the average M values "+
                            "(x axis) against the p values corrected with Benjamini and "+
                            "Yekutielis method "+
                            "(y axis, -log10 scale, small p values have big y values). "+
                            this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),
                            "VolcanoBY");
          }

          if(this.adjHochberg){
            swf.printText("Volcano plot of the average M values against the p values corrected for "+
                          "mutliple testing using the method proposed by Hochberg (figure \\ref{VolcanoHochberg}).\n");
            swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"Hochberg\"],pch=16,cex=0.3,"+
                              "colramp="+this.user_props.getVolcanoPlotColorstyle()+")\n",
                            "fig=TRUE"),null,"Volcano plot scattering the average M values "+
                            "(x axis) against the p values corrected with Hochbergs method "+
                            "(y axis, -log10 scale, small p values have big y values). "+
                            this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),
                            "VolcanoHochberg");
          }

          if(this.adjHolm){
            swf.printText("Volcano plot of the average M values against the p values corrected for "+
                          "mutliple testing using the method proposed by Holm (figure \\ref{VolcanoHolm}).\n");
            swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"Holm\"],pch=16,cex=0.3,"+
                              "colramp="+this.user_props.getVolcanoPlotColorstyle()+")\n",
                            "fig=TRUE"),null,"Volcano plot scattering the average M values "+
                            "(x axis) against the p values corrected with Holms method "+
                            "(y axis, -log10 scale, small p values have big y values). "+
                            this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),
                            "VolcanoHolm");
          }

          if(this.adjSidakSD){
            swf.printText("Volcano plot of the average M values against the p values corrected for "+
                          "mutliple testing using the Sidak step down method (figure \\ref{VolcanoSD}).\n");
            swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"SidakSD\"],pch=16,cex=0.3,"+
                              "colramp="+this.user_props.getVolcanoPlotColorstyle()+")\n",
                            "fig=TRUE"),null,"Volcano plot scattering the average M values "+
                            "(x axis) against the p values corrected with the "+
                            "Sidak step down method"+
                            " (y axis, -log10 scale, small p values have big y values). "+
                            this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),
                            "VolcanoSD");
          }

          if(this.adjSidakSS){
            swf.printText("Volcano plot of the average M values against the p values corrected for "+
                          "mutliple testing using the Sidak single step "+
                          "method (figure \\ref{VolcanoSidakSS}).\n");
            swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"SidakSS\"],pch=16,cex=0.3,"+
                              "colramp="+this.user_props.getVolcanoPlotColorstyle()+")\n",
                            "fig=TRUE"),null,"Volcano plot scattering the average M values "+
                            "(x axis) against the p values corrected with the "+
                            "single step method from Sidak"+
                            " (y axis, -log10 scale, small p values have big y values). "+
                            this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),
                            "VolcanoSidakSS");
          }

          // The maxT and minP plots both read PValues[,"adjp"], the adjusted p of whichever
          // multtest function processRawP ran.
          if(this.teststat.equals("permutation")){
            if(this.maxT){
              swf.printText("Volcano plot of the average M values against the p values corrected for "+
                            "mutliple testing using the maxT method (figure \\ref{VolcanoMaxT}).\n");
              swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=PValues[,\"adjp\"],pch=16,cex=0.3,"+
                                "colramp="+this.user_props.getVolcanoPlotColorstyle()+")\n",
                              "fig=TRUE"),null,"Volcano plot scattering the average M values "+
                              "(x axis) against the p values corrected with the maxT method "+
                              "(y axis, -log10 scale, small p values have big y values). "+
                              this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),
                              "VolcanoMaxT");
            }

            if(this.minP){
              swf.printText("Volcano plot of the average M values against the p values corrected for "+
                            "mutliple testing using the maxT method (figure \\ref{VolcanoMinP}).\n");
              swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=PValues[,\"adjp\"],pch=16,cex=0.3,"+
                                "colramp="+this.user_props.getVolcanoPlotColorstyle()+")\n",
                              "fig=TRUE"),null,"Volcano plot scattering the average M values "+
                              "(x axis) against the p values corrected with the maxT method "+
                              "(y axis, -log10 scale, small p values have big y values). "+
                              this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),
                              "VolcanoMinP");
            }
          }
        }
      }
    }
    // Example: filename "results.txt" with topX "100" gives results-top100.txt, holding rows
    // p.idx[1:min(length(p.idx), 100)]. When there are fewer kept genes than topX, all of them are
    // written in significance order.
    if(this.saveTopX){
      if(this.reduceVerbosity)
        swf.printSweaveTag("Filename <- checkExistantFile(\""+rString(this.filename.replaceAll(".txt",""))+"-top"+rNumber(this.topX)+".txt\")\n","echo=FALSE,results=hide");
      else
        swf.printSweaveTag("Filename <- checkExistantFile(\""+rString(this.filename.replaceAll(".txt",""))+"-top"+rNumber(this.topX)+".txt\")\n");
      swf.printText("The p values toghether with the data on which the test statistic was calculated of the "+rNumber(this.topX)+
                    " genes with the smallest p values is saved to the file : \\textit{\\Sexpr{Filename}}");
      r_call = "write.table(PTable[p.idx[1:min(length(p.idx),"+rNumber(this.topX)+")],],file=Filename,row.names=FALSE,"+
               "quote=FALSE,sep=\"\\t\")";
      if(this.reduceVerbosity)
        swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
      else
        swf.printSweaveTag(r_call);
    }

    // The SAM top list orders rows by decreasing absolute d. This works because PValues and PTable
    // have the same rows, the kept genes in gene order.
    if((this.teststat.equals("sam"))&(this.samSaveTopX)){
      r_call  = "Filename <- checkExistantFile(\""+rString(this.samFilename)+"\")\n";
      r_call += "sam.idx <- order(abs(as.numeric(PValues[,\"d\"])),decreasing=TRUE)\n";
      r_call += "write.table(PTable[sam.idx[1:min(length(sam.idx), "+rNumber(this.samTopX)+
                ")],],file=Filename,row.names=FALSE,quote=FALSE,sep=\"\\t\")\n";
      if(this.reduceVerbosity)
        swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
      else swf.printSweaveTag(r_call);
      swf.printText("The "+rNumber(this.samTopX)+" genes with the largest absolute "+
                    "expression scores have been saved to the file \\textit{\\Sexpr{Filename}}.");
    }
    return;
  }

  /**
   * Writes the whole chapter to file, appending when append is true. After the group list it calls
   * the process methods in the order their R objects need. The prefilter defines Eset.filtered,
   * the raw p step defines Data and PValues, correction defines AdjP.ordered and p.idx, saving
   * defines PTable, and the SAM saving reads PTable.
   */
  public void writeToSweave(File file, boolean append) throws FileNotFoundException{
    // Logs the id and the absolute target path at info level through log4j before anything is
    // written.
    Category.getInstance(this.getClass()).info("[ABITestStatVO]@writeToSweave: called on vo with the id:"+this.id+" writing to file "+file.getAbsoluteFile());
    SweaveFile swf = new SweaveFile(file,append);

    swf.printChapter("Test statistics to determine differentially expressed genes");
    swf.printText("Some of the test statistics (permutation, correction methods for "+
                  "multiple hypothesis testing) used in this analysis are provided by the "+
                  "package \\texttt{multtest} from Bioconductor.");
    swf.printSection("Definition of the groups");
    swf.printText(this.getNrOfGroups()+" groups have been defined in this analysis, the assignment "+
                  "of the assays to the groups is the following:");
    swf.printBeginTag("itemize");
    // All three vectors come from the same walk over classlabels, so index i refers to the same
    // assay in each; samples and assays need an entry for every label.
    Vector notSkippedAssays = this.getNotSkippedAssays();
    Vector notSkippedSamples = this.getNotSkippedSamples();
    Vector notSkippedLabels = this.getNotSkippedLabels();
    for(int i=0; i<notSkippedAssays.size(); i++){
      String item = "Assay: "+Strings.formatLatex((String)notSkippedAssays.get(i))+", sample: "+
                    Strings.formatLatex((String)notSkippedSamples.get(i))+", group: "+notSkippedLabels.get(i);
      // pair[i] uses the same index i as the non-skipped vectors.
      if(this.teststat.equals("limma.paired")){
        item = item+", pair: "+pair[i];
      }
      swf.printItem(item);
    }
    swf.printEndTag("itemize");
    // The single | evaluates both operands; either the pairt test or the paired flag prints the
    // caution.
    if((this.test.equals("pairt"))|(this.paired)){
      swf.printText("Caution! You are using a paired test. Your data (assays) should be ordered in that way "+
                    "that the two pairs are near each other (for example sample1 untreated, sample1 treated, "+
                    "sample2 untreated, sample2 treated).");
    }
    this.printInfo(swf, "Test statistics to detect differentially expressed genes started.");

    this.processPreFilter(swf);
    this.processRawP(swf);
    this.processCorrectP(swf);
    this.processSaveFiles(swf);
    this.processSaveSAM(swf);

    // The workspace is saved before the cleanup chunk removes Eset.filtered, PValues and p.idx, so
    // the saved image still holds them. Removing p.idx also stops the exists check in
    // processCorrectP from finding a value left by an earlier chapter in the same R session.
    this.saveImage(swf);

    // to reduce the amount of memory needed clean up objects, call the garbage collector
    swf.printSweaveTag("rm(Eset.filtered)\nrm(PValues)\n"+
                       "if(exists(\"p.idx\",envir=globalenv())){"+
                         "rm(p.idx)"+
                       "}\n"+
                       "g <- gc()\n","echo=FALSE,results=hide");
    swf.close();
    return;
  }

  /**
   * Counts the labels equal to "skip"; classlabels must be non-null.
   */
  private int countSkipped(){
    int count = 0;
    for(int i=0; i<this.classlabels.length; i++){
      if(classlabels[i].equals("skip")){
        count++;
      }
    }
    return count;
  }

  /**
   * Returns the non-skipped labels after rNumber, so they come back trimmed: {"0"," 1","skip"}
   * gives ["0","1"].
   */
  private Vector getNotSkippedLabels(){
    Vector labels = new Vector();
    for(int i=0; i<this.classlabels.length; i++){
      if(!classlabels[i].equals("skip")){
        labels.add(rNumber(classlabels[i]));
      }
    }
    return labels;
  }

  /**
   * Returns the assays whose label is not skip, in label order; assays needs at least as many
   * entries as classlabels.
   */
  private Vector getNotSkippedAssays(){
    Vector sigs = new Vector();
    for(int i=0; i<this.classlabels.length; i++){
      if(!classlabels[i].equals("skip")){
        sigs.add(this.assays.get(i));
      }
    }
    return sigs;
  }

  /**
   * Collects the assays whose label differs from which: labels {"0","1","skip"} with which "1"
   * give assays 0 and 2.
   */
  private Vector getAssaysOfGroup(String which){
    Vector sigs = new Vector();
    for(int i=0; i<this.classlabels.length; i++){
      if(!classlabels[i].equals(which)){
        sigs.add(this.assays.get(i));
      }
    }
    return sigs;
  }

  /**
   * Collects the samples whose label differs from which, by the same rule as getAssaysOfGroup.
   */
  private Vector getSamplesOfGroup(String which){
    Vector sigs = new Vector();
    for(int i=0; i<this.classlabels.length; i++){
      if(!classlabels[i].equals(which)){
        sigs.add(this.samples.get(i));
      }
    }
    return sigs;
  }

  /**
   * Returns the samples whose label is not skip, in label order, matching getNotSkippedAssays
   * position by position.
   */
  private Vector getNotSkippedSamples(){
    Vector sigs = new Vector();
    for(int i=0; i<this.classlabels.length; i++){
      if(!classlabels[i].equals("skip")){
        sigs.add(this.samples.get(i));
      }
    }
    return sigs;
  }

  /**
   * Returns the names in the fixed order Bonferroni, Holm, Hochberg, SidakSS, SidakSD, BH, BY;
   * adjMaxT and adjMinP are not read here. The names serve both as the proc argument of
   * mt.rawp2adjp and as column names of AdjP.ordered. A new list is built on each call, so
   * changing it does not affect the flags.
   */
  public Vector getCorrectionProc(){
    Vector proc = new Vector();
    if(this.adjBonferroni)    proc.add("Bonferroni");
    if(this.adjHolm)          proc.add("Holm");
    if(this.adjHochberg)      proc.add("Hochberg");
    if(this.adjSidakSS)       proc.add("SidakSS");
    if(this.adjSidakSD)       proc.add("SidakSD");
    if(this.adjBH)            proc.add("BH");
    if(this.adjBY)            proc.add("BY");
    return proc;
  }

  /**
   * XMLEncoder finds properties through these get or is and set names, so renaming one member of a
   * pair changes what serializeObjectAsXML writes.
   */
  public boolean isAdjBH() {return adjBH;}
  public boolean isAdjBonferroni() {return adjBonferroni;}
  public boolean isAdjBY() {return adjBY;}
  public boolean isAdjHochberg() {return adjHochberg;}
  public boolean isAdjHolm() {return adjHolm;}
  public boolean isAdjMinP() {return adjMinP;}
  public boolean isAdjMaxT() {return adjMaxT;}
  public boolean isAdjSidakSD() {return adjSidakSD;}
  public boolean isAdjSidakSS() {return adjSidakSS;}
  public String getAverageMethod() {return averageMethod;}
  public boolean isAverageMAplot() {return averageMAplot;}
  public boolean isAverageM() { return averageM; }
  public Vector getAssays() { return this.assays; }
  public int getB(){return this.b;}
  public String[] getClasslabels() {return classlabels;}
  public void setClasslabels(String[] classlabels) {this.classlabels = classlabels;}
  public void setB(int b) {this.b = b;}
  public void setAverageMethod(String averageMethod) {this.averageMethod = averageMethod;}
  public void setAverageMAplot(boolean averageMAplot) {this.averageMAplot = averageMAplot;}
  public void setAverageM(boolean averageM) {this.averageM = averageM;}
  public void setAssays(Vector assays) {this.assays = assays;}
  public void setAdjSidakSS(boolean adjSidakSS) {this.adjSidakSS = adjSidakSS;}
  public void setAdjSidakSD(boolean adjSidakSD) {this.adjSidakSD = adjSidakSD;}
  public void setAdjMinP(boolean adjMinP) {this.adjMinP = adjMinP;}
  public void setAdjMaxT(boolean adjMaxT) {this.adjMaxT = adjMaxT;}
  public void setAdjHolm(boolean adjHolm) {this.adjHolm = adjHolm;}
  public void setAdjHochberg(boolean adjHochberg) {this.adjHochberg = adjHochberg;}
  public void setAdjBY(boolean adjBY) {this.adjBY = adjBY;}
  public void setAdjBonferroni(boolean adjBonferroni) {this.adjBonferroni = adjBonferroni;}
  public void setAdjBH(boolean adjBH) {this.adjBH = adjBH;}
  public boolean isExact() {return exact;}
  public String getFilename() {return filename;}
  public Vector getFiles() {return files;}
  public String getId() {return id;}
  public boolean isIncludeAnnotation() {return includeAnnotation;}
  public boolean isIncludeData() {return includeData;}
  public boolean isMaxT() {return maxT;}
  public boolean isMinP() {return minP;}
  public boolean isNonpara() {return nonpara;}
  public int getNrOfGroups() {return nrOfGroups;}
  public boolean isPaired() {return paired;}
  public String getPercent() {return percent;}
  public Vector getSamples() {return samples;}
  public boolean isSaveTopX() {return saveTopX;}
  public String getSide() {return side;}
  public void setSide(String side) {this.side = side;}
  public void setSaveTopX(boolean saveTopX) {this.saveTopX = saveTopX;}
  public void setSamples(Vector samples) {this.samples = samples;}
  public void setPercent(String percent) {this.percent = percent;}
  public void setPaired(boolean paired) {this.paired = paired;}
  public void setNrOfGroups(int nrOfGroups){this.nrOfGroups = nrOfGroups;}
  public void setNonpara(boolean nonpara) {this.nonpara = nonpara;}
  public void setMinP(boolean minP) {this.minP = minP;}
  public void setMaxT(boolean maxT) {this.maxT = maxT;}
  public void setIncludeData(boolean includeData) {this.includeData = includeData;}
  public void setIncludeAnnotation(boolean includeAnnotation) {this.includeAnnotation = includeAnnotation;}
  public void setId(String id) {this.id = id;}
  public void setFiles(Vector files){this.files = files;}
  public void setFilename(String filename) {this.filename = filename;}
  public void setExact(boolean exact) {this.exact = exact;}
  public String getTest() {return test;}
  public String getTeststat() {return teststat;}
  public String getTopX() {return topX;}
  public void setTopX(String topX) {this.topX = topX;}
  public void setTeststat(String teststat) {this.teststat = teststat;}
  public void setTest(String test) {this.test = test;}
  public boolean isVolcanoPlot() {return volcanoPlot;}
  public boolean isVolcanoPlotOnlyRawP() {return volcanoPlotOnlyRawP;}
  public void setVolcanoPlotOnlyRawP(boolean volcanoPlotOnlyRawP) {this.volcanoPlotOnlyRawP = volcanoPlotOnlyRawP;}
  public void setVolcanoPlot(boolean volcanoPlot) {this.volcanoPlot = volcanoPlot;}
  public String getSignal() {return signal;}
  public void setSignal(String signal) {this.signal = signal;}
  public String getSamFilename(){return this.samFilename;}
  public String getSamNDelta(){return this.samNDelta;}
  public void setSamFilename(String samFilename){this.samFilename=samFilename;}
  public void setSamNDelta(String samNDelta){this.samNDelta=samNDelta;}
  public boolean isSamPlots(){return this.samPlots;}
  public boolean isSamSaveDelta(){return this.samSaveDelta;}
  public boolean isSamSaveTopX(){return this.samSaveTopX;}
  public String getSamTopX(){return this.samTopX;}
  public void setSamTopX(String samTopX){this.samTopX=samTopX;}
  public void setSamSaveTopX(boolean samSaveTopX){this.samSaveTopX=samSaveTopX;}
  public void setSamSaveDelta(boolean samSaveDelta){this.samSaveDelta=samSaveDelta;}
  public void setSamPlots(boolean samPlots){this.samPlots=samPlots;}

}
