/*
 * Checks a login's password, optionally tied to a hospital, and serves the checked person's
 * details, plus per-hospital data exported as bytes. Both password checks look up the TPerson home
 * through JNDI, find the person by login and keep that person in the tPerson field; the getters
 * then read that field, so they belong after a check on the same bean instance. getLogins,
 * getRegistry and getTrials each write a file under TEMP-Files named after the hospital id, read
 * it back into a byte array, delete it and return a one-element Vector holding that array, or null
 * when a step failed. Home interface classes are loaded once into static fields through loadClass.
 */
package com.galtavan.session;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.scid.server.HIORegistry;

import com.galtavan.entity.TCountry;
import com.galtavan.entity.TCountryHome;
import com.galtavan.entity.THospital;
import com.galtavan.entity.THospitalHome;
import com.galtavan.entity.TLanguage;
import com.galtavan.entity.TLanguageHome;
import com.galtavan.entity.TPerson;
import com.galtavan.entity.TPersonHome;
import com.galtavan.entity.TProvince;
import com.galtavan.entity.TProvinceHome;
import com.galtavan.entity.TTrial;
import com.galtavan.entity.TTrialHome;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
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

import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

/**
 * This is the Bean class for the PswdManagementBean enterprise bean.
 */
public class PswdManagementBean implements SessionBean {
  private SessionContext sessionContext;
  /**
   * Filled by the password checks and read by the getters; a lookup that throws leaves whatever
   * person an earlier call stored.
   */
  private TPersonHome tPersonHome = null;
  private TPerson tPerson = null;

  /**
   * The lifecycle callbacks do nothing; every JNDI lookup happens inside the business method that
   * needs it.
   */
  public void ejbCreate () throws RemoteException {

  }

  public void ejbRemove () throws RemoteException {

  }

  public void ejbActivate () throws RemoteException {

  }

  public void ejbPassivate () throws RemoteException {

  }

  public void setSessionContext (javax.ejb.SessionContext sessionContext)
      throws java.rmi.RemoteException {
    this.sessionContext = sessionContext;
	}

  /**
   * Returns true only when the login exists and its stored password equals the encrypted form of
   * pswd; any failure yields false.
   */
  public boolean comparePswd (java.lang.String login, java.lang.String pswd) {
	  System.out.println("comparePswd ");
	  // The comparison is made on encrypted text: the clear password is encrypted with this key
	  // and must equal the stored string exactly.
	  DesEncrypter enc = new DesEncrypter("CHANGE_ME_DES_KEY");
    boolean correct = false;
	  try {
		  javax.naming.Context ctx = new javax.naming.InitialContext();
		  java.lang.Object ref = ctx.lookup("TPerson");
		  // The home class is loaded on the first call and cached in the static field, and the
		  // conditional assignment both stores and uses it.
		  tPersonHome = (com.galtavan.entity.TPersonHome) javax.rmi.PortableRemoteObject.narrow(ref,
		  tPersonHomeClass == null ? tPersonHomeClass = loadClass("com.galtavan.entity.TPersonHome") : tPersonHomeClass);
		  tPerson = tPersonHome.findByLogin(login);
		  if (tPerson.getPasswordName().equals(enc.encrypt(pswd)))
			  correct = true;
		  else correct = false;
	  }catch (Exception ex) {
		  // an unknown login is not an error
		  if(ex.getClass().toString().equalsIgnoreCase("class javax.ejb.ObjectNotFoundException"))
			  correct=false;
		  else ex.printStackTrace();
	  }
	  // Failures other than an unknown login, such as naming or remote errors or a null stored
	  // password, are printed and still give false.
	  return correct;
  }

  /**
   * Same check as comparePswd, but the person's hospital id, as text, must also equal hospNr.
   */
  public boolean comparePswdHosp (java.lang.String login, java.lang.String pswd, java.lang.String hospNr) {
	  System.out.println("comparePswdHosp ");
	  DesEncrypter enc = new DesEncrypter("CHANGE_ME_DES_KEY");
	  boolean correct = false;
	  try {
		  javax.naming.Context ctx = new javax.naming.InitialContext();
		  java.lang.Object ref = ctx.lookup("TPerson");
		  tPersonHome = (com.galtavan.entity.TPersonHome) javax.rmi.PortableRemoteObject.narrow(ref,
		  tPersonHomeClass == null ? tPersonHomeClass = loadClass("com.galtavan.entity.TPersonHome") : tPersonHomeClass);
		  tPerson = tPersonHome.findByLogin(login);
		  if (tPerson.getPasswordName().equals(enc.encrypt(pswd)))
			  if  (tPerson.getHospitalId().toString().equals(hospNr))
				  correct = true;
			  else correct = false;
		  else correct = false;
	  }catch (Exception ex) {
		  // an unknown login is not an error
		  if(ex.getClass().toString().equalsIgnoreCase("class javax.ejb.ObjectNotFoundException"))
			  correct=false;
		  else ex.printStackTrace();
	  }
	  return correct;
  }

