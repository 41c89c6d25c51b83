/*
 * Static helpers that paint an expression heat map and its parts onto a caller-supplied
 * Graphics2D: the color legend with sample labels, gene labels, a bar chart of one gene's values,
 * hierarchical clustering trees and a SOM code vector. Each coloring method first builds two 256x1
 * gradient strips from the UserProperties colors. GetColor then turns every value into a pixel
 * looked up in those strips, and drawRainbow paints the matching legend. Index arrays or Float
 * vectors map display rows and columns to data indices. Methods that rotate the graphics for
 * vertical text rotate it back before returning. PaintTree also writes node positions and sorted
 * line records back into the HCLData it is given.
 */
package at.ixdavan.genome.genesis.web.drawer;

import at.ixdavan.genome.applicationserver.genesis.ejb.SOM.ServerSideSOMMatrix;
import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLData;
import at.ixdavan.genome.genesis.web.util.Constants;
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

/**
 * This class paints the expression image, its header, trees,
 * gene details and expression histograms onto a given graphics
 * <p>Title: GENeSIS</p>
 *
 * <p>Description: Genome Expression Software</p>
 */
public class StaticExpressionImageDrawer
{

    /**
     * Instances carry no state. OldpaintGeneLineBars is the only member that needs one; every
     * other method is static.
     */
    public StaticExpressionImageDrawer()
    {

    }




    /**
     * Collects the label of each gene named in the cluster vector, either its unique ID or its
     * gene name depending on uniqueId, and returns the pixel width of the widest label at the
     * given font size.
     */
    public static int findMaxSampleLengthWithClusterVector( ExpressionData expm, Vector cluster, int FontSize, boolean uniqueId )
    {
        Vector dummy = new Vector( );
        for ( int i = 0; i < cluster.size( ); i++ )
        {
            if ( uniqueId )
            {
                // Cluster entries are Float gene indices, truncated to int before they are used to
                // look up the label.
                dummy.add( expm.getUniqueID( ( ( Float ) cluster.get( i ) ).intValue( ) ) );
            }
            else
            {
                dummy.add( expm.getGene( ( ( Float ) cluster.get( i ) ).intValue( ) ) );
            }
        }

        // Delegating keeps a single place that measures text, so the width returned here matches
        // what the other methods measure with the same Dialog font.
        return findMaxSampleLength( dummy, FontSize );
    }

    /**
     * Returns the largest pixel width among the strings in da, drawn in plain Dialog at FontSize.
     * An empty vector returns 0, and any element that is not a String fails the cast.
     */
    public static int findMaxSampleLength( Vector da, int FontSize )
    {
        //find font metrics
        int height = 0;
        int textwidth = 0;


        Font GeneFont = new Font( "Dialog", Font.PLAIN, FontSize );

        //Create an image


        BufferedImage im = new BufferedImage( 200, 200, BufferedImage.TYPE_3BYTE_BGR );
        // The 200x200 scratch image is never drawn on; it only supplies a Graphics2D from which
        // FontMetrics for the chosen font can be read.
        Graphics2D g = ( Graphics2D )im.getGraphics( );

        // Set the font on the image
        g.setFont( GeneFont );
        FontMetrics m = g.getFontMetrics( );

        for ( int i = 0; i < da.size( ); i++ )
        {

            String dummy = ( String )da.get( i );
            textwidth = m.stringWidth( dummy );
            // Despite its name, height holds the running maximum text width, and that maximum is
            // what the method returns.
            if ( textwidth > height )
            {
                height = textwidth;
            }

        }

        g = null;
        m = null;
        return height;
    }


    /**
     * Paints the header of the image
     * @param g2 the graphics
     * @param SampleNames the samples
     * @param prop userproperties
     * @param x the x position
     * @param y the y position
     * @param Width the with
     * @param SampleOrder the leaforder
     * @param ShowText whether to show text
     * @param GeneHeight the gene height
     * @param GeneWidth the gene width
     * @param FontSize the font size
     * @param SampleCluster the sample clusters
     */
    public static void PaintHeader( Graphics2D g2, Vector SampleNames, UserProperties prop, int x, int y, int Width, int[] SampleOrder, boolean ShowText, int GeneHeight, int GeneWidth, int FontSize, Vector SampleCluster )
    {

        // Lays out from the top: a 15 px legend at (x, y), three scale labels on baseline y + 25,
        // then sample names reading upward when ShowText is set, and finally a 10 px
        // sample-cluster strip.
        int samples = SampleNames.size( );
        // Uses the same colors and flip setting as the cells, so the legend matches what GetColor
        // produces.
        StaticExpressionImageDrawer.drawRainbow( g2, prop, x, y, Width, 15 );

        g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

        g2.setColor( Color.black );
        Font GeneFont = new Font( "Dialog", Font.PLAIN, FontSize );
        g2.setFont( GeneFont );
        g2.setColor( new Color( 0, 0, 0 ) );
        FontMetrics GeneFontMetrics = g2.getFontMetrics( );
        int TextHeight = GeneFontMetrics.getHeight( );
        int TextWidth = 0;
        int MaxTextWidth = 0;


        // The maximum goes at the left edge, "1:1" is centered, and the negated maximum is
        // right-aligned so it ends at x + Width. These sit under the three tick marks that
        // drawRainbow draws at the left, middle and right.
        g2.drawString( String.valueOf( prop.getMaximumAbsolut( ) ), x, y + 25 );
        TextWidth = GeneFontMetrics.stringWidth( "1:1" );
        g2.drawString( "1:1", x + ( int )( ( double )Width / 2 ) - ( TextWidth / 2 ), y + 25 );
        TextWidth = GeneFontMetrics.stringWidth( "-" + String.valueOf( prop.getMaximumAbsolut( ) ) );
        g2.drawString( "-" + String.valueOf( prop.getMaximumAbsolut( ) ), x + Width - TextWidth, y + 25 );

        // A first pass finds the widest name. The names are then placed so that each starts
        // MaxTextWidth below y + 25, and the longest one ends exactly at y + 25.
        if ( ShowText )
        {
            for ( int i = 0; i < samples; i++ )
            {
                TextWidth = GeneFontMetrics.stringWidth( ( String )SampleNames.get( i ) );
                if ( TextWidth > MaxTextWidth )
                {
                    MaxTextWidth = TextWidth;
                }
            }

            // After rotating by -PI/2, user (ux, uy) maps to device (uy, -ux). A string drawn at
            // (-y - 25 - MaxTextWidth, c) therefore starts at device (c, y + 25 + MaxTextWidth)
            // and runs upward.
            g2.rotate( -Math.PI / 2 );
            for ( int i = 0; i < samples; i++ )
            {
                if ( SampleOrder == null )
                {
                    // The second coordinate becomes the baseline's device x. For GeneWidth 20 and
                    // TextHeight 14, it lands 7 + 2 + 5 = 14 px into column i.
                    g2.drawString( ( String )SampleNames.get( i ), -y - 25 - MaxTextWidth, x + TextHeight / 2 + i * GeneWidth + 2 + ( GeneWidth - 10 ) / 2 );
                }
                else
                {
                    g2.drawString( ( String )SampleNames.get( SampleOrder[ i ] ), -y - 25 - MaxTextWidth, x + TextHeight / 2 + i * GeneWidth + 2 + ( GeneWidth - 10 ) / 2 );
                }
            }
            // Undoes the rotation so that later drawing on g2, including the cluster strip below,
            // uses normal coordinates.
            g2.rotate( Math.PI / 2 );
        }
        if ( SampleCluster != null )
        {
            // The strip's vertical position is MaxTextWidth + 30, computed without y. When
            // ShowText is false, MaxTextWidth stays 0 and the strip is drawn at 30.
            int Y = MaxTextWidth + 30;
            for ( int i = 0; i < SampleCluster.size( ); i++ )
            {
                if ( SampleOrder == null )
                {
                    // A null entry means the sample belongs to no cluster, and its column is left
                    // unpainted.
                    if ( SampleCluster.get( i ) != null )
                    {
                        g2.setColor( ( ( WebGeneCluster )SampleCluster.get( i ) ).getColor( ) );
                        g2.fillRect( x + i * GeneWidth, Y, GeneWidth, 10 );
                    }
                }
                else
                {
                    // SampleOrder maps a display column to a sample index, so the strip follows
                    // the same reordering as the names.
                    if ( SampleCluster.get( SampleOrder[ i ] ) != null )
                    {
                        g2.setColor( ( ( WebGeneCluster )SampleCluster.get( SampleOrder[ i ] ) ).getColor( ) );
                        g2.fillRect( x + i * GeneWidth, Y, GeneWidth, 10 );
                    }
                }
            }
        }
    }




