/*
 * Supplies one shared IUserManagement. The first getInstance call builds the factory, whose
 * constructor looks the implementation up in JNDI. If that lookup fails, it instantiates
 * GenesisServerUsermanagement by class name.
 */
package at.ixdavan.genome.applicationserver.genesis.usermanagement;

import at.ixdavan.genome.applicationserver.genesis.GenesisServerConstants;

import javax.naming.InitialContext;

public class UserManagementFactory {

  private static IUserManagement usermanagement_ = null;

  private static UserManagementFactory instance = null;
  private static String defaultUsermanagement = "at.ixdavan.genome.applicationserver.genesis.usermanagement.GenesisServerUsermanagement";

  /**
   * If both steps fail, the field stays null and getUserManagement returns null; each new factory
   * overwrites the static field.
   */
  public UserManagementFactory() {
    try {
      InitialContext ctx = new InitialContext();
      usermanagement_ = (IUserManagement) ctx.lookup(GenesisServerConstants.
          USERMANAGEMENT_JNDI_NAME);
    }
    catch (Exception e) {
      e.printStackTrace();
      try {
        usermanagement_ = (IUserManagement) Class.forName(
            defaultUsermanagement).newInstance();
      }
      catch (Exception e2) {
        e2.printStackTrace();
      }
    }
  }

  public static UserManagementFactory getInstance() {
    // Created on the first call; later calls return the same instance.
    if (instance == null) {
      instance = new UserManagementFactory();
    }
    return instance;
  }

  public IUserManagement getUserManagement() {
    return usermanagement_;
  }

}
