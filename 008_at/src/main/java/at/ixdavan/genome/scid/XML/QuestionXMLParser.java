/*
 * Reads a questionnaire DOM in three independent ways. getQuestionByID copies one Q_BLOCK and
 * fills a caller-supplied Question by a recursive walk that remembers the last element name, so
 * each attribute and text node is routed by the element it belongs to or follows. getTreeInfo
 * rebuilds a SectionTree from nested SEC_ elements and records, for every Q_BLOCK, the section
 * path and heading it falls under. The three lookup methods search those records and find nothing
 * before getTreeInfo has run. getScoredQuestions collects answered values and notes into a ScidIDs
 * and builds the History that getHistory returns.
 */
package at.ixdavan.genome.scid.XML;

import at.ixdavan.genome.scid.model.History;
import at.ixdavan.genome.scid.model.Question;
import at.ixdavan.genome.scid.model.ScidIDs;
import at.ixdavan.genome.scid.model.SecTreeLeaf;
import at.ixdavan.genome.scid.ui.SectionTree;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QuestionXMLParser
{
    /**
     * Upper-cased name of the element most recently entered during the walk in getQuParameters;
     * attribute and text nodes are interpreted by it.
     */
    private String elementWas = null;
    private DefaultMutableTreeNode rootNode;
    /**
     * Current insertion point in the section tree while collectTreeInfo descends; it is set back
     * to its parent when a section ends.
     */
    private DefaultMutableTreeNode parentNode;
    private SectionTree sectionTree = null;
    /**
     * The caller's object; getQuestionByID clears it, fills it and returns the same instance.
     */
    private Question question = null;

    /**
     * One HeadQuest per Q_BLOCK plus the final LAST entry, in document order; it is never cleared,
     * so repeated getTreeInfo calls append and lookups keep returning the earliest match.
     */
    private Vector headQuVec = new Vector(1000, 100);
    /**
     * Path and heading of the most recently opened section; Q_BLOCKs are recorded with these, and
     * they are not restored when a nested section closes.
     */
    private TreePath path = null;
    private String sectionHeader = null;
    /**
     * First quID seen since the current section started; a Q_Block sets it only while it is null.
     */
    private String quId = null;
    private Document doc = null;
    private History history = null;


    public QuestionXMLParser(Document doc)
    {
        this.doc = doc;
    }


    /**
     * Returns the filled question for the block whose quID equals qId ignoring case, or null. For
     * "LAST" every iteration tests the first Q_END element instead, so LAST is found only when at
     * least one Q_BLOCK exists. The loop does not stop on a match, so the last matching block
     * wins.
     */
    public Question getQuestionByID(String qId, Question question)
    {
        this.question = question;
        Element eid = null;
        Node help = null;
        NodeList nl = doc.getElementsByTagName("Q_BLOCK");
        for (int i = 0; i != nl.getLength(); ++i)
        {
            help = null;
            if (qId.equalsIgnoreCase("LAST")) help = doc.getElementsByTagName("Q_END").item(0);
            else help = nl.item(i);

            NamedNodeMap nmp = help.getAttributes();
            if (qId.equalsIgnoreCase(nmp.getNamedItem("quID").getNodeValue()))
                eid = (Element) doc.importNode(help, true);
        }
        if (eid != null)
        {
            this.question.clear();
            this.question.setId(qId);
            System.out.println("qId :" + qId);

            // getAttribute yields an empty string for a missing attribute, so a block without
            // invisible stays visible.
            this.question.setInvisible((eid.getAttribute("invisible").equalsIgnoreCase("true")) ||
                    (eid.getAttribute("invisible").equalsIgnoreCase("!PDF")));
            // Clearing the remembered name keeps the previous call's last element from steering
            // nodes met before the first element of this block.
            elementWas = "";
            Node child = eid.getFirstChild();
            while (child != null)
            {
                getQuParameters(child);
                child = child.getNextSibling();
            }
            return this.question;
        }
        else
        {
            System.out.println("Question with this number not found :" + qId);
            return null;
        }
    }


    /**
     * Pre-order recursive walk. An element sets elementWas and then feeds each of its attributes
     * back through this method; text nodes become question or criteria text. Because elementWas is
     * the last element entered, text that follows a closed child element is interpreted under that
     * child's name, not its parent's.
     */
    private void getQuParameters(Node n)
    {
        int type = n.getNodeType();
        switch (type)
        {
            case Node.CDATA_SECTION_NODE:
            case Node.COMMENT_NODE:
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_FRAGMENT_NODE:
            case Node.DOCUMENT_TYPE_NODE:
            case Node.ENTITY_NODE:
            case Node.ENTITY_REFERENCE_NODE:
            case Node.NOTATION_NODE:
            case Node.PROCESSING_INSTRUCTION_NODE:
                break;
            case Node.ATTRIBUTE_NODE:
                if (elementWas.equalsIgnoreCase("QU_SEL_MODE"))
                {
                    // setSelMode runs once per attribute of the element, not once per element.
                    question.setSelMode();
                    if (n.getNodeName().equalsIgnoreCase("scidID"))
                        question.setQuestionScidID(getText(n));
                    else
                        if (n.getNodeName().equalsIgnoreCase("mode"))
                        question.setQuestionMode(getText(n));
                }

                if (elementWas.equalsIgnoreCase("QU_VALUE_MODE"))
                {
                    question.setValueMode();
                    if (n.getNodeName().equalsIgnoreCase("scidID"))
                        question.setQuestionScidID(getText(n));
                    else
                        if (n.getNodeName().equalsIgnoreCase("mode"))
                        question.setQuestionMode(getText(n));
                }


                if (elementWas.equalsIgnoreCase("QU_CODED_SCORE"))
                {
                }

                if (elementWas.equalsIgnoreCase("CR_SEL_TXT"))
                {
                    if (n.getNodeName().equalsIgnoreCase("scidID"))
                        question.setCriteriaSelectionScidID(getText(n));
                    else
                        if (n.getNodeName().equalsIgnoreCase("text"))
                        question.setCriteriaSelectionText(getText(n));
                    else
                            if (n.getNodeName().equalsIgnoreCase("mode"))
                        question.setCriteriaSelectionMode(getText(n));
                }

                if (elementWas.equalsIgnoreCase("JUMP_TO_BUTTON"))
                {
                    if (n.getNodeName().equalsIgnoreCase("text"))
                        question.setJumpButtonText(getText(n));
                    else
                        if (n.getNodeName().equalsIgnoreCase("jumpTo"))
                        question.setJumpButtonAddress(getText(n));
                }

                if (elementWas.equalsIgnoreCase("IF_SCIDNR"))
                {
                    if (n.getNodeName().equalsIgnoreCase("scidREF"))
                        question.setCheckScidNrRef(getText(n));
                    else
                            if (n.getNodeName().equalsIgnoreCase("op"))
                        question.setCheckScidNrOp(getText(n));
                    else
                            if (n.getNodeName().equalsIgnoreCase("comp"))
                        question.setCheckScidNrCompVal(getText(n));
                }
                if (elementWas.equalsIgnoreCase("IF_SUM"))
                {
                    if (n.getNodeName().equalsIgnoreCase("op"))
                        question.setSumCompOp(getText(n));
                    else
                            if (n.getNodeName().equalsIgnoreCase("comp"))
                        question.setSumCompVal(getText(n));
                }

                if (elementWas.equalsIgnoreCase("BRANCH_INFO"))
                {
                    if (n.getNodeName().equalsIgnoreCase("next"))
                        question.setNext(getText(n));
                    else
                            if (n.getNodeName().equalsIgnoreCase("goto"))
                        question.setGoto(getText(n));
                    else
                            if (n.getNodeName().equalsIgnoreCase("saveAs"))
                        question.setSaveAs(getText(n));
                    else
                            if (n.getNodeName().equalsIgnoreCase("recode"))
                        question.setRecode(getText(n));
                    else
                            if (n.getNodeName().equalsIgnoreCase("verify"))
                        question.setVerifyBranch(getText(n));
                }
                break;
            case Node.ELEMENT_NODE:
                // The upper-cased name is what the equalsIgnoreCase tests compare against.
                if (n.getNodeName() != null) elementWas = n.getNodeName().toUpperCase();
                NamedNodeMap atts = n.getAttributes();
                // Attributes are handled before the element's children, so they still see this
                // element's name in elementWas.
                for (int i = 0; i < atts.getLength(); i++)
                {
                    Node att = atts.item(i);
                    getQuParameters(att);
                }
                break;
            case Node.TEXT_NODE:
                // Each matching text node calls the setter again, and whitespace-only nodes pass
                // the empty string that getText returns.
                if (elementWas.equalsIgnoreCase("QU_TXT"))
                {
                    question.setQuestionTxt(getText(n));
                    break;
                }
                if (elementWas.equalsIgnoreCase("CR_TXT"))
                {
                    question.setCriteriaTxt(getText(n));
                    break;
                }
                // Any other text, including whitespace between elements, is only logged.
                System.out.println("UNSUPPORTED TEXT NODE : Ewas : " + elementWas + " Text: " + getText(n));
                break;
            default:
                System.out.print("UNSUPPORTED NODE: " + type);
        }

        // attribute values are read directly above, so only other nodes descend into their children
        if (type != Node.ATTRIBUTE_NODE)
        {
            Node child = n.getFirstChild();
            while (child != null)
            {
                getQuParameters(child);
                child = child.getNextSibling();
            }
        }
    }


    /**
     * Returns the node value trimmed, or an empty string for a null, empty or whitespace-only
     * value; for example "  \n Yes \n" gives "Yes". The loop strips further leading newline
     * characters, retrimming after each.
     */
    private String getText(Node n)
    {
        String val = n.getNodeValue();
        if (val == null || val.length() <= 0) return "";
        val = val.trim();
        boolean flag = true;
        while (flag)
        {
            if (val.length() > 0)
            {
                if (val.charAt(0) == '\n')
                {
                    val = val.substring(1);
                    val = val.trim();
                }
                else flag = false;
            }
            else flag = false;
        }
        if (val.trim().equals("")) return "";
        else return val;
    }



    /**
     * Clears the tree and walks the children of the QUESTIONS element only when exactly one
     * exists; with none or several, only the closing leaf is added.
     */
    public void getTreeInfo(SectionTree tree)
    {
        sectionTree = tree;
        NodeList nl = doc.getElementsByTagName("QUESTIONS");
        tree.clear();
        rootNode = tree.getRootNode();
        parentNode = rootNode;
        if (nl.getLength() == 1)
        {
            Node n = nl.item(0);
            Node child = n.getFirstChild();
            while (child != null)
            {
                collectTreeInfo(child);
                child = child.getNextSibling();
            }
        }
        // The closing leaf points at "LAST", the id getQuestionByID resolves through the Q_END
        // element.
        SecTreeLeaf leaf = new SecTreeLeaf();
        leaf.setHeading("End of SCID");
        leaf.setFirstQuestion("LAST");
        // parentNode becomes the new leaf's node so its path can be recorded; it is not reset
        // afterwards.
        parentNode = sectionTree.addObject(parentNode, leaf, true);
        path = new TreePath(parentNode.getPath());
        sectionHeader = new String(leaf.getHeading());
        headQuVec.addElement(new HeadQuest(path, "LAST", sectionHeader));
    }




    /**
     * Recursive pass for getTreeInfo: SEC_ elements open a tree node and recurse, Q_Block elements
     * record a HeadQuest, and every other node type is ignored.
     */
    private void collectTreeInfo(Node n)
    {
        int type = n.getNodeType();
        switch (type)
        {
            case Node.ATTRIBUTE_NODE:
            case Node.CDATA_SECTION_NODE:
            case Node.COMMENT_NODE:
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_FRAGMENT_NODE:
            case Node.DOCUMENT_TYPE_NODE:
            case Node.ENTITY_NODE:
            case Node.ENTITY_REFERENCE_NODE:
            case Node.NOTATION_NODE:
            case Node.TEXT_NODE:
            case Node.PROCESSING_INSTRUCTION_NODE:
                break;
            case Node.ELEMENT_NODE:
                // Element names must be at least four characters long, since substring(0, 4)
                // throws for shorter names.
                if (n.getNodeName().substring(0, 4).equalsIgnoreCase("SEC_"))
                {
                    String _ParentQuId = null;
                    String name = n.getNodeName();
                    // Resetting quId lets this section pick up the first question found within it.
                    quId = null;
                    SecTreeLeaf leaf = new SecTreeLeaf();
                    NamedNodeMap hAtts = n.getAttributes();
                    // The heading is the value of the first attribute in the map, whatever its
                    // name.
                    leaf.setHeading(hAtts.item(0).getNodeValue());
                    parentNode = sectionTree.addObject(parentNode, leaf, true);
                    path = new TreePath(parentNode.getPath());
                    sectionHeader = new String(hAtts.item(0).getNodeValue());
                    Node child = n.getFirstChild();
                    while (child != null)
                    {
                        collectTreeInfo(child);
                        // After each child the leaf is given the first quID found so far,
                        // including one found inside a nested section. Example: SEC_A holds SEC_B
                        // with quIDs 1 and 2, then quID 3; inside B quId becomes 1 and stays,
                        // since Q_Block sets it only while null, and back in A _ParentQuId is 1,
                        // so A's leaf is given 1.
                        if (quId != null) _ParentQuId = quId;
                        if (leaf.getQuestionNr() == null) leaf.setFirstQuestion(_ParentQuId);
                        else quId = leaf.getQuestionNr();
                        child = child.getNextSibling();
                    }
                    // Stepping back to the enclosing node makes sibling sections attach at the
                    // same level.
                    parentNode = (DefaultMutableTreeNode) parentNode.getParent();
                }
                else
                    if (n.getNodeName().equalsIgnoreCase("Q_Block"))
                    {
                        NamedNodeMap atts = n.getAttributes();
                        String quNr = "";
                        // quNr stays "" when no quID attribute is present; the last attribute
                        // named quID wins.
                        for (int i = 0; i < n.getAttributes().getLength(); i++)
                            if (atts.item(i).getNodeName().equalsIgnoreCase("quID")) quNr = (atts.item(i).getNodeValue());
                        // Only the first block of a section sets quId.
                        if (quId == null) quId = new String(quNr);
                        headQuVec.addElement(new HeadQuest(path, quNr, sectionHeader));
                    }
                break;
            default:
                System.out.print("Tree Info UNSUPPORTED NODE: " + type);
        }
    }


    /**
     * Linear scan with case-sensitive equals, unlike the case-insensitive match in
     * getQuestionByID; returns the first recorded path, or null.
     */
    public TreePath getTreePath4Question(String quId)
    {
        for (int i=0; i<headQuVec.size(); i++)
        {
              HeadQuest hq = (HeadQuest) headQuVec.get(i);
              if (hq.quNr.equals(quId)) return hq.path;
        }
        System.out.println("No treePath found");
        return null;
    }

    public String getFullHeading4Question(String quId)
    {
        for (int i=0; i<headQuVec.size(); i++)
        {
              HeadQuest hq = (HeadQuest) headQuVec.get(i);
              // TreePath.toString lists every node from the root, in brackets separated by commas.
              if (hq.quNr.equals(quId)) return hq.path.toString();
        }
        System.out.println("No treePath found");
        return "";
    }

     /**
      * Returns the heading that was current when the block was recorded, or an empty string when
      * no entry matches.
      */
     public String getHeading4Question(String quId)
    {
        for (int i=0; i<headQuVec.size(); i++)
        {
              HeadQuest hq = (HeadQuest) headQuVec.get(i);
              if (hq.quNr.equals(quId)) return hq.heading;
        }
        System.out.println("No Heading found");
        return new String("");
    }





     /**
      * Inner record pairing a question id with its tree path and heading; the outer class reads
      * its private fields directly.
      */
     public class HeadQuest
    {
        private TreePath path;
        private String quNr, heading;

        public HeadQuest(TreePath path, String quNr, String heading)
        {
            this.path = path;
            this.quNr = quNr;
            this.heading = heading;
        }
    }




    /**
     * Builds a new ScidIDs and a new History on every call. Answers are tagged by type: 0 value, 1
     * selection, 2 coded criterion, 3 text criterion, 5 note.
     */
    public ScidIDs getScoredQuestions()
    {
    	ScidIDs scidIDs = new ScidIDs();
    	history = new History();
    	boolean setInHistory = false;
    	
    	/*
    	 * loop over all QuestionBlocks
    	 */
    	NodeList qBlocks = doc.getElementsByTagName("Q_BLOCK");
    	for(int qbCount = 0; qbCount < qBlocks.getLength(); qbCount++)
    	{
    		Node qBlock = qBlocks.item(qbCount);
    		// Every Q_BLOCK must carry quID: getNamedItem returns null otherwise, and the chained
    		// call throws.
    		String quId = qBlock.getAttributes().getNamedItem("quID").getNodeValue();
    		/*
    		 * loop over all children of one QuestionBlock
    		 */
    		setInHistory = false;
    		NodeList qBlockChilds = qBlock.getChildNodes();
    		for(int qbcCount = 0; qbcCount != qBlockChilds.getLength(); qbcCount++)
    		{
    			Node qBlockChild = qBlockChilds.item(qbcCount);
    			int type;
    			// Only children named QUESTION are inspected; other children, including text, are
    			// skipped.
    			if(qBlockChild.getNodeName().equalsIgnoreCase("QUESTION"))
    			{
    				NodeList questionChilds = qBlockChild.getChildNodes();
    				for(int j = 0; j != questionChilds.getLength(); j++)
    				{
    					// 6 is only a starting value; each branch below sets its own type before
    					// adding.
    					type = 6;
    					/*
    					 * if select or value mode question && has been answered
    					 */
		    			if((questionChilds.item(j).getNodeName().equalsIgnoreCase("QU_SEL_MODE")
		    			  || questionChilds.item(j).getNodeName().equalsIgnoreCase("QU_VALUE_MODE"))
		    			   && !(questionChilds.item(j).getAttributes().getNamedItem("value").getNodeValue().equalsIgnoreCase("")))
		    			{
		    				setInHistory = true;
		    				
		    				// Selection answers are stored with type 1 and value answers with type
		    				// 0.
		    				if(questionChilds.item(j).getNodeName().equalsIgnoreCase("QU_SEL_MODE"))
		    				    type = 1;
		    				
		    				if(questionChilds.item(j).getNodeName().equalsIgnoreCase("QU_VALUE_MODE"))
		    					type = 0;
		    				
		    				scidIDs.addScidId(quId, questionChilds.item(j).getAttributes().getNamedItem("scidID").getNodeValue(), type,
		    								  Integer.parseInt(questionChilds.item(j).getAttributes().getNamedItem("value").getNodeValue()));
		    			}
		    			
		    			/*
		    			 * if text mode question && has been answered
		    			 */
		    			if(questionChilds.item(j).getNodeName().equalsIgnoreCase("CR_SEL_TXT")
		    			   && !(questionChilds.item(j).getAttributes().getNamedItem("value").getNodeValue().equalsIgnoreCase("")))
		    			{
		    				setInHistory = true;
		    				
		    				//coded value
		    				if(questionChilds.item(j).getAttributes().getNamedItem("mode").getNodeValue().equalsIgnoreCase("C"))
		    				{
		    					type = 2;
		    					scidIDs.addScidId(quId, questionChilds.item(j).getAttributes().getNamedItem("scidID").getNodeValue(), 
		    								      type, Integer.parseInt(questionChilds.item(j).getAttributes().getNamedItem("value").getNodeValue()));
		    				}
		    				else //plain text
		    				{
		    					type = 3;
		    					scidIDs.addScidId(quId, questionChilds.item(j).getAttributes().getNamedItem("scidID").getNodeValue(), 
		    									  type, questionChilds.item(j).getAttributes().getNamedItem("value").getNodeValue());
		    				}
		    			}
		    			
		    			/*
		    			 * if note mode question
		    			 */
		    			if(questionChilds.item(j).getNodeName().equalsIgnoreCase("NOTE"))
		    			{
		    					type = 5;
			    		    	scidIDs.addScidId(quId, questionChilds.item(j).getAttributes().getNamedItem("scidID").getNodeValue(), type,
			    		    					  questionChilds.item(j).getAttributes().getNamedItem("text").getNodeValue());
		    					
		    			}
    				}
    			}
    		}
    		
    		// A block enters the history once, however many answers it holds.
    		if(setInHistory)
    		{
    			history.add(quId, true);
    		}
    	}
    	
    	return scidIDs;
    }
    
    /**
     * Returns null until getScoredQuestions has run; each run replaces the history.
     */
    public History getHistory()
    {
    	return history;
    }
}
