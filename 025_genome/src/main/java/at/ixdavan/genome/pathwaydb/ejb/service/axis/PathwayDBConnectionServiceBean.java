package at.ixdavan.genome.pathwaydb.ejb.service.axis;

import at.ixdavan.genome.pathwaydb.exceptions.AxisServiceException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This session EJB is a facade for the Pathway DB web service.
 *
 */
public abstract class PathwayDBConnectionServiceBean 
                                        implements SessionBean {
    
    /**
     * Set by the container through setSessionContext; stays null until then.
     */
    protected SessionContext _ctx = null;
    /**
     * Uses the runtime class, so log output is attributed to the concrete subclass rather than to
     * this abstract bean.
     */
    Log log = LogFactory.getLog(this.getClass());

    /**
     * No per-instance state is prepared, so creation cannot fail here; CreateException is declared
     * only to satisfy the EJB contract.
     */
    public void ejbCreate()
    throws javax.ejb.CreateException {
    }

    /**
     * Nothing to do after creation.
     */
    public void ejbPostCreate()
    throws CreateException {
    }


    /**
     * downloadPathway
     *
     * Get all the data for a given pathway name.
     *
     * @param pathwayName The name of the pathway which to download.
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return ExtendedPathwayVO The data of the pathway
     * @throws AxisServiceException Thrown if the pathway could not be downloaded.
     */
    public abstract ExtendedPathwayVO downloadPathway (String pathwayName, AuthenticationVO user)
    throws AxisServiceException;

    /**
     * downloadPathway
     *
     * Get all the data for a given pathway pk.
     *
     * @param pathwayPK the pk of the pathway which to download.
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return ExtendedPathwayVO The data of the pathway
     * @throws AxisServiceException Thrown if the pathway could not be downloaded.
     */
    public abstract ExtendedPathwayVO downloadPathway (Long pathwayPK, AuthenticationVO user)
    throws AxisServiceException;

    /**
     * The lifecycle callbacks are abstract so each concrete bean decides whether it holds
     * resources to release.
     */
    public abstract void ejbRemove() throws EJBException, RemoteException;

    public abstract void ejbActivate() throws EJBException, RemoteException;

    public abstract void ejbPassivate() throws EJBException, RemoteException;
    
    /**
     * findAllOrganismsLight
     *
     * Find all organisms.
     *
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Collection The collection containing all organisms.
     * @throws AxisServiceException Thrown if the organisms could not be found.
     */
    public abstract Collection findAllOrganismsLight(AuthenticationVO user) 
                                        throws AxisServiceException;
    
    /**
     * findAllSections
     *
     * Find all sections.
     *
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Collection The collection containing all sections.
     * @throws AxisServiceException Thrown if the sections could not be found.
     */
    public abstract Collection findAllSections(AuthenticationVO user) throws AxisServiceException;
    
    /**
     * findRankingForAllUniqAccNrsForAllPathways
     *
     * Find the ranking for all unique accnames in PathwayDB
     *
     * @param organismPK the pk of the organism for the ranking
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Hashtable The data to the ranking.
     * @throws AxisServiceException Thrown if the ranking could not be found.
     */
    public abstract Hashtable findRankingForAllUniqAccNrsForAllPathways(Long organismPK,
                                                        AuthenticationVO user)
    throws AxisServiceException;

    /**
     * findRankingForUniqMappedAccNrsForAllPathways
     *
     * Find the ranking for all unique mapped accnames in PathwayDB
     *
     * @param uniquegeneNames the uniquegene names of the accNames overgiven to mappe to object in PathwayDB
     * @param geneSymbolsNotPassed the uniquegene names of the gene names not passed by a mapper
     * @param organismPK the pk of the organism for the ranking
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Hashtable The data to the ranking.
     * @throws AxisServiceException Thrown if the ranking could not be found.
     *    
     */
    public abstract Hashtable findRankingForUniqMappedAccNrsForAllPathways(String[] uniquegeneNames, 
						String[] geneSymbolsNotPassed, Long organismPK, AuthenticationVO user) 
                                        throws AxisServiceException;
    
    /**
     * findUniquePathwayNamesForSubSection
     *
     * Find all the unique pathway names in a given subsection.
     *
     * @param subSectionPK The pk of the subSection for which all pathways to get.
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return String[] the unique pathway names of a subsection.
     * @throws AxisServiceException Thrown if the pathway names could not be found.
     *    
     */
    public abstract String[] findUniquePathwayNamesForSubSection(Long subSectionPK, AuthenticationVO user) 
                                        throws AxisServiceException;

    /**
     * findWholePathwayLiterature
     *
     * Find all literatureVOs for all pathways available in PathwayDB.
     *
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Collection The collection containing literatureVO objects.
     * @throws AxisServiceException Thrown if the literature could not be found.
     */
    public abstract Collection findWholePathwayLiterature(AuthenticationVO user) throws AxisServiceException;

    /**
     * getQueryInformation
     *
     * Get all the pathways for pathway DB which match the given query string.
     *
     * @param searchString The string containing query information to filter all pathways stored in PathwayDB.
     * @param restrictForOrganismPK The PK of the organism for which the search should be restricted (null if no organism should be used as restriction)
     * @param queryMethod the query method used for the search
     * @param caseSensitive indicates if search algorithm was case sensitive or not
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Collection of Object containing all information for the reactions to return
     * @throws AxisServiceException Thrown if the query could not be performed.
     */
    public abstract Collection getQueryInformation(String searchString, Long restrictForOrganismPK, 
                        String queryMethod, Boolean caseSensitive, AuthenticationVO user) 
                                        throws AxisServiceException;

    /**
     * loginUser
     *
     * Logs in the given user.
     *
     * @param login The login name of the user.
     * @param password The password of the user.
     * @param clientEnvironment The clientEnvironment all used objects of this session should be bound to.
     * @return the user authentication information and the id
     * @throws AxisServiceException Thrown when the user cannot be logged in.
     */
    public abstract AuthenticationVO loginUser(String login, String password, String clientEnvironment) throws AxisServiceException;

    /**
     * logoutFromPathwayDB
     *
     * Logs the user out from PathwayDB.
     *
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Boolean TRUE if the user could logged out from PathwayDB properly
     * @throws AxisServiceException Thrown if a user cannot be logged out. 
     */
    public abstract Boolean logoutFromPathwayDB(AuthenticationVO user) throws AxisServiceException;
    
    /**
     * uploadPathway
     *
     * Stores a pathway into PathwayDB DB.
     *
     * @param pathwayDataVO The extracted upload information which contain the reactions, compounds, definitions etc.
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Boolean TRUE if the pathway could be uploaded
     * @throws AxisServiceException Thrown if the pathway could not be uploaded.
     */
    public abstract Boolean uploadPathway(ExtendedPathwayVO pathwayDataVO, AuthenticationVO user) throws AxisServiceException;
    
    /**
     * updatePathway
     *
     * Updates a given pathway stored in PathwayDB DB.
     *
     * @param pathwayDataVO The extracted upload information which contain the reactions, compounds, definitions etc.
     * @param pathwayKeyToUpdate The PK of the pathway to update.
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Boolean TRUE if the pathway could be updated
     * @throws AxisServiceException Thrown if the pathway could not be updated.
     */
    public abstract Boolean updatePathway(ExtendedPathwayVO pathwayDataVO, Long pathwayKeyToUpdate, AuthenticationVO user)
                                                                       throws AxisServiceException;

    /**
     * removePathway
     *
     * Removes a given pathway from PathwayDB.
     *
     * @param pathwayPK the PK of the pathway to remove
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Boolean TRUE if removal was successful
     * @throws AxisServiceException Thrown if the pathway could not be removed.
     *    
     */
    public abstract Boolean removePathway(Long pathwayPK, AuthenticationVO user) throws AxisServiceException;
    
    /**
     * sharePathway
     *
     * Toggles the availability between public and private of a pathway in PathwayDB.
     *
     * @param pathwayPK the PK of the pathway whose status to change
     * @param share If TRUE the pathway will be public, otherwise private
     * @param user the user data which are extracted from the userObject passed to the WS
     * @return Boolean TRUE if successful
     * @throws AxisServiceException Thrown if the pathway status could not be changed.
     */
    public abstract Boolean sharePathway(Long pathwayPK, Boolean share, AuthenticationVO user) throws AxisServiceException;

    /**
     * The subclass overrides this and stores the context in its own field, so _ctx stays null for
     * that subclass and getSessionContext returns null there.
     */
    public void setSessionContext(SessionContext ctx){
        _ctx = ctx;
    }
    
    /**
     * Returns null unless this implementation of setSessionContext was the one the container
     * invoked.
     */
    protected SessionContext getSessionContext(){
        return _ctx;
    }

}
