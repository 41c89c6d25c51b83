package at.ixdavan.genome.maspectras.utils;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.maspectras.exceptions.MaspectrasException;
import at.ixdavan.genome.maspectras.massSpectrometry.vos.MassspecexperimentVO;
import at.ixdavan.genome.maspectras.msResultsAnalysis.vos.DbsearchparametersVO;
import at.ixdavan.genome.maspectras.remote.MaspectrasBusinessInterface;
import at.ixdavan.genome.maspectras.remote.MaspectrasServiceFactory;
import at.ixdavan.genome.maspectras.sampleGeneration.vos.SampleVO;
import at.ixdavan.genome.maspectras.sampleProcessing.treetools.AnalyteStepTreeStore;
import at.ixdavan.genome.maspectras.sampleProcessing.treetools.ForwardToFactory;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.AnalyteprocessingstepVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.BandVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.ChemicaltreatmentVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.FractionVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.Gel1dVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.Gel2dVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.LccolumnVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.OtheranalyteVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.OtheranalytepsVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.SpotVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.TreatedanalyteVO;

import com.jenkov.prizetags.tree.impl.TreeNode;
import com.jenkov.prizetags.tree.impl.TreeUpdater;
import com.jenkov.prizetags.tree.itf.ITree;
import com.jenkov.prizetags.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles the menu tree object. If a new value object is added
 * to the menu tree method addNewNode is called. If the actual tree node 
 * needs to be changed method setActualVoTo is called. 
 * If a tree node needs to be removed method removeNodeAndVoFromDBRecursive  
 * is called. 
 * 
 * To get the working tree node to the client method loadMenuTree needs to be 
 * called.
 */
public class MenuTreeHandler
{
    /** Use this e.g. to log debug or error */
    protected static Log log = LogFactory.getLog(MenuTreeHandler.class);


    
    /**
     * Loads the whole menu tree from the database to the session.
     * 
     * @param req HttpServletRequest needed to access the servlet context information.
     * @param sampleVO the sample information needed for the tree
     */
    public static void loadMenuTree(HttpServletRequest req, SampleVO sampleVO)
    {
		log.debug("loading menue tree.");
		ITree menuTree = null;
		// ask the server to get the tree
		try
		{
	        // A failed load is only logged; menuTree then stays null and is still passed to the
	        // updaters and stored in the session.
	        MaspectrasBusinessInterface maspectrasBusiness = MaspectrasServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
	        menuTree = maspectrasBusiness.loadMenuTree(req, sampleVO);
		}
		catch (MaspectrasException e)
		{
		    log.error("problem during loading the menu tree.");
		    e.printStackTrace();
		}

        // write the stuff to the client
        TreeUpdater updater1 = new TreeUpdater(req, menuTree);
        updater1.update();

		log.debug("write menu tree to session.");

		TreeUpdater updater2 = new TreeUpdater(req, menuTree);
        updater2.update();
        
		// This session key is the one read by getSelectedNode, getMenuTree and setActualVoTo.
		req.getSession().setAttribute("sample.processing.details.tree.model", menuTree);
		
        log.debug("finished menu tree handling.");
    }    

    
    /**
     * Retrieves the sample value object from the server and updates it in the session scope. 
     * 
     * @param req the request; its "id" parameter or the session's sample gives the sample id
     * @return the reloaded sample value object
     * @throws MaspectrasException
     */
    public static SampleVO getUpdatedSampleVo(HttpServletRequest req) throws MaspectrasException
    {
        log.debug("getUpdatedSampleVo called.");
        MaspectrasBusinessInterface maspectrasBusiness = MaspectrasServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        HttpSession session = req.getSession();
        String idStr = req.getParameter("id");
        if (idStr == null)
        {
            SampleVO oldSampleVO = (SampleVO) session.getAttribute("sampleVO");
            // With no "id" parameter, the sample already in the session gives the id; if that is
            // also missing, this throws a NullPointerException.
            idStr = oldSampleVO.getId().toString();
        }
        // A non-numeric id throws NumberFormatException.
        Long sampleId = new Long(idStr);
        log.info("SampleId: " + sampleId);
        // getting the selected sample
        SampleVO sampleVO = maspectrasBusiness.findSampleById(sampleId, "");
        // This replaces the session sample that addNewNode later reads.
        session.setAttribute("sampleVO", sampleVO);
        return sampleVO;
    }
    
    
    
