/*
 * Runs analysis steps in the way an analysis start does. It sets the static web-app and user
 * roots, lets RAnalysis order the steps, and calls prepareAnalysis and then writeToSweave for each
 * step into one analysis.Rnw. It then checks the file's content and its Sweave chunk structure,
 * and renders the LaTeX main file from main.tmpl. A second test checks that underscores in a
 * comparison name are escaped for LaTeX.
 */
package at.ixdavan.genome.R.rwebanalysis.web;

import static org.junit.Assert.*;

import at.ixdavan.genome.R.rwebanalysis.web.util.LatexMainFile;
import at.ixdavan.genome.R.rwebanalysis.web.vos.AffyNormalizationVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ArrayFoldChangeVO;
import at.ixdavan.genome.R.rwebanalysis.web.vos.PCGVO;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start of an analysis as StartNormalizationAction does it: the steps in their order prepare
 * the analysis directory and write analysis.Rnw, and the LaTeX main file comes from main.tmpl.
 */
public class SweaveAnalysisTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void stepsWriteAWellFormedSweaveFileInTheirOrder() throws Exception {
        File webapp = tmp.newFolder("webapp");
        new File(webapp, "WEB-INF/classes").mkdirs();
        // The check after the step loop expects this file to be copied from WEB-INF/classes into
        // the analysis directory.
        Files.write(new File(webapp, "WEB-INF/classes/utils.R").toPath(), "# utils\n".getBytes());
        // Both setters are static, so the roots they set remain in effect for every later use in
        // the same JVM, including the other test.
        CARMAwebConstants.setPathToWebApp(webapp.getPath() + "/");
        CARMAwebConstants.setPathToUserDir(tmp.newFolder("users").getPath() + "/");
        UserDataObject user = new UserDataObject();
        user.setUsername("user_1");
        File analysisDir = new File(user.getUserDirectory() + CARMAwebConstants.ANALYSIS_DIRECTORY_NAME + "/42");
        File uploads = new File(user.getUserDirectory() + CARMAwebConstants.UPLOAD_DIRECTORY_NAME);
        analysisDir.mkdirs();
        uploads.mkdirs();
        // The control gene list is uploaded under the user's directory. The step refers to it only
        // by file name and must copy it into the analysis directory.
        Files.write(new File(uploads, "controls.txt").toPath(), "1007_s_at\n".getBytes());

        AffyNormalizationVO norm = new AffyNormalizationVO();
        norm.setMethod("rma");
        norm.setPreHisto(true);
        Vector files = new Vector();
        files.add("a.CEL");
        files.add("b_1.CEL");
        norm.setFiles(files);
        PCGVO pcg = new PCGVO();
        pcg.setName("my controls");
        pcg.setFile("controls.txt");
        pcg.setIdentifier("AffymetrixID");
        RAnalysis analysis = new RAnalysis();
        // The control-gene step is added before normalization, yet getOrderedSteps must return
        // normalization first. Order therefore comes from RAnalysis, not from insertion.
        analysis.addStep(pcg.getKey(), pcg);
        analysis.addStep(norm.getKey(), norm);

        File rnw = new File(analysisDir, "analysis.Rnw");
        IAnalysisForm[] steps = analysis.getOrderedSteps();
        assertSame(norm, steps[0]);
        // Each step is prepared before it writes, and all steps write into the same analysis.Rnw.
        for (int i = 0; i < steps.length; i++) {
            steps[i].prepareAnalysis(user, "42");
            steps[i].writeToSweave(rnw, true);
        }
        assertTrue(new File(analysisDir, "utils.R").exists());
        assertTrue(new File(analysisDir, "controls.txt").exists());

        String text = new String(Files.readAllBytes(rnw.toPath()));
        assertTrue(text.indexOf("\\chapter{Affymetrix GeneChip preprocessing}") < text.indexOf("\\section{Control genes mycontrols}"));
        assertTrue(text.contains("Filenames <- c(\"a.CEL\",\"b_1.CEL\")"));
        // In LaTeX text the underscore is escaped as b\_1, while inside R code the file name stays
        // raw.
        assertTrue(text.contains("\\item Sample 2: b\\_1.CEL ."));
        // The R error handler writes .ERROR with the user and job ID. RServerBean.getStatus reads
        // that file to report an error.
        assertTrue(text.contains("options(error=expression(write(file=\".ERROR\",paste(\">\",date(),\"\\n\",\"User: user_1 job ID: 42:\",geterrmessage()),append=FALSE)))"));
        // every chunk <<options>>= is closed by @ before text, another chunk or the end of the file
        boolean inChunk = false;
        int chunks = 0, figures = 0;
        for (String line : text.split("\n")) {
            if (line.matches("<<.*>>=")) {
                assertFalse(line, inChunk);
                inChunk = true;
                chunks++;
            } else if (line.equals("@")) {
                assertTrue(inChunk);
                inChunk = false;
            } else if (line.startsWith("\\begin{figure}")) {
                assertFalse(inChunk);
                figures++;
            }
        }
        assertFalse(inChunk);
        assertTrue(chunks > 3);
        // Exactly one figure environment is expected, and it must sit outside every chunk.
        assertEquals(1, figures);
        assertTrue(text.contains("<<fig=TRUE>>="));

        File main = new File(analysisDir, "RAnalysis42.tex");
        LatexMainFile latex = new LatexMainFile(main);
        latex.setAuthor(user.getUsername());
        latex.setTitle("CARMAweb analysis");
        latex.setIncludes(new String[] {"analysis"});
        latex.setPackages(new String[] {"/usr/lib/R/share/texmf/Sweave"});
        latex.printMainpageFromTemplate(new File("013_genome/src/main/carmaweb/WEB-INF/templates/main.tmpl"));
        String tex = new String(Files.readAllBytes(main.toPath()));
        assertTrue(tex.contains("\\usepackage{Sweave}\n"));
        assertTrue(tex.contains("\\author{user\\_1}"));
        assertTrue(tex.indexOf("\\begin{document}") < tex.indexOf("\\include{analysis}\n"));
        // Any '@' in the output fails this check, including one left over from the template.
        assertFalse(tex.contains("@"));
    }

    @Test
    public void aComparisonNameIsLatexInItsSectionAndCaption() throws Exception {
        ArrayFoldChangeVO fc = new ArrayFoldChangeVO();
        fc.setComparisons(new String[] {"KO_vs_WT"});
        fc.setRedChannel(new String[] {"KO"});
        fc.setGreenChannel(new String[] {"WT"});
        fc.setCutoffM(new String[] {"1"});
        fc.setCutoffA(new String[] {"0"});
        fc.setDrawMA(new boolean[] {true});
        fc.setSaveMA(new boolean[] {true});
        // The user has no username set, so preparing this step must work without one.
        fc.prepareAnalysis(new UserDataObject(), "42");
        File rnw = tmp.newFile("analysis.Rnw");
        // false is passed with a freshly created, empty file.
        fc.writeToSweave(rnw, false);

        String text = new String(Files.readAllBytes(rnw.toPath()));
        // The underscores must be escaped in the section title and in the MA plot caption alike.
        assertTrue(text, text.contains("\\section{Comparison: KO\\_vs\\_WT}"));
        assertTrue(text, text.contains("{MA plot of comparison KO\\_vs\\_WT. "));
    }
}
