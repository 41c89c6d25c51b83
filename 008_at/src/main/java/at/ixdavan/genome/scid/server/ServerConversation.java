package at.ixdavan.genome.scid.server;

import at.ixdavan.genome.scid.Constants;
import at.ixdavan.genome.scid.XML.XMLFileLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.security.Security;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.encoding.soapenc.BeanSerializer;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *  Class providing the SOAP Conversation with the server.
 *  The SSL settings are made in the constructor. The methods are:<P>
 *  <UL>
 *    <LI>comparePswd - checks a login against the server</LI>
 *    <LI>getLogins - downloads the login names from the server</LI>
 *    <LI>getRegistry - downloads the current Registry File from Server </LI>
 *    <LI>getTrial - downloads the current Trial File from server </LI>
 *    <LI>sendXML - sends the XML with the Results to the Server</LI>
 *    <LI>sendNewVersionFile - sends a new version file to the Server</LI>
 *  </UL>
 */

public class ServerConversation
{
	private final static String ERROR_NULL_REMOTE =
			"Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";

	private final static int MAX_OUTPUT_LINE_LENGTH = 100;

	private URL url;

	/**
	 * One Call object is shared and reconfigured by every method, so conversations must not run
	 * concurrently on one instance.
	 */
	private Call call;

	/**
	 *  Cached class object for java.util.Vector
	 */
	static Class vectorClass;

	/**
	 *  Cached class object for java.lang.String
	 */
	static Class stringClass;


	/**
	 *  Constructor for the ServerConversation object
	 */
	public ServerConversation()
	{
		// create the Object which deals with the Soap-conversation

		try
		{
			// load the parameters from the Registry
			HIORegistry hioRegistry = new HIORegistry("Server.properties");
			// Both values are null or "" when the registry lacks them or cannot be read; a null
			// trustStore makes setProperty throw, leaving url null.
			String serverUrl = hioRegistry.loadParamFile("ServerURL");
			String truststore = hioRegistry.loadParamFile("TrustStore");

			System.out.println("url : " + serverUrl + " truststore file: " + truststore);

			// set the security Parameters
			System.setProperty("javax.net.ssl.trustStore", truststore);

			// Both the handler package and the provider are set before the URL is built, so an
			// "https" server URL resolves to this handler.
			System.setProperty("java.protocol.handler.pkgs",
					"com.sun.net.ssl.internal.www.protocol");

			// Adds a provider on every construction; Security.addProvider ignores one that is
			// already installed.
			Security.addProvider(Security.getProvider("SunJSSE"));

			// initialize the URL for the connection
			url = new URL(serverUrl);
			// create the call for the SOAP conversation
			call = new Call();
		}
		catch (Exception e)
		{
			// On any failure here, url may stay null, and later calls fail inside their
			// try blocks and are caught in their general handlers.
			e.printStackTrace();
			if (call == null)
			{
				call = new Call();
			}
		}

	}



	/**
	 * Asks the server via SOAP whether login and password are correct.
	 *
	 * @param login
	 * @param pswd
	 * @return boolean
	 */
	public boolean comparePswd(String login, String pswd)
	{
		// False is returned both for a wrong password and for any communication error, so callers
		// cannot tell them apart.
		boolean correct = false;
		System.out.println("ServerConversation - comparePswd");
		try
		{
			System.out.println("Url :" + url);
			// setup Call-Object
			call.setTargetObjectURI("urn:pswd");
			call.setMethodName("comparePswd");
			call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");

			BeanSerializer beanSer = new BeanSerializer();

			// set the Parameters for the call
			Vector params = new Vector();
			// The ternary loads the Class object once and caches it in the static field for later
			// calls.
			params.addElement(new Parameter("login", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), login,
					"http://schemas.xmlsoap.org/soap/encoding/"));
			params.addElement(new Parameter("pswd", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), pswd,
					"http://schemas.xmlsoap.org/soap/encoding/"));

			call.setParams(params);

			Response resp = null;
			// catch any soap-Errors
			try
			{
				resp = call.invoke(url, "");
				// Only a textual "true", compared ignoring case, is accepted; a fault response has
				// no return value and throws, ending up in the outer catch.
				if (resp.getReturnValue().getValue().toString().equalsIgnoreCase("true"))
				{
					correct = true;
				}
			}
			catch (SOAPException e)
			{
				System.err.println("Caught SOAPException (" +
						e.getFaultCode() + "): " +
						e.getMessage());
				// A modal error dialog is shown, so this must run where a Swing dialog can appear.
				JOptionPane.showConfirmDialog(null, "Error building secure Connection to server: \n " + url + "\n Please try again",
						"SOAP Error Login", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				correct = false;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			correct = false;
		}
		return correct;
	}



