package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote interface for PathwayelementService.
 */
public interface PathwayelementService
	extends EJBObject
{
	/*
	 * Pathway Elements
	 */
	public void updatePathwayElement(ElementVO elementVO) throws GlobalPathwayDBException, RemoteException;

	/**
	 * Returns the key assigned to the new pathway element, which is the value later passed to
	 * removePathwayElementById and findPathwayElementById.
	 */
	public Long addPathwayElement(ElementVO elementVO) throws GlobalPathwayDBException, RemoteException;

	/**
	 * Removal takes only the element key, with no data source key, unlike the find methods which
	 * need both.
	 */
	public void removePathwayElementById(Long elementKey) throws GlobalPathwayDBException, RemoteException;

	/**
	 * Looks up a pathway element for the element-id and current data source specified.
	 * @param primaryKey The element-id to be used as search criteria.
	 * @param datasourceKey Current data source
	 * @return The found pathway element for this specific data source.
	 * @throws GlobalPathwayDBException Error during lookup.
	 */
	public ElementVO findPathwayElementById(Long primaryKey, String datasourceKey)
		throws GlobalPathwayDBException, RemoteException;

	/**
	 * Returns a list of all pathway elements available for the specified data source.
	 * @param datasourceKey the data source which data shall be looked up
	 * @return The collection of <code>PATHWAYELEMENT</code>s found.
	 * @throws GlobalPathwayDBException Error during lookup.
	 */
	public Collection findAllPathwayElements(String datasourceKey)
		throws GlobalPathwayDBException, RemoteException;

	/*
	 * Pathway Elementdetails
	 */
	public void updateElementdetail(ElementdetailVO elementdetail) throws GlobalPathwayDBException, RemoteException;

	/**
	 * Returns the key of the new element detail, the value accepted by findElementdetailById and
	 * removeElementdetailById.
	 */
	public Long addElementdetail(ElementdetailVO elementdetail) throws GlobalPathwayDBException, RemoteException;

	/**
	 * Removes by key alone; no data source key is passed, so removal is not scoped the way lookups
	 * are.
	 */
	public void removeElementdetailById(Long elementdetailid) throws GlobalPathwayDBException, RemoteException;

	/**
	 * Looks up a pathway element detail for the element-id and current data source specified.
	 * @param primaryKey The element-id to be used as search criteria.
	 * @param datasourceKey Current data source
	 * @return The found pathway element detail for this specific data source.
	 * @throws GlobalPathwayDBException Error during lookup.
	 */
	public ElementdetailVO findElementdetailById(Long primaryKey, String datasourceKey)
		throws GlobalPathwayDBException, RemoteException;

	/**
	 * Looks up pathway element details for the data source specified.
	 * @param datasourceKey Current data source
	 * @return Collection of found pathway element details for this specific data source.
	 * @throws GlobalPathwayDBException Error during lookup.
	 */
	public Collection findAllElementdetails(String datasourceKey)
		throws GlobalPathwayDBException, RemoteException;

	/*
	 * Pathway Connections
	 */
	public void updatePathwayConnection(ConnectionVO connection) throws GlobalPathwayDBException, RemoteException;

	/**
	 * Returns the key of the new connection, the value accepted by findPathwayConnectionById and
	 * removePathwayConnectionById.
	 */
	public Long addPathwayConnection(ConnectionVO connection) throws GlobalPathwayDBException, RemoteException;

	/**
	 * The parameter is named elementKey but is the connection key returned by
	 * addPathwayConnection.
	 */
	public void removePathwayConnectionById(Long elementKey) throws GlobalPathwayDBException, RemoteException;

	/**
	 * Looks up a pathway connection for the element-id and current data source specified.
	 * @param primaryKey The element-id to be used as search criteria.
	 * @param datasourceKey Current data source
	 * @return The found pathway connection for this specific data source.
	 * @throws GlobalPathwayDBException Error during lookup.
	 */
	public ConnectionVO findPathwayConnectionById(Long primaryKey, String datasourceKey)
		throws GlobalPathwayDBException, RemoteException;

	/**
	 * Returns a list of all pathway connections available for the specified data source.
	 * @param datasourceKey the data source which data shall be looked up
	 * @return The collection of <code>PATHWAYCONNECTION</code>s found.
	 * @throws GlobalPathwayDBException Error during lookup.
	 */
	public Collection findAllPathwayConnections(String datasourceKey)
		throws GlobalPathwayDBException, RemoteException;

	/*
	 * Pathway Texts
	 */
	public void updatePathwayText(TextVO element) throws GlobalPathwayDBException, RemoteException;

	/**
	 * Returns the key of the new pathway text, the value accepted by findPathwayTextById and
	 * removePathwayTextById.
	 */
	public Long addPathwayText(TextVO element) throws GlobalPathwayDBException, RemoteException;

	/**
	 * The parameter is named elementKey but is the text key returned by addPathwayText; removal
	 * needs no data source key.
	 */
	public void removePathwayTextById(Long elementKey) throws GlobalPathwayDBException, RemoteException;

	/**
	 * Looks up a pathway text for the text-id and current data source specified.
	 * @param primaryKey The text-id to be used as search criteria.
	 * @param datasourceKey Current data source
	 * @return The found pathway text for this specific data source.
	 * @throws GlobalPathwayDBException Error during lookup.
	 */
	public TextVO findPathwayTextById(Long primaryKey, String datasourceKey)
		throws GlobalPathwayDBException, RemoteException;

	/**
	 * Returns a list of all pathway texts available for the specified data source.
	 * @param datasourceKey The data source which data shall be looked up
	 * @return The collection of <code>PATHWAYTEXT</code>s found.
	 * @throws GlobalPathwayDBException Error during lookup.
	 */
	public Collection findAllPathwayTexts(String datasourceKey)
		throws GlobalPathwayDBException, RemoteException;

}
