/*
 * Turns one ClueGO analysis into a Cytoscape network and keeps its node drawings in step with
 * later colour and mode changes. As a Cytoscape Task, run calls createClueGONetwork. That method
 * first merges result terms that share a GO ID into one term each. It then adds one node per
 * merged term and an edge for each pair whose kappa score reaches the threshold, writing node and
 * edge attributes and tab-separated table rows along the way. Node creation also fills goGroupMap
 * and overViewTermMap, which feed both visual styles. createClueGONetworkWindow then builds the
 * network, its view and its styles. Afterwards, selection events, property changes and mapping
 * changes rebuild the styles and redraw each node as a pie of its group colours; halt sets a flag
 * that the build steps check and answer with InterruptedException.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego.network;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGO;
import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;
import at.ixdavan.genome.cytoscapeplugin.cluego.grouping.KappaScoreGrouping;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;
import at.ixdavan.genome.cytoscapeplugin.swing.ChartListener;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.data.SelectEvent;
import cytoscape.data.SelectEventListener;
import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;
import cytoscape.view.CyNetworkView;
import cytoscape.visual.VisualMappingManager;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.VisualStyle;
import cytoscape.visual.mappings.DiscreteMapping;

import ding.view.DNodeView;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p> The class to draw the ClueGO network.
 * </p>
 *
 */
public class ClueGONetwork implements SelectEventListener, PropertyChangeListener, Task, ChangeListener {

	// The network and its name
	private CyNetwork clueGONetwork;
	/**
	 * Title of the network and its view, also handed to clueGO and returned by getTitle; it holds
	 * the analysis counter and the kappa threshold.
	 */
	private String networkName;
	/**
	 * Supplies the pairwise kappa score for two GO ID strings; it is read once per term pair in
	 * createClueGONetwork.
	 */
	private KappaScoreGrouping kappaStatisticExplorer;
	// The boolean value to know if the thread is interrupted by the user
	private boolean interrupted = false;
	// The track bar to stop ClueGo by the user
	private TaskMonitor taskMonitor;
	// The HashMap which maps the nodes with the ClueGO terms
	private HashMap<CyNode, ClueGOTerm> addedNodesMapWithCyNodes;
	// The HashMap containing colors and the string representing all belonging subsummers and the size of the array
	private HashMap<Object, Object> goGroupMap;
	// The sorted set according to the number of subsummers belonging to the string
	private SortedMap<Integer, SortedSet<ClueGOTerm>> byGroupSortedTerms;
	// The HashMap containing the GO term and the color its has to be visulised with subsummers
	private HashMap<Object, Object> overViewTermMap;
	// The network view and the visual styles of ClueGO
	private CyNetworkView clueGONetworkView;
	/**
	 * Built in createClueGONetworkWindow and rebuilt in updateVisualStyle; selectVizmapper applies
	 * it unless comparison mode is on.
	 */
	private VisualStyle visualStyleForGroup;
	/**
	 * Created only when isGOCompare is true, otherwise it stays null; every use of it is guarded
	 * by isGOCompare.
	 */
	private VisualStyle visualStyleForComparison;
	/**
	 * The style last applied by selectVizmapper; drawCustomOverlappingGroupsNodeView reads line
	 * width and colour mappings from it, and stateChanged does nothing while it is null.
	 */
	private VisualStyle currentVisualStyle;
	// The protected analysis counter to keep track for the right analysis when applying changes to the network
	private String analysisCounter;
	// The boolean information if this network should be with sets or not
	private boolean isGOCompare;
	// The pvalue correction method for this network
	private String correctionMethod;
	// The Kappa score threshold
	private Double kappaScoreThreshold;
	// Parameter for tagging clusters
	private boolean showClusterDifference;
	// The class to create ClueGo Visual Style
	private ClueGOVisualStyle clueGOVisualStyle;
	// The ClueGO instance which has the reference to all data to create ClueGO terms
	private ClueGO clueGO;
	// The full node and edge attribute file for printing on a file
	private SortedMap<Integer, String> allNodeTableData;
	/**
	 * Keyed by directional edge identifier, so each kept term pair has two rows here, one per
	 * direction.
	 */
	private SortedMap<String, String> allEdgeTableData;
	// The Sorted map or collecting all data
	private SortedMap<String, CyNode> addedNodesMap;
	/**
	 * Keyed like addedNodesMap (GO ID string plus analysis counter), so a node identifier also
	 * finds its merged term; values start as the term's fullCopy and later receive merged group
	 * data.
	 */
	private SortedMap<String, ClueGOTerm> clueGOUniqueTermMap;


	/**
	 * Creates the network task for the given ClueGO analysis.
	 *
	 */
	public ClueGONetwork( ClueGO clueGO,ClueGOProperties clueGOProperties ) {
		// For counter "3" and threshold 0.4 this gives "ClueGO Results for Analysis3 (Kappa:0.4)".
		this.networkName = "ClueGO Results for Analysis"+clueGOProperties.getAnalysisCounter() +" (Kappa:"+clueGOProperties.getKappaScoreThreshold()+")";
		this.clueGO = clueGO;
		// Tells clueGO which network name belongs to this analysis before any part of the network
		// exists.
		clueGO.setPertainingNetworkName(networkName);
		this.kappaStatisticExplorer = clueGO.getKappaScoreExplorer();
		this.showClusterDifference = clueGOProperties.isShowComparison();
		// All collections start empty for each instance and are filled during createClueGONetwork.
		this.addedNodesMap = new TreeMap<String,CyNode>();
		this.clueGOUniqueTermMap = new TreeMap<String,ClueGOTerm>();
		this.goGroupMap = new HashMap<Object,Object>();
		this.overViewTermMap = new HashMap<Object,Object>();
		this.byGroupSortedTerms = new TreeMap<Integer, SortedSet<ClueGOTerm>>();
		this.addedNodesMapWithCyNodes = new HashMap<CyNode,ClueGOTerm>();

		// For printing data in a file
		this.allNodeTableData = new TreeMap<Integer,String>();
		// Node rows are keyed by the integer GO ID, edge rows by edge identifier string.
		this.allEdgeTableData = new TreeMap<String,String>();

		// The analysis counter
		this.analysisCounter = clueGOProperties.getAnalysisCounter();
		this.isGOCompare = clueGOProperties.isGoCompare();
		this.correctionMethod = clueGOProperties.getCorrectionMethod();
		this.kappaScoreThreshold = clueGOProperties.getKappaScoreThreshold();
	}

