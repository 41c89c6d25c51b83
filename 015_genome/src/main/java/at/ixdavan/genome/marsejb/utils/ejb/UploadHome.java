/*
 * Local home for upload records: create one by key or from a file-upload value object, and find
 * one by key or every upload that belongs to a given user.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UploadHome
    extends EJBLocalHome
{

    Upload create(Long id)
                throws CreateException;

    Upload create(FileUploadVO fileUploadVO)
                throws CreateException;


    Collection findByUserid(Long userid)
                        throws FinderException;

    Upload findByPrimaryKey(Long id)
                            throws FinderException;

}
