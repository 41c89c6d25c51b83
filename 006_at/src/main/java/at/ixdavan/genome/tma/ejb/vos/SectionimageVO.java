/*
 * Holds one section image record as a serializable value object: an id, the raw image bytes, a
 * name, a description, a gridded number, single links to staining, section, two dictionary entries
 * and a small image, and a collection of punch images. Each scalar and single-link setter also
 * raises a matching HasBeenSet flag, and hasIdentity reads the id flag, which equals requires on
 * both sides. Changes to the punch image collection are logged by addPunchimage, removePunchimage
 * and updatePunchimage into three tracking lists. A caller reads these lists through the getters
 * and then resets them with cleanPunchimage. The primary key follows the id only through the
 * constructors and setPrimaryKey.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SectionimageVO
    implements
        Serializable
{
    /**
     * Only the id flag decides identity. The flag turns true even when the id set is null, so a VO
     * built with a null id still passes the identity checks in equals.
     */
    private Long sectionimageId;
    private boolean sectionimageIdHasBeenSet = false;

    private byte[] image;
    private boolean imageHasBeenSet;

    private String imagename;
    private boolean imagenameHasBeenSet;

    private String description;
    private boolean descriptionHasBeenSet;

    private Integer gridded;
    private boolean griddedHasBeenSet;

    private StainingVO Staining;
    private boolean StainingHasBeenSet;

    private SectionVO Section;
    private boolean SectionHasBeenSet;

    /**
     * Starts as an ArrayList, so duplicates are kept and order counts in equals and hashCode;
     * setPunchimages and copyPunchimagesFrom can replace it with any collection, or with null.
     */
    private Collection Punchimages = new java.util.ArrayList();
    private boolean PunchimagesHasBeenSet = false;

    private DatadictionaryVO DatadictionaryDyeingmethod;
    private boolean DatadictionaryDyeingmethodHasBeenSet;

    private DatadictionaryVO DatadictionaryCapturedBy;
    private boolean DatadictionaryCapturedByHasBeenSet;

    private SmallimageVO Smallimage;
    private boolean SmallimageHasBeenSet;

    /**
     * Primary key field
     */
    private Long pk;

    /**
     * Change logs for the punch image collection, filled by addPunchimage, removePunchimage and
     * updatePunchimage and reset together by cleanPunchimage.
     */
    protected Collection addedPunchimages = new ArrayList();
    protected Collection removedPunchimages = new ArrayList();
    protected Collection updatedPunchimages = new ArrayList();

    /**
     * Only the id and the four scalar fields get their flags raised; the relation fields are
     * copied by reference and their flags stay false. The Punchimages collection is shared with
     * otherValue, so adding to or clearing it through either object changes both, while the
     * tracking lists start empty.
     */
    public SectionimageVO( SectionimageVO otherValue )
    {

        imageHasBeenSet = false;
        imagenameHasBeenSet = false;
        descriptionHasBeenSet = false;
        griddedHasBeenSet = false;
        StainingHasBeenSet = false;
        SectionHasBeenSet = false;
        PunchimagesHasBeenSet = false;
        DatadictionaryDyeingmethodHasBeenSet = false;
        DatadictionaryCapturedByHasBeenSet = false;
        SmallimageHasBeenSet = false;

        addedPunchimages = new ArrayList();
        removedPunchimages = new ArrayList();
        updatedPunchimages = new ArrayList();

        sectionimageId = otherValue.sectionimageId;
        sectionimageIdHasBeenSet = true;

        image = otherValue.image;
        imageHasBeenSet = true;

        imagename = otherValue.imagename;
        imagenameHasBeenSet = true;

        description = otherValue.description;
        descriptionHasBeenSet = true;

        gridded = otherValue.gridded;
        griddedHasBeenSet = true;

        Staining = otherValue.Staining;

        Section = otherValue.Section;

        Punchimages = otherValue.Punchimages;

        DatadictionaryDyeingmethod = otherValue.DatadictionaryDyeingmethod;

        DatadictionaryCapturedBy = otherValue.DatadictionaryCapturedBy;

        Smallimage = otherValue.Smallimage;
        // pk is taken from the id just copied, so getPrimaryKey agrees with getSectionimageId
        // until setSectionimageId changes the id alone.
        pk = getSectionimageId();
    }

    /**
     * Raises all five scalar flags, including the id flag, so the new object has identity even
     * when sectionimageId is null; the relations stay null and their flags stay false.
     */
    public SectionimageVO( java.lang.Long sectionimageId, byte[] image, java.lang.String imagename,
                           java.lang.String description, java.lang.Integer gridded )
    {

        Punchimages = new java.util.ArrayList();

        addedPunchimages = new ArrayList();
        removedPunchimages = new ArrayList();
        updatedPunchimages = new ArrayList();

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
        pk = getSectionimageId();
    }

    /**
     * Nothing is set, so hasIdentity is false and equals answers true only for this same instance;
     * pk stays null until setPrimaryKey is called.
     */
    public SectionimageVO()
    {

        Punchimages = new java.util.ArrayList();

        addedPunchimages = new ArrayList();
        removedPunchimages = new ArrayList();
        updatedPunchimages = new ArrayList();

    }

    /**
     * The element always goes into Punchimages, even when it is already there, but it is logged in
     * addedPunchimages at most once; contains uses the element's equals.
     */
    public void addPunchimage( PunchimageVO added )
    {
        this.Punchimages.add( added );
        if( !this.addedPunchimages.contains( added ) )
            this.addedPunchimages.add( added );
    }

    /**
     * Replaces the three logs with new empty lists rather than clearing them, so a list obtained
     * earlier from a getter keeps its entries; Punchimages itself is untouched.
     */
    public void cleanPunchimage()
    {
        this.addedPunchimages = new ArrayList();
        this.removedPunchimages = new ArrayList();
        this.updatedPunchimages = new ArrayList();

    }

    /**
     * Empties Punchimages without logging removals; if the collection is shared through the copy
     * constructor or copyPunchimagesFrom, the other object loses its entries too.
     */
    public void clearPunchimages()
    {
        this.Punchimages.clear();
    }

    /**
     * Takes the other object's collection by reference, so later adds on either side show in both.
     */
    public void copyPunchimagesFrom( SectionimageVO from )
    {
        Punchimages = from.Punchimages;
    }

    public boolean descriptionHasBeenSet()
    {
        return this.descriptionHasBeenSet;
    }

    /**
     * Two VOs are equal only if both have identity, their ids match (both null counts as a match)
     * and isIdentical finds all relations equal; image, imagename, description and gridded are not
     * compared. For example, two VOs with id 5, the same relations and different imagenames are
     * equal.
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
        if( other instanceof SectionimageVO )
        {
            SectionimageVO that = ( SectionimageVO )other;
            if( !that.hasIdentity() )
            {
                return false;
            }
            boolean lEquals = true;
            if( this.sectionimageId == null )
            {
                lEquals = lEquals && ( that.sectionimageId == null );
            }
            else
            {
                lEquals = lEquals && this.sectionimageId.equals( that.sectionimageId );
            }
            lEquals = lEquals && this.isIdentical( that );

            return lEquals;
        }
        return false;
    }

    public Collection getAddedPunchimages()
    {
        return addedPunchimages;
    }

    public DatadictionaryVO getDatadictionaryCapturedBy()
    {
        return this.DatadictionaryCapturedBy;
    }

    public DatadictionaryVO getDatadictionaryDyeingmethod()
    {
        return this.DatadictionaryDyeingmethod;
    }

    public java.lang.String getDescription()
    {
        return description;
    }

    public java.lang.Integer getGridded()
    {
        return gridded;
    }

    public byte[] getImage()
    {
        return image;
    }

    public java.lang.String getImagename()
    {
        return imagename;
    }

    /**
     * Returns pk, which setSectionimageId does not touch: after setPrimaryKey(3) and then
     * setSectionimageId(7), this still returns 3.
     */
    public Long getPrimaryKey()
    {
        return this.pk;
    }

    public Collection getPunchimages()
    {
        return Punchimages;
    }

    public Collection getRemovedPunchimages()
    {
        return removedPunchimages;
    }

    public SectionVO getSection()
    {
        return this.Section;
    }

    public java.lang.Long getSectionimageId()
    {
        return sectionimageId;
    }

    public SmallimageVO getSmallimage()
    {
        return this.Smallimage;
    }

    public StainingVO getStaining()
    {
        return this.Staining;
    }

    public Collection getUpdatedPunchimages()
    {
        return updatedPunchimages;
    }

    public boolean griddedHasBeenSet()
    {
        return this.griddedHasBeenSet;
    }

    protected boolean hasIdentity()
    {
        return this.sectionimageIdHasBeenSet;
    }

    /**
     * Combines the id and the relations, the fields that equals compares, with the 17/37 scheme.
     * For example, with only the id set to 1 and everything else null, result = 37^6 * (37*17 + 1),
     * computed with int overflow.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + ( ( sectionimageId != null ) ? sectionimageId.hashCode() : 0 );
        result = 37 * result + ( ( Staining != null ) ? Staining.hashCode() : 0 );
        result = 37 * result + ( ( Section != null ) ? Section.hashCode() : 0 );
        result = 37 * result + ( ( getPunchimages() != null ) ? getPunchimages().hashCode() : 0 );
        result = 37 * result + ( ( DatadictionaryDyeingmethod != null ) ? DatadictionaryDyeingmethod.hashCode() : 0 );
        result = 37 * result + ( ( DatadictionaryCapturedBy != null ) ? DatadictionaryCapturedBy.hashCode() : 0 );
        result = 37 * result + ( ( Smallimage != null ) ? Smallimage.hashCode() : 0 );

        return result;
    }

    public boolean imageHasBeenSet()
    {
        return this.imageHasBeenSet;
    }

    public boolean imagenameHasBeenSet()
    {
        return this.imagenameHasBeenSet;
    }

    /**
     * Compares the six relation fields in turn, treating two nulls as equal; the id and scalar
     * fields are ignored here, and equals adds the id check.
     */
    public boolean isIdentical( Object other )
    {
        if( other instanceof SectionimageVO )
        {
            SectionimageVO that = ( SectionimageVO )other;
            boolean lEquals = true;
            if( this.Staining == null )
            {
                lEquals = lEquals && ( that.Staining == null );
            }
            else
            {
                lEquals = lEquals && this.Staining.equals( that.Staining );
            }

            if( this.Section == null )
            {
                lEquals = lEquals && ( that.Section == null );
            }
            else
            {
                lEquals = lEquals && this.Section.equals( that.Section );
            }

            if( this.getPunchimages() == null )
            {
                lEquals = lEquals && ( that.getPunchimages() == null );
            }
            else
            {
                // When Punchimages is an ArrayList, its equals needs the same elements in the same
                // order.
                lEquals = lEquals && this.getPunchimages().equals( that.getPunchimages() );
            }

            if( this.DatadictionaryDyeingmethod == null )
            {
                lEquals = lEquals && ( that.DatadictionaryDyeingmethod == null );
            }
            else
            {
                lEquals = lEquals && this.DatadictionaryDyeingmethod.equals( that.DatadictionaryDyeingmethod );
            }

            if( this.DatadictionaryCapturedBy == null )
            {
                lEquals = lEquals && ( that.DatadictionaryCapturedBy == null );
            }
            else
            {
                lEquals = lEquals && this.DatadictionaryCapturedBy.equals( that.DatadictionaryCapturedBy );
            }

            if( this.Smallimage == null )
            {
                lEquals = lEquals && ( that.Smallimage == null );
            }
            else
            {
                lEquals = lEquals && this.Smallimage.equals( that.Smallimage );
            }

            return lEquals;
        }
        return false;
    }

    /**
     * Collection.remove drops only one occurrence, so a punch image added twice stays in the
     * collection once. The element is logged as removed even if it was never present, and it is
     * dropped from the added and updated logs. One that is added and then removed before
     * cleanPunchimage ends up only in removedPunchimages.
     */
    public void removePunchimage( PunchimageVO removed )
    {
        this.Punchimages.remove( removed );
        this.removedPunchimages.add( removed );
        if( this.addedPunchimages.contains( removed ) )
            this.addedPunchimages.remove( removed );
        if( this.updatedPunchimages.contains( removed ) )
            this.updatedPunchimages.remove( removed );
    }

    public boolean sectionimageIdHasBeenSet()
    {
        return this.sectionimageIdHasBeenSet;
    }

    /**
     * Copies the entries into the existing log instead of keeping the argument, so a list obtained
     * earlier from getAddedPunchimages sees the new contents; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setAddedPunchimages( Collection addedPunchimages )
    {
        this.addedPunchimages.clear();
        this.addedPunchimages.addAll( addedPunchimages );
    }

    public void setDatadictionaryCapturedBy( DatadictionaryVO DatadictionaryCapturedBy )
    {
        this.DatadictionaryCapturedBy = DatadictionaryCapturedBy;
        this.DatadictionaryCapturedByHasBeenSet = true;
    }

    public void setDatadictionaryDyeingmethod( DatadictionaryVO DatadictionaryDyeingmethod )
    {
        this.DatadictionaryDyeingmethod = DatadictionaryDyeingmethod;
        this.DatadictionaryDyeingmethodHasBeenSet = true;
    }

    public void setDescription( java.lang.String description )
    {
        this.description = description;
        this.descriptionHasBeenSet = true;
    }

    public void setGridded( java.lang.Integer gridded )
    {
        this.gridded = gridded;
        this.griddedHasBeenSet = true;
    }

    public void setImage( byte[] image )
    {
        this.image = image;
        this.imageHasBeenSet = true;
    }

    public void setImagename( java.lang.String imagename )
    {
        this.imagename = imagename;
        this.imagenameHasBeenSet = true;
    }

    /**
     * Sets both pk and the id and raises the id flag, so this is the one setter that keeps
     * getPrimaryKey and getSectionimageId in step.
     */
    public void setPrimaryKey( Long pk )
    {
        this.pk = pk;
        setSectionimageId( pk );
    }

    /**
     * Replaces the reference without logging anything and without raising PunchimagesHasBeenSet; a
     * null here makes addPunchimage and removePunchimage throw NullPointerException.
     */
    public void setPunchimages( Collection Punchimages )
    {
        this.Punchimages = Punchimages;
    }

    public void setRemovedPunchimages( Collection removedPunchimages )
    {
        this.removedPunchimages.clear();
        this.removedPunchimages.addAll( removedPunchimages );
    }

    public void setSection( SectionVO Section )
    {
        this.Section = Section;
        this.SectionHasBeenSet = true;
    }

    public void setSectionimageId( java.lang.Long sectionimageId )
    {
        this.sectionimageId = sectionimageId;
        this.sectionimageIdHasBeenSet = true;
    }

    public void setSmallimage( SmallimageVO Smallimage )
    {
        this.Smallimage = Smallimage;
        this.SmallimageHasBeenSet = true;
    }

    public void setStaining( StainingVO Staining )
    {
        this.Staining = Staining;
        this.StainingHasBeenSet = true;
    }

    public void setUpdatedPunchimages( Collection updatedPunchimages )
    {
        this.updatedPunchimages.clear();
        this.updatedPunchimages.addAll( updatedPunchimages );
    }

    /**
     * Shows only the id and the scalar fields. The byte array goes through String.valueOf, so it
     * prints as the array's type and identity hash rather than its contents, and a null field
     * prints as null.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer( "{" );
        str.append( new StringBuffer().append( "sectionimageId=" ).append( getSectionimageId() ).append( " " ).append(
            "image=" ).append( getImage() ).append( " " ).append( "imagename=" ).append( getImagename() ).append(
            " " ).append( "description=" ).append( getDescription() ).append( " " ).append( "gridded=" ).append(
            getGridded() ).toString() );
        str.append( '}' );
        return str.toString();
    }

    /**
     * A punch image already in the added log is not also logged as updated, and each one is logged
     * at most once. The removed log is not checked, so an element removed earlier can still be
     * logged as updated.
     */
    public void updatePunchimage( PunchimageVO updated )
    {
        if( !this.updatedPunchimages.contains( updated ) && !this.addedPunchimages.contains( updated ) )
            this.updatedPunchimages.add( updated );
    }
}
