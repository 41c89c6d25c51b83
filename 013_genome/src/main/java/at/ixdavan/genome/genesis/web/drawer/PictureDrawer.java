/*
 * Renders gene expression data and clustering results into indexed-colour images and writes them
 * to disk, mostly as GIF through ImageJ's GifEncoder. The drawImage overloads all lead into one
 * twelve-argument method. That method sizes a canvas from the user's display properties and has
 * ExpressionImageDrawer paint the rows, header, gene labels and, for hierarchical clustering, the
 * trees; it then saves one image or cuts it into tiles. Tiling works through shared fields:
 * imageToBeSplitted must be set before splitExpressionImage or splitTreeImage runs. Saved tile
 * names, genes per tile and per-tile tree line segments stay in ImageNames,
 * NumberOfGenesInSubImage and SplittedTreeImageVector for callers to read afterwards. Separate
 * methods draw SOM U-matrix views and a chart of a single gene's values.
 */
package at.ixdavan.genome.genesis.web.drawer;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.TreeImage;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLData;
import at.ixdavan.genome.genesis.web.cluster.kmc.KMCData;
import at.ixdavan.genome.genesis.web.cluster.som.SOMData;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.util.PoolObject;
import at.ixdavan.genome.util.Hexagon;

import ij.io.GifEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Results of the last drawing stay in the fields below until reset or the setters replace them, so
 * one instance carries state from one call to the next.
 */
public class PictureDrawer extends PoolObject {

    /**
     * Counts calls to the twelve-argument drawImage and is only ever incremented; its value 1 or 2
     * decides which retry an OutOfMemoryError triggers, so the retries are tied to the first two
     * calls on an instance.
     */
    private int counter = 0;
    /**
     * In this class only its getter, its setter and reset touch this vector.
     */
    private Vector HclTree = new Vector();
    /**
     * Row height in pixels from the last drawImage call, after division by the zoom factor.
     */
    private int GeneHeight;
    /**
     * Full-size image that splitAndSave cuts tiles from; drawImage assigns it just before calling
     * splitExpressionImage or splitTreeImage.
     */
    private BufferedImage imageToBeSplitted;
    /**
     * Tile width in pixels for tree images; wider trees are cut into columns of at most this
     * width.
     */
    private static final int MaxWidth = 1000;
    /**
     * Height above which an image is split, and the height budget per tile; splitTreeImage lowers
     * it to the image height when the tree image is shorter, and the lowered value stays for later
     * calls on this instance.
     */
    private int MaxHeight = 10000;
    /**
     * File names of the expression images or tiles saved by drawing: the input name without .txt,
     * a tile number and Constants.IMAGE_TYPE, or the literal dummy on the SOM and empty-cluster
     * paths.
     */
    private Vector ImageNames = new Vector();
    /**
     * Gene rows held by one saved image or tile; 0 when an empty cluster produced only a message
     * image.
     */
    private int NumberOfGenesInSubImage = 0;
    private TreeImage[][] treeImage;
    /**
     * Hierarchical clustering result used for tree drawing; createTreeVector reads its HCLTree
     * when given no tree, so this must be set before a tree image is split.
     */
    private HCLData hclData;
    /**
     * Per-tile tree line segments: a Vector of tile rows, each a Vector of columns, each a Vector
     * of int arrays built by createTreeVector.
     */
    private Vector SplittedTreeImageVector;

    /**
     * write the Image to png file
     *
     * @param image
     * @param url
     * @param name
     */
    public void savePNGImage(BufferedImage image, String url, String name) {
        // Any exception is only printed, so callers get no signal that the file was not written.
        try {
            long start = System.currentTimeMillis();
            // replaceAll takes a regular expression, so the dot matches any character; for
            // report.txt the result is report, and the file becomes report.png.
            name = name.replaceAll(".txt", "");
            File ffile = new File(url, name + ".png");
            // start is taken again here so the logged time covers only the encoding and writing.
            start = System.currentTimeMillis();
            System.out.println("JO -> [PictureDrawer] start writing png");
            // The target directory is not created here, unlike in saveImageWithIJ, so url must
            // already exist.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(ffile));
            ImageIO.write(image, "PNG", out);
            System.out.println("JO -> [PictureDrawer] finished writing the time: " +
                (System.currentTimeMillis() - start));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to write the image with ImageJ Gif Encoder
     *
     * @param url
     * @param file
     * @param image
     */
    public void saveImageWithIJ(String url, String file, BufferedImage image) {
        // GIF stores width and height as 16-bit values, so an image over 65000 pixels on either
        // side is skipped and no file is written.
        if (image.getHeight() > 65000 || image.getWidth() > 65000) {
            return;
        }
        try {
            File pathToTemp = new File(url);
            // Creates the target directory and any missing parents, so callers can pass a fresh
            // temp path.
            pathToTemp.mkdirs();
            // Strips .txt as a regular expression and appends Constants.IMAGE_TYPE, so the name
            // data.txt0 that drawImage passes becomes data0 plus that extension, the same string
            // drawImage records in ImageNames.
            String imagefile = file.replaceAll(".txt", "");
            imagefile += Constants.IMAGE_TYPE;

            File theFile = new File(pathToTemp, imagefile);
            long start = System.currentTimeMillis();
            System.out.println("JO -> [PictureDrawer] start writing gif " + theFile.getName());
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(theFile));
            // The content is always GIF, whatever extension Constants.IMAGE_TYPE supplies.
            GifEncoder encoder = new GifEncoder(image);

            encoder.write(out);
            System.out.println("JO -> [PictureDrawer] finished writing the time: " +
                (System.currentTimeMillis() - start));
            out.flush();
            out.close();
            image = null;
        } catch (Exception e) {
            // Errors are printed and swallowed, so callers carry on as if the image had been
            // written.
            e.printStackTrace();
            System.out.println("JO ERROR FROM SAVEPNGIMAGE AT [PictureDrawer]");
        }
    }

    /**
     * This method paints the expressionmatrix and saves it into the temp directory
     *
     * @param expdata
     * @param mode
     * @param url
     * @param filename
     * @param Cluster1
     * @param Cluster2
     */
    public void paintExpression(ExpressionData expdata, int mode, String url, String filename, Vector Cluster1, Vector Cluster2) {
        ExpressionMatrix expmatrix = getExpressionMatrix(expdata); // transform the expressionData into an expressionmatrix

        expmatrix.ShowProgressBar = false;

        // Fixed 650 by 650 canvas, filled white first so that areas the matrix does not paint stay
        // white.
        BufferedImage plotImage = new BufferedImage(650, 650, BufferedImage.TYPE_BYTE_INDEXED);
        Graphics2D g2 = (Graphics2D) plotImage.getGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(Color.white);
        g2.fillRect(0, 0, plotImage.getWidth(), plotImage.getHeight());
        String id = "";
        // Centroid view passes style 1 and expression view style 2 to PaintExpression; any other
        // mode leaves the canvas blank, and it is still saved.
        if (mode == Constants.MODE_CENTROID_VIEW) {
            System.out.println("JO -> [PictureDrawer] @paintExpression : MODE_CENTROID_VIEW");
            expmatrix.PaintExpression(g2, 0, 0, plotImage.getWidth(), plotImage.getHeight(), plotImage.getWidth(), plotImage.getHeight(), 1, Cluster1, Cluster2);
        } else if (mode == Constants.MODE_EXPRESSION_VIEW) {
            System.out.println("JO -> [PictureDrawer] @paintExpression : MODE_EXPRESISON_VIEW");
            expmatrix.PaintExpression(g2, 0, 0, plotImage.getWidth(), plotImage.getHeight(), plotImage.getWidth(), plotImage.getHeight(), 2, Cluster1, Cluster2);
        }
        // Output goes under url/temp, which is created if missing.
        File dir = new File(url + "/temp");
        dir.mkdirs();
        File file = new File(dir, filename);
        // Drops .gif from the name, with the dot again a regex wildcard, because saveImageWithIJ
        // appends Constants.IMAGE_TYPE itself.
        filename = filename.replaceAll(".gif", "");
        saveImageWithIJ(url + "/temp", filename, plotImage); // save plotImage
        expmatrix = null;
        plotImage = null;
    }

    /**
     * converts the ExpressionData into an ExpressionMatrix
     */
    public ExpressionMatrix getExpressionMatrix(ExpressionData expdata) {
        // The constructor takes samples first, then genes; the values field A is assigned straight
        // from the source matrix, followed by the row IDs and the column names.
        ExpressionMatrix expm = new ExpressionMatrix(expdata.getNumberofsamples(), expdata.getNumberofgenes());
        expm.A = expdata.getExpmatrix().A;
        expm.SetUniqueIDs(expdata.getUniqueids());
        expm.SetSampleNames(expdata.getSamples());
        return expm;
    }

    /**
     * @param mode
     * @param data
     * @param url
     * @param file
     * @param properties
     * @param genes
     */
    public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, Vector genes) {
        // Entry for SVM images with an explicit gene list; it passes paintExpImage and paintTree
        // as false, and only the HCL branch reads those flags.
        return drawImage(mode, data, url, file, properties, null, false, false, null, null, genes);
    }

