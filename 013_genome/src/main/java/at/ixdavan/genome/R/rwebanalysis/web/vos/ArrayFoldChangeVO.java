/*
 * Holds the settings from the fold change input page and writes them out as a Sweave report
 * chapter. The R code in that chapter marks genes as regulated by M and A cut-offs. The arrays
 * comparisons, redChannel, greenChannel, cutoffM, cutoffA and drawMA are read at the same index,
 * so each must be at least as long as comparisons. prepareAnalysis has to run before
 * writeToSweave, because it sets user_props, which the MA plot reads, and the verbosity and
 * workspace flags. writeToSweave emits the chapter in a fixed order and closes the file. Channel
 * names, comparison names and cut-offs reach R only through rEscape and rNumber.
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

import org.apache.log4j.Category;

/**
 *	Class that stores all parameters specified at the fold change input page and 
 *	therewith generates the corresponding sweave file part
 */
public class ArrayFoldChangeVO implements IAnalysisForm, Serializable
{
	/** Comparisons of signal channels that are used to determine differentially expressed genes*/
	private String[] comparisons 	= null;	
	/** the red color signal channel of the comparisons*/
	private String[] redChannel		= null;
	/** the green color signal channel of the comparisons*/
	private String[] greenChannel	= null;
	/** determines if an MA plot should be created for comparison*/
	private boolean[] drawMA 		= null;
	/** determines if a table containing the M and A values of all regulated genes of a comparisons should be created*/
	private boolean[] saveMA 		= null;
	/** cut off for the M value of each comparison*/
	private String[] cutoffM 		= null;
	/** cut off for the A value of each comparison*/
	private String[] cutoffA 		= null;
	/** M cut off for upregulated genes in the combined comparisons*/
	private String mup				= "0";
	/** M cut off for downregulated genes in the combined comparisons*/
	private String mdown			= "0";
	/** A cut off that any of the genes has to have in the combined comparisons*/
	private String a				= "0";
	/** minimum number of the comparisons genes have to be regulated to be used for further analysis in the combined comparisons*/
	private String inComparisons	= "1";
	/** determines if a table should be written that contains the M and A values of regulated genes in the combined comparisons*/
	private boolean saveCombined	= false;
	/**
	 * user_props: user specific properties taken from the user data object
	 */
	private RWebUserProperties user_props = null;
	/**
	 * id: identifier of this form instance
	 */
	private String id = ""+System.currentTimeMillis();
	/**
	 * saveRImage should the R image be saved?
	 */
	private boolean saveRImage = false; 

	/**
	 * should the R code be hidden in the report?
	 */
	private boolean reduceVerbosity = false;

	/**
	 * A public no-argument constructor lets XMLEncoder and bean tooling create the object; every
	 * field keeps its declared default until a setter runs.
	 */
	public ArrayFoldChangeVO(){
	}
	
	public String getType(){ return "FOLDCHANGE"; }
	
	/**
	 * The key is the type string followed by id, so it is only as distinct as id; id defaults to
	 * the creation time in milliseconds.
	 */
	public String getKey(){ return "FOLDCHANGE"+id; }
	
	/**
	 * Call this before writeToSweave: it sets user_props, which processComparisons_New
	 * dereferences for MA plots, and the two flags that control hidden chunks and the saved
	 * workspace. job_id is not read here, and a null user object or null properties throws.
	 */
	public void prepareAnalysis(UserDataObject user_o, String job_id) throws Exception {
		this.user_props = user_o.getUserProperties();
		this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
		this.saveRImage = user_o.getUserProperties().isSaveRImage();
	}

	/**
	 * Does nothing unless saveRImage is set. The R chunk assigns Filename itself, so the following
	 * \Sexpr{Filename} shows whatever name checkExistantFile returned rather than the requested
	 * FoldChange.RData.
	 */
	private void saveImage(SweaveFile swf)
	{
		if(this.saveRImage){
			String filename = "FoldChange.RData";
			String r_call = "Filename <- checkExistantFile(\""+filename+"\")\n";
			r_call += "save.image(Filename)\n";
			swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
			swf.printText("The R workspace with all objects created during the analysis " +
					"described in this chapter is saved to the file: \\Sexpr{Filename}. " +
					"This workspace can be transferred to an other computer and reloaded into R using the \\texttt{load} R function.");
		}
	}

