/*
 * Builds the Sweave chapter that loads an already-normalized, tab-separated data file into R and
 * wraps it in an expression set named Eset. prepareAnalysis must run first: it copies utils.R and
 * the data file into the job's analysis directory and records the user name and job id used by
 * writeToSweave. The parallel header and selected arrays split the file's columns: selected ones
 * become the numeric matrix E, and the rest become the annotation matrix Ann. After an optional
 * log2 step, E and Ann are stored in Eset.
 */
package at.ixdavan.genome.R.rwebanalysis.web.vos;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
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

import org.apache.log4j.Category;

public class NormalizedDataVO
    implements IAnalysisForm, Serializable
{
    private String file = "";
    private String directory = "";
    /**
     * Parallel to header: true marks an expression (sample) column and false an annotation column;
     * a null element makes booleanValue throw a NullPointerException.
     */
    private Boolean[] selected = null;
    private String[] header = null;

    private String username = "";
    private String analysis_id = "";

    /**
     * Passed to read.table as dec, so it must match the file or the numeric check below fails.
     */
    private String decimalPoint = ".";
    private boolean log2Transform = false;
    private boolean saveRImage = false;

    private boolean reduceVerbosity = false;

    public String getType()
    {
        return "NORMALIZATION";
    }

    public String getKey()
    {
        // Constant, unlike the time-stamped key of the fold change form.
        return "NORMALIZATION";
    }

    public void prepareAnalysis(UserDataObject user_o, String job_id)
        throws Exception
    {
        // Built by string concatenation, so no separator is added between the user directory and
        // the analysis directory name.
        String analysis_path = user_o.getUserDirectory() + CARMAwebConstants.ANALYSIS_DIRECTORY_NAME + "/" +
            job_id;

        at.ixdavan.genome.R.rwebanalysis.util.Files.copyFile(
            new File(CARMAwebConstants.PATH_TO_WEBAPP + "/WEB-INF/classes/utils.R"),
            new File(analysis_path, "utils.R"), false);
        // The data file is copied only when both isWithin calls return true, one for the source
        // against the user's upload directory and one for the target against analysis_path;
        // otherwise an IllegalArgumentException is thrown, and utils.R has already been copied by
        // then.
        if (!ArrayNormalizationVO.isWithin(new File(this.directory, this.file), user_o.getUserDirectory() + CARMAwebConstants.UPLOAD_DIRECTORY_NAME) ||
            !ArrayNormalizationVO.isWithin(new File(analysis_path, this.file), analysis_path))
            throw new IllegalArgumentException("Invalid file: " + this.file);
        at.ixdavan.genome.R.rwebanalysis.util.Files.copyFile(
            new File(this.directory, this.file), new File(analysis_path, this.file), false);

        this.analysis_id = job_id;
        this.username = user_o.getUsername();

        this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
        this.saveRImage = user_o.getUserProperties().isSaveRImage();
    }

    private void saveImage(SweaveFile swf)
    {
        if (saveRImage)
        {
            String filename = "ReadData.RData";
            String r_call = "Filename <- checkExistantFile(\"" + filename + "\")\n";
            r_call += "save.image(Filename)\n";
            swf.printSweaveTag(r_call, "echo=FALSE,results=hide");

            swf.printText(
                "The R workspace with all objects created during the analysis described in this chapter is saved to the file: \\Sexpr{Filename}. This workspace can be transferred to an other computer and reloaded into R using the \\texttt{load} R function.");
        }
    }

    public void writeToSweave(File file, boolean append)
        throws FileNotFoundException
    {
        Category.getInstance(this.getClass()).info(
            "[RWebAnalysis]: NormalizedDataVO@writeToSweave: file: " + file.getAbsolutePath());

        SweaveFile swf = new SweaveFile(file, append);

        swf.printChapter("Reading normalized data from file");
        swf.printSweaveOpts();
        swf.printText(
            "Normalized expression values are read from the file \\textit{" +
            Strings.formatLatex(getFile()) + "}.");

        // Errors from the R run are sent to .ERROR and tagged with the user and job, which
        // prepareAnalysis must have set.
        swf.writeErrorsTo(".ERROR", "User: " + username + " job ID: " + analysis_id, false);

        swf.printSweaveTag(
            "library(maDB)\nsource(\"utils.R\")\n", (username + analysis_id) + ",results=hide");

        String r_call = "Data <- read.table(";
        // col.names replaces the file's own header row; quote and comment.char are empty so quote
        // and hash characters stay data, as.is keeps text as strings, and check.names=FALSE keeps
        // the names unchanged.
        r_call += "\"" + rString(this.file) + "\", header=TRUE,col.names=" + ArrayUtil.toRVector(header, "\"") +
            ",sep=\"\\t\",quote=\"\",as.is=TRUE,comment.char=\"\",";
        r_call += "check.names=FALSE,dec=\"" + rString(decimalPoint) + "\")\n";
        r_call += "E <- as.matrix(Data[,";
        r_call += ArrayUtil.toRVector(getColumns(true), "\"") + "])\n";

        // Without annotation columns, Ann becomes a one-column matrix holding row numbers 1 to n,
        // so Eset@genes still has one row per gene.
        if (getNrSelected(false) == 0)
        {
            r_call += "Ann <- matrix(ncol=1,nrow=nrow(E))\n";
            r_call += "Ann[,1] <- 1:nrow(E)\n";
        }
        else
        {
            r_call += "Ann <- as.matrix(Data[,";
            r_call += ArrayUtil.toRVector(getColumns(false), "\"") + "])\n";

            // Picking one column of a data frame yields a vector, so as.matrix makes it n by 1 and
            // colnames restores the name.
            if (getNrSelected(false) == 1)
            {
                r_call += "Ann <- as.matrix(Ann)\n";
                r_call += "colnames(Ann) <- " + ArrayUtil.toRVector(getColumns(false), "\"") + "\n";
            }
        }

        swf.printSweaveTag(r_call, "readingTheData");

        // If any selected column was read as text, the whole matrix is character; for example, a
        // file using commas as decimal points read with dec "." keeps "1,5" as text and stops
        // here.
        r_call = "if(class(E[1,])!=\"numeric\"){\n";
        r_call +=
            "\tstop(\"Could not perform an analysis on non-numeric data! Please select only columns that contain numeric values or choose the approriate decimal point!\")\n";
        r_call += "}\n";

        swf.printSweaveTag(r_call, "CheckForNumbers");

        // Values at or below zero turn into -Inf or NaN under log2.
        if (log2Transform)
        {
            swf.printText("Log2 transforming the data.");
            r_call = "E <- log2(E)\n";
            swf.printSweaveTag(r_call, "log2Transforming");
        }

        r_call = "Eset <- EexprSet()\n";
        // E and Ann get the same row names 1 to n so their rows stay aligned inside Eset.
        r_call += "rownames(E) <- seq(1:nrow(E))\n";
        r_call += "rownames(Ann) <- seq(1:nrow(E))\n";
        r_call += "exprs(Eset) <- E\n";
        r_call += "Eset@genes <- Ann\n";

        swf.printSweaveTag(r_call, "CreatingExpressionSet");

        saveImage(swf);
        // The workspace is saved before cleanup, so it still holds Data, E and Ann.
        releaseRessources(swf);

        swf.close();
    }

    private static String rString(String value)
    {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace(
            "\r", "\\r");
    }

    private void releaseRessources(SweaveFile swf)
    {
        swf.printSweaveTag(
            "rm(Ann)\nrm(Data)\nrm(E)\ng <- gc()\n", "CleanUp,results=hide,echo=FALSE");
    }

    /**
     * Collects header names whose selected flag equals select, in header order; the array is sized
     * by getNrSelected, and header must have at least as many entries as selected.
     */
    private String[] getColumns(boolean select)
    {
        String[] cols = new String[getNrSelected(select)];
        int index = 0;

        for (int i = 0; i < selected.length; i++)
        {
            if (selected[i].booleanValue() == select)
            {
                cols[index] = header[i];
                index++;
            }
        }

        return cols;
    }

    /**
     * The sample names are the expression columns, those flagged true.
     */
    public String[] getSamples()
    {
        return getColumns(true);
    }

    private int getNrSelected(boolean select)
    {
        int sel = 0;

        for (int i = 0; i < selected.length; i++)
        {
            if (selected[i].booleanValue() == select)
            {
                sel++;
            }
        }

        return sel;
    }

    public void printInfo(SweaveFile swf)
    {
        swf.printSweaveTag(
            "write(file=\".INFO\",paste(date(),\": Reading already normalized data from file.\"),append=TRUE)\n",
            "results=hide,echo=FALSE");
    }

    public void serializeObjectAsXML(File file)
        throws FileNotFoundException
    {
        // Only properties with both a getter and a setter are written, so saveRImage and
        // reduceVerbosity are left out.
        XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));

        out.writeObject(this);
        out.flush();
        out.close();
    }

    /**
     * Default serialization keeps every field, including the user name and job id set by
     * prepareAnalysis.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois)
        throws ClassNotFoundException, IOException
    {
        ois.defaultReadObject();
    }

    public String getDirectory()
    {
        return directory;
    }

    public String getFile()
    {
        return file;
    }

    public String[] getHeader()
    {
        return header;
    }

    public Boolean[] getSelected()
    {
        return selected;
    }

    public void setDirectory(String directory)
    {
        this.directory = directory;
    }

    public void setFile(String file)
    {
        this.file = file;
    }

    public void setHeader(String[] header)
    {
        this.header = header;
    }

    public void setSelected(Boolean[] selected)
    {
        this.selected = selected;
    }

    public String getAnalysis_id()
    {
        return analysis_id;
    }

    public String getUsername()
    {
        return username;
    }

    public void setAnalysis_id(String anaysis_id)
    {
        this.analysis_id = anaysis_id;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getDecimalPoint()
    {
        return decimalPoint;
    }

    public boolean isLog2Transform()
    {
        return log2Transform;
    }

    public void setDecimalPoint(String decimalPoint)
    {
        this.decimalPoint = decimalPoint;
    }

    public void setLog2Transform(boolean log2Transform)
    {
        this.log2Transform = log2Transform;
    }
}
