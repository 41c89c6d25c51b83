/*
 * Persists one header field of a stored parser format as a container-managed entity, built from a
 * HeaderFieldVO. It stores the keyword, delimiter and regular expression that locate and split the
 * value in a file's header, along with display name, required flag, type and setter method. The
 * container implements the abstract accessors, and the lifecycle callbacks do nothing.
 */
package at.ixdavan.genome.dbutilities.fileparser.ejb;

import at.ixdavan.genome.genericfileparser.vo.HeaderFieldVO;
import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class FileparserheaderfieldsBean: a header field of a stored file format.
 */
public abstract class FileparserheaderfieldsBean
    implements EntityBean
{
    EntityContext entityContext;

    /**
     * Returns null, as container-managed persistence requires. Required is stored as "TRUE" or
     * "FALSE", so a null flag becomes "FALSE". Keyword, delimiter and regular expression are
     * copied unchanged, so each is null if it was never set on the VO.
     */
    public Long ejbCreate(Long id, HeaderFieldVO headerFieldVO)
        throws CreateException
    {
        setId(id);
        setDisplayname(headerFieldVO.getDisplayName());
        setRequired(headerFieldVO.getRequired());
        setDatatype(headerFieldVO.getType());
        setMethod(headerFieldVO.getMethod());
        setKeyword(headerFieldVO.getKeyword());
        setDelimiter(headerFieldVO.getDelimiter());
        setRegexpression(headerFieldVO.getRegExpression());
        return null;
    }

    /**
     * No relationships to set, so nothing happens after creation.
     */
    public void ejbPostCreate(Long id, HeaderFieldVO headerFieldVO)
        throws CreateException
    {

    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setDisplayname(String displayname);
    public abstract String getDisplayname();
    public abstract void setRequired(String required);
    public abstract String getRequired();
    public abstract void setDatatype(String datatype);
    public abstract String getDatatype();
    public abstract void setMethod(String method);
    public abstract String getMethod();
    public abstract void setKeyword(String keyword);
    public abstract String getKeyword();
    public abstract void setDelimiter(String delimiter);
    public abstract String getDelimiter();
    public abstract void setRegexpression(String regexpression);
    public abstract String getRegexpression();

    public void ejbRemove() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    public void setEntityContext(EntityContext entityContext)
    {
        this.entityContext = entityContext;
    }

    public void unsetEntityContext()
    {
        entityContext = null;
    }
}
