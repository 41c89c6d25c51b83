/*
 * Holds the settings of one microarray differential-expression analysis and turns them into a
 * Sweave chapter whose R chunks compute raw p values, multiple-testing corrections, result tables
 * and plots. prepareAnalysis copies utils.R into the job directory and stores the user properties
 * that the MA and volcano plot code dereferences, so it has to run before writeToSweave whenever
 * those plots are on. writeToSweave calls the process steps in a fixed order, and each step's R
 * code relies on objects that earlier chunks created in the shared R session: Eset.filtered, Data,
 * Classlabels, Excluded.genes, PValues, AdjP.ordered, p.idx and PTable. User-supplied numbers pass
 * through rNumber and strings through rString before they are pasted into R source. The object is
 * also a bean, written to XML by serializeObjectAsXML and to Java serialization through the
 * default hooks.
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
 * The getter and setter pairs follow JavaBean naming, which XMLEncoder in serializeObjectAsXML
 * relies on to find the properties it writes; Serializable together with the private writeObject
 * and readObject hooks covers binary serialization of the same fields.
 */
public class NormalizedDataTestStatVO implements IAnalysisForm, Serializable
{

    // id is the timestamp. this is also how the Sweave Object can be referenced
    private String id = ""+System.currentTimeMillis();

    // define groups
    private String[] classlabels = null;

    // paired
    private String[] pair = null;

    // number of the files in the upload directory associated with this analysis
    private Vector files = null;

    // the samples defined in this analysis
    private Vector samples = null;

    // test statistics
    // can be permutation, limma, limma.paired, sam, t.test, wilcoxon
    private String teststat = "";

    // test passed to the permutation functions, e.g. t or pairt for paired t test statistic
    private String test = "t";

    // non parametric permutation test
    // y = true, false = n
    private boolean nonpara = false;

    // multiple testing, maxT
    private boolean maxT = false;

    // multiple testing, minP
    private boolean minP = false;

    /**
     * Number of permutations, written unchanged as the B argument of mt.maxT or mt.minP in
     * processRawP; being a Java int it needs no rNumber check before it enters R code.
     */
    private int b = 10000;

    // side, upper, abs or lower
    private String side = "abs";

    // paired test
    private boolean paired = false;

    // should the test be computed
    // exact = true or computed asymptotically exact = false for wilcoxon test
    private boolean exact = false;

    // adjust with bonferroni
    private boolean adjBonferroni = false;

    // adjust with Holm
    private boolean adjHolm = false;

    // adjust with hochberg
    private boolean adjHochberg = false;

    // adjust with Sidak Single step
    private boolean adjSidakSS = false;

    // adjust with Sidak Step down
    private boolean adjSidakSD = false;

    // adjust with benjamini Hochberg
    private boolean adjBH = true;

    // adjust with benjamini Yekutieli
    private boolean adjBY = true;

    // adjust with MaxT
    private boolean adjMaxT = false;

    // MinP adjustment
    private boolean adjMinP = false;


    // number of groups
    private int nrOfGroups = 0;

    // filename to save the file
    private String filename = "";


    // R function used to calculate the group averages
    private String averageMethod = "median";

    // average M included in output file
    private boolean averageM = false;

    // include annotation
    private boolean includeAnnotation = false;


    // save top X
    private String topX = "100";

    // save top x?
    private boolean saveTopX = false;


    // include data
    private boolean includeData = false;


    // average ma-plot
    private boolean averageMAplot = false;

    // volcanoplot
    private boolean volcanoPlot = false;

    // volcanoPlot only raw p values
    private boolean volcanoPlotOnlyRawP = false;


    // variance cut used for the prefiltering, 0 means no cut, 0.1 means
    // that 90% of the genes with the biggest variance are kept
    private String percent = "0";

    // this is the signal
    private String signal = "SIGNAL";

    private String tab = "";

    /**
     * Filled by prepareAnalysis or setUser_props; processSaveFiles calls its colour-style methods
     * for the MA and volcano plots, so it must be non-null whenever averageMAplot or volcanoPlot
     * is set.
     */
    private RWebUserProperties user_props = null;

    /**
     * Overwritten from the user properties in prepareAnalysis; when true, saveImage adds a chunk
     * that saves the whole R workspace near the end of the chapter.
     */
    private boolean saveRImage = false;

    /**
     * Also taken from the user properties in prepareAnalysis; when true, the file-saving chunks
     * get echo=FALSE,results=hide, so their R code and printed output stay out of the report while
     * the code still runs.
     */
    private boolean reduceVerbosity = false;

    /**
     * File name for the SAM top-X table, escaped with rString and passed as is; unlike filename it
     * gets no .txt stripping or appending.
     */
    private String samFilename = "SAM-top100-significant-genes.txt";

    // Whether to save sam topX results.
    private boolean samSaveTopX = false;

    // number of top genes saved from the sam results
    private String samTopX = "100";

    // number of deltas to compute for sam.
    private String samNDelta = "10";

    // includes plots in sam analysis
    private boolean samPlots = false;

    // saves deltas for sam analysis
    private boolean samSaveDelta = false;

    /**
     * Sets a String[] pair vector which defines the matched samples.
     * each sample that belongs to the same pair should be labeled the same.
     *
     * @param p a String vector defining pairs.
     */
    public void setPair(String[]p)
    {
        // The array is stored as given; writeToSweave reads it by position among the non-skipped
        // samples and getLimmaPairedCall reads every entry, so it has to line up with those
        // samples.
        pair = p;
    }

    /**
     * returns a String[] vector defining the pair assignment of each sample
     *
     * @return a String[] vector defining the pair assignmet for each sample
     */
    public String[] getPair()
    {
        return pair;
    }

    // System.currentTimeMillis is used.
    public String getKey()
    {
        // The key is the fixed tag that getType also returns followed by id, so keys differ only
        // as far as ids do; two objects constructed in the same millisecond get the same key
        // unless setId is called.
        return "TESTSTATISTICS"+id;
    }

    /**
     * serializes the analyse to an xml file.
     *
     * @param file the file to which this analyse is saved
     *
     * @throws FileNotFoundException thrown if the file cannot be found or created.
     */
    public void serializeObjectAsXML(File file)
        throws FileNotFoundException
    {
        // XMLEncoder writes this object as a tree of bean properties found through the getter and
        // setter pairs; the declared FileNotFoundException comes from the FileOutputStream
        // constructor, and flush followed by close pushes the buffered XML out to the file.
        XMLEncoder out = new XMLEncoder(
                new BufferedOutputStream( new FileOutputStream(file) ) );
            out.writeObject(this);
            out.flush();
		    out.close();
    }

    public void prepareAnalysis(UserDataObject user_o,String jobid)
        throws Exception{

        // The job directory is the user directory, then the analysis directory name, then the job
        // id; utils.R is copied there because the R chunks of this chapter source it by the bare
        // relative name utils.R.
        String analysis_path = user_o.getUserDirectory()+
             CARMAwebConstants.ANALYSIS_DIRECTORY_NAME+"/"+jobid;

             String upload_path = user_o.getUserDirectory()+
             CARMAwebConstants.UPLOAD_DIRECTORY_NAME+"/";

        // copies the utilities file to the analysis directory

        Files.copyFile(new File(CARMAwebConstants.PATH_TO_WEBAPP+
            "/WEB-INF/classes/utils.R"),
                new File(analysis_path,"utils.R"), false);

        // The properties object is kept for the plot code, and the two flags are copied out of it
        // now, replacing whatever values the fields held before this call.
        user_props = user_o.getUserProperties();
        this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
        this.saveRImage = user_o.getUserProperties().isSaveRImage();
    }

    private void saveImage(SweaveFile swf)
    {

        // Emits nothing unless saveRImage is on; writeToSweave calls it after every other step, so
        // the saved image holds all objects the chapter created, and it comes before the cleanup
        // chunk that removes Eset.filtered and p.idx.
        if(saveRImage)
        {
            // define filename
            String filename = "TestStat.RData";

            // Filename is an R variable set from what checkExistantFile returns; the \Sexpr in the
            // text below prints that value into the report at Sweave time.
            String r_call = "Filename <- checkExistantFile(\""+filename+"\")\n";
            r_call += "save.image(Filename)\n";

            swf.printSweaveTag(r_call,"echo=FALSE,results=hide");

            swf.printText("The R workspace with all objects created during"
                +" the analysis described in this chapter is saved to the file: "
                +"\\Sexpr{Filename}. This workspace can be transferred to an"
                +" other computer and reloaded into R using the \\texttt{load}"
                +" R function.");
        }
    }

    public String getType()
    {
        return "TESTSTATISTICS";
    }

