/*
 * Holds the settings of a fold-change analysis (per-comparison red and green sample names, M and A
 * cut-offs, MA-plot flags, and thresholds for a combined pass) and writes them as a Sweave
 * document that mixes LaTeX text with R code chunks. prepareAnalysis copies the user's preferences
 * into the object and must run before writeToSweave, which reads user_props whenever an MA plot is
 * drawn. writeToSweave opens one SweaveFile and fills it in order: the comparison list and R
 * libraries, one section per comparison, then optionally the combined section, the workspace save
 * and cleanup. It closes the file at the end. Names placed inside R string literals go through
 * rString, and numeric settings go through rNumber, which rejects text that does not parse as a
 * double.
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
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.log4j.Category;

public class NewAffyFoldChangeVO implements IAnalysisForm, Serializable
{
	//	the user properties
	private RWebUserProperties	user_props		= null;

	private String[]						samples 			= null;
	private String							nrComparisons	= "";
	/**
	 * The per-comparison arrays are parallel: index i of redChannel, greenChannel, cutoffM,
	 * cutoffA and drawMA belongs to comparisons[i], and each must be at least as long as
	 * comparisons or the loops throw ArrayIndexOutOfBoundsException.
	 */
	private String[]						comparisons		= null;
	private String[]						choices				= null;
	private String[]						redChannel		= null;
	private String[]						greenChannel	= null;
	/**
	 * When drawMA[i] is true, comparison i gets an MA figure.
	 */
	private boolean[]						drawMA				= null;
	private boolean[] 					saveMA				= null;
	private String[]						cutoffM				= null;
	private String[]						cutoffA				= null;
	/**
	 * mup, mdown, a and inComparisons are the thresholds of the combined section, kept as text and
	 * checked by rNumber only when that section is written.
	 */
	private String							mup						= "0";
	private String							mdown					= "0";
	private String							a							= "-5";
	private String							inComparisons = "1";
	/**
	 * Gates both processCombinedComparison and the removal of M and A in releaseRessources,
	 * because only the combined section creates those R objects.
	 */
	private boolean							saveCombined	= false;

	
//	an id taken from the creation time
	private String					id							= ""+System.currentTimeMillis();
	
	/**
	 * The R variable name of the expression set, inserted unquoted into every generated R call.
	 */
	private String 					esetName 				= "Chips.norm";
	
	/**
	 * saveRImage and reduceVerbosity are overwritten from the user properties in prepareAnalysis.
	 */
	private boolean 			saveRImage 			= false;
  private boolean 			reduceVerbosity = false;
	
	
	/**
	 * Creates a new NewAffyFoldChangeVO object.
	 */
	public NewAffyFoldChangeVO()
	{
	
	}

	
//********************************************************************
//	interface methods
//********************************************************************
	public String getType()
	{
		return "FOLDCHANGE";
	}
	
	
	public String getKey()
	{
		// The key is the type text followed by the creation-time id, so two objects get distinct
		// keys only when their ids differ.
		return "FOLDCHANGE" + this.id;
	}
	
	public void prepareAnalysis(UserDataObject user_o,String job_id)
		throws Exception
	{
		// user_props must be set here before writeToSweave, which dereferences it for every
		// comparison with drawMA set.
		this.user_props = user_o.getUserProperties();
	  this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
		this.saveRImage = user_o.getUserProperties().isSaveRImage();
	}

	/**
	 * Emits a hidden chunk that saves the whole R workspace. Filename is assigned in that chunk,
	 * so the chunk must come before the text whose \Sexpr reads it.
	 */
	private void saveImage(SweaveFile swf){
		if(this.saveRImage){
	    String filename = "FoldChange.RData";
	    String r_call = "Filename <- checkExistantFile(\""+filename+"\")\n";
	    r_call += "save.image(Filename)\n";
	    swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
	    swf.printText("The R workspace with all objects created during the analysis described in this chapter is saved to the file: \\Sexpr{Filename}. " +
	    			"This workspace can be transferred to an other computer and reloaded into R using the \\texttt{load} R function.");
		}
	}
	
