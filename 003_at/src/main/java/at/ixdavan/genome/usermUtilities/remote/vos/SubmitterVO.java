/*
 * Wraps a user value object as a serializable submitter record that also carries an access time.
 * Contact fields (address, phone, fax, description) are read and written as string entries in the
 * inherited property set. The shown fields can be copied into a SubmitterDTO for transfer. A
 * record is built either by copying an existing ExtendedUserVO (the name through the superclass
 * constructor, the rest through setData) or from separate strings, with the start date set to the
 * current time.
 */
package at.ixdavan.genome.usermUtilities.remote.vos;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import com.opensymphony.module.propertyset.ejb.types.VO.exception.PropertyException;

import java.io.Serializable;

public class SubmitterVO extends ExtendedUserVO implements Serializable
{

    /**
     * Set only by the two-argument constructor; every other constructor leaves it at 0.
     */
    private long accesstime_;

    public SubmitterVO (ExtendedUserVO vo)
    {
        // The name must go through the superclass constructor first; setData then copies the
        // remaining data from vo, and a null vo fails here at getName.
        super (vo.getName ());
        super.setData (vo);

    }

    public SubmitterVO (ExtendedUserVO vo, long accesstime)
    {
        // Runs the copy constructor first, so the access time is stored on a fully copied record.
        this (vo);
        accesstime_ = accesstime;
    }

    public SubmitterVO (String userName, String fullname, String descr, String email, String address, String phone, String fax, Long activeuntil, String active, String changePswd)
    {
        super (userName);
        super.setFullname (fullname);
        setDescription (descr);
        setEmail (email);
        setAddress (address);
        setPhone (phone);
        setFax (fax);
        // new Boolean(String) gives true only for "true" in any letter case, so null or any other
        // text means no forced password change.
        super.setHasToChangePassword (new Boolean (changePswd));
        // The start date is the construction time in milliseconds, while the expiry comes straight
        // from activeuntil and may be null.
        super.setStartDate (new Long (System.currentTimeMillis ()));
        super.setExpireDate (activeuntil);
    }





    // *******  getter und Setter **************************************************************

    public Long getId(){
        return super.id_;
    }

    public long getAccessTime(){
        return accesstime_;
    }

    public String getAddress ()
    {
        try
        {
            // A PropertyException is turned into null, so an unreadable entry looks the same to
            // callers as one that holds null; the other getters below follow the same rule.
            return super.getProperties ().getString ("address");
        }
        catch (PropertyException ex)
        {
            return null;
        }
    }

    public void setAddress (String address)
    {
        super.getProperties ().setString ("address", address);
    }

    public String getPhone ()
    {
        try
        {
            return super.getProperties ().getString ("phone");
        }
        catch (PropertyException ex)
        {
            return null;
        }
    }

    public void setPhone (String data)
    {
        super.getProperties ().setString ("phone", data);
    }

    public String getFax ()
    {
        try
        {
            return super.getProperties ().getString ("fax");
        }
        catch (PropertyException ex)
        {
            return null;
        }
    }

    public void setFax (String data)
    {
        super.getProperties ().setString ("fax", data);
    }

    public String getDescription ()
    {
        try
        {
            return super.getProperties ().getString ("description");
        }
        catch (PropertyException ex)
        {
            return null;
        }
    }

    public void setDescription (String data)
    {
        super.getProperties ().setString ("description", data);
    }


    public String getActiveIA() {
        System.out.println ("super.isActiveAtCurrentApplication()" + super.isActiveAtCurrentApplication());
        // String concatenation turns the boolean into the text "true" or "false".
        return  ""+  super.isActiveAtCurrentApplication();
    }


    public SubmitterDTO createSubmitterDTO ()
    {
        SubmitterDTO submitterDTO = new SubmitterDTO ();

        submitterDTO.setAddress (getAddress ());
        submitterDTO.setDescription (getDescription ());
        submitterDTO.setEmail (getEmail ());
        submitterDTO.setFax (getFax ());
        submitterDTO.setFullname (getFullname ());
        submitterDTO.setPhone (getPhone ());
        // Only these seven fields are copied; id, access time, dates and the password flag do not
        // reach the DTO.
        submitterDTO.setUsername (getName ());



        return submitterDTO;
    }









}
