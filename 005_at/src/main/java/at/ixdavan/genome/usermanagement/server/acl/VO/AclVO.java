package at.ixdavan.genome.usermanagement.server.acl.VO;

import java.io.Serializable;

/**
 * This VO is used to transport Acl's.
 * 
 */
public class AclVO implements Serializable{
	
	/**
	 * Fields start as zero and empty strings, so a new instance never returns null from its
	 * getters until a setter stores null.
	 */
	private Long id                 = new Long(0);
	private String resourceKey      = "";
	private String accessLevel      = "";
	private String groupId          = "";
	private String userId           = "";
	private String realm            = "";

	/**
	 * @return Returns the resourceKey.
	 */
	public String getResourceKey() {
		return resourceKey;
	}
	/**
	 * @param argResourceKey_ The resourceKey to set.
	 */
	public void setResourceKey(String argResourceKey_) {
		this.resourceKey = argResourceKey_;
	}
	/**
	 * @return Returns the accessLevel.
	 */
	public String getAccessLevel() {
		return accessLevel;
	}
	/**
	 * @param argAccessLevel_ The accessLevel to set.
	 */
	public void setAccessLevel(String argAccessLevel_) {
		this.accessLevel = argAccessLevel_;
	}
	/**
	 * @return Returns the groupId.
	 */
	public String getGroupId() {
		// Stored nulls read back as "", so callers can compare group ids without a null check.
		if(groupId == null){
		    return "";
		}
		return groupId;
	}
	/**
	 * @param argGroupId_ The groupId to set.
	 */
	public void setGroupId(String argGroupId_) {
		this.groupId = argGroupId_;
	}
	/**
	 * @return Returns the userId.
	 */
	public String getUserId() {
		// Same null-to-empty rule as getGroupId.
		if(userId == null){
		    return "";
		}
		return userId;
	}
	/**
	 * @param argUserId_ The userId to set.
	 */
	public void setUserId(String argUserId_) {
		this.userId = argUserId_;
	}
	/**
	 * @return Returns the realm.
	 */
	public String getRealm() {
		return realm;
	}
	/**
	 * @param argRealm_ The realm to set.
	 */
	public void setRealm(String argRealm_) {
		this.realm = argRealm_;
	}
	/**
	 * @return The ACL identifier
	 */
	public Long getId() {
	    return id;
	}
	/**
	 * @param Id The ACL identifier to set
	 */
	public void setId(Long Id) {
	    this.id = Id;
	}
	
	
	
	
	/**
	 * This method converts a AclVO to a string.
	 */
	public String toString(){
		
		// Prints the raw fields, so a null userId or groupId shows as "null" here even though the
		// getters return "".
		return "id: " + id + "userId: " + userId + " groupId: " + groupId + " realm: " + realm + " resourceKey: " + resourceKey + " accessLevel: " + accessLevel;
		
	}


}
