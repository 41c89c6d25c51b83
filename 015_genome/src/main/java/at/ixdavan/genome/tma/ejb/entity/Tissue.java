/*
 * Local view of a tissue entity. It exposes getters and setters for its relations: a behaviour, a
 * donor collection, three data dictionary entries for site, source and species, a grade, a
 * morphology and a topography. It also exposes its id, a comment and a sample id. As with
 * staining, getValueObject and the two update methods move data through a TissueVO. The update
 * methods declare finder, naming and create failures, since they may look up or create related
 * entities.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.TissueVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 *  Local interface of the Tissue entity bean.
 *
 */
public interface Tissue
   extends EJBLocalObject
{

   public Behaviour getBehaviour();

   public void setBehaviour(Behaviour behaviour);

   public Collection getDonors();

   public void setDonors(Collection donors);

   public Datadictionary getDatadictionarySite();

   public void setDatadictionarySite(Datadictionary datadictionarySite);

   public Datadictionary getDatadictionarySource();

   public void setDatadictionarySource(Datadictionary datadictionarySource);

   public Datadictionary getDatadictionarySpecies();

   public void setDatadictionarySpecies(Datadictionary datadictionarySpecies);

   public Grade getGrade();

   public void setGrade(Grade grade);

   public Morphology getMorphology();

   public void setMorphology(Morphology morphology);

   public Topography getTopography();

   public void setTopography(Topography topography);

   public Long getTissueId();

   public void setTissueId(Long tissueIdfield);

   public String getTissuecomment();

   public void setTissuecomment(String tissuecomment);

   public Long getSampleId();

   public void setSampleId(Long sampleId);

   public TissueVO getValueObject();

   public void updateCMP(TissueVO aVO)
      throws FinderException, NamingException, CreateException;

   public void update(TissueVO aVO)
      throws FinderException, NamingException, CreateException;

}
