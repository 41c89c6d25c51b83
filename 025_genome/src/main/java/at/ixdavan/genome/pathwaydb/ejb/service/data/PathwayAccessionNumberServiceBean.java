/*
 * Implements the accession-number service as an abstract EJB session bean that sits between value
 * objects and local entity beans of three kinds. Each business method resolves the entity's local
 * home through the matching Util class, then creates, finds, updates or removes entities. Finder
 * results are turned into value objects by ValueTreeBuilder, using the include string the caller
 * passes in. JNDI, create, remove and update failures are logged and rethrown as
 * GlobalPathwayDBException, while finder failures in the by-id and list methods are logged and
 * returned as null. Lifecycle callbacks and the two accession-number lookups are abstract, so a
 * concrete subclass supplies them.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.AccessionnumberNcbi;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.AccessionnumberNcbiUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.LocusLink;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.LocusLinkUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.QueryLink;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.QueryLinkUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract because ejbActivate, ejbPassivate, ejbRemove, findLocuslinkByAccNr and
 * findNucleotideAccNrByAccNr have no body here, so only a subclass can be deployed.
 */
public abstract class PathwayAccessionNumberServiceBean implements SessionBean {

	/**
	 * Context from the container, null until setSessionContext runs; subclasses read it through
	 * getSessionContext.
	 */
	protected SessionContext _ctx = null;

	/**
	 * Created per instance with getClass(), so a subclass instance logs under the subclass's own
	 * class name.
	 */
	Log log;

	/** default constructor */
	public PathwayAccessionNumberServiceBean() {
		super();

		log = LogFactory.getLog(getClass());
	}

	public Long addAccessionnumberNcbi(AccessionnumberNcbiVO vo) throws GlobalPathwayDBException

