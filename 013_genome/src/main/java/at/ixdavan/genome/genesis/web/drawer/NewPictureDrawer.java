/*
 * Renders gene expression heatmaps, cluster trees, self-organizing-map and k-means cluster views,
 * U-matrix grids and single-gene bar charts into BufferedImages with Java2D. It writes them as GIF
 * through ImageJ's GifEncoder, as PNG through ImageIO or as SVG through SVGWriter. Every drawImage
 * overload ends in one zoom-aware method. That method sizes the canvas from UserProperties and
 * ExpressionData and lets StaticExpressionImageDrawer do the painting. It then saves the image
 * whole, or hands it through the imageToBeSplitted field to splitExpressionImage or
 * splitTreeImage, which cut it into tiles with splitAndSave. Results build up on the instance
 * across calls: tile names, genes per tile, the per-tile tree-line grid and the HCLData. Callers
 * read these through the getters, and reset clears most of them; the static methods keep no state.
 */
package at.ixdavan.genome.genesis.web.drawer;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.TreeImage;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLData;
import at.ixdavan.genome.genesis.web.cluster.kmc.KMCData;
import at.ixdavan.genome.genesis.web.cluster.som.SOMData;
import at.ixdavan.genome.genesis.web.exception.OutOfMemoryException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.util.PoolObject;
import at.ixdavan.genome.util.Hexagon;

import ij.io.GifEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Creates a Image of given image type for the given object
 * 
 */
public class NewPictureDrawer extends PoolObject
{
	/**
	 * Raised by one on each call of the zoom-aware drawImage; nothing in this class reads it back.
	 */
	private int counter = 0;
	/**
	 * Kept only for the getter and setter; reset replaces it with an empty Vector.
	 */
	private Vector HclTree = new Vector();
	/**
	 * Pixel height of one gene row for the current call. It is set to the user's gene height
	 * divided by ZoomOut and stays readable afterwards through getGeneHeight.
	 */
	private int GeneHeight;
	/**
	 * Handoff slot between drawImage and the split methods. drawImage stores an oversized image
	 * here before calling splitExpressionImage or splitTreeImage, and splitAndSave cuts every tile
	 * from it, so it must be set before any split call.
	 */
	private BufferedImage imageToBeSplitted;
	/**
	 * Largest tile width used when splitTreeImage cuts a gene tree into columns.
	 */
	private static final int MaxWidth = 10000;
	/**
	 * Largest tile height before an image is split. drawImage and reset set it back to 1000, and
	 * splitTreeImage lowers it to the image height when the tree image is shorter, so the value
	 * can differ between calls.
	 */
	private int MaxHeight = 1000;
	/**
	 * File names of the saved tiles, in tile order, as the caller later loads them. Entries build
	 * up until reset or setImageNames. An empty SOM or k-means cluster adds the placeholder
	 * "dummy".
	 */
	private Vector ImageNames = new Vector();
	/**
	 * Number of gene rows in each tile. It is set either to the whole gene count of an unsplit
	 * image or to the per-tile count from getNumberOfGenesPerImage, and 0 for an empty cluster.
	 */
	private int NumberOfGenesInSubImage = 0;
	private TreeImage[][] treeImage;
	/**
	 * Cluster result of the last drawImage call. createTreeVector falls back to its HCLTree line
	 * list when it is passed no list.
	 */
	private HCLData hclData;
	/*-----------------------------------------------------
	 * cached vector with the splitted tree image parts
	 *-----------------------------------------------------*/
	private Vector SplittedTreeImageVector;
	/*-----------------------------------------------------
	 * contains the possible image types
	 *-----------------------------------------------------*/
	public static int IMAGE_TYPE_GIF = 0;
	public static int IMAGE_TYPE_PNG = 1;
	public static int IMAGE_TYPE_SVG = 2;
	
	/*-----------------------------------------------------
	* holds the width of the image which is drawn to svg
	*-----------------------------------------------------*/
	public int svgImageWidth = 0;
	/*-----------------------------------------------------
	* holds the height of the image which is drawn to svg
	*-----------------------------------------------------*/
	public int svgImageHeight = 0;
	
	
	/*-----------------------------------------------------
	 * the full qualified class name
	 *-----------------------------------------------------*/
	public static String NAME = "at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer";

	/**
	 * Saves the given image as a PNG file
	 * @param image, the PNG image to be saved
	 * @param url, the path to save the image to
	 * @param name, the name of the save image
	 *
	 */
	public void savePNGImage(BufferedImage image, String url, String name) {
		// Every exception is printed and swallowed, so a caller cannot tell whether the PNG was
		// written.
		try {
		long start = System.currentTimeMillis();
		// replaceAll reads its first argument as a regular expression, so each dot matches any
		// single character and the removal is not limited to a literal extension.
		name = name.replaceAll(".txt","");
		name = name.replaceAll(".png","");
		// The target folder is not created here, unlike in saveImageWithIJ. The url directory must
		// already exist, or FileOutputStream throws and the catch below prints it.
		File ffile = new File(url, (name + ".png"));
		// start is taken again here, so the printed duration covers only the stream setup and the
		// PNG encoding.
		start = System.currentTimeMillis();
		System.out.println("JO -> [PictureDrawer] start writing png");
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(ffile));

		// The "PNG" format name picks ImageIO's PNG writer. The buffered stream cuts down on small
		// writes to the file.
		ImageIO.write(image, "PNG", out);
		System.out.println("JO -> [PictureDrawer] finished writing the time: " + (System.currentTimeMillis() - start));
		out.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*-----------------------------------------------------
	 * Saves the image with the GIF encoder;
	 * images larger than 65000 pixels in one dimension are skipped
	 *-----------------------------------------------------------------------*/
	public static void saveImageWithIJ(String url, String file, BufferedImage image)
	{
		// Images wider or taller than 65000 pixels fall into this empty branch, so no file is
		// written and no error is reported. GIF stores its width and height as 16-bit values.
		if (image.getHeight()>65000||image.getWidth()>65000)
		{
		}
		else
		{
			try
			{
				File pathToTemp = new File(url);
				// Creates the whole folder chain if it is missing, so callers may pass a new temp
				// path.
				pathToTemp.mkdirs();
				String imagefile = file.replaceAll(".txt", "");
				// The saved name is the given name without ".txt" plus Constants.IMAGE_TYPE. The
				// entries that drawImage and the split methods put into ImageNames are built the
				// same way, so both must keep the same suffix rule.
				imagefile = imagefile+Constants.IMAGE_TYPE;
				File theFile = new File(pathToTemp, imagefile);
				long start = System.currentTimeMillis();
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(theFile));
				// ImageJ's GifEncoder encodes the given image as GIF. Indexed images, which most
				// callers create, already carry a palette.
				GifEncoder encoder = new GifEncoder(image);
				encoder.write(out);
				// Flushing before close pushes the last buffered bytes of the encoded GIF to the
				// file.
				out.flush();
				out.close();
				image = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("JO ERROR FROM SAVEPNGIMAGE AT [PictureDrawer]");
			}
		}
	}

	/**
	 * Paints the gene expression
	 * @param expdata expression data containing the expression matrix
	 * @param mode centroid view or expression view
	 * @param url image path
	 * @param filename filename of expression image
	 * @param Cluster1 first cluster passed to the expression matrix
	 * @param Cluster2 second cluster passed to the expression matrix
	 */
	public static void paintExpression(ExpressionData expdata, int mode, String url, String filename, Vector Cluster1, Vector Cluster2)
	{
		ExpressionMatrix expmatrix = expdata.getExpressionMatrix();
		// Turns off the matrix's progress bar before painting, since the painting here goes into
		// an offscreen image.
		expmatrix.ShowProgressBar = false;
		// Fixed 650 by 650 canvas. TYPE_BYTE_INDEXED keeps it to one byte per pixel, which fits
		// the GIF output.
		BufferedImage plotImage = new BufferedImage(650, 650, BufferedImage.TYPE_BYTE_INDEXED);
		Graphics2D g2 = (Graphics2D) plotImage.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(Color.white);
		// The canvas is filled white first, because a fresh indexed image starts with palette
		// index 0 rather than a background.
		g2.fillRect(0, 0, plotImage.getWidth(), plotImage.getHeight());
		String id = "";
		// The mode chooses the integer passed to PaintExpression: 1 for the centroid view and 2
		// for the expression view. Any other mode leaves the canvas white, and it is still saved.
		if (mode == Constants.MODE_CENTROID_VIEW)
		{
			System.out.println("JO -> [NewPictureDrawer] @paintExpression : MODE_CENTROID_VIEW");
			expmatrix.PaintExpression(g2, 0, 0, plotImage.getWidth(),
										  plotImage.getHeight(),
										  plotImage.getWidth(),
										  plotImage.getHeight(),
										  1, Cluster1, Cluster2);
		}
		else if (mode == Constants.MODE_EXPRESSION_VIEW)
		{
			System.out.println("JO -> [NewPictureDrawer] @paintExpression : MODE_EXPRESISON_VIEW");
			expmatrix.PaintExpression(g2, 0, 0, plotImage.getWidth(),
					  plotImage.getHeight(),
					  plotImage.getWidth(),
					  plotImage.getHeight(),
					  2, Cluster1, Cluster2);
		}
		File dir = new File (url + "/temp");
		dir.mkdirs();
		File s = new File (dir,filename);
		// The ".gif" part is removed because saveImageWithIJ appends Constants.IMAGE_TYPE itself.
		filename = filename.replaceAll(".gif", "");
		// Saved into the same url + "/temp" folder that the mkdirs call above created.
		saveImageWithIJ(url + "/temp", filename, plotImage);
		expmatrix = null;
		plotImage=null;
	}
	

