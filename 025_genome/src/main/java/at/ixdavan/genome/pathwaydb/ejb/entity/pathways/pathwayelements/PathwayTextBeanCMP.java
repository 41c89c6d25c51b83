package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This class specifies the <code>persitence</code> of the <code>PathwayTextBean</code> as
 * <code>Container</code> Managed Persistence.
 *
 */
public abstract class PathwayTextBeanCMP extends PathwayTextBeanImpl implements EntityBean {
    // ~ Methods ------------------------------------------------------------------------------

    /**
     * Is called by the container when the bean is activated.
     *
     * @see at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayTextBeanImpl#ejbActivate()
     */
    public void ejbActivate() {
        // Each container callback here only delegates to PathwayTextBeanImpl. This subclass exists
        // to be the concrete CMP class, whose abstract accessors the container implements from the
        // deployment descriptor.
        super.ejbActivate();
    }

    /**
     * Is called by the container after an entity is loaded.
     *
     * @see at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayTextBeanImpl#ejbLoad()
     */
    public void ejbLoad() {
        // Any state derived from persistent fields must be refreshed in the superclass ejbLoad,
        // which the container calls after it has loaded the CMP fields.
        super.ejbLoad();
    }

    /**
     * Is called by the container when the bean is passivated.
     *
     * @see at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayTextBeanImpl#ejbPassivate()
     */
    public void ejbPassivate() {
        // Passivation delegates to the superclass; the context field survives passivation because
        // it is set only through setEntityContext and unsetEntityContext.
        super.ejbPassivate();
    }
  
    /**
     * This method removes an <code>PathwayTextBean</code>
     *
     * @see at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayTextBeanImpl#ejbRemove()
     *
     * @throws RemoveException
     */
    public void ejbRemove() throws RemoveException {
        // A RemoveException from the superclass aborts the removal of the row.
        super.ejbRemove();
    }

    /**
     * This method stores an <code>PahtwayTextBean</code>
     *
     * @see at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayTextBeanImpl#ejbStore()
     */
    public void ejbStore() {
        // The container writes the CMP fields after this callback returns, so changes made in the
        // superclass ejbStore are persisted.
        super.ejbStore();
    }

    // /////////////////////////////////////////////////////////////////////////////////////
    //
    // The Get-Methods.
    //
    // /////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the <code>marked-value</code> of this entity.
     *
     * @return Boolean wich is the marked-value of this entity
     */
    public abstract Boolean getMarked();

    /**
     * Returns the <code>text-value</code> of this entity.
     *
     * @return String wich is the text-value of this entity
     */
    public abstract String getText();

    /**
     * Returns the <code>textNr-value</code> of this entity.
     *
     * @return Integer wich is the textNr-value of this entity
     */
    public abstract Integer getTextNr();

    /**
     * Returns the <code> textPk-value </code> of this entity.
     *
     * @return Long wich is the textPk-value of this entity
     */
    public abstract Long getTextPk();

    /**
     * ReturnsReturns the <code>textcolor-value</code> of this entity.
     *
     * @return String wich is the textcolor-value of this entity
     */
    public abstract String getTextcolor();

    /**
     * Returns the <code>textheight-value</code> of this entity.
     *
     * @return Integer wich is the textheight-value of this entity
     */
    public abstract Integer getTextheight();

    /**
     * Returns the <code>textmode-value</code> of this entity.
     *
     * @return Integer wich is the textmode-value of this entity
     */
    public abstract Integer getTextmode();

    /**
     * Returns the <code>textsize-value</code> of this entity.
     *
     * @return Integer wich is the textsize-value of this entity
     */
    public abstract Integer getTextsize();

    /**
     * Returns the <code> textstyle-value</code> of this entity.
     *
     * @return String wich is the textstyle-value of this entity
     */
    public abstract String getTextstyle();

    /**
     * Returns the <code>textwidth-value</code> of this entity.
     *
     * @return Integer wich is the textwidth-value of this entity
     */
    public abstract Integer getTextwidth();

    /**
     * Returns the <code>xpos-value</code> of this entity.
     *
     * @return Integer wich is the xpos-value of this entity
     */
    public abstract Integer getXpos();

    /**
     * Returns the <code>ypos-value</code> of this entity.
     *
     * @return Integer wich is the ypos-value of this entity
     */
    public abstract Integer getYpos();

    /**
     * The <code>EntityContext</code> wich is the reference to the container is set with this method
     *
     * @param ctx EntityContext wich is the reference to the container
     *
     * @see javax.ejb.EntityContext
     */
    public void setEntityContext(EntityContext ctx) {
        // The context has to reach PathwayTextBean, because ejbPostCreate reads the primary key
        // from it.
        super.setEntityContext(ctx);
    }

    // /////////////////////////////////////////////////////////////////////////////////////
    //
    // The Set-Methods.
    //
    // /////////////////////////////////////////////////////////////////////////////////////

    /**
     * The <code>marked-value</code> is set with this method. This represents the selection of a
     * representation.
     *
     * @param marked Boolean wich is the marked-value of this entity
     */
    public abstract void setMarked(Boolean marked);

    /**
     * The <code> text-value</code> is set with this method. This represents the text of a
     * representation.
     *
     * @param text String wich is the text-value of this entity
     */
    public abstract void setText(String text);

    /**
     * The <code> textNr-value</code> is set with this method.
     *
     * @param textNr Integer wich is the textNr-value of this entity
     */
    public abstract void setTextNr(Integer textNr);

    /**
     * The <code> textPk-value</code> is set with this method. This represents the primary key of
     * that entity.
     *
     * @param textPk Long wich is the textPk-value of this entity
     */
    public abstract void setTextPk(Long textPk);

    /**
     * The <code> textcolor-value</code> is set with this method.
     *
     * @param textcolor String wich is the textcolor-value of this entity
     */
    public abstract void setTextcolor(String textcolor);

    /**
     * The <code> textheight-value</code> is set with this method.
     *
     * @param textheight Integer wich is the textheight-value of this entity
     */
    public abstract void setTextheight(Integer textheight);

    /**
     * The <code> textmode-value</code> is set with this method.
     *
     * @param textmode Integer wich is the textmode-value of this entity
     */
    public abstract void setTextmode(Integer textmode);

    /**
     * The <code> textsize-value</code> is set with this method.
     *
     * @param textsize Integer wich is the textsize-value of this entity
     */
    public abstract void setTextsize(Integer textsize);

    /**
     * The <code> textstyle-value</code> is set with this method.
     *
     * @param textstyle String wich is the textstyle-value of this entity
     */
    public abstract void setTextstyle(String textstyle);

    /**
     * The <code> textwidth-value</code> is set with this method.
     *
     * @param textwidth Integer wich is the textwidth-value of this entity
     */
    public abstract void setTextwidth(Integer textwidth);

    /**
     * The <code> xpos-value</code> is set with this method. This represents the xpos-position of a
     * representation.
     *
     * @param xpos Integer wich is the xpos-value of this entity
     */
    public abstract void setXpos(Integer xpos);

    /**
     * The <code> ypos-value</code> is set with this method. This represents the ypos-position of a
     * representation.
     *
     * @param ypos Integer wich is the ypos-value of this entity
     */
    public abstract void setYpos(Integer ypos);

    /**
     * Unsets the reference to the container.
     *
     * @see javax.ejb.EntityContext
     */
    public void unsetEntityContext() {
        // After this call the bean's context is null, and ejbPostCreate must not run on this
        // instance until a new context is set.
        super.unsetEntityContext();
    }
}
