/*
 * Holds one link between a user name and an institute id, plus a per-member flag about
 * applications, as a serializable value object. equals and hashCode draw only on id, institutid
 * and username, so the flag never changes how two members compare or hash in collections.
 */
package at.ixdavan.genome.usermanagement.server.institut.VO;

import java.io.Serializable;

public class InstitutMembersVO implements Serializable
{
    private Long id;
    private Long institutid;
    private String username;
    /**
     * Defaults to false and takes no part in equals, hashCode or toString.
     */
    private boolean generalStatusForApplications;
    
    public InstitutMembersVO()
    {
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getInstitutid()
    {
        return institutid;
    }

    public void setInstitutid(Long institutid)
    {
        this.institutid = institutid;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }
    
    public boolean equals(Object obj)
    {
        if ((obj == null) || !getClass().equals(obj.getClass()))
            return false;

        InstitutMembersVO that = (InstitutMembersVO) obj;
        // Each of id, institutid and username must be null on both sides or equal by equals; the
        // getClass test above means an instance of a subclass never equals an instance of this
        // class.
        return (((this.getId() == null) && (that.getId() == null)) || ((this.getId() != null) && this.getId().equals(that.getId()))) && (((this.getInstitutid() == null) && (that.getInstitutid() == null)) || ((this.getInstitutid() != null) && this.getInstitutid().equals(that.getInstitutid()))) && (((this.getUsername() == null) && (that.getUsername() == null)) || ((this.getUsername() != null) && this.getUsername().equals(that.getUsername())));
    }

    public int hashCode()
    {
        // The parts are joined with no separator, so id 1 with institutid 23 and id 12 with
        // institutid 3 give the same text "123" plus the name, and the same hash; equals still
        // tells them apart.
        return new StringBuffer().append(this.id).append("").append(this.institutid).append(this.username).toString().hashCode();
    }

    public String toString()
    {
        return new StringBuffer().append(this.id).append(", ").append(this.institutid).append(", ").append(this.username).toString();
    }

	public boolean isGeneralStatusForApplications()
	{
		return generalStatusForApplications;
	}

	public void setGeneralStatusForApplications(boolean generalStatusForApplications)
	{
		this.generalStatusForApplications = generalStatusForApplications;
	}
    
}
