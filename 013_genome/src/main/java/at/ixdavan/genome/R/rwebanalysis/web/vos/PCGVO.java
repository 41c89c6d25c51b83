/*
 * Holds one user's positive control gene settings (uploaded file name, identifier kind, column and
 * display name) and turns them into report and R text. prepareAnalysis copies the uploaded file
 * from the user's upload directory into the job's analysis directory. writeToSweave then writes R
 * code that reads that file and maps its identifiers to chip probe set names, stored in an R
 * vector. getVectorName cleans the name with the same steps as writeToSweave, so callers get the
 * same R variable names. serializeObjectAsXML stores the settings as bean XML.
 */
package at.ixdavan.genome.R.rwebanalysis.web.vos;

import at.ixdavan.genome.R.rwebanalysis.util.Files;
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
import java.util.HashMap;

import org.apache.log4j.Category;

public class PCGVO implements IAnalysisForm, Serializable {
    /**
     * Defaults to the construction time in milliseconds as text; getKey appends it to the type, so
     * an id of "42" gives the key "POSITIVECONTROLGENES42".
     */
    private String id = (System.currentTimeMillis() + "");
    private String name = "";
    private String file = "";
    /**
     * writeToSweave matches this exactly, with case, against AffymetrixID, GenBank, UniGene or
     * LocusLink; any other value, including the empty default, writes no mapping code.
     */
    private String identifier = "";
    /**
     * Pasted unchanged into the R subscript name[,column].
     */
    private int column = 0;
    private String description = "";

    public String getType() {
        return "POSITIVECONTROLGENES";
    }

    public String getKey() {
        return "POSITIVECONTROLGENES" + id;
    }

    public HashMap getMap() {
        HashMap map = new HashMap();
        map.put("id", id);

        return map;
    }

    public void prepareAnalysis(UserDataObject user_o, String job_id)
        throws Exception {
        Category log = Category.getInstance(this.getClass());
        log.info("[PCGVO]@prepareAnalysis: have to copy the files...");

        String from_path = user_o.getUserDirectory() +
            CARMAwebConstants.UPLOAD_DIRECTORY_NAME;
        // Both paths are plain string concatenations, with a "/" added only before job_id.
        String dest_path = user_o.getUserDirectory() +
            CARMAwebConstants.ANALYSIS_DIRECTORY_NAME + "/" + job_id;

        //copy selected files
        if (!ArrayNormalizationVO.isWithin(new File(from_path, this.file), from_path) ||
                !ArrayNormalizationVO.isWithin(new File(dest_path, this.file), dest_path))
            throw new IllegalArgumentException("Invalid file: " + this.file);
        // Reached only when both isWithin checks pass; otherwise an IllegalArgumentException
        // naming the file ends the step before anything is copied.
        Files.copyFile(new File(from_path, this.file),
            new File(dest_path, this.file), false);
    }

