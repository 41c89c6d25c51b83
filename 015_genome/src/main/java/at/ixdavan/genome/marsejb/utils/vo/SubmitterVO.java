/*
 * Extends ExtendedUserVO into a submitter that adds an access time and keeps address, phone, fax
 * and description in the inherited property set under fixed keys. It is built from an existing
 * ExtendedUserVO, with or without an access time, or from individual user fields.
 * createSubmitterDTO then copies its values into a SubmitterDTO.
 */
package at.ixdavan.genome.marsejb.utils.vo;

import at.ixdavan.genome.marsejb.clientconnector.vo.SubmitterDTO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import com.opensymphony.module.propertyset.ejb.types.VO.exception.PropertyException;

import java.io.Serializable;

public class SubmitterVO extends ExtendedUserVO implements Serializable
{
    /**
     * Zero unless the two-argument constructor supplied a value.
     */
    private long accesstime_;

    public SubmitterVO(ExtendedUserVO vo)
    {
        // Starts from vo's name and then hands vo to setData for the rest of the user data.
        super(((UserVO) vo).getName());
        super.setData(vo);
    }

    public SubmitterVO(ExtendedUserVO vo, long accesstime)
    {
       this(vo);
       this.accesstime_ = accesstime;
    }

    public SubmitterVO(String userName, String fullname, String descr, String email, String address,
                       String phone, String fax, Long activeuntil, String active, String changePswd)
    {
        super(userName);
        super.setFullname(fullname);
        this.setDescription(descr);
        super.setEmail(email);
        this.setAddress(address);
        this.setPhone(phone);
        this.setFax(fax);
        // new Boolean(String) gives true only for "true" in any letter case; null or any other
        // text gives false.
        super.setHasToChangePassword(new Boolean(changePswd));
        // The start date is the moment of construction in milliseconds, while the expiry date
        // takes activeuntil unchanged.
        super.setStartDate(new Long(System.currentTimeMillis()));
        super.setExpireDate(activeuntil);
    }

    public Long getId()
    {
        return this.id_;
    }

    public long getAccessTime()
    {
        return this.accesstime_;
    }

    public String getAddress()
    {
        // A PropertyException while reading is turned into null; phone, fax and description are
        // read the same way, each under its own key.
        try
        {
            return super.getProperties().getString("address");
        }
        catch (PropertyException ex)
        {
            return null;
        }
    }

    public void setAddress(String  address)
    {
        super.getProperties().setString("address", address);
    }

    public String getPhone()
    {
        try
        {
            return super.getProperties().getString("phone");
        }
        catch (PropertyException ex)
        {
            return null;
        }
    }

    public void setPhone(String data)
    {
        super.getProperties().setString("phone", data);
    }

    public String getFax()
    {
        try
        {
            return super.getProperties().getString("fax");
        }
        catch (PropertyException ex)
        {
            return null;
        }
    }

    public void setFax(String  data)
    {
        super.getProperties().setString("fax", data);
    }

    public String getDescription()
    {
        try
        {
            return super.getProperties().getString("description");
        }
        catch (PropertyException ex)
        {
            return null;
        }
    }

    public void setDescription(String  data)
    {
        super.getProperties().setString("description", data);
    }

    /**
     * The method creates an SubmitterDTO Object containing values from the invoked Object
     * @return SubmitterDTO
     */
    public SubmitterDTO createSubmitterDTO()
    {
        // Address, phone, fax and description come from the property-backed getters, so any that
        // fail to read arrive in the DTO as null. Email, full name and user name come from the
        // inherited accessors.
        SubmitterDTO submitterDTO = new SubmitterDTO();

        submitterDTO.setAddress(this.getAddress());
        submitterDTO.setDescription(this.getDescription());
        submitterDTO.setEmail(super.getEmail());
        submitterDTO.setFax(this.getFax());
        submitterDTO.setFullname(super.getFullname());
        submitterDTO.setPhone(this.getPhone());
        submitterDTO.setUsername(
                ((at.ixdavan.genome.usermanagement.server.user.VO.UserVO) this).getName());

        return submitterDTO;
    }
}
