package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;

/**
 * Represents the model of the text contained in a pathway.
 */
public class TextVO 
    implements Serializable, ValueObjectInterface {

    ///////////////
    // variables

    /**
     * Identifier of text.
     */
    private Long textPk;

    /**
     * Start x-position of text.
     */
    private Integer xpos;

    /**
     * Start y-position of text.
     */
    private Integer ypos;

    /**
     * Boolean which indicates if text is marked.
     */
    private Boolean marked;

    /**
     * Identifier of text in corresponding KEGG pathway.
     */
    private Integer textNr;

    /**
     * Text to be displayed.
     */
    private String text;

    /**
     * Color of text.
     */
    private String textcolor;

    /**
     * Text style.
     */
    private String textstyle;

    /**
     * Size of text.
     */
    private Integer textsize;

    /**
     * Width of text.
     */
    private Integer textwidth;

    /**
     * Height of text.
     */
    private Integer textheight;

    /**
     * Aligment of text (centered, leftjustified etc.).
     */
    private Integer textmode;

    /**
     * Pk
     */
    private Long pk;

    /**
     * Reference to the corresponding pathway the text belongs to.
     */
    private PathwayVO Pathway;
 
    ///////////
    // fields controlling variables

    private boolean textPkHasBeenSet = false;
    /**
     * Each flag records whether its field was assigned, even to null, so partial updates can tell
     * an explicit null from an untouched value.
     */
    private boolean xposHasBeenSet = false;
    private boolean yposHasBeenSet = false;
    private boolean markedHasBeenSet = false;
    private boolean textNrHasBeenSet = false;
    private boolean textHasBeenSet = false;
    private boolean textcolorHasBeenSet = false;
    private boolean textstyleHasBeenSet = false;
    private boolean textsizeHasBeenSet = false;
    private boolean textwidthHasBeenSet = false;
    private boolean textheightHasBeenSet = false;
    private boolean textmodeHasBeenSet = false;
    /**
     * Only setPathway and the defaulting constructor touch this flag; the copy constructor copies
     * Pathway but leaves this flag false.
     */
    private boolean PathwayHasBeenSet = false;

     /**
      * Value Object constructor. Creates an empty instance for which
      * the set&lt;Value&gt;HasBeenSet() methods will all return false.
      * This is useful for Value Objects used for updates where only partial
      * updates are allowed where unmodified values are not set in order
      * to avoid overwriting fields unneccessarily.
      */
    public TextVO() {
    }

    /**
     * Value Object constructor. Requires values for all non-null columns.
     *
     * @param textPk Primary key.
     * @param xpos X-position of text.
     * @param ypos Y-position of text.
     * @param marked Marked state of text.
     * @param textNr Identifier of text in corresponding KEGG pathway.
     * @param text Text to display.
     * @param textcolor Color of text.
     * @param textstyle Text style.
     * @param textsize Size of text.
     * @param textwidth Width of text.
     * @param textheight Height of text.
     * @param textmode Aligment of text.
     */
    public TextVO(Long textPk, Integer xpos, Integer ypos, Boolean marked,
                  Integer textNr, String text, String textcolor, String textstyle,
                  Integer textsize, Integer textwidth, Integer textheight, 
                  Integer textmode) {

        this.textPk = textPk;
        // Setting textPkHasBeenSet gives this instance identity, so equals can return true for it.
        this.textPkHasBeenSet = true;
        this.xpos = xpos;
        this.xposHasBeenSet = true;
        this.ypos = ypos;
        this.yposHasBeenSet = true;
        this.marked = marked;
        this.markedHasBeenSet = true;
        this.textNr = textNr;
        this.textNrHasBeenSet = true;
        this.text = text;
        this.textHasBeenSet = true;
        this.textcolor = textcolor;
        this.textcolorHasBeenSet = true;
        this.textstyle = textstyle;
        this.textstyleHasBeenSet = true;
        this.textsize = textsize;
        this.textsizeHasBeenSet = true;
        this.textwidth = textwidth;
        this.textwidthHasBeenSet = true; 
        this.textheight = textheight;
        this.textheightHasBeenSet = true;
        this.textmode = textmode;
        this.textmodeHasBeenSet = true;
        // pk mirrors textPk here; later calls to setTextPk or setPrimaryKey keep both in step.
        this.pk = getTextPk();
    }

    /**
     * Value Object copy constructor.  Creates a new instance with values
     * copied from the given Value Object.
     *
     * @param otherValue Value Object to be copied.
     */
    public TextVO(
        TextVO otherValue) {
        // Fields are copied by reference, so both instances share the same Pathway object; every
        // flag except PathwayHasBeenSet ends up true regardless of the source's flags.
        this.textPk = otherValue.textPk;
        this.textPkHasBeenSet = true;
        this.xpos = otherValue.xpos;
        this.xposHasBeenSet = true;
        this.ypos = otherValue.ypos;
        this.yposHasBeenSet = true;
        this.marked = otherValue.marked;
        this.markedHasBeenSet = true;
        this.textNr = otherValue.textNr;
        this.textNrHasBeenSet = true;
        this.text = otherValue.text;
        this.textHasBeenSet = true;
        this.textcolor = otherValue.textcolor;
        this.textcolorHasBeenSet = true;
        this.textstyle = otherValue.textstyle;
        this.textstyleHasBeenSet = true;
        this.textsize = otherValue.textsize;
        this.textsizeHasBeenSet = true;
        this.textwidth = otherValue.textwidth;
        this.textwidthHasBeenSet = true;
        this.textheight = otherValue.textheight;
        this.textheightHasBeenSet = true;
        this.textmode = otherValue.textmode;
        this.textmodeHasBeenSet = true;
        this.Pathway = otherValue.Pathway;
        // pk is taken from the copied textPk, not from otherValue.pk, so a source whose pk differs
        // from its textPk yields a copy where they match.
        this.pk = getTextPk();
    }

    /**
     * Equality needs both sides to have identity; then textPk and Pathway must match, and all
     * display fields are ignored.
     */
    public boolean equals(
        Object other) {
        if (this == other) {
            return true;
        }
        // An instance whose textPk was never set equals only itself, even when another such
        // instance holds the same values.
        if (!hasIdentity()) {
            return false;
        }
        if (other instanceof TextVO) {
            TextVO that = (TextVO) other;
            if (!that.hasIdentity()) {
                return false;
            }
            boolean lEquals = true;
            // Two set-but-null textPk values count as equal.
            if (this.textPk == null) {
                lEquals = lEquals && (that.textPk == null);
            } else {
                lEquals = lEquals && this.textPk.equals(that.textPk);
            }
            // isIdentical compares only Pathway, so texts with equal keys in different pathways
            // are unequal.
            lEquals = lEquals && isIdentical(that);
            return lEquals;
        }
        return false;
    }

    public Boolean getMarked() {
        return this.marked;
    }

    public PathwayVO getPathway() {
        return this.Pathway;
    }

    /**
     * Returns pk, which setTextPk and setPrimaryKey keep equal to getTextPk.
     */
    public Long getPrimaryKey() {
        return this.pk;
    }

    public java.lang.String getText() {
        return this.text;
    }

    public Integer getTextNr() {
        return this.textNr;
    }

    public Long getTextPk() {
        return this.textPk;
    }

    public java.lang.String getTextcolor() {
        return this.textcolor;
    }

    public Integer getTextheight() {
        return this.textheight;
    }

    public Integer getTextmode() {
        return this.textmode;
    }

    public Integer getTextsize() {
        return this.textsize;
    }

    public java.lang.String getTextstyle() {
        return this.textstyle;
    }

    public Integer getTextwidth() {
        return this.textwidth;
    }

    public Integer getXpos() {
        return this.xpos;
    }

    public Integer getYpos() {
        return this.ypos;
    }

    /**
     * Identity depends on the set flag, not on a non-null key, so setTextPk(null) still counts.
     */
    protected boolean hasIdentity() {
        return this.textPkHasBeenSet;
    }

    /**
     * Hashes only textPk and Pathway, which equals compares, so equal objects get the same hash
     * code.
     */
    public int hashCode() {

        int result = 17;

        result = 37 * result + (this.textPk != null ? this.textPk.hashCode() : 0);

        // Pathway's hash is included, so its hashCode is computed each time this one is.
        result = 37 * result + (this.Pathway != null ? this.Pathway.hashCode() : 0);

        return result;
    }

    /**
     * Despite the name, only the Pathway references are compared; null matches only null, and a
     * non-TextVO gives false.
     */
    public boolean isIdentical(
        Object other) {
        if (other instanceof TextVO) {
            TextVO that = (TextVO) other;
            boolean lEquals = true;
            if (this.Pathway == null) {
                lEquals = lEquals && (that.Pathway == null);
            } else {
                lEquals = lEquals && this.Pathway.equals(that.Pathway);
            }
            return lEquals;
        }
        return false;
    }

    public boolean markedHasBeenSet() {
        return this.markedHasBeenSet;
    }

    public void setMarked(Boolean marked) {
        this.marked = marked;
        this.markedHasBeenSet = true;
    }

    public void setPathway(
        PathwayVO pathway) {
        this.Pathway = pathway;
        this.PathwayHasBeenSet = true;
    }

    /**
     * Keeps pk and textPk in step and marks textPk as set, giving the instance identity.
     */
    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        this.setTextPk(pk);
    }

    public void setText(
        java.lang.String text) {
        this.text = text;
        this.textHasBeenSet = true;
    }

    public void setTextNr(Integer textNr) {
        this.textNr = textNr;
        this.textNrHasBeenSet = true;    
    }

    /**
     * Updates textPk but not pk; use setPrimaryKey to change both.
     */
    public void setTextPk(Long textPk) {
        this.textPk = textPk;
        this.pk = textPk;
        this.textPkHasBeenSet = true;    
    }

    public void setTextcolor(
        java.lang.String textcolor) {
        this.textcolor = textcolor;
        this.textcolorHasBeenSet = true;
    }

    public void setTextheight(Integer textheight) {
        this.textheight = textheight;
        this.textheightHasBeenSet = true;
    }

    public void setTextmode(Integer textmode) {
        this.textmode = textmode;
        this.textmodeHasBeenSet = true;
    }

    public void setTextsize(Integer textsize) {
        this.textsize = textsize;
        this.textsizeHasBeenSet = true;
    }

    public void setTextstyle(
        java.lang.String textstyle) {
        this.textstyle = textstyle;
        this.textstyleHasBeenSet = true;
    }

    public void setTextwidth(Integer textwidth) {
        this.textwidth = textwidth;
        this.textwidthHasBeenSet = true;
    }

    public void setXpos(Integer xpos) {
        this.xpos = xpos;
        this.xposHasBeenSet = true;
    }

    public void setYpos(Integer ypos) {
        this.ypos = ypos;
        this.yposHasBeenSet = true;
    }

    public boolean textHasBeenSet() {
        return this.textHasBeenSet;
    }

    public boolean textNrHasBeenSet() {
        return this.textNrHasBeenSet;
    }

    public boolean textPkHasBeenSet() {
        return this.textPkHasBeenSet;
    }

    public boolean textcolorHasBeenSet() {
        return this.textcolorHasBeenSet;
    }

    public boolean textheightHasBeenSet() {
        return this.textheightHasBeenSet;
    }

    public boolean textmodeHasBeenSet() {
        return this.textmodeHasBeenSet;
    }

    public boolean textsizeHasBeenSet() {
        return this.textsizeHasBeenSet;
    }

    public boolean textstyleHasBeenSet() {
        return this.textstyleHasBeenSet;
    }

    public boolean textwidthHasBeenSet() {
        return this.textwidthHasBeenSet;
    }

    /**
     * Pathway and pk are left out of the output, so a Pathway that prints this text cannot recurse
     * through here.
     */
    public String toString() {

        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer()
            .append("textPk=").append(getTextPk()).append(" ")
            .append("xpos=").append(getXpos()).append(" ")
            .append("ypos=").append(getYpos()).append(" ")
            .append("marked=").append(getMarked()).append(" ")
            .append("textNr=").append(getTextNr()).append(" ")
            .append("text=").append(getText()).append(" ")
            .append("textcolor=").append(getTextcolor()).append(" ")
            .append("textstyle=").append(getTextstyle()).append(" ")
            .append("textsize=").append(getTextsize()).append(" ")
            .append("textwidth=").append(getTextwidth()).append(" ")
            .append("textheight=").append(getTextheight()).append(" ")
            .append("textmode=").append(getTextmode())
            .toString());

        str.append('}');
        return str.toString();
    }

    public boolean xposHasBeenSet() {
        return this.xposHasBeenSet;
    }

    public boolean yposHasBeenSet() {
        return this.yposHasBeenSet;
    }
}
