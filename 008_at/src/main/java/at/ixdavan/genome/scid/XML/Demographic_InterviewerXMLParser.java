/*
 * Copies a subject's demographic details, the interviewer, the interview date and the trial name
 * from a DOM document into one DemographicDataModel. The caller builds the parser with a document
 * and may call setDecryption(true) before getDemographicDataModel. In that mode the name, social
 * security number, phone numbers, address and e-mail values pass through the DesEncrypter. Title,
 * sex, birth date and hospital number are read as plain text in both modes. The model is created
 * in the constructor and filled in place, so repeated calls write into the same object unless
 * setDemographicDataModel replaces it.
 */
package at.ixdavan.genome.scid.XML;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.scid.model.DemographicDataModel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Demographic_InterviewerXMLParser {
	
	
	/**
	 * The model that getDemographicDataModel fills and returns; the constructor creates it and
	 * setDemographicDataModel can replace it.
	 */
	private DemographicDataModel ddm=null;
	/**
	 * Chooses which branch of the child loop runs; it is false by default, so values are copied as
	 * stored unless setDecryption(true) is called first.
	 */
	private boolean decrypt = false;
	private Document doc = null;
	/**
	 * DES helper built with a fixed passphrase when the parser is created; it is used only while
	 * decrypt is true.
	 */
	private DesEncrypter enc = new DesEncrypter ("CHANGE_ME_PASSPHRASE");

	/**
	 * constructor to create a parser for the given DOM document
	 * @param doc the parsed xml doc
	 */
	public Demographic_InterviewerXMLParser ( Document doc ) {
		ddm = new DemographicDataModel();
		this.doc = doc;
	}

	/**
	 * returns the DemographicDataModel of the XML doc
	 * @return DemographicDataModel with XML data
	 */ 
	public DemographicDataModel getDemographicDataModel() {
	
		// Only the first Demographic element is read; if the document has none, item(0) returns
		// null and the next line throws a NullPointerException.
		NodeList demographic= doc.getElementsByTagName("Demographic");
		
		NodeList demographics  = demographic.item(0).getChildNodes();
		
		// Child nodes include whitespace text nodes named "#text", which match no branch and are
		// skipped.
		for ( int i = 0; i < demographics.getLength(); i++ ) {
			Node dNode = demographics.item(i);
			String element = dNode.getNodeName();

			/**most informations about the subject are encrypted*/
			if(decrypt){
				// Element names are compared ignoring case, so "name" and "NAME" both match.
				if ( element.equalsIgnoreCase("Name"))  {
					ddm.setSubjectFullName(	enc.decrypt(getTextOfNode(dNode)));
					// The First, Last and Middle attributes must all be present; if one is
					// missing, getNamedItem returns null and the call throws.
					ddm.setSubjectFirstName(enc.decrypt(dNode.getAttributes().getNamedItem("First").getNodeValue()));
					ddm.setSubjectLastName(enc.decrypt(dNode.getAttributes().getNamedItem("Last").getNodeValue()));
					ddm.setSubjectMiddleName(enc.decrypt(dNode.getAttributes().getNamedItem("Middle").getNodeValue()));
					dNode.getAttributes().getNamedItem("SessionID").getNodeValue();
				}	
				else if ( element.equalsIgnoreCase("Title") )	{
					// Even in decrypt mode these four fields are stored as read, without
					// decryption.
					ddm.setSubjectTitle(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("Sex") ) {
					ddm.setSex(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("DateOfBirth") ) {
					ddm.setDateOfBirth(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("HospitalNr") ) {
					ddm.setHospitalNr(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("SocialSecurityNumber") ) {
					ddm.setSocSecNr(enc.decrypt(getTextOfNode(dNode)));
				}
				else if ( element.equalsIgnoreCase("TelNr1") ) {
					ddm.setTelNrHome(enc.decrypt(getTextOfNode(dNode)));
				}
				else if ( element.equalsIgnoreCase("TelNr2") ) {
					ddm.setTelNrWork(enc.decrypt(getTextOfNode(dNode)));
				}
				else if ( element.equalsIgnoreCase("City") ) {
					ddm.setCity(enc.decrypt(getTextOfNode(dNode)));
				}
				else if ( element.equalsIgnoreCase("Street") ) {
					ddm.setStreet(enc.decrypt(getTextOfNode(dNode)));
				}
				else if ( element.equalsIgnoreCase("Zip") ) {
					ddm.setZip(enc.decrypt(getTextOfNode(dNode)));
				}
				else if ( element.equalsIgnoreCase("E-Mail") ) {
					ddm.setMail(enc.decrypt(getTextOfNode(dNode)));
				}
			}
			else{
				if ( element.equalsIgnoreCase("Name"))  {
					ddm.setSubjectFullName(getTextOfNode(dNode));
					ddm.setSubjectFirstName(dNode.getAttributes().getNamedItem("First").getNodeValue());
					ddm.setSubjectLastName(dNode.getAttributes().getNamedItem("Last").getNodeValue());
					ddm.setSubjectMiddleName(dNode.getAttributes().getNamedItem("Middle").getNodeValue());
					dNode.getAttributes().getNamedItem("SessionID").getNodeValue();
				}	
				else if ( element.equalsIgnoreCase("Title") )	{
					ddm.setSubjectTitle(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("Sex") ) {
					ddm.setSex(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("DateOfBirth") ) {
					ddm.setDateOfBirth(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("HospitalNr") ) {
					ddm.setHospitalNr(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("SocialSecurityNumber") ) {
					ddm.setSocSecNr(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("TelNr1") ) {
					ddm.setTelNrHome(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("TelNr2") ) {
					ddm.setTelNrWork(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("City") ) {
					ddm.setCity(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("Street") ) {
					ddm.setStreet(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("Zip") ) {
					ddm.setZip(getTextOfNode(dNode));
				}
				else if ( element.equalsIgnoreCase("E-Mail") ) {
					ddm.setMail(getTextOfNode(dNode));
				}
			}

		}
		/**now get the Interviewer information*/
		Node  interviewer= doc.getElementsByTagName("Interviewer").item(0);
		// Requires an Interviewer element with a login attribute; the interviewer name is its
		// first text child.
		ddm.setLogin(interviewer.getAttributes().getNamedItem("login").getNodeValue());
		ddm.setInterviewerName(getTextOfNode(interviewer));
		
		Node dateofInterview= doc.getElementsByTagName("DateofInterview").item(0);
		ddm.setDateOfInterview(getTextOfNode(dateofInterview));
		
		Node trial= doc.getElementsByTagName("TRIAL").item(0);
		NodeList trialNodes = trial.getChildNodes();
		// Scans only the direct children of the first TRIAL element; if several TRIALName children
		// exist, the last one sets the study name.
		for(int i=0;i<trialNodes.getLength();i++){
			Node trialNode=trialNodes.item(i);
			if(trialNode.getNodeName().equalsIgnoreCase("TRIALName")){
					ddm.setStudyName(getTextOfNode(trialNode));
				}
		}
				ddm.setDateOfInterview(getTextOfNode(dateofInterview));
				// Returns the field itself, so later calls and callers share the same instance.
				return ddm;
	}

	public void setDemographicDataModel( DemographicDataModel scdm ) {
		ddm = scdm;
	}
	
	/**
	 * Takes effect only on calls to getDemographicDataModel made after it.
	 */
	public void setDecryption(boolean decrypt) {
		this.decrypt=decrypt;
	}
	
	

	/**
	 * collects the text from text elements
	 * @return the text from a node
	 */
	private String getTextOfNode(Node node) {
		// Returns the first direct text child untrimmed; for example, <Sex><b>m</b></Sex> has no
		// direct text child and yields "".
		NodeList nl = node.getChildNodes();
		for ( int i = 0; i < nl.getLength(); i++ ) {
			if ( nl.item(i).getNodeType() == Node.TEXT_NODE ) {
				return nl.item(i).getNodeValue();
			}
		}
		return "";
	}

}
