/*
 * Shows a Swing panel that draws each gene's promoter alignment as two rows of coloured block
 * marks, one for each of the two sequences, next to the shared expression view for the same genes.
 * The constructor keeps only alignments with at least one block section in a SortContainer,
 * pairing each with its gene index. The sorting and filtering actions write keys into that
 * container and reorder or hide rows. refreshGroup then passes the visible gene order to the Group
 * and the expression matrix, so the expression rows and the promoter rows stay in step. The
 * constructor also changes global display settings on the ProgramProperties singleton, and the
 * statistics export reads the block display positions that the last paint stored.
 */
package at.ixdavan.genome.genesis.comparativegenomics;

import at.ixdavan.genome.genesis.Group;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.GeneExpressionComparator;
import at.ixdavan.genome.genesis.wise.BlockSectionCountComparator;
import at.ixdavan.genome.genesis.wise.DNABlock;
import at.ixdavan.genome.genesis.wise.DNABlockAlignment;
import at.ixdavan.genome.genesis.wise.DNABlockSection;
import at.ixdavan.genome.util.ComparableComparator;
import at.ixdavan.genome.util.SortContainer;
import at.ixdavan.genome.util.swing.MessageDialog;
import at.ixdavan.genome.util.swing.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Acts as the ActionListener for all of its own menu items and dispatches on the item's text in
 * actionPerformed.
 */
