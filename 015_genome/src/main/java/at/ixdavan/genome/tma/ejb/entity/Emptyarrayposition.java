/*
 * Local interface to an Emptyarrayposition entity: a row and coloumn position linked to one
 * Arraytype, with getters, setters, VO-based updates and a VO snapshot.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public interface Emptyarrayposition
extends EJBLocalObject
{
	//getter
	public Long getPositionsId();

	public Integer getRow();

	public Integer getColoumn();

	public Arraytype getArraytype();

	//setter

	void setArraytype(Arraytype obj);

	void setPositionsId(Long id);

	void setRow(Integer row);

	void setColoumn(Integer coloumn);

	//others
	void updateCMP(EmptyarraypositionVO emptyarraypositionvo)
	throws 
	FinderException, 
	NamingException, 
	CreateException;

	/**
	 * Unlike updateCMP, also relinks the Arraytype: found by key, created from the VO when its key
	 * is null, or cleared for a null VO.
	 */
	void update(EmptyarraypositionVO emptyarraypositionvo)
	throws 
	FinderException, 
	NamingException, 
	CreateException;

	/**
	 * Built from positionsId, row and coloumn only; the Arraytype is not copied in.
	 */
	public EmptyarraypositionVO getValueObject();

}
