/*
 * Shows the enrichment results of one ClueGO analysis as a sortable table of terms and saves that
 * analysis to disk as a Cytoscape task. initComponents turns each ClueGOTerm of the result map
 * into a table row, colors the term column from the color map returned by the result panel, and
 * collects the genes and a selected term of every functional group. Mouse handlers link row
 * selection in the table to highlighting of the matching nodes in the ClueGO network. The save
 * button hands this object to TaskManager, which sets the monitor and calls run; run writes logs,
 * gene lists, the session, PDFs, matrices, attribute tables and chart images, and halt only sets a
 * flag that the save steps check between files. The close button removes this analysis' tab
 * together with its node and edge attributes.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego;

import DrasaLor.SignificantFigures;

import at.ixdavan.genome.cytoscapeplugin.cluego.io.ClueGOFileIO;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOPDFExporter;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;
import at.ixdavan.genome.cytoscapeplugin.swing.GOChart;
import at.ixdavan.genome.cytoscapeplugin.swing.GOCompareChart;
import at.ixdavan.genome.cytoscapeplugin.swing.GOCompareOverviewChart;
import at.ixdavan.genome.cytoscapeplugin.swing.GOOverviewChart;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.data.annotation.Annotation;
import cytoscape.data.writers.CytoscapeSessionWriter;
import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;
import cytoscape.task.ui.JTaskConfig;
import cytoscape.task.util.TaskManager;
import cytoscape.view.CyNetworkView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Each tab holds one analysis; it implements Task so that the same object can be handed to
 * TaskManager for saving.
 */
public class ClueGOResultTab extends javax.swing.JPanel implements ClueGOResultTabInterface,Task {
    
	private ClueGO clueGO;
	/**
	 * Read once from ClueGOProperties in the constructor; decides between the 20-column comparison
	 * layout and the 13-column single layout, and whether cluster gene lists and the comparison
	 * PDF are saved.
	 */
	private boolean isComparison;
    private String name;
    private javax.swing.JTable jTable1;
    private javax.swing.JScrollPane jScrollPane;
    private javax.swing.JPanel jTablePanel;
    private javax.swing.JPanel jPanel;
    private javax.swing.JPanel jButtonPanel;
    /**
     * One row per result term, in ascending key order of the result map; each row has one element
     * more than there are column names, the ClueGOTerm itself, at index CLASSE_FALSECOLUMN.
     */
    private Object[][] data;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private Label label;
    private Cursor hand = new Cursor(Cursor.HAND_CURSOR);
    private Object[] columnNames;
	private CyNetwork originalNetwork;
	private CyNetworkView originalNetworkView;
    
    private ClueGOResultPanel resultPanel;
    
    // Position of the columns
    public static final int SELECT_COLUMN = 0;
    /**
     * Model column indexes; column 1 holds the integer term ID and column 2 a JLabel with the term
     * name, which ClueGOColorRenderer paints from the color map instead of reading the label.
     */
    public static final int CLASSE_ID_COLUMN = 1;
    public static final int CLASSE_DESCRIPTION_COLUMN = 2;
    public static final int CLASSE_TYPE_DESCRIPTION_COLUMN = 3;
    /**
     * Equal to the number of column names (13 or 20), which is the index of the ClueGOTerm
     * appended to every data row after the visible columns.
     */
    private int CLASSE_FALSECOLUMN;
    private Annotation annotation;
    
    /**
     * Set by TaskManager through setTaskMonitor and cleared by the save button before each task,
     * because setTaskMonitor refuses a second monitor. While it is null, save steps skip status
     * updates and the session file.
     */
    private TaskMonitor taskMonitor;
    /**
     * Set by halt and reset by the save button; saveClueGOResults checks it between steps and
     * aborts with InterruptedException.
     */
    private boolean interrupted = false;
    /**
     * Suffix appended to a term's ID string to form the node ID of that term in this analysis'
     * ClueGO network.
     */
    private String analysisCounter;
    /**
     * Filled in initComponents: for every group other than "None", the union of the gene IDs of
     * all terms whose first group it is; written to the functional groups file on save.
     */
    private SortedMap<String, SortedSet<String>> groupGeneMap;
    /**
     * For each group, the name of a selected term in it; if several selected terms share a group,
     * the last one in result-map order wins because put overwrites.
     */
    private SortedMap<String, String> leadingGroupTermMap;
    
    public ClueGOResultTab(ClueGO clueGO, String name, String analysisCounter, Annotation annotation, HashMap<String, HashMap<String,HashSet<String>> > alias,ClueGOResultPanel clueGOResultPanel) {
    	super();
    	this.name = name;
    	this.analysisCounter = analysisCounter;
    	this.clueGO = clueGO;
    	// The two maps and resultPanel must be set before initComponents, which fills the maps and
    	// calls resultPanel.setColor for every term.
    	this.isComparison = ClueGOProperties.getInstance().isGoCompare();
    	this.annotation = annotation;
    	this.groupGeneMap = new TreeMap<String, SortedSet<String>>();
    	this.leadingGroupTermMap = new TreeMap<String, String>();
    	this.resultPanel = clueGOResultPanel;
        initComponents();
    }
    
