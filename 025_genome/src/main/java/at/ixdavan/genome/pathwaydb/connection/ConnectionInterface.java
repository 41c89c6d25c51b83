package at.ixdavan.genome.pathwaydb.connection;

import at.ixdavan.genome.pathwaydb.exceptions.AxisServiceException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;
import at.ixdavan.genome.pathwaydb.vo.tree.TreeNode;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The interface to the PathwayDB.
 */
public interface ConnectionInterface {	
	
	/**
	 * Tries to log the given user into PathwayDB.
	 * 
	 * @param login the login name
	 * @param password the password
	 * @param ipAddress the IP address
	 * @param jndiProperties the JNDI properties
	 * @return the AuthenticationVO of the user
	 * @throws AxisServiceException e
	 */
	public AuthenticationVO loginUser(String login, String password, String ipAddress, Properties jndiProperties) throws AxisServiceException; 
		
	/**
	 * Logs the given user out of the PathwayDB.
	 * 
	 * @param authenticationVO the authentication VO
	 * @param jndiProperties the JNDI properties
	 * @return <code>true</code>, if logout was successful
	 * @throws AxisServiceException e
	 */
	public boolean logoutUser(AuthenticationVO authenticationVO, Properties jndiProperties) throws AxisServiceException;

	/**
	 * Returns the pathway object, which is downloaded from the PathwayDB based on the pathway ID.
  	 *
	 * @param pathwayId the identifier of the pathway to be downloaded 
	 * @param jndiProperties the JNDI properties
	 * @param authenticationVO the authentication VO
	 * @return the pathway object
	 * @throws AxisServiceException e
	 */
	public ExtendedPathwayVO downloadPathway(Long pathwayId, Properties jndiProperties, AuthenticationVO authenticationVO) throws AxisServiceException;

	/**
	 * Returns the pathway object, which is downloaded from the PathwayDB based on the title.
	 * 
	 * @param title the name of the pathway to be downloaded from the PathwayDB
	 * @param jndiProperties the JNDI properties
	 * @param authenticationVO the authentication VO
	 * @return the pathway object
	 * @throws AxisServiceException e
	 */
	public ExtendedPathwayVO downloadPathway(String title, Properties jndiProperties, AuthenticationVO authenticationVO) throws AxisServiceException;

	/**
	 * Uploads the given pathway to the PathwayDB.
	 * 
	 * @param pathway the pathway object
	 * @param jndiProperties the JNDI properties
	 * @param authenticationVO the authentication VO
	 * @return true if everything was correct
	 * @throws AxisServiceException e
	 */
	public boolean uploadPathway(ExtendedPathwayVO pathway, Properties jndiProperties, AuthenticationVO authenticationVO) throws AxisServiceException;

	/**
	 * Updates the pathway data in the PathwayDB identified by the pathwayId.
	 *
     * @param pathway the pathway object
     * @param pathwayId the pathway ID
     * @param jndiProperties the JNDI properties
     * @param authenticationVO the authentication VO
     * @return true if the update was successful, false otherwise
     * @throws AxisServiceException e
     */
    public boolean updatePathway(ExtendedPathwayVO pathway, Long pathwayId, Properties jndiProperties, AuthenticationVO authenticationVO)  throws AxisServiceException; 

    /**
     * Removes a pathway from the PathwayDB identified by the pathwayId.
     *
     * @param pathwayId the pathway ID
     * @param jndiProperties the JNDI properties
     * @param authenticationVO the authentication VO
     * @return true if removing the pathway was successful, false otherwise
     * @throws AxisServiceException e
     */
	public boolean removePathway(Long pathwayId, Properties jndiProperties, AuthenticationVO authenticationVO) throws AxisServiceException;
	
	/**
     * Shares or de-shares a pathway.
     *
     * @param pathwayId the pathway ID
     * @param sharePathway true shares the pathway, false de-shares the pathway
     * @param jndiProperties the JNDI properties
     * @param authenticationVO the authentication VO
     * @return true if sharing was successful, false otherwise
     * @throws AxisServiceException e
     */
    public boolean sharePathway(Long pathwayId, Boolean sharePathway, Properties jndiProperties, AuthenticationVO authenticationVO) throws AxisServiceException;
	
	/**
     * Returns all sections that are existing in the PathwayDB for the given organismID.
     *
     * @param rootNode
     * @param organismId
     * @param filetypes
     * @param accessLevels
     * @param jndiProperties
     * @param authenticationVO
     * @return 
     * @throws AxisServiceException
     */
	public Hashtable listAllAvailableSections(TreeNode rootNode, 									  
			  								  Long organismId, 
			  								  String[] filetypes, 	
		  								  	  String[] accessLevels, 							
			  								  Properties jndiProperties, 
			  								  AuthenticationVO authenticationVO) throws AxisServiceException;
    
    /**
     * Initializes the tree and returns all sections that are existing in the PathwayDB for the given organismID.
     * 
     * @param tree
     * @param treeModel
     * @param rootNode
     * @param organismId
     * @param filetypes
     * @param accessLevels
     * @param jndiProperties
     * @param authenticationVO
     * @return 
     * @throws AxisServiceException
     */
	public Hashtable listAllAvailableSections(JTree tree, 
											  DefaultTreeModel treeModel,
											  DefaultMutableTreeNode rootNode, 									  
											  Long organismId, 
											  String[] filetypes, 	
		  									  String[] accessLevels, 							
											  Properties jndiProperties, 
											  AuthenticationVO authenticationVO) throws AxisServiceException;
	
	/**
	 * Returns the complete pathway literature, which is downloaded from the PathwayDB.
	 * 
	 * @param jndiProperties the JNDI properties
	 * @param authenticationVO the authentication VO
	 * @return the pathway literature 
	 * @throws AxisServiceException e
	 */
	public Collection findWholePathwayLiterature(Properties jndiProperties, AuthenticationVO authenticationVO) throws AxisServiceException;
	
	/**
	 * Returns the unique pathway names in one subsection.
	 * 
	 * @param subsectionID the ID of the subsection
	 * @param jndiProperties the JNDI properties
	 * @param authenticationVO the authentication VO
	 * @return the unique pathway names
	 * @throws AxisServiceException e
	 */
	public String[] findUniquePathwayNamesForSubSection(Long subsectionID, 
														Properties jndiProperties, 
														AuthenticationVO authenticationVO) throws AxisServiceException;

	/**
	 * Returns all available organisms.
	 * 
	 * @param jndiProperties the JNDI properties
	 * @param authenticationVO the user credentials
	 * @return all available organisms
	 * @throws AxisServiceException e
	 */
	public Object[] getAllOrganisms(Properties jndiProperties, AuthenticationVO authenticationVO) throws AxisServiceException;
	
	/**
	 * Returns the query information as the default or queried result.
	 * 
	 * @param queryString
	 * @param organismID
	 * @param databaseID
	 * @param useExactSearchTerms
	 * @param jndiProperties
	 * @param authenticationVO
	 * @return
	 * @throws AxisServiceException
	 */
	public Collection getQueryInformation(String queryString, Long organismID, String databaseID, 
											 	   Boolean useExactSearchTerms, Properties jndiProperties, 
											 	   AuthenticationVO authenticationVO) throws AxisServiceException;
	
}