    /**
     * Paints the expression image, taking the gene and sample
     * leaf orders from the hcl data if requested
     * @param ExpressionGraphics the graphics to paint on
     * @param expm the expression data
     * @param hclData the hierarchical clustering data
     * @param prop userproperties
     * @param geneorder whether to use the gene leaf order
     * @param geneordervector unused
     * @param sampleorder whether to use the sample leaf order
     */
    public static void CreateImage( Graphics2D ExpressionGraphics, ExpressionData expm, HCLData hclData, UserProperties prop, boolean geneorder, boolean geneordervector, boolean sampleorder, int offsetX, int offsetY, int imageWidth, int imageHeight, int GeneHeight, int GeneWidth )
    {
        int[] Geneorder = null;
        int[] Sampleorder = null;
        Vector Geneordervector = null;

        if ( geneorder )
        {
            // hclData must be non-null whenever geneorder or sampleorder is true; with both flags
            // false, hclData is passed through unread for leaf orders.
            Geneorder = hclData.getLeafOrderGenes( );
        }

        if ( sampleorder )
        {
            Sampleorder = hclData.getLeafOrderSamples( );
        }

        // No gene vector is ever passed from here, so rows follow the hcl leaf order when
        // requested and the data order otherwise.
        CreateImage( ExpressionGraphics, expm, hclData, prop, Geneorder, Geneordervector, Sampleorder, offsetX, offsetY, imageWidth, imageHeight, GeneHeight, GeneWidth );



    }






