/*
 * Holds the settings of an Affymetrix preprocessing form and turns them into a Sweave document:
 * LaTeX text plus R chunks that read the CEL files, preprocess them by the chosen method, draw
 * optional plots, and optionally write expression values and the R workspace. prepareAnalysis has
 * to run before writeToSweave. It copies utils.R into the job directory and sets the user, job,
 * verbosity and save-image values that writeToSweave reads. writeToSweave can clear preBox,
 * preHisto, preImage and mas5Calls, so the object's state changes once it has been written. The
 * object can also be persisted as XML through XMLEncoder, or with default Java serialization.
 */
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
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.apache.log4j.Category;

// ----------------------------------------------------------------------------------------------
// VO of the normalization form 
public class AffyNormalizationVO implements IAnalysisForm,Serializable
{
    /**
     * With the empty default, none of the method names compared in writeToSweave match, so no
     * preprocessing chunk is emitted.
     */
    private String  method = "";
    /**
     * Passed as the sc argument of mas5, and only when method is "mas5"; with the default the call
     * reads mas5(Chips.raw,sc=200).
     */
    private int mas5Scaling = 200;
    /**
     * writeToSweave resets this to false for any method other than "mas5", because Mas5Calls only
     * exists in R after the mas5 branch has run.
     */
    private boolean mas5Calls = false;
    private boolean preHisto = false;
    private boolean preBox = false;
    private boolean postBox = false;
    private boolean preImage = false;
    private boolean postHisto = false;
    private boolean includeannotation = true;
    /**
     * The four custom_ values are used only when method is "custom", where each one is escaped and
     * passed to expresso; custom_norm is also checked for "vsn" regardless of method.
     */
    private String custom_bg = "mas";
    private String custom_norm = "quantiles";
    private String custom_pmc = "pmonly";
    private String custom_exp = "medianpolish";
    private boolean saveExpression = false;
    /**
     * Raw Vector whose elements are cast to String in writeToSweave, so any other element type
     * fails there with a ClassCastException.
     */
    private Vector files = new Vector();
    /**
     * username and analysis_id are set in prepareAnalysis and used both in the .ERROR header and
     * as the label of the chunk that reads the chips.
     */
    private String username;
    private String analysis_id;
    /**
     * Both flags are overwritten from the user's properties in prepareAnalysis, so values set
     * before that call are lost.
     */
    private boolean saveRImage = false;
    private boolean reduceVerbosity = false;
    
    public AffyNormalizationVO()
    {
        super();
    }
    
    public boolean isPostBox()
    {
        return this.postBox;
    }

    public void setPostBox(boolean b)
    {
        this.postBox = b;
    }
        

    /**
     * See IAnalysisForm interface
     */
    public String getType()
    {
        return "NORMALIZATION";
    }
    

