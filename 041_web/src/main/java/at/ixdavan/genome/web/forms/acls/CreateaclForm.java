/*
 * Carries the fields of the ACL creation and ACL import screens: a realm, a resource key, an
 * access level, a user or group id, five access-right flags, keys to delete and an uploaded file.
 * Struts calls reset before copying request parameters in and validate afterwards, and both look
 * at the request's "create" parameter. Without it, reset drops the five IS_* right markers from
 * the session. With it, validate requires a realm, a user or group and at least one right, unless
 * the session holds "preselectResource". A formAction of "import" instead requires an uploaded
 * file and a realm.
 */
package at.ixdavan.genome.web.forms.acls;

import at.ixdavan.genome.web.WebConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class CreateaclForm
    extends ActionForm {

    private String  realm;
    private String  resourceKey         = "";
    private String  accessLevel         = "";
    private String  userId              = "";
    private String  groupId;
    /**
     * Preallocated with 1000 null slots, so the getter returns a non-null array before any keys
     * are posted; the setter replaces it with whatever array it is given.
     */
    private String  keysToDelete[]    = new String[1000];
    /**
     * Each access right has its own flag, and a create submit needs at least one of the five set.
     */
    private boolean availableAccessRead_ = false;
    private boolean availableAccessWrite_ = false;
    private boolean availableAccessUpdate_ = false;
    private boolean availableAccessDelete_ = false;
    private boolean availableAccessNew_ = false;
    private String message_;

    private String withTemplate;

    private FormFile    file;

    /** used in import action */
    private String      formAction;


    /**
     * @return Returns the withTemplate.
     */
    public String getWithTemplate() {
        return withTemplate;
    }

    /**
     * @param withTemplate The withTemplate to set.
     */
    public void setWithTemplate(String withTemplate) {
        this.withTemplate = withTemplate;
    }

    /**
     * @return Returns the message.
     */
    public String getMessage() {
        return message_;
    }

    /**
     * @param message The message to set.
     */
    public void setMessage(String message) {
        this.message_ = message;
    }

    /**
     * @return Returns the availableAccessRead.
     */
    public boolean getAvailableAccessRead() {
        return availableAccessRead_;
    }

    /**
     * @param availableAccess The availableAccessRead to set.
     */
    public void setAvailableAccessRead(boolean availableAccess) {
        availableAccessRead_ = availableAccess;
    }

    /**
     * @return Returns the availableAccessWrite.
     */
    public boolean getAvailableAccessWrite() {
        return availableAccessWrite_;
    }

    /**
     * @param availableAccess The availableAccessWrite to set.
     */
    public void setAvailableAccessWrite(boolean availableAccess) {
        availableAccessWrite_ = availableAccess;
    }

    public boolean getAvailableAccessDelete() {
        return availableAccessDelete_;
    }

    public void setAvailableAccessDelete(boolean availableAccess) {
        availableAccessDelete_ = availableAccess;
    }

    public boolean getAvailableAccessNew() {
        return availableAccessNew_;
    }

    public void setAvailableAccessNew(boolean availableAccess) {
        availableAccessNew_ = availableAccess;
    }

    public boolean getAvailableAccessUpdate() {
        return availableAccessUpdate_;
    }

    public void setAvailableAccessUpdate(boolean availableAccess) {
        availableAccessUpdate_ = availableAccess;
    }

    public String[] getKeysToDelete() {
        return keysToDelete;
    }

    public void setKeysToDelete(String[] keysToDelete) {
        this.keysToDelete = keysToDelete;
    }

    /**
     * Unless the request is a create submit, the five right markers are removed from the session
     * so they do not carry over; on a create submit they are kept.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        if (request.getParameter("create") == null) {
            request.getSession().removeAttribute(WebConstants.IS_READ);
            request.getSession().removeAttribute(WebConstants.IS_WRITE);
            request.getSession().removeAttribute(WebConstants.IS_NEW);
            request.getSession().removeAttribute(WebConstants.IS_DELETE);
            request.getSession().removeAttribute(WebConstants.IS_UPDATE);
        }
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();
        if (request.getParameter("create") != null) {



            // When the session holds "preselectResource", none of the create checks run and this
            // branch adds no errors.
            if (request.getSession().getAttribute("preselectResource")== null) {
                // Realm is checked without trimming, so a value of spaces passes, whereas the user
                // and group ids are trimmed.
                if (realm == null || realm.length() == 0) {
                    errors.add("Acls", new ActionError("acl.error.realmRequired"));
                }
                // Either id suffices: userId "" with groupId "g1" passes, while both blank or null
                // adds userRequired.
                if ((userId == null || userId.trim().length() < 1) && (groupId == null || groupId.trim().length() < 1)) {
                    errors.add("Acls", new ActionError("acl.error.userRequired"));
                }

                if (!availableAccessRead_ && !availableAccessWrite_
                    && !availableAccessDelete_ && !availableAccessNew_ && !availableAccessUpdate_) {
                    errors.add("Acls", new ActionError("acl.error.rightsRequired"));
                }

                // Both request attributes are set on every create submit without a preselected
                // resource, whether or not errors were found.
                request.setAttribute("showusers", "true");
                request.setAttribute("showugroups", "true");
            }
        }

        // Compared case-insensitively, so "Import" or "IMPORT" also trigger these checks; they run
        // independently of the create branch and add to the same error list.
        if (formAction != null && formAction.length() > 0 && formAction.equalsIgnoreCase("import")) {
            // A file whose name is empty after trimming counts as missing. Each failing check
            // clears formAction, so after a failed import the form no longer reports the import
            // action.
            if (getFile() == null || getFile().getFileName().trim().length() == 0) {
                formAction = null;
                errors.add("Acls", new ActionError("acl.error.fileRequired"));
            }
            if (realm == null || realm.length() < 1) {
                formAction = null;
                errors.add("Acls", new ActionError("acl.error.realmRequired"));
            }
        }
        // An empty list means validation passed; Struts returns to the input page only when errors
        // were added.
        return errors;


    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public void setResourceKey(String key) {
        resourceKey = key;
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(String accessLevel) {
        this.accessLevel = accessLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFormAction() {
        return formAction;
    }

    public void setFormAction(String aValue) {
        formAction = aValue;
    }

    public FormFile getFile() {
        return file;
    }

    public void setFile(FormFile afile) {
        file = afile;
    }

}
