/*
 * Builds a full SCID result XML file by combining a source SCID document with demographic data,
 * scores, hospital settings and trial data, and writes it to disk. build_Full_XML creates a new
 * DOM document with a doctype and copies the QUESTIONS, SCORING and GAFScore subtrees from the
 * source. It then runs processChildren, which walks those subtrees recursively through change,
 * cutting question and criterion texts short and filling value and score attributes from the
 * ScidIDs and ScoreObject lookups. After that it appends the demographic, interview, overview,
 * hospital, trial, identity and transmission nodes, then serializes the result to a file under
 * Results. The walk shares its state through instance fields (the current element name, the last
 * block id and the lookups), so a single build must run at a time per instance.
 */
package at.ixdavan.genome.scid.XML;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.scid.Constants;
import at.ixdavan.genome.scid.model.DemographicDataModel;
import at.ixdavan.genome.scid.model.ScidIDs;
import at.ixdavan.genome.scid.model.scoring.GafScoreModel;
import at.ixdavan.genome.scid.model.scoring.ScoreObject;
import at.ixdavan.genome.scid.model.scoring.ScoreValuesObject;
import at.ixdavan.genome.scid.server.HIORegistry;

import java.io.File;
import java.util.Random;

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

import org.w3c.dom.Attr;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Class CreateResultXML. Creates XML Data from the SCID (including doctype)<br>
 * derives the structure from SCID - then uses the filter to replace the codes and<br>
 * add the demographic data.<br>
 * This is done in version of an full XML Data
 */
public class CreateResultXML {


    /**
     * Upper-cased name of the element most recently entered by change, in document order; text and
     * attribute handling read it, so a text node is judged by the last element visited, which is
     * its parent only if no child element came before it.
     */
    private String elementWas=null;
    /**
     * Id from the first attribute of the last Q_Block visited; QUESTION elements that follow it
     * use it to look up their note.
     */
    private String quId= new String();
    /**
     * Lookup for notes and values by SCID id; set by build_Full_XML before the tree walk reads it.
     */
    private ScidIDs scidIDs=null;
    /**
     * Scores looked up by scoreId during the walk; set by build_Full_XML before processChildren
     * runs.
     */
    private ScoreObject scoredScid=null;
    /**
     * Target document; change creates NOTE elements in it, so it must exist before processChildren
     * is called.
     */
    private Document newDoc = null;
    /**
     * When true, name, phone, social security, address and mail values go through DesEncrypter;
     * title, sex, date of birth and hospital number are written as plain text either way.
     */
    private boolean encrypt = true;

    private final static short TEXT_LENGTH = 5; //maximum length kept for QU_TXT and CR_TXT text nodes
    

    /** Constructor CreateResultXML.
     */
    public CreateResultXML(boolean encrypt) {
        this.encrypt = encrypt;
    }


