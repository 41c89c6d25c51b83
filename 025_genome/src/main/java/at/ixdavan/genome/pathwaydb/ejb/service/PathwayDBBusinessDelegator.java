/*
 * Forwards each business operation shown to one of six remote EJB session beans, all created once
 * in the constructor from homes looked up with the caller's JNDI environment. Each method makes a
 * single remote call on the session that owns that kind of data (pathway data, elements, accession
 * numbers, sections, queries or KEGG records) and returns the bean's result unchanged. A
 * RemoteException is logged and rethrown as GlobalPathwayDBException, except in the KEGG and
 * RefSeq methods, which rethrow it as KeggException. The six session references are the only
 * instance state and are assigned only during construction.
 */
package at.ixdavan.genome.pathwaydb.ejb.service;

import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayAccessionNumberService;
import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayAccessionNumberServiceHome;
import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayAccessionNumberServiceUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataService;
import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceHome;
import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayelementService;
import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayelementServiceHome;
import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayelementServiceUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.kegg.KeggService;
import at.ixdavan.genome.pathwaydb.ejb.service.kegg.KeggServiceHome;
import at.ixdavan.genome.pathwaydb.ejb.service.kegg.KeggServiceUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.query.PathwayQueryService;
import at.ixdavan.genome.pathwaydb.ejb.service.query.PathwayQueryServiceHome;
import at.ixdavan.genome.pathwaydb.ejb.service.query.PathwayQueryServiceUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.section.SectionService;
import at.ixdavan.genome.pathwaydb.ejb.service.section.SectionServiceHome;
import at.ixdavan.genome.pathwaydb.ejb.service.section.SectionServiceUtil;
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
import at.ixdavan.genome.pathwaydb.utils.PathwayDBBusinessInterface;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business delegate that forwards calls to the corresponding EJB session
 * beans and wraps remote failures in application exceptions.
 */
public class PathwayDBBusinessDelegator implements PathwayDBBusinessInterface { 
	/**
	 * KEGG session covering compounds, enzymes, genes, KEGG organisms and RefSeq records; methods
	 * using it turn remote failures into KeggException instead of GlobalPathwayDBException.
	 */
	private KeggService keggServiceSession;
	/**
	 * Static, so one logger serves every instance; each catch block logs a fixed message and then
	 * the caught exception, both at error level.
	 */
	protected static Log log = LogFactory.getLog("at.ixdavan.genome.pathwaydb.ejb.service.PathwayDBBusinessDelegator");
	/**
	 * Session for NCBI accession numbers, LocusLink records and query links, including lookups by
	 * accession-number string.
	 */
	private PathwayAccessionNumberService pathwayAccessionNumberServiceSession;
	/**
	 * Session for the ranking, literature and free-text queries; no add, find-by-id, update or
	 * remove call goes to it.
	 */
	private PathwayQueryService pathwayQueryServiceSession;
	/**
	 * Session for pathways, organisms and logging entries, and for login, logout and the pathway
	 * upload, download, share and remove calls that take an AuthenticationVO.
	 */
	private PathwaydataService pathwaydataServiceSession;
	/**
	 * Session for pathway elements, element details, connections and texts.
	 */
	private PathwayelementService pathwayelementServiceSession;
	/**
	 * Session for global sections, sections and subsections, including lookups by name.
	 */
	private SectionService sectionServiceSession;

