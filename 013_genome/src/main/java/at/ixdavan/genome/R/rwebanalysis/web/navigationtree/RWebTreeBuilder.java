/*
 * Builds the navigation tree for a logged-in user in two passes. getTreeFromXML parses the tree
 * XML file into MutableTreeNode objects, keeping only entries the user's security level allows.
 * getTree then makes sure the user's directories exist. After that it reads the saved analysis XML
 * files from the user's tree directory and attaches them under the "menu.analysis.title" and
 * "menu.gomapping.title" entries. One shared instance is handed out by getInstance.
 */
package at.ixdavan.genome.R.rwebanalysis.web.navigationtree;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.tkfi.sum.web.usermanagement.SimpleUserVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* For CARMAweb:
* - Adds existing analyses to the tree
*/

public class RWebTreeBuilder implements ITreeBuilder {
  /**
   * Created lazily by getInstance; every later call returns this same object.
   */
  private static RWebTreeBuilder instance = null;

	public static RWebTreeBuilder getInstance(){
		if (instance==null)
			instance = new RWebTreeBuilder();
		return instance;
	}

	/**
	 * The directories must be created before getTreeNodes runs, because listFiles returns null for
	 * a missing directory and Arrays.sort would then fail. If getTreeFromXML fails it returns
	 * null, and the getChild calls below then fail.
	 */
	public MutableTreeNode getTree(SimpleUserVO vo, String xmlfile) {
    MutableTreeNode root = getTreeFromXML(vo,xmlfile);

    // make directory for storing analyses-xmlfiles
    initializeDirectories(CARMAwebConstants.PATH_TO_USER_DIRS, vo.getUsername());
		String directory = CARMAwebConstants.PATH_TO_USER_DIRS + vo.getUsername() +"/"+ CARMAwebConstants.TREE_DIRECTORY_NAME;

    // get existing analyses nodes
    Vector nodes = getTreeNodes(directory, "menu.analysis.title");
    // A submenu is switched to show its children only when at least one saved analysis belongs to
    // it, so empty submenus keep their state from the XML.
    if (nodes.size()>0) {
      root.getChild("menu.analysis.title").setShowChildren(true);
      for (int i =0; i<nodes.size();i++) {
        root.getChild("menu.analysis.title").addChild((MutableTreeNode) nodes.get(i));
      }
    }
    nodes = getTreeNodes(directory, "menu.gomapping.title");
    if (nodes.size()>0) {
      root.getChild("menu.gomapping.title").setShowChildren(true);
      for (int i =0; i<nodes.size();i++) {
        root.getChild("menu.gomapping.title").addChild((MutableTreeNode) nodes.get(i));
      }
    }

		return root;
	}

  /**
   * Reads all xml-files stored in the directory and creates nodes from them.
   * @param directory the directory where the xml-files are stored
   * @param submenu regards only the analyses belonging to this submenu
   * @return Vector of MutableTreeNodes with the read content of the xml files.
   */
  private Vector getTreeNodes(String directory, String submenu) {
    // Returns an empty Vector when the directory holds no matching files.
    Vector nodes = new Vector();
    File dir = new File(directory);
    File[] content = dir.listFiles();
    // Sorting by pathname makes the analysis nodes appear in file-name order rather than the file
    // system's listing order.
    Arrays.sort(content);
    for (int i = 0; i < content.length; i++) {
     // Subdirectories are skipped, including the TODELETE folder read by getToDelete.
     if (content[i].isFile()) {
       // read analysis xml file
       try {
         // Each file is parsed on its own, so a file that cannot be read or parsed is logged and
         // skipped without stopping the rest.
         RAnalysis analysis = RAnalysis.readFromXML(content[i]);
         // regard only files related to the correct submenu
         if (analysis.getSubmenu().equals(submenu)) {
           analysis.loadAllSteps();
           MutableTreeNode node = new MutableTreeNode(analysis.getId(),2);
           // The submenu key is passed as subaction so the result action knows which submenu the
           // clicked analysis belongs to.
           node.setLink("/analysis/result/getresult.do?action=readContent&subaction="+submenu);
           node.setHasLink(true);
           node.setIsClosable(true);
           node.setContent(analysis);
           node.setNodeID(analysis.getId());
           node.setNodeName(analysis.getAnalysisName());
           // try to get the deleteIn value from the file directory/TODELETE/DELETE<analysisId>
           // if the File does not exist do nothing
           String days = getToDelete(directory,analysis);
           if(days!=null)
               node.setDeleteIn(days);
           nodes.add(node);
         }
       } catch (Exception e) {
         Category.getInstance(this.getClass()).error(e);
         e.printStackTrace();
       }
     }
    }
    return nodes;
  }

