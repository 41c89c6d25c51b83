package at.ixdavan.genome.R.rwebanalysis.web.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Writes a Sweave file (.Rnw): LaTeX text with R code chunks <<options>>= ... @.
 */
public class SweaveFile {

    private PrintWriter out;

    /**
     * @param append whether to add to the end of an existing file, else the file is started anew
     */
    public SweaveFile(File file, boolean append) throws FileNotFoundException {
        // There is no autoflush, so nothing is guaranteed to be in the file before flush or close.
        // The platform default encoding is used.
        out = new PrintWriter(new FileOutputStream(file, append));
    }

    /**
     * the code chunk with the given options (e.g. "fig=TRUE", "label,results=hide")
     */
    public static String sweaveTag(String code, String options) {
        // With null options the chunk opens with "<<>>=".
        if (options == null)
            options = "";
        // The terminating @ must start its own line. For example, sweaveTag("x <- 1",
        // "echo=FALSE") gives "<<echo=FALSE>>=\nx <- 1\n@\n".
        if (!code.endsWith("\n"))
            code = code + "\n";
        return "<<" + options + ">>=\n" + code + "@\n";
    }

    public void printSweaveTag(String code) {
        printSweaveTag(code, "");
    }

    public void printSweaveTag(String code, String options) {
        out.print(sweaveTag(code, options));
    }

    /** the Sweave options of the document: figures as PDF only, for pdflatex */
    public void printSweaveOpts() {
        // With EPS off, Sweave writes the figures only as PDF.
        out.println("\\SweaveOpts{eps=FALSE}");
    }

    /**
     * a chunk that makes R write each error, with the message and the time, to the file (in the
     * working directory of the analysis)
     */
    public void writeErrorsTo(String file, String message, boolean append) {
        // This produces R code such as
        // options(error=expression(write(file="f",paste(">",date(),"\n","msg:",geterrmessage()),append=TRUE))).
        // The chunk options keep both the code and its output out of the report.
        printSweaveTag("options(error=expression(write(file=\"" + rString(file)
                + "\",paste(\">\",date(),\"\\n\",\"" + rString(message) + ":\",geterrmessage()),append="
                + (append ? "TRUE" : "FALSE") + ")))", "echo=FALSE,results=hide");
    }

    /** a paragraph of LaTeX text */
    public void printText(String text) {
        // The empty line ends the paragraph in LaTeX.
        out.println(text);
        out.println();
    }

    /**
     * The titles and texts of these methods are not escaped; plain text needs Strings.formatLatex
     * first.
     */
    public void printChapter(String title) {
        out.println("\\chapter{" + title + "}");
    }

    public void printSection(String title) {
        out.println("\\section{" + title + "}");
    }

    public void printBeginTag(String environment) {
        out.println("\\begin{" + environment + "}");
    }

    public void printEndTag(String environment) {
        out.println("\\end{" + environment + "}");
    }

    public void printItem(String text) {
        out.println("\\item " + text);
    }

    /**
     * a figure made by the chunk
     * @param placement LaTeX float placement, null for "htbp"
     */
    public void printFigure(String chunk, String placement, String caption, String label) {
        printFigure(chunk, placement, null, caption, label);
    }

    /**
     * @param shortCaption the caption in the list of figures, null for the caption
     */
    public void printFigure(String chunk, String placement, String shortCaption, String caption, String label) {
        out.println("\\begin{figure}[" + (placement == null ? "htbp" : placement) + "]");
        out.println("\\begin{center}");
        // The chunk is printed without a newline of its own, so it must end with one, as sweaveTag
        // output does.
        out.print(chunk);
        out.println("\\end{center}");
        // For example, a short caption "A", caption "B" gives \caption[A]{B}.
        out.println("\\caption" + (shortCaption == null ? "" : "[" + shortCaption + "]") + "{" + caption + "}");
        out.println("\\label{" + label + "}");
        out.println("\\end{figure}");
    }

    public void flush() {
        out.flush();
    }

    public void close() {
        out.close();
    }

    private static String rString(String s) {
        // Backslashes are doubled first, so the ones added before quotes are not doubled again;
        // a"b\c becomes a\"b\\c.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
