/*
 * Holds the settings of a fold-change analysis and writes them as a Sweave chapter of LaTeX text
 * and R code chunks. Each comparison has a red and a green assay, M and A cut-offs and an MA-plot
 * flag, and further thresholds cover the result across all comparisons. comparisons, redChannel,
 * greenChannel, cutoffM, cutoffA and drawMA are parallel arrays indexed by comparison, and assays
 * and samples are parallel vectors used to find an assay's sample. prepareAnalysis copies utils.R
 * into the job directory and takes the user's verbosity, image-saving and plot-color preferences.
 * It should run before writeToSweave, because user_props stays null until then and is read
 * whenever an MA plot is drawn. writeToSweave then emits, per comparison, R code that computes M
 * and A, marks regulated genes and saves them to a table, and optionally adds a combined section
 * and a workspace save.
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

public class ABIFoldChangeVO implements IAnalysisForm, Serializable
{
   /**
    * The length of comparisons sets how many comparisons are written; every other per-comparison
    * array must have at least that many entries.
    */
   private String[] comparisons = null;
   private String[] redChannel = null;
   private String[] greenChannel = null;
   private boolean[] drawMA = null;
   private boolean[] saveMA = null;
   private String[] cutoffM = null;
   private String[] cutoffA = null;
   //these settings are for the output over arrays
   private String mup = "0";
   private String mdown = "0";
   private String a = "0";
   /**
    * Parsed as an int after trimming, so a value such as "1.5" makes processCombinedComparison
    * throw NumberFormatException.
    */
   private String inComparisons = "1";
   private boolean saveCombined = false;
   //identification of the analysis
   private Vector samples = null;
   private Vector assays = null;
   /**
    * Defaults to the construction time in milliseconds; getKey builds on it.
    */
   private String id = ""+System.currentTimeMillis();
   private RWebUserProperties user_props = null;
   private boolean saveRImage = false;
   private boolean reduceVerbosity = false;
   
   public String getType()
   {
      return "FOLDCHANGE";
   }
   
   /**
    * With id "42" this gives "FOLDCHANGE42".
    */
   public String getKey()
   {
      return "FOLDCHANGE"+id;
   }

   public void prepareAnalysis(UserDataObject user_o, String job_id) throws Exception
   {
      // analysis_path is the user directory plus ANALYSIS_DIRECTORY_NAME, a slash and the job id.
      String analysis_path = user_o.getUserDirectory()+ CARMAwebConstants.ANALYSIS_DIRECTORY_NAME+"/"+job_id;
      String upload_path = user_o.getUserDirectory()+CARMAwebConstants.UPLOAD_DIRECTORY_NAME+"/";
      //copy the utils.R to the users analysis directory
      Files.copyFile(new File(CARMAwebConstants.PATH_TO_WEBAPP+"/WEB-INF/classes/utils.R"),new File(analysis_path,"utils.R"),false);
      // user_props is read for the MA-plot color style and caption in processComparisons_New, so
      // drawing a plot needs this call first.
      this.user_props = user_o.getUserProperties();
      this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
      this.saveRImage = user_o.getUserProperties().isSaveRImage();
   }

   /**
    * The output order is chapter text, comparison list, info chunk, the source chunk, the
    * per-comparison sections, the optional combined section and the optional image save, and the
    * file is closed at the end.
    */
   public void writeToSweave(File file, boolean append) throws FileNotFoundException
   {
      Category.getInstance(getClass()).info("[RWebAnalysis]: ABIFoldChangeVO@writeToSweave: file: "+file.getAbsolutePath());
      SweaveFile swf = new SweaveFile(file,append);
      swf.printChapter("Determining differentially expressed genes using a fold change cut off");
      swf.printText("In this chapter differentially expressed genes are defined using M (regulation value) cut off levels. " +
            "Packages used for this purpose are: \\texttt{maDB} for plotting functions and the \\texttt{utils.R} file for " +
            "utility functions.");
      swf.printText("The comparisons are defined as follows:");
      //create comparison list
      swf.printBeginTag("itemize");
      for (int i=0; i<comparisons.length; i++)
      {
         // For example comparison c1 with red assay A1 (sample S1) and green assay A2 (sample S2)
         // is listed as "c1: A1 (S1) against A2 (S2)".
         swf.printItem(Strings.formatLatex(comparisons[i])+": "+Strings.formatLatex(redChannel[i])+" ("+Strings.formatLatex(getSampleFromAssay(redChannel[i]))+") against "+Strings.formatLatex(greenChannel[i])+" ("+Strings.formatLatex(getSampleFromAssay(greenChannel[i]))+")");
      }
      swf.printEndTag("itemize");
      printInfo(swf);
      //source the utils.R file
      swf.printSweaveTag("source(\"utils.R\")\n");
      processComparisons_New(swf);
      if (saveCombined == true)
      {
         processCombinedComparison(swf);
      }
      saveImage(swf);
      swf.close();
   }
   
   private void processComparisons_New(SweaveFile swf)
   {
      String r_call;
      int r_index;
      for (int i=0; i<comparisons.length; i++)
      {
         r_index = i+1;
         // Names go through rString so quotes and backslashes cannot end the R string literals
         // they are placed in.
         String red = rString(redChannel[i]);
         String green = rString(greenChannel[i]);
         String comp = rString(comparisons[i]);
         // rNumber normalises the cut-offs, so "1" is written as "1.0" in both the R code and the
         // text.
         String cutM = rNumber(cutoffM[i]);
         String cutA = rNumber(cutoffA[i]);
         
         swf.printSection("Comparison: "+Strings.formatLatex(comparisons[i]));
         swf.printText("Comparing the expression values of all genes of the assay \\textit{"+Strings.formatLatex(redChannel[i])+"} (sample: "+Strings.formatLatex(getSampleFromAssay(redChannel[i]))+") against those of the assay \\textit{"+Strings.formatLatex(greenChannel[i])+"} (sample: "+Strings.formatLatex(getSampleFromAssay(greenChannel[i]))+").");
         swf.printText("Regulated genes are defined as those genes that have an M value bigger than "+cutM+"(or less then -"+cutM+") and an A value bigger than "+cutA+".");
         r_call = "m <- getM(Eset,r=\""+red+"\",g=\""+green+"\",remove.flagged=TRUE)\n";
         r_call = r_call+"a <- getA(Eset,r=\""+red+"\",g=\""+green+"\",remove.flagged=TRUE)\n";
         // With cutM 1.0 and cutA 8.0, a gene with m = -1.2 and a = 9 is regulated, while m = 0.5
         // is not; the next line turns NA results into FALSE.
         r_call = r_call+"reg.genes <- (m >= "+cutM+" | m <= -"+cutM+") & a >= "+cutA+"\n";
         r_call = r_call+"reg.genes[is.na(reg.genes)] <- FALSE\n";
         swf.printSweaveTag(r_call);
         // Filename is reset for each comparison so the later \Sexpr shows an empty name, not the
         // previous comparison's file, when no gene is regulated.
         r_call = "Filename <- \"\"\n";
         r_call = r_call+"if(sum(reg.genes)>0){\n";
         r_call = r_call+"\tMTable <- as.matrix(rownames(Eset@exprs)[reg.genes])\n";
         r_call = r_call+"\tMTable <- cbind(MTable,m[reg.genes])\n";
         r_call = r_call+"\tMTable <- cbind(MTable,a[reg.genes])\n";
         r_call = r_call+"\tcolnames(MTable) <- c(\"GENE_ID\",\""+red+" vs "+green+" M"+"\",\""+red+" vs "+green+" A"+"\")\n";
         r_call = r_call+"\tFilename <- checkExistantFile(\""+comp+"-regulatedGenes.txt\")\n";
         r_call = r_call+"\twrite.table(MTable,file=Filename,sep=\"\\t\",row.names=FALSE,quote=FALSE)\n";
         r_call = r_call+"}\n";
         // reduceVerbosity hides the code and output of the table chunk only; the M and A chunk
         // above is always echoed.
         if (reduceVerbosity)
         {
            swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
         }
         else
         {
            swf.printSweaveTag(r_call);
         }

         if (drawMA[i] == true)
         {
            String ma_color = "";
            
            // The literal "NULL" means no colramp argument; any other style is appended to the R
            // call as it stands, without escaping.
            if (!user_props.getMaPlotColorstyle().equals("NULL"))
            {
               ma_color = ",colramp="+user_props.getMaPlotColorstyle();
            }
            
            //print a MAplot with the selected genes colored
            swf.printText("In figure \\ref{MA:"+i+"} an MA plot comparing the expression values from " +
                  "the two assays used in this comparison is shown. The red and green lines delineate " +
                  "the mean respectiveley median average expression values (A) and regulation values (M) " +
                  "of all genes. The turquoise colored line corresponds to the loess fit curve. Red marked " +
                  "points represent the genes that were found to be regulated by the selected criteria.");
            r_call = "drawMA(Eset,"+
                     "r=\""+red+"\",g=\""+green+"\","+
                     "main=\""+red+" vs "+green+"\""+
                     ma_color+
                     ")\n";
            //create a red point at the position of each regulated gene, drawn at half the default size
            r_call = r_call+"points(getA(Eset,r=\""+red+"\",g=\""+green+"\")[reg.genes],getM(Eset,r=\""+red+"\",g=\""+green+"\")[reg.genes],pch=16,cex=0.5,col=2)\n";
            //draw a line at each cut off level
            r_call = r_call+"abline(h="+cutM+")\n";
            r_call = r_call+"abline(h=-"+cutM+")\n";
            r_call = r_call+"abline(v="+cutA+")";
            // The label uses the zero-based index i, matching the \ref printed just above.
            swf.printFigure(SweaveFile.sweaveTag(r_call,"fig=TRUE"),null,"MA plot of comparison "+Strings.formatLatex(comparisons[i])+". The red marked points represent the genes found to be regulated based on the selected criteria. "+user_props.getColorCodingDescription(user_props.getMaPlotColorstyle()),"MA:"+i);
         }
         // The \Sexpr values are evaluated when the document is processed, after this comparison's
         // chunks have set reg.genes and Filename.
         swf.printText("\\Sexpr{sum(reg.genes)} of the \\Sexpr{nrow(exprs(Eset))} genes were defined to be \\textit{regulated} according to the selected cut off criteria. The M and A values of these genes have been saved to the file \\textit{\\Sexpr{Filename}}.\n");
      }
   }
   
   private void processComparisons(SweaveFile swf)
   {
      String r_call;
      int r_index;
      swf.printText("A big matrix containing the M values from all comparisons is created. Genes that have in one of the assays of the comparisons a weight of 0 (this means they were flagged by the scanning software) get a NA value and will be excluded from the further analysis.");
      r_call = "source(\"utils.R\")\n"+
               "M <- createM"+
               "(Eset,"+
               "red.channels="+ArrayUtil.toRVector(rStrings(redChannel),"\"")+","+
               "green.channels="+ArrayUtil.toRVector(rStrings(greenChannel),"\"")+
               ")\n";
      r_call = r_call+"A <- createA"+
               "(Eset,"+
               "red.channels="+ArrayUtil.toRVector(rStrings(redChannel),"\"")+","+
               "green.channels="+ArrayUtil.toRVector(rStrings(greenChannel),"\"")+
               ")\n";
      swf.printSweaveTag(r_call);
      for (int i=0; i<comparisons.length; i++)
      {
         //get the index of the assay in the big matrix derived from all comparisons
         r_index = i+1;
         String cutM = rNumber(cutoffM[i]);
         String cutA = rNumber(cutoffA[i]);
         
         swf.printSection("Comparison: "+Strings.formatLatex(comparisons[i]));
         swf.printText("Comparing the expression values of all genes of the assay \\textit{"+Strings.formatLatex(redChannel[i])+"} (sample: "+Strings.formatLatex(getSampleFromAssay(redChannel[i]))+") against those of the assay \\textit{"+Strings.formatLatex(greenChannel[i])+"} (sample: "+Strings.formatLatex(getSampleFromAssay(greenChannel[i]))+").");
         swf.printText("Regulated genes are defined as those genes that have an M value bigger than "+cutM+"(or less then -"+cutM+") and an A value bigger than "+cutA+".");
         r_call = "reg.genes <- (M[,"+r_index+"] >= "+cutM+" | M[,"+r_index+"] <= -"+cutM+") & A[,"+r_index+"] >= "+cutA+"\n";
         r_call = r_call+"reg.genes[is.na(reg.genes)] <- FALSE\n";
         r_call = r_call+"Filename <- \"\"\n";
         r_call = r_call+"if(sum(reg.genes)>0){\n";
         r_call = r_call+"\tMTable <- as.matrix(rownames(Eset@exprs)[reg.genes])\n";
         r_call = r_call+"\tMTable <- cbind(MTable,M[reg.genes,"+r_index+"])\n";
         r_call = r_call+"\tMTable <- cbind(MTable,A[reg.genes,"+r_index+"])\n";
         r_call = r_call+"\tcolnames(MTable) <- c(\"GENE_ID\",paste(colnames(M)["+r_index+"],\"M\"),paste(colnames(M)["+r_index+"],\"A\"))\n";
         r_call = r_call+"\tFilename <- checkExistantFile(\""+rString(comparisons[i])+"-regulatedGenes.txt\")\n";
         r_call = r_call+"\twrite.table(MTable,file=Filename,sep=\"\\t\",row.names=FALSE,quote=FALSE)\n";
         r_call = r_call+"}\n";
         swf.printSweaveTag(r_call);
         swf.printText("\\Sexpr{sum(reg.genes)} of the \\Sexpr{nrow(exprs(Eset))} genes were defined to be \\textit{regulated} according to the selected cut off criteria. The M and A values of these genes have been saved to the file \\textit{\\Sexpr{Filename}}.\n");
      }
   }

   private void processCombinedComparison(SweaveFile swf)
   {
      String r_call;
      // The thresholds are normalised the same way as the per-comparison cut-offs; inComparisons
      // is trimmed and parsed, so " 2 " becomes "2".
      String mupValue = rNumber(mup);
      String mdownValue = rNumber(mdown);
      String aValue = rNumber(a);
      String inComparisonsValue = String.valueOf(Integer.parseInt(inComparisons.trim()));
      
      swf.printSection("Determine regulated genes using all comparisons");
      swf.printText("In this section differentially expressed genes are determined using their M values in all comparisons defined in this analysis.");
      swf.printText("A table of genes is saved for all genes that have an M value bigger (equal) to "+mupValue+" or an M value less than "+mdownValue+" and an A value bigger (equal) to "+aValue+" in "+inComparisonsValue+" or more of the "+comparisons.length+" comparisons.");
      //create big M and A matrices
      swf.printText("A big matrix containing the M values from all comparisons is created. Genes that have in one of the assays of the comparisons a weight of 0 (this means they were flagged by the scanning software) get a NA value and will be excluded from the further analysis.");
      // Each matrix gets one column per comparison, built from the escaped channel names.
      r_call = "M <- createM"+
               "(Eset,"+
               "red.channels="+ArrayUtil.toRVector(rStrings(redChannel),"\"")+","+
               "green.channels="+ArrayUtil.toRVector(rStrings(greenChannel),"\"")+
               ")\n";
      r_call = r_call+"A <- createA"+
               "(Eset,"+
               "red.channels="+ArrayUtil.toRVector(rStrings(redChannel),"\"")+","+
               "green.channels="+ArrayUtil.toRVector(rStrings(greenChannel),"\"")+
               ")\n";
      swf.printSweaveTag(r_call);
      //processing the M matrix
      r_call = "defineGenes <- function(x,mup,mdown,comp){\n";
      r_call = r_call+"\tdummy <- x >= mup | x <= mdown\n";
      r_call = r_call+"\tdummy[is.na(dummy)] <- FALSE\n";
      r_call = r_call+"\tresult <- sum(dummy) >= comp\n";
      r_call = r_call+"\tresult\n";
      r_call = r_call+"}\n\n";
      r_call = r_call+"m.reg <- apply(M,MARGIN=1,defineGenes,mup="+mupValue+" ,mdown="+mdownValue+" ,comp="+inComparisonsValue+")\n";
      //processing the A matrix
      r_call = r_call+"a.reg <- apply(A,MARGIN=1,defineGenes,mup="+aValue+",mdown=-1,comp="+inComparisonsValue+")\n";
      //combine the results for A and M
      r_call = r_call+"reg.genes <- m.reg & a.reg\n";
      swf.printSweaveTag(r_call);
      r_call = "Filename <- \"\"\nif(sum(reg.genes)>0){\n";
      r_call = r_call+"\tTable <- as.matrix(rownames(exprs(Eset))[reg.genes])\n";
      r_call = r_call+"\tTable <- cbind(Table,M[reg.genes,])\n";
      r_call = r_call+"\tTable <- cbind(Table,A[reg.genes,])\n";
      r_call = r_call+"\tcolnames(Table) <- c(\"GENE_ID\",paste(colnames(M),\"M\"),paste(colnames(A),\"A\"))\n";
      // The file name carries the count, for example GenesRegulatedIn2Comparisons.txt for
      // inComparisons 2.
      r_call = r_call+"\tFilename <- checkExistantFile(\"GenesRegulatedIn"+inComparisonsValue+"Comparisons.txt\")\n";
      r_call = r_call+"\twrite.table(Table,file=Filename,quote=FALSE,sep=\"\\t\",row.names=FALSE)\n";
      r_call = r_call+"}\n";
      if (reduceVerbosity)
      {
         swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
      }
      else
      {
         swf.printSweaveTag(r_call);
      }

      swf.printText("\\Sexpr{sum(reg.genes)} of the \\Sexpr{nrow(exprs(Eset))} genes fulfiled the criteria above and their M and A values were saved to the file \\textit{\\Sexpr{Filename}}.");
   }

   /**
    * Escapes backslash, both quote characters, newline, carriage return and tab so the text can
    * sit inside a double-quoted R string; for example a"b becomes a\"b. null is returned
    * unchanged.
    */
   private static String rString(String s)
   {
      if (s == null)
      {
         return null;
      }
      StringBuffer sb = new StringBuffer();
      for (int i=0; i<s.length(); i++)
      {
         char c = s.charAt(i);
         switch (c)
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
    * Escapes element by element into a new array and keeps null entries as null.
    */
   private static String[] rStrings(String[] values)
   {
      if (values == null)
      {
         return null;
      }
      String[] result = new String[values.length];
      for (int i=0; i<values.length; i++)
      {
         result[i] = rString(values[i]);
      }
      return result;
   }

   /**
    * Trims and parses as a double and returns Java's form, so "2" gives "2.0" and "1e3" gives
    * "1000.0"; non-numeric text throws NumberFormatException and null throws NullPointerException.
    */
   private static String rNumber(String s)
   {
      return String.valueOf(Double.parseDouble(s.trim()));
   }

   public void printInfo(SweaveFile swf)
   {
      // Appends a line with the current R date to the .INFO file, with echo and output hidden.
      swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": Determining differentially expressed genes using fold change cut off levels.\"),append=TRUE)\n","echo=FALSE,results=hide");
   }
   
   private void saveImage(SweaveFile swf)
   {
      // saveRImage is normally copied from the user properties in prepareAnalysis.
      if (saveRImage)
      {
         String filename = "FoldChange.RData";
         String r_call = "Filename <- checkExistantFile(\""+filename+"\")\n";
         r_call = r_call+"save.image(Filename)\n";
         swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
         swf.printText("The R workspace with all objects created during the analysis described in this " +
         		"chapter is saved to the file: \\Sexpr{Filename}. This workspace can be transferred to " +
         		"an other computer and reloaded into R using the \\texttt{load} R function.");
      }
   }
   
   /**
    * Returns the sample at the same position as the first equal entry in assays, or null if none
    * matches; samples must be at least as long as assays.
    */
   public String getSampleFromAssay(String assay)
   {
      for (int i=0; i<assays.size(); i++)
      {
         if (((String)assays.get(i)).equals(assay))
         {
            return (String)samples.get(i);
         }
      }
      return null;
   }
   
   public void serializeObjectAsXML(File file) throws FileNotFoundException
   {
      // XMLEncoder writes the properties that have both a getter and a setter, so user_props,
      // which has neither here, is not written.
      XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
      out.writeObject(this);
      out.flush();
      out.close();
   }

   public boolean[] getSaveMA()
   {
      return saveMA;
   }

   public boolean isSaveCombined()
   {
      return saveCombined;
   }

   public String[] getRedChannel()
   {
      return redChannel;
   }

   public String getMup()
   {
      return mup;
   }

   public String getMdown()
   {
      return mdown;
   }

   public String getInComparisons()
   {
      return inComparisons;
   }

   public String[] getGreenChannel()
   {
      return greenChannel;
   }

   public boolean[] getDrawMA()
   {
      return drawMA;
   }

   public String[] getCutoffM()
   {
      return cutoffM;
   }
   
   public String getA()
   {
      return a;
   }
   
   public void setA(String a)
   {
      this.a = a;
   }
   
   public void setComparisons(String[] comparisons)
   {
      this.comparisons = comparisons;
   }
   
   public void setCutoffA(String[] cutoffA)
   {
      this.cutoffA = cutoffA;
   }
   
   public void setCutoffM(String[] cutoffM)
   {
      this.cutoffM = cutoffM;
   }
   
   public void setDrawMA(boolean[] drawMA)
   {
      this.drawMA = drawMA;
   }

   public void setGreenChannel(String[] greenChannel)
   {
      this.greenChannel = greenChannel;
   }

   public void setInComparisons(String inComparisons)
   {
      this.inComparisons = inComparisons;
   }

   public void setMdown(String mdown)
   {
      this.mdown = mdown;
   }

   public void setMup(String mup)
   {
      this.mup = mup;
   }

   public void setRedChannel(String[] redChannel)
   {
      this.redChannel = redChannel;
   }

   public void setSaveCombined(boolean saveCombined)
   {
      this.saveCombined = saveCombined;
   }

   public void setSaveMA(boolean[] saveMA)
   {
      this.saveMA = saveMA;
   }

   public String[] getComparisons()
   {
      return comparisons;
   }
   
   public String[] getCutoffA()
   {
      return cutoffA;
   }

   public Vector getSamples()
   {
      return samples;
   }

   public void setSamples(Vector samples)
   {
      this.samples = samples;
   }

   public Vector getAssays()
   {
      return assays;
   }

   public void setAssays(Vector assays)
   {
      this.assays = assays;
   }

   public String getId()
   {
      return id;
   }

   public void setId(String id)
   {
      this.id = id;
   }

   public boolean isReduceVerbosity()
   {
      return reduceVerbosity;
   }

   public void setReduceVerbosity(boolean reduceVerbosity)
   {
      this.reduceVerbosity = reduceVerbosity;
   }

   public boolean isSaveRImage()
   {
      return saveRImage;
   }

   public void setSaveRImage(boolean saveRImage)
   {
      this.saveRImage = saveRImage;
   }
}
