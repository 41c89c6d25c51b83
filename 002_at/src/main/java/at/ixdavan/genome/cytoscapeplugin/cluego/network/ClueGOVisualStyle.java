/*
 * Builds Cytoscape visual styles that draw enrichment-analysis networks, where every node and edge
 * property is read from network attributes whose names end in the same analysis suffix. The
 * constructor builds the mappings and calculators that all styles share: label text, font, size
 * and position, node size, edge arrows and edge width. The two create methods wrap these in a new
 * VisualStyle, with nodes coloured either by group or by cluster share, and the two change methods
 * switch an existing style between those schemes. addChangeListener must be called before any
 * mapping is built for that mapping to get the listener.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego.network;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGO;
import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;

import cytoscape.CyNetwork;
import cytoscape.visual.ArrowShape;
import cytoscape.visual.EdgeAppearanceCalculator;
import cytoscape.visual.GlobalAppearanceCalculator;
import cytoscape.visual.LabelPosition;
import cytoscape.visual.NodeAppearance;
import cytoscape.visual.NodeAppearanceCalculator;
import cytoscape.visual.NodeShape;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.VisualStyle;
import cytoscape.visual.calculators.BasicCalculator;
import cytoscape.visual.mappings.BoundaryRangeValues;
import cytoscape.visual.mappings.ContinuousMapping;
import cytoscape.visual.mappings.DiscreteMapping;
import cytoscape.visual.mappings.InterpolatorFactory;
import cytoscape.visual.mappings.ObjectMapping;
import cytoscape.visual.mappings.PassThroughMapping;

import java.awt.Color;
import java.awt.Font;
import java.util.Map;

import javax.swing.event.ChangeListener;

/**
 * One instance serves one network and one analysis, and every style it creates reuses the
 * calculator objects built in its constructor.
 */
public class ClueGOVisualStyle {

	/**
	 * Passed to setControllingAttributeName for the node size, edge width and cluster-share
	 * mappings.
	 */
	private CyNetwork network;
	/**
	 * Appended to every attribute name read here, for example "GOTerm" plus this value, so a style
	 * only reads the attributes of one analysis.
	 */
	private String analysisCounter;
	/**
	 * Part of the corrected p-value attribute name that drives node size.
	 */
	private String correctionMethod;
	private ClueGO clueGO;
	/**
	 * Holds a single listener, set only through addChangeListener; mappers built before that call
	 * were given the earlier value.
	 */
	private ChangeListener changeListener;

	private PassThroughMapping passthroughNodeLabelMapper;
	private BasicCalculator nodeLabelCalculator;

	private DiscreteMapping discreteNodeLabelStyleMapper;
	private BasicCalculator nodeodeLabelStyleCalculator;

	private DiscreteMapping discreteNodeLabelSizeMapper;
	private BasicCalculator nodeodeLabelSizeCalculator;

	private DiscreteMapping discreteNodeLabelPositionMapper;
	private BasicCalculator nodeLabelPositionCalculator;

	/**
	 * Maps the corrected term p-value to node size; it is the only continuous node mapping built
	 * in the constructor.
	 */
	private ContinuousMapping continuousNodeSizeMapper;
	private BasicCalculator nodeSizeCalculator;

	private DiscreteMapping discreteEdgeTargetArrowMapper;
	private BasicCalculator discreteEdgeTargetArrowMapperCalculator;

	private DiscreteMapping discreteEdgeSourceArrowMapper;
	private BasicCalculator discreteEdgeSourceArrowMapperCalculator;

	private ContinuousMapping continuousEdgeWidthMapper;
	/**
	 * Despite its name, this calculator maps the kappa-score attribute to edge line width, not
	 * colour.
	 */
	private BasicCalculator edgeColorCalculator;

