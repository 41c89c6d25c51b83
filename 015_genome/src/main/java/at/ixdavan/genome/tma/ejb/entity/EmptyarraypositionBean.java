package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CMP entity bean for an empty position on an array type, holding a row, a column and one array
 * type relation.
 */
public abstract class EmptyarraypositionBean
implements EntityBean
{
	//reference to log instance
	Log									log					= LogFactory.getLog(this.getClass());
	
	private EntityContext ctx;

	/*
	* attribute: positionsId
	*/
	public abstract Long getPositionsId();
	public abstract void setPositionsId(Long id);

	/*
	* attribute: row
	*/
	public abstract Integer getRow();
	public abstract void setRow(Integer row);

	/*
	* attribute: coloumn
	*/
	public abstract Integer getColoumn();
	public abstract void setColoumn(Integer coloumn);

	
	/***************************************************************
	** related objects  to Arraytype
	*/
	public abstract Arraytype getArraytype ();
	public abstract void setArraytype ( Arraytype obj);

	/*********************************************************************/
	/**
	* get the emptyarrayposition data as EmptyarraypositionVO object
	*
	*@return EmptyarraypositionVO: object of EmptyarraypositionVO with all attributes of the current entity 
	*                  in this object
	*/
	
	public EmptyarraypositionVO getValueObject()
	{
		// The array type is left out of the value object; only the id, row and column are copied.
		EmptyarraypositionVO emptyarraypositionvo = new EmptyarraypositionVO(getPositionsId(), getRow(), getColoumn() );
		log.debug("getValueObject: returned EmptyarraypositionVO=" +emptyarraypositionvo);
		return emptyarraypositionvo; 
	}
	
	/**
	* update the emptyarrayposition with the according to the primary key received parameters of the UI
	*
	*@param EmptyarraypositionVO: emptyarraypositionvo: value object filled with the attributes of the current entity
	* to be changed in the data source
	*/
	
	public void updateCMP (EmptyarraypositionVO emptyarraypositionvo)
	throws FinderException, 
	NamingException, 
	CreateException
	{
		// Sets only row and column; the array type link is left as it is.
		log.debug ("updateCMP: begin value=" + emptyarraypositionvo );
		
		//class attributes update.......
		log.debug("update:  row="
+ emptyarraypositionvo.getRow());
		setRow(emptyarraypositionvo.getRow());
		log.debug("update:  coloumn="
+ emptyarraypositionvo.getCol());
		setColoumn(emptyarraypositionvo.getCol());
	}

	/**
	 * Also rewrites the array type; a null ArraytypeVO removes the link.
	 */
	public void update(EmptyarraypositionVO emptyarraypositionvo)
	throws FinderException, 
	NamingException, 
	CreateException
	{
		log.debug ("update: begin value=" + emptyarraypositionvo );
		
		//class attributes update.......
		log.debug("update:  row="
+ emptyarraypositionvo.getRow());
		setRow(emptyarraypositionvo.getRow());
		log.debug("update:  coloumn="
+ emptyarraypositionvo.getCol());
		setColoumn(emptyarraypositionvo.getCol());

		//foreign key object Arraytype update............
		setArraytypeVO(emptyarraypositionvo.getArraytype());		
	}

	//====================================================================================
	// ejbCreate

	/**
	* insert the emptyarrayposition with the according parameters of the UI
	*
	*@param 
			Integer row,
			Integer coloumn,
	*/
	
	public Long ejbCreate (
			Integer 	row,
			Integer 	coloumn
			) throws CreateException
	{
		log.debug ("ejbCreate: row=" + row);
		setRow(row);
		log.debug ("ejbCreate: coloumn=" + coloumn);
		setColoumn(coloumn);
		
		// Generated key set before returning so the container can insert the row; the null return
		// is the CMP rule.
		Long primaryKey = (Long)getPrimaryKey("Emptyarrayposition", "java.lang.Long");
		
		setPositionsId(primaryKey);
		
		log.debug ("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
		return null;
	}

	public void ejbPostCreate (
			Integer 	row,
			Integer 	coloumn
			) throws CreateException
			{}

	//====================================================================================
	// ejbCreate

	/**
	* insert the emptyarrayposition with the according by the UI given parameters stored in a VO object
	* and creates the necessary relations to other tables
	* differences to the first create:
	* - the necessary get/set are called here and not in "create"
	* - PostCreate is necessary here!
	*
	*@param EmptyarraypositionVO data: value object filled with the attributes to be committed
	* in this case: the new emptyarrayposition
	*/

	public Long ejbCreate ( EmptyarraypositionVO data)	throws CreateException
	{
		log.info ("ejbCreate(data): begin data=" + data);
		
		log.debug ("ejbCreate(data): data.getRow()=" + data.getRow());
		setRow(data.getRow());
		log.debug ("ejbCreate(data): data.getColoumn()=" + data.getCol());
		setColoumn(data.getCol());
		
		Long primaryKey;

		// A caller-supplied key is kept as is; only a missing key is generated.
		if (data.getPrimaryKey() == null)
		{
			primaryKey = (Long)getPrimaryKey("Emptyarrayposition", "java.lang.Long");
		} else
			primaryKey = data.getPrimaryKey();
		setPositionsId(primaryKey);
		log.debug ("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
		return null;
	}

	public void ejbPostCreate ( EmptyarraypositionVO data)
			throws CreateException
		{
		log.debug ("ejbPostCreate(data): begin data=" + data);
		//Insert the remaining object references
		data.setPositionsId((Long)ctx.getPrimaryKey());
		try {
		
		//foreign key object Arraytype create............
		setArraytypeVO(data.getArraytype());		
		
		} catch (NamingException namExc) {
			log.error("ejbPostCreate(data): NamingException thrown");
			log.error(namExc);
			throw new CreateException(namExc.getMessage());
		} catch (FinderException findExc) {
			log.error("ejbPostCreate(data): NamingException thrown");
			log.error(findExc);
			throw new CreateException(findExc.getMessage());
		} catch(EJBException ejbExc){
			log.error("ejbPostCreate(data): EJBException thrown");
			log.error(ejbExc);
			ctx.setRollbackOnly();
			throw new CreateException(ejbExc.getMessage());
		}
	}

	/**
	 * Null clears the link; an id looks up the existing array type; no id creates a new one.
	 */
	public void setArraytypeVO (ArraytypeVO vo)throws FinderException, NamingException, CreateException, EJBException{
		log.debug("begin setArraytype(ArraytypeVO) ArraytypeVO=" +vo);
	
	Arraytype entity;
	if (vo == null){
		log.debug ("setArraytype: vo is NULL");
		setArraytype((Arraytype) null);
	}
	else {
		Long pk = vo.getArraytypeId(); 
		ArraytypeLocalHome eHome = ArraytypeUtil.getLocalHome();
	
		// The empty-string test never matches a Long, so only null leads to creating an entity.
		if(pk != null && !(pk.toString()).equals(""))
		{
			log.debug ("setArraytype: find by primKey: id=" +pk);
			entity = eHome.findByPrimaryKey(pk);
		}
		else	
		{
		log.debug( "setArraytype: create new entity." );
		// Each call with an id-less VO inserts another array type.
		entity = eHome.create(vo);
		} 	

		setArraytype(entity);
		}		
	}

	
	/**
	 * Any type other than "java.lang.Long" returns a bare Object, and the Long cast in ejbCreate
	 * then fails.
	 */
	private Object getPrimaryKey(String objectName, String typeName){
		Object result = new Object();
		if (typeName.equalsIgnoreCase("java.lang.Long")) {
			result = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(objectName);
		}else{
			System.out.println("This Type of PKGenerator must be implemented");
		}
		return result;
	}


	public void setEntityContext(EntityContext ctx) {
		this.ctx = ctx;
	}

	public void unsetEntityContext() {
		ctx = null;
	}
	
}
