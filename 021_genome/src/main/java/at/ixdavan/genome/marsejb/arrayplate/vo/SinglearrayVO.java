package at.ixdavan.genome.marsejb.arrayplate.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.arrayplate.ejb.Singlearray;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;

/**
 * Value Object for a Singlearray entity
 * 
 */
public class SinglearrayVO implements Serializable
{
    /**
     * The id is write-once: setId rejects null and rejects a second assignment, so the only way to
     * change it is to build a new value object.
     */
    private Long id;
    private String barcode;
    private Boolean destroyed;
    private String description;
    private ArraybatchVO arrayBatchVO;
    private String microarrayID;
    private Long preHybridizationID;
    private Long userid;
    private SubmitterVO userVO;
    /**
     * Creates a new SinglearrayVO object.
     */
    public SinglearrayVO(Singlearray entity)
    {
        // On a freshly built object setId can only fail when the entity's id is null. The
        // exception is rethrown wrapped in a RuntimeException, so no object with a null id is
        // built.
        try
        {
            setId(entity.getId());
        }
        catch (ValidationException validationExc)
        {
            throw new RuntimeException(validationExc);
        }
        setBarcode(entity.getBarcode());
        // Wrapping in a new Boolean means destroyed is never null when built from an entity.
        setDestroyed(new Boolean(entity.getDestroyed()));
        setDescription(entity.getDescription());
        setMicroarrayid(entity.getMicroarrayid());
        setPrehybridizationid(entity.getPrehybridizationid());
        // The batch is converted only when the entity has one. Otherwise arrayBatchVO stays null.
        if (entity.getArraybatch() != null)
            arrayBatchVO = new ArraybatchVO(entity.getArraybatch());
        setUserid(entity.getUserid());
        // A failed user lookup is caught after userid has been copied. The result is a non-null
        // userid alongside a null userVO.
        try
        {
            setUserVO(entity.getUserVO());
        }
        catch (EJBFinderException ex)
        {
            ex.printStackTrace();
        }
        catch (EJBServerException ex)
        {
            ex.printStackTrace();
        }
        
    }

    /**
     * Creates a new SinglearrayVO object. The array batch and the user
     * are only loaded if level is greater than 0.
     */
    public SinglearrayVO(Singlearray entity,int level)
    {
        // Same null-id handling as the single-argument constructor: the construction fails.
        try
        {
            setId(entity.getId());
        }
        catch (ValidationException validationExc)
        {
            throw new RuntimeException(validationExc);
        }
        setBarcode(entity.getBarcode());
        setDestroyed(new Boolean(entity.getDestroyed()));
        setDescription(entity.getDescription());
        setMicroarrayid(entity.getMicroarrayid());
        setPrehybridizationid(entity.getPrehybridizationid());
        
        // With level 0 or below, userid, arrayBatchVO and userVO all stay null, not just the batch
        // and user named above.
        if (level>0)
        {
            // The batch is only converted when present, as in the single-argument constructor.
            if (entity.getArraybatch() != null)
                arrayBatchVO = new ArraybatchVO(entity.getArraybatch());
            setUserid(entity.getUserid());
            // Lookup failures leave userVO null while userid is already set.
            try
            {
                setUserVO(entity.getUserVO());
            }
            catch (EJBFinderException ex)
            {
                ex.printStackTrace();
            }
            catch (EJBServerException ex)
            {
                ex.printStackTrace();
            }
            
        }
        
    }


    /**creates a new SinglearrayVO
     * @param barcode
     * @param destroyed
     * @param description
     * @param arrayBatchVO
     * @param microarrayID
     * @param prehybridizationid
     * @param userID
     */
    public SinglearrayVO(String barcode, Boolean destroyed,
                         String description, ArraybatchVO arrayBatchVO,
                         String microarrayID, Long prehybridizationid, Long userID)
    {
        // The id is not set here and stays null until setId is called once. userVO is never set by
        // this constructor.
        setBarcode(barcode);
        setDestroyed(destroyed);
        setDescription(description);
        setArraybatch(arrayBatchVO);
        setMicroarrayid(microarrayID);
        setPrehybridizationid(prehybridizationid);
        setUserid(userID);
    }

    public void setUserid(Long userID)
    {
        this.userid = userID;
    }

    public Long getUserid()
    {
        return this.userid;
    }

    public void setUserVO(SubmitterVO userVO)
    {
        this.userVO = userVO;
    }

    public SubmitterVO getUserVO()
    {
        return this.userVO;
    }
    

