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
import javax.ejb.SessionContext;
import javax.naming.NamingException;

/**
 * Stateful session bean serving one section image; ejbCreate(Long) loads the image value tree and
 * the array matrix width, which every business method then relies on.
 */
public class GriddingAppletServiceBeanImpl extends at.ixdavan.genome.tma.ejb.service.GriddingAppletServiceBean implements javax.ejb.SessionBean
{
  private SessionContext context;
	
   /**
    * getImage method comment.
    */
  public byte[] getImage() throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
  {
    log.debug("getImage(): begin");    

    return getSectionimageVO().getImage();
  }


  /**
   * getArrayDimension method comment.
   */
  public java.awt.Dimension getArrayDimension() throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
  {
    log.debug("getArrayDimension(): begin");    

    // process the arrayblock --> section --> sectionimage association    
    ArrayblockVO arrayblockVO = getSectionimageVO().getSection().getArrayblock();

    // calculate the size of the array
    Dimension array_dimension_ = new Dimension();
    // Width is the column count and height the row count of the array type.
    array_dimension_.setSize(
          (double) arrayblockVO.getArraytype().getCols().intValue(),
          (double) arrayblockVO.getArraytype().getRows().intValue()
    ); 

    return array_dimension_;
  }
  

  /**
   * getFullArrayPositions method comment.
   */
  public java.util.Vector getFullArrayPositions() throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
  {
    log.debug("getFullArrayPositions(): begin");    

    // process the arrayblock --> section --> sectionimage association    
    ArrayblockVO arrayblockVO = getSectionimageVO().getSection().getArrayblock();

    Vector full_array_pos_ = new Vector();

    for (Iterator iter = arrayblockVO.getArraypunchassociations().iterator(); iter.hasNext();) 
    {
      ArraypunchassociationVO arraypunchassociationVo = 
                          (ArraypunchassociationVO) iter.next();

      Dimension dim = new Dimension();
      // Width holds the section column and height the section row, the reverse of the (row, col)
      // order in getRowAndCol.
      dim.setSize(
            arraypunchassociationVo.getSectcolumn().doubleValue(),
            arraypunchassociationVo.getSectrow().doubleValue()
      );

      full_array_pos_.add(dim);
    }

    return full_array_pos_;
  }
  
    
  /********************************************************************************
   * insert the punchimages of the manual array cutting to the database.
   * Insert this punchimages in one hand and update the gridded flag in the
   * sectionimage in the other.
   * Create a vector of punchimageObjects (named punchimages) and insert these 
   * images all in one.
   * The point_array contains the number of the punches to which the 
   * images belong.
   *****************************************************************************/
  public void insertPunchimages(
                                      java.util.Vector punchimages, 
                                      int [] point_array
  )
    throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
  {
    log.debug("insertPunchimages(java.util.Vector punchimages, int [] point_array): begin");    

    // get the sectionbarcode and the stain color we use this info to build the 
    // filename of the image.
    String sectionbarcode = getSectionimageVO().getSection().getBarcodeId().toString();

    String color = "";
    	
    if (getSectionimageVO().getStaining() != null)
    {
    	// check if the staining is available. If not stay with the default
    	// empty character.
		color = getSectionimageVO().getStaining().getDatadictionaryColor().getDatavalue();
    }
    
    log.debug(new StringBuffer("sectionbarcode:")
                              .append(sectionbarcode)
                              .toString());

    // get the punchs of the sectionimage if there are some. If not create a new
    // punchs.
    Collection punches = getSectionimageVO().getSection().getPunchs();

    Hashtable punchVOs = new Hashtable();
    // Punches are created only when the section has none at all; otherwise the existing ones are
    // reused and none are added.
    if (punches.isEmpty()) {
        punchVOs = createPunchVOs(getSectionimageVO().getSection());
    }
    else {
        punchVOs = getPunchVOs(punches);
    }

    log.debug("got punches");

    // insert the punchimages    
    for (int vector_count = 0; vector_count < punchimages.size(); vector_count++)
    {
        // Each image at position i in punchimages belongs to the punch numbered point_array[i], so
        // point_array must be at least as long as the vector.
        int index = point_array[vector_count];
      
        // retrieve the row and the col of the puncharray.
        Point punch_point = getRowAndCol(index);

        log.debug(new StringBuffer("punch_point:")
                                  .append(punch_point)
                                  .toString());

        // create the PunchimageVO object to insert it to the DB.            
        PunchimageVO punch_img_vo = new PunchimageVO();

        // get the punchvo for the point from the punchvo cache.
        PunchVO punch_vo = (PunchVO) punchVOs.get(punch_point);

        // set the image, the imagename and the punch
        punch_img_vo.setImage((byte [])punchimages.get(vector_count));
        // Example: barcode 42, row 2, col 3 and empty colour give "S42R2C3COLOR.tif"; the R part
        // carries the Point x value, which is the row.
        punch_img_vo.setImagename(
            new StringBuffer("S").append(sectionbarcode)
                               .append("R").append((int)punch_point.getX())
                               .append("C").append((int)punch_point.getY())
                               .append("COLOR").append(color)
                               .append(".tif").toString()
        );
        punch_img_vo.setPunch(punch_vo);

		// add the new image to the sectionimage
        getSectionimageVO().addPunchimage(punch_img_vo);
      } // end of for-loop

    
    // The gridded flag and the new punch images reach the database together through this single
    // update of the section image.
    try {
        // Set the griddingflag in the sectionimage (gridded=1)
        getSectionimageVO().setGridded(new Integer(1));

        // update the sectionimage with the informations from the 
        // sectionimageVO-objekt
        sectionimageUpdate(getSectionimageVO());
    }
    catch (Exception ex) {
        // tell the container that this transaction should be rollbacked.
        context.setRollbackOnly();

        throw new TmaGlobalException(ex.getMessage());		
    }
  }

  
  /**
   * determine if the used staining-method of this section was a colored one
   */
  public boolean isColored() throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
  {
    boolean ret = true;
    
	// Throws if the section image has no dyeing method set.
	String deyingmethod = getSectionimageVO().getDatadictionaryDeyingmethod().getDatavalue();
	// Only HE and unstained count as uncoloured, case ignored; any other method, including an
	// unknown one, counts as coloured.
	if (deyingmethod.equalsIgnoreCase("HE") || deyingmethod.equalsIgnoreCase("unstained"))
	{
		ret = false;
	}
    return ret;
  }
  
