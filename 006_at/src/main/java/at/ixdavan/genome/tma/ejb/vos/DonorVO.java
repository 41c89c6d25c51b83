/*
 * Holds one donor record as a serializable value object: five scalar columns with per-field "has
 * been set" flags, a tissue reference, a data-dictionary reference and three child lists of
 * images, punch associations and array blocks. Each child list has three companion lists of
 * pending added, removed and updated children. The add, remove and update methods fill those
 * lists, the clean methods reset them, and callers read them back through the getters. Identity
 * rests on donorIdHasBeenSet: until setDonorId, setPrimaryKey or a non-default constructor runs,
 * equals matches only the same reference. equals and hashCode cover the scalars, the child lists
 * and both references.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

public class DonorVO
implements Serializable
{

    /**
     * Not read by equals, hashCode, toString or the copy constructor, so two donors that differ
     * only here compare equal and a copy starts with null.
     */
    private SubmitterVO userVO = null;

    public SubmitterVO getUserVO()
    {
        return userVO;
    }

    public void setUserVO(SubmitterVO value)
    {
        this.userVO = value;
    }

    private Long donorId;

    public Long getDonorId()
    {
        return donorId;
    }

    /**
     * True once setDonorId, setPrimaryKey or either non-default constructor has run, even when the
     * stored id is null; hasIdentity returns this flag.
     */
    public boolean donorIdHasBeenSet()
    {
        return donorIdHasBeenSet;
    }

    public void setDonorId( Long value )
    {
        this.donorId = value;
        this.donorIdHasBeenSet = true;
    }

    private boolean donorIdHasBeenSet = false;

    private Date date;

    public Date getDate()
    {
        return date;
    }

    public boolean dateHasBeenSet()
    {
        return dateHasBeenSet;
    }

    public void setDate( Date value )
    {
        this.date = value;
        this.dateHasBeenSet = true;
    }

    private boolean dateHasBeenSet = false;

    private Long userid;

    public Long getUserid()
    {
        return userid;
    }

    public boolean useridHasBeenSet()
    {
        return useridHasBeenSet;
    }

    public void setUserid( Long value )
    {
        this.userid = value;
        this.useridHasBeenSet = true;
    }

    private boolean useridHasBeenSet = false;

    private Long barcodeId;

    public Long getBarcodeId()
    {
        return barcodeId;
    }

    public boolean barcodeIdHasBeenSet()
    {
        return barcodeIdHasBeenSet;
    }

    public void setBarcodeId( Long value )
    {
        this.barcodeId = value;
        this.barcodeIdHasBeenSet = true;
    }

    private boolean barcodeIdHasBeenSet = false;

    private String corecomment;

    public String getCorecomment()
    {
        return corecomment;
    }

    public boolean corecommentHasBeenSet()
    {
        return corecommentHasBeenSet;
    }

    public void setCorecomment( String value )
    {
        this.corecomment = value;
        this.corecommentHasBeenSet = true;
    }

    private boolean corecommentHasBeenSet = false;

    /**
     * The live child list, which addDonorimage and removeDonorimage change directly.
     * setDonorimages and copyDonorimagesFrom replace the reference without touching the pending
     * lists.
     */
    private Collection Donorimages;

    public Collection getDonorimages()
    {
        return Donorimages;
    }

    public void setDonorimages( Collection value )
    {
        this.Donorimages = value;
    }

    private boolean DonorimagesHasBeenSet = false;

    private Collection Arraypunchassociations;

    public Collection getArraypunchassociations()
    {
        return Arraypunchassociations;
    }

    public void setArraypunchassociations( Collection value )
    {
        this.Arraypunchassociations = value;
    }

    private boolean ArraypunchassociationsHasBeenSet = false;

    /**
     * Part of equals and hashCode but not printed by toString; the copy constructor shares the
     * same object.
     */
    private TissueVO Tissue;

    public TissueVO getTissue()
    {
        return Tissue;
    }

    public void setTissue( TissueVO value )
    {
        this.Tissue = value;
        this.TissueHasBeenSet = true;
    }

    private boolean TissueHasBeenSet = false;

    private Collection Arrayblocks;

    public Collection getArrayblocks()
    {
        return Arrayblocks;
    }

    public void setArrayblocks( Collection value )
    {
        this.Arrayblocks = value;
    }

    private boolean ArrayblocksHasBeenSet = false;

    private DatadictionaryVO DatadictionaryPerson;

    public DatadictionaryVO getDatadictionaryPerson()
    {
        return DatadictionaryPerson;
    }

    public void setDatadictionaryPerson( DatadictionaryVO value )
    {
        this.DatadictionaryPerson = value;
        this.DatadictionaryPersonHasBeenSet = true;
    }

    private boolean DatadictionaryPersonHasBeenSet = false;

    /**
     * Kept apart from donorId: setPrimaryKey writes both, but setDonorId alone leaves pk at its
     * old value, so getPrimaryKey and getDonorId can differ.
     */
    private Long pk;

    public Long getPrimaryKey()
    {
        return pk;
    }

    /**
     * Going through setDonorId also sets donorIdHasBeenSet, which gives the object identity for
     * equals.
     */
    public void setPrimaryKey( Long pk )
    {
        this.pk = pk;
        setDonorId(pk);
    }

    /**
     * Marks all five scalar flags set even for null arguments, so the result has identity for
     * equals. The relation fields stay null, and every child and pending list starts empty.
     */
    public DonorVO( Long donorId,
                    Date date,
                    Long userid,
                    Long barcodeId,
                    String corecomment )
    {
        this.Donorimages = new ArrayList();
        this.Arraypunchassociations = new ArrayList();
        this.Arrayblocks = new ArrayList();
        this.addedDonorimages = new ArrayList();
        this.removedDonorimages = new ArrayList();
        this.updatedDonorimages = new ArrayList();
        this.addedArraypunchassociations = new ArrayList();
        this.removedArraypunchassociations = new ArrayList();
        this.updatedArraypunchassociations = new ArrayList();
        this.addedArrayblocks = new ArrayList();
        this.removedArrayblocks = new ArrayList();
        this.updatedArrayblocks = new ArrayList();
        this.donorId = donorId;
        this.donorIdHasBeenSet = true;
        this.date = date;
        this.dateHasBeenSet = true;
        this.userid = userid;
        this.useridHasBeenSet = true;
        this.barcodeId = barcodeId;
        this.barcodeIdHasBeenSet = true;
        this.corecomment = corecomment;
        this.corecommentHasBeenSet = true;
        // pk follows donorId; for example, new DonorVO(7L, ...) gives getPrimaryKey() == 7.
        this.pk = getDonorId();
    }

    /**
     * Leaves every flag false, so equals matches only the same reference until an id is set. All
     * twelve lists start empty, and Tissue and DatadictionaryPerson stay null.
     */
    public DonorVO()
    {
        this.donorIdHasBeenSet = false;
        this.dateHasBeenSet = false;
        this.useridHasBeenSet = false;
        this.barcodeIdHasBeenSet = false;
        this.corecommentHasBeenSet = false;
        this.Donorimages = new ArrayList();
        this.DonorimagesHasBeenSet = false;
        this.Arraypunchassociations = new ArrayList();
        this.ArraypunchassociationsHasBeenSet = false;
        this.TissueHasBeenSet = false;
        this.Arrayblocks = new ArrayList();
        this.ArrayblocksHasBeenSet = false;
        this.DatadictionaryPersonHasBeenSet = false;
        this.addedDonorimages = new ArrayList();
        this.removedDonorimages = new ArrayList();
        this.updatedDonorimages = new ArrayList();
        this.addedArraypunchassociations = new ArrayList();
        this.removedArraypunchassociations = new ArrayList();
        this.updatedArraypunchassociations = new ArrayList();
        this.addedArrayblocks = new ArrayList();
        this.removedArrayblocks = new ArrayList();
        this.updatedArrayblocks = new ArrayList();
    }

    /**
     * Images added since construction or the last cleanDonorimage. addDonorimage lists each at
     * most once, as judged by DonorimageVO.equals.
     */
    protected Collection addedDonorimages;

    protected Collection removedDonorimages;

    protected Collection updatedDonorimages;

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
     * Installs fresh lists rather than clearing the old ones, so a collection obtained earlier
     * from getAddedDonorimages and the like keeps its old contents.
     */
    public void cleanDonorimage()
    {
        this.addedDonorimages = new ArrayList();
        this.removedDonorimages = new ArrayList();
        this.updatedDonorimages = new ArrayList();
    }

    /**
     * Pending changes to the punch-association list, kept by the same rules as the image lists
     * above.
     */
    protected Collection addedArraypunchassociations;

    protected Collection removedArraypunchassociations;

    protected Collection updatedArraypunchassociations;

    public Collection getAddedArraypunchassociations()
    {
        return addedArraypunchassociations;
    }

    public Collection getRemovedArraypunchassociations()
    {
        return removedArraypunchassociations;
    }

    public Collection getUpdatedArraypunchassociations()
    {
        return updatedArraypunchassociations;
    }

    /**
     * Resets the punch-association change lists the same way cleanDonorimage resets the image
     * ones.
     */
    public void cleanArraypunchassociation()
    {
        this.addedArraypunchassociations = new ArrayList();
        this.removedArraypunchassociations = new ArrayList();
        this.updatedArraypunchassociations = new ArrayList();
    }

    /**
     * Pending changes to the array-block list, filled by addArrayblock, removeArrayblock and
     * updateArrayblock.
     */
    protected Collection addedArrayblocks;

    protected Collection removedArrayblocks;

    protected Collection updatedArrayblocks;

    public Collection getAddedArrayblocks()
    {
        return addedArrayblocks;
    }

    public Collection getRemovedArrayblocks()
    {
        return removedArrayblocks;
    }

    public Collection getUpdatedArrayblocks()
    {
        return updatedArrayblocks;
    }

    /**
     * Fresh lists again, so earlier references from the array-block getters keep their entries.
     */
    public void cleanArrayblock()
    {
        this.addedArrayblocks = new ArrayList();
        this.removedArrayblocks = new ArrayList();
        this.updatedArrayblocks = new ArrayList();
    }

    /**
     * Child lists and both relations are taken by reference, so adding to the copy's
     * getDonorimages() also changes otherValue's list. The nine pending lists start empty, and all
     * five scalar flags are set true whatever otherValue's flags were.
     */
    public DonorVO( DonorVO otherValue )
    {
        this.addedDonorimages = new ArrayList();
        this.removedDonorimages = new ArrayList();
        this.updatedDonorimages = new ArrayList();
        this.addedArraypunchassociations = new ArrayList();
        this.removedArraypunchassociations = new ArrayList();
        this.updatedArraypunchassociations = new ArrayList();
        this.addedArrayblocks = new ArrayList();
        this.removedArrayblocks = new ArrayList();
        this.updatedArrayblocks = new ArrayList();
        this.donorId = otherValue.donorId;
        this.donorIdHasBeenSet = true;
        this.date = otherValue.date;
        this.dateHasBeenSet = true;
        this.userid = otherValue.userid;
        this.useridHasBeenSet = true;
        this.barcodeId = otherValue.barcodeId;
        this.barcodeIdHasBeenSet = true;
        this.corecomment = otherValue.corecomment;
        this.corecommentHasBeenSet = true;
        this.Donorimages = otherValue.Donorimages;
        this.Arraypunchassociations = otherValue.Arraypunchassociations;
        this.Tissue = otherValue.Tissue;
        this.Arrayblocks = otherValue.Arrayblocks;
        this.DatadictionaryPerson = otherValue.DatadictionaryPerson;
        // pk follows the copied donorId, not otherValue.pk; the two differ if
        // otherValue.setDonorId ran after its setPrimaryKey.
        this.pk = getDonorId();
    }

    /**
     * Prints only the five scalars, for example {donorId=7 date=null userid=3 barcodeId=null
     * corecomment=null}; children and relations are left out.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer( "{" );
        str.append
        (
            new StringBuffer()
            .append("donorId=")
            .append( getDonorId() )
            .append( " " )
            .append("date=")
            .append( getDate() )
            .append( " " )
            .append("userid=")
            .append( getUserid() )
            .append( " " )
            .append("barcodeId=")
            .append( getBarcodeId() )
            .append( " " )
            .append("corecomment=")
            .append( getCorecomment() )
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
        // Only the flag counts here: a donor built by the five-argument constructor with a null id
        // still has identity and reaches the field comparison.
        if ( ! hasIdentity() )
        {
            // VO is new, so identity is based on reference
            return false;
        }
        if ( other instanceof DonorVO )
        {
            DonorVO that = (DonorVO) other;
            if ( ! that.hasIdentity() )
            {
                // other VO is new, base identity on reference
                return false;
            }
            boolean lEquals = true;
            // Two null ids count as a match here, and the remaining fields then decide.
            if ( this.donorId == null )
            {
                lEquals = lEquals && that.donorId == null;
            }
            else
            {
                lEquals = lEquals && this.donorId.equals( that.donorId );
            }
            // Besides donorId, equality also needs date, userid, barcodeId, corecomment, the child
            // collections, Tissue and DatadictionaryPerson to match, the same fields that hashCode
            // includes.
            lEquals = lEquals && ( this.date == null ? that.date == null : this.date.equals( that.date ) );
            lEquals = lEquals && ( this.userid == null ? that.userid == null : this.userid.equals( that.userid ) );
            lEquals = lEquals && ( this.barcodeId == null ? that.barcodeId == null : this.barcodeId.equals( that.barcodeId ) );
            lEquals = lEquals && ( this.corecomment == null ? that.corecomment == null : this.corecomment.equals( that.corecomment ) );
            // When the child collections are Lists, List.equals compares them element by element
            // in order. The same images in another order therefore make the donors unequal.
            lEquals = lEquals && this.isIdentical( that );
            return lEquals;
        }
        return false;
    }

    /**
     * Ignores the id and scalars. It compares only the three child lists and the Tissue and
     * DatadictionaryPerson references, with two nulls counting as a match. Image elements are
     * compared with DonorimageVO.equals, which in turn compares each image's Donor.
     */
    public boolean isIdentical( Object other )
    {
        if ( other instanceof DonorVO )
        {
            DonorVO that = (DonorVO) other;
            boolean lEquals = true;
            if ( this.getDonorimages() == null )
            {
                lEquals = lEquals && that.getDonorimages() == null;
            }
            else
            {
                lEquals = lEquals && this.getDonorimages().equals( that.getDonorimages() );
            }
            if ( this.getArraypunchassociations() == null )
            {
                lEquals = lEquals && that.getArraypunchassociations() == null;
            }
            else
            {
                lEquals = lEquals && this.getArraypunchassociations().equals( that.getArraypunchassociations() );
            }
            if ( this.Tissue == null )
            {
                lEquals = lEquals && that.Tissue == null;
            }
            else
            {
                lEquals = lEquals && this.Tissue.equals( that.Tissue );
            }
            if ( this.getArrayblocks() == null )
            {
                lEquals = lEquals && that.getArrayblocks() == null;
            }
            else
            {
                lEquals = lEquals && this.getArrayblocks().equals( that.getArrayblocks() );
            }
            if ( this.DatadictionaryPerson == null )
            {
                lEquals = lEquals && that.DatadictionaryPerson == null;
            }
            else
            {
                lEquals = lEquals && this.DatadictionaryPerson.equals( that.DatadictionaryPerson );
            }
            return lEquals;
        }
        return false;
    }

    /**
     * Uses the 17/37 scheme over the ten fields that equals compares, with null counting as 0.
     * With only donorId = 5 set, the first step gives 37*17 + 5 = 634, and each later null field
     * multiplies by 37, wrapping on int overflow.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37*result + (this.donorId != null ? this.donorId.hashCode() : 0);
        result = 37*result + (this.date != null ? this.date.hashCode() : 0);
        result = 37*result + (this.userid != null ? this.userid.hashCode() : 0);
        result = 37*result + (this.barcodeId != null ? this.barcodeId.hashCode() : 0);
        result = 37*result + (this.corecomment != null ? this.corecomment.hashCode() : 0);
        result = 37*result + (getDonorimages() != null ? getDonorimages().hashCode() : 0);
        result = 37*result + (getArraypunchassociations() != null ? getArraypunchassociations().hashCode() : 0);
        result = 37*result + (Tissue != null ? Tissue.hashCode() : 0);
        result = 37*result + (getArrayblocks() != null ? getArrayblocks().hashCode() : 0);
        result = 37*result + (this.DatadictionaryPerson != null ? this.DatadictionaryPerson.hashCode() : 0);
        return( result );
    }

    /**
     * Drives the reference-only branch in equals for both this object and the other one.
     */
    protected boolean hasIdentity()
    {
        return donorIdHasBeenSet ;
    }

    /**
     * Shares from's list object, so later adds on either donor show up in both. The pending lists
     * are not touched.
     */
    public void copyDonorimagesFrom( DonorVO from )
    {
        this.Donorimages = from.Donorimages;
    }

    /**
     * The live list takes duplicates, but the added list records an image only once. contains uses
     * DonorimageVO.equals, which for an image without an id matches only the same reference.
     */
    public void addDonorimage( DonorimageVO added )
    {
        this.Donorimages.add( added );
        if ( ! this.addedDonorimages.contains( added ) )
        {
            this.addedDonorimages.add( added );
        }
    }

    /**
     * Always records the removal, even for an image that was only added since the last clean.
     * Adding then removing image X leaves X in removedDonorimages and drops it from the added and
     * updated lists. Removing it twice lists it twice in removedDonorimages.
     */
    public void removeDonorimage( DonorimageVO removed )
    {
        this.Donorimages.remove( removed );
        this.removedDonorimages.add( removed );
        if ( this.addedDonorimages.contains( removed ) )
        {
            this.addedDonorimages.remove( removed );
        }
        if ( this.updatedDonorimages.contains( removed ) )
        {
            this.updatedDonorimages.remove( removed );
        }
    }

    /**
     * An image still pending as added is not also listed as updated, and repeats are ignored.
     * Nothing here checks that the image is in Donorimages.
     */
    public void updateDonorimage( DonorimageVO updated )
    {
        if ( ! this.updatedDonorimages.contains( updated ) && ! this.addedDonorimages.contains( updated ))
        {
            this.updatedDonorimages.add( updated );
        }
    }

    /**
     * Empties the live list only. The pending lists keep their entries, so clearing records no
     * removals.
     */
    public void clearDonorimages()
    {
        this.Donorimages.clear();
    }

    public void copyArraypunchassociationsFrom( DonorVO from )
    {
        this.Arraypunchassociations = from.Arraypunchassociations;
    }

    /**
     * Same bookkeeping as addDonorimage, using ArraypunchassociationVO.equals for the duplicate
     * check.
     */
    public void addArraypunchassociation( ArraypunchassociationVO added )
    {
        this.Arraypunchassociations.add( added );
        if ( ! this.addedArraypunchassociations.contains( added ) )
        {
            this.addedArraypunchassociations.add( added );
        }
    }

    /**
     * Like removeDonorimage: the removal is always recorded, and any pending add or update of the
     * same association is dropped.
     */
    public void removeArraypunchassociation( ArraypunchassociationVO removed )
    {
        this.Arraypunchassociations.remove( removed );
        this.removedArraypunchassociations.add( removed );
        if ( this.addedArraypunchassociations.contains( removed ) )
        {
            this.addedArraypunchassociations.remove( removed );
        }
        if ( this.updatedArraypunchassociations.contains( removed ) )
        {
            this.updatedArraypunchassociations.remove( removed );
        }
    }

    /**
     * Listed once, and not at all while still pending as added.
     */
    public void updateArraypunchassociation( ArraypunchassociationVO updated )
    {
        if ( ! this.updatedArraypunchassociations.contains( updated ) && ! this.addedArraypunchassociations.contains( updated ))
        {
            this.updatedArraypunchassociations.add( updated );
        }
    }

    public void clearArraypunchassociations()
    {
        this.Arraypunchassociations.clear();
    }

    /**
     * Shares from's list reference, so both donors then change the same array-block list.
     */
    public void copyArrayblocksFrom( DonorVO from )
    {
        this.Arrayblocks = from.Arrayblocks;
    }

    public void addArrayblock( ArrayblockVO added )
    {
        this.Arrayblocks.add( added );
        if ( ! this.addedArrayblocks.contains( added ) )
        {
            this.addedArrayblocks.add( added );
        }
    }

    /**
     * Records the removal and drops any pending add or update for the same block.
     */
    public void removeArrayblock( ArrayblockVO removed )
    {
        this.Arrayblocks.remove( removed );
        this.removedArrayblocks.add( removed );
        if ( this.addedArrayblocks.contains( removed ) )
        {
            this.addedArrayblocks.remove( removed );
        }
        if ( this.updatedArrayblocks.contains( removed ) )
        {
            this.updatedArrayblocks.remove( removed );
        }
    }

    /**
     * Skipped when the block is already listed as updated or added.
     */
    public void updateArrayblock( ArrayblockVO updated )
    {
        if ( ! this.updatedArrayblocks.contains( updated ) && ! this.addedArrayblocks.contains( updated ))
        {
            this.updatedArrayblocks.add( updated );
        }
    }

    public void clearArrayblocks()
    {
        this.Arrayblocks.clear();
    }

    /**
     * Copies the argument's elements into the existing list, so later changes to the argument do
     * not show here. A null argument makes addAll throw NullPointerException.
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
     * Replaces the contents, not the list object, so earlier references from
     * getAddedArraypunchassociations see the new entries.
     */
    public void setAddedArraypunchassociations(Collection addedArraypunchassociations)
    {
        this.addedArraypunchassociations.clear();
        this.addedArraypunchassociations.addAll(addedArraypunchassociations);
    }

    public void setRemovedArraypunchassociations(Collection removedArraypunchassociations)
    {
        this.removedArraypunchassociations.clear();
        this.removedArraypunchassociations.addAll(removedArraypunchassociations);
    }

    public void setUpdatedArraypunchassociations(Collection updatedArraypunchassociations)
    {
        this.updatedArraypunchassociations.clear();
        this.updatedArraypunchassociations.addAll(updatedArraypunchassociations);
    }

    /**
     * Same clear-then-copy step as the other pending-list setters.
     */
    public void setAddedArrayblocks(Collection addedArrayblocks)
    {
        this.addedArrayblocks.clear();
        this.addedArrayblocks.addAll(addedArrayblocks);
    }

    public void setRemovedArrayblocks(Collection removedArrayblocks)
    {
        this.removedArrayblocks.clear();
        this.removedArrayblocks.addAll(removedArrayblocks);
    }

    public void setUpdatedArrayblocks(Collection updatedArrayblocks)
    {
        this.updatedArrayblocks.clear();
        this.updatedArrayblocks.addAll(updatedArrayblocks);
    }

}
