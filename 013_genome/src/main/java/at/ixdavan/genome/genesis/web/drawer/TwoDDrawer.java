/*
 * Draws two-dimensional scatter plots of projected gene and sample coordinates onto an AWT
 * Graphics and returns the screen positions it used. Each draw method clears the canvas and picks
 * two coordinate columns from the view mode. It then computes a scale from the data extents,
 * paints axes through a root pixel, and fills one dot or square per row. The point color comes
 * from mean expression, from cluster membership, or from a caller-supplied per-row Color list,
 * which wins when present. The returned matrix of pixel positions lets later calls, such as the
 * cluster axis painters, find where each row landed.
 */
package at.ixdavan.genome.genesis.web.drawer;

import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.math.MathFunctions;
import at.ixdavan.genome.util.FloatMatrix;
import at.ixdavan.genome.util.swing.Utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Vector;

public class TwoDDrawer {

    /**
     * Convenience overload that forwards every argument to the full PCA drawer with a zoom of 1.
     */
    public static FloatMatrix draw2DPCAResult(Graphics g,FloatMatrix coordinates,ArrayList clusterPointer,boolean autoscale,int width, int height
	    ,ExpressionData expdata,UserProperties prop,int diameter,boolean anti_aliasing,int drawingMode,int viewMode, boolean Genes) {
	return draw2DPCAResult(g,coordinates,clusterPointer,autoscale,width, height
		,expdata,prop,diameter,anti_aliasing,drawingMode,1,viewMode,Genes);
    }

    /**
     * Convenience overload that forwards to the full CA drawer with a zoom of 1.
     */
    public static FloatMatrix draw2DCAResult(Graphics g, FloatMatrix coordinates, FloatMatrix SampleProjectionMatrix, ArrayList clusterPointer, ArrayList sampleClusterPointer, Vector experimentClusters, boolean autoscale,
	    int width, int height, ExpressionData expdata, UserProperties prop, int diameter, boolean anti_aliasing, int drawingMode,boolean drawText,int viewMode) {
	return draw2DCAResult(g,coordinates,SampleProjectionMatrix,clusterPointer,sampleClusterPointer, experimentClusters,autoscale,width,height
		,expdata,prop,diameter,anti_aliasing,drawingMode,1,drawText,viewMode);
    }   

