/*
 * Carries an institute's contact data as a serializable value object whose identity ignores letter
 * case. equals compares id by value and name, address, city, telephone and email with
 * equalsIgnoreCase, a null field matching only another null. fax and country take no part in
 * equals, hashCode or toString. hashCode folds case through caseInsensitiveHash so that objects
 * equal under equals hash alike.
 */
package at.ixdavan.genome.usermanagement.server.institut.VO;

import java.io.Serializable;

public class InstitutVO implements Serializable
{
    private Long id;
    private String name;
    private String address;
    private String city;
    private String telephone;
    private String email;
    
	private String fax;
    private String country;
    
    /**
     * Five text fields start empty rather than null, while id, fax and country stay null; since
     * equals tells null from empty, two fresh instances are equal, but a fresh one does not equal
     * one whose fields were set to null.
     */
    public InstitutVO()
    {
    	this.name = new String();
    	this.city = new String();
    	this.telephone = new String();
    	this.email = new String();
    	this.address = new String();
    }
    
	/**
	 * Same defaults as the no-argument constructor except name, which keeps whatever is passed,
	 * null included.
	 */
	public InstitutVO(String name)
    {
    	this.name = name;
    	this.city = new String();
    	this.telephone = new String();
    	this.email = new String();
    	this.address = new String();
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getTelephone()
    {
        return telephone;
    }

    public void setTelephone(String telephone)
    {
        this.telephone = telephone;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public boolean equals(Object obj)
    {	
        // The exact class must match, so a subclass instance is never equal to a plain one.
        if ((obj == null) || !getClass().equals(obj.getClass())) return false;
        
        InstitutVO that = (InstitutVO) obj;
        boolean theSame = true;
        
        // Each block below clears a running flag rather than returning early: it is cleared when
        // both values are present and differ, or when exactly one is null. Example: ids 5 and 5,
        // names "Vienna" and "VIENNA", other fields equal, gives true.
        if (this.id != null && that.getId() != null) {
        	// Comparing longValue treats two distinct Long objects holding the same number as
        	// equal.
        	if (this.id.longValue() != that.getId().longValue())
        		theSame = false;
        } else if(this.id != null || that.getId() != null)
        	theSame = false;
        
        if(this.name != null && that.getName() != null) {
        	if(!this.name.equalsIgnoreCase(that.getName()))
        		theSame = false;
        } else if(this.name != null || that.getName() != null)
        	theSame = false;
        
        if (this.address != null && that.getAddress() != null) {
        	if(!this.address.equalsIgnoreCase(that.getAddress())) 
        		theSame = false;
        }else if(this.address != null || that.getAddress() != null)
        	theSame = false;

        if (this.city != null && that.getCity() != null) {
        	if(!this.city.equalsIgnoreCase(that.getCity())) 
        		theSame = false;
        } else if(this.city != null || that.getCity() != null)
        	theSame = false;
        
        if (this.telephone != null && that.getTelephone() != null) {
        	if(!this.telephone.equalsIgnoreCase(that.getTelephone())) 
        		theSame = false;
        } else if(this.telephone != null || that.getTelephone() != null)
        	theSame = false;
        
        if (this.email != null && that.getEmail() != null) {
          	if(!this.email.equalsIgnoreCase(that.getEmail())) 
        		theSame = false;
        } else if (this.email != null || that.getEmail() != null)
        	theSame = false;
        
        return theSame;
    }

    public int hashCode()
    {
        // Appends each field's text, with "null" for a null field, and hashes the result. The
        // result is hashed ignoring case, matching equals.
        return caseInsensitiveHash(new StringBuffer().append(this.id).append("").append(this.name).append(this.address).append(this.city).append(this.telephone).append(this.email).toString());
    }

    /**
     * Works like String.hashCode, h = 31 * h + c, but over case-folded code points.
     */
    private static int caseInsensitiveHash(String s)
    {
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // Each code point goes to upper case and then to lower case. Example: "Ab" and "aB"
            // both fold to "ab", giving 31 * 97 + 98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            // Advancing by charCount steps over a surrogate pair as one code point, so it is
            // folded and hashed once.
            i += Character.charCount(cp);
        }
        return h;
    }

    public String toString()
    {
        // Null fields print as "null"; fax and country are left out.
        return new StringBuffer().append(this.id).append(", ").append(this.name).append(", ").append(this.address).append(", ").append(this.city).append(", ").append(this.telephone).append(", ").append(this.email).toString();
    }

	public String getFax()
	{
		return fax;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}
   
}
