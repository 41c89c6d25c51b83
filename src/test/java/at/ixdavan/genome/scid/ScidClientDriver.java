package at.ixdavan.genome.scid;

import at.ixdavan.genome.scid.XML.CreateResultXML;
import at.ixdavan.genome.scid.XML.GafScoreParserXML;
import at.ixdavan.genome.scid.XML.LoginXMLParser;
import at.ixdavan.genome.scid.XML.ScoringXMLParser;
import at.ixdavan.genome.scid.XML.XMLFileLoader;
import at.ixdavan.genome.scid.model.DemographicDataModel;
import at.ixdavan.genome.scid.model.ScidIDs;
import at.ixdavan.genome.scid.model.scoring.GafScoreModel;
import at.ixdavan.genome.scid.model.scoring.ScoreObject;
import at.ixdavan.genome.scid.ui.result.ResultManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.w3c.dom.Document;

/**
 * The SCID program as its user runs it, in the client's own JVM and working folder (the program reads
 * Server.properties, Registry.txt and Login.xml from there): SCID.main, then the windows are operated. Prints one
 * line per answer the program gives; exits 0 when every step was reached.
 * <ul>
 * <li>register HOSPITAL_ID LOGIN WRONG_PASSWORD PASSWORD: the registry window of a fresh folder, the login first
 * with the wrong password, then with the right one, Save; the main window opens.</li>
 * <li>interview LAST_NAME HOSPITAL_NR: the main window of the registered folder; the interview's end as
 * MainFrame.doLastQuestion saves it, by the interviewer of Login.xml in the hospital's trial, its scoring dialogs
 * operated (GAF 65; Major Depressive Episode 3 and past month present; Psychotic Symptoms 3, delusions, and its
 * text); then Transfer, twice.</li>
 * </ul>
 */
public class ScidClientDriver {

