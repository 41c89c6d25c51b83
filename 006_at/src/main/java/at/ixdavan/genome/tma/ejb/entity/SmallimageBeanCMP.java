package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * 
 * @ejb.bean
 *   display-name="SmallimageBeanCMP"
 *   name="Smallimage"
 *   view-type="local"
 *   type="CMP"
 *   cmp-version="2.x"
 *   primkey-field="smallimageId"
 * @ejb.transaction
 *   type="Required"
 * @ejb.finder 
 * 	 signature="java.util.Collection findAll()"
 * 	  query="select object(o) from Smallimage o"
 
 * @jboss.entity-command 
 	name="hsqldb-fetch-key" 

 * @jboss.audit-created-time
	field-name="dateCreated"
 
 * @jboss.audit-metadata
	field-name="dateUpdated"
 
 */

public abstract class SmallimageBeanCMP extends SmallimageBeanImpl  
                                        implements EntityBean {
	/**
	 * Lifecycle callbacks only delegate to SmallimageBeanImpl, redeclared without RemoteException
	 * as local CMP beans need.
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

	public void ejbStore() {
		super.ejbStore();
	}

	/**
	 * When you use EJBGen, access your bean like the following example
	 * and do not implement these method explicitly in your class
	 * deploytool postprocess expects, that the class contains the ejbCreate and
	 * business methods for the interface.
	 */
	public abstract byte[] getImage();

	public abstract void setImage(byte[] value);
	/**
	 * @ejb.pk-field
	 * @ejb.persistent-field
	 * @ejb.persistence column-name="smallimage_id"
	 * @jboss.persistence auto-increment="true" 
	 */
	public abstract Long getSmallimageId();

	/**
	 * The key maps to column smallimage_id. For a new row it is still assigned in ejbCreate.
	 */
	public abstract void setSmallimageId(Long smallimageId);


	/**
	 * @ejb.persistent-field
	 * @ejb.persistence column-name="scalefactor"
	 * 
	 */
	public abstract Float getScalefactor();

	/**
	 * Scale factor maps to column scalefactor; image carries no column tag here.
	 */
	public abstract void setScalefactor(Float value);

	/**
	 * Forwarded so the base bean keeps the context.
	 */
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

}
