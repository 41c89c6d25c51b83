/*
 * Extends ExtendedUserVO with a fetch time stamp that SubmitterCache reads, and with address,
 * description, fax and phone stored as string entries in the inherited property set. The getters
 * turn a PropertyException into null, and createSubmitterDTO copies these values into a flat
 * SubmitterDTO.
 */
package at.ixdavan.genome.usermUtilities.remote.vos;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import com.opensymphony.module.propertyset.ejb.types.VO.exception.PropertyException;

import java.io.Serializable;

public class SubmitterVO extends ExtendedUserVO implements Serializable {

    private long accesstime_;

    /**
     * Builds a new user from strings: changePswd becomes true only for "true" in any case, the
     * start date is now, and accesstime_ stays 0.
     */
    public SubmitterVO(String userName, String fullname,
            String descr, String email, String address, String phone,
            String fax, Long activeuntil, String active, String changePswd) {
        super(userName);
        super.setFullname(fullname);
        setDescription(descr);
        this.setEmail(email);
        setAddress(address);
        setPhone(phone);
        setFax(fax);
        super.setHasToChangePassword(new Boolean(changePswd));
        super.setStartDate(new Long(System.currentTimeMillis()));
        super.setExpireDate(activeuntil);

    }

    /**
     * SubmitterCache passes the current time here; its freshness checks read it back through
     * getAccessTime.
     */
    public SubmitterVO(ExtendedUserVO vo, long accesstime) {
        this(vo);
        accesstime_ = accesstime;

    }

    /**
     * Leaves accesstime_ at 0.
     */
    public SubmitterVO(ExtendedUserVO vo) {
        super(vo);

    }

    public SubmitterDTO createSubmitterDTO() {
        SubmitterDTO submitterDTO = new SubmitterDTO();

        submitterDTO.setAddress(getAddress());
        submitterDTO.setDescription(getDescription());
        submitterDTO.setEmail(getEmail());
        submitterDTO.setFax(getFax());
        submitterDTO.setFullname(getFullname());
        submitterDTO.setPhone(getPhone());

        // The username comes from getName; missing properties arrive as null.
        submitterDTO.setUsername(getName());
        return submitterDTO;
    }

    /**
     * @return Returns the accesstime_.
     */
    public long getAccessTime() {
        return accesstime_;
    }

    /**
     * Returns "true" or "false" as text and also prints the flag to standard output.
     */
    public String getActiveIA() {
        System.out.println("super.isActiveAtCurrentApplication()"
                + super.isActiveAtCurrentApplication());
        String val = "" + super.isActiveAtCurrentApplication();
        return val;
    }

    public String getAddress() {
        try {
            // Returning null hides whether the entry is absent or the read failed.
            return super.getProperties().getString("address");
        } catch (PropertyException ex) {
            return null;
        }
    }

    public String getDescription() {
        try {
            return super.getProperties().getString("description");
        } catch (PropertyException ex) {
            return null;
        }
    }

    public String getFax() {
        try {
            return super.getProperties().getString("fax");
        } catch (PropertyException ex) {
            return null;
        }
    }

    /**
     * 
     * @return Returns the id_.
     */
    public Long getId() {
        // id_ is inherited from ExtendedUserVO.
        return id_;
    }

    public String getPhone() {
        try {
            return super.getProperties().getString("phone");
        } catch (PropertyException ex) {
            return null;
        }
    }

    public void setAddress(String address) {
        // The key names here must stay identical to those the getters read.
        super.getProperties().setString("address", address);
    }

    public void setDescription(String data) {
        super.getProperties().setString("description", data);
    }

    public void setFax(String data) {
        super.getProperties().setString("fax", data);
    }

    public void setPhone(String data) {
        super.getProperties().setString("phone", data);
    }

}