	/**
	 * Starts with no entries and is filled from the caller's map in the create methods;
	 * changeVisualStyleForGroup replaces it with a fresh instance.
	 */
	private DiscreteMapping discreteNodeLabelColorMapper;
	private BasicCalculator nodeLabelColorCalculator;

	
	/**
	 * Builds each shared mapping with its default value and then wraps it in a BasicCalculator
	 * that binds it to one visual property. Only the node label colour mapper is left empty here,
	 * because its entries come from the maps passed to the style methods.
	 */
	public ClueGOVisualStyle(CyNetwork network,
			String analysisCounter, String correctionMethod) {

		

		this.network = network;
		this.analysisCounter = analysisCounter;
		this.correctionMethod = correctionMethod;
		
		// Creating Node Label Mapper and Calculator
				passthroughNodeLabelMapper = new PassThroughMapping(new String(),
						"GOTerm"+analysisCounter);

				// The node label shows the "GOTerm" attribute unchanged.
				nodeLabelCalculator = new BasicCalculator("GOTerm"+analysisCounter,
						passthroughNodeLabelMapper, VisualPropertyType.NODE_LABEL);

				// Creating Node label font Mapper and Calculator
				discreteNodeLabelStyleMapper = new DiscreteMapping(new Font(
						"SansSerif", Font.PLAIN, 12), "OverViewTerm"+analysisCounter,
						ObjectMapping.NODE_MAPPING);
				// Nodes whose "OverViewTerm" attribute is "TRUE" get a bold 14-point label.
				// "FALSE" or any other value gets plain 12-point, which is also the default.
				discreteNodeLabelStyleMapper.putMapValue("TRUE", new Font(
						"SansSerif", Font.BOLD, 14));
				discreteNodeLabelStyleMapper.putMapValue("FALSE", new Font(
						"SansSerif", Font.PLAIN, 12));

				nodeodeLabelStyleCalculator = new BasicCalculator("OverViewTerm"+analysisCounter,
						discreteNodeLabelStyleMapper,
						VisualPropertyType.NODE_FONT_FACE);

				// Creating Node label size Mapper and Calculator
				discreteNodeLabelSizeMapper = new DiscreteMapping(16,
						"OverViewTerm"+analysisCounter, ObjectMapping.NODE_MAPPING);
				// The size mapping sets 20 for "TRUE" and 12 for "FALSE". Any other value falls
				// back to the default of 16.
				discreteNodeLabelSizeMapper.putMapValue("TRUE", 20);
				discreteNodeLabelSizeMapper.putMapValue("FALSE", 12);

				nodeodeLabelSizeCalculator = new BasicCalculator("OverViewTerm"+analysisCounter,
						discreteNodeLabelSizeMapper,
						VisualPropertyType.NODE_FONT_SIZE);

				// Creating Node label position Mapper and Calculator
				discreteNodeLabelPositionMapper = new DiscreteMapping(
						new LabelPosition(), "OverViewTerm"+analysisCounter,
						ObjectMapping.NODE_MAPPING);
				// Overview terms move their label to a fixed non-default position. All other nodes
				// keep the default LabelPosition.
				discreteNodeLabelPositionMapper.putMapValue("TRUE",
						new LabelPosition(1, 7, 64, 0.0, 0.0));
				discreteNodeLabelPositionMapper.putMapValue("FALSE",
						new LabelPosition());

				nodeLabelPositionCalculator = new BasicCalculator(
						"OverViewTerm"+analysisCounter, discreteNodeLabelPositionMapper,
						VisualPropertyType.NODE_LABEL_POSITION);

				// Creating the node size Mapper and Calculator
				continuousNodeSizeMapper = new ContinuousMapping(
						0, ObjectMapping.NODE_MAPPING);
				
				// At a corrected p-value of 0.05 the size is 50 on every side of the point, so
				// more significant terms are drawn at 50.
				continuousNodeSizeMapper.addPoint(0.05, new BoundaryRangeValues(50,
						50, 50));
				continuousNodeSizeMapper.setInterpolator(InterpolatorFactory
						.newInterpolator("LinearNumberToNumberInterpolator"));
				// At 0.10 the lesser side is still 50 and the equal and greater sides are 30. A
				// node with p = 0.2 therefore gets size 30.
				continuousNodeSizeMapper.addPoint(0.10, new BoundaryRangeValues(50,
						30, 30));

			
				// Binds the mapping to the network attribute; the calculator below must use the
				// same attribute name.
				continuousNodeSizeMapper.setControllingAttributeName("Term PValue Corrected with "
						+ correctionMethod + analysisCounter, network, true);
				nodeSizeCalculator = new BasicCalculator(
						"Term PValue Corrected with " + correctionMethod
								+ analysisCounter, continuousNodeSizeMapper,
						VisualPropertyType.NODE_SIZE);

				// Creating the Arrows Mapper and Calculators
				// Creating edge arrow target mapper and calculator
				discreteEdgeTargetArrowMapper = new DiscreteMapping(
						ArrowShape.NONE, "Regulates Target"+analysisCounter,
						ObjectMapping.EDGE_MAPPING);
				// Each of the three regulation values gets its own target arrow shape. Any other
				// value, or no value, keeps ArrowShape.NONE.
				discreteEdgeTargetArrowMapper.putMapValue(
						"POSITIVELY_REGULATES", ArrowShape.ARROW);
				discreteEdgeTargetArrowMapper.putMapValue(
						"NEGATIVELY_REGULATES", ArrowShape.T);
				discreteEdgeTargetArrowMapper.putMapValue("REGULATES",
						ArrowShape.DIAMOND);

				// Two calculators share one mapping table but read different attributes, so the
				// target and source ends of an edge are decorated independently.
				discreteEdgeTargetArrowMapperCalculator = new BasicCalculator(
						"Regulates Target"+analysisCounter,
						discreteEdgeTargetArrowMapper,
						VisualPropertyType.EDGE_TGTARROW_SHAPE);
				
				
				// Creating edge arrow source mapper and calculator
				discreteEdgeSourceArrowMapper = new DiscreteMapping(
						ArrowShape.NONE, "Regulates Source"+analysisCounter,
						ObjectMapping.EDGE_MAPPING);
				discreteEdgeSourceArrowMapper.putMapValue(
						"POSITIVELY_REGULATES", ArrowShape.ARROW);
				discreteEdgeSourceArrowMapper.putMapValue(
						"NEGATIVELY_REGULATES", ArrowShape.T);
				discreteEdgeSourceArrowMapper.putMapValue("REGULATES",
						ArrowShape.DIAMOND);

				discreteEdgeSourceArrowMapperCalculator = new BasicCalculator(
						"Regulates Source"+analysisCounter,
						discreteEdgeSourceArrowMapper,
						VisualPropertyType.EDGE_SRCARROW_SHAPE);
				
				
				// Creating the edge width Mapper and Calculator
				continuousEdgeWidthMapper = new ContinuousMapping(0,
						ObjectMapping.EDGE_MAPPING);
				// A kappa score of 0 gives a width of 0.5.
				continuousEdgeWidthMapper.addPoint(0.0, new BoundaryRangeValues(
						0.5, 0.5, 0.5));
				continuousEdgeWidthMapper.setInterpolator(InterpolatorFactory
						.newInterpolator("LinearNumberToNumberInterpolator"));
				// At a kappa score of 1 the lesser side is 0.5 and the equal and greater sides are
				// 3. Scores of 1 or more are drawn 3 wide.
				continuousEdgeWidthMapper.addPoint(1.0,
						new BoundaryRangeValues(0.5, 3, 3));

			
				continuousEdgeWidthMapper.setControllingAttributeName(
						"KappaScore"+analysisCounter, network, true);
				// Also bound to "KappaScore" plus the suffix, which matches the controlling
				// attribute set just above.
				edgeColorCalculator = new BasicCalculator(
						"KappaScore"+analysisCounter,
						continuousEdgeWidthMapper,
						VisualPropertyType.EDGE_LINE_WIDTH);
				
				
				// Create node label color calculator
				discreteNodeLabelColorMapper = new DiscreteMapping(Color.WHITE,
						"GOID"+analysisCounter, ObjectMapping.NODE_MAPPING);
				// Built here so the field is never null, but createVisualStyleForGroups and
				// createVisualStyleForComparison each replace it with a new calculator around the
				// same mapper.
				nodeLabelColorCalculator = new BasicCalculator("GOID"+analysisCounter,
						discreteNodeLabelColorMapper,
						VisualPropertyType.NODE_LABEL_COLOR);

		
	}