    /**
     * Draws a correspondence-analysis biplot: genes as round dots, then samples as slightly larger
     * squares with optional labels, then cluster axes for the samples. The returned matrix holds
     * gene dot centers in columns 0 and 1 and sample square top-left corners in columns 2 and 3.
     */
    public static FloatMatrix draw2DCAResult(Graphics g, FloatMatrix coordinates, FloatMatrix SampleProjectionMatrix, ArrayList clusterPointer, ArrayList sampleClusterPointer, Vector experimentClusters, boolean autoscale,
	    int width, int height, ExpressionData expdata, UserProperties prop, int diameter, boolean anti_aliasing, int drawingMode,int zoom,boolean drawText,int viewMode) {


	Graphics2D g2 = (Graphics2D) g;
	g2.setColor(Color.white);
	g2.fillRect(0,0,width,height);


	if(anti_aliasing)
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
	int x = 0;
	int y = 1;

	// XY uses columns 0 and 1, YZ puts column 2 on the horizontal axis and 1 on the vertical, and
	// ZX puts 0 horizontally and 2 vertically; any other mode keeps the 0/1 default.
	if(viewMode == Constants.VIEW_MODE_XY) {
	    x = 0;
	    y = 1;
	} else if(viewMode == Constants.VIEW_MODE_YZ) {
	    x=2;
	    y=1;
	} else if(viewMode == Constants.VIEW_MODE_ZX) {
	    x=0;
	    y=2;
	}

	// Sample labels are read from expdata, so text drawing is switched off when there is no
	// expression data.
	if(drawText && (expdata==null)) {
	    drawText = false;
	}

	int root_x = width/2;
	int root_y = height/2;


	paintCoordinateSystem(g2, root_x, root_y, width,height,viewMode); 



	// One scale shared by genes and samples, so both sets are placed on the same axes around the
	// canvas center.
	float scalings[] = getCenterScaling(width,height,coordinates,SampleProjectionMatrix,viewMode);

	float scale = scalings[0];

	float Factor = 0;
	BufferedImage negImage = null;
	BufferedImage posImage = null;

	// Builds two 256x1 color strips that GetColor uses as lookup tables, one for positive and one
	// for negative means. Factor maps an absolute value equal to the configured maximum onto index
	// 255.
	if((expdata!=null)&&(drawingMode==Constants.MODE_PAINT_MEAN_COLORINFORMATION)) {
	    Factor= 255f/prop.getMaximumAbsolut();

	    negImage = new BufferedImage(256, 1, BufferedImage.TYPE_3BYTE_BGR);
	    posImage = new BufferedImage(256, 1, BufferedImage.TYPE_3BYTE_BGR);
	    Graphics2D Graphics1=(Graphics2D)posImage.getGraphics();
	    Graphics2D Graphics2=(Graphics2D)negImage.getGraphics();
	    GradientPaint gp1 = new GradientPaint(0, 0,prop.getPositiveColor(), 255, 0,prop.getZeroColor());
	    GradientPaint gp2 = new GradientPaint(0, 0,prop.getZeroColor2(), 255, 0,prop.getNegativeColor());
	    Graphics1.setPaint(gp1);
	    Graphics2.setPaint(gp2);


	    // A positive rainbow setting replaces the positive gradient strip with a rainbow.
	    if(prop.getRainbow()>0) {
		Utility.drawRainbow(Graphics1,0,0,255,1,prop.getRainbow());
	    } else {
		Graphics1.drawRect(0,0,255,1);
		Graphics1.fillRect(0,0,255,1);
	    }
	    Graphics2.drawRect(0,0,255,1);
	    Graphics2.drawRect(0,0,255,1);
	}




	int radius = diameter/2;

	int currentGene=0;
	float dummy;
	// Sized to the larger of the two row counts, so one matrix can hold gene positions in columns
	// 0 to 1 and sample positions in columns 2 to 3. Cells beyond a set's own row count are not
	// written here.
	FloatMatrix coords = new FloatMatrix(Math.max(coordinates.getRowDimension(),SampleProjectionMatrix.getRowDimension()),4);
	float dummyX;
	float dummyY;
	for(int i=0; i< coordinates.getRowDimension();i++) {
	    dummy = 0f;
	    // Sums only non-NaN values but divides by the full sample count, so missing entries pull
	    // the mean toward zero.
	    if(expdata!=null && drawingMode == Constants.MODE_PAINT_MEAN_COLORINFORMATION) {
		for(int j=0; j< expdata.getNumberofsamples(); j++) {
		    if(!Float.isNaN(expdata.getValue(j,i))) {
			dummy += expdata.getValue(j,i);
		    }
		}
		float mean_value = dummy/expdata.getNumberofsamples();
		g2.setColor(GetColor(mean_value,prop,negImage,posImage,Factor));
	    }
	    else if(expdata!=null && drawingMode == Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE) {
		if(expdata.getGlobalClusterPointers().size()>0) {
		    if(expdata.globalClusterPointers.get(i) !=null) {
			g2.setColor(((WebGeneCluster)expdata.globalClusterPointers.get(i)).getColor());
		    } else {
			g2.setColor(Color.black);
		    }
		} else {
		    g2.setColor(Color.black);
		}
	    } else {
		g2.setColor(Color.black);
	    }

	    // A non-null Color at this gene's index overrides whichever color was chosen above.
	    if(clusterPointer != null && clusterPointer.size() > 0) {
		if(clusterPointer.get(i) != null) {
		    g2.setColor((Color)clusterPointer.get(i));	
		}
	    } 

	    dummyX = coordinates.A[i][x];
	    dummyY = coordinates.A[i][y];

	    // NaN or infinite coordinates are drawn at the origin instead of off-canvas.
	    if(Float.isNaN(dummyX) || Float.isInfinite(dummyX)) {
		dummyX = 0;
	    }

	    if(Float.isNaN(dummyY) || Float.isInfinite(dummyY)) {
		dummyY = 0;
	    } 

	    dummyX = dummyX * scale + root_x;
	    // Screen y grows downward, so the data y is negated. Example: scale 26 and root (200,150)
	    // put the data point (1,-2) at pixel (226,202).
	    dummyY = -1*(dummyY * scale) + root_y;
	    g2.fillOval((int)(dummyX-radius),(int)(dummyY-radius),diameter,diameter);
	    coords.set(i,0,dummyX);
	    coords.set(i,1,dummyY);

	}




	g2.setColor(Color.blue);
	System.out.println("Coord size: "+coords.getRowDimension());
	System.out.println("Sample matrix size: "+ SampleProjectionMatrix.getRowDimension());

	Font f;
	if(drawText) {
	    f = new Font("Dialog", Font.PLAIN,9);
	    g2.setFont(f);
	}


	// Sample squares are two pixels wider than the gene dots so they stand out. halfkubesize
	// centers each square on its point.
	int kubesize = diameter+2;
	int halfkubesize = kubesize/2;

	for(int i = 0; i < SampleProjectionMatrix.getRowDimension(); i++) {
	    dummyX = SampleProjectionMatrix.A[i][x];
	    dummyY = SampleProjectionMatrix.A[i][y];

	    if(Float.isNaN(dummyX) || Float.isInfinite(dummyX)) {
		dummyX = 0;
	    }

	    if(Float.isNaN(dummyY) || Float.isInfinite(dummyY)) {
		dummyY = 0;
	    }

	    dummyX = dummyX * scale + root_x;
	    dummyY = (-1 * (dummyY * scale )) + root_y;


	    if(expdata!=null) {
		// Sample cluster colors are used only when more than one sample cluster pointer exists;
		// otherwise samples stay blue.
		if(expdata.globalSampleClusterPointers.size()>1 && drawingMode == Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE) {
		    if(expdata.globalSampleClusterPointers.get(i) !=null) {
			g2.setColor(((WebGeneCluster)expdata.globalSampleClusterPointers.get(i)).getColor());
		    } else {
			g2.setColor(Color.blue);
		    }
		} else {
		    g2.setColor(Color.blue);
		}
	    } else {
		g2.setColor(Color.blue);
	    }


	    // Unlike the gene loop, this checks the list length, so a shorter sampleClusterPointer
	    // list simply leaves later samples with their earlier color.
	    if(sampleClusterPointer != null && sampleClusterPointer.size() > 0) {
		if(sampleClusterPointer.size() > i) {
		    if(sampleClusterPointer.get(i) != null) {
			g2.setColor((Color)sampleClusterPointer.get(i));	
		    }
		}
	    }


	    g2.fillRect((int)(dummyX-halfkubesize),(int)(dummyY-halfkubesize),kubesize,kubesize);

	    if(drawText) {
		// The label starts just right of the square, at the square's center height.
		g2.drawString(expdata.getSample(i),dummyX+halfkubesize+1,dummyY);
	    }


	    // Stores the square's top-left corner rather than its center; paintMedianSampleAxis adds
	    // the half size back to recover the center.
	    coords.set(i,2,dummyX-halfkubesize);
	    coords.set(i,3,dummyY-halfkubesize);
	}

	// Global sample clusters get axes only in cluster-coloring mode, while experimentClusters
	// always get axes, drawn after and therefore on top.
	if(expdata !=null) {
	    if (drawingMode == Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE) {
		paintMedianSampleAxis(g2,expdata.getGlobalSampleClusters(),coords,root_x,root_y,halfkubesize);
	    }
	} 
	paintMedianSampleAxis(g2,experimentClusters,coords,root_x,root_y,halfkubesize);


	return coords;
    }


