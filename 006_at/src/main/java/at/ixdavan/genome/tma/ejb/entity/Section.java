package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SectionVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local interface for Section.
 * @generated
 */
public interface Section
   extends EJBLocalObject
{
   SectionVO getValueObject();

   java.lang.Long getSectionId();
   void setSectionId(java.lang.Long sectionId);

   java.lang.Integer getSectionnumber();
   void setSectionnumber(java.lang.Integer sectionnumber);

   java.lang.Integer getSeries();
   void setSeries(java.lang.Integer series);

   java.lang.Integer getStained();
   void setStained(java.lang.Integer stained);

   java.lang.Long getBarcodeId();
   void setBarcodeId(java.lang.Long barcodeId);

   java.lang.Integer getCounter();
   void setCounter(java.lang.Integer counter);

   java.lang.Long getUserid();
   void setUserid(java.lang.Long userid);

   Date getDate();
   void setDate(Date date);

   java.lang.Integer getThickness();
   void setThickness(java.lang.Integer thickness);

   Datadictionary getDatadictionaryParaffintype();
   void setDatadictionaryParaffintype(Datadictionary datadictionaryParaffintype);

   Collection getSectionimages();
   void setSectionimages(Collection sectionimages);

   Datadictionary getDatadictionaryStorage();
   void setDatadictionaryStorage(Datadictionary datadictionaryStorage);

   Collection getPunchs();
   void setPunchs(Collection punchs);

   Datadictionary getDatadictionaryCutter();
   void setDatadictionaryCutter(Datadictionary datadictionaryCutter);

   Arrayblock getArrayblock();
   void setArrayblock(Arrayblock arrayblock);

   Datadictionary getDatadictionaryCustomer();
   void setDatadictionaryCustomer(Datadictionary datadictionaryCustomer);

   Datadictionary getDatadictionaryMicrotometype();
   void setDatadictionaryMicrotometype(Datadictionary datadictionaryMicrotometype);

   Datadictionary getDatadictionarySlidetype();
   void setDatadictionarySlidetype(Datadictionary datadictionarySlidetype);

   Datadictionary getDatadictionaryPerson();
   void setDatadictionaryPerson(Datadictionary datadictionaryPerson);

   Collection getAlgorithmspersections();
   void setAlgorithmspersections(Collection algorithmspersections);

   void update(SectionVO vo)
      throws FinderException, NamingException, CreateException;

   void updateCMP(SectionVO vo)
      throws FinderException, NamingException, CreateException;

}
