/*
 * Starts the SCID server in a host, drives the client program against it in a separate JVM, then
 * calls the server's SOAP services directly. Class setup inserts rows into the SCID database (a
 * hospital, an interviewer, a secretary and a trial, keyed by the current second). It also
 * prepares a client folder whose Server.properties points at the host's router. The tests share
 * this static state and run in name order: a_ registers the folder, b_ needs that registration to
 * save and transfer an interview, and e_ resends the file b_ left in Results. Helpers build result
 * files, encode SOAP calls and read single database values.
 */
package at.ixdavan.genome.scid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.host.ServerHost;
import at.ixdavan.genome.scid.XML.CreateResultXML;
import at.ixdavan.genome.scid.XML.GafScoreParserXML;
import at.ixdavan.genome.scid.XML.ScoringXMLParser;
import at.ixdavan.genome.scid.XML.XMLFileLoader;
import at.ixdavan.genome.scid.model.DemographicDataModel;
import at.ixdavan.genome.scid.model.ScidIDs;
import at.ixdavan.genome.scid.model.scoring.ScoreObject;
import at.ixdavan.genome.scid.server.HIORegistry;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Document;

/**
 * The SCID server (docBase 008_at/src/main/scidserver, context /soap) in the host, and the SCID program against it,
 * run in its own JVM and working folder (ScidClientDriver operates its windows): the registration of a hospital that
 * the test stores in the SCID database, then an interview saved and transferred twice; then the server's answers on
 * the rules those jobs rest on, through its SOAP services as the program calls them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScidServerTest {

    /**
     * The SOAP encoding style that call sets both on the call and on each of its parameters.
     */
    private static final String SOAP_ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    /**
     * Started once in start and closed in stop; its url("soap") is the base both for the client's
     * Server.properties and for direct calls.
     */
    private static ServerHost host;

    /**
     * Stays open for the whole class, so setup can insert rows and the tests can read what the
     * server stored.
     */
    private static Connection db;

    /**
     * Temporary working folder of the client program; registration writes Registry.txt, Login.xml
     * and Trial.xml here, and saved results go to its Results folder.
     */
    private static File client;

    /**
     * Seconds since the epoch at setup, which fits an int; it is reused as hospital id, trial id
     * and, times ten, person id. For example, 1700000000 gives persons 17000000000 and
     * 17000000001, which is why those products are taken as long.
     */
    private static int hospitalId;

    /**
     * Login of the inserted interviewer: iv followed by the hospital id.
     */
    private static String login;

    @BeforeClass
    public static void start() throws Exception {
        // The driver operates Swing windows, so without a display the whole class is skipped
        // rather than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // the server's working folder: the uploads are validated against the result DTD there
        new File("TEMP-Files").mkdirs();
        Files.copy(new File("008_at/src/main/resources/scid-home/Results/SCID_full.dtd").toPath(),
                new File("TEMP-Files/SCID_full.dtd").toPath(), StandardCopyOption.REPLACE_EXISTING);
        host = ServerHost.start("soap", "008_at/src/main/scidserver");

        // a hospital of its own, with its interviewer, secretary and trial
        db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/SCID", "genome", "genome");
        hospitalId = (int) (System.currentTimeMillis() / 1000);
        login = "iv" + hospitalId;
        update("INSERT INTO T_HOSPITAL (HOSPITAL_ID, COUNTRY_ID, LANG_ID, PROV_ID, HEAD, CITY, ZIP, HOSPITAL_NAME) "
                + "VALUES (?, 'AT', 'EN', 'ST', 'Dr. Head', 'Graz', 8010, ?)", hospitalId, "Hospital " + hospitalId);
        // Both inserted people get the same encrypted form of the password that the tests log in
        // with.
        String password = new DesEncrypter("CHANGE_ME_DES_KEY").encrypt("secret");
        // The interviewer, with property user; its id (hospital id times ten) is what b_ expects
        // as the session's DOC.
        update("INSERT INTO T_PERSON (PERSON_ID, FIRSTNAME, LASTNAME, LOGIN_NAME, PASSWORD_NAME, PROPERTY, HOSPITAL_ID) "
                + "VALUES (?, 'Ida', 'Interviewer', ?, ?, 'user', ?)", hospitalId * 10L, login, password, hospitalId);
        // The secretary, with the same password; a_ checks that this login is left out of
        // Login.xml.
        update("INSERT INTO T_PERSON (PERSON_ID, FIRSTNAME, LASTNAME, LOGIN_NAME, PASSWORD_NAME, PROPERTY, HOSPITAL_ID) "
                + "VALUES (?, 'Sam', 'Secretary', ?, ?, 'secretary', ?)", hospitalId * 10L + 1, "se" + hospitalId,
                password, hospitalId);
        // The trial id equals the hospital id and its name matches the study name that the driver
        // and the interview helper write into results; b_ finds the session through this trial id.
        update("INSERT INTO T_TRIAL (TRIAL_ID, TRIAL_NR, TRIAL_NAME, PERSON_ID, DATE_CREATE, HOSPITAL_ID) "
                + "VALUES (?, 1, 'Pilot Study', ?, '2005-01-01 00:00:00', ?)", hospitalId, hospitalId * 10L, hospitalId);

        // a fresh working folder: the program and its questionnaire, no registration yet
        client = Files.createTempDirectory("scid-client").toFile();
        // Subfolders must exist before the resources below are copied into them.
        new File(client, "Results").mkdir();
        new File(client, "gifs").mkdir();
        for (String name : new String[] {"Scid.xml", "SCID.dtd", "Login.dtd", "Trial.dtd", "Results/SCID_full.dtd",
                "gifs/SCID_Splash.gif"}) {
            // Resources come from the class path under scid-home; a missing one gives a null
            // stream, and the copy then throws.
            try (InputStream in = ScidServerTest.class.getResourceAsStream("/scid-home/" + name)) {
                Files.copy(in, new File(client, name).toPath());
            }
        }
        try (FileWriter out = new FileWriter(new File(client, "Server.properties"))) {
            out.write("ServerURL=" + host.url("soap").replace(":", "\\:") + "/servlet/rpcrouter\nTrustStore=none\n");
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        // The null checks cover a setup that stopped early, for example at the headless assumption
        // before either field was set.
        if (db != null) {
            db.close();
        }
        if (host != null) {
            host.close();
        }
    }

    @Test
    public void a_registrationReceivesTheHospitalsFiles() throws Exception {
        // The driver prints REFUSED, REGISTERED and MAIN WINDOW in that order, so index 0 is the
        // refusal and index 2 the main window.
        List<String> answers = runProgram("register", String.valueOf(hospitalId), login, "wrong", "secret");
        assertEquals("REFUSED Login or password is wrong for this hospital", answers.get(0));
        assertEquals("MAIN WINDOW", answers.get(2));

        // Reads the Registry.txt the program wrote in its working folder; Styria is expected for
        // the inserted PROV_ID ST.
        HIORegistry registry = new HIORegistry(new File(client, "Registry.txt").getPath());
        assertEquals(String.valueOf(hospitalId), registry.loadParamFile("Hospital-ID"));
        assertEquals("Hospital " + hospitalId, registry.loadParamFile("Hospital"));
        assertEquals("Styria", registry.loadParamFile("Province"));
        // the interviewers only, not the secretary
        String logins = read("Login.xml");
        assertTrue(logins.contains("login=\"" + login + "\""));
        assertFalse(logins.contains("se" + hospitalId));
        // the hospital's trial and the general one
        Document trials = new XMLFileLoader(new File(client, "Trial.xml")).getDocument();
        // Item 0 is the inserted trial; item 1 is the general trial named <NONE>.
        assertEquals("Pilot Study", trials.getElementsByTagName("TRIALName").item(0).getTextContent());
        assertEquals("<NONE>", trials.getElementsByTagName("TRIALName").item(1).getTextContent());
    }

    @Test
    public void b_interviewIsTransferredOnce() throws Exception {
        // The driver prints SAVED with the result path, then two TRANSFER lines in which it
        // replaced each newline with '|'.
        List<String> answers = runProgram("interview", "Patient" + hospitalId, "H" + hospitalId);
        File result = new File(answers.get(0).substring("SAVED ".length()));
        // The second transfer sends nothing; the file marked SENT_PROPERLY below is what the first
        // transfer left.
        assertEquals("TRANSFER 1 file(s) sent.|", answers.get(1));
        assertEquals("TRANSFER 0 file(s) sent.|", answers.get(2));
        assertTrue(read("Results/" + result.getName()).contains("SENT_PROPERLY=\"SENT\""));

        // Finds the patient through the hospital and hospital-number pair the driver set.
        long patient = number("SELECT PATIENT_ID FROM T_HOSP_NR WHERE HOSPITAL_ID = ? AND HOSPITAL_NUMBER = ?",
                hospitalId, "H" + hospitalId);
        // Names are compared after decrypting with a separate passphrase, since T_PATIENT.NAME is
        // read in encrypted form.
        DesEncrypter patientData = new DesEncrypter("CHANGE_ME_PASSPHRASE");
        assertEquals("Patient" + hospitalId, patientData.decrypt(text("SELECT NAME FROM T_PATIENT WHERE PATIENT_ID = ?",
                patient)));
        // Joins each session to its hospital number through the unique key and keeps only the
        // inserted trial, whose id is the hospital id.
        long session = number("SELECT S.SESSION_ID FROM T_SESSION S, T_HOSP_NR H, T_TRIAL T WHERE S.UNIQUE_H_NR = "
                + "H.UNIQU_H_NRS AND S.TRIAL_ID = T.TRIAL_ID AND H.PATIENT_ID = ? AND T.TRIAL_ID = ?", patient, hospitalId);
        // A single session for this patient across all trials shows that the second transfer
        // stored nothing.
        assertEquals(1, number("SELECT COUNT(*) FROM T_SESSION S, T_HOSP_NR H WHERE S.UNIQUE_H_NR = H.UNIQU_H_NRS "
                + "AND H.PATIENT_ID = ?", patient));
        // DOC holds the interviewer's person id, hospitalId * 10.
        assertEquals(hospitalId * 10L, number("SELECT DOC FROM T_SESSION WHERE SESSION_ID = ?", session));
        // 3 on a row without sub-questions, and on one with them
        assertEquals("3", text("SELECT VALUE FROM T_DIAGNOSE WHERE SESSION_ID = ? AND NAME = 'MDE'", session));
        assertEquals("3", text("SELECT VALUE FROM T_DIAGNOSE WHERE SESSION_ID = ? AND NAME = 'MDEP'", session));
        assertEquals("3", text("SELECT VALUE FROM T_DIAGNOSE WHERE SESSION_ID = ? AND NAME = 'PSY'", session));
        assertEquals("delusions of reference",
                text("SELECT VALUE FROM T_DIAGNOSE WHERE SESSION_ID = ? AND NAME = 'PSYT'", session));
        // 65 is the value the driver set on the GAF slider.
        assertEquals("65", text("SELECT GAF_LEVEL FROM T_GAFSCORE WHERE SESSION_ID = ?", session));
        // B2D and its text come from the ScidIDs the driver built, not from a dialog.
        assertEquals("hears voices", text("SELECT ANSWER FROM T_ESCID WHERE SESSION_ID = ? AND TYPE = 'B2D'", session));
        // P5 is the extra field the driver added, holding the hospital number.
        assertEquals("H" + hospitalId, text("SELECT VALUE FROM T_OVIEW WHERE SESSION_ID = ? AND ID = 'P5'", session));
    }

    @Test
    public void c_loginIsCheckedAgainstPasswordAndHospital() throws Exception {
        // Only the exact login, password and hospital pass; a password differing in case, hospital
        // 1, and an unknown login are each refused.
        assertEquals(Boolean.TRUE, call("urn:pswd", "comparePswdHosp", login, "secret", String.valueOf(hospitalId)));
        assertEquals(Boolean.FALSE, call("urn:pswd", "comparePswdHosp", login, "Secret", String.valueOf(hospitalId)));
        assertEquals(Boolean.FALSE, call("urn:pswd", "comparePswdHosp", login, "secret", "1"));
        assertEquals(Boolean.FALSE, call("urn:pswd", "comparePswdHosp", "nobody" + hospitalId, "secret", "1"));
    }

    @Test
    public void d_unknownOrMalformedHospitalGetsNoFiles() throws Exception {
        // A hospital id that is not a number and one not in the database both return a vector
        // whose first element is null, not a fault; call fails the test on any fault.
        assertNull(((Vector) call("urn:pswd", "getRegistry", "12a")).elementAt(0));
        assertNull(((Vector) call("urn:pswd", "getRegistry", "999999999999")).elementAt(0));
        assertNull(((Vector) call("urn:pswd", "getTrials", "999999999999")).elementAt(0));
    }

    @Test
    public void e_resultIsStoredOnceByAKnownInterviewerAndAHospitalNumberForOnePatient() throws Exception {
        // the transferred result again: already in the database
        File sent = new File(client, "Results").listFiles((dir, name) -> name.endsWith(".xml"))[0];
        // Element 0 is an array of three flags compared as a whole; of the four uploads below,
        // only the one in the general trial has true first.
        Vector answer = sendXML(sent, sent.getName());
        assertArrayEquals(new boolean[] {false, true, true}, (boolean[]) answer.elementAt(0));

        // another patient under the same hospital number: refused, and the new patient is not kept
        long patients = number("SELECT COUNT(*) FROM T_PATIENT");
        // Same hospital number as b_'s patient, under a new name.
        File other = interview(login, "Other" + hospitalId, "H" + hospitalId);
        answer = sendXML(other, other.getName());
        assertArrayEquals(new boolean[] {false, false, false}, (boolean[]) answer.elementAt(0));
        // Element 1 names the hospital number the upload conflicted on.
        assertEquals("H" + hospitalId, ((String[]) answer.elementAt(1))[0]);
        // An unchanged patient count shows the refused upload left no new patient row.
        assertEquals(patients, number("SELECT COUNT(*) FROM T_PATIENT"));

        // a file name outside the server's folder
        answer = sendXML(other, "../" + other.getName());
        assertArrayEquals(new boolean[] {false, true, false}, (boolean[]) answer.elementAt(0));

        // an interviewer the server does not know: nothing stored
        File stranger = interview("nobody" + hospitalId, "Third" + hospitalId, "T" + hospitalId);
        answer = sendXML(stranger, stranger.getName());
        assertArrayEquals(new boolean[] {false, true, false}, (boolean[]) answer.elementAt(0));
        assertEquals(patients, number("SELECT COUNT(*) FROM T_PATIENT"));

        // an interview in the general trial <NONE>, which belongs to no hospital: stored with its session
        File general = interview(login, "General" + hospitalId, "G" + hospitalId, "<NONE>");
        answer = sendXML(general, general.getName());
        assertArrayEquals(new boolean[] {true, true, false}, (boolean[]) answer.elementAt(0));
        assertEquals(1, number("SELECT COUNT(*) FROM T_SESSION S, T_HOSP_NR H WHERE S.UNIQUE_H_NR = H.UNIQU_H_NRS "
                + "AND H.HOSPITAL_ID = ? AND H.HOSPITAL_NUMBER = ? AND S.TRIAL_ID = 0", hospitalId, "G" + hospitalId));
    }

    /**
     * Results go into the inserted trial unless a study is given.
     */
    private static File interview(String interviewer, String lastName, String hospitalNr) {
        return interview(interviewer, lastName, hospitalNr, "Pilot Study");
    }

    /** A result file as the program saves it (CreateResultXML), in the registered client folder. */
    private static File interview(String interviewer, String lastName, String hospitalNr, String study) {
        // Points the shared Constants home at the client folder before any parser or result
        // builder runs in this JVM.
        Constants.getInstance().setHomeDirectory(client.getPath());
        Document scid = new XMLFileLoader(new File(client, "Scid.xml")).getDocument();
        ScidIDs ids = new ScidIDs();
        // A single answer is enough: these uploads differ only in interviewer, patient, hospital
        // number and study.
        ids.addScidId("FIRST", "A1", 1, 1);
        ScoreObject score = new ScoringXMLParser(scid, ids).getScoringInfo();
        // The score vector is built before the result is written, as the driver also does after
        // scoring.
        score.buildScoreVector();
        DemographicDataModel patient = new DemographicDataModel();
        patient.setLogin(interviewer);
        patient.setInterviewerName("Ida Interviewer");
        patient.setStudyName(study);
        patient.setSubjectFirstName("Eve");
        patient.setSubjectMiddleName("");
        patient.setSubjectLastName(lastName);
        patient.setSubjectFullName("Eve " + lastName);
        patient.setSubjectTitle("Ms.");
        patient.setSex("female");
        patient.setDateOfBirth("01.03.1980");
        patient.setHospitalNr(hospitalNr);
        patient.setDateOfInterview("02.02.2005");
        patient.setTelNrHome("");
        patient.setTelNrWork("");
        patient.setSocSecNr("");
        patient.setCity("Wien");
        patient.setStreet("");
        patient.setZip("1010");
        patient.setMail("");
        // build_Full_XML returns the saved file's path, the same string the driver prints after
        // SAVED.
        return new File(new CreateResultXML(true).build_Full_XML(ids, scid, patient, score,
                new GafScoreParserXML(scid).getGafScoreModel()));
    }

    /**
     * The bytes go as the only element of a Vector, and the file name the server is given is
     * passed separately; e_ varies that name.
     */
    private static Vector sendXML(File file, String name) throws Exception {
        Vector bytes = new Vector();
        bytes.addElement(Files.readAllBytes(file.toPath()));
        return (Vector) call("urn:xmlmanagement", "sendXML", bytes, name);
    }

    /** A SOAP call to the server's router, encoded as ServerConversation encodes it. */
    private static Object call(String urn, String method, Object... args) throws Exception {
        Call call = new Call();
        call.setTargetObjectURI(urn);
        call.setMethodName(method);
        call.setEncodingStyleURI(SOAP_ENC);
        Vector params = new Vector();
        for (int i = 0; i < args.length; i++) {
            // Parameters are named p0, p1, … in order and typed by their runtime class, so no
            // argument may be null.
            params.addElement(new Parameter("p" + i, args[i].getClass(), args[i], SOAP_ENC));
        }
        call.setParams(params);
        // Posts to the router with an empty SOAPAction.
        Response response = call.invoke(new URL(host.url("soap") + "/servlet/rpcrouter"), "");
        // A fault fails the test with the fault as its message, so refusals must come back in the
        // return value.
        assertFalse(String.valueOf(response.getFault()), response.generatedFault());
        return response.getReturnValue().getValue();
    }

    /** Runs the program in the client folder with the driver's arguments; its answers, one a line. */
    private static List<String> runProgram(String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        // Uses the test JVM's own java binary and class path, so the driver and the program
        // classes are found.
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(ScidClientDriver.class.getName());
        for (String arg : args) {
            command.add(arg);
        }
        File log = new File(client, "program-" + args[0] + ".log");
        // The client folder is the working folder the program reads its files from; stderr goes to
        // a log named after the step.
        Process program = new ProcessBuilder(command).directory(client).redirectError(log).start();
        List<String> answers = new ArrayList<String>();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(program.getInputStream(),
                StandardCharsets.UTF_8))) {
            // Reads stdout to its end before waiting, so a full pipe cannot block the program.
            for (String line = out.readLine(); line != null; line = out.readLine()) {
                // Only the driver's answer lines are kept, in order; any other output is dropped.
                if (line.matches("(REFUSED|REGISTERED|MAIN WINDOW|SAVED|TRANSFER)( .*)?")) {
                    answers.add(line);
                }
            }
        }
        // The program must then exit within two minutes, with status 0.
        assertTrue("program still running", program.waitFor(2, TimeUnit.MINUTES));
        assertEquals("program failed, see " + log + ": " + answers, 0, program.exitValue());
        return answers;
    }

    /**
     * A file in the client folder, read as UTF-8 text.
     */
    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(client, name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Binds each value by position with setObject, so ints, longs and strings share one helper.
     */
    private static void update(String sql, Object... values) throws Exception {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }

    /**
     * First column of the first row; a query with no row fails the test and names the query.
     */
    private static String text(String sql, Object... values) throws Exception {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            try (ResultSet rows = statement.executeQuery()) {
                assertTrue("no row: " + sql, rows.next());
                return rows.getString(1);
            }
        }
    }

    /**
     * Parses that text as a long, so counts and ids go through the same path.
     */
    private static long number(String sql, Object... values) throws Exception {
        return Long.parseLong(text(sql, values));
    }
}
