package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface for Sectionimage.
 * @generated
 */
public interface Sectionimage
   extends EJBLocalObject
{
   SectionimageVO getValueObject();

   java.lang.Long getSectionimageId();
   void setSectionimageId(java.lang.Long sectionimageId);

   java.lang.String getImagename();
   void setImagename(java.lang.String imagename);

   java.lang.Integer getGridded();
   void setGridded(java.lang.Integer gridded);

   java.lang.String getDescription();
   void setDescription(java.lang.String description);

   Section getSection();
   void setSection(Section section);

   Datadictionary getDatadictionaryDyeingmethod();
   void setDatadictionaryDyeingmethod(Datadictionary datadictionaryDyeingmethod);

   byte[] getImage();
   void setImage(byte[] image);

   Staining getStaining();
   void setStaining(Staining staining);

   Datadictionary getDatadictionaryCapturedBy();
   void setDatadictionaryCapturedBy(Datadictionary datadictionaryCapturedBy);

   Collection getPunchimages();
   void setPunchimages(Collection punchimages);

   Smallimage getSmallimage();
   void setSmallimage(Smallimage smallimage);

   void update(SectionimageVO vo)
      throws FinderException, NamingException, CreateException;

   void updateCMP(SectionimageVO vo)
      throws FinderException, NamingException, CreateException;

}
