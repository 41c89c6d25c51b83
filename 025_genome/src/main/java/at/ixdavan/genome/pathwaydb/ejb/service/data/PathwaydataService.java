/*
 * Remote interface of the pathway data service. It starts with create, find, update and remove
 * methods for pathways, logging entries and organisms; the finds take a Long id or nothing plus a
 * dataSource string. After those come methods that take an AuthenticationVO. Every method declares
 * GlobalPathwayDBException and, since the interface is remote, RemoteException. loginToPathwayDB
 * is the only method here that returns an AuthenticationVO. That is the type the later methods
 * accept and the one logoutFromPathwayDB takes back.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Remote interface for Enterprise Bean: PathwaydataService
 */
public interface PathwaydataService extends javax.ejb.EJBObject {


    // Pathway
    public at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO findPathwayById(Long pathwayId, String dataSource) throws GlobalPathwayDBException, java.rmi.RemoteException;


        /**
     *  Interface method
     * @return java.util.Collection
     */
    public java.util.Collection findAllPathways(String dataSource) throws GlobalPathwayDBException, java.rmi.RemoteException;

        /**
     *  Interface method
     * @param pathway at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO
     */
    public void updatePathway(at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO pathway) throws GlobalPathwayDBException, java.rmi.RemoteException;


        /**
     *  Interface method
     * @param pathwayId java.lang.Long
     */
    public void removePathwayById(java.lang.Long pathwayId) throws GlobalPathwayDBException, java.rmi.RemoteException;


        /**
	 *  Interface method
	 */
    public java.lang.Long addPathway(at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO pathway) throws GlobalPathwayDBException, java.rmi.RemoteException;



    // Logging

    public at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO findLoggingById(Long loggingID, String dataSource) throws GlobalPathwayDBException, java.rmi.RemoteException;


    /**
     *  Interface method
     */
    public java.util.Collection findAllLoggings(String dataSource) throws GlobalPathwayDBException, java.rmi.RemoteException;


    /**
     *  Interface method
     * @param logging at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO
     */
    public void updateLogging(at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO logging) throws GlobalPathwayDBException, java.rmi.RemoteException;


    /**
     *  Interface method
     * @param loggingID java.lang.Long
     */
    public void removeLoggingById(java.lang.Long loggingID) throws GlobalPathwayDBException, java.rmi.RemoteException;


    /**
     *  Interface method
     */
    public java.lang.Long addLogging(at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO logging) throws GlobalPathwayDBException, java.rmi.RemoteException;


    
    // Organism
    public at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO findOrganismById(Long organismId, String dataSource) throws GlobalPathwayDBException, java.rmi.RemoteException;


    /**
     *  Interface method
     * @return java.util.Collection
     */
    public java.util.Collection findAllOrganisms(String dataSource) throws GlobalPathwayDBException, java.rmi.RemoteException;

    	/**
     *  Interface method
     * @param organism at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO
     */
    public void updateOrganism(at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO organism) throws GlobalPathwayDBException, java.rmi.RemoteException;


    	/**
     *  Interface method
     * @param organismId java.lang.Long
     */
    public void removeOrganismById(java.lang.Long organismId) throws GlobalPathwayDBException, java.rmi.RemoteException;


    	/**
	 *  Interface method
	 */
    public java.lang.Long addOrganism(at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO organism) throws GlobalPathwayDBException, java.rmi.RemoteException;




    // Pathwaydata Interface

    /**
     *  Interface method
     * @param idString java.lang.Long
     * @param authentication at.ixdavan.genome.pathwaydb.vo.AuthenticationVO
     * @exception at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException
     * @exception java.rmi.RemoteException
     * @return at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO
     */
    public at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO downloadPathway(Long idString, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authentication) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    /**
     * Unlike addPathway, which returns a Long, upload reports its outcome as a Boolean and takes
     * an ExtendedPathwayVO instead of a PathwayVO.
     */
    public Boolean uploadPathway(ExtendedPathwayVO pathway, AuthenticationVO authentication)throws GlobalPathwayDBException, RemoteException;

    /**
     * Trades a user name, password and dataSource for the AuthenticationVO that the authenticated
     * methods below need.
     */
    public AuthenticationVO loginToPathwayDB(String userName, String password, String dataSource)throws GlobalPathwayDBException, RemoteException;

    /**
     * Organism lookup by name: the AuthenticationVO takes the place of the dataSource string that
     * findOrganismById takes.
     */
    public OrganismVO findOrganismByName(String organismName, AuthenticationVO authentication) throws GlobalPathwayDBException, java.rmi.RemoteException;

    public Boolean logoutFromPathwayDB(AuthenticationVO authenticationVO) throws GlobalPathwayDBException, RemoteException;


    /**
     * Returns pathway names as a String array, not as a Collection of value objects like the
     * find-all methods.
     */
    public String[] findUniquePathwayNamesForSubSection(Long subSectionId, AuthenticationVO authentication)throws GlobalPathwayDBException, RemoteException;


    /**
     * Returns a raw Collection whose element type is not stated here.
     */
    public Collection findAllOrganismsLight(AuthenticationVO authenticationVO)throws GlobalPathwayDBException, RemoteException;

    /**
     * pathwayID here is a String key, separate from the Long pathwayId of findPathwayById and the
     * Long pathwayTableId of removePathway.
     */
    public PathwayVO findPathwayByPathwayID(String pathwayID, AuthenticationVO authentication)throws GlobalPathwayDBException, RemoteException;

    public PathwayVO findPathwayByName(String pathwayName, AuthenticationVO authentication)throws GlobalPathwayDBException, RemoteException;

     /**
      * Takes the organism id as a String, whereas findOrganismById takes a Long plus a dataSource.
      */
     public OrganismVO findOrganimsByOrganismId(String organismId,AuthenticationVO authentication)throws GlobalPathwayDBException, RemoteException;

    /**
     * Unlike removePathwayById, this removal takes an AuthenticationVO and returns a Boolean
     * result.
     */
    public Boolean removePathway(Long pathwayTableId, AuthenticationVO authentication)throws GlobalPathwayDBException, RemoteException;

    /**
     * Overloads updatePathway(PathwayVO): Java picks this one when the call passes three
     * arguments, namely an ExtendedPathwayVO, a subsection id and an AuthenticationVO.
     */
    public Boolean updatePathway(ExtendedPathwayVO managerPathway, Long subSectionId, AuthenticationVO authentication)throws GlobalPathwayDBException, RemoteException;

    /**
     * The Boolean argument carries the new sharing setting for the pathway with the given table
     * id.
     */
    public Boolean sharePathway(Long pathwayTableId, Boolean sharePathway, AuthenticationVO authenticationVO)throws GlobalPathwayDBException, RemoteException;

    
    /**
     * Overloads downloadPathway(Long, AuthenticationVO). A literal null first argument fits both
     * Long and String, so such a call will not compile without a cast choosing one overload.
     */
    public ExtendedPathwayVO downloadPathway(String pathwayName, AuthenticationVO authenticationVO) throws GlobalPathwayDBException, RemoteException;
}