	/**
	 * Draw the gene expression as an image
	 * @param mode choosen mode
	 * @param data expression data
	 * @param url image folder
	 * @param file image filename
	 * @param properties user property object
	 * @param genes list of gene indizes
	 * @param ImageType desired image type
	 * @return height of heder
	 * @throws OutOfMemoryException if the image could not be painted
	 */
	public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, Vector genes, int ImageType)throws OutOfMemoryException
	{
		 // Gene-list variant, used by the SVM branch: no cluster data, expression image on, tree
		 // off. Only the genes vector is passed on.
		 return drawImage(mode, data, url, file, properties, null, false, false,
						  null, null, genes, ImageType);
	}

	/**
	 * Draw the gene expression as an image made by the K-Means Clustering algorithm
	 * @param mode choosen mode
	 * @param data expression data
	 * @param url image folder
	 * @param file image filename
	 * @param properties user property object
	 * @param kmcdata object containing kmc results
	 * @param ImageType desired image type
	 * @return height of heder
	 * @throws OutOfMemoryException if the image could not be painted
	 */
	public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, KMCData kmcdata, int ImageType)throws OutOfMemoryException
	{
		 // K-means variant: forwards kmcdata into the kmcdata slot, with the expression image on
		 // and the tree off.
		 return drawImage(mode, data, url, file, properties, null, true, false,
				 		  null, kmcdata, null, ImageType);
	}

	/**
	 * Draw the gene expression as an image made by the Self Organizing Map algorithm
	 * @param mode choosen mode
	 * @param data expression data
	 * @param url image folder
	 * @param file image filename
	 * @param properties user property object
	 * @param somdata object containing som results
	 * @param ImageType desired image type
	 * @return height of heder
	 * @throws OutOfMemoryException if the image could not be painted
	 */
	public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, SOMData somdata, int ImageType)throws OutOfMemoryException
	{
		 // SOM variant: forwards somdata into the somdata slot, with the expression image on and
		 // the tree off.
		 return drawImage(mode, data, url, file, properties, null, true, false,
						  somdata, null, null, ImageType);
	}

	/**
	 * Draw the gene expression as an image made by the Hierarchical Cluster algorithm
	 * @param mode choosen mode
	 * @param data expression data
	 * @param url image folder
	 * @param file image filename
	 * @param properties user property oject
	 * @param paintExpImage whether expression image should be painted
	 * @param paintTree whether tree should be painted
	 * @param hcldata object containing hierarchical cluster results
	 * @param ImageType desired image type
	 * @return height of heder
	 * @throws OutOfMemoryException if the image could not be painted
	 */
	public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, boolean paintExpImage, boolean paintTree, HCLData hcldata, int ImageType)throws OutOfMemoryException
	{
		// Hierarchical-cluster variant. It is the only overload that passes the caller's
		// paintExpImage and paintTree flags through.
		return drawImage(mode, data, url, file, properties, hcldata, paintExpImage, paintTree, null, null, null, ImageType);
	}
	
	


	/**
	 * Draw the gene expression image
	 * @param mode: the current picture mode {ALL,SOM_TOPOLOGY,...}
	 * @param data: all ExpressionOptions are stored in this class
	 *        (Genes,Samples,Sample-IDs,...)
	 * @param url: the path to the temp-folder where the pictures are stored
	 * @param file: the name of the picture with an additional number
	 * @param properties user property object
	 * @param ImageType (0- )IMAGE_TYPE_GIF, (1- )IMAGE_TYPE_PNG, (2- )IMAGE_TYPE_SVG
	 * @return the height of the header
	 */
	public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, int ImageType)throws OutOfMemoryException
	{
		 // Plain variant for modes that need no cluster result. All cluster arguments are null.
		 return drawImage(mode, data, url, file, properties, null, true, false,
				  		  null, null, null, ImageType);
	}
	
	/**
	 * mainclass for generating the images
	 * @param mode the image mode
	 * @param data contains all expression data
	 * @param url folder path
	 * @param file filename 
	 * @param properties uer properties object
	 * @param hcldata object containing the hierarchical cluster results
	 * @param paintExpImage whether gene expression image should be paintred
	 * @param paintTree whther dendrogram should be painted
	 * @param somdata object containing Self Organizing Map results
	 * @param kmcdata object containing K-Means Cluster results
	 * @param genes list of gene indizes
	 * @param ImageType desired image type
	 * @return the heght of the header
	 * @throws OutOfMemoryException if the image could not be painted
	 */
	public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, HCLData hcldata, boolean paintExpImage, boolean paintTree, SOMData somdata, KMCData kmcdata, Vector genes,  int ImageType)throws OutOfMemoryException
	{
		// Prints the JVM memory figures and the headless flag before each render, as a record of
		// the conditions if a large image later runs out of memory.
		System.out.println("--------System Information:-----------------------------");
		System.out.println("| total memory      :     " + Runtime.getRuntime().totalMemory());
		System.out.println("| maximal memory    :     " + Runtime.getRuntime().maxMemory());
		System.out.println("| free memory       :     " + Runtime.getRuntime().freeMemory());
		System.out.println("| java.awt.headless :     " + System.getProperty("java.awt.headless"));
		
		System.out.println("| java.awt.headless :     " + System.getProperty("java.awt.headless"));
		System.out.println("--------------------------------------------------------");
		hclData = hcldata;
		// Delegates with ZoomOut 1, so gene height, gene width and font size are used at full
		// size.
		return drawImage(mode, data, url, file, properties, hcldata, 1, paintExpImage, paintTree, somdata, kmcdata, genes, ImageType );
	}
	
	/*-----------------------------------------------------
	 * renders the image for the given mode in the given
	 * image type GIF, PNG or SVG
	 *-----------------------------------------------------*/
	public int drawImage(int mode, ExpressionData data, String url, String file, UserProperties properties, HCLData hcldata, int ZoomOut, boolean paintExpImage, boolean paintTree, SOMData somdata, KMCData kmcdata, Vector genes,  int ImageType)throws OutOfMemoryException
	{
		counter = counter +1;
		int HeaderHeight;
		BufferedImage expressionImage;
		Graphics2D ExpressionGraphics;
		// Any OutOfMemoryError raised while sizing, painting or saving is caught at the end of
		// this try and rethrown as the checked OutOfMemoryException, after two garbage collection
		// requests.
		try
		{
			hclData = hcldata;
			GeneHeight = 0;
			int GeneWidth = 0;
			int FontSize = 0;
			MaxHeight = 1000;
			// Integer division: a gene height of 12 with ZoomOut 3 gives 4, and with ZoomOut 5
			// gives 2. ZoomOut must not be 0.
			GeneHeight = properties.getGeneheight()/ZoomOut;
			GeneWidth = properties.getGenewidth()/ZoomOut;
			FontSize = properties.getTextFontSize()/ZoomOut;
			// Gene names stay on only if the user asked for them and the data supports genes. The
			// result is written back into the shared properties object, so later calls and callers
			// see the corrected flag.
			if (!properties.getShowGeneNames() || !data.getGenessupported())
			{
				properties.setShowGeneNames(false);
			}
			else
			{
				properties.setShowGeneNames(true);
			}
			// The header is 30 pixels at minimum and grows below with the sample cluster strip and
			// the sample text.
			HeaderHeight = 30;
			int GeneTextWidth = 0;
			int BorderCorrection = 0;
			int Correction = 0;

			Vector Samples = new Vector();
			// A drawn border adds one pixel to both the width and the height.
			if (properties.getDrawBorder())
			{
				BorderCorrection = 1;
			}
			// Each kind of cluster bar adds 20 pixels of width. With hierarchical clusters and
			// global clusters both present, Correction is 40.
			if (hclData != null && hclData.Clusters.size() > 0 )
			{
				Correction = 20;
			}
			if (data.getGlobalClusters().size()>0)
			{
				Correction = Correction +20;
			}

			if (data.getGlobalSampleClusters().size()>0)
			{
				// A strip for the global sample clusters adds 13 pixels to the header.
				HeaderHeight = HeaderHeight + 13;
			}
			if (properties.getShowSampleText())
			{
				// Adds room for the longest sample name, as measured by findMaxSampleLength at the
				// zoomed font size.
				HeaderHeight = HeaderHeight + StaticExpressionImageDrawer.findMaxSampleLength(data.getSamples(), FontSize);
				System.out.println("HeaderHeight" + HeaderHeight);
			}
			// The right-hand text column exists only in the HCL and plain expression modes; the
			// other modes compute their own widths later. For example, unique IDs 80 pixels wide
			// and gene names 60 pixels wide give 80+10 + 60+5 = 155.
			if (mode == Constants.MODE_HCL_IMAGE || mode == Constants.MODE_EXPRESSION_IMAGE)
			{
				if (properties.isShowGeneDetails())
				{
					GeneTextWidth = StaticExpressionImageDrawer.findMaxSampleLength(data.getUniqueids(), FontSize)+5+5;
				}
				if (properties.getShowGeneNames())
				{
					GeneTextWidth = GeneTextWidth + StaticExpressionImageDrawer.findMaxSampleLength(data.getGenes(), FontSize)+5;
				}
			}
			if (mode == Constants.MODE_EXPRESSION_IMAGE)
			{
				// For example, 500 genes at 4 pixels with a 43-pixel header and a border give 2000
				// + 43 + 1 = 2044 rows.
				int ImageHeight = data.getNumberofgenes()*GeneHeight + HeaderHeight + BorderCorrection;
				// PNG first tries a 3-byte-per-pixel true-colour image. If that allocation fails,
				// it asks for garbage collection and retries as a one-byte indexed image. A second
				// failure reaches the outer catch.
				if (ImageType==IMAGE_TYPE_PNG)
				{
					try
					{
						expressionImage = new BufferedImage(data.getNumberofsamples()*GeneWidth + BorderCorrection + Correction + GeneTextWidth, ImageHeight, BufferedImage.TYPE_3BYTE_BGR);
					}
					catch (OutOfMemoryError e)
					{
						System.gc();
						System.out.println("----------> gone Out of Memory");
						expressionImage = new BufferedImage(data.getNumberofsamples()*GeneWidth + BorderCorrection + Correction + GeneTextWidth, ImageHeight, BufferedImage.TYPE_BYTE_INDEXED);
					}
				}
				else
				{
					expressionImage = new BufferedImage(data.getNumberofsamples()*GeneWidth + BorderCorrection + Correction + GeneTextWidth, ImageHeight, BufferedImage.TYPE_BYTE_INDEXED);
				}
				Graphics2D ExpressionGraphics1 = (Graphics2D)expressionImage.getGraphics();
				ExpressionGraphics1.setColor(Color.white);
				ExpressionGraphics1.fillRect(0,0,expressionImage.getWidth(),expressionImage.getHeight());
				// The heatmap is drawn below the header. Its width leaves out the text column, so
				// the gene labels do not overlap the cells.
				StaticExpressionImageDrawer.CreateImage(ExpressionGraphics1, data, null, properties, data.getGeneIndexMapping(), null, null, 0, HeaderHeight, expressionImage.getWidth() - GeneTextWidth, expressionImage.getHeight()-HeaderHeight, GeneHeight, GeneWidth);
				// The header spans only the sample columns, GeneWidth times the sample count,
				// starting at the top-left corner.
				StaticExpressionImageDrawer.PaintHeader(ExpressionGraphics1, data.getSamples(), properties, 0, 0, GeneWidth*data.getNumberofsamples(), null, properties.getShowSampleText(), GeneHeight, GeneWidth, FontSize, data.globalSampleClusterPointers);
				if (properties.isShowGeneDetails())
				{
					// Gene labels start 5 pixels to the right of the heatmap's right edge. Unique
					// IDs win over plain gene names when both are enabled.
					StaticExpressionImageDrawer.paintGeneDetails(ExpressionGraphics1,data.getUniqueids(), data.getGenes(), properties, expressionImage.getWidth()-GeneTextWidth+5, HeaderHeight, data.getGeneIndexMapping(), null, data.getNumberofgenes(), 1);
				}
				else if (properties.getShowGeneNames())
				{
					StaticExpressionImageDrawer.paintGeneDetails(ExpressionGraphics1,null,data.getGenes(),properties, expressionImage.getWidth()-GeneTextWidth+5, HeaderHeight, data.getGeneIndexMapping(), null, data.getNumberofgenes(), 1);
				}
				// Only GIF output is split into tiles. An image taller than MaxHeight moves into
				// imageToBeSplitted and is cut up, and a shorter one is saved as the single tile
				// 0.
				if (ImageType==IMAGE_TYPE_GIF)
				{
					if (expressionImage.getHeight()> MaxHeight)
					{
						imageToBeSplitted = expressionImage;
						expressionImage = null;
						// The OffsetY of HeaderHeight+1 makes the first tile carry the header plus
						// one pixel.
						splitExpressionImage(GeneHeight,data.getNumberofgenes(),HeaderHeight + 1, url + "/temp", file);
					}
					else
					{
						// The recorded name matches the saved file: "x.txt" plus "0" becomes
						// "x.txt0", and saveImageWithIJ strips ".txt" and appends the suffix,
						// giving "x0" plus IMAGE_TYPE. Both file and entry therefore use index 0.
						ImageNames.add(0, file.replaceAll(".txt", "")+Integer.toString(0)+Constants.IMAGE_TYPE);
						NumberOfGenesInSubImage = data.getNumberofgenes();
						saveImageWithIJ(url + "/temp", file + Integer.toString(0), expressionImage);
					}
				}
				else if(ImageType==IMAGE_TYPE_PNG)
				{
					// PNG is written whole, whatever its height, with no tiling and no ImageNames
					// entry.
					savePNGImage(expressionImage, url + "/temp", file);
				}
				else if (ImageType==IMAGE_TYPE_SVG)
				{
					/*-----------------------------------------------------
					 * writes image as svg image
					 *-----------------------------------------------------*/
					SVGWriter.writeBufferedImageAsSVG(url + "/temp", file.replaceAll(".txt","")+".svg", expressionImage);
				}
				expressionImage = null;
				System.gc();
				// The header height is returned so the caller can place clickable gene rows below
				// it.
				return HeaderHeight;
			}
			else if (mode == Constants.MODE_HCL_IMAGE)
			{
				// Without cluster results nothing is drawn, and the method returns the unadjusted
				// header height at the end of this branch.
				if (hcldata != null)
				{
					hclData = hcldata;
					// A time-based ID is stored on the cluster data and put into every file name
					// of this render, so tiles from separate runs do not overwrite each other.
					String imageID = "" + System.currentTimeMillis();
					hclData.setImageID(imageID);
					int SampleTreeHeight52 = 0;
					int ImagePositionX = 0;
					int ImagePositionY = 30;
					int SampleTreeHeight = 0;
					// Ten extra pixels separate the header from the trees and the heatmap in every
					// HCL image.
					HeaderHeight = HeaderHeight + 10;
					// These 1-pixel and 10-pixel images are placeholders. When no gene tree is
					// drawn, the SVG path below still reads the placeholder's width of 1.
					BufferedImage GeneTreeImage = new BufferedImage(1,1,BufferedImage.TYPE_BYTE_INDEXED);
					BufferedImage SampleTreeImage = new BufferedImage(10,10,BufferedImage.TYPE_BYTE_INDEXED);
					/*-----------------------------------------------------
					 * renders the PNG image in one piece, including the trees
					 *-----------------------------------------------------*/
					if (ImageType==IMAGE_TYPE_PNG)
					{
						// loadTreeValues(false) prepares the sample tree before getTreePixelHeight
						// is read. The same getter serves the gene tree after
						// loadTreeValues(true), so each load must come right before its read.
						if (hclData.getCalculateSamples())
						{
							hclData.loadTreeValues(false);
							SampleTreeHeight = 10 + hclData.getTreePixelHeight();
						}
						// The image height includes the sample tree strip above the heatmap.
						int ImageHeight = data.getNumberofgenes()*GeneHeight+HeaderHeight + BorderCorrection+SampleTreeHeight;
						if (hclData.getCalculateGenes())
						{
							hclData.loadTreeValues(true);
							// The gene tree sits to the left of the heatmap. A tree 200 pixels
							// deep puts the heatmap at x = 10+200+1 = 211.
							ImagePositionX = 10+hclData.getTreePixelHeight()+1;
						}
						int ImageWidth =(ImagePositionX+data.getNumberofsamples()*GeneWidth + BorderCorrection + Correction + GeneTextWidth);
						BufferedImage pngImage;
						try
						{
							pngImage = new BufferedImage(ImageWidth,ImageHeight,BufferedImage.TYPE_3BYTE_BGR);
						}
						catch (OutOfMemoryError e)
						{
							System.gc();
							System.out.println("------------->Gone out of Memory");
							pngImage = new BufferedImage(ImageWidth,ImageHeight,BufferedImage.TYPE_BYTE_INDEXED);
						}
						Graphics2D g2 = pngImage.createGraphics();
						g2.setColor(Color.white);
						g2.fillRect(0,0,pngImage.getWidth(),pngImage.getHeight());
						g2.setColor(Color.black);
						if (hclData.getCalculateSamples())
						{
							// The sample tree is loaded again because the gene-tree load above may
							// have replaced the values that PaintTree reads.
							hclData.loadTreeValues(false);
								// The sample tree is drawn with its base on the row just above the
								// heatmap, one leaf per GeneWidth column, with 90 and false as its
								// last arguments.
								StaticExpressionImageDrawer.PaintTree(
									g2,
									hclData,
									ImagePositionX+GeneWidth/2,
									SampleTreeHeight-1+HeaderHeight,
									10,
									GeneWidth,
									90,
									false);
						}
						if (hclData.getCalculateGenes())
						{
							hclData.loadTreeValues(true);
								// The gene tree starts 10 pixels in from the left and is centred
								// on the first gene row, one leaf per GeneHeight row, with 180 and
								// true as its last arguments.
								StaticExpressionImageDrawer.PaintTree(
									g2,
									hclData,
									10,
									SampleTreeHeight+HeaderHeight+GeneHeight/2,
									10,
									GeneHeight,
									180,
									true);
						}
						
						// Leaf orders reorder the heatmap rows and columns to match the trees. A
						// null order leaves that axis in data order.
						int[] geneorder = null;
						int[] sampleorder = null;
						if (hclData.getCalculateGenes())
						{
							geneorder = hclData.getLeafOrderGenes();
						}
						if (hclData.getCalculateSamples())
						{
							sampleorder = hclData.getLeafOrderSamples();
						}
						// The heatmap starts right of the gene tree and below the header and the
						// sample tree. Its width leaves out the tree and the text column.
						StaticExpressionImageDrawer.CreateImage(
							g2,
						data,hclData,
						properties,
						geneorder,
						null,
						sampleorder,
						ImagePositionX,
						HeaderHeight+SampleTreeHeight,
						pngImage.getWidth() - GeneTextWidth-ImagePositionX,
						pngImage.getHeight()-HeaderHeight-SampleTreeHeight,
						GeneHeight,
						GeneWidth);
						
						// Sample labels get the same sample order, so each label stays above its
						// reordered column.
						StaticExpressionImageDrawer.PaintHeader(
						g2,
						data.getSamples(),
						properties,
						ImagePositionX,
						0,
						GeneWidth*data.getNumberofsamples(),
						sampleorder,
						properties.getShowSampleText(),
						GeneHeight,
						GeneWidth,
						FontSize,
						hclData.SampleClusterPointer);

						if (properties.isShowGeneDetails())
						{
							g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
							StaticExpressionImageDrawer.paintGeneDetails(g2,data.getUniqueids(),
															data.getGenes(),properties,
															pngImage.getWidth()-GeneTextWidth+5,
															HeaderHeight+SampleTreeHeight, geneorder, null, data.getNumberofgenes(), 1);

						}
						else if (properties.getShowGeneNames())
						{
							g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
							StaticExpressionImageDrawer.paintGeneDetails(g2,null,
									data.getGenes(),properties, pngImage.getWidth()-GeneTextWidth+5, HeaderHeight+SampleTreeHeight, geneorder, null, data.getNumberofgenes(), 1);
						}
						// Like the plain PNG case, the HCL PNG is saved in one piece and returns
						// before any of the GIF tiling or tree-grid state below is touched.
						savePNGImage(pngImage,url + "/temp", file);
						pngImage = null;
						System.gc();
						return HeaderHeight;
					}
					if (hclData.getCalculateSamples())
					{
						hclData.loadTreeValues(false);
						// SampleTreeHeight52 carries the sample tree height into the layout, the
						// tile offsets and the value returned at the end. It stays 0 when samples
						// were not clustered.
						SampleTreeHeight52 = 10 + hclData.getTreePixelHeight();
						SampleTreeHeight = 10 + hclData.getTreePixelHeight();
						// The sample tree is drawn on its own image here. It is pasted into the
						// expression image further down, once that image exists.
						SampleTreeImage = new BufferedImage(data.getNumberofsamples() * GeneWidth,	SampleTreeHeight,BufferedImage.TYPE_BYTE_INDEXED);
						Graphics2D SampleTreeGraphics = (Graphics2D) SampleTreeImage.getGraphics();
						SampleTreeGraphics.setColor(Color.white);
						SampleTreeGraphics.fillRect(0,0,SampleTreeImage.getWidth(),SampleTreeImage.getHeight());
						SampleTreeGraphics.setColor(Color.black);
							StaticExpressionImageDrawer.PaintTree(
								SampleTreeGraphics,
								hclData,
								GeneWidth/2,
								SampleTreeHeight-1,
								10,
								GeneWidth,
								90,
								false);
						SampleTreeGraphics = null;
					}

					int ImageHeight = 0;
					ImageHeight = data.getNumberofgenes()*GeneHeight+HeaderHeight + BorderCorrection+SampleTreeHeight52;
					// The gene tree is drawn only when genes were clustered and the caller asked
					// for the tree.
					if (hclData.getCalculateGenes() && paintTree)
					{
						System.out.println("JO -> [PictureDrawer]  calculateGenes ");
						hclData.loadTreeValues(true);
						ImagePositionX = 10+hclData.getTreePixelHeight()+1;
						System.out.println("JO -> [PictureDrawer] the tree height: " + ImagePositionX);
						// The tree image is as tall as the heatmap image, so its rows line up with
						// the gene rows across the tile boundaries.
						GeneTreeImage = new BufferedImage(ImagePositionX, ImageHeight, BufferedImage.TYPE_BYTE_INDEXED);
						Graphics2D GeneTreeGraphics = (Graphics2D) GeneTreeImage.getGraphics();
						GeneTreeGraphics.setColor(Color.white);
						GeneTreeGraphics.fillRect(0,0,GeneTreeImage.getWidth(),GeneTreeImage.getHeight());
						GeneTreeGraphics.setColor(Color.black);
						StaticExpressionImageDrawer.PaintTree(GeneTreeGraphics,hclData,10,SampleTreeHeight52+HeaderHeight+GeneHeight/2,10,GeneHeight,180,true);
						if (ImageType==IMAGE_TYPE_GIF)
						{
							// A tree that fits within MaxWidth by MaxHeight is saved as the single
							// tile "tree00". The tile grid is then one row holding one column with
							// the complete HCLTree line list.
							if (!(GeneTreeImage.getWidth()>MaxWidth||GeneTreeImage.getHeight()>MaxHeight))
							{
								saveImageWithIJ(url + "/temp", file.replaceAll(".txt","")+imageID+"tree00.txt", GeneTreeImage);
								SplittedTreeImageVector = new Vector();
								Vector column = new Vector();
								column.add(0,hclData.HCLTree);
								SplittedTreeImageVector.add(0,column);
							}
							else
							{
								imageToBeSplitted = GeneTreeImage;
								// Larger trees are cut into a grid. splitTreeImage appends the row
								// and column indexes to this name prefix and fills
								// SplittedTreeImageVector.
								splitTreeImage(GeneHeight,data.getNumberofgenes(),HeaderHeight+SampleTreeHeight52,url + "/temp", file.replaceAll(".txt","")+imageID+"tree");
							}
						GeneTreeImage = null;
						imageToBeSplitted = null;
						System.gc();
						Runtime.getRuntime().gc();
						}
					}
					else
					{
						// Without a freshly drawn gene tree, the tile grid stored on the cluster
						// data is reused, so callers still get a grid.
						SplittedTreeImageVector = hclData.getSplittedImageTree();
					}
					if (paintExpImage)
					{
						// The expression image is sized separately from the gene tree. The tree's
						// width only joins it in the SVG path below.
						BufferedImage expressionImage1 = new BufferedImage(data.getNumberofsamples()*GeneWidth + BorderCorrection + Correction + GeneTextWidth, ImageHeight, BufferedImage.TYPE_BYTE_INDEXED);
						Graphics2D ExpressionGraphics1 = (Graphics2D)expressionImage1.getGraphics();
						ExpressionGraphics1.setColor(Color.white);
						ExpressionGraphics1.fillRect(0,0,expressionImage1.getWidth(),expressionImage1.getHeight());
						int[] geneorder = null;
						int[] sampleorder = null;
						if (hclData.getCalculateGenes())
						{
							geneorder = hclData.getLeafOrderGenes();
						}
						if (hclData.getCalculateSamples())
						{
							sampleorder = hclData.getLeafOrderSamples();
						}
						StaticExpressionImageDrawer.CreateImage(ExpressionGraphics1, data, hclData, properties, geneorder, null, sampleorder, 0, HeaderHeight+SampleTreeHeight52, expressionImage1.getWidth() - GeneTextWidth, expressionImage1.getHeight()-HeaderHeight-SampleTreeHeight52, GeneHeight, GeneWidth);
						// The header uses the sample cluster pointers of the cluster data, not the
						// global ones used in the plain expression mode.
						StaticExpressionImageDrawer.PaintHeader(ExpressionGraphics1, data.getSamples(), properties, 0, 0, GeneWidth*data.getNumberofsamples(), sampleorder, properties.getShowSampleText(), GeneHeight, GeneWidth, FontSize, hclData.SampleClusterPointer);
						if (properties.isShowGeneDetails())
						{

							ExpressionGraphics1.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
							StaticExpressionImageDrawer.paintGeneDetails(ExpressionGraphics1,data.getUniqueids(),
							data.getGenes(),properties,
							expressionImage1.getWidth()-GeneTextWidth+5,
							HeaderHeight+SampleTreeHeight52,
							geneorder, null, data.getNumberofgenes(), 1);

						}
						else if (properties.getShowGeneNames())
						{
							ExpressionGraphics1.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
							StaticExpressionImageDrawer.paintGeneDetails(ExpressionGraphics1,null,
							data.getGenes(),properties, expressionImage1.getWidth()-GeneTextWidth+5, HeaderHeight+SampleTreeHeight52, geneorder, null, data.getNumberofgenes(), 1);
						}
						// The sample tree is pasted just below the header. addtHeaderHeightToTree
						// then receives HeaderHeight and true.
						if (hclData.getCalculateSamples())
						{
							ExpressionGraphics1.drawImage(SampleTreeImage, 0, HeaderHeight, null);
							hclData.addtHeaderHeightToTree(HeaderHeight,true);
						}
						/*-----------------------------------------------------
						 * treat the differnet image types in separate paths
						 *-----------------------------------------------------*/
						if (ImageType==IMAGE_TYPE_GIF)
						{
							if (expressionImage1.getHeight()> MaxHeight)
							{
								imageToBeSplitted = expressionImage1;
								expressionImage1 = null;
								// The offset passed to the splitter includes the sample tree, so
								// the first tile holds the header, the tree and the first genes.
								splitExpressionImage(GeneHeight,data.getNumberofgenes(),HeaderHeight+SampleTreeHeight52, url + "/temp", file+imageID);
							}
							else
							{
								ImageNames.add(0, (file + imageID).replaceAll(".txt", "")+Integer.toString(0)+Constants.IMAGE_TYPE);
								NumberOfGenesInSubImage = data.getNumberofgenes();
								saveImageWithIJ(url + "/temp", file + imageID + Integer.toString(0), expressionImage1);
							}
							// With only samples clustered there are no gene tree tiles. One empty
							// line list per expression tile keeps the tree grid's row count equal
							// to the number of ImageNames entries.
							if (hclData.getCalculateSamples() && !hclData.getCalculateGenes())
							{
								SplittedTreeImageVector = new Vector();
								for (int i = 0; i<ImageNames.size(); i++)
								{
									SplittedTreeImageVector.add(i,new Vector());
								}
							}
						}
						else if (ImageType==IMAGE_TYPE_SVG)
						{
							
							// SVG joins the gene tree (or the 1-pixel placeholder) and the heatmap
							// into one picture. The heatmap starts at width-1, so the two share
							// one pixel column.
							int width = GeneTreeImage.getWidth();
							BufferedImage HoleImage = new BufferedImage(width+expressionImage1.getWidth(), expressionImage1.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
							Graphics g = HoleImage.createGraphics();
							g.drawImage(GeneTreeImage, 0, 0, Color.WHITE, null);
							g.drawImage(expressionImage1, width-1, 0, Color.WHITE, null);
							GeneTreeImage = null;
							expressionImage1 = null;
							
							// The combined size is kept in the public fields, where a caller can
							// read the SVG dimensions.
							svgImageHeight = HoleImage.getHeight();
							svgImageWidth = HoleImage.getWidth();
							
							SVGWriter.writeBufferedImageAsSVG(url + "/temp", file.replaceAll(".txt","")+".svg", HoleImage);
							HoleImage = null;
						}
					}
					GeneTreeImage = null;
					Runtime.getRuntime().gc();
					System.gc();
					// The full offset, header plus sample tree, is stored on the cluster data and
					// also returned, so gene rows can be found in the output.
					hclData.setHeaderheight(HeaderHeight+SampleTreeHeight52);
					return (HeaderHeight+SampleTreeHeight52);
				}
				return HeaderHeight;
			}
			else if (mode == Constants.MODE_SOM_IMAGE)
			{
				// The SOM cell to draw is taken from the SOM data. These are zero-based, as the +1
				// in the message below shows.
				int CurrentClusterX = somdata.getCurrentClusterX();
				int CurrentClusterY = somdata.getCurrentClusterY();
				GeneTextWidth = 0;
				BufferedImage SOMImage;
				System.out.println("THE Header height: " + HeaderHeight + "*********************************************");
				// An empty cell gets a fixed 300 by 100 message image, saved straight into url
				// rather than url + "/temp". A "dummy" name is recorded, the gene count is 0 and
				// the method returns 0.
				if (somdata.getSOMClusters().GetDimension(CurrentClusterX,CurrentClusterY)<=0)
				{
					BufferedImage expressionImage1= new BufferedImage(300,100,BufferedImage.TYPE_BYTE_INDEXED);
					Graphics2D g2 = (Graphics2D)expressionImage1.getGraphics();
					g2.setColor(Color.white);
					g2.fillRect(0,0,300,100);
					g2.setColor(Color.red);
					Font ErrorFont = new Font("Dialog", Font.BOLD, 20);
					g2.setFont(ErrorFont);
					g2.drawString("No Genes in Cluster (" + (CurrentClusterX+1) + "," + (CurrentClusterY+1) + ") !",10,30);
					saveImageWithIJ(url,file.replaceAll(".txt","") + Integer.toString(0),expressionImage1);
					ImageNames.add("dummy");
					NumberOfGenesInSubImage = 0;
					return 0;
				}
				else
				{
					if (properties.isShowGeneDetails())
					{
						// The SOM text widths are measured only over the genes of this cell, using
						// the unzoomed text font size.
						GeneTextWidth = StaticExpressionImageDrawer.findMaxSampleLengthWithClusterVector(data, somdata.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY), properties.getTextFontSize(), true)+5;
					}
					if (properties.getShowGeneNames())
					{
						GeneTextWidth = GeneTextWidth + StaticExpressionImageDrawer.findMaxSampleLengthWithClusterVector(data, somdata.getSOMClusters().GetVector(CurrentClusterX, CurrentClusterY), properties.getTextFontSize(), false)+5;
					}
					// The centroid strip is 40 pixels tall (5+30+5). It is 80 pixels plus the
					// border wider than the sample columns.
					SOMImage = new BufferedImage(data.getNumberofsamples()*GeneWidth + 10 + BorderCorrection + 70, 5+30+5,BufferedImage.TYPE_BYTE_INDEXED);
					Graphics2D somgraphics =SOMImage.createGraphics();
					somgraphics.setColor(Color.white);
					somgraphics.fillRect(0,0,SOMImage.getWidth(),SOMImage.getHeight());
					StaticExpressionImageDrawer.paintSOMVector( somdata.getSOMCodes(), properties, somgraphics, CurrentClusterX, CurrentClusterY, data.getNumberofsamples());
					// The image takes the wider of the heatmap-and-text width and the centroid
					// strip width, so neither is clipped.
					int width = (data.getNumberofsamples()*GeneWidth + BorderCorrection + Correction + GeneTextWidth);
					if (width<SOMImage.getWidth()){ width = SOMImage.getWidth();}
					int numberOfGenesInCluster = somdata.getSOMClusters().GetDimension(CurrentClusterX,CurrentClusterY);
					// Height is the cell's gene count times the row height, plus the header, the
					// border and the 40-pixel strip. For example, 30 genes at 8 pixels with a
					// 43-pixel header and no border give 240+43+40 = 323.
					int height = numberOfGenesInCluster*GeneHeight+HeaderHeight + BorderCorrection + SOMImage.getHeight();
					System.out.println("Image height : " + height + "**************************************************************************+");
					expressionImage = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
					ExpressionGraphics = (Graphics2D)expressionImage.getGraphics();
					ExpressionGraphics.setColor(Color.white);
					ExpressionGraphics.fillRect(0,0,expressionImage.getWidth(),expressionImage.getHeight());
					// The heatmap shows only the genes of this cell and starts below the header
					// and the centroid strip.
					StaticExpressionImageDrawer.CreateImage(ExpressionGraphics, data, null, properties,null, somdata.getSOMClusters().GetVector(CurrentClusterX,CurrentClusterY), null,0,SOMImage.getHeight()+HeaderHeight,GeneWidth*data.getNumberofsamples()+Correction+BorderCorrection,expressionImage.getHeight()-(HeaderHeight+40),GeneHeight,GeneWidth);
					StaticExpressionImageDrawer.PaintHeader(ExpressionGraphics, data.getSamples(), properties, 0, 0, GeneWidth*data.getNumberofsamples(), null, properties.getShowSampleText(), GeneHeight, GeneWidth, FontSize, null);
					if (properties.isShowGeneDetails())
					{
						StaticExpressionImageDrawer.paintGeneDetails(
									ExpressionGraphics,
									data.getUniqueids(),
									data.getGenes(),
									properties,
									expressionImage.getWidth()-GeneTextWidth+5,
									HeaderHeight+40, null, somdata.getSOMClusters().GetVector(CurrentClusterX,CurrentClusterY),somdata.getSOMClusters().GetVector(CurrentClusterX,CurrentClusterY).size(), 1);
					}
					else if (properties.getShowGeneNames())
					{
						StaticExpressionImageDrawer.paintGeneDetails(
									ExpressionGraphics,
									null,
									data.getGenes(),
									properties,
									expressionImage.getWidth()-GeneTextWidth+5,
									HeaderHeight+40, null, somdata.getSOMClusters().GetVector(CurrentClusterX,CurrentClusterY),somdata.getSOMClusters().GetVector(CurrentClusterX,CurrentClusterY).size(), 1);
					}
					// The centroid strip is pasted between the header and the heatmap, at the
					// height the layout above reserved for it.
					ExpressionGraphics.drawImage(SOMImage,0,HeaderHeight,SOMImage.getWidth(),SOMImage.getHeight(),null);
					if (expressionImage.getHeight()> MaxHeight)
					{
						imageToBeSplitted = expressionImage;
						expressionImage = null;
						// The split offset adds the 40-pixel strip, so the first tile carries the
						// header, the strip and the first genes. Tiles are written into url
						// itself.
						splitExpressionImage(GeneHeight,data.getNumberofgenes(),HeaderHeight+1+40, url, file);
					}
					else
					{
						saveImageWithIJ(url,file.replaceAll(".txt","") + Integer.toString(0),expressionImage);
						// In the unsplit case the gene count per tile is this cell's size, not the
						// data set's gene count.
						NumberOfGenesInSubImage = somdata.getSOMClusters().GetVector(CurrentClusterX,CurrentClusterY).size();
						ImageNames.add(file.replaceAll(".txt","") + Integer.toString(0)+Constants.IMAGE_TYPE);
					}
				}
			}
			else if (mode == Constants.MODE_KMC_IMAGE)
			{
				// The k-means cluster list is indexed with CurrentCluster-1, so the current
				// cluster number counts from 1 here.
				int CurrentCluster = kmcdata.getCurrentCluster();
				GeneTextWidth = 0;
				Vector OrderVector;
				OrderVector = (Vector)kmcdata.getClusters().get(CurrentCluster-1);
				System.out.println("JO -> [PictureDrawer] @drawImage: KMC the current Cluster: " + CurrentCluster);
				// A cluster with genes is drawn as its own heatmap. An empty one gets the same 300
				// by 100 message image as an empty SOM cell, with a "dummy" name and a return of
				// 0.
				if (OrderVector.size()>0)
				{
					BufferedImage KMCImage;
					if (properties.isShowGeneDetails())
					{
						GeneTextWidth = StaticExpressionImageDrawer.findMaxSampleLengthWithClusterVector(data,OrderVector,properties.getTextFontSize(), true)+5;
					}
					if (properties.getShowGeneNames())
					{
						GeneTextWidth = GeneTextWidth + StaticExpressionImageDrawer.findMaxSampleLengthWithClusterVector(data, OrderVector, properties.getTextFontSize(), false)+5;
					}
					// Height is the cluster size times the row height plus the header and the
					// border. The text column is measured only over this cluster's genes.
					KMCImage = new BufferedImage(data.getNumberofsamples()*GeneWidth + BorderCorrection + Correction + GeneTextWidth, OrderVector.size()*GeneHeight+HeaderHeight+BorderCorrection, BufferedImage.TYPE_BYTE_INDEXED);
					Graphics2D ExpressionGraphics1 = KMCImage.createGraphics();
					ExpressionGraphics1.setColor(Color.white);
					ExpressionGraphics1.fillRect(0,0,KMCImage.getWidth(),KMCImage.getHeight());
					StaticExpressionImageDrawer.CreateImage(ExpressionGraphics1, data, null, properties,null, OrderVector, null,0,HeaderHeight,KMCImage.getWidth()-GeneTextWidth,KMCImage.getHeight()-HeaderHeight,GeneHeight,GeneWidth);
					StaticExpressionImageDrawer.PaintHeader(ExpressionGraphics1, data.getSamples(), properties, 0, 0, GeneWidth*data.getNumberofsamples(), null, properties.getShowSampleText(), GeneHeight, GeneWidth, FontSize, null);
					if (properties.isShowGeneDetails())
					{
						StaticExpressionImageDrawer.paintGeneDetails(ExpressionGraphics1,data.getUniqueids(), data.getGenes(), properties, KMCImage.getWidth()-GeneTextWidth+5, HeaderHeight, null, OrderVector, OrderVector.size(), 1);
					}
					else if (properties.getShowGeneNames())
					{
						StaticExpressionImageDrawer.paintGeneDetails(ExpressionGraphics1,null,data.getGenes(),properties, KMCImage.getWidth()-GeneTextWidth+5, HeaderHeight, null, OrderVector, OrderVector.size(), 1);
					}
					// Like SOM, k-means output goes into url rather than url + "/temp", whether
					// whole or split.
					if (KMCImage.getHeight()> MaxHeight)
					{
						imageToBeSplitted = KMCImage;
						KMCImage = null;
						splitExpressionImage(GeneHeight,data.getNumberofgenes(),HeaderHeight+1, url, file);
					}
					else
					{
						ImageNames.add(0, file.replaceAll(".txt", "")+Integer.toString(0)+Constants.IMAGE_TYPE);
						NumberOfGenesInSubImage = OrderVector.size();
						saveImageWithIJ(url, file + Integer.toString(0), KMCImage);
					}
					KMCImage = null;
					System.gc();
					Runtime.getRuntime().gc();
					return HeaderHeight;
				}
				else
				{
					BufferedImage expressionImage1= new BufferedImage(300,100,BufferedImage.TYPE_BYTE_INDEXED);
					Graphics2D g2 = (Graphics2D)expressionImage1.getGraphics();
					g2.setColor(Color.white);
					g2.fillRect(0,0,300,100);
					g2.setColor(Color.red);
					Font ErrorFont = new Font("Dialog", Font.BOLD, 20);
					g2.setFont(ErrorFont);
					g2.drawString("No Genes in Cluster " + (CurrentCluster+1) + " !",10,30);
					saveImageWithIJ(url,file.replaceAll(".txt","") + Integer.toString(0),expressionImage1);
					ImageNames.add("dummy");
					NumberOfGenesInSubImage = 0;
					return 0;
				}
			}
			else if (mode == Constants.MODE_SVM_IMAGE)
			{
				// SVM mode draws exactly the caller's genes vector, which must not be null here.
				// Only the other modes guard against an empty cluster.
				GeneTextWidth = 0;
				BufferedImage SVMImage;
				if (properties.isShowGeneDetails())
				{
					GeneTextWidth = StaticExpressionImageDrawer.findMaxSampleLengthWithClusterVector(data, genes, properties.getTextFontSize(), true)+5;
				}
				if (properties.getShowGeneNames())
				{
					GeneTextWidth = GeneTextWidth + StaticExpressionImageDrawer.findMaxSampleLengthWithClusterVector(data, genes, properties.getTextFontSize(), false)+5;
				}
				// One extra pixel row is added below the genes, compared with the k-means height
				// formula.
				SVMImage = new BufferedImage(data.getNumberofsamples()*GeneWidth + BorderCorrection + Correction + GeneTextWidth, genes.size()*GeneHeight+1+HeaderHeight + BorderCorrection, BufferedImage.TYPE_BYTE_INDEXED);
				Graphics2D ExpressionGraphics1 = SVMImage.createGraphics();
				ExpressionGraphics1.setColor(Color.white);
				ExpressionGraphics1.fillRect(0,0,SVMImage.getWidth(),SVMImage.getHeight());
				StaticExpressionImageDrawer.CreateImage(ExpressionGraphics1, data, null, properties,null, genes, null, 0, HeaderHeight, SVMImage.getWidth()-GeneTextWidth, SVMImage.getHeight()-HeaderHeight,GeneHeight,GeneWidth);
				StaticExpressionImageDrawer.PaintHeader(ExpressionGraphics1, data.getSamples(), properties, 0, 0, GeneWidth*data.getNumberofsamples(), null, properties.getShowSampleText(), GeneHeight, GeneWidth, FontSize, null);
				if (properties.isShowGeneDetails())
				{
					StaticExpressionImageDrawer.paintGeneDetails(ExpressionGraphics1, data.getUniqueids(), data.getGenes(), properties, SVMImage.getWidth()-GeneTextWidth+5, HeaderHeight, null, genes, genes.size(), 1);
				}
				else if (properties.getShowGeneNames())
				{
					StaticExpressionImageDrawer.paintGeneDetails(ExpressionGraphics1,null, data.getGenes(), properties, SVMImage.getWidth()-GeneTextWidth+5, HeaderHeight, null, genes, genes.size(), 1);
				}
				if (SVMImage.getHeight()> MaxHeight)
				{
					imageToBeSplitted = SVMImage;
					splitExpressionImage(GeneHeight,data.getNumberofgenes(),HeaderHeight+1, url, file);
					SVMImage = null;
					System.gc();
					Runtime.getRuntime().gc();
				}
				else
				{
					// The name and the saved file both strip ".txt" before adding "0", so the tile
					// name matches the file on disk.
					ImageNames.add(0, file.replaceAll(".txt", "")+"0"+Constants.IMAGE_TYPE);
					NumberOfGenesInSubImage = genes.size();
					saveImageWithIJ(url, file.replaceAll(".txt", "") + "0", SVMImage);
				}
				SVMImage = null;
				System.gc();
				Runtime.getRuntime().gc();
				return HeaderHeight;
			}
			else
			{
				// Unknown modes draw nothing and return 0.
				return 0;
			}
		}
		catch (OutOfMemoryError e)
		{
			System.out.println("JO [PictureDrawer] "+e.getMessage()+" outOfMemory");
			System.gc();
			Runtime.getRuntime().gc();
			// The message names the file being painted, so the caller can report which render
			// failed.
			throw new OutOfMemoryException("painting "+file);
		}
		// Only a non-empty SOM cell reaches this point, because every other branch returns inside
		// the try. The returned offset adds the 40-pixel centroid strip to the header.
		expressionImage = null;
		ExpressionGraphics = null;
		return HeaderHeight+40;
	}

	public Vector getHclTree() {
		return HclTree;
	}

	public void setHclTree(Vector HclTree) {
		this.HclTree = HclTree;
	}

	/**
	 * Draws an U-Matrix of the given SOM
	 * @param somdata Self Organizing Map data object
	 * @param filename output filename
	 * @param url image folder
	 */
	public static void drawUMatrixColor(SOMData somdata, String filename, String url)
	{
		// The U-matrix canvas is 601 by 601 pixels. A 40-pixel legend band sits above the map.
		double Width = 600;
		double Height = 600;
		int x=0;
		int y=0;

		String Topology = somdata.getTopology();
		Topology = Topology.toLowerCase();
		int SOMDimensionX = somdata.getSOMDimensionX();
		int SOMDimensionY = somdata.getSOMDimensionY();
		BufferedImage umatrixImage = new BufferedImage((int)Width+1,(int)Height+1,BufferedImage.TYPE_BYTE_INDEXED);
		Graphics2D g2 = (Graphics2D)umatrixImage.getGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0,0,umatrixImage.getWidth(),umatrixImage.getHeight());
		// The legend is a black-to-white gradient across the top 20 pixels, labelled below at y =
		// 35. Dark cells mean a large distance and light cells a small one.
		GradientPaint gp = new GradientPaint(0,0, Color.black,(int)Width, 0, Color.white);
		g2.setPaint(gp);
		g2.fillRect(x, y, (int)Width, 20);
		Font GeneFont = new Font("Dialog", Font.PLAIN, 10);
		g2.setFont(GeneFont);
		FontMetrics metrics =g2.getFontMetrics();
		int fontHeight = metrics.getHeight();
		int maxwidth = 0;
		int maxwidth2 = 0;
		int maxheight = 0;
		int width= 0;
		double StepX;
		double StepY;
		g2.setColor(Color.black);
		g2.drawRect(0, 0, (int)Width, 20);
		g2.drawString("great discance",5,35);
		width = metrics.stringWidth("smal distance");
		g2.drawString("smal distance",(int)Width-width-5,35);
		g2.setColor(Color.lightGray);
		double dummyX;
		double dummyY;
		// For the hexagonal layout the cell size fits half an extra cell in each direction. For a
		// 10 by 10 map it is min(600/10.5, 600/10.5), about 57.1, and hexagons of size 57 are
		// used.
		if (Topology.compareTo("hexagonal")==0)
		{
			dummyX = Width/(SOMDimensionX + 0.5);
			dummyY =  Height/(SOMDimensionY+ 0.5);
			StepX = Math.min(dummyX,dummyY);
			StepY = StepX;
			gp = new GradientPaint(0,0, new Color(0,0,128),(int)Math.round(StepX), 0, new Color(0,128,255));
			Hexagon MyHexagon = new Hexagon((int)Math.round(StepX),270);
			// The hexagon starts 40 pixels down, below the legend band.
			MyHexagon.translate(x,40+y);
			int DummyX;
			for (int j=0; j<SOMDimensionY;j++)
			{
				if (j%2==0)
				{
					// Even rows are shifted left by GetA() before the row is walked. This offsets
					// alternating rows against each other.
					MyHexagon.translate(-MyHexagon.GetA(),0);
				}
				else
				{
					MyHexagon.translate(0,0);
				}
				for (int i=0; i<SOMDimensionX;i++)
				{
					// The hexagon is moved one step right before each cell is drawn, so the first
					// cell of a row sits one step right of the row start.
					MyHexagon.translate((int)Math.round(StepX),0);
					// Cells with no genes get a blue gradient across the hexagon's width. The
					// others get a grey of 255 minus the U-value times 255: 0.2 gives 204 and 1.0
					// gives black. U-values outside 0..1 would give a colour channel out of range.
					if (somdata.getSOMClusters().GetDimension(i,j)==0)
					{
						gp = new GradientPaint(MyHexagon.xpoints[5],0, new Color(0,0,128),MyHexagon.xpoints[1], 0, new Color(0,128,255));
						g2.setPaint(gp);
						g2.fillPolygon(MyHexagon);
					}
					else
					{
						DummyX = 255-Math.round(somdata.getSOMUmatrix().GetValue(i,j,0)*255.0F);
						g2.setColor(new Color(DummyX,DummyX,DummyX));
						g2.fillPolygon(MyHexagon);
					}
					g2.setColor(Color.lightGray);
					g2.drawPolygon(MyHexagon);
				}
				if (j%2==0)
				{
					// Undoes the row's horizontal walk and the even-row shift, then moves down by
					// GetB()+GetC() to the next row, so every row starts at the same base x.
					MyHexagon.translate(-(int)Math.round(StepX)*SOMDimensionX+MyHexagon.GetA(),MyHexagon.GetB()+MyHexagon.GetC());
				}
				else
				{
					MyHexagon.translate(-(int)Math.round(StepX)*SOMDimensionX,MyHexagon.GetB()+MyHexagon.GetC());
				}
			}
		}
		else
		{
			// For the square layout the 40-pixel legend is taken from the height. A 10 by 8 map
			// gives min(600/10, 560/8) = min(60, 70), so 60-pixel cells.
			dummyX = Width/(SOMDimensionX*1.0);
			dummyY = (Height-40)/(SOMDimensionY*1.0);
			StepX = Math.min(dummyY,dummyX);
			StepY = StepX;
			int DummyX;
			for (int i=0; i< SOMDimensionY;i++)
			{
				for (int j=0; j<SOMDimensionX; j++)
				{
					if (somdata.getSOMClusters().GetDimension(j,i)==0)
					{
						// The gradient for an empty square runs from its right edge to its left
						// edge.
						gp = new GradientPaint((int)Math.round((j+1)*StepX), 0, new Color(0,0,128),(int)Math.round(j*StepX), 0, new Color(0,128,255));
						g2.setPaint(gp);

					}
					else
					{
						DummyX = 255-Math.round(somdata.getSOMUmatrix().GetValue(j,i,0)*255.0F);
						g2.setColor(new Color(DummyX,DummyX,DummyX));

					}
					g2.drawRect((int)Math.round(j*StepX),(int)Math.round(i*StepY)+40,(int)StepX,(int)StepY);
					// The fill covers the outline drawn just before it, so the light grey grid
					// lines are drawn again over all cells after the loop.
					g2.fillRect((int)Math.round(j*StepX),(int)Math.round(i*StepY)+40,(int)StepX,(int)StepY);
				}
			}
			g2.setColor(Color.lightGray);
			for (int i=1; i<SOMDimensionX; i++)
			{
				// Interior vertical lines only, from column 1 to column X-1. Their length uses the
				// truncated step, so it can fall a little short of the rounded cell edges.
				g2.drawLine((int)Math.round(i*StepX),y+40,(int)Math.round(i*StepX),y+SOMDimensionY*(int)StepY+40);
			}
			for (int i=0; i<SOMDimensionY; i++)
			{
				g2.drawLine(x,(int)Math.round(i*StepY)+40,x+SOMDimensionX*(int)StepX,(int)Math.round(i*StepY)+40);
			}
		}
		// Saved through the GIF path, which strips ".txt" from the file name and appends the image
		// suffix.
		saveImageWithIJ(url, filename, umatrixImage);
	}
	
	/**
	 * Draw the U-Matrix as a image
	 * @param somdata Self organizing map containing the U-Matrix
	 * @param filename output file name
	 * @param url image folder
	 */
	public static void drawUMatrixDistance(SOMData somdata, String filename, String url)
	{
		int Width = 600;
		int Height = 600;
		int x = 0;
		int y = 0;

		String Topology = somdata.getTopology();
		Topology = Topology.toLowerCase();
		int SOMDimensionX = somdata.getSOMDimensionX();
		int SOMDimensionY = somdata.getSOMDimensionY();


		BufferedImage umatrixImage = new BufferedImage(Width + 1, Height + 1,
				BufferedImage.TYPE_BYTE_INDEXED);
		Graphics2D g2 = (Graphics2D) umatrixImage.getGraphics();

		/*-----------------------------------------------------
		 * clear the image before drawing
		 *-----------------------------------------------------*/
		g2.setColor(Color.white);
		// With no legend band, the grid here starts at the top edge.
		g2.fillRect(0,0,umatrixImage.getWidth(), umatrixImage.getHeight());
		
		double StepX; // the width of one tile
		double StepY; // the height of one tile
		g2.setColor(Color.lightGray);
		double dummyX,dummyY;
		// The hexagonal layout is drawn in two passes: first the outlines of every cell, with
		// empty cells shaded, then an inner hexagon scaled by each cell's U-value.
		if (Topology.compareTo("hexagonal") == 0) 
		{
			/****************************
			 * HEXAGONAL VERSION
			 ***************************/
			dummyX = Width / (SOMDimensionX + 0.5);
			dummyY = Height / (SOMDimensionY + 0.5);
			StepX = Math.min(dummyX, dummyY);
			StepY = StepX;
			Hexagon MyHexagon = new Hexagon((int) Math.round(StepX), 270);
			MyHexagon.translate(x, y);
			for (int j = 0; j < SOMDimensionY; j++)
			{
				if (j % 2 == 0)
				{
					MyHexagon.translate(-MyHexagon.GetA(), 0);
				}
				else
				{
					MyHexagon.translate(0, 0);
				}
				for (int i = 0; i < SOMDimensionX; i++)
				{
					MyHexagon.translate((int) Math.round(StepX), 0);
					// Cells with no genes are filled light grey. The outline colour is set back
					// afterwards so the following drawPolygon keeps the grid colour.
					if (somdata.getSOMClusters().GetDimension(i, j) == 0)
					{
						g2.setColor(new Color(230,230,230));
						g2.fillPolygon(MyHexagon);
						g2.setColor(Color.lightGray);
					}
					g2.drawPolygon(MyHexagon);
				}
				if (j % 2 == 0)
				{
					// Undoes the row's horizontal walk and the even-row shift, then moves one row
					// down.
					MyHexagon.translate(-(int) Math.round(StepX) * SOMDimensionX + MyHexagon.GetA(), MyHexagon.GetB() + MyHexagon.GetC());
				}
				else
				{
					MyHexagon.translate(-(int) Math.round(StepX) * SOMDimensionX, MyHexagon.GetB() + MyHexagon.GetC());
				}
			}
			g2.setColor(Color.black);
			int DummyX = 0;
			for (int j = 0; j < SOMDimensionY; j++)
			{
				for (int i = 0; i < SOMDimensionX; i++)
				{
					// The inner hexagon's size is the cell size times the U-value. With a step of
					// 57 and a U-value of 0.5 it is 28, so larger distances draw larger hexagons.
					DummyX = (int) (StepX * (somdata.getSOMUmatrix().GetValue(i, j, 0)));
					Hexagon DummyHexagon = new Hexagon(
							DummyX,
							270);
					DummyHexagon.translate(x, y);
					// Each inner hexagon is placed by column and row index and centred vertically
					// by half the height difference between the outer and the inner hexagon.
					DummyHexagon.translate(
							(int) Math.round(StepX) * i,
							Math.round(
									(MyHexagon.GetB() + MyHexagon.GetC()) * j
											+ (MyHexagon.GetHeight() - DummyHexagon
													.GetHeight()) / 2));
					// Even rows add GetA() and odd rows add a full step, matching the row offsets
					// used by the outline pass.
					if (j % 2 == 0)
					{
						DummyHexagon.translate(MyHexagon.GetA(), 0);
					}
					else
					{
						DummyHexagon.translate((int) StepX, 0);
					}
					g2.drawPolygon(DummyHexagon);
				}
			}
		}
		else
		{
			/****************************
			 * QUADRATIC VERSION
			 ***************************/
			dummyX = Width / (SOMDimensionX * 1.0);
			// Unlike the colour version, no legend band is reserved, so the full 600 pixels are
			// divided. A 10 by 8 map gives min(60, 75) = 60.
			dummyY = Height / (SOMDimensionY * 1.0);
			StepX = Math.min(dummyX, dummyY);
			StepY = StepX;

			/*-----------------------------------------------------
			 * empty cells are filled in light gray
			 *-----------------------------------------------------*/
			g2.setColor(new Color(230,230,230));
			for (int i = 0; i < SOMDimensionY; i++)
			{
				for (int j = 0; j < SOMDimensionX; j++)
				{
					if (somdata.getSOMClusters().GetDimension(j, i) == 0)
					{
						// The grey fill is inset by one pixel on the left and top and one pixel
						// narrower, so the grid lines drawn afterwards stay visible.
						g2.fillRect(	(int) Math.round(j*StepX)+1,
								(int) Math.round(i*StepY)+1,
								(int) Math.round(StepX)-1,
								(int) Math.round(StepY)-1);
					}
				}
			}
			g2.setColor(Color.lightGray);

			// X+1 vertical lines are drawn, so both outer edges of the grid appear.
			for (int i = 0; i < SOMDimensionX + 1; i++)
			{
				g2.drawLine(
						(int) Math.round(i * StepX),
						y,
						(int) Math.round(i * StepX),
						y + SOMDimensionY * (int) StepY);
			}
			for (int i = 0; i < SOMDimensionY; i++)
			{
				g2.drawLine(
						x,
						(int) Math.round(i * StepY),
						x + SOMDimensionX * (int) StepX,
						(int) Math.round(i * StepY));
			}

			/****************************
			 * draw squares
			 ***************************/
			for (int i = 0; i < SOMDimensionY; i++)
			{
				for (int j = 0; j < SOMDimensionX; j++)
				{
					// A square of side step times U-value is centred in its cell. With a step of
					// 60 and a U-value of 0.25 the side is 15 and the inset is (60-15)/2 = 22.5,
					// rounded to 23.
					int DummyX = (int) Math.round(StepX * (somdata.getSOMUmatrix().GetValue(j, i, 0)));
					int DummyY = (int) Math.round(StepY * (somdata.getSOMUmatrix().GetValue(j, i, 0)));
					g2.setColor(Color.black);
					g2.drawRect(
							(int) Math.round(j * StepX + (StepX - DummyX) / 2.0),
							(int) Math.round(i * StepY + (StepY - DummyY) / 2.0),
							DummyX,
							DummyY);
				}
			}
		}
		// Saved like the colour U-matrix, into url with the image suffix added to the file name.
		saveImageWithIJ(url, filename, umatrixImage);
	}

	/*-----------------------------------------------------
	 * draws the Expression of a Gene
	 *-----------------------------------------------------*/
	public static void paintGeneExpression(UserProperties properties , Vector SampleNames, float[] GeneValues, String GeneName, String url, String filename, Vector SampleCluster, int[] sampleOrder)
	{
		BufferedImage InfoImage;
		Vector uniqueIdVector = new Vector();
		String dummy ="UniqueID: " + GeneName;
		uniqueIdVector.add(dummy);
		// The width of the "UniqueID:" line at font size 14 sets the smallest image width, so the
		// label is never cut off.
		int uniqueIdHeight = StaticExpressionImageDrawer.findMaxSampleLength(uniqueIdVector, 14);
		dummy = null;
		uniqueIdVector = null;
		int GeneValueHeight = 45;
		int maxGeneNameTextLength = uniqueIdHeight;
		int MaxTextWidth = 0;
		int maxGeneValueTextLength = 0;
		// Each bar is at least 10 pixels wide, even when the user's gene width is smaller.
		int barWidth = Math.max(10 ,properties.getGenewidth());
		boolean rotate = false;
		Vector FloatValues = new Vector();
		// Each expression value is turned into its text form, so the longest value label can be
		// measured below.
		for (int i=0; i<GeneValues.length; i++)
		{
			dummy = Float.toString(GeneValues[i]).replaceAll("f","");
			FloatValues.add(i,dummy);
		}
		// rotate is always true at this point, so the value band's height always follows the
		// longest value label.
		rotate = true;
		maxGeneValueTextLength = StaticExpressionImageDrawer.findMaxSampleLength(FloatValues, 9);
		int ClusterCorrection = 0;
		if (SampleCluster!=null)
		{
			// A sample cluster strip adds 14 pixels of height when cluster data is given.
			ClusterCorrection = 14;
		}
		MaxTextWidth = StaticExpressionImageDrawer.findMaxSampleLength(SampleNames, properties.getTextFontSize());
		// There are 30-pixel margins on both sides of the bars. For example, 20 samples at 10
		// pixels give 30+200+30 = 260 pixels, unless the unique-ID label is wider.
		int ImageWidth = 30+GeneValues.length*barWidth+30;
		if (ImageWidth<maxGeneNameTextLength)
		{
			ImageWidth=maxGeneNameTextLength;
		}
		if (rotate)
		{
			GeneValueHeight = 35+maxGeneValueTextLength;
		}
		// Height adds the sample label length, a fixed 100 for the bars, the value band, 15 pixels
		// of padding and the cluster strip. For example, 80+100+75+15+14 = 284.
		InfoImage = new BufferedImage(ImageWidth, MaxTextWidth+100+GeneValueHeight+15+ClusterCorrection, BufferedImage.TYPE_BYTE_INDEXED);
		Graphics2D g2 = (Graphics2D)InfoImage.getGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0,0,InfoImage.getWidth(),InfoImage.getHeight());
		// Text antialiasing is switched on only for this chart, which is mostly labels.
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		StaticExpressionImageDrawer.paintGenExpression(
			g2,
			0,
			0,
			InfoImage.getWidth(),
			InfoImage.getHeight(),
			MaxTextWidth,
			properties.getTextFontSize(),
			barWidth,
			GeneValues,
			SampleNames,
			GeneName,
			sampleOrder,
			maxGeneValueTextLength,
			rotate,
			SampleCluster,
			properties);
		// Written through the GIF path into url. Like every image there, it is skipped if it is
		// over 65000 pixels.
		saveImageWithIJ(url, filename, InfoImage);
	}

	public int getGeneHeight() {
		return GeneHeight;
	}

	public void setGeneHeight(int GeneHeight) {
		this.GeneHeight = GeneHeight;
	}

	/**
	 * Returns the number of genes that will be visible
	 * in one single image
	 * @param ImageHeight not used, the current maximal height is taken
	 * @param GeneHeight height of a single gene
	 * @param OffsetY vertical offset of the first gene
	 * @return number of genes per image
	 */
	public int getNumberOfGenesPerImage(int ImageHeight, int GeneHeight, int OffsetY)
	{
		// The subtraction and division are integer operations, so Math.round gets a value already
		// rounded down. MaxHeight 1000, OffsetY 44 and GeneHeight 10 give 956/10 = 95 genes per
		// tile. The ImageHeight parameter is not read, and GeneHeight must not be 0.
		return Math.round((this.MaxHeight-OffsetY)/GeneHeight);
	}


	/**
	 * Splits the gene tree image into tiles of at most MaxWidth pixels
	 * in width and the current maximal height, saves every tile and
	 * collects the tree lines belonging to each tile
	 * @param GeneHeight
	 * @param NumberOfGenes
	 * @param OffsetY
	 * @param url
	 * @param file
	 */
	public void splitTreeImage(int GeneHeight, int NumberOfGenes, int OffsetY, String url, String file)
	{
		int OriginalImageHeight = imageToBeSplitted.getHeight();
		// A tree shorter than MaxHeight lowers MaxHeight for this instance. The value lasts until
		// the next drawImage call or reset.
		if (OriginalImageHeight < MaxHeight) {MaxHeight = OriginalImageHeight;}
		int OriginalImageWidth = imageToBeSplitted.getWidth();
		NumberOfGenesInSubImage = 0;
		// The same per-tile gene count is used by the expression tiles, so tree tiles and heatmap
		// tiles cover the same gene rows.
		NumberOfGenesInSubImage = getNumberOfGenesPerImage(this.MaxHeight,GeneHeight,OffsetY);
		int HeightIncrementer = NumberOfGenesInSubImage*GeneHeight;
		System.out.println("Genes per image " + NumberOfGenesInSubImage);

		OriginalImageWidth = imageToBeSplitted.getWidth();

		// For example, a tree 211 pixels wide gives ceil(211/10000) = 1 column of tiles.
		double dimx = (double)(OriginalImageWidth/(double)(MaxWidth));
		int DimensionX = (int)Math.ceil(dimx);
		System.out.println("JO -> [PictureDrawer] @splitTreeImage: int DimensionX: "+ DimensionX);
		// Rows are counted over the part below the offset. With a height of 2053, OffsetY 53 and
		// 94 genes of 10 pixels (940 rows per tile), ceil(2000/940) = 3 rows of tiles.
		int DimensionY = (int)Math.ceil(((double)(OriginalImageHeight-OffsetY))/((double)HeightIncrementer));
		System.out.println("NewPictureDrawer: How many Images are there ? " + DimensionY);
		System.out.println("NewPictureDrawer: Original Image size ? " + OriginalImageHeight);

		int MomentaryRootY = NumberOfGenesInSubImage*GeneHeight;


		int WidthIncrementer = MaxWidth;
		int MomentaryHeight = HeightIncrementer+OffsetY;
		int WholeHeight = 0;
		int WholeWidth = 0;

		boolean splitX = true;
		boolean splitY = true;
		Vector RowVector = new Vector();
		for (int i=0;i<DimensionY;i++)
		{
			Vector ColumnVector = new Vector();
			// Only the last row can run past the image bottom, because DimensionY is a ceiling.
			// Its height is cut by the overshoot: in the 2053-pixel example, row 2 shrinks from
			// 940 to 940-(2873-2053) = 120.
			if (((i+1)*HeightIncrementer)+OffsetY>OriginalImageHeight) {
				HeightIncrementer=HeightIncrementer-(((i+1)*HeightIncrementer)+OffsetY-OriginalImageHeight);
			}
			for (int j=0; j<DimensionX;j++)
			{
				// The last column keeps only the remaining width. Every other column is a full
				// MaxWidth wide.
				if (((j+1)*MaxWidth)>OriginalImageWidth) {
					WidthIncrementer=MaxWidth-(((j+1)*MaxWidth)-OriginalImageWidth);
				}
				else
				{
					WidthIncrementer = MaxWidth;
				}
				if (i==0)
				{
					if (j==0)
					{
						// The first tile takes the offset band plus one tile of genes. Its tree
						// lines are cut to the same rectangle, with no coordinate shift.
						splitAndSave(0,0,WidthIncrementer,MomentaryHeight,url,file + Integer.toString(i) + Integer.toString(j));
						ColumnVector.add(j,createTreeVector(WholeHeight,WholeWidth,0,WidthIncrementer-1,0,MomentaryHeight-1, null));
					}
					else
					{
						// Later columns start one pixel left of their nominal edge, so
						// neighbouring tiles share a pixel column and lines on the seam appear in
						// both.
						splitAndSave(MaxWidth*j-1,0,WidthIncrementer,MomentaryHeight,url,file + Integer.toString(i) + Integer.toString(j));
						ColumnVector.add(j,createTreeVector(WholeHeight,WholeWidth,MaxWidth*j-1,MaxWidth*j-1+WidthIncrementer,0,MomentaryHeight-1, null));
					}
				}
				else
				{
					if (j==0)
					{
						// Later rows start one pixel above the running root. In the example, row 1
						// starts at 940+53-1 = 992.
						splitAndSave(0,(MomentaryRootY*i)+OffsetY-1,WidthIncrementer,HeightIncrementer,url,file + Integer.toString(i) + Integer.toString(j));
						// The shift is WholeHeight-1, so tree coordinates become tile-local. In
						// the example it is 993-1 = 992, the same as the tile's top row.
						ColumnVector.add(j,createTreeVector(WholeHeight-1,0,0,WidthIncrementer-1,(MomentaryRootY*i)+OffsetY-1,(MomentaryRootY*i)+OffsetY-1+HeightIncrementer, null));
					}
					else
					{
						splitAndSave(MaxWidth*j-1,(MomentaryRootY*i)+OffsetY-1,WidthIncrementer,HeightIncrementer,url,file + Integer.toString(i) + Integer.toString(j));
						ColumnVector.add(j,createTreeVector(WholeHeight-1,WholeWidth,MaxWidth*j-1,MaxWidth*j-1+WidthIncrementer-1,(MomentaryRootY*i)+OffsetY-1,(MomentaryRootY*i)+OffsetY-1+HeightIncrementer, null));
					}
				}
				// WholeWidth sums the column widths of the current row. It is passed as the
				// horizontal shift for the later rows' line coordinates and is cleared before the
				// next row.
				WholeWidth = WholeWidth+WidthIncrementer;
			}
			if (i==0)
			{
				// The first row advances the running height by the header band plus its genes, and
				// later rows only by their gene rows.
				WholeHeight = WholeHeight+MomentaryHeight;
			}
			else
			{
				WholeHeight = WholeHeight+HeightIncrementer;
			}
			RowVector.add(i,ColumnVector);
			WholeWidth = 0;
			System.out.println("JO -> [PictureDrawer] @splitTreeImage: the ColumnVector size: " + ColumnVector.size());
			
		}
		// The result is a grid: each row is a Vector of columns, and each column is the Vector of
		// tree lines clipped to that tile.
		SplittedTreeImageVector = RowVector;
	}

	/**
	 * Tries to split an expression image into more parts
	 * if the original expression is too high for being displayed
	 * within a browser page. 1- 2- 3-... " images are created
	 * and will be later used to render the heatmap in hold resolution
	 * on-the-fly
	 * @param GeneHeight
	 * @param NumberOfGenes
	 * @param OffsetY
	 * @param url
	 * @param file
	 */
	public void splitExpressionImage(int GeneHeight, int NumberOfGenes, int OffsetY, String url, String file)
	{
		// The per-tile gene count is kept on the instance, so callers know how many gene rows each
		// saved tile holds.
		NumberOfGenesInSubImage = getNumberOfGenesPerImage(this.MaxHeight,GeneHeight,OffsetY);
		int HeightIncrementer = NumberOfGenesInSubImage*GeneHeight;
		int MomentaryHeight = HeightIncrementer+OffsetY;
		int MomentaryRoot = 0;
		int counter = 0;
		boolean split = true;

		// Each pass cuts one horizontal tile. The first tile holds the header (OffsetY) plus one
		// tile of genes. Later tiles start one pixel above the running root. When the running
		// bottom reaches or passes the image height, the last tile is shortened by the overshoot and the loop
		// stops. Example: height 2500, OffsetY 44 and GeneHeight 10 give tiles starting at rows 0,
		// 993 and 1943, with heights 994, 950 and 556.
		while (split)
		{
			if (MomentaryHeight>=imageToBeSplitted.getHeight())
			{
				HeightIncrementer = HeightIncrementer-(MomentaryHeight-imageToBeSplitted.getHeight());
				split = false;
			}
			if (counter==0)
			{
				splitAndSave(0,MomentaryRoot,imageToBeSplitted.getWidth(),MomentaryHeight,url,file + Integer.toString(counter));
				MomentaryRoot = MomentaryRoot+MomentaryHeight;
			}
			else
			{
				splitAndSave(0,MomentaryRoot-1,imageToBeSplitted.getWidth(),HeightIncrementer,url,file + Integer.toString(counter));
				MomentaryRoot = MomentaryRoot+HeightIncrementer;
			}
			MomentaryHeight = MomentaryHeight+HeightIncrementer;
			// Names are inserted at the tile's index. They match the saved files because
			// saveImageWithIJ strips ".txt" and appends the same suffix.
			ImageNames.add(counter, file.replaceAll(".txt", "")+Integer.toString(counter)+Constants.IMAGE_TYPE);
			counter = counter+1;
		}
	}
	public void splitAndSave(int OffsetX, int OffsetY, int Width, int Height, String url, String file)
	{
		// getSubimage shares pixel data with imageToBeSplitted instead of copying it. The
		// rectangle must lie inside that image, or getSubimage throws RasterFormatException.
		BufferedImage dummyImage = imageToBeSplitted.getSubimage(OffsetX,OffsetY,Width,Height);
		saveImageWithIJ(url, file, dummyImage);
		dummyImage=null;
	}

	/**
	 * Gets the number of genes in the have displayed
	 * subimages
	 */
	public int getNumberOfGenesInSubImage() {
		return NumberOfGenesInSubImage;
	}

	public Vector getImageNames() {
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

	public HCLData getHclData() {
		if (hclData==null)
		{
			// A null result is only reported on the console. The caller still gets null back.
			System.out.println("JO -> [PictureDrawer] @getHCLData: HCLDATA IS NULL!!");
		}
		return hclData;
	}

	
	public void reset()
	{
		// Clears the state that builds up per render, so a pooled instance can be reused.
		// SplittedTreeImageVector, NumberOfGenesInSubImage and GeneHeight keep their values.
		this.hclData = null;
		this.HclTree = new Vector();
		this.ImageNames = new Vector();
		this.imageToBeSplitted = null;
		this.treeImage = null;
		this.MaxHeight = 1000;
		System.gc();
		Runtime.getRuntime().gc();
		System.gc();
	}
	
	public String getType()
	{
		return "at.ixdavan,genome.genesis.web.drawer.NewPictureDrawer";
	}

	/*-----------------------------------------------------
	 * create the cluster vector with respect to the given
	 * tile bounds; tree lines are shifted by the given
	 * current height and width
	 *-----------------------------------------------------*/
	private Vector createTreeVector(int CurrentHeight, int CurrentWidth, int X1, int X2, int Y1, int Y2, Vector hcltree)
	{
		if (hcltree == null)
		{
			// With no line list given, the tree of the current cluster data is used, so hclData
			// must be set before any split.
			hcltree = hclData.HCLTree;	
		}
		int[] line;
		Vector localtree = new Vector();
		int counter = 0;
		// Each line is an int array. Index 0 is the x position, indexes 1 and 3 are the two y
		// ends, and indexes 4 and 5 are copied through unchanged.
		for (int i=0; i<hcltree.size(); i++)
		{
			line = (int[])hcltree.get(i);
			// A line is kept if its x lies in [X1, X2) and at least one y end lies strictly
			// between Y1 and Y2. Lines crossing the tile without an end inside it are not kept.
			if (line[0]>=X1&&line[0]<X2&&((line[1]>Y1&&line[1]<Y2)||(line[3]>Y1&&line[3]<Y2)))
			{
				// The kept line becomes tile-local: x minus the width shift, and both y ends
				// clipped to the tile and minus the height shift, followed by the original values.
				// For example, x 50 with y from 900 to 1100 in a tile from 992 to 1932 with shift
				// 992 gives {50, 0, 108, 50, 900, 1100, ...}.
				int[] localline = {line[0]-CurrentWidth,Math.max(Y1,line[1])-CurrentHeight,Math.min(Y2,line[3])-CurrentHeight,line[0],line[1],line[3],line[4],line[5]};
				localtree.add(counter,localline);
				counter++;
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