	/**
	 * Creates the Cytoscape network and look.
	 *
	 * @throws InterruptedException if the task was halted
	 */
	public synchronized void createClueGONetwork() throws InterruptedException {
		// For telling if edge already exists or not
		HashSet<String> addedEdgesSet = new HashSet<String>();
		// Edges created here are handed to Cytoscape.createNetwork together with the nodes.
		ArrayList<CyEdge> addedEdgesList = new ArrayList<CyEdge>();

		// The monitor is null unless a task manager called setTaskMonitor, so every progress
		// update is guarded.
		if (this.taskMonitor != null)
			this.taskMonitor.setStatus("Make Nodes Unique");

		SortedMap<Integer,ClueGOTerm> clueGOResultMap = clueGO.getClueGOResultMap();

		int currentProgress = 0;

		// Phase one, the merge, fills 0 to 10 percent of the progress bar.
		Object[] keys = clueGOResultMap.keySet().toArray();
		for(int i=0;i<keys.length;i++) {
			ClueGOTerm clueGOTerm = clueGOResultMap.get(keys[i]);
			if (this.taskMonitor != null){
				// Example: i=5 of 50 keys gives (int)(10*0.1)=1 percent, and the remaining-time
				// value passed on is 50-1=49.
				currentProgress = (int)(10.0f*((float)i/(float)keys.length));
				this.taskMonitor.setPercentCompleted(currentProgress);
				this.taskMonitor.setEstimatedTimeRemaining(keys.length - currentProgress);
			}
			// The term has not yet been added to list
			if (!clueGOUniqueTermMap.containsKey(clueGOTerm.getGoIDString() + this.analysisCounter)){
				clueGOUniqueTermMap.put(clueGOTerm.getGoIDString()+this.analysisCounter, clueGOTerm.fullCopy());
			}else{
				ClueGOTerm existingClueGOTerm = clueGOUniqueTermMap.get(clueGOTerm.getGoIDString()+this.analysisCounter);
				// putAll lets a later term overwrite group colours, p-values and ranks stored
				// under the same group key.
				existingClueGOTerm.getGoGroups().putAll(clueGOTerm.getGoGroups());
				existingClueGOTerm.getGoGroupPValues().putAll(clueGOTerm.getGoGroupPValues());
				existingClueGOTerm.getGoGroupTestRank().putAll(clueGOTerm.getGoGroupTestRank());
				// The merged term is selected if any of its occurrences was selected.
				if (!existingClueGOTerm.isSelected() && clueGOTerm.isSelected())
					existingClueGOTerm.setSelected(true);
			}
		}

		// The merge phase has no inner check; cancellation is only seen here and in the pair loop
		// below.
		if (this.interrupted)
			throw new InterruptedException();

		if (this.taskMonitor != null)
			this.taskMonitor.setStatus("Create Nodes and Edges (0/0)");


		// Phase two fills 10 to 100 percent; for example i=25 of 50 gives 10+45=55 percent.
		keys = clueGOUniqueTermMap.keySet().toArray();
		for(int i=0;i<keys.length;i++) {
			ClueGOTerm clueGOTerm1 = clueGOUniqueTermMap.get(keys[i]);
			if (this.taskMonitor != null) {
				this.taskMonitor.setStatus("Create Nodes and Edges ("+addedNodesMap.keySet().size()+"/"+addedEdgesList.size()+")");
				currentProgress = (int)(10.0f + 90.0f*((float)i/(float)keys.length));
				this.taskMonitor.setPercentCompleted(currentProgress);
				this.taskMonitor.setEstimatedTimeRemaining(keys.length - currentProgress);
			}
			// Add the new node to the network
			CyNode node1 = this.addNode(clueGOTerm1);
			// j<i visits each unordered pair once, so n terms need n(n-1)/2 kappa lookups; every
			// earlier term already has its node.
			for (int j=0;j<i;j++) {
				if (this.interrupted)
					throw new InterruptedException();

				ClueGOTerm clueGOTerm2 = clueGOUniqueTermMap.get(keys[j]);
				// Term 2 already has a node from its own outer iteration; this call only refreshes
				// its attributes and its table row.
				CyNode node2 = this.addNode(clueGOTerm2);

				// The score is unboxed in the comparison below, so a null score would throw
				// NullPointerException.
				Double kappaScore = this.kappaStatisticExplorer.getKappaStatisticAtTermIDs(clueGOTerm1.getGoIDString(), clueGOTerm2.getGoIDString());
				// The threshold is inclusive: with a threshold of 0.4, a score of exactly 0.4
				// still gives an edge.
				if (kappaScore >= kappaScoreThreshold) {
					// Node identifiers in both directions. Attributes are stored under both, but
					// only the first one names the created edge.
					String edgeIdentifier1 = node1.getIdentifier()+" "+"("+"term-term"+")"+" "+node2.getIdentifier();
					String edgeIdentifier2 = node2.getIdentifier()+" "+"("+"term-term"+")"+" "+node1.getIdentifier();
					String sourceRegulation = null;
					String targetRegulation = null;
					// Regulation maps map a GO ID to one GO ID. Because of the else-if chain, only
					// the first map that holds term 1 as a key is compared. targetRegulation
					// records term 1 regulating term 2.
					if (clueGO.getOboDriver() != null) {
						if (clueGO.getOboDriver().getRegulationMap().containsKey(clueGOTerm1.getGoIDString())) {
							if (clueGO.getOboDriver().getRegulationMap().get(clueGOTerm1.getGoIDString()).equals(clueGOTerm2.getGoIDString()))
								targetRegulation = "REGULATES";
						} else if (clueGO.getOboDriver().getNegativeRegulationMap().containsKey(clueGOTerm1.getGoIDString())) {
							if (clueGO.getOboDriver().getNegativeRegulationMap().get(clueGOTerm1.getGoIDString()).equals(clueGOTerm2.getGoIDString()))
								targetRegulation = "NEGATIVELY_REGULATES";
						} else if (clueGO.getOboDriver().getPositiveRegulationMap().containsKey(clueGOTerm1.getGoIDString())) {
							if (clueGO.getOboDriver().getPositiveRegulationMap().get(clueGOTerm1.getGoIDString()).equals(clueGOTerm2.getGoIDString()))
								targetRegulation = "POSITIVELY_REGULATES";
						}
						// Same lookup with the roles swapped: sourceRegulation records term 2
						// regulating term 1.
						if (clueGO.getOboDriver().getRegulationMap().containsKey(clueGOTerm2.getGoIDString())) {
							if (clueGO.getOboDriver().getRegulationMap().get(clueGOTerm2.getGoIDString()).equals(clueGOTerm1.getGoIDString()))
								sourceRegulation = "REGULATES";
						} else if (clueGO.getOboDriver().getNegativeRegulationMap().containsKey(clueGOTerm2.getGoIDString())) {
							if (clueGO.getOboDriver().getNegativeRegulationMap().get(clueGOTerm2.getGoIDString()).equals(clueGOTerm1.getGoIDString()))
								sourceRegulation = "NEGATIVELY_REGULATES";
						} else if (clueGO.getOboDriver().getPositiveRegulationMap().containsKey(clueGOTerm2.getGoIDString())) {
							if (clueGO.getOboDriver().getPositiveRegulationMap().get(clueGOTerm2.getGoIDString()).equals(clueGOTerm1.getGoIDString()))
								sourceRegulation = "POSITIVELY_REGULATES";
						}

					}
					// Both directions get the same kappa and regulation values, which gives two
					// rows in allEdgeTableData for one connection.
					this.setEdgeAttribute(edgeIdentifier1,clueGOTerm1.getGoIDString()+" "+"("+"term-term"+")"+" "+clueGOTerm2.getGoIDString(), kappaScore,sourceRegulation,targetRegulation);
					this.setEdgeAttribute(edgeIdentifier2,clueGOTerm2.getGoIDString()+" "+"("+"term-term"+")"+" "+clueGOTerm1.getGoIDString(), kappaScore,sourceRegulation,targetRegulation);

					// Since the pair loop reaches each unordered pair once, an edge is created
					// once per pair over threshold.
					if (!addedEdgesSet.contains(edgeIdentifier1) && !addedEdgesSet.contains(edgeIdentifier2)) {
						// The root graph owns the edge; it joins this network when createNetwork
						// receives addedEdgesList.
						CyEdge edge = (CyEdge) Cytoscape.getRootGraph().getEdge(Cytoscape.getRootGraph().createEdge(node1, node2));
						edge.setIdentifier(edgeIdentifier1);
						addedEdgesList.add(edge);
					}
				}
			}
		}

		// Create Overview term color map
		Iterator<Integer> byGroupSortedTermsIterator = byGroupSortedTerms.keySet().iterator();
		while (byGroupSortedTermsIterator.hasNext()){
			SortedSet<ClueGOTerm> clueGoTermSet = byGroupSortedTerms.get(byGroupSortedTermsIterator.next());
			Iterator<ClueGOTerm> clueGoTermSetIterator = clueGoTermSet.iterator();
			while (clueGoTermSetIterator.hasNext()){
				ClueGOTerm clueGOTerm = clueGoTermSetIterator.next();
				if (clueGOTerm.isSelected()){
					Iterator<String> groupIterator = clueGOTerm.getGoGroups().keySet().iterator();
					boolean added = false;
					while(groupIterator.hasNext() && !added){
						Object color = clueGOTerm.getGoGroups().get(groupIterator.next());
						if (!overViewTermMap.containsValue(color)){
							overViewTermMap.put(clueGOTerm.getGoIDString(), color);
							added = true;
						}
					}
				}
			}
		}
		//Send values from computation to log and print them in a text file
		clueGO.setClueGOLog("#GO Terms: "+allNodeTableData.size());
		// Each connection is stored once per direction, so 3 connections give 6 rows, and 6/2 = 3.
		clueGO.setClueGOLog("#GO Term Connections: "+allEdgeTableData.size()/2);
		// Sending the values back to ClueGO
		clueGO.setAllNodeTableData(allNodeTableData);
		clueGO.setAllEdgeTableData(allEdgeTableData);

		// Nodes are passed in addedNodesMap key order.
		this.createClueGONetworkWindow(addedNodesMap.values(), addedEdgesList);
	}

