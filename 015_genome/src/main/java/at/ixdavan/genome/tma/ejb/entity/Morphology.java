/*
 * Local view of a Morphology entity, with its key, its name and its related tissues, moved in and
 * out through MorphologyVO.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/*************************************************************************
 * This interface inherits all methods that instances of Morphology have.
 *************************************************************************/

public interface Morphology extends EJBLocalObject{

	/****cmp attributes***/
	public Long getMorphologyId();
	public void setMorphologyId(Long id);

	public String getMorphology();
	public void setMorphology(String morphology);

	/****relations***/
	public Collection getTissues();
	public void setTissues(Collection tissues);

	/****MORPHOLOGYVOs***/
	public MorphologyVO getValueObject();
	public void updateCMP(MorphologyVO value) throws FinderException, NamingException, CreateException;
	/**
	 * Unlike updateCMP, this also replaces the tissue relation from the value object, and a null
	 * tissue list leaves no tissues linked.
	 */
	public void update(MorphologyVO value) throws FinderException, NamingException, CreateException;

}