    /**
     * @param mode
     * @param data
     * @param url
     * @param file
     * @param properties
     * @param kmcdata
     */
    public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, KMCData kmcdata) {
        // KMC entry: the cluster data goes in the kmcdata slot and paintExpImage is true, although
        // only the HCL branch reads it.
        return drawImage(mode, data, url, file, properties, null, true, false, null, kmcdata, null);
    }

    /**
     * @param mode
     * @param data
     * @param url
     * @param file
     * @param properties
     * @param somdata
     */
    public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, SOMData somdata) {
        // SOM entry: the SOM data goes in the somdata slot and every other clustering argument is
        // null.
        return drawImage(mode, data, url, file, properties, null, true, false, somdata, null, null);
    }

    /**
     * @param mode
     * @param data
     * @param url
     * @param file
     * @param properties
     * @param paintExpImage
     * @param paintTree
     * @param hcldata
     */
    public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, boolean paintExpImage, boolean paintTree, HCLData hcldata) {
        // The only overload that lets the caller choose whether the expression image and the gene
        // tree are painted.
        return drawImage(mode, data, url, file, properties, hcldata, paintExpImage, paintTree, null, null, null);
    }

    /**
     * @param data
     * @param properties
     * @param file
     * @param url
     * @param mode
     */
    public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties) {
        // Entry with no clustering data at all; mode alone picks the branch.
        return drawImage(mode, data, url, file, properties, null, true, false, null, null, null);
    }

    /**
     * main method to create an expression image
     *
     * @param mode
     * @param data
     * @param url
     * @param file
     * @param properties
     * @param hcldata
     * @param paintExpImage
     * @param paintTree
     * @param somdata
     * @param kmcdata
     * @param genes
     */
    public int drawImage(int mode, ExpressionData
            data, String url, String file, UserProperties properties,
                         HCLData hcldata, boolean paintExpImage, boolean paintTree, SOMData somdata, KMCData kmcdata, Vector genes) {
        // print memory information before createing the image
        System.out.println("--------System Information:-----------------------------");
        System.out.println("| total memory      :     " + Runtime.getRuntime().totalMemory());
        System.out.println("| maximal memory    :     " + Runtime.getRuntime().maxMemory());
        System.out.println("| free memory       :     " + Runtime.getRuntime().freeMemory());
        System.out.println("| java.awt.headless :     " + System.getProperty("java.awt.headless"));
        System.out.println("| java.awt.headless :     " + System.getProperty("java.awt.headless"));
        System.out.println("--------------------------------------------------------");

        this.hclData = hcldata;
        // Always delegates with zoom factor 1; only the OutOfMemoryError handler calls the zoomed
        // method with another factor.
        return drawImage(mode, data, url, file, properties, hcldata, 1, paintExpImage, paintTree, somdata, kmcdata, genes);
    }

    /**
     * @param mode
     * @param data
     * @param url
     * @param file
     * @param properties
     * @param hcldata
     * @param ZoomOut
     * @param paintExpImage
     * @param paintTree
     * @param somdata
     * @param kmcdata
     * @param genes
     */
    public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, HCLData hcldata, int ZoomOut, boolean paintExpImage, boolean paintTree, SOMData somdata, KMCData kmcdata, Vector genes) {
        // Counts every attempt, including the retries started from the catch block below.
        counter++;
        int GeneTextWidth;
        try {
            this.hclData = hcldata;
            GeneHeight = 0;
            int GeneWidth = 0;
            int FontSize = 0;
            // The zoom uses integer division on every size: gene height 12, width 20 and font 10
            // at ZoomOut 2 give 6, 10 and 5.
            GeneHeight = properties.getGeneheight() / ZoomOut;
            GeneWidth = properties.getGenewidth() / ZoomOut;
            FontSize = properties.getTextFontSize() / ZoomOut;

            // Gene names are shown only if they are requested and the data supports them; the
            // result is written back into the caller's properties object, so it outlives this
            // call.
            if (properties.getShowGeneNames() && (data.getGenessupported())) {
                properties.setShowGeneNames(true);
            } else {
                properties.setShowGeneNames(false);
            }

            // A new drawer for each call, so no drawer state carries over between images.
            ExpressionImageDrawer theDrawer = new ExpressionImageDrawer(); // start the ExpressionImageDrawer
            theDrawer.reset();
            theDrawer.setExpressionData(data);
            theDrawer.setUserProperties(properties);
            System.out.println("drawborder " + properties.getDrawBorder());
            theDrawer.updateColor();
            int HeaderHeight = 30; // height of the header above the expression rows
            GeneTextWidth = 0;
            int BorderCorrection = 0;
            int Correction = 0;
            int ImageHeight;

            Vector SampleLabels = new Vector();

            // A border adds one pixel to both the width and the height of every canvas below.
            if (properties.getDrawBorder()) {
                BorderCorrection = 1;
            }
            // Correction is extra width for cluster marks: 20 when the HCL result has clusters and
            // another 20 when the data has global gene clusters, so 0, 20 or 40.
            if (hclData != null) {
                if (hclData.Clusters.size() > 0) { // if there is a cluster
                    System.out.println("JO -> [PictureDrawer] setting the Correction, because clusters size greater than 0");
                    Correction = 20;
                }
            }

            if (data.getGlobalClusters().size() > 0) {
                Correction += 20; // +20 for the cluster marks!!
                System.out.println("JO -> [PictureDrawer] setting the Correction, because clusters size greater than 0" + Correction);
            }


            // adding space for the additional cluster label
            if (data.getGlobalSampleClusters().size() > 0) {
                HeaderHeight = HeaderHeight + 13; // +13 for the sampleclusters mark!!
            }
            // space, for the text on the column
            if (properties.getShowSampleText()) {
                // Grows the header by the pixel length of the longest sample name at the zoomed
                // font size.
                HeaderHeight += theDrawer.findMaxSampleLength(data.getSamples(), FontSize);
            }

            // find maxium Genedetailslength
            if (properties.isShowGeneDetails() == true) {
                // Label column to the right of the rows: the longest unique ID plus 5 pixels, then
                // the longest gene name plus 5 if names are shown; 60 and 90 give a column of 160.
                GeneTextWidth = theDrawer.findMaxSampleLength(data.getUniqueids(), FontSize) + 5;
            }

            if (properties.getShowGeneNames()) {
                GeneTextWidth += theDrawer.findMaxSampleLength(data.getGenes(), FontSize) + 5;
            }

            // Plain expression image with every gene of the data set: 100 genes of height 10, a
            // 30-pixel header and a border give 1000 + 1 + 30 + 1 = 1032 pixels.
            if (mode == Constants.MODE_EXPRESSION_IMAGE) {
                ImageHeight = data.getNumberofgenes() * GeneHeight + 1 + HeaderHeight + BorderCorrection;

                // Width is samples times gene width plus border, correction and label column: 20
                // samples of 15 pixels, a border, no correction and labels of 80 give 381.
                BufferedImage expressionImage = new BufferedImage(data.getNumberofsamples() * GeneWidth + BorderCorrection + Correction + GeneTextWidth, ImageHeight, BufferedImage.TYPE_BYTE_INDEXED);
                Graphics2D ExpressionGraphics = (Graphics2D) expressionImage.getGraphics();
                ExpressionGraphics.setColor(Color.white);
                ExpressionGraphics.fillRect(0, 0, expressionImage.getWidth(), expressionImage.getHeight());

                // Rows start below the header; the drawing width excludes the label column, which
                // paintGeneDetails fills afterwards.
                theDrawer.CreateImage(ExpressionGraphics, data.getGeneIndexMapping(), null, null, 0, HeaderHeight, expressionImage.getWidth() - GeneTextWidth, (expressionImage.getHeight() - HeaderHeight), GeneHeight, GeneWidth);
                theDrawer.PaintHeader(ExpressionGraphics, 0, 0, GeneWidth * data.getNumberofsamples(), null, properties.getShowSampleText(), GeneHeight, GeneWidth, FontSize, data.globalSampleClusterPointers);
                if (properties.isShowGeneDetails() == true) {
                    theDrawer.paintGeneDetails(ExpressionGraphics, expressionImage.getWidth() - GeneTextWidth, HeaderHeight, data.getGeneIndexMapping(), null, FontSize, GeneHeight);
                }

                // An image taller than MaxHeight is tiled into url/temp, and HeaderHeight + 1 is
                // passed as the offset above the first tile's gene rows.
                if (expressionImage.getHeight() > MaxHeight) {
                    imageToBeSplitted = expressionImage;
                    expressionImage = null;
                    splitExpressionImage(GeneHeight, data.getNumberofgenes(), HeaderHeight + 1, url + "/temp", file);
                } else {
                    // Single image: its name is inserted at index 0 without clearing the list, and
                    // file + 0 loses .txt inside saveImageWithIJ, so data.txt yields data0 plus
                    // the image type both in the list and on disk.
                    ImageNames.add(0, file.replaceAll(".txt", "") + Integer.toString(0) + Constants.IMAGE_TYPE);
                    NumberOfGenesInSubImage = data.getNumberofgenes();
                    saveImageWithIJ(url + "/temp", file + Integer.toString(0), expressionImage); // save the Image
                }
                expressionImage = null;
                theDrawer = null;
                System.gc();
                // Returns the header height, which is the y offset of the first gene row.
                return HeaderHeight;
            } else if (mode == Constants.MODE_HCL_IMAGE) {
                // Without HCL data nothing is drawn and only the header height is returned.
                if (hcldata != null) {
                    this.hclData = hcldata;
                    theDrawer.setHclData(hclData);
                    int ImagePositionX = 0;
                    int ImagePositionY = 30;
                    int SampleTreeHeight = 0;
                    // HCL images get 10 more header pixels, which also shift the gene tree drawn
                    // below.
                    HeaderHeight = HeaderHeight + 10;

                    BufferedImage GeneTreeImage = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_INDEXED);
                    BufferedImage SampleTreeImage = new BufferedImage(10, 10, BufferedImage.TYPE_BYTE_INDEXED);

                    // The sample tree strip is as wide as the sample columns and 10 pixels taller
                    // than the tree's pixel height; loadTreeValues(false) runs before this
                    // PaintTree, just as loadTreeValues(true) does for the gene tree.
                    if (hclData.getCalculateSamples()) {
                        theDrawer.loadTreeValues(false);
                        SampleTreeHeight = 10 + hclData.getTreePixelHeight();
                        SampleTreeImage = new BufferedImage(data.getNumberofsamples() * GeneWidth, SampleTreeHeight, BufferedImage.TYPE_BYTE_INDEXED);
                        Graphics2D SampleTreeGraphics = (Graphics2D) SampleTreeImage.getGraphics();
                        SampleTreeGraphics.setColor(Color.white);

                        SampleTreeGraphics.fillRect(0, 0, SampleTreeImage.getWidth(), SampleTreeImage.getHeight());
                        SampleTreeGraphics.setColor(Color.black);
                        theDrawer.PaintTree(SampleTreeGraphics, GeneWidth / 2, SampleTreeHeight - 1, 10, GeneWidth, 90, false);
                        SampleTreeGraphics = null;
                    }
                    // The gene tree is drawn only when gene clustering ran and paintTree is set;
                    // its width is 10 + tree pixel height + 1, so a tree height of 200 gives 211,
                    // and its height matches the expression image.
                    if (hclData.getCalculateGenes() && paintTree) {
                        System.out.println("JO -> [PictureDrawer]  calculateGenes ");
                        theDrawer.loadTreeValues(true);
                        ImagePositionX = 10 + hclData.getTreePixelHeight() + 1;
                        System.out.println("JO -> [PictureDrawer] the tree height: " + ImagePositionX);
                        GeneTreeImage = new BufferedImage(ImagePositionX, hclData.n * GeneHeight + HeaderHeight + 1 + BorderCorrection + SampleTreeHeight, BufferedImage.TYPE_BYTE_INDEXED);
                        Graphics2D GeneTreeGraphics = (Graphics2D) GeneTreeImage.getGraphics();
                        GeneTreeGraphics.setColor(Color.white);
                        GeneTreeGraphics.fillRect(0, 0, GeneTreeImage.getWidth(), GeneTreeImage.getHeight());

                        GeneTreeGraphics.setColor(Color.black);
                        // The gene tree starts below the header and the sample tree, offset by
                        // half a row height.
                        theDrawer.PaintTree(GeneTreeGraphics, 10, SampleTreeHeight + HeaderHeight + GeneHeight / 2, 10, GeneHeight, 180, true);
                        hclData = theDrawer.hclData; // because the tree values are set in PaintTree Method
                        // to save one image when no splitting is needed
                        if ((GeneTreeImage.getWidth() > 1000) || (GeneTreeImage.getHeight() > MaxHeight)) {
                            imageToBeSplitted = GeneTreeImage;
                            // Tree tiles go to url/temp under names built from the file, the job
                            // id and tree, and the header plus sample tree height is the offset of
                            // the first tile.
                            splitTreeImage(GeneHeight, data.getNumberofgenes(), HeaderHeight + SampleTreeHeight, url + "/temp", file.replaceAll(".txt", "") + hclData.getJobId() + "tree");
                        } else {
                            // An unsplit tree is saved under the name tile 0,0 would get, because
                            // tree00.txt loses .txt in saveImageWithIJ, and its single tile holds
                            // the whole HCLTree.
                            saveImageWithIJ(url + "/temp", file.replaceAll(".txt", "") + hclData.getJobId() + "tree00.txt", GeneTreeImage); // save the Image
                            SplittedTreeImageVector = new Vector();
                            Vector column = new Vector();
                            column.add(0, hclData.HCLTree);
                            SplittedTreeImageVector.add(0, column);
                        }
                        // References to the large images are dropped before garbage collection is
                        // requested.
                        GeneTreeImage = null;
                        imageToBeSplitted = null;
                        System.gc();
                        Runtime.getRuntime().gc();
                    } else { // when not paint tree then ...
                        // When no gene tree is drawn here, the tile structure is taken from
                        // hclData.
                        SplittedTreeImageVector = hclData.getSplittedImageTree();
                    }
                    if (paintExpImage) {
                        // The expression image height adds the sample tree strip, so gene rows
                        // start at HeaderHeight + SampleTreeHeight.
                        BufferedImage expressionImage = new BufferedImage(data.getNumberofsamples() * GeneWidth + BorderCorrection + Correction + GeneTextWidth, data.getNumberofgenes() * GeneHeight + 1 + HeaderHeight + BorderCorrection + SampleTreeHeight, BufferedImage.TYPE_BYTE_INDEXED);
                        Graphics2D ExpressionGraphics = (Graphics2D) expressionImage.getGraphics();
                        ExpressionGraphics.setColor(Color.white);
                        ExpressionGraphics.fillRect(0, 0, expressionImage.getWidth(), expressionImage.getHeight());

                        theDrawer.CreateImage(ExpressionGraphics, hclData.getCalculateGenes(), false, hclData.getCalculateSamples(), 0, HeaderHeight + SampleTreeHeight, expressionImage.getWidth() - GeneTextWidth, (expressionImage.getHeight() - HeaderHeight - SampleTreeHeight), GeneHeight, GeneWidth);
                        // This is the lowercase paintHeader, which takes the sample-clustering
                        // flag and the sample cluster pointers of the HCL result.
                        theDrawer.paintHeader(ExpressionGraphics, 0, 0, GeneWidth * data.getNumberofsamples(), hclData.getCalculateSamples(), properties.getShowSampleText(), GeneHeight, GeneWidth, FontSize, hclData.SampleClusterPointer);

                        if (properties.isShowGeneDetails() == true) {
                            ExpressionGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
                            theDrawer.paintGeneDetails(ExpressionGraphics, expressionImage.getWidth() - GeneTextWidth, HeaderHeight + SampleTreeHeight, hclData.getCalculateGenes(), false, FontSize, GeneHeight);
                        }
                        if (hclData.getCalculateSamples()) {
                            // The sample tree is pasted between the header and the rows, and then
                            // the header height is added to the tree through
                            // addtHeaderHeightToTree; both happen only when the expression image
                            // is painted.
                            ExpressionGraphics.drawImage(SampleTreeImage, 0, HeaderHeight, null);
                            hclData.addtHeaderHeightToTree(HeaderHeight, true);
                        }
                        // Tile and image names append the job id to the file name, so different
                        // job ids produce different files.
                        if (expressionImage.getHeight() > MaxHeight) {
                            imageToBeSplitted = expressionImage;
                            expressionImage = null;
                            splitExpressionImage(GeneHeight, data.getNumberofgenes(), HeaderHeight + SampleTreeHeight + 1, url + "/temp", file + hclData.getJobId());
                        } else {
                            ImageNames.add(0, file.replaceAll(".txt", "") + hclData.getJobId() + Integer.toString(0) + Constants.IMAGE_TYPE);
                            NumberOfGenesInSubImage = data.getNumberofgenes();
                            saveImageWithIJ(url + "/temp", file + hclData.getJobId() + Integer.toString(0), expressionImage); // save the Image
                        }

                        // With only samples clustered there is no gene tree, so each entry in
                        // ImageNames gets an empty line vector in SplittedTreeImageVector.
                        if (hclData.getCalculateSamples() && !hclData.getCalculateGenes()) {
                            SplittedTreeImageVector = new Vector();
                            for (int i = 0; i < ImageNames.size(); i++) {
                                SplittedTreeImageVector.add(i, new Vector());
                            }
                        }
                    }
                    GeneTreeImage = null;
                    theDrawer = null;
                    Runtime.getRuntime().gc();
                    System.gc();
                    // Stores the total offset of the first gene row in hclData and returns it: a
                    // header of 40 and a sample tree of 110 give 150.
                    hclData.setHeaderheight(HeaderHeight + SampleTreeHeight);
                    return HeaderHeight + SampleTreeHeight;
                } else {
                    return HeaderHeight;
                }

            } else if (mode == Constants.MODE_SOM_IMAGE) { // draw the image
                int CurrentClusterX = somdata.getCurrentClusterX();
                // The SOM cluster is addressed by grid coordinates that count from 0; the message
                // below shows them counting from 1.
                int CurrentClusterY = somdata.getCurrentClusterY();

                // Empty cluster: a 300 by 100 message image is saved under url itself, not
                // url/temp, the literal dummy is appended to the names and 0 is returned.
                if (somdata.getSOMClusters().GetDimension(CurrentClusterX, CurrentClusterY) <= 0) {

                    BufferedImage expressionImage = new BufferedImage(300, 100, BufferedImage.TYPE_BYTE_INDEXED);
                    Graphics2D g2 = (Graphics2D) expressionImage.getGraphics();
                    g2.setColor(Color.white);
                    g2.fillRect(0, 0, 300, 100);

                    g2.setColor(Color.red);
                    Font ErrorFont = new Font("Dialog", Font.BOLD, 20);
                    g2.setFont(ErrorFont);
                    g2.drawString("No Genes in Cluster (" + (CurrentClusterX + 1) + "," + (CurrentClusterY + 1) + ") !", 10, 30);
                    saveImageWithIJ(url, file.replaceAll(".txt", "") + Integer.toString(0), expressionImage);
                    ImageNames.add("dummy");
                    NumberOfGenesInSubImage = 0;
                    return 0;
                }
                if (properties.isShowGeneDetails() == true) {
                    // The label width is recomputed from this cluster's genes at the unzoomed font
                    // size; this assignment replaces the width measured over the whole data set.
                    GeneTextWidth = theDrawer.findMaxSampleLengthWithClusterVector(somdata.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY), properties.getTextFontSize(), true) + 5;
                }

                if (properties.getShowGeneNames()) {
                    GeneTextWidth += theDrawer.findMaxSampleLengthWithClusterVector(somdata.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY), properties.getTextFontSize(), false) + 5;
                }

                // A 40-pixel strip for the cluster's SOM code vector, 80 pixels wider than the
                // sample columns plus border.
                BufferedImage SOMImage = new BufferedImage(data.getNumberofsamples() * GeneWidth + 10 + BorderCorrection + 70, 40, BufferedImage.TYPE_BYTE_INDEXED);
                Graphics2D somgraphics = (Graphics2D) SOMImage.createGraphics();
                somgraphics.setColor(Color.white);
                somgraphics.fillRect(0, 0, SOMImage.getWidth(), SOMImage.getHeight());

                theDrawer.paintSOMVector(somdata.getSOMCodes(), somgraphics, CurrentClusterX, CurrentClusterY);


                // The canvas takes the wider of rows and strip: with 250 pixels of sample columns
                // and no labels the rows need 251, the strip 331, so 331 wins.
                int width = (data.getNumberofsamples() * GeneWidth + BorderCorrection + Correction + GeneTextWidth);
                if (width < SOMImage.getWidth()) {
                    width = SOMImage.getWidth();
                }
                int numberOfGenesInCluster = somdata.getSOMClusters().GetDimension(CurrentClusterX, CurrentClusterY);
                System.out.println("JO -> [PictureDrawer] @drawImage[SOM] : genes in cluster " + CurrentClusterX + CurrentClusterY + " : " + numberOfGenesInCluster);
                // Height stacks the header, the strip and one row per cluster gene: 15 genes of 10
                // pixels, a 30-pixel header and a border give 150 + 1 + 30 + 1 + 40 = 222.
                int height = numberOfGenesInCluster * GeneHeight + 1 + HeaderHeight + BorderCorrection + SOMImage.getHeight();
                BufferedImage expressionImage = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
                Graphics2D ExpressionGraphics = (Graphics2D) expressionImage.getGraphics();
                ExpressionGraphics.setColor(Color.white);
                ExpressionGraphics.fillRect(0, 0, expressionImage.getWidth(), expressionImage.getHeight());

                // Rows start below the header and the strip, and only the genes in this cluster's
                // vector are drawn.
                theDrawer.CreateImage(ExpressionGraphics, null, somdata.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY), null, 0, HeaderHeight + SOMImage.getHeight(),
                    (GeneWidth * data.getNumberofsamples() + Correction + BorderCorrection), expressionImage.getHeight() - HeaderHeight, GeneHeight, GeneWidth);
                theDrawer.PaintHeader(ExpressionGraphics, 0, 0, GeneWidth * data.getNumberofsamples(), null, properties.getShowSampleText(), GeneHeight, GeneWidth, FontSize, null);
                if (properties.isShowGeneDetails() == true) {
                    theDrawer.paintGeneDetails(ExpressionGraphics, expressionImage.getWidth() - GeneTextWidth, HeaderHeight + SOMImage.getHeight(), null, somdata.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY), FontSize, GeneHeight);
                }
                // The strip fills the gap left between the header and the rows.
                ExpressionGraphics.drawImage(SOMImage, 0, HeaderHeight, SOMImage.getWidth(), SOMImage.getHeight(), null);
                if (expressionImage.getHeight() > MaxHeight) {
                    imageToBeSplitted = expressionImage;
                    expressionImage = null;
                    // SOM tiles are saved under url directly, with the strip counted in the first
                    // tile's offset.
                    splitExpressionImage(GeneHeight, data.getNumberofgenes(), HeaderHeight + SOMImage.getHeight() + 1, url, file);
                } else {
                    saveImageWithIJ(url, file.replaceAll(".txt", "") + Integer.toString(0), expressionImage); // save the Image
                    NumberOfGenesInSubImage = somdata.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY).size();
                    ImageNames.add("dummy");
                }
                expressionImage = null;
                ExpressionGraphics = null;
                // Returns the header plus strip height, the y offset of the first gene row.
                return HeaderHeight + SOMImage.getHeight();
            } else if (mode == Constants.MODE_KMC_IMAGE) {
                int currentCluster = kmcdata.getCurrentCluster();
                // The cluster's gene vector sets both the row order and the canvas height.
                Vector currentOrderVector = (Vector) kmcdata.getClusters().get(currentCluster - 1);
                System.out.println("JO -> [PictureDrawer] @drawImage: KMC the current Cluster: " + currentCluster);
                if (currentOrderVector.size() > 0) {
                    if (properties.isShowGeneDetails() == true) {
                        GeneTextWidth = theDrawer.findMaxSampleLengthWithClusterVector(currentOrderVector, properties.getTextFontSize(), true) + 5;
                    }
                    if (properties.getShowGeneNames()) {
                        GeneTextWidth += theDrawer.findMaxSampleLengthWithClusterVector(currentOrderVector, properties.getTextFontSize(), false) + 5;
                    }
                    // Height counts only this cluster's genes: 40 genes of 8 pixels, a 30-pixel
                    // header and no border give 320 + 1 + 30 = 351.
                    BufferedImage KMCImage = new BufferedImage(data.getNumberofsamples() * GeneWidth + BorderCorrection + Correction + GeneTextWidth, currentOrderVector.size() * GeneHeight + 1 + HeaderHeight + BorderCorrection, BufferedImage.TYPE_BYTE_INDEXED);
                    Graphics2D ExpressionGraphics = KMCImage.createGraphics();
                    ExpressionGraphics.setColor(Color.white);
                    ExpressionGraphics.fillRect(0, 0, KMCImage.getWidth(), KMCImage.getHeight());
                    theDrawer.CreateImage(ExpressionGraphics, null, currentOrderVector, null, 0, HeaderHeight, KMCImage.getWidth() - GeneTextWidth,
                        KMCImage.getHeight() - HeaderHeight, GeneHeight, GeneWidth);
                    theDrawer.PaintHeader(ExpressionGraphics, 0, 0, GeneWidth * data.getNumberofsamples(), null, properties.getShowSampleText(), GeneHeight, GeneWidth, FontSize, null);
                    if (properties.isShowGeneDetails() == true) {
                        theDrawer.paintGeneDetails(ExpressionGraphics, KMCImage.getWidth() - GeneTextWidth, HeaderHeight, null, currentOrderVector, FontSize, GeneHeight);
                    }
                    // Tall KMC images are tiled, and like the single image they go under url
                    // directly.
                    if (KMCImage.getHeight() > MaxHeight) {
                        imageToBeSplitted = KMCImage;
                        KMCImage = null;
                        splitExpressionImage(GeneHeight, data.getNumberofgenes(), HeaderHeight + 1, url, file);
                    } else {
                        ImageNames.add(0, file.replaceAll(".txt", "") + Integer.toString(0) + Constants.IMAGE_TYPE);
                        NumberOfGenesInSubImage = currentOrderVector.size();
                        saveImageWithIJ(url, file + Integer.toString(0), KMCImage); // save the Image
                    }
                    KMCImage = null;
                } else {
                    // Empty cluster: as in the SOM branch, a message image, the literal dummy as
                    // name, no rows and a return value of 0.
                    BufferedImage expressionImage = new BufferedImage(300, 100, BufferedImage.TYPE_BYTE_INDEXED);
                    Graphics2D g2 = (Graphics2D) expressionImage.getGraphics();
                    g2.setColor(Color.white);
                    g2.fillRect(0, 0, 300, 100);

                    g2.setColor(Color.red);
                    Font ErrorFont = new Font("Dialog", Font.BOLD, 20);
                    g2.setFont(ErrorFont);
                    // currentCluster is already 1-based (see the lookup above)
                    g2.drawString("No Genes in Cluster " + currentCluster + " !", 10, 30);
                    saveImageWithIJ(url, file.replaceAll(".txt", "") + Integer.toString(0), expressionImage);
                    ImageNames.add("dummy");
                    NumberOfGenesInSubImage = 0;
                    return 0;
                }
                theDrawer = null;
                System.gc();
                Runtime.getRuntime().gc();
                return HeaderHeight;
            } else if (mode == Constants.MODE_SVM_IMAGE) {
                if (properties.isShowGeneDetails() == true) {
                    // In this mode genes must be non-null, since its size sets the canvas height
                    // and its entries set the labels.
                    GeneTextWidth = theDrawer.findMaxSampleLengthWithClusterVector(genes, properties.getTextFontSize(), true) + 5;
                }
                if (properties.getShowGeneNames()) {
                    GeneTextWidth += theDrawer.findMaxSampleLengthWithClusterVector(genes, properties.getTextFontSize(), false) + 5;
                }

                //here is the place to alter the image height
                BufferedImage SVMImage = new BufferedImage(data.getNumberofsamples() * GeneWidth + BorderCorrection + Correction + GeneTextWidth, (genes.size() * GeneHeight + 1 + HeaderHeight + BorderCorrection), BufferedImage.TYPE_BYTE_INDEXED);
                Graphics2D ExpressionGraphics = SVMImage.createGraphics();
                ExpressionGraphics.setColor(Color.white);
                ExpressionGraphics.fillRect(0, 0, SVMImage.getWidth(), SVMImage.getHeight());
                theDrawer.CreateImage(ExpressionGraphics, null, genes, null, 0, HeaderHeight, SVMImage.getWidth() - GeneTextWidth,
                    SVMImage.getHeight() - HeaderHeight, GeneHeight, GeneWidth);
                theDrawer.PaintHeader(ExpressionGraphics, 0, 0, GeneWidth * data.getNumberofsamples(), null, properties.getShowSampleText(), GeneHeight, GeneWidth, FontSize, null);
                if (properties.isShowGeneDetails() == true) {
                    theDrawer.paintGeneDetails(ExpressionGraphics, SVMImage.getWidth() - GeneTextWidth, HeaderHeight, null, genes, FontSize, GeneHeight);
                }
                // Both the tiles and the single image are saved under url directly.
                if (SVMImage.getHeight() > MaxHeight) {
                    imageToBeSplitted = SVMImage;
                    splitExpressionImage(GeneHeight, data.getNumberofgenes(), HeaderHeight + 1, url, file);
                    SVMImage = null;
                    System.gc();
                    Runtime.getRuntime().gc();
                } else {
                    // This name carries the tile number "0", matching the saved file.
                    ImageNames.add(0, file.replaceAll(".txt", "") + "0" + Constants.IMAGE_TYPE);
                    NumberOfGenesInSubImage = genes.size();
                    saveImageWithIJ(url, file.replaceAll(".txt", "") + "0", SVMImage); // save the Image
                }
                SVMImage = null;
                theDrawer = null;
                System.gc();
                Runtime.getRuntime().gc();
                return HeaderHeight;
            }
        } catch (OutOfMemoryError e) {
            // Retry ladder: when the failing call is the first, the sizes are forced to gene
            // height 6, width 10 and font 6, and drawing restarts with both paint flags true. If
            // that retry fails as call 2, the redraw uses ZoomOut 2, giving 3, 5 and 3. Any
            // further failure returns 0.
            System.out.println("JO [PictureDrawer] " + e.getMessage());
            System.gc();
            Runtime.getRuntime().gc();
            if (counter == 1) {
                properties.setGeneheight(6);
                properties.setGenewidth(10);
                properties.setTextFontSize(6);
                return drawImage(mode, data, url, file, properties, hcldata, true, true, somdata, kmcdata, genes);
            }
            if (counter == 2) {
                // Because counter is kept per instance, a failure in an independent second call
                // also lands here and zooms the caller's own sizes by 2.
                return drawImage(mode, data, url, file, properties, hcldata, counter, true, true, somdata, kmcdata, genes);
            }

            return 0;
        }
        // Reached when mode matches none of the branches above.
        return 0;
    }

    public Vector getHclTree() {
        return HclTree;
    }

    public void setHclTree(Vector HclTree) {
        this.HclTree = HclTree;
    }

    //-----------------------------------------------------------------------------------------------------
    public void drawUMatrixColor(SOMData somdata, String filename, String url) {
        // Draws a 600 by 600 U-matrix map with a 20-pixel legend bar and its labels on top and one
        // cell per SOM node from y 40 down, grey by U-matrix value or a blue gradient for empty
        // nodes, then saves it through saveImageWithIJ.
        int Width = 600, Height = 600, i, j, Dummy, x = 0, y = 0;
        double StepX, StepY;
        String Topology = somdata.getTopology();
        System.out.println("JO -> [PictureDrawer] @drawUMatrixColor the topology: " + Topology);
        int SOMDimensionX = somdata.getSOMDimensionX();
        int SOMDimensionY = somdata.getSOMDimensionY();

        BufferedImage umatrixImage = new BufferedImage(Width, Height, BufferedImage.TYPE_BYTE_INDEXED);
        Graphics2D g2 = (Graphics2D) umatrixImage.getGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, umatrixImage.getWidth(), umatrixImage.getHeight());

        // The legend runs from black at the left to white at the right across the full width.
        GradientPaint gp = new GradientPaint(0, 0, Color.black, Width, 0, Color.white);
        g2.setPaint(gp);
        g2.fillRect(x, y, Width, 20);

        Font GeneFont = new Font("Dialog", Font.PLAIN, 10);
        g2.setFont(GeneFont);

        FontMetrics metrics = g2.getFontMetrics();
        int temp = metrics.getHeight();
        int maxwidth = 0;
        int maxwidth2 = 0;

        int maxheight = 0;
        int width = 0;

        g2.setColor(Color.black);

        g2.drawRect(0, 0, Width, 20);

        g2.drawString("great discance", 5, 35);

        width = metrics.stringWidth("smal distance");
        g2.drawString("smal distance", Width - width - 5, 35);
        Hexagon MyHexagon;
        g2.setColor(Color.lightGray);

        // Topology must equal hexagonal exactly; any other string falls back to the square grid.
        if (Topology.compareTo("hexagonal") == 0) {
            // Half a cell is reserved for the offset rows: 10 columns give 600 / 10.5 = 57.14,
            // which rounds to a step of 57 pixels.
            StepX = Width / (SOMDimensionX + 0.5);
            StepY = Height / (SOMDimensionY + 0.5);
            gp = new GradientPaint(0, 0, new Color(0, 0, 128), (int) Math.round(StepX), 0, new Color(0, 128, 255));
            MyHexagon = new Hexagon((int) Math.round(StepX), 270);
            // One hexagon is moved for every cell rather than recreated, so the translations below
            // must bring it back to each row's start.
            MyHexagon.translate(x, 40 + y);
            for (j = 0; j < SOMDimensionY; j++) {
                // Even rows are first shifted left by GetA, which the end-of-row move adds back,
                // so even and odd rows are offset against each other.
                if ((j % 2) == 0) {
                    MyHexagon.translate(-MyHexagon.GetA(), 0);
                } else {
                    MyHexagon.translate(0, 0);
                }

                for (i = 0; i < SOMDimensionX; i++) {
                    // The step comes before painting, so the first cell of a row sits one step
                    // right of the row origin.
                    MyHexagon.translate((int) Math.round(StepX), 0);
                    // Nodes with no genes get a blue gradient between two of the hexagon's
                    // vertices instead of a U-matrix grey.
                    if (somdata.getSOMClusters().GetDimension(i, j) == 0) {
                        gp = new GradientPaint((int) MyHexagon.xpoints[5], 0, new Color(0, 0, 128), (int) MyHexagon.xpoints[1], 0, new Color(0, 128, 255));
                        g2.setPaint(gp);
                        g2.fillPolygon(MyHexagon);
                    } else {
                        // The grey level inverts the U-matrix value: 0 gives 255, 1 gives 0 and
                        // 0.4 gives 255 - 102 = 153; values outside 0 to 1 produce a component
                        // that the Color constructor rejects with an exception.
                        Dummy = 255 - Math.round(somdata.getSOMUmatrix().GetValue(i, j, 0) * 255.0F);
                        g2.setColor(new Color(Dummy, Dummy, Dummy));
                        g2.fillPolygon(MyHexagon);
                    }
                    g2.setColor(Color.lightGray);
                    g2.drawPolygon(MyHexagon);
                }
                if ((j % 2) == 0) {
                    // Undoes the row's horizontal travel, restoring the even-row shift, and moves
                    // down by GetB + GetC to the next row.
                    MyHexagon.translate(-(int) Math.round(StepX) * (SOMDimensionX) + MyHexagon.GetA(), MyHexagon.GetB() + MyHexagon.GetC());
                } else {
                    MyHexagon.translate(-(int) Math.round(StepX) * (SOMDimensionX), MyHexagon.GetB() + MyHexagon.GetC());
                }
            }

        } else {
            // A square grid below the 40-pixel legend: 10 by 8 nodes give cells of 60 by 70
            // pixels.
            StepX = Width / (SOMDimensionX * 1.0);
            StepY = (Height - 40) / (SOMDimensionY * 1.0);

            for (i = 0; i < SOMDimensionY; i++) {
                for (j = 0; j < SOMDimensionX; j++) {
                    if (somdata.getSOMClusters().GetDimension(j, i) == 0) {
                        // The gradient runs from dark at the cell's right edge to light at its
                        // left edge.
                        gp = new GradientPaint((int) Math.round((j + 1) * StepX), 0, new Color(0, 0, 128), (int) Math.round(j * StepX), 0, new Color(0, 128, 255));
                        g2.setPaint(gp);
                    } else {
                        Dummy = 255 - Math.round(somdata.getSOMUmatrix().GetValue(j, i, 0) * 255.0F);
                        g2.setColor(new Color(Dummy, Dummy, Dummy));
                    }
                    g2.drawRect((int) Math.round(j * StepX), (int) Math.round(i * StepY) + 40, (int) StepX, (int) StepY);
                    g2.fillRect((int) Math.round(j * StepX), (int) Math.round(i * StepY) + 40, (int) StepX, (int) StepY);
                }
            }

            g2.setColor(Color.lightGray);
            // Grid lines are drawn over the filled cells; vertical lines begin at the second
            // column, while the horizontal ones include the top edge at y 40.
            for (i = 1; i < SOMDimensionX; i++) {
                g2.drawLine((int) Math.round(i * StepX), y + 40, (int) Math.round(i * StepX), y + Height + 40);
            }
            // Horizontale Linien
            for (i = 0; i < SOMDimensionY; i++) {
                g2.drawLine(x, (int) Math.round(i * StepY) + 40, x + Width, (int) Math.round(i * StepY) + 40);
            }
        }
        saveImageWithIJ(url, filename, umatrixImage);
    }

    /**
     * Draws the U-matrix as nested outlines on a 600 by 600 canvas without a legend: a light-grey
     * grid with shaded empty nodes, and inside each node a black outline whose size scales with
     * that node's U-matrix value.
     */
    public void drawUMatrixDistance(SOMData somdata, String filename, String url) {
        int Width = 600, Height = 600, i, j, DummyX, DummyY, x = 0, y = 0;
        double StepX, StepY;
        String Topology = somdata.getTopology();
        int SOMDimensionX = somdata.getSOMDimensionX();
        int SOMDimensionY = somdata.getSOMDimensionY();

        BufferedImage umatrixImage = new BufferedImage(Width, Height, BufferedImage.TYPE_BYTE_INDEXED);
        Graphics2D g2 = (Graphics2D) umatrixImage.getGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, umatrixImage.getWidth(), umatrixImage.getHeight());

        g2.setColor(Color.lightGray);
        Hexagon MyHexagon;

        // The hexagonal grid is stepped as in drawUMatrixColor but starts at y 0, with empty nodes
        // filled a lighter grey.
        if (Topology.compareTo("hexagonal") == 0) {
            StepX = Width / (SOMDimensionX + 0.5);
            StepY = Height / (SOMDimensionY + 0.5);
            MyHexagon = new Hexagon((int) Math.round(StepX), 270);
            MyHexagon.translate(x, y);
            for (j = 0; j < SOMDimensionY; j++) {
                if ((j % 2) == 0) {
                    MyHexagon.translate(-MyHexagon.GetA(), 0);
                } else {
                    MyHexagon.translate(0, 0);
                }

                for (i = 0; i < SOMDimensionX; i++) {
                    MyHexagon.translate((int) Math.round(StepX), 0);
                    if (somdata.getSOMClusters().GetDimension(i, j) == 0) {
                        g2.setColor(new Color(230, 230, 230));
                        g2.fillPolygon(MyHexagon);
                        g2.setColor(Color.lightGray);
                    }
                    g2.drawPolygon(MyHexagon);
                }
                if ((j % 2) == 0) {
                    MyHexagon.translate(-(int) Math.round(StepX) * (SOMDimensionX) + MyHexagon.GetA(), MyHexagon.GetB() + MyHexagon.GetC());
                } else {
                    MyHexagon.translate(-(int) Math.round(StepX) * (SOMDimensionX), MyHexagon.GetB() + MyHexagon.GetC());
                }
            }

            g2.setColor(Color.black);
            // The second pass builds a new hexagon for each node, sized StepX times the node's
            // value and centred vertically within the grid hexagon of that row.
            for (j = 0; j < SOMDimensionY; j++) {
                for (i = 0; i < SOMDimensionX; i++) {
                    DummyX = (int) (StepX * somdata.getSOMUmatrix().GetValue(i, j, 0));
                    Hexagon DummyHexagon = new Hexagon(DummyX, 270);
                    DummyHexagon.translate(x, y);
                    DummyHexagon.translate((int) Math.round(StepX) * i, Math.round((MyHexagon.GetB() + MyHexagon.GetC()) * j + (MyHexagon.GetHeight() - DummyHexagon.GetHeight()) / 2));

                    // Even rows shift by GetA and odd rows by a full step, matching the row
                    // offsets of the grid pass.
                    if ((j % 2) == 0) {
                        DummyHexagon.translate((int) MyHexagon.GetA(), 0);
                    } else {
                        DummyHexagon.translate((int) StepX, 0);
                    }
                    g2.drawPolygon(DummyHexagon);
                }
            }

        } else {
            // StepY uses the full 600 pixels because there is no legend: 6 rows give cells 100
            // pixels high.
            StepX = Width / (SOMDimensionX * 1.0);
            StepY = Height / (SOMDimensionY * 1.0);

            g2.setColor(new Color(230, 230, 230));
            for (i = 0; i < SOMDimensionY; i++) {
                for (j = 0; j < SOMDimensionX; j++) {
                    if (somdata.getSOMClusters().GetDimension(j, i) == 0) {
                        // Empty nodes are filled inset by one pixel so the grid lines stay
                        // visible.
                        g2.fillRect((int) Math.round(j * StepX) + 1, (int) Math.round(i * StepY) + 1, (int) Math.round(StepX) - 1, (int) Math.round(StepY) - 1);
                    }
                }
            }

            g2.setColor(Color.lightGray);
            for (i = 0; i < SOMDimensionX; i++) {
                g2.drawLine((int) Math.round(i * StepX), y, (int) Math.round(i * StepX), y + Height);
            }
            // Horizontale Linien
            for (i = 0; i < SOMDimensionY; i++) {
                g2.drawLine(x, (int) Math.round(i * StepY), x + Width, (int) Math.round(i * StepY));
            }

            for (i = 0; i < SOMDimensionY; i++) {
                for (j = 0; j < SOMDimensionX; j++) {
                    // Each outline is scaled by the value and centred: with a 60-pixel step and a
                    // value of 0.5, DummyX is 30 and the box starts 15 pixels into the cell.
                    DummyX = (int) Math.round(StepX * somdata.getSOMUmatrix().GetValue(j, i, 0));
                    DummyY = (int) Math.round(StepY * somdata.getSOMUmatrix().GetValue(j, i, 0));
                    g2.setColor(Color.black);
                    g2.drawRect((int) Math.round((j * StepX) + (StepX - DummyX) / 2.0), (int) Math.round((i * StepY) + (StepY - DummyY) / 2.0), DummyX, DummyY);
                }
            }
        }
        saveImageWithIJ(url, filename, umatrixImage);
    }
    //-----------------------------------------------------------//
    // paints the expression values of one gene and saves the image

    /**
     * @param properties
     * @param SampleNames
     * @param GeneValues
     * @param GeneName
     * @param url
     * @param filename
     */
    public void paintGeneLineInfo(UserProperties properties, Vector SampleNames, float[] GeneValues, String GeneName, String url, String filename) {
        // Sizes a chart of one gene's values per sample from text widths measured by
        // ExpressionImageDrawer before the canvas exists, then lets paintGenExpression draw it and
        // saves the result.
        ExpressionImageDrawer ExpDrawer = new ExpressionImageDrawer();
        ExpDrawer.setUserProperties(properties);
        ExpDrawer.updateColor();
        Vector uniqueIdVector = new Vector();
        String dummy = "UniqueID: " + GeneName;
        uniqueIdVector.add(dummy);
        // Measured at font size 14 so that the image is at least as wide as the UniqueID caption.
        int maxGeneNameTextLength = ExpDrawer.findMaxSampleLength(uniqueIdVector, 14);
        float temp;
        int GeneValueHeight = 45;
        boolean rotate = false;
        Vector FloatValues = new Vector();
        // Values become strings for measuring; any string longer than five characters, such as
        // 1.2345, sets rotate, while 0.5 does not.
        for (int i = 0; i < GeneValues.length; i++) {
            temp = GeneValues[i];
            dummy = Float.toString(temp).replaceAll("f", "");
            if (dummy.length() > 5) {
                rotate = true;
            }
            FloatValues.add(i, dummy);
        }
        int maxGeneValueTextLength = ExpDrawer.findMaxSampleLength(FloatValues, 9);
        int MaxTextWidth = ExpDrawer.findMaxSampleLength(SampleNames, properties.getTextFontSize() + 2);

        // 30 pixels per value plus 60, so 8 samples give a width of 300.
        int imageWidth = GeneValues.length * 30 + 60;

        if (imageWidth < maxGeneNameTextLength) {
            imageWidth = maxGeneNameTextLength;
        }

        // With rotate set, the value band becomes the longest value text at font 9 plus 35 instead
        // of the fixed 45.
        if (rotate) {
            GeneValueHeight = maxGeneValueTextLength + 35;
        }

        // Height stacks the longest sample name at the text font size plus 2, then 100 pixels, the
        // value band and 15 more.
        BufferedImage InfoImage = new BufferedImage(imageWidth, MaxTextWidth + 100 + GeneValueHeight + 15, BufferedImage.TYPE_BYTE_INDEXED);
        Graphics2D g2 = (Graphics2D) InfoImage.getGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, InfoImage.getWidth(), InfoImage.getHeight());
        ExpDrawer.paintGenExpression(g2, 0, 0, InfoImage.getWidth(), InfoImage.getHeight(), MaxTextWidth, properties.getTextFontSize(), 30, GeneValues, SampleNames, GeneName, null, maxGeneValueTextLength, rotate, null);
        saveImageWithIJ(url, filename, InfoImage);
    }

    public int getGeneHeight() {
        return GeneHeight;
    }

    public void setGeneHeight(int GeneHeight) {
        this.GeneHeight = GeneHeight;
    }

    /**
     * determines the number of genes per subimage
     *
     * @param ImageHeight
     * @param GeneHeight
     * @param OffsetY
     */
    public int getNumberOfGenesPerImage(int ImageHeight, int GeneHeight, int OffsetY) {
        // The integer division happens before Math.round, so the count is floored: MaxHeight
        // 10000, offset 44 and row height 12 give 9956 / 12 = 829 rows, and a row height of 0
        // throws ArithmeticException.
        return Math.round((MaxHeight - OffsetY) / GeneHeight);
    }

    /**
     * splits the gene tree image into tiles, saves them and keeps the tree lines of each tile
     *
     * @param GeneHeight
     * @param NumberOfGenes
     * @param OffsetY
     * @param url
     * @param file
     */
    public void splitTreeImage(int GeneHeight, int NumberOfGenes, int OffsetY, String url, String file) {
        int OriginalImageHeight = imageToBeSplitted.getHeight();
        // When the tree is shorter than MaxHeight the field itself is lowered, which also changes
        // the threshold for later images on this instance.
        if (OriginalImageHeight < MaxHeight) {
            MaxHeight = OriginalImageHeight;
        }
        NumberOfGenesInSubImage = getNumberOfGenesPerImage(MaxHeight, GeneHeight, OffsetY);

        int OriginalImageWidth = imageToBeSplitted.getWidth();
        // The column count is the width over 1000 rounded up: 2500 pixels give 2.5, so 3 columns,
        // the last one 500 wide.
        double dimx = (OriginalImageWidth / (1.0 * MaxWidth));
        System.out.println("JO -> [PictureDrawer] @splitTreeImage: genesinsubimage: " + NumberOfGenesInSubImage);
        System.out.println("JO -> [PictureDrawer] @splitTreeImage: imageheight " + OriginalImageHeight);
        System.out.println("JO -> [PictureDrawer] @splitTreeImage: imagewidth " + OriginalImageWidth);
        System.out.println("JO -> [PictureDrawer] @splitTreeImage: double dimx: " + dimx);
        System.out.println("JO -> [PictureDrawer] @splitTreeImage: OffsetY: " + OffsetY);

        int DimensionX = (int) Math.ceil(dimx);
        System.out.println("JO -> [PictureDrawer] @splitTreeImage: int DimensionX: " + DimensionX);
        // The row count likewise rounds the height over MaxHeight up.
        int DimensionY = (int) Math.ceil(OriginalImageHeight * 1.0 / MaxHeight);

        // The first tile row holds the header offset on top of its gene rows; each later row holds
        // HeightIncrementer pixels and starts at i * MomentaryRootY + OffsetY - 1.
        int HeightIncrementer = NumberOfGenesInSubImage * GeneHeight;
        int MomentaryRootY = NumberOfGenesInSubImage * GeneHeight;
        int WidthIncrementer = MaxWidth;
        int MomentaryHeight = HeightIncrementer + OffsetY;

        int WholeHeight = 0;
        int WholeWidth = 0;

        boolean splitX = true;
        boolean splitY = true;

        Vector RowVector = new Vector();
        for (int i = 0; i < DimensionY; i++) {
            Vector ColumnVector = new Vector();
            // On the row that would pass the image bottom, the height is cut by the overshoot:
            // rows of 9960 with offset 40 on a 15000-pixel image make row 1 want 19960, so it
            // shrinks by 4960 to 5000.
            if (((i + 1) * HeightIncrementer + OffsetY) > OriginalImageHeight) {
                HeightIncrementer -= ((i + 1) * HeightIncrementer + OffsetY - OriginalImageHeight);
            }
            for (int j = 0; j < DimensionX; j++) {
                // The last column is narrowed to the remaining width.
                if ((j + 1) * MaxWidth > OriginalImageWidth) {
                    WidthIncrementer = MaxWidth - ((j + 1) * MaxWidth - OriginalImageWidth);
                } else {
                    WidthIncrementer = MaxWidth;
                }

                // Tiles other than the first start one pixel left of or above their nominal edge,
                // and createTreeVector receives the same bounds so each tile's line list matches
                // its pixels.
                if (i == 0) {
                    if (j == 0) {
                        // Tile names append the row index and then the column index, so row 0,
                        // column 2 ends in 02.
                        splitAndSave(0, 0, WidthIncrementer, MomentaryHeight, url, file + Integer.toString(i) + Integer.toString(j));
                        ColumnVector.add(j, createTreeVector(WholeHeight, WholeWidth, 0, WidthIncrementer - 1, 0, MomentaryHeight - 1, null));
                    } else {
                        splitAndSave(MaxWidth * j - 1, 0, WidthIncrementer, MomentaryHeight, url, file + Integer.toString(i) + Integer.toString(j));
                        ColumnVector.add(j, createTreeVector(WholeHeight, WholeWidth, MaxWidth * j - 1, MaxWidth * j - 1 + WidthIncrementer, 0, MomentaryHeight - 1, null));
                    }
                } else {
                    if (j == 0) {
                        splitAndSave(0, i * MomentaryRootY + OffsetY - 1, WidthIncrementer, HeightIncrementer, url, file + Integer.toString(i) + Integer.toString(j));
                        ColumnVector.add(j, createTreeVector(WholeHeight - 1, 0, 0, WidthIncrementer - 1, i * MomentaryRootY + OffsetY - 1, i * MomentaryRootY + OffsetY - 1 + HeightIncrementer, null));
                    } else {
                        splitAndSave(MaxWidth * j - 1, i * MomentaryRootY + OffsetY - 1, WidthIncrementer, HeightIncrementer, url, file + Integer.toString(i) + Integer.toString(j));
                        ColumnVector.add(j, createTreeVector(WholeHeight - 1, WholeWidth, MaxWidth * j - 1, MaxWidth * j - 1 + WidthIncrementer - 1, i * MomentaryRootY + OffsetY - 1, i * MomentaryRootY + OffsetY - 1 + HeightIncrementer, null));
                    }
                }
                // WholeWidth and WholeHeight add up the pixels already covered and serve as
                // offsets that turn tree coordinates into tile-local ones.
                WholeWidth += WidthIncrementer;
            }
            if (i == 0) {
                WholeHeight += MomentaryHeight;
            } else {
                WholeHeight += HeightIncrementer;
            }
            RowVector.add(i, ColumnVector);
            WholeWidth = 0;
            System.out.println("JO -> [PictureDrawer] @splitTreeImage: the ColumnVector size: " + ColumnVector.size());
        }
        // Any earlier tiling is replaced in one assignment once all tiles are saved.
        SplittedTreeImageVector = RowVector;
    }

    /**
     * subdivides the image into pieces
     *
     * @param GeneHeight
     * @param NumberOfGenes
     * @param OffsetY
     * @param url
     * @param file
     */
    public void splitExpressionImage(int GeneHeight, int NumberOfGenes, int OffsetY, String url, String file) {
        // Cuts horizontally only, into full-width tiles; unlike splitTreeImage it neither lowers
        // MaxHeight nor records tree lines.
        NumberOfGenesInSubImage = getNumberOfGenesPerImage(MaxHeight, GeneHeight, OffsetY);
        System.out.println("JO -> [PictureDrawer] @splitImage: genesInSubImage: " + NumberOfGenesInSubImage);
        System.out.println("JO -> [PictureDrawer] @splitImage: Original image height: " + imageToBeSplitted.getHeight());
        int HeightIncrementer = NumberOfGenesInSubImage * GeneHeight;
        int MomentaryHeight = HeightIncrementer + OffsetY;
        int MomentaryRoot = 0;

        // This local counter numbers the tiles and hides the field of the same name.
        int counter = 0;
        boolean split = true;

        while (split) {
            // Once the running bottom reaches the image height, the increment is cut by the
            // overshoot and this becomes the last tile. For a 20000-pixel image with offset 31 and
            // rows of 10, tiles start at 0 (9990 high), 9990 (9960 high) and 19950 (49 high).
            if (MomentaryHeight >= imageToBeSplitted.getHeight()) {
                HeightIncrementer -= (MomentaryHeight - imageToBeSplitted.getHeight());
                split = false;

            }
            // The first tile covers the header offset plus its rows minus one pixel; each later
            // tile starts one pixel above the running root, which keeps the tiles contiguous.
            if (counter == 0) {
                splitAndSave(0, MomentaryRoot, imageToBeSplitted.getWidth(), MomentaryHeight - 1, url, file + Integer.toString(counter));
                MomentaryRoot += MomentaryHeight;
            } else {
                splitAndSave(0, MomentaryRoot - 1, imageToBeSplitted.getWidth(), HeightIncrementer, url, file + Integer.toString(counter));
                MomentaryRoot += HeightIncrementer;
            }
            MomentaryHeight += HeightIncrementer;
            // Names go to positions 0, 1, 2 and onward, shifting any entries already there, and
            // match the saved files once .txt is stripped.
            ImageNames.add(counter, file.replaceAll(".txt", "") + Integer.toString(counter) + Constants.IMAGE_TYPE);
            System.out.println("JO -> [PictureDrawer] @splitImage: added to namevector: " + (String) ImageNames.get(counter));
            counter++;
        } // end of while
    }

    /**
     * cuts the given region out of the image to be split and saves it
     *
     * @param OffsetX
     * @param OffsetY
     * @param Width
     * @param Height
     * @param url
     * @param file
     */
    public void splitAndSave(int OffsetX, int OffsetY, int Width, int Height, String url, String file) {
        System.out.println("JO -> [PictureDrawer] @splitAndSave: splitting image: x " + OffsetX + " y " + OffsetY + " width " + Width + " height " + Height);
        // getSubimage shares pixel data with imageToBeSplitted and throws RasterFormatException
        // when the region leaves the image, so callers must keep offsets and sizes inside it.
        BufferedImage dummyImage = imageToBeSplitted.getSubimage(OffsetX, OffsetY, Width, Height);
        saveImageWithIJ(url, file, dummyImage);
        dummyImage = null;
    }

    public int getNumberOfGenesInSubImage() {
        return NumberOfGenesInSubImage;
    }


    public Vector getImageNames() {
        // Returns the live list, so callers see entries added later.
        return ImageNames;
    }

    public void setImageNames(Vector ImageNames) {
        this.ImageNames = ImageNames;
    }

    public void setNumberOfGenesInSubImage(int NumberOfGenesInSubImage) {
        this.NumberOfGenesInSubImage = NumberOfGenesInSubImage;
    }

    public TreeImage[][] getTreeImage() {
        return treeImage;
    }

    public void setTreeImage(TreeImage[][] treeImage) {
        this.treeImage = treeImage;
    }

    /**
     * @return raw hclData
     */
    public HCLData getHclData() {
        // Only logs when no HCL data is set; the null is still returned.
        if (hclData == null) {
            System.out.println("JO -> [PictureDrawer] @getHCLData: HCLDATA IS NULL!!");
        }
        return hclData;
    }

    public void reset() {
        // Drops the large references and asks for garbage collection; counter, MaxHeight,
        // GeneHeight, NumberOfGenesInSubImage and SplittedTreeImageVector keep their values, and
        // ImageNames stays null until setImageNames supplies a list.
        hclData = null;
        HclTree = null;
        ImageNames = null;
        imageToBeSplitted = null;
        treeImage = null;

        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public String getType() {
        // Returns the same constant string for every instance.
        return "at.ixdavan,genome.genesis.web.util.PictureDrawer";
    }

    /** trimms the hclTree to the given Parameters
     *
     * @param CurrentHeight
     * @param CurrentWidth
     * @param X1
     * @param X2
     * @param Y1
     * @param Y2
     * @param hcltree
     */
    private Vector createTreeVector(int CurrentHeight, int CurrentWidth, int X1, int X2, int Y1, int Y2, Vector hcltree) {
        // With no tree given, the full HCLTree of hclData is used, so hclData must be set first.
        if(hcltree == null){
              hcltree = hclData.HCLTree;
              System.out.println("JO -> [PictureDrawer] @createTreeVector: the HCLTree size: " + hcltree.size());
        }
        Vector localtree = new Vector();
        int[] line;
        int counter = 0;
        for (int i = 0; i < hcltree.size(); i++) {
            // Each tree entry is an int array with at least six values: index 0 is compared with
            // the x bounds, indices 1 and 3 with the y bounds, and 4 and 5 are copied unchanged.
            line = (int[]) hcltree.get(i);
            // A line is kept when its x lies in [X1, X2) and at least one of its y ends lies
            // strictly between Y1 and Y2.
            if (line[0] >= X1 && line[0] < X2) {
                if ((line[1] > Y1 && line[1] < Y2) || (line[3] > Y1 && line[3] < Y2)) {
                    // The local entry holds x minus CurrentWidth and both y ends clipped to the
                    // tile and reduced by CurrentHeight, followed by the original values. For ends
                    // 9950 and 10100, Y1 9999, Y2 19960 and CurrentHeight 9999, the local ends are
                    // 0 and 101.
                    int localline[] = {line[0] - CurrentWidth, Math.max(Y1, line[1]) - CurrentHeight, Math.min(Y2, line[3]) - CurrentHeight,
                            line[0], line[1], line[3], line[4], line[5]};
                    localtree.add(counter, localline);
                    counter++;
                }
            }
        }
        return localtree;
    }

    public Vector getSplittedTreeImageVector() {
        return SplittedTreeImageVector;
    }

    public void setSplittedTreeImageVector(Vector SplittedTreeImageVector) {
        this.SplittedTreeImageVector = SplittedTreeImageVector;
    }
}