	/**
	 * Constructs a new PathwayDBBusinessDelegator. During construction,
	 * references to corresponding EJB session beans are acquired.
	 * 
	 * @param environment JNDI environment used to look up the session bean homes
	 * 
	 * @throws GlobalPathwayDBException
	 */
	public PathwayDBBusinessDelegator(Hashtable environment)
	throws GlobalPathwayDBException {
		// Sessions are created one after another in a fixed order, each home looked up and
		// create() called before moving on. If any step throws, the exception leaves the
		// constructor, so the caller never gets an instance with some fields still null. Example:
		// a NamingException at the KEGG lookup happens after five sessions were created and still
		// ends construction with GlobalPathwayDBException.
		try {
			// PathwaydataService:
			PathwaydataServiceHome pathwaydataServiceHome = PathwaydataServiceUtil.getHome(environment);
			// create() on the home returns the remote session reference kept in the field; it may
			// throw CreateException or RemoteException, both handled below.
			pathwaydataServiceSession = pathwaydataServiceHome.create();
			// These debug lines show how far construction got, so the last one logged before an
			// error names the service that was reached.
			log.debug("successfuly created pathwaydataServiceSession ");

			// PathwayelementService:
			PathwayelementServiceHome pathwayelementServiceHome = PathwayelementServiceUtil.getHome(environment);
			// Same lookup-then-create step with the same environment table as the service before
			// it.
			pathwayelementServiceSession = pathwayelementServiceHome.create();
			log.debug("successfuly created pathwayelementServiceSession ");

			// PathwayAccessionNumberService:
			PathwayAccessionNumberServiceHome pathwayAccessionNumberServiceHome = PathwayAccessionNumberServiceUtil.getHome(environment);
			// The accession-number session is created third, after the pathway-data and element
			// sessions.
			pathwayAccessionNumberServiceSession = pathwayAccessionNumberServiceHome.create();
			log.debug("successfuly created pathwayAccessionNumberServiceSession ");

			// SectionService:
			SectionServiceHome sectionServiceHome = SectionServiceUtil.getHome(environment);
			// The section session depends on nothing created earlier; its place in the order only
			// shifts which debug lines appear before a failure.
			sectionServiceSession = sectionServiceHome.create();
			log.debug("successfuly created sectionServiceSession ");

			// PathwayQueryService:
			PathwayQueryServiceHome pathwayQueryServiceHome = PathwayQueryServiceUtil.getHome(environment);
			// The query session is created fifth, and its debug line is the last before the KEGG
			// step.
			pathwayQueryServiceSession = pathwayQueryServiceHome.create();
			log.debug("successfuly created pathwayQueryServiceSession ");

			// The KEGG home is looked up last. A failure here is still wrapped as
			// GlobalPathwayDBException, unlike the KeggException the KEGG methods below throw.
			KeggServiceHome keggServiceHome = KeggServiceUtil.getHome(environment);
			keggServiceSession = keggServiceHome.create();
			log.debug("successfuly created keggServiceSession ");
		} catch (NamingException ex) {
			// NamingException comes from the JNDI home lookup, for example when a name is not
			// bound in the given environment.
			log.error("NamingException thrown!");
			log.error(ex);

			// All three failure kinds become the same exception type, built from the caught
			// exception.
			throw new GlobalPathwayDBException(ex);
		} catch (CreateException ex) {
			// CreateException is raised by a home's create() when the container cannot create the
			// session.
			log.error("CreateException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		} catch (RemoteException ex) {
			// RemoteException covers failures of a remote call made during setup.
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addAccessionnumberNcbi(AccessionnumberNcbiVO vo)
	throws GlobalPathwayDBException {
		// The value object goes to the accession-number session, and the Long the bean returns for
		// the new record is handed back as is.
		try {
			return pathwayAccessionNumberServiceSession.addAccessionnumberNcbi(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addElementdetail(ElementdetailVO vo)
	throws GlobalPathwayDBException {
		// Element details are added through the element session, not the accession-number one.
		try {
			return pathwayelementServiceSession.addElementdetail(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addGlobalsection(GlobalsectionVO vo)
	throws GlobalPathwayDBException {
		// Global sections are stored through the section session.
		try {
			return sectionServiceSession.addGlobalsection(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * One remote call on the KEGG session; KeggException is the only checked exception this method
	 * declares.
	 */
	public Long addKeggCompound(KeggCompoundVO vo) throws KeggException {
		try {
			return keggServiceSession.addKeggCompound(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			// Logs and then wraps as in every other catch block, but in the KEGG exception type,
			// which lets callers catch KEGG failures apart from the rest.
			throw new KeggException(ex);
		}
	}

	/**
	 * Enzyme records go through addKeggEzyme on the KEGG session, the method name spelled as the
	 * bean interface has it.
	 */
	public Long addKeggEzyme(KeggEnzymeVO vo) throws KeggException {
		try {
			return keggServiceSession.addKeggEzyme(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * KEGG gene records are added through the KEGG session with the same failure handling as the
	 * other KEGG calls.
	 */
	public Long addKeggGene(KeggGeneVO vo) throws KeggException {
		try {
			return keggServiceSession.addKeggGene(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * KEGG organisms are kept apart from OrganismVO records, which are added through the
	 * pathway-data session.
	 */
	public Long addKeggOrganism(KeggOrganismVO vo) throws KeggException {
		try {
			return keggServiceSession.addKeggOrganism(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addLocusLink(LocusLinkVO vo) throws GlobalPathwayDBException {
		// LocusLink records go to the accession-number session, which also serves the lookup by
		// accession number further down.
		try {
			return pathwayAccessionNumberServiceSession.addLocusLink(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addLogging(LoggingVO vo) throws GlobalPathwayDBException {
		// Logging entries are written through the pathway-data session, the same session that
		// handles login and logout.
		try {
			return pathwaydataServiceSession.addLogging(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addOrganism(OrganismVO vo) throws GlobalPathwayDBException {
		// Organisms are added through the pathway-data session; the returned Long comes straight
		// from the bean.
		try {
			return pathwaydataServiceSession.addOrganism(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addPathway(PathwayVO vo) throws GlobalPathwayDBException {
		// This plain add takes a PathwayVO only; uploading a whole pathway with authentication
		// uses uploadPathway below.
		try {
			return pathwaydataServiceSession.addPathway(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addPathwayConnection(ConnectionVO vo)
	throws GlobalPathwayDBException {
		// Connections are handled by the element session together with elements and texts.
		try {
			return pathwayelementServiceSession.addPathwayConnection(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addPathwayElement(ElementVO vo) throws GlobalPathwayDBException {
		// Elements are added through the element session; the delegator does no checking of the
		// value object.
		try {
			return pathwayelementServiceSession.addPathwayElement(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addPathwayText(TextVO vo) throws GlobalPathwayDBException {
		// Texts are added through the element session with GlobalPathwayDBException on remote
		// failure.
		try {
			return pathwayelementServiceSession.addPathwayText(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addQueryLink(QueryLinkVO vo) throws GlobalPathwayDBException {
		// Query links belong to the accession-number session.
		try {
			return pathwayAccessionNumberServiceSession.addQueryLink(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * RefSeq records go to the KEGG session, so a remote failure surfaces as KeggException even
	 * though the method name does not mention KEGG.
	 */
	public Long addRefseq(RefseqVO vo) throws KeggException {
		try {
			return keggServiceSession.addRefseq(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addSection(SectionVO vo) throws GlobalPathwayDBException {
		// Sections are added through the section session.
		try {
			return sectionServiceSession.addSection(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Long addSubsection(SubsectionVO vo) throws GlobalPathwayDBException {
		// Subsections are added through the same section session as sections and global sections.
		try {
			return sectionServiceSession.addSubsection(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public ExtendedPathwayVO downloadPathway(String pathwayId,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// Looks the pathway up by its string identifier; the overload below looks it up by primary
		// key. A call with a literal null as the first argument matches both and does not compile
		// without a cast.
		try {
			return pathwaydataServiceSession.downloadPathway(pathwayId,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * Primary-key variant of the download; the AuthenticationVO is passed through untouched, so
	 * any check on it happens in the bean.
	 */
	public ExtendedPathwayVO downloadPathway(Long pathwayPk,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		try {
			return pathwaydataServiceSession.downloadPathway(pathwayPk,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public AccessionnumberNcbiVO findAccessionnumberNcbiById(Long id,
		String includeTree) throws GlobalPathwayDBException {
		// includeTree is forwarded as is; the delegator never reads it.
		try {
			return pathwayAccessionNumberServiceSession.findAccessionnumberNcbiById(id,
				includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllAccessionnumberNcbis(String includeTree)
	throws GlobalPathwayDBException {
		// The Collection comes straight from the bean; the delegator neither copies nor filters
		// it.
		try {
			return pathwayAccessionNumberServiceSession.findAllAccessionnumberNcbis(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllElementdetails(String includeTree)
	throws GlobalPathwayDBException {
		// Element details are listed through the element session.
		try {
			return pathwayelementServiceSession.findAllElementdetails(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllGlobalsections(String includeTree)
	throws GlobalPathwayDBException {
		// Global sections are listed through the section session.
		try {
			return sectionServiceSession.findAllGlobalsections(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * KEGG compounds are listed through the KEGG session, with includeTree passed on unchanged.
	 */
	public Collection findAllKeggCompounds(String includeTree)
	throws KeggException {
		try {
			return keggServiceSession.findAllKeggCompounds(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * Enzymes are listed through findAllKeggEzymes, spelled as on the KEGG session.
	 */
	public Collection findAllKeggEzymes(String includeTree)
	throws KeggException {
		try {
			return keggServiceSession.findAllKeggEzymes(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * KEGG genes are listed through the KEGG session; a remote failure becomes KeggException.
	 */
	public Collection findAllKeggGenes(String includeTree)
	throws KeggException {
		try {
			return keggServiceSession.findAllKeggGenes(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * KEGG organisms are listed here, separate from the organisms listed through the pathway-data
	 * session.
	 */
	public Collection findAllKeggOrganisms(String includeTree)
	throws KeggException {
		try {
			return keggServiceSession.findAllKeggOrganisms(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllLocusLinks(String includeTree)
	throws GlobalPathwayDBException {
		// LocusLink records are listed through the accession-number session.
		try {
			return pathwayAccessionNumberServiceSession.findAllLocusLinks(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllLoggings(String includeTree)
	throws GlobalPathwayDBException {
		// Logging entries are listed through the pathway-data session.
		try {
			return pathwaydataServiceSession.findAllLoggings(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllOrganisms(String includeTree)
	throws GlobalPathwayDBException {
		// Full organism listing controlled by includeTree; the light variant below takes an
		// AuthenticationVO instead.
		try {
			return pathwaydataServiceSession.findAllOrganisms(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllOrganismsLight(AuthenticationVO authenticationVO)
	throws GlobalPathwayDBException {
		// The light listing passes the caller's AuthenticationVO to the bean rather than an
		// includeTree string.
		try {
			return pathwaydataServiceSession.findAllOrganismsLight(authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllPathwayConnections(String includeTree)
	throws GlobalPathwayDBException {
		// Connections are listed through the element session.
		try {
			return pathwayelementServiceSession.findAllPathwayConnections(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllPathwayElements(String includeTree)
	throws GlobalPathwayDBException {
		// Elements are listed through the element session.
		try {
			return pathwayelementServiceSession.findAllPathwayElements(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllPathwayTexts(String includeTree)
	throws GlobalPathwayDBException {
		// Texts are listed through the element session.
		try {
			return pathwayelementServiceSession.findAllPathwayTexts(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllPathways(String includeTree)
	throws GlobalPathwayDBException {
		// Pathways are listed through the pathway-data session with includeTree passed on
		// unchanged.
		try {
			return pathwaydataServiceSession.findAllPathways(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllQueryLinks(String includeTree)
	throws GlobalPathwayDBException {
		// Query links are listed through the accession-number session.
		try {
			return pathwayAccessionNumberServiceSession.findAllQueryLinks(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * RefSeq listing uses the KEGG session and so throws KeggException.
	 */
	public Collection findAllRefseqs(String includeTree)
	throws KeggException {
		try {
			return keggServiceSession.findAllRefseqs(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllSections(AuthenticationVO authenticationVO)
	throws GlobalPathwayDBException {
		// This overload takes an AuthenticationVO; the next one takes an includeTree string. Java
		// chooses between them by the argument's static type, so findAllSections(null) matches
		// both and does not compile without a cast.
		try {
			return sectionServiceSession.findAllSections(authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllSections(String includeTree)
	throws GlobalPathwayDBException {
		// includeTree overload of the section listing, forwarded to the matching bean overload.
		try {
			return sectionServiceSession.findAllSections(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findAllSubsections(String includeTree)
	throws GlobalPathwayDBException {
		// Subsections are listed through the section session.
		try {
			return sectionServiceSession.findAllSubsections(includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public ElementdetailVO findElementdetailById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Lookup by id and includeTree on the element session; whatever the bean returns for an
		// unknown id comes back unchanged.
		try {
			return pathwayelementServiceSession.findElementdetailById(id,
				includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * Name lookup of a global section; the capital S in GlobalSection distinguishes it from the id
	 * lookup below, which is spelled Globalsection.
	 */
	public GlobalsectionVO findGlobalSectionByName(String name,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		try {
			return sectionServiceSession.findGlobalSectionByName(name,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public GlobalsectionVO findGlobalsectionById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Id lookup of a global section through the section session.
		try {
			return sectionServiceSession.findGlobalsectionById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * KEGG compound lookup by id; remote failure becomes KeggException.
	 */
	public KeggCompoundVO findKeggCompoundById(Long id, String includeTree)
	throws KeggException {
		try {
			return keggServiceSession.findKeggCompoundById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * Enzyme lookup by id, using the bean's findKeggEzymeById spelling.
	 */
	public KeggEnzymeVO findKeggEzymeById(Long id, String includeTree)
	throws KeggException {
		try {
			return keggServiceSession.findKeggEzymeById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * KEGG gene lookup by id through the KEGG session.
	 */
	public KeggGeneVO findKeggGeneById(Long id, String includeTree)
	throws KeggException {
		try {
			return keggServiceSession.findKeggGeneById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * KEGG organism lookup by id through the KEGG session.
	 */
	public KeggOrganismVO findKeggOrganismById(Long id, String includeTree)
	throws KeggException {
		try {
			return keggServiceSession.findKeggOrganismById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public LocusLinkVO findLocusLinkById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// LocusLink lookup by primary key; the next method looks one up by accession-number string
		// instead.
		try {
			return pathwayAccessionNumberServiceSession.findLocusLinkById(id,
				includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public LocusLinkVO findLocuslinkByAccNr(String locuslink)
	throws GlobalPathwayDBException {
		// Lookup by the LocusLink accession-number string, with no includeTree argument.
		try {
			return pathwayAccessionNumberServiceSession.findLocuslinkByAccNr(locuslink);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public LoggingVO findLoggingById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Logging entry lookup by id through the pathway-data session.
		try {
			return pathwaydataServiceSession.findLoggingById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * Looks up an NCBI accession-number record by its nucleotide accession string through the
	 * accession-number session.
	 */
	public AccessionnumberNcbiVO findNucleotideAccNrByAccNr(
		String nucleotideaccnr) throws GlobalPathwayDBException {
		try {
			return pathwayAccessionNumberServiceSession.findNucleotideAccNrByAccNr(nucleotideaccnr);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public OrganismVO findOrganimsByOrganismId(String organismId,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// Lookup by organism identifier string together with the caller's AuthenticationVO; the
		// method name is spelled as in the bean.
		try {
			return pathwaydataServiceSession.findOrganimsByOrganismId(organismId,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public OrganismVO findOrganismById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Lookup by primary key and includeTree, with no authentication argument.
		try {
			return pathwaydataServiceSession.findOrganismById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * Name lookup of an organism, passing the AuthenticationVO through.
	 */
	public OrganismVO findOrganismByName(String name,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		try {
			return pathwaydataServiceSession.findOrganismByName(name,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public PathwayVO findPathwayById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Pathway lookup by primary key and includeTree.
		try {
			return pathwaydataServiceSession.findPathwayById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public PathwayVO findPathwayByName(String name,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// Pathway lookup by name with the caller's AuthenticationVO.
		try {
			return pathwaydataServiceSession.findPathwayByName(name,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public PathwayVO findPathwayByPathwayID(String pathwayID,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// Pathway lookup by pathway identifier string with the caller's AuthenticationVO.
		try {
			return pathwaydataServiceSession.findPathwayByPathwayID(pathwayID,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public ConnectionVO findPathwayConnectionById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Connection lookup by id through the element session.
		try {
			return pathwayelementServiceSession.findPathwayConnectionById(id,
				includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public ElementVO findPathwayElementById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Element lookup by id through the element session.
		try {
			return pathwayelementServiceSession.findPathwayElementById(id,
				includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public TextVO findPathwayTextById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Text lookup by id through the element session.
		try {
			return pathwayelementServiceSession.findPathwayTextById(id,
				includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public QueryLinkVO findQueryLinkById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Query link lookup by id through the accession-number session.
		try {
			return pathwayAccessionNumberServiceSession.findQueryLinkById(id,
				includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Hashtable findRankingForAllUniqAccNrsForAllPathways(
		Long organismPk, AuthenticationVO authenticationVO)
	throws GlobalPathwayDBException {
		// Ranking for one organism's primary key comes back as the Hashtable the query bean
		// builds; the delegator does not read its keys or values.
		try {
			return pathwayQueryServiceSession.findRankingForAllUniqAccNrsForAllPathways(organismPk,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Hashtable findRankingForUniqMappedAccNrsForAllPathways(
		String[] accNrs, String[] notPassedAccNr, Long organismPk,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// Both accession arrays, the organism key and the AuthenticationVO go across in one remote
		// call; the arrays are not read or checked here.
		try {
			return pathwayQueryServiceSession.findRankingForUniqMappedAccNrsForAllPathways(accNrs,
				notPassedAccNr, organismPk, authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * RefSeq lookup by id through the KEGG session, failing with KeggException.
	 */
	public RefseqVO findRefseqById(Long id, String includeTree)
	throws KeggException {
		try {
			return keggServiceSession.findRefseqById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public SectionVO findSectionById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Section lookup by id through the section session.
		try {
			return sectionServiceSession.findSectionById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public SectionVO findSectionByName(String name,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// Section lookup by name with the caller's AuthenticationVO.
		try {
			return sectionServiceSession.findSectionByName(name,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public SubsectionVO findSubSectionByName(String name,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// Subsection lookup by name; the id lookup below is spelled findSubsectionById with a
		// lowercase s.
		try {
			return sectionServiceSession.findSubSectionByName(name,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public SubsectionVO findSubsectionById(Long id, String includeTree)
	throws GlobalPathwayDBException {
		// Subsection lookup by id and includeTree.
		try {
			return sectionServiceSession.findSubsectionById(id, includeTree);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public String[] findUniquePathwayNamesForSubSection(Long subsectionPk,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// The names array for one subsection key comes from the pathway-data session unchanged.
		try {
			return pathwaydataServiceSession.findUniquePathwayNamesForSubSection(subsectionPk,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection findWholePathwayLiterature(
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// The literature query takes only the AuthenticationVO and goes to the query session.
		try {
			return pathwayQueryServiceSession.findWholePathwayLiterature(authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Collection getQueryInformation(String searchString,
		Long restrictOrganismPk, String queryType, Boolean caseSensitive,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// All five search arguments, including the boxed Boolean for case sensitivity, go to the
		// query session as they are; a null Boolean is not replaced here.
		try {
			return pathwayQueryServiceSession.getQueryInformation(searchString,
				restrictOrganismPk, queryType, caseSensitive,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public AuthenticationVO loginToPathwayDB(String username, String password,
		String ipAddress) throws GlobalPathwayDBException {
		// Username, password and IP address are passed together in one remote call; the
		// AuthenticationVO it returns is what the other authenticated methods here expect.
		try {
			return pathwaydataServiceSession.loginToPathwayDB(username,
				password, ipAddress);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Boolean logoutFromPathwayDB(AuthenticationVO authenticationVO)
	throws GlobalPathwayDBException {
		// Logout passes back the AuthenticationVO obtained at login and returns the bean's Boolean
		// unchanged.
		try {
			return pathwaydataServiceSession.logoutFromPathwayDB(authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removeAccessionnumberNcbiById(Long id)
	throws GlobalPathwayDBException {
		// Void removal; apart from what the bean throws itself, a RemoteException is the only
		// failure this delegator reports.
		try {
			pathwayAccessionNumberServiceSession.removeAccessionnumberNcbiById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removeElementdetailById(Long id)
	throws GlobalPathwayDBException {
		// Removes an element detail by id through the element session.
		try {
			pathwayelementServiceSession.removeElementdetailById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removeGlobalsectionById(Long id)
	throws GlobalPathwayDBException {
		// Removes a global section by id through the section session.
		try {
			sectionServiceSession.removeGlobalsectionById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * Removes a KEGG compound by id; remote failure becomes KeggException.
	 */
	public void removeKeggCompoundById(Long id) throws KeggException {
		try {
			keggServiceSession.removeKeggCompoundById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * Removes an enzyme by id through removeKeggEzymeById on the KEGG session.
	 */
	public void removeKeggEzymeById(Long id) throws KeggException {
		try {
			keggServiceSession.removeKeggEzymeById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * Removes a KEGG gene by id through the KEGG session.
	 */
	public void removeKeggGeneById(Long id) throws KeggException {
		try {
			keggServiceSession.removeKeggGeneById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * Removes a KEGG organism by id through the KEGG session.
	 */
	public void removeKeggOrganismById(Long id) throws KeggException {
		try {
			keggServiceSession.removeKeggOrganismById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removeLocusLinkById(Long id) throws GlobalPathwayDBException {
		// Removes a LocusLink record by id through the accession-number session.
		try {
			pathwayAccessionNumberServiceSession.removeLocusLinkById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removeLoggingById(Long id) throws GlobalPathwayDBException {
		// Removes a logging entry by id through the pathway-data session.
		try {
			pathwaydataServiceSession.removeLoggingById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removeOrganismById(Long id) throws GlobalPathwayDBException {
		// Removes an organism by id through the pathway-data session.
		try {
			pathwaydataServiceSession.removeOrganismById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * Authenticated removal returning the bean's Boolean; the void removePathwayById below takes
	 * only an id and no AuthenticationVO.
	 */
	public Boolean removePathway(Long pathwayPk,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		try {
			return pathwaydataServiceSession.removePathway(pathwayPk,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removePathwayById(Long id) throws GlobalPathwayDBException {
		// Plain removal by id with no authentication argument and no result.
		try {
			pathwaydataServiceSession.removePathwayById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removePathwayConnectionById(Long id)
	throws GlobalPathwayDBException {
		// Removes a connection by id through the element session.
		try {
			pathwayelementServiceSession.removePathwayConnectionById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removePathwayElementById(Long id)
	throws GlobalPathwayDBException {
		// Removes an element by id through the element session.
		try {
			pathwayelementServiceSession.removePathwayElementById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removePathwayTextById(Long id) throws GlobalPathwayDBException {
		// Removes a text by id through the element session.
		try {
			pathwayelementServiceSession.removePathwayTextById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removeQueryLinkById(Long id) throws GlobalPathwayDBException {
		// Removes a query link by id through the accession-number session.
		try {
			pathwayAccessionNumberServiceSession.removeQueryLinkById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * Removes a RefSeq record through the KEGG session, so failure is a KeggException.
	 */
	public void removeRefseqById(Long id) throws KeggException {
		try {
			keggServiceSession.removeRefseqById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removeSectionById(Long id) throws GlobalPathwayDBException {
		// Removes a section by id through the section session.
		try {
			sectionServiceSession.removeSectionById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void removeSubsectionById(Long id) throws GlobalPathwayDBException {
		// Removes a subsection by id through the section session.
		try {
			sectionServiceSession.removeSubsectionById(id);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Boolean sharePathway(Long pathwayPk, Boolean share,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// The share flag is a boxed Boolean forwarded as is, together with the pathway key and the
		// AuthenticationVO; the Boolean result comes from the bean.
		try {
			return pathwaydataServiceSession.sharePathway(pathwayPk, share,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updateAccessionnumberNcbi(AccessionnumberNcbiVO vo)
	throws GlobalPathwayDBException {
		// Updates return nothing, so a remote failure wrapped as GlobalPathwayDBException is the
		// only outcome visible here.
		try {
			pathwayAccessionNumberServiceSession.updateAccessionnumberNcbi(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updateElementdetail(ElementdetailVO vo)
	throws GlobalPathwayDBException {
		// Updates an element detail through the element session.
		try {
			pathwayelementServiceSession.updateElementdetail(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updateGlobalsection(GlobalsectionVO vo)
	throws GlobalPathwayDBException {
		// Updates a global section through the section session.
		try {
			sectionServiceSession.updateGlobalsection(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * Updates a KEGG compound; remote failure becomes KeggException.
	 */
	public void updateKeggCompound(KeggCompoundVO vo) throws KeggException {
		try {
			keggServiceSession.updateKeggCompound(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * Updates an enzyme through updateKeggEzyme on the KEGG session.
	 */
	public void updateKeggEzyme(KeggEnzymeVO vo) throws KeggException {
		try {
			keggServiceSession.updateKeggEzyme(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * Updates a KEGG gene through the KEGG session.
	 */
	public void updateKeggGene(KeggGeneVO vo) throws KeggException {
		try {
			keggServiceSession.updateKeggGene(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * Updates a KEGG organism through the KEGG session.
	 */
	public void updateKeggOrganism(KeggOrganismVO vo) throws KeggException {
		try {
			keggServiceSession.updateKeggOrganism(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updateLocusLink(LocusLinkVO vo) throws GlobalPathwayDBException {
		// Updates a LocusLink record through the accession-number session.
		try {
			pathwayAccessionNumberServiceSession.updateLocusLink(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updateLogging(LoggingVO vo) throws GlobalPathwayDBException {
		// Updates a logging entry through the pathway-data session.
		try {
			pathwaydataServiceSession.updateLogging(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updateOrganism(OrganismVO vo) throws GlobalPathwayDBException {
		// Updates an organism through the pathway-data session.
		try {
			pathwaydataServiceSession.updateOrganism(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * Authenticated overload that sends the full ExtendedPathwayVO and the target key and returns
	 * a Boolean; the PathwayVO overload below is void and takes no AuthenticationVO.
	 */
	public Boolean updatePathway(ExtendedPathwayVO pathwayDataVO,
		Long pathwayPk, AuthenticationVO authenitcationVO)
	throws GlobalPathwayDBException {
		try {
			return pathwaydataServiceSession.updatePathway(pathwayDataVO,
				pathwayPk, authenitcationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updatePathway(PathwayVO vo) throws GlobalPathwayDBException {
		// Plain update of a single PathwayVO through the pathway-data session.
		try {
			pathwaydataServiceSession.updatePathway(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updatePathwayConnection(ConnectionVO vo)
	throws GlobalPathwayDBException {
		// Updates a connection through the element session.
		try {
			pathwayelementServiceSession.updatePathwayConnection(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updatePathwayElement(ElementVO vo)
	throws GlobalPathwayDBException {
		// Updates an element through the element session.
		try {
			pathwayelementServiceSession.updatePathwayElement(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updatePathwayText(TextVO vo) throws GlobalPathwayDBException {
		// Updates a text through the element session.
		try {
			pathwayelementServiceSession.updatePathwayText(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updateQueryLink(QueryLinkVO vo) throws GlobalPathwayDBException {
		// Updates a query link through the accession-number session.
		try {
			pathwayAccessionNumberServiceSession.updateQueryLink(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * Updates a RefSeq record through the KEGG session, so a remote failure becomes KeggException.
	 */
	public void updateRefseq(RefseqVO vo) throws KeggException {
		try {
			keggServiceSession.updateRefseq(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new KeggException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updateSection(SectionVO vo) throws GlobalPathwayDBException {
		// Updates a section through the section session.
		try {
			sectionServiceSession.updateSection(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public void updateSubsection(SubsectionVO vo)
	throws GlobalPathwayDBException {
		// Updates a subsection through the section session.
		try {
			sectionServiceSession.updateSubsection(vo);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}

	/**
	 * See service interface for documentation.
	 */
	public Boolean uploadPathway(ExtendedPathwayVO pathwayDataVO,
		AuthenticationVO authenticationVO) throws GlobalPathwayDBException {
		// Sends the whole ExtendedPathwayVO with the caller's AuthenticationVO in one remote call;
		// it is the counterpart of downloadPathway, and the Boolean comes back from the bean
		// unchanged.
		try {
			return pathwaydataServiceSession.uploadPathway(pathwayDataVO,
				authenticationVO);
		} catch (RemoteException ex) {
			log.error("RemoteException thrown!");
			log.error(ex);

			throw new GlobalPathwayDBException(ex);
		}
	}
}
