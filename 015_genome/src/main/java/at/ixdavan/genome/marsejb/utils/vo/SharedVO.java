package at.ixdavan.genome.marsejb.utils.vo;

import java.io.Serializable;

/**
 * One row of a shared&lt;Upload|Download&gt; table: an item (file id) and a user it is shared with.
 */
public class SharedVO implements Serializable
{
    private Long itemId;
    private Long userId;

    public SharedVO(Long itemId, Long userId)
    {
        this.itemId = itemId;
        this.userId = userId;
    }

    public Long getItemId()
    {
        return itemId;
    }
}