    /**
     * For each cluster, takes the median of its members' sample centers and draws a line from the
     * root out to ten times that offset, plus a dot at the median itself. Cluster elements are row
     * indices into the sample columns 2 and 3 of coords.
     */
    public static void paintMedianSampleAxis(Graphics2D g2, Vector clusters, FloatMatrix coords,int root_x, int root_y,int radius) {
	System.out.println("Clusters size: "+clusters.size());
	for(int i =0; i<clusters.size(); i++) {
	    WebGeneCluster dummyCluster = (WebGeneCluster) clusters.get(i);
	    g2.setColor(dummyCluster.getColor());
	    float medianX = 0f;
	    float medianY = 0f;
	    float dummyX,dummyY;
	    float coordinatesX[] = new float[dummyCluster.getSize()];
	    float coordinatesY[] = new float[dummyCluster.getSize()];
	    for(int j=0; j < dummyCluster.getSize();j++) {
		dummyX = coords.A[dummyCluster.getElement(j)][2];
		dummyY = coords.A[dummyCluster.getElement(j)][3];

		if(Float.isNaN(dummyX) || Float.isInfinite(dummyX)) {
		    dummyX = (float)0.0;
		}
		if(Float.isNaN(dummyY) || Float.isInfinite(dummyY)) {
		    dummyY = (float)0.0;
		}
		// Adding radius turns the stored top-left corner back into the square's center; callers
		// pass halfkubesize here for that reason.
		coordinatesX[j] = dummyX+radius;
		coordinatesY[j] = dummyY+radius;
	    }
	    medianX = MathFunctions.median(coordinatesX);
	    medianY = MathFunctions.median(coordinatesY);

	    g2.setColor(dummyCluster.getColor());
	    // Example: with root (200,150) and a median at (210,140), the line ends at (300,50), ten
	    // times the median's distance from the root.
	    g2.drawLine(root_x,root_y,(int)((medianX-root_x)*10)+root_x,(int)((medianY-root_y)*10)+root_y);
	    g2.fillOval((int)(medianX-radius),(int)(medianY-radius),2*radius,2*radius);
	}
    }

