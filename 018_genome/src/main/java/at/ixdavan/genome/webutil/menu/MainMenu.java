/*
 * Serves a navigation menu whose submenus open on demand. init parses MainMenu.xml from the web
 * application root into a tree of MainMenuItem nodes kept in menuRoot. Each request turns its path
 * parameter into the 1-based child positions to open, held in menusToOpen. createMenu then walks
 * the tree into the shared mainMenu vector, placing each opened item's children right after it.
 * doGet stores the flat list as request attribute MainMenu and forwards to MainMenu.jsp.
 */
package at.ixdavan.genome.webutil.menu;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class MainMenu extends HttpServlet {
	private static final String CONTENT_TYPE = "text/html";

	public Vector mainMenu;

	public Vector menusToOpen;

	public DefaultMutableTreeNode menuRoot;

	private String webRootPath = "";

	private Log log;

	/**
	 * Keeps elements and text nodes with non-blank content and rejects every other node kind, so
	 * whitespace between tags never becomes a tree node.
	 */
	public boolean canDisplayNode(Node node) {
		switch (node.getNodeType()) {

		case Node.ELEMENT_NODE:
			return true;

		case Node.TEXT_NODE: {
			String text = node.getNodeValue().trim();

			if ((text.equals("")) || (text.equals("\n")) || (text.equals("\r\n"))) {
				return false;
			}
			else {
				return true;
			}
		}
		default:
			return false;
		}
	}

	/**
	 * Appends CurrentRoot's children to mainMenu in order, where path is the link prefix so far,
	 * e.g. "/ctx/MainMenu?path=:2". An item with an empty link gets path plus ":" and its own
	 * position, so following it reloads the menu with that item open. Needs mainMenu and
	 * menusToOpen to be set first by doGet.
	 */
	public Vector createMenu(DefaultMutableTreeNode CurrentRoot, int MenusToOpenIndex, String path) {
		DefaultMutableTreeNode nd;
		MainMenuItem currentMenuItem;
		String link;

		// Cuts off the last "/" segment, so "/ctx/MainMenu?path=:2" gives "/ctx", the base that
		// "~" links are joined to.
		String contextPath = path.substring(0, path.lastIndexOf("/"));

		for (int k = 0; k < CurrentRoot.getChildCount(); k++) {
			nd = (DefaultMutableTreeNode) (CurrentRoot.getChildAt(k));
			currentMenuItem = (MainMenuItem) (nd.getUserObject());

			if (currentMenuItem.getLink().length() > 0) {
				link = currentMenuItem.getLink();

				// "~" marks a link relative to the web application context
				if (link.startsWith("~"))
					link = contextPath + link.substring(1, link.length());
			}
			else
				link = path;

			// With menusToOpen [2,1], child k=1 matches at depth 0, keeps link path so following
			// it closes it, and its children follow with prefix path+":2".
			if ((MenusToOpenIndex < menusToOpen.size())
					&& (k == ((Integer) menusToOpen.get(MenusToOpenIndex)).intValue() - 1)) {
				mainMenu.add(new MainMenuItem(currentMenuItem.getText(), link, currentMenuItem.getTarget(),
						currentMenuItem.getType()));

				createMenu(nd, MenusToOpenIndex + 1, path + ":" + (k + 1));
			}
			else {
				if (currentMenuItem.getLink().length() == 0)
					link += ":" + (k + 1);

				mainMenu.add(new MainMenuItem(currentMenuItem.getText(), link, currentMenuItem.getTarget(),
						currentMenuItem.getType()));
			}
		}

		return mainMenu;
	}

	public void destroy() {
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		webRootPath = request.getContextPath();

		// menusToOpen and mainMenu are instance fields used by every request, so they are reset
		// and read under one lock.
		synchronized (this) {
		menusToOpen = new Vector();
		String path = request.getParameter("path");

		if ((path != null) && (path.length() > 0)) {
			// Drops the leading ":" that createMenu puts before each index, so ":2:1" becomes
			// "2:1" and yields [2,1]; a non-numeric token throws NumberFormatException.
			path = path.substring(1, path.length());

			StringTokenizer stringTokanizer = new StringTokenizer(path, ":");

			while (stringTokanizer.hasMoreTokens()) {
				menusToOpen.add(new Integer(Integer.parseInt(stringTokanizer.nextToken())));
			}
		}

		response.setContentType(CONTENT_TYPE);

		mainMenu = new Vector();
		request.setAttribute("MainMenu", createMenu(menuRoot, 0, webRootPath + "/MainMenu?path="));
		}
		
		request.getRequestDispatcher("MainMenu.jsp").forward(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	/**
	 * Builds the tree once, with the root element as a node holding a null item and each MenuItem
	 * element below it carrying a MainMenuItem.
	 */
	public void init() throws ServletException {
		Document document = null;
		DocumentBuilder builder;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		log = LogFactory.getLog(this.getClass());
		log.debug("Initialization");

		try {
			builder = factory.newDocumentBuilder();

			// The web application root, where MainMenu.xml lies.
			String rootPath = getServletContext().getRealPath("/") + "/";

			log.debug("Web application root directory: " + rootPath);

			rootPath += "MainMenu.xml";

			File f = null;
			// A root given as a file: URL is read through the URL's path part.
			if (rootPath.startsWith("file:")) {
				URL url = new URL(rootPath);
				f = new File(url.getFile());
			}
			else {
				f = new File(rootPath);
			}
			
			document = builder.parse(f);
		}
		catch (SAXParseException spe) {
			// Error generated by the parser
			Exception x = spe;
			if (spe.getException() != null) {
				x = spe.getException();
			}
			x.printStackTrace();

		}
		catch (SAXException sxe) {
			// Error generated by this application
			// (or a parser-initialization error)
			Exception x = sxe;
			if (sxe.getException() != null) {
				x = sxe.getException();
			}
			x.printStackTrace();

		}
		catch (ParserConfigurationException pce) {
			// Parser with specified options can't be built
			pce.printStackTrace();

		}
		catch (IOException ioe) {
			// I/O error
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		Element root = document.getDocumentElement();
		root.normalize();

		menuRoot = parseXMLDocument(root);
	}

	/**
	 * Returns null for nodes canDisplayNode rejects, so the caller skips them. Only MenuItem
	 * elements get a MainMenuItem; their title, link and type attributes must be present and type
	 * must parse as an int, while target defaults to "".
	 */
	public DefaultMutableTreeNode parseXMLDocument(Node CurrentNode) {
		Node nd;
		DefaultMutableTreeNode treeNode = null;
		DefaultMutableTreeNode child;
		NodeList list;
		MainMenuItem currentMenuItem = null;

		if (!canDisplayNode(CurrentNode)) {
			return null;
		}

		String title = "";
		String link = "";
		String type = "";
		String target = "";

		if (CurrentNode.getNodeName().compareTo("MenuItem") == 0) {
			title = CurrentNode.getAttributes().getNamedItem("title").getNodeValue();
			link = CurrentNode.getAttributes().getNamedItem("link").getNodeValue();
			type = CurrentNode.getAttributes().getNamedItem("type").getNodeValue();
			if (CurrentNode.getAttributes().getNamedItem("target") != null) {
				target = CurrentNode.getAttributes().getNamedItem("target").getNodeValue();
			}
			else {
				target = "";
			}

			currentMenuItem = new MainMenuItem(title, link, target, Integer.valueOf(type).intValue());
		}

		treeNode = new DefaultMutableTreeNode(currentMenuItem);

		list = CurrentNode.getChildNodes();
		for (int k = 0; k < list.getLength(); k++) {
			nd = list.item(k);

			child = parseXMLDocument(nd);

			if (child != null) {
				treeNode.add(child);
			}
		}

		return treeNode;
	}
}
