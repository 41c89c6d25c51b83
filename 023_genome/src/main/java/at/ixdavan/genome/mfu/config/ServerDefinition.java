package at.ixdavan.genome.mfu.config;

/**
 * A Multiple File Upload server: its display name, the URL of its SOAP service and the id the
 * client gives it (tree nodes carry it to route their calls to the server).
 */
public class ServerDefinition
{
	private String name;
	private String url;
	/**
	 * A primitive int, so an id that was never set reads 0.
	 */
	private int serverid;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public int getServerid()
	{
		return serverid;
	}

	public void setServerid(int serverid)
	{
		this.serverid = serverid;
	}
}
