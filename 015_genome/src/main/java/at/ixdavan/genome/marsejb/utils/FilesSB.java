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

/************************************************************************************
 * <p><b>FilesSB</b></p>
 *
 *
 ************************************************************************************/

public interface FilesSB extends EJBObject {
    /**
     * Only RemoteException is declared, so any failure inside the bean reaches a remote caller as
     * a remote error.
     */
    public String getDataRootPath() throws RemoteException;

    /**
     * Saves the file content and its FileUploadVO.
     *
     * @param fileName name of the file
     * @param fileBytes file content
     * @param vo FileUploadVO of the file
     * @return FileUploadVO
     */
    public FileUploadVO setFile(String fileName, byte[] fileBytes, FileUploadVO vo)
            throws FileUploadException, UniqueException, ForeignKeyException, EJBCreateException, RemoteException;

    /**
     * Returns the file content as byte array for the given file id.
     *
     * @param id file id
     * @return byte array with file content
     */
    public byte[] getFile(Long id) throws EJBFinderException, EJBServerException, RemoteException;

    /**
     * Returns a collection of the files which are assigned to a certain id
     *
     * @param id
     * @return Collection
     */
    public Collection getMyFiles(Long id) throws EJBFinderException, RemoteException;

    /**
     * returns a collection of FileUploadVO for the specified ModelArtPropertyID
     *
     * @param modelArtPropertyID for which to search the files
     * @return
     */
    public Collection getAllFiles(Long modelArtPropertyID) throws EJBFinderException, EJBServerException, RemoteException;

    /**
     * getAllFiles
     *
     * @param modelArtPropertyID for which to search the files
     * @param fileType to specify files of a certain type
     * @return
     */
    public Collection getAllFiles(Long modelArtPropertyID, String fileType) throws EJBFinderException, EJBServerException, RemoteException;


    /**
     * Upload counterpart of getFileDownloadVO; a missing id is reported as EJBFinderException.
     */
    public FileUploadVO getFileUploadVO(Long id) throws EJBFinderException, RemoteException;

    /**Method to mark a file shared in database.
     * @parameter Long: PK of the file that has been shared.
     * @parameter Collection: PK of the user with which the file has been shared.
     */
    public void markFileShared(Long idFile, Collection shareVO) throws EJBServerException, RemoteException;

    /**Method to get the filepathname of a file.
     * @parameter Long: PK of the searched file.
     * @return String: filepathname of the searched file.
     */
    public String getFilePathName(Long id) throws EJBFinderException, RemoteException;

    /**Method to delete a file entry in database.
     * @parameter Long: PK of the file that has to be removed.
     * @return boolean: true if file can be deleted, false if deletion has been denied.
     */
    public boolean deleteFile(Long idFile) throws EJBServerException, EJBFinderException, RemoteException;

    /**Method to edit to the VO of a file except owner and shared.
     */
    public void edit(FileUploadVO vo) throws EJBFinderException, RemoteException;

     /**
      * addDownloadableFile
      *
      * @param vo FileDownloadVO
      * @return FileDownloadVO
      * @throws EJBServerException
      * @throws EJBCreateException
      * @throws UniqueException
      * @throws ForeignKeyException
      * @throws RemoteException
      */
     public FileDownloadVO addDownloadableFile(FileDownloadVO vo)
      throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException, RemoteException;

     /**
      * Overload for downloadable files. It takes the same content arguments as the upload setFile
      * but takes and returns a FileDownloadVO. The compiler picks the overload from the static
      * type of vo, so a literal null vo must be cast to choose one.
      */
     public FileDownloadVO setFile(String fileName, byte[] fileBytes, FileDownloadVO vo)
             throws FileUploadException, UniqueException, ForeignKeyException, EJBCreateException, RemoteException;

     /**
      * returns a collection of FileDownloadVO
      *
      * @param id
      * @return
      */
     public Collection getMyDownloadableFiles(Long id) throws EJBFinderException, RemoteException;

     /**
      * returns all downloadable files
      *
      * @param id
      * @return
      */
     public Collection getAllDownloadableFiles(Long id) throws EJBFinderException, EJBServerException, RemoteException;

     /**
      * getAllDownloadableFiles
      *
      * @param id
      * @param fileType
      * @return
      * @throws EJBFinderException
      * @throws EJBServerException
      * @throws RemoteException
      */
     public Collection getAllDownloadableFiles(Long id, String fileType) throws EJBFinderException, EJBServerException, RemoteException;


     /**
      * getFileDownloadVO
      *
      * @param id Long
      * @return FileDownloadVO
      * @throws EJBFinderException
      * @throws RemoteException
      */
     public FileDownloadVO getFileDownloadVO(Long id) throws EJBFinderException, RemoteException;


     /**
      * markDownloadableFileShared
      *
      * @param idfile PK of the file to be shared
      * @param shareVO Collection
      * @throws EJBServerException
      * @throws RemoteException
      */
     public void markDownloadableFileShared(Long idfile, Collection shareVO) throws EJBServerException, RemoteException;


     /**
      * getDownloadableFilePathName
      *
      * @param id Long
      * @return String
      * @throws EJBFinderException
      * @throws RemoteException
      */
     public String getDownloadableFilePathName(Long id) throws EJBFinderException, RemoteException;

     /**
      * Method to delete a downloadable file entry in database.
      *
      * @param id Long
      * @return boolean
      * @throws EJBServerException
      * @throws EJBFinderException
      * @throws RemoteException
      */
     public boolean deleteDownloadableFile(Long id) throws EJBServerException, EJBFinderException, RemoteException;


     /**
      * editDownloadableFile
      *
      * @param vo FileDownloadVO
      * @throws EJBFinderException
      * @throws RemoteException
      */
     public void editDownloadableFile(FileDownloadVO vo) throws EJBFinderException, RemoteException;


     public FileUploadTypeVO[] getFileUploadTypeVOs() throws RemoteException;

}
