/*
 * Holds one text item as a serializable bean: its string, number, two Long keys, a marked flag,
 * colour, style, mode, size, width, height, x and y position, and a PathwaySOAPVO reference. Every
 * field is a nullable wrapper or reference, read and written through plain getters and setters.
 * equals and hashCode both walk all fourteen fields and treat two nulls as a match. They use the
 * two guard fields so that a call which re-enters the same instance, while it is still comparing
 * or hashing, ends at once instead of recursing.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

import java.io.Serializable;

public class TextSOAPVO implements Serializable{
    /**
     * Set to the object being compared while equals runs and cleared afterwards; null means no
     * comparison is in progress on this instance.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * True only while hashCode is summing fields, so that a nested hashCode call on this instance
     * can detect it.
     */
    private boolean __hashCodeCalc = false;

    private Boolean marked;
    private PathwaySOAPVO pathway;
    private Long primaryKey;
    private String text;
    private Integer textNr;
    private Long textPk;
    private String textcolor;
    private Integer textheight;
    private Integer textmode;
    private Integer textsize;
    private String textstyle;
    private Integer textwidth;
    private Integer xpos;
    private Integer ypos;

    /**
     * Synchronized on this instance, so concurrent comparisons do not overwrite each other's guard
     * value. Returns false for null or any object that is not a TextSOAPVO, and true for the same
     * reference. Otherwise it returns true only if all fourteen fields match pairwise.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof TextSOAPVO)) return false;
        TextSOAPVO other = (TextSOAPVO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call made while this instance is already comparing returns only an identity
        // check against the recorded object. For example, if a.equals(b) leads back to
        // a.equals(b), the inner call returns true, while an inner a.equals(c) returns false.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Recorded before any field is compared, so that nested calls reaching this instance take
        // the branch above.
        __equalsCalc = obj;
        boolean _equals;
        // Each clause holds when both values are null, or when this value is non-null and equals
        // the other's getter result. The && chain stops at the first field that differs: textNr 1
        // against 2 skips every field after it.
        _equals = true &&
            ((this.marked==null && other.getMarked()==null) ||
             (this.marked!=null &&
              this.marked.equals(other.getMarked()))) &&
            ((this.pathway==null && other.getPathway()==null) ||
             (this.pathway!=null &&
              this.pathway.equals(other.getPathway()))) &&
            ((this.primaryKey==null && other.getPrimaryKey()==null) ||
             (this.primaryKey!=null &&
              this.primaryKey.equals(other.getPrimaryKey()))) &&
            ((this.text==null && other.getText()==null) ||
             (this.text!=null &&
              this.text.equals(other.getText()))) &&
            ((this.textNr==null && other.getTextNr()==null) ||
             (this.textNr!=null &&
              this.textNr.equals(other.getTextNr()))) &&
            ((this.textPk==null && other.getTextPk()==null) ||
             (this.textPk!=null &&
              this.textPk.equals(other.getTextPk()))) &&
            ((this.textcolor==null && other.getTextcolor()==null) ||
             (this.textcolor!=null &&
              this.textcolor.equals(other.getTextcolor()))) &&
            ((this.textheight==null && other.getTextheight()==null) ||
             (this.textheight!=null &&
              this.textheight.equals(other.getTextheight()))) &&
            ((this.textmode==null && other.getTextmode()==null) ||
             (this.textmode!=null &&
              this.textmode.equals(other.getTextmode()))) &&
            ((this.textsize==null && other.getTextsize()==null) ||
             (this.textsize!=null &&
              this.textsize.equals(other.getTextsize()))) &&
            ((this.textstyle==null && other.getTextstyle()==null) ||
             (this.textstyle!=null &&
              this.textstyle.equals(other.getTextstyle()))) &&
            ((this.textwidth==null && other.getTextwidth()==null) ||
             (this.textwidth!=null &&
              this.textwidth.equals(other.getTextwidth()))) &&
            ((this.xpos==null && other.getXpos()==null) ||
             (this.xpos!=null &&
              this.xpos.equals(other.getXpos()))) &&
            ((this.ypos==null && other.getYpos()==null) ||
             (this.ypos!=null &&
              this.ypos.equals(other.getYpos())));
        // Cleared so that the next call on this instance performs a full comparison again.
        __equalsCalc = null;
        return _equals;
    }

    public Boolean getMarked() {
        return marked;
    }

    public PathwaySOAPVO getPathway() {
        return pathway;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public String getText() {
        return text;
    }

    public Integer getTextNr() {
        return textNr;
    }

    public Long getTextPk() {
        return textPk;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public Integer getTextheight() {
        return textheight;
    }

    public Integer getTextmode() {
        return textmode;
    }

    public Integer getTextsize() {
        return textsize;
    }

    public String getTextstyle() {
        return textstyle;
    }

    public Integer getTextwidth() {
        return textwidth;
    }

    public Integer getXpos() {
        return xpos;
    }

    public Integer getYpos() {
        return ypos;
    }

    /**
     * Adds the hash codes of the non-null fields to a start value of 1, letting int addition wrap
     * on overflow; null fields add nothing. Example: with only text "a" (97) and xpos 3 set, the
     * result is 1 + 97 + 3 = 101. It uses the same fields as equals, so equal instances get equal
     * sums.
     */
    public synchronized int hashCode() {
        // A nested call on this instance, while it is still summing, returns 0 rather than
        // recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getMarked() != null) {
            _hashCode += getMarked().hashCode();
        }
        if (getPathway() != null) {
            _hashCode += getPathway().hashCode();
        }
        if (getPrimaryKey() != null) {
            _hashCode += getPrimaryKey().hashCode();
        }
        if (getText() != null) {
            _hashCode += getText().hashCode();
        }
        if (getTextNr() != null) {
            _hashCode += getTextNr().hashCode();
        }
        if (getTextPk() != null) {
            _hashCode += getTextPk().hashCode();
        }
        if (getTextcolor() != null) {
            _hashCode += getTextcolor().hashCode();
        }
        if (getTextheight() != null) {
            _hashCode += getTextheight().hashCode();
        }
        if (getTextmode() != null) {
            _hashCode += getTextmode().hashCode();
        }
        if (getTextsize() != null) {
            _hashCode += getTextsize().hashCode();
        }
        if (getTextstyle() != null) {
            _hashCode += getTextstyle().hashCode();
        }
        if (getTextwidth() != null) {
            _hashCode += getTextwidth().hashCode();
        }
        if (getXpos() != null) {
            _hashCode += getXpos().hashCode();
        }
        if (getYpos() != null) {
            _hashCode += getYpos().hashCode();
        }
        // Reset so that later calls compute the sum again; no result is cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    /**
     * Changing any field changes what equals and hashCode return. An instance already stored in a
     * hash-based collection would then no longer be found under its old hash.
     */
    public void setMarked(Boolean marked) {
        this.marked = marked;
    }

    /**
     * Stores the caller's reference without copying it, so this object and the caller share the
     * same PathwaySOAPVO.
     */
    public void setPathway(PathwaySOAPVO pathway) {
        this.pathway = pathway;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextNr(Integer textNr) {
        this.textNr = textNr;
    }

    public void setTextPk(Long textPk) {
        this.textPk = textPk;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public void setTextheight(Integer textheight) {
        this.textheight = textheight;
    }

    public void setTextmode(Integer textmode) {
        this.textmode = textmode;
    }

    public void setTextsize(Integer textsize) {
        this.textsize = textsize;
    }

    public void setTextstyle(String textstyle) {
        this.textstyle = textstyle;
    }

    public void setTextwidth(Integer textwidth) {
        this.textwidth = textwidth;
    }

    public void setXpos(Integer xpos) {
        this.xpos = xpos;
    }

    public void setYpos(Integer ypos) {
        this.ypos = ypos;
    }
}
