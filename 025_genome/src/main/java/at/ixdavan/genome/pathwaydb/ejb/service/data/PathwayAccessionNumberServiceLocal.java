/*
 * Local business interface of the accession-number service. It covers three record kinds: NCBI
 * accession numbers, locus links and query links. Each kind has add, find-by-id, find-all,
 * remove-by-id and update operations, and there are two extra lookups by accession-number string.
 * The find-by-id and find-all methods take a pathwayName string along with the key; adds, updates,
 * removals and the two string lookups do not. As a local object it declares no RemoteException, so
 * every failure comes as GlobalPathwayDBException.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;

/*
 *PathwayAccessionNumberService Local interface
 */
public interface PathwayAccessionNumberServiceLocal extends javax.ejb.EJBLocalObject {

    /**
     * Add methods return a Long, the same type the find-by-id and remove-by-id methods take as
     * their key.
     */
    public Long addAccessionnumberNcbi(AccessionnumberNcbiVO accessionnumberNcbi)     throws GlobalPathwayDBException;
    public Long addLocusLink(LocusLinkVO locusLink)     throws GlobalPathwayDBException;


        /**
     *  Interface method
     * @param id java.lang.Long
     * @return at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO
     */
    public at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO findAccessionnumberNcbiById(Long id, String pathwayName) throws GlobalPathwayDBException;


    public Long addQueryLink(QueryLinkVO queryLink)     throws GlobalPathwayDBException;


        /**
     *  Interface method
     * @param queryLinkID java.lang.Long
     * @return at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO
     */
    public at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO findQueryLinkById(java.lang.Long queryLinkID, String pathwayName) throws GlobalPathwayDBException;
    
    
    /**
     * Implemented by the bean above: it resolves the entity home, runs the finder with this
     * string, and returns the value object. A missing match surfaces as GlobalPathwayDBException.
     */
    public LocusLinkVO findLocuslinkByAccNr(String accessionNumber) throws GlobalPathwayDBException;
    
    /**
     * Same path as findLocuslinkByAccNr but against the NCBI nucleotide accession-number entity;
     * it takes no pathway name.
     */
    public AccessionnumberNcbiVO findNucleotideAccNrByAccNr(String accessionNumber) throws GlobalPathwayDBException;    


        /**
     *  Interface method
     */
    public java.util.Collection findAllAccessionnumberNcbis(String pathwayName) throws GlobalPathwayDBException;


        /**
     *  Interface method
     */
    public java.util.Collection findAllQueryLinks(String pathwayName) throws GlobalPathwayDBException;

    /**
     * Like the other find-all methods, it returns a raw Collection, so the element type is not
     * checked by the compiler.
     */
    public java.util.Collection findAllLocusLinks(String pathwayName) throws GlobalPathwayDBException;

        /**
     *  Interface method
     * @param AccessionnumberNcbiID java.lang.Long
     */
        public void removeAccessionnumberNcbiById(java.lang.Long AccessionnumberNcbiID) throws GlobalPathwayDBException;


        /**
     *  Interface method
     * @param queryLinkID java.lang.Long
     */
        public void removeQueryLinkById(java.lang.Long queryLinkID) throws GlobalPathwayDBException;
        public void removeLocusLinkById(java.lang.Long LocusLinkID) throws GlobalPathwayDBException;
        /**
         * Locus-link counterpart of findQueryLinkById: it needs the pathway name as well as the
         * Long key.
         */
        public LocusLinkVO findLocusLinkById(Long id, String pathwayName) throws GlobalPathwayDBException;



        /**
     *  Interface method
     * @param accessionnumberNcbi at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO
     */
    public void updateAccessionnumberNcbi(at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO accessionnumberNcbi) throws GlobalPathwayDBException;


        /**
     *  Interface method
     * @param queryLink at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO
     */
    public void updateQueryLink(at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO queryLink) throws GlobalPathwayDBException;
    public void updateLocusLink(at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO locusLink) throws GlobalPathwayDBException;

	

}
