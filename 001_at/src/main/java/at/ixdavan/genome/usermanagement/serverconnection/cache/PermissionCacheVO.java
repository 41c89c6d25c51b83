/*
 * Holds one cached permission answer: the user, authentication ID, application, resource and
 * access level asked about, the boolean result, and the creation time in milliseconds. The equals
 * overloads do the matching with String.equals; the five-argument form also compares
 * authenticationID, treating two nulls as equal, then delegates to the four-argument form.
 */
package at.ixdavan.genome.usermanagement.serverconnection.cache;

public class PermissionCacheVO {
    private String userName;
    private String authenticationID;
    private String applicationname;
    private String resourceKey;
    private String accessLevel;
    private boolean hasPermission = false;

    /**
     * Set only at construction, so an entry's age counts from its creation, not from when its
     * result is stored.
     */
    private long initTime;


    public PermissionCacheVO(String userName, String applicationname, String resourceKey, String accessLevel) {
        this.userName = userName;
        this.applicationname = applicationname;
        this.resourceKey = resourceKey;
        this.accessLevel = accessLevel;

        this.initTime=System.currentTimeMillis();
    }

    public PermissionCacheVO(String userName, String authenticationID, String applicationname, String resourceKey, String accessLevel) {
        // Delegates first so initTime is set, then adds the ID that the four-argument constructor
        // leaves null.
        this(userName, applicationname, resourceKey, accessLevel);
        this.authenticationID = authenticationID;
    }

    public String getAuthenticationID() {
        return authenticationID;
    }

    public boolean equals(String userName, String authenticationID, String applicationname, String resourceKey, String accessLevel) {
        boolean sameAuthentication = (this.authenticationID == null) ? authenticationID == null : this.authenticationID.equals(authenticationID);
        return sameAuthentication && equals(userName, applicationname, resourceKey, accessLevel);
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public String getApplicationname() {
        return applicationname;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Checks access level, application, resource and user in that order, stopping at the first
     * mismatch; this object's fields must be non-null, while a null argument just yields false.
     */
    public boolean equals(String userName, String applicationname, String resourceKey, String accessLevel) {
        boolean res = true;
        res=this.accessLevel.equals(accessLevel);
        if (res)  {
            res=this.applicationname.equals(applicationname);
            if (res)  {
                res=this.resourceKey.equals(resourceKey);
                if (res)  {
                    res=this.userName.equals(userName);
                }
            }
        }
        return res;
    }

    /**
     * Compares the same four fields but not authenticationID, so entries that differ only in that
     * ID match here.
     */
    public boolean equals(PermissionCacheVO obj) {
        boolean res=true;
        res=this.accessLevel.equals(obj.getAccessLevel());
        if (res) {
            res=this.applicationname.equals(obj.getApplicationname());
            if (res) {
                res=this.resourceKey.equals(obj.getResourceKey());
                if (res) {
                    res=this.userName.equals(obj.getUserName());
                }
            }
        }
        return res;
    }

    public long getInitTime() {
        return initTime;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }
}
