/*
 * Modal dialog that shows and edits the gene record tied to the first marked element of a pathway,
 * kept in the shared PathwayData arrays. The constructor creates the widgets; then loadGeneData
 * builds the layout through createContentPane and fills the fields in three layers: defaults, then
 * the frame's element dialog, then the matching GeneInfoObject. Only after that does show() block,
 * until the dialog is disposed. actionPerformed handles the three buttons. Accept writes the
 * fields back into the record, adding one when none matches, but only if the accession is not
 * "unnamed"; Cancel discards the input; Querystrings opens a QueryDialog. The links table edits
 * tableData directly, and links are saved as two newline-separated strings, one per column.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwaydb.vo.ElementObject;
import at.ixdavan.genome.pathwaydb.vo.GeneInfoObject;
import at.ixdavan.genome.pathwayeditor.swing.PathwayFrame;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Registers itself as the listener of all three buttons in createContentPane, so every press
 * arrives in actionPerformed, which tells the buttons apart by reference.
 */
public class GeneDetailsDialog extends JDialog implements ActionListener {
	private JLabel geneAccessionLabel;
	private JPanel buttonPanel;
	private JButton cancelButton;
	private GridBagConstraints constraints;
	private JLabel mmdbLabel;
	private JPanel functionPanel;
	private JTextField nucleotideAccField;
	private JLabel classificationLabel;
	private JTextField classificationField;
	private JLabel descriptionLabel;
	private JScrollPane descriptionScroll;
	private JTextArea descriptionArea;
	private JPanel genePanel;
	private JLabel locationLabel;
	private JTextField locationField;
	private JLabel geneNameLabel;
	private JTextField geneNameField;
	private GridBagLayout buttonLayout;
	/**
	 * These layouts are created by field initializers, which run before the constructor body, so
	 * they exist when createContentPane sets constraints on them; the button, references,
	 * promotors and transcription layouts are created in the constructor instead.
	 */
	private GridBagLayout mainLayout = new GridBagLayout();
	private GridBagLayout geneLayout = new GridBagLayout();
	private GridBagLayout proteinLayout = new GridBagLayout();
	private GridBagLayout mmdbLayout = new GridBagLayout();
	private GridBagLayout literatureLayout = new GridBagLayout();
	private GridBagLayout functionLayout = new GridBagLayout();
	private JPanel mainPanel;
	private JTable linksTable;
	/**
	 * Backing array of linksTable: column 0 holds the description and column 1 the link. It starts
	 * with every cell null; loadGeneData writes it directly and actionPerformed writes it through
	 * the table.
	 */
	private String[][] tableData;
	private JTabbedPane tabbedPane;
	private JTextArea referencesArea;
	private GridBagLayout referencesLayout;
	private JTextField locusLinkField;
	private JLabel locusLinkLabel;
	private JPanel referencesPanel;
	private JPanel linksPanel;
	private JPanel promotorsPanel;
	private JPanel transcriptionPanel;
	private PathwayFrame pathwayFrame;
	private PathwayData pathwayData;
	private JTextArea promotorsArea;
	private JLabel enzymeLabel;
	private JTextField enzymeField;
	private JLabel proteinNcbiLabel;
	private JTextField proteinAccField;
	private JLabel swissprotLabel;
	private JTextField swissprotField;
	private JPanel proteinPanel;
	private JButton queryButton;
	private JPanel literaturePanel;
	private GridBagLayout promotorsLayout;
	private GridBagLayout transcriptionLayout;
	private JButton acceptButton;
	private JLabel symbolLabel;
	private JTextField symbolField;
	private JTextArea transcriptionArea;

