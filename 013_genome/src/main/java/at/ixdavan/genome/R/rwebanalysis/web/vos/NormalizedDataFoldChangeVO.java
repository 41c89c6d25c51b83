/*
 * Builds a Sweave chapter whose R code marks genes as regulated when their M value lies beyond a
 * cut-off in either direction and their A value reaches a cut-off, once for each comparison and
 * optionally across all comparisons combined. The parallel per-comparison arrays are filled
 * through the setters, and prepareAnalysis copies the user's display and output options into
 * fields. writeToSweave then walks the comparisons and appends R chunks and LaTeX text, so
 * prepareAnalysis must run first whenever any drawMA entry is true. The generated R code expects
 * an expression object named Eset to already exist in the R session.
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

public class NormalizedDataFoldChangeVO
    implements IAnalysisForm, Serializable
{
    /**
     * Set only by prepareAnalysis; it is dereferenced for the MA plot colour style, so it stays
     * null and fails there if writeToSweave runs first.
     */
    private RWebUserProperties user_props = null;

    private String[] samples = null;
    private String nrComparisons = "";
    /**
     * comparisons, redChannel, greenChannel, cutoffM, cutoffA and drawMA are parallel arrays
     * indexed by comparison; every loop runs to comparisons.length, so the others need at least
     * that many entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    private String[] comparisons = null;

    private String[] choices = null;
    private String[] redChannel = null;
    private String[] greenChannel = null;
    private boolean[] drawMA = null;
    private boolean[] saveMA = null;
    private String[] cutoffM = null;
    private String[] cutoffA = null;

    // combined analysis
    private String mup = "0";
    /**
     * The combined-analysis thresholds are kept as text and pass through rNumber, so each must
     * parse as a double. With the defaults (mup 0, mdown 0, inComparisons 1), x >= 0 | x <= 0
     * holds for any non-NA M, so every gene with one usable M value passes the M test.
     */
    private String mdown = "0";
    private String a = "-5";
    private String inComparisons = "1";
    private boolean saveCombined = false;

    /**
     * Time-based at construction; getKey appends it to FOLDCHANGE, so two instances created in the
     * same millisecond share a key unless setId is called.
     */
    private String id = "" + System.currentTimeMillis();

    private boolean saveRImage = false;

    private boolean reduceVerbosity = false;

    public String getType()
    {
        return "FOLDCHANGE";
    }

    public String getKey()
    {
        return "FOLDCHANGE" + id;
    }

    /**
     * Only copies settings; no files are prepared for this chapter.
     */
    public void prepareAnalysis(UserDataObject user_o, String job_id)
        throws Exception
    {
        this.user_props = user_o.getUserProperties();
        this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
        this.saveRImage = user_o.getUserProperties().isSaveRImage();
    }

    /**
     * Runs before releaseRessources in writeToSweave, so the saved workspace still holds M and A
     * from the combined analysis.
     */
    private void saveImage(SweaveFile swf)
    {
        if (saveRImage)
        {
            String filename = "FoldChange.RData";
            String r_call = "Filename <- checkExistantFile(\"" + filename + "\")\n";
            r_call += "save.image(Filename)\n";
            swf.printSweaveTag(r_call, "echo=FALSE,results=hide");

            swf.printText(
                "The R workspace with all objects created during the analysis described in this chapter is saved to the file: \\Sexpr{Filename}. This workspace can be transferred to an other computer and reloaded into R using the \\texttt{load} R function.");
        }
    }

    /**
     * Chunk order matters: utils.R is sourced before the per-comparison chunks that call
     * checkExistantFile, and cleanup comes last so later chunks can still use reg.genes, M and A.
     */
    public void writeToSweave(File file, boolean append)
        throws FileNotFoundException
    {
        Category.getInstance(this.getClass()).info(
            "[RWebAnalysis]: NormalizedDataFoldChangeVO@writeToSweave: file: " + file.getAbsolutePath());

        SweaveFile swf = new SweaveFile(file, append);

        swf.printChapter("Detection of differentially expressed genes using a fold change cut--off");
        swf.printText(
            "In this chapter differentially expressed genes are defined using M (regulation value) cut off levels. "
            + "Packages used for this purpose are: \\texttt{maDB} for plotting functions and the \\texttt{utils.R} "
            + "file for utility functions.");

        swf.printText("The comparisons are defined as follows:");

        swf.printBeginTag("itemize");

        // Text shown in LaTeX goes through Strings.formatLatex, while text placed inside R code
        // goes through rString instead.
        for (int i = 0; i < comparisons.length; i++)
        {
            swf.printItem(
                Strings.formatLatex(comparisons[i]) + ": " + Strings.formatLatex(redChannel[i]) + " against "
                + Strings.formatLatex(greenChannel[i]) + ". ");
        }

        swf.printEndTag("itemize");

        printInfo(swf);

        swf.printSweaveTag("source(\"utils.R\")\n");

        processComparisons_New(swf);

        if (saveCombined)
        {
            processCombinedComparison(swf);
        }

        saveImage(swf);
        releaseRessources(swf);

        swf.close();
    }

    private void processComparisons_New(SweaveFile swf)
    {
        for (int i = 0; i < comparisons.length; i++)
        {
            int r_index = i + 1;

            // rString makes the names fit inside double-quoted R literals, and rNumber checks that
            // the cut-offs are numbers because they are pasted into R without quotes.
            String red = rString(redChannel[i]);
            String green = rString(greenChannel[i]);
            String comparison = rString(comparisons[i]);
            String cutM = rNumber(cutoffM[i]);
            String cutA = rNumber(cutoffA[i]);

            swf.printSection("Comparison: " + Strings.formatLatex(comparisons[i]));

            swf.printText(
                "Comparing the expression values of all genes of the sample \\textit{" +
                Strings.formatLatex(redChannel[i]) + "}  against those of the sample \\textit{" +
                Strings.formatLatex(greenChannel[i]) + "} .");

            swf.printText(
                "Regulated genes are defined as those genes that have an M value bigger than " + cutM
                + "(or less then -" + cutM + ") and an A value bigger than " + cutA + ".");

            String r_call = "m <- getM(Eset,r=\"" + red + "\",g=\"" + green
                + "\",remove.flagged=TRUE)\n";
            r_call += "a <- getA(Eset,r=\"" + red + "\",g=\"" + green
                + "\",remove.flagged=TRUE)\n";
            // With cutM 1 and cutA 8 this emits reg.genes <- (m >= 1 | m <= -1) & a >= 8, so a
            // gene with m -1.3 and a 9 is selected while one with m 0.5 is not.
            r_call += "reg.genes <- (m >= " + cutM + " | m <= -" + cutM + ") & a >= " + cutA
                + "\n";
            swf.printSweaveTag(r_call);

            r_call = "";
            // Flagged spots give NA, which would spoil sum and logical indexing, so they become
            // FALSE; Filename is reset so that the Sexpr below prints an empty name when no gene
            // is selected.
            r_call += "reg.genes[is.na(reg.genes)] <- FALSE\nFilename <- \"\"\n";
            r_call += "if(sum(reg.genes)>0){\n";
            r_call += "\tMTable <- as.matrix(Eset@genes[reg.genes,])\n";
            // Taking one row yields a plain vector, which as.matrix turns into a column, so t
            // turns it back into a single row before the M and A columns are bound.
            r_call += "\tif(sum(reg.genes)==1){MTable <- t(MTable)}\n";
            r_call += "\tMTable <- cbind(MTable,m[reg.genes])\n";
            r_call += "\tMTable <- cbind(MTable,a[reg.genes])\n";
            r_call += "\tcolnames(MTable) <- c(colnames(Eset@genes),\"" + red + " vs " + green
                + " M" + "\",\"" + red + " vs " + green + " A" + "\")\n";
            r_call += "\tFilename <- checkExistantFile(\"" + comparison + "-regulatedGenes.txt\")\n";
            r_call += "\twrite.table(MTable,file=Filename,sep=\"\\t\",row.names=FALSE,quote=FALSE)\n";
            r_call += "}\n";

            // With reduced verbosity the chunk runs with its code and printed output hidden.
            if (reduceVerbosity)
            {
                swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
            }
            else
            {
                swf.printSweaveTag(r_call);
            }

            if (drawMA[i])
            {
                String ma_color = "";

                // The literal string NULL means no colour ramp, so the colramp argument is left
                // out of drawMA.
                if (!user_props.getMaPlotColorstyle().equals("NULL"))
                {
                    ma_color = ",colramp=" + user_props.getMaPlotColorstyle();
                }

                swf.printText(
                    "In figure \\ref{MA:" + i
                    + "} an MA plot comparing the expression values from the two samples used in this comparison "
                    + "is shown. The red and green lines delineate the mean respectiveley median average expression values (A) "
                    + "and regulation values (M) of all genes. The turquoise colored line "
                    + "corresponds to the loess fit curve. Red marked points represent the genes that were found to be "
                    + "regulated by the selected criteria.");

                r_call = "drawMA(Eset,r=\"" + red + "\",g=\"" + green + "\",main=\""
                    + red + " vs " + green + "\"" + ma_color + ")\n";
                r_call += "points(getA(Eset,r=\"" + red + "\",g=\"" + green
                    + "\")[reg.genes],getM(Eset,r=\"" + red + "\",g=\"" + green
                    + "\")[reg.genes],pch=16,cex=0.5,col=2)\n";
                // Horizontal lines mark plus and minus the M cut-off and the vertical line marks
                // the A cut-off, the same bounds used for reg.genes.
                r_call += "abline(h=" + cutM + ")\nabline(h=-" + cutM + ")\nabline(v=" + cutA
                    + ")";
                swf.printFigure(
                    SweaveFile.sweaveTag(r_call, "fig=TRUE"), null,
                    "MA plot of comparison " + Strings.formatLatex(comparisons[i])
                    + ". The red marked points represent the genes found to be regulated based on the "
                    + "selected criteria. " +
                    user_props.getColorCodingDescription(user_props.getMaPlotColorstyle()), "MA:" + i);
            }

            // The Sexpr values are computed when Sweave runs, from the reg.genes and Filename of
            // this comparison's chunks.
            swf.printText(
                "\\Sexpr{sum(reg.genes)} of the \\Sexpr{nrow(exprs(Eset))} genes were defined to be \\textit{regulated} according to the selected cut off criteria. "
                + "The M and A values of these genes have been saved to the file \\textit{\\Sexpr{Filename}}.\n");
        }
    }

    /**
     * Only runs when saveCombined is true, after every per-comparison section.
     */
    private void processCombinedComparison(SweaveFile swf)
    {
        String mup = rNumber(this.mup);
        String mdown = rNumber(this.mdown);
        String a = rNumber(this.a);
        String inComparisons = rNumber(this.inComparisons);

        swf.printSection("Determine regulated genes using all comparisons");

        swf.printText(
            "In this section differentially expressed genes are determined using their M values in all comparisons defined in this analysis.");

        swf.printText(
            "A table of genes is saved for all genes that have an M value bigger (equal) to " + mup
            + " or an M value less than " + mdown + " and an A value bigger (equal) to " + a + " in "
            + inComparisons + " or more of the " + comparisons.length + " comparisons.");

        swf.printText(
            "A big matrix containing the M values from all comparisons is created. Genes that have in one of the assays of " +
            "the comparisons a weight of 0 (this means they were flagged by the scanning software) get a NA value and will be " +
            "excluded from the further analysis.");

        String r_call =
            "M <- createM(Eset,red.channels=" + ArrayUtil.toRVector(redChannel, "\"") + ",green.channels="
            + ArrayUtil.toRVector(greenChannel, "\"") + ")\n";
        r_call += "A <- createA(Eset,red.channels=" + ArrayUtil.toRVector(redChannel, "\"")
            + ",green.channels=" + ArrayUtil.toRVector(greenChannel, "\"") + ")\n";
        swf.printSweaveTag(r_call);

        // defineGenes is applied to each matrix row and counts the comparisons where x >= mup or x
        // <= mdown, with NA counting as not met. For M row (1.5, NA, -2), mup 1, mdown -1 and comp
        // 2 the flags are (T, F, T), giving a sum of 2 and TRUE.
        r_call = "defineGenes <- function(x,mup,mdown,comp){\n";
        r_call += "\tdummy <- x >= mup | x <= mdown\n";
        r_call += "\tdummy[is.na(dummy)] <- FALSE\n";
        r_call += "\tresult <- sum(dummy) >= comp\n";
        r_call += "\tresult\n";
        r_call += "}\n\n";
        r_call += "m.reg <- apply(M,MARGIN=1,defineGenes,mup=" + mup + " ,mdown=" + mdown + " ,comp=" + inComparisons
                  + ")\n";
        // For A the same helper is used with mdown fixed at -1, so an A value at or below -1 also
        // counts as a hit alongside A >= a.
        r_call += "a.reg <- apply(A,MARGIN=1,defineGenes,mup=" + a + ",mdown=-1,comp=" + inComparisons + ")\n";
        // The two counts are taken separately, so the comparisons that meet the M rule need not be
        // the same ones that meet the A rule.
        r_call += "reg.genes <- m.reg & a.reg\n";
        swf.printSweaveTag(r_call);

        r_call = "if(sum(reg.genes)>0){\n";
        r_call += "\tTable <- as.matrix(Eset@genes[reg.genes,])\n";
        r_call += "\tTable <- cbind(Table,M[reg.genes,])\n";
        r_call += "\tTable <- cbind(Table,A[reg.genes,])\n";
        r_call +=
            "\tcolnames(Table) <- c(colnames(Eset@genes),paste(colnames(M),\"M\"),paste(colnames(A),\"A\"))\n";
        // The threshold count becomes part of the file name, such as
        // GenesRegulatedIn2Comparisons.txt for inComparisons 2.
        r_call += "\tFilename <- checkExistantFile(\"GenesRegulatedIn" + inComparisons
            + "Comparisons.txt\")\n";
        r_call += "\twrite.table(Table,file=Filename,quote=FALSE,sep=\"\\t\",row.names=FALSE)\n";
        r_call += "}\n";

        if (reduceVerbosity)
        {
            swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
        }
        else
        {
            swf.printSweaveTag(r_call);
        }

        swf.printText(
            "\\Sexpr{sum(reg.genes)} of the \\Sexpr{nrow(exprs(Eset))} genes fulfiled the criteria above and "
            + "their M and A values were saved to the file \\textit{\\Sexpr{Filename}}.");
    }

    /**
     * Backslashes are doubled first so the backslashes added by the later replacements are not
     * doubled again; for example a"b becomes a\"b, and null becomes the text null.
     */
    private static String rString(String value)
    {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace(
            "\r", "\\r");
    }

    /**
     * Parsing only checks the value and its result is thrown away: the trimmed text is returned
     * unchanged, so " 1.50 " yields 1.50. Non-numeric text raises NumberFormatException and null
     * raises NullPointerException, which stops writeToSweave before the rest of the chapter is
     * written.
     */
    private static String rNumber(String value)
    {
        String trimmed = value.trim();
        Double.parseDouble(trimmed);
        return trimmed;
    }

    /**
     * M and A exist only when the combined analysis ran, so they are removed only then; gc frees
     * their memory.
     */
    private void releaseRessources(SweaveFile swf)
    {
        if (saveCombined)
        {
            swf.printSweaveTag("rm(A)\nrm(M)\ng <- gc()\n", "CleanUp,echo=FALSE,results=hide");
        }
    }

    /**
     * Appends a timestamped line to the .INFO file from a hidden chunk.
     */
    public void printInfo(SweaveFile swf)
    {
        swf.printSweaveTag(
            "write(file=\".INFO\",paste(date(),\": Detection of differentially expressed genes using a fold change cut-off.\"),append=TRUE)\n",
            "echo=FALSE,results=hide");
    }

    /**
     * XMLEncoder writes only bean properties that have both a getter and a setter, so user_props,
     * saveRImage and reduceVerbosity are not in the XML.
     */
    public void serializeObjectAsXML(File file)
        throws FileNotFoundException
    {
        XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));

        out.writeObject(this);
        out.flush();
        out.close();
    }

    /**
     * Default serialization also writes user_props when it is set, so that object must itself be
     * Serializable.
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

    public String getA()
    {
        return a;
    }

    public String[] getChoices()
    {
        return choices;
    }

    public String[] getComparisons()
    {
        return comparisons;
    }

    public String[] getCutoffA()
    {
        return cutoffA;
    }

    public String[] getCutoffM()
    {
        return cutoffM;
    }

    public boolean[] getDrawMA()
    {
        return drawMA;
    }

    public String[] getGreenChannel()
    {
        return greenChannel;
    }

    public String getInComparisons()
    {
        return inComparisons;
    }

    public String getMdown()
    {
        return mdown;
    }

    public String getMup()
    {
        return mup;
    }

    public String getNrComparisons()
    {
        return nrComparisons;
    }

    public String[] getRedChannel()
    {
        return redChannel;
    }

    public String[] getSamples()
    {
        return samples;
    }

    /**
     * Controls both the combined section and the removal of M and A in releaseRessources.
     */
    public boolean isSaveCombined()
    {
        return saveCombined;
    }

    public boolean[] getSaveMA()
    {
        return saveMA;
    }

    public void setSaveMA(boolean[] saveMA)
    {
        this.saveMA = saveMA;
    }

    public void setSaveCombined(boolean saveCombined)
    {
        this.saveCombined = saveCombined;
    }

    public void setSamples(String[] samples)
    {
        this.samples = samples;
    }

    public void setRedChannel(String[] redChannel)
    {
        this.redChannel = redChannel;
    }

    public void setNrComparisons(String nrComparisons)
    {
        this.nrComparisons = nrComparisons;
    }

    public void setMup(String mup)
    {
        this.mup = mup;
    }

    public void setMdown(String mdown)
    {
        this.mdown = mdown;
    }

    public void setInComparisons(String inComparisons)
    {
        this.inComparisons = inComparisons;
    }

    public void setGreenChannel(String[] greenChannel)
    {
        this.greenChannel = greenChannel;
    }

    public void setDrawMA(boolean[] drawMA)
    {
        this.drawMA = drawMA;
    }

    public void setCutoffM(String[] cutoffM)
    {
        this.cutoffM = cutoffM;
    }

    public void setCutoffA(String[] cutoffA)
    {
        this.cutoffA = cutoffA;
    }

    public void setComparisons(String[] comparisons)
    {
        this.comparisons = comparisons;
    }

    public void setChoices(String[] choices)
    {
        this.choices = choices;
    }

    /**
     * Sets the A threshold used only by the combined analysis; the per-comparison A cut-offs come
     * from cutoffA.
     */
    public void setA(String aCutoff)
    {
        this.a = aCutoff;
    }

    public String getId()
    {
        return id;
    }

    /**
     * Replacing the id also changes the value returned by getKey.
     */
    public void setId(String id)
    {
        this.id = id;
    }
}
