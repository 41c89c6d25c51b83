/*
 * Holds one donor image as a serializable value object: an id, the raw image bytes, a name and a
 * description, each with a "has been set" flag, plus references to its owning DonorVO, a small
 * image and a data-dictionary entry. DonorVO keeps these objects in its image list and relies on
 * equals here for its added, removed and updated bookkeeping. Identity rests on
 * donorimageIdHasBeenSet, and equality compares the image bytes by content along with every scalar
 * and reference.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.Arrays;

public class DonorimageVO
implements Serializable
{

    private Long donorimageId;

    public Long getDonorimageId()
    {
        return donorimageId;
    }

    /**
     * True after setDonorimageId, setPrimaryKey or either non-default constructor, even if the id
     * is null; hasIdentity returns it.
     */
    public boolean donorimageIdHasBeenSet()
    {
        return donorimageIdHasBeenSet;
    }

    public void setDonorimageId( Long value )
    {
        this.donorimageId = value;
        this.donorimageIdHasBeenSet = true;
    }

    private boolean donorimageIdHasBeenSet = false;

    /**
     * Held by reference: getImage and setImage hand out and keep the caller's array, so changing
     * that array later changes this image's equals and hashCode results.
     */
    private byte[] image;

    public byte[] getImage()
    {
        return image;
    }

    public boolean imageHasBeenSet()
    {
        return imageHasBeenSet;
    }

    public void setImage( byte[] value )
    {
        this.image = value;
        this.imageHasBeenSet = true;
    }

    private boolean imageHasBeenSet = false;

    private String imagename;

    public String getImagename()
    {
        return imagename;
    }

    public boolean imagenameHasBeenSet()
    {
        return imagenameHasBeenSet;
    }

    public void setImagename( String value )
    {
        this.imagename = value;
        this.imagenameHasBeenSet = true;
    }

    private boolean imagenameHasBeenSet = false;

    private String description;

    public String getDescription()
    {
        return description;
    }

    public boolean descriptionHasBeenSet()
    {
        return descriptionHasBeenSet;
    }

    public void setDescription( String value )
    {
        this.description = value;
        this.descriptionHasBeenSet = true;
    }

    private boolean descriptionHasBeenSet = false;

    /**
     * Back-reference to the owner; equals and hashCode both reach into it, so a DonorVO that lists
     * this image is compared through it again.
     */
    private DonorVO Donor;

    public DonorVO getDonor()
    {
        return Donor;
    }

    public void setDonor( DonorVO value )
    {
        this.Donor = value;
        this.DonorHasBeenSet = true;
    }

    /**
     * Set only by setDonor; the copy constructor takes Donor over but leaves this flag false.
     */
    private boolean DonorHasBeenSet = false;

    private SmallimageVO Smallimage;

    public SmallimageVO getSmallimage()
    {
        return Smallimage;
    }

    public void setSmallimage( SmallimageVO value )
    {
        this.Smallimage = value;
        this.SmallimageHasBeenSet = true;
    }

    private boolean SmallimageHasBeenSet = false;

    private DatadictionaryVO DatadictionaryCapturedBy;

    public DatadictionaryVO getDatadictionaryCapturedBy()
    {
        return DatadictionaryCapturedBy;
    }

    public void setDatadictionaryCapturedBy( DatadictionaryVO value )
    {
        this.DatadictionaryCapturedBy = value;
        this.DatadictionaryCapturedByHasBeenSet = true;
    }

    private boolean DatadictionaryCapturedByHasBeenSet = false;

    /**
     * Kept apart from donorimageId: setDonorimageId alone leaves pk unchanged, so getPrimaryKey
     * can lag behind getDonorimageId.
     */
    private Long pk;

    public Long getPrimaryKey()
    {
        return pk;
    }

    /**
     * Writes pk and the id together, which also gives the image identity for equals.
     */
    public void setPrimaryKey( Long pk )
    {
        this.pk = pk;
        setDonorimageId(pk);
    }

    /**
     * The opening false assignments are overwritten for the four scalar flags, which end true even
     * for null arguments. The three relation flags stay false, and Donor, Smallimage and
     * DatadictionaryCapturedBy stay null.
     */
    public DonorimageVO( Long donorimageId,
                         byte[] image,
                         String imagename,
                         String description )
    {
	    donorimageIdHasBeenSet = false;
	    imageHasBeenSet = false;
	    imagenameHasBeenSet = false;
        this.descriptionHasBeenSet = false;
        this.DonorHasBeenSet = false;
        this.SmallimageHasBeenSet = false;
        this.DatadictionaryCapturedByHasBeenSet = false;
        this.donorimageId = donorimageId;
        this.donorimageIdHasBeenSet = true;
        this.image = image;
        this.imageHasBeenSet = true;
        this.imagename = imagename;
        this.imagenameHasBeenSet = true;
        this.description = description;
        this.descriptionHasBeenSet = true;
        // pk starts equal to the given id; for example, new DonorimageVO(4L, bytes, name, text)
        // gives getPrimaryKey() == 4.
        this.pk = getDonorimageId();
    }

    /**
     * With no flag set, equals matches only the same reference until setDonorimageId or
     * setPrimaryKey runs, so DonorVO's pending lists treat each new image as distinct.
     */
    public DonorimageVO()
    {
	    donorimageIdHasBeenSet = false;
	    imageHasBeenSet = false;
	    imagenameHasBeenSet = false;
        this.descriptionHasBeenSet = false;
        this.DonorHasBeenSet = false;
        this.SmallimageHasBeenSet = false;
        this.DatadictionaryCapturedByHasBeenSet = false;
    }

    /**
     * Shares otherValue's byte array and references. The four scalar flags are set true regardless
     * of otherValue's flags, while the relation flags keep their false defaults.
     */
    public DonorimageVO( DonorimageVO otherValue )
    {
        this.donorimageId = otherValue.donorimageId;
        this.donorimageIdHasBeenSet = true;
        this.image = otherValue.image;
        this.imageHasBeenSet = true;
        this.imagename = otherValue.imagename;
        this.imagenameHasBeenSet = true;
        this.description = otherValue.description;
        this.descriptionHasBeenSet = true;
        this.Donor = otherValue.Donor;
        this.Smallimage = otherValue.Smallimage;
        this.DatadictionaryCapturedBy = otherValue.DatadictionaryCapturedBy;
        // pk follows the copied id, not otherValue.pk.
        this.pk = getDonorimageId();
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer( "{" );
        str.append
        (
            new StringBuffer()
            .append("donorimageId=")
            .append( getDonorimageId() )
            .append( " " )
            .append("image=")
            .append( getImage() )
            .append( " " )
            .append("imagename=")
            .append( getImagename() )
            .append( " " )
            .append("description=")
            .append( getDescription() )
        .toString()
        );
        str.append( '}' );
        return( str.toString() );
    }

    public boolean equals( Object other )
    {
        if ( this == other )
        {
            return true;
        }
        if ( ! hasIdentity() )
        {
            // VO is new, so identity is based on reference
            return false;
        }
        if ( other instanceof DonorimageVO )
        {
            DonorimageVO that = (DonorimageVO) other;
            if ( ! that.hasIdentity() )
            {
                // other VO is new, base identity on reference
                return false;
            }
            boolean lEquals = true;
            if ( this.donorimageId == null )
            {
                lEquals = lEquals && that.donorimageId == null;
            }
            else
            {
                // Two null ids match, so two saved images with null ids are compared on the
                // remaining fields.
                lEquals = lEquals && this.donorimageId.equals( that.donorimageId );
            }
            // Arrays.equals treats two null arrays as equal and otherwise requires the same length
            // and the same bytes in order.
            lEquals = lEquals && Arrays.equals( this.image, that.image );
            lEquals = lEquals && ( this.imagename == null ? that.imagename == null : this.imagename.equals( that.imagename ) );
            lEquals = lEquals && ( this.description == null ? that.description == null : this.description.equals( that.description ) );
            // Also requires Donor, Smallimage and DatadictionaryCapturedBy to be equal. image,
            // imagename and description are compared above, as hashCode uses them.
            lEquals = lEquals && this.isIdentical( that );
            return lEquals;
        }
        return false;
    }

    /**
     * Compares only the three references, with two nulls counting as a match. Donor is compared
     * with DonorVO.equals, which in turn compares that donor's image list.
     */
    public boolean isIdentical( Object other )
    {
        if ( other instanceof DonorimageVO )
        {
            DonorimageVO that = (DonorimageVO) other;
            boolean lEquals = true;
            if ( this.Donor == null )
            {
                lEquals = lEquals && that.Donor == null;
            }
            else
            {
                lEquals = lEquals && this.Donor.equals( that.Donor );
            }
            if ( this.Smallimage == null )
            {
                lEquals = lEquals && that.Smallimage == null;
            }
            else
            {
                lEquals = lEquals && this.Smallimage.equals( that.Smallimage );
            }
            if ( this.DatadictionaryCapturedBy == null )
            {
                lEquals = lEquals && that.DatadictionaryCapturedBy == null;
            }
            else
            {
                lEquals = lEquals && this.DatadictionaryCapturedBy.equals( that.DatadictionaryCapturedBy );
            }
            return lEquals;
        }
        return false;
    }

    public int hashCode()
    {
        int result = 17;
        // Same 17/37 scheme as DonorVO.hashCode over the seven fields that equals compares, with
        // null counting as 0, so equal images give equal values.
        result = 37*result + (this.donorimageId != null ? this.donorimageId.hashCode() : 0);
        // The image is hashed by its content, matching equals. Including Donor can recurse
        // through DonorVO.hashCode into its Donorimages and back here.
        result = 37*result + (this.image != null ? Arrays.hashCode(this.image) : 0);
        result = 37*result + (this.imagename != null ? this.imagename.hashCode() : 0);
        result = 37*result + (this.description != null ? this.description.hashCode() : 0);
        result = 37*result + (this.Donor != null ? this.Donor.hashCode() : 0);
        result = 37*result + (this.Smallimage != null ? this.Smallimage.hashCode() : 0);
        result = 37*result + (this.DatadictionaryCapturedBy != null ? this.DatadictionaryCapturedBy.hashCode() : 0);
        return( result );
    }

    /**
     * While this is false, equals returns false for every object except this one.
     */
    protected boolean hasIdentity()
    {
        return donorimageIdHasBeenSet;
    }

}