    /**
     * Paints the expression image together with the global
     * and hcl cluster bars
     *
     * @param ExpressionGraphics the graphics to paint on
     * @param expm the expression data
     * @param hclData the hierarchical clustering data, may be null
     * @param prop userproperties
     * @param GeneOrder the leaforder of the genes
     * @param GeneOrderVector the gene indices to paint
     * @param SampleOrder the leaforder of the samples
     */
    public static void CreateImage( Graphics2D ExpressionGraphics, ExpressionData expm, HCLData hclData, UserProperties prop, int[] GeneOrder, Vector GeneOrderVector, int[] SampleOrder, int offsetX, int offsetY, int imageWidth, int imageHeight, int GeneHeight, int GeneWidth )
    {

        // Paints one cell per displayed gene and sample, each GeneWidth x GeneHeight, at (offsetX,
        // offsetY). Rows come from GeneOrder, GeneOrderVector or the data order, and columns come
        // from SampleOrder or the data order. Colored cluster bars follow to the right of the
        // cells. hclData may be null; expm must supply non-null global cluster vectors.
        int genes = expm.getNumberofgenes( );
        int samples = expm.getNumberofsamples( );
        int PreferredGenesPerPage = prop.getPreferredGenesPerPage( );
        int GenesPerPage = 1000;
        // FirstVisibleGene is 1-based and fixed at 1, so (FirstVisibleGene - 1) + i reduces to i
        // throughout the loops.
        int FirstVisibleGene = 1;
        int GenesInImage = genes;



        // Scales a value so that the configured maximum absolute value maps to gradient index 255;
        // GetColor clamps anything larger.
        float Factor = 255 / prop.getMaximumAbsolut( );
        BufferedImage posImage;
        BufferedImage negImage;
        Graphics2D Graphics1;
        Graphics2D Graphics2;
        // Two 1-pixel-high lookup strips. GetColor reads them at an index from 0 to 255 instead of
        // interpolating colors for every cell.
        negImage = new BufferedImage( 256, 1, BufferedImage.TYPE_3BYTE_BGR );
        posImage = new BufferedImage( 256, 1, BufferedImage.TYPE_3BYTE_BGR );
        Graphics1 = ( Graphics2D )posImage.getGraphics( );
        Graphics2 = ( Graphics2D )negImage.getGraphics( );

        // The positive strip runs from the positive color at index 0 to the zero color at 255. The
        // negative strip runs from the second zero color at 0 to the negative color at 255.
        GradientPaint gp1 = new GradientPaint( 0, 0, prop.getPositiveColor( ), 255, 0, prop.getZeroColor( ) );
        GradientPaint gp2 = new GradientPaint( 0, 0, prop.getZeroColor2( ), 255, 0, prop.getNegativeColor( ) );
        Graphics1.setPaint( gp1 );
        Graphics2.setPaint( gp2 );

        // With the rainbow option, Utility.drawRainbow paints the positive strip instead of the
        // two-color gradient.
        if ( prop.getRainbow( ) > 0 )
        {
            Utility.drawRainbow( Graphics1, 0, 0, 255, 1, prop.getRainbow( ) );
        }
        else
        {
            Graphics1.drawRect( 0, 0, 255, 1 );
            Graphics1.fillRect( 0, 0, 255, 1 );
        }
        // On a 1-row image, the top edge of drawRect(0, 0, 255, 1) covers every pixel of row 0,
        // which is enough to fill the negative strip with its gradient.
        Graphics2.drawRect( 0, 0, 255, 1 );
        Graphics2.drawRect( 0, 0, 255, 1 );


        Vector Clusters, ClusterPointers, GlobalClusterPointers = new Vector( ), GlobalClusters = new Vector( );

        // Both pointer vectors are indexed by gene index and hold the WebGeneCluster of that gene,
        // or null when the gene has no cluster.
        GlobalClusterPointers = expm.getGlobalClusterPointers( );
        GlobalClusters = expm.getGlobalClusters( );



        // Without clustering data, the empty vectors make Clusters.size() zero, which skips the
        // hcl cluster column and its 20 px reservation.
        if ( hclData == null )
        {
            Clusters = new Vector( );
            ClusterPointers = new Vector( );
        }
        else
        {
            Clusters = hclData.Clusters;
            ClusterPointers = hclData.ClusterPointer;
        }





        try
        {
            // Row count precedence: the full gene count by default, the length of GeneOrder if
            // given, and the size of GeneOrderVector if given, with the last one winning.
            if ( GeneOrder == null && GeneOrderVector == null )
            {
                GenesPerPage = PreferredGenesPerPage;
                GenesInImage = genes;
            }

            if ( GeneOrder != null )
            {
                GenesInImage = GeneOrder.length;
            }
            if ( GeneOrderVector != null )
            {
                GenesInImage = GeneOrderVector.size( );
            }

            int CurrentGene = 0;

            int BorderCorrection = 0;
            if ( prop.getDrawBorder( ) )
            {
                BorderCorrection = 1;
            }


            // The value chosen for GenesPerPage is read only by the Factor assignment a few lines
            // below; the row loop always iterates GenesInImage rows.
            if ( ( genes - FirstVisibleGene ) > GenesPerPage && GeneOrderVector == null )
            {
                GenesPerPage = PreferredGenesPerPage;

            }
            else
            {
                GenesPerPage = GenesInImage;
            }

            System.out.println( "DEV -> [ExpressionImageDrawer] " + "genesinimage " + GenesInImage );

            int Correction = 0;
            int GlobalCorrection = 0;
            // Each cluster column needs 20 px: a 10 px gap plus a 10 px bar. The black background
            // is narrowed by the reserved widths.
            if ( Clusters.size( ) > 0 )
            {
                Correction = 20;
            }

            if ( GlobalClusters.size( ) > 0 )
            {
                GlobalCorrection = 20;
            }


            Factor = ( float )100 / ( float )GenesPerPage;
            ExpressionGraphics.setColor( java.awt.Color.black );
            // The black background shows through as grid lines when drawBorder insets each cell by
            // one pixel.
            ExpressionGraphics.fillRect( offsetX, offsetY, imageWidth - Correction - GlobalCorrection, imageHeight );
            // Restores the value-to-index scale that GetColor needs before the first cell is
            // colored.
            Factor = ( float )255 / prop.getMaximumAbsolut( );

            float Dummyfloat;

            for ( int i = 0; i < GenesInImage; i++ )
            {
                for ( int j = 0; j < samples; j++ )
                {
                    // For the unordered case, the gene shown in row i is gene i itself.
                    CurrentGene = ( FirstVisibleGene - 1 ) + i;

                    // For cell values, GeneOrder takes precedence over GeneOrderVector. Vector
                    // entries are Float gene indices truncated to int.
                    if ( GeneOrder == null )
                    {
                        if ( GeneOrderVector == null )
                        {
                            if ( SampleOrder == null )
                            {
                                Dummyfloat = expm.getValue( j, CurrentGene );
                            }
                            else
                            {
                                Dummyfloat = expm.getValue( SampleOrder[ j ], CurrentGene );
                            }
                        }
                        else
                        {
                            if ( SampleOrder == null )
                            {
                                Dummyfloat = expm.getValue( j, ( ( Float )GeneOrderVector.get( i ) ).intValue( ) );
                            }
                            else
                            {
                                Dummyfloat = expm.getValue( SampleOrder[ j ], ( ( Float )GeneOrderVector.get( i ) ).intValue( ) );
                            }
                        }
                    }
                    else
                    {
                        if ( SampleOrder == null )
                        {
                            Dummyfloat = expm.getValue( j, GeneOrder[ ( FirstVisibleGene - 1 ) + i ] );
                        }
                        else
                        {
                            Dummyfloat = expm.getValue( SampleOrder[ j ], GeneOrder[ ( FirstVisibleGene - 1 ) + i ] );
                        }
                    }


                    // The same negImage, posImage and Factor are reused for every cell, so all
                    // cells share one scale.
                    ExpressionGraphics.setColor( GetColor( Dummyfloat, prop, negImage, posImage, Factor ) );
                    // With borders, a cell is shrunk by one pixel and shifted by one. For
                    // GeneWidth 10 and j = 2, it fills x 21 to 29, and x 20 stays black.
                    if ( prop.getDrawBorder( ) )
                    {
                        ExpressionGraphics.fillRect( GeneWidth * j + 1 + offsetX, GeneHeight * i + 1 + offsetY, GeneWidth - 1, GeneHeight - 1 );
                    }
                    else
                    {
                        ExpressionGraphics.fillRect( GeneWidth * j + offsetX, GeneHeight * i + offsetY, GeneWidth, GeneHeight );
                    }

                }

                // For cluster bars, GeneOrderVector takes precedence over GeneOrder, and the data
                // order applies when neither is given.
                if ( GlobalClusterPointers.size( ) > 0 )
                {
                    if ( GeneOrderVector == null )
                    {
                        if ( GeneOrder != null )
                        {
                            CurrentGene = GeneOrder[ i ];
                        }
                        else
                        {
                            CurrentGene = ( FirstVisibleGene - 1 ) + i;

                        }
                    }
                    else
                    {
                        CurrentGene = ( ( Float )GeneOrderVector.get( i ) ).intValue( );
                    }
                    // The global cluster bar starts 10 px right of the last cell column and is 10
                    // px wide.
                    if ( GlobalClusterPointers.get( CurrentGene ) != null )
                    {
                        ExpressionGraphics.setColor( ( ( WebGeneCluster )GlobalClusterPointers.get( CurrentGene ) ).getColor( ) );
                        // Rows only one pixel high get an outline instead of the inset fill,
                        // because GeneHeight - 1 would be zero.
                        if ( GeneHeight > 1 )
                        {
                            ExpressionGraphics.fillRect( GeneWidth * samples + 10 + offsetX, i * GeneHeight + 1 + offsetY, 10, GeneHeight - 1 );
                        }
                        else
                        {
                            ExpressionGraphics.drawRect( GeneWidth * samples + 10 + offsetX, i * GeneHeight + offsetY, 10, 1 );
                        }
                    }
                }

                // The hcl cluster column is resolved the same way as the global one, but its
                // colors come from the HCLData pointers.
                if ( Clusters.size( ) > 0 )
                {
                    if ( GeneOrderVector == null )
                    {
                        if ( GeneOrder != null )
                        {
                            CurrentGene = GeneOrder[ i ];
                        }
                        else
                        {
                            CurrentGene = ( FirstVisibleGene - 1 ) + i;

                        }
                    }
                    else
                    {
                        CurrentGene = ( ( Float )GeneOrderVector.get( i ) ).intValue( );
                    }
                    if ( ClusterPointers.get( CurrentGene ) != null )
                    {
                        ExpressionGraphics.setColor( ( ( WebGeneCluster )ClusterPointers.get( CurrentGene ) ).getColor( ) );
                        if ( GeneHeight > 1 )
                        {
                            // The hcl bar is shifted right by GlobalCorrection, so it sits beside
                            // the global bar when one exists, and it fills the full row height
                            // without the one-pixel inset.
                            ExpressionGraphics.fillRect( GeneWidth * samples + 10 + offsetX + GlobalCorrection, i * GeneHeight + offsetY, 10, GeneHeight );
                        }
                        else
                        {
                            ExpressionGraphics.drawRect( GeneWidth * samples + 10 + offsetX + GlobalCorrection, i * GeneHeight + offsetY, 10, 1 );
                        }
                    }
                }
            }
        }
        catch ( Exception e )
        {
            // Any failure while drawing, such as an index past the end of a vector, ends painting
            // at that point; the rows already drawn stay on the graphics.
            e.printStackTrace( );
            System.out.println( "DEV -> [ExpressionImageDrawer] that was me" );
        }

    }


