package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

/**
 * Local interface for ArrayblockSectionStainingService.
 */

public interface ArrayblockSectionStainingServiceLocal extends javax.ejb.EJBLocalObject
{

  /**
   * Local interface to the business method.
   */
  public void removeArraytypeById(Long id)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public Long addArraytype(ArraytypeVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public ArraytypeVO findArraytypeById(Long id,
    java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateArraytype(ArraytypeVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public java.util.Collection findAllArraytypes(java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateCMPArraytype(ArraytypeVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void removeEmptyarraypositionById(Long id)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public Long addEmptyarrayposition(EmptyarraypositionVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public EmptyarraypositionVO findEmptyarraypositionById(Long id,
    java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateEmptyarrayposition(EmptyarraypositionVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public java.util.Collection findAllEmptyarraypositions(java.lang.String
    includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateCMPEmptyarrayposition(EmptyarraypositionVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void removeArrayblockById(Long id)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public Long addArrayblock(ArrayblockVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public ArrayblockVO findArrayblockById(Long id,
    java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateArrayblock(ArrayblockVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public java.util.Collection findAllArrayblocks(java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateCMPArrayblock(ArrayblockVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void removeAntibodyById(Long id)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public Long addAntibody(AntibodyVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public AntibodyVO findAntibodyById(Long id,
    java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateAntibody(AntibodyVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public java.util.Collection findAllAntibodys(java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateCMPAntibody(AntibodyVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void removeStainingById(Long id)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public Long addStaining(StainingVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public StainingVO findStainingById(Long id,
    java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateStaining(StainingVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public java.util.Collection findAllStainings(java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateCMPStaining(StainingVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void removeSectionById(Long id)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public Long addSection(SectionVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public SectionVO findSectionById(Long id,
    java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateSection(SectionVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public java.util.Collection findAllSections(java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateCMPSection(SectionVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void removeAntigenById(Long id)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public Long addAntigen(AntigenVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public AntigenVO findAntigenById(Long id,
    java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateAntigen(AntigenVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public java.util.Collection findAllAntigens(java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateCMPAntigen(AntigenVO vo)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public ArrayblockVO findArrayblockByBarcodeID(Long aBarcodeId,
    java.lang.String includeTree)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void deleteArrayblock(ArrayblockVO aArrayblockVO)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void insertSectionSeries(Integer aNumberOfSlides,
    java.sql.Date aCutDate,
    Long aArrayblockId,
    Long aStainingId,
    Long aAntibodyId,
    Long aMicrotomeType,
    Long aCastId,
    Long aSlideType,
    Long aDestinationPaperffinId,
    Long aPersonId,
    int aFirstSlideIndex)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public boolean existArrayblockBarcode(Long aArrayBlockID)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public java.lang.String insertArrayblockData(Long aArrayBlockID,
    java.lang.String aBarcode,
    java.lang.String aImageUrl,
    byte[] aTemplateSVG,
    java.sql.Date aDate,
    Long aPersonId,
    Long aSiteId,
    Long aSourceId)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateArrayblockData(Long aArrayblockId,
    Long aArraytypeId,
    java.lang.String aBarcode,
    java.sql.Date aArrayDate,
    Long aArrayPerson)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateSectionData(Long aSectionID,
    Integer aSectionNumber,
    java.sql.Date aSectionDate,
    Long aArrayblockID,
    Long aStainingID,
    Long aPrimaryAntibodyID,
    Long aMicrotomeID,
    Long aCutterID,
    Long aSlidetypeID)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateStainingData(Long aStainingId,
    java.lang.String aName,
    java.lang.String aDescription,
    java.lang.String aComment,
    byte[] aImage,
    java.sql.Date aStainingDate,
    Long aPersonId,
    Long aAntibodyId,
    Long aSourceId)
	throws TmaGlobalException;



  /**
   * Local interface to the business method.
   */
  public void updateAntibodyData(Long aAntibodyId,
    java.lang.String aName,
    java.lang.String aComment,
    Long aTypeId,
    Long aAntigenId,
    Long aCompanyId,
    Long aIgTypeId)
	throws TmaGlobalException;

}
