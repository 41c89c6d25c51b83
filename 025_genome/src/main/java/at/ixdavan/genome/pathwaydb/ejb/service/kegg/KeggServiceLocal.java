/*
 * Local, in-JVM counterpart of KeggService, offering the same 25 operations over compounds,
 * enzymes, genes, organisms and Refseq records. Callers reach it through
 * KeggServiceLocalHome.create(), usually by way of KeggServiceUtil.getLocalHome(). Value objects
 * are passed by reference rather than copied, so the bean and the caller share the same instances.
 * Only KeggException is declared, because local calls raise no RemoteException.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggCompoundVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.RefseqVO;
import at.ixdavan.genome.pathwaydb.exceptions.KeggException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Enterprise Bean: KeggService
 */
public interface KeggServiceLocal
   extends EJBLocalObject
{

   /**
    * Each add returns the Long used as theKey by the other operations on that kind.
    */
   public Long addKeggCompound(KeggCompoundVO vo) throws KeggException;

   /**
    * The Ezyme spelling must match KeggService, because both interfaces expose the same operation
    * set.
    */
   public Long addKeggEzyme(KeggEnzymeVO vo) throws KeggException;

   public Long addKeggGene(KeggGeneVO vo) throws KeggException;

   public Long addKeggOrganism(KeggOrganismVO vo) throws KeggException;

   public Long addRefseq(RefseqVO vo) throws KeggException;

   /**
    * The Collection is raw, so its elements need casting to the matching VO class.
    */
   public Collection findAllKeggCompounds(String orderBy) throws KeggException;

   public Collection findAllKeggEzymes(String orderBy) throws KeggException;

   public Collection findAllKeggGenes(String orderBy) throws KeggException;

   public Collection findAllKeggOrganisms(String orderBy) throws KeggException;

   public Collection findAllRefseqs(String orderBy) throws KeggException;

   /**
    * The lookup accepts orderBy as well as the key, just as the find-all methods do.
    */
   public KeggCompoundVO findKeggCompoundById(Long theKey, String orderBy)
         throws KeggException;

   public KeggEnzymeVO findKeggEzymeById(Long theKey, String orderBy)
         throws KeggException;

   public KeggGeneVO findKeggGeneById(Long theKey, String orderBy)
         throws KeggException;

   public KeggOrganismVO findKeggOrganismById(Long theKey, String orderBy)
         throws KeggException;

   public RefseqVO findRefseqById(Long theKey, String orderBy)
         throws KeggException;

   /**
    * Removal returns nothing, so any failure is reported through KeggException.
    */
   public void removeKeggCompoundById(Long theKey) throws KeggException;

   public void removeKeggEzymeById(Long theKey) throws KeggException;

   public void removeKeggGeneById(Long theKey) throws KeggException;

   public void removeKeggOrganismById(Long theKey) throws KeggException;

   public void removeRefseqById(Long theKey) throws KeggException;

   /**
    * Because the object is passed by reference, the bean receives the caller's instance directly.
    */
   public void updateKeggCompound(KeggCompoundVO vo) throws KeggException;

   public void updateKeggEzyme(KeggEnzymeVO vo) throws KeggException;

   public void updateKeggGene(KeggGeneVO vo) throws KeggException;

   public void updateKeggOrganism(KeggOrganismVO vo) throws KeggException;

   public void updateRefseq(RefseqVO vo) throws KeggException;

}
