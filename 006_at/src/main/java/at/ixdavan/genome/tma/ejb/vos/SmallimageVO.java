/*
 * Holds one small image record as a serializable value object: an id, raw image bytes, a scale
 * factor and two collections, section images and donor images. Scalar setters raise HasBeenSet
 * flags, and equals needs the id flag on both sides before it compares the id and the two
 * collections. Each collection has its own add, remove and update methods that log changes into
 * separate added, removed and updated lists. These lists are read through the getters and reset
 * per collection by cleanSectionimage or cleanDonorimage. The primary key follows the id only
 * through the constructors and setPrimaryKey.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SmallimageVO
    implements
        Serializable
{
    /**
     * Only the id flag gives identity, and it does so even when the id set is null.
     */
    private Long smallimageId;
    private boolean smallimageIdHasBeenSet = false;

    private byte[] image;
    private boolean imageHasBeenSet;

    private Float scalefactor;
    private boolean scalefactorHasBeenSet;

    /**
     * Both relation collections start as ArrayLists, which keep duplicates and order, and equals
     * and hashCode depend on both; the set and copy methods can swap in any collection or null.
     */
    private Collection Sectionimages = new java.util.ArrayList();
    private boolean SectionimagesHasBeenSet = false;

    private Collection Donorimages = new java.util.ArrayList();
    private boolean DonorimagesHasBeenSet = false;

    /**
     * Primary key field
     */
    private Long pk;

    /**
     * Two independent sets of change logs, one per collection; the Sectionimage methods touch only
     * the first three and the Donorimage methods only the last three.
     */
    protected Collection addedSectionimages = new ArrayList();
    protected Collection removedSectionimages = new ArrayList();
    protected Collection updatedSectionimages = new ArrayList();
    protected Collection addedDonorimages = new ArrayList();
    protected Collection removedDonorimages = new ArrayList();
    protected Collection updatedDonorimages = new ArrayList();

    /**
     * Raises the id, image and scalefactor flags but leaves both collection flags false. It shares
     * both collections with otherValue by reference, so an add through either object shows in
     * both, while the six logs start empty.
     */
    public SmallimageVO( SmallimageVO otherValue )
    {

        imageHasBeenSet = false;
        scalefactorHasBeenSet = false;
        SectionimagesHasBeenSet = false;
        DonorimagesHasBeenSet = false;

        addedSectionimages = new ArrayList();
        removedSectionimages = new ArrayList();
        updatedSectionimages = new ArrayList();
        addedDonorimages = new ArrayList();
        removedDonorimages = new ArrayList();
        updatedDonorimages = new ArrayList();

        smallimageId = otherValue.smallimageId;
        smallimageIdHasBeenSet = true;

        image = otherValue.image;
        imageHasBeenSet = true;

        scalefactor = otherValue.scalefactor;
        scalefactorHasBeenSet = true;

        Sectionimages = otherValue.Sectionimages;

        Donorimages = otherValue.Donorimages;
        pk = getSmallimageId();
    }

    /**
     * Raises all three scalar flags, which gives identity even for a null id, and starts with
     * empty collections and logs.
     */
    public SmallimageVO( java.lang.Long smallimageId, byte[] image, java.lang.Float scalefactor )
    {

        Sectionimages = new java.util.ArrayList();

        Donorimages = new java.util.ArrayList();

        addedSectionimages = new ArrayList();
        removedSectionimages = new ArrayList();
        updatedSectionimages = new ArrayList();
        addedDonorimages = new ArrayList();
        removedDonorimages = new ArrayList();
        updatedDonorimages = new ArrayList();

        this.smallimageId = smallimageId;
        this.smallimageIdHasBeenSet = true;
        this.image = image;
        this.imageHasBeenSet = true;
        this.scalefactor = scalefactor;
        this.scalefactorHasBeenSet = true;
        pk = getSmallimageId();
    }

    /**
     * Leaves every flag false and pk null, so equals is true only for this same instance.
     */
    public SmallimageVO()
    {

        Sectionimages = new java.util.ArrayList();

        Donorimages = new java.util.ArrayList();

        addedSectionimages = new ArrayList();
        removedSectionimages = new ArrayList();
        updatedSectionimages = new ArrayList();
        addedDonorimages = new ArrayList();
        removedDonorimages = new ArrayList();
        updatedDonorimages = new ArrayList();

    }

    /**
     * Always appends to Donorimages, duplicates included, but logs the element in addedDonorimages
     * at most once.
     */
    public void addDonorimage( DonorimageVO added )
    {
        this.Donorimages.add( added );
        if( !this.addedDonorimages.contains( added ) )
            this.addedDonorimages.add( added );
    }

    public void addSectionimage( SectionimageVO added )
    {
        this.Sectionimages.add( added );
        if( !this.addedSectionimages.contains( added ) )
            this.addedSectionimages.add( added );
    }

    /**
     * Swaps in fresh empty lists, so lists fetched earlier from the getters keep their old
     * entries; the Sectionimage logs and both collections are untouched.
     */
    public void cleanDonorimage()
    {
        this.addedDonorimages = new ArrayList();
        this.removedDonorimages = new ArrayList();
        this.updatedDonorimages = new ArrayList();

    }

    public void cleanSectionimage()
    {
        this.addedSectionimages = new ArrayList();
        this.removedSectionimages = new ArrayList();
        this.updatedSectionimages = new ArrayList();

    }

    /**
     * Clears without logging; a collection shared through the copy constructor or
     * copyDonorimagesFrom is emptied for the other object too.
     */
    public void clearDonorimages()
    {
        this.Donorimages.clear();
    }

    public void clearSectionimages()
    {
        this.Sectionimages.clear();
    }

    public void copyDonorimagesFrom( SmallimageVO from )
    {
        Donorimages = from.Donorimages;
    }

    public void copySectionimagesFrom( SmallimageVO from )
    {
        Sectionimages = from.Sectionimages;
    }

    /**
     * Equal only when both have identity, the ids match or are both null, and both collections are
     * equal. Image and scalefactor are ignored, so VOs with id 2, equal collections and different
     * scale factors are equal.
     */
    public boolean equals( Object other )
    {
        if( this == other )
        {
            return true;
        }
        if( !hasIdentity() )
        {
            return false;
        }
        if( other instanceof SmallimageVO )
        {
            SmallimageVO that = ( SmallimageVO )other;
            if( !that.hasIdentity() )
            {
                return false;
            }
            boolean lEquals = true;
            if( this.smallimageId == null )
            {
                lEquals = lEquals && ( that.smallimageId == null );
            }
            else
            {
                lEquals = lEquals && this.smallimageId.equals( that.smallimageId );
            }
            lEquals = lEquals && this.isIdentical( that );

            return lEquals;
        }
        return false;
    }

    public Collection getAddedDonorimages()
    {
        return addedDonorimages;
    }

    public Collection getAddedSectionimages()
    {
        return addedSectionimages;
    }

    public Collection getDonorimages()
    {
        return Donorimages;
    }

    public byte[] getImage()
    {
        return image;
    }

    /**
     * Returns pk, which setSmallimageId leaves alone: after setPrimaryKey(4) and then
     * setSmallimageId(9), this still returns 4.
     */
    public Long getPrimaryKey()
    {
        return this.pk;
    }

    public Collection getRemovedDonorimages()
    {
        return removedDonorimages;
    }

    public Collection getRemovedSectionimages()
    {
        return removedSectionimages;
    }

    public java.lang.Float getScalefactor()
    {
        return scalefactor;
    }

    public Collection getSectionimages()
    {
        return Sectionimages;
    }

    public java.lang.Long getSmallimageId()
    {
        return smallimageId;
    }

    public Collection getUpdatedDonorimages()
    {
        return updatedDonorimages;
    }

    public Collection getUpdatedSectionimages()
    {
        return updatedSectionimages;
    }

    protected boolean hasIdentity()
    {
        return this.smallimageIdHasBeenSet;
    }

    /**
     * With only the id set to 1 and the rest null, result = 37^4 * (37*17 + 1), with int overflow.
     * Image and scalefactor add nothing, as equals() does not compare them.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + ( ( smallimageId != null ) ? smallimageId.hashCode() : 0 );
        result = 37 * result;
        result = 37 * result;
        result = 37 * result + ( ( getSectionimages() != null ) ? getSectionimages().hashCode() : 0 );
        result = 37 * result + ( ( getDonorimages() != null ) ? getDonorimages().hashCode() : 0 );

        return result;
    }

    public boolean imageHasBeenSet()
    {
        return this.imageHasBeenSet;
    }

    public boolean isIdentical( Object other )
    {
        if( other instanceof SmallimageVO )
        {
            SmallimageVO that = ( SmallimageVO )other;
            boolean lEquals = true;
            if( this.getSectionimages() == null )
            {
                lEquals = lEquals && ( that.getSectionimages() == null );
            }
            else
            {
                // ArrayList equality depends on order, so the same section images in another order
                // make the VOs unequal.
                lEquals = lEquals && this.getSectionimages().equals( that.getSectionimages() );
            }

            if( this.getDonorimages() == null )
            {
                lEquals = lEquals && ( that.getDonorimages() == null );
            }
            else
            {
                lEquals = lEquals && this.getDonorimages().equals( that.getDonorimages() );
            }

            return lEquals;
        }
        return false;
    }

    /**
     * Removes one occurrence and logs the element as removed even if it was absent. It also
     * strikes the element from the added and updated donor logs, so an add followed by a remove
     * before cleanDonorimage leaves it only in removedDonorimages.
     */
    public void removeDonorimage( DonorimageVO removed )
    {
        this.Donorimages.remove( removed );
        this.removedDonorimages.add( removed );
        if( this.addedDonorimages.contains( removed ) )
            this.addedDonorimages.remove( removed );
        if( this.updatedDonorimages.contains( removed ) )
            this.updatedDonorimages.remove( removed );
    }

    /**
     * Same pattern as removeDonorimage, applied to the section image collection and its logs.
     */
    public void removeSectionimage( SectionimageVO removed )
    {
        this.Sectionimages.remove( removed );
        this.removedSectionimages.add( removed );
        if( this.addedSectionimages.contains( removed ) )
            this.addedSectionimages.remove( removed );
        if( this.updatedSectionimages.contains( removed ) )
            this.updatedSectionimages.remove( removed );
    }

    public boolean scalefactorHasBeenSet()
    {
        return this.scalefactorHasBeenSet;
    }

    /**
     * Refills the existing log rather than storing the argument, so earlier references see the new
     * entries; a null argument makes addAll throw NullPointerException.
     */
    public void setAddedDonorimages( Collection addedDonorimages )
    {
        this.addedDonorimages.clear();
        this.addedDonorimages.addAll( addedDonorimages );
    }

    public void setAddedSectionimages( Collection addedSectionimages )
    {
        this.addedSectionimages.clear();
        this.addedSectionimages.addAll( addedSectionimages );
    }

    /**
     * Stores the reference as given, with no logging and no flag; a null value makes addDonorimage
     * and removeDonorimage throw NullPointerException.
     */
    public void setDonorimages( Collection Donorimages )
    {
        this.Donorimages = Donorimages;
    }

    public void setImage( byte[] image )
    {
        this.image = image;
        this.imageHasBeenSet = true;
    }

    /**
     * The only setter that moves pk and the id together, and it raises the id flag.
     */
    public void setPrimaryKey( Long pk )
    {
        this.pk = pk;
        setSmallimageId( pk );
    }

    public void setRemovedDonorimages( Collection removedDonorimages )
    {
        this.removedDonorimages.clear();
        this.removedDonorimages.addAll( removedDonorimages );
    }

    public void setRemovedSectionimages( Collection removedSectionimages )
    {
        this.removedSectionimages.clear();
        this.removedSectionimages.addAll( removedSectionimages );
    }

    public void setScalefactor( java.lang.Float scalefactor )
    {
        this.scalefactor = scalefactor;
        this.scalefactorHasBeenSet = true;
    }

    public void setSectionimages( Collection Sectionimages )
    {
        this.Sectionimages = Sectionimages;
    }

    public void setSmallimageId( java.lang.Long smallimageId )
    {
        this.smallimageId = smallimageId;
        this.smallimageIdHasBeenSet = true;
    }

    public void setUpdatedDonorimages( Collection updatedDonorimages )
    {
        this.updatedDonorimages.clear();
        this.updatedDonorimages.addAll( updatedDonorimages );
    }

    public void setUpdatedSectionimages( Collection updatedSectionimages )
    {
        this.updatedSectionimages.clear();
        this.updatedSectionimages.addAll( updatedSectionimages );
    }

    public boolean smallimageIdHasBeenSet()
    {
        return this.smallimageIdHasBeenSet;
    }

    /**
     * Leaves out both collections; the image array prints through String.valueOf as its type and
     * identity hash, not its bytes.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer( "{" );
        str.append( new StringBuffer().append( "smallimageId=" ).append( getSmallimageId() ).append( " " ).append(
            "image=" ).append( getImage() ).append( " " ).append( "scalefactor=" ).append( getScalefactor() ).toString() );
        str.append( '}' );
        return str.toString();
    }

    /**
     * Skips elements already logged as updated or added; the removed log is not consulted.
     */
    public void updateDonorimage( DonorimageVO updated )
    {
        if( !this.updatedDonorimages.contains( updated ) && !this.addedDonorimages.contains( updated ) )
            this.updatedDonorimages.add( updated );
    }

    /**
     * Section image counterpart of updateDonorimage, with the same skip rules.
     */
    public void updateSectionimage( SectionimageVO updated )
    {
        if( !this.updatedSectionimages.contains( updated ) && !this.addedSectionimages.contains( updated ) )
            this.updatedSectionimages.add( updated );
    }
}
