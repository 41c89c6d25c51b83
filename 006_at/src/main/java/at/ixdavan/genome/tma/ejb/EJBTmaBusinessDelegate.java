package at.ixdavan.genome.tma.ejb;

import at.ixdavan.genome.tma.TmaBusinessInterface;
import at.ixdavan.genome.tma.ejb.service.AlgorithmPunchService;
import at.ixdavan.genome.tma.ejb.service.AlgorithmPunchServiceHome;
import at.ixdavan.genome.tma.ejb.service.AlgorithmPunchServiceUtil;
import at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingService;
import at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceHome;
import at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceUtil;
import at.ixdavan.genome.tma.ejb.service.DataDictionaryService;
import at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceHome;
import at.ixdavan.genome.tma.ejb.service.DataDictionaryServiceUtil;
import at.ixdavan.genome.tma.ejb.service.ImageService;
import at.ixdavan.genome.tma.ejb.service.ImageServiceHome;
import at.ixdavan.genome.tma.ejb.service.ImageServiceUtil;
import at.ixdavan.genome.tma.ejb.service.TissueDonorService;
import at.ixdavan.genome.tma.ejb.service.TissueDonorServiceHome;
import at.ixdavan.genome.tma.ejb.service.TissueDonorServiceUtil;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;
import at.ixdavan.genome.tma.ejb.vos.GradeVO;
import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;
import at.ixdavan.genome.tma.ejb.vos.TissueDonorVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.ejb.vos.TopographyVO;
import at.ixdavan.genome.tma.exceptions.FileDataException;
import at.ixdavan.genome.tma.exceptions.FileParserException;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.awt.Dimension;
import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * business delegate forwarding all calls to the remote EJB service sessions
 *
 */

public class EJBTmaBusinessDelegate implements TmaBusinessInterface, Serializable
{
  /**
   * One remote session per service interface; every business method forwards to exactly one of
   * these five fields, chosen by which service owns the entity.
   */
  private AlgorithmPunchService algorithmPunchServiceSession;
  private ArrayblockSectionStainingService arrayblockSectionStainingServiceSession;
  private DataDictionaryService dataDictionaryServiceSession;
  private ImageService imageServiceSession;
  /**
   * Shared by all delegate instances because it is static; every remote failure below writes two
   * error entries here before it is rethrown.
   */
  protected static Log log = LogFactory.getLog("at.ixdavan.genome.tma.ejb.EJBTmaBusinessDelegate");
  private TissueDonorService tissueDonorServiceSession;


  /**
   * creates the EJBTmaBusinessDelegate
   * @throws TmaGlobalException
   */
  public EJBTmaBusinessDelegate(Hashtable environment) throws TmaGlobalException
  {
    // All five sessions are created eagerly, so a constructed delegate never has a null session
    // field and no method below needs a null check on them.
    try
    {
        // The same environment table is used for all five home lookups, so every service must be
        // reachable through one naming context.
        TissueDonorServiceHome  tissueDonorServiceHome = TissueDonorServiceUtil.getHome(environment);

    	    // Creation order is tissue/donor, arrayblock/section/staining, data dictionary,
    	    // algorithm/punch, then image; a failure at any step aborts the constructor, so later
    	    // sessions are never looked up.
    	    tissueDonorServiceSession = tissueDonorServiceHome.create();
        log.debug("successfuly created tissueDonorServiceSession " );

        ArrayblockSectionStainingServiceHome  arrayblockSectionStainingServiceHome = ArrayblockSectionStainingServiceUtil.getHome(environment);

    	    arrayblockSectionStainingServiceSession = arrayblockSectionStainingServiceHome.create();
        log.debug("successfuly created arrayblockSectionStainingServiceSession " );

        DataDictionaryServiceHome  dataDictionaryServiceHome = DataDictionaryServiceUtil.getHome(environment);

    	    dataDictionaryServiceSession = dataDictionaryServiceHome.create();
        log.debug("successfuly created dataDictionaryServiceSession " );

        AlgorithmPunchServiceHome  algorithmPunchServiceHome = AlgorithmPunchServiceUtil.getHome(environment);

    	    algorithmPunchServiceSession = algorithmPunchServiceHome.create();
        log.debug("successfuly created algorithmPunchServiceSession " );

        ImageServiceHome  imageServiceHome = ImageServiceUtil.getHome(environment);

    	    imageServiceSession = imageServiceHome.create();
        log.debug("successfuly created imageServiceSession " );
    }catch(javax.naming.NamingException ex){
        // Lookup failures, creation failures and remote failures all surface to the caller as the
        // same TmaGlobalException type; the original cause is only kept inside it and in the log.
        log.error("NamingException thrown!");
        log.error(ex);
        // Wrapping keeps the checked EJB and naming exceptions out of the TmaBusinessInterface
        // contract.
        throw new TmaGlobalException(ex);
    }catch(javax.ejb.CreateException ex){
        log.error("CreateException thrown!");
        log.error(ex);
        throw new TmaGlobalException(ex);
    }catch(java.rmi.RemoteException ex){
       log.error("RemoteException thrown!");
       log.error(ex);
       throw new TmaGlobalException(ex);
    }
  }

