/*
 * Declares the remote operations of the user-management utilities: adding and editing submitters
 * together with their module and group assignments, changing a password, looking submitters up by
 * id or by name, and setting a user's rights for an application. Every method may throw
 * UserSecurityException.
 */
package at.ixdavan.genome.usermUtilities.remote;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.util.Collection;
import java.util.Vector;

public interface UsermUtilitiesBusinessInterface
{
    /**
     * Takes the application name and key, the acting username, the modules to assign and the full
     * group collection, and returns a Long.
     */
    public Long addSubmitter(SubmitterVO submitter,String applicationName, String applicationKey, String username,
        Collection assignedModules, Collection allGroups)
        throws UserSecurityException;

    public MessageBean changePassword(String username, String oldPassword, String newPassword,
        String applicationKey)
        throws UserSecurityException;

    public void editSubmitter(SubmitterVO submitter,String applicationName, String applicationKey, String username,
        Collection assignedModules, Collection allGroups)
        throws UserSecurityException;

    /**
     * The boolean flag narrows the result to validated submitters when true.
     */
    public Collection getAllSubmitters(boolean onlyValidated)
        throws UserSecurityException;
    public Vector getIDsByUserNameLike(String partOftheName)
        throws UserSecurityException;
    public Long getIdByUserName(String name)
    throws UserSecurityException;

    public SubmitterVO getSubmitter(Long submitterId)
        throws UserSecurityException;

    public void setUserRights(String username, Collection assignedModules, Collection assignedGroups,
        String applicationName, String applicationKey)
        throws UserSecurityException;
}
