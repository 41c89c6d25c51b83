/*
 * Extends the name-and-id user value object with groups, institute, login details, per-realm
 * activation and Unix, Samba and Windows account attributes. Email, full name and the account
 * start and expire dates are kept in a PropertySetVO under the key constants below rather than in
 * fields. Their getters fall back to placeholders such as "not available", 0 or 1 when a value is
 * missing. activeMap_ maps a realm name to 1 or 0, and getActive reads it for the realm chosen
 * with setNameOfCurrentAplication. setData copies another instance, including every typed property
 * entry, into this object's property set.
 */
package at.ixdavan.genome.usermanagement.server.user.VO;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;

import com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO;
import com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.exception.PropertyException;
import com.opensymphony.module.propertyset.ejb.types.VOFactory.PropertySetVOFactory;
import com.opensymphony.util.DateHandler;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This class holds data of a user and extends the <code>UserVO</code> class.
 *
 */

public class ExtendedUserVO extends UserVO implements Serializable {
    /**
     * Stays null until setGroups or setData assigns it.
     */
    private List groups;
    private PropertySetVO propertySet;
    /**
     * Maps a realm name to a Long, which setActive writes as 1 for active and 0 for inactive. Both
     * constructors create it.
     */
    private HashMap activeMap_;
    private boolean hasToChangePassword;
    /**
     * Realm used by getActive and isActive. While it is null, getActive reports "not available".
     */
    private String currentApplication_;
    private InstitutVO institut;
    private String lastLoginRealm;
    /**
     * Milliseconds since the epoch, as passed to java.sql.Date. Null and 0 are both shown as "not
     * available".
     */
    private Long lastLoginDate;
    private String active;
    private String homeDirectory;
    private String loginShell;
    private String changePeriode;
    private String windowsDomain;
    private String logonScript;
    private String profilePath;
    private String windowsHomeDir;
    private String workstation;
    private String userSID;
    private String groupSID;
    private String dirDrive;
    private Long uid;
    private String sambaGroup;

    public static final String PROPERTY_FILE_NAME = "Protocol.properties";
    /**
     * Key constants for the property set entries read and written by the email, full name and date
     * accessors.
     */
    public static final String PROPERTY_FULLNAME = "fullName";
    public static final String PROPERTY_EMAIL = "email";
    public static final String ACCOUNT_START_DATE = "startdate";
    public static final String ACCOUNT_EXPIRE_DATE = "expiredate";
    public static final String DISABLED_REALM_LIST = "disabledRealmList";

    /**
     * Leaves name_ null, so a later setPropertySet call does nothing until a name exists.
     */
    public ExtendedUserVO() {
        activeMap_ = new HashMap();
        propertySet = new PropertySetVO();
    }

    public ExtendedUserVO(String name) {
        // super(name) already sets name_ and sets id_ to -1.
        super(name);
        name_ = name;
        activeMap_ = new HashMap();
        propertySet = new PropertySetVO();
    }

    public List getGroups() {
        return groups;
    }

    public PropertySetVO getProperties() {
        return propertySet;
    }

    /**
     * Replaces the whole property set with the one PropertySetVOFactory returns for name_. Any
     * properties set on this object earlier are dropped. With a null name the current set is kept.
     */
    public void setPropertySet() {
        if (name_ == null) {
            return;
        }
        propertySet = PropertySetVOFactory.getData(name_);
    }

    public void setGroups(List groupList) {
        groups = groupList;
    }

    public String getEmail() {
        try {
            return propertySet.getString(PROPERTY_EMAIL);
        }
        catch (PropertyException ex) {
            // A missing email property surfaces as the same placeholder that setEmail stores for
            // null.
            return "not available";
        }
    }

    public void setEmail(String email) {
        if (email == null) {
            // Null is stored as the placeholder text, so getEmail returns "not available" rather
            // than throwing.
            email = "not available";
        }
        propertySet.setString(PROPERTY_EMAIL, email);
    }

    public void setExpireDate(Long expireDate) {
        if (expireDate == null) {
            // Null is stored as 1, the same value getExpireDate returns when reading fails.
            expireDate = new Long(1);
        }

        propertySet.setDate(ACCOUNT_EXPIRE_DATE, expireDate);
    }

    public Long getExpireDate() {
        try {
            return propertySet.getDate(ACCOUNT_EXPIRE_DATE);
        }
        catch (Exception ex) {
            return new Long(1);
        }
    }

    public String getFullname() {
        return propertySet.getFullname();
    }

