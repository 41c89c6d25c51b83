/*
 * Each lifecycle callback and the two context methods here just call the same method in
 * ArraypunchassociationBeanImpl. The abstract accessors for the key and the five scalar fields are
 * left for the container to implement from the deployment mapping.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/*******************************************************************************
 * Implementation of the abstract beanclass for my CMP 2.0 entity bean
 * Arraypunchassociation
 */
public abstract class ArraypunchassociationBeanCMP extends
		ArraypunchassociationBeanImpl implements EntityBean
{

	/**
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate()
	{
		super.ejbActivate();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbLoad()
	 */
	public void ejbLoad()
	{
		super.ejbLoad();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate()
	{
		super.ejbPassivate();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbRemove()
	 */
	public void ejbRemove() throws RemoveException
	{
		// Passes on a RemoveException from the superclass, so the container can refuse the
		// removal.
		super.ejbRemove();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbStore()
	 */
	public void ejbStore()
	{
		super.ejbStore();
	}

	/**
	 * @ejb.interface-method
	 */
	public abstract Long getApassociationId();

	/**
	 * Only the scalar fields are declared here; this class declares no relation accessors.
	 */
	public abstract Integer getCol();

	public abstract Integer getCoreindex();

	public abstract Integer getCorex();

	public abstract Integer getCorey();

	public abstract Integer getRow();

	/**
	 * @ejb.interface-method
	 */
	public abstract void setApassociationId(Long apassociationId);

	public abstract void setCol(Integer col);

	public abstract void setCoreindex(Integer coreindex);

	public abstract void setCorex(Integer corex);

	public abstract void setCorey(Integer corey);

	/**
	 * @see javax.ejb.EntityBean#setEntityContext(EntityContext)
	 */
	public void setEntityContext(EntityContext ctx)
	{
		super.setEntityContext(ctx);
	}

	public abstract void setRow(Integer row);

	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext()
	{
		super.unsetEntityContext();
	}

}
