/*
 * Stores user files below a data root directory and keeps one database row per file, for two
 * parallel kinds: uploads under uploads/<userid>/<category> and downloadable files under
 * downloads/<userid>/<category>. ejbCreate looks up the Upload and Download entity homes once, and
 * the other entity methods go through those two fields. Each setFile builds the path, rejects
 * categories or names that resolve outside the user directory via isWithin, writes the bytes, then
 * creates the entity row and deletes the file again if the row cannot be made. Rows hold paths
 * relative to the data root, which getFile, the path getters and the delete methods prepend again.
 * The listing methods merge a user's own rows with rows shared to them through the SelectShared
 * and InsertShared helpers.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.PKGenerator;
import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.exception.FileUploadException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.Download;
import at.ixdavan.genome.marsejb.utils.ejb.DownloadHome;
import at.ixdavan.genome.marsejb.utils.ejb.Upload;
import at.ixdavan.genome.marsejb.utils.ejb.UploadHome;
import at.ixdavan.genome.marsejb.utils.sql.InsertShared;
import at.ixdavan.genome.marsejb.utils.sql.SelectShared;
import at.ixdavan.genome.marsejb.utils.vo.FileDownloadVO;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadTypeVO;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.SharedVO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Session bean storing uploaded and downloadable files on the file system
 * and their entries in the database.
 */
public class FilesSBBean implements SessionBean
{
    SessionContext sessionContext;
    /**
     * Local home for upload rows; it stays null until ejbCreate succeeds, so every upload method
     * depends on that lookup having run.
     */
    private UploadHome uploadHome;
    /**
     * Local home for download rows, used by the downloadable-file methods and the download variant
     * of setFile in the same way.
     */
    private DownloadHome downloadHome;

    private Logger log = Logger.getLogger(this.getClass());

    /**
     * <b><code>public void ejbCreate()</code></b><br>
     * Creates a new FilesSBBean
     * @exception CreateException
     * @throws EJBServerException
     */
    public void ejbCreate()
        throws CreateException, EJBServerException
    {
        log.info("FilesSBBean create");
        try
        {
            // Both homes are resolved from the bean's own environment names at creation, so a
            // missing ejb/Upload or ejb/Download reference fails here rather than in a later
            // business call.
            Context ctx = new InitialContext();

            this.uploadHome = (UploadHome)ctx.lookup("java:comp/env/ejb/Upload");
            this.downloadHome = (DownloadHome)ctx.lookup("java:comp/env/ejb/Download");
        }
        catch (NamingException ne)
        {
            log.error("Naming Exception");
            // The naming failure is handed to the factory together with the configured database
            // name rather than thrown as it is.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
        }
    }

    public void ejbRemove()
    {}

    public void ejbActivate()
    {}

    public void ejbPassivate()
    {}

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * Get the data root path to store files
     * @return File path
     */
    public String getDataRootPath()
    {
        // Every path in this bean is built by plain string concatenation onto this root, so the
        // root has to end with a separator; a root of /data would turn uploads/7 into
        // /datauploads/7.
        return GlobalConstants.getDataRootDirectory();
    }

    /**
     * Checks whether a file lies in the given directory or one of its subdirectories
     * @param base directory
     * @param child file to check
     * @return true if child is base itself or lies below base
     * @throws FileUploadException
     */
    private boolean isWithin(File base, File child)
        throws FileUploadException
    {
        try
        {
            // Canonical paths resolve ".." parts and, where the file system allows, symbolic
            // links, so the test sees where a path really lands rather than how it is spelled.
            String basePath = base.getCanonicalPath();
            String childPath = child.getCanonicalPath();
            // The separator is appended before the prefix test so a sibling with a longer name
            // does not pass: with base /data/uploads/7, the child /data/uploads/70/x fails because
            // it does not start with /data/uploads/7/, and /data/uploads/7/../8 fails because it
            // canonicalizes to /data/uploads/8.
            return childPath.equals(basePath) || childPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        }
        catch (IOException e)
        {
            // Canonicalization can touch the file system, so its IOException is reported as an
            // upload failure and the containment check never passes by default.
            throw new FileUploadException(e.getMessage());
        }
    }

