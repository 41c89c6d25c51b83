package at.ixdavan.genome.marsejb.rawbioassaydata;

import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBRemoveException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.dbutilities.fileparser.interfaces.FileParserRepeatVOInterface;
import at.ixdavan.genome.dbutilities.fileparser.vo.ParsingFileTypeInformationVO;
import at.ixdavan.genome.genericfileparser.vo.ParserVO;
import at.ixdavan.genome.marsejb.arrayplate.vo.SinglearrayVO;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.CommonrawbioassaydataVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.HardwareVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitionVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitiondetailsVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassaydataVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.SoftwareVO;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface of the session bean, obtained through ImageAcquisitionSBHome.create(). Every
 * method declares RemoteException because calls go over RMI. Arguments and results are passed by
 * value, so the VOs must be serializable, and a change the server makes to an argument VO is not
 * seen by the caller. The add and edit methods return a VO, and callers should go on with that
 * returned one rather than the one they passed in. Collection-returning finders are documented to
 * return null instead of an empty collection, so check for null before iterating.
 */
public interface ImageAcquisitionSB extends EJBObject, FileParserRepeatVOInterface
{

  /**
   * Adds a single Hardware record to the database.
   *
   * @param hardware VO containing the data for the record to be added.
   */
  public HardwareVO addHardware(HardwareVO hardware)throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException, RemoteException;

  /**
   * Deletes a single Hardware record from the database.
   *
   * @param hardwareId ID of the record to be deleted.
   */
  public void deleteHardware(Long hardwareId) throws EJBServerException, EJBRemoveException, RemoteException;

  /**
   * Changes a single Hardware record in the database.
   *
   * @param hardware VO containing the data for the record to be changed.
   * @return VO for edited Hardware, containing the changes which are also made in the database.
   */
  public HardwareVO editHardware(HardwareVO hardware) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Adds a single Imageacquisition record to the database.
   *
   * @param imageacquisition VO containing the data for the record to be added.
   */
  public ImageacquisitionVO addImageacquisition(Long primaryKey, String name, ImageacquisitionVO imageacquisition) throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException, RemoteException;

  /**
   * Deletes a single Imageacquisition record from the database.
   *
   * @param imageacquisitionId ID of the record to be deleted.
   */
  public void deleteImageacquisition(Long imageacquisitionId) throws EJBServerException, EJBRemoveException, RemoteException;

  /**
   * Changes a single Imageacquisition record in the database.
   *
   * @param imageacquisition VO containing the data for the record to be changed.
   * @return VO for edited Imageacquisition, containing the changes which are also made in the database.
   */
  public ImageacquisitionVO editImageacquisition(ImageacquisitionVO imageacquisition) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return all imageacquisitions from the database.
   * @return Collection containing ImageacquisitionVO's, null, if there are no Imageacquisitions in the database.
   */
  public Collection getImageacquisitions() throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Find all imageacquisitions for a Hardware.
   * @param hardwareId hardware id
   * @return imageacquisitions
   */
  public Collection getImageacquisitionsByFK(Long hardwareId) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Adds a single Imageacquisitiondetails record to the database.
   *
   * @param imageacquisitiondetails VO containing the data for the record to be added.
   */
  public ImageacquisitiondetailsVO addImageacquisitiondetails(ImageacquisitiondetailsVO imageacquisitiondetails) throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException, RemoteException;

  /**
   * Deletes a single Imageacquisitiondetails record from the database.
   *
   * @param imageacquisitiondetailsId ID of the record to be deleted.
   */
  public void deleteImageacquisitiondetails(Long imageacquisitiondetailsId) throws EJBServerException, EJBRemoveException, RemoteException;

  /**
   * Changes a single Imageacquisitiondetails record in the database.
   *
   * @param imageacquisitiondetails VO containing the data for the record to be changed.
   * @return VO for edited Imageacquisitiondetails, containing the changes which are also made in the database.
   */
  public ImageacquisitiondetailsVO editImageacquisitiondetails(ImageacquisitiondetailsVO imageacquisitiondetails) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return all imageacquisitiondetails from the database.
   * @return Collection containing ImageacquisitiondetailsVO's, null, if there are no Imageacquisitiondetails in the database.
   */
  public Collection getImageacquisitiondetails() throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Adds a single Image record to the database.
   *
   * @param image VO containing the data for the record to be added.
   */
  public ImageVO addImage(ImageVO image) throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException, RemoteException;

