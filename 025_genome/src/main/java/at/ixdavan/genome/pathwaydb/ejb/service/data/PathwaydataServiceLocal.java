package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the bean; each method mirrors a bean method of the same signature, so the two must
 * be changed together.
 */
@SuppressWarnings("unchecked")
public interface PathwaydataServiceLocal extends EJBLocalObject {


	/**
	 * @param name
	 * @param authentication
	 * @return the downloaded pathway
	 */
	ExtendedPathwayVO downloadPathway(String name, AuthenticationVO authentication)
		throws GlobalPathwayDBException;
	
	/**
	 * @param pathwayID
	 * @param authentication
	 * @return the downloaded pathway
	 */
	ExtendedPathwayVO downloadPathway(Long pathwayID, AuthenticationVO authentication)
		throws GlobalPathwayDBException;
	
	/**
	 * @param organismID
	 * @param authentication
	 * @return the found organism VO
	 */
	OrganismVO findOrganimsByOrganismId(String organismID, AuthenticationVO authentication)
		throws GlobalPathwayDBException;
	
	/**
	 * @param authentication
	 * @return all organisms VOs in DB
	 */	
	Collection findAllOrganismsLight(AuthenticationVO authentication) throws GlobalPathwayDBException;
	
	/**
	 * @param name
	 * @param authentication
	 * @return the found organism VO
	 */
	OrganismVO findOrganismByName(String name, AuthenticationVO authentication) throws GlobalPathwayDBException;
	
	/**
	 * @param pathwayId
	 * @param authentication
	 * @return the found pathway VO
	 */
	PathwayVO findPathwayByPathwayID(String pathwayId,
									 AuthenticationVO authentication) throws GlobalPathwayDBException;
	
	/**
	 * @param name
	 * @param authentication
	 * @return the found pathway VO
	 */
	PathwayVO findPathwayByName(String name, AuthenticationVO authentication) throws GlobalPathwayDBException;
	
	/**
	 * @param subSectionID
	 * @param authentication
	 * @return the unique pathway names for the sub section
	 */
	String[] findUniquePathwayNamesForSubSection(Long subSectionID, AuthenticationVO authentication)
		throws GlobalPathwayDBException;
		
	/**
	 * @param loggingVO
	 * @return Object primary key
	 */
	Long addLogging(LoggingVO loggingVO) throws GlobalPathwayDBException;

	/**
	 * @param organismVO
	 * @return Object primary key
	 */
	Long addOrganism(OrganismVO organismVO) throws GlobalPathwayDBException;

	/**
	 * @param pathwayVO
	 * @return Object primary key
	 */
	Long addPathway(PathwayVO pathwayVO) throws GlobalPathwayDBException;

	/**
	 * @param pathwayID
	 * @param authenticationVO
	 * @return true if successful
	 */
	Boolean removePathway(Long pathwayID, AuthenticationVO authenticationVO)
		throws GlobalPathwayDBException;
	
	/**
	 * @param pathwayID
	 * @param isPublic
	 * @param authenticationVO
	 * @return true if successful
	 */
	Boolean sharePathway(Long pathwayID, Boolean isPublic,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException;

	/**
	 * @param pathway
	 * @param pathwayID
	 * @param authenticationVO
	 * @return true if successful
	 */
	Boolean updatePathway(ExtendedPathwayVO pathway, Long pathwayID,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException;

	/**
	 * @param pathway
	 * @param authenticationVO
	 * @return true if successful
	 */
	Boolean uploadPathway(ExtendedPathwayVO pathway, AuthenticationVO authenticationVO)
		throws GlobalPathwayDBException;

	/**
	 * @param userName
	 * @param passWord
	 * @param computerName
	 * @return the authentication of the session
	 */
	AuthenticationVO loginToPathwayDB(String userName, String passWord, String computerName)
		throws GlobalPathwayDBException;	

	/**
	 * @param authentication
	 * @return true if successful
	 */
	Boolean logoutFromPathwayDB(AuthenticationVO authentication)
		throws GlobalPathwayDBException;

	/**
	 * @param includeTree
	 * @return all loggings in this instance of the PathwayDB
	  */
	Collection findAllLoggings( String includeTree ) throws GlobalPathwayDBException;

	/**
	 * @param includeTree
	 * @return all organisms in this instance of the PathwayDB
	  */
	Collection findAllOrganisms( String includeTree ) throws GlobalPathwayDBException;

	/**
	 * @param includeTree
	 * @return all pathways in this instance of the PathwayDB
	  */
	Collection findAllPathways( String includeTree ) throws GlobalPathwayDBException;

	/**
	 * @param loggingPK
	 * @param includeTree
	 * @return the logging with a valueObjectTree, as described by includeTree 
	  */
	LoggingVO findLoggingById( Long loggingPK, String includeTree ) throws GlobalPathwayDBException;

	/**
	 * @param organismPK
	 * @param includeTree
	 * @return the organism with a valueObjectTree, as described by includeTree 
	  */
	OrganismVO findOrganismById( Long organismPK, String includeTree ) throws GlobalPathwayDBException;

	/**
	 * @param pathwayPK
	 * @param includeTree
	 * @return the pathway with a valueObjectTree, as described by includeTree 
	  */
	PathwayVO findPathwayById( Long pathwayPK, String includeTree ) throws GlobalPathwayDBException;

	/**
	 * @param loggingPK
	  */
	void removeLoggingById( Long loggingPK ) throws GlobalPathwayDBException;
	
	/**
	 * @param organismPK
	  */
	void removeOrganismById( Long organismPK ) throws GlobalPathwayDBException;
	
	/**
	 * @param pathwayPK
	  */
	void removePathwayById( Long pathwayPK ) throws GlobalPathwayDBException;
	
	/**
	 * Update logging with the values of the given VO
	 * @param loggingVO
	 */
	void updateLogging( LoggingVO loggingVO) throws GlobalPathwayDBException;
	
	/**
	 * Update organism with the values of the given VO
	 * @param organismVO
	 */
	void updateOrganism( OrganismVO organismVO) throws GlobalPathwayDBException;
	
	/**
	 * Update pathway with the values of the given VO
	 * @param pathwayVO
	 */
	void updatePathway( PathwayVO pathwayVO) throws GlobalPathwayDBException;
	
}
