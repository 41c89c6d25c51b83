/*
 * Swing panel that shows the genes one classification puts on the positive or negative side, in
 * one of four view modes chosen by showClassification. showClassification fills selectedGenes with
 * row indices, stored as Float, whose column 0 in svm.ge() equals 1 for the positive class or
 * differs from 1 for the negative one. It then sets viewMode and either starts a low-priority
 * worker thread (modes 1 and 5) or repaints. paintComponent draws according to viewMode and shares
 * fields such as heatmapTop, highlightRect and cachedImage with the inner mouse listener, which
 * maps the pointer to heat map cells, opens a search dialog and shows a popup menu whose actions
 * color, remove or save the selection.
 */
package at.ixdavan.genome.genesis.cluster.SVM;

import at.ixdavan.genome.genesis.DrawingArea;
import at.ixdavan.genome.genesis.GenesisIO;
import at.ixdavan.genome.genesis.Group;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.SOM.SOM;
import at.ixdavan.genome.util.GenesisFileChooser;
import at.ixdavan.genome.util.swing.BrowserControl;
import at.ixdavan.genome.util.swing.ExpressionFileFilter;
import at.ixdavan.genome.util.swing.ExpressionFileView;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.ProgressBar;
import at.ixdavan.genome.util.swing.SequenceFileFilter;
import at.ixdavan.genome.util.swing.Utility;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class OldSVMPanel extends JPanel implements ActionListener
{
	/**
	 * When true, mode 5 waits until svm.cf().lc() is true and then copies cachedImage instead of
	 * drawing directly on every paint.
	 */
	private boolean useCache = true;
	/**
	 * Set by showClassification; picks slot 1 or 0 of publicClusters and the title text drawn in
	 * mode 2.
	 */
	private boolean positiveClass;
	private BufferedImage cachedImage;
	/**
	 * Slot 0 belongs to the negative class and slot 1 to the positive class; each holds the group
	 * made by chooseColor, or null after removePublicCluster.
	 */
	private Group[] publicClusters;
	/**
	 * Mode 1 is the heat map, 2 a text summary, 3 direct drawing and 5 cached drawing, set by
	 * showClassification from LeafInfo types 51 to 54.
	 */
	private int viewMode = 1;
	private int offsetX;          // drawing offset
	private int offsetY = 0;
	/**
	 * Also set by showClassification; renderToBuffer compares the two values to decide whether the
	 * cached square takes the panel's width or its height.
	 */
	private int panelWidth; // this is only valid after calling paint()
	private int panelHeight;
	private int marginLeft = 0;
	/**
	 * Pixel row where the heat map image starts, read from svm.cf().i() in mode 1; both mouse
	 * handlers subtract it from the pointer y to find the row.
	 */
	private int heatmapTop = -1;
	private int contentWidth;  // logical width indicating maximum extension
	private int contentHeight;
	private JMenuItem saveClusterItem;
	private JMenuItem spareMenuItem;
	private JMenuItem saveSequencesItem;
	private JMenuItem setPublicClusterItem;
	private JMenuItem deletePublicClusterItem;
	private JMenuItem saveImageItem;
	private JMenuItem extraMenuItem;
	private JPopupMenu popupMenu;
	/**
	 * Outline of the cell under the pointer, drawn in white by mode 1, or null while the pointer
	 * is outside the heat map.
	 */
	private java.awt.Rectangle highlightRect = null;
	/**
	 * Reused to hold the last highlight, so that the union of the old and new cell can be
	 * repainted in one call.
	 */
	private java.awt.Rectangle previousRect = new java.awt.Rectangle();
	private Thread renderThread;
	/**
	 * Row indices as Float objects, rebuilt by showClassification; every view and both save
	 * methods read them back with intValue.
	 */
	private Vector selectedGenes;
	private SVM svm;


	public OldSVMPanel(SVM svm)
	{
		this.svm=svm;
		publicClusters = new Group[2];

		// One listener instance takes both clicks and motion, so all mouse handling goes through
		// MyListener.
		MyListener m = new MyListener();
		addMouseListener(m);
		addMouseMotionListener(m);

		this.setBackground(ProgramProperties.w().e());

		// The menu must exist before any right-button release, because showPopupMenu uses its
		// items without checking for null.
		createPopupMenu();
	}


	/**
	 * Each item label here must equal the text tested in actionPerformed, because that text alone
	 * selects the action.
	 */
	public void createPopupMenu()
	{
		popupMenu = new JPopupMenu();



		setPublicClusterItem = new JMenuItem("Set public cluster...",
											  new ImageIcon(SOM.class.getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16.gif")));
		setPublicClusterItem.addActionListener(this);
		popupMenu.add(setPublicClusterItem);

		deletePublicClusterItem = new JMenuItem("Delete public cluster",
												 new ImageIcon(SOM.class.getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16.gif")));
		deletePublicClusterItem.addActionListener(this);
		popupMenu.add(deletePublicClusterItem);


		saveImageItem = new JMenuItem("Save image...", new ImageIcon(SOM.class.getResource("/at/ixdavan/genome/genesis/images/GenesisSave16.gif")));
		saveImageItem.addActionListener(this);
		popupMenu.add(saveImageItem);

		saveClusterItem = new JMenuItem("Save cluster...", new ImageIcon(SOM.class.getResource("/at/ixdavan/genome/genesis/images/GenesisSave16.gif")));
		saveClusterItem.addActionListener(this);
		popupMenu.add(saveClusterItem);

		saveSequencesItem = new JMenuItem("Save sequences...", new ImageIcon(SOM.class.getResource("/at/ixdavan/genome/genesis/images/GenesisSave16.gif")));
		saveSequencesItem.addActionListener(this);
		popupMenu.add(saveSequencesItem);


	}



	/**
	 * Picks the action by the text of the clicked menu item, so a renamed label must be changed in
	 * createPopupMenu and here together.
	 */
	public void actionPerformed(ActionEvent e)
	{
		AbstractButton source = (AbstractButton) e.getSource();

		if (source.getText() == "Set public cluster...")
			chooseColor();

		if (source.getText() == "Delete public cluster")
			removePublicCluster();

		if (source.getText() == "Save image...")
		{
			GenesisIO.y(svm.ke());

		}

		if (source.getText() == "Save cluster...")
		{
			repaint();
			GenesisFileChooser fc = new GenesisFileChooser(ProgramProperties.w().c());
			fc.setPreferredSize(new Dimension(600, 500));
			fc.addChoosableFileFilter(new ExpressionFileFilter());
			fc.setFileView(new ExpressionFileView());

			int returnVal = fc.showSaveDialog(svm.ke());
			if (returnVal != JFileChooser.APPROVE_OPTION)
				return;
			File file = fc.getSelectedFile();
			// For example "cluster" is saved as "cluster.txt", while "Data.TXT" stays as it is
			// because the test lowercases the name first.
			if (!file.getName().toLowerCase().endsWith(".txt"))                                       // ensure .txt extension
				file = new File(file.getAbsolutePath() + ".txt");

			// Runs on the event thread, so the interface waits until the whole file is written.
			saveClusterFile(file);


		}
		if (source.getText() == "Save sequences...")
		{
			repaint();

			GenesisFileChooser fc = new GenesisFileChooser(ProgramProperties.w().c());
			fc.addChoosableFileFilter(new SequenceFileFilter());


			int returnVal = fc.showSaveDialog(this);
			if (returnVal != JFileChooser.APPROVE_OPTION)
				return;
			fc.getSelectedFile();

			Thread saveSequenceFileThread = new Thread()
			{
				public void run()
				{
				}
			};
			saveSequenceFileThread.setPriority(Thread.MIN_PRIORITY);
			saveSequenceFileThread.start();
		}
	}




	/**
	 * The dialog starts at mid gray (128, 128, 128); Cancel returns null and leaves everything
	 * unchanged. The first chosen color for a class creates a group from selectedGenes through
	 * svm.cf().b, and later choices only pass the new color to that group's b method; either way
	 * refreshView redraws.
	 */
	public void chooseColor()
	{
		Color publicColor = JColorChooser.showDialog(svm.ke(), "Choose color", new Color(128, 128, 128));
		int id = -1;

		int groupID = positiveClass?1:0;
		if (publicColor != null)
		{
			if (publicClusters[groupID] == null)
				publicClusters[groupID] = svm.cf().b(selectedGenes, publicColor);
			else
				publicClusters[groupID].b(publicColor);

			refreshView();
		}
	}


	/**
	 * Hands the current class's group to svm.cf().c and clears its slot; the popup only enables
	 * this item while that slot is not null.
	 */
	public void removePublicCluster()
	{
		int id = -1;

		int groupID=positiveClass?1:0;
		svm.cf().c(publicClusters[groupID]);
		publicClusters[groupID] = null;
		refreshView();
	}





	/**
	 * Applies the antialiasing choices from the program properties, then draws by viewMode; every
	 * branch that draws resets the preferred size and calls revalidate so the layout picks up the
	 * new extent.
	 */
	protected void paintComponent(java.awt.Graphics g)
	{
		super.paintComponent(g);

		java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;

		if (ProgramProperties.w().j())
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		else
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		if (ProgramProperties.w().pb())
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		else
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);



		switch (viewMode)
		{
			// Text summary: total is a double, so the share is not truncated before rounding; for
			// example 30 selected genes out of 120 rows gives 30 / 120 * 100 = 25%.
			case 2:
				double clusterNum = 0;



				double total = svm.cf().y();

				removeAll();


				g2.setColor(ProgramProperties.w().qb());
				g2.setFont(new java.awt.Font("Dialog", 1, 25));
				if (positiveClass)
					g2.drawString("Positive classified genes", 20 + offsetX, 40 + offsetY);
				else
					g2.drawString("Negative classified genes", 20 + offsetX, 40 + offsetY);

				g2.setColor(ProgramProperties.w().td());
				g2.setFont(new java.awt.Font("Dialog", 0, 12));

				g2.drawString("Number of genes in this classification: " + selectedGenes.size(), 20 + offsetX, 70 + offsetY);
				g2.drawString("Share of genes in this classification: " + Math.round((selectedGenes.size() / total) * 100) + "%", 20 + offsetX, 90 + offsetY);


				setPreferredSize(new java.awt.Dimension(100, 100));
				revalidate();

			break;


			// The heat map is drawn only once svm.cf().lc() is true; updateData calls l(false)
			// before its worker runs, and the worker's repaint brings control back into this
			// branch.
			case 1:
			{    // heat map
				if (!svm.cf().lc())
					break;

				removeAll();

				panelWidth = getWidth();
				panelHeight = getHeight();

				offsetX = 0;
				offsetY = 0;

				if (selectedGenes.size() > 0)
				{
					int i = 0;
					int k = 0;
					int clusterSubVarianceHeight = 0;
					int clusterPosition = 0;

					int heightName = g2.getFontMetrics().getHeight();


					svm.cf().c(g2, i, i);
					marginLeft = 0;
					// Kept in a field because mouseMoved and mousePressed both map pointer
					// positions to rows relative to this value.
					heatmapTop = svm.cf().i();


					BufferedImage bufferBS = new BufferedImage(256, 1, BufferedImage.TYPE_3BYTE_BGR);
					BufferedImage buffer = new BufferedImage(256, 1, BufferedImage.TYPE_3BYTE_BGR);
					java.awt.Graphics2D g2d = bufferBS.createGraphics();
					java.awt.Graphics2D g2dBS = buffer.createGraphics();

					java.awt.GradientPaint gp = new
							GradientPaint(0f, 0f, ProgramProperties.w().vc(),
										  255f, 0f, ProgramProperties.w().r()
					);

					java.awt.GradientPaint gpBS = new
							GradientPaint(0f, 0f, ProgramProperties.w().rb(),
										  255f, 0f,
										  ProgramProperties.w().bc()
					);

					g2d.setPaint(gp);
					g2dBS.setPaint(gpBS);

					if (ProgramProperties.w().s() > 0)
						Utility.drawRainbow(g2d, 0, 0, 255, 1, ProgramProperties.w().s());
					else
					{
						g2d.drawRect(0, 0, 255, 1);
						g2d.fillRect(0, 0, 255, 1);
					}
					g2dBS.drawRect(0, 0, 255, 1);
					g2dBS.drawRect(0, 0, 255, 1);

					float a = (float) 255 / ProgramProperties.w().tb();
					float b = Math.abs((float) 255 / ProgramProperties.w().ad());

					g2.drawImage(svm.cf().hb(), 0, heatmapTop, this);


					// The mouse handlers divide by fc() to find a row, so names are drawn only
					// when fc() reaches 10; otherwise o(0) is called instead.
					if (svm.cf().fc() >= 10)  // only draw gene names if there is enough space available
					{

						svm.cf().b(g2, svm.cf().hb().getWidth() + 10, heatmapTop,
										selectedGenes);
					}
					else
						svm.cf().o(0);

					g2.setColor(java.awt.Color.white);
					// Drawn after the image, so the outline stays on top of the cells.
					if (highlightRect != null)
						g2.drawRect(highlightRect.x, highlightRect.y, highlightRect.width, highlightRect.height);


					// Width spans the image from hb() plus the larger of svm.cf().ib() and i,
					// which is 0 here; height reaches the image's bottom edge.
					contentWidth = offsetX + svm.cf().hb().getWidth() + Math.max(svm.cf().ib(), i);
					contentHeight = offsetY + heatmapTop + svm.cf().hb().getHeight();

					setPreferredSize(new java.awt.Dimension(contentWidth, contentHeight));

					revalidate();

				}
				else
				{
					g2.setFont(new java.awt.Font("Dialog", 1, 20));
					g2.drawString("No Genes in this Classification !", offsetX + 10, 30 + offsetY);

					setPreferredSize(new java.awt.Dimension(100, 100));
					revalidate();
				}
			}
			break;

			// Redraws on every paint into a square whose side is the smaller panel dimension; a
			// 400 by 300 panel gives a 300 by 300 drawing.
			case 3:
				{
				removeAll();


				panelWidth = getWidth();
				panelHeight = getHeight();

				offsetX = 0;
				offsetY = 0;

				if (panelWidth < panelHeight)
				{
					svm.cf().b(g2, offsetX, offsetY, panelWidth, panelWidth , 1, selectedGenes,null,null);
					contentWidth = 2 * offsetX + panelWidth;
					contentHeight = panelWidth;
				}
				else
				{
					svm.cf().b(g2, offsetX, offsetY, panelHeight, panelHeight, 1, selectedGenes,null,null);
					contentWidth = 2 * offsetX + panelHeight;
					contentHeight = panelHeight;
				}

				setPreferredSize(new java.awt.Dimension(100, 100));
				revalidate();
			}
			break;

			// Same square as mode 3, drawn with argument 2, but normally copied from cachedImage.
			// If the cached side no longer matches the panel's smaller side, refreshView starts a
			// new render and this paint draws nothing; for example a 500 by 400 panel cached at
			// 400 and resized to 500 by 450 fails the height test.
			case 5:
			if (useCache)
			{
				if (!svm.cf().lc())
					break;
			}

			removeAll();

			panelWidth = getWidth();
			panelHeight = getHeight();

			offsetX = 0;
			offsetY = 0;

			if (panelWidth < panelHeight)
			{
				if (useCache)
				{

					if (cachedImage.getWidth() == panelWidth)
						g2.drawImage(cachedImage, 0, 0, this);
					else
					{
						refreshView();
						break;
					}
				}
				else
					svm.cf().b(g2, offsetX, offsetY, panelWidth, panelWidth, 2,  selectedGenes ,null,null);
				contentWidth = 2 * offsetX + panelWidth;
				contentHeight = panelWidth;
			}
			else
			{
				if (useCache)
				{
					if (cachedImage.getHeight() == panelHeight)
						g2.drawImage(cachedImage, 0, 0, this);
					else
					{ // panel dimensions have changed since last rendering

						refreshView();
						break;
					}
				}
				else
					svm.cf().b(g2, offsetX, offsetY, panelHeight, panelHeight, 2,  selectedGenes ,null,null);
				contentWidth = 2 * offsetX + panelHeight;
				contentHeight = panelHeight;

			}

			setPreferredSize(new java.awt.Dimension(100, 100));
			revalidate();

		}
	}


	/**
	 * l(false) is called on the calling thread before the worker starts; h(selectedGenes) then
	 * runs at minimum priority so painting is not held up, and the worker's repaint shows the
	 * result.
	 */
	public void updateData()
	{
		svm.cf().l(false);


		Thread renderText = new Thread()
		{
			// worker thread to update the heat map
			public void run()
			{
				svm.cf().h(selectedGenes);
				repaint();              // calls paintComponent()
			}
		};
		renderText.setPriority(Thread.MIN_PRIORITY);
		renderText.start();
	}


	/**
	 * Builds cachedImage off the event thread: a square whose side is the panel's current width or
	 * height, filled with the background color, given the same hints as paintComponent and drawn
	 * by svm.cf().b with argument 2; the final repaint lets mode 5 copy it.
	 */
	public void renderToBuffer()
	{
		svm.cf().l(false);
		setPreferredSize(new Dimension(100, 100));
		revalidate();


		Thread renderTread = new Thread()
		{
			public void run()
			{
				if (panelWidth < panelHeight)
					cachedImage = new BufferedImage(getWidth(), getWidth(), BufferedImage.TYPE_3BYTE_BGR);
				else
					cachedImage = new BufferedImage(getHeight(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);

				Graphics2D g2d = cachedImage.createGraphics();
				g2d.setColor(ProgramProperties.w().e());
				g2d.fillRect(0, 0, cachedImage.getWidth(), cachedImage.getHeight());

				if (ProgramProperties.w().j())
					g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				else
					g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				if (ProgramProperties.w().pb())
					g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				else
					g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

				svm.cf().b(g2d, offsetX, offsetY, cachedImage.getWidth(), cachedImage.getHeight(), 2, selectedGenes,null,null);

				repaint();
			}
		};
		renderTread.setPriority(Thread.MIN_PRIORITY);
		renderTread.start();
	}



	/**
	 * Reads heatmapTop, marginLeft and selectedGenes from the panel and writes highlightRect, so
	 * it depends on the last mode 1 paint.
	 */
	class MyListener extends MouseInputAdapter                      // motion and view control
	{

		/**
		 * Acts only when the nb() property is set and a non-empty heat map is shown. The pointer
		 * is mapped to a cell by dividing by yc() for the column and fc() for the row: with yc()
		 * 5, fc() 12 and heatmapTop 40, the point (23, 70) gives column 23 / 5 = 4 and row 30 / 12
		 * = 2.
		 */
		public void mouseMoved(MouseEvent e)
		{
			if (!ProgramProperties.w().nb())
				return;

			int xdiff = e.getX() - marginLeft;
			int ydiff = e.getY();
			int x, y;

			if (viewMode == 1)
			{ // heat map on
				if (svm.cf().lc())
				{ // is an abundance map displayed

					if (selectedGenes.size() > 0)
					{
						if ((ydiff >= heatmapTop && ydiff < heatmapTop + svm.cf().hb().getHeight()) && (xdiff >= 0 && xdiff < svm.cf().hb().getWidth()))
						{
							ProgramProperties.w().p().setText(" ");
							x = xdiff / svm.cf().yc();
							y = (ydiff - heatmapTop) / svm.cf().fc();
							// Points inside the image but past column dc() or past the last
							// selected row return early and keep the old highlight.
							if (x >= svm.cf().dc())
								return;

							if (y >= selectedGenes.size())
								return;


							// Repainting the union erases the old outline and draws the new one in
							// a single region; the extra pixel covers drawRect's right and bottom
							// edges.
							if (highlightRect != null)
							{
								previousRect.setBounds(highlightRect.x, highlightRect.y, highlightRect.width, highlightRect.height);
								highlightRect.setBounds(marginLeft + x * svm.cf().yc(), heatmapTop + y * svm.cf().fc(), svm.cf().yc() - 1, svm.cf().fc() - 1);

								java.awt.Rectangle r = highlightRect.union(previousRect);
								repaint(r.x, r.y, r.width + 1, r.height + 1);
							}
							else
							{
								highlightRect = new java.awt.Rectangle(marginLeft + x * svm.cf().yc(), heatmapTop + y * svm.cf().fc(), svm.cf().yc() - 1, svm.cf().fc() - 1);
								repaint(highlightRect.x, highlightRect.y, highlightRect.width + 1, highlightRect.height + 1);
							}

							// The status text shows the t() value of the row, the sample name of
							// the column and the value at that row and column.
							ProgramProperties.w().p().setText(" Gene:" + svm.cf().t(((Float) selectedGenes.get(y)).intValue()) + " Sample:" + svm.cf().getSampleName(x) + " Value:" + svm.cf().get(((Float) selectedGenes.get(y)).intValue() , x));
						}
						else
						{ // not on active area
							if (highlightRect != null)
							{
								repaint(highlightRect.x, highlightRect.y, highlightRect.width + 1, highlightRect.height + 1);
								highlightRect = null;
							}
						}
					}
				}
			}
		}


		/**
		 * Clearing the status text and the outline here keeps no highlight behind once the pointer
		 * leaves the panel.
		 */
		public void mouseExited(MouseEvent e)
		{
			ProgramProperties.w().p().setText(" ");

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));


			if (highlightRect != null)
			{
				repaint(highlightRect.x, highlightRect.y, highlightRect.width + 1, highlightRect.height + 1);
				highlightRect = null;
			}
		}



		/**
		 * A left click in mode 1 maps y to a row as mouseMoved does, without checking x, and
		 * offers an NCBI nucleotide search by the t() value or, when u() is true, by the gene
		 * name; options 0 and 1 follow the order of the options array.
		 */
		public void mousePressed(MouseEvent e)
		{

			if (SwingUtilities.isLeftMouseButton(e))
			{
				if (viewMode == 1)
				{ // heat map view

					int y = e.getY();
					if (y < heatmapTop)
						return;

					// Rows past the end of selectedGenes are ignored, as are clicks above
					// heatmapTop before this point.
					int gen = (y - heatmapTop) / svm.cf().fc();
					if (gen >= selectedGenes.size())	return;

					int index = ((Float) selectedGenes.get(gen)).intValue();

					Object[] options =
							{
							"With accession number ",
							"With gene description",
							"Cancel"
					}


					;


					String description="not available";
					if (svm.cf().u()) description=svm.cf().getGeneName(index);

					int n = JOptionPane.showOptionDialog(svm.ke(),
														  "Accession number: " + svm.cf().t(index) + "\n" +
						      "Gene description: " + description ,
														  "NCBI Search",
														  JOptionPane.YES_OPTION,
														  JOptionPane.QUESTION_MESSAGE,
														  new ImageIcon(DrawingArea.class.getResource("/at/ixdavan/genome/genesis/images/NCBI2.gif")),
														  options,
							/*defaultValue*/   null);
					if (n == 0)
						BrowserControl.displayURL("http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?cmd=Search&db=Nucleotide&term=" + svm.cf().t(index));

					if (n == 1)
						if (svm.cf().u())
							BrowserControl.displayURL("http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?cmd=Search&db=Nucleotide&term=" + svm.cf().getGeneName(index));
						else
							JOptionPane.showMessageDialog(svm.ke(), "No gene description available!", "Error", JOptionPane.ERROR_MESSAGE);

				}
			}

		}



		public void mouseReleased(MouseEvent e)
		{
			// The popup is opened on the release of the right button rather than on the press.
			if (SwingUtilities.isRightMouseButton(e))
				showPopupMenu(e);
		}



		/**
		 * Nothing is shown while no gene is selected; the sequence item follows svm.cf().c() and
		 * the delete item is enabled only while the current class has a group.
		 */
		private void showPopupMenu(MouseEvent e)
		{
			if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
			{
				if ((viewMode != 1) && (viewMode != 2) && (viewMode != 3) && (viewMode != 4) && (viewMode != 5))
					return;
				if (selectedGenes.size() > 0)
				{
					saveSequencesItem.setEnabled(svm.cf().c());

					int id=-1;

					int groupID=positiveClass?1:0;
					deletePublicClusterItem.setEnabled(publicClusters[groupID] != null);
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}



	/**
	 * Writes a tab-separated table: a header of UniqueID, Name when u() is true, and sample names
	 * 0 to dc() minus 1, then one line per selected gene in list order with its t() value,
	 * optional name and each value via Float.toString. Any exception shows a single error dialog
	 * naming the path.
	 */
	public void saveClusterFile(File file)
	{
		try
		{
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));

			String line = new String("UniqueID");
			if (svm.cf().u())	line += "\tName";

			for (int i = 0; i < svm.cf().dc(); i++) line += "\t" + svm.cf().getSampleName(i);
			out.write(line, 0, line.length());
			out.newLine();

			for (int i = 0; i < selectedGenes.size(); i++)
			{
				int index = ((Float) selectedGenes.get(i)).intValue();

				line = svm.cf().t(index);
				if (svm.cf().u())	line += "\t" + svm.cf().getGeneName(index);

				for (int j = 0; j < svm.cf().dc(); j++)	line += "\t" + Float.toString(svm.cf().get(index,j));

				out.write(line, 0, line.length());
				out.newLine();
			}
			out.flush();
			out.close();
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(this, "Can not create file " + file.getPath() + "!", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}




	/**
	 * Writes one record per selected gene: a line of '>' plus the t() value, then the m() string
	 * in 60-character lines with the remainder last. For example 130 characters give lines of 60,
	 * 60 and 10, 120 characters give 60 and 60, and an empty string gives one empty line.
	 */
	public void saveSequenceFile(int start, int end, File file)
	{


		long tenPercent = 0;
		long oldTenPercent = 0;
		// h is progress steps per gene for the 200-step bar; the bar advances one step whenever i
		// * h passes a new whole number, so 400 genes give h 0.5 and a step every second gene.
		double h = (double) 200 / (double) selectedGenes.size();

		ProgressBar progressBar = new ProgressBar(svm.ke(), "Writing sequence file", new Color(0, 0, 128), new Color(0, 128, 255), Color.black, 200);

		try
		{

			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
			        new FileOutputStream(file)));

			for (int i = 0; i < selectedGenes.size(); i++)
			{
				tenPercent = (long) ((double) i * h);
				if (tenPercent > oldTenPercent) { progressBar.increment(1); oldTenPercent = tenPercent; }
				int index = ((Float) selectedGenes.get(i)).intValue();

				String line1 = ">" + svm.cf().t(index);
				out.write(line1, 0, line1.length());
				out.newLine();


				String rest=svm.cf().m(index);
				// write sequence:
				while (rest.length() > 60)
				{
					line1 = rest.substring(0, 60);
					out.write(line1, 0, line1.length());
					out.newLine();
					rest = rest.substring(60, rest.length());
				}
				// write rest
				out.write(rest, 0, rest.length());
				out.newLine();



			}
			out.flush();
			out.close();
			progressBar.dispose();

		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(this, "Can not create file " + file.getPath() + "!", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}



	/**
	 * getInformation1() equal to 1 selects the positive class. selectedGenes is rebuilt before the
	 * mode is dispatched, so any render started below reads the new list; types other than 51 to
	 * 54 keep the previous mode and start nothing.
	 */
	public void showClassification(LeafInfo classificationDescription)
	{
		panelWidth = getWidth();
		panelHeight = getHeight();


		offsetX = 0;
		offsetY = 0;

		positiveClass= (classificationDescription.getInformation1()==1);

		selectedGenes=new Vector();
		int  geneNum=svm.cf().y();
		for (int i=0;i<geneNum;i++)
			if (positiveClass == (svm.ge().get(i,0) == 1))
				selectedGenes.add(new Float(i));


		switch (classificationDescription.getType())
		{
			case 51:
				viewMode=1;
				updateData();
				break;
			case 52:
				viewMode=2;
				repaint();
				break;
			case 53:
				viewMode=3;
				repaint();
				break;
			case 54:
				viewMode=5;
				renderToBuffer();
				break;
			default :
				;
		}



	}



	/**
	 * Called after the public group changes and by mode 5 when the panel size changes; mode 1
	 * restarts the heat map worker and repaints at once, mode 5 rebuilds the cache, and the others
	 * only repaint.
	 */
	public void refreshView()
	{
		switch (viewMode)
		{
			case 1: updateData();   repaint(); break;
			case 5: renderToBuffer(); break;
			default: repaint();
		}

	}

}
