/*
 * Serves a gridding client for one section image: ejbCreate(Long) loads the image's value tree by
 * id and takes the matrix width from its array type, and both are kept in the superclass fields.
 * The read methods (array dimension, occupied positions, image bytes, colored flag) answer from
 * that stored tree. insertPunchimages needs that create step to have run first: it turns flat cell
 * indices into (row, col) points with getRowAndCol and attaches each image to the punch at that
 * point. Punches are built from the array block if the section has none. It then marks the image
 * gridded and writes it back to the entity.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.entity.PunchUtil;
import at.ixdavan.genome.tma.ejb.entity.Sectionimage;
import at.ixdavan.genome.tma.ejb.entity.SectionimageUtil;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

public class GriddingAppletServiceBeanImpl extends GriddingAppletServiceBean implements SessionBean
{
  /**
   * Set only by this class's setSessionContext, which replaces the superclass version, so the
   * rollback calls below use this field and not _ctx.
   */
  private SessionContext context;

  /**
   * Creates one punch entity per array-punch association and indexes its value object by
   * Point(row, col), the same key shape used by getPunchVOs and getRowAndCol, so later lookups
   * match. If two associations share a row and column, both entities are created but only the
   * later one stays in the table. Any failure marks the transaction rollback-only and throws.
   */
  private Hashtable createPunchVOs(SectionVO sectionVo)
    throws TmaGlobalException
  {
    log.info("createPunchVOs");

    Hashtable punchVOs = new Hashtable();
    Collection arraypunchassociation = sectionVo.getArrayblock().getArraypunchassociations();

    Iterator iter = arraypunchassociation.iterator();
    while(iter.hasNext())
    {
      PunchVO punchVO = new PunchVO();
      ArraypunchassociationVO arraypunchassociationVO =
        (ArraypunchassociationVO)iter.next();
      punchVO.setArraypunchassociation(arraypunchassociationVO);
      punchVO.setSection(sectionVo);

      try
      {
        // The entity is created before row and col are read, so a null row or column fails only
        // after creation; the rollback mark in the catch is what keeps that punch from being
        // committed.
        PunchUtil.getLocalHome().create(punchVO);

        int row = arraypunchassociationVO.getRow().intValue();
        int col = arraypunchassociationVO.getCol().intValue();
        // Point x holds the row and y the column, the reverse of the usual x-is-column convention.
        Point key = new Point(row, col);
        punchVOs.put(key,punchVO);
      }
      catch(Exception ex)
      {
        log.info("ERROR insertPunchimages:createPunchVOs"+ex.getMessage());
        context.setRollbackOnly();
        throw new TmaGlobalException("ERROR insertPunchimages:createPunchVOs");
      }
    }

    return punchVOs;
  }

  public void ejbActivate()
  {
  }

  public void ejbCreate()
    throws CreateException
  {
  }

  /**
   * Loads the value tree by primary key and takes the matrix width from the column count of the
   * array type. A missing id makes the lookup throw, which is turned into a CreateException.
   */
  public void ejbCreate(Long sectionimageId)
    throws CreateException
  {
    super.log.debug("ejbCreate(java.lang.Long sectionimageId): begin");

    try
    {
      SectionimageVO vo = this.getSectionimageVObyID(sectionimageId);
      this.setSectionimageId(sectionimageId);
      this.setSectionimageVO(vo);
      // For an array type with 10 columns the width is 10, so getRowAndCol later maps index 37 to
      // row 3, column 7.
      this.setMatrixWidth(vo.getSection().getArrayblock().getArraytype().getCols().intValue());
    }
    catch (TmaGlobalException ex)
    {
      throw new CreateException(ex.getMessage());
    }
  }

  public void ejbPassivate()
  {
  }

  public void ejbRemove()
  {
  }

  /**
   * this method returns the size of the TMA for example width=10 and height=16
   */
  public Dimension getArrayDimension()
    throws TmaGlobalException
  {
    super.log.debug("getArrayDimension(): begin");
    ArrayblockVO arrayblockVO = this.getSectionimageVO().getSection().getArrayblock();
    Dimension array_dimension_ = new Dimension();
    // Width is the column count and height the row count, e.g. 10 columns and 16 rows give 10x16.
    array_dimension_.setSize(arrayblockVO.getArraytype().getCols().intValue(),
          arrayblockVO.getArraytype().getRows().intValue());

    return array_dimension_;
  }

  /**
   * this method returns a Vector with all Array Positions
   */
  public Vector getFullArrayPositions()
    throws TmaGlobalException
  {
    super.log.debug("getFullArrayPositions(): begin");

    ArrayblockVO arrayblockVO = this.getSectionimageVO().getSection().getArrayblock();
    Vector full_array_pos_ = new Vector();

    Iterator iter = arrayblockVO.getArraypunchassociations().iterator();
    while (iter.hasNext())
    {
      ArraypunchassociationVO arraypunchassociationVo = (ArraypunchassociationVO) iter.next();
      Dimension dim = new Dimension();
      // Each position is stored as a Dimension with width = column and height = row, the opposite
      // order to the Point keys used for punches. There is one entry per association, in the
      // collection's iteration order.
      dim.setSize(arraypunchassociationVo.getCol().doubleValue(), arraypunchassociationVo.getRow().doubleValue());
      full_array_pos_.add(dim);
    }

    return full_array_pos_;
  }

  public byte[] getImage()
    throws TmaGlobalException
  {
    super.log.debug("getImage(): begin");
    // Returns the byte array held in the value tree loaded at create; it is not reloaded from the
    // entity.
    return this.getSectionimageVO().getImage();
  }

  /**
   * Indexes the section's existing punches by Point(row, col), matching createPunchVOs; if two
   * punches share a position, the last one iterated wins.
   */
  private Hashtable getPunchVOs(Collection punches)
  {
    log.info("getPunchVOs");
    Hashtable punchVOs = new Hashtable();

    Iterator iter = punches.iterator();
    while(iter.hasNext())
    {
      PunchVO punchVO = (PunchVO)iter.next();

      int row = punchVO.getArraypunchassociation().getRow().intValue();
      int col = punchVO.getArraypunchassociation().getCol().intValue();
      Point key = new Point(row, col);
      punchVOs.put(key,punchVO);
    }

    return punchVOs;
  }

  private Point getRowAndCol(int index)
  {
    // Multiplying by the reciprocal of the width and truncating acts as integer division for a
    // non-negative index. With width 10 and index 37, row = (int)3.7 = 3 and col = 37 - 30 = 7.
    int row = (int) (index * Math.pow(getMatrixWidth(), -1d));
    int col = index - (row * getMatrixWidth());
    return new Point(row, col);
  }



  /**
   * this method finds the SectionimageVO by its EntityBean's primary key
   */
  private SectionimageVO getSectionimageVObyID(Long id)
    throws TmaGlobalException
  {
    super.log.debug("getSectionimageVOById: begin id=" + id);
    Sectionimage entity = null;

    try
    {
      entity = SectionimageUtil.getLocalHome().findByPrimaryKey(id);

    }
    catch (FinderException fex)
    {
      super.log.error("getSectionimageById(id=" + id + "): FinderException thrown");
      super.log.error(fex);
      throw new TmaGlobalException(fex.getMessage());
    }
    catch (NamingException nex)
    {
      super.log.error("getSectionimageById(id=" + id + "): NamingException thrown");
      super.log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }

    // The later methods walk this tree for the section, array block, array type, staining, dyeing
    // method and punches.
    SectionimageVO returnVO = (SectionimageVO) ValueTreeBuilder.getValueTree(entity,ValueTreeBuilder.createIncludeTree("*"));
    super.log.info("getSectionimageById: finished successfuly returnVO=" + returnVO);
    return returnVO;
  }

  public void insertPunchimages(Vector punchimages, int[] point_array)
    throws TmaGlobalException
  {
    super.log.debug("insertPunchimages(java.util.Vector punchimages, int [] point_array): begin");

    PunchimageVO punch_img_vo = null;
    PunchVO punch_vo = null;

    // Barcode and color go into every image name; color stays empty when the image has no
    // staining.
    String sectionbarcode = this.getSectionimageVO().getSection().getBarcodeId().toString();
    String color = "";
    if (this.getSectionimageVO().getStaining() != null)
    {
      color = this.getSectionimageVO().getStaining().getDatadictionaryColor().getDatavalue();
    }
    super.log.debug("sectionbarcode:" + sectionbarcode);

    Collection punches = this.getSectionimageVO().getSection().getPunchs();
    Hashtable punchVOs = new Hashtable();
    //the punches are created if the section has none yet
    if(punches.isEmpty())
    {
      punchVOs = createPunchVOs(this.getSectionimageVO().getSection());
    }
    //otherwise the existing punches are reused
    else
    {
      // Reusing these punches keeps a second gridding of the same section from creating duplicate
      // punches.
      punchVOs = getPunchVOs(punches);
    }
    super.log.debug("got punches");

    // punchimages and point_array are parallel: entry i of point_array is the flat cell index (row
    // * matrixWidth + col) of image i. point_array must be at least as long as punchimages.
    for (int vector_count = 0; vector_count < punchimages.size(); vector_count++)
    {
      int index = point_array[vector_count];
      Point punch_point = getRowAndCol(index);
      super.log.debug("punch_point:" + punch_point);
      punch_img_vo = new PunchimageVO();
      //get the correct punchVO
      punch_vo = (PunchVO)punchVOs.get(punch_point);


      punch_img_vo.setImage((byte[]) punchimages.get(vector_count));
      // With barcode 123, row 3, column 7 and color red, the name is S123R3C7COLORred.tif; getX is
      // the row because of how the keys were built.
      punch_img_vo.setImagename("S" + sectionbarcode + "R" + (int) punch_point.getX() + "C" + (int) punch_point.getY() + "COLOR" + color + ".tif");

      // If no punch exists at that point, the table lookup gave null and the image is added with a
      // null punch.
      punch_img_vo.setPunch(punch_vo);

      // Images are added only to the in-memory value object; they reach storage through the entity
      // update below.
      this.getSectionimageVO().addPunchimage(punch_img_vo);
    }

    //update the gridded of the sectionImageVO
    try
    {
      // The gridded flag is set before the update so that it is written in the same update call as
      // the images.
      this.getSectionimageVO().setGridded(new Integer(1));
      this.sectionimageUpdate(this.getSectionimageVO());
    }
    catch (Exception ex)
    {
      // Marking rollback-only before rethrowing keeps the container from committing punches
      // created earlier in this call without their images.
      context.setRollbackOnly();
      throw new TmaGlobalException(ex.getMessage());
    }
  }

  public boolean isColored()
    throws TmaGlobalException
  {
    boolean ret = true;
    // Only HE and unstained, in any letter case, count as not colored; every other dyeing method
    // returns true.
    String deyingmethod = this.getSectionimageVO().getDatadictionaryDyeingmethod().getDatavalue();
    if (deyingmethod.equalsIgnoreCase("HE") || deyingmethod.equalsIgnoreCase("unstained"))
    {
      ret = false;
    }

    return ret;
  }

  /**
   * this method updates the SectionimageVO
   */
  private void sectionimageUpdate(SectionimageVO vo)
    throws Exception
  {
    super.log.info("sectionimageUpdate: begin vo=" + vo);
    Sectionimage entity = null;

    Long id = vo.getSectionimageId();

    // Without a primary key the entity cannot be found, so this fails early with a clear message.
    if (id == null)
    {
      throw new Exception("sectionimageUpdate(vo=" + vo + "): the primaryKey of the vo is null!");
    }

    try
    {
      // The entity is looked up again rather than cached, and update applies the whole value
      // object, including the newly added punch images.
      entity = SectionimageUtil.getLocalHome().findByPrimaryKey(id);
      entity.update(vo);
      super.log.info("sectionimageUpdate: finished successfuly");
    }
    catch (FinderException fex)
    {
      super.log.error("sectionimageUpdate(vo=" + vo + "): FinderException thrown");
      super.log.error(fex);
      throw new Exception(fex.getMessage());
    }
    catch (NamingException nex)
    {
      super.log.error("sectionimageUpdate(vo=" + vo + "): NamingException thrown");
      super.log.error(nex);
      throw new Exception(nex.getMessage());
    }
    catch (CreateException cex)
    {
      super.log.error("sectionimageUpdate(vo=" + vo + "): javax.ejb.CreateException thrown");
      super.log.error(cex);
      throw new Exception(cex.getMessage());
    }
  }

  public void setSessionContext(SessionContext ctx)
  {
    // Only this class's field is set; the superclass's _ctx keeps its initial null.
    context = ctx;
  }
}
