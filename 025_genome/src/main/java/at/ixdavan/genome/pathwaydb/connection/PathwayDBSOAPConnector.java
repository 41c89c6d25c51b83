/*
 * Adapts a remote pathway database, reached through a generated SOAP stub, to the
 * ConnectionInterface used by the rest of the program. Each remote method copies the caller's
 * AuthenticationVO into an AuthenticationSOAPVO and gets a fresh stub from getConnection using the
 * "soap.service.url" property. It then calls one remote operation and converts the SOAP value
 * objects into local ones, or converts the other way through pathwayVOConverter for uploads and
 * updates. The two listAllAvailableSections variants turn the service's section hierarchy and a
 * per-pathway ranking map into a browse tree. They use the program's TreeNode class in one variant
 * and a Swing tree model in the other, and roll identifier sets up from pathways to the root
 * through updateHashTables. Remote methods report a SOAP fault as AxisServiceException, keeping
 * its second and third colon-separated parts, and wrap any other exception's message in the same
 * type.
 */
package at.ixdavan.genome.pathwaydb.connection;

import at.ixdavan.genome.dbutilities.DateHandler;
import at.ixdavan.genome.dbutilities.GeneralComparator;
import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;
import at.ixdavan.genome.pathwaydb.exceptions.AxisServiceException;
import at.ixdavan.genome.pathwaydb.soap.AxisPathwayDBConnectorSoapBindingStub;
import at.ixdavan.genome.pathwaydb.soap.PathwayDBConnectionServiceServiceLocator;
import at.ixdavan.genome.pathwaydb.soap.exceptions.AxisServiceSOAPException;
import at.ixdavan.genome.pathwaydb.soap.vo.AccessionnumberNcbiSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.AuthenticationSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ConnectionSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.DetailInfoSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ElementSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ElementdetailSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ExtendedPathwaySOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.GlobalsectionSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.LocusLinkSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.OrganismSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.PathwaySOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.QueryDetailsSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.QueryLinkSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.SectionSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.SubsectionSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.TextSOAPVO;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.DetailInfoVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;
import at.ixdavan.genome.pathwaydb.vo.LeafInfoVO;
import at.ixdavan.genome.pathwaydb.vo.OrganismObject;
import at.ixdavan.genome.pathwaydb.vo.QueryDetailsVO;
import at.ixdavan.genome.pathwaydb.vo.tree.TreeNode;

import java.net.URL;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.rpc.ServiceException;

/**
 * Keeps no caller state between calls: properties and credentials arrive with every call, so one
 * instance can talk to whichever service URL each call's properties name. The only field is the
 * stub cache that getConnection rewrites.
 */
public class PathwayDBSOAPConnector implements ConnectionInterface{

	/**
	 * Rewritten by every getConnection call with a newly created stub, so it refers to the stub of
	 * the most recent remote call. No method reads it except getConnection, which returns it
	 * straight after assigning it.
	 */
	private AxisPathwayDBConnectorSoapBindingStub connection;

	/**
	 * Fetches one pathway by its textual id and rebuilds the full local object graph: pathway
	 * header, subsection, query link, organism, connections, texts, elements with their details,
	 * and the background image. Any failure, remote or during conversion, leaves as
	 * AxisServiceException, and nothing partial is returned.
	 */
	public ExtendedPathwayVO downloadPathway(String pathwayId, Properties connectionProperties, AuthenticationVO authenticationVO) 
        throws AxisServiceException{
		try{
			// Only the authentication id, login, user key and admin flag are forwarded. The
			// logging key is copied only by logoutUser, and loginUser is where it comes from.
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
			
			// The stub is created here, so a missing or malformed service URL fails before any
			// data is requested.
			ExtendedPathwaySOAPVO soapPathwayVO = this.getConnection(connectionProperties).downloadPathway(pathwayId, auth);
			// The first-upload and update timestamps are turned into java.sql.Date through their
			// millisecond values. A null timestamp from the service therefore throws here and
			// reaches the caller through the generic catch below.
			PathwayVO pathwayVO = new PathwayVO(soapPathwayVO.getPathwayPk(), soapPathwayVO.getPathwayId(), 
				soapPathwayVO.getName(), new Date(soapPathwayVO.getFirstupload().getTime()), new Date(soapPathwayVO.getUpdatedate().getTime()), 
				soapPathwayVO.getLiterature(), soapPathwayVO.getVersion(), soapPathwayVO.getVersionNr(), soapPathwayVO.getDescription(), 
				soapPathwayVO.getUserFk(), soapPathwayVO.getInstituteFk(), soapPathwayVO.getIsShared());
			// Subsection, query link and organism are each rebuilt from the nested SOAP object
			// with all of its fields, not just the key that pathwayVOConverter sends back on
			// upload.
			pathwayVO.setSubsection(new SubsectionVO(soapPathwayVO.getSubsection().getSubsectionPk(), soapPathwayVO.getSubsection().getName(),soapPathwayVO.getSubsection().getDescription()));
			pathwayVO.setQueryLink(new QueryLinkVO(soapPathwayVO.getQueryLink().getQuerylinkPk(), soapPathwayVO.getQueryLink().getNucleotideNcbi(), soapPathwayVO.getQueryLink().getProteinNcbi(),  soapPathwayVO.getQueryLink().getProtein3DNcbi(), soapPathwayVO.getQueryLink().getPubmed(), soapPathwayVO.getQueryLink().getSwissprot(), soapPathwayVO.getQueryLink().getDescription()));
			pathwayVO.setOrganism(new OrganismVO(soapPathwayVO.getOrganism().getOrganismPk(), soapPathwayVO.getOrganism().getName(), soapPathwayVO.getOrganism().getId(), soapPathwayVO.getOrganism().getDescription()));
			
			// The service arrays are typed Object[]; each entry is cast to its SOAP type, and an
			// entry of another type raises ClassCastException, which the generic catch turns into
			// AxisServiceException.
			Object[] connections =  soapPathwayVO.getPathwayConnections();
			for(int i = 0; i < connections.length; i++){
				ConnectionSOAPVO currentConnection = (ConnectionSOAPVO) connections[i];
				pathwayVO.addPathwayConnection(new ConnectionVO(currentConnection.getConnectionPk(), currentConnection.getFromelement(),
						currentConnection.getToelement(), currentConnection.getLinewidth(), currentConnection.getLinecolor(),
						currentConnection.getLinestyle(), currentConnection.getArrowdirection(), currentConnection.getLineendstyle()));			
			}
			// Text labels are copied field for field, keeping the service's order because
			// addPathwayText is called in array order.
			Object[] texts =  soapPathwayVO.getPathwayTexts();
			for(int i = 0; i < texts.length; i++){
				TextSOAPVO currentText = (TextSOAPVO) texts[i];
				pathwayVO.addPathwayText(new TextVO(currentText.getTextPk(), 
					currentText.getXpos(), currentText.getYpos(), currentText.getMarked(), currentText.getTextNr(), currentText.getText(),
					currentText.getTextcolor(), currentText.getTextstyle(), currentText.getTextsize(), currentText.getTextwidth(),
					currentText.getTextheight(), currentText.getTextmode()));
			}
							
			// Elements are converted depth-first: each element gets all of its details, and each
			// detail gets its accession numbers and locus links, before the element is added to
			// the pathway.
			Object[] elements =  soapPathwayVO.getPathwayElements();
			for(int i = 0; i < elements.length; i++){
				ElementSOAPVO currentElement = (ElementSOAPVO) elements[i];
				
				ElementVO elementVO = new ElementVO(currentElement.getElementPk(), currentElement.getXpos(), currentElement.getYpos(),
					                                currentElement.getMarked(), currentElement.getElementNr(), currentElement.getElementform(),
					                                currentElement.getBgcolor(), currentElement.getLabel(), currentElement.getLabelcolor(),
					                                currentElement.getElementwidth(), currentElement.getElementheight(), currentElement.getTooltip());
				
				// The details of one element are converted in service order and attached to the
				// ElementVO built just above.
				Object[] elementdetails = currentElement.getElementdetails();
				for(int j = 0; j < elementdetails.length; j++){				    
					ElementdetailSOAPVO currentElementdetail = (ElementdetailSOAPVO) elementdetails[j];
					
					ElementdetailVO elementDetailVO = new ElementdetailVO(currentElementdetail.getElementdetailPk(), currentElementdetail.getLiterature(), currentElementdetail.getSymbolname(),
						currentElementdetail.getGenename(), currentElementdetail.getProteinAccNrNcbi(), currentElementdetail.getProtIdSwissprot(),
						currentElementdetail.getProtIdEnzyme(), currentElementdetail.getMmdbId(), currentElementdetail.getPromotors(),
						currentElementdetail.getTranscriptionfactors(), currentElementdetail.getLocation(), currentElementdetail.getClassification(), 
						currentElementdetail.getReferences(), currentElementdetail.getLinkdescription(), currentElementdetail.getLink(), currentElementdetail.getDescriptionclob());
					
					// NCBI accession numbers belong to a single detail, so they are added to
					// elementDetailVO before that detail is attached to its element.
					Object[] accNrs =  currentElementdetail.getAccessionnumberNcbis();
					for(int k = 0; k < accNrs.length; k++){
						AccessionnumberNcbiSOAPVO currentAccNr = (AccessionnumberNcbiSOAPVO) accNrs[k];
						elementDetailVO.addAccessionnumberNcbi(new AccessionnumberNcbiVO(currentAccNr.getAccessionnumberncbiPk(), currentAccNr.getNucleotideAccNrNcbi(), currentAccNr.getDescription()));
					}
					
					// Locus links are handled like accession numbers: converted one by one and
					// attached to the current detail.
					Object[] lokusLinks =  currentElementdetail.getLocusLinks();
					for(int k = 0; k < lokusLinks.length; k++){
						LocusLinkSOAPVO currentLocusLink = (LocusLinkSOAPVO) lokusLinks[k];
						elementDetailVO.addLocusLink(new LocusLinkVO(currentLocusLink.getLocuslinkPk(), currentLocusLink.getLocuslink(), currentLocusLink.getDescription()));
					}
					
					// The detail is attached only after both of its child lists are filled.
					elementVO.addElementdetail(elementDetailVO);									
				}
				// The element joins the pathway only once its whole subtree has been converted.
				pathwayVO.addPathwayElement(elementVO);
											
			}
			
			// The image arrives as primitive bytes and the local value object expects boxed Byte
			// values, so each byte is boxed. When the service sends no image, the result keeps
			// null rather than an empty array.
			Byte[] backgroundImage = null;
			if(soapPathwayVO.getBackgroundImage()!= null){
			    byte[] array = soapPathwayVO.getBackgroundImage();
			    // Same length as the source, so a 3-byte image becomes a Byte[3] whose index i
			    // holds the boxed value of array[i].
			    backgroundImage = new Byte[soapPathwayVO.getBackgroundImage().length];
				for(int i = 0; i < backgroundImage.length; i++){
					backgroundImage[i] = new Byte(array[i]);
				}
			}
			// Pairs the converted pathway with the boxed image, which may be null.
			return new ExtendedPathwayVO(pathwayVO, backgroundImage);
			
		}catch(AxisServiceSOAPException ex){
			// The fault reason is split on ":" and, when there are more than two parts, only parts
			// 1 and 2 are kept. For example "a:b:c:d" becomes the message "b : c". A reason with
			// two parts or fewer, such as "b:c", is passed through unchanged.
			String fault = ex.getFaultReason();
			String[] splitedFault = fault.split(":");
			if(splitedFault.length > 2){
				throw new AxisServiceException(splitedFault[1] + " : " + splitedFault[2]);
			}
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			// Every other failure keeps only its message. This covers cast or null failures during
			// conversion and AxisServiceException from getConnection, which is rewrapped with the
			// same text.
			throw new AxisServiceException(ex.getMessage());
		}
	}

