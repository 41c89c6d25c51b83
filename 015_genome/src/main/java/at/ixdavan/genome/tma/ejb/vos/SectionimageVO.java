package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object carrying one section image's attributes and associations. Each attribute setter
 * also raises a matching "HasBeenSet" flag, so a field set to null can still be told apart from a
 * field never touched.
 */
public class SectionimageVO
    implements Serializable
{
    /**
     * Identity field for the class
     */
    private Long sectionimageId;
    private boolean sectionimageIdHasBeenSet = false;
    private byte[] image;
    private boolean imageHasBeenSet = false;
    private String imagename;
    private boolean imagenameHasBeenSet = false;
    private String description;
    private boolean descriptionHasBeenSet = false;
    private Integer gridded;
    private boolean griddedHasBeenSet = false;
    private StainingVO Staining;
    private boolean StainingHasBeenSet = false;
    private SectionVO Section;
    private boolean SectionHasBeenSet = false;
    private Collection Punchimages = new ArrayList();
    private boolean PunchimagesHasBeenSet = false;
    private DatadictionaryVO DatadictionaryDeyingmethod;
    private boolean DatadictionaryDeyingmethodHasBeenSet = false;
    private DatadictionaryVO DatadictionaryCapturedBy;
    private boolean DatadictionaryCapturedByHasBeenSet = false;
    private SmallimageVO Smallimage;
    private boolean SmallimageHasBeenSet = false;
    private Long pk;

    /**
     * Constructs an empty SectionimageVO
     */
    public SectionimageVO()
    {
      // empty block
    }

    /**
     * Constructs a populated SectionimageVO
     */
    public SectionimageVO(
        Long sectionimageId,
        byte[] image,
        String imagename,
        String description,
        Integer gridded
    )
    {
          this.sectionimageId = sectionimageId;
          this.sectionimageIdHasBeenSet = true;
          this.image = image;
          this.imageHasBeenSet = true;
          this.imagename = imagename;
          this.imagenameHasBeenSet = true;
          this.description = description;
          this.descriptionHasBeenSet = true;
          this.gridded = gridded;
          this.griddedHasBeenSet = true;
          // The primary key is copied from the id given above, so getPrimaryKey() and
          // getSectionimageId() start out equal.
          this.pk = getSectionimageId();
    }

    /**
     * Constructs a populated SectionimageVO from an existing one
     */
    public SectionimageVO(SectionimageVO otherValue)
    {
        // The id flag is raised even when the source's id was never set. A copy therefore always
        // counts as having an identity for equals().
        this.sectionimageId = otherValue.sectionimageId;
        this.sectionimageIdHasBeenSet = true;
        this.image = otherValue.image;
        this.imageHasBeenSet = true;
        this.imagename = otherValue.imagename;
        this.imagenameHasBeenSet = true;
        this.description = otherValue.description;
        this.descriptionHasBeenSet = true;
        this.gridded = otherValue.gridded;
        this.griddedHasBeenSet = true;
        // Associations are shared with the source object, not copied. In particular, both objects
        // then hold the same Punchimages collection, so changes through one show in the other.
        this.Staining = otherValue.Staining;
        this.Section = otherValue.Section;
        this.Punchimages = otherValue.Punchimages;
        this.DatadictionaryDeyingmethod = otherValue.DatadictionaryDeyingmethod;
        this.DatadictionaryCapturedBy = otherValue.DatadictionaryCapturedBy;
        this.Smallimage = otherValue.Smallimage;
        // The key comes from the copied sectionimageId, not from otherValue.pk. The source's own
        // primary key is ignored.
        this.pk = getSectionimageId();
    }

    /**
     *
     * Get the primary key of the <code>SectionimageVO</code>
     *
     * @return The primary key
     */
    public Long getPrimaryKey()
    {
        return this.pk;
    }

    /**
     *
     * Set the primary key of the <code>SectionimageVO</code>
     *
     * @param pk The primary key
     */
    public void setPrimaryKey(Long pk)
    {
        // Sets both pk and sectionimageId. setSectionimageId alone leaves pk unchanged, so the two
        // can drift apart.
        this.pk = pk;
        setSectionimageId(pk);
    }

    /**
     * Gets the sectionimageId
     */
    public Long getSectionimageId()
    {
        return this.sectionimageId;
    }

    /**
     * Sets the <code>sectionimageId</code>
     */
    public void setSectionimageId(Long sectionimageId)
    {
        this.sectionimageId = sectionimageId;
        this.sectionimageIdHasBeenSet = true;
    }

    /**
     * Indicates whether the <code>sectionimageId</code> has been set
     */
    public boolean sectionimageIdHasBeenSet()
    {
        return this.sectionimageIdHasBeenSet;
    }
    /**
     * Gets the image
     */
    public byte[] getImage()
    {
        return this.image;
    }

    /**
     * Sets the <code>image</code>
     */
    public void setImage(byte[] image)
    {
        this.image = image;
        this.imageHasBeenSet = true;
    }

    /**
     * Indicates whether the <code>image</code> has been set
     */
    public boolean imageHasBeenSet()
    {
        return this.imageHasBeenSet;
    }
    /**
     * Gets the imagename
     */
    public String getImagename()
    {
        return this.imagename;
    }

    /**
     * Sets the <code>imagename</code>
     */
    public void setImagename(String imagename)
    {
        this.imagename = imagename;
        this.imagenameHasBeenSet = true;
    }

    /**
     * Indicates whether the <code>imagename</code> has been set
     */
    public boolean imagenameHasBeenSet()
    {
        return this.imagenameHasBeenSet;
    }
    /**
     * Gets the description
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * Sets the <code>description</code>
     */
    public void setDescription(String description)
    {
        this.description = description;
        this.descriptionHasBeenSet = true;
    }

    /**
     * Indicates whether the <code>description</code> has been set
     */
    public boolean descriptionHasBeenSet()
    {
        return this.descriptionHasBeenSet;
    }
    /**
     * Gets the gridded
     */
    public Integer getGridded()
    {
        return this.gridded;
    }

    /**
     * Sets the <code>gridded</code>
     */
    public void setGridded(Integer gridded)
    {
        this.gridded = gridded;
        this.griddedHasBeenSet = true;
    }

    /**
     * Indicates whether the <code>gridded</code> has been set
     */
    public boolean griddedHasBeenSet()
    {
        return this.griddedHasBeenSet;
    }
    /**
     * Gets the Staining associated with this SectionimageVO.
     */
    public StainingVO getStaining()
    {
        return this.Staining;
    }

    /**
     * Sets the Staining
     */
    public void setStaining(StainingVO Staining)
    {
        this.Staining = Staining;
        this.StainingHasBeenSet = true;
    }

    /**
     * Gets the Section associated with this SectionimageVO.
     */
    public SectionVO getSection()
    {
        return this.Section;
    }

    /**
     * Sets the Section
     */
    public void setSection(SectionVO Section)
    {
        this.Section = Section;
        this.SectionHasBeenSet = true;
    }

    /**
     * Change tracking for Punchimages. It records what was added, removed or updated since the
     * last cleanPunchimage(), separately from the Punchimages collection itself.
     */
    protected Collection addedPunchimages = new ArrayList();
    protected Collection removedPunchimages = new ArrayList();
    protected Collection updatedPunchimages = new ArrayList();

    public Collection getAddedPunchimages()
    {
        return addedPunchimages;
    }
    public Collection getRemovedPunchimages()
    {
        return removedPunchimages;
    }
    public Collection getUpdatedPunchimages()
    {
        return updatedPunchimages;
    }
    /**
     * Copies the given entries into the existing list. The caller's collection is not kept, and a
     * null argument throws from addAll.
     */
    public void setAddedPunchimages(Collection addedPunchimages)
    {
        this.addedPunchimages.clear();
        this.addedPunchimages.addAll(addedPunchimages);
    }
    public void setRemovedPunchimages(Collection removedPunchimages)
    {
        this.removedPunchimages.clear();
        this.removedPunchimages.addAll(removedPunchimages);
    }
    public void setUpdatedPunchimages(Collection updatedPunchimages)
    {
        this.updatedPunchimages.clear();
        this.updatedPunchimages.addAll(updatedPunchimages);
    }
    /**
     * Gets the Punchimages associated with this SectionimageVO.
     */
    public Collection getPunchimages()
    {
        return this.Punchimages;
    }

    /**
     * Sets the Punchimages
     */
    public void setPunchimages(Collection Punchimages)
    {
        // Replaces the collection reference without touching the added, removed or updated lists.
        // No "HasBeenSet" flag exists for this association.
        this.Punchimages = Punchimages;
    }

    /**
     * Empties the association only. The tracking lists are left as they are, so the cleared
     * entries are not recorded as removed.
     */
    public void clearPunchimages()
    {
        Punchimages.clear();
    }

    public void addPunchimage(PunchimageVO added)
    {
        // The association collection is an ArrayList, so adding the same image twice stores it
        // twice. The added list holds it only once.
        Punchimages.add(added);
        if (!addedPunchimages.contains(added)) addedPunchimages.add(added);
    }
    public void removePunchimage(PunchimageVO removed)
    {
        Punchimages.remove(removed);
        // The removal is always recorded, even if the image was never in Punchimages. Repeated
        // calls record it repeatedly.
        removedPunchimages.add(removed);
        // If an image is added and then removed before a clean, it ends up only in the removed
        // list.
        if (addedPunchimages.contains(removed)) addedPunchimages.remove(removed);
        if (updatedPunchimages.contains(removed)) updatedPunchimages.remove(removed);
    }
    public void updatePunchimage(PunchimageVO updated)
    {
        // An image already queued as added is not also queued as updated, because the add already
        // carries its current state. Contains() relies on PunchimageVO.equals.
        if (!updatedPunchimages.contains(updated)
            && !addedPunchimages.contains(updated))
            updatedPunchimages.add(updated);
    }
    /**
     * Replaces the tracking lists with new ones rather than clearing them. Collections handed out
     * earlier by the getters keep their old contents.
     */
    public void cleanPunchimage()
    {
        this.addedPunchimages = new ArrayList();
        this.removedPunchimages = new ArrayList();
        this.updatedPunchimages = new ArrayList();
    }
    public void copyPunchimagesFrom(SectionimageVO from)
    {
        // Shares the other object's collection by reference. Tracking lists are not copied.
        this.Punchimages = from.Punchimages;
    }
    /**
     * Gets the DatadictionaryDeyingmethod associated with this SectionimageVO.
     */
    public DatadictionaryVO getDatadictionaryDeyingmethod()
    {
        return this.DatadictionaryDeyingmethod;
    }

    /**
     * Sets the DatadictionaryDeyingmethod
     */
    public void setDatadictionaryDeyingmethod(DatadictionaryVO DatadictionaryDeyingmethod)
    {
        this.DatadictionaryDeyingmethod = DatadictionaryDeyingmethod;
        this.DatadictionaryDeyingmethodHasBeenSet = true;
    }

    /**
     * Gets the DatadictionaryCapturedBy associated with this SectionimageVO.
     */
    public DatadictionaryVO getDatadictionaryCapturedBy()
    {
        return this.DatadictionaryCapturedBy;
    }

    /**
     * Sets the DatadictionaryCapturedBy
     */
    public void setDatadictionaryCapturedBy(DatadictionaryVO DatadictionaryCapturedBy)
    {
        this.DatadictionaryCapturedBy = DatadictionaryCapturedBy;
        this.DatadictionaryCapturedByHasBeenSet = true;
    }

    /**
     * Gets the Smallimage associated with this SectionimageVO.
     */
    public SmallimageVO getSmallimage()
    {
        return this.Smallimage;
    }

    /**
     * Sets the Smallimage
     */
    public void setSmallimage(SmallimageVO Smallimage)
    {
        this.Smallimage = Smallimage;
        this.SmallimageHasBeenSet = true;
    }

    /**
     * Returns a formatted string for use with the toString method
     */
    public String toString()
    {
        // The image bytes appear as an array reference, not as their contents.
        StringBuffer str = new StringBuffer("{");
        str.append((new StringBuffer()).append("sectionimageId=").append(getSectionimageId()).append(" ").append("image=").append(getImage()).append(" ").append("imagename=").append(getImagename()).append(" ").append("description=").append(getDescription()).append(" ").append("gridded=").append(getGridded()).toString());
        str.append('}');

        return str.toString();
    }

    /**
     *
     * Returns <code>true</code> if <code>this</code> SectionimageVO
     * has an assigned identity.
     *
     * @return <code>true</code> if <code>this</code> SectionimageVO has an identity.
     */
    protected boolean hasIdentity()
    {
        // Identity means the id setter or a constructor ran, even if the id is null.
        return sectionimageIdHasBeenSet;
    }


    /**
     *
     * Returns <code>true</code> if <code>this</code> SectionimageVO
     * is identical to the given SectionimageVO.
     * Only associations are tested, no attributes!
     *
     * @return boolean <code>true</code> if the given SectionimageVO is identical to <code>this</code> SectionimageVO.
     */
    public boolean isIdentical(Object other)
    {
        // Compares associations by their own equals(), and Punchimages by collection equality.
        // Plain attributes such as imagename or image are not compared.
        if (other instanceof SectionimageVO) {
            SectionimageVO that = (SectionimageVO) other;
            boolean lEquals = true;
            if (this.Staining == null)
            {
               lEquals = lEquals && (that.Staining == null);
            }
            else
            {
               lEquals = lEquals && this.Staining.equals(that.Staining);
            }
            if (this.Section == null)
            {
               lEquals = lEquals && (that.Section == null);
            }
            else
            {
               lEquals = lEquals && this.Section.equals(that.Section);
            }
            if (this.getPunchimages() == null)
            {
               lEquals = lEquals && (that.getPunchimages() == null);
            }
            else
            {
               lEquals = lEquals && this.getPunchimages().equals(that.getPunchimages());
            }
            if (this.DatadictionaryDeyingmethod == null)
            {
               lEquals = lEquals && (that.DatadictionaryDeyingmethod == null);
            }
            else
            {
               lEquals = lEquals && this.DatadictionaryDeyingmethod.equals(that.DatadictionaryDeyingmethod);
            }
            if (this.DatadictionaryCapturedBy == null)
            {
               lEquals = lEquals && (that.DatadictionaryCapturedBy == null);
            }
            else
            {
               lEquals = lEquals && this.DatadictionaryCapturedBy.equals(that.DatadictionaryCapturedBy);
            }
            if (this.Smallimage == null)
            {
               lEquals = lEquals && (that.Smallimage == null);
            }
            else
            {
               lEquals = lEquals && this.Smallimage.equals(that.Smallimage);
            }

            return lEquals;
        }
        return false;
    }


    /**
     *
     * Compares <code>this</code> SectionimageVO with the passed object.
     * Returns <code>true</code> if <code>other</code> is also a SectionimageVO
     * with the same identity and identical associations.
     *
     * @param other the object to be compared to <code>this</code> SectionimageVO
     * @return boolean <code>true</code> if the given object is equal to <code>this</code> SectionimageVO.
     */
    public boolean equals(Object other)
    {
      // Without an identity, only the same instance is equal. So two fresh objects from the empty
      // constructor are never equal.
      if (this == other) return true;
      // check for identity first
      if (!this.hasIdentity()) return false; // if there is no identity yet, only the same object
                                             // instance can be equal
      if (other instanceof SectionimageVO) {
        SectionimageVO that = (SectionimageVO) other;
        if (!that.hasIdentity()) return false;
        boolean lEquals = true;
        if( this.sectionimageId == null )
        {
           lEquals = lEquals && ( that.sectionimageId == null );
        }
        else
        {
           lEquals = lEquals && this.sectionimageId.equals( that.sectionimageId );
        }
        // The ids must match and the associations must match as well. Two objects with the same id
        // but different Staining are not equal.
        lEquals = lEquals && this.isIdentical(that);

        return lEquals;
      }
      return false;
    }

    /**
     *
     * Returns a hash code for <code>this</code> SectionimageVO.
     *
     * @return int a hash code for <code>this</code> SectionimageVO
     */
    public int hashCode()
    {
        int result = 17; // some arbitrary uneven value
        // The hash mixes in only the id and the relations, the fields that equals() compares.
        result = 37 * result + (this.sectionimageId != null ? this.sectionimageId.hashCode() : 0);
        result = 37 * result + (this.Staining != null ? this.Staining.hashCode() : 0);
        result = 37 * result + (this.Section != null ? this.Section.hashCode() : 0);
        // The hash depends on the mutable Punchimages collection. Changing that collection while
        // the object sits in a hash set or map as a key will make it unfindable.
        result = 37 * result + (this.getPunchimages() != null ? this.getPunchimages().hashCode() : 0);
        result = 37 * result + (this.DatadictionaryDeyingmethod != null ? this.DatadictionaryDeyingmethod.hashCode() : 0);
        result = 37 * result + (this.DatadictionaryCapturedBy != null ? this.DatadictionaryCapturedBy.hashCode() : 0);
        result = 37 * result + (this.Smallimage != null ? this.Smallimage.hashCode() : 0);

        return result;
    }
}
