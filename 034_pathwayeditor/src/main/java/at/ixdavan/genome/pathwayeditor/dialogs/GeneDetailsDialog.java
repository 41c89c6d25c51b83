/*
 * Modal Swing dialog that shows and edits the gene record attached to the marked element of a
 * pathway. The constructor creates every component. jbInit then lays them out through
 * createDetailsPanel, which calls createLiteraturePanel and createRegulationPanel to build the
 * link table and the tab contents. It fills them in initDetailsDialog from the first marked
 * element, the parent frame's element dialog and the matching GeneInfoObject, and show() then
 * blocks until the dialog is hidden. actionPerformed writes the form back into that GeneInfoObject
 * on accept, adding one when none matches, discards edits on cancel, and opens a QueryDialog for
 * the query button. A single GridBagConstraints is reused for every layout call, and the link
 * table is built on the array from PathwayData.getLinkValues.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.PathwayFrame;
import at.ixdavan.genome.pathwayeditor.utils.ElementObject;
import at.ixdavan.genome.pathwayeditor.utils.GeneInfoObject;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;
import at.ixdavan.genome.pathwayeditor.utils.QueryDialog;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * annotates a selected gene
 */

public class GeneDetailsDialog extends JDialog implements ActionListener {
	
	/**
	 * Single constraints object reused for every setConstraints call. buildConstraints overwrites
	 * grid position, span, weights, anchor and fill but not insets, so each block either assigns
	 * insets itself or inherits the previous block's. GridBagLayout.setConstraints stores a clone,
	 * so later changes to this object do not affect components already set.
	 */
	private GridBagConstraints constraints;
	private GridBagLayout gridbagLayoutButton, gridbagLayoutDetail, gridbagLayoutDetail1, gridbagLayoutDetail2, gridbagLayoutDetail3, gridbagLayoutDetail4, gridbagLayoutDetail5, gridbagLayoutDetail6;
	private JPanel inputDetailsPanel, genDetailsPanel, proteinDetailsPanel, d3DetailsPanel, buttonDetailsPanel, 
	               regulationDetailsPanel, functionDetailsPanel, referenceDetailsPanel, panel2, panel3, panel6, panel7;  
    
    private JLabel accnrLabel;
    private JLabel d3AccLabel;
    private JLabel gennameLabel;
    private JLabel genlocationLabel;
    private JLabel proteinAccNCBILabel; 
    private JLabel proteinAccSWISSPROTLabel;
    private JLabel proteinAccECLabel;
    private JLabel symbolLabel;
    private JLabel genClassificationLabel;
    private JLabel genDescriptionLabel;
    private JLabel locusLinkLabel;
    
    /**
     * Starts as the placeholder "unnamed"; on save that exact text is stored as a single space
     * instead of a symbol name.
     */
    private JTextField symbolName;
    /**
     * Made read-only in createDetailsPanel. It is filled from the element dialog's accession field
     * or the stored gene info, and while it still reads "unnamed" saving is refused.
     */
    private JTextField genACCNr;
    private JTextField gennameTextField;
    private JTextField genlocationTextField;
    private JTextField proteinAccNCBITextField;
    private JTextField proteinAccSWISSPROTTextField;
    private JTextField proteinAccECTextField;
    private JTextField d3AccTextField;
    private JTextField genClassificationTextField;
    private JTextField locusLinkField;
    
    private JTextArea literatureTextArea;
    private JTextArea genDescriptionTextArea;
    private JTextArea promotorTextArea;
    private JTextArea transFacTextArea;
    
    private JTabbedPane literatureTabPane, regulationTabPane;
    
    private JScrollPane genDescriptionScrollPane;
    /**
     * Two-column table of link descriptions and links, created in createLiteraturePanel. The save
     * and cancel paths read and clear its first 15 rows, so the link values array must have at
     * least that many.
     */
    private JTable linkTable;
    private JButton cancelDetailsButton, saveDetailsButton, queryStringButton; 
    /**
     * Its elementDialog supplies the default symbol and accession number, and the tooltip text
     * that is written to the element's description on save.
     */
    private PathwayFrame parentFrame;
    /**
     * Shared data: this dialog reads the element and gene info arrays with their counters
     * elementIndex and genInfoIndex, and may append a gene info and raise genInfoIndex.
     */
    private PathwayData pathway;

    private GridBagLayout regulationgridbagLayout, regulationgridbagLayout1, litgridbagLayout;
    
