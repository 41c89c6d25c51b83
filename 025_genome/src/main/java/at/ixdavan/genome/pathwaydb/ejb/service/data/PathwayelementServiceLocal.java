/*
 * Local client view of the pathway data service, covering four record kinds: element details,
 * connections, elements and texts. Each kind gets the same five operations: add, find all, find by
 * key, remove by key and update. Callers get this interface from
 * PathwayelementServiceLocalHome.create(), which is reached through
 * PathwayelementServiceUtil.getLocalHome(). Being an EJB local interface, calls run in the same
 * JVM and pass value objects by reference, so no RemoteException is declared. Every failure a
 * caller must handle arrives as the checked GlobalPathwayDBException.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Enterprise Bean: PathwayelementService
 */
public interface PathwayelementServiceLocal
   extends EJBLocalObject
{

   /**
    * Add methods take a whole value object and return a Long, while find, remove and update take
    * or carry that kind of Long key.
    */
   public Long addElementdetail(ElementdetailVO vo) throws GlobalPathwayDBException;

   public Long addPathwayConnection(ConnectionVO vo) throws GlobalPathwayDBException;

   public Long addPathwayElement(ElementVO vo) throws GlobalPathwayDBException;

   public Long addPathwayText(TextVO vo) throws GlobalPathwayDBException;

   /**
    * The returned Collection is raw, so callers must cast each element themselves.
    */
   public Collection findAllElementdetails(String orderBy) throws GlobalPathwayDBException;

   public Collection findAllPathwayConnections(String orderBy) throws GlobalPathwayDBException;

   public Collection findAllPathwayElements(String orderBy) throws GlobalPathwayDBException;

   public Collection findAllPathwayTexts(String orderBy) throws GlobalPathwayDBException;

   /**
    * Lookup by key also takes an orderBy string, like the find-all methods.
    */
   public ElementdetailVO findElementdetailById(Long theKey, String orderBy)
         throws GlobalPathwayDBException;

   public ConnectionVO findPathwayConnectionById(Long theKey, String orderBy)
         throws GlobalPathwayDBException;

   public ElementVO findPathwayElementById(Long theKey, String orderBy)
         throws GlobalPathwayDBException;

   public TextVO findPathwayTextById(Long theKey, String orderBy)
         throws GlobalPathwayDBException;

   /**
    * Removal returns nothing, so a caller learns of a failed removal only through the exception.
    */
   public void removeElementdetailById(Long theKey) throws GlobalPathwayDBException;

   public void removePathwayConnectionById(Long theKey) throws GlobalPathwayDBException;

   public void removePathwayElementById(Long theKey) throws GlobalPathwayDBException;

   public void removePathwayTextById(Long theKey) throws GlobalPathwayDBException;

   /**
    * Updates take the full value object rather than a separate key.
    */
   public void updateElementdetail(ElementdetailVO vo) throws GlobalPathwayDBException;

   public void updatePathwayConnection(ConnectionVO vo) throws GlobalPathwayDBException;

   public void updatePathwayElement(ElementVO vo) throws GlobalPathwayDBException;

   public void updatePathwayText(TextVO vo) throws GlobalPathwayDBException;

}
