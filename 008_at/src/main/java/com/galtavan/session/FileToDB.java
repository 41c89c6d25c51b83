/*
 * Imports one interview XML file into the database through EJB homes found by JNDI name. The
 * constructor parses the file once, and each public method reads fixed elements and attributes
 * from that document and either looks up or creates one kind of row. Found or created entities are
 * kept in fields that later methods read: checkHospital must run first because it creates the
 * shared context, and a caller is expected to follow with interviewer, patient, hospital number,
 * version and session, and only then overview, diagnoses and GAF score. New primary keys come from
 * CounterUtils.getNextID, one counter name per table. Most failures are printed and turned into a
 * false result or a silent return.
 */
package com.galtavan.session;

import at.ixdavan.genome.scid.XML.ScoringXMLParser;
import at.ixdavan.genome.scid.XML.XMLFileLoader;
import at.ixdavan.genome.scid.model.scoring.ButtonGroupObject;
import at.ixdavan.genome.scid.model.scoring.LongTermObject;
import at.ixdavan.genome.scid.model.scoring.ModuleObject;
import at.ixdavan.genome.scid.model.scoring.PastMonthObject;
import at.ixdavan.genome.scid.model.scoring.ScoreObject;
import at.ixdavan.genome.scid.model.scoring.SubModuleObject;
import at.ixdavan.genome.scid.model.scoring.SubscoreObject;
import at.ixdavan.genome.scid.model.scoring.TermObject;
import at.ixdavan.genome.scid.model.scoring.TextObject;