    public void printInfo(SweaveFile swf, String str)
    {
        // Appends one line with R's date() and str to the .INFO file in the R working directory;
        // str lands inside an R string literal without escaping, so the messages passed here are
        // fixed texts without double quotes.
        swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": "
            +str+"\"),append=TRUE)\n","echo=FALSE,results=hide");
    }


    public void writeToSweave(File file, boolean append)
        throws java.io.FileNotFoundException
    {

        Category.getInstance(getClass()).info(
            "[ABITestStatVO]@writeToSweave: called on vo with the id:"
            +this.id+" writing to file "+file.getAbsoluteFile());

        // append decides whether this chapter is added to an existing Sweave file or starts a new
        // one; when several chapters share one document they also share one R session, which makes
        // the cleanup chunk at the end matter.
        SweaveFile swf = new SweaveFile(file, append);

        // title of the section
        swf.printChapter("Test statistics to determine differentially expressed genes");

        // add description text
        swf.printText("Some of the test statistics (permutation, correction"+
            " methods for multiple hypothesis testing) used in this analysis"+
            " are provided by the package \\texttt{multtest} from Bioconductor.");

        // define the groups
        swf.printSection("Definition of the groups");

        swf.printText(getNrOfGroups()+" groups have been defined in this analysis, "+
            "the assignment of the samples to the groups is listed below:");

        swf.printBeginTag("itemize");
        // Samples and labels come from the same filter over classlabels, so index i names the same
        // sample in both vectors; samples labelled skip never appear in the list.
        Vector NSsamples = getNotSkippedSamples();
        Vector NSlabels = getNotSkippedLabels();
        for(int i=0;i<NSsamples.size();i++)
        {
            String item = "Sample: " +Strings.formatLatex(
                                    (String)NSsamples.get(i)) +", "+
                                    "group: "+NSlabels.get(i);
            // For limma.paired the pair entry is read at the same index i, the position among
            // non-skipped samples, so pair needs at least that many entries or an
            // ArrayIndexOutOfBoundsException ends the write.
            if(teststat.equals("limma.paired"))
            {
                item = item +", pair: " +pair[i];
            }

            swf.printItem(item);

        }
        swf.printEndTag("itemize");

        // generate a note concerning the paired samples
        if((test.equals("pairt") | paired))
        {
            swf.printText("Caution! You are using a paired test. Your data"+
                          " (samples) should be ordered in that way that"+
                          " the two pairs are near each other (for"+
                          " example sample1 untreated, sample1 treated,"+
                          " sample2 untreated, sample2 treated).");
        }

        printInfo(swf,"Test statistics to detect differentially expressed genes started.");

        // Print the beginning, description of the test statistics and the description of the multiple teststat functions
        // make the preselection of the data (non specific filtering)

        processPreFilter(swf);

        // The steps depend on each other in this order: prefiltering defines Eset.filtered,
        // processRawP builds Data, Classlabels, Excluded.genes and PValues from it,
        // processCorrectP adds AdjP.ordered and p.idx, and processSaveFiles creates PTable, which
        // processSaveSAM then needs.
        processRawP(swf);

        processCorrectP(swf);


        processSaveFiles(swf);

        processSaveSAM(swf);

        // After the image is saved, the next chunk removes p.idx together with Eset.filtered
        // because processCorrectP only computes p.idx when none exists in the global environment;
        // a later chapter in the same R session would otherwise reuse this chapter's ordering.
        saveImage(swf);

        // now clean up unused chunks
        swf.printSweaveTag("rm(Eset.filtered)\nif(exists(\"p.idx\",envir=globalenv())){rm(p.idx)}\n","echo=FALSE,results=hide");

        // Close the file
        swf.close();
    }

    /**
     * Appends the paired limma code to call and returns the result; processRawP passes an empty
     * string, so the returned text is just this code. Pair labels become a blocking factor and
     * Classlabels of 1 become level sample, 0 level ref, so ref is the baseline and the p value of
     * column design.assignmentsample is kept. Example: pair {a,a,b,b} with labels {0,1,0,1} gives
     * design columns intercept, design.samplesb and design.assignmentsample.
     */
    private String getLimmaPairedCall(String call)
    {

        //  ---- get paired SAMPLE assignments
        String[] quotedPair = new String[pair.length];
        // Each pair label is escaped with rString before it goes between the double quotes of the
        // R vector, so a quote or backslash inside a label stays part of the label text.
        for(int i=0;i<pair.length;i++){quotedPair[i] = rString(pair[i]);}
        call += "library(limma)\n";
        call = call + "if(!.is.log(Data)){Data <- log2(Data)}\n";
        call = call + "design.samples <- factor("+ArrayUtil.toRVector(quotedPair, "\"")+")\n";
        call = call + "design.assignment <- factor(ifelse(Classlabels==1,\"sample\",\"ref\"))\n";
        // add design.assignment column (sample, ref)
        call = call + "pdata <- 1:length(Classlabels)\n";
        call = call + "names(pdata) <- colnames(Data)\n";
        call = call + "design <- model.matrix(~design.samples+design.assignment,data=data.frame(pdata))\n";
        // Only non-excluded genes are fitted, so the rows of PValues line up with
        // Data[!Excluded.genes,], the same row set the table and plot code uses later.
        call = call + "Fit <- lmFit(Data[!Excluded.genes,],design)\n";
        call = call + "Fit <- eBayes(Fit)\n";
        call = call + "PValues <- as.matrix(Fit$p.value[,\"design.assignmentsample\"])\n";
        call = call + "colnames(PValues) <- \"rawp\"";

        return call;
    }

    /**
     * quotes a value as an R character string literal.
     */
    private static String rString(String value)
    {
        // Adds no surrounding quotes; each caller writes them around the result. Each input
        // character maps to exactly one output piece, so for example ab"c becomes ab\"c and a tab
        // becomes a backslash followed by t. All other characters pass through unchanged; a null
        // value fails with a NullPointerException at value.length().
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<value.length();i++)
        {
            char c = value.charAt(i);
            switch(c)
            {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * returns the value if it is a finite number, otherwise throws a NumberFormatException.
     */
    private static String rNumber(String value)
    {
        // Trims, then parses with Double.parseDouble, which throws NumberFormatException for empty
        // or non-numeric text. The extra test also rejects NaN, infinities and Java-only endings
        // such as a trailing d or f that parseDouble accepts: the last character must be a digit
        // or a dot. Example: " 0.2 " returns "0.2", "1e3" passes, "5f" and "NaN" throw. The
        // trimmed text, not the parsed double, is returned, so the R code shows exactly what was
        // entered.
        String v = value.trim();
        double d = Double.parseDouble(v);
        if(Double.isNaN(d) || Double.isInfinite(d) || !Character.isDigit(v.charAt(v.length()-1)) && v.charAt(v.length()-1) != '.')
        {
            throw new NumberFormatException("Not a number: "+value);
        }
        return v;
    }

    /**
     * Builds but does not print the chunk: the tag text is returned so printFigure can wrap it in
     * a figure. object is any R expression giving a matrix, and subset is pasted directly after
     * TempData, so it must be a complete indexing expression starting with [, as processPreFilter
     * passes it.
     */
    private String generateMeanSdPlotCall(String object, String subset)
    {
        String r_call = "library(\"vsn\")\n";
        r_call = r_call + "source(\"utils.R\")\n";
        r_call = r_call + "TempData <- "+object+"\n";
        // check if the object is not already logarithmized
        r_call = r_call + "if(!.is.log(TempData)){TempData=log2(TempData)}\n";

        r_call = r_call + "meanSdPlot(TempData"+subset+")\n";
        // remove the loged dataset
        r_call = r_call + "rm(TempData)\n";
        return SweaveFile.sweaveTag(r_call, "fig=TRUE");
    }

    // pre filters the dataset
    private void processPreFilter(SweaveFile swf)
    {
        // no filtreing at all, do not calculate anything
        if(percent.equals("0") )
        {
            // A percent of exactly "0" skips prefiltering: Eset.filtered is simply Eset, and
            // utils.R is still sourced because later chunks call its helpers; any other string,
            // including "0.0", takes the filtering branch. Eset is read but assigned by no chunk
            // built here, so it must already exist in the R session.
            String r_call = "source(\"utils.R\")\n";
            r_call = r_call + "Eset.filtered <- Eset\n";

            swf.printSweaveTag(r_call);
        }
        else
        {
            swf.printSection("Prefiltering of the data");

            swf.printText("To alleviate the loss of power from the formidable "+
                          "multiplicity of gene--by--gene hypothesis testing "+
                          "that is common to microarray experiments, a non--"+
                          "specific prefiltering should be carried out. Non--"+
                          "specific means without reference to the group the "+
                          "samples are into. The aim of the prefiltering step "+
                          "is to remove from consideration that set of genes "+
                          "that are not differentially expressed under any "+
                          "comparison.");

            // The millisecond timestamp is the LaTeX label of the mean versus sd figure and label
            // plus SD the label of the ranked variance figure, so the \ref commands in the texts
            // point at the figures of this chapter.
            String label = System.currentTimeMillis()+"";
            swf.printText("In figure \\ref{"+label+"} the standard deviation (in "+
                          "log2 scale) of each gene across all samples is plotted "+
                          "on the y axis against the mean of each gene across all "+
                          "samples (x-axis). The scatterplot of these values versus "+
                          "each other allows to visually verify whether there is a "+
                          "dependence of the standard deviation (or variance) on the "+
                          "mean. The red dots depict the running median estimator. "+
                          "If there is no variance-mean dependence, then the line "+
                          "formed by the red dots should be approximately horizontal. "+
                          "In such a case a prefiltering that bases solely on the "+
                          "variance can be performed.");


            // generate the meanSD-Plot
            swf.printFigure(generateMeanSdPlotCall("Eset@exprs", "[,"+ArrayUtil.toRVector(getNotSkippedSamples(), "\"")+"]"),null,
                    "Mean vs standard deviation plot of the data."
                    ,"Mean vs standard deviation (in log2 scale) plot of the data. The"+
                    " red dots depict the running median estimator."
                    ,label);

            // varianceToPercent turns the cut into the share of genes kept, so percent "0.1"
            // prints 90% here and in the caption below.
            swf.printText("Using the "+Strings.formatLatex(varianceToPercent())+
                          " of the genes with the biggest variance over the samples"+
                          " for the further analysis.");

            swf.printText("These genes have a standard deviation bigger than the one"+
                          " represented by the horizontal red line in figure \\ref{"+
                          label+"SD"+"}");

            // generate a picture of the defined variance
            swf.printFigure(SweaveFile.sweaveTag(
                    "plotRankedVariance(Eset@exprs,subset="+
                    ArrayUtil.toRVector(getNotSkippedSamples(), "\"")+
                    ",cut="+rNumber(percent)+")"
                    ,"fig=TRUE"),null,"Sorted variance."
                    ,"Sorted standard deviation of all genes across all samples. "+
                    Strings.formatLatex(varianceToPercent())+
                    " of the genes have a larger variance (standard deviation)"+
                    " than the variance represented by the red horizontal line."
                    ,label+"SD");

            String r_call = "";
            // filterOnVariance receives the same cut and the non-skipped sample names as
            // array.names; the chunk assigns its result to Eset.filtered, the object every later
            // step reads instead of Eset.
            r_call = r_call + "Eset.filtered <- filterOnVariance(Eset, "+
                    "variance="+rNumber(percent)+
                    ", array.names="+ArrayUtil.toRVector(getNotSkippedSamples(), "\"")+")\n";

            swf.printSweaveTag(r_call);
        }
    }


    /**
     * calculates from all filtered (prefilterd) samples
     * the groups that are required for this analysis.
     * groups are computed(defined) and than the vector
     * is used to call the selected test statistics
     * on the groups
     *
     */
    private void processRawP(SweaveFile swf)
    {

        // SAM gets its own section title; every other teststat value shares the raw p heading and
        // the explanation printed below it.
        if(teststat.equals("sam"))
        {
            swf.printSection("Significance Analysis of Microarrays (SAM)");
        }
        else
        {
            swf.printSection("Calculation of the raw p values");
        }
        swf.printText("Based on the selected test statistics p--values are"+
                      " calculated giving information about how significantly"+
                      " a gene is differentially expressed between the two"+
                      " groups.\n"+
                      "Genes, that have not at least two reliable values "+
                      "within each group were excluded from the further"+
                      " analysis (reliable means in this context, that the"+
                      " values were not flagged as \\textit{bad spots} by"+
                      " the scanning software).");

        // multtest is loaded for every test, not only permutation, because processCorrectP later
        // calls mt.rawp2adjp whatever method produced the raw p values.
        swf.printSweaveTag("library(multtest)\nsource(\"utils.R\")\n","results=hide");

        // print info
        printInfo(swf,"Calculating raw p values");

        //---------------- Classlabels and Sample assignment ----
        String r_call = "Classlabels <- "+ArrayUtil.toRVector(getNotSkippedLabels(),"")+"\n";
        // Classlabels are written without quotes because getNotSkippedLabels already checked each
        // one with rNumber; sample names are quoted and then used as column names to pick Data out
        // of Eset.filtered.
        r_call = r_call + "Samples <- "+ArrayUtil.toRVector(getNotSkippedSamples(),"\"")+"\n";

        // ---- get Data
        r_call = r_call + "Data <- exprs(Eset.filtered)[,Samples]\n";

        // Rows are renumbered 1 to n, so a gene's row name is its position in the unfiltered Data
        // even after excluded rows are dropped from the test results.
        r_call = r_call + "rownames(Data) <- seq(1:nrow(Data))\n";

        // ----- exclude genes that have too many bad spots
        r_call = r_call + "Excluded.genes <- excludeFromTest(Data,classlabels=Classlabels,weights=getWeights(Eset.filtered)[,Samples])\n";

        // Excluded.genes comes from the utils.R helper excludeFromTest and is used with ! as a row
        // selector and with sum() as a count; each test below works on Data[!Excluded.genes,], so
        // all result tables cover the same reduced gene set.
        swf.printSweaveTag(r_call,"results=hide");
        // r_call is reset so the branch below forms its own chunk after the data setup chunk just
        // printed.
        r_call = "";
        if (teststat.equals("permutation"))
        {

                swf.printText("Using permutation (randomization) test to determine if a gene is (significantly) differentially expressed between the two sample groups.\n");


                 // ---------- Using permutation
                {
                    // mt.maxT runs when maxT is set or minP is not, so mt.minP runs only with minP
                    // set and maxT clear. Example: maxT false and minP false gives mt.maxT; maxT
                    // false and minP true gives mt.minP; both true gives mt.maxT.
                    if(maxT || !minP){r_call = r_call + "PValues <- mt.maxT";}
                    else{r_call = r_call + "PValues <- mt.minP";}


                    // test and side are escaped into R strings and b is written as a number;
                    // nonpara adds nonpara="y" only when set and otherwise leaves the multtest
                    // default in place.
                    r_call = r_call + "(" + "Data[!Excluded.genes,], " +
                    "classlabel=Classlabels, test=\""+rString(test)+"\", B="+b+
                    ", side=\""+rString(side)+"\"";

                    if(nonpara){r_call = r_call+ ", nonpara=\"y\"";}

                    r_call = r_call +")\n";
                }
                // mt.maxT and mt.minP return rows sorted by significance with an index column
                // pointing at the input row; that order is kept as p.idx for the top-X table, then
                // the rows are put back in input order so PValues lines up with
                // Data[!Excluded.genes,] like the other tests.
                r_call = r_call +"p.idx"+ " <- PValues$index\n";
                r_call = r_call + "PValues <- PValues[order(PValues$index),]\n";
        }

        else if(teststat.equals("limma"))
        {
                swf.printText("Using the \\textit{moderated t-statistics} provided by the \\textit{limma} package to calculate the raw p values.");
                r_call = r_call + "library(limma)\n";
                r_call = r_call + "if(!.is.log(Data)){Data <- log2(Data)}\n";
                // The design has an intercept column named ref and the 0/1 Classlabels as column
                // sample, so the p value of the sample coefficient tests the difference between
                // the groups labelled 1 and 0.
                r_call = r_call + "design <- cbind(rep(1,ncol(Data)),Classlabels)\n";
                r_call = r_call + "colnames(design) <- c(\"ref\",\"sample\")\n";
                r_call = r_call+"rownames(design) <- colnames(Data)\n";
                r_call = r_call + "Fit <- lmFit(Data[!Excluded.genes,],design)\n";
                r_call = r_call + "Fit <- eBayes(Fit)\n";
                // The result is a one-column matrix named rawp, the column name processCorrectP
                // reads whatever test ran.
                r_call = r_call + "PValues <- as.matrix(Fit$p.value[,\"sample\"])\n";
                r_call = r_call + "colnames(PValues) <- \"rawp\"";
        }

        else if(teststat.equals("limma.paired"))
        {
                swf.printText("Using paired \\textit{moderated t-statistics} provided by the \\textit{limma} package to calculate the raw p values.");
                // r_call is still empty at this point, so appending the returned text leaves only
                // the paired limma code in it.
                r_call = r_call + getLimmaPairedCall(r_call);
        }
        else if(teststat.equals("sam"))
        {
            // processSAM prints its own chunks and builds PValues with rawp and d columns; r_call
            // stays empty in this branch.
            processSAM(swf);
        }
        else
        {

                // Both tests are wrapped in a per-gene function that returns the p value and the
                // statistic; group 0 is x and group 1 is y, so for the t test the sign of the
                // statistic follows the mean of group 0 minus that of group 1.
                if (teststat.equals("t.test"))
                {

                        swf.printText("Using the student's t test to determine if a gene is (significantly) differentially expressed between the two sample groups.\n\n");

                        // the raw p were not generated with multte but with a homemade call
                        r_call = r_call + "testfun <- function(x){tmp <- t.test(x=x[Classlabels==0],y=x[Classlabels==1]";

                        // paired=TRUE makes R pair the values of the two groups by position, which
                        // is why the caution text asks for the samples to be ordered pair by pair.
                        if (paired){
                                r_call = r_call + ", paired=TRUE";
                        }
                        r_call = r_call + ")\nc(tmp$p.value,tmp$statistic)\n}\n";
                }

                if (teststat.equals("wilcoxon"))
                {
                        swf.printText("Using the two sample Wilcoxon test (Mann--Whitney) test to determine if a gene is (significantly) differentially expressed between the two sample groups.\n\n");

                        // the raw p were not generated with multte but with a homemade call
                        r_call = r_call + "testfun <- function(x){tmp <- wilcox.test(x=x[Classlabels==0],y=x[Classlabels==1]";
                        if (paired){
                                r_call = r_call + ", paired=TRUE";
                        }
                        // exact=TRUE is added only when the flag is set; otherwise wilcox.test
                        // chooses between the exact and the approximate p value by its own rules.
                        if(exact){r_call = r_call + ", exact=TRUE";
                        }
                        r_call = r_call + ")\nc(tmp$p.value,tmp$statistic)\n}\n";

                }

                // calculate the p values using the homemade function
                r_call = r_call + "PValues <- apply(Data[!Excluded.genes,],MARGIN=1,FUN=testfun)\n";
                // PValues <- t(PValues) because wil have results for the 2 analysis in columns and for the genes in rows
                r_call = r_call +"PValues <- t(PValues)\ncolnames(PValues) <- c(\"rawp\",\"teststat\")\n";
        }

        // The chunk runs with results=hide, so printed test output stays out of the report; only
        // the sentence below shows counts, computed in R through \Sexpr at Sweave time.
        swf.printSweaveTag(r_call,"results=hide");

        swf.printText("From the \\Sexpr{nrow(Data)} genes in the experiment \\Sexpr{sum(Excluded.genes)} were excluded from the further analysis due to the restriction that at least 2 values per sample group should not be flagged by the scanning software as a bad spot.\n");
    }


    /**
     * adjust the raw p values calculated by the test statistics
     * for multiple hypothesis testing using the selected
     * adjustment methods.
     *
     * @param swf the SweaveFile to print the specific information to
     *
     */
    private void processCorrectP(SweaveFile swf)
    {

        swf.printSection("Correcting for multiple hypothesis testing");
        swf.printText("Microarray experiments generate large multiplicity "+
                      "problems caused by the thousands of hypothesis (is "+
                      "gene x differentially expressed between the two "+
                      "groups) that are tested simultaneously. To correct"+
                      " for false positive (type I errors) and false negative"+
                      " (type 2) errors that occurr in such a setting, different"+
                      " approaches have been developed. The simplest one is the"+
                      " \\textit{Bonferroni} adjustment method, that multiplies"+
                      " the raw p value with the number of hypothesis tested in"+
                      " the experiment. A more detailed description and listing"+
                      " of all adjustment methods is outlined in \\textit{"+
                      "Multiple Hypothesis Testing in Microarray Experiments"+
                      "} from Sandrine Dudoit.");


        printInfo(swf,"Adjusting the raw p values for the multiple hypothesis testing...");

        String r_call = "";

        // create a vector with all the correction methods
        // for the multtest function
        Vector corr_proc = getCorrectionProc();

        // With no method selected, AdjP.ordered is PValues itself, so it still carries the rawp
        // column that processSaveFiles and the raw volcano plot read.
        if(corr_proc.size() == 0)
        {
            swf.printText("No correction method has been selected! Therefore"+
                          " no correction for multiple hypothesis testing"+
                          " will be performed.");
            // create new PValues matrix
            r_call = "AdjP.ordered <- PValues\n";
        }
        else
        {
            // mt.rawp2adjp returns adjusted values sorted by raw p with an index back to the input
            // row; reordering by that index restores gene order, and AdjP$index becomes p.idx,
            // replacing the permutation ordering if one was set. Example: raw p (0.04, 0.01, 0.2)
            // gives index (2, 1, 3), so p.idx lists gene 2 first.
            r_call = "AdjP <- mt.rawp2adjp(PValues[,\"rawp\"],proc= "+
                     ArrayUtil.toRVector(corr_proc,"\"")+")\n";

            r_call = r_call + "AdjP.ordered <- AdjP$adjp[order(AdjP$index),]\n"+
                "p.idx <- AdjP$index\n";


        }

        // check if p.idx is set, if not set it from the ordering of the raw p values
        r_call = r_call + "if(!exists(\"p.idx\",envir=globalenv())"+
            "){p.idx <- order(as.numeric(PValues[,\"rawp\"]))}\n";

        // The exists() fallback covers a non-permutation test with no correction selected: p.idx
        // becomes the raw p order, smallest first. The check looks in the global environment, so a
        // p.idx already present there is kept as it is.
        swf.printSweaveTag(r_call);

    }


    /**
     * Writes the full result table, the optional average and data columns, the MA and volcano
     * plots and the top-X tables, reading Data, Classlabels, Excluded.genes, PValues, AdjP.ordered
     * and p.idx from earlier chunks. R's Filename is reassigned before each file, so each \Sexpr
     * text shows the name of the file just written.
     */
    private void processSaveFiles(SweaveFile swf){

        // ------------ save the PValue file ----------------------

        // check if file exits, if yes add a number to the filename
        if(reduceVerbosity)
        {
            // filename has .txt stripped and then gets one .txt appended, so both res and res.txt
            // end up as res.txt; the name is escaped with rString and passed to checkExistantFile,
            // whose result becomes Filename.
            swf.printSweaveTag("Filename <- checkExistantFile(\""+rString(filename.replaceAll(".txt", ""))+".txt\")\n","echo=FALSE,results=hide");
        }
        else
        {
            swf.printSweaveTag("Filename <- checkExistantFile(\""+rString(filename.replaceAll(".txt", ""))+".txt\")\n");
        }


        swf.printText("A table containing all calculated p values (raw p values and corrected p values) is saved to the file: \\textit{\\Sexpr{Filename}};");

        // generate the PTable including raw p and the corrected ones
        String r_call = "PTable <- cbind(as.matrix(data.frame(idx=1:nrow(PValues))),";

        // Permutation results carry the maxT or minP adjusted p values in column adjp, which is
        // placed right after idx.
        if(teststat.equals("permutation"))
        {
            r_call = r_call+"as.matrix(data.frame(adjp=PValues[,\"adjp\"])), ";
        }

        // The columns follow what processCorrectP produced: rawp alone when no method is selected,
        // otherwise rawp followed by each name from getCorrectionProc. Example: limma with the
        // default BH and BY gives PTable columns idx, rawp, BH, BY.
        if(getCorrectionProc().size() == 0)
        {
            // nothing performed
            r_call = r_call +"as.matrix(data.frame(rawp=AdjP.ordered[,\"rawp\"])))\n";
        }
        else
        {
            r_call = r_call + "as.matrix(AdjP.ordered[,c(\"rawp\"";
            r_call = r_call + ","+ArrayUtil.toRVector(getCorrectionProc(),"\"");
            r_call = r_call+ ")]))\n";
        }

        if(reduceVerbosity)
        {
            swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
        }
        else
        {
            swf.printSweaveTag(r_call);
        }

        // SAM adds its d scores as one more column; the SAM top-X file later sorts by the absolute
        // d values taken from PValues.
        if(teststat.equals("sam")) {
            r_call = "PTable <- cbind(PTable,as.matrix(data.frame(d=PValues[,\"d\"])))\n";
            if(reduceVerbosity)
            {
                swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
            }
            else
            {
                swf.printSweaveTag(r_call);
            }
        }

        // ----------------- add the average test
        r_call = "";
        // Group1 and Group0 defined in this branch are emitted only with the table chunk below;
        // when averageM is on, the plot section reuses them instead of computing them again.
        if(averageM)
        {

            swf.printText("Calculating average regulation (M) and average expression (A) values between the two groups. The average M value for each gene is calculated by subtracting the average expression value of the genes in group 0 from the average expression value of the genes in group 1 (so a mean M of 1 means a two fold increase in the expression level of the gene in group 1 compared to the expression level in group 0).\n"+
                "The average of the expression values is calulated using the "+Strings.formatLatex(averageMethod)+" function.\n\n");

            // For ASSAY_NORMALIZED_SIGNAL the values are log2-transformed before averaging, other
            // signals are averaged as stored; averageMethod names the R function that apply calls
            // per gene with na.rm=TRUE. Example: Group1 of 8 and Group0 of 7 give averageM 1 and
            // averageA 7.5.
            if(signal.equals("ASSAY_NORMALIZED_SIGNAL"))
            {
                r_call = "Group1 <- apply(log2(Data[!Excluded.genes,Classlabels==1]),MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
                r_call = r_call + "Group0 <- apply(log2(Data[!Excluded.genes,Classlabels==0]),MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
            }
            else
            {
                r_call = "Group1 <- apply(Data[!Excluded.genes,Classlabels==1],MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
                r_call = r_call + "Group0 <- apply(Data[!Excluded.genes,Classlabels==0],MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
            }

            r_call = r_call + "PTable <- cbind(PTable,as.matrix(data.frame(averageM=(Group1 - Group0),averageA=(0.5*(Group0 + Group1)))))\n";
        }


        // ----------------- should the data be included
        if(includeData)
        {
            // Data columns are appended after the p values, limited to non-excluded genes so their
            // rows match those of PTable.
            r_call = r_call + "PTable <- cbind(PTable,Data[!Excluded.genes,])\n";
        }

        // ----------------- should the annotation be included
        if(includeAnnotation)
        {
            // Annotation goes in front of all other columns, taking the rows of
            // Eset.filtered@genes for the non-excluded genes only.
            r_call = r_call + "PTable <- cbind(Eset.filtered@genes[!Excluded.genes,],PTable)\n";
        }

        // ----------------- save table
        r_call = r_call + "write.table(PTable,file=Filename,quote=FALSE,row.names=FALSE,sep=\"\\t\")\n";

        // The averages, data, annotation and write.table code go out as one chunk, so with
        // averageM on, Group1 and Group0 exist before any plot chunk below needs them.
        if(reduceVerbosity)
        {
            swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
        }
        else
        {
            swf.printSweaveTag(r_call);
        }


        // ---------------- MAPlot----
        r_call = "";
        // Both plots need Group1 and Group0; the single bar on two booleans just evaluates both
        // flags.
        if(averageMAplot | volcanoPlot)
        {

            // Without averageM the averages were never emitted, so they are computed here with the
            // same log2 rule as in the table section.
            if(!averageM)
            {

                swf.printText("Calculating average M (regulation) and A"+
                              " (expression) values between the two groups."+
                              " The average regulation value for each gene "+
                              "is calculated by subtracting the average "+
                              "expression value of the gene in group 0 from"+
                              " the average expression value of the gene in "+
                              "group 1 (so a mean M of 1 means a two fold "+
                              "greater expression of the gene in group 1 "+
                              "compared to the expression in group 0).\n"+
                              "The average for the expression values is"+
                              " calulated using the "+Strings.formatLatex(averageMethod)+" function."+
                              "\n\n");

                if(signal.equals("ASSAY_NORMALIZED_SIGNAL"))
                {
                    r_call = "Group1 <- apply(log2(Data[!Excluded.genes,Classlabels==1]),MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
                    r_call = r_call + "Group0 <- apply(log2(Data[!Excluded.genes,Classlabels==0]),MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
                }
                else
                {
                    r_call = "Group1 <- apply(Data[!Excluded.genes,Classlabels==1],MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
                    r_call = r_call + "Group0 <- apply(Data[!Excluded.genes,Classlabels==0],MARGIN=1,FUN=\""+rString(getAverageMethod())+"\",na.rm=TRUE)\n";
                }

                swf.printSweaveTag(r_call);

            }

            if(averageMAplot)
            {

                swf.printText("The average MA plot is drawn using M and A values"+
                          " that are calculated from the average expression values "+
                          "of each gene in each sample group. To calculate the "+
                          "average ,the "+Strings.formatLatex(averageMethod)+" function is used.");

                // draw the ma plot
                String ma_color = "";
                String ma_call = "";
                // The string NULL in the user properties means no density colours; any other style
                // text is pasted as the colramp argument of densCols from geneplotter, and the
                // figure then gets col=MAColor.
                if(!user_props.getMaPlotColorstyle().equals("NULL"))
                {
                    ma_call = "library(geneplotter)\n";
                    ma_call += "MAColor <- densCols((Group1 - Group0),(0.5*(Group0 + Group1))"
                    +",colramp="+user_props.getMaPlotColorstyle()+")\n";


                    swf.printSweaveTag(ma_call);
                    ma_color = ",col=MAColor";
                }

                // M is group 1 minus group 0 and A their mean; the horizontal lines mark M of 1
                // and -1, a two-fold change when the averages are on log2 scale.
                swf.printFigure(SweaveFile.sweaveTag("drawMAPlot(M=(Group1 - Group0)"+
                        ", A=(0.5*(Group0 + Group1))"+ma_color+",pch=\".\",main=\"average MA plot\")\n"+
                        "abline(h=1)\n"+
                        "abline(h=-1)\n"

                        ,"fig=TRUE"),null,
                        "MA plot comparing the average expression values per gene from group 1 against those from group 0. "+user_props.getColorCodingDescription(user_props.getMaPlotColorstyle())
                        ,"averageMAplot");
            }

            if(volcanoPlot)
            {

                swf.printText("In the volcano plot the p values are scattered "
                              +"against the regulation values (average M values)."
                              +" The volcano plot in figure \\ref{VolcanoRaw} "
                              +"represents the average M value per gene and the"
                              +" according raw p value calculated using the "
                              +"selected test statistics. The most interesting "
                              +"genes would be those that are have both small "
                              +"p values and big average M values.\n");

                // The raw volcano plot reads rawp from AdjP.ordered, which has that column whether
                // or not a correction ran, and uses the user's volcano colour style as colramp.
                swf.printFigure(SweaveFile.sweaveTag(
                        "drawVolcanoPlot(M=(Group1-Group0)"
                        +",p=AdjP.ordered[,\"rawp\"]"
                        +",pch=16,cex=0.3,colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                        ,"fig=TRUE"),null,
                        "Volcano plot scattering the average M values (x axis) "+
                        "against the raw p values (y axis, -log10 scale, small "+
                        "p values have big y values). "+user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle())
                        ,"VolcanoRaw");

                // in case showRawVolcanoOnly is not true print all
                if(!volcanoPlotOnlyRawP)
                {
                    // Each corrected plot is gated on the same flag that puts its column name into
                    // getCorrectionProc, so AdjP.ordered has a column with exactly that name, such
                    // as BH or BY; each figure label matches the \ref in the text printed just
                    // before it.
                    if(adjBH)
                    {
                        swf.printText("Volcano plot of the average M values"
                                +" against the p values corrected for mutliple"
                                +" testing using the method proposed by Benjamini and"
                                +" Hochberg (figure \\ref{VolcanoBH}).\n");

                        swf.printFigure(SweaveFile.sweaveTag(
                            "drawVolcanoPlot(M=(Group1-Group0)"
                            +",p=AdjP.ordered[,\"BH\"]"
                            +",pch=16,cex=0.3,colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                            ,"fig=TRUE"),null,
                            "Volcano plot scattering the average M values (x axis)"
                            +" against the p values corrected with Benjamini and "
                            +"Hochbergs method (y axis, -log10 scale, small "
                            +"p values have big y values). "+
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle())
                            ,"VolcanoBH");
                    }

                    if(adjBonferroni)
                    {
                        swf.printText("Volcano plot of the average M values"
                                +" against the p values corrected for mutliple"
                                +" testing using the Bonferroni method"
                                +" (figure \\ref{VolcanoBonferroni}).\n");

                        swf.printFigure(SweaveFile.sweaveTag(
                            "drawVolcanoPlot(M=(Group1-Group0)"
                            +",p=AdjP.ordered[,\"Bonferroni\"]"
                            +",pch=16,cex=0.3,colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                            ,"fig=TRUE"),null,
                            "Volcano plot scattering the average M values (x axis)"
                            +" against the Bonferroni corrected p values (y axis,"
                            +" -log10 scale, small p values have big y values). "+
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle())
                            ,"VolcanoBonferroni");
                    }

                    if(adjBY)
                    {
                        swf.printText("Volcano plot of the average M values"
                                +" against the p values corrected for mutliple"
                                +" testing using the method proposed by Benjamini and"
                                +" Yekutieli (figure \\ref{VolcanoBY}).\n");

                        swf.printFigure(SweaveFile.sweaveTag(
                            "drawVolcanoPlot(M=(Group1-Group0)"
                            +",p=AdjP.ordered[,\"BY\"]"
                            +",pch=16,cex=0.3,colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                            ,"fig=TRUE"),null,
                            "Volcano plot scattering the average M values (x axis)"
                            +" against the p values corrected with Benjamini and "
                            +"Yekutielis method (y axis, -log10 scale, small "
                            +"p values have big y values). "+
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle())
                            ,"VolcanoBY");
                    }

                    if(adjHochberg)
                    {
                        swf.printText("Volcano plot of the average M values "
                                +"against the p values corrected for "
                                +"mutliple testing using the method"
                                +" proposed by Hochberg "
                                +"(figure \\ref{VolcanoHochberg}).\n");

                        swf.printFigure(SweaveFile.sweaveTag(
                            "drawVolcanoPlot(M=(Group1-Group0)"
                            +",p=AdjP.ordered[,\"Hochberg\"]"
                            +",pch=16,cex=0.3,colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                            ,"fig=TRUE"),null,
                            "Volcano plot scattering the average M values (x axis)"
                            +" against the p values corrected with Hochbergs"
                            +" method (y axis, -log10 scale, small p values have"
                            +" big y values). "+
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle())
                            ,"VolcanoHochberg");
                    }

                    if(adjHolm)
                    {
                        swf.printText("Volcano plot of the average M values against"
                                +" the p values corrected for mutliple testing using"
                                +" the method proposed by Holm (figure \\ref{VolcanoHolm}).\n");

                        swf.printFigure(SweaveFile.sweaveTag(
                            "drawVolcanoPlot(M=(Group1-Group0)"
                            +",p=AdjP.ordered[,\"Holm\"]"
                            +",pch=16,cex=0.3,colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                            ,"fig=TRUE"),null,
                            "Volcano plot scattering the average M values (x axis)"
                            +" against the p values corrected with Holms method (y axis"
                            +", -log10 scale, small p values have big y values)."
                        +" "+user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle())
                        ,"VolcanoHolm");
                    }

                    // The Sidak step-down figure uses the label VolcanoSD and the column SidakSD;
                    // the \ref in the text before it uses the same VolcanoSD label.
                    if(adjSidakSD)
                    {
                        swf.printText("Volcano plot of the average M values"
                                +" against the p values corrected for mutliple"
                                +" testing using the Sidak step down method"
                                +" (figure \\ref{VolcanoSD}).\n");

                        swf.printFigure(SweaveFile.sweaveTag(
                            "drawVolcanoPlot(M=(Group1-Group0)"
                            +",p=AdjP.ordered[,\"SidakSD\"]"
                            +",pch=16,cex=0.3,colramp="+user_props.getVolcanoPlotColorstyle()+")\n",
                            "fig=TRUE"),null,
                            "Volcano plot scattering the average M values (x axis)" +
                            " against the p values corrected with the Sidak step" +
                            " down method (y axis, -log10 scale, small p values have" +
                            " big y values). " +
                            user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle())
                            ,"VolcanoSD");
                    }

                    if(adjSidakSS)
                    {
                        swf.printText("Volcano plot of the average M values"
                                +" against the p values corrected for mutliple"
                                +" testing using the Sidak single step"
                                +" method (figure \\ref{VolcanoSidakSS}).\n");

                        swf.printFigure(SweaveFile.sweaveTag(
                            "drawVolcanoPlot(M=(Group1-Group0)"
                            +",p=AdjP.ordered[,\"SidakSS\"]"
                            +",pch=16,cex=0.3,colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                            ,"fig=TRUE"),null,
                            "Volcano plot scattering the average M values (x axis) against the p values corrected with the single step method from Sidak (y axis, -log10 scale, small p values have big y values). "+
                                user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle())
                            ,"VolcanoSidakSS");
                    }

                    // maxT and minP plots exist only for permutation runs and read the single adjp
                    // column of PValues, which holds the result of whichever multtest function
                    // processRawP chose; adjMaxT and adjMinP play no part here.
                    if(teststat.equals("permutation"))
                    {
                        if(maxT)
                        {
                            swf.printText("Volcano plot of the average M values"
                                    +" against the p values corrected for mutliple"
                                    +" testing using the maxT method"
                                    +" (figure \\ref{VolcanoMaxT}).\n");

                            swf.printFigure(SweaveFile.sweaveTag(
                                "drawVolcanoPlot(M=(Group1-Group0)"
                                +",p=PValues[,\"adjp\"]"
                                +",pch=16,cex=0.3,colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                ,"fig=TRUE"),null,
                                "Volcano plot scattering the average M values (x axis) against the p values corrected with the maxT method (y axis, -log10 scale, small p values have big y values). "+
                                    user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle())
                                ,"VolcanoMaxT");
                        }

                        if(minP)
                        {
                            swf.printText("Volcano plot of the average M values"
                                    +" against the p values corrected for"
                                    +" mutliple testing using the minP method"
                                    +" (figure \\ref{VolcanoMinP}).\n");

                            swf.printFigure(SweaveFile.sweaveTag(
                                "drawVolcanoPlot(M=(Group1-Group0)"
                                +",p=PValues[,\"adjp\"]"
                                +",pch=16,cex=0.3,colramp="+user_props.getVolcanoPlotColorstyle()+")\n"
                                ,"fig=TRUE"),null,
                                "Volcano plot scattering the average M values (x axis) against the p values corrected with the minP method (y axis, -log10 scale, small p values have big y values). "+
                                    user_props.getColorCodingDescription(user_props.getVolcanoPlotColorstyle())
                                ,"VolcanoMinP");
                        }
                    }
                }
            }
        }


        // ------------------- save the top X of the pvalues ------------------

            // ---- check if there exists an already an file with this filename
        if(saveTopX)
        {
            // The top-X file reuses the base name plus -top and the count, so res with topX 100
            // gives res-top100.txt; topX passes through rNumber at each use, so non-numeric text
            // ends the write with a NumberFormatException.
            if(reduceVerbosity)
            {
                swf.printSweaveTag("Filename <- checkExistantFile(\""+rString(filename.replaceAll(".txt", ""))+"-top"+rNumber(topX)+".txt\")\n","echo=FALSE,results=hide");
            }
            else
            {
                swf.printSweaveTag("Filename <- checkExistantFile(\""+rString(filename.replaceAll(".txt", ""))+"-top"+rNumber(topX)+".txt\")\n");
            }


            swf.printText("The p values toghether with the data on which the "+
                          "test statistic was calculated of the "+rNumber(topX)+
                          " genes with the smallest p values is saved to the "+
                          "file : \\textit{\\Sexpr{Filename}}");

            // p.idx lists PTable rows from most to least significant, and min() caps the slice at
            // the number of tested genes. Example: topX 100 with 40 tested genes writes 40 rows in
            // p.idx order.
            r_call = "write.table(PTable[p.idx[1:min(length(p.idx),"+rNumber(topX)+")],],file=Filename,row.names=FALSE,quote=FALSE,sep=\"\\t\")";

            if(reduceVerbosity)
            {
                swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
            }
            else
            {
                swf.printSweaveTag(r_call);
            }

        }

        // SAM's own top list sorts rows by absolute d score, largest first, instead of following
        // p.idx.
        if(teststat.equals("sam")) {
            if(samSaveTopX) {
                r_call = "Filename <- checkExistantFile(\"" + rString(samFilename) + "\")\n";
                r_call += "sam.idx <- order(abs(as.numeric(PValues[,\"d\"])),decreasing=TRUE)\n";
                r_call += "write.table(PTable[sam.idx[1:min(length(sam.idx), " +rNumber(samTopX)+
                          ")],],file=Filename,row.names=FALSE,quote=FALSE,sep=\"\\t\")\n";

                if(reduceVerbosity) {
                   swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
                }
                else {
                    swf.printSweaveTag(r_call);
                }

                swf.printText("The "+rNumber(samTopX)+" genes with the largest absolute expression scores have been saved to the file \\textit{\\Sexpr{Filename}}.");
           }
        }
    }


    /**
     * Called from processRawP inside the SAM branch, so Data, Classlabels and Excluded.genes
     * already exist. It runs sam from siggenes on log2 data, keeps sam.out for processSaveSAM, and
     * builds PValues with rawp and d columns so the shared correction and table code works
     * unchanged; then it adds the delta table and an optional plot.
     */
    private void processSAM(SweaveFile swf) {
        swf.printText("Using SAM (Significance Analysis of Microarrays)"
                      + " proposed by Tusher et al (Tusher et al."
                      + " \\textit{Significance Analysis of Microarrays"
                      + " Applied to the Ionizing Radiation Response},"
                      + " Proc Natl Acad Sci, 2001) to detect"
                      + " differentially expressed genes. NOTE: Since"
                      + " there is a patent pending for the SAM, the"
                      + " usage of this method is only free for non-commercial"
                      + " users. Non-academic users MUST have a valid"
                      + " license for the full version of the SAM"
                      + " software programmed at Stanford University!");

        swf.printText("The table (\\textit{PValues.txt}) which will be saved"
                      + " below contains (additionally to all other"
                      + " information) one column with the raw p values"
                      + " calculated by SAM (column name \\textit{rawp})"
                      + " and one column containing the \\textit{expression"
                      + " scores} calculated by SAM (column \\textit{d}). This"
                      + " expression scores give information about the \\textit{"
                      + "significance} of the genes. The table \\ref{SAM:OUT}"
                      + " represents the result of the SAM analysis. Depending"
                      + " on the value in the column \\textit{Delta} a different"
                      + " number of significant genes can be detected (with a"
                      + " specific false discovery rate (FDR)). The column"
                      + " \\textit{False} contains the number of false positive"
                      + " genes, and the column \\textit{Called} the number of"
                      + " genes that were found significant with the specific"
                      + " delta.");

        // This only describes the per-delta files in the report; processSaveSAM writes them later,
        // after PTable exists.
        if(isSamSaveDelta()) {
            swf.printText("For each delta a table containing the significant"
                          + " genes is created.");
        }

        if(samSaveTopX) {
            swf.printText("The " +rNumber(samTopX)+" genes with the largest"
                          + " absolute expression scores will also be saved to"
                          + " a tab delimited txt file.");
        }

        String call = "";
        call = call + "library(siggenes)\nlibrary(xtable)\n";
        call = call + "if(!.is.log(Data)){Data <- log2(Data)}\n";
        // rand=123 fixes the random state, so repeated runs give the same SAM results; n.delta
        // comes from samNDelta through rNumber, so non-numeric text ends the write with a
        // NumberFormatException.
        call = call + "sam.out <- sam(Data[!Excluded.genes,],rand=123,cl=Classlabels,B=0,n.delta="+ rNumber(samNDelta) +")\n";
        call = call + "PValues <- as.matrix(cbind(rawp=sam.out@p.value,d=sam.out@d))\n";
        swf.printSweaveTag(call,"results=hide");

        // the delta table
        call = "XTab <- xtable(print(sam.out),caption=\"SAM analysis. Depending on the values in the column Delta a different number"
            + " of differentially expressed genes can be detected (with a"
            + " specific false discovery rate (FDR), thus percentage of"
            + " false positives). For each delta a tale of the differentially"
            + " expressed genes will be computed.\",label=\"SAM:OUT\")\n";

        // The xtable object is built in a hidden chunk and the next chunk prints it with
        // results=tex, so its LaTeX goes straight into the document; its label SAM:OUT is the
        // target of the \ref texts in this class.
        swf.printSweaveTag(call,"echo=false,results=hide");

        call = "print(XTab)\n";
        swf.printSweaveTag(call,"echo=false,results=tex");

        // The figure gets null as its label, so no text in this chapter refers to it.
        if(isSamPlots()) {
            swf.printFigure(SweaveFile.sweaveTag("plot(sam.out)","fig=TRUE"),null,
                "Delta versus FDR (false discovery rate) and"
                                    + " versus the number of significant genes",
                null);
        }
    }

    /**
     * Runs after processSaveFiles in writeToSweave because saveSAMResults needs PTable; it also
     * needs sam.out, which exists only when processSAM ran, hence the teststat check.
     */
    private void processSaveSAM(SweaveFile swf) {
        if(teststat.equals("sam")) {
            if(samSaveDelta) {
                swf.printText("Saving the significant genes that where"
                                 + " found using SAM. For each delta listed"
                                 + " in table \\ref{SAM:OUT} the list of"
                                 + " significant genes is saved to a file"
                                 + " (beginning with \\textit{SAM-significant-genes},"
                                 + " for the exact file name please see below"
                                 + " in the code chunk). Depending on"
                                 + " the users choices this tables also"
                                 + " contain the gene annotations and"
                                 + " the data.");

                String r_call = "saveSAMResults(sam.out,PTable,filename=\"SAM-significant-genes\")\n";
                if(reduceVerbosity) {
                   swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
                }
                else {
                    swf.printSweaveTag(r_call);
                }
            }
        }
    }

    /**
     * Builds a new vector of multtest procedure names from the adjustment flags in a fixed order:
     * Bonferroni, Holm, Hochberg, SidakSS, SidakSD, BH, BY; adjMaxT and adjMinP are not consulted.
     * With the field defaults it returns BH and BY; with no flag set it is empty, which
     * processCorrectP and processSaveFiles treat as no correction. The names are also AdjP.ordered
     * column names read by the volcano plot code.
     */
    public Vector getCorrectionProc()
    {
        Vector proc = new Vector();

        if(this.adjBonferroni)
        {
            proc.add("Bonferroni");
        }

        if(this.adjHolm)
        {
            proc.add("Holm");
        }

        if(this.adjHochberg)
        {
            proc.add("Hochberg");
        }

                if(this.adjSidakSS)
                {
                        proc.add("SidakSS");
                }

                if(this.adjSidakSD)
                {
                        proc.add("SidakSD");
                }

                if(this.adjBH)
                {
                        proc.add("BH");
                }

                if(this.adjBY)
                {
                        proc.add("BY");
                }

        return proc;
    }


    /**
     * Maps the prefilter cut to the share of genes kept, one minus the cut, by exact string match,
     * so "0.3" gives 70%. Only the ten strings 0 and 0.1 to 0.9 are recognised; any other text,
     * such as "0.30" or "0.25", returns null.
     */
    private String varianceToPercent()
    {

        if(percent.equals("0")){return "100%";}
        if(percent.equals("0.1")){return "90%";}
        if(percent.equals("0.2")){return "80%";}
        if(percent.equals("0.3")){return "70%";}
        if(percent.equals("0.4")){return "60%";}
        if(percent.equals("0.5")){return "50%";}
        if(percent.equals("0.6")){return "40%";}
        if(percent.equals("0.7")){return "30%";}
        if(percent.equals("0.8")){return "20%";}
        if(percent.equals("0.9")){return "10%";}

        return null;
    }

    /**
     * returns all samples that are not skipped
     */
    private Vector getNotSkippedSamples()
    {
        // classlabels and samples are parallel, entry i of samples belonging to label i, and a
        // label of skip drops its sample. Example: labels {0, skip, 1} with samples {a, b, c} give
        // {a, c}. classlabels must be non-null and samples at least as long.
        Vector sigs = new Vector();
        for(int i=0;i<this.classlabels.length;i++)
        {
            if(!this.classlabels[i].equals("skip"))
            {
                sigs.add(samples.get(i));
            }
        }
        return sigs;
    }

    /**
     * returns all classlabels that are not skipped
     *
     * @return the not kipped labels vector
     */
    private Vector getNotSkippedLabels()
    {
        // Uses the same filter as getNotSkippedSamples so both vectors stay aligned, and passes
        // each kept label through rNumber, so any label other than a number or skip ends the write
        // with a NumberFormatException. Example: {0, skip, " 1"} gives {0, 1}.
        Vector labels = new Vector();
        for(int i=0;i<this.classlabels.length;i++)
        {
            if(!this.classlabels[i].equals("skip"))
            {
                labels.add(rNumber(classlabels[i]));
            }
        }
        return labels;
    }

    private void writeObject(java.io.ObjectOutputStream oos)
        throws java.io.IOException
    {
        // Default serialization writes every non-transient field, so the Vector contents and
        // user_props must be Serializable at that moment or a NotSerializableException results.
        oos.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream ois)
        throws ClassNotFoundException, java.io.IOException
    {
        // Fields are restored as written and the id is read back, not taken from the clock again,
        // because field initializers of a Serializable class do not run on deserialization.
        ois.defaultReadObject();
    }

    /**
     * @return Returns the adjBH.
     */
    public boolean isAdjBH()
    {
        return adjBH;
    }
    /**
     * @return Returns the adjBonferroni.
     */
    public boolean isAdjBonferroni()
    {
        return adjBonferroni;
    }
    /**
     * @return Returns the adjBY.
     */
    public boolean isAdjBY()
    {
        return adjBY;
    }
    /**
     * @return Returns the adjHochberg.
     */
    public boolean isAdjHochberg()
    {
        return adjHochberg;
    }
    /**
     * @return Returns the adjHolm.
     */
    public boolean isAdjHolm()
    {
        return adjHolm;
    }
    /**
     * @return Returns the adjMaxT.
     */
    public boolean isAdjMaxT()
    {
        return adjMaxT;
    }
    /**
     * @return Returns the adjMinP.
     */
    public boolean isAdjMinP()
    {
        return adjMinP;
    }
    /**
     * @return Returns the adjSidakSD.
     */
    public boolean isAdjSidakSD()
    {
        return adjSidakSD;
    }
    /**
     * @return Returns the adjSidakSS.
     */
    public boolean isAdjSidakSS()
    {
        return adjSidakSS;
    }
    /**
     * @return Returns the averageM.
     */
    public boolean isAverageM()
    {
        return averageM;
    }
    /**
     * @return Returns the averageMAplot.
     */
    public boolean isAverageMAplot()
    {
        return averageMAplot;
    }
    /**
     * @return Returns the averageMethod.
     */
    public String getAverageMethod()
    {
        return averageMethod;
    }
    /**
     * @return Returns the b.
     */
    public int getB()
    {
        return b;
    }
    /**
     * @return Returns the classlabels.
     */
    public String[] getClasslabels()
    {
        // Returns the stored array itself, so changes a caller makes to it show in this object.
        return classlabels;
    }
    /**
     * @return Returns the exact.
     */
    public boolean isExact()
    {
        return exact;
    }
    /**
     * @return Returns the filename.
     */
    public String getFilename()
    {
        return filename;
    }
    /**
     * @return Returns the files.
     */
    public Vector getFiles()
    {
        return files;
    }
    /**
     * @return Returns the id.
     */
    public String getId()
    {
        return id;
    }
    /**
     * @return Returns the includeAnnotation.
     */
    public boolean isIncludeAnnotation()
    {
        return includeAnnotation;
    }
    /**
     * @return Returns the includeData.
     */
    public boolean isIncludeData()
    {
        return includeData;
    }
    /**
     * @return Returns the maxT.
     */
    public boolean isMaxT()
    {
        return maxT;
    }
    /**
     * @return Returns the minP.
     */
    public boolean isMinP()
    {
        return minP;
    }
    /**
     * @return Returns the nonpara.
     */
    public boolean isNonpara()
    {
        return nonpara;
    }

    /**
     * @return Returns the nrOfGroups.
     */
    public int getNrOfGroups()
    {
        return nrOfGroups;
    }
    /**
     * @return Returns the paired.
     */
    public boolean isPaired()
    {
        return paired;
    }
    /**
     * @return Returns the percent.
     */
    public String getPercent()
    {
        return percent;
    }
    /**
     * @return Returns the samples.
     */
    public Vector getSamples()
    {
        return samples;
    }
    /**
     * @return Returns the saveTopX.
     */
    public boolean isSaveTopX()
    {
        return saveTopX;
    }
    /**
     * @return Returns the side.
     */
    public String getSide()
    {
        return side;
    }
    /**
     * @return Returns the signal.
     */
    public String getSignal()
    {
        return signal;
    }
    /**
     * @return Returns the test.
     */
    public String getTest()
    {
        return test;
    }
    /**
     * @return Returns the teststat.
     */
    public String getTeststat()
    {
        return teststat;
    }
    /**
     * @return Returns the topX.
     */
    public String getTopX()
    {
        return topX;
    }
    /**
     * @return Returns the user_props.
     */
    public RWebUserProperties getUser_props()
    {
        return user_props;
    }
    /**
     * @return Returns the volcanoPlot.
     */
    public boolean isVolcanoPlot()
    {
        return volcanoPlot;
    }
    /**
     * @return Returns the volcanoPlotOnlyRawP.
     */
    public boolean isVolcanoPlotOnlyRawP()
    {
        return volcanoPlotOnlyRawP;
    }

    /**
     * @param volcanoPlotOnlyRawP The volcanoPlotOnlyRawP to set.
     */
    public void setVolcanoPlotOnlyRawP(boolean volcanoPlotOnlyRawP)
    {
        this.volcanoPlotOnlyRawP = volcanoPlotOnlyRawP;
    }
    /**
     * @param volcanoPlot The volcanoPlot to set.
     */
    public void setVolcanoPlot(boolean volcanoPlot)
    {
        this.volcanoPlot = volcanoPlot;
    }

    /**
     * @param user_props The user_props to set.
     */
    public void setUser_props(RWebUserProperties user_props)
    {
        // Needed before writeToSweave whenever MA or volcano plots are requested; prepareAnalysis
        // sets the same field.
        this.user_props = user_props;
    }
    /**
     * @param topX The topX to set.
     */
    public void setTopX(String topX)
    {
        // Stored as text; rNumber checks it only when saveTopX output is written.
        this.topX = topX;
    }
    /**
     * @param teststat The teststat to set.
     */
    public void setTeststat(String teststat)
    {
        // Selects the branch in processRawP: permutation, limma, limma.paired, sam, t.test and
        // wilcoxon are handled there, and other values fall into the t.test and wilcoxon branch.
        this.teststat = teststat;
    }
    /**
     * @param test The test to set.
     */
    public void setTest(String test)
    {
        // Used as the multtest test argument only for permutation runs; the value pairt also
        // triggers the paired caution text.
        this.test = test;
    }
    /**
     * @param signal The signal to set.
     */
    public void setSignal(String signal)
    {
        this.signal = signal;
    }
    /**
     * @param saveTopX The saveTopX to set.
     */
    public void setSaveTopX(boolean saveTopX)
    {
        this.saveTopX = saveTopX;
    }
    /**
     * @param side The side to set.
     */
    public void setSide(String side)
    {
        this.side = side;
    }
    /**
     * @param samples The samples to set.
     */
    public void setSamples(Vector samples)
    {
        // Must line up entry by entry with classlabels; getNotSkippedSamples reads it by the
        // position of each label.
        this.samples = samples;
    }
    /**
     * @param percent The percent to set.
     */
    public void setPercent(String percent)
    {
        // Stored unchecked; rNumber checks it when the prefilter chunk is written, and
        // varianceToPercent needs one of its ten exact strings for the report text.
        this.percent = percent;
    }
    /**
     * @param paired The paired to set.
     */
    public void setPaired(boolean paired)
    {
        this.paired = paired;
    }
    /**
     * @param nonpara The nonpara to set.
     */
    public void setNonpara(boolean nonpara)
    {
        this.nonpara = nonpara;
    }
    /**
     * @param minP The minP to set.
     */
    public void setMinP(boolean minP)
    {
        this.minP = minP;
    }
    /**
     * @param maxT The maxT to set.
     */
    public void setMaxT(boolean maxT)
    {
        this.maxT = maxT;
    }
    /**
     * @param nrOfGroups The nrOfGroups to set.
     */
    public void setNrOfGroups(int nrOfGroups)
    {
        // Only printed in the group section text; the R code derives the groups from the labels.
        this.nrOfGroups = nrOfGroups;
    }
    /**
     * @param includeData The includeData to set.
     */
    public void setIncludeData(boolean includeData)
    {
        this.includeData = includeData;
    }
    /**
     * @param includeAnnotation The includeAnnotation to set.
     */
    public void setIncludeAnnotation(boolean includeAnnotation)
    {
        this.includeAnnotation = includeAnnotation;
    }
    /**
     * @param id The id to set.
     */
    public void setId(String id)
    {
        // Replaces the construction-time timestamp and so changes the key that getKey returns.
        this.id = id;
    }
    /**
     * @param files The files to set.
     */
    public void setFiles(Vector files)
    {
        this.files = files;
    }
    /**
     * @param filename The filename to set.
     */
    public void setFilename(String filename)
    {
        // Base name of the result table; processSaveFiles strips .txt from it, adds .txt back and
        // builds the top-X name from it.
        this.filename = filename;
    }
    /**
     * @param classlabels The classlabels to set.
     */
    public void setClasslabels(String[] classlabels)
    {
        // Labels decide both grouping and skipping: skip drops the sample, every other entry must
        // be a number, and the R tests compare the groups labelled 0 and 1.
        this.classlabels = classlabels;
    }
    /**
     * @param b The b to set.
     */
    public void setB(int b)
    {
        // Any int is stored and written directly as B= in the permutation call.
        this.b = b;
    }
    /**
     * @param exact The exact to set.
     */
    public void setExact(boolean exact)
    {
        this.exact = exact;
    }
    /**
     * @param averageMethod The averageMethod to set.
     */
    public void setAverageMethod(String averageMethod)
    {
        // Names the R function applied per gene for the averages; it is escaped by rString and
        // passed by name to apply.
        this.averageMethod = averageMethod;
    }
    /**
     * @param averageMAplot The averageMAplot to set.
     */
    public void setAverageMAplot(boolean averageMAplot)
    {
        this.averageMAplot = averageMAplot;
    }
    /**
     * @param averageM The averageM to set.
     */
    public void setAverageM(boolean averageM)
    {
        this.averageM = averageM;
    }
    /**
     * @param adjSidakSS The adjSidakSS to set.
     */
    public void setAdjSidakSS(boolean adjSidakSS)
    {
        this.adjSidakSS = adjSidakSS;
    }
    /**
     * @param adjSidakSD The adjSidakSD to set.
     */
    public void setAdjSidakSD(boolean adjSidakSD)
    {
        this.adjSidakSD = adjSidakSD;
    }
    /**
     * @param adjMinP The adjMinP to set.
     */
    public void setAdjMinP(boolean adjMinP)
    {
        this.adjMinP = adjMinP;
    }
    /**
     * @param adjMaxT The adjMaxT to set.
     */
    public void setAdjMaxT(boolean adjMaxT)
    {
        this.adjMaxT = adjMaxT;
    }
    /**
     * @param adjHolm The adjHolm to set.
     */
    public void setAdjHolm(boolean adjHolm)
    {
        this.adjHolm = adjHolm;
    }
    /**
     * @param adjHochberg The adjHochberg to set.
     */
    public void setAdjHochberg(boolean adjHochberg)
    {
        this.adjHochberg = adjHochberg;
    }
    /**
     * @param adjBY The adjBY to set.
     */
    public void setAdjBY(boolean adjBY)
    {
        this.adjBY = adjBY;
    }
    /**
     * @param adjBonferroni The adjBonferroni to set.
     */
    public void setAdjBonferroni(boolean adjBonferroni)
    {
        this.adjBonferroni = adjBonferroni;
    }
    /**
     * @param adjBH The adjBH to set.
     */
    public void setAdjBH(boolean adjBH)
    {
        this.adjBH = adjBH;
    }
    /**
     * @return Returns the tab.
     */
    public String getTab() {
        return tab;
    }
    /**
     * @param tab The tab to set.
     */
    public void setTab(String tab) {
        this.tab = tab;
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
    public void setSamPlots(boolean samPlots) {
        this.samPlots = samPlots;
    }
    public void setSamSaveDelta(boolean samSaveDelta) {
        this.samSaveDelta = samSaveDelta;
    }
    public void setSamSaveTopX(boolean samSaveTopX) {
        this.samSaveTopX = samSaveTopX;
    }
    public void setSamTopX(String samTopX) {
        // Stored as text and checked by rNumber whenever the SAM top-X texts or chunk are written.
        this.samTopX = samTopX;
    }
    public String getSamFilename() {
        return samFilename;
    }
    public String getSamNDelta() {
        return samNDelta;
    }
    public void setSamFilename(String samFilename) {
        this.samFilename = samFilename;
    }
    public void setSamNDelta(String samNDelta) {
        // Checked by rNumber when processSAM writes the sam call.
        this.samNDelta = samNDelta;
    }
}