	/**
	 * Same conversion as the id-based overload; only the remote lookup differs. It takes the
	 * primary key, unboxed with longValue, so a null pathwayPk fails before the stub is used and
	 * is reported through the generic catch.
	 */
	public ExtendedPathwayVO downloadPathway(Long pathwayPk, Properties connectionProperties, AuthenticationVO authenticationVO) 
        throws AxisServiceException{
		
		try{
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
			
			// Remote lookup by numeric key; everything after this line mirrors the id-based
			// overload, so a change to the conversion has to be made in both methods.
			ExtendedPathwaySOAPVO soapPathwayVO = this.getConnection(connectionProperties).downloadPathway(pathwayPk.longValue(), auth);
			PathwayVO pathwayVO = new PathwayVO(soapPathwayVO.getPathwayPk(), soapPathwayVO.getPathwayId(), 
				soapPathwayVO.getName(), new Date(soapPathwayVO.getFirstupload().getTime()), new Date(soapPathwayVO.getUpdatedate().getTime()), 
				soapPathwayVO.getLiterature(), soapPathwayVO.getVersion(), soapPathwayVO.getVersionNr(), soapPathwayVO.getDescription(), 
				soapPathwayVO.getUserFk(), soapPathwayVO.getInstituteFk(), soapPathwayVO.getIsShared());
			pathwayVO.setSubsection(new SubsectionVO(soapPathwayVO.getSubsection().getSubsectionPk(), soapPathwayVO.getSubsection().getName(),soapPathwayVO.getSubsection().getDescription()));
			pathwayVO.setQueryLink(new QueryLinkVO(soapPathwayVO.getQueryLink().getQuerylinkPk(), soapPathwayVO.getQueryLink().getNucleotideNcbi(), soapPathwayVO.getQueryLink().getProteinNcbi(),  soapPathwayVO.getQueryLink().getProtein3DNcbi(), soapPathwayVO.getQueryLink().getPubmed(), soapPathwayVO.getQueryLink().getSwissprot(), soapPathwayVO.getQueryLink().getDescription()));
			// Organism is rebuilt with its key, name, id and description, as in the other
			// overload.
			pathwayVO.setOrganism(new OrganismVO(soapPathwayVO.getOrganism().getOrganismPk(), soapPathwayVO.getOrganism().getName(), soapPathwayVO.getOrganism().getId(), soapPathwayVO.getOrganism().getDescription()));
			
			// Connections keep their endpoints and line styling exactly as the service sends them.
			Object[] connections =  soapPathwayVO.getPathwayConnections();
			for(int i = 0; i < connections.length; i++){				
				ConnectionSOAPVO currentConnection = (ConnectionSOAPVO) connections[i];
				pathwayVO.addPathwayConnection(new ConnectionVO(currentConnection.getConnectionPk(), currentConnection.getFromelement(),
						currentConnection.getToelement(), currentConnection.getLinewidth(), currentConnection.getLinecolor(),
						currentConnection.getLinestyle(), currentConnection.getArrowdirection(), currentConnection.getLineendstyle()));			
			}
			Object[] texts =  soapPathwayVO.getPathwayTexts();
			for(int i = 0; i < texts.length; i++){				
				TextSOAPVO currentText = (TextSOAPVO) texts[i];
				pathwayVO.addPathwayText(new TextVO(currentText.getTextPk(), 
					currentText.getXpos(), currentText.getYpos(), currentText.getMarked(), currentText.getTextNr(), currentText.getText(),
					currentText.getTextcolor(), currentText.getTextstyle(), currentText.getTextsize(), currentText.getTextwidth(),
					currentText.getTextheight(), currentText.getTextmode()));
			}
					
			// Elements, details, accession numbers and locus links are nested three levels deep;
			// see the same loop in the id-based overload for the order of attachment.
			Object[] elements =  soapPathwayVO.getPathwayElements();
			for(int i = 0; i < elements.length; i++){
			    	
				ElementSOAPVO currentElement = (ElementSOAPVO) elements[i];
					
				ElementVO elementVO = new ElementVO(currentElement.getElementPk(), currentElement.getXpos(), currentElement.getYpos(),
				                                        currentElement.getMarked(), currentElement.getElementNr(), currentElement.getElementform(),
				                                        currentElement.getBgcolor(), currentElement.getLabel(), currentElement.getLabelcolor(),
				                                        currentElement.getElementwidth(), currentElement.getElementheight(), currentElement.getTooltip());
					
				Object[] elementdetails = currentElement.getElementdetails();
				for(int j = 0; j < elementdetails.length; j++){
						        			
					ElementdetailSOAPVO currentElementdetail = (ElementdetailSOAPVO) elementdetails[j];
						        			
					ElementdetailVO elementDetailVO = new ElementdetailVO(currentElementdetail.getElementdetailPk(), currentElementdetail.getLiterature(), currentElementdetail.getSymbolname(),
				    	currentElementdetail.getGenename(), currentElementdetail.getProteinAccNrNcbi(), currentElementdetail.getProtIdSwissprot(),
				   		currentElementdetail.getProtIdEnzyme(), currentElementdetail.getMmdbId(), currentElementdetail.getPromotors(),
				    	currentElementdetail.getTranscriptionfactors(), currentElementdetail.getLocation(), currentElementdetail.getClassification(), 
						currentElementdetail.getReferences(), currentElementdetail.getLinkdescription(), currentElementdetail.getLink(), currentElementdetail.getDescriptionclob());
						        			
					Object[] accNrs =  currentElementdetail.getAccessionnumberNcbis();
					for(int k = 0; k < accNrs.length; k++){
						AccessionnumberNcbiSOAPVO currentAccNr = (AccessionnumberNcbiSOAPVO) accNrs[k];
						elementDetailVO.addAccessionnumberNcbi(new AccessionnumberNcbiVO(currentAccNr.getAccessionnumberncbiPk(), currentAccNr.getNucleotideAccNrNcbi(), currentAccNr.getDescription()));
					}
					
					Object[] lokusLinks =  currentElementdetail.getLocusLinks();
					for(int k = 0; k < lokusLinks.length; k++){
						LocusLinkSOAPVO currentLocusLink = (LocusLinkSOAPVO) lokusLinks[k];
						elementDetailVO.addLocusLink(new LocusLinkVO(currentLocusLink.getLocuslinkPk(), currentLocusLink.getLocuslink(), currentLocusLink.getDescription()));
					}
					
					elementVO.addElementdetail(elementDetailVO);									
				}
				pathwayVO.addPathwayElement(elementVO);	
			}
		
			// Boxes the primitive image bytes one by one; null stays null.
			Byte[] backgroundImage = null;
			if(soapPathwayVO.getBackgroundImage() != null){
			    byte[] array = soapPathwayVO.getBackgroundImage();
			    backgroundImage = new Byte[soapPathwayVO.getBackgroundImage().length];
				for(int i = 0; i < backgroundImage.length; i++){
					backgroundImage[i] = new Byte(array[i]);
				}
			}
			return new ExtendedPathwayVO(pathwayVO, backgroundImage);
			
		}catch(AxisServiceSOAPException ex){
			// Same fault reduction as everywhere else: a reason with more than two colon-separated
			// parts keeps only the second and third.
			String fault = ex.getFaultReason();
			String[] splitedFault = fault.split(":");
			if(splitedFault.length > 2){
				throw new AxisServiceException(splitedFault[1] + " : " + splitedFault[2]);
			}
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			throw new AxisServiceException(ex.getMessage());
		}
	}

