/*
 * Holds one staining record as a serializable value object: seven scalar columns, each with a
 * getter, a setter and a flag recording that the setter ran, plus links to an antigen, an
 * antibody, a colour dictionary entry and a user, and a list of section images. Section image
 * changes made through addSectionimage, removeSectionimage and updateSectionimage are also logged
 * in separate added, removed and updated lists, so a receiver can apply only the changes;
 * cleanSectionimage starts a fresh log. Equality needs the staining id to be set on both sides,
 * then compares the id, the section image list and the three relationships, and hashCode uses
 * those same fields.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

/**
 * Value object.
 * Transports data between client and server.
 *
 */

public class StainingVO implements java.io.Serializable
{
// PROPERTIES

	private SubmitterVO userVO = null;//Submittervo object for the database user entitiy

	// STAINING ID
private Long stainingId;

	/**
	 * setPrimaryKey and the two filling constructors keep pk equal to the staining id;
	 * setStainingId alone does not touch pk, and the no-argument constructor leaves it null.
	 */
	public Long getPrimaryKey()
	{
		return pk;
	}

	public void setPrimaryKey(Long pk)
	{
		this.pk = pk;
		// Going through the setter also raises stainingIdHasBeenSet, which gives the object an
		// identity for equals.
		setStainingId(pk);
	}

	public Long getStainingId()
	{
		return stainingId;
	}

	public void setStainingId(Long stainingId)
	{
		this.stainingId = stainingId;
		// The flag is raised even when null is passed, and nothing in this class lowers it again,
		// so it tells whether the setter ran, not whether a value is present.
		stainingIdHasBeenSet = true;
	}

	public boolean stainingIdHasBeenSet()
	{
		return this.stainingIdHasBeenSet;
	}

	private boolean stainingIdHasBeenSet = false;

	// USERID
private Long userid;

	public Long getUserid()
	{
		return userid;
	}

	public void setUserid(Long userid)
	{
		this.userid = userid;
		useridHasBeenSet = true;
	}

	public boolean useridHasBeenSet()
	{
		return this.useridHasBeenSet;
	}

	private boolean useridHasBeenSet = false;

	// STAININGNAME
private String stainingname;

	public String getStainingname()
	{
		return stainingname;
	}

	public void setStainingname(String stainingname)
	{
		this.stainingname = stainingname;
		stainingnameHasBeenSet = true;
	}

	public boolean stainingnameHasBeenSet()
	{
		return this.stainingnameHasBeenSet;
	}

	private boolean stainingnameHasBeenSet = false;

	// COMMENT
private String comment;

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
		commentHasBeenSet = true;
	}

	public boolean commentHasBeenSet()
	{
		return this.commentHasBeenSet;
	}

	private boolean commentHasBeenSet = false;

	// DATE
private java.sql.Date date;

	public java.sql.Date getDate()
	{
		return date;
	}

	public void setDate(java.sql.Date date)
	{
		this.date = date;
		dateHasBeenSet = true;
	}

	public boolean dateHasBeenSet()
	{
		return this.dateHasBeenSet;
	}

	private boolean dateHasBeenSet = false;

	// STAININGPROTOKOLL
private byte[] stainingprotokoll;

	public byte[] getStainingprotokoll()
	{
		return stainingprotokoll;
	}

	/**
	 * The array is stored and returned as the same reference, so a caller writing into it changes
	 * this object's protocol bytes.
	 */
	public void setStainingprotokoll(byte[] stainingprotokoll)
	{
		this.stainingprotokoll = stainingprotokoll;
		stainingprotokollHasBeenSet = true;
	}

	public boolean stainingprotokollHasBeenSet()
	{
		return this.stainingprotokollHasBeenSet;
	}

	private boolean stainingprotokollHasBeenSet = false;

	// PROTOCOLLFILENAME
private String protocollfilename;

	public String getProtocollfilename()
	{
		return protocollfilename;
	}

	public void setProtocollfilename(String protocollfilename)
	{
		this.protocollfilename = protocollfilename;
		protocollfilenameHasBeenSet = true;
	}

	public boolean protocollfilenameHasBeenSet()
	{
		return this.protocollfilenameHasBeenSet;
	}

	private boolean protocollfilenameHasBeenSet = false;
	//USERVO
	public SubmitterVO getUserVO()
	{
		return userVO;
	}

	/**
	 * The user VO has no set flag, is not copied by the copy constructor and takes no part in
	 * equals.
	 */
	public void setUserVO(SubmitterVO userVO)
	{
		this.userVO = userVO;
	}
