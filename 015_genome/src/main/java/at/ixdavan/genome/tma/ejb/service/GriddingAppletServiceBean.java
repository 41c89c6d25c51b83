/*
 * Defines the base of a stateful session bean that keeps a section image id, its value object and
 * a matrix width for one client. The three-argument ejbCreate stores all three through the
 * setters, and subclasses implement the abstract image, array dimension, position and punch image
 * methods using that state. The container sets the session context, which subclasses read through
 * getSessionContext.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.awt.Dimension;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class GriddingAppletServiceBean implements SessionBean {
    /**
     * Being transient, the logger is not part of the bean's serialized state.
     */
    transient Log log = LogFactory.getLog(this.getClass());

    /**
     * Protected so subclasses can read the id directly as well as through the getter.
     */
    protected Long sectionimageId;

    /**
     * @return Long
     * @ejb.interface-method
     */
    public Long getSectionimageId() {
        return sectionimageId;
    }

    /**
     * Set representing Section image id.
     *
     * @param newValue Long
     * @ejb.interface-method
     */
    public void setSectionimageId(Long newValue) {
        sectionimageId = newValue;
    }

    protected SectionimageVO sectionimageVO;

    public SectionimageVO getSectionimageVO() {
        return sectionimageVO;
    }

    public void setSectionimageVO(SectionimageVO newValue) {
        sectionimageVO = newValue;
    }

    /**
     * Holds 0 until it is set by ejbCreate or setMatrixWidth.
     */
    protected int matrixWidth;

    public int getMatrixWidth() {
        return matrixWidth;
    }

    public void setMatrixWidth(int newValue) {
        matrixWidth = newValue;
    }

    /**
     * @ejb.interface-method
     */
    public abstract byte[] getImage() throws TmaGlobalException;

    /**
     * @ejb.interface-method
     */
    public abstract Dimension getArrayDimension()
        throws TmaGlobalException;

    /**
     * @ejb.interface-method
     */
    public abstract Vector getFullArrayPositions() throws TmaGlobalException;

    /**
     * @ejb.interface-method
     */
    public abstract void insertPunchimages(Vector positions, int[] scanSettings)
        throws TmaGlobalException;

    /**
     * @ejb.interface-method
     */
    public abstract boolean isColored() throws TmaGlobalException;

    /**
     * These two creation variants are left to subclasses; only the three-argument variant is
     * implemented here.
     */
    public abstract void ejbCreate(Long sectionimageId)
        throws CreateException;

    public abstract void ejbCreate() throws CreateException;

    public void ejbPostCreate()
        throws CreateException {
    }

    /**
     * Stores the section image id, value object and matrix width.
     *
     * @ejb.create-method
     */
    public void ejbCreate(Long sectionimageId, SectionimageVO sectionimageVO,
        int matrixWidth) throws CreateException {
        log.info("ejbCreate: TmaGlobalException sectionimageId=" + sectionimageId);
        // Values go through the setters, so a subclass that overrides a setter also sees the
        // values passed at creation.
        setSectionimageId(sectionimageId);

        log.info("ejbCreate: TmaGlobalException sectionimageVO=" + sectionimageVO);
        setSectionimageVO(sectionimageVO);

        log.info("ejbCreate: TmaGlobalException matrixWidth=" + matrixWidth);
        setMatrixWidth(matrixWidth);
    }

    /**
     * Post create.
     */
    public void ejbPostCreate(Long sectionimageId, SectionimageVO sectionimageVO,
        int matrixWidth) throws CreateException {
    }

    /**
     * Null until the container calls setSessionContext.
     */
    protected SessionContext _ctx = null;

    public void setSessionContext(SessionContext ctx) {
        _ctx = ctx;
    }

    /**
     * Protected so subclasses can reach the container context.
     */
    protected SessionContext getSessionContext() {
        return _ctx;
    }
}
