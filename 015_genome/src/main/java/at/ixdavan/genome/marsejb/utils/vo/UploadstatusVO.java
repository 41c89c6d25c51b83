/*
 * Tracks one upload's state as a serializable value: owner id, identifier, status text, target
 * class and entity key, name, progress and step. It is either copied from an Uploadstatus entity,
 * where the validating setters reject null or blank required fields, or built empty and filled in
 * through the setters. equals, hashCode and toString use only id, userid, uniqueidentifier and
 * status.
 */
package at.ixdavan.genome.marsejb.utils.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.Uploadstatus;

import java.io.Serializable;

public class UploadstatusVO implements Serializable
{
    /**
     * Status texts available to callers; setStatus accepts any non-blank string, not only these.
     */
    public static final String UPLOADSTATUSQUEUED="QUEUED";
    public static final String UPLOADSTATUSLOADING="LOADING";
    public static final String UPLOADSTATUSFINISHED="LOADING FINISHED";
    public static final String UPLOADSTATUSFAILURE="FAILURE";

    private Long id;
    private Long userid;
    private String uniqueidentifier;
    private String status;
    private String className;
    private Long pkOfEntity;
    private String name;
    private Long progress;
    private String step;

    /**
     * Any ValidationException is rethrown wrapped in a RuntimeException, so no half-built object
     * is returned.
     */
    public UploadstatusVO(Uploadstatus entity)
    {
        // The fields start out null, so setId succeeds here unless the entity's id is null. The
        // first setter that throws stops the remaining ones from running.
        try
        {
            setId(entity.getId());
            setUniqueidentifier(entity.getUniqueidentifier());
            setUserid(entity.getUserid());
            setStatus(entity.getStatus());
            setClassname(entity.getClassname());
            setPkofentity(entity.getPkofentity());
            setName(entity.getUploadname());
            setProgress(entity.getProgress());
            setStep(entity.getStep());
        }

        catch (ValidationException ex)
        {
            // The checked ValidationException is kept as the cause.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Leaves every field null; each guarded setter can then be called, setId only once.
     */
    public UploadstatusVO()
    {
    }

    public Long getId()
    {
        return this.id;
    }

    public Long getUserid()
    {
        return this.userid;
    }

    public String getUniqueidentifier()
    {
        return this.uniqueidentifier;
    }

    public String getStatus()
    {
        return this.status;
    }

    public void setId(Long id)
    throws ValidationException
    {
        // Null is checked first, so a null argument reports the null message even when an id is
        // already set.
        if (id == null)
        {
            throw new ValidationException("id in UploadstatusVO is NULL", this.getClass());
        }

        if(this.id != null)
        {
            throw new ValidationException("id in UploadstatusVO is already set", this.getClass());
        }

        this.id = id;
    }

    public void setUserid(Long userid)
    throws ValidationException
    {
        if (userid == null)
        {
            throw new ValidationException("userid in UploadstatusVO is NULL", this.getClass());
        }

        this.userid = userid;
    }

    /**
     * Accepts any object: a String is stored as is, and anything else is replaced by the decimal
     * text of its hashCode, so Integer 42 becomes "42" and Long 7 becomes "7". Different objects
     * with equal hash codes then end up with the same identifier.
     */
    public void setUniqueidentifier(Object uniqueidentifier)
    throws ValidationException
    {
        if (uniqueidentifier == null)
        {
            throw new ValidationException("uniqueidentifier in UploadstatusVO is NULL", this.getClass());
        }

        String uniqueID = "";
        if(uniqueidentifier instanceof String)
        {
            this.uniqueidentifier = (String) uniqueidentifier;
        }
        else
        {
            uniqueID = new Integer(uniqueidentifier.hashCode()).toString();
            this.uniqueidentifier = uniqueID; 
        }
    }

    public void setStatus(String status)
    throws ValidationException
    {
        if (status == null)
        {
            throw new ValidationException("status in UploadstatusVO is NULL", this.getClass());
        }

        // Blank means empty after trimming, so "  " is refused; an accepted value is stored
        // untrimmed, and " QUEUED" keeps its leading space.
        if (status.trim().length() < 1)
        {
            throw new ValidationException("status in UploadstatusVO must have moren than 0 characters", this.getClass());
        }

        this.status = status;
    }

    public void setClassname (String className)
    throws ValidationException
    {
        if (className == null)
        {
            throw new ValidationException("className in UploadstatusVO is NULL", this.getClass());
        }

        if (className.trim().length() < 1)
        {
            throw new ValidationException("className in UploadstatusVO must have more than 0 characters", this.getClass());
        }

        this.className = className;
    }

    public String getClassname()
    {
        return this.className;
    }

    /**
     * pkOfEntity, progress and step are set without checks and may be null.
     */
    public void setPkofentity(Long pkofentity)
    {
        this.pkOfEntity = pkofentity;
    }

    public Long getPkofentity()
    {
        return this.pkOfEntity;
    }

    public void setName(String name)
    throws ValidationException
    {
        if (name == null)
        {
            throw new ValidationException("name in UploadstatusVO is NULL", this.getClass());
        }

        if (name.trim().length() < 1)
        {
            throw new ValidationException("name in UploadstatusVO must have more than 0 characters", this.getClass());
        }

        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * Lists only id, userid, uniqueidentifier and status.
     */
    public String toString()
    {
		StringBuffer _ret = new StringBuffer();
		_ret.append("at.ixdavan.genome.marsejb.utils.vo.UploadstatusVO {");
		_ret.append("\n");
		_ret.append("java.lang.Long id = ");
		_ret.append(this.id);
		_ret.append("\n");
		_ret.append("java.lang.Long userid = ");
		_ret.append(this.userid);
		_ret.append("\n");
		_ret.append("java.lang.String uniqueidentifier = ");
		_ret.append(this.uniqueidentifier);
		_ret.append("\n");
		_ret.append("java.lang.String status = ");
		_ret.append(this.status);
		_ret.append("\n");
		_ret.append("}");

		return _ret.toString();
	}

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

		if (o instanceof UploadstatusVO)
		{
			UploadstatusVO obj = (UploadstatusVO) o;
			boolean res = true;
			// Uses the same null-safe match for each field. className, pkOfEntity, name, progress
			// and step take no part, so two statuses that differ only in progress are equal.
			res = ((this.id == obj.getId()) || ((this.id != null) && 
				(obj.getId() != null) && this.id.equals(obj.getId())));
			if (res)
			{
				res = ((this.userid == obj.getUserid()) || ((this.userid != null) && 
					(obj.getUserid() != null) && this.userid.equals(obj.getUserid())));
				if (res)
				{
					res = ((this.uniqueidentifier == obj.getUniqueidentifier())	|| 
						((this.uniqueidentifier != null) && 
						(obj.getUniqueidentifier() != null) && 
						this.uniqueidentifier.equals(obj.getUniqueidentifier())));
					if (res)
					{
						res = ((this.status == obj.getStatus()) || ((this.status != 
							null) && (obj.getStatus() != null) && 
							this.status.equals(obj.getStatus())));
					}
				}
			}
			return res;
		}
		return false;
	}

    public int hashCode()
    {
        // Covers exactly the four fields that equals compares.
        return java.util.Arrays.hashCode(new Object[] {
                this.id, this.userid, this.uniqueidentifier, this.status});
    }

    public void setProgress (Long value)
    {
        this.progress = value;
    }

    public Long getProgress()
    {
        return this.progress;
    }

    public void setStep (String step)
    {
        this.step = step;
    }
    
    public String getStep()
    {
        return this.step;
    }
}