    /**
     * Getter for property id.
     *
     * @return Value of property id.
     */
    public Long getId()
    {
        return id;
    }

    /**
     * Getter for property barcode.
     *
     * @return Value of property barcode.
     */
    public String getBarcode()
    {
        return this.barcode;
    }

    /**
     * Getter for property destroyed.
     *
     * @return Value of property destroyed.
     */
    public Boolean getDestroyed()
    {
        return this.destroyed;
    }

    /**
     * Getter for property description.
     *
     * @return Value of property description.
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * Setter for property id.
     *
     * @param id New value of property id.
     *
     * @throws ValidationException if id is null or was already set
     */
    public void setId(Long id) throws ValidationException
    {
        if (id == null)
        {
            throw new ValidationException("id in SingleArrayVO is NULL",
                                          this.getClass());
        }

        // This rejects reassignment even with the same value, so copying an id onto an object that
        // already has one fails.
        if (this.id != null)
        {
            throw new ValidationException("id in SingleArrayVO was already set",
                                          this.getClass());
        }

        this.id = id;
    }

    /**
     * Setter for property barcode.
     *
     * @param barcode New value of property barcode.
     */
    public void setBarcode(String barcode)
    {
        this.barcode = barcode;
    }

    /**
     * Setter for property destroyed.
     *
     * @param destroyed New value of property destroyed.
     */
    public void setDestroyed(Boolean destroyed)
    {
        this.destroyed = destroyed;
    }

    /**
     * Setter for property description.
     *
     * @param description New value of property description.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Getter for property arraybatch.
     *
     * @return Value of property arraybatch.
     */
    public ArraybatchVO getArraybatch()
    {
        return this.arrayBatchVO;
    }

    /**
     * Setter for property arraybatch.
     *
     * @param arrayBatchVO New value of property arraybatch.
     */
    public void setArraybatch(ArraybatchVO arrayBatchVO)
    {
        this.arrayBatchVO = arrayBatchVO;
    }

    /**
     * Getter for property microarrayid.
     *
     * @return Value of property microarrayid.
     */
    public String getMicroarrayid()
    {
        return this.microarrayID;
    }

    /**
     * Setter for property microarrayid.
     *
     * @param microarrayid New value of property microarrayid.
     */
    public void setMicroarrayid(String microarrayid)
    {
        this.microarrayID = microarrayid;
    }
    
    public void setPrehybridizationid(Long preHybID)
    {
        this.preHybridizationID = preHybID;
    }

    public Long getPrehybridizationid()
    {
        return this.preHybridizationID;
    }


    /**
     * Returns a string representation of this object.
     *
     * @return string representation of this object
     */
    public String toString()
    {
        // Only id, barcode, destroyed and description are written. The other fields do not appear
        // in the output.
        StringBuffer _ret = new StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.arrayplate.vo.SingleArrayVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.String barcode = ");
        _ret.append(this.barcode);
        _ret.append("\n");
        _ret.append("java.lang.String destroyed = ");
        _ret.append(this.destroyed);
        _ret.append("\n");
        _ret.append("java.lang.String description = ");
        _ret.append(this.description);
        _ret.append("\n");
        _ret.append("}");

        return _ret.toString();
    }

    /**
     * Estimates if this object is equal to given object.
     *
     * @param o another object this object should be compared with
     *
     * @return true, if this object is equal to the given one, false if not
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (o instanceof SinglearrayVO)
        {
            SinglearrayVO obj = (SinglearrayVO) o;
            boolean res = true;
            // Each field test treats two nulls as equal and one null as unequal. Only id, barcode,
            // destroyed and description are compared. The batch, microarray id, pre-hybridization
            // id and user do not affect equality.
            res = ((this.id == obj.getId()) ||
                      ((this.id != null) &&
                      (obj.getId() != null) &&
                      this.id.equals(obj.getId())));

            if (res)
                res = ((this.barcode == obj.getBarcode()) ||
                          ((this.barcode != null) &&
                          (obj.getBarcode() != null) &&
                          this.barcode.equals(obj.getBarcode())));

            if (res)
                res = ((this.destroyed == obj.getDestroyed()) ||
                          ((this.destroyed != null) &&
                          (obj.getDestroyed() != null) &&
                          this.destroyed.equals(obj.getDestroyed())));

            if (res)
                res = ((this.description == obj.getDescription()) ||
                          ((this.description != null) &&
                          (obj.getDescription() != null) &&
                          this.description.equals(obj.getDescription())));
            return res;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(new Object[] {
                this.id, this.barcode, this.destroyed, this.description});
    }
}