    /** Stores the file on server in the directory uploads/&lt;userid&gt;/&lt;category&gt; below the data root
     *
     * @param filename File name
     * @param filedata file content
     * @param uploadVO FileUploadVO
     * @return FileUploadVO
     * @throws FileUploadException
     * @throws UniqueException
     * @throws ForeignKeyException
     * @throws EJBCreateException
     */
    public FileUploadVO setFile(String filename, byte[] filedata, FileUploadVO uploadVO)
        throws FileUploadException, UniqueException, ForeignKeyException, EJBCreateException
    {
        // Builds uploads/<userid>/<category>/<filename> relative to the data root, creating the
        // two directory levels on demand, then writes the bytes and only afterwards inserts the
        // Upload row. For user 7, category genes and file a.txt the row gets the relative path
        // uploads/7/genes/a.txt. A CreateException or ValidationException from the row insert
        // deletes the written file again, so the table and the disk stay in step.
        log.info("setFile " + filename);

        String filepathPostFix_ = "";
        filepathPostFix_ += "uploads" + File.separator;
        // The user id is rendered with Long.toString, so this segment holds only digits and an
        // optional minus sign and cannot step out of the uploads directory; a null user id fails
        // here with a NullPointerException before anything is created.
        filepathPostFix_ += uploadVO.getUserid().toString();

        File path = new File(GlobalConstants.getDataRootDirectory() + filepathPostFix_);
        if (path.exists() == false)
        {
            log.info("Creating new Directory for : " + GlobalConstants.getDataRootDirectory() + filepathPostFix_);
            // File.mkdir creates only the last path element, so the uploads directory itself must
            // already exist below the data root; otherwise mkdir fails and the upload is refused
            // with this message.
            if (path.mkdir() == false)
            {
                throw new FileUploadException("Could not create directory " + GlobalConstants.getDataRootDirectory() + filepathPostFix_);
            }
            else
            {
                log.info("Directory Successfully created");
                path = null;
            }
        }
        // A fresh File is built from the string because path may have been set to null in the
        // branch above.
        File userDir = new File(GlobalConstants.getDataRootDirectory() + filepathPostFix_);
        filepathPostFix_ = filepathPostFix_ + File.separator + uploadVO.getCategory();
        File categoryDir = new File(GlobalConstants.getDataRootDirectory() + filepathPostFix_);
        // Category and file name both come from the caller, so the category must resolve inside
        // the user directory and the full file path inside the category directory; a category such
        // as ../8 or a name such as ../../x is rejected before the category directory or the file
        // is created.
        if (!isWithin(userDir, categoryDir)
            || !isWithin(categoryDir, new File(GlobalConstants.getDataRootDirectory() + filepathPostFix_ + File.separator + filename)))
        {
            uploadVO = null;
            throw new FileUploadException("Invalid file name or category");
        }
        System.out.println("Filepath: " + GlobalConstants.getDataRootDirectory() + filepathPostFix_);
        path = new File(GlobalConstants.getDataRootDirectory() + filepathPostFix_);
        // The category directory is created only after the containment check, so a rejected
        // category leaves nothing on disk beyond the user directory.
        if (path.exists() == false)
        {
            log.info("Creating new Directory for : " + GlobalConstants.getDataRootDirectory() + filepathPostFix_);
            if (path.mkdir() == false)
            {
                throw new FileUploadException("Could not create directory " + GlobalConstants.getDataRootDirectory() + filepathPostFix_);
            }
            else
            {
                log.info("Directory Successfully created");
                path = null;
            }
        }

        // filename_ keeps the relative form that goes into the row, while file below uses the
        // absolute form with the root prepended.
        String filename_ = filepathPostFix_ + File.separator + filename;

        File file = new File(GlobalConstants.getDataRootDirectory() + filename_);
        // An existing file is never overwritten; the same name in the same user and category
        // directory is refused with "File already exists" and no row is created.
        if (file.exists() == false)
        {
            try
            {
                BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
                output.write(filedata, 0, filedata.length);
                // The stream is closed before the row is built so that file.length() below reports
                // the bytes actually written rather than what might still sit in the buffer.
                output.close();

                Long pk;
                try
                {
                    // The key is taken from the generator obtained under "ORACLE" for the UPLOAD
                    // table; id, date, relative path and size are all set on the caller's VO,
                    // which is also the object returned.
                    PKGenerator pkGenerator = PKGeneratorFactory.getPKGenerator("ORACLE");

                    pk = pkGenerator.getPrimaryKey("UPLOAD");

                    uploadVO.setId(pk);
                    uploadVO.setAddeddate(new Date(System.currentTimeMillis()));
                    uploadVO.setFilepathname(filename_);
                    uploadVO.setFilesize(new Long(file.length()));

                    // EJB Create
                    this.uploadHome.create(uploadVO);
                    file = null;
                }
                catch (CreateException ce)
                {
                    log.error("EJBCreateException");
                    log.info("Deleting file :" + filename_);
                    // The row could not be created, so the file just written is removed; the VO is
                    // cleared before the factory call, which leaves the result null should that
                    // call return instead of throwing.
                    file.delete();
                    uploadVO = null;
                    EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
                    file = null;
                }
                catch (ValidationException ve)
                {
                    log.error("ValidationException");
                    log.info("Deleting file :" + filename_);
                    file.delete();
                    uploadVO = null;
                    // A ValidationException from create is reported as an EJBCreateException with
                    // its own message, again after the written file has been removed.
                    throw new EJBCreateException("VO had already an id");
                }
                finally
                {
                    file = null;
                }

                return uploadVO;
            }
            catch (FileNotFoundException e)
            {
                log.error("java.io.FileNotFoundException" + e);
                uploadVO = null;
                // FileNotFoundException has to be caught before IOException because it is a
                // subclass; both end as FileUploadException carrying only the message, for example
                // when the category directory cannot be written.
                throw new FileUploadException(e.getMessage());
            }
            catch (IOException e)
            {
                log.error("java.io.IOException " + e);
                uploadVO = null;
                throw new FileUploadException(e.getMessage());
            }
        }
        else
        {
            log.info("File" + filename_ + " already exsits");
            uploadVO = null;
            throw new FileUploadException("File already exists");
        }
    }

