/*
 * Holds one user's data on top of UserVO: email, full name, start date and expire date live in a
 * PropertySetVO under the fixed key constants, and groups, institut, login, LDAP, Windows and
 * Samba attributes are plain fields. Activation per realm is kept in activeMap_, which maps a
 * realm name to a Long where a value above 0 means active and 0 means inactive. getActive and the
 * methods built on it read the entry for currentApplication_, so setNameOfCurrentAplication must
 * be called before them or they report "not available". Many getters replace missing values with
 * "not available" or a fixed number. setData copies another instance's state into this one and
 * merges its property set into the existing one.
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
 * A class that extends UserVO. This extension has a PropertySet with the properties:
 * "fullName",
 * "email",
 * "startdate",
 * "expiredate", and
 * a List of the user's groups.
 */
public class ExtendedUserVO  extends UserVO  implements Serializable{
  /**
   * Null until setGroups is called. setData takes over the source's list reference, so both
   * objects then share one list.
   */
  private List groups;
  /**
   * Every constructor starts this as an empty set. setPropertySet replaces it with loaded data,
   * and the setters below write into whichever set is current.
   */
  private PropertySetVO propertySet;
  /**
   * Maps a realm name to Long 1 (active) or 0 (inactive). setData assigns the source's map itself,
   * so after a copy, changes made through either object show in both.
   */
  private HashMap activeMap_;
  private boolean hasToChangePassword;
  private boolean applictationAuthenticationEnabled;
  private boolean ldapAuthenticationEnabled;
  /**
   * Realm that getActive and isActiveAtCurrentApplication look up in activeMap_. It is null until
   * set, which makes getActive return "not available".
   */
  private String currentApplication_;
  private InstitutVO institut;  
  private String lastLoginRealm;
  /**
   * Login time in milliseconds. getLastLoginDate treats both null and 0 as "not available".
   */
  private Long lastLoginDate;
  private String active;
  
  
  //LDAP specific attributes
  private String homeDirectory;
  private String loginShell;
  private String changePeriode;
  /**
   * Never null once setTimeToChangePasswordInDays has run, because null is stored as "never".
   */
  private String timeToChangePWD;
  
  //Windows Attributes
  private String windowsDomain;
  private String logonScript;
  private String profilePath;
  private String windowsHomeDir;
  private String workstation;
  private String userSID;
  private String groupSID;
  private String dirDrive;
  
  
  //Samba Attibutes
  private Long uid;  
  private Long sambaGroupId;  
  private String sambaGroup;
  

  /**
   * Property name for Fullname
   */  
  public static final String PROPERTY_FULLNAME = "fullName";
  /**
   * Property name for E-Mail
   */  
  public static final String PROPERTY_EMAIL = "email";
  /**
   * Property name for Startdate
   */  
  public static final String ACCOUNT_START_DATE = "startdate";
  /**
   * Property name for Expire date
   */  
  public static final String ACCOUNT_EXPIRE_DATE = "expiredate";
  /**
   * Property name for the ignored realms of the user
   */  
  public static final String DISABLED_REALM_LIST = "disabledRealmList";	

  
  /**
   * Creates a new instance of ExtendedUserVO
   */
  public ExtendedUserVO()
  {
    super();
    // name_ stays null here, so setPropertySet does nothing until a name is supplied through
    // setData.
    activeMap_ = new HashMap();    
    propertySet = new PropertySetVO();
  }
 
  public ExtendedUserVO(Long uid, String username)
  {
    // Passes "" as the full name, so getFullUsername returns "" until setFullname or setData sets
    // it.
    super(uid,username,"");
    name_=username;
    activeMap_ = new HashMap();
    propertySet = new PropertySetVO();    
  }
  
  public ExtendedUserVO(String username)
  {
    // UserVO(String) sets id_ to -1, which marks an id that has not been assigned yet.
    super(username);
    name_=username;
    activeMap_ = new HashMap();
    propertySet = new PropertySetVO();    
  }  
  
  /**
   * Returns the groups this user belongs to.
   * @return List of groupVO objects
   */
  public List getGroups()
  {
    return groups;
  }

  /**
   * Returns the properties of this user.
   * @return PropertySet object containing the user's properties
   */
  public PropertySetVO getProperties()
  {
    return propertySet;
  }
  
  public void setPropertySet()
  {
    // Without a name there is nothing to look up, so the current property set is kept unchanged.
    if (name_==null)
    {
      return;
    }
    // Replaces the whole set with what the factory returns for this name. Values written earlier
    // through setEmail, setStartDate and the other setters are lost, so call this before those
    // setters.
    propertySet = PropertySetVOFactory.getData(name_);
    
  }
  
