/*
 * Holds a serializable copy of one software record, built either from a Software entity or from
 * separate field values. Both paths go through setters that reject null for each required field
 * and blank strings for name and version; description is the only field whose setter checks
 * nothing. The entity path also fetches the submitter, while the field-value path leaves both id
 * and submitter unset. equals and hashCode cover the same eight fields, and the submitter is in
 * neither.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Software;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

public class SoftwareVO implements Serializable
{
    private Long id;
    private String name;
    private String description;
    private Long userid;
    private Date addeddate;
    private String version;
    private java.lang.Boolean shown;
    private BigDecimal usecount;
    /**
     * Filled only by the entity constructor, and only when that lookup succeeds; there is no
     * setter for it.
     */
    private SubmitterVO submitterVO;

    /**
     * The first ValidationException stops the copy and is rethrown wrapped in a RuntimeException,
     * so no half-filled object is returned. A failed submitter lookup, the last step, is only
     * printed and leaves submitterVO null.
     */
    public SoftwareVO(Software entity)
    {
        try
        {
            this.setId(entity.getId());
            this.setName(entity.getName());
            this.setDescription(entity.getDescription());
            this.setUserid(entity.getUserid());
            this.setAddeddate(entity.getAddeddate());
            this.setVersion(entity.getVersion());
            // The entity's shown value is converted through its text, and Boolean(String) yields
            // true only for "true" in any letter case. So "TRUE" gives true, while "1" or "yes"
            // give false.
            this.setShown(new Boolean(entity.getShown().toString()));
            this.setUsecount(entity.getUsecount());
            if (entity.getUserid() != null)
                submitterVO = entity.getSubmitterVO();
        }
        catch (ValidationException validationExc)
        {
            throw new RuntimeException(validationExc);
        }
        catch (EJBFinderException ejbFinderExc)
        {
            ejbFinderExc.printStackTrace();
        }
        catch (EJBServerException ejbServerExc)
        {
            ejbServerExc.printStackTrace();
        }
    }

    /**
     * Builds a record from field values without an id or submitter; a ValidationException from the
     * setters reaches the caller directly instead of being wrapped.
     */
    public SoftwareVO(String name, String description, Long userID, Date addedDate, String version,
            Boolean shown, BigDecimal useCount) throws ValidationException
    {
        this.setName(name);
        this.setDescription(description);
        this.setUserid(userID);
        this.setAddeddate(addedDate);
        this.setVersion(version);
        this.setShown(shown);
        this.setUsecount(useCount);
    }

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public Long getUserid()
    {
        return userid;
    }

    public Date getAddeddate()
    {
        return addeddate;
    }

    public String getVersion()
    {
        return version;
    }

    public java.lang.Boolean getShown()
    {
        return shown;
    }

    public BigDecimal getUsecount()
    {
        return usecount;
    }

    public SubmitterVO getSubmitterVO()
    {
        return submitterVO;
    }

    /**
     * Write-once: null and any second assignment are both rejected, so an object from the
     * field-value constructor can receive its id exactly once.
     */
    public void setId(Long id) throws ValidationException
    {
        if (id == null)
        {
            throw new ValidationException("id in SoftwareVO is NULL", this.getClass());
        }
        else if (this.id != null)
        {
            throw new ValidationException("id in SoftwareVO was already set", this.getClass());
        }
        else
            this.id = id;
    }

    /**
     * Rejects null and whitespace-only names through the trimmed length but stores the string
     * untrimmed, so " Tool " is kept with its spaces.
     */
    public void setName(String name) throws ValidationException
    {
        if (name == null)
        {
            throw new ValidationException("name in SoftwareVO is NULL", this.getClass());
        }
        else if (name.trim().length() < 1)
        {
            throw new ValidationException("name in SoftwareVO must have more than 0 characters",
                this.getClass());
        }
        else
            this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setUserid(Long userid) throws ValidationException
    {
        if (userid == null)
        {
            throw new ValidationException("userid in SoftwareVO is NULL", this.getClass());
        }
        else
            this.userid = userid;
    }

    public void setAddeddate(Date addeddate) throws ValidationException
    {
        if (addeddate == null)
        {
            throw new ValidationException("addeddate in SoftwareVO is NULL", this.getClass());
        }
        else
            this.addeddate = addeddate;
    }

    /**
     * Same blank check as setName: "" and "  " throw, and any other string is stored as given.
     */
    public void setVersion(String version) throws ValidationException
    {
        if (version == null)
        {
            throw new ValidationException("version in SoftwareVO is NULL", this.getClass());
        }
        else if (version.trim().length() < 1)
        {
            throw new ValidationException("version in SoftwareVO must have more than 0 characters",
                this.getClass());
        }
        else
            this.version = version;
    }

    /**
     * Only a null Boolean is refused; both true and false are accepted.
     */
    public void setShown(Boolean shown) throws ValidationException
    {
        if (shown == null)
        {
            throw new ValidationException("shown in SoftwareVO is NULL", this.getClass());
        }
        else
            this.shown = shown;
    }

    public void setUsecount(BigDecimal usecount) throws ValidationException
    {
        if (usecount == null)
        {
            throw new ValidationException("usecount in SoftwareVO is NULL", this.getClass());
        }
        else
            this.usecount = usecount;
    }

    /**
     * StringBuffer.append writes a null field as the text null; submitterVO is not printed.
     */
    public String toString()
    {
        StringBuffer _ret = new StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.vo.SoftwareVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.String name = ");
        _ret.append(this.name);
        _ret.append("\n");
        _ret.append("java.lang.String description = ");
        _ret.append(this.description);
        _ret.append("\n");
        _ret.append("java.lang.Long userid = ");
        _ret.append(this.userid);
        _ret.append("\n");
        _ret.append("java.sql.Date addeddate = ");
        _ret.append(this.addeddate);
        _ret.append("\n");
        _ret.append("java.lang.String version = ");
        _ret.append(this.version);
        _ret.append("\n");
        _ret.append("java.lang.String shown = ");
        _ret.append(this.shown);
        _ret.append("\n");
        _ret.append("java.math.BigDecimal usecount = ");
        _ret.append(this.usecount);
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }

    /**
     * Checks eight fields in a fixed order and stops at the first mismatch. A pair matches when
     * both are the same reference, including both null, or when both are non-null and equal.
     * submitterVO is not compared.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null)
        {
            return false;
        }

        if (o instanceof SoftwareVO)
        {
            SoftwareVO obj = (SoftwareVO) o;
            boolean res = true;
            res = (this.id == obj.getId()) || (this.id != null && obj.getId() != null && this.id.equals(obj.getId()));
            if (res)
            {
                res = (this.name == obj.getName()) || (this.name != null && obj.getName() != null && this.name.equals(obj.getName()));
                if (res)
                {
                    res = (this.description == obj.getDescription()) || (this.description != null && obj.getDescription() != null && this.description.equals(obj.getDescription()));
                    if (res)
                    {
                        res = (this.userid == obj.getUserid()) || (this.userid != null && obj.getUserid() != null && this.userid.equals(obj.getUserid()));
                        if (res)
                        {
                            res = (this.addeddate == obj.getAddeddate()) || (this.addeddate != null && obj.getAddeddate() != null && this.addeddate.equals(obj.getAddeddate()));
                            if (res)
                            {
                                res = (this.version == obj.getVersion()) || (this.version != null && obj.getVersion() != null && this.version.equals(obj.getVersion()));
                                if (res)
                                {
                                    res = (this.shown == obj.getShown()) || (this.shown != null && obj.getShown() != null && this.shown.equals(obj.getShown()));
                                    if (res)
                                    {
                                        // BigDecimal.equals also compares scale, so a usecount of
                                        // 5 and one of 5.0 differ.
                                        res = (this.usecount == obj.getUsecount()) || (this.usecount != null && obj.getUsecount() != null && this.usecount.equals(obj.getUsecount()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return res;
        }
        return false;
    }

    public int hashCode()
    {
        // Arrays.hashCode over the same eight fields that equals compares keeps equal objects on
        // equal hashes. Null elements count as 0, so an object from the field-value constructor,
        // whose id is null, still hashes.
        return java.util.Arrays.hashCode(new Object[] {
                this.id, this.name, this.description, this.userid, this.addeddate, this.version,
                this.shown, this.usecount});
    }

}