	/**
	 * Create the cytoscape network window and register the clue go network nodes and edges.
	 *
	 * @param nodes the nodes of the network
	 * @param edges the edges of the network
	 *
	 * @throws InterruptedException if the task was halted
	 */
	private synchronized void createClueGONetworkWindow(Collection<CyNode> nodes, Collection<CyEdge> edges)
	throws InterruptedException {
		// This is the last cancellation check; past it the network, view and styles are built
		// without interruption.
		if (this.interrupted)
			throw new InterruptedException();

		if (this.taskMonitor != null) {
			this.taskMonitor.setStatus("Create Network View");
		}

		//Create the network
		this.clueGONetwork = Cytoscape.createNetwork(nodes, edges, this.networkName);
		// Selections in this network now reach onSelectEvent, which redraws the pie graphics.
		this.clueGONetwork.addSelectEventListener(this);

		// Create a view out of the network
		this.clueGONetworkView = Cytoscape.createNetworkView(this.clueGONetwork, this.networkName);

		// Create the ClueGO Visual style
		this.clueGOVisualStyle = new ClueGOVisualStyle(this.clueGONetwork, this.analysisCounter,this.correctionMethod);
		this.clueGOVisualStyle.addChangeListener(this);

		VisualMappingManager vmm = Cytoscape.getVisualMappingManager();
		// Create Visual Style for cluster summers
		this.visualStyleForGroup = clueGOVisualStyle.createVisualStyleForGroups("ClueGOVisualStyleForGroups_" + this.analysisCounter,  this.goGroupMap, this.overViewTermMap);
		vmm.getCalculatorCatalog().addVisualStyle(this.visualStyleForGroup);

		// Create Visual Style for cluster comparison
		if (this.isGOCompare) {
			this.visualStyleForComparison = clueGOVisualStyle.createVisualStyleForComparison("ClueGOVisualStyleForComparison_" + this.analysisCounter,this.goGroupMap, this.overViewTermMap);
			vmm.getCalculatorCatalog().addVisualStyle(this.visualStyleForComparison);
		}
		// Must run before resetNetworkView, because drawing reads currentVisualStyle.
		this.selectVizmapper();

		JInternalFrame iframe = Cytoscape.getDesktop().getNetworkViewManager().getInternalFrame(this.clueGONetworkView);
		// Maximising can be vetoed; a veto is ignored and the frame keeps its size.
		try {
			iframe.setMaximum(true);
		} catch (PropertyVetoException pve) {
		}

		// Clears selection and draws every node's custom pie graphics for the first time.
		this.resetNetworkView();

		if (this.taskMonitor != null) {
			this.taskMonitor.setPercentCompleted(100);
			this.taskMonitor.setStatus("Finished");
		}
	}

