/*
 * Extends ExtendedUserVO with a fetch time that SubmitterCache uses for expiry. Address, phone,
 * fax and description are stored in the inherited property set under the keys "address", "phone",
 * "fax" and "description". Each of those getters turns a PropertyException into null.
 * createSubmitterDTO copies these four fields, plus the inherited name, full name and email, into
 * a SubmitterDTO.
 */
package at.ixdavan.genome.usermUtilities.remote.vos;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import com.opensymphony.module.propertyset.ejb.types.VO.exception.PropertyException;

import java.io.Serializable;

public class SubmitterVO extends ExtendedUserVO implements Serializable {

	/**
	 * Set only by the two-argument constructor; otherwise 0, and an entry with 0 is always more
	 * than 600000 ms old for SubmitterCache.
	 */
	private long accesstime_;

	public SubmitterVO(ExtendedUserVO vo) {
		super(vo);
	}

	public SubmitterVO(ExtendedUserVO vo, long accesstime) {
		this(vo);
		this.accesstime_ = accesstime;
	}

	/**
	 * Builds a new user from loose field values. The start date is now, the expiry is activeuntil,
	 * and the four property fields go through this class's overriding setters.
	 */
	public SubmitterVO(String userName, String fullname, String descr,
			String email, String address, String phone, String fax,
			Long activeuntil, String active, String changePswd) {

		super(userName);
		super.setFullname(fullname);
		setDescription(descr);
		setEmail(email);
		setAddress(address);
		setPhone(phone);
		setFax(fax);
		// new Boolean(String) is true only for "true" in any letter case, so "yes" or null gives
		// false.
		super.setHasToChangePassword(new Boolean(changePswd));
		super.setStartDate(new Long(System.currentTimeMillis()));
		super.setExpireDate(activeuntil);
	}

	/**
	 * Reads the inherited id_ field directly.
	 */
	public Long getId() {
		return super.id_;
	}

	public long getAccessTime() {
		return this.accesstime_;
	}

	public String getAddress() {
		try {
			return super.getProperties().getString("address");
		} catch (PropertyException ex) {
			return null;
		}
	}

	public void setAddress(String address) {
		super.getProperties().setString("address", address);
	}

	public String getPhone() {
		try {
			return super.getProperties().getString("phone");
		} catch (PropertyException ex) {
			return null;
		}
	}

	public void setPhone(String data) {
		super.getProperties().setString("phone", data);
	}

	public String getFax() {
		try {
			return super.getProperties().getString("fax");
		} catch (PropertyException ex) {
			return null;
		}
	}

	public void setFax(String data) {
		super.getProperties().setString("fax", data);
	}

	public String getDescription() {
		try {
			return super.getProperties().getString("description");
		} catch (PropertyException ex) {
			return null;
		}
	}

	public void setDescription(String data) {
		super.getProperties().setString("description", data);
	}

	/**
	 * Returns "true" or "false" as text and also prints the value to standard output.
	 */
	public String getActiveIA() {
		System.out.println("super.isActiveAtCurrentApplication()"
				+ super.isActiveAtCurrentApplication());
		return super.isActiveAtCurrentApplication() + "";
	}

	public SubmitterDTO createSubmitterDTO() {
		SubmitterDTO submitterDTO = new SubmitterDTO();
		submitterDTO.setAddress(getAddress());
		submitterDTO.setDescription(getDescription());
		submitterDTO.setEmail(getEmail());
		submitterDTO.setFax(getFax());
		submitterDTO.setFullname(getFullname());
		submitterDTO.setPhone(getPhone());
		// The DTO's user name comes from the inherited getName.
		submitterDTO.setUsername(getName());
		return submitterDTO;
	}
	
}
