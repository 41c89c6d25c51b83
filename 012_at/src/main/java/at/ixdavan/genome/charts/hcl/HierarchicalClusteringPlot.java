/*
 * Draws a dendrogram of the dataset's rows. Each draw clusters the data with the given distance
 * function and paints the tree through HCLPainter. It then writes the row names vertically in leaf
 * order and adds a distance scale at the right edge. Nothing is cached, so clustering reruns on
 * every repaint.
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

public class HierarchicalClusteringPlot extends Plot
{

	private static final long serialVersionUID = -5170254055529547711L;

	private static final String PLOT_TYPE = "Hierarchical Clustering";

	/**
	 * Only the name and style are used; labels are drawn at size 10.
	 */
	private Font labelFont;
	private HierarchicalClusteringDataset dataset;
	private DistanceFunction df;

	public HierarchicalClusteringPlot(HierarchicalClusteringDataset d,
			DistanceFunction df)
	{
		super();
		dataset = d;
		labelFont = new Font("Verdana", Font.BOLD, 18);
		this.df = df;
	}

	@Override
	public void draw(Graphics2D g2, Rectangle2D rea, Point2D p2d,
			PlotState pst, PlotRenderingInfo pri)
	{
		int w = (int) rea.getWidth();
		int h = (int) rea.getHeight();

		// prepare model
		FloatMatrix fm = new FloatMatrix(dataset.getData());
		// The clustering must be calculated before the painter is built and before the leaf order
		// and maximum correlation are read.
		HCL hi = new HCL(fm);
		hi.setCalculateGenes(true);
		hi.setDistanceFunction(df);
		hi.setMethod(0);
		hi.calculateHCLTask();

		// draw painter
		HCLPainter hclp = new HCLPainter(hi);
		// Measures the tree at zoom 1, then sets zf to 70% of the height over that measure. With
		// h=500 and 200, zf=1.75.
		hclp.setZoomFactor(1.0);
		int treeHeight = hclp.getTreePixelHeight();
		double zf = (h * 0.7) / treeHeight;
		hclp.setZoomFactor(zf);

		// prepare label
		Font f1 = new Font(labelFont.getName(), labelFont.getStyle(), 10);
		AffineTransform at1 = new AffineTransform();
		at1.rotate(Math.toRadians(-90));
		// Text drawn with f2 runs upward from its baseline, while metrics come from unrotated f1
		// so stringWidth gives each label's length. msl is the longest.
		Font f2 = f1.deriveFont(at1);
		g2.setFont(f2);
		FontMetrics fme = g2.getFontMetrics(f1);
		int msl = 0;
		for (int a = 0; a < dataset.getName().length; a++)
			msl = Math.max(fme.stringWidth(dataset.getName()[a]), msl);

		// draw label
		int[] ord = hi.getLeafOrderGenes();
		hclp.paintTree(g2, (int) fme.getHeight(), (int) (h * 0.2)
				+ hclp.getTreePixelHeight(), 0,
				(int) ((w / fm.getRowDimension()) * 0.9), 90, true);
		g2.setColor(Color.black);
		// Each baseline sits msl+4 below h*0.2 plus the tree height, so the longest upward name
		// ends 4 pixels short of that point.
		for (int a = 0; a < ord.length; a++)
		{
			int i = ord[a];
			// Labels step by the same truncated leaf step as the tree. With w=800, 10 rows and
			// a=3: 800/10=80, then 72, then 216.
			g2.drawString(dataset.getName()[i], a * (int) ((w / fm
					.getRowDimension()) * .9) + (int) fme.getHeight(),
					(int) (h * 0.2) + hclp.getTreePixelHeight() + msl + 4);
		}
		g2.setFont(f1);

		// draw scale
		drawScale(g2, (int) (w * 0.9), (int) (h * 0.2), (int) (w * 0.1), hclp
				.getTreePixelHeight(), 1 - hi.maxCorrelation);
	}

	/**
	 * Axis runs from value maxvalue at y down to 0 at y+dy, one tick per 25 pixels. With dy=100
	 * and maxvalue 1.0, ds=0.25 and ticks 0.00 to 0.75 fall at y+100 up to y+25. For dy under 25
	 * and a positive maxvalue, ds is infinite and only 0.00 is drawn.
	 */
	public void drawScale(Graphics2D g2, int x, int y, int dx, int dy,
			double maxvalue)
	{
		g2.drawLine(x, y, x, y + dy);
		double ds = maxvalue / (dy / 25);
		if (ds <= 0.0) return; // prevent endless loop
		for (double s = 0.0; s < maxvalue; s += ds)
		{
			int h = (int) (y + dy - (dy / maxvalue) * s);
			// US symbols keep the decimal point a period in any default locale.
			g2.drawString(new DecimalFormat("0.00", new DecimalFormatSymbols(
					java.util.Locale.US)).format(s), x + (dx / 2), h);
			g2.drawLine(x, h, x + (dx / 2), h);
			g2.drawLine(x, y, x + (dx / 3), y);
		}
	}

	@Override
	public String getPlotType()
	{
		return PLOT_TYPE;
	}

}
