/*
 * Local home for Download entities: creates one from a bare id or from a FileDownloadVO whose
 * fields the bean copies, and finds entities by primary key or by owning user id.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.FileDownloadVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Download.
 */
public interface DownloadHome extends EJBLocalHome {

        public Download create(Long id) throws CreateException;
        
        public Download create(FileDownloadVO fileVO) throws CreateException;

        public Collection findByUserid(Long userid) throws FinderException;

        public Download findByPrimaryKey(Long pk) throws FinderException;
}
