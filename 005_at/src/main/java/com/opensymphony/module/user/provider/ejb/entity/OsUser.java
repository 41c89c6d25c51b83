package com.opensymphony.module.user.provider.ejb.entity;

import com.opensymphony.module.propertyset.PropertySet;

import javax.ejb.EJBLocalObject;

/**
 * Local EJB view of a user record, so callers run in the same container and pass arguments by
 * reference rather than through remote calls. It exposes the stored account fields plus
 * authentication, password setting and property access.
 */
public interface OsUser extends EJBLocalObject {
    // I id
    public Long getId();

    // I name                    
    public void setName(String name);
    /**
     * Each field below is exposed as a setter and getter pair, so changing one column means
     * touching both methods and the bean that implements them.
     */
    public String getName();

    // I passwordHash            
    public void setPasswordHash(String passwordHash);
    public String getPasswordHash();

    // I uidNumber               
    public void setUidNumber(Long uidNumber);
    /**
     * Numeric fields are boxed Long, so a getter may return null and callers must check before
     * unboxing.
     */
    public Long getUidNumber();

    // I gidNumber               
    public void setGidNumber(Long gidNumber);
    public Long getGidNumber();

    // I loginShell              
    public void setLoginShell(String loginShell);
    public String getLoginShell();

    // I homeDirectory           
    public void setHomeDirectory(String homeDirectory);
    public String getHomeDirectory();

    // I shadowMin               
    public void setShadowMin(Long shadowMin);
    public Long getShadowMin();

    // I shadowMax               
    public void setShadowMax(Long shadowMax);
    public Long getShadowMax();

    // I shadowWarning           
    public void setShadowWarning(Long shadowWarning);
    public Long getShadowWarning();

    // I shadowActive            
    public void setShadowActive(Long shadowActive);
    public Long getShadowActive();

    // I shadowExpire            
    public void setShadowExpire(Long shadowExpire);
    public Long getShadowExpire();

    // I shadowFlag              
    public void setShadowFlag(Long shadowFlag);
    public Long getShadowFlag();

    // I domain                  
    public void setDomain(String domain);
    public String getDomain();

    // I dir_drive               
    public void setDir_drive(String dir_drive);
    public String getDir_drive();

    // I login_script            
    public void setLogin_script(String login_script);
    public String getLogin_script();

    // I workstations            
    public void setWorkstations(String workstations);
    public String getWorkstations();

    // I user_sid                
    public void setUser_sid(String user_sid);
    public String getUser_sid();

    // I lm_pw                   
    public void setLm_pw(String lm_pw);
    public String getLm_pw();

    // I nt_pw                   
    public void setNt_pw(String nt_pw);
    public String getNt_pw();

    // I profilePath             
    public void setProfilePath(String profilePath);
    public String getProfilePath();

    // I logonTime               
    public void setLogonTime(Long logonTime);
    public Long getLogonTime();

    // I logoffTime              
    public void setLogoffTime(Long logoffTime);
    public Long getLogoffTime();

    // I kickOffTime             
    public void setKickOffTime(Long kickOffTime);
    public Long getKickOffTime();

    // I passLastSetTime         
    public void setPassLastSetTime(Long passLastSetTime);
    public Long getPassLastSetTime();

    // I passCanChangeTime       
    public void setPassCanChangeTime(Long passCanChangeTime);
    public Long getPassCanChangeTime();

    // I passMustChangeTime      
    public void setPassMustChangeTime(Long passMustChangeTime);
    public Long getPassMustChangeTime();

    // I acctCtrl                
    public void setAcctCtrl(String acctCtrl);
    public String getAcctCtrl();

    // I applicationAuthenticationEnabled 
    public void setApplicationAuthenticationEnabled(Long applicationAuthenticationEnabled);
    /**
     * Typed as Long, not boolean; any mapping of values to on or off lives in the implementing
     * bean.
     */
    public Long getApplicationAuthenticationEnabled();

    // I sambaDir                
    public void setSambaDir(String sambaDir);
    public String getSambaDir();

    // I description             
    public void setDescription(String description);
    public String getDescription();

    // I sambaGroupId            
    public void setSambaGroupId(Long sambaGroupId);
    public Long getSambaGroupId();

    // I ldapAuthenticationEnabled 
    public void setLdapAuthenticationEnabled(Long ldapAuthenticationEnabled);
    /**
     * Also a Long flag, read in the same way as applicationAuthenticationEnabled.
     */
    public Long getLdapAuthenticationEnabled();

    // I shadowLastChange        
    public void setShadowLastChange(Long shadowLastChange);
    public Long getShadowLastChange();

    //  * Authenticates this user.                                      *
    public boolean authenticate(String password);

    //  * Sets and encrypts the passed password.                         *
    public void setPassword(String password);

    //  * Get's the property set associated with this user.              *
    public PropertySet getPropertySet();

    // IR: to assign a preallocated primary key to this bean
    public void setId(Long newId);

}