    /**
     * Same as the median version but averages member centers, and it draws only the axis line with
     * no end dot.
     */
    public static void paintMeanSampleAxis(Graphics2D g2, Vector clusters, FloatMatrix coords,int root_x, int root_y,int radius) {
	System.out.println("Clusters size: "+clusters.size());
	for(int i =0; i<clusters.size(); i++) {
	    WebGeneCluster dummyCluster = (WebGeneCluster) clusters.get(i);
	    g2.setColor(dummyCluster.getColor());
	    float meanX = 0f;
	    float meanY = 0f;
	    float dummyX,dummyY;
	    for(int j=0; j < dummyCluster.getSize();j++) {
		dummyX = coords.A[dummyCluster.getElement(j)][2];
		dummyY = coords.A[dummyCluster.getElement(j)][3];

		if(Float.isNaN(dummyX) || Float.isInfinite(dummyX)) {
		    dummyX = (float)0.0;
		}
		if(Float.isNaN(dummyY) || Float.isInfinite(dummyY)) {
		    dummyY = (float)0.0;
		}
		meanX += dummyX+radius;
		meanY += dummyY+radius;
	    }
	    meanX = meanX/(float)dummyCluster.getSize();
	    meanY = meanY/(float)dummyCluster.getSize();
	    g2.setColor(dummyCluster.getColor());
	    g2.drawLine(root_x,root_y,(int)((meanX-root_x)*10)+root_x,(int)((meanY-root_y)*10)+root_y);
	}
    }




    /**
     * Takes the smaller of the gene and sample scales, so that both point sets fit the canvas.
     * Only element 0 of the result is used.
     */
    public static float[] getCenterScaling(int width,int height,FloatMatrix genes,FloatMatrix samples,int viewMode) {
	float[] genescales = getCenterScaling(width,height,genes,viewMode);
	float[] samplescales = getCenterScaling(width,height,samples,viewMode);

	float absolute_scaling = Math.min(genescales[0],samplescales[0]);
	float return_value[] = {absolute_scaling};

	return return_value;
    }

