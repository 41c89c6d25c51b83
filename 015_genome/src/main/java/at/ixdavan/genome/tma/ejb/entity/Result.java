/*
 * Local client view of a result entity: a name and a value string, a Long key, conversion to and
 * from ResultVO, and relationships to one Algorithm, one Punch and many Punchimages. update also
 * resolves related entities from the VO, while updateCMP covers plain fields; both declare finder,
 * naming and create failures.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ResultVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public interface Result extends EJBLocalObject
{
   public String getResultvalue();
   
   public void setResultvalue(String resultvalue);
   
   public String getResultname();
   
   public void setResultname(String resultname);
   
   public Long getResultId();
   
   public void setResultId(Long resultId);
   
   public ResultVO getValueObject();
   
   public void updateCMP(ResultVO terminateValueObject)
                  throws FinderException, NamingException, CreateException;
   
   public void update(ResultVO value)
                  throws FinderException, NamingException, CreateException;
   
   public Algorithm getAlgorithm();
   
   public void setAlgorithm(Algorithm algorithm);

   public Punch getPunch();
   
   /**
    * The punch side of the Punch-to-results relationship; PunchBean.setResultVOs sets it for each
    * result it links.
    */
   public void setPunch(Punch punch);

   public Collection getPunchimages();
   
   public void setPunchimages(Collection punchimages);
}