// COLLECTIONS
    protected java.util.Collection addedSectionimages = new java.util.ArrayList();
    protected java.util.Collection removedSectionimages = new java.util.ArrayList();
    protected java.util.Collection updatedSectionimages = new java.util.ArrayList();

    /**
     * These hand out the live lists; after cleanSectionimage swaps in new lists, a reference
     * obtained earlier keeps the old entries.
     */
    public java.util.Collection getAddedSectionimages() { return addedSectionimages; }
    public java.util.Collection getRemovedSectionimages() { return removedSectionimages; }
    public java.util.Collection getUpdatedSectionimages() { return updatedSectionimages; }

    /**
     * Copies into the existing list instead of storing the argument; a null argument makes addAll
     * throw after the list has already been cleared.
     */
    public void setAddedSectionimages(java.util.Collection added)
    {
	addedSectionimages.clear();
	addedSectionimages.addAll(added);
    }

    public void setRemovedSectionimages(java.util.Collection removed)
    {
	removedSectionimages.clear();
	removedSectionimages.addAll(removed);
    }

    public void setUpdatedSectionimages(java.util.Collection updated)
    {
	updatedSectionimages.clear();
	updatedSectionimages.addAll(updated);
    }

    	// SECTIONIMAGE
private java.util.Collection Sectionimages = new java.util.ArrayList();

	public java.util.Collection getSectionimages()
	{
		return Sectionimages;
	}

	/**
	 * Stores the given collection itself, not a copy, and leaves the change lists alone.
	 */
	public void setSectionimages(java.util.Collection Sectionimages)
	{
		this.Sectionimages = Sectionimages;
	}

        public void clearSectionimages()
        {
                Sectionimages.clear();
        }

        /**
         * Example: adding image A to a fresh VO gives Sectionimages [A] and added [A]; adding A
         * again appends a second A to Sectionimages but not to added, since contains goes through
         * the element's equals.
         */
        public void addSectionimage(SectionimageVO added)
        {
                Sectionimages.add(added);

                if (!addedSectionimages.contains(added))
                {
                    addedSectionimages.add(added);
                }
        }

        /**
         * Example: add A, then remove A, and Sectionimages loses A, added becomes empty and
         * removed is [A]. Removed is appended without a contains check, so removing the same image
         * twice lists it twice.
         */
        public void removeSectionimage(SectionimageVO removed)
        {
                Sectionimages.remove(removed);
                removedSectionimages.add(removed);

                if (addedSectionimages.contains(removed))
                {
                    addedSectionimages.remove(removed);
                }
                if (updatedSectionimages.contains(removed))
                {
                    updatedSectionimages.remove(removed);
                }

        }

        /**
         * An image already in added is skipped so it is reported once, as an add; one already in
         * updated is not listed again.
         */
        public void updateSectionimage(SectionimageVO updated)
        {
                if (!updatedSectionimages.contains(updated) && !addedSectionimages.contains(updated))
                {
                        updatedSectionimages.add(updated);
                }
        }
        /**
         * Swaps in new empty lists instead of clearing them, so lists previously returned by the
         * getters keep their contents; Sectionimages itself is untouched.
         */
        public void cleanSectionimage()
        {
                addedSectionimages = new java.util.ArrayList();
                removedSectionimages = new java.util.ArrayList();
                updatedSectionimages = new java.util.ArrayList();
        }
	/**
	 * Shares the other VO's list object, so later adds or removes through either VO show in both;
	 * the change lists are not copied.
	 */
	public void copySectionimagesFrom(StainingVO from)
	{
		Sectionimages = from.Sectionimages;
	}

// RELATIONSHIPS
	private AntigenVO Antigen;
	private boolean AntigenHasBeenSet = false;

	public AntigenVO getAntigen()
	{
		return Antigen;
	}

	public void setAntigen(AntigenVO Antigen)
	{
		this.Antigen = Antigen;
		AntigenHasBeenSet = true;
	}


	private AntibodyVO Antibody;
	private boolean AntibodyHasBeenSet = false;

	public AntibodyVO getAntibody()
	{
		return Antibody;
	}

	public void setAntibody(AntibodyVO Antibody)
	{
		this.Antibody = Antibody;
		AntibodyHasBeenSet = true;
	}


	private DatadictionaryVO DatadictionaryColor;
	private boolean DatadictionaryColorHasBeenSet = false;

	public DatadictionaryVO getDatadictionaryColor()
	{
		return DatadictionaryColor;
	}

	public void setDatadictionaryColor(DatadictionaryVO DatadictionaryColor)
	{
		this.DatadictionaryColor = DatadictionaryColor;
		DatadictionaryColorHasBeenSet = true;
	}


	private Long pk;