    /**
     * Finds the largest absolute horizontal and vertical value and scales each into half the
     * canvas less a 20-pixel margin, keeping the smaller factor. Example: a 400x300 canvas with
     * max |x| 2 and max |y| 5 gives 180/2=90 and 130/5=26, so 26 is returned.
     */
    private static float[] getCenterScaling(int width,int height,FloatMatrix coords,int viewMode) {
	float max_x = 0,
	max_y = 0;
	float dummyX,dummyY;
	int x = 0;
	int y = 1;
	if(viewMode == Constants.VIEW_MODE_XY) {
	    x = 0;
	    y = 1;
	} else if(viewMode == Constants.VIEW_MODE_YZ) {
	    x=2;
	    y=1;
	} else if(viewMode == Constants.VIEW_MODE_ZX) {
	    x=0;
	    y=2;
	}


	int axis_x = width/2-20;
	int axis_y = height/2-20;


	for(int i=0; i<coords.getRowDimension(); i++) {
	    dummyX = coords.A[i][x];
	    dummyY = coords.A[i][y];

	    if(Float.isNaN(dummyX) || Float.isInfinite(dummyX)) {
		dummyX = (float)0.0;
	    }
	    if(Float.isNaN(dummyY) || Float.isInfinite(dummyY)) {
		dummyY = (float)0.0;
	    }

	    dummyX = Math.abs(dummyX);
	    dummyY = Math.abs(dummyY);
	    if(dummyX > max_x) {
		max_x = dummyX;
	    }
	    if(dummyY > max_y) {
		max_y = dummyY;
	    }

	}

	float scaling_x = axis_x/max_x;
	float scaling_y = axis_y/max_y;

	float absolute_scaling = Math.min(scaling_x,scaling_y);
	float return_value[] = {absolute_scaling};

	return return_value;
    }

    /**
     * Draws a PCA scatter of one point set, either genes or samples as chosen by Genes, and
     * returns a two-column matrix of the dot centers in pixels.
     */
    public static FloatMatrix draw2DPCAResult(Graphics g,FloatMatrix coordinates,ArrayList clusterPointer,boolean autoscale,int width, int height
	    ,ExpressionData expdata,UserProperties prop,int diameter,boolean anti_aliasing,int drawingMode,int zoom,
        int viewMode, boolean Genes) {


        //hack to prevent scaling of PCA Plot
        autoscale = false;

	int x = 0;
	int y = 1;
	if(viewMode == Constants.VIEW_MODE_XY) {
	    x = 0;
	    y = 1;
	} else if(viewMode == Constants.VIEW_MODE_YZ) {
	    x=2;
	    y=1;
	} else if(viewMode == Constants.VIEW_MODE_ZX) {
	    x=0;
	    y=2;
	}


	float absolute_scale = 1f;
	int root_x = 0;
	int root_y = 0;
	Graphics2D g2 = (Graphics2D) g;
	// Since autoscale is cleared above, only the else branch runs, centering the origin on the
	// canvas with getCenterScaling.
	if(autoscale) {
	    float floatarray[] = getScalingFactors(coordinates,autoscale,width,height,viewMode);
	    root_x = (int)floatarray[0];
	    root_y = (int)floatarray[1];
	    absolute_scale = floatarray[4];

	} else {
	    float floatarray[] = getCenterScaling(width,height, coordinates,viewMode);
	    absolute_scale = floatarray[0];
	    root_x = width/2;
	    root_y = height/2;
	}

	g2.setColor(Color.white);
	g2.fillRect(0,0,width,height);

	if(anti_aliasing)
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);



	paintCoordinateSystem(g2, root_x, root_y, width,height,viewMode); 


	float Factor = 0;
	BufferedImage negImage = null;
	BufferedImage posImage = null;

