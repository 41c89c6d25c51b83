/*
 * Local interface through which other beans read and change a donor image: scalar fields including
 * raw image bytes, links to its donor, small image and capturing person, and VO-based update and
 * export. DonorBean relies on setDonor to attach each image it finds or creates to the donor, and
 * on the home's create from a DonorimageVO.
 */
package at.ixdavan.genome.tma.ejb.entity;

public interface Donorimage extends javax.ejb.EJBLocalObject
{
    public  Long getDonorimageId();
    public  void setDonorimageId(
      Long donorimageId 
    );
   
  
  
  
  
    /**
     * The image content is exchanged as a raw byte array.
     */
    public  byte[] getImage();
    public  void setImage(
      byte[] image 
    );
   
  
  
  
  
    public  java.lang.String getImagename();
    public  void setImagename(
      java.lang.String imagename 
    );
   
  
  
  
  
    public  java.lang.String getDescription();
    public  void setDescription(
      java.lang.String description 
    );
   
  
  
    /**
     * DonorBean.setDonorimageVOs calls setDonor with its own local object, so this link is set
     * from the donor side when the donor's image list is rebuilt.
     */
    public  at.ixdavan.genome.tma.ejb.entity.Donor getDonor();
    public  void setDonor(
      at.ixdavan.genome.tma.ejb.entity.Donor donor 
    );
    
    public  at.ixdavan.genome.tma.ejb.entity.Smallimage getSmallimage();
    public  void setSmallimage(
      at.ixdavan.genome.tma.ejb.entity.Smallimage smallimage 
    );
    
    public  at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryCapturedBy();
    public  void setDatadictionaryCapturedBy(
      at.ixdavan.genome.tma.ejb.entity.Datadictionary datadictionaryCapturedBy 
    );
  

  /**
   * Declared with the same signatures and exceptions as DonorBean's updateCMP and update, but for
   * an image VO; those exceptions arise from related entity lookup or creation.
   */
  public  void updateCMP(
    at.ixdavan.genome.tma.ejb.vos.DonorimageVO value
  ) throws javax.ejb.FinderException, javax.naming.NamingException,
    javax.ejb.CreateException;
  
  public  void update(
    at.ixdavan.genome.tma.ejb.vos.DonorimageVO value
  ) throws javax.ejb.FinderException, javax.naming.NamingException,
    javax.ejb.CreateException;
  
  /**
   * Returns the image's state as a DonorimageVO, the same form DonorBean reads image ids from.
   */
  public  at.ixdavan.genome.tma.ejb.vos.DonorimageVO getValueObject();
}
