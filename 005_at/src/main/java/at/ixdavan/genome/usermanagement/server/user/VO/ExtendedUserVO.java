/*
 * Carries one user's account data between layers: identity inherited from UserVO, groups,
 * institutes, per-realm activation flags, Linux and Samba account attributes and session flags.
 * Email, full name and the account start and expiry dates live in a PropertySetVO rather than in
 * fields, and the email and date getters fall back to fixed defaults when a read fails. activeMap_
 * and currentApplication_ together decide the status that getActive and its wrappers report. Until
 * currentApplication_ is set by setNameOfCurrentAplication, the copy constructor or setData,
 * getActive returns "not available" and isActiveAtCurrentApplication returns false. The copy
 * constructor and setData rebuild this object's property set from another instance by replaying
 * each of the source's typed entry maps through the matching setters.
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
import at.ixdavan.genome.web.utils.DateHandler;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This is a simple value object for User.
 */
public class ExtendedUserVO extends UserVO implements Serializable
{
    /**
     * Group list as handed to setGroups; the copy constructor and setData assign the source's list
     * object itself, so both instances then share one list.
     */
    private List groups;
    /**
     * Every constructor creates this and nothing in the class replaces it, so it is never null;
     * the email, name and date accessors read and write through it.
     */
    private PropertySetVO propertySet;
    
    // maps realmname to 1,0 depending if user is active in this realm
    private HashMap activeMap_;
    /**
     * Values in activeMap_ are Long: above 0 counts as active and exactly 0 as inactive, while
     * negative values appear in neither list method.
     */
    private boolean hasToChangePassword;
    private boolean applictationAuthenticationEnabled;
    private boolean ldapAuthenticationEnabled;    
    
    // users current application
    private String currentApplication_;
    /**
     * Optional; toString leaves out the institute part when this is null, and getInstitut returns
     * this same object.
     */
    private InstitutVO mainInstitute;

    /**
     * The copy constructor and setData take the source's Vector by reference rather than copying
     * its elements.
     */
    private Vector additionalInstitutes;

    private String lastLoginRealm;
    /**
     * Milliseconds since the epoch, as passed to java.sql.Date; null or 0 makes getLastLoginDate
     * report "not available".
     */
    private Long lastLoginDate;
    
    // linux stuff
    private String homeDirectory;
    private String loginShell;
    private String changePeriode;
    /**
     * Holds "never" when setTimeToChangePasswordInDays receives null; kept as text and never
     * parsed here.
     */
    private String timeToChangePWD;
    
    // samba stuff
    private String windowsDomain;
    private String logonScript;
    private String profilePath;
    private String windowsHomeDir;
    private String workstation;
    private String userSID;
    private String groupSID;
    private String dirDrive;   
       
    
    
    // sambaSamAccount-ObjectClass-attributes:
    private Long uid;
    
    // Samba-attributes:
    private Long sambaGroupId;
    private String sambaGroup;
    
    private boolean isLogged;
    private boolean loggedOutSuccessfully;
    
    /**
     * Keys into propertySet for the values this class reads and writes through dedicated
     * accessors.
     */
    private static final String PROPERTY_FULLNAME = "fullName";
    private static final String PROPERTY_EMAIL = "email";  
    
    
    /**
     * Property keys of the account validity dates, stored through setDate as Long milliseconds, as
     * the Date conversions below expect.
     */
    private static final String ACCOUNT_START_DATE = "startdate";
    private static final String ACCOUNT_EXPIRE_DATE = "expiredate";    

    private static final String DISABLED_REALM_LIST = "disabledRealmList";
        
    /**
     * Name, id and full name stay null; only the activation map and an empty property set are
     * created.
     */
    public ExtendedUserVO()
    {
        activeMap_ = new HashMap();
        propertySet = new PropertySetVO();
    }

    /**
     * The full-user-name field starts as an empty string; setFullname later sets both it and the
     * full-name property.
     */
    public ExtendedUserVO(Long id, String name)
    {
        super(id, name, "");
        name_ = name;
        activeMap_ = new HashMap();
        propertySet = new PropertySetVO();
    }

