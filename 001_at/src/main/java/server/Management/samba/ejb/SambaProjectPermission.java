/*
 * Local entity interface for one permission entry: a purpose string, collections of groups and of
 * users, and one linked GroupsLdap, each readable and settable; the id is read-only here.
 */
package server.Management.samba.ejb;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import server.Management.samba.GroupsLdap;

public interface SambaProjectPermission extends EJBLocalObject {
    
	public Long getId();

	public void setPurpose(String groupProjectAssignment);

	public String getPurpose();
        
       public void setSambaGroup(Collection sambaGroup) ;
       
       public Collection getSambaGroup() ;
       
       public void setSambaUser(Collection sambaUser) ;
       
       public Collection getSambaUser();
       
       public void setGroupsLdap(GroupsLdap groupsLdap);
       
       public GroupsLdap getGroupsLdap();

}
