/*
 * Turns a user value object into a submitter record that can also carry a last access time.
 * Address, phone, fax and description are not fields: they are entries in the inherited property
 * set, keyed by those names and read or written through getProperties. Each of these getters
 * returns null when its key is absent. createSubmitterDTO copies the readable values into a
 * separate transfer object.
 */
package at.ixdavan.genome.usermUtilities.remote.vos;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import com.opensymphony.module.propertyset.ejb.types.VO.exception.PropertyException;

import java.io.Serializable;

public class SubmitterVO extends ExtendedUserVO implements Serializable
{
  
  /**
   * Only the two-argument constructor sets this; otherwise it stays 0.
   */
  private long accesstime_;

  

  public SubmitterVO(ExtendedUserVO vo) 
  {
    // vo is dereferenced here, so a null vo throws before setData copies the rest of its data.
    super(vo.getName());
    super.setData(vo);
   
  }

  public SubmitterVO(ExtendedUserVO vo, long accesstime) 
  {
    // Reuses the copy constructor, then adds the access time.
    this(vo);
    accesstime_ = accesstime;
  }

  public SubmitterVO(String userName, String fullname, String descr, String email, String address, String phone, String fax,
                            Long activeuntil, String active, String changePswd
                            )
  {
    super(userName);
    super.setFullname(fullname);
    setDescription(descr);
    setEmail(email);
    setAddress(address);
    setPhone(phone);
    setFax(fax);
    // new Boolean(String) gives true only for "true" in any letter case; null or any other text
    // gives false.
    super.setHasToChangePassword(new Boolean(changePswd));
    // The start date is the moment of construction, not an argument; activeuntil becomes the
    // expiry date.
    super.setStartDate(new Long(System.currentTimeMillis()));
    super.setExpireDate(activeuntil);
    
  }
  
  //---------------- "user" properties 
  
  /**
   * returns the id of current submitter
   */
  public Long getId()
  {
    return id_;
  }
  
  /**
   * returns the last access time
   */
  public long getAccessTime()
  {
    return accesstime_;
  }
  
    public String getAddress()
    {
      String retValue = null;
      try
      {
        // A missing key raises PropertyException, which is caught below so the method returns
        // null; the phone, fax and description getters follow the same pattern.
        retValue = super.getProperties().getString("address");
      }
      catch (PropertyException ex)
      {
        //ignore - means no property
      }
      return retValue;
    }
    public void setAddress(String address)
    {
      super.getProperties().setString("address", address);
    }
    public String getPhone()
    {
      String retValue = null;
      try
      {
        retValue = super.getProperties().getString("phone");
      }
      catch (PropertyException ex)
      {
        //ignore - means no property
      }
      return retValue;
    }
    public void setPhone(String data)
    {
      super.getProperties().setString("phone", data);
    }
    public String getFax()
    {
      String retValue = null;

      try
      {
        retValue = super.getProperties().getString("fax");
      }
      catch (PropertyException ex)
      {
        //ignore - means no property
      }
      return retValue;
    }
    
    public void setFax(String data)
    {
      super.getProperties().setString("fax", data);
    }

    public String getDescription()
    {
      String retValue = null;
      try
      {
        retValue = super.getProperties().getString("description");
      }
      catch (PropertyException ex)
      {
        //ignore - means no property
      }
      return retValue;
    }
    
    public void setDescription(String data)
    {
      super.getProperties().setString("description", data);
    }
       

    public String getActiveIA()
    {
      //returns a string "true" or "false" and not a boolean
      System.out.println("super.isActiveAtCurrentApplication()"+super.isActiveAtCurrentApplication());
      return super.isActiveAtCurrentApplication()+"";   
    }
    
    /**
     * creates a submitter DTO from this VO 
     * @return the new submitter DTO
     */
    public SubmitterDTO createSubmitterDTO() 
    {
      // Only seven values are set here; the id, the access time and the dates are not copied.
      SubmitterDTO submitterDTO = new SubmitterDTO();
      submitterDTO.setAddress(getAddress());
      submitterDTO.setDescription(getDescription());
      submitterDTO.setEmail(getEmail());
      submitterDTO.setFax(getFax());
      submitterDTO.setFullname(getFullname());
      submitterDTO.setPhone(getPhone());
      submitterDTO.setUsername(getName());
      
      return submitterDTO;
    }
    
}
