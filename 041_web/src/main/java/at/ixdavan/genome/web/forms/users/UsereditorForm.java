package at.ixdavan.genome.web.forms.users;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.utils.date.DateHandler;

import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO;
import com.opensymphony.util.TextUtils;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

import server.Management.samba.vo.SambaParameters;

/**
 * This Class represents the Form, with the User data. The Form with user data
 * is the same one for create and update. Hold a Vector Propertylist, that will
 * represent in JSP a List of key-value pairs of user specific data.
 */
public class UsereditorForm extends ActionForm {
    static private final Log logger_ = LogFactory.getLog(UsereditorForm.class);
    //variables for the form
    private String name;
    private String fullName;
    private String firstname;
    private String lastname;
    private String formAction;
    private String actionToDo;
    private Vector propertyList;
    private String type;
    private String key;
    private String value;
    private String email;
    private String end_;
    private String institut;
    private String institutToAdd;
    private String begin_;
    private boolean changePassword_;
    private boolean strong;
    private boolean sendemail;
    private String generalEnabled;
    private String changePassword1;
    private String changePassword2;
    private String loginShell;
    private String homeDirectory;
    private String sambagroupname;
    private String uid;
    private String domain;
    private String logonScript;
    private String profilePath;
    private String originalProfilePath;
    private String windowsHomeDir;
    private String originalWindowsHomeDir;
    private String userSID;
    private String dirDrive;
    private String servername;
    private String originalHomeDirectory;
    private String statusLDAP;
    private String changePeriod;
    private String[] ids1;
    private String[] ids2;
    private String[] apps1;
    private String[] apps2;
    private boolean createLinuxSambaUser;
    private String pictureURL;

     /**
     * Used for the Property list (this two variables will be used from Points
     * to specify Key and Value pair) Set Method for the Key of specific User
     * Data.
     *
     * @param key String
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Used for the Property list (this two variables will be used from Points
     * to specify Key and Value pair) Set Method for the Value of specific User
     * Data.
     *
     * @param value String
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Used for the Property list (this two variables will be used from Points
     * to specify Key and Value pair) Get Method for the Key of specific User
     * Data.
     *
     * @return String
     */
    public String getKey() {
        return key;
    }

    /**
     * Used for the Property list (this two variables will be used from Points
     * to specify Key and Value pair) Get Method for the Value of specific User
     * Data.
     *
     * @return String
     */
    public String getValue() {
        return value;
    }

    /**
     * to get the type e.g. Date, String...
     *
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * to set the type e.g. Date, String...
     *
     * @param type String
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * This method is used to set the Propertylist. By editing an User or
     * changing something with some point in this user, the app-Points will set
     * with this method the Vector Propertylist.
     *
     * @param list Vector
     */
    public void setPropertyList(Vector list) {
        this.propertyList = list;
    }

    /**
     * This method is used to get the Propertylist, e.g.in the JSP to list all
     * Points of key-value pairs of the user specific data.
     *
     * @return Vector
     */
    public Vector getPropertyList() {
        return propertyList;
    }

    /**
     * This method is to set the Formaction e.g. "Edit Users".
     *
     * @param actionToDo String
     */
    public void setActionToDo(String actionToDo) {
        this.actionToDo = actionToDo;
    }

    /**
     * This method is to get the Formaction e.g. "Edit Users".
     *
     * @return String
     */
    public String getActionToDo() {
        return actionToDo;
    }

    /**
     * This method is to set the user name.
     *
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * This method is to get the user name.
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * This method is to set the enddate for the period of a freezed user. This
     * method is from the "Edit Users"-form the Input filed.
     *
     * @param end String
     */
    public void setEnd(String end) {
        end_ = end;
    }

    /**
     * This method is to get the enddate for the period of a freezed user. This
     * method is from the "Edit Users"-form the Input filed.
     *
     * @return String
     */
    public String getEnd() {
        return end_;
    }

    /**
     * This method is to set the beginndate for the period of a freezed user.
     * This method is from the "Edit Users"-form the Input filed.
     *
     * @param begin String
     */
    public void setBegin(String begin) {
        begin_ = begin;
    }

