/*
 * Implements the section service by turning value objects into entity beans and back, for three
 * record kinds: global sections, sections and subsections. Each public operation gets the matching
 * local home through its Util class. It then calls create, findAll, findByPrimaryKey or remove on
 * that home, or update on a found entity. Checked EJB and JNDI exceptions are logged and turned
 * into GlobalPathwayDBException, except that finder failures in read operations come back as null.
 * Read operations map entities to value objects with ValueTreeBuilder, using the caller's
 * includeTree string. The class is abstract, so a concrete subclass must supply the lifecycle
 * callbacks and the finders that take a name or authentication data.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.section;

import at.ixdavan.genome.pathwaydb.ejb.entity.sections.Globalsection;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.GlobalsectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.Section;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.SectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.Subsection;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.SubsectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: SectionService
 * 
 */

abstract public class SectionServiceBean implements javax.ejb.SessionBean
{

	/**
	 * Context handed in by the container through setSessionContext; it stays null until then and
	 * is only read back through getSessionContext.
	 */
	protected javax.ejb.SessionContext _ctx = null;
	/**
	 * Logger keyed by the runtime class, so a concrete subclass logs under its own class name
	 * rather than SectionServiceBean.
	 */
	Log log =  LogFactory.getLog(getClass());

	// ---------- create methods ----------

