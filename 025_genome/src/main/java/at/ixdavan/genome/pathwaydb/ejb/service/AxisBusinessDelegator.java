package at.ixdavan.genome.pathwaydb.ejb.service;

import at.ixdavan.genome.pathwaydb.ejb.service.axis.PathwayDBConnectionService;
import at.ixdavan.genome.pathwaydb.ejb.service.axis.PathwayDBConnectionServiceHome;
import at.ixdavan.genome.pathwaydb.ejb.service.axis.PathwayDBConnectionServiceUtil;
import at.ixdavan.genome.pathwaydb.exceptions.AxisServiceException;
import at.ixdavan.genome.pathwaydb.utils.AxisBusinessInterface;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Client-side wrapper around one PathwayDBConnectionService session bean. Every method forwards
 * its arguments unchanged and returns the session's result as is. RemoteException is logged and
 * then rethrown wrapped in AxisServiceException. No argument is checked here.
 */
public class AxisBusinessDelegator implements AxisBusinessInterface
{

  /**
   * Named by a string rather than the class object, so renaming or moving the class does not
   * change the logger name.
   */
  protected static Log log = LogFactory.getLog( "at.ixdavan.genome.pathwaydb.ejb.service.AxisBusinessDelegator" );
  
  /**
   * Created once in the constructor and used by every call; the delegator holds no other state.
   */
  private PathwayDBConnectionService pathwayDBConnectionServiceSession ;

  /**
   * Naming, creation and remote failures all surface as AxisServiceException wrapping the cause,
   * so no half-built delegator is ever returned. The environment is handed to the home lookup
   * unchanged.
   */
  public AxisBusinessDelegator(Hashtable environment) throws AxisServiceException
  {
    try
    {
      // create a home
      PathwayDBConnectionServiceHome pathwayDBConnectionServiceHome = PathwayDBConnectionServiceUtil.getHome(environment);
      // create a remote upload/edit/search interface
      pathwayDBConnectionServiceSession = pathwayDBConnectionServiceHome.create();
      log.debug("successfuly created pathwayDBConnectionServiceSession ");
    }
    catch (NamingException ex)
    {
      log.error("NamingException thrown!");
      log.error(ex);
      throw new AxisServiceException(ex);
    }
    catch (CreateException ex)
    {
      log.error("CreateException thrown!");
      log.error(ex);
      throw new AxisServiceException(ex);
    }
    catch (RemoteException ex)
    {
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new AxisServiceException(ex);
    }
  }

  /**
  *downloads a pathway from the database.
  *<br>Allows to get pathways out of a pathway database.
  *@param pathwayId - a pathwayName. e.g. P001c01.03
  *@param authenticationVO is checked, if the corresponding user is still logged in.
  *@return a pathway with the specified name
  */
  public ExtendedPathwayVO downloadPathway(java.lang.String pathwayId, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    // Which downloadPathway overload runs depends on the static type of the first argument, String
    // or Long. A bare null literal matches both and does not compile.
    try
    {
      return pathwayDBConnectionServiceSession.downloadPathway(pathwayId, authenticationVO);
    }
    catch (RemoteException ex)
    {
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new AxisServiceException(ex);
    }
  }
  
  /**
  *downloads a pathway from the database.
  *<br>Allows to get pathways out of a pathway database.
  *@param pathwayPk - a pathwayPK. e.g. 123456
  *@param authenticationVO is checked, if the corresponding user is still logged in.
  *@return a pathway with the specified primary key
  */
  public ExtendedPathwayVO downloadPathway(java.lang.Long pathwayPk, AuthenticationVO authenticationVO) throws AxisServiceException
  {
    // Key-based counterpart of the name download; the same session method name, resolved by
    // argument type.
    try
    {
      return pathwayDBConnectionServiceSession.downloadPathway(pathwayPk, authenticationVO);
    }
    catch (RemoteException ex)
    {
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new AxisServiceException(ex);
    }
  }

