/*
 * Value object that describes how one imported ACL string for a group and resource compares with
 * the existing one. The constructor derives the exists and equals flags once from its inputs. The
 * setters overwrite single fields without recomputing those flags, so a caller that changes an ACL
 * string must also set the flags itself.
 */
package at.ixdavan.genome.web.vo;

import java.io.Serializable;

public class AclsComparedVO implements Serializable {
    //~ Instance fields --------------------------------------------------------

    private String groupId;
    private String resourceName;
    private String importedAcls;
    private String existingAcls;
    private boolean exists;
    private boolean equals;
    /**
     * Starts false and changes only through its setter; the constructor never derives it from the
     * ACL strings.
     */
    private boolean disabledByGroupOrResource = false;

    //~ Constructors -----------------------------------------------------------

    public AclsComparedVO(String groupId, String resourceName,
        String importedAcls, String existingAcls) {
        this.groupId = groupId;
        this.resourceName = resourceName;
        this.importedAcls = importedAcls;
        exists = false;
        equals = false;
        disabledByGroupOrResource = false;

        // A null or empty existing string counts as absent: exists and equals stay false, and
        // existingAcls stays null even when an empty string was passed in.
        if ((existingAcls != null) && (existingAcls.length() >= 1)) {
            exists = true;
            this.existingAcls = existingAcls;
        } else {
            return;
        }

        // The comparison ignores case, so imported "Read" against existing "READ" sets equals to
        // true; importedAcls must be non-null at this point or a NullPointerException is thrown.
        if (this.importedAcls.equalsIgnoreCase(this.existingAcls)) {
            equals = true;
        }
    }

    //~ Methods ----------------------------------------------------------------

    public boolean isEquals() {
        return equals;
    }

    public void setEquals(boolean equals) {
        this.equals = equals;
    }

    public String getExistingAcls() {
        return existingAcls;
    }

    public void setExistingAcls(String existingAcls) {
        this.existingAcls = existingAcls;
    }

    public boolean isExists() {
        return exists;
    }

    public void setGroupId(String userId) {
        this.groupId = userId;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getImportedAcls() {
        return importedAcls;
    }

    public void setImportedAcls(String importedAcls) {
        this.importedAcls = importedAcls;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public boolean isDisabledByGroupOrResource() {
        return disabledByGroupOrResource;
    }

    public void setDisabledByGroupOrResource(boolean disabledByGroupOrResource) {
        this.disabledByGroupOrResource = disabledByGroupOrResource;
    }
    
}