  /**
   * Deletes a single Image record from the database.
   *
   * @param imageId ID of the record to be deleted.
   */
  public void deleteImage(Long imageId) throws EJBServerException, EJBRemoveException, RemoteException;

  /**
   * Changes a single Image record in the database.
   *
   * @param image VO containing the data for the record to be changed.
   * @return VO for edited Image, containing the changes which are also made in the database.
   */
  public ImageVO editImage(ImageVO image) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return all images from the database.
   * @return Collection containing ImageVO's, null, if there are no Images in the database.
   */
  public Collection getImages() throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Adds a single Software record to the database.
   *
   * @param software VO containing the data for the record to be added.
   */
  public SoftwareVO addSoftware(SoftwareVO software) throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException, RemoteException;

  /**
   * Deletes a single Software record from the database.
   *
   * @param softwareId ID of the record to be deleted.
   */
  public void deleteSoftware(Long softwareId) throws EJBServerException, EJBRemoveException, RemoteException;

  /**
   * Changes a single Software record in the database.
   *
   * @param software VO containing the data for the record to be changed.
   * @return VO for edited Software, containing the changes which are also made in the database.
   */
  public SoftwareVO editSoftware(SoftwareVO software) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Get all users this rawbioassay is already shared for
   */
  public Collection getUsersForSharedRawbioassay(Long rawbioassayId) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Share an rawbioassay for other users
   */
  public void shareRawbioassay(Long rawbioassayId, Collection userIds) throws EJBServerException, RemoteException;

  /**
   * Adds a single Rawbioassay record to the database.
   *
   * @param rawbioassay VO containing the data for the record to be added.
   */
  public RawbioassayVO addRawbioassay(RawbioassayVO rawbioassay) throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException, RemoteException;

  /**
   * Deletes a single Rawbioassay record from the database.
   *
   * @param rawbioassayId ID of the record to be deleted.
   */
  public void deleteRawbioassay(Long rawbioassayId) throws EJBServerException, EJBRemoveException, RemoteException;

  /**
   * Changes a single Rawbioassay record in the database.
   *
   * @param rawbioassay VO containing the data for the record to be changed.
   * @return VO for edited Rawbioassay, containing the changes which are also made in the database.
   */
  public RawbioassayVO editRawbioassay(RawbioassayVO rawbioassay) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return all Rawbioassays from the database.
   * @return Collection containing RawbioassayVO's, null, if there are no Rawbioassays in the database.
   */
  public Collection getAllRawbioassays()  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Combines several methods, used for uploading image information
   * @param parsingFileInformationVO parsingFileInformationVO
   * @param fileName fileName
   * @param rawbioassayVO add new RawbioassayVO info to this RawbioassayVO
   * @param filterForUpdateHybridisationPar optional, filter for updating hybridisation spot ids
   * @param technologiesId - optional, parameter to select the hybridisation-spot-ids by a unique technology
   * @return if true the blocks need to be re-created
   */
  public boolean uploadRawbioassaydata(ParsingFileTypeInformationVO parsingFileInformationVO, String fileName, RawbioassayVO rawbioassayVO, SinglearrayVO filterForUpdateHybridisationPar, Hashtable technologiesId)	
  	throws ValidationException ,EJBServerException, EJBCreateException, EJBFinderException, ForeignKeyException, UniqueException, RemoteException;

  /**
   * Adds a single Rawbioassaydata record to the database.
   *
   * @param rawbioassayData VO containing the data for the record to be added.
   */
  public RawbioassaydataVO addRawbioassaydata(RawbioassaydataVO rawbioassayData) throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException, RemoteException;

  /**
   * Deletes a single Rawbioassaydata record from the database.
   *
   * @param rawbioassayDataId ID of the record to be deleted.
   */
  public void deleteRawbioassaydata(Long rawbioassayDataId) throws EJBServerException, EJBRemoveException, RemoteException;