    public ExtendedUserVO(String name)
    {
        // UserVO(String) sets the id to -1 and leaves the full name null.
        super(name);
        name_ = name;
        activeMap_ = new HashMap();
        propertySet = new PropertySetVO();
    }

    public List getGroups()
    {
        return groups;
    }
    
    public PropertySetVO getProperties()
    {
        return propertySet;
    }
    

    public void setGroups(List groupList)
    {
        groups = groupList;
    }
    
    /**
     * Returns the stored email, or "not available" when the read throws PropertyException. Because
     * setEmail stores that same text for null, a missing email and a null one read back
     * identically.
     */
    public String getEmail()
    {
        try
        {
            return propertySet.getString(PROPERTY_EMAIL);
        }
        catch (PropertyException ex)
        {
            // ok, nothing to do
        }
        
        return "not available";
    }
    
    public void setEmail(String email)
    {
        if (email == null)
        {
            email = "not available";
        }
        propertySet.setString(PROPERTY_EMAIL, email);
    }
    
    /**
     * A null date is stored as 1 ms, the same value getExpireDate returns when a read fails, so an
     * absent expiry date and a null one look identical.
     */
    public void setExpireDate(Long expireDate)
    {
        if (expireDate == null)
        {
            expireDate = new Long(1);
        }
         propertySet.setDate(ACCOUNT_EXPIRE_DATE, expireDate);
    }
  
    
    public Long getExpireDate()
    {
        // Catches every Exception, not only PropertyException, so any read failure yields the 1 ms
        // default.
        try
        {
           return  propertySet.getDate(ACCOUNT_EXPIRE_DATE);
        }
        catch (Exception ex)
        {
            // ok too, make shure we have a default date
        }        
        return new Long(1);
    }        
    
    
    
    
    
    
    
    /**
     * Reads through PropertySetVO.getFullname rather than through the PROPERTY_FULLNAME key that
     * the setter writes.
     */
    public String getFullname()
    {
        return (propertySet.getFullname());
    }
    
    /**
     * Stores the name both in the property set and in the inherited fullUserName_, which
     * UserVO.getFullUsername and toString read; null becomes "not available" in both places.
     */
    public void setFullname(String fullname)
    {
         if (fullname == null)
        {
            fullname = "not available";
        }
         propertySet.setString(PROPERTY_FULLNAME, fullname);
         fullUserName_ = fullname;
    }           
    
    
    
    
    
    
    /**
     * Only PropertyException is caught here; an unreadable start date defaults to 0, the epoch
     * itself.
     */
    public Long getStartDate()
    {
        try
        {
            return  propertySet.getDate(ACCOUNT_START_DATE);
        }
        catch (PropertyException ex)
        {
           // we are ok with this too
        }
        
        return new Long(0);
    }

    public void setStartDate(Long startDate)
    {
        if (startDate == null)
        {
            // Null becomes 0, matching the default that getStartDate returns.
            startDate = new Long(0);
        }
         propertySet.setDate(ACCOUNT_START_DATE, startDate);
    }

    /**
     * Formats the expiry milliseconds with Date.toString, which renders them in the JVM's default
     * time zone. For example, a stored 1 prints as one millisecond after the epoch in local time.
     * Any failure, including a null returned by getDate before longValue, yields "not available".
     */
    public String getAccountExpireDate()
    {
        try
        {        
            return new Date(propertySet.getDate(ACCOUNT_EXPIRE_DATE).longValue()).toString();
        }
        catch (Exception ex)
        {
          // ok too, make shure we have a default date
        }        
        
        return "not available";
    }    
    
    /**
     * Applies the same formatting and fallback as getAccountExpireDate, but to the start date.
     */
    public String getAccountStartDate()
    {
        try
        {
            return new Date(propertySet.getDate(ACCOUNT_START_DATE).longValue()).toString();
        }
         catch (Exception ex)
        {
          // ok same here
        }        
        
        return "not available";
    }
    
    