	/**
	 * Returns a new style in which node fill colour comes from the "GOGroups" attribute looked up
	 * in goGroupMap, and label colour from the "GOID" attribute looked up in overViewTermMap.
	 * Unmatched keys fall back to white.
	 */
	public VisualStyle createVisualStyleForGroups(String name, Map<Object, Object> goGroupMap,
			Map<Object, Object> overViewTermMap) {

		EdgeAppearanceCalculator edgeAppCalc = new EdgeAppearanceCalculator();
		NodeAppearanceCalculator nodeAppCalc = new NodeAppearanceCalculator();
		NodeAppearance defaultNodeAppearance = new NodeAppearance();

		defaultNodeAppearance.set(VisualPropertyType.NODE_SHAPE,
				NodeShape.ELLIPSE);
		defaultNodeAppearance.set(VisualPropertyType.NODE_BORDER_COLOR,
				Color.BLACK);
		defaultNodeAppearance.set(VisualPropertyType.NODE_LINE_WIDTH, 1.0);
		// Locking ties node width and height together, so the single NODE_SIZE calculator sets
		// both.
		defaultNodeAppearance.setNodeSizeLocked(true);
		nodeAppCalc.setDefaultAppearance(defaultNodeAppearance);

		// global background
		GlobalAppearanceCalculator globalAppCalc = new GlobalAppearanceCalculator();
		globalAppCalc.setDefaultBackgroundColor(Color.WHITE);

		// add node label mapper
		nodeAppCalc.setCalculator(this.nodeLabelCalculator);

		// add node label font mapper
		nodeAppCalc.setCalculator(this.nodeodeLabelStyleCalculator);

		// add node label size mapper
		nodeAppCalc.setCalculator(this.nodeodeLabelSizeCalculator);

		// add node label position mapper
		nodeAppCalc.setCalculator(this.nodeLabelPositionCalculator);

		// add the node size calculator
		nodeAppCalc.setCalculator(this.nodeSizeCalculator);

		// Adding the arrows Mapper and Calculators
		// Add edge arrow target calculator
		edgeAppCalc.setCalculator(this.discreteEdgeTargetArrowMapperCalculator);

		// Add edge arrow source calculator
		edgeAppCalc.setCalculator(this.discreteEdgeSourceArrowMapperCalculator);

		// The edge line-width calculator, despite its field name.
		edgeAppCalc.setCalculator(this.edgeColorCalculator);

		// The label colour mapper belongs to the instance, so entries accumulate across calls. A
		// key that is not in this call's map keeps the colour from an earlier call.
		discreteNodeLabelColorMapper.putAll(overViewTermMap);
		// Passes the listener currently held in the field; registering one later does not reach
		// this mapper.
		discreteNodeLabelColorMapper.addChangeListener(changeListener);
		// A new calculator is built around the shared mapper and stored in the field, replacing
		// the one from the constructor.
		nodeLabelColorCalculator = new BasicCalculator("GOID"+analysisCounter,
				discreteNodeLabelColorMapper,
				VisualPropertyType.NODE_LABEL_COLOR);
		nodeAppCalc.setCalculator(nodeLabelColorCalculator);
		
		//Create cluster color scheme for non pairwise styles
		DiscreteMapping discreteNodeColorMapper = new DiscreteMapping(Color.WHITE,
				"GOGroups"+analysisCounter, ObjectMapping.NODE_MAPPING);

		// Unlike the label colour mapper, the fill colour mapper is new on every call, so only
		// goGroupMap's entries apply.
		discreteNodeColorMapper.putAll(goGroupMap);
		discreteNodeColorMapper.addChangeListener(changeListener);
		BasicCalculator nodeColorCalculator = new BasicCalculator(
				"GOGroups"+analysisCounter, discreteNodeColorMapper,
				VisualPropertyType.NODE_FILL_COLOR);
		nodeAppCalc.setCalculator(nodeColorCalculator);

		
		
		// The style is only built and returned here; registering it with Cytoscape is up to the
		// caller.
		VisualStyle visualStyle = new VisualStyle(name, nodeAppCalc,
				edgeAppCalc, globalAppCalc);
		return visualStyle;
	}

	
	/**
	 * Same label, size and edge setup as createVisualStyleForGroups. Here the fill colour shows
	 * the "% Cluster1 Gene" attribute on a cluster2-to-cluster1 gradient, and the GO group colour
	 * moves to the node border.
	 */
	public VisualStyle createVisualStyleForComparison(String name, Map<Object, Object> goGroupMap,
			Map<Object, Object> overViewTermMap) {

		EdgeAppearanceCalculator edgeAppCalc = new EdgeAppearanceCalculator();
		NodeAppearanceCalculator nodeAppCalc = new NodeAppearanceCalculator();
		NodeAppearance defaultNodeAppearance = new NodeAppearance();

		defaultNodeAppearance.set(VisualPropertyType.NODE_SHAPE,
				NodeShape.ELLIPSE);
		defaultNodeAppearance.set(VisualPropertyType.NODE_BORDER_COLOR,
				Color.BLACK);
		defaultNodeAppearance.set(VisualPropertyType.NODE_LINE_WIDTH, 1.0);
		defaultNodeAppearance.setNodeSizeLocked(true);
		nodeAppCalc.setDefaultAppearance(defaultNodeAppearance);

		// global background
		GlobalAppearanceCalculator globalAppCalc = new GlobalAppearanceCalculator();
		globalAppCalc.setDefaultBackgroundColor(Color.WHITE);

		// add node label mapper
		nodeAppCalc.setCalculator(this.nodeLabelCalculator);

		// add node label font mapper
		nodeAppCalc.setCalculator(this.nodeodeLabelStyleCalculator);

		// add node label size mapper
		nodeAppCalc.setCalculator(this.nodeodeLabelSizeCalculator);

		// add node label position mapper
		nodeAppCalc.setCalculator(this.nodeLabelPositionCalculator);

		// add the node size calculator
		nodeAppCalc.setCalculator(this.nodeSizeCalculator);

		// Adding the arrows Mapper and Calculators
		// Add edge arrow target calculator
		edgeAppCalc.setCalculator(this.discreteEdgeTargetArrowMapperCalculator);

		// Add edge arrow source calculator
		edgeAppCalc.setCalculator(this.discreteEdgeSourceArrowMapperCalculator);

		edgeAppCalc.setCalculator(this.edgeColorCalculator);

		discreteNodeLabelColorMapper.putAll(overViewTermMap);
		discreteNodeLabelColorMapper.addChangeListener(changeListener);
		nodeLabelColorCalculator = new BasicCalculator("GOID"+analysisCounter,
				discreteNodeLabelColorMapper,
				VisualPropertyType.NODE_LABEL_COLOR);
		nodeAppCalc.setCalculator(nodeLabelColorCalculator);
		
		//Create cluster color scheme for pairwise styles
		Color cluster1Color = ClueGOProperties.getInstance().getCluster1Color();
		Color cluster2Color = ClueGOProperties.getInstance().getCluster2Color();
		
		ContinuousMapping continuousNodeColorMapper = new ContinuousMapping(Color.WHITE,ObjectMapping.NODE_MAPPING);
		continuousNodeColorMapper.addPoint(0.0, new BoundaryRangeValues(cluster2Color,cluster2Color,cluster2Color));
		continuousNodeColorMapper.setInterpolator(InterpolatorFactory.newInterpolator("LinearNumberToColorInterpolator"));
		// The two white points sit at T-5 and 100-(T-5), which always sum to 100 and so lie
		// symmetric around 50. With T = 60 they fall at 45 and 55: values from 45 to 55 are white,
		// lower values fade toward cluster2Color at 0, and higher values fade toward cluster1Color
		// at 100.
		continuousNodeColorMapper.addPoint(100-(ClueGOProperties.getInstance().getClusterThreshold()-5),new BoundaryRangeValues(Color.WHITE,Color.WHITE,Color.WHITE));
		continuousNodeColorMapper.setInterpolator(InterpolatorFactory.newInterpolator("LinearNumberToColorInterpolator"));
		// Which of the two white points is lower depends on whether T-5 is above or below 50. Both
		// carry the same white, so the middle band stays white either way.
		continuousNodeColorMapper.addPoint(ClueGOProperties.getInstance().getClusterThreshold()-5,new BoundaryRangeValues(Color.WHITE,Color.WHITE,Color.WHITE));
		continuousNodeColorMapper.setInterpolator(InterpolatorFactory.newInterpolator("LinearNumberToColorInterpolator"));
		// 100 percent is drawn in the full cluster1Color, and 0 percent (the first point) in the
		// full cluster2Color.
		continuousNodeColorMapper.addPoint(100,new BoundaryRangeValues(cluster1Color,cluster1Color,cluster1Color));
		
		// Set after all points are added and bound to the same attribute name as the calculator
		// below.
		continuousNodeColorMapper.setControllingAttributeName("% Cluster1 Gene"+analysisCounter, network, true);
		continuousNodeColorMapper.addChangeListener(changeListener);
		BasicCalculator nodeColorCalculator = new BasicCalculator(
				"% Cluster1 Gene"+analysisCounter, continuousNodeColorMapper,
				VisualPropertyType.NODE_FILL_COLOR);
		// Here the listener is attached to the calculator as well as to its mapping.
		nodeColorCalculator.addChangeListener(changeListener);
		nodeAppCalc.setCalculator(nodeColorCalculator);
		
		//Create node border color scheme from the GO groups
		DiscreteMapping discreteNodeColorMapper = new DiscreteMapping(Color.WHITE,
				"GOGroups"+analysisCounter, ObjectMapping.NODE_MAPPING);
		// A fresh mapper holding only goGroupMap's entries, with white as the default.
		discreteNodeColorMapper.putAll(goGroupMap);
		discreteNodeColorMapper.addChangeListener(changeListener);
		// The same "GOGroups" lookup used for fill colour in the group style drives the node
		// border colour here.
		BasicCalculator nodeBorderColorCalculator = new BasicCalculator(
				"GOGroups"+analysisCounter, discreteNodeColorMapper,
				VisualPropertyType.NODE_BORDER_COLOR);
		nodeAppCalc.setCalculator(nodeBorderColorCalculator);

		
		
		VisualStyle visualStyle = new VisualStyle(name, nodeAppCalc,
				edgeAppCalc, globalAppCalc);
		return visualStyle;
	}
	
	
	/**
	 * Switches an existing style to group colouring by replacing its label colour, fill colour and
	 * border colour calculators in place. The edge calculators and the other node calculators stay
	 * as they are.
	 */
	public void changeVisualStyleForGroup(VisualStyle visualStyle, Map<Object, Object> goGroupMap,
			Map<Object, Object> overViewTermMap) {

		
		NodeAppearanceCalculator nodeAppCalc = visualStyle.getNodeAppearanceCalculator();

		// Replaces the shared field. Earlier label colour entries are dropped, and later calls on
		// this instance work with this new mapper.
		discreteNodeLabelColorMapper = new DiscreteMapping(Color.WHITE,
				"GOID"+analysisCounter, ObjectMapping.NODE_MAPPING);
		discreteNodeLabelColorMapper.addChangeListener(changeListener);

		discreteNodeLabelColorMapper.putAll( overViewTermMap);
		nodeLabelColorCalculator = new BasicCalculator("GOID"+analysisCounter,
				discreteNodeLabelColorMapper,
				VisualPropertyType.NODE_LABEL_COLOR);
		nodeAppCalc.setCalculator(nodeLabelColorCalculator);

		
		
		
		// Rebuilt from goGroupMap alone, with the listener attached before the entries are added.
		DiscreteMapping discreteNodeColorMapper = new DiscreteMapping(Color.WHITE,
				"GOGroups"+analysisCounter, ObjectMapping.NODE_MAPPING);
		discreteNodeColorMapper.addChangeListener(changeListener);

		discreteNodeColorMapper.putAll(goGroupMap);
		BasicCalculator nodeColorCalculator = new BasicCalculator(
				"GOGroups"+analysisCounter, discreteNodeColorMapper,
				VisualPropertyType.NODE_FILL_COLOR);

		nodeAppCalc.setCalculator(nodeColorCalculator);

		// Removes the group-colour border that the comparison scheme sets, so borders fall back to
		// the default black.
		nodeAppCalc.removeCalculator(VisualPropertyType.NODE_BORDER_COLOR);

	}

