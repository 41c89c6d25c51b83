/*
 * Generates one chapter of a Sweave report for a two-group differential expression analysis. The
 * chapter mixes LaTeX text with R chunks that build the sample groups, optionally prefilter genes
 * by variance, compute raw p values with the chosen test, adjust them for multiple testing, and
 * write p value tables and plots. writeToSweave drives the steps in a fixed order, because each R
 * chunk uses R objects created by earlier chunks: Eset.filtered, Data, Excluded.genes, PValues,
 * AdjP.ordered, p.idx and PTable. The form fills the fields through setters, and prepareAnalysis
 * copies the user preferences in before any plot is written. Free-text values go into R code
 * through rString, which escapes them; numeric values go through rNumber, which validates them.
 */
package at.ixdavan.genome.R.rwebanalysis.web.vos;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.util.Strings;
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
 * <p>Title: ArrayTestStatVO</p>
 * <p>Description: This is a Value Object which contains the data necessary to
 * run the R function to calculte the test statistics.</p>
 */

public class ArrayTestStatVO implements IAnalysisForm, Serializable {

    /**
     * The unique id of the form. It is used to recognize a corresponding form off
     * an other "steps". (So the uniqueness in the user object is guarantied.)
     */
    private String id = "" + System.currentTimeMillis();

    /**
     * The method which will be shown in the user interface.
     */
    private String method = "";

    /**
     * Which signal should be used for the analysis.
     */
    private String signal = " ";

    /**
     * The classlabels which define the two groups of slides.
     */
    private String[] classlabels = null;

    /**
     * The labels of the sample.
     */
    private String[] signals = null;
    
    /**
     * The pair labeling of the samples, which is used for the paired test
     * statistics calculations.
     */
    private String[] pair = null;

    /**
     * Not used at the moment
     */
    private Vector files = new Vector();

    /**
     * The test statistics (R function) which will be used for the analysis.
     */
    private String teststat = "";

    /**
     * The test which will be used for the permutation test.
     */
    private String test = "t";

    /**
     * To specify if the test is nonparamteric or not.
     */
    private boolean nonpara = false;

    /**
     * To specify if the maxT correction should be used.
     */
    private boolean maxT = false;

    /**
     * To specify if the minP correction should be used.
     */
    private boolean minP = false;

    /**
     * The number of random permutations to be tested to process the permutation
     * test.
     */
    private String b = "10000";

    /**
     * The side of the test (upper, lower or abs).
     */
    private String side = "abs";

    /**
     * To specify if it is a paired test or not.
     */
    private boolean paired = false;

    /**
     * To specify whether the exact p-value is computed.
     */
    private boolean exact = false;

    /**
     * The method of the p value adjustment for multiple testing.
     */
    private boolean adjBonferroni = false;

    /**
     * The method of the p value adjustment for multiple testing.
     */
    private boolean adjHolm = false;

    /**
     * The method of the p value adjustment for multiple testing.
     */
    private boolean adjHochberg = false;

    /**
     * The method of the p value adjustment for multiple testing.
     */
    private boolean adjSidakSS = false;

    /**
     * The method of the p value adjustment for multiple testing.
     */
    private boolean adjSidakSD = false;

    /**
     * The method of the p value adjustment for multiple testing.
     */
    private boolean adjBH = true;

    /**
     * The method of the p value adjustment for multiple testing.
     */
    private boolean adjBY = true;

    /**
     * The method of the p value adjustment for multiple testing.
     */
    private boolean adjMaxT = false;

    /**
     * The method of the p value adjustment for multiple testing.
     */
    private boolean adjMinP = false;

    /**
     * The filename of the file to save the results to (p value table).
     */
    private String filename = "";

    /**
     * To specify if the average of the signals in each subgroup should be calculated.
     */
    private boolean averageM = false;

    /**
     * The method which is used to calculate the average of the signals in each
     * subgroup.
     */
    private String averageMethod = "median";

    /**
     * If the annotation of the genes should be included in the p value table.
     */
    private boolean includeAnnotation = false;

    /**
     * To plot the averge M plot.
     */
    private boolean averageMAplot = false;

    /**
     * To specify if the volcano plot should be plotted.
     */
    private boolean volcanoPlot = false;

    /**
     * To specify whether the volcano plot should display only the raw p values.
     */
    private boolean volcanoPlotOnlyRawP = false;

    /**
     * To specify if the data to calculate the test statistics on, should be displayed
     * in the p value table too.
     */
    private boolean includeData = false;

    /**
     * To specify whether the p value table should be for the top X genes.
     */
    private boolean saveTopX = false;

    /**
     * The number of top X genes to be saved to the p value table.
     */
    private String topX = "100";

    /**
     * The percentage of genes that should be used for the analysis. The rest will
     * be filtered out.
     * In case the R expressionSet is used, this is calculated on the variance of
     * the genes over the samples.
     * (Note: this is the percentage of genes that do NOT are filtered out!)
     */
    private String percent = "0";

    /**
     * The UserProperties from the user preferences. They contain among others
     * informations about volcano plot color styles.
     */
    private RWebUserProperties user_props = null;

    /**
     * To specify weather the R workspace should be saved to an .RData file.
     */
    private boolean saveRImage = false;

    /**
     * To specify whether the verbosity of the progress messages should be
     * decreased. If this parameter is set to true, some messages will be hided.
     */
    private boolean reduceVerbosity = false;

    /**
     * The filename of the file to save the SAM top X genes to.
     */
    private String samFilename = "SAM-top100-significant-genes.txt";

    /**
     * To specify if the top X genes should be saved (irrespective of the significance
     * of those genes).
     */
    private boolean samSaveTopX = false;

    /**
     * The number of top X genes to save to the SAM top X file.
     */
    private String samTopX = "100";

    /**
     * The number of delta values to compute.
     */
    private String samNDelta = "10";

    /**
     * To specify whether different SAM plots should be plotted.
     */
    private boolean samPlots = false;

    /**
     * To specify if the significant gene list for each delta should be saved to a file.
     */
    private boolean samSaveDelta = false;


    /**
     * Returns the type of the analysis. In this case "TESTSTATISTICS".
     * @return String the analysis type.
     */
    public String getType(){
        // The same constant prefixes the key built in getKey, so changing it changes every key
        // this form produces.
        return "TESTSTATISTICS";
    }

    /**
     * Returns the unique form key for this form within the user object.
     * @return String the unique key.
     */
    public String getKey(){
        // The id defaults to the creation time in milliseconds, so the key is, for example,
        // "TESTSTATISTICS1712345678901"; setId replaces the id when a stored form is restored.
        return "TESTSTATISTICS" + id;
    }

    /**
     * Sets the pair parameter.
     * @param p The pair vector.
     */
    public void setPair(String [] p){
        // Stores the caller's array itself, one pair label per array; writeToSweave and
        // getLimmaPairedCall read it only when teststat is "limma.paired".
        pair = p;
    }

    /**
     * Returns the pair parameter.
     * @return String[]
     */
    public String[] getPair(){
        // Returns the stored array reference, so callers that change its elements change this
        // form's pairing.
        return pair;
    }

    /**
     * Does the necessary settings in the object if the analysis is started.
     * In this case it simply sets the user properties and some other parameters.
     * @param user_o UserDataObject
     * @param job_id String
     */
    public void prepareAnalysis(UserDataObject user_o, String job_id)
    throws Exception{
        // Keeps the whole properties object because the MA plot and volcano plot chunks read their
        // color styles from it. Those plot branches dereference user_props, so this call must come
        // before writeToSweave whenever averageMAplot or volcanoPlot is set.
        this.user_props = user_o.getUserProperties();
        // Copied into this object because every later printSweaveTag branch checks this flag to
        // pick the "echo=FALSE,results=hide" options.
        this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
        this.saveRImage = user_o.getUserProperties().isSaveRImage();
    }

    /**
     * Saves the R image.
     * @param swf SweaveFile
     */
    private void saveImage(SweaveFile swf){
        // Emits nothing unless the user preferences asked for it; the R variable Filename is
        // reassigned here, so the \Sexpr in the text below shows the workspace file name and not
        // the table names set earlier.
        if(saveRImage){
            String filename = "TestStat.RData";
            String r_call = "Filename <- checkExistantFile(\"" + filename + "\")\n";
            r_call += "save.image(Filename)\n";
            // Runs after all analysis chunks and before the cleanup chunk in writeToSweave, so the
            // saved workspace still holds Data, PValues and PTable.
            swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
            swf.printText("The R workspace with all objects created during the " +
                "analysis described in this chapter is saved to the file: " +
                "\\Sexpr{Filename}. This workspace can be transferred to an " +
                "other computer and reloaded into R using the \\texttt{load} " +
                "R function.");
        }
    }