  /**
   * Set the groups of this user.
   * @param groupList List of GroupVO objects
   */
  public void setGroups(List groupList)
  {
    this.groups = groupList;
  }

  /**
   * Returns the user's email
   * @return String containing the user's email
   */
  public String getEmail()
  {
    try
    {
      return propertySet.getString(PROPERTY_EMAIL);
    } catch (PropertyException ex)
    {
      // A missing email gives this text instead of an exception. setEmail(null) stores the same
      // text, so the two cases look the same to callers.
      return "not available";
    }
  }

  /**
   * Set the E-Mail of this user.
   * @param email String containing the user's email
   */  
  public void setEmail(String email)
  {
    if (email==null) email="not available";
    propertySet.setString(PROPERTY_EMAIL, email);
  }
  
  /**
   * Set the expiredate of this user.
   * @param expireDate Long value containing the time in milliseconds
   */  
  public void setExpireDate(Long expireDate)
  {
    // A null expire date is stored as 1 ms, and getExpireDate also returns 1 on any failure, so 1
    // works as the "unset" value. The start date uses 0 for the same purpose.
    if (expireDate == null){expireDate = new Long(1);}
    propertySet.setDate(ACCOUNT_EXPIRE_DATE, expireDate);
  }  
  
  /**
   * Returns the expiredate
   * @returns expiredate as Long value
   */  
  public Long getExpireDate()
  {
    try
    {
      // This catches every Exception, while getStartDate catches only PropertyException.
      return propertySet.getDate(ACCOUNT_EXPIRE_DATE);
    } catch (Exception ex)
    {
      return new Long(1);
    }
  }
  
  /**
   * Returns the fullname of the user
   * @returns fullname as String value
   */  
  public String getFullname()
  {
    // Reads through PropertySetVO's own getFullname, not through getString(PROPERTY_FULLNAME) as
    // getEmail does.
    return propertySet.getFullname();
  }  
  
  /**
   * Set the fullname of this user.
   * @param fullname String containing the user's fullname
   */    
  public void setFullname(String fullname)
  {
    if (fullname==null) fullname="not available";
    propertySet.setString(PROPERTY_FULLNAME, fullname);
    // Keeps the inherited fullUserName_ in step, so getFullUsername returns the same name as
    // getFullname.
    fullUserName_=fullname;
  }
  
  /**
   * Returns the startdate
   * @returns startdate as Long value
   */    
  public Long getStartDate()
  {
    try
    {
      return propertySet.getDate(ACCOUNT_START_DATE);
    } catch (PropertyException ex)
    {
      return new Long(0);
    } 

  }  
  
  /**
   * Set the startdate of this user.
   * @param startDate Long value containing the time in milliseconds
   */      
  public void setStartDate(Long startDate)
  {
    if (startDate == null){startDate = new Long(0);}
    propertySet.setDate(ACCOUNT_START_DATE, startDate);
  }
  
  /**
   * Returns the expiredate
   * @returns expiredate as String value
   */    
  public String getAccountExpireDate()
  {
    try
    {
      // A missing date makes longValue throw, which is caught and turned into "not available".
      // Otherwise Date.toString formats the value in the JVM's default time zone, in the pattern
      // "EEE MMM dd HH:mm:ss zzz yyyy".
      return new Date(propertySet.getDate(ACCOUNT_EXPIRE_DATE).longValue()).toString();
    } catch (Exception ex)
    {
      return "not available";
    }
  }
  
  /**
   * Returns the startdate
   * @returns startdate as String value
   */    
  public String getAccountStartDate()
  {
    try
    {
      return new Date(propertySet.getDate(ACCOUNT_START_DATE).longValue()).toString();
    } catch (Exception ex)
    {
      return "not available";
    }

  } 
  
  public String toString()
  {
    // Returns only the login name, replacing UserVO's "id:name;" form.
    return name_;
  } 
  