    /** Build_Full_XML
     *
     *
     * @param	scidIDs Hashtable containing the ScidIDs
     * @param	oldDoc the original Document
     * @param	demographicOverviewData demographic data.
     * @param	scoredScid the scores of the SCID
     * @param	gafModel the GAF score data
     * @return	the name of the written result file, or null on error
     */
    public String build_Full_XML(ScidIDs scidIDs, Document oldDoc, DemographicDataModel demographicOverviewData, ScoreObject scoredScid, GafScoreModel gafModel){
		System.out.println("build_Full_XML");
		// Hospital settings are read from Registry.txt under the home directory, which is joined
		// without a separator, so the home directory must end with one.
		HIORegistry hioRegFile = new HIORegistry(Constants.getInstance().getHomeDirectory()+"Registry.txt");



		this.scidIDs=scidIDs;
		this.scoredScid=scoredScid;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		String filename = null;
		try {

			// ENCRYPT the data
			DesEncrypter encrypter = new DesEncrypter("CHANGE_ME_PASSPHRASE");

			DocumentBuilder builder = factory.newDocumentBuilder();
			factory.setValidating( true);
			DOMImplementation implement = builder.getDOMImplementation();
			// The doctype has qualified name SCID and system id SCID_full.dtd; that system id is
			// used again when the file is written.
			DocumentType docType = implement.createDocumentType("SCID", "First.dtd2", "SCID_full.dtd");
       		newDoc = implement.createDocument("", "SCID", docType);

       		// getAttribute returns an empty string when the source root has no version, so the
       		// copy always sets an attribute.
       		newDoc.getDocumentElement().setAttribute("version", oldDoc.getDocumentElement().getAttribute("version"));

			//get QUESTIONS NODE
			Node questions = newDoc.importNode(oldDoc.getElementsByTagName("QUESTIONS").item(0), true);
			// Nodes cannot be moved between DOM documents, so each subtree is deep-copied with
			// importNode before it is appended; item(0) takes the first match in the source.
			newDoc.getDocumentElement().appendChild(questions);

			//get SCORING NODE of SCID to Document
			Node scoring = newDoc.importNode(oldDoc.getElementsByTagName("SCORING").item(0), true);
			newDoc.getDocumentElement().appendChild(scoring);

			Node gafScoreNode = newDoc.importNode(oldDoc.getElementsByTagName("GAFScore").item(0), true);
			newDoc.getDocumentElement().appendChild(gafScoreNode);
			// Reads the GAFScore element back from the new document as an Element, so the GAF
			// attributes can be set on it.
			Element gafs = (Element) newDoc.getElementsByTagName("GAFScore").item(0);
			gafs.setAttribute("scale",""+gafModel.getGAFScale());
			gafs.setAttribute("level",""+gafModel.getGAFLevel());
			// The GAF text is looked up using the scale turned into a string.
			gafs.setAttribute("text",""+gafModel.getGafText(""+gafModel.getGAFScale()));

			// Called before the demographic, hospital and trial nodes are appended, so the walk
			// only reaches the imported QUESTIONS, SCORING and GAFScore subtrees and does not
			// touch patient data.
			processChildren(newDoc);

			//build Demographic Data
			Element demographic = newDoc.createElement("Demographic");
			Element name = newDoc.createElement("Name");
			Element title = newDoc.createElement("Title");
			Element sex = newDoc.createElement("Sex");
			Element dob = newDoc.createElement("DateOfBirth");
			Element hnr = newDoc.createElement("HospitalNr");
			Element tel1 = newDoc.createElement("TelNr1");
			Element tel2 = newDoc.createElement("TelNr2");
			Element ssn = newDoc.createElement("SocialSecurityNumber");
			Element city = newDoc.createElement("City");
			Element street = newDoc.createElement("Street");
			Element zip = newDoc.createElement("Zip");
			Element mail = newDoc.createElement("E-Mail");

			newDoc.getDocumentElement().appendChild(demographic);

			// The output order follows the append order, not the creation order: the social
			// security number comes before the two phone numbers.
			demographic.appendChild(name);
			demographic.appendChild(title);
			demographic.appendChild(sex);
			demographic.appendChild(dob);
			demographic.appendChild(hnr);
			demographic.appendChild(ssn);
			demographic.appendChild(tel1);
			demographic.appendChild(tel2);

			demographic.appendChild(city);
			demographic.appendChild(street);
			demographic.appendChild(zip);
			demographic.appendChild(mail);

			// The same random id goes into the Name element's SessionID attribute and into the
			// file name, which links the two.
			int currentSessionID = createSessionID();

			if(encrypt){
				name.appendChild(newDoc.createTextNode(encrypter.encrypt(demographicOverviewData.getSubjectFullName())));
				name.setAttribute("SessionID",""+currentSessionID);
				name.setAttribute("First",""+encrypter.encrypt(demographicOverviewData.getSubjectFirstName()));
				name.setAttribute("Middle",""+encrypter.encrypt(demographicOverviewData.getSubjectMiddleName()));
				name.setAttribute("Last",""+encrypter.encrypt(demographicOverviewData.getSubjectLastName()));
				// Title, sex, date of birth and hospital number are plain text in both branches;
				// the hospital number also appears unencrypted in the file name.
				title.appendChild(newDoc.createTextNode(demographicOverviewData.getSubjectTitle()));
				sex.appendChild(newDoc.createTextNode(demographicOverviewData.getSex()));
				dob.appendChild(newDoc.createTextNode(demographicOverviewData.getDateOfBirth()));
				hnr.appendChild(newDoc.createTextNode(demographicOverviewData.getHospitalNr()));
				tel1.appendChild(newDoc.createTextNode(encrypter.encrypt(demographicOverviewData.getTelNrHome())));
				tel2.appendChild(newDoc.createTextNode(encrypter.encrypt(demographicOverviewData.getTelNrWork())));
				ssn.appendChild(newDoc.createTextNode(encrypter.encrypt(demographicOverviewData.getSocSecNr())));
				city.appendChild(newDoc.createTextNode(encrypter.encrypt(demographicOverviewData.getCity())));
				street.appendChild(newDoc.createTextNode(encrypter.encrypt(demographicOverviewData.getStreet())));
				zip.appendChild(newDoc.createTextNode(encrypter.encrypt(demographicOverviewData.getZip())));
				mail.appendChild(newDoc.createTextNode(encrypter.encrypt(demographicOverviewData.getMail())));
			}else{
				name.appendChild(newDoc.createTextNode(demographicOverviewData.getSubjectFullName()));
				name.setAttribute("SessionID",""+currentSessionID);
				name.setAttribute("First",""+demographicOverviewData.getSubjectFirstName());
				name.setAttribute("Middle",""+demographicOverviewData.getSubjectMiddleName());
				name.setAttribute("Last",""+demographicOverviewData.getSubjectLastName());
				title.appendChild(newDoc.createTextNode(demographicOverviewData.getSubjectTitle()));
				sex.appendChild(newDoc.createTextNode(demographicOverviewData.getSex()));
				dob.appendChild(newDoc.createTextNode(demographicOverviewData.getDateOfBirth()));
				hnr.appendChild(newDoc.createTextNode(demographicOverviewData.getHospitalNr()));
				tel1.appendChild(newDoc.createTextNode(demographicOverviewData.getTelNrHome()));
				tel2.appendChild(newDoc.createTextNode(demographicOverviewData.getTelNrWork()));
				ssn.appendChild(newDoc.createTextNode(demographicOverviewData.getSocSecNr()));
				city.appendChild(newDoc.createTextNode(demographicOverviewData.getCity()));
				street.appendChild(newDoc.createTextNode(demographicOverviewData.getStreet()));
				zip.appendChild(newDoc.createTextNode(demographicOverviewData.getZip()));
				mail.appendChild(newDoc.createTextNode(demographicOverviewData.getMail()));
			}

			//build DateOfInterview
			Element interviewer = newDoc.createElement("Interviewer");
			// Stores the interviewer's login as an attribute and the interviewer's display name as
			// the element text.
			interviewer.setAttribute("login",demographicOverviewData.getLogin()); //set Attribute with userid
			Element doi = newDoc.createElement("DateofInterview");
			newDoc.getDocumentElement().appendChild(interviewer);
			newDoc.getDocumentElement().appendChild(doi);

			interviewer.appendChild(newDoc.createTextNode(demographicOverviewData.getInterviewerName()));
			doi.appendChild(newDoc.createTextNode(demographicOverviewData.getDateOfInterview()));

			//Build Overview NODE
			Element overview = newDoc.createElement("Overview");
			newDoc.getDocumentElement().appendChild(overview);
			// Adds one Data element per overview entry, indices 0 to size-1, each copying five
			// fields; an empty model leaves Overview with no children.
			for (int i=0;i<demographicOverviewData.size();i++){
				Element eData = newDoc.createElement("Data");
				eData.setAttribute("Id",demographicOverviewData.getId(i));
				eData.setAttribute("ScidId",demographicOverviewData.getScidId(i));
				eData.setAttribute("Description",demographicOverviewData.getDescription(i));
				eData.setAttribute("Value",demographicOverviewData.getValue(i));
				eData.setAttribute("ScidValue",demographicOverviewData.getScidValue(i));
				overview.appendChild(eData);
			}

			//build HIO NODE
			Element hospital = newDoc.createElement("Hospital");
			newDoc.getDocumentElement().appendChild(hospital);
			// Each Hospital attribute is read from the registry under a key that has the same name
			// as the attribute.
			hospital.setAttribute("Name",hioRegFile.loadParamFile("Hospital"));
			hospital.setAttribute("Country",hioRegFile.loadParamFile("Country"));
			hospital.setAttribute("Language",hioRegFile.loadParamFile("Language"));
			hospital.setAttribute("City",hioRegFile.loadParamFile("City"));
			hospital.setAttribute("Street",hioRegFile.loadParamFile("Street"));
			hospital.setAttribute("Telephone",hioRegFile.loadParamFile("Telephone"));
			hospital.setAttribute("e-Mail",hioRegFile.loadParamFile("e-Mail"));
			hospital.setAttribute("Fax",hioRegFile.loadParamFile("Fax"));
			hospital.setAttribute("Hospital-ID",hioRegFile.loadParamFile("Hospital-ID"));

			//build TRIAL NODE
			XMLFileLoader trialFile = new XMLFileLoader(new File(Constants.getInstance().getHomeDirectory()+"Trial.xml"));
			// The trial definition comes from Trial.xml in the home directory and is selected by
			// the subject's study name.
			TrialXMLParser txm = new TrialXMLParser(trialFile.getDocument());

			Node trialNode = txm.getTrialNodeByTrialName(demographicOverviewData.getStudyName());

			// Deep-imported like the SCID subtrees, since the trial node belongs to the Trial.xml
			// document.
			Node ntn = newDoc.importNode(trialNode, true);
			newDoc.getDocumentElement().appendChild(ntn);

			//build SCIDIdentity
			Element identity = newDoc.createElement("SCIDIdentity");
			newDoc.getDocumentElement().appendChild(identity);
			identity.setAttribute("Hospital-ID",hioRegFile.loadParamFile("Hospital-ID"));
			// Milliseconds since the epoch at build time, next to the hospital id.
			identity.setAttribute("currenttimems",""+System.currentTimeMillis());

			//build TRANSMISSION NODE
			Element transmission = newDoc.createElement("TRANSMISSION");
			// Each new result starts marked NOT_SENT.
			transmission.setAttribute("SENT_PROPERLY","NOT_SENT");
			newDoc.getDocumentElement().appendChild(transmission);

			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			DOMSource source = new DOMSource(newDoc);

			// Built as home directory + Results + separator +
			// hospitalNr-dateOfInterview-sessionID.xml; for example hospital number H17 and
			// session 4521 give <home>Results/H17-<date>-4521.xml.
			filename = new StringBuffer().append(Constants.getInstance().getHomeDirectory())
										 .append("Results")
										 .append(File.separator)
										 .append(demographicOverviewData.getHospitalNr())
										 .append("-")
										 .append(demographicOverviewData.getDateOfInterview())
										 .append("-")
										 .append(currentSessionID)
										 .append(".xml")
										 .toString();
			System.out.println("filename"+filename);
			File myxmlFile = new File(filename);
			// Takes only the file-name part of the doctype system id (SCID_full.dtd) and sets it
			// as the DOCTYPE system identifier for the serializer.
			String systemValue = new File(newDoc.getDoctype().getSystemId()).getName();
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			StreamResult result = new StreamResult(myxmlFile);
			transformer.transform(source, result);

			
		}catch (TransformerConfigurationException tce) {
		// Error generated by the transformer factory
		System.out.println ("\n** Transformer Factory error");
		// filename is still null here, because newTransformer fails before the name is built; this
		// catch must come before TransformerException, which is its superclass.
		System.out.println("   " + tce.getMessage() );

		// Use the contained exception, if any
		Throwable x = tce;
		// getException returns the wrapped cause, if there is one, so the stack trace shows the
		// root error.
		if (tce.getException() != null)
		    x = tce.getException();
		x.printStackTrace();
		}catch (TransformerException te) {
		// Error generated by the transformer
		filename = null;
		// The name is already built when transform fails, so the reset above keeps the method from
		// returning the path of an unwritten file.
		System.out.println ("\n** Transformation error");
		System.out.println("   " + te.getMessage() );

		// Use the contained exception, if any
		Throwable x = te;
		if (te.getException() != null)
		    x = te.getException();
		x.printStackTrace();
		}catch (ParserConfigurationException pce){
			// Thrown only by newDocumentBuilder, before filename is assigned, so null is returned.
			pce.printStackTrace();
		}
		// Returns the written file path, or null on the checked errors caught above; runtime
		// exceptions pass through to the caller.
		return filename;
	}

