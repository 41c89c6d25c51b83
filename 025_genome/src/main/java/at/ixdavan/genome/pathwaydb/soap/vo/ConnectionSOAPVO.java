/*
 * Holds one connection record as nullable fields: arrow direction, two integer element numbers,
 * line colour, end style, line style and width, two long keys, and a PathwaySOAPVO reference. Each
 * field is stored and returned exactly as given through plain accessors. equals and hashCode
 * compare every field by value, where null matches only null. Both methods are synchronized on the
 * instance and set a per-instance guard field while they run. A nested call that re-enters the
 * same object therefore ends early instead of recursing.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

import java.io.Serializable;

public class ConnectionSOAPVO
  implements Serializable
{
  private String arrowdirection;
  private Long connectionPk;
  private Integer fromelement;
  private String linecolor;
  private String lineendstyle;
  private String linestyle;
  private Integer linewidth;
  private PathwaySOAPVO pathway;
  private Long primaryKey;
  private Integer toelement;
  /**
   * Non-null only while equals is running, when it holds the object being compared; a re-entrant
   * call then answers by identity with it.
   */
  private Object __equalsCalc = null;
  /**
   * True only while hashCode is running; a re-entrant call sees it and returns 0 instead of
   * recursing.
   */
  private boolean __hashCodeCalc = false;

  /**
   * Compares the ten data fields in declaration order with short-circuit &&, so the first mismatch
   * ends the check. A field matches when both sides are null or this side's equals accepts the
   * other's value. The instanceof test also rejects null before the cast.
   */
  public synchronized boolean equals(Object obj)
  {
    if (!(obj instanceof ConnectionSOAPVO)) return false;
    ConnectionSOAPVO other = (ConnectionSOAPVO)obj;
    if (obj == null) return false;
    if (this == obj) return true;
    // Reached only when equals re-enters this object before the outer call finished, for example
    // through pathway's own equals; answering by identity with the stored object stops the cycle.
    if (this.__equalsCalc != null) {
      return this.__equalsCalc == obj;
    }
    this.__equalsCalc = obj;

    boolean _equals = (((this.arrowdirection == null) && (other.getArrowdirection() == null)) || ((this.arrowdirection != null) && (this.arrowdirection.equals(other.getArrowdirection())))) && (((this.connectionPk == null) && (other.getConnectionPk() == null)) || ((this.connectionPk != null) && (this.connectionPk.equals(other.getConnectionPk())))) && (((this.fromelement == null) && (other.getFromelement() == null)) || ((this.fromelement != null) && (this.fromelement.equals(other.getFromelement())))) && (((this.linecolor == null) && (other.getLinecolor() == null)) || ((this.linecolor != null) && (this.linecolor.equals(other.getLinecolor())))) && (((this.lineendstyle == null) && (other.getLineendstyle() == null)) || ((this.lineendstyle != null) && (this.lineendstyle.equals(other.getLineendstyle())))) && (((this.linestyle == null) && (other.getLinestyle() == null)) || ((this.linestyle != null) && (this.linestyle.equals(other.getLinestyle())))) && (((this.linewidth == null) && (other.getLinewidth() == null)) || ((this.linewidth != null) && (this.linewidth.equals(other.getLinewidth())))) && (((this.pathway == null) && (other.getPathway() == null)) || ((this.pathway != null) && (this.pathway.equals(other.getPathway())))) && (((this.primaryKey == null) && (other.getPrimaryKey() == null)) || ((this.primaryKey != null) && (this.primaryKey.equals(other.getPrimaryKey())))) && (((this.toelement == null) && (other.getToelement() == null)) || ((this.toelement != null) && (this.toelement.equals(other.getToelement()))));
    // Cleared so the next independent call starts a full comparison again.
    this.__equalsCalc = null;
    return _equals;
  }

  public String getArrowdirection() {
    return this.arrowdirection;
  }

  public Long getConnectionPk()
  {
    return this.connectionPk;
  }

  public Integer getFromelement()
  {
    return this.fromelement;
  }

  public String getLinecolor()
  {
    return this.linecolor;
  }

  public String getLineendstyle()
  {
    return this.lineendstyle;
  }

  public String getLinestyle()
  {
    return this.linestyle;
  }

  public Integer getLinewidth()
  {
    return this.linewidth;
  }

  public PathwaySOAPVO getPathway()
  {
    return this.pathway;
  }

  public Long getPrimaryKey()
  {
    return this.primaryKey;
  }

  public Integer getToelement()
  {
    return this.toelement;
  }

  /**
   * Sums the hash codes of the non-null fields, starting from 1, so field order does not matter
   * and int overflow wraps silently. Example: fromelement 3, toelement 5 and every other field
   * null give 1 + 3 + 5 = 9. Swapping the two ints gives the same 9, although equals then fails.
   */
  public synchronized int hashCode()
  {
    // Re-entry during the same computation, such as through pathway's hashCode, adds 0 to the
    // outer sum.
    if (this.__hashCodeCalc) {
      return 0;
    }
    this.__hashCodeCalc = true;
    int _hashCode = 1;
    if (getArrowdirection() != null) {
      _hashCode += getArrowdirection().hashCode();
    }
    if (getConnectionPk() != null) {
      _hashCode += getConnectionPk().hashCode();
    }
    if (getFromelement() != null) {
      _hashCode += getFromelement().hashCode();
    }
    if (getLinecolor() != null) {
      _hashCode += getLinecolor().hashCode();
    }
    if (getLineendstyle() != null) {
      _hashCode += getLineendstyle().hashCode();
    }
    if (getLinestyle() != null) {
      _hashCode += getLinestyle().hashCode();
    }
    if (getLinewidth() != null) {
      _hashCode += getLinewidth().hashCode();
    }
    if (getPathway() != null) {
      _hashCode += getPathway().hashCode();
    }
    if (getPrimaryKey() != null) {
      _hashCode += getPrimaryKey().hashCode();
    }
    if (getToelement() != null) {
      _hashCode += getToelement().hashCode();
    }
    // Reset so that later calls compute afresh; no result is cached.
    this.__hashCodeCalc = false;
    return _hashCode;
  }

  public void setArrowdirection(String arrowdirection) {
    this.arrowdirection = arrowdirection;
  }

  public void setConnectionPk(Long connectionPk)
  {
    this.connectionPk = connectionPk;
  }

  public void setFromelement(Integer fromelement)
  {
    this.fromelement = fromelement;
  }

  public void setLinecolor(String linecolor)
  {
    this.linecolor = linecolor;
  }

  public void setLineendstyle(String lineendstyle)
  {
    this.lineendstyle = lineendstyle;
  }

  public void setLinestyle(String linestyle)
  {
    this.linestyle = linestyle;
  }

  public void setLinewidth(Integer linewidth)
  {
    this.linewidth = linewidth;
  }

  public void setPathway(PathwaySOAPVO pathway)
  {
    this.pathway = pathway;
  }

  public void setPrimaryKey(Long primaryKey)
  {
    this.primaryKey = primaryKey;
  }

  public void setToelement(Integer toelement) {
    this.toelement = toelement;
  }
}
