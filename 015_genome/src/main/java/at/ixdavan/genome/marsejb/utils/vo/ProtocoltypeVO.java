/*
 * Holds a protocol type's id and name as a serializable value, filled either from a Protocoltype
 * entity or from a name alone. The id can be given through setId only while it is still null, the
 * name stays freely settable, and equals and hashCode both draw on the two fields.
 */
package at.ixdavan.genome.marsejb.utils.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.Protocoltype;

import java.io.Serializable;

/**
 * Value object for a protocol type: an id that can be set once and a free name. Equality compares
 * both fields.
 */
public class ProtocoltypeVO implements Serializable
{
    private Long id;
    private String name;

    /**
     * Copies the entity's id straight into the field instead of going through setId, so a null id
     * from the entity is accepted and setId can still assign one later.
     */
    public ProtocoltypeVO(Protocoltype entity)
    {
        this.id = entity.getId();
        this.setName(entity.getName());
    }

    /**
     * Leaves the id null, so one later setId call is needed to give this object an id.
     */
    public ProtocoltypeVO(String name)
    {
        this.setName(name);
    }

    public Long getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    public void setId(Long id)
        throws ValidationException
    {
        // The already-set check runs before the null check, so a second call fails even when it is
        // passed null.
        if (this.id != null)
        {
            throw new ValidationException("Id is already set !",	this.getClass());
        }

        if (id == null)
        {
            throw new ValidationException("null not allowed !", this.getClass());
        }

        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        StringBuffer _ret = new StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.utils.vo.ProtocoltypeVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.String name = ");
        _ret.append(this.name);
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

        if (o instanceof ProtocoltypeVO)
        {
            ProtocoltypeVO obj = (ProtocoltypeVO) o;
            boolean res = true;
            // Two values match when both are null, or both are non-null and equal; ids 5 and 5
            // match, while 5 and null do not.
            res = ((this.id == obj.getId()) || ((this.id != null) &&
                (obj.getId() != null) && this.id.equals(obj.getId())));

            if(res)
            {
                res = ((this.name == obj.getName()) || ((this.name != null) &&
                    (obj.getName() != null) && this.name.equals(obj.getName())));
            }

            return res;
        }

        return false;
    }

    public int hashCode()
    {
        // Hashes the same two fields that equals compares, so equal objects get equal hash codes.
        return java.util.Arrays.hashCode(new Object[] {this.id, this.name});
    }
}
