package at.ixdavan.genome.tma.ejb.entity;

import java.sql.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @ejb.bean
 *      name="Result"
 *      type="CMP"
 *      view-type="local"
 *      local-jndi-name="at.ixdavan.genome.tma.ejb.entity/Result/LocalHome"
 *      local-extends="javax.ejb.EJBLocalHome"
 *      local-class="at.ixdavan.genome.tma.ejb.entity.ResultLocalHome"
 *
 * @ejb.transaction
 *      type="Required"
 * *
 * @jboss.bean
 *    jndi-name="at.ixdavan.genome.tma.ejb.entity/Result/LocalHome"
 *
 * @ejb.finder
 *      signature="java.util.Collection findAll()"
 *      query="select object(this) from Result this"
 *      cmp-field="resultId"
 *
 * @jboss.entity.findall
 */
public abstract class ResultBeanCMP extends ResultBeanImpl implements EntityBean
{
    /**
     * @ejb.interface-method
     * @weblogic.ejb20-cache-strategy="passive-unread"
     */
    public void ejbActivate()
    {
        // Each callback only delegates so that the cache-strategy tags can sit on a method of this
        // concrete bean class.
        super.ejbActivate();
    }

    /**
     * @ejb.interface-method
     * @weblogic.ejb20-cache-strategy="passive-unread"
     */
    public void ejbLoad()
    {
        super.ejbLoad();
    }

    /**
     * @ejb.interface-method
     * @weblogic.ejb20-cache-strategy="passive-unread"
     */
    public void ejbPassivate()
    {
        super.ejbPassivate();
    }

    /**
     * @ejb.interface-method
     * @weblogic.ejb20-cache-strategy="passive-unread"
     */
    public void ejbRemove() throws RemoveException
    {
        super.ejbRemove();
    }

    /**
     * @ejb.interface-method
     * @weblogic.ejb20-cache-strategy="passive-unread"
     */
    public void ejbStore()
    {
        // Changed CMP fields are written by the container after this returns; nothing extra is
        // persisted here.
        super.ejbStore();
    }

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *      column-name="resultname"
     *      jdbc-type="VARCHAR"
     *      sql-type="255"
     * @jboss.persistence column-type="VarCharCompactMapping"
     */
    public abstract String getResultname();
    
    /**
     * @ejb.interface-method
     */
    public abstract void setResultname(String resultname);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence
     *      column-name="resultvalue"
     *      jdbc-type="VARCHAR"
     *      sql-type="255"
     * @jboss.persistence column-type="VarCharCompactMapping"
     */
    public abstract String getResultvalue();
    
    /**
     * @ejb.interface-method
     */
    public abstract void setResultvalue(String resultvalue);

    /**
     * @ejb.interface-method
     *
     * @ejb.persistence column-name="userid"
     * @jboss.persistence column-type="BIGINT"
     */
    public abstract Long getUserid();
    
    /**
     * @ejb.interface-method
     */
    public abstract void setUserid(Long userid);

    
    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="date_"
     * @jboss.persistence column-type="DATE"
     */
    public abstract Date getDate();
    
    /**
     * @ejb.interface-method
     */
    public abstract void setDate(Date date);

    /**
     * @ejb.interface-method
     * @ejb.pk-field
     * @ejb.persistence column-name="result_id"
     * @jboss.persistence auto-increment="true"
     */
    public abstract Long getResultId();
    
    /**
     * @ejb.interface-method
     */
    public abstract void setResultId(Long resultId);

    /**
     * @ejb.interface-method
     */
    public void setEntityContext(EntityContext ctx)
    {
        // Forwarded so that ResultBean keeps the context, which ejbPostCreate reads for the
        // primary key.
        super.setEntityContext(ctx);
    }

    /**
     * @ejb.interface-method
     */
    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

}
