/*
 * Tests the last stage of an interview against the questionnaire copied into a temporary home
 * folder: scoring the answers, branching between questions, the back-and-forward history, and
 * writing and rereading the result XML. workingFolder runs once; it copies the shipped resources,
 * sets the program's home directory and loads Scid.xml into the shared document scid, which tests
 * read or deep-clone before changing it. answers builds a fixed answer set, and score feeds it
 * through ScoringXMLParser and buildScoreVector. The save test validates the written file against
 * its DTD and reads it back. Two tests need a display and drive Swing dialogs by finding their
 * buttons with the recursive buttons helper.
 */
package at.ixdavan.genome.scid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.scid.XML.CreateResultXML;
import at.ixdavan.genome.scid.XML.Demographic_InterviewerXMLParser;
import at.ixdavan.genome.scid.XML.GafScoreParserXML;
import at.ixdavan.genome.scid.XML.QuestionXMLParser;
import at.ixdavan.genome.scid.XML.ScoringXMLParser;
import at.ixdavan.genome.scid.XML.XMLFileLoader;
import at.ixdavan.genome.scid.model.DemographicDataModel;
import at.ixdavan.genome.scid.model.History;
import at.ixdavan.genome.scid.model.JumpStack;
import at.ixdavan.genome.scid.model.Question;
import at.ixdavan.genome.scid.model.ScidComparator;
import at.ixdavan.genome.scid.model.ScidIDs;
import at.ixdavan.genome.scid.model.scoring.GafScoreModel;
import at.ixdavan.genome.scid.model.scoring.ScoreObject;
import at.ixdavan.genome.scid.ui.result.ResultDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * The end of an interview as MainFrame.doLastQuestion runs it, on the questionnaire shipped in
 * scid-home: the answers are scored and written as the result XML under Results.
 */
public class InterviewResultTest {

    /**
     * Temporary folder made once per class and set as the program's home directory; the save
     * test's result file lands in its Results subfolder.
     */
    private static File home;
    /**
     * Questionnaire parsed from the copied Scid.xml and shared by all tests, so tests that change
     * elements work on a deep clone (cloneNode(true)) and leave this one as loaded.
     */
    private static Document scid;

