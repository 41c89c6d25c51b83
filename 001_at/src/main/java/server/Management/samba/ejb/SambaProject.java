/*
 * Local entity interface for a project: a name and description, a collection of permission
 * entries, editing from a SambaProjectVO, and lookup of one permission by purpose string. It also
 * has getters that return the project's groups and users split into read and write collections.
 * READ and WRITE hold the strings "read" and "write".
 */
package server.Management.samba.ejb;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import server.Management.samba.vo.SambaProjectVO;

public interface SambaProject extends EJBLocalObject {
    
    public static final String READ = "read";
    
    public static final String WRITE = "write";

    public Long getId();
	
	public void setName(String name);
	
	public String getName();
	
	public void setDescription(String description);
	
	public String getDescription();
	
	public void setSambaProjectPermission(Collection sambaProjectPermission);
	
	public Collection getSambaProjectPermission();

	public void edit(SambaProjectVO vo) throws Exception;
	
	public SambaProjectPermission getProjectPermission(String purpose);
	
	public Collection getSambaGroup_ReadVO();
	
	public Collection getSambaGroup_WriteVO();
	
	public Collection getSambaUser_ReadVO();
	
	public Collection getSambaUser_WriteVO(); 
        
}
