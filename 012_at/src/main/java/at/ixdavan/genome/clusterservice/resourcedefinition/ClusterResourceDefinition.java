/*
 * Holds one resource entry: a namespace, a key and a resource value, as built by the resource
 * definition reader from a line of the form namespace:key=resource.
 */
package at.ixdavan.genome.clusterservice.resourcedefinition;

public class ClusterResourceDefinition
{
	private String namespace_;
	private String key_;
	private String resource_;
	
	public static final String DEFAULT_NAMESPACE="global";

	
	/**
	 * Each argument goes through its setter, so the fields take exactly the passed values, nulls
	 * included.
	 */
	public ClusterResourceDefinition(String namespace, String key, String resource)
	{
		setNamespace(namespace);
		setKey(key);
		setResource(resource);
	}
	
	public String getNamespace()
	{
		return this.namespace_;
	}
	public void setNamespace(String namespace)
	{
		this.namespace_ = namespace;
	}
	public String getKey()
	{
		return this.key_;
	}
	public void setKey(String key)
	{
		this.key_ = key;
	}
	public String getResource()
	{
		return this.resource_;
	}
	public void setResource(String resource)
	{
		this.resource_ = resource;
	}
	
	
}
