/*
 * Serializable snapshot of a project: id, name, description and four collections holding read and
 * write groups and users. It is built either from a SambaProject bean, whose VO getters supply the
 * collections, or from explicit values. The add2 methods append to the held collections, so those
 * must be set to non-null collections first.
 */
package server.Management.samba.vo;

import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import java.io.Serializable;
import java.util.Collection;

import server.Management.samba.ejb.SambaProject;

public class SambaProjectVO implements Serializable 
{
	
	private Long id;
	
	private String name;
	
	private String description;
	
	private Collection groups_read;
	
	private Collection users_read;
	
	private Collection groups_write;
	
	private Collection users_write;
	
	public SambaProjectVO() {}
	
	/**
	 * Stores the collection references the bean's four VO getters return, as they are.
	 */
	public SambaProjectVO(SambaProject bean) 
	{
		
		this.id = bean.getId();
		this.name = bean.getName();
		this.description = bean.getDescription();
		this.groups_read = bean.getSambaGroup_ReadVO();
		this.users_read = bean.getSambaUser_ReadVO();
		this.groups_write = bean.getSambaGroup_WriteVO();
		this.users_write = bean.getSambaUser_WriteVO();
		
	}
	
	/**
	 * The collection parameters come in the order groups read, groups write, users read, users
	 * write, unlike the field order. Each collection is stored by reference, so later add2 calls
	 * also change the caller's collection.
	 */
	public SambaProjectVO(Long id, String name, String description, Collection groups_read, Collection groups_write, 
			Collection users_read,  Collection users_write) 
	{
	
		this.id = id;
		this.name = name;
		this.description = description;

		this.groups_read = groups_read;
		this.users_read = users_read;

		this.groups_write = groups_write;
		this.users_write = users_write;
		
	}
	
	/**
	 * Delegates to the full constructor with a null id, which setId can fill later.
	 */
	public SambaProjectVO(String name, String description, Collection groups_read, Collection groups_write, 
			Collection users_read,  Collection users_write) 
	{
	
		this(null, name, description, groups_read, groups_write, users_read,  users_write);
		
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Collection getGroupsRead() {
		return groups_read;
	}
	
	 public void setGroupsRead(Collection groups) {
		 groups_read = groups;
	}
	 
	/**
	 * Throws NullPointerException if groups_read was never set, as after the no-argument
	 * constructor; the other add2 methods behave the same.
	 */
	public void add2GroupsRead(SambaGroupVO vo) {
		groups_read.add(vo);
	}

	public Collection getGroupsWrite() {
		return groups_write;
	}
	
	 public void setGroupsWrite(Collection groups) {
		 groups_write = groups;
	}
	 
	 public void add2GroupsWrite(SambaGroupVO vo) {
		groups_write.add(vo);
	}	 
	 
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;		
	}
	
	public Collection getUsersRead() {
		return users_read;
	}

	public void setUsersRead(Collection users) {
		users_read = users;
	}

	 public void add2UsersRead(UserVO vo) {
		 users_read.add(vo);
	 }
 
	public Collection getUsersWrite() {
		return users_write;
	}
	
	public void setUsersWrite(Collection users) {
		users_write = users;	
	}	
	
	public void add2UsersWrite(UserVO vo) {
		users_write.add(vo);	
	}
	
	/**
	 * The string form is just the name, or null when no name is set.
	 */
	public String toString() {
		return name;
	}
}
