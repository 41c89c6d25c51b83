package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.GradeVO;
import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;
import at.ixdavan.genome.tma.ejb.vos.TissueDonorVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.ejb.vos.TopographyVO;
import at.ixdavan.genome.tma.exceptions.FileDataException;
import at.ixdavan.genome.tma.exceptions.FileParserException;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface for TissueDonorService.
 */
public interface TissueDonorService extends EJBObject {
      
    /**
     * Adds a new behaviour.
     *
     * @param behaviourvo the behaviourvo to add
     *
     * @return behaviour id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Long addBehaviour(BehaviourVO behaviourvo) throws TmaGlobalException, 
                java.rmi.RemoteException;

    /**
     * Adds a new donor.
     *
     * @param donorvo the donorvo to add
     *
     * @return the donor id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Long addDonor(DonorVO donorvo) throws TmaGlobalException, 
                java.rmi.RemoteException;
   
    /**
     * Adds a new grade.
     *
     * @param gradevo the gradevo to add
     *
     * @return grade id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Long addGrade(GradeVO gradevo) throws TmaGlobalException, 
                java.rmi.RemoteException;
     
    /**
     * Adds a new morphology.
     *
     * @param morphologyvo the morphology vo to add
     *
     * @return morphology id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Long addMorphology(MorphologyVO morphologyvo) throws TmaGlobalException, 
                java.rmi.RemoteException;

    /**
     * Adds a new tissue.
     *
     * @param tissuevo the tissuevo to add
     *
     * @return tissue id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Long addTissue(TissueVO tissuevo) throws TmaGlobalException, 
                java.rmi.RemoteException;
    
    
    /**
     * Adds a tissue donor pair.
     *
     * @param tissuevo the tissuevo
     * @param donorvo the donorvo
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void addTissueDonor(TissueVO tissuevo, DonorVO donorvo)
    throws TmaGlobalException, java.rmi.RemoteException;
           
    /**
     * Adds a new topography.
     *
     * @param topographyvo the topography vo to add
     *
     * @return topography id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Long addTopography(TopographyVO topographyvo) throws TmaGlobalException, 
                java.rmi.RemoteException;

    /**
     * Checks whether a donor with the given barcode id exists.
     *
     * @param barcodeID the donor barcode id
     *
     * @return true, if it exists
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    boolean existDonorBarcode(Long barcodeID) throws TmaGlobalException,
                java.rmi.RemoteException;

    /**
     * Checks whether a tissue with the given sample id exists.
     *
     * @param sampleID the sample id
     *
     * @return true, if it exists
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    boolean existSampleID(Long sampleID) throws TmaGlobalException,
                java.rmi.RemoteException;
    
    /**
     * Return all existing Behaviours.
     *
     * @param userid the user id
     *
     * @return all existing behaviours
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Collection findAllBehaviours(String userid) throws TmaGlobalException,
                java.rmi.RemoteException;
    
    /**
     * Return all existing Donors.
     *
     * @param userid the user id
     *
     * @return all existing donors
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Collection findAllDonors(String userid) throws TmaGlobalException,
                java.rmi.RemoteException;

    /**
     * Return all existing Grades.
     *
     * @param userid the user id
     *
     * @return all existing grades
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Collection findAllGrades(String userid) throws TmaGlobalException,
                java.rmi.RemoteException;
    
    /**
     * Return all existing Morphologys.
     *
     * @param userid the user id
     *
     * @return all existing morphologys
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Collection findAllMorphologys(String userid) throws TmaGlobalException,
                java.rmi.RemoteException;
    
    /**
     * Return all existing Tissues.
     *
     * @param userid the user id
     *
     * @return all existing tissues
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Collection findAllTissues(String userid) throws TmaGlobalException,
                java.rmi.RemoteException;
    
    /**
     * Returns all existing Topographies.
     *
     * @param userid the user id
     *
     * @return all existing topographies
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Collection findAllTopographys(String userid) throws TmaGlobalException, 
                java.rmi.RemoteException;
     
    /**
     * Find behaviour by behaviour id.
     *
     * @param behaviourId the behaviour id
     * @param userid the user id
     *
     * @return the associated behaviourvo
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    BehaviourVO findBehaviourById(Long behaviourId, String userid) 
        throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Return a single tissuevo for the sampleID.
     *
     * @param sampleID the sample id
     * @param userid the user id
     *
     * @return the associated tissuevo
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    TissueVO findBySampleID(Long sampleID, String userid) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Find donor by barcodeid.
     *
     * @param donorBarcodeID the donor barcode id
     * @param userid the user id
     *
     * @return the associated donorvo
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    DonorVO findDonorByBarcodeID(Long donorBarcodeID, String userid) 
        throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Find donor by donor id.
     *
     * @param donorId the donor id
     * @param userid the user id
     *
     * @return the associated donorvo
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    DonorVO findDonorById(Long donorId, String userid) 
        throws TmaGlobalException, java.rmi.RemoteException;
   
    /** 
     * Find grade by grade id.
     *
     * @param gradeId the grade id
     * @param userid the user id
     *
     * @return the associated gradevo
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    GradeVO findGradeById(Long gradeId, String userid) 
        throws TmaGlobalException, java.rmi.RemoteException;
        
    /**
     * Find morphology by morphology id.
     *
     * @param morphologyId the morphology id
     * @param userid the user id
     *
     * @return the associated morphologyvo
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    MorphologyVO findMorphologyById(Long morphologyId, String userid) 
        throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Return a single tissuevo for this tissue id.
     *
     * @param tissueId the tissue id
     * @param userid the user id
     *
     * @return the associated tissuevo
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    TissueVO findTissueById(Long tissueId, String userid) 
        throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Find topography by topography id.
     *
     * @param topographyId the topography id
     * @param userid the user id
     *
     * @return the associated topographyvo
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    TopographyVO findTopographyById(Long topographyId, String userid) 
        throws TmaGlobalException, java.rmi.RemoteException;

       
    /**
     * Inserts a TissueDonor relationship.
     *
     * @param tdvo the tdvo to insert
     *
     * @return Vector with the result of the insertion
     *
     * @throws FileDataException the file data exception
     * @throws FileParserException the file parser exception
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    Vector insertTissueDonor(TissueDonorVO tdvo) 
        throws FileDataException, FileParserException, TmaGlobalException, 
                java.rmi.RemoteException;
    
    /**
     * Removes a behaviour from the system.
     *
     * @param behaviourId the behaviour id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void removeBehaviourById(Long behaviourId) throws TmaGlobalException, 
                java.rmi.RemoteException;

    /**
     * Removes a donor from the system.
     *
     * @param donorId the donor id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void removeDonorById(Long donorId) throws TmaGlobalException, 
                java.rmi.RemoteException;

    /**
     * Removes grade by grade id.
     *
     * @param gradeId the grade id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void removeGradeById(Long gradeId) throws TmaGlobalException, 
                java.rmi.RemoteException;
    
    /**
     * Removes morphology by morphology id.
     *
     * @param morphologyId the morphology id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void removeMorphologyById(Long morphologyId) throws TmaGlobalException, 
                java.rmi.RemoteException;
    
    /**
     * Removes tissue by tissue id.
     *
     * @param tissueId the tissue id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void removeTissueById(Long tissueId) throws TmaGlobalException, 
                java.rmi.RemoteException;

    /**
     * Removes topography by topography id.
     *
     * @param topographyId the topography id
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void removeTopographyById(Long topographyId) throws TmaGlobalException, 
                java.rmi.RemoteException;
    
    /**
     * Updates behaviour specific parts of a BehaviourVO.
     *
     * @param behaviourvo the behaviourvo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateBehaviour(BehaviourVO behaviourvo) throws TmaGlobalException, 
                java.rmi.RemoteException;
    
    /**
     * Updates behaviour specific parts of a BehaviourVO without CMP strategy.
     *
     * @param behaviourvo the behaviourvo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateCMPBehaviour(BehaviourVO behaviourvo) throws TmaGlobalException, 
                java.rmi.RemoteException;

    /**
     * Updates donor specific parts of a DonorVO without CMP strategy.
     *
     * @param donorvo the donorvo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateCMPDonor(DonorVO donorvo) throws TmaGlobalException, 
                java.rmi.RemoteException;

    /**
     * Updates grade specific parts of a GradeVO without CMP strategy.
     *
     * @param gradevo the gradevo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateCMPGrade(GradeVO gradevo) throws TmaGlobalException, 
                java.rmi.RemoteException;

    /**
     * Updates Morphology specific parts of a MorphologyVO without CMP strategy.
     *
     * @param morphologyvo the morphologyvo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateCMPMorphology(MorphologyVO morphologyvo) 
        throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Updates tissue specific parts of a TissueVO without CMP strategy.
     *
     * @param tissuevo the tissuevo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateCMPTissue(TissueVO tissuevo) throws TmaGlobalException, 
                java.rmi.RemoteException;
   
    /**
     * Updates topography specific parts of a TopographyVO without CMP strategy.
     *
     * @param topographyvo the topographyvo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateCMPTopography(TopographyVO topographyvo) 
        throws TmaGlobalException, java.rmi.RemoteException;
        
    /**
     * Updates Donor specific parts of a DonorVO.
     *
     * @param donorvo the donorvo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateDonor(DonorVO donorvo) throws TmaGlobalException, 
                java.rmi.RemoteException;

    /**
     * Updates Grade specific parts of a GradeVO.
     *
     * @param gradevo the gradevo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateGrade(GradeVO gradevo) throws TmaGlobalException,
                java.rmi.RemoteException;
    
    /**
     * Updates Morphology specific parts of a MorphologyVO.
     *
     * @param morphologyvo the morphologyvo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateMorphology(MorphologyVO morphologyvo) 
        throws TmaGlobalException, java.rmi.RemoteException;
    
    /**
     * Updates Tissue specific parts of a TissueVO.
     *
     * @param tissuevo the tissuevo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateTissue(TissueVO tissuevo) throws TmaGlobalException, 
                java.rmi.RemoteException;
   
    /**
     * Updates Topography specific parts of a TopographyVO.
     *
     * @param topographyvo the topographyvo to update
     *
     * @throws TmaGlobalException the tma global exception
     * @throws java.rmi.RemoteException the java rmi remote exception
     */
    void updateTopography(TopographyVO topographyvo) 
        throws TmaGlobalException, java.rmi.RemoteException;
}
