/*
 * Holds the description of one uploaded file as a serializable bean of seven String and Long
 * properties. The six-argument constructor fills every property except mimetype. The no-argument
 * constructor leaves all seven null, and the deserializer fills them through the setters. No
 * method validates or converts a value.
 */
package at.ixdavan.genome.marsejb.clientconnector.vo;

import java.io.Serializable;

/**
 * A file the MARS Explorer uploads: the user, the file name, description, hidden flag ("TRUE"/"FALSE"), category (upload type) and size; the server adds the MIME type.
 * A bean with a no-argument constructor, as the SOAP serializers need.
 */
public class FileUploadDTO implements Serializable
{
    private String userName;
    private String uploadname;
    private String descr;
    /**
     * A String, not a boolean, and no setter checks its text.
     */
    private String hidden;
    private String category;
    /**
     * A boxed Long, so an absent size stays null rather than reading as 0.
     */
    private Long filesize;
    private String mimetype;

    public FileUploadDTO()
    {
    }

    /**
     * Leaves mimetype null, because it is the one property this constructor does not take.
     */
    public FileUploadDTO(String userName, String uploadname, String descr, String hidden, String category, Long filesize)
    {
        this.userName = userName;
        this.uploadname = uploadname;
        this.descr = descr;
        this.hidden = hidden;
        this.category = category;
        this.filesize = filesize;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUploadname()
    {
        return uploadname;
    }

    public void setUploadname(String uploadname)
    {
        this.uploadname = uploadname;
    }

    public String getDescr()
    {
        return descr;
    }

    public void setDescr(String descr)
    {
        this.descr = descr;
    }

    public String getHidden()
    {
        return hidden;
    }

    public void setHidden(String hidden)
    {
        this.hidden = hidden;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public Long getFilesize()
    {
        return filesize;
    }

    public void setFilesize(Long filesize)
    {
        this.filesize = filesize;
    }

    public String getMimetype()
    {
        return mimetype;
    }

    /**
     * The only way mimetype gets a value, since neither constructor sets it.
     */
    public void setMimetype(String mimetype)
    {
        this.mimetype = mimetype;
    }
}