    /**
     * This method is to get the beginndate for the period of a freezed user.
     * This method is from the "Edit Users"-form the Input filed.
     *
     * @return String
     */
    public String getBegin() {
        return begin_;
    }

    /**
     * This Method sets some basic values of this FormBean.
     *
     * @param mapping ActionMapping
     * @param request HttpServletRequest
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Struts calls this before filling the form from a request, so the change period falls
        // back to monthly whenever the request does not set it.
        changePeriod = WebConstants.CHANGE_MONTHLY;
    }

    /**
     * This Method validates the entered User data from the Form. The method
     * validates the correctness of the Inputs.
     *
     * @param mapping ActionMapping
     * @param request HttpServletRequest
     * @return ActionErrors
     */
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request) {
        // The form is stored under the mapping's attribute name before any check, so the JSP can
        // show the entered values again even when validation returns early or reports errors.
        request.setAttribute(mapping.getAttribute(), this);

        // Validation runs only when the request carries an "update" or "create" parameter; any
        // other submit, such as adding a property or an institute, returns null, which Struts
        // treats as no errors.
        if ((request.getParameter("update") == null) &&
            (request.getParameter("create") == null)) {
            return null;
        }

        // An empty key is turned into null so the key-value check below runs only for a key that
        // was actually typed.
        if ((key == null) || (key.length() == 0)) {
            key = null;
        }

        // An empty value is turned into null for the same reason as the key above.
        if ((value == null) || (value.length() == 0)) {
            value = null;
        }

        // An empty first password becomes null here; for the admin session it is set back to ""
        // below, so the later equals and length checks always have a string to work on.
        if (changePassword1.length() == 0) {
            changePassword1 = null;
        }

        if (changePassword2.length() == 0) {
            changePassword2 = null;
        }

        // Errors under "UserError" and "EditUser" are kept apart, so a JSP can show each group in
        // its own place.
        ActionErrors errors = new ActionErrors();

        // The user name must be at least one character long and, after lowercasing, hold only a to
        // z and 0 to 9. For example "JSmith2" passes as "jsmith2", while "j.smith" or "jörg" fail.
        if ((name == null) || (name.length() < 1)) {
            errors.add("UserError",
                       new ActionError("user.error.usernameRequired"));
        } else {
            // Lowercasing first lets upper-case letters pass the same range test without a second
            // range.
            char[] nameChars = name.toLowerCase().toCharArray();
            boolean isOk = true;

            for (int i = 0; i != nameChars.length; i++) {
                if (!(((nameChars[i] >= 'a') && (nameChars[i] <= 'z')) ||
                          ((nameChars[i] >= '0') && (nameChars[i] <= '9')))) {
                    isOk = false;
                }
            }

            if (!isOk) {
                errors.add("UserError",
                           new ActionError("user.error.usernameWrongFormat"));
            }
        }

        if ((email == null) || (email.length() < 1)) {
            errors.add("UserError",
                       new ActionError("user.error.emailRequired"));
        }

        // This flag stays true only when both first and last name are present, so the full name
        // below is built only from two non-blank parts.
        boolean isFullname = true;

        // Blank is judged after trimming, so a name of only spaces counts as missing. The format
        // check that follows uses the untrimmed text, so spaces around a name still fail the
        // letter and digit rule.
        if ((firstname == null) || (firstname.trim().length() < 1)) {
            isFullname = false;
            errors.add("EditUser",
                       new ActionError("user.error.firstnameRequired"));
        } else {
            char[] nameChars = firstname.toLowerCase().toCharArray();
            boolean isOk = true;

            for (int i = 0; i != nameChars.length; i++) {
                if (!(((nameChars[i] >= 'a') && (nameChars[i] <= 'z')) ||
                          ((nameChars[i] >= '0') && (nameChars[i] <= '9')))) {
                    isOk = false;
                }
            }

            if (!isOk) {
                errors.add("UserError",
                           new ActionError("user.error.firstnameWrongFormat"));
            }
        }

        if ((lastname == null) || (lastname.trim().length() < 1)) {
            isFullname = false;
            errors.add("EditUser",
                       new ActionError("user.error.lastnameRequired"));
        } else {
            char[] nameChars = lastname.toLowerCase().toCharArray();
            boolean isOk = true;

            for (int i = 0; i != nameChars.length; i++) {
                if (!(((nameChars[i] >= 'a') && (nameChars[i] <= 'z')) ||
                          ((nameChars[i] >= '0') && (nameChars[i] <= '9')))) {
                    isOk = false;
                }
            }

            if (!isOk) {
                errors.add("UserError",
                           new ActionError("user.error.lastnameWrongFormat"));
            }
        }

        // The full name is rebuilt as "first last" on every create or update. For example "Anna"
        // and "Berg" give "Anna Berg".
        if (isFullname) {
            fullName = new StringBuffer().append(firstname).append(" ")
                                         .append(lastname).toString();
        }

        // Begin and end dates are only checked for being present here; their format and order are
        // not checked in this method.
        if ((begin_ == null) || (begin_.trim().length() < 1)) {
            errors.add("EditUser",
                       new ActionError("user.error.begindateWrong"));
        }

        if ((end_ == null) || (end_.trim().length() < 1)) {
            errors.add("EditUser", new ActionError("user.error.enddateWrong"));
        }

        // At this point an empty key or value is already null, so only a non-empty string that is
        // all blanks reaches these branches. It is then reported and set to "".
        if ((value != null) || (key != null)) {
            if ((key != null) && (key.trim().length() == 0)) {
                errors.add("EditUser",
                           new ActionError("user.error.keyRequired"));
                key = "";
            }

            if ((value != null) && (value.trim().length() == 0)) {
                errors.add("EditUser",
                           new ActionError("user.error.valueRequired"));
                value = "";
            }
        }

        // only validate the password if the admin is doing this
        String admin = (String) request.getSession().getAttribute("Username");

        if ((admin != null) && admin.equals("admin")) {
            // A null password is set back to "", so the equals and length tests below always have
            // a non-null string.
            if (changePassword1 == null) {
                changePassword1 = "";
            }

            if (changePassword2 == null) {
                changePassword2 = "";
            }

            // Only a create needs both password fields filled; on update, leaving both empty keeps
            // the existing password, because "" equals "" passes the match test.
            if (request.getParameter("create") != null) {
                if ((changePassword1 != null) &&
                        (changePassword1.trim().length() == 0)) {
                    errors.add("UserError",
                               new ActionError("user.error.passwordRequired"));
                }

                if ((changePassword2 != null) &&
                        (changePassword2.trim().length() == 0)) {
                    errors.add("UserError",
                               new ActionError("user.error.password2Required"));
                }
            }

            // The two entries must match exactly, with no trimming. For example "abc " and "abc"
            // are reported as different.
            if (!changePassword1.equals(changePassword2)) {
                errors.add("EditUser",
                           new ActionError("user.error.passwordMatch"));
            }

            // The strong rules run only on a non-empty first password, so an update with both
            // fields empty passes here. Each failed rule adds its own error, so one weak password
            // can produce up to three messages.
            if (isStrong()) {
                //  test if the password containes a punctuation character
                if ((changePassword1 != null) &&
                        (changePassword1.length() != 0) &&
                        !changePassword1.matches("(.)*(\\p{Punct})+(.)*")) {
                    errors.add("EditUser",
                               new ActionError("user.error.passwordSecuritySign"));
                }

                //  test the length of the password
                if ((changePassword1 != null) &&
                        (changePassword1.length() != 0) &&
                        changePassword1.length() < 8) {
                    errors.add("EditUser",
                               new ActionError("user.error.passwordFormat"));
                }

                //  test if the password containes a number character
                if ((changePassword1 != null) &&
                        (changePassword1.length() != 0) &&
                        !changePassword1.matches("(.)*([0-9])+(.)*")) {
                    errors.add("EditUser",
                               new ActionError("user.error.passwordSecurityNumber"));
                }
            }
        }

        // The email format is checked even when the field was already reported as missing, so an
        // empty address can produce two errors.
        if (!TextUtils.verifyEmail(email)) {
            errors.add("EditUser",
                       new ActionError("user.error.mailAddressError"));
        }

        //  an entered loginshell must not be empty when the admin edits the user
        if ((loginShell != null) && (loginShell.trim().length() == 0)) {
            if (((UserVO) request.getSession().getAttribute(WebConstants.USER)).getName()
                .equals("admin")) {
                errors.add("UserError",
                           new ActionError("user.error.loginShellRequired"));
            }
        }

        // The home directory is required only when a Linux and Samba account is to be created, and
        // only for the admin session user.
        if (createLinuxSambaUser) {
            if ((homeDirectory != null) && (homeDirectory.trim().length() == 0)) {
                if (((UserVO) request.getSession().getAttribute(WebConstants.USER)).getName()
                    .equals("admin")) {
                    errors.add("UserError",
                               new ActionError("user.error.homeDirectoryRequired"));
                }
            }
        }

        try {
            if ((new Long(uid).longValue() > 65535) ||
                    (new Long(uid).longValue() < 1000)) {
                if (((UserVO) request.getSession().getAttribute(WebConstants.USER)).getName()
                    .equals("admin")) {
                    errors.add("UserError", new ActionError("user.error.uidWrong"));
                }
            }
        } catch (NumberFormatException ex) {
            System.out.println(ex);
        }

        // This check applies only to a uid longer than one character, so a single-digit uid such
        // as "0" is never tested here. A value that is not a number is reported as a wrong uid.
        if (createLinuxSambaUser && (uid != null) && (uid.length() > 1)) {
            try {
                if (new Long(uid).longValue() < 1) {
                    if (((UserVO) request.getSession().getAttribute(WebConstants.USER)).getName()
                        .equals("admin")) {
                        errors.add("UserError",
                                   new ActionError("user.error.uidRequired"));
                    }
                }
            } catch (NumberFormatException ex) {
                errors.add("UserError", new ActionError("user.error.uidWrong"));
            }
        }

        // An institute to add is required on every create or update.
        if ((institutToAdd == null) || (institutToAdd.length() < 1)) {
            errors.add("UserError",
                       new ActionError("user.error.instituteRequired"));
        }

        // An empty error list tells Struts that validation passed.
        return errors;
    }

    /**
     * get if the user has to change the password on next login
     *
     * @return boolean
     */
    public boolean getChangePassword() {
        return changePassword_;
    }

    /**
     * set the statut if the user has to change his/her password on next "login"
     *
     * @param changePassword boolean
     */
    public void setChangePassword(boolean changePassword) {
        this.changePassword_ = changePassword;
    }

    /**
     * get the main institute for this user
     *
     * @return String
     */
    public String getInstitut() {
        return institut;
    }

    /**
     * set the main institute for this user
     *
     * @param institut String
     */
    public void setInstitut(String institut) {
        this.institut = institut;
    }

    /**
     * get the institut to add to th mist of secondary institutes
     *
     * @return String
     */
    public String getInstitutToAdd() {
        return institutToAdd;
    }

    /**
     * set the institut to add to th mist of secondary institutes
     *
     * @param institutToAdd String
     */
    public void setInstitutToAdd(String institutToAdd) {
        this.institutToAdd = institutToAdd;
    }

    /**
     * get the password the user entered
     *
     * @return String
     */
    public String getChangePassword1() {
        return changePassword1;
    }

    /**
     * get the password to verfy if both entered pw are equal
     *
     * @return String
     */
    public String getChangePassword2() {
        return changePassword2;
    }

    /**
     * set the password the user entered
     *
     * @param changePassword1 String
     */
    public void setChangePassword1(String changePassword1) {
        this.changePassword1 = changePassword1;
    }

    /**
     * set the password to verfy if both entered pw are equal
     *
     * @param changePassword2 String
     */
    public void setChangePassword2(String changePassword2) {
        this.changePassword2 = changePassword2;
    }

    /**
     * get the email of this user
     *
     * @return String
     */
    public String getEmail() {
        return email;
    }

    /**
     * set the email of this user
     *
     * @param email String
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * get the sambagroup to which this user is assigned to
     *
     * @return String
     */
    public String getSambagroupname() {
        return sambagroupname;
    }

    /**
     * set the sambagroup to which this user is assigned to
     *
     * @param sambagroupname String
     */
    public void setSambagroupname(String sambagroupname) {
        this.sambagroupname = sambagroupname;
    }

    /**
     * set the user id
     *
     * @param uid String
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * get the user id
     *
     * @return String
     */
    public String getUid() {
        return uid;
    }

    /**
     * get the path to the default login shell
     *
     * @return String
     */
    public String getLoginShell() {
        return loginShell;
    }

    /**
     * set the path to the default login shell
     *
     * @param loginShell String
     */
    public void setLoginShell(String loginShell) {
        this.loginShell = loginShell;
    }

    /**
     * get the path to the personal home directory
     *
     * @return String
     */
    public String getHomeDirectory() {
        return homeDirectory;
    }

    /**
     * set the path to the personal home directory
     *
     * @param homeDirectory String
     */
    public void setHomeDirectory(String homeDirectory) {
        this.homeDirectory = homeDirectory;
    }

    /**
     * get the windows home dir
     *
     * @return String
     */
    public String getWindowsHomeDir() {
        return windowsHomeDir;
    }

    /**
     * set the windows home dir
     *
     * @param windowsHomeDir String
     */
    public void setWindowsHomeDir(String windowsHomeDir) {
        this.windowsHomeDir = windowsHomeDir;
    }

    /**
     * get the profile path
     *
     * @return String
     */
    public String getProfilePath() {
        return profilePath;
    }

    /**
     * set the profile path
     *
     * @param profilePath String
     */
    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    /**
     * get the login script
     *
     * @return String
     */
    public String getLogonScript() {
        return logonScript;
    }

    /**
     * set the logon script
     *
     * @param logonScript String
     */
    public void setLogonScript(String logonScript) {
        this.logonScript = logonScript;
    }

    /**
     * get the userSID
     *
     * @return String
     */
    public String getUserSID() {
        return userSID;
    }

    /**
     * set the userSID
     *
     * @param userSID String
     */
    public void setUserSID(String userSID) {
        this.userSID = userSID;
    }

    /**
     * get the dirDrive
     *
     * @return String
     */
    public String getDirDrive() {
        return dirDrive;
    }

    /**
     * set the dirDrive
     *
     * @param dirDrive String
     */
    public void setDirDrive(String dirDrive) {
        this.dirDrive = dirDrive;
    }

    /**
     * get the statusLDAP
     *
     * @return String
     */
    public String getStatusLDAP() {
        return statusLDAP;
    }

    /**
     * set the statusLDAP
     *
     * @param statusLDAP String
     */
    public void setStatusLDAP(String statusLDAP) {
        this.statusLDAP = statusLDAP;
    }

    /**
     * get the changePeriod
     *
     * @return String
     */
    public String getChangePeriod() {
        return changePeriod;
    }

    /**
     * set the changePeriod
     *
     * @param changePeriod String
     */
    public void setChangePeriod(String changePeriod) {
        this.changePeriod = changePeriod;
    }

    /**
     * get the ids1
     *
     * @return String[]
     */
    public String[] getIds1() {
        return ids1;
    }

    /**
     * get the ids2
     *
     * @return String[]
     */
    public String[] getIds2() {
        return ids2;
    }

    /**
     * set the ids1
     *
     * @param ids1 String[]
     */
    public void setIds1(String[] ids1) {
        this.ids1 = ids1;
    }

    /**
     * set the ids2
     *
     * @param ids2 String[]
     */
    public void setIds2(String[] ids2) {
        this.ids2 = ids2;
    }

    /**
     * get the generalEnabled
     *
     * @return String
     */
    public String getGeneralEnabled() {
        return generalEnabled;
    }

    /**
     * set the generalEnabled
     *
     * @param generalEnabled String
     */
    public void setGeneralEnabled(String generalEnabled) {
        this.generalEnabled = generalEnabled;
    }

    /**
     * get if the sendemail should be send
     *
     * @return boolean
     */
    public boolean isSendemail() {
        return sendemail;
    }

    /**
     * set if the sendemail should be send
     *
     * @param sendemail boolean
     */
    public void setSendemail(boolean sendemail) {
        this.sendemail = sendemail;
    }

    /**
     * get the boolean value if the password policy should require a
     * punctuation character, a number and at least 8 characters
     *
     * @return boolean
     */
    public boolean isStrong() {
        return strong;
    }

    /**
     * set the boolean value if the password policy should require a
     * punctuation character, a number and at least 8 characters
     *
     * @param strong boolean
     */
    public void setStrong(boolean strong) {
        this.strong = strong;
    }

    /**
     * get if a creation of a linuxuser is needed
     *
     * @return boolean
     */
    public boolean isCreateLinuxSambaUser() {
        return createLinuxSambaUser;
    }

    /**
     * set the property if a creation of a linuxuser is needed
     *
     * @param createLinuxSambaUser boolean
     */
    public void setCreateLinuxSambaUser(boolean createLinuxSambaUser) {
        this.createLinuxSambaUser = createLinuxSambaUser;
    }

    /**
     * get the pictureURL
     *
     * @return String pictureUL
     */
    public String getPictureURL() {
        return pictureURL;
    }

    /**
     * set the pictureUrl
     *
     * @param pictureURL String
     */
    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    /**
     * get the domain
     *
     * @return String
     */
    public String getDomain() {
        return domain;
    }

    /**
     * set the domain
     *
     * @param domain String
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * get apps1
     *
     * @return String[]
     */
    public String[] getApps1() {
        return apps1;
    }

    /**
     * set app1
     *
     * @param apps1 String[]
     */
    public void setApps1(String[] apps1) {
        this.apps1 = apps1;
    }

    /**
     * get apps2
     *
     * @return String[]
     */
    public String[] getApps2() {
        return apps2;
    }

    /**
     * set app2
     *
     * @param apps2 String[]
     */
    public void setApps2(String[] apps2) {
        this.apps2 = apps2;
    }

    /**
     * This Method fills the UserForm in the jsp with entered Data.
     *
     * @param name String
     * @param fullname String
     * @param emailaddress String
     * @param mainInstitute String
     * @param beginnDate String
     * @param endDate String
     * @param changePeriode String
     * @param uid String
     * @param loginShell String
     * @param sambagroupname String
     * @param homeDirectory String
     * @param domain String
     * @param logonScript String
     * @param profilePath String
     * @param windowsHomeDir String
     * @param userSID String
     * @param dirDrive String
     * @param pictureURL String
     * @param generalEnabled String
     * @param statusLDAP String
     * @param hasToChangePswd boolean
     */
    public void setForm(String name, String fullname, String emailaddress,
                        String mainInstitute, String beginnDate, String endDate,
                        String changePeriode, String uid, String loginShell,
                        String sambagroupname, String homeDirectory,
                        String domain, String logonScript, String profilePath,
                        String windowsHomeDir, String userSID,
                        String dirDrive, String pictureURL,
                        String generalEnabled, String statusLDAP,
                        boolean hasToChangePswd) {
        this.name = name;

        // The full name is split on spaces and only the first two words are kept. For example
        // "Anna Maria Berg" gives first name "Anna" and last name "Maria". A single word leaves
        // first and last name as they were.
        StringTokenizer tokenizer = new StringTokenizer(fullname, " ");

        if (tokenizer.countTokens() > 1) {
            firstname = tokenizer.nextToken();
            lastname = tokenizer.nextToken();
        }

        this.email = emailaddress;
        this.institut = mainInstitute;
        this.begin_ = beginnDate;
        this.end_ = endDate;
        this.changePeriod = changePeriode;
        this.uid = uid;
        this.loginShell = loginShell;
        this.sambagroupname = sambagroupname;
        this.homeDirectory = homeDirectory;
        // The original home directory is set together with the current one, so later code can tell
        // whether the user changed it on the form.
        this.originalHomeDirectory = this.homeDirectory;
        this.domain = domain;
        this.logonScript = logonScript;
        System.out.println("profilePath:" + this.profilePath);
        this.profilePath = profilePath;
        // The profile path and Windows home directory also keep their loaded values, for the same
        // comparison.
        this.originalProfilePath = this.profilePath;

        this.windowsHomeDir = windowsHomeDir;
        this.originalWindowsHomeDir = this.windowsHomeDir;
        this.userSID = userSID;
        this.dirDrive = dirDrive;
        this.generalEnabled = generalEnabled;
        this.statusLDAP = statusLDAP;
        changePassword_ = hasToChangePswd;
        // Strong password rules, the notification email and both empty password fields are set on
        // every load, whatever the stored user holds. Linux and Samba account creation is always
        // switched off when an existing user is shown.
        strong = true;
        sendemail = true;
        changePassword1 = "";
        changePassword2 = "";
        this.createLinuxSambaUser = false;
        this.pictureURL = pictureURL;
    }

    /**
     * This Method can be called with the extendetUserVO to set the user-data in
     * the form
     *
     * @param vo ExtendedUserVO
     */
    public void setForm(ExtendedUserVO vo) {
        // The form uses the words "enabled" and "disabled" for both the application and the LDAP
        // authentication flags.
        String localGeneralEnabled = null;

        if (!vo.isApplicationAuthenticationEnabled()) {
            localGeneralEnabled = "disabled";
        } else {
            localGeneralEnabled = "enabled";
        }

        Iterator entitys;
        entitys = vo.getProperties().getDateEntityVO().keySet().iterator();

        String key;
        String endDate = null;
        String beginDate = null;

        // All date properties are scanned. Only "expiredate" and "startdate" are used, and each
        // becomes the end or begin date as text. If a key appears more than once, the last match
        // wins, and a missing key leaves that date null.
        while (entitys.hasNext()) {
            key = (String) entitys.next();

            DateEntityVO dateVO = (DateEntityVO) vo.getProperties()
                                                   .getDateEntityVO().get(key);

            if (dateVO.getKey().toString().equals("expiredate")) {
                endDate = DateHandler.toString(dateVO.getValue().longValue());
            }

            if (dateVO.getKey().toString().equals("startdate")) {
                beginDate = DateHandler.toString(dateVO.getValue().longValue());
            }
        }

        //for the default property for the url path to the users picture
        entitys = vo.getProperties().getStringEntityVO().keySet().iterator();

        String urlPicture = null;

        while (entitys.hasNext()) {
            key = (String) entitys.next();

            StringEntityVO stringVO = (StringEntityVO) vo.getProperties()
                                                         .getStringEntityVO()
                                                         .get(key);

            // Only the "picture_url" string property is used. If it is absent, the text "not
            // available" is shown instead.
            if (stringVO.getKey().toString().equals("picture_url")) {
                urlPicture = stringVO.getValue();
            }
        }

        if (urlPicture == null) {
            urlPicture = "not available";
        }

        String ldapAuthEn = null;

        if (vo.isLdapAuthenticationEnabled()) {
            ldapAuthEn = "enabled";
        } else {
            ldapAuthEn = "disabled";
        }

        // The main institute and uid are read through method calls, so this call expects the value
        // object to carry both.
        this.setForm(vo.getName(), vo.getFullname(), vo.getEmail(),
                     vo.getMainInstitute().getName(), beginDate, endDate,
                     vo.getChangePeriode(), vo.getUid().toString(),
                     vo.getLoginShell(), vo.getSambaGroup(),
                     vo.getHomeDirectory(), vo.getWindowsDomain(),
                     vo.getLogonScript(),
                     vo.getProfilePath(), vo.getWindowsHomeDir(),
                     vo.getUserSID(), vo.getDirDrive(), urlPicture,
                     localGeneralEnabled, ldapAuthEn, vo.isHasToChangePassword());
    }

    /**
     * This Method sets the Form to its default values, when the user wants to
     * create an new user. nulls the Form in the JSP.
     */
    public void setCreateForm() {
        // A new user starts blank with the monthly change period, LDAP set to "disabled", a forced
        // password change on next login, strong password rules, the notification email and no
        // Linux and Samba account.
        name = null;
        firstname = null;
        lastname = null;
        email = null;
        institut = null; // der user hat kein main institute
        begin_ = null;
        end_ = null;
        changePeriod = WebConstants.CHANGE_MONTHLY;
        uid = null;
        loginShell = null;
        sambagroupname = null;
        homeDirectory = null;
        domain = null;
        logonScript = null;
        profilePath = null;
        windowsHomeDir = null;
        userSID = null;
        dirDrive = null;
        generalEnabled = null;
        statusLDAP = "disabled";
        propertyList = null;
        changePassword_ = true;
        strong = true;
        sendemail = true;
        changePassword1 = "";
        changePassword2 = "";
        createLinuxSambaUser = false;
        pictureURL = pictureURL;
    }

    /**
     * set the systemparameter from the user of this sambagroup
     *
     * @param params SambaParameters
     */
    public void setSambaGroupParameters(SambaParameters params) {
        // A null parameter set leaves every field unchanged.
        if (params != null) {
            this.uid = params.getUId().toString();
            this.dirDrive = params.getDirDrive();
            this.domain = params.getDomainName();
            this.loginShell = params.getLoginShell();

            this.profilePath = params.getProfilePath();
            originalProfilePath = this.profilePath;

            this.userSID = params.getUserSID();
            this.windowsHomeDir = params.getWindowsHomeDir();

            //the set method onto the form will set the active variable this.homeDirectory,
            //here the original value will be set over the get method (params.getSambaHomeDir())
            this.homeDirectory = params.getSambaHomeDir();
            this.originalHomeDirectory = params.getSambaHomeDir();
            this.originalWindowsHomeDir = params.getWindowsHomeDir();

            this.setServername(params.getServerName());
            this.logonScript = params.getLogonScript();
        }
    }

    /**
     * This Method get the user firstname
     *
     * @return String
     */
    public String getFirstname() {
        return firstname;
    }

    /**
     * This Method set the user firstname
     *
     * @param firstname String
     */
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    /**
     * This Method get the user lastname
     *
     * @return String
     */
    public String getLastname() {
        return lastname;
    }

    /**
     * This Method set the user lastname
     *
     * @param lastname String
     */
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * This Method get the user fullname
     *
     * @return String
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * This Method get the form action
     *
     * @return String
     */
    public String getFormAction() {
        return formAction;
    }

    /**
     * This Method set the form action
     *
     * @param formAction String
     */
    public void setFormAction(String formAction) {
        this.formAction = formAction;
    }

    /**
     * get the unchanged windowsHomeDirectory
     *
     * @return String
     */
    public String getOriginalWindowsHomeDir() {
        return originalWindowsHomeDir;
    }

    /**
     * set the unchanged windowsHomeDirectory
     *
     * @param originalWindowsHomeDir String
     */
    public void setOriginalWindowsHomeDir(String originalWindowsHomeDir) {
        this.originalWindowsHomeDir = originalWindowsHomeDir;
    }

    /**
     * get the unchanged profilePath
     *
     * @return String
     */
    public String getOriginalProfilePath() {
        return originalProfilePath;
    }

    /**
     * set the unchanged profilePath
     *
     * @param originalProfilePath String
     */
    public void setOriginalProfilePath(String originalProfilePath) {
        this.originalProfilePath = originalProfilePath;
    }

    /**
     * get the servername
     *
     * @return String
     */
    public String getServername() {
        return servername;
    }

    /**
     * set the servername
     *
     * @param servername String
     */
    public void setServername(String servername) {
        this.servername = servername;
    }

    /**
     * get the unchanged originalHomeDirectory
     *
     * @return String
     */
    public String getOriginalHomeDirectory() {
        return originalHomeDirectory;
    }

    /**
     * set the unchanged originalHomeDirectory
     *
     * @param originalHomeDirectory String
     */
    public void setOriginalHomeDirectory(String originalHomeDirectory) {
        this.originalHomeDirectory = originalHomeDirectory;
    }
}
