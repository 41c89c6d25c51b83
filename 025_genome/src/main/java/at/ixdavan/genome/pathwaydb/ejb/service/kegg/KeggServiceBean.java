/*
 * Provides create, list, lookup, delete and update operations for five entity kinds (KeggCompound,
 * KeggEzyme, KeggGene, KeggOrganism and Refseq) as a session bean whose methods repeat one pattern
 * per kind. Each method gets the entity's local home from the matching Util class and then calls
 * create, findAll, findByPrimaryKey, remove, or findByPrimaryKey followed by update. Read results
 * are turned into value objects by ValueTreeBuilder, using a caller-supplied includeTree string.
 * Checked EJB and naming exceptions are logged and rethrown as KeggException, except that a
 * FinderException in the list and lookup-by-id paths produces a null return. The container hands
 * over the SessionContext through setSessionContext, and the activation, passivation and removal
 * callbacks are left abstract for a concrete subclass.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.kegg;

import at.ixdavan.genome.pathwaydb.ejb.entity.kegg.KeggCompound;
import at.ixdavan.genome.pathwaydb.ejb.entity.kegg.KeggCompoundUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.kegg.KeggEzyme;
import at.ixdavan.genome.pathwaydb.ejb.entity.kegg.KeggEzymeUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.kegg.KeggGene;
import at.ixdavan.genome.pathwaydb.ejb.entity.kegg.KeggGeneUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.kegg.KeggOrganism;
import at.ixdavan.genome.pathwaydb.ejb.entity.kegg.KeggOrganismUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.kegg.Refseq;
import at.ixdavan.genome.pathwaydb.ejb.entity.kegg.RefseqUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggCompoundVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.RefseqVO;
import at.ixdavan.genome.pathwaydb.exceptions.KeggException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of the session bean "KeggService".<br/>
 *
 */
public abstract class KeggServiceBean implements javax.ejb.SessionBean
{

    /**
     * Kept only so that subclasses can reach it through getSessionContext. It stays null from
     * construction until setSessionContext stores the container's context, so a subclass must not
     * rely on it earlier.
     */
    protected SessionContext _ctx;

    /**
     * The logger is obtained from getClass() when the instance is created, and this class is
     * abstract. Output is therefore logged under the concrete subclass's name rather than under
     * KeggServiceBean.
     */
    Log log = LogFactory.getLog(this.getClass());

    /**
     * Starts with no context. The EJB session bean lifecycle calls setSessionContext after
     * instantiation, which is what fills the field.
     */
    public KeggServiceBean() { _ctx = null; }