	/**
	 * Adds a new tree node to the menu tree, but does not add the VO to the database.
	 * This needs to be done from the calling instance.
	 * 
     * @param req Servlet request, needed to access the session scope.
	 * @param parentNode the parent node. Is not allowed to be null.
	 * @param newVo the new value object that is not in the database
	 * @param anaVo the analyte processing step, used for processing step VOs
	 * @return the newly created node
	 */
    public static ITreeNode addNewNode(HttpServletRequest req, ITreeNode parentNode, Object newVo, AnalyteprocessingstepVO anaVo)
    {
        HttpSession session = req.getSession();
        // A sample must already be in the session, because its id is read for every new node.
        SampleVO sampleVo = (SampleVO) session.getAttribute("sampleVO");
        ITreeNode treeNode = null;

        ValueObjectHandler voHandler = new ValueObjectHandler(newVo);
        
        // Processing step VOs take the input type and id of anaVo, so anaVo must not be null for
        // these types.
        if (newVo instanceof Gel1dVO || newVo instanceof Gel2dVO || newVo instanceof LccolumnVO || newVo instanceof OtheranalytepsVO
                || newVo instanceof ChemicaltreatmentVO || newVo instanceof MassspecexperimentVO)
        {
            treeNode = createTreeNodeWithInfo(req, voHandler.getNodeName(), voHandler.getNodeToolTip(), 
                    voHandler.getNodeType(), anaVo.getInputType(), anaVo.getId(), sampleVo.getId(), 
                    voHandler.getId(), false, false, newVo, voHandler.getId(), voHandler.getAnalyteProcessingStepType());
        
            // add the child to the parent node
            parentNode.addChild(treeNode); 
            
            // get the super infos from the parentNode
            AnalyteStepTreeStore superInfo = (AnalyteStepTreeStore) parentNode.getObject();
        }
        else if (newVo instanceof BandVO || newVo instanceof SpotVO || newVo instanceof FractionVO
                || newVo instanceof OtheranalyteVO || newVo instanceof TreatedanalyteVO || newVo instanceof DbsearchparametersVO)
        {
            // Analyte VOs get no step type or step id, so anaVo may be null here. They are also
            // linked as a child of the parent node's VO, which needs the parent's object to be an
            // AnalyteStepTreeStore.
            treeNode = createTreeNodeWithInfo(req, voHandler.getNodeName(), voHandler.getNodeToolTip(), 
                    voHandler.getNodeType(), null, null, sampleVo.getId(), 
                    voHandler.getId(), false, false, newVo, voHandler.getId(), voHandler.getAnalyteProcessingStepType());
        
            // add the child to the parent node
            parentNode.addChild(treeNode); 
            
            // get the super infos from the parentNode
            AnalyteStepTreeStore superInfo = (AnalyteStepTreeStore) parentNode.getObject();

            // add a child link to the VO of the parent
            ValueObjectHandler.addChildProcStepToParent(superInfo.getVo(), newVo);
        }
        else
        {
            // A null newVo fails every instanceof check and then throws a NullPointerException
            // here on getClass(), not this message.
            RuntimeException e = new RuntimeException("addNewNode: Type " + newVo.getClass() + " not supported.");
            log.error(e.getMessage());
            throw e;
        }
        return treeNode;
        
    }    

    
    
    /**
     * Use this method only if the sample is already set in the session scope. 
     * Adds a new node to the selected node without adding the VO to the database.
     * It is also not supported to add a node to a node that is in the database yet.
     * 
     * @param req
     * @param newVO the new VO that needs to be added to the menu tree
     * @param anaVo 
     */
    public static ITreeNode addNewNodeToSelected(HttpServletRequest req, Object newVO, AnalyteprocessingstepVO anaVo)
    {
        // get the parent node and its information. 
        ITreeNode parentNode = getSelectedNode(req);
        
        // add the node as a new child to the selected node
        ITreeNode newTreeNode = MenuTreeHandler.addNewNode(req, parentNode, newVO, anaVo);
        
        return newTreeNode;
    }
    
    
    
    /**
     * Rreturns the selected node from the menu tree. An Exception is thrown if no or more than one nodes are selected.
     * @param req
     * @return
     */
    public static ITreeNode getSelectedNode(HttpServletRequest req)
    {
        HttpSession session = req.getSession();
        // The tree must already be in the session (see loadMenuTree), otherwise this fails with a
        // NullPointerException.
        ITree tree = (ITree) session.getAttribute("sample.processing.details.tree.model");

        Set selectedNodes = tree.getSelectedNodes();
        // Exactly one node must be selected; no selection and several selections both end here.
        if (selectedNodes.size() != 1)
        {
            throw new RuntimeException("Not possible to select more than one Nodes. selected node count: " + selectedNodes.size());
        }
        
        Iterator nodesIter = selectedNodes.iterator();
        if (!nodesIter.hasNext())
        {
            throw new RuntimeException("One node has to be selected.");
        }
        
        ITreeNode selectedNode = (ITreeNode) nodesIter.next();
        return selectedNode;
    }
    

    