    /**
     * Writes one text row per displayed gene, starting at (x, y). Unique IDs form the first
     * column, and gene names are placed right of the widest ID. Order takes precedence over
     * OrderVector, and FirstVisibleGene is 1-based.
     */
    public static void paintGeneDetails( Graphics2D g2, Vector UniqueIDs, Vector GeneNames, UserProperties prop, int x, int y, int[] Order, Vector OrderVector, int GenesInImage, int FirstVisibleGene )
    {
        int GeneHeight = prop.getGeneheight( );
        int FontSize = prop.getTextFontSize( );
        int textwidth = 0;
        int height = 0;
        int correction = 0;
        int spacer = 0;

        if ( GeneHeight > FontSize )
        {
            correction = 1;
        }

        Font GeneFont = new Font( "Dialog", Font.PLAIN, FontSize );
        g2.setColor( Color.black );
        // Set the font  on the image
        String text;
        g2.setFont( GeneFont );
        FontMetrics m = g2.getFontMetrics( );

        // IDs are drawn only when the vector is non-empty and the user has enabled gene details.
        // The 10 px spacer then separates them from the names.
        if ( UniqueIDs != null && UniqueIDs.size( ) > 0 && prop.isShowGeneDetails( ) )
        {
            spacer = 10;

            for ( int i = 0; i < GenesInImage; i++ )
            {
                // Same row mapping as CreateImage: Order indexed from the first visible gene, else
                // the Float index in OrderVector, else the sequential gene index.
                if ( Order == null )
                {
                    if ( OrderVector == null )
                    {
                        text = ( String )UniqueIDs.get( ( FirstVisibleGene - 1 ) + i );
                    }
                    else
                    {
                        text = ( String )UniqueIDs.get( ( ( Float )OrderVector.get( i ) ).intValue( ) );
                    }
                }
                else
                {
                    text = ( String )UniqueIDs.get( Order[ ( FirstVisibleGene - 1 ) + i ] );
                }

                // The baseline sits at the bottom edge of row i. With GeneHeight 12, row 0 is
                // written at y + 12 and row 1 at y + 24, aligning the text with the heat-map rows.
                g2.drawString( text, x, y + ( i + 1 ) * GeneHeight );
                textwidth = m.stringWidth( text );
                // height collects the widest ID in pixels, which sets where the name column
                // starts.
                if ( textwidth > height )
                {
                    height = textwidth;
                }
            }
        }

        // Names require more than one entry in GeneNames. When IDs were not drawn, height and
        // spacer are both 0 and names start at x.
        if ( prop.getShowGeneNames( ) && GeneNames != null && GeneNames.size( ) > 1 )
        {
            for ( int i = 0; i < GenesInImage; i++ )
            {
                if ( Order == null )
                {
                    if ( OrderVector == null )
                    {
                        text = ( String )GeneNames.get( ( FirstVisibleGene - 1 ) + i );
                    }
                    else
                    {
                        text = ( String )GeneNames.get( ( ( Float )OrderVector.get( i ) ).intValue( ) );
                    }
                }
                else
                {
                    text = ( String )GeneNames.get( Order[ ( FirstVisibleGene - 1 ) + i ] );
                }

                // The name column begins at x + widest ID + 10. For IDs up to 80 px wide, names
                // start at x + 90.
                g2.drawString( text, x + height + spacer, y + ( i + 1 ) * GeneHeight );
            }
        }
    }

    /**
     * Paints a histogram of geneexpression
     * @param g2 the graphics
     * @param prop the userproperties
     * @param offsetX xpos
     * @param offsetY ypos
     * @param width width of panel
     * @param height height of panel
     * @param textlength length of text on labels
     * @param FontSize size of fonts
     * @param barWidth widht of bars
     * @param values values of bars
     * @param names labels
     * @param SampleOrder order of samples
     * @param maxGeneValueTextLength length of most textintensive bar
     * @param rotate whether labels should be rotated
     */
    public static void paintGenExpression( Graphics2D g2, int offsetX, int offsetY, int width, int height, int textlength, int FontSize, int barWidth, float[] values, Vector names, String name, int[] SampleOrder, int maxGeneValueTextLength, boolean rotate, Vector SampleCluster, UserProperties prop )
    {

        // Builds the same gradient lookup strips as CreateImage so that bars are colored exactly
        // like the heat-map cells.
        float Factor = 255 / prop.getMaximumAbsolut( );
        BufferedImage posImage;
        BufferedImage negImage;
        Graphics2D Graphics1;
        Graphics2D Graphics2;
        negImage = new BufferedImage( 256, 1, BufferedImage.TYPE_3BYTE_BGR );
        posImage = new BufferedImage( 256, 1, BufferedImage.TYPE_3BYTE_BGR );
        Graphics1 = ( Graphics2D )posImage.getGraphics( );
        Graphics2 = ( Graphics2D )negImage.getGraphics( );
        GradientPaint gp1 = new GradientPaint( 0, 0, prop.getPositiveColor( ), 255, 0, prop.getZeroColor( ) );
        GradientPaint gp2 = new GradientPaint( 0, 0, prop.getZeroColor2( ), 255, 0, prop.getNegativeColor( ) );
        Graphics1.setPaint( gp1 );
        Graphics2.setPaint( gp2 );



        if ( prop.getRainbow( ) > 0 )
        {
            Utility.drawRainbow( Graphics1, 0, 0, 255, 1, prop.getRainbow( ) );
        }
        else
        {
            Graphics1.drawRect( 0, 0, 255, 1 );
            Graphics1.fillRect( 0, 0, 255, 1 );
        }

        Graphics2.drawRect( 0, 0, 255, 1 );
        Graphics2.drawRect( 0, 0, 255, 1 );

        int NullLine = 0;
        int ClusterCorrection = 0;

        // The 14 px correction lowers the zero line to make room for the sample-cluster strip
        // between the names and the chart.
        if ( SampleCluster != null )
        {
            ClusterCorrection = 14;
        }

        int Xnull = 20;
        // NullLine is the device y of the zero value: below the title, the rotated names of height
        // textlength, and 75 px of margin.
        NullLine = offsetY + textlength + 50 + 25 + ClusterCorrection;
        int MaxTextWidth = textlength + ClusterCorrection;
        int BarWidth = barWidth;
        int TextHeight = 0;
        // Pixels per expression unit, truncated to int. For a maximum of 3, Unit is 10, so a value
        // of 3 reaches the ±30 ticks. For a maximum above 30, Unit becomes 0 and every bar is
        // flat.
        int Unit = ( int )( 30 / prop.getMaximumAbsolut( ) );
        int XPosition1 = 0;
        int CurrentBarHeight = 0;
        Font SmallFont = new Font( "Dialog", Font.PLAIN, 9 );

        // Under a rotation of PI/2, user (ux, uy) maps to device (-uy, ux). The 60 x 7 legend
        // therefore becomes a vertical strip at device x -2 to 5, from NullLine - 30 to NullLine +
        // 30, with the positive color at the top.
        g2.rotate( Math.PI / 2 );
        drawRainbow( g2, prop, NullLine - 30, -5, 60, 7 );
        g2.rotate( -Math.PI / 2 );

        g2.setFont( SmallFont );

        for ( int i = 0; i < values.length; i++ )
        {
            if ( SampleOrder == null )
            {
                // Bar lengths are rounded to whole pixels. With Unit 10, a value of 2.04 gives 20
                // and a value of -1.26 gives -13.
                CurrentBarHeight = ( int )( Math.round( Unit * values[ i ] ) );
            }
            else
            {
                CurrentBarHeight = ( int )( Math.round( Unit * values[ SampleOrder[ i ] ] ) );
            }

            XPosition1 = CurrentBarHeight;

            // Negative bars keep their magnitude as height and start one pixel below the zero
            // line, so they grow downward. Positive bars start at NullLine - height and end on the
            // line.
            if ( CurrentBarHeight < 0 )
            {
                CurrentBarHeight = -1 * ( CurrentBarHeight );
                XPosition1 = -1;
            }
            if ( SampleOrder == null )
            {
                g2.setColor( GetColor( values[ i ], prop, negImage, posImage, Factor ) );
            }
            else
            {
                g2.setColor( GetColor( values[ SampleOrder[ i ] ], prop, negImage, posImage, Factor ) );
            }
            // The bar itself, plus a 5 px color swatch near the bottom of the panel at height - 7
            // for the same sample.
            g2.fillRect( i * BarWidth + Xnull, NullLine - XPosition1, BarWidth, CurrentBarHeight );
            g2.fillRect( i * BarWidth + Xnull, height - 7, BarWidth, 5 );


            g2.setColor( Color.black );

            // Black outlines drawn over each filled bar and swatch separate neighboring samples of
            // similar color.
            g2.drawRect( i * BarWidth + Xnull, NullLine - XPosition1, BarWidth, CurrentBarHeight );
            g2.drawRect( i * BarWidth + Xnull, height - 7, BarWidth, 5 );


            String value;
            if ( SampleOrder == null )
            {
                value = Float.toString( values[ i ] ).replaceAll( "f", "" );
            }
            else
            {
                value = Float.toString( values[ SampleOrder[ i ] ] ).replaceAll( "f", "" );
            }

            // Rotated value labels start at device y offsetY + 50 + NullLine +
            // maxGeneValueTextLength and read upward, so the longest label ends at offsetY +
            // NullLine + 50.
            if ( rotate )
            {
                g2.rotate( -Math.PI / 2 );
                g2.drawString( value, -offsetY - 50 - NullLine - maxGeneValueTextLength, offsetX + Xnull + i * BarWidth + ( ( BarWidth + 9 ) / 2 ) );
                g2.rotate( Math.PI / 2 );
            }
            else
            {
                // Unrotated labels sit 50 px below the zero line, level with the bottom of the
                // vertical axis.
                g2.drawString( value, i * BarWidth + Xnull + 2, NullLine + 50 );
            }


        }

        Font GeneFont = new Font( "Dialog", Font.PLAIN, 14 );
        // Set the font  on the image
        g2.setFont( GeneFont );
        g2.setColor( new Color( 2, 2, 155 ) );
        // The gene's identifier heads the panel in 14 pt dark blue, on baseline offsetY + 12.
        g2.drawString( "UniqueID: " + name, offsetX + 1, offsetY + 12 );
        g2.setColor( Color.black );

        // A vertical axis spans ±50 px around the zero line, and a horizontal zero line runs to 20
        // px short of the panel width.
        g2.drawLine( Xnull + offsetX, NullLine - 50, Xnull + offsetX, NullLine + 50 );
        g2.drawLine( Xnull + offsetX, NullLine, width - 20 + offsetX, NullLine );

        // These ticks mark ±30 px, where a value of plus or minus the maximum ends when Unit
        // divides 30 evenly.
        g2.drawLine( offsetX + Xnull - 2, NullLine - 30, offsetX + Xnull + 2, NullLine - 30 );
        g2.drawLine( offsetX + Xnull - 2, NullLine + 30, offsetX + Xnull + 2, NullLine + 30 );

        GeneFont = new Font( "Dialog", Font.PLAIN, FontSize );
        // Set the font  on the image
        g2.setFont( GeneFont );
        FontMetrics GeneFontMetrics = g2.getFontMetrics( );
        TextHeight = GeneFontMetrics.getHeight( );

        // The negative label starts 3 px further left so that the minus sign does not push the
        // digits out of line with the positive label.
        g2.drawString( Float.toString( prop.getMaximumAbsolut( ) ), 10, NullLine - 30 + 5 );
        g2.drawString( "-" + Float.toString( prop.getMaximumAbsolut( ) ), 7, NullLine + 30 + 5 );

        g2.setColor( Color.black );
        g2.rotate( -Math.PI / 2 );
        for ( int i = 0; i < names.size( ); i++ )
        {
            if ( SampleOrder == null )
            {
                // The correction cancels here: names start at device y offsetY + 25 + textlength
                // and read upward, whether or not a cluster strip is present.
                g2.drawString( ( String )names.get( i ), -offsetY - 25 - MaxTextWidth + ClusterCorrection, offsetX + Xnull + i * BarWidth + ( int )( ( FontSize + BarWidth ) / 2 ) );
            }
            else
            {
                g2.drawString( ( String )names.get( SampleOrder[ i ] ), -offsetY - 25 - MaxTextWidth + ClusterCorrection, offsetX + Xnull + i * BarWidth + ( int )( ( FontSize + BarWidth ) / 2 ) );
            }
        }
        g2.rotate( Math.PI / 2 );

        if ( SampleCluster != null )
        {
            // The strip starts at offsetY + textlength + 28 and is 10 px tall. With the
            // correction, NullLine - 50 is offsetY + textlength + 39, so the strip ends just above
            // the top of the axis.
            int Y = offsetY + MaxTextWidth + 14;
            for ( int i = 0; i < SampleCluster.size( ); i++ )
            {
                if ( SampleOrder == null )
                {
                    if ( SampleCluster.get( i ) != null )
                    {
                        g2.setColor( ( ( WebGeneCluster )SampleCluster.get( i ) ).getColor( ) );
                        g2.fillRect( i * BarWidth + Xnull, Y, BarWidth, 10 );
                    }
                }
                else
                {
                    if ( SampleCluster.get( SampleOrder[ i ] ) != null )
                    {
                        g2.setColor( ( ( WebGeneCluster )SampleCluster.get( SampleOrder[ i ] ) ).getColor( ) );
                        g2.fillRect( i * BarWidth + Xnull, Y, BarWidth, 10 );
                    }
                }
            }
        }
    }




