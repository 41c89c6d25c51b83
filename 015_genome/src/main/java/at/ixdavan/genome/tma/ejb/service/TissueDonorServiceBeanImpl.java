/*
 * Bulk-loads tissue samples and their donors from a semicolon-separated upload, and answers
 * whether a sample ID or donor barcode is already stored. insertTissueDonor drives the work:
 * parseCsv splits the bytes into rows, getPositions maps the nine required header names to column
 * indexes, getData copies each row into a result object, and the private lookup helpers turn IDs
 * and values into value objects through entity local homes. New donors are created through
 * DonorUtil's local home. A failing row or a missing person marks the container transaction
 * rollback-only through the session context that setSessionContext stores, so the container must
 * have called setSessionContext first. The lookup helpers return null on FinderException and
 * rethrow NamingException as TmaGlobalException carrying only its message.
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

import javax.ejb.SessionContext;

public class TissueDonorServiceBeanImpl extends TissueDonorServiceBean implements javax.ejb.SessionBean
{
    /**
     * Set by the container and used only by insertTissueDonor to call setRollbackOnly; it stays
     * null until setSessionContext runs.
     */
    SessionContext    context;

    public void setSessionContext(SessionContext ctx)
    {
        context = ctx;
    }

    public void ejbRemove()
    {
    }

    public void ejbPassivate()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbCreate() throws javax.ejb.CreateException
    {
    }

    /**
     * A finder that returns without throwing means the sample exists. Any FinderException yields
     * false, and a naming failure becomes TmaGlobalException.
     */
    public boolean existSampleID(Long sampleid) throws TmaGlobalException
    {
        try {
            log.debug("findBySampleID: begin");
            TissueUtil.getLocalHome().findBySampleID(sampleid);
            return true;
        }
        catch (javax.ejb.FinderException fex) {
            log.debug("SampleID not exists");
            return false;
        }
        catch (javax.naming.NamingException nex) {
            log.error("findBySampleID: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Delegates to existBarcode, so the same rules apply: a FinderException means absent, and a
     * naming failure throws.
     */
    public boolean existDonorBarcode(Long barcodeid) throws TmaGlobalException
    {
        return existBarcode(barcodeid);
    }

    /**
     * On success, returns the result objects of newly created donors followed by one summary
     * String. Trace with three data rows: row A is a new sample with a new barcode and is created
     * and added; row B has an existing sample and a new barcode, so tissueexist becomes 1 and the
     * row is created and added; row C has an existing barcode, so donorexsist becomes 1 and it is
     * not added. The list is then [A, B, "Lines:3, Tissue exists: 1, Donor exists: 1"].
     */
    public Vector insertTissueDonor(TissueDonorVO tissueDonorVO)
            throws FileDataException, FileParserException, TmaGlobalException
    {
        Vector retList = new Vector();
        Vector errorList = new Vector();

        String data[][] = null;

        // parseCsv guarantees at least two rows, so data[0] is the header and at least one data
        // row follows.
        data = parseCsv(tissueDonorVO.getCsv());
        // The order here must match the HEADER_POS_* constants (Species 0 through Core Comments
        // 8), because getData indexes the positions array by those constants.
        String headerStrings [] = {"Species", "Diagnose", "Sample ID", 
        			"Topography", "Morphology", "Classification", 
        			"Grade", "Paraffin ID", "Core Comments"};
        
        // positions_[k] holds the column index of headerStrings[k] in the uploaded header row.
        int[] positions_ = getPositions(data[0], headerStrings);
        
        // These count rows skipped because their sample or barcode is already stored; they appear
        // only in the success summary.
        int tissueexist = 0;
        int donorexsist = 0;
                
        // after the first faulty line, the remaining lines are only validated, not stored
        boolean noerror = true;
        for (int i = 1; i < data.length; i++) {
        	
	        MorphologyVO morphvo_ = null;
	        TopographyVO topovo_ = null;
	        BehaviourVO behavvo_ = null;
	        GradeVO gradevo_ = null;
	        DatadictionaryVO speciesvo_ = null;
	        DatadictionaryVO persvo_  = null;
	    
	        DonorVO	donorvo_ = new DonorVO();  	        
        	// A row with too few fields makes getData throw FileParserException, which leaves the
        	// method at once and processes no further rows.
        	TissueDonorResultVO resultvo_ = getData(positions_, data[i], i+1);

        	System.out.println("getData ready");
        	
        	// This only prints. The row's error flag is acted on after the lookups below.
        	if (resultvo_.getError()) {
        		System.out.println("Error getData");
        	}
        	else
        		System.out.println("No Error in Data");
        		        	
        	
			// Each coded field is looked up only when its ID is non-null. An unknown ID passes the
			// original text to the matching NotFound setter. A null ID skips the lookup and leaves
			// the value object null on a newly built tissue.
			if (resultvo_.getMorphologyID() != null) {
				morphvo_ = getMorphologyVO(resultvo_.getMorphologyID());
				if (morphvo_ == null) {
					String morph = resultvo_.getMorphology();
					resultvo_.setMorphologyNotFound(morph);
					log.debug("No Valid MorpologyID: "
							+ resultvo_.getMorphologyID());
				}
			}
			if (resultvo_.getTopographyID() != null) {
				topovo_ = getTopographyVO(resultvo_.getTopographyID());
				if (topovo_ == null) {
					String topo = resultvo_.getTopography();
					resultvo_.setTopographyNotFound(topo);
					log.debug("No Valid TopographyID: "
							+ resultvo_.getTopographyID());
				}
			}
			if (resultvo_.getBehaviourID() != null) {
				behavvo_ = getBehaviourVO(resultvo_.getBehaviourID());
				if (behavvo_ == null) {
					String behav = resultvo_.getBehaviour();
					resultvo_.setBehaviourNotFound(behav);
					log.debug("No Valid BehaviourID: "
							+ resultvo_.getBehaviourID());
				}
			}
			if (resultvo_.getGradeID() != null) {
				gradevo_ = getGradeVO(resultvo_.getGradeID());
				if (gradevo_ == null) {
					String grade = resultvo_.getGrade();
					resultvo_.setGradeNotFound(grade);
					log.debug("No Valid GradeID: " + resultvo_.getGradeID());
				}
			}

			// Species is matched by its text, not by an ID, and an empty cell counts as missing
			// rather than unknown.
			if (resultvo_.getSpecies().length() == 0)
				resultvo_.setSpeciesMissing();
			else {
				speciesvo_ = getSpeciesVO(resultvo_.getSpecies());
				if (speciesvo_ == null) {
					String species = resultvo_.getSpecies();
					resultvo_.setSpeciesNotFound(species);
					log.debug("No Valid Species: " + resultvo_.getSpecies());
				}
			}
			
			// The same person ID is resolved again for every row. If it is absent, the whole
			// upload is marked for rollback, including donors already created in earlier rows.
			persvo_ = getPersonVO(tissueDonorVO.getPersonID());
			if (persvo_ == null) {
				this.context.setRollbackOnly();
				throw new TmaGlobalException("Person not found");
			}


			// A row is stored only if it has no error of its own and no earlier row has failed.
			// Otherwise it is only validated.
			if (resultvo_.getError()) {
				System.out.println("Error FindData");
			} else
				if (noerror) {
					// An existing tissue is reused as loaded, so the lookups this row resolved are
					// not applied to it. Only a missing sample gets a new TissueVO built from this
					// row.
					TissueVO tissvo_ = getTissueVOBySampleID(resultvo_
							.getSampleID());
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
					}
					else
						tissueexist++;

					// An existing barcode skips the row completely: no donor is created and the
					// row is not added to retList.
					if (existBarcode(resultvo_.getBarcodeID()))
						donorexsist++;
					else {
						System.out.println("No Donor found with this Barcode: " + resultvo_.getBarcodeID());						
						donorvo_.setBarcodeId(resultvo_.getBarcodeID());
						donorvo_.setCorecomment(resultvo_.getCorecomment());
						donorvo_.setDate(tissueDonorVO.getDate());
						donorvo_.setUserid(tissueDonorVO.getUserid());
						donorvo_.setDatadictionaryPerson(persvo_);    
				        donorvo_.setTissue(tissvo_);
						// A creation failure only flags the row instead of propagating. The loop
						// therefore continues in validate-only mode, and the upload ends in
						// rollback.
						try {
							DonorUtil.getLocalHome().create(donorvo_);
							retList.add(resultvo_);
						}
						catch (Exception ex)
						{
							resultvo_.setError(true);
							log.info("ERROR addTissusDonor:" + ex.getMessage());
						}
   					}
				}
			// The first failing row turns storing off for good, but later rows still go through
			// every lookup, so errorList gathers all failing rows in one pass.
			if (resultvo_.getError()) {
				noerror = false;
				errorList.add(resultvo_);
			}
        }
        System.out.print("done");
        
        
        // Trace with five data rows of which two fail: the list holds the two result objects plus
        // "Lines: 5, Errors: 2". The rollback mark undoes any donors created before the first
        // failure.
        if (errorList.size() > 0) {
        	System.out.print("rollback");
           	String ret = "Lines: " + (data.length - 1) +
            ", Errors: " + errorList.size();
			errorList.add(ret);
    		this.context.setRollbackOnly();
            throw new FileDataException(errorList);
        }
        
       	// The success summary has no space after "Lines:", unlike the error summary.
       	String ret = "Lines:" + (data.length - 1) +
        ", Tissue exists: " + tissueexist  +
        ", Donor exists: " + donorexsist ;
       	retList.add(ret);
       	
        
    	return retList;
        
    	  
    	
    }


    /**
     * Splits the upload into rows of fields using ';' as the delimiter. Any parser exception is
     * rethrown as FileParserException with the original exception as its cause. A result with
     * fewer than two rows, meaning a header only, is rejected.
     */
    private String[][]  parseCsv(byte[] csv_) throws FileParserException
    {
    	String[][] data_ = null;
    	
    	try {
    	    CSVParser parser = new CSVParser(new ByteArrayInputStream(csv_));
        	parser.changeDelimiter(';');
    	    data_ = parser.getAllValues(); 
    	} 
    	catch (Exception ex) {
			FileParserException pe = new FileParserException(
					"Caught IOException in insertBulk()");
			pe.initCause(ex);
			throw pe;    
    	}
		if (data_.length < 2) {
			throw new FileParserException("Wrong cvs-file format, only one line");
		}
    	return data_;
    }
    
    /**
     * Matching is case-sensitive and by substring, so a header cell "Sample ID (lab)" satisfies
     * "Sample ID". Example: for the header [Sample ID, Species, ...], positions_[0] is 1 and
     * positions_[2] is 0. Two cells matching one name, or none matching it, throws
     * FileParserException.
     */
    private int[] getPositions(String header[], String searchStrings[])
            throws FileParserException
    {
        int[] positions_ = new int[searchStrings.length];
        for (int sscnt = 0; sscnt < searchStrings.length; sscnt++) {
            positions_[sscnt] = -1;
            for (int i = 0; i < header.length; i++) {
                if (header[i].indexOf(searchStrings[sscnt]) != -1) {
                    if (positions_[sscnt] != -1) {
                        throw new FileParserException("Redefine of "
                            + searchStrings[sscnt] + " field, " + positions_[sscnt]
                            + " vs " + i + "in cvs-file header");
                    }
                    positions_[sscnt] = i;
                }
            }
           
            // Each name must resolve to a column, so every entry of the returned array is a valid
            // header index.
            if (positions_[sscnt] == -1 ) {
                throw new FileParserException("Field " + searchStrings[sscnt]
                    + " missing in cvs-file header");
            }
        }
        return positions_;
    }
    
    /**
     * Copies the nine required cells into a new result object. Classification is stored as the
     * behaviour, Diagnose as the tissue comment, and Paraffin ID as the barcode. If the rightmost
     * required column is 8 and a row has 6 fields, the array access fails and a
     * FileParserException naming that line is thrown.
     */
    private TissueDonorResultVO getData(int[] positions, String line[], int lineNr)
    		throws FileParserException
    {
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
        } catch (ArrayIndexOutOfBoundsException ex) {
        	ex.printStackTrace();
            throw new FileParserException("Missing Field in cvs-File in Line "
                + lineNr);
        }
        return resultvo;
    }

    /**
     * These indexes into the positions array follow the order of headerStrings in
     * insertTissueDonor.
     */
    private static final int HEADER_POS_SPECIES	=0;
    private static final int HEADER_POS_DIAGNOSE	=1;    
    private static final int HEADER_POS_SAMPLE_ID		= 2;
    private static final int HEADER_POS_TOPOGRAPHY		= 3;
    private static final int HEADER_POS_MORPHOLOGY		= 4;
    private static final int HEADER_POS_CLASSIFICATION	= 5;
    private static final int HEADER_POS_GRADE			= 6;
    private static final int HEADER_POS_PARAFFIN_ID		= 7;
    private static final int HEADER_POS_CORE_COMMENTS 	= 8;    
       
    /**
     * <pre>
     *
     * &lt;p&gt;&lt;b&gt;In&lt;/b&gt;:
     * &lt;/p&gt;
     * &lt;bean name=&quot;addTissueDonor&quot;&gt;
     * .
     *   &lt;variable name=&quot;tissueVO&quot;&gt;TissueVO object&lt;/variable&gt;
     *   &lt;variable name=&quot;donorVO&quot;&gt;DonorVO object&lt;/variable&gt;
     * &lt;/bean&gt;
     *
     * &lt;p&gt;&lt;b&gt;Description&lt;/b&gt;:
     * &lt;/p&gt;
     * Adds a Tissue to a Donor
     * &lt;p&gt;&lt;b&gt;Used Functions&lt;/b&gt;:
     *    addDonor
     * &lt;/p&gt;
     * &lt;p&gt;&lt;b&gt;Exceptions&lt;/b&gt;:
     *    TmaGlobalException
     * &lt;/p&gt;
     * </pre>
     */
    public void addTissueDonor(TissueVO tissueVO, DonorVO donorVO)
            throws TmaGlobalException
    {
        // All checks run before donorVO is touched, so a rejected call leaves it unchanged.
        // Species is not checked here. After the checks, the tissue is linked to the donor and
        // handed to addDonor.
        log.debug("addTissueDonor: begin tissuevo=" + tissueVO + " donorvo=" + donorVO);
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

        donorVO.setTissue(tissueVO);
        addDonor(donorVO);
    }

    /**
     * Finds the dictionary entry whose value equals the text and whose type is SPECIES, and
     * returns null when there is no match. The empty include list differs from
     * getTissueVOBySampleID, which names five relations.
     */
    private at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO getSpeciesVO(String species)
            throws TmaGlobalException
    {
        log.debug("findSpecies: begin species=" + species);
        String datatype = "SPECIES";
        Datadictionary entity = null;

        try {
            // The double assignment stores the same finder result in entity.
            entity = entity = DatadictionaryUtil.getLocalHome().findByValueAndType(species, datatype);
        } catch (javax.ejb.FinderException fex) {
            log.debug("findSpecies(species=" + species + "): FinderException thrown");
            return null;
        } catch (javax.naming.NamingException nex) {
            log.error("findSpecies(species=" + species + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO returnVO = (at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
        log.info("findSpecies: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Primary-key lookup: a missing row gives null, which insertTissueDonor reports as topography
     * not found.
     */
    private at.ixdavan.genome.tma.ejb.vos.TopographyVO getTopographyVO(Long id)
            throws TmaGlobalException
    {
        log.debug("getTopographyVO: begin id=" + id);


        Topography entity = null;

        try {
            entity = TopographyUtil.getLocalHome().findByPrimaryKey(id);
        } catch (javax.ejb.FinderException fex) {
            log.debug("getTopographyVO(id=" + id + "): FinderException thrown");
            return null;
        } catch (javax.naming.NamingException nex) {
            log.error("getTopographyVO(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        at.ixdavan.genome.tma.ejb.vos.TopographyVO returnVO = (at.ixdavan.genome.tma.ejb.vos.TopographyVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));

        log.info("getTopographyVO: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Same pattern as getTopographyVO: null for an unknown key, and TmaGlobalException when naming
     * lookup fails.
     */
    private at.ixdavan.genome.tma.ejb.vos.MorphologyVO getMorphologyVO(Long id)
            throws TmaGlobalException
    {
        log.debug(" getMorphologyVO: begin id=" + id);

        Morphology entity = null;

        try {
            entity = MorphologyUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (javax.ejb.FinderException fex) {
            log.debug("getMorphologyVO(id=" + id + "): FinderException thrown");
            return null;
        }
        catch (javax.naming.NamingException nex) {
            log.error("getMorphologyVO(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        at.ixdavan.genome.tma.ejb.vos.MorphologyVO returnVO =
                (MorphologyVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
        log.info("getMorphologyVO: finished successfuly returnVO=" + returnVO);
        return returnVO;
    }

    /**
     * Same pattern: null for an unknown key, so a bad Classification code is reported as behaviour
     * not found.
     */
    private at.ixdavan.genome.tma.ejb.vos.BehaviourVO getBehaviourVO(Long id)
            throws TmaGlobalException
    {
        log.debug("getBehaviourVO: begin id=" + id);

        Behaviour entity = null;

        try {
            entity = BehaviourUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (javax.ejb.FinderException fex) {
            log.debug("getBehaviourVO(id=" + id + "): FinderException thrown");
            return null;
        }
        catch (javax.naming.NamingException nex) {
            log.error("getBehaviourVO(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        at.ixdavan.genome.tma.ejb.vos.BehaviourVO returnVO = (at.ixdavan.genome.tma.ejb.vos.BehaviourVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
        log.info("getBehaviourVO: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Same pattern: null for an unknown key, and TmaGlobalException when naming lookup fails.
     */
    private at.ixdavan.genome.tma.ejb.vos.GradeVO getGradeVO(Long id)
            throws TmaGlobalException
    {
        log.debug("getGradeVO: begin id=" + id);

        Grade entity = null;

        try {
            entity = GradeUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (javax.ejb.FinderException fex) {
            log.debug("getGradeVO(id=" + id + "): FinderException thrown");
            return null;
        }
        catch (javax.naming.NamingException nex) {
            log.error("getGradeVO(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        at.ixdavan.genome.tma.ejb.vos.GradeVO returnVO = (at.ixdavan.genome.tma.ejb.vos.GradeVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));

        log.info("getGradeVO: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }
    
    /**
     * The person is a dictionary entry fetched by primary key, and its type is not checked here. A
     * null result makes insertTissueDonor roll back and throw.
     */
    private at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO getPersonVO(Long id)
    throws TmaGlobalException
    {
    log.debug("getPersonVO: begin id=" + id);

    Datadictionary entity = null;

    try {
        entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey(id);
    }
    catch (javax.ejb.FinderException fex) {
        log.debug("getPersonVO(id=" + id + "): FinderException thrown");
        log.error(fex);
        return null;
    }
    catch (javax.naming.NamingException nex) {
        log.error("getPersonVO(id=" + id + "): NamingException thrown");
        log.error(nex);
        throw new TmaGlobalException(nex.getMessage());
    }

    at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO returnVO 
    	= (at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));

    log.info("getPersonVO: finished successfuly returnVO=" + returnVO);

    return returnVO;
}

    /**
     * Not finding the sample is the normal path for a new sample, even though it is logged at
     * error level. The caller then builds a fresh TissueVO.
     */
    private at.ixdavan.genome.tma.ejb.vos.TissueVO getTissueVOBySampleID(Long sampleid)
            throws TmaGlobalException
    {
        log.debug("getTissueVOBySampleID: begin sampleid=" + sampleid);

        Tissue entity = null;

        try {
            entity = TissueUtil.getLocalHome().findBySampleID(sampleid);
        } catch (javax.ejb.FinderException fex) {
        	log.error("getTissueVOBySampleID: begin sampleid=" + sampleid + "): FinderException thrown");
  			log.error(fex);
            return null;
        } catch (javax.naming.NamingException nex) {
            log.error("getTissueVOBySampleID: begin sampleid=" + sampleid + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // The include list names Topography, Morphology, Grade, Behaviour and Datadictionary, so a
        // reused tissue carries these related objects when it is set on a new donor.
        at.ixdavan.genome.tma.ejb.vos.TissueVO
                returnVO = (at.ixdavan.genome.tma.ejb.vos.TissueVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree("Topography,Morphology,Grade,Behaviour,Datadictionary"));

        log.debug("getTissueVOBySampleID: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * The entity found is never read. Existence means only that the finder returned without a
     * FinderException.
     */
    private boolean existBarcode(Long barcodeid) throws TmaGlobalException
    {
        log.debug("findByBarcodeID: begin barcodeid=" + barcodeid);

        Donor entity = null;

        try {
            entity = DonorUtil.getLocalHome().findDonorByBarcodeID(barcodeid);
            return true;
        } catch (javax.ejb.FinderException fex) {
            log.debug("BarcodeID not exists");
            return false;
        } catch (javax.naming.NamingException nex) {
            log.error("findByBarcodeID(barcodeid=" + barcodeid + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

}
