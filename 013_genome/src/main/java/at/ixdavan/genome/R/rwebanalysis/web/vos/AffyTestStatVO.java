/*
 * Holds the settings for one differential-expression run and writes them out as a chapter of a
 * Sweave report, which mixes LaTeX text with R code chunks. prepareAnalysis has to run first. It
 * copies utils.R into the job's analysis directory and loads the user properties, which the MA and
 * volcano plots read. writeToSweave then emits R code in a fixed order, with each step using the R
 * objects made by the one before. The prefilter turns Chips.norm into Chips.filtered. The chosen
 * test fills PValues, the correction step fills AdjP.ordered, and PTable collects the columns
 * before being saved to text files. Samples are chosen through two parallel inputs, the
 * classlabels array and the files vector, and a label of "skip" leaves that sample out.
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
 * ValueObject containing parameters for the calculation of the test statistics. 
 */
public class AffyTestStatVO implements IAnalysisForm, Serializable{

	/**
	 * Defaults to the creation time in milliseconds, and getKey appends it to "TESTSTATISTICS";
	 * two instances made in the same millisecond get the same id unless setId changes one.
	 */
	private String id=""+System.currentTimeMillis();
	/**
	 * One entry per sample, at the same index as files. It is either a group label or "skip". The
	 * kept labels reach R through as.numeric, and the generated code compares them with 0 and 1,
	 * so "0" and "1" are the group values it works with.
	 */
	private String[] classlabels=null;
	/**
	 * Sample names at the same positions as classlabels. They select columns of the expression
	 * matrix, so every index below classlabels.length must exist here.
	 */
	private Vector files=null;
	/**
	 * Chooses the branch in writeToSweave: "permutation", "limma", "limma.paired", "sam", "t.test"
	 * or "wilcoxon". Any other value, including this empty default, goes to the last branch
	 * without matching either of its inner tests.
	 */
	private String teststat="";
	/**should be the type t,Welch t, t.twosamples. see mt.teststat() for details. **/
	private String test="t";
	/**Use nonparametric p-value calculation.*/
	private boolean nonpara=false;
	/**maxT correction for multiple testing*/
	private boolean maxT=false;
	/**minP correction for multiple testing*/
	private boolean minP=false;
	/**number of permutations*/
	private int b=10000;
	/**how to interprete the regulated genes of a permutation test (affects the raw p value).*/
	private String side="abs";
	/**Whether to perform a paired test (like paired t test).*/
	private boolean paired=false;
	/**Whether to use the exact distribution for the test statistics instead of a normal approximation (performed by wilcoxon test).*/
	private boolean exact=false;

	/**
	 * Each true adj flag adds its procedure name to getCorrectionProc. It also lets the matching
	 * volcano plot be drawn when volcanoPlotOnlyRawP is false.
	 */
	private boolean adjBonferroni=false;
	private boolean adjHolm=false;
	private boolean adjHochberg=false;
	private boolean adjSidakSS=false;
	private boolean adjSidakSD=false;
	/**standard*/
	private boolean adjBH=true;
	/**standard*/
	private boolean adjBY=true;
	/**
	 * Only the accessors below use these two; writeToSweave reads maxT and minP instead.
	 */
	private boolean adjMaxT=false;
	private boolean adjMinP=false;
	/**
	 * Printed in the group listing as given; it is not counted from classlabels.
	 */
	private int nrOfGroups=0;
	/**
	 * Base name of the full result table. Any ".txt" is stripped and then added back, so "res" and
	 * "res.txt" both give "res.txt".
	 */
	private String filename="";
	/**
	 * Name of an R function passed as a string to apply(..., FUN=...), so it must name a function
	 * that reduces a vector to one value, such as "median".
	 */
	private String averageMethod="median";
	private boolean averageM=false;
	private boolean includeAnnotation=false;
	/**
	 * Kept as text and checked by rNumber only when saveTopX is set.
	 */
	private String topX="100";
	private boolean saveTopX=false;
	private boolean includeData=false;
	private boolean averageMAplot=false;
	private boolean volcanoPlot=false;
	private boolean volcanoPlotOnlyRawP=false;
	/**
	 * Share of genes to remove by variance, written as text. "0" turns prefiltering off, and
	 * varianceToPercent turns "0.3" into "70%" kept.
	 */
	private String percent="0";
	/**
	 * Stays null until prepareAnalysis sets it. The MA and volcano plot code reads colour styles
	 * from it.
	 */
	private RWebUserProperties user_props=null;
	private boolean saveRImage=false;
	private boolean reduceVerbosity=false;
	//------------- SAM --------------------
	private String samFilename="SAM-top100-significant-genes.txt";
	private boolean samSaveTopX=false;
	private String samTopX="100";
	/**
	 * Validated by rNumber and passed as n.delta to sam().
	 */
	private String samNDelta="10";
	private boolean samPlots=false;
	private boolean samSaveDelta=false;

	//for limma paired test
	private String[] pair=null;

	public AffyTestStatVO()
	{
		//just an empty constructor.
	}
    
	/**
	 * The same prefix as getType plus the id, so keys differ between instances only through the
	 * id.
	 */
	public String getKey()
	{
	    return "TESTSTATISTICS"+id;
	}
	public void setPair(String[] p)
	{
		pair=p;
	}
	public String[] getPair()
	{
		return pair;
	}
	/**
	 * XMLEncoder writes bean properties that have both a public getter and setter. user_props,
	 * reduceVerbosity and saveRImage have no accessors, so they are not written, and a decoded
	 * copy needs prepareAnalysis again.
	 */
	public void serializeObjectAsXML(File file) throws FileNotFoundException
	{
	    XMLEncoder out = new XMLEncoder(
	             new BufferedOutputStream(
					 new FileOutputStream(file)));
	    out.writeObject(this);
	    out.flush();
	    out.close();
	}
	/**
	 * Must run before writeToSweave. The generated R code calls source("utils.R") relative to the
	 * job directory, and the plot code uses user_props.
	 */
	public void prepareAnalysis(UserDataObject user_o,String jobid) throws Exception
	{
		// The job directory is the user directory, then the analysis directory name, then "/" and
		// the job id; utils.R is copied into it.
		String analysis_path=user_o.getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME+"/"+jobid;
		String upload_path=user_o.getUserDirectory()+CARMAwebConstants.UPLOAD_DIRECTORY_NAME+"/";
		Files.copyFile(new File(CARMAwebConstants.PATH_TO_WEBAPP+"/WEB-INF/classes/utils.R"),new File(analysis_path,"utils.R"),false);
		this.user_props=user_o.getUserProperties();
		// Copies these two flags so the chunk options and the workspace save can be decided
		// without going back to user_props.
		this.reduceVerbosity=user_o.getUserProperties().isReduceVerbosity();
		this.saveRImage=user_o.getUserProperties().isSaveRImage();
	}
	/**
	 * Just saves the image when user selected to.
	 * @param swf 
	 */
	private void saveImage(SweaveFile swf)
	{
		// Emits nothing unless the user property was copied in by prepareAnalysis. The hidden
		// chunk sets Filename before the text's \Sexpr{Filename} reads it at weave time.
		if (this.saveRImage)
		{
			String filename="TestStat.RData";
			String r_call="Filename <- checkExistantFile(\""+filename+"\")\n";
			r_call+="save.image(Filename)\n";
			swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
			swf.printText("The R workspace with all objects created during the analysis described in this chapter is saved to the file: \\Sexpr{Filename}. "+
			  "This workspace can be transferred to an other computer and reloaded into R using the \\texttt{load} R function.");
		}
	}
    
