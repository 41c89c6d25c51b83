/*
 * Defines the remote contract of the pathway database service as fifteen operations: downloading,
 * uploading, updating, removing and sharing pathways; lookups of organisms, sections, literature,
 * rankings and queries; and login and logout. Extending Remote makes it a JAX-RPC endpoint
 * interface, which is why each method declares RemoteException alongside the service's own
 * AxisServiceSOAPException. loginUser is the only method that returns an AuthenticationSOAPVO and
 * does not take one. Each other method takes that type as its last argument.
 */
package at.ixdavan.genome.pathwaydb.soap;

import at.ixdavan.genome.pathwaydb.soap.exceptions.AxisServiceSOAPException;
import at.ixdavan.genome.pathwaydb.soap.vo.AuthenticationSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ExtendedPathwaySOAPVO;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

public interface PathwayDBConnectionService extends Remote {
    public ExtendedPathwaySOAPVO downloadPathway(long pathwayPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public ExtendedPathwaySOAPVO downloadPathway(String pathwayName, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public Object[] findAllOrganismsLight(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public Object[] findAllSections(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    /**
     * Raw HashMap: key and value types are not declared, so both sides must agree on them outside
     * this signature.
     */
    public HashMap findRankingForAllUniqAccNrsForAllPathways(long organismPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public HashMap findRankingForUniqMappedAccNrsForAllPathways(String[] uniqueAccNrs, String[] mappedAccNrs, long organismPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public String[] findUniquePathwayNamesForSubSection(long subSectionPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public Object[] findWholePathwayLiterature(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    /**
     * matchType is a free-form String, so its valid values are not enforced by the type.
     */
    public Object[] getQueryInformation(String searchText, long sectionPk, String matchType, boolean onlyNested, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public AuthenticationSOAPVO loginUser(String login, String password, String clientInfo) throws RemoteException, AxisServiceSOAPException;
    public boolean logoutFromPathwayDB(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public boolean removePathway(long pathwayPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public boolean sharePathway(long pathwayPk, boolean isShared, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public boolean updatePathway(ExtendedPathwaySOAPVO updatePathway, long pathwayPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
    public boolean uploadPathway(ExtendedPathwaySOAPVO pathway, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException;
}
