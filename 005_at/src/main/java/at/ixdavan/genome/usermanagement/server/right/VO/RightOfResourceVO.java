/*
 * Gathers what a user may do on one resource: a map of group ACLs, one user ACL and the resource
 * itself. It turns their access-level strings into compact upper-case letter codes.
 * getGroupAccessLevel merges the levels of all group ACLs, getUserAccessLevel normalises the user
 * ACL's level, and getAllAccessLevel joins the two. toString prints that result beside the
 * separately stored resourceKey. The level getters recompute from the ACLs on each call rather
 * than returning stored strings.
 */
package at.ixdavan.genome.usermanagement.server.right.VO;

import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Value object in order to visualize the rights of an resource
 */
public class RightOfResourceVO implements Serializable
{
    
    /**
     * Maps a group id to that group's AclVO; the keys must be Strings because getGroupAccessLevel
     * casts them.
     */
    private HashMap groupAcls;
    private AclVO userAcl;
    private String groupAccessLevel;
    private String userAccessLevel;
    private String allAccessLevel;
    private ResourceVO resource;
    private String resourceKey;

    /**
     * Starts with an empty map and empty resource and user ACL objects, so the getters work before
     * any setter runs.
     */
    public RightOfResourceVO() {
        groupAcls = new HashMap();
        resource = new ResourceVO();
        userAcl = new AclVO();
    }

    public String getGroupAccessLevel()
    {
    	if(groupAcls == null)
    		return "";
        // HashMap iteration order is not fixed. After the reordering below, only characters other
        // than R, W, D, N and U keep an order that depends on it.
        Iterator iter = groupAcls.keySet().iterator();
        String key;
        String accessLevel = new String();
        while (iter.hasNext()) {
        	key = (String)iter.next();
        	accessLevel = new StringBuffer().append(accessLevel).append(((AclVO) groupAcls.get(key)).getAccessLevel()).toString();
        }
        
        if(accessLevel == null)
        	accessLevel = "";
        
        // The '|' separators are dropped before upper-casing, so level text such as "r|w" becomes
        // "RW".
        accessLevel = accessLevel.replaceAll("\\|", "");
        
        accessLevel = accessLevel.toUpperCase();
        
        // move each present access letter to the end, in the order R, W, D, N, U
        if(accessLevel.indexOf("R") != -1) {
        	// replaceAll removes every copy, so a letter granted by several groups appears once.
        	// Example: levels "r|w" and "R|N" join to "RWRN"; the steps give "WNR", then "NRW",
        	// then "RWN". D and U are absent, so the result is "RWN".
        	accessLevel = accessLevel.replaceAll("R", "");
        	accessLevel = accessLevel.concat("R");
        }
        
        if(accessLevel.indexOf("W") != -1) {
        	accessLevel = accessLevel.replaceAll("W", "");
        	accessLevel = accessLevel.concat("W");
        }
        
        if(accessLevel.indexOf("D") != -1) {
        	accessLevel = accessLevel.replaceAll("D", "");
        	accessLevel = accessLevel.concat("D");
        }
        
        if(accessLevel.indexOf("N") != -1) {
        	accessLevel = accessLevel.replaceAll("N", "");
        	accessLevel = accessLevel.concat("N");
        }
        
        if(accessLevel.indexOf("U") != -1) {
        	accessLevel = accessLevel.replaceAll("U", "");
        	accessLevel = accessLevel.concat("U");
        }
        
        accessLevel = accessLevel.replaceAll("\\|", "");
        
        return accessLevel;
    }

    /**
     * Returns the live map, so entries added or removed through it change what getGroupAccessLevel
     * reports.
     */
    public HashMap getGroupAcl()
    {
        return this.groupAcls;
    }


    /**
     * Returns the resource's key, or "" when the resource was set to null.
     */
    public String getResourceAccessLevel() {
    	if(resource == null)
    		return "";
        return this.resource.getResourceKey();
    }
    
    public String getDescriptionOfResource(){
    	if(resource == null)
    		return "";
    	return this.resource.getDescription();
    }

    public String getUserAccessLevel()
    {
    	if(userAcl == null)
    		return "";
        // Unlike the group path, the letters are neither reordered nor deduplicated; only '|' is
        // removed and case is raised.
        String accessLevel = userAcl.getAccessLevel();

        if (accessLevel == null)
        	accessLevel = "";
        
        accessLevel = accessLevel.replaceAll("\\|", "");
        
        accessLevel = accessLevel.toUpperCase();

        return accessLevel;
    }

    public AclVO getUserAcl()
    {
        return this.userAcl;
    }

    public void setGroupAccessLevel(String groupAccessLevel)
    {
        this.groupAccessLevel = groupAccessLevel;
    }


    public void setGroupAcl(AclVO groupAcl) {
        // A later ACL with the same group id replaces the earlier one; a null argument throws
        // NullPointerException.
        this.groupAcls.put(groupAcl.getGroupId(), groupAcl);
    }
    
    public void setUserAccessLevel(String userAccessLevel)
    {
    	this.userAccessLevel = userAccessLevel;
    }
    
    public void setUserAcl(AclVO userAcl)
    {
        this.userAcl = userAcl;
    }
    
    public ResourceVO getResource()
    {
        return resource;
    }

    /**
     * May be given null, after which getResourceAccessLevel and getDescriptionOfResource return
     * "".
     */
    public void setResource(ResourceVO acl)
    {
        this.resource = acl;
    }

    /**
     * Kept apart from the resource's own key; toString prints this field.
     */
    public String getResourceKey()
    {
        return this.resourceKey;
    }
    
    public void setResourceKey(String resourceKey)
    {
        this.resourceKey = resourceKey;
    }
    
    public String toString(){
    	return new StringBuffer().append("resourceKey: ").append(this.getResourceKey()).append(" accessLevel: ").append(this.getAllAccessLevel()).toString();
    }

	public String getAllAccessLevel()
	{
		// Group letters come first, then user letters, with no deduplication across the two: group
		// "RW" and user "R" give "RWR". The result is also stored in the field, which is
		// overwritten on every call, toString included.
		allAccessLevel = new StringBuffer().append(this.getGroupAccessLevel()).append(this.getUserAccessLevel()).toString();
		
		allAccessLevel = allAccessLevel.replaceAll("R", "R");
		allAccessLevel = allAccessLevel.replaceAll("W", "W");
		allAccessLevel = allAccessLevel.replaceAll("N", "N");
		allAccessLevel = allAccessLevel.replaceAll("D", "D");
		allAccessLevel = allAccessLevel.replaceAll("U", "U");
		
		return allAccessLevel;
		
	}
    
    
}
