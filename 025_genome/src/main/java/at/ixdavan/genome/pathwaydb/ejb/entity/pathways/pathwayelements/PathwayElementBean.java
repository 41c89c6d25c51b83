/*
 * Entity bean base for one pathway element: a shape with a position, size, colours, label and
 * tooltip that belongs to one Pathway and owns a collection of Elementdetail entities. The
 * persistent fields are abstract accessors left to the container, and so are the lifecycle
 * callbacks. Creation runs in two steps: ejbCreate copies the scalar fields and assigns a
 * generated key, then ejbPostCreate links the pathway and element details from the same value
 * object. update repeats both steps on an existing element, and getValueObject reads the key and
 * scalar fields back into an ElementVO.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Pathway;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class PathwayElementBean implements EntityBean
{
  /**
   * Set and cleared by the container through setEntityContext and unsetEntityContext.
   * ejbPostCreate and setElementdetailVOs read this element's primary key and local object from
   * it, so they only work while a context is set.
   */
  private EntityContext context;

  /**
   * logging
   */
  Log log = LogFactory.getLog(this.getClass());

   /**
    * Implementation of EntityBean
  * @throws EJBException
  * @throws RemoteException
    */
  public abstract void ejbActivate() throws EJBException, RemoteException;

  /**
   * Implementation of EntityBean
 * @param vo
 * @return primary key
 * @throws CreateException
   */
  public Long ejbCreate(ElementVO vo) throws CreateException
   {
   	// Relationship fields (pathway, element details) are not touched here. Under the EJB rules for
   	// container-managed relationships they can only be set in ejbPostCreate, which receives the
   	// same vo.
   	log.info("ejbCreate(data): begin data="+vo);
   	log.debug("ejbCreate(data): data.getXpos()="+vo.getXpos());
     setXpos(vo.getXpos());
     log.debug("ejbCreate(data): data.getYpos()="+vo.getYpos());
     setYpos(vo.getYpos());
     log.debug("ejbCreate(data): data.getMarked()="+vo.getMarked());
     setMarked(vo.getMarked());
     log.debug("ejbCreate(data): data.getElementNr()="+vo.getElementNr());
     setElementNr(vo.getElementNr());
     log.debug("ejbCreate(data): data.getElementform()="+vo.getElementform());
     setElementform(vo.getElementform());
     log.debug("ejbCreate(data): data.getBgcolor()="+vo.getBgcolor());
     setBgcolor(vo.getBgcolor());
     log.debug("ejbCreate(data): data.getLabel()="+vo.getLabel());
     setLabel(vo.getLabel());
     log.debug("ejbCreate(data): data.getLabelcolor()="+vo.getLabelcolor());
     setLabelcolor(vo.getLabelcolor());
     log.debug("ejbCreate(data): data.getElementwidth()="+vo.getElementwidth());
     setElementwidth(vo.getElementwidth());
     log.debug("ejbCreate(data): data.getElementheight()="+vo.getElementheight());
     setElementheight(vo.getElementheight());
     log.debug("ejbCreate(data): data.getTooltip()="+vo.getTooltip());
     setTooltip(vo.getTooltip());


   	// The key is drawn from a generator for the name "PathwayElement" only after all scalar fields
   	// are set, and setElementPk stores it in the persistent key field.
   	Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("PathwayElement");

   	setElementPk(primaryKey);
   	log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
   	// Returning null is what the EJB rules ask of a container-managed ejbCreate. The container
   	// takes the key from the elementPk field set above, not from this return value.
   	return null;
   }

   /**
    * @param xpos
    * @param ypos
    * @param marked
    * @param elementNr
    * @param elementform
    * @param bgcolor
    * @param label
    * @param labelcolor
    * @param elementwidth
    * @param elementheight
    * @param tooltip
    * @return primary key
    * @throws CreateException
    */
   public Long ejbCreate(
  		Integer xpos,
  		Integer ypos,
  		Boolean marked,
  		Integer elementNr,
  		Integer elementform,
  		String bgcolor,
  		String label,
  		String labelcolor,
  		Integer elementwidth,
  		Integer elementheight,
  		String tooltip) throws CreateException
   {
   	// Same field-by-field copy as ejbCreate(ElementVO), but from separate arguments. No pathway or
   	// element details can be given this way, and the matching ejbPostCreate is empty, so an
   	// element made here starts without those links.
   	log.debug("ejbCreate: xpos="+xpos);
     setXpos(xpos);
   	log.debug("ejbCreate: ypos="+ypos);
     setYpos(ypos);
   	log.debug("ejbCreate: marked="+marked);
     setMarked(marked);
   	log.debug("ejbCreate: elementNr="+elementNr);
     setElementNr(elementNr);
   	log.debug("ejbCreate: elementform="+elementform);
     setElementform(elementform);
   	log.debug("ejbCreate: bgcolor="+bgcolor);
     setBgcolor(bgcolor);
   	log.debug("ejbCreate: label="+label);
     setLabel(label);
   	log.debug("ejbCreate: labelcolor="+labelcolor);
    setLabelcolor(labelcolor);
   	log.debug("ejbCreate: elementwidth="+elementwidth);
    setElementwidth(elementwidth);
   	log.debug("ejbCreate: elementheight="+elementheight);
     setElementheight(elementheight);
   	log.debug("ejbCreate: tooltip="+tooltip);
     setTooltip(tooltip);

	// Key assignment mirrors the other ejbCreate, and null is returned below for the same reason.
	Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("PathwayElement");

	setElementPk(primaryKey);
	log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
   	return null;
   }

   /**
  * @throws EJBException
  * @throws RemoteException
    */
   public abstract void ejbLoad() throws EJBException, RemoteException;

   /**
  * @throws EJBException
  * @throws RemoteException
    */
   public abstract void ejbPassivate() throws EJBException, RemoteException;

   /**
    * @param vo
    * @throws CreateException
    */
   public void ejbPostCreate(ElementVO vo) throws CreateException
   {
  	 log.debug("ejbPostCreate(data): begin data="+vo);
  	 // The key only exists once ejbCreate has returned, so it is written back into the caller's vo
  	 // here. The caller's object is changed as a side effect.
  	 vo.setElementPk((Long) this.context.getPrimaryKey());

  	 try
  	 {
  	 	 // The pathway is linked before the element details. Either link may create new entities
  	 	 // or look up existing ones by key.
  	 	 setPathwayVO(vo.getPathway());
  	 	 setElementdetailVOs(vo.getElementdetails());
  	 }
  	 catch(NamingException namExc)
  	 {
	    log.error("ejbPostCreate(data): NamingException thrown");
  	 	log.error(namExc);
  	    // Lookup and finder failures are rewrapped as CreateException so that create keeps its
  	    // declared exception; only the message is kept, not the cause. A CreateException thrown
  	    // while creating a related entity passes through unchanged.
  	    throw new CreateException(namExc.getMessage());
  	 }
	 catch(FinderException findExc)
	 {
	 	log.error("ejbPostCreate(data): FinderException thrown");
	 	log.error(findExc);
	 	throw new CreateException(findExc.getMessage());
	 }
   }

   /**
    * @param xpos
    * @param ypos
    * @param marked
    * @param elementNr
    * @param elementform
    * @param bgcolor
    * @param label
    * @param labelcolor
    * @param elementwidth
    * @param elementheight
    * @param tooltip
    * @throws CreateException
    */
   public void ejbPostCreate(
  		Integer xpos,
  		Integer ypos,
  		Boolean marked,
  		Integer elementNr,
  		Integer elementform,
  		String bgcolor,
  		String label,
  		String labelcolor,
  		Integer elementwidth,
  		Integer elementheight,
  		String tooltip) throws CreateException
   {}


   /**
  * @throws RemoveException
  * @throws EJBException
  * @throws RemoteException
    */
   public abstract void ejbRemove() throws RemoveException, EJBException, RemoteException;

   /**
  * @throws EJBException
  * @throws RemoteException
    */
   public abstract void ejbStore() throws EJBException, RemoteException;

   public abstract String getBgcolor();

   public abstract Integer getElementNr();

   /**
	* @return element primary key
	*/
   public abstract Long getElementPk();

   /**
	* @return all elementdetails for the current element
	*/
   public abstract Collection getElementdetails();

   public abstract Integer getElementform();

   public abstract Integer getElementheight();

   public abstract Integer getElementwidth();

   public abstract String getLabel();

   public abstract String getLabelcolor();

   public abstract Boolean getMarked();

   /**
	*  @return the Pathway for the current element
	*/
   public abstract Pathway getPathway();

   public abstract String getTooltip();

   /**
    * @return value object with the current element's data
    */
   public ElementVO getValueObject()
   {
  	 // Only the key and the scalar fields go into the constructor; no pathway or element details
  	 // are passed to it.
  	 ElementVO vo = new ElementVO(
			this.getElementPk(),
			this.getXpos(),
			this.getYpos(),
			this.getMarked(),
			this.getElementNr(),
			this.getElementform(),
			this.getBgcolor(),
			this.getLabel(),
			this.getLabelcolor(),
			this.getElementwidth(),
			this.getElementheight(),
			this.getTooltip() );
	 this.log.debug("getValueObject: returned PathwayElementVO="+vo);
	 return vo;
   }

   public abstract Integer getXpos();

   public abstract Integer getYpos();

   public abstract void setBgcolor(String bgcolor);

   /**
	 * @param element_nr
	 */
   public abstract void setElementNr(Integer element_nr);

   /**
	 * @param element_pk
	 */
   public abstract void setElementPk(Long element_pk);

   public abstract void setElementdetails(Collection elementdetails);

   public abstract void setElementform(Integer elementform);

   public abstract void setElementheight(Integer elementheight);

   public abstract void setElementwidth(Integer elementwidth);

   /**
	 * Links the given elementdetails to this element, looking up existing ones
	 * by primary key and creating the rest.
	 * @param value
	 */
   public void setElementdetailVOs(Collection value)
   		throws FinderException, NamingException, CreateException
   {
	   log.debug("setElementdetailVOs: begin");
	   // A null collection is treated as empty, so the element ends up with no element details
	   // linked.
	   if(value!=null)
	   {
	   	log.debug("begin setElementdetailVOs(Elementdetails) Elementdetails.size="+value.size());
	   	// The fresh list is filled with local references and then handed to setElementdetails as a
	   	// whole. The element's details are therefore replaced, not merged, and details linked
	   	// before but missing from value drop out of the relationship.
	   	Collection col = new ArrayList();
	   	Iterator iter=value.iterator();
	   	while(iter.hasNext())
	   	{
	   		ElementdetailVO someVO = (ElementdetailVO)iter.next();

	   		Long id = someVO.getElementdetailPk();

	   		// Fetched once per item. A NamingException from the lookup propagates to the caller.
	   		ElementdetailLocalHome ElementdetailLH = ElementdetailUtil.getLocalHome();

	   		Elementdetail ElementdetailRef;
			// A VO without a key is created as a new Elementdetail entity. A VO with a key must
			// match an existing one, otherwise findByPrimaryKey throws FinderException, the loop
			// stops, and nothing is assigned to the relationship. Example: VOs with keys null and
			// 7 give one new detail plus detail 7, and both point back at this element.
			if(id==null || id.toString().equals(""))
			{log.debug("setElementdetailVOs: create new entity.");
			 ElementdetailRef = ElementdetailLH.create(someVO);
			 // Each detail, new or found, is given this element's local object as its back
			 // reference.
			 ElementdetailRef.setPathwayElement((PathwayElement)this.context.getEJBLocalObject());
			}
			else
			{
			log.debug("setElementdetailVOs: find by primKey: id="+id);
			 ElementdetailRef = ElementdetailLH.findByPrimaryKey(id);
			 ElementdetailRef.setPathwayElement((PathwayElement)this.context.getEJBLocalObject());
			}
		col.add(ElementdetailRef);
	   	}
	   	setElementdetails(col);
	   }
	   else
	   {
	   	log.info("setElementdetailVOs: Elementdetails is NULL");
	   	setElementdetails(new ArrayList());
	   }
   }

   public abstract void setLabel(String label);

   public abstract void setLabelcolor(String labelcolor);

   public abstract void setMarked(Boolean marked);

   /**
	 * sets the pathway for the current element
	 * @param pathway
	 */
   public abstract void setPathway(Pathway pathway);

   /**
	 * Sets the pathway, looking it up by primary key or creating it.
	 * @param value
	 */
   public void setPathwayVO(PathwayVO value)
    throws FinderException, NamingException, CreateException
   {
   	log.debug("begin setPathway(PathwayVO) PathwayVO="+value);
   	// A null VO unlinks the element from any pathway.
   	if(value==null)
	 {
		log.debug("setPathway: vo is NULL");
	 	setPathway(null);
	 }
	 else
	 {
	 	Long id = value.getPathwayPk();

	 	PathwayLocalHome PathwayLH = PathwayUtil.getLocalHome();

	 	Pathway PathwayRef;
		// Same rule as for element details: no key creates a new Pathway from the VO, and a key
		// looks up an existing one, failing with FinderException if none exists. The VO's other
		// data are not applied to a found pathway.
		if(id==null || id.toString().equals(""))
		{log.debug("setPathway: create new entity.");
		 PathwayRef = PathwayLH.create(value);
		}
		else
		{log.debug("setPathway: find by primKey: id="+id);
		 PathwayRef = PathwayLH.findByPrimaryKey(id);
		}

		setPathway(PathwayRef);
	 }
   }

   public abstract void setTooltip(String tooltip);

   public abstract void setXpos(Integer xpos);

   public abstract void setYpos(Integer ypos);

   public void unsetEntityContext()
   {
   	 this.context = null;
   }

   public void setEntityContext(EntityContext ctx)
   {
   	 this.context = ctx;
   }

   /**
	 * @param value
	 */
	public void update(ElementVO value) throws FinderException, NamingException, CreateException{

		// Overwrites every scalar field from value, nulls included, then re-links pathway and
		// element details by the same rules as ejbPostCreate; the primary key is left as it is.
		// Because the scalar fields are set first, a FinderException during re-linking comes after
		// they have already been changed.
		log.debug("update: begin value="+value);


		log.debug("update:  xpos="+value.getXpos());
		this.setXpos(value.getXpos());
		log.debug("update:  ypos="+value.getYpos());
		this.setYpos(value.getYpos());
		log.debug("update:  marked="+value.getMarked());
		this.setMarked(value.getMarked());
		log.debug("update:  elementNr="+value.getElementNr());
		this.setElementNr(value.getElementNr());
		log.debug("update:  elementform="+value.getElementform());
		this.setElementform(value.getElementform());
		log.debug("update:  bgcolor="+value.getBgcolor());
		this.setBgcolor(value.getBgcolor());
		log.debug("update:  label="+value.getLabel());
		this.setLabel(value.getLabel());
		log.debug("update:  labelcolor="+value.getLabelcolor());
		this.setLabelcolor(value.getLabelcolor());
		log.debug("update:  elementwidth="+value.getElementwidth());
		this.setElementwidth(value.getElementwidth());
		log.debug("update:  elementheight="+value.getElementheight());
		this.setElementheight(value.getElementheight());
		log.debug("update:  tooltip="+value.getTooltip());
		this.setTooltip(value.getTooltip());

		// A null pathway in value clears the link, and a null details collection removes all
		// details from the relationship. Callers must therefore pass the full current state, not
		// just the changes.
		this.setPathwayVO(value.getPathway());
		this.setElementdetailVOs(value.getElementdetails());

	}
}