  /**
   * Needs an earlier check that stored a person; with tPerson still null this throws
   * NullPointerException, which is not caught here. On a remote error the default "user" is
   * returned.
   */
  public java.lang.String getProperty () {
  	String property = "user";
	  try {
		  property = tPerson.getProperty();
	  }catch(RemoteException ex) {
		  ex.printStackTrace();
	  }
	  return property;
  }

  public java.lang.String getFirstName () {
  	// Empty string is the result if the remote call fails; the same precondition on tPerson
  	// applies to the other getters.
  	String firstName = "";
	  try {
		  firstName = tPerson.getFirstname();
	  }catch(RemoteException ex) {
		  ex.printStackTrace();
	  }
	  return firstName;
  }

  public java.lang.String getLastName () {
  	String lastName = "";
	  try {
		  lastName = tPerson.getLastname();
	  }catch(RemoteException ex) {
		  ex.printStackTrace();
	  }
	  return lastName;
  }

  public java.math.BigDecimal getHospitalId () {
	  // Null when the remote call fails.
	  BigDecimal hospitalId = null;
	  try {
		  hospitalId = tPerson.getHospitalId();
	  }catch(RemoteException ex) {
		  ex.printStackTrace();
	  }
	  return hospitalId;
  }

  /**
   * Builds a Login XML document listing the hospital's users and returns its serialized bytes as
   * the single Vector element.
   */
  public java.util.Vector getLogins (String hospitalId) {
	  Vector bytes = new Vector (1);
	  TPersonHome tPersonHome = null;
	  Collection persons = null;
	  byte[] buffer = null;
	  Transformer transformer = null;
	  String systemValue = null;
	  try {
		  Context ctx = new InitialContext ();
		  Object refPerson = ctx.lookup ("TPerson");
		  tPersonHome = (TPersonHome) PortableRemoteObject.narrow (refPerson,
		  tPersonHomeClass == null ? tPersonHomeClass = loadClass("com.galtavan.entity.TPersonHome") : tPersonHomeClass);
		  // A FinderException from here is swallowed by the outer catch, so the result then holds
		  // a null array.
		  persons = tPersonHome.findByHospital (hospitalId);
		  Document newDoc = null;
		  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		  DOMImplementationImpl implement = new DOMImplementationImpl ();
		  try {
			  factory.newDocumentBuilder();
			  factory.setValidating(true);
			  DocumentType docType = implement.createDocumentType("Login", "", "Login.dtd");
			  newDoc = implement.createDocument("", "Login", docType);
			  Object [] personObjects = persons.toArray();
			  TPerson tPerson = null;
			  for (int i = 0; i != persons.size (); i++) {
				  tPerson = (TPerson) personObjects [i];
				  // Persons whose property is "secretary", in any case, are left out; a null
				  // property throws and the outer catch leaves the array null.
				  if (!tPerson.getProperty (). equalsIgnoreCase ("secretary")) {
					  Element login = newDoc.createElement("User");
					  login.setAttribute("login", tPerson.getLoginName ());
					  login.setAttribute("Firstname", tPerson.getFirstname ());
					  login.setAttribute("Lastname", tPerson.getLastname ());
					  newDoc.getDocumentElement().appendChild (login);
				  }
			  }
			  TransformerFactory tFactory = TransformerFactory.newInstance();
			  transformer = tFactory.newTransformer();
			  DOMSource source = new DOMSource(newDoc);
			  File  myxmlFile = null;
			  // The path is relative to the server's working directory, and the file name starts
			  // with the hospital id, so requests for different hospitals use different files.
			  myxmlFile = new File("TEMP-Files" + File.separator + hospitalId + "Login.xml");
			  // Only the file-name part of the doctype system id is written, so "Login.dtd" stays
			  // "Login.dtd" and a path like "dtd/Login.dtd" would become "Login.dtd".
			  systemValue = (new File (newDoc.getDoctype().getSystemId())).getName();
			  transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			  StreamResult result = new StreamResult(myxmlFile);
			  transformer.transform(source, result);
			  // The array is sized from the written file; a file longer than the int range would
			  // overflow this cast.
			  buffer = new byte [(int) myxmlFile.length ()];
			  try {
				  BufferedInputStream input = new BufferedInputStream (new FileInputStream (myxmlFile));
				  input.read (buffer, 0, buffer.length);
				  input.close ();
			  }
			  catch(Exception e) {
				  e.printStackTrace();
			  }
			  // The temporary file is deleted even if reading it failed, since that read's
			  // exception is caught just above.
			  myxmlFile.delete ();
		  }
		  catch(TransformerConfigurationException tce) {
			  System.out.println ("\n** Transformer Factory error");
			  System.out.println ("   " + tce.getMessage() );
			  // Use the contained exception,
			  // if any
			  Throwable x = tce;
			  if (tce.getException() != null) {
				  x = tce.getException();
			  }
			  x.printStackTrace();
		  }
		  catch(TransformerException te) {
			  System.out.println ("\n** Transformation error");
			  System.out.println ("   " + te.getMessage() );
			  // Use the contained exception,
			  // if any
			  Throwable x = te;
			  if (te.getException() != null) {
				  x = te.getException();
			  }
			  x.printStackTrace();
		  }
		  catch(ParserConfigurationException pce) {
			  // Parser with specified options can't be built
			  pce.printStackTrace();
		  }
	  }
	  catch (FinderException e) {
	  }
	  catch (Exception ex) {
		  ex.printStackTrace();
	  }
	  // The element is added even when null, so callers always get a Vector of size one and must
	  // check the element.
	  bytes.addElement (buffer);
	  return bytes;
  }