	if((expdata!=null)&&(drawingMode==Constants.MODE_PAINT_MEAN_COLORINFORMATION)) {
	    Factor= 255f/prop.getMaximumAbsolut();

	    negImage = new BufferedImage(256, 1, BufferedImage.TYPE_3BYTE_BGR);
	    posImage = new BufferedImage(256, 1, BufferedImage.TYPE_3BYTE_BGR);
	    Graphics2D Graphics1=(Graphics2D)posImage.getGraphics();
	    Graphics2D Graphics2=(Graphics2D)negImage.getGraphics();
	    GradientPaint gp1 = new GradientPaint(0, 0,prop.getPositiveColor(), 255, 0,prop.getZeroColor());
	    GradientPaint gp2 = new GradientPaint(0, 0,prop.getZeroColor2(), 255, 0,prop.getNegativeColor());
	    Graphics1.setPaint(gp1);
	    Graphics2.setPaint(gp2);


	    if(prop.getRainbow()>0) {
		Utility.drawRainbow(Graphics1,0,0,255,1,prop.getRainbow());
	    } else {
		Graphics1.drawRect(0,0,255,1);
		Graphics1.fillRect(0,0,255,1);
	    }
	    Graphics2.drawRect(0,0,255,1);
	    Graphics2.drawRect(0,0,255,1);
	}



	int radius = diameter/2;

	int currentGene=0;
	float dummy;
	FloatMatrix coords = new FloatMatrix(coordinates.getRowDimension(),2);
	for(int i=0; i< coordinates.getRowDimension();i++) {
	    dummy = 0f;
	    if(expdata!=null && drawingMode == Constants.MODE_PAINT_MEAN_COLORINFORMATION) {
		float mean_value;
		// For a gene row i, the mean runs over samples with getValue(j,i). For a sample row i, it
		// runs over genes with getValue(i,j). Either way the sum divides by the full count
		// including NaN entries.
		if(Genes) { 		//if plotting genes, calculate sample mean value
		    for(int j=0; j< expdata.getNumberofsamples(); j++) {
			if(!Float.isNaN(expdata.getValue(j,i))) {
			    dummy += expdata.getValue(j,i);
			}
		    }
		    mean_value = dummy/expdata.getNumberofsamples();
		} else {		//else if plotting samples, calculated gene mean value
		    for(int j=0; j< expdata.getNumberofgenes(); j++) {
			if(!Float.isNaN(expdata.getValue(i,j))) {
			    dummy += expdata.getValue(i,j);
			}
		    }
		    mean_value = dummy/expdata.getNumberofgenes();
		}
		g2.setColor(GetColor(mean_value,prop,negImage,posImage,Factor));
	    }
	    else if(expdata!=null && drawingMode == Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE) {
		// Genes take gene cluster colors and samples take sample cluster colors. Rows with no
		// cluster, or an empty pointer list, fall back to black.
		if(Genes) {
		    if(expdata.getGlobalClusterPointers().size()>0) {
			if(expdata.globalClusterPointers.get(i) !=null) {
			    g2.setColor(((WebGeneCluster)expdata.globalClusterPointers.get(i)).getColor());
			} else {
			    g2.setColor(Color.black);
			}
		    } else {
			g2.setColor(Color.black);
		    }
		} else {
		    if(expdata.getGlobalSampleClusterPointers().size()>0) {
			if(expdata.getGlobalSampleClusterPointers().get(i) !=null) {
			    g2.setColor(((WebGeneCluster)expdata.globalSampleClusterPointers.get(i)).getColor());
			}  else {
			    g2.setColor(Color.black);
			}
		    } else {
			g2.setColor(Color.black);
		    }
		}

	    } else {
		g2.setColor(Color.black);
	    }

	    if(clusterPointer != null && clusterPointer.size() > 0) {
		if(clusterPointer.get(i) != null) {
		    g2.setColor((Color)clusterPointer.get(i));	
		}
	    }


	    float dummyX = coordinates.A[i][x];
	    float dummyY = coordinates.A[i][y];

	    if(Float.isNaN(dummyX) || Float.isInfinite(dummyX)) {
		dummyX = 0;
	    }

	    if(Float.isNaN(dummyY) || Float.isInfinite(dummyY)) {
		dummyY = 0;
	    } 

	    dummyX = dummyX * absolute_scale + root_x;
	    dummyY = -1*(dummyY * absolute_scale) + root_y;
	    g2.fillOval((int)(dummyX-radius),(int)(dummyY-radius),diameter,diameter);
	    coords.set(i,0,dummyX);
	    coords.set(i,1,dummyY);
	}