    /**
     * Draws the dendrogram from HCLData and records every connector line in HCLTree for genes or
     * SampleTree for samples. Orientation 90 draws the tree rotated so that it grows upward from
     * y; 180 mirrors it horizontally. Returns a 10-wide rectangle of n * dy height at (x, y), or
     * null when hclData is null.
     */
    public static Rectangle PaintTree( Graphics2D g2, HCLData hclData, int x, int y, int dx, int dy, int Orientation, boolean Genes )
    {
        System.out.println( "DEV -> [ExpressionImageDrawer] " + "PaintTree called" );
        if ( hclData == null )
        {
            System.out.println( "HCLData is null!!!" );
            return null;
        }
        // HCLTree is always cleared. Only the list matching Genes is recreated, so a sample tree
        // leaves HCLTree null.
        hclData.HCLTree = null;

        if ( Genes )
        {
            hclData.HCLTree = new Vector( );
        }
        else
        {
            hclData.SampleTree = new Vector( );
        }
        int Child1PositionX1, Child2PositionX1, Child1PositionY, Child2PositionY, Child2PositionX2, Child1PositionX2, Node, PositionX, PositionY;

        int CurrentChild1, CurrentChild2;

        double Offset;
        double Factor;
        // With the -PI/2 rotation, user (PositionX + h, PositionY + p) lands at device (x + p, y -
        // h). Leaves run along x, and node heights rise above y.
        if ( Orientation == 90 )
        {
            g2.rotate( -Math.PI / 2 );
            PositionX = -y;
            PositionY = x;
        }
        else
        {
            PositionX = x;
            PositionY = y;
        }

        Node = 0;
        Child1PositionX2 = 0;

        int TreePixelHeight = hclData.getTreePixelHeight( );

        // Node ids range up to 2n - 1, with leaves first. Leaves keep the default height 0, and
        // each internal node's pixel height is filled in as the loop reaches it.
        int[] PixelNodeHeight = new int[ 2 * hclData.n ];
        // Similarity measures are shifted by -MaxCorrelation before scaling. Any other measure is
        // scaled directly. In both cases, the divisor is at least ZeroDistance.
        if ( hclData.DistanceFunction == Constants.PEARSON || hclData.DistanceFunction == Constants.PEARSONUNCENTERED || hclData.DistanceFunction == Constants.PEARSONSQUARED || hclData.DistanceFunction == Constants.COSINE || hclData.DistanceFunction == Constants.COVARIANCE || hclData.DistanceFunction == Constants.DOTPRODUCT || hclData.DistanceFunction == Constants.SPEARMANSRANK || hclData.DistanceFunction == Constants.KENDALLSTAU )
        {
            Offset = ( hclData.MaxCorrelation ) * -1;
            Factor = ( double )( ( ( double )( hclData.MinPixelDistance ) / ( double )Math.max( Offset + hclData.MinCorrelation, hclData.ZeroDistance ) ) ) * hclData.ZoomFactor;
        }
        else
        {
            Offset = 0.0;

            Factor = ( double )( ( ( double )( hclData.MinPixelDistance ) / Math.max( hclData.MinDistance, hclData.ZeroDistance ) ) ) * hclData.ZoomFactor;
        }
        // Caps the scale at MaxFactor. Example: MinPixelDistance 5, MinDistance 0.5, ZoomFactor 1
        // gives 10 pixels per distance unit, provided MaxFactor allows it.
        Factor = Math.min( Factor, hclData.MaxFactor );
        // NodeOrder must list each node after both of its children, because a node reads their
        // Position and PixelNodeHeight. A tree over n leaves has n - 1 merges.
        for ( int i = 0; i < hclData.n - 1; i++ )
        {
            Node = hclData.NodeOrder[ i ];
            CurrentChild1 = hclData.Child1[ Node ];
            CurrentChild2 = hclData.Child2[ Node ];
            // A node sits midway between its two children in leaf units, and dy converts leaf
            // units to pixels.
            hclData.Position[ Node ] = ( hclData.Position[ CurrentChild1 ] + hclData.Position[ CurrentChild2 ] ) / 2;
            Child1PositionY = PositionY + ( int )( hclData.Position[ CurrentChild1 ] * dy );
            // Child1 equal to -1 marks a leaf, whose horizontal line starts at 0.
            if ( hclData.Child1[ CurrentChild1 ] == -1 )
            {
                Child1PositionX1 = 0;
            }
            else
            {
                Child1PositionX1 = PixelNodeHeight[ CurrentChild1 ];
            }
            // A node is placed at its taller child's height plus a branch of |Offset + Height| *
            // Factor, capped at MaxPixelDistance. With Factor 10, a node height of 2.3 and child
            // heights 0 and 12, it lands at 12 + 23 = 35.
            Child1PositionX2 = PixelNodeHeight[ Node ] = Math.max( PixelNodeHeight[ CurrentChild1 ], PixelNodeHeight[ CurrentChild2 ] ) + Math.min( ( int )Math.round( Math.abs( ( Offset + hclData.Height[ Node ] ) * Factor ) ), hclData.MaxPixelDistance );

            Child2PositionY = PositionY + ( int )( hclData.Position[ CurrentChild2 ] * dy );
            if ( hclData.Child1[ CurrentChild2 ] == -1 )
            {
                Child2PositionX1 = 0;
            }
            else
            {
                Child2PositionX1 = PixelNodeHeight[ CurrentChild2 ];
            }
            Child2PositionX2 = Child1PositionX2;

            // mirror the tree horizontally
            if ( Orientation == 180 )
            {
                // Measured from TreePixelHeight, the root side appears on the left and the leaves
                // on the right. The recorded line coordinates below use these mirrored values.
                Child1PositionX1 = TreePixelHeight - Child1PositionX1;
                Child1PositionX2 = TreePixelHeight - Child1PositionX2;
                Child2PositionX1 = TreePixelHeight - Child2PositionX1;
                Child2PositionX2 = TreePixelHeight - Child2PositionX2;
            }
            // A selected node takes the selection color. Otherwise, the node's own color is used,
            // and uncolored nodes are drawn in navy.
            if ( hclData.Selected[ Node ] )
            {
                g2.setColor( hclData.SelectionColor );
            }
            else
            {
                if ( hclData.NodeColor[ Node ] == null )
                {
                    g2.setColor( new Color( 0, 0, 128 ) );

                }
                else
                {
                    g2.setColor( hclData.NodeColor[ Node ] );
                }
            }

            // Each child gets a horizontal line from its own height to the node's height, and a
            // vertical connector joins the two child rows at the node's height.
            g2.drawLine( PositionX + Child1PositionX1, Child1PositionY, PositionX + Child1PositionX2, Child1PositionY );
            g2.drawLine( PositionX + Child2PositionX1, Child2PositionY, PositionX + Child2PositionX2, Child2PositionY );
            g2.drawLine( PositionX + Child1PositionX2, Child1PositionY, PositionX + Child2PositionX2, Child2PositionY );

            if ( Genes )
            {
                // x2 is the smaller starting x of the two child lines, so the record spans from
                // the node's connector to the leftmost child start.
                int x2 = 0;
                if ( ( PositionX + Child1PositionX1 ) < ( PositionX + Child2PositionX1 ) )
                {
                    x2 = PositionX + Child1PositionX1;
                }
                else
                {
                    x2 = PositionX + Child2PositionX1;
                }
                // keep the tree lines sorted by their x position
                int pointer = 0;
                boolean added = false;
                // A linear scan inserts each record before the first one with a larger element 0,
                // so the list stays ascending and equal keys keep their drawing order.
                if ( hclData.HCLTree.size( ) >= 1 )
                {

                    while ( !added )
                    {
                        if ( hclData.HCLTree.size( ) == pointer )
                        {
                            // The gene record is the connector x, the first child's y, x2, the
                            // second child's y, the y parameter and the node id.
                            int[] line = {
                                PositionX + Child1PositionX2, Child1PositionY, x2, Child2PositionY, y, Node
                            };
                            hclData.HCLTree.add( pointer, line );
                            added = true;
                        }
                        else
                        {
                            int[] mom = ( int[] )hclData.HCLTree.get( pointer );
                            if ( ( PositionX + Child1PositionX2 ) < mom[ 0 ] )
                            {
                                added = true;
                                int[] line = {
                                    PositionX + Child1PositionX2, Child1PositionY, x2, Child2PositionY, y, Node
                                };
                                hclData.HCLTree.add( pointer, line );
                            }
                        }
                        pointer++;

                    }
                }
                else
                {
                    int[] line = {
                        PositionX + Child1PositionX2, Child1PositionY, x2, Child2PositionY, y, Node
                    };
                    hclData.HCLTree.add( 0, line );
                    added = true;
                }

            }
            else
            {
                int x2 = 0;

                if ( ( PositionX + Child1PositionX1 ) < ( PositionX + Child2PositionX1 ) )
                {
                    x2 = PositionX + Child1PositionX1;
                }
                else
                {
                    x2 = PositionX + Child2PositionX1;
                }
                int pointer = 0;
                boolean added = false;
                if ( hclData.SampleTree.size( ) >= 1 )
                {
                    while ( !added )
                    {
                        if ( hclData.SampleTree.size( ) == pointer )
                        {
                            // The sample record stores the child positions first and the negated
                            // connector height second. Under Orientation 90, these are the
                            // connector's device x values and device y.
                            int[] line = {
                                Child1PositionY, -( PositionX + Child1PositionX2 ), Child2PositionY, -( PositionX + Child1PositionX2 ), 0, Node
                            };
                            hclData.SampleTree.add( pointer, line );
                            added = true;
                        }
                        else
                        {
                            int[] mom = ( int[] )hclData.SampleTree.get( pointer );
                            // Sample records are kept ascending by element 1, the negated node
                            // height.
                            if ( -( PositionX + Child1PositionX2 ) < mom[ 1 ] )
                            {
                                added = true;
                                int[] line = {
                                    Child1PositionY, -( PositionX + Child1PositionX2 ), Child2PositionY, -( PositionX + Child1PositionX2 ), 0, Node
                                };
                                hclData.SampleTree.add( pointer, line );
                            }
                        }
                        pointer++;

                    }
                }
                else
                {
                    int[] line = {
                        Child1PositionY, -( PositionX + Child1PositionX2 ), Child2PositionY, -( PositionX + Child1PositionX2 ), 0, Node
                    };
                    hclData.SampleTree.add( 0, line );
                    added = true;
                }
            }
        }

        if ( Orientation == 90 )
        {
            g2.rotate( Math.PI / 2 );
        }
        // The rectangle's height covers one dy per leaf; its width is fixed at 10.
        return new Rectangle( x, y, 10, hclData.n * dy );

    }




