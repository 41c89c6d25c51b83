/*
 * Declares the in-process contract of the tissue-donor service bean: callers obtain it from
 * TissueDonorServiceLocalHome.create() and then call its methods directly. Most methods come in
 * per-entity groups for donors, tissues, morphologies, grades, topographies and behaviours. Each
 * group follows one pattern: an add that returns a Long, a remove by Long ID, update and updateCMP
 * methods taking the value object, a find by ID and a find-all. Every find method also takes a
 * co_spotId string, while the add, remove, update and exist methods do not. Every method declares
 * TmaGlobalException, so callers must handle it on each call.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.GradeVO;
import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;
import at.ixdavan.genome.tma.ejb.vos.TissueDonorVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.ejb.vos.TopographyVO;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for TissueDonorService.
 */
public interface TissueDonorServiceLocal
        extends EJBLocalObject
{

        /**
         * Looks up a tissue by its sample ID rather than by its own tissue key, returning a
         * TissueVO. Like every finder here it also needs the co_spotId string. existSampleID takes
         * the same Long key without that string, so a caller can test whether a sample is known
         * before fetching it here.
         */
        public TissueVO findBySampleID( Long co_sampleID,  String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

        /**
         * Fetches a donor by its barcode ID instead of the primary key that findDonorById uses;
         * both return a DonorVO and both take the co_spotId string. existDonorBarcode checks the
         * same barcode key without the string, giving a yes/no test on that key.
         */
        public DonorVO findDonorByBarcodeID( Long co_barcodeID,  String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;


        /**
         * Takes a single combined TissueDonorVO and returns a raw Vector whose element type the
         * signature leaves open, so callers must cast each element they read. It is the only
         * method here that declares FileDataException and FileParserException besides
         * TmaGlobalException, so callers must handle three checked exceptions. It differs from
         * addTissueDonor, which takes separate TissueVO and DonorVO objects and returns nothing.
         */
        public Vector insertTissueDonor( TissueDonorVO donor ) throws at.ixdavan.genome.tma.exceptions.FileDataException, at.ixdavan.genome.tma.exceptions.FileParserException, at.ixdavan.genome.tma.exceptions.TmaGlobalException ;

        /**
         * Answers as a boolean whether a sample ID is known. It uses the same Long key as
         * findBySampleID but without the co_spotId string, so a false result lets a caller skip
         * that lookup.
         */
        public boolean existSampleID( Long co_sampleID ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;


        /**
         * Adds Donor
         */
        public Long addDonor( DonorVO donor ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

        /**
         * Removes Donor
         */
        public void removeDonorById( Long donorID ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

        /**
         * Persists Donor
        */
        public void updateDonor( DonorVO donor ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

        /**
         * Find Donor
         */
        public DonorVO findDonorById( Long donorID,  String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;


        

        /**
         * Finds all Donor`s
         */
        public Collection findAllDonors( String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

        /**
         * Persists Donor
        */
        public void updateCMPDonor( DonorVO donor ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

        /**
         * Checks if Donor exists
         */
        public boolean existDonorBarcode( Long barcodeID ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;


        /**
         * Adds Tissue
         */
        public Long addTissue( TissueVO tissue ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

        /**
         * Removes Tissue
         */
        public void removeTissueById( Long tissueID ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

        /**
         * Persists Tissue
        */
        public void updateTissue( TissueVO tissue ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;


        /**
         * Find Tissue
         */
        public TissueVO findTissueById( Long tissueID,  String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;        

        /**
         * Finds all Tissue`s
         */
        public Collection findAllTissues( String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

        /**
         * Persists Tissue
        */
        public void updateCMPTissue( TissueVO tissue ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;
        
        
        /** TISSUEDONOR */

        /**
         * Adds TissueDonor
         */
        public void addTissueDonor( TissueVO tissue, DonorVO donor ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;


            /** MORPHOLOGY */

            /**
             * Adds Morphology
             */
            public Long addMorphology( MorphologyVO morphology ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Removes Morphology
             */
            public void removeMorphologyById( Long morphologyID ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Persists Morphology
            */
            public void updateMorphology( MorphologyVO morphology ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;


            /**
             * Find Morphology
             */
            public MorphologyVO findMorphologyById( Long morphologyID,  String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Finds all Morphologys
             */
            public Collection findAllMorphologys( String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Persists Morphology
            */
            public void updateCMPMorphology( MorphologyVO morphology ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;
            /** GRADE */

            /**
             * Adds Grade
             */
            public Long addGrade( GradeVO grade ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Removes Grade
             */
            public void removeGradeById( Long gradeID ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Persists Grade
            */
            public void updateGrade( GradeVO grade ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;


            /**
             * Find Grade
             */
            public GradeVO findGradeById( Long gradeID,   String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Finds all Grade`s
             */
            public Collection findAllGrades( String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Persists Grade
            */
            public void updateCMPGrade( GradeVO grade ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /** TOPOGRAPHY */

            /**
             * Adds Topography
             */
            public Long addTopography( TopographyVO topography ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Removes Topography
             */
            public void removeTopographyById( Long topographyID ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Persists Topography
            */
            public void updateTopography( TopographyVO topography ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;


            /**
             * Find Topography
             */
            public TopographyVO findTopographyById( Long topographyID,   String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Finds all Topography`s
             */
            public Collection findAllTopographys( String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

            /**
             * Persists Topography
            */
            public void updateCMPTopography( TopographyVO topography ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

/** BEHAVIOUR */

/**
 * Adds Behaviour
 */
public Long addBehaviour( BehaviourVO behaviour ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

/**
 * Removes Behaviour
 */
public void removeBehaviourById( Long behaviourID ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

/**
 * Persists Behaviour
*/
public void updateBehaviour( BehaviourVO behaviour ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;


/**
 * Find Behaviour
 */
public BehaviourVO findBehaviourById( Long behaviourID,   String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

/**
 * Finds all Behaviour`s
 */
public Collection findAllBehaviours( String co_spotId ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;

/**
 * Persists Behaviour
*/
public void updateCMPBehaviour( BehaviourVO behaviour ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;
}
