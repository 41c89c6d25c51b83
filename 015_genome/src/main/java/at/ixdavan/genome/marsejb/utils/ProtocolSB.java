/*
 * Remote interface for managing protocol types and protocols exchanged as value objects. Methods
 * that add entries report uniqueness, foreign key and create errors, while lookups and edits
 * report finder errors.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.ProtocoltypeVO;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface ProtocolSB extends EJBObject{
    public ProtocoltypeVO addProtocoltype(ProtocoltypeVO vo)throws EJBCreateException, UniqueException, ForeignKeyException, RemoteException;
    public ProtocoltypeVO getProtocoltype(Long id)throws EJBFinderException, RemoteException;
    public Collection getAllProtocoltypes() throws EJBFinderException, RemoteException;
    public ProtocoltypeVO editProtocoltype(ProtocoltypeVO vo) throws EJBFinderException, RemoteException;

    /**
     * Takes the protocol content and an image as two separate byte arrays, alongside the
     * descriptive value object.
     */
    public ProtocolVO addProtocol(ProtocolVO vo, byte[] protocol, byte[] protocolImage)throws EJBCreateException, UniqueException, ForeignKeyException, RemoteException;
    public ProtocolVO getProtocol(Long id)throws EJBFinderException, RemoteException;
    public Collection getAllProtocols()throws EJBFinderException, RemoteException;
    /**
     * This overload narrows the listing to the protocols of one protocol type id.
     */
    public Collection getAllProtocols(Long protocoltypeID)throws EJBFinderException, RemoteException;
    /**
     * Unlike editProtocoltype, this returns nothing and may also raise EJBServerException.
     */
    public void editProtocol(ProtocolVO vo) throws EJBFinderException, EJBServerException, RemoteException;
}
