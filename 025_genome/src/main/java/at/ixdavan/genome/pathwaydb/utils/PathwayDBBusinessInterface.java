/*
 * Declares create, read, update and remove operations for pathway records and related data. These
 * cover pathways with their elements, connections, texts and element details; global sections,
 * sections and subsections; organisms, loggings, query links, NCBI accession numbers and locus
 * links; and Kegg genes, enzymes, compounds, organisms and RefSeq entries. Most records follow one
 * pattern: addX takes a value object and returns a Long, findXById takes a Long and a searchKey,
 * findAllX takes a searchKey and returns a raw Collection, and updateX and removeXById return
 * nothing. Kegg and RefSeq methods throw KeggException, the rest GlobalPathwayDBException. It also
 * carries every authenticated operation of AxisBusinessInterface, with login named
 * loginToPathwayDB.
 */
package at.ixdavan.genome.pathwaydb.utils;

import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggCompoundVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.RefseqVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.exceptions.KeggException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;

import java.util.Collection;
import java.util.Hashtable;

/**
 * Every method declares a checked exception, so each caller must catch or propagate
 * GlobalPathwayDBException or KeggException, according to the method.
 */
public interface PathwayDBBusinessInterface {
    /**
     * Every findXById method in this interface takes the record's Long key first and a searchKey
     * string second.
     */
    public OrganismVO findOrganismById(Long id,String searchKey) throws GlobalPathwayDBException;

    /**
     * findAllSections is overloaded on AuthenticationVO and String. Passing a bare null matches
     * both and will not compile without a cast.
     */
    public Collection findAllSections(AuthenticationVO authentication) throws GlobalPathwayDBException;

    public Collection findAllSections(String searchKey) throws GlobalPathwayDBException;

    /**
     * Each addX takes a value object and returns a Long. The matching updateX takes the same
     * value-object type and returns nothing, as updateElementdetail does further down.
     */
    public Long addElementdetail(ElementdetailVO elementdetail) throws GlobalPathwayDBException;

    public Collection findAllPathwayTexts(String searchKey) throws GlobalPathwayDBException;

    /**
     * The Kegg methods throw KeggException rather than GlobalPathwayDBException. A catch clause
     * written for one type does not catch the other unless the two share a supertype.
     */
    public void updateKeggEzyme(KeggEnzymeVO ve) throws KeggException;

    public void updateSection(SectionVO section) throws GlobalPathwayDBException;

    /**
     * One of the operations shared with AxisBusinessInterface. These take an AuthenticationVO
     * where the plain record methods take a searchKey.
     */
    public Collection findWholePathwayLiterature(AuthenticationVO authentication)
                                          throws GlobalPathwayDBException;

    public LoggingVO findLoggingById(Long id,String searchKey)
                              throws GlobalPathwayDBException;

    public Long addKeggGene(KeggGeneVO ge) throws KeggException;

    public void updateKeggGene(KeggGeneVO ge) throws KeggException;

    /**
     * findAllX methods return a raw Collection, so element types are not checked at compile time
     * and callers cast each element.
     */
    public Collection findAllPathwayElements(String searchKey)
                                      throws GlobalPathwayDBException;

    public Collection findAllPathwayConnections(String searchKey)
                                         throws GlobalPathwayDBException;

    public void updateLogging(LoggingVO ve) throws GlobalPathwayDBException;

    /**
     * Removal is by Long key only; no value object or AuthenticationVO is passed.
     */
    public void removeSubsectionById(Long id) throws GlobalPathwayDBException;

    public void updateSubsection(SubsectionVO subsection)
                          throws GlobalPathwayDBException;

    public void removePathwayConnectionById(Long id)
                                     throws GlobalPathwayDBException;

    public void removePathwayElementById(Long id)
                                  throws GlobalPathwayDBException;

    public Long addKeggOrganism(KeggOrganismVO ko) throws KeggException;

    public Long addKeggEzyme(KeggEnzymeVO ve) throws KeggException;

    /**
     * Returns an untyped Hashtable; the caller casts keys and values.
     */
    public Hashtable findRankingForAllUniqAccNrsForAllPathways(Long pkGlobalsection,
                                                               AuthenticationVO authentication)
                                                        throws GlobalPathwayDBException;