  public boolean isActiveInRealm(String realm)
  {
    if (activeMap_==null)
    {
      return false;
    }
    
    // Example: with activeMap_ {"app1"=1, "app2"=0}, "app1" gives true, while "app2" and any realm
    // not in the map give false.
    Long active = (Long)activeMap_.get(realm);
    
    if (active==null)
    {
      return false;
    }
    if (active>0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Returns active state in given realm
   */
  public String getActiveInRealm(String realm)
  {
    // Returns the text "true" or "false".
    return ""+isActiveInRealm(realm);
  }
  
  public boolean isActiveAtCurrentApplication()
  {
    // getActive never returns null, so this comparison is always possible. A missing entry and an
    // inactive entry both give false.
    if (getActive().equals("active"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public String getActiveAtCurrentApplication()
  {
    return ""+isActiveAtCurrentApplication();
    
  }
  
  /**
   * Returns active state in the current application
   */
  public String getActive()
  {
    // Has three results: "not available" when no current realm is set or it has no entry, "active"
    // for a value above 0, and "inactive" otherwise.
    if (currentApplication_==null)
    {
      return "not available";
    }    
    
    if (activeMap_==null)
    {
      return "not available";
    }
    
    Long active = (Long)activeMap_.get(currentApplication_);
    
    if (active==null)
    {
      return "not available";
    }
    if (active>0)
    {
      return "active";
    }
    else
    {
      return "inactive";
    }
  }  
  
  /**
   * Sets the name of the current Application. (active/inactive) will be determined in this realm.
   */  
  public void setNameOfCurrentAplication(String realm)
  {
    currentApplication_=realm;    
  }
  
  /**
   * Sets the active status in the given realm
   */
  public void setActiveAtCurrentApplication(String realm, boolean value)
  {
    // The update is dropped silently if there is no map.
    if (activeMap_==null)
    {
      return;
    }    
    
    Long valueToAdd = null;
    if (value)
    {
      // Stores 1 or 0, which the greater-than-0 checks elsewhere read as active or inactive. The
      // realm written is the argument, not currentApplication_.
      valueToAdd = new Long(1);
    }
    else
    {
      valueToAdd = new Long(0);
    }
    
    activeMap_.put(realm, valueToAdd);     

  }  

  /**
   * @return Returns the hasToChangePassword.
   */
  public boolean isHasToChangePassword()
  {
    return hasToChangePassword;
  }

  /**
   * @return Returns the hasToChangePassword.
   */  
  public String getHasToChangePassword()
  {
    return ""+isHasToChangePassword();
  }
  
  /**
   * @param hasToChangePassword The hasToChangePassword to set.
   */
  public void setHasToChangePassword(boolean hasToChangePassword)
  {
    this.hasToChangePassword = hasToChangePassword;
  }

  
  public String getLastLoginDate()
  {
    if (lastLoginDate==null)
    {
      return "not available";
    }
    else if (lastLoginDate.longValue()==0)
    {
      return "not available";
    }
    
    // Wraps the milliseconds in java.sql.Date, and DateHandler decides the format.
    return DateHandler.toString(new java.sql.Date(lastLoginDate.longValue()));
  }
  
  public String getLastLoginRealm()
  {
    return lastLoginRealm;
  }

  /**
   * @param lastLoginDate The lastLoginDate to set.
   */
  public void setLastLoginDate(Long lastLoginDate)
  {
    this.lastLoginDate = lastLoginDate;
  }

  /**
   * @param lastLoginRealm The lastLoginRealm to set.
   */
  public void setLastLoginRealm(String lastLoginRealm)
  {
    this.lastLoginRealm = lastLoginRealm;
  }  


  public Vector getListOfApplicationsUserIsActive()
  {
    Vector active = new Vector();
    
    if (activeMap_==null)
    {
      return active;
    }    
    
    // The result follows HashMap iteration order, which is not sorted and can vary.
    Iterator iter = activeMap_.keySet().iterator();
    
    while (iter.hasNext())
    {
      String key = (String)iter.next();
      Long appActive = (Long)activeMap_.get(key);
      if (appActive==null)
      {
        continue;
      }
      
      if (appActive>0)
      {
        active.add(key);
      }
    }
    
    return active;    
  }
  
  public Vector getListOfApplicationsUserIsInactive()
  {
    Vector inactive = new Vector();
    
    if (activeMap_==null)
    {
      return inactive;
    }    
    
    Iterator iter = activeMap_.keySet().iterator();
    
    while (iter.hasNext())
    {
      String key = (String)iter.next();
      Long appActive = (Long)activeMap_.get(key);
      if (appActive==null)
      {
        continue;
      }
      
      // Only a value of exactly 0 counts as inactive. Any value below 0 would appear in neither
      // this list nor the active list.
      if (appActive==0)
      {
        inactive.add(key);
      }
    }
    
    return inactive;    
  }
  
  public InstitutVO getInstitut()
  {
    return institut;
  }

  /**
   * @param Institut The Institut to set.
   */
  public void setInstitut(InstitutVO Institut)
  {
    this.institut = Institut;
  }  

  /**
   * Copies identity, groups, flags, institut, current realm and lastLoginRealm. lastLoginDate, the
   * LDAP, Windows and Samba fields and timeToChangePWD keep this object's own values. Properties
   * are merged, so keys that exist only in this object's set stay.
   */
  public void setData(ExtendedUserVO vo)
  {
    if (vo==null)
    {
      return;
    }
      name_ = vo.getName();
      id_ = vo.getID();
      setGroups(vo.getGroups());
      hasToChangePassword = vo.isHasToChangePassword();
      institut = vo.getInstitut(); 
      currentApplication_ = vo.getCurrentApplication();     
      // Shares the map itself rather than copying its entries.
      activeMap_ = vo.activeMap_;
      setApplicationAuthenticationEnabled(vo.isApplicationAuthenticationEnabled());
      setLdapAuthenticationEnabled(vo.isLdapAuthenticationEnabled());
      lastLoginRealm = vo.getLastLoginRealm(); 
      
      PropertySetVO peropertiesVO = vo.getProperties();      
      
      HashMap dataVO = peropertiesVO.getDataEntityVO();
      HashMap dateVO = peropertiesVO.getDateEntityVO();
      HashMap decimalVO = peropertiesVO.getDecimalEntityVO();
      HashMap numberVO = peropertiesVO.getNumberEntityVO();
      HashMap stringVO = peropertiesVO.getStringEntityVO();

      // Values are copied through the getters, so a source with no email or start date writes "not
      // available" or 0. If the source's maps also contain these keys, the loops below overwrite
      // them with the raw stored values.
      propertySet.setString(ExtendedUserVO.PROPERTY_EMAIL,vo.getEmail()); 
      propertySet.setString(ExtendedUserVO.PROPERTY_FULLNAME,vo.getFullname()); 
      
      propertySet.setDate(ExtendedUserVO.ACCOUNT_EXPIRE_DATE,vo.getExpireDate());
      propertySet.setDate(ExtendedUserVO.ACCOUNT_START_DATE,vo.getStartDate());      
      
      String key = null; 
      DataEntityVO data = null;
      DecimalEntityVO decData = null;
      DateEntityVO dateData = null;
      NumberEntityVO numberData = null;
      StringEntityVO stringData = null;
      
      Set set = null;
      Iterator iter = null;
      
      
      set = dataVO.keySet();
      iter = set.iterator();      
      while (iter.hasNext())
      {
        key = (String)iter.next();
        data = (DataEntityVO)dataVO.get(key);        
        // Stores under the entry's own key, not under the map key it was found with.
        propertySet.setData(data.getKey(), data.getBytes());
      }
      
      set = decimalVO.keySet();
      iter = set.iterator();
      while (iter.hasNext())
      {
        key = (String)iter.next();
        decData = (DecimalEntityVO)decimalVO.get(key);
        // Only decimal entries of type 4 are copied, through setDouble. Entries of any other type
        // are skipped.
        if (decData.getType()==4)
        {
          propertySet.setDouble(decData.getKey(), decData.getValue());
        }
        else
        {
          continue;
        }
      }
      
      set = stringVO.keySet();
      iter = set.iterator();
      while (iter.hasNext())
      {
        key = (String)iter.next();
        stringData = (StringEntityVO)stringVO.get(key);
        // A null entry becomes an empty-string entry under the map key, and a null value becomes
        // "". This way every string key in the source also exists in the copy.
        if (stringData==null) 
        {
          stringData = new StringEntityVO();
          stringData.setKey(key);
          stringData.setValue("");
        }
        if (stringData.getValue()==null)
        {
          stringData.setValue("");
        }
        
        propertySet.setString(stringData.getKey(), stringData.getValue());
      }      
      
      
      set = dateVO.keySet();
      iter = set.iterator();
      while (iter.hasNext())
      {
        key = (String)iter.next();
        dateData = (DateEntityVO)dateVO.get(key);
        // Dates are copied as stored, with no default for missing values.
        propertySet.setDate(dateData.getKey(), dateData.getValue());
      }
      
      set = numberVO.keySet();
      iter = set.iterator();
      while (iter.hasNext())
      {
        key = (String)iter.next();
        numberData = (NumberEntityVO)numberVO.get(key);
        
        // type 1: boolean, type 2: int, type 3: long
        if (numberData.getType()==1)
        {
          // Only a number of exactly 1 becomes true. Null, 0, or any other value such as 2 becomes
          // false.
          if (numberData.getNumber()!=null && numberData.getNumber().longValue()==1)
          {
            propertySet.setBoolean(numberData.getKey(), true);
          }
          else
          {
            propertySet.setBoolean(numberData.getKey(), false);
          }
        }
        else if (numberData.getType()==2)
        {
          // intValue keeps only the low 32 bits before the value is stored as a long. For example,
          // 4294967297 is stored as 1.
          propertySet.setLong(numberData.getKey(), numberData.getNumber().intValue());
        }
        else if (numberData.getType()==3)
        {
          propertySet.setLong(numberData.getKey(), numberData.getNumber());
        }
        else
        {
          // Entries with a type other than 1, 2 or 3 are not copied.
          continue;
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
    sambaGroupId=id;
  }
  
  public String getHomeDirectory()
  {
    // A null or empty directory is overwritten with "not available" in the field itself, so later
    // reads also return that text.
    if ((homeDirectory==null)||(homeDirectory.length()==0)) homeDirectory="not available";
    return homeDirectory;
  }

  public void setHomeDirectory(String homeDirectory)
  {
    // Null is ignored here, as in setLoginShell and setUid, so this setter cannot clear a value
    // that is already set.
    if (homeDirectory==null) return;
    this.homeDirectory = homeDirectory;
  }

  public String getLoginShell()
  {
    return loginShell;
  }

  public void setLoginShell(String loginShell)
  {
    if (loginShell==null) return;
    this.loginShell = loginShell;
  }
  

  public Long getUid()
  {
    return uid;
  }

  public void setUid(Long uid)
  {
    if (uid==null) return;
    this.uid = uid;
  }  
  
  public String getWindowsDomain()
  {
    // The Windows getters replace null with "not available", but their setters accept null.
    // getUserSID, getGroupSID and getDirDrive return null unchanged.
    if (windowsDomain==null) return "not available";
    return windowsDomain;
  }
  

  public String getWindowsHomeDir()
  {
    if (windowsHomeDir==null) return "not available";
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
    if (workstation==null) return "not available";
    return workstation;
  }
  
  public void setWorkstation(String workstation)
  {
    this.workstation = workstation;
  }

  public String getLogonScript()
  {
    if (logonScript==null) return "not available";
    return logonScript;
  }

  public void setLogonScript(String logonScript)
  {
    this.logonScript = logonScript;
  }

  public String getProfilePath()
  {
    if (profilePath==null) return "not available";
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
  
  
  /**
   * Users are equal when they have the same class and the same non-null name. Two users whose name
   * is null are never equal.
   */
  public boolean equals(Object obj)
  {
    // The getClass comparison means a subclass instance is never equal to an ExtendedUserVO. The
    // hashCode inherited from UserVO hashes name_, which matches this name-based test.
    if ((obj != null) && getClass().equals(obj.getClass()))
    {
      ExtendedUserVO that = (ExtendedUserVO) obj;

      if ((getName() == null) || (that.getName() == null))
      {
        return false;
      }
      
      if (getName().equals(that.getName()))
      {
        return true;
      }
    }

    return false;
  } 

  /**
   * @return Returns the timeToChangePWD.
   */
  public String getTimeToChangePasswordInDays()
  {
    return timeToChangePWD;
  }

  /**
   * @param timeToChangePWD The timeToChangePWD to set.
   */
  public void setTimeToChangePasswordInDays(String timeToChangePWD)
  {
    // Null is stored as "never", so the getter never returns null after this setter has run.
    if (timeToChangePWD==null)
    {
      this.timeToChangePWD = "never";
    }
    else
    {
      this.timeToChangePWD = timeToChangePWD;  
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
  


  /**
   * @return Returns the applictationAuthenticationEnabled.
   */
  public boolean isApplicationAuthenticationEnabled()
  {
    return applictationAuthenticationEnabled;
  }

  /**
   * @return Returns the applictationAuthenticationEnabled.
   */  
  public String getApplicationAuthenticationEnabled()
  {
    // Returns the flag as "true" or "false".
    return ""+applictationAuthenticationEnabled;
  }
  
  /**
   * @param applictationAuthenticationEnabled The applictationAuthenticationEnabled to set.
   */
  public void setApplicationAuthenticationEnabled(boolean applictationAuthenticationEnabled)
  {
    this.applictationAuthenticationEnabled = applictationAuthenticationEnabled;
  }  
  
  public boolean isLdapAuthenticationEnabled()
  {
    return ldapAuthenticationEnabled;
  }

  /**
   * @return Returns the ldapAuthenticationEnabled.
   */  
  public String getLdapAuthenticationEnabled()
  {
    return ""+ldapAuthenticationEnabled;
  }
  
  /**
   * @param ldapAuthenticationEnabled The ldapAuthenticationEnabled to set.
   */
  public void setLdapAuthenticationEnabled(boolean ldapAuthenticationEnabled)
  {
    this.ldapAuthenticationEnabled = ldapAuthenticationEnabled;
  }   


}
