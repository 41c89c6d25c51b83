/*
 * Local EJB view of one Imageacquisitiondetails row: a pair of type and value strings attached to
 * its owning image acquisition entity, with update applying a whole VO.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitiondetailsVO;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the Entity Bean for the Imageacquisitiondetails table in the database.
 */
public interface Imageacquisitiondetails extends EJBLocalObject 
{

  public Long getId();

  public void setDetailstype(String detailstype);

  public String getDetailstype();

  public void setDetailsvalue(String detailsvalue);

  public String getDetailsvalue();

  /**
   * The link is made by local object, so a detail and its acquisition must be reachable in the
   * same container.
   */
  public void setImageacquisition(Imageacquisition imageacquisition);

  public Imageacquisition getImageacquisition();

  public void update(ImageacquisitiondetailsVO imageacquisiondetailstVO) throws EJBServerException, EJBFinderException;
}
