/*
 * Holds the settings for merging replicate spots and arrays: which original array goes into which
 * merged array, its dye swap flag, merged names, averaging method and output options.
 * prepareAnalysis copies the user's verbosity and save image preferences into the object, and
 * writeToSweave reads them later, so it must run first for them to count. writeToSweave writes a
 * chapter listing the merged arrays, then an R chunk. That chunk calls average with channel column
 * indexes from getCondenseVector and Red/Green names from expandArrayNames. It can also save M and
 * A values and the workspace. The private helpers only build R literals and vectors.
 */
package at.ixdavan.genome.R.rwebanalysis.web.vos;

import at.ixdavan.genome.R.rwebanalysis.util.Strings;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.util.SweaveFile;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.apache.log4j.Category;

/*
 *
 * Class storing data for replicate handling.
 * Replicate handling combines measured intensities of replicated spots within an array and
 * technical replicates of whole arrays.
 */
public class ReplicateHandlingVO implements IAnalysisForm, Serializable {
    private String condenseTo = " "; //number of arrays the original gets condensed to
    /**
     * Indexed like condensedArrays and dyeSwap: entry j belongs to original array j.
     */
    private Vector files = new Vector(); //the names of all files to be condensed

    private String method = "mean";
    /**
     * Entry j holds, as decimal text, the 1-based number of the merged array that original array j
     * goes into; it must parse as an integer. It is null until set, and writeToSweave needs it,
     * dyeSwap and condensedArrayNames to be set.
     */
    private String[] condensedArrays = null;
    /**
     * Parallel to condensedArrays: true reverses the red and green channel order of original array
     * j.
     */
    private boolean[] dyeSwap = null;
    /**
     * Entry i is the display name of merged array i+1.
     */
    private String[] condensedArrayNames = null;
    private String filename = "";
    private boolean saveMvalues = false;
    private String id = (System.currentTimeMillis() + "");
    private boolean saveRImage = false;
    private boolean reduceVerbosity = false;
    private boolean averageSpots = true;
    private boolean excludeFlagged = true;
    private boolean onlyGoodSpots = false;
    private boolean averageGenes = false;

    public boolean isAverageGenes() {
        return averageGenes;
    }

    public void setAverageGenes(boolean averageGenes) {
        this.averageGenes = averageGenes;
    }

    public boolean isExcludeFlagged() {
        return excludeFlagged;
    }

    public void setExcludeFlagged(boolean exclude_flagged) {
        this.excludeFlagged = exclude_flagged;
    }

    public boolean isOnlyGoodSpots() {
        return onlyGoodSpots;
    }

    public void setOnlyGoodSpots(boolean only_good_spots) {
        this.onlyGoodSpots = only_good_spots;
    }

    public String getType() {
        return "REPLICATEHANDLING";
    }

    public String getKey() {
        return "REPLICATEHANDLING";
    }

    public void prepareAnalysis(UserDataObject user_o, String job_id)
        throws Exception {
        // Only these two preferences are taken from the user; job_id is not used.
        this.reduceVerbosity = user_o.getUserProperties().isReduceVerbosity();
        this.saveRImage = user_o.getUserProperties().isSaveRImage();
    }

    /**
     * Writes a chunk that hides code and output and saves the whole R workspace, only when
     * saveRImage is set; the local filename shadows the field used for the M/A file.
     */
    private void saveImage(SweaveFile swf) {
        if (saveRImage) {
            String filename = "ReplicateHandling.RData";
            String r_call = "Filename <- checkExistantFile(\"" + filename +
                "\")\n";
            r_call += ("save.image(Filename)\n");
            swf.printSweaveTag(r_call, "echo=FALSE,results=hide");
            swf.printText(
                "The R workspace with all objects created during the " +
                "analysis described in this chapter is saved to the file: " +
                "\\Sexpr{Filename}. This workspace can be transferred " +
                "to an other computer and reloaded into R using the " +
                "\\texttt{load} R function.");
        }
    }

