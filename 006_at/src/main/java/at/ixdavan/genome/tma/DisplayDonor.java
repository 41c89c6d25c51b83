/*
 * Draws tissue-core punches as black circles on a donor block image and builds an HTML image map
 * whose circular areas show escaped tooltip text. Both getDonorImageWithPunches overloads turn the
 * image into a BufferedImage, call drawPunches and write the result as a JPEG into the temp
 * directory, keeping the file's name. drawPunches also records each circle's centre and radius in
 * three parallel arrays. getImageMap later reads those arrays and the stored file name, so a draw
 * call must come first on the same instance.
 */
package at.ixdavan.genome.tma;

import com.sun.media.jai.codec.ByteArraySeekableStream;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedImageAdapter;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.bravedex.schmidt.imageinfo.ImageInfoHelper;

public class DisplayDonor {
	/**
	 * Bare name (no directory) of the last JPEG written; stays null until a write succeeds and
	 * becomes the MAP element's name.
	 */
	private String out_filename_;
	/**
	 * Circle radius, centre x and centre y in pixels, one entry per punch in the order drawPunches
	 * received them; all three are rebuilt on every drawPunches call and read by getImageMap.
	 */
	private int[] radius_ = null;
	private int[] x_ = null;
	private int[] y_ = null;

	public DisplayDonor() {
		out_filename_ = null;
	}

	// draws a circle for each punch; positions are scaled, the diameter (mm) is converted with the resolution (dpi)
	public BufferedImage drawPunches(BufferedImage bi, PunchInfo[] punch_info,
			double scale_factor, double resolution) {
		Graphics2D g2d = bi.createGraphics();
		PunchInfo punch = null;
		int diameter = 0;
		radius_ = new int[punch_info.length];
		x_ = new int[punch_info.length];
		y_ = new int[punch_info.length];
		for (int index=0;index<punch_info.length;index++) {
			punch = punch_info[index];
			// Millimetres to pixels with 25.4 mm per inch: 0.7 mm at 700 dpi gives 0.7*700/25.4 =
			// 19.29, truncated to 19, and the radius becomes 9 by integer division.
			diameter = (int)((punch.getDiameter()*resolution)/25.4);
			radius_[index]=diameter/2;
			// Only the centre is multiplied by the scale factor, while the diameter depends on the
			// resolution alone; at scale 0.5 a punch at x=287 lands at 143.
			x_[index]=(int)(scale_factor*punch.getX());
			y_[index]=(int)(scale_factor*punch.getY());
			// The bounding box starts one radius up and left of the centre so that the circle sits
			// centred on the punch.
			CircledShape cs =
				new CircledShape(x_[index]-radius_[index],
						y_[index]-radius_[index], diameter, diameter,
						3);
			g2d.setColor(Color.BLACK);
			g2d.draw(cs);
		}
		// This is the same image object that was passed in, now drawn on.
		return bi;
	}

	// reads the resolution from the image data, then draws the punches into a temporary JPEG file
	public String getDonorImageWithPunches(byte[] image, PunchInfo[] punch_info,
			double scale_factor) throws java.io.IOException {
		ByteArraySeekableStream ss = new ByteArraySeekableStream(image);
		double resolution = ImageInfoHelper.getResolution(ss);
		ParameterBlock pb = new ParameterBlock();
		pb.add(ss);
		RenderedImage ri = JAI.create("stream", pb);
		return getDonorImageWithPunches(ri, punch_info, scale_factor,resolution);
	}

	// draws the punches into a temporary JPEG file and returns its name
	public String getDonorImageWithPunches(RenderedImage ri,
			PunchInfo[] punch_info, double scale_factor, double resolution) {
		String suffix = "jpeg";
		File tempFile = null;
		try {
			String prefix = "jfreechart-onetime-";
			// The file stays in java.io.tmpdir and is not deleted here; only its bare name is
			// returned, so callers must resolve it against that directory.
			tempFile = File.createTempFile(prefix, "." + suffix, new File(System.getProperty("java.io.tmpdir")));
			RenderedImageAdapter ria = new RenderedImageAdapter(ri);
			BufferedImage bi = ria.getAsBufferedImage();
			ImageIO.write(drawPunches(bi, punch_info, scale_factor,resolution),suffix,tempFile);
			out_filename_ = tempFile.getName();
		} catch (Exception ex) {
			// On failure the trace is printed and the name stored before (null on a fresh
			// instance) is returned.
			ex.printStackTrace();
		}
		return out_filename_;
	}

	// generate HTML fragment for the Image Map Overlay
	public String getImageMap(String[] tool_tips,int tip_width) {
		StringBuffer map = new StringBuffer(
				"<MAP name=\""+out_filename_+"\">\n");
		// tool_tips is matched to the punch arrays by index, so it must not be longer than the
		// punch list of the last drawPunches call, or the array access throws.
		for (int i=0;i<tool_tips.length;i++) {
			map.append("  <AREA shape=\"circle\" coords=\"");
			map.append(x_[i]+","+y_[i]+","+radius_[i]+"\" ");
			map.append("onmouseover=\"this.T_WIDTH="+tip_width+";return escape('");
			map.append(escapeToolTip(tool_tips[i])+"')\" />\n");
		}
		map.append("</MAP>");
		return map.toString();
	}