    /**
     * paint the somvector
     * @param SOMCodes the SOMMatrix object
     * @param prop userproperties
     * @param g2 the gyraphics
     * @param CurrentClusterX x coordinate
     * @param CurrentClusterY y coordinate
     * @param NumberOfSamples number of samples
     */
    public static void paintSOMVector( ServerSideSOMMatrix SOMCodes, UserProperties prop, Graphics2D g2, int CurrentClusterX, int CurrentClusterY, int NumberOfSamples )
    {
        // Builds the same gradient lookup strips used for the heat map, so SOM cells match the
        // cell colors.
        float Factor = ( float )255 / prop.getMaximumAbsolut( );

        Factor = ( float )255 / prop.getMaximumAbsolut( );
        BufferedImage posImage;
        BufferedImage negImage;
        Graphics2D Graphics1;
        Graphics2D Graphics2;
        negImage = new BufferedImage( 256, 1, BufferedImage.TYPE_3BYTE_BGR );
        posImage = new BufferedImage( 256, 1, BufferedImage.TYPE_3BYTE_BGR );
        Graphics1 = ( Graphics2D )posImage.getGraphics( );
        Graphics2 = ( Graphics2D )negImage.getGraphics( );
        GradientPaint gp1 = new GradientPaint( 0, 0, prop.getPositiveColor( ), 255, 0, prop.getZeroColor( ) );
        GradientPaint gp2 = new GradientPaint( 0, 0, prop.getZeroColor2( ), 255, 0, prop.getNegativeColor( ) );
        Graphics1.setPaint( gp1 );
        Graphics2.setPaint( gp2 );
        if ( prop.getRainbow( ) > 0 )
        {
            Utility.drawRainbow( Graphics1, 0, 0, 255, 1, prop.getRainbow( ) );
        }
        else
        {
            Graphics1.drawRect( 0, 0, 255, 1 );
            Graphics1.fillRect( 0, 0, 255, 1 );
        }
        Graphics2.drawRect( 0, 0, 255, 1 );
        Graphics2.drawRect( 0, 0, 255, 1 );

        float dummy = 0f;

        for ( int i = 0; i < NumberOfSamples; i++ )
        {
            // Reads the code vector of SOM unit (CurrentClusterX, CurrentClusterY), one value per
            // sample.
            dummy = SOMCodes.GetValue( CurrentClusterX, CurrentClusterY, i );
            Color color = GetColor( dummy, prop, negImage, posImage, Factor );
            g2.setColor( color );
            // Cells are drawn from x 0 at y 10, one gene width per sample and 10 px high, ignoring
            // any offset.
            g2.fillRect( prop.getGenewidth( ) * i, 10, prop.getGenewidth( ), 10 );
        }

        g2.setColor( Color.BLACK );
        // The label is placed 10 px right of the last cell, on baseline 20, level with the bottom
        // of the cells.
        g2.drawString( "SOM Vector", NumberOfSamples * prop.getGenewidth( ) + 10, 20 );
    }




