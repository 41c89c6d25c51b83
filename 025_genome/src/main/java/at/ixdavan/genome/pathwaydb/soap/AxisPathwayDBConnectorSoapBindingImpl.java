/*
 * Implements PathwayDBConnectionService by returning fixed values: every method ignores its
 * arguments and returns null when its result is an object, array or map, and false when its result
 * is a boolean. None of the methods throws, despite the declared RemoteException and
 * AxisServiceSOAPException. None keeps state, so calls may come in any order and each call gives
 * the same answer.
 */
package at.ixdavan.genome.pathwaydb.soap;

import at.ixdavan.genome.pathwaydb.soap.exceptions.AxisServiceSOAPException;
import at.ixdavan.genome.pathwaydb.soap.vo.AuthenticationSOAPVO;
import at.ixdavan.genome.pathwaydb.soap.vo.ExtendedPathwaySOAPVO;

import java.rmi.RemoteException;
import java.util.HashMap;

public class AxisPathwayDBConnectorSoapBindingImpl implements PathwayDBConnectionService{
    /**
     * Returns null for any key and auth; the String overload that follows behaves the same, so
     * neither lookup path yields a pathway.
     */
    public ExtendedPathwaySOAPVO downloadPathway(long pathwayPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return null;
    }

    public ExtendedPathwaySOAPVO downloadPathway(String pathwayName, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return null;
    }

    public Object[] findAllOrganismsLight(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return null;
    }

    public Object[] findAllSections(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return null;
    }

    /**
     * The raw HashMap result gives callers no key or value types; here it is null rather than an
     * empty map, so code that iterates it must check for null first.
     */
    public HashMap findRankingForAllUniqAccNrsForAllPathways(long organismPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return null;
    }

    public HashMap findRankingForUniqMappedAccNrsForAllPathways(String[] uniqueAccNrs, String[] mappedAccNrs, long organismPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return null;
    }

    public String[] findUniquePathwayNamesForSubSection(long subSectionPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return null;
    }

    public Object[] findWholePathwayLiterature(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return null;
    }

    public Object[] getQueryInformation(String searchText, long sectionPk, String matchType, boolean onlyNested, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return null;
    }

    /**
     * Yields null for any login, password and client info, so no AuthenticationSOAPVO comes back
     * to pass into the other methods.
     */
    public AuthenticationSOAPVO loginUser(String login, String password, String clientInfo) throws RemoteException, AxisServiceSOAPException {
        return null;
    }

    /**
     * This and the four boolean methods that follow report false for every input.
     */
    public boolean logoutFromPathwayDB(AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return false;
    }

    public boolean removePathway(long pathwayPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return false;
    }

    public boolean sharePathway(long pathwayPk, boolean isShared, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return false;
    }

    public boolean updatePathway(ExtendedPathwaySOAPVO updatePathway, long pathwayPk, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return false;
    }

    public boolean uploadPathway(ExtendedPathwaySOAPVO pathway, AuthenticationSOAPVO auth) throws RemoteException, AxisServiceSOAPException {
        return false;
    }
}