    /**
     * See IAnalysisForm interface
     */
    public String getKey()
    {
        return "NORMALIZATION";
    }
        
    
    /**
     * See IAnalysisForm interface
     */
   public void printInfo(SweaveFile swf)
   {        
       // The chunk is hidden and appends a timestamped line to .INFO in the R working directory
       // whenever the Sweave document runs.
       swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": Normalization started.\"),append=TRUE)\n",
               "echo=FALSE,results=hide");
   }


    /**
     * Saves the R workspace if the user enabled it.
     */
    private void saveImage(SweaveFile swf)
    {        
        if(this.saveRImage) {
            String filename = "Normalization.RData";
            // Filename is assigned in R before the text below, because the \Sexpr{Filename} in
            // that text is evaluated when the document is processed.
            String r_call = "Filename <- checkExistantFile(\"" +
                filename + "\")\n";
            r_call += "save.image(Filename)\n";
            swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
            swf.printText("The R workspace with all objects created during the " +
            "analysis described in this chapter is saved to the file: " +
            "\\Sexpr{Filename}. This workspace can be transferred to an " +
            "other computer and reloaded into R using the \\texttt{load} " +
            "R function.");
        }
    }
 

    /**
     * See IAnalysisForm interface
     */
    public void prepareAnalysis(UserDataObject user_o, String job_id) throws Exception
    {
        // copy utils.R file into analysis directory
        String analysis_path = user_o.getUserDirectory()+
                               CARMAwebConstants.ANALYSIS_DIRECTORY_NAME+"/"+job_id;
        String upload_path = user_o.getUserDirectory()+
				       CARMAwebConstants.UPLOAD_DIRECTORY_NAME+"/";
		// Every chunk in writeToSweave calls source("utils.R") with a relative path, so the copy
		// has to sit in the job directory that the document runs in.
		Files.copyFile(new File(CARMAwebConstants.PATH_TO_WEBAPP+
					"/WEB-INF/classes/utils.R"), new File(analysis_path,"utils.R"),false);
        // These four values must be set before writeToSweave, which reads them and never sets them
        // itself.
        this.analysis_id = job_id;
        this.username = user_o.getUsername();
        this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
        this.saveRImage = user_o.getUserProperties().isSaveRImage(); 
    }
          
    /**
     * See IAnalysisForm interface
     * @param file
     * @throws FileNotFoundException
     */
    public void writeToSweave(File file,boolean append) throws FileNotFoundException
    {
    	Category.getInstance(this.getClass()).info("[RWebAnalysis]: AffyNormalizationVO@writeToSweave: file: "+file.getAbsolutePath());
        // When append is true, the chapter is added to an existing document rather than replacing
        // it.
        SweaveFile swf = new SweaveFile(file,append);

        // print R-options
        swf.printChapter("Affymetrix GeneChip preprocessing");
        swf.printSweaveOpts();
        
        // ** section **//
        swf.printSection("Reading the CEL files");
        swf.printText("The samples (chips) used in this analysis are the following:");
        swf.printBeginTag("itemize");
        String f = "";
        // rFiles holds names escaped for R string literals, while the LaTeX list uses the
        // unescaped names; for example, a"b.CEL becomes a\"b.CEL in rFiles.
        Vector rFiles = new Vector();
        for(int i=0;i<files.size();i++) {
	        rFiles.add(escapeRString((String)files.get(i)));
	        // Samples are numbered from 1 for display, while the loop index starts at 0.
	        swf.printItem("Sample "+(i+1)+": "+Strings.formatLatex((String)files.get(i))+" .");
	        if(i==0) f="\""+(String)files.get(i)+"\"";
	        else f += ","+"\""+(String)files.get(i)+"\"";
        }
        swf.printEndTag("itemize");
        swf.printText("\n");
        this.printInfo(swf);
        // Errors in the R run are directed to .ERROR, headed by the user and job ID so the failing
        // job can be identified.
        swf.writeErrorsTo(".ERROR",
        	"User: "+this.username+" job ID: "+this.analysis_id,false);
        // read chips into R
        String r_call = "library(affy)\nlibrary(maDB)\nsource(\"utils.R\")\n";
        // The vsn library is loaded only for the vsn normalization, which runs through expresso in
        // the custom branch.
        if(this.custom_norm.equals("vsn")) r_call += "library(vsn)\n";
        // Filenames is the single R vector of input files, read both by ReadAffy and by justRMA
        // and justGCRMA.
        r_call += "Filenames <- "+ArrayUtil.toRVector(rFiles,"\"")+"\n";
         
        // The non-short-circuit | still evaluates like a logical or here. Because the just*
        // methods never create Chips.raw, the raw-data plots that depend on it are switched off,
        // and this change persists on the object.
        if(this.method.equals("justRMA") | this.method.equals("justGCRMA")) {
        	// the built-in function justRMA and justGCRMA do not use 
        	// an AffyBatch object as input
        	// therefore we don't need to load the raw data
        	this.preBox = false;
        	this.preHisto = false;
        	this.preImage = false;
        } else {
        	// No newline is needed, because this is the last statement of the chunk.
        	r_call += "Chips.raw <- ReadAffy(filenames=Filenames)";
        }
        // Sweave treats an option without "=" as the chunk label, so the label here is the
        // username followed directly by the job ID.
        swf.printSweaveTag(r_call,this.username+this.analysis_id+",results=hide");

        // Both raw plots need Chips.raw, which only exists for methods other than the just* pair.
        if(this.preHisto) {
        	swf.printFigure(SweaveFile.sweaveTag("hist(Chips.raw,lty=1)","fig=TRUE"),
        		null,"Histogram of the raw intensities","Histogram of the raw intensities","HistoRaw");
        }
        if(this.preBox) {
        	swf.printFigure(SweaveFile.sweaveTag("boxplot(Chips.raw)","fig=TRUE"),
          		null,"Boxplots of the raw intensities","Boxplots of the raw intensities","BoxRaw");
        }
        if(this.preImage) {
        	// not implemented yet!  
        }
        
        swf.printText("\n");
        // ** section **//
        swf.printSection("Raw data preprocessing");
        
        // The preprocessing branches are independent ifs, but method holds a single string, so at
        // most one of them emits a chunk. Each branch assigns Chips.norm, which the later plot and
        // export chunks read.
        if(this.method.equals("mas5")) {
        	swf.printText("The raw data files are preprocessed using Affymetrix standard method MAS5.");
        	swf.printSweaveTag("Chips.norm <- mas5(Chips.raw,sc="+this.mas5Scaling+")\n"+
        					   "Chips.norm <- new(\"EexprSet\",Chips.norm)");
        	if(this.mas5Calls) {
        		swf.printSweaveTag("Mas5Calls <- mas5calls(Chips.raw)");
        	}
        } else this.mas5Calls = false;
        if(this.method.equals("rma")) {
        	swf.printText("The raw data files are preprocessed using the RMA method.");
        	swf.printSweaveTag("Chips.norm <- rma(Chips.raw)\n"+
        					   "Chips.norm <- new(\"EexprSet\",Chips.norm)");
        }
        if(this.method.equals("justRMA")) {
        	swf.printText("The raw data files are preprocessed using the RMA method.");
        	// justRMA reads the files directly from Filenames, and the expression columns are then
        	// renamed to those file names.
        	swf.printSweaveTag("Chips.norm <- justRMA(filenames=Filenames)\n"+
        					   "Chips.norm <- new(\"EexprSet\",Chips.norm)\n"+
        					   "colnames(exprs(Chips.norm)) <- Filenames");
        }
        if(this.method.equals("gcrma")) {
            swf.printText("The raw data files are preprocessed using the gcRMA method.");
            swf.printSweaveTag("library(gcrma)\nChips.norm <- gcrma(Chips.raw)\n"+
							   "Chips.norm <- new(\"EexprSet\",Chips.norm)");
        }
        if(this.method.equals("justGCRMA")) {
            swf.printText("The raw data files are preprocessed using the gcRMA method.");
            swf.printSweaveTag("library(gcrma)\nChips.norm <- justGCRMA(filenames=Filenames)\n"+
							   "Chips.norm <- new(\"EexprSet\",Chips.norm)\ncolnames(exprs(Chips.norm)) <- Filenames");
        }
        if(this.method.equals("custom")) {
        	// Each value is escaped because it is placed inside a double-quoted R literal; an
        	// unescaped quote in a custom value would end the literal early.
        	swf.printSweaveTag("Chips.norm <- expresso(Chips.raw,bgcorrect.method=\""+
        						escapeRString(this.custom_bg)+"\",normalize.method=\""+escapeRString(this.custom_norm)+
        						"\",pmcorrect.method=\""+escapeRString(this.custom_pmc)+"\",summary.method=\""+
        						escapeRString(this.custom_exp)+"\")\n"+
								"Chips.norm <- new(\"EexprSet\",Chips.norm)");
    	}
    	// Both post-processing plots use Chips.norm, so they only produce output after one of the
    	// method branches above has run.
    	if(postHisto) {
    		swf.printText("Drawing a histogram of the preprocessed data.");
    		swf.printFigure(SweaveFile.sweaveTag("drawHistogram(Chips.norm)","fig=TRUE"),
  	  					    	 null,"Histogram of the preprocessed intensities",
  	  					    	 "Histogram of the normalized intensities","HistoNorm");
    	}
    	if(postBox) {
    		swf.printText("Drawing boxplots of the preprocessed data.");
    		swf.printFigure(SweaveFile.sweaveTag("drawBoxplot(Chips.norm)","fig=TRUE"),
	  	  					    	 null,"Boxplots of the preprocessed intensities.",
	  	  					     "Boxplots of the preprocessed expression values on each chip"
	  	  					     ,"BoxNorm");
        }
        if(this.saveExpression) {
        	// The two branches differ only in the text and in whether mas5calls=Mas5Calls is
        	// passed to writeTable, and mas5Calls can only still be true here when method is
        	// "mas5".
        	if(!this.mas5Calls) {
	        	swf.printText("The normalized expression values are saved to a tab " +
	        			"delimited text file (ExpressionValues.txt). Annotation " +
	        			"will be included if an annotation package is available " +
	        			"for the GeneChip used.");
	        	r_call = "source(\"utils.R\")\n";
	        	// With includeannotation set, R decides at run time whether annotation is added,
	        	// depending on whether an annotation package exists for the chip type.
	        	if(this.includeannotation) {
	        		r_call += "writeTable(Chips.norm,file=\"ExpressionValues.txt\","+
      		  				"include.annotation=isAnnotationAvailable(Chips.norm@annotation))\n";          
	        	} else {
        		   r_call += "writeTable(Chips.norm,file=\"ExpressionValues.txt\","+
     		  				"include.annotation=FALSE)\n";                    
	        	}
	        	// When reduceVerbosity is set, both the code and its output are hidden in the
	        	// report.
	        	if(reduceVerbosity) {
	            	swf.printSweaveTag(r_call,"echo=FALSE,results=hide");                                
	            } else {
	        		swf.printSweaveTag(r_call);
	            }
        	} else {
	        	swf.printText("The normalized expression values together with the " +
	        			"MAS5 present calls are saved to a tab " +
	        			"delimited text file (ExpressionValues.txt).");
	        	r_call = "source(\"utils.R\")\n";
		    	if(this.includeannotation) {
		    		r_call += "writeTable(Chips.norm,file=\"ExpressionValues.txt\",mas5calls=Mas5Calls," +
		    				"include.annotation=isAnnotationAvailable(Chips.norm@annotation))\n";          
			    } else {
		    		r_call += "writeTable(Chips.norm,file=\"ExpressionValues.txt\"," +
		    				"mas5calls=Mas5Calls,include.annotation=FALSE)\n";                    
		    	}
		    	if(reduceVerbosity) {
		        	swf.printSweaveTag(r_call,"echo=FALSE,results=hide");                                
		        } else {
		    		swf.printSweaveTag(r_call);
		        }
        	}
        }
        // The workspace is saved last so it holds every object created by the chunks above, and
        // close completes the file.
        this.saveImage(swf);
        swf.close();
    }
    
    /**
     * Escapes a value for use inside a double quoted R string literal.
     */
    private static String escapeRString(String s)
    {
        // A null input is returned unchanged, so callers must not assume a non-null result.
        if(s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for(int i=0;i<s.length();i++) {
            char c = s.charAt(i);
            // Backslash is handled first in the chain so that every character is doubled or
            // replaced exactly once; for example, C:\x"y becomes C:\\x\"y.
            if(c == '\\') sb.append("\\\\");
            else if(c == '"') sb.append("\\\"");
            else if(c == '\n') sb.append("\\n");
            else if(c == '\r') sb.append("\\r");
            else sb.append(c);
        }
        return sb.toString();
    }
    
    public void serializeObjectAsXML(File file) throws FileNotFoundException
    {
        // XMLEncoder writes this object as a bean through its public getters and setters, and
        // close releases the file stream.
        XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
        out.writeObject(this);
        out.flush();
        out.close();
    }
    
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public boolean isMas5Calls() {
		return mas5Calls;
	}
	public void setMas5Calls(boolean mas5Calls) {
		this.mas5Calls = mas5Calls;
	}
	public void setMas5Scaling(int mas5Scaling) {
		this.mas5Scaling = mas5Scaling;
	}
	public int getMas5Scaling() {
        return mas5Scaling;
	}

    public boolean isPostHisto() {
        return postHisto;
    }

    public boolean isPreBox() {
        return preBox;
    }

    public boolean isPreHisto() {
        return preHisto;
    }

    public boolean isPreImage() {
        return preImage;
    }

    public void setPreImage(boolean preImage) {
        this.preImage = preImage;
    }


    public void setPreHisto(boolean preHisto) {
        this.preHisto = preHisto;
    }


    public void setPreBox(boolean preBox) {
        this.preBox = preBox;
    }


    public void setPostHisto(boolean postHisto) {
        this.postHisto = postHisto;
    }


    public String getCustom_bg() {
        return custom_bg;
    }


    public String getCustom_exp() {
        return custom_exp;
    }


    public String getCustom_norm() {
        return custom_norm;
    }


    public String getCustom_pmc() {
        return custom_pmc;
    }


    public void setCustom_bg(String custom_bg) {
        this.custom_bg = custom_bg;
    }


    public void setCustom_exp(String custom_exp) {
        this.custom_exp = custom_exp;
    }


    public void setCustom_norm(String custom_norm) {
        this.custom_norm = custom_norm;
    }


    public void setCustom_pmc(String custom_pmc) {
        this.custom_pmc = custom_pmc;
    }


    /**
     * Returns the stored Vector itself, so changes made by the caller show up in the next
     * writeToSweave.
     */
    public Vector getFiles() {
        return files;
    }


    public void setFiles(Vector files) {
        // Stores the caller's Vector by reference, and each element is later cast to String.
        this.files = files;
    }

    public boolean isSaveExpression() {
        return saveExpression;
    }


    public void setSaveExpression(boolean saveExpression) {
        this.saveExpression = saveExpression;
    }

	private void writeObject(ObjectOutputStream oos) throws IOException
    {
      // Uses only default serialization, so every non-transient field is written, including
      // username and analysis_id.
      oos.defaultWriteObject();
    }

     private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException
    {
      // Restores the fields with default deserialization and does no further checking.
      ois.defaultReadObject();
    }

    public void setAnalysis_id(String analysis_id) {
        this.analysis_id = analysis_id;
    }


    public void setUsername(String username) {
        this.username = username;
    }


    public boolean isIncludeannotation() {
        return includeannotation;
    }


    public void setIncludeannotation(boolean includeannotation) {
        this.includeannotation = includeannotation;
    }

}
