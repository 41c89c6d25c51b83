/*
 * Holds one staining record as a serializable transfer object: an ID, attribute fields, a
 * submitter, and links to an antigen, an antibody, a colour entry and a collection of section
 * images. Each setter also raises a matching "HasBeenSet" flag; only the ID flag is read
 * elsewhere, by equals. Section images have a working collection plus three lists (added, removed,
 * updated) that record pending changes until cleanSectionimage resets them. Equality needs an ID
 * on both sides and then compares the ID and the four relationship fields, and hashCode is built
 * from the same fields.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This is a Transfer Object for the Table Staining
 */
public class StainingVO implements Serializable {
    /**
     * The constructors, equals, hashCode and toString never touch this field, so it only ever
     * changes through setUserVO.
     */
    private SubmitterVO userVO = null;
    private Long stainingId;
    /**
     * Each setter and both argument constructors set these flags to true, and nothing here sets
     * one back to false; only this ID flag changes behaviour, through hasIdentity.
     */
    private boolean stainingIdHasBeenSet = false;

    //attibute field
    private Long userid;
    private boolean useridHasBeenSet = false;

    //attibute field
    private String stainingname;
    private boolean stainingnameHasBeenSet = false;

    //attibute field
    private String comment;
    private boolean commentHasBeenSet = false;

    //attibute field
    private java.sql.Date date;
    private boolean dateHasBeenSet = false;

    //attibute field
    private byte[] stainingprotocol;
    private boolean stainingprotocolHasBeenSet = false;

    //attibute field
    private String protocolfilename;
    private boolean protocolfilenameHasBeenSet = false;

    //relationship field
    private Collection Sectionimages = new ArrayList<>();
    private boolean SectionimagesHasBeenSet = false;

    //relationship field
    private AntigenVO Antigen;
    private boolean AntigenHasBeenSet = false;

    //relationship field
    private AntibodyVO Antibody;
    private boolean AntibodyHasBeenSet = false;

    //relationship field
    private DatadictionaryVO DatadictionaryColor;
    private boolean DatadictionaryColorHasBeenSet = false;

    /**
     * no args Konstruktor
     */
    public StainingVO() {
    }

    /**
     * Konstruktor with pk field and attribute fields
     */
    public StainingVO(Long stainingId,
                      Long userid,
                      String stainingname,
                      String comment,
                      java.sql.Date date,
                      byte[] stainingprotocol,
                      String protocolfilename) {
        //PK field
        this.stainingId = stainingId;
        // The flag is raised even when the passed ID is null, so an instance built here always has
        // identity for equals.
        this.stainingIdHasBeenSet = true;

        //attribute fields
        this.userid = userid;
        this.useridHasBeenSet = true;

        this.stainingname = stainingname;
        this.stainingnameHasBeenSet = true;

        this.comment = comment;
        this.commentHasBeenSet = true;


        this.date = date;
        this.dateHasBeenSet = true;

        this.stainingprotocol = stainingprotocol;
        this.stainingprotocolHasBeenSet = true;

        this.protocolfilename = protocolfilename;
        this.protocolfilenameHasBeenSet = true;

        // pk is copied once from the ID here; a later setStainingId does not update it, and only
        // setPrimaryKey keeps pk and stainingId in step.
        pk = getStainingId();
    }

    /**
     * Copy Konstruktor
     */
    public StainingVO(StainingVO otherValue) {
        //Copy PK field
        stainingId = otherValue.stainingId;
        // Flags are set to true whatever the source's flags were, so copying a no-arg instance
        // yields a copy that has identity while the source has none.
        stainingIdHasBeenSet = true;

        //Copy attribute fields
        userid = otherValue.userid;
        useridHasBeenSet = true;

        stainingname = otherValue.stainingname;
        stainingnameHasBeenSet = true;


        comment = otherValue.comment;
        commentHasBeenSet = true;


        date = otherValue.date;
        dateHasBeenSet = true;

        stainingprotocol = otherValue.stainingprotocol;
        stainingprotocolHasBeenSet = true;


        protocolfilename = otherValue.protocolfilename;
        protocolfilenameHasBeenSet = true;

        // Copy relationship fields
        Sectionimages = otherValue.Sectionimages;

        Antigen = otherValue.Antigen;

        Antibody = otherValue.Antibody;

        DatadictionaryColor = otherValue.DatadictionaryColor;


        //Set pk
        pk = getStainingId();
    }

    /**
     * PK methods
     */
    private Long pk;

    public Long getPrimaryKey() {
        return pk;
    }

