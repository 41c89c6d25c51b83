package at.ixdavan.genome.usermanagement.server.institut.VO;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import java.util.Vector;

/**
 * Builds institute member value objects from users.
 */
public class InstitutMembersVOFactory
{
    /**
     * Only static methods; no instances are made.
     */
    private InstitutMembersVOFactory()
    {
    }

    /**
     * @param extendedUsers a Vector of ExtendedUserVO
     * @return one InstitutMembersVO for each user, in the same order: the user's name, the id of
     *         the user's main institute (null if none) and whether the user may log in to
     *         applications
     */
    public static Vector<InstitutMembersVO> createDtosFromExtendedUsers(Vector extendedUsers)
    {
        Vector<InstitutMembersVO> members = new Vector<InstitutMembersVO>();
        for (int i = 0; i < extendedUsers.size(); i++)
        {
            // Every element must be an ExtendedUserVO, or a ClassCastException is thrown. A null
            // Vector throws NullPointerException.
            ExtendedUserVO user = (ExtendedUserVO) extendedUsers.get(i);
            InstitutMembersVO member = new InstitutMembersVO();
            member.setUsername(user.getName());
            // Without a main institute, the institute id is left unset.
            if (user.getMainInstitute() != null)
            {
                member.setInstitutid(user.getMainInstitute().getId());
            }
            member.setGeneralStatusForApplications(user.isApplicationAuthenticationEnabled());
            members.add(member);
        }
        return members;
    }
}