	/**
	 * Asks the server via SOAP whether login and password are correct
	 * for the given hospital.
	 *
	 * @param login
	 * @param pswd
	 * @param nrOfhospital
	 * @return boolean
	 */
	public boolean comparePswd(String login, String pswd, String nrOfhospital)
	{
		boolean correct = false;
		System.out.println("ServerConversation - comparePswd");
		try
		{
			System.out.println("Url :" + url);
			// setup Call-Object
			call.setTargetObjectURI("urn:pswd");
			// Same protocol as the two-argument version, but uses the server method that also
			// checks the hospital number.
			call.setMethodName("comparePswdHosp");
			call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");

			SOAPMappingRegistry smr = new SOAPMappingRegistry();
			BeanSerializer beanSer = new BeanSerializer();

			// set the Parameters for the call
			Vector params = new Vector();
			params.addElement(
					new Parameter("login", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), login, "http://schemas.xmlsoap.org/soap/encoding/")
					);
			params.addElement(
					new Parameter("pswd", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), pswd, "http://schemas.xmlsoap.org/soap/encoding/")
					);
			params.addElement(
					new Parameter("hospNr", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), nrOfhospital, "http://schemas.xmlsoap.org/soap/encoding/")
					);

			call.setParams(params);

			Response resp = null;
			// catch any soap-Errors
			try
			{
				resp = call.invoke(url, "");
				if (resp.getReturnValue().getValue().toString().equalsIgnoreCase("true"))
				{
					correct = true;
				}
			}
			catch (SOAPException e)
			{
				System.err.println("Caught SOAPException (" +
						e.getFaultCode() + "): " +
						e.getMessage());
				JOptionPane.showConfirmDialog(null, "Error building secure Connection to server: \n " + url + "\n Please try again",
						"SOAP Error Login", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				correct = false;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			correct = false;
		}
		return correct;
	}


	/**
	 * Downloads the login names of the given hospital via SOAP and
	 * writes them into the given file.
	 *
	 * @param loginNames
	 * @param theId
	 * @return boolean
	 */
	public boolean getLogins(File loginNames, String theId)
	{
		System.out.println("ServerConversation - getLogins");
		boolean correct = false;
		// setup Call-Object
		call.setTargetObjectURI("urn:pswd");
		call.setMethodName("getLogins");
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");

		SOAPMappingRegistry smr = new SOAPMappingRegistry();
		BeanSerializer beanSer = new BeanSerializer();

		// set the Parameters for the call
		Vector params = new Vector();
		params.addElement(new Parameter("hospitalId", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), theId,
				"http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(params);

		Response resp = null;

		// catch all soap-Errors and errors which may occur in OutputStream
		try
		{
			resp = call.invoke(url, "");

			// as getReturn does return the bytesArray in a vector it has to be
			// cast accordingly and send the first element into the stream
			byte[] file = (byte[]) (((Vector) resp.getReturnValue().getValue()).elementAt(0));
			if (file != null)
			{
				// open the OutputStream
				BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(loginNames));
				// The target file is replaced completely; a write failure leaves it partly written
				// and the stream unclosed.
				output.write(file, 0, file.length);
				output.close();
				correct = true;
			}
		}
		catch (SOAPException e)
		{
			System.err.println("Caught SOAPException (" +
					e.getFaultCode() + "): " +
					e.getMessage());
			// The SOAP error is printed twice.
			System.err.println("Caught SOAPException (" +
					e.getFaultCode() + "): " +
					e.getMessage());
			JOptionPane.showConfirmDialog(null, "Error building secure Connection to server: \n " + url + "\n Please try again", "SOAP Error getLogins",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			correct = false;
		}
		catch (Exception e)
		{
			correct = false;
			e.printStackTrace();
		}
		return correct;
	}




	/**
	 * Downloads the registry file of the given hospital via SOAP and
	 * writes it into the given file.
	 *
	 * @param registry
	 * @param theId
	 * @return boolean
	 */
	public boolean getRegistry(File registry, String theId)
	{
		System.out.println("ServerConversation - getRegistry");
		boolean correct = false;
		// just the same as above

		call.setTargetObjectURI("urn:pswd");
		call.setMethodName("getRegistry");

		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");

		SOAPMappingRegistry smr = new SOAPMappingRegistry();
		BeanSerializer beanSer = new BeanSerializer();

		Vector params = new Vector();
		params.addElement(
				new Parameter("hospitalId", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), theId, "http://schemas.xmlsoap.org/soap/encoding/")
				);
		call.setParams(params);

		Response resp = null;

		try
		{
			System.out.println("url : " + url);
			System.out.println("call invoke--");

			resp = call.invoke(url, "");
			System.out.println("call invoke++");

			// A null array means no file, and false is returned without touching the target file.
			byte[] file = (byte[]) (((Vector) resp.getReturnValue().getValue()).elementAt(0));
			System.out.println("got result");

			if (file != null)
			{
				BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(registry));
				output.write(file, 0, file.length);

				output.close();
				correct = true;
			}
		}
		catch (SOAPException e)
		{
			System.err.println("Caught SOAPException (" +
					e.getFaultCode() + "): " +
					e.getMessage());
			System.out.println("" + e.toString());
			System.out.println("" + e.getRootException());
			System.out.println("" + e.getTargetException());
			JOptionPane.showConfirmDialog(null, "Error building secure Connection to server: \n " + url + "\n Please try again",
					"SOAP Error getRegistry", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			correct = false;
		}
		catch (FileNotFoundException e)
		{
			correct = false;
			System.err.println(e);
		}
		catch (IOException e1)
		{
			correct = false;
			System.err.println(e1);
		}
		catch (Exception e)
		{
			correct = false;
			e.printStackTrace();
			e.toString();
		}
		return correct;
	}


	/**
	 * Downloads the trial file of the given hospital via SOAP and
	 * writes it into the given file.
	 *
	 * @param registry
	 * @param theId
	 * @return boolean
	 */
	public boolean getTrial(File registry, String theId)
	{
		System.out.println("ServerConversation - getTrial");
		boolean correct = false;
		// just the same as above

		call.setTargetObjectURI("urn:pswd");
		// Note that the server method is named "getTrials".
		call.setMethodName("getTrials");

		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");

		SOAPMappingRegistry smr = new SOAPMappingRegistry();
		BeanSerializer beanSer = new BeanSerializer();

		Vector params = new Vector();
		params.addElement(new Parameter("hospitalId", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), theId,
				"http://schemas.xmlsoap.org/soap/encoding/"));
		call.setParams(params);
		Response resp = null;

		try
		{
			resp = call.invoke(url, "");

			byte[] file = (byte[]) (((Vector) resp.getReturnValue().getValue()).elementAt(0));
			if (file != null)
			{
				BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(registry));
				output.write(file, 0, file.length);

				output.close();
				correct = true;
			}
		}
		catch (SOAPException e)
		{
			System.err.println("Caught SOAPException (" +
					e.getFaultCode() + "): " +
					e.getMessage());
			JOptionPane.showConfirmDialog(null, "Error building secure Connection to server: \n " + url + "\n Please try again",
					"SOAP Error getTrial", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			correct = false;
		}
		catch (IOException e1)
		{
			System.err.println(e1);
		}
		catch (Exception e)
		{
			correct = false;
			e.printStackTrace();
		}
		return correct;
	}



	/**
	 *  Sends a result XML file from the Results directory to the server and
	 *  marks it as sent when the server accepted it.
	 *
	 * @param  filename  name of the file in the Results directory
	 * @return           the answers returned by the server
	 */
	public Vector sendXML(String filename)
	{
		System.out.println("ServerConversation - sendXML");
		boolean sent = false;

		// same procedure as above
		Vector answers = new Vector(2);
		// Resolves the name under the Results folder of the home directory; the same file is later
		// rewritten in place.
		File file = new File(Constants.getInstance().getHomeDirectory() + File.separator + "Results" + File.separator + filename);
		long startTime = 0;
		try
		{

			// Casting to int limits the file to 2 GB; a single read may return fewer bytes than
			// requested, leaving the rest of the buffer zero.
			byte[] buffer = new byte[(int) file.length()];
			BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
			input.read(buffer, 0, buffer.length);
			input.close();

			try
			{
				call.setTargetObjectURI("urn:xmlmanagement");
				call.setMethodName("sendXML");

				call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
				SOAPMappingRegistry smr = new SOAPMappingRegistry();
				BeanSerializer beanSer = new BeanSerializer();

				Vector params = new Vector(10);

				Vector bytes = new Vector(1);
				// The bytes are wrapped in a Vector to match the server's "bytes" parameter type.
				bytes.addElement(buffer);

				params.addElement(
						new Parameter("bytes", vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector")), bytes, "http://schemas.xmlsoap.org/soap/encoding/")
						);
				params.addElement(new Parameter("filename", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), filename,
						"http://schemas.xmlsoap.org/soap/encoding/"));

				call.setParams(params);

				Response resp = null;

				try
				{
					resp = call.invoke(url, "");

					// Element 0 is expected to be a boolean[] with at least three flags; a shorter
					// array throws, caught by the outer handler.
					answers = (Vector) resp.getReturnValue().getValue();
					boolean[] answer = (boolean[]) answers.elementAt(0);

					// everything is OK! XML has been sent and completed
					// now change status to SENT
					if (answer[0] && !answer[2])
					{
						XMLFileLoader xmlLoader = new XMLFileLoader(file);
						Document doc = xmlLoader.getDocument();

						Element trans =
								(Element) doc.getElementsByTagName("TRANSMISSION").item(0);
						trans.setAttribute("SENT_PROPERLY", "SENT");

						TransformerFactory tFactory =
								TransformerFactory.newInstance();
						Transformer transformer = tFactory.newTransformer();

						DOMSource source = new DOMSource(doc);
						// keep only the file name of the DTD in the SYSTEM id
						// of the <DOCTYPE> so it is referenced locally
						String systemValue = new File(doc.getDoctype().getSystemId()).getName();
						transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, systemValue);
						// Overwrites the source file in place with the updated document.
						StreamResult result = new StreamResult(file);
						transformer.transform(source, result);

					}
				}
				catch (SOAPException e)
				{
					System.err.println("Caught SOAPException (" +
							e.getFaultCode() + "): " +
							e.getMessage());
					JOptionPane.showConfirmDialog(null, "Error building secure Connection to server: \n " + url + "\n Please try again",
							"SOAP Error sendXML", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
					// On a SOAP fault an empty Vector is returned, so callers must check its size
					// before reading element 0.
					answers = new Vector();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return answers;
	}


	/**
	 *  Sends a new version file to the server.
	 *
	 * @param  filename   name under which the file is sent
	 * @param  sourcePath path of the local file
	 * @param  version    version of the file
	 * @return            the answers returned by the server
	 */
	public Vector sendNewVersionFile(String filename, String sourcePath, String version)
	{
		System.out.println("ServerConversation - sendNewVersionFile + " + filename + " " + version);
		// Used only for the log output; the full filename, separators included, is still sent to
		// the server.
		int sepindex = filename.lastIndexOf(File.separator);
		System.out.println("sepindex" + sepindex);
		System.out.println("Substring filename : " + filename.substring(sepindex + 1, filename.length()));
		boolean sent = false;
		Vector answers = new Vector(10);

		File file = new File(sourcePath);
		long startTime = 0;

		try
		{
			byte[] buffer = new byte[(int) file.length()];
			BufferedInputStream input =
					new BufferedInputStream(new FileInputStream(file));

			// the new version file is read into the buffer

			input.read(buffer, 0, buffer.length);
			input.close();

			try
			{
				call.setTargetObjectURI("urn:xmlmanagement");
				call.setMethodName("receiveNewVersionFile");

				call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");


				SOAPMappingRegistry smr = new SOAPMappingRegistry();
				BeanSerializer beanSer = new BeanSerializer();

				Vector params = new Vector();

				Vector bytes = new Vector(1);
				bytes.addElement(buffer);
				params.addElement(
						new Parameter("bytes", vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector")), bytes, "http://schemas.xmlsoap.org/soap/encoding/")
						);
				params.addElement(
						new Parameter("filename", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), filename, "http://schemas.xmlsoap.org/soap/encoding/")
						);
				params.addElement(
						new Parameter("version", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), version, "http://schemas.xmlsoap.org/soap/encoding/")
						);

				call.setParams(params);

				Response resp = null;

				try
				{
					resp = call.invoke(url, "");

					answers = (Vector) resp.getReturnValue().getValue();

					boolean[] answer = (boolean[]) answers.elementAt(0);

					// answer[0] false means the transfer failed; answer[1] true means the file
					// already exists on the server. Both may be reported.
					if (!answer[0])
					{
						// the file could not be transferred properly to the server!!!
						JOptionPane.showConfirmDialog(null, "Error transfering new ScidFile to server: \n " + url, "File Error sendNewVersionFile",
								JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
					}
					if (answer[1])
					{
						// the file already exists on the server
						JOptionPane.showConfirmDialog(null, "Error transfered file already exists on server : \n " + url, "File Error sendNewVersionFile",
								JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
					}
				}
				catch (SOAPException e)
				{
					System.err.println("Caught SOAPException (" +
							e.getFaultCode() + "): " +
							e.getMessage());
					// The dialog title says sendXML, although this is sendNewVersionFile.
					JOptionPane.showConfirmDialog(null, "Error building secure Connection to server: \n " + url + "\n Please try again",
							"SOAP Error sendXML", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
					answers = new Vector();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return answers;
	}


	/**
	 *  Converts a class name into its class object.
	 *
	 * @param  className  fully qualified class name
	 * @return            the class object
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe)
		{
			// Turns the checked exception into an Error, so the inline ternaries need no try
			// block.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
