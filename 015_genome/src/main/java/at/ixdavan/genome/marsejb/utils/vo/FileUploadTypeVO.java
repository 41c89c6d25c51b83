package at.ixdavan.genome.marsejb.utils.vo;

import java.io.Serializable;

/**
 * A kind of file that can be uploaded (the category of an upload), with the name shown to users.
 */
public class FileUploadTypeVO implements Serializable
{
    /**
     * The only state is the name shown to users, stored as given, null included.
     */
    private String displayname;

    public FileUploadTypeVO(String displayname)
    {
        this.displayname = displayname;
    }

    public String getDisplayname()
    {
        return displayname;
    }
}