  /**
   * Changes a single Rawbioassaydata record in the database.
   *
   * @param rawbioassaydata VO containing the data for the record to be changed.
   * @return VO for edited Rawbioassaydata, containing the changes which are also made in the database.
   */
  public RawbioassaydataVO editRawbioassaydata(RawbioassaydataVO rawbioassaydata) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return all rawbioassaydata from the database.
   * @return Collection containing RawbioassaydataVO's, null, if there are no Rawbioassaydata in the database.
   */
  public Collection getRawbioassaydata()  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return a single Hardware which has the specified Hardware ID.
   *
   * @param hardwareId The Hardware ID of the Hardware.
   * @return VO for Hardware, containing the Hardware data, null, if there is no Hardware record with the specified Hardware ID in the database.
   */
  public HardwareVO getHardwareByID(Long hardwareId) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Looks up by the id of the Rawbioassay plus a channel number, as in getRawbioassayByID (for
   * example 1 or 2), and returns a single Rawbioassaydata VO. The one-argument
   * getRawbioassaydataByID(Long) instead takes the id of the Rawbioassaydata row itself, so
   * passing a Rawbioassay id there looks up whatever Rawbioassaydata row happens to have that id.
   * getRawbioassayDataByID, with a capital D, is a separate method that returns a Hashtable.
   */
  public RawbioassaydataVO getRawbioassaydataByID(Long rawbioassayId, int channelNo)  throws EJBServerException, EJBFinderException, RemoteException;
  /**
   * Same arguments as the method above, but it returns a Hashtable. The two names differ only in
   * the case of one letter, so a slip changes the return type. There are three Hashtable
   * overloads: (id), (id, channel) and (id, channel, boolean). A call that leaves out the channel
   * or the flag reaches a different method, not a default value.
   */
  public Hashtable getRawbioassayDataByID(Long rawbioassayId, int channelNo)  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return a single Rawbioassaydata which has the specified RawbioassayId. From this all the spot data can be parsed from the rawbioassaydata field.
   * @param rawbioassayId      Id of the Rawbioassay this Rawbioassaydata is from
   * @param channelNumber      number of the channel of the hybridisation, used to select the correct Rawbioassaydata object
   * @return Hashtable containing all the ratio data, null, if there is no Rawbioassay associated with the specified RawbioassayId in the database.
   */
  public Hashtable getRawbioassayDataByID(Long rawbioassayId, int channelNumber, boolean forHybridizaitonFilter)  throws EJBServerException, EJBFinderException, RemoteException;

  //commonrawbioassaydata

  /**
   * Adds a single Commonrawbioassaydata record to the database.
   *
   * @param commonRawbioassaydata VO containing the data for the record to be added.
   */
  public CommonrawbioassaydataVO addCommonrawbioassaydata(CommonrawbioassaydataVO commonRawbioassaydata) throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException, RemoteException;

  /**
   * Deletes a single Commonrawbioassaydata record from the database.
   *
   * @param commonrawbioassaydataId ID of the record to be deleted.
   */
  public void deleteCommonrawbioassaydata(Long commonrawbioassaydataId) throws EJBServerException, EJBRemoveException, RemoteException;

  /**
   * Return a single Imageacquisition which has the specified Imageacquisition ID.
   *
   * @param imageacquisitionId The Imageacquisition ID of the Imageacquisition.
   * @return VO for Imageacquisition, containing the Imageacquisition data, null, if there is no Imageacquisition record with the specified Imageacquisition ID in the database.
   */
  public ImageacquisitionVO getImageacquisitionByID(Long imageacquisitionId) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return a single Image which has the specified Image ID.
   *
   * @param imageId The Image ID of the Image.
   * @return VO for Image, containing the Image data, null, if there is no Image record with the specified Image ID in the database.
   */
  public ImageVO getImageByID(Long imageId) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return a single Image which has the specified Imageacquisition ID and name.
   *
   * @param name of the Image.
   * @return VO for Image, containing the Image data, null, if there is no Image record with the specified Image name in the database.
   */
  public ImageVO getImage(Long imageacquisitionId, String name) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return a single Software which has the specified Software ID.
   *
   * @param softwareId The Software ID of the Software.
   * @return VO for Software, containing the Software data, null, if there is no Software record with the specified Software ID in the database.
   */
  public SoftwareVO getSoftwareByID(Long softwareId) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return a single Rawbioassay which has the specified Rawbioassay ID corresponding to the specified channel (single or dual array - ratios).
   * @param rawbioassayId The Rawbioassay ID of the Rawbioassay.
   * @param channel       The integer identifier of the channel e. g. 1, 2
   *
   * @return VO for Rawbioassay, containing the Rawbioassay data, null, if there is no Rawbioassay record with the specified Rawbioassay ID in the database.
   */
  public RawbioassayVO getRawbioassayByID(Long rawbioassayId, int channel) throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return a Rawbioassay which has the specified Rawbioassay ID.
   * @param rawbioassayId The Rawbioassay ID of the Rawbioassay.
   * @return VO for Rawbioassay, containing the Rawbioassay data, null, if there is no Rawbioassay record with the specified Rawbioassay ID in the database.
   */
  public RawbioassayVO getRawbioassayByID(Long rawbioassayId) throws EJBServerException, EJBFinderException, RemoteException;