	/**
	 * Chunk order matters. Eset is ensured first, then the info line and utils.R are emitted, then
	 * per-comparison sections, the optional combined section and the workspace save. Saving last
	 * means the image holds every object the chapter created.
	 */
	public void writeToSweave(File file, boolean append) throws FileNotFoundException {
		Category.getInstance(this.getClass()).info("[RWebAnalysis]: ArrayFoldChangeVO@writeToSweave: file: "+file.getAbsolutePath());
		SweaveFile swf = new SweaveFile(file,append);
		swf.printChapter("Determining differentially expressed genes using fold change cut off");
		swf.printText("In this chapter differentially expressed genes are defined using M (regulation value) cut off levels. Packages used for this purpose are: " +
				"\\texttt{maDB} for plotting functions and the \\texttt{utils.R} file for utility functions.");
		
		swf.printText("The comparisons are defined as follows:");
		swf.printBeginTag("itemize");
		// A null comparisons array throws here. redChannel and greenChannel are indexed with the
		// same i, so shorter channel arrays throw ArrayIndexOutOfBoundsException.
		String[] comps = this.comparisons;
		for(int i=0;i<comps.length;i++){
			swf.printItem(Strings.formatLatex(comps[i])+": "+
					Strings.formatLatex(redChannel[i])+" against "+
					Strings.formatLatex(greenChannel[i]));
		}
		swf.printEndTag("itemize");
		
		// The R guard builds Eset from Slides.norm only when the global environment lacks it, so
		// an Eset created by an earlier chapter is reused unchanged.
		String r_call = "if(!exists(\"Eset\",envir=globalenv())){\n"+
						"Eset <- toEexprSet(Slides.norm)\n"+
						"}\n";
		swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
				
		//add info file
		printInfo(swf);
		
		swf.printSweaveTag("source(\"utils.R\")\n");
		
		//determines gene sets regulated in all comparisons separately
		processComparisons_New(swf);
		// Only with saveCombined does the chapter add the cross-comparison section; the
		// per-comparison sections are always written.
		if(this.saveCombined){//in addition creates a table of genes that are regulated in a minimum number of comparisons
			processCombinedComparison(swf);
		}
		// close must come last; nothing may be printed to swf afterwards.
		this.saveImage(swf);
		swf.close();
	}
	
