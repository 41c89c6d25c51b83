package at.ixdavan.genome.marsejb.arrayplate.vo;

import at.ixdavan.genome.marsejb.arrayplate.ejb.Arrayblock;
import at.ixdavan.genome.marsejb.exception.ValidationException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Vector;

/**
* This is a simple Value Object implementation for the entity bean
* &quot;Arrayblock&quot;.
* @ejb.value-object
*    match="extends"
*    name="Arrayblock"
*/
public class ArrayblockVO
    implements Serializable
{
  private Long                    id;
  private Long                    blocknum;
  private BigDecimal              xorigin;
  private BigDecimal              yorigin;
  private BigDecimal              featurediameter;
  private BigDecimal              xfeatures;
  private BigDecimal              xspacing;
  private BigDecimal              yfeatures;
  private BigDecimal              yspacing;
  /**
   * Starts as an empty Vector, so getElementVOs never returns null unless the entity hands back
   * null when population is requested.
   */
  private Collection              elementVOs   =  new Vector();
  
  /** 
  * This constructor allows to create a readily populated
  * value object.
  * This constructor does not populate its ElementVOs collection. 
  * @param mo the entity to copy the values from
  */
  public ArrayblockVO(Arrayblock mo)
  {
    // The element VOs are left as the empty collection; pass true to the two-argument constructor
    // to fetch them.
    this(mo, false);
  }
  
  /**
   * This constructor allows to create a readily populated
   * value object.
   * @param mo the entity to copy the values from
   * @param populateElementVOs true if the ElementVOs collection should be
   *                           populated, false if not
   */
   public ArrayblockVO(Arrayblock mo, boolean populateElementVOs)
   {
    
    super();
    
    // Every setter here throws on null, and the first null value from the entity ends the copying.
    // The exception is rethrown wrapped in a RuntimeException, so no half-filled object is
    // returned.
    try
    {
      setId(mo.getId());
      setBlocknum(mo.getBlocknum());
      setXorigin(mo.getXorigin());
      setYorigin(mo.getYorigin());
      setFeaturediameter(mo.getFeaturediameter());
      setXfeatures(mo.getXfeatures());
      setXspacing(mo.getXspacing());
      setYfeatures(mo.getYfeatures());
      setYspacing(mo.getYspacing());
      
      if (populateElementVOs)
      {
        // The collection from the entity is stored as returned, in place of the empty Vector.
        this.elementVOs = mo.getElementVOs();
      }
    }
    catch (ValidationException validationExc)
    {
      throw new RuntimeException(validationExc);
    }

  }
   
  /**
  * This constructor allows to create a non-populated
  * value object.
  * @param all fields of table
  * @throws ValidationException if one of the values is null
  */
  public ArrayblockVO( Long blocknum,
                       BigDecimal xorigin,
                       BigDecimal yorigin,
                       BigDecimal featurediameter,
                       BigDecimal xfeatures,
                       BigDecimal xspacing,
                       BigDecimal yfeatures,
                       BigDecimal yspacing)
    throws ValidationException
  {
    // The id is not set here, so it stays null until setId is called once. Any null argument
    // throws ValidationException and the object is never returned.
    super();
    
    setBlocknum(blocknum);
    setXorigin(xorigin);
    setYorigin(yorigin);
    setFeaturediameter(featurediameter);
    setXfeatures(xfeatures);
    // The y feature count is set before the x spacing; the order only affects which null argument
    // is reported first.
    setYfeatures(yfeatures);
    setXspacing(xspacing);
    setYspacing(yspacing);
  }
  
  public Collection getElementVOs()
  {
    return this.elementVOs;
  }
  
  /**
    * Accesses the id attribute of the ArrayblockVO object.
    * @return Long id
    */
  public Long getId()
  {
    return id;
  }  
  
  /**
    * Accesses the blocknum attribute of the ArrayblockVO object.
    * @return Long blocknum
    */
  public Long getBlocknum()
  {
      return blocknum;
  }  

  /**
    * Accesses the xorigin attribute of the ArrayblockVO object.
    * @return BigDecimal xorigin
    */
  public BigDecimal getXorigin()
  {
      return xorigin;
  }
  
  /**
    * Accesses the yorigin attribute of the ArrayblockVO object.
    * @return BigDecimal yorigin
    */
  public BigDecimal getYorigin()
  {
      return yorigin;
  }

  /**
    * Accesses the featurediameter attribute of the ArrayblockVO object.
    * @return BigDecimal featurediameter
    */
  public BigDecimal getFeaturediameter()
  {
      return featurediameter;
  }
  
  /**
    * Accesses the xfeatures attribute of the ArrayblockVO object.
    * @return BigDecimal xfeatures
    */
  public BigDecimal getXfeatures()
  {
      return xfeatures;
  }
  
  /**
    * Accesses the xspacing attribute of the ArrayblockVO object.
    * @return BigDecimal xspacing
    */
  public BigDecimal getXspacing()
  {
      return xspacing;
  }

  /**
    * Accesses the yfeatures attribute of the ArrayblockVO object.
    * @return BigDecimal yfeatures
    */
  public BigDecimal getYfeatures()
  {
      return yfeatures;
  }
  
  /**
    * Accesses the yspacing attribute of the ArrayblockVO object.
    * @return BigDecimal yspacing
    */
  public BigDecimal getYspacing()
  {
      return yspacing;
  }

  /**
    * Sets the id. It must not be null and can be
    * set <i>exactly once</i>.
    * @param id
    * @throws ValidationException
    */
  public void setId( Long id)
    throws ValidationException
  {
    if (id == null)
      throw new ValidationException("id in ArrayblockVO is NULL", this.getClass()); 

    // The id is write-once: a second call throws even when it passes the same value.
    if ( (this.id != null))
      throw new ValidationException("id in ArrayblockVO was already set", this.getClass()); 
      
    this.id = id;
  }  
  
  /**
    * Changes the blocknum attribute; null is rejected.
    * @param blocknum
    */
  public void setBlocknum( Long blocknum)
    throws ValidationException
  {
    // The message names id although the value checked is blocknum, so read it with care when
    // tracing this failure.
    if (blocknum == null)
      throw new ValidationException("id in ArrayblockVO is NULL", this.getClass()); 

    this.blocknum = blocknum;
  }  
  
  /**
    * Changes the xorigin attribute; null is rejected.
    * @param xorigin
    */
  public void setXorigin( BigDecimal xorigin)
    throws ValidationException
  {
    if (xorigin == null)
      throw new ValidationException("xorigin in ArrayblockVO is NULL", this.getClass()); 

    this.xorigin = xorigin;
  }

  /**
    * Changes the yorigin attribute; null is rejected.
    * @param yorigin
    */
  public void setYorigin( BigDecimal yorigin)
    throws ValidationException
  {
    if (yorigin == null)
      throw new ValidationException("yorigin in ArrayblockVO is NULL", this.getClass()); 

    this.yorigin = yorigin;
  }
  
  /**
    * Changes the featurediameter attribute; null is rejected.
    * @param featurediameter
    */
  public void setFeaturediameter( BigDecimal featurediameter)
    throws ValidationException
  {
    if (featurediameter == null)
      throw new ValidationException("featurediameter in ArrayblockVO is NULL", this.getClass()); 

    this.featurediameter = featurediameter;
  }  

  /**
    * Changes the xfeatures attribute; null is rejected.
    * @param xfeatures
    */
  public void setXfeatures( BigDecimal xfeatures)
    throws ValidationException
  {
    if (xfeatures == null)
      throw new ValidationException("xfeatures in ArrayblockVO is NULL", this.getClass()); 

    this.xfeatures = xfeatures;
  }

  /**
    * Changes the xspacing attribute; null is rejected.
    * @param xspacing
    */
  public void setXspacing( BigDecimal xspacing)
    throws ValidationException
  {
    if (xspacing == null)
      throw new ValidationException("xspacing in ArrayblockVO is NULL", this.getClass()); 

    this.xspacing = xspacing;
  }

  /**
    * Changes the yfeatures attribute; null is rejected.
    * @param yfeatures
    */
  public void setYfeatures( BigDecimal yfeatures)
    throws ValidationException
  {
    if (yfeatures == null)
      throw new ValidationException("yfeatures in ArrayblockVO is NULL", this.getClass()); 

    this.yfeatures = yfeatures;
  }

  /**
    * Changes the yspacing attribute; null is rejected.
    * @param yspacing
    */
  public void setYspacing( BigDecimal yspacing)
    throws ValidationException
  {
    if (yspacing == null)
      throw new ValidationException("yspacing in ArrayblockVO is NULL", this.getClass()); 

    this.yspacing = yspacing;
  }  

  /**
   * The id and the element VOs are not printed.
   */
  public String toString()
  {
     StringBuffer result = new StringBuffer();
     result.append( "at.ixdavan.genome.marsejb.arrayplate.vo.ArrayblockVO {" );
     result.append( "\n" );
     result.append( "java.lang.Long blocknum = " );result.append( this.blocknum );result.append( "\n" );
     result.append( "java.math.BigDecimal xorigin = " );result.append( this.xorigin );result.append( "\n" );
     result.append( "java.math.BigDecimal yorigin = " );result.append( this.yorigin );result.append( "\n" );
     result.append( "java.math.BigDecimal featurediameter = " );result.append( this.featurediameter );result.append( "\n" );
     result.append( "java.math.BigDecimal xfeatures = " );result.append( this.xfeatures );result.append( "\n" );
     result.append( "java.math.BigDecimal xspacing = " );result.append( this.xspacing );result.append( "\n" );
     result.append( "java.math.BigDecimal yfeatures = " );result.append( this.yfeatures );result.append( "\n" );
     result.append( "java.math.BigDecimal yspacing = " );result.append( this.yspacing );result.append( "\n" );
     result.append( "}" );
     return result.toString();
   }


   /**
   * Compares blocknum, origin, featurediameter, features and spacing
   * of two ArrayblockVO objects; id and the ElementVOs are not compared.
   * @return boolean
   */
  public boolean equals(Object o)
  {
    if ( this == o ) 
      return true;

    if ( o == null ) 
      return false;

    if (o instanceof ArrayblockVO)
    {
      ArrayblockVO obj = (ArrayblockVO)o;
      boolean res = true;

            
      // Each later test runs only while all earlier ones matched. BigDecimal.equals also compares
      // scale, so 1.0 and 1.00 are not equal here.
      res = ( (blocknum == obj.getBlocknum()) || ( blocknum != null && obj.getBlocknum() != null && blocknum.equals(obj.getBlocknum())));

      if (res)
        res = ( (xorigin == obj.getXorigin()) || ( xorigin != null && obj.getXorigin() != null && xorigin.equals(obj.getXorigin())));

      if (res)
        res = ( (yorigin == obj.getYorigin()) || ( yorigin != null && obj.getYorigin() != null && yorigin.equals(obj.getYorigin())));

      if (res)
        res = ( (featurediameter == obj.getFeaturediameter()) || ( featurediameter != null && obj.getFeaturediameter() != null && featurediameter.equals(obj.getFeaturediameter())));

      if (res)
        res = ( (xfeatures == obj.getXfeatures()) || ( xfeatures != null && obj.getXfeatures() != null && xfeatures.equals(obj.getXfeatures())));

      if (res)
        res = ( (xspacing == obj.getXspacing()) || ( xspacing != null && obj.getXspacing() != null && xspacing.equals(obj.getXspacing())));

      if (res)
        res = ( (yfeatures == obj.getYfeatures()) || ( yfeatures != null && obj.getYfeatures() != null && yfeatures.equals(obj.getYfeatures())));

      if (res)
        res = ( (yspacing == obj.getYspacing()) || ( yspacing != null && obj.getYspacing() != null && yspacing.equals(obj.getYspacing())));
        
      return res;
    }
    else
      return false;
  }

  public int hashCode()
  {
    return java.util.Arrays.hashCode(new Object[] {
        blocknum, xorigin, yorigin, featurediameter, xfeatures, xspacing, yfeatures, yspacing});
  }


}