	// encodes text for a single-quoted JavaScript string inside a double-quoted HTML attribute
	private static String escapeToolTip(String text) {
		// String.valueOf turns a null tooltip into the text null instead of throwing.
		String value = String.valueOf(text);
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// The quote and backslash get JavaScript escapes for the single-quoted literal, while
			// double quotes and markup become entities because the attribute is decoded as HTML
			// first: it's <b> becomes it\'s &lt;b&gt;.
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			// U+2028 and U+2029 end a line inside a JavaScript string literal, so they are written
			// as escapes just like the newline.
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			case '"': sb.append("&quot;"); break;
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static void main(String[] args) throws HeadlessException {
		String filename1 = "documentation/donor_images/0000000000628.jpg";
		double dpi1 = 1400;
		double scale_factor1 = 1.0;
		// Each row is {index, x, y}, with x and y in pixels of the full-size image.
		int[][] punch_info1 =
		{ { 0, 287, 272 }, { 1, 360, 255 }, { 2, 238, 323 } };

		String filename2 = "documentation/donor_images/0000000012560.jpg";
		double dpi2 = 1400;
		double scale_factor2 = 1.0;
		int[][] punch_info2 =
		{ { 0, 342, 554 }, { 1, 356, 612 }, { 2, 402, 563 }, { 3, 409, 634 }  };

		String filename = "documentation/donor_images/0000000000628 small.jpg";
		double dpi = 700;
		double scale_factor = 0.5;
		int[][] punch_info =
		{ { 0, 287, 272 }, { 1, 360, 255 }, { 2, 238, 323 } };

		// At 700 dpi one millimetre is 700/25.4 ≈ 27.56 px, so the 0.7 mm punch is 19 px wide.
		double res_factor = dpi / 25.4;
		double punch_offset_mm = 1;
		int punch_offset_px = (int) (punch_offset_mm * res_factor);
		double punch_diameter_mm = 0.7;
		int punch_diameter_px = (int) (punch_diameter_mm * res_factor);

		Vector punches = new Vector();
		PunchInfo[] pia = new PunchInfo[punch_info.length];
		String[] tool_tips = new String[punch_info.length];
		for (int i = 0; i < punch_info.length; i++) {
			// PunchInfo takes x, y, index, diameter, so the row's columns are reordered here.
			pia[i] = new PunchInfo(punch_info[i][1], punch_info[i][2],
					punch_info[i][0], punch_diameter_mm);
			punches.add(new CircledShape(
					(punch_info[i][1] - punch_diameter_px / 2),
					(punch_info[i][2] - punch_diameter_px / 2),
					punch_diameter_px, punch_diameter_px,
					3));
			tool_tips[i] = new String("Punch " + i + ": " + punch_info[i][1]
					+ "," + punch_info[i][2]);
		}

		JFrame frame = new JFrame(filename);
		DisplayDonor dd = new DisplayDonor();
		try {
			BufferedImage bufi = null;
			RenderedImage ri = null;
			ParameterBlock pb = new ParameterBlock();
			pb.add(filename);
			ri = JAI.create("fileload", pb);
			System.err.println("ImageMetadata: "
					+ ri.getProperty("JAI.ImageMetadata").getClass());
			System.err.println("ImageMetadata: " + ri
					.getProperty("ximage_width"));
			RenderedImageAdapter ria = new RenderedImageAdapter(ri);
			bufi = ria.getAsBufferedImage();
			System.err.println("Image: " + bufi.getWidth() + "/"
					+ bufi.getHeight());

			double resolution = ImageInfoHelper.getResolution(filename);

			System.err.println("------------------------ call with RenderedImage");

			// Each overload writes its own temp JPEG; the stream call below replaces the stored
			// name.
			String fname = dd.getDonorImageWithPunches(ri, pia,
					scale_factor,resolution);
			System.err.println(dd.getImageMap(tool_tips,180));

			byte[] image_data = ImageUtils.loadBytesFromFile(new File(filename));
			System.err.println("---------------------- call with Stream");
			fname = dd.getDonorImageWithPunches(image_data, pia,
					scale_factor);

			BufferedImagePanel bip = new BufferedImagePanel(null);
			bip.setImage(dd.drawPunches(bufi,
					pia, scale_factor, dpi));
			frame.setSize(1200, 800);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			JScrollPane scrollpane = new JScrollPane(bip);
			Container content = frame.getContentPane();
			content.add(scrollpane);
			frame.setVisible(true);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Position in pixels and diameter in millimetres of one punched core; none of the fields can
	 * change after construction.
	 */
	public static class PunchInfo {
		private double core_diameter_;
		private int core_index_;
		private int core_x_;
		private int core_y_;

		public PunchInfo(int x, int y, int index, double diameter) {
			core_x_ = x;
			core_y_ = y;
			core_index_ = index;
			core_diameter_ = diameter;
		}

		public double getDiameter() {
			return core_diameter_;
		}

		public int getIndex() {
			return core_index_;
		}

		public int getX() {
			return core_x_;
		}

		public int getY() {
			return core_y_;
		}
	}
}