    public void writeToSweave(File exec, boolean array_unit)
        throws FileNotFoundException {
        Category log = Category.getInstance(this.getClass());
        log.info(
            "[RWebAnalysis]: ReplicateHandlingVO@writeToSweave: file: " +
            exec.getAbsolutePath());

        String R_call;
        SweaveFile swf = new SweaveFile(exec, array_unit);
        swf.printChapter("Replicate handling");

        //which arrays are condensed to which
        swf.printText(
            "In the replication handling step the normalized intensities of " +
            "replicated spots within an array and between technical replicated " +
            "(or dye swapped) arrays are averaged to one single value per gene.");

        swf.printText(
            "The \\textit{merged arrays} were defined as follows:");
        swf.printBeginTag("itemize");

        String item;

        // For merged array i+1, every original array j assigned to it is listed, each followed by
        // ", ". Example: condensedArrays {"1","2","1"} with files {a,b,c} lists a and c under the
        // first name and b under the second.
        for (int i = 0; i < condensedArrayNames.length; i++) {
            item = "\\textit{" +
                Strings.formatLatex(condensedArrayNames[i]) +
                "} contains the averaged values of the replicates: ";

            for (int j = 0; j < condensedArrays.length; j++) {
                if (condensedArrays[j].equals(Integer.toString(i + 1))) {
                    item += Strings.formatLatex((String) files.get(j));

                    if (dyeSwap[j]) {
                        item += " (dyes swapped)";
                    }

                    item += ", ";
                }
            }

            swf.printItem(item);
        }

        swf.printEndTag("itemize");

        printInfo(swf);
        // Turns the normalized Slides.norm object into Eset, then removes Slides.norm and runs gc
        // before averaging.
        swf.printSweaveTag("source(\"utils.R\")\n" +
        		"Eset <- toEexprSet(Slides.norm)\nrm(Slides.norm)\ng <- gc()\n");
        // Each array gives a red and a green column, so ncol/2 is the array count.
        swf.printText("Before replicate handling, your experiment consisted " +
            "of \\Sexpr{(ncol(exprs(Eset))/2)} arrays with each " +
            "\\Sexpr{nrow(exprs(Eset))} spots.");
        // One average call gets the channel columns from getCondenseVector, the merged channel
        // names from expandArrayNames and the method escaped as an R string.
        R_call = "Eset <- average(Eset";
        R_call += (", average.which=" + getCondenseVector());
        R_call += (", method=\"" + toRString(method) + "\"");

        R_call += (", array.names=" +
        toRVector(expandArrayNames(condensedArrayNames), true));
        // The average.genes argument takes averageSpots, written as TRUE or FALSE.
        R_call += (",average.genes=" + Boolean.toString(averageSpots).toUpperCase
        ());

        // exclude.flagged and only.good.spots are written only when their flags differ from the
        // field defaults, true and false.
        if (!excludeFlagged) {
            R_call += ",exclude.flagged=FALSE";
        }

        if (onlyGoodSpots) {
            R_call += ",only.good.spots=TRUE";
        }

        R_call += ")\n";
        swf.printSweaveTag(R_call);

        swf.printText("After combining replicated arrays and spots your " +
            "experiment consists of " +
            "\\Sexpr{(ncol(exprs(Eset))/2)} arrays with each " +
            "\\Sexpr{nrow(exprs(Eset))} spots (corresponding to unique " +
            "sequences).");

        if (saveMvalues) {
            processSaveFile(swf);
        }

        saveImage(swf);

        swf.close();
    }


    /**
     * Appends a time-stamped start line to the .INFO file in the R working directory, in a chunk
     * that shows neither code nor output.
     */
    public void printInfo(SweaveFile swf){
    	swf.printSweaveTag("write(file=\".INFO\"," +
		            "paste(date(),\": Replicate handling started.\")," +
		            "append=TRUE)\n","results=hide,echo=FALSE");     
    }

    private void processSaveFile(SweaveFile swf) {
        swf.printSection("Saving the normalized and averaged M and A values");

        String R_call;
        swf.printText(
            "The normalized and averaged M and A values of the arrays " +
            "within this experiment are saved to a tab delimited txt file. ");
        // Underscores in the file name become hyphens; checkExistantFile's result is kept in
        // Filename, so the text below reports the name actually used.
        R_call = "Filename <- checkExistantFile(\"" +
            toRString(getFilename().replaceAll("_", "-")) + "\")\n";
        R_call += ("saveMAList(Eset,filename=Filename)\n");

        // With reduceVerbosity the chunk hides both its code and its output.
        if (reduceVerbosity) {
            swf.printSweaveTag(R_call, "echo=FALSE,results=hide");
        } else {
            swf.printSweaveTag(R_call);
        }

        swf.printText(
            "The M and A values were saved to the file: \\textit{\\Sexpr{Filename}}");
    }