    /**
     * get easy readable representation of user
     */
    public String toString()
    {
        Vector activeIn;
        Vector inActiveIn;
        String returnString;

        returnString = "id: " + id_ + " name: " + name_ + " fullUserName: " +
            fullUserName_ + " hasToChangePswd: " + hasToChangePassword +
            " applictationAuthenticationEnabled: " +
            applictationAuthenticationEnabled +
            " ldapAuthenticationEnabled: " + ldapAuthenticationEnabled + "\n";

        returnString = returnString + "changePeriod: " + changePeriode + " timeToChangePswd: " + timeToChangePWD + 
		                        " currentApplication: " +
            currentApplication_ + " lastLoginDate: " + lastLoginDate + 
            " lastLoginRealm: " + lastLoginRealm + "\n";

        if( mainInstitute != null )
        {        
            returnString = returnString + "institut: " +
                mainInstitute.getName() + " ";
        }

        returnString = returnString + "homeDirectory: " + homeDirectory + " loginShell: " +
            loginShell + " windowsDomain: " + windowsDomain + " logonScript: " +
            logonScript + " profilePath: " + profilePath + "\n";
            
        returnString = returnString + "windowsHomeDir: " + windowsHomeDir + " userSID: " +
        userSID + " groupSID: " + groupSID +" dirDrive: "+ dirDrive + " uid: " +
            uid + " sambaGroupId " + sambaGroupId + " sambaGroup: " + sambaGroup + "\n";

        // Uses the formatting getters, so dates that fail to read print "not available" instead of
        // raw milliseconds.
        returnString = returnString + "startDate: " + getAccountStartDate() + " expireDate: " +
        getAccountExpireDate() + "\nactiveIn: ";                  

        // Each realm name is appended with a trailing comma, and the substring call below drops
        // the final character. For example, realms a and b give "activeIn: a,b". With no realms,
        // that call removes the space after the label instead. HashMap iteration leaves the order
        // of realms unfixed.
        activeIn = getListOfApplicationsUserIsActive();

        for (int i = 0; i != activeIn.size(); i++)
        {
            returnString = returnString.concat((String)activeIn.get(i)) + ",";
        }

        returnString = returnString.substring(0, returnString.length() - 1) +
            "\ninactiveIn: ";
        inActiveIn = getListOfApplicationsUserIsInactive();

        for (int i = 0; i != inActiveIn.size(); i++)
        {
            returnString = returnString.concat((String)inActiveIn.get(i)) + ",";
        }

        // Trims the last comma of the inactive list in the same way; with no inactive realms it
        // removes the space after "inactiveIn:".
        returnString = returnString.substring(0, returnString.length() - 1);

        return returnString;
    }

