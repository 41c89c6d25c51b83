/*
 * Container-facing subclass for the PathwayElement entity. Each lifecycle and context callback
 * simply forwards to the superclass, and the persistent scalar fields and key are declared again
 * as abstract accessors for the container to implement. None of these overrides declares
 * RemoteException, and only ejbRemove keeps a checked exception, RemoveException.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean Implementation class for Enterprise Bean: PathwayElement
 */
public abstract class PathwayElementBeanCMP
	extends PathwayElementBeanImpl
	implements EntityBean
{
	public PathwayElementBeanCMP()
	{
		// Adds nothing to construction. The container creates and reuses instances, so no
		// per-entity state belongs here.
		super();
	}

	public void ejbActivate()
	{
		super.ejbActivate();
	}

	public void ejbLoad()
	{
		super.ejbLoad();
	}

	public void ejbPassivate()
	{
		super.ejbPassivate();
	}

	public void ejbRemove() throws RemoveException
	{
		super.ejbRemove();
	}

	public void ejbStore()
	{
		super.ejbStore();
	}



	/**
	 * Only the key and scalar fields are redeclared here; the pathway and element-detail
	 * relationship accessors are not repeated.
	 */
	public abstract String getBgcolor();
	
	public abstract Integer getElementNr();
	
	/**
	 * @return element primary key
	 */
	public abstract Long getElementPk();
	
	public abstract Integer getElementform();
	
	public abstract Integer getElementheight();
	
	public abstract Integer getElementwidth();
	
	public abstract String getLabel();
	
	public abstract String getLabelcolor();
	
	public abstract Boolean getMarked();
	
	public abstract String getTooltip();
	
	public abstract Integer getXpos();
	
	public abstract Integer getYpos();
	
	public abstract void setBgcolor(String bgcolor);
	
	/**
	 * @param element_nr
	 */
	public abstract void setElementNr(Integer element_nr);
	
	/**
	 * @param element_pk
	 */
	public abstract void setElementPk(Long element_pk);
	
	public abstract void setElementform(Integer elementform);
	
	public abstract void setElementheight(Integer elementheight);
	
	public abstract void setElementwidth(Integer elementwidth);
	
	public abstract void setLabel(String label);
	
	public abstract void setLabelcolor(String labelcolor);
	
	public abstract void setMarked(Boolean marked);
	
	public abstract void setTooltip(String tooltip);
	
	public abstract void setXpos(Integer xpos);
	
	public abstract void setYpos(Integer ypos);

	
	/**
	 * @param ctx
	 */
	public void setEntityContext(EntityContext ctx)
	{
		// Context handling stays entirely in the superclass, and this override only forwards to
		// it.
		super.setEntityContext(ctx);
	}
	
	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext()
	{
		super.unsetEntityContext();
	}
}
