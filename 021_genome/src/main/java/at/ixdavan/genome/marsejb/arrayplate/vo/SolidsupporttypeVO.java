package at.ixdavan.genome.marsejb.arrayplate.vo;

import at.ixdavan.genome.marsejb.arrayplate.ejb.Solidsupporttype;
import at.ixdavan.genome.marsejb.exception.ValidationException;

import java.io.Serializable;

/**
 * Value Object for a Solidsupporttype entity
 * 
 */
public class SolidsupporttypeVO implements Serializable
{
    /**
     * The id is write-once, and type must never be null. Both rules are enforced by their setters.
     */
    private Long id;
    private String type;
    private String description;
    private Long userid;
    private Long instituteid;
    /**
     * Creates a new SolidsupporttypeVO object.
     */
    public SolidsupporttypeVO(Solidsupporttype entity)
    {
        // Steps run in order within one try. A null id or a null type fails the construction: the
        // exception is rethrown wrapped in a RuntimeException, so no partly filled object is kept.
        // The entity's user id is not copied.
        try
        {
            setId(entity.getId());
            setType(entity.getType());
            setDescription(entity.getDescription());
            setInstituteid(entity.getInstituteid());
        }
        catch (ValidationException validationExc)
        {
            throw new RuntimeException(validationExc);
        }
    }

    /**
     * Creates a new SolidsupporttypeVO object.
     *
     * @param type
     * @param description
     * @param userid
     */
    public SolidsupporttypeVO(String type, String description, Long userid) throws ValidationException
    {
        // A null type throws before anything is assigned. The id and institute id are not set by
        // this constructor and stay null.
        setType(type);
        setDescription(description);
        setUserid(userid);
    }

    public void setUserid(Long userid)
    {
        this.userid = userid;
    }

    public Long getUserid()
    {
        return this.userid;
    }
    
    public Long getInstituteid()
    {
        return this.instituteid;
    }

    public void setInstituteid(Long instituteid)
    {
        this.instituteid = instituteid;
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
     * Getter for property type.
     *
     * @return Value of property type.
     */
    public String getType()
    {
        return this.type;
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
            throw new ValidationException("id in SolidsupporttypeVO is NULL",
                                          this.getClass());
        }

        // Reassignment is rejected even with the same value.
        if (this.id != null)
        {
            throw new ValidationException("id in SolidsupporttypeVO was already set",
                                          this.getClass());
        }

        this.id = id;
    }

    /**
     * Setter for property type.
     *
     * @param type New value of property type.
     *
     * @throws ValidationException if type is null
     */
    public void setType(String type) throws ValidationException
    {
        // An empty string is accepted; only null is rejected.
        if (type == null)
        {
            throw new ValidationException("type in SolidsupporttypeVO is NULL",
                                          this.getClass());
        }

        this.type = type;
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
     * Returns a string representation of this object.
     *
     * @return string representation of this object
     */
    public String toString()
    {
        StringBuffer _ret = new StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.arrayplate.vo.SolidsupporttypeVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.String type = ");
        _ret.append(this.type);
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
        if (o instanceof SolidsupporttypeVO)
        {
            SolidsupporttypeVO obj = (SolidsupporttypeVO) o;
            boolean res = true;
            // Each test treats two nulls as equal and one null as unequal. userid and instituteid
            // are ignored, so types from different institutes with the same id, type and
            // description are equal.
            res = ((this.id == obj.getId()) ||
                      ((this.id != null) &&
                      (obj.getId() != null) &&
                      this.id.equals(obj.getId())));

            if (res)
                res = ((this.type == obj.getType()) ||
                          ((this.type != null) &&
                          (obj.getType() != null) &&
                          this.type.equals(obj.getType())));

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
        return java.util.Arrays.hashCode(new Object[] {this.id, this.type, this.description});
    }
}
