/*
 * Serializable carrier of seven plain submitter strings, filled by SubmitterVO.createSubmitterDTO.
 * Every getter returns exactly what its setter stored, with no checks or conversion.
 */
package at.ixdavan.genome.usermUtilities.remote.vos;

import java.io.Serializable;

public class SubmitterDTO  implements Serializable {

/**
 * Every field is null until its setter is called.
 */
private String userName_;
private String fullname_    ;
private String description_ ;
private String email_       ;
private String address_     ;
private String phone_       ;
private String fax_         ;


    public String getFax() {
        return fax_;
    }

    public void setFax(String fax) {
        this.fax_ = fax;
    }

    public String getPhone() {
        return phone_;
    }

    public void setPhone(String phone) {
        this.phone_ = phone;
    }

    public String getAddress() {
        return address_;
    }

    public void setAddress(String address) {
        this.address_ = address;
    }

    public String getEmail() {
        return email_;
    }

    public void setEmail(String email) {
        this.email_ = email;
    }

    public String getDescription() {
        return description_;
    }

    public void setDescription(String description) {
        this.description_ = description;
    }

    public String getFullname() {
        return fullname_;
    }

    /**
     * Stores into fullname_, which getFullname returns.
     */
    public void setFullname(String fullName) {
        this.fullname_ = fullName;
    }


	public String getUsername() {
		return userName_;
	}

	public void setUsername(String userName) {
		this.userName_ = userName;
	}

	/**
	 * The user name is the string form, so this returns null when no user name has been set.
	 */
	public String toString() {
		return this.getUsername();
	}
}