    /**
     * True only for a stored value above 0; a null map, a missing realm, or a value of 0 or below
     * gives false.
     */
    public boolean isActiveInRealm(String realm)
    {
        Long active;

        if (activeMap_ == null)
        {
            return false;
        }

        active = (Long)activeMap_.get(realm);

        if (active == null)
        {
            return false;
        }

        if (active.longValue() > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Text form, "true" or "false", of isActiveInRealm.
     */
    public String getActiveInRealm(String realm)
    {
        return "" + isActiveInRealm(realm);
    }

    /**
     * True only when getActive returns "active"; "inactive" and "not available" both give false.
     */
    public boolean isActiveAtCurrentApplication()
    {
        if (getActive().equals("active"))
        {
            return true;
        }

        return false;
    }

    public String getActiveAtCurrentApplication()
    {
        return "" + isActiveAtCurrentApplication();
    }

    
    /**
     * Looks up currentApplication_ in activeMap_. For example, with current application x mapped
     * to 1 the result is "active", mapped to 0 it is "inactive", and if x is absent it is "not
     * available".
     */
    public String getActive()
    {
        Long active;

        if (currentApplication_ == null)
        {
            return "not available";
        }

        if (activeMap_ == null)
        {
            return "not available";
        }

        active = (Long)activeMap_.get(currentApplication_);

        if (active == null)
        {
            return "not available";
        }

        if (active.longValue() > 0)
        {
            return "active";
        }

        return "inactive";
    }

    public void setNameOfCurrentAplication(String realm)
    {
        currentApplication_ = realm;
    }

    /**
     * Writes the flag for the realm passed in, which need not be currentApplication_. True stores
     * 1 and false stores 0, matching the above-0 test the readers use. Does nothing if the map is
     * null.
     */
    public void setActiveAtCurrentApplication(String realm, boolean value)
    {
        if (activeMap_ == null)
        {
            return;
        }

        Long valueToAdd = null;

        if (value == true)
        {
            valueToAdd = new Long(1);
        }
        else
        {
            valueToAdd = new Long(0);
        }

        activeMap_.put(realm, valueToAdd);
    }

    public boolean isHasToChangePassword()
    {
        return hasToChangePassword;
    }

    public String getHasToChangePassword()
    {
        return "" + isHasToChangePassword();
    }

    public void setHasToChangePassword(boolean hasToChangePassword)
    {
        this.hasToChangePassword = hasToChangePassword;
    }

    /**
     * Null and 0 both mean no recorded login; any other value goes to DateHandler as milliseconds
     * wrapped in java.sql.Date.
     */
    public String getLastLoginDate()
    {
        if (lastLoginDate == null)
        {
            return "not available";
        }

        if (lastLoginDate.longValue() == 0)
        {
            return "not available";
        }

        return DateHandler.toString(new java.sql.Date(lastLoginDate.longValue()));
    }

    public String getLastLoginRealm()
    {
        return lastLoginRealm;
    }

    public void setLastLoginDate(Long lastLoginDate)
    {
        this.lastLoginDate = lastLoginDate;
    }

    public void setLastLoginRealm(String lastLoginRealm)
    {
        this.lastLoginRealm = lastLoginRealm;
    }

    /**
     * Collects realms whose value is above 0 into a new Vector, which is empty rather than null
     * when there are none; the order follows HashMap iteration.
     */
    public Vector getListOfApplicationsUserIsActive()
    {
        Vector active;
        Iterator iter;
        String key;
        Long appActive;

        active = new Vector();

        if (activeMap_ == null)
        {
            return active;
        }

        iter = activeMap_.keySet().iterator();

        while (iter.hasNext())
        {
            key = (String)iter.next();
            appActive = (Long)activeMap_.get(key);

            if ((appActive != null) && (appActive.longValue() > 0))
            {
                active.add(key);
            }
        }

        return active;
    }

    /**
     * Collects realms whose value is exactly 0; with the active list this covers every non-null
     * entry that is not negative.
     */
    public Vector getListOfApplicationsUserIsInactive()
    {
        Vector inactive;
        Iterator iter;
        String key;
        Long appActive;

        inactive = new Vector();

        if (activeMap_ == null)
        {
            return inactive;
        }

        iter = activeMap_.keySet().iterator();

        while (iter.hasNext())
        {
            key = (String)iter.next();
            appActive = (Long)activeMap_.get(key);

            if ((appActive != null) && (appActive.longValue() == 0))
            {
                inactive.add(key);
            }
        }

        return inactive;
    }
    
    public InstitutVO getMainInstitute()
    {
        return mainInstitute;
    }
    
    /**
     * Returns the same object as getMainInstitute.
     */
    public InstitutVO getInstitut()
    {
        return mainInstitute;
    }   
    

    public void setMainInstitute(InstitutVO Institut)
    {
        mainInstitute = Institut;
    }
    
    
    // copy constructor
    public ExtendedUserVO(ExtendedUserVO vo)
    {
        // this() first creates a fresh map and property set, so a null source leaves an empty
        // object rather than null collections.
        this();
        
        if (vo == null)
        {
           return;
        }
        
        // user stuff
        changePeriode = vo.getChangePeriode();
        name_ = vo.getName();
        id_ = vo.getID();
        
        // Groups, institutes and activeMap_ are taken by reference, so later changes to those
        // collections through either object show in both. The property set, by contrast, is
        // rebuilt entry by entry below.
        setGroups(vo.getGroups());
        hasToChangePassword = vo.isHasToChangePassword();
        mainInstitute = vo.getMainInstitute();
        additionalInstitutes = vo.getAdditionalInstitutes();
        currentApplication_ = vo.getCurrentApplication();
        activeMap_ = vo.activeMap_;
        applictationAuthenticationEnabled = vo.isApplicationAuthenticationEnabled();                
        setLdapAuthenticationEnabled(vo.isLdapAuthenticationEnabled());
        lastLoginRealm = vo.getLastLoginRealm();
        
        // Requires all five typed maps of the source to be non-null, since keySet is called on
        // each without a check.
        PropertySetVO peropertiesVO = vo.getProperties();
        
        HashMap dataVO = peropertiesVO.getDataEntityVO();
        HashMap dateVO = peropertiesVO.getDateEntityVO();
        HashMap decimalVO = peropertiesVO.getDecimalEntityVO();
        HashMap numberVO = peropertiesVO.getNumberEntityVO();
        HashMap stringVO = peropertiesVO.getStringEntityVO();
        
        DataEntityVO data;
        DateEntityVO dateEntityVO;
        DecimalEntityVO decimalEntityVO;
        NumberEntityVO numberEntityVO;
        StringEntityVO stringEntityVO;
        
        String key;
        
        Set set = null;
        Iterator iter = null;
        
        // first do our default behavior
        propertySet.setString(PROPERTY_EMAIL, vo.getEmail());
        // These four are written first, through the source's defaulting getters. A source without
        // an email therefore stores the literal "not available", and a missing expiry date stores
        // 1. Entries under the same keys in the generic maps below are written later and overwrite
        // these values.
        propertySet.setString(PROPERTY_FULLNAME, vo.getFullname());
        propertySet.setDate(ACCOUNT_EXPIRE_DATE, vo.getExpireDate());
        propertySet.setDate(ACCOUNT_START_DATE, vo.getStartDate());
        
        // now generic stuff        
        set = dataVO.keySet();
        iter = set.iterator();        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            data = (DataEntityVO) dataVO.get(key);
            propertySet.setData(data.getKey(), data.getBytes());
        }
        
        set = decimalVO.keySet();
        iter = set.iterator();        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            decimalEntityVO = (DecimalEntityVO) decimalVO.get(key);
            
            // Only decimal entries with type code 4 are copied; others are skipped.
            if ((decimalEntityVO.getType() == 4))
            {
                propertySet.setDouble(decimalEntityVO.getKey(), decimalEntityVO.getValue());
            }
        }        

        set = stringVO.keySet();
        iter = set.iterator();        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            stringEntityVO = (StringEntityVO) stringVO.get(key);
            
            // A null entry is replaced by an empty-valued one under its map key. A null value is
            // set to "" on the source's own entity object before copying, so the source changes as
            // well.
            if (stringEntityVO == null)
            {
                stringEntityVO = new StringEntityVO();
                stringEntityVO.setKey(key);
                stringEntityVO.setValue("");
            }
            
            if (stringEntityVO.getValue() == null)
            {
                 stringEntityVO.setValue("");
            }
            propertySet.setString(stringEntityVO.getKey(), stringEntityVO.getValue());    
        }    

