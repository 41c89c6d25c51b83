package at.ixdavan.genome.R.rwebanalysis.web.util;

import at.ixdavan.genome.R.rwebanalysis.util.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Writes the LaTeX main document of an analysis from a template (main.tmpl). In the template
 * the lines @PACKAGES@ and @INCLUDES@ become one \\usepackage respectively \\include line per
 * entry, and @TITLE@ and @AUTHOR@ are replaced by the title and author.
 */
public class LatexMainFile {

    private File file;
    private String title = "";
    private String author = "";
    private String[] packages = new String[0];
    private String[] includes = new String[0];

    public LatexMainFile(File file) {
        this.file = file;
    }

    public void setTitle(String title) { this.title = title; }
    public void setAuthor(String author) { this.author = author; }
    /** the LaTeX packages (names or paths without .sty) */
    public void setPackages(String[] packages) { this.packages = packages; }
    /** the .tex files (without extension) that make up the document */
    public void setIncludes(String[] includes) { this.includes = includes; }

    /**
     * The stream opened here is closed by the overload.
     */
    public void printMainpageFromTemplate(File template) throws IOException {
        printMainpageFromTemplate(new FileInputStream(template));
    }

    /**
     * a package given as a path whose .sty is not there (R 2.x kept Sweave.sty in share/texmf, later
     * versions in share/texmf/tex/latex, on TeX's own path) is named without its folder
     */
    private static String texPackage(String pkg) {
        // A path counts as present when its .sty exists relative to the working directory of the
        // JVM. For example, "/x/share/texmf/Sweave" with no Sweave.sty there becomes "Sweave".
        if (pkg.indexOf('/') < 0 || new File(pkg + ".sty").exists())
            return pkg;
        return new File(pkg).getName();
    }

    /** writes the main document; the stream is read to its end and closed */
    public void printMainpageFromTemplate(InputStream template) throws IOException {
        // Both the template and the output are read and written as UTF-8.
        BufferedReader in = new BufferedReader(new InputStreamReader(template, "UTF-8"));
        // The main document is created anew, and any earlier content is lost.
        PrintWriter out = new PrintWriter(file, "UTF-8");
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // A marker may be indented but must stand alone on its line; the whole line is
                // replaced by the generated lines.
                if (line.trim().equals("@PACKAGES@")) {
                    for (int i = 0; i < packages.length; i++)
                        out.println("\\usepackage{" + texPackage(packages[i]) + "}");
                } else if (line.trim().equals("@INCLUDES@")) {
                    for (int i = 0; i < includes.length; i++)
                        out.println("\\include{" + includes[i] + "}");
                } else {
                    // Only the title and author are escaped, so "A_B" gives "A\_B"; packages and
                    // includes are written as given.
                    out.println(line.replace("@TITLE@", Strings.formatLatex(title))
                            .replace("@AUTHOR@", Strings.formatLatex(author)));
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
