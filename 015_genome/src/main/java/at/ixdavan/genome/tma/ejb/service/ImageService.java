package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;

/**
 * Remote interface for ImageService
 */
public interface ImageService extends javax.ejb.EJBObject	
{
  // manage donorimages
  public DonorimageVO findDonorimageById(java.lang.Long donorimageId, java.lang.String userId) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Removes the donor image with the given primary key.
   */
  public void removeDonorimageById(java.lang.Long donorimageId) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Returns the primary key assigned to the new donor image.
   */
  public java.lang.Long addDonorimage(DonorimageVO donorimageVO) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Writes the fields of the given value object back to the stored donor image.
   */
  public void updateDonorimage(DonorimageVO donorimageValueObject) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /** This method has to be used only for CMP Operations in other than the Service-EJBs */
  public void updateCMPDonorimage(DonorimageVO donorimageValueObject) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Returns every donor image visible to the given user.
   */
  public java.util.Collection findAllDonorimages(java.lang.String userId) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;

  // manage sectionimages
  public SectionimageVO findSectionimageById(java.lang.Long sectionimageId, java.lang.String userId) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Removes the section image with the given primary key.
   */
  public void removeSectionimageById(java.lang.Long sectionimageId) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Returns the primary key assigned to the new section image.
   */
  public java.lang.Long addSectionimage(SectionimageVO sectionimageVO) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Writes the fields of the given value object back to the stored section image.
   */
  public void updateSectionimage(SectionimageVO sectionimageValueObject) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /** This method has to be used only for CMP Operations in other than the Service-EJBs */
  public void updateCMPSectionimage(SectionimageVO sectionimageValueObject) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Returns every section image visible to the given user.
   */
  public java.util.Collection findAllSectionimages(java.lang.String userId) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
   
  // manage smallimages
  public SmallimageVO findSmallimageById(java.lang.Long smallimageId, java.lang.String userId) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Removes the small image with the given primary key.
   */
  public void removeSmallimageById(java.lang.Long smallimageId) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Returns the primary key assigned to the new small image.
   */
  public java.lang.Long addSmallimage(SmallimageVO smallimageVO) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Writes the fields of the given value object back to the stored small image.
   */
  public void updateSmallimage(SmallimageVO smallimageValueObject) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /** This method has to be used only for CMP Operations in other than the Service-EJBs */
  public void updateCMPSmallimage(SmallimageVO smallimageValueObject) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  /**
   * Returns every small image visible to the given user.
   */
  public java.util.Collection findAllSmallimages(java.lang.String userId) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
  
  /* This method creates a SmallimageVO from the image bytes passed, */
  /* named with the filename passed */
  public SmallimageVO createSmallimageVO(java.lang.String filename, byte[] imagebyte) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException, java.rmi.RemoteException;
}