    /**
     * Copies the chapter with details about the analysis of this object to the specified file.
     * @param file File the file to save the chapter to.
     * @param append boolean whether it should be appended to an existing file or not
     * @throws java.io.FileNotFoundException
     */
    public void writeToSweave(File file, boolean append) throws FileNotFoundException{
        // Logs the absolute target path with the log4j Category API before anything is written.
        Category.getInstance(this.getClass()).info("[RWebAnalysis]: ArrayTestStatVO@writeToSweave: file: " + file.getAbsolutePath());
        // The append flag lets several chapters share one document; the writer is closed only at
        // the end of this method, after every step has printed into it.
        SweaveFile swf = new SweaveFile(file, append);
        
        swf.printChapter("Determining differentially expressed genes using test statistics");
        swf.printText("Statistical tests are used in this chapter to define genes " +
            "that are differentially expressed between two groups in this micro " +
            "array experiment. Statistical tests allow to find genes, that show " +
            "different expression levels between two sample groups and small " +
            "alterations in expression levels within each group.\n" +
            "The statistical tests used in this analysis are mainly provided by " +
            "\\texttt{Bioconductors} \\texttt{multtest} package.");
        swf.printSection("Definition of the sample groups");
        // Only "E" and "M" get an introduction; any other signal value goes straight to the group
        // lists without one.
        if(signal.equals("E")){
            swf.printText("The test statistics are performed on the expression " +
                "values of the single signal channels of the arrays.");
            swf.printText("The group 0 consists of the following signal channels:");
        } else if(signal.equals("M")){
            swf.printText("The test statistics are performed on the M values of " +
                "the different arrays.");
            swf.printText("The group 0 consists of the following arrays:");
        }
        swf.printBeginTag("itemize");
        // Both vectors are filtered by the same skip test over classlabels, so position i in each
        // refers to the same array; that keeps the label and name pairing below correct.
        Vector NSclasslabels = getNotSkippedLabels();
        Vector NSsignals = getNotSkippedSignals();
        for(int i=0; i<NSclasslabels.size(); i++){
            // Labels are compared as strings, so only the exact values "0" and "1" appear in the
            // two lists.
            if(((String)NSclasslabels.get(i)).equals("0")){
                String item = Strings.formatLatex((String)NSsignals.get(i))+
                    ": Group 0";
                // In paired limma mode each listed item also shows its pair label, so the reader
                // can check the pairing used by the design matrix.
                if(teststat.equals("limma.paired")){
                    item += ", pair: "+pair[i];
                }
                swf.printItem(item);
            }
        }
        swf.printEndTag("itemize");
        swf.printText("The group 1");
        swf.printBeginTag("itemize");
        // A second pass over the same vectors lists group 1 after the group 0 list has been
        // closed.
        for(int i=0; i<NSclasslabels.size(); i++){
            if(((String)NSclasslabels.get(i)).equals("1")){
                String item = Strings.formatLatex((String)NSsignals.get(i))+
                    ": Group 1";
                if(teststat.equals("limma.paired")){
                    item += ", pair: "+pair[i];
                }
                swf.printItem(item);
            }
        }
        swf.printEndTag("itemize");
        // Skipped arrays are listed only when there is at least one; with none, no empty itemize
        // block is written.
        if(countSkipped()>0){
            swf.printText("The following arrays / signal channels where not assigned to any one of the groups:");
            swf.printBeginTag("itemize");
            // Walks the full, unfiltered arrays here because the skipped entries are exactly those
            // removed from the not-skipped vectors.
            for(int i=0; i<classlabels.length; i++){
                if(classlabels[i].equals("skip")){
                    swf.printItem(Strings.formatLatex(signals[i])+": skipped");
                }
            }
            swf.printEndTag("itemize");
        }
        // Loads multtest and the helper script and converts Slides.norm into Eset only when no
        // Eset exists yet, so an Eset from an earlier chapter is reused and later chunks can
        // always refer to Eset.
        String r_check = "library(multtest)\n";
        r_check += "source(\"utils.R\")\n";
        r_check += "if(!exists(\"Eset\",envir=globalenv())){\n";
        r_check += "Eset <- toEexprSet(Slides.norm)\n";
        r_check += "}\n";
        swf.printSweaveTag(r_check, "results=hide");

        // The order matters. The prefilter defines Eset.filtered; processRawP uses it to build
        // Data, Excluded.genes and PValues; processCorrectP adds AdjP.ordered and p.idx;
        // processSaveFiles builds PTable from all of these; processSaveSAM needs PTable and
        // sam.out.
        this.printInfo(swf);
        this.processPreFilter(swf);
        this.processRawP(swf);
        this.processCorrectP(swf);
        this.processSaveFiles(swf);
        this.processSaveSAM(swf);
        
        // Placed after all saving steps so the workspace image contains every object the chapter
        // created.
        this.saveImage(swf);

        // Clears the chapter's objects so the next chapter in the same R session starts fresh.
        // Removing p.idx matters most, because processCorrectP computes it only when it does not
        // already exist, so a leftover one would be reused.
        String r_check2 = "rm(Data)\n";
        r_check2 += "rm(PValues)\n";
        r_check2 += "rm(PTable)\n";
        r_check2 += "if(exists(\"p.idx\",envir=globalenv())){rm(p.idx)}\n";
        r_check2 += "rm(Eset.filtered)\n";
        // gc() runs after the removals so the memory they held can be reclaimed; assigning the
        // result to g keeps it out of the report.
        r_check2 += "g <- gc()";
        swf.printSweaveTag(r_check2, "echo=FALSE,results=hide");

        // Closing flushes the chapter to the file; anything printed to swf after this point would
        // be lost.
        swf.close();
    }

    /**
     * Generates the R function call to compute the meanSdPlot.
     * @param object The name of the object to compute the meanSdPlot of.
     * @param subset The call to the firt dimension to create a R subset
     *      (eg: [,Include]).
     * @return String The R call to generate the meanSdPlot.
     */
    private String generateMeanSdPlotCall(String object, String subset){
        // Builds the chunk text without printing it, so the caller can wrap it in a figure
        // environment through printFigure.
        String r_call = "library(\"vsn\")\n";
        r_call += "source(\"utils.R\")\n";
        // Works on the copy TempData so the log2 conversion never changes the caller's object; the
        // copy is removed at the end of the chunk.
        r_call += "TempData <- " + object + "\n";
        r_call += "if(!.is.log(TempData)){TempData=log2(TempData)}\n";
        // subset is pasted directly after TempData, so it must be a complete R index expression
        // such as "[,c(...)]", or an empty string for the whole object.
        r_call += "meanSdPlot(TempData" + subset + ")\n";
        r_call += "rm(TempData)\n";

        return SweaveFile.sweaveTag(r_call, "fig=TRUE");

    }

    /**
     * Prefilters the data using the percentage specified in the GUI.
     * Only makes sence at the moment if the data is given in the Eset format.
     * @param swf SweaveFile
     */
    private void processPreFilter(SweaveFile swf){
        // "0" means no filtering. In every branch Eset.filtered ends up defined, because
        // processRawP always reads from it.
        if(percent.equals("0")){
            swf.printSweaveTag("Eset.filtered <- Eset\n");
        } else if(signal.equals("E")){
            swf.printSection("Prefiltering of the data");
            swf.printText("To alleviate the loss of power from the formidable " +
              "multiplicity of gene--by--gene hypothesis testing that is common " +
              "to microarray experiments, a non--specific prefiltering should " +
              "be carried out. Non--specific means without reference to the " +
              "group the samples are into. The aim of the prefiltering step is " +
              "to remove from consideration that set of genes that are not " +
              "differentially expressed under any comparison.");

            // The current time in milliseconds gives the figure a label unlikely to clash with
            // other figures in the same document; the sorted-variance figure reuses it with "SD"
            // appended so both references resolve.
            String label = System.currentTimeMillis()+"";
            swf.printText("In figure \\ref{"+label+"} the standard deviation (in " +
                    "log2 scale) of each gene across all samples is plotted on " +
                    "the y axis against the mean of each gene across all samples " +
                    "(x-axis). The scatterplot of these values versus each other " +
                    "allows to visually verify whether there is a dependence of " +
                    "the standard deviation (or variance) on the mean. The red " +
                    "dots depict the running median estimator. If there is no " +
                    "variance-mean dependence, then the line formed by the red " +
                    "dots should be approximately horizontal. In such a case a " +
                    "prefiltering that bases solely on the variance can be performed.");

            // The mean vs. standard deviation plot is restricted to the not-skipped arrays, so
            // skipped samples do not affect the judgement shown to the reader.
            swf.printFigure(
                generateMeanSdPlotCall("Eset@exprs","[,"+
                    ArrayUtil.toRVector(getNotSkippedSignals(), "\"")+"]"),
                null,
                "Mean vs standard deviation plot of the data.",
                "Mean vs standard deviation (in log2 scale) plot of the data. " +
                "The red dots depict the running median estimator.",
                label);

            // varianceToPercent turns the cut quantile into the share of genes that are kept; for
            // example, percent "0.3" prints "70%".
            swf.printText("Using the "+Strings.formatLatex(varianceToPercent())+" of the genes with the biggest variance over the samples.");
            swf.printText("These genes have a standard deviation bigger than the one represented by the horizontal red line in figure \\ref{"+label+"SD"+"}.");
            // rNumber validates the cut before it is pasted into R code; a non-numeric percent
            // throws IllegalArgumentException out of writeToSweave.
            swf.printFigure(
                SweaveFile.sweaveTag("plotRankedVariance(Eset@exprs,subset="+ArrayUtil.toRVector(getNotSkippedSignals(), "\"")+",cut="+rNumber(percent)+")", "fig=TRUE"),
                null,
                "Sorted variance.",
                "Sorted standard deviation of all genes across all samples. "+
                Strings.formatLatex(varianceToPercent())+" of the genes have a "+
                "larger variance (standard deviation) than the variance "+
                "represented by the red horizontal line.",
                label+"SD");

            // The R helper filters on the variance of the not-skipped arrays only, and the result
            // replaces Eset as the source of Data.
            String r_call = "Eset.filtered <- filterOnVariance(Eset, "+
                    "variance="+rNumber(percent)+", "+
                    "array.names="+ArrayUtil.toRVector(getNotSkippedSignals(), "\"")+")\n";

            swf.printSweaveTag(r_call);
        } else {
            swf.printSweaveTag("Eset.filtered <- Eset\n");
        }
    }

