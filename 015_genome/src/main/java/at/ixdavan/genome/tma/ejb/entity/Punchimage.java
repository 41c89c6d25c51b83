/*
 * Local client view of a punch image entity: image bytes and a name, the Long key, conversion to
 * and from PunchimageVO, and relationships to one Sectionimage, one Punch and many Results. update
 * also turns the VO's nested relations into entity links, while updateCMP copies only plain
 * fields.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public interface Punchimage extends EJBLocalObject
{
   public byte[] getImage();
   
   public void setImage(byte[] image);
   
   public String getImagename();
   
   public void setImagename(String imagename);
   
   public Long getPunchimageId();
   
   public void setPunchimageId(Long punchimageId);
   
   public PunchimageVO getValueObject();
   
   /**
    * Takes a VO and may throw finder, naming or create failures, matching the bean's
    * implementation.
    */
   public void updateCMP(PunchimageVO terminateValueObject)
                  throws FinderException, NamingException, CreateException;
   
   public void update(PunchimageVO value)
                  throws FinderException, NamingException, CreateException;
   
   public Sectionimage getSectionimage();
   
   public void setSectionimage(Sectionimage sectionimage);
   
   public Punch getPunch();
   
   public void setPunch(Punch punch);

   public Collection getResults();
   
   public void setResults(Collection results);
}