  //all the get methods by foreign key

  /**
   * Return all imageacquisitions from the database for a Hardware.
   * @param hardwareId hardware id
   * @return Collection containing ImageacquisitionVO's, null, if there are no Imageacquisitions in the database.
   */
  public Collection getImageacquisitions(Long hardwareId)  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return all Hardware from the database for a Hardware.
   * @param hardwareId harware id
   * @return Collection containing HardwareVO's, null, if there are no Hardware in the database.
   */
  public Collection getHardware(Long hardwareId)  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return all images from the database for a Imageacquisition.
   * @param imageacquisitionId Imageacquisition id
   * @return Collection containing ImageVO's, null, if there are no Images in the database.
   */
  public Collection getImages(Long imageacquisitionId)  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * @param hybridizationId
   * @return Collection of all Rawbioassays for a hybridization.
   */
  public Collection getAllRawbioassaysByHybridizationId(Long hybridizationId)  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * @param technologyId technology Id
   * @return Collection of all Rawbioassays for a technology.
   */
  public Collection getAllRawbioassays(Long technologyId)  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return all softwares from the database for a Imageacquisition.
   * @param imageAcquisitionId Imageacquisition id
   * @return Collection containing SoftwareVO's, null, if there are no Softwares in the database.
   */
  public Collection getSoftware(Long imageAcquisitionId)  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * @param rawbioassaydataId
   * @return Returns rawbioassaydata with the given Id
   */
  public RawbioassaydataVO getRawbioassaydataByID(Long rawbioassaydataId)  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Return the data of the Rawbioassay which has the specified Rawbioassay ID.
   * @param rawbioassayId The Rawbioassay ID of the Rawbioassay.
   * @return Hashtable containing the Rawbioassay data, null, if there is no Rawbioassay record with the specified Rawbioassay ID in the database.
   */
  public Hashtable getRawbioassayDataByID(Long rawbioassayId)  throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * This method returns the channel identifier for a single and dual color Rawbioassays
   * @param hybridizationAgentTechnology
   * @return String array of channel keys
   */
  public String[] getChannelKeys (Integer hybridizationAgentTechnology) throws RemoteException ;

  /**
   * Declares only RemoteException, unlike the database methods here, so an implementation cannot
   * report a failing lookup through EJBServerException or EJBFinderException. parsingTypeId is an
   * Integer, while the record ids in this interface are Long.
   */
  public ParserVO getUploadRawbioassaydataParserVO(Integer parsingTypeId)  throws RemoteException;

  /**
   * This will ge the LabeledExtract Information for the given Rawbioassay
   */
  public Hashtable getChannelLabeledExtracts(Long rawbioassayId)throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Overloads getChannelKeys(Integer) above, and the static type of the argument picks the method.
   * A Long is taken as a Rawbioassay id, and an Integer as a hybridization agent technology. A
   * bare null argument matches both and does not compile without a cast. This variant declares
   * EJBServerException and EJBFinderException, so a caller switching from the Integer one must
   * handle them.
   */
  public String[] getChannelKeys(Long rawbioassayId)throws EJBServerException, EJBFinderException, RemoteException;

  /**
   * Returns a java.io.File. Across a remote call only its path is serialized, not the file's
   * contents, so the path refers to the server's file system. A client can read it only where both
   * sides see the same directory. getAvailableSpotRawdataFields lists the fields offered for
   * export for a technologyId.
   */
  public File getSpotRawdata(Long technologyId, Long foreignValue, Vector imageTypes, Vector imageFields, String directory) throws EJBServerException,RemoteException ;

  /** return a Vector with available fields to export for the SpotRawdata
   * @param technologyId
   * @throws RemoteException
   */
  public Vector getAvailableSpotRawdataFields(Long technologyId)throws EJBServerException, RemoteException ;

  /**
   * Finds one Software by name and version and returns a single VO, whereas getSoftware(Long)
   * returns a Collection for an image acquisition. The overloads differ in arity, so null
   * arguments are not ambiguous.
   */
  public SoftwareVO getSoftware(String name, String version) throws EJBServerException, EJBFinderException, RemoteException;
}