	/**
	 * processes the children...STARTPOINT SCID
	 */

	public void processChildren(Document doc){
	// The walk runs only if the document holds exactly one SCID element; the new document's root
	// is one, so this holds unless the imported subtrees contain another.
	NodeList nl = doc.getElementsByTagName("SCID");
		if (nl.getLength() == 1) { //if scid is available
			Node n = nl.item(0);
			// Starts from the root's children, so the root element itself is never passed to
			// change and does not set elementWas.
			for (Node child = n.getFirstChild(); child != null;
				child = child.getNextSibling()) {
				change(child);
			}
		}
	}

	/**
	 * set Attributs of Node n
	 */
	private	void change(Node n) {
		// Recursive depth-first walk. Elements set elementWas and then handle their attributes.
		// Text nodes are truncated or skipped based on elementWas. Attribute nodes fill in derived
		// attributes on their owner element. Children are visited after the switch.
		int type = n.getNodeType();
		switch (type) {


		case Node.ELEMENT_NODE:
		// Upper-cased, but every comparison below ignores case anyway.
		elementWas=n.getNodeName().toUpperCase(); //set elementWas to the current element

		String elementIs = elementWas;

		if (elementIs.equalsIgnoreCase("Q_Block")){ //if Q_Block take the id and store it.
			NamedNodeMap atts = n.getAttributes();
			// Takes whichever attribute the DOM lists first, not an attribute found by name.
			quId=atts.item(0).getNodeValue();
		}else if (elementIs.equalsIgnoreCase("QUESTION")){
			// Relies on the enclosing Q_Block being visited first in document order; before any
			// Q_Block, quId is the empty string.
			String note = scidIDs.getNote(quId);
			if (!"".equals(note)){ //if NOTE is not empty
				Element eScidId = newDoc.createElement("NOTE");
				eScidId.setAttribute("scidID",scidIDs.getNoteScidId(quId));
				eScidId.setAttribute("text",note);
				// The appended NOTE is visited later by the child loop at the end of this method;
				// its scidID and text attributes match no branch, so it stays as created.
				n.appendChild(eScidId);
			}
		}else if (elementIs.equalsIgnoreCase("LONG_TERM")||
			 elementIs.equalsIgnoreCase("PAST_MONTH")||
			 elementIs.equalsIgnoreCase("SUBSCORE")){
		    NamedNodeMap atts = n.getAttributes();
		}
		// iterate through attributes
		NamedNodeMap atts = n.getAttributes();
		// Attributes are handled right after elementWas is set, so in the ATTRIBUTE case
		// elementWas names the owner element.
		for (int i = 0; i < atts.getLength(); i++) {
			Node att = atts.item(i);
			change(att);
		}
		break;
		case Node.TEXT_NODE:

		if (elementWas.equalsIgnoreCase("QU_TXT")) { //question text
			String myString=getText(n);
			// For example, text "\n  Do you feel sad?" trims to "Do you feel sad?", 16 characters,
			// and is stored as "Do yo"; text of 5 characters or fewer is left as it was,
			// surrounding whitespace included.
			if(myString.length() > TEXT_LENGTH){
				myString=myString.substring(0,TEXT_LENGTH);
				n.setNodeValue(myString);
			}
		}else if (elementWas.equalsIgnoreCase("CR_TXT")) { //criterion text
					String myString=getText(n);
					if(myString.length() > TEXT_LENGTH){
						myString=myString.substring(0,TEXT_LENGTH);
						n.setNodeValue(myString);
					}
				}else if (elementWas.equalsIgnoreCase("Info")) {
		}else if (elementWas.equalsIgnoreCase("Header")) {
		}else if (elementWas.equalsIgnoreCase("Level")) {
		} else {
			// Any other text, including whitespace between elements whose name matches none of the
			// above, is reported with its parent's name and left unchanged.
			System.out.println("UNSUPPORTED TEXT NODE:"+n.getParentNode().getNodeName());
		}
		break;
		case Node.PROCESSING_INSTRUCTION_NODE:
		break;
		case Node.ENTITY_REFERENCE_NODE:
		break;
		case Node.CDATA_SECTION_NODE:
		break;
		case Node.ENTITY_NODE:
		break;
		case Node.COMMENT_NODE:
		break;
		case Node.DOCUMENT_NODE:
		break;
		case Node.DOCUMENT_TYPE_NODE:
		break;
		case Node.DOCUMENT_FRAGMENT_NODE:
			break;
		case Node.NOTATION_NODE:
		break;
		case Node.ATTRIBUTE_NODE:{
			// For selection, value-mode and criterion-text elements, the scidID attribute's
			// trimmed value is looked up and the result is stored in a value attribute on the same
			// element; QU_CODED_SCORE uses scidREF instead.
			if (elementWas.equalsIgnoreCase("QU_SEL_MODE")) {
				if (n.getNodeName().equalsIgnoreCase("scidID")) {
					((Attr)n).getOwnerElement().setAttribute("value",scidIDs.getValue(getText(n)));
				}
			}else if (elementWas.equalsIgnoreCase("QU_VALUE_MODE")) {
				if (n.getNodeName().equalsIgnoreCase("scidID")) {
					((Attr)n).getOwnerElement().setAttribute("value",scidIDs.getValue(getText(n)));
				}

			}else if (elementWas.equalsIgnoreCase("QU_CODED_SCORE")) {
				if (n.getNodeName().equalsIgnoreCase("scidREF")) {
					((Attr)n).getOwnerElement().setAttribute("value",scidIDs.getValue(getText(n)));
				}
			}else if (elementWas.equalsIgnoreCase("CR_SEL_TXT")) {
				if (n.getNodeName().equalsIgnoreCase("scidID")) {
					((Attr)n).getOwnerElement().setAttribute("value",scidIDs.getValue(getText(n)));
				}
			}else if (elementWas.equalsIgnoreCase("LONG_TERM")||
			  		  elementWas.equalsIgnoreCase("PAST_MONTH")||
		              elementWas.equalsIgnoreCase("SUBSCORE")||
					  elementWas.equalsIgnoreCase("TEXT")){
				// LONG_TERM, PAST_MONTH and SUBSCORE receive ManualScore and AutoScore, while TEXT
				// receives only value, all taken from the ScoreValuesObject for the trimmed
				// scoreId.
				if(n.getNodeName().equalsIgnoreCase("scoreId")){
					//get the scores for this score id
					ScoreValuesObject svo = scoredScid.getScoresByScoreId(getText(n));
					if(!elementWas.equalsIgnoreCase("TEXT")) { //manual and automatic score
						((Attr)n).getOwnerElement().setAttribute("ManualScore",""+svo.getManualValue());
						((Attr)n).getOwnerElement().setAttribute("AutoScore",""+svo.getAutoValue());
					}else{ //for text
						((Attr)n).getOwnerElement().setAttribute("value",""+svo.getTextValue());
					}

				}
			}

			break;
		}
		default:
		// Uses print with no newline, so several such messages run together on one line.
		System.out.print ("UNSUPPORTED NODE: " + type);
		break;
		}
		// In DOM an attribute can carry its own text child; skipping them keeps attribute values
		// from being walked and truncated as if they were element text.
		if(type!=Node.ATTRIBUTE_NODE){
			for (Node child = n.getFirstChild(); child != null;
				 child = child.getNextSibling()) {
				change(child);
			}
		}
	}

  /**
   * Returns the node value trimmed of surrounding whitespace, or "" for a null, empty or
   * whitespace-only value; for example "  abc \n" gives "abc".
   */
  private String getText(Node n){
	
    String val=n.getNodeValue();
    if (val!=null&&val.length()>0){
		val = val.trim();
		boolean flag = true;
		while(flag){
			//check beginning
			if(val.length()>0 && flag){
				if (val.charAt(0)=='\n'){
					val = val.substring(1);
					val = val.trim();
				}else{
					flag=false;
				}
			}else{
				flag=false;
			}
		}
		if(val.trim().equals("")){
			return "";
		}else{
			return val;
		}
    }
    return "";
  }

  /**
   * Returns a value from 0 to 999998 from a fresh Random; ids are not checked against earlier
   * ones.
   */
  private static int createSessionID(){
  	Random myRand = new Random();

  	return myRand.nextInt(999999);
  }
}
