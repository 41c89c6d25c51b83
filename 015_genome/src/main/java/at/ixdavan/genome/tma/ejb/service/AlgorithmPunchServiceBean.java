/*
 * Runs create, find, list, remove and update operations for six entity kinds (Algorithm, Punch,
 * Algorithmspersection, Result, Arraypunchassociation, Punchimage) by looking up each entity's
 * local home through its Util class and delegating to it. Single lookups and listings turn
 * entities into value objects through ValueTreeBuilder, driven by the caller's includeTree string,
 * so callers get VOs and never live entities. Naming, finder, create and remove failures are
 * logged and rethrown as TmaGlobalException carrying only the message, except that by-id and
 * find-all lookups answer null on a FinderException. The analysis and section queries are left
 * abstract for a concrete subclass. The session context field is filled through setSessionContext.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.entity.Algorithm;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmUtil;
import at.ixdavan.genome.tma.ejb.entity.Algorithmspersection;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmspersectionUtil;
import at.ixdavan.genome.tma.ejb.entity.Arraypunchassociation;
import at.ixdavan.genome.tma.ejb.entity.ArraypunchassociationUtil;
import at.ixdavan.genome.tma.ejb.entity.Punch;
import at.ixdavan.genome.tma.ejb.entity.PunchUtil;
import at.ixdavan.genome.tma.ejb.entity.Punchimage;
import at.ixdavan.genome.tma.ejb.entity.PunchimageUtil;
import at.ixdavan.genome.tma.ejb.entity.Result;
import at.ixdavan.genome.tma.ejb.entity.ResultUtil;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the SessionBean for the service: <b>AlgorithmPunchService.</b>
 */
public abstract class AlgorithmPunchServiceBean implements SessionBean {
    /**
     * Built from getClass(), so the logger category is the runtime class, meaning the concrete
     * subclass that implements the abstract methods, not this abstract class.
     */
    Log log = LogFactory.getLog(getClass());

    // ===== Algorithm ===== //