	/**
	 * Builds M and A matrices with one column per comparison, then filters column r_index of each
	 * for every comparison. Unlike processComparisons_New, every chunk is always echoed and no MA
	 * plot is drawn.
	 */
	private void processComparisons(SweaveFile swf){
		
		swf.printText("A big matrix containing the M values from all comparisons is created. Spots that have " +
				"in one of the signal channels of the comparisons a weight of 0 (this means they were flagged " +
				"by the scanning software) get a NA value and will be excluded from the further analysis.");
		String r_call = "source(\"utils.R\")\n"+
						"M <- createM(Eset,red.channels="+ArrayUtil.toRVector(rEscape(redChannel),"\"")+",green.channels="+ArrayUtil.toRVector(rEscape(greenChannel),"\"")+")\n";
		r_call +=		"A <- createA(Eset,red.channels="+ArrayUtil.toRVector(rEscape(redChannel),"\"")+",green.channels="+ArrayUtil.toRVector(rEscape(greenChannel),"\"")+")\n";
		swf.printSweaveTag(r_call);
		for(int i=0;i<comparisons.length;i++){
			int r_index=i+1; // R column indices start at 1
			
			swf.printSection("Comparison: "+Strings.formatLatex(comparisons[i]));
			
			//determines regulated as genes which M values are bigger the cut off level
			swf.printText("Comparing the expression values of all genes of the signal channel \\textit{"+Strings.formatLatex(redChannel[i])+"} against those of " +
					"signal channel \\textit{"+Strings.formatLatex(greenChannel[i])+"}");
			swf.printText("Regulated genes are defined as those genes that have an M value bigger than "+cutoffM[i]+"(or less then -"+cutoffM[i]+") " +
					"and an A value bigger than "+cutoffA[i]+".");

			// A gene is regulated when |M| reaches the cut-off and A reaches its cut-off. With
			// cutoffM "1" and cutoffA "8", M = -1.4 and A = 9 passes, while M = 0.5 fails. The
			// minus is applied in R to as.numeric(...), so the lower bound is always the mirror of
			// the upper one.
			r_call = "reg.genes <- (M[,"+r_index+"] >= "+rNumber(cutoffM[i])+" | M[,"+ r_index+"] <= -"+rNumber(cutoffM[i])+") & A[,"+ r_index+"] >= "+rNumber(cutoffA[i])+"\n";
			// Flagged spots give NA; turning them into FALSE keeps sum() a plain count and lets
			// reg.genes index rows safely.
			r_call +="reg.genes[is.na(reg.genes)] <- FALSE\n"+
					"Filename <- \"\"\n";
			// With no regulated gene, Filename stays the empty string, so the report text names an
			// empty file.
			r_call +="if(sum(reg.genes)>0){\n";
			r_call +="	MTable <- matrix(ncol=(ncol(Eset@genes)+2),nrow=sum(reg.genes))\n";
			r_call +="	MTable[,1:ncol(Eset@genes)] <- as.matrix(Eset@genes[reg.genes,])\n";
			r_call +="	colnames(MTable) <- c(colnames(Eset@genes),paste(colnames(M)["+r_index+"],\"M\"),paste(colnames(M)["+r_index+"],\"A\"))\n";
			r_call +="	MTable[,(ncol(Eset@genes)+1)] <- M[reg.genes,"+r_index+"]\n";
			r_call +="	MTable[,(ncol(Eset@genes)+2)] <- A[reg.genes,"+r_index+"]\n";
			r_call +="	Filename <- checkExistantFile(\""+rEscape(comparisons[i])+"-regulatedGenes.txt\")\n";
			r_call +="	write.table(MTable,file=Filename,sep=\"\\t\",row.names=FALSE,quote=FALSE)\n";
			r_call +="}\n";
			swf.printSweaveTag(r_call);
			swf.printText("\\Sexpr{sum(reg.genes)} of the \\Sexpr{nrow(exprs(Eset))} genes were defined regulated according to the selected cut off criteria." +
					" The M and A values of these genes have been saved to the file \\textit{\\Sexpr{Filename}}.\n");
		}
			
	}



	
	/**
	 * Per comparison it computes m and a vectors with flagged spots removed and marks genes by the
	 * cut-offs. The chunk that computes m, a and reg.genes is always echoed. The table chunk is
	 * hidden when reduceVerbosity is set. It then optionally plots, and always prints the count
	 * sentence that reads reg.genes and Filename from the R session.
	 */
	private void processComparisons_New(SweaveFile swf){
		String r_call = "";
		for(int i=0;i<comparisons.length;i++){
			int r_index=i+1;
			swf.printSection("Comparison: "+Strings.formatLatex(comparisons[i]));
			swf.printText("Comparing the expression values of all genes of the signal channel \\textit{"+Strings.formatLatex(redChannel[i])+"} against those of " +
			"the signal channel \\textit{"+Strings.formatLatex(greenChannel[i])+"}.");
			swf.printText("Regulated genes are defined as those genes that have an M value bigger than "+cutoffM[i]+"(or less then -"+cutoffM[i]+") " +
			"and an A value bigger than "+cutoffA[i]+".");
			// Escaping keeps a quote or backslash in a channel name from ending the R string
			// literal; for example a"b becomes a\"b.
			String red = rEscape(redChannel[i]);
			String green = rEscape(greenChannel[i]);
			r_call = "m <- getM(Eset,r=\""+red+"\",g=\""+green+"\",remove.flagged=TRUE)\n";
			r_call += "a <- getA(Eset,r=\""+red+"\",g=\""+green+"\",remove.flagged=TRUE)\n";
			r_call += "reg.genes <- (m >= "+rNumber(cutoffM[i])+" | m <= -"+rNumber(cutoffM[i])+") & a >= "+rNumber(cutoffA[i])+"\n";
			swf.printSweaveTag(r_call);
			r_call = "";
			r_call +="reg.genes[is.na(reg.genes)] <- FALSE\n"+
					"Filename <- \"\"\n";
			
			r_call +="if(sum(reg.genes)>0){\n";
			// Gene ids become a one-column character matrix. cbind then appends the M and A
			// vectors, which R coerces to text, giving three columns. Two regulated genes give a
			// 2x3 table.
			r_call +="	MTable <- as.matrix(rownames(Eset@exprs)[reg.genes])\n";
			r_call +="	if(sum(reg.genes)==1){MTable <- t(MTable)}\n";
			r_call +="	MTable <- cbind(MTable,m[reg.genes])\n";
			r_call +="	MTable <- cbind(MTable,a[reg.genes])\n";
			// Column headers reuse the escaped channel names, for example "R1 vs G1 M" and "R1 vs
			// G1 A".
			r_call +="	colnames(MTable) <- c(\"GENE_ID\",\""+red+" vs "+green+" M\",\""+red+" vs "+green+" A\")\n";
			r_call +="	Filename <- checkExistantFile(\""+rEscape(comparisons[i])+"-regulatedGenes.txt\")\n";
			r_call +="	write.table(MTable,file=Filename,sep=\"\\t\",row.names=FALSE,quote=FALSE)\n";
			r_call +="}\n";
			if(reduceVerbosity){
				swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
			}else{
				swf.printSweaveTag(r_call);
			}
			
			// drawMA is read at index i without a null check. user_props must already be set by
			// prepareAnalysis, since its colour style is read here.
			if(drawMA[i]){
				String ma_color = "";
				// The literal text NULL means no colramp argument. Any other style string is
				// appended unquoted as an R expression. A null style throws, because equals is
				// called on it.
				if(!user_props.getMaPlotColorstyle().equals("NULL")){
					ma_color = ",colramp="+user_props.getMaPlotColorstyle();
				}
				// The label MA:i uses the zero-based Java index and must match the label passed to
				// printFigure below.
				swf.printText("In figure \\ref{MA:"+i+"} an MA plot comparing the expression values from the two signal channels used in this comparisons " +
			 			"is shown. The red and green lines delineate the mean respectiveley median average expression values (A) and regulation " +
			 			"values (M) of all genes. The turquoise colored line corresponds to the loess fit curve. Red marked points represent the genes " +
			 			"that were found to be regulated by the selected criteria.");
			 	// Red points are re-plotted at reg.genes positions. The horizontal lines mark plus
			 	// and minus the M cut-off, and the vertical line marks the A cut-off, so the plot
			 	// shows the same thresholds used for selection.
			 	r_call = "drawMA(Eset,r=\""+red+"\",g=\""+green+"\",main=\""+red+" vs "+green+"\""+ma_color+")\n"+
						 "points(getA(Eset,r=\""+red+"\",g=\""+green+"\")[reg.genes],getM(Eset,r=\""+red+"\",g=\""+green+"\")[reg.genes],pch=16,cex=0.5,col=2)\n"+
						 "abline(h="+rNumber(cutoffM[i])+")\n"+
						 "abline(h=-"+rNumber(cutoffM[i])+")\n"+
						 "abline(v="+rNumber(cutoffA[i])+")";
				swf.printFigure(SweaveFile.sweaveTag(r_call,"fig=TRUE"),null,"MA plot of comparison "+Strings.formatLatex(comparisons[i])+". The red marked points represent the " +
						"genes found to be regulated based on the selected criteria. "+user_props.getColorCodingDescription(user_props.getMaPlotColorstyle()),"MA:"+i);
			}
			// Printed for every comparison, even with no table, so both \Sexpr values refer to the
			// reg.genes and Filename just set in this loop pass.
			swf.printText("\\Sexpr{sum(reg.genes)} of the \\Sexpr{nrow(exprs(Eset))} genes were defined regulated according to the selected cut off criteria." +
					" The M and A values of these genes have been saved to the file \\textit{\\Sexpr{Filename}}.\n");
		}
		
	}
	