    public void updateKeggOrganism(KeggOrganismVO ko) throws KeggException;

    public KeggOrganismVO findKeggOrganismById(Long id,String searchKey)
                                        throws KeggException;

    public KeggGeneVO findKeggGeneById(Long id,String searchKey)
                                throws KeggException;

    public void removeElementdetailById(Long id)
                                 throws GlobalPathwayDBException;

    public QueryLinkVO findQueryLinkById(Long id,String searchKey)
                                  throws GlobalPathwayDBException;

    public void removeKeggOrganismById(Long id) throws KeggException;

    public PathwayVO findPathwayById(Long id,String searchKey)
                              throws GlobalPathwayDBException;

    public KeggEnzymeVO findKeggEzymeById(Long id,String searchKey)
                                   throws KeggException;

    public Long addSubsection(SubsectionVO subsection)
                       throws GlobalPathwayDBException;

    public Collection findAllPathways(String searchKey)
                               throws GlobalPathwayDBException;

    /**
     * Looks up by an accession-number string and takes no searchKey, unlike
     * findAccessionnumberNcbiById, which takes a Long key and a searchKey.
     */
    public AccessionnumberNcbiVO findNucleotideAccNrByAccNr(String accNr)
                                                     throws GlobalPathwayDBException;

    public Collection findAllOrganisms(String searchKey)
                                throws GlobalPathwayDBException;

    public void removeAccessionnumberNcbiById(Long id)
                                       throws GlobalPathwayDBException;

    /**
     * The findXByName methods, like findOrganimsByOrganismId, take a searchKey together with an
     * AuthenticationVO. The find-by-id methods instead pair searchKey with a Long.
     */
    public GlobalsectionVO findGlobalSectionByName(String searchKey,
                                                   AuthenticationVO authentication)
                                            throws GlobalPathwayDBException;

    public void removeQueryLinkById(Long id)
                             throws GlobalPathwayDBException;

    public void removeKeggGeneById(Long id) throws KeggException;

    public Long addGlobalsection(GlobalsectionVO globalsection)
                          throws GlobalPathwayDBException;

    public Collection findAllLoggings(String searchKey)
                               throws GlobalPathwayDBException;

    public GlobalsectionVO findGlobalsectionById(Long id,String searchKey)
                                          throws GlobalPathwayDBException;

    /**
     * downloadPathway is overloaded on a Long and a String first argument; the String form appears
     * further down. A bare null first argument is ambiguous at compile time.
     */
    public ExtendedPathwayVO downloadPathway(Long pkPathway,AuthenticationVO authentication)
                                      throws GlobalPathwayDBException;

    public void updateElementdetail(ElementdetailVO elementdetail)
                             throws GlobalPathwayDBException;

    public Collection findAllQueryLinks(String searchKey)
                                 throws GlobalPathwayDBException;

    public SectionVO findSectionByName(String searchKey,
                                       AuthenticationVO authentication)
                                throws GlobalPathwayDBException;

    public Collection getQueryInformation(String directory,Long timeSpan,String searchKey,Boolean structInfo,AuthenticationVO authentication)
                                   throws GlobalPathwayDBException;

    public RefseqVO findRefseqById(Long pkRefseq,String searchKey)
                            throws KeggException;

    /**
     * Takes only a key and returns nothing. removePathway further down takes the same Long
     * together with an AuthenticationVO and returns a Boolean.
     */
    public void removePathwayById(Long id)
                           throws GlobalPathwayDBException;

    public SubsectionVO findSubsectionById(Long id,String searchKey)
                                    throws GlobalPathwayDBException;

    public Collection findAllKeggGenes(String searchKey) throws KeggException;

    public Collection findAllElementdetails(String searchKey)
                                     throws GlobalPathwayDBException;

    public ElementVO findPathwayElementById(Long id,String searchKey)
                                     throws GlobalPathwayDBException;

    /**
     * Pathway texts have the full set of operations: addPathwayText, updatePathwayText,
     * findPathwayTextById, findAllPathwayTexts and removePathwayTextById, all using TextVO and
     * throwing GlobalPathwayDBException.
     */
    public TextVO findPathwayTextById(Long id,String searchKey)
                               throws GlobalPathwayDBException;

