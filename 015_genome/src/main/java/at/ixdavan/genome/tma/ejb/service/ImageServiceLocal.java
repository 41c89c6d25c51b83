package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for ImageService.
 */
public interface ImageServiceLocal extends EJBLocalObject 
{        
    /**
     * Adds a new DonorImage.
     *
     * @param donorimage the donorimage VO to add
     *
     * @return donorimage id
     *
     * @throws TmaGlobalException the tma global exception
     */
    Long addDonorimage(DonorimageVO donorimage) throws TmaGlobalException;

    /**
     * Adds a new Sectionimage.
     *
     * @param sectionimage the sectionimage VO to add
     *
     * @return sectionimage id
     *
     * @throws TmaGlobalException the tma global exception
     */
    Long addSectionimage(SectionimageVO sectionimage) throws TmaGlobalException;
    
    /**
     * Adds a new Smallimage.
     *
     * @param smallimage the smallimage VO to add
     *
     * @return smallimage id
     *
     * @throws TmaGlobalException the tma global exception
     */
    Long addSmallimage(SmallimageVO smallimage) throws TmaGlobalException;
    
    /**
     * Creates the smallimageVO object with the smallImage.
     *
     * @param imagename the image name
     * @param image the image as byte array
     *
     * @return the smallimage value object with the smallImage set, otherwise null
     *
     * @throws TmaGlobalException the tma global exception
     */
    SmallimageVO createSmallimageVO(String imagename, byte[] image) 
    throws TmaGlobalException;
        
    /**
     * Returns the collection of all existing DonorImages.
     *
     * @param userid the user id
     *
     * @return a collection of all existing DonorImages
     *
     * @throws TmaGlobalException the tma global exception
     */
    Collection findAllDonorimages(String userid) throws TmaGlobalException;
    
    /**
     * Returns the collection of all existing SectionImages.
     *
     * @param userid the user id
     *
     * @return a collection of all existing SectionImages
     *
     * @throws TmaGlobalException the tma global exception
     */
    Collection findAllSectionimages(String userid) throws TmaGlobalException;
    
    /**
     * Returns the collection of all existing SmallImages.
     *
     * @param userid the user id
     *
     * @return a collection of all existing SmallImages
     *
     * @throws TmaGlobalException the tma global exception
     */
    Collection findAllSmallimages(String userid) throws TmaGlobalException;
    
    /**
     * Returns the DonorImage with the given id.
     *
     * @param donorimageId the donorimage unique identifier
     * @param userid the user id
     *
     * @return the DonorImage with the given id
     *
     * @throws TmaGlobalException the tma global exception
     */
    DonorimageVO findDonorimageById(Long donorimageId, String userid) 
    throws TmaGlobalException;
    
    /**
     * Returns the SectionImage with the given id.
     *
     * @param sectionimageId the sectionimage unique identifier
     * @param userid the user id
     *
     * @return the SectionImage with the given id
     *
     * @throws TmaGlobalException the tma global exception
     */
    SectionimageVO findSectionimageById(Long sectionimageId, String userid) 
    throws TmaGlobalException;
    
    /**
     * Returns the SmallImage with the given id.
     *
     * @param smallimageId the smallimage unique identifier
     * @param userid the user id
     *
     * @return the SmallImage with the given id
     *
     * @throws TmaGlobalException the tma global exception
     */
    SmallimageVO findSmallimageById(Long smallimageId, String userid) 
    throws TmaGlobalException;
       
    /**
     * Removes the DonorImage with the given id.
     *
     * @param donorimageId the donorimage unique identifier
     *
     * @throws TmaGlobalException the tma global exception
     */
    void removeDonorimageById(Long donorimageId) throws TmaGlobalException;
    
    /**
     * Removes the Sectionimage with the given id.
     *
     * @param sectionimageId the sectionimage unique identifier
     *
     * @throws TmaGlobalException the tma global exception
     */
    void removeSectionimageById(Long sectionimageId) throws TmaGlobalException;
    
    /**
     * Removes the Smallimage with the given id.
     *
     * @param smallimageId the smallimage unique identifier
     *
     * @throws TmaGlobalException the tma global exception
     */
    void removeSmallimageById(Long smallimageId) throws TmaGlobalException;
    
    /**
     * Updates the DonorImage with the DonorimageVO for this donorImage: no CMP.
     *
     * @param donorimage the donorimage VO to update
     *
     * @throws TmaGlobalException the tma global exception
     */
    void updateCMPDonorimage(DonorimageVO donorimage) throws TmaGlobalException;
    
    /**
     * Updates the SectionImage with the SectionimageVO for this sectionimage: no CMP.
     *
     * @param sectionimage the sectionimage VO to update
     *
     * @throws TmaGlobalException the tma global exception
     */
    void updateCMPSectionimage(SectionimageVO sectionimage) throws TmaGlobalException;
    
    /**
     * Updates the SmallImage with the SmallimageVO for this smallimage: no CMP.
     *
     * @param smallimage the smallimage VO
     *
     * @throws TmaGlobalException the tma global exception
     */
    void updateCMPSmallimage(SmallimageVO smallimage) throws TmaGlobalException;

    /**
     * Updates the DonorImage with the DonorimageVO for this donorImage: CMP.
     *
     * @param donorimage the donorimage VO to update
     *
     * @throws TmaGlobalException the tma global exception
     */
    void updateDonorimage(DonorimageVO donorimage) throws TmaGlobalException;
    
    /**
     * Updates the SectionImage with the SectionimageVO for this sectionimage: CMP.
     *
     * @param sectionimage the sectionimage VO
     *
     * @throws TmaGlobalException the tma global exception
     */
    void updateSectionimage(SectionimageVO sectionimage) throws TmaGlobalException;
    
    /**
     * Updates the SmallImage with the SmallimageVO for this smallimage: CMP.
     *
     * @param smallimage the smallimage VO
     *
     * @throws TmaGlobalException the tma global exception
     */
    void updateSmallimage(SmallimageVO smallimage) throws TmaGlobalException;
        
}
