package at.ixdavan.genome.marsejb.arrayplate.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.arrayplate.ejb.Solidsupportbatch;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;
import java.sql.Date;

/**
 * Value Object for a Solidsupportbatch entity
 * 
 */
public class SolidsupportbatchVO implements Serializable
{
    /**
     * The id is write-once through setId. In the field-based constructors it is never set, so it
     * stays null.
     */
    private Long id;
    private Long provider;
    private String providersupportbatchid;
    private String supportdimension;
    private String catalognumber;
    private Date receivingdate;
    private String description;
    private Boolean prespotted;
    private SolidsupporttypeVO solidsupporttype;
    private ProviderVO providerVO;
    private Long userID;
    private SubmitterVO submitterVO;
    
    /**
     * Creates a new SolidsupportbatchVO object.
     */
    public SolidsupportbatchVO(Solidsupportbatch entity)
    {
        // All copying shares one try block, in this order. If any call throws one of the caught
        // exceptions, construction fails with a RuntimeException wrapping it. For example, a
        // null entity id makes construction fail.
        try
        {
            setId(entity.getId());
            setProvider(entity.getProvider());
            setProvidersupportbatchid(entity.getProvidersupportbatchid());
            setSupportdimension(entity.getSupportdimension());
            setCatalognumber(entity.getCatalognumber());
            setReceivingdate(entity.getReceivingdate());
            setDescription(entity.getDescription());
            // Wrapping in a new Boolean keeps prespotted non-null after a successful copy.
            setPrespotted(new Boolean(entity.getPrespotted()));
            // providerVO is only assigned here. Objects built from field values have a null
            // providerVO.
            this.providerVO = entity.getProviderVO();
            setUserid(entity.getUserid());
            // The user lookup depends on setUserid having run just before. With no userid,
            // submitterVO stays null and no lookup is attempted.
            if (this.userID != null)
                this.submitterVO = entity.getUserVO();
            
            // The support type is converted only when the entity has one. A failure inside
            // SolidsupporttypeVO throws its own RuntimeException, which is not caught here and
            // reaches the caller.
            if (entity.getSolidsupporttype() != null)
                solidsupporttype = new SolidsupporttypeVO(entity.getSolidsupporttype());
        }
        catch (ValidationException validationExc)
        {
            throw new RuntimeException(validationExc);
        }
        catch (EJBServerException serverExc)
        {
            throw new RuntimeException(serverExc);
        }
        catch (EJBFinderException finderExc)
        {
            throw new RuntimeException(finderExc);
        }
    }

    /**
     * Creates a new SolidsupportbatchVO object.
     *
     * @param provider
     * @param providersupportbatchid
     * @param supportdimension
     * @param catalognumber
     * @param receivingdate
     * @param description
     * @param prespotted
     * @param solidsupporttype
     * @param userID
     */
    public SolidsupportbatchVO(Long provider, String providersupportbatchid,
                               String supportdimension, String catalognumber,
                               Date receivingdate, String description,
                               Boolean prespotted, SolidsupporttypeVO solidsupporttype, Long userID)
    {
        // This delegates the shared fields to the private constructor, then adds the user id. id,
        // providerVO and submitterVO remain null.
        this(provider, providersupportbatchid, supportdimension, catalognumber, receivingdate,
             description, prespotted, solidsupporttype);
        setUserid(userID);
    }

    /**
     * This constructor is private, so it can only be reached through the public constructor, which
     * always sets the user id afterwards.
     */
    private SolidsupportbatchVO(Long provider, String providersupportbatchid,
                               String supportdimension, String catalognumber,
                               Date receivingdate, String description,
                               Boolean prespotted, SolidsupporttypeVO solidsupporttype)
    {
        setProvider(provider);
        setProvidersupportbatchid(providersupportbatchid);
        setSupportdimension(supportdimension);
        setCatalognumber(catalognumber);
        setReceivingdate(receivingdate);
        setDescription(description);
        setPrespotted(prespotted);
        setSolidsupporttype(solidsupporttype);
    }


