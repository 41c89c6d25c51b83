/*
 * Renders a hierarchical clustering of the dataset as a JFreeChart plot. Each draw rebuilds the
 * matrix and reruns HCL with the given distance function. It then scales the tree to 70% of the
 * area height and paints it rotated, root at the top. Item names go under the leaves and a
 * distance scale on the right.
 */
package at.ixdavan.genome.charts.hcl;

import at.ixdavan.genome.charts.FloatMatrix;
import at.ixdavan.genome.util.DistanceFunction;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;

public class HierarchicalClusteringPlot extends Plot {

	private static final long						serialVersionUID	= -5170254055529547711L;

	private static final String					PLOT_TYPE	= "Hierarchical Clustering";	//$NON-NLS-1$
	private Font												labelFont;
	private HierarchicalClusteringDataset	dataset;
	private DistanceFunction df;

	public HierarchicalClusteringPlot(HierarchicalClusteringDataset d,DistanceFunction df) {
		dataset = d;
		labelFont = new Font("Verdana", Font.BOLD, 18); //$NON-NLS-1$
		this.df=df;
	}

	public void draw(Graphics2D g2, Rectangle2D rea, Point2D p2d, PlotState pst, PlotRenderingInfo pri) {

		int w = (int) rea.getWidth();
		int h = (int) rea.getHeight();

		
		FloatMatrix fm=new FloatMatrix(dataset.getData());
		HCL hi = new HCL(fm);
		hi.setCalculateGenes(true);
		hi.setDistanceFunction(df);
		hi.setMethod(0);
		// The clustering must finish here, before the painter reads the tree arrays from hi.
		hi.calculateHCLTask();

		HCLPainter hclp = new HCLPainter(hi);
		hclp.setZoomFactor(1);
		int treeHeight = hclp.getTreePixelHeight();

		// The tree is measured at zoom 1 first so the zoom can fit it to 70% of the height. For
		// example, h = 400 and a measured 140 px give zf = 2, about 280 px; branch caps may keep
		// it shorter.
		double zf = h*0.7/treeHeight;
		
		hclp.setZoomFactor(zf);
		
		Font f1 = new Font(labelFont.getName(), labelFont.getStyle(), 10);
		AffineTransform at1 = new AffineTransform();
		at1.rotate(Math.toRadians(-90));
		// Names are drawn with the −90° font so they read upward. Widths are measured with the
		// unrotated f1, which gives each name's vertical extent, and msl holds the longest.
		Font f2 = f1.deriveFont(at1);
		g2.setFont(f2);
		FontMetrics fme = g2.getFontMetrics(f1);

		int msl = 0;
		for (int a = 0; a < dataset.getName().length; a++) {
			msl = Math.max(fme.stringWidth(dataset.getName()[a]), msl);
		}
		
		int[] ord = hi.getLeafOrderGenes();

		// Leaf spacing is w / rows in integer division, then × 0.9: w = 500 and 7 rows give 71 ×
		// 0.9 = 63.
		hclp.paintTree(g2, fme.getHeight(), (int)(h*0.2) + hclp.getTreePixelHeight(), 0, (int)(w/fm.getRowDimension()*0.9), 90,true);

		g2.setColor(Color.black);
		for (int a = 0; a < ord.length; a++) {
			int i = ord[a];
			// The baseline sits msl + 4 px below the tree bottom, so the upward text ends just
			// under the tree. x uses the same spacing and offset as the leaves.
			g2.drawString(dataset.getName()[i], a*(int)(w/fm.getRowDimension()*0.9)+fme.getHeight(), (int)(h*0.2) + hclp.getTreePixelHeight() + msl+4);
		}
		g2.setFont(f1);
		drawScale(g2, (int)(w*0.9), (int)(h*0.2), (int)(w*0.1), hclp.getTreePixelHeight(), 1-hi.maxCorrelation);
	}

	public void drawScale(Graphics2D g2, int x, int y, int dx, int dy, double maxvalue) {
		g2.drawLine(x, y, x, y + dy);
		// About one tick per 25 px: dy = 200 and maxvalue 1.0 give eight ticks 0.125 apart. Below
		// 25 px, dy / 25 is 0 and ds is infinite, so only 0.00 is drawn. The ds > 0 test skips
		// ticks for zero or NaN steps.
		double ds = maxvalue / (dy / 25);
		if (ds > 0.0)
			for (double s = 0.0; s < maxvalue; s += ds) {
				// Maps s linearly, so 0 lands at the bottom of the axis and maxvalue at y.
				int h = (int) (y + dy - dy / maxvalue * s);
				// US symbols keep the decimal separator a period whatever the default locale.
				g2.drawString(new DecimalFormat("0.00",
						new DecimalFormatSymbols(Locale.US)).format(s),x+dx/2,h); //$NON-NLS-1$
				g2.drawLine(x, h, x + dx/2, h);
				g2.drawLine(x, y, x+dx/3, y);
			}
	}

	/* (non-Javadoc)
	 * @see org.jfree.chart.plot.Plot#getPlotType()
	 */
	@Override
	public String getPlotType() {
		return PLOT_TYPE;
	}
}
