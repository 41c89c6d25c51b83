package at.ixdavan.genome.mfu.transfer;

import at.ixdavan.genome.mfu.transfer.soap.MultipleFileUploadService;
import at.ixdavan.genome.mfu.transfer.soap.MultipleFileUploadServiceServiceLocator;
import at.ixdavan.genome.mfu.transfer.soap.MultipleFileUploadSoapBindingStub;

import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 *
 * Extends the default Multiple File Upload service stub in order to set the
 * default timeout.
 *
 */
public class MultipleFileUploadServiceLocator extends MultipleFileUploadServiceServiceLocator
{
  private static final long serialVersionUID = 1L;

  /**
   * The default timeout in milliseconds used for the connections.
   */
  public static int DEFAULT_TIMEOUT = 300000;

  /**
   * The timeout used for the connections.
   */
  private int timeout_ = DEFAULT_TIMEOUT;

  /**
   * Gets the Multiple File Upload service.
   *
   * @return The Multiple File Upload service.
   * @exception ServiceException
   *              When an error occurred during creating the service.
   */
  public MultipleFileUploadService getMultipleFileUpload() throws ServiceException
  {
    // The cast assumes the parent always returns the SOAP binding stub; otherwise a
    // ClassCastException is thrown.
    MultipleFileUploadSoapBindingStub service = (MultipleFileUploadSoapBindingStub) super.getMultipleFileUpload();
    service.setTimeout(timeout_);
    return service;
  }

  /**
   * Gets the Multiple File Upload service.
   *
   * @param portAddress The port address of the service.
   * @return The Multiple File Upload service.
   * @exception ServiceException
   *              When an error occurred during creating the service.
   */
  public MultipleFileUploadService getMultipleFileUpload(URL portAddress) throws ServiceException
  {
    MultipleFileUploadSoapBindingStub service = (MultipleFileUploadSoapBindingStub) super
        .getMultipleFileUpload(portAddress);
    service.setTimeout(timeout_);
    return service;
  }

  /**
   * Sets the timeout in milliseconds for the connections.
   *
   * @param timeout
   *          The timeout in milliseconds.
   */
  public void setTimeout(int timeout)
  {
    timeout_ = timeout;
  }
}
