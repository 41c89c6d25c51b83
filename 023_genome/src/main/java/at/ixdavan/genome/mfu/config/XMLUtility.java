/*
 * Reads and writes server and user definitions as an XML document rooted at a connection element.
 * Reading locates connection.xml through the context class loader and parses it with a builder
 * that skips external entities; each reading call opens and parses the resource on its own.
 * Writing builds the whole document afresh from a map and a list and replaces doc/connection.xml
 * relative to the working directory. Credentials are not held here, so both getters return null.
 */
package at.ixdavan.genome.mfu.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

public class XMLUtility implements ConfigurationReaderInterface{

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getAllServerDefinitions()
	 */
	public HashMap getAllServerDefinitions() {
		HashMap serverDefinitions = new HashMap();
		InputStream fis = null;
		Document doc = null;

		// The stream is null when the resource is missing or cannot be opened; it is closed only
		// after the tree has been walked.
		fis = getConnectionXMLStream();
		InputSource ins = new InputSource(fis);

		try {
			// A parse or IO failure is reported as an IllegalStateException carrying the cause.
			doc = createBuilder().build(ins);
		}
		catch (JDOMException e1) {
			throw new IllegalStateException("connection.xml could not be parsed", e1);
		}
		catch (IOException e1) {
			throw new IllegalStateException("connection.xml could not be read", e1);
		}

		Element connection = doc.getRootElement();
		// Expects server children of the root, each with name and url children; a server lacking
		// either makes getChild return null.
		List servers = connection.getChildren("server");
		System.out.println("The registered servers are " + servers.size());

		Iterator serverIterator = servers.iterator();
		int i=0;
		while (serverIterator.hasNext()) {

			ServerDefinition serverDefinition = new ServerDefinition();
			Element serverElement = (Element) serverIterator.next();
			Element nameElement = serverElement.getChild("name");
			String name = nameElement.getTextTrim();
			System.out.println("server" + " " + nameElement.getTextTrim());
			serverDefinition.setName(name);

			//get Url-Def
			Element urlElement = serverElement.getChild("url");
			String url = urlElement.getTextTrim();
			serverDefinition.setUrl(url);
			System.out.println("url" + " " + urlElement.getTextTrim());
			// Ids count from 0 in document order. A repeated name replaces the earlier entry in
			// the map but still consumes an id, so with servers A, B, A the map holds B with id 1
			// and A with id 2.
			serverDefinition.setServerid(i++);
			serverDefinitions.put(serverDefinition.getName(), serverDefinition);
		} // while 
		try {
			if (fis != null) {
				fis.close();
			}
		}
		catch (IOException e) {
		}

		return serverDefinitions;
	}


	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getAllUserDefinitions()
	 */
	public ArrayList getAllUserDefinitions() {
		InputStream fis = null;
		Document doc = null;
		ArrayList usersArrayList = null;
		
		fis = getConnectionXMLStream();
		InputSource ins = new InputSource(fis);

		try {
			doc = createBuilder().build(ins);
		}
		catch (JDOMException e1) {
			throw new IllegalStateException("connection.xml could not be parsed", e1);
		}
		catch (IOException e1) {
			throw new IllegalStateException("connection.xml could not be read", e1);
		}

		Element connection = doc.getRootElement();
		// Users sit at connection/usersList/users/user; each user element's trimmed text becomes
		// one String in the list, in document order.
		Element usersListElement = connection.getChild("usersList");
		Element usersElement = usersListElement.getChild("users");
		List usersList = usersElement.getChildren("user");
		Iterator usersIterator = usersList.iterator();
		
		usersArrayList = new ArrayList();
		while (usersIterator.hasNext()) {
			Element userElement = (Element) usersIterator.next();
			String userName = userElement.getTextTrim();
			System.out.println("UserName: " + userName);
			usersArrayList.add(userName);
		}
		
		try {
			if (fis != null) {
				fis.close();
			}
		}
		catch (IOException e) {
		}
		return usersArrayList;
		
	}


	
	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#writeDefinition(java.util.HashMap, java.util.ArrayList)
	 */
	public void writeDefinition(HashMap connectionMap, ArrayList usersList) {
		FileOutputStream fos = null;
		try {
			// A failure here is reported as an IllegalStateException carrying the cause.
			fos = new FileOutputStream(new File("doc/connection.xml"));
		}
		catch (FileNotFoundException e) {
			throw new IllegalStateException("doc/connection.xml could not be opened for writing", e);
		}
		Element root = new Element("connection");
		Document doc = new Document(root);
		
		HashMap serverDefinitions = connectionMap;
		Set definitionSet = serverDefinitions.keySet();
		Iterator setIter = definitionSet.iterator();
		// Servers are written in the map's key iteration order, and ids are not written, so
		// reading the file back numbers them anew in that order.
		while (setIter.hasNext()) {
			String serverKey = (String) setIter.next();
			ServerDefinition serverDefinition = null;
			// erzeuge jedesmal eine Server-Konfiguration und füge sie zum Baum dazu
			Element server = new Element("server");
			Element name = new Element("name");
			Element url = new Element("url");

			root.addContent(server);
			serverDefinition = (ServerDefinition) serverDefinitions.get(serverKey);
			name.setText(serverDefinition.getName());
			server.addContent(name);

			url.setText(serverDefinition.getUrl());
			server.addContent(url);
		}

		// Create userList //

		// Create usersListElement
		Element usersListElement = new Element("usersList");
		root.addContent(usersListElement);
		
		// Create usersListElement/usersElement //
		Element usersElement = new Element("users");
		usersListElement.addContent(usersElement);
		
		// Every list element is cast to String, so the list must hold plain user names.
		Iterator userIter = usersList.iterator();
		while (userIter.hasNext()) {
		   String userName = (String) userIter.next();
		   // Create userListElement/userElement //
		   Element userElement = new Element("user");
		   userElement.setText(userName);
		   usersElement.addContent(userElement);

		}
		
		// Output and flush failures are only printed, so the method returns normally; close is
		// still attempted afterwards.
		XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
		try {
			outputter.output(doc, fos);
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}

		try {
			fos.flush();
		}
		catch (IOException e2) {
			e2.printStackTrace();
		}
		try {
			fos.close();
		}
		catch (IOException e3) {
			e3.printStackTrace();
		}

	}
	
	
	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getPassword()
	 */
	public String getPassword() {
		return null;
	}

	/* (non-Javadoc)
	 * @see at.ixdavan.genome.mfu.config.ConfigurationReaderInterface#getUserName()
	 */
	public String getUserName() {
		return null;
	}


	// parser that does not resolve external entities
	private SAXBuilder createBuilder() {
		// Both reading methods build through this, so the entity settings apply to every parse.
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return builder;
	}


	private InputStream getConnectionXMLStream() {
		// Looks connection.xml up on the context class loader's path; a missing resource and a
		// failed open both give null.
		URL url = Thread.currentThread().getContextClassLoader().getResource("connection.xml");
		if (url != null) {
			InputStream connectionIn = null;
			try {
				connectionIn = url.openStream();
				return connectionIn;
			} catch (IOException e) {
				return null;
			}
		} else {
			return null;
		}
	}
	
	
}
