package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Pathway;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract <code>Entity Bean</code> for a text element of a pathway. The persistent fields are
 * accessed through the abstract get- and set-methods.
 */
public abstract class PathwayTextBean implements EntityBean {
    // ~ Instance fields ----------------------------------------------------------------------

    /**
     * The <code>EntityContext</code> of this <code>EntityBean</code>
     */
    private EntityContext context;

    Log log = LogFactory.getLog(this.getClass());

    // ~ Methods ------------------------------------------------------------------------------

    /**
     * Is called by the container when the bean is activated.
     *
     *
     * @throws EJBException
     * @throws RemoteException
     */
    public abstract void ejbActivate() throws EJBException, RemoteException;

    /**
     * Is called by the container when an entitybean have to be created. The <code>data</code> is
     * the parameter which holds the values of the new entity.
     *
     *
     * @param data of this entity
     *
     * @throws CreateException
     *
     * @return Long
     */
    public Long ejbCreate(TextVO data) throws CreateException {
        // The value object is dereferenced on the next line with no null check, so a null data
        // argument throws NullPointerException before any field is set.
        log.info("ejbCreate(data): begin data=" + data);
        log.debug("ejbCreate(data): data.getXpos()=" + data.getXpos());
        this.setXpos(data.getXpos());
        log.debug("ejbCreate(data): data.getYpos()=" + data.getYpos());
        this.setYpos(data.getYpos());
        log.debug("ejbCreate(data): data.getMarked()=" + data.getMarked());
        this.setMarked(data.getMarked());
        log.debug("ejbCreate(data): data.getTextNr()=" + data.getTextNr());
        this.setTextNr(data.getTextNr());
        log.debug("ejbCreate(data): data.getText()=" + data.getText());
        this.setText(data.getText());
        log.debug("ejbCreate(data): data.getTextcolor()=" + data.getTextcolor());
        this.setTextcolor(data.getTextcolor());
        log.debug("ejbCreate(data): data.getTextstyle()=" + data.getTextstyle());
        this.setTextstyle(data.getTextstyle());
        log.debug("ejbCreate(data): data.getTextsize()=" + data.getTextsize());
        this.setTextsize(data.getTextsize());
        log.debug("ejbCreate(data): data.getTextwidth()=" + data.getTextwidth());
        this.setTextwidth(data.getTextwidth());
        log.debug("ejbCreate(data): data.getTextheight()=" + data.getTextheight());
        this.setTextheight(data.getTextheight());
        log.debug("ejbCreate(data): data.getTextmode()=" + data.getTextmode());
        this.setTextmode(data.getTextmode());

        // The key is drawn from the generator registered as "ORACLE" for the "PathwayText"
        // sequence, and it is set only after all other fields. A failure here leaves the field
        // setters already called but no key assigned, so the create fails as a whole.
        Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE")
                                            .getPrimaryKey("PathwayText");
        this.setTextPk(primaryKey);
        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);

