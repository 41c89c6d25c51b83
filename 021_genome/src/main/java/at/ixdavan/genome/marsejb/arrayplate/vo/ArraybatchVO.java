package at.ixdavan.genome.marsejb.arrayplate.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.arrayplate.ejb.Arraybatch;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.vo.OrganismVO;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;
import java.sql.Date;

/**
* This is a simple Value Object implementation for the entity bean
* &quot;Arraybatch&quot;.
* @ejb.value-object
*    match="extends"
*    name="Arraybatch"
*/
public class ArraybatchVO
    implements Serializable
{
  private Long                   id;
  private String                 descr;
  private Date                   printstartdate;
  private Date                   printenddate;
  private Long                   userid;
  private String                 name;
  private Date                   addeddate;
  private Long                   protocol;
  private String                 humidity;
  private String                 temperature;
  /**
   * Starts at zero so a value object built from the field constructor reports no single arrays;
   * only the entity constructor overwrites it.
   */
  private Long                   numberOfSinglearrays  =  new Long(0);
  private CoatedsupportbatchVO   coatedsupportbatch;
  private ArraytypeVO            arraytype;
  private SubmitterVO            submitterVO;
  private ProtocolVO             protocolVO;
  private Long                   mainOrganismID;
  private OrganismVO             mainOrganismVO;
  private String                 type;
  private String                 featureAttachement;
  private String                 printduration;
  //humidity min and max values
  private String                 humidityMin;
  private String                 humidityMax;

  /**
  * This constructor allows to create a readily populated
  * value object.
  * @param mo the entity to copy the values from
  */
  public ArraybatchVO(Arraybatch mo)
  {
    super();
    // The id is set first and a rejected id (null from the entity) fails the construction with a
    // RuntimeException, so no object with a null id is built.
    try            {   setId(mo.getId());   }   catch (ValidationException validationExc)   {   throw new RuntimeException(validationExc); }
    setDescr(mo.getDescr());

    setPrintstartdate(mo.getPrintstartdate());
    setPrintenddate(mo.getPrintenddate());
    setUserid(mo.getUserid());
    setName(mo.getName());
    setAddeddate(mo.getAddeddate());
    setProtocol(mo.getProtocol());
    setMainorganismid(mo.getMainorganismid());
    setHumidityMin(mo.getHumiditymin());
    setHumidityMax(mo.getHumiditymax());
    // The related value objects are fetched only when their foreign key is present, so a batch
    // with no organism, protocol or user leaves the matching VO null instead of triggering a
    // lookup.
    try
    {
      if (mo.getMainorganismid() != null)
      {
        // The organism VO is taken from the entity as it stands; it is not run through a setter.
        this.mainOrganismVO = mo.getMainOrganismVO();
      }
      if (mo.getProtocol() != null)
      {
        this.protocolVO = mo.getProtocolVO();
      }
      if (mo.getUserid() != null)
      {
        this.submitterVO = mo.getSubmitterVO();
      }
    }
    catch (EJBFinderException finderExc)
    {
      System.out.println(finderExc);
    }
    catch (EJBServerException serverExc)
    {
      System.out.println(serverExc);
    }    
    // These fields are copied after the lookup block, so they are filled even when one of the
    // lookups above fails.
    setHumidity(mo.getHumidity());
    setTemperature(mo.getTemperature());
    setType(mo.getType());    
    setFeatureattachement(mo.getFeatureattachement());
    setPrintduration(mo.getPrintduration());
    
    // Nested VOs are built only for a present relation; a missing coated support batch or array
    // type stays null.
    if (mo.getCoatedsupportbatch() != null)
    {
      this.coatedsupportbatch = new CoatedsupportbatchVO(mo.getCoatedsupportbatch());
    }
    if(mo.getArraytype() != null)
    {
      this.arraytype = new ArraytypeVO(mo.getArraytype());
    }
    // The count is the current size of the entity's single-array collection; the collection itself
    // is not copied, only its size.
    this.numberOfSinglearrays = new Long(mo.getSinglearray().size());
  }
  
  /**
  * This constructor allows to create a non-populated
  * value object.
  * @param all fields of table
  */
  public ArraybatchVO( String                 descr,
                       
                       Date                   printstartdate,
                       Date                   printenddate,
                       Long                   userid,
                       String                 name,
                       Date                   addeddate,
                       Long                   protocol,
                       String                 humidity,
                       String                 temperature,
                       CoatedsupportbatchVO   coatedsupportbatchVO,
                       ArraytypeVO            arraytypeVO,                          
                       Long                   mainOrganismID,
                       String                 type,
                       String featureAttachement,
                       String printduration,
                       String humidityMin,
                       String humidityMax)
  {
    // This constructor never sets the id, so it stays null until setId is called once; the
    // submitter, protocol and organism VOs also stay null here.
    super();
    setDescr(descr);
    
    setPrintstartdate(printstartdate);
    setPrintenddate(printenddate);
    setUserid(userid);
    setName(name);
    setAddeddate(addeddate);
    setProtocol(protocol);
    setHumidity(humidity);
    setTemperature(temperature);
    setCoatedsupportbatch(coatedsupportbatchVO);
    setArraytype(arraytypeVO);
    setMainorganismid(mainOrganismID);
    setType(type);
    
    setFeatureattachement(featureAttachement);
    setPrintduration(printduration);
    
    setHumidityMin(humidityMin);
    setHumidityMax(humidityMax);    
  }

  /**
   * @param value
   */
  public void setHumidityMin(String value)
  {
    this.humidityMin = value;
  }
  
  /**
   * @param value
   */
  public void setHumidityMax(String value)
  {
    this.humidityMax = value;
  }
  
  /**
   * Accesses the humidity min
   * @return
   */
  public String getHumidityMin()
  {
    return this.humidityMin;
  }

  /**
  * Accesses the humidity max
  * @return
  */
  public String getHumidityMax()
  {
    return this.humidityMax;
  }
  
  /**
   * @param printDuration
   */
  public void setPrintduration(String printDuration)
  {
    this.printduration = printDuration;
  }
  
  /**
   * Access the printduration
   * @return printduration
   */
  public String getPrintduration()
  {
    return this.printduration;
  }
  
  /**
   * @return featureAttachement
   */
  public String getFeatureattachement()
  {
    return this.featureAttachement;
  }
  
  /**
   * @param attachement
   */
  public void setFeatureattachement(String attachement)
  {
    this.featureAttachement = attachement;
  }  
  
  /**
    * Accesses the id attribute of the ArraybatchVO object.
    * @return Long id
    */
  public Long getId()
  {
    return id;
  }
  
  /**
    * Accesses the descr attribute of the ArraybatchVO object.
    * @return String descr
    */
  public String getDescr()
  {
    return descr;
  }
  
  /**
    * Accesses the printstartdate attribute of the ArraybatchVO object.
    * @return printstartdate
    */
  public Date getPrintstartdate()
  {
    return printstartdate;
  }
  
  /**
    * Accesses the printenddate attribute of the ArraybatchVO object.
    * @return printenddate
    */
  public Date getPrintenddate()
  {
    return printenddate;
  }

  /**
    * Accesses the userid attribute of the ArraybatchVO object.
    * @return userid
    */
  public Long getUserid()
  {
    return this.userid;
  }

  /**
  * Accesses the submitterVO attribute of the ArraybatchVO object.
  * @return submitterVO
  */
  public SubmitterVO getSubmitterVO()
  {
    return this.submitterVO;
  }
  
  /**
    * Accesses the name attribute of the ArraybatchVO object.
    * @return name
    */
  public String getName()
  {
    return name;
  }  
  
  /**
    * Accesses the addeddate attribute of the ArraybatchVO object.
    * @return addeddate
    */
  public Date getAddeddate()
  {
    return addeddate;
  }
  
  /**
    * Accesses the protocol attribute of the ArraybatchVO object.
    * @return protocol
    */
  public Long getProtocol()
  {
      return protocol;
  }

  /**
  * Accesses the protocolVO attribute of the ArraybatchVO object.
  * @return protocolVO
  */
  public ProtocolVO getProtocolVO()
  {
    return this.protocolVO;
  }
  
  /**
    * Accesses the humidity attribute of the ArraybatchVO object.
    * @return humidity
    */
  public String getHumidity()
  {
    return humidity;
  }  
  
  /**
    * Accesses the temperature attribute of the ArraybatchVO object.
    * @return temperature
    */
  public String getTemperature()
  {
    return temperature;
  }
  
  /**
    * Accesses the numberOfSinglearrays attribute of the ArraybatchVO object.
    * @return number of Singlearrays
    */
  public Long getNumberofsinglearrays()
  {
    return numberOfSinglearrays;
  }
  
  /**
    * Accesses the coatedsupportbatch attribute of the ArraybatchVO object.
    * @return coatedsupportbatch
    */
  public CoatedsupportbatchVO getCoatedsupportbatch()
  {
    return coatedsupportbatch;
  }

  /**
    * Accesses the type attribute of the ArraybatchVO object.
    * @return type
    */
  public String getType()
  {
    return this.type;
  }
  
  /**
    * Changes the type attribute of the ArraybatchVO object.
    */
  public void setType(String type)
  {
    this.type = type;
  }
  
  /**
    * Accesses the arraytype attribute of the ArraybatchVO object.
    * @return arraytype
    */
  public ArraytypeVO getArraytype()
  {
    return this.arraytype;
  }

  /**
    * Changes the mainOrganismID attribute of the ArraybatchVO object.
    */
  public void setMainorganismid(Long mainOrganismID)
  {
    this.mainOrganismID = mainOrganismID;
  }
  
  /**
    * Accesses the mainorganismid attribute of the ArraybatchVO object.
    * @return mainOrganismID
    */
  public Long getMainorganismid()
  {
    return this.mainOrganismID;
  }
  
  /**
  * Accesses the mainOrganismVO attribute of the ArraybatchVO object.
  * @return mainOrganismVO
  */
  public OrganismVO getMainorganismVO()
  {
    return this.mainOrganismVO;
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
      throw new ValidationException("id in ArraytypeVO is NULL", this.getClass());

    if ( (this.id != null))
      throw new ValidationException("is in ArraytypeVO was already set", this.getClass());

    this.id = id;
  }
  
  /**
    * Changes the descr attribute of the ArraybatchVO object.
    * @param descr
    */
  public void setDescr( String descr)
  {
    this.descr = descr;
  }
  
    /**
      * Changes the printstartdate attribute of the ArraybatchVO object.
      * @param printstartdate
      */
    public void setPrintstartdate( Date printstartdate)
    {
      this.printstartdate = printstartdate;
    }

    /**
      * Changes the printenddate attribute of the ArraybatchVO object.
      * @param printenddate
      */
    public void setPrintenddate( Date printenddate)
    {
      this.printenddate = printenddate;
    }

  /**
    * Changes the userid attribute of the ArraybatchVO object.
    * @param userid
    */
  public void setUserid( Long userid)
  {
    this.userid = userid;
  }

  /**
    * Changes the name attribute of the ArraybatchVO object.
    * @param name
    */
  public void setName( String name)
  {
    this.name = name;
  }

  /**
    * Changes the addeddate attribute of the ArraybatchVO object.
    * @param addeddate
    */
  public void setAddeddate( Date addeddate)
  {
    this.addeddate = addeddate;
  }
  
  /**
  * Changes the protocol attribute of the ArraybatchVO object.
  * @param protocol
  */
  public void setProtocol( Long protocol)
  {
    this.protocol = protocol;
  }
  
  /**
    * Changes the humidity attribute of the ArraybatchVO object.
    * @param humidity
    */
  public void setHumidity( String humidity)
  {
    this.humidity = humidity;
  }

  /**
    * Changes the temperature attribute of the ArraybatchVO object.
    * @param temperature
    */
  public void setTemperature( String temperature)
  {
    this.temperature = temperature;
  }

  /**
    * Changes the coatedsupportbatch attribute of the ArraybatchVO object.
    * @param coatedsupportbatch
    */
  public void setCoatedsupportbatch( CoatedsupportbatchVO coatedsupportbatch)
  {
    this.coatedsupportbatch = coatedsupportbatch;
  }

  /**
    * Changes the arraytype attribute of the ArraybatchVO object.
    * @param arraytype
    */
  public void setArraytype( ArraytypeVO arraytype)
  {
    this.arraytype = arraytype;
  }  
  
  /**
   * Only the table columns and the two nested VOs are listed; the organism, submitter and protocol
   * VOs, the single-array count and the newer fields are left out.
   */
  public String toString()
  {
     StringBuffer result = new StringBuffer();
     result.append( "at.ixdavan.genome.marsejb.arrayplate.vo.ArraybatchVO {" );
     result.append( "\n" );
     result.append( "java.lang.Long id = " );result.append( this.id );result.append( "\n" );
     result.append( "java.lang.String descr = " );result.append( this.descr );result.append( "\n" );
     result.append( "java.sql.Date printstartdate = " );result.append( this.printstartdate );result.append( "\n" );
     result.append( "java.sql.Date printenddate = " );result.append( this.printenddate );result.append( "\n" );
     result.append( "java.math.BigDecimal userid = " );result.append( this.userid );result.append( "\n" );
     result.append( "java.lang.String name = " );result.append( this.name );result.append( "\n" );
     result.append( "java.sql.Date addeddate = " );result.append( this.addeddate );result.append( "\n" );
     result.append( "java.math.BigDecimal protocol = " );result.append( this.protocol );result.append( "\n" );
     result.append( "java.lang.String humidity = " );result.append( this.humidity );result.append( "\n" );
     result.append( "java.lang.String temperature = " );result.append( this.temperature );result.append( "\n" );
     result.append( "at.ixdavan.genome.marsejb.arrayplate.ejb.Coatedsupportbatch coatedsupportbatch = " );result.append( this.coatedsupportbatch );result.append( "\n" );
     result.append( "at.ixdavan.genome.marsejb.arrayplate.ejb.Arraytype arraytype = " );result.append( this.arraytype );result.append( "\n" );
     result.append( "}" );
     return result.toString();
   }


   /**
   * Compares id, descr, printstartdate, printenddate, userid, name,
   * addeddate, protocol, humidity, temperature, coatedsupportbatch
   * and arraytype of two ArraybatchVO objects.
   * @return boolean
   */
  public boolean equals(Object o)
  {
    if ( this == o )
      return true;

    if ( o == null )
      return false;

    if (o instanceof ArraybatchVO)
    {
      ArraybatchVO obj = (ArraybatchVO)o;
      boolean res = true;

      
      // Unlike ArrayblockVO, the id takes part in the comparison, so an unsaved VO with a null id
      // never equals a stored one holding the same values.
      res = ( (id == obj.getId()) || ( id != null && obj.getId() != null && id.equals(obj.getId())));

      // Each later test runs only while all earlier ones matched, so the first difference ends the
      // comparison.
      if (res)
        res = ( (descr == obj.getDescr()) || ( descr != null && obj.getDescr() != null && descr.equals(obj.getDescr())));

      if (res)
        res = ( (printstartdate == obj.getPrintstartdate()) || ( printstartdate != null && obj.getPrintstartdate() != null && printstartdate.equals(obj.getPrintstartdate())));

      if (res)
        res = ( (printenddate == obj.getPrintenddate()) || ( printenddate != null && obj.getPrintenddate() != null && printenddate.equals(obj.getPrintenddate())));

      if (res)
        res = ( (userid == obj.getUserid()) || ( userid != null && obj.getUserid() != null && userid.equals(obj.getUserid())));

      if (res)
        res = ( (name == obj.getName()) || ( name != null && obj.getName() != null && name.equals(obj.getName())));

      if (res)
        res = ( (addeddate == obj.getAddeddate()) || ( addeddate != null && obj.getAddeddate() != null && addeddate.equals(obj.getAddeddate())));

      if (res)
        res = ( (protocol == obj.getProtocol()) || ( protocol != null && obj.getProtocol() != null && protocol.equals(obj.getProtocol())));
      if (res)
        res = ( (humidity == obj.getHumidity()) || ( humidity != null && obj.getHumidity() != null && humidity.equals(obj.getHumidity())));

      if (res)
        res = ( (temperature == obj.getTemperature()) || ( temperature != null && obj.getTemperature() != null && temperature.equals(obj.getTemperature())));
        
      // The nested VOs are compared with their own equals methods.
      if (res)
        res = ( (coatedsupportbatch == obj.getCoatedsupportbatch()) || ( coatedsupportbatch != null && obj.getCoatedsupportbatch() != null && coatedsupportbatch.equals(obj.getCoatedsupportbatch())));
        
      if (res)
        res = ( (arraytype == obj.getArraytype()) || ( arraytype != null && obj.getArraytype() != null && arraytype.equals(obj.getArraytype())));

      return res;
    }
    else
      return false;
  }

  public int hashCode()
  {
    return java.util.Arrays.hashCode(new Object[] {
        id, descr, printstartdate, printenddate, userid, name, addeddate, protocol, humidity,
        temperature, coatedsupportbatch, arraytype});
  }
  
}
