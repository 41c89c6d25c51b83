/*
 * Local home for provider entities: create one from a key or from a value object, and find all
 * providers, one by key or one by name.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ProviderHome
    extends EJBLocalHome
{

    Provider create(Long id)
                throws CreateException;

    Provider create(ProviderVO providerVO)
                throws CreateException;


    Collection findAll()
                        throws FinderException;


    /**
     * This is a single-result finder: no match gives ObjectNotFoundException, and a name shared by
     * more than one provider gives a FinderException.
     */
    Provider findByName(String name)
                          throws FinderException;

    Provider findByPrimaryKey(Long id)
                            throws FinderException;

}
