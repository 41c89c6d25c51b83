/*
 * Axis service that hands out MultipleFileUploadSoapBindingStub clients bound to itself, either
 * for the fixed default address or for a URL the caller gives.
 */
package at.ixdavan.genome.mfu.transfer.soap;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Makes the SOAP client of the Multiple File Upload service, for the default address or a given
 * one.
 */
public class MultipleFileUploadServiceServiceLocator extends org.apache.axis.client.Service
{
	private static final long serialVersionUID = 1L;

	private String multipleFileUploadAddress = "http://localhost:8080/iLAP/soap/MultipleFileUpload";

	public String getMultipleFileUploadAddress()
	{
		return multipleFileUploadAddress;
	}

	public MultipleFileUploadService getMultipleFileUpload() throws ServiceException
	{
		try
		{
			// The default string is parsed on each call; a malformed address becomes a
			// ServiceException.
			return getMultipleFileUpload(new URL(multipleFileUploadAddress));
		}
		catch (MalformedURLException e)
		{
			throw new ServiceException(e);
		}
	}

	public MultipleFileUploadService getMultipleFileUpload(URL portAddress) throws ServiceException
	{
		try
		{
			return new MultipleFileUploadSoapBindingStub(portAddress, this);
		}
		catch (org.apache.axis.AxisFault e)
		{
			// A stub that cannot be built yields null instead of an exception, so callers must
			// check the result.
			return null;
		}
	}
}