  public void ejbCreate(Long sectionimageId) throws CreateException {

    log.debug("ejbCreate(java.lang.Long sectionimageId): begin");

    try {
    	// A missing section image throws here and is turned into a CreateException below.
    	SectionimageVO vo = getSectionimageVObyID(sectionimageId);
      this.setSectionimageId(sectionimageId);
      this.setSectionimageVO(vo);

      // Get the Matrixwidth of the Puncharraytype-table. You need this to
      // calculate the real position of the image on the array.
      this.setMatrixWidth(
                     vo.getSection().getArrayblock().getArraytype().
                        getCols()
      );
    }
    catch (at.ixdavan.genome.tma.exceptions.TmaGlobalException ex) {
      throw new CreateException(ex.getMessage());
    }
  }
  
  
  /*********************************************************************************
   * retrieve the row and the col of the puncharray. This is extracted from the 
   * 1 dimensional array index of the punch. these coordinates are the row and
   * the col in the matrix array in the database.
   *********************************************************************************/
   private java.awt.Point getRowAndCol(int index)
   {
      // row = integer part of index / matrix_width
      // col = index - row * matrix_width
      
      int row = (int)(index * Math.pow((double)getMatrixWidth(), -1.0));
      // Example: with matrix width 10, index 23 gives row 2 and col 3; a matrix width of zero
      // makes the row computation overflow instead of throwing.
      int col = index - row * getMatrixWidth();

      // now return this row and col pair
      Point matrix_point = new Point(row, col);
      return matrix_point;
    }
    

  /*********************************************************************************
   * build a hashtable filled with PunchVOs. To identifie a VO a point is used.
   *********************************************************************************/
    private Hashtable getPunchVOs(Collection punches) {
        log.info("getPunchVOs");

        Hashtable punchVOs = new Hashtable();

        for (Iterator iter = punches.iterator(); iter.hasNext();) {
            PunchVO punchVO = (PunchVO)iter.next();

            // Unboxing of the row and column numbers throws if the association has none.
            int row = punchVO.getArraypunchassociation().getSectrow();
            int col = punchVO.getArraypunchassociation().getSectcolumn();

            // The key is (row, col), matching the Point layout returned by getRowAndCol, so
            // lookups by punch number find these entries.
            Point key = new Point(row, col);

            punchVOs.put(key, punchVO);
        }

        return punchVOs;
    }


