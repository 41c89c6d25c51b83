/*
 * Holds a group name and a map from a realm or application name to a Long activity value. A
 * positive value means active, zero means inactive, and a missing key reads as "not available".
 * setNameOfCurrentAplication picks the key that getActive reads, so it must be called first; until
 * then getActive returns "not available". equals and hashCode use only the name.
 */
package at.ixdavan.genome.usermanagement.server.group.VO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * ValueObject for showing insights of the group 
 * 
 *
 */
public class SmallGroupVO
    implements Serializable {
    private String name_;

    private java.util.HashMap activeMap_;

    private String currentApplication_;
    
    private String active;
    private Vector realmGroupIsAdmin;

    public SmallGroupVO() {
      this.name_ = "not available";
      activeMap_ = new HashMap();
    }

    public SmallGroupVO(String name) {
      this.name_ = name;
      activeMap_ = new HashMap();
    }

    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null) {
        return false;
      }
      if (o instanceof SmallGroupVO) {
        SmallGroupVO obj = (SmallGroupVO) o;
        boolean res = true;
        // Names are compared null-safely, so two groups with null names are equal; hashCode
        // matches this by returning 0 for a null name.
        res = ( (name_ == obj.getName()) ||
               ( (name_ != null) &&
                (obj.getName() != null) &&
                (name_.equals(obj.getName()))));

        return res;
      }
      else {
        return false;
      }
    }

    public int hashCode() {
      return (name_ == null) ? 0 : name_.hashCode();
    }

    public void setName(String name) {
      this.name_ = name;
    }

    public String getName() {
      return name_;
    }

    public String toString() {
      return name_;
    }

    public boolean isActiveInRealm(String realm){
      if(activeMap_==null)
        return false;
      
      // A missing key and any non-positive value both give false: a value of 3 gives true, while 0
      // and -1 give false.
      Long active = (Long)activeMap_.get(realm);
      if(active==null){
        return false;
      }
      if(active>0){
        return true;
      }
      else{
        return false;
      }
        
    }
    
    public String getActive(){
      if(currentApplication_ == null)
        return "not available";
      if(activeMap_==null)
        return "not available";
      // The key is the one set by setNameOfCurrentAplication: null or absent gives "not
      // available", 2 gives "active", and 0 or a negative value gives "inactive".
      Long active = (Long)activeMap_.get(currentApplication_);
      if(active==null){
        return "not available";
      }
      if(active>0){
        return ("active");
      }
      else
        return ("inactive");
    }
    
    public void setActiv(String value){
    }

    public void setNameOfCurrentAplication(String realm){
      this.currentApplication_ = realm;
    }
    
    public void setActive(String realm, Long value){
      // A null value can be stored, but every reader treats it as if the key were absent.
      activeMap_.put(realm, value);
    }
    public Vector getListOfApplicationsGroupIsActive(){
      Vector active = new Vector();
      if(activeMap_==null)
        return active;
      Iterator iter = activeMap_.keySet().iterator();
      while(iter.hasNext()){
        String key = (String)iter.next();
        Long appActive = (Long)activeMap_.get(key);
        // Negative values fall into neither list: for {a=1, b=0, c=-1}, this returns [a], the
        // inactive list returns [b], and c appears in neither.
        if(appActive != null && appActive >0)
          active.add(key);
      }
      return active;
    }
    
    public Vector getListOfApplicationsGroupIsInactive(){
      Vector inactive = new Vector();
      if(activeMap_==null)
        return inactive;
      Iterator iter = activeMap_.keySet().iterator();
      while(iter.hasNext()){
        String key = (String)iter.next();
        Long appActive = (Long)activeMap_.get(key);
        if(appActive != null && appActive.longValue() == 0)
          inactive.add(key);
      }
      return inactive;
    }
    
    public Vector getRealmGroupIsAdmin(){
      return realmGroupIsAdmin;
    }
    public void setRealmGroupIsAdmin(Vector realmGroupIsAdmin){
      this.realmGroupIsAdmin=realmGroupIsAdmin;
    }
  }
