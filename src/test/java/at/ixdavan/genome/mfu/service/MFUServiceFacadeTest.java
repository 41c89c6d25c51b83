package at.ixdavan.genome.mfu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.mfu.browsetree.CustomTreeNodeImplementation;
import at.ixdavan.genome.mfu.config.ConfigurationDefinitionManager;
import at.ixdavan.genome.mfu.config.HTMLParameterSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The explorer's client side as the applet joins it (connection parameters from the page, the
 * browse tree, a selected server node, an upload), against a small SOAP responder on this
 * machine in place of the Multiple File Upload server.
 */
public class MFUServiceFacadeTest {

	private static final String NS = "http://soap.transfer.mfu.genome.ixdavan.at";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private final List<String> requests = new ArrayList<String>();

	@Before
	public void startResponder() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/iLAP/soap/MultipleFileUpload", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String request = read(exchange.getRequestBody());
				requests.add(request);
				String body;
				if (request.contains("authenticateService"))
					body = "<authenticateServiceReturn xsi:type=\"ns1:IdentificationVO\"><authtoken xsi:type=\"xsd:string\">token-1</authtoken>"
							+ "<username xsi:type=\"xsd:string\">demo</username></authenticateServiceReturn>";
				else if (request.contains("getInitialTreeStructure"))
					body = "<getInitialTreeStructureReturn xsi:type=\"soapenc:Array\" soapenc:arrayType=\"ns1:NodeDTO[1]\">"
							+ node("app-1", "Images", 3) + "</getInitialTreeStructureReturn>";
				else if (request.contains("uploadFile"))
					body = node("file-9", "cells.tif", 6).replace("item", "uploadFileReturn");
				else
					body = "";
				String operation = request.contains("authenticateService") ? "authenticateService"
						: request.contains("getInitialTreeStructure") ? "getInitialTreeStructure" : "uploadFile";
				byte[] response = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
						+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
						+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
						+ " xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"><soapenv:Body>"
						+ "<ns1:" + operation + "Response soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"" + NS + "\">"
						+ body + "</ns1:" + operation + "Response></soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, response.length);
				OutputStream out = exchange.getResponseBody();
				out.write(response);
				out.close();
			}
		});
		server.start();
	}

	@After
	public void stopResponder() {
		server.stop(0);
	}

	private static String node(String id, String name, int type) {
		return "<item xsi:type=\"ns1:NodeDTO\"><accessLevel xsi:type=\"xsd:int\">3</accessLevel>"
				+ "<applicationid xsi:type=\"xsd:int\">1</applicationid><displayname xsi:type=\"xsd:string\">" + name + "</displayname>"
				+ "<id xsi:type=\"xsd:string\">" + id + "</id><nodetype xsi:type=\"xsd:int\">" + type + "</nodetype>"
				+ "<serverid xsi:type=\"xsd:int\">0</serverid></item>";
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
			bytes.write(buffer, 0, n);
		return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void browsesTheRemoteStoreAndUploadsAFile() throws Exception {
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/iLAP/soap/MultipleFileUpload";
		ConfigurationDefinitionManager.getInstance(new HTMLParameterSource("demo", "secret", "Local", url));
		MFUServiceInterface service = MFUServiceFacade.getInstance();
		service.setGlobalUserData("demo", "secret");

		TreeModel model = service.getInitialTreeStructure();
		DefaultMutableTreeNode serverNode = (DefaultMutableTreeNode) model.getChild(model.getRoot(), 0);
		assertEquals("Local", serverNode.toString());

		// selecting the server logs in and lists what the user may see there
		service.valueChanged(null, serverNode);
		assertTrue(requests.get(0).contains("<username xsi:type=\"xsd:string\">demo</username>"));
		assertTrue(requests.get(0).contains("secret"));
		assertTrue(requests.get(1).contains("token-1"));
		assertEquals(1, serverNode.getChildCount());
		CustomTreeNodeImplementation application = (CustomTreeNodeImplementation) serverNode.getChildAt(0);
		assertEquals("Images", application.toString());
		assertEquals("app-1", application.getId());
		assertEquals(3, application.getNodeType());

		// the file travels as an attachment of the upload call
		File image = folder.newFile("cells.tif");
		Files.write(image.toPath(), "pixel data".getBytes(StandardCharsets.US_ASCII));
		service.getTreeStructure();
		assertTrue(service.uploadFile(application, image));
		String upload = requests.get(2);
		assertTrue(upload.contains("pixel data"));
		assertTrue(upload.contains(">app-1</id>"));
		assertEquals("cells.tif", application.getChildAt(0).toString());
	}
}
