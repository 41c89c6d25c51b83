/*
 * Holds the selections of an ACL import page in three fixed-size string arrays for groups,
 * resources and ACLs, plus the chosen action and a current group and resource number. Each array
 * is accessed through methods taking the slot position as a string.
 */
package at.ixdavan.genome.web.forms.acls;

import org.apache.struts.action.ActionForm;

public class ImportAclForm
    extends ActionForm {

    private String[] groupsChecked = new String[100];
    private String[] resourcesChecked = new String[1000];
    private String[] aclsChecked = new String[10000];
    private String formAction;
    private String groupNr;
    private String resourceNr;

    /**
     * The position is parsed with Integer.parseInt: setGroupsChecked("5", v) stores v in slot 5; a
     * non-numeric key throws NumberFormatException, and a position outside 0 to 99 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getGroupsChecked(String nr) {
        return groupsChecked[Integer.parseInt(nr)];
    }

    public void setGroupsChecked (String nr, String groupsChecked) {
        this.groupsChecked[Integer.parseInt(nr)] = groupsChecked;
    }

    public String getResourcesChecked(String nr) {
        return resourcesChecked[Integer.parseInt(nr)];
    }

    public void setResourcesChecked(String nr, String resourcesChecked) {
        this.resourcesChecked[Integer.parseInt(nr)] = resourcesChecked;
    }

    public String getAclsChecked(String nr) {
        return aclsChecked[Integer.parseInt(nr)];
    }

    public void setAclsChecked(String nr, String aclsChecked) {
        this.aclsChecked[Integer.parseInt(nr)] = aclsChecked;
    }

    public String getFormAction() {
        return formAction;
    }

    public void setFormAction(String aValue) {
        formAction = aValue;
    }

    public String getGroupNr() {
        return groupNr;
    }

    public void setGroupNr(String groupNr) {
        this.groupNr = groupNr;
    }

    public String getResourceNr() {
        return resourceNr;
    }

    public void setResourceNr(String resourceNr) {
        this.resourceNr = resourceNr;
    }
}
