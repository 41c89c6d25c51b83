/*
 * Remote EJB interface for a session service that adds, looks up, lists, updates and deletes three
 * kinds of records: AccessionnumberNcbi, LocusLink and QueryLink, each passed as a value object.
 * Clients reach it through the container, so every method declares RemoteException as well as the
 * application-level GlobalPathwayDBException. The add methods return the Long key that the by-id
 * finders, removers and updates then work with. The include string on finders is handed to the
 * bean's value-tree building for each result.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;

import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Extending EJBObject makes this the remote component view, so each method here must have a public
 * counterpart with the same name and parameters on the session bean.
 */
public interface PathwayAccessionNumberService extends EJBObject {
	public Long addAccessionnumberNcbi(AccessionnumberNcbiVO vo)
			throws GlobalPathwayDBException, java.rmi.RemoteException;

	public Long addLocusLink(LocusLinkVO vo) throws GlobalPathwayDBException, java.rmi.RemoteException;

	public Long addQueryLink(QueryLinkVO vo) throws GlobalPathwayDBException, java.rmi.RemoteException;

	/**
	 * As the bean implements it, a key with no matching record gives null rather than an
	 * exception.
	 */
	public AccessionnumberNcbiVO findAccessionnumberNcbiById(Long id, String include)
			throws GlobalPathwayDBException, java.rmi.RemoteException;

	public Collection findAllAccessionnumberNcbis(String include) throws GlobalPathwayDBException, java.rmi.RemoteException;

	public Collection findAllLocusLinks(String include) throws GlobalPathwayDBException, java.rmi.RemoteException;

	public Collection findAllQueryLinks(String include) throws GlobalPathwayDBException, java.rmi.RemoteException;

	public LocusLinkVO findLocusLinkById(Long id, String include)
    throws GlobalPathwayDBException, java.rmi.RemoteException;

	/**
	 * Both lookups by accession number string are abstract in the bean, so their behaviour comes
	 * from its concrete subclass.
	 */
	public LocusLinkVO findLocuslinkByAccNr(String accNr)
			throws GlobalPathwayDBException, java.rmi.RemoteException;

	public AccessionnumberNcbiVO findNucleotideAccNrByAccNr(String anr)
    throws GlobalPathwayDBException, java.rmi.RemoteException;

	public QueryLinkVO findQueryLinkById(Long id, String include)
    throws GlobalPathwayDBException, java.rmi.RemoteException;

	public void removeAccessionnumberNcbiById(Long id) throws GlobalPathwayDBException, java.rmi.RemoteException;

	public void removeLocusLinkById(Long ll) throws GlobalPathwayDBException, java.rmi.RemoteException;

	public void removeQueryLinkById(Long qlkey)
			throws GlobalPathwayDBException, java.rmi.RemoteException;

	/**
	 * The value object must carry its primary key; a null key is rejected before any lookup takes
	 * place.
	 */
	public void updateAccessionnumberNcbi(AccessionnumberNcbiVO vo)
			throws GlobalPathwayDBException, java.rmi.RemoteException;

	public void updateLocusLink(LocusLinkVO vo) throws GlobalPathwayDBException, java.rmi.RemoteException;

	public void updateQueryLink(QueryLinkVO vo)
    throws GlobalPathwayDBException, java.rmi.RemoteException;
}
