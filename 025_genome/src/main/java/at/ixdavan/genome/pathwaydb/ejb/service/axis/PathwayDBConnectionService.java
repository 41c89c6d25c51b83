/*
 * Remote client view of the pathway connection session bean: each call names one operation of
 * PathwayDBConnectionServiceBeanImpl, which forwards it to the pathway data, pathway query or
 * section service. Besides AxisServiceException, which carries only the message of the underlying
 * failure, every method can throw RemoteException for communication failures. loginUser yields the
 * AuthenticationVO that every other method takes as its user argument.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.axis;

import at.ixdavan.genome.pathwaydb.exceptions.AxisServiceException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.EJBObject;

/**
 * Obtained from PathwayDBConnectionServiceHome.create(); as with any RMI remote interface,
 * arguments and results cross the wire by value, so the VO types must be serializable.
 */
public interface PathwayDBConnectionService extends EJBObject {
    public ExtendedPathwayVO downloadPathway(Long pathwayPk, AuthenticationVO user) throws AxisServiceException, RemoteException;
	public ExtendedPathwayVO downloadPathway(String pathwayName, AuthenticationVO user) throws AxisServiceException, RemoteException;
	public Collection findAllOrganismsLight(AuthenticationVO user) throws AxisServiceException, RemoteException;
	public Collection findAllSections(AuthenticationVO user) throws AxisServiceException, RemoteException;
	public Hashtable findRankingForAllUniqAccNrsForAllPathways(Long organismPk, AuthenticationVO user) throws AxisServiceException, RemoteException;
	/**
	 * The two String arrays are positional and are handed on in this order, so swapping them at a
	 * call site is not caught by the compiler.
	 */
	public Hashtable findRankingForUniqMappedAccNrsForAllPathways(String[] uniqAccNrs, String[] notPassedUniqAccNrs, Long organismPk, AuthenticationVO user) 
											throws AxisServiceException, RemoteException;
	public String[] findUniquePathwayNamesForSubSection(Long subSectionPk, AuthenticationVO user) throws AxisServiceException, RemoteException;
	public Collection findWholePathwayLiterature(AuthenticationVO user) throws AxisServiceException, RemoteException;
	public Collection getQueryInformation(String queryString, Long restrictForOrganismPK, String queryMode, Boolean caseSensitive, AuthenticationVO user) throws AxisServiceException, RemoteException;
	public AuthenticationVO loginUser(String login, String password, String clientEnvironment) throws AxisServiceException, RemoteException;
	public Boolean logoutFromPathwayDB(AuthenticationVO user) throws AxisServiceException, RemoteException;
	public Boolean removePathway(Long pathwayPK, AuthenticationVO user) throws AxisServiceException, RemoteException;
	public Boolean sharePathway(Long pathwayPK, Boolean share, AuthenticationVO user) throws AxisServiceException, RemoteException;
	/**
	 * The key to update is passed apart from the VO, and both are forwarded unchanged together.
	 */
	public Boolean updatePathway(ExtendedPathwayVO pathwayVO, Long pathwayKeyToUpdate, AuthenticationVO user) throws AxisServiceException, RemoteException;
	public Boolean uploadPathway(ExtendedPathwayVO pathwayVO, AuthenticationVO user) throws AxisServiceException, RemoteException;
}
