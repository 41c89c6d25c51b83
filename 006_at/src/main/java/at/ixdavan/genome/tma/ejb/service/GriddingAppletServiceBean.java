package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.awt.Dimension;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract base of the gridding session bean; it holds the section image state set at creation,
 * and the subclass supplies the lifecycle methods and the work done on the image.
 */
public abstract class GriddingAppletServiceBean implements SessionBean
{
  protected SessionContext _ctx = null;

  transient Log log = LogFactory.getLog(this.getClass());
  /**
   * Number of columns in the array; the subclass turns a flat punch index into row and column with
   * it, so it must not be zero when punch images are inserted.
   */
  protected int matrixWidth;

  protected Long sectionimageId;

  protected SectionimageVO sectionimageVO;

  public GriddingAppletServiceBean()
  {
    super();
  }

  public abstract void ejbActivate() throws EJBException, RemoteException;

  /**
   * Takes all three values as given, with no lookup and no check that matrixWidth agrees with the
   * array type of the section.
   */
  public void ejbCreate(Long sectionimageId, SectionimageVO sectionimageVO, int matrixWidth)
    throws CreateException
  {
    log.info("ejbCreate: TmaGlobalException sectionimageId=" + sectionimageId);
    this.setSectionimageId(sectionimageId);
    log.info("ejbCreate: TmaGlobalException sectionimageVO=" + sectionimageVO);
    this.setSectionimageVO(sectionimageVO);
    log.info("ejbCreate: TmaGlobalException matrixWidth=" + matrixWidth);
    this.setMatrixWidth(matrixWidth);
  }

  public abstract void ejbCreate() throws CreateException;

  public abstract void ejbCreate(Long sectionimageId)
    throws CreateException;

  public abstract void ejbPassivate() throws EJBException, RemoteException;

  /**
   * Left empty because everything is set in ejbCreate; the container needs a matching
   * ejbPostCreate for each ejbCreate signature.
   */
  public void ejbPostCreate(Long sectionimageId, SectionimageVO sectionimageVO, int matrixWidth)
    throws CreateException
  {
  }

  public void ejbPostCreate()
    throws CreateException
  {
  }

  public abstract void ejbRemove() throws EJBException, RemoteException;

  /**
    * this method returns the size of the TMA for example width=10 and height=16
    */
  public abstract Dimension getArrayDimension()
    throws TmaGlobalException;
  /**
   * this method returns a Vector with all Array Positions
   */
  public abstract Vector getFullArrayPositions()
    throws TmaGlobalException;

  public abstract byte[] getImage()
    throws TmaGlobalException;

  /**
 * @return Returns the matrixWidth.
 */
public int getMatrixWidth()
{
  return matrixWidth;
}

  /**
   * @return Returns the sectionImageId.
   */
  public Long getSectionimageId()
  {
    return sectionimageId;
  }

  /**
   * @return Returns the sectionimageVO.
   */
  public SectionimageVO getSectionimageVO()
  {
    return sectionimageVO;
  }

  /**
 * @return Returns the ctx.
 */
protected SessionContext getSessionContext()
{
  return _ctx;
}

  public abstract void insertPunchimages(Vector punchimages, int[] point_array)
    throws TmaGlobalException;

  public abstract boolean isColored() throws TmaGlobalException;

  /**
   * @param newValue The matrixWidth to set.
   */
  public void setMatrixWidth(int newValue)
  {
    matrixWidth = newValue;
  }

  /**
   * @param newValue The sectionImageId to set.
   */
  public void setSectionimageId(Long newValue)
  {
    sectionimageId = newValue;
  }

  /**
   * @param newValue The sectionimageVO to set.
   */
  public void setSectionimageVO(SectionimageVO newValue)
  {
    sectionimageVO = newValue;
  }

  /**
 * @param ctx The ctx to set.
 */
public void setSessionContext(SessionContext ctx)
{
  _ctx = ctx;
}

}
