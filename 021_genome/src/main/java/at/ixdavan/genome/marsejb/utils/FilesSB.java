/*
 * Remote session-bean interface for stored files, with two parallel families: uploads keyed by an
 * upload id and described by FileUploadVO, and downloadable files keyed by a download id and
 * described by FileDownloadVO. Both families store bytes through setFile, list files per user with
 * an optional category, look up a VO or a path name, mark sharing, edit and delete. Only uploads
 * can be read back as bytes, through getFile. Collections are raw, so callers must know their
 * element types.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.exception.FileUploadException;
import at.ixdavan.genome.marsejb.utils.vo.FileDownloadVO;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadTypeVO;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface FilesSB
    extends EJBObject
{
    public String getDataRootPath()
        throws RemoteException;

    /**
     * The compiler picks this overload or the one below from the static type of the third
     * argument, FileUploadVO here and FileDownloadVO there. Each overload returns the VO type it
     * was given.
     */
    public FileUploadVO setFile(String localFileName, byte[] data,
                                FileUploadVO uploadVO)
        throws FileUploadException, UniqueException,
        ForeignKeyException, EJBCreateException, RemoteException;

    public byte[] getFile(Long uploadId)
        throws EJBFinderException, EJBServerException, RemoteException;

    public Collection getMyFiles(Long userId)
        throws EJBFinderException, RemoteException;

    public Collection getAllFiles(Long userId)
        throws EJBFinderException, EJBServerException, RemoteException;

    /**
     * Overload that adds a category String to the user id; getAllDownloadableFiles below comes in
     * the same two forms.
     */
    public Collection getAllFiles(Long userId, String category)
        throws EJBFinderException, EJBServerException, RemoteException;

    public FileUploadVO getFileUploadVO(Long uploadId)
        throws EJBFinderException, RemoteException;

    public void markFileShared(Long uploadId, Collection filesharers)
        throws EJBServerException, RemoteException;

    public String getFilePathName(Long uploadId)
        throws EJBFinderException, RemoteException;

    public boolean deleteFile(Long uploadId)
        throws EJBServerException, EJBFinderException, RemoteException;

    public void edit(FileUploadVO fileToEdit)
        throws EJBFinderException, RemoteException;

    /**
     * Takes and returns a FileDownloadVO with no byte content, unlike the setFile overload that
     * follows. The upload family has no matching method.
     */
    public FileDownloadVO addDownloadableFile(FileDownloadVO uploadVO)
            throws EJBServerException, EJBCreateException, UniqueException, 
            ForeignKeyException, RemoteException;
    
    public FileDownloadVO setFile(String localFileName, byte[] data,
    FileDownloadVO uploadVO)
    throws FileUploadException, UniqueException, 
    ForeignKeyException, EJBCreateException, RemoteException;

    public Collection getMyDownloadableFiles(Long userId)
    throws EJBFinderException, RemoteException;

    public Collection getAllDownloadableFiles(Long userId)
    throws EJBFinderException, EJBServerException, RemoteException;
    
    public Collection getAllDownloadableFiles(Long userId, String category)
    throws EJBFinderException, EJBServerException, RemoteException;
    
    public FileDownloadVO getFileDownloadVO(Long downloadId)
    throws EJBFinderException, RemoteException;

    public void markDownloadableFileShared(Long downloadId,
            Collection filesharers)
            throws EJBServerException, RemoteException;

    public String getDownloadableFilePathName(Long downloadId)
            throws EJBFinderException, RemoteException;

    public boolean deleteDownloadableFile(Long downloadId)
            throws EJBServerException, EJBFinderException, RemoteException;
    
    public void editDownloadableFile(FileDownloadVO file)
    throws EJBFinderException, RemoteException;
    
    /**
     * Returns an array rather than a raw Collection and declares only RemoteException.
     */
    public FileUploadTypeVO[] getFileUploadTypeVOs()
        throws RemoteException;
}
