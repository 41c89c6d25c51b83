/*
 * Serializable value that wraps one application name; toString, equals and hashCode all use only
 * that name, so instances can be matched in collections or used as keys.
 */
package at.ixdavan.genome.usermanagement.server.application.VO;

import java.io.Serializable;

public class ApplicationVO implements Serializable {

    String applicationname;


    public ApplicationVO(String name) {
        this.applicationname = name;
    }

    public void setApplicationname(String name) {
        this.applicationname = name;
    }

    public String toString(){
        return this.applicationname;
    }

    public String getApplicationname() {
        return applicationname;
    }

    /**
     * Two instances are equal only when both names are non-null and match exactly; two null names
     * are not equal.
     */
    public boolean equals(Object o)
    {
		if(this == o) return true;
		if(o == null) return false;

		if(o instanceof ApplicationVO)
		{
			ApplicationVO obj = (ApplicationVO)o;
			if(this.applicationname != null && obj.getApplicationname() != null && this.applicationname.equals(obj.getApplicationname()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

    public int hashCode()
    {
        // A null name hashes to 0; this stays consistent with equals, because instances that are
        // equal always share a non-null name.
        return (this.applicationname == null) ? 0 : this.applicationname.hashCode();
    }
}
