/*
 * Looks up single accession-number records by their key string. Each lookup gets an entity local
 * home from a Util class, calls the matching finder, and returns the found entity's value object.
 * Finder failures and JNDI naming failures both become a GlobalPathwayDBException that carries the
 * original message text. The lifecycle callbacks do nothing. The container hands in the session
 * context through setSessionContext before any business call.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.AccessionnumberNcbiLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.AccessionnumberNcbiUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.LocusLinkLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.LocusLinkUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PathwayAccessionNumberServiceBeanImpl extends PathwayAccessionNumberServiceBean implements SessionBean {


    private SessionContext context;

    public void ejbActivate() { }
    public void ejbPassivate() { }
    public void ejbRemove() { }


    /**
     * @ejb:interface-method tview-type = "remote"
     */
    public LocusLinkVO findLocuslinkByAccNr(String locuslink) throws GlobalPathwayDBException {
         log.debug("findLocuslinkByAccNr(java.lang.String locuslink): begin");
         try {
             LocusLinkLocalHome accnrLocalHome = LocusLinkUtil.getLocalHome();
             // The finder yields one entity, and getValueObject copies its state into a
             // LocusLinkVO so the caller gets a value object rather than the entity itself.
             return accnrLocalHome.findLocuslinkByAccNr(locuslink).getValueObject();
         }
         catch (javax.ejb.FinderException ex) {
             // A key with no match, or any other finder failure, reaches the caller as
             // GlobalPathwayDBException with the finder's message.
             throw new GlobalPathwayDBException(ex.getMessage());
         }
         catch (javax.naming.NamingException ex) {
             // A failure to locate the home in JNDI raises the same exception type as a finder
             // failure, so callers can tell the two apart only by the message.
             throw new GlobalPathwayDBException(ex.getMessage());
         }

     }


    /**
     * @ejb:interface-method tview-type = "remote"
     */
    public AccessionnumberNcbiVO findNucleotideAccNrByAccNr(String nucleotideaccnr) throws GlobalPathwayDBException {
        log.debug("findNucleotideAccNrByAccNr(java.lang.String nucleotideaccnr): begin");
        try {
            AccessionnumberNcbiLocalHome accnrLocalHome = AccessionnumberNcbiUtil.getLocalHome();
            // Uses the same lookup, copy and wrap steps as findLocuslinkByAccNr, but on the NCBI
            // accession-number entity and its nucleotide finder.
            return accnrLocalHome.findNucleotideAccNrByAccNr(nucleotideaccnr).getValueObject();
        }
        catch (javax.ejb.FinderException ex) {
            throw new GlobalPathwayDBException(ex.getMessage());
        }
        catch (javax.naming.NamingException ex) {
            throw new GlobalPathwayDBException(ex.getMessage());
        }

    }



    public void setSessionContext(SessionContext ctx) {
        // Stores the context the container supplies for this bean instance; it stays set for the
        // instance's lifetime.
        context = ctx;
    }
}
