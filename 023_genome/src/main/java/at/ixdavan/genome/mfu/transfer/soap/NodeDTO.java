package at.ixdavan.genome.mfu.transfer.soap;

/**
 * A node of the remote store as the Multiple File Upload service sends it (a bean for the SOAP
 * serializer): its id, display name, node type, application, server and access level.
 */
public class NodeDTO implements java.io.Serializable
{
	/**
	 * Fixed, so serialized nodes stay readable after the class changes, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String displayname;
	/**
	 * The int fields stay 0 when their setter is never called.
	 */
	private int nodetype;
	private int applicationid;
	private int serverid;
	private int accessLevel;

	/**
	 * The serializer finds properties by getter and setter names, so renaming one renames the
	 * property.
	 */
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getDisplayname()
	{
		return displayname;
	}

	public void setDisplayname(String displayname)
	{
		this.displayname = displayname;
	}

	public int getNodetype()
	{
		return nodetype;
	}

	public void setNodetype(int nodetype)
	{
		this.nodetype = nodetype;
	}

	public int getApplicationid()
	{
		return applicationid;
	}

	public void setApplicationid(int applicationid)
	{
		this.applicationid = applicationid;
	}

	public int getServerid()
	{
		return serverid;
	}

	public void setServerid(int serverid)
	{
		this.serverid = serverid;
	}

	public int getAccessLevel()
	{
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel)
	{
		this.accessLevel = accessLevel;
	}
}