	return coords;
    }


    /**
     * Fits the bounding box of the data, always including the origin since the extremes start at
     * 0, into the canvas with a 10-pixel border on each side. It returns {root_x, root_y, scale_x,
     * scale_y, absolute_scale, max_x, max_y}.
     */
    public static float[] getScalingFactors(FloatMatrix coordinates,boolean autoscale,int width, int height,int viewMode) {
	float min_x,max_x,min_y,max_y,dummyX,dummyY;
	max_x = 0;
	max_y = 0;
	min_y = 0;
	min_x = 0;

	int x = 0;
	int y = 1;
	if(viewMode == Constants.VIEW_MODE_XY) {
	    x = 0;
	    y = 1;
	} else if(viewMode == Constants.VIEW_MODE_YZ) {
	    x=2;
	    y=1;
	} else if(viewMode == Constants.VIEW_MODE_ZX) {
	    x=0;
	    y=2;
	}


	float absolute_scale = 1f;
	int root_x = 0;
	int root_y = 0;
	for(int i=0; i<coordinates.getRowDimension(); i++) {
	    dummyX = coordinates.get(i,x);
	    dummyY = coordinates.get(i,y);
	    // Because max and min both start at 0, any value above max is positive and cannot also be
	    // a new minimum, so the else-if misses nothing.
	    if(max_x < dummyX) {
		max_x = dummyX;
	    }else if(min_x > dummyX) {
		min_x = dummyX;
	    }

	    if(max_y < dummyY) {
		max_y = dummyY;
	    }else if(min_y > dummyY){
		min_y = dummyY;
	    }
	}


	float diff_x = max_x - min_x;
	float diff_y = max_y - min_y;

	float scale_x = (width-20)/diff_x;
	float scale_y = (height-20)/diff_y;

	absolute_scale = Math.min(scale_x,scale_y);

	// Example: x in [-1,3], y in [-2,2] on a 420x220 canvas gives scales 100 and 50, so the scale
	// is 50, root_x = 10+50 = 60 and root_y = 220-10-100 = 110.
	root_x = (int)(10+Math.abs(min_x)*absolute_scale);
	root_y = (int)(height-10+min_y*absolute_scale);

	float[] factors = {root_x,root_y,scale_x,scale_y,absolute_scale,max_x,max_y};
	return factors;
    }







    /**
     * Draws both axes through the root pixel, ending 10 pixels from each edge, and labels them
     * with the axis letters of the current view. The horizontal label sits 20 pixels below the
     * horizontal axis and the vertical label sits just right of the vertical axis.
     */
    private static void paintCoordinateSystem(Graphics2D g2, int root_x, int root_y, int width, int height, int viewMode) {
	String X = "X";
	String Y = "Y";
	int position_x = 0;
	int position_y = 0;


	if(viewMode == Constants.VIEW_MODE_XY) {
	    X = "X";
	    Y = "Y";
	    position_x = width - 20;
	    position_y = 40;
	} else if(viewMode == Constants.VIEW_MODE_YZ) {
	    X = "Z";
	    Y = "Y";
	    position_x = 20;
	    position_y = 40;
	} else if(viewMode == Constants.VIEW_MODE_ZX) {
	    X = "X";
	    Y = "Z";
	    position_x = width-20;
	    position_y = height - 40;
	}

	g2.setColor(Color.black);
	g2.setFont(new Font("Dialog", Font.BOLD,12));
	g2.drawLine(10,root_y,width-10,root_y);
	g2.drawLine(root_x,10,root_x,height-10);


	g2.drawString(X, position_x, root_y + 20);
	g2.drawString(Y, root_x + 4, position_y);

    }

    /**
     * Draws at most one tick per half-axis at a power of ten. It starts at ±100 and divides by 10
     * until the tick fits the extreme. Example: max_x 7 goes 100, then 10, then 1, so a tick is
     * placed at 1.
     */
    private static void paintSomeTicks(Graphics2D g2, int width, int height, int root_x, int root_y, int max_x, int max_y, int min_x, int min_y, int absolute_scale) {
	/* Draw some ticks */
	float ticky = 100;
	g2.drawString("X",width-20,root_y+20);

	if(max_x > 0) {
	    while(ticky > max_x) {
		ticky = ticky/10;
	    }
	    g2.drawLine((int)(absolute_scale*ticky)+root_x,root_y-4,(int)(absolute_scale*ticky)+root_x,root_y+4);
	    g2.drawString(Float.toString(ticky),absolute_scale*ticky+root_x-2f,root_y-7);
	}

	ticky = -100;
	if(min_x < 0) {
	    while(ticky < min_x) {
		ticky = ticky/10;
	    }

	    g2.drawLine((int)(absolute_scale*ticky)+root_x,root_y-4,(int)(absolute_scale*ticky)+root_x,root_y+4);
	    g2.drawString(Float.toString(ticky),absolute_scale*ticky+root_x+4f,root_y-7);
	}

	ticky = 100;
	g2.drawString("Y",root_x+4,40);

	if(max_y > 0) {
	    while(ticky > max_y) {
		ticky = ticky/10;
	    }
	    g2.drawLine(root_x-4,(int)(-1*absolute_scale*ticky)+root_y,root_x+4,(int)(-1*absolute_scale*ticky)+root_y);
	    // Positive y tick labels carry a "pos" suffix and sit left of the vertical axis.
	    g2.drawString(Float.toString(ticky)+"pos",root_x-20,(int)(-1*absolute_scale*ticky)+root_y);
	}

	ticky = -100;
	if(min_y < 0) {
	    while(ticky < min_y) {
		ticky = ticky/10;
	    }

	    g2.drawLine(root_x-4,(int)(-1*absolute_scale*ticky)+root_y,root_x+4,(int)(-1*absolute_scale*ticky)+root_y);
	    g2.drawString(Float.toString(ticky),root_x-30,(int)(-1*absolute_scale*ticky)+root_y);
	}
    }

    /**
     * Maps a value to a color through the strips built by the draw methods, with NaN using the
     * missing-value color. Factor scales the value to a strip index and getFlipColors multiplies
     * it, so a negative setting swaps the two strips.
     */
    public static Color GetColor(float Value,UserProperties prop,BufferedImage negImage,BufferedImage posImage,float Factor) {
	Color color;
	if(Float.isNaN(Value)) {
	    return prop.getMissingColor();
	} else {
	    int ColorIndex =  (int)(Value*Factor*prop.getFlipColors());
	    // The int cast truncates toward zero, so any product with magnitude under 1 lands here at
	    // index 0, the zero end of the negative strip. Magnitudes above 255 are clamped.
	    if(ColorIndex<=0) { //we need negative colors
		ColorIndex*=-1;
		if(ColorIndex>255) {
		    ColorIndex=255;
		}
		color = new Color(negImage.getRGB(ColorIndex,0));
	    } else {
		if(ColorIndex>255) {
		    ColorIndex = 255;
		}
		// The positive strip runs from the positive color at 0 to the zero color at 255, so it is
		// read backwards. Example: Factor 85 and value 1.5 give index 127, which reads pixel 128.
		color = new Color(posImage.getRGB(255-ColorIndex,0));
	    }

	    return color;
	}
    }

}
