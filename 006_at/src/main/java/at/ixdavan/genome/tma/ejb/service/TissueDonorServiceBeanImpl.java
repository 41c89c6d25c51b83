/*
 * Imports a semicolon-separated sheet in which each data row becomes a Tissue and Donor record,
 * and also adds a single donor together with its tissue. insertTissueDonor parses the bytes with
 * parseCsv, finds the nine required columns in the header with getPositions, and reads each row
 * into a TissueDonorResultVO with getData. Each row's morphology, topography, behaviour, grade and
 * species are resolved through private lookup helpers, which return null when the finder fails and
 * rethrow naming failures as TmaGlobalException. A row whose sample ID already exists reuses that
 * tissue, and a row whose barcode already exists creates nothing. Any row error marks the session
 * context rollback-only and ends in a FileDataException carrying the failed rows.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.csvparser.CSVParser;
import at.ixdavan.genome.tma.ejb.entity.Behaviour;
import at.ixdavan.genome.tma.ejb.entity.BehaviourUtil;
import at.ixdavan.genome.tma.ejb.entity.Datadictionary;
import at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil;
import at.ixdavan.genome.tma.ejb.entity.Donor;
import at.ixdavan.genome.tma.ejb.entity.DonorUtil;
import at.ixdavan.genome.tma.ejb.entity.Grade;
import at.ixdavan.genome.tma.ejb.entity.GradeUtil;
import at.ixdavan.genome.tma.ejb.entity.Morphology;
import at.ixdavan.genome.tma.ejb.entity.MorphologyUtil;
import at.ixdavan.genome.tma.ejb.entity.Tissue;
import at.ixdavan.genome.tma.ejb.entity.TissueUtil;
import at.ixdavan.genome.tma.ejb.entity.Topography;
import at.ixdavan.genome.tma.ejb.entity.TopographyUtil;
import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.GradeVO;
import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;
import at.ixdavan.genome.tma.ejb.vos.TissueDonorResultVO;
import at.ixdavan.genome.tma.ejb.vos.TissueDonorVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.tma.ejb.vos.TopographyVO;
import at.ixdavan.genome.tma.exceptions.FileDataException;
import at.ixdavan.genome.tma.exceptions.FileParserException;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

public class TissueDonorServiceBeanImpl extends TissueDonorServiceBean implements
        SessionBean {
    /**
     * These are indexes into the array returned by getPositions, and each must match the position
     * of its label in the headerStrings array of insertTissueDonor. For example, index 1 is
     * "Diagnose", so reordering one without the other reads the wrong column.
     */
    private static final int HEADER_POS_DIAGNOSE = 1;

    private static final int HEADER_POS_SAMPLE_ID = 2;

    private static final int HEADER_POS_TOPOGRAPHY = 3;

    private static final int HEADER_POS_MORPHOLOGY = 4;

    private static final int HEADER_POS_CLASSIFICATION = 5;

    private static final int HEADER_POS_GRADE = 6;

    private static final int HEADER_POS_PARAFFIN_ID = 7;

    private static final int HEADER_POS_CORE_COMMENTS = 8;

    /**
     * Species is first in headerStrings, hence index 0.
     */
    private static final int HEADER_POS_SPECIES = 0;

    /**
     * The container sets this in setSessionContext, and it is used to mark the current transaction
     * rollback-only when an import fails.
     */
    SessionContext context;

    /**
     * Checks that the tissue and its morphology, topography, behaviour and grade are present, then
     * links the tissue to the donor and hands the donor to the inherited addDonor.
     */
    public void addTissueDonor(TissueVO tissueVO, DonorVO donorVO)
            throws TmaGlobalException {
        super.log.debug("addTissueDonor: begin tissuevo=" + tissueVO
                + " donorvo=" + donorVO);

        if (tissueVO == null) {
            throw new TmaGlobalException("TissueVO is null");
        }

        if (tissueVO.getMorphology() == null) {
            throw new TmaGlobalException("MorphologyVO is null");
        }

        if (tissueVO.getTopography() == null) {
            throw new TmaGlobalException("TopographyVO is null");
        }

        if (tissueVO.getBehaviour() == null) {
            throw new TmaGlobalException("BehaviourVO is null");
        }

        if (tissueVO.getGrade() == null) {
            throw new TmaGlobalException("GradeVO is null");
        }

        // The tissue travels inside the donor, so addDonor receives both in one value object.
        donorVO.setTissue(tissueVO);
        addDonor(donorVO);
    }

    /**
     * The lifecycle callbacks are empty because this class keeps no per-instance state apart from
     * context.
     */
    public void ejbActivate() {

    }

    public void ejbCreate() throws CreateException {

    }

    public void ejbPassivate() {

    }

    public void ejbRemove() {

    }

    /**
     * Answers whether a donor with this barcode exists by treating a FinderException as absence;
     * only a naming failure propagates, wrapped in TmaGlobalException.
     */
    private boolean existBarcode(Long barcodeid) throws TmaGlobalException {
        super.log.debug("findByBarcodeID: begin barcodeid=" + barcodeid);

        Donor entity = null;

        try {
            // The found entity is not used; a successful finder call alone yields true.
            entity = DonorUtil.getLocalHome().findDonorByBarcodeID(barcodeid);

            return true;
        } catch (FinderException fex) {
            super.log.debug("BarcodeID not exists");

            return false;
        } catch (NamingException nex) {
            super.log.error("findByBarcodeID(barcodeid=" + barcodeid
                    + "): NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Public entry point for the same barcode check that insertTissueDonor uses during import.
     */
    public boolean existDonorBarcode(Long barcodeid) throws TmaGlobalException {
        return existBarcode(barcodeid);
    }

    /**
     * Follows the same pattern as existBarcode for tissue sample IDs: a found tissue gives true,
     * and a FinderException gives false.
     */
    public boolean existSampleID(Long sampleid) throws TmaGlobalException {
        try {
            super.log.debug("findBySampleID: begin");
            TissueUtil.getLocalHome().findBySampleID(sampleid);

            return true;
        } catch (FinderException fex) {
            super.log.debug("SampleID not exists");

            return false;
        } catch (NamingException nex) {
            super.log.error("findBySampleID: NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Looks up a behaviour by primary key and copies it to a value object. A missing row yields
     * null, so the caller can record it as not found instead of aborting.
     */
    private BehaviourVO getBehaviourVO(Long id) throws TmaGlobalException {
        super.log.debug("getBehaviourVO: begin id=" + id);

        Behaviour entity = null;

        try {
            entity = BehaviourUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            super.log.debug("getBehaviourVO(id=" + id
                    + "): FinderException thrown");

            return null;
        } catch (NamingException nex) {
            super.log.error("getBehaviourVO(id=" + id
                    + "): NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // An empty include string is passed here, unlike getTissueVOBySampleID, which names
        // related entities.
        BehaviourVO returnVO = (BehaviourVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree(""));
        super.log.info("getBehaviourVO: finished successfuly returnVO="
                + returnVO);

        return returnVO;
    }

    /**
     * Copies the nine required cells of one row into a fresh result object, using the header
     * positions so the column order in the file does not matter. lineNr is the 1-based file line
     * reported back to the user.
     */
    private TissueDonorResultVO getData(int[] positions, String[] line,
            int lineNr) throws FileParserException {
        TissueDonorResultVO resultvo = new TissueDonorResultVO();

        try {
            resultvo.setError(false);
            resultvo.setLine(lineNr);
            resultvo.setSpecies(line[positions[HEADER_POS_SPECIES]]);
            resultvo.setMorphology(line[positions[HEADER_POS_MORPHOLOGY]]);
            resultvo.setTopography(line[positions[HEADER_POS_TOPOGRAPHY]]);
            resultvo.setBehaviour(line[positions[HEADER_POS_CLASSIFICATION]]);
            resultvo.setGrade(line[positions[HEADER_POS_GRADE]]);
            resultvo.setTissueComment(line[positions[HEADER_POS_DIAGNOSE]]);
            resultvo.setCorecomment(line[positions[HEADER_POS_CORE_COMMENTS]]);
            resultvo.setBarcode(line[positions[HEADER_POS_PARAFFIN_ID]]);
            resultvo.setSample(line[positions[HEADER_POS_SAMPLE_ID]]);

            return resultvo;
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
            throw new FileParserException(
                    "Missing Field in tab delimited file in Line " + lineNr);
        }

    }

    /**
     * Looks up a grade by primary key; returns null when no grade exists with that ID.
     */
    private GradeVO getGradeVO(Long id) throws TmaGlobalException {
        super.log.debug("getGradeVO: begin id=" + id);

        Grade entity = null;

        try {
            entity = GradeUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            super.log.debug("getGradeVO(id=" + id + "): FinderException thrown");

            return null;
        } catch (NamingException nex) {
            super.log.error("getGradeVO(id=" + id + "): NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        GradeVO returnVO = (GradeVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree(""));
        super.log.info("getGradeVO: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Looks up a morphology by primary key; returns null when none is found.
     */
    private MorphologyVO getMorphologyVO(Long id) throws TmaGlobalException {
        super.log.debug(" getMorphologyVO: begin id=" + id);

        Morphology entity = null;

        try {
            entity = MorphologyUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            super.log.debug("getMorphologyVO(id=" + id
                    + "): FinderException thrown");

            return null;
        } catch (NamingException nex) {
            super.log.error("getMorphologyVO(id=" + id
                    + "): NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        MorphologyVO returnVO = (MorphologyVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree(""));
        super.log.info("getMorphologyVO: finished successfuly returnVO="
                + returnVO);

        return returnVO;
    }

    /**
     * Fetches a data dictionary entry by primary key; insertTissueDonor uses it for the uploading
     * person. Unlike the other lookups, it also logs the FinderException at error level before
     * returning null.
     */
    private DatadictionaryVO getPersonVO(Long id) throws TmaGlobalException {
        super.log.debug("getPersonVO: begin id=" + id);

        Datadictionary entity = null;

        try {
            entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            super.log.debug("getPersonVO(id=" + id
                    + "): FinderException thrown");
            super.log.error(fex);

            return null;
        } catch (NamingException nex) {
            super.log.error("getPersonVO(id=" + id
                    + "): NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        DatadictionaryVO returnVO = (DatadictionaryVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree(""));
        super.log.info("getPersonVO: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Maps each label to the single header column that contains it, in the order of searchStrings.
     * For header {"Sample ID", "Species"} and labels {"Species", "Sample ID"}, the result is {1,
     * 0}. A label found in two columns or in none raises FileParserException, so every returned
     * position is a valid header index.
     */
    private int[] getPositions(String[] header, String[] searchStrings)
            throws FileParserException {
        int[] positions_ = new int[searchStrings.length];

        for (int sscnt = 0; sscnt < searchStrings.length; sscnt++) {
            // A value of -1 means "not yet found", so a second match for the same label can be
            // detected.
            positions_[sscnt] = -1;

            for (int i = 0; i < header.length; i++) {
                // indexOf matches substrings, so a header cell such as "Tumor Grade" also counts
                // as "Grade", and two cells containing the same label trigger the redefinition
                // error.
                if (header[i].indexOf(searchStrings[sscnt]) != -1) {
                    if (positions_[sscnt] != -1) {
                        throw new FileParserException("Redefine of "
                                + searchStrings[sscnt] + " field, "
                                + positions_[sscnt] + " vs " + i
                                + "in cvs-file header");
                    } else {
                        positions_[sscnt] = i;
                    }
                }
            }

            if (positions_[sscnt] == -1) {
                throw new FileParserException("Field " + searchStrings[sscnt]
                        + " missing in cvs-file header");
            }
        }

        return positions_;
    }

    /**
     * Resolves a species name to its data dictionary entry by value and the fixed type SPECIES;
     * returns null when no such entry exists.
     */
    private DatadictionaryVO getSpeciesVO(String species)
            throws TmaGlobalException {
        super.log.debug("findSpecies: begin species=" + species);

        String datatype = "SPECIES";
        Datadictionary entity = null;

        try {
            entity = entity = DatadictionaryUtil.getLocalHome()
                    .findByValueAndType(species, datatype);
        } catch (FinderException fex) {
            super.log.debug("findSpecies(species=" + species
                    + "): FinderException thrown");

            return null;
        } catch (NamingException nex) {
            super.log.error("findSpecies(species=" + species
                    + "): NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        DatadictionaryVO returnVO = (DatadictionaryVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree(""));
        super.log.info("findSpecies: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Returns the existing tissue for a sample ID, or null when none exists, which
     * insertTissueDonor takes as the signal to build a new TissueVO.
     */
    private TissueVO getTissueVOBySampleID(Long sampleid)
            throws TmaGlobalException {
        super.log.debug("getTissueVOBySampleID: begin sampleid=" + sampleid);

        Tissue entity = null;

        try {
            entity = TissueUtil.getLocalHome().findBySampleID(sampleid);
        } catch (FinderException fex) {
            super.log.error("getTissueVOBySampleID: begin sampleid=" + sampleid
                    + "): FinderException thrown");
            super.log.error(fex);

            return null;
        } catch (NamingException nex) {
            super.log.error("getTissueVOBySampleID: begin sampleid=" + sampleid
                    + "): NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // The related entity names are passed to the include tree here, whereas the other lookups
        // pass an empty string.
        TissueVO returnVO = (TissueVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree(
                        "Topography,Morphology,Grade,Behaviour,Datadictionary"));
        super.log.debug("getTissueVOBySampleID: finished successfuly returnVO="
                + returnVO);

        return returnVO;
    }

    /**
     * Looks up a topography by primary key; returns null when none is found.
     */
    private TopographyVO getTopographyVO(Long id) throws TmaGlobalException {
        super.log.debug("getTopographyVO: begin id=" + id);

        Topography entity = null;

        try {
            entity = TopographyUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            super.log.debug("getTopographyVO(id=" + id
                    + "): FinderException thrown");

            return null;
        } catch (NamingException nex) {
            super.log.error("getTopographyVO(id=" + id
                    + "): NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        TopographyVO returnVO = (TopographyVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree(""));
        super.log.info("getTopographyVO: finished successfuly returnVO="
                + returnVO);

        return returnVO;
    }

    /**
     * Imports all data rows of the uploaded sheet in one call. It returns the rows whose donor was
     * created, followed by a summary string, or throws FileDataException listing the failing rows.
     */
    public Vector insertTissueDonor(TissueDonorVO tissueDonorVO)
            throws FileDataException, FileParserException, TmaGlobalException {
        Vector retList = new Vector();
        Vector errorList = new Vector();
        String[][] data = null;
        data = parseCsv(tissueDonorVO.getCsv());
        // The label order here must match the HEADER_POS constants, since getPositions returns
        // positions in this order.
        String[] headerStrings = {
                "Species", "Diagnose", "Sample ID", "Topography", "Morphology",
                "Classification", "Grade", "Paraffin ID", "Core Comments"
            };

        // Row 0 is the header, and parseCsv guarantees at least one data row after it.
        int[] positions_ = getPositions(data[0], headerStrings);
        int tissueexist = 0;
        int donorexsist = 0;
        // Set to false at the first failing row; later rows are still checked and reported but no
        // longer inserted.
        boolean noerror = true;

        for (int i = 1; i < data.length; i++) {
            MorphologyVO morphvo_ = null;
            TopographyVO topovo_ = null;
            BehaviourVO behavvo_ = null;
            GradeVO gradevo_ = null;
            DatadictionaryVO speciesvo_ = null;
            DatadictionaryVO persvo_ = null;
            DonorVO donorvo_ = new DonorVO();
            TissueDonorResultVO resultvo_ = getData(positions_, data[i], i + 1);
            System.out.println("getData ready");

            if (resultvo_.getError()) {
                System.out.println("Error getData");
            } else {
                System.out.println("No Error in Data");
            }

            // Each classification is looked up only when the row yields an ID for it. A failed
            // lookup hands the raw cell text to the matching NotFound setter.
            if (resultvo_.getMorphologyID() != null) {
                morphvo_ = getMorphologyVO(resultvo_.getMorphologyID());

                if (morphvo_ == null) {
                    String morph = resultvo_.getMorphology();
                    resultvo_.setMorphologyNotFound(morph);
                    super.log.debug("No Valid MorpologyID: "
                            + resultvo_.getMorphologyID());
                }
            }

            if (resultvo_.getTopographyID() != null) {
                topovo_ = getTopographyVO(resultvo_.getTopographyID());

                if (topovo_ == null) {
                    String topo = resultvo_.getTopography();
                    resultvo_.setTopographyNotFound(topo);
                    super.log.debug("No Valid TopographyID: "
                            + resultvo_.getTopographyID());
                }
            }

            if (resultvo_.getBehaviourID() != null) {
                behavvo_ = getBehaviourVO(resultvo_.getBehaviourID());

                if (behavvo_ == null) {
                    String behav = resultvo_.getBehaviour();
                    resultvo_.setBehaviourNotFound(behav);
                    super.log.debug("No Valid BehaviourID: "
                            + resultvo_.getBehaviourID());
                }
            }

            if (resultvo_.getGradeID() != null) {
                gradevo_ = getGradeVO(resultvo_.getGradeID());

                if (gradevo_ == null) {
                    String grade = resultvo_.getGrade();
                    resultvo_.setGradeNotFound(grade);
                    super.log.debug("No Valid GradeID: "
                            + resultvo_.getGradeID());
                }
            }

            // An empty species cell is flagged as missing without a lookup; a non-empty one must
            // match a SPECIES data dictionary entry.
            if (resultvo_.getSpecies().length() == 0) {
                resultvo_.setSpeciesMissing();
            } else {
                speciesvo_ = getSpeciesVO(resultvo_.getSpecies());

                if (speciesvo_ == null) {
                    String species = resultvo_.getSpecies();
                    resultvo_.setSpeciesNotFound(species);
                    super.log.debug("No Valid Species: "
                            + resultvo_.getSpecies());
                }
            }

            // The person comes from the upload, not from the row, so a missing person aborts the
            // whole import at once instead of being reported per row.
            persvo_ = getPersonVO(tissueDonorVO.getPersonID());

            if (persvo_ == null) {
                context.setRollbackOnly();
                throw new TmaGlobalException("Person not found");
            }

            if (resultvo_.getError()) {
                System.out.println("Error FindData");
            } else if (noerror) {
                // An existing tissue for the sample ID is reused and counted. Otherwise, a new
                // TissueVO is built from this row's resolved values and attached to the donor
                // below.
                TissueVO tissvo_ = getTissueVOBySampleID(resultvo_.getSampleID());

                if (tissvo_ == null) {
                    System.out.println("No Tissue found with this SampleID: "
                            + resultvo_.getSampleID());
                    tissvo_ = new TissueVO();
                    tissvo_.setTissuecomment(resultvo_.getTissueComment());
                    tissvo_.setSampleId(resultvo_.getSampleID());
                    tissvo_.setBehaviour(behavvo_);
                    tissvo_.setGrade(gradevo_);
                    tissvo_.setMorphology(morphvo_);
                    tissvo_.setTopography(topovo_);
                    tissvo_.setDatadictionarySpecies(speciesvo_);
                } else {
                    tissueexist++;
                }

                // A donor whose barcode already exists is only counted, so re-uploading the same
                // sheet creates no duplicate donors and adds nothing to retList.
                if (existBarcode(resultvo_.getBarcodeID())) {
                    donorexsist++;
                } else {
                    System.out.println("No Donor found with this Barcode: "
                            + resultvo_.getBarcodeID());
                    donorvo_.setBarcodeId(resultvo_.getBarcodeID());
                    donorvo_.setCorecomment(resultvo_.getCorecomment());
                    donorvo_.setDate(tissueDonorVO.getDate());
                    donorvo_.setUserid(tissueDonorVO.getUserid());
                    donorvo_.setDatadictionaryPerson(persvo_);
                    donorvo_.setTissue(tissvo_);

                    try {
                        // A failed create is caught and turned into a row error, so the import
                        // continues and the row lands in errorList.
                        DonorUtil.getLocalHome().create(donorvo_);
                        retList.add(resultvo_);
                    } catch (Exception ex) {
                        resultvo_.setError(true);
                        super.log.info("ERROR addTissusDonor:" +
                            ex.getMessage());
                    }
                }
            }

            // Rows are collected as errors whether the failure came from a lookup or from create.
            if (resultvo_.getError()) {
                noerror = false;
                errorList.add(resultvo_);
            }
        }

        System.out.print("done");

        // With any error, the summary line is appended after the failed rows, and the transaction
        // is marked rollback-only so donors created for earlier rows are not committed. The list
        // then leaves inside FileDataException; for 10 data rows with 2 failures, the last element
        // is "Lines: 10, Errors: 2".
        if (errorList.size() > 0) {
            System.out.print("rollback");

            String ret = "Lines: " + (data.length - 1) + ", Errors: " +
                errorList.size();
            errorList.add(ret);
            context.setRollbackOnly();
            throw new FileDataException(errorList);
        } else {
            // On success, the summary reports the number of data rows and how many tissues and
            // donors already existed, for example "Lines:10, Tissue exists: 3, Donor exists: 1".
            String ret = "Lines:" + (data.length - 1) + ", Tissue exists: " +
                tissueexist + ", Donor exists: " + donorexsist;
            retList.add(ret);

            return retList;
        }
    }

    /**
     * Splits the uploaded bytes into rows of cells, using ';' as the delimiter. Any parser failure
     * becomes a FileParserException with the original exception as its cause.
     */
    private String[][] parseCsv(byte[] csv_) throws FileParserException {
        String[][] data_ = null;

        try {
            CSVParser parser = new CSVParser(new ByteArrayInputStream(csv_));
            parser.changeDelimiter(';');
            data_ = parser.getAllValues();
        } catch (Exception ex) {
            FileParserException pe = new FileParserException(
                    "Caught IOException in insertBulk()");
            pe.initCause(ex);
            throw pe;
        }

        // At least a header and one data row are required, which lets insertTissueDonor read
        // data[0] and start at index 1.
        if (data_.length < 2) {
            throw new FileParserException(
                    "Wrong cvs-file format, only one line");
        }

        return data_;
    }

    public void setSessionContext(SessionContext ctx) {
        this.context = ctx;
    }
}