  /**
   * adds one algorithm database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created algorithm database entity
   * @throws TmaGlobalException
   */
  public Long addAlgorithm(at.ixdavan.genome.tma.ejb.vos.AlgorithmVO newValue) throws TmaGlobalException
  {
   try
   {
   	   // Each forwarding method follows the same rule: only RemoteException is caught, logged
   	   // twice and wrapped; any other exception the service declares passes through unchanged.
   	   return algorithmPunchServiceSession.addAlgorithm(newValue);
   }catch(java.rmi.RemoteException ex){
      // The message and the exception are logged as separate entries, so both lines must be read
      // together when tracing a failure.
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one algorithmspersection database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created algorithmspersection database entity
   * @throws TmaGlobalException
   */
  public Long addAlgorithmspersection(at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.addAlgorithmspersection(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one antibody database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created antibody database entity
   * @throws TmaGlobalException
   */
  public Long addAntibody(at.ixdavan.genome.tma.ejb.vos.AntibodyVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.addAntibody(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one antigen database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created antigen database entity
   * @throws TmaGlobalException
   */
  public Long addAntigen(at.ixdavan.genome.tma.ejb.vos.AntigenVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.addAntigen(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one arrayblock database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created arrayblock database entity
   * @throws TmaGlobalException
   */
  public Long addArrayblock(at.ixdavan.genome.tma.ejb.vos.ArrayblockVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.addArrayblock(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one arraypunchassociation database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created arraypunchassociation database entity
   * @throws TmaGlobalException
   */
  public Long addArraypunchassociation(at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.addArraypunchassociation(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one arraytype database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created arraytype database entity
   * @throws TmaGlobalException
   */
  public Long addArraytype(at.ixdavan.genome.tma.ejb.vos.ArraytypeVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.addArraytype(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one behaviour database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created behaviour database entity
   * @throws TmaGlobalException
   */
  public Long addBehaviour(at.ixdavan.genome.tma.ejb.vos.BehaviourVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.addBehaviour(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one datadictionary database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created datadictionary database entity
   * @throws TmaGlobalException
   */
  public Long addDatadictionary(at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.addDatadictionary(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one donor database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created donor database entity
   * @throws TmaGlobalException
   */
  public Long addDonor(at.ixdavan.genome.tma.ejb.vos.DonorVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.addDonor(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one donorimage database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created donorimage database entity
   * @throws TmaGlobalException
   */
  public Long addDonorimage(at.ixdavan.genome.tma.ejb.vos.DonorimageVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return imageServiceSession.addDonorimage(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one emptyarrayposition database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created emptyarrayposition database entity
   * @throws TmaGlobalException
   */
  public Long addEmptyarrayposition(at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.addEmptyarrayposition(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one grade database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created grade database entity
   * @throws TmaGlobalException
   */
  public Long addGrade(at.ixdavan.genome.tma.ejb.vos.GradeVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.addGrade(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one morphology database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created morphology database entity
   * @throws TmaGlobalException
   */
  public Long addMorphology(at.ixdavan.genome.tma.ejb.vos.MorphologyVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.addMorphology(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one punch database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created punch database entity
   * @throws TmaGlobalException
   */
  public Long addPunch(at.ixdavan.genome.tma.ejb.vos.PunchVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.addPunch(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one punchimage database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created punchimage database entity
   * @throws TmaGlobalException
   */
  public Long addPunchimage(at.ixdavan.genome.tma.ejb.vos.PunchimageVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.addPunchimage(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one result database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created result database entity
   * @throws TmaGlobalException
   */
  public Long addResult(at.ixdavan.genome.tma.ejb.vos.ResultVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.addResult(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one section database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created section database entity
   * @throws TmaGlobalException
   */
  public Long addSection(at.ixdavan.genome.tma.ejb.vos.SectionVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.addSection(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one sectionimage database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created sectionimage database entity
   * @throws TmaGlobalException
   */
  public Long addSectionimage(at.ixdavan.genome.tma.ejb.vos.SectionimageVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return imageServiceSession.addSectionimage(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one smallimage database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created smallimage database entity
   * @throws TmaGlobalException
   */
  public Long addSmallimage(at.ixdavan.genome.tma.ejb.vos.SmallimageVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return imageServiceSession.addSmallimage(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one staining database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created staining database entity
   * @throws TmaGlobalException
   */
  public Long addStaining(at.ixdavan.genome.tma.ejb.vos.StainingVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.addStaining(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one tissue database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created tissue database entity
   * @throws TmaGlobalException
   */
  public Long addTissue(at.ixdavan.genome.tma.ejb.vos.TissueVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.addTissue(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * adds one tissue and one donor database entity
   *
   * @param tissueVO tissue database entity to be added
   * @param donorVO donor database entity to be added
   * @throws TmaGlobalException
   */

  public void addTissueDonor(TissueVO tissueVO,DonorVO donorVO) throws TmaGlobalException
  {

   try
   {
	  // Tissue and donor are handed to the service together in one call; no id of either new
	  // entity comes back, so a caller needing them has to look them up afterwards, for example by
	  // sample or barcode id.
	  tissueDonorServiceSession.addTissueDonor(tissueVO ,donorVO);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   // The explicit return has no effect; the method ends here in every non-exceptional case.
   return;
  }

  /**
   * adds one topography database entity
   *
   * @param newValue value object containing the new database vector
   * @return id of the newly created topography database entity
   * @throws TmaGlobalException
   */
  public Long addTopography(at.ixdavan.genome.tma.ejb.vos.TopographyVO newValue) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.addTopography(newValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * verifies if RG calibration can be started
   *
   * @param sectionId unique id of section database entity
   * @return is RG calibration possible
   * @throws TmaGlobalException
   */

  public boolean canStartRGCalibration(Long sectionId) throws TmaGlobalException
  {
   try
   {
   	   // The decision is made entirely by the service; this delegate adds no caching, so each call
   	   // is a fresh remote round trip.
   	   return algorithmPunchServiceSession.canStartRGCalibration(sectionId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * creates a small image value object
   *
   * @param imagename name of the original image
   * @param image original byte stream
   * @return created small image value object
   * @throws TmaGlobalException
   */

  public SmallimageVO createSmallimageVO(String imagename,byte[] image) throws TmaGlobalException
  {
   try
   {
   	   // The image bytes are sent across the remote call in full; the small image value object is
   	   // built by the service, not locally.
   	   return imageServiceSession.createSmallimageVO(imagename ,image);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * deletes one arrayblock database entity and all assigned database entities for this arrayblock
   *
   * @param arrayblockVO arrayblock database entity to be deleted
   * @throws TmaGlobalException
   */

  public void deleteArrayblock(ArrayblockVO arrayblockVO) throws TmaGlobalException
  {

   try
   {
	  // Everything assigned to the arrayblock is removed by the service in the same call, as the
	  // method contract states, so callers must not delete the dependants separately first.
	  arrayblockSectionStainingServiceSession.deleteArrayblock(arrayblockVO);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * deletes all algorithm results of algorithms running for the specified section
   *
   * @param sectionId unique id of the pointed section
   * @throws TmaGlobalException
   */

  public void deleteSectionResults(Long sectionId) throws TmaGlobalException
  {

   try
   {
	  // Only results of the given section are removed; the section entity itself is left in place.
	  algorithmPunchServiceSession.deleteSectionResults(sectionId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * verifies if barcode of arrayblock already exists in arrayblock table
   *
   * @param barcodeid given barcode id from barcode label of arrayblock
   * @return does barcode exist in arrayblock table
   * @throws TmaGlobalException
   */

  public boolean existArrayblockBarcode(Long barcodeid) throws TmaGlobalException
  {
   try
   {
   	   // A true result means the barcode is already taken; callers use this before inserting to
   	   // avoid a duplicate arrayblock barcode.
   	   return arrayblockSectionStainingServiceSession.existArrayblockBarcode(barcodeid);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * verifies if barcode of tissue donor already exists in donor table
   *
   * @param barcodeid given barcode id from barcode label of tissue donor
   * @return does barcode exist in donor table
   * @throws TmaGlobalException
   */

  public boolean existDonorBarcode(Long barcodeid) throws TmaGlobalException
  {
   try
   {
   	   // A true result means the donor barcode is already present in the donor table.
   	   return tissueDonorServiceSession.existDonorBarcode(barcodeid);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * verifies if barcode of tissue already exists in tissue table
   *
   * @param sampleid given tissue barcode id from barcode label of tissue
   * @return does tissue barcode exist in tissue table
   * @throws TmaGlobalException
   */

  public boolean existSampleID(Long sampleid) throws TmaGlobalException
  {
   try
   {
   	   // A true result means the sample id is already present in the tissue table.
   	   return tissueDonorServiceSession.existSampleID(sampleid);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * verifies if ejb jndi name already exists in the database
   *
   * @param algorithmname given ejb jndi name of the algorithm
   * @return does ejb jndi name already exist in the database
   * @throws TmaGlobalException
   */

  public boolean existsAlgorithmJndi(String algorithmname) throws TmaGlobalException
  {
   try
   {
   	   // Checks the ejb jndi name stored for algorithms, which is a separate column from the
   	   // algorithm name checked below.
   	   return algorithmPunchServiceSession.existsAlgorithmJndi(algorithmname);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * verifies if algorithmname already exists in the database
   *
   * @param algorithmname given algorithmname of the algorithm
   * @return does algorithmname already exist in the database
   * @throws TmaGlobalException
   */

  public boolean existsAlgorithmName(String algorithmname) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.existsAlgorithmName(algorithmname);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a algorithm database entity by algorithmname
   *
   * @param algorithmname attribute of algorithm database entity
   * @return reference to algorithm database entity within a value object
   * @throws TmaGlobalException
   */
  public AlgorithmVO findAlgorithmByAlgorithmname(String algorithmname,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   // includeTree is passed through untouched; its meaning, which foreign key relations are
   	   // filled in, is decided only by the service.
   	   return algorithmPunchServiceSession.findAlgorithmByAlgorithmname(algorithmname ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a algorithm database entity by id
   *
   * @param id unique id of algorithm database entity
   * @return reference to algorithm database entity within a value object
   * @throws TmaGlobalException
   */
  public AlgorithmVO findAlgorithmById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findAlgorithmById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a algorithmspersection database entity by id
   *
   * @param id unique id of algorithmspersection database entity
   * @return reference to algorithmspersection database entity within a value object
   * @throws TmaGlobalException
   */
  public AlgorithmspersectionVO findAlgorithmspersectionById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findAlgorithmspersectionById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all algorithm database entities
   *
   * @return collection of all algorithm database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllAlgorithms(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   // The returned collection comes from the service as is; the delegate neither copies nor
   	   // sorts it.
   	   return algorithmPunchServiceSession.findAllAlgorithms(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all algorithmspersection database entities
   *
   * @return collection of all algorithmspersection database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllAlgorithmspersections(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findAllAlgorithmspersections(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'antibodytype'
   *
   * @return collection of all datadictionary database entities within value objects for antibody types entries
   * @throws TmaGlobalException
   */
  public Collection findAllAntibodyTypes() throws TmaGlobalException
  {
   try
   {
   	   // The data dictionary lookups without parameters each select one fixed domain on the
   	   // service side; no domain name is passed from here.
   	   return dataDictionaryServiceSession.findAllAntibodyTypes() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all antibody database entities
   *
   * @return collection of all antibody database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllAntibodys(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findAllAntibodys(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all antigen database entities
   *
   * @return collection of all antigen database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllAntigens(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findAllAntigens(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all arrayblock database entities
   *
   * @return collection of all arrayblock database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllArrayblocks(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findAllArrayblocks(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all arraypunchassociation database entities
   *
   * @return collection of all arraypunchassociation database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllArraypunchassociations(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findAllArraypunchassociations(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all arraytype database entities
   *
   * @return collection of all arraytype database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllArraytypes(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findAllArraytypes(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all behaviour database entities
   *
   * @return collection of all behaviour database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllBehaviours(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findAllBehaviours(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'color'
   *
   * @return collection of all datadictionary database entities within value objects related to colors entries
   * @throws TmaGlobalException
   */
  public Collection findAllColors() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllColors() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'company'
   *
   * @return collection of all datadictionary database entities within value objects related to company entries
   * @throws TmaGlobalException
   */
  public Collection findAllCompanies() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllCompanies() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'customer'
   *
   * @return collection of all datadictionary database entities within value objects related to customers
   * @throws TmaGlobalException
   */
  public Collection findAllCustomer() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllCustomer() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'cutter'
   *
   * @return collection of all datadictionary database entities within value objects related to name of microtomeur
   * @throws TmaGlobalException
   */
  public Collection findAllCutter() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllCutter() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities
   *
   * @return collection of all datadictionary database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllDatadictionarys(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllDatadictionarys(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'deyingmethod'
   *
   * @return collection of all datadictionary database entities within value objects related to tissue deying methods
   * @throws TmaGlobalException
   */
  public Collection findAllDeyingMethods() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllDeyingMethods() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all domains of the datadictionary
   *
   * @return collection of all datadictionary database entities within value objects related to domains
   * @throws TmaGlobalException
   */
  public Collection findAllDomains() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllDomains() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all donorimage database entities
   *
   * @return collection of all donorimage database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllDonorimages(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return imageServiceSession.findAllDonorimages(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all donor database entities
   *
   * @return collection of all donor database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllDonors(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findAllDonors(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all emptyarrayposition database entities
   *
   * @return collection of all emptyarrayposition database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllEmptyarraypositions(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findAllEmptyarraypositions(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary entries related to the specified domain
   *
   * @param domain name of domain to be searched for
   * @return collection of all datadictionary database entities within value objects related to the specified domain
   * @throws TmaGlobalException
   */
  public Collection findAllEntriesByDomain(String domain) throws TmaGlobalException
  {
   try
   {
   	   // Unlike the fixed-domain lookups above, the domain name here is chosen by the caller.
   	   return dataDictionaryServiceSession.findAllEntriesByDomain(domain);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all grade database entities
   *
   * @return collection of all grade database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllGrades(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findAllGrades(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'igtype'
   *
   * @return collection of all datadictionary database entities within value objects related to igtype
   * @throws TmaGlobalException
   */
  public Collection findAllIgTypes() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllIgTypes() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'microtome'
   *
   * @return collection of all datadictionary database entities within value objects related to microtomes
   * @throws TmaGlobalException
   */
  public Collection findAllMicrotomeTypes() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllMicrotomeTypes() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all morphology database entities
   *
   * @return collection of all morphology database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllMorphologys(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findAllMorphologys(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'paraffine'
   *
   * @return collection of all datadictionary database entities within value objects related to paraffine
   * @throws TmaGlobalException
   */
  public Collection findAllParaffinTypes() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllParaffinTypes() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'person'
   *
   * @return collection of all datadictionary database entities within value objects related to names of persons
   * @throws TmaGlobalException
   */
  public Collection findAllPersons() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllPersons() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all punchimage database entities
   *
   * @return collection of all punchimage database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllPunchimages(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findAllPunchimages(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all punch database entities
   *
   * @return collection of all punch database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllPunchs(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findAllPunchs(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all result database entities
   *
   * @return collection of all result database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllResults(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findAllResults(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all sectionimage database entities
   *
   * @return collection of all sectionimage database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllSectionimages(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return imageServiceSession.findAllSectionimages(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all section database entities
   *
   * @return collection of all section database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllSections(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findAllSections(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'site'
   *
   * @return collection of all datadictionary database entities within value objects related to site
   * @throws TmaGlobalException
   */
  public Collection findAllSites() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllSites() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'slidetype'
   *
   * @return collection of all datadictionary database entities within value objects related to slide types
   * @throws TmaGlobalException
   */
  public Collection findAllSlideTypes() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllSlideTypes() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all smallimage database entities
   *
   * @return collection of all smallimage database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllSmallimages(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return imageServiceSession.findAllSmallimages(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'source'
   *
   * @return collection of all datadictionary database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllSources() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllSources() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary database entities related to domain entry 'species'
   *
   * @return collection of all datadictionary database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllSpecies() throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findAllSpecies() ;
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all staining database entities
   *
   * @return collection of all staining database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllStainings(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findAllStainings(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all tissue database entities
   *
   * @return collection of all tissue database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllTissues(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findAllTissues(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all topography database entities
   *
   * @return collection of all topography database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findAllTopographys(String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findAllTopographys(includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a antibody database entity by id
   *
   * @param id unique id of antibody database entity
   * @return reference to antibody database entity within a value object
   * @throws TmaGlobalException
   */
  public AntibodyVO findAntibodyById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findAntibodyById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a antigen database entity by id
   *
   * @param id unique id of antigen database entity
   * @return reference to antigen database entity within a value object
   * @throws TmaGlobalException
   */
  public AntigenVO findAntigenById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findAntigenById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a arrayblock database entity by barcode id
   *
   * @param barcodeId barcode id of arrayblock database entity
   * @return reference to arrayblock database entity within a value object
   * @throws TmaGlobalException
   */
  public ArrayblockVO findArrayblockByBarcodeID(Long barcodeId,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findArrayblockByBarcodeID(barcodeId ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a arrayblock database entity by id
   *
   * @param id unique id of arrayblock database entity
   * @return reference to arrayblock database entity within a value object
   * @throws TmaGlobalException
   */
  public ArrayblockVO findArrayblockById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findArrayblockById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a arraypunchassociation database entity by id
   *
   * @param id unique id of arraypunchassociation database entity
   * @return reference to arraypunchassociation database entity within a value object
   * @throws TmaGlobalException
   */
  public ArraypunchassociationVO findArraypunchassociationById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findArraypunchassociationById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a arraytype database entity by id
   *
   * @param id unique id of arraytype database entity
   * @return reference to arraytype database entity within a value object
   * @throws TmaGlobalException
   */
  public ArraytypeVO findArraytypeById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findArraytypeById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a behaviour database entity by id
   *
   * @param id unique id of behaviour database entity
   * @return reference to behaviour database entity within a value object
   * @throws TmaGlobalException
   */
  public BehaviourVO findBehaviourById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findBehaviourById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * finds all from certain algorithm related arraypunchassociation database entities
   *
   * @param algorithmId unique id of algorithm database entity
   * @return collection of all arraypunchassociation database entities within value objects
   * @throws TmaGlobalException
   */
  public Collection findByAlgorithmId(Long algorithmId,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findByAlgorithmId(algorithmId ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find all datadictionary entries related to the specified datatype
   *
   * @param datatype name of datatype to be searched for
   * @return collection of all datadictionary database entities within value objects related to the specified datatype
   * @throws TmaGlobalException
   */
  public Collection findByDataType(String datatype,Integer disable,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   // disable is forwarded as an Integer, so a null value reaches the service unchanged.
   	   return dataDictionaryServiceSession.findByDataType(datatype ,disable ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a tissue database entity by sample id
   *
   * @param sampleId sample id of tissue database entity
   * @param includeTree represented foreign key relations
   * @return reference to tissue database entity within a value object
   * @throws TmaGlobalException
   */
  public TissueVO findBySampleID(Long sampleId,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   // Looks up by the sample id from the tissue barcode label, not by the database id used in
   	   // findTissueById.
   	   return tissueDonorServiceSession.findBySampleID(sampleId ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a datadictionary database entity by datavalue and the datadictionarys type
   *
   * @param datavalue datavalue of datadictionary database entity
   * @param datatype type of datadictionary database entity
   * @param includeTree represented foreign key relations
   * @return reference to datadictionary database entity within a value object
   * @throws TmaGlobalException
   */

  public DatadictionaryVO findByValueAndType(String datavalue,String datatype,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findByValueAndType(datavalue ,datatype ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a datadictionary database entity by id
   *
   * @param id unique id of datadictionary database entity
   * @return reference to datadictionary database entity within a value object
   * @throws TmaGlobalException
   */
  public DatadictionaryVO findDatadictionaryById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return dataDictionaryServiceSession.findDatadictionaryById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a donor database entity by barcode id
   *
   * @param barcodeId barcode id of donor database entity
   * @return reference to donor database entity within a value object
   * @throws TmaGlobalException
   */
  public DonorVO findDonorByBarcodeID(Long barcodeId,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findDonorByBarcodeID(barcodeId ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a donor database entity by id
   *
   * @param id unique id of donor database entity
   * @return reference to donor database entity within a value object
   * @throws TmaGlobalException
   */
  public DonorVO findDonorById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findDonorById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a donorimage database entity by id
   *
   * @param id unique id of donorimage database entity
   * @return reference to donorimage database entity within a value object
   * @throws TmaGlobalException
   */
  public DonorimageVO findDonorimageById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return imageServiceSession.findDonorimageById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a emptyarrayposition database entity by id
   *
   * @param id unique id of emptyarrayposition database entity
   * @return reference to emptyarrayposition database entity within a value object
   * @throws TmaGlobalException
   */
  public EmptyarraypositionVO findEmptyarraypositionById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findEmptyarraypositionById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a grade database entity by id
   *
   * @param id unique id of grade database entity
   * @return reference to grade database entity within a value object
   * @throws TmaGlobalException
   */
  public GradeVO findGradeById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findGradeById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a morphology database entity by id
   *
   * @param id unique id of morphology database entity
   * @return reference to morphology database entity within a value object
   * @throws TmaGlobalException
   */
  public MorphologyVO findMorphologyById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findMorphologyById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a punch database entity by id
   *
   * @param id unique id of punch database entity
   * @return reference to punch database entity within a value object
   * @throws TmaGlobalException
   */
  public PunchVO findPunchById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findPunchById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a punchimage database entity by id
   *
   * @param id unique id of punchimage database entity
   * @return reference to punchimage database entity within a value object
   * @throws TmaGlobalException
   */
  public PunchimageVO findPunchimageById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findPunchimageById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a result database entity by id
   *
   * @param id unique id of result database entity
   * @return reference to result database entity within a value object
   * @throws TmaGlobalException
   */
  public ResultVO findResultById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.findResultById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a section database entity by id
   *
   * @param id unique id of section database entity
   * @return reference to section database entity within a value object
   * @throws TmaGlobalException
   */
  public SectionVO findSectionById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findSectionById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a sectionimage database entity by id
   *
   * @param id unique id of sectionimage database entity
   * @return reference to sectionimage database entity within a value object
   * @throws TmaGlobalException
   */
  public SectionimageVO findSectionimageById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return imageServiceSession.findSectionimageById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a smallimage database entity by id
   *
   * @param id unique id of smallimage database entity
   * @return reference to smallimage database entity within a value object
   * @throws TmaGlobalException
   */
  public SmallimageVO findSmallimageById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return imageServiceSession.findSmallimageById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a staining database entity by id
   *
   * @param id unique id of staining database entity
   * @return reference to staining database entity within a value object
   * @throws TmaGlobalException
   */
  public StainingVO findStainingById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return arrayblockSectionStainingServiceSession.findStainingById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a tissue database entity by id
   *
   * @param id unique id of tissue database entity
   * @return reference to tissue database entity within a value object
   * @throws TmaGlobalException
   */
  public TissueVO findTissueById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findTissueById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * find a topography database entity by id
   *
   * @param id unique id of topography database entity
   * @return reference to topography database entity within a value object
   * @throws TmaGlobalException
   */
  public TopographyVO findTopographyById(Long id,String includeTree) throws TmaGlobalException
  {
   try
   {
   	   return tissueDonorServiceSession.findTopographyById(id ,includeTree);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * returns a hashtable with information about all algorithms running on a certain section
   *
   * @param sectionId unique id of section database entity
   * @return hashtable with information about all algorithms running for a certain section
   * @throws TmaGlobalException
   */

  public Hashtable getAlgorithmInfoPerSection(Long sectionId) throws TmaGlobalException
  {
   try
   {
   	   // The structure of the returned Hashtable is defined by the service; the delegate passes it
   	   // through without inspection.
   	   return algorithmPunchServiceSession.getAlgorithmInfoPerSection(sectionId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * returs all punch images related to a certain section image
   *
   * @param sectionimageId unique id of section image database entity
   * @return all punches within value objects related to the section image in a collection
   * @throws TmaGlobalException
   */

  public Collection getAllPunchimageExtendedVOs(Long sectionimageId) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.getAllPunchimageExtendedVOs(sectionimageId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * gives back the dimension of the regular punch array
   *
   * @param arrayblockVO value object containing dimension entries for arrayblock database entity
   * @return dimension for the regular punch array related to arrayblock database entity
   * @throws TmaGlobalException
   */

  public Dimension getArrayDimension(ArrayblockVO arrayblockVO) throws TmaGlobalException
  {
   try
   {
   	   // The array dimension is derived by the service from the dimension entries of the passed
   	   // arrayblock value object.
   	   return algorithmPunchServiceSession.getArrayDimension(arrayblockVO);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * gives back the dimension of the regular punch array
   *
   * @param sectionId unique id of section database entity related to the punch array
   * @return dimension for the regular punch array related to section database entity
   * @throws TmaGlobalException
   */

  public Dimension getArrayDimensionBySectionID(Long sectionId) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.getArrayDimensionBySectionID(sectionId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * gives back the arrayblock database entity which belongs to a certain section
   *
   * @param sectionId unique id of section database entity
   * @return arrayblock database entity related to the section
   * @throws TmaGlobalException
   */

  public ArrayblockVO getArrayblockVOBySectionID(Long sectionId) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.getArrayblockVOBySectionID(sectionId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * gives back a vector of all empty array positions related to the given arrayblock
   *
   * @param arrayblockVO value object of arrayblock database entity
   * @return a vector of all empty array positions related to the given arrayblock database entity
   * @throws TmaGlobalException
   */

  public Vector getEmptyArrayPositions(ArrayblockVO arrayblockVO) throws TmaGlobalException
  {
   try
   {
   	   // Empty and occupied positions come from two separate remote calls, so their results can
   	   // reflect different database states if data changes in between.
   	   return algorithmPunchServiceSession.getEmptyArrayPositions(arrayblockVO);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * gives back a vector of all occupied array positions related to the given arrayblock
   *
   * @param arrayblockVO value object of arrayblock database entity
   * @return a vector of all occupied array positions related to the given arrayblock database entity
   * @throws TmaGlobalException
   */

  public Vector getOccupiedArrayPositions(ArrayblockVO arrayblockVO) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.getOccupiedArrayPositions(arrayblockVO);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * gives back all image collections belonging to a certain punch
   *
   * @param punchId unique id of punch database entity
   * @return all image collections related to the punch
   * @throws TmaGlobalException
   */

  public Collection getPunchImagesByPunchID(Long punchId) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.getPunchImagesByPunchID(punchId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * gives back all image collections belonging to a certain section image
   *
   * @param sectionimageId unique id of section image database entity
   * @return arraylist with all image collections related to the section image id
   * @throws TmaGlobalException
   */

  public ArrayList getPunchImagesBySectionimageID(Long sectionimageId) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.getPunchImagesBySectionimageID(sectionimageId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * gives back the section image ids belonging to a certain section
   *
   * @param sectionId unique id of section database entity
   * @return a hashtable with the section image ids related to a certain section
   * @throws TmaGlobalException
   */
  public Hashtable getSectionImageIDs(Long sectionId) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.getSectionImageIDs(sectionId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * returns all results belonging to a certain section
   *
   * @param sectionId unique id of section database entity
   * @return all results in value objects related to the section in a collection
   * @throws TmaGlobalException
   */
  public Collection getSectionResults(Long sectionId) throws TmaGlobalException
  {
   try
   {
   	   return algorithmPunchServiceSession.getSectionResults(sectionId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * inserts a new arrayblock and all assigned database entities
   *
   * @param barcodeId barcode id for the new arrayblock database entity
   * @param arrayblockname name for the new arrayblock database entity
   * @param cvsfilename name of the corresponding cvs file
   * @param cvsfile original cvs file
   * @param builddate build date of the arrayblock
   * @param arraytypeId arraytype for the new arrayblock
   * @param customerId customer of the arrayblock
   * @param userId user adding the arrayblock
   * @return possible error messages from parsing received array
   * @throws TmaGlobalException
   */
  public String insertArrayblockData(Long barcodeId,String arrayblockname,String cvsfilename,
                                            byte[] cvsfile,Date builddate,Long arraytypeId,Long customerId,Long userId) throws TmaGlobalException
  {
   try
   {
   	   // The csv file is sent as a raw byte array; parsing happens in the service and its error
   	   // messages come back as the returned String rather than as an exception.
   	   return arrayblockSectionStainingServiceSession.insertArrayblockData(barcodeId ,arrayblockname ,cvsfilename ,cvsfile,builddate,arraytypeId,customerId,userId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * inserts a result of algorithm analysis on certain punch
   *
   * @param algorithmVO algorithmVO algorithm value object which created the result
   * @param punchVO punchVO the result belongs to
   * @param punchimages collection of punchimages related to the specified punch
   * @param resultName name of the result variable
   * @param resultValue value of the result variable
   * @throws TmaGlobalException
   */
  public void insertResult(AlgorithmVO algorithmVO,PunchVO punchVO,ArrayList punchimages,
                                            String resultName,String resultValue) throws TmaGlobalException
  {
   try
   {
   	   // The punchimages list is serialized together with the other arguments, so its elements
   	   // must be serializable.
   	   algorithmPunchServiceSession.insertResult(algorithmVO ,punchVO ,punchimages ,resultName ,resultValue);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * inserts a series of sections of an arrayblock
   *
   * @param thickness thickness for the series of sections for the arrayblock
   * @param builddate point in time when the section series was created
   * @param arrayblockId unique id of arrayblock database entity
   * @param storageId unique id of storage label related to the section series
   * @param microtometypeId microtome type being used for the section series
   * @param paraffinetypeId paraffine type of the section series
   * @param slidetypeId slidetype of the section series
   * @param customerId customer of the section series
   * @param cutterId cutter of the section series
   * @param personId person performed the section series
   * @param userId user adding the section series
   * @param numberofcuts how many section series should be created for the arrayblock
   * @throws TmaGlobalException
   */
  public void insertSectionSeries(Integer thickness,Date builddate, Long arrayblockId,Long storageId,Long microtometypeId, Long paraffinetypeId,Long slidetypeId,Long customerId,Long cutterId,Long personId,Long userId,int numberofcuts) throws TmaGlobalException
  {
   try
   {
   	   // numberofcuts is a primitive int and cannot be null, unlike the other numeric parameters;
   	   // the service creates that many section series in one call.
   	   arrayblockSectionStainingServiceSession.insertSectionSeries(thickness ,builddate ,arrayblockId,storageId,microtometypeId,paraffinetypeId,slidetypeId,customerId,cutterId,personId,userId,numberofcuts);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * inserts a donor and the associated tissue
   *
   * @param tissueDonorVO tissueDonor value object containing information about donor vo and tissue vo
   * @return error messages from parsing received data
   * @throws TmaGlobalException
   */

   public Vector insertTissueDonor(TissueDonorVO tissueDonorVO) throws FileDataException,FileParserException,TmaGlobalException
   {
   // FileDataException and FileParserException are not caught here; they reach the caller
   // directly, while only RemoteException is wrapped.
   try
   {
   	   // Parsing error messages are returned in the Vector, so a normal return does not mean the
   	   // data was free of problems.
   	   return tissueDonorServiceSession.insertTissueDonor(tissueDonorVO);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
  }

  /**
   * removes one algorithm database entity
   *
   * @param id unique id of algorithm database entity
   * @throws TmaGlobalException
   */

  public void removeAlgorithmById(Long id) throws TmaGlobalException
  {
   try
   {
   	   algorithmPunchServiceSession.removeAlgorithmById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one algorithmspersection database entity
   *
   * @param id unique id of algorithmspersection database entity
   * @throws TmaGlobalException
   */

  public void removeAlgorithmspersectionById(Long id) throws TmaGlobalException
  {
   try
   {
   	   algorithmPunchServiceSession.removeAlgorithmspersectionById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one antibody database entity
   *
   * @param id unique id of antibody database entity
   * @throws TmaGlobalException
   */

  public void removeAntibodyById(Long id) throws TmaGlobalException
  {
   try
   {
   	   arrayblockSectionStainingServiceSession.removeAntibodyById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one antigen database entity
   *
   * @param id unique id of antigen database entity
   * @throws TmaGlobalException
   */

  public void removeAntigenById(Long id) throws TmaGlobalException
  {
   try
   {
   	   arrayblockSectionStainingServiceSession.removeAntigenById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one arrayblock database entity
   *
   * @param id unique id of arrayblock database entity
   * @throws TmaGlobalException
   */

  public void removeArrayblockById(Long id) throws TmaGlobalException
  {
   try
   {
   	   arrayblockSectionStainingServiceSession.removeArrayblockById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one arraypunchassociation database entity
   *
   * @param id unique id of arraypunchassociation database entity
   * @throws TmaGlobalException
   */

  public void removeArraypunchassociationById(Long id) throws TmaGlobalException
  {
   try
   {
   	   algorithmPunchServiceSession.removeArraypunchassociationById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one arraytype database entity
   *
   * @param id unique id of arraytype database entity
   * @throws TmaGlobalException
   */

  public void removeArraytypeById(Long id) throws TmaGlobalException
  {
   try
   {
   	   arrayblockSectionStainingServiceSession.removeArraytypeById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one behaviour database entity
   *
   * @param id unique id of behaviour database entity
   * @throws TmaGlobalException
   */

  public void removeBehaviourById(Long id) throws TmaGlobalException
  {
   try
   {
   	   tissueDonorServiceSession.removeBehaviourById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one datadictionary database entity
   *
   * @param id unique id of datadictionary database entity
   * @throws TmaGlobalException
   */

  public void removeDatadictionaryById(Long id) throws TmaGlobalException
  {
   try
   {
   	   dataDictionaryServiceSession.removeDatadictionaryById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one donor database entity
   *
   * @param id unique id of donor database entity
   * @throws TmaGlobalException
   */

  public void removeDonorById(Long id) throws TmaGlobalException
  {
   try
   {
   	   tissueDonorServiceSession.removeDonorById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one donorimage database entity
   *
   * @param id unique id of donorimage database entity
   * @throws TmaGlobalException
   */

  public void removeDonorimageById(Long id) throws TmaGlobalException
  {
   try
   {
   	   imageServiceSession.removeDonorimageById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one emptyarrayposition database entity
   *
   * @param id unique id of emptyarrayposition database entity
   * @throws TmaGlobalException
   */

  public void removeEmptyarraypositionById(Long id) throws TmaGlobalException
  {
   try
   {
   	   arrayblockSectionStainingServiceSession.removeEmptyarraypositionById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one grade database entity
   *
   * @param id unique id of grade database entity
   * @throws TmaGlobalException
   */

  public void removeGradeById(Long id) throws TmaGlobalException
  {
   try
   {
   	   tissueDonorServiceSession.removeGradeById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one morphology database entity
   *
   * @param id unique id of morphology database entity
   * @throws TmaGlobalException
   */

  public void removeMorphologyById(Long id) throws TmaGlobalException
  {
   try
   {
   	   tissueDonorServiceSession.removeMorphologyById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one punch database entity
   *
   * @param id unique id of punch database entity
   * @throws TmaGlobalException
   */

  public void removePunchById(Long id) throws TmaGlobalException
  {
   try
   {
   	   algorithmPunchServiceSession.removePunchById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one punchimage database entity
   *
   * @param id unique id of punchimage database entity
   * @throws TmaGlobalException
   */

  public void removePunchimageById(Long id) throws TmaGlobalException
  {
   try
   {
   	   algorithmPunchServiceSession.removePunchimageById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one result database entity
   *
   * @param id unique id of result database entity
   * @throws TmaGlobalException
   */

  public void removeResultById(Long id) throws TmaGlobalException
  {
   try
   {
   	   algorithmPunchServiceSession.removeResultById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one section database entity
   *
   * @param id unique id of section database entity
   * @throws TmaGlobalException
   */

  public void removeSectionById(Long id) throws TmaGlobalException
  {
   try
   {
   	   arrayblockSectionStainingServiceSession.removeSectionById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one sectionimage database entity
   *
   * @param id unique id of sectionimage database entity
   * @throws TmaGlobalException
   */

  public void removeSectionimageById(Long id) throws TmaGlobalException
  {
   try
   {
   	   imageServiceSession.removeSectionimageById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one smallimage database entity
   *
   * @param id unique id of smallimage database entity
   * @throws TmaGlobalException
   */

  public void removeSmallimageById(Long id) throws TmaGlobalException
  {
   try
   {
   	   imageServiceSession.removeSmallimageById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one staining database entity
   *
   * @param id unique id of staining database entity
   * @throws TmaGlobalException
   */

  public void removeStainingById(Long id) throws TmaGlobalException
  {
   try
   {
   	   arrayblockSectionStainingServiceSession.removeStainingById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one tissue database entity
   *
   * @param id unique id of tissue database entity
   * @throws TmaGlobalException
   */

  public void removeTissueById(Long id) throws TmaGlobalException
  {
   try
   {
   	   tissueDonorServiceSession.removeTissueById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * removes one topography database entity
   *
   * @param id unique id of topography database entity
   * @throws TmaGlobalException
   */

  public void removeTopographyById(Long id) throws TmaGlobalException
  {
   try
   {
   	   tissueDonorServiceSession.removeTopographyById(id);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * starts an analysis algorithm on the given punch
   *
   * @param algorithmname name of analysing algorithm
   * @param punchId unique id of punch database entity
   * @param analysisparameter hashtable containing all parameters needed to be passed to algorithm
   * @throws TmaGlobalException
   */
  public void startAnalysisOnPunch(String algorithmname,Long punchId,Hashtable analysisparameter) throws TmaGlobalException
  {
   try
   {
   	   // The analysis parameters are forwarded as one Hashtable whose keys are interpreted only by
   	   // the chosen algorithm on the service side.
   	   algorithmPunchServiceSession.startAnalysisOnPunch(algorithmname ,punchId ,analysisparameter);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * starts an analysis algorithm on all given punches
   *
   * @param algorithname name of algorithm
   * @param punchIds vector of unqiue punch ids for which algorithm is to be calculated
   * @param analysisparameter hashtable containing all Parameters needed to be passed to algorithm
   * @throws TmaGlobalException
   */
  public void startAnalysisOnPunches(String algorithname,Vector punchIds,Hashtable analysisparameter) throws TmaGlobalException
  {
   try
   {
   	   // All punch ids go to the service in a single remote call rather than one call per punch.
   	   algorithmPunchServiceSession.startAnalysisOnPunches(algorithname ,punchIds ,analysisparameter);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * starts an analysis algorithm on all punches belonging to the given section
   *
   * @param sectionId unique id of section database entity
   * @param algorithmname name of algorithm which should be used for section analysis
   * @param analysisparameter hashtable containing all parameters needed to be passed to algorithm
   * @throws TmaGlobalException
   */
  public void startAnalysisOnSection(Long sectionId,String algorithmname,Hashtable analysisparameter) throws TmaGlobalException
  {
   try
   {
   	   // The service resolves which punches belong to the section; the caller passes only the
   	   // section id.
   	   algorithmPunchServiceSession.startAnalysisOnSection(sectionId ,algorithmname ,analysisparameter);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * updates one algorithm database entity
   *
   * @param vo AlgorithmVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateAlgorithm(AlgorithmVO vo) throws TmaGlobalException
  {
    try
    {
      // The value object travels by value over the remote interface, so changes the service makes
      // to it are not visible in the caller's instance.
      algorithmPunchServiceSession.updateAlgorithm(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one algorithmspersection database entity
   *
   * @param vo AlgorithmspersectionVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateAlgorithmspersection(AlgorithmspersectionVO vo) throws TmaGlobalException
  {
    try
    {
      algorithmPunchServiceSession.updateAlgorithmspersection(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one antibody database entity
   *
   * @param vo AntibodyVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateAntibody(AntibodyVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateAntibody(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates the specified antibody entries
   *
   * @param antibodyId unique id of antibody database entity to be updated
   * @param antibodyname antibody name to be updated
   * @param clonenumber clone number to be updated
   * @param antibodytypeId antibody type to be updated
   * @param companyId company to be updated
   * @param speciesId species to be updated
   * @param igtypeId igtype to be updated
   * @throws TmaGlobalException
   */

  public void updateAntibodyData(Long antibodyId,String antibodyname,String clonenumber,Long antibodytypeId,
                                        Long companyId,Long speciesId,Long igtypeId) throws TmaGlobalException
  {
   try
   {
   	   // The individual fields are forwarded in the same order as declared; swapping two Long ids
   	   // here would compile and silently update the wrong columns.
   	   arrayblockSectionStainingServiceSession.updateAntibodyData(antibodyId ,antibodyname ,clonenumber ,antibodytypeId,companyId,speciesId,igtypeId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * updates one antigen database entity
   *
   * @param vo AntigenVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateAntigen(AntigenVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateAntigen(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one arrayblock database entity
   *
   * @param vo ArrayblockVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateArrayblock(ArrayblockVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateArrayblock(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates the specified arrayblock entries
   *
   * @param arrayblockId unique id of arrayblock database entity to be updated
   * @param barcodeId barcode id of arrayblock to be updated
   * @param name name of arrayblock to be updated
   * @param builddate builddate of arrayblock to be updated
   * @param customerId customer of arrayblock to be updated to be updated
   * @throws TmaGlobalException
   */

  public void updateArrayblockData(Long arrayblockId,Long barcodeId,String name,Date builddate,Long customerId) throws TmaGlobalException
  {
   try
   {
   	   // Parameter order must match the service signature exactly, since barcodeId and customerId
   	   // are both Long and a swap would still compile.
   	   arrayblockSectionStainingServiceSession.updateArrayblockData(arrayblockId ,barcodeId ,name ,builddate,customerId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * updates one arraypunchassociation database entity
   *
   * @param vo ArraypunchassociationVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateArraypunchassociation(ArraypunchassociationVO vo) throws TmaGlobalException
  {
    try
    {
      algorithmPunchServiceSession.updateArraypunchassociation(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one arraytype database entity
   *
   * @param vo ArraytypeVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateArraytype(ArraytypeVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateArraytype(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one behaviour database entity
   *
   * @param vo BehaviourVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateBehaviour(BehaviourVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateBehaviour(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one algorithm database entity with values concurrent to passed algorithm vos
   *
   * @param vo AlgorithmVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPAlgorithm(AlgorithmVO vo) throws TmaGlobalException
  {
    try
    {
      // The CMP variant is a separate service operation from updateAlgorithm; which one a caller
      // uses decides how the service applies the values.
      algorithmPunchServiceSession.updateCMPAlgorithm(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one algorithmspersection database entity with values concurrent to passed algorithmspersection vos
   *
   * @param vo AlgorithmspersectionVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPAlgorithmspersection(AlgorithmspersectionVO vo) throws TmaGlobalException
  {
    try
    {
      algorithmPunchServiceSession.updateCMPAlgorithmspersection(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one antibody database entity with values concurrent to passed antibody vos
   *
   * @param vo AntibodyVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPAntibody(AntibodyVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateCMPAntibody(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one antigen database entity with values concurrent to passed antigen vos
   *
   * @param vo AntigenVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPAntigen(AntigenVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateCMPAntigen(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one arrayblock database entity with values concurrent to passed arrayblock vos
   *
   * @param vo ArrayblockVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPArrayblock(ArrayblockVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateCMPArrayblock(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one arraypunchassociation database entity with values concurrent to passed arraypunchassociation vos
   *
   * @param vo ArraypunchassociationVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPArraypunchassociation(ArraypunchassociationVO vo) throws TmaGlobalException
  {
    try
    {
      algorithmPunchServiceSession.updateCMPArraypunchassociation(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one arraytype database entity with values concurrent to passed arraytype vos
   *
   * @param vo ArraytypeVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPArraytype(ArraytypeVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateCMPArraytype(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one behaviour database entity with values concurrent to passed behaviour vos
   *
   * @param vo BehaviourVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPBehaviour(BehaviourVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateCMPBehaviour(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one datadictionary database entity with values concurrent to passed datadictionary vos
   *
   * @param vo DatadictionaryVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPDatadictionary(DatadictionaryVO vo) throws TmaGlobalException
  {
    try
    {
      dataDictionaryServiceSession.updateCMPDatadictionary(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one donor database entity with values concurrent to passed donor vos
   *
   * @param vo DonorVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPDonor(DonorVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateCMPDonor(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one donorimage database entity with values concurrent to passed donorimage vos
   *
   * @param vo DonorimageVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPDonorimage(DonorimageVO vo) throws TmaGlobalException
  {
    try
    {
      imageServiceSession.updateCMPDonorimage(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one emptyarrayposition database entity with values concurrent to passed emptyarrayposition vos
   *
   * @param vo EmptyarraypositionVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPEmptyarrayposition(EmptyarraypositionVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateCMPEmptyarrayposition(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one grade database entity with values concurrent to passed grade vos
   *
   * @param vo GradeVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPGrade(GradeVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateCMPGrade(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one morphology database entity with values concurrent to passed morphology vos
   *
   * @param vo MorphologyVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPMorphology(MorphologyVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateCMPMorphology(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one punch database entity with values concurrent to passed punch vos
   *
   * @param vo PunchVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPPunch(PunchVO vo) throws TmaGlobalException
  {
    try
    {
      algorithmPunchServiceSession.updateCMPPunch(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one punchimage database entity with values concurrent to passed punchimage vos
   *
   * @param vo PunchimageVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPPunchimage(PunchimageVO vo) throws TmaGlobalException
  {
    try
    {
      algorithmPunchServiceSession.updateCMPPunchimage(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one result database entity with values concurrent to passed result vos
   *
   * @param vo ResultVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPResult(ResultVO vo) throws TmaGlobalException
  {
    try
    {
      algorithmPunchServiceSession.updateCMPResult(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one section database entity with values concurrent to passed section vos
   *
   * @param vo SectionVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPSection(SectionVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateCMPSection(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one sectionimage database entity with values concurrent to passed sectionimage vos
   *
   * @param vo SectionimageVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPSectionimage(SectionimageVO vo) throws TmaGlobalException
  {
    try
    {
      imageServiceSession.updateCMPSectionimage(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one smallimage database entity with values concurrent to passed smallimage vos
   *
   * @param vo SmallimageVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPSmallimage(SmallimageVO vo) throws TmaGlobalException
  {
    try
    {
      imageServiceSession.updateCMPSmallimage(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one staining database entity with values concurrent to passed staining vos
   *
   * @param vo StainingVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPStaining(StainingVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateCMPStaining(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one tissue database entity with values concurrent to passed tissue vos
   *
   * @param vo TissueVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPTissue(TissueVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateCMPTissue(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * update one topography database entity with values concurrent to passed topography vos
   *
   * @param vo TopographyVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateCMPTopography(TopographyVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateCMPTopography(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one datadictionary database entity
   *
   * @param vo DatadictionaryVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateDatadictionary(DatadictionaryVO vo) throws TmaGlobalException
  {
    try
    {
      dataDictionaryServiceSession.updateDatadictionary(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one donor database entity
   *
   * @param vo DonorVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateDonor(DonorVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateDonor(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one donorimage database entity
   *
   * @param vo DonorimageVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateDonorimage(DonorimageVO vo) throws TmaGlobalException
  {
    try
    {
      imageServiceSession.updateDonorimage(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one emptyarrayposition database entity
   *
   * @param vo EmptyarraypositionVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateEmptyarrayposition(EmptyarraypositionVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateEmptyarrayposition(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one grade database entity
   *
   * @param vo GradeVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateGrade(GradeVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateGrade(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one morphology database entity
   *
   * @param vo MorphologyVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateMorphology(MorphologyVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateMorphology(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one punch database entity
   *
   * @param vo PunchVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updatePunch(PunchVO vo) throws TmaGlobalException
  {
    try
    {
      algorithmPunchServiceSession.updatePunch(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one punchimage database entity
   *
   * @param vo PunchimageVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updatePunchimage(PunchimageVO vo) throws TmaGlobalException
  {
    try
    {
      algorithmPunchServiceSession.updatePunchimage(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one result database entity
   *
   * @param vo ResultVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateResult(ResultVO vo) throws TmaGlobalException
  {
    try
    {
      algorithmPunchServiceSession.updateResult(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one section database entity
   *
   * @param vo SectionVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateSection(SectionVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateSection(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates the specified section entries
   *
   * @param sectionId unique id of section database entity to be updated
   * @param thickness thickness of section to be updated
   * @param builddate builddate of section to be updated
   * @param storageId  storage label of section to be updated
   * @param microtomeId microtome type of section to be updated
   * @param customerId customer of section to be updated
   * @param paraffineId paraffine of section to be updated
   * @param slidetypeId slide type of section to be updated
   * @param cutterId microtomeur of section to be updated
   * @param personId name of microtomeur of section to be updated
   * @throws TmaGlobalException
   */

  public void updateSectionData(Long sectionId,Integer thickness,Date builddate,Long storageId,Long microtomeId,
                                        Long customerId,Long paraffineId,Long slidetypeId,Long cutterId,Long personId) throws TmaGlobalException
  {
   try
   {
   	   // Seven Long ids are passed positionally here; their order must match the service
   	   // signature, because a mix-up compiles without error.
   	   arrayblockSectionStainingServiceSession.updateSectionData(sectionId ,thickness ,builddate ,storageId ,microtomeId ,customerId ,paraffineId,slidetypeId,cutterId,personId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * updates one sectionimage database entity
   *
   * @param vo SectionimageVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateSectionimage(SectionimageVO vo) throws TmaGlobalException
  {
    try
    {
      imageServiceSession.updateSectionimage(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one smallimage database entity
   *
   * @param vo SmallimageVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateSmallimage(SmallimageVO vo) throws TmaGlobalException
  {
    try
    {
      imageServiceSession.updateSmallimage(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one staining database entity
   *
   * @param vo StainingVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateStaining(StainingVO vo) throws TmaGlobalException
  {
    try
    {
      arrayblockSectionStainingServiceSession.updateStaining(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one staining
   *
   * @param stainingId unique id of staining database entity to be updated
   * @param stainingname staining name to be updated
   * @param comment comment to be updated
   * @param protocolfilename protocolfilename to be updated
   * @param protocol protocol to be updated
   * @param builddate builddate to be updated
   * @param colorId color to be updated
   * @param antigenId antigen to be updated
   * @param antibodyId antibody to be updated
   * @throws TmaGlobalException
   */

  public void updateStainingData(Long stainingId,String stainingname,String comment,
                                        String protocolfilename,byte[] protocol,Date builddate,Long colorId,Long antigenId,
                                        Long antibodyId) throws TmaGlobalException
  {
   try
   {
   	   // The protocol file is sent as a raw byte array alongside its file name; both reach the
   	   // service unchanged, including null.
   	   arrayblockSectionStainingServiceSession.updateStainingData(stainingId ,stainingname ,comment,protocolfilename,protocol,builddate,colorId,antigenId,antibodyId);
   }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
   }
   return;
  }

  /**
   * updates one tissue database entity
   *
   * @param vo TissueVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateTissue(TissueVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateTissue(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

  /**
   * updates one topography database entity
   *
   * @param vo TopographyVO containing information to be updated
   * @throws TmaGlobalException
   */
  public void updateTopography(TopographyVO vo) throws TmaGlobalException
  {
    try
    {
      tissueDonorServiceSession.updateTopography(vo);
    }catch(java.rmi.RemoteException ex){
      log.error("RemoteException thrown!");
      log.error(ex);
      throw new TmaGlobalException(ex);
    }
    return;
  }

}
