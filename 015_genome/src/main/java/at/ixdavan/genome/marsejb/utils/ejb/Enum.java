/*
 * Local interface for an enumeration entry tied to a table and field name, holding one value and a
 * deleteable flag stored as a string.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.EnumVO;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Enum.
 */
public interface Enum extends EJBLocalObject {

    public Long getId();
    public void setTablename(String tablename);
    public String getTablename();
    public void setFieldname(String fieldname);
    public String getFieldname();
    public void setValue(String value);
    public String getValue();
    public void setDeleteable(String deleteable);
    public String getDeleteable();
       /**
        * Overwrites table, field, value and deleteable from the VO and keeps the id.
        */
       public void update(EnumVO eo);

}