	public Collection findAllSections(Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException{
		return new Vector();
	}

	/**
	 * Forwards the subsection key and credentials unchanged and returns the service's array of
	 * names without copying or sorting it.
	 */
	public String[] findUniquePathwayNamesForSubSection(Long subsectionPk, Properties connectionProperties, AuthenticationVO authenticationVO) 
        throws AxisServiceException{
		
		try{
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
		
			// The boxed subsectionPk is passed as it is, so a null key reaches the service.
			return this.getConnection(connectionProperties).findUniquePathwayNamesForSubSection(subsectionPk, auth);			
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splittedFault = fault.split(":");
			if(splittedFault.length > 2){
				throw new AxisServiceException(splittedFault[1] + " : " + splittedFault[2]);
			}
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			throw new AxisServiceException(ex.getMessage());
		}
	}

	public Collection findWholePathwayLiterature(Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException{
		AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
		auth.setAuthenticationId(authenticationVO.getAuthenticationId());
		auth.setLogin(authenticationVO.getLogin());
		auth.setUserPk(authenticationVO.getUserPk());
		auth.setIsAdmin(authenticationVO.getIsAdmin());
		
		return new Vector();
	}

	/**
	 * Lists organisms for selection lists: each SOAP organism from the lightweight lookup is
	 * reduced to an OrganismObject holding only its name and primary key.
	 */
	public Object[] getAllOrganisms(Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException{
		try{
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
			// The service result is an Object[] whose entries must all be OrganismSOAPVO, or the
			// cast in the loop fails.
			Object[] allOrganisms = this.getConnection(connectionProperties).findAllOrganismsLight(auth);
			
			Vector updatedOrganisms = new Vector();
			for(int i = 0; i < allOrganisms.length; i++){	
				OrganismSOAPVO currentOrganismVO = (OrganismSOAPVO) allOrganisms[i];
				// Service order is preserved, since entries are appended in array order.
				updatedOrganisms.add(new OrganismObject(currentOrganismVO.getName(), currentOrganismVO.getOrganismPk())); 
			}		
			// Returns a plain Object[] of OrganismObject; an empty service result gives an empty
			// array.
			return updatedOrganisms.toArray();
						
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splittedFault = fault.split(":");
			if(splittedFault.length > 2){
				throw new AxisServiceException(splittedFault[1] + " : " + splittedFault[2]);
			}
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			throw new AxisServiceException(ex.getMessage());
		}
	}
	
	/**
	 * Creates a new locator and stub on every call from the "soap.service.url" property, stores it
	 * in the connection field and returns it. Nothing is reused between calls, so changing the
	 * property takes effect on the next remote method.
	 */
	private AxisPathwayDBConnectorSoapBindingStub getConnection(Properties connectionProperties) throws AxisServiceException{		
		try {
			// A missing property leaves the URL constructor without a spec and it fails; that
			// failure is caught below like any other.
			connection = (AxisPathwayDBConnectorSoapBindingStub) (new PathwayDBConnectionServiceServiceLocator().getAxisPathwayDBConnector(new URL(connectionProperties.getProperty("soap.service.url"))));
			// 600000 milliseconds, that is ten minutes, applies to every operation called on this
			// stub, including the ranking queries behind the tree builders.
			connection.setTimeout(600000);
		}catch (ServiceException ex) {
			// Both handlers keep only the message, so the caller sees an AxisServiceException
			// whatever the stub creation failure was.
			throw new AxisServiceException(ex.getMessage());
		}catch (Exception ex) {
			throw new AxisServiceException(ex.getMessage());
		}			
		return connection;
	}
	
	/**
	 * Runs a search on the service and turns each returned QueryDetailsSOAPVO into a
	 * QueryDetailsVO. The result is a Vector in service order, possibly empty.
	 */
	public Collection getQueryInformation(String searchString, Long restrictOrganismPk, String queryType, Boolean caseSensitive,
		Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException{
		try{		
			Vector returnData = new Vector();
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
	
			// All search parameters go through untouched, including null restrictOrganismPk or
			// caseSensitive; how the service treats them is decided remotely.
			Object[] data = this.getConnection(connectionProperties).getQueryInformation(searchString, restrictOrganismPk, queryType, caseSensitive, auth);
			for(int i = 0; i < data.length; i++){
				QueryDetailsSOAPVO soapVO = (QueryDetailsSOAPVO) data[i];	
				// Each result row keeps the pathway key, organism and pathway names, pathway id,
				// gene and symbol names, accession number and element number.
				QueryDetailsVO vo = new QueryDetailsVO(soapVO.getPathwayPk(), soapVO.getOrganismName(), soapVO.getPathwayName(), soapVO.getPathwayId(), soapVO.getGeneName(), soapVO.getSymbolName(),
					soapVO.getAccNr(), soapVO.getElementNr());
				returnData.add(vo);
				
			}
			return returnData;
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splitedFault = fault.split(":");
			if(splitedFault.length > 2){
				throw new AxisServiceException(splitedFault[1] + " : " + splitedFault[2]);
			}
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			throw new AxisServiceException(ex.getMessage());
		}
	}
	
	/**
	 * Builds the browse tree under treeRootNode and returns the per-pathway detail table. The
	 * levels are root 0, global section 1, section 2, subsection 3, pathway name 4, newest pathway
	 * version 5 and older versions 6. Only pathways of organismPk are shown, grouped by name, and
	 * identifier sets from the ranking are merged upward so every node label can append a summary.
	 * The returned Hashtable covers every entry of the ranking map, keyed as the service keyed it.
	 */
	public Hashtable listAllAvailableSections(TreeNode treeRootNode, Long organismPk, String[] uniqIDs, String[] notPassedUniqIDs,
		Properties connectionProperties, AuthenticationVO authenticationVO) 
			throws AxisServiceException{	
				
		try{
			// Filled by one of the two ranking calls below; it is looked up by pathway primary key
			// while the tree is built and copied wholesale at the end.
			HashMap treeDetailsHashtable = null;
			// Every node created in this method is given the root's link.
			String treeUpdateUrl = treeRootNode.getLink();
			// Counts pathway name groups across the whole tree; it appears in the root label as
			// "[n] pathways available".
			int pathwaycounter = 0;
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
			
			// With identifiers given, the ranking is restricted to those mapped identifiers, with
			// notPassedUniqIDs forwarded alongside. Without them, the ranking covers all unique
			// accession numbers of the organism.
			if(uniqIDs != null){
				treeDetailsHashtable = this.getConnection(connectionProperties).findRankingForUniqMappedAccNrsForAllPathways(uniqIDs, notPassedUniqIDs, organismPk, auth);
			}else{
				treeDetailsHashtable = this.getConnection(connectionProperties).findRankingForAllUniqAccNrsForAllPathways(organismPk, auth);
			}
			
			// A second getConnection call creates a second stub, so the hierarchy and the ranking
			// are fetched through different stub instances.
			Object[] allGlobalSections = this.getConnection(connectionProperties).findAllSections(auth);		
			TreeNode globalSectionLeaf = null;
			TreeNode sectionLeaf = null;
			TreeNode subSectionLeaf = null;
			
			// Root aggregate: it receives every identifier rolled up from all global sections and
			// decides the root label's suffix.
			DetailInfoVO allUniqIDsInfo = new DetailInfoVO("" ,"" ,"" ,null);
			
			for(int i = 0; i < allGlobalSections.length; i++){
				// Per global section aggregate, filled from its sections' aggregates after each
				// section is finished.
				DetailInfoVO allGlobalsectionUniqIDs = new DetailInfoVO("" ,"" ,"" ,null);
				GlobalsectionSOAPVO currentGlobalSection = (GlobalsectionSOAPVO) allGlobalSections[i];
				Object[] allSections = currentGlobalSection.getSections();
				
				// Level 1 node, added to the root before its sections are known, then relabelled
				// after its loop with the group count and the aggregate.
				LeafInfoVO globalSectionLeafInfo = new LeafInfoVO(currentGlobalSection.getName(), 1);			
				globalSectionLeaf = new TreeNode(globalSectionLeafInfo, treeUpdateUrl, true);
				treeRootNode.addChild(globalSectionLeaf);
				// Counts pathway name groups inside this global section only; it resets for each
				// global section and becomes the "[counter] " label prefix.
				int counter = 0;
				for(int j = 0; j < allSections.length; j++){
					// Per section aggregate, filled from each subsection after that subsection is
					// finished.
					DetailInfoVO allSectionUniqIDsInfo = new DetailInfoVO("","","",null);
					SectionSOAPVO currentSection = (SectionSOAPVO) allSections[j];
					Object[] allSubsections = currentSection.getSubsections();
					
					// Sections carry their primary key from the start; the label is rebuilt later
					// with the aggregate suffix.
					LeafInfoVO sectionLeafInfo = new LeafInfoVO(currentSection.getName(), 2);
					sectionLeafInfo.setPrimaryKey(currentSection.getSectionPk());
					sectionLeaf= new TreeNode(sectionLeafInfo, treeUpdateUrl, true);
					globalSectionLeaf.addChild(sectionLeaf);
					
					for(int k = 0; k < allSubsections.length; k++){
						// Per subsection aggregate; it gathers the identifiers of the newest
						// version of each pathway group in this subsection.
						DetailInfoVO allSubsectionUniqIDsInfo = new DetailInfoVO("","","",null);
						SubsectionSOAPVO currentSubsection = (SubsectionSOAPVO) allSubsections[k];
						
						Object[] allPathways = currentSubsection.getPathways();	
						
						LeafInfoVO subSectionLeafInfo = new LeafInfoVO(currentSubsection.getName(), 3);
						subSectionLeafInfo.setPrimaryKey(currentSubsection.getSubsectionPk());
						// The subsection node is attached before its pathways so that the
						// duplicate-name search below can scan its children.
						subSectionLeaf = new TreeNode(subSectionLeafInfo, treeUpdateUrl, false);
						sectionLeaf.addChild(subSectionLeaf);
						
						// Maps a group key to the Vector of all versions of one pathway name for
						// the requested organism.
						Hashtable pathwayGroups = new Hashtable();
							
						for(int l = 0; l < allPathways.length; l++){
							PathwaySOAPVO currentPathway = (PathwaySOAPVO) allPathways[l];
							// Pathways of other organisms are skipped. If organismPk is null,
							// equals always returns false and the subsection stays empty.
							if(currentPathway.getOrganism().getOrganismPk().equals(organismPk)){
								// The key is the pathway name followed by the organism key, so
								// "Glycolysis" of organism 7 becomes "Glycolysis7". Since every
								// pathway here already matches organismPk, this amounts to
								// grouping by name.
								String key = currentPathway.getName() + currentPathway.getOrganism().getOrganismPk();
								if(pathwayGroups.containsKey(key)){
									 ((Vector) pathwayGroups.get(key)).add(currentPathway);
								}else{
								 	Vector organismGroup = new Vector();
								 	organismGroup.add(currentPathway);
								 	pathwayGroups.put(key, organismGroup);	
								}
							}							
						}
							
						Enumeration enumPathwayGroupsTable = pathwayGroups.keys();
						while(enumPathwayGroupsTable.hasMoreElements()){
							Object key = enumPathwayGroupsTable.nextElement();
							Vector pathwayGroup = (Vector) pathwayGroups.get(key);
								
							List pathwayGroupList = new ArrayList(pathwayGroup);								
							// Each group is sorted with GeneralComparator, configured with the
							// SOAP pathway class, getVersionNr and Integer. The walk below treats
							// the element that ends up last as the one that gets the level-5 node.
							Collections.sort(pathwayGroupList, new GeneralComparator("at.ixdavan.genome.pathwaydb.soap.vo.PathwaySOAPVO", "getVersionNr", "java.lang.Integer"));								
							// Only values of keys already present are replaced, so the key set
							// stays the same while it is being enumerated.
							pathwayGroups.put(key, new Vector(pathwayGroupList));							
						}
							
						// Hashtable key order is not insertion or name order, so the order of
						// pathway nodes under a subsection follows the table's enumeration.
						enumPathwayGroupsTable = pathwayGroups.keys();
						while(enumPathwayGroupsTable.hasMoreElements()){
							Object pathwayKey = enumPathwayGroupsTable.nextElement();
							Vector allPathwaysInGroup = (Vector) pathwayGroups.get(pathwayKey);
								
							TreeNode organismLeaf = null;
							// Walks each sorted group from its last element back to the first.
							// Index size-1 takes the branch that creates the level-5 node, and
							// every earlier index becomes a level-6 version node.
							for(int l = allPathwaysInGroup.size()-1; l >= 0; l--){
								PathwaySOAPVO currentPathway = (PathwaySOAPVO) allPathwaysInGroup.get(l);							
									
								// The ranking map is keyed by pathway primary key; pathways
								// without a ranking entry get null here.
								DetailInfoSOAPVO soapDetails = (DetailInfoSOAPVO) treeDetailsHashtable.get(currentPathway.getPathwayPk()); 
									
								// A missing ranking entry is replaced by an empty one with empty
								// maps, so the table copies below produce empty Hashtables and the
								// size checks further down see 0.
								if(soapDetails == null){
									soapDetails = new DetailInfoSOAPVO();
									soapDetails.setMappedNotPassedUniqIDTable(new HashMap());
									soapDetails.setUniqIDTable(new HashMap());	
								}
																	
								// Copies the identifying fields; unlike the final table at the
								// end, nulls are not replaced by empty strings here.
								DetailInfoVO details = new DetailInfoVO();
								details.setOrganismName(soapDetails.getOrganismName());
								details.setPathwayName(soapDetails.getPathwayName());
								details.setOrganismPk(soapDetails.getOrganismPk());
								details.setPathwayPk(soapDetails.getPathwayPk());
								details.setPathwayId(soapDetails.getPathwayId());
									
								// The service's mapped-not-passed map is copied entry by entry
								// into a Hashtable and stored on the value object as its
								// mapped-passed table.
								if(soapDetails.getMappedNotPassedUniqIDTable()!= null){
									Hashtable mappedUniqIDTable = new Hashtable();
									Object[] keysMappedUniqIDTable = soapDetails.getMappedNotPassedUniqIDTable().keySet().toArray();
									for(int m = 0; m < keysMappedUniqIDTable.length; m++){
										mappedUniqIDTable.put(keysMappedUniqIDTable[m], soapDetails.getMappedNotPassedUniqIDTable().get(keysMappedUniqIDTable[m]));
									}
									details.setMappedPassedUniqIDTable(mappedUniqIDTable);
								}
								
								// The unique-identifier map is copied into a new Hashtable the
								// same way, keeping the service's values.
								if(soapDetails.getUniqIDTable()!= null){
									Hashtable uniqIDTable = new Hashtable();
									Object[] keysUniqIDTable = soapDetails.getUniqIDTable().keySet().toArray();
									for(int m = 0; m < keysUniqIDTable.length; m++){
										uniqIDTable.put(keysUniqIDTable[m], soapDetails.getUniqIDTable().get(keysUniqIDTable[m]));
									}
									details.setUniqIDTable(uniqIDTable);
								}
																		
								// Aggregate for the pathway-name node; identifiers are merged into
								// it only from the newest version.
								DetailInfoVO pathwayDetails = new DetailInfoVO("" ,"" ,"" , null);
									
								// The detail summary is appended to the label only when this
								// pathway has at least one unique identifier; otherwise the label
								// is the bare pathway id.
								String pathwayDetailInfo = details.getUniqIDTable().size() > 0?details.toString():"";
									
								LeafInfoVO pathwayLeafInfo = new LeafInfoVO(currentPathway.getName(), 4);	
									
								// A new name node is made for every version, but it is attached
								// only when the newest version finds no same-named child under the
								// subsection.
								TreeNode pathwayLeaf = new TreeNode(pathwayLeafInfo, treeUpdateUrl, false);					
								
								// Level 5 label: the pathway id followed by the optional summary,
								// with the SOAP pathway kept as the node's user object for later
								// download or sharing.
								LeafInfoVO organismLeafInfo = new LeafInfoVO(currentPathway.getPathwayId() + pathwayDetailInfo, 5);
								organismLeafInfo.setPrimaryKey(currentPathway.getPathwayPk());							
								// The shared flag and owner key travel with the node, so the tree
								// can mark shared entries and check ownership without another
								// remote call.
								organismLeafInfo.setFlagged(currentPathway.getIsShared());
								organismLeafInfo.setUserID(currentPathway.getUserFk());							
								organismLeafInfo.setUserObject(currentPathway);
								organismLeafInfo.setDetailInfo(details);
									
								if(soapDetails.getMappedNotPassedUniqIDTable()!= null){
									Hashtable mappedUniqIDTable = new Hashtable();
									Object[] keysMappedUniqIDTable = soapDetails.getMappedNotPassedUniqIDTable().keySet().toArray();
									for(int m = 0; m < keysMappedUniqIDTable.length; m++){
										mappedUniqIDTable.put(keysMappedUniqIDTable[m], soapDetails.getMappedNotPassedUniqIDTable().get(keysMappedUniqIDTable[m]));
									}
									details.setMappedPassedUniqIDTable(mappedUniqIDTable);
								}
									
								if(soapDetails.getUniqIDTable()!= null){
									Hashtable uniqIDTable = new Hashtable();
									Object[] keysUniqIDTable = soapDetails.getUniqIDTable().keySet().toArray();
									for(int m = 0; m < keysUniqIDTable.length; m++){
										uniqIDTable.put(keysUniqIDTable[m], soapDetails.getUniqIDTable().get(keysUniqIDTable[m]));
									}
									details.setUniqIDTable(uniqIDTable);
								}
									
								//collecting details info should be enough, its done here for one of different versions of same pathway
								if(l == allPathwaysInGroup.size()-1){
									// Counted once per name group, here at its newest version. For
									// example, a global section whose two sections hold 3 and 2
									// groups is labelled "[5] " plus its name.
									pathwaycounter++;	
									counter++;
									
									TreeNode currentAlreadyAddedPathway = null;
									// Scans the subsection's children for a name node with the
									// same leaf name. The variable is reset to null after each
									// mismatch, so it is non-null after the loop only when the
									// break was taken.
									for(int m = 0; m < subSectionLeaf.getChildCount(); m++){
										currentAlreadyAddedPathway = (TreeNode) subSectionLeaf.getChildAt(m);
										if(currentAlreadyAddedPathway.getLeafInfo().getLeafName().equals(currentPathway.getName())){
											currentAlreadyAddedPathway = (TreeNode) subSectionLeaf.getChildAt(m);
											break;
										}
										currentAlreadyAddedPathway = null;										
									}
									
									// Only the newest version's identifiers feed the subsection
									// aggregate and the pathway-name aggregate; older versions add
									// nothing to either.
									updateHashTables(details, allSubsectionUniqIDsInfo);
									updateHashTables(details, pathwayDetails);
									
									// New name: the name node goes under the subsection and the
									// level-5 node under it. Known name: the level-5 node joins
									// the existing name node instead.
									if(currentAlreadyAddedPathway == null){
										organismLeaf = new TreeNode(organismLeafInfo, treeUpdateUrl, false);
										// The node id is the pathway key as text, so a node can be
										// found again by pathway key.
										organismLeaf.setNodeId(currentPathway.getPathwayPk().toString());
										subSectionLeaf.addChild(pathwayLeaf);
										pathwayLeaf.addChild(organismLeaf);
									}else{
										organismLeaf = new TreeNode(organismLeafInfo, treeUpdateUrl, false);
										organismLeaf.setNodeId(currentPathway.getPathwayPk().toString());
										currentAlreadyAddedPathway.addChild(organismLeaf);
									}
																			
								}else{
									// Level 6 label: "Version:" with the version number and the
									// first-upload date formatted by DateHandler, in parentheses.
									LeafInfoVO subNodeLeafInfo = new LeafInfoVO("Version:"+currentPathway.getVersionNr()+ " ("+ DateHandler.toString(new Date(currentPathway.getFirstupload().getTime())) +")", 6);
									subNodeLeafInfo.setPrimaryKey(currentPathway.getPathwayPk());							
									subNodeLeafInfo.setFlagged(currentPathway.getIsShared());
									subNodeLeafInfo.setUserID(currentPathway.getUserFk());							
									subNodeLeafInfo.setUserObject(currentPathway);
									subNodeLeafInfo.setDetailInfo(details);

									TreeNode subNode = new TreeNode(subNodeLeafInfo, treeUpdateUrl, false);
									subNode.setNodeId(currentPathway.getPathwayPk().toString());
									// Each older version is nested under the node made in the
									// previous step, and organismLeaf then moves to it. A group of
									// three thus forms a chain: newest at level 5, the next under
									// it, the oldest under that.
									organismLeaf.addChild(subNode);
									organismLeaf = subNode;
								}
										
								// Rebuilds the name node's label from its plain name plus the
								// pathway aggregate's summary when non-empty, and records the
								// plain name as the aggregate's current section.
								pathwayLeafInfo = new LeafInfoVO(pathwayLeaf.getLeafInfo().getLeafName() + ((pathwayDetails.getUniqIDTable().size()>0)?pathwayDetails.toString():""), 4);
								pathwayDetails.setCurrentSection(pathwayLeaf.getLeafInfo().getLeafName());
								pathwayLeafInfo.setDetailInfo(pathwayDetails);
								pathwayLeaf.setLeafInfo(pathwayLeafInfo);							
							}
						}
						// After all groups of the subsection are done, its identifiers are merged
						// into the section aggregate.
						updateHashTables(allSubsectionUniqIDsInfo, allSectionUniqIDsInfo);
									
						// The relabel reads the leaf name set when the node was created, so the
						// summary is appended once and not repeated.
						subSectionLeafInfo = new LeafInfoVO(subSectionLeaf.getLeafInfo().getLeafName() + ((allSubsectionUniqIDsInfo.getUniqIDTable().size()>0)?allSubsectionUniqIDsInfo.toString():""), 3);
						subSectionLeafInfo.setPrimaryKey(currentSubsection.getSubsectionPk());
						allSubsectionUniqIDsInfo.setCurrentSection(subSectionLeaf.getLeafInfo().getLeafName());
						subSectionLeafInfo.setDetailInfo(allSubsectionUniqIDsInfo);
										
						subSectionLeaf.setLeafInfo(subSectionLeafInfo);	
							
					}
					// Section identifiers are merged upward into the global section aggregate
					// before the section's label is rebuilt.
					updateHashTables(allSectionUniqIDsInfo, allGlobalsectionUniqIDs);
					sectionLeafInfo =  new LeafInfoVO(sectionLeaf.getLeafInfo().getLeafName() + ((allSectionUniqIDsInfo.getUniqIDTable().size()>0)?allSectionUniqIDsInfo.toString():""), 2);
					sectionLeafInfo.setPrimaryKey(currentSection.getSectionPk());			
					allSectionUniqIDsInfo.setCurrentSection(sectionLeaf.getLeafInfo().getLeafName());
					sectionLeafInfo.setDetailInfo(allSectionUniqIDsInfo);					
					sectionLeaf.setLeafInfo(sectionLeafInfo);
				}
				// Global section identifiers are merged into the root aggregate; the label then
				// gets "[counter] " in front and the summary behind.
				updateHashTables(allGlobalsectionUniqIDs,allUniqIDsInfo);
				globalSectionLeafInfo = new LeafInfoVO("["+counter+"] " +globalSectionLeaf.getLeafInfo().getLeafName() + ((allGlobalsectionUniqIDs.getUniqIDTable().size()>0)?allGlobalsectionUniqIDs.toString():""), 1);
				globalSectionLeafInfo.setPrimaryKey(currentGlobalSection.getGlobalsectionPk());
				allGlobalsectionUniqIDs.setCurrentSection(globalSectionLeaf.getLeafInfo().getLeafName());
				globalSectionLeafInfo.setDetailInfo(allGlobalsectionUniqIDs);					
				globalSectionLeaf.setLeafInfo(globalSectionLeafInfo);					

			}
			
			// Root label: total group count, the fixed text, and the summary of every identifier
			// merged in.
			treeRootNode.setLeafInfo(new LeafInfoVO("["+pathwaycounter+"]"+ " pathways available " +
				((allUniqIDsInfo.getUniqIDTable().size()>0)?allUniqIDsInfo.toString():""), 0));
		
			Hashtable table = new Hashtable();
			// Covers every entry the ranking service returned, including pathways that were
			// filtered out of the tree or absent from the hierarchy.
			Object[] keys = treeDetailsHashtable.keySet().toArray();
			for(int i = 0; i < keys.length; i++){
				DetailInfoSOAPVO soapDetails = (DetailInfoSOAPVO) treeDetailsHashtable.get(keys[i]); 
				
				DetailInfoVO details = new DetailInfoVO();
				// Null strings become "" and null keys stay null; the subsection name is copied
				// only here, not in the tree loop.
				details.setOrganismName((soapDetails.getOrganismName()!= null)?soapDetails.getOrganismName():"");
				details.setPathwayName((soapDetails.getPathwayName()!= null)?soapDetails.getPathwayName():"");
				details.setOrganismPk((soapDetails.getOrganismPk()!=null)?soapDetails.getOrganismPk():null);
				details.setSubsectionName((soapDetails.getSubsectionName()!= null)?soapDetails.getSubsectionName():"");
				details.setPathwayPk((soapDetails.getPathwayPk()!=null)?soapDetails.getPathwayPk():null);
				details.setPathwayId((soapDetails.getPathwayId()!= null)?soapDetails.getPathwayId():"");
							
				// The maps are copied into Hashtables as in the tree loop, with the
				// mapped-not-passed map stored as the mapped-passed table.
				if(soapDetails.getMappedNotPassedUniqIDTable()!= null){
					Hashtable mappedUniqIDTable = new Hashtable();
					Object[] keysMappedUniqIDTable = soapDetails.getMappedNotPassedUniqIDTable().keySet().toArray();
					for(int m = 0; m < keysMappedUniqIDTable.length; m++){
						mappedUniqIDTable.put(keysMappedUniqIDTable[m], soapDetails.getMappedNotPassedUniqIDTable().get(keysMappedUniqIDTable[m]));
					}
					details.setMappedPassedUniqIDTable(mappedUniqIDTable);
				}
							
				if(soapDetails.getUniqIDTable()!= null){
					Hashtable uniqIDTable = new Hashtable();
					Object[] keysUniqIDTable = soapDetails.getUniqIDTable().keySet().toArray();
					for(int m = 0; m < keysUniqIDTable.length; m++){
						uniqIDTable.put(keysUniqIDTable[m], soapDetails.getUniqIDTable().get(keysUniqIDTable[m]));
					}
					details.setUniqIDTable(uniqIDTable);
				}
							
				// Same key as the ranking map, so callers can look up details by the key they find
				// on a node.
				table.put(keys[i], details);
			}
			return table;
			
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splitedFault = fault.split(":");
			if(splitedFault.length > 2){
				throw new AxisServiceException(splitedFault[1] + " : " + splitedFault[2]);
			}
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			// The stack trace is printed before the exception is wrapped, because only the message
			// survives the wrapping.
			ex.printStackTrace();
			throw new AxisServiceException(ex.getMessage());
		}
	}

	/**
	 * Same tree-building rules as the TreeNode variant, with the same levels, grouping, version
	 * chaining and identifier roll-up, applied to a Swing tree model. Nodes are added through
	 * treeModel.insertNodeInto so the model notifies its listeners, each section is expanded in
	 * pathwayTree once its subsections are built, and the same detail table is returned.
	 */
	public Hashtable listAllAvailableSections(JTree pathwayTree, DefaultTreeModel treeModel, DefaultMutableTreeNode rootNode, Long organismPk, String[] uniqIDs,
		String[] notPassedUniqIDs,	Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException{
		try{
			HashMap treeDetailsHashtable = null;
			int pathwaycounter = 0;
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
			
			// Chooses between the restricted and the full ranking exactly as the TreeNode variant
			// does.
			if(uniqIDs != null){
				treeDetailsHashtable = this.getConnection(connectionProperties).findRankingForUniqMappedAccNrsForAllPathways(uniqIDs, notPassedUniqIDs, organismPk, auth);
			}else{
				treeDetailsHashtable = this.getConnection(connectionProperties).findRankingForAllUniqAccNrsForAllPathways(organismPk, auth);
			}
			
			// Fetched through a second stub, like in the TreeNode variant.
			Object[] allGlobalSections = this.getConnection(connectionProperties).findAllSections(auth);		
			DefaultMutableTreeNode globalSectionLeaf = null;
			DefaultMutableTreeNode sectionLeaf = null;
			DefaultMutableTreeNode subSectionLeaf = null;
			
			DetailInfoVO allUniqIDsInfo = new DetailInfoVO("" ,"" ,"" ,null);
			
			for(int i = 0; i < allGlobalSections.length; i++){
				DetailInfoVO allGlobalsectionUniqIDs = new DetailInfoVO("" ,"" ,"" ,null);
				GlobalsectionSOAPVO currentGlobalSection = (GlobalsectionSOAPVO) allGlobalSections[i];
				Object[] allSections = currentGlobalSection.getSections();
				
				LeafInfoVO globalSectionLeafInfo = new LeafInfoVO(currentGlobalSection.getName(), 1);			
				globalSectionLeaf = new DefaultMutableTreeNode(globalSectionLeafInfo);
				// Inserting at the current child count appends, so global sections appear in
				// service order.
				treeModel.insertNodeInto(globalSectionLeaf, rootNode, rootNode.getChildCount());
				int counter = 0;
				for(int j = 0; j < allSections.length; j++){
					DetailInfoVO allSectionUniqIDsInfo = new DetailInfoVO("","","",null);
					SectionSOAPVO currentSection = (SectionSOAPVO) allSections[j];
					Object[] allSubsections = currentSection.getSubsections();
					
					LeafInfoVO sectionLeafInfo = new LeafInfoVO(currentSection.getName(), 2);
					sectionLeafInfo.setPrimaryKey(currentSection.getSectionPk());
					sectionLeaf= new DefaultMutableTreeNode(sectionLeafInfo);
					// Sections are appended under their global section in service order.
					treeModel.insertNodeInto(sectionLeaf, globalSectionLeaf, globalSectionLeaf.getChildCount());
					
					for(int k = 0; k < allSubsections.length; k++){
						DetailInfoVO allSubsectionUniqIDsInfo = new DetailInfoVO("","","",null);
						SubsectionSOAPVO currentSubsection = (SubsectionSOAPVO) allSubsections[k];
						
						Object[] allPathways = currentSubsection.getPathways();	
						
						LeafInfoVO subSectionLeafInfo = new LeafInfoVO(currentSubsection.getName(), 3);
						subSectionLeafInfo.setPrimaryKey(currentSubsection.getSubsectionPk());
						subSectionLeaf = new DefaultMutableTreeNode(subSectionLeafInfo);
						// Added before its pathways so the duplicate-name scan below can see this
						// subsection's children.
						treeModel.insertNodeInto(subSectionLeaf, sectionLeaf, sectionLeaf.getChildCount());
						
						Hashtable pathwayGroups = new Hashtable();
							
						for(int l = 0; l < allPathways.length; l++){
							PathwaySOAPVO currentPathway = (PathwaySOAPVO) allPathways[l];
							// Pathways of other organisms are left out; a null organismPk excludes
							// all of them.
							if(currentPathway.getOrganism().getOrganismPk().equals(organismPk)){
								String key = currentPathway.getName() + currentPathway.getOrganism().getOrganismPk();
								if(pathwayGroups.containsKey(key)){
									 ((Vector) pathwayGroups.get(key)).add(currentPathway);
								}else{
								 	Vector organismGroup = new Vector();
								 	organismGroup.add(currentPathway);
								 	pathwayGroups.put(key, organismGroup);	
								}
							}							
						}
							
						Enumeration enumPathwayGroupsTable = pathwayGroups.keys();
						while(enumPathwayGroupsTable.hasMoreElements()){
							Object key = enumPathwayGroupsTable.nextElement();
							Vector pathwayGroup = (Vector) pathwayGroups.get(key);
								
							List pathwayGroupList = new ArrayList(pathwayGroup);								
							// Each name group is sorted by version number through
							// GeneralComparator, as in the TreeNode variant.
							Collections.sort(pathwayGroupList, new GeneralComparator("at.ixdavan.genome.pathwaydb.soap.vo.PathwaySOAPVO", "getVersionNr", "java.lang.Integer"));								
							pathwayGroups.put(key, new Vector(pathwayGroupList));							
						}
							
						enumPathwayGroupsTable = pathwayGroups.keys();
						while(enumPathwayGroupsTable.hasMoreElements()){
							Object pathwayKey = enumPathwayGroupsTable.nextElement();
							Vector allPathwaysInGroup = (Vector) pathwayGroups.get(pathwayKey);
								
							DefaultMutableTreeNode organismLeaf = null;
							// The last element of each sorted group becomes the level-5 node, and
							// earlier ones become chained version nodes.
							for(int l = allPathwaysInGroup.size()-1; l >= 0; l--){
								PathwaySOAPVO currentPathway = (PathwaySOAPVO) allPathwaysInGroup.get(l);							
									
								// Looked up by pathway primary key in the ranking map.
								DetailInfoSOAPVO soapDetails = (DetailInfoSOAPVO) treeDetailsHashtable.get(currentPathway.getPathwayPk()); 
									
								if(soapDetails == null){
									soapDetails = new DetailInfoSOAPVO();
								}
																	
								DetailInfoVO details = new DetailInfoVO();
								details.setOrganismName(soapDetails.getOrganismName());
								details.setPathwayName(soapDetails.getPathwayName());
								details.setOrganismPk(soapDetails.getOrganismPk());
								details.setPathwayPk(soapDetails.getPathwayPk());
								details.setPathwayId(soapDetails.getPathwayId());
									
								if(soapDetails.getMappedNotPassedUniqIDTable()!= null){
									Hashtable mappedUniqIDTable = new Hashtable();
									Object[] keysMappedUniqIDTable = soapDetails.getMappedNotPassedUniqIDTable().keySet().toArray();
									for(int m = 0; m < keysMappedUniqIDTable.length; m++){
										mappedUniqIDTable.put(keysMappedUniqIDTable[m], soapDetails.getMappedNotPassedUniqIDTable().get(keysMappedUniqIDTable[m]));
									}
									details.setMappedPassedUniqIDTable(mappedUniqIDTable);
								}
								
								if(soapDetails.getUniqIDTable()!= null){
									Hashtable uniqIDTable = new Hashtable();
									Object[] keysUniqIDTable = soapDetails.getUniqIDTable().keySet().toArray();
									for(int m = 0; m < keysUniqIDTable.length; m++){
										uniqIDTable.put(keysUniqIDTable[m], soapDetails.getUniqIDTable().get(keysUniqIDTable[m]));
									}
									details.setUniqIDTable(uniqIDTable);
								}
																		
								DetailInfoVO pathwayDetails = new DetailInfoVO("" ,"" ,"" , null);
									
								// The summary is appended to the level-5 label only when the
								// pathway has unique identifiers.
								String pathwayDetailInfo = details.getUniqIDTable().size() > 0?details.toString():"";
									
								LeafInfoVO pathwayLeafInfo = new LeafInfoVO(currentPathway.getName(), 4);	
									
								DefaultMutableTreeNode pathwayLeaf = new DefaultMutableTreeNode(pathwayLeafInfo);					
								
								LeafInfoVO organismLeafInfo = new LeafInfoVO(currentPathway.getPathwayId() + pathwayDetailInfo, 5);
								organismLeafInfo.setPrimaryKey(currentPathway.getPathwayPk());							
								organismLeafInfo.setFlagged(currentPathway.getIsShared());
								organismLeafInfo.setUserID(currentPathway.getUserFk());							
								organismLeafInfo.setUserObject(currentPathway);
								organismLeafInfo.setDetailInfo(details);
									
								if(soapDetails.getMappedNotPassedUniqIDTable()!= null){
									Hashtable mappedUniqIDTable = new Hashtable();
									Object[] keysMappedUniqIDTable = soapDetails.getMappedNotPassedUniqIDTable().keySet().toArray();
									for(int m = 0; m < keysMappedUniqIDTable.length; m++){
										mappedUniqIDTable.put(keysMappedUniqIDTable[m], soapDetails.getMappedNotPassedUniqIDTable().get(keysMappedUniqIDTable[m]));
									}
									details.setMappedPassedUniqIDTable(mappedUniqIDTable);
								}
									
								if(soapDetails.getUniqIDTable()!= null){
									Hashtable uniqIDTable = new Hashtable();
									Object[] keysUniqIDTable = soapDetails.getUniqIDTable().keySet().toArray();
									for(int m = 0; m < keysUniqIDTable.length; m++){
										uniqIDTable.put(keysUniqIDTable[m], soapDetails.getUniqIDTable().get(keysUniqIDTable[m]));
									}
									details.setUniqIDTable(uniqIDTable);
								}
									
								// Newest version: counted once and merged into the aggregates, and
								// attached under an existing or a new name node.
								if(l == allPathwaysInGroup.size()-1){
									pathwaycounter++;	
									counter++;
									
									DefaultMutableTreeNode currentAlreadyAddedPathway = null;
									for(int m = 0; m < subSectionLeaf.getChildCount(); m++){
										currentAlreadyAddedPathway = 
											(DefaultMutableTreeNode) subSectionLeaf.getChildAt(m);
										// Node labels live in each node's LeafInfoVO user object,
										// so the comparison casts it to read the leaf name.
										if(((LeafInfoVO)currentAlreadyAddedPathway.getUserObject()).getLeafName().equals(currentPathway.getName())){
											currentAlreadyAddedPathway = (DefaultMutableTreeNode) subSectionLeaf.getChildAt(m);
											break;
										}
										currentAlreadyAddedPathway = null;										
									}
									
									updateHashTables(details, allSubsectionUniqIDsInfo);
									updateHashTables(details, pathwayDetails);
									
									if(currentAlreadyAddedPathway == null){
										organismLeaf = new DefaultMutableTreeNode(organismLeafInfo);
										// The name node is inserted under the subsection before
										// the level-5 node is inserted under it, so the second
										// insert goes under a node already in the model.
										treeModel.insertNodeInto(pathwayLeaf, subSectionLeaf, subSectionLeaf.getChildCount());
										treeModel.insertNodeInto(organismLeaf, pathwayLeaf, pathwayLeaf.getChildCount());
									}else{
										organismLeaf = new DefaultMutableTreeNode(organismLeafInfo);
										treeModel.insertNodeInto(organismLeaf, currentAlreadyAddedPathway, currentAlreadyAddedPathway.getChildCount());
									}
																			
								}else{
									LeafInfoVO subNodeLeafInfo = new LeafInfoVO("Version:"+currentPathway.getVersionNr()+ " ("+ DateHandler.toString(new Date(currentPathway.getFirstupload().getTime())) +")", 6);
									subNodeLeafInfo.setPrimaryKey(currentPathway.getPathwayPk());							
									subNodeLeafInfo.setFlagged(currentPathway.getIsShared());
									subNodeLeafInfo.setUserID(currentPathway.getUserFk());							
									subNodeLeafInfo.setUserObject(currentPathway);
									subNodeLeafInfo.setDetailInfo(details);

									DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(subNodeLeafInfo);
									// Older versions are nested beneath the previous node, as in
									// the TreeNode chain.
									treeModel.insertNodeInto(subNode, organismLeaf, organismLeaf.getChildCount());
									organismLeaf = subNode;
								}
										
								// The name node's user object is replaced with a label that
								// carries the pathway aggregate's summary.
								pathwayLeafInfo = new LeafInfoVO(((LeafInfoVO)pathwayLeaf.getUserObject()).getLeafName() + ((pathwayDetails.getUniqIDTable().size()>0)?pathwayDetails.toString():""), 4);
								pathwayDetails.setCurrentSection(((LeafInfoVO)pathwayLeaf.getUserObject()).getLeafName());
								pathwayLeafInfo.setDetailInfo(pathwayDetails);
								pathwayLeaf.setUserObject(pathwayLeafInfo);							
							}
						}
						// Subsection identifiers roll up into the section aggregate once all its
						// groups are placed.
						updateHashTables(allSubsectionUniqIDsInfo, allSectionUniqIDsInfo);
									
						// The new label is built from the node's original leaf name plus the
						// summary when non-empty.
						subSectionLeafInfo = new LeafInfoVO(((LeafInfoVO)subSectionLeaf.getUserObject()).getLeafName() + ((allSubsectionUniqIDsInfo.getUniqIDTable().size()>0)?allSubsectionUniqIDsInfo.toString():""), 3);
						subSectionLeafInfo.setPrimaryKey(currentSubsection.getSubsectionPk());
						allSubsectionUniqIDsInfo.setCurrentSection(((LeafInfoVO)subSectionLeaf.getUserObject()).getLeafName());
						subSectionLeafInfo.setDetailInfo(allSubsectionUniqIDsInfo);
										
						subSectionLeaf.setUserObject(subSectionLeafInfo);	
							
					}
					updateHashTables(allSectionUniqIDsInfo, allGlobalsectionUniqIDs);
					sectionLeafInfo =  new LeafInfoVO(((LeafInfoVO)sectionLeaf.getUserObject()).getLeafName() + ((allSectionUniqIDsInfo.getUniqIDTable().size()>0)?allSectionUniqIDsInfo.toString():""), 2);
					sectionLeafInfo.setPrimaryKey(currentSection.getSectionPk());			
					allSectionUniqIDsInfo.setCurrentSection(((LeafInfoVO)sectionLeaf.getUserObject()).getLeafName());
					sectionLeafInfo.setDetailInfo(allSectionUniqIDsInfo);					
					sectionLeaf.setUserObject(sectionLeafInfo);

					// Expands the section just filled, so its subsections are visible without user
					// action.
					pathwayTree.expandPath(new TreePath(sectionLeaf.getPath()));
				}
				// Global section identifiers roll up into the root aggregate before the
				// group-count label is built.
				updateHashTables(allGlobalsectionUniqIDs,allUniqIDsInfo);
				globalSectionLeafInfo = new LeafInfoVO("["+counter+"] " +((LeafInfoVO)globalSectionLeaf.getUserObject()).getLeafName() + ((allGlobalsectionUniqIDs.getUniqIDTable().size()>0)?allGlobalsectionUniqIDs.toString():""), 1);
				globalSectionLeafInfo.setPrimaryKey(currentGlobalSection.getGlobalsectionPk());
				allGlobalsectionUniqIDs.setCurrentSection(((LeafInfoVO)globalSectionLeaf.getUserObject()).getLeafName());
				globalSectionLeafInfo.setDetailInfo(allGlobalsectionUniqIDs);					
				globalSectionLeaf.setUserObject(globalSectionLeafInfo);					
			}
									 
			// The root gets the total group count and the overall summary.
			rootNode.setUserObject(new LeafInfoVO("["+pathwaycounter+"]"+ " pathways available " +
				((allUniqIDsInfo.getUniqIDTable().size()>0)?allUniqIDsInfo.toString():""), 0));
		
			Hashtable table = new Hashtable();
			// Built from every ranking entry, exactly as in the TreeNode variant.
			Object[] keys = treeDetailsHashtable.keySet().toArray();
			for(int i = 0; i < keys.length; i++){
				DetailInfoSOAPVO soapDetails = (DetailInfoSOAPVO) treeDetailsHashtable.get(keys[i]); 
				
				DetailInfoVO details = new DetailInfoVO();
				details.setOrganismName((soapDetails.getOrganismName()!= null)?soapDetails.getOrganismName():"");
				details.setPathwayName((soapDetails.getPathwayName()!= null)?soapDetails.getPathwayName():"");
				details.setOrganismPk((soapDetails.getOrganismPk()!=null)?soapDetails.getOrganismPk():null);
				details.setSubsectionName((soapDetails.getSubsectionName()!= null)?soapDetails.getSubsectionName():"");
				details.setPathwayPk((soapDetails.getPathwayPk()!=null)?soapDetails.getPathwayPk():null);
				details.setPathwayId((soapDetails.getPathwayId()!= null)?soapDetails.getPathwayId():"");
							
				if(soapDetails.getMappedNotPassedUniqIDTable()!= null){
					Hashtable mappedUniqIDTable = new Hashtable();
					Object[] keysMappedUniqIDTable = soapDetails.getMappedNotPassedUniqIDTable().keySet().toArray();
					for(int m = 0; m < keysMappedUniqIDTable.length; m++){
						mappedUniqIDTable.put(keysMappedUniqIDTable[m], soapDetails.getMappedNotPassedUniqIDTable().get(keysMappedUniqIDTable[m]));
					}
					details.setMappedPassedUniqIDTable(mappedUniqIDTable);
				}
							
				if(soapDetails.getUniqIDTable()!= null){
					Hashtable uniqIDTable = new Hashtable();
					Object[] keysUniqIDTable = soapDetails.getUniqIDTable().keySet().toArray();
					for(int m = 0; m < keysUniqIDTable.length; m++){
						uniqIDTable.put(keysUniqIDTable[m], soapDetails.getUniqIDTable().get(keysUniqIDTable[m]));
					}
					details.setUniqIDTable(uniqIDTable);
				}
							
				table.put(keys[i], details);
			}
			return table;
			
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splitedFault = fault.split(":");
			if(splitedFault.length > 2){
				throw new AxisServiceException(splitedFault[1] + " : " + splitedFault[2]);
			}
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			ex.printStackTrace();
			throw new AxisServiceException(ex.getMessage());
		}
	}

	/**
	 * Logs in on the service and returns the session credentials, including the logging key. Later
	 * calls send that AuthenticationVO back, and logoutUser needs its logging key.
	 */
	public AuthenticationVO loginUser(String userName, String password, String ipAddress, Properties connectionProperties) throws AxisServiceException{
		try{
			AuthenticationSOAPVO auth = this.getConnection(connectionProperties).loginUser(userName, password, ipAddress);		
			// The service credentials are copied into the local type field by field; the password
			// is not kept.
			return new AuthenticationVO(auth.getLogin(), auth.getAuthenticationId(), auth.getUserPk(), auth.getLoggingPk(), auth.getIsAdmin());
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splittedFault = fault.split(":");
			if(splittedFault.length > 2){
				throw new AxisServiceException(splittedFault[1] + " : " + splittedFault[2]);
			}
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			ex.printStackTrace();
			throw new AxisServiceException(ex.getMessage());
		}
	}
	
	/**
	 * Ends the session on the service. This is the only method that forwards the logging key, so
	 * the AuthenticationVO from loginUser should be passed back unchanged.
	 */
	public boolean logoutUser(AuthenticationVO authenticationVO, Properties connectionProperties) throws AxisServiceException{
		try{
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setLogin(authenticationVO.getLogin());
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setLoggingPk(authenticationVO.getLoggingPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
			
			// Returns the service's boolean result as it is.
			return this.getConnection(connectionProperties).logoutFromPathwayDB(auth);
		
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splittedFault = fault.split(":");
			if(splittedFault.length > 2){
				throw new AxisServiceException(splittedFault[1] + " : " + splittedFault[2]);
			}
			throw new AxisServiceException(fault);
			
		}catch(Exception ex){
			throw new AxisServiceException(ex.getMessage());
		}
	}	
	
	/**
	 * Turns a local pathway into its SOAP form for uploads and updates, nesting elements, details,
	 * accession numbers and locus links the same way downloadPathway unnests them. It runs inside
	 * the callers' try blocks, so any failure here becomes AxisServiceException.
	 */
	private ExtendedPathwaySOAPVO pathwayVOConverter(ExtendedPathwayVO pathwayDataVO){
		ExtendedPathwaySOAPVO soapPathwayVO = new ExtendedPathwaySOAPVO();
		// Header fields are copied; the first-upload and update dates and the owner and institute
		// keys are not set on the SOAP object.
		soapPathwayVO.setPathwayPk(pathwayDataVO.getPathwayPk());
		soapPathwayVO.setPathwayId(pathwayDataVO.getPathwayId());
		soapPathwayVO.setName(pathwayDataVO.getName());
		soapPathwayVO.setLiterature((String) pathwayDataVO.getLiterature());
		soapPathwayVO.setVersion(pathwayDataVO.getVersion());
		soapPathwayVO.setVersionNr(pathwayDataVO.getVersionNr());
		soapPathwayVO.setDescription(pathwayDataVO.getDescription());
		soapPathwayVO.setIsShared(pathwayDataVO.getIsShared());
			
		// Subsection, query link and organism are sent only as objects holding their primary key;
		// their other fields are left unset.
		SubsectionSOAPVO subsectionSOAPVO = new SubsectionSOAPVO();
		subsectionSOAPVO.setSubsectionPk(pathwayDataVO.getSubsection().getSubsectionPk());
		soapPathwayVO.setSubsection(subsectionSOAPVO);			
		QueryLinkSOAPVO queryLinkSOAPVO = new QueryLinkSOAPVO();
		queryLinkSOAPVO.setQuerylinkPk(pathwayDataVO.getQueryLink().getQuerylinkPk());				
		soapPathwayVO.setQueryLink(queryLinkSOAPVO);
			
		OrganismSOAPVO organismSOAPVO = new OrganismSOAPVO();
		organismSOAPVO.setOrganismPk(pathwayDataVO.getOrganism().getOrganismPk());
		soapPathwayVO.setOrganism(organismSOAPVO);
		
		// Each collection is copied into a Vector and then to an array, so the loop works on a
		// snapshot and the SOAP side receives an Object[].
		Object[] connections = new Vector(pathwayDataVO.getPathwayConnections()).toArray();
		Vector soapConnections = new Vector();			
		for(int i = 0; i < connections.length; i++){
			ConnectionVO currentConnection = (ConnectionVO) connections[i];
				
			ConnectionSOAPVO connectionSOAPVO = new ConnectionSOAPVO();
			connectionSOAPVO.setConnectionPk(currentConnection.getConnectionPk());
			connectionSOAPVO.setFromelement(currentConnection.getFromelement());
			connectionSOAPVO.setToelement(currentConnection.getToelement());
			connectionSOAPVO.setLinewidth(currentConnection.getLinewidth());
			connectionSOAPVO.setLinecolor(currentConnection.getLinecolor());
			connectionSOAPVO.setLinestyle(currentConnection.getLinestyle());
			connectionSOAPVO.setArrowdirection(currentConnection.getArrowdirection());
			connectionSOAPVO.setLineendstyle(currentConnection.getLineendstyle());
			
			// Collected in a Vector and set as an array once all connections are converted.
			soapConnections.add(connectionSOAPVO);			
		}
		soapPathwayVO.setPathwayConnections(soapConnections.toArray());

		// Text labels are converted field for field in the collection's iteration order.
		Object[] texts = new Vector(pathwayDataVO.getPathwayTexts()).toArray();
		Vector soapTexts = new Vector();
		for(int i = 0; i < texts.length; i++){
			TextVO currentText = (TextVO) texts[i];
			TextSOAPVO textSOAPVO = new TextSOAPVO();	
			textSOAPVO.setTextPk(currentText.getTextPk());	
			textSOAPVO.setXpos(currentText.getXpos());
			textSOAPVO.setYpos(currentText.getYpos());
			textSOAPVO.setMarked(currentText.getMarked());
			textSOAPVO.setTextNr(currentText.getTextNr());
			textSOAPVO.setText(currentText.getText());
			textSOAPVO.setTextcolor(currentText.getTextcolor());
			textSOAPVO.setTextstyle(currentText.getTextstyle());
			textSOAPVO.setTextsize(currentText.getTextsize());
			textSOAPVO.setTextwidth(currentText.getTextwidth());
			textSOAPVO.setTextheight(currentText.getTextheight());
			textSOAPVO.setTextmode(currentText.getTextmode()); 
			soapTexts.add(textSOAPVO);		  
		}
		soapPathwayVO.setPathwayTexts(soapTexts.toArray());

		// Elements are rebuilt with their visual fields before their details are converted below.
		Object[] elements = new Vector(pathwayDataVO.getPathwayElements()).toArray();
		Vector soapElements = new Vector();
		for(int i = 0; i < elements.length; i++){
			ElementVO currentElement = (ElementVO) elements[i];
				
			ElementSOAPVO elementSOAPVO = new ElementSOAPVO();
			elementSOAPVO.setElementPk(currentElement.getElementPk());
			elementSOAPVO.setXpos(currentElement.getXpos());
			elementSOAPVO.setYpos(currentElement.getYpos());
			elementSOAPVO.setMarked(currentElement.getMarked());
			elementSOAPVO.setElementNr(currentElement.getElementNr());
			elementSOAPVO.setElementform(currentElement.getElementform());
			elementSOAPVO.setBgcolor(currentElement.getBgcolor());	
			elementSOAPVO.setLabel(currentElement.getLabel());
			elementSOAPVO.setLabelcolor(currentElement.getLabelcolor());
			elementSOAPVO.setElementwidth(currentElement.getElementwidth());
			elementSOAPVO.setElementheight(currentElement.getElementheight());
			elementSOAPVO.setTooltip(currentElement.getTooltip());
			
			// Each element's details become SOAP details, each with its own accession number and
			// locus link arrays.
			Object[] elementdetails = new Vector(currentElement.getElementdetails()).toArray();
			Vector soapElementDetails = new Vector();	
				
			for(int j = 0; j < elementdetails.length; j++){
				ElementdetailVO currentElementdetail = (ElementdetailVO) elementdetails[j];
			
				ElementdetailSOAPVO elementDetailSOAPVO = new ElementdetailSOAPVO();
				elementDetailSOAPVO.setElementdetailPk(currentElementdetail.getElementdetailPk());
				elementDetailSOAPVO.setLiterature(currentElementdetail.getLiterature());
				elementDetailSOAPVO.setSymbolname(currentElementdetail.getSymbolname());
				elementDetailSOAPVO.setGenename(currentElementdetail.getGenename());
				elementDetailSOAPVO.setProteinAccNrNcbi(currentElementdetail.getProteinAccNrNcbi());
				elementDetailSOAPVO.setProtIdSwissprot(currentElementdetail.getProtIdSwissprot());
				elementDetailSOAPVO.setProtIdEnzyme(currentElementdetail.getProtIdEnzyme());
				elementDetailSOAPVO.setMmdbId(currentElementdetail.getMmdbId());
				elementDetailSOAPVO.setPromotors(currentElementdetail.getPromotors());
				elementDetailSOAPVO.setTranscriptionfactors(currentElementdetail.getTranscriptionfactors());
				elementDetailSOAPVO.setLocation(currentElementdetail.getLocation());
				elementDetailSOAPVO.setClassification(currentElementdetail.getClassification());
				elementDetailSOAPVO.setReferences(currentElementdetail.getReferences());
				elementDetailSOAPVO.setLinkdescription(currentElementdetail.getLinkdescription());
				elementDetailSOAPVO.setLink(currentElementdetail.getLink());
				elementDetailSOAPVO.setDescriptionclob(currentElementdetail.getDescriptionclob());
			
				// Accession numbers are converted into a separate Vector and set on the SOAP
				// detail after the locus links are built.
				Object[] accNrs = new Vector(currentElementdetail.getAccessionnumberNcbis()).toArray();
				Vector soapAccNrs = new Vector();
				for(int k = 0; k < accNrs.length; k++){
					AccessionnumberNcbiVO currentAccNr = (AccessionnumberNcbiVO) accNrs[k];
					
					AccessionnumberNcbiSOAPVO accessionnumberNcbiSOAPVO = new AccessionnumberNcbiSOAPVO();
					accessionnumberNcbiSOAPVO.setAccessionnumberncbiPk(currentAccNr.getAccessionnumberncbiPk());
					accessionnumberNcbiSOAPVO.setNucleotideAccNrNcbi(currentAccNr.getNucleotideAccNrNcbi());
					accessionnumberNcbiSOAPVO.setDescription(currentAccNr.getDescription());
					soapAccNrs.add(accessionnumberNcbiSOAPVO);
				}
				
				// Locus links follow the same snapshot-and-convert pattern as accession numbers.
				Object[] lokusLinks =  new Vector(currentElementdetail.getLocusLinks()).toArray();
				Vector soapLocusLinks = new Vector();
				for(int k = 0; k < lokusLinks.length; k++){
					LocusLinkVO currentLocusLink = (LocusLinkVO) lokusLinks[k];
					
					LocusLinkSOAPVO locusLinkSOAPVO = new LocusLinkSOAPVO();
					locusLinkSOAPVO.setLocuslinkPk(currentLocusLink.getLocuslinkPk());
					locusLinkSOAPVO.setLocuslink(currentLocusLink.getLocuslink());
					locusLinkSOAPVO.setDescription(currentLocusLink.getDescription());
					soapLocusLinks.add(locusLinkSOAPVO);		    	
				}
			
				// Both child arrays are attached only after both lists are complete.
				elementDetailSOAPVO.setAccessionnumberNcbis(soapAccNrs.toArray());
				elementDetailSOAPVO.setLocusLinks(soapLocusLinks.toArray());
				soapElementDetails.add(elementDetailSOAPVO);
			}
			// Details become the element's array once all of them are converted, and the element
			// is then collected.
			elementSOAPVO.setElementdetails(soapElementDetails.toArray());
			soapElements.add(elementSOAPVO);
		}		
		soapPathwayVO.setPathwayElements(soapElements.toArray());
		
		// The local image is boxed and the SOAP field is primitive, so each Byte is unboxed. A
		// null image stays null, and an image of length n becomes a byte array of length n.
		Byte[] backgroundImage = pathwayDataVO.getBackgroundImage();
		byte[] backgroundImageByteArray = null;
		if(backgroundImage != null){
			backgroundImageByteArray = new byte[backgroundImage.length];
			for(int i=0;i<backgroundImage.length;i++){
		    	backgroundImageByteArray[i] = (byte)backgroundImage[i];
			}
		}
		soapPathwayVO.setBackgroundImage(backgroundImageByteArray);
		return soapPathwayVO;
	}

	/**
	 * Asks the service to delete one pathway by key and returns its boolean answer; faults are
	 * reduced the same way as everywhere else.
	 */
	public boolean removePathway(Long pathwayPk, Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException{
		try{
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
			
			return this.getConnection(connectionProperties).removePathway(pathwayPk, auth);
			
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splitedFault = fault.split(":");
			if(splitedFault.length > 2){
				throw new AxisServiceException(splitedFault[1] + " : " + splitedFault[2]);
			}				
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			throw new AxisServiceException(ex.getMessage());
		}
	}
		
	/**
	 * Forwards the key and the desired shared flag and returns the service's answer. The flag is
	 * passed boxed, so null reaches the service unchanged.
	 */
	public boolean sharePathway(Long pathwayPk, Boolean share, Properties connectionProperties, AuthenticationVO authenticationVO) throws AxisServiceException{
		try{
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
			
			return this.getConnection(connectionProperties).sharePathway(pathwayPk, share, auth);
			
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splitedFault = fault.split(":");
			if(splitedFault.length > 2){
				throw new AxisServiceException(splitedFault[1] + " : " + splitedFault[2]);
			}				
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			throw new AxisServiceException(ex.getMessage());
		}
	}
	
	/**
	 * Merges the identifier keys of the first argument into the tables of the second, which is the
	 * one changed. Keys already present in the target are left alone, and new ones are stored with
	 * themselves as value, so the source's values are not carried over. For example, source keys
	 * {A, B} and target keys {B} give target keys {B, A}. Both unique-identifier tables and both
	 * mapped-passed tables must be non-null.
	 */
	private static void updateHashTables(DetailInfoVO oldTable, DetailInfoVO newTable){
		
		// The unique-identifier keys are merged first.
		Enumeration enumUniqIDTable = oldTable.getUniqIDTable().keys();
		while(enumUniqIDTable.hasMoreElements()){
			Object key = enumUniqIDTable.nextElement();
			if(!newTable.getUniqIDTable().containsKey(key)){
				newTable.getUniqIDTable().put(key, key);
			}
		}		
		// The mapped-passed keys are merged the same way, independently of the first table.
		Enumeration enumMappedUniqIDTable = oldTable.getMappedPassedUniqIDTable().keys();
		while(enumMappedUniqIDTable.hasMoreElements()){
			Object key = enumMappedUniqIDTable.nextElement();
			if(!newTable.getMappedPassedUniqIDTable().containsKey(key)){
				newTable.getMappedPassedUniqIDTable().put(key, key);
			}
		}			
	}
	
	/**
	 * Converts the local pathway with pathwayVOConverter and sends it with the key of the pathway
	 * to update. The conversion runs inside the try, so its failures are wrapped like remote ones.
	 */
	public boolean updatePathway(ExtendedPathwayVO pathwayDataVO, Long pathwayPk, Properties connectionProperties, AuthenticationVO authenticationVO) 
        throws AxisServiceException{
		try{
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
			
			// The converted object carries its own pathway key as well; both that key and
			// pathwayPk are sent.
			return this.getConnection(connectionProperties).updatePathway(this.pathwayVOConverter(pathwayDataVO), pathwayPk, auth);
			
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splitedFault = fault.split(":");
			if(splitedFault.length > 2){
				throw new AxisServiceException(splitedFault[1] + " : " + splitedFault[2]);
			}				
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			throw new AxisServiceException(ex.getMessage());
		}
	}

	/**
	 * Converts the local pathway and sends it as a new upload, returning the service's boolean
	 * result; conversion failures and faults are both reported as AxisServiceException.
	 */
	public boolean uploadPathway(ExtendedPathwayVO pathwayDataVO, Properties connectionProperties, AuthenticationVO authenticationVO) 
        throws AxisServiceException{
		try{
			AuthenticationSOAPVO auth = new AuthenticationSOAPVO();
			auth.setAuthenticationId(authenticationVO.getAuthenticationId());
			auth.setLogin(authenticationVO.getLogin());
			auth.setUserPk(authenticationVO.getUserPk());
			auth.setIsAdmin(authenticationVO.getIsAdmin());
			
			return this.getConnection(connectionProperties).uploadPathway(this.pathwayVOConverter(pathwayDataVO), auth);
		
		}catch(AxisServiceSOAPException ex){
			String fault = ex.getFaultReason();
			String[] splitedFault = fault.split(":");
			if(splitedFault.length > 2){
				throw new AxisServiceException(splitedFault[1] + " : " + splitedFault[2]);
			}				
			throw new AxisServiceException(fault);			
		}catch(Exception ex){
			throw new AxisServiceException(ex.getMessage());
		}
	}
}