	public GeneDetailsDialog(PathwayFrame frame, PathwayData pathwayData) {
		// The third argument makes the dialog modal, so show() at the end of this constructor does
		// not return until dispose() is called in actionPerformed.
		super(frame, "Gene Details Dialog", true);
		buttonLayout = new GridBagLayout();
		constraints = new GridBagConstraints();
		mainPanel = new JPanel(mainLayout);
		genePanel = new JPanel(geneLayout);
		proteinPanel = new JPanel(proteinLayout);
		functionPanel = new JPanel(functionLayout);
		literaturePanel = new JPanel(literatureLayout);
		buttonPanel = new JPanel(buttonLayout);
		symbolLabel = new JLabel("Symbol Name");
		geneAccessionLabel = new JLabel("AccessionNr. (NCBI)");
		geneNameLabel = new JLabel("Gene Name");
		locationLabel = new JLabel("Location");
		proteinNcbiLabel = new JLabel("AccessionNr. (NCBI)");
		swissprotLabel = new JLabel("AccessionNr. (SWISSPROT)");
		enzymeLabel = new JLabel("AccessionNr. (Enzyme)");
		mmdbLabel = new JLabel("MMDB - ID (NCBI)                     ");
		// "unnamed" is the placeholder that the accept handler tests for: a symbol still reading
		// "unnamed" is saved as a single space, and an accession reading "unnamed" blocks saving.
		symbolField = new JTextField("unnamed");
		nucleotideAccField = new JTextField(25);
		classificationLabel = new JLabel("Classification");
		descriptionLabel = new JLabel("Description");
		locusLinkLabel = new JLabel("Locus Links");
		locusLinkField = new JTextField(25);
		geneNameField = new JTextField(25);
		locationField = new JTextField(25);
		proteinAccField = new JTextField(21);
		swissprotField = new JTextField(21);
		enzymeField = new JTextField(21);
		classificationField = new JTextField(25);
		tabbedPane = new JTabbedPane();
		referencesArea = new JTextArea(6, 30);
		// Fixed at 15 rows; the accept and cancel handlers loop over exactly 15 rows, so this size
		// and those loops must change together.
		tableData = new String[15][2];
		acceptButton = new JButton("Accept settings");
		cancelButton = new JButton("Cancel");
		queryButton = new JButton("Querystrings");
		descriptionArea = new JTextArea(6, 30);
		referencesLayout = new GridBagLayout();
		referencesPanel = new JPanel(referencesLayout);
		linksPanel = new JPanel(new GridLayout(1, 1, 10, 10));
		promotorsLayout = new GridBagLayout();
		transcriptionLayout = new GridBagLayout();
		promotorsPanel = new JPanel(promotorsLayout);
		transcriptionPanel = new JPanel(transcriptionLayout);
		transcriptionArea = new JTextArea(6, 30);
		promotorsArea = new JTextArea(6, 30);
    pathwayFrame = frame;
		this.pathwayData = pathwayData;
		setSize(560, 500);
		locusLinkField.setBorder(new LineBorder(Color.red));
		locusLinkField.setForeground(Color.red);
		locusLinkLabel.setForeground(Color.red);
		enzymeField.setBorder(new LineBorder(Color.red));
		enzymeField.setForeground(Color.red);
		enzymeLabel.setForeground(Color.red);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the dialog, which is why setSize must come first: on a 1280x1024 screen the
		// 560x500 dialog gets its origin at (360, 262).
		setLocation((screenSize.width - this.getSize().width) / 2,
				(screenSize.height - this.getSize().height) / 2);
		try {
			// loadGeneData must run before show(): it builds and adds the content pane and fills
			// the fields. If it throws, the trace is printed and the dialog is never shown.
			loadGeneData();
			show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
  
  public void actionPerformed(ActionEvent event) {
	    // Every registered source is a JButton, so the cast holds, and the branches below compare
	    // it by reference against the button fields.
	    AbstractButton source = (AbstractButton)event.getSource();
	    if(source.equals(this.acceptButton)){
		ElementObject[] elementArray = pathwayData.getElementArray();
		GeneInfoObject[] genInfoArray = pathwayData.getGenInfoArray();
     
		
		// The accession field is read-only, so it holds either a value set in loadGeneData or the
		// "unnamed" default; with "unnamed" nothing is written and a message dialog is shown
		// instead.
		if(!this.nucleotideAccField.getText().trim().equals("unnamed")){
		    // The wait cursor is reset only after dispose below; the else branch never sets it.
		    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    
		    int elementNumber = 0;
		    int markedIdx = 0;
	    
	    
		    // If no element is marked, markedIdx and elementNumber stay 0, so the edits go to the
		    // record numbered 0 and the tooltip goes to element 0.
		    for (int elemIdx = 0; elemIdx < pathwayData.getElementIndex(); elemIdx++) {
			if (elementArray[elemIdx].isMarked()){
			    markedIdx = elemIdx;
			    elementNumber = elementArray[elemIdx].getNumber();
			    break;
			}
		    }
		    // This is the same lookup as in loadGeneData: the first marked element, then the last
		    // gene record with its number. If nothing matches, a new record with the element's
		    // number is added at the end and receives the edits.
		    int geneIdx = -1; 
		    for (int infoIdx = 0; infoIdx < pathwayData.getGenInfoIndex(); infoIdx++) {
			if (genInfoArray[infoIdx].getNumber() == elementNumber){
			    geneIdx = infoIdx;
			}
		    }
		    if (geneIdx < 0) {
			// Appends at the first unused slot. The array must already have room there, since
			// nothing here grows it. Incrementing the counter makes the new record visible to
			// later loops bounded by getGenInfoIndex.
			geneIdx = pathwayData.getGenInfoIndex();
			genInfoArray[geneIdx] = new GeneInfoObject();
			genInfoArray[geneIdx].setNumber(elementNumber);
			pathwayData.incrementGeneInfoArrayCounter();
		    }
		    // The tooltip is read from the frame's element dialog, not from this dialog, and is
		    // written only when non-blank, so a blank field leaves the element's current tooltip.
		    if(!this.pathwayFrame.elementDialog.tooltipField.getText().trim().equals("")){	
			elementArray[markedIdx].setTooltip(this.pathwayFrame.elementDialog.tooltipField.getText().trim());
		    }
		    // Unlike the other checks, this compares the untrimmed text, so " unnamed " does not
		    // match and is saved as "unnamed" after trimming.
		    if(!this.symbolField.getText().equals("unnamed")){	
			genInfoArray[geneIdx].setSymbolname(symbolField.getText().trim());
		    }
		    else{
			genInfoArray[geneIdx].setSymbolname(" ");
		    }
		    // Throughout this handler a blank value is saved as a single space rather than an
		    // empty string; the link parsing in loadGeneData trims before testing, so a single
		    // space reads back as empty.
		    String nucleotideAcc = " ";
		    String proteinAcc = " ";
		    if(!this.nucleotideAccField.getText().trim().equals("unnamed"))			 {
			nucleotideAcc = this.nucleotideAccField.getText().trim();
		    }
		    if(!this.proteinAccField.getText().trim().equals(""))			 {
			proteinAcc = this.proteinAccField.getText().trim();
		    }
		    genInfoArray[geneIdx].setNucleotideAccNrNcbi(nucleotideAcc);
		    genInfoArray[geneIdx].setProteinAccNrNcbi(proteinAcc);
		    
		    if(!this.geneNameField.getText().trim().equals("")){ 
			genInfoArray[geneIdx].setGenename(this.geneNameField.getText().trim());
		    }
		    else{
			genInfoArray[geneIdx].setGenename(" ");
		    }
		    if(!this.swissprotField.getText().trim().equals("")){
			genInfoArray[geneIdx].setProtIdSwissprot(this.swissprotField.getText().trim());
		    }
		    else{
			genInfoArray[geneIdx].setProtIdSwissprot(" ");
		    }
		    if(!this.enzymeField.getText().trim().equals("")){
			genInfoArray[geneIdx].setProtIdEnzyme(this.enzymeField.getText().trim());
		    }
		    else{
			genInfoArray[geneIdx].setProtIdEnzyme(" ");
		    }
		    if(!this.locusLinkField.getText().trim().equals("")){
			genInfoArray[geneIdx].setLocusLinkIds(this.locusLinkField.getText().trim());
		    }
		    else{
			genInfoArray[geneIdx].setLocusLinkIds(" ");
		    }
		    // The four text areas (promotors, transcription factors, description, references) are
		    // saved with their untrimmed text, keeping any leading or trailing line breaks, while
		    // single-line fields are trimmed.
		    if(!this.promotorsArea.getText().trim().equals("")){
			genInfoArray[geneIdx].setPromotors(this.promotorsArea.getText());
		    }
		    else{
			genInfoArray[geneIdx].setPromotors(" ");
		    }
		    if(!this.transcriptionArea.getText().trim().equals("")){
			genInfoArray[geneIdx].setTranscriptionfactors(this.transcriptionArea.getText());
		    }
		    else{
			genInfoArray[geneIdx].setTranscriptionfactors(" ");
		    }
		    
		    if(!this.locationField.getText().trim().equals("")){ 
			genInfoArray[geneIdx].setLocation(this.locationField.getText().trim());
		    }
		    else{
			genInfoArray[geneIdx].setLocation(" ");
		    }
		    if(!this.classificationField.getText().trim().equals("")){ 
			genInfoArray[geneIdx].setClassification(this.classificationField.getText().trim());
		    }
		    else{
			genInfoArray[geneIdx].setClassification(" ");
		    }
		    if(!this.descriptionArea.getText().trim().equals("")){ 
			genInfoArray[geneIdx].setDescriptionclob(this.descriptionArea.getText());
		    }
		    else{
			genInfoArray[geneIdx].setDescriptionclob(" ");
		    }
		    if(!this.referencesArea.getText().trim().equals("")){
			genInfoArray[geneIdx].setReferences(this.referencesArea.getText());
		    }
		    else{
			genInfoArray[geneIdx].setReferences(" ");
		    }
			
		    int linkCount = 0;
		    // Counts rows whose description cell is non-null, wherever they are in the table; an
		    // empty string still counts, and a row holding only a link does not.
		    for(int row=0;row<15;row++){ 
			if(this.linksTable.getValueAt(row, 0) != null){
			    linkCount ++;
			}
		    }
				    
		    // Each column is joined into one string with a newline after every row that has a filled
		    // cell. For example, rows ("Home","a") and ("Docs","b") give "Home\nDocs\n" and "a\nb\n",
		    // and loadGeneData splits them back on "\n". An empty cell in such a row is stored as a
		    // single space, so both columns keep the same rows.
		    String descriptions = "";
		    String links = "";
		    // Reads only the first linkCount+1 rows, at most 15. With descriptions in rows 0 and
		    // 1, linkCount is 2 and rows 0 to 2 are read, so a link typed into row 2 without a
		    // description is still picked up.
		    for(int row=0;row<Math.min(linkCount+1, 15);row++){
			String cellText = "";
			if(this.linksTable.getValueAt(row, 0) == null){
			    cellText = "";
			}
			else{
			    cellText = this.linksTable.getValueAt(row, 0).toString();
			}
			    
			String linkText = "";
			if(this.linksTable.getValueAt(row, 1) != null){
			    linkText = this.linksTable.getValueAt(row, 1).toString();
			}
			// Rows where both cells are blank are skipped, so gaps between filled rows close up
			// when saved.
			if(!cellText.trim().equals("") || !linkText.trim().equals("")){
			    descriptions = descriptions + (cellText.trim().equals("") ? " " : cellText) + "\n";
			    links = links + (linkText.trim().equals("") ? " " : linkText) + "\n";
			}
		    }	
		    // If no description cell is non-null, both fields get a single space, even when some
		    // link cells hold text.
		    if(linkCount > 0){
			genInfoArray[geneIdx].setLinkdescription(descriptions);
			genInfoArray[geneIdx].setLink(links);
		    }
		    else{
			genInfoArray[geneIdx].setLinkdescription(" ");
			genInfoArray[geneIdx].setLink(" ");
		    }
			    
			    
		    //First reset all the table values
		    for(int row=0;row<15;row++){
			// Because the table reads and writes tableData, this also nulls the array cells.
			this.linksTable.setValueAt(null,row,0);
			this.linksTable.setValueAt(null,row,1);
		    }		    			    
			
		    // Clears these fields before disposing; the symbol, accession, enzyme and Locus Links
		    // fields are left as they are.
		    this.geneNameField.setText("");
		    this.proteinAccField.setText("");
		    this.swissprotField.setText("");
		    this.promotorsArea.setText("");
		    this.transcriptionArea.setText("");
		    this.classificationField.setText("");
		    this.locationField.setText("");
		    this.descriptionArea.setText("");
		    this.referencesArea.setText("");
		    
		    // dispose ends the modal show() call in the constructor, so control returns to the
		    // code that created this dialog.
		    this.dispose();
    
		    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else{
		    // Nothing is written to pathwayData, and this dialog stays open.
		    new at.ixdavan.genome.pathwayeditor.dialogs.MessageDialog		    
			(this.pathwayFrame, "No AccNr!", " Pathway Editor", "Gene Accession Number required!", 10);
		}		
	    }
	    // Closes without writing anything to pathwayData; the clearing below also empties
	    // tableData through the table.
	    if(source.equals(this.cancelButton)){						
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		   
		//Reset all the field and table values
		this.geneNameField.setText("");
		this.proteinAccField.setText("");
		this.swissprotField.setText("");
		this.promotorsArea.setText("");
		this.transcriptionArea.setText("");
		this.classificationField.setText("");
		this.locationField.setText("");
		this.descriptionArea.setText("");
		this.referencesArea.setText("");
		    
		for(int row=0;row<15;row++){ 
		    this.linksTable.setValueAt(null,row,0);
		    this.linksTable.setValueAt(null,row,1);
		}
		this.dispose();
	    }	    
	    
	    if(source.equals(this.queryButton)){				
		// Opens a QueryDialog over the same frame and data. This dialog stays open, and the new
		// object is not kept.
		QueryDialog query = new QueryDialog(this.pathwayFrame, this.pathwayData);
		    
	    }
	    
    }
  /**
   * Sets eight fields of the given constraints object, with the int weights widened to double.
   * Insets are not touched, so the insets set last carry over to every later placement until they
   * are reassigned.
   */
  public void placeConstraints(GridBagConstraints constraints, int gridx, int gridy,
                               int gridwidth, int gridheight, int weightX,
                               int weightY, int anchor, int fill) {
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = gridwidth;
    constraints.gridheight = gridheight;
    constraints.weightx = weightX;
    constraints.weighty = weightY;
    constraints.anchor = anchor;
    constraints.fill = fill;
  }
  /**
   * Lays out every panel and returns them wrapped in a scroll pane. It adds tabs and registers
   * listeners each time it runs, so it must be called only once, as loadGeneData does.
   */
  public JScrollPane createContentPane() {
		symbolField.setFont(new Font("Dialog", Font.ITALIC, 12));
		nucleotideAccField.setFont(new Font("Dialog", Font.ITALIC, 12));		
		tabbedPane.setTabPlacement(JTabbedPane.TOP);		
    // Must run before the two tabs are added: it creates linksTable and fills referencesPanel and
    // linksPanel.
    createLinksTab();
		tabbedPane.addTab("References", this.referencesPanel);    
    tabbedPane.addTab("Links", this.linksPanel);
		descriptionScroll = new JScrollPane(descriptionArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);		
		descriptionScroll.setPreferredSize(new Dimension(30, 100));

		acceptButton.addActionListener(this);
		cancelButton.addActionListener(this);		
		queryButton.addActionListener(this);
		// Read-only, so the accession can only come from the element dialog or a stored record,
		// both set in loadGeneData.
		nucleotideAccField.setEditable(false);
    


		genePanel.setBorder(BorderFactory.createTitledBorder(" Gene "));
		proteinPanel.setBorder(BorderFactory.createTitledBorder(" Protein "));
		functionPanel.setBorder(BorderFactory.createTitledBorder(" Function "));
		literaturePanel.setBorder(BorderFactory.createTitledBorder(" Literature "));
		Insets mainInset = new Insets(10, 10, 0, 10);

		// One GridBagConstraints object is reused for every component;
		// GridBagLayout.setConstraints stores a copy, so changing the object afterwards does not
		// affect components already placed.
		placeConstraints(constraints, 0, 0, 1, 1, 100, 10, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		constraints.insets = mainInset;
		mainLayout.setConstraints(genePanel, constraints);		
		placeConstraints(constraints, 0, 1, 1, 1, 0, 5, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		mainLayout.setConstraints(proteinPanel, constraints);
		placeConstraints(constraints, 0, 2, 1, 1, 0, 5, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		placeConstraints(constraints, 0, 3, 1, 1, 0, 20, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		placeConstraints(constraints, 0, 4, 1, 1, 0, 20, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		// functionPanel gets the values from the last of the three preceding calls: row 4 with
		// weighty 20.
		mainLayout.setConstraints(functionPanel, constraints);
		placeConstraints(constraints, 0, 5, 1, 1, 0, 25, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		mainLayout.setConstraints(literaturePanel, constraints);
		placeConstraints(constraints, 0, 6, 1, 1, 0, 10, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		mainLayout.setConstraints(buttonPanel, constraints);


		Insets geneInset = new Insets(5, 5, 5, 5);		
		// Labels get weightx 10 and fields 90, so extra width goes mostly to the fields. Only the
		// first row needs a nonzero weight, because GridBagLayout gives each column the largest
		// weight found in it.
		placeConstraints(constraints, 0, 0, 1, 1, 10, 33, GridBagConstraints.WEST, GridBagConstraints.NONE);		
		constraints.insets = geneInset;		
		geneLayout.setConstraints(symbolLabel, constraints);		
		placeConstraints(constraints, 0, 1, 1, 1, 0, 33, GridBagConstraints.WEST, GridBagConstraints.NONE);
		geneLayout.setConstraints(geneAccessionLabel, constraints);
		placeConstraints(constraints, 0, 2, 1, 1, 0, 34, GridBagConstraints.WEST, GridBagConstraints.NONE);
		geneLayout.setConstraints(geneNameLabel, constraints);
		placeConstraints(constraints, 1, 0, 1, 1, 90, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		geneLayout.setConstraints(symbolField, constraints);
		placeConstraints(constraints, 1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		geneLayout.setConstraints(nucleotideAccField, constraints);
		placeConstraints(constraints, 1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		geneLayout.setConstraints(geneNameField, constraints);
		placeConstraints(constraints, 0, 3, 1, 1, 10, 50, GridBagConstraints.WEST, GridBagConstraints.NONE);		
		geneLayout.setConstraints(locusLinkLabel, constraints);
		placeConstraints(constraints, 1, 3, 1, 1, 90, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		geneLayout.setConstraints(locusLinkField, constraints);

		
		Insets protInset = new Insets(5, 5, 5, 5);
		placeConstraints(constraints, 0, 0, 1, 1, 10, 50, GridBagConstraints.WEST, GridBagConstraints.NONE);
		constraints.insets = protInset;
		proteinLayout.setConstraints(proteinNcbiLabel, constraints);
		placeConstraints(constraints, 0, 1, 1, 1, 0, 50, GridBagConstraints.WEST, GridBagConstraints.NONE);
		proteinLayout.setConstraints(swissprotLabel, constraints);
		placeConstraints(constraints, 0, 2, 1, 1, 0, 50, GridBagConstraints.WEST, GridBagConstraints.NONE);
		proteinLayout.setConstraints(enzymeLabel, constraints);
		placeConstraints(constraints, 1, 0, 1, 1, 90, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		proteinLayout.setConstraints(proteinAccField, constraints);
		placeConstraints(constraints, 1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		proteinLayout.setConstraints(swissprotField, constraints);
		placeConstraints(constraints, 1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		proteinLayout.setConstraints(enzymeField, constraints);

		Insets mmdbInset = new Insets(5, 5, 5, 5);
		placeConstraints(constraints, 0, 0, 1, 1, 10, 100, GridBagConstraints.WEST, GridBagConstraints.NONE);
		constraints.insets = mmdbInset;
		mmdbLayout.setConstraints(mmdbLabel, constraints);
		placeConstraints(constraints, 1, 0, 1, 1, 90, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		placeConstraints(constraints, 0, 0, 1, 1, 100, 100, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);


		Insets functionInset = new Insets(5, 5, 5, 5);

		placeConstraints(constraints, 0, 0, 1, 1, 10, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);	
		constraints.insets = functionInset;
		functionLayout.setConstraints(locationLabel, constraints);
		placeConstraints(constraints, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
		functionLayout.setConstraints(classificationLabel, constraints);
		placeConstraints(constraints, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
		functionLayout.setConstraints(descriptionLabel, constraints);
		placeConstraints(constraints, 1, 0, 1, 1, 90, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		functionLayout.setConstraints(locationField, constraints);
		placeConstraints(constraints, 1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		functionLayout.setConstraints(classificationField, constraints);
		// Only the description scroll pane has BOTH fill and weighty 100, so it takes the spare
		// height of the Function panel.
		placeConstraints(constraints, 1, 2, 1, 1, 0, 100, GridBagConstraints.WEST, GridBagConstraints.BOTH);
		functionLayout.setConstraints(descriptionScroll, constraints);

		Insets literatureInset = new Insets(5, 5, 5, 5);
		placeConstraints(constraints, 0, 0, 1, 1, 100, 100, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		constraints.insets = literatureInset;
    literatureLayout.setConstraints(tabbedPane, constraints);
		
		// The 160-pixel right inset leaves a wide gap between the accept button and the other two
		// buttons.
		Insets buttonInsets = new Insets(5, 5, 5, 160);
		placeConstraints(constraints, 0, 0, 1, 1, 60, 100, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		constraints.insets = buttonInsets;
		buttonLayout.setConstraints(acceptButton, constraints);

		Insets queryButtonInsets = new Insets(5, 5, 5, 5);
		// Querystrings goes in column 1 and Cancel in column 2, whatever order they are added in
		// below.
		placeConstraints(constraints, 1, 0, 1, 1, 20, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		constraints.insets = queryButtonInsets;
		buttonLayout.setConstraints(queryButton, constraints);
		placeConstraints(constraints, 2, 0, 1, 1, 20, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		buttonLayout.setConstraints(cancelButton, constraints);
    
		

		buttonPanel.add(acceptButton);
		buttonPanel.add(cancelButton);	
		buttonPanel.add(queryButton);	
    
		genePanel.add(geneNameField);
		genePanel.add(symbolLabel);
		genePanel.add(geneAccessionLabel);
		genePanel.add(geneNameLabel);
		// locationLabel and locationField are added here and again to functionPanel below. A Swing
		// component has only one parent, so the later add moves them, and they appear in the
		// Function panel.
		genePanel.add(locationLabel);
		genePanel.add(symbolField);
		genePanel.add(nucleotideAccField);
		genePanel.add(locusLinkLabel);
		genePanel.add(locusLinkField);
		genePanel.add(this.locationField);
    
		proteinPanel.add(proteinAccField);
		proteinPanel.add(proteinNcbiLabel);
		proteinPanel.add(swissprotLabel);
		proteinPanel.add(swissprotField);		
		proteinPanel.add(enzymeLabel);
		proteinPanel.add(enzymeField);	

		functionPanel.add(locationField);
		functionPanel.add(locationLabel);
		functionPanel.add(classificationLabel);
		functionPanel.add(classificationField);
		functionPanel.add(descriptionLabel);
		functionPanel.add(descriptionScroll);
    
    literaturePanel.add(tabbedPane);

		
		mainPanel.add(genePanel);
		mainPanel.add(proteinPanel);
		mainPanel.add(functionPanel);
		mainPanel.add(literaturePanel);
		mainPanel.add(buttonPanel);		

		return new JScrollPane(mainPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}
  /**
   * The table is created over tableData, so it shows and edits that array directly. The References
   * and Links panels are filled here.
   */
  public void createLinksTab(){
    String[] columnNames = { "Description", "Link" };
    linksTable = new JTable(tableData, columnNames);
		linksTable.setSelectionBackground(Color.blue);
		linksTable.setSelectionForeground(Color.white);
		JScrollPane linksScroll = new JScrollPane(linksTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);		
		// linksPanel's single-cell GridLayout sizes this scroll pane to the panel, not to this
		// small preferred size.
		linksScroll.setPreferredSize(new Dimension(10, 10));
		JScrollPane referencesScroll = new JScrollPane(referencesArea,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		referencesScroll.setPreferredSize(new Dimension(30, 100));
 
    Insets refscrollInset = new Insets(0, 10, 0, 10);
		// Uses the shared constraints object and leaves these insets on it; createContentPane sets
		// its own insets before placing anything after this call.
		placeConstraints(constraints, 0, 0, 1, 1, 100, 100, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		constraints.insets = refscrollInset;
		referencesLayout.setConstraints(referencesScroll, constraints);

    this.referencesPanel.add(referencesScroll);		
    this.linksPanel.add(linksScroll);		
  }
  
  /**
   * Wraps the promotors and transcription areas in scroll panes inside their own panels; this
   * method does not add either panel to the tabbed pane.
   */
  public void createTextTabs(){
    
		JScrollPane transcriptionScroll = new JScrollPane(transcriptionArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);		
		transcriptionScroll.setPreferredSize(new Dimension(30,80));	
    
		JScrollPane promotorsScroll = new JScrollPane(promotorsArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);		
		promotorsScroll.setPreferredSize(new Dimension(30,80));
    
    Insets promotorsInset = new Insets(0, 10, 0, 10);
		placeConstraints(constraints, 0, 0, 1, 1, 100, 100, GridBagConstraints.WEST, 	GridBagConstraints.HORIZONTAL);
    constraints.insets = promotorsInset;
    promotorsLayout.setConstraints(promotorsScroll,constraints);
    
    Insets transcriptionInset = new Insets(0, 10, 0, 10);
		placeConstraints(constraints, 0, 0, 1, 1, 100, 100, GridBagConstraints.WEST, 	GridBagConstraints.HORIZONTAL);
    constraints.insets = transcriptionInset;
    transcriptionLayout.setConstraints(transcriptionScroll,constraints);
    
    this.promotorsPanel.add(promotorsScroll);		
    this.transcriptionPanel.add(transcriptionScroll);			
  }
  /**
   * Builds the content, then fills the fields in three layers: defaults first, then values from
   * the frame's element dialog, then the stored gene record of the marked element.
   */
  private void loadGeneData() {
		getContentPane().add(createContentPane());
		ElementObject[] elementArray = pathwayData.getElementArray();
		GeneInfoObject[] genInfoArray = pathwayData.getGenInfoArray();
		int elementNumber = 0;
		// The first marked element wins; with none marked, elementNumber stays 0.
		for (int elemIdx = 0; elemIdx < pathwayData.getElementIndex(); elemIdx++) {
			if (elementArray[elemIdx].isMarked()){
				elementNumber = elementArray[elemIdx].getNumber();				
				break;
			}
		}
		// The last record whose number matches the marked element (number 0 if none is marked)
		// wins. With no match, no record is loaded.
		int geneIdx = -1; 
		for (int infoIdx = 0; infoIdx < pathwayData.getGenInfoIndex(); infoIdx++) {
			if (genInfoArray[infoIdx].getNumber() == elementNumber){
				geneIdx = infoIdx;
			}
		}
    // With these defaults, an element that has no accession anywhere keeps "unnamed", and the
    // accept handler then refuses to save.
    this.symbolField.setText("unnamed");
		this.nucleotideAccField.setText("unnamed");
    this.geneNameField.setText("");
    this.proteinAccField.setText("");
		this.swissprotField.setText("");
		this.promotorsArea.setText("");
		// setCaretPosition(0) keeps each text area scrolled to the top after its text is replaced.
		this.promotorsArea.setCaretPosition(0);
		this.transcriptionArea.setText("");
		this.transcriptionArea.setCaretPosition(0);
		this.locationField.setText("");
    this.classificationField.setText("");
    this.descriptionArea.setText("");
    this.descriptionArea.setCaretPosition(0);
    this.referencesArea.setText("");
    this.referencesArea.setCaretPosition(0);

		// The element dialog supplies the label and accession for an element that has no stored
		// record; blank values there leave the "unnamed" defaults.
		if(!this.pathwayFrame.elementDialog.elementLabelField.getText().trim().equals("")){
      this.symbolField.setText(this.pathwayFrame.elementDialog.elementLabelField.getText().trim());
    } 
		if(!this.pathwayFrame.elementDialog.accessionField.getText().trim().equals("")){
      this.nucleotideAccField.setText(this.pathwayFrame.elementDialog.accessionField.getText().trim());
    } 
    // The stored record overrides both the "unnamed" defaults and the element dialog values. This
    // happens only when a record matches and its slot is not null.
    if(geneIdx >= 0){
      // A null slot inside the counted range skips loading, so the element dialog values stay.
      if(genInfoArray[geneIdx] != null){
   			this.symbolField.setText(genInfoArray[geneIdx].getSymbolname());		
			this.nucleotideAccField.setText(genInfoArray[geneIdx].getNucleotideAccNrNcbi());			
			this.geneNameField.setText(genInfoArray[geneIdx].getGenename());			
			this.proteinAccField.setText(genInfoArray[geneIdx].getProteinAccNrNcbi());
      this.swissprotField.setText(genInfoArray[geneIdx].getProtIdSwissprot());
      this.enzymeField.setText(genInfoArray[geneIdx].getProtIdEnzyme());	
			this.locusLinkField.setText(genInfoArray[geneIdx].getLocusLinkIds());
			this.promotorsArea.setText((String)genInfoArray[geneIdx].getPromotors());					
			this.promotorsArea.setCaretPosition(0);
			this.transcriptionArea.setText((String)genInfoArray[geneIdx].getTranscriptionfactors());					
			this.transcriptionArea.setCaretPosition(0);
      this.locationField.setText((String)genInfoArray[geneIdx].getLocation());
      this.classificationField.setText((String)genInfoArray[geneIdx].getClassification());			
      this.descriptionArea.setText((String)genInfoArray[geneIdx].getDescriptionclob());
      this.descriptionArea.setCaretPosition(0);
      this.referencesArea.setText((String)genInfoArray[geneIdx].getReferences());
      this.referencesArea.setCaretPosition(0);
      
      //First reset all the table values
      for(int row=0;tableData[row][0] != null;row++){
        tableData[row][0] = "";
      }
      for(int col=0;tableData[col][1] != null;col++){
        tableData[col][1] = "";
      }
                   
      //Fill them with the new table values
      StringTokenizer linkToken;
      int linkCount;
      // StringTokenizer skips empty tokens, which is why the save side writes a single space for
      // an empty cell: "a\n \nc\n" gives three rows, while "a\n\nc\n" would give two and shift "c"
      // up a row.
      if(!genInfoArray[geneIdx].getLinkdescription().trim().equals("")){
        linkToken = new StringTokenizer(genInfoArray[geneIdx].getLinkdescription(),"\n");
        linkCount = linkToken.countTokens();
        // Row k gets the k-th token, so descriptions and links stay paired only while both strings
        // hold the same number of tokens.
        for(int k=0;k<linkCount;k++){
          String linkAddr = linkToken.nextToken();
          tableData[k][0]=linkAddr;
        } 
      }
      if(!genInfoArray[geneIdx].getLink().trim().equals("")){
        linkToken = new StringTokenizer(genInfoArray[geneIdx].getLink(),"\n");
        linkCount = linkToken.countTokens();
        for(int k=0;k<linkCount;k++){
          String linkAddr = linkToken.nextToken();
          tableData[k][1]=linkAddr;
        } 
      }
      }
    }
    // Clears any selection and opens tab 0, which is References, the first tab added in
    // createContentPane.
    linksTable.clearSelection();            
    tabbedPane.setSelectedIndex(0);
	}    
}
