package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.EnumVO;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity bean class Enum
 */
public abstract class EnumBean implements EntityBean {

   EntityContext entityContext;

	/**
	 * Creates a new Enum.
	 *
	 * @param   id  primary key
	 *
	 * @return Long  primary key
	 *
	 * @exception CreateException exception
	 */
	public Long ejbCreate(Long id) throws CreateException {

		setId(id);
		return null;
	}

	/**
	 * Creates a new Enum.
	 *
	 * @param   enumVO  vo
	 *
	 * @return Long  primary key
	 *
	 * @exception CreateException exception
	 */
	public Long ejbCreate(EnumVO enumVO) throws CreateException {

                // The key is the value object's PK, so the caller decides it.
                setId(enumVO.getPK());
	        setTablename(enumVO.getTableName());
	        setFieldname(enumVO.getFieldName());
                setValue(enumVO.getValue());
		// toString() throws NullPointerException when getDeleteable() returns null, and creation
		// aborts.
		setDeleteable(enumVO.getDeleteable().toString());
		return null;
	}

	/**
	 * Creates a new Enum.
	 *
	 * This backup method creates a new enum.
	 * Actual creation of the EO is handled by the container.
	 *
	 * @param  id primary key
	 *
	 * @exception CreateException exception
	 */
	public void ejbPostCreate(Long id) throws CreateException {
	}

	/**
	 * Creates a new Enum.
	 *
	 * This backup method creates a new enum.
	 * Actual creation of the EO is handled by the container.
	 *
	 * @param  enumVO  vo
	 *
	 * @exception CreateException exception
	 */
	public void ejbPostCreate(EnumVO enumVO) throws CreateException {
	}

	/**
	 * Removes an Enum.
	 *
	 * @exception RemoveException exception
	 */
	public void ejbRemove() throws RemoveException {
	}

        public abstract void setId(Long id);
        public abstract void setTablename(String tablename);
        public abstract void setFieldname(String fieldname);
        public abstract void setValue(String value);
        public abstract void setDeleteable(String deleteable);
	public abstract Long getId();
        public abstract String getTablename();
        public abstract String getFieldname();
        public abstract String getValue();
        public abstract String getDeleteable();


	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void unsetEntityContext() {
		entityContext = null;
	}

	public void setEntityContext(EntityContext entityContext) {
		this.entityContext = entityContext;
	}

       /**
	 * Updates a Enum Object in the Database
	 */
	public void update(EnumVO enumVO) {

        // Changes everything except the key. The same null rule for deleteable applies here.
        setTablename(enumVO.getTableName());
        setFieldname(enumVO.getFieldName());
        setValue(enumVO.getValue());
		// A null deleteable value throws NullPointerException here after the first three fields
		// are already set.
		setDeleteable(enumVO.getDeleteable().toString());
	    }
}
