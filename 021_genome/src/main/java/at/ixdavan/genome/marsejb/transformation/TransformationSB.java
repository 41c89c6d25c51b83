/*
 * Remote business interface of a session bean that clients obtain from
 * TransformationSBHome.create(). It also inherits FileParserRepeatVOInterface, and every call
 * crosses RMI, so each method declares RemoteException.
 */
package at.ixdavan.genome.marsejb.transformation;

import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.fileparser.interfaces.FileParserRepeatVOInterface;
import at.ixdavan.genome.genericfileparser.vo.ParserVO;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.transformation.vo.TRawbioassayVO;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface TransformationSB
    extends EJBObject, FileParserRepeatVOInterface
{
    public boolean uploadTransformedRawbioassay(TRawbioassayVO rawbioassayVO, Vector fileRepeatVOs, Long userId,
        FileUploadVO docFileUploadVO)
        throws ValidationException, EJBServerException, RemoteException;

    /**
     * Differs from the overload above only in its last argument, a file name String instead of a
     * FileUploadVO. The repeat VOs come in a raw Vector, so the signature does not fix their
     * element type.
     */
    public boolean uploadTransformedRawbioassay(TRawbioassayVO rawbioassayVO, Vector fileRepeatVOs, Long userId,
        String fileName)
        throws ValidationException, EJBServerException, RemoteException;

    public ParserVO getUploadTransformedBioassaydataParserVO(Integer rawbioassayId)
        throws RemoteException;
}