	/**
	 * Marks genes whose M and A pass the combined thresholds in at least inComparisons
	 * comparisons, then saves annotation plus all M and A columns for those genes.
	 */
	private void processCombinedComparison(SweaveFile swf){
		
		swf.printSection("Determine regulated genes using all comparisons");
		swf.printText("In this section differentially expressed genes are determined by looking at their regulation values in all comparisons defined in this analysis.");
		swf.printText("A table of genes is saved for all genes that have an M value bigger (equal) to "+this.mup+" or an M value less than "+this.mdown+" and an A " +
				"value bigger (equal) to "+this.a+" in "+this.inComparisons+" or more of the "+this.comparisons.length+" comparisons.");
		
		swf.printText("A big matrix containing the M values from all comparisons is created. Spots that have " +
				"in one of the signal channels of the comparisons a weight of 0 (this means they were flagged " +
				"by the scanning software) get a NA value and will be excluded from the further analysis.");
		String r_call = "M <- createM(Eset,red.channels="+ArrayUtil.toRVector(rEscape(redChannel),"\"")+",green.channels="+ArrayUtil.toRVector(rEscape(greenChannel),"\"")+")\n";
		r_call +=		"A <- createA(Eset,red.channels="+ArrayUtil.toRVector(rEscape(redChannel),"\"")+",green.channels="+ArrayUtil.toRVector(rEscape(greenChannel),"\"")+")\n";
		swf.printSweaveTag(r_call);

		// defineGenes counts, per row, the comparisons whose value is at least mup or at most
		// mdown, with NA counted as a miss. For the row (1.2, -0.3, NA), with mup 1, mdown -1 and
		// comp 2, the count is 1, so the result is FALSE. mdown is used as given, not mirrored.
		r_call = "defineGenes <- function(x,mup,mdown,comp){\n";
		r_call += "	dummy <- x >= mup | x <= mdown\n";
		r_call += "	dummy[is.na(dummy)] <- FALSE\n";
		r_call += "	result <- sum(dummy) >= comp\n";
		r_call += "	result\n";
		r_call += "}\n\n";
		
		r_call +="m.reg <- apply(M,MARGIN=1,defineGenes,mup="+rNumber(this.mup)+" ,mdown="+rNumber(this.mdown)+" ,comp="+rNumber(this.inComparisons)+")\n";
		// The same rule is applied to A, with a as the upper bound and -1 as the lower one. m.reg
		// and a.reg are counted separately, so a gene may meet the M rule and the A rule in
		// different comparisons.
		r_call +="a.reg <- apply(A,MARGIN=1,defineGenes,mup="+rNumber(this.a)+",mdown=-1,comp="+rNumber(this.inComparisons)+")\n";
		r_call +="reg.genes <- m.reg & a.reg\n";
		swf.printSweaveTag(r_call);
		
		r_call = "if(sum(reg.genes)>0){\n";
		// Columns are gene annotation, then one M column per comparison, then one A column per
		// comparison. With 3 annotation columns and 2 comparisons there are 7 columns: M in 4–5, A
		// in 6–7.
		r_call += "	Table <- matrix(ncol=(ncol(Eset@genes)+ncol(M)+ncol(A)),nrow=sum(reg.genes))\n";
		r_call += "	colnames(Table) <- c(colnames(Eset@genes),paste(colnames(M),\"M\"),paste(colnames(A),\"A\"))\n";
		r_call += "	Table[,1:ncol(Eset@genes)] <- as.matrix(Eset@genes[reg.genes,])\n";
		r_call += "	Table[,(ncol(Eset@genes)+1):(ncol(Eset@genes)+ncol(M))] <- M[reg.genes,]\n";
		r_call += "	Table[,(ncol(Eset@genes)+ncol(M)+1):ncol(Table)] <- A[reg.genes,]\n";
		// inComparisons is embedded escaped in the file name, for example
		// GenesRegulatedIn2Comparisons.txt.
		r_call += "	Filename <- checkExistantFile(\"GenesRegulatedIn"+rEscape(inComparisons)+"Comparisons.txt\")\n";
		r_call += "	write.table(Table,file=Filename,quote=FALSE,sep=\"\\t\",row.names=FALSE)\n";
		r_call += "}\n";
		
		// hides the R code in the report if requested by the user
		if(reduceVerbosity){
			swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
		}else{
			swf.printSweaveTag(r_call);
		}
		// When no gene qualifies, Filename is not set in this chunk, so \Sexpr{Filename} shows the
		// value left by the last comparison section.
		swf.printText("\\Sexpr{sum(reg.genes)} of the \\Sexpr{nrow(exprs(Eset))} genes fulfiled the criteria above and their M and A values were saved to " +
				"the file \\textit{\\Sexpr{Filename}}.");

	}
	