    private String[] expandArrayNames(String[] names) {
        // Two names per merged array, red then green, to match the two channel columns; {"A","B"}
        // gives {"A Red","A Green","B Red","B Green"}.
        String[] exp_names = new String[2 * names.length];
        for (int i = 0; i < names.length; i++) {
            exp_names[(i * 2)] = names[i] + " Red";
            exp_names[(i * 2) + 1] = names[i] + " Green";
        }

        return exp_names;
    }

    private String getCondenseVector() {
        String condense = "c(";
        String green;
        String red;

        // Merged array k owns columns 2k-1 (red) and 2k (green), so each original array adds that
        // pair, reversed when dye swapped. Example: condensedArrays {"1","1"} with dyeSwap
        // {false,true} gives "c(1, 2, 2, 1)". Text that is not a number throws
        // NumberFormatException.
        for (int i = 0; i < condensedArrays.length; i++) {
            green = Integer.toString(2 *
                    Integer.parseInt(condensedArrays[i]));
            red = Integer.toString(Integer.parseInt(green) - 1);

            if (i > 0) {
                condense += ", ";
            }

            if (dyeSwap[i]) {
                condense += (green + ", " + red);
            } else {
                condense += (red + ", " + green);
            }
        }

        condense += ")";

        return condense;
    }

    /**
     * With character set, each entry is escaped and quoted, so {"A Red"} becomes c("A Red");
     * otherwise entries are pasted raw. An empty array gives "c()".
     */
    private String toRVector(String[] vect, boolean character) {
        String vector = "c(";
        for (int i = 0; i < vect.length; i++) {
            if (i > 0) {
                vector += ", ";
            }

            if (character) {
                vector += "\"";
            }

            vector += (character ? toRString(vect[i]) : vect[i]);

            if (character) {
                vector += "\"";
            }
        }

        vector += ")";

        return vector;
    }

    /**
     * Same escaping as in PCGVO: backslash and double quote are prefixed with a backslash, and
     * newline and carriage return become \n and \r.
     */
    private static String toRString(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void serializeObjectAsXML(File file) throws FileNotFoundException {
        XMLEncoder out = new XMLEncoder(new BufferedOutputStream(
                    new FileOutputStream(file)));
        out.writeObject(this);
        out.flush();
        out.close();
    }

    public String[] getCondensedArrayNames() {
        return condensedArrayNames;
    }

    public String[] getCondensedArrays() {
        return condensedArrays;
    }

    public String getCondenseTo() {
        return condenseTo;
    }

    public boolean[] getDyeSwap() {
        return dyeSwap;
    }

    public Vector getFiles() {
        return files;
    }

    public String getMethod() {
        return method;
    }

    public void setCondensedArrayNames(String[] condensedArrayNames) {
        this.condensedArrayNames = condensedArrayNames;
    }

    public void setCondensedArrays(String[] condensedArrays) {
        this.condensedArrays = condensedArrays;
    }

    public void setCondenseTo(String condenseTo) {
        this.condenseTo = condenseTo;
    }

    public void setDyeSwap(boolean[] dyeSwap) {
        this.dyeSwap = dyeSwap;
    }

    public void setFiles(Vector files) {
        this.files = files;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getFilename() {
        // Null, empty or one-character names fall back to the default. Otherwise every regex match
        // of ".txt" is removed, the dot matching any character, before ".txt" is appended:
        // "data.txt" gives "data.txt". The cleaned name is also written back to the field.
        if (filename == null || filename.length() <= 1) {
            filename = "NormalizedAveragedMAValues.txt";
        } else {
            filename = filename.replaceAll(".txt", "");
            filename += ".txt";
        }

        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isSaveMvalues() {
        return saveMvalues;
    }

    public void setSaveMvalues(boolean saveMvalues) {
        this.saveMvalues = saveMvalues;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAverageSpots() {
        return averageSpots;
    }

    public void setAverageSpots(boolean averageSpots) {
        this.averageSpots = averageSpots;
    }
}