    /**
     * Returns the already present percentage as "actual string".
     * if the percentage is 0.9 this method returns
     * 10 percent. It returns the percentage of genes which is kept!
     * @return String
     */
    private String varianceToPercent(){
        // Maps only the ten exact strings "0" to "0.9" to the kept share, which is 1 minus the
        // cut; for example, "0.9" gives "10%". Any other spelling, such as "0.25" or "0.30",
        // returns null.
        if(percent.equals("0")){
            return "100%";
        } else if(percent.equals("0.1")){
            return "90%";
        } else if(percent.equals("0.2")){
            return "80%";
        } else if(percent.equals("0.3")){
            return "70%";
        } else if(percent.equals("0.4")){
            return "60%";
        } else if(percent.equals("0.5")){
            return "50%";
        } else if(percent.equals("0.6")){
            return "40%";
        } else if(percent.equals("0.7")){
            return "30%";
        } else if(percent.equals("0.8")){
            return "20%";
        } else if(percent.equals("0.9")){
            return "10%";
        } else{
            return null;
        }
    }

    /**
     * Return an R function call to calculate the limma test statistics for a
     * paired test.
     * @param call The call to add the command to.
     * @return call with the added the command.
     */
    private String getLimmaPairedCall(String call){
        // Adds the code to the caller's text and returns the longer string; it relies on Data,
        // Classlabels and Excluded.genes from the chunk built in processRawP.
        call += "library(limma)\n";
        call += "if(!.is.log(Data)){Data <- log2(Data)}\n";
        // Each pair label is escaped by rStrings and becomes a factor level, so arrays that share
        // a label form one block in the model.
        call += "design.samples <- factor("+ArrayUtil.toRVector(rStrings(pair), "\"")+")\n";
        // Arrays labelled 1 become "sample" and all others "ref"; "ref" sorts first and is
        // therefore the baseline level of the factor.
        call += "design.assignment <- factor(ifelse(Classlabels==1,\"sample\",\"ref\"))\n";
        // pdata exists only to give model.matrix a data frame whose row names are the array
        // columns of Data.
        call += "pdata <- 1:length(Classlabels)\n";
        call += "names(pdata) <- colnames(Data)\n";
        // R names the treatment coefficient after the factor and its non-baseline level, which
        // produces the column "design.assignmentsample" read below.
        call += "design <- model.matrix(~design.samples+design.assignment,data=data.frame(pdata))\n";
        call += "Fit <- lmFit(Data[!Excluded.genes,],design)\n";
        call += "Fit <- eBayes(Fit)\n";
        // Keeping one column named "rawp" gives PValues the same shape that processCorrectP and
        // processSaveFiles expect from every test.
        call += "PValues <- as.matrix(Fit$p.value[,\"design.assignmentsample\"])\n";
        call += "colnames(PValues) <- \"rawp\"";
        return call;
    }

