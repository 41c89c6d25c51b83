package at.ixdavan.genome.usermUtilities.remote.vos;

import java.io.Serializable;

/**
 * Plain serializable copy of the submitter fields, without the property set of SubmitterVO.
 */
public class SubmitterDTO implements Serializable {

    private String address_;

    private String description_;

    private String email_;

    private String fax_;

    private String fullname_;

    private String phone_;

    private String userName_;

    /**
     * @return Returns the Address.
     */
    public String getAddress() {
        return address_;
    }

    /**
     * @return Returns the Description.
     */
    public String getDescription() {
        return description_;
    }

    /**
     * @return Returns the Email.
     */
    public String getEmail() {
        return email_;
    }

    /**
     * @return Returns the Fax.
     */
    public String getFax() {
        return fax_;
    }

    /**
     * @return Returns the Fullname.
     */
    public String getFullname() {
        return fullname_;
    }

    /**
     * @return Returns the Phone.
     */
    public String getPhone() {
        return phone_;
    }

    /**
     * @return Returns the Username.
     */
    public String getUsername() {
        return userName_;
    }

    /**
     * @param string
     *            The Address to set.
     */
    public void setAddress(String string) {
        address_ = string;
    }

    /**
     * @param string
     *            The Description to set.
     */
    public void setDescription(String string) {
        description_ = string;
    }

    /**
     * @param string
     *            The Email to set.
     */
    public void setEmail(String string) {
        email_ = string;
    }

    /**
     * @param string
     *            The Fax to set.
     */
    public void setFax(String string) {
        fax_ = string;
    }

    /**
     * @param string
     *            The Fullname to set.
     */
    public void setFullname(String string) {
        fullname_ = string;
    }

    /**
     * @param string
     *            The Phone to set.
     */
    public void setPhone(String string) {
        phone_ = string;
    }

    /**
     * @param string
     *            The Username to set.
     */
    public void setUsername(String string) {
        userName_ = string;
    }

    /** String Repräsentation*/
    public String toString() {

        // Returns null if no username was set.
        return this.getUsername();
    }

}
