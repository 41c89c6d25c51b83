package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.utils.vo.EnumVO;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/************************************************************************************
 * <p><b>EnumSB</b></p>
 *
 *
 ************************************************************************************/

public interface EnumSB extends EJBObject {
    /**
     *
     * @param enumVO
     * @return
     * @throws UniqueException
     * @throws EJBCreateException
     * @throws ForeignKeyException
     * @throws EJBServerException
     * @throws RemoteException
     */
    public Long addEnumEntry(EnumVO enumVO) throws UniqueException, EJBCreateException, ForeignKeyException, EJBServerException, RemoteException;

    /**
     * getEnumEntries
     *
     * @param tableName for the requested Enum entries
     * @return Vector with all EnumVO
     */
    public Collection getEnumEntries(String tableName) throws EJBFinderException, EJBServerException, RemoteException;

    /**
     * getEnumEntries
     *
     * @param tableName for the requested Enum entries
     * @param fieldName for the requested enum entries
     * @return Vector with all EnumVO
     */
    public Collection getEnumEntries(String tableName, String fieldName) throws EJBFinderException, EJBServerException, RemoteException;

    /**
     * getEnumEntry
     *
     * @param id of the requested enum entry
     * @return vo if found
        */
    public EnumVO getEnumEntry(Long id) throws EJBFinderException, EJBServerException, RemoteException;

    /**
     * deleteEnumEntry
     *
     * @param id of the entry to delete
     * @return true if enum deleted
     * @return false but no error-handling
     */
    public boolean deleteEnumEntry(Long id) throws EJBFinderException, EJBServerException, RemoteException;

    /**
     * updates the Enum entry
     *
     * @param vo
     */
    public void updateEnumEntry(EnumVO vo) throws EJBFinderException, EJBServerException, RemoteException;

}
