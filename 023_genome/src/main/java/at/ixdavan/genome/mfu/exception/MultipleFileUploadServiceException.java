package at.ixdavan.genome.mfu.exception;

import org.apache.axis.AxisFault;

/**
 * The fault the Multiple File Upload service sends when a call fails on the server (no access, no
 * such node, ...).
 */
public class MultipleFileUploadServiceException extends AxisFault
{
	private static final long serialVersionUID = 1L;

	/**
	 * Extends AxisFault, which is a RemoteException, so the stub can throw it from its remote
	 * methods.
	 */
	public MultipleFileUploadServiceException(String message)
	{
		super(message);
	}
}