    public AlgorithmVO findAlgorithmByAlgorithmname(String algorithmname, String includeTree) throws TmaGlobalException {
        Algorithm item = null;

        // Unlike the by-id finders below, this lookup turns a missing row into an exception
        // instead of a null result.
        try {
            log.debug("findAlgorithmByAlgorithmname: begin");
            // getLocalHome may fail with NamingException before the finder runs; the finder itself
            // raises ObjectNotFoundException when no algorithm has this name.
            item = AlgorithmUtil.getLocalHome().findAlgorithmByAlgorithmname(algorithmname);

            // The include tree is built from the caller's string and decides how much related data
            // goes into the returned VO; the cast assumes the builder returns an AlgorithmVO for
            // an Algorithm entity.
            AlgorithmVO vo = (AlgorithmVO) ValueTreeBuilder.getValueTree(item, ValueTreeBuilder.createIncludeTree(includeTree));
            log.debug("findAlgorithmByAlgorithmname: found item vo=" + vo);

            return vo;
        } catch (ObjectNotFoundException onfex) {
            // This handler must stay above the FinderException one, because
            // ObjectNotFoundException is a FinderException subclass and Java rejects a catch that
            // an earlier, broader catch already covers.
            log.error("findAlgorithmByAlgorithmname: ObjectNotFoundException thrown");
            log.error(onfex);
            // Only the message text reaches the caller; the stack trace survives only in the log
            // line above.
            throw new TmaGlobalException(onfex.getMessage());
        } catch (FinderException fex) {
            // Reached for finder failures other than not-found, which share the same rethrow.
            log.error("findAlgorithmByAlgorithmname: FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("findAlgorithmByAlgorithmname: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Creates an Algorithm row from the VO and returns its generated id; callers use this id for
     * later findAlgorithmById or updateAlgorithm calls.
     */
    public Long addAlgorithm(AlgorithmVO vo) throws TmaGlobalException {
        log.debug("addAlgorithm: begin vo=" + vo);
        Algorithm entity = null;

        try {
            // The home's create takes the whole VO, so the fields stored come from whatever the
            // entity's create method reads from it.
            entity = AlgorithmUtil.getLocalHome().create(vo);
            log.info("addAlgorithm(): finished id=" + entity.getAlgorithmId());
        } catch (CreateException cex) {
            log.error("addAlgorithm: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        } catch (NamingException nex) {
            log.error("addAlgorithm: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // Both catch blocks rethrow, so this line is reached only after a successful create and
        // entity is never null here.
        return entity.getAlgorithmId();
    }

    /**
     * Returns null when no row has this id, and throws only for naming failures; for example,
     * findAlgorithmById(7L, tree) with no row 7 gives null, while updateAlgorithm with id 7
     * throws.
     */
    public AlgorithmVO findAlgorithmById(Long id, String includeTree) throws TmaGlobalException {
        log.debug("findAlgorithmById: begin id=" + id + " includeTree=" + includeTree);
        Algorithm entity = null;

        try {
            // A null id goes straight to findByPrimaryKey; whatever that finder does with it
            // decides the outcome.
            entity = AlgorithmUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            log.error("findAlgorithmById(id=" + id + "): FinderException thrown");
            log.error(fex);

            // Callers must check for null, because a not-found key ends here without an exception.
            return null;
        } catch (NamingException nex) {
            log.error("findAlgorithmById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // Built outside the try, so a runtime failure inside ValueTreeBuilder is not caught or
        // logged here and reaches the caller unchanged.
        AlgorithmVO returnVO = (AlgorithmVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findAlgorithmById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Turns every Algorithm row into a VO, keeping the finder's iteration order; an empty table
     * gives an empty list, and a finder failure gives null.
     */
    public Collection findAllAlgorithms(String includeTree) throws TmaGlobalException {
        try {
            log.debug("findAllAlgorithms: includeTree=" + includeTree);

            // Loads all entities at once; the log line below reports the count before any
            // conversion starts.
            Collection items = AlgorithmUtil.getLocalHome().findAll();
            // A fresh list per call, so callers may modify the result without touching entity
            // state.
            Collection vos = new ArrayList();

            log.info("findAllAlgorithms: " + items.size() + " items found");

            Iterator iter = items.iterator();

            while (iter.hasNext()) {
                // The include tree is rebuilt from the same string for each element, so every VO
                // in the list is built with the same depth; three rows yield three VOs.
                vos
                    .add((AlgorithmVO) ValueTreeBuilder.getValueTree((Algorithm) iter.next(), ValueTreeBuilder.createIncludeTree(
                                includeTree)));
            }

            return vos;
        } catch (FinderException fex) {
            log.error("findAllAlgorithms: FinderException thrown");
            log.error(fex);

            // Callers see null only on FinderException; naming failures still throw, so null and
            // an empty list mean different things.
            return null;
        } catch (NamingException nex) {
            log.error("findAllAlgorithms: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Removes by primary key through the home without loading the entity first; the unused entity
     * local plays no part.
     */
    public void removeAlgorithmById(Long id) throws TmaGlobalException {
        log.info("removeAlgorithmById: begin id=" + id);

        Algorithm entity = null;

        try {
            // A RemoveException, for example when no row has this id or removal is refused,
            // becomes a TmaGlobalException below.
            AlgorithmUtil.getLocalHome().remove(id);
            log.info("removeAlgorithmById: finished successfuly");
        } catch (RemoveException rex) {
            log.error("removeAlgorithmById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        } catch (NamingException nex) {
            log.error("removeAlgorithmById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Loads the Algorithm named by the VO's id and applies the VO to it through the entity's
     * update method.
     */
    public void updateAlgorithm(AlgorithmVO vo) throws TmaGlobalException {
        log.info("updateAlgorithm: begin vo=" + vo);

        Algorithm entity = null;
        // A null vo passes the string concatenation in the log call but fails here with a
        // NullPointerException, not a TmaGlobalException.
        Long id = vo.getAlgorithmId();

        // A VO without an id cannot name an existing row, so the call stops here before any lookup
        // is made.
        if (id == null) {
            throw new TmaGlobalException("updateAlgorithm(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            // Here a missing row is an error and throws, unlike findAlgorithmById which answers
            // null.
            entity = AlgorithmUtil.getLocalHome().findByPrimaryKey(id);
            // Which fields change, and how related data is handled, is decided by the entity's
            // update method, which differs from updateCMP used in updateCMPAlgorithm.
            entity.update(vo);
            log.info("updateAlgorithm: finished successfuly");
        } catch (FinderException fex) {
            log.error("updateAlgorithm(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            // The original FinderException is logged but not chained; the new exception holds only
            // its message.
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updateAlgorithm(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            // Some call in the try declares CreateException; Java only allows this catch because
            // of that declaration, so it must stay while that signature does.
            log.error("updateAlgorithm(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same lookup and id check as updateAlgorithm, but calls the entity's updateCMP instead of
     * update.
     */
    public void updateCMPAlgorithm(AlgorithmVO vo) throws TmaGlobalException {
        // The begin log and the null-id message reuse the updateAlgorithm wording, so a log search
        // for updateCMPAlgorithm finds only the finish and error lines.
        log.info("updateAlgorithm: begin vo=" + vo);

        Algorithm entity = null;
        Long id = vo.getAlgorithmId();

        if (id == null) {
            throw new TmaGlobalException("updateAlgorithm(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = AlgorithmUtil.getLocalHome().findByPrimaryKey(id);
            // updateCMP is the only difference from updateAlgorithm; whatever that entity method
            // leaves out is left unchanged in the row.
            entity.updateCMP(vo);
            log.info("updateCMPAlgorithm: finished successfuly");
        } catch (FinderException fex) {
            log.error("updateCMPAlgorithm(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updateCMPAlgorithm(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            log.error("updateCMPAlgorithm(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    // ===== Punch ===== //
    public Long addPunch(PunchVO vo) throws TmaGlobalException {
        // Same create-and-return-id flow as addAlgorithm, for a Punch built from the VO.
        log.debug("addPunch: begin vo=" + vo);
        Punch entity = null;

        try {
            // A CreateException from the Punch home is logged with the whole VO text and rethrown
            // below.
            entity = PunchUtil.getLocalHome().create(vo);
            log.info("addPunch(): finished id=" + entity.getPunchId());
        } catch (CreateException cex) {
            log.error("addPunch: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        } catch (NamingException nex) {
            log.error("addPunch: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // Reached only after a successful create, since both handlers throw; the id comes from the
        // created entity.
        return entity.getPunchId();
    }

    /**
     * Returns null when no Punch has this id, and throws only for naming failures.
     */
    public PunchVO findPunchById(Long id, String includeTree) throws TmaGlobalException {
        log.debug("findPunchById: begin id=" + id + " includeTree=" + includeTree);
        Punch entity = null;

        try {
            // Only a FinderException is turned into null; other runtime errors from the home pass
            // through.
            entity = PunchUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            log.error("findPunchById(id=" + id + "): FinderException thrown");
            log.error(fex);

            // A null result here means not found or a finder failure, and the two cannot be told
            // apart by the caller.
            return null;
        } catch (NamingException nex) {
            log.error("findPunchById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // includeTree decides how much related data is copied into the PunchVO.
        PunchVO returnVO = (PunchVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findPunchById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Lists every Punch as a VO; an empty table gives an empty list, a finder failure gives null.
     */
    public Collection findAllPunchs(String includeTree) throws TmaGlobalException {
        try {
            log.debug("findAllPunchs: includeTree=" + includeTree);

            // All Punch entities are loaded before any conversion starts.
            Collection items = PunchUtil.getLocalHome().findAll();
            Collection vos = new ArrayList();

            log.info("findAllPunchs: " + items.size() + " items found");

            Iterator iter = items.iterator();

            while (iter.hasNext()) {
                // Each element gets its own include tree built from the same string.
                vos.add((PunchVO) ValueTreeBuilder.getValueTree((Punch) iter.next(), ValueTreeBuilder.createIncludeTree(
                            includeTree)));
            }

            // Returned in the iteration order of the finder's collection.
            return vos;
        } catch (FinderException fex) {
            log.error("findAllPunchs: FinderException thrown");
            log.error(fex);

            // Null rather than an exception, matching the other find-all methods in this class.
            return null;
        } catch (NamingException nex) {
            log.error("findAllPunchs: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Deletes a Punch by key through the home; any rows that depend on the Punch are handled by
     * the entity layer, not here.
     */
    public void removePunchById(Long id) throws TmaGlobalException {
        log.info("removePunchById: begin id=" + id);

        Punch entity = null;

        try {
            // Removal goes through the home, not a loaded entity, so no VO conversion takes place.
            PunchUtil.getLocalHome().remove(id);
            log.info("removePunchById: finished successfuly");
        } catch (RemoveException rex) {
            log.error("removePunchById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        } catch (NamingException nex) {
            log.error("removePunchById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Requires a VO with a non-null punch id; a missing row throws instead of being created.
     */
    public void updatePunch(PunchVO vo) throws TmaGlobalException {
        log.info("updatePunch: begin vo=" + vo);

        Punch entity = null;
        Long id = vo.getPunchId();

        // Checked before the lookup so a VO with no id never reaches findByPrimaryKey.
        if (id == null) {
            throw new TmaGlobalException("updatePunch(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = PunchUtil.getLocalHome().findByPrimaryKey(id);
            // Applies the whole VO through the entity's update method.
            entity.update(vo);
            log.info("updatePunch: finished successfuly");
        } catch (FinderException fex) {
            log.error("updatePunch(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updatePunch(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            // Needed because a call in the try declares CreateException.
            log.error("updatePunch(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Like updatePunch but applies the VO through updateCMP.
     */
    public void updateCMPPunch(PunchVO vo) throws TmaGlobalException {
        // Begin log and null-id message read updatePunch, not updateCMPPunch.
        log.info("updatePunch: begin vo=" + vo);

        Punch entity = null;
        Long id = vo.getPunchId();

        if (id == null) {
            throw new TmaGlobalException("updatePunch(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = PunchUtil.getLocalHome().findByPrimaryKey(id);
            // The only step that differs from updatePunch.
            entity.updateCMP(vo);
            log.info("updateCMPPunch: finished successfuly");
        } catch (FinderException fex) {
            log.error("updateCMPPunch(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updateCMPPunch(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            log.error("updateCMPPunch(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Despite sitting among the Punch methods, this queries Algorithmspersection rows linked to
     * one algorithm id and returns their VOs.
     */
    public Collection findByAlgorithmId(Long algorithmId, String includeTree) throws TmaGlobalException {
        try {
            log.debug("findByAlgorithmId: begin");

            // The finder receives the algorithm id as given, null included; its result decides the
            // list.
            Collection items = AlgorithmspersectionUtil.getLocalHome().findByAlgorithmId(algorithmId);
            // Logs the raw count before conversion; two matching rows log two and give two VOs.
            log.info("findByAlgorithmId: found " + items.size() + " items");

            // An algorithm with no linked rows yields an empty list, not null.
            Collection vos = new ArrayList();
            Iterator iter = items.iterator();

            while (iter.hasNext()) {
                // Each row is turned into an AlgorithmspersectionVO with the caller's include
                // tree.
                vos.add((AlgorithmspersectionVO) ValueTreeBuilder.getValueTree((Algorithmspersection) iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree)));
            }

            return vos;
        } catch (FinderException fex) {
            log.error("findByAlgorithmId: FinderException thrown");
            log.error(fex);

            // Unlike the find-all methods, a FinderException here throws, so this method never
            // returns null.
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("findByAlgorithmId: NamingException thrown");
            log.error(nex);

            throw new TmaGlobalException(nex.getMessage());
        }
    }

    // ===== Algorithmspersection ===== //

    public Long addAlgorithmspersection(AlgorithmspersectionVO vo) throws TmaGlobalException {
        // Creates an Algorithmspersection row from the VO and returns its id, read through
        // getApersectionId.
        log.debug("addAlgorithmspersection: begin vo=" + vo);
        Algorithmspersection entity = null;

        try {
            // The home's create receives the full VO; rejected input surfaces as CreateException.
            entity = AlgorithmspersectionUtil.getLocalHome().create(vo);
            log.info("addAlgorithmspersection(): finished id=" + entity.getApersectionId());
        } catch (CreateException cex) {
            log.error("addAlgorithmspersection: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        } catch (NamingException nex) {
            log.error("addAlgorithmspersection: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // Only reached after a successful create, so entity is set.
        return entity.getApersectionId();
    }

    /**
     * Returns null when the id matches no Algorithmspersection, and throws on naming failures.
     */
    public AlgorithmspersectionVO findAlgorithmspersectionById(Long id, String includeTree) throws TmaGlobalException {
        log.debug("findAlgorithmspersectionById: begin id=" + id + " includeTree=" + includeTree);
        Algorithmspersection entity = null;

        try {
            entity = AlgorithmspersectionUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            log.error("findAlgorithmspersectionById(id=" + id + "): FinderException thrown");
            log.error(fex);

            // Not-found and other finder failures both give null.
            return null;
        } catch (NamingException nex) {
            log.error("findAlgorithmspersectionById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // The VO is built outside the try, so conversion errors are not logged here.
        AlgorithmspersectionVO returnVO = (AlgorithmspersectionVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findAlgorithmspersectionById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Lists all Algorithmspersection rows as VOs; empty table gives an empty list.
     */
    public Collection findAllAlgorithmspersections(String includeTree) throws TmaGlobalException {
        try {
            log.debug("findAllAlgorithmspersections: includeTree=" + includeTree);

            Collection items = AlgorithmspersectionUtil.getLocalHome().findAll();
            Collection vos = new ArrayList();

            log.info("findAllAlgorithmspersections: " + items.size() + " items found");

            Iterator iter = items.iterator();

            while (iter.hasNext()) {
                vos.add((AlgorithmspersectionVO) ValueTreeBuilder.getValueTree((Algorithmspersection) iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree)));
            }

            // One VO per entity, in the finder's order.
            return vos;
        } catch (FinderException fex) {
            log.error("findAllAlgorithmspersections: FinderException thrown");
            log.error(fex);

            // Null rather than an empty list when the finder fails.
            return null;
        } catch (NamingException nex) {
            log.error("findAllAlgorithmspersections: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Removes one Algorithmspersection by id through the home.
     */
    public void removeAlgorithmspersectionById(Long id) throws TmaGlobalException {
        log.info("removeAlgorithmspersectionById: begin id=" + id);

        Algorithmspersection entity = null;

        try {
            // Removal failures are rethrown with only their message.
            AlgorithmspersectionUtil.getLocalHome().remove(id);
            log.info("removeAlgorithmspersectionById: finished successfuly");
        } catch (RemoveException rex) {
            log.error("removeAlgorithmspersectionById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        } catch (NamingException nex) {
            log.error("removeAlgorithmspersectionById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Requires the VO's apersection id; a null id or a missing row throws.
     */
    public void updateAlgorithmspersection(AlgorithmspersectionVO vo) throws TmaGlobalException {
        log.info("updateAlgorithmspersection: begin vo=" + vo);

        Algorithmspersection entity = null;
        // The key is read with getApersectionId, the same getter that addAlgorithmspersection
        // returns.
        Long id = vo.getApersectionId();

        if (id == null) {
            throw new TmaGlobalException("updateAlgorithmspersection(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = AlgorithmspersectionUtil.getLocalHome().findByPrimaryKey(id);
            // Applies the VO through update, not updateCMP.
            entity.update(vo);
            log.info("updateAlgorithmspersection: finished successfuly");
        } catch (FinderException fex) {
            log.error("updateAlgorithmspersection(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updateAlgorithmspersection(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            log.error("updateAlgorithmspersection(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Same as updateAlgorithmspersection but applies the VO through updateCMP.
     */
    public void updateCMPAlgorithmspersection(AlgorithmspersectionVO vo) throws TmaGlobalException {
        // Begin log and null-id message read updateAlgorithmspersection, not
        // updateCMPAlgorithmspersection.
        log.info("updateAlgorithmspersection: begin vo=" + vo);

        Algorithmspersection entity = null;
        Long id = vo.getApersectionId();

        if (id == null) {
            throw new TmaGlobalException("updateAlgorithmspersection(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = AlgorithmspersectionUtil.getLocalHome().findByPrimaryKey(id);
            // The only step that differs from updateAlgorithmspersection.
            entity.updateCMP(vo);
            log.info("updateCMPAlgorithmspersection: finished successfuly");
        } catch (FinderException fex) {
            log.error("updateCMPAlgorithmspersection(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updateCMPAlgorithmspersection(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            log.error("updateCMPAlgorithmspersection(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    // ===== Result ===== //

    public Long addResult(ResultVO vo) throws TmaGlobalException {
        // Creates a Result row from the VO and returns its generated result id.
        log.debug("addResult: begin vo=" + vo);
        Result entity = null;

        try {
            // Create failures surface as CreateException and are rethrown with the message only.
            entity = ResultUtil.getLocalHome().create(vo);
            log.info("addResult(): finished id=" + entity.getResultId());
        } catch (CreateException cex) {
            log.error("addResult: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        } catch (NamingException nex) {
            log.error("addResult: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // Reached only when create succeeded.
        return entity.getResultId();
    }

    /**
     * Returns null when no Result has this id; naming failures throw.
     */
    public ResultVO findResultById(Long id, String includeTree) throws TmaGlobalException {
        log.debug("findResultById: begin id=" + id + " includeTree=" + includeTree);
        Result entity = null;

        try {
            entity = ResultUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            log.error("findResultById(id=" + id + "): FinderException thrown");
            log.error(fex);

            // The caller must treat null as no matching Result.
            return null;
        } catch (NamingException nex) {
            log.error("findResultById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // includeTree controls how much related data the ResultVO carries.
        ResultVO returnVO = (ResultVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findResultById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Lists all Result rows as VOs; zero rows give an empty list, a finder failure gives null.
     */
    public Collection findAllResults(String includeTree) throws TmaGlobalException {
        try {
            log.debug("findAllResults: includeTree=" + includeTree);

            Collection items = ResultUtil.getLocalHome().findAll();
            Collection vos = new ArrayList();

            log.info("findAllResults: " + items.size() + " items found");

            Iterator iter = items.iterator();

            while (iter.hasNext()) {
                // Each Result is converted with a freshly built include tree from the same string.
                vos
                    .add((ResultVO) ValueTreeBuilder.getValueTree((Result) iter.next(), ValueTreeBuilder.createIncludeTree(
                                includeTree)));
            }

            return vos;
        } catch (FinderException fex) {
            log.error("findAllResults: FinderException thrown");
            log.error(fex);

            // Null on finder failure, like the other find-all methods.
            return null;
        } catch (NamingException nex) {
            log.error("findAllResults: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Removes a Result by id through its home.
     */
    public void removeResultById(Long id) throws TmaGlobalException {
        log.info("removeResultById: begin id=" + id);

        Result entity = null;

        try {
            // A failed removal becomes a TmaGlobalException with the RemoveException's message.
            ResultUtil.getLocalHome().remove(id);
            log.info("removeResultById: finished successfuly");
        } catch (RemoveException rex) {
            log.error("removeResultById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        } catch (NamingException nex) {
            log.error("removeResultById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Requires a non-null result id; the matching row must exist or a TmaGlobalException follows.
     */
    public void updateResult(ResultVO vo) throws TmaGlobalException {
        log.info("updateResult: begin vo=" + vo);

        Result entity = null;
        Long id = vo.getResultId();

        // Rejects VOs that were never stored, since they carry no id to look up.
        if (id == null) {
            throw new TmaGlobalException("updateResult(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = ResultUtil.getLocalHome().findByPrimaryKey(id);
            // Copies the VO into the existing Result through update.
            entity.update(vo);
            log.info("updateResult: finished successfuly");
        } catch (FinderException fex) {
            log.error("updateResult(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updateResult(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            log.error("updateResult(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Like updateResult but applies the VO through updateCMP.
     */
    public void updateCMPResult(ResultVO vo) throws TmaGlobalException {
        // Begin log and null-id message read updateResult, not updateCMPResult.
        log.info("updateResult: begin vo=" + vo);

        Result entity = null;
        Long id = vo.getResultId();

        if (id == null) {
            throw new TmaGlobalException("updateResult(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = ResultUtil.getLocalHome().findByPrimaryKey(id);
            // The only step that differs from updateResult.
            entity.updateCMP(vo);
            log.info("updateCMPResult: finished successfuly");
        } catch (FinderException fex) {
            log.error("updateCMPResult(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updateCMPResult(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            log.error("updateCMPResult(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    // ===== Arraypunchassociation ===== //

    public Long addArraypunchassociation(ArraypunchassociationVO vo) throws TmaGlobalException {
        // Creates an Arraypunchassociation row from the VO and returns its id from
        // getApassociationId.
        log.debug("addArraypunchassociation: begin vo=" + vo);
        Arraypunchassociation entity = null;

        try {
            // Create failures are logged with the VO text and rethrown.
            entity = ArraypunchassociationUtil.getLocalHome().create(vo);
            log.info("addArraypunchassociation(): finished id=" + entity.getApassociationId());
        } catch (CreateException cex) {
            log.error("addArraypunchassociation: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        } catch (NamingException nex) {
            log.error("addArraypunchassociation: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // Reached only after a successful create.
        return entity.getApassociationId();
    }

    /**
     * Returns null for an unknown id and throws only on naming failures.
     */
    public ArraypunchassociationVO findArraypunchassociationById(Long id, String includeTree) throws TmaGlobalException {
        log.debug("findArraypunchassociationById: begin id=" + id + " includeTree=" + includeTree);
        Arraypunchassociation entity = null;

        try {
            entity = ArraypunchassociationUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            log.error("findArraypunchassociationById(id=" + id + "): FinderException thrown");
            log.error(fex);

            // Null covers both a missing row and any other finder failure.
            return null;
        } catch (NamingException nex) {
            log.error("findArraypunchassociationById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // Conversion happens outside the try, so its runtime errors reach the caller unlogged.
        ArraypunchassociationVO returnVO = (ArraypunchassociationVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree(includeTree));
        log.info("findArraypunchassociationById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Lists all Arraypunchassociation rows as VOs; zero rows give an empty list, a finder failure
     * gives null.
     */
    public Collection findAllArraypunchassociations(String includeTree) throws TmaGlobalException {
        try {
            log.debug("findAllArraypunchassociations: includeTree=" + includeTree);

            Collection items = ArraypunchassociationUtil.getLocalHome().findAll();
            Collection vos = new ArrayList();

            log.info("findAllArraypunchassociations: " + items.size() + " items found");

            Iterator iter = items.iterator();

            while (iter.hasNext()) {
                // One VO per entity, each built with the same include string.
                vos.add((ArraypunchassociationVO) ValueTreeBuilder.getValueTree((Arraypunchassociation) iter.next(),
                        ValueTreeBuilder.createIncludeTree(includeTree)));
            }

            return vos;
        } catch (FinderException fex) {
            log.error("findAllArraypunchassociations: FinderException thrown");
            log.error(fex);

            // Null instead of an exception when the finder fails.
            return null;
        } catch (NamingException nex) {
            log.error("findAllArraypunchassociations: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Removes one Arraypunchassociation by id through its home.
     */
    public void removeArraypunchassociationById(Long id) throws TmaGlobalException {
        log.info("removeArraypunchassociationById: begin id=" + id);

        Arraypunchassociation entity = null;

        try {
            // RemoveException and NamingException both become TmaGlobalException.
            ArraypunchassociationUtil.getLocalHome().remove(id);
            log.info("removeArraypunchassociationById: finished successfuly");
        } catch (RemoveException rex) {
            log.error("removeArraypunchassociationById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        } catch (NamingException nex) {
            log.error("removeArraypunchassociationById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Requires the VO's apassociation id; a missing row throws rather than returning.
     */
    public void updateArraypunchassociation(ArraypunchassociationVO vo) throws TmaGlobalException {
        log.info("updateArraypunchassociation: begin vo=" + vo);

        Arraypunchassociation entity = null;
        Long id = vo.getApassociationId();

        // Stops before any lookup when the VO carries no id.
        if (id == null) {
            throw new TmaGlobalException("updateArraypunchassociation(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = ArraypunchassociationUtil.getLocalHome().findByPrimaryKey(id);
            // Applies the VO through update.
            entity.update(vo);
            log.info("updateArraypunchassociation: finished successfuly");
        } catch (FinderException fex) {
            log.error("updateArraypunchassociation(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updateArraypunchassociation(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            log.error("updateArraypunchassociation(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Like updateArraypunchassociation but applies the VO through updateCMP.
     */
    public void updateCMPArraypunchassociation(ArraypunchassociationVO vo) throws TmaGlobalException {
        // Begin log and null-id message read updateArraypunchassociation, not
        // updateCMPArraypunchassociation.
        log.info("updateArraypunchassociation: begin vo=" + vo);

        Arraypunchassociation entity = null;
        Long id = vo.getApassociationId();

        if (id == null) {
            throw new TmaGlobalException("updateArraypunchassociation(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = ArraypunchassociationUtil.getLocalHome().findByPrimaryKey(id);
            // The only step that differs from updateArraypunchassociation.
            entity.updateCMP(vo);
            log.info("updateCMPArraypunchassociation: finished successfuly");
        } catch (FinderException fex) {
            log.error("updateCMPArraypunchassociation(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updateCMPArraypunchassociation(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            log.error("updateCMPArraypunchassociation(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    // ===== Punchimage ===== //

    public Long addPunchimage(PunchimageVO vo) throws TmaGlobalException {
        // Creates a Punchimage row from the VO and returns its punchimage id.
        log.debug("addPunchimage: begin vo=" + vo);
        Punchimage entity = null;

        try {
            // Create failures are logged with the VO text and rethrown.
            entity = PunchimageUtil.getLocalHome().create(vo);
            log.info("addPunchimage(): finished id=" + entity.getPunchimageId());
        } catch (CreateException cex) {
            log.error("addPunchimage: vo=" + vo + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        } catch (NamingException nex) {
            log.error("addPunchimage: vo=" + vo + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // Reached only when create succeeded, so entity is set.
        return entity.getPunchimageId();
    }

    /**
     * Returns null for an unknown Punchimage id; naming failures throw.
     */
    public PunchimageVO findPunchimageById(Long id, String includeTree) throws TmaGlobalException {
        log.debug("findPunchimageById: begin id=" + id + " includeTree=" + includeTree);
        Punchimage entity = null;

        try {
            entity = PunchimageUtil.getLocalHome().findByPrimaryKey(id);
        } catch (FinderException fex) {
            log.error("findPunchimageById(id=" + id + "): FinderException thrown");
            log.error(fex);

            // Callers must handle null for a missing image.
            return null;
        } catch (NamingException nex) {
            log.error("findPunchimageById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // includeTree decides how much linked data the PunchimageVO carries.
        PunchimageVO returnVO = (PunchimageVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(
                    includeTree));
        log.info("findPunchimageById: finished successfuly returnVO=" + returnVO);

        return returnVO;
    }

    /**
     * Lists every Punchimage as a VO; an empty table gives an empty list.
     */
    public Collection findAllPunchimages(String includeTree) throws TmaGlobalException {
        try {
            log.debug("findAllPunchimages: includeTree=" + includeTree);

            Collection items = PunchimageUtil.getLocalHome().findAll();
            Collection vos = new ArrayList();

            log.info("findAllPunchimages: " + items.size() + " items found");

            Iterator iter = items.iterator();

            while (iter.hasNext()) {
                // Each image entity is converted with the caller's include string.
                vos.add((PunchimageVO) ValueTreeBuilder.getValueTree((Punchimage) iter.next(), ValueTreeBuilder.createIncludeTree(
                            includeTree)));
            }

            return vos;
        } catch (FinderException fex) {
            log.error("findAllPunchimages: FinderException thrown");
            log.error(fex);

            // Null on finder failure, matching the other find-all methods.
            return null;
        } catch (NamingException nex) {
            log.error("findAllPunchimages: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Removes one Punchimage by id through its home.
     */
    public void removePunchimageById(Long id) throws TmaGlobalException {
        log.info("removePunchimageById: begin id=" + id);

        Punchimage entity = null;

        try {
            // Failures are logged and rethrown with their message only.
            PunchimageUtil.getLocalHome().remove(id);
            log.info("removePunchimageById: finished successfuly");
        } catch (RemoveException rex) {
            log.error("removePunchimageById(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        } catch (NamingException nex) {
            log.error("removePunchimageById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Needs a non-null punchimage id and an existing row; otherwise a TmaGlobalException is
     * thrown.
     */
    public void updatePunchimage(PunchimageVO vo) throws TmaGlobalException {
        log.info("updatePunchimage: begin vo=" + vo);

        Punchimage entity = null;
        Long id = vo.getPunchimageId();

        // A null id ends the call before any lookup.
        if (id == null) {
            throw new TmaGlobalException("updatePunchimage(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = PunchimageUtil.getLocalHome().findByPrimaryKey(id);
            // Copies the VO into the stored image through update.
            entity.update(vo);
            log.info("updatePunchimage: finished successfuly");
        } catch (FinderException fex) {
            log.error("updatePunchimage(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updatePunchimage(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            log.error("updatePunchimage(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Like updatePunchimage but applies the VO through updateCMP.
     */
    public void updateCMPPunchimage(PunchimageVO vo) throws TmaGlobalException {
        // Begin log and null-id message read updatePunchimage, not updateCMPPunchimage.
        log.info("updatePunchimage: begin vo=" + vo);

        Punchimage entity = null;
        Long id = vo.getPunchimageId();

        if (id == null) {
            throw new TmaGlobalException("updatePunchimage(vo=" + vo + "): the primaryKey of the vo is null!");
        }

        try {
            entity = PunchimageUtil.getLocalHome().findByPrimaryKey(id);
            // The only step that differs from updatePunchimage.
            entity.updateCMP(vo);
            log.info("updateCMPPunchimage: finished successfuly");
        } catch (FinderException fex) {
            log.error("updateCMPPunchimage(vo=" + vo + "): FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        } catch (NamingException nex) {
            log.error("updateCMPPunchimage(vo=" + vo + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        } catch (CreateException cex) {
            log.error("updateCMPPunchimage(vo=" + vo + "): javax.ejb.CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
    }

    /**
     * Left abstract; the concrete subclass supplies the body for this and every abstract method
     * that follows.
     */
    public abstract Collection getAllPunchimageExtendedVOs(Long punchId) throws TmaGlobalException;

    /**
     * Takes an algorithm name, one punch id and a Hashtable of parameters; its behaviour lives
     * entirely in the subclass.
     */
    public abstract void startAnalysisOnPunch(String algorithmName, Long punchId, Hashtable parameters)
        throws TmaGlobalException;

    /**
     * Like startAnalysisOnPunch but takes a Vector of punch ids; element types are whatever the
     * subclass expects.
     */
    public abstract void startAnalysisOnPunches(String algorithmName, Vector punchIds, Hashtable parameters)
        throws TmaGlobalException;

    /**
     * Takes the section id first, unlike the punch variants, which take the algorithm name first.
     */
    public abstract void startAnalysisOnSection(Long sectionId, String algorithmName, Hashtable parameters)
        throws TmaGlobalException;

    /**
     * Answers whether an algorithm name exists; findAlgorithmByAlgorithmname above throws instead
     * for a missing name.
     */
    public abstract boolean existsAlgorithmName(String algorithmName) throws TmaGlobalException;

    public abstract boolean existsAlgorithmJndi(String jndiName) throws TmaGlobalException;

    /**
     * Declared to throw TmaGlobalException, like the concrete methods, so callers handle one
     * exception type.
     */
    public abstract void deleteSectionResults(Long sectionId) throws TmaGlobalException;

    public abstract Collection getSectionResults(Long sectionId) throws TmaGlobalException;

    public abstract Hashtable getAlgorithmInfoPerSection(Long sectionId) throws TmaGlobalException;

    public abstract ArrayList getPunchImagesBySectionimageID(Long sectionId) throws TmaGlobalException;

    /**
     * Returns a java.awt.Dimension used only as a width and height pair; no AWT display is
     * involved.
     */
    public abstract Dimension getArrayDimensionBySectionID(Long sectionID) throws TmaGlobalException;

    public abstract ArrayblockVO getArrayblockVOBySectionID(Long sectionID) throws TmaGlobalException;

    public abstract Dimension getArrayDimension(ArrayblockVO arrayblock) throws TmaGlobalException;

    /**
     * Paired with getOccupiedArrayPositions; both take an ArrayblockVO and return a Vector.
     */
    public abstract Vector getEmptyArrayPositions(ArrayblockVO arrayblock) throws TmaGlobalException;

    public abstract Vector getOccupiedArrayPositions(ArrayblockVO arrayblock) throws TmaGlobalException;

    public abstract Hashtable getSectionImageIDs(Long sectionId) throws TmaGlobalException;

    public abstract boolean canStartRGCalibration(Long sectionId) throws TmaGlobalException;

    public abstract Collection getPunchImagesByPunchID(Long punchID) throws TmaGlobalException;

    /**
     * Takes the algorithm and punch as VOs, not ids, with input data, a result string and a file
     * name.
     */
    public abstract void insertResult(AlgorithmVO algorithm, PunchVO punch, ArrayList inputDataList,
        String resultXMLString, String fileName) throws TmaGlobalException;

    // ===== EJB Container Callbacks ===== //

    /**
     * EJB create method.
     */
    public abstract void ejbCreate() throws CreateException;

    /**
     * EJB post create method
     */
    public void ejbPostCreate() throws CreateException {
    }

    /**
     * Holds the context passed by the EJB container through setSessionContext; it stays null until
     * that call.
     */
    protected SessionContext _ctx = null;

    /**
     * Called by the container under the SessionBean contract, before ejbCreate, so subclass code
     * in ejbCreate can already use the context.
     */
    public void setSessionContext(SessionContext ctx) {
        this._ctx = ctx;
    }

    /**
     * Returns the stored context, or null if setSessionContext has not run yet.
     */
    protected SessionContext getSessionContext() {
        return (this._ctx);
    }
}