    /**
     * Bar-chart variant with a fixed 30 px bar width and 10 px per unit. Bars follow the data
     * order; only the rotated names use SampleOrder, and there is no sample-cluster strip.
     */
    public void OldpaintGeneLineBars( Graphics2D g2, UserProperties prop, int offsetX, int offsetY, int width, int height, int textlength, int FontSize, float[] values, Vector names, String name, int[] SampleOrder, int maxGeneValueTextLength, boolean rotate )
    {

        int NullLine = 0;
        int Xnull = 20;
        NullLine = offsetY + textlength + 50 + 25;
        int MaxTextWidth = textlength;
        int BarWidth = 30;
        int TextHeight = 0;
        // With a fixed Unit of 10, a value equal to the maximum reaches the ±30 ticks only when
        // the maximum is 3.
        int Unit = 10;
        int XPosition1 = 0;
        float Factor = ( float )255 / prop.getMaximumAbsolut( );

        int CurrentBarHeight = 0;
        Font SmallFont = new Font( "Dialog", Font.PLAIN, 9 );

        Factor = ( float )255 / prop.getMaximumAbsolut( );
        BufferedImage posImage;
        BufferedImage negImage;
        Graphics2D Graphics1;
        Graphics2D Graphics2;
        negImage = new BufferedImage( 256, 1, BufferedImage.TYPE_3BYTE_BGR );
        posImage = new BufferedImage( 256, 1, BufferedImage.TYPE_3BYTE_BGR );
        Graphics1 = ( Graphics2D )posImage.getGraphics( );
        Graphics2 = ( Graphics2D )negImage.getGraphics( );

        GradientPaint gp1 = new GradientPaint( 0, 0, prop.getPositiveColor( ), 255, 0, prop.getZeroColor( ) );
        GradientPaint gp2 = new GradientPaint( 0, 0, prop.getZeroColor2( ), 255, 0, prop.getNegativeColor( ) );
        Graphics1.setPaint( gp1 );
        Graphics2.setPaint( gp2 );

        if ( prop.getRainbow( ) > 0 )
        {
            Utility.drawRainbow( Graphics1, 0, 0, 255, 1, prop.getRainbow( ) );
        }
        else
        {
            Graphics1.drawRect( 0, 0, 255, 1 );
            Graphics1.fillRect( 0, 0, 255, 1 );
        }
        Graphics2.drawRect( 0, 0, 255, 1 );
        Graphics2.drawRect( 0, 0, 255, 1 );





        g2.rotate( Math.PI / 2 );
        drawRainbow( g2, prop, NullLine - 30, -5, 60, 7 );
        g2.rotate( -Math.PI / 2 );

        g2.setFont( SmallFont );
        for ( int i = 0; i < values.length; i++ )
        {
            // Same sign handling as paintGenExpression: a value of -0.84 gives -8, drawn 8 px tall
            // starting one pixel below the zero line.
            CurrentBarHeight = ( int )( Math.round( Unit * values[ i ] ) );

            XPosition1 = CurrentBarHeight;

            if ( CurrentBarHeight < 0 )
            {
                CurrentBarHeight = -1 * ( CurrentBarHeight );
                XPosition1 = -1;
            }

            g2.setColor( GetColor( values[ i ], prop, negImage, posImage, Factor ) );

            g2.fillRect( i * BarWidth + Xnull, NullLine - XPosition1, BarWidth, CurrentBarHeight );
            g2.fillRect( i * BarWidth + Xnull, height - 7, BarWidth, 5 );


            g2.setColor( Color.black );

            g2.drawRect( i * BarWidth + Xnull, NullLine - XPosition1, BarWidth, CurrentBarHeight );
            g2.drawRect( i * BarWidth + Xnull, height - 7, BarWidth, 5 );


            String value = Float.toString( values[ i ] ).replaceAll( "f", "" );
            if ( rotate )
            {
                g2.rotate( -Math.PI / 2 );
                // TextHeight is still 0 at this point, so the label's device x reduces to offsetX
                // + i * 30 + 14 + 30.
                g2.drawString( value, -offsetY - 50 - NullLine - maxGeneValueTextLength, offsetX + TextHeight / 2 + i * BarWidth + ( BarWidth - TextHeight - 2 ) / 2 + BarWidth );
                g2.rotate( Math.PI / 2 );
            }
            else
            {
                g2.drawString( value, i * BarWidth + Xnull + 2, NullLine + 50 );
            }


        }

        Font GeneFont = new Font( "Dialog", Font.PLAIN, 14 );
        // Set the font  on the image
        g2.setFont( GeneFont );
        g2.setColor( new Color( 2, 2, 155 ) );
        g2.drawString( "UniqueID: " + name, offsetX + 1, offsetY + 12 );
        g2.setColor( Color.black );

        g2.drawLine( Xnull + offsetX, NullLine - 50, Xnull + offsetX, NullLine + 50 );
        g2.drawLine( Xnull + offsetX, NullLine, width - 20 + offsetX, NullLine );

        g2.drawLine( offsetX + Xnull - 2, NullLine - 30, offsetX + Xnull + 2, NullLine - 30 );
        g2.drawLine( offsetX + Xnull - 2, NullLine + 30, offsetX + Xnull + 2, NullLine + 30 );

        // Labels use a font 2 points larger than FontSize, and TextHeight is measured only now for
        // the names loop below.
        GeneFont = new Font( "Dialog", Font.PLAIN, FontSize + 2 );
        // Set the font  on the image
        g2.setFont( GeneFont );
        FontMetrics GeneFontMetrics = g2.getFontMetrics( );
        TextHeight = GeneFontMetrics.getHeight( );

        g2.drawString( Float.toString( prop.getMaximumAbsolut( ) ), 10, NullLine - 30 + 5 );
        g2.drawString( "-" + Float.toString( prop.getMaximumAbsolut( ) ), 7, NullLine + 30 + 5 );

        g2.setColor( Color.black );
        g2.rotate( -Math.PI / 2 );
        for ( int i = 0; i < names.size( ); i++ )
        {
            if ( SampleOrder == null )
            {
                // Each name's baseline sits at offsetX + TextHeight / 2 + i * 30 + (28 -
                // TextHeight) / 2 + 30 after the rotation. For TextHeight 14, that is offsetX + i
                // * 30 + 44.
                g2.drawString( ( String )names.get( i ), -offsetY - 25 - MaxTextWidth, offsetX + TextHeight / 2 + i * BarWidth + ( BarWidth - TextHeight - 2 ) / 2 + BarWidth );
            }
            else
            {
                g2.drawString( ( String )names.get( SampleOrder[ i ] ), -offsetY - 25 - MaxTextWidth, offsetX + TextHeight / 2 + i * BarWidth + ( BarWidth - TextHeight - 2 ) / 2 + BarWidth );
            }
        }
        g2.rotate( Math.PI / 2 );


    }



