package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object for a small image with a scale factor, linked to section images and donor images.
 * It uses the same "HasBeenSet" flags and add/remove/update tracking as the other value objects.
 */
public class SmallimageVO
    implements Serializable
{
    /**
     * Identity field for the class
     */
    private Long smallimageId;
    private boolean smallimageIdHasBeenSet = false;
    private byte[] image;
    private boolean imageHasBeenSet = false;
    private Float scalefactor;
    private boolean scalefactorHasBeenSet = false;
    private Collection Sectionimages = new ArrayList();
    private boolean SectionimagesHasBeenSet = false;
    private Collection Donorimages = new ArrayList();
    private boolean DonorimagesHasBeenSet = false;
    private Long pk;

    /**
     * Constructs an empty SmallimageVO
     */
    public SmallimageVO()
    {
      // empty block
    }

    /**
     * Constructs a populated SmallimageVO
     */
    public SmallimageVO(
        Long smallimageId,
        byte[] image,
        Float scalefactor
    )
    {
          this.smallimageId = smallimageId;
          this.smallimageIdHasBeenSet = true;
          this.image = image;
          this.imageHasBeenSet = true;
          this.scalefactor = scalefactor;
          this.scalefactorHasBeenSet = true;
          // The primary key starts as the given smallimageId.
          this.pk = getSmallimageId();
    }

    /**
     * Constructs a populated SmallimageVO from an existing one
     */
    public SmallimageVO(SmallimageVO otherValue)
    {
        // The id flag is set regardless of the source, so a copy always has an identity for
        // equals().
        this.smallimageId = otherValue.smallimageId;
        this.smallimageIdHasBeenSet = true;
        this.image = otherValue.image;
        this.imageHasBeenSet = true;
        this.scalefactor = otherValue.scalefactor;
        this.scalefactorHasBeenSet = true;
        // Both association collections are shared with the source by reference, not copied.
        this.Sectionimages = otherValue.Sectionimages;
        this.Donorimages = otherValue.Donorimages;
        // The key is taken from the copied id. otherValue.pk is not used.
        this.pk = getSmallimageId();
    }

    /**
     *
     * Get the primary key of the <code>SmallimageVO</code>
     *
     * @return The primary key
     */
    public Long getPrimaryKey()
    {
        return this.pk;
    }

    /**
     *
     * Set the primary key of the <code>SmallimageVO</code>
     *
     * @param pk The primary key
     */
    public void setPrimaryKey(Long pk)
    {
        // Keeps pk and smallimageId in step. setSmallimageId alone does not update pk.
        this.pk = pk;
        setSmallimageId(pk);
    }

    /**
     * Gets the smallimageId
     */
    public Long getSmallimageId()
    {
        return this.smallimageId;
    }

    /**
     * Sets the <code>smallimageId</code>
     */
    public void setSmallimageId(Long smallimageId)
    {
        this.smallimageId = smallimageId;
        this.smallimageIdHasBeenSet = true;
    }

    /**
     * Indicates whether the <code>smallimageId</code> has been set
     */
    public boolean smallimageIdHasBeenSet()
    {
        return this.smallimageIdHasBeenSet;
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
     * Gets the scalefactor
     */
    public Float getScalefactor()
    {
        return this.scalefactor;
    }

    /**
     * Sets the <code>scalefactor</code>
     */
    public void setScalefactor(Float scalefactor)
    {
        this.scalefactor = scalefactor;
        this.scalefactorHasBeenSet = true;
    }

    /**
     * Indicates whether the <code>scalefactor</code> has been set
     */
    public boolean scalefactorHasBeenSet()
    {
        return this.scalefactorHasBeenSet;
    }

    /**
     * Pending changes to Sectionimages since the last cleanSectionimage() call.
     */
    protected Collection addedSectionimages = new ArrayList();
    protected Collection removedSectionimages = new ArrayList();
    protected Collection updatedSectionimages = new ArrayList();

    public Collection getAddedSectionimages()
    {
        return addedSectionimages;
    }
    public Collection getRemovedSectionimages()
    {
        return removedSectionimages;
    }
    public Collection getUpdatedSectionimages()
    {
        return updatedSectionimages;
    }
    /**
     * The given entries are copied into the current list. A null argument throws.
     */
    public void setAddedSectionimages(Collection addedSectionimages)
    {
        this.addedSectionimages.clear();
        this.addedSectionimages.addAll(addedSectionimages);
    }
    public void setRemovedSectionimages(Collection removedSectionimages)
    {
        this.removedSectionimages.clear();
        this.removedSectionimages.addAll(removedSectionimages);
    }
    public void setUpdatedSectionimages(Collection updatedSectionimages)
    {
        this.updatedSectionimages.clear();
        this.updatedSectionimages.addAll(updatedSectionimages);
    }
    /**
     * Gets the Sectionimages associated with this SmallimageVO.
     */
    public Collection getSectionimages()
    {
        return this.Sectionimages;
    }

    /**
     * Sets the Sectionimages
     */
    public void setSectionimages(Collection Sectionimages)
    {
        // Swaps the reference only. The tracking lists are unchanged.
        this.Sectionimages = Sectionimages;
    }

    public void clearSectionimages()
    {
        // Clearing does not record the entries as removed.
        Sectionimages.clear();
    }

    public void addSectionimage(SectionimageVO added)
    {
        Sectionimages.add(added);
        // Sectionimages may hold duplicates, while the added list never does.
        if (!addedSectionimages.contains(added)) addedSectionimages.add(added);
    }
    public void removeSectionimage(SectionimageVO removed)
    {
        Sectionimages.remove(removed);
        // Recorded as removed even if the image was absent from Sectionimages. An image added and
        // then removed leaves only this entry.
        removedSectionimages.add(removed);
        if (addedSectionimages.contains(removed)) addedSectionimages.remove(removed);
        if (updatedSectionimages.contains(removed)) updatedSectionimages.remove(removed);
    }
    public void updateSectionimage(SectionimageVO updated)
    {
        // Anything already in the added list is not also queued as updated.
        if (!updatedSectionimages.contains(updated)
            && !addedSectionimages.contains(updated))
            updatedSectionimages.add(updated);
    }
    public void cleanSectionimage()
    {
        // New lists replace the old ones, so references returned earlier keep the old contents.
        this.addedSectionimages = new ArrayList();
        this.removedSectionimages = new ArrayList();
        this.updatedSectionimages = new ArrayList();
    }
    public void copySectionimagesFrom(SmallimageVO from)
    {
        // Shares the collection by reference. Tracking state is not copied.
        this.Sectionimages = from.Sectionimages;
    }
    /**
     * Pending changes to Donorimages, kept independently of the Sectionimages tracking.
     */
    protected Collection addedDonorimages = new ArrayList();
    protected Collection removedDonorimages = new ArrayList();
    protected Collection updatedDonorimages = new ArrayList();

    public Collection getAddedDonorimages()
    {
        return addedDonorimages;
    }
    public Collection getRemovedDonorimages()
    {
        return removedDonorimages;
    }
    public Collection getUpdatedDonorimages()
    {
        return updatedDonorimages;
    }
    /**
     * Copies the given entries into the current list. The caller's collection is not retained.
     */
    public void setAddedDonorimages(Collection addedDonorimages)
    {
        this.addedDonorimages.clear();
        this.addedDonorimages.addAll(addedDonorimages);
    }
    public void setRemovedDonorimages(Collection removedDonorimages)
    {
        this.removedDonorimages.clear();
        this.removedDonorimages.addAll(removedDonorimages);
    }
    public void setUpdatedDonorimages(Collection updatedDonorimages)
    {
        this.updatedDonorimages.clear();
        this.updatedDonorimages.addAll(updatedDonorimages);
    }
    /**
     * Gets the Donorimages associated with this SmallimageVO.
     */
    public Collection getDonorimages()
    {
        return this.Donorimages;
    }

    /**
     * Sets the Donorimages
     */
    public void setDonorimages(Collection Donorimages)
    {
        this.Donorimages = Donorimages;
    }

    public void clearDonorimages()
    {
        // Does not add the entries to removedDonorimages.
        Donorimages.clear();
    }

    public void addDonorimage(DonorimageVO added)
    {
        Donorimages.add(added);
        if (!addedDonorimages.contains(added)) addedDonorimages.add(added);
    }
    public void removeDonorimage(DonorimageVO removed)
    {
        Donorimages.remove(removed);
        // Always recorded as removed. An add that was still pending is cancelled below.
        removedDonorimages.add(removed);
        if (addedDonorimages.contains(removed)) addedDonorimages.remove(removed);
        if (updatedDonorimages.contains(removed)) updatedDonorimages.remove(removed);
    }
    public void updateDonorimage(DonorimageVO updated)
    {
        // Images that are still pending as added are not queued as updated.
        if (!updatedDonorimages.contains(updated)
            && !addedDonorimages.contains(updated))
            updatedDonorimages.add(updated);
    }
    public void cleanDonorimage()
    {
        // Replaces the lists rather than clearing them.
        this.addedDonorimages = new ArrayList();
        this.removedDonorimages = new ArrayList();
        this.updatedDonorimages = new ArrayList();
    }
    public void copyDonorimagesFrom(SmallimageVO from)
    {
        this.Donorimages = from.Donorimages;
    }
    /**
     * Returns a formatted string for use with the toString method
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        // The image array is printed as a reference, not as its bytes.
        str.append((new StringBuffer()).append("smallimageId=").append(getSmallimageId()).append(" ").append("image=").append(getImage()).append(" ").append("scalefactor=").append(getScalefactor()).toString());
        str.append('}');

        return str.toString();
    }

    /**
     *
     * Returns <code>true</code> if <code>this</code> SmallimageVO
     * has an assigned identity.
     *
     * @return <code>true</code> if <code>this</code> SmallimageVO has an identity.
     */
    protected boolean hasIdentity()
    {
        return smallimageIdHasBeenSet;
    }


    /**
     *
     * Returns <code>true</code> if <code>this</code> SmallimageVO
     * is identical to the given SmallimageVO.
     * Only associations are tested, no attributes!
     *
     * @return boolean <code>true</code> if the given SmallimageVO is identical to <code>this</code> SmallimageVO.
     */
    public boolean isIdentical(Object other)
    {
        // Only the two collections are compared, using List equality. The image and scalefactor
        // are ignored.
        if (other instanceof SmallimageVO) {
            SmallimageVO that = (SmallimageVO) other;
            boolean lEquals = true;
            if (this.getSectionimages() == null)
            {
               lEquals = lEquals && (that.getSectionimages() == null);
            }
            else
            {
               lEquals = lEquals && this.getSectionimages().equals(that.getSectionimages());
            }
            if (this.getDonorimages() == null)
            {
               lEquals = lEquals && (that.getDonorimages() == null);
            }
            else
            {
               lEquals = lEquals && this.getDonorimages().equals(that.getDonorimages());
            }

            return lEquals;
        }
        return false;
    }


    /**
     *
     * Compares <code>this</code> SmallimageVO with the passed object.
     * Returns <code>true</code> if <code>other</code> is also a SmallimageVO
     * with the same identity and identical associations.
     *
     * @param other the object to be compared to <code>this</code> SmallimageVO
     * @return boolean <code>true</code> if the given object is equal to <code>this</code> SmallimageVO.
     */
    public boolean equals(Object other)
    {
      // An object without an identity equals only itself.
      if (this == other) return true;
      // check for identity first
      if (!this.hasIdentity()) return false; // if there is no identity yet, only the same object
                                             // instance can be equal
      if (other instanceof SmallimageVO) {
        SmallimageVO that = (SmallimageVO) other;
        if (!that.hasIdentity()) return false;
        boolean lEquals = true;
        if( this.smallimageId == null )
        {
           lEquals = lEquals && ( that.smallimageId == null );
        }
        else
        {
           lEquals = lEquals && this.smallimageId.equals( that.smallimageId );
        }
        // Both the ids and the associated collections must match.
        lEquals = lEquals && this.isIdentical(that);

        return lEquals;
      }
      return false;
    }

    /**
     *
     * Returns a hash code for <code>this</code> SmallimageVO.
     *
     * @return int a hash code for <code>this</code> SmallimageVO
     */
    public int hashCode()
    {
        int result = 17; // some arbitrary uneven value
        result = 37 * result + (this.smallimageId != null ? this.smallimageId.hashCode() : 0);
        // The hash depends on the mutable collections. A mutation changes the hash of an object
        // already stored in a hash-based container.
        result = 37 * result + (this.getSectionimages() != null ? this.getSectionimages().hashCode() : 0);
        result = 37 * result + (this.getDonorimages() != null ? this.getDonorimages().hashCode() : 0);

        return result;
    }
}