    /**
     * Creates a new TreeNode with all required information based on the parameters.
     * @param req
     * @param nodeName the name of the node to be shown
     * @param nodeToolTip
     * @param nodeType
     * @param anaProcStepType
     * @param anaProcStepId
     * @param sampleId
     * @param anaProcStepProbeId
     * @param isFolder
     * @param isSample
     * @param vo
     * @param voId
     * @param analyteProcessingType
     * @return the newly created node
     */
	private static ITreeNode createTreeNodeWithInfo(HttpServletRequest req, String nodeName, String nodeToolTip, 
	        String nodeType, String anaProcStepType, Long anaProcStepId, Long sampleId, Long anaProcStepProbeId, 
	        boolean isFolder, boolean isSample, Object vo, Long voId, String analyteProcessingType)
    {
        // get the necessary information from the session
        HttpSession session = req.getSession();
        
        // creating an unique numerical index. do not depend on node count
        HashMap<String, String> treeNodeIdStore = (HashMap) session.getAttribute("tree.node.id.store");
        if (treeNodeIdStore == null)
        {
            treeNodeIdStore = new HashMap<String, String>();
            session.setAttribute("tree.node.id.store", treeNodeIdStore);
        }

        String sessionId = session.getId();
        // The map is kept per session and keyed by session id. The stored value is the next free
        // id, and the node takes the value read before the increment. The first node gets "0" and
        // the store then holds "1", the next node gets "1", and so on. Ids are never reused after
        // removals, so they stay unique within the session.
        String nodeId = treeNodeIdStore.get(sessionId);
        if (nodeId == null)
        {
            nodeId = "0";
        }
        
        // increase for new id
        treeNodeIdStore.put(sessionId, new Long(Long.parseLong(nodeId)+1).toString());
        
        // create node and set name
        ITreeNode treeNode = new TreeNode(nodeId, nodeName, nodeType);
        
        treeNode.setToolTip(nodeToolTip);
        
        // set the values to the info object
        String forwardToString = ForwardToFactory.getForwardingString(analyteProcessingType, voId.toString(), vo);
        String forwardToPath = ForwardToFactory.getForwardingPath(analyteProcessingType, voId.toString(), vo);
        // The node id is also kept in the info object, so the info and the tree node share one id,
        // and select() and expandParent() use that id.
        AnalyteStepTreeStore infoObj = new AnalyteStepTreeStore(anaProcStepId, anaProcStepType, nodeType, 
                sampleId, anaProcStepProbeId, isFolder, 
                isSample, vo, forwardToString, forwardToPath,
                nodeId);

        treeNode.setObject(infoObj);
        
        return treeNode;
    }
	

    /**
     * Gets the Menu tree from the session.
     * @param req
     * @return
     */
    public static ITree getMenuTree(HttpServletRequest req)
    {
        HttpSession session = req.getSession();
        ITree tree = (ITree) session.getAttribute("sample.processing.details.tree.model");
        return tree;
    }
    

    /**
     * Removes a VO and a corresponding tree node from tree and 
     * deletes a VO from the database. Also all child nodes in 
     * the tree are deleted and all referred child VOs are deleted 
     * from the database.
     *      
     * @param req the request object to access the session data
     * @param vo the value object representing the tree node to be  
     *  removed.
     */
    public static void removeNodeAndVoFromDBRecursive(HttpServletRequest req, Object vo)
    {
        ITreeNode targetNode;
        
        ITreeNode selectedNode = MenuTreeHandler.getSelectedNode(req);
        ValueObjectHandler targetVoHandler = new ValueObjectHandler(vo);

        AnalyteStepTreeStore selectedInfo = (AnalyteStepTreeStore) selectedNode.getObject();
        // The VO to delete must belong to the selected node or to one of its direct children,
        // because findCorrectNode looks no further.
        if (targetVoHandler.isEqualVo(selectedInfo.getVo()))
        {
            // the selected node is the node to be deleted
            targetNode = selectedNode;
        }
        else
        {
            // the selected node is not the targetNode to be deleted 
            // search for the targetNode in the selected nodes
            targetNode = MenuTreeHandler.findCorrectNode(req, targetVoHandler);
        }

        // The target's whole subtree is removed first; only then are the target's own VO and node
        // deleted.
        deleteChildNodesWithVo(targetNode);

        AnalyteStepTreeStore info = (AnalyteStepTreeStore) targetNode.getObject();
        ValueObjectHandler.deleteVoWithParentAnaStepFromDB(info.getVo());
        // The target must have a parent node, so the tree root cannot be removed this way.
        targetNode.getParent().removeChild(targetNode);
    }


