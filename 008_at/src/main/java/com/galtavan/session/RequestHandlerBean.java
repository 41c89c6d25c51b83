/*
 * Serves a remote client with patient, session, diagnosis, trial, person and hospital data through
 * one session bean. Most public methods build a JNDI InitialContext, look up entity homes by name
 * such as TSession or TPatient, narrow them and run finders or setters; three methods also query
 * the database through the jdbc/DataSource connection. Patient personal fields pass through the
 * shared encPD encrypter on every read and write, while person passwords use a separate encrypter
 * built per call. Scoring methods load the SCID.xml matching a session's version from a TEMP-Files
 * directory, register the stored answers in ScidIDs and let ScoringXMLParser compute automatic
 * scores beside the stored manual ones. Most methods catch their exceptions, print them and return
 * what they have built so far, an empty or null result, or false, instead of throwing.
 */
package com.galtavan.session;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.scid.XML.GafScoreParserXML;
import at.ixdavan.genome.scid.XML.ScoringXMLParser;
import at.ixdavan.genome.scid.XML.XMLFileLoader;
import at.ixdavan.genome.scid.model.ScidIDs;
import at.ixdavan.genome.scid.model.scoring.GafScoreModel;
import at.ixdavan.genome.scid.model.scoring.ScoreObject;
import at.ixdavan.genome.scid.model.scoring.ScoreValuesObject;
import at.ixdavan.genome.scidserver.valueobject.GafScoreValueObject;
import at.ixdavan.genome.scidserver.valueobject.PatientSessionVO;
import at.ixdavan.genome.scidserver.valueobject.PatientValueObject;

import com.galtavan.entity.TCountry;
import com.galtavan.entity.TCountryHome;
import com.galtavan.entity.TDiagnose;
import com.galtavan.entity.TDiagnoseHome;
import com.galtavan.entity.TEscid;
import com.galtavan.entity.TEscidHome;
import com.galtavan.entity.TGafscore;
import com.galtavan.entity.TGafscoreHome;
import com.galtavan.entity.THospNr;
import com.galtavan.entity.THospNrHome;
import com.galtavan.entity.THospital;
import com.galtavan.entity.THospitalHome;
import com.galtavan.entity.TLanguage;
import com.galtavan.entity.TLanguageHome;
import com.galtavan.entity.TOview;
import com.galtavan.entity.TOviewHome;
import com.galtavan.entity.TPatient;
import com.galtavan.entity.TPatientHome;
import com.galtavan.entity.TPerson;
import com.galtavan.entity.TPersonHome;
import com.galtavan.entity.TProvince;
import com.galtavan.entity.TProvinceHome;
import com.galtavan.entity.TSession;
import com.galtavan.entity.TSessionHome;
import com.galtavan.entity.TTrial;
import com.galtavan.entity.TTrialHome;
import com.galtavan.entity.TVersion;
import com.galtavan.entity.TVersionHome;
import com.galtavan.util.Hospital;
import com.galtavan.util.HospitalDetails;
import com.galtavan.util.HospitalDetailsFactory;
import com.galtavan.util.HospitalFactory;
import com.galtavan.util.PersonDetails;
import com.galtavan.util.PersonDetailsFactory;
import com.galtavan.util.SingleDiagnose;
import com.galtavan.util.SingleDiagnoseFactory;
import com.galtavan.util.Trial;
import com.galtavan.util.TrialFactory;
import com.evermind.ejb.CounterUtils;
import com.evermind.server.rmi.OrionRemoteException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Keeps no per-client data between calls: sessionContext and encPD are set up by the container
 * lifecycle, and the business methods otherwise work only on locals, so calls may arrive in any
 * order once ejbCreate has run.
 */
public class RequestHandlerBean implements SessionBean {

	//Fields
	private SessionContext sessionContext;
	/**
	 * Encrypter for patient personal fields, used to decrypt them in every patient read here and
	 * to encrypt them in changePatient; it is assigned only in ejbCreate, so no business method
	 * works before that callback.
	 */
	private DesEncrypter encPD;

	//Methoden
	public void ejbCreate() {
		// The passphrase given here has to match the one used when patient rows were written, or
		// decryption of stored fields fails; person passwords go through a different encrypter
		// with its own passphrase in createPerson and changePerson, so the two are not
		// interchangeable.
		System.out.println("RequestHandlerBean");
		//encryption Object
		encPD = new DesEncrypter("CHANGE_ME_PASSPHRASE");
	}

	/**
	 * Container lifecycle callbacks with nothing to do: the only long-lived resource, encPD, is
	 * rebuilt by ejbCreate, and JNDI contexts and JDBC connections are obtained inside each
	 * method.
	 */
	public void ejbRemove() throws RemoteException {
	}

	public void ejbActivate() throws RemoteException {
	}

	public void ejbPassivate() throws RemoteException {
	}

	/**
	 * The container calls this before ejbCreate; the stored context is kept for the bean's
	 * lifetime.
	 */
	public void setSessionContext(SessionContext sessionContext)
			throws RemoteException {
		this.sessionContext = sessionContext;
	}

	/**
	 * Collects the distinct patients of the caller's hospital that have a session in the given
	 * time range. With myPatients false every session in the range is considered, with true only
	 * those found for the caller's person id. Each session is resolved through its hospital-number
	 * row to a patient, decrypted into a PatientValueObject and kept once per patient id.
	 */
	public Vector getTreatmentsByTime(Timestamp startTime, Timestamp stopTime,
			String login, boolean myPatients) {
		//getTreatmentsByTime
		System.out.println("getTreatmentsByTime");
		// helpPatients collects results during the loop; allPatients is the returned copy, built
		// after the try so that it exists even when an exception cut the loop short.
		Vector allPatients = null;
		Vector helpPatients = null;
		// Number of patients stored so far; it is both the insert position in helpPatients and the
		// bound of the duplicate scan.
		int count = 0;
		try {
			Context ctx = new InitialContext();
			Object ref = ctx.lookup("TSession");
			Object refPerson = ctx.lookup("TPerson");
			TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject
					.narrow(refPerson, TPersonHome.class);
			// The caller's person row supplies both the hospital used to filter sessions and, when
			// myPatients is set, the doctor id for the finder; a FinderException here skips
			// straight to the catch and an empty Vector is returned.
			TPerson tPerson = tPersonHome.findByLogin(login);

			TSessionHome tSessionHome = (TSessionHome) javax.rmi.PortableRemoteObject
					.narrow(ref, TSessionHome.class);
			Collection allSessions = null;
			// The two finders differ in scope: findByDateSecr takes only the time range,
			// findByDate also the caller's person id; either way the hospital filter below is
			// applied afterwards.
			if (!myPatients) {
				allSessions = tSessionHome.findByDateSecr(startTime, stopTime); //All Patients of my Hospital
			} else {
				allSessions = tSessionHome.findByDate(startTime, stopTime, tPerson.getPersonId()); // All my Patients
			}

			// Sized for the worst case of one patient per session; the number actually kept is
			// count.
			helpPatients = new Vector(allSessions.size());
			if (!allSessions.isEmpty()) {
				Object refs[] = allSessions.toArray();

				for (int i = 0; i != refs.length; i++) {
					TSession tSession = (TSession) refs[i];

					tSession.getDoc();

					Object refHospNr = ctx.lookup("THospNr");
					THospNrHome tHospNrHome = (THospNrHome) javax.rmi.PortableRemoteObject
							.narrow(refHospNr, THospNrHome.class);
					// The session only stores a unique hospital-number key; the THospNr row it
					// points to carries both the patient id and the hospital id that the next
					// check needs.
					THospNr tHospNr = tHospNrHome.findByPrimaryKey(tSession
							.getUniqueHNr());

					Object refPatient = ctx.lookup("TPatient");
					// Sessions recorded under another hospital's number are dropped, so the result
					// never contains patients seen only elsewhere.
					if (tHospNr.getHospitalId().equals(tPerson.getHospitalId())) {

						boolean exists = false;
						//Check if the Patient is already in the vector
						for (int j = 0; j != count; j++) {
							PatientValueObject existingPatient = (PatientValueObject) helpPatients
									.elementAt(j);
							// Patient ids are compared with equals, so the first session of a
							// patient decides the hospital number stored for that patient and
							// later sessions of the same patient add nothing.
							if (tHospNr.getPatientId().equals(
									existingPatient.getPatientId())) {
								exists = true;
							}
						}

						if (!exists) {
							TPatientHome tPatientHome = (TPatientHome) javax.rmi.PortableRemoteObject
									.narrow(refPatient, TPatientHome.class);
							TPatient tPatient = tPatientHome
									.findByPrimaryKey(tHospNr.getPatientId());

							//convert Date from 2001-05-14 to 14.05.2001
							char[] fulldate = tPatient.getDateOfBirth()
									.toString().toCharArray();
							// The indexes pick day, month and year from a string laid out as
							// yyyy-mm-dd: characters 8-9 give the day, 5-6 the month and 0-3 the
							// year, so the value's string form must be at least ten characters
							// long in that layout.
							String date = String.valueOf(fulldate, 8, 2)
									.concat(".").concat(
											String.valueOf(fulldate, 5, 2))
									.concat(".").concat(
											String.valueOf(fulldate, 0, 4));

							//convert sex to male/female
							String theSex = null;
							// Sex codes are matched ignoring case; any value other than m or f
							// leaves theSex null in the value object.
							if (tPatient.getSex().equalsIgnoreCase("m")) {
								theSex = "male";
							}
							if (tPatient.getSex().equalsIgnoreCase("f")) {
								theSex = "female";
							}

							tSession.getScidSessionNr();

							Object refTrial = ctx.lookup("TTrial");
							TTrialHome tTrialHome = (TTrialHome) javax.rmi.PortableRemoteObject
									.narrow(refTrial, TTrialHome.class);
							// If the session's trial cannot be found, the FinderException ends the
							// whole loop, and the patients gathered before it are still returned.
							tTrialHome.findByPrimaryKey(tSession.getTrialId());

							PatientValueObject aPatient = null;

							//get the difference change and create
							fulldate = tPatient.getDateCreate().toString()
									.toCharArray();
							String dateCreate = String.valueOf(fulldate, 8, 2)
									.concat(".").concat(
											String.valueOf(fulldate, 5, 2))
									.concat(".").concat(
											String.valueOf(fulldate, 0, 4));
							// An empty string, not null, marks a patient that was never changed.
							String dateChange = "";
							if (tPatient.getDateChange() != null) {
								fulldate = tPatient.getDateChange().toString()
										.toCharArray();
								dateChange = String.valueOf(fulldate, 8, 2)
										.concat(".").concat(
												String.valueOf(fulldate, 5, 2))
										.concat(".").concat(
												String.valueOf(fulldate, 0, 4));
							}

							String mi;
							// A null middle initial is turned into an empty string before it
							// reaches decrypt; the other encrypted fields are passed as stored.
							if (tPatient.getMiddleInitial() != null) {
								mi = tPatient.getMiddleInitial();
							} else {
								mi = "";
							}
							// Personal fields are decrypted with encPD; title and patient id are
							// stored in clear, the sex is the mapped word, the dates are the
							// dd.mm.yyyy strings built above, and the hospital number comes from
							// the hospital-number row rather than the patient.
							aPatient = new PatientValueObject(encPD
									.decrypt(tPatient.getFirstname()), encPD
									.decrypt(tPatient.getName()), encPD
									.decrypt(mi), date, theSex, encPD
									.decrypt(tPatient.getCity()), encPD
									.decrypt(tPatient.getZip()), encPD
									.decrypt(tPatient.getSocSec()), encPD
									.decrypt(tPatient.getStreet()), encPD
									.decrypt(tPatient.getTelNr1()), encPD
									.decrypt(tPatient.getTelNr2()), encPD
									.decrypt(tPatient.getEMail()),
									tPatient.getTitle(),
									tPatient.getPatientId(),
									tHospNr.getHospitalNumber(), dateCreate,
									dateChange);

							// Inserting at index count is an append, because exactly count
							// elements are already present.
							helpPatients.insertElementAt(aPatient, count);
							count++;
						}
					}
				}
			}
		} catch (FinderException fex) {
			fex.printStackTrace();
		} //Exception Handling
		catch (Exception ex1) {
			ex1.printStackTrace();
		}
		// Runs after the try, so an exception midway still returns the patients gathered until
		// then; the copy holds exactly count entries.
		allPatients = new Vector(count);
		//Copy helpPatients vector to the Vector allPatients
		for (int j = 0; j != count; j++) {
			allPatients.insertElementAt((PatientValueObject) helpPatients
					.elementAt(j), j);
		}
		return allPatients;
	}

