package at.ixdavan.genome.tma.ejb.entity;

import java.sql.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity Bean for TMA03 Section mapped Object. For documentation of the
 * implemented methods, see the parent class SectionBeanImpl
 *
 * @ejb.bean
 *      name="Section"
 *      type="CMP"
 *      view-type="local"
 *      local-jndi-name="at.ixdavan.genome.tma.ejb.entity/Section/LocalHome"
 *      local-extends="javax.ejb.EJBLocalHome"
 *      local-class="at.ixdavan.genome.tma.ejb.entity.SectionLocalHome"
 * 
 * @ejb.transaction
 *      type="Required"
 * 
 *
 * @ejb.finder
 *      signature="java.util.Collection findAll()"
 *      query="select object(this) from Section this"
 *      cmp-field="sectionId"
 * 
 * @jboss.entity.findall
 *
 */
public abstract class SectionBeanCMP
    extends SectionBeanImpl
    implements EntityBean
{
    /**
     * @ejb.interface-method
     * @weblogic.ejb20-cache-strategy="passivate"
     */
    public void ejbActivate()
    {
        // As in ResultBeanCMP, these callbacks only delegate to SectionBeanImpl; they exist to
        // carry the bean-level tags.
        super.ejbActivate();
    }

    /**
     * @ejb.interface-method
     * @weblogic.ejb20-cache-strategy="passivate"
     */
    public void ejbLoad()
    {
        super.ejbLoad();
    }

    /**
     * @ejb.interface-method
     * @weblogic.ejb20-cache-strategy="passivate"
     */
    public void ejbPassivate()
    {
        super.ejbPassivate();
    }

    /**
     * @ejb.interface-method
     * @weblogic.ejb20-cache-strategy="passivate"
     */
    public void ejbRemove()
        throws RemoveException
    {
        super.ejbRemove();
    }

    /**
     * @ejb.interface-method
     * @weblogic.ejb20-cache-strategy="passivate"
     */
    public void ejbStore()
    {
        // Changed fields are written by the container after this returns.
        super.ejbStore();
    }

    /**
     * @ejb.interface-method
     * @ejb.pk-field
     * @ejb.persistence column-name="sectionId"
     * @jboss.persistence auto-increment="true"
     *
     * @return the sectionId
     */
    public abstract Long getSectionId();

    /**
     * @ejb.interface-method
     *
     * @param sectionId the sectionId to set
     */
    public abstract void setSectionId(Long sectionId);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="sectionnumber"
     * @jboss.persistence column-type="INTEGER"
     *
     * @return the sectionnumber
     */
    public abstract Integer getSectionnumber();

    /**
     * @ejb.interface-method
     *
     * @param sectionnumber the sectionnumber to set
     */
    public abstract void setSectionnumber(Integer sectionnumber);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="series"
     * @jboss.persistence column-type="INTEGER"
     *
     * @return the series
     */
    public abstract Integer getSeries();

    /**
     * @ejb.interface-method
     *
     * @param series the series to set
     */
    public abstract void setSeries(Integer series);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="stained"
     * @jboss.persistence column-type="INTEGER"
     *
     * @return the stained
     */
    public abstract Integer getStained();

    /**
     * @ejb.interface-method
     *
     * @param stained the stained to set
     */
    public abstract void setStained(Integer stained);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="barcodeId"
     * @jboss.persistence column-type="BIGINT"
     * 
     * @return the barcodeId
     */
    public abstract Long getBarcodeId();

    /**
     * @ejb.interface-method
     * 
     * @param barcodeId the barcodeId to set
     */
    public abstract void setBarcodeId(Long barcodeId);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="counter"
     * @jboss.persistence column-type="INTEGER"
     * 
     * @return the counter
     */
    public abstract Integer getCounter();

    /**
     * @ejb.interface-method
     * 
     * @param counter the counter to set
     */
    public abstract void setCounter(Integer counter);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="userid"
     * @jboss.persistence column-type="BIGINT"
     *
     * @return a user id
     */
    public abstract Long getUserid();

    /**
     * @ejb.interface-method
     *
     * @param userid
     */
    public abstract void setUserid(Long userid);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="date_"
     * @jboss.persistence column-type="DATE"
     *
     * @return the date
     */
    public abstract Date getDate();

    /**
     * @ejb.interface-method
     *
     * @param date the date to set
     */
    public abstract void setDate(Date date);

    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="thickness"
     * @jboss.persistence column-type="INTEGER"
     *
     * @return the thickness
     */
    public abstract Integer getThickness();

    /**
     * @ejb.interface-method
     *
     * @param thickness the thickness to set
     */
    public abstract void setThickness(Integer thickness);

    /**
     * @ejb.interface-method
     */
    public void setEntityContext(EntityContext ctx)
    {
        // Forwarded so that the superclass holds the entity context.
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
