/*
 * Carries a connection's key, its from and to element numbers and its line drawing attributes,
 * plus a reference to a PathwayVO, as a serializable value object. Each setter stores its value
 * and raises a matching HasBeenSet flag, while only the key's flag gives the object identity for
 * equals. Two connections with identity are equal when their keys match and their pathways are
 * equal by PathwayVO.equals; line attributes and element numbers play no part in equals or
 * hashCode. pk mirrors connectionPk and is what getPrimaryKey returns.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;

public class ConnectionVO implements Serializable, ValueObjectInterface {

    private Long connectionPk;
    /**
     * Read by hasIdentity; both argument constructors and setConnectionPk set it to true, and
     * nothing in this class sets it back to false.
     */
    private boolean connectionPkHasBeenSet = false;

    /**
     * fromelement and toelement are plain Integer values here; nothing in this class checks them
     * or links them to other objects.
     */
    private Integer fromelement;
    private boolean fromelementHasBeenSet = false;

    private Integer toelement;
    private boolean toelementHasBeenSet = false;

    private Integer linewidth;
    private boolean linewidthHasBeenSet = false;

    private String linecolor;
    private boolean linecolorHasBeenSet = false;

    private String linestyle;
    private boolean linestyleHasBeenSet = false;

    private String arrowdirection;
    private boolean arrowdirectionHasBeenSet = false;

    private String lineendstyle;
    private boolean lineendstyleHasBeenSet = false;

    /**
     * The full constructor does not set it, so objects built that way carry a null pathway and
     * compare on their key alone.
     */
    private PathwayVO Pathway;
    private boolean PathwayHasBeenSet = false;

    /**
     * Separate copy of the key returned by getPrimaryKey; the constructors, setPrimaryKey and
     * setConnectionPk keep it in step with connectionPk.
     */
    private Long pk;

    /**
     * Marks every scalar field as set regardless of otherValue's flags, so the copy always has
     * identity; the pathway reference is shared rather than copied and its flag stays false.
     */
    public ConnectionVO(ConnectionVO otherValue) {
        this.connectionPk = otherValue.connectionPk;
        this.connectionPkHasBeenSet = true;
        this.fromelement = otherValue.fromelement;
        this.fromelementHasBeenSet = true;
        this.toelement = otherValue.toelement;
        this.toelementHasBeenSet = true;
        this.linewidth = otherValue.linewidth;
        this.linewidthHasBeenSet = true;
        this.linecolor = otherValue.linecolor;
        this.linecolorHasBeenSet = true;
        this.linestyle = otherValue.linestyle;
        this.linestyleHasBeenSet = true;
        this.arrowdirection = otherValue.arrowdirection;
        this.arrowdirectionHasBeenSet = true;
        this.lineendstyle = otherValue.lineendstyle;
        this.lineendstyleHasBeenSet = true;
        this.Pathway = otherValue.Pathway;

        pk = getConnectionPk();
    }

    /**
     * Trace: new ConnectionVO(7L, 1, 2, 3, ...) and another object with key 7 but a different
     * linecolor are equal, since both pathways are null and colors are not compared.
     */
    public ConnectionVO(Long connectionPk, Integer fromelement, Integer toelement, Integer linewidth, String linecolor,
        String linestyle, String arrowdirection, String lineendstyle) {
        this.connectionPk = connectionPk;
        this.connectionPkHasBeenSet = true;
        this.fromelement = fromelement;
        this.fromelementHasBeenSet = true;
        this.toelement = toelement;
        this.toelementHasBeenSet = true;
        this.linewidth = linewidth;
        this.linewidthHasBeenSet = true;
        this.linecolor = linecolor;
        this.linecolorHasBeenSet = true;
        this.linestyle = linestyle;
        this.linestyleHasBeenSet = true;
        this.arrowdirection = arrowdirection;
        this.arrowdirectionHasBeenSet = true;
        this.lineendstyle = lineendstyle;
        this.lineendstyleHasBeenSet = true;

        pk = getConnectionPk();
    }

    /**
     * Leaves every flag false and pk null, so the object equals only itself until setConnectionPk
     * or setPrimaryKey is called.
     */
    public ConnectionVO() {
    }

    public boolean arrowdirectionHasBeenSet() {
        return this.arrowdirectionHasBeenSet;
    }

    public boolean connectionPkHasBeenSet() {
        return this.connectionPkHasBeenSet;
    }

    /**
     * Treats a null key as a value to match, then defers to isIdentical for the pathway; when
     * other is not a ConnectionVO the result is false even if it has the same key.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // If this object has no identity, we are not going to consider it
        // equal to any other object.
        if (!this.hasIdentity()) {
            return false;
        }

        if (other instanceof ConnectionVO) {
            ConnectionVO that = (ConnectionVO) other;

            // If the other object has no identity, we are not going to
            // consider it equal to any other object.
            if (!that.hasIdentity()) {
                return false;
            }

            // If both objects possess identity, they are considered equal if
            // their primary keys are equal.
            boolean lEquals = true;

            if (this.connectionPk == null) {
                lEquals = lEquals && (that.connectionPk == null);
            } else {
                lEquals = lEquals && this.connectionPk.equals(that.connectionPk);
            }

            //Resort to identity equivalence (afterall, they do share identity)
            lEquals = lEquals && this.isIdentical(that);

            return lEquals;
        }

        return false;
    }

    public boolean fromelementHasBeenSet() {
        return this.fromelementHasBeenSet;
    }

    public String getArrowdirection() {
        return this.arrowdirection;
    }

    public Long getConnectionPk() {
        return this.connectionPk;
    }

    public Integer getFromelement() {
        return this.fromelement;
    }

    public String getLinecolor() {
        return this.linecolor;
    }

    public String getLineendstyle() {
        return this.lineendstyle;
    }

    public String getLinestyle() {
        return this.linestyle;
    }

    public Integer getLinewidth() {
        return this.linewidth;
    }

    public PathwayVO getPathway() {
        return this.Pathway;
    }

    public Long getPrimaryKey() {
        return pk;
    }

    public Integer getToelement() {
        return this.toelement;
    }

    /**
     * Depends on the key flag, not on the key being non-null, so setConnectionPk(null) still gives
     * identity.
     */
    protected boolean hasIdentity() {
        return this.connectionPkHasBeenSet;
    }

    public int hashCode() {
        int result = 17;
        result = (37 * result) + ((this.connectionPk != null) ? this.connectionPk.hashCode() : 0);
        // The hash covers only the key and pathway, which equals uses. It calls the pathway's
        // hashCode, so changing the pathway after storing this object in a hash set breaks lookup.
        result = (37 * result) + ((this.Pathway != null) ? this.Pathway.hashCode() : 0);

        return result;
    }

    /**
     * Ignores the key and all line attributes; the pathway test uses PathwayVO.equals, so its
     * result follows that class's rules.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof ConnectionVO) {
            ConnectionVO that = (ConnectionVO) other;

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

    public boolean linecolorHasBeenSet() {
        return this.linecolorHasBeenSet;
    }

    public boolean lineendstyleHasBeenSet() {
        return this.lineendstyleHasBeenSet;
    }

    public boolean linestyleHasBeenSet() {
        return this.linestyleHasBeenSet;
    }

    public boolean linewidthHasBeenSet() {
        return this.linewidthHasBeenSet;
    }

    public void setArrowdirection(String arrowdirection) {
        this.arrowdirection = arrowdirection;
        this.arrowdirectionHasBeenSet = true;
    }

    /**
     * Updates pk as well, so getPrimaryKey and getConnectionPk agree after every call.
     */
    public void setConnectionPk(Long connectionPk) {
        this.connectionPk = connectionPk;
        this.pk = connectionPk;
        this.connectionPkHasBeenSet = true;
    }

    public void setFromelement(Integer fromelement) {
        this.fromelement = fromelement;
        this.fromelementHasBeenSet = true;
    }

    public void setLinecolor(String linecolor) {
        this.linecolor = linecolor;
        this.linecolorHasBeenSet = true;
    }

    public void setLineendstyle(String lineendstyle) {
        this.lineendstyle = lineendstyle;
        this.lineendstyleHasBeenSet = true;
    }

    public void setLinestyle(String linestyle) {
        this.linestyle = linestyle;
        this.linestyleHasBeenSet = true;
    }

    public void setLinewidth(Integer linewidth) {
        this.linewidth = linewidth;
        this.linewidthHasBeenSet = true;
    }

    /**
     * Changing the pathway changes the results of equals and hashCode for this object.
     */
    public void setPathway(PathwayVO Pathway) {
        this.Pathway = Pathway;
        this.PathwayHasBeenSet = true;
    }

    /**
     * Assigns pk directly and again through setConnectionPk, which also updates connectionPk and
     * raises its flag.
     */
    public void setPrimaryKey(Long pk) {
        this.pk = pk;

        this.setConnectionPk(pk);
    }

    public void setToelement(Integer toelement) {
        this.toelement = toelement;
        this.toelementHasBeenSet = true;
    }

    /**
     * Omits the pathway and never calls into PathwayVO, so connections differing only in pathway
     * print alike.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("{");
        buffer.append("connectionPk=" + getConnectionPk() + " ");
        buffer.append("fromelement=" + getFromelement() + " ");
        buffer.append("toelement=" + getToelement() + " ");
        buffer.append("linewidth=" + getLinewidth() + " ");
        buffer.append("linecolor=" + getLinecolor() + " ");
        buffer.append("linestyle=" + getLinestyle() + " ");
        buffer.append("arrowdirection=" + getArrowdirection() + " ");
        buffer.append("lineendstyle=" + getLineendstyle());
        buffer.append('}');

        return buffer.toString();
    }

    public boolean toelementHasBeenSet() {
        return this.toelementHasBeenSet;
    }
}