    /**
     * The program runs on its own thread, so the driver can go on looking for its windows; it
     * finds them by polling.
     */
    public static void main(String[] args) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    SCID.main(new String[0]);
                }
            }).start();
            // Any first argument other than "register" runs the interview.
            if (args[0].equals("register")) {
                register(args[1], args[2], args[3], args[4]);
            } else {
                interview(args[1], args[2]);
            }
            // An explicit exit, since the program's open windows would keep the JVM alive; the
            // test reads 0 or 1 from the exit value.
            System.exit(0);
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    private static void register(String hospitalId, String login, String wrongPassword, String password)
            throws Exception {
        Window registry = window("Registry");
        type(component(registry, JTextField.class, null, true), hospitalId);
        click(component(registry, AbstractButton.class, "Commit", true));
        logIn(login, wrongPassword);
        // The refusal is printed first; the test expects it as the first line.
        System.out.println("REFUSED " + answer("Login Error"));
        logIn(login, password);
        // Found only once it is enabled, after the right login; so REGISTERED, the second line,
        // means the login was accepted.
        AbstractButton save = component(registry, AbstractButton.class, "Save", true);
        System.out.println("REGISTERED");
        click(save);
        // Waits for the main window, which the test expects as the third line.
        window("SCID");
        System.out.println("MAIN WINDOW");
    }

    private static void logIn(String login, String password) throws Exception {
        Window dialog = window("Login");
        type(component(dialog, JTextField.class, null, true), login);
        type(component(dialog, JPasswordField.class, null, true), password);
        click(component(dialog, AbstractButton.class, "Ok", true));
    }

    private static void interview(String lastName, String hospitalNr) throws Exception {
        Window main = window("SCID");
        String home = Constants.getInstance().getHomeDirectory();
        // The path is joined by plain concatenation, so the home directory string must end with a
        // separator.
        final Document scid = new XMLFileLoader(new File(home + "Scid.xml")).getDocument();
        ScidIDs ids = new ScidIDs();
        // The same answers as the interview of InterviewResultTest with all variable answers at 3.
        ids.addScidId("FIRST", "A1", 1, 3);
        ids.addScidId("FIRST", "A1C", 2, 3);
        ids.addScidId("A2", "A2", 1, 3);
        ids.addScidId("A3", "A3", 0, 2);
        ids.addScidId("B1", "B1", 1, 3);
        ids.addScidId("B2", "B2D", 3, "hears voices");
        final ScoreObject score = new ScoringXMLParser(scid, ids).getScoringInfo();
        final GafScoreModel gaf = new GafScoreParserXML(scid).getGafScoreModel();
        // ResultManager opens the scoring dialogs and returns only once they are finished, so it
        // runs on its own thread and is joined at 342.
        Thread scoring = new Thread(new Runnable() {
            public void run() {
                new ResultManager(scid, score, gaf);
            }
        });
        scoring.start();
        Window gafDialog = window("Global Assessment of Functioning (GAF)");
        final JSlider level = component(gafDialog, JSlider.class, null, true);
        // Set on the event thread and waited for, so the value is in place before Next is clicked.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                level.setValue(65);
            }
        });
        click(component(gafDialog, AbstractButton.class, "Next >>", true));
        Window diagnosis = window("Diagnosis");
        // Major Depressive Episode, a row without sub-questions: 3, then past month present
        click(tipped(diagnosis, "Treshold", 0));
        click(tipped(diagnosis, "Present", 0));
        // Psychotic Symptoms: 3 opens its sub-questions
        click(tipped(diagnosis, "Treshold", 1));
        // The sub-question dialog has the same title, so the open diagnosis window is excluded.
        Window sub = window("Diagnosis", diagnosis);
        click(component(sub, JRadioButton.class, null, true));
        click(component(sub, AbstractButton.class, " O K ", true));
        // The first editable text field of the diagnosis window takes the psychotic-symptom text.
        type(component(diagnosis, JTextField.class, null, true), "delusions of reference");
        click(component(diagnosis, AbstractButton.class, "   Finish   ", true));
        scoring.join();
        // Built only after the dialogs have set their values.
        score.buildScoreVector();

        Vector logins = new LoginXMLParser(new XMLFileLoader(new File(home + "Login.xml")).getDocument()).getLogins();
        DemographicDataModel patient = new DemographicDataModel();
        // Each element holds one value per interviewer; index 0 picks the first interviewer of
        // Login.xml for login, first name and last name.
        patient.setLogin(((String[]) logins.elementAt(0))[0]);
        patient.setInterviewerName(((String[]) logins.elementAt(1))[0] + " " + ((String[]) logins.elementAt(2))[0]);
        patient.setStudyName("Pilot Study");
        patient.setSubjectFirstName("Max");
        patient.setSubjectMiddleName("M");
        patient.setSubjectLastName(lastName);
        patient.setSubjectFullName("Max M " + lastName);
        patient.setSubjectTitle("Mr.");
        patient.setSex("male");
        patient.setDateOfBirth("15.07.1974");
        patient.setHospitalNr(hospitalNr);
        patient.setDateOfInterview("01.02.2005");
        patient.setTelNrHome("");
        patient.setTelNrWork("");
        patient.setSocSecNr("");
        patient.setCity("Graz");
        patient.setStreet("");
        patient.setZip("8010");
        patient.setMail("");
        patient.add("P5", "P5", "Hospital Nr", hospitalNr);
        // The test takes the saved path from this line.
        System.out.println("SAVED " + new CreateResultXML(true).build_Full_XML(ids, scid, patient, score, gaf));

        AbstractButton transfer = component(main, AbstractButton.class, "Transfer", true);
        click(transfer);
        // Line breaks become '|', so each answer stays on one output line.
        System.out.println("TRANSFER " + answer("Transfer").replace('\n', '|'));
        // The second Transfer is expected to send nothing, because the first has marked the file
        // as sent.
        click(transfer);
        System.out.println("TRANSFER " + answer("Transfer").replace('\n', '|'));
    }

    /** The message of the option pane in the dialog of that title, which is then closed with its button. */
    private static String answer(String title) throws Exception {
        Window dialog = window(title);
        // An option pane is found whether it is enabled or not; its first button then closes the
        // dialog.
        JOptionPane pane = component(dialog, JOptionPane.class, null, false);
        String message = String.valueOf(pane.getMessage());
        click(component(dialog, AbstractButton.class, null, true));
        // Waits until the dialog is gone, so a later lookup of the same title, as with the second
        // Transfer, does not find this one again.
        while (dialog.isShowing()) {
            Thread.sleep(100);
        }
        return message;
    }

    /** The showing frame or dialog of that title (waits up to a minute). */
    private static Window window(String title) throws InterruptedException {
        return window(title, null);
    }

    /** The showing frame or dialog of that title other than the one given (waits up to a minute). */
    private static Window window(String title, Window other) throws InterruptedException {
        // 600 tries 100 ms apart: about one minute.
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                // Only frames and dialogs have titles; any other window gives null and never
                // matches.
                String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
                if (w.isShowing() && title.equals(t) && w != other) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no window " + title);
    }

    /** The first component of that type (and button text) below the container, enabled if asked (waits). */
    private static <T> T component(Container container, Class<T> type, String text, boolean enabled)
            throws InterruptedException {
        // Also 600 tries 100 ms apart, and it throws once the minute is up.
        for (int i = 0; i < 600; i++) {
            T found = find(container, type, text, enabled);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " " + text);
    }

    /** The button of that tool tip, the index-th of them below the container, once it is enabled (waits). */
    private static AbstractButton tipped(Container container, String tip, int index) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            // Collected again on each try, because the buttons may not exist yet or may be
            // disabled.
            List<AbstractButton> buttons = new ArrayList<AbstractButton>();
            tipped(container, tip, buttons);
            if (buttons.size() > index && buttons.get(index).isEnabled()) {
                return buttons.get(index);
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no enabled button " + tip + " " + index);
    }

    private static void tipped(Container container, String tip, List<AbstractButton> buttons) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && tip.equals(((AbstractButton) c).getToolTipText())) {
                buttons.add((AbstractButton) c);
            }
            if (c instanceof Container) {
                tipped((Container) c, tip, buttons);
            }
        }
    }

    private static <T> T find(Container container, Class<T> type, String text, boolean enabled) {
        for (Component c : container.getComponents()) {
            // A null text matches any component; a given text only ever matches a button.
            boolean textMatches = text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
            // When enabled components are asked for, read-only text components are skipped, so
            // typing goes into an input field.
            boolean editable = !(c instanceof JTextComponent) || ((JTextComponent) c).isEditable();
            // Depth-first in component order: the first match wins.
            if (type.isInstance(c) && textMatches && (!enabled || (c.isEnabled() && editable && c.isShowing()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text, enabled);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(final JTextComponent field, final String text) throws Exception {
        // Waited for, so the text is set before the next click is queued.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    /** Clicks later on the event thread: the click may open a modal dialog. */
    private static void click(final AbstractButton button) {
        // Returns at once; callers wait for the outcome with window, component or answer.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }
}
