package at.ixdavan.genome.genesis.web.ejb;

import at.ixdavan.genome.applicationserver.genesis.GenesisServerConstants;
import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityUtil;
import at.ixdavan.genome.applicationserver.genesis.usermanagement.IUserManagement;
import at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;

/**
 * Stateless session bean behind Dispatcher, the web front end's view of the Genesis server: the
 * user accounts (through the server's user management, as the Administrator bean), the settings of
 * a job (the row data of its job entity) and the user settings, kept as a serialized Vector per
 * user in the saved-files directory of the server.
 */
public class DispatcherBean implements SessionBean {

    SessionContext sessionContext;

    /**
     * The user management is looked up on each call, and the bean keeps no reference to it.
     */
    private IUserManagement getUserManagement() {
        return UserManagementFactory.getInstance().getUserManagement();
    }

    /**
     * The account of the user as account information vector (GenesisUserVO.getContentVector), or
     * null if the user is unknown.
     */
    public Vector getUserData(String username) {
        GenesisUserVO vo = getUserManagement().getAccountVO(username);
        return vo == null ? null : vo.getContentVector();
    }

    /**
     * Stores the account information vector of the user.
     */
    public void setUserData(String username, Vector userdata) {
        getUserManagement().changeAccount(GenesisUserVO.toUserVO(userdata));
    }

    /**
     * Creates an account for the user.
     */
    public void setUser(String username, String password) {
        GenesisUserVO vo = new GenesisUserVO(username);
        vo.setPassword(password);
        getUserManagement().addAccount(vo);
    }

    /**
     * Constants.LOGIN_OK or Constants.LOGIN_FAILED.
     */
    public int isUserValid(String username, String password) {
        Boolean valid = getUserManagement().checkUser(username, password);
        // A null answer from checkUser counts as a failed login.
        return valid != null && valid.booleanValue() ? Constants.LOGIN_OK : Constants.LOGIN_FAILED;
    }

    /**
     * The settings of the job: the row data of its job entity (0 String[], 1 int[], 2 float[],
     * 3 long[], 4 boolean[] with calculate genes and samples at 3 and 4), or null if there is no
     * such job.
     */
    public Vector getJobSettings(String jobid) {
        // Any exception, including a failed finder for an unknown id, is printed, and the method
        // returns null.
        try {
            return JobentityUtil.getLocalHomeInterface().findByPrimaryKey(jobid).getRowData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The stored settings of the user, or null if none are stored.
     */
    public Vector getUserSettings(String username) {
        try {
            File file = getSettingsFile(username);
            if (!file.exists()) {
                return null;
            }
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            // A file that holds no Vector fails the cast. The exception is caught and the method
            // returns null.
            Vector settings = (Vector) in.readObject();
            in.close();
            return settings;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setUserSettings(String username, Vector usersettings) {
        try {
            File file = getSettingsFile(username);
            // The saved-files folder is created on the first save. Failures are printed only, so
            // the caller is not told.
            file.getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(usersettings);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File getSettingsFile(String username) throws IOException {
        File base = new File(getPathToSavedFiles());
        File file = new File(base, username + ".settings");
        // The separator is appended so that a sibling folder sharing the prefix does not pass. For
        // example, with base /srv/SavedFiles, the name "../SavedFilesX/a" resolves to
        // /srv/SavedFilesX/a.settings, which starts with "/srv/SavedFiles" but not with
        // "/srv/SavedFiles/".
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        // A user name that resolves outside the base folder is rejected, for example one
        // containing "..".
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid user name: " + username);
        }
        return file;
    }

    private String getPathToSavedFiles() {
        try {
            InitialContext ctx = new InitialContext();
            String path = (String) ctx.lookup(GenesisServerConstants.PATH_JNDI_NAME);
            if (path != null) {
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This path is used when the JNDI lookup fails or gives null. It is relative to the
        // server's working folder.
        return "../SavedFiles";
    }

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }
}