    public void writeToSweave(File exec, boolean array_unit)
        throws FileNotFoundException {
        Category log = Category.getInstance(this.getClass());
        log.info("[PCGVO]@writeToSweave: called on vo with the id:" + id +
            " writing to file " + exec.getAbsoluteFile());

        SweaveFile swf = new SweaveFile(exec, array_unit);
        // Drops spaces, turns underscores into dots and removes every other character that is not
        // a letter, digit or dot; for example "My ctrl_set #1" becomes "Myctrl.set1".
        String name_ = name.replaceAll(" ", "");
        name_ = name_.replaceAll("_", ".");
        name_ = name_.replaceAll("[^A-Za-z0-9.]", "");
        swf.printSection("Control genes " + name_);

        swf.printText("Next a list of control genes is loaded.");

        // toRString escapes the file name so quotes or backslashes stay inside the R string
        // literal; the table is read tab separated, with quoting off.
        String load_file = "library(annaffy)\n" + name_ + " <- read.table(\"" +
            toRString(this.file) + "\",sep=\"\\t\",as.is=TRUE,quote=\"\")\n";
        swf.printSweaveTag(load_file);

        swf.printText(
            "The identifiers in the submitted file have to be annotated to Affymetrix IDs");

        if (identifier.equals("AffymetrixID")) {
            // Matches the chosen column directly against the row names of exprs(Chips.norm), so
            // the R session must already hold Chips.norm; matching row names go into the
            // getVectorName vector.
            String rCode = "dummy <- " + name_ + "[," + column + "]\n";
            rCode += ("dummy.idx <- multiGrep(rownames(exprs(Chips.norm))," +
            "pattern=dummy,exact.match=TRUE)\n");
            rCode += (getVectorName() +
            " <- rownames(exprs(Chips.norm))[dummy.idx]");
            swf.printSweaveTag(rCode);
            swf.printText(
                "From the \\Sexpr{length(dummy)} Affymetrix IDs in your file " +
                "\\Sexpr{length(dummy.idx)} were found on the chip.\n");
        } else if (identifier.equals("GenBank")) {
            // Converts each probe set's row name to its GenBank ID with the chip's annotation,
            // then keeps the probe sets whose ID is in the chosen column; the UniGene and
            // LocusLink branches follow the same pattern with their own function.
            String rCode = "pcg.index <- multiGrep(as.character(aafGenBank" +
                "(rownames(exprs(Chips.norm)),Chips.norm@annotation))," +
                "pattern=" + name_ + "[," + column + "],exact.match=TRUE)\n";
            rCode += (getVectorName() +
            " <- rownames(exprs(Chips.norm))[pcg.index]\n");
            swf.printSweaveTag(rCode);
            swf.printText("The \\Sexpr{length(" + name_ +
                "[,1])} GenBank IDs in your file correspond to " +
                "\\Sexpr{length(pcg.index)} Affymetrix probe sets on the " +
                "chip.\n");
        } else if (identifier.equals("UniGene")) {
            String rCode = "pcg.index <- multiGrep(as.character(aafUniGene" +
                "(rownames(exprs(Chips.norm)),Chips.norm@annotation))," +
                "pattern=" + name_ + "[," + column + "],exact.match=TRUE)\n";
            rCode += (getVectorName() +
            " <- rownames(exprs(Chips.norm))[pcg.index]\n");
            swf.printSweaveTag(rCode);
            swf.printText("The \\Sexpr{length(" + name_ +
                "[,1])} UniGene IDs in your file correspond to " +
                "\\Sexpr{length(pcg.index)} Affymetrix probe sets on the " +
                "chip.\n");
        } else if (identifier.equals("LocusLink")) {
            String rCode = "pcg.index <- multiGrep(as.character(aafLocusLink" +
                "(rownames(exprs(Chips.norm)),Chips.norm@annotation))," +
                "pattern=" + name_ + "[," + column + "],exact.match=TRUE)\n";
            rCode += (getVectorName() +
            " <- rownames(exprs(Chips.norm))[pcg.index]\n");
            swf.printSweaveTag(rCode);
            swf.printText("The \\Sexpr{length(" + name_ +
                "[,1])} LocusLink IDs in your file correspond to " +
                "\\Sexpr{length(pcg.index)} Affymetrix probe sets on the " +
                "chip.\n");
        }

        // Each call opens its own SweaveFile on exec and closes it here, after blank lines that
        // separate this section from the next.
        swf.printText("\n\n");
        swf.flush();
        swf.close();
    }

    /**
     * XMLEncoder records the object through its getter and setter pairs; flushing and closing here
     * leaves the file complete when the method returns.
     */
    public void serializeObjectAsXML(File file) throws FileNotFoundException {
        XMLEncoder out = new XMLEncoder(new BufferedOutputStream(
                    new FileOutputStream(file)));
        out.writeObject(this);
        out.flush();
        out.close();
    }

    private void writeObject(ObjectOutputStream stream)
        throws IOException {
        stream.defaultWriteObject();
    }

    private void readObject(ObjectInputStream stream)
        throws ClassNotFoundException, IOException {
        stream.defaultReadObject();
    }

    /**
     * Returns the cleaned name plus ".affyIDs", e.g. "Myctrl.set1.affyIDs".
     */
    public String getVectorName() {
        String name_ = name.replaceAll(" ", "");
        name_ = name_.replaceAll("_", ".");
        name_ = name_.replaceAll("[^A-Za-z0-9.]", "");
        return name_ + ".affyIDs";
    }

    /**
     * Puts a backslash before each backslash and double quote, and writes newline and carriage
     * return as \n and \r, so a"b becomes a\"b inside an R double quoted string.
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

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