    public void updateQueryLink(QueryLinkVO ve)
                         throws GlobalPathwayDBException;

    public Collection findAllKeggEzymes(String searchKey) throws KeggException;

    /**
     * Looks up by an accession-number string without a searchKey, as findNucleotideAccNrByAccNr
     * does. findLocusLinkById below is the key-based lookup.
     */
    public LocusLinkVO findLocuslinkByAccNr(String accNr)
                                     throws GlobalPathwayDBException;

    public LocusLinkVO findLocusLinkById(Long id,String searchKey)
                                  throws GlobalPathwayDBException;

    public void updateAccessionnumberNcbi(AccessionnumberNcbiVO po)
                                   throws GlobalPathwayDBException;

    public Long addLocusLink(LocusLinkVO lo) throws GlobalPathwayDBException;

    public PathwayVO findPathwayByName(String searchKey,
                                       AuthenticationVO authentication)
                                throws GlobalPathwayDBException;

    public SubsectionVO findSubSectionByName(String searchKey,
                                             AuthenticationVO authentication)
                                      throws GlobalPathwayDBException;

    public Collection findAllGlobalsections(String searchKey)
                                     throws GlobalPathwayDBException;

    /**
     * Two updatePathway overloads exist. This one takes a PathwayVO and returns nothing; the next
     * takes an ExtendedPathwayVO, a pathway key and an AuthenticationVO and returns a Boolean.
     * They differ in arity, so a call never matches both.
     */
    public void updatePathway(PathwayVO ve) throws GlobalPathwayDBException;

    public Long addPathwayElement(ElementVO el) throws GlobalPathwayDBException;

    public Collection findAllLocusLinks(String searchKey)
                                 throws GlobalPathwayDBException;

    public Boolean updatePathway(ExtendedPathwayVO extendedPathway,Long pkPathway,AuthenticationVO authentication)
                          throws GlobalPathwayDBException;

    /**
     * Returns a Boolean wrapper. Assigning a null result to a primitive boolean throws
     * NullPointerException.
     */
    public Boolean sharePathway(Long pkPathway,Boolean toShare,AuthenticationVO authentication)
                         throws GlobalPathwayDBException;

    public void removeRefseqById(Long id) throws KeggException;

    public void updatePathwayText(TextVO te)
                           throws GlobalPathwayDBException;

    public ElementdetailVO findElementdetailById(Long id,String searchKey)
                                          throws GlobalPathwayDBException;

    /**
     * Unlike the other authenticated operations, this one takes no AuthenticationVO and returns
     * one; it corresponds to loginUser in AxisBusinessInterface.
     */
    public AuthenticationVO loginToPathwayDB(String loginName,String confcode,String pwhmd5)
                                      throws GlobalPathwayDBException;

    public Collection findAllKeggCompounds(String searchKey)
                                    throws KeggException;

    /**
     * Looks a pathway up by a String identifier with an AuthenticationVO. findPathwayById, by
     * contrast, takes a Long key and a searchKey.
     */
    public PathwayVO findPathwayByPathwayID(String id,AuthenticationVO authentication)
                                     throws GlobalPathwayDBException;

    public void removeKeggEzymeById(Long id) throws KeggException;

    public Boolean removePathway(Long pkPathway,AuthenticationVO authentication)
                          throws GlobalPathwayDBException;

    public Collection findAllOrganismsLight(AuthenticationVO authentication)
                                     throws GlobalPathwayDBException;

    public void removePathwayTextById(Long id)
                               throws GlobalPathwayDBException;

    /**
     * Returns a String array rather than the raw Collection most lookups use.
     */
    public String[] findUniquePathwayNamesForSubSection(Long pkSubsection,AuthenticationVO authentication)
                                                 throws GlobalPathwayDBException;

    public Long addQueryLink(QueryLinkVO qu)
                      throws GlobalPathwayDBException;

    public Collection findAllKeggOrganisms(String searchKey)
                                    throws KeggException;

    public void removeGlobalsectionById(Long id)
                                 throws GlobalPathwayDBException;