    public SubmitterVO getUserVO()
    {
        return this.submitterVO;
    }

    public void setUserid(Long userID)
    {
        this.userID = userID;
    }

    public Long getUserid()
    {
        return this.userID;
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
     * Getter for property provider.
     *
     * @return Value of property provider.
     */
    public Long getProvider()
    {
        return this.provider;
    }

    public ProviderVO getProviderVO()
    {
        return this.providerVO;
    }

    /**
     * Getter for property providersupportbatchid.
     *
     * @return Value of property providersupportbatchid.
     */
    public String getProvidersupportbatchid()
    {
        return this.providersupportbatchid;
    }

    /**
     * Getter for property supportdimension.
     *
     * @return Value of property supportdimension.
     */
    public String getSupportdimension()
    {
        return this.supportdimension;
    }

    /**
     * Getter for property catalognumber.
     *
     * @return Value of property catalognumber.
     */
    public String getCatalognumber()
    {
        return this.catalognumber;
    }

    /**
     * Getter for property receivingdate.
     *
     * @return Value of property receivingdate.
     */
    public Date getReceivingdate()
    {
        return this.receivingdate;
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
     * Getter for property prespotted.
     *
     * @return Value of property prespotted.
     */
    public Boolean getPrespotted()
    {
        return this.prespotted;
    }

    /**
     * Getter for property solidsupporttype.
     *
     * @return Value of property solidsupporttype.
     */
    public SolidsupporttypeVO getSolidsupporttype()
    {
        return this.solidsupporttype;
    }
    
    /**
     * This requires providerVO, which only the entity constructor sets. Without it,
     * getAbbreviation is called on null and throws a NullPointerException. A null batch id or date
     * is written as "null". The date prints in java.sql.Date form, yyyy-mm-dd.
     */
    public String getDisplayName()
    {
        StringBuffer text= new StringBuffer("");
        text.append("P: ");
        text.append(this.getProviderVO().getAbbreviation());
        text.append(", id: ");
        text.append(this.getProvidersupportbatchid());
        text.append(", received on: ");
        text.append(this.getReceivingdate());
        return text.toString();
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
        // This rejects both a null id and a second assignment, even with an equal value.
        if (id == null)
        {
            throw new ValidationException("id in SolidsupportbatchVO is NULL",
                                          this.getClass());
        }

        if (this.id != null)
        {
            throw new ValidationException("id in SolidsupportbatchVO was already set",
                                          this.getClass());
        }

        this.id = id;
    }

    /**
     * Setter for property provider.
     *
     * @param provider New value of property provider.
     */
    public void setProvider(Long provider)
    {
        this.provider = provider;
    }

    /**
     * Setter for property providersupportbatchid.
     *
     * @param providersupportbatchid New value of property providersupportbatchid.
     */
    public void setProvidersupportbatchid(String providersupportbatchid)
    {
        this.providersupportbatchid = providersupportbatchid;
    }

    /**
     * Setter for property supportdimension.
     *
     * @param supportdimension New value of property supportdimension.
     */
    public void setSupportdimension(String supportdimension)
    {
        this.supportdimension = supportdimension;
    }

    /**
     * Setter for property catalognumber.
     *
     * @param catalognumber New value of property catalognumber.
     */
    public void setCatalognumber(String catalognumber)
    {
        this.catalognumber = catalognumber;
    }

    /**
     * Setter for property receivingdate.
     *
     * @param receivingdate New value of property receivingdate.
     */
    public void setReceivingdate(Date receivingdate)
    {
        this.receivingdate = receivingdate;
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
     * Setter for property prespotted.
     *
     * @param prespotted New value of property prespotted.
     */
    public void setPrespotted(Boolean prespotted)
    {
        this.prespotted = prespotted;
    }

    /**
     * Setter for property solidsupporttype.
     *
     * @param solidsupporttype New value of property solidsupporttype.
     */
    public void setSolidsupporttype(SolidsupporttypeVO solidsupporttype)
    {
        this.solidsupporttype = solidsupporttype;
    }

    /**
     * Returns a string representation of this object.
     *
     * @return string representation of this object
     */
    public String toString()
    {
        // The support type is appended through its own toString. That output lists only the type's
        // id, type and description.
        StringBuffer _ret = new StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.arrayplate.vo.SolidsupportbatchVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.String provider = ");
        _ret.append(this.provider);
        _ret.append("\n");
        _ret.append("java.lang.String providersupportbatchid = ");
        _ret.append(this.providersupportbatchid);
        _ret.append("\n");
        _ret.append("java.lang.String supportdimension = ");
        _ret.append(this.supportdimension);
        _ret.append("\n");
        _ret.append("java.lang.String catalognumber = ");
        _ret.append(this.catalognumber);
        _ret.append("\n");
        _ret.append("java.sql.Date receivingdate = ");
        _ret.append(this.receivingdate);
        _ret.append("\n");
        _ret.append("java.lang.String description = ");
        _ret.append(this.description);
        _ret.append("\n");
        _ret.append("java.lang.String prespotted = ");
        _ret.append(this.prespotted);
        _ret.append("\n");
        _ret.append("at.ixdavan.genome.marsejb.arrayplate.ejb.Solidsupporttype solidsupporttype = ");
        _ret.append(this.solidsupporttype);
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
        if (o instanceof SolidsupportbatchVO)
        {
            SolidsupportbatchVO obj = (SolidsupportbatchVO) o;
            boolean res = true;
            // Each test treats two nulls as equal and one null as unequal. userID, providerVO and
            // submitterVO are not compared.
            res = ((this.id == obj.getId()) ||
                      ((this.id != null) &&
                      (obj.getId() != null) &&
                      this.id.equals(obj.getId())));

            if (res)
                res = ((this.provider == obj.getProvider()) ||
                          ((this.provider != null) &&
                          (obj.getProvider() != null) &&
                          this.provider.equals(obj.getProvider())));

            if (res)
                res = ((this.providersupportbatchid == obj.getProvidersupportbatchid()) ||
                          ((this.providersupportbatchid != null) &&
                          (obj.getProvidersupportbatchid() != null) &&
                          this.providersupportbatchid.equals(obj.getProvidersupportbatchid())));

            if (res)
                res = ((this.supportdimension == obj.getSupportdimension()) ||
                          ((this.supportdimension != null) &&
                          (obj.getSupportdimension() != null) &&
                          this.supportdimension.equals(obj.getSupportdimension())));

            if (res)
                res = ((this.catalognumber == obj.getCatalognumber()) ||
                          ((this.catalognumber != null) &&
                          (obj.getCatalognumber() != null) &&
                          this.catalognumber.equals(obj.getCatalognumber())));

            // java.sql.Date equality compares the millisecond values, so two dates on the same day
            // but with different times are unequal.
            if (res)
                res = ((this.receivingdate == obj.getReceivingdate()) ||
                          ((this.receivingdate != null) &&
                          (obj.getReceivingdate() != null) &&
                          this.receivingdate.equals(obj.getReceivingdate())));

            if (res)
                res = ((this.description == obj.getDescription()) ||
                          ((this.description != null) &&
                          (obj.getDescription() != null) &&
                          this.description.equals(obj.getDescription())));

            if (res)
                res = ((this.prespotted == obj.getPrespotted()) ||
                          ((this.prespotted != null) &&
                          (obj.getPrespotted() != null) &&
                          this.prespotted.equals(obj.getPrespotted())));

            // The support types are compared with SolidsupporttypeVO.equals, which looks only at
            // id, type and description.
            if (res)
                res = ((this.solidsupporttype == obj.getSolidsupporttype()) ||
                          ((this.solidsupporttype != null) &&
                          (obj.getSolidsupporttype() != null) &&
                          this.solidsupporttype.equals(obj.getSolidsupporttype())));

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
                this.id, this.provider, this.providersupportbatchid, this.supportdimension,
                this.catalognumber, this.receivingdate, this.description, this.prespotted,
                this.solidsupporttype});
    }
}
