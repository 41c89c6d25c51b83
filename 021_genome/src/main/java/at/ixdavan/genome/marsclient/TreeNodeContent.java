package at.ixdavan.genome.marsclient;

/**
 * User object of a node in the MARS Explorer tree: the shown name, the node type (Explorer's MARS_*
 * codes), the DTO (or Vector of DTOs) the node stands for, and the raw data attached once loaded.
 */
public class TreeNodeContent
{
    /**
     * name is public and can be changed directly; the node's label follows it.
     */
    public String name;
    private int type;
    private Object content;
    private Object attachment;

    public TreeNodeContent(String name, int type, Object content)
    {
        this.name = name;
        this.type = type;
        this.content = content;
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return type;
    }

    public Object getContent()
    {
        return content;
    }

    public void setContent(Object content)
    {
        this.content = content;
    }

    public Object getAttachment()
    {
        return attachment;
    }

    public void setAttachment(Object attachment)
    {
        this.attachment = attachment;
    }

    /**
     * The tree shows a node through toString, so its label is name.
     */
    public String toString()
    {
        return name;
    }
}