    /**
     * draws the rainbow
     * @param g2 the graphics
     * @param prop the userproperties
     * @param x the x position
     * @param y the y position
     * @param Width width
     * @param height height
     */
    public static void drawRainbow( Graphics2D g2, UserProperties prop, int x, int y, int Width, int height )
    {
        // Paints a Width x height legend with the positive-to-zero gradient on the left half and
        // zero-to-negative on the right half, followed by a black outline and three ticks.
        Color MyPositiveColor;
        Color MyNegativeColor;
        Color MyZeroColor;
        Color MyZeroColor2;
        // With flipped colors, each end and each zero color trades places, keeping the legend
        // consistent with GetColor, which negates values in that case.
        if ( prop.getFlipColors( ) == -1f )
        {
            MyPositiveColor = prop.getNegativeColor( );
            MyNegativeColor = prop.getPositiveColor( );
            MyZeroColor = prop.getZeroColor2( );
            MyZeroColor2 = prop.getZeroColor( );
        }
        else
        {
            MyPositiveColor = prop.getPositiveColor( );
            MyNegativeColor = prop.getNegativeColor( );
            MyZeroColor = prop.getZeroColor( );
            MyZeroColor2 = prop.getZeroColor2( );
        }

        // Each half is Width / 2 pixels wide. For Width 60, the left gradient covers x to x + 30
        // and the right half starts at x + 30.
        GradientPaint gp = new GradientPaint( x, y, MyPositiveColor, x + ( int )( ( double )Width / 2 ), y, MyZeroColor );
        g2.setPaint( gp );
        g2.drawRect( x, y, ( int )( ( double )Width / 2 ), height );
        g2.fillRect( x, y, ( int )( ( double )Width / 2 ), height );


        gp = new GradientPaint( x + ( int )( ( double )Width / 2 ), y, MyZeroColor2, x + Width, y, MyNegativeColor );

        g2.setPaint( gp );
        g2.drawRect( x + ( int )( ( double )Width / 2 ), y, ( int )( ( double )Width / 2 ), height );
        g2.fillRect( x + ( int )( ( double )Width / 2 ), y, ( int )( ( double )Width / 2 ), height );

        // The rainbow option repaints the positive half only, leaving the negative gradient in
        // place.
        if ( prop.getRainbow( ) > 0 )
        {
            if ( prop.getFlipColors( ) == -1f )
            {
                // Rotating by pi maps user (ux, uy) to device (-ux, -uy). The rainbow is mirrored
                // and lands on device x + Width/2 to x + Width, y to y + height.
                g2.rotate( Math.PI );
                Utility.drawRainbow( g2, -x - Width, -y - height, Width / 2, height, prop.getRainbow( ) );
                g2.rotate( -Math.PI );
            }
            else
            {
                Utility.drawRainbow( g2, x, y, Width / 2, height, prop.getRainbow( ) );
            }
        }

        g2.setColor( Color.black );

        // The outline spans the whole legend, and the 3 px ticks under its left, middle and right
        // edges line up with the scale labels drawn by PaintHeader.
        g2.drawRect( x, y, Width, height );

        g2.drawLine( x, y + height, x, y + height + 3 );
        g2.drawLine( x + Width / 2, y + height, x + Width / 2, y + height + 3 );
        g2.drawLine( x + Width, y + height, x + Width, y + height + 3 );

    }


    /**
     * Gets the color for the expressionvalue
     * @param Value the value (std. log)
     * @param prop the userproperties
     * @param negImage gradient for negative values
     * @param posImage gradient for positive values
     * @param Factor scaling of the value to a gradient index
     * @return Color the color representing the value
     */
    public static Color GetColor( float Value, UserProperties prop, BufferedImage negImage, BufferedImage posImage, float Factor )
    {

        Color color;

        // Missing values (NaN) bypass the gradients and get the configured missing color.
        if ( Float.isNaN( ( Value ) ) )
        {
            return prop.getMissingColor( );
        }

        // The flip factor of -1 sends positive values to the negative gradient and vice versa. The
        // cast truncates toward zero.
        int ColorIndex = ( int )( Value * Factor * prop.getFlipColors( ) );

        // Zero and negative indices read the negative strip at |index|. With a maximum of 3
        // (Factor 85), -1.5 gives index 127, midway toward the negative color, and 0 gives the
        // second zero color.
        if ( ColorIndex <= 0 )
        {
            ColorIndex *= -1;
            if ( ColorIndex > 255 )
            {
                ColorIndex = 255;
            }

            color = new Color( negImage.getRGB( ColorIndex, 0 ) );

        }
        else
        {
            if ( ColorIndex > 255 )
            {
                ColorIndex = 255;
            }


            // Positive indices read the positive strip from its right end. A value of 3 gives
            // index 255, pixel 0, the full positive color; 1.5 gives 127, pixel 128.
            color = new Color( posImage.getRGB( 255 - ColorIndex, 0 ) );
        }
        return color;
    }
}