        set = dateVO.keySet();
        iter = set.iterator();        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            dateEntityVO = (DateEntityVO) dateVO.get(key);
            propertySet.setDate(dateEntityVO.getKey(), dateEntityVO.getValue());
        }    
        
        
        set = numberVO.keySet();
        iter = set.iterator();        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            numberEntityVO = (NumberEntityVO) numberVO.get(key);
            
            // Type code 1 becomes a boolean that is true only when the number equals Long 1; for
            // example 1 gives true, while 0 or 2 give false. Code 2 is narrowed with intValue
            // before setLong, code 3 is stored unchanged, and other codes are dropped.
            if (numberEntityVO.getType() == 1)
            {
                if (new Long(1).equals(numberEntityVO.getNumber()))
                {
                    propertySet.setBoolean(numberEntityVO.getKey(), true);
                }    
                else
                {
                    propertySet.setBoolean(numberEntityVO.getKey(), false);
                }                
            }
            else if (numberEntityVO.getType() == 2)
            {
                 propertySet.setLong(numberEntityVO.getKey(), numberEntityVO.getNumber().intValue());
            }
            else if (numberEntityVO.getType() == 3)
            {
                 propertySet.setLong(numberEntityVO.getKey(), numberEntityVO.getNumber());
            }            
        }        
      
        // lastLoginDate and most fields below are read directly. homeDirectory and windowsDomain
        // go through their getters, so a null there arrives as "not available", and
        // getHomeDirectory also writes that text into the source's own field.
        lastLoginDate = vo.lastLoginDate;

        // linux stuff
       
        homeDirectory = vo.getHomeDirectory();
        loginShell = vo.getLoginShell();                        
        timeToChangePWD = vo.timeToChangePWD;
        
        // samba stuff
        windowsDomain = vo.getWindowsDomain();
        logonScript = vo.logonScript;
        profilePath = vo.profilePath;
        windowsHomeDir = vo.windowsHomeDir;
        workstation = vo.workstation;        
        userSID = vo.userSID;
        groupSID = vo.groupSID;
        dirDrive = vo.dirDrive;   
        
        // sambaSamAccount-ObjectClass-attributes:
        uid = vo.uid;
        sambaGroupId = vo.sambaGroupId;
        sambaGroup = vo.sambaGroup;
        
        isLogged = vo.isLogged;
        loggedOutSuccessfully = vo.loggedOutSuccessfully;               
    }
    
    
    /**
     * Copies into this existing object the same identity, group, institute, realm, authentication
     * and property data as the copy constructor. It does not copy changePeriode, lastLoginDate, or
     * the Linux, Samba and session fields, which keep their current values. Properties already
     * here under keys the source lacks stay, since the property set is only written to. Does
     * nothing for a null source.
     */
    public void setData(ExtendedUserVO vo)
    {
         if (vo == null)
        {
           return;
        }
       
        
        name_ = vo.getName();
        id_ = vo.getID();
        
        setGroups(vo.getGroups());
        hasToChangePassword = vo.isHasToChangePassword();
        mainInstitute = vo.getMainInstitute();
        additionalInstitutes = vo.getAdditionalInstitutes();
        currentApplication_ = vo.getCurrentApplication();
        activeMap_ = vo.activeMap_;
        setApplicationAuthenticationEnabled(vo.isApplicationAuthenticationEnabled());                
        setLdapAuthenticationEnabled(vo.isLdapAuthenticationEnabled());
        lastLoginRealm = vo.getLastLoginRealm();
        
        PropertySetVO peropertiesVO = vo.getProperties();
        
        // Follows the same rules as the copy constructor: the typed maps must be non-null, the
        // four defaults are written first and generic entries under the same keys overwrite them.
        HashMap dataVO = peropertiesVO.getDataEntityVO();
        HashMap dateVO = peropertiesVO.getDateEntityVO();
        HashMap decimalVO = peropertiesVO.getDecimalEntityVO();
        HashMap numberVO = peropertiesVO.getNumberEntityVO();
        HashMap stringVO = peropertiesVO.getStringEntityVO();
        
        DataEntityVO data;
        DateEntityVO dateEntityVO;
        DecimalEntityVO decimalEntityVO;
        NumberEntityVO numberEntityVO;
        StringEntityVO stringEntityVO;
        
        String key;
        
        Set set = null;
        Iterator iter = null;
        
        // first do our default behavior
        propertySet.setString(PROPERTY_EMAIL, vo.getEmail());
        propertySet.setString(PROPERTY_FULLNAME, vo.getFullname());
        propertySet.setDate(ACCOUNT_EXPIRE_DATE, vo.getExpireDate());
        propertySet.setDate(ACCOUNT_START_DATE, vo.getStartDate());
        
        // now generic stuff        
        set = dataVO.keySet();
        iter = set.iterator();        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            data = (DataEntityVO) dataVO.get(key);
            propertySet.setData(data.getKey(), data.getBytes());
        }
        
        set = decimalVO.keySet();
        iter = set.iterator();        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            decimalEntityVO = (DecimalEntityVO) decimalVO.get(key);
            
            if ((decimalEntityVO.getType() == 4))
            {
                propertySet.setDouble(decimalEntityVO.getKey(),
                                    decimalEntityVO.getValue());
            }
        }        

        set = stringVO.keySet();
        iter = set.iterator();        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            stringEntityVO = (StringEntityVO) stringVO.get(key);
            
             if (stringEntityVO == null)
            {
                stringEntityVO = new StringEntityVO();
                stringEntityVO.setKey(key);
                stringEntityVO.setValue("");
            }
            
            if (stringEntityVO.getValue() == null)
            {
                 stringEntityVO.setValue("");
            }
            propertySet.setString(stringEntityVO.getKey(), stringEntityVO.getValue());    
        }    

        set = dateVO.keySet();
        iter = set.iterator();        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            dateEntityVO = (DateEntityVO) dateVO.get(key);
            propertySet.setDate(dateEntityVO.getKey(), dateEntityVO.getValue());
        }    
        
        
        set = numberVO.keySet();
        iter = set.iterator();        
        while (iter.hasNext())
        {
            key = (String) iter.next();
            numberEntityVO = (NumberEntityVO) numberVO.get(key);
            
            // Uses the same type-code mapping as the copy constructor: 1 becomes a boolean, 2 is
            // narrowed to int, 3 is stored as a long and other codes are skipped.
            if (numberEntityVO.getType() == 1)
            {
                if (new Long(1).equals(numberEntityVO.getNumber()))
                {
                    propertySet.setBoolean(numberEntityVO.getKey(), true);
                }    
                else
                {
                    propertySet.setBoolean(numberEntityVO.getKey(), false);
                }                
            }
            else if (numberEntityVO.getType() == 2)
            {
                 propertySet.setLong(numberEntityVO.getKey(), numberEntityVO.getNumber().intValue());
            }
            else if (numberEntityVO.getType() == 3)
            {
                 propertySet.setLong(numberEntityVO.getKey(), numberEntityVO.getNumber());
            }            
        }        
      
    }
    
    

    public String getCurrentApplication()
    {
        return currentApplication_;
    }
    
    
    
    
    public Long getSambaGroupId()
    {
        return sambaGroupId;
    }

    public String getSambaGroup()
    {
        return sambaGroup;
    }

    public void setSambaGroup(String sambaGroup)
    {
        this.sambaGroup = sambaGroup;
    }

    public void setSambaGroupId(Long id)
    {
        this.sambaGroupId = id;
    }
    
    /**
     * Replaces a null or empty value with "not available" and stores it in the field. After the
     * first call the field itself holds that text, and toString prints it as well.
     */
    public String getHomeDirectory()
    {
        if (homeDirectory == null)
        {
            homeDirectory = "not available";            
        }
        
        if (homeDirectory.length() == 0)
        {
            homeDirectory = "not available";
        }        
        
        return homeDirectory;
    }

    /**
     * Null is ignored, so an existing value cannot be cleared this way; an empty string is kept
     * but read back as "not available".
     */
    public void setHomeDirectory(String homeDirectory)
    {
        if (homeDirectory == null)
        {
            return;
        }
        this.homeDirectory = homeDirectory;
    }

    public String getLoginShell()
    {
        return loginShell;
    }

    public void setLoginShell(String loginShell)
    {
       // Null is ignored, leaving the previous shell in place.
       if (loginShell == null)
        {
            return;
        }
        this.loginShell = loginShell;
    }

    public Long getUid()
    {
        return uid;
    }

    public void setUid(Long uid)
    {
        // Null is ignored, leaving the previous uid in place.
        if (uid == null)
        {
            return;
        }
        this.uid = uid;
    }

    /**
     * Returns "not available" for null without changing the field, unlike getHomeDirectory;
     * getWindowsHomeDir, getWorkstation, getLogonScript and getProfilePath follow the same rule,
     * while their setters accept null.
     */
    public String getWindowsDomain()
    {
        if (windowsDomain == null)
        {
            return "not available";
        }
        return windowsDomain;
    }
    
    public String getWindowsHomeDir()
    {
        if (windowsHomeDir == null)
        {
            return "not available";
        }
        return windowsHomeDir;
    }
    
    public void setWindowsDomain(String windowsDomain)
    {
        this.windowsDomain = windowsDomain;
    }
    
    public void setWindowsHomeDir(String windowsHomeDir)
    {
        this.windowsHomeDir = windowsHomeDir;
    }


    public String getWorkstation()
    {
        if (workstation == null)
        {
            return "not available";
        }
        return workstation;
    }

    public void setWorkstation(String workstation)
    {
        this.workstation = workstation;
    }

    public String getLogonScript()
    {
        if (logonScript == null)
        {
            return "not available";
        }
        return logonScript;
    }

    public void setLogonScript(String logonScript)
    {
        this.logonScript = logonScript;
    }

    public String getProfilePath()
    {
        if (profilePath == null)
        {
            return "not available";
        }
        return profilePath;
    }

    public void setProfilePath(String profilePath)
    {
        this.profilePath = profilePath;
    }    

    public String getGroupSID()
    {
        return groupSID;
    }

    public void setGroupSID(String groupSID)
    {
        this.groupSID = groupSID;
    }

    public String getUserSID()
    {
        return userSID;
    }    
    
    public void setUserSID(String userSID)
    {
        this.userSID = userSID;
    }
    
    public String getDirDrive()
    {
        return dirDrive;
    }
    
    public void setDirDrive(String dirDrive)
    {
        this.dirDrive = dirDrive;
    }
    
    public String getTimeToChangePasswordInDays()
    {
        return timeToChangePWD;
    }

    /**
     * Null is stored as "never"; any other text, including an empty string, is kept as given.
     */
    public void setTimeToChangePasswordInDays(String time)
    {
         if (time == null)
        {
            timeToChangePWD = "never";
        }
        else
        {    
            timeToChangePWD = time;
        }
    }
    

    public String getChangePeriode()
    {
        return changePeriode;
    }

    public void setChangePeriode(String changePeriode)
    {
        this.changePeriode = changePeriode;
    }
    
    
    public boolean isApplicationAuthenticationEnabled()
    {
        return applictationAuthenticationEnabled;
    }

    /**
     * Text form, "true" or "false", of the application authentication flag.
     */
    public String getApplicationAuthenticationEnabled()
    {
        return "" + applictationAuthenticationEnabled;
    }

    public void setApplicationAuthenticationEnabled(boolean enabled)
    {
        applictationAuthenticationEnabled = enabled;
    }

    public boolean isLdapAuthenticationEnabled()
    {
        return ldapAuthenticationEnabled;
    }

    public String getLdapAuthenticationEnabled()
    {
        return "" + ldapAuthenticationEnabled;
    }

    public void setLdapAuthenticationEnabled(boolean enabled)
    {
        ldapAuthenticationEnabled = enabled;
    }    

    public Vector getAdditionalInstitutes()
    {
        return additionalInstitutes;
    }

    public void setAdditionalInstitutes(Vector additionalInstitutes)
    {
        this.additionalInstitutes = additionalInstitutes;
    }    

    public boolean isIsLogged()
    {
        return isLogged;
    }

    public void setIsLogged(boolean isLogged)
    {
        this.isLogged = isLogged;
    }

    public boolean isLoggedOutSuccessfully()
    {
        return loggedOutSuccessfully;
    }

    public void setLoggedOutSuccessfully(boolean loggedOutSuccessfully)
    {
        this.loggedOutSuccessfully = loggedOutSuccessfully;
    }    
}