	/**
	 * Selection of the appropriate mode Difference or Summary.
	 *
	 */
	private synchronized void selectVizmapper(){
		// The comparison style exists only when isGOCompare is true, so both flags are needed
		// before it is applied.
		if (this.showClusterDifference && this.isGOCompare) {
			this.currentVisualStyle = this.visualStyleForComparison;
			this.clueGONetworkView.applyVizmapper(this.visualStyleForComparison);
		} else {
			this.currentVisualStyle = this.visualStyleForGroup;
			this.clueGONetworkView.applyVizmapper(this.visualStyleForGroup);
		}
	}

	/**
	 * Add the node to the overall ClueGO network and add the identifier to a hashmap. Create the attributes for the nodes.
	 *
	 * @param clueGOTerm the term the node stands for
	 * @return the new or already existing node
	 */
	private synchronized CyNode addNode(ClueGOTerm clueGOTerm) {
		CyNode node = null;
		// Same key form as clueGOUniqueTermMap and the Cytoscape attribute rows: GO ID string
		// followed by the analysis counter.
		String nodeIdentifier = clueGOTerm.getGoIDString() + this.analysisCounter;
		// In case the node does not yet exist
		if (!this.addedNodesMap.containsKey(nodeIdentifier)) {
			// The node is created in Cytoscape's root graph and joins this network later through
			// createNetwork.
			int nodeID = Cytoscape.getRootGraph().createNode();
			node = (CyNode) Cytoscape.getRootGraph().getNode(nodeID);
			node.setIdentifier(nodeIdentifier);
			this.addedNodesMap.put(nodeIdentifier, node);
			this.setNodeAttribute(clueGOTerm);
			SortedMap<String,Color> goGroups = clueGOTerm.getGoGroups();
			if (goGroups.size() > 0) {
				// The key is the whole group set as a string, such as "[G1, G2]", and it takes the
				// colour of the first group in sort order.
				this.goGroupMap.put(goGroups.keySet().toString(),
						goGroups.get(goGroups.firstKey()));
				// Buckets the term by its number of groups for the overview colour loop.
				// TreeSet.add drops a term that compares equal to one already in the bucket.
				if (!this.byGroupSortedTerms.containsKey(goGroups.size())){
					SortedSet<ClueGOTerm> goTermSet = new TreeSet<ClueGOTerm>();
					goTermSet.add(clueGOTerm);
					this.byGroupSortedTerms.put(goGroups.size(),goTermSet);
				}else{
					this.byGroupSortedTerms.get(goGroups.size()).add(clueGOTerm);
				}
				Iterator<String> groupIterator = goGroups.keySet().iterator();
				while(groupIterator.hasNext()) {
					//This key is used for retrieving the color by the ClueGO term subsummers
					String key = groupIterator.next();
					// Single-group keys such as "[G1]" match the GOGroups attribute value that
					// drawCustomOverlappingGroupsNodeView feeds to the colour mappings. For a term
					// in one group this overwrites the set key above with the same colour.
					this.goGroupMap.put("["+key+"]",goGroups.get(key));
				}
			} else {
				// A term without groups is mapped under key "[]" to white.
				this.goGroupMap.put(goGroups.keySet().toString(),Color.WHITE);
			}
			// Filled only for new nodes; resetNetworkView and onSelectEvent use it to touch only
			// this analysis's nodes.
			this.addedNodesMapWithCyNodes.put(node, clueGOTerm);
		} else {
			// The attributes are rewritten, and the table row is replaced because its key is the
			// same GO ID.
			this.setNodeAttribute(clueGOTerm);
			node = this.addedNodesMap.get(nodeIdentifier);
		}
		return node;
	}

