/*
 * Carries one application together with the groups, resources and ACL entries for it as untyped
 * Vectors; the element types of those Vectors are not fixed here.
 */
package at.ixdavan.genome.usermanagement.server.acl.VO;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;

import java.util.Vector;

public class AclImportVO
{
    private ApplicationVO appVO;
    private Vector groups;
    private Vector resources;
    private Vector acls;

    public AclImportVO()
    {
    }

    /**
     * The Vectors are stored by reference, so later changes the caller makes to them show through
     * the getters.
     */
    public AclImportVO(ApplicationVO appVO, Vector groups, Vector resources, Vector acls)
    {
        this.appVO = appVO;
        this.groups = groups;
        this.resources = resources;
        this.acls = acls;
    }

    public ApplicationVO getAppVO()
    {
        return appVO;
    }

    public void setAppVO(ApplicationVO appVO)
    {
        this.appVO = appVO;
    }

    public Vector getGroups()
    {
        return groups;
    }

    public void setGroups(Vector groups)
    {
        this.groups = groups;
    }

    public Vector getResources()
    {
        return resources;
    }

    public void setResources(Vector resources)
    {
        this.resources = resources;
    }

    public Vector getAcls()
    {
        return acls;
    }

    public void setAcls(Vector acls)
    {
        this.acls = acls;
    }
}