    /**
     * Calculates the Raw p values based on the chosen test statistics.
     * @param swf SweaveFile
     */
    private void processRawP(SweaveFile swf){
        // SAM gets its own section heading because processSAM prints its own description and
        // tables inside this section.
        if(teststat.equals("sam")){
            swf.printSection("Significance Analysis of Microarrays (SAM)");
        } else{
            swf.printSection("Calculating the raw p values");
        }
        swf.printText("Based on the selected test statistics p--values are calculated that " +
            "give information about how significantly a gene is differentially " +
            "expressed between the two groups.\n" +
            "Genes that have not at least one value within each group, that was " +
            "not flagged by the scanning software as a bad spot will be removed " +
            "automatically from the further analysis.");
        // Classlabels holds only the not-skipped labels, each checked by rNumber; for example,
        // labels {"0","skip","1","1"} give Classlabels 0, 1, 1. A label that is not numeric throws
        // IllegalArgumentException.
        String r_call = "Classlabels <- "+ArrayUtil.toRVector(rNumbers(getNotSkippedLabels()), "")+"\n";
        // Cols lists the names of the same not-skipped arrays in the same order, so column j of
        // Data matches Classlabels[j].
        r_call += "Cols <- "+getSignalsRVector()+"\n";
        if(signal.equals("E")){
            // Expression values are log2-transformed only when the helper reports they are not
            // already on log scale, so log data is never logged twice.
            r_call += "Data <- exprs(Eset.filtered)[,Cols]\n";
            r_call += "if(!.is.log(Data)){Data <- log2(Data)}\n";
            // Rows are renumbered 1..n before any genes are excluded.
            r_call += "rownames(Data) <- seq(1:nrow(Data))\n";
            // The weights let the exclusion helper ignore flagged spots when it decides which
            // genes lack usable values in a group.
            r_call += "Excluded.genes <- excludeFromTest(Data,classlabels=Classlabels,weights=getWeights(Eset.filtered)[,Cols])\n";

            swf.printSweaveTag(r_call);
        } else if(signal.equals("M")){
            // M values are requested with flagged spots already removed, so the exclusion call
            // below needs no weights.
            r_call += "Data <- getM(Eset.filtered,remove.flagged=TRUE)[,Cols]\n";
            r_call += "rownames(Data) <- seq(1:nrow(Data))\n";
            r_call += "Excluded.genes <- excludeFromTest(Data,classlabels=Classlabels)\n";
            swf.printSweaveTag(r_call);

            // For M data the prefilter does not drop rows. It ORs low-variance genes into
            // Excluded.genes, so Data keeps every row and all later chunks index it with
            // !Excluded.genes.
            if(!percent.equals("0")){
                swf.printText("To alleviate the loss of power from the formidable " +
                  "multiplicity of gene--by--gene hypothesis testing that is common " +
                  "to microarray experiments, a non--specific prefiltering should " +
                  "be carried out. Non--specific means without reference to the " +
                  "group the samples are into. The aim of the prefiltering step is " +
                  "to remove from consideration that set of genes that are not " +
                  "differentially expressed under any comparison.");

                // The "2" suffix keeps this label apart from the one in processPreFilter, even if
                // both ran within the same millisecond.
                String label = System.currentTimeMillis()+"2";
                swf.printText("In figure \\ref{"+label+"} the standard deviation (in " +
                        "log2 scale) of each gene across all samples is plotted on " +
                        "the y axis against the mean of each gene across all samples " +
                        "(x-axis). The scatterplot of these values versus each other " +
                        "allows to visually verify whether there is a dependence of " +
                        "the standard deviation (or variance) on the mean. The red " +
                        "dots depict the running median estimator. If there is no " +
                        "variance-mean dependence, then the line formed by the red " +
                        "dots should be approximately horizontal. In such a case a " +
                        "prefiltering that bases solely on the variance can be performed.");

                swf.printFigure(
                    generateMeanSdPlotCall("Data",""),
                    null,
                    "Mean vs standard deviation plot of the data.",
                    "Mean vs standard deviation (in log2 scale) plot of the data. " +
                    "The red dots depict the running median estimator.",
                    label);

                swf.printText("Using the "+Strings.formatLatex(varianceToPercent())+" of the genes with the biggest variance over the samples.");
                swf.printText("These genes have a standard deviation bigger than the one represented by the horizontal red line in figure \\ref{"+label+"SD"+"}.");
                // Same cut value as the filter below, so the red line in the plot marks the
                // threshold that is actually applied.
                swf.printFigure(
                  SweaveFile.sweaveTag("plotRankedVariance(Data,cut="+rNumber(percent)+")", "fig=TRUE"),
                  null,
                  "Sorted variance.",
                  "Sorted standard deviation of all genes across all samples. "+
                  Strings.formatLatex(varianceToPercent())+" of the genes have a "+
                  "larger variance (standard deviation) than the variance "+
                  "represented by the red horizontal line.",
                  label+"SD");

                String prefilter = "sds <- apply(Data,MARGIN=1,sd,na.rm=TRUE)\n";
                // For example, with percent "0.3" a gene is kept when its standard deviation is at
                // least the 30% quantile, so about 70% survive. A gene whose standard deviation is
                // NA gets NA here and is set to FALSE on the next line, so it is excluded.
                prefilter += "sel <- sds >= quantile(sds,"+rNumber(percent)+",na.rm=TRUE)\n";
                prefilter += "sel[is.na(sel)] <- FALSE\n";
                prefilter += "Excluded.genes <- Excluded.genes | !sel\n";
                swf.printSweaveTag(prefilter);
            }
        }
        // The data chunk has already been printed, so the buffer is reset before the test code is
        // collected.
        r_call = "";
        // Both \Sexpr values are evaluated when the document is woven, after the chunks above have
        // created Data and Excluded.genes.
        swf.printText("From the \\Sexpr{nrow(Data)} genes in the experiment \\Sexpr{sum(Excluded.genes)} were excluded from the further analysis due to the restriction that at least 2 gene per sample group should not be flagged by the scanning software as a bad spot.\n");
        // Each branch leaves PValues holding a "rawp" column with one row per non-excluded gene,
        // in Data's row order.
        if(teststat.equals("permutation")){
            swf.printText("Using permutation (randomization) test to determine if a gene is (significantly) differentially expressed between the two sample groups.\n");
            {
                // mt.maxT is chosen unless minP is the only flag set. maxT=true uses maxT; both
                // false use maxT; only minP=true uses mt.minP.
                if(maxT || !minP) r_call += "PValues <- mt.maxT";
                else r_call += "PValues <- mt.minP";
                // test and side are escaped into the quoted R strings and B is validated as a
                // number; with the defaults the call reads test="t", B=10000, side="abs".
                r_call += "(Data[!Excluded.genes,], classlabel=Classlabels, test=\"" + rString(test) + "\", B=" + rNumber(b) + ", side=\"" + rString(side) + "\"";
                if(nonpara) r_call += ", nonpara=\"y\"";
                r_call += ")\n";
            }
            //to get the index to relate the permutate p values with the right rows in the data
            r_call += "p.idx <- PValues$index\n";
            // The multtest result is sorted by significance; reordering by index restores Data's
            // row order so rows line up with the annotation and data in PTable, while p.idx keeps
            // the sorted order.
            r_call += "PValues <- PValues[order(PValues$index),]\n";
        } else if(teststat.equals("limma")){
            swf.printText("Using the \\textit{moderated t-statistics} provided by the \\textit{limma} package to calculate the raw p values.");
            r_call += "library(limma)\n";
            r_call += "if(!.is.log(Data)){Data <- log2(Data)}\n";
            // An intercept column plus Classlabels makes the "sample" coefficient the difference
            // of group 1 from group 0.
            r_call += "design <- cbind(rep(1,ncol(Data)),Classlabels)\n";
            r_call += "colnames(design) <- c(\"ref\",\"sample\")\n";
            r_call += "rownames(design) <- colnames(Data)\n";
            r_call += "Fit <- lmFit(Data[!Excluded.genes,],design)\n";
            r_call += "Fit <- eBayes(Fit)\n";
            //sample is the name of the second "group" (with group 1), in the limma
            //test statistics.
            r_call += "PValues <- as.matrix(Fit$p.value[,\"sample\"])\n";
            r_call += "colnames(PValues) <- \"rawp\"";
        } else if(teststat.equals("limma.paired")){
            swf.printText("Using paired \\textit{moderated t-statistics} provided by the \\textit{limma} package to calculate the raw p values.");
            // The helper adds to the still-empty buffer, so only the paired model code ends up in
            // this chunk.
            r_call = getLimmaPairedCall(r_call);
        } else if(teststat.equals("sam")){
            // processSAM prints its own chunks at once, so r_call stays empty and the chunk
            // printed at the end of this method has no code.
            processSAM(swf);
        } else{
            //Classlabels uses 0 for group 0 and 1 for group 1; skipped arrays
            //are already removed from Data.
            if(teststat.equals("t.test")){
                // Inside testfun the groups are selected with Classlabels==0 and Classlabels==1,
                // so labels other than 0 and 1 take part in neither group.
                swf.printText("Using the student's t test to determine if a gene is (significantly) differentially expressed between the two sample groups.\n\n");
                r_call +=  "testfun <- function(x){\n" +
                    "\ttmp <- t.test(x=x[Classlabels==0],y=x[Classlabels==1]";
                // With paired=TRUE R pairs the two group vectors by position.
                if(paired){
                    r_call += ", paired=TRUE";
                }
                r_call += ")\n"+
                    "\tc(tmp$p.value,tmp$statistic)\n"+
                    "}\n";
            }
            if(teststat.equals("wilcoxon")){
                swf.printText("Using the two sample Wilcoxon test (Mann--Whitney) test to determine if a gene is (significantly) differentially expressed between the two sample groups.\n\n");
                r_call +=  "testfun <- function(x){\n" +
                    "\ttmp <- wilcox.test(x=x[Classlabels==0],y=x[Classlabels==1]";
                if(paired){
                    r_call += ", paired=TRUE";
                }
                // exact=TRUE asks wilcox.test for the exact p value instead of the normal
                // approximation.
                if(exact){
                    r_call += ", exact=TRUE";
                }
                r_call += ")\n"+
                    "\tc(tmp$p.value,tmp$statistic)\n"+
                    "}\n";
            }
            // apply returns a 2-by-n matrix, one column per gene holding the p value and the
            // statistic; t() turns it into n rows so the two columns can be named.
            r_call += "PValues <- apply(Data[!Excluded.genes,],MARGIN=1,FUN=testfun)\n";
            r_call += "PValues <- t(PValues)\n";
            r_call += "colnames(PValues) <- c(\"rawp\",\"teststat\")\n";
        }
        // results=hide keeps the test output out of the document while the code itself is still
        // echoed.
        swf.printSweaveTag(r_call, "results=hide");
    }

    /**
     * Corrects the raw p values.
     * @param swf SweaveFile
     */
    private void processCorrectP(SweaveFile swf){
        swf.printSection("Correcting the p values for multiple testing");
        swf.printText("Micro array experiments generate large multiplicity " +
            "problems in which thousands of hypothesis (is gene x differentially " +
            "expressed between the two groups) are tested simultaneously. To " +
            "correct for false positive (type I errors) and false negative (type " +
            "2) errors that occurr in such a setting, different approaches have " +
            "been developed. The simplest one is the \\textit{Bonferroni} " +
            "adjustment method, that multiplies the raw p value with the number " +
            "of hypothesis tested in the setting. Fore more information about the " +
            "methods available please refer to the publication from Sandrine " +
            "Dudoit \\textit{Multiple Hypothesis Testing in Microarray Experiments}.");
        // The list holds only the seven classic procedures in a fixed order; adjMaxT and adjMinP
        // are not consulted, because maxT and minP come from the permutation step.
        Vector corr_proc = getCorrectionProc();
        String r_call = "";
        // With no procedure selected, AdjP.ordered is simply PValues, so its "rawp" column is
        // still found by processSaveFiles and the volcano plot.
        if(corr_proc.size()==0){
            swf.printText("No correction method has been selected! Therefore no correction for multiple hypothesis testing will be performed.");
            r_call += "AdjP.ordered <- PValues\n";
        } else{
            // mt.rawp2adjp returns rows sorted by raw p together with the original positions;
            // ordering by index restores Data's row order.
            r_call += "AdjP <- mt.rawp2adjp(PValues[,\"rawp\"],proc= "+ArrayUtil.toRVector(corr_proc, "\"")+")\n";
            r_call += "AdjP.ordered <- AdjP$adjp[order(AdjP$index),]\n";
            // This replaces any p.idx from the permutation step, so the top-X table is then
            // ordered by raw p value.
            r_call += "p.idx <- AdjP$index\n";
        }
        //after a permutation test p.idx may already exist from the raw p value step
        r_call += "if(!exists(\"p.idx\",envir=globalenv())){p.idx <- order(as.numeric(PValues[,\"rawp\"]))}\n";
        // The code is echoed, so the reader sees which procedures were applied.
        swf.printSweaveTag(r_call);
    }

