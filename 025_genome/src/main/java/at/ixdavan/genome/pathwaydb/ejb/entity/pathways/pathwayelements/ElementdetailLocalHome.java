/*
 * Local home through which code in the same JVM creates, lists or finds element-detail entities by
 * key.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;

public interface ElementdetailLocalHome extends javax.ejb.EJBLocalHome {
    /**
     * COMP_NAME is the reference name under a component's own java:comp/env. JNDI_NAME is the
     * global name that ElementdetailUtil looks up.
     */
    public static final String COMP_NAME="java:comp/env/ejb/ElementdetailLocal";
    public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements/Elementdetail/LocalHome";

    /**
     * One create form takes a value object and the other takes every non-key field separately.
     * Neither accepts a primary key.
     */
    public Elementdetail create(ElementdetailVO argVO)
        throws javax.ejb.CreateException;

    public Elementdetail create(Object descriptionclob,java.lang.String genename,java.lang.String link,java.lang.String linkdescription,java.lang.String mmdbId,java.lang.String protIdEnzyme,java.lang.String protIdSwissprot,Object literature,Object location,Object promotors,Object references,Object transcriptionfactors,java.lang.String proteinAccNrNcbi,java.lang.String symbolname,Object classification)
        throws javax.ejb.CreateException;

    public java.util.Collection findAll()
        throws javax.ejb.FinderException;

    public Elementdetail findByPrimaryKey(Long elementdetailPk)
        throws javax.ejb.FinderException;

}