    /**
     * Runs once before any test; the files must be copied before Scid.xml is loaded from the
     * folder.
     */
    @BeforeClass
    public static void workingFolder() throws Exception {
        home = Files.createTempDirectory("scid-home").toFile();
        // Results must exist before its DTD is copied into it, because Files.copy does not create
        // parent folders; the save test also expects the result file here.
        new File(home, "Results").mkdir();
        for (String name : new String[] {"Scid.xml", "SCID.dtd", "Trial.xml", "Trial.dtd", "Registry.txt",
                "Results/SCID_full.dtd"}) {
            // Each listed name must be on the test classpath under /scid-home; a missing one gives
            // a null stream, the copy throws and the whole class fails.
            try (InputStream in = InterviewResultTest.class.getResourceAsStream("/scid-home/" + name)) {
                Files.copy(in, new File(home, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Code that resolves paths through the Constants singleton now uses the temporary folder;
        // the save test checks that the result is written in its Results folder.
        Constants.getInstance().setHomeDirectory(home.getPath());
        scid = new XMLFileLoader(new File(home, "Scid.xml")).getDocument();
    }

    /**
     * Builds a fixed set of answers in which only A1, A2 and B1 vary; A1C is 3, A3 is 2, and B2D
     * holds free text instead of a number. For example answers(3, 1, 1) gives A1 = 3 and A2 = B1 =
     * 1.
     */
    private static ScidIDs answers(int a1, int a2, int b1) {
        ScidIDs ids = new ScidIDs();
        ids.addScidId("FIRST", "A1", 1, a1);
        ids.addScidId("FIRST", "A1C", 2, 3);
        ids.addScidId("A2", "A2", 1, a2);
        ids.addScidId("A3", "A3", 0, 2);
        ids.addScidId("B1", "B1", 1, b1);
        ids.addScidId("B2", "B2D", 3, "hears voices");
        return ids;
    }

    /**
     * Parses the scoring tree for the answers and then builds the score vector; the tests read
     * auto values only after buildScoreVector has run.
     */
    private static ScoreObject score(ScidIDs ids) {
        ScoreObject score = new ScoringXMLParser(scid, ids).getScoringInfo();
        score.buildScoreVector();
        return score;
    }

    @Test
    public void answersAreScoredAndBranchTheInterview() {
        // With every varying answer at 3, the four module scores come out 3, PSYO comes out 1, and
        // PSYT is a text score rather than a number.
        ScoreObject score = score(answers(3, 3, 3));
        assertEquals(3, score.getScoresByScoreId("MDE").getAutoValue());
        assertEquals(3, score.getScoresByScoreId("MDEP").getAutoValue());
        assertEquals(3, score.getScoresByScoreId("PSY").getAutoValue());
        assertEquals(3, score.getScoresByScoreId("PSYD").getAutoValue());
        assertEquals(1, score.getScoresByScoreId("PSYO").getAutoValue());
        assertEquals("TEXT", score.getScoresByScoreId("PSYT").getScoreType());

        // AND of the long term: one criterion absent is enough
        assertEquals(1, score(answers(3, 1, 1)).getScoresByScoreId("MDE").getAutoValue());

        // an absent depressed mood skips the mood questions
        QuestionXMLParser parser = new QuestionXMLParser(scid);
        // getQuestionByID is given a fresh Question and returns FIRST as the questionnaire defines
        // it.
        Question first = parser.getQuestionByID("FIRST", new Question());
        // answers(1, 1, 1) sets A1 = 1, which takes the branch, and popGoto yields its target B1;
        // with A1 = 3 the branch does not hold and popNext yields the following question A2.
        assertTrue(first.isBranch(answers(1, 1, 1)));
        assertEquals("B1", first.popGoto());
        assertEquals(false, first.isBranch(answers(3, 1, 1)));
        assertEquals("A2", first.popNext());
    }

    @Test
    public void scoreCriteriaCompareTheAnswerWithTheirBound() {
        // compare takes the answer, the operator name and the bound, all as strings, and returns
        // whether the relation holds.
        ScidComparator comparator = new ScidComparator();
        // an answer of 2 is below a bound of 3 and above a bound of 1
        assertTrue(comparator.compare("2", "LT", "3"));
        assertTrue(comparator.compare("2", "GT", "1"));
    }

    @Test
    public void forwardOverAJumpKeepsItsReturnQuestion() {
        // JumpStack is a static singleton, so it is reset here and at the end of the test; a
        // leftover entry from another test would change what peek returns.
        JumpStack.setNull();
        History history = new History();
        history.add("A1", true);
        // a jump from A2 through the section tree, as MainFrame records it, to B1
        JumpStack.getInstance().push("A2");
        // The push comes before this add, so the history entry for A2 is recorded with the jump
        // already on the stack.
        history.add("A2", false, true);
        // back from B1 to A2, then forward to B1 again
        history.add("B1", false);
        // After moving back and forward, the history still reports A2 before and B1 after, and
        // peek shows the jump entry was not popped along the way.
        assertEquals("A2", history.getPredecessor());
        assertEquals("B1", history.getSuccessor());
        assertEquals("A2", JumpStack.getInstance().peek());
        JumpStack.setNull();
    }

    @Test
    public void finishedInterviewIsSavedAsResultXml() throws Exception {
        ScidIDs ids = answers(3, 3, 3);
        ScoreObject score = new ScoringXMLParser(scid, ids).getScoringInfo();
        // The manual long-term value is set before buildScoreVector so the vector carries it; the
        // file below shows it as ManualScore 3 beside AutoScore 3.
        score.getModule(0).getSubModule(0).getLongTerm().setManualValue(3);
        // This text of the second sub-module is what the result file stores as the value of PSYT.
        score.getModule(0).getSubModule(1).getText().setTextValue("delusions of reference");
        score.buildScoreVector();
        // The GAF model is read from the questionnaire; level 65 and scale 7 come back as the
        // level and scale attributes of GAFScore.
        GafScoreModel gaf = new GafScoreParserXML(scid).getGafScoreModel();
        gaf.setGAFLevel(65);
        gaf.setGAFScale(7);

        // Every demographic field is filled, the unused ones with empty strings; the reread below
        // checks first name, zip and study name.
        DemographicDataModel patient = new DemographicDataModel();
        patient.setSubjectFirstName("Max");
        patient.setSubjectLastName("Test");
        patient.setSubjectMiddleName("M");
        patient.setSubjectFullName("Max M Test");
        patient.setSubjectTitle("Mr.");
        patient.setSex("male");
        patient.setDateOfBirth("15.07.1974");
        patient.setHospitalNr("H42");
        patient.setDateOfInterview("01.02.2005");
        patient.setTelNrHome("");
        patient.setTelNrWork("");
        patient.setSocSecNr("");
        patient.setCity("Graz");
        patient.setStreet("");
        patient.setZip("8010");
        patient.setMail("");
        patient.setLogin("interviewer");
        patient.setInterviewerName("Anna Muster");
        patient.setStudyName("Pilot Study");
        patient.add("P5", "P5", "Hospital Nr", "H42");

        // build_Full_XML writes the file and returns its path, which must lie directly in
        // home/Results.
        String name = new CreateResultXML(true).build_Full_XML(ids, scid, patient, score, gaf);
        File result = new File(name);
        assertEquals(new File(home, "Results"), result.getParentFile());
        // The file name begins with the hospital number and the interview date joined by hyphens;
        // the rest of the name is not checked.
        assertTrue(result.getName().startsWith("H42-01.02.2005-"));

        // Validation proves the file matches the DTD it declares; Results/SCID_full.dtd, copied in
        // setup, sits in the same folder as the file.
        Document doc = parseValidating(result);
        // getElementById finds these elements only because the validating parse learned from the
        // DTD which attributes are IDs; a non-validating parse would return null here.
        assertEquals("3", ((Element) doc.getElementById("A1")).getAttribute("value"));
        assertEquals("hears voices", ((Element) doc.getElementById("B2D")).getAttribute("value"));
        assertEquals("3", ((Element) doc.getElementById("MDE")).getAttribute("ManualScore"));
        assertEquals("3", ((Element) doc.getElementById("MDE")).getAttribute("AutoScore"));
        assertEquals("delusions of reference", ((Element) doc.getElementById("PSYT")).getAttribute("value"));
        Element gafScore = (Element) doc.getElementsByTagName("GAFScore").item(0);
        assertEquals("7", gafScore.getAttribute("scale"));
        assertEquals("65", gafScore.getAttribute("level"));
        assertEquals("Pilot Study", doc.getElementsByTagName("TRIALName").item(0).getTextContent());
        // A freshly saved result is marked NOT_SENT in its TRANSMISSION element.
        assertEquals("NOT_SENT",
                ((Element) doc.getElementsByTagName("TRANSMISSION").item(0)).getAttribute("SENT_PROPERLY"));
        // The first name is not written as entered; the patient data is stored encrypted.
        assertNotEquals("Max", ((Element) doc.getElementsByTagName("Name").item(0)).getAttribute("First"));

        // reopening the file restores the answers and the decrypted patient data
        Document reopenedDoc = new XMLFileLoader(result).getDocument();
        // Decryption is switched on before the model is read, so the names read back match those
        // entered.
        Demographic_InterviewerXMLParser dip = new Demographic_InterviewerXMLParser(reopenedDoc);
        dip.setDecryption(true);
        DemographicDataModel reread = dip.getDemographicDataModel();
        assertEquals("Max", reread.getSubjectFirstName());
        assertEquals("8010", reread.getZip());
        assertEquals("Pilot Study", reread.getStudyName());
        // getScoredQuestions rebuilds the answers from the saved file: numbers read back as ints,
        // B2D as its text.
        ScidIDs reopened = new QuestionXMLParser(reopenedDoc).getScoredQuestions();
        assertEquals(3, reopened.getIntValue("A1"));
        assertEquals(2, reopened.getIntValue("A3"));
        assertEquals("hears voices", reopened.getValue("B2D"));
    }

    @Test
    public void calcScoreKeepsItsBoundAndGivesItsOwnScore() {
        // A deep clone, so the attribute changes below stay out of the shared questionnaire the
        // other tests read.
        Document doc = (Document) scid.cloneNode(true);
        ((Element) doc.getElementsByTagName("LONG_TERM").item(0)).setAttribute("calcScoreMode", "SCORE");
        ((Element) doc.getElementsByTagName("CALC_SCORE").item(1)).setAttribute("score", "2");
        // Scored from the changed clone: the first LONG_TERM now computes in SCORE mode and the
        // second CALC_SCORE carries a score of 2.
        ScoreObject score = new ScoringXMLParser(doc, answers(3, 3, 3)).getScoringInfo();
        score.buildScoreVector();
        // A2 = 3 matches its bound comp="3" and gives its score 2
        assertEquals(2, score.getScoresByScoreId("MDE").getAutoValue());
    }

    @Test
    public void subThresholdWithChildModeTwoThreeIsStoredWithoutPastMonth() {
        // ResultDialog is a Swing dialog, so the test is skipped without a display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Document doc = (Document) scid.cloneNode(true);
        ((Element) doc.getElementsByTagName("LONG_TERM").item(0)).setAttribute("toChildMode", "23");
        // The first PAST_MONTH element is removed from the clone before scoring, so the module has
        // no past-month part.
        Element pastMonth = (Element) doc.getElementsByTagName("PAST_MONTH").item(0);
        pastMonth.getParentNode().removeChild(pastMonth);
        ScoreObject score = new ScoringXMLParser(doc, answers(3, 3, 3)).getScoringInfo();
        // The dialog is built on the first module but never shown; doClick still fires the
        // button's action.
        ResultDialog dialog = new ResultDialog(score.getModule(0));
        // The button is found by its tooltip, spelled as the dialog sets it; if none matches,
        // nothing is clicked and the final check fails.
        for (AbstractButton button : buttons(dialog.getContentPane())) {
            if ("SubTreshold".equals(button.getToolTipText())) {
                button.doClick();
                break;
            }
        }
        dialog.dispose();
        // With toChildMode 23, choosing sub-threshold stores 2 as the manual long-term value.
        assertEquals(2, score.getModule(0).getSubModule(0).getLongTerm().getManualValue());
    }

    @Test
    public void saveAnsweredNoKeepsTheSessionOpen() throws Exception {
        // MainFrame needs a display, so the test is skipped when headless.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        MainFrame frame = new MainFrame();
        // The home folder is set again after the frame is built, so the save works in the
        // temporary folder whatever the constructor set.
        Constants.getInstance().setHomeDirectory(home.getPath());
        // a session in progress
        frame.jButtonSave.setEnabled(true);
        // Save enabled and Open disabled is the state of a session in progress, which the No
        // answer must leave unchanged.
        frame.jButtonOpen.setEnabled(false);
        // Polls every 100 ms for a showing dialog with a No button and clicks it on the event
        // thread; the modal dialog opened by the save handler keeps dispatching events, so the
        // queued click runs while invokeAndWait below is still blocked.
        Thread answerNo = new Thread() {
            public void run() {
                try {
                    while (true) {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                for (AbstractButton b : buttons((JDialog) w)) {
                                    if ("No".equals(b.getText())) {
                                        SwingUtilities.invokeLater(b::doClick);
                                        return;
                                    }
                                }
                            }
                        }
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        answerNo.start();
        // invokeAndWait returns only after the handler and the modal question inside it have
        // finished.
        SwingUtilities.invokeAndWait(() -> frame.jButtonSave_actionPerformed(null));
        // Waits at most ten seconds for the answering thread to end before the state is checked.
        answerNo.join(10000);
        assertTrue(frame.jButtonSave.isEnabled());
        assertFalse(frame.jButtonOpen.isEnabled());
        frame.dispose();
    }

    /**
     * Collects buttons depth-first; a button is matched before the Container case, so components
     * inside a button are not searched.
     */
    private static java.util.List<AbstractButton> buttons(Container container) {
        java.util.List<AbstractButton> buttons = new java.util.ArrayList<AbstractButton>();
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton) {
                buttons.add((AbstractButton) c);
            } else if (c instanceof Container) {
                buttons.addAll(buttons((Container) c));
            }
        }
        return buttons;
    }

    /**
     * Parses with DTD validation and fails on any validity or fatal error; warnings are ignored.
     */
    private static Document parseValidating(File file) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setValidating(true);
        // Ignoring element-content whitespace only takes effect with validation, which tells the
        // parser where whitespace is insignificant.
        dbf.setIgnoringElementContentWhitespace(true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        db.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
            }

            // A validating parser reports validity errors here and would go on parsing; rethrowing
            // makes any invalid file fail the test.
            public void error(SAXParseException e) throws SAXParseException {
                throw e;
            }

            public void fatalError(SAXParseException e) throws SAXParseException {
                throw e;
            }
        });
        Document doc = db.parse(file);
        // Without a DOCTYPE there would be no DTD to check against, so the file must declare one.
        assertNotNull(doc.getDoctype());
        return doc;
    }
}