    /** Returns the content of an uploaded file stored on the server
     *
     * @param id File-ID
     * @throws EJBFinderException
     * @throws EJBServerException
     * @return byte[]
     */
    public byte[] getFile(Long id)
        throws EJBFinderException, EJBServerException
    {
        // Getting the fileUploadVO for getting the filename
        try
        {
            // The row is resolved first, so an unknown id fails as EJBFinderException before any
            // file access; its stored relative path is then joined to the current data root.
            FileUploadVO fileUploadVO = this.getFileUploadVO(id);
            // Open a file for binary input
            log.info("fileUploadVO.getFilepathname(): " + fileUploadVO.getFilepathname());
            log.info("GlobalConstants.getDataRootDirectory(): " + GlobalConstants.getDataRootDirectory());
            File file = new File(GlobalConstants.getDataRootDirectory() + fileUploadVO.getFilepathname());
            BufferedInputStream din = new BufferedInputStream(new FileInputStream(file));

            // The buffer is sized from the file length at this moment and filled by a single read
            // call.
            byte[] filedata = new byte[(int)file.length()];

            try
            {
                din.read(filedata);
            }
            finally
            {
                // Closing in finally releases the file handle even when read throws.
                din.close();
            }

            return filedata;
        }
        catch (IOException ioEx)
        {
            // A missing file raises FileNotFoundException, which is an IOException too, so both
            // leave as EJBServerException carrying only the message.
            throw new EJBServerException(ioEx.getMessage());
        }
    }