    /**
     * Use this rather than setStainingId when getPrimaryKey must return the new value, because it
     * writes both fields and raises the ID flag.
     */
    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        setStainingId(pk);
    }

    public Long getStainingId() {
        return stainingId;
    }

    public void setStainingId(Long stainingId) {
        this.stainingId = stainingId;
        this.stainingIdHasBeenSet = true;
    }

    public boolean stainingIdHasBeenSet() {
        return stainingIdHasBeenSet;
    }

    /**
     * Attribute methods
     */

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
        this.useridHasBeenSet = true;
    }

    public boolean useridHasBeenSet() {
        return useridHasBeenSet;
    }

    /**
     * Attribute primitive methods
     */

    public String getStainingname() {
        return this.stainingname;
    }

    public void setStainingname(String stainingname) {
        this.stainingname = stainingname;
        this.stainingnameHasBeenSet = true;
    }

    public boolean stainingnameHasBeenSet() {
        return stainingnameHasBeenSet;
    }

    /**
     * Attribute primitive methods
     */

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
        this.commentHasBeenSet = true;
    }

    public boolean commentHasBeenSet() {
        return commentHasBeenSet;
    }

    /**
     * Attribute primitive methods
     */

    public java.sql.Date getDate() {
        return this.date;
    }

    public void setDate(java.sql.Date date) {
        this.date = date;
        this.dateHasBeenSet = true;
    }

    public boolean dateHasBeenSet() {
        return dateHasBeenSet;
    }

    /**
     * Attribute methods
     */

    public byte[] getStainingprotocol() {
        return stainingprotocol;
    }

    public void setStainingprotocol(byte[] stainingprotocol) {
        this.stainingprotocol = stainingprotocol;
        this.stainingprotocolHasBeenSet = true;
    }

    public boolean stainingprotocolHasBeenSet() {
        return stainingprotocolHasBeenSet;
    }

    /**
     * Attribute methods
     */

    public String getProtocolfilename() {
        return protocolfilename;
    }

    public void setProtocolfilename(String protocolfilename) {
        this.protocolfilename = protocolfilename;
        this.protocolfilenameHasBeenSet = true;
    }

    public boolean protocolfilenameHasBeenSet() {
        return protocolfilenameHasBeenSet;
    }

    public SubmitterVO getUserVO() {
    	return this.userVO;
    }

    public void setUserVO(SubmitterVO userVO) {
    	this.userVO = userVO;
    }


    /**
     * relationship methods (if one end is a collection)
     */

    protected Collection addedSectionimages = new ArrayList();
    protected Collection removedSectionimages = new ArrayList();
    protected Collection updatedSectionimages = new ArrayList();

    public Collection getAddedSectionimages() {
        return addedSectionimages;
    }

    public Collection getRemovedSectionimages() {
        return removedSectionimages;
    }

    public Collection getUpdatedSectionimages() {
        return updatedSectionimages;
    }

    /**
     * Copies the elements into the existing list instead of keeping the argument; passing null
     * throws from addAll, and passing the list this getter returned leaves it empty, because clear
     * runs first.
     */
    public void setAddedSectionimages(Collection added) {
        addedSectionimages.clear();
        addedSectionimages.addAll(added);
    }

    public void setRemovedSectionimages(Collection removed) {
        removedSectionimages.clear();
        removedSectionimages.addAll(removed);
    }

    public void setUpdatedSectionimages(Collection updated) {
        updatedSectionimages.clear();
        updatedSectionimages.addAll(updated);
    }

    public Collection getSectionimages() {
        return this.Sectionimages;
    }

    /**
     * Replaces the working collection only; the added, removed and updated lists are left as they
     * were.
     */
    public void setSectionimages(Collection Sectionimages) {
        this.Sectionimages = Sectionimages;
    }

    /**
     * Empties the working collection without recording removals, and because the copy constructor
     * shares the collection, an instance copied from this one is emptied too.
     */
    public void clearSectionimages() {
        this.Sectionimages.clear();
    }

    /**
     * The working collection may end up with the same image twice, but the added list keeps at
     * most one entry for it.
     */
    public void addSectionimage(SectionimageVO added) {
        Sectionimages.add(added);
        if (!addedSectionimages.contains(added)) {
            addedSectionimages.add(added);
        }
    }

    /**
     * The image is always appended to the removed list, even if it was never present, and any
     * pending add or update for it is dropped: add x then remove x leaves added empty and removed
     * holding x.
     */
    public void removeSectionimage(SectionimageVO removed) {
        Sectionimages.remove(removed);
        removedSectionimages.add(removed);
        if (addedSectionimages.contains(removed)) {
            addedSectionimages.remove(removed);
        }
        if (updatedSectionimages.contains(removed)) {
            updatedSectionimages.remove(removed);
        }
    }

    /**
     * Only marks the image; the working collection is untouched, and images already in the added
     * or updated list are not listed again, since an added image will be stored whole.
     */
    public void updateSectionimage(SectionimageVO updated) {
        if (!updatedSectionimages.contains(updated) && !addedSectionimages.contains(updated)) {
            updatedSectionimages.add(updated);
        }
    }

    /**
     * Assigns fresh lists instead of clearing, so lists handed out earlier by the getters keep
     * their old contents.
     */
    public void cleanSectionimage() {
        addedSectionimages = new ArrayList();
        removedSectionimages = new ArrayList();
        updatedSectionimages = new ArrayList();

    }

    /**
     * Shares the other instance's collection object, so later changes through either instance show
     * in both.
     */
    public void copySectionimagesFrom(StainingVO from) {
        Sectionimages = from.Sectionimages;
    }


    /**
     * relationship methods ( if one end is not a collection)
     */
    public AntigenVO getAntigen() {
        return this.Antigen;
    }

    public void setAntigen(AntigenVO Antigen) {
        this.Antigen = Antigen;
        this.AntigenHasBeenSet = true;
    }

    public AntibodyVO getAntibody() {
        return this.Antibody;
    }

    public void setAntibody(AntibodyVO Antibody) {
        this.Antibody = Antibody;
        this.AntibodyHasBeenSet = true;
    }

    public DatadictionaryVO getDatadictionaryColor() {
        return this.DatadictionaryColor;
    }

    public void setDatadictionaryColor(DatadictionaryVO DatadictionaryColor) {
        this.DatadictionaryColor = DatadictionaryColor;
        this.DatadictionaryColorHasBeenSet = true;
    }


    /**
     * to String funktion
     */
    public String toString() {
        // Lists the ID and attribute fields only; the relationships and the submitter are left
        // out, and the protocol bytes are shown through the array's default string form.
        StringBuffer str = new StringBuffer("{");
        str.append((new StringBuffer()).append("stainingId=").append(getStainingId()).append(" ").append("userid=").append(getUserid()).append(" ").append("stainingname=").append(getStainingname()).append(" ").append("comment=").append(getComment()).append(" ").append("date=").append(getDate()).append(" ").append("stainingprotocol=").append(getStainingprotocol()).append(" ").append("protocolfilename=").append(getProtocolfilename()).toString());
        str.append('}');
        return (str.toString());
    }

    /***
     * identity checkmethods
     */
    protected boolean hasIdentity() {
        // Identity comes from the ID flag, not the ID value, so an instance whose ID was set to
        // null still has identity.
        return stainingIdHasBeenSet;
    }

    /***
     * equals method
     */
    public boolean equals(Object other) {
        // The same reference is always equal, even without identity.
        if (this == other) {
            return true;
        }
        // An instance with no ID set equals nothing but itself.
        if (!hasIdentity()) {
            return false;
        }
        if (other instanceof StainingVO) {

            StainingVO that = (StainingVO) other;
            if (!that.hasIdentity()) {
                return false;
            }
            // The ID is compared null-safely and then the relationship fields through isIdentical;
            // name, comment, date, protocol and user ID are not compared.
            boolean lEquals = true;
            if (this.stainingId == null) {
                lEquals = lEquals && (that.stainingId == null);
            }
            else {
                lEquals = lEquals && (this.stainingId.equals(that.stainingId));
            }
            lEquals = lEquals && isIdentical(that);
            return lEquals;
        }
        else {
            return false;
        }
    }

    /**
     * Check identity on the fields equality
     */
    public boolean isIdentical(Object other) {
        // Compares only the section-image collection (through that collection's own equals), the
        // antigen, the antibody and the colour entry; ID and attributes are ignored.
        if (other instanceof StainingVO) {
            StainingVO that = (StainingVO) other;
            boolean lEquals = true;
            if (this.getSectionimages() == null) {
                lEquals = lEquals && (that.getSectionimages() == null);
            }
            else {
                lEquals = lEquals && (this.getSectionimages().equals(that.getSectionimages()));
            }
            if (this.Antigen == null) {
                lEquals = lEquals && (that.Antigen == null);
            }
            else {
                lEquals = lEquals && (this.Antigen.equals(that.Antigen));
            }
            if (this.Antibody == null) {
                lEquals = lEquals && (that.Antibody == null);
            }
            else {
                lEquals = lEquals && (this.Antibody.equals(that.Antibody));
            }
            if (this.DatadictionaryColor == null) {
                lEquals = lEquals && (that.DatadictionaryColor == null);
            }
            else {
                lEquals = lEquals && (this.DatadictionaryColor.equals(that.DatadictionaryColor));
            }
            return lEquals;
        }
        else {
            return false;
        }
    }

    /***
     * Hash Method
     */
    public int hashCode() {
        // Folds the ID and the four relationship fields in with 17 and 37, counting null as 0 and
        // letting int overflow wrap; a fresh no-arg instance, whose only non-null part is the
        // empty list with hash 1, gives 1178897922.
        int result = 17;
        result = 37 * result + (this.stainingId != null ? this.stainingId.hashCode() : 0);
        result = 37 * result + (this.getSectionimages() != null ? this.getSectionimages().hashCode() : 0);
        result = 37 * result + (this.Antigen != null ? this.Antigen.hashCode() : 0);
        result = 37 * result + (this.Antibody != null ? this.Antibody.hashCode() : 0);
        result = 37 * result + (this.DatadictionaryColor != null ? this.DatadictionaryColor.hashCode() : 0);
        return result;
    }

}