  /*********************************************************************************
   * build a hash table filled with newly created PunchVO objects. These object 
   * are inserted to the db and a point it used to identify the punch.
   *********************************************************************************/   
    private Hashtable createPunchVOs(SectionVO sectionVo)
          throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
    {
        log.info("createPunchVOs");

        Hashtable punchVOs = new Hashtable();

        // create a punch in the DB for each punch in the ArrayblockVO.
	    // update the punchs on the section
        Collection arraypunchassociation = sectionVo.getArrayblock().getArraypunchassociations();

        for (Iterator iter = arraypunchassociation.iterator(); iter.hasNext();) {
            PunchVO punchVO = new PunchVO();
            ArraypunchassociationVO arraypunchassociationVO = (ArraypunchassociationVO)iter.next();

            punchVO.setArraypunchassociation(arraypunchassociationVO);
            punchVO.setSection(sectionVo);

            try {
                // create the punch through the local home of the punch entity.
                // Return value is not needed because we use the punchVO object
                // itself
                PunchUtil.getLocalHome().create(punchVO);

                int row = arraypunchassociationVO.getSectrow();
                int col = arraypunchassociationVO.getSectcolumn();

                // inserte each PunchVO into a hashtable bind to a point.
                Point key = new Point(row, col);

                punchVOs.put(key, punchVO);
            }
            catch (Exception ex) {
                log.info(new StringBuffer("ERROR insertPunchimages:createPunchVOs")
                                                  .append(ex.getMessage())
                                                  .toString());

                // tell the container to rollback the changes.
                context.setRollbackOnly();

                // Any failure creating a punch aborts the whole insert; the original message is
                // only logged.
                throw new TmaGlobalException("ERROR insertPunchimages:createPunchVOs");
            }
        }

        return punchVOs;
    }


    
  /**********************************************************************************
   * sectionimageUpdate method comment.
   **********************************************************************************/
  private void sectionimageUpdate(SectionimageVO vo)
      throws Exception
  {
    log.info(new StringBuffer("sectionimageUpdate: begin vo=")
                                .append(vo)
                                .toString());

    // try to find the EJB
    Sectionimage entity = null;
	Long id = vo.getSectionimageId();
				
	// A section image without a primary key cannot be found, so it is rejected before any lookup.
	if (id != null)
	{
      try
      {
        entity = SectionimageUtil.getLocalHome().findByPrimaryKey(id);

	    // update the old vo stored in the entitybean with the new vo.
	    entity.update(vo);

        log.info("sectionimageUpdate: finished successfuly");

      }
      catch (FinderException fex) {
        log.error(
          new StringBuffer("sectionimageUpdate(vo=")
                              .append(vo)
                              .append("): FinderException thrown")
                              .toString()
        );

        log.error(fex);
        throw new Exception(fex.getMessage());
      }
      catch (NamingException nex) {
        log.error(
          new StringBuffer("sectionimageUpdate(vo=")
                              .append(vo)
                              .append("): NamingException thrown")
                              .toString()
        );

        log.error(nex);
        throw new Exception(nex.getMessage());
      }
      catch (CreateException cex) {
        log.error(
          new StringBuffer("sectionimageUpdate(vo=")
                              .append(vo)
                              .append("): javax.ejb.CreateException thrown")
                              .toString()
        );

        log.error(cex);
        throw new Exception(cex.getMessage());
      }
    } // end of if
    else {
      throw new Exception (
        new StringBuffer("sectionimageUpdate(vo=")
                            .append(vo)
                            .append("): the primaryKey of the vo is null!")
                            .toString()
      );
    }
  }
  
  

   /***********************************************************************************
    * return the sectionimage object identified by the parameter id.
    ***********************************************************************************/
   private SectionimageVO getSectionimageVObyID(java.lang.Long id)
        throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
   {
    log.debug(
      new StringBuffer("getSectionimageVOById: begin id=").append(id).toString()
    );

    // try to find the EJB by lookup
    Sectionimage entity = null;
    try
    {
      entity = SectionimageUtil.getLocalHome().findByPrimaryKey(id);
    }
    catch (FinderException fex) {
      log.error(
        new StringBuffer("getSectionimageById(id=")
                            .append(id)
                            .append("): FinderException thrown")
                            .toString()
      );

      log.error(fex);
      // A missing entity is reported to the caller as a TmaGlobalException.
      throw new TmaGlobalException(fex.getMessage());
    }
    catch (NamingException nex) {
      log.error(
        new StringBuffer("getSectionimageById(id=")
                            .append(id)
                            .append("): NamingException thrown")
                            .toString()
      );

      log.error(nex);
      throw new TmaGlobalException(nex.getMessage());
    }

    // if we reach this line, the EJB with the id was found, convert it to a VO
    SectionimageVO returnVO = (SectionimageVO) ValueTreeBuilder.getValueTree(entity,
                    ValueTreeBuilder.createIncludeTree("*"));
    
    log.info(new StringBuffer("getSectionimageById: finished successfuly ")
                                        .append("returnVO=")
                                        .append(returnVO)
                                        .toString());

    return returnVO;
  }



  public void ejbActivate() {
  }
  
  
  public void ejbPassivate() {
  }
  
  
  public void ejbRemove() {
  }


  public void setSessionContext(javax.ejb.SessionContext ctx) {
    // Kept so that failures can mark the running transaction for rollback.
    context = ctx;
  }
  
  
  public void ejbCreate() throws CreateException {
  }

}
