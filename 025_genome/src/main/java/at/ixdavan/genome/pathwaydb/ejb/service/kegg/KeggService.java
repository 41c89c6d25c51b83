/*
 * Remote client view of the KEGG data service, covering five record kinds: KeggCompound,
 * KeggEzyme, KeggGene, KeggOrganism and Refseq. Each kind has the same five operations, giving 25
 * methods: add, find all, find by key, remove by key and update. Clients reach it via
 * KeggServiceHome.create(), usually obtained through KeggServiceUtil.getHome(). Each method
 * declares RemoteException for transport problems, while service-level failures arrive as
 * KeggException. Arguments and results cross the remote boundary by serialization, so changing a
 * value object after a call does not affect the server's copy.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggCompoundVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.RefseqVO;
import at.ixdavan.genome.pathwaydb.exceptions.KeggException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote interface for Enterprise Bean: KeggService
 */
public interface KeggService
   extends EJBObject
{

   /**
    * Add methods return a Long, matching the Long theKey parameter used by the find, remove and
    * update operations for the same kind.
    */
   public Long addKeggCompound(KeggCompoundVO vo) throws KeggException, RemoteException;

   /**
    * The enzyme operations are all spelled Ezyme, and callers must use that exact spelling.
    */
   public Long addKeggEzyme(KeggEnzymeVO vo) throws KeggException, RemoteException;

   public Long addKeggGene(KeggGeneVO vo) throws KeggException, RemoteException;

   public Long addKeggOrganism(KeggOrganismVO vo) throws KeggException, RemoteException;

   public Long addRefseq(RefseqVO vo) throws KeggException, RemoteException;

   /**
    * Results come back as a raw Collection, so callers cast each element to the matching VO type.
    */
   public Collection findAllKeggCompounds(String orderBy) throws KeggException, RemoteException;

   public Collection findAllKeggEzymes(String orderBy) throws KeggException, RemoteException;

   public Collection findAllKeggGenes(String orderBy) throws KeggException, RemoteException;

   public Collection findAllKeggOrganisms(String orderBy) throws KeggException, RemoteException;

   public Collection findAllRefseqs(String orderBy) throws KeggException, RemoteException;

   /**
    * Single-record lookups also take an orderBy argument, keeping the same parameter shape as the
    * find-all methods.
    */
   public KeggCompoundVO findKeggCompoundById(Long theKey, String orderBy)
         throws KeggException, RemoteException;

   public KeggEnzymeVO findKeggEzymeById(Long theKey, String orderBy)
         throws KeggException, RemoteException;

   public KeggGeneVO findKeggGeneById(Long theKey, String orderBy)
         throws KeggException, RemoteException;

   public KeggOrganismVO findKeggOrganismById(Long theKey, String orderBy)
         throws KeggException, RemoteException;

   public RefseqVO findRefseqById(Long theKey, String orderBy)
         throws KeggException, RemoteException;

   /**
    * Removal is by key only and returns nothing, so failures surface only as exceptions.
    */
   public void removeKeggCompoundById(Long theKey) throws KeggException, RemoteException;

   public void removeKeggEzymeById(Long theKey) throws KeggException, RemoteException;

   public void removeKeggGeneById(Long theKey) throws KeggException, RemoteException;

   public void removeKeggOrganismById(Long theKey) throws KeggException, RemoteException;

   public void removeRefseqById(Long theKey) throws KeggException, RemoteException;

   /**
    * An update sends the entire value object, which is serialized again on each call.
    */
   public void updateKeggCompound(KeggCompoundVO vo) throws KeggException, RemoteException;

   public void updateKeggEzyme(KeggEnzymeVO vo) throws KeggException, RemoteException;

   public void updateKeggGene(KeggGeneVO vo) throws KeggException, RemoteException;

   public void updateKeggOrganism(KeggOrganismVO vo) throws KeggException, RemoteException;

   public void updateRefseq(RefseqVO vo) throws KeggException, RemoteException;

}
