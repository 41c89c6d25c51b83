package at.ixdavan.genome.dbutilities.fileparser;

import at.ixdavan.genome.dbutilities.fileparser.vo.ParsingFileTypeInformationVO;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote interface of the file parser session bean: the stored file formats (parser templates) of a file type.
 */
public interface FileParserSB
    extends EJBObject
{
    /**
     * @param type the file type (e.g. Plate, Slide, Arraydesign, Mergeplate)
     * @return the ParsingFileTypeInformationVOs of all formats of that type
     */
    public Collection getAllFileParserInfos(String type)
        throws RemoteException;

    /**
     * Stores a file format of the given type.
     */
    public void setFileParserInfo(ParsingFileTypeInformationVO info, String type)
        throws RemoteException;
}
