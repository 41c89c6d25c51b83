package at.ixdavan.genome.usermanagement.server.right.VO;

import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * ValueObject to manage the rights of a group
 *
 * @ejb.value-object match="*"
 */
public class RightOfResourceVO
    implements Serializable {


    /**
     * Starts with an empty user ACL, so getUserAccessLevel reads its empty access level rather
     * than hitting a null.
     */
    public RightOfResourceVO() {
        userAcl = new AclVO();
    }

    /**
	 * @return group access level of the group
     *
	 * @ejb.interface-method view-type="both"
     */
    public String getGroupAccessLevel() {
    	if(groupAcls == null)
    		return "";
    	Iterator iter = groupAcls.keySet().iterator();
    	String accessLevel = new String();
    	while(iter.hasNext())
    	{
    		String key = (String)iter.next();
    		accessLevel = new StringBuffer().append(accessLevel).append(((AclVO)groupAcls.get(key)).getAccessLevel()).toString();
    	}
    	if(accessLevel == null){
            accessLevel = "";}
        accessLevel = accessLevel.replaceAll("\\|", "");
        accessLevel = accessLevel.toUpperCase();
        // Each step removes every copy of the letter and then appends a single one, so the fixed
        // order of these steps sets the order of the output letters.
        if(accessLevel.indexOf("R")!=-1){
          accessLevel = accessLevel.replaceAll("R","");
          accessLevel = accessLevel.concat("R");
        }
        if(accessLevel.indexOf("W")!=-1){
          accessLevel = accessLevel.replaceAll("W","");
          accessLevel = accessLevel.concat("W");
        }
        if(accessLevel.indexOf("D")!=-1){
          accessLevel = accessLevel.replaceAll("D","");
          accessLevel = accessLevel.concat("D");
        }
        if(accessLevel.indexOf("N")!=-1){
          accessLevel = accessLevel.replaceAll("N","");
          accessLevel = accessLevel.concat("N");
        }
        if(accessLevel.indexOf("U")!=-1){
          accessLevel = accessLevel.replaceAll("U","");
          accessLevel = accessLevel.concat("U");
        }

        accessLevel = accessLevel.replaceAll("\\|", "");
        return accessLevel;
    }

    /**
	 * @return the group Acls, keyed by group id
     *
     */
    public java.util.HashMap getGroupAcl() {
        return groupAcls;
    }

    /**
	 * @return access level of the resource
     *
	 * @ejb.interface-method view-type="both"
     */
    public String getResourceAccessLevel() {
        // Returns the resource's key, not a separate access field.
        if (resource == null)
            return "";
        return this.resource.getResourceKey();
    }

    /**
	 * @return the description of the resource to which to property belongs
     *
	 * @ejb.interface-method view-type="both"
     */
    public String getDescriptionOfResource() {
        if (resource == null)
            return "";
        return this.resource.getDescription();
    }

    /**
	 * @return user access level of the user
     *
	 * @ejb.interface-method view-type="both"
     */
    public String getUserAccessLevel() {
        if (userAcl == null)
            return "";
        String accessLevel = userAcl.getAccessLevel();
        if (accessLevel == null)
            accessLevel = "";
        accessLevel = accessLevel.replaceAll("\\|", "");
        accessLevel = accessLevel.toUpperCase();
        return accessLevel;
    }

    /**
	 * @return Acl of the user
     *
     */
    public AclVO getUserAcl() {
        return this.userAcl;
    }

    /**
	 * @param groupAccessLevel
     *
	 * @ejb.interface-method view-type="both"
     */
    public void setGroupAccessLevel(String groupAccessLevel) {
        this.groupAccessLevel = groupAccessLevel;
    }

    /**
	 * @param groupAcl
     *
	 * @ejb.interface-method view-type="both"
     */
    public void setGroupAcl(AclVO groupAcl) {
        // Entries are keyed by group id. A second ACL for the same group replaces the first, and a
        // null id is stored under "".
        groupAcls.put(groupAcl.getGroupId(), groupAcl);
    }

    /**
	 * @param userAccessLevel
     *
	 * @ejb.interface-method view-type="both"
     */
    public void setUserAccessLevel(String userAccessLevel) {
        this.userAccessLevel = userAccessLevel;
    }

    /**
	 * @param userAcl
     *
	 * @ejb.interface-method view-type="both"
     */
    public void setUserAcl(AclVO userAcl) {
        this.userAcl = userAcl;
    }

    /**
	 * the resource with the permission
	 *
	 * @return the resource
     *
	 * @ejb.interface-method view-type="both"
     */
    public ResourceVO getResource() {
        return resource;
    }

    /**
	 * set the resource
     *
	 * @param resource
     *
	 * @ejb.interface-method view-type="both"
     */
    public void setResource(ResourceVO resource) {
        this.resource = resource;
    }

    /**
	 * returns the Resourcekey only
	 *
	 * @return resourcekey
     *
	 * @ejb.interface-method view-type="both"
     */
    public String getResourceKey() {
        return resourcekey;
    }

    /**
	 * set the resourcekey
     *
	 * @param resourcekey
     *
	 * @ejb.interface-method view-type="both"
     */
    public void setResourceKey(String resourcekey) {
        this.resourcekey = resourcekey;
    }

    public String toString() {
        return getResourceKey();
    }

    /**
	 * puts the group and the user accesslevels together
	 *
	 * @return the combined access levels
     *
	 * @ejb.interface-method view-type="both"
     */
    public String getAllAccessLevel() {
      allAccessLevel = this.getGroupAccessLevel()+this.getUserAccessLevel();
       allAccessLevel = allAccessLevel.replaceAll("R","R");
       allAccessLevel = allAccessLevel.replaceAll("W","W");
       allAccessLevel = allAccessLevel.replaceAll("N","N");
       allAccessLevel = allAccessLevel.replaceAll("D","D");
       allAccessLevel = allAccessLevel.replaceAll("U","U");
        return allAccessLevel;
    }

    private HashMap groupAcls = new HashMap();
    private AclVO userAcl;
    private String groupAccessLevel;
    private String userAccessLevel;
    private String allAccessLevel;

    /**
     * The default is an empty ResourceVO, so the description and key getters return null until a
     * resource is set, not "".
     */
    private ResourceVO resource = new ResourceVO();

    private String resourcekey;
}