    /**
     * Adds a new "KeggCompound" and returns the primary key of the added  entity.<br/>
     */
    public java.lang.Long addKeggCompound(KeggCompoundVO vo) 
                               throws KeggException
    {
        // Every add method has the same shape. It looks up the local home, lets create(vo) build
        // the entity from the value object, and returns the primary key that the new entity
        // reports. For example, a successful create whose entity reports key 42 logs "finished
        // id=42" and returns 42.
        log.debug("addKeggCompound: begin vo=" + vo);


        // Declared outside the try so that the return after the catch blocks can read it. Every
        // catch path throws, so the return is reached only after create has assigned the entity.
        KeggCompound entity = null;

        try
        {
            // getLocalHome() is the step that can raise NamingException, and create(vo) is the
            // step that raises CreateException when creation fails. Both are converted to
            // KeggException below.
            entity = KeggCompoundUtil.getLocalHome().create(vo);

            log.info("addKeggCompound(): finished id="
				+entity.getKeggcompoundPk());
        }
        catch (CreateException cex)
        {
            log.error("addKeggCompound: vo="+vo+"CreateException thrown");
            // The original exception is logged separately because the KeggException thrown next
            // carries only its message, not the cause or its stack trace.
            log.error(cex);
            throw new KeggException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            // A naming failure means the home could not be obtained at all, so nothing was
            // created. The caller sees the same KeggException type as for a create failure and can
            // tell the two apart only from the message.
            log.error("addKeggCompound: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new KeggException(nex.getMessage());
        }

        // The key is read from the created entity, not from the vo that was passed in, so the
        // caller gets the key that the entity actually holds.
        return entity.getKeggcompoundPk();
    }

    /**
     * Adds a new "KeggEzyme" and returns the primary key of the added  entity.<br/>
     */
    public java.lang.Long addKeggEzyme(KeggEnzymeVO vo) 
                               throws KeggException
    {
        // Same create-and-return-key flow as addKeggCompound, but it takes a KeggEnzymeVO and
        // creates a KeggEzyme entity through KeggEzymeUtil. Both kinds of failure surface as
        // KeggException after the cause is logged.
        log.debug("addKeggEzyme: begin vo=" + vo);


        KeggEzyme entity = null;

        try
        {
            entity = KeggEzymeUtil.getLocalHome().create(vo);

            log.info("addKeggEzyme(): finished id="
				+entity.getKeggenzymePk());
        }
        catch (CreateException cex)
        {
            log.error("addKeggEzyme: vo="+vo+"CreateException thrown");
            log.error(cex);
            throw new KeggException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("addKeggEzyme: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new KeggException(nex.getMessage());
        }

        return entity.getKeggenzymePk();
    }

    /**
     * Adds a new "KeggGene" and returns the primary key of the added  entity.<br/>
     */
    public java.lang.Long addKeggGene(KeggGeneVO vo) 
                               throws KeggException
    {
        // Same flow for KeggGene. The returned key comes from getKegggenePk() on the created
        // entity.
        log.debug("addKeggGene: begin vo=" + vo);


        KeggGene entity = null;

        try
        {
            entity = KeggGeneUtil.getLocalHome().create(vo);

            log.info("addKeggGene(): finished id="
				+entity.getKegggenePk());
        }
        catch (CreateException cex)
        {
            log.error("addKeggGene: vo="+vo+"CreateException thrown");
            log.error(cex);
            throw new KeggException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("addKeggGene: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new KeggException(nex.getMessage());
        }

        return entity.getKegggenePk();
    }

    /**
     * Adds a new "KeggOrganism" and returns the primary key of the added  entity.<br/>
     */
    public java.lang.Long addKeggOrganism(KeggOrganismVO vo) 
                               throws KeggException
    {
        // Same flow for KeggOrganism, with KeggOrganismUtil supplying the home and
        // getKeggorganismPk() supplying the returned key.
        log.debug("addKeggOrganism: begin vo=" + vo);


        KeggOrganism entity = null;

        try
        {
            entity = KeggOrganismUtil.getLocalHome().create(vo);

            log.info("addKeggOrganism(): finished id="
				+entity.getKeggorganismPk());
        }
        catch (CreateException cex)
        {
            log.error("addKeggOrganism: vo="+vo+"CreateException thrown");
            log.error(cex);
            throw new KeggException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("addKeggOrganism: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new KeggException(nex.getMessage());
        }

        return entity.getKeggorganismPk();
    }

    /**
     * Adds a new "Refseq" and returns the primary key of the added  entity.<br/>
     */
    public java.lang.Long addRefseq(RefseqVO vo) 
                               throws KeggException
    {
        // Same flow for Refseq. As in the other add methods, a NamingException and a
        // CreateException both become KeggException.
        log.debug("addRefseq: begin vo=" + vo);


        Refseq entity = null;

        try
        {
            entity = RefseqUtil.getLocalHome().create(vo);

            log.info("addRefseq(): finished id="
				+entity.getRefseqPk());
        }
        catch (CreateException cex)
        {
            log.error("addRefseq: vo="+vo+"CreateException thrown");
            log.error(cex);
            throw new KeggException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("addRefseq: vo="+vo+"NamingException thrown");
            log.error(nex);
            throw new KeggException(nex.getMessage());
        }

        return entity.getRefseqPk();
    }

    /**
     * The container invokes this method when the EJB object
     * leaves the passive state.
     * Implemented by the concrete subclass.
     */
    public abstract void ejbActivate()
              throws EJBException, RemoteException;

    /**
     * Nothing needs initialising per instance. The logger is set by its field initialiser, and the
     * context arrives through setSessionContext.
     */
    public void ejbCreate() throws CreateException
    {
    }

    /**
     * The container invokes ths method before it passivates
     * the EJB object.
     * Implemented by the concrete subclass.
     */
    public abstract void ejbPassivate()
              throws EJBException, RemoteException;

    /**
     * Left empty, so no work is deferred to after creation.
     */
    public void ejbPostCreate()
           throws CreateException
    {
    }

    /**
     * The container invokes ths method right before the bean instance
     * is removed.
     * Implemented by the concrete subclass.
     */
    public abstract void ejbRemove()
              throws EJBException, RemoteException;

    /**
     * Returns a collection of all persistent "KeggCompound" entities.<br/>
     */
    public java.util.Collection findAllKeggCompounds(java.lang.String includeTree) 
                                   throws KeggException
    {
      // Loads every KeggCompound through the home's findAll, converts each one to a KeggCompoundVO
      // and collects them in an ArrayList in the finder collection's iteration order. An empty
      // result gives an empty list, not null. Null comes back only when findAll raises
      // FinderException, so callers must handle both cases.
      try
      {
        log.debug("findAllKeggCompounds: includeTree="+includeTree);

        java.util.Collection items=KeggCompoundUtil.getLocalHome().findAll();

        java.util.Collection vos=new java.util.ArrayList();

        // The logged count equals the number of value objects returned, because every found item
        // is converted and added. No items are filtered out.
        log.info("findAllKeggCompounds: "+items.size()+" items found");

        KeggCompound entity = null;

        KeggCompoundVO returnVO = null;

        for(java.util.Iterator iter=items.iterator();iter.hasNext();)
        {
          entity=(KeggCompound)iter.next();

          // The include tree is rebuilt from the same string on every iteration. The result is
          // cast to KeggCompoundVO, so ValueTreeBuilder must yield that type for a KeggCompound;
          // otherwise a ClassCastException escapes, because nothing here catches it.
          returnVO = (KeggCompoundVO)at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.getValueTree(entity,at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.createIncludeTree(includeTree));

          vos.add(returnVO);

        }

        new java.util.ArrayList(vos);

        return vos;
      }
      catch (FinderException fex)
      {
      	// A finder failure is logged and reported as a null return rather than an exception. A
      	// naming failure, in the next handler, is rethrown as KeggException instead.
      	log.error("findAllKeggCompounds: FinderException thrown");
      	log.error(fex);
        return null;
      }
      catch (NamingException nex)
      {
      	log.error("findAllKeggCompounds: NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
    }

    /**
     * Returns a collection of all persistent "KeggEzyme" entities.<br/>
     */
    public java.util.Collection findAllKeggEzymes(java.lang.String includeTree) 
                                   throws KeggException
    {
      // Mirrors findAllKeggCompounds for KeggEzyme entities and produces KeggEnzymeVO objects. It
      // has the same contract: an empty list when nothing is stored, null on FinderException,
      // KeggException on NamingException.
      try
      {
        log.debug("findAllKeggEzymes: includeTree="+includeTree);

        java.util.Collection items=KeggEzymeUtil.getLocalHome().findAll();

        java.util.Collection vos=new java.util.ArrayList();

        log.info("findAllKeggEzymes: "+items.size()+" items found");

        KeggEzyme entity = null;

        KeggEnzymeVO returnVO = null;

        for(java.util.Iterator iter=items.iterator();iter.hasNext();)
        {
          entity=(KeggEzyme)iter.next();

          // The cast assumes ValueTreeBuilder yields a KeggEnzymeVO for a KeggEzyme entity. Any
          // mismatch surfaces as an uncaught ClassCastException partway through building the list.
          returnVO = (KeggEnzymeVO)at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.getValueTree(entity,at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.createIncludeTree(includeTree));

          vos.add(returnVO);

        }

        new java.util.ArrayList(vos);

        return vos;
      }
      catch (FinderException fex)
      {
      	log.error("findAllKeggEzymes: FinderException thrown");
      	log.error(fex);
        return null;
      }
      catch (NamingException nex)
      {
      	log.error("findAllKeggEzymes: NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
    }

    /**
     * Returns a collection of all persistent "KeggGene" entities.<br/>
     */
    public java.util.Collection findAllKeggGenes(java.lang.String includeTree) 
                                   throws KeggException
    {
      // Same listing flow for KeggGene entities, returning KeggGeneVO objects built with the
      // caller's includeTree.
      try
      {
        log.debug("findAllKeggGenes: includeTree="+includeTree);

        java.util.Collection items=KeggGeneUtil.getLocalHome().findAll();

        java.util.Collection vos=new java.util.ArrayList();

        log.info("findAllKeggGenes: "+items.size()+" items found");

        KeggGene entity = null;

        KeggGeneVO returnVO = null;

        for(java.util.Iterator iter=items.iterator();iter.hasNext();)
        {
          entity=(KeggGene)iter.next();

          // As in the other list methods, the include tree is recreated for each gene from the
          // unchanged includeTree string.
          returnVO = (KeggGeneVO)at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.getValueTree(entity,at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.createIncludeTree(includeTree));

          vos.add(returnVO);

        }

        new java.util.ArrayList(vos);

        return vos;
      }
      catch (FinderException fex)
      {
      	log.error("findAllKeggGenes: FinderException thrown");
      	log.error(fex);
        return null;
      }
      catch (NamingException nex)
      {
      	log.error("findAllKeggGenes: NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
    }

    /**
     * Returns a collection of all persistent "KeggOrganism" entities.<br/>
     */
    public java.util.Collection findAllKeggOrganisms(java.lang.String includeTree) 
                                   throws KeggException
    {
      // Same listing flow for KeggOrganism entities. A FinderException gives null, and a lookup
      // failure gives KeggException.
      try
      {
        log.debug("findAllKeggOrganisms: includeTree="+includeTree);

        java.util.Collection items=KeggOrganismUtil.getLocalHome().findAll();

        java.util.Collection vos=new java.util.ArrayList();

        log.info("findAllKeggOrganisms: "+items.size()+" items found");

        KeggOrganism entity = null;

        KeggOrganismVO returnVO = null;

        for(java.util.Iterator iter=items.iterator();iter.hasNext();)
        {
          entity=(KeggOrganism)iter.next();

          returnVO = (KeggOrganismVO)at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.getValueTree(entity,at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.createIncludeTree(includeTree));

          vos.add(returnVO);

        }

        new java.util.ArrayList(vos);

        return vos;
      }
      catch (FinderException fex)
      {
      	log.error("findAllKeggOrganisms: FinderException thrown");
      	log.error(fex);
        return null;
      }
      catch (NamingException nex)
      {
      	log.error("findAllKeggOrganisms: NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
    }

    /**
     * Returns a collection of all persistent "Refseq" entities.<br/>
     */
    public java.util.Collection findAllRefseqs(java.lang.String includeTree) 
                                   throws KeggException
    {
      // Same listing flow for Refseq entities, returning RefseqVO objects in the order of the
      // finder's collection.
      try
      {
        log.debug("findAllRefseqs: includeTree="+includeTree);

        java.util.Collection items=RefseqUtil.getLocalHome().findAll();

        java.util.Collection vos=new java.util.ArrayList();

        log.info("findAllRefseqs: "+items.size()+" items found");

        Refseq entity = null;

        RefseqVO returnVO = null;

        for(java.util.Iterator iter=items.iterator();iter.hasNext();)
        {
          entity=(Refseq)iter.next();

          // Each Refseq is converted independently, so one failing conversion aborts the whole
          // call and no partial list is returned.
          returnVO = (RefseqVO)at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.getValueTree(entity,at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.createIncludeTree(includeTree));

          vos.add(returnVO);

        }

        new java.util.ArrayList(vos);

        return vos;
      }
      catch (FinderException fex)
      {
      	log.error("findAllRefseqs: FinderException thrown");
      	log.error(fex);
        return null;
      }
      catch (NamingException nex)
      {
      	log.error("findAllRefseqs: NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
    }

    /**
     * Looks up one KeggCompound by primary key and converts it to a KeggCompoundVO shaped by the
     * includeTree string. An unknown id makes findByPrimaryKey throw FinderException, which
     * becomes a null return, so callers must check for null. A NamingException from the home
     * lookup becomes KeggException.
     */
    public KeggCompoundVO findKeggCompoundById(java.lang.Long id, java.lang.String includeTree) 
                                         throws KeggException
    {
      log.debug("findKeggCompoundById: begin id="+id+" includeTree="+includeTree);

      // Declared before the try so that the conversion after the catch blocks can use it. Both
      // handlers leave the method, so it is assigned whenever conversion runs.
      KeggCompound entity = null;
      try
      {
        entity = KeggCompoundUtil.getLocalHome().findByPrimaryKey(id);
      }
      catch (FinderException fex)
      {
      	log.error("findKeggCompoundById(id="+id+"): FinderException thrown");
      	log.error(fex);
        return null;
      }
      catch (NamingException nex)
      {
      	log.error("findKeggCompoundById(id="+id+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }

      // Conversion happens outside the try, so only lookup failures are handled here. Runtime
      // exceptions from ValueTreeBuilder or from the cast reach the caller unchanged.
      KeggCompoundVO returnVO = (KeggCompoundVO)at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.getValueTree(entity,at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.createIncludeTree(includeTree));

      log.info("findKeggCompoundById: finished successfuly returnVO="+returnVO);

      return returnVO;
    }

    /**
     * Single-entity lookup for KeggEzyme, returning a KeggEnzymeVO. As with compounds, a missing
     * key yields null rather than an exception.
     */
    public KeggEnzymeVO findKeggEzymeById(java.lang.Long id, java.lang.String includeTree) 
                                    throws KeggException
    {
      log.debug("findKeggEzymeById: begin id="+id+" includeTree="+includeTree);

      KeggEzyme entity = null;
      try
      {
        entity = KeggEzymeUtil.getLocalHome().findByPrimaryKey(id);
      }
      catch (FinderException fex)
      {
      	log.error("findKeggEzymeById(id="+id+"): FinderException thrown");
      	log.error(fex);
        return null;
      }
      catch (NamingException nex)
      {
      	log.error("findKeggEzymeById(id="+id+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }

      KeggEnzymeVO returnVO = (KeggEnzymeVO)at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.getValueTree(entity,at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.createIncludeTree(includeTree));

      log.info("findKeggEzymeById: finished successfuly returnVO="+returnVO);

      return returnVO;
    }

    /**
     * Single-entity lookup for KeggGene with the same null-on-FinderException rule and
     * KeggException-on-NamingException rule.
     */
    public KeggGeneVO findKeggGeneById(java.lang.Long id, java.lang.String includeTree) 
                                 throws KeggException
    {
      log.debug("findKeggGeneById: begin id="+id+" includeTree="+includeTree);

      KeggGene entity = null;
      try
      {
        entity = KeggGeneUtil.getLocalHome().findByPrimaryKey(id);
      }
      catch (FinderException fex)
      {
      	log.error("findKeggGeneById(id="+id+"): FinderException thrown");
      	log.error(fex);
        return null;
      }
      catch (NamingException nex)
      {
      	log.error("findKeggGeneById(id="+id+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }

      KeggGeneVO returnVO = (KeggGeneVO)at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.getValueTree(entity,at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.createIncludeTree(includeTree));

      log.info("findKeggGeneById: finished successfuly returnVO="+returnVO);

      return returnVO;
    }

    /**
     * Single-entity lookup for KeggOrganism. The includeTree string is passed straight to
     * ValueTreeBuilder.createIncludeTree.
     */
    public KeggOrganismVO findKeggOrganismById(java.lang.Long id, java.lang.String includeTree) 
                                         throws KeggException
    {
      log.debug("findKeggOrganismById: begin id="+id+" includeTree="+includeTree);

      KeggOrganism entity = null;
      try
      {
        entity = KeggOrganismUtil.getLocalHome().findByPrimaryKey(id);
      }
      catch (FinderException fex)
      {
      	log.error("findKeggOrganismById(id="+id+"): FinderException thrown");
      	log.error(fex);
        return null;
      }
      catch (NamingException nex)
      {
      	log.error("findKeggOrganismById(id="+id+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }

      KeggOrganismVO returnVO = (KeggOrganismVO)at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.getValueTree(entity,at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.createIncludeTree(includeTree));

      log.info("findKeggOrganismById: finished successfuly returnVO="+returnVO);

      return returnVO;
    }

    /**
     * Single-entity lookup for Refseq, following the same steps and error mapping as
     * findKeggCompoundById.
     */
    public RefseqVO findRefseqById(java.lang.Long id, java.lang.String includeTree) 
                             throws KeggException
    {
      log.debug("findRefseqById: begin id="+id+" includeTree="+includeTree);

      Refseq entity = null;
      try
      {
        entity = RefseqUtil.getLocalHome().findByPrimaryKey(id);
      }
      catch (FinderException fex)
      {
      	log.error("findRefseqById(id="+id+"): FinderException thrown");
      	log.error(fex);
        return null;
      }
      catch (NamingException nex)
      {
      	log.error("findRefseqById(id="+id+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }

      RefseqVO returnVO = (RefseqVO)at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.getValueTree(entity,at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.createIncludeTree(includeTree));

      log.info("findRefseqById: finished successfuly returnVO="+returnVO);

      return returnVO;
    }

    /**
     * returns the session context
     */
    protected SessionContext getSessionContext() { return _ctx; }
    /**
     * Deletes by primary key through the home's remove(id) without first loading the entity or
     * building a value object. Unlike the find methods, a failed removal is never reported as
     * null: RemoveException is rethrown as KeggException, so callers get either a normal return or
     * an exception.
     */
    public void removeKeggCompoundById(java.lang.Long id) 
                                throws KeggException
    {
      log.info("removeKeggCompoundById: begin id="+id);

      KeggCompound entity = null;
      try
      {
        // Removing through the home by key needs only the id, which is why no findByPrimaryKey
        // call precedes it.
        KeggCompoundUtil.getLocalHome().remove(id);

        log.info("removeKeggCompoundById: finished successfuly");

        return;
      }
      catch (RemoveException rex)
      {
      	// The id is put into the log line because the thrown KeggException carries only the
      	// RemoveException's message.
      	log.error("removeKeggCompoundById(id="+id+"): RemoveException thrown");
      	log.error(rex);
        throw new KeggException(rex.getMessage());
      }
      catch (NamingException nex)
      {
      	log.error("removeKeggCompoundById(id="+id+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
    }

    /**
     * Removal for KeggEzyme by primary key, with RemoveException and NamingException both mapped
     * to KeggException.
     */
    public void removeKeggEzymeById(java.lang.Long id) 
                             throws KeggException
    {
      log.info("removeKeggEzymeById: begin id="+id);

      KeggEzyme entity = null;
      try
      {
        KeggEzymeUtil.getLocalHome().remove(id);

        log.info("removeKeggEzymeById: finished successfuly");

        return;
      }
      catch (RemoveException rex)
      {
      	log.error("removeKeggEzymeById(id="+id+"): RemoveException thrown");
      	log.error(rex);
        throw new KeggException(rex.getMessage());
      }
      catch (NamingException nex)
      {
      	log.error("removeKeggEzymeById(id="+id+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
    }

    /**
     * Removal for KeggGene by primary key through KeggGeneUtil's local home.
     */
    public void removeKeggGeneById(java.lang.Long id) 
                            throws KeggException
    {
      log.info("removeKeggGeneById: begin id="+id);

      KeggGene entity = null;
      try
      {
        KeggGeneUtil.getLocalHome().remove(id);

        log.info("removeKeggGeneById: finished successfuly");

        return;
      }
      catch (RemoveException rex)
      {
      	log.error("removeKeggGeneById(id="+id+"): RemoveException thrown");
      	log.error(rex);
        throw new KeggException(rex.getMessage());
      }
      catch (NamingException nex)
      {
      	log.error("removeKeggGeneById(id="+id+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
    }

    /**
     * Removal for KeggOrganism by primary key. A failure always ends in KeggException after
     * logging.
     */
    public void removeKeggOrganismById(java.lang.Long id) 
                                throws KeggException
    {
      log.info("removeKeggOrganismById: begin id="+id);

      KeggOrganism entity = null;
      try
      {
        KeggOrganismUtil.getLocalHome().remove(id);

        log.info("removeKeggOrganismById: finished successfuly");

        return;
      }
      catch (RemoveException rex)
      {
      	log.error("removeKeggOrganismById(id="+id+"): RemoveException thrown");
      	log.error(rex);
        throw new KeggException(rex.getMessage());
      }
      catch (NamingException nex)
      {
      	log.error("removeKeggOrganismById(id="+id+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
    }

    /**
     * Removal for Refseq by primary key, following the same steps as removeKeggCompoundById.
     */
    public void removeRefseqById(java.lang.Long id) 
                          throws KeggException
    {
      log.info("removeRefseqById: begin id="+id);

      Refseq entity = null;
      try
      {
        RefseqUtil.getLocalHome().remove(id);

        log.info("removeRefseqById: finished successfuly");

        return;
      }
      catch (RemoveException rex)
      {
      	log.error("removeRefseqById(id="+id+"): RemoveException thrown");
      	log.error(rex);
        throw new KeggException(rex.getMessage());
      }
      catch (NamingException nex)
      {
      	log.error("removeRefseqById(id="+id+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
    }

    /**
     * Sets the session context.<br/>
     */
    public void setSessionContext(SessionContext ctx) { _ctx = ctx; }

    /**
     * Updates the values of the persistent "KeggCompound" entity specified by the primary key<br/>
     * of the supplied value object.<br/>
     */
    public void updateKeggCompound(KeggCompoundVO vo) 
                            throws KeggException
    {
      // Copies a vo's values onto an existing entity. It takes the primary key from the vo, loads
      // the entity with findByPrimaryKey and calls entity.update(vo). A missing entity is an error
      // here and is thrown as KeggException, whereas findKeggCompoundById returns null in the same
      // situation.
      log.info("updateKeggCompound: begin vo="+vo);

      KeggCompound entity = null;

      // The vo must not be null: getKeggcompoundPk() is called before any check, so a null vo ends
      // in NullPointerException rather than KeggException.
      java.lang.Long id = vo.getKeggcompoundPk();

      // The key is checked before the home is touched, so a vo that has no key fails immediately
      // with its text in the message and never reaches findByPrimaryKey.
      if (id==null)
      {
        throw new KeggException("updateKeggCompound(vo="
                                           +vo
                                              +"): the primaryKey of the vo is null!");
      }

      try
      {
        //get the entity
        entity = KeggCompoundUtil.getLocalHome().findByPrimaryKey(id);

        //update the entity with the values of the vo
        entity.update(vo);

        log.info("updateKeggCompound: finished successfuly");
        return;
      }
      catch (FinderException fex)
      {
      	// Unlike the find methods, a FinderException here is rethrown, so an update aimed at a
      	// non-existent key never looks like a silent success.
      	log.error("updateKeggCompound(vo="+vo+"): FinderException thrown");
      	log.error(fex);
        throw new KeggException(fex.getMessage());
      }
      catch (NamingException nex)
      {
      	log.error("updateKeggCompound(vo="+vo+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
      catch (CreateException cex)
      {
      	// Only entity.update(vo) can raise this. The same home lookup and findByPrimaryKey call
      	// appear in the find methods, which have no CreateException handler.
      	log.error("updateKeggCompound(vo="+vo+"): javax.ejb.CreateException thrown");
      	log.error(cex);
        throw new KeggException(cex.getMessage());
      }
    }

    /**
     * Updates the values of the persistent "KeggEzyme" entity specified by the primary key<br/>
     * of the supplied value object.<br/>
     */
    public void updateKeggEzyme(KeggEnzymeVO vo) 
                         throws KeggException
    {
      // Update for KeggEzyme using a KeggEnzymeVO. It has the same null-key guard, the same
      // load-then-update steps and the same exception mapping as updateKeggCompound.
      log.info("updateKeggEzyme: begin vo="+vo);

      KeggEzyme entity = null;

      // A null vo fails with NullPointerException on this call, before the null-key check.
      java.lang.Long id = vo.getKeggenzymePk();

      if (id==null)
      {
        throw new KeggException("updateKeggEzyme(vo="
                                           +vo
                                              +"): the primaryKey of the vo is null!");
      }

      try
      {
        //get the entity
        entity = KeggEzymeUtil.getLocalHome().findByPrimaryKey(id);

        //update the entity with the values of the vo
        entity.update(vo);

        log.info("updateKeggEzyme: finished successfuly");
        return;
      }
      catch (FinderException fex)
      {
      	log.error("updateKeggEzyme(vo="+vo+"): FinderException thrown");
      	log.error(fex);
        throw new KeggException(fex.getMessage());
      }
      catch (NamingException nex)
      {
      	log.error("updateKeggEzyme(vo="+vo+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
      catch (CreateException cex)
      {
      	log.error("updateKeggEzyme(vo="+vo+"): javax.ejb.CreateException thrown");
      	log.error(cex);
        throw new KeggException(cex.getMessage());
      }
    }

    /**
     * Updates the values of the persistent "KeggGene" entity specified by the primary key<br/>
     * of the supplied value object.<br/>
     */
    public void updateKeggGene(KeggGeneVO vo) 
                        throws KeggException
    {
      // Update for KeggGene. The key comes from getKegggenePk(), and a null key is rejected before
      // any lookup.
      log.info("updateKeggGene: begin vo="+vo);

      KeggGene entity = null;

      java.lang.Long id = vo.getKegggenePk();

      if (id==null)
      {
        throw new KeggException("updateKeggGene(vo="
                                           +vo
                                              +"): the primaryKey of the vo is null!");
      }

      try
      {
        //get the entity
        entity = KeggGeneUtil.getLocalHome().findByPrimaryKey(id);

        //update the entity with the values of the vo
        entity.update(vo);

        log.info("updateKeggGene: finished successfuly");
        return;
      }
      catch (FinderException fex)
      {
      	log.error("updateKeggGene(vo="+vo+"): FinderException thrown");
      	log.error(fex);
        throw new KeggException(fex.getMessage());
      }
      catch (NamingException nex)
      {
      	log.error("updateKeggGene(vo="+vo+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
      catch (CreateException cex)
      {
      	log.error("updateKeggGene(vo="+vo+"): javax.ejb.CreateException thrown");
      	log.error(cex);
        throw new KeggException(cex.getMessage());
      }
    }

    /**
     * Updates the values of the persistent "KeggOrganism" entity specified by the primary key<br/>
     * of the supplied value object.<br/>
     */
    public void updateKeggOrganism(KeggOrganismVO vo) 
                            throws KeggException
    {
      // Update for KeggOrganism. A missing entity, a failed lookup and a failed update all end in
      // KeggException.
      log.info("updateKeggOrganism: begin vo="+vo);

      KeggOrganism entity = null;

      java.lang.Long id = vo.getKeggorganismPk();

      if (id==null)
      {
        throw new KeggException("updateKeggOrganism(vo="
                                           +vo
                                              +"): the primaryKey of the vo is null!");
      }

      try
      {
        //get the entity
        entity = KeggOrganismUtil.getLocalHome().findByPrimaryKey(id);

        //update the entity with the values of the vo
        entity.update(vo);

        log.info("updateKeggOrganism: finished successfuly");
        return;
      }
      catch (FinderException fex)
      {
      	log.error("updateKeggOrganism(vo="+vo+"): FinderException thrown");
      	log.error(fex);
        throw new KeggException(fex.getMessage());
      }
      catch (NamingException nex)
      {
      	log.error("updateKeggOrganism(vo="+vo+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
      catch (CreateException cex)
      {
      	log.error("updateKeggOrganism(vo="+vo+"): javax.ejb.CreateException thrown");
      	log.error(cex);
        throw new KeggException(cex.getMessage());
      }
    }

    /**
     * Updates the values of the persistent "Refseq" entity specified by the primary key<br/>
     * of the supplied value object.<br/>
     */
    public void updateRefseq(RefseqVO vo) throws KeggException
    {
      // Update for Refseq, following the same steps as the other update methods.
      log.info("updateRefseq: begin vo="+vo);

      Refseq entity = null;

      // As in the other updates, a null vo causes a NullPointerException here, and a vo with a
      // null key is rejected just below.
      java.lang.Long id = vo.getRefseqPk();

      if (id==null)
      {
        throw new KeggException("updateRefseq(vo="
                                           +vo
                                              +"): the primaryKey of the vo is null!");
      }

      try
      {
        //get the entity
        entity = RefseqUtil.getLocalHome().findByPrimaryKey(id);

        //update the entity with the values of the vo
        entity.update(vo);

        log.info("updateRefseq: finished successfuly");
        return;
      }
      catch (FinderException fex)
      {
      	log.error("updateRefseq(vo="+vo+"): FinderException thrown");
      	log.error(fex);
        throw new KeggException(fex.getMessage());
      }
      catch (NamingException nex)
      {
      	log.error("updateRefseq(vo="+vo+"): NamingException thrown");
      	log.error(nex);
        throw new KeggException(nex.getMessage());
      }
      catch (CreateException cex)
      {
      	log.error("updateRefseq(vo="+vo+"): javax.ejb.CreateException thrown");
      	log.error(cex);
        throw new KeggException(cex.getMessage());
      }
    }

}