    /** Returns a collection of FileUploadVO objects with uploaded files from a user
     *
     * @param userid User-ID
     * @throws EJBFinderException
     * @return Collection
     */
    public Collection getMyFiles(Long userid)
        throws EJBFinderException
    {
        log.info("getMyFiles");
        // Each row the home finds for this user id is wrapped in a new FileUploadVO; rows shared
        // to the user are not included, and an id with no rows yields an empty Vector.
        Vector collVO = new Vector();
        Upload uploadEO = null;
        FileUploadVO fileVO = null;
        try
        {
            Collection collEO = this.uploadHome.findByUserid(userid);
            Iterator it = collEO.iterator();
            while (it.hasNext())
            {
                uploadEO = (Upload)it.next();
                fileVO = new FileUploadVO(uploadEO);
                collVO.add(fileVO);
            }
        }
        catch (FinderException fe)
        {
            // On a finder failure the list is dropped before the factory call, so the method
            // returns null if that call returns instead of throwing.
            collVO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return collVO;
    }

    /** Returns a collection of FileUploadVO objects from a user or to a user
     *
     * @param userid User-ID
     * @throws EJBFinderException
     * @throws EJBServerException
     * @return Collection
     */
    public Collection getAllFiles(Long userid)
        throws EJBFinderException, EJBServerException
    {
        log.info("getAllFiles");
        Vector collVO = new Vector();
        Upload uploadEO = null;
        FileUploadVO fileVO = null;
        try
        {
            // Own rows come first and shared rows are appended after them; no deduplication is
            // done, so a row found both ways appears twice.
            Collection collEO = this.uploadHome.findByUserid(userid);
            Iterator it = collEO.iterator();
            while (it.hasNext())
            {
                uploadEO = (Upload)it.next();
                fileVO = new FileUploadVO(uploadEO);
                collVO.add(fileVO);
            }

            // get the shared files
            SelectShared sharedFile = new SelectShared("Upload");
            try
            {
                // The "Upload" key selects the share entries written by markFileShared with the
                // same key, and each entry's item id is then loaded as a full row through the
                // home.
                Collection sharedFiles = sharedFile.findByUserId(userid);

                it = sharedFiles.iterator();
                while (it.hasNext())
                {
                    SharedVO sharedFileVO = (SharedVO)it.next();
                    uploadEO = this.uploadHome.findByPrimaryKey(sharedFileVO.getItemId());
                    fileVO = new FileUploadVO(uploadEO);
                    collVO.add(fileVO);
                }
            }
            finally
            {
                // The helper's connection is closed even when a shared row lookup fails; such a
                // FinderException still discards the whole result through the outer catch.
                sharedFile.closeConnection();
            }

            return collVO;
        }
        catch (FinderException fe)
        {
            collVO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return collVO;
    }

    /** Returns a collection of FileUploadVO objects from a user or to a user filtered by category
     *
     * @param userid User-ID
     * @param category
     * @throws EJBFinderException
     * @throws EJBServerException
     * @return Collection
     */
    public Collection getAllFiles(Long userid, String category)
        throws EJBFinderException, EJBServerException
    {
        log.info("getAllFiles (Long userid, String category)");
        Vector collVO = new Vector();
        Upload uploadEO = null;
        FileUploadVO fileVO = null;

        try
        {
            Collection collEO = this.uploadHome.findByUserid(userid);
            Iterator it = collEO.iterator();
            while (it.hasNext())
            {
                uploadEO = (Upload)it.next();
                // equalsIgnoreCase lets category "Genes" match a row stored as "genes"; a null
                // category argument matches nothing, so the result is then empty.
                if (uploadEO.getCategory().equalsIgnoreCase(category))
                {
                    fileVO = new FileUploadVO(uploadEO);
                    collVO.add(fileVO);
                }
            }

            // get the shared files
            SelectShared sharedFile = new SelectShared("Upload");
            try
            {
                Collection sharedFiles = sharedFile.findByUserId(userid);

                it = sharedFiles.iterator();
                while (it.hasNext())
                {
                    SharedVO sharedFileVO = (SharedVO)it.next();
                    uploadEO = this.uploadHome.findByPrimaryKey(sharedFileVO.getItemId());
                    // Shared rows are filtered the same way, but only after each one has been
                    // loaded by primary key, so shared rows of other categories are still fetched
                    // before being skipped.
                    if (uploadEO.getCategory().equalsIgnoreCase(category))
                    {
                        fileVO = new FileUploadVO(uploadEO);
                        collVO.add(fileVO);
                    }
                }
            }
            finally
            {
                sharedFile.closeConnection();
            }

            return collVO;
        }
        catch (FinderException fe)
        {
            collVO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return collVO;
    }

    /** Get the  FileUploadVO Object
     *
     * @param id File-ID
     * @throws EJBFinderException
     * @return FileUploadVO
     */
    public FileUploadVO getFileUploadVO(Long id)
        throws EJBFinderException
    {
        log.info("getFileUploadVO");
        Upload uploadEO = null;
        try
        {
            // A missing id goes through the finder failure path; on success the found entity is
            // wrapped in a new FileUploadVO.
            uploadEO = this.uploadHome.findByPrimaryKey(id);
        }
        catch (FinderException fe)
        {
            uploadEO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return new FileUploadVO(uploadEO);
    }

    /**
     * Marks a file for a user as shared
     * @param fileId Unique Id of the file as specified in the upload table
     * @param userids  user ids to mark the file as shared
     * @throws EJBServerException
     */
    public void markFileShared(Long fileId, Collection userids)
        throws EJBServerException
    {
        InsertShared sharedSQL = null;
        // userids is read before the helper is opened, so a null collection fails before any
        // insert; an empty collection makes no insert but still opens and closes the helper.
        Iterator it = userids.iterator();

        try
        {
        	// One InsertShared for the "Upload" key serves every insert, adding one share entry
        	// per user id for the same file id; this key must match the one SelectShared uses in
        	// getAllFiles for the shares to be listed there.
        	sharedSQL = new InsertShared("Upload");

        	while (it.hasNext())
            {
                Long userid = (Long)it.next();
                sharedSQL.insert(fileId, userid);
            }
        }
        catch (EJBServerException e)
        {
            // The server exception is rethrown unchanged; inserts already made before a failing
            // one are not undone by this method.
            throw e;
        }
        finally
        {
            // The helper is closed after the last insert or after the first failure alike.
            sharedSQL.close();
        }
    }


    /** Returns the filepath and filename from the FILEUPLOAD VO Object
     *
     * @param id File-ID
     * @throws EJBFinderException
     * @return String
     */
    public String getFilePathName(Long id)
        throws EJBFinderException
    {
        log.info("getFileParserInfo");
        Upload uploadEO = null;

        try
        {
            // The result is the absolute path, the root followed by the stored relative path: root
            // /data/ and uploads/7/genes/a.txt give /data/uploads/7/genes/a.txt.
            uploadEO = this.uploadHome.findByPrimaryKey(id);
        }
        catch (FinderException fe)
        {
            uploadEO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }

        return GlobalConstants.getDataRootDirectory() + uploadEO.getFilepathname();
    }

    /**
     * Delete a file from the database and from the file system
     * @param id Unique Id of the file as specified in the upload table
     * @throws EJBServerException
     * @throws EJBFinderException
     * @return boolean
     */
    public boolean deleteFile(Long id)
        throws EJBServerException, EJBFinderException
    {
        log.info("deleteFile");
        Upload uploadEO = null;
        try
        {
            uploadEO = this.uploadHome.findByPrimaryKey(id);
            // The path is read before remove, because a removed entity can no longer be read
            // through its local object.
            String filename = uploadEO.getFilepathname();

            // EJB Remove
            ((EJBLocalObject)uploadEO).remove();
            //File must be deleted from filesystem as well
            File file = new File(GlobalConstants.getDataRootDirectory() + filename);
            // The file is deleted only after the row is gone, and the result of delete is not
            // checked, so true means the row was removed whether or not the file is still on disk.
            file.delete();

            return true;
        }
        catch (FinderException fe)
        {
            uploadEO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
            // This false is reached only if the factory call returns instead of throwing.
            return false;
        }
        catch (RemoveException re)
        {
            uploadEO = null;
            log.error("EJBRemove Exception");
            // RemoveException is rewrapped with its text appended to the message; in that case
            // neither the row nor the file has been removed.
            throw new EJBServerException("EJBRemove Exception" + re);
        }
    }

    /**
     * Edit a file in the database
     * @param vo FileUploadVO object
     * @throws EJBFinderException
     */
    public void edit(FileUploadVO vo)
        throws EJBFinderException
    {
        log.info("edit");
        Upload uploadEO = null;

        try
        {
            // The row is located by the VO's id and then updated from the VO through the entity;
            // this method does not touch the file on disk, so a changed path or category in the VO
            // moves no file.
            uploadEO = this.uploadHome.findByPrimaryKey(vo.getId());
            uploadEO.update(vo);
        }
        catch (FinderException fe)
        {
            uploadEO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
    }

    /**
     * Adds a downloadable File Entry to the database
     * @param downloadVO file download Value object
     * @throw EJBServerException
     * @throw EJBCreateException
     * @throw UniqueException
     * @throw ForeignKeyException
     * @return FileDownloadVO
     */
    public FileDownloadVO addDownloadableFile(FileDownloadVO downloadVO)
        throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException
    {
        log.info("addDownloadableFile");

        Long pk;
        try
        {
            PKGenerator pkGenerator = PKGeneratorFactory.getPKGenerator("ORACLE");

            pk = pkGenerator.getPrimaryKey("DOWNLOAD");

            downloadVO.setId(pk);
            downloadVO.setAddeddate(new Date(System.currentTimeMillis()));
            downloadVO.setFilepathname(downloadVO.getFilepathname());
            downloadVO.setFilesize(downloadVO.getFilesize());

            // EJB Create
            this.downloadHome.create(downloadVO);
        }
        catch (CreateException ce)
        {
            log.error("EJBCreateException");
            downloadVO = null;
            // As in setFile, the VO is cleared before the factory call, so the result is null
            // should that call return instead of throwing.
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            log.error("ValidationException");
            downloadVO = null;
            throw new EJBCreateException("VO had already an id");
        }
        return downloadVO;
    }

    /**
     * Add a downloadable File to filesystem
     * @param filename file name
     * @param filedata file as byte[] array
     * @param downloadVO download file VO
     * @throws FileUploadException
     * @throws UniqueException
     * @throws ForeignKeyException
     * @throws EJBCreateException
     * @return FileDownloadVO
     *
     */
    public FileDownloadVO setFile(String filename, byte[] filedata, FileDownloadVO downloadVO)
        throws FileUploadException, UniqueException, ForeignKeyException, EJBCreateException
    {
        // Follows the same steps as the upload setFile but under downloads/<userid>/<category>
        // with a DOWNLOAD key and a Download row; a change to the path checks or the rollback in
        // one variant has to be repeated in the other to keep them alike.
        log.info("setFile: " + filename);

        String filepathPostFix_ = "";
        filepathPostFix_ += "downloads" + File.separator;
        // The numeric user id cannot leave the downloads directory, as in the upload variant.
        filepathPostFix_ += downloadVO.getUserid().toString();

        File path = new File(GlobalConstants.getDataRootDirectory() + filepathPostFix_);
        if (path.exists() == false)
        {
            log.info("Creating new Directory for : " + GlobalConstants.getDataRootDirectory() + filepathPostFix_);
            // mkdir creates only the last level, so the downloads directory must already exist
            // below the data root.
            if (path.mkdir() == false)
            {
                throw new FileUploadException("Could not create directory " + GlobalConstants.getDataRootDirectory() + filepathPostFix_);
            }
            else
            {
                log.info("Directory Successfully created");
                path = null;
            }
        }
        File userDir = new File(GlobalConstants.getDataRootDirectory() + filepathPostFix_);
        filepathPostFix_ = filepathPostFix_ + File.separator + downloadVO.getCategory();
        File categoryDir = new File(GlobalConstants.getDataRootDirectory() + filepathPostFix_);
        // The same two containment checks as for uploads, here against the download user directory
        // and its category directory.
        if (!isWithin(userDir, categoryDir)
            || !isWithin(categoryDir, new File(GlobalConstants.getDataRootDirectory() + filepathPostFix_ + File.separator + filename)))
        {
            downloadVO = null;
            throw new FileUploadException("Invalid file name or category");
        }
        System.out.println("Filepath: " + GlobalConstants.getDataRootDirectory() + filepathPostFix_);
        path = new File(GlobalConstants.getDataRootDirectory() + filepathPostFix_);
        if (path.exists() == false)
        {
            log.info("Creating new Directory for : " + GlobalConstants.getDataRootDirectory() + filepathPostFix_);
            if (path.mkdir() == false)
            {
                throw new FileUploadException("Could not create directory " + GlobalConstants.getDataRootDirectory() + filepathPostFix_);
            }
            else
            {
                log.info("Directory Successfully created");
                path = null;
            }
        }

        String filename_ = filepathPostFix_ + File.separator + filename;

        File file = new File(GlobalConstants.getDataRootDirectory() + filename_);
        // An existing file is refused, never overwritten.
        if (file.exists() == false)
        {
            try
            {
                BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
                output.write(filedata, 0, filedata.length);
                // The stream is closed before the row is built so that file.length() reports the
                // full written size.
                output.close();

                Long pk;
                try
                {
                    PKGenerator pkGenerator = PKGeneratorFactory.getPKGenerator("ORACLE");

                    pk = pkGenerator.getPrimaryKey("DOWNLOAD");

                    downloadVO.setId(pk);
                    downloadVO.setAddeddate(new Date(System.currentTimeMillis()));
                    downloadVO.setFilepathname(filename_);
                    downloadVO.setFilesize(new Long(file.length()));

                    // EJB Create
                    this.downloadHome.create(downloadVO);
                    file = null;
                }
                catch (CreateException ce)
                {
                    log.error("EJBCreateException");
                    log.info("Deleting file :" + filename_);
                    // The Download row could not be created, so the written file is removed again
                    // before the failure is passed on.
                    file.delete();
                    downloadVO = null;
                    EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
                    file = null;
                }
                catch (ValidationException ve)
                {
                    log.error("ValidationException");
                    log.info("Deleting file :" + filename_);
                    file.delete();
                    downloadVO = null;
                    // A ValidationException becomes an EJBCreateException after the file is
                    // removed.
                    throw new EJBCreateException("VO had already an id");
                }
                finally
                {
                    file = null;
                }

                return downloadVO;
            }
            catch (FileNotFoundException e)
            {
                log.error("java.io.FileNotFoundException" + e);
                downloadVO = null;
                // Both I/O failures end as FileUploadException with only the message.
                throw new FileUploadException(e.getMessage());
            }
            catch (IOException e)
            {
                log.error("java.io.IOException " + e);
                downloadVO = null;
                throw new FileUploadException(e.getMessage());
            }
        }
        else
        {
            log.info("File" + filename_ + " already exsits");
            downloadVO = null;
            throw new FileUploadException("File already exists");
        }
    }

    /** Returns a collection of FileDownloadVO objects from a user
     *
     * @param userid User-ID
     * @throws EJBFinderException
     * @return Collection
     */
    public Collection getMyDownloadableFiles(Long userid)
        throws EJBFinderException
    {
        log.info("getMyDownloadableFiles");
        Vector collVO = new Vector();
        Download downloadEO = null;
        FileDownloadVO fileVO = null;

        try
        {
            // Only the user's own Download rows are returned, each as a new FileDownloadVO; shares
            // are added only by getAllDownloadableFiles.
            Collection collEO = this.downloadHome.findByUserid(userid);
            Iterator it = collEO.iterator();
            while (it.hasNext())
            {
                downloadEO = (Download)it.next();
                fileVO = new FileDownloadVO(downloadEO);
                collVO.add(fileVO);
            }
        }
        catch (FinderException fe)
        {
            collVO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return collVO;
    }

    /** Returns a collection of FileDownloadVO objects downloadable files from a user or to a user
     *
     * @param userid User-ID
     * @throws EJBFinderException
     * @throws EJBServerException
     * @return Collection
     */
    public Collection getAllDownloadableFiles(Long userid)
        throws EJBFinderException, EJBServerException
    {
        log.info("getAllDownloadableFiles");
        Vector collVO = new Vector();
        Download downloadEO = null;
        FileDownloadVO fileVO = null;

        try
        {
            Collection collEO = this.downloadHome.findByUserid(userid);
            Iterator it = collEO.iterator();
            while (it.hasNext())
            {
                downloadEO = (Download)it.next();
                fileVO = new FileDownloadVO(downloadEO);
                collVO.add(fileVO);
            }

            // get the shared files
            SelectShared sharedFile = new SelectShared("Download");
            try
            {
                // The "Download" key keeps these share entries apart from upload shares and
                // matches the key used by markDownloadableFileShared.
                Collection sharedFiles = sharedFile.findByUserId(userid);

                it = sharedFiles.iterator();
                while (it.hasNext())
                {
                    SharedVO sharedFileVO = (SharedVO)it.next();
                    downloadEO = this.downloadHome.findByPrimaryKey(sharedFileVO.getItemId());
                    fileVO = new FileDownloadVO(downloadEO);
                    collVO.add(fileVO);
                }
            }
            finally
            {
                // Closed in finally so the connection is released even if a shared row lookup
                // fails.
                sharedFile.closeConnection();
            }

            return collVO;
        }
        catch (FinderException fe)
        {
            collVO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return collVO;
    }

    /** Returns a collection of FileDownloadVO objects downloadable files from a user or to a user filtered by category
     *
     * @param userid User-ID
     * @param category
     * @throws EJBFinderException
     * @throws EJBServerException
     * @return Collection
     */
    public Collection getAllDownloadableFiles(Long userid, String category)
        throws EJBFinderException, EJBServerException
    {
        log.info("getAllDownloadableFiles (Long userid, String category)");
        Vector collVO = new Vector();
        Download downloadEO = null;
        FileDownloadVO fileVO = null;

        try
        {
            Collection collEO = this.downloadHome.findByUserid(userid);
            Iterator it = collEO.iterator();
            while (it.hasNext())
            {
                downloadEO = (Download)it.next();
                if (downloadEO.getCategory().equalsIgnoreCase(category))
                {
                    fileVO = new FileDownloadVO(downloadEO);
                    collVO.add(fileVO);
                }
            }

            // get the shared files
            SelectShared sharedFile = new SelectShared("Download");
            try
            {
                Collection sharedFiles = sharedFile.findByUserId(userid);

                it = sharedFiles.iterator();
                while (it.hasNext())
                {
                    SharedVO sharedFileVO = (SharedVO)it.next();
                    downloadEO = this.downloadHome.findByPrimaryKey(sharedFileVO.getItemId());
                    // Case-insensitive category match, applied after each shared row is loaded, as
                    // in the upload listing.
                    if (downloadEO.getCategory().equalsIgnoreCase(category))
                    {
                        fileVO = new FileDownloadVO(downloadEO);
                        collVO.add(fileVO);
                    }
                }
            }
            finally
            {
                sharedFile.closeConnection();
            }

            return collVO;
        }
        catch (FinderException fe)
        {
            collVO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return collVO;
    }

    /** Get the  FileDownloadVO Object
     *
     * @param id File-ID
     * @throws EJBFinderException
     * @return FileDownloadVO
     */
    public FileDownloadVO getFileDownloadVO(Long id)
        throws EJBFinderException
    {
        log.info("getFileDownloadVO");
        Download downloadEO = null;
        try
        {
            // An unknown id goes through the finder failure path; on success the entity is wrapped
            // in a new FileDownloadVO.
            downloadEO = this.downloadHome.findByPrimaryKey(id);
        }
        catch (FinderException fe)
        {
            downloadEO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return new FileDownloadVO(downloadEO);
    }

    /**
     * Marks a downloadable file for user(s) as shared
     * @param fileId Unique Id of the file as specified in the download table
     * @param userids  user ids to mark the file as shared
     * @throws EJBServerException
     */
    public void markDownloadableFileShared(Long fileId, Collection userids)
        throws EJBServerException
    {
        InsertShared sharedSQL = null;
        Iterator it = userids.iterator();

        try
        {
        	// One helper for the "Download" key inserts one share entry per user id; the
        	// collection is iterated in its own order and a failure stops the loop.
        	sharedSQL = new InsertShared("Download");

        	while (it.hasNext())
            {
                Long userid = (Long)it.next();
                sharedSQL.insert(fileId, userid);
            }
        }
        catch (EJBServerException e)
        {
            throw e;
        }
        finally
        {
            sharedSQL.close();
        }
    }

    /** Returns the path and file name of the downloadable file
     *
     * @param id File-ID
     * @throws EJBFinderException
     * @return String
     */
    public String getDownloadableFilePathName(Long id)
        throws EJBFinderException
    {
        log.info("getDownloadableFilePathName");
        Download downloadEO = null;

        try
        {
            // The result is absolute: the data root followed by the stored relative path.
            downloadEO = this.downloadHome.findByPrimaryKey(id);
        }
        catch (FinderException fe)
        {
            downloadEO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return GlobalConstants.getDataRootDirectory() + downloadEO.getFilepathname();
    }

    /**
     * Delete a file from the database and from the file system
     * @param id Unique Id of the file as specified in the download table
     * @throws EJBServerException
     * @throws EJBFinderException
     * @return boolean
     */
    public boolean deleteDownloadableFile(Long id)
        throws EJBServerException, EJBFinderException
    {
        log.info("deleteDownloadableFile");
        Download downloadEO = null;
        try
        {
            downloadEO = this.downloadHome.findByPrimaryKey(id);
            // Read before remove, since the removed entity can no longer be read.
            String filename = downloadEO.getFilepathname();

            // EJB Remove
            ((EJBLocalObject)downloadEO).remove();
            //File must be deleted from filesystem as well
            File file = new File(GlobalConstants.getDataRootDirectory() + filename);
            // The delete result is not checked, so true only reports that the row was removed.
            file.delete();

            return true;
        }
        catch (FinderException fe)
        {
            downloadEO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
            return false;
        }
        catch (RemoveException re)
        {
            downloadEO = null;
            log.error("EJBRemove Exception");
            // The row and the file both remain when remove fails.
            throw new EJBServerException("EJBRemove Exception" + re);
        }
    }

    /**
     * Edit a downloadable file in the database
     * @param vo FileDownloadVO object
     * @throws EJBFinderException
     */
    public void editDownloadableFile(FileDownloadVO vo)
        throws EJBFinderException
    {
        log.info("editDownloadableFile");
        Download downloadEO = null;

        try
        {
            // Only the row changes; no file on disk is moved or renamed.
            downloadEO = this.downloadHome.findByPrimaryKey(vo.getId());
            downloadEO.update(vo);
        }
        catch (FinderException fe)
        {
            downloadEO = null;
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
    }

    /**
     * The kinds of files that can be uploaded: the enum entries of the upload table's category
     * field.
     * @return one FileUploadTypeVO per category, none if the lookup fails
     */
    public FileUploadTypeVO[] getFileUploadTypeVOs()
    {
        Vector types = new Vector();
        try
        {
            // The Enum home is looked up on every call rather than in ejbCreate, and the category
            // values are taken in the order the finder returns the entries for table upload and
            // field category.
            Context ctx = new InitialContext();
            at.ixdavan.genome.marsejb.utils.ejb.EnumHome enumHome = (at.ixdavan.genome.marsejb.utils.ejb.EnumHome)ctx.lookup("java:comp/env/ejb/Enum");
            Iterator it = enumHome.findByTableNameFieldName("upload", "category").iterator();
            while (it.hasNext())
            {
                types.add(new FileUploadTypeVO(((at.ixdavan.genome.marsejb.utils.ejb.Enum)it.next()).getValue()));
            }
        }
        catch (NamingException ne)
        {
            log.error(ne);
        }
        catch (FinderException fe)
        {
            // Both lookup failures are only logged, so callers get an empty array instead of an
            // exception.
            log.error(fe);
        }
        // The typed array is sized to the collected count, so no slot is left null.
        return (FileUploadTypeVO[])types.toArray(new FileUploadTypeVO[types.size()]);
    }
}
