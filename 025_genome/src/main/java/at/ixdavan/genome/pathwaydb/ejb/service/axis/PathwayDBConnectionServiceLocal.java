/*
 * Local client view of the same connection bean, for callers in the same container. It declares
 * the same operations as the remote PathwayDBConnectionService but without RemoteException, so
 * AxisServiceException is the only checked failure a caller handles. Instances come from
 * PathwayDBConnectionServiceLocalHome.create(), whose home
 * PathwayDBConnectionServiceUtil.getLocalHome() finds in JNDI.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.axis;

import at.ixdavan.genome.pathwaydb.exceptions.AxisServiceException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;

import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.EJBLocalObject;

public interface PathwayDBConnectionServiceLocal extends EJBLocalObject {
    public ExtendedPathwayVO downloadPathway(Long pathwayPk, AuthenticationVO userVO) throws AxisServiceException;
	public ExtendedPathwayVO downloadPathway(String pathwayName, AuthenticationVO userVO) throws AxisServiceException;
	public Collection findAllOrganismsLight(AuthenticationVO userVO) throws AxisServiceException;
	public Collection findAllSections(AuthenticationVO userVO) throws AxisServiceException;
	public Hashtable findRankingForAllUniqAccNrsForAllPathways(Long organismPk, AuthenticationVO userVO) throws AxisServiceException;
	/**
	 * Same positional pair of arrays as in the remote view; keep the order in step with the
	 * implementation when changing either signature.
	 */
	public Hashtable findRankingForUniqMappedAccNrsForAllPathways(String[] uniqAccNrs, String[] notPassedUniqAccNrs, Long organismPk, AuthenticationVO userVO) 
											throws AxisServiceException;
	public String[] findUniquePathwayNamesForSubSection(Long subSectionPk, AuthenticationVO userVO) throws AxisServiceException;
	public Collection findWholePathwayLiterature(AuthenticationVO userVO) throws AxisServiceException;
	public Collection getQueryInformation(String queryString, Long restrictForOrganismPK, String queryMode, Boolean caseSensitive, AuthenticationVO userVO) throws AxisServiceException;
	/**
	 * The only method without a user argument; the AuthenticationVO it returns is what the other
	 * methods expect as userVO.
	 */
	public AuthenticationVO loginUser(String login, String password, String clientEnvironment) throws AxisServiceException;
	public Boolean logoutFromPathwayDB(AuthenticationVO userVO) throws AxisServiceException;
	public Boolean removePathway(Long pathwayPK, AuthenticationVO userVO) throws AxisServiceException;
	public Boolean sharePathway(Long pathwayPK, Boolean share, AuthenticationVO userVO) throws AxisServiceException;
	public Boolean updatePathway(ExtendedPathwayVO pathwayVO, Long pathwayKeyToUpdate, AuthenticationVO userVO) throws AxisServiceException;
	public Boolean uploadPathway(ExtendedPathwayVO pathwayVO, AuthenticationVO userVO) throws AxisServiceException;
}