import com.galtavan.entity.TDiagnoseHome;
import com.galtavan.entity.TEscidHome;
import com.galtavan.entity.TGafscoreHome;
import com.galtavan.entity.THospNr;
import com.galtavan.entity.THospNrHome;
import com.galtavan.entity.THospital;
import com.galtavan.entity.THospitalHome;
import com.galtavan.entity.TOviewHome;
import com.galtavan.entity.TPatient;
import com.galtavan.entity.TPatientHome;
import com.galtavan.entity.TPerson;
import com.galtavan.entity.TPersonHome;
import com.galtavan.entity.TSession;
import com.galtavan.entity.TSessionHome;
import com.galtavan.entity.TTrial;
import com.galtavan.entity.TTrialHome;
import com.galtavan.entity.TVersion;
import com.galtavan.entity.TVersionHome;
import com.evermind.ejb.CounterUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileToDB {

	/**
	 * Each home/entity pair starts null and is filled by a lookup or create method; a method that
	 * reads a field before its producer ran hits a NullPointerException, which the surrounding
	 * catch prints.
	 */
	private THospitalHome tHospitalHome = null;
	private THospital tHospital = null;

	private TPersonHome tPersonHome = null;
	private TPerson tPerson = null;

	private TPatientHome tPatientHome = null;
	private TPatient tPatient = null;

	private THospNrHome tHospNrHome = null;
	private THospNr tHospNr = null;

	private TSessionHome tSessionHome = null;
	private TSession tSession = null;

	private TTrialHome tTrialHome = null;
	private TTrial tTrial = null;

	private TVersionHome tVersionHome = null;
	private TVersion tVersion = null;

	private TGafscoreHome tGafscoreHome = null;

	private org.w3c.dom.Document doc;

	/**
	 * Set by checkVersion from the root element's version attribute and returned by getVersionId;
	 * null until checkVersion has run.
	 */
	private String scidVerionId = null;

	/**
	 * Static, so one context is shared by every instance; only checkHospital assigns it, and every
	 * other lookup depends on that call having happened.
	 */
	private static Context ctx;

	/**
	 * Create the Object, creates a new XMLFileLoader
	 */
	public FileToDB (File file) {
		// The document is parsed here once; all later methods navigate this same tree.
		System.out.println("File to DB");
		XMLFileLoader xmlParser = new XMLFileLoader (file);
		doc = xmlParser.getDocument();
	}

	/**
	 * checks if there is an Entry in THospital
	 */
	public boolean checkHospital() {
		System.out.println("checkHospital()");
		boolean correct = false;
		try {
			// The context must exist before any other method calls ctx.lookup; without it
			// existsInterviewer's lookup throws inside its try and returns false.
			ctx = new InitialContext ();
			Object ref = ctx.lookup("THospital");
			tHospitalHome = (THospitalHome)PortableRemoteObject.narrow(ref, THospitalHome.class);
			// The Hospital-ID attribute of the first SCIDIdentity element is the primary key, for
			// example "12" gives BigDecimal 12; a missing element or attribute throws inside the
			// try and is printed.
			tHospital = tHospitalHome.findByPrimaryKey (new BigDecimal(doc.getElementsByTagName("SCIDIdentity").item(0).getAttributes().getNamedItem("Hospital-ID").getNodeValue()));
			correct = true;
		}
		catch (Exception ex) {
			// Compares the exact class name instead of using instanceof, so only
			// ObjectNotFoundException itself is treated as a quiet miss; every other failure is
			// printed, and both return false.
			if (ex.getClass().toString().equalsIgnoreCase("class javax.ejb.ObjectNotFoundException"))
				correct = false;
			else
				ex.printStackTrace();
		}
		return correct;
	}

	/**
	 * checks if there is an Entry in TPerson
	 */
	public boolean existsInterviewer() {
		System.out.println("existsInterviewer()");
		boolean exists = false;
		// Read outside the try, so a missing Interviewer element or login attribute throws to the
		// caller instead of returning false.
		String login = doc.getElementsByTagName("Interviewer").item(0).getAttributes().getNamedItem("login").getNodeValue();
		try {
			Object ref = ctx.lookup("TPerson");
			tPersonHome = (TPersonHome)PortableRemoteObject.narrow(ref, TPersonHome.class);
			// The found interviewer is kept in tPerson; newPatient, newHospNr and newSession all
			// store its person id.
			tPerson = tPersonHome.findByLogin(login);
			exists = true;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return exists;
	}

	/**
	 * checks if there is an Entry in TPatient
	 */
	public boolean checkPatient() {
		System.out.println("checkPatient()");
		boolean exists = false;
		String firstName = "";
		String lastName = "";
		String [] separateName = new String[2];

		NodeList nl = doc.getElementsByTagName("Demographic");
		// Navigation relies on the exact node layout of Demographic: the first child carries First
		// and Last, the third sibling after it holds the birth date, and seven siblings further
		// holds the zip code.
		Node help = nl.item (0).getFirstChild();

		try {
			Object ref = ctx.lookup("TPatient");
			tPatientHome = (TPatientHome)PortableRemoteObject.narrow(ref, TPatientHome.class);

			System.out.println("help." + help.getNodeName());
			firstName = help.getAttributes().getNamedItem("First").getNodeValue();
			lastName = help.getAttributes().getNamedItem("Last").getNodeValue();
			help = help.getNextSibling().getNextSibling().getNextSibling();
			String date = "";
			String month = "";
			String year = "";
			String helpDate = "";
			// The date text is read by position as day, separator, month, separator, year:
			// "07.03.1965" gives "1965-03-07 00:00:00.000" for Timestamp.valueOf; a shorter text
			// throws an index error that is printed and returns false.
			char [] fullDate = (help.getFirstChild().getNodeValue()).toCharArray();
			date = String.valueOf(fullDate,0,2);
			month = String.valueOf(fullDate,3,2);
			year = String.valueOf(fullDate,6,4);
			helpDate = helpDate.concat(year).concat("-");
			helpDate = helpDate.concat(month).concat("-");
			helpDate = helpDate.concat(date).concat(" ").concat("00:00:00.000");
			Timestamp timestamp = Timestamp.valueOf(helpDate);
			help = help.getNextSibling().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getNextSibling();
			String zip = help.getFirstChild().getNodeValue();
			// Matching is on first name, last name, birth timestamp and zip; a found patient is
			// kept in tPatient for newHospNr, getHospNr and removePatient.
			tPatient = tPatientHome.findByXMLEntries(firstName, lastName, timestamp, zip);
			exists = true;
		}
		catch (Exception ex) {
			// Same exact-class test as in checkHospital: only ObjectNotFoundException is silent.
			if (ex.getClass().toString().equalsIgnoreCase("class javax.ejb.ObjectNotFoundException"))
				exists = false;
			else
				ex.printStackTrace();
		}
		System.out.println("checkPatient() -- transaction complete exists: " + exists);
		return exists;
	}

	/**
	 * creates a new Entry for TPatient returns if transaction was complete
	 */
	public boolean newPatient() {
		System.out.println("newPatient()");
		String firstName = "";
		String lastName = "";
		String middleInitial = "";
		String [] separateName = new String[2];
		String title = "";
		String sex = "";
		String ssn = "";
		String tel1 = "";
		String tel2 = "";
		String mail = "";
		String city = "";
		String street = "";
		String zip = "";
		Timestamp dateChange = null;
		boolean transactionComplete = false;


		try {
			NodeList nl = doc.getElementsByTagName("Demographic");
			// Here each step moves one sibling: name node, title, sex, birth date, then one node
			// skipped, ssn, two phone numbers, city, street, zip and mail.
			Node help = nl.item (0).getFirstChild();

			help.getFirstChild().getNodeValue();
			firstName = help.getAttributes().getNamedItem("First").getNodeValue();
			lastName = help.getAttributes().getNamedItem("Last").getNodeValue();
			middleInitial = help.getAttributes().getNamedItem("Middle").getNodeValue();


			help = help.getNextSibling();
			title = help.getFirstChild().getNodeValue();
			help = help.getNextSibling();
			// Only the first character of the sex text is stored, for example "male" becomes "m".
			sex = String.copyValueOf(help.getFirstChild().getNodeValue().toCharArray(),0,1);
			help = help.getNextSibling();
			String date = "";
			String month = "";
			String year = "";
			String helpDate = (help.getFirstChild().getNodeValue());
			char [] fullDate = helpDate.toCharArray();
			date = String.valueOf(fullDate,0,2);
			month = String.valueOf(fullDate,3,2);
			year = String.valueOf(fullDate,6,4);
			helpDate = year.concat("-");
			helpDate = helpDate.concat(month).concat("-");
			helpDate = helpDate.concat(date).concat(" ").concat("00:00:00.000");

			Timestamp timestamp = Timestamp.valueOf(helpDate);
			// The skipped sibling is child index 4, which newHospNr and findDoubleHospNr read as
			// the hospital number.
			help = help.getNextSibling().getNextSibling();
			// Optional fields: an element without children leaves the empty-string default rather
			// than failing.
			if (help.hasChildNodes())
				ssn = help.getFirstChild().getNodeValue();
			help = help.getNextSibling();
			if (help.hasChildNodes())
				tel1 = help.getFirstChild().getNodeValue();
			help = help.getNextSibling();
			if (help.hasChildNodes())
				tel2 = help.getFirstChild().getNodeValue();
			// currenttimems is milliseconds since the epoch, for example "1000" is one second
			// after it; a non-numeric value throws NumberFormatException, which is printed and
			// returns false.
			Timestamp dateCreate = new Timestamp(Long.parseLong(doc.getElementsByTagName("SCIDIdentity").item(0).getAttributes().getNamedItem("currenttimems").getNodeValue()));

			help = help.getNextSibling();
			if (help.hasChildNodes())
				city = help.getFirstChild().getNodeValue();
			help = help.getNextSibling();
			if (help.hasChildNodes())
				street = help.getFirstChild().getNodeValue();
			help = help.getNextSibling();
			if (help.hasChildNodes())
				zip = help.getFirstChild().getNodeValue();
			help = help.getNextSibling();
			if (help.hasChildNodes())
				mail = help.getFirstChild().getNodeValue();

			// The counter value is turned into a string and then into a BigDecimal key; each table
			// has its own counter name.
			BigDecimal primaryKey = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TPatient")));
			// Depends on tPatientHome having been looked up by checkPatient and tPerson by
			// existsInterviewer; the change date is stored as null for a new patient.
			tPatient = tPatientHome.create(primaryKey, tPerson.getPersonId(), title, firstName, lastName, middleInitial, timestamp, ssn, tel1, tel2, sex, dateCreate, dateChange, mail, city, street, zip);
			transactionComplete = true;
		}
		catch (com.evermind.server.rmi.OrionRemoteException rmex) {
			System.out.println("com.evermind.server.rmi.OrionRemoteException");
			transactionComplete = false;
		}
		catch (Exception ex) {
			System.out.println("Exception" + ex.toString());
			ex.printStackTrace();
			transactionComplete = false;
		}
		System.out.println("new Patient -- transaction comlete : " + transactionComplete);
		return transactionComplete;
	}

	/**
	 * creates new Entry for THospNr returns if transaction was complete
	 */
	public boolean newHospNr() {
		System.out.println("newHospNr()");
		boolean unique = false;
		try {
			Object ref = ctx.lookup("THospNr");
			tHospNrHome = (THospNrHome)PortableRemoteObject.narrow(ref, THospNrHome.class);
			// item(4) counts every child node of Demographic, text nodes included, so this works
			// only with the layout newPatient walks.
			String hospitalNumber = doc.getElementsByTagName("Demographic").item(0).getChildNodes().item(4).getFirstChild().getNodeValue();
			BigDecimal primaryKey = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "THospNr")));
			// Links the hospital, patient and interviewer found earlier; if any of those fields is
			// null the call throws and the result stays false.
			tHospNr = tHospNrHome.create(primaryKey, tHospital.getHospitalId(), hospitalNumber, tPatient.getPatientId(), tPerson.getPersonId());
			unique = true;
		}
		catch (com.evermind.server.rmi.OrionRemoteException orx) {
			unique = false;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		System.out.println("newHospNr()  -- transaction comlete unique: " + unique);
		return unique;
	}

	/**
	 * get NrHospNr find the HospNr to the  Patient
	 */
	public boolean getHospNr() {
		System.out.println("getHospNr()");
		// Starts true and only a FinderException turns it false; any other exception is printed
		// and leaves the result true.
		boolean exists = true;
		try {
			Object ref = ctx.lookup("THospNr");
			tHospNrHome = (THospNrHome)PortableRemoteObject.narrow(ref, THospNrHome.class);
			tHospNr = tHospNrHome.findByPatientHospital(tPatient.getPatientId(),tHospital.getHospitalId());
		}
		catch (javax.ejb.FinderException fex)
		{
			exists = false;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return exists;
	}

	/**
	 * search the data of this version
	 */
	public boolean checkVersion() {
		System.out.println("checkVersion()");
		boolean exists = true;
		// Read outside the try, so a missing version attribute throws to the caller; when the
		// version is not found this id is still kept for getVersionId and newVersion.
		scidVerionId = doc.getDocumentElement().getAttributeNode("version").getNodeValue();
		try {
			Object ref = ctx.lookup("TVersion");
			tVersionHome = (TVersionHome)PortableRemoteObject.narrow(ref,TVersionHome.class);
			// The found version is kept in tVersion, whose id newSession stores.
			tVersion = tVersionHome.findByNr(scidVerionId);
		}
		catch (javax.ejb.FinderException fex)
		{
			exists = false;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return exists;
	}
	/**
	 * returns the version id of the file
	 */
	public String getVersionId() {
		System.out.println("scidVerionId " + scidVerionId);
		return scidVerionId;
	}

	/**
	 * creates new Entry for TVersion
	 */
	public void newVersion() {
		System.out.println("newVersion()");
		try {
			BigDecimal  primaryKey = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TVersion")));
			// Uses tVersionHome from checkVersion, so checkVersion must run first; on failure
			// tVersion keeps its old value.
			tVersion = tVersionHome.create(primaryKey,doc.getDocumentElement().getAttributeNode("version").getNodeValue());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * creates new Entry for TSession
	 */
	public void newSession() {
		System.out.println("newSession()");

		// Both values are parsed outside the try, so bad numbers throw to the caller; dateCreate
		// is the same file timestamp existsFile later searches for.
		Timestamp dateCreate = new Timestamp(Long.parseLong(doc.getElementsByTagName("SCIDIdentity").item(0).getAttributes().getNamedItem("currenttimems").getNodeValue()));
		BigDecimal hospitalId = new BigDecimal ( doc.getElementsByTagName("SCIDIdentity").item(0).getAttributes().getNamedItem("Hospital-ID").getNodeValue());

		try {
			BigDecimal  primaryKey = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TSession")));

			Object refTrial = ctx.lookup("TTrial");
			tTrialHome = (TTrialHome)PortableRemoteObject.narrow(refTrial, TTrialHome.class);
			// TRIAL children by position: the first holds the trial number, the next is read and
			// discarded, and two siblings further holds the trial creation time in milliseconds.
			Node help = doc.getElementsByTagName("TRIAL").item(0).getFirstChild();

			BigDecimal trialNumber = new BigDecimal(help.getFirstChild().getNodeValue());
			help = help.getNextSibling();
			help.getFirstChild().getNodeValue();

			help = help.getNextSibling().getNextSibling();

			Timestamp dateTrialCreate = new Timestamp(Long.parseLong(help.getFirstChild().getNodeValue()));
			System.out.println("trialNumber,hospitalId,dateTrialCreate " + trialNumber + " " + hospitalId + " " + dateTrialCreate);
			// The trial is matched by number, the file's hospital id and that creation time.
			tTrial = tTrialHome.findByNrHospIdDate(trialNumber,hospitalId,dateTrialCreate);

			Object ref = ctx.lookup("TSession");
			tSessionHome = (TSessionHome)PortableRemoteObject.narrow(ref, TSessionHome.class);

			// The session number is the count of sessions already stored for this hospital-number
			// record plus one: two existing sessions give 3.
			BigDecimal  sessionNr = new BigDecimal (new BigInteger(String.valueOf(tSessionHome.findByHospNr(tHospNr.getUniquHNrs()).size()+1)));

			tSession = tSessionHome.create(primaryKey,tVersion.getVersionId(),tHospNr.getUniquHNrs(),tTrial.getTrialId(),sessionNr,tPerson.getPersonId(),dateCreate,"");
			// now store the answers of the questions in TEscid
			Object ans = ctx.lookup("TEscid");
			TEscidHome tEscidHome = (TEscidHome)PortableRemoteObject.narrow(ans,TEscidHome.class);
			NodeList questions = doc.getElementsByTagName("QUESTION");
			// Each QUESTION's children become TEscid rows; an exception part way through is
			// printed and ends the loop, so answers after it are not stored.
			for (int i = 0; i!= questions.getLength();i++){
				Node question = questions.item(i);
				// inside of each question bring the informations in the TESCID TABLE
				NodeList questionChilds = question.getChildNodes();
				for (int j = 0;j!=questionChilds.getLength();j++)
				{
					// The name test runs before getAttributes, so text child nodes, whose names
					// never match, are not dereferenced; an empty value attribute means no answer
					// and is skipped.
					if ((questionChilds.item(j).getNodeName().equalsIgnoreCase("QU_SEL_MODE") ||
							questionChilds.item(j).getNodeName().equalsIgnoreCase("QU_VALUE_MODE") ||
							questionChilds.item(j).getNodeName().equalsIgnoreCase("CR_SEL_TXT") ) &&
							!questionChilds.item(j).getAttributes().getNamedItem("value").getNodeValue().equalsIgnoreCase(""))
					{
						BigDecimal  pkEScid = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TEscid")));

						tEscidHome.create(pkEScid,tSession.getSessionId(),questionChilds.item(j).getAttributes().getNamedItem("scidID").getNodeValue(),questionChilds.item(j).getAttributes().getNamedItem("value").getNodeValue());
					}
					// A NOTE stores its text attribute under its scidID, even when the text is
					// empty.
					if (questionChilds.item(j).getNodeName().equalsIgnoreCase("NOTE"))
					{
						BigDecimal  pkEScid = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TEscid")));

						tEscidHome.create(pkEScid,tSession.getSessionId(),questionChilds.item(j).getAttributes().getNamedItem("scidID").getNodeValue(),questionChilds.item(j).getAttributes().getNamedItem("text").getNodeValue());
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * parses a current overView to DB
	 */
	public void newOverView() {
		System.out.println("newOverView()");
		try {
			Object ref = ctx.lookup("TOview");
			TOviewHome tOviewHome = (TOviewHome)PortableRemoteObject.narrow(ref, TOviewHome.class);

			// Writes one overview row per Data element, taking its five attributes as they are; a
			// missing attribute stops the loop at that element.
			NodeList nl = doc.getElementsByTagName("Data");

			for (int i = 0; i != nl.getLength(); i ++) {
				BigDecimal  primaryKey = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TOView")));
				tOviewHome.create(primaryKey,tSession.getSessionId(),nl.item(i).getAttributes().getNamedItem("Description").getNodeValue(),
						nl.item(i).getAttributes().getNamedItem("Id").getNodeValue(),
						nl.item(i).getAttributes().getNamedItem("ScidId").getNodeValue(),
						nl.item(i).getAttributes().getNamedItem("ScidValue").getNodeValue(),
						nl.item(i).getAttributes().getNamedItem("Value").getNodeValue());
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * creates new Entries for TDiagnose
	 */
	public void newDiagnose() {
		System.out.println("newDiagnose()");
		// Scoring is parsed outside the try, so a parser failure throws to the caller before any
		// row is written.
		ScoringXMLParser scoringParser = new ScoringXMLParser (doc, null);
		ScoreObject scoreObject = scoringParser.getScoringInfo();
		ModuleObject moduleObject;
		SubModuleObject subModule;
		LongTermObject longTerm;
		PastMonthObject pastMonth;
		TextObject text;
		int manualValue;
		try {
			Object ref = ctx.lookup("TDiagnose");
			TDiagnoseHome tDiagnoseHome = (TDiagnoseHome)PortableRemoteObject.narrow(ref, TDiagnoseHome.class);
			for (int i=0;i!=scoreObject.nrOfModules();i++) {
				moduleObject = scoreObject.getModule(i);
				for (int j=0;j!=moduleObject.nrOfSubModules();j++) {
					subModule = moduleObject.getSubModule(j);
					// first longTermScore
					longTerm = subModule.getLongTerm();
					if (longTerm != null) {
						manualValue = longTerm.getManualValue();
						// A manual value of 4 is not stored, and then none of its subscores are
						// visited.
						if (manualValue != 4) {
							BigDecimal  primaryKey = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TDiagnose")));
							tDiagnoseHome.create(primaryKey,tSession.getSessionId(),longTerm.getScoreId(),String.valueOf(manualValue));
							if (longTerm.hasButtonGroups()) {
								// Subscores are written only after their parent term's own row.
								saveSubScore(tDiagnoseHome, longTerm);
							}
						}
					}
					//then pastMonth
					pastMonth = subModule.getPastMonth();
					if (pastMonth != null) {
						manualValue = pastMonth.getManualValue();
						if (manualValue != 4) {
							BigDecimal  primaryKey = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TDiagnose")));
							tDiagnoseHome.create(primaryKey,tSession.getSessionId(),pastMonth.getScoreId(),String.valueOf(manualValue));
							// if there are many subscores
							if (pastMonth.hasButtonGroups()) {
								saveSubScore(tDiagnoseHome, pastMonth);
							}
						}
					}
					//then text
					text = subModule.getText();
					if (text != null) {
						String theText = text.getTextValue();
						// Only a null text is skipped; an empty string is still stored.
						if (theText != null) {
							BigDecimal  primaryKey = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TDiagnose")));
							tDiagnoseHome.create(primaryKey,tSession.getSessionId(),text.getScoreId(),theText);
						}
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * creates new Entry for TGafscore
	 */
	public void newGafScore() {
		System.out.println("newDiagnose()");
		// Only the first GAFScore element is used; if there is none, gafs is null and the create
		// throws inside the try, which is printed.
		Element gafs = (Element)doc.getElementsByTagName("GAFScore").item(0);
		try {
			Object ref = ctx.lookup("TGafscore");
			TGafscoreHome tGafscoreHome = (TGafscoreHome)PortableRemoteObject.narrow(ref, TGafscoreHome.class);

			BigDecimal  primaryKey = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TGafScore")));

			tGafscoreHome.create(primaryKey,tSession.getSessionId(),
					gafs.getAttributes().getNamedItem("scidID").getNodeValue(),
					gafs.getAttributes().getNamedItem("scale").getNodeValue(),
					gafs.getAttributes().getNamedItem("level").getNodeValue());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * removes the current patient from the DB
	 */
	public void removePatient() {
		System.out.println("removePatient()");
		try {
			// Removes whatever patient tPatient holds, found by checkPatient or made by
			// newPatient; if neither ran, the null is caught and printed.
			tPatient.remove();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * returns the hospital number of the file and the name of the patient
	 * already stored with this number in this hospital
	 */
	public String[] findDoubleHospNr() {
		System.out.println("findDoubleHospNr()");
		// Index 0 holds the file's hospital number, index 1 the name of the patient already stored
		// under it, or null if the lookup failed.
		String[] doublePatient = new String[2];
		String name = null;
		THospNr tHospNr;
		TPatient doublePerson;
		// Read outside the try from the same child index 4 as newHospNr; it uses tHospNrHome and
		// tPatientHome from earlier calls.
		String hospitalNumber = doc.getElementsByTagName("Demographic").item(0).getChildNodes().item(4).getFirstChild().getNodeValue();
		doublePatient[0] = hospitalNumber;
		try {
			tHospNr = tHospNrHome.findByHospitalIdNumber(tHospital.getHospitalId(), hospitalNumber);
			doublePerson = tPatientHome.findByPrimaryKey(tHospNr.getPatientId());
			// The name is built as first name, optional middle initial and last name, separated by
			// single spaces.
			if (doublePerson.getMiddleInitial() == null)
				name = doublePerson.getFirstname().concat(" ").concat(doublePerson.getName());
			else
				name= doublePerson.getFirstname().concat(" ").concat(doublePerson.getMiddleInitial()).concat(" ").concat(doublePerson.getName());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		doublePatient[1] = name;
		return doublePatient;
	}

	/**
	 * recursive method to write all subscores in DB
	 */
	private void saveSubScore(TDiagnoseHome tDiagnoseHome, TermObject termObject) {
		System.out.println("saveSubScore");
		// Walks button groups depth first: each subscore whose manual value is not 4 is stored and
		// then its own button groups are visited the same way.
		for (int i = 0; i != termObject.getNrOfButtonGroups(); i++) {
			ButtonGroupObject buttonGroupObject = termObject.getButtonGroup(i);

			SubscoreObject subscore;
			int manualValue;

			for (int j = 0; j != buttonGroupObject.getNrOfSubscores(); j++) {

				subscore = buttonGroupObject.getSubScoreObject(j);
				manualValue = subscore.getManualValue();

				if (manualValue != 4)
				{
					// Checked failures are caught per subscore, so one failed create skips only
					// that subscore and its children while its siblings are still saved; unchecked
					// exceptions reach newDiagnose's catch.
					try {
						BigDecimal primaryKey = new BigDecimal(String.valueOf(CounterUtils.getNextID("java:comp/env/ejb/Counter", "TDiagnose")));
						tDiagnoseHome.create(primaryKey, tSession.getSessionId(), subscore.getScoreId(), String.valueOf(manualValue));

						if (subscore.hasButtonGroups()) {
							saveSubScore (tDiagnoseHome, subscore);
						}
					} catch (javax.ejb.FinderException fex){fex.printStackTrace();}
					catch (RemoteException rex){rex.printStackTrace();}
					catch (NamingException nex){nex.printStackTrace();}
					catch (CreateException cex){cex.printStackTrace();}
				}
			}
		}
	}

	/**
	 * Search for the date of the file when it was created.
	 * With the HospitalId it scans all sessions with the same date
	 * and tries to find one of the sessions from this same hospital.
	 */

	public boolean existsFile () {
		System.out.println("saveSubScore");
		Element identity = (Element)doc.getElementsByTagName("SCIDIdentity").item(0);
		// Both attributes are parsed outside the try, so bad values throw to the caller.
		Timestamp time = new Timestamp(Long.parseLong(identity.getAttributes().getNamedItem("currenttimems").getNodeValue()));
		BigDecimal theId = new BigDecimal (identity.getAttributes().getNamedItem("Hospital-ID").getNodeValue());
		boolean exists = true;

		try {
			Object ref = ctx.lookup("TSession");
			TSessionHome tSessionControlHome = (TSessionHome)PortableRemoteObject.narrow(ref, TSessionHome.class);

			Object refHosp = ctx.lookup("THospNr");
			THospNrHome tHospNrControlHome = (THospNrHome)PortableRemoteObject.narrow(refHosp, THospNrHome.class);

			// Finds sessions created at exactly this file's timestamp, the value newSession
			// stores, so a match shows the file was imported before.
			Collection sessions = tSessionControlHome.findByDateCreate(time);
			Object[] sessionObject = sessions.toArray();

			TSession tSessionControl;
			THospNr tHospNrControl;

			boolean[] oneOfThem = new boolean[sessions.size()];

			for (int i = 0; i != sessions.size(); i++) {
				tSessionControl = (TSession)sessionObject[i];
				tHospNrControl = tHospNrControlHome.findByPrimaryKey(tSessionControl.getUniqueHNr());

				// BigDecimal.equals also compares scale, so a stored 12 and a file value "12.0"
				// are not equal.
				if (tHospNrControl.getHospitalId().equals(theId))
				{
					oneOfThem[i] = true;
				}
				else
				{
					oneOfThem[i] = false;
				}
			}
			// True only if at least one session's hospital matches; an empty result gives false.
			exists = false;
			for (int j = 0; j != sessions.size(); j++)
			{
				if (oneOfThem[j])
					exists = true;
			}
		}
		catch (javax.ejb.FinderException fex)
		{
			// A FinderException gives false, while any other exception is printed and leaves the
			// result true.
			exists = false;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return exists;
	}

}
