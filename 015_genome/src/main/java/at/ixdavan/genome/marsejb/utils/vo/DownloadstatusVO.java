/*
 * Copies a Downloadstatus entity into the upload-status value object it extends, reusing the
 * parent's fields and its validating setters.
 */
package at.ixdavan.genome.marsejb.utils.vo;

public class DownloadstatusVO
    extends at.ixdavan.genome.marsejb.utils.vo.UploadstatusVO
{
    public DownloadstatusVO()
    {
    }

    public DownloadstatusVO(
        at.ixdavan.genome.marsejb.utils.ejb.Downloadstatus entity)
    {
        // A validation error from any setter fails the construction, so no partly filled object
        // comes back.
        try
        {
            super.setClassname(entity.getClassname());
            super.setId(entity.getId());
            // The entity's download name fills the parent's name field; this is the only copied
            // property whose getter and setter names differ.
            super.setName(entity.getDownloadname());
            super.setPkofentity(entity.getPkofentity());
            super.setProgress(entity.getProgress());
            super.setStatus(entity.getStatus());
            super.setStep(entity.getStep());
            super.setUniqueidentifier(entity.getUniqueidentifier());
            super.setUserid(entity.getUserid());
        }
        catch (at.ixdavan.genome.marsejb.exception.ValidationException ex)
        {
            throw new RuntimeException(ex);
        }
    }
}
