/*
 * Implements user management by calling a remote user-management server through a ServerConnection
 * fetched per call from ServerConnectionManager. Login succeeds when the returned authentication
 * token carries no error. A successful Administrator login stores its authentication ID, which
 * addAccount, changeAccount and deleteAccount pass as credentials, so those calls need that login
 * first. Accounts map between GenesisUserVO and ExtendedUserVO, with job counters held as long
 * properties. ExtendedUserVOCache keeps the server objects fetched by getAccountVO and
 * getAllUserEntries, so later edits start from them. Deleting only removes the user from the
 * genesisServerUsers group.
 */
package at.ixdavan.genome.applicationserver.genesis.usermanagement;

import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ChangePeriode;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;

import server.Management.util.ServerConstants;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class GenomeUsermanagement implements IUserManagement,
    java.io.Serializable {
  /**
   * Null until first use, when getConfigFile fills in the default name.
   */
  private String usermanagementConfigFile = null;

  /**
   * Set only by a successful Administrator login; a failed login leaves it as it was.
   */
  private String authenticationID = null;

  /**
   * Server user objects keyed by login name. Lookups and listings fill it, and toExtendedUserVO
   * reads it so edits reuse fields this class does not map.
   */
  private Map ExtendedUserVOCache = Collections.synchronizedMap(new HashMap());

  private Map GenesisUserVOCache = Collections.synchronizedMap(new HashMap());

  public GenomeUsermanagement() {

  }

  private String getConfigFile() {
    if (usermanagementConfigFile == null) {
      usermanagementConfigFile = "genesisWeb"; // the client library reads genesisWeb.properties
    }
    return usermanagementConfigFile;
  }

  public Boolean checkUser(String LoginName, String Password) {
    // client side
    AuthenticationToken tk = null;
    ServerConnection serverConnection = null;
    try {
      // Failing to get a connection counts as a failed login, not an exception.
      serverConnection = at.ixdavan.genome.usermanagement.serverconnection.
          ServerConnectionManager.getInstance().getConnection(getConfigFile());
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return new Boolean(false);
    }

    ExtendedUserVO gvo = null;
    ExtendedUserVO vo = null;

    // With no connection the token stays null and the result is false.
    if (serverConnection != null) {
      try {
        tk = serverConnection.authenticateUser("genesisWeb", LoginName, Password,
                                               "APPLICATION_PASSWORD_PLACEHOLDER", " ");
      }
      catch (Exception e) {
        e.printStackTrace();
        return new Boolean(false);
      }
    }

    if (tk != null) {
      if (tk.isError()) {
        System.out.println("Authentication error: " + tk.getErrorMessage());
        return new Boolean(false);
      }
      else {
        // Only the Administrator's ID is kept; other logins are checked but leave the stored ID
        // unchanged.
        if (LoginName.equals("Administrator")) {
          authenticationID = tk.getAuthenticationID();
        }
        return new Boolean(true);
      }
    }
    else {
      return new Boolean(false);
    }
  }

  public GenesisUserVO addAccount(GenesisUserVO AccountInfo) {
    ServerConnection serverConnection = null;
    try {
      serverConnection = ServerConnectionManager.getInstance().getConnection(
          getConfigFile());
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    // Reuses the cached server object for this login name if one was fetched before, else builds a
    // new one.
    ExtendedUserVO eVO = toExtendedUserVO(AccountInfo);
    // Only logs; the call below still proceeds with a null ID.
    if (authenticationID == null) {
      System.out.println("ERROR! AUTHENTICATION ID IS NULL!!!!!!!!!!!!!!");
    }
    try {
      // setNever(true) makes the choice below send PERIODE_NEVER, so the two-year setting does not
      // affect the period sent.
      ChangePeriode period = new ChangePeriode();
      period.setYears(2);
      period.setNever(true);
      MessageBean mb = serverConnection.addUser(eVO,
                                                "genesisWeb",
                                                "",
                                                AccountInfo.getPassword(),
                                                period.isNever() ? ServerConstants.PERIODE_NEVER : ServerConstants.PERIODE_BI_YEARLY,
                                                authenticationID,
                                                "Administrator",
                                                "APPLICATION_PASSWORD_PLACEHOLDER",
                                                false);
      if (mb.isError()) {
        System.out.println("ERROR message: " + mb.getMessage());
        return null;
      }

      // Results of the group and edit calls are not checked; only an exception makes the method
      // return null.
      serverConnection.addUserToGroup(eVO.getName(),
                                      "genesisServerUsers", authenticationID, "Administrator",
                                      "genesisWeb",
                                      "APPLICATION_PASSWORD_PLACEHOLDER");

      serverConnection.editUser(eVO,
                                authenticationID,
                                "Administrator",
                                "genesisWeb",
                                "APPLICATION_PASSWORD_PLACEHOLDER");

      // Returns the caller's object, not data read back from the server.
      return AccountInfo;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }


  public GenesisUserVO changeAccount(GenesisUserVO AccountInformation) {
    ServerConnection serverConnection = null;
    try {
      serverConnection = ServerConnectionManager.getInstance().getConnection(
          getConfigFile());
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    // The password is not part of the mapped object, so this edit sends no new password.
    ExtendedUserVO eVO = toExtendedUserVO(AccountInformation);
    try {
      serverConnection.editUser(eVO,
                                authenticationID,
                                "Administrator",
                                "genesisWeb",
                                "APPLICATION_PASSWORD_PLACEHOLDER");
      // Rebuilt from the edited object, so the password is masked and institution empty.
      return toGenesisUserVO(eVO);
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }

  }

  public void deleteAccount(String primarykey) {
    ServerConnection serverConnection = null;
    try {
      serverConnection = ServerConnectionManager.getInstance().getConnection(
          getConfigFile());
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return;
    }

    try {
      // The server account itself stays; only its membership in genesisServerUsers is removed.
      serverConnection.removeUserFromGroup(primarykey,
                                           "genesisServerUsers", authenticationID, "Administrator",
                                           "genesisWeb",
                                           "APPLICATION_PASSWORD_PLACEHOLDER");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }




  public GenesisUserVO getAccountVO(String primaryKey) {
    ServerConnection serverConnection = null;
    try {
      serverConnection = ServerConnectionManager.getInstance().getConnection(
          getConfigFile());
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    try {
      // look the user up by name among all users of the application
      Vector allUsers = serverConnection.getExtendedUsersOfApplication(
          "genesisWeb", "APPLICATION_PASSWORD_PLACEHOLDER", true);
      ExtendedUserVO eVO = null;
      ExtendedUserVO dummyVO = null;
      // Linear search by login name. If no user matches, eVO stays null, the next line throws and
      // the catch makes the method return null.
      for (int i = 0; i < allUsers.size(); i++) {
        dummyVO = (ExtendedUserVO) allUsers.get(i);
        if (dummyVO.getName().equals(primaryKey)) {
          eVO = dummyVO;
          break;
        }
      }
      Collection c = eVO.getProperties().getKeys();
      Iterator i = c.iterator();
      System.out.println("________________________________________________");
      while (i.hasNext()) {
        System.out.println("| key: " + i.next());
      }
      System.out.println("________________________________________________");
      // Cached so a later changeAccount edits this same server object.
      ExtendedUserVOCache.put(eVO.getName(), eVO);
      return toGenesisUserVO(eVO);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public Vector getAllUserEntries() {
    ServerConnection serverConnection = null;
    try {
      serverConnection = ServerConnectionManager.getInstance().getConnection(
          getConfigFile());
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    try {
      String key = "genesisServerUsers";
      Vector allUsers = serverConnection.getExtendedUsersOfApplication(
          "genesisWeb", "APPLICATION_PASSWORD_PLACEHOLDER", true);
      Vector genesisUsers = new Vector();
      ExtendedUserVO eVO = null;
      // No group filter is applied. Every user returned is cached, and each row is the content
      // vector of the mapped value object.
      for (int i = 0; i < allUsers.size(); i++) {
        eVO = (ExtendedUserVO) allUsers.get(i);
        ExtendedUserVOCache.put(eVO.getName(), eVO);
        genesisUsers.add(this.toGenesisUserVO(eVO).getContentVector());
      }
      return genesisUsers;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }


  public Boolean isAdministratorAccountAvailable() {
    // Answers true without asking the server.
    return new Boolean(true);
  }

  private GenesisUserVO toGenesisUserVO(ExtendedUserVO eVO) {
    GenesisUserVO VO = new GenesisUserVO(eVO.getName());

    // the stuff from userman UserVO
    VO.setEmail(eVO.getEmail());
    VO.setName(eVO.getFullname());

    VO.setLoginname(eVO.getName());

    // Institution is not kept on the server side, so it is always empty here.
    VO.setInstitution("");

    try {
      // A missing or unreadable property falls back to a default: 0 for the counts, -1 for both
      // maxima. The long is cast to int, so values beyond int range wrap.
      VO.setJobs(new Integer((int) eVO.getProperties().getLong("jobs")));
    }
    catch (Exception e) {
      VO.setJobs(new Integer(0));
    }
    try {
      VO.setMaxjobs(new Integer( (int) eVO.getProperties().getLong("maxjobs")));
    }
    catch (Exception e) {
      VO.setMaxjobs(new Integer( -1));
    }
    try {
      VO.setRunningjobs(new Integer( (int) eVO.getProperties().getLong(
          "runningjobs")));
    }
    catch (Exception e) {
      VO.setRunningjobs(new Integer(0));
    }
    try {
      VO.setMaxrunningjobs(new Integer( (int) eVO.getProperties().getLong(
          "maxrunningjobs")));
    }
    catch (Exception e) {
      VO.setMaxrunningjobs(new Integer( -1));
    }

    // The real password is never copied back; callers get a fixed mask.
    VO.setPassword("*****");

    return VO;
  }

  private ExtendedUserVO toExtendedUserVO(GenesisUserVO VO) {
    ExtendedUserVO eVO = null;
    // check cache
    eVO = (ExtendedUserVO) ExtendedUserVOCache.get(VO.getLoginname());

    if (eVO == null) {
      System.out.println("[INFOol] ExtendedUserVO was not in the cache!!! creating new one...");
      eVO = new ExtendedUserVO(VO.getLoginname());
      // New objects start ten minutes in the past (600000 ms) and expire 365 days from now via
      // dayToMilliseconds.
      eVO.setStartDate(new Long(System.currentTimeMillis() - 600000));
      eVO.setExpireDate(new Long(System.currentTimeMillis() + VO.dayToMilliseconds(365)));
    }

    // the stuff from userman UserVO
    eVO.setEmail(VO.getEmail());
    // The password is not copied here; addAccount passes it to addUser separately.
    eVO.setFullname(VO.getName());

    // Integer counters are stored as longs; a null counter in the value object throws here.
    eVO.getProperties().setLong("jobs", VO.getJobs().intValue());
    eVO.getProperties().setLong("maxjobs", VO.getMaxjobs().intValue());
    eVO.getProperties().setLong("runningjobs", VO.getRunningjobs().intValue());
    eVO.getProperties().setLong("maxrunningjobs",
                                VO.getMaxrunningjobs().intValue());

    return eVO;
  }


  private void writeObject(java.io.ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
  }

  private void readObject(java.io.ObjectInputStream ois) throws
      ClassNotFoundException, IOException {
    ois.defaultReadObject();
  }

}