    // Initialize the GUI components
    @SuppressWarnings("serial")
	void initComponents() {
    	
    	// Keys are sorted ascending, so row order of data follows the integer keys.
    	SortedMap<Integer, ClueGOTerm> clueGOResultMap = clueGO.getClueGOResultMap();

	    int cnt = 0;
    	
        if(isComparison){
	        // Column Names
	        columnNames = new Object[20];
	        columnNames[0] = " ";
	        columnNames[1] = "GOID";
	        columnNames[2] = "GOTerm";
	        columnNames[3] = "Ontology Source";
	        columnNames[4] = "GOLevels";
	        columnNames[5] = "GOGroups";
	        columnNames[6] = "% Associated Genes";
	        columnNames[7] = "Nr. Genes";
	        columnNames[8] = "Cluster";
	        columnNames[9] = "Cluster1 Genes";
	        columnNames[10] = "Cluster2 Genes";
	        columnNames[11] = "Common Genes";
	        columnNames[12] = "% Cluster1 Gene";
	        columnNames[13] = "% Cluster2 Gene";
	        columnNames[14] = "% Common Gene";
	        columnNames[15] = "Term PValue";
	        columnNames[16] = "Term PValue Corrected with "+ClueGOProperties.getInstance().getCorrectionMethod();
	        columnNames[17] = "Group PValue";
	        columnNames[18] = "Group PValue Corrected with "+ClueGOProperties.getInstance().getCorrectionMethod();
	        columnNames[columnNames.length-1] = "Associated Genes Found";
        }
        else{
        	columnNames = new Object[13];
	        columnNames[0] = " ";
	        columnNames[1] = "GOID";
	        columnNames[2] = "GOTerm";
	        columnNames[3] = "Ontology Source";
	        columnNames[4] = "GOLevels";
	        columnNames[5] = "GOGroups";
	        columnNames[6] = "% Associated Genes";
	        columnNames[7] = "Nr. Genes";
	        columnNames[8] = "Term PValue";
	        columnNames[9] = "Term PValue Corrected with "+ClueGOProperties.getInstance().getCorrectionMethod();
	        columnNames[10] = "Group PValue";
	        columnNames[11] = "Group PValue Corrected with "+ClueGOProperties.getInstance().getCorrectionMethod();
	        columnNames[columnNames.length-1] = "Associated Genes Found";
	        
        }
        	
        CLASSE_FALSECOLUMN = columnNames.length;
        
        // The inner arrays allocated here are replaced row by row below with arrays of length
        // columnNames.length + 1, so every row can carry its ClueGOTerm.
        data = new Object[clueGOResultMap.size()][columnNames.length];
        
        Iterator<Integer> termIterator = clueGOResultMap.keySet().iterator();
        
        
        while(termIterator.hasNext()){
        	
        	ClueGOTerm associatedTermData = clueGOResultMap.get(termIterator.next());
	        Integer termID = associatedTermData.getGoID();
	        String termIDString = associatedTermData.getGoIDString();
	        Boolean isSelected = associatedTermData.isSelected();
	        JLabel description = new JLabel(associatedTermData.getName());
	        Float totalFrequency = associatedTermData.getTotalFrequency();
	        String termPvalue = formatPValue(associatedTermData.getTermPvalue());
	        // Corrected values start as the uncorrected p-values and stay so unless the correction
	        // method is one of the three names checked below.
	        String correctedTermPvalue = formatPValue(associatedTermData.getTermPvalue());
	        // Only the first group of the term in key order is shown and used for the group
	        // p-values, gene pooling and the row color.
	        String goGroup = associatedTermData.getGoGroups().firstKey();
	        String groupPvalue = formatPValue(associatedTermData.getGoGroupPValue(goGroup));
	        String correctedGroupPvalue = formatPValue(associatedTermData.getGoGroupPValue(goGroup));
	        
	        if(ClueGOProperties.getInstance().getCorrectionMethod().equals("Bonferroni")){
	        	correctedTermPvalue = formatPValue(associatedTermData.getBonferroniTermCorrection());
	        	correctedGroupPvalue = formatPValue(associatedTermData.getBonferroniGroupCorrection(goGroup));
	        }
	        else if(ClueGOProperties.getInstance().getCorrectionMethod().equals("Bonferroni step down")){
	        	correctedTermPvalue = formatPValue(associatedTermData.getHolmTermCorrection());
	        	correctedGroupPvalue = formatPValue(associatedTermData.getHolmGroupCorrection(goGroup));
	        }
	        else if(ClueGOProperties.getInstance().getCorrectionMethod().equals("Benjamini-Hochberg")){
	        	correctedTermPvalue = formatPValue(associatedTermData.getBenjaminiTermCorrection());
	        	correctedGroupPvalue = formatPValue(associatedTermData.getBenjaminiGroupCorrection(goGroup));
	        }
	        
	        // Terms in group "None" contribute neither genes nor a leading term.
	        if(!goGroup.equals("None")){
		        if(groupGeneMap.containsKey(goGroup))
		        	groupGeneMap.get(goGroup).addAll(associatedTermData.getAssociatedGeneIDsCloned());
		        else
		        	groupGeneMap.put(goGroup, associatedTermData.getAssociatedGeneIDsCloned());
		        
		        if(associatedTermData.isSelected())
		        	leadingGroupTermMap.put(goGroup, associatedTermData.getName());
	        }
	        
	        
	        String ontologySource = associatedTermData.getOntologySource();
	        String goLevels = associatedTermData.getGoLevels().toString();
	        
	        String genesAnnotated = associatedTermData.getAssociatedGeneSymbols().toString();
	        Integer numberOfGenes = associatedTermData.getNumberOfAssociatedGenes();
	        
	        // Terms without groups are colored white; otherwise the color is the value stored
	        // under the first group key.
	        if(associatedTermData.getGoGroups().size()>0)
	        	resultPanel.setColor(associatedTermData, associatedTermData.getGoGroups().get(associatedTermData.getGoGroups().firstKey()));
	        else
	        	resultPanel.setColor(associatedTermData, Color.WHITE);
	        
	        if(isComparison){
		        Double cluster1GenePercentage = associatedTermData.getPercentageOfSpecificGenesOfCluster1();
	        	Double cluster2GenePercentage = associatedTermData.getPercentageOfSpecificGenesOfCluster2();
	        	Double commonGenePercentage = associatedTermData.getPercentageOfCommonGenes();
	        	String cluster1Genes = associatedTermData.getAssociatedGenesCluster1().toString();
		        String cluster2Genes = associatedTermData.getAssociatedGenesCluster2().toString();
		        String commonGenes = associatedTermData.getAssociatedGenesBothCluster().toString();

		        String cluster = associatedTermData.getClusterName();
		        
		        // Order of values must match columnNames above; the trailing associatedTermData
		        // has no column name and is reached through CLASSE_FALSECOLUMN, which is 20 here.
		        data[cnt] = new Object[]{
		        		isSelected,
		        		termID,
		        		description,
		        		ontologySource,
		        		goLevels,
		        		goGroup,
		        		totalFrequency,
		        		numberOfGenes,
		        		cluster,
		        		cluster1Genes,
		        		cluster2Genes,
		        		commonGenes,
		        		cluster1GenePercentage,
		        		cluster2GenePercentage,
		        		commonGenePercentage,
			        	termPvalue,
			        	correctedTermPvalue,
			        	groupPvalue,
				        correctedGroupPvalue,
			        	genesAnnotated,
			        	associatedTermData
		        };
		        
	        }
	        else{
	        	// Same layout as the comparison row without the cluster columns; the trailing
	        	// ClueGOTerm sits at index 13.
	        	data[cnt] = new Object[]{
		        		isSelected,
		        		termID,
		        		description,
		        		ontologySource,
		        		goLevels,
		        		goGroup,
			        	totalFrequency,
			        	numberOfGenes,
			        	termPvalue,
			        	correctedTermPvalue,
			        	groupPvalue,
				        correctedGroupPvalue,
			        	genesAnnotated,
			        	associatedTermData
		        };
	        	
	        }
	        
	        cnt++;
        }
        
	    // init the panel as JPanel
	    jPanel = new javax.swing.JPanel();
	    this.setLayout(new BorderLayout());	    
	    jPanel.setLayout(new BorderLayout());
	    
	    Toolkit kit = Toolkit.getDefaultToolkit();
	    Dimension screenSize = kit.getScreenSize();
	    
	    // create the JButton-Panel
	    JPanel jPanelButtons = new JPanel();
	    	    
	    // Kept for the anonymous listener, where this refers to the listener rather than the tab.
	    final ClueGOResultTab thisPanel = this;
	    
	    JButton jSaveButton = new JButton("Save ClueGO Project");
	    jSaveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// A task starts only when the user confirms the dialog; the monitor is cleared
				// first because setTaskMonitor throws when one is already set, and the cancel flag
				// is reset so a halted earlier save does not abort this one. TaskManager then
				// calls setTaskMonitor and run on this panel.
				if(ClueGOProperties.getInstance().showSaveFileDialog(Cytoscape.getDesktop(),"ClueGO Results for Analysis "+clueGO.getClueGONetwork().getAnalysisCounterID())){
					
					if(taskMonitor!=null)
						taskMonitor = null;
					interrupted = false;
					
					JTaskConfig config = new JTaskConfig();
			        config.displayCancelButton(true);
			        config.displayStatus(true);
			        config.displayTimeElapsed(true);
					TaskManager.executeTask(thisPanel, config);
				}
			}
		});
	    jPanelButtons.add(jSaveButton);
	    
	    JButton jCloseButton = new JButton("Close ClueGO Project");
	    jCloseButton.addActionListener(new CloseClueGOResultPanelListener(this));
	    jPanelButtons.add(jCloseButton);
	    
	    jPanel.add(jPanelButtons,BorderLayout.NORTH);
	    // This first table only hands its model to the sorter and is replaced on the next lines;
	    // every later cast of getModel to ClueGOResultTableSortFilterModel relies on that
	    // replacement.
	    jTable1 = new javax.swing.JTable(new ClueGOResultTableModel(columnNames, data, this));
	    TableColumnModel tcModel = jTable1.getColumnModel();
	    jTable1.setDragEnabled(false);
	    
	    final ClueGOResultTableSortFilterModel sorter = new ClueGOResultTableSortFilterModel(jTable1.getModel(), ClueGOProperties.getInstance());
	    jTable1 = new JTable(sorter);
	    jTable1.setDragEnabled(false);
	    jTable1.setCellSelectionEnabled(true);
	    jTable1.addMouseListener(new MouseT1Handler(this));
	    jTable1.addMouseMotionListener(new MouseMotionT1Handler(this));
	    // Fetched again because the old column model belonged to the replaced table.
	    tcModel = jTable1.getColumnModel();
	    // Widths are matched by header text; the two wide columns, GOTerm and Associated Genes
	    // Found, each get half of the screen width minus 420 pixels, e.g. (1920 - 420) / 2 = 750
	    // on a 1920-pixel screen.
	    for(int i=0;i<columnNames.length;i++){
	    	if(columnNames[i].equals("Ontology Source"))
	    		tcModel.getColumn(i).setPreferredWidth(120);
	    	if(columnNames[i].equals(" "))
	    		tcModel.getColumn(i).setPreferredWidth(20);
	    	if(columnNames[i].equals("GOID"))
	    		tcModel.getColumn(i).setPreferredWidth(50);
	    	if(columnNames[i].equals("GOTerm"))
	    		tcModel.getColumn(i).setPreferredWidth((screenSize.width-20-50-85-85-70-70-40)/2);
	    	if(columnNames[i].equals("% Cluster1 Gene"))
	    		tcModel.getColumn(i).setPreferredWidth(120);
	    	if(columnNames[i].equals("% Cluster2 Gene"))
	    		tcModel.getColumn(i).setPreferredWidth(120);
	    	if(columnNames[i].equals("% Common Gene"))
	    		tcModel.getColumn(i).setPreferredWidth(120);
	    	if(columnNames[i].equals("Cluster"))
	    		tcModel.getColumn(i).setPreferredWidth(120);
	    	if(columnNames[i].equals("Cluster1 Genes"))
	    		tcModel.getColumn(i).setPreferredWidth(120);
	    	if(columnNames[i].equals("Cluster2 Genes"))
	    		tcModel.getColumn(i).setPreferredWidth(120);
	    	if(columnNames[i].equals("Common Genes"))
	    		tcModel.getColumn(i).setPreferredWidth(120);
	    	if(columnNames[i].equals("Nr. Genes"))
	    		tcModel.getColumn(i).setPreferredWidth(70);
	    	if(columnNames[i].equals("GOLevels"))
	    		tcModel.getColumn(i).setPreferredWidth(70);
	    	if(columnNames[i].equals("GOGroups"))
	    		tcModel.getColumn(i).setPreferredWidth(70);
	    	if(columnNames[i].equals("% Associated Genes"))
	    		tcModel.getColumn(i).setPreferredWidth(80);
	    	if(columnNames[i].equals("Associated Genes Found"))
	    		tcModel.getColumn(i).setPreferredWidth((screenSize.width-20-50-85-85-70-70-40)/2);
	    	if(columnNames[i].equals("Term PValue"))
	    		tcModel.getColumn(i).setPreferredWidth(70);
	    	// The corrected headers are matched by rebuilding them from the current correction
	    	// method, the same way columnNames built them.
	    	if(columnNames[i].equals("Term PValue Corrected with "+ClueGOProperties.getInstance().getCorrectionMethod()))
	    		tcModel.getColumn(i).setPreferredWidth(100);
	    	if(columnNames[i].equals("Group PValue"))
	    		tcModel.getColumn(i).setPreferredWidth(70);
	    	if(columnNames[i].equals("Group PValue Corrected with "+ClueGOProperties.getInstance().getCorrectionMethod()))
	    		tcModel.getColumn(i).setPreferredWidth(100);
	    }
	    
	    jTable1.getTableHeader().addMouseListener(new MouseAdapter(){
	    	public void mouseClicked(MouseEvent e) {
    		    // Only double clicks sort; the view index is converted to the model index because
    		    // header columns can be dragged into another order.
    		    if (e.getClickCount() < 2) {return;}
    		    int tableColumn = jTable1.columnAtPoint(e.getPoint());
    		    int modelColumn = jTable1.convertColumnIndexToModel(tableColumn);
    		    sorter.sort(modelColumn);
		    } 
	    });
		
	    jScrollPane = new javax.swing.JScrollPane(jTable1);
	    jScrollPane.setViewportBorder(
	                        BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	    // View column 2 is still model column 2, the term description, at this point; its renderer
	    // draws name and color from the result panel's color map.
	    TableColumn coloredColumn = jTable1.getColumnModel().getColumn(2);
	    coloredColumn.setCellRenderer(new ClueGOColorRenderer(resultPanel.getClasseColor(), this));
	    jPanel.add(jScrollPane);
	    this.add(jPanel, BorderLayout.CENTER);
	    
    }
	
	/**
	 * Index of the hidden ClueGOTerm element within each data row.
	 */
	public int getClasseFalseColumn() {
		return CLASSE_FALSECOLUMN;
	}  

	public JTable getJTable() {
		return jTable1;
	}  
	
	/**
	 * Goes through jTable1.setValueAt, so the change reaches the sorter model for every row in
	 * view order.
	 */
	public void unselectAll() {
		for(int i = 0; i< jTable1.getRowCount(); i++)
			jTable1.setValueAt(new Boolean(false), i, SELECT_COLUMN);
	}
	
	public void selectAll() {
		for(int i = 0; i< jTable1.getRowCount(); i++)
			jTable1.setValueAt(new Boolean(true), i, SELECT_COLUMN);
	}
	
	/**
	 * index is a row of the sorted view, not of data.
	 */
	public boolean getSelected(int index) {
		return ((Boolean) getJTable().getValueAt(index, SELECT_COLUMN)).booleanValue();
	}
	
	public void setSelected(boolean selected, int index) {
		getJTable().setValueAt(new Boolean(selected), index, SELECT_COLUMN);
	}
	
	public int getClasseCount() {
		return jTable1.getRowCount();
	}  

	/**
	 * Compares by identity, not equals, and returns -1 when the term is not in the table; the
	 * index is in the sorter's row order.
	 */
	public int getClasseIndex(ClueGOTerm classe) {
		ClueGOResultTableSortFilterModel stm = (ClueGOResultTableSortFilterModel) getJTable().getModel();
		for(int i = 0; i< getClasseCount(); i++)
			if(stm.getClasseAt(i) == classe) return i;
		return -1;
	}
	
	public ClueGOTerm getClasseAt(int index) {
		return ((ClueGOResultTableSortFilterModel) getJTable().getModel()).getClasseAt(index);
	}
	
	
    /**
     * Changes only the JLabel stored in the description column, not the color map
     * ClueGOColorRenderer paints from; updateTableColors and the color chooser change both.
     */
    public void setColorAt(Color color, int index){
     	((JLabel)this.jTable1.getValueAt(index, CLASSE_DESCRIPTION_COLUMN)).setBackground(color);
    }
    
    // Formats a p-value as "d.d E..." in scientific notation, "N/A" if it cannot be formatted
    private String formatPValue(Double pvalue){
    	// Stays "N/A" only if formatting fails before sci_format returns, for example when pvalue
    	// is null and toString throws.
    	String returnPvalue = "N/A";
    	try {
    		returnPvalue = SignificantFigures.sci_format(pvalue.toString(), 5);
    	  	// If the formatted string has no "E", indexOf gives -1, substring throws, and the
    	  	// catch returns the sci_format output unchanged.
    	  	double leadingValue = Double.parseDouble(returnPvalue.substring(0, returnPvalue.indexOf("E")));
    	  	leadingValue = leadingValue*10/(double)10;
        	// Keeps the first three characters of the mantissa plus the exponent part, e.g. a
        	// formatted "1.2346E-4" gives mantissa 1.2346 and the result "1.2 E-4".
        	returnPvalue = Double.toString(leadingValue).substring(0, 3)+" "+returnPvalue.substring(returnPvalue.indexOf("E"));
    	}
    	catch(Exception e){
    	}
    	return returnPvalue;
    }
    
    /**
     * newColorMap maps current colors to replacement colors; a term whose current color is not a
     * key keeps it. Example: with {red -> blue}, every red term becomes blue both in the result
     * panel and in its description label.
     */
    public void updateTableColors(HashMap<Color,Color> newColorMap){
    	
    	for(int tableRow=0; tableRow<jTable1.getRowCount();tableRow++){
    		ClueGOTerm clueGOTerm = getClasseAt(tableRow);
    		
    		Color oldColor = resultPanel.getColor(clueGOTerm);
    		
    		if(newColorMap.containsKey(oldColor)){
	    		Color newColor = newColorMap.get(oldColor);
	    		resultPanel.setColor(clueGOTerm, newColor);
	        	((JLabel)this.jTable1.getValueAt(tableRow, CLASSE_DESCRIPTION_COLUMN)).setBackground(newColor);
    		}
    	}
    	
    	// Revalidates and repaints so the renderer draws the description column again with the new
    	// colors.
    	jTable1.validate();
    	jTable1.repaint();
    }
    
    
	/**
	 * Always clears the network view first; with reset false it then highlights and selects the
	 * node of every selected row, whose ID is the term's ID string followed by analysisCounter.
	 * updateView runs in both cases so a reset also shows.
	 */
	public void selectClueGONetworkNodes(boolean reset){
		clueGO.getClueGONetwork().resetNetworkView();
    	if(!reset){
    		int[] selectedRows = jTable1.getSelectedRows();
    	    for(int i = 0; i < selectedRows.length; i++){
    	    	ClueGOTerm clueGOTerm = getClasseAt(selectedRows[i]);
    	    	clueGO.getClueGONetwork().drawCustomOverlappingGroupsNodeView(clueGOTerm.getGoIDString()+analysisCounter, true);
    	    	clueGO.getClueGONetwork().setSelectedNodeState(clueGOTerm.getGoIDString()+analysisCounter,true);
    	    }
    	}
    	clueGO.getClueGONetwork().updateView();
    }
	
	/**
	 * Saves nothing when no open network has the title of the analysis' network; the == check also
	 * matches when both titles are null.
	 */
	private void saveClueGOResults() throws InterruptedException{
		
		
		String networkName = clueGO.getPertainingNetworkName();
	  	Set<CyNetwork> networkSet = Cytoscape.getNetworkSet();
	  	Iterator<CyNetwork> networkIterator = networkSet.iterator();
	  	CyNetwork thisNetwork = null;
	  	while(networkIterator.hasNext()){
	  		CyNetwork currentNetwork = networkIterator.next();
	  		if(currentNetwork.getTitle()==networkName || (networkName!=null && networkName.equals(currentNetwork.getTitle()))){
	  			thisNetwork = currentNetwork;
	  			break;
	  		}
	  	}
	  	
	  	if(thisNetwork!=null){
	    	// Any exception in the save steps is printed and rethrown as InterruptedException, so
	    	// run reports a failed write the same way as a cancel.
	    	try{
	    		CyNetworkView view = Cytoscape.getNetworkView(thisNetwork.getIdentifier());
	    		ClueGOPDFExporter filter = new ClueGOPDFExporter();
	    		
			    String fileSavingPath = ClueGOProperties.getInstance().getFileSavingPath();
				// Every output file is named after the last element of the saving path, e.g. path
				// out/Run1 gives out/Run1/Run1 ClueGOLog.txt.
				String praefix = new File(fileSavingPath).getName();
	    		
				if(!(new File(fileSavingPath)).exists()){
					(new File(fileSavingPath)).mkdirs();
					
				}
				
				fileSavingPath = fileSavingPath + File.separator;
				
				
			    // Cancellation is checked only between steps; a halt during a write takes effect
			    // at the next check.
			    if(this.interrupted)
			        throw new InterruptedException();
	  		    if(taskMonitor!=null)
			    	taskMonitor.setStatus("Save ClueGO Logging");	  		        
				ClueGOFileIO.writeClueGOLogToFileSystem(clueGO.getClueGOLogging(),fileSavingPath+praefix+" "+"ClueGOLog.txt");
			    ClueGOFileIO.writeGOGroupGenesToFileSystem(groupGeneMap,leadingGroupTermMap,fileSavingPath+praefix+" "+"Functional Groups With Genes.txt");
			    ClueGOFileIO.writeGeneListToFileSystem(clueGO.getAllGeneSymbolsFromListFoundInGO(), fileSavingPath+praefix+" "+"All Genes Found For Selection.txt");
			    
			    if(isComparison){
				    ClueGOFileIO.writeGeneListToFileSystem(clueGO.getAllGeneSymbolsFromListFoundInGOCluster1(), fileSavingPath+praefix+" "+"All Genes Found For Selection in Cluster1.txt");
				    ClueGOFileIO.writeGeneListToFileSystem(clueGO.getAllGeneSymbolsFromListFoundInGOCluster2(), fileSavingPath+praefix+" "+"All Genes Found For Selection in Cluster2.txt");
			    }
			    
			    // The session file is written only when a monitor is present.
			    if(this.taskMonitor!=null){
			    	taskMonitor.setStatus("Save ClueGO Network");
			    	
				    CytoscapeSessionWriter sw = new CytoscapeSessionWriter(fileSavingPath+praefix+" "+"Project Networks.cys");
				    sw.writeSessionToDisk();
			    }
			    
			    if (this.taskMonitor != null)
			    	taskMonitor.setStatus("Create Network Group View PDF");
			    
				// The ShowClusterDifference event is fired with new value false before the group
				// view PDF is exported; the comparison PDF below fires it with true first.
				clueGO.getClueGONetwork().propertyChange(new PropertyChangeEvent(this,"ShowClusterDifference",true,false));
			    FileOutputStream stream = new FileOutputStream(new File(fileSavingPath+praefix+" "+"Group NetworkView"+".pdf"));
			    filter.export(view, stream);
			    stream.close();
			    
			    if(isComparison){
				    if (this.taskMonitor != null)
				    	taskMonitor.setStatus("Create Network Comparison View PDF");
				    
					clueGO.getClueGONetwork().propertyChange(new PropertyChangeEvent(this,"ShowClusterDifference",false,true));
				    stream = new FileOutputStream(new File(fileSavingPath+praefix+" "+"Comparison NetworkView"+".pdf"));
				    filter.export(view, stream);
				    stream.close();
			    }
			    
			    if(this.interrupted)
			        throw new InterruptedException();
			    if(this.taskMonitor!=null){
			    	taskMonitor.setStatus("Create BinaryGeneTermMatrix");
					// The percentages passed before the charts are 10, 10, 5, 10 and 20.
					taskMonitor.setPercentCompleted(10);
			    }
				clueGO.getKappaScoreExplorer().saveBinaryGeneTermMatrix(fileSavingPath+praefix+" "+"BinaryGeneTermMatrix.txt");
				
			    if(this.interrupted)
			        throw new InterruptedException();
			    if(this.taskMonitor!=null){
			    	taskMonitor.setStatus("Create KappaScoreMatrix");
			    	taskMonitor.setPercentCompleted(10);
			    }
				clueGO.getKappaScoreExplorer().saveKappaScoreMatrix(fileSavingPath+praefix+" "+"KappaScoreMatrix.txt");
			    
			    if(this.interrupted)
			        throw new InterruptedException();
			    if(this.taskMonitor!=null){
			    	taskMonitor.setStatus("Create Node Attribute Table TXT");
			    	taskMonitor.setPercentCompleted(5);
			    }
			    
			    FileWriter fileWriter = new FileWriter(new File(fileSavingPath+praefix+" "+"NodeAttributeTable.txt"));
			    // Values are written in ascending key order exactly as returned; no separator is
			    // added between them.
			    SortedMap<Integer, String> nodeTable = clueGO.getAllNodeTableData();
			    Iterator<Integer> nodeIterator = nodeTable.keySet().iterator();
			    while(nodeIterator.hasNext())
			    	fileWriter.write(nodeTable.get(nodeIterator.next()));
			    fileWriter.close();
			    
			    if(this.interrupted)
			        throw new InterruptedException();
			    if(this.taskMonitor!=null){
			    	taskMonitor.setStatus("Create Edge Attribute Table TXT");
			    	taskMonitor.setPercentCompleted(10);
			    }	
			    
			    fileWriter = new FileWriter(new File(fileSavingPath+praefix+" "+ "EdgeAttributeTable.txt"));
			    SortedMap<String, String> edgeTable = clueGO.getAllEdgeTableData();
			    Iterator<String> edgeIterator = edgeTable.keySet().iterator();
			    while(edgeIterator.hasNext())
			    	fileWriter.write(edgeTable.get(edgeIterator.next()));
			    fileWriter.close();
				    
				    if(this.interrupted)
				        throw new InterruptedException();
				    
				    if(this.taskMonitor!=null){
				    	taskMonitor.setStatus("Create Chart PNGs");
				    	taskMonitor.setPercentCompleted(20);
				    }
				    ArrayList<JComponent> resultGraphs = clueGO.getClueGOResultGraphs();
				    int progressCounter=0;
				    // Charts share 80 percent of the bar: stepSize is 80 divided by the chart
				    // count and rounded, e.g. 3 charts give 27, so progress shows 27, 54 and 81
				    // before Finished sets 100. With no charts the loop body never runs.
				    int stepSize = Math.round(80/(float)resultGraphs.size());
				    
				    for(int chartIndex=0;chartIndex<resultGraphs.size();chartIndex++){
				    	
				    	// Components of other types are not saved but still advance the progress.
				    	if(resultGraphs.get(chartIndex) instanceof GOChart){
				    		GOChart goChart = (GOChart)resultGraphs.get(chartIndex);
				    		
					    	if(taskMonitor!=null)
					    		taskMonitor.setStatus("Create "+goChart.getName()+".png");
					    	
				    		goChart.saveTheChart(fileSavingPath+praefix+" "+goChart.getName()+".png");
				    	}
				    	else if(resultGraphs.get(chartIndex) instanceof GOOverviewChart){   	
				    		GOOverviewChart goOverviewChart = (GOOverviewChart)resultGraphs.get(chartIndex);
				    		
				    		if(taskMonitor!=null)
				    			taskMonitor.setStatus("Create "+goOverviewChart.getName()+".png");
				    	
				    		goOverviewChart.saveTheChart(fileSavingPath+praefix+" "+goOverviewChart.getName()+".png");
				    	}
				    	else if(resultGraphs.get(chartIndex) instanceof GOCompareChart){  				    		
				    		GOCompareChart goCompareChart = (GOCompareChart)resultGraphs.get(chartIndex);
				    		goCompareChart.saveTheChart(fileSavingPath+praefix+" "+goCompareChart.getName()+".png");
				    		
					    	if(taskMonitor!=null)
					    		taskMonitor.setStatus("Create "+goCompareChart.getName()+".png");
				    	}
				    	else if(resultGraphs.get(chartIndex) instanceof GOCompareOverviewChart){
				    		GOCompareOverviewChart goCompareOverviewChart = (GOCompareOverviewChart)resultGraphs.get(chartIndex);

				    		if(taskMonitor!=null)
				    			taskMonitor.setStatus("Create "+goCompareOverviewChart.getName()+".png");				    			
				    		goCompareOverviewChart.saveTheChart(fileSavingPath+praefix+" "+goCompareOverviewChart.getName()+".png");
				    	
				    	}
				    	if(taskMonitor!=null){
					    	progressCounter+=stepSize;
							taskMonitor.setPercentCompleted(progressCounter);
				    	}
							
				    }
				    if(taskMonitor!=null){
				    	taskMonitor.setStatus("Finished");
				    	taskMonitor.setPercentCompleted(100);
				    }
				
			}catch(Exception ex){
				ex.printStackTrace();
				throw new InterruptedException();
			}
	    	
	    }
	    
	}
	
	
    
    /**
     * Every click refreshes node highlighting: a click in the description column highlights the
     * nodes of the selected rows, any other column clears them. A right-button double click on a
     * description opens a color chooser preset to the term's current color.
     */
    private class MouseT1Handler extends MouseAdapter{
    	
    	ClueGOResultTab resultTab;
    	
    	public MouseT1Handler(ClueGOResultTab resultPane){
    		resultTab = resultPane;
    	}
    
    	
        public void mouseClicked(MouseEvent ev){
        	int tableColumn = ClueGOResultTab.this.jTable1.columnAtPoint(ev.getPoint());
        	int tableRow = ClueGOResultTab.this.jTable1.rowAtPoint(ev.getPoint());
        	selectClueGONetworkNodes(tableColumn!=CLASSE_DESCRIPTION_COLUMN);
        	
        	if(tableColumn==CLASSE_DESCRIPTION_COLUMN)
        		if(ev.getButton()==3)
        			if(ev.getClickCount()==2){
			        	// tableRow is a view row; getClasseAt resolves it through the sorter.
			        	ClueGOTerm clueGOTerm = resultTab.getClasseAt(tableRow);
			        	JColorChooser colChooser = new JColorChooser();
			        	Color newColor = colChooser.showDialog(
							ClueGOResultTab.this.jTable1,
							"Choose GO Color",
							ClueGOResultTab.this.resultPanel.getClasseColor().get(clueGOTerm));
			        	// a cancelled dialog keeps the current color
			        	if(newColor!=null){
			        		// Updates both the color map and the stored label, as
			        		// updateTableColors does.
			        		ClueGOResultTab.this.resultPanel.setColor(clueGOTerm, newColor);
			        		((JLabel)ClueGOResultTab.this.jTable1.getValueAt(tableRow, CLASSE_DESCRIPTION_COLUMN)).setBackground(newColor);
			        		ClueGOResultTab.this.jTable1.validate();
			        	}
        			}

        	
        }
        
    }
        
    /**
     * Dragging over rows updates highlighting the same way as a click; moving over the ID column
     * shows a hand cursor.
     */
    private class MouseMotionT1Handler extends MouseMotionAdapter{
    	ClueGOResultTab panel;
    	
        public MouseMotionT1Handler(ClueGOResultTab resultTab) {
        	panel = resultTab;
        }
    
    	public void mouseDragged(MouseEvent ev) {
        	
    		int tableColumn = ClueGOResultTab.this.jTable1.columnAtPoint(ev.getPoint());
        	selectClueGONetworkNodes(tableColumn!=CLASSE_DESCRIPTION_COLUMN);
        	
        }
    	
        public void mouseMoved(MouseEvent ev) {
        	int tableColumn = ClueGOResultTab.this.jTable1.columnAtPoint(ev.getPoint());
        	if(tableColumn==CLASSE_ID_COLUMN)
        		ClueGOResultTab.this.jTable1.setCursor(hand);
        	else
        		ClueGOResultTab.this.jTable1.setCursor(Cursor.getDefaultCursor());
        		
        }
        
    }
	
    /**
     * Looks for this tab inside the first JTabbedPane of the result panel's internal panel, two
     * tab levels deep, then removes the analysis network, its node and edge attributes and the
     * outer tab.
     */
    private class CloseClueGOResultPanelListener implements ActionListener{
    	
    	ClueGOResultTab clueGOResultTab;
    	public CloseClueGOResultPanelListener(ClueGOResultTab resultTab){
    		clueGOResultTab = resultTab;
    	}
    	public void actionPerformed(ActionEvent e){ 
			CyAttributes nodeAttributes = Cytoscape.getNodeAttributes();
			CyAttributes edgeAttributes = Cytoscape.getEdgeAttributes();
			
			// Attribute names are read once before deleting, so the loops below work on that
			// snapshot.
			String[] nodeAttributeNames = nodeAttributes.getAttributeNames();
			String[] edgeAttributeNames = edgeAttributes.getAttributeNames();
			
			String id = ""; 
			JPanel drasalorPanel = resultPanel.getInternalPanel();
			for(int i=0;i<drasalorPanel.getComponentCount();i++){
				if(drasalorPanel.getComponent(i).getClass()==JTabbedPane.class){
					JTabbedPane jTabbedPane = (JTabbedPane)drasalorPanel.getComponent(i);
					for(int networkTaxTab=0;networkTaxTab<jTabbedPane.getTabCount();networkTaxTab++){
						if(jTabbedPane.getComponentAt(networkTaxTab).getClass()==JTabbedPane.class){
							JTabbedPane innerTabbedPane = (JTabbedPane)jTabbedPane.getComponentAt(networkTaxTab);
							for(int innerTabs=0;innerTabs<innerTabbedPane.getTabCount();innerTabs++){
								if(innerTabbedPane.getComponentAt(innerTabs).equals(clueGOResultTab)){
									
									String tabName = jTabbedPane.getTitleAt(networkTaxTab);
									// The ID is the outer tab title with the prefix removed, e.g.
									// "ClueGO Results for Analysis 3" gives " 3" including the
									// space; every node and edge attribute whose name ends with it
									// is deleted.
									id = tabName.replaceAll("ClueGO Results for Analysis", "");
									resultPanel.removeNetwork(tabName,clueGO.getClueGONetwork().isGOCompare());
									
				                 	for(int n=0;n<nodeAttributeNames.length;n++){  	 
				                 		if(nodeAttributeNames[n].endsWith(id))
				                 	    	Cytoscape.getNodeAttributes().deleteAttribute(nodeAttributeNames[n]);
				                 	}
			                 	 
				                 	for(int n=0;n<edgeAttributeNames.length;n++){  	 
				                 		if(edgeAttributeNames[n].endsWith(id))
				                 			Cytoscape.getEdgeAttributes().deleteAttribute(edgeAttributeNames[n]);
				                 	}
				                 	// break leaves only the inner loop; the outer loop goes on
				                 	// over the shifted tab indexes.
				                 	jTabbedPane.removeTabAt(networkTaxTab);
									break;
								}
							}
						}
					}
					// Selects the last remaining tab; with no tabs left the index is -1, which
					// clears the selection.
					jTabbedPane.setSelectedIndex(jTabbedPane.getTabCount()-1);
					drasalorPanel.validate();
					ClueGOResultTab.this.validate();
					// Only the first JTabbedPane in the panel is searched.
					break;
				}	
			}
    	}
    }
	    
    public void setTabName(String name){
    	this.name = name;
    }

    public String getTabName(){
    	return this.name;
    }
    
	public JPanel getTab() {
		return this;
	}
	
	/**
	 * Used as the title of the save task: "Save " followed by the analysis' network name.
	 */
	public String getTitle(){
	  return "Save "+clueGO.getPertainingNetworkName();
  	}
	
	/**
	 * Called when the task is cancelled; only flags the save, which stops at its next check.
	 */
	public void halt() {
        interrupted = true;
	}
		
		
	/**
	 * Both cancellation and any save failure arrive as InterruptedException and are reported to
	 * the monitor and in a dialog; other exceptions are ignored.
	 */
	public void run(){
		try{
			
			this.saveClueGOResults();
			
		}catch(InterruptedException ex){						    	
	    	taskMonitor.setException(ex, "Saving Canceled");	    	
    		JOptionPane.showMessageDialog(Cytoscape.getDesktop(), "Could not create file for "+name+"\n\n"+"Please choose a different directory name");
		}
		catch(Exception e){
		}
	}		


	/**
	 * Throws when a monitor is already set; the save button clears the field before each task so a
	 * second save does not hit this.
	 */
	public void setTaskMonitor(TaskMonitor taskMonitor)
			throws IllegalThreadStateException {
		if (this.taskMonitor != null)
			throw new IllegalStateException("Task Monitor is already set.");
			
		this.taskMonitor = taskMonitor;		
	}
	
	/**
	 * Ignores the cell value and reads term and color by view row; this single JLabel is reused
	 * for every cell and setOpaque(true) lets its background show. Selected cells get a brighter
	 * background and a darker border; a term missing from the color map keeps the background and
	 * border left by the previously rendered cell.
	 */
	private class ClueGOColorRenderer extends JLabel implements TableCellRenderer {
		HashMap<ClueGOTerm,Color> classeColor;
		ClueGOResultTab result;

		public ClueGOColorRenderer(HashMap<ClueGOTerm,Color> classeColor, ClueGOResultTab result) {
			this.classeColor = classeColor;
			this.result = result;
			setOpaque(true); 
		}

		public Component getTableCellRendererComponent(JTable table,
			Object label,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
			
			ClueGOTerm clueGOTerm = result.getClasseAt(row);
			
			String text = clueGOTerm.getName();
		
			Color color = classeColor.get(result.getClasseAt(row));
			if (color != null) {
				if (isSelected) {
					setBorder(BorderFactory.createLineBorder(color.darker()));
					setBackground(color.brighter());
				} else {
					setBackground(color);
					setBorder(BorderFactory.createEmptyBorder());
				}
			}
			setText(text);
			return this;
		}
	}
	
}
