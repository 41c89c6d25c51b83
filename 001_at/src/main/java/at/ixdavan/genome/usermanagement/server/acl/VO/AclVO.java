/*
 * Serializable holder for one access-control entry: a resource key, an access level, a group id, a
 * user id, a realm and a numeric id. The getters for group id and user id turn null into an empty
 * string. The other getters return their fields exactly as set. toString gives only the resource
 * key.
 */
package at.ixdavan.genome.usermanagement.server.acl.VO;

import java.io.Serializable;

public class AclVO  implements Serializable {

    public String getResourceKey()
    {
    	return resourceKey;
    }
    public void setResourceKey(String argResourceKey_)
    {
    	resourceKey = argResourceKey_;
    }
    public String getAccessLevel()
    {
    	return accessLevel;
    }

    public void setAccessLevel(String argAccessLevel_)
    {
    	accessLevel = argAccessLevel_;
    }

    public String getGroupId()
    {
        // setGroupId(null) still makes this return "", so callers such as code that uses the group
        // id as a map key never receive null here; getUserId below follows the same rule.
        if (groupId == null)
            return "";
        else
        	return groupId;
    }
    public void setGroupId(String argGroupId_)
    {
    	groupId = argGroupId_;
    }
    public String getUserId()
    {
        if (userId == null)
            return "";
        else
        	return userId;
    }
    public void setUserId(String argUserId_)
    {
    	userId = argUserId_;
    }
    public String getRealm()
    {
    	return realm;
    }

    public void setRealm(String argRealm_)
    {
    	realm = argRealm_;
    }

	  public Long getId () {
	        return id;
	    }

	    public void setId(Long Id) {
	        this.id = Id;
	  }

    /**
     * The id starts at 0 rather than null, and every string field starts as "", so a fresh
     * instance returns no nulls.
     */
    private Long id = new Long(0);

    private String resourceKey = "";

    private String accessLevel = "";

    private String groupId = "";

    private String userId = "";

    private String realm = "";

    public String toString()
    {
    	return resourceKey;
    }

}