  private String getToDelete(String directory, RAnalysis analysis){
      try{
          File deletefile = new File(directory+"/TODELETE","DELETE"+analysis.getId());
          if (!deletefile.exists())
              return null;
          BufferedReader in = new BufferedReader(new FileReader(deletefile));
          // Only the first line is used; an empty file gives null, which the caller treats like a
          // missing file.
          String days = in.readLine();
          System.out.println("Got a delete days: "+days+" days for analysis" + analysis.getAnalysisName());
          in.close();
          // The reader is only closed on this path; any exception falls through to the null
          // return.
          return days;
      }
      catch(Exception e){
          //anyway don't notice the exceptions
      }
      return null;
  }

  /**
   * Creates the user folder plus its upload, analysis and tree subfolders; mkdirs also creates
   * missing parents, and existing folders are left alone. Failures are only printed.
   */
  private void initializeDirectories(String path, String username) {
    try {
      File file = new File(path, username);
      if (!file.exists())
        file.mkdirs();

      File f2 = new File(file, CARMAwebConstants.UPLOAD_DIRECTORY_NAME);

      if (!f2.exists())
        f2.mkdirs();

      f2 = new File(file, CARMAwebConstants.ANALYSIS_DIRECTORY_NAME);

      if (!f2.exists())
        f2.mkdirs();

			f2 = new File(file, CARMAwebConstants.TREE_DIRECTORY_NAME);

			if (!f2.exists())
				f2.mkdirs();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Parses the xml file representing the tree (node structure)
   * @param xmlfile_path_with_name
   * @return the root of the MutableTreeNode tree which was created
   */
  public MutableTreeNode getTreeFromXML(SimpleUserVO userVO,String xmlfile_path_with_name) {
    // Any parse or I/O failure is printed and turns into a null return.
    try{
      Document document=null;
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      File f = new File(xmlfile_path_with_name);
      document = builder.parse(f);
      Element root = document.getDocumentElement();
      root.normalize();
      // The document element itself is not turned into a node unless it is named TreeNode. Its
      // children are attached under this "CARMAweb" root at level 0.
      MutableTreeNode treeRootNode = new MutableTreeNode("CARMAweb",0);
      treeRootNode.setShowChildren(true);
      ParseXMLDocument(treeRootNode,root,userVO);
      Category.getInstance(this.getClass()).debug("ROOTNODE CHILDREN SIZE: "+treeRootNode.getChildCollection().size());
      return treeRootNode;

    }
    catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Recurses over the DOM. Elements named TreeNode become children of rootNode. All other nodes,
   * such as the document element or whitespace text, pass their children straight through to
   * rootNode. The name, security-level and link attributes are read without null checks, so a
   * missing one throws and ends in getTreeFromXML's catch.
   */
  public void ParseXMLDocument(MutableTreeNode rootNode, Node CurrentNode,SimpleUserVO userVO){
    MutableTreeNode treeNode = null;
    String name = "";
    String link = "";
		String key = "no";
    String security_level = "";
    String image = "";
    if(CurrentNode.getNodeName().compareTo("TreeNode")==0){
      name = CurrentNode.getAttributes().getNamedItem("name").getNodeValue();
      security_level = CurrentNode.getAttributes().getNamedItem("security-level").getNodeValue();
      link = CurrentNode.getAttributes().getNamedItem("link").getNodeValue();
      if (CurrentNode.getAttributes().getNamedItem("image")!=null)
        image = CurrentNode.getAttributes().getNamedItem("image").getNodeValue();
      else
        image = "treenode.default.image";
			if (CurrentNode.getAttributes().getNamedItem("key")!=null)
				key = CurrentNode.getAttributes().getNamedItem("key").getNodeValue();
			else
				key = "no";
      // For example, security-level "2" is shown to a user with level 3 but hidden from a user
      // with level 1.
      if(Integer.parseInt(security_level) <= userVO.getSecuritylevel()){
	      treeNode = new MutableTreeNode(name,0);
        treeNode.setLink(link);
        treeNode.setNodeID(name);
        // The link value "none" marks an entry without a link.
        if(!link.equals("none"))
          treeNode.setHasLink(true);
        treeNode.setImage(image);
        treeNode.setKey(key);
        // Levels count down from the synthetic root: root 0, top entries 1, their children 2.
        treeNode.setLevel(Integer.parseInt(rootNode.getLevel())+1);
				rootNode.addChild(treeNode);
      }
    } else{
      treeNode = rootNode;
    }

    // A hidden node hides its whole subtree.
    if(treeNode == null)
      return;
    NodeList list = CurrentNode.getChildNodes();
    for(int k=0;k<list.getLength();k++){
      Node nd = list.item( k );
      ParseXMLDocument(treeNode,nd,userVO);
    }


  }

  private MutableTreeNode myTestParser(Node root, SimpleUserVO VO){
    root.normalize();
    if(root.getNodeName().equals("Tree")){
      NodeList rootlist = root.getChildNodes();
      Category cat = Category.getInstance(this.getClass());
      cat.debug("length: rootList "+rootlist.getLength());
      for(int i=0;i<rootlist.getLength();i++){
        Node node = rootlist.item(i);
        cat.debug("node "+node.getNodeName()+ "children length "+node.getChildNodes().getLength());
      }
    }
    return null;
  }

}