	/**
	 * Clears all selections and redraws every node.
	 */
	public synchronized void resetNetworkView() {
		// Clears each node's selection and redraws its unselected graphics.
		Object[] keys = this.addedNodesMapWithCyNodes.keySet().toArray();
		for (int i=0;i<keys.length;i++) {
			CyNode cyNode = (CyNode) keys[i];
			//Remove selections
			this.setSelectedNodeState(cyNode.getIdentifier(), false);
			this.drawCustomOverlappingGroupsNodeView(cyNode.getIdentifier(),false);
		}
	}

	/**
	 * 	Set the node attribute. A node represents a GO term.
	 */
	private synchronized void setNodeAttribute(ClueGOTerm clueGOTerm) {
		// Starts the tab-separated row: ID, source, name, levels, groups, gene count, frequency
		// and raw p-value. Corrected values and gene lists are appended below.
		String nodeTableEntry = clueGOTerm.getGoIDString()+"\t"+clueGOTerm.getOntologySource()+"\t"+clueGOTerm.getName()+"\t"+clueGOTerm.getGoLevels()+"\t"+clueGOTerm.getGoGroups().keySet().toString()+"\t"+clueGOTerm.getNumberOfAssociatedGenes()+"\t"+clueGOTerm.getTotalFrequency()+"\t"+clueGOTerm.getTermPvalue();
		// Every attribute name ends with the analysis counter, so values from other analyses are
		// not overwritten.
		String nodeIdentifier = clueGOTerm.getGoIDString() + this.analysisCounter;
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "canonicalName", nodeIdentifier);
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "GOID"+this.analysisCounter, clueGOTerm.getGoIDString());
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Ontology Source"+this.analysisCounter, clueGOTerm.getOntologySource());
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "GOTerm"+this.analysisCounter, clueGOTerm.getName());
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "GOLevels"+this.analysisCounter, clueGOTerm.getGoLevels().toString());
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "GOGroups"+this.analysisCounter, clueGOTerm.getGoGroups().keySet().toString());
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Nr. Genes"+this.analysisCounter, clueGOTerm.getNumberOfAssociatedGenes());
		// The frequency passes through float before becoming a Double, so it keeps only float
		// precision.
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "% Associated Genes"+this.analysisCounter, Double.valueOf(clueGOTerm.getTotalFrequency().floatValue()));
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Term PValue"+this.analysisCounter, clueGOTerm.getTermPvalue());
		/*
		 * The new corrected pvalue by the defined method
		 */
		Double correctedPvalue = clueGOTerm.getTermPvalue();
		if (this.correctionMethod.equals("Bonferroni"))
			correctedPvalue = clueGOTerm.getBonferroniTermCorrection();
		else if (this.correctionMethod.equals("Bonferroni step down"))
			correctedPvalue = clueGOTerm.getHolmTermCorrection();
		else if (this.correctionMethod.equals("Benjamini-Hochberg"))
			correctedPvalue = clueGOTerm.getBenjaminiTermCorrection();
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Term PValue Corrected with "+this.correctionMethod+this.analysisCounter, correctedPvalue);
		nodeTableEntry = nodeTableEntry +"\t"+correctedPvalue+"\t"+clueGOTerm.getGoGroupPValues();

		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Group PValue"+this.analysisCounter, clueGOTerm.getGoGroupPValues().toString());
		// Stays empty for an unrecognised method. As a TreeMap, its string form lists groups in
		// sorted order.
		SortedMap<String,Double> correctedPValueMap = new TreeMap<String,Double>();
		Iterator<String> i = clueGOTerm.getGoGroupPValues().keySet().iterator();
		while (i.hasNext()){
			String groupID = i.next();
			if(this.correctionMethod.equals("Bonferroni")){
				correctedPValueMap.put(groupID,clueGOTerm.getBonferroniGroupCorrection(groupID));
			}else if (this.correctionMethod.equals("Bonferroni step down")){
				correctedPValueMap.put(groupID,clueGOTerm.getHolmGroupCorrection(groupID));
			}else if (this.correctionMethod.equals("Benjamini-Hochberg")){
				correctedPValueMap.put(groupID,clueGOTerm.getBenjaminiGroupCorrection(groupID));
			}
		}
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Group PValue Corrected with "+this.correctionMethod+this.analysisCounter, correctedPValueMap.toString());
		// The selected flag is written as "TRUE" or "FALSE", both here and in the OverViewTerm
		// attribute.
		nodeTableEntry = nodeTableEntry +"\t"+correctedPValueMap.toString()+"\t"+clueGOTerm.getAssociatedGeneSymbols().toString()+"\t"+clueGOTerm.getAllAssociatedGeneSymbols().toString()+"\t"+(""+clueGOTerm.isSelected()).toUpperCase();

		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Associated Genes Found"+this.analysisCounter, clueGOTerm.getAssociatedGeneSymbols().toString());
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "All Associated Genes"+this.analysisCounter, clueGOTerm.getAllAssociatedGeneSymbols().toString());
		Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "OverViewTerm"+this.analysisCounter,(""+clueGOTerm.isSelected()).toUpperCase());
		// Cluster columns are only added in comparison mode, so rows have more columns there.
		if (this.isGOCompare) {
			Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Cluster"+this.analysisCounter, clueGOTerm.getClusterName());
			/*
			 * For difference visualisation of the two networks
			 */
			Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Cluster1 Genes"+this.analysisCounter, clueGOTerm.getAssociatedGenesCluster1().toString());
			Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Cluster2 Genes"+this.analysisCounter, clueGOTerm.getAssociatedGenesCluster2().toString());
			Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "Common Genes"+this.analysisCounter, clueGOTerm.getAssociatedGenesBothCluster().toString());

			Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "% Cluster1 Gene"+this.analysisCounter, clueGOTerm.getPercentageOfSpecificGenesOfCluster1());
			Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "% Cluster2 Gene"+this.analysisCounter, clueGOTerm.getPercentageOfSpecificGenesOfCluster2());
			Cytoscape.getNodeAttributes().setAttribute(nodeIdentifier, "% Common Gene"+this.analysisCounter, clueGOTerm.getPercentageOfCommonGenes());
			nodeTableEntry = nodeTableEntry +"\t"+clueGOTerm.getAssociatedGenesCluster1().toString()+"\t"+clueGOTerm.getAssociatedGenesCluster2().toString()+"\t"+clueGOTerm.getAssociatedGenesBothCluster().toString()+"\t"+clueGOTerm.getPercentageOfSpecificGenesOfCluster1()+"\t"+clueGOTerm.getPercentageOfSpecificGenesOfCluster2()+"\t"+clueGOTerm.getPercentageOfCommonGenes()+"\t"+clueGOTerm.getClusterName();

		}

		// Keyed by integer GO ID, so each call for the same term replaces its row.
		this.allNodeTableData.put(clueGOTerm.getGoID(), nodeTableEntry+"\n");
	}

	/**
	 * Set the edge attribute. The edge represents the kappa scores.
	 */
	private synchronized void setEdgeAttribute(String edgeIdentifier,String edgeStringIdentifier,Double kappaScore,String interactionSourceRegulation,String interactionTargetRegulation) {
		// Each call writes under the directional identifier it is given; the reverse direction
		// gets its own attribute set.
		Cytoscape.getEdgeAttributes().setAttribute(edgeIdentifier, "canonicalName", edgeIdentifier);
		Cytoscape.getEdgeAttributes().setAttribute(edgeIdentifier, "interaction", "term-term");
		Cytoscape.getEdgeAttributes().setAttribute(edgeIdentifier, "KappaScore"+this.analysisCounter, kappaScore);
		// Regulation attributes are only written when a relation was found.
		if (interactionSourceRegulation != null)
			Cytoscape.getEdgeAttributes().setAttribute(edgeIdentifier, "Regulates Source"+this.analysisCounter, interactionSourceRegulation);
		if (interactionTargetRegulation != null)
			Cytoscape.getEdgeAttributes().setAttribute(edgeIdentifier, "Regulates Target"+this.analysisCounter, interactionTargetRegulation);
		// Row format: "ID1 (term-term) ID2", a tab, the kappa score, and a newline.
		this.allEdgeTableData.put(edgeIdentifier, edgeStringIdentifier+"\t"+kappaScore+"\n");
	}


	/**
	 * Draws a node as pie sectors, one per group, and adds a centre disc when the node is selected
	 * or in comparison mode. The identifier must be in addedNodesMap and clueGOUniqueTermMap, and
	 * the view and currentVisualStyle must exist.
	 */
	public synchronized void drawCustomOverlappingGroupsNodeView(String nodeIdentifier, boolean isSelected) {
		DNodeView nv = ((DNodeView) this.clueGONetworkView.getNodeView(this.addedNodesMap.get(nodeIdentifier)));
		ClueGOTerm clueGOTerm = this.clueGOUniqueTermMap.get(nodeIdentifier);
		// With no groups, sectorAngle below is 360/0 = Infinity, but the sector loop never runs.
		SortedMap<String,Color> goGroups = clueGOTerm.getGoGroups();

		// Remove the old custom graphics, because we draw them manually
		for (int i = nv.getCustomGraphicCount() - 1; i >= 0; i--)
			nv.removeCustomGraphic(i);

		// The default border width shrinks the pie so the border stays visible.
		double defaultNodeLineWidth = ((Double) this.currentVisualStyle.getNodeAppearanceCalculator().getDefaultAppearance().get(VisualPropertyType.NODE_LINE_WIDTH)).doubleValue();

		double startAngle = 270;
		// Example: three groups give 120 degrees each, so sectors start at 270, 390 and 510 in
		// Arc2D's counter-clockwise angles.
		double sectorAngle = 360.0 / goGroups.size();
		int i = 0;

		Color color = null;
		Iterator<String> groupIterator = goGroups.keySet().iterator();
		while(groupIterator.hasNext()) {
			String goGroupID = groupIterator.next();
			goGroupID = "["+goGroupID+"]";
			color = null;

			// Feeds the style's mapping a one-entry attribute map with GOGroups set to "[id]", the
			// same key form as goGroupMap.
			HashMap<Object,Object> colorAttributeMap = new HashMap<Object,Object>();
			colorAttributeMap.put("GOGroups"+this.analysisCounter,goGroupID);
			double width;
			double height;

			// In comparison mode the sector colour comes from the border-colour mapping and the
			// sectors span half the node size. Otherwise they use the fill mapping and shrink by
			// 2.5 percent of node size per unit of line width. Example: size 40, line width 2:
			// 40/100*45 = 18 instead of 20.
			if (this.showClusterDifference && this.isGOCompare) {
				color = (Color) this.currentVisualStyle.getNodeAppearanceCalculator().getCalculator(VisualPropertyType.NODE_BORDER_COLOR).getMapping(0).calculateRangeValue(colorAttributeMap);
				width = nv.getWidth()/100.0*50;
				height = nv.getHeight()/100.0*50;
			} else {
				color = (Color) this.currentVisualStyle.getNodeAppearanceCalculator().getCalculator(VisualPropertyType.NODE_FILL_COLOR).getMapping(0).calculateRangeValue(colorAttributeMap);
				width = nv.getWidth()/100.0*(50-2.5*defaultNodeLineWidth);
				height = nv.getHeight()/100.0*(50-2.5*defaultNodeLineWidth);
			}
			// The frame spans minus to plus width and height around the origin, which centres the
			// pie on the node.
			Shape arc = new Arc2D.Double(-width, -height, width*2,  height*2, startAngle, sectorAngle, Arc2D.PIE);
			nv.addCustomGraphic(arc,color,i);

			// Set start angle to start angle of the sector
			startAngle = startAngle + sectorAngle;
			i++;
		}

		//Draw node selected
		if (isSelected) {
			if (this.showClusterDifference && this.isGOCompare) {
				double width = (nv.getWidth()/100.0*(50-2.5*defaultNodeLineWidth));
				double height = (nv.getHeight()/100.0*(50-2.5*defaultNodeLineWidth));
				Shape arc = new Arc2D.Double(-width, -height, width*2, height*2, 0, 360, Arc2D.PIE);
				nv.addCustomGraphic(arc,this.currentVisualStyle.getGlobalAppearanceCalculator().getDefaultNodeSelectionColor(),i);
			} else {
				double width = (nv.getWidth()/100.0*(50-2.5*defaultNodeLineWidth));
				double height = (nv.getHeight()/100.0*(50-2.5*defaultNodeLineWidth));
				Shape arc = new Arc2D.Double(-width, -height, width*2, height*2, 0, 360, Arc2D.PIE);
				nv.addCustomGraphic(arc,this.currentVisualStyle.getGlobalAppearanceCalculator().getDefaultNodeSelectionColor(),i);
			}
		} else {
			// In comparison mode an unselected node gets a smaller centre disc coloured by the
			// fill mapping for its cluster-1 gene percentage, leaving the outer sectors as a ring.
			// Without comparison, only the sectors are drawn.
			if (this.showClusterDifference && this.isGOCompare) {
				double width = (nv.getWidth()/100.0*(50-2.5*defaultNodeLineWidth));
				double height = (nv.getHeight()/100.0*(50-2.5*defaultNodeLineWidth));

				Shape arc = new Arc2D.Double(-width, -height, width*2, height*2, 0, 360, Arc2D.PIE);
				HashMap<Object,Object> percenageCluster1AttributeMap = new HashMap<Object,Object>();
				percenageCluster1AttributeMap.put("% Cluster1 Gene"+this.analysisCounter,clueGOTerm.getPercentageOfSpecificGenesOfCluster1());
				nv.addCustomGraphic(arc,(Color)this.currentVisualStyle.getNodeAppearanceCalculator().getCalculator(VisualPropertyType.NODE_FILL_COLOR).getMapping(0).calculateRangeValue(percenageCluster1AttributeMap),i);
			}
		}
	}

	/**
	 * Task title shown by the task monitor.
	 */
	public String getTitle() {
		return this.networkName;
	}

	/**
	 * Marks clueGO as stopped and sets the flag that the build methods check; they then throw
	 * InterruptedException.
	 */
	public void halt() {
		this.clueGO.setClueGORunStatus(true);
		this.interrupted = true;
	}

	/**
	 * On cancellation, the exception is reported to the monitor and attributes ending with the
	 * current counter are deleted.
	 */
	public void run() {
		try {
			this.createClueGONetwork();
		} catch (InterruptedException e) {
			this.taskMonitor.setException(e, "Network Creation Canceled");
			this.resetClueGO();}
	}

	/**
	 * Sets the task monitor; it may be set only once.
	 *
	 * @param taskMonitor the monitor showing the progress of this task
	 */
	public void setTaskMonitor(TaskMonitor taskMonitor) throws IllegalThreadStateException {
		// A second call throws IllegalStateException.
		if (this.taskMonitor != null)
			throw new IllegalStateException("Task Monitor is already set.");
		this.taskMonitor = taskMonitor;
	}

	/**
	 * Implements the SelectEventListener.
	 */
	public void onSelectEvent(SelectEvent selectEvent) {
		// If the event type is true, every currently selected node of this analysis is redrawn as
		// selected.
		if (selectEvent.getEventType()) {
			// Select all action
			Set<CyNode> cyNodeSet = selectEvent.getSource().getSelectedNodes();
			Iterator<CyNode> it = cyNodeSet.iterator();
			while (it.hasNext()) {
				CyNode cyNode = it.next();
				if (this.addedNodesMapWithCyNodes.containsKey(cyNode))
					this.drawCustomOverlappingGroupsNodeView(cyNode.getIdentifier(),selectEvent.getEventType());
			}
		} else if (selectEvent.getTargetType() == 2) {
			// Unselect a set of nodes
			Set<CyNode> cyNodeSet = (Set<CyNode>) selectEvent.getTarget();
			Iterator<CyNode> it = cyNodeSet.iterator();
			while (it.hasNext()) {
				CyNode cyNode = it.next();
				if (this.addedNodesMapWithCyNodes.containsKey(cyNode))
					this.drawCustomOverlappingGroupsNodeView(cyNode.getIdentifier(),selectEvent.getEventType());
			}
		}
	}

	/**
	 * Deletes every node and edge attribute whose name ends with the counter from the
	 * ClueGOProperties singleton, and removes the visual style registered under the name built
	 * here.
	 */
	private void resetClueGO() {
		//Clean the node and edge attributes
		CyAttributes nodeAttributes = Cytoscape.getNodeAttributes();
		CyAttributes edgeAttributes = Cytoscape.getEdgeAttributes();
		// Find all attributes belonging to this analysis
		String[] nodeAttributeNames = nodeAttributes.getAttributeNames();
		String[] edgeAttributeNames = edgeAttributes.getAttributeNames();
		String id = ClueGOProperties.getInstance().getAnalysisCounter().trim();

		VisualMappingManager vmm = Cytoscape.getVisualMappingManager();
		vmm.getCalculatorCatalog().removeVisualStyle("ClueGO Visual Style for Analysis "+id);

		//Delete Node Attributes
		for (int n=0;n<nodeAttributeNames.length;n++) {
			if (nodeAttributeNames[n].endsWith(id)) {
				Cytoscape.getNodeAttributes().deleteAttribute(nodeAttributeNames[n]);
			}
		}

		//Delete Edge Attributes
		for (int n=0;n<edgeAttributeNames.length;n++) {
			if (edgeAttributeNames[n].endsWith(id)) {
				Cytoscape.getEdgeAttributes().deleteAttribute(edgeAttributeNames[n]);
			}
		}
	}

	/**
	 * A "ShowClusterDifference" change with a Boolean value switches modes. Styles are rebuilt
	 * first, then applied, so selectVizmapper uses the new mappings; nodes are redrawn after that
	 * because drawing reads currentVisualStyle.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("ShowClusterDifference") && evt.getNewValue() instanceof Boolean){
			// Call for updating the showClusterDifference variable
			this.showClusterDifference = ((Boolean) evt.getNewValue()).booleanValue();
			this.updateVisualStyle();
			this.selectVizmapper();
			this.resetNetworkView();
			this.updateView();
		}

		// A colour change for either cluster runs the same rebuild, apply, redraw and refresh
		// steps.
		if ((evt.getPropertyName().equals("ChangeCluster1Color") || evt.getPropertyName().equals("ChangeCluster2Color")) && ( evt.getNewValue() instanceof Color )){
			this.updateVisualStyle();
			this.selectVizmapper();
			this.resetNetworkView();
			this.updateView();
		}
	}

	/*
	 * New color information for all other views
	 */
	public void stateChanged(ChangeEvent e) {
		// Events that come before currentVisualStyle is set are ignored. Other event sources are
		// also ignored.
		if (e.getSource() instanceof DiscreteMapping && this.currentVisualStyle != null) {
			DiscreteMapping mapping = (DiscreteMapping) e.getSource();

			// Maps each old colour to its replacement; it is passed to charts and result tables
			// below.
			HashMap<Color,Color> newColorMap = new HashMap<Color,Color>();

			// Go trough all entries in the calcuators...
			Map<Object, Object> map = mapping.getAll();
			Iterator i = map.keySet().iterator();
			Object key;
			while(i.hasNext()){
				key = i.next();

				//Update the goGroupMap
				if ( this.goGroupMap.containsKey(key) ) {

					//Replace the old group color in the overViewTermMap with the new color

					Iterator j = this.overViewTermMap.keySet().iterator();
					Object key2;
					while (j.hasNext()) {
						key2 = j.next();
						if (this.overViewTermMap.get(key2).equals(this.goGroupMap.get(key)))
							this.overViewTermMap.put(key2,map.get(key));
					}

					//Update arrays in ClueGO
					newColorMap.put((Color)this.goGroupMap.get(key),(Color)map.get(key));
					// Updated only after the loop above, which must compare against the old
					// colour.
					this.goGroupMap.put(key,map.get(key));
				}

				// For a changed overview term, every group key with the term's old colour is
				// recoloured; the term itself is updated last for the same reason.
				if (this.overViewTermMap.containsKey(key)) {

					Iterator j = this.goGroupMap.keySet().iterator();
					Object key2;
					while (j.hasNext()) {
						key2 = j.next();
						if (this.goGroupMap.get(key2).equals(this.overViewTermMap.get(key))) {
							newColorMap.put((Color)this.goGroupMap.get(key2),(Color)map.get(key));
							this.goGroupMap.put(key2,map.get(key));
						}
					}
					this.overViewTermMap.put(key,map.get(key));
				}
			}

			// Only chart components that implement ChartListener receive the colour changes.
			ArrayList<JComponent> clueGOGraphs = this.clueGO.getClueGOResultGraphs();
			for (int i1=0;i1<clueGOGraphs.size();i1++)
				if (clueGOGraphs.get(i1) instanceof ChartListener)
					((ChartListener)clueGOGraphs.get(i1)).updateColors(newColorMap);

			this.clueGO.updateResultTableColors(newColorMap);
			this.updateVisualStyle();
			this.resetNetworkView();
			this.updateView();
		}
	}

	/**
	 * Each style is removed from the catalogue, modified with the current colour maps, and added
	 * back under its name.
	 */
	private synchronized void updateVisualStyle() {
		VisualMappingManager vmm = Cytoscape.getVisualMappingManager();
		vmm.getCalculatorCatalog().removeVisualStyle(this.visualStyleForGroup.getName());
		this.clueGOVisualStyle.changeVisualStyleForGroup(this.visualStyleForGroup,this.goGroupMap,this.overViewTermMap);
		vmm.getCalculatorCatalog().addVisualStyle(this.visualStyleForGroup);

		// The comparison style exists only in comparison mode.
		if (this.isGOCompare) {
			vmm.getCalculatorCatalog().removeVisualStyle(this.visualStyleForComparison.getName());
			this.clueGOVisualStyle.changeVisualStyleForComparison(this.visualStyleForComparison,this.goGroupMap,this.overViewTermMap);
			vmm.getCalculatorCatalog().addVisualStyle(this.visualStyleForComparison);
		}
	}


	/**
	 * Repaints the view after custom graphics or styles change.
	 */
	public synchronized void updateView() {
		this.clueGONetworkView.updateView();
	}

	/**
	 * Unknown identifiers are ignored.
	 */
	public synchronized void setSelectedNodeState(String nodeIdentifier, boolean selected) {
		if (this.addedNodesMap.containsKey(nodeIdentifier)) {
			this.clueGONetwork.setSelectedNodeState(this.addedNodesMap.get(nodeIdentifier), selected);
		}
	}

	/**
	 * The counter that suffixes this analysis's node identifiers and attribute names.
	 */
	public String getAnalysisCounterID(){
		return this.analysisCounter;
	}

	/**
	 * True when this network carries the cluster-comparison attributes and the comparison style.
	 */
	public boolean isGOCompare(){
		return this.isGOCompare;
	}
}
