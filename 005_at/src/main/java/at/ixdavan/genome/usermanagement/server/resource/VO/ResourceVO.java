/*
 * Describes one access-controlled resource as a serializable value object: a realm plus key,
 * description and available-access text, with an optional id. equals has two modes. When both
 * sides carry an id, only the ids decide. Otherwise realm, resourceKey, availAccess and
 * description are compared ignoring case, a null value matching only another null.
 */
package at.ixdavan.genome.usermanagement.server.resource.VO;

import java.io.Serializable;

public class ResourceVO implements Serializable
{
    private String realm;
    private String resourceKey;
    private String description;
    private String availAccess;
    private Long id;

    public ResourceVO()
    {
    }

    /**
     * Puts the same text into both resourceKey and availAccess; realm, description and id stay
     * null.
     */
    public ResourceVO(String string)
    {
    	resourceKey = string;
    	resourceKey = string;
    	availAccess = string;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
    }

    public String getResourceKey()
    {
        return resourceKey;
    }

    public String getDescription()
    {
        return description;
    }

    public String getAvailAccess()
    {
        return availAccess;
    }

    public void setResourceKey(String resourceKey)
    {
        this.resourceKey = resourceKey;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setAvailAccess(String availAccess)
    {
        this.availAccess = availAccess;
    }

    public String toString()
    {
        // Lists realm, resourceKey, description and availAccess on separate lines; id is not
        // shown.
        StringBuffer _ret = new StringBuffer();
        _ret.append("com.opensymphony.module.access.provider.ejb.VO.ResourceVO {");
        _ret.append("\n");
        _ret.append("java.lang.String realm = ");
        _ret.append(this.realm);
        _ret.append("\n");
        _ret.append("java.lang.String resourceKey = ");
        _ret.append(this.resourceKey);
        _ret.append("\n");
        _ret.append("java.lang.String description = ");
        _ret.append(this.description);
        _ret.append("\n");
        _ret.append("java.lang.String availAccess = ");
        _ret.append(this.availAccess);
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null)
        {
            return false;
        }

        // instanceof accepts subclasses, unlike the getClass tests in the institute value objects.
        if (o instanceof ResourceVO)
        {
            ResourceVO obj = (ResourceVO) o;
            boolean theSame = true;
            // When both ids are present the method returns here, so the text fields are not
            // consulted: ids 7 and 7 with different realms are equal. If only one side has an id,
            // the id is ignored and the text fields below decide.
            if (this.id != null && obj.getId() != null) {
            	if (this.id.longValue() != obj.getId().longValue())
            		theSame = false;
            	return theSame;
            }
            // From here on, a mismatch clears the flag, but every remaining field is still checked
            // before the single return.
            if(this.realm != null && obj.getRealm() != null) {
            	if(!this.realm.equalsIgnoreCase(obj.getRealm())) 
            		theSame = false;
            } else if(this.realm != null || obj.getRealm() != null)
            	theSame = false;
            
            if(this.resourceKey != null && obj.getResourceKey() != null) {
            	if(!this.resourceKey.equalsIgnoreCase(obj.getResourceKey())) 
            		theSame = false;
            } else if(this.resourceKey != null || obj.getResourceKey() != null)
            	theSame = false;
            
            if (this.availAccess != null && obj.getAvailAccess() != null) {
            	if(!this.availAccess.equalsIgnoreCase(obj.getAvailAccess())) 
            		theSame = false;
            } else if(this.availAccess != null || obj.getAvailAccess() != null)
            	theSame = false;
            
            if (this.description != null && obj.getDescription() != null) {
	          	if(!this.description.equalsIgnoreCase(obj.getDescription())) 
	        		theSame = false;
            } else if (this.description != null || obj.getDescription() != null)
            	theSame = false;
            
            return theSame;
        }
        else
        {
            return false;
        }
    }

    /**
     * Equality may rest on either the ids or the text fields, so all instances share one hash code.
     */
    public int hashCode()
    {
        return 0;
    }

	public String getRealm()
	{
		return realm;
	}

	public void setRealm(String realm)
	{
		this.realm = realm;
	}
}
