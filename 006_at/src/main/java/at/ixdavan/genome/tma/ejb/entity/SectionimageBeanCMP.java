package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: Sectionimage
 */
public  abstract class SectionimageBeanCMP extends SectionimageBeanImpl implements EntityBean 
{

	/**
	 * Lifecycle callbacks only delegate to SectionimageBeanImpl, so behaviour on activation, load,
	 * passivation, removal and store is defined there.
	 */
	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbLoad() {
		super.ejbLoad();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
	}

	public void ejbRemove() throws RemoveException {
		super.ejbRemove();
	}

	/**
	 * The CMP accessors stay abstract so the container supplies the persistent field
	 * implementations.
	 */
	public abstract String getDescription();
	public abstract Integer getGridded();
	public abstract byte[] getImage();
	public abstract String getImagename();
	public abstract Long getSectionimageId() ;
	
	public void ejbStore()
	{
		super.ejbStore();
	}

	/**
	 * Implementation of the method <code>setEntityContext(EntityContext)</code>.
	 * <p/>
	 *
	 * @param ctx an <code>EntityContext</code> value
	 */
	public void setEntityContext(EntityContext ctx)
	/** Set the entity context. */
	{
	    // The context must reach the superclass, because the relation setters read it for the
	    // local object and primary key.
	    super.setEntityContext(ctx);
	}
	public  abstract void setDescription(String value);
	public  abstract void setGridded(Integer value);
	public  abstract void setImage(byte[] image);
	public  abstract void setImagename(String value);
	public  abstract void setSectionimageId(Long value);



	/**
	 * Implementation of the method <code>unsetEntityContext()</code>.
	 * <p/>
	 */
	public void unsetEntityContext()
	/** Unset the entity context. */
	{
	    super.unsetEntityContext();
	}
}
