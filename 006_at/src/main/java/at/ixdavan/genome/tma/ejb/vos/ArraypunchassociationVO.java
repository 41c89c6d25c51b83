/*
 * A value object for one association record: an id, a grid position (row, col), a core index and
 * core coordinates, plus a donor, an array block and a collection of punches. Each setter and each
 * constructor that takes values records a "has been set" flag next to the value. Changes to the
 * punch collection are also logged in three tracking lists (added, removed, updated) through
 * addPunch, removePunch and updatePunch, and cleanPunch empties them. Equality needs an id to have
 * been set on both sides, and then compares the id, donor, punches and array block.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ArraypunchassociationVO implements Serializable {
    private ArrayblockVO Arrayblock;
    private boolean ArrayblockHasBeenSet;
    private DonorVO Donor;
    private boolean DonorHasBeenSet;
    /**
     * Live punch collection; the copy constructor, copyPunchsFrom and setPunchs assign it by
     * reference, so two objects can end up sharing and mutating one collection.
     */
    private Collection Punchs;
    private boolean PunchsHasBeenSet;
    /**
     * Punches added since the last cleanPunch; addPunch keeps each entry once and removePunch
     * takes entries back out.
     */
    protected Collection addedPunchs;
    private Long apassociationId;
    /**
     * Doubles as the identity flag read by hasIdentity, so it decides whether equals can return
     * true for distinct objects.
     */
    private boolean apassociationIdHasBeenSet = false;
    private Integer col;
    private boolean colHasBeenSet;
    private Integer coreindex;
    private boolean coreindexHasBeenSet;
    private Integer corex;
    private boolean corexHasBeenSet;
    private Integer corey;
    private boolean coreyHasBeenSet;
    /**
     * Mirrors the id: the value-taking constructors copy it from apassociationId and setPrimaryKey
     * writes both, but setApassociationId alone leaves pk unchanged.
     */
    private Long pk;
    protected Collection removedPunchs;
    private Integer row;
    private boolean rowHasBeenSet = false;
    /**
     * Holds only punches not already in addedPunchs, so a new punch is never reported as both
     * added and updated.
     */
    protected Collection updatedPunchs;

    /**
     * Marks every scalar flag true even when the source value is null. Donor, Punchs and
     * Arrayblock are shared by reference while their flags stay false, and the tracking lists
     * start empty instead of being copied.
     */
    public ArraypunchassociationVO(final ArraypunchassociationVO otherValue) {
        this.colHasBeenSet = false;
        this.coreindexHasBeenSet = false;
        this.corexHasBeenSet = false;
        this.coreyHasBeenSet = false;
        this.DonorHasBeenSet = false;
        this.Punchs = new ArrayList();
        this.PunchsHasBeenSet = false;
        this.ArrayblockHasBeenSet = false;
        this.addedPunchs = new ArrayList();
        this.removedPunchs = new ArrayList();
        this.updatedPunchs = new ArrayList();
        this.apassociationId = otherValue.apassociationId;
        this.apassociationIdHasBeenSet = true;
        this.row = otherValue.row;
        this.rowHasBeenSet = true;
        this.col = otherValue.col;
        this.colHasBeenSet = true;
        this.coreindex = otherValue.coreindex;
        this.coreindexHasBeenSet = true;
        this.corex = otherValue.corex;
        this.corexHasBeenSet = true;
        this.corey = otherValue.corey;
        this.coreyHasBeenSet = true;
        this.Donor = otherValue.Donor;
        this.Punchs = otherValue.Punchs;
        this.Arrayblock = otherValue.Arrayblock;
        // Reads the id copied just above, so pk matches the source's id rather than the source's
        // pk.
        this.pk = getApassociationId();
    }

    public ArraypunchassociationVO(final Long apassociationId,
            final Integer row, final Integer col, final Integer coreindex,
            final Integer corex, final Integer corey) {
        this.colHasBeenSet = false;
        this.coreindexHasBeenSet = false;
        this.corexHasBeenSet = false;
        this.coreyHasBeenSet = false;
        this.DonorHasBeenSet = false;
        this.Punchs = new ArrayList();
        this.PunchsHasBeenSet = false;
        this.ArrayblockHasBeenSet = false;
        this.addedPunchs = new ArrayList();
        this.removedPunchs = new ArrayList();
        this.updatedPunchs = new ArrayList();
        this.apassociationId = apassociationId;
        this.apassociationIdHasBeenSet = true;
        this.row = row;
        this.rowHasBeenSet = true;
        this.col = col;
        this.colHasBeenSet = true;
        this.coreindex = coreindex;
        this.coreindexHasBeenSet = true;
        this.corex = corex;
        this.corexHasBeenSet = true;
        this.corey = corey;
        this.coreyHasBeenSet = true;
        this.pk = getApassociationId();
    }

    /**
     * Leaves every flag false, so until an id is set, equals matches this object only with itself.
     */
    public ArraypunchassociationVO() {
        this.colHasBeenSet = false;
        this.coreindexHasBeenSet = false;
        this.corexHasBeenSet = false;
        this.coreyHasBeenSet = false;
        this.DonorHasBeenSet = false;
        this.Punchs = new ArrayList();
        this.PunchsHasBeenSet = false;
        this.ArrayblockHasBeenSet = false;
        this.addedPunchs = new ArrayList();
        this.removedPunchs = new ArrayList();
        this.updatedPunchs = new ArrayList();
    }

    /**
     * Adds to Punchs even if the punch is already present, but logs it in addedPunchs only once.
     */
    public void addPunch(final PunchVO added) {
        this.Punchs.add(added);

        if (!this.addedPunchs.contains(added)) {
            this.addedPunchs.add(added);
        }
    }

    public boolean apassociationIdHasBeenSet() {
        return this.apassociationIdHasBeenSet;
    }

    /**
     * Swaps in fresh lists instead of clearing, so lists obtained earlier from the getters keep
     * their old contents; Punchs itself is untouched.
     */
    public void cleanPunch() {
        this.addedPunchs = new ArrayList();
        this.removedPunchs = new ArrayList();
        this.updatedPunchs = new ArrayList();
    }

    /**
     * Empties the live collection without logging anything in removedPunchs.
     */
    public void clearPunchs() {
        this.Punchs.clear();
    }

    public boolean colHasBeenSet() {
        return this.colHasBeenSet;
    }

    public void copyPunchsFrom(final ArraypunchassociationVO from) {
        this.Punchs = from.Punchs;
    }

    public boolean coreindexHasBeenSet() {
        return this.coreindexHasBeenSet;
    }

    public boolean corexHasBeenSet() {
        return this.corexHasBeenSet;
    }

    public boolean coreyHasBeenSet() {
        return this.coreyHasBeenSet;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        // An object without an id flag equals only itself, even against an identical copy.
        if (!hasIdentity()) {
            return false;
        }

        if (other instanceof ArraypunchassociationVO) {
            ArraypunchassociationVO that = (ArraypunchassociationVO) other;

            if (!that.hasIdentity()) {
                return false;
            }

            boolean lEquals = true;

            // When both sides have the flag set, two null ids count as equal.
            if (this.apassociationId == null) {
                lEquals = lEquals && (that.apassociationId == null);
            } else {
                lEquals = lEquals && this.apassociationId.equals(that.apassociationId);
            }

            // Adds donor, punches and array block to the comparison; row, col and the core fields
            // never affect equality.
            lEquals = lEquals && this.isIdentical(that);

            return lEquals;
        } else {
            return false;
        }
    }

    public Collection getAddedPunchs() {
        return this.addedPunchs;
    }

    public Long getApassociationId() {
        return this.apassociationId;
    }

    public ArrayblockVO getArrayblock() {
        return this.Arrayblock;
    }

    public Integer getCol() {
        return this.col;
    }

    public Integer getCoreindex() {
        return this.coreindex;
    }

    public Integer getCorex() {
        return this.corex;
    }

    public Integer getCorey() {
        return this.corey;
    }

    public DonorVO getDonor() {
        return this.Donor;
    }

    public Long getPrimaryKey() {
        return this.pk;
    }

    public Collection getPunchs() {
        return this.Punchs;
    }

    public Collection getRemovedPunchs() {
        return this.removedPunchs;
    }

    public Integer getRow() {
        return this.row;
    }

    public Collection getUpdatedPunchs() {
        return this.updatedPunchs;
    }

    protected boolean hasIdentity() {
        return this.apassociationIdHasBeenSet;
    }

    @Override
    public int hashCode() {
        int result = 17;

        result = (37 * result) +
            ((this.apassociationId != null) ? this.apassociationId.hashCode() : 0);
        result = (37 * result) +
            ((this.Donor != null) ? this.Donor.hashCode() : 0);
        // Because the hash includes the punch collection's contents, adding or removing a punch
        // changes hashCode, so an instance mutated while in a hash-based collection can no longer
        // be found there.
        result = (37 * result) +
            ((this.getPunchs() != null) ? this.getPunchs().hashCode() : 0);
        result = (37 * result) +
            ((this.Arrayblock != null) ? this.Arrayblock.hashCode() : 0);

        return result;
    }

    /**
     * Ignores the id and the identity flag, so two objects without ids can still be identical here
     * while equals returns false.
     */
    public boolean isIdentical(final Object other) {
        if (other instanceof ArraypunchassociationVO) {
            ArraypunchassociationVO that = (ArraypunchassociationVO) other;

            boolean lEquals = true;

            if (this.Donor == null) {
                lEquals = lEquals && (that.Donor == null);
            } else {
                lEquals = lEquals && this.Donor.equals(that.Donor);
            }

            if (this.getPunchs() == null) {
                lEquals = lEquals && (that.getPunchs() == null);
            } else {
                lEquals = lEquals && this.getPunchs().equals(that.getPunchs());
            }

            if (this.Arrayblock == null) {
                lEquals = lEquals && (that.Arrayblock == null);
            } else {
                lEquals = lEquals && this.Arrayblock.equals(that.Arrayblock);
            }

            return lEquals;
        } else {
            return false;
        }
    }

    public void removePunch(final PunchVO removed) {
        this.Punchs.remove(removed);
        // Logs the punch unconditionally, even if it was not in Punchs or was removed before, so
        // duplicates are possible. For example, addPunch(p) then removePunch(p) leaves addedPunchs
        // empty and removedPunchs holding p.
        this.removedPunchs.add(removed);

        if (this.addedPunchs.contains(removed)) {
            this.addedPunchs.remove(removed);
        }

        if (this.updatedPunchs.contains(removed)) {
            this.updatedPunchs.remove(removed);
        }
    }

    public boolean rowHasBeenSet() {
        return this.rowHasBeenSet;
    }

    /**
     * Copies into the existing list rather than keeping the caller's collection; a null argument
     * makes addAll throw NullPointerException.
     */
    public void setAddedPunchs(final Collection addedPunchs) {
        this.addedPunchs.clear();
        this.addedPunchs.addAll(addedPunchs);
    }

    public void setApassociationId(final Long apassociationId) {
        this.apassociationId = apassociationId;
        this.apassociationIdHasBeenSet = true;
    }

    public void setArrayblock(final ArrayblockVO Arrayblock) {
        this.Arrayblock = Arrayblock;
        this.ArrayblockHasBeenSet = true;
    }

    public void setCol(final Integer col) {
        this.col = col;
        this.colHasBeenSet = true;
    }

    public void setCoreindex(final Integer coreindex) {
        this.coreindex = coreindex;
        this.coreindexHasBeenSet = true;
    }

    public void setCorex(final Integer corex) {
        this.corex = corex;
        this.corexHasBeenSet = true;
    }

    public void setCorey(final Integer corey) {
        this.corey = corey;
        this.coreyHasBeenSet = true;
    }

    public void setDonor(final DonorVO Donor) {
        this.Donor = Donor;
        this.DonorHasBeenSet = true;
    }

    public void setPrimaryKey(final Long pk) {
        this.pk = pk;

        // Also sets the identity flag through setApassociationId, so after setPrimaryKey(7L) both
        // pk and the id are 7.
        this.setApassociationId(pk);
    }

    /**
     * Stores the reference without touching the tracking lists; if null is passed, a later
     * addPunch or removePunch throws NullPointerException.
     */
    public void setPunchs(final Collection Punchs) {
        this.Punchs = Punchs;
    }

    public void setRemovedPunchs(final Collection removedPunchs) {
        this.removedPunchs.clear();
        this.removedPunchs.addAll(removedPunchs);
    }

    public void setRow(final Integer row) {
        this.row = row;
        this.rowHasBeenSet = true;
    }

    public void setUpdatedPunchs(final Collection updatedPunchs) {
        this.updatedPunchs.clear();
        this.updatedPunchs.addAll(updatedPunchs);
    }

    @Override
    public String toString() {
        // Shows only the scalar fields, for example {apassociationId=5 row=1 col=2 coreindex=3
        // corex=4 corey=6}.
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer("apassociationId=").append(getApassociationId())
                   .append(" ").append("row=").append(getRow()).append(" ")
                   .append("col=").append(getCol()).append(" ").append("coreindex=")
                   .append(getCoreindex()).append(" ").append("corex=")
                   .append(getCorex()).append(" ").append("corey=")
                   .append(getCorey()).toString());
        str.append('}');

        return str.toString();
    }

    /**
     * Does not check membership in Punchs. A punch already in addedPunchs stays there only, so
     * after addPunch(p) a call to updatePunch(p) leaves updatedPunchs unchanged.
     */
    public void updatePunch(final PunchVO updated) {
        if (!this.updatedPunchs.contains(updated) &&
                !this.addedPunchs.contains(updated)) {
            this.updatedPunchs.add(updated);
        }
    }
}