    /** 
     * the GeneDetailsDialog() constructor.
     * @param parentFrame 
     * @param pathway data-object.
     */
    public GeneDetailsDialog(PathwayFrame parentFrame,PathwayData pathway) {
    	super(parentFrame,"Gene Details Dialog",true);
       
        // GridBagLayout
        this.gridbagLayoutButton = new GridBagLayout();
        this.constraints = new GridBagConstraints();
        gridbagLayoutDetail = new GridBagLayout();
        gridbagLayoutDetail1 = new GridBagLayout();
        gridbagLayoutDetail2 = new GridBagLayout();
        gridbagLayoutDetail3 = new GridBagLayout();
        gridbagLayoutDetail4 = new GridBagLayout();
        gridbagLayoutDetail5 = new GridBagLayout();
        gridbagLayoutDetail6 = new GridBagLayout();
       
        // Outer panel stacking the six titled sections and the button row. Each inner panel has
        // its own GridBagLayout held in a field, because createDetailsPanel must call
        // setConstraints on the exact layout instance each component is added to.
        inputDetailsPanel = new JPanel(gridbagLayoutDetail);
        genDetailsPanel = new JPanel(gridbagLayoutDetail1);
        proteinDetailsPanel = new JPanel(gridbagLayoutDetail2);
        d3DetailsPanel = new JPanel(gridbagLayoutDetail3);
        regulationDetailsPanel = new JPanel(gridbagLayoutDetail4);
        functionDetailsPanel = new JPanel(gridbagLayoutDetail6);
        referenceDetailsPanel = new JPanel(gridbagLayoutDetail5);
        buttonDetailsPanel = new JPanel(gridbagLayoutButton);
      
        this.symbolLabel = new JLabel("Symbol Name");
        this.accnrLabel = new JLabel("AccessionNr. (NCBI)");
        this.gennameLabel = new JLabel("Gene Name");
        this.genlocationLabel = new JLabel("Location");
        this.proteinAccNCBILabel = new JLabel("AccessionNr. (NCBI)");
        this.proteinAccSWISSPROTLabel = new JLabel("AccessionNr. (SWISSPROT)");
        this.proteinAccECLabel = new JLabel("AccessionNr. (Enzyme)");
        this.d3AccLabel = new JLabel("MMDB - ID (NCBI)                     ");
      
        this.symbolName = new JTextField("unnamed");
        this.genACCNr = new JTextField(25);
        
        this.genClassificationLabel = new JLabel("Classification");
        this.genDescriptionLabel = new JLabel("Description");
        this.locusLinkLabel = new JLabel("Locus Link");
        this.locusLinkField = new JTextField(25);

        this.gennameTextField =  new JTextField(25);
        this.genlocationTextField = new JTextField(25);
        this.proteinAccNCBITextField =  new JTextField(21);
        this.proteinAccSWISSPROTTextField = new JTextField(21);
        this.proteinAccECTextField = new JTextField(21);
        this.d3AccTextField = new JTextField(21);
        this.genClassificationTextField = new JTextField(25);
        this.literatureTabPane = new JTabbedPane();
        this.regulationTabPane = new JTabbedPane();
       
        this.literatureTextArea = new JTextArea(6,30);
       
        this.saveDetailsButton = new JButton("Accept settings");
        this.cancelDetailsButton = new JButton("Cancel"); 
        this.queryStringButton =  new JButton("Querystrings");
        this.genDescriptionTextArea = new JTextArea(6,30);

        this.litgridbagLayout = new GridBagLayout();
        this.panel2 = new JPanel(litgridbagLayout);
        // A one-cell GridLayout stretches the link table's scroll pane over the whole Links tab,
        // so the table's tiny preferred size does not shrink it.
        this.panel3 = new JPanel(new GridLayout(1,1,10,10));

        this.regulationgridbagLayout = new GridBagLayout();
        this.regulationgridbagLayout1 = new GridBagLayout();
        this.panel6 = new JPanel(regulationgridbagLayout);
        this.panel7 = new JPanel(regulationgridbagLayout1); 
       
        this.transFacTextArea = new JTextArea(6,30);
        this.promotorTextArea = new JTextArea(6,30);
      
        this.parentFrame = parentFrame;
        this.pathway = pathway;
        setSize(560, 500);
      
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on screen. With a 1280x1024 screen, x = (1280-560)/2 = 360 and y =
        // (1024-500)/2 = 262.
        setLocation((screenSize.width-getSize().width)/2,(screenSize.height-getSize().height)/2);
		try {
			// jbInit must run before show(), because it builds linkTable and fills the fields that
			// actionPerformed relies on. If it throws, the exception is only printed and the
			// dialog is never shown.
			jbInit();
			// The dialog is modal, so this call returns only once the dialog is hidden, for
			// example by dispose() in actionPerformed. The caller therefore sees the updated
			// PathwayData when the constructor returns.
			show();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
    }
    
 /**
  * Only the three JButtons register this listener, so the cast holds. The three checks are
  * separate ifs, but each event has one source, so at most one branch runs.
  */
 public void actionPerformed(ActionEvent e) {
  AbstractButton source = (AbstractButton)e.getSource();
   if (source.equals(saveDetailsButton)) {
     boolean genAccNrAlreadyExists = false;
     ElementObject[] Elements = pathway.getElementArray();
     GeneInfoObject[] GenInfos = pathway.getGenInfoArray();
                  
     // genACCNr cannot be edited, so this passes only if initDetailsDialog found an accession
     // number in the element dialog or in a stored gene info. Otherwise the else branch shows an
     // error, and the dialog stays open with nothing written.
     if (!genACCNr.getText().trim().equals("unnamed")) { 
       // check whether the entered AccNr. is already used as an element link
       for (int i = 0; i < pathway.elementIndex; i++) {
         if ((Elements[i].getLink()).trim().equals(genACCNr.getText().trim()))
           genAccNrAlreadyExists = true;
         else
           genAccNrAlreadyExists = false;
       } //for
       // Wait cursor covers the write-back; it is reset only after dispose().
       setCursor(new Cursor(Cursor.WAIT_CURSOR));
       int thisGen = 0;
       int thisElement = 0;
       // Uses the first marked element. With none marked, thisElement and thisGen stay 0, so
       // element 0 and gene number 0 are used.
       for (int i = 0; i < pathway.elementIndex; i++) {
         if (Elements[i].isMarked()) {
           thisElement = i;
           thisGen =  Elements[i].getNumber();
           break;
         } //if
       } //for
            
       int syncGen = -1;
       // Picks the last gene info whose number matches the element. With no match, a new gene
       // info with the element's number is added at the end and receives the edits.
       for (int i = 0; i < pathway.genInfoIndex; i++) {
         if (GenInfos[i].getNumber()==thisGen)
           syncGen = i; 
       } //for
       if (syncGen < 0) {
         syncGen = pathway.genInfoIndex;
         GenInfos[syncGen] = new GeneInfoObject();
         GenInfos[syncGen].setNumber(thisGen);
         pathway.genInfoIndex++;
       } //if
       
       // A non-blank tooltip from the element dialog becomes the marked element's description; a
       // blank one leaves the old description as it was.
       if (!(parentFrame.elementDialog.toolTipField.getText().trim().equals("")))
           Elements[thisElement].setDescription(parentFrame.elementDialog.toolTipField.getText().trim());
           
       // Only the exact placeholder "unnamed" becomes a single space. Any other text is stored
       // trimmed, even if that leaves an empty string.
       if (!(symbolName.getText().equals("unnamed")))
         GenInfos[syncGen].setSymbolName(symbolName.getText().trim());
       else
         GenInfos[syncGen].setSymbolName(" ");
       
         if (!(genACCNr.getText().trim().equals("unnamed")))
          GenInfos[syncGen].setGenAccNrNCBI(genACCNr.getText().trim());
         else
          GenInfos[syncGen].setGenAccNrNCBI(" ");
		
         // From here each field stores its trimmed text, or a single space when it is blank after
         // trimming. initDetailsDialog later shows that space, and these trim checks treat it as
         // blank again on the next save.
         if (!(gennameTextField.getText().trim().equals("")))
          GenInfos[syncGen].setGenName(gennameTextField.getText().trim());
         else
          GenInfos[syncGen].setGenName(" ");
                
         if (!(proteinAccNCBITextField.getText().trim().equals("")))
           GenInfos[syncGen].setProteinAccNrNCBI(proteinAccNCBITextField.getText().trim());
         else
           GenInfos[syncGen].setProteinAccNrNCBI(" ");
      
         if (!(proteinAccSWISSPROTTextField.getText().trim().equals("")))
           GenInfos[syncGen].setProteinAccNrSP(proteinAccSWISSPROTTextField.getText().trim());
         else
           GenInfos[syncGen].setProteinAccNrSP(" ");
         
         if (!(proteinAccECTextField.getText().trim().equals("")))
           GenInfos[syncGen].setProteinAccNrEC(proteinAccECTextField.getText().trim());
         else
           GenInfos[syncGen].setProteinAccNrEC(" ");

         if (!(locusLinkField.getText().trim().equals("")))
           GenInfos[syncGen].setLocusLinks(locusLinkField.getText().trim());
         else
           GenInfos[syncGen].setLocusLinks(" ");
 
         if (!(d3AccTextField.getText().trim()).equals(""))
           GenInfos[syncGen].setMmdB3D_ID(d3AccTextField.getText().trim());
         else
           GenInfos[syncGen].setMmdB3D_ID(" ");
         
         // The multi-line areas (promoters, transcription factors, description, references) are
         // stored untrimmed, so leading indentation and line breaks survive; only the blank test
         // trims.
         if (!(promotorTextArea.getText().trim().equals("")))
           GenInfos[syncGen].setPromoters(promotorTextArea.getText());
         else
           GenInfos[syncGen].setPromoters(" ");
        
         if (!(transFacTextArea.getText().trim().equals("")))
           GenInfos[syncGen].setTranscription(transFacTextArea.getText());
         else
           GenInfos[syncGen].setTranscription(" ");
        
         if (!(genlocationTextField.getText().trim().equals("")))
           GenInfos[syncGen].setLocation(genlocationTextField.getText().trim());
         else
           GenInfos[syncGen].setLocation(" ");

         if (!(genClassificationTextField.getText().trim().equals("")))
           GenInfos[syncGen].setClassification(genClassificationTextField.getText().trim());
         else
           GenInfos[syncGen].setClassification(" "); 
         
         if (!(genDescriptionTextArea.getText().trim().equals("")))
           GenInfos[syncGen].setDescription(genDescriptionTextArea.getText());
         else
           GenInfos[syncGen].setDescription(" ");
                 
         if (!(literatureTextArea.getText().trim().equals("")))
           GenInfos[syncGen].setReferences(literatureTextArea.getText());
         else
           GenInfos[syncGen].setReferences(" ");
               
         // Counts non-null description cells in the first 15 rows. A cell holding "" still counts,
         // because initDetailsDialog blanks cells to "" rather than null.
         int infanz = 0;
         int descrows = 0;
         for (descrows=0; descrows<15; descrows++) {
           if (linkTable.getValueAt(descrows,0) != null)
             infanz++;
         } //for
               
         String linkDesc = "";
         String links = "";
         int u;
         // Reads one row past the count so that a single gap in the descriptions is still picked
         // up. For example, descriptions in rows 0 and 1 give infanz 2, rows 0 to 2 are read, and
         // linkDesc becomes "a\nb\n". A row with a filled cell adds a line to both strings, an
         // empty cell in it as a single space, so descriptions and links keep the same rows.
         for (u=0; u<infanz+1; u++) {
           String linkTableDesc;
           if (linkTable.getValueAt(u,0) == null)
             linkTableDesc ="";
           else
             linkTableDesc = linkTable.getValueAt(u,0).toString();
           String linkTableLink;
           if (linkTable.getValueAt(u,1) == null)
             linkTableLink ="";
           else
             linkTableLink = linkTable.getValueAt(u,1).toString();
           if (!linkTableDesc.trim().equals("") || !linkTableLink.trim().equals("")) {
             linkDesc = linkDesc + (linkTableDesc.trim().equals("") ? " " : linkTableDesc) + "\n";
             links = links + (linkTableLink.trim().equals("") ? " " : linkTableLink) + "\n";
           } //if
         } //for
               
         // When no description cell was counted, both strings are stored as a single space. Links
         // typed without any description in their column are therefore not kept.
         if (infanz > 0) {
           GenInfos[syncGen].setLinkDescription(linkDesc);
           GenInfos[syncGen].setLink(links);
         }
         else {
          GenInfos[syncGen].setLinkDescription(" ");
          GenInfos[syncGen].setLink(" ");
         } //if
               
         // Nulls all 15 rows. A JTable built from an array writes into that array, so this also
         // resets the array from getLinkValues before the next opening.
         for (int j=0;j<15;j++) {
           linkTable.setValueAt(null,j,0);
           linkTable.setValueAt(null,j,1);
         } //for
        
         gennameTextField.setText("");
         proteinAccNCBITextField.setText("");
         proteinAccSWISSPROTTextField.setText("");
         d3AccTextField.setText("");
         promotorTextArea.setText("");
         transFacTextArea.setText("");
         genClassificationTextField.setText("");
         genlocationTextField.setText("");
         genDescriptionTextArea.setText("");
         literatureTextArea.setText("");
         // dispose() ends the modal show() in the constructor, so control returns to whoever
         // created the dialog.
         dispose();
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    else 
        JOptionPane.showMessageDialog(parentFrame, "Gene Accession Number required!", " Pathway Editor", 0);
   
   } //if

   // Cancel writes nothing to the gene info or element. It still nulls the link table rows, which
   // changes the shared link array just as the save path does.
   if (source.equals(cancelDetailsButton)) {
          Toolkit.getDefaultToolkit().getScreenSize(); 
          gennameTextField.setText("");
          proteinAccNCBITextField.setText("");
          proteinAccSWISSPROTTextField.setText("");
          d3AccTextField.setText("");
          promotorTextArea.setText("");
          transFacTextArea.setText("");
          genClassificationTextField.setText("");
          genlocationTextField.setText("");
          genDescriptionTextArea.setText("");
          literatureTextArea.setText("");
          for (int j=0;j<15;j++) {
             linkTable.setValueAt(null,j,0);
             linkTable.setValueAt(null,j,1);
          } //for
        dispose();
     } //if
  
   // Opens the query dialog over the same pathway without closing this one.
   if (source.equals(queryStringButton)) {
     new QueryDialog(parentFrame,pathway);    
   } //if   
  
  }  //actionPerformed
 
  /**
   * Fills gbc in place with grid position, span, weights, anchor and fill; the int weights widen
   * to double. Insets and padding are left as they were, so callers assign insets after calling
   * it.
   */
  public void buildConstraints(GridBagConstraints gbc, int gx, int gy,int gw, int gh, int wx, int wy, int anc, int fl) {
  	gbc.gridx = gx;
  	gbc.gridy = gy;
  	gbc.gridwidth = gw;
  	gbc.gridheight = gh;
  	gbc.weightx = wx;
  	gbc.weighty = wy;
  	gbc.anchor = anc;
  	gbc.fill = fl;
  } //buildConstraints
 
 /**
  * Builds the whole form and returns it in a scroll pane. It must run once, before
  * initDetailsDialog: linkTable is created here through createLiteraturePanel, and a second call
  * would register the button listeners twice.
  */
 public JScrollPane createDetailsPanel() {
  
  symbolName.setFont(new Font("Dialog",Font.ITALIC,12));
  genACCNr.setFont(new Font("Dialog",Font.ITALIC,12));

  literatureTabPane.setTabPlacement(JTabbedPane.TOP);

  // These two helpers run before any constraint below and set their own insets on the shared
  // constraints. The panelInsets assignment below then replaces those insets.
  createLiteraturePanel();
  literatureTabPane.addTab("References",panel2);
  literatureTabPane.addTab("Links",panel3);
  
  createRegulationPanel();
  regulationTabPane.addTab("Upstream Sequences (Promoters)",panel6);
  regulationTabPane.addTab("Transcriptionfactors",panel7);
   
  // 20 and 30 are ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED and
  // HORIZONTAL_SCROLLBAR_AS_NEEDED; every scroll pane in this class uses that pair.
  genDescriptionScrollPane = new JScrollPane(genDescriptionTextArea,20,30);
  genDescriptionScrollPane.setPreferredSize(new Dimension(30,100));

  saveDetailsButton.addActionListener(this);
  cancelDetailsButton.addActionListener(this);
  queryStringButton.addActionListener(this);
  genACCNr.setEditable(false);
 
  // borders for the subpanels
  genDetailsPanel.setBorder(BorderFactory.createTitledBorder(" Gene "));
  proteinDetailsPanel.setBorder(BorderFactory.createTitledBorder(" Protein "));
  d3DetailsPanel.setBorder(BorderFactory.createTitledBorder(" 3D-Structure "));
  regulationDetailsPanel.setBorder(BorderFactory.createTitledBorder(" Regulation "));
  functionDetailsPanel.setBorder(BorderFactory.createTitledBorder(" Function "));
  referenceDetailsPanel.setBorder(BorderFactory.createTitledBorder(" Literature "));
  
  // GridBag detailsPanel
  Insets panelInsets = new Insets(10,10,0,10);
  // Sections stack in one column, rows 0 to 6. Their weighty values 10, 5, 5, 20, 20, 25 and 10
  // (sum 95) divide spare height, so with 95 spare pixels the literature section gets 25. Only row
  // 0 carries weightx, which is enough for the column to take all extra width.
  buildConstraints(constraints,0,0,1,1,100,10,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  constraints.insets = panelInsets;
  gridbagLayoutDetail.setConstraints(genDetailsPanel,constraints);
  
  buildConstraints(constraints,0,1,1,1,0,5,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail.setConstraints(proteinDetailsPanel,constraints);
  
  buildConstraints(constraints,0,2,1,1,0,5,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail.setConstraints(d3DetailsPanel,constraints);
 
  buildConstraints(constraints,0,3,1,1,0,20,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail.setConstraints(regulationDetailsPanel,constraints);
  
  buildConstraints(constraints,0,4,1,1,0,20,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail.setConstraints(functionDetailsPanel,constraints);
  
  buildConstraints(constraints,0,5,1,1,0,25,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail.setConstraints(referenceDetailsPanel,constraints);
  
  buildConstraints(constraints,0,6,1,1,0,10,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail.setConstraints(buttonDetailsPanel,constraints);
  
  // GridBag genePanel
  Insets geneInsets = new Insets(5,5,5,5);
  // The label column has weightx 10 and the field column 90, so spare width is split 1:9 between
  // labels and fields. The protein, 3D and function sections use the same split.
  buildConstraints(constraints,0,0,1,1,10,33,GridBagConstraints.WEST,GridBagConstraints.NONE);
  constraints.insets = geneInsets;
  gridbagLayoutDetail1.setConstraints(symbolLabel,constraints);
 
  buildConstraints(constraints,0,1,1,1,0,33,GridBagConstraints.WEST,GridBagConstraints.NONE);
  gridbagLayoutDetail1.setConstraints(accnrLabel,constraints);
 
  buildConstraints(constraints,0,2,1,1,0,34,GridBagConstraints.WEST,GridBagConstraints.NONE);
  gridbagLayoutDetail1.setConstraints(gennameLabel,constraints);
  
  buildConstraints(constraints,1,0,1,1,90,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail1.setConstraints(symbolName,constraints);
 
  buildConstraints(constraints,1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail1.setConstraints(genACCNr,constraints);
 
  buildConstraints(constraints,1,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail1.setConstraints(gennameTextField,constraints);
  
  buildConstraints(constraints,0,3,1,1,10,50,GridBagConstraints.WEST,GridBagConstraints.NONE);
  gridbagLayoutDetail1.setConstraints(locusLinkLabel,constraints);
  
  buildConstraints(constraints,1,3,1,1,90,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail1.setConstraints(locusLinkField,constraints);
  
  // GridBag proteinPanel
  Insets proteinInsets = new Insets(5,5,5,5);
  buildConstraints(constraints,0,0,1,1,10,50,GridBagConstraints.WEST,GridBagConstraints.NONE);
  constraints.insets = proteinInsets;
  gridbagLayoutDetail2.setConstraints(proteinAccNCBILabel,constraints);
 
  buildConstraints(constraints,0,1,1,1,0,50,GridBagConstraints.WEST,GridBagConstraints.NONE);
  gridbagLayoutDetail2.setConstraints(proteinAccSWISSPROTLabel,constraints);
 
  buildConstraints(constraints,0,2,1,1,0,50,GridBagConstraints.WEST,GridBagConstraints.NONE);
  gridbagLayoutDetail2.setConstraints(proteinAccECLabel,constraints);

  buildConstraints(constraints,1,0,1,1,90,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail2.setConstraints(proteinAccNCBITextField,constraints);
 
  buildConstraints(constraints,1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail2.setConstraints(proteinAccSWISSPROTTextField,constraints);
  
  buildConstraints(constraints,1,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail2.setConstraints(proteinAccECTextField,constraints);
  
  //GridBag d3Panel
  Insets d3Insets = new Insets(5,5,5,5);
  buildConstraints(constraints,0,0,1,1,10,100,GridBagConstraints.WEST,GridBagConstraints.NONE);
  constraints.insets = d3Insets;
  gridbagLayoutDetail3.setConstraints(d3AccLabel,constraints);
  
  buildConstraints(constraints,1,0,1,1,90,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail3.setConstraints(d3AccTextField,constraints);
 
  // GridBag regulationPanel
  buildConstraints(constraints,0,0,1,1,100,100,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail4.setConstraints(regulationTabPane,constraints);

  //GridBag functionPanel
  Insets functionInsets = new Insets(5,5,5,5);
  buildConstraints(constraints,0,0,1,1,10,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
  constraints.insets = functionInsets;
  gridbagLayoutDetail6.setConstraints(genlocationLabel,constraints);
 
  buildConstraints(constraints,0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
  gridbagLayoutDetail6.setConstraints(genClassificationLabel,constraints);
  
  buildConstraints(constraints,0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
  gridbagLayoutDetail6.setConstraints(genDescriptionLabel,constraints);
  
   buildConstraints(constraints,1,0,1,1,90,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail6.setConstraints(genlocationTextField,constraints);
  
  buildConstraints(constraints,1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutDetail6.setConstraints(genClassificationTextField,constraints);
  
  // The description scroll pane fills both ways and takes all spare height in the function
  // section, since it has weighty 100 and every other row there has 0.
  buildConstraints(constraints,1,2,1,1,0,100,GridBagConstraints.WEST,GridBagConstraints.BOTH);
  gridbagLayoutDetail6.setConstraints(genDescriptionScrollPane,constraints);
   
   //GridBag literatureLayout
  Insets literatureInsets = new Insets(5,5,5,5);
  buildConstraints(constraints,0,0,1,1,100,100,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  constraints.insets = literatureInsets;
  gridbagLayoutDetail5.setConstraints(literatureTabPane,constraints);
  
  //GridBag buttonLayout
  Insets saveInsets = new Insets(5,5,5,160);
  buildConstraints(constraints,0,0,1,1,60,100,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  constraints.insets = saveInsets;
  gridbagLayoutButton.setConstraints(saveDetailsButton,constraints);
  
  Insets queryInsets = new Insets(5,5,5,5);
  buildConstraints(constraints,1,0,1,1,20,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  constraints.insets = queryInsets;
  gridbagLayoutButton.setConstraints(queryStringButton,constraints);

  buildConstraints(constraints,2,0,1,1,20,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  gridbagLayoutButton.setConstraints(cancelDetailsButton,constraints);
  
  // add components to the subpanels
  buttonDetailsPanel.add(saveDetailsButton);
  buttonDetailsPanel.add(cancelDetailsButton);
  buttonDetailsPanel.add(queryStringButton);

  // A component has only one parent. genlocationLabel and genlocationTextField, added here, are
  // moved to functionDetailsPanel by its add calls below, and their constraints are set on that
  // panel's layout.
  genDetailsPanel.add(gennameTextField);
  genDetailsPanel.add(symbolLabel);
  genDetailsPanel.add(accnrLabel);
  genDetailsPanel.add(gennameLabel);
  genDetailsPanel.add(genlocationLabel);
  genDetailsPanel.add(symbolName);
  genDetailsPanel.add(genACCNr);
  genDetailsPanel.add(locusLinkLabel);
  genDetailsPanel.add(locusLinkField);
  genDetailsPanel.add(genlocationTextField);
  
  proteinDetailsPanel.add(proteinAccNCBITextField);
  proteinDetailsPanel.add(proteinAccNCBILabel);
  proteinDetailsPanel.add(proteinAccSWISSPROTLabel);
  proteinDetailsPanel.add(proteinAccSWISSPROTTextField);
  proteinDetailsPanel.add(proteinAccECLabel);
  proteinDetailsPanel.add(proteinAccECTextField);
  
  d3DetailsPanel.add(d3AccTextField);
  d3DetailsPanel.add(d3AccLabel);
   
  regulationDetailsPanel.add((regulationTabPane));
  
  functionDetailsPanel.add(genlocationTextField);
  functionDetailsPanel.add(genlocationLabel);
  functionDetailsPanel.add(genClassificationLabel);
  functionDetailsPanel.add(genClassificationTextField);
  functionDetailsPanel.add(genDescriptionLabel);
  functionDetailsPanel.add(genDescriptionScrollPane);
        
  referenceDetailsPanel.add(literatureTabPane);
 
  // add subPanels to detailsPanel
  inputDetailsPanel.add(genDetailsPanel);
  inputDetailsPanel.add(proteinDetailsPanel);
  inputDetailsPanel.add(d3DetailsPanel);
  inputDetailsPanel.add(regulationDetailsPanel);
  inputDetailsPanel.add(functionDetailsPanel);
  inputDetailsPanel.add(referenceDetailsPanel);
  inputDetailsPanel.add(buttonDetailsPanel);
   
  // Wraps the whole form so it scrolls when the 560x500 window is smaller than its preferred size.
  return (new JScrollPane(inputDetailsPanel,20,30));
} //createDetailsPanel
 

/**
 * Creates linkTable on the array from pathway.getLinkValues. A JTable built from an array reads
 * and writes that array directly, so edits in the table land in it. Then puts the references text
 * area in the References tab and the table in the Links tab.
 */
public void createLiteraturePanel() {
  String [] header = {"Description","Link"};
  linkTable = new JTable(pathway.getLinkValues(),header);
  linkTable.setSelectionBackground(Color.blue);
  linkTable.setSelectionForeground(Color.white);
  JScrollPane litTabScrollPane = new JScrollPane(linkTable,20,30);
  litTabScrollPane.setPreferredSize(new Dimension(10,10));

  JScrollPane literatureScrollPane = new JScrollPane(this.literatureTextArea,20,30);
  literatureScrollPane.setPreferredSize(new Dimension(30,100));
       
  Insets literatureScrollInsets = new Insets(0,10,0,10);
  // weighty 100 with fill HORIZONTAL keeps the references area at its preferred 100-pixel height;
  // spare height goes to the space around it.
  buildConstraints(constraints,0,0,1,1,100,100,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  constraints.insets = literatureScrollInsets;
  litgridbagLayout.setConstraints(literatureScrollPane,constraints);
  
  panel2.add(literatureScrollPane);
  panel3.add(litTabScrollPane);
  
} //createLiteraturePanel


/**
 * Puts the promoter and transcription factor areas into panel6 and panel7, the two tabs of
 * regulationTabPane. Each panel has its own GridBagLayout, so both use cell (0,0).
 */
public void createRegulationPanel() {
  JScrollPane transFacScrollPane = new JScrollPane(transFacTextArea,20,30);
  transFacScrollPane.setPreferredSize(new Dimension(30,80));

  JScrollPane promotorScrollPane = new JScrollPane(promotorTextArea,20,30);
  promotorScrollPane.setPreferredSize(new Dimension(30,80));
  
  //Gridbag 
  Insets regulationInsets = new Insets (0,10,0,10);
  buildConstraints(constraints,0,0,1,1,100,100,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  constraints.insets = regulationInsets;
  regulationgridbagLayout.setConstraints(promotorScrollPane,constraints);
  
  Insets transFacInsets = new Insets (0,10,0,10);
  buildConstraints(constraints,0,0,1,1,100,100,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
  constraints.insets = transFacInsets;
  regulationgridbagLayout1.setConstraints(transFacScrollPane,constraints);
     
  panel6.add(promotorScrollPane);
  panel7.add(transFacScrollPane);

} //createRegulationPanel


/**
 * Fills the form for the marked element. It resets the fields, takes defaults from the parent
 * frame's element dialog, then overwrites them with the last gene info whose number matches. That
 * is the same lookup actionPerformed uses, so saving writes back to the record shown.
 */
private void initDetailsDialog() {
  ElementObject[] Elements = pathway.getElementArray();
  GeneInfoObject[] GenInfos = pathway.getGenInfoArray();
  String [][] linkValues = pathway.getLinkValues();
      
  int thisGen = 0;
  for (int i = 0; i < pathway.elementIndex; i++) {
    if (Elements[i].isMarked()) {
      thisGen =  Elements[i].getNumber();
      break;
    } //if
  } //for

  System.out.println("elementNr:" + thisGen + " lenghtElement:" + pathway.elementIndex);
    
  int syncGen = -1;
  for (int i = 0; i < pathway.genInfoIndex; i++) {
    if (GenInfos[i].getNumber()==thisGen)
      syncGen = i; 
  } //for

  symbolName.setText("unnamed");
  genACCNr.setText("unnamed");
  gennameTextField.setText("");
  proteinAccNCBITextField.setText("");
  proteinAccSWISSPROTTextField.setText("");
  d3AccTextField.setText("");
  promotorTextArea.setText("");
  // Moving the caret to 0 after setText keeps each text area scrolled to its top.
  promotorTextArea.setCaretPosition(0);
  transFacTextArea.setText("");
  transFacTextArea.setCaretPosition(0);
  genlocationTextField.setText("");
  genClassificationTextField.setText("");
  genDescriptionTextArea.setText("");
  genDescriptionTextArea.setCaretPosition(0);
  literatureTextArea.setText("");
  literatureTextArea.setCaretPosition(0);
    
  // The element dialog's label and accession field supply the defaults. A blank accession field
  // leaves "unnamed", which blocks saving unless a stored gene info replaces it.
  if(!(parentFrame.elementDialog.elementLabel.getText().trim().equals("")))
    symbolName.setText(parentFrame.elementDialog.elementLabel.getText().trim());
  if(!(parentFrame.elementDialog.accNrField.getText().trim().equals("")))  
    genACCNr.setText(parentFrame.elementDialog.accNrField.getText().trim());
      
  // With no gene info stored for this element, no record is read, and the form keeps the element
  // dialog defaults.
  if (syncGen < 0) { 
    // no gene info stored yet
  }
  else 
    if (GenInfos[syncGen] != null) {    
      // Stored values replace the defaults even when the record holds the single space written for
      // blank fields, so a field can open showing one space.
      symbolName.setText(GenInfos[syncGen].getSymbolName());
      genACCNr.setText(GenInfos[syncGen].getGenAccNrNCBI()); 
      gennameTextField.setText(GenInfos[syncGen].getGenName());
      proteinAccNCBITextField.setText(GenInfos[syncGen].getProteinAccNrNCBI());
      proteinAccSWISSPROTTextField.setText(GenInfos[syncGen].getProteinAccNrSP());
      proteinAccECTextField.setText(GenInfos[syncGen].getProteinAccNrEC());
      locusLinkField.setText(GenInfos[syncGen].getLocusLinks());
      d3AccTextField.setText(GenInfos[syncGen].getMmdB3D_ID());
      promotorTextArea.setText(GenInfos[syncGen].getPromoters());
      promotorTextArea.setCaretPosition(0);
      transFacTextArea.setText(GenInfos[syncGen].getTranscription());
      transFacTextArea.setCaretPosition(0);
      genlocationTextField.setText(GenInfos[syncGen].getLocation());
      genClassificationTextField.setText(GenInfos[syncGen].getClassification());
      genDescriptionTextArea.setText(GenInfos[syncGen].getDescription());
      genDescriptionTextArea.setCaretPosition(0);
      literatureTextArea.setText(GenInfos[syncGen].getReferences());
      literatureTextArea.setCaretPosition(0);
      
      int u;
      // Blanks description cells from row 0 up to the first null row; rows after a null are
      // untouched. Save and cancel null all 15 rows, so after either one this loop stops at once.
      // The table was built on an array from the same getter.
      for (u=0;linkValues[u][0] != null; u++) {
          linkValues[u][0] = "";
      } //for
      for (u=0;linkValues[u][1] != null; u++) {
        linkValues[u][1] = "";
      } //for	    
     	
      // A description of one space, stored for a blank table, is skipped. StringTokenizer drops
      // empty tokens between consecutive newlines, which is why save writes a space for an empty
      // cell: "a\n \nc\n" yields three tokens for rows 0 to 2, while "a\n\nc\n" would put c in row
      // 1.
      if (!GenInfos[syncGen].getLinkDescription().trim().equals("")) {
        StringTokenizer descTokenizer = new StringTokenizer(GenInfos[syncGen].getLinkDescription(),"\n");
        int tokens = descTokenizer.countTokens();
        for (int i=0; i<tokens; i++) 
          linkValues[i][0] = descTokenizer.nextToken();
      } //if
      
      if (!GenInfos[syncGen].getLink().trim().equals("")) {
        StringTokenizer linkTokenizer = new StringTokenizer(GenInfos[syncGen].getLink(),"\n");
        int linkTokens = linkTokenizer.countTokens();
        for (int i=0; i<linkTokens; i++)
          linkValues[i][1] = linkTokenizer.nextToken(); 
      } //if
    } //if
      
    // Starts with no table row selected and the first tab showing in both tabbed panes.
    linkTable.clearSelection();
    literatureTabPane.setSelectedIndex(0);
    regulationTabPane.setSelectedIndex(0);
} //initDetailsDialog


/**
 * Builds the form, then fills it; initDetailsDialog needs linkTable, which createDetailsPanel
 * creates.
 */
private void jbInit() throws Exception {
	getContentPane().add(createDetailsPanel());
  initDetailsDialog();
} //jbInit


} //End Class GeneDetailsDialog
