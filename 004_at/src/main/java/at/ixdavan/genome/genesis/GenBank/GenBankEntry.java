/*
 * Displays one GenBank record in a Swing panel. The panel shows a text header with the record's
 * fields and its references, and a horizontal band of genes scaled to the visible base range. It
 * also shows search-result ticks and, once an expression matrix has been mapped, a strip of
 * expression colours per mapped gene plus a square gene-to-gene correlation image. Update turns
 * gene base coordinates into pixel columns and fills GenePixelMap, which both Paint and the mouse
 * listener read. MapExpressionMatrix and CalculateChromosomeCorrelationMap run FindGenes and
 * CreateChromosomeCorrelationMap on a low-priority thread, then resize and repaint DrawingArea.
 * Dragging over the panel zooms into a base range, and the toolbar buttons step through
 * ZoomHistory.
 */
package at.ixdavan.genome.genesis.GenBank;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.swing.ProgressBar;
import at.ixdavan.genome.util.swing.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This panel displays a GenBank entry 
 * 
 */
public class GenBankEntry extends JPanel implements ActionListener
{
    /**
     * The public record fields are read directly by Paint. While Definition is null, Paint draws
     * only a placeholder headline. GetMaxLength calls length() on Definition, Source, Organism and
     * Lineage, so those four must be non-null before it is used.
     */
    public String LocusName;
    /**
     * Total length in bases. The Home button and the first ZoomHistory entry both use
     * 0..SequenceLength as the full view.
     */
    public int SequenceLength;
    public String MoleculeType;
    public String Shape;
    public String DivisionCode;
    public String Division;
    public String LastUpdate;
    public String Definition;
    public String Accession;
    public String Version;
    public String Keywords;
    public String Source;
    public String Organism;
    public String Lineage;
    /**
     * Holds Reference objects appended by AddReference, kept in the order Paint draws them at the
     * bottom of the panel.
     */
    public Vector References;
    /**
     * Holds Gene objects. Update sets each one's Visible flag and pixel span, and FindGenes sets
     * MapPosition and ExpressionMatrixIndex on the genes it matches.
     */
    public Vector Genes;
    /**
     * This stays null until FindGenes runs, and MapExpressionMatrix sets it back to null when a
     * new mapping starts and when nothing matched. Update checks it to decide whether to resize
     * the drawing area for the matrix. It holds the matched genes in Genes order.
     */
    public Vector MappedGenes;
    /**
     * Holds Location objects. MyTableModel reads its rows from here, and Paint draws one tick per
     * entry below the gene band.
     */
    public Vector SearchResults;
    public String Comment;
    
    public int BaseCountA;
    public int BaseCountC;
    public int BaseCountG;
    public int BaseCountT;    
    
    /**
     * Number of text lines the references take, kept by AddReference. Paint multiplies it by 15 px
     * to anchor the reference block against the bottom edge of the panel.
     */
    public int ReferenceLines;
    public long SequenceOffset;
    
    public int NumberOfContigs;
    
    /**
     * Pixel height of the reference block, computed by CalculateReferenceOffset and added into the
     * preferred heights that the mapping code sets on DrawingArea.
     */
    private int ReferencesHeight;
    
    
    /**
     * Owner for the progress bar and the message dialogs. CreateChromosomeCorrelationMap casts it
     * to Genesis to reach its progress panel, so it must be a Genesis whenever a mapping is
     * started.
     */
    private Frame ParentFrame;
    
    public JPanel DrawingArea;
    
    private BufferedImage SpareImage;
    /**
     * Square image of CorrelationSize pixels built by CreateChromosomeCorrelationMap. Paint draws
     * it only while CorrelationSize is above zero.
     */
    private BufferedImage CorrelationImage;
    
    /**
     * Set by MapExpressionMatrix and CalculateChromosomeCorrelationMap before their thread starts.
     * FindGenes, CreateChromosomeCorrelationMap, Update, Paint and the listener all read the
     * matrix through this field.
     */
    private ExpressionMatrix Matrix;
    /**
     * Running count of matched genes during FindGenes. Paint shows it in the "Mapped:" caption.
     */
    private int MappedGeneCount;
    
    /**
     * Highlight rectangles in DrawingArea pixel coordinates; null means the highlight is not
     * shown. SelectionRect marks the hovered gene or the drag range, SecondGeneRect the row gene
     * of the correlation cell under the mouse, and the two Mapped rectangles the hovered column
     * and row of the correlation image.
     */
    private Rectangle SelectionRect=null;
    private Rectangle MappedColumnRect=null;
    private Rectangle MappedRowRect=null;
    private Rectangle SecondGeneRect=null;
    /**
     * These hold the previous bounds of each highlight. The listener can then repaint the union of
     * the old and new rectangle, which erases the old highlight and draws the new one in one
     * region.
     */
    private Rectangle PreviousSelectionRect=new Rectangle();
    private Rectangle PreviousMappedColumnRect= new Rectangle();
    private Rectangle PreviousMappedRowRect=new Rectangle();
    private Rectangle PreviousSecondGeneRect=new Rectangle();
    
    
    /**
     * Pixels per base of the visible range, recomputed by Update and on every Paint. The mouse
     * handlers divide by it to turn an x offset back into a base position.
     */
    private double PixelsPerBase;
    
    /**
     * One slot per pixel column of the gene band, each pointing at the gene drawn there, or null.
     * Paint reallocates it with getWidth()-39 slots when the width changes; Update clears and
     * refills it.
     */
    private Gene GenePixelMap[];
    
    /**
     * -1 while a mapping is pending or none has run, 0 after a mapping matched nothing, otherwise
     * GetGeneWidth times the number of samples. Paint draws the expression strip only when it is
     * above zero, and every lower part of the layout is shifted down by it.
     */
    private int MatrixHeight=-1;
    /**
     * -1 when there is no correlation image, otherwise the number of mapped genes times
     * GeneHeight. The hover test and the preferred sizes use it as the image's side length.
     */
    private int CorrelationSize=-1;
    
    /**
     * SelectionPressX is the x where the mouse went down, and SelectionStartBase is the base under
     * it. DragX is -1 until the mouse moves while pressed, and SelectionEndBase is the base under
     * the latest drag position.
     */
    private int SelectionPressX=0;
    private int SelectionStartBase=0;
    private int DragX=0;
    private int SelectionEndBase=0;
    
    private int MinVisibleBase=0;
    
    private int SpareInt=0;
    
    /**
     * The visible base window. Update and Paint divide the pixel width by
     * SequenceEndBase-SequenceStartBase, so the two must differ before either runs.
     */
    public int SequenceStartBase=0;
    public int SequenceEndBase=0;
    
    private JButton ZoomHomeButton;
    private JButton ZoomBackButton;
    private JButton ZoomForwardButton;
    
    /**
     * List of Zoom entries, and ZoomIndex is the entry currently shown. mouseReleased and the Home
     * button append entries; Back and Forward only move the index.
     */
    private Vector ZoomHistory=new Vector();
    private int ZoomIndex;
    
    private boolean Aborted=false;
    
    /**
     * True between the first drag event and the release. Paint uses it to draw the selection as a
     * blue outline with a translucent fill instead of the magenta hover highlight.
     */
    private boolean Dragging=false;
    
    public DefaultMutableTreeNode SearchResultLeaf=null;
    
    private JToolBar ToolBar;
    
    private CompoundBorder SpareBorder;
    
    //----------------------------------------------------------------------
    public class Reference
    {
        /**
         * One REFERENCE block of the record. Paint and CalculateReferenceOffset call length() on
         * Medline and Remark, so these must be non-null; an empty string drops that line from the
         * display. General is stored but Paint does not draw it.
         */
        public String General;
        public String Authors;
        public String Title;
        public String Journal;
        public String Medline;
        public String Remark;
    }

    //----------------------------------------------------------------------
    class MyTableModel extends AbstractTableModel
    {
        /**
         * Column order here must match the switch cases in getValueAt.
         */
        final String[] ColumnNames = {"Number", "Position", "Sequence", "Complementary", "Score"};
 
        public int getColumnCount()
        {
            return ColumnNames.length;
        }
 
        public int getRowCount()
        {
            // One row per search hit, read live from SearchResults, so the table follows later
            // changes to that list.
            return SearchResults.size();
        }
 