    public void setFullname(String fullname) {
        if (fullname == null) {
            fullname = "not available";
        }
        propertySet.setString(PROPERTY_FULLNAME, fullname);
    }

    public Long getStartDate() {
        try {
            return propertySet.getDate(ACCOUNT_START_DATE);
        }
        catch (PropertyException ex) {
            // A missing start date reads as 0, matching what setStartDate stores for null.
            return new Long(0);
        }
    }

    public void setStartDate(Long startDate) {
        if (startDate == null) {
            startDate = new Long(0);
        }
        propertySet.setDate(ACCOUNT_START_DATE, startDate);
    }

    /**
     * Formats the stored expire time with Date.toString. A missing property or a null value causes
     * an exception, which is reported as "not available".
     */
    public String getAccountExpireDate() {
        try {
            return new Date(propertySet.getDate(ACCOUNT_EXPIRE_DATE).longValue()).toString();
        }
        catch (Exception ex) {
            return "not available";
        }
    }

    public String getAccountStartDate() {
        try {
            return new Date(propertySet.getDate(ACCOUNT_START_DATE).longValue()).toString();
        }
        catch (Exception ex) {
            return "not available";
        }
    }

    public String toString() {
        return name_;
    }

    /**
     * True only when the realm has a stored value above 0. For example, after setActive("x", true)
     * stores 1 this returns true, while an unknown realm returns false.
     */
    public boolean isActiveInRealm(String realm) {
        if (activeMap_ == null) {
            return false;
        }
        Long active = (Long) activeMap_.get(realm);
        if (active == null) {
            return false;
        }
        if (active > 0) {
            return true;
        }
        return false;
    }

    /**
     * Depends on getActive, so it is false both for "inactive" and for "not available".
     */
    public boolean isActive() {
        if (this.getActive().equals("active")) {
            return true;
        }
        return false;
    }

    /**
     * Three-state result for the current realm: "active" when the stored value is above 0,
     * "inactive" when it is 0 or less, and "not available" when no realm is selected or the realm
     * has no entry.
     */
    public String getActive() {
        if (currentApplication_ == null) {
            return "not available";
        }
        if (activeMap_ == null) {
            return "not available";
        }
        Long active = (Long) activeMap_.get(currentApplication_);
        if (active == null) {
            return "not available";
        }

        if (active > 0) {
            return "active";
        }
        return "inactive";

    }

    public void setNameOfCurrentAplication(String realm) {
        currentApplication_ = realm;
    }

    /**
     * Overwrites any earlier value for the same realm. A null map makes the call a no-op.
     */
    public void setActive(String realm, boolean value) {
        if (activeMap_ == null) {
            return;
        }
        Long valueToAdd = null;
        if (value == true) {
            valueToAdd = new Long(1);
        }
        else {
            valueToAdd = new Long(0);
        }
        activeMap_.put(realm, valueToAdd);
    }

    public boolean isHasToChangePassword() {
        return hasToChangePassword;
    }

    public void setHasToChangePassword(boolean hasToChangePassword) {
        this.hasToChangePassword = hasToChangePassword;
    }

    public String getLastLoginDate() {

        if (lastLoginDate == null) {
            return "not available";
        }
        if (lastLoginDate == 0) {
            return "not available";
        }

        // A nonzero millisecond value is wrapped in java.sql.Date and formatted by DateHandler.
        return DateHandler.toString(new java.sql.Date(lastLoginDate));
    }

    public String getLastLoginRealm() {
        return lastLoginRealm;
    }

    public void setLastLoginDate(Long lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setLastLoginRealm(String lastLoginRealm) {
        this.lastLoginRealm = lastLoginRealm;
    }

    /**
     * The order follows HashMap iteration, so it is unspecified. Entries with a null value are
     * skipped.
     */
    public Vector getListOfApplicationsUserIsActive() {
        Vector active = new Vector();

        if (activeMap_ == null) {
            return active;
        }

        Iterator iter = activeMap_.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            Long appActive = (Long) activeMap_.get(key);
            if (appActive == null) {
                continue;
            }
            if (appActive > 0) {
                active.add(key);
            }
        }
        return active;
    }