	{

		log.debug("addAccessionnumberNcbi: begin vo=" + vo);

		AccessionnumberNcbi entity = null;

		try {
			// create(vo) builds a new entity from the value object, and its key is read back only
			// once creation has succeeded.
			entity = AccessionnumberNcbiUtil.getLocalHome().create(vo);

			log.info("addAccessionnumberNcbi(): finished id="
					+ entity.getAccessionnumberncbiPk());

		} catch (CreateException cex) {

			log.error("addAccessionnumberNcbi: vo=" + vo
							+ "CreateException thrown");
			log.error(cex);

			// Only the message text goes into GlobalPathwayDBException; the full exception object
			// is written to the log just above.
			throw new GlobalPathwayDBException(cex.getMessage());

		} catch (NamingException nex) {

			log.error("addAccessionnumberNcbi: vo=" + vo
							+ "NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		}

		// Reached only when create returned, because every catch above throws, so entity is
		// non-null here.
		return entity.getAccessionnumberncbiPk();
	}

	/**
	 * Same create-then-return-key flow as addAccessionnumberNcbi, applied to LocusLink entities.
	 */
	public Long addLocusLink(LocusLinkVO vo) throws GlobalPathwayDBException

	{

		log.debug("addLocusLink: begin vo=" + vo);

		LocusLink entity = null;

		try {
			entity = LocusLinkUtil.getLocalHome().create(vo);

			log.info("addLocusLink(): finished id=" + entity.getLocuslinkPk());

		} catch (CreateException cex) {

			log.error("addLocusLink: vo=" + vo + "CreateException thrown");
			log.error(cex);

			throw new GlobalPathwayDBException(cex.getMessage());

		} catch (NamingException nex) {

			log.error("addLocusLink: vo=" + vo + "NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		}

		return entity.getLocuslinkPk();
	}

	/**
	 * Same create-then-return-key flow again, for QueryLink entities.
	 */
	public Long addQueryLink(QueryLinkVO vo) throws GlobalPathwayDBException

	{

		log.debug("addQueryLink: begin vo=" + vo);

		QueryLink entity = null;

		try {
			entity = QueryLinkUtil.getLocalHome().create(vo);

			log.info("addQueryLink(): finished id=" + entity.getQuerylinkPk());

		} catch (CreateException cex) {

			log.error("addQueryLink: vo=" + vo + "CreateException thrown");
			log.error(cex);

			throw new GlobalPathwayDBException(cex.getMessage());

		} catch (NamingException nex) {

			log.error("addQueryLink: vo=" + vo + "NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		}

		return entity.getQuerylinkPk();
	}

	public abstract void ejbActivate() throws EJBException,
			java.rmi.RemoteException;

	/**
	 * No per-instance setup is done on creation; ejbPostCreate is likewise empty.
	 */
	public void ejbCreate() throws javax.ejb.CreateException {}

	public abstract void ejbPassivate() throws EJBException,
			java.rmi.RemoteException;

	public void ejbPostCreate() throws javax.ejb.CreateException {}

	public abstract void ejbRemove() throws EJBException,
			java.rmi.RemoteException;

	/**
	 * Finds the entity by primary key, then converts it into a value object whose shape comes from
	 * the include tree parsed out of includeTree.
	 */
	public AccessionnumberNcbiVO findAccessionnumberNcbiById(Long id, String includeTree)
			throws GlobalPathwayDBException

	{

		log.debug("findAccessionnumberNcbiById: begin id=" + id
						+ " includeTree=" + includeTree);

		AccessionnumberNcbi entity = null;
		try {
			entity = AccessionnumberNcbiUtil.getLocalHome().findByPrimaryKey(id);

		} catch (FinderException fex) {

			log.error("findAccessionnumberNcbiById(id=" + id
							+ "): FinderException thrown");
			log.error(fex);

			// Any finder failure, including a key with no entity, becomes a null return, so
			// callers must check the result before using it.
			return null;

		} catch (NamingException nex) {

			log.error("findAccessionnumberNcbiById(id=" + id
							+ "): NamingException thrown");
			log.error(nex);

			// Naming failures still throw, even in finders, so a null result points only to a
			// finder failure.
			throw new GlobalPathwayDBException(nex.getMessage());

		}

		// For example, a found entity with key 5 is passed with the parsed include tree to
		// getValueTree, and the result is cast to AccessionnumberNcbiVO.
		AccessionnumberNcbiVO returnVO = (AccessionnumberNcbiVO) ValueTreeBuilder.getValueTree(entity,
							ValueTreeBuilder.createIncludeTree(includeTree));

		log.info("findAccessionnumberNcbiById: finished successfuly returnVO="
						+ returnVO);

		return returnVO;
	}

	public Collection findAllAccessionnumberNcbis(String includeTree)
			throws GlobalPathwayDBException

	{

		try {

			log.debug("findAllAccessionnumberNcbis: includeTree="
							+ includeTree);
			// When findAll returns an empty collection the loop below does not run, and an empty
			// ArrayList is returned rather than null.
			Collection items = AccessionnumberNcbiUtil.getLocalHome().findAll();

			Collection vos = new ArrayList();

			log.info("findAllAccessionnumberNcbis: " + items.size()
							+ " items found");

			Iterator iter = items.iterator();

			while (iter.hasNext()) {
				// The include tree is rebuilt from the same string for each entity, so all value
				// objects have the same shape; three entities give three entries in iteration
				// order.
				vos.add((AccessionnumberNcbiVO) ValueTreeBuilder.getValueTree(
						(AccessionnumberNcbi) iter.next(),
						ValueTreeBuilder.createIncludeTree(includeTree)));
			}

			new ArrayList(vos);
			return vos;
		} catch (FinderException fex) {

			log.error("findAllAccessionnumberNcbis: FinderException thrown");
			log.error(fex);

			// A finder failure returns null, which callers can tell apart from an empty result
			// returned as an empty list.
			return null;
		} catch (NamingException nex) {

			log.error("findAllAccessionnumberNcbis: NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}

	/**
	 * Same list-building flow as findAllAccessionnumberNcbis, with LocusLink entities cast to
	 * LocusLinkVO.
	 */
	public Collection findAllLocusLinks(String includeTree) throws GlobalPathwayDBException

	{
		try {

			log.debug("findAllLocusLinks: includeTree=" + includeTree);
			Collection items = LocusLinkUtil.getLocalHome().findAll();

			Collection vos = new ArrayList();

			log.info("findAllLocusLinks: " + items.size() + " items found");

			Iterator iter = items.iterator();

			while (iter.hasNext()) {
				vos.add((LocusLinkVO) ValueTreeBuilder.getValueTree((LocusLink) iter.next(), ValueTreeBuilder
								.createIncludeTree(includeTree)));
			}

			new ArrayList(vos);
			return vos;
		} catch (FinderException fex) {

			log.error("findAllLocusLinks: FinderException thrown");
			log.error(fex);

			return null;
		} catch (NamingException nex) {

			log.error("findAllLocusLinks: NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}

	/**
	 * Same list-building flow again, with QueryLink entities cast to QueryLinkVO.
	 */
	public Collection findAllQueryLinks(String includeTree) throws GlobalPathwayDBException

	{

		try {

			log.debug("findAllQueryLinks: includeTree=" + includeTree);
			Collection items = QueryLinkUtil.getLocalHome().findAll();

			Collection vos = new ArrayList();

			log.info("findAllQueryLinks: " + items.size() + " items found");

			Iterator iter = items.iterator();

			while (iter.hasNext()) {
				vos.add((QueryLinkVO) ValueTreeBuilder.getValueTree((QueryLink) iter.next(), ValueTreeBuilder
								.createIncludeTree(includeTree)));
			}

			new ArrayList(vos);
			return vos;
		} catch (FinderException fex) {

			log.error("findAllQueryLinks: FinderException thrown");
			log.error(fex);

			return null;
		} catch (NamingException nex) {

			log.error("findAllQueryLinks: NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}

	/**
	 * Same find-then-convert steps and null-on-FinderException rule as
	 * findAccessionnumberNcbiById.
	 */
	public LocusLinkVO findLocusLinkById(Long id, String includeTree) throws GlobalPathwayDBException

	{

		log.debug("findLocusLinkById: begin id=" + id + " includeTree="
							+ includeTree);
		LocusLink entity = null;
		try {
			entity = LocusLinkUtil.getLocalHome().findByPrimaryKey(id);

		} catch (FinderException fex) {

			log.error("findLocusLinkById(id=" + id + "): FinderException thrown");
			log.error(fex);

			return null;

		} catch (NamingException nex) {

			log.error("findLocusLinkById(id=" + id + "): NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		}
		LocusLinkVO returnVO = (LocusLinkVO) ValueTreeBuilder.getValueTree(entity,
							ValueTreeBuilder.createIncludeTree(includeTree));
		log.info("findLocusLinkById: finished successfuly returnVO="
						+ returnVO);

		return returnVO;
	}

	/**
	 * Lookups by accession number string have no body here; the concrete subclass decides how they
	 * search and what they return.
	 */
	public abstract LocusLinkVO findLocuslinkByAccNr(String accNr)
			throws GlobalPathwayDBException;

	public abstract AccessionnumberNcbiVO findNucleotideAccNrByAccNr(String accNr)
			throws GlobalPathwayDBException;

	/**
	 * Same find-then-convert steps and null-on-FinderException rule, for QueryLink.
	 */
	public QueryLinkVO findQueryLinkById(Long id, String includeTree) throws GlobalPathwayDBException

	{

		log.debug("findQueryLinkById: begin id=" + id + " includeTree="
							+ includeTree);
		QueryLink entity = null;
		try {
			entity = QueryLinkUtil.getLocalHome().findByPrimaryKey(id);

		} catch (FinderException fex) {

			log.error("findQueryLinkById(id=" + id + "): FinderException thrown");
			log.error(fex);

			return null;

		} catch (NamingException nex) {

			log.error("findQueryLinkById(id=" + id + "): NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		}
		QueryLinkVO returnVO = (QueryLinkVO) ValueTreeBuilder.getValueTree(entity,
							ValueTreeBuilder.createIncludeTree(includeTree));
		log.info("findQueryLinkById: finished successfuly returnVO=" + returnVO);

		return returnVO;
	}

	protected SessionContext getSessionContext() {
		return _ctx;
	}

	public void removeAccessionnumberNcbiById(Long id) throws GlobalPathwayDBException

	{

		log.info("removeAccessionnumberNcbiById: begin id=" + id);

		AccessionnumberNcbi entity = null;

		try {
			// The home removes directly by primary key, with no separate find first.
			AccessionnumberNcbiUtil.getLocalHome().remove(id);
			log.info("removeAccessionnumberNcbiById: finished successfuly");

		} catch (RemoveException rex) {

			log.error("removeAccessionnumberNcbiById(id=" + id + "): RemoveException thrown");
			log.error(rex);

			// Unlike the finders, a failed removal is thrown as GlobalPathwayDBException rather
			// than turned into a null or silent return.
			throw new GlobalPathwayDBException(rex.getMessage());

		} catch (NamingException nex) {

			log.error("removeAccessionnumberNcbiById(id=" + id + "): NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		}

		return;
	}

	public void removeLocusLinkById(Long id) throws GlobalPathwayDBException

	{

		log.info("removeLocusLinkById: begin id=" + id);

		LocusLink entity = null;

		try {
			// Same direct remove-by-key on the LocusLink home, with the same exception handling.
			LocusLinkUtil.getLocalHome().remove(id);
			log.info("removeLocusLinkById: finished successfuly");

		} catch (RemoveException rex) {

			log.error("removeLocusLinkById(id=" + id + "): RemoveException thrown");
			log.error(rex);

			throw new GlobalPathwayDBException(rex.getMessage());

		} catch (NamingException nex) {

			log.error("removeLocusLinkById(id=" + id + "): NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		}

		return;
	}

	public void removeQueryLinkById(Long id) throws GlobalPathwayDBException

	{

		log.info("removeQueryLinkById: begin id=" + id);

		QueryLink entity = null;

		try {
			// Same direct remove-by-key on the QueryLink home, with the same exception handling.
			QueryLinkUtil.getLocalHome().remove(id);
			log.info("removeQueryLinkById: finished successfuly");

		} catch (RemoveException rex) {

			log.error("removeQueryLinkById(id=" + id + "): RemoveException thrown");
			log.error(rex);

			throw new GlobalPathwayDBException(rex.getMessage());

		} catch (NamingException nex) {

			log.error("removeQueryLinkById(id=" + id + "): NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		}

		return;
	}

	/**
	 * The container calls this before any business method, and it stores the context that
	 * getSessionContext returns.
	 */
	public void setSessionContext(SessionContext ctx) {
		_ctx = ctx;
	}

	public void updateAccessionnumberNcbi(AccessionnumberNcbiVO vo) throws GlobalPathwayDBException

	{

		log.info("updateAccessionnumberNcbi: begin vo=" + vo);

		AccessionnumberNcbi entity = null;

		// The target row comes from the value object's own key, so update only changes existing
		// entities; a null key throws before any JNDI lookup, with the vo in the message.
		Long id = vo.getAccessionnumberncbiPk();

		if (id == null)
			throw new GlobalPathwayDBException(
					"updateAccessionnumberNcbi(vo=" + vo
							+ "): the primaryKey of the vo is null!");

		try {
			// The entity is found first and then updated from the value object; if
			// findByPrimaryKey throws, update is never called.
			entity = AccessionnumberNcbiUtil.getLocalHome().findByPrimaryKey(id);
			entity.update(vo);
			log.info("updateAccessionnumberNcbi: finished successfuly");

		} catch (FinderException fex) {

			log.error("updateAccessionnumberNcbi(vo=" + vo + "): FinderException thrown");
			log.error(fex);

			// Here a missing entity is an error, unlike the by-id finders, which return null.
			throw new GlobalPathwayDBException(fex.getMessage());

		} catch (NamingException nex) {

			log.error("updateAccessionnumberNcbi(vo=" + vo + "): NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		} catch (CreateException cex) {

			// CreateException is caught because a call inside the try declares it; Java rejects a
			// catch of a checked exception that nothing in the try can throw.
			log.error("updateAccessionnumberNcbi(vo=" + vo
							+ "): javax.ejb.CreateException thrown");
			log.error(cex);

			throw new GlobalPathwayDBException(cex.getMessage());

		}

		return;
	}

	/**
	 * Same check-key, find and update sequence as updateAccessionnumberNcbi, keyed by
	 * getLocuslinkPk.
	 */
	public void updateLocusLink(LocusLinkVO vo) throws GlobalPathwayDBException

	{

		log.info("updateLocusLink: begin vo=" + vo);

		LocusLink entity = null;

		Long id = vo.getLocuslinkPk();

		if (id == null)
			throw new GlobalPathwayDBException(
					"updateLocusLink(vo=" + vo + "): the primaryKey of the vo is null!");

		try {
			entity = LocusLinkUtil.getLocalHome().findByPrimaryKey(id);
			entity.update(vo);
			log.info("updateLocusLink: finished successfuly");

		} catch (FinderException fex) {

			log.error("updateLocusLink(vo=" + vo + "): FinderException thrown");
			log.error(fex);

			throw new GlobalPathwayDBException(fex.getMessage());

		} catch (NamingException nex) {

			log.error("updateLocusLink(vo=" + vo + "): NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		} catch (CreateException cex) {

			log.error("updateLocusLink(vo=" + vo
							+ "): javax.ejb.CreateException thrown");
			log.error(cex);

			throw new GlobalPathwayDBException(cex.getMessage());

		}

		return;
	}

	/**
	 * Same sequence for QueryLink; each failure path throws, so a normal return means
	 * entity.update completed.
	 */
	public void updateQueryLink(QueryLinkVO vo) throws GlobalPathwayDBException

	{

		log.info("updateQueryLink: begin vo=" + vo);

		QueryLink entity = null;

		Long id = vo.getQuerylinkPk();

		if (id == null)
			throw new GlobalPathwayDBException(
					"updateQueryLink(vo=" + vo + "): the primaryKey of the vo is null!");

		try {
			entity = QueryLinkUtil.getLocalHome().findByPrimaryKey(id);
			entity.update(vo);
			log.info("updateQueryLink: finished successfuly");

		} catch (FinderException fex) {

			log.error("updateQueryLink(vo=" + vo + "): FinderException thrown");
			log.error(fex);

			throw new GlobalPathwayDBException(fex.getMessage());

		} catch (NamingException nex) {

			log.error("updateQueryLink(vo=" + vo + "): NamingException thrown");
			log.error(nex);

			throw new GlobalPathwayDBException(nex.getMessage());

		} catch (CreateException cex) {

			log.error("updateQueryLink(vo=" + vo
							+ "): javax.ejb.CreateException thrown");
			log.error(cex);

			throw new GlobalPathwayDBException(cex.getMessage());
		}

		return;
	}
}
