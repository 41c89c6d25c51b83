package at.ixdavan.genome.utils.upload.vos;

import java.io.Serializable;

/**
 * One row of a shared&lt;Name&gt; table: an item shared with a user.
 */
public class SharedVO implements Serializable
{
    private Long userId_;
    private Long item_;

    /**
     * There are no getters, and both ids are set once here and never changed.
     */
    public SharedVO(Long userId, Long item)
    {
        userId_ = userId;
        item_ = item;
    }
}
