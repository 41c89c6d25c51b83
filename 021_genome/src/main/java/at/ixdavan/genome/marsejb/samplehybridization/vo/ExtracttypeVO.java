/*
 * Holds one extract type's id, abbreviation, name, description and owner as a serializable value
 * object. It is filled either from an Extracttype entity or from caller-supplied fields; in the
 * second case the id stays null until a single later setId call. Equality and the hash cover only
 * id, abbreviation, name and description, so two objects with different owners still compare
 * equal.
 */
package at.ixdavan.genome.marsejb.samplehybridization.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

public class ExtracttypeVO implements java.io.Serializable
{

    private java.lang.Long id;
    private java.lang.String abbreviation;
    private java.lang.String name;
    private java.lang.String description;
    private java.lang.Long userID;
    private SubmitterVO userVO;
    private java.lang.Long instituteid;


    /**
     * Copies the entity's fields and assigns id directly, so setId's write-once check is skipped.
     * If the owner lookup throws a finder or server exception, the trace is printed, userVO stays
     * null and the object is still built.
     */
    public ExtracttypeVO(at.ixdavan.genome.marsejb.samplehybridization.ejb.Extracttype entity)
    {
        this.id = entity.getId();
        this.setAbbreviation(entity.getAbbreviation());
        this.setDescription(entity.getDescription());
        this.setName(entity.getName());
        this.setUserid(entity.getUserid());

        try
        {
            this.setUserVO(entity.getUserVO());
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
     * Id and userVO stay null here, and the id can be supplied once later through setId. No
     * argument is checked, so any of them may be null.
     */
    public ExtracttypeVO(java.lang.String name,
      java.lang.String abbreviation,
      java.lang.String description,
      java.lang.Long userID)
    {
        this.setAbbreviation(abbreviation);
        this.setDescription(description);
        this.setName(name);
        this.setUserid(userID);
        
        
    }

    public void setUserid(Long userID)
    {
        this.userID = userID;
    }

    public Long getUserid()
    {
        return userID;
    }

    public void setUserVO(SubmitterVO userVO)
    {
        this.userVO = userVO;
    }


    public SubmitterVO getUserVO()
    {
        return this.userVO;
    }


    public java.lang.Long getId()
    {
        return this.id;
    }

    public java.lang.String getAbbreviation()
    {
        return this.abbreviation;
    }

    public java.lang.String getName()
    {
        return this.name;
    }

    public java.lang.String getDescription()
    {
        return this.description;
    }

    /**
     * Write-once: the already-set check runs first, so a second call fails even with the same
     * value. A null argument on an object that already has an id reports "already set" rather than
     * the null error. After the entity constructor has copied a non-null id, this call always
     * throws.
     */
    public void setId(java.lang.Long id) throws ValidationException
    {
        if (this.id != null)
            throw new ValidationException("Id is already set !", this.getClass());

        if (id == null)
            throw new ValidationException("null not allowed !", this.getClass());

        this.id = id;
    }

    public void setAbbreviation(java.lang.String abbreviation)
    {
        this.abbreviation = abbreviation;
    }

    public void setName(java.lang.String name)
    {
        this.name = name;
    }

    public void setDescription(java.lang.String description)
    {
        this.description = description;
    }
    

    public java.lang.String toString()
    {
        java.lang.StringBuffer _ret = new java.lang.StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.samplehybridization.vo.ExtracttypeVO {");
        _ret.append("\n");
        _ret.append("java.math.BigDecimal id = ");

        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.String abbreviation = ");

        _ret.append(this.abbreviation);
        _ret.append("\n");
        _ret.append("java.lang.String name = ");

        _ret.append(this.name);
        _ret.append("\n");
        _ret.append("java.lang.String description = ");

        _ret.append(this.description);
        _ret.append("\n");
        _ret.append("}");

        return _ret.toString();
    }


    /**
     * Compares the four fields in turn and stops at the first mismatch. Each test treats two nulls
     * as equal (the == catches them) and one null as different, and otherwise uses the field's own
     * equals. userID and userVO take no part.
     */
    public boolean equals(java.lang.Object o)
    {
        if (this == o) return true;

        if (o == null) return false;

        if (o instanceof ExtracttypeVO)
        {
            ExtracttypeVO obj = (ExtracttypeVO)o;

            boolean res = true;

            if (res)
            {
                res = (this.id == obj.getId()) || ((this.id != null) && (obj.getId() != null) && this.id.equals(obj.getId()));
            }

            if (res)
            {
                res = (this.abbreviation == obj.getAbbreviation()) || ((this.abbreviation != null) && (obj.getAbbreviation() != null) && this.abbreviation.equals(obj.getAbbreviation()));
            }

            if (res)
            {
                res = (this.name == obj.getName()) || ((this.name != null) && (obj.getName() != null) && this.name.equals(obj.getName()));
            }

            if (res)
            {
                res = (this.description == obj.getDescription()) || ((this.description != null) && (obj.getDescription() != null) && this.description.equals(obj.getDescription()));
            }

            return res;
        }
        return false;
    }

    /**
     * Uses the same four fields as equals, so equal objects hash alike. Null elements count as 0,
     * so an object with all four fields null hashes to 31^4 = 923521.
     */
    public int hashCode()
    {
        return java.util.Arrays.hashCode(new Object[] {
                this.id, this.abbreviation, this.name, this.description});
    }

}