  /**
   * Writes the hospital's registry parameters to a text file and returns the file's bytes, or a
   * null element when the id is rejected or a lookup fails.
   */
  public java.util.Vector getRegistry (String hospitalId) {
	  Vector bytes = new Vector (1);
	  byte[] buffer = null;
	  char [] hospId = hospitalId.toCharArray ();
	  boolean form = true;
	  // only purely numeric hospital ids are accepted
	  for (int i = 0; i != hospId.length; ++i)
		  if (hospId [i] > '9' || hospId [i] < '0')
			  form = false;
	  // "12a" sets form to false and skips all lookups; an empty id passes the loop but new
	  // BigDecimal("") throws NumberFormatException, caught below, so both give a null element.
	  if (form) {
		  Context ctx = null;
		  try {
			  ctx = new InitialContext ();
			  THospital tHospital;
			  Object refHospital = ctx.lookup ("THospital");
			  THospitalHome tHospitalHome = (THospitalHome) PortableRemoteObject.narrow (refHospital,
			  tHospitalHomeClass == null ? tHospitalHomeClass = loadClass("com.galtavan.entity.THospitalHome") : tHospitalHomeClass);
			  tHospital = tHospitalHome.findByPrimaryKey (new BigDecimal (hospitalId));
			  Object refCountry = ctx.lookup ("TCountry");
			  TCountry tCountry = null;
			  TCountryHome tCountryHome = (TCountryHome) PortableRemoteObject.narrow (refCountry,
			  tCountryHomeClass == null ? tCountryHomeClass = loadClass("com.galtavan.entity.TCountryHome") : tCountryHomeClass);
			  // Country, province and language are found through the foreign keys held by the
			  // hospital, so the hospital lookup must succeed first.
			  tCountry = tCountryHome.findByPrimaryKey (tHospital.getCountryId ());
			  Object refProvince = ctx.lookup ("TProvince");
			  TProvince tProvince = null;
			  TProvinceHome tProvinceHome = (TProvinceHome) PortableRemoteObject.narrow (refProvince,
			  tProvinceHomeClass == null ? tProvinceHomeClass = loadClass("com.galtavan.entity.TProvinceHome") : tProvinceHomeClass);
			  tProvince = tProvinceHome.findByPrimaryKey (tHospital.getProvId ());
			  Object refLanguage = ctx.lookup ("TLanguage");
			  TLanguage tLanguage = null;
			  TLanguageHome tLanguageHome = (TLanguageHome) PortableRemoteObject.narrow (refLanguage,
			  tLanguageHomeClass == null ? tLanguageHomeClass = loadClass("com.galtavan.entity.TLanguageHome") : tLanguageHomeClass);
			  tLanguage = tLanguageHome.findByPrimaryKey (tHospital.getLangId ());
			  File registry = null;
			  HIORegistry hioRegistry = null;
			  registry = new File("TEMP-Files" + File.separator + hospitalId + "Registry.txt");
			  // The File above and this HIORegistry path must name the same file, because the
			  // bytes are read back through registry.
			  hioRegistry = new HIORegistry("TEMP-Files/" + hospitalId + "Registry.txt");
			  hioRegistry.writeParamFile(hospitalId,"Hospital-ID");
			  hioRegistry.writeParamFile(tHospital.getHospitalName(),"Hospital");
			  hioRegistry.writeParamFile(tCountry.getCountry(),"Country");
			  hioRegistry.writeParamFile(tLanguage.getLanguage(),"Language");
			  // Branch, Zip, Street, Telephone, Fax and e-Mail are written only when present;
			  // Hospital-ID, Hospital, Country, Language, Head, City and Province are always
			  // passed.
			  if (tHospital.getBranch ()!=null) hioRegistry.writeParamFile(tHospital.getBranch(),"Branch");
			  hioRegistry.writeParamFile(tHospital.getHead(),"Head");
			  hioRegistry.writeParamFile(tHospital.getCity(),"City");
			  if (tHospital.getZip ()!=null) hioRegistry.writeParamFile(tHospital.getZip().toString(),"Zip");
			  if (tHospital.getStreet ()!=null) hioRegistry.writeParamFile(tHospital.getStreet(),"Street");
			  if (tHospital.getTel ()!=null) hioRegistry.writeParamFile(tHospital.getTel().toString(),"Telephone");
			  if (tHospital.getFax ()!=null) hioRegistry.writeParamFile(tHospital.getFax().toString(),"Fax");
			  if (tHospital.getEMail ()!=null) hioRegistry.writeParamFile(tHospital.getEMail(),"e-Mail");
			  hioRegistry.writeParamFile(tProvince.getProvince(),"Province");
			  // The length is taken after all writes, so the buffer covers everything written
			  // above.
			  buffer = new byte [(int) registry.length ()];
			  try {
				  BufferedInputStream input = new BufferedInputStream (new FileInputStream (registry));
				  input.read (buffer, 0, buffer.length);
				  input.close ();
			  }
			  catch(Exception e) {
				  e.printStackTrace();
			  }
			  registry.delete ();
		  }
		  catch (FinderException e) {
		  }
		  catch (Exception ex) {
			  ex.printStackTrace();
		  }
	  }
	  bytes.addElement (buffer);
	  return bytes;
  }