    /**
     * Saves the data to files, to a whole p value table and/or a top x p value table.
     * @param swf SweaveFile
     */
    private void processSaveFiles(SweaveFile swf){

        // Any ".txt" is stripped and then appended once, so "pvalues" and "pvalues.txt" both give
        // "pvalues.txt"; the escaped name goes into checkExistantFile, whose result is stored in
        // Filename.
        swf.printSweaveTag("Filename <- checkExistantFile(\""+rString(filename.replaceAll(".txt", "")+".txt")+"\")\n");
        swf.printText("A table containing all calculated p values (raw p values and corrected p values) is saved as tabulator delimited text file to the file: \\textit{\\Sexpr{Filename}};");

        // PTable is assembled with cbind, so every part must have one row per non-excluded gene in
        // Data's row order.
        String r_call = "PTable <- cbind(";

        if(includeAnnotation){
            // Annotation rows are filtered with the same Excluded.genes vector so they stay
            // aligned with the p values.
            r_call += "as.matrix(Eset.filtered@genes[!Excluded.genes,]), ";
        }

        if(teststat.equals("permutation")){
            // Only the permutation branch's PValues has an "adjp" column, holding the maxT or minP
            // adjusted values.
            r_call += "as.matrix(data.frame(adjp=PValues[,\"adjp\"])), ";
        }

        if(getCorrectionProc().size()==0){
            // With no correction, AdjP.ordered is PValues, so just the raw p value column is
            // taken.
            r_call += "as.matrix(data.frame(rawp=AdjP.ordered[,\"rawp\"])))\n";
        } else{
            // The raw p column comes first, followed by one column per selected procedure, named
            // as in getCorrectionProc.
            r_call += "as.matrix(AdjP.ordered[,c(\"rawp\"";
            r_call += ","+ArrayUtil.toRVector(getCorrectionProc(), "\"");
            r_call += ")]))\n";
        }
        // With reduced verbosity the chunk still runs, but neither its code nor its output appears
        // in the document.
        if(reduceVerbosity){
            swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
        } else{
            swf.printSweaveTag(r_call);
        }

        if(teststat.equals("sam")){
            // Adds SAM's expression score d next to the p values; the top-X SAM export later sorts
            // PTable rows by this score.
            r_call = "PTable <- cbind(PTable,as.matrix(data.frame(d=PValues[,\"d\"])))\n";
            if(reduceVerbosity){
                swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
            } else{
                swf.printSweaveTag(r_call);
            }
        }

        r_call = "";
        // Group1 and Group0 computed in this branch are reused by the plots below, which therefore
        // skip computing them again.
        if(averageM){
            if(signal.equals("E")){
                swf.printText("Calculating average regulation (M) and average " +
                    "expression (A) values between the two groups. " +
                    "The average M value for each gene is calculated by " +
                    "subtracting the average expression value of the gene in group 0 from the " +
                    "average expression value of the gene in group 1 (so a mean M of 1 " +
                    "means a two fold increase in the expression level of the gene in " +
                    "group 1 compared to the expression level in group 0).\n" +
                    "The average of the expression values is calulated using the "+Strings.formatLatex(averageMethod)+" function.\n\n");
            } else{
                swf.printText("Calculating average M and A values between the two " +
                    "groups. The average M value for each gene is calculated by " +
                    "averaging the regulation values (relative expression levels) of the corresponding gene in group 0 " +
                    "and subtract this value from the averaged regulation values of the " +
                    "gene in group 1. " +
                    "A subtraction in log2 scale corresponds to an division in the natural scale, therefore this averaged M value of each gene " +
                    "is the ratio between the regulation values (relative expression values if a common reference was used) " +
                    "in group 1 to those of the group 0. " +
                    "The averages are calculated using the "+Strings.formatLatex(averageMethod)+" function");
            }
            // The average function is passed by name, so getAverageMethod must return an R
            // function name. For example, medians 8 and 6 give averageM 2 and averageA 7.
            r_call = "Group1 <- apply(Data[!Excluded.genes,Classlabels==1],MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
            r_call += "Group0 <- apply(Data[!Excluded.genes,Classlabels==0],MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
            r_call += "PTable <- cbind(PTable,as.matrix(data.frame(averageM=(Group1 - Group0),averageA=(0.5*(Group0 + Group1)))))\n";
            //for example ratio1vs2 = (C1 / C2) --> log2(ratio1vs2) = log2(C1)-log2(C2)
        }
        // Data columns for the non-excluded genes are appended last, after any averages.
        if(includeData){
            r_call += "PTable <- cbind(PTable,Data[!Excluded.genes,])\n";
        }
        // The averages, the data columns and the write are collected in one chunk, so the file
        // always holds every column added so far.
        r_call += "write.table(PTable,file=Filename,quote=FALSE,row.names=FALSE,sep=\"\\t\")\n";
        if(reduceVerbosity){
            swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
        } else{
            swf.printSweaveTag(r_call);
        }

        r_call = "";

        //plots based on the group averages
        if(averageMAplot | volcanoPlot){
            // When averageM is set, the averages already exist from the table step and are not
            // recomputed.
            if(!averageM){
                swf.printText("Calculating average M (regulation) and A (expression) values between the two " +
                    "groups. The average regulation value for each gene is calculated by " +
                    "subtracting the average expression value of the gene in group 0 from the " +
                    "average expression value of the gene in group 1 (so a mean M of 1 " +
                    "means a two fold greater expression of the gene in group 1 compared " +
                    "to the expression in group 0).\n" +
                    "The average for the expression values is calulated using the "+Strings.formatLatex(averageMethod)+" function.\n\n");
                r_call = "Group1 <- apply(Data[!Excluded.genes,Classlabels==1],MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
                r_call += "Group0 <- apply(Data[!Excluded.genes,Classlabels==0],MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";

                swf.printSweaveTag(r_call);
            }

            //average MA plot
            if(averageMAplot){
                swf.printText("The average MA plot is drawn using M and A " +
                    "values that are calculated from the average expression " +
                    "values of each gene in each sample group. To calculate " +
                    "the average ,the "+Strings.formatLatex(averageMethod)+" function is used.");

                String ma_color = "";
                // The style string "NULL" turns density coloring off. Otherwise the style is
                // pasted unquoted into colramp, so it must be a valid R expression.
                if(!user_props.getMaPlotColorstyle().equals("NULL")){
                    String ma_call = "library(geneplotter)\n";
                    ma_call += "MAColor <- densCols((Group1 - Group0),"+
                                    "(0.5*(Group0 + Group1)),"+
                                    "colramp="+user_props.getMaPlotColorstyle()+")\n";
                    swf.printSweaveTag(ma_call);
                    ma_color = ",col=MAColor";
                }
                // The horizontal lines at M = 1 and M = -1 mark a two-fold difference on the log2
                // scale.
                swf.printFigure(
                    SweaveFile.sweaveTag(
                        "drawMAPlot(M=(Group1 - Group0), A=(0.5*(Group0 + Group1))"+
                        ma_color+",pch=\".\",main=\"average MA plot\")\n"+
                        "abline(h=1)\n" +
                        "abline(h=-1)\n", "fig=TRUE"),
                    null,
                    "MA plot comparing the average expression values per gene from group 1 against those from group 0. "+user_props.getColorCodingDescription(user_props.getMaPlotColorstyle()),
                    "averageMAplot");

            }

            if(volcanoPlot){
                swf.printText("In the volcano plot the p values are scattered " +
                "against the regulation values (average M values). " +
                "The volcano plot in figure \\ref{VolcanoRaw} represents the " +
                "average M value per gene and the according raw p value " +
                "calculated using the selected test statistics. The most " +
                "interesting genes would be those that are have both small " +
                "p values and big average M values.\n");

                // The raw volcano plot is drawn whenever volcanoPlot is set; the adjusted ones
                // below are added only when volcanoPlotOnlyRawP is false.
                swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),"+
                                "p=AdjP.ordered[,\"rawp\"],"+
                                "pch=16,cex=0.3,"+
                                "colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                , "fig=TRUE"),
                         null,
                         "Volcano plot scattering the average M values (x axis)"+
                         " against the raw p values (y axis, -log10 scale, small"+
                         " p values have big y values). "+user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle()),
                         "VolcanoRaw");

