/*
 * Local EJB interface (EJBLocalObject) for a project entity, so its methods declare no
 * RemoteException and are reached only by callers in the same JVM. It holds a name, a description
 * and a permission collection, looks up one permission by group name, and exposes read and write
 * user and group collections, the user ones both as value-object and as plain collections.
 */
package server.Management.samba.ejb;

import java.util.Collection;

import server.Management.samba.vo.SambaProjectVO;

public interface SambaProject extends javax.ejb.EJBLocalObject
{
	public Long getId();
	public void setName(String name);
	public String getName();
	public void setDescription(String description);
	public String getDescription();
	public void setSambaProjectPermission(Collection permisstionsAndMaps);
	public Collection getSambaProjectPermission();
	public void edit(SambaProjectVO projectVO) throws Exception;
	public SambaProjectPermission getProjectPermission(String groupName);
	public Collection getSambaGroup_ReadVO();
	public Collection getSambaGroup_WriteVO();
	public Collection getSambaUser_ReadVO();
	public Collection getSambaUser_WriteVO();
	public Collection getSambaUser_Read();
	public Collection getSambaUser_Write();
	
	
	public static final String READ ="read";
	public static final String WRITE ="write";
}
