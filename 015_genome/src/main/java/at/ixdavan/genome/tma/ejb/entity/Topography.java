/*
 * Local view of a topography entity, as implemented by TopographyBean: the label, id and tissue
 * relation accessors plus the value-object methods.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.TopographyVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public interface Topography
    extends EJBLocalObject
{
    
    public Collection getTissues();
    public String getTopography();
    public Long getTopographyId();
    public TopographyVO getValueObject();

    public void setTissues(Collection tissues);
    public void setTopography(String topography);
    public void setTopographyId(Long topographyId);


    
    
    /**
     * update also replaces the tissue relation from the value object's tissues; updateCMP changes
     * only the label.
     */
    public void update(TopographyVO value)
        throws FinderException, NamingException, CreateException;
    
    
    public void updateCMP(TopographyVO value)
        throws FinderException, NamingException, CreateException;
    
}