                if(!this.volcanoPlotOnlyRawP){
                    // Each block reads the column named after its procedure in AdjP.ordered, which
                    // exists only if that procedure was selected; every block is guarded by the
                    // same flag that getCorrectionProc uses.
                    if(adjBH){
                        swf.printText("Volcano plot of the average M values " +
                            "against the p values corrected for mutliple " +
                            "testing using the method proposed by Benjamini " +
                            "and Hochberg (figure \\ref{VolcanoBH}).\n");

                        swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),"+
                                "p=AdjP.ordered[,\"BH\"],"+
                                "pch=16,cex=0.3,"+
                                "colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                , "fig=TRUE"),
                            null,
                            "Volcano plot scattering the average M values (x axis)"+
                            " against the p values corrected with Benjamini and Hochbergs"+
                            " method (y axis, -log10 scale, small p values have big y values). "+user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle()),
                            "VolcanoBH");
                    }

                    if(adjBonferroni){
                        swf.printText("Volcano plot of the average M values " +
                            "against the p values corrected for mutliple " +
                            "testing using the Bonferroni method (figure \\ref{VolcanoBonferroni}).\n");

                        swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),"+
                                "p=AdjP.ordered[,\"Bonferroni\"],"+
                                "pch=16,cex=0.3,"+
                                "colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                , "fig=TRUE"),
                            null,
                            "Volcano plot scattering the average M values (x axis) " +
                            "against the Bonferroni corrected p values (y axis, " +
                            "-log10 scale, small p values have big y values). "+
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle()),
                            "VolcanoBonferroni");
                    }

                    if(adjBY){
                        swf.printText("Volcano plot of the average M values " +
                            "against the p values corrected for mutliple " +
                            "testing using the method proposed by Benjamini and " +
                            "Yekutieli (figure \\ref{VolcanoBY}).\n");

                        swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),"+
                                "p=AdjP.ordered[,\"BY\"],"+
                                "pch=16,cex=0.3,"+
                                "colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                , "fig=TRUE"),
                            null,
                            "Volcano plot scattering the average M values (x axis) " +
                            "against the p values corrected with Benjamini and " +
                            "Yekutielis method (y axis, -log10 scale, small p values " +
                            "have big y values). "+
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle()),
                            "VolcanoBY");
                    }

                    if(adjHochberg){
                        swf.printText("Volcano plot of the average M values " +
                            "against the p values corrected for mutliple " +
                            "testing using the method proposed by Hochberg " +
                            "(figure \\ref{VolcanoHochberg}).\n");

                        swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),"+
                                "p=AdjP.ordered[,\"Hochberg\"],"+
                                "pch=16,cex=0.3,"+
                                "colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                , "fig=TRUE"),
                            null,
                            "Volcano plot scattering the average M values (x axis) " +
                            "against the p values corrected with Hochbergs method " +
                            "(y axis, -log10 scale, small p values have big y values). "+
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle()),
                            "VolcanoHochberg");
                    }

                    if(adjHolm){
                        swf.printText("Volcano plot of the average M values " +
                            "against the p values corrected for mutliple " +
                            "testing using the method proposed by Holm " +
                            "(figure \\ref{VolcanoHolm}).\n");

                        swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),"+
                                "p=AdjP.ordered[,\"Holm\"],"+
                                "pch=16,cex=0.3,"+
                                "colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                , "fig=TRUE"),
                            null,
                            "Volcano plot scattering the average M values (x axis) " +
                            "against the p values corrected with Holms method " +
                            "(y axis, -log10 scale, small p values have big y values). "+
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle()),
                            "VolcanoHolm");
                    }

                    if(adjSidakSD){
                        swf.printText("Volcano plot of the average M values " +
                            "against the p values corrected for mutliple " +
                            "testing using the Sidak step down method " +
                            "(figure \\ref{VolcanoSD}).\n");

                        swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),"+
                                "p=AdjP.ordered[,\"SidakSD\"],"+
                                "pch=16,cex=0.3,"+
                                "colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                , "fig=TRUE"),
                            null,
                            "Volcano plot scattering the average M values (x axis) " +
                            "against the p values corrected with the Sidak step down " +
                            "method (y axis, -log10 scale, small p values have big y values). "+
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle()),
                            "VolcanoSD");
                    }

                    if(adjSidakSS){
                        swf.printText("Volcano plot of the average M values " +
                            "against the p values corrected for mutliple " +
                            "testing using the Sidak single step method " +
                            "(figure \\ref{VolcanoSidakSS}).\n");

                        swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),"+
                                "p=AdjP.ordered[,\"SidakSS\"],"+
                                "pch=16,cex=0.3,"+
                                "colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                , "fig=TRUE"),
                            null,
                            "Volcano plot scattering the average M values (x axis) " +
                            "against the p values corrected with the single step " +
                            "method from Sidak (y axis, -log10 scale, small p " +
                            "values have big y values). "+
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle()),
                            "VolcanoSidakSS");
                    }

                    // These plots read the "adjp" column made in the permutation step, so they are
                    // offered only for that test.
                    if(teststat.equals("permutation")){
                        if(this.maxT){
                            swf.printText("Volcano plot of the average M values " +
                                "against the p values corrected for mutliple " +
                                "testing using the maxT method (figure \\ref{VolcanoMaxT}).\n");
                            swf.printFigure(
                                SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),"+
                                        "p=PValues[,\"adjp\"],"+
                                        "pch=16,cex=0.3,"+
                                        "colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                        , "fig=TRUE"),
                                null,
                                "Volcano plot scattering the average M values (x axis) " +
                                "against the p values corrected with the maxT method " +
                                "(y axis, -log10 scale, small p values have big y " +
                                "values). "+
                                user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle()),
                                "VolcanoMaxT");
                        }

                        // Mirrors the choice made in processRawP: minP was used only when maxT was
                        // not set. When neither flag is set, mt.maxT ran but no adjusted
                        // permutation plot is drawn.
                        if(this.minP && !this.maxT){
                            swf.printText("Volcano plot of the average M values " +
                                "against the p values corrected for mutliple " +
                                "testing using the minP method " +
                                "(figure \\ref{VolcanoMinP}).\n");
                            swf.printFigure(
                                SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),"+
                                        "p=PValues[,\"adjp\"],"+
                                        "pch=16,cex=0.3,"+
                                        "colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                        , "fig=TRUE"),
                                null,
                                "Volcano plot scattering the average M values (x axis) "+
                                "against the p values corrected with the minP method "+
                                "(y axis, -log10 scale, small p values have big y values). "+
                                user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle()),
                                "VolcanoMinP");
                        }
                    }
                }
            }
        }

        //save the top X genes
        if(saveTopX){
            // For example, filename "res.txt" and topX "50" give "res-top50.txt"; a non-numeric
            // topX throws IllegalArgumentException here.
            if(reduceVerbosity){
                swf.printSweaveTag("Filename <- checkExistantFile(\""+rString(filename.replaceAll(".txt", "")+"-top"+rNumber(topX)+".txt")+"\")\n", "echo=FALSE,results=hide");
            } else{
                swf.printSweaveTag("Filename <- checkExistantFile(\""+rString(filename.replaceAll(".txt", "")+"-top"+rNumber(topX)+".txt")+"\")\n");
            }

            swf.printText("The p values toghether with the data on which the test statistic was calculated of the "+rNumber(topX)+" genes with the smallest p values is saved to the file : \\textit{\\Sexpr{Filename}}");
            //PTable and p.idx are calculated before.
            r_call = "write.table(PTable[p.idx[1:min(length(p.idx),"+rNumber(topX)+")],]," +
                "file=Filename," +
                "row.names=FALSE,quote=FALSE," +
                "sep=\"\\t\")";

            // p.idx lists rows by increasing raw p value, and min(length(p.idx), topX) caps the
            // count, so with 30 tested genes and topX 100 all 30 rows are written.
            if(reduceVerbosity){
                swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
            } else{
                swf.printSweaveTag(r_call);
            }

        }

        //Saving the SAM top X genes ordered by the absolute expression score.
        if(teststat.equals("sam") & samSaveTopX){
            // The SAM file name is taken as given, with no ".txt" handling, and only escaped.
            r_call = "Filename <- checkExistantFile(\""+rString(samFilename)+"\")\n";
            // Genes are ranked by the absolute value of d in decreasing order, so strongly up- and
            // down-regulated genes come first alike.
            r_call += "sam.idx <- order(abs(as.numeric(PValues[,\"d\"])),decreasing=TRUE)\n";
            r_call += "write.table(PTable[sam.idx[1:min(length(sam.idx), "+rNumber(samTopX)+")],]," +
                "file=Filename," +
                "row.names=FALSE,quote=FALSE," +
                "sep=\"\\t\")\n";
            if(reduceVerbosity){
                swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
            } else{
                swf.printSweaveTag(r_call);
            }

            swf.printText("The "+rNumber(samTopX)+" genes with the largest absolute expression scores have been saved to the file \\textit{\\Sexpr{Filename}}.");

        }
    }

    /**
     * Computes the SAM analysis.
     * @param swf
     */
    private void processSAM(SweaveFile swf){

        // This text is printed inside the section that processRawP opened for SAM.
        swf.printText("Using SAM (Significance Analysis of Microarrays) proposed by Tusher et al (Tusher et al. \\textit{Significance Analysis of Microarrays Applied to the Ionizing Radiation Response}, Proc Natl Acad Sci, 2001) to detect differentially expressed genes. NOTE: Since there is a patent pending for the SAM, the usage of this method is only free for non-commercial users. Non-academic users MUST have a valid license for the full version of the SAM software programmed at Stanford University!");
        swf.printText("The table (\\textit{PValues.txt}) which will be saved " +
            "below contains (additionally to all other information) " +
            "one column with the raw p values calculated by SAM (column name \\textit{rawp}) and one column " +
            "containing the \\textit{expression scores} calculated by SAM " +
            "(column \\textit{d}). This expression scores give information about the "+
            "\\textit{significance} of the genes. The table \\ref{SAM:OUT} represents " +
            "the result of the SAM analysis. " +
            "Depending on the value in the column \\textit{Delta} a different " +
            "number of significant genes can be detected (with a specific false " +
            "discovery rate (FDR)). The column \\textit{False} contains the " +
            "number of false positive genes, and the column \\textit{Called} " +
            "the number of genes that were found significant with the specific delta.");
        // These two notes announce files that processSaveSAM and processSaveFiles write later.
        if(isSamSaveDelta()){
            swf.printText("For each delta a table containing the significant genes is created (given that significant genes can be found with the specific threshold delta).");
        }
        if(samSaveTopX){
            swf.printText("The "+rNumber(samTopX)+" genes with the largest absolute expression scores will also be saved to a tab delimited txt file.");
        }

        String call = "";
        call += "library(siggenes)\n";
        call += "library(xtable)\n";
        // Data is brought to log2 here as well, because the E and M branches do not both guarantee
        // log scale.
        call += "if(!.is.log(Data)){Data <- log2(Data)}\n";
        // The fixed rand value makes the permutation results repeat between runs; n.delta must
        // pass rNumber or an IllegalArgumentException is thrown.
        call += "sam.out <- sam(Data[!Excluded.genes,],rand=123,cl=Classlabels,B=0,n.delta="+rNumber(samNDelta)+")\n";
        // Storing the SAM p values as "rawp" lets processCorrectP and processSaveFiles handle SAM
        // like the other tests, while d adds the score column.
        call += "PValues <- as.matrix(cbind(rawp=sam.out@p.value,d=sam.out@d))\n";
        swf.printSweaveTag(call, "results=hide");

        // The table is built in a hidden chunk and printed in a second chunk with results=tex, so
        // only the LaTeX table appears; its label is SAM:OUT, which the texts refer to.
        call = "XTab <- xtable(print(sam.out),"+
            "caption=\"SAM analysis. Depending on the values in the column Delta " +
            "a different number of differentially expressed genes can be detected " +
            "(with a specific false discovery rate (FDR), thus percentage of false " +
            "positives). " +
            "For each delta a tale of the differentially expressed genes will be " +
            "computed.\",label=\"SAM:OUT\")\n";
        swf.printSweaveTag(call, "echo=false,results=hide");
        call = "print(XTab)\n";
        swf.printSweaveTag(call, "echo=false,results=tex");

        // The figure gets no label, so no text refers to it.
        if(isSamPlots()){
            swf.printFigure(
                SweaveFile.sweaveTag("plot(sam.out)", "fig=TRUE"),
                null,
                "Delta versus FDR (false discovery rate) and " +
                "versus the number of significant genes",
                null
                );
        }


    }

    /**
     * Saves the SAM tables with the significant genes of given deltas to files.
     * @param swf SweaveFile
     */
    private void processSaveSAM(SweaveFile swf){
        // Needs sam.out from processSAM and PTable from processSaveFiles, which is why
        // writeToSweave calls this step after both.
        if(teststat.equals("sam") & samSaveDelta){
            swf.printText("Saving the significant genes that where found using " +
                "SAM. For each delta listed in table \\ref{SAM:OUT} the list of " +
                "significant genes is saved to a file (beginning with " +
                "\\textit{SAM-significant-genes}, for the exact file name please " +
                "see below in the code chunk). Depending on the users choices " +
                "this tables also contain the gene annotations and the data.");
            // The fixed prefix "SAM-significant-genes" is the one named in the text above.
            String r_call = "saveSAMResults(sam.out,PTable,filename=\"SAM-significant-genes\")\n";
            if(reduceVerbosity){
                swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
            } else{
                swf.printSweaveTag(r_call);
            }
        }
    }

    /**
     * Prints the Info about which test statistics was used.
     * @param swf SweaveFile
     */
    public void printInfo(SweaveFile swf){
        // Appends a dated line to the .INFO file in R's working directory; teststat is escaped
        // because it is placed inside a quoted R string.
        swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": Determining differentially expressed genes using "+rString(teststat)+".\"),append=TRUE)\n", "echo=FALSE,results=hide");
    }

    /**
     * Returns the number of arrays that were marked to "skip" in the GUI.
     * @return int The number of arrays that were skipped.
     */
    private int countSkipped(){
        // classlabels must be set before this runs; a null array throws NullPointerException, as
        // do null entries.
        int count = 0;
        for(int i=0; i<classlabels.length; i++){
            if(classlabels[i].equals("skip")){
                count++;
            }
        }
        return count;
    }

    /**
     * Same as getClasslabels but without the "ignored" labels/arrays.
     * @return Vector
     */
    private Vector getNotSkippedLabels(){
        // Returns a new Vector in the original array order, so positions match
        // getNotSkippedSignals.
        Vector labels = new Vector();
        for(int i=0; i<classlabels.length; i++){
            if(!classlabels[i].equals("skip")){
                labels.add(classlabels[i]);
            }
        }
        return labels;
    }

    /**
     * Same as getSignals but without the "ignored" signals/arrays.
     * @return Vector
     */
    private Vector getNotSkippedSignals(){
        // Indexes signals by classlabels positions, so signals must be at least as long as
        // classlabels. For example, labels {"0","skip","1"} with signals {"a","b","c"} give
        // ["a","c"].
        Vector sigs = new Vector();
        for(int i=0; i<classlabels.length; i++){
            if(!classlabels[i].equals("skip")){
                sigs.add(signals[i]);
            }
        }
        return sigs;
    }

    /**
     * Returns a vector with the selected correction methods.
     * @return Vector
     */
    public Vector getCorrectionProc(){
        // With the default flags, where only BH and BY are true, the result is ["BH","BY"]; the
        // fixed order sets the column order of AdjP and PTable.
        Vector proc = new Vector();
        if(adjBonferroni){
            proc.add("Bonferroni");
        }
        if(adjHolm){
            proc.add("Holm");
        }
        if(adjHochberg){
            proc.add("Hochberg");
        }
        if(adjSidakSS){
            proc.add("SidakSS");
        }
        if(adjSidakSD){
            proc.add("SidakSD");
        }
        if(adjBH){
            proc.add("BH");
        }
        if(adjBY){
            proc.add("BY");
        }

        return proc;
    }

    /**
     * Returns the signals of the not skipped arrays as an R vector.
     * @return String
     */
    private String getSignalsRVector(){
        // Both branches take the same names; any other signal value leaves the vector empty, so
        // Cols is built from no names.
        Vector sigs = new Vector();
        if(signal.equals("E")){
            sigs = getNotSkippedSignals();
        } else if(signal.equals("M")){
            sigs = getNotSkippedSignals();
        }
        // The names are quoted with double quotes for use as R column selectors.
        String r_vector = ArrayUtil.toRVector(sigs,"\"");
        return r_vector;
    }

    /**
     * Escapes a value for use inside a double quoted R string literal.
     * @param value String
     * @return String
     */
    private static String rString(String value){
        // null becomes an empty string, so a missing value ends up as "" in the R code.
        if(value == null){
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<value.length(); i++){
            char c = value.charAt(i);
            // Backslash and quote are prefixed with a backslash, and line breaks become escape
            // sequences. For example, a"b becomes a\"b, so the value can never end the R string
            // literal early.
            if(c == '\\' || c == '"'){
                sb.append('\\').append(c);
            } else if(c == '\n'){
                sb.append("\\n");
            } else if(c == '\r'){
                sb.append("\\r");
            } else{
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Escapes each value for use inside a double quoted R string literal.
     * @param values String[]
     * @return Vector
     */
    private static Vector rStrings(String[] values){
        // Escapes element by element in array order; a null array throws NullPointerException.
        Vector escaped = new Vector();
        for(int i=0; i<values.length; i++){
            escaped.add(rString(values[i]));
        }
        return escaped;
    }

    /**
     * Returns the values if each is a numeric literal usable in R.
     * @param values Vector
     * @return Vector
     */
    private static Vector rNumbers(Vector values){
        // Each element must be a String, or the cast throws ClassCastException; the first
        // non-numeric value aborts the whole list with IllegalArgumentException.
        Vector checked = new Vector();
        for(int i=0; i<values.size(); i++){
            checked.add(rNumber((String)values.get(i)));
        }
        return checked;
    }

    /**
     * Returns the value if it is a numeric literal usable in R.
     * @param value String
     * @return String
     */
    private static String rNumber(String value){
        // Accepts forms such as "10000", "0.3", ".5", "-2" and "1e3" after trimming; rejects "",
        // "abc" and "1,000". For example, " 0.3 " is returned as "0.3".
        if(value == null || !value.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")){
            throw new IllegalArgumentException("Not a numeric value: " + value);
        }
        return value.trim();
    }

    /**
     * Saves this object to the specified file.
     * @param file File the file to save this object to.
     * @throws java.io.FileNotFoundException
     */
    public void serializeObjectAsXML(File file) throws FileNotFoundException{
        // XMLEncoder writes public properties that have both a getter and a setter and differ from
        // a new instance; user_props, reduceVerbosity and saveRImage have no such pair and are not
        // written.
        XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
        out.writeObject(this);
        // close also flushes the buffered stream and closes the file.
        out.flush();
        out.close();
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isAdjBH() {
        return adjBH;
    }

    public boolean isAdjBonferroni() {
        return adjBonferroni;
    }

    public boolean isAdjBY() {
        return adjBY;
    }

    public boolean isAdjHochberg() {
        return adjHochberg;
    }

    public boolean isAdjHolm() {
        return adjHolm;
    }

    public boolean isAdjMaxT() {
        return adjMaxT;
    }

    public boolean isAdjMinP() {
        return adjMinP;
    }

    public boolean isAdjSidakSD() {
        return adjSidakSD;
    }

    public boolean isAdjSidakSS() {
        return adjSidakSS;
    }

    public boolean isAverageM() {
        return averageM;
    }

    public boolean isAverageMAplot() {
        return averageMAplot;
    }

    /**
     * The public property keeps the name the form chose, while the R code always gets the name
     * returned here.
     */
    public String getAverageMethod() {
        //use the modified tukey.biweight function
        if(this.averageMethod.equals("tukey.biweight")){
            return "tukey.biweight.mod";
        }
        return averageMethod;
    }

    /**
     * b is kept as text and is checked only when the permutation call is generated.
     */
    public String getB() {
        return b;
    }

    /**
     * Each entry is expected to be "0", "1" or "skip"; the R code uses the order of the entries to
     * build Classlabels.
     */
    public String[] getClasslabels() {
        return classlabels;
    }

    public boolean isExact() {
        return exact;
    }

    public String getFilename() {
        return filename;
    }

    public Vector getFiles() {
        return files;
    }

    public boolean isIncludeAnnotation() {
        return includeAnnotation;
    }

    public boolean isMaxT() {
        return maxT;
    }

    public boolean isMinP() {
        return minP;
    }

    public boolean isNonpara() {
        return nonpara;
    }

    public boolean isPaired() {
        return paired;
    }

    public boolean isSaveTopX() {
        return saveTopX;
    }

    public String getSide() {
        return side;
    }

    public String getSignal() {
        return signal;
    }

    public String[] getSignals() {
        return signals;
    }

    public String getTest() {
        return test;
    }

    /**
     * The values acted on are "permutation", "limma", "limma.paired", "sam", "t.test" and
     * "wilcoxon".
     */
    public String getTeststat() {
        return teststat;
    }

    public String getTopX() {
        return topX;
    }

    public boolean isVolcanoPlot() {
        return volcanoPlot;
    }

    public boolean isVolcanoPlotOnlyRawP() {
        return volcanoPlotOnlyRawP;
    }

    public void setVolcanoPlotOnlyRawP(boolean volcanoPlotOnlyRawP) {
        this.volcanoPlotOnlyRawP = volcanoPlotOnlyRawP;
    }

    public void setVolcanoPlot(boolean volcanoPlot) {
        this.volcanoPlot = volcanoPlot;
    }

    /**
     * Pasted into a file name and an R index only after rNumber has checked it.
     */
    public void setTopX(String topX) {
        this.topX = topX;
    }

    public void setTeststat(String teststat) {
        this.teststat = teststat;
    }

    public void setSignals(String[] signals) {
        this.signals = signals;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public void setSide(String side) {
        this.side = side;
    }

    /**
     * writeToSweave acts on "E", for expression values, and "M", for M values.
     */
    public void setSignal(String signal) {
        this.signal = signal;
    }

    public void setSaveTopX(boolean saveTopX) {
        this.saveTopX = saveTopX;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public void setNonpara(boolean nonpara) {
        this.nonpara = nonpara;
    }

    public void setMinP(boolean minP) {
        this.minP = minP;
    }

    public void setMaxT(boolean maxT) {
        this.maxT = maxT;
    }

    public void setIncludeAnnotation(boolean includeAnnotation) {
        this.includeAnnotation = includeAnnotation;
    }

    public void setFiles(Vector files) {
        this.files = files;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setExact(boolean exact) {
        this.exact = exact;
    }

    /**
     * Stored without a copy; countSkipped and both not-skipped helpers read it on every call.
     */
    public void setClasslabels(String[] classlabels) {
        this.classlabels = classlabels;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setAverageMethod(String averageMethod) {
        this.averageMethod = averageMethod;
    }

    public void setAverageMAplot(boolean averageMAplot) {
        this.averageMAplot = averageMAplot;
    }

    public void setAverageM(boolean averageM) {
        this.averageM = averageM;
    }

    public void setAdjSidakSS(boolean adjSidakSS) {
        this.adjSidakSS = adjSidakSS;
    }

    public void setAdjSidakSD(boolean adjSidakSD) {
        this.adjSidakSD = adjSidakSD;
    }

    public void setAdjMinP(boolean adjMinP) {
        this.adjMinP = adjMinP;
    }

    public void setAdjMaxT(boolean adjMaxT) {
        this.adjMaxT = adjMaxT;
    }

    public void setAdjHolm(boolean adjHolm) {
        this.adjHolm = adjHolm;
    }

    public void setAdjHochberg(boolean adjHochberg) {
        this.adjHochberg = adjHochberg;
    }

    public void setAdjBY(boolean adjBY) {
        this.adjBY = adjBY;
    }

    public void setAdjBonferroni(boolean adjBonferroni) {
        this.adjBonferroni = adjBonferroni;
    }

    public void setAdjBH(boolean adjBH) {
        this.adjBH = adjBH;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIncludeData() {
        return includeData;
    }

    public void setIncludeData(boolean includeData) {
        this.includeData = includeData;
    }

    public String getPercent() {
        return percent;
    }

    /**
     * Must be "0" or a number; only the ten values "0" to "0.9" produce a kept share in the report
     * text.
     */
    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getSamFilename() {
        return samFilename;
    }

    public String getSamNDelta() {
        return samNDelta;
    }

    public boolean isSamPlots() {
        return samPlots;
    }

    public boolean isSamSaveDelta() {
        return samSaveDelta;
    }

    public boolean isSamSaveTopX() {
        return samSaveTopX;
    }

    public String getSamTopX() {
        return samTopX;
    }

    public void setSamFilename(String samFilename) {
        this.samFilename = samFilename;
    }

    /**
     * Validated by rNumber only when the SAM chunk is generated.
     */
    public void setSamNDelta(String samNDelta) {
        this.samNDelta = samNDelta;
    }

    public void setSamPlots(boolean samPlots) {
        this.samPlots = samPlots;
    }

    public void setSamSaveDelta(boolean samSaveDelta) {
        this.samSaveDelta = samSaveDelta;
    }

    public void setSamSaveTopX(boolean samSaveTopX) {
        this.samSaveTopX = samSaveTopX;
    }

    /**
     * Used both in the SAM top-X write and in its text, each through rNumber.
     */
    public void setSamTopX(String samTopX) {
        this.samTopX = samTopX;
    }

}