	/**
	 * Builds the diagnosis list for one session. It recomputes automatic scores from the session's
	 * stored SCID answers against the SCID.xml of the session's version, overlays the stored
	 * manual scores and diagnosis texts, then produces one SingleDiagnose per DIAGNOSE_TEXT entry
	 * in the order getDiagnoseTextId returns them.
	 */
	public Vector getDiagnose(PatientSessionVO aPatient) {
		System.out.println("getDiagnose(PatientSession aPatient)");

		// Created before the try so that a failure at any step returns the entries added up to
		// that point, possibly none.
		Vector fullDiagnose = new Vector();

		try {
			Context ctx = new InitialContext();
			//Find TSession
			Object refSession = ctx.lookup("TSession");
			TSessionHome tSessionHome = (TSessionHome) javax.rmi.PortableRemoteObject
					.narrow(refSession, TSessionHome.class);
			TSession tSession = tSessionHome.findByPrimaryKey(aPatient
					.getSessionId());

			//Find TVersion
			Object refVersion = ctx.lookup("TVersion");
			TVersionHome tVersionHome = (TVersionHome) javax.rmi.PortableRemoteObject
					.narrow(refVersion, TVersionHome.class);
			// The version row turns the session's version id into the version number that names
			// the scoring file's directory.
			TVersion tVersion = tVersionHome.findByPrimaryKey(tSession
					.getVersionId());
			//get the correct SCID XML File Version
			String version = tVersion.getVersionNr();
			//Find TDiagnose
			Object refDiagnose = ctx.lookup("TDiagnose");
			TDiagnoseHome tDiagnoseHome = (TDiagnoseHome) javax.rmi.PortableRemoteObject
					.narrow(refDiagnose, TDiagnoseHome.class);
			Collection diagnose = tDiagnoseHome.findBySessionId(tSession
					.getSessionId());
			//Find TEscid
			Object refEscid = ctx.lookup("TEscid");
			TEscidHome tEscidHome = (TEscidHome) javax.rmi.PortableRemoteObject
					.narrow(refEscid, TEscidHome.class);
			Collection escid = tEscidHome.findBySessionId(tSession
					.getSessionId());
			Iterator escidIterator = escid.iterator();

			//Open XML File
			Document scid;
			File file = null;

			// Resolved relative to the server process's working directory: for version number v
			// the file is TEMP-Files/Version v/SCID.xml with the platform's separator, so every
			// version stored in sessions needs its own copy there.
			file = new File("TEMP-Files" + File.separator + "Version "
					+ version + File.separator + "SCID.xml");

			XMLFileLoader xmlParser = new XMLFileLoader(file);
			scid = xmlParser.getDocument();

			//Parse scid.xml Document and put Escid Values
			ScidIDs scids = new ScidIDs();
			// Every stored answer of the session is registered under its SCID type id with the
			// same fixed arguments used by the other scoring methods here, so the parser computes
			// automatic scores from exactly the stored answers.
			while (escidIterator.hasNext()) {
				TEscid tEscid = (TEscid) escidIterator.next();
				scids.addScidId(null, tEscid.getType(), 6, tEscid
						.getAnswer());
			}

			ScoringXMLParser scoreParser = new ScoringXMLParser(scid, scids);
			ScoreObject scoreObject = scoreParser.getScoringInfo();
			// buildScoreVector is called before any score is looked up, the order every scoring
			// method here follows.
			scoreObject.buildScoreVector();
			scoreObject.getScoreVector();

			// fill the ScoreObject with the data from the database
			Iterator diagnoseIterator = diagnose.iterator();

			while (diagnoseIterator.hasNext()) {
				TDiagnose tDiagnose = (TDiagnose) diagnoseIterator.next();
				// The stored diagnosis name doubles as the score id that selects the matching
				// ScoreValuesObject.
				ScoreValuesObject svo = scoreObject.getScoresByScoreId(tDiagnose
						.getName());
				// A name ending in T marks a free-text diagnosis whose value is kept as text; any
				// other name carries a manual score, so a stored value of 2 becomes the manual
				// value of that score.
				char name[] = tDiagnose.getName().toCharArray();
				//If it is a text diagnose or not
				if (name[name.length - 1] == 'T') {
					//It is a diagnose text
					svo.setTextValue(tDiagnose.getValue());
				} else {
					svo.setManualValue(tDiagnose.getValue());
				}

			}

			//get the DIAGNOSE_TEXT vector
			Vector vectorText = scoreParser.getDiagnoseTextId(true);
			String strTextId[] = (String[]) vectorText.elementAt(0);
			String strScoreId[] = (String[]) vectorText.elementAt(1);

			for (int i = 0; i != strTextId.length; i++) {
				ScoreValuesObject sco = scoreObject
						.getScoresByScoreId(strScoreId[i]);
				// Automatic scores 0 to 4 map to their digit; any other automatic value becomes 4,
				// so an automatic value of 7 is shown as 4.
				String autoValue = "4";
				switch (sco.getAutoValue()) {
				case 0:
					autoValue = "0";
					break;
				case 1:
					autoValue = "1";
					break;
				case 2:
					autoValue = "2";
					break;
				case 3:
					autoValue = "3";
					break;
				case 4:
					autoValue = "4";
					break;
				default:
					autoValue = "4";
				}
				// Manual values 0 to 4 map to their digit; for any other value the default branch
				// only prints a message and the preset 4 stays.
				String manualValue = "4";
				switch (sco.getManualValue()) {
				case 0:
					manualValue = "0";
					break;
				case 1:
					manualValue = "1";
					break;
				case 2:
					manualValue = "2";
					break;
				case 3:
					manualValue = "3";
					break;
				case 4:
					manualValue = "4";
					break;
				default:
					// 4 as a default
					System.out.println("Error: impossible Value in ManualValues");
				}
				//Create a SingleDiagnose
				SingleDiagnose aSingleDiagnose = SingleDiagnoseFactory
						.getInstance().createSingleDiagnose(strTextId[i],
								autoValue, manualValue, sco.getScoreType());
				//If it is a text diagnose or not
				char id[] = strScoreId[i].toCharArray();
				// Score ids ending in T are free-text diagnoses: the automatic part is forced to
				// 4, the scoring type to TEXT, and the doctor's text replaces the manual value,
				// with the HTML non-breaking-space entity used when no text was stored.
				if (id[id.length - 1] == 'T') {
					//Its a diagnose text
					aSingleDiagnose.setAutoDiagnose("4");
					aSingleDiagnose.setScoringType("TEXT");
					if (sco.getTextValue() != null) {
						aSingleDiagnose.setDocsDiagnose(sco.getTextValue());
					} else {
						aSingleDiagnose.setDocsDiagnose("&nbsp;");
					}
				}
				fullDiagnose.add(aSingleDiagnose);
			}

		}

		//Exception handling
		catch (FinderException fex) {
			// Both handlers only print the trace and fall through to return the list as built so
			// far.
			fex.printStackTrace();
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		return fullDiagnose;
	}

	/**
	 * Produces the complete SCID document for one session as serialized XML. It reads the session
	 * data through getPatientDetails, writes answers, notes and overview values into the versioned
	 * SCID.xml, recomputes automatic scores, copies stored manual scores, sets the GAF attributes
	 * and serializes the SCID element. The result holds one byte array on success and is empty
	 * when the transform step fails.
	 */
	public Vector getPatientDetailsXMLDoc(PatientSessionVO aPatientSession) {

		//getPatientDetails
		System.out.println("getPatientDetailsXMLDoc");
		Vector result = new Vector();

		//get the Patient Data from the Database
		Vector patientDetailsVector = getPatientDetails(aPatientSession);

		// Positions 0 to 7 follow the order in which getPatientDetails adds its elements, so both
		// methods must change together; if getPatientDetails failed and returned an empty Vector,
		// elementAt throws here, outside any try, and the exception reaches the caller.
		String answers[] = (String[]) patientDetailsVector.elementAt(0);
		String answersType[] = (String[]) patientDetailsVector.elementAt(1);
		String oview[] = (String[]) patientDetailsVector.elementAt(2);
		String oviewType[] = (String[]) patientDetailsVector.elementAt(3);
		String diagnose[] = (String[]) patientDetailsVector.elementAt(4);
		String diagnoseType[] = (String[]) patientDetailsVector.elementAt(5);
		// Null when the session has no single GAF row; the GAF attributes are then left as the
		// file has them.
		GafScoreValueObject gsvo = (GafScoreValueObject) patientDetailsVector
				.elementAt(6);

		String version = (String) patientDetailsVector.elementAt(7);

		Document scidDoc = null;
		File file = null;

		file = new File("TEMP-Files" + File.separator + "Version " + version
				+ File.separator + "SCID.xml");

		System.out.println("Reading XML File with version :" + version);
		XMLFileLoader xmlParser = new XMLFileLoader(file);
		// The lookups below use getElementById, which in DOM only finds elements whose id
		// attribute is declared as an ID type, so the loaded document has to carry that
		// declaration.
		scidDoc = xmlParser.getDocument();

		//Transform the Values from the SQL Database in the XML Document
		ScidIDs scids = new ScidIDs();

		//Set all Answers
		for (int i = 0; i != answers.length; i++) {
			//If Node Note Element to add
			char[] type = answersType[i].toCharArray();
			// Answer types ending in e are note entries: dropping the last four characters gives
			// the id of the element the note refers to, so a ten-character type points to the
			// element named by its first six. The note becomes a NOTE child of that element's
			// parent and is not registered for scoring.
			if (type[type.length - 1] == 'e') {
				String refNode = String.valueOf(type, 0, type.length - 4);
				//Get reference element
				Element helpElement = (Element) scidDoc.getElementById(refNode).getParentNode();
				Element textElement = scidDoc.createElement("NOTE");
				textElement.setAttribute("scidID", answersType[i]);
				textElement.setAttribute("text", answers[i]);
				helpElement.appendChild(textElement);
			} else {
				//Normal Scidnode
				Element scidNode = scidDoc.getElementById(answersType[i]);
				// Ordinary answers are written to the element's value attribute and also
				// registered in scids, so scoring below works on the same answers the document
				// shows.
				scidNode.setAttribute("value", answers[i]);
				scids.addScidId(null, answersType[i], 6,	answers[i]);
			}
		}
		//Set Oviews
		for (int j = 0; j != oview.length; j++) {
			// Overview values go to an attribute named Value with a capital V, unlike the value
			// attribute used for answers; a null value leaves the element untouched.
			Element oViewNode = scidDoc.getElementById(oviewType[j]);
			if (oview[j] != null) {
				oViewNode.setAttribute("Value", oview[j]);
			}
		}

		// The parser is built only after all answers are in the document and in scids, since it
		// receives both.
		ScoringXMLParser scoreParser = new ScoringXMLParser(scidDoc, scids);
		ScoreObject scoreObject = scoreParser.getScoringInfo();
		//Create Vector in SOVO Object with Scores
		scoreObject.buildScoreVector();
		//Fill ScoreObject with Scores
		for (int k = 0; k != diagnose.length; k++) {
			//If it is a text
			char[] type = diagnoseType[k].toCharArray();
			// Only non-text diagnoses are applied; text diagnoses, whose names end in T, are not
			// written to the output by this method.
			if (type[type.length - 1] != 'T') {
				//Add Manual Score
				ScoreValuesObject svo = scoreObject.getScoresByScoreId(diagnoseType[k]);
				svo.setManualValue(diagnose[k]);
			}
		}

		// Every entry is then looked up by its score id in the document, so each score id must
		// exist as an element id in SCID.xml.
		Vector scoreVector = scoreObject.getScoreVector();

		//Produce whole XML Document
		for (int l = 0; l != scoreVector.size(); l++) {
			//Get each single Score
			ScoreValuesObject scv = (ScoreValuesObject) scoreVector.elementAt(l);
			//Find relevant ELement in Document
			Element scoreElement = scidDoc.getElementById(scv.getScoreId());
			// Both scores are written as decimal strings, so an automatic score of 3 becomes an
			// AutoScore attribute of 3.
			scoreElement.setAttribute("AutoScore", String.valueOf(scv.getAutoValue()));
			scoreElement.setAttribute("ManualScore", String.valueOf(scv.getManualValue()));
		}

		//Find GafScore
		GafScoreModel gafModel = new GafScoreModel();
		GafScoreParserXML gafParser = new GafScoreParserXML(scidDoc);
		gafModel = gafParser.getGafScoreModel();
		// Only the first GAFScore element is used; its scale, level and matching text are set only
		// when getPatientDetails found exactly one GAF row.
		Element gafScore = (Element) scidDoc.getElementsByTagName("GAFScore")
				.item(0);
		if (gsvo != null) {
			gafScore.setAttribute("scale", String.valueOf(gsvo.getGafScale()));
			gafScore.setAttribute("level", String.valueOf(gsvo.getGafLevel()));
			// The text comes from the GAF model parsed out of the same document, keyed by the
			// scale's string form, so scale 61 looks up the entry for 61.
			gafScore.setAttribute("text", String.valueOf(gafModel.getGafText(String.valueOf(gsvo.getGafScale()))));
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			// Use a Transformer for output
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document newDoc = builder.newDocument();

			Node scidNode = scidDoc.getElementsByTagName("SCID").item(0);
			// Importing the SCID element deeply into a fresh document copies its whole subtree and
			// leaves out whatever else the loaded file holds around it, so only the SCID element
			// is serialized.
			newDoc.appendChild(newDoc.importNode(scidNode, true));

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Only the output method is set, so indentation, encoding and the XML declaration
			// follow the transformer's defaults.
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.transform(new DOMSource(newDoc), new StreamResult(baos));
			// The bytes are added only after the transform succeeded; any failure in this block
			// leaves result empty.
			result.addElement(baos.toByteArray());
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			/*
			 * Transformer Exception
			 */
		} catch (TransformerConfigurationException tce) {
			System.out.println("\n** Transformer Factory error");
			System.out.println("   " + tce.getMessage());

			// Use the contained exception, if any
			Throwable x = tce;

			// Transformer exceptions may wrap the underlying cause; printing the wrapped exception
			// shows where the failure started, and the same is done for TransformerException
			// below.
			if (tce.getException() != null) {
				x = tce.getException();
			}

			x.printStackTrace();
		} catch (TransformerException te) {
			System.out.println("\n** Transformation error");
			System.out.println("   " + te.getMessage());

			// Use the contained exception, if any
			Throwable x = te;

			if (te.getException() != null) {
				x = te.getException();
			}

			x.printStackTrace();
		}
		return result;
	}

	/**
	 * Gathers the raw stored data of one session into an eight-element Vector: answer values and
	 * their SCID type ids, overview values and ids, diagnosis values and names, the GAF value
	 * object or null, and the version number. Each pair of arrays is parallel by index. On any
	 * failure the Vector is returned empty, since elements are added only at the end.
	 */
	public Vector getPatientDetails(PatientSessionVO aPatientSession) {
		//getPatientDetails
		System.out.println("getPatientDetails");
		Vector result = new Vector();
		String[] answers = null;
		String[] answersType = null;
		String[] oView = null;
		String[] oViewType = null;
		String[] diagnose = null;
		String[] diagnoseType = null;
		GafScoreValueObject gsvo = null;

		try {
			Context ctx = new InitialContext();
			//Find TSession
			Object refSession = ctx.lookup("TSession");
			TSessionHome tSessionHome = (TSessionHome) javax.rmi.PortableRemoteObject
					.narrow(refSession, TSessionHome.class);
			// The session id from the value object is the only key used; every other row is found
			// through the session.
			TSession tSession = tSessionHome.findByPrimaryKey(aPatientSession
					.getSessionId());
			//Find TVersion
			Object refVersion = ctx.lookup("TVersion");
			TVersionHome tVersionHome = (TVersionHome) javax.rmi.PortableRemoteObject
					.narrow(refVersion, TVersionHome.class);
			TVersion tVersion = tVersionHome.findByPrimaryKey(tSession
					.getVersionId());
			//get the correct SCID XML File Version
			String version = tVersion.getVersionNr();
			//Find TEscid
			Object refEscid = ctx.lookup("TEscid");
			TEscidHome tEscidHome = (TEscidHome) javax.rmi.PortableRemoteObject
					.narrow(refEscid, TEscidHome.class);
			Collection eScids = tEscidHome.findBySessionId(tSession
					.getSessionId());
			//Find TOview
			Object refOview = ctx.lookup("TOview");
			TOviewHome tOviewHome = (TOviewHome) javax.rmi.PortableRemoteObject
					.narrow(refOview, TOviewHome.class);
			Collection oviews = tOviewHome.findBySessionId(tSession
					.getSessionId());
			//Find TDiagnose
			Object refDiagnose = ctx.lookup("TDiagnose");
			TDiagnoseHome tDiagnoseHome = (TDiagnoseHome) javax.rmi.PortableRemoteObject
					.narrow(refDiagnose, TDiagnoseHome.class);
			Collection diagnoses = tDiagnoseHome.findBySessionId(tSession
					.getSessionId());

			//Find GafScore
			Object refGaf = ctx.lookup("TGafscore");
			TGafscoreHome tGafscoreHome = (TGafscoreHome) javax.rmi.PortableRemoteObject
			.narrow(refGaf, TGafscoreHome.class);
			Collection gafScores = tGafscoreHome.findBySessionId(tSession
					.getSessionId());
			
			// Only exactly one GAF row yields a value object; with none or several, gsvo stays
			// null and getPatientDetailsXMLDoc skips the GAF attributes.
			if (gafScores.size()==1) {
				Iterator iter = gafScores.iterator();
				TGafscore tGafScore= (TGafscore)iter.next();
				gsvo = new GafScoreValueObject(tGafScore.getGafId(), tGafScore.getSessionId(),
						tGafScore.getScidId(), tGafScore.getGafScale(),
						tGafScore.getGafLevel());
			}
			
			// Value and type arrays are filled at the same index so that answers[i] belongs to
			// answersType[i]; getPatientDetailsXMLDoc relies on that pairing.
			answers = new String[eScids.size()];
			answersType = new String[eScids.size()];
			for (int i = 0; i != eScids.size(); i++) {
				TEscid tEscid = (TEscid) eScids.toArray()[i];
				answers[i] = tEscid.getAnswer();
				answersType[i] = tEscid.getType();
			}
			oView = new String[oviews.size()];
			oViewType = new String[oviews.size()];
			for (int j = 0; j != oviews.size(); j++) {
				TOview tOview = (TOview) oviews.toArray()[j];
				// For the overview entry with id P2, compared ignoring case, the stored value is
				// replaced by the first and last name joined by one space, so first name F and
				// last name L give F L; the names come from the value object passed in, not from
				// the database.
				if (tOview.getId().equalsIgnoreCase("P2")) {
					oView[j] = String.valueOf(aPatientSession.getFirstName()+" "+aPatientSession.getLastName());
					oViewType[j] = tOview.getId();
				} else {
					oView[j] = tOview.getValue();
					oViewType[j] = tOview.getId();
				}
			}

			diagnose = new String[diagnoses.size()];
			diagnoseType = new String[diagnoses.size()];
			for (int k = 0; k != diagnoses.size(); k++) {
				TDiagnose tDiagnose = (TDiagnose) diagnoses.toArray()[k];
				diagnose[k] = tDiagnose.getValue();
				diagnoseType[k] = tDiagnose.getName();
			}
			
			// The order of these eight additions is the contract read by position in
			// getPatientDetailsXMLDoc.
			result.addElement(answers);
			result.addElement(answersType);
			result.addElement(oView);
			result.addElement(oViewType);
			result.addElement(diagnose);
			result.addElement(diagnoseType);
			result.addElement(gsvo);
			result.addElement(version);
            System.out.println("getPatientDetails  END");
        }
		//Exception handling
		catch (FinderException fex) {
			fex.printStackTrace();
		}

		catch (Exception ex1) {
			ex1.printStackTrace();
		}
		return result;
	}

	/**
	 * Searches patients by name prefix and returns those with a hospital number in the caller's
	 * hospital, as PatientValueObjects. The name search runs as SQL over T_Patient; each hit is
	 * then loaded as an entity. With myPatients set, a patient is kept only if at least one
	 * session under that hospital number was recorded by the caller.
	 */
	public Vector getSessions(String firstname, String lastname, String login,
			boolean myPatients) {
		//getPatients

		System.out.println("getSessions");
		Vector patients = new Vector();
		Connection conn = null;
		try {
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup("jdbc/DataSource");
			conn = ds.getConnection();
			Object refPerson = ctx.lookup("TPerson");
			TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject
					.narrow(refPerson, TPersonHome.class);
			TPerson tPerson = tPersonHome.findByLogin(login);

			Object refPatient = ctx.lookup("TPatient");
			TPatientHome tPatientHome = (TPatientHome) javax.rmi.PortableRemoteObject
					.narrow(refPatient, TPatientHome.class);

			Object refHospNr = ctx.lookup("THospNr");
			THospNrHome tHospNrHome = (THospNrHome) javax.rmi.PortableRemoteObject
					.narrow(refHospNr, THospNrHome.class);

			Object ref = ctx.lookup("TSession");
			TSessionHome tSessionHome = (TSessionHome) javax.rmi.PortableRemoteObject
					.narrow(ref, TSessionHome.class);

			Object refTrial = ctx.lookup("TTrial");
			TTrialHome tTrialHome = (TTrialHome) javax.rmi.PortableRemoteObject
					.narrow(refTrial, TTrialHome.class);

			String where = "";
			//Search values bound to the placeholders of the where clause
			Vector whereValues = new Vector();
			// The three branches cover last name only, first name only, and both; each search
			// value is upper-cased with a trailing %, so the prefix sm matches any stored name
			// beginning with SM regardless of case.
			if (firstname.trim().length() == 0 && lastname.trim().length() != 0) {
				where = "upper(T_Patient.name) like ?";
				whereValues.add(lastname.toUpperCase() + "%");
			}
			if (firstname.trim().length() != 0 && lastname.trim().length() == 0) {
				where = "upper(T_Patient.firstName) like ?";
				whereValues.add(firstname.toUpperCase() + "%");
			}
			if (firstname.trim().length() != 0 && lastname.trim().length() != 0) {
				where = "upper(T_Patient.firstName) like ? AND "
						+ "upper(T_Patient.name) like ?";
				whereValues.add(firstname.toUpperCase() + "%");
				whereValues.add(lastname.toUpperCase() + "%");
			}

			String query = "select T_Patient.patient_Id from T_Patient where "
					+ where;
			// Placeholders are bound in the order their values were added, starting at 1 as JDBC
			// requires.
			PreparedStatement stmt = conn.prepareStatement(query);
			for (int v = 0; v != whereValues.size(); v++) {
				stmt.setString(v + 1, (String) whereValues.elementAt(v));
			}

			ResultSet rs = stmt.executeQuery();

			//convert Date from 2001-05-14 to
			//14.05.2001
			while (rs.next()) {
				// Column 1, the only column selected, is the patient id, used as the entity's
				// primary key.
				TPatient tPatient = tPatientHome.findByPrimaryKey(rs.getBigDecimal(1));
				THospNr tHospNr;
				try {
					// The hospital-number row in the caller's hospital both filters the patient
					// and supplies the hospital number shown; a missing row skips this patient
					// instead of ending the search.
					tHospNr = tHospNrHome.findByPatientHospital(tPatient.getPatientId(), tPerson.getHospitalId());
				} catch (FinderException noHospNr) {
					//Patient has no hospital number in this hospital
					continue;
				}

				char[] fulldate = tPatient.getDateOfBirth().toString() .toCharArray();
				String date = String.valueOf(fulldate, 8, 2).concat(".").concat(
						String.valueOf(fulldate, 5, 2)).concat(".").concat(
						String.valueOf(fulldate, 0, 4));
				//get the dif. change and create
				fulldate = tPatient.getDateCreate().toString().toCharArray();
				String dateCreate = String.valueOf(fulldate, 8, 2).concat(".")
						.concat(String.valueOf(fulldate, 5, 2)).concat(".")
						.concat(String.valueOf(fulldate, 0, 4));
				String dateChange = "";
				if (tPatient.getDateChange() != null) {
					fulldate = tPatient.getDateChange().toString().toCharArray();
					dateChange = String.valueOf(fulldate, 8, 2).concat(".")
							.concat(String.valueOf(fulldate, 5, 2)).concat(".")
							.concat(String.valueOf(fulldate, 0, 4));
				}

				// The sex code is passed as stored rather than mapped to a word, and the personal
				// fields are decrypted with encPD.
				PatientValueObject aPatient = new PatientValueObject(encPD
						.decrypt(tPatient.getFirstname()), encPD.decrypt(tPatient
						.getName()), encPD.decrypt(tPatient.getMiddleInitial()),
						date, tPatient.getSex(), encPD.decrypt(tPatient
								.getCity()), encPD.decrypt(tPatient.getZip()),
						encPD.decrypt(tPatient.getSocSec()), encPD.decrypt(tPatient
								.getStreet()), encPD.decrypt(tPatient.getTelNr1()),
						encPD.decrypt(tPatient.getTelNr2()), encPD.decrypt(tPatient
								.getEMail()), tPatient.getTitle(), tPatient.getPatientId(),
						tHospNr.getHospitalNumber(), dateCreate, dateChange);
				if (!myPatients) {
					patients.add(aPatient);
				} else {
					//Only those Patients which belogn to one Person
					boolean oneOfMine = false;
					// Every session recorded under this hospital number is checked; one session
					// whose doctor is the caller is enough to keep the patient.
					Object[] sessions = tSessionHome.findByHospNr(tHospNr.getUniquHNrs()).toArray();
					for (int j = 0; j!= sessions.length ; j++) {
					  TSession tSession = (TSession)sessions[j];
					  if (tSession.getDoc().equals(tPerson.getPersonId())) {
					    oneOfMine = true;
					  }
					}
					if (oneOfMine) {
					  patients.add(aPatient);
					}
				}
			}
			// Closed only on the normal path; the connection itself is closed in finally on every
			// path.
			rs.close();
			stmt.close();
		} catch (FinderException fex) {
		} catch (Exception ex1) {
			ex1.printStackTrace();
		} finally {
			try {
				// The empty catch also absorbs the case where the connection was never obtained
				// and conn is still null.
				conn.close();
			} catch (Exception ignore1) {
			}
		}
		//Exception Handling

		return patients;
	}

	/**
	 * Lists the trials of the caller's hospital followed by the trial with primary key 0, appended
	 * as the default entry. The loop runs one step past the collection: with two stored trials,
	 * steps 0 and 1 read the collection and step 2 loads key 0, giving three entries.
	 */
	public Vector getTrials(String login) {
		//getPatients
		System.out.println("getTrials");
		Vector allTrials = new Vector();
		TTrialHome tTrialHome = null;

		try {
			Context ctx = new InitialContext();

			Object refPerson = ctx.lookup("TPerson");
			TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject
					.narrow(refPerson, TPersonHome.class);
			TPerson tPerson = tPersonHome.findByLogin(login);

			Object refTrial = ctx.lookup("TTrial");
			tTrialHome = (TTrialHome) javax.rmi.PortableRemoteObject.narrow(
					refTrial, TTrialHome.class);

			Collection trials = tTrialHome.findByHospitalId(tPerson
					.getHospitalId());
			// Converted once so the loop can index it; the extra last step never touches this
			// array.
			Object[] trialObject = trials.toArray();

			//Add +1 Element as the Default TRIAL
			for (int i = 0; i != trials.size() + 1; i++) {
				TTrial tTrial = null;
				//Normal Case
				if (i != trials.size()) {
					tTrial = (TTrial) trialObject[i];
				}
				//Add the default trial
				else {
					tTrial = tTrialHome.findByPrimaryKey(new java.math.BigDecimal("0"));
				}
				String dateChange = "";
				if (tTrial.getDateChange() != null) {
					// Trial dates keep the first ten characters of the timestamp's string form,
					// yyyy-mm-dd, unlike the dd.mm.yyyy form used for patients and persons.
					dateChange = String.valueOf(tTrial.getDateChange().toString().toCharArray(), 0, 10);
				}
				String dateCreate = String.valueOf(tTrial.getDateCreate().toString().toCharArray(), 0, 10);

				Trial aTrial = TrialFactory.getInstance().createTrial(
						tTrial.getTrialNr(), tTrial.getTrialName(), tTrial
								.getTrialDescription(), dateCreate, dateChange,
						tTrial.getTrialId());
				allTrials.add(aTrial);
			}
		} catch (FinderException fex) {
			//Not a single Trial is in the database --> the default Trial is found.
			try {
				// This branch also runs when findByLogin or findByHospitalId fails; if the login
				// lookup failed, tTrialHome is still null, the call here throws and the inner
				// catch prints it, leaving the result empty.
				TTrial tTrial = tTrialHome.findByPrimaryKey(new java.math.BigDecimal("0"));
				String dateChange = "";
				if (tTrial.getDateChange() != null) {
					dateChange = String.valueOf(tTrial.getDateChange()
							.toString().toCharArray(), 0, 10);
				}
				String dateCreate = String.valueOf(tTrial.getDateCreate()
						.toString().toCharArray(), 0, 10);

				Trial aTrial = TrialFactory.getInstance().createTrial(
						tTrial.getTrialNr(), tTrial.getTrialName(), tTrial
								.getTrialDescription(), dateCreate, dateChange,
						tTrial.getTrialId());
				allTrials.add(aTrial);

			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		//Exception Handling
		catch (Exception ex1) {
			ex1.printStackTrace();
		}

		return allTrials;
	}

	/**
	 * Creates a trial for the caller's hospital unless one with the same number already exists
	 * there. The existence check works through the finder: a found trial means a duplicate and
	 * false is returned, while the FinderException for no match is the path that creates the row
	 * and returns true.
	 */
	public boolean createTrial(String login, Trial aTrial) {
		//createTrial
		System.out.println("createTrial");
		TPerson tPerson = null;
		Timestamp dateCreate = null;
		TTrialHome tTrialHome = null;

		boolean committed = false;
		try {
			Context ctx = new InitialContext();
			Object refPerson = ctx.lookup("TPerson");
			TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject
					.narrow(refPerson, TPersonHome.class);
			tPerson = tPersonHome.findByLogin(login);

			// Taken before the duplicate check so the create in the handler below can use it.
			dateCreate = new Timestamp(System.currentTimeMillis());
			Object refTrial = ctx.lookup("TTrial");
			tTrialHome = (TTrialHome) javax.rmi.PortableRemoteObject.narrow(
					refTrial, TTrialHome.class);
			//Check if the Trialname already exists
			tTrialHome.findByHospIdNr(tPerson.getHospitalId(), aTrial.getNumber());
			committed = false;

		} catch (FinderException fex) {
			// If this Exception normal (and want) transaction if commited
			try {
				//Add a new Trial
				BigDecimal primaryKey = new BigDecimal(String.valueOf(CounterUtils
						.getNextID("java:comp/env/ejb/Counter", "TTrial")));
				// The key comes from the counter bean at java:comp/env/ejb/Counter under the name
				// TTrial, converted through its string form into a BigDecimal; the trial is stored
				// with the caller as creator, the caller's hospital, the current time as creation
				// date and no change date. A FinderException from findByLogin also lands here;
				// tPerson is then null, this call throws and false is returned.
				tTrialHome.create(primaryKey, aTrial.getNumber(), aTrial
						.getName(), aTrial.getDescription(),
						tPerson.getPersonId(), dateCreate, null, tPerson
								.getHospitalId());
				committed = true;
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		//Exception Handling
		catch (Exception ex1) {
			committed = false;
			ex1.printStackTrace();
		}
		return committed;
	}

	/**
	 * Returns the distinct patients, by hospital number, that have a session in the given trial
	 * and belong to the caller's hospital; with myPatients set only sessions recorded by the
	 * caller count. The result stays null when no session passes the doctor filter, so callers
	 * must handle null as well as an empty Vector.
	 */
	public Vector getPatientsOfTrial(Trial aTrial, String login,
			boolean myPatients) {
		//getPatientsofTrial
		System.out.println("getPatientsOfTrial");
		Vector allPatientsOfTrial = null;

		try {
			Context ctx = new InitialContext();

			Object refPerson = ctx.lookup("TPerson");
			TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject
					.narrow(refPerson, TPersonHome.class);
			TPerson tPerson = tPersonHome.findByLogin(login);

			Object refTrial = ctx.lookup("TTrial");
			TTrialHome tTrialHome = (TTrialHome) javax.rmi.PortableRemoteObject
					.narrow(refTrial, TTrialHome.class);
			TTrial tTrial = tTrialHome.findByPrimaryKey(aTrial.getTrialId());

			Object refSession = ctx.lookup("TSession");
			TSessionHome tSessionHome = (TSessionHome) javax.rmi.PortableRemoteObject
					.narrow(refSession, TSessionHome.class);
			Object refHospNr = ctx.lookup("THospNr");
			THospNrHome tHospNrHome = (THospNrHome) javax.rmi.PortableRemoteObject
					.narrow(refHospNr, THospNrHome.class);
			Object refPatient = ctx.lookup("TPatient");
			TPatientHome tPatientHome = (TPatientHome) javax.rmi.PortableRemoteObject
					.narrow(refPatient, TPatientHome.class);

			Collection trialSessions = tSessionHome.findByTrial(tTrial.getTrialId());
			Object[] trialSessionsObject = trialSessions.toArray();
			Vector helpPatientsOfTrial = new Vector(trialSessions.size());
			int count = 0;

			for (int i = 0; i != trialSessions.size(); i++) {
				TSession tSession = (TSession) trialSessionsObject[i];

				//get all Patients which have Sessions in this Trial and of this Doc.
				boolean requested = true;
				// With myPatients set, sessions recorded by another doctor are ignored; without
				// it, every session of the trial is examined.
				if (myPatients && !tSession.getDoc().equals(tPerson.getPersonId())) {
					requested = false;
				}

				if (requested) {
					THospNr tHospNr = tHospNrHome.findByPrimaryKey(tSession.getUniqueHNr());
					boolean exists = false;
					//Check if the Patient is already in the vector
					for (int k = 0; k != count; k++) {
						// Duplicates are detected by hospital number, compared ignoring case,
						// among the count entries already kept.
						if (tHospNr.getHospitalNumber().equalsIgnoreCase(((PatientValueObject) helpPatientsOfTrial.elementAt(k)).getHospitalNumber())) {
							exists = true;
						}
					}
					if (!exists) {
						TPatient tPatient = tPatientHome.findByPrimaryKey(tHospNr.getPatientId());

						PatientValueObject aPatient = null;
						//only when both Patients have the same Hospital Create the Patient
						if (tHospNr.getHospitalId().equals(tPerson.getHospitalId())) {
							// count is raised before the value object is built and added, so the
							// copy loop below includes the newly added entry.
							count++;
							//convert Date from 2001-05-14 to
							//14.05.2001
							char[] fulldate = tPatient.getDateOfBirth().toString().toCharArray();
							String date = String.valueOf(fulldate, 8, 2).concat(".").concat(
									String.valueOf(fulldate, 5, 2)).concat(".").concat(
									String.valueOf(fulldate, 0, 4));

							//get dif. change and create
							fulldate = tPatient.getDateCreate().toString().toCharArray();
							String dateCreate = String.valueOf(fulldate, 8, 2).concat(".").concat(
									String.valueOf(fulldate, 5, 2)).concat(".").concat(
									String.valueOf(fulldate, 0, 4));
							String dateChange = "";
							if (tPatient.getDateChange() != null) {
								fulldate = tPatient.getDateChange()
										.toString().toCharArray();
								dateChange = String.valueOf(fulldate, 8, 2).concat(".").concat(
												String.valueOf(fulldate, 5, 2)).concat(".").concat(
												String.valueOf(fulldate, 0, 4));
							}

							String mi;
							if (tPatient.getMiddleInitial() != null) {
								mi = tPatient.getMiddleInitial();
							} else {
								mi = "";
							}
							aPatient = new PatientValueObject(encPD
									.decrypt(tPatient.getFirstname()), encPD
									.decrypt(tPatient.getName()), encPD
									.decrypt(mi), date, tPatient.getSex(),
									encPD.decrypt(tPatient.getCity()), encPD
											.decrypt(tPatient.getZip()), encPD
											.decrypt(tPatient.getSocSec()), encPD
											.decrypt(tPatient.getStreet()), encPD
											.decrypt(tPatient.getTelNr1()), encPD
											.decrypt(tPatient.getTelNr2()), encPD
											.decrypt(tPatient.getEMail()),
									tPatient.getTitle(),
									tPatient.getPatientId(), tHospNr
											.getHospitalNumber(), dateCreate,
									dateChange);

							helpPatientsOfTrial.add(aPatient);
						}
						// The returned Vector is rebuilt after every new hospital number, whether
						// or not it passed the hospital check, so after a later exception it still
						// holds the patients kept up to then.
						allPatientsOfTrial = new Vector(count);
						//Copy helpPatients vector to the Vector allPatients
						for (int j = 0; j != count; j++) {
							allPatientsOfTrial
									.add((PatientValueObject) helpPatientsOfTrial
											.elementAt(j));
						}
					}
				}
			}
		} catch (FinderException fex) {
			fex.printStackTrace();
		} //Exception Handling
		catch (Exception ex1) {
			ex1.printStackTrace();
		}
		return allPatientsOfTrial;
	}

	/**
	 * Creates a hospital row and reports the outcome as a two-element Vector: element 0 is a
	 * one-element boolean array holding the success flag, element 1 the new primary key as a
	 * string, or null when creation failed.
	 */
	public Vector createHospital(HospitalDetails aHospital) {
		//createTrial
		System.out.println("createHospital");
		Vector answer = new Vector();
		// A one-element boolean array lets the flag be stored in the Vector as an object; callers
		// read it as element 0 of that array.
		boolean[] committed = new boolean[1];
		committed[0] = false;
		String key = null;
		TCountryHome tCountryHome = null;
		THospitalHome tHospitalHome = null;

		try {
			Context ctx = new InitialContext();

			Object refHospital = ctx.lookup("THospital");
			tHospitalHome = (THospitalHome) javax.rmi.PortableRemoteObject
					.narrow(refHospital, THospitalHome.class);

			// The key comes from the same counter bean as trials and persons, under the name
			// THospital.
			BigDecimal primaryKey = new BigDecimal(String.valueOf(CounterUtils
					.getNextID("java:comp/env/ejb/Counter", "THospital")));

			// The hospital is stored with the current time as creation date, no change date, and
			// the name passed last; the field values are taken from the details object as given.
			tHospitalHome.create(primaryKey, aHospital.getCountryId(),
					aHospital.getLangId(), aHospital.getProvId(), aHospital
							.getBranch(), aHospital.getHead(), aHospital
							.getCity(), aHospital.getZip(), aHospital
							.getStreet(), aHospital.getTel(), aHospital
							.getFax(), aHospital.getEmail(), new Timestamp(
							System.currentTimeMillis()), null, aHospital
							.getName());
			// Set only after create returned, so a failed create leaves key null and the flag
			// false.
			key = primaryKey.toString();
			committed[0] = true;
		} //Exception Handling
		catch (FinderException fex) {
		} catch (OrionRemoteException orx) {
			// A CreateException or the server's remote exception yields false with a null key; any
			// other failure is printed and gives the same result.
			committed[0] = false;
		} catch (CreateException cex) {
			committed[0] = false;
		}

		catch (Exception ex1) {
			ex1.printStackTrace();
		}
		answer.add(committed);
		answer.add(key);
		return answer;
	}

	/**
	 * Creates a person from the given details and returns true once the row exists. Only the
	 * password is encrypted, with an encrypter built for this call; the other fields, unlike
	 * patient fields, are stored as given. The key comes from the counter under the name TPerson,
	 * and the creation date is the current time.
	 */
	public boolean createPerson(PersonDetails aPersonDetails) {
		//createPerson
		System.out.println("createPerson");
		DesEncrypter enc = new DesEncrypter("CHANGE_ME_DES_KEY");
		boolean committed = false;
		try {
			Context ctx = new InitialContext();
			Object refPerson = ctx.lookup("TPerson");
			TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject
					.narrow(refPerson, TPersonHome.class);
			BigDecimal primaryKey = new BigDecimal(String.valueOf(CounterUtils
					.getNextID("java:comp/env/ejb/Counter", "TPerson")));

			tPersonHome.create(primaryKey, aPersonDetails.getTitle(),
					aPersonDetails.getFirstName(), aPersonDetails
							.getLastName(), aPersonDetails.getMiddleInitial(),
					aPersonDetails.getTel1(), aPersonDetails.getTel2(),
					aPersonDetails.getEmail(), aPersonDetails.getLogin(), enc
							.encrypt(aPersonDetails.getPswd()), aPersonDetails.getProperty(), new Timestamp(
							System.currentTimeMillis()), null,
					aPersonDetails.getHospitalId());
			committed = true;
		} //Exception Handling
		catch (OrionRemoteException orx) {
			committed = false;
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		return committed;
	}

	/**
	 * Builds a display path for a scoring element by walking up the document. A SUBSCORE takes the
	 * text of the element two levels up and appends a slash and its own text attribute; a
	 * PAST_MONTH yields its parent's text plus (Past Month); a LONG_TERM yields its parent's text;
	 * any other element yields an empty string. A SUBSCORE with text B whose grandparent is a
	 * PAST_MONTH under a parent with text A gives A (Past Month)/B.
	 */
	private String getSubScoreText(Element subScore) {
		System.out.println("getSubScoreText");
		String endText = "";
		if (subScore.getNodeName().equalsIgnoreCase("SUBSCORE")) {
			// Each SUBSCORE step skips its own parent and climbs two levels; the chain stops at
			// the first ancestor of another kind, which contributes an empty string, so a SUBSCORE
			// directly under such an ancestor yields /B.
			endText = getSubScoreText((Element) subScore.getParentNode()
					.getParentNode());
			endText = endText.concat("/").concat(
					subScore.getAttributes().getNamedItem("text").getNodeValue());
		}
		if (subScore.getNodeName().equalsIgnoreCase("PAST_MONTH")) {
			endText = subScore.getParentNode().getAttributes().getNamedItem(
					"text").getNodeValue().concat(" (Past Month)");
		}
		if (subScore.getNodeName().equalsIgnoreCase("LONG_TERM")) {
			endText = subScore.getParentNode().getAttributes().getNamedItem(
					"text").getNodeValue();
		}
		return endText;
	}

	/**
	 * Finds the one patient with the given hospital number in the caller's hospital. The result
	 * holds that patient's PatientValueObject, or nothing when the login or number is unknown,
	 * which the FinderException handler treats as the normal no-match case.
	 */
	public Vector getByHospitalNumber(String hospitalNumber, String login) {
		//getByHospitalNumber
		System.out.println("getByHospitalNumber");
		Vector patientSessions = new Vector();

		try {
			Context ctx = new InitialContext();
			Object refPerson = ctx.lookup("TPerson");
			TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject
					.narrow(refPerson, TPersonHome.class);
			TPerson tPerson = tPersonHome.findByLogin(login);

			Object refPatient = ctx.lookup("TPatient");
			TPatientHome tPatientHome = (TPatientHome) javax.rmi.PortableRemoteObject
					.narrow(refPatient, TPatientHome.class);

			Object refHospNr = ctx.lookup("THospNr");
			THospNrHome tHospNrHome = (THospNrHome) javax.rmi.PortableRemoteObject
					.narrow(refHospNr, THospNrHome.class);

			// Looked up together with the caller's hospital id, so a patient registered under this
			// number only in another hospital is not found.
			THospNr tHospNr = tHospNrHome.findByHospitalIdNumber(tPerson.getHospitalId(), hospitalNumber);
			TPatient tPatient = tPatientHome.findByPrimaryKey(tHospNr.getPatientId());

			//convert Date from 2001-05-14 to 14.05.2001
			char[] fulldate = tPatient.getDateOfBirth().toString().toCharArray();
			String date = String.valueOf(fulldate, 8, 2).concat(".").concat(
					String.valueOf(fulldate, 5, 2)).concat(".").concat(
					String.valueOf(fulldate, 0, 4));

			//get dif. change and create
			fulldate = tPatient.getDateCreate().toString().toCharArray();
			String dateCreate = String.valueOf(fulldate, 8, 2).concat(".")
					.concat(String.valueOf(fulldate, 5, 2)).concat(".").concat(
							String.valueOf(fulldate, 0, 4));
			String dateChange = "";
			if (tPatient.getDateChange() != null) {
				fulldate = tPatient.getDateChange().toString().toCharArray();
				dateChange = String.valueOf(fulldate, 8, 2).concat(".").concat(
						String.valueOf(fulldate, 5, 2)).concat(".").concat(
						String.valueOf(fulldate, 0, 4));
			}

			//Create a PatientValueObject
			PatientValueObject aPatient = new PatientValueObject(encPD.decrypt(tPatient.getFirstname()),
					encPD.decrypt(tPatient.getName()), encPD.decrypt(tPatient.getMiddleInitial()), date,
					tPatient.getSex(), encPD.decrypt(tPatient.getCity()), encPD.decrypt(tPatient.getZip()),
					encPD.decrypt(tPatient.getSocSec()), encPD.decrypt(tPatient.getStreet()), encPD
					.decrypt(tPatient.getTelNr1()), encPD.decrypt(tPatient.getTelNr2()), encPD
					.decrypt(tPatient.getEMail()), tPatient.getTitle(),
					tPatient.getPatientId(), tHospNr.getHospitalNumber(),
					dateCreate, dateChange);
			patientSessions.add(aPatient);
		}
		//Exception Handling
		catch (FinderException fex) {
			//No Patient exists with this hospital Number
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		return patientSessions;
	}

	/**
	 * Finds patients with at least one session matching all requested criteria. For every
	 * candidate session it checks that each name in theDiagnose is stored with value 3 or true,
	 * and it recomputes scores from the session's SCID.xml to check that each id in
	 * theAutoDiagnose has an automatic score of exactly 3. Matching sessions are resolved to
	 * patients, each listed once.
	 */
	public Vector getByDiagnose(String[] theDiagnose, String[] theAutoDiagnose,
			String login, boolean myPatients) {
		//getByDiagnose
		System.out.println("getByDiagnose");
		// Stays null if anything fails before the result Vector is created below, so callers must
		// handle null.
		Vector wantedPatients = null;

		try {
			//At first get all my Sessions.
			Context ctx = new InitialContext();
			Object refPerson = ctx.lookup("TPerson");
			TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject
					.narrow(refPerson, TPersonHome.class);
			TPerson tPerson = tPersonHome.findByLogin(login);

			Object refPatient = ctx.lookup("TPatient");
			TPatientHome tPatientHome = (TPatientHome) javax.rmi.PortableRemoteObject
					.narrow(refPatient, TPatientHome.class);

			Object refHospNr = ctx.lookup("THospNr");
			THospNrHome tHospNrHome = (THospNrHome) javax.rmi.PortableRemoteObject
					.narrow(refHospNr, THospNrHome.class);

			Object ref = ctx.lookup("TSession");
			TSessionHome tSessionHome = (TSessionHome) javax.rmi.PortableRemoteObject
					.narrow(ref, TSessionHome.class);

			Object refTrial = ctx.lookup("TTrial");
			TTrialHome tTrialHome = (TTrialHome) javax.rmi.PortableRemoteObject
					.narrow(refTrial, TTrialHome.class);

			Object refDiagnose = ctx.lookup("TDiagnose");
			TDiagnoseHome tDiagnoseHome = (TDiagnoseHome) javax.rmi.PortableRemoteObject
					.narrow(refDiagnose, TDiagnoseHome.class);

			Object refEscid = ctx.lookup("TEscid");
			TEscidHome tEscidHome = (TEscidHome) javax.rmi.PortableRemoteObject
					.narrow(refEscid, TEscidHome.class);

			Object refVersion = ctx.lookup("TVersion");
			TVersionHome tVersionHome = (TVersionHome) javax.rmi.PortableRemoteObject
					.narrow(refVersion, TVersionHome.class);

			//Now find all Sessions for this Person
			Collection allDocsSessions = null;
			// With myPatients the candidates are the caller's own sessions; otherwise they are the
			// sessions of every hospital number of the caller's hospital, gathered one number at a
			// time.
			if (myPatients) {
				allDocsSessions = tSessionHome.findByDoc(tPerson.getPersonId());
			} else {
				//Get all PatientsNumbers of my Hospital
				Collection allPatientsNumbers = tHospNrHome.findByHospitalId(tPerson.getHospitalId());
				Iterator hospNrsIterator = allPatientsNumbers.iterator();
				//Iterate over all Patients
				while (hospNrsIterator.hasNext()) {
					// The collection from the first finder call becomes the accumulator and later
					// results are appended to it; when the hospital has no numbers it stays null,
					// the toArray call below throws, and the result stays null.
					if (allDocsSessions == null) {
						allDocsSessions = tSessionHome.findByHospNr(((THospNr) hospNrsIterator.next()).getUniquHNrs());
					} else {
						allDocsSessions.addAll(tSessionHome.findByHospNr(((THospNr) hospNrsIterator.next()).getUniquHNrs()));
					}
				}
			}
			//All Sessions are found now find Diagnose for each Session
			Object[] sessionsObject = allDocsSessions.toArray();
			int count = 0;
			// One flag per candidate session, indexed like sessionsObject; the second pass reads
			// it to decide which sessions become patients.
			boolean[] hasIllness = new boolean[allDocsSessions.size()];
			for (int i = 0; i != allDocsSessions.size(); i++) {
				hasIllness[i] = true;
				TSession tSession = (TSession) sessionsObject[i];

				//Find TDiagnose
				Collection diagnoses = tDiagnoseHome.findBySessionId(tSession.getSessionId());
				//Find TEscid
				Collection escid = tEscidHome.findBySessionId(tSession.getSessionId());
				//get the correct SCID XML File Version
				String version = tVersionHome.findByPrimaryKey(tSession.getVersionId()).getVersionNr();
				Iterator escidIterator = escid.iterator();
				//Open XML File
				Document scid;
				File file = null;

				// The scoring file is loaded and parsed again for every session, following that
				// session's own version.
				file = new File("TEMP-Files" + File.separator + "Version "
						+ version + File.separator + "SCID.xml");

				XMLFileLoader xmlParser = new XMLFileLoader(file);
				scid = xmlParser.getDocument();

				//Parse scid.xml Document and put Escid Values
				ScidIDs scids = new ScidIDs();
				// Answers are registered the same way as in getDiagnose, so the automatic scores
				// tested here are the ones that method shows for the session.
				while (escidIterator.hasNext()) {
					TEscid tEscid = (TEscid) escidIterator.next();
					scids.addScidId(null, tEscid.getType(), 6, tEscid
							.getAnswer());
				}

				ScoringXMLParser scoreParser = new ScoringXMLParser(scid, scids);
				//the ScoreObject with all the Data
				ScoreObject scoreObject = scoreParser.getScoringInfo();
				//Create the ScoreVector
				scoreObject.buildScoreVector();

				//Now begin to control if the Session Matches
				Object diagnoseObject[] = diagnoses.toArray();
				// correct starts true and only ever turns false: a requested stored diagnosis with
				// another value, or a requested automatic score other than 3, rejects the session.
				boolean correct = true;
				//An element of a selected diagnose Array is found
				int existingNumber = 0;
				for (int j = 0; j != diagnoses.size(); j++) {
					TDiagnose tDiagnose = (TDiagnose) diagnoseObject[j];
					String id = tDiagnose.getName();
					//Check if this Entry is in the diagnose Array
					boolean exists = false;
					if (theDiagnose != null) {
						for (int k = 0; k != theDiagnose.length; k++) {
							// Each stored diagnosis whose name equals a requested one, ignoring
							// case, raises existingNumber; comparing that count with the number of
							// requested names afterwards makes every requested name mandatory.
							if (id.equalsIgnoreCase(theDiagnose[k])) {
								existingNumber++;
								exists = true;
							}
						}
					}
					if (exists) {
						//Make a diagnose Test (does the value is 3 or true--> Text diagnose?)
						String value = tDiagnose.getValue().trim();
						// Only the trimmed values 3 and true, ignoring case, count as present; a
						// stored 2 for a requested name rejects the session.
						if (!(value.equalsIgnoreCase("3") || value
								.equalsIgnoreCase("true"))) {
							correct = false;
						}
					}
				}//Iterate over the diagnoses which have to be matched
				// A null array means no constraint of that kind; with both arrays null every
				// candidate session matches.
				if (theAutoDiagnose != null) {
					//Test if the auto Diagnosen match
					for (int k = 0; k != theAutoDiagnose.length; k++) {
						ScoreValuesObject scoreValues = scoreObject
								.getScoresByScoreId(theAutoDiagnose[k]);
						// The automatic score must be exactly 3; any other value rejects the
						// session.
						if (!(scoreValues.getAutoValue() == 3)) {
							correct = false;
						}

					}
				}
				hasIllness[i] = correct;
				//A single Diagnose is false
				if (theDiagnose != null) {
					// Requesting A and B against a session storing A as 3 and B as true gives
					// existingNumber 2 and keeps it; if B is not stored, existingNumber is 1 and
					// the session is dropped even though correct is still true.
					if (existingNumber != theDiagnose.length) {
						hasIllness[i] = false;
					}
				}
				if (hasIllness[i]) {
					count++;
				}

			}
			//Now count contains the number of found diagnose. Creat the vector of diagnose
			wantedPatients = new Vector();
			for (int l = 0; l != allDocsSessions.size(); l++) {
				if (hasIllness[l]) {
					TSession tSession = (TSession) sessionsObject[l];
					THospNr tHospNr = tHospNrHome.findByPrimaryKey(tSession.getUniqueHNr());
					TPatient tPatient = tPatientHome.findByPrimaryKey(tHospNr.getPatientId());

					//convert Date from 2001-05-14 to 14.05.2001
					char[] fulldate = tPatient.getDateOfBirth().toString().toCharArray();
					String date = String.valueOf(fulldate, 8, 2).concat(".").concat(
							String.valueOf(fulldate, 5, 2)).concat(".").concat(
							String.valueOf(fulldate, 0, 4));
					//get the dif. change and create
					fulldate = tPatient.getDateCreate().toString().toCharArray();
					String dateCreate = String.valueOf(fulldate, 8, 2).concat(".").concat(
							String.valueOf(fulldate, 5, 2)).concat(".").concat(
							String.valueOf(fulldate, 0, 4));
					String dateChange = "";
					if (tPatient.getDateChange() != null) {
						fulldate = tPatient.getDateChange().toString().toCharArray();
						dateChange = String.valueOf(fulldate, 8, 2).concat(".").concat(
										String.valueOf(fulldate, 5, 2)).concat(".").concat(
										String.valueOf(fulldate, 0, 4));
					}

					//Create a PatientValueObject
					tTrialHome.findByPrimaryKey(tSession.getTrialId());
					PatientValueObject aPatient = new PatientValueObject(encPD.decrypt(tPatient.getFirstname()),
							encPD.decrypt(tPatient.getName()), encPD.decrypt(tPatient.getMiddleInitial()), date,
							tPatient.getSex(), encPD.decrypt(tPatient.getCity()), encPD.decrypt(tPatient.getZip()),
							encPD.decrypt(tPatient.getSocSec()), encPD.decrypt(tPatient.getStreet()),
							encPD.decrypt(tPatient.getTelNr1()), encPD.decrypt(tPatient.getTelNr2()),
							encPD.decrypt(tPatient.getEMail()), tPatient.getTitle(),
							tPatient.getPatientId(), tHospNr.getHospitalNumber(),
							dateCreate, dateChange);

					boolean isAllreadyInserted = false;
					for (int k = 0; k != wantedPatients.size(); k++) {
						BigDecimal insertedId = ((PatientValueObject) wantedPatients.elementAt(k))
								.getPatientId();
						// Patient ids are compared by reference or with BigDecimal.equals, which
						// also compares scale, so values such as 5 and 5.0 count as different ids.
						if (insertedId == aPatient.getPatientId()
								|| (insertedId != null && insertedId.equals(aPatient.getPatientId()))) {
							isAllreadyInserted = true;
						}
					}
					if (!isAllreadyInserted) {
						wantedPatients.add(aPatient);
					}
				}
			}
		}
		//Exception Handling
		catch (FinderException fex) {
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		return wantedPatients;
	}

	/**
	 * Overwrites the stored patient with the values of the given object, encrypting the personal
	 * fields with encPD as the read methods expect, and returns true once all setters have run.
	 * Title and sex are stored in clear, matching how the read methods pass them.
	 */
	public boolean changePatient(PatientValueObject aPatient) {
		//changePatient
		System.out.println("changePatient");
		boolean committed = false;
		try {
			Context ctx = new InitialContext();
			Object refPatient = ctx.lookup("TPatient");
			TPatientHome tPatientHome = (TPatientHome) javax.rmi.PortableRemoteObject
					.narrow(refPatient, TPatientHome.class);
			TPatient tPatient = tPatientHome.findByPrimaryKey(aPatient
					.getPatientId());
			//Change all Values of the PatientValueObject
			tPatient.setCity(encPD.encrypt(aPatient.getCity()));
			tPatient.setDateChange(new Timestamp(System.currentTimeMillis()));

			char[] fulldate = aPatient.getDateOfBirth().toCharArray();
			// The birth date arrives as dd.mm.yyyy and is rebuilt in the form Timestamp.valueOf
			// accepts: for 14.05.2001 characters 6-9 give 2001, 3-4 give 05 and 0-1 give 14,
			// producing 2001-05-14 00:00:00.000. Any other layout throws, and the generic handler
			// then returns false.
			Timestamp date = Timestamp.valueOf(String.valueOf(fulldate,6,4).concat("-").concat(String.valueOf(fulldate,3,2).concat("-").concat(String.valueOf(fulldate,0,2).concat(" 00:00:00.000"))));
			tPatient.setDateOfBirth(date);

			tPatient.setEMail(encPD.encrypt(aPatient.getEmail()));
			tPatient.setFirstname(encPD.encrypt(aPatient.getFirstName()));
			tPatient.setMiddleInitial(encPD.encrypt(aPatient.getMiddleInitial()));
			tPatient.setName(encPD.encrypt(aPatient.getLastName()));
			tPatient.setSex(aPatient.getSex());
			tPatient.setSocSec(encPD.encrypt(aPatient.getSocSecNr()));
			tPatient.setStreet(encPD.encrypt(aPatient.getStreet()));
			tPatient.setTelNr1(encPD.encrypt(aPatient.getTel1()));
			tPatient.setTelNr2(encPD.encrypt(aPatient.getTel2()));
			tPatient.setTitle(aPatient.getTitle());
			tPatient.setZip(encPD.encrypt(aPatient.getZip()));
			tPatient.setDateChange(new Timestamp(System.currentTimeMillis()));
			committed = true;
		} //Exception Handling
		catch (OrionRemoteException orx) {
			committed = false;
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		return committed;
	}

	/**
	 * Lists persons by name prefix, or all persons when all is set, as PersonDetails with the
	 * hospital name added. The caller's role narrows the result: an admin sees only secretaries
	 * and users of the own hospital, a user only the secretaries there, and any other role sees
	 * everyone matching. The result is null if a step fails before the query has run.
	 */
	public Vector getPersons(String firstname, String lastname, String login, boolean all) {
		System.out.println("getPersons");
		Vector persons = null;
		Connection conn = null;
		try {

			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup("jdbc/DataSource");
			conn = ds.getConnection();

			Object refHospital = ctx.lookup("THospital");
			THospitalHome tHospitalHome = (THospitalHome) javax.rmi.PortableRemoteObject
					.narrow(refHospital, THospitalHome.class);

			Object refPerson = ctx.lookup("TPerson");
			TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject
					.narrow(refPerson, TPersonHome.class);
			TPerson tPerson = tPersonHome.findByLogin(login);

			String where = "";
			//Search values bound to the placeholders of the where clause
			Vector whereValues = new Vector();
			// With all set the pattern matches every non-null last name and no values are bound.
			if (all) {
				where = "upper(T_Person.lastname) like '%'";
			} else {
				if (firstname.trim().length() == 0 && lastname.trim().length() != 0) {
					where = "upper(T_Person.lastname) like ?";
					whereValues.add(lastname.toUpperCase() + "%");
				}
				if (firstname.trim().length() != 0 && lastname.trim().length() == 0) {
					where = "upper(T_Person.firstname) like ?";
					whereValues.add(firstname.toUpperCase() + "%");
				}
				if (firstname.trim().length() != 0 && lastname.trim().length() != 0) {
					where = "upper(T_Person.firstname) like ? AND "
							+ "upper(T_Person.lastname) like ?";
					whereValues.add(firstname.toUpperCase() + "%");
					whereValues.add(lastname.toUpperCase() + "%");
				}
			}

			//A simple Admin should only be succeeded in his own Hospital
      if (tPerson.getProperty().equalsIgnoreCase("admin")) {
		  	where = where + " AND upper(T_Person.hospital_Id) = '"
			+ tPerson.getHospitalId() + "' AND "
			+ "(upper(T_Person.property) = 'SECRETARY' OR upper(T_Person.property) = 'USER')";
	  	} 
	  	// Role clauses are appended with AND after the name condition, restricting hospital_Id to
	  	// the caller's hospital and comparing property values in upper case.
	  	if (tPerson.getProperty().equalsIgnoreCase("user")) {
		  	where = where + " AND upper(T_Person.hospital_Id) = '"
			  	+ tPerson.getHospitalId() + "' AND "
			  	+ "upper(T_Person.property) = 'SECRETARY'";
	  	}
            // Column positions matter below: 1 person id, 2 to 11 title through property, 12
            // hospital id, 13 and 14 creation and change dates.
            String query = "select T_Person.person_Id, T_Person.title, T_Person.firstname, T_Person.lastname, T_Person.middle_Inital, T_Person.tel_Nr_1, T_Person.tel_Nr_2, T_Person.e_Mail, T_Person.login_Name, T_Person.password_Name, T_Person.property, T_Person.hospital_Id, T_Person.date_Create, T_Person.date_Change from T_Person where " + where;

            PreparedStatement stmt = conn.prepareStatement(query);
            for (int v = 0; v != whereValues.size(); v++) {
                stmt.setString(v + 1, (String) whereValues.elementAt(v));
            }

            ResultSet rs = stmt.executeQuery();
            persons = new Vector();

            while (rs.next()) {
                String dateCreate;
                String dateChange = "";

                // The creation timestamp's string form is cut into dd.mm.yyyy, so 2001-05-14
                // 10:00:00.0 gives 14.05.2001.
                char[] fulldate = rs.getTimestamp(13).toString().toCharArray();
                dateCreate = String.valueOf(fulldate, 8, 2).concat(".").concat(String.valueOf(fulldate, 5, 2)).concat(".").concat(String.valueOf(fulldate, 0, 4));

                // Each row loads its hospital for the hospital name; a missing hospital raises
                // FinderException, which ends the loop through an empty handler and returns the
                // persons collected so far.
                THospital tHospital = tHospitalHome.findByPrimaryKey(rs.getBigDecimal(12));

                if (rs.getTimestamp(14) != null) {
                    fulldate = rs.getTimestamp(14).toString().toCharArray();
                    dateChange = String.valueOf(fulldate, 8, 2).concat(".").concat(String.valueOf(fulldate, 5, 2)).concat(".").concat(String.valueOf(fulldate, 0, 4));
                }

                // Arguments follow the factory's order: columns 2 to 11, then hospital id, person
                // id, the two formatted dates and the hospital name.
                PersonDetails aPersonDetails = PersonDetailsFactory.getInstance().createPersonDetails(
                    rs.getString(2),
                    rs.getString(3),
                    rs.getString(4),
                    rs.getString(5),
                    rs.getString(6),
                    rs.getString(7),
                    rs.getString(8),
                    rs.getString(9),
                    rs.getString(10),
                    rs.getString(11),
                    rs.getBigDecimal(12),
                    rs.getBigDecimal(1),
                    dateCreate,
                    dateChange,
                    tHospital.getHospitalName());
                persons.add(aPersonDetails);
            }
            rs.close();
            stmt.close();
        } //Exception Handling
        catch (FinderException fex) {
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        finally
        {
            try {
                // Closes the connection on every path; statement and result set are closed only on
                // the normal path above.
                conn.close();
            }
            catch (Exception ignore1) {}
        }
        return persons;
    }

    /**
     * Loads the person with the given login together with the hospital name and returns it as
     * PersonDetails, with dates as dd.mm.yyyy and an empty change date when none is stored;
     * returns null when the login or hospital is not found.
     */
    public PersonDetails getOnePerson(String login) {
        System.out.println("getOnePerson");
        PersonDetails aPersonDetails = null;
        try {
            Context ctx = new InitialContext();

            Object refPerson = ctx.lookup("TPerson");
            TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject.narrow(refPerson, TPersonHome.class);
            Object refHospital = ctx.lookup("THospital");
            THospitalHome tHospitalHome = (THospitalHome) javax.rmi.PortableRemoteObject.narrow(refHospital, THospitalHome.class);

            TPerson tPerson = tPersonHome.findByLogin(login);
            THospital tHospital = tHospitalHome.findByPrimaryKey(tPerson.getHospitalId());
            char[] fulldate = tPerson.getDateCreate().toString().toCharArray();
            String dateCreate = String.valueOf(fulldate, 8, 2).concat(".").concat(String.valueOf(fulldate, 5, 2)).concat(".") .concat(String.valueOf(fulldate, 0, 4));
            String dateChange = "";
            if (tPerson.getDateChange() != null) {
                fulldate = tPerson.getDateChange().toString().toCharArray();
                dateChange = String.valueOf(fulldate, 8, 2).concat(".").concat(String.valueOf(fulldate, 5, 2)).concat(".").concat(String.valueOf(fulldate, 0, 4));
            }
            aPersonDetails = PersonDetailsFactory.getInstance().createPersonDetails(
                tPerson.getTitle(),
                tPerson.getFirstname(),
                tPerson.getLastname(),
                tPerson.getMiddleInital(),
                tPerson.getTelNr1(),
                tPerson.getTelNr2(),
                tPerson.getEMail(),
                tPerson.getLoginName(),
                tPerson.getPasswordName(),
                tPerson.getProperty(),
                tPerson.getHospitalId(),
                tPerson.getPersonId(),
                dateCreate,
                dateChange,
                tHospital.getHospitalName());
        } //Exception Handling
        catch (FinderException fex) {
            fex.printStackTrace();
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        return aPersonDetails;
    }

    /**
     * Overwrites every editable field of the person found by id, including login, role and
     * hospital, sets the change date to now and leaves the creation date untouched. The password
     * is encrypted from the value in the details object, so the caller must supply the plain
     * password even when it is not being changed.
     */
    public boolean changePerson(PersonDetails aPersonDetails) {
        System.out.println("changePerson");
        // A separate encrypter from encPD, built per call like the one in createPerson so stored
        // passwords are encrypted the same way.
        DesEncrypter enc = new DesEncrypter("CHANGE_ME_DES_KEY");
        boolean committed = false;
        try {
            Context ctx = new InitialContext();

            Object refPerson = ctx.lookup("TPerson");
            TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject.narrow(refPerson, TPersonHome.class);
            TPerson tPerson = tPersonHome.findByPrimaryKey(aPersonDetails.getPersonId());

            tPerson.setDateChange(new Timestamp(System.currentTimeMillis()));
            tPerson.setEMail(aPersonDetails.getEmail());
            tPerson.setFirstname(aPersonDetails.getFirstName());
            tPerson.setHospitalId(aPersonDetails.getHospitalId());
            tPerson.setLastname(aPersonDetails.getLastName());
            tPerson.setLoginName(aPersonDetails.getLogin());
            tPerson.setMiddleInital(aPersonDetails.getMiddleInitial());
            tPerson.setPasswordName(enc.encrypt(aPersonDetails.getPswd()));
            tPerson.setProperty(aPersonDetails.getProperty());
            tPerson.setTelNr1(aPersonDetails.getTel1());
            tPerson.setTelNr2(aPersonDetails.getTel2());
            tPerson.setTitle(aPersonDetails.getTitle());
            committed = true;
        } //Exception Handling
        catch (OrionRemoteException orx) {
            committed = false;
        } catch (Exception ex1) {
            ex1.printStackTrace();
            committed = false;
        }
        return committed;
    }

    //Method for Hospital Overview
    public Vector getHospitals(boolean fullDetails) {
        // Lists every hospital. With fullDetails each entry is a HospitalDetails carrying the
        // country, province and language names looked up by id plus dd.mm.yyyy dates; otherwise
        // each is a Hospital with only id and name. The three name lookups run for every hospital
        // in both modes, so a missing country, language or province ends the loop with the
        // hospitals collected so far.
        System.out.println("getHospitals");
        Vector allHospitals = null;
        try {
            Context ctx = new InitialContext();
            Object refHospital = ctx.lookup("THospital");
            THospitalHome tHospitalHome = (THospitalHome) javax.rmi.PortableRemoteObject.narrow(refHospital, THospitalHome.class);
            Object refCountry = ctx.lookup("TCountry");
            TCountryHome tCountryHome = (TCountryHome) javax.rmi.PortableRemoteObject.narrow(refCountry, TCountryHome.class);
            Object refLanguage = ctx.lookup("TLanguage");
            TLanguageHome tLanguageHome = (TLanguageHome) javax.rmi.PortableRemoteObject.narrow(refLanguage, TLanguageHome.class);
            Object refProvince = ctx.lookup("TProvince");
            TProvinceHome tProvinceHome = (TProvinceHome) javax.rmi.PortableRemoteObject.narrow(refProvince, TProvinceHome.class);
            Collection hospitalCollection = tHospitalHome.findAll();
            Object[] hospitalObject = hospitalCollection.toArray();
            allHospitals = new Vector(hospitalCollection.size());
            for (int i = 0; i != hospitalCollection.size(); i++) {
                THospital tHospital = (THospital) hospitalObject[i];
                TCountry tCountry = tCountryHome.findByPrimaryKey(tHospital.getCountryId());
                TLanguage tLanguage = tLanguageHome.findByPrimaryKey(tHospital.getLangId());
                TProvince tProvince = tProvinceHome.findByPrimaryKey(tHospital.getProvId());
                char[] fulldate = tHospital.getDateCreate().toString().toCharArray();
                String dateCreate = String.valueOf(fulldate, 8, 2).concat(".").concat(String.valueOf(fulldate, 5, 2)).concat(".").concat(String.valueOf(fulldate, 0, 4));
                String dateChange = "";
                if (tHospital.getDateChange() != null) {
                    fulldate = tHospital.getDateChange().toString().toCharArray();
                    dateChange = String.valueOf(fulldate, 8, 2).concat(".").concat(String.valueOf(fulldate, 5, 2)).concat(".").concat(String.valueOf(fulldate, 0, 4));
                }
                if (fullDetails) {
                    HospitalDetails aHospitalDetails = HospitalDetailsFactory.getInstance().createHospitalDetails(tHospital.getHospitalId(),
                            tHospital.getCountryId(),
                            tCountry.getCountry(),
                            tHospital.getProvId(),
                            tProvince.getProvince(),
                            tHospital.getLangId(),
                            tLanguage.getLanguage(),
                            tHospital.getHospitalName(),
                            tHospital.getCity(),
                            tHospital.getZip(),
                            tHospital.getStreet(),
                            tHospital.getBranch(),
                            tHospital.getHead(),
                            tHospital.getTel(),
                            tHospital.getFax(),
                            tHospital.getEMail(),
                            dateCreate,
                            dateChange);
                    allHospitals.add(aHospitalDetails);
                } else {
                    Hospital aHospital = HospitalFactory.getInstance().createHospital(tHospital.getHospitalId(), tHospital.getHospitalName());
                    allHospitals.add(aHospital);
                }
            }
        } //Exception Handling
        catch (FinderException fex) {
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        return allHospitals;
    }

    /**
     * Overwrites the hospital found by id with every field of the details object, sets the change
     * date to now and keeps the creation date; returns false when the hospital is missing or a
     * setter fails.
     */
    public boolean changeHospital(HospitalDetails aHospital) {
        System.out.println("changeHospital");
        boolean committed = false;
        try {
            Context ctx = new InitialContext();
            Object refHospital = ctx.lookup("THospital");
            THospitalHome tHospitalHome = (THospitalHome) javax.rmi.PortableRemoteObject.narrow(refHospital, THospitalHome.class);
            THospital tHospital = tHospitalHome.findByPrimaryKey(aHospital.getHospitalId());
            tHospital.setCountryId(aHospital.getCountryId());
            tHospital.setLangId(aHospital.getLangId());
            tHospital.setProvId(aHospital.getProvId());
            tHospital.setBranch(aHospital.getBranch());
            tHospital.setCity(aHospital.getCity());
            tHospital.setDateChange(new Timestamp(System.currentTimeMillis()));
            tHospital.setEMail(aHospital.getEmail());
            tHospital.setFax(aHospital.getFax());
            tHospital.setHead(aHospital.getHead());
            tHospital.setHospitalName(aHospital.getName());
            tHospital.setStreet(aHospital.getStreet());
            tHospital.setTel(aHospital.getTel());
            tHospital.setZip(aHospital.getZip());
            committed = true;
        } //Exception Handling
        catch (OrionRemoteException orx) {
            committed = false;
        } catch (FinderException fex) {
            fex.printStackTrace();
            committed = false;
        } catch (Exception ex1) {
            ex1.printStackTrace();
            committed = false;
        }
        return committed;
    }

    /**
     * Updates name, description and number of the trial found by id and stamps the change date;
     * hospital and creator stay as created. Returns false when the trial is missing or an update
     * fails.
     */
    public boolean changeTrial(Trial aTrial) {
        System.out.println("changeTrial");
        boolean committed = false;
        try {
            Context ctx = new InitialContext();
            Object refTrial = ctx.lookup("TTrial");
            TTrialHome tTrialHome = (TTrialHome) javax.rmi.PortableRemoteObject.narrow(refTrial, TTrialHome.class);
            TTrial tTrial = tTrialHome.findByPrimaryKey(aTrial.getTrialId());
            tTrial.setTrialName(aTrial.getName());
            tTrial.setDateChange(new Timestamp(System.currentTimeMillis()));
            tTrial.setTrialDescription(aTrial.getDescription());
            tTrial.setTrialNr(aTrial.getNumber());
            committed = true;
        } catch (OrionRemoteException orx) {
            committed = false;
        } catch (FinderException fex) {
            fex.printStackTrace();
            committed = false;
        } catch (java.rmi.RemoteException rex) {
            committed = false;
        } catch (Exception ex1) {
            ex1.printStackTrace();
            committed = false;
        }
        return committed;
    }

    /**
     * Returns the sessions of one patient within the caller's hospital as PatientSessionVOs,
     * oldest first by creation date. Each entry carries the trial name, the recording doctor's id
     * and full name, the creation date as dd.mm.yyyy, and the clinical comment with null replaced
     * by 0.
     */
    public Vector getSessionsOfOnePerson(PatientValueObject aPatient, String login) {
        System.out.println("getSessionsOfOnePerson");
        Vector allSessions = new Vector();
        try {
            Context ctx = new InitialContext();
            Object refPerson = ctx.lookup("TPerson");
            TPersonHome tPersonHome = (TPersonHome) javax.rmi.PortableRemoteObject.narrow(refPerson, TPersonHome.class);
            Object refTrial = ctx.lookup("TTrial");
            TTrialHome tTrialHome = (TTrialHome) javax.rmi.PortableRemoteObject.narrow(refTrial, TTrialHome.class);
            Object refHospital = ctx.lookup("THospital");
            THospitalHome tHospitalHome = (THospitalHome) javax.rmi.PortableRemoteObject.narrow(refHospital, THospitalHome.class);
            Object refSession = ctx.lookup("TSession");
            TSessionHome tSessionHome = (TSessionHome) javax.rmi.PortableRemoteObject.narrow(refSession, TSessionHome.class);
            Object refHospNr = ctx.lookup("THospNr");
            THospNrHome tHospNrHome = (THospNrHome) javax.rmi.PortableRemoteObject.narrow(refHospNr, THospNrHome.class);

            TPerson tPerson = tPersonHome.findByLogin(login);
            THospNr tHospNr = tHospNrHome.findByPatientHospital(aPatient.getPatientId(), tPerson.getHospitalId());
            // Only sessions under the patient's hospital number in the caller's hospital are read,
            // so sessions recorded in other hospitals never appear.
            Object[] sessions = tSessionHome.findByHospNr(tHospNr.getUniquHNrs()).toArray();
            TSession[] sortedSessions = new TSession[sessions.length];

            // Insertion sort by creation date into sortedSessions: each new session goes in front
            // of the first sorted one created after it, and the entries from there on move one
            // slot right. Dates 3, 1, 2 give [3], then [1, 3], then [1, 2, 3]; equal dates keep
            // arrival order because after is false for them.
            for (int j = 0; j != sessions.length; j++) {
                TSession tSession = (TSession) sessions[j];
                boolean inserted = false;
                //first find the correct Position for this Session
                for (int k = 0; k != j; k++) {
                    if (!inserted) {
                        TSession oldSession = sortedSessions[k];
                        if (oldSession.getDateCreate().after(tSession.getDateCreate())) {
                            //this Session Date is older
                            //than the old Session --> insert here
                            for (int l = k + 1; l != j + 1; l++) {
                                if (sortedSessions.length > l) {
                                    if (sortedSessions[l] != null) {
                                        //there is an old Session
                                        //save it temporary
                                        TSession helpSession = sortedSessions[l];
                                        sortedSessions[l] = oldSession;
                                        oldSession = helpSession;
                                    } else {
                                        sortedSessions[l] = oldSession;
                                    }
                                }
                            }
                            //insert the new Session
                            sortedSessions[k] = tSession;
                            inserted = true;
                        }
                    }
                }
                // No sorted session was created after this one, so it goes at index j, the first
                // free slot.
                if (!inserted) {
                    //if by far the Session is the newest --> append
                    sortedSessions[j] = tSession;
                }
            }

            //Iterate over all Sessions of the Person and create a PatientSessionVO for each
            for (int i = 0; i != sessions.length; i++) {

                TSession tSession = sortedSessions[i];
                TTrial tTrial = tTrialHome.findByPrimaryKey(tSession.getTrialId());
                //get the Firstname and Lastname of the Doc
                TPerson oneDoc = tPersonHome.findByPrimaryKey(tSession.getDoc());
                // The doctor's name is first and last name joined by one space; a session whose
                // doctor or trial row is missing ends the loop via FinderException, returning the
                // sessions added so far.
                String fullName = oneDoc.getFirstname().concat(" ").concat(oneDoc.getLastname());
                char[] fulldate = tSession.getDateCreate().toString().toCharArray();

                String date = String.valueOf(fulldate, 8, 2).concat(".").concat(String.valueOf(fulldate, 5, 2)).concat(".") .concat(String.valueOf(fulldate, 0, 4));
                PatientSessionVO aPatientSession = new PatientSessionVO(aPatient, tSession.getSessionId(), tSession.getScidSessionNr(), tTrial.getTrialName(), tSession.getDoc(), fullName, date,
                        tSession.getClinicalComment());
                // 0 stands for no comment; saveClinicalComment turns 0 back into an empty string
                // when saving.
                if (aPatientSession.getClinicalComment() == null) {
                    aPatientSession.setClinicalComment("0");
                }
                allSessions.add(aPatientSession);
            }
        } //Exception handling
        catch (FinderException fex) {
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        return allSessions;
    }

    /**
     * Stores the clinical comment of the session found by id and returns true once set. The value
     * 0, compared ignoring case, is saved as an empty string, mirroring getSessionsOfOnePerson,
     * which reports a null comment as 0.
     */
    public boolean saveClinicalComment(PatientSessionVO aSession) {
        System.out.println("saveClinicalComment");
        boolean saved = false;
        try {
            Context ctx = new InitialContext();
            Object refSession = ctx.lookup("TSession");
            TSessionHome tSessionHome = (TSessionHome) javax.rmi.PortableRemoteObject.narrow(refSession, TSessionHome.class);
            TSession tSession = tSessionHome.findByPrimaryKey(aSession.getSessionId());
            if (aSession.getClinicalComment().equalsIgnoreCase("0")) {
                //set it Empty
                tSession.setClinicalComment("");
            } else {
                tSession.setClinicalComment(aSession.getClinicalComment());
            }
            saved = true;
        } catch (OrionRemoteException orx) {
            saved = false;
        } catch (FinderException fex) {
            fex.printStackTrace();
            saved = false;
        } catch (Exception ex1) {
            ex1.printStackTrace();
            saved = false;
        }
        return saved;
    }

    /**
     * Builds an export table for the given patients as a Vector of row Vectors. The first row is a
     * header; every later row is one session of one patient, found by a SQL join over hospital
     * numbers, sessions, trials and doctors, followed by GAF columns when requested and one cell
     * per requested SCID id. Each row has as many cells as the header, because optional columns
     * follow the same flags and each SCID id always adds exactly one cell.
     */
    public Vector getScidIdsByVector( Vector patients
                                    , Vector scidIds
                                    , Boolean name
                                    , Boolean gafScore
                                    , Boolean gafLevel) {

        System.out.println("getScidIdsByVector");
        String querySession = "";
        Connection conn = null;
        java.sql.PreparedStatement preparedStatementSession = null;

        Vector patientData = new Vector();
        Vector patientsSessions = new Vector();
        try {
            Context ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup("jdbc/DataSource");
            conn = ds.getConnection();
            // Selects every session of one patient across all hospitals, joined to its trial and
            // recording doctor; the single placeholder is the patient id, bound anew for each
            // patient.
            querySession =
                            "SELECT A.PATIENT_ID , B.SESSION_ID , B.VERSION_ID ,  B.DATE_CREATE , B.CLINICAL_COMMENT , C.TRIAL_NR , C.TRIAL_NAME , C.TRIAL_DESCRIPTION , D.FIRSTNAME , D.LASTNAME ";
            querySession = querySession + "FROM SCID.T_HOSP_NR A , SCID.T_SESSION B , SCID.T_TRIAL C , SCID.T_PERSON D WHERE ";
            querySession = querySession + "(B.UNIQUE_H_NR = A.UNIQU_H_NRS) AND (B.TRIAL_ID = C.TRIAL_ID) AND (B.DOC = D.PERSON_ID) AND (A.PATIENT_ID =?)";
            System.out.println("querySession:" + querySession);

            // Prepared once and reused for every patient; only its parameter changes between
            // executions.
            preparedStatementSession = (conn.prepareStatement(querySession));

            // The header's first cell is this fixed text, not a hospital number; data rows put the
            // patient's hospital number in that position.
            patientData.add("patient.getHospitalNumber()");

            if (name.booleanValue()) patientData.add("Patient Firstname");
            if (name.booleanValue()) patientData.add("Patient Middleinitial");
            if (name.booleanValue()) patientData.add("Patient Lastname");

            patientData.add("Version");
            patientData.add("Date");
            patientData.add("Comment");
            
            patientData.add("TrialName");
            patientData.add("Doc Firstname");
            patientData.add("Doc Lastname");
            
            if (gafScore.booleanValue())patientData.add("Gaf Scale");
            if (gafLevel.booleanValue()) patientData.add("Gaf Level");
            
            // Requested SCID ids become header columns in the order given, which is also the order
            // values are looked up for every row.
            for (int s = 0; s < scidIds.size(); s++) {
                String scidId= (String)scidIds.get(s);
                patientData.add(scidId);
            }
            patientsSessions.add(patientData);

            for (int p = 0; p < patients.size(); p++) {
                PatientValueObject patient = (PatientValueObject) patients.get(p);
                // Each patient's id re-parameterises the same statement; patients with no session
                // add no rows.
                preparedStatementSession.setBigDecimal(1, patient.getPatientId());

                ResultSet rsSession = preparedStatementSession.executeQuery();
                while (rsSession.next()) {
                    patientData = new Vector();
                    patientData.add(patient.getHospitalNumber());
                    
                    if (name.booleanValue()) patientData.add(patient.getFirstName());
                    if (name.booleanValue()) patientData.add(patient.getMiddleInitial());
                    if (name.booleanValue()) patientData.add(patient.getLastName());
                    
                    BigDecimal sessionId = rsSession.getBigDecimal(2);

                   // The version column is the session's VERSION_ID, not the version number used
                   // for file paths elsewhere; string concatenation turns a null into the text
                   // null.
                   patientData.add("" + rsSession.getBigDecimal(3));
                            
                        // The date is the driver's string form of DATE_CREATE, not the dd.mm.yyyy
                        // form used elsewhere.
                        patientData.add("" + rsSession.getString(4));//Date
                        // A null comment becomes an empty cell, keeping the column present.
                        if (rsSession.getString(5) != null) {
                            patientData.add("" + rsSession.getString(5));//Comment
                        }
                        else
                        {
                            patientData.add("");    
                        }
                        
                        patientData.add("" + rsSession.getString(7));//Trial Name
                        patientData.add("" + rsSession.getString(9));//Doc firstname
                        patientData.add("" + rsSession.getString(10));//Doc lastname
                        

                        TGafscoreHome tGafscoreHome = (TGafscoreHome) javax.rmi.PortableRemoteObject.narrow(ctx.lookup("TGafscore"), TGafscoreHome.class);
                        Collection resultGafscore = tGafscoreHome.findBySessionId(sessionId);
                        // Only a single GAF row yields values; with none or several, empty cells
                        // keep the requested GAF columns aligned with the header.
                        if (resultGafscore.size()==1) {
                            Iterator iter = resultGafscore.iterator();
                            TGafscore tGafScore = (TGafscore)iter.next();
                            if (gafScore.booleanValue()) patientData.add(tGafScore.getGafScale());
                            if (gafLevel.booleanValue()) patientData.add(tGafScore.getGafLevel());
                        } else {
                            if (gafScore.booleanValue()) patientData.add("");
                            if (gafLevel.booleanValue()) patientData.add("");
                        }
                        
                        TEscidHome tEscidHome = (TEscidHome) javax.rmi.PortableRemoteObject.narrow(ctx.lookup("TEscid"), TEscidHome.class);
                        Collection resultEscid = tEscidHome.findBySessionId(sessionId);

                        TDiagnoseHome tDiagnoseHome = (TDiagnoseHome) javax.rmi.PortableRemoteObject.narrow(ctx.lookup("TDiagnose"), TDiagnoseHome.class);
                        Collection resultDiagnose = tDiagnoseHome.findBySessionId(sessionId);

                        TOviewHome tOViewHome = (TOviewHome) javax.rmi.PortableRemoteObject.narrow(ctx.lookup("TOview"), TOviewHome.class);
                        Collection resultOView = tOViewHome.findBySessionId(sessionId);

                        // Answers, then diagnoses, then overview rows are searched in that order,
                        // so when an id occurs in more than one table the answer wins over the
                        // diagnosis and the diagnosis over the overview value.
                        Vector rVect = new Vector(resultEscid);
                        rVect.addAll(resultDiagnose);
                        rVect.addAll(resultOView);

                        for (int s = 0; s < scidIds.size(); s++) {
                          String scidId= (String)scidIds.get(s);
                          boolean inserted = false;
                          for (int r= 0; r < rVect.size();r++) {
                            Object o = rVect.get(r);
                            if (o instanceof TEscid) {
                                TEscid tEScid = (TEscid)o;
                                // Ids are compared exactly after trimming both sides, so case
                                // matters here, unlike the diagnosis search in getByDiagnose.
                                if (scidId.trim().equals(tEScid.getType().trim())) {
                                    patientData.add(tEScid.getAnswer());
                                    inserted = true;
                                }
                            }  else if (o instanceof TDiagnose) {
                                TDiagnose tDiagnose = (TDiagnose)o;
                              if (scidId.trim().equals(tDiagnose.getName().trim())) {
                                    patientData.add(tDiagnose.getValue());
                                    inserted = true;
                                }
                            } else if (o instanceof TOview) {
                                TOview tOview = (TOview)o;
                                if (scidId.trim().equals(tOview.getId().trim())) {
                                    patientData.add(tOview.getValue());
                                    inserted = true;
                                }
                            }
                            // Stopping at the first match, together with the empty cell added when
                            // nothing matches, gives exactly one cell per SCID id.
                            if (inserted) break;
                          }
                          if (!inserted) patientData.add("");
                        }
                        rVect.clear();
              
                    patientsSessions.add(patientData);

                }
                rsSession.close();

            }
        } catch (NamingException nex) {
            // Only these four checked exception types are caught and printed, and the table built
            // up to the failure is still returned; runtime exceptions such as a failed cast pass
            // through after finally has run.
            System.out.println("nex" + nex);
        } catch (SQLException sqlex) {
            System.out.println("sqlex" + sqlex);
        } catch (java.rmi.RemoteException rex) {
            System.out.println("rex" + rex);
        } catch (javax.ejb.FinderException fex) {
            System.out.println("fex" + fex);
        } finally {
          try {
                // Unless closing the statement throws first, the finally block closes the
                // connection and empties the caller's scidIds Vector, so the caller sees it empty
                // after this method returns.
                System.out.println("Closing Statement +preparedStatementSession.close()");
                preparedStatementSession.close();
                conn.close();
                scidIds.clear();
          } catch (Exception ignore1) {}
        }
        return patientsSessions;
    }
}