	/**
	 * If attempting to create the Globalsection is successful a new Globalsection EJB
	 * is created and its primary key will be returned.
	 * 
	 * @throws GlobalPathwayDBException
	 */
	public Long addGlobalsection(GlobalsectionVO vo) throws GlobalPathwayDBException {
		// The incoming vo is logged through its toString before anything else, so a failed create
		// still leaves the input in the debug log.
		log.debug("addGlobalsection: begin vo="+vo);

		Globalsection entity = null;
		try {
			// The local home's create builds the entity from the value object. A CreateException,
			// or a failed JNDI lookup of the home, is logged and rethrown as
			// GlobalPathwayDBException carrying only the original message.
			entity = GlobalsectionUtil.getLocalHome().create(vo);
			log.info("addGlobalsection(): finished id="+entity.getGlobalsectionPk());
		}
		catch (CreateException cex) {
			log.error("addGlobalsection: vo="+vo+"CreateException thrown");
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}
		catch (NamingException nex) {
			log.error("addGlobalsection: vo="+vo+"NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		// entity is non-null here because both catch blocks throw, so the key returned is the one
		// logged inside the try.
		return entity.getGlobalsectionPk();
	}
	/**
	 * If attempting to create the Section is successful a new Section EJB
	 * is created and its primary key will be returned.
	 * 
	 * @throws GlobalPathwayDBException
	 */
	public Long addSection(SectionVO vo) throws GlobalPathwayDBException {
		log.debug("addSection: begin vo="+vo);

		Section entity = null;
		try {
			// Same flow as addGlobalsection, against the Section home; the returned value is the
			// new entity's section primary key.
			entity = SectionUtil.getLocalHome().create(vo);
			log.info("addSection(): finished id="+entity.getSectionPk());
		}
		catch (CreateException cex) {
			log.error("addSection: vo="+vo+"CreateException thrown");
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}
		catch (NamingException nex) {
			log.error("addSection: vo="+vo+"NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		return entity.getSectionPk();
	}
	/**
	 * If attempting to create the Subsection is successful a new Subsection EJB
	 * is created and its primary key will be returned.
	 * 
	 * @throws GlobalPathwayDBException
	 */
	public Long addSubsection(SubsectionVO vo) throws GlobalPathwayDBException {
		log.debug("addSubsection: begin vo="+vo);

		Subsection entity = null;
		try {
			// Same flow against the Subsection home, returning getSubsectionPk of the created
			// entity.
			entity = SubsectionUtil.getLocalHome().create(vo);
			log.info("addSubsection(): finished id="+entity.getSubsectionPk());
		}
		catch (CreateException cex) {
			log.error("addSubsection: vo="+vo+"CreateException thrown");
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}
		catch (NamingException nex) {
			log.error("addSubsection: vo="+vo+"NamingException thrown");
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		return entity.getSubsectionPk();
	}

	/**
	 * The lifecycle callbacks ejbActivate, ejbPassivate and ejbRemove are abstract, so the
	 * concrete subclass must provide them.
	 */
	public abstract void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException;

	/**
	 * Empty create callback; the only fields are the context and the logger, and the logger is
	 * already set when the instance is built.
	 */
	public void ejbCreate() throws javax.ejb.CreateException {
	}

	public abstract void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException;

	public void ejbPostCreate() throws javax.ejb.CreateException {
	}

	public abstract void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException;

	/**
	 * findAllGlobalsections
	 * @throws GlobalPathwayDBException
	 */
	public Collection findAllGlobalsections(String includeTree) throws GlobalPathwayDBException {
		try {
			log.debug("findAllGlobalsections: includeTree="+includeTree);
			// findAll on the local home yields every Globalsection entity. An empty result gives
			// an empty list, while a FinderException gives null.
			Collection items = GlobalsectionUtil.getLocalHome().findAll();
			Collection vos = new ArrayList();
			log.info("findAllGlobalsections: "+items.size()+" items found");
			Iterator iter = items.iterator();
			while(iter.hasNext()){
				// Each entity is converted on its own, and createIncludeTree parses the
				// includeTree string again on every pass, so n entities mean n parses of the same
				// string.
				vos.add(ValueTreeBuilder.<GlobalsectionVO>getValueTree((Globalsection) iter.next(), ValueTreeBuilder.createIncludeTree(includeTree)));
			}
			new ArrayList(vos);
			// Elements are added while iterating, so the returned list keeps the order of the
			// finder's Collection.
			return vos;
		}
		catch (FinderException fex) {
			log.error("findAllGlobalsections: FinderException thrown" );
			log.error(fex);
			// A finder failure is logged and reported as null rather than an exception, so callers
			// must test for null; a naming failure still throws.
			return null;
		}
		catch (NamingException nex) {
			log.error("findAllGlobalsections: NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}
	/**
	 * findAllSections
	 * @throws GlobalPathwayDBException
	 */
	abstract public Collection findAllSections(at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authVO)throws GlobalPathwayDBException;
	/**
	 * findAllSections
	 * @throws GlobalPathwayDBException
	 */
	public Collection findAllSections(String includeTree) throws GlobalPathwayDBException {
		try {
			log.debug("findAllSections: includeTree="+includeTree);
			// Same loop as findAllGlobalsections, over Section entities; the overload that takes
			// authentication data is left to the subclass.
			Collection items = SectionUtil.getLocalHome().findAll();
			Collection vos = new ArrayList();
			log.info("findAllSections: "+items.size()+" items found");
			Iterator iter = items.iterator();
			while(iter.hasNext()){
				vos.add(ValueTreeBuilder.<SectionVO>getValueTree((Section) iter.next(), ValueTreeBuilder.createIncludeTree(includeTree)));
			}
			new ArrayList(vos);
			return vos;
		}
		catch (FinderException fex) {
			log.error("findAllSections: FinderException thrown" );
			log.error(fex);
			// As in findAllGlobalsections, a FinderException gives null, not an empty list.
			return null;
		}
		catch (NamingException nex) {
			log.error("findAllSections: NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}
	/**
	 * findAllSubsections
	 * @throws GlobalPathwayDBException
	 */
	public Collection findAllSubsections(String includeTree) throws GlobalPathwayDBException {
		try {
			log.debug("findAllSubsections: includeTree="+includeTree);
			// Same loop over Subsection entities, each mapped to a SubsectionVO.
			Collection items = SubsectionUtil.getLocalHome().findAll();
			Collection vos = new ArrayList();
			log.info("findAllSubsections: "+items.size()+" items found");
			Iterator iter = items.iterator();
			while(iter.hasNext()){
				vos.add(ValueTreeBuilder.<SubsectionVO>getValueTree((Subsection) iter.next(), ValueTreeBuilder.createIncludeTree(includeTree)));
			}
			new ArrayList(vos);
			return vos;
		}
		catch (FinderException fex) {
			log.error("findAllSubsections: FinderException thrown" );
			log.error(fex);
			// A FinderException again gives null instead of an exception.
			return null;
		}
		catch (NamingException nex) {
			log.error("findAllSubsections: NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
	}
	/**
	 * findGlobalSectionByName
	 * @throws GlobalPathwayDBException
	 */
	abstract public GlobalsectionVO findGlobalSectionByName(java.lang.String name, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authVO) throws GlobalPathwayDBException;
	/**
	 * findGlobalsectionById
	 * @throws GlobalPathwayDBException
	 */
	public GlobalsectionVO findGlobalsectionById(java.lang.Long id, String includeTree) throws GlobalPathwayDBException {
		log.debug("findGlobalsectionById: begin id="+id+" includeTree="+includeTree);

		Globalsection entity = null;
		try{
			// findByPrimaryKey throws FinderException when no entity matches this id, and this
			// method turns that into a null return rather than an error.
			entity = GlobalsectionUtil.getLocalHome().findByPrimaryKey (id);
		}
		catch (FinderException fex) {
			log.error("findGlobalsectionById(id="+id+"): FinderException thrown" );
			log.error(fex);
			return null;
		}
		catch (NamingException nex) {
			log.error("findGlobalsectionById(id="+id+"): NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		// Reached only after a successful lookup; the entity is mapped to a GlobalsectionVO shaped
		// by the parsed includeTree.
		GlobalsectionVO returnVO = ValueTreeBuilder.<GlobalsectionVO>getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
		log.info("findGlobalsectionById: finished successfuly returnVO="+returnVO);
		return returnVO;
	}
	/**
	 * findSectionById
	 * @throws GlobalPathwayDBException
	 */
	public SectionVO findSectionById(java.lang.Long id, String includeTree) throws GlobalPathwayDBException {
		log.debug("findSectionById: begin id="+id+" includeTree="+includeTree);

		Section entity = null;
		try{
			// Section lookup by key follows the same rules: no match returns null, and a JNDI
			// failure throws.
			entity = SectionUtil.getLocalHome().findByPrimaryKey (id);
		}
		catch (FinderException fex) {
			log.error("findSectionById(id="+id+"): FinderException thrown" );
			log.error(fex);
			return null;
		}
		catch (NamingException nex) {
			log.error("findSectionById(id="+id+"): NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		SectionVO returnVO = ValueTreeBuilder.<SectionVO>getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
		log.info("findSectionById: finished successfuly returnVO="+returnVO);
		return returnVO;
	}
	/**
	 * findSectionByName
	 * @throws GlobalPathwayDBException
	 */
	abstract public SectionVO findSectionByName(java.lang.String name, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authVO) throws GlobalPathwayDBException;
	/**
	 * findSubSectionByName
	 * @throws GlobalPathwayDBException
	 */
	abstract public SubsectionVO findSubSectionByName(java.lang.String name, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authVO) throws GlobalPathwayDBException;
	/**
	 * findSubsectionById
	 * @throws GlobalPathwayDBException
	 */
	public SubsectionVO findSubsectionById(java.lang.Long id, String includeTree) throws GlobalPathwayDBException {
		log.debug("findSubsectionById: begin id="+id+" includeTree="+includeTree);

		Subsection entity = null;
		try{
			// Subsection lookup by key: FinderException gives null, and NamingException is wrapped
			// and thrown.
			entity = SubsectionUtil.getLocalHome().findByPrimaryKey (id);
		}
		catch (FinderException fex) {
			log.error("findSubsectionById(id="+id+"): FinderException thrown" );
			log.error(fex);
			return null;
		}
		catch (NamingException nex) {
			log.error("findSubsectionById(id="+id+"): NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		SubsectionVO returnVO = ValueTreeBuilder.<SubsectionVO>getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
		log.info("findSubsectionById: finished successfuly returnVO="+returnVO);
		return returnVO;
	}

	/**
	 * Gets the session context.
	 * @return the session context
	 */
	protected javax.ejb.SessionContext getSessionContext() {
		// Returns whatever the container last passed to setSessionContext, or null before that
		// call.
		return _ctx;
	}

	/**
	 * removeGlobalsectionById
	 * @throws GlobalPathwayDBException
	 */
	public void removeGlobalsectionById(java.lang.Long id) throws GlobalPathwayDBException {
		// Removal logs at info level at its start and end, so deletes show up without debug
		// logging.
		log.info("removeGlobalsectionById: begin id="+id);

		Globalsection entity = null;
		try{
			// remove is called on the home with the primary key, so no separate finder step comes
			// first. Unlike the finders, a failure here is never turned into a null or silent
			// return: both RemoveException and NamingException become GlobalPathwayDBException.
			GlobalsectionUtil.getLocalHome().remove(id);
			log.info("removeGlobalsectionById: finished successfuly");
		}
		catch (RemoveException rex) {
			log.error("removeGlobalsectionById(id="+id+"): RemoveException thrown" );
			log.error(rex);
			throw new GlobalPathwayDBException(rex.getMessage());
		}
		catch (NamingException nex) {
			log.error("removeGlobalsectionById(id="+id+"): NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}

	}
	/**
	 * removeSectionById
	 * @throws GlobalPathwayDBException
	 */
	public void removeSectionById(java.lang.Long id) throws GlobalPathwayDBException {
		log.info("removeSectionById: begin id="+id);

		Section entity = null;
		try{
			// Same removal flow against the Section home.
			SectionUtil.getLocalHome().remove(id);
			log.info("removeSectionById: finished successfuly");
		}
		catch (RemoveException rex) {
			log.error("removeSectionById(id="+id+"): RemoveException thrown" );
			log.error(rex);
			throw new GlobalPathwayDBException(rex.getMessage());
		}
		catch (NamingException nex) {
			log.error("removeSectionById(id="+id+"): NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}

	}
	/**
	 * removeSubsectionById
	 * @throws GlobalPathwayDBException
	 */
	public void removeSubsectionById(java.lang.Long id) throws GlobalPathwayDBException {
		log.info("removeSubsectionById: begin id="+id);

		Subsection entity = null;
		try{
			// Same removal flow against the Subsection home.
			SubsectionUtil.getLocalHome().remove(id);
			log.info("removeSubsectionById: finished successfuly");
		}
		catch (RemoveException rex) {
			log.error("removeSubsectionById(id="+id+"): RemoveException thrown" );
			log.error(rex);
			throw new GlobalPathwayDBException(rex.getMessage());
		}
		catch (NamingException nex) {
			log.error("removeSubsectionById(id="+id+"): NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}

	}
	/**
	 * Sets the session context.
	 * @param ctx - the session context
	 */
	public void setSessionContext(javax.ejb.SessionContext ctx) {
		// The EJB lifecycle has the container call this after creating the instance and before any
		// business method; the reference is kept for getSessionContext.
		_ctx = ctx;
	}

	/**
	 * updateGlobalsection
	 * @throws GlobalPathwayDBException
	 */
	public void updateGlobalsection(GlobalsectionVO vo) throws GlobalPathwayDBException {
		log.info("updateGlobalsection: begin vo="+vo);

		Globalsection entity = null;

		// Reading the key first means a null vo fails here with NullPointerException, and a vo
		// without a key is rejected before any JNDI lookup.
		Long id = vo.getGlobalsectionPk();
		if (id == null)
			throw new GlobalPathwayDBException("updateGlobalsection(vo="+vo+"): the primaryKey of the vo is null!");
		try{
			// An update is a find followed by entity.update(vo); unlike findGlobalsectionById, a
			// missing entity ends in GlobalPathwayDBException, not null.
			entity = GlobalsectionUtil.getLocalHome().findByPrimaryKey(id);
			entity.update(vo);
			log.info("updateGlobalsection: finished successfuly");
		}
		catch (FinderException fex) {
			log.error("updateGlobalsection(vo="+vo+"): FinderException thrown" );
			log.error(fex);
			throw new GlobalPathwayDBException(fex.getMessage());
		}
		catch (NamingException nex) {
			log.error("updateGlobalsection(vo="+vo+"): NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		catch (CreateException cex) {
			// A CreateException raised during the find-and-update is wrapped the same way as the
			// finder and naming failures.
			log.error("updateGlobalsection(vo="+vo+"): javax.ejb.CreateException thrown" );
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}
	}
	/**
	 * updateSection
	 * @throws GlobalPathwayDBException
	 */
	public void updateSection(SectionVO vo) throws GlobalPathwayDBException {
		log.info("updateSection: begin vo="+vo);

		Section entity = null;

		// Same key check as updateGlobalsection, using the section primary key.
		Long id = vo.getSectionPk();
		if (id == null)
			throw new GlobalPathwayDBException("updateSection(vo="+vo+"): the primaryKey of the vo is null!");
		try{
			entity = SectionUtil.getLocalHome().findByPrimaryKey(id);
			// The Section entity receives the whole value object, and its update method decides
			// which fields it copies.
			entity.update(vo);
			log.info("updateSection: finished successfuly");
		}
		catch (FinderException fex) {
			log.error("updateSection(vo="+vo+"): FinderException thrown" );
			log.error(fex);
			throw new GlobalPathwayDBException(fex.getMessage());
		}
		catch (NamingException nex) {
			log.error("updateSection(vo="+vo+"): NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		catch (CreateException cex) {
			log.error("updateSection(vo="+vo+"): javax.ejb.CreateException thrown" );
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}
	}
	/**
	 * updateSubsection
	 * @throws GlobalPathwayDBException
	 */
	public void updateSubsection(SubsectionVO vo) throws GlobalPathwayDBException {
		log.info("updateSubsection: begin vo="+vo);

		Subsection entity = null;

		// A null vo or a null subsection key stops the update before the Subsection home is
		// touched.
		Long id = vo.getSubsectionPk();
		if (id == null)
			throw new GlobalPathwayDBException("updateSubsection(vo="+vo+"): the primaryKey of the vo is null!");
		try{
			entity = SubsectionUtil.getLocalHome().findByPrimaryKey(id);
			// A missing Subsection, a naming failure or a CreateException ends in
			// GlobalPathwayDBException; nothing is returned on success.
			entity.update(vo);
			log.info("updateSubsection: finished successfuly");
		}
		catch (FinderException fex) {
			log.error("updateSubsection(vo="+vo+"): FinderException thrown" );
			log.error(fex);
			throw new GlobalPathwayDBException(fex.getMessage());
		}
		catch (NamingException nex) {
			log.error("updateSubsection(vo="+vo+"): NamingException thrown" );
			log.error(nex);
			throw new GlobalPathwayDBException(nex.getMessage());
		}
		catch (CreateException cex) {
			log.error("updateSubsection(vo="+vo+"): javax.ejb.CreateException thrown" );
			log.error(cex);
			throw new GlobalPathwayDBException(cex.getMessage());
		}
	}
}