  /**
   * gets all organisms.
   */	
  public java.util.Collection findAllOrganismsLight(AuthenticationVO authenticationVO)  throws AxisServiceException
  {
    try
    {
      // Null results or empty collections from the session pass through unchanged; this layer adds
      // nothing to them.
      return pathwayDBConnectionServiceSession.findAllOrganismsLight(authenticationVO);
    }
    catch (RemoteException ex)
    {
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new AxisServiceException(ex);
    }
  }

  /**
   * lists the complete subsection/section structure out of the databases.
   */	
  public java.util.Collection findAllSections(AuthenticationVO authenticationVO)  throws AxisServiceException
  {
    try
    {
      return pathwayDBConnectionServiceSession.findAllSections(authenticationVO);
    }
    catch (RemoteException ex)
    {
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new AxisServiceException(ex);
    }
  }

/**
   * Gets a HashTable with all pathwayNames/accumulated ranks for all Pathways the unique Acc.Nrs are used in
   * 
   * @param organismPk
   * @param authenticationVO
   * @return Hashtable string(Pathwayname)/Double(ranking)
   * @throws AxisServiceException
   */
  public java.util.Hashtable findRankingForAllUniqAccNrsForAllPathways(Long organismPk, AuthenticationVO authenticationVO) throws AxisServiceException {
      try {
          return pathwayDBConnectionServiceSession.findRankingForAllUniqAccNrsForAllPathways(organismPk, authenticationVO);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }

/**
   * Gets a HashTable with all pathwayNames/accumulated ranks (according to the rank of the totally matching uniq Acc.nrs)
   * for all Pathways the unique Acc.Nrs are used in.
   * Thereby, a word that is in many pathways is assigned a smaller rank
   * 
   * @param accNrs the accnrs to search for
   * @param notPassedAccNr - only the accnrs that are in these pathways should be found
   * @param organismPk 
   * @param authenticationVO 
   * @return Hashtable string(pathwayPk)/Double(ranking)
   * @throws AxisServiceException 
   */
  public Hashtable findRankingForUniqMappedAccNrsForAllPathways(String[] accNrs, String[] notPassedAccNr, Long organismPk, AuthenticationVO authenticationVO) throws AxisServiceException {
      try {
          return pathwayDBConnectionServiceSession.findRankingForUniqMappedAccNrsForAllPathways(accNrs, notPassedAccNr, organismPk, authenticationVO);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }

  /**
   * Gets a String Array with all (unique) Pathway Names that have pathways in the passed Section/Subsection pair 
   * @param subsectionPk
   * @param authenticationVO
   * @return String Array with the uniquepathway names
   * @throws AxisServiceException
   */
  public String[] findUniquePathwayNamesForSubSection(Long subsectionPk, AuthenticationVO authenticationVO) throws AxisServiceException 
  {
     try {
          return pathwayDBConnectionServiceSession.findUniquePathwayNamesForSubSection(subsectionPk, authenticationVO);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }

  /**
   * returns all pathway literatures
   * @return Collection with PathwayPK/RefVO(only the PMID is filled with data)-Pairs
   */
  public java.util.Collection findWholePathwayLiterature(AuthenticationVO authenticationVO) throws AxisServiceException {
      try {
          return pathwayDBConnectionServiceSession.findWholePathwayLiterature(authenticationVO);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }

  /**
   * get the accNrs that a subQuery has returned together with some further information.
   * 
   * @param searchString the string to search the databases for (simple,* and? wildcards allowed.
   * regular expressions are used, if expressly wanted by the use of () in the queryStrings
   * @param restrictOrganismPk
   * @param queryType
   * @param caseSensitive
   * @return Collection with CompoundMappingVO-objects, in each of them there is the pathway name the accNr belongs to and the type of entity it is together with primaryKeys
   * @throws AxisServiceException 
   */
  public java.util.Collection getQueryInformation(java.lang.String searchString, java.lang.Long restrictOrganismPk, java.lang.String queryType, java.lang.Boolean caseSensitive, AuthenticationVO authenticationVO) throws AxisServiceException {
      try {
          return pathwayDBConnectionServiceSession.getQueryInformation(searchString, restrictOrganismPk, queryType, caseSensitive, authenticationVO);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }

  /**
   * Logins an user on the Axis Service and returns a AuthenticationVO-Object containing the logged in username and a valid securityTicket
   * @throws AxisServiceException 
   */
  public AuthenticationVO loginUser(java.lang.String username, java.lang.String password, java.lang.String ipAddress) throws AxisServiceException {
      try {
          // On failure only the exception is logged, never the arguments, so username and password
          // are not written to this class's log.
          return pathwayDBConnectionServiceSession.loginUser(username, password, ipAddress);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }

  /**
   * logout an user on the Axis Service 
   * @throws AxisServiceException 
   */
  public Boolean logoutFromPathwayDB(AuthenticationVO authenticationVO) throws AxisServiceException {
      try {
          return pathwayDBConnectionServiceSession.logoutFromPathwayDB(authenticationVO);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }

  /**
   * removes a pathway from the DB if the user has the rights to do it.
   * @param pathwayPk the Pk of the Pathway to be removed
   * @param authenticationVO the info about the logged in user.
   * @return true, if the Pathway could be deleted, else false if an error or exception occurred
   * @throws AxisServiceException
   */
  public Boolean removePathway(Long pathwayPk, AuthenticationVO authenticationVO) throws AxisServiceException {
      try {
          // A false result from the session is returned as is, without an exception. Only a
          // RemoteException raises AxisServiceException here, so callers must check the Boolean as
          // well as catch.
          return pathwayDBConnectionServiceSession.removePathway(pathwayPk, authenticationVO);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }

  /**
   * shares a pathway (sets the sharePathway-Parameter to true) if the usernames are the same and the user has the rights to do this
   * @param pathwayPk the pathway to be shared
   * @param shareOrUnshare if true, the sharePathway flag is set to true, else it is set to false
   * @param authenticationVO the AuthenticationVO-Object for the logged-in user
   * @return true, if the pathway could be shared, else false
   * @throws AxisServiceException
   */
  public Boolean sharePathway(Long pathwayPk, Boolean shareOrUnshare, AuthenticationVO authenticationVO) throws AxisServiceException {
      try {
          return pathwayDBConnectionServiceSession.sharePathway(pathwayPk, shareOrUnshare, authenticationVO);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }

  /**
   * updates a pathway with the Pathway-data from the pathwayData VO-Object. the stored values are replaced by the Pathway
   * corresponding to the passed Pathway-DataObject if the logged-in user is the same as the one that created/uploaded the Pathway
   * @param pathwayDataVO
   * @param pathwayPk 
   * @param authenticationVO 
   * @return true, if the pathway could be updated correctly, else false
   * @throws AxisServiceException
   */
  public Boolean updatePathway(ExtendedPathwayVO pathwayDataVO, Long pathwayPk, AuthenticationVO authenticationVO) throws AxisServiceException {
      try {
          return pathwayDBConnectionServiceSession.updatePathway(pathwayDataVO, pathwayPk, authenticationVO);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }

  /**
   * uploads a pathway to the DB if the user has the corresponding rights.
   * @return true if and only if when the upload succeeded and the whole action did not raise any exeption
   */
  public Boolean uploadPathway(ExtendedPathwayVO pathwayDataVO, AuthenticationVO authenticationVO) throws AxisServiceException {
      try {
          // The Boolean comes straight from the session; this wrapper neither retries nor inspects
          // it.
          return pathwayDBConnectionServiceSession.uploadPathway(pathwayDataVO, authenticationVO);
      } catch (RemoteException ex) {
          log.error("RemoteException thrown!");
          log.error(ex);
          throw new AxisServiceException(ex);
      }
  }
}