        public String getColumnName(int col)
        {
            return ColumnNames[col];
        }
 
        /**
         * Number is the 1-based row index. Position is the hit's start base, and Score is
         * truncated to an int, so a score of 17.8 shows as 17.
         */
        public Object getValueAt(int row, int col)
        {
            Object ReturnObject=null;
            
            switch(col)
            {
                case 0: ReturnObject=String.valueOf(row+1); break;
                case 1: ReturnObject=String.valueOf(((Location)SearchResults.get(row)).Start); break;
                case 2: ReturnObject=((Location)SearchResults.get(row)).Sequence; break;
                case 3: ReturnObject=new Boolean(((Location)SearchResults.get(row)).Complement); break;
                case 4: ReturnObject=new Integer((int)((Location)SearchResults.get(row)).Score);
                break;
                default: ReturnObject="";
            }
            return ReturnObject;
        }
        
        /**
         * The column class is taken from the value in row 0, giving String, String, String,
         * Boolean and Integer. This lets a JTable render the Complementary column as a checkbox
         * and sort Score as a number. It needs at least one search result.
         */
        public Class getColumnClass (int c) 
        {
            return getValueAt(0, c).getClass();
        }        
    }

    //---------------------------------------------------------------------
    public GenBankEntry (Frame Parent)
    {
        // References, Genes and SearchResults are created empty here. The record fields stay null
        // until they are assigned, which is why Paint shows the placeholder headline.
        ParentFrame=Parent;
        setLayout(new BorderLayout());
        setBackground(Color.white);      
        
        // Drawing area
        DrawingArea=new JPanel ()
        {
            // The drawing area paints its standard background first and then hands the whole
            // picture to Paint.
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);
              
                Graphics2D g2 = (Graphics2D)g;
                // Anti-Aliasing
                if(ProgramProperties.GetInstance().UseAntiAliasing)
                {
                    g2.setRenderingHint(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                    g2.setRenderingHint(
                        RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }             
                Paint(g2);
            }            
        };
        
        References=new Vector();
        Genes=new Vector();
        SearchResults=new Vector();
        
        ReferenceLines=0;
        
        NumberOfContigs=1;
        
        ToolBar = new JToolBar()
        {
            // The toolbar paints its normal look and then adds the striped background from
            // PaintToolBar.
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                
                Graphics2D g2 = (Graphics2D)g;
                // Anti-Aliasing
                if(ProgramProperties.GetInstance().UseAntiAliasing)
                {
                    g2.setRenderingHint(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                    g2.setRenderingHint(
                        RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }                
                PaintToolBar(g2, getWidth(), getHeight());                
            }
        };    
        
        
        // The toolbar's preferred height of 30 px fixes the height of the NORTH band. A
        // MatteBorder draws a 1 px gray line under it.
        ToolBar.setBackground(Color.white);
        ToolBar.setPreferredSize(new Dimension(10, 30));
        ToolBar.setFloatable(true);
        ToolBar.setBorder(new MatteBorder(0, 0, 1, 0, Color.gray));       
       
        
        // The buttons must exist before the toolbar is added, because AddButtons stores them in
        // the fields that actionPerformed compares event sources against.
        AddButtons(ToolBar);
        add(ToolBar, java.awt.BorderLayout.NORTH);
        
        add(DrawingArea, java.awt.BorderLayout.CENTER);
        
        // Create Listeners
        MyListener MyListener=new MyListener();
        // One listener instance handles clicks, drags and hover. Its coordinates are relative to
        // DrawingArea, which starts below the toolbar.
        DrawingArea.addMouseListener(MyListener);
        DrawingArea.addMouseMotionListener(MyListener);       
                
        Aborted=false;
    }
    
    //---------------------------------------------------------------------------------------------
    // Initilize the Buttons of the Toolbar
    public void AddButtons(JToolBar ToolBar)
    {
	// insert some toolbar buttons
        // Back Button      
        ZoomBackButton=new JButton(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisBack24.gif")))
        {
            // Each button draws its own face. It uses the press colour while held, the rollover
            // colour while hovered, and the background colour otherwise. The fill is inset 1 px on
            // each side, and the icon is drawn at (2,2) over it.
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                
                Graphics2D g2 = (Graphics2D)g;
                // Anti-Aliasing
                if(ProgramProperties.GetInstance().UseAntiAliasing)
                {
                    g2.setRenderingHint(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                    g2.setRenderingHint(
                        RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }
                if(getModel().isPressed())
                {
                    g2.setColor(ProgramProperties.GetInstance().ToolBarButtonPressColor);
                }
                else
                {
                    if(getModel().isRollover())
                    {
                        g2.setColor(ProgramProperties.GetInstance().ToolBarButtonRollOverColor);
                    }
                    else
                    {
                        g2.setColor(ProgramProperties.GetInstance().BackgroundColor);
                    }
                }
                // The fill covers all but a 1 px frame, so the state colour replaces the face
                // drawn by super.paintComponent.
                g2.fillRect(1, 1, getWidth()-2, getHeight()-2);
                g2.drawImage(((ImageIcon)getIcon()).getImage(),  2, 2, this);                 
            }
        };
        // Every button reports to this panel; actionPerformed tells them apart by comparing the
        // event source with the three fields.
        ZoomBackButton.addActionListener(this);
	ZoomBackButton.setFocusPainted(false);
	ToolBar.add(ZoomBackButton);
	// Forward Button      
        ZoomForwardButton=new JButton(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisForward24.gif")))
        {
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                
                Graphics2D g2 = (Graphics2D)g;
                // Anti-Aliasing
                if(ProgramProperties.GetInstance().UseAntiAliasing)
                {
                    g2.setRenderingHint(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                    g2.setRenderingHint(
                        RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }
                if(getModel().isPressed())
                {
                    g2.setColor(ProgramProperties.GetInstance().ToolBarButtonPressColor);
                }
                else
                {
                    if(getModel().isRollover())
                    {
                        g2.setColor(ProgramProperties.GetInstance().ToolBarButtonRollOverColor);
                    }
                    else
                    {
                        g2.setColor(ProgramProperties.GetInstance().BackgroundColor);
                    }
                }
                g2.fillRect(1, 1, getWidth()-2, getHeight()-2);
                g2.drawImage(((ImageIcon)getIcon()).getImage(),  2, 2, this);                 
            }
        };
        ZoomForwardButton.addActionListener(this);
	ZoomForwardButton.setFocusPainted(false);
	ToolBar.add(ZoomForwardButton);
	
	// Home Button
        ZoomHomeButton = new JButton(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisZoomHome24.gif")))
        {
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                
                Graphics2D g2 = (Graphics2D)g;
                // Anti-Aliasing
                if(ProgramProperties.GetInstance().UseAntiAliasing)
                {
                    g2.setRenderingHint(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                    g2.setRenderingHint(
                        RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }
                if(getModel().isPressed())
                {
                    g2.setColor(ProgramProperties.GetInstance().ToolBarButtonPressColor);
                }
                else
                {
                    if(getModel().isRollover())
                    {
                        g2.setColor(ProgramProperties.GetInstance().ToolBarButtonRollOverColor);
                    }
                    else
                    {
                        g2.setColor(ProgramProperties.GetInstance().BackgroundColor);
                    }
                }
                g2.fillRect(1, 1, getWidth()-2, getHeight()-2);
                g2.drawImage(((ImageIcon)getIcon()).getImage(),  2, 2, this);                 
            }
        };  
        ZoomHomeButton.addActionListener(this); 
	ZoomHomeButton.setFocusPainted(false);
	ToolBar.add(ZoomHomeButton);
    }    
    
    //----------------------------------------------------------------------
    public void Abort()
    {
        Aborted=true;
    }
    
    //----------------------------------------------------------------------
    public void Update()
    {
        int i;
        int GeneStart;
        int GeneEnd;
        Gene CurrentGene;
        int j;
        
        // While a mapping exists, the preferred size is recomputed on each zoom so the scroll area
        // still covers the strip and the correlation image. The width is the image plus 40 px
        // margin; the height is the fixed header, references, expression strip and image.
        if(MappedGenes!=null)
        {
            MatrixHeight=Matrix.GetGeneWidth()*Matrix.GetNumberOfSamples();
            DrawingArea.setPreferredSize(new Dimension(CorrelationSize+40, 310+ReferencesHeight+120+MatrixHeight+CorrelationSize));
            revalidate();
            
        }
        
        // Example: with a width of 1040 and a window of 10000..60000, the 1000 usable pixels cover
        // 50000 bases, so PixelsPerBase is 0.02.
        PixelsPerBase=(double)(getWidth()-40)/(SequenceEndBase-SequenceStartBase);
        
        // Every slot is cleared first so that pixels no longer covered by any gene after a zoom
        // hold null rather than a stale gene.
        if(GenePixelMap!=null)
        {
            for(j=0; j<GenePixelMap.length; j++)
            {
                GenePixelMap[j]=null;
            }
        }
        
        // Check visible genes
        for(i=0; i<Genes.size(); i++)
        {
            CurrentGene=(Gene)Genes.get(i);
            // A gene counts as visible when it overlaps SequenceStartBase..SequenceEndBase, both
            // ends inclusive.
            if((CurrentGene.GeneLocation.End>=SequenceStartBase) &&
               (CurrentGene.GeneLocation.Start<=SequenceEndBase))
            {
                CurrentGene.Visible=true;
                
                // Offsets are measured from the window start and rounded. Continuing the example,
                // a gene at 20000..22500 gets pixels 200..250. Clamping to 0 and to width-40 keeps
                // genes that stick out of the window inside the band.
                GeneStart=(int)Math.round((CurrentGene.GeneLocation.Start-SequenceStartBase)*PixelsPerBase);
                GeneEnd=(int)Math.round((CurrentGene.GeneLocation.End-SequenceStartBase)*PixelsPerBase);
                
                CurrentGene.StartPixelPosition=Math.max(0, GeneStart);
                CurrentGene.EndPixelPosition=Math.min(getWidth()-40, GeneEnd);
                // The end pixel is exclusive, so a 200..250 gene fills slots 200 through 249.
                // Where genes overlap, the one later in Genes wins the slot.
                for(j=CurrentGene.StartPixelPosition; j<CurrentGene.EndPixelPosition; j++)
                {
                    try{
                 	GenePixelMap[j]=CurrentGene;
                     }catch(Exception e)
                     {
                         
                     System.out.println(j+"    "+GenePixelMap.length);
                     }
                }
            }
            else
            {
                CurrentGene.Visible=false;
            }
        }
        
        // Only a repaint is requested; Paint reuses the pixel spans stored on the genes here
        // unless the width has changed since the last paint.
        DrawingArea.repaint();
    }
    
    //----------------------------------------------------------------------
    // Get the length of the largest text line in this entry to calculate 
    // the space needed
    public int GetMaxLength()
    {
        int i;
        int MaxLength=0;
        
        // The result is a character count, not a pixel width. It takes the longest of the four
        // header strings and all five text fields of every reference.
        MaxLength=Math.max(MaxLength, Definition.length());
        MaxLength=Math.max(MaxLength, Source.length());
        MaxLength=Math.max(MaxLength, Organism.length());
        MaxLength=Math.max(MaxLength, Lineage.length());
        
        for(i=0; i<References.size(); i++)
        {
            MaxLength=Math.max(MaxLength, ((Reference)References.get(i)).Authors.length());
            MaxLength=Math.max(MaxLength, ((Reference)References.get(i)).Title.length());
            MaxLength=Math.max(MaxLength, ((Reference)References.get(i)).Journal.length());
            MaxLength=Math.max(MaxLength, ((Reference)References.get(i)).Medline.length());
            MaxLength=Math.max(MaxLength, ((Reference)References.get(i)).Remark.length());
        }
        
        return MaxLength;
    }
    
    //----------------------------------------------------------------------
    public void AddReference(String general, String authors, String title, String journal, String medline, String remark)
    {
        Reference NewReference;
        
        NewReference=new Reference();
        NewReference.General=general;
        NewReference.Authors=authors;
        NewReference.Title=title;
        NewReference.Journal=journal;
        NewReference.Medline=medline;
        NewReference.Remark=remark;
        
        References.add(NewReference);
        // Each reference starts with five lines: title, authors, journal, Medline and remark. An
        // empty title, Medline or remark removes one, so a reference with only a remark missing
        // counts 4 lines.
        ReferenceLines+=5;
        if(title.length()==0)
        {
            ReferenceLines--;
        }
        if(medline.length()==0)
        {
            ReferenceLines--;
        }
        if(remark.length()==0)
        {
            ReferenceLines--;
        }        
    }
    
    //----------------------------------------------------------------------
    // Create a table model listing the search results of this GenBank entry
    public AbstractTableModel GetTableModel()
    {
        // Each call makes a new model over the same SearchResults list.
        return new MyTableModel();
    }
    
    //----------------------------------------------------------------------
    // Search all genes in the expression matrix in this GenBank entry
    public void FindGenes(ExpressionMatrix expMatrix)
    {
        int i;
        Gene CurrentGene;
        ProgressBar MyProgressBar;
        int CurrentProgress, OldCurrentProgress;
        double ProgressFactor;
        int j;
        
        // The dialog bar runs from 0 to 200, matching the 200 passed as its maximum here.
        MyProgressBar=new ProgressBar(ParentFrame, "Searching genes", new Color(0, 0, 128), new Color(0, 128, 225), Color.black, 200);
        CurrentProgress=0;
        OldCurrentProgress=0;
        
        MappedGeneCount=0;
        MappedGenes=new Vector();
        // Example: with 400 genes the factor is 0.5, so the bar moves one step every two genes and
        // set is called only when the integer value grows.
        ProgressFactor=(double)200/Genes.size();
        
        for(j=0; j<Genes.size(); j++)
        {
            CurrentProgress = (int)(j*ProgressFactor);
            if (CurrentProgress > OldCurrentProgress)
            {
                MyProgressBar.set(CurrentProgress);
                OldCurrentProgress=CurrentProgress;
            } 
            
            // Each gene is compared with every matrix row until the first match, so the cost is at
            // most genes times matrix rows. The matrix is read through the Matrix field.
            for (i=0; i<Matrix.GetNumberOfGenes(); i++)
            {
                CurrentGene=(Gene)Genes.get(j);
                // A match needs the gene name to equal the matrix unique ID, ignoring case and
                // surrounding whitespace of the ID. The break keeps only the first matching row,
                // even when the matrix repeats an ID.
                if(CurrentGene.Name.compareToIgnoreCase(Matrix.GetUniqueID(i).trim())==0)
                {
                    // MapPosition numbers the matches 0, 1, 2 in Genes order, the same order
                    // MappedGenes is built in. ExpressionMatrixIndex remembers which matrix row
                    // holds the gene's values.
                    CurrentGene.MapPosition=MappedGeneCount;
                    MappedGeneCount++;
                    CurrentGene.ExpressionMatrixIndex=i;
                    MappedGenes.add(CurrentGene);
                    break;
                }
            }
        }
        
        MyProgressBar.dispose();        
    }
    
    //----------------------------------------------------------------------
    // Create chromosome correlation map of this GenBank entry and an
    // expression matrix. The distances between all genes mapped on this 
    // entry and the expression matrix are shown.
    public void CalculateChromosomeCorrelationMap(ExpressionMatrix expMatrix)
    {
        Matrix=expMatrix;
        // The old mapping is dropped before the thread starts, so Paint and mouseMoved never mix
        // it with the new matrix or with the MappedGenes that FindGenes is still filling.
        MatrixHeight=-1;
        CorrelationSize=-1;
        MappedGenes=null;
        
        // The gene search and the pairwise distances run on a low-priority thread, so this method
        // returns before any result exists.
        Thread MyThread=new Thread()
        {
            public void run()
            {
                FindGenes(Matrix);
                
                // With no matches, MatrixHeight becomes 0 rather than -1 and MappedGenes goes back
                // to null. Paint then draws neither the strip nor the image.
                if(MappedGenes.size()==0)
                {
                    JOptionPane.showMessageDialog(
                    ParentFrame,
                    "No gene matches found!",
                    "",
                    JOptionPane.INFORMATION_MESSAGE);
                    
                    MatrixHeight=0;
                    CorrelationSize=-1;
                    MappedGenes=null;
                    DrawingArea.repaint();
                    return;
                }
                
                // ReferencesHeight must be current before the preferred height below is computed
                // from it.
                CalculateReferenceOffset();                
                
                CreateChromosomeCorrelationMap();
                
                // MatrixHeight stays at the value set before the thread started, so this variant
                // lays out the correlation image without an expression strip. The width of 0
                // leaves the horizontal size to the layout.
                DrawingArea.setPreferredSize(new Dimension(0, 310+ReferencesHeight+50+MatrixHeight+CorrelationSize));
                revalidate();
                DrawingArea.repaint();
            }
        };
        // MIN_PRIORITY keeps the long pairwise loop from starving other threads.
        MyThread.setPriority(Thread.MIN_PRIORITY);
        MyThread.start();        
    }
    
    //----------------------------------------------------------------------
    public void CreateChromosomeCorrelationMap()
    {
        int NumberOfFoundGenes;
        int i, j;
        int DistanceFunction;
        Gene CurrentGene1, CurrentGene2;
        float Correlation;
        Color MyColor;
        int CurrentProgress, OldCurrentProgress;
        double ProgressFactor;
        Graphics2D g2;
        long counter;
        
        NumberOfFoundGenes=MappedGenes.size();
        // Each mapped gene gets one GeneHeight-sized cell per row and column. For example, 120
        // genes at GeneHeight 4 give a 480 px square.
        CorrelationSize=NumberOfFoundGenes*ProgramProperties.GetInstance().GeneHeight;
        
        CorrelationImage=new BufferedImage(CorrelationSize, CorrelationSize, BufferedImage.TYPE_3BYTE_BGR);
        g2=(Graphics2D)CorrelationImage.getGraphics();
        
        // Remember the current distance function to restore it afterwards
        DistanceFunction=Matrix.GetDistanceFunction();
        // The matrix's distance setting is shared state. It is switched for this loop and put back
        // at the end, so code using the matrix afterwards sees its old setting.
        Matrix.SetDistanceFunction(1);
        
        CurrentProgress = 0;
        OldCurrentProgress = 0;
        // The progress panel is driven through the parent frame rather than a dialog, and it is
        // cleared again with reset after the loop.
        ProgressFactor = (double)400/(NumberOfFoundGenes*NumberOfFoundGenes);
        ProgressPanel MyProgressPanel=((Genesis)ParentFrame).MyProgressPanel;
        counter = 0;
        
        for (i=0; i<NumberOfFoundGenes; i++)
        {
            CurrentGene1=(Gene)MappedGenes.get(i);
            // Only pairs with j <= i are computed, because each result is drawn at both mirrored
            // cells. This halves the GeneDistance calls, and the diagonal is drawn once.
            for (j=0; j<=i; j++)
            {
                CurrentGene2=(Gene)MappedGenes.get(j); 
                
                CurrentProgress = (int)(counter*ProgressFactor);
                counter++;
                if (CurrentProgress > OldCurrentProgress)
                {
                    MyProgressPanel.set(CurrentProgress);
                    OldCurrentProgress=CurrentProgress;
                }                
                
                // The value must lie within -1..1, since it is scaled by 255 into a Color
                // component and Color rejects components outside 0..255. Positive values shade
                // toward red, negative toward green, and 0 is black; 0.5 gives red 127 and -0.4
                // gives green 102.
                Correlation=Matrix.GeneDistance(CurrentGene1.ExpressionMatrixIndex, CurrentGene2.ExpressionMatrixIndex, null);
                if (Correlation > 0)
                {
                    MyColor = new Color((int)(255*Correlation), 0, 0);
                }
                else
                {
                    MyColor = new Color(0, (int)(-255*Correlation), 0);
                }
                g2.setColor(MyColor);
                // Gene i's row is drawn from the bottom up, at y =
                // CorrelationSize-(i+1)*GeneHeight. With 3 genes at GeneHeight 5, pair (2,0) fills
                // the cell at (0,0) and its mirror at (10,10), and the diagonal cell (1,1) sits at
                // (5,5).
                g2.fillRect(j*ProgramProperties.GetInstance().GeneHeight, CorrelationSize-(i+1)*ProgramProperties.GetInstance().GeneHeight, ProgramProperties.GetInstance().GeneHeight, ProgramProperties.GetInstance().GeneHeight);
                if (i!=j)
                {
                    g2.fillRect(i*ProgramProperties.GetInstance().GeneHeight, CorrelationSize-(j+1)*ProgramProperties.GetInstance().GeneHeight, ProgramProperties.GetInstance().GeneHeight, ProgramProperties.GetInstance().GeneHeight);
                }
            }
        }
        
        // Reset progress panel
        MyProgressPanel.reset();
        
        Matrix.SetDistanceFunction(DistanceFunction);
    }
    
    //----------------------------------------------------------------------
    // Calculate how much space the references at the end of GenBank entry
    // need
    public void CalculateReferenceOffset()
    {
        int i;
        
        // The height is rebuilt from zero on each call. Each reference takes 45 px for its title,
        // authors and journal, 15 px more for each non-empty Medline or remark, and 5 px of gap.
        // Two references, one with both extras and one with neither, give 80+50=130.
        ReferencesHeight=0;
        for(i=0; i<References.size(); i++)
        {
            ReferencesHeight+=45;
            if(((Reference)References.get(i)).Medline.length()!=0)
            {
                ReferencesHeight+=15;
            }
            if(((Reference)References.get(i)).Remark.length()!=0)
            {
                ReferencesHeight+=15;
            }            
            ReferencesHeight+=5;
        }
        
    }
    
    //----------------------------------------------------------------------
    // This creates a correlation map for the expression matrix of 
    // all mapped genes
    public void MapExpressionMatrix(ExpressionMatrix expMatrix)
    {
        Matrix=expMatrix;
        // The old mapping is dropped before the thread starts, so Paint and mouseMoved never mix
        // it with the new matrix or with the MappedGenes that FindGenes is still filling.
        MatrixHeight=-1;
        CorrelationSize=-1;
        MappedGenes=null;
        
        Thread MyThread=new Thread()
        {
            public void run()
            {
                FindGenes(Matrix);
                
                // If no gene matches found, show a message:
                if(MappedGenes.size()==0)
                {
                    JOptionPane.showMessageDialog(
                    ParentFrame,
                    "No gene matches found!",
                    "",
                    JOptionPane.INFORMATION_MESSAGE);                               
                    
                    MatrixHeight=0;
                    CorrelationSize=-1;
                    MappedGenes=null;
                    DrawingArea.repaint();
                    return;
                }
                
                // Unlike CalculateChromosomeCorrelationMap, this sets a positive MatrixHeight, so
                // Paint draws the expression strip: one GetGeneWidth-tall row per sample.
                MatrixHeight=Matrix.GetGeneWidth()*Matrix.GetNumberOfSamples();
                
                CalculateReferenceOffset();                 
                
                // This repaint happens before the slow pairwise loop, so the expression strip can
                // appear first. Paint skips the correlation image while CorrelationSize is still
                // -1.
                DrawingArea.repaint();
                
                CreateChromosomeCorrelationMap();
                
                // CorrelationImage exists only after CreateChromosomeCorrelationMap has returned,
                // so this line must stay after that call. Its width equals CorrelationSize.
                DrawingArea.setPreferredSize(new Dimension(CorrelationImage.getWidth()+40, 310+ReferencesHeight+120+MatrixHeight+CorrelationSize));
                
                DrawingArea.revalidate();
                DrawingArea.repaint();
            }
        };
        MyThread.setPriority(Thread.MIN_PRIORITY);
        MyThread.start();            
    }
    
    //----------------------------------------------------------------------
    public void PaintToolBar(Graphics2D g2, int Width, int Height)
    {
        int i;
        g2.setColor(new Color(240, 240, 240));
        // Light horizontal lines every 3 px give the toolbar a striped background; the icons are
        // drawn on top by the buttons themselves.
        for (i=1; i<Width/3; i++)
        {
            g2.drawLine(0, i*3, getWidth(), i*3);
        }
    }
    
    //----------------------------------------------------------------------
    public void Paint(Graphics2D g2)
    {
        int i, j, k;
        Font HeadlineFont;
        Font ReferenceFont;
        Font InfoFont;
        int ReferenceOffset;
        int GeneStart, GeneEnd;
        Gene CurrentGene;
        GradientPaint gp;
        boolean Flag;
        FontMetrics MyMetrics;
        int TextWidth;
        Font GeneFont;
        FontMetrics GeneFontMetrics;
        int MaxTextWidth;
        
        
        // Everything is redrawn from a full background fill on each call. Partial repaints from
        // the mouse listener are clipped to their region by Swing.
        g2.setColor(ProgramProperties.GetInstance().PanelBackgroundColor);
        g2.fillRect(0, 0, DrawingArea.getWidth(), DrawingArea.getHeight());          
        
        // Anti-Aliasing
        if(ProgramProperties.GetInstance().UseAntiAliasing)
        {
            g2.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
            g2.setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }        
        
        g2.setColor(ProgramProperties.GetInstance().PanelHeadlineColor);
        
        HeadlineFont = new Font("Dialog", Font.BOLD, 20);
        ReferenceFont = new Font("Dialog", Font.BOLD, 12);
        g2.setFont(HeadlineFont);
        
        // Until the record text is present, only this placeholder is drawn and nothing below
        // depends on the other fields.
        if(Definition==null)
        {
            g2.drawString("reading file ...", 20, 40);
            return;
        }        
        
        g2.drawString(Definition, 20, 40);
        
        g2.setColor(ProgramProperties.GetInstance().PanelFontColor);
        
        // No anti-aliasing
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        
        InfoFont = new Font("Dialog", Font.PLAIN, 12);
        g2.setFont(InfoFont);
        // The header uses fixed pixel rows at 75, 90 and 105 in columns at x 20, 250 and 500.
        // Longer values can run into the next column.
        g2.drawString("Accession number: "+Accession, 20, 75);
        g2.drawString("Total Bases: "+SequenceLength+" bp", 20, 90);
        g2.drawString("Last update: "+LastUpdate, 20, 105);
        
        g2.drawString("Version: "+Version, 250, 75);
        g2.drawString("Molecule type: "+MoleculeType, 250, 90);
        g2.drawString("Shape: "+Shape, 250, 105);
        if(Division!=null)
        g2.drawString("Division: "+Division, 500, 75);
        
        g2.drawString("Source: "+Source, 20, 130);
        g2.drawString("Organism: "+Organism, 20, 145);
        
        g2.drawString("Lineage: "+Lineage, 20, 160);
        
        if(Comment!=null)
        g2.drawString("Comment: "+Comment, 20, 185);
        
        // This counts all genes in the record, not only the ones inside the current window.
        g2.drawString(Genes.size()+" Genes", 20, 235);
        
        // These swatches use the same two colours as the gene bars below: darker blue for the
        // direct strand, lighter cyan for the complementary strand.
        g2.setColor(new Color(0, 112, 168));
        g2.fillRect(20, 200, 12, 12);
        g2.setColor(ProgramProperties.GetInstance().PanelFontColor);
        g2.drawString("Coding region on direct strand", 40, 210);
        
        g2.setColor(new Color(0, 168, 196));
        g2.fillRect(250, 200, 12, 12);
        g2.setColor(ProgramProperties.GetInstance().PanelFontColor);
        g2.drawString("Coding region on complementary strand", 270, 210);        
        
        // Print References at the end of the entry
        ReferenceOffset=getHeight()-30-(References.size()*5)-(ReferenceLines*15);
        // The first baseline is placed so the block ends 30 px above the bottom edge. For a height
        // of 900 with 2 references and 9 lines, it starts at 900-30-10-135 = 725 and ends at 870.
        for(i=0; i<References.size(); i++)
        {
            g2.setFont(ReferenceFont);
            g2.drawString(((Reference)References.get(i)).Title, 20, ReferenceOffset);
            ReferenceOffset+=15;
            g2.setFont(InfoFont);
            g2.drawString(((Reference)References.get(i)).Authors, 20, ReferenceOffset);
            ReferenceOffset+=15;
            g2.drawString(((Reference)References.get(i)).Journal, 20, ReferenceOffset);
            ReferenceOffset+=15;
            if(((Reference)References.get(i)).Medline.length()!=0)
            {
                g2.drawString("Medline: "+((Reference)References.get(i)).Medline, 20, ReferenceOffset);
                ReferenceOffset+=15;
            }
            if(((Reference)References.get(i)).Remark.length()!=0)
            {
                g2.drawString("Remark: "+((Reference)References.get(i)).Remark, 20, ReferenceOffset);
                ReferenceOffset+=15;
            }            
            ReferenceOffset+=5;
        }
        
        // Print genes on genome
        g2.setColor(new Color(220, 220, 220));
        // The gray band at y 250..280 spans the usable width from x 20 to width-20; gene bars are
        // drawn on top of it.
        g2.drawRect(20, 250, getWidth()-40, 30);
        g2.fillRect(20, 250, getWidth()-40, 30);
        
        // Recomputed here so the mouse handlers use the scale of the width that was just painted.
        PixelsPerBase=(double)(getWidth()-40)/(SequenceEndBase-SequenceStartBase);
        
        // We can speed this up by not calculating the pixel positions all the time
        // Just when necessary
        int test=0;
        Flag=false;
        // A width change makes the cached pixel spans and map stale. The map is rebuilt with
        // width-39 slots, one for each pixel 0..width-40, because EndPixelPosition is capped at
        // width-40. For example, a width of 1040 gives 1001 slots.
        if(GenePixelMap==null || GenePixelMap.length!=getWidth()-39)
        {
            GenePixelMap=new Gene[getWidth()-39];
            Flag=true;
        }
        
        MyMetrics=g2.getFontMetrics();
        
        for(i=0; i<Genes.size(); i++)
        {
            CurrentGene=(Gene)Genes.get(i);
            if(CurrentGene.Visible)
            {
                // On a width change, spans are recomputed only for genes already marked Visible by
                // Update; the visibility itself is not rechecked here.
                if(Flag)
                {
                    GeneStart=Math.max(0, (int)Math.round((CurrentGene.GeneLocation.Start-SequenceStartBase)*PixelsPerBase));
                    GeneEnd=Math.min(getWidth()-40, (int)Math.round((CurrentGene.GeneLocation.End-SequenceStartBase)*PixelsPerBase));
                    
                    CurrentGene.StartPixelPosition=GeneStart;
                    CurrentGene.EndPixelPosition=GeneEnd;                     
                    for(j=GeneStart; j<GeneEnd; j++)
                    {
                        // The index is clamped to the last slot, so a rounding overshoot cannot
                        // index past the array.
                        GenePixelMap[Math.min(j, GenePixelMap.length-1)]=CurrentGene;
                    }                 
                }
                else
                {
                    GeneStart=CurrentGene.StartPixelPosition;
                    GeneEnd=CurrentGene.EndPixelPosition;      
                }
                
                if(((Gene)Genes.get(i)).GeneLocation.Complement)
                {
                    // Complementary:
                    g2.setColor(new Color(0, 168, 196));
                }
                else
                {
                    g2.setColor(new Color(0, 112, 168));
                }
                
                // Genes narrower than 2 px are drawn as a single vertical line so they stay
                // visible at low zoom.
                if(GeneEnd-GeneStart>1)
                {
                    g2.drawRect(20+GeneStart, 250, GeneEnd-GeneStart, 30);
                    g2.fillRect(20+GeneStart, 250, GeneEnd-GeneStart, 30);           
                }
                else
                {
                    g2.drawLine(20+GeneStart, 250, 20+GeneStart, 280); 
                }
                
                // Print Gene name if there is enough room
                TextWidth=MyMetrics.stringWidth(CurrentGene.Name);
                // The name is drawn centred in white only when it is strictly narrower than the
                // bar; a 40 px name needs a bar at least 41 px wide.
                if(TextWidth<GeneEnd-GeneStart)
                {
                    g2.setColor(Color.white);
                    g2.drawString(CurrentGene.Name, 20+GeneStart+(GeneEnd-GeneStart)/2-TextWidth/2, 270);
                }
            }
        }
        
        // Print Expression matrix mapped genes
        if(MatrixHeight>0)
        {
            // The sample header and caption sit below the strip at 335+MatrixHeight, and the
            // correlation image starts at 380+MatrixHeight. mouseMoved uses the same 380 offset,
            // so the two must change together.
            Matrix.PaintHeader(g2, 20, 335+MatrixHeight, 200, null, false);
            
            g2.setFont(InfoFont);
            g2.drawString("Mapped: "+Matrix.GetNumberOfSamples()+" Experiments and "+MappedGeneCount+" Genes", 480, 348+MatrixHeight);
            
            
            // Create Expression matrix map
            g2.setColor(new Color(220, 220, 220));
            // The strip starts at y 310, and sample k occupies rows 310+k*GetGeneWidth.
            g2.fillRect(20, 310, getWidth()-40, MatrixHeight+1);
            
            // Each column reuses the gene's pixel span from the band above, so expression columns
            // line up with the gene bars; genes outside the window are skipped.
            for (j=0; j<MappedGenes.size(); j++)
            {
                CurrentGene=(Gene)MappedGenes.get(j);
                
                if(CurrentGene.Visible)
                {                
                    GeneStart=CurrentGene.StartPixelPosition;
                    GeneEnd=CurrentGene.EndPixelPosition;                     
                    
                    for (k=0; k<Matrix.GetNumberOfSamples(); k++)
                    {
                        g2.setColor(Matrix.GetColor(Matrix.GetValue(k, CurrentGene.ExpressionMatrixIndex)));
                        if(GeneEnd-GeneStart>1)
                        {                        
                            g2.drawRect(20+GeneStart, 310+k*Matrix.GetGeneWidth(),  GeneEnd-GeneStart, Matrix.GetGeneWidth());
                            g2.fillRect(20+GeneStart, 310+k*Matrix.GetGeneWidth(),  GeneEnd-GeneStart, Matrix.GetGeneWidth());
                        }
                        else
                        {
                            g2.drawLine(20+GeneStart, 310+k*Matrix.GetGeneWidth(), 20+GeneStart, 310+(k+1)*Matrix.GetGeneWidth());
                        }
                    }
                }
            }
            // When borders are enabled, lines in the background colour separate the sample rows
            // across the full width.
            if(ProgramProperties.GetInstance().Border)
            {
                g2.setColor(ProgramProperties.GetInstance().PanelBackgroundColor);
                for (i=1; i<Matrix.GetNumberOfSamples(); i++) 
                {
                    g2.drawLine(0, 310+i*Matrix.GetGeneWidth(), getWidth(), 310+i*Matrix.GetGeneWidth());  
                }
            }
        }
        
        // Print Chromosome Correlation Map
        if(CorrelationSize > 0)
        {
            // The gradient legend runs green to black over x 250..350 and black to red over
            // 350..450. It matches the colours CreateChromosomeCorrelationMap gives to -1, 0 and
            // +1, and the labels below are placed at those three x positions.
            g2.drawImage(CorrelationImage, 20, 380+MatrixHeight, this);
            gp = new GradientPaint(250, 0, Color.green, 350, 0, Color.black);
            g2.setPaint(gp);
            g2.drawRect(250, 335+MatrixHeight, 100, 15);
            g2.fillRect(250, 335+MatrixHeight, 100, 15);       
            gp = new GradientPaint(350, 0, Color.black, 450, 0, Color.red);
            g2.setPaint(gp);
            g2.drawRect(350, 335+MatrixHeight, 100, 15);
            g2.fillRect(350, 335+MatrixHeight, 100, 15);
            
            GeneFont = new Font("Dialog", Font.PLAIN, 10);
            g2.setColor(ProgramProperties.GetInstance().PanelFontColor);
            g2.setFont(GeneFont);
            GeneFontMetrics = g2.getFontMetrics();
            TextWidth=GeneFontMetrics.getHeight();
            MaxTextWidth = 0;                        
            g2.drawString("-"+String.valueOf(1.0), 250, 360+MatrixHeight);
            TextWidth = GeneFontMetrics.stringWidth("0.0");            
            g2.drawString("0.0", 350-TextWidth/2, 360+MatrixHeight);            
            TextWidth = GeneFontMetrics.stringWidth(String.valueOf(1.0));  
            g2.drawString(String.valueOf(1.0), 450-TextWidth, 360+MatrixHeight);                   
        }
        
        // Print SearchResult bars
        if(SearchResults.size()>0)
        {
            // Search hits get their own gray band at y 300..330. Each hit is one tick at its start
            // base, on the same scale as the gene bars.
            g2.setColor(new Color(220, 220, 220));
            g2.drawRect(20, 300, getWidth()-40, 30);
            g2.fillRect(20, 300, getWidth()-40, 30);          
        
            for(i=0; i<SearchResults.size(); i++)
            {
                GeneStart=(int)Math.round((((Location)SearchResults.get(i)).Start-SequenceStartBase)*PixelsPerBase);
                
                if(((Location)SearchResults.get(i)).Complement)
                {
                    // Complementary:
                    g2.setColor(new Color(0, 168, 196));
                }
                else
                {
                    g2.setColor(new Color(0, 112, 168));
                }
                
                g2.drawLine(20+GeneStart, 300, 20+GeneStart, 330);               
            }
        }
        
        if(SelectionRect!=null)
        {
            // During a drag the selection is a blue outline with a translucent fill, so the genes
            // underneath stay visible. Otherwise it is the magenta hover highlight over a single
            // gene.
            if(Dragging)
            {
                g2.setColor(new Color(49, 106, 197));
                g2.drawRect(SelectionRect.x, SelectionRect.y, SelectionRect.width, SelectionRect.height);
                g2.setColor(new Color(198, 214, 239, 128)); 	  
            }
            else
            {
                g2.setColor(Color.magenta);
                g2.drawRect(SelectionRect.x, SelectionRect.y, SelectionRect.width, SelectionRect.height);
            }    
            g2.fillRect(SelectionRect.x, SelectionRect.y, SelectionRect.width, SelectionRect.height);
        }
        
        if(SecondGeneRect!=null)
        {
            g2.setColor(Color.magenta);
            g2.drawRect(SecondGeneRect.x, SecondGeneRect.y, SecondGeneRect.width, SecondGeneRect.height);
            g2.fillRect(SecondGeneRect.x, SecondGeneRect.y, SecondGeneRect.width, SecondGeneRect.height);
        }   
        
        // Half-transparent white overlays mark the hovered column and row of the correlation
        // image.
        if(MappedColumnRect!=null)
        {
            g2.setColor(new Color(255, 255, 255, 128));
            g2.fillRect(MappedColumnRect.x, MappedColumnRect.y, MappedColumnRect.width, MappedColumnRect.height);
        }
        if(MappedRowRect!=null)
        {            
            g2.setColor(new Color(255, 255, 255, 128));
            g2.fillRect(MappedRowRect.x, MappedRowRect.y, MappedRowRect.width, MappedRowRect.height);
        }        
        
        // No anti-aliasing
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }
    
    //----------------------------------------------------------------------
    class MyListener extends MouseInputAdapter
    {
        public void mouseMoved(MouseEvent e)
        {
            int x;
            int y;
            int Position;
            Gene CurrentGene;
            Gene CurrentGene2;
            int PositionX;
            int PositionY;
            Rectangle totalRepaint;
            
            // All hover feedback, including the status line, is turned off by the MouseRollOver
            // property.
            if(!ProgramProperties.GetInstance().MouseRollOver)
            {
                return;
            }
            
            x=e.getX();
            y=e.getY();

            // The gene band is y 250..279. The x test accepts 10 px beyond each end, and the clamp
            // below snaps those margins onto the first or last pixel of the band.
            if((y>=250) && (y<280) && (x>=10) && (x<getWidth()-10))
            {            
                // In the gene range?
                x=Math.max(x, 20);
                x=Math.min(x, getWidth()-20);        
                // Example: x 270 with PixelsPerBase 0.02 and window start 10000 gives 250/0.02 =
                // 12500 bases in, so position 22500.
                Position=(int)((x-20)/PixelsPerBase)+SequenceStartBase;
            
                // After clamping, x-20 runs from 0 to width-40, which is inside the width-39
                // slots. The slot is null where no gene covers that pixel.
                CurrentGene=GenePixelMap[x-20];
            
                // Draw SelectionRect over gene
                if(SelectionRect!=null)
                {
                    // The old bounds are saved before moving the highlight so the repaint below
                    // also covers the area it leaves.
                    PreviousSelectionRect.setBounds(SelectionRect.x, SelectionRect.y, SelectionRect.width, SelectionRect.height);
                
                    if(CurrentGene!=null)
                    {
                        // The highlight snaps to the whole gene's span, not to the cursor, so it
                        // only moves when the pointer crosses into another gene.
                        SelectionRect.setBounds(CurrentGene.StartPixelPosition+20, 250, CurrentGene.EndPixelPosition-CurrentGene.StartPixelPosition, 30);
                    }
                    else
                    {
                        // With no gene under the pointer, a zero-width highlight marks the cursor
                        // column.
                        SelectionRect.setBounds(x, 250, 0, 30);
                    }    
                    
                    // The union covers both the old and the new highlight. The extra pixel covers
                    // the right and bottom edge that drawRect paints one pixel beyond the width
                    // and height.
                    totalRepaint = SelectionRect.union(PreviousSelectionRect);
                    DrawingArea.repaint(totalRepaint.x,totalRepaint.y,totalRepaint.width+1,totalRepaint.height+1);                
                }   
                else
                {
                    if(CurrentGene!=null)
                    {
                        SelectionRect=new Rectangle(CurrentGene.StartPixelPosition+20, 250, CurrentGene.EndPixelPosition-CurrentGene.StartPixelPosition, 30);
                    }
                    else
                    {
                        SelectionRect=new Rectangle(x, 250, 0, 30);
                    }
                    
                    DrawingArea.repaint(SelectionRect.x,SelectionRect.y,SelectionRect.width+1,SelectionRect.height+1);
                }
                
                // The status line shows the base under the pointer and, when a gene is hit, its
                // name.
                if(CurrentGene!=null)
                {
                    ProgramProperties.GetInstance().StatusLabel.setText(" Position:"+Position+" Gene:"+CurrentGene.Name);
                }
                else
                {
                    ProgramProperties.GetInstance().StatusLabel.setText(" Position:"+Position);    
                }
            }
            else
            {
                // These bounds match where Paint draws the correlation image: 20 px in,
                // 380+MatrixHeight down, CorrelationSize wide and tall.
                if((y>=380+MatrixHeight) && (y<380+MatrixHeight+CorrelationSize) && (x>=20) && (x<20+CorrelationSize))
                {
                    // Over chromosome correlation map                    
                    PositionX=((x-20)/ProgramProperties.GetInstance().GeneHeight);
                    // PositionX gives the column gene directly. PositionY counts rows from the
                    // top, while gene i is drawn from the bottom, so row r belongs to gene
                    // size-1-r. With 10 genes at GeneHeight 5, a y offset of 7 is row 1, which is
                    // gene 8.
                    PositionY=((y-380-MatrixHeight)/ProgramProperties.GetInstance().GeneHeight);
                    PositionX=Math.max(PositionX, 0);
                    PositionX=Math.min(PositionX, MappedGenes.size()-1);
                    CurrentGene=(Gene)MappedGenes.get(PositionX);
                    CurrentGene2=(Gene)MappedGenes.get(MappedGenes.size()-1-PositionY);
                    
                    if(SelectionRect!=null)
                    {
                        PreviousSelectionRect.setBounds(SelectionRect.x, SelectionRect.y, SelectionRect.width, SelectionRect.height);
                
                        // A mapped gene outside the current window has no valid pixel span, so its
                        // band highlight is removed instead of moved.
                        if(CurrentGene.Visible)
                        {
                            SelectionRect.setBounds(CurrentGene.StartPixelPosition+20, 250, CurrentGene.EndPixelPosition-CurrentGene.StartPixelPosition, 30);                    
                
                            totalRepaint = SelectionRect.union(PreviousSelectionRect);
                            DrawingArea.repaint(totalRepaint.x,totalRepaint.y,totalRepaint.width+1,totalRepaint.height+1);                
                        }
                        else
                        {
                            DrawingArea.repaint(SelectionRect.x,SelectionRect.y,SelectionRect.width+1,SelectionRect.height+1);
                            SelectionRect=null;
                        }
                    }    
                    else
                    {
                        if(CurrentGene.Visible)
                        {
                            SelectionRect=new Rectangle(CurrentGene.StartPixelPosition+20, 250, CurrentGene.EndPixelPosition-CurrentGene.StartPixelPosition, 30);
                
                            DrawingArea.repaint(SelectionRect.x,SelectionRect.y,SelectionRect.width+1,SelectionRect.height+1);
                        }
                    }     
                    
                    // The column overlay spans the full image height at the hovered column. The
                    // row overlay below spans the full image width at the hovered row. Each
                    // repaints the union with its previous position.
                    if(MappedColumnRect!=null)
                    {
                        PreviousMappedColumnRect.setBounds(MappedColumnRect.x, MappedColumnRect.y, MappedColumnRect.width, MappedColumnRect.height);                    
                        MappedColumnRect.setBounds(PositionX*ProgramProperties.GetInstance().GeneHeight+20, 380+MatrixHeight, ProgramProperties.GetInstance().GeneHeight, CorrelationSize);
                        totalRepaint = MappedColumnRect.union(PreviousMappedColumnRect);
                        DrawingArea.repaint(totalRepaint.x,totalRepaint.y,totalRepaint.width+1,totalRepaint.height+1);                
                    }
                    else
                    {
                        MappedColumnRect=new Rectangle(PositionX*ProgramProperties.GetInstance().GeneHeight+20, 380+MatrixHeight, ProgramProperties.GetInstance().GeneHeight, CorrelationSize);
                        DrawingArea.repaint(MappedColumnRect.x,MappedColumnRect.y,MappedColumnRect.width+1,MappedColumnRect.height+1);
                    } 
                    
                    if(MappedRowRect!=null)
                    {
                        PreviousMappedRowRect.setBounds(MappedRowRect.x, MappedRowRect.y, MappedRowRect.width, MappedRowRect.height);                    
                        MappedRowRect.setBounds(20, 380+MatrixHeight+PositionY*ProgramProperties.GetInstance().GeneHeight, CorrelationSize, ProgramProperties.GetInstance().GeneHeight);
                        totalRepaint = MappedRowRect.union(PreviousMappedRowRect);
                        DrawingArea.repaint(totalRepaint.x,totalRepaint.y,totalRepaint.width+1,totalRepaint.height+1);                
                    }
                    else
                    {
                        MappedRowRect=new Rectangle(20, 380+MatrixHeight+PositionY*ProgramProperties.GetInstance().GeneHeight, CorrelationSize, ProgramProperties.GetInstance().GeneHeight);
                        DrawingArea.repaint(MappedRowRect.x,MappedRowRect.y,MappedRowRect.width+1,MappedRowRect.height+1);
                    }                
                    
                    if(SecondGeneRect!=null)
                    {
                        PreviousSecondGeneRect.setBounds(SecondGeneRect.x, SecondGeneRect.y, SecondGeneRect.width, SecondGeneRect.height);                    
                        // The second highlight marks the row's gene in the band, so both genes of
                        // the hovered pair are shown at once.
                        if(CurrentGene2.Visible)
                        {
                            SecondGeneRect.setBounds(CurrentGene2.StartPixelPosition+20, 250, CurrentGene2.EndPixelPosition-CurrentGene2.StartPixelPosition, 30);                    
                
                            totalRepaint = SecondGeneRect.union(PreviousSecondGeneRect);
                            DrawingArea.repaint(totalRepaint.x,totalRepaint.y,totalRepaint.width+1,totalRepaint.height+1);
                        }
                        else
                        {
                            DrawingArea.repaint(SecondGeneRect.x,SecondGeneRect.y,SecondGeneRect.width+1,SecondGeneRect.height+1);
                            SecondGeneRect=null;
                        }                    
            
                    }    
                    else
                    {
                        if(CurrentGene2.Visible)
                        {
                            SecondGeneRect=new Rectangle(CurrentGene2.StartPixelPosition+20, 250, CurrentGene2.EndPixelPosition-CurrentGene2.StartPixelPosition, 30);
                
                            DrawingArea.repaint(SecondGeneRect.x,SecondGeneRect.y,SecondGeneRect.width+1,SecondGeneRect.height+1);
                        }
                    }                
                    
                }
                else
                {
                    // Outside both areas every highlight is removed, and each old area is
                    // repainted so it disappears.
                    if(SelectionRect!=null)
                    {
                        DrawingArea.repaint(SelectionRect.x,SelectionRect.y,SelectionRect.width+1,SelectionRect.height+1);
                        SelectionRect=null;
                    }
                    if(MappedColumnRect!=null)
                    {
                        DrawingArea.repaint(MappedColumnRect.x,MappedColumnRect.y,MappedColumnRect.width+1,MappedColumnRect.height+1);
                        MappedColumnRect=null;
                    }
                    if(MappedRowRect!=null)
                    {
                        DrawingArea.repaint(MappedRowRect.x,MappedRowRect.y,MappedRowRect.width+1,MappedRowRect.height+1);
                        MappedRowRect=null;
                    }
                    if(SecondGeneRect!=null)
                    {
                        DrawingArea.repaint(SecondGeneRect.x,SecondGeneRect.y,SecondGeneRect.width+1,SecondGeneRect.height+1);
                        SecondGeneRect=null;
                    }
                }                
            }
        }
        
        public void mouseDragged(MouseEvent e)
        {
            int x;
            int y;
            Rectangle totalRepaint;            
            
            x=e.getX();
            y=e.getY(); 
            
            // DragX stops being -1 on the first drag event, which is what lets mouseReleased treat
            // the gesture as a zoom.
            DragX=x;          
            
            // The end base is capped at the window end. With PixelsPerBase 0.02, x 520 gives 25000
            // bases past the window start. Dragging left of the press gives an end at or before
            // the start, which mouseReleased ignores.
            SelectionEndBase=Math.min((int)((x-20)/PixelsPerBase), SequenceEndBase-SequenceStartBase)+SequenceStartBase;
            
            Dragging=true;            
            
            // Outside the horizontal band the selection is dropped, though the end base above is
            // still updated.
            if((x>=10) && (x<getWidth()-10))
            {
                x=Math.max(x, 20);
                x=Math.min(x, getWidth()-20);   
                
                // Draw SelectionRect
                if(SelectionRect!=null)
                {
                    PreviousSelectionRect.setBounds(SelectionRect.x, SelectionRect.y, SelectionRect.width, SelectionRect.height);                    
                    // setBounds resets the height to 50 each time, so the extension below never
                    // accumulates across drag events. The width is negative while dragging left.
                    SelectionRect.setBounds(SelectionPressX, 240, DragX-SelectionPressX, 50);     
                    
                    totalRepaint = SelectionRect.union(PreviousSelectionRect);
                    DrawingArea.repaint(totalRepaint.x,totalRepaint.y,totalRepaint.width+1,totalRepaint.height+1);                 
                }   
                else
                {
                    SelectionRect=new Rectangle(SelectionPressX, 240, DragX-SelectionPressX, 50);
                }  
                
                // With an expression strip shown, the selection grows downward to cover it. For
                // MatrixHeight 60 it becomes 140 px tall, spanning y 240..380.
                if(MatrixHeight>0)
                {
                    SelectionRect.height+=30+MatrixHeight;
                }
                
                DrawingArea.repaint(SelectionRect.x,SelectionRect.y,SelectionRect.width+1,SelectionRect.height+1);
                
                ProgramProperties.GetInstance().StatusLabel.setText("Selection start: "+SelectionStartBase+"   Selection end: "+SelectionEndBase);                 
            }
            else
            {
                if(SelectionRect!=null)
                {                    
                    DrawingArea.repaint(SelectionRect.x,SelectionRect.y,SelectionRect.width+1,SelectionRect.height+1);
                    SelectionRect=null;
                }
            }                 
        }
        
        public void mousePressed(MouseEvent e)
        {           
            // Each press starts a new gesture; the start base is fixed here and the end base is
            // filled in by mouseDragged.
            SelectionPressX=e.getX();          
            
            // -1 marks that nothing has been dragged yet, so a plain click releases without
            // zooming.
            DragX=-1;
            
            // Presses left of the band are clamped to the window start.
            SelectionStartBase=Math.max((int)((e.getX()-20)/PixelsPerBase), 0)+SequenceStartBase;       
        }
        
        public void mouseReleased(MouseEvent e) 
        {            
            // The selection highlight is always removed on release, whether or not a zoom follows.
            Dragging=false;             
            
            if(SelectionRect!=null)
            {
                DrawingArea.repaint(SelectionRect.x,SelectionRect.y,SelectionRect.width+1,SelectionRect.height+1);
            }
            SelectionRect=null;
            
            // A click without a drag, or a drag that ends at or left of its start, leaves the view
            // unchanged.
            if(DragX==-1 || SelectionEndBase<=SelectionStartBase)
            {
                return;
            }
            
            // After Back, the view being left is appended so it can be returned to. The later
            // entries are kept, and the new range is appended after them.
            if(ZoomIndex<ZoomHistory.size()-1)
            {                
                // When zoomed back, keep the current view in the history
                ZoomHistory.add(new Zoom(SequenceStartBase, SequenceEndBase));     
            }
            
            // The new window must be set before Update, which maps genes into it.
            SequenceStartBase=SelectionStartBase;
            SequenceEndBase=SelectionEndBase;            
            
            // Add to zoom history
            
            if(ZoomHistory.size()==0)
            {
                // The first zoom also records the full record as entry 0, so Back can return to
                // the unzoomed view. For example, zooming to 10000..20000 from empty history gives
                // [0..len, 10000..20000] with ZoomIndex 1.
                ZoomHistory.add(new Zoom(0, SequenceLength));                
            }     
            
            ZoomHistory.add(new Zoom(SequenceStartBase, SequenceEndBase));                      
            
            // The index always points at the view now shown, the last entry, so Forward does
            // nothing until Back is used.
            ZoomIndex=ZoomHistory.size()-1;
            
            Update();
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        AbstractButton source = (AbstractButton)e.getSource();
        
        // Home Button
        if(e.getSource()==ZoomHomeButton)
        {
            // Home shows the full record and appends it to the history. Repeated presses append
            // repeated full-view entries.
            SequenceStartBase=0;
            SequenceEndBase=SequenceLength;
            ZoomHistory.add(new Zoom(SequenceStartBase, SequenceEndBase));
            ZoomIndex=ZoomHistory.size()-1;
            Update();
        }
        
        // Back Button
        if(e.getSource()==ZoomBackButton)
        {
            // With no history there is nothing to step back to.
            if(ZoomHistory.size()==0)
                return;            
            
            // The index is clamped to 0..size-1, so pressing Back at entry 0 re-shows entry 0.
            ZoomIndex=Math.min(Math.max(0, ZoomIndex-1), ZoomHistory.size()-1);
            
            Zoom MyZoom=(Zoom)ZoomHistory.get(ZoomIndex);
            SequenceStartBase=MyZoom.SequenceStartBase;
            SequenceEndBase=MyZoom.SequenceEndBase;   
            Update();
        }
        
        // Forward Button
        if(e.getSource()==ZoomForwardButton)
        {
            if(ZoomHistory.size()==0)
                return;            
            
            // The index is clamped to the last entry, so pressing Forward at the newest view
            // re-shows it.
            ZoomIndex=Math.max(Math.min(ZoomHistory.size()-1, ZoomIndex+1), 0);
            
            Zoom MyZoom=(Zoom)ZoomHistory.get(ZoomIndex);
            SequenceStartBase=MyZoom.SequenceStartBase;
            SequenceEndBase=MyZoom.SequenceEndBase;   
            Update();
        }        
    }
    

    //----------------------------------------------------------------------
    public class Zoom
    {
        /**
         * One history entry: a base window that Back and Forward copy into SequenceStartBase and
         * SequenceEndBase before calling Update.
         */
        int SequenceStartBase;
        int SequenceEndBase;
        
        public Zoom(int sequenceStartBase, int sequenceEndBase)
        {
            SequenceStartBase=sequenceStartBase;
            SequenceEndBase=sequenceEndBase;
        }
    }
}