    public void removeKeggCompoundById(Long id) throws KeggException;

    public KeggCompoundVO findKeggCompoundById(Long id,String searchKey)
                                        throws KeggException;

    public ConnectionVO findPathwayConnectionById(Long id,String searchKey)
                                           throws GlobalPathwayDBException;

    public OrganismVO findOrganismByName(String searchKey,
                                         AuthenticationVO authentication)
                                  throws GlobalPathwayDBException;

    public void removeSectionById(Long id) throws GlobalPathwayDBException;

    public void updateKeggCompound(KeggCompoundVO ge)
                            throws KeggException;

    public void removeLoggingById(Long id) throws GlobalPathwayDBException;

    public AccessionnumberNcbiVO findAccessionnumberNcbiById(Long id,String searchKey)
                                                      throws GlobalPathwayDBException;

    /**
     * Unlike findRankingForAllUniqAccNrsForAllPathways, this one also takes two String arrays in
     * addition to the global-section key.
     */
    public Hashtable findRankingForUniqMappedAccNrsForAllPathways(String[] arrayAccNrChip,String[] arrayConcentration,Long pkGlobalSection,AuthenticationVO authentication)
                                                           throws GlobalPathwayDBException;

    public Collection findAllAccessionnumberNcbis(String searchKey)
                                           throws GlobalPathwayDBException;

    public void updateGlobalsection(GlobalsectionVO globalsection)
                             throws GlobalPathwayDBException;

    public Long addPathway(PathwayVO pa) throws GlobalPathwayDBException;

    public void updateOrganism(OrganismVO ve)
                        throws GlobalPathwayDBException;

    public void removeLocusLinkById(Long id) throws GlobalPathwayDBException;

    public void removeOrganismById(Long id) throws GlobalPathwayDBException;

    /**
     * Takes the same AuthenticationVO type that loginToPathwayDB returns.
     */
    public Boolean logoutFromPathwayDB(AuthenticationVO authentication)
                                throws GlobalPathwayDBException;

    public Long addPathwayConnection(ConnectionVO co)
                              throws GlobalPathwayDBException;

    public Long addKeggCompound(KeggCompoundVO ge) throws KeggException;

    public Long addAccessionnumberNcbi(AccessionnumberNcbiVO po)
                                throws GlobalPathwayDBException;

    public void updatePathwayElement(ElementVO el)
                              throws GlobalPathwayDBException;

    public Boolean uploadPathway(ExtendedPathwayVO extPathway,AuthenticationVO authentication)
                          throws GlobalPathwayDBException;

    /**
     * Takes a String searchKey and an AuthenticationVO, whereas findOrganismById takes a Long key
     * and a searchKey.
     */
    public OrganismVO findOrganimsByOrganismId(String searchKey,
                                               AuthenticationVO authentication)
                                        throws GlobalPathwayDBException;

    public SectionVO findSectionById(Long id,String searchKey)
                              throws GlobalPathwayDBException;

    public void updatePathwayConnection(ConnectionVO co)
                                 throws GlobalPathwayDBException;

    public Long addPathwayText(TextVO te) throws GlobalPathwayDBException;

    /**
     * String overload of the downloadPathway declared further up.
     */
    public ExtendedPathwayVO downloadPathway(String imageId,AuthenticationVO authentication)
                                      throws GlobalPathwayDBException;

    public void updateRefseq(RefseqVO ve) throws KeggException;

    public Collection findAllRefseqs(String searchKey) throws KeggException;

    public Long addOrganism(OrganismVO ve)
                     throws GlobalPathwayDBException;

    public void updateLocusLink(LocusLinkVO lo)
                         throws GlobalPathwayDBException;

    public Collection findAllSubsections(String searchKey)
                                  throws GlobalPathwayDBException;

    public Long addRefseq(RefseqVO ve) throws KeggException;

    public Long addLogging(LoggingVO lo) throws GlobalPathwayDBException;

    /**
     * The three kinds of section, Globalsection, Section and Subsection, each have their own add,
     * update, findById, findAll and removeById methods.
     */
    public Long addSection(SectionVO section) throws GlobalPathwayDBException;
}