    /**
     * Recursive step method for removeNodeAndVoFromDBRecursive().
     * Deletes the actual child nodes from the tree and deletes the actual 
     * VOs from the database.
     * 
     * @param parentNode the node to make the recursion on.
     */
    private static void deleteChildNodesWithVo(ITreeNode parentNode)
    {
        String nodeType;
        for (Iterator it = parentNode.getChildren().iterator(); it.hasNext();)
        {
            ITreeNode node = (ITreeNode) it.next();
            nodeType = ((AnalyteStepTreeStore) node.getObject()).getNodeType();
            
            AnalyteStepTreeStore info = (AnalyteStepTreeStore) node.getObject();
            // Depth first: a node's descendants are deleted from the database and the tree before
            // its own VO, so VOs go bottom-up.
            deleteChildNodesWithVo(node);

            ValueObjectHandler.deleteVoWithParentAnaStepFromDB(info.getVo());
            node.getParent().removeChild(node);

            // the node is deleted first, then the error is raised
            if (nodeType.equals("MassSpecExperiment"))
            {
                throw new RuntimeException("DBsearchNode should never be reachted in the tree.");
            }
            
            // start again from the beginning
            it = parentNode.getChildren().iterator();
        }
    }
    

    /**
     * Finds the correct node for a VO, checking the selected node and its direct child nodes.
     * 
     * @param req the HttpServletRequest as this information is saved inside the 
     * session scope.
     * @param targetVoHandler the value object to be found in the session.
     * @return the node, that is assigned to the given VO
     */
    private static ITreeNode findCorrectNode(HttpServletRequest req, ValueObjectHandler targetVoHandler)
    {
        ITreeNode selectedNode = MenuTreeHandler.getSelectedNode(req);

        AnalyteStepTreeStore selectedInfo = (AnalyteStepTreeStore) selectedNode.getObject();
        Object vo = selectedInfo.getVo();

        if (targetVoHandler.isEqualVo(vo))
        {
            return selectedNode;
        }
        
        // the selected node is not the target, so search among its child nodes
        for (Iterator childIter = selectedNode.getChildren().iterator(); childIter.hasNext();)
        {
            ITreeNode childNode = (ITreeNode) childIter.next();
            AnalyteStepTreeStore info = (AnalyteStepTreeStore) childNode.getObject();
            if (targetVoHandler.isEqualVo(info.getVo()))
            {
                return childNode;
            }
        }
        
        // if we reach this place, something went wrong
        throw new RuntimeException("The right tree node was not found among the child nodes.");
    }

    
    /**
     * Removes a corresponding tree node from tree.
     * @param req
     * @param vo
     */
    public static void removeNode(HttpServletRequest req, Object vo)
    {
        ValueObjectHandler handler = new ValueObjectHandler(vo);
        // The VO must belong to the selected node or to one of its direct children. Only the tree
        // node is removed; nothing is deleted from the database.
        ITreeNode node = findCorrectNode(req, handler);
        node.getParent().removeChild(node);
    }
    
    
    /**
     * Selects a given node as the new actual node. 
     * @param req
     * @param node
     */
    public static void selectNode(HttpServletRequest req, ITreeNode node)
    {
        ITree tree = MenuTreeHandler.getMenuTree(req);
        // Selection works by the node id given out in createTreeNodeWithInfo.
        tree.select(node.getId());
    }


    /**
     * Set the actual path (the selected line inside the tree) to the value specified by the input parameter.
     * 
     * @param req the request object to access the session
     * @param vo the value object to which the actual path in the menu 
     *  tree should be set to.
     */
    public static void setActualVoTo(HttpServletRequest req, Object vo)
    {
        HttpSession session = req.getSession();
        ITree tree = (ITree) session.getAttribute("sample.processing.details.tree.model");
        // Before a tree has been loaded into the session this method does nothing.
        if (tree == null)
        {
            return;
        }
        
        ValueObjectHandler handler = new ValueObjectHandler(vo);
        ITreeNode newActualNode = MenuTreeHandler.findCorrectNode(req, handler);
        // The node is selected and then its parents are expanded, so the new actual node is
        // visible.
        tree.select(newActualNode.getId());
        tree.expandParent(newActualNode.getId());
    }

    
    /**
     * Selects the parent of the selected node as the new actual node. 
     * And also collapses that parent node
     * @param req
     */
    public static void selectParentNode(HttpServletRequest req)
    {
        ITree tree = MenuTreeHandler.getMenuTree(req);
        ITreeNode selectedNode = MenuTreeHandler.getSelectedNode(req);
        // The selected node must not be the root, because its parent is used.
        tree.select(selectedNode.getParent().getId());
        tree.collapse(selectedNode.getParent().getId());
    }


}