  /**
   * Returns the hospital's trials as serialized TRIALS XML bytes in a one-element Vector; unlike
   * getRegistry, the id is not checked for digits, and a non-numeric id gives a null element
   * through the NumberFormatException catch.
   */
  public java.util.Vector getTrials (String hospitalId) {
	  Vector bytes = new Vector (1);
	  byte[] buffer = null;
	  Context ctx = null;
	  String systemValue = null;
	  TTrialHome tTrialHome = null;
	  Transformer transformer = null;
	  Collection trials = null;
	  try {
		  ctx = new InitialContext ();
		  Object refHospital = ctx.lookup ("THospital");
		  THospitalHome tHospitalHome = (THospitalHome) PortableRemoteObject.narrow (refHospital,
		  tHospitalHomeClass == null ? tHospitalHomeClass = loadClass("com.galtavan.entity.THospitalHome") : tHospitalHomeClass);
		  // This lookup makes sure the hospital exists; an unknown id throws FinderException and
		  // the result element stays null.
		  THospital tHospital = tHospitalHome.findByPrimaryKey (new BigDecimal (hospitalId));
		  Object refTrial = ctx.lookup ("TTrial");
		  tTrialHome = (TTrialHome) PortableRemoteObject.narrow (refTrial,
		  tTrialHomeClass == null ? tTrialHomeClass = loadClass("com.galtavan.entity.TTrialHome") : tTrialHomeClass);
		  trials = tTrialHome.findByHospitalId (tHospital.getHospitalId ());
		  Document newDoc = null;
		  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		  try {
			  DocumentBuilder builder = factory.newDocumentBuilder();
			  factory.setValidating(true);
			  DOMImplementation implement = builder.getDOMImplementation();
			  DocumentType docType = implement.createDocumentType("TRIALS", "", "Trial.dtd");
			  newDoc = implement.createDocument("", "TRIALS", docType);
			  TTrial tTrial = null;
			  Object [] trialObjects = trials.toArray ();
			  // one extra pass appends the trial with key 0
			  for (int i = 0; i != trials.size () + 1; ++i) {
				  // With 3 trials, passes 0 to 2 read the array and pass 3 loads the trial with
				  // key 0, giving 4 TRIAL elements; with no trials, only the key-0 trial is
				  // written.
				  if (i != trials.size ()) {
					  tTrial = (TTrial) trialObjects [i];
				  }
				  else {
					  // If no trial has key 0, the FinderException escapes the inner try and the
					  // outer catch leaves the array null, so no XML is returned at all.
					  tTrial = tTrialHome.findByPrimaryKey (new BigDecimal ("0"));
				  }
				  Element trialNode = newDoc.createElement("TRIAL");
				  Element trialNr =  newDoc.createElement("TRIALNr");
				  Element trialName = newDoc.createElement("TRIALName");
				  Element trialDescr = newDoc.createElement("Description");
				  Element dateCreate = newDoc.createElement("Date-Create");
				  trialNr.appendChild (newDoc.createTextNode (tTrial.getTrialNr ().toString ()));
				  trialName.appendChild (newDoc.createTextNode (tTrial.getTrialName ()));
				  // The Description element is still appended when the description is null, just
				  // without text.
				  if (tTrial.getTrialDescription ()!= null) {
					  trialDescr.appendChild (newDoc.createTextNode (tTrial.getTrialDescription ()));
				  }
				  // The creation date is written as the number returned by getTime(), in decimal.
				  dateCreate.appendChild (newDoc.createTextNode (String.valueOf (tTrial.getDateCreate ().getTime ())));
				  trialNode.appendChild (trialNr);
				  trialNode.appendChild (trialName);
				  trialNode.appendChild (trialDescr);
				  trialNode.appendChild (dateCreate);
				  newDoc.getDocumentElement ().appendChild (trialNode);
			  }
			  TransformerFactory tFactory = TransformerFactory.newInstance();
			  transformer = tFactory.newTransformer();
			  DOMSource source = new DOMSource(newDoc);
			  File  myxmlFile = null;
			  // Same naming scheme as getLogins, with a Trial.xml suffix.
			  myxmlFile = new File("TEMP-Files" + File.separator + hospitalId + "Trial.xml");
			  systemValue = (new File (newDoc.getDoctype().getSystemId())).getName();
			  transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			  StreamResult result = new StreamResult(myxmlFile);
			  transformer.transform(source, result);
			  buffer = new byte [(int) myxmlFile.length ()];
			  try {
				  BufferedInputStream input = new BufferedInputStream (new FileInputStream (myxmlFile));
				  input.read (buffer, 0, buffer.length);
				  input.close ();
			  }
			  catch(Exception e) {
				  e.printStackTrace();
			  }
			  myxmlFile.delete ();
		  }
		  catch(TransformerConfigurationException tce) {
			  System.out.println ("\n** Transformer Factory error");
			  System.out.println ("   " + tce.getMessage() );
			  // Use the contained exception,
			  // if any
			  Throwable x = tce;
			  if (tce.getException() != null) {
				  x = tce.getException();
			  }
			  x.printStackTrace();
		  }
		  catch(TransformerException te) {
			  System.out.println ("\n** Transformation error");
			  System.out.println ("   " + te.getMessage() );
			  // Use the contained exception,
			  // if any
			  Throwable x = te;
			  if (te.getException() != null) {
				  x = te.getException();
			  }
			  x.printStackTrace();
		  }
		  catch(ParserConfigurationException pce) {
			  // Parser with specified options can't be built
			  pce.printStackTrace();
		  }
	  }
	  catch (FinderException e) {
	  }
	  catch (Exception ex) {
		  ex.printStackTrace();
	  }
	  bytes.add (buffer);
	  return bytes;
  }

  /**
   * These static Class fields are shared by all bean instances and filled lazily through loadClass
   * on first use.
   */
  static Class tTrialHomeClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the business methods'
	 * catch (Exception) blocks do not catch, so it reaches the caller.
	 */
	static Class loadClass (String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

  static Class tLanguageHomeClass;

  static Class tProvinceHomeClass;

  static Class tCountryHomeClass;

  static Class tHospitalHomeClass;

  static Class tPersonHomeClass;
}
