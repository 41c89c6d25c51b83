package at.ixdavan.genome.marsejb.utils.vo;

import java.io.Serializable;

/**
 * One row of a shared&lt;Upload|Download|Experiment|Rawbioassay&gt; table, in its column order: a
 * user and the item (file, experiment, ...) shared with him. InsertShared writes the columns in
 * this order (userid, item), SelectShared reads them back so.
 */
public class SharedVO implements Serializable
{
    private Long itemId;
    private Long userId;

    /**
     * The user comes first, in column order (userid, item), though the item field is declared
     * first.
     */
    public SharedVO(Long userId, Long itemId)
    {
        this.itemId = itemId;
        this.userId = userId;
    }

    public Long getItemId()
    {
        return itemId;
    }
}
