/*
 * Local view of a punch-association entity: accessors for its key and its row and column integers,
 * links to one Arrayblock, one Donor and a collection of punches, and methods that exchange state
 * through ArraypunchassociationVO. ArrayblockBean.setArraypunchassociationVOs calls setArrayblock
 * on each instance it finds or creates, tying it to the owning block.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface for Enterprise Bean: Arraypunchassociation
 */
public interface Arraypunchassociation extends javax.ejb.EJBLocalObject 
{
    public java.lang.Long getApassociationId();
    public void setApassociationId(java.lang.Long apassociationId);
    /**
     * getArrayblock returns the block assigned through setArrayblock, such as the one
     * ArrayblockBean links during its create or update.
     */
    public at.ixdavan.genome.tma.ejb.entity.Arrayblock getArrayblock();
    public void setArrayblock(at.ixdavan.genome.tma.ejb.entity.Arrayblock Arrayblock);
    public at.ixdavan.genome.tma.ejb.entity.Donor getDonor();
    public void setDonor(at.ixdavan.genome.tma.ejb.entity.Donor Donor);
    public java.lang.Integer getSectcolumn();
    public void setSectcolumn(java.lang.Integer sectcolumn);
    public java.lang.Integer getSectrow();
    public void setSectrow(java.lang.Integer sectrow);
    public java.util.Collection getPunchs();
    public void setPunchs(java.util.Collection Punchs);
    public void updateCMP ( ArraypunchassociationVO value ) throws FinderException,NamingException,CreateException;
    public void update ( ArraypunchassociationVO value ) throws FinderException,NamingException,CreateException;
    public ArraypunchassociationVO getValueObject();
}
