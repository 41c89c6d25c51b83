/*
 * Draws gene expression data into Java2D graphics: a genes-by-samples heatmap with cluster colour
 * columns, a colour-scale legend with sample headers, gene ID and name labels, one gene's bar
 * chart, one SOM code vector, and hierarchical clustering trees. Values become colours through
 * GetColor, which reads two one-row lookup strips built by updateColor from the UserProperties
 * colours, scaled by the shared Factor field. CreateImage, paintSOMVector and paintGenExpression
 * each set Factor before colouring, and updateColor must have run before any GetColor call.
 * CreateImage also stores the row count in GenesInImage, which paintGeneDetails reuses, so the
 * heatmap is drawn before its labels. Leaf orders, cluster vectors and tree geometry come from the
 * optional HCLData, and PaintTree writes each drawn tree node back into it.
 */
package at.ixdavan.genome.genesis.web.drawer;

import at.ixdavan.genome.applicationserver.genesis.ejb.SOM.ServerSideSOMMatrix;
import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLData;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.util.PoolObject;
import at.ixdavan.genome.util.swing.Utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class ExpressionImageDrawer
        extends PoolObject {
    
    private ExpressionData expm;
    private BufferedImage expressionImage;
    private UserProperties prop;
    /**
     * Colour scale applied by GetColor, so a value times Factor gives a strip column. It is set to
     * 255 divided by the maximum absolute value before colouring.
     */
    private double Factor;
    /**
     * Lookup strips 256 px wide and 1 px high, rebuilt by updateColor; GetColor reads one pixel
     * from column 0 to 255.
     */
    private BufferedImage negImage;
    private BufferedImage posImage;
    /**
     * Replaced by findMaxSampleLength and paintGeneDetails on each call.
     */
    private Font GeneFont;
    /**
     * One-based index of the first gene row: row i shows gene FirstVisibleGene - 1 + i, so the
     * default 1 starts at gene 0.
     */
    private int FirstVisibleGene = 1;
    /**
     * Row count set by CreateImage and read again by paintGeneDetails; it keeps its last value
     * between calls.
     */
    private int GenesInImage = 1000;
    /**
     * Only its size is read, to decide whether the cluster colour column is drawn.
     */
    private Vector Clusters;
    /**
     * Indexed by gene index; each entry is a WebGeneCluster or null for an unclustered gene.
     */
    private Vector ClusterPointers;
    /**
     * Supplies leaf orders, cluster vectors and tree arrays; the order flags in the boolean
     * overloads need it non-null.
     */
    public HCLData hclData;
    
    /**
     * The vector holds gene indices as Float objects, truncated by intValue, and each one becomes
     * its unique ID or its gene name before measuring. An empty vector returns 0.
     */
    public int findMaxSampleLengthWithClusterVector(Vector cluster, int FontSize, boolean uniqueId) {
        Vector dummy = new Vector();
        
        for (int i = 0; i < cluster.size(); i++) {
            if (uniqueId) {
                dummy.add(expm.getUniqueID(((Float) cluster.get(i)).intValue()));
            } else {
                dummy.add(expm.getGene(((Float) cluster.get(i)).intValue()));
            }
        }
        
        return findMaxSampleLength(dummy, FontSize);
    }
    
    public int findMaxSampleLength(Vector da, int FontSize) {
        
        int height = 0;
        int textwidth = 0;
        
        // Side effect: this font is kept in the GeneFont field after the call.
        GeneFont = new Font("Dialog", Font.PLAIN, FontSize);
        
        // A 200 by 200 scratch image only supplies a Graphics2D to get FontMetrics; its size does
        // not affect string widths.
        BufferedImage im = new BufferedImage(200, 200, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = (Graphics2D) im.getGraphics();
        g.setFont(GeneFont);
        FontMetrics m = g.getFontMetrics();
        
        for (int i = 0; i < da.size(); i++) {
            // Each element must be a String, or the cast throws ClassCastException.
            String dummy = (String) da.get(i);
            textwidth = m.stringWidth(dummy);
            
            // height holds the largest pixel width seen so far, which is the result.
            if (textwidth > height) {
                height = textwidth;
            }
        }
        
        g = null;
        m = null;
        
        return height;
    }
    
    
    /**
     * When sampleOrder is true, samples appear in the HCL leaf order; otherwise a null order keeps
     * their natural order.
     */
    public void paintHeader(Graphics2D g2, int x, int y, int Width, boolean sampleOrder, boolean ShowText, int GeneHeight, int GeneWidth, int FontSize, Vector SampleCluster) {
        int[] sampleorder = null;
        
        if (sampleOrder) {
            sampleorder = hclData.getLeafOrderSamples();
        }
        
        PaintHeader(g2, x, y, Width, sampleorder, ShowText, GeneHeight, GeneWidth, FontSize, SampleCluster);
    }
    
    /**
     * Draws a 15 px colour legend at (x, y), its end and middle labels, the sample names upright
     * above their columns, and a strip of sample cluster colours. SampleOrder[i], when given, is
     * the sample shown in column i.
     */
    public void PaintHeader(Graphics2D g2, int x, int y, int Width, int[] SampleOrder, boolean ShowText, int GeneHeight, int GeneWidth, int FontSize, final Vector SampleCluster) {
        int genes = getNumberOfGenes();
        int samples = getNumberOfSamples();
        
        // Rainbow
        drawRainbow(g2, x, y, Width, 15);
        
        // Turn antialiasing on
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.black);
        
        Font GeneFont = new Font("Dialog", Font.PLAIN, FontSize);
        g2.setFont(GeneFont);
        g2.setColor(new Color(0, 0, 0));
        
        FontMetrics GeneFontMetrics = g2.getFontMetrics();
        
        int TextHeight = GeneFontMetrics.getHeight();
        int TextWidth = 0;
        int MaxTextWidth = 0;
        
        // The positive colour sits at the left end of the legend, so the plain maximum labels the
        // left and its negative labels the right.
        g2.drawString(String.valueOf(prop.getMaximumAbsolut()), x, y + 25);
        TextWidth = GeneFontMetrics.stringWidth("1:1");
        // Centred on the legend midpoint: with Width 200 and a text width of 18, the text starts
        // at x + 100 - 9 = x + 91.
        g2.drawString("1:1", x + (int) (Width / 2) - TextWidth / 2, y + 25);
        TextWidth = GeneFontMetrics.stringWidth("-" + String.valueOf(prop.getMaximumAbsolut()));
        // Right-aligned so the text ends exactly at x + Width.
        g2.drawString("-" + String.valueOf(prop.getMaximumAbsolut()), x + Width - TextWidth, y + 25);
        
        if (ShowText) {
            // First pass finds the widest sample name, so every rotated name can start from the
            // same line below the widest one.
            for (int i = 0; i < samples; i++) {
                TextWidth = GeneFontMetrics.stringWidth((String) this.expm.getSamples().get(i));
                
                if (TextWidth > MaxTextWidth) {
                    MaxTextWidth = TextWidth;
                }
            }
            
            //X and Y are swapped, for drawing the strings vertical
            g2.rotate(-Math.PI / 2);
            
            for (int i = 0; i < samples; i++) {
                if (SampleOrder == null) {
                    // Each name starts at device y = y + 25 + MaxTextWidth and runs upward, so the
                    // widest one reaches y + 25. Its device x is x + TextHeight/2 + i*GeneWidth +
                    // 2 + (GeneWidth - 10)/2; with GeneWidth 20 and i 1 that is x + TextHeight/2 +
                    // 27.
                    g2.drawString((String) this.expm.getSamples().get(i), -y - 25 - MaxTextWidth, x + TextHeight / 2 + (i * GeneWidth) + 2 + (GeneWidth - 10) / 2);
                } else {
                    g2.drawString((String) this.expm.getSamples().get(SampleOrder[i]), -y - 25 - MaxTextWidth, x + TextHeight / 2 + (i * GeneWidth) + 2 + (GeneWidth - 10) / 2);
                }
            }
            
            // Undoes the rotation so the cluster strip and later callers use normal coordinates.
            g2.rotate(Math.PI / 2);
        }
        
        if (SampleCluster != null) {
            // The strip is 10 px high at Y = MaxTextWidth + 30, taken from the origin of g2 rather
            // than from x and y. With ShowText false MaxTextWidth stays 0, so Y is 30.
            int Y = MaxTextWidth + 30;
            
            for (int i = 0; i < SampleCluster.size(); i++) {
                if (SampleOrder == null) {
                    // SampleCluster is indexed by sample index; a null entry leaves that column
                    // unpainted.
                    if (SampleCluster.get(i) != null) {
                        g2.setColor(((WebGeneCluster) SampleCluster.get(i)).getColor());
                        g2.fillRect((i * GeneWidth), Y, GeneWidth, 10);
                    }
                } else {
                    if (SampleCluster.get(SampleOrder[i]) != null) {
                        g2.setColor(((WebGeneCluster) SampleCluster.get(SampleOrder[i])).getColor());
                        g2.fillRect((i * GeneWidth), Y, GeneWidth, 10);
                    }
                }
            }
        }
    }
    
    /**
    This procedure creates positive and negative Images, each 256 px wide.
     */
    public void updateColor() {
        // 255 is the last column index, so both strips are Width + 1 = 256 px wide and every
        // clamped GetColor index from 0 to 255 is in range.
        int Height = 1;
        int Width = 255;
        
        negImage = new BufferedImage(Width + 1, Height, BufferedImage.TYPE_3BYTE_BGR);
        posImage = new BufferedImage(Width + 1, Height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D Graphics1 = (Graphics2D) posImage.getGraphics();
        Graphics2D Graphics2 = (Graphics2D) negImage.getGraphics();
        
        // The positive strip runs from the positive colour at column 0 to the zero colour at 255,
        // which is why GetColor reads it at 255 - index. The negative strip runs from the second
        // zero colour to the negative colour and is read at the index itself.
        GradientPaint gp1 = new GradientPaint(0, 0, prop.getPositiveColor(), 255, 0, prop.getZeroColor());
        GradientPaint gp2 = new GradientPaint(0, 0, prop.getZeroColor2(), 255, 0, prop.getNegativeColor());
        Graphics1.setPaint(gp1);
        Graphics2.setPaint(gp2);
        
        // A positive rainbow setting fills the positive strip through Utility.drawRainbow instead
        // of the gradient.
        if (prop.getRainbow() > 0) {
            Utility.drawRainbow(Graphics1, 0, 0, Width, Height, prop.getRainbow());
        } else {
            Graphics1.drawRect(0, 0, Width, Height);
            Graphics1.fillRect(0, 0, Width, Height);
        }
        
        // drawRect(0, 0, 255, 1) outlines columns 0 to 255 along row 0, which on a one-row image
        // covers every pixel, so the outline alone fills the negative strip with its gradient.
        Graphics2.drawRect(0, 0, Width, Height);
        Graphics2.drawRect(0, 0, Width, Height);
    }
    
    /**
     * geneorder and sampleorder take the HCL leaf orders. The vector passed on is always null,
     * whatever geneordervector holds.
     */
    public void CreateImage(Graphics2D ExpressionGraphics, boolean geneorder, boolean geneordervector, boolean sampleorder, int offsetX, int offsetY, int imageWidth, int imageHeight, int GeneHeight, int GeneWidth) {
        int[] Geneorder = null;
        int[] Sampleorder = null;
        Vector Geneordervector = null;
        
        
        if (geneorder) {
            Geneorder = hclData.getLeafOrderGenes();
        }
        
        if (sampleorder) {
            Sampleorder = hclData.getLeafOrderSamples();
        }
        
        CreateImage(ExpressionGraphics, Geneorder, Geneordervector, Sampleorder, offsetX, offsetY, imageWidth, imageHeight, GeneHeight, GeneWidth);
    }
    
    /**
     * Fills the area black, then paints one cell per gene row i and sample column j in the
     * GetColor colour of its value, then optional global and local cluster colour bars right of
     * the grid. Rows come from GeneOrder, else GeneOrderVector, else natural order from
     * FirstVisibleGene. An exception inside the loop is caught and printed, leaving whatever was
     * already painted.
     */
    public void CreateImage(Graphics2D ExpressionGraphics, int[] GeneOrder, final Vector GeneOrderVector, int[] SampleOrder, int offsetX, int offsetY, int imageWidth, int imageHeight, int GeneHeight, int GeneWidth) {
        int genes = getNumberOfGenes();
        int samples = getNumberOfSamples();
        int PreferredGenesPerPage = getPreferredGenesPerPage();
        int GenesPerPage = 1000;
        
        // The empty vectors are replaced at once by ExpressionData's own; GlobalClusterPointers is
        // indexed by gene index like ClusterPointers.
        Vector GlobalClusterPointers = new Vector();
        Vector GlobalClusters = new Vector();
        GlobalClusterPointers = expm.getGlobalClusterPointers();
        GlobalClusters = expm.getGlobalClusters();
        
        // Without HCL data the vectors from setClusters and setClusterPointers are kept, with
        // empty ones replacing null so the size checks below work. With HCL data its vectors
        // overwrite the fields.
        if (hclData == null) {
            if (Clusters == null) {
                Clusters = new Vector();
            }
            
            if (ClusterPointers == null) {
                ClusterPointers = new Vector();
            }
        } else {
            Clusters = hclData.Clusters;
            System.out.println("TR -> [ExpressionImageDrawer] taking Clusters from HCLData: size " + Clusters.size());
            ClusterPointers = hclData.ClusterPointer;
        }
        
        try {
            // Row count: all genes for natural order, else the order array length or the vector
            // size; the vector wins when both are given, since it is checked last.
            if ((GeneOrder == null) && (GeneOrderVector == null)) {
                GenesPerPage = PreferredGenesPerPage;
                GenesInImage = genes;
            }
            
            if (GeneOrder != null) {
                GenesInImage = GeneOrder.length;
            }
            
            if (GeneOrderVector != null) {
                GenesInImage = GeneOrderVector.size();
            }
            System.out.println("TR -> [ExpressionImageDrawer] genesinimage " + GenesInImage);
            int CurrentGene = 0;
            int BorderCorrection = 0;
            
            // A 1 px correction shifts and shrinks each cell so the black background shows as grid
            // lines between cells.
            if (prop.getDrawBorder()) {
                BorderCorrection = 1;
            }
            
            if (((genes - FirstVisibleGene) > GenesPerPage) && (GeneOrderVector == null)) {
                GenesPerPage = PreferredGenesPerPage;
            } else {
                GenesPerPage = GenesInImage;
            }
            
            System.out.println("TR -> [ExpressionImageDrawer] genesinimage " + GenesInImage);
            
            int Correction = 0;
            int GlobalCorrection = 0;
            
            // Each cluster column takes 20 px (a 10 px gap and a 10 px bar), which the black
            // background leaves out of its width.
            if (Clusters.size() > 0) {
                Correction = 20;
            }
            
            if (GlobalClusters.size() > 0) {
                GlobalCorrection = 20;
            }
            
            // Calculate color factor
            Factor = 100f / GenesPerPage;
            
            ExpressionGraphics.setColor(Color.black);
            ExpressionGraphics.fillRect(offsetX, offsetY, imageWidth - Correction - GlobalCorrection, imageHeight);
            
            // Example: a maximum of 3 gives Factor 85, so a value of 1.5 maps to colour index 127.
            Factor = 255f / prop.getMaximumAbsolut(); // color factor
            
            for (int i = 0; i < GenesInImage; i++) {
                for (int j = 0; j < samples; j++) {
                    
                    // FirstVisibleGene is one-based, hence the -1.
                    CurrentGene = FirstVisibleGene - 1 + i;
                    float Dummyfloat;
                    
                    if (GeneOrder == null) {
                        if (GeneOrderVector == null) {
                            if (SampleOrder == null) {
                                Dummyfloat = expm.getValue(j, CurrentGene);
                            } else {
                                Dummyfloat = expm.getValue(SampleOrder[j], CurrentGene);
                            }
                        } else {
                            if (SampleOrder == null) {
                                // Vector entries are Float gene indices, truncated by intValue.
                                Dummyfloat = expm.getValue(j, ((Float) GeneOrderVector.get(i)).intValue());
                            } else {
                                Dummyfloat = expm.getValue(SampleOrder[j], ((Float) GeneOrderVector.get(i)).intValue());
                            }
                        }
                    } else {
                        if (SampleOrder == null) {
                            // The order array is offset by FirstVisibleGene - 1, so with the
                            // default of 1 row i shows GeneOrder[i].
                            Dummyfloat = expm.getValue(j, GeneOrder[FirstVisibleGene - 1 + i]);
                        } else {
                            Dummyfloat = expm.getValue(SampleOrder[j], GeneOrder[FirstVisibleGene - 1 + i]);
                        }
                    }
                    
                    // NaN values come back as the missing-value colour.
                    ExpressionGraphics.setColor(GetColor(Dummyfloat));
                    
                    if (prop.getDrawBorder()) {
                        // With borders, GeneWidth 10 at column 2 gives x = offsetX + 21 and width
                        // 9, leaving column offsetX + 20 black.
                        ExpressionGraphics.fillRect((GeneWidth * j) + BorderCorrection + offsetX, (GeneHeight * i) + BorderCorrection + offsetY, GeneWidth - BorderCorrection, GeneHeight - BorderCorrection);
                    } else {
                        ExpressionGraphics.fillRect((GeneWidth * j) + offsetX, (GeneHeight * i) + offsetY, GeneWidth, GeneHeight);
                    }
                }
                
                //Global Clusters existent?
                
                if (GlobalClusterPointers.size() > 0) {
                    // Picks the gene index for row i from the vector, the order array or the
                    // natural position, then looks up that gene's global cluster.
                    if (GeneOrderVector == null) {
                        if (GeneOrder != null) {
                            CurrentGene = GeneOrder[i];
                        } else {
                            CurrentGene = FirstVisibleGene - 1 + i;
                        }
                    } else {
                        CurrentGene = ((Float) GeneOrderVector.get(i)).intValue();
                    }
                    
                    if (GlobalClusterPointers.get(CurrentGene) != null) {
                        ExpressionGraphics.setColor(((WebGeneCluster) GlobalClusterPointers.get(CurrentGene)).getColor());
                        
                        if (GeneHeight > 1) {
                            // Rows taller than 1 px get a filled bar 10 px right of the grid,
                            // inset 1 px at the top. A 1 px row gets a 10 by 1 outline, which
                            // covers two pixel rows.
                            ExpressionGraphics.fillRect(GeneWidth * samples + 10 + offsetX, (i * GeneHeight) + 1 + offsetY, 10, GeneHeight - 1);
                        } else {
                            ExpressionGraphics.drawRect(GeneWidth * samples + 10 + offsetX, (i * GeneHeight) + offsetY, 10, 1);
                        }
                    }
                }
                
                //Are there Clusters?
                if (Clusters.size() > 0) {
                    // Same gene index choice as for the global clusters, used to look up the local
                    // cluster.
                    if (GeneOrderVector == null) {
                        if (GeneOrder != null) {
                            CurrentGene = GeneOrder[i];
                        } else {
                            CurrentGene = FirstVisibleGene - 1 + i;
                        }
                    } else {
                        CurrentGene = ((Float) GeneOrderVector.get(i)).intValue();
                    }
                    
                    // ClusterPointers must have an entry for every gene index reached, or get
                    // throws and the catch below ends the drawing.
                    if (ClusterPointers.get(CurrentGene) != null) {
                        ExpressionGraphics.setColor(((WebGeneCluster) ClusterPointers.get(CurrentGene)).getColor());
                        
                        if (GeneHeight > 1) {
                            // Shifted right by GlobalCorrection, 20 px when global clusters exist,
                            // so the two cluster bars sit side by side.
                            ExpressionGraphics.fillRect(GeneWidth * samples + 10 + offsetX + GlobalCorrection, (i * GeneHeight) + offsetY, 10, GeneHeight);
                        } else {
                            ExpressionGraphics.drawRect(GeneWidth * samples + 10 + offsetX + GlobalCorrection, (i * GeneHeight) + offsetY, 10, 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an index out of range in an order or pointer vector, stops the
            // drawing here without being passed on.
            e.printStackTrace();
            System.out.println("TR -> [ExpressionImageDrawer] that was me");
        }
        
        
        
    }
    
    /**
     * Method GetColor returns the Color corresponding to float Value
     *
     * @param   Value               a  float
     *
     * @return  Color
     *
     */
    public Color GetColor(float Value) {
        
        // NaN is tested first, because casting NaN to int gives 0 and would otherwise show the
        // zero colour.
        if (Float.isNaN(Value)) {
            return prop.getMissingColor();
        } else {
            // The cast truncates toward zero. With Factor 85 and a flip of 1, value -0.5 gives
            // -42.5, then -42, which reads negative strip column 42. Value 4 gives 340, clamped to
            // 255, which reads positive column 0, the full positive colour.
            int ColorIndex = (int) (Value * Factor * prop.getFlipColors());
            Color color;
            
            // An index of exactly 0 takes the negative branch and reads column 0 of the negative
            // strip, its second zero colour end.
            if (ColorIndex <= 0) {
                ColorIndex *= -1;
                
                if (ColorIndex > 255) {
                    ColorIndex = 255;
                }
                
                color = new Color(negImage.getRGB(ColorIndex, 0));
            } else {
                if (ColorIndex > 255) {
                    ColorIndex = 255;
                }
                
                // Reversed because the positive gradient starts with the positive colour at column
                // 0.
                color = new Color(posImage.getRGB(255 - ColorIndex, 0));
            }
            
            return color;
        }
    }
    
    /**
     * geneOrder takes the HCL leaf gene order. The vector passed on is always null, whatever
     * geneOrderVector holds.
     */
    public void paintGeneDetails(Graphics2D g2, int x, int y, boolean geneOrder, boolean geneOrderVector, int FontSize, int GeneHeight) {
        int[] geneorder = null;
        Vector geneordervector = null;
        
        if (geneOrder) {
            geneorder = hclData.getLeafOrderGenes();
        }
        
        
        paintGeneDetails(g2, x, y, geneorder, geneordervector, FontSize, GeneHeight);
    }
    
    /**
     * Writes one unique ID per row, then optionally each gene name in a second column. The row
     * count is GenesInImage from the last CreateImage, so rows line up with that heatmap when
     * GeneHeight matches.
     */
    public void paintGeneDetails(Graphics2D g2, int x, int y, int[] Order, final Vector OrderVector, int FontSize, int GeneHeight) {
        
        GeneFont = new Font("Dialog", Font.PLAIN, FontSize);
        g2.setColor(Color.black);
        g2.setFont(GeneFont);
        
        int textwidth = 0;
        int height = 0;
        int correction = 0;
        
        if (GeneHeight > FontSize) {
            correction = 1;
        }
        
        FontMetrics m = g2.getFontMetrics();
        String text;
        
        for (int i = 0; i < GenesInImage; i++) {
            if (Order == null) {
                if (OrderVector == null) {
                    text = expm.getUniqueID(FirstVisibleGene - 1 + i);
                } else {
                    text = expm.getUniqueID(((Float) OrderVector.get(i)).intValue());
                }
            } else {
                // Offset by FirstVisibleGene - 1, the same way as the heatmap cells.
                text = expm.getUniqueID(Order[FirstVisibleGene - 1 + i]);
            }
            
            // The baseline sits at the bottom of row i: row 0 uses y + GeneHeight, row 1 y +
            // 2*GeneHeight.
            g2.drawString(text, x, y + (i + 1) * GeneHeight);
            
            textwidth = m.stringWidth(text);
            
            // height keeps the widest ID so the name column clears it: a widest ID of 60 px puts
            // names at x + 70.
            if (textwidth > height) {
                height = textwidth;
            }
        }
        
        
        
        // Names appear only when the property is set and the gene list has more than one entry.
        if (prop.getShowGeneNames() && expm.getGenes().size() > 1) {
            for (int i = 0; i < GenesInImage; i++) {
                if (Order == null) {
                    if (OrderVector == null) {
                        text = expm.getGene(FirstVisibleGene - 1 + i);
                    } else {
                        text = expm.getGene(((Float) OrderVector.get(i)).intValue());
                    }
                } else {
                    text = expm.getGene(Order[FirstVisibleGene - 1 + i]);
                }
                
                g2.drawString(text, x + height + 10, y + (i + 1) * GeneHeight);
            }
        }
    }
    
    /**
     * Used by CreateImage only while hclData is null; with HCL data set, CreateImage replaces this
     * vector.
     */
    public void setClusterPointers(Vector ClusterPointers) {
        this.ClusterPointers = ClusterPointers;
    }
    
    /**
     * Like ClusterPointers, replaced by CreateImage whenever hclData is set.
     */
    public void setClusters(Vector Clusters) {
        this.Clusters = Clusters;
    }
    
    public void setExpressionData(ExpressionData expm) {
        this.expm = expm;
    }
    
    public int getNumberOfGenes() {
        return expm.getNumberofgenes();
    }
    
    public int getNumberOfSamples() {
        return expm.getNumberofsamples();
    }
    
    public void setUserProperties(UserProperties prop) {
        this.prop = prop;
    }
    
    public int getPreferredGenesPerPage() {
        return prop.getPreferredGenesPerPage();
    }
    
    /**
     * Draws the dendrogram from hclData's merge arrays and records each merge's line in HCLTree
     * (genes) or SampleTree (samples), sorted by a coordinate. Returns null without HCL data,
     * otherwise a rectangle at (x, y), 10 wide and n*dy high.
     */
    public Rectangle PaintTree(Graphics2D g2, int x, int y, int dx, int dy, int Orientation, boolean Genes) {
        System.out.println("TR -> [ExpressionImageDrawer] PaintTree called");
        if (hclData == null) {
            System.out.println("HCLData is null!!!");
            return null;
        }
        
        // HCLTree is cleared on every call but rebuilt only when Genes is true, so after a sample
        // tree it is null.
        hclData.HCLTree = null;
        
        if (Genes) {
            hclData.HCLTree = new Vector();
        } else {
            hclData.SampleTree = new Vector();
            
        }
        
        int PositionX, PositionY;
        
        // Turned by -PI/2, a tree point at height h and leaf position p lands on the device at (x
        // + p, y - h): leaves spread left to right and the tree grows upward from y. Other
        // orientations draw it at (x + h, y + p).
        if (Orientation == 90) {
            g2.rotate(-Math.PI / 2);
            PositionX = -y;
            PositionY = x;
        } else {
            PositionX = x;
            PositionY = y;
        }
        
        int Node = 0,
                CurrentChild1,
                Child1PositionY,
                Child1PositionX1,
                Child1PositionX2 = 0,
                Child2PositionY,
                Child2PositionX1,
                Child2PositionX2;
        int TreePixelHeight = hclData.getTreePixelHeight();
        
        // Pixel height reached by each node; leaves keep the default 0.
        int[] PixelNodeHeight = new int[2 * hclData.n];
        
        double Offset, Factor;
        
        //Correlation methods
        if ((hclData.DistanceFunction == Constants.PEARSON) || (hclData.DistanceFunction == Constants.PEARSONUNCENTERED) || (hclData.DistanceFunction == Constants.PEARSONSQUARED) || (hclData.DistanceFunction == Constants.COSINE) || (hclData.DistanceFunction == Constants.COVARIANCE) || (hclData.DistanceFunction == Constants.DOTPRODUCT) || (hclData.DistanceFunction == Constants.SPEARMANSRANK) || (hclData.DistanceFunction == Constants.KENDALLSTAU)) {
            Offset = -hclData.MaxCorrelation;
            Factor = (hclData.MinPixelDistance / Math.max((Offset + hclData.MinCorrelation), hclData.ZeroDistance)) * hclData.ZoomFactor;
        } else {
            Offset = 0;
            Factor = (hclData.MinPixelDistance / Math.max(hclData.MinDistance, hclData.ZeroDistance)) * hclData.ZoomFactor;
        }
        
        // Caps the scale at MaxFactor.
        Factor = Math.min(Factor, hclData.MaxFactor);
        
        // An n-leaf tree has n - 1 merges. NodeOrder must list each node after its children, so
        // their positions and pixel heights are already set.
        for (int i = 0; i < (hclData.n - 1); i++) {
            Node = hclData.NodeOrder[i];
            
            CurrentChild1 = hclData.Child1[Node];
            
            int CurrentChild2 = hclData.Child2[Node];
            
            // A node sits midway between its children: positions 2 and 5 give 3.5. Leaf positions
            // must already be filled in.
            hclData.Position[Node] = (hclData.Position[CurrentChild1]
                    + hclData.Position[CurrentChild2]) / 2f;
            
            Child1PositionY = PositionY + (int) (hclData.Position[CurrentChild1] * dy);
            
            // A child whose Child1 is -1 is a leaf and starts at height 0; an inner node starts at
            // its own height.
            if (hclData.Child1[CurrentChild1] == -1) {
                Child1PositionX1 = 0;
            } else {
                Child1PositionX1 = PixelNodeHeight[CurrentChild1];
            }
            
            // Node height is the taller child plus the scaled merge height, capped at
            // MaxPixelDistance. Children at 12 and 30 px with a scaled height of 8.4 give 30 + 8 =
            // 38.
            Child1PositionX2 = Math.max(PixelNodeHeight[CurrentChild1], PixelNodeHeight[CurrentChild2])
                    + Math.min((int) Math.round(Math.abs((Offset + hclData.Height[Node]) * Factor)), hclData.MaxPixelDistance);
            
            PixelNodeHeight[Node] = Child1PositionX2;
            
            Child2PositionY = PositionY + (int) (hclData.Position[CurrentChild2] * dy);
            
            if (hclData.Child1[CurrentChild2] == -1) {
                Child2PositionX1 = 0;
            } else {
                Child2PositionX1 = PixelNodeHeight[CurrentChild2];
            }
            
            Child2PositionX2 = Child1PositionX2;
            
            // Orientation 180 mirrors every height inside TreePixelHeight, so the tree grows from
            // the other side.
            if (Orientation == 180) {
                Child1PositionX1 = TreePixelHeight - Child1PositionX1;
                Child1PositionX2 = TreePixelHeight - Child1PositionX2;
                Child2PositionX1 = TreePixelHeight - Child2PositionX1;
                Child2PositionX2 = TreePixelHeight - Child2PositionX2;
            }
            
            // Colour priority: selection colour, else the node's own colour, else navy when none
            // is set.
            if (hclData.Selected[Node]) {
                g2.setColor(hclData.SelectionColor);
            } else if (hclData.NodeColor[Node] == null) {
                g2.setColor(new Color(0, 0, 128));
            } else {
                g2.setColor(hclData.NodeColor[Node]);
            }
            
            
            // Two horizontal segments run from each child to the node height, and the third joins
            // them there.
            g2.drawLine(PositionX + Child1PositionX1, Child1PositionY, PositionX + Child1PositionX2, Child1PositionY);
            g2.drawLine(PositionX + Child2PositionX1, Child2PositionY, PositionX + Child2PositionX2, Child2PositionY);
            g2.drawLine(PositionX + Child1PositionX2, Child1PositionY, PositionX + Child2PositionX2, Child2PositionY);
            
            // The entry holds the join x, child1 y, the smaller child start x, child2 y, y and the
            // node index. It goes before the first entry with a larger join x, so HCLTree stays
            // sorted ascending and ties go after existing entries.
            if (Genes) {
                int[] line, mom;
                int x2 = 0;
                
                if (PositionX + Child1PositionX1 < PositionX + Child2PositionX1) {
                    x2 = PositionX + Child1PositionX1;
                } else {
                    x2 = PositionX + Child2PositionX1;
                }
                
                int pointer = 0;
                boolean added = false;
                
                if (hclData.HCLTree.size() >= 1) {
                    while (!added) {
                        // Reaching the end of the list appends the entry.
                        if (hclData.HCLTree.size() == pointer) {
                            line = new int[]{PositionX + Child1PositionX2, Child1PositionY, x2, Child2PositionY, y, Node};
                            
                            hclData.HCLTree.add(pointer, line);
                            added = true;
                        } else {
                            mom = (int[]) hclData.HCLTree.get(pointer);
                            
                            if (PositionX + Child1PositionX2 < mom[0]) {
                                added = true;
                                line = new int[]{PositionX + Child1PositionX2, Child1PositionY, x2, Child2PositionY, y, Node};
                                
                                hclData.HCLTree.add(pointer, line);
                            }
                        }
                        
                        pointer++;
                    }
                } else {
                    line = new int[]{PositionX + Child1PositionX2, Child1PositionY, x2, Child2PositionY, y, Node};
                    
                    hclData.HCLTree.add(0, line);
                    added = true;
                }
                
            } else {
                //Samples
                int[] line, mom;
                int x2 = 0;
                
                if (PositionX + Child1PositionX1 < PositionX + Child2PositionX1) {
                    x2 = PositionX + Child1PositionX1;
                } else {
                    x2 = PositionX + Child2PositionX1;
                }
                
                int pointer = 0;
                boolean added = false;
                
                if (hclData.SampleTree.size() >= 1) {
                    while (!added) {
                        if (hclData.SampleTree.size() == pointer) {
                            // With Orientation 90, PositionX is -y, so -(PositionX +
                            // Child1PositionX2) equals the device y of the join. The child values
                            // are device x positions, so these entries hold device coordinates.
                            line = new int[]{Child1PositionY, -(PositionX + Child1PositionX2), Child2PositionY, -(PositionX + Child1PositionX2), 0, Node};
                            
                            hclData.SampleTree.add(pointer, line);
                            added = true;
                        } else {
                            mom = (int[]) hclData.SampleTree.get(pointer);
                            
                            // Sorted ascending by the negated join x, the second element, so later
                            // entries have smaller join x.
                            if (-(PositionX + Child1PositionX2) < mom[1]) {
                                added = true;
                                line = new int[]{Child1PositionY, -(PositionX + Child1PositionX2), Child2PositionY, -(PositionX + Child1PositionX2), 0, Node};
                                
                                hclData.SampleTree.add(pointer, line);
                            }
                        }
                        
                        pointer++;
                    }
                } else {
                    line = new int[]{Child1PositionY, -(PositionX + Child1PositionX2), Child2PositionY, -(PositionX + Child1PositionX2), 0, Node};
                    
                    hclData.SampleTree.add(0, line);
                    added = true;
                }
            }
        }
        
        if (Orientation == 90) {
            // Undoes the rotation so the caller's later drawing is not turned.
            g2.rotate(Math.PI / 2);
        }
        
        return new Rectangle(x, y, 10, hclData.n * dy);
    }
    
    public HCLData getHclData() {
        return this.hclData;
    }
    
    public void setHclData(final HCLData hclData) {
        this.hclData = hclData;
    }
    
    public void loadTreeValues(boolean genes) {
        hclData.loadTreeValues(genes);
    }
    
    public void SaveTreeVealues(boolean genes) {
        hclData.SaveTreeValues(genes);
    }
    
    /**
     * Paints one 10 px high row at y 10 with a cell per sample, coloured from the SOM code vector
     * of cluster (CurrentClusterX, CurrentClusterY), and a label right of it.
     */
    public void paintSOMVector(ServerSideSOMMatrix SOMCodes, Graphics2D g2, int CurrentClusterX, int CurrentClusterY) {
        // Factor is set here because GetColor reads this shared field.
        Factor = 255f / prop.getMaximumAbsolut(); // color factor
        
        for (int i = 0; i < expm.getNumberofsamples(); i++) {
            float dummy = SOMCodes.GetValue(CurrentClusterX, CurrentClusterY, i);
            Color color = GetColor(dummy);
            
            g2.setColor(color);
            g2.fillRect(prop.getGenewidth() * i, 10, prop.getGenewidth(), 10);
        }
        
        g2.setColor(Color.BLACK);
        
        g2.drawString("SOM Vector", (expm.getNumberofsamples() * prop.getGenewidth()) + 10, 20);
    }
    
    /**
     * Bar chart of one gene: bars rise above a zero line for positive values and drop below it for
     * negative ones, each coloured by GetColor. Legend, value texts, axes, rotated sample names
     * and an optional sample cluster strip are drawn around it.
     */
    public void paintGenExpression(Graphics2D g2, int offsetX, int offsetY, int width, int height, int textlength, int FontSize, int barWidth, final float[] values, final Vector names, final String name, final int[] SampleOrder, final int maxGeneValueTextLength, final boolean rotate, final Vector SampleCluster) {
        int NullLine = 0;
        int ClusterCorrection = 0;
        
        if (SampleCluster != null) {
            ClusterCorrection = 14;
        }
        
        int Xnull = 20;
        // The zero line leaves room above it for the names, the cluster strip and the 30 px bar
        // range: NullLine = offsetY + textlength + 75 + ClusterCorrection.
        NullLine = offsetY + textlength + 50 + 25 + ClusterCorrection;
        int MaxTextWidth = textlength + ClusterCorrection;
        int BarWidth = barWidth;
        int TextHeight = 0;
        // Pixels per unit, truncated: a maximum of 3 gives 10, so 2.4 draws 24 px. A maximum of 4
        // gives 7, so the maximum reaches only 28 px. Any maximum above 30 gives 0 and flat bars.
        int Unit = (int) (30.0f / prop.getMaximumAbsolut());
        int CurrentBarHeight, XPosition1;
        Factor = 255f / prop.getMaximumAbsolut(); // color factor
        String value;
        
        Font SmallFont = new Font("Dialog", Font.PLAIN, 9);
        
        // Turned by PI/2, the legend's user x span NullLine - 30 to NullLine + 30 becomes a
        // vertical 60 px bar around the zero line, with the positive end at the top, between
        // device x -2 and 5.
        g2.rotate(Math.PI / 2);
        drawRainbow(g2, NullLine - 30, -5, 60, 7);
        g2.rotate(-Math.PI / 2);
        g2.setFont(SmallFont);
        
        for (int i = 0; i < values.length; i++) {
            if (SampleOrder == null) {
                CurrentBarHeight = Math.round(Unit * values[i]);
            } else {
                CurrentBarHeight = Math.round(Unit * values[SampleOrder[i]]);
            }
            
            // Positive bars span NullLine - h to NullLine. Negative bars are flipped to a positive
            // height and start at NullLine + 1, just below the line.
            XPosition1 = CurrentBarHeight;
            
            if (CurrentBarHeight < 0) {
                CurrentBarHeight = -CurrentBarHeight;
                XPosition1 = -1;
            }
            
            if (SampleOrder == null) {
                g2.setColor(GetColor(values[i]));
            } else {
                g2.setColor(GetColor(values[SampleOrder[i]]));
            }
            
            g2.fillRect((i * BarWidth) + Xnull, NullLine - XPosition1, BarWidth, CurrentBarHeight);
            // A 5 px swatch of the same colour along the bottom edge, at height - 7.
            g2.fillRect((i * BarWidth) + Xnull, height - 7, BarWidth, 5);
            
            g2.setColor(Color.black);
            
            g2.drawRect((i * BarWidth) + Xnull, NullLine - XPosition1, BarWidth, CurrentBarHeight);
            g2.drawRect((i * BarWidth) + Xnull, height - 7, BarWidth, 5);
            
            if (SampleOrder == null) {
                value = Float.toString(values[i]).replaceAll("f", "");
            } else {
                value = Float.toString(values[SampleOrder[i]]).replaceAll("f", "");
            }
            
            // rotate draws each value upright above its bar; otherwise the text lies flat 50 px
            // below the zero line.
            if (rotate) {
                g2.rotate(-Math.PI / 2);
                g2.drawString(value, -offsetY - 50 - NullLine - maxGeneValueTextLength, offsetX + Xnull + (i * BarWidth) + (BarWidth + 9) / 2);
                g2.rotate(Math.PI / 2);
            } else {
                g2.drawString(value, (i * BarWidth) + Xnull + 2, NullLine + 50);
            }
            
        }
        
        //Now we will print the gene name.
        Font GeneFont = new Font("Dialog", Font.PLAIN, 14);
        g2.setFont(GeneFont);
        g2.setColor(new Color(2, 2, 155));
        
        g2.drawString("UniqueID: " + name, 1 + offsetX, 12 + offsetY);
        
        //Following code will paint the coordinates
        g2.setColor(Color.black);
        
        // A 100 px vertical axis centred on the zero line, the horizontal zero line, and ticks at
        // plus and minus 30 px where the maximum value ends.
        g2.drawLine(Xnull + offsetX, NullLine - 50, Xnull + offsetX, NullLine + 50);
        g2.drawLine(Xnull + offsetX, NullLine, width - 20 + offsetX, NullLine);
        g2.drawLine((offsetX + Xnull) - 2, NullLine - 30, offsetX + Xnull + 2, NullLine - 30);
        g2.drawLine((offsetX + Xnull) - 2, NullLine + 30, offsetX + Xnull + 2, NullLine + 30);
        
        GeneFont = new Font("Dialog", Font.PLAIN, FontSize);
        g2.setFont(GeneFont);
        
        FontMetrics GeneFontMetrics = g2.getFontMetrics();
        
        TextHeight = GeneFontMetrics.getHeight();
        
        g2.drawString(Float.toString(prop.getMaximumAbsolut()), 10, NullLine - 30 + 5);
        g2.drawString("-" + Float.toString(prop.getMaximumAbsolut()), 7, NullLine + 30 + 5);
        
        g2.setColor(Color.black);
        g2.rotate(-Math.PI / 2);
        
        // MaxTextWidth already includes ClusterCorrection, so adding it back starts every name at
        // device y = offsetY + 25 + textlength, whether or not a cluster strip is shown.
        for (int i = 0; i < names.size(); i++) {
            if (SampleOrder == null) {
                g2.drawString((String) names.get(i), (-offsetY - 25 - MaxTextWidth) + ClusterCorrection, offsetX + Xnull + (i * BarWidth) + (FontSize + BarWidth) / 2);
            } else {
                g2.drawString((String) names.get(SampleOrder[i]), (-offsetY - 25 - MaxTextWidth) + ClusterCorrection, offsetX + Xnull + (i * BarWidth) + (FontSize + BarWidth) / 2);
            }
        }
        
        g2.rotate(Math.PI / 2);
        
        if (SampleCluster != null) {
            // The strip runs from offsetY + textlength + 28 to + 38, between the names and the top
            // of the bar range at NullLine - 30.
            int Y = offsetY + MaxTextWidth + 14;
            
            for (int i = 0; i < SampleCluster.size(); i++) {
                if (SampleOrder == null) {
                    if (SampleCluster.get(i) != null) {
                        g2.setColor(((WebGeneCluster) SampleCluster.get(i)).getColor());
                        g2.fillRect((i * BarWidth) + Xnull, Y, BarWidth, 10);
                    }
                } else {
                    if (SampleCluster.get(SampleOrder[i]) != null) {
                        g2.setColor(((WebGeneCluster) SampleCluster.get(SampleOrder[i])).getColor());
                        g2.fillRect((i * BarWidth) + Xnull, Y, BarWidth, 10);
                    }
                }
            }
        }
    }
    
    /**
     * Draws a two-half colour scale: positive to zero on the left, second zero colour to negative
     * on the right, with the colour pairs swapped when FlipColors is -1. A black frame and three 3
     * px ticks below the ends and middle follow.
     */
    public void drawRainbow(Graphics2D g2, int x, int y, int Width, int height) {
        
        Color MyPositiveColor, MyNegativeColor, MyZeroColor, MyZeroColor2;
        
        if (prop.getFlipColors() == -1f) {
            MyPositiveColor = prop.getNegativeColor();
            MyNegativeColor = prop.getPositiveColor();
            MyZeroColor = prop.getZeroColor2();
            MyZeroColor2 = prop.getZeroColor();
        } else {
            MyPositiveColor = prop.getPositiveColor();
            MyNegativeColor = prop.getNegativeColor();
            MyZeroColor = prop.getZeroColor();
            MyZeroColor2 = prop.getZeroColor2();
        }
        
        GradientPaint gp = new GradientPaint(x, y, MyPositiveColor, x + (int) (Width / 2), y, MyZeroColor);
        g2.setPaint(gp);
        // drawRect also covers the right and bottom edge pixels that fillRect leaves out, so the
        // two halves meet without a gap.
        g2.drawRect(x, y, (int) (Width / 2), height);
        g2.fillRect(x, y, (int) (Width / 2), height);
        
        // Draw negative Color
        gp = new GradientPaint(x + (int) (Width / 2), y, MyZeroColor2, x + Width, y, MyNegativeColor);
        g2.setPaint(gp);
        g2.drawRect(x + (int) (Width / 2), y, (int) (Width / 2), height);
        g2.fillRect(x + (int) (Width / 2), y, (int) (Width / 2), height);
        
        // The rainbow covers one half only. When flipped, rotating by PI maps (a, b) to (-a, -b),
        // so drawing at (-x - Width, -y - height) covers the right half, x + Width/2 to x + Width,
        // in reverse order.
        if (prop.getRainbow() > 0) {
            if (prop.getFlipColors() == -1f) {
                g2.rotate(Math.PI);
                Utility.drawRainbow(g2, -x - Width, -y - height, Width / 2, height, prop.getRainbow());
                g2.rotate(-Math.PI);
            } else {
                Utility.drawRainbow(g2, x, y, Width / 2, height, prop.getRainbow());
            }
        }
        
        // Draw edges for Rainbow
        g2.setColor(Color.black);
        // Frame drawn last, over both halves and any rainbow.
        g2.drawRect(x, y, Width, height);
        // Draw tick marks at the ends and the middle
        g2.drawLine(x, y + height, x, y + height + 3);
        g2.drawLine(x + Width / 2, y + height, x + Width / 2, y + height + 3);
        g2.drawLine(x + Width, y + height, x + Width, y + height + 3);
        
    }
    
    /**
     * Clears the data, property, clustering and image references. The colour strips, Factor,
     * GeneFont and GenesInImage keep their values, so setUserProperties and setExpressionData must
     * be called again before drawing.
     */
    public void reset() {
        this.ClusterPointers = null;
        this.Clusters = null;
        this.expm = null;
        this.expressionImage = null;
        this.hclData = null;
        this.prop = null;
    }
    
    /**
     * Fixed type name string returned for this drawer class.
     */
    public String getType() {
        return "at.ixdavan.genome.genesis.web.util.ExpressionImageDrawer";
    }
    
}