	/** escapes a value for use inside a double quoted R string literal */
	private static String rEscape(String value){
		// String.valueOf turns a null value into the text null, so no null reaches the builder.
		// Backslash, both quote kinds and line breaks are escaped; other characters are copied as
		// they are.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A null array stays null. Otherwise a new array is returned, and the caller's array is not
	 * changed.
	 */
	private static String[] rEscape(String[] values){
		if(values == null){
			return null;
		}
		String[] result = new String[values.length];
		for(int i=0;i<values.length;i++){
			result[i] = rEscape(values[i]);
		}
		return result;
	}

	/** R expression converting the given value to a number */
	private static String rNumber(String value){
		// The cut-off is passed to R as a quoted string and converted there. For example "1.5"
		// becomes as.numeric("1.5"), while text that is not a number becomes NA in R, and those
		// comparisons then mark no gene.
		return "as.numeric(\""+rEscape(value)+"\")";
	}
	
	public void printInfo(SweaveFile swf){
		// Appends one dated line to .INFO in a hidden chunk, so the report itself shows nothing.
		swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": Determining differentially expressed genes using fold change cut off levels.\"),append=TRUE)\n", "echo=FALSE,results=hide");
	}

	public void serializeObjectAsXML(File file) throws FileNotFoundException
	{
		// The FileOutputStream replaces any existing file. XMLEncoder reports errors during
		// writing to its exception listener rather than throwing them, so only a failure to open
		// the file reaches the caller.
		XMLEncoder out = new XMLEncoder(
						 new BufferedOutputStream(
						 new FileOutputStream(file)));
	 	out.writeObject(this);
	 	out.flush();
		out.close();
	}

