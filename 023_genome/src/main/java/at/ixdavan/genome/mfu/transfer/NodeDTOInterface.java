/*
 * Serializable transfer record for a node, holding a string id, a display name, an integer node
 * type and a serializable user object.
 */
package at.ixdavan.genome.mfu.transfer;

import java.io.Serializable;

public interface NodeDTOInterface extends Serializable
{
	
	public abstract String getDisplayname();

	public abstract void setDisplayname(String displayname);

	public abstract int getNodetype();

	public abstract void setNodetype(int nodetype);

	/**
	 * The user object must itself be Serializable, so the whole record stays serializable.
	 */
	public abstract Serializable getUserobject();

	public abstract void setUserobject(Serializable userobject);

	public abstract String getId();

	public abstract void setId(String id);

}
