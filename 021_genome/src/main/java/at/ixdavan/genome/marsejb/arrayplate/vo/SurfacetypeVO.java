package at.ixdavan.genome.marsejb.arrayplate.vo;

import at.ixdavan.genome.marsejb.arrayplate.ejb.Surfacetype;
import at.ixdavan.genome.marsejb.exception.ValidationException;

import java.io.Serializable;

/**
 * Value Object for a Surfacetype entity
 * 
 */
public class SurfacetypeVO implements Serializable
{
    /**
     * The id is write-once. Surface and abbreviation are required, and the abbreviation must be
     * two characters once trimmed.
     */
    private Long id;
    private String surface;
    private String description;
    private String abbreviation;
    private Long userid;
    private Long instituteid;
    /**
     * Creates a new SurfacetypeVO object.
     */
    public SurfacetypeVO(Surfacetype entity)
    {
        // Steps run in order within one try, and the first failure skips the rest. For example, an
        // invalid abbreviation fails the construction: the exception is rethrown wrapped in a
        // RuntimeException, so no partial object is kept. The entity's user id is not copied.
        try
        {
            setId(entity.getId());
            setSurface(entity.getSurface());
            setDescription(entity.getDescription());
            setAbbreviation(entity.getAbbreviation());
            setInstituteid(entity.getInstituteid());
        }
        catch (ValidationException validationExc)
        {
            throw new RuntimeException(validationExc);
        }
    }

    /**
     * Creates a new SurfacetypeVO object.
     *
     * @param surface
     * @param description
     * @param abbreviation
     * @param userid
     */
    public SurfacetypeVO(String surface, String description,
                         String abbreviation, Long userid)
        throws ValidationException
    {
        // A null surface or an invalid abbreviation throws from inside the constructor. The id and
        // institute id are never set here.
        setSurface(surface);
        setDescription(description);
        setAbbreviation(abbreviation);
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
    
    public void setInstituteid(Long instituteid)
    {
        this.instituteid = instituteid;
    }
    
    public Long getInstituteid()
    {
        return this.instituteid;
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
     * Getter for property surface.
     *
     * @return Value of property surface.
     */
    public String getSurface()
    {
        return this.surface;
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
     * Getter for property abbreviation.
     *
     * @return Value of property abbreviation.
     */
    public String getAbbreviation()
    {
        return this.abbreviation;
    }

    /**
     * Setter for property abbreviation.
     *
     * @param abbreviation New value of property abbreviation, exactly 2 characters after trimming.
     *
     * @throws ValidationException if abbreviation is null or does not have exactly 2 characters
     */
    public void setAbbreviation(String abbreviation)
        throws ValidationException
    {
        if (abbreviation == null)
        {
            throw new ValidationException("abbreviation in SurfacetypeVO is NULL",
                                          this.getClass());
        }

        // The length is checked after trimming, but the untrimmed value is stored. "AB" and " AB "
        // pass, with the second kept as " AB ". "A", "ABC" and "   " are rejected.
        if (abbreviation.trim().length() != 2)
        {
            throw new ValidationException("abbreviation in SurfacetypeVO must have exactly 2 characters",
                                          this.getClass());
        }

        this.abbreviation = abbreviation;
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
            throw new ValidationException("id in SurfacetypeVO is NULL",
                                          this.getClass());
        }

        // Reassignment is rejected even with the same value.
        if (this.id != null)
        {
            throw new ValidationException("id in SurfacetypeVO was already set",
                                          this.getClass());
        }

        this.id = id;
    }

    /**
     * Setter for property surface.
     *
     * @param surface New value of property surface.
     *
     * @throws ValidationException if surface is null
     */
    public void setSurface(String surface) throws ValidationException
    {
        // An empty string passes; only null is rejected.
        if (surface == null)
        {
            throw new ValidationException("surface in SurfacetypeVO is NULL",
                                          this.getClass());
        }

        this.surface = surface;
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
        // The abbreviation, user id and institute id are not written.
        StringBuffer _ret = new StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.arrayplate.vo.SurfacetypeVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.String surface = ");
        _ret.append(this.surface);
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
        if (o instanceof SurfacetypeVO)
        {
            SurfacetypeVO obj = (SurfacetypeVO) o;
            boolean res = true;
            // Each test treats two nulls as equal and one null as unequal. Abbreviation, userid
            // and instituteid are not compared, so two surfaces differing only in abbreviation are
            // equal.
            res = ((this.id == obj.getId()) ||
                      ((this.id != null) &&
                      (obj.getId() != null) &&
                      this.id.equals(obj.getId())));

            if (res)
                res = ((this.surface == obj.getSurface()) ||
                          ((this.surface != null) &&
                          (obj.getSurface() != null) &&
                          this.surface.equals(obj.getSurface())));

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
        return java.util.Arrays.hashCode(new Object[] {this.id, this.surface, this.description});
    }
}