public class PromoterPanel extends JPanel implements ActionListener {
    /**
     * Colour modes: COLORED_MODE colours blocks by their index within the alignment, and
     * BLOCK_TYPE_MODE colours them by section type.
     */
    private static final int COLORED_MODE=1;
    private static final int BLOCK_TYPE_MODE=2;
    private Vector alignments;
    /**
     * A 256-pixel-wide palette image; block colours are read from its top row, so x values 0 to
     * 255 are all valid lookups.
     */
    BufferedImage colorGradient;
    private int colorMode=COLORED_MODE;
    private JPanel canvasPanel;
    private JPanel contentPanel;
    private Graphics2D gradientGraphics;
    private int rowHeight=20;
    private Group group;
    /**
     * Column 0 holds the DNABlockAlignment and column 1 its gene index as an Integer; the sort
     * actions fill column 2 with a Float key.
     */
    private SortContainer sortedAlignments;
    public PromoterPanel(Vector aligns, Group group) {
        this.group = group;
        this.setBackground (Color.white);
        //add only the alignments with at least one block section
        this.sortedAlignments = new SortContainer();
        Vector tmp= new Vector();
        for (int i=0;i<aligns.size();i++){
            DNABlockAlignment tmpa= (DNABlockAlignment)aligns.elementAt(i);
            if (tmpa.getSectionCount()>0){
                tmp.add(tmpa);
                // The gene index is looked up by the position i in aligns, so aligns must be in
                // the same order as the group's genes.
                this.sortedAlignments.addElement(tmpa,new Integer(group.getGeneIndex(i)));
            }
        }
        // Holds the unfiltered input, including alignments without sections; painting and export
        // use sortedAlignments instead.
        this.alignments = aligns;
        this.colorGradient= new BufferedImage(256,10,BufferedImage.TYPE_INT_ARGB);
        this.gradientGraphics=(Graphics2D)this.colorGradient.getGraphics();
        // Draws the initial rainbow palette that COLORED_MODE reads from.
        Utility.drawRainbow(this.gradientGraphics,0,0,255,10,4);
        this.contentPanel = new JPanel();
        this.contentPanel.setLayout(new BorderLayout());
        //create the panel to paint promoter alignments
        this.canvasPanel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                paintBlocks(g);
            }
        };
        // Gives a starting height of one row per gene plus 20 pixels; paintBlocks later resizes
        // the panel to the number of visible rows.
        this.canvasPanel.setPreferredSize(new Dimension(590,this.group.getGeneCount()*ProgramProperties.getInstance().getRowHeight()+20));
        this.canvasPanel.setBackground(Color.white);
        //Create menu bar
        JMenuBar mb = new JMenuBar();
        CompoundBorder topMenuBottomLine = new CompoundBorder(BorderFactory.createMatteBorder(0,
                1,0,0,ProgramProperties.getInstance().getBorderColor()),BorderFactory.createMatteBorder(0,
                1,0,0,Color.white));
        CompoundBorder topMenuBottomText = new CompoundBorder(topMenuBottomLine,BorderFactory.createEmptyBorder(0,
                15,0,0));
        CompoundBorder bottomMenuBorder = new CompoundBorder(BorderFactory.createMatteBorder(
                0,0,0,1,Color.white),BorderFactory.createMatteBorder(0,0,0,1,
                ProgramProperties.getInstance().getBorderColor()));
        mb.setBorder(new CompoundBorder(topMenuBottomText,bottomMenuBorder));
        mb.setPreferredSize(new Dimension(0,20));
        JMenu m1 = new JMenu("Export");
        mb.add(m1);
        JMenuItem i2 = new JMenuItem(" Promoter Sequences...");
        i2.addActionListener(this);
        m1.add(i2);
        m1.addSeparator();
        JMenuItem i_export = new JMenuItem(" Statistics...");
        i_export.addActionListener(this);
        m1.add(i_export);
        JMenu m2 = new JMenu("Display");
        mb.add(m2);
        ButtonGroup coloringGroup= new ButtonGroup();
        JRadioButtonMenuItem i1 = new JRadioButtonMenuItem ("Colored blocks");
        i1.setSelected(true);
        coloringGroup.add(i1);
        i1.addActionListener(this);
        m2.add(i1);
        i1 = new JRadioButtonMenuItem ("Block types");
        i1.setSelected(true);
        coloringGroup.add(i1);
        i1.addActionListener(this);
        m2.add(i1);
        JMenu m4 = new JMenu("Sorting");
        JMenuItem i7 = new JMenuItem ("Number Of Blocks");
        i7.addActionListener(this);
        m4.add(i7);
        m4.addSeparator();
        JMenuItem i8 = new JMenuItem ("Gene Expression");
        i8.addActionListener(this);
        m4.add(i8);
        m4.addSeparator();
        JMenuItem i9 = new JMenuItem ("Cluster Affiliation");
        i9.addActionListener(this);
        m4.add(i9);
        
        mb.add(m4);
        //lay the header and the menu bar on a compound panel
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.add(ProgramProperties.getInstance().getDisplay().headerPanel, BorderLayout.NORTH);
        topPanel.add(mb, BorderLayout.CENTER);
        //put it together
        contentPanel.add(canvasPanel, BorderLayout.WEST);
        // These calls change shared program-wide settings (element size 22x8, no grid, no gene
        // names or cluster labels) and point the shared expression view at this group, so the two
        // views line up row by row.
        ProgramProperties.getInstance().getExpressionMatrix().setSelectionSize(this.group.getGeneCount());
        ProgramProperties.getInstance().getExpressionMatrix().setVisibleGeneCount(group.getGeneCount());
        ProgramProperties.getInstance().setShowGrid(false);
        ProgramProperties.getInstance().setElementWidth(22);
        ProgramProperties.getInstance().setElementHeight(8);
        ProgramProperties.getInstance().setShowGeneNames(false);
        ProgramProperties.getInstance().setShowClusterLabels(false);
        ProgramProperties.getInstance().getDisplay().expressionView.setGroup(group);
        ProgramProperties.getInstance().getDisplay().expressionView.update();
        // Limits the expression matrix to this group's genes so that its rows match the promoter
        // rows.
        ProgramProperties.getInstance().getExpressionMatrix().setVisibleGenes(this.group.getGeneIndices());
        contentPanel.add(ProgramProperties.getInstance().getDisplay().expressionView, BorderLayout.CENTER);
        JScrollPane sp = new JScrollPane();
        sp.setViewportView(contentPanel);
        sp.setBorder( (Border) UIManager.getDefaults().get("ScrollPane.border"));
        this.setLayout(new BorderLayout());
        this.add(topPanel,BorderLayout.NORTH);
        this.add(sp,BorderLayout.CENTER);
        
    }
    public JPanel getContentPanel() {
        return contentPanel;
    }    
    /**
     * Paints the legend, a light background band for each visible row, and then, for each visible
     * alignment, a top line for sequence 0 and a bottom line for sequence 1 with that sequence's
     * block sections marked on it. Rows start at the expression view's top offset so they align
     * with the heatmap. As a side effect it stores each block's display position, which
     * writeStatistics reads later.
     */
    private void paintBlocks (Graphics g){
        Graphics2D g2D = (Graphics2D)g;
        if (ProgramProperties.getInstance().isTextAntialiasing()){
            g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }else{
            g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
        this.setBackground(ProgramProperties.getInstance().getBackgroundColor());
        //draw a legend
        g2D.setColor(new Color(0,0,128));
        g2D.setFont(new Font("Dialog", 1, 11));
        g2D.drawString("Number of Mappings = "+this.group.getGeneCount(),20,50);
        g2D.setFont(new Font("Dialog", 0, 10));
        FontMetrics fMetrics = g2D.getFontMetrics();
        // Counts the rows that will be drawn and resizes the canvas to fit them on every paint.
        int nrOfVisibleElements= this.sortedAlignments.getVisibleElements(0).size();
        this.canvasPanel.setPreferredSize(new Dimension(590,nrOfVisibleElements*ProgramProperties.getInstance().getRowHeight()+20));

        //draw colored background rects
        g2D.setColor(new Color(245,245,245));
        int drawPos=ProgramProperties.getInstance().getDisplay().expressionView.getTopOffset();
        // Gives the visible band height inside each row pitch; for example, a row height of 20 and
        // a gap of 4 make bands 17 pixels high.
        int realRowHeight=ProgramProperties.getInstance().getRowHeight()-ProgramProperties.getInstance().getRowGap()+1;
        
        for (int i=0;i<nrOfVisibleElements;i++){
            g2D.fillRect(0,drawPos,this.getWidth(),realRowHeight);
            drawPos+=ProgramProperties.getInstance().getRowHeight();
        }
        g2D.setColor(Color.magenta);
        // Draws a fixed vertical marker at x=520 from 10 pixels above the first row down to the
        // end of the last band.
        g2D.drawLine(520,ProgramProperties.getInstance().getDisplay().expressionView.getTopOffset()-10,520,drawPos);
        drawPos=ProgramProperties.getInstance().getDisplay().expressionView.getTopOffset();
        // Draws the current palette as a legend strip at (20,10).
        g2D.drawImage(this.colorGradient,20,10,this);
        //loop through all the elements
        for (int i=0;i<this.sortedAlignments.size();i++){
            if (this.sortedAlignments.isVisible(i)){
                DNABlockAlignment current= (DNABlockAlignment)this.sortedAlignments.getElement(i,0);
                //do not paint alignments, that do not have any blocks
                if (current.getSectionCount()==0){
                    continue;
                }
                Vector blocks= current.getBlocks();
                // Spreads the blocks evenly over the palette; with 4 blocks the step is 63.75, so
                // block 2 takes the colour at x=floor(127.5)=127.
                double colorStep= 255d/(double)blocks.size();
                
                Color coloredBlock=null;
                //color alignments with >0 blocks
                
                int pos=0;
                g2D.setColor(new Color(200,200,200));
                g2D.drawLine(20,drawPos+3,570,drawPos+3);
                g2D.drawLine(20,drawPos+realRowHeight-4,570,drawPos+realRowHeight-4);
                for (int j=0;j<blocks.size();j++){

                    DNABlock currentBlock= (DNABlock)blocks.elementAt(j);    
                    for (int k=0;k<currentBlock.getSectionCount();k++){
                        DNABlockSection currentSection = currentBlock.getSection(k);
                        //color block depending on the actual color mode
                        switch(this.colorMode){
                            case COLORED_MODE:
                                coloredBlock= new Color(this.colorGradient.getRGB(((int)Math.floor(j*colorStep)),0));
                                break;
                            case BLOCK_TYPE_MODE:
                                // Section types A, B, C and D map to palette x positions 0, 85,
                                // 170 and 255; any other type is drawn in red.
                                if (currentSection.getType().compareTo("A")==0){
                                    coloredBlock= new Color(this.colorGradient.getRGB(((int)Math.floor(0)),0));
                                }else if (currentSection.getType().compareTo("B")==0){
                                    coloredBlock= new Color(this.colorGradient.getRGB(((int)Math.floor(85)),0));
                                }else if (currentSection.getType().compareTo("C")==0){
                                    coloredBlock= new Color(this.colorGradient.getRGB(((int)Math.floor(170)),0));
                                }else if (currentSection.getType().compareTo("D")==0){
                                    coloredBlock= new Color(this.colorGradient.getRGB(((int)Math.floor(255)),0));
                                }else{
                                    coloredBlock=Color.RED;
                            }
                                default:
                        }
                        
                        g2D.setColor(new Color((int)(coloredBlock.getRed()*1),(int)(coloredBlock.getGreen()*1),(int)(coloredBlock.getBlue()*1),255));
                        //get block positions of the current section in both sequences
                        int startpos=currentSection.getStart(0);
                        int endpos=currentSection.getStart(1);
                        //negative positions are replaced by the absolute end position
                        if (startpos<0){
                            // A negative start is replaced by the absolute value of that
                            // sequence's end position.
                            startpos=Math.abs(currentSection.getEnd(0));
                        }
                        if (endpos<0){
                            endpos=Math.abs(currentSection.getEnd(1));
                        }
                        
                        //calculate offset for promoter start in the canvas panel
                        int calculatedStartpos=(startpos/10)+20;//display one pixel for 10 bp
                        // Maps base pairs to pixels at 10 bp per pixel after a 20-pixel left
                        // margin; for example, position 450 is drawn at x=45+20=65.
                        int calculatedEndpos=(endpos/10)+20;
                        
                        //don't allow block width smaller than 3
                        int leftBlockWidth=Math.max(currentSection.getSequence(0).length()/10,3);
                        // A section 25 bp long gives 25/10=2 pixels, which is raised to the
                        // minimum width of 3 so that short blocks stay visible.
                        int rightBlockWidth=Math.max(currentSection.getSequence(1).length()/10,3);
                        // A block's display position is taken from its first section only;
                        // writeStatistics uses the position stored for sequence 1.
                        if (k==0){
                            currentBlock.setDisplayPosition(0,calculatedStartpos);
                            currentBlock.setDisplayPosition(1,calculatedEndpos);
                        }
                        
                        // The upper mark sits just under the top guide line and the lower mark
                        // just above the bottom guide line, each 3 pixels high.
                        g2D.fillRect((int)(calculatedStartpos),drawPos+2,leftBlockWidth,3);
                        g2D.fillRect((int)(calculatedEndpos),drawPos+realRowHeight-5,rightBlockWidth,3);
                    }
                    
                }
                int numberOfBlocks=blocks.size();
                g2D.setColor(Color.black);
                String text = String.valueOf(numberOfBlocks);
                
                // Right-aligns the block count so that the text ends at x=16, left of the drawing
                // area.
                g2D.drawString(text,16-fMetrics.stringWidth(text),drawPos+11);
                drawPos+=ProgramProperties.getInstance().getRowHeight();
            }
            
        }
        
    }
    /**
     * Matches the menu item text to pick the action. Sort actions change sortedAlignments and then
     * call refreshGroup, so the group, the expression matrix and both views follow the new order.
     */
    public void actionPerformed(ActionEvent e) {
        AbstractButton source=(AbstractButton)e.getSource();
        if (source.getText()==" Statistics..."){
            this.writeStatistics();
        }
        if (source.getText()=="Colored blocks"){
            this.colorMode=COLORED_MODE;
            // Redraws the rainbow over the top 5 rows of the palette, which include row 0, where
            // colours are read.
            Utility.drawRainbow(this.gradientGraphics,0,0,255,5,4);
            this.canvasPanel.repaint();
        }
        if (source.getText()=="Block types"){
            this.colorMode=BLOCK_TYPE_MODE;
            // Replaces the top 6 rows of the palette with a blue gradient, so the four type
            // colours become shades between navy and light blue.
            this.gradientGraphics.setPaint(new GradientPaint(0,0,new Color(0,0,128),255,0,new Color( 61, 149, 255 )));
            this.gradientGraphics.fillRect(0,0,256,6);
            this.canvasPanel.repaint();
        }
        if (source.getText()=="Number Of Blocks"){
            // Sorts by column 0 with the section-count comparator and makes every row visible
            // again, undoing any earlier filter.
            this.sortedAlignments.sort(new BlockSectionCountComparator(),0);
            this.sortedAlignments.setAllVisible(true);
            this.refreshGroup();
        }
        if (source.getText()=="Gene Expression"){
            // Stores each gene's expression distance in column 2 as the sort key.
            for (int i=0;i<this.sortedAlignments.size();i++){
                int aligID=((Integer)this.sortedAlignments.getElement(i,1)).intValue();
                this.sortedAlignments.setObject(i,2,new Float( this.expressionDistance(aligID)));
            }
            Float threshold = new Float(1);
            this.sortedAlignments.sort(new at.ixdavan.genome.genesis.cluster.GeneExpressionComparator(),2);
            // After sorting, hides alignments with fewer than 5 blocks. Rows hidden earlier are
            // not made visible again here.
            this.filterByBlockCount(5);
            this.refreshGroup();
        }
        if (source.getText()=="Cluster Affiliation"){
            for (int i=0;i<this.sortedAlignments.size();i++){
                int aligID=((Integer)this.sortedAlignments.getElement(i,1)).intValue();
                // Uses the gene's cluster affiliation as the key; row visibility is left as it
                // was.
                this.sortedAlignments.setObject(i,2,new Float( ProgramProperties.getInstance().getExpressionMatrix().getClusterAffiliation(aligID)));
            }
            Float threshold = new Float(1);
            this.sortedAlignments.sort(new at.ixdavan.genome.genesis.cluster.GeneExpressionComparator(),2);
            this.refreshGroup();
        }
        
    }
    /**
     * Hides every entry whose alignment has fewer than blockCount blocks. It never makes rows
     * visible, so filters add up until setAllVisible is called.
     */
    public void filterByBlockCount(int blockCount){
        for (int i=0;i<this.sortedAlignments.size();i++){
            DNABlockAlignment aligTmp=(DNABlockAlignment)this.sortedAlignments.getElement(i,0);
            if (aligTmp.getBlocks().size()<blockCount){
                this.sortedAlignments.setVisible(i,false);
            }   
        }
        
    }
    /**
     * Returns the Euclidean distance between four paired expression columns, (1,8), (3,10), (4,11)
     * and (7,14), for one gene row.
     */
    public double expressionDistance(int aligID){
        int[] firstSet=new int[]{1,3,4,7};
        int[] secondSet=new int[]{8,10,11,14};
        int countedPairs=0;
        
        double sum=0;
        ExpressionMatrix sct=ProgramProperties.getInstance().getExpressionMatrix();
        for (int i=0;i<firstSet.length;i++){
            // Skips a pair if either value is NaN, so missing data adds nothing; if all four pairs
            // are skipped the result is 0.
            if(!Float.isNaN(sct.get(aligID,firstSet[i])) && !Float.isNaN(sct.get(aligID,secondSet[i]))){
                sum+=  Math.pow((sct.get(aligID,firstSet[i])-sct.get(aligID,secondSet[i])),2);   
                countedPairs++;
            }    
        }
        
        // For example, pair differences of 3 and 4 with the other pairs missing give sqrt(9+16)=5.
        // The value is narrowed to float precision before it is returned as a double.
        return (float)Math.sqrt(sum);
    }
    /**
     * Copies the gene indices of the visible rows, in their current sorted order, into the group.
     * It then limits the expression matrix to those genes and repaints, which keeps the heatmap
     * and the promoter rows in the same order.
     */
    public void refreshGroup(){
        this.group.setGenes(this.sortedAlignments.getVisibleElements(1));
        
        ProgramProperties.getInstance().getExpressionMatrix().setVisibleGenes(this.group.getGeneIndices());
        this.repaint();
    }
    /**
     * Writes a tab-separated table with one header line and one row per alignment, giving gene IDs
     * and names for both datasets, block length and conservation figures, block-order counts and
     * the concatenated block sequences. Any exception is shown in an error dialog and its stack
     * trace is printed.
     */
    public void writeStatistics() {
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File("PromoterStatistics.txt"));
        // Writes nothing if the user cancels or closes the save dialog.
        if (chooser.showSaveDialog(this)!=JFileChooser.APPROVE_OPTION){
            return;
        }
        File tmpout = chooser.getSelectedFile();
        try{
            FileOutputStream fos = new FileOutputStream(tmpout);
            //create column headers
            
            fos.write((ProgramProperties.getInstance().getExpressionMatrix().getDatasetName(0)+"UniqueID\t").getBytes());
            // The ID, name and sequence columns are prefixed with each dataset's name; the header
            // ends with a newline after the last column.
            fos.write((ProgramProperties.getInstance().getExpressionMatrix().getDatasetName(1)+"UniqueID\t").getBytes());
            fos.write((ProgramProperties.getInstance().getExpressionMatrix().getDatasetName(0)+"GeneName\t").getBytes());
            fos.write((ProgramProperties.getInstance().getExpressionMatrix().getDatasetName(1)+"GeneName\t").getBytes());
            fos.write("NumberOfBlocks\t".getBytes());
            fos.write("TotalBlockLength\t".getBytes());
            fos.write("TotalBlockConservation\t".getBytes());
            fos.write("MinBlockLength\t".getBytes());
            fos.write("MaxBlockLength\t".getBytes());
            fos.write("MinBlockConservation\t".getBytes());
            fos.write("MaxBlockConservation\t".getBytes());
            fos.write("AverageBlockLength\t".getBytes());
            fos.write("AverageBlockConservation\t".getBytes());
            fos.write("StrictConservedBlockOrders\t".getBytes());
            fos.write("ConservedBlockOrders\t".getBytes());
            fos.write((ProgramProperties.getInstance().getExpressionMatrix().getDatasetName(0)+"ConservedSequences\t").getBytes());
            fos.write((ProgramProperties.getInstance().getExpressionMatrix().getDatasetName(1)+"ConservedSequences\n").getBytes());
            for (int i=0;i<this.sortedAlignments.size();i++){
                if (this.sortedAlignments.isVisible(i)){
                    DNABlockAlignment current= (DNABlockAlignment)this.sortedAlignments.getElement(i,0);
                    //skip alignments without block sections
                    if (current.getSectionCount()==0){
                        continue;
                    }
                    Vector blocks= current.getBlocks();
                    
                    
                }
            }
            // Writes a row for every entry of sortedAlignments in its current order, hidden rows
            // included.
            for (int k=0;k<this.sortedAlignments.size();k++){

                int aligID= ((Integer)this.sortedAlignments.getElement(k,1)).intValue();
                fos.write((ProgramProperties.getInstance().getExpressionMatrix().getUniqueId(0,aligID)+"\t").getBytes());
                fos.write((ProgramProperties.getInstance().getExpressionMatrix().getUniqueId(1,aligID)+"\t").getBytes());
                fos.write((ProgramProperties.getInstance().getExpressionMatrix().getGeneName(0,aligID)+"\t").getBytes());
                fos.write((ProgramProperties.getInstance().getExpressionMatrix().getGeneName(1,aligID)+"\t").getBytes());
                Vector blocks=((DNABlockAlignment)this.sortedAlignments.getElement(k,0)).getBlocks();
                fos.write((blocks.size()+"\t").getBytes());
                int totalBlockLength=0;
                int totalBlockConservation=0;
                int minBlockLength=Integer.MAX_VALUE;
                int maxBlockLength=Integer.MIN_VALUE;
                int minBlockConservation=Integer.MAX_VALUE;
                int maxBlockConservation=Integer.MIN_VALUE;
                SortContainer blocksToCheck= new SortContainer();
                String [] sequences=new String[2];
                sequences[0]= new String();
                sequences[1]= new String();
                for (int i = 0; i < blocks.size(); i++) {
                    DNABlock tmp= (DNABlock)blocks.elementAt(i);
                    for (int j=0;j<tmp.getSectionCount();j++){
                        String[] currentSection=tmp.getSection(j).getSequences();
                        // Section sequences are joined with a trailing space after each one.
                        sequences[0]+=currentSection[0]+" ";
                        sequences[1]+=currentSection[1]+" ";
                        totalBlockLength+=currentSection[0].length();
                        int currentConservation=0;
                        // Conservation is the count of identical characters at the same index; for
                        // example, ACGT against ACGA gives 3. The second string must be at least
                        // as long as the first.
                        for (int x=0;x<currentSection[0].length();x++){
                            if (currentSection[0].charAt(x)==currentSection[1].charAt(x)){
                                currentConservation++;
                            }
                        }
                        totalBlockConservation+=currentConservation;
                        // Length statistics use only the sequence-0 string of each section, and
                        // they start at Integer.MAX_VALUE or MIN_VALUE until the first section is
                        // seen.
                        minBlockLength=Math.min(minBlockLength,currentSection[0].length());
                        maxBlockLength=Math.max(maxBlockLength,currentSection[0].length());
                        minBlockConservation=Math.min(minBlockConservation,currentConservation);
                        maxBlockConservation=Math.max(maxBlockConservation,currentConservation);
                        if (currentSection[0].length()<minBlockLength){
                            minBlockLength=currentSection[0].length();
                        }
                        if (currentSection[0].length()>maxBlockLength){
                            minBlockLength=currentSection[0].length();
                        }
                        if (currentConservation<minBlockConservation){
                            minBlockConservation=currentConservation;
                        }
                        
                    }
                    // Pairs each block's sequence-1 display position, as stored by the last
                    // paintBlocks call, with its block index, so that sorting by position gives
                    // the block order along the second sequence.
                    blocksToCheck.addElement(new Integer(tmp.getDisplayPosition(1)),new Integer(i));
                }
                int strictConservedBlockOrders=0;
                int conservedBlockOrders=0;
                // Sorts by column 0, which holds the display positions.
                blocksToCheck.sort(new ComparableComparator("java.lang.Integer"),0);
                // Counts neighbouring indices in position order: a step of +1 counts as strict and
                // conserved, while a step of -1 counts as conserved only. For example, the order
                // 0,1,3,2 gives strict=1 and conserved=2.
                for (int i=1;i<blocks.size();i++){
                    if (((Integer)blocksToCheck.getElement(i-1,1)).intValue()==((Integer)blocksToCheck.getElement(i,1)).intValue()-1){
                        strictConservedBlockOrders++;
                    }
                    if (((Integer)blocksToCheck.getElement(i-1,1)).intValue()==((Integer)blocksToCheck.getElement(i,1)).intValue()-1 ||
                            ((Integer)blocksToCheck.getElement(i-1,1)).intValue()==((Integer)blocksToCheck.getElement(i,1)).intValue()+1){
                        conservedBlockOrders++;
                    }
                }
                
                fos.write((totalBlockLength+"\t").getBytes());
                fos.write((totalBlockConservation+"\t").getBytes());
                fos.write((minBlockLength+"\t").getBytes());
                fos.write((maxBlockLength+"\t").getBytes());
                fos.write((minBlockConservation+"\t").getBytes());
                fos.write((maxBlockConservation+"\t").getBytes());
                // The averages use integer division per block, not per section, so 25 over 4
                // blocks is written as 6.
                fos.write((totalBlockLength/blocks.size()+"\t").getBytes());
                fos.write((totalBlockConservation/blocks.size()+"\t").getBytes());
                fos.write((strictConservedBlockOrders+"\t").getBytes());
                fos.write((conservedBlockOrders+"\t").getBytes());
                fos.write((sequences[0]+"\t").getBytes());
                fos.write((sequences[1]+"\n").getBytes());
            }

            fos.flush();
            fos.close();
        }catch(Exception ex){
            // Reports the failure in a dialog on the main frame; a stream that was already opened
            // is not closed on this path.
            MessageDialog md = new MessageDialog(ProgramProperties.getInstance().getMainFrame(),ex.toString(),"Could not write file ","Error",10);
            ex.printStackTrace();
        }
        
    }
    
}