        // Returning null is the CMP convention: the container takes the primary key from the
        // textPk field set above, not from this return value. Returning the key here would not
        // change the identity the container uses.
        return null;
    }

    /**
     * Is called by the container when an entitybean have to be created. The parameters are
     * holding the data which should be stored in the database.
     *
     *
     * @param xpos the xpos-value
     * @param ypos the ypos-value
     * @param marked the marked-value
     * @param textNr the textNr-value
     * @param text the text-value
     * @param textcolor the textcolor-value
     * @param textstyle the textstyle-value
     * @param textsize the textsize-value
     * @param textwidth the textwidth-value
     * @param textheight the textheight-value
     * @param textmode the textmode-value
     *
     * @throws CreateException
     *
     * @return Long
     */
    public Long ejbCreate(Integer xpos, Integer ypos, Boolean marked, Integer textNr, String text,
        String textcolor, String textstyle, Integer textsize, Integer textwidth,
        Integer textheight, Integer textmode) throws CreateException {
        log.debug("ejbCreate: xpos=" + xpos);
        this.setXpos(xpos);
        log.debug("ejbCreate: ypos=" + ypos);
        this.setYpos(ypos);
        log.debug("ejbCreate: marked=" + marked);
        this.setMarked(marked);
        log.debug("ejbCreate: textNr=" + textNr);
        this.setTextNr(textNr);
        log.debug("ejbCreate: text=" + text);
        this.setText(text);
        log.debug("ejbCreate: textcolor=" + textcolor);
        this.setTextcolor(textcolor);
        log.debug("ejbCreate: textstyle=" + textstyle);
        this.setTextstyle(textstyle);
        log.debug("ejbCreate: textsize=" + textsize);
        this.setTextsize(textsize);
        log.debug("ejbCreate: textwidth=" + textwidth);
        this.setTextwidth(textwidth);
        log.debug("ejbCreate: textheight=" + textheight);
        this.setTextheight(textheight);
        log.debug("ejbCreate: textmode=" + textmode);
        this.setTextmode(textmode);

        // Same key source as the value-object create, so texts made by either create method draw
        // from one "PathwayText" sequence and cannot collide.
        Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE")
                                            .getPrimaryKey("PathwayText");
        this.setTextPk(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);

        // Null for the same CMP reason as the other create: the container reads the key from
        // textPk.
        return null;
    }

    /**
     * Is called by the container after an entity is loaded.
     *
     *
     * @throws EJBException
     * @throws RemoteException
     */
    public abstract void ejbLoad() throws EJBException, RemoteException;

    /**
     * Is called by the container when the bean is passivated.
     *
     *
     * @throws EJBException
     * @throws RemoteException
     */
    public abstract void ejbPassivate() throws EJBException, RemoteException;

    /**
     * Is called by the container after an entity is created.
     *
     *
     * @param data of this entitybean
     *
     * @throws CreateException
     */
    public void ejbPostCreate(TextVO data) throws CreateException {
        log.debug("ejbPostCreate(data): begin data=" + data);
        // The container's primary key is only available from the context after ejbCreate returns,
        // which is why the key is copied back into the caller's value object here and not in
        // ejbCreate. The caller's TextVO is changed as a side effect.
        data.setTextPk((Long) this.context.getPrimaryKey());

        try {
            // Relationship fields may not be set in ejbCreate under CMP, so the pathway link is
            // set in ejbPostCreate. A null pathway in the value object leaves the text unlinked
            // instead of failing.
            this.setPathwayVO(data.getPathway());
        } catch (NamingException namExc) {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            // Both lookup failures are turned into CreateException so the container rolls back the
            // create, and the text is not left without its intended pathway.
            throw new CreateException(namExc.getMessage());
        } catch (FinderException findExc) {
            // This branch handles a FinderException even though the message reads NamingException;
            // go by the exception type when tracing logs.
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        }
    }

    /**
     * Is called by the container after an entity is created. Does nothing.
     *
     *
     * @param xpos
     * @param ypos
     * @param marked
     * @param textNr
     * @param text
     * @param textcolor
     * @param textstyle
     * @param textsize
     * @param textwidth
     * @param textheight
     * @param textmode
     *
     * @throws CreateException
     */
    public void ejbPostCreate(Integer xpos, Integer ypos, Boolean marked, Integer textNr,
        String text, String textcolor, String textstyle, Integer textsize, Integer textwidth,
        Integer textheight, Integer textmode) throws CreateException {
    }

    /**
     * This method removes an <code>PathwayTextBean</code>
     *
     *
     * @throws RemoveException
     * @throws EJBException
     * @throws RemoteException
     */
    public abstract void ejbRemove() throws RemoveException, EJBException, RemoteException;

    /**
     * This method stores an <code>PahtwayTextBean</code>
     *
     *
     * @throws EJBException
     */
    public abstract void ejbStore() throws EJBException, RemoteException;

    // /////////////////////////////////////////////////////////////////////////////////////
    //
    // The Get-Methods.
    //
    // /////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the <code>marked-value</code> of this entity.
     *
     * @return Boolean which is the marked-value of this entity
     */
    public abstract Boolean getMarked();

    /**
     * Returns the <code>PathwayBean</code> which holds the texts. This is a necessary link to know
     * which texts belongs to which pathway.
     *
     * @return the corresponding pathway of this text
     */
    public abstract Pathway getPathway();

    /**
     * Returns the <code>text-value</code> of this entity.
     *
     * @return String which is the text-value of this entity
     */
    public abstract String getText();

    /**
     * Returns the <code>textNr-value</code> of this entity.
     *
     * @return Integer which is the textNr-value of this entity
     */
    public abstract Integer getTextNr();

    /**
     * Returns the <code> textPk-value </code> of this entity.
     *
     * @return Long which is the textPk-value of this entity
     */
    public abstract Long getTextPk();

    /**
     * ReturnsReturns the <code>textcolor-value</code> of this entity.
     *
     * @return String which is the textcolor-value of this entity
     */
    public abstract String getTextcolor();

    /**
     * Returns the <code>textheight-value</code> of this entity.
     *
     * @return Integer which is the textheight-value of this entity
     */
    public abstract Integer getTextheight();

    /**
     * Returns the <code>textmode-value</code> of this entity.
     *
     * @return Integer which is the textmode-value of this entity
     */
    public abstract Integer getTextmode();

    /**
     * Returns the <code>textsize-value</code> of this entity.
     *
     * @return Integer which is the textsize-value of this entity
     */
    public abstract Integer getTextsize();

    /**
     * Returns the <code> textstyle-value</code> of this entity.
     *
     * @return String which is the textstyle-value of this entity
     */
    public abstract String getTextstyle();

    /**
     * Returns the <code>textwidth-value</code> of this entity.
     *
     * @return Integer which is the textwidth-value of this entity
     */
    public abstract Integer getTextwidth();

    /**
     * Returns the set value (value object) of the CMP-fields.
     *
     *
     * @return TextVO
     *
     *
     */
    public TextVO getValueObject() {
        // The pathway link is not part of the returned value object; only the scalar CMP fields
        // and the key are copied.
        TextVO result = new TextVO(this.getTextPk(), this.getXpos(), this.getYpos(),
                this.getMarked(), this.getTextNr(), this.getText(), this.getTextcolor(),
                this.getTextstyle(), this.getTextsize(), this.getTextwidth(), this.getTextheight(),
                this.getTextmode());

        log.debug("getValueObject: returned PathwayTextVO=" + result);

        return result;
    }

    /**
     * Returns the <code>xpos-value</code> of this entity.
     *
     * @return Integer which is the xpos-value of this entity
     */
    public abstract Integer getXpos();

    /**
     * Returns the <code>ypos-value</code> of this entity.
     *
     * @return Integer which is the ypos-value of this entity
     */
    public abstract Integer getYpos();

    /**
     * The <code>EntityContext</code> which is the reference to the container is set with this
     * method
     *
     * @param ctx EntityContext which is the reference to the container
     *
     * @see javax.ejb.EntityContext
     */
    public void setEntityContext(EntityContext ctx) {
        this.context = ctx;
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
     * @param marked Boolean which is the marked-value of this entity
     */
    public abstract void setMarked(Boolean marked);

    /**
     * This method sets the corresponding pathway of this TextBean.
     *
     *
     * @param pathway to which that TextBean belongs
     */
    public abstract void setPathway(Pathway pathway);

    /**
     * This method sets the corresponding pathway of this TextBean.
     *
     *
     * @param pathwayVO the pathwayValue object to which that text-object belongs.
     *
     * @throws FinderException
     * @throws NamingException
     * @throws CreateException
     */
    public void setPathwayVO(PathwayVO pathwayVO) throws FinderException, NamingException,
        CreateException {
        log.debug("begin setPathway(PathwayVO) PathwayVO=" + pathwayVO);

        // A null value object clears the pathway link rather than leaving the previous one in
        // place.
        if (pathwayVO == null) {
            log.debug("setPathway: vo is NULL");
            setPathway((Pathway) null);
        } else {
            // A present key means the pathway must already exist: findByPrimaryKey throws
            // FinderException if it does not, and no pathway is created in that case.
            Long id = pathwayVO.getPathwayPk();

            //1. get the local home interface
            PathwayLocalHome pathwayLocalHome = PathwayUtil.getLocalHome();
            Pathway pathwayRef;

            //2. find the existing pathway or create a new one
            if ((id != null) && (!id.toString().equals(""))) {
                log.debug("setPathway: find by primKey: id=" + id);
                pathwayRef = pathwayLocalHome.findByPrimaryKey(id);
            } else {
                log.debug("setPathway: create new entity.");
                // With no key, a new Pathway entity is created from the value object, so every
                // update or post-create that passes an unsaved PathwayVO adds another pathway row.
                pathwayRef = pathwayLocalHome.create(pathwayVO);
            }

            //3. Set the result of step 2 to the setPathway
            setPathway(pathwayRef);
        }
    }

    /**
     * The <code> text-value</code> is set with this method. This represents the text of a
     * representation.
     *
     * @param text String which is the text-value of this entity
     */
    public abstract void setText(String text);

    /**
     * The <code> textNr-value</code> is set with this method.
     *
     * @param textNr Integer which is the textNr-value of this entity
     */
    public abstract void setTextNr(Integer textNr);

    /**
     * The <code> textPk-value</code> is set with this method. This represents the primary key of
     * that entity.
     *
     * @param textPk Long which is the textPk-value of this entity
     */
    public abstract void setTextPk(Long textPk);

    /**
     * The <code> textcolor-value</code> is set with this method.
     *
     * @param textcolor String which is the textcolor-value of this entity
     */
    public abstract void setTextcolor(String textcolor);

    /**
     * The <code> textheight-value</code> is set with this method.
     *
     * @param textheight Integer which is the textheight-value of this entity
     */
    public abstract void setTextheight(Integer textheight);

    /**
     * The <code> textmode-value</code> is set with this method.
     *
     * @param textmode Integer which is the textmode-value of this entity
     */
    public abstract void setTextmode(Integer textmode);

    /**
     * The <code> textsize-value</code> is set with this method.
     *
     * @param textsize Integer which is the textsize-value of this entity
     */
    public abstract void setTextsize(Integer textsize);

    /**
     * The <code> textstyle-value</code> is set with this method.
     *
     * @param textstyle String which is the textstyle-value of this entity
     */
    public abstract void setTextstyle(String textstyle);

    /**
     * The <code> textwidth-value</code> is set with this method.
     *
     * @param textwidth Integer which is the textwidth-value of this entity
     */
    public abstract void setTextwidth(Integer textwidth);

    /**
     * The <code> xpos-value</code> is set with this method. This represents the xpos-position of a
     * representation.
     *
     * @param xpos Integer which is the xpos-value of this entity
     */
    public abstract void setXpos(Integer xpos);

    /**
     * The <code> ypos-value</code> is set with this method. This represents the ypos-position of a
     * representation.
     *
     * @param ypos Integer which is the ypos-value of this entity
     */
    public abstract void setYpos(Integer ypos);

    /**
     * Unsets the reference to the container.
     *
     * @see javax.ejb.EntityContext
     */
    public void unsetEntityContext() {
        this.context = null;
    }

    /**
     * This method updates the entity Bean with the <code>value</code>-values from the value-object.
     *
     *
     * @param value is the value-object which contains the new values of this entity.
     *
     * @throws CreateException
     * @throws NamingException
     * @throws FinderException
     */
    public void update(TextVO value) throws FinderException, NamingException, CreateException {
        // Every field is overwritten, including with nulls, so a partially filled value object
        // clears the fields it leaves unset.
        log.debug("update: begin value=" + value);
        log.debug("update:  xpos=" + value.getXpos());
        this.setXpos(value.getXpos());
        log.debug("update:  ypos=" + value.getYpos());
        this.setYpos(value.getYpos());
        log.debug("update:  marked=" + value.getMarked());
        this.setMarked(value.getMarked());
        log.debug("update:  textNr=" + value.getTextNr());
        this.setTextNr(value.getTextNr());
        log.debug("update:  text=" + value.getText());
        this.setText(value.getText());
        log.debug("update:  textcolor=" + value.getTextcolor());
        this.setTextcolor(value.getTextcolor());
        log.debug("update:  textstyle=" + value.getTextstyle());
        this.setTextstyle(value.getTextstyle());
        log.debug("update:  textsize=" + value.getTextsize());
        this.setTextsize(value.getTextsize());
        log.debug("update:  textwidth=" + value.getTextwidth());
        this.setTextwidth(value.getTextwidth());
        log.debug("update:  textheight=" + value.getTextheight());
        this.setTextheight(value.getTextheight());
        log.debug("update:  textmode=" + value.getTextmode());
        this.setTextmode(value.getTextmode());
        // The pathway link is set last, after all scalar fields. A lookup or create failure here
        // throws after the fields are already changed, so a rollback depends on the caller's
        // transaction.
        this.setPathwayVO(value.getPathway());
    }
}