	public boolean[] getSaveMA() {
		return saveMA;
	}
	
	public boolean isSaveCombined() {
		return saveCombined;
	}
	
	public String[] getRedChannel() {
		return redChannel;
	}

	public String getMup() {
		return mup;
	}
	
	public String getMdown() {
		return mdown;
	}

	public String getInComparisons() {
		return inComparisons;
	}

	public String[] getGreenChannel() {
		return greenChannel;
	}
	
	public boolean[] getDrawMA() {
		return drawMA;
	}
	
	public String[] getCutoffM() {
		return cutoffM;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	/**
	 * The length of this array sets the number of report sections; the other per-comparison arrays
	 * are read at the same indices. The reference is stored, not copied.
	 */
	public void setComparisons(String[] comparisons) {
		this.comparisons = comparisons;
	}

	public void setCutoffA(String[] cutoffA) {
		this.cutoffA = cutoffA;
	}

	public void setCutoffM(String[] cutoffM) {
		this.cutoffM = cutoffM;
	}

	public void setDrawMA(boolean[] drawMA) {
		this.drawMA = drawMA;
	}

	public void setGreenChannel(String[] greenChannel) {
		this.greenChannel = greenChannel;
	}

	/**
	 * Passed to R through rNumber as the minimum comparison count, and also used as text in the
	 * combined table's file name.
	 */
	public void setInComparisons(String inComparisons) {
		this.inComparisons = inComparisons;
	}

	public void setMdown(String mdown) {
		this.mdown = mdown;
	}

	public void setMup(String mup) {
		this.mup = mup;
	}

	public void setRedChannel(String[] redChannel) {
		this.redChannel = redChannel;
	}

	public void setSaveCombined(boolean saveCombined) {
		this.saveCombined = saveCombined;
	}

	public void setSaveMA(boolean[] saveMA) {
		this.saveMA = saveMA;
	}

	public String[] getComparisons() {
		return comparisons;
	}

	public String[] getCutoffA() {
		return cutoffA;
	}

	public String getId() {
		return id;
	}

	/**
	 * Changing id changes the value returned by getKey.
	 */
	public void setId(String id) {
		this.id = id;
	}

}
