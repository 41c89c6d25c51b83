/*
 * Local interface to a Grade entity holding a grade string, its id and a collection of tissues,
 * with VO-based updates and a VO snapshot.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.GradeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public interface Grade
extends EJBLocalObject
{
	//getter
	String getGrade();

	public Long getGradeId();

	/**
	 * The collection is raw, so its element type is not checked at compile time.
	 */
	public Collection getTissues();

	//setter
	void setGrade(String grade);

	void setGradeId(Long id);

	/**
	 * Takes a whole collection, replacing the tissue set in one call.
	 */
	void setTissues(Collection obj);

	//others
	void updateCMP(GradeVO gradevo)
	throws 
	FinderException, 
	NamingException, 
	CreateException;

	void update(GradeVO gradevo)
	throws 
	FinderException, 
	NamingException, 
	CreateException;

	public GradeVO getValueObject();

}
