/*
 * Value object that compares an imported resource string with an existing one under a resource
 * name. The exists and equals flags are derived only in the three-argument constructor. The
 * setters change single fields and leave the flags as they were, so a caller changing a resource
 * string must update the flags too.
 */
package at.ixdavan.genome.web.vo;

import java.io.Serializable;

public class ResourcesComparedVO implements Serializable {
    //~ Instance fields --------------------------------------------------------

    private String resourceName;
    private String importedResources;
    private String existingResources;
    private boolean exists;
    private boolean equals;

    //~ Constructors -----------------------------------------------------------

    public ResourcesComparedVO(String resourceName, String importedResources) {
        // Passing null as the existing value gives exists false, equals false and a null
        // existingResources.
        this(resourceName, importedResources, null);
    }

    public ResourcesComparedVO(String resourceName, String importedResources,
        String existingResources) {
        this.resourceName = resourceName;
        this.importedResources = importedResources;
        exists = false;
        equals = false;

        // Null or empty counts as absent; the early return leaves equals false and
        // existingResources null.
        if ((existingResources != null) && (existingResources.length() >= 1)) {
            exists = true;
            this.existingResources = existingResources;
        } else {
            return;
        }

        // Case-insensitive, so imported "Files" against existing "FILES" gives equals true;
        // importedResources must not be null once an existing value is present, or
        // equalsIgnoreCase throws a NullPointerException.
        if (this.importedResources.equalsIgnoreCase(this.existingResources)) {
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

    public String getExistingResources() {
        return existingResources;
    }

    public void setExistingResources(String existingResources) {
        this.existingResources = existingResources;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public String getImportedResources() {
        return importedResources;
    }

    public void setImportedResources(String importedResources) {
        this.importedResources = importedResources;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