	/**
	 * Switches an existing style to comparison colouring. The fill colour follows the
	 * cluster-share gradient and the border colour follows the GO groups, as in
	 * createVisualStyleForComparison.
	 */
	public void changeVisualStyleForComparison(VisualStyle visualStyle, Map<Object, Object> goGroupMap,
			Map<Object, Object> overViewTermMap) {

		
		NodeAppearanceCalculator nodeAppCalc = visualStyle.getNodeAppearanceCalculator();
		
		// Unlike changeVisualStyleForGroup, this keeps the current label colour mapper and adds to
		// it. Entries from earlier calls stay unless overViewTermMap sets the same key.
		discreteNodeLabelColorMapper.putAll( overViewTermMap);
		nodeLabelColorCalculator = new BasicCalculator("GOID"+analysisCounter,
				discreteNodeLabelColorMapper,
				VisualPropertyType.NODE_LABEL_COLOR);
		nodeAppCalc.setCalculator(nodeLabelColorCalculator);

		
		
		Color cluster1Color = ClueGOProperties.getInstance().getCluster1Color();
		Color cluster2Color = ClueGOProperties.getInstance().getCluster2Color();
		
		// Same gradient as createVisualStyleForComparison, but the listener is added before the
		// points rather than after, and the calculator itself gets no listener.
		ContinuousMapping continuousNodeColorMapper = new ContinuousMapping(Color.WHITE,ObjectMapping.NODE_MAPPING);
		continuousNodeColorMapper.addChangeListener(changeListener);
		continuousNodeColorMapper.addPoint(0.0, new BoundaryRangeValues(cluster2Color,cluster2Color,cluster2Color));
		continuousNodeColorMapper.setInterpolator(InterpolatorFactory.newInterpolator("LinearNumberToColorInterpolator"));
		continuousNodeColorMapper.addPoint(100-(ClueGOProperties.getInstance().getClusterThreshold()-5),new BoundaryRangeValues(Color.WHITE,Color.WHITE,Color.WHITE));
		continuousNodeColorMapper.setInterpolator(InterpolatorFactory.newInterpolator("LinearNumberToColorInterpolator"));
		continuousNodeColorMapper.addPoint(ClueGOProperties.getInstance().getClusterThreshold()-5,new BoundaryRangeValues(Color.WHITE,Color.WHITE,Color.WHITE));
		continuousNodeColorMapper.setInterpolator(InterpolatorFactory.newInterpolator("LinearNumberToColorInterpolator"));
		continuousNodeColorMapper.addPoint(100,new BoundaryRangeValues(cluster1Color,cluster1Color,cluster1Color));
		continuousNodeColorMapper.setControllingAttributeName("% Cluster1 Gene"+analysisCounter, network, true);

		BasicCalculator nodeColorCalculator = new BasicCalculator(
				"% Cluster1 Gene"+analysisCounter, continuousNodeColorMapper,
				VisualPropertyType.NODE_FILL_COLOR);

		nodeAppCalc.setCalculator(nodeColorCalculator);


		// The border colour mapping is rebuilt from goGroupMap, replacing any NODE_BORDER_COLOR
		// calculator already in the style.
		DiscreteMapping discreteNodeColorMapper = new DiscreteMapping(Color.WHITE,
				"GOGroups"+analysisCounter, ObjectMapping.NODE_MAPPING);
		discreteNodeColorMapper.addChangeListener(changeListener);
		discreteNodeColorMapper.putAll(goGroupMap);
		
		BasicCalculator nodeBorderColorCalculator = new BasicCalculator(
				"GOGroups"+analysisCounter, discreteNodeColorMapper,
				VisualPropertyType.NODE_BORDER_COLOR);

		// Calling setCalculator again for a visual property replaces that property's earlier
		// calculator in the style.
		nodeAppCalc.setCalculator(nodeBorderColorCalculator);


	}
	
	

	/**
	 * Only the latest listener is kept. Mappers and calculators created before this call are not
	 * updated.
	 */
	public void addChangeListener(ChangeListener changeListener) {

		this.changeListener = changeListener;

	}
}