	/**
	 * Returns the type of this class.
	 * @return
	 */
	public String getType()
	{
		return "TESTSTATISTICS";
	}
	/**
	 * Prints the call that appends a start message to the .INFO file into a Sweave file.
	 * @param swf <code>SweaveFile</code> to write into.
	 */
	public void printInfo(SweaveFile swf) 
	{
		// Appends a dated line to the .INFO file in R's working directory. The chunk is hidden, so
		// it leaves no trace in the document.
		swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": Test statistics to detect differentially expressed genes started.\"),append=TRUE)\n","echo=FALSE,results=hide");
	}
	/**
	 * Returns a R command sequence to generate a mean-sd plot from a matrix of expression values (log2 transformed if not already in log scale).
	 * @param object matrix of expressin values to draw the mean-sd plot of.
	 * @param subset R subsetting expression appended to the object.
	 * @return call to draw a mean-sd plot of a object with several arrays (columns) containing expression data (rows).
	 */
	private String generateMeanSdPlotCall(String object,String subset)
	{
		// Returns a tagged chunk instead of printing it, so callers can wrap it in printFigure.
		// subset is pasted straight after TempData, so it must be an R index expression such as
		// "[,...]". The data are log2-transformed only when .is.log reports they are not already
		// on log scale, and the temporary copy is removed afterwards.
		String r_call="library(\"vsn\")\n";
		r_call+="source(\"utils.R\")\n";
		r_call+="TempData <- "+object+"\n";
		r_call+="if(!.is.log(TempData)){TempData=log2(TempData)}\n";
		r_call+="meanSdPlot(TempData"+subset+")\n";
		r_call+="rm(TempData)\n";	
		
		return SweaveFile.sweaveTag(r_call,"fig=TRUE");
	}
	/**
	 * Writes the prefiltering of the data on variance into the Sweave file.
	 * @param swf
	 */
	private void processPreFilter(SweaveFile swf)
	{
		// Both branches must define Chips.filtered, because every later step reads it and not
		// Chips.norm.
		if (this.percent.equals("0"))
		{
			//just a dummy to have always a correct Data object for the following calculation (so I don't have to care for prefiltering or not).
			String r_call="source(\"utils.R\")\n";
			// With percent "0" no filtering happens, and a plain copy keeps the later code
			// unchanged.
			r_call+="Chips.filtered <- Chips.norm\n";
			swf.printSweaveTag(r_call);
		}
		else
		{
			swf.printSection("Prefiltering of the data");
			swf.printText("To alleviate the loss of power from the formidable multiplicity of gene--by--gene hypothesis testing that is common to microarray experiments, a non--specific prefiltering should be carried out." +
				" Non--specific means without reference to the group the samples are into. The aim of the prefiltering step is to remove from consideration that set of genes that are not differentially expressed under any comparison.");
			
			//plot mean vs sd plot
			String label=System.currentTimeMillis()+"";
			swf.printText("In figure \\ref{"+label+"} the standard deviation (in log2 scale) of each gene across all samples is plotted on the y axis against the mean of each gene across all samples (x-axis). The scatterplot" +
				" of these values versus each other allows to visually verify whether there is a dependence of the standard deviation (or variance) on the mean." +
				" The red dots depict the running median estimator. If there is no variance-mean dependence, then the line formed by the red dots" +
				" should be approximately horizontal. In such a case a prefiltering that bases solely on the variance can be performed.");
			
			// Only the non-skipped samples are plotted, matching the columns used by the filter
			// below.
			swf.printFigure(this.generateMeanSdPlotCall("Chips.norm@exprs","[,"+ArrayUtil.toRVector(getNotSkippedSignals(),"\"")+"]"),null,
				"Mean vs standard deviation plot of the data."
				,"Mean vs standard deviation (in log2 scale) plot of the data. The red dots depict the running median estimator.",
				label);
			
			swf.printText("Using the "+Strings.formatLatex(this.varianceToPercent())+" of the genes with the biggest variance over the samples.");
			swf.printText("These genes have a standard deviation bigger than the one represented by the horizontal red line in figure \\ref{"+label+"SD"+"}.");
			// rNumber throws IllegalArgumentException on a non-numeric percent. By then the
			// chapter, section and first figure have already been written to the file.
			String r_call=SweaveFile.sweaveTag("plotRankedVariance(Chips.norm@exprs,subset="+ArrayUtil.toRVector(getNotSkippedSignals(),"\"")+",cut="+rNumber(this.percent)+")","fig=TRUE");
			swf.printFigure(r_call,null,"Sorted variance.","Sorted standard deviation of all genes across all samples."+
					" "+ Strings.formatLatex(this.varianceToPercent())+ " of the genes have a larger variance (standard deviation) than the variance represented by the red horizontal line."
					,label+"SD");
			r_call="";
		
			// filterOnVariance comes from utils.R, which is copied in by prepareAnalysis and
			// sourced by the dummy branch or by the mean-sd plot chunk.
			r_call+="Chips.filtered <- filterOnVariance(Chips.norm, variance="+rNumber(this.percent)+", array.names="+ArrayUtil.toRVector(getNotSkippedSignals(),"\"")+")\n";
			swf.printSweaveTag(r_call);
		}
	}
	/**
	 * Turns the share removed into the share kept by exact string match. "0" gives "100%" and
	 * "0.3" gives "70%"; any other spelling, such as "0.30" or ".3", gives null.
	 */
	private String varianceToPercent()
	{
		if (percent.equals("0")){return "100%";}
		else if(percent.equals("0.1")){return "90%";}
		else if(percent.equals("0.2")){return "80%";}
		else if(percent.equals("0.3")){return "70%";}
		else if(percent.equals("0.4")){return "60%";}
		else if(percent.equals("0.5")){return "50%";}
		else if(percent.equals("0.6")){return "40%";}
		else if(percent.equals("0.7")){return "30%";}
		else if(percent.equals("0.8")){return "20%";}
		else if(percent.equals("0.9")){return "10%";}
		else{return null;}
	}
	/**
	 * Escapes a value for use inside a double quoted R string literal.
	 */
	private static String rString(String value)
	{
		// Escapes backslashes and double quotes and turns CR and LF into escape sequences. For
		// example, a"b\c becomes a\"b\\c. All other characters pass through unchanged.
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<value.length();i++)
		{
			char c=value.charAt(i);
			if (c=='\\'||c=='"'){sb.append('\\').append(c);}
			else if (c=='\n'){sb.append("\\n");}
			else if (c=='\r'){sb.append("\\r");}
			else{sb.append(c);}
		}
		return sb.toString();
	}
	/**
	 * Returns the value if it is a finite number, otherwise throws an IllegalArgumentException.
	 */
	private static String rNumber(String value)
	{
		// The value is trimmed and must parse as a Java double. Non-numeric text throws
		// NumberFormatException, a subclass of IllegalArgumentException. NaN and Infinity are
		// rejected below, and the trimmed text itself is returned, so " 100 " gives "100".
		String trimmed=value.trim();
		double d=Double.parseDouble(trimmed);
		if (Double.isNaN(d)||Double.isInfinite(d))
		{
			throw new IllegalArgumentException("Not a finite number: "+value);
		}
		return trimmed;
	}
	/**
	 * Adds to the given call and returns it. Each kept sample gets a pair factor level and an
	 * assignment: "sample" for label 1 and "ref" otherwise. pair must hold one entry per column of
	 * Data.
	 */
	private String getLimmaPairedCall(String call)
	{
		call+="library(limma)\n";
		call+="if(!.is.log(Data)){Data <- log2(Data)}\n";
		// Each pair id is escaped before being quoted into the R vector.
		String[] pairs=new String[this.pair.length];
		for(int i=0;i<pairs.length;i++){pairs[i]=rString(this.pair[i]);}
		call+="design.samples <- factor("+ArrayUtil.toRVector(pairs,"\"")+")\n";
		call+="design.assignment <- factor(ifelse(Classlabels==1,\"sample\",\"ref\"))\n";
		call+="pdata <- 1:length(Classlabels)\n";
		call+="names(pdata) <- colnames(Data)\n";
		// R sorts factor levels, so "ref" becomes the baseline. model.matrix then names the
		// assignment coefficient "design.assignmentsample", and the p-value line below depends on
		// that name.
		call+="design <- model.matrix(~design.samples+design.assignment,data=data.frame(pdata))\n";
		call+="Fit <- lmFit(Data,design)\n";
		call+="Fit <- eBayes(Fit)\n";
		call+="PValues <- as.matrix(Fit$p.value[,\"design.assignmentsample\"])\n";
		call+="colnames(PValues) <- \"rawp\"";		
		return call;
	}
	/**
	 * Writes the parameters of this test stats run in a latex sweave file.
	 * @param file
	 */
	public void writeToSweave(File file, boolean append)  throws FileNotFoundException
	{
		// Writes the whole chapter. Each R chunk relies on objects made by earlier chunks:
		// Chips.filtered, then Data and Classlabels, then PValues, AdjP.ordered and PTable.
		// Reordering steps or skipping one breaks later chunks.
		Category.getInstance(this.getClass()).info("[AffyTestStatVO]@writeToSweave: called on vo with the id:"+this.id+" writing to file "+file.getAbsoluteFile());
		SweaveFile swf=new SweaveFile(file,append);
		
		swf.printChapter("Test statistics to determine differentially expressed genes");
		swf.printText("Some of the test statistics (permutation, correction methods for multiple testing) used in this analysis are provided by the package \\textit{multtest} from Bioconductor.");
	
		//print info about groups
		swf.printSection("Definition of the groups");
		swf.printText(this.getNrOfGroups()+" groups have been defined in this analysis:");
		swf.printBeginTag("itemize");
		// Both vectors are filtered by the same "skip" test, so index i refers to the same sample
		// in each.
		Vector notSkippedFiles=this.getNotSkippedSignals();
		Vector notSkippedLabels=this.getNotSkippedLabels();
		this.getSkippedSignals();
		for(int i=0;i<notSkippedFiles.size();i++)
		{
			String item="Sample: "+Strings.formatLatex(((String)notSkippedFiles.get(i))+", group: "+notSkippedLabels.get(i));
			// pair is indexed by the position among kept samples, matching how getLimmaPairedCall
			// reads it.
			if (this.teststat.equals("limma.paired"))
			{
				item+=", pair: "+this.pair[i];
			}
			swf.printItem(item);
		}
		swf.printEndTag("itemize");
		// The warning shows when test is "pairt" or the paired flag is set. A non-short-circuit |
		// on two booleans gives the same result as ||.
		if((this.test.equals("pairt"))|(this.paired))
		{
			swf.printText("Attention! You are using a paired test. Your data (CEL files) should be ordered in that way that the two pairs are near each other (for example sample1 untreated, "+
				  "sample1 treated, sample2 untreated, sample2 treated).");
		}
		// The prefilter has to run before the test code, because Data is taken from
		// Chips.filtered.
		this.printInfo(swf);
		//perform prefiltering
		this.processPreFilter(swf);
		
		if (this.teststat.equals("sam"))
		{
			swf.printSection("Significance Analysis of Microarrays (SAM)");
		}
		else
		{
			swf.printSection("Calculation of the raw p values");
		}
		
		//loading the necessary libraries and expression data into R
		swf.printSweaveTag("library(multtest)\nlibrary(affy)\n","results=hide");
		Vector labels=new Vector();
		// Labels are escaped and sent as strings, and R's as.numeric turns c("0","1","1") into 0 1
		// 1.
		for(int i=0;i<notSkippedLabels.size();i++){labels.add(rString((String)notSkippedLabels.get(i)));}
		String call="Classlabels <- as.numeric("+ArrayUtil.toRVector(labels,"\"")+")\n";
		// Columns are picked by sample name, in the same order as the labels, so Classlabels[i]
		// describes column i.
		call+="Data <- exprs(Chips.filtered)[,"+ArrayUtil.toRVector(getNotSkippedSignals(),"\"")+"]\n"; 
		swf.printSweaveTag(call,"results=hide");
		
		//perform pvalue calculation by sam, permutation testing or some other statistics.
		call="";
		if (this.teststat.equals("permutation"))
		{
			swf.printText("Using permutation (randomization) test to determine if a gene is (significantly) differentially expressed between the two sample groups.\n");
			{
				// maxT is chosen when maxT is set or when neither flag is set; minP is chosen only
				// when minP alone is set. With both set, maxT wins.
				if (this.maxT||!this.minP)
				{
					call+="PValues <- mt.maxT";
				}
				else
				{
					call+="PValues <- mt.minP";
				}
				
				// With the defaults this gives (Data, classlabel=Classlabels, test="t", B=10000,
				// side="abs").
				call+="(Data, classlabel=Classlabels, test=\""+rString(test)+"\", B="+b+", side=\""+rString(side)+"\"";
				if (nonpara)
				{
					call+=", nonpara=\"y\"";
				}
				call+=")\n";
				//order it again because lost the old ordering
			}
			// mt output is sorted by significance. p.idx keeps that order for the top-X file.
			// Re-sorting by index then restores Data's row order, so the rownames line up with the
			// genes.
			call+="p.idx <- PValues$index\n";
			call+="PValues <- PValues[order(PValues$index),]\n";
			call+="rownames(PValues) <- rownames(exprs(Chips.filtered))\n";
		}		
		else if (this.teststat.equals("limma"))
		{
			swf.printText("Using the \\textit{moderated t-statistics} provided by the \\textit{limma} package to calculate the raw p values. This method is described in detail in G. Smyth. Linear models and "+
				  "empirical Bayes methods for assessing differential expression in microarray experiments. \\textit{Statistical Applications in Genetics and Molecular Biology} 2004 and also " +
				  "in the package vignette of \\textit{limma} (http://www.bioconductor.org/repository/devel/vignette/limma.pdf).");
			
			call+="library(limma)\n";
			call+="if(!.is.log(Data)){Data <- log2(Data)}\n";
			// Column one is an intercept and column two is the 0/1 label, so the "sample"
			// coefficient measures the group-1 minus group-0 difference per gene.
			call+="design <- cbind(rep(1,ncol(Data)),Classlabels)\n";
			call+="colnames(design) <- c(\"ref\",\"sample\")\n";
			call+="rownames(design) <- colnames(Data)\n";
			call+="Fit <- lmFit(Data,design)\n";
			call+="Fit <- eBayes(Fit)\n";
			call+="PValues <- as.matrix(Fit$p.value[,\"sample\"])\n";
			call+="colnames(PValues) <- \"rawp\"";
		}
		else if (this.teststat.equals("limma.paired"))
		{
			swf.printText("Using paired \\textit{moderated t-statistics} provided by the \\textit{limma} package to calculate the raw p values. This method is described in detail in G. Smyth. Linear models and "+
				  "empirical Bayes methods for assessing differential expression in microarray experiments. \\textit{Statistical Applications in Genetics and Molecular Biology} 2004 and also " +
				  "in the package vignette of \\textit{limma} (http://www.bioconductor.org/repository/devel/vignette/limma.pdf).");
			
			call=this.getLimmaPairedCall(call);
		}
		else if (this.teststat.equals("sam"))
		{
			// processSAM writes its own chunks and sets PValues with columns rawp and d. call
			// stays empty here.
			this.processSAM(swf);
		}
		else
		{
			// Each testfun returns c(p value, statistic) for one gene. apply over rows gives a 2 ×
			// genes matrix, which t() below turns into genes × 2.
			if (this.teststat.equals("t.test"))
			{
				swf.printText("Using the student's t test to determine if a gene is (significantly) differentially expressed between the two sample groups.\n\n");
				call+="testfun <- function(x){tmp <- t.test(x=x[Classlabels==0],y=x[Classlabels==1]";
				
				//is paired?
				if (paired)
				{
					call+=", paired=TRUE";
				}
				call+=")\nc(tmp$p.value,tmp$statistic)\n}\n";
			}
			if (this.teststat.equals("wilcoxon"))
			{
				swf.printText("Using the two sample Wilcoxon test (Mann--Whitney) test to determine if a gene is (significantly) differentially expressed between the two sample groups.\n\n");
				call+="testfun <- function(x){tmp <- wilcox.test(x=x[Classlabels==0],y=x[Classlabels==1]";
				
				//is paired?
				if (paired)
				{
					call+=", paired=TRUE";
				}
				//check if exact
				if (this.exact)
				{
					// Only the Wilcoxon branch passes exact; paired is passed by both tests.
					call+=", exact=TRUE";
				}
				call+=")\nc(tmp$p.value,tmp$statistic)\n}\n";
			}
			call+="PValues <- apply(Data,MARGIN=1,FUN=testfun)\n";
			call+="PValues <- t(PValues)\n"+
			"colnames(PValues) <- c(\"rawp\",\"teststat\")\n"+
			"rownames(PValues) <- rownames(exprs(Chips.filtered))\n";
		}
		
		swf.printSweaveTag(call,"results=hide");
		swf.printSection("Correcting for multiple hypothesis testing");
		swf.printText("Micro array experiments generate large multiplicity problems in which thousands of hypothesis (is gene x differentially expressed between the two groups) are tested simultaneously. "+
			  "To correct for false positive (type I errors) and false negative (type 2) errors that occurr in such a setting, different approaches have been developed. The simplest one is the \\textit{Bonferroni} "+
			  "adjustment method, that multiplies the raw p value with the number of hypothesis tested in the setting. Fore more information about the methods available please refer to the publication from " +
			  "Sandrine Dudoit \\textit{Multiple Hypothesis Testing in Microarray Experiments}.");
		
		//calcualtetd the adjusted p values
		String corr_proc=this.getCorrectionProc();
		// When no correction flag is set, AdjP.ordered is PValues itself, so the later lookups of
		// the "rawp" column still work.
		if (corr_proc.length()==0)
		{
			call="AdjP.ordered <- PValues\n";
		}
		else
		{
			// With the defaults (BH and BY) proc is c("BH", "BY"). mt.rawp2adjp returns rows
			// sorted by raw p with their original index. Those rows are put back in gene order,
			// and p.idx is overwritten with the sort order, replacing the one from the permutation
			// branch.
			call="AdjP <- mt.rawp2adjp(PValues[,\"rawp\"],proc=c("+corr_proc+"))\n";
			call+="AdjP.ordered <- AdjP$adjp[order(AdjP$index),]\n"+
			"p.idx <- AdjP$index\n";
		}
		
		if (call.length()>2){swf.printSweaveTag(call);}
		//Join all genes and pvalues
		swf.printText("\n");
		
		
		// PTable starts with one probe-id column in PValues row order. Each merge below adds a
		// column in the same row order.
		String r_call="library(annaffy)\nsource(\"utils.R\")\n";
		//generate a aafTable with the probe set ids.
		if (this.includeAnnotation)
		{
			// Annotation columns are added only if the chip's annotation package is available in
			// R; otherwise the plain probe-id table is used.
			r_call+="if(isAnnotationAvailable(Chips.filtered@annotation)){\n";
			r_call+="	PTable <- aafTableAnn(probeids=rownames(PValues),chip=Chips.filtered@annotation,colnames=c(\"Probe\",\"GenBank\",\"UniGene\",\"Description\",\"Symbol\",\"LocusLink\"))\n";
			r_call+="}else{\n";
			r_call+="	PTable <- aafTable(rownames(PValues),colnames=\"probeids\")\n";
			r_call+="}\n";
		}
		else
		{
			r_call+="PTable <- aafTable(rownames(PValues),colnames=\"probeids\")\n";
		}
		
		if (this.teststat.equals("sam"))
		{
			// Only SAM's PValues has a "d" column, so this merge is limited to that branch.
			r_call+="PTable <- merge(PTable,aafTable(PValues[,\"d\"],colnames=\"d\"))\n";
		}
		
		//add the raw p values first
		r_call+=" PTable <- merge(PTable,aafTable(AdjP.ordered[,\"rawp\"],colnames=\"rawp\"))\n";
		
		if (corr_proc.length()>0)
		{
			//build a corr_proc string as r vector
			r_call+="CorrectionProc <- c("+corr_proc+")\n"+
			"for(i in 1:length(CorrectionProc)){\n";
			r_call+="PTable <- merge(PTable,aafTable(AdjP.ordered[,CorrectionProc[i]],colnames=CorrectionProc[i]))\n";
			r_call+="}\n";
		}
		
		// These columns are added only for the permutation branch, the one whose PValues has an
		// "adjp" column.
		if (this.teststat.equals("permutation"))
		{
			if (this.maxT)
			{
				r_call+="PTable <- merge(PTable,aafTable(PValues[,\"adjp\"],colnames=\"maxT adj p\"))\n";
			}
			if (this.minP)
			{
				r_call+="PTable <- merge(PTable,aafTable(PValues[,\"adjp\"],colnames=\"minP adj p\"))\n";
			}
		}
		// With reduceVerbosity the chunk is still run but hidden from the output.
		if (reduceVerbosity){swf.printSweaveTag(r_call,"echo=FALSE,results=hide");}
		else{swf.printSweaveTag(r_call);}
		
		swf.printText("\n");
		
		// M is the group-1 average minus the group-0 average, and A is their mean. For example,
		// averages of 7 and 6 give M = 1 and A = 6.5.
		if (this.averageM)
		{
			swf.printText("Calculating average M (regulation) and A (expression) values between"+
			 " the two groups. The average regulation value for each gene is calculated by subtracting the average expression value of the gene in group 0 from"+
			 " the average expression value of the gene in group 1 (so a mean M of 1 means a two fold greater expression of the gene in group 1 compared to the expression in group 0).\n"+
				  "The average for the expression values is calulated using the "+Strings.formatLatex(this.averageMethod)+" function.\n\n");
			
			r_call="Group1 <- apply(Data[,Classlabels==1],MARGIN=1,FUN=\""+rString(this.averageMethod)+"\")\n";
			r_call+="Group0 <- apply(Data[,Classlabels==0],MARGIN=1,FUN=\""+rString(this.averageMethod)+"\")\n";
			
			r_call+="PTable <- merge(PTable,aafTable((Group1 - Group0),colnames=\""+rString(this.averageMethod)+" M\"))\n";
			r_call+="PTable <- merge(PTable,aafTable((0.5 * (Group1 + Group0)),colnames=\""+rString(this.averageMethod)+" A\"))\n";
			swf.printSweaveTag(r_call);
			swf.printText("\n");
		}
		else if ((this.averageMAplot)|(this.volcanoPlot))
		{
			swf.printText("Calculating average expression values for each gene in each sample group. The average regulation value for each gene is later on calculated by subtracting the average"+
				" expression value of the gene in group 0 from the average expression value of the gene in group 1 (so a mean M of 1 means a two fold greater expression of the gene in group 1 compared "+
				"to the expression in group 0).\n"+
					  "The average for the expression values is calulated using the "+Strings.formatLatex(this.averageMethod)+" function.\n\n");
			r_call="Group1 <- apply(Data[,Classlabels==1],MARGIN=1,FUN=\""+rString(this.averageMethod)+"\")\n";
			r_call+="Group0 <- apply(Data[,Classlabels==0],MARGIN=1,FUN=\""+rString(this.averageMethod)+"\")\n";
			swf.printSweaveTag(r_call);
		}
		
		// This loop is not printed here. It stays in r_call, and the save chunk below is appended
		// to it, so the data columns are merged just before saveText. Without includeData, r_call
		// is reset so the save chunk starts empty.
		if (this.includeData)
		{
			r_call="for(i in 1:length(Classlabels)){\n";
			r_call+="	PTable <- merge(PTable,aafTable(Data[,i],colnames=colnames(Data)[i]))\n";
			r_call+="}\n";
		}
		else{r_call="";}
		//end loop for data
		
		
		if (this.averageMAplot)
		{
			swf.printText("The average MA plot is drawn using M and A values that are calculated from the average expression values of each gene in each sample group."+
				  " To calculate the average ,the "+Strings.formatLatex(this.averageMethod)+" function is used.");
			String ma_color="";
			// "NULL" means no density colouring. Any other value is pasted into R as colramp
			// without escaping, and densCols colours each point by local density.
			if (!user_props.getMaPlotColorstyle().equals("NULL"))
			{
				String ma_call="library(geneplotter)\n";
				ma_call+="MAColor <- densCols((Group1 - Group0),(0.5*(Group0 + Group1)),colramp="+this.user_props.getMaPlotColorstyle()+")\n";
				swf.printSweaveTag(ma_call);
				ma_color=",col=MAColor"; 
			}
			swf.printFigure(SweaveFile.sweaveTag("drawMAPlot(M=(Group1 - Group0), A=(0.5*(Group0 + Group1))"+ma_color+",pch=\".\",main=\"average MA plot\")"+"\n"+
				"abline(h=1)\nabline(h=-1)\n","fig=TRUE"),null,"MA plot comparing the average expression values per gene from group 1 against those from group 0. "+this.user_props.getColorCodingDescription(this.user_props.getMaPlotColorstyle()),"averageMAplot");
		}
		// Group1 and Group0 exist here, because volcanoPlot alone is enough to enter the averaging
		// branch above.
		if (this.volcanoPlot)
		{
			swf.printText("In the volcano plot the p values are scattered against the regulation values (average M values). The volcano plot in figure \\ref{VolcanoRaw} represents the average M value per"+
				  " gene and the according raw p value calculated using the selected test statistics. The most interesting genes would be those that are have both small p values and big average M values.\n");
			swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"rawp\"],pch=16,cex=0.3,colramp="+
			(this.user_props.getVolcanoPlotColorstyle())+
			")\n","fig=TRUE"),null,"Volcano plot scattering the average M values (x axis) against the raw p values (y axis, -log10 scale, small p values have big y values). "+
			this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),"VolcanoRaw");
			// Each plot below reads the AdjP.ordered column named after its procedure. That column
			// exists only when the same flag put the name into getCorrectionProc.
			if (!this.volcanoPlotOnlyRawP)
			{
				//just add the volcano plots for the adjusted p values to the output if user wants to.
				if (this.adjBH)
				{
					swf.printText("Volcano plot of the average M values against the p values corrected for mutliple testing using the method proposed by Benjamini and Hochberg (figure \\ref{VolcanoBH}).\n");
					swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"BH\"],pch=16,cex=0.3,colramp="+
					(this.user_props.getVolcanoPlotColorstyle())+
					")\n","fig=TRUE"),null,"Volcano plot scattering the average M values (x axis) against the p values corrected with Benjamini and Hochbergs method "+
					"(y axis, -log10 scale, small p values have big y values). "+this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),"VolcanoBH");
				}
				if (this.adjBonferroni)
				{
					swf.printText("Volcano plot of the average M values against the p values corrected for mutliple testing using the Bonferroni method (figure \\ref{VolcanoBonferroni}).\n");
					swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"Bonferroni\"],pch=16,cex=0.3,colramp="+
					(this.user_props.getVolcanoPlotColorstyle())+
					")\n","fig=TRUE"),null,"Volcano plot scattering the average M values (x axis) against the Bonferroni corrected p values "+
					"(y axis, -log10 scale, small p values have big y values). "+this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),"VolcanoBonferroni");
				}
				if (this.adjBY)
				{
					swf.printText("Volcano plot of the average M values against the p values corrected for mutliple testing using the method proposed by Benjamini and Yekutieli (figure \\ref{VolcanoBY}).\n");
					swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"BY\"],pch=16,cex=0.3,colramp="+
					(this.user_props.getVolcanoPlotColorstyle())+
					")\n","fig=TRUE"),null,"Volcano plot scattering the average M values (x axis) against the p values corrected with Benjamini and Yekutielis method "+
					"(y axis, -log10 scale, small p values have big y values). "+this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),"VolcanoBY");
				}
				if (this.adjHochberg)
				{
					swf.printText("Volcano plot of the average M values against the p values corrected for mutliple testing using the method proposed by Hochberg (figure \\ref{VolcanoHochberg}).\n");
					swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"Hochberg\"],pch=16,cex=0.3,colramp="+
					(this.user_props.getVolcanoPlotColorstyle())+
					")\n","fig=TRUE"),null,"Volcano plot scattering the average M values (x axis) against the p values corrected with Hochbergs method "+
					"(y axis, -log10 scale, small p values have big y values). "+this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),"VolcanoHochberg");
				}
				if (this.adjHolm)
				{
					swf.printText("Volcano plot of the average M values against the p values corrected for mutliple testing using the method proposed by Holm (figure \\ref{VolcanoHolm}).\n");
					swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"Holm\"],pch=16,cex=0.3,colramp="+
					(this.user_props.getVolcanoPlotColorstyle())+
					")\n","fig=TRUE"),null,"Volcano plot scattering the average M values (x axis) against the p values corrected with Holms method "+
					"(y axis, -log10 scale, small p values have big y values). "+this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),"VolcanoHolm");
				}
				if (this.adjSidakSD)
				{
					swf.printText("Volcano plot of the average M values against the p values corrected for mutliple testing using the Sidak step down method (figure \\ref{VolcanoSD}).\n");
					swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"SidakSD\"],pch=16,cex=0.3,colramp="+
					(this.user_props.getVolcanoPlotColorstyle())+
					")\n","fig=TRUE"),null,"Volcano plot scattering the average M values (x axis) against the p values corrected with the Sidak step down method "+
					"(y axis, -log10 scale, small p values have big y values). "+this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),"VolcanoSD");
				}
				if (this.adjSidakSS)
				{
					swf.printText("Volcano plot of the average M values against the p values corrected for mutliple testing using the Sidak single step method (figure \\ref{VolcanoSidakSS}).\n");
					swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=AdjP.ordered[,\"SidakSS\"],pch=16,cex=0.3,colramp="+
					(this.user_props.getVolcanoPlotColorstyle())+
					")\n","fig=TRUE"),null,"Volcano plot scattering the average M values (x axis) against the p values corrected with the single step method from Sidak "+
					"(y axis, -log10 scale, small p values have big y values). "+this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),"VolcanoSidakSS");
				}
				// maxT and minP plots use the permutation "adjp" column, which exists only in that
				// branch.
				if (this.teststat.equals("permutation"))
				{
					if (this.maxT)
					{
						swf.printText("Volcano plot of the average M values against the p values corrected for mutliple testing using the maxT method (figure \\ref{VolcanoMaxT}).\n");
						swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=PValues[,\"adjp\"],pch=16,cex=0.3,colramp="+
						(this.user_props.getVolcanoPlotColorstyle())+
						")\n","fig=TRUE"),null,"Volcano plot scattering the average M values (x axis) against the p values corrected with the maxT method "+
						"(y axis, -log10 scale, small p values have big y values). "+this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),"VolcanoMaxT");
					}
					if (this.minP)
					{
						swf.printText("Volcano plot of the average M values against the p values corrected for mutliple testing using the minP method (figure \\ref{VolcanoMinP}).\n");
						swf.printFigure(SweaveFile.sweaveTag("drawVolcanoPlot(M=(Group1-Group0),p=PValues[,\"adjp\"],pch=16,cex=0.3,colramp="+
						(this.user_props.getVolcanoPlotColorstyle())+
						")\n","fig=TRUE"),null,"Volcano plot scattering the average M values (x axis) against the p values corrected with the minP method "+
						"(y axis, -log10 scale, small p values have big y values). "+this.user_props.getColorCodingDescription(this.user_props.getVolcanoPlotColorstyle()),"VolcanoMinP");
					}
				}
			}
		}
		//---------------------------save----------------------------
		
		r_call+="Filename <- checkExistantFile(\""+rString(this.filename.replaceAll(".txt",""))+".txt"+"\")\n";
		// saveText and checkExistantFile come from utils.R. Filename is set inside the chunk, so
		// the \Sexpr in the next text reads the name that was actually used.
		r_call+="saveText(PTable,filename=Filename)\n";
		if (reduceVerbosity){swf.printSweaveTag(r_call,"echo=FALSE,results=hide");}
		else{swf.printSweaveTag(r_call);}
		swf.printText("The p values (raw p values and adjusted p values) are saved as tab delimited txt file (filename: \\textit{\\Sexpr{Filename}})");
		swf.printText("\n");
		
		//if topX save all of it
		if (this.saveTopX)
		{
			// The top-X count is checked before use. If neither the permutation branch nor
			// mt.rawp2adjp made p.idx, the R code orders genes by raw p itself. min() caps the
			// count, so a top-X of 100 on 50 genes saves 50 rows.
			String top=rNumber(this.topX);
			r_call="if(!exists(\"p.idx\",envir=globalenv())){p.idx <- order(as.numeric(PValues[,\"rawp\"]))}\n";
			r_call+="Filename <- checkExistantFile(\""+rString(this.filename.replaceAll(".txt",""))+"_top"+top+".txt"+"\")\n";
			r_call+="saveText(PTable[p.idx[1:min(length(p.idx), "+top+")],],filename=Filename)\n";
			if (reduceVerbosity){swf.printSweaveTag(r_call,"echo=FALSE,results=hide");}
			else{swf.printSweaveTag(r_call);}
			swf.printText("The "+top+" probe sets with the smallest p values are saved into the file \\textit{\\Sexpr{Filename}}.");
		}
		
		if (this.teststat.equals("sam")&this.samSaveTopX)
		{
			String samTop=rNumber(this.samTopX);
			r_call="Filename <- checkExistantFile(\""+rString(this.samFilename)+"\")\n";
			// SAM genes are ranked by |d| from largest to smallest, not by p value.
			r_call+="sam.idx <- order(abs(as.numeric(PValues[,\"d\"])),decreasing=TRUE)\n"+
			"saveText(PTable[sam.idx[1:min(length(sam.idx), "+samTop+")],],filename=Filename)\n";
			if (reduceVerbosity){swf.printSweaveTag(r_call,"echo=FALSE,results=hide");}
			else{swf.printSweaveTag(r_call);}
			swf.printText("The "+samTop+" genes with the largest absolute expression scores have been saved to the file \\textit{\\Sexpr{Filename}}.");
		}
		// Both calls must come after the PTable save chunk. The SAM export reads PTable, and the
		// workspace save should hold every object before the cleanup below removes them.
		this.processSaveSAM(swf);
		this.saveImage(swf);
		swf.printSweaveTag("rm(Data)\n"+
		"rm(PValues)\n"+
		"rm(PTable)\n"+
		"rm(Chips.filtered)\n"+
		"if(exists(\"p.idx\",envir=globalenv())){rm(p.idx)}\n"+
		"g <- gc()\n","echo=FALSE,results=hide");		
		// Closes the SweaveFile. It is opened in this method, and no other method in this class
		// closes it.
		swf.close();
	}
	
	/**
	 * Writes the SAM text and chunks, and leaves PValues with columns rawp and d for the shared
	 * table code. rand=123 fixes the random seed, so a rerun repeats the result.
	 */
	private void processSAM(SweaveFile swf)
	{
		swf.printText("Using SAM (Significance Analysis of Microarrays) proposed by Tusher et al (Tusher et al. \\textit{Significance Analysis of Microarrays Applied to the Ionizing Radiation Response}, Proc Natl Acad Sci, 2001) to detect differentially expressed genes. "+
				  "NOTE: Since there is a patent pending for the SAM, the usage of this method is only free for non-commercial users. Non-academic users MUST have a valid license for the full version "+
				  "of the SAM software programmed at Stanford University!");
		swf.printText("The table (\\textit{PValues.txt}) which will be saved below contains (additionally to all other information) one column with the raw p values calculated by SAM (column name \\textit{rawp}) "+
				  "and one column containing the \\textit{expression scores} calculated by SAM (column \\textit{d}) of all genes. This expression scores give information about "+
				  "the \\textit{significance} of the genes. The table \\ref{SAM:OUT} represents the result of the SAM analysis. Depending on the value in the column \\textit{Delta} a different number "+
				  "of significant genes can be detected (with a specific false discovery rate (FDR)). The column \\textit{False} contains the number of false positive genes, and the column "+
				  "\\textit{Called} the number of genes that were found significant with the specific delta.");
		
		if (this.isSamSaveDelta())
		{
			swf.printText("For each delta a table containing the significant genes is created.");
		}
		if (this.samSaveTopX)
		{
			swf.printText("The "+rNumber(samTopX)+" genes with the largest absolute expression scores will also be saved to a tab delimited txt file.");
		}
		
		String call="";
		call+="library(siggenes)\n"+
		"library(xtable)\n";
		call+="if(!.is.log(Data)){Data <- log2(Data)}\n";
		// samNDelta must pass rNumber here, before the chunk is printed.
		call+="sam.out <- sam(Data,rand=123,cl=Classlabels,B=0,n.delta="+rNumber(samNDelta)+")\n";
		call+="PValues <- as.matrix(cbind(rawp=sam.out@p.value,d=sam.out@d))\n";
		
		swf.printSweaveTag(call,"results=hide");
		
		// The table is built in a hidden chunk. A second chunk with results=tex prints it, so the
		// LaTeX table goes straight into the document.
		call="XTab <- xtable(print(sam.out),caption=\"SAM analysis. Depending on the values in the column Delta a different number"+
		 " of differentially expressed genes can be detected (with a specific false discovery rate (FDR), thus percentage of false positives). For each delta a tale of " +
		 "the differentially expressed genes will be computed.\",label=\"SAM:OUT\")\n";
		
		swf.printSweaveTag(call,"echo=false,results=hide");
		
		call="print(XTab)\n";
		swf.printSweaveTag(call,"echo=false,results=tex");
		
		if (this.isSamPlots())
		{
			swf.printFigure(SweaveFile.sweaveTag("plot(sam.out)","fig=TRUE"),null,"Delta versus FDR (false discovery rate) and versus the number of significant genes",null);
		}
	}
	private void processSaveSAM(SweaveFile swf)
	{
		// Runs only for SAM with samSaveDelta set. It relies on sam.out and PTable from earlier
		// chunks, and saveSAMResults comes from utils.R.
		if (this.teststat.equals("sam")&this.samSaveDelta)
		{
			swf.printText("Saving the significant genes that where found using SAM. For each delta listed in table \\ref{SAM:OUT} the list of significant genes is saved to a file (beginning with \\textit{SAM-significant-genes}, "+
					  "for the exact file name please see below in the code chunk). Depending on the users choices this tables also contain the gene annotations and the data.");
			String r_call="saveSAMResults(sam.out,PTable,filename=\"SAM-significant-genes\")\n";
			
			if (this.reduceVerbosity){swf.printSweaveTag(r_call,"echo=FALSE,results=hide");}
			else{swf.printSweaveTag(r_call);}
		}
	}
	/**
	 * Converts the value from the side attribute to the R value.
	 * @param side value of the side attribute.
	 */
	public String sideToAlternative(String side)
	{
		// Maps multtest's side values to R's alternative names, for example "upper" to "greater".
		// Unknown values give null.
		if (side.equals("abs")){return "two.sided";}
		else if (side.equals("upper")){return "greater";}
		else if (side.equals("lower")){return "less";}
		else{return null;}
	}
	/**
	 * Builds the body of an R character vector in a fixed order: Bonferroni, Holm, Hochberg,
	 * SidakSS, SidakSD, BH, BY. For example, Holm and BH give "Holm", "BH" (each quoted). The
	 * result is empty when no flag is set, and writeToSweave checks that case.
	 */
	public String getCorrectionProc() 
	{
		String proc="";
		if (this.adjBonferroni)
		{
			if (proc.equals("")){proc="\"Bonferroni\"";}
			else{proc+=", "+"\"Bonferroni\"";}
		}
		if (this.adjHolm)
		{
			if (proc.equals("")){proc="\"Holm\"";}
			else{proc+=", "+"\"Holm\"";}
		}
		if (this.adjHochberg)
		{
			if (proc.equals("")){proc="\"Hochberg\"";}
			else{proc+=", "+"\"Hochberg\"";}
		}
		if (this.adjSidakSS)
		{
			if (proc.equals("")){proc="\"SidakSS\"";}
			else{proc+=", "+"\"SidakSS\"";}
		}
		if (this.adjSidakSD)
		{
			if (proc.equals("")){proc="\"SidakSD\"";}
			else{proc+=", "+"\"SidakSD\"";}
		}
		if (this.adjBH)
		{
			if (proc.equals("")){proc="\"BH\"";}
			else{proc+=", "+"\"BH\"";}
		}
		if (this.adjBY)
		{
			if (proc.equals("")){proc="\"BY\"";}
			else{proc+=", "+"\"BY\"";}
		}
		
		return proc;
	}
	
	
	/**
	 * classlabels must be set before this is called. Labels come back in their original order,
	 * with the "skip" entries left out.
	 */
	private Vector getNotSkippedLabels()
	{
		Vector labels=new Vector();
		for(int i=0;i<classlabels.length;i++)
		{
			if (!classlabels[i].equals("skip"))
			{
				labels.add(classlabels[i]);
			}
		}
		return labels;
	}
	/**
	 * Uses the same "skip" test as getNotSkippedLabels, so both vectors line up. files must have
	 * an entry at every index of classlabels.
	 */
	private Vector getNotSkippedSignals()
	{
		Vector sigs=new Vector();
		for(int i=0;i<classlabels.length;i++)
		{
			if (!classlabels[i].equals("skip"))
			{
				sigs.add(files.get(i));
			}
		}
		return sigs;
	}
	/**
	 * The inverse of getNotSkippedSignals: it returns the files whose label is "skip".
	 */
	private Vector getSkippedSignals()
	{
		Vector sigs=new Vector();
		for(int i=0;i<classlabels.length;i++)
		{
			if (classlabels[i].equals("skip"))
			{
				sigs.add(files.get(i));
			}
		}
		return sigs;
	}
	
	public int getB()
	{
		return b;
	}
	public void setB(int b)
	{
		this.b=b;
	}
	public String[] getClasslabels()
	{
		return this.classlabels;
	}
    
	public void setClasslabels(String[] classlabels)
	{
		this.classlabels=classlabels;
	}
    
	public String getId()
	{
		return this.id;
	}
    
	public void setId(String id)
	{
		this.id=id;
	}
	public boolean isMaxT()
	{
		return this.maxT;
	}
    
	public void setMaxT(boolean maxT)
	{
		this.maxT=maxT;
	}
	public boolean isMinP()
	{
		return this.minP;
	}
	public void setMinP(boolean minP)
	{
		this.minP=minP;
	}
    
	public boolean isNonpara()
	{
		return this.nonpara;
	}
    
	public void setNonpara(boolean nonpara)
	{
		this.nonpara=nonpara;
	}
	
	public String getSide()
	{
		return this.side;
	}
    
	public void setSide(String side)
	{
		this.side=side;
	}
	public String getTest()
	{
		return this.test;
	}
    
	public void setTest(String test)
	{
		this.test=test;
	}
    
	/**
	 * Joins the entries with ", ", so {"0","1"} gives "0, 1". The array needs at least one
	 * element, since entry 0 is read without a check.
	 */
	public String intArrayToString(String[] classes)
	{
		String str=classes[0];
		for(int i=1;i<classes.length;i++)
		{
			str+=", "+classes[i];
		}
		return str;
	}
    
	public boolean isAdjBH()
	{
		return this.adjBH;
	}
    
	public boolean isAdjBonferroni()
	{
		return this.adjBonferroni;
	}
    
	public boolean isAdjBY()
	{
		return this.adjBY;
	}
    
	public boolean isAdjHochberg()
	{
		return this.adjHochberg;
	}
    
	public boolean isAdjHolm()
	{
		return this.adjHolm;
	}
    
	public boolean isAdjMaxT()
	{
		return this.adjMaxT;
	}
	public boolean isAdjMinP()
	{
		return this.adjMinP;
	}
	public boolean isAdjSidakSD()
	{
		return this.adjSidakSD;
	}
	
	public boolean isAdjSidakSS()
	{
		return this.adjSidakSS;
	}
	public void setAdjSidakSS(boolean adjSidakSS)
	{
		this.adjSidakSS=adjSidakSS;
	}
	public void setAdjSidakSD(boolean adjSidakSD)
	{
		this.adjSidakSD=adjSidakSD;
	}
	
	public void setAdjMinP(boolean adjMinP)
	{
		this.adjMinP=adjMinP;
	}
	public void setAdjHolm(boolean adjHolm)
	{
		this.adjHolm=adjHolm;
	}
    
	public void setAdjBY(boolean adjBY)
	{
		this.adjBY=adjBY;
	}
    
	public void setAdjHochberg(boolean adjHochberg)
	{
		this.adjHochberg=adjHochberg;
	}
    
	public void setAdjBonferroni(boolean adjBonferroni)
	{
		this.adjBonferroni=adjBonferroni;
	}
    
	public void setAdjBH(boolean adjBH)
	{
		this.adjBH=adjBH;
	}
    
	public boolean isExact()
	{
		return this.exact;
	}
    
	public void setExact(boolean exact)
	{
		this.exact=exact;
	}
    
	public boolean isPaired()
	{
		return this.paired;
	}
    
	public void setPaired(boolean paired)
	{
		this.paired=paired;
	}
    
	public String getTeststat()
	{
		return this.teststat;
	}
    
	public void setTeststat(String teststat)
	{
		this.teststat=teststat;
	}
    
	public void setAdjMaxT(boolean adjMaxT)
	{
		this.adjMaxT=adjMaxT;
	}
	/**
	 * The vector is stored as given, so later changes by the caller show up when the sample
	 * columns are chosen.
	 */
	public void setFiles(Vector files) {
		this.files=files;		
	}
	public Vector getFiles()
	{
		return this.files;
	}
	public int getNrOfGroups() 
	{
		return this.nrOfGroups;
	}
	public void setNrOfGroups(int nrOfGroups) {
		this.nrOfGroups=nrOfGroups;
	}
	public boolean isAverageM() {
		return this.averageM;
	}
	public void setAverageM(boolean averageM) {
		this.averageM=averageM;
	}
	public String getAverageMethod() {
		return this.averageMethod;
	}
	public void setAverageMethod(String averageMethod) {
		this.averageMethod=averageMethod;
	}
	public String getFilename() {
		return this.filename;
	}
	public void setFilename(String filename) {
		this.filename=filename;
	}
	public boolean isIncludeAnnotation() {
		return this.includeAnnotation;
	}
	public void setIncludeAnnotation(boolean includeAnnotation) {
		this.includeAnnotation=includeAnnotation;
	}

	public boolean isAverageMAplot()
	{
		return this.averageMAplot;
	}
	public void setAverageMAplot(boolean averageMAplot)
	{
		this.averageMAplot=averageMAplot;
	}

	public boolean isVolcanoPlot()
	{
		return this.volcanoPlot;
	}
	public void setVolcanoPlot(boolean volcanoPlot)
	{
		this.volcanoPlot=volcanoPlot;
	}
	public boolean isVolcanoPlotOnlyRawP()
	{
		return this.volcanoPlotOnlyRawP;
	}
	
	public void setVolcanoPlotOnlyRawP(boolean volcanoPlotOnlyRawP)
	{
		this.volcanoPlotOnlyRawP=volcanoPlotOnlyRawP;
	}
	public String getTopX()
	{
		return this.topX;
	}
	public void setTopX(String topX)
	{
		this.topX=topX;
	}
	public boolean isSaveTopX()
	{
		return this.saveTopX;
	}
	public void setSaveTopX(boolean saveTopX)
	{
		this.saveTopX=saveTopX;
	}
	public boolean isIncludeData()
	{
		return this.includeData;
	}
	public void setIncludeData(boolean includeData)
	{
		this.includeData=includeData;
	}
	public String getPercent()
	{
		return this.percent;
	}
	public void setPercent(String percent)
	{
		this.percent=percent;
	}
	public String getSamFilename()
	{
		return this.samFilename;
	}
	public boolean isSamSaveTopX()
	{
		return this.samSaveTopX;
	}
	public String getSamTopX()
	{
		return this.samTopX;
	}
	public void setSamFilename(String samFilename)
	{
		this.samFilename=samFilename;
	}
	public void setSamSaveTopX(boolean samSaveTopX)
	{
		this.samSaveTopX=samSaveTopX;
	}
	public void setSamTopX(String samTopX)
	{
		this.samTopX=samTopX;
	}
	public String getSamNDelta()
	{
		return this.samNDelta;
	}
	public boolean isSamPlots()
	{
		return this.samPlots;
	}
	public void setSamNDelta(String samNDelta)
	{
		this.samNDelta=samNDelta;
	}
	public void setSamPlots(boolean samPlots)
	{
		this.samPlots=samPlots;
	}
	public boolean isSamSaveDelta()
	{
		return this.samSaveDelta;
	}
	public void setSamSaveDelta(boolean samSaveDelta)
	{
		this.samSaveDelta=samSaveDelta;
	}
}
