/*
 * Local entity interface for a group record, with get/set pairs for dn, description, gidNumber,
 * cn, display name, sambaSID and sambaGroupType; the Long id can be read but not set through it.
 */
package server.Management.samba;

import javax.ejb.EJBLocalObject;

public interface GroupsLdap extends EJBLocalObject 
{
  
  public Long getId();

  public void setDn(String dn);
   
  public String getDn();

  public void setDescription(String description);
   
  public String getDescription();

  public void setGidNumber(Long gidNumber);
   
  public Long getGidNumber();

  public void setCn(String cn);
   
  public String getCn();

  public void setDisplayName(String displayName);
   
  public String getDisplayName();

  public void setSambaSID(String sambaSID);
   
  public String getSambaSID();

  public void setSambaGroupType(Long sambaGroupType);
   
  public Long getSambaGroupType();


}
