/*
 * Serializable value pairing a group name with an existBoth string; the no-argument constructor
 * leaves both null so they can be filled through the setters.
 */
package at.ixdavan.genome.web.vo;

import java.io.Serializable;

public class GroupsComparedVO implements Serializable {
    //~ Instance fields --------------------------------------------------------

    private String name;
    /**
     * Held as free text rather than a boolean flag and null until set; the class itself never
     * interprets it.
     */
    private String existBoth = null;

	//~ Constructors -----------------------------------------------------------

    public GroupsComparedVO()
    {}

	public GroupsComparedVO(String name, String existBoth)
    {
		this.name = name;
        this.existBoth = existBoth;
    }

	//~ Methods ----------------------------------------------------------------
	public String getExistBoth() {
		return existBoth;
	}

	public void setExistBoth(String existBoth) {
		this.existBoth = existBoth;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
