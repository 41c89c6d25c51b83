package at.ixdavan.genome.utils;

import at.ixdavan.genome.dbutilities.Databases;

/**
 * Constants of the utility beans (sharing, file upload): the database they run on, the guest
 * user whose shared entries everybody sees, and the field names of the file upload list.
 */
public class UtilsConstants
{
    /**
     * Field names of the file upload list; changing a value changes that name wherever the
     * constant is used.
     */
    public static final String FILEUPLOAD_FIELD_ID = "ID";
    public static final String FILEUPLOAD_FIELD_NAME = "Name";
    public static final String FILEUPLOAD_FIELD_CATEGORY = "Category";
    public static final String FILEUPLOAD_FIELD_ADDED_DATE = "Added date";
    public static final String FILEUPLOAD_FIELD_PATH = "Path";
    public static final String FILEUPLOAD_FIELD_SIZE = "Size";
    public static final String FILEUPLOAD_FIELD_USER_ID = "User";
    public static final String FILEUPLOAD_FIELD_DESCR = "Description";

    private static UtilsConstants instance_ = null;

    /**
     * No guest user: the TMA server's default is GUESTUSERALLOWED=FALSE.
     */
    private Long guestUserId_ = null;

    /**
     * The shared tables live in the MySQL data source (java:jdbc/MySqlDS).
     */
    public static String getDatabase()
    {
        return Databases.MYSQL;
    }

    public static UtilsConstants getInstance()
    {
        // Created on first use; the only state is the guest id, which is always null.
        if (instance_ == null)
            instance_ = new UtilsConstants();
        return instance_;
    }

    public Long getGuestUserId()
    {
        // Null means there is no guest user, so callers must check for null before unboxing or
        // comparing.
        return guestUserId_;
    }
}