    public Vector getListOfApplicationsUserIsInactive() {
        Vector inactive = new Vector();

        if (activeMap_ == null) {
            return inactive;
        }

        Iterator iter = activeMap_.keySet().iterator();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            Long appActive = (Long) activeMap_.get(key);

            if (appActive == null) {
                continue;
            }

            // Only exactly 0 counts as inactive, so a negative value would appear in neither this
            // list nor the active one.
            if (appActive == 0) {
                inactive.add(key);
            }
        }
        return inactive;
    }

    public InstitutVO getInstitut() {
        return institut;
    }

    public void setInstitut(InstitutVO Institut) {
        institut = Institut;
    }

    /**
     * Copies the name, id, groups, password flag, institute, current realm and last login realm
     * from vo. It then copies vo's properties into this object's existing property set.
     * activeMap_, lastLoginDate and the Unix and Windows attributes are left unchanged. A null vo
     * does nothing.
     */
    public void setData(ExtendedUserVO vo) {
        if (vo == null) {
            return;
        }

        name_ = vo.getName();
        id_ = vo.getID();
        setGroups(vo.getGroups());
        hasToChangePassword = vo.isHasToChangePassword();
        institut = vo.getInstitut();
        currentApplication_ = vo.getCurrentApplication();
        lastLoginRealm = vo.getLastLoginRealm();

        PropertySetVO peropertiesVO = vo.getProperties();

        HashMap dataVO = peropertiesVO.getDataEntityVO();
        HashMap dateVO = peropertiesVO.getDateEntityVO();
        HashMap decimalVO = peropertiesVO.getDecimalEntityVO();
        HashMap numberVO = peropertiesVO.getNumberEntityVO();
        HashMap stringVO = peropertiesVO.getStringEntityVO();

        // These go through vo's getters, so their fallbacks are stored as real values. For
        // example, a missing expire date is copied as 1.
        propertySet.setString(PROPERTY_EMAIL, vo.getEmail());
        propertySet.setString(PROPERTY_FULLNAME, vo.getFullname());

        propertySet.setDate(ACCOUNT_EXPIRE_DATE, vo.getExpireDate());
        propertySet.setDate(ExtendedUserVO.ACCOUNT_START_DATE, vo.getStartDate());

        Set set = null;
        Iterator iter = null;

        set = dataVO.keySet();
        iter = set.iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            DataEntityVO data = (DataEntityVO) dataVO.get(key);
            propertySet.setData(data.getKey(), data.getBytes());

        }

        // Only decimal entries of type 4 are copied, as doubles. Other types are skipped.
        set = decimalVO.keySet();
        iter = set.iterator();

        boolean success;
        while (iter.hasNext()) {
            String key = (String) iter.next();
            DecimalEntityVO data = (DecimalEntityVO) decimalVO.get(key);

            switch (data.getType()) {
            case 4:
                propertySet.setDouble(data.getKey(), data.getValue().doubleValue());
                break;

            default:
                break;
            }
            success = false;
        }

        set = stringVO.keySet();
        iter = set.iterator();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            StringEntityVO data = (StringEntityVO) stringVO.get(key);
            // A missing entry is rebuilt under its map key, and a null value becomes "", so
            // setString always receives a non-null string.
            if (data == null) {
                data = new StringEntityVO();
                data.setKey(key);
                data.setValue("");
            }
            if (data.getValue() == null) {
                data.setValue("");
            }
            propertySet.setString(data.getKey(), data.getValue());
        }

        set = dateVO.keySet();
        iter = set.iterator();

        while (iter.hasNext()) {
            String key = (String) iter.next();
            DateEntityVO data = (DateEntityVO) dateVO.get(key);
            propertySet.setDate(data.getKey(), data.getValue());
        }

        set = numberVO.keySet();
        iter = set.iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            NumberEntityVO data = (NumberEntityVO) numberVO.get(key);

            // Type 1 is written as a boolean, true only when the number equals 1L, and also
            // through setLong. Type 2 goes through setLong with the int value and then with the
            // Long value. Type 3 goes through setLong once. Any other type is ignored.
            switch (data.getType()) {

            case 1:
                if (new Long(1).equals(data.getNumber())) {
                    propertySet.setBoolean(data.getKey(), true);
                    propertySet.setLong(data.getKey(), data.getNumber().intValue());
                    propertySet.setLong(data.getKey(), data.getNumber());
                }
                else {
                    propertySet.setBoolean(data.getKey(), false);
                    propertySet.setLong(data.getKey(), data.getNumber().intValue());
                    propertySet.setLong(data.getKey(), data.getNumber());
                }
                break;
            case 2:
                propertySet.setLong(data.getKey(), data.getNumber().intValue());
                propertySet.setLong(data.getKey(), data.getNumber());
                break;
            case 3:
                propertySet.setLong(data.getKey(), data.getNumber());
                break;

            default:
                break;
            }
            success = false;
        }

    }

    public String getCurrentApplication() {
        return currentApplication_;
    }

    /**
     * An empty or null group is replaced in the field itself by "not available", so later calls
     * keep returning it until a setter assigns a new value.
     */
    public String getSambaGroup() {
        if (sambaGroup == null || sambaGroup.length() == 0) {
            sambaGroup = "not available";
        }
        return sambaGroup;
    }

    /**
     * Maps the numbers 1001 to 1004 to group names; for example, 1003 gives "postdoc". Any other
     * number, and null, leaves the current value unchanged.
     */
    public void setSambaGroup(Long sambaGroup) {
        if (sambaGroup == null) {
            return;
        }
        if (sambaGroup == 1001) {
            this.sambaGroup = "diplomanden";
        }
        if (sambaGroup == 1002) {
            this.sambaGroup = "dissertanten";
        }
        if (sambaGroup == 1003) {
            this.sambaGroup = "postdoc";
        }
        if (sambaGroup == 1004) {
            this.sambaGroup = "visitors";
        }
    }

    public void setSambaGroup(String sambaGroup) {
        if (sambaGroup == null) {
            return;
        }
        this.sambaGroup = sambaGroup;
    }

    public String getHomeDirectory() {
        // The placeholder is written into the field, the same way getSambaGroup does it.
        if (homeDirectory == null || homeDirectory.length() == 0) {
            homeDirectory = "not available";
        }
        return homeDirectory;
    }

    public void setHomeDirectory(String homeDirectory) {
        // Null is ignored, so once a value is set it cannot be cleared through this setter.
        // setLoginShell and setUid follow the same rule.
        if (homeDirectory == null) {
            return;
        }
        this.homeDirectory = homeDirectory;
    }

    public String getLoginShell() {
        return loginShell;
    }

    public void setLoginShell(String loginShell) {
        if (loginShell == null) {
            return;
        }
        this.loginShell = loginShell;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        if (uid == null) {
            return;
        }
        this.uid = uid;
    }

    public String getWindowsDomain() {
        // Returns the placeholder without storing it, unlike getHomeDirectory. The other Windows
        // getters below do the same.
        if (windowsDomain == null) {
            return "not available";
        }
        return windowsDomain;
    }

    public String getWindowsHomeDir() {
        if (windowsHomeDir == null) {
            return "not available";
        }
        return windowsHomeDir;
    }

    public void setWindowsDomain(String windowsDomain) {
        this.windowsDomain = windowsDomain;
    }

    public void setWindowsHomeDir(String windowsHomeDir) {
        this.windowsHomeDir = windowsHomeDir;
    }

    public String getWorkstation() {
        if (workstation == null) {
            return "not available";
        }
        return workstation;
    }

    public void setWorkstation(String workstation) {
        this.workstation = workstation;
    }

    public String getLogonScript() {
        if (logonScript == null) {
            return "not available";
        }
        return logonScript;
    }

    public void setLogonScript(String logonScript) {
        this.logonScript = logonScript;
    }

    public String getProfilePath() {
        if (profilePath == null) {
            return "not available";
        }
        return profilePath;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public String getGroupSID() {
        return groupSID;
    }

    public void setGroupSID(String groupSID) {
        this.groupSID = groupSID;
    }

    public String getUserSID() {
        return userSID;
    }

    public void setUserSID(String userSID) {
        this.userSID = userSID;
    }

    public String getDirDrive() {
        return dirDrive;
    }

    public void setDirDrive(String dirDrive) {
        this.dirDrive = dirDrive;
    }

    /**
     * Equal only for the same runtime class and equal non-null names. The id and other fields are
     * ignored. An instance with a null name equals nothing, not even itself. The hashCode
     * inherited from UserVO also hashes only the name, which keeps the two consistent.
     */
    public boolean equals(Object obj) {
        if ((obj == null) || (!(this.getClass().equals(obj.getClass())))) {
            return false;
        }
        ExtendedUserVO that = (ExtendedUserVO) obj;
        if (this.getName() == null || that.getName() == null) {
            return false;
        }
        return (this.getName().equals(that.getName()));
    }

    public String getChangePeriode() {
        // A null value is replaced in the field itself with "never" on first read.
        if (changePeriode == null) {
            changePeriode = "never";
        }
        return changePeriode;
    }

    public void setChangePeriode(String changePeriode) {
        this.changePeriode = changePeriode;
    }

}
