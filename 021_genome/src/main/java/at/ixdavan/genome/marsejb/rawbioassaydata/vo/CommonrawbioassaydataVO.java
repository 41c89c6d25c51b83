/*
 * Holds one raw bioassay data record as a serializable value object, filled either field by field
 * after the empty constructor or in one pass from a Commonrawbioassaydata entity. The id is
 * write-once: setId rejects null and any second call, while every other setter stores its argument
 * unchecked. equals, hashCode and toString all work on the same nine fields, id through diameter,
 * so rawbioassayid, ratioImage, metacolumn, metarow and moleculeVO never affect equality or
 * hashing. ratioImage is never filled by the entity constructor and only enters through
 * setRatioImage.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.vo.MoleculeVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Commonrawbioassaydata;

import java.io.Serializable;

public class CommonrawbioassaydataVO implements Serializable {

  private Long id;
  private Long element;
  private Long molecule;
  private Long block;
  private Long numcol;
  private Long numrow;
  private Double x;
  private Double y;
  private Double diameter;
  /**
   * Taken from the id of the entity's raw bioassay, not from a plain field of the entity.
   */
  private Long rawbioassayid;
  private String ratioImage;
  private Long metacolumn;
  private Long metarow;

  /**
   * Has a getter but no setter; only the entity constructor assigns it, so it stays null for
   * objects built with the empty constructor.
   */
  private MoleculeVO moleculeVO;

  /**
   * Empty constructor
   **/
  public CommonrawbioassaydataVO() {
    // Leaves every field null, so setId can still be called exactly once afterwards.
    super();
  }


  /**
   * Constructor
   **/
  public CommonrawbioassaydataVO(Commonrawbioassaydata entity) {

    // A ValidationException (a null id) is rethrown wrapped in a RuntimeException. Any other
    // exception, including a NullPointerException from a null entity or a null getRawbioassay(),
    // or a failing molecule lookup, is printed and swallowed. Fields after the failing step stay
    // null, so the object can come back partly filled.
    try {
      // set values into VO...
      this.setId(entity.getId());
      this.setElement(entity.getElement());
      this.setMolecule(entity.getMolecule());
      // Assigned directly because no setter exists for it; whatever the entity returns is stored
      // without a check.
      this.moleculeVO = entity.getMoleculeVO();

      this.setBlock(entity.getBlock());
      this.setNumcol(entity.getNumcol());
      this.setNumrow(entity.getNumrow());
      this.setX(entity.getX());
      this.setY(entity.getY());
      this.setDiameter(entity.getDiameter());
      // Metacolumn and metarow are copied after this lookup, so an entity with no raw bioassay
      // yields a VO whose metacolumn and metarow are null even when the entity holds values for
      // them.
      this.setRawbioassayid(entity.getRawbioassay().getId());
      
      this.setMetacolumn(entity.getMetacolumn());
      this.setMetarow(entity.getMetarow());
    }
    catch (ValidationException ex) {
      throw new RuntimeException(ex);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Long getRawbioassayid() {
    return rawbioassayid;
  }
  
  public void setRawbioassayid(Long id) {
    this.rawbioassayid = id;
  }
  
  public Long getId() {
    return this.id;
  }

  /**
   * The null check comes first, so setId(null) always throws; setId(3) followed by setId(4) throws
   * the already-set error and keeps 3.
   */
  public void setId(Long id) throws ValidationException {
    if (id == null)
      throw new ValidationException("id in CommonrawbioassaydataVO is NULL", this.getClass());
    if (this.id != null)
      throw new ValidationException("id in CommonrawbioassaydataVO has already been set", this.getClass());
    this.id = id;
  }

  public Long getElement() {
    return this.element;
  }

  public void setElement(Long element) {
    this.element = element;    
  }

  public Long getMolecule() {
    return this.molecule;
  }

  public void setMolecule(Long molecule) {
    this.molecule = molecule;
  }

  public Long getBlock() {
    return this.block;
  }

  public void setBlock(Long block) {
    this.block = block;
  }
  
  public Long getMetacolumn() {
    return metacolumn;
  }

  public void setMetacolumn(Long metacolumn) {
    this.metacolumn = metacolumn;
  }
  
  public Long getMetarow() {
    return metarow;
  }

  public void setMetarow(Long metarow) {
    this.metarow = metarow;
  }

  public Long getNumcol() {
    return this.numcol;
  }

  public void setNumcol(Long numcol) {
    this.numcol = numcol;
  }

  public Long getNumrow() {
    return this.numrow;
  }

  public void setNumrow(Long numrow) {
    this.numrow = numrow;
  }

  public Double getX() {
    return this.x;
  }

  public void setX(Double x) {
    this.x = x;
  }

  public Double getY() {
    return this.y;
  }

  public void setY(Double y) {
    this.y = y;
  }

  public Double getDiameter() {
    return this.diameter;
  }

  public void setDiameter(Double diameter) {
    this.diameter = diameter;  
  }

  public void setRatioImage(String image) {
    this.ratioImage = image;
  }
  
  public String getRatioImage() {
    return this.ratioImage;
  }

  public MoleculeVO getMoleculeVO() {
  	return moleculeVO;
  }

  /* Checks whether given parameter object equals this object.
   * @return boolean
   * @param obj
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    
    // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
    // CommonrawbioassaydataVO, even with identical fields.
    if (!this.getClass().equals(obj.getClass())) {
      return false;
    }
    
    final CommonrawbioassaydataVO that = (CommonrawbioassaydataVO) obj;
    
    // A field pair matches when both are null or both hold equal values; one null against one set
    // value fails that field and so the whole comparison.
    return (this.getId() == null && that.getId() == null || this.getId() != null && this.getId().equals(that.getId()))
        && (this.getElement() == null && that.getElement() == null || this.getElement() != null && this.getElement().equals(that.getElement()))
        && (this.getMolecule() == null && that.getMolecule() == null || this.getMolecule() != null && this.getMolecule().equals(that.getMolecule()))
        && (this.getBlock() == null && that.getBlock() == null || this.getBlock() != null && this.getBlock().equals(that.getBlock()))
        && (this.getNumcol() == null && that.getNumcol() == null || this.getNumcol() != null && this.getNumcol().equals(that.getNumcol()))
        && (this.getNumrow() == null && that.getNumrow() == null || this.getNumrow() != null && this.getNumrow().equals(that.getNumrow()))
        && (this.getX() == null && that.getX() == null || this.getX() != null && this.getX().equals(that.getX()))
        && (this.getY() == null && that.getY() == null || this.getY() != null && this.getY().equals(that.getY()))
        && (this.getDiameter() == null && that.getDiameter() == null || this.getDiameter() != null && this.getDiameter().equals(that.getDiameter()));
  }
  
  /* Overrides hashCode
   * @return int
   */
  public int hashCode() {
    // Joins the nine fields compared in equals into one string and hashes it; a null field is
    // written as the text null and the empty-string appends add nothing, so id 5, element null and
    // molecule 7 start the string as 5null7. Equal Long and Double values print the same text,
    // which keeps the hash consistent with equals.
    final StringBuffer code = new StringBuffer();
    code.append(this.id);
    code.append("");
    code.append(this.element);
    code.append(this.molecule);
    code.append("");
    code.append(this.block);
    code.append(this.numcol);
    code.append("");
    code.append(this.numrow);
    code.append(this.x);
    code.append("");
    code.append(this.y);
    code.append(this.diameter);
    
    return code.toString().hashCode();
  }
  
  public String toString() {
    // Lists the same nine fields as equals, separated by a comma and a space, with null fields
    // printed as null; the remaining fields are left out.
    StringBuffer returnString = new StringBuffer();
    
    returnString.append(this.id);
    returnString.append(", ");
    returnString.append(this.element);
    returnString.append(", ");
    returnString.append(this.molecule);
    returnString.append(", ");
    returnString.append(this.block);
    returnString.append(", ");
    returnString.append(this.numcol);
    returnString.append(", ");
    returnString.append(this.numrow);
    returnString.append(", ");
    returnString.append(this.x);
    returnString.append(", ");
    returnString.append(this.y);
    returnString.append(", ");
    returnString.append(this.diameter);

    return returnString.toString();
  }
}
