/*
 * Extends JFreeChart with constructors that rebuild a chart from an existing one, and with a
 * drawTitle override that resizes fonts before each title is drawn. Font sizes are fixed fractions
 * of the height of the area passed to drawTitle, so text grows and shrinks with the chart. The new
 * fonts are set on the title, axis and subtitle objects themselves, so they stay in place until
 * the next draw sets them again.
 */
package at.ixdavan.genome.charts;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.title.Title;

/**
 * This class adapts JFreeChart to enable easier handling. Since this class is only
 * used as base class this means that javadoc is not given for this class. The class
 * "JFreeChart" should be checked everytime there is a problem. Additionally this class
 * enables to scale the size of the fonts automatically.
 * 
 */
public class SimpleChart extends JFreeChart {

	private static final long	serialVersionUID	= -9095591653910082509L;

	/**
	 * Builds from the source chart's title text, title font and plot, then copies its appearance
	 * settings. getTitle() is dereferenced without a check, so a source chart without a title
	 * throws NullPointerException.
	 */
	public SimpleChart(JFreeChart chart, boolean createLegend) {
		this(chart.getTitle().getText(), chart.getTitle().getFont(), chart.getPlot(), createLegend);

		// Each nullable setting is copied only when present, so a null leaves the default from the
		// superclass constructor in place.
		if (chart.getBackgroundImage() != null)
			this.setBackgroundImage(chart.getBackgroundImage());

		if (chart.getBackgroundPaint() != null)
			this.setBackgroundPaint(chart.getBackgroundPaint());

		if (chart.getBorderStroke() != null)
			this.setBorderStroke(chart.getBorderStroke());

		if (chart.getPadding() != null)
			this.setPadding(chart.getPadding());

		if (chart.getRenderingHints() != null)
			this.setRenderingHints(chart.getRenderingHints());

		if (chart.getSubtitles() != null)
			this.setSubtitles(chart.getSubtitles());

		if (chart.getTextAntiAlias() != null)
			this.setTextAntiAlias(chart.getTextAntiAlias());

		// These are primitive settings with no null case, so they are copied unconditionally.
		this.setAntiAlias(chart.getAntiAlias());
		this.setBackgroundImageAlignment(chart.getBackgroundImageAlignment());
		this.setBackgroundImageAlpha(chart.getBackgroundImageAlpha());
		this.setBorderVisible(chart.isBorderVisible());
		this.setNotify(chart.isNotify());
	}

	/**
	 * Copies a chart without creating a legend.
	 */
	public SimpleChart(JFreeChart chart) {
		this(chart, false);
	}

	public SimpleChart(Plot plot) {
		super(plot);
	}

	public SimpleChart(String title, Plot plot) {
		super(title, plot);
	}

	public SimpleChart(String title, Font titlefont, Plot plot, boolean createLegend) {
		super(title, titlefont, plot, createLegend);
	}

	/**
	 * JFreeChart calls this once per title, and every call also rescales the axis and subtitle
	 * fonts. Sizes are truncated to int: a 500 px area gives a title of 18 (500 × 0.037 = 18.5),
	 * axis labels of 13, and tick labels and subtitles of 11. Areas under 28 px give the title a
	 * size of 0.
	 */
	protected EntityCollection drawTitle(Title t, Graphics2D g2, Rectangle2D area, boolean entities) {
		float titlefont_size_factor = 0.037f;
		float axisfont_size_factor = 0.027f;
		float subtitlefont_size_factor = 0.023f;
		float ticklabelfont_size_factor = 0.023f;
		if (t instanceof TextTitle) {
			TextTitle title = (TextTitle) t;
			Font of = title.getFont();
			title.setFont(new Font(of.getFamily(), of.getStyle(), (int) (area.getHeight() * titlefont_size_factor)));
		}
		// Only category and XY plots have their domain and range axes read here; any other plot
		// keeps its axis fonts.
		if ((getPlot() instanceof CategoryPlot) || (getPlot() instanceof XYPlot)) {
			Object o = null;
			Axis rangeaxis = null;
			if (getPlot() instanceof CategoryPlot) {
				o = ((CategoryPlot) getPlot()).getDomainAxis();
				rangeaxis = ((CategoryPlot) getPlot()).getRangeAxis();
			}
			if (getPlot() instanceof XYPlot) {
				o = ((XYPlot) getPlot()).getDomainAxis();
				rangeaxis = ((XYPlot) getPlot()).getRangeAxis();
			}
			// Both axes must exist before any font is changed, so a plot lacking either one keeps
			// all four axis fonts.
			if ((o != null) && (rangeaxis != null)) {
				Font df = ((Axis) o).getLabelFont();
				Font rf = rangeaxis.getLabelFont();
				Font dtlf = ((Axis) o).getTickLabelFont();
				Font rtlf = rangeaxis.getTickLabelFont();
				((Axis) o).setLabelFont(new Font(df.getFamily(), df.getStyle(),
						(int) (area.getHeight() * axisfont_size_factor)));
				rangeaxis.setLabelFont(new Font(rf.getFamily(), rf.getStyle(),
						(int) (area.getHeight() * axisfont_size_factor)));
				((Axis) o).setTickLabelFont(new Font(dtlf.getFamily(), dtlf.getStyle(),
						(int) (area.getHeight() * ticklabelfont_size_factor)));
				rangeaxis.setTickLabelFont(new Font(rtlf.getFamily(), rtlf.getStyle(),
						(int) (area.getHeight() * ticklabelfont_size_factor)));
			}
		}
		// Only TextTitle subtitles have their font replaced; other title kinds are left as they
		// are.
		for (int i = 0; i < this.getSubtitleCount(); i++) {
			Title subtitle = this.getSubtitle(i);
			if (subtitle instanceof TextTitle) {
				TextTitle title = (TextTitle) subtitle;
				Font of = title.getFont();
				title.setFont(new Font(of.getFamily(), of.getStyle(), (int) (area.getHeight() * subtitlefont_size_factor)));
			}
		}

		// The superclass does the actual drawing, using the font just set on t.
		return super.drawTitle(t, g2, area, entities);
	}
}