// CONSTRUCTORS

    public StainingVO()
    {
    }

    /**
	 * Constructor setting all properties
	 */

    public StainingVO(
        Long stainingId,
        Long userid,
        String stainingname,
        String comment,
        java.sql.Date date,
        byte[] stainingprotokoll,
        String protocollfilename

    )
    {
			// Fields are assigned directly rather than through the setters, so each flag is raised
			// by hand; pk is read from the id only after the id is assigned.
			this.stainingId = stainingId;
	    stainingIdHasBeenSet = true;
	        this.userid = userid;
	    useridHasBeenSet = true;
	        this.stainingname = stainingname;
	    stainingnameHasBeenSet = true;
	        this.comment = comment;
	    commentHasBeenSet = true;
	        this.date = date;
	    dateHasBeenSet = true;
	        this.stainingprotokoll = stainingprotokoll;
	    stainingprotokollHasBeenSet = true;
	        this.protocollfilename = protocollfilename;
	    protocollfilenameHasBeenSet = true;
	    this.pk = getStainingId();
    }

    /**
     * Copies the scalar fields and the three relationships by reference, including the byte array
     * and the Sectionimages list, so both VOs share those objects; the user VO and the change
     * lists keep their defaults, and every scalar flag is raised even if the source never set that
     * field.
     */
    public StainingVO(StainingVO otherValue)
    {
	  this.stainingId = otherValue.stainingId;
	  stainingIdHasBeenSet = true;
	  this.userid = otherValue.userid;
	  useridHasBeenSet = true;
	  this.stainingname = otherValue.stainingname;
	  stainingnameHasBeenSet = true;
	  this.comment = otherValue.comment;
	  commentHasBeenSet = true;
	  this.date = otherValue.date;
	  dateHasBeenSet = true;
	  this.stainingprotokoll = otherValue.stainingprotokoll;
	  stainingprotokollHasBeenSet = true;
	  this.protocollfilename = otherValue.protocollfilename;
	  protocollfilenameHasBeenSet = true;
	  this.Sectionimages = otherValue.Sectionimages;
	  this.Antigen = otherValue.Antigen;
	  this.Antibody = otherValue.Antibody;
	  this.DatadictionaryColor = otherValue.DatadictionaryColor;
	  this.pk = getStainingId();
    }


    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        // Appending the byte array prints its type and identity hash, not its bytes;
        // relationships, user VO and section images are left out.
        str.append(new StringBuffer().append("stainingId=").append(getStainingId()).append(" ").append("userid=").append(getUserid()).append(" ").append("stainingname=").append(getStainingname()).append(" ").append("comment=").append(getComment()).append(" ").append("date=").append(getDate()).append(" ").append("stainingprotokoll=").append(getStainingprotokoll()).append(" ").append("protocollfilename=").append(getProtocollfilename()).toString());
        str.append('}');

        return str.toString();
    }

    /**
     * Returns true if the staining id of this VO has been set.
     */
    protected boolean hasIdentity()
    {
			return stainingIdHasBeenSet;
    }

    public boolean equals(Object other)
    {
        if (this == other) { return true; }
        // An object whose id was never set equals only itself, so two fresh VOs are unequal.
        if (!hasIdentity()) { return false; }

        if (other instanceof StainingVO)
        {
            StainingVO that = (StainingVO) other;
            // Must have the identity of the passed object
            if (!that.hasIdentity()) { return false; }


            boolean lEquals = true;

            if(this.stainingId == null)
            {
                lEquals = lEquals && (that.stainingId == null);
            }
            else
            {
                lEquals = lEquals && this.stainingId.equals(that.stainingId);
            }


            // Beyond the id, only the section images and relationships decide equality; name,
            // comment, date, protocol, file name and user id are ignored.
            lEquals = lEquals && isIdentical(that);
            return lEquals;
         }

        return false;
    }



    /**
     * Ignores the id and the set flags, so VOs with different ids can be identical; list equality
     * follows the collection's own equals, which for two ArrayLists means the same elements in the
     * same order.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof StainingVO)
        {
            StainingVO that = (StainingVO) other;

            boolean lEquals = true;

                if( this.getSectionimages() == null )
            {
                lEquals = lEquals && ( that.getSectionimages() == null );
            }
            else
            {
                lEquals = lEquals && this.getSectionimages().equals( that.getSectionimages() );
            }
            if( this.Antigen == null )
            {
                lEquals = lEquals && ( that.Antigen == null );
            }
            else
            {
                lEquals = lEquals && this.Antigen.equals( that.Antigen );
            }
            if( this.Antibody == null )
            {
                lEquals = lEquals && ( that.Antibody == null );
            }
            else
            {
                lEquals = lEquals && this.Antibody.equals( that.Antibody );
            }
            if( this.DatadictionaryColor == null )
            {
                lEquals = lEquals && ( that.DatadictionaryColor == null );
            }
            else
            {
                lEquals = lEquals && this.DatadictionaryColor.equals( that.DatadictionaryColor );
            }



            return lEquals;
         }

        return false;
    }


    /*
     * Returns a hash code for the value object, built from the id and the relationships.
     */
    public int hashCode()
    {
        // Built with the usual 17/37 scheme from the fields that equals compares.
        int result = 17;

        // Example: a new VO has a null id, an empty ArrayList (hash 1) and null relationships, so
        // the steps give 629, 23274, 861138, 31862106 and 1178897922.
        result = 37*result + ((this.stainingId != null) ? this.stainingId.hashCode() : 0);

            result = 37*result + ((this.getSectionimages() != null) ? this.getSectionimages().hashCode() : 0);
            result = 37*result + ((this.Antigen != null) ? this.Antigen.hashCode() : 0);
            result = 37*result + ((this.Antibody != null) ? this.Antibody.hashCode() : 0);
            result = 37*result + ((this.DatadictionaryColor != null) ? this.DatadictionaryColor.hashCode() : 0);

        return result;
    }

// END OF CLASS
}
