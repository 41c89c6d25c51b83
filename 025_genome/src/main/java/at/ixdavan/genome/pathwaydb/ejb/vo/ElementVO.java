/*
 * Holds one element's display data (position, size, colors, label, tooltip, marked flag, number
 * and form) together with its pathway and a collection of element details, as a serializable value
 * object. Each scalar setter stores its value and raises a matching HasBeenSet flag, so callers
 * can tell an explicit null from a field never touched. Changes to the detail collection made
 * through addElementdetail, removeElementdetail and updateElementdetail are also recorded in three
 * tracking lists, which callers read through getters and reset with cleanElementdetail. Equality
 * depends on elementPk having been set, and pk mirrors elementPk for the primary-key accessors.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ElementVO implements Serializable, ValueObjectInterface {

    /**
     * Live detail collection. The copy constructor, copyElementdetailsFrom and setElementdetails
     * store another object's or the caller's reference here rather than a copy, so clearing or
     * adding through one holder shows in every holder sharing it.
     */
    private Collection Elementdetails;

    private boolean ElementdetailsHasBeenSet;

    private PathwayVO Pathway;

    private boolean PathwayHasBeenSet;

    /**
     * Details passed to addElementdetail since the last cleanElementdetail, each listed at most
     * once; removeElementdetail takes an entry back out.
     */
    protected Collection addedElementdetails;

    private String bgcolor;

    private boolean bgcolorHasBeenSet;

    private Integer elementNr;

    private boolean elementNrHasBeenSet;

    private Long elementPk;

    private boolean elementPkHasBeenSet;

    private Integer elementform;

    private boolean elementformHasBeenSet;

    private Integer elementheight;

    private boolean elementheightHasBeenSet;

    private Integer elementwidth;

    private boolean elementwidthHasBeenSet;

    private String label;

    private boolean labelHasBeenSet;

    private String labelcolor;

    private boolean labelcolorHasBeenSet;

    private Boolean marked;

    private boolean markedHasBeenSet;

    /**
     * Copy of elementPk returned by getPrimaryKey; the value-taking constructors and both key
     * setters keep the two equal, while the no-arg constructor leaves both null.
     */
    private Long pk;

    /**
     * Details passed to removeElementdetail; unlike the added list it is not deduplicated, so
     * removing the same detail twice lists it twice.
     */
    protected Collection removedElementdetails;

    private String tooltip;

    private boolean tooltipHasBeenSet;

    /**
     * Details passed to updateElementdetail while not already in the added or updated list;
     * removeElementdetail drops them again.
     */
    protected Collection updatedElementdetails;

    private Integer xpos;

    private boolean xposHasBeenSet;

    private Integer ypos;

    private boolean yposHasBeenSet;

    /**
     * Copies every scalar field and marks each as set even when the copied value is null, so the
     * copy always has identity for equals. Pathway and the detail collection are shared by
     * reference, while the three tracking lists start empty, so pending changes recorded on
     * otherValue are not carried over. A null otherValue throws NullPointerException at the first
     * field read.
     */
    public ElementVO(ElementVO otherValue) {
        super();
        elementPkHasBeenSet = false;
        xposHasBeenSet = false;
        yposHasBeenSet = false;
        markedHasBeenSet = false;
        elementNrHasBeenSet = false;
        elementformHasBeenSet = false;
        bgcolorHasBeenSet = false;
        labelHasBeenSet = false;
        labelcolorHasBeenSet = false;
        elementwidthHasBeenSet = false;
        elementheightHasBeenSet = false;
        tooltipHasBeenSet = false;
        PathwayHasBeenSet = false;
        Elementdetails = new ArrayList();
        ElementdetailsHasBeenSet = false;
        addedElementdetails = new ArrayList();
        removedElementdetails = new ArrayList();
        updatedElementdetails = new ArrayList();
        elementPk = otherValue.elementPk;
        elementPkHasBeenSet = true;
        xpos = otherValue.xpos;
        xposHasBeenSet = true;
        ypos = otherValue.ypos;
        yposHasBeenSet = true;
        marked = otherValue.marked;
        markedHasBeenSet = true;
        elementNr = otherValue.elementNr;
        elementNrHasBeenSet = true;
        elementform = otherValue.elementform;
        elementformHasBeenSet = true;
        bgcolor = otherValue.bgcolor;
        bgcolorHasBeenSet = true;
        label = otherValue.label;
        labelHasBeenSet = true;
        labelcolor = otherValue.labelcolor;
        labelcolorHasBeenSet = true;
        elementwidth = otherValue.elementwidth;
        elementwidthHasBeenSet = true;
        elementheight = otherValue.elementheight;
        elementheightHasBeenSet = true;
        tooltip = otherValue.tooltip;
        tooltipHasBeenSet = true;
        Pathway = otherValue.Pathway;
        Elementdetails = otherValue.Elementdetails;
        // Runs after elementPk is assigned, so pk equals the copied key.
        pk = getElementPk();
    }

    /**
     * Marks all twelve scalar fields as set whatever the arguments are, so passing null for
     * elementPk still yields an object with identity whose key is null. Pathway stays null and the
     * detail collection starts empty.
     */
    public ElementVO(Long elementPk, Integer xpos, Integer ypos, java.lang.Boolean marked, Integer elementNr, Integer elementform, String bgcolor, String label, String labelcolor, Integer elementwidth, Integer elementheight, String tooltip) {
        super();
        elementPkHasBeenSet = false;
        xposHasBeenSet = false;
        yposHasBeenSet = false;
        markedHasBeenSet = false;
        elementNrHasBeenSet = false;
        elementformHasBeenSet = false;
        bgcolorHasBeenSet = false;
        labelHasBeenSet = false;
        labelcolorHasBeenSet = false;
        elementwidthHasBeenSet = false;
        elementheightHasBeenSet = false;
        tooltipHasBeenSet = false;
        PathwayHasBeenSet = false;
        Elementdetails = new ArrayList();
        ElementdetailsHasBeenSet = false;
        addedElementdetails = new ArrayList();
        removedElementdetails = new ArrayList();
        updatedElementdetails = new ArrayList();
        this.elementPk = elementPk;
        this.elementPkHasBeenSet = true;
        this.xpos = xpos;
        this.xposHasBeenSet = true;
        this.ypos = ypos;
        this.yposHasBeenSet = true;
        this.marked = marked;
        this.markedHasBeenSet = true;
        this.elementNr = elementNr;
        this.elementNrHasBeenSet = true;
        this.elementform = elementform;
        this.elementformHasBeenSet = true;
        this.bgcolor = bgcolor;
        this.bgcolorHasBeenSet = true;
        this.label = label;
        this.labelHasBeenSet = true;
        this.labelcolor = labelcolor;
        this.labelcolorHasBeenSet = true;
        this.elementwidth = elementwidth;
        this.elementwidthHasBeenSet = true;
        this.elementheight = elementheight;
        this.elementheightHasBeenSet = true;
        this.tooltip = tooltip;
        this.tooltipHasBeenSet = true;
        pk = getElementPk();
    }

    /**
     * Leaves every flag false and pk null, so until setElementPk or setPrimaryKey runs, equals
     * returns true only for the very same instance.
     */
    public ElementVO() {
        super();
        elementPkHasBeenSet = false;
        xposHasBeenSet = false;
        yposHasBeenSet = false;
        markedHasBeenSet = false;
        elementNrHasBeenSet = false;
        elementformHasBeenSet = false;
        bgcolorHasBeenSet = false;
        labelHasBeenSet = false;
        labelcolorHasBeenSet = false;
        elementwidthHasBeenSet = false;
        elementheightHasBeenSet = false;
        tooltipHasBeenSet = false;
        PathwayHasBeenSet = false;
        Elementdetails = new ArrayList();
        ElementdetailsHasBeenSet = false;
        addedElementdetails = new ArrayList();
        removedElementdetails = new ArrayList();
        updatedElementdetails = new ArrayList();
    }

    /**
     * Always appends to the detail collection, so adding the same detail twice puts it there
     * twice, while the added list records it once because contains uses the detail's equals.
     * Example: add(A), add(A) gives details [A, A] and added [A].
     */
    public void addElementdetail(ElementdetailVO added) {
        Elementdetails.add(added);
        if(!addedElementdetails.contains(added)) {
            addedElementdetails.add(added);
        }
    }

    public boolean bgcolorHasBeenSet() {
        return bgcolorHasBeenSet;
    }

    /**
     * Replaces rather than clears the tracking lists, so a list obtained earlier from
     * getAddedElementdetails and the like keeps its old contents; the detail collection itself is
     * left as is.
     */
    public void cleanElementdetail() {
        addedElementdetails = new ArrayList();
        removedElementdetails = new ArrayList();
        updatedElementdetails = new ArrayList();
    }

    /**
     * Empties the detail collection without touching the tracking lists, and the emptying reaches
     * any other ElementVO sharing the same collection.
     */
    public void clearElementdetails() {
        Elementdetails.clear();
    }

    /**
     * Shares from's collection instead of copying it; later adds or removes through either object
     * change both.
     */
    public void copyElementdetailsFrom(ElementVO from) {
        Elementdetails = from.Elementdetails;
    }

    public boolean elementNrHasBeenSet() {
        return elementNrHasBeenSet;
    }

    public boolean elementPkHasBeenSet() {
        return elementPkHasBeenSet;
    }

    public boolean elementformHasBeenSet() {
        return elementformHasBeenSet;
    }

    public boolean elementheightHasBeenSet() {
        return elementheightHasBeenSet;
    }

    public boolean elementwidthHasBeenSet() {
        return elementwidthHasBeenSet;
    }

    /**
     * Two distinct instances are equal only when both have had elementPk set (by a key setter or a
     * value-taking constructor), their keys match null-safely and isIdentical holds. Example: two
     * no-arg instances with identical fields compare false; after setElementPk(5L) on both they
     * compare true. Tracking lists and HasBeenSet flags play no part.
     */
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!hasIdentity()) {
            return false;
        }
        if(other instanceof ElementVO) {
            ElementVO that = (ElementVO)other;
            if(!that.hasIdentity()) {
                return false;
            }
            boolean lEquals = true;
            if(elementPk == null) {
                lEquals = lEquals && (that.elementPk == null);
            } else {
                lEquals = lEquals && elementPk.equals(that.elementPk);
            }
            lEquals = lEquals && isIdentical(that);
            return lEquals;
        }
        return false;
    }

    /**
     * Returns the live list, so changes made through it alter what this object tracks; the removed
     * and updated getters behave the same way.
     */
    public Collection getAddedElementdetails() {
        return addedElementdetails;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public Integer getElementNr() {
        return elementNr;
    }

    public Long getElementPk() {
        return elementPk;
    }

    public Collection getElementdetails() {
        return Elementdetails;
    }

    public Integer getElementform() {
        return elementform;
    }

    public Integer getElementheight() {
        return elementheight;
    }

    public Integer getElementwidth() {
        return elementwidth;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelcolor() {
        return labelcolor;
    }

    public Boolean getMarked() {
        return marked;
    }

    public PathwayVO getPathway() {
        return Pathway;
    }

    public Long getPrimaryKey() {
        return pk;
    }

    public Collection getRemovedElementdetails() {
        return removedElementdetails;
    }

    public String getTooltip() {
        return tooltip;
    }

    public Collection getUpdatedElementdetails() {
        return updatedElementdetails;
    }

    public Integer getXpos() {
        return xpos;
    }

    public Integer getYpos() {
        return ypos;
    }

    /**
     * Identity means only that elementPk was assigned, even if the value assigned was null.
     */
    protected boolean hasIdentity() {
        return elementPkHasBeenSet;
    }

    /**
     * Folds every field that equals compares into the 17/37 scheme, mapping null to 0. All of them
     * are mutable, so the hash changes after any setter or detail change, and an instance used as
     * a hash key must not be modified while stored. The pathway's and detail collection's own
     * hashCode feed in, so cost grows with the number of details.
     */
    public int hashCode() {
        int result = 17;
        result = 37 * result + ((elementPk != null) ? elementPk.hashCode() : 0);
        result = 37 * result + ((xpos != null) ? xpos.hashCode() : 0);
        result = 37 * result + ((ypos != null) ? ypos.hashCode() : 0);
        result = 37 * result + ((marked != null) ? marked.hashCode() : 0);
        result = 37 * result + ((elementNr != null) ? elementNr.hashCode() : 0);
        result = 37 * result + ((elementform != null) ? elementform.hashCode() : 0);
        result = 37 * result + ((bgcolor != null) ? bgcolor.hashCode() : 0);
        result = 37 * result + ((label != null) ? label.hashCode() : 0);
        result = 37 * result + ((labelcolor != null) ? labelcolor.hashCode() : 0);
        result = 37 * result + ((elementwidth != null) ? elementwidth.hashCode() : 0);
        result = 37 * result + ((elementheight != null) ? elementheight.hashCode() : 0);
        result = 37 * result + ((tooltip != null) ? tooltip.hashCode() : 0);
        result = 37 * result + ((Pathway != null) ? Pathway.hashCode() : 0);
        result = 37 * result + ((getElementdetails() != null) ? getElementdetails().hashCode() : 0);
        return result;
    }

    /**
     * Compares Pathway, the detail collections and every scalar field except elementPk, all
     * null-safe. Any object other than an ElementVO, including
     * null, gives false.
     */
    public boolean isIdentical(Object other) {
        if(other instanceof ElementVO) {
            ElementVO that = (ElementVO)other;
            boolean lEquals = true;
            if(this.Pathway == null) {
                lEquals = lEquals && (that.Pathway == null);
            } else {
                lEquals = lEquals && this.Pathway.equals(that.Pathway);
            }
            if(this.getElementdetails() == null) {
                lEquals = lEquals && (that.getElementdetails() == null);
            } else {
                lEquals = lEquals && this.getElementdetails().equals(that.getElementdetails());
            }
            // Because each step is chained with &&, the first mismatch ends the comparison without
            // evaluating the remaining fields.
            lEquals = lEquals && same(xpos, that.xpos) && same(ypos, that.ypos) && same(marked, that.marked);
            lEquals = lEquals && same(elementNr, that.elementNr) && same(elementform, that.elementform);
            lEquals = lEquals && same(bgcolor, that.bgcolor) && same(label, that.label) && same(labelcolor, that.labelcolor);
            lEquals = lEquals && same(elementwidth, that.elementwidth) && same(elementheight, that.elementheight);
            lEquals = lEquals && same(tooltip, that.tooltip);
            return lEquals;
        }
        return false;
    }

    /**
     * Null-safe equality: two nulls match, a null never matches a non-null, and otherwise a's
     * equals decides.
     */
    private static boolean same(Object a, Object b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    public boolean labelHasBeenSet() {
        return labelHasBeenSet;
    }

    public boolean labelcolorHasBeenSet() {
        return labelcolorHasBeenSet;
    }

    public boolean markedHasBeenSet() {
        return markedHasBeenSet;
    }

    /**
     * Removes one occurrence from the detail collection and always appends to the removed list,
     * even when the detail was not present. A detail added and then removed before
     * cleanElementdetail leaves only a removal: add(A), remove(A) gives details [], added [] and
     * removed [A].
     */
    public void removeElementdetail(ElementdetailVO removed) {
        Elementdetails.remove(removed);
        removedElementdetails.add(removed);
        if(addedElementdetails.contains(removed)) {
            addedElementdetails.remove(removed);
        }
        if(updatedElementdetails.contains(removed)) {
            updatedElementdetails.remove(removed);
        }
    }

    /**
     * Keeps the existing list object and copies the argument's contents into it, so the caller's
     * collection stays independent; a null argument throws NullPointerException from addAll. The
     * removed and updated setters work the same way.
     */
    public void setAddedElementdetails(Collection addedElementdetails) {
        this.addedElementdetails.clear();
        this.addedElementdetails.addAll(addedElementdetails);
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
        this.bgcolorHasBeenSet = true;
    }

    public void setElementNr(Integer elementNr) {
        this.elementNr = elementNr;
        this.elementNrHasBeenSet = true;
    }

    /**
     * Keeps pk in step with elementPk and gives the object identity for equals.
     */
    public void setElementPk(Long elementPk) {
        this.elementPk = elementPk;
        this.pk = elementPk;
        this.elementPkHasBeenSet = true;
    }

    /**
     * Stores the caller's collection itself without touching the tracking lists; passing null
     * makes getElementdetails return null and makes addElementdetail, removeElementdetail and
     * clearElementdetails throw NullPointerException.
     */
    public void setElementdetails(Collection Elementdetails) {
        this.Elementdetails = Elementdetails;
    }

    public void setElementform(Integer elementform) {
        this.elementform = elementform;
        this.elementformHasBeenSet = true;
    }

    public void setElementheight(Integer elementheight) {
        this.elementheight = elementheight;
        this.elementheightHasBeenSet = true;
    }

    public void setElementwidth(Integer elementwidth) {
        this.elementwidth = elementwidth;
        this.elementwidthHasBeenSet = true;
    }

    public void setLabel(String label) {
        this.label = label;
        this.labelHasBeenSet = true;
    }

    public void setLabelcolor(String labelcolor) {
        this.labelcolor = labelcolor;
        this.labelcolorHasBeenSet = true;
    }

    public void setMarked(Boolean marked) {
        this.marked = marked;
        this.markedHasBeenSet = true;
    }

    /**
     * Unlike setElementdetails, this raises a flag, but the pathway takes part in equals and
     * hashCode either way.
     */
    public void setPathway(PathwayVO Pathway) {
        this.Pathway = Pathway;
        this.PathwayHasBeenSet = true;
    }

    /**
     * Assigns pk directly and again inside setElementPk, which also stores elementPk and marks it
     * as set.
     */
    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        setElementPk(pk);
    }

    public void setRemovedElementdetails(Collection removedElementdetails) {
        this.removedElementdetails.clear();
        this.removedElementdetails.addAll(removedElementdetails);
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
        this.tooltipHasBeenSet = true;
    }

    public void setUpdatedElementdetails(Collection updatedElementdetails) {
        this.updatedElementdetails.clear();
        this.updatedElementdetails.addAll(updatedElementdetails);
    }

    public void setXpos(Integer xpos) {
        this.xpos = xpos;
        this.xposHasBeenSet = true;
    }

    public void setYpos(Integer ypos) {
        this.ypos = ypos;
        this.yposHasBeenSet = true;
    }

    /**
     * Prints only the twelve scalar fields, with null shown as "null"; the pathway and details are
     * left out. Example: a no-arg instance yields "{elementPk=null xpos=null ... tooltip=null}".
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("elementPk=").append(getElementPk()).append(" ").append("xpos=").append(getXpos()).append(" ").append("ypos=").append(getYpos()).append(" ").append("marked=").append(getMarked()).append(" ").append("elementNr=").append(getElementNr()).append(" ").append("elementform=").append(getElementform()).append(" ").append("bgcolor=").append(getBgcolor()).append(" ").append("label=").append(getLabel()).append(" ").append("labelcolor=").append(getLabelcolor()).append(" ").append("elementwidth=").append(getElementwidth()).append(" ").append("elementheight=").append(getElementheight()).append(" ").append("tooltip=").append(getTooltip()).toString());
        str.append('}');
        return str.toString();
    }

    public boolean tooltipHasBeenSet() {
        return tooltipHasBeenSet;
    }

    /**
     * Only records the detail; the detail collection is not touched and no check is made that the
     * detail belongs to it. A detail already in the added list is skipped, so order matters:
     * add(A) then update(A) leaves updated empty, but update(A) then add(A) leaves A in both
     * lists.
     */
    public void updateElementdetail(ElementdetailVO updated) {
        if(!updatedElementdetails.contains(updated) && !addedElementdetails.contains(updated)) {
            updatedElementdetails.add(updated);
        }
    }

    public boolean xposHasBeenSet() {
        return xposHasBeenSet;
    }

    public boolean yposHasBeenSet() {
        return yposHasBeenSet;
    }
}
