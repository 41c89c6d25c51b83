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
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class GenBankEntry extends JPanel implements ActionListener
{
    public String LocusName;                                //locus name of the entry
    public int SequenceLength;                              //Length of the sequence (in bases)
    public String MoleculeType;                             //type of the molecule (e.g. DNA)
    public String Shape;                                    //shape of the molecule
    public String DivisionCode;                             //code of the division
    public String Division;                                 //entry division
    public String LastUpdate;                               //date of the last update

    public String Definition;                               //definition line of the entry

    public String Accession;                                //accession number

    public String Version;                                  //Version number

    public String Keywords;                                 //keywords listed in GenBank

    public String Source;                                   //Source of the entry
    public String Organism;                                 //Organism
    public String Lineage;                                  //Lineage

    public Vector References;                               //references listed for the entry

    public Vector Genes;                                    //vector with gene locations

    public Vector MappedGenes;                              //vector with mapped genes

    public Vector SearchResults;                                 //vector with search results

    public String Comment;                                  //comment listed in GenBank

    public int BaseCountA;                                  //number of adenine bases
    public int BaseCountC;                                  //number of cytosine bases
    public int BaseCountG;                                  //number of guanine bases
    public int BaseCountT;                                  //number of thymine bases

    public int ReferenceLines;                              //number of lines needed for references

    public long SequenceOffset;                             //offset to the sequence start

    public int NumberOfContigs = 1;                         //number of contigs

    private int referenceHeight;                                 //vertical space needed for references

    private Frame parentFrame;                              //frame containing this entry

    public JPanel DrawingArea;                              //panel of the drawing area

    private BufferedImage spareImage;

    private BufferedImage correlationImage;                 //Image of the correlation map

    private ExpressionMatrix expressionMatrix;                   //expression matrix which is mapped to the fragment

    private int mappedGeneCount;                                 //count of mapped genes

    private Rectangle selectionRect = null;                 //actual selection rectangle

    private Rectangle geneCursorRect = null;                //rectangle of a gene cursor

    private Rectangle rowCursorRect = null;                 //rectangle of a row cursor

    private Rectangle gene2Rect = null;                     //rectangle of a second gene

    private Rectangle oldSelectionRect = new Rectangle();   //rectangle of the old selection

    private Rectangle oldGeneCursorRect = new Rectangle();  //rectangle of the old gene cursor

    private Rectangle oldRowCursorRect = new Rectangle();   //rectangle of the old row cursor

    private Rectangle oldGene2Rect = new Rectangle();       //rectangle of the old second gene

    /**
     * Horizontal scale of the current view, recomputed by Update and Paint.
     */
    private double pixelsPerBase;                                //number of pixels per base

    /**
     * Maps each track pixel (x - 20) to the gene drawn there, or null. It is sized by Paint.
     */
    private Gene[] geneAtPixel;                                  //genes assigned to their position on the screen

    /**
     * A value of -1 means nothing has been mapped yet, and 0 means mapping found no genes.
     */
    private int expressionHeight = -1;                           //space needed to display a mapped expression matrix

    private int correlationSize = -1;                             //space needed to display the correlation map

    private int dragStartX = 0;                                   //starting position of a drag

    private int selectionStartBase = 0;                           //selection start

    private int dragEndX = 0;                                     //end position of a drag

    private int selectionEndBase = 0;                             //selection end

    private int firstVisibleBase = 0;                             //first visible base position

    private int unused = 0;

    /**
     * SequenceStartBase and SequenceEndBase bound the current view. The zoom buttons and drag
     * selection change them.
     */
    public int SequenceStartBase = 0;                          //start of current drawing

    public int SequenceEndBase = 0;                            //end of current drawing

    private JButton zoomHomeButton;                             //first sequence view

    private JButton zoomBackButton;                                 //zoom back button

    private JButton zoomForwardButton;                              //zoom forward button

    private Vector zoomHistory = new Vector();              //history of the zooms performed

    /**
     * This is the index into zoomHistory of the view currently shown.
     */
    private int zoomIndex;                                       //actual position in the zoom history

    private boolean aborted = false;                              //determines if the operation was aborted by the user

    private boolean dragging = false;                            //flag if a user dragging actually takes place

    public DefaultMutableTreeNode SearchResultLeaf = null;       //leaf for search results

    private JToolBar toolBar;                                    //toolbar of the entry


    private CompoundBorder border;

    /**
     * Constructor
     */
    public GenBankEntry(Frame Parent)
    {
        this.parentFrame = Parent;

        setLayout(new BorderLayout());
        setBackground(Color.white);

        DrawingArea = new JPanel()
                      {
                          protected void paintComponent(Graphics g)
                          {
                              super.paintComponent(g);
                              // When anti-aliasing is enabled, only text is smoothed; shapes stay
                              // unsmoothed.
                              Graphics2D g2 = (Graphics2D)g;       //initialize the graphics context for antialising
                              if(ProgramProperties.GetInstance().UseAntiAliasing == true)
                              {
                                  g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                                  g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                              }

                              Paint(g2);
                          }
                      };

        References = new Vector();

        Genes = new Vector();

        SearchResults = new Vector();

        ReferenceLines = 0;

        NumberOfContigs = 1;

        toolBar = new JToolBar()
                  {
                      protected void paintComponent(Graphics g)
                      {
                          super.paintComponent(g);
                          Graphics2D g2 = (Graphics2D)g;       //initialize the graphics context for antialising
                          if(ProgramProperties.GetInstance().UseAntiAliasing == true)
                          {
                              g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                              g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                          }

                          PaintToolBar(g2,getWidth(),getHeight());
                      }
                  };
        toolBar.setBackground(Color.white);
        // In the NORTH slot of BorderLayout only the preferred height counts; the width is
        // stretched to the panel.
        toolBar.setPreferredSize(new Dimension(10, 30));
        toolBar.setFloatable(true);
        toolBar.setBorder(new MatteBorder(0, 0, 1, 0, Color.gray));


        AddButtons(toolBar);      //add buttons to the toolbar
        add(toolBar, BorderLayout.NORTH);

        add(DrawingArea, BorderLayout.CENTER);

        // One listener serves both click and motion events, because the drag handlers share the
        // press state.
        MyListener listener = new MyListener();
        DrawingArea.addMouseListener(listener);
        DrawingArea.addMouseMotionListener(listener);

        aborted = false;
    }

    /**
     * Adds the buttons for the toolbar
     *
     * @param toolBar toolbar the buttons are added to
     */
    public void AddButtons(JToolBar toolBar)
    {
        //button for zooming back
        zoomBackButton = new JButton(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisBack24.gif")))
                         {
                             // Overriding getBorder makes every call return this two-sided border,
                             // so setBorder and the look and feel cannot replace it.
                             public Border getBorder()
                             {
                                 Border MyButtonBorder1 = new MatteBorder(1, 1, 0, 0, Color.white);
                                 Border MyButtonBorder2 = new MatteBorder(0, 0, 0, 1, Color.gray);
                                 return new CompoundBorder(MyButtonBorder2, MyButtonBorder1);
                             }

                         };
        zoomBackButton.addActionListener(this);
        zoomBackButton.setFocusPainted(false);
        toolBar.add(zoomBackButton);

        //button for zooming forward
        zoomForwardButton = new JButton(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisForward24.gif")))
                            {
                                public Border getBorder()
                                {
                                    Border MyButtonBorder1 = new MatteBorder(1, 1, 0, 0, Color.white);
                                    Border MyButtonBorder2 = new MatteBorder(0, 0, 0, 1, Color.gray);
                                    return new CompoundBorder(MyButtonBorder2, MyButtonBorder1);
                                }

                            };
        zoomForwardButton.addActionListener(this);
        zoomForwardButton.setFocusPainted(false);
        toolBar.add(zoomForwardButton);

        //button for zoom home
        zoomHomeButton = new JButton(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisZoomHome24.gif")))
                         {
                             public Border getBorder()
                             {
                                 Border MyButtonBorder1 = new MatteBorder(1, 1, 0, 0, Color.white);
                                 Border MyButtonBorder2 = new MatteBorder(0, 0, 0, 1, Color.gray);
                                 return new CompoundBorder(MyButtonBorder2, MyButtonBorder1);
                             }

                         };
        zoomHomeButton.addActionListener(this);
        zoomHomeButton.setFocusPainted(false);
        toolBar.add(zoomHomeButton);
    }

    /**
     * Aborts the creation of an entry
     */
    public void Abort()
    {
        aborted = true;
    }

    /**
     * Updates the position of the genes on the panel
     */
    public void Update()
    {
        // A non-null MappedGenes means a matrix has been mapped, so expressionMatrix is set. The
        // preferred size is then recomputed for the current matrix.
        if (MappedGenes != null)
        {
            expressionHeight = expressionMatrix.GetGeneWidth() * expressionMatrix.GetNumberOfSamples();
            DrawingArea.setPreferredSize(new Dimension(correlationSize + 40, 300
                                                                              + 10 + referenceHeight + 70 + 50 + expressionHeight + correlationSize));
            revalidate();
        }

        // This is the scale of the current view: the drawing width minus two 20 px margins,
        // divided by the visible base range. For example, a 1040 px panel showing bases
        // 5000..15000 gives 0.1 px per base.
        pixelsPerBase = (double)(getWidth() - 40) / (double)(this.SequenceEndBase - this.SequenceStartBase);

        if (geneAtPixel != null)
        {
            for (int j = 0; j < geneAtPixel.length; j++)
            {
                // Old entries are cleared first so that genes which have left the view no longer
                // answer mouse hovers.
                geneAtPixel[j] = null;                      //remove old gene references from the gene at pixel array
            }
        }

        for (int i = 0; i < Genes.size(); i++)
        {
            Gene CurrentGene = (Gene)Genes.get(i);

            // A gene counts as visible when it ends at or after the view start and starts at or
            // before the view end. Paint and the mouse handlers only use visible genes.
            if ((CurrentGene.GeneLocation.End >= this.SequenceStartBase) && (CurrentGene.GeneLocation.Start <= this.SequenceEndBase))
            {
                CurrentGene.Visible = true;

                // Pixel positions are relative to the first base of the view. For example, with
                // start 5000 and 0.1 px/base, a gene at base 5200 lands at pixel 20.
                int GeneStart = (int)Math.round((double)(CurrentGene.GeneLocation.Start - this.SequenceStartBase) * pixelsPerBase);
                int GeneEnd = (int)Math.round((double)(CurrentGene.GeneLocation.End - this.SequenceStartBase) * pixelsPerBase);

                // Clamping to [0, width-40] keeps partly visible genes inside the track and inside
                // the bounds of geneAtPixel.
                CurrentGene.StartPixelPosition = Math.max(0, GeneStart);
                CurrentGene.EndPixelPosition = Math.min(getWidth() - 40, GeneEnd);

                // The interval is half-open, so a gene whose start and end round to the same pixel
                // gets no geneAtPixel entry and cannot be hovered.
                for (int j = CurrentGene.StartPixelPosition; j < CurrentGene.EndPixelPosition; j++)
                {
                    try
                    {
                        geneAtPixel[j] = CurrentGene;          //enter the gene into the gene at pixel array
                    }
                    catch (Exception e2)
                    {
                        System.out.println(j + "    " + geneAtPixel.length);
                    }
                }
            }
            else
            {
                CurrentGene.Visible = false;
            }
        }
        DrawingArea.repaint();
    }

    /**
     * Returns the length in characters of the longest string
     *
     * @return Length of longest string
     */
    public int GetMaxLength()
    {
        // Definition, Source, Organism, Lineage and every reference field must be non-null here.
        int MaxLength = 0;

        MaxLength = Math.max(MaxLength, Definition.length());
        MaxLength = Math.max(MaxLength, Source.length());
        MaxLength = Math.max(MaxLength, Organism.length());
        MaxLength = Math.max(MaxLength, Lineage.length());

        for (int i = 0; i < References.size(); i++)
        {
            MaxLength = Math.max(MaxLength, ((Reference)References.get(i)).Authors.length());
            MaxLength = Math.max(MaxLength, ((Reference)References.get(i)).Title.length());
            MaxLength = Math.max(MaxLength, ((Reference)References.get(i)).Journal.length());
            MaxLength = Math.max(MaxLength, ((Reference)References.get(i)).Medline.length());
            MaxLength = Math.max(MaxLength, ((Reference)References.get(i)).Remark.length());
        }

        return MaxLength;
    }

    /**
     * Adds a reference to the internal listing
     *
     * @param general General reference line
     * @param Authors Author list
     * @param Title   Title
     * @param Journal Journal
     * @param Medline Medline number
     * @param Remark  Remark
     */
    public void AddReference(String general, String Authors, String Title, String Journal, String Medline, String Remark)
    {
        Reference NewReference = new Reference();

        NewReference.General = general;
        NewReference.Authors = Authors;
        NewReference.Title = Title;
        NewReference.Journal = Journal;
        NewReference.Medline = Medline;
        NewReference.Remark = Remark;

        References.add(NewReference);
        // Each reference is counted as five lines (title, authors, journal, medline, remark), and
        // each empty title, medline or remark removes one. Paint uses this count to place the
        // reference block.
        ReferenceLines += 5;

        // Title, Medline and Remark must be non-null; empty strings mark absent fields.
        if (Title.length() == 0)
        {
            ReferenceLines -= 1;
        }

        if (Medline.length() == 0)
        {
            ReferenceLines -= 1;
        }

        if (Remark.length() == 0)
        {
            ReferenceLines -= 1;
        }
    }

    /**
     * returns a table model containing all search results
     *
     * @return Table model
     */
    public AbstractTableModel GetTableModel()
    {
        //create the table model containing all search results
        MyTableModel MyTableModel = new MyTableModel();
        return (MyTableModel);
    }

    /**
     * Finds genes of the current expression matrix within the fragment
     *
     * @param expressionmatrix Expression matrix (the matrix set on this entry is used)
     */
    public void FindGenes(ExpressionMatrix expressionmatrix)
    {
        ProgressBar MyProgressBar = new ProgressBar(parentFrame, "Searching genes", new Color(0, 0, 128), new Color(0, 128, 225), Color.black, 200);
        int CurrentProgress = 0;
        int OldCurrentProgress = 0;
        double ProgressFactor;

        mappedGeneCount = 0;
        MappedGenes = new Vector();
        // Progress runs from 0 to 200, matching the maximum given to the bar. For example, 1000
        // genes advance it 0.2 per gene. With no genes, the loop does not run.
        ProgressFactor = (double)200 / (double)(Genes.size());

        for (int j = 0; j < Genes.size(); j++)
        {
            CurrentProgress = (int)((double)j * ProgressFactor);

            if (CurrentProgress > OldCurrentProgress)
            {
                MyProgressBar.set(CurrentProgress);
                OldCurrentProgress = CurrentProgress;
            }

            // The field expressionMatrix is searched, not the parameter, so callers must set the
            // field first, as both thread starters do.
            for (int i = 0; i < expressionMatrix.GetNumberOfGenes(); i++)
            {
                Gene CurrentGene = (Gene)Genes.get(j);

                // Matching ignores case and surrounding blanks of the matrix ID. The first
                // matching row wins because of the break, and MapPosition numbers mapped genes in
                // the order of Genes.
                if (CurrentGene.Name.compareToIgnoreCase(expressionMatrix.GetUniqueID(i).trim()) == 0)
                {
                    CurrentGene.MapPosition = mappedGeneCount;
                    mappedGeneCount++;
                    CurrentGene.ExpressionMatrixIndex = i;
                    MappedGenes.add(CurrentGene);
                    break;
                }
            }
        }

        MyProgressBar.dispose();
    }

    /**
     * Calculates a correlation map
     */
    public void CalculateChromosomeCorrelationMap(ExpressionMatrix expressionmatrix)
    {
        this.expressionMatrix = expressionmatrix;
        // The old mapping is dropped before the thread starts, so Paint and mouseMoved never mix
        // it with the new matrix or with the MappedGenes that FindGenes is still filling.
        expressionHeight = -1;
        correlationSize = -1;
        MappedGenes = null;
        final Thread MyThread = new Thread()
                                {
                                    public void run()
                                    {
                                        // Order matters here. FindGenes fills MappedGenes, which
                                        // the map needs, and referenceHeight must be known before
                                        // the preferred height is summed.
                                        FindGenes(expressionMatrix);                  //search the genes on the current fragment
                                        if (MappedGenes.size() == 0)
                                        {
                                            JOptionPane.showMessageDialog(parentFrame, "No gene matches found!", "", JOptionPane.INFORMATION_MESSAGE);
                                            expressionHeight = 0;
                                            correlationSize = -1;
                                            MappedGenes = null;
                                            DrawingArea.repaint();
                                            return;
                                        }
                                        CalculateReferenceOffset();
                                        CreateChromosomeCorrelationMap();             //create the correlation map

                                        DrawingArea.setPreferredSize(new Dimension(0, 300 + 10 + referenceHeight + 50 + expressionHeight + correlationSize));
                                        revalidate();
                                        DrawingArea.repaint();
                                    }
                                };

        MyThread.setPriority(Thread.MIN_PRIORITY);
        MyThread.start();                                       //start the calculation
    }

    /**
     * Creates a correlation map of all genes found on the fragment
     */
    public void CreateChromosomeCorrelationMap()
    {
        int NumberOfFoundGenes = MappedGenes.size();

        //create an image for the correlation map
        correlationSize = NumberOfFoundGenes * ProgramProperties.GetInstance().GeneHeight;
        // The map is square, with one GeneHeight cell per mapped gene on each side. A zero-sized
        // BufferedImage throws IllegalArgumentException, so MappedGenes must not be empty here.
        correlationImage = new BufferedImage(correlationSize, correlationSize, BufferedImage.TYPE_INT_RGB);

        Graphics2D g2 = (Graphics2D)correlationImage.getGraphics();

        // The matrix's distance function is switched to 1 only for this map and restored at the
        // end, so the user's own setting is kept afterwards.
        int DistanceFunction = expressionMatrix.GetDistanceFunction(); //save previous distance function
        expressionMatrix.SetDistanceFunction(1); //set the distance function used for correlation

        int CurrentProgress = 0;
        int OldCurrentProgress = 0;
        // The loop visits n(n+1)/2 cells, so with 400/n² the counter ends a little above 200. For
        // n=10 there are 55 cells at factor 4.0, giving a final value of 216.
        double ProgressFactor = 400.0 / (double)(NumberOfFoundGenes * NumberOfFoundGenes);
        ProgressPanel MyProgressPanel = ((Genesis)parentFrame).MyProgressPanel;
        long counter = 0;

        //calculate all correlations
        for (int i = 0; i < NumberOfFoundGenes; i++)
        {
            Gene CurrentGene1 = (Gene)MappedGenes.get(i);

            // Correlation is symmetric, so only the lower triangle (j <= i) is computed and each
            // cell is mirrored to (i, j) below. The diagonal is painted once.
            for (int j = 0; j <= i; j++)
            {
                Gene CurrentGene2 = (Gene)MappedGenes.get(j);

                CurrentProgress = (int)((double)counter * ProgressFactor);
                counter++;

                if (CurrentProgress > OldCurrentProgress)
                {
                    MyProgressPanel.set(CurrentProgress);
                    OldCurrentProgress = CurrentProgress;
                }

                float Correlation = (float)expressionMatrix.GeneDistance(CurrentGene1.ExpressionMatrixIndex, CurrentGene2.ExpressionMatrixIndex, null);
                Color MyColor;

                // Positive values scale the red channel and negative values scale the green
                // channel. Color throws IllegalArgumentException outside 0..255, so the distance
                // must stay within [-1, 1].
                if (Correlation > 0)
                {
                    MyColor = new Color((int)(255.0F * Correlation), 0, 0);
                }
                else
                {
                    MyColor = new Color(0, (int)(-255.0F * Correlation), 0);
                }

                g2.setColor(MyColor);
                // Row i is placed from the bottom of the image. For example, with GeneHeight 5 and
                // 4 genes (size 20), i=0 fills y 15..19 and i=3 fills y 0..4. The mouse handler
                // reverses this with n-1-PositionY.
                g2.fillRect(j * ProgramProperties.GetInstance().GeneHeight, correlationSize - ((i + 1) * ProgramProperties.GetInstance().GeneHeight), ProgramProperties.GetInstance().GeneHeight, ProgramProperties.GetInstance().GeneHeight);
                if (i != j)
                {
                    g2.fillRect(i * ProgramProperties.GetInstance().GeneHeight, correlationSize - ((j + 1) * ProgramProperties.GetInstance().GeneHeight), ProgramProperties.GetInstance().GeneHeight, ProgramProperties.GetInstance().GeneHeight);
                }
            }
        }
        MyProgressPanel.reset();

        expressionMatrix.SetDistanceFunction(DistanceFunction);     //reset previous distance function
    }

    /**
     * Calculates the offset of the reference display
     */
    public void CalculateReferenceOffset()
    {
        referenceHeight = 0;

        for (int i = 0; i < References.size(); i++)             //measure references
        {
            // Title, authors and journal always take three 15 px lines, and a 5 px gap follows
            // each reference. For example, a reference with Medline but no Remark takes 45 + 15 +
            // 5 = 65 px.
            referenceHeight += 3 * 15;

            // Medline and Remark add a 15 px line only when non-empty. Paint reads them with
            // length(), so absent fields must be empty strings, not null.
            if (((Reference)References.get(i)).Medline.length() != 0)
            {
                referenceHeight += 15;
            }

            if (((Reference)References.get(i)).Remark.length() != 0)
            {
                referenceHeight += 15;
            }

            referenceHeight += 5;
        }
    }

    /**
     * Maps an expression matrix to the entry by reading and mapping the genes of the expression matrix
     *
     * @param expressionmatrix Expression matrix
     */
    public void MapExpressionMatrix(ExpressionMatrix expressionmatrix)
    {
        this.expressionMatrix = expressionmatrix;
        // The old mapping is dropped before the thread starts, so Paint and mouseMoved never mix
        // it with the new matrix or with the MappedGenes that FindGenes is still filling.
        expressionHeight = -1;
        correlationSize = -1;
        MappedGenes = null;
        final Thread MyThread = new Thread()
                                {
                                    public void run()
                                    {
                                        FindGenes(expressionMatrix);                  //search the genes on the current fragment

                                        // With no match, MappedGenes is reset to null,
                                        // expressionHeight to 0 and correlationSize to -1. This
                                        // makes Update and Paint skip all expression and mapping
                                        // drawing.
                                        if (MappedGenes.size() == 0)
                                        {
                                            JOptionPane.showMessageDialog(parentFrame, "No gene matches found!", "", JOptionPane.INFORMATION_MESSAGE);
                                            expressionHeight = 0;
                                            correlationSize = -1;
                                            MappedGenes = null;
                                            DrawingArea.repaint();
                                            return;
                                        }

                                        expressionHeight = expressionMatrix.GetGeneWidth() * expressionMatrix.GetNumberOfSamples();

                                        CalculateReferenceOffset();

                                        DrawingArea.repaint();
                                        CreateChromosomeCorrelationMap();             //create the correlation map

                                        // The width leaves 20 px margins on both sides of the map.
                                        // The height adds up the header, reference, legend,
                                        // expression and map blocks.
                                        DrawingArea.setPreferredSize(new Dimension(correlationImage.getWidth() + 40, 310 + referenceHeight + 120 + expressionHeight + correlationSize));
                                        DrawingArea.revalidate();
                                        DrawingArea.repaint();
                                    }
                                };

        MyThread.setPriority(Thread.MIN_PRIORITY);
        MyThread.start();                                       //start the mapping
    }

    /**
     * paints the toolbar of the entry
     *
     * @param g2     Graphics context
     * @param Width  Width of the panel
     * @param Height Height of the panel
     */

    public void PaintToolBar(Graphics2D g2, int Width, int Height)
    {
        g2.setColor(new Color(240, 240, 240));
        // This draws light horizontal stripes every 3 px as the toolbar background.
        int n = (int)(Width / 3);

        for (int i = 1; i < n; i++)
        {
            g2.drawLine(0, i * 3, getWidth(), i * 3);
        }
    }

    /**
     * paints the entry
     *
     * @param g2 Graphics context
     */

    public void Paint(Graphics2D g2)
    {
        //clear the background
        g2.setColor(ProgramProperties.GetInstance().PanelBackgroundColor);
        g2.fillRect(0, 0, DrawingArea.getWidth(), DrawingArea.getHeight());

        if (ProgramProperties.GetInstance().UseAntiAliasing == true)
        {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }

        g2.setColor(ProgramProperties.GetInstance().PanelHeadlineColor);

        Font HeadlineFont = new Font("Dialog", Font.BOLD, 20);
        Font ReferenceFont = new Font("Dialog", Font.BOLD, 12);

        g2.setFont(HeadlineFont);

        // Until the definition line is parsed, only a placeholder is drawn. The early return keeps
        // the other, still unset, fields from being used.
        if (Definition == null)                                         //if the definition line is not set, the file is still reading...
        {
            g2.drawString("reading file ...", 20, 40);
            return;
        }

        g2.drawString(Definition, 20, 40);

        g2.setColor(ProgramProperties.GetInstance().PanelFontColor);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

        Font InfoFont = new Font("Dialog", Font.PLAIN, 12);

        g2.setFont(InfoFont);
        g2.drawString("Accession number: " + Accession, 20, 75);
        g2.drawString("Total Bases: " + String.valueOf(SequenceLength) + " bp", 20, 90);
        g2.drawString("Last update: " + LastUpdate, 20, 105);

        g2.drawString("Version: " + Version, 250, 75);
        g2.drawString("Molecule type: " + MoleculeType, 250, 90);
        g2.drawString("Shape: " + Shape, 250, 105);

        // Division stays null when the file does not list it, so the line is omitted.
        if (Division != null)                                     //if the division entry is not specified in the genbank file, the string is null
        {
            g2.drawString("Division: " + Division, 500, 75);
        }
        g2.drawString("Source: " + Source, 20, 130);
        g2.drawString("Organism: " + Organism, 20, 145);
        g2.drawString("Lineage: " + Lineage, 20, 160);

        if (Comment != null)                                      //if a comment is listed in the genbank file, the string must be written
        {
            g2.drawString("Comment: " + Comment, 20, 185);
        }

        g2.drawString(Genes.size() + " Genes", 20, 235);

        g2.setColor(new Color(0, 112, 168));                           //draw a block in the first color
        g2.fillRect(20, 200, 12, 12);                                  //first block to the left

        g2.setColor(ProgramProperties.GetInstance().PanelFontColor);
        g2.drawString("Coding region on direct strand", 40, 210);     //Comment for the block to the left

        g2.setColor(new Color(0, 168, 196));                           //same procedure for the other color
        g2.fillRect(250, 200, 12, 12);                                //second block

        g2.setColor(ProgramProperties.GetInstance().PanelFontColor);
        g2.drawString("Coding region on complementary strand", 270, 210); //and text

        // References are stacked upward from the bottom of the panel. Each needs 15 px per counted
        // line plus a 5 px gap, with a 30 px bottom margin. For example, two complete references
        // (ReferenceLines 10) start 150 + 10 + 30 px above the bottom.
        int ReferenceOffset = (getHeight() - 30 - (int)(References.size()) * 5 - ReferenceLines * 15);
        for (int i = 0; i < References.size(); i++)             //draw references
        {
            g2.setFont(ReferenceFont);
            g2.drawString(((Reference)References.get(i)).Title, 20, ReferenceOffset);
            ReferenceOffset += 15;
            g2.setFont(InfoFont);
            g2.drawString(((Reference)References.get(i)).Authors, 20, ReferenceOffset);
            ReferenceOffset += 15;
            g2.drawString(((Reference)References.get(i)).Journal, 20, ReferenceOffset);
            ReferenceOffset += 15;

            if (((Reference)References.get(i)).Medline.length() != 0)
            {
                g2.drawString("Medline: " + ((Reference)References.get(i)).Medline, 20, ReferenceOffset);
                ReferenceOffset += 15;
            }

            if (((Reference)References.get(i)).Remark.length() != 0)
            {
                g2.drawString("Remark: " + ((Reference)References.get(i)).Remark, 20, ReferenceOffset);
                ReferenceOffset += 15;
            }
            ReferenceOffset += 5;
        }

        //draw a rectangle representing the whole sequence
        g2.setColor(new Color(220, 220, 220));
        g2.drawRect(20, 250, getWidth() - 40, 30);
        g2.fillRect(20, 250, getWidth() - 40, 30);

        pixelsPerBase = (double)(getWidth() - 40) / (double)(this.SequenceEndBase - this.SequenceStartBase);

        int GeneStart, GeneEnd;
        int test;
        boolean Flag = false;                                        //flag if the gene at pixel array was recreated

        // The array holds one slot per drawable pixel (width-39). When the panel width changes, it
        // is rebuilt and Flag forces gene pixel positions to be refilled below.
        if ((geneAtPixel == null) || (geneAtPixel.length != getWidth() - 39))     //if the width of the gene at pixel array is wrong, create a new array
        {
            geneAtPixel = new Gene[getWidth() - 39];
            Flag = true;
        }

        FontMetrics MyMetrics = g2.getFontMetrics();
        Gene CurrentGene;

        for (int i = 0; i < Genes.size(); i++)                   //draw the genes within the coded line
        {
            CurrentGene = (Gene)Genes.get(i);

            if (CurrentGene.Visible)                              //if gene is in the present view
            {
                if (Flag == true)                                    //if the array was recreated positions must be recalculated
                {
                    GeneStart = Math.max(0, (int)Math.round((double)(((Gene)Genes.get(i)).GeneLocation.Start - SequenceStartBase) * pixelsPerBase));
                    GeneEnd = Math.min(getWidth() - 40, (int)Math.round((double)(((Gene)Genes.get(i)).GeneLocation.End - SequenceStartBase) * pixelsPerBase));

                    CurrentGene.StartPixelPosition = GeneStart;
                    CurrentGene.EndPixelPosition = GeneEnd;

                    for (int j = GeneStart; j < GeneEnd; j++)
                    {
                        // Math.min keeps the index inside the array.
                        geneAtPixel[Math.min(j, geneAtPixel.length - 1)] = CurrentGene;          //enter the gene into the gene at pixel array
                    }
                }
                else
                {
                    GeneStart = CurrentGene.StartPixelPosition;
                    GeneEnd = CurrentGene.EndPixelPosition;
                }

                if (((Gene)Genes.get(i)).GeneLocation.Complement == true)
                {
                    g2.setColor(new Color(0, 168, 196));               //select color for the second gene
                }
                else
                {
                    g2.setColor(new Color(0, 112, 168));                          //select color for the first gene
                }

                // Genes one pixel wide or less are drawn as a vertical line so they stay visible.
                if (GeneEnd - GeneStart > 1)
                {
                    g2.drawRect(20 + GeneStart, 250, GeneEnd - GeneStart, 30);                      //draw a small rectangle
                    g2.fillRect(20 + GeneStart, 250, GeneEnd - GeneStart, 30);
                }
                else
                {
                    g2.drawLine(20 + GeneStart, 250, 20 + GeneStart, 280);
                }

                test = MyMetrics.stringWidth(CurrentGene.Name);
                // A gene name is drawn centred in white only when it fits inside the gene block.
                if (test < GeneEnd - GeneStart)
                {
                    g2.setColor(Color.white);
                    g2.drawString(CurrentGene.Name, 20 + GeneStart + ((GeneEnd - GeneStart) / 2) - (test / 2), 270);
                }
            }
        }

        // expressionHeight above 0 means a matrix is mapped. It starts at -1 and is set to 0 when
        // nothing matched.
        if (expressionHeight > 0)        //if the fragment is mapped to an expression matrix
        {
            expressionMatrix.PaintHeader(g2, 20, 310 + 25 + expressionHeight, 200, null, false);  //paint a header for the expression mapped
            g2.setFont(InfoFont);
            g2.drawString("Mapped: " + String.valueOf(expressionMatrix.GetNumberOfSamples()) + " Experiments and " + String.valueOf(mappedGeneCount) + " Genes", 480, 348 + expressionHeight);
            g2.setColor(new Color(220, 220, 220));
            g2.fillRect(20, 310, getWidth() - 40, expressionHeight + 1);

            for (int j = 0; j < MappedGenes.size(); j++)    //and paint the expression graph
            {
                //draw the genes within the coded line
                CurrentGene = (Gene)MappedGenes.get(j);

                if (CurrentGene.Visible)                              //if gene is in the present view
                {
                    GeneStart = CurrentGene.StartPixelPosition;
                    GeneEnd = CurrentGene.EndPixelPosition;

                    for (int k = 0; k < expressionMatrix.GetNumberOfSamples(); k++)
                    {
                        g2.setColor(expressionMatrix.GetColor(expressionMatrix.GetValue(k, CurrentGene.ExpressionMatrixIndex)));
                        if (GeneEnd - GeneStart > 1)
                        {
                            g2.drawRect(20 + GeneStart, 310 + (k * expressionMatrix.GetGeneWidth()), GeneEnd - GeneStart, expressionMatrix.GetGeneWidth());                      //draw a small rectangle
                            g2.fillRect(20 + GeneStart, 310 + (k * expressionMatrix.GetGeneWidth()), GeneEnd - GeneStart, expressionMatrix.GetGeneWidth());
                        }
                        else
                        {
                            g2.drawLine(20 + GeneStart, 310 + (k * expressionMatrix.GetGeneWidth()), 20 + GeneStart, 310 + ((k + 1) * expressionMatrix.GetGeneWidth()));
                        }
                    }
                }
            }

            if (ProgramProperties.GetInstance().Border == true)
            {
                g2.setColor(ProgramProperties.GetInstance().PanelBackgroundColor);
                // Separator lines between sample rows are drawn in the background colour.
                for (int i = 1; i < expressionMatrix.GetNumberOfSamples(); i++)
                {
                    g2.drawLine(0, 310 + (i * expressionMatrix.GetGeneWidth()), getWidth(), 310 + (i * expressionMatrix.GetGeneWidth()));
                }
            }
        }

        // correlationSize stays at -1 until a map has been created.
        if (correlationSize > 0)               //if a correlation map is calculated
        {
            //draw correlation map of all genes
            g2.drawImage(correlationImage, 20, 380 + expressionHeight, this); //draw the map

            GradientPaint gp = new GradientPaint(250, 0, Color.green, 350, 0, Color.black); //draw the gradient below
            g2.setPaint(gp);
            g2.drawRect(250, 310 + 25 + expressionHeight, 100, 15);
            g2.fillRect(250, 310 + 25 + expressionHeight, 100, 15);

            gp = new GradientPaint(350, 0, Color.black, 450, 0, Color.red);
            g2.setPaint(gp);
            g2.drawRect(350, 310 + 25 + expressionHeight, 100, 15);
            g2.fillRect(350, 310 + 25 + expressionHeight, 100, 15);

            Font GeneFont = new Font("Dialog", Font.PLAIN, 10);

            g2.setColor(ProgramProperties.GetInstance().PanelFontColor);
            g2.setFont(GeneFont);

            FontMetrics GeneFontMetrics = g2.getFontMetrics();
            int TextHeight = GeneFontMetrics.getHeight();
            int TextWidth;
            int MaxTextWidth = 0;

            g2.drawString("-" + String.valueOf(1.0), 250, 310 + 50 + expressionHeight);
            TextWidth = GeneFontMetrics.stringWidth("0.0");
            g2.drawString("0.0", 350 - (TextWidth / 2), 310 + 50 + expressionHeight);
            TextWidth = GeneFontMetrics.stringWidth(String.valueOf(1.0));
            g2.drawString(String.valueOf(1.0), 450 - TextWidth, 310 + 50 + expressionHeight);
        }

        if (SearchResults.size() > 0)                             //if there are search results
        {
            //draw search results
            g2.setColor(new Color(220, 220, 220));
            g2.drawRect(20, 300, getWidth() - 40, 30);
            g2.fillRect(20, 300, getWidth() - 40, 30);

            for (int i = 0; i < this.SearchResults.size(); i++)
            {
                // Search hits are placed relative to the first base of the view, using the scale
                // computed above.
                GeneStart = (int)Math.round((double)(((Location)SearchResults.get(i)).Start - this.SequenceStartBase) * pixelsPerBase);

                if (((Location)SearchResults.get(i)).Complement == true)
                {
                    g2.setColor(new Color(0, 168, 196));               //select a color for the second gene
                }
                else
                {
                    g2.setColor(new Color(0, 112, 168));                          //select a color for the first gene
                }

                g2.drawLine(20 + GeneStart, 300, 20 + GeneStart, 330);
            }
        }

        if (selectionRect != null)                              //if a new selection area exists
        {
            // While dragging, the outline is blue with a translucent fill. A finished hover
            // selection is filled solid magenta.
            if (dragging == true)                                 //if the use is dragging the mouse
            {
                g2.setColor(new Color(49, 106, 197));
                g2.drawRect(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);
                g2.setColor(new Color(198, 214, 239, 128));
            }
            else                                                  //if a selection is active
            {
                g2.setColor(Color.magenta);
                g2.drawRect(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);
            }

            g2.fillRect(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);
        }

        if (gene2Rect != null)                  //second gene set by the gene cursor
        {
            g2.setColor(Color.magenta);
            g2.drawRect(gene2Rect.x, gene2Rect.y, gene2Rect.width, gene2Rect.height);
            g2.fillRect(gene2Rect.x, gene2Rect.y, gene2Rect.width, gene2Rect.height);
        }

        if (geneCursorRect != null)             //draw the gene cursor
        {
            g2.setColor(new Color(255, 255, 255, 128));
            g2.fillRect(geneCursorRect.x, geneCursorRect.y, geneCursorRect.width, geneCursorRect.height);
        }

        if (rowCursorRect != null)              //draw the row cursor
        {
            g2.setColor(new Color(255, 255, 255, 128));
            g2.fillRect(rowCursorRect.x, rowCursorRect.y, rowCursorRect.width, rowCursorRect.height);
        }

        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    /**
     * Determines if an button was pressed
     *
     * @param e Action event
     */
    public void actionPerformed(ActionEvent e)
    {
        AbstractButton source = (AbstractButton)e.getSource();

        if (e.getSource() == zoomHomeButton)
        {
            // Every press of home appends a new full-view entry, so repeated presses grow the
            // history.
            SequenceStartBase = 0;
            SequenceEndBase = SequenceLength;
            zoomHistory.add(new Zoom(SequenceStartBase, SequenceEndBase));
            zoomIndex = zoomHistory.size() - 1;                                 //set the position to the last entry in the zoom history
            Update();
        }

        if (e.getSource() == zoomBackButton)
        {
            if (zoomHistory.size() == 0)
            {
                return;
            }

            // Stepping back stops at the first entry. The min also keeps the index valid if it
            // points past the end.
            zoomIndex = Math.min(Math.max(0, zoomIndex - 1), zoomHistory.size() - 1);
            Zoom MyZoom = (Zoom)zoomHistory.get(zoomIndex);
            SequenceStartBase = MyZoom.SequenceStartBase;
            SequenceEndBase = MyZoom.SequenceEndBase;

            Update();
        }

        if (e.getSource() == zoomForwardButton)
        {
            if (zoomHistory.size() == 0)
            {
                return;
            }

            // Stepping forward stops at the last entry of the history.
            zoomIndex = Math.max(Math.min(zoomHistory.size() - 1, zoomIndex + 1), 0);
            Zoom MyZoom = (Zoom)zoomHistory.get(zoomIndex);
            SequenceStartBase = MyZoom.SequenceStartBase;
            SequenceEndBase = MyZoom.SequenceEndBase;

            Update();
        }
    }

    /**
     * Public inner class representing a zoom element
     */
    public class Zoom
    {
        int SequenceStartBase;
        int SequenceEndBase;

        public Zoom(int SequenceStartBase, int SequenceEndBase)
        {
            this.SequenceStartBase = SequenceStartBase;
            this.SequenceEndBase = SequenceEndBase;
        }
    } // end class Zoom

    /**
     * Public inner class representing a reference
     */
    public class Reference
    {
        public String General;
        public String Authors;
        public String Title;
        public String Journal;
        public String Medline;
        public String Remark;
    }

    /**
     * This inner class manages mouse listening and motion listening
     */
    class MyListener extends MouseInputAdapter
    {
        /**
         * Triggered by a mouse motion event
         *
         * @param e Mouse event
         */
        public void mouseMoved(MouseEvent e)
        {
            int Position, PositionX, PositionY;
            Gene CurrentGene, CurrentGene2;
            if (ProgramProperties.GetInstance().MouseRollOver == false)         //mouse over popups and selection disabled
            {
                return;
            }

            int x = e.getX();
            int y = e.getY();

            // The hover band includes 10 px beyond each margin. x is then clamped to the track, so
            // those pixels report the first or last position.
            if ((y >= 250) && (y < 280) && (x >= 10) && (x < getWidth() - 10))            //if mouse moved over the first area
            {
                x = Math.max(x, 20);
                x = Math.min(x, getWidth() - 20);

                // This is the base under the pointer. For example, x=120 at 0.1 px/base from start
                // 5000 gives base 6000.
                Position = (int)((double)(x - 20) / pixelsPerBase) + SequenceStartBase;          //get the base position

                // geneAtPixel is indexed by pixel minus the 20 px left margin. Since x was clamped
                // to [20, width-20], the index runs from 0 to width-40, which fits the width-39
                // length that Paint gives the array. Paint must have run once before this, so the
                // array exists.
                CurrentGene = geneAtPixel[x - 20];

                if (selectionRect != null)
                {
                    // The rectangle is reused. The union of the old and new bounds is repainted so
                    // the previous highlight is erased. The +1 covers the extra pixel that
                    // drawRect paints beyond width and height.
                    oldSelectionRect.setBounds(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);
                    if (CurrentGene != null)
                    {
                        selectionRect.setBounds(CurrentGene.StartPixelPosition + 20, 250, CurrentGene.EndPixelPosition - CurrentGene.StartPixelPosition, 30);
                    }
                    else
                    {
                        selectionRect.setBounds(x, 250, 0, 30);
                    }
                    Rectangle totalRepaint = selectionRect.union(oldSelectionRect);
                    DrawingArea.repaint(totalRepaint.x, totalRepaint.y, totalRepaint.width + 1, totalRepaint.height + 1);
                }
                else
                {
                    if (CurrentGene != null)
                    {
                        selectionRect = new Rectangle(CurrentGene.StartPixelPosition + 20, 250, CurrentGene.EndPixelPosition - CurrentGene.StartPixelPosition, 30);
                    }
                    else
                    {
                        selectionRect = new Rectangle(x, 250, 0, 30);
                    }

                    DrawingArea.repaint(selectionRect.x, selectionRect.y, selectionRect.width + 1, selectionRect.height + 1);
                }

                if (CurrentGene != null)                    //gene mouse over, set status label
                {
                    ProgramProperties.GetInstance().StatusLabel.setText(" Position:" + String.valueOf(Position) + " Gene:" + CurrentGene.Name);
                }
                else                                      // no gene mouse over set status label
                {
                    ProgramProperties.GetInstance().StatusLabel.setText(" Position:" + String.valueOf(Position));
                }
            }
            else if ((y >= 380 + expressionHeight) && (y < 380 + expressionHeight + correlationSize) && (x >= 20) && (x < 20 + correlationSize)) //if mouse point to the gene correlations
            {
                PositionX = (x - 20) / ProgramProperties.GetInstance().GeneHeight;      //get the gene position
                PositionY = (y - 380 - expressionHeight) / ProgramProperties.GetInstance().GeneHeight;      //get the gene position

                PositionX = Math.max(PositionX, 0);
                PositionX = Math.min(PositionX, MappedGenes.size() - 1);

                CurrentGene = (Gene)MappedGenes.get(PositionX);
                // Rows of the map are drawn bottom-up, so screen row PositionY holds gene
                // n-1-PositionY. The y range test above keeps PositionY within 0..n-1, so no clamp
                // is needed here.
                CurrentGene2 = (Gene)MappedGenes.get(MappedGenes.size() - 1 - PositionY);

                if (selectionRect != null)
                {
                    oldSelectionRect.setBounds(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);
                    // A mapped gene is highlighted in the gene track only while it lies in the
                    // current view. Otherwise the old highlight is erased.
                    if (CurrentGene.Visible == true)
                    {
                        selectionRect.setBounds(CurrentGene.StartPixelPosition + 20, 250, CurrentGene.EndPixelPosition - CurrentGene.StartPixelPosition, 30);
                        Rectangle totalRepaint = selectionRect.union(oldSelectionRect);
                        DrawingArea.repaint(totalRepaint.x, totalRepaint.y, totalRepaint.width + 1, totalRepaint.height + 1);
                    }
                    else
                    {
                        DrawingArea.repaint(selectionRect.x, selectionRect.y, selectionRect.width + 1, selectionRect.height + 1);
                        selectionRect = null;
                    }
                }
                else
                {
                    if (CurrentGene.Visible == true)
                    {
                        selectionRect = new Rectangle(CurrentGene.StartPixelPosition + 20, 250, CurrentGene.EndPixelPosition - CurrentGene.StartPixelPosition, 30);
                        DrawingArea.repaint(selectionRect.x, selectionRect.y, selectionRect.width + 1, selectionRect.height + 1);
                    }
                }

                if (geneCursorRect != null)
                {
                    oldGeneCursorRect.setBounds(geneCursorRect.x, geneCursorRect.y, geneCursorRect.width, geneCursorRect.height);
                    // The gene cursor covers the whole column of the hovered gene, and the row
                    // cursor below covers the whole row.
                    geneCursorRect.setBounds(PositionX * ProgramProperties.GetInstance().GeneHeight + 20, 380 + expressionHeight, ProgramProperties.GetInstance().GeneHeight, correlationSize);

                    Rectangle totalRepaint = geneCursorRect.union(oldGeneCursorRect);
                    DrawingArea.repaint(totalRepaint.x, totalRepaint.y, totalRepaint.width + 1, totalRepaint.height + 1);
                }
                else
                {
                    geneCursorRect = new Rectangle(PositionX * ProgramProperties.GetInstance().GeneHeight + 20, 380 + expressionHeight, ProgramProperties.GetInstance().GeneHeight, correlationSize);
                    DrawingArea.repaint(geneCursorRect.x, geneCursorRect.y, geneCursorRect.width + 1, geneCursorRect.height + 1);
                }

                if (rowCursorRect != null)
                {
                    oldRowCursorRect.setBounds(rowCursorRect.x, rowCursorRect.y, rowCursorRect.width, rowCursorRect.height);
                    rowCursorRect.setBounds(20, 380 + expressionHeight + (PositionY * ProgramProperties.GetInstance().GeneHeight), correlationSize, ProgramProperties.GetInstance().GeneHeight);
                    Rectangle totalRepaint = rowCursorRect.union(oldRowCursorRect);
                    DrawingArea.repaint(totalRepaint.x, totalRepaint.y, totalRepaint.width + 1, totalRepaint.height + 1);
                }
                else
                {
                    rowCursorRect = new Rectangle(20, 380 + expressionHeight + (PositionY * ProgramProperties.GetInstance().GeneHeight), correlationSize, ProgramProperties.GetInstance().GeneHeight);
                    DrawingArea.repaint(rowCursorRect.x, rowCursorRect.y, rowCursorRect.width + 1, rowCursorRect.height + 1);
                }

                if (gene2Rect != null)
                {
                    oldGene2Rect.setBounds(gene2Rect.x, gene2Rect.y, gene2Rect.width, gene2Rect.height);
                    if (CurrentGene2.Visible == true)
                    {
                        gene2Rect.setBounds(CurrentGene2.StartPixelPosition + 20, 250, CurrentGene2.EndPixelPosition - CurrentGene2.StartPixelPosition, 30);
                        Rectangle totalRepaint = gene2Rect.union(oldGene2Rect);
                        DrawingArea.repaint(totalRepaint.x, totalRepaint.y, totalRepaint.width + 1, totalRepaint.height + 1);
                    }
                    else
                    {
                        DrawingArea.repaint(gene2Rect.x, gene2Rect.y, gene2Rect.width + 1, gene2Rect.height + 1);
                        gene2Rect = null;
                    }
                }
                else
                {
                    if (CurrentGene2.Visible == true)
                    {
                        gene2Rect = new Rectangle(CurrentGene2.StartPixelPosition + 20, 250, CurrentGene2.EndPixelPosition - CurrentGene2.StartPixelPosition, 30);
                        DrawingArea.repaint(gene2Rect.x, gene2Rect.y, gene2Rect.width + 1, gene2Rect.height + 1);
                    }
                }
            }
            else
            {
                // Leaving both hover areas clears every highlight and repaints the areas they
                // covered.
                if (selectionRect != null)
                {
                    DrawingArea.repaint(selectionRect.x, selectionRect.y, selectionRect.width + 1, selectionRect.height + 1);
                    selectionRect = null;
                }
                if (geneCursorRect != null)
                {
                    DrawingArea.repaint(geneCursorRect.x, geneCursorRect.y, geneCursorRect.width + 1, geneCursorRect.height + 1);
                    geneCursorRect = null;
                }
                if (rowCursorRect != null)
                {
                    DrawingArea.repaint(rowCursorRect.x, rowCursorRect.y, rowCursorRect.width + 1, rowCursorRect.height + 1);
                    rowCursorRect = null;
                }
                if (gene2Rect != null)
                {
                    DrawingArea.repaint(gene2Rect.x, gene2Rect.y, gene2Rect.width + 1, gene2Rect.height + 1);
                    gene2Rect = null;
                }
            }
        }

        /**
         * Triggered by a mouse drag event
         *
         * @param e Mouse event
         */
        public void mouseDragged(MouseEvent e)
        {
            int x, y;

            x = e.getX();
            y = e.getY();

            dragEndX = x;
            // The base under the pointer is truncated to an int and capped at the view length
            // before the view offset is added. For example, x=120 at 0.1 px/base from base 5000
            // gives 6000.
            selectionEndBase = Math.min((int)((x - 20) / pixelsPerBase), SequenceEndBase - SequenceStartBase) + SequenceStartBase;
            dragging = true;

            // Dragging into the outer 10 px on either side drops the selection instead of
            // extending it.
            if (x >= 10 && x < getWidth() - 10)
            {
                x = Math.max(x, 20);
                x = Math.min(x, getWidth() - 20);

                if (selectionRect != null)
                {
                    oldSelectionRect.setBounds(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);
                    // The drag rectangle reaches 10 px above and below the 30 px gene track (y
                    // 240..290).
                    selectionRect.setBounds(dragStartX, 240, dragEndX - dragStartX, 50);
                    Rectangle totalRepaint = selectionRect.union(oldSelectionRect);
                    DrawingArea.repaint(totalRepaint.x, totalRepaint.y, totalRepaint.width + 1, totalRepaint.height + 1);
                }
                else
                {
                    selectionRect = new Rectangle(dragStartX, 240, dragEndX - dragStartX, 50);
                }

                if (expressionHeight > 0)
                {
                    // When an expression block is shown, the selection grows to cover it too.
                    selectionRect.height += 30 + expressionHeight;
                }

                DrawingArea.repaint(selectionRect.x, selectionRect.y, selectionRect.width + 1, selectionRect.height + 1);

                ProgramProperties.GetInstance().StatusLabel.setText("Selection start: " + String.valueOf(selectionStartBase) + "   Selection end: " + String.valueOf(selectionEndBase));
            }
            else
            {
                if (selectionRect != null)
                {
                    DrawingArea.repaint(selectionRect.x, selectionRect.y, selectionRect.width + 1, selectionRect.height + 1);
                    selectionRect = null;
                }
            }
        }

        /**
         * Triggered by a mouse press event
         *
         * @param e Mouse event
         */
        public void mousePressed(MouseEvent e)
        {
            dragStartX = e.getX();
            // -1 marks that no drag has happened yet since this press.
            dragEndX = -1;
            // This converts the press position to a base of the current view. Pixels left of the
            // 20 px margin map to the first visible base.
            selectionStartBase = Math.max((int)((e.getX() - 20) / pixelsPerBase), 0) + SequenceStartBase;
        }

        /**
         * Triggered by a mouse release event
         *
         * @param e Mouse event
         */
        public void mouseReleased(MouseEvent e)
        {
            dragging = false;

            if (selectionRect != null)             //if a selection was made, the whole area of the selection must be repainted
            {
                DrawingArea.repaint(selectionRect.x, selectionRect.y, selectionRect.width + 1, selectionRect.height + 1);
            }
            selectionRect = null;

            // dragEndX stays -1 after a plain click, so a press and release without dragging
            // leaves the view unchanged.
            if (dragEndX == -1 || selectionEndBase <= selectionStartBase)                   //invalid dragging function
            {
                return;
            }

            // If the user had stepped back in the history, the view being left is pushed again so
            // it stays reachable with the back button.
            if (zoomIndex < (zoomHistory.size() - 1))                     //if not the last entry in the zoom history is used
            {
                zoomHistory.add(new Zoom(SequenceStartBase, SequenceEndBase));
            }

            SequenceStartBase = selectionStartBase;
            SequenceEndBase = selectionEndBase;

            // The first zoom seeds the history with the full sequence. For example, an empty
            // history followed by one zoom becomes [home, selection] with index 1.
            if (zoomHistory.size() == 0)                  //add a home view if history is empty
            {
                zoomHistory.add(new Zoom(0, SequenceLength));
            }

            zoomHistory.add(new Zoom(SequenceStartBase, SequenceEndBase));
            zoomIndex = zoomHistory.size() - 1;          //set the position to the last entry in the zoom history

            Update();                                                     //repaint
        }
    }

    /**
     * Table model for search results
     */
    class MyTableModel extends AbstractTableModel
    {
        final String[] ColumnNames = {"Number", "Position", "Sequence", "Complementary", "Score"};

        /**
         * Returns the number of columns
         *
         * @return Number of columns
         */
        public int getColumnCount()
        {
            return ColumnNames.length;
        }

        /**
         * Returns the number of rows
         *
         * @return Number of rows
         */
        public int getRowCount()
        {
            return SearchResults.size();
        }

        /**
         * Returns the required column name
         *
         * @param col Column number
         * @return Column name
         */
        public String getColumnName(int col)
        {
            return ColumnNames[col];
        }

        /**
         * Returns the required value
         *
         * @param row Row number
         * @param col Column number
         * @return Object at the given position
         */
        public Object getValueAt(int row, int col)
        {
            Object ReturnObject = null;

            switch (col)
            {
                case (0):
                    // Row numbers are shown starting from 1.
                    ReturnObject = String.valueOf(row + 1);
                    break;
                case (1):
                    ReturnObject = String.valueOf(((Location)SearchResults.get(row)).Start);
                    break;
                case (2):
                    ReturnObject = ((Location)SearchResults.get(row)).Sequence;
                    break;
                case (3):
                    ReturnObject = new Boolean(((Location)SearchResults.get(row)).Complement);
                    break;
                case (4):
                    ReturnObject = new Integer((int)(((Location)SearchResults.get(row)).Score));
                    break;
                default:
                    ReturnObject = "";
                    break;
            }

            return ReturnObject;
        }

        /**
         * Returns the class of the given column in order to let JTable choose
         * the right cell renderer
         *
         * @param c Column
         * @return Class of the cell
         */
        public Class getColumnClass(int c)
        {
            // The class is taken from row 0, so columns 1 to 4 need at least one search result.
            // Boolean and Integer values let JTable use its checkbox and number renderers.
            return getValueAt(0, c).getClass();
        }
    }
}