/**
 * writes the information needed for this analysis to the file
 */
	public void writeToSweave(File file, boolean append) throws FileNotFoundException
	{
		Category.getInstance(this.getClass()).info ("[RWebAnalysis]: NewAffyFoldChangeVO@writeToSweave: file: "+file.getAbsolutePath());
		// The SweaveFile stays open for every step below and is closed only at the end, so an
		// exception thrown midway leaves it unclosed.
		SweaveFile swf = new SweaveFile (file,append);
		swf.printChapter("Detection of differentially expressed genes using a fold change cut--off");
		swf.printText("In this chapter differentially expressed genes are defined using M (regulation value) cut off levels. Packages used for this purpose are: " +
				"\\texttt{maDB} for plotting functions and the \\texttt{utils.R} file for utility functions.");
		swf.printText("The comparisons are defined as follows:");
		swf.printBeginTag("itemize");
		// Lists each comparison as "name: red against green", with LaTeX special characters
		// escaped by formatLatex.
		for(int i = 0; i < this.comparisons.length; i++){
			swf.printItem(Strings.formatLatex(this.comparisons[i])+
					": "+Strings.formatLatex(this.redChannel[i])+" against "+Strings.formatLatex(this.greenChannel[i])+". ");
		}
			swf.printEndTag("itemize");
				// Adds a hidden chunk that records this analysis in the .INFO log.
				printInfo(swf);
				
		//load maDB, annaffy and utils.R functions
		String r_call = "library(maDB)\nlibrary(annaffy)\nsource(\"utils.R\")\n";
		
		// results=hide suppresses package start-up output in the report.
		swf.printSweaveTag(r_call,"results=hide");
		
		//process all comparisons defined
		processComparisons_New(swf);
		//process the combined comparisons
		if(this.saveCombined){
			processCombinedComparison(swf);
		}
		
		saveImage(swf);
		
		releaseRessources(swf);
		
		
		swf.close();
	}
	
	/**
	 * For each comparison, emits a section that computes M and A for the red/green pair in R,
	 * marks regulated genes, saves them to text and HTML tables, and optionally draws an MA plot.
	 * R variables such as reg.genes and Filename are overwritten on each pass.
	 */
	private void processComparisons_New(SweaveFile swf){
		//iterate over all comparisons
		for(int i = 0; i < this.comparisons.length; i++){
			int r_index = i+1;
			// Escaped for use inside R double-quoted literals. The comparison name also becomes
			// part of the output file names.
			String red = rString(this.redChannel[i]);
			String green = rString(this.greenChannel[i]);
			String comparison = rString(this.comparisons[i]);
			// Throws NumberFormatException before this section's text is printed if a cut-off is
			// not a number. For example " 1.5 " becomes "1.5".
			String cutM = rNumber(this.cutoffM[i]);
			String cutA = rNumber(this.cutoffA[i]);
				swf.printSection("Comparison: "+Strings.formatLatex(this.comparisons[i]));
				swf.printText("Comparing the expression values of all genes of the microarray \\textit{"+Strings.formatLatex(this.redChannel[i])+
						"} " +
						" against those of the microarray \\textit{"+Strings.formatLatex(this.greenChannel[i])+"} .");
				swf.printText("Regulated genes are defined as those genes that have an M value bigger than "+cutM+ "(or less then -"+cutM+")"+
						" and an A value bigger than "+cutA+".");
				String r_call = "m <- getM("+ this.esetName + ",r=\""+red+"\",g=\""+green+"\",remove.flagged=TRUE)\n";
				r_call += "a <- getA("+ this.esetName +",r=\""+red+"\",g=\""+green+"\",remove.flagged=TRUE)\n";
				// Example with cutM "1" and cutA "8": a gene with m = -1.2 and a = 9 gives (FALSE
				// | TRUE) & TRUE, which is TRUE. With m = 0.5 it gives FALSE.
				r_call += "reg.genes <- (m >= "+cutM+" | m <= -"+cutM+") & a >= "+cutA+"\n";
				swf.printSweaveTag(r_call);				

				r_call ="";
		    // Flagged values make m or a NA, so reg.genes is set to FALSE there so that sum and
		    // indexing work. Filename is reset so that when no gene is selected, the closing
		    // \Sexpr shows an empty name instead of the previous comparison's file.
		    r_call += "reg.genes[is.na(reg.genes)] <- FALSE\n"+
		    					"Filename <- \"\"\n";
        r_call += "if(sum(reg.genes)>0){\n";
        // With an annotation package, the table carries probe annotation columns. Otherwise it
        // holds only the probe IDs.
        r_call +=		"\tif(isAnnotationAvailable("+this.esetName+"@annotation)){\n";
        r_call +=		"\t\tMTable <- .createResultTable(affyIDs=rownames(exprs("+this.esetName+"))[reg.genes],chip="+this.esetName+"@annotation," +
        				"anncols=c(\"Probe\",\"GenBank\",\"UniGene\",\"Description\",\"Symbol\",\"LocusLink\"))\n";
		    r_call += "\t}else{\n";
        r_call +=		"\t\tMTable <- aafTable(as.matrix(rownames(exprs("+this.esetName+"))[reg.genes]),colnames=\"Probe\")\n" +
        		"\t}\n";
		    // The M and A columns are named "red vs green M" and "red vs green A" and merged onto
		    // the gene table.
		    r_call += "\tvalues.table <- aafTable(m[reg.genes],colnames=\""+red+" vs "+green+" M\")\n";
		    r_call +=	"\tvalues.table <- merge(values.table,aafTable(a[reg.genes],colnames=\""+red+" vs "+green+" A\"))\n";
		    r_call += "\tMTable <- merge(MTable,values.table)\n";
		    r_call += "\tFilename <- checkExistantFile(\""+comparison+"-regulatedGenes.txt\")\n";
		    r_call += "\tFilename.html <- checkExistantFile(\""+comparison+"-regulatedGenes.html\")\n";
		    r_call += "\tsaveText(MTable,Filename)\n" +
        		"\tsaveHTML(MTable,Filename.html)\n"+
        		"}\n";
		    // With reduced verbosity, the table chunk's code and output are hidden from the
		    // report.
		    if(this.reduceVerbosity)
		    	swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
		    else
		    	swf.printSweaveTag(r_call);
		    
	
				if(this.drawMA[i]){
					String ma_color = "";
					// A colour style of "NULL" means no colramp argument is passed to drawMA.
					if(!this.user_props.getMaPlotColorstyle().equals("NULL"))
						ma_color = ",colramp="+this.user_props.getMaPlotColorstyle();
      		swf.printText("In figure \\ref{MA:"+i+"} an MA plot comparing the expression values from the two samples used in this comparison is shown. The red and green lines delineate the mean respectiveley median average " +
      				"expression values (A) and regulation values (M) of all genes. The turquoise colored line corresponds to the loess fit curve. Red marked points represent the genes that were found to be " +
      				"regulated by the selected criteria.");
      		r_call = "drawMA("+this.esetName+",r=\""+red+"\",g=\""+green+"\",main=\""+red+" vs "+green+"\""+ma_color+")\n";    		
      		// Overlays the regulated genes as small red points, then draws lines at +cutM, -cutM
      		// and at cutA.
      		r_call += "points(getA("+this.esetName+",r=\""+red+"\",g=\""+green+"\")[reg.genes],getM("+this.esetName+",r=\""+red+"\",g=\""+green+"\")[reg.genes],pch=16,cex=0.5,col=2)\n";      		
      		r_call += "abline(h="+cutM+")\nabline(h=-"+cutM+")\nabline(v="+cutA+")";      		
      		// The figure label "MA:i" matches the \ref in the text printed just before.
      		swf.printFigure(SweaveFile.sweaveTag(r_call,"fig=TRUE"),null,"MA plot of comparison "+Strings.formatLatex(this.comparisons[i])+". The red marked points represent the genes found to be regulated based on the selected criteria. "+this.user_props.getColorCodingDescription(this.user_props.getMaPlotColorstyle()),"MA:"+i);
    		 				}
	    	// The \Sexpr values are evaluated when Sweave runs, so they report this comparison's
	    	// reg.genes and Filename.
	    	swf.printText("\\Sexpr{sum(reg.genes)} of the \\Sexpr{nrow(exprs("+this.esetName+"))} genes were defined to be \\textit{regulated} according to the selected cut off criteria. The M and A values of these genes have been saved to the file \\textit{\\Sexpr{Filename}}.\n");
		}
	}
	
	/**
	 * Builds M and A matrices with one column per comparison and selects genes that pass the M and
	 * A thresholds in at least inComparisons comparisons. All four thresholds are validated by
	 * rNumber first.
	 */
	private void processCombinedComparison(SweaveFile swf){
		String mUp = rNumber(this.mup);
		String mDown = rNumber(this.mdown);
		String aMin = rNumber(this.a);
		String inComp = rNumber(this.inComparisons);
		String[] reds = rStrings(this.redChannel);
		String[] greens = rStrings(this.greenChannel);
		swf.printSection("Determine regulated genes using all comparisons");
		swf.printText("In this section differentially expressed genes are determined using their M values in all comparisons defined in this analysis.");
		swf.printText("A table of genes is saved for all genes that have an M value bigger (equal) to "+mUp+" or an M value less than "+mDown+" and an A value bigger (equal) to "+aMin+" in "+inComp+" or more of the "+this.comparisons.length+" comparisons.");
		swf.printText("A big matrix containing the M values from all comparisons is created. Genes that have in one of the assays of the comparisons a weight of 0 (this means they were flagged by the scanning software) get a NA value and will be excluded from the further analysis.");
		// The channel vectors are written as quoted R vectors, so the red and green names are
		// escaped by rStrings first.
		String r_call =  "M <- createM("+this.esetName+",red.channels="+ArrayUtil.toRVector(reds,"\"")+",green.channels="+ArrayUtil.toRVector(greens,"\"")+")\n";
		r_call += "A <- createA("+this.esetName+",red.channels="+ArrayUtil.toRVector(reds,"\"")+",green.channels="+ArrayUtil.toRVector(greens,"\"")+")\n";
		swf.printSweaveTag(r_call);
		
		// Per row, defineGenes counts entries that are >= mup or <= mdown, ignoring NA, and
		// returns TRUE when the count reaches comp. Example: mup 1, mdown -1, comp 2, row (1.5,
		// -0.2, -1.3) gives two hits, so TRUE.
		r_call = "defineGenes <- function(x,mup,mdown,comp){\n";      
		r_call +=		"\tdummy <- x >= mup | x <= mdown\n" +
				"\tdummy[is.na(dummy)] <- FALSE\n" +
				"\tresult <- sum(dummy) >= comp\n" +
				"\tresult\n" +
				"}\n\n";
		r_call += "m.reg <- apply(M,MARGIN=1,defineGenes,mup="+mUp+" ,mdown="+mDown+" ,comp="+inComp+")\n";
		// Reuses defineGenes for A with mup set to aMin and mdown fixed at -1, so an A entry
		// counts when it is >= aMin or <= -1.
		r_call += "a.reg <- apply(A,MARGIN=1,defineGenes,mup="+aMin+",mdown=-1,comp="+inComp+")\n";
		// The M and A counts are taken separately, so the comparisons that satisfy M need not be
		// the ones that satisfy A.
		r_call += "reg.genes <- m.reg & a.reg\n";
		
		swf.printSweaveTag(r_call);
		
//		 write the regulated genes into a table
		
		r_call = "if(sum(reg.genes)>0){\n";
		r_call +=		"\tif(isAnnotationAvailable("+this.esetName+"@annotation)){\n";
		r_call +=		"\t\tTable <- .createResultTable(affyIDs=rownames(exprs("+this.esetName+"))[reg.genes],chip="+this.esetName+"@annotation,anncols=c(\"Probe\",\"GenBank\",\"UniGene\",\"Description\",\"Symbol\",\"LocusLink\"))\n";
		r_call += "\t}else{\n";
		r_call +=		"\t\tTable <- aafTable(as.matrix(rownames(exprs("+this.esetName+"))[reg.genes]),colnames=\"Probe\")\n" +
				"\t}\n" +
				"\tfor(i in 1:ncol(M)){\n" +
				"\t\tTable <- merge(Table,aafTable(M[reg.genes,i],colnames=paste(colnames(M)[i],\"M\")))\n" +
				"\t\tTable <- merge(Table,aafTable(A[reg.genes,i],colnames=paste(colnames(A)[i],\"A\")))\n" +
				"\t}\n" +
				"\tFilename <- checkExistantFile(\"GenesRegulatedIn"+inComp+"Comparisons.txt\")\n" +
				"\tsaveText(Table,Filename)\n" +
				"}\n";
		
		if(this.reduceVerbosity)
			swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
		else
			swf.printSweaveTag(r_call);
		
		swf.printText("\\Sexpr{sum(reg.genes)} of the \\Sexpr{nrow(exprs("+this.esetName+"))} genes fulfiled the criteria above and their M and A values were saved to the file \\textit{\\Sexpr{Filename}}.");
	}


	/**
	 * Removes the large M and A matrices and runs gc. This happens only when the combined section
	 * created them.
	 */
	private void releaseRessources(SweaveFile swf){
		String r_call = "";
		if(this.saveCombined){
			r_call += "rm(A)\nrm(M)\ng <- gc()\n";
			swf.printSweaveTag(r_call,"CleanUp,echo=FALSE,results=hide");
		}
	}
	
	/**
	 * Backslashes are escaped first so the backslashes added for quotes and line breaks are not
	 * doubled again. For example a"b becomes a\"b. Null is returned unchanged.
	 */
	private static String rString(String value){
		if(value == null)
			return null;
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	/**
	 * Escapes element by element into a new array. A null array gives null.
	 */
	private static String[] rStrings(String[] values){
		if(values == null)
			return null;
		String[] result = new String[values.length];
		for(int i = 0; i < values.length; i++)
			result[i] = rString(values[i]);
		return result;
	}
	
	/**
	 * Parses only to validate and returns the trimmed original text, not a reformatted number. A
	 * null value throws NullPointerException and non-numeric text throws NumberFormatException.
	 */
	private static String rNumber(String value){
		String v = value.trim();
		Double.parseDouble(v);
		return v;
	}
	
	public void printInfo(SweaveFile swf){
		// Appends the current date and a short description to the .INFO file in the R working
		// directory.
		swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": Detection of differentially expressed genes using a fold change cut-off.\"),append=TRUE)\n","echo=FALSE,results=hide");
}
	
	
	public void serializeObjectAsXML(File file)
	throws FileNotFoundException
	{
		// XMLEncoder writes bean properties that have both a getter and a setter. esetName,
		// saveRImage and reduceVerbosity have no accessors, so they are not written.
		XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
		out.writeObject(this);
		out.flush();
		out.close();
	}

	private void writeObject(ObjectOutputStream oos)
		throws IOException
	{
		// Default serialization writes all non-transient fields, including user_props.
		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois)
		throws ClassNotFoundException, IOException
	{
		ois.defaultReadObject();
	}


	/**
	 * @return the a
	 */
	public String getA() {
		return a;
	}


	/**
	 * @return the choices
	 */
	public String[] getChoices() {
		return choices;
	}


	/**
	 * @return the comparisons
	 */
	public String[] getComparisons() {
		return comparisons;
	}


	/**
	 * @return the cutoffA
	 */
	public String[] getCutoffA() {
		return cutoffA;
	}


	/**
	 * @return the cutoffM
	 */
	public String[] getCutoffM() {
		return cutoffM;
	}


	/**
	 * @return the drawMA
	 */
	public boolean[] getDrawMA() {
		// Returns the stored array itself, so changes by the caller affect the next writeToSweave.
		return drawMA;
	}


	/**
	 * @return the greenChannel
	 */
	public String[] getGreenChannel() {
		return greenChannel;
	}


	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}


	/**
	 * @return the inComparisons
	 */
	public String getInComparisons() {
		return inComparisons;
	}


	/**
	 * @return the mdown
	 */
	public String getMdown() {
		return mdown;
	}


	/**
	 * @return the mup
	 */
	public String getMup() {
		return mup;
	}


	/**
	 * @return the nrComparisons
	 */
	public String getNrComparisons() {
		return nrComparisons;
	}


	/**
	 * @return the redChannel
	 */
	public String[] getRedChannel() {
		return redChannel;
	}


	/**
	 * @return the samples
	 */
	public String[] getSamples() {
		return samples;
	}


	/**
	 * @return the saveCombined
	 */
	public boolean isSaveCombined() {
		return saveCombined;
	}


	/**
	 * @return the saveMA
	 */
	public boolean[] getSaveMA() {
		return saveMA;
	}


	/**
	 * @return the user_props
	 */
	public RWebUserProperties getUser_props() {
		return user_props;
	}


	/**
	 * @param a the a to set
	 */
	public void setA(String a) {
		this.a = a;
	}


	/**
	 * @param choices the choices to set
	 */
	public void setChoices(String[] choices) {
		this.choices = choices;
	}


	/**
	 * @param comparisons the comparisons to set
	 */
	public void setComparisons(String[] comparisons) {
		// The length of this array drives every per-comparison loop, so the parallel arrays must
		// be set to match it.
		this.comparisons = comparisons;
	}


	/**
	 * @param inComparisons the inComparisons to set
	 */
	public void setInComparisons(String inComparisons) {
		this.inComparisons = inComparisons;
	}


	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}


	/**
	 * @param green_channel the greenChannel to set
	 */
	public void setGreenChannel(String[] green_channel) {
		this.greenChannel = green_channel;
	}


	/**
	 * @param draw the drawMA to set
	 */
	public void setDrawMA(boolean[] draw) {
		this.drawMA = draw;
	}


	/**
	 * @param cutoffM the cutoffM to set
	 */
	public void setCutoffM(String[] cutoffM) {
		this.cutoffM = cutoffM;
	}


	/**
	 * @param cutoffA the cutoffA to set
	 */
	public void setCutoffA(String[] cutoffA) {
		this.cutoffA = cutoffA;
	}


	/**
	 * @param mdown the mdown to set
	 */
	public void setMdown(String mdown) {
		this.mdown = mdown;
	}


	/**
	 * @param mup the mup to set
	 */
	public void setMup(String mup) {
		this.mup = mup;
	}


	/**
	 * @param nrComparisons the nrComparisons to set
	 */
	public void setNrComparisons(String nrComparisons) {
		this.nrComparisons = nrComparisons;
	}


	/**
	 * @param red_channel the redChannel to set
	 */
	public void setRedChannel(String[] red_channel) {
		this.redChannel = red_channel;
	}


	/**
	 * @param samples the samples to set
	 */
	public void setSamples(String[] samples) {
		this.samples = samples;
	}


	/**
	 * @param user_props the user_props to set
	 */
	public void setUser_props(RWebUserProperties user_props) {
		// Replaced again by prepareAnalysis, which reads the properties from the UserDataObject.
		this.user_props = user_props;
	}


	/**
	 * @param saveMA the saveMA to set
	 */
	public void setSaveMA(boolean[] saveMA) {
		this.saveMA = saveMA;
	}


	/**
	 * @param saveCombined the saveCombined to set
	 */
	public void setSaveCombined(boolean saveCombined) {
		// Also decides whether the cleanup chunk that removes M and A is emitted.
		this.saveCombined = saveCombined;
	}
	
	
	
	
}
