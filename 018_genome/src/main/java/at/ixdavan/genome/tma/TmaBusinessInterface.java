/*
 * Declares the operations a business service offers over the value objects imported below, and
 * keeps no state of its own. Most entities get the same set of methods. There is an add method
 * that returns a Long key, and a find by id that also takes a mandator string. There is also a
 * find-all by mandator, a remove by id alone, and an update from a whole value object with a
 * container-managed-persistence twin. The Long keys the add methods return have the same type as
 * the ids that the find, update and remove methods take. Beyond these, it declares reference-list
 * lookups, barcode and sample existence checks, analysis starts, result handling and
 * array-position queries, and every method declares TmaGlobalException.
 */
package at.ixdavan.genome.tma;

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
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Every method below declares the checked TmaGlobalException, so each caller must catch it or
 * declare it in turn.
 */
public interface TmaBusinessInterface {
    /**
     * Returns a yes-or-no answer for a single section key and takes no mandator argument.
     */
    public boolean canStartRGCalibration(Long sectionID) throws TmaGlobalException;
    /**
     * Together with existsAlgorithmJndi, this answers whether a match for the given string exists,
     * so a caller can test a name without fetching an AlgorithmVO; neither check takes a mandator.
     */
    public boolean existsAlgorithmName(String name) throws TmaGlobalException;
    public boolean existsAlgorithmJndi(String name) throws TmaGlobalException;
    /**
     * Find-by-id methods here and below take the Long key together with a mandator string and
     * return one value object.
     */
    public AlgorithmspersectionVO findAlgorithmspersectionById(Long id, String mandator) throws TmaGlobalException;
    public AlgorithmVO findAlgorithmById(Long id, String mandator) throws TmaGlobalException;
	public AlgorithmVO findAlgorithmByAlgorithmname(String algorithmname, String mandator) throws TmaGlobalException;
	/**
	 * Each add method takes a filled value object and returns a Long key for the new record, the
	 * same type the find, update and remove methods accept.
	 */
	public Long addAlgorithm(AlgorithmVO algorithm) throws  TmaGlobalException;
	public Long addAlgorithmspersection(AlgorithmspersectionVO algorithmspersection) throws  TmaGlobalException;
	public Long addAntibody(AntibodyVO antibody) throws  TmaGlobalException;
	public Long addAntigen(AntigenVO antigen) throws  TmaGlobalException;
	public Long addArrayblock(ArrayblockVO arrayblock) throws  TmaGlobalException;
	public Long addArraypunchassociation(ArraypunchassociationVO arraypunchassociation) throws  TmaGlobalException;
	public Long addArraytype(ArraytypeVO arraytype) throws  TmaGlobalException;
	public Long addBehaviour(BehaviourVO behaviour) throws  TmaGlobalException;
    public Long addDatadictionary(DatadictionaryVO datadictionary) throws  TmaGlobalException;
	public Long addDonor(DonorVO donor) throws  TmaGlobalException;
	public Long addDonorimage(DonorimageVO donorimage) throws  TmaGlobalException;
	public Long addEmptyarrayposition(EmptyarraypositionVO emptyarrayposition) throws  TmaGlobalException;
	public Long addGrade(GradeVO grade) throws  TmaGlobalException;
	public Long addMorphology(MorphologyVO morphology) throws  TmaGlobalException;
    public Long addPunch(PunchVO punch) throws  TmaGlobalException;
	public Long addPunchimage(PunchimageVO punchimage) throws  TmaGlobalException;
	public Long addResult(ResultVO result) throws  TmaGlobalException;
	public Long addSection(SectionVO section) throws  TmaGlobalException;
	public Long addSectionimage(SectionimageVO sectionimage) throws  TmaGlobalException;
	public Long addSmallimage(SmallimageVO smallimage) throws  TmaGlobalException;
	public Long addStaining(StainingVO staining) throws  TmaGlobalException;
	public Long addTissue(TissueVO tissue) throws  TmaGlobalException;
	/**
	 * Unlike the other add methods, this one takes two value objects together, a tissue and a
	 * donor, and returns no key.
	 */
	public void addTissueDonor(TissueVO tissue, DonorVO donor) throws  TmaGlobalException;
	public Long addTopography(TopographyVO topography) throws  TmaGlobalException;
	/**
	 * Takes the whole ArrayblockVO, whereas removeArrayblockById takes only the key; a caller
	 * holding just an id uses the latter.
	 */
	public void deleteArrayblock(ArrayblockVO arrayblock) throws  TmaGlobalException;
	/**
	 * Find-all methods return a raw Collection, so the compiler does not check the element type
	 * and callers cast each element to the type they expect.
	 */
	public Collection findAllAlgorithms(String mandator) throws  TmaGlobalException;
	public Collection findAllAlgorithmspersections(String mandator) throws  TmaGlobalException;
	public Collection findAllAntibodys(String mandator) throws  TmaGlobalException;
	public Collection findAllAntigens(String mandator) throws  TmaGlobalException;
	public Collection findAllArrayblocks(String mandator) throws  TmaGlobalException;
	public Collection findAllArraypunchassociations(String mandator) throws  TmaGlobalException;
	public Collection findAllArraytypes(String mandator) throws  TmaGlobalException;
	public Collection findAllBehaviours(String mandator) throws  TmaGlobalException;
    public Collection findAllDatadictionarys(String mandator) throws  TmaGlobalException;
	public Collection findAllDonors(String mandator) throws  TmaGlobalException;
	public Collection findAllDonorimages(String mandator) throws  TmaGlobalException;
	public Collection findAllEmptyarraypositions(String mandator) throws  TmaGlobalException;
	/**
	 * Takes a domain string in the place where its neighbouring find-all methods take a mandator.
	 */
	public Collection findAllEntriesByDomain(String domain) throws  TmaGlobalException;
	public Collection findAllGrades(String mandator) throws  TmaGlobalException;
	public Collection findAllMorphologys(String mandator) throws  TmaGlobalException;
    public Collection findAllPunchs(String mandator) throws  TmaGlobalException;
	public Collection findAllPunchimages(String mandator) throws  TmaGlobalException;
	public Collection findAllResults(String mandator) throws  TmaGlobalException;
	public Collection findAllSections(String mandator) throws  TmaGlobalException;
	public Collection findAllSectionimages(String mandator) throws  TmaGlobalException;
	public Collection findAllSmallimages(String mandator) throws  TmaGlobalException;
	public Collection findAllStainings(String mandator) throws  TmaGlobalException;
	public Collection findAllTissues(String mandator) throws  TmaGlobalException;
	public Collection findAllTopographys(String mandator) throws  TmaGlobalException;
	public AntibodyVO findAntibodyById(Long id, String mandator) throws  TmaGlobalException;
	public AntigenVO findAntigenById(Long id, String mandator) throws  TmaGlobalException;
	public ArrayblockVO findArrayblockById(Long id, String mandator) throws  TmaGlobalException;
	/**
	 * Looks an array block up by its Long barcode rather than its key; the second argument is
	 * named user, not mandator, though it sits where the finders around it take a mandator.
	 */
	public ArrayblockVO findArrayblockByBarcodeID(Long arrayblockBarcodeID, String user) throws TmaGlobalException;
    /**
     * The three exist checks take only a Long identifier and no mandator, and return true or false
     * instead of a value object.
     */
    public boolean existArrayblockBarcode(Long arrayblockBarcodeID) throws TmaGlobalException;
    public boolean existDonorBarcode(Long donorBarcodeID) throws TmaGlobalException;
    public boolean existSampleID(Long sampleID) throws TmaGlobalException;
	public ArraypunchassociationVO findArraypunchassociationById(Long id, String mandator) throws  TmaGlobalException;
	public ArraytypeVO findArraytypeById(Long id, String mandator) throws  TmaGlobalException;
	public BehaviourVO findBehaviourById(Long id, String mandator) throws  TmaGlobalException;
    public DatadictionaryVO findDatadictionaryById(Long id, String mandator) throws  TmaGlobalException;
    /**
     * Returns a Collection of data-dictionary entries for a data type and an Integer level, while
     * findByValueAndType returns a single entry for a value and type pair.
     */
    public Collection findByDataType(String dataType, Integer level, String mandator) throws  TmaGlobalException;
    public DatadictionaryVO findByValueAndType(String value, String type, String mandator) throws  TmaGlobalException;
	public DonorVO findDonorById(Long id, String mandator) throws  TmaGlobalException;
	/**
	 * Unlike findArrayblockByBarcodeID, this barcode lookup names its second argument mandator.
	 */
	public DonorVO findDonorByBarcodeID(Long donorBarcodeID, String mandator) throws TmaGlobalException;
	public DonorimageVO findDonorimageById(Long id, String mandator) throws  TmaGlobalException;
	public EmptyarraypositionVO findEmptyarraypositionById(Long id, String mandator) throws  TmaGlobalException;
	public GradeVO findGradeById(Long id, String mandator) throws  TmaGlobalException;
	public MorphologyVO findMorphologyById(Long id, String mandator) throws  TmaGlobalException;
	public PunchimageVO findPunchimageById(Long id, String mandator) throws  TmaGlobalException;
    public PunchVO findPunchById(Long id, String mandator) throws  TmaGlobalException;
	public ResultVO findResultById(Long id, String mandator) throws  TmaGlobalException;
	public SectionimageVO findSectionimageById(Long id, String mandator) throws  TmaGlobalException;
	public SectionVO findSectionById(Long id, String mandator) throws  TmaGlobalException;
	public SmallimageVO findSmallimageById(Long id, String mandator) throws  TmaGlobalException;
	public StainingVO findStainingById(Long id, String mandator) throws  TmaGlobalException;
	public TissueVO findTissueById(Long id, String mandator) throws  TmaGlobalException;
    /**
     * Looks a tissue up by sample id, the same Long that existSampleID checks, with a second
     * argument named user.
     */
    public TissueVO findBySampleID(Long sampleID, String user) throws TmaGlobalException;
	public TopographyVO findTopographyById(Long id, String mandator) throws  TmaGlobalException;
    /**
     * Returns a Collection rather than one value object, so more than one record may come back for
     * a single algorithm id.
     */
    public Collection findByAlgorithmId(Long id, String mandator) throws  TmaGlobalException;
    /**
     * Takes only the punch key and no mandator; getPunchImagesBySectionimageID, by contrast,
     * returns a concrete ArrayList.
     */
    public Collection getPunchImagesByPunchID(Long punchId) throws TmaGlobalException;
    /**
     * The only method that declares FileDataException and FileParserException besides
     * TmaGlobalException, so callers must handle or declare all three; it returns a raw Vector
     * whose element type the signature leaves open.
     */
    public Vector insertTissueDonor(TissueDonorVO tissueDonorVo) throws FileDataException, FileParserException, TmaGlobalException;
    /**
     * Remove methods take just the Long key, with no mandator, and return nothing, so the caller
     * gets no value back to confirm the removal.
     */
    public void removeAlgorithmspersectionById(Long id) throws  TmaGlobalException;
    public void removeAlgorithmById(Long id) throws  TmaGlobalException;
    public void removeAntibodyById(Long id) throws  TmaGlobalException;
	public void removeAntigenById(Long id) throws  TmaGlobalException;
	public void removeArrayblockById(Long id) throws  TmaGlobalException;
	public void removeArraypunchassociationById(Long id) throws  TmaGlobalException;
	public void removeArraytypeById(Long id) throws  TmaGlobalException;
	public void removeBehaviourById(Long id) throws  TmaGlobalException;
    public void removeDatadictionaryById(Long id) throws  TmaGlobalException;
	public void removeDonorById(Long id) throws  TmaGlobalException;
	public void removeDonorimageById(Long id) throws  TmaGlobalException;
	public void removeEmptyarraypositionById(Long id) throws  TmaGlobalException;
	public void removeGradeById(Long id) throws  TmaGlobalException;
	public void removeMorphologyById(Long id) throws  TmaGlobalException;
    public void removePunchById(Long id) throws  TmaGlobalException;
	public void removePunchimageById(Long id) throws  TmaGlobalException;
	public void removeResultById(Long id) throws  TmaGlobalException;
	public void removeSectionById(Long id) throws  TmaGlobalException;
	public void removeSectionimageById(Long id) throws  TmaGlobalException;
	public void removeSmallimageById(Long id) throws  TmaGlobalException;
	public void removeStainingById(Long id) throws  TmaGlobalException;
	public void removeTissueById(Long id) throws  TmaGlobalException;
	public void removeTopographyById(Long id) throws  TmaGlobalException;
	/**
	 * Update methods take the whole value object and return nothing.
	 */
	public void updateAlgorithm(AlgorithmVO algorithm) throws  TmaGlobalException;
	public void updateAlgorithmspersection(AlgorithmspersectionVO algorithmspersection) throws  TmaGlobalException;
	/**
	 * Field-by-field form next to updateAntibody, taking the key and each value as separate
	 * arguments; array blocks, sections and stainings have the same pair of forms.
	 */
	public void updateAntibodyData(Long id, String antibodyname, String antibodytype, Long companyID, Long igtypeID, Long dyeingmethodID, Long domainID) throws  TmaGlobalException;
    public void updateAntibody(AntibodyVO antibody) throws  TmaGlobalException;
	public void updateAntigen(AntigenVO antigen) throws  TmaGlobalException;
	/**
	 * barcodeID is a String here, while findArrayblockByBarcodeID and existArrayblockBarcode take
	 * a Long barcode; manufactureDate is the imported java.sql.Date, not java.util.Date.
	 */
	public void updateArrayblockData(Long id, Long versionNumber, String barcodeID, Date manufactureDate, Long metadataID) throws  TmaGlobalException;
	public void updateArrayblock(ArrayblockVO arrayblock) throws  TmaGlobalException;
	public void updateArraypunchassociation(ArraypunchassociationVO arraypunchassociation) throws  TmaGlobalException;
	public void updateArraytype(ArraytypeVO arraytype) throws  TmaGlobalException;
	public void updateBehaviour(BehaviourVO behaviour) throws  TmaGlobalException;
    public void updateDatadictionary(DatadictionaryVO datadictionary) throws  TmaGlobalException;
	public void updateDonor(DonorVO donor) throws  TmaGlobalException;
	public void updateDonorimage(DonorimageVO donorimage) throws  TmaGlobalException;
	public void updateEmptyarrayposition(EmptyarraypositionVO emptyarrayposition) throws  TmaGlobalException;
	public void updateGrade(GradeVO grade) throws  TmaGlobalException;
	public void updateMorphology(MorphologyVO morphology) throws  TmaGlobalException;
	public void updatePunch(PunchVO punch) throws  TmaGlobalException;
	public void updatePunchimage(PunchimageVO punchimage) throws  TmaGlobalException;
	public void updateResult(ResultVO result) throws  TmaGlobalException;
	/**
	 * imageServerID is an Integer while the other ids are Long; sectionDate is java.sql.Date, as
	 * in updateArrayblockData.
	 */
	public void updateSectionData(Long id, Integer imageServerID, Date sectionDate, Long referenceimageID, Long stainingID, Long metadataID, Long originAreaID, Long containerID, Long coloringMethodID, Long sectionCount) throws  TmaGlobalException;
	public void updateSection(SectionVO section) throws  TmaGlobalException;
	public void updateSectionimage(SectionimageVO sectionimage) throws  TmaGlobalException;
	public void updateSmallimage(SmallimageVO smallimage) throws  TmaGlobalException;
	/**
	 * Takes the image as a raw byte array and the install date as java.sql.Date, next to a run of
	 * Long ids.
	 */
	public void updateStainingData(Long id, String stainingname, String stainingtype, String script, byte[] image, Date installDate, Long companyID, Long administratorID, Long locationID) throws  TmaGlobalException;
    public void updateStaining(StainingVO staining) throws  TmaGlobalException;
	public void updateTissue(TissueVO tissue) throws  TmaGlobalException;
	public void updateTopography(TopographyVO topography) throws  TmaGlobalException;
	/**
	 * Returns a SmallimageVO for a file name and image bytes rather than a key; that type is what
	 * addSmallimage, updateSmallimage and updateCMPSmallimage accept.
	 */
	public SmallimageVO createSmallimageVO(String filename, byte[] image) throws  TmaGlobalException;
	//Updates via container-managed persistence
	public void updateCMPTopography(TopographyVO metaVO) throws  TmaGlobalException;
	/**
	 * Each entity with an update method has a CMP counterpart in this block, listed in reverse
	 * alphabetical order, and each takes its value object under the name metaVO.
	 */
	public void updateCMPTissue(TissueVO metaVO) throws  TmaGlobalException;
	public void updateCMPStaining(StainingVO metaVO) throws  TmaGlobalException;
	public void updateCMPSmallimage(SmallimageVO metaVO) throws  TmaGlobalException;
	public void updateCMPSectionimage(SectionimageVO metaVO) throws  TmaGlobalException;
	public void updateCMPSection(SectionVO metaVO) throws  TmaGlobalException;
	public void updateCMPResult(ResultVO metaVO) throws  TmaGlobalException;
	public void updateCMPPunchimage(PunchimageVO metaVO) throws  TmaGlobalException;
	public void updateCMPPunch(PunchVO metaVO) throws  TmaGlobalException;
	public void updateCMPMorphology(MorphologyVO metaVO) throws  TmaGlobalException;
	public void updateCMPGrade(GradeVO metaVO) throws  TmaGlobalException;
	public void updateCMPEmptyarrayposition(EmptyarraypositionVO metaVO) throws  TmaGlobalException;
	public void updateCMPDonorimage(DonorimageVO metaVO) throws  TmaGlobalException;
	public void updateCMPDonor(DonorVO metaVO) throws  TmaGlobalException;
	public void updateCMPDatadictionary(DatadictionaryVO metaVO) throws  TmaGlobalException;
	public void updateCMPBehaviour(BehaviourVO metaVO) throws  TmaGlobalException;
	public void updateCMPArraytype(ArraytypeVO metaVO) throws  TmaGlobalException;
	public void updateCMPArraypunchassociation(ArraypunchassociationVO metaVO) throws  TmaGlobalException;
	public void updateCMPArrayblock(ArrayblockVO metaVO) throws  TmaGlobalException;
	public void updateCMPAntigen(AntigenVO metaVO) throws  TmaGlobalException;
	public void updateCMPAntibody(AntibodyVO metaVO) throws  TmaGlobalException;
	public void updateCMPAlgorithmspersection(AlgorithmspersectionVO metaVO) throws  TmaGlobalException;
	public void updateCMPAlgorithm(AlgorithmVO metaVO) throws  TmaGlobalException;
    /**
     * Returns a raw Hashtable, so the signature fixes neither key nor value type; Hashtable
     * rejects null keys and values, so no entry can hold null.
     */
    public Hashtable getSectionImageIDs(Long sectionId) throws TmaGlobalException;
    /**
     * Takes a parameter named spotID and returns a raw Collection.
     */
    public Collection getAllPunchimageExtendedVOs(Long spotID) throws TmaGlobalException;
    /**
     * These reference-list lookups take no arguments at all, unlike the find-all methods above,
     * which take a mandator.
     */
    public Collection findAllSources() throws TmaGlobalException;
    public Collection findAllCustomer() throws TmaGlobalException;
    public Collection findAllMicrotomeTypes() throws TmaGlobalException;
    public Collection findAllParaffinTypes() throws TmaGlobalException;
    public Collection findAllCutter() throws TmaGlobalException;
    public Collection findAllSlideTypes() throws TmaGlobalException;
    public Collection findAllColors() throws TmaGlobalException;
    public Collection findAllDomains() throws TmaGlobalException;
    public Collection findAllSites() throws TmaGlobalException;
    public Collection findAllDeyingMethods() throws TmaGlobalException;
    public Collection findAllCompanies() throws TmaGlobalException;
    public Collection findAllIgTypes() throws TmaGlobalException;
    public Collection findAllPersons() throws TmaGlobalException;
    public Collection findAllAntibodyTypes() throws TmaGlobalException;
    /**
     * Returns a raw Hashtable for one section key, as getSectionImageIDs does.
     */
    public Hashtable getAlgorithmInfoPerSection(Long sectionId) throws TmaGlobalException;
    public Collection findAllSpecies() throws TmaGlobalException;
    /**
     * Returns the concrete ArrayList type rather than Collection, so callers can index entries
     * directly without casting the container.
     */
    public ArrayList getPunchImagesBySectionimageID(Long imageID) throws TmaGlobalException;
    /**
     * getSectionResults and deleteSectionResults both work from a section key with no mandator;
     * one returns a raw Collection and the other returns nothing.
     */
    public Collection getSectionResults(Long sectionId) throws TmaGlobalException;
    public void deleteSectionResults(Long sectionId) throws TmaGlobalException;
    /**
     * Array size comes back as java.awt.Dimension, whose width and height are int fields; this
     * form takes an ArrayblockVO, the next one a section key.
     */
    public Dimension getArrayDimension(ArrayblockVO arrayblock) throws TmaGlobalException;
    public Dimension getArrayDimensionBySectionID(Long sectionID) throws TmaGlobalException;
    /**
     * Takes the chosen algorithm and punch as value objects, a raw ArrayList of upload entries, a
     * data-source string and the executing user, and returns nothing.
     */
    public void insertResult(AlgorithmVO algorithm, PunchVO selectedPunch,
            ArrayList fileUploadEntries, String arrayPunchDataSource, String execUser) throws TmaGlobalException;
    /**
     * The three analysis starts differ in target: one section, one punch, or a Vector of punch
     * ids. All share execUser and a Hashtable named selectedMars. The section form lists sectionID
     * before execUser, while both punch forms put execUser first.
     */
    public void startAnalysisOnSection(Long sectionID, String execUser, Hashtable selectedMars) throws TmaGlobalException;
    public void startAnalysisOnPunch(String execUser, Long punchID, Hashtable selectedMars) throws TmaGlobalException;
    public void startAnalysisOnPunches(String execUser, Vector punchIDs, Hashtable selectedMars) throws TmaGlobalException;
    /**
     * numberOfSections is an Integer while interval is a Long; sectionOffset alone is a primitive
     * int, so it can never be null.
     */
    public void insertSectionSeries(Integer numberOfSections, Date sectionDate, Long referenceimageID,
            Long stainingID, Long metadataID, Long originAreaID, Long containerID, Long coloringMethodID,
            Long sectionCount, Long arrayblockID, Long interval, int sectionOffset) throws TmaGlobalException;
    /**
     * Returns a String instead of the Long key the add methods return, and takes manufactureDate
     * as a String, while updateArrayblockData takes a java.sql.Date.
     */
    public String insertArrayblockData(Long versionNumber, String barcodeID, String manufactureDate, byte[] metadataID,
            Date tissue, Long block, Long rows, Long cols) throws TmaGlobalException;
    /**
     * This method and getEmptyArrayPositions both take an ArrayblockVO and return a raw Vector
     * whose element type the signature leaves open.
     */
    public Vector getOccupiedArrayPositions(ArrayblockVO arrayblock) throws TmaGlobalException;
    public Vector getEmptyArrayPositions(ArrayblockVO arrayblock) throws TmaGlobalException;
    /**
     * Returns the array block value object for a section key, with no mandator, taking the same
     * key as getArrayDimensionBySectionID.
     */
    public ArrayblockVO getArrayblockVOBySectionID(Long sectionID) throws TmaGlobalException;
}
