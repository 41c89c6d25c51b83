/*
 * Shows reciprocal best hit pairs in a read-only table and offers a right-click menu of export
 * actions. The rows vector drives the table: its element 0 is a String[] of column titles and each
 * later element is a String[] of cells, with columns 0 and 2 holding the gene IDs of dataset 1 and
 * dataset 2. The popup can save the table as tab-separated text, open a DataSetCreator on the
 * model, write the data-file lines of a gene's partners, or write one ID list per dataset. Saving
 * and paralog writing run on low-priority threads so the event thread is not blocked while files
 * are written.
 */
package at.ixdavan.genome.genesis.comparativegenomics;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.HCL.HCL;
import at.ixdavan.genome.genesis.cluster.SOM.SOM;
import at.ixdavan.genome.util.GenesisFileChooser;
import at.ixdavan.genome.util.swing.ExpressionFileFilter;
import at.ixdavan.genome.util.swing.ExpressionFileView;
import at.ixdavan.genome.util.swing.ProgressBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

//JTable für Reciprocal Best Blast Hits
public class ReciprocalBestBlastHitsTable extends JTable implements ActionListener
{
	private Border cellBorder;

	/**
	 * Shared by both cell renderers, which read its row and column counts to decide where the grey
	 * grid borders go.
	 */
	private MyTableModel tableModel;
	private DefaultTableCellRenderer cellRenderer;
	private JPopupMenu popupMenu;
	private int unusedIndex;

	/**
	 * Element 0 is the header String[]; the model shifts every row index by one to skip it.
	 */
	private Vector rows; //Spaltennamen und Daten
	private String[] columnNames;
	
	/**
	 * Refers to this table; writeParalogFile reads the model through it from its worker thread.
	 */
	private JTable thisTable = this;
	
	
	/**
	 * The first element of newRows must be a String[] of titles, or the cast at the next line
	 * fails.
	 */
	public ReciprocalBestBlastHitsTable( Vector newRows )
	{
		rows = newRows;
		columnNames = (String[])rows.get( 0 );
		tableModel = new MyTableModel();
		setModel( tableModel );

		this.showHorizontalLines = false;
		this.showVerticalLines = false;
		this.setIntercellSpacing( new Dimension( 0, 0 ) );

		this.setBackground( Color.white );
		Object unusedSpaceObject = null;
		getColumnModel().getColumnCount();

		cellRenderer = new GeneTableCellRenderer();
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();

		// The model does not override getColumnClass, so AbstractTableModel reports Object for
		// each column and cells are drawn by the Object renderer.
		this.setDefaultRenderer( Boolean.class, checkBoxRenderer );
		this.setDefaultRenderer( Integer.class, cellRenderer );
		this.setDefaultRenderer( Float.class, cellRenderer );
		this.setDefaultRenderer( Object.class, cellRenderer );
		this.setRowHeight( 17 );
		this.setFont( new Font( "Dialog", Font.BOLD, 10 ) );

		// With auto-resize off, each column keeps its own width, and the header renderer's minimum
		// widths keep titles from being cut off.
		this.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

		MyListener myListener = new MyListener();
		this.addMouseListener( myListener );
		addMouseMotionListener( myListener );

		// header renderers keep each column at least as wide as its title
		Enumeration en = getColumnModel().getColumns();
		TableHeaderCellRenderer headerRenderer = new TableHeaderCellRenderer();
		while( en.hasMoreElements() )
			( (TableColumn) en.nextElement() ).setHeaderRenderer( headerRenderer );

		// The popup must exist before the mouse listener can show it on a right-button release.
		createPopupMenu();
	}


	/**
	 * Each item reports to actionPerformed, which matches on the label text, so a label changed
	 * here must be changed there as well.
	 */
	public void createPopupMenu()
	{
		popupMenu = new JPopupMenu();

		JMenuItem menuItem = null;

		menuItem = new JMenuItem( "Save table information...",
			new ImageIcon( SOM.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSave16-2.gif" ) ) );
		menuItem.setDisabledIcon( new ImageIcon( HCL.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisDelete16-Disabled-2.gif" ) ) );
		menuItem.addActionListener( this );
		popupMenu.add( menuItem );

		popupMenu.addSeparator();

		menuItem = new JMenuItem( "Create new dataset...",
			new ImageIcon( SOM.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisNew16-2.gif" ) ) );
		menuItem.setDisabledIcon( new ImageIcon( HCL.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisNew16-2-gray.gif" ) ) );
		menuItem.addActionListener( this );
		popupMenu.add( menuItem );

		popupMenu.addSeparator();

		menuItem = new JMenuItem( "Find paralogs in dataset 1...",
			new ImageIcon( SOM.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSave16-2.gif" ) ) );
		menuItem.setDisabledIcon( new ImageIcon( HCL.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisDelete16-Disabled-2.gif" ) ) );
		menuItem.addActionListener( this );
		popupMenu.add( menuItem );

		menuItem = new JMenuItem( "Find paralogs in dataset 2...",
				new ImageIcon( SOM.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSave16-2.gif" ) ) );
		menuItem.setDisabledIcon( new ImageIcon( HCL.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisDelete16-Disabled-2.gif" ) ) );
		menuItem.addActionListener( this );
		popupMenu.add( menuItem );

		popupMenu.addSeparator();

		menuItem = new JMenuItem( "Create unique ID lists...",
				new ImageIcon( SOM.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSave16-2.gif" ) ) );
		menuItem.setDisabledIcon( new ImageIcon( HCL.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisDelete16-Disabled-2.gif" ) ) );
		menuItem.addActionListener( this );
		popupMenu.add( menuItem );

	}


	/**
	 * Only saving is moved to a worker thread here; the dataset creator and the ID list writer run
	 * on the event thread, and findParalogs shows its dialogs there before starting its own
	 * thread.
	 */
	public void actionPerformed( ActionEvent e )
	{
		AbstractButton b = (AbstractButton)e.getSource();

		if( b.getText() == "Save table information..." )
		{
			// Minimum priority keeps the file chooser and the writing loop in saveTableInfo from
			// competing with the user interface thread.
			Thread t = new Thread()
			{
				public void run()
				{
					saveTableInfo();
				}
			};
			t.setPriority( Thread.MIN_PRIORITY );
			t.start();
		}

		if( b.getText() == "Create new dataset..." )
			showNewDatasetCreator();

		if( b.getText() == "Find paralogs in dataset 1..." )
			findParalogs( 0 );

		if( b.getText() == "Find paralogs in dataset 2..." )
			findParalogs( 1 );

		if( b.getText() == "Create unique ID lists..." )
			createUniqueIdLists();
	}


	/**
	 * Hands the table model itself to the creator, so the creator sees the same rows as the table.
	 */
	public void showNewDatasetCreator()
	{
		DataSetCreator dataSetCreator = new DataSetCreator( this.getModel() );
		dataSetCreator.showDialog();
	}


	/**
	 * datasetIndex 0 keys the lookup on column 0 and 1 keys it on column 2; the file is read and
	 * written only after both dialogs are approved.
	 */
	public void findParalogs( final int datasetIndex )
	{
		Genesis mainWindow = ProgramProperties.getInstance().getGenesis();
		int chosenValue;

		GenesisFileChooser fileChooser = new GenesisFileChooser( ProgramProperties.getInstance().getDataDirectory() );
		fileChooser.setPreferredSize( new Dimension( 600, 500 ) );
		fileChooser.addChoosableFileFilter( new ExpressionFileFilter() );
		fileChooser.setFileView( new ExpressionFileView() );

		chosenValue = fileChooser.showOpenDialog( mainWindow );

		if( chosenValue == JFileChooser.APPROVE_OPTION )
		{
			final File inputFile1 = fileChooser.getSelectedFile();
			// The chosen folder is stored so the next open dialog starts there; the output folder
			// is stored as the result directory in the same way.
			ProgramProperties.getInstance().setDataDirectory( inputFile1.getParent() );

			fileChooser = new GenesisFileChooser( ProgramProperties.getInstance().getResultDirectory() );
			fileChooser.setPreferredSize( new Dimension( 600, 500 ) );
			fileChooser.addChoosableFileFilter( new ExpressionFileFilter() );
			fileChooser.setFileView( new ExpressionFileView() );

			chosenValue = fileChooser.showSaveDialog( mainWindow );

			if( chosenValue == JFileChooser.APPROVE_OPTION )
			{
				File outputFile1 = fileChooser.getSelectedFile();
				ProgramProperties.getInstance().setResultDirectory( outputFile1.getParent() );

				// A name such as "out" becomes "out.txt"; "OUT.TXT" is kept, because the check
				// ignores case.
				if( outputFile1.getName().toLowerCase().endsWith( ".txt" ) )
				{

				}
				else
				{
					outputFile1 = new File( outputFile1.getAbsolutePath() + ".txt" );
				}

				final File finalOutput = outputFile1;
				// The final copies let the anonymous thread capture the chosen files.
				Thread t = new Thread()
					{
						public void run()
						{
							writeParalogFile( inputFile1, finalOutput, datasetIndex );
						}
					};
				t.setPriority( Thread.MIN_PRIORITY );
				t.start();
			}
		}
	}

	/**
	 * Maps each gene of the selected table column to its partner IDs from the other ID column,
	 * groups the lines of inputFile by their first tab-separated field, and then writes the lines
	 * of each partner for every gene in the main window's expression matrix.
	 */
	public void writeParalogFile( File inputFile, File outputFile, int datasetIndex )
	{
		String lineFromDataFile = "";
		String[] parts;
		long fileSize = 0;
		int percent = 0;
		int lastPercent = 0;
		int lastSetProgress = 0;
		int index = 0;
		int targetSize = 0;
		double gaugeFactor = 0;
		Vector foundGeneEntries = new Vector();

		ProgressBar progressBar = new ProgressBar( ProgramProperties.getInstance().getMainFrame(),
			"Reading dataset", new Color( 0, 0, 128 ), new Color( 0, 128, 255 ), Color.black, 250 );

		try
		{
			HashMap blastHits = new HashMap();

			// For datasetIndex 0 this gives key column 0 and partner column 2; for 1 it gives key
			// column 2 and partner column 0.
			int newIndex = 2 * datasetIndex;
			int datasetIndex2 = 2 - newIndex;
			// A gene listed in several rows keeps all of its partners in row order, because the
			// vector is extended rather than replaced.
			for( int row = 0; row < thisTable.getModel().getRowCount(); row++ )
			{
				Vector hitsForGene = (Vector)blastHits.get( thisTable.getModel().getValueAt( row, newIndex ) );
				if( hitsForGene == null )
					hitsForGene = new Vector();

				hitsForGene.add( thisTable.getModel().getValueAt( row, datasetIndex2 ) );

				blastHits.put( thisTable.getModel().getValueAt( row, newIndex ), hitsForGene );
			}

			targetSize = 250;
			// The progress bar spans 250 steps; for a 1000-byte file the factor is 0.25, so 400
			// characters read shows step 100.
			gaugeFactor = targetSize / (double)inputFile.length();

			BufferedReader dis = new BufferedReader(
					new InputStreamReader(
						new FileInputStream( inputFile ) ) );

			// The first line is kept as the header, copied to the output and never grouped with
			// the data lines.
			String headerLines = dis.readLine();
			lineFromDataFile = dis.readLine();

			HashMap geneNamesAndLines = new HashMap();

			while( lineFromDataFile != null )
			{
				index++;

				// Adds one for the line break that readLine strips, so the count tracks the file
				// length only roughly when lines end in two characters or hold multibyte text.
				fileSize += lineFromDataFile.length() + 1;

				percent = (int)( fileSize * gaugeFactor );

				if( percent > lastSetProgress )
				{
					lastSetProgress = percent;
					progressBar.set( lastSetProgress );
				}

				parts = lineFromDataFile.split( "\t" );

				// Lines that share a first field are gathered in file order under that field, so a
				// partner can yield several output lines.
				Vector hitsForGene = (Vector)geneNamesAndLines.get( parts[ 0 ] );
				if( hitsForGene == null )
					hitsForGene = new Vector();

				hitsForGene.add( lineFromDataFile );

				geneNamesAndLines.put( parts[ 0 ], hitsForGene );

				// Read the next line!
				lineFromDataFile = dis.readLine();
			}

			Genesis mainWindow = ProgramProperties.getInstance().getGenesis();

			// Now the file has been read in...
			BufferedWriter dos = new BufferedWriter(
					new OutputStreamWriter(
						new FileOutputStream( outputFile ) ) );

			// The output starts with the input file's header line, so it keeps the input's column
			// layout.
			dos.write( headerLines, 0, headerLines.length() );
			dos.newLine();

			// Output follows the expression matrix's gene order; matrix genes not in the table,
			// and partners with no line in the file, produce nothing.
			for( int i = 0; i < mainWindow.expressionMatrix.getGeneCount(); i++ )
			{
				Vector hits = (Vector)blastHits.get( mainWindow.expressionMatrix.getGeneName( i ) );
				if( hits != null )
				{
					for( int j = 0; j < hits.size(); j++ )
					{
						System.out.println( "Searching: " + hits.get( j ) );
						// If several matrix genes share a partner, that partner's lines are
						// written once for each of them.
						Vector paralogRows = (Vector)geneNamesAndLines.get( hits.get( j ) );
						if( paralogRows != null )
						{
							for( int k = 0; k < paralogRows.size(); k++ )
							{
								String row = (String)paralogRows.get( k );
								System.out.print( row );
								dos.write( row, 0, row.length() );
								dos.newLine();
							}
						}
					}
				}
			}

			dos.flush();
			dos.close();

			progressBar.dispose();
		}catch( IOException e ){
			JOptionPane.showMessageDialog(
				ProgramProperties.getInstance().getMainFrame(),
				"Can not make file!",
				"Error", JOptionPane.ERROR_MESSAGE );
		} finally {
			// Runs on both the normal and the error path, so the progress window closes even when
			// reading or writing fails.
			progressBar.dispose();
		}
	}

	//saves the information of the cell array in a file
	public void saveTableInfo()
	{
		// outFile stays null when the dialog is cancelled, which ends the method before any
		// progress bar opens.
		File outFile = null;
		GenesisFileChooser fileChooser = new GenesisFileChooser( ProgramProperties.getInstance().getResultDirectory() );
		fileChooser.setPreferredSize( new Dimension( 600, 500 ) );
		fileChooser.addChoosableFileFilter( new ExpressionFileFilter() );
		fileChooser.setFileView( new ExpressionFileView() );

		int chosenValue = fileChooser.showSaveDialog( ProgramProperties.getInstance().getMainFrame() );

		if( chosenValue == JFileChooser.APPROVE_OPTION )
		{
			outFile = fileChooser.getSelectedFile();
			if( outFile.getName().toLowerCase().endsWith( ".txt" ) )
			{

			}
			else
			{
				outFile = new File( outFile.getAbsolutePath() + ".txt" );
			}
		}

		// dialog was cancelled
		if( outFile == null )
			return;

		long fileSize = 0;
		long lastSetProgress = 0;

		// The bar has 200 steps; with 400 rows the factor is 0.5, so the bar advances one step
		// every two rows.
		double gaugeFactor = 200.0 / getRowCount();

		ProgressBar progressBar = new ProgressBar( ProgramProperties.getInstance().getMainFrame(),
			"Writing file", new Color( 0, 0, 128 ), new Color( 0, 128, 255 ), Color.black, 200 );

		try
		{
			BufferedWriter dos = new BufferedWriter(
					new OutputStreamWriter(
						new FileOutputStream( outFile ) ) );
			String rowStr = "";
			// Uses the table's own column titles, trimmed and tab-joined, with no tab after the
			// last title.
			for( int col = 0; col < getColumnCount(); col++ )
			{
				rowStr += getColumnName( col ).trim();
				if( col < ( getColumnCount() - 1 ) )
					rowStr += "\t";
			}

			dos.write( rowStr, 0, rowStr.length() );
			dos.newLine();

			long percent = 0;

			for( int r = 0; r < getRowCount(); r++ )
			{
				// increment moves the bar by a single step whenever the integer percent rises,
				// even if it rose by more than one.
				percent = (long)( r * gaugeFactor );
				if( percent > lastSetProgress )
				{
					progressBar.increment( 1 );
					lastSetProgress = percent;
				}

				rowStr = "";
				for( int col = 0; col < getColumnCount(); col++ )
				{
					// JTable.getValueAt maps view indexes to the model, so columns dragged to a
					// new position are saved in their on-screen order, and a missing cell is
					// written as the text null.
					rowStr += String.valueOf( getValueAt( r, col ) );
					if( col < ( getColumnCount() - 1 ) )
						rowStr += "\t";
				}

				dos.write( rowStr, 0, rowStr.length() );
				dos.newLine();
			}

			dos.flush();
			dos.close();

			progressBar.dispose();
		} catch( Exception e ) {
			// The exception text becomes the dialog title and the file path goes in the message.
			JOptionPane.showMessageDialog(
				ProgramProperties.getInstance().getMainFrame(),
				"Can not create file " + outFile.getPath() + "!",
				e.toString(), JOptionPane.ERROR_MESSAGE );
			progressBar.dispose();
		}
	}
	
	//writes the unique IDs of each of the two datasets into its own file
	public void createUniqueIdLists()
	{
		// Only a folder is chosen; both file names inside it come from the column titles.
		GenesisFileChooser fileChooser = new GenesisFileChooser( ProgramProperties.getInstance().getResultDirectory() );
		fileChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		fileChooser.setPreferredSize( new Dimension( 600, 500 ) );

		int chosenValue = fileChooser.showSaveDialog( ProgramProperties.getInstance().getMainFrame() );

		//output files for 1. Dataset Unique IDs, 2. Dataset Unique IDs
		File[] uniqueIDFiles = new File[2];
		
		if( chosenValue == JFileChooser.APPROVE_OPTION )
		{			
			// The title text before the first "-" names the file, so "yeast-ID" gives
			// "yeastIDs.txt"; a title without "-" makes substring throw.
			uniqueIDFiles[0] = new File( fileChooser.getSelectedFile().getPath()  + "/" + getModel().getColumnName( 0 ).substring( 0, getModel().getColumnName( 0 ).indexOf( "-" ) ) + "IDs.txt" );
			uniqueIDFiles[1] = new File( fileChooser.getSelectedFile().getPath()  + "/" + getModel().getColumnName( 2 ).substring( 0, getModel().getColumnName( 2 ).indexOf( "-" ) ) + "IDs.txt" );
	
			//first dataset unique IDs, second dataset unique IDs
			HashMap[] uniqueIDHashes = new HashMap[2];
			uniqueIDHashes[0] = new HashMap();
			uniqueIDHashes[1] = new HashMap();
			
			//give hashes all ids of datasets
			for (int datasetIndex = 0; datasetIndex < 2; datasetIndex++)
			{
				for (int rowIndex = 0; rowIndex < getModel().getRowCount(); rowIndex++)
				{					
					// The HashMap serves as a set, so an ID found in several rows is stored once;
					// the stored value is never read.
					uniqueIDHashes[datasetIndex].put(getModel().getValueAt(rowIndex, datasetIndex*2), ""); //datasetIndex*2 = values of first and third column
				}
			}
			
			//create new files and write their unique IDs from their hashmaps to them line by line
			for (int datasetIndex = 0; datasetIndex < 2; datasetIndex++)
			{
				// Each file has its own try block, so a failure on the first list still lets the
				// second be written.
				try
				{			
					BufferedWriter dos = new BufferedWriter(
							new OutputStreamWriter(
								new FileOutputStream( uniqueIDFiles[datasetIndex] ) ) );	
					
					// Keys come out in HashMap iteration order, not in table row order.
					Iterator iter = uniqueIDHashes[datasetIndex].keySet().iterator();
					
					while(iter.hasNext())
					{
						String entry=(String)iter.next();
						dos.write( entry);
						dos.newLine();
					}
									
					dos.flush();
					dos.close();
					
				} catch( Exception e ) {
					JOptionPane.showMessageDialog(
						ProgramProperties.getInstance().getMainFrame(),
						"Can not create file " + uniqueIDFiles[datasetIndex].getPath() + "!",
						e.toString(), JOptionPane.ERROR_MESSAGE );
				}
			}
		}
	}

	/**
	 * Read-only view over the rows vector that skips the header element.
	 */
	private class MyTableModel extends AbstractTableModel
	{
		public MyTableModel()
		{
		}

		public int getColumnCount()
		{
			// The column count is the length of the header array, so data rows are expected to be
			// at least that long.
			return ( (String[]) rows.get( 0 ) ).length;
		}

		public int getRowCount()
		{
			// Subtracts the header element; a vector holding only the header gives zero rows.
			return rows.size() - 1;
		}

		public String getColumnName( int col )
		{
			return columnNames[ col ];
		}

		public Object getValueAt( int row, int col )
		{
			String neuLine = null;
			try
			{
				// A row shorter than the header throws here, and the catch turns that cell into
				// null.
				neuLine = ( (String[]) rows.get( row + 1 ) )[ col ];
			}
			catch( Exception e )
			{
			}

			return neuLine;
		}

		public boolean isCellEditable( int row, int col )
		{
			return false;
		}
	}

	/**
	 * Stripes rows, draws the grey grid lines itself because the table's own grid is off, and
	 * greys out in-paralog rows.
	 */
	@SuppressWarnings("serial")
	private class GeneTableCellRenderer extends DefaultTableCellRenderer
	{
		public GeneTableCellRenderer()
		{
			super();

			setBackground( Color.white );
		}

		public Component getTableCellRendererComponent( JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column )
		{
			JLabel myComponent = (JLabel)super.getTableCellRendererComponent( table, value,
				isSelected, hasFocus, row, column );

			myComponent.setOpaque( true );

			myComponent.setFont( new Font( "Dialog", Font.BOLD, 10 ) );

			int bottom = 0; //border bottom
			int right = 0; //border right

			// Odd rows get a pale blue fill, so rows 0, 2, 4 are white and rows 1, 3, 5 are
			// tinted.
			if( row % 2 == 1 )
				myComponent.setBackground( new Color( 237, 243, 254 ) );
			else
				myComponent.setBackground( Color.white );

			// Only the last row gets a bottom line, and each column but the last gets a right
			// line, so the grid has no doubled edges.
			if( row + 1 == tableModel.getRowCount() )
				bottom = 1;

			if( column + 1 != tableModel.getColumnCount() )
				right = 1;

			Border paddingBorder = BorderFactory.createEmptyBorder( 0, 5, 0, 5 );
			myComponent.setBorder( BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder( 0, 0, bottom, right, new Color( 217, 217, 217 ) ),
				paddingBorder ) );

			// Column 0 and each column whose (column - 1) % 7 is 1 or 3 align left; for example
			// columns 2, 4, 9 and 11 are left-aligned and columns 1, 3 and 5 are centred.
			if( column <= 0 || ( ( column - 1 ) % 7 ) == 1 || ( ( column - 1 ) % 7 ) == 3 )
				myComponent.setHorizontalAlignment( SwingConstants.LEFT );
			else
				myComponent.setHorizontalAlignment( SwingConstants.CENTER );

			if( isSelected )
			{
				myComponent.setBackground( new Color( 60, 128, 222 ) );
				myComponent.setForeground( Color.white );
			}
			else
			{
				myComponent.setForeground( Color.black );
			}

			// This check runs after the selection colours are set, so an in-paralog row stays grey
			// even when selected; column 4 is tested only when the model has at least five
			// columns.
			if( table.getModel().getColumnCount() >= 5 && table.getModel().getValueAt( row, 4 ).toString().compareTo( "in-paralog" ) == 0 )
				myComponent.setForeground( new Color( 128, 128, 128 ) );

			return myComponent;
		}

		/**
		 * Turns on text antialiasing for each cell before the label paints itself.
		 */
		public void paint( Graphics g )
		{
			( (Graphics2D) g ).setRenderingHint(
					RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
			super.paint( g );
		}
	}

	// header renderer that sets each column's minimum width to its title's width
	public class TableHeaderCellRenderer extends DefaultTableCellRenderer
	{
		public TableHeaderCellRenderer()
		{
			setOpaque( true );
			setHorizontalAlignment( SwingConstants.CENTER );
		}

		/**
		 * Each time a header cell is drawn, its column's minimum width becomes the width the title
		 * needs with this font and padding.
		 */
		public Component getTableCellRendererComponent( JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column )
		{
			JLabel myComponent = (JLabel)super.getTableCellRendererComponent( table,
					value, isSelected, hasFocus, row, column );
			myComponent.setForeground( UIManager.getColor( "TableHeader.foreground" ) );
			myComponent.setBackground( UIManager.getColor( "TableHeader.background" ) );
			myComponent.setBorder( new CompoundBorder(
				UIManager.getBorder( "TableHeader.cellBorder" ),
				BorderFactory.createEmptyBorder( 1, 5, 1, 5 ) ) );

			myComponent.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );

			int myWidth = (int)myComponent.getPreferredSize().getWidth();

			table.getColumnModel().getColumn( column ).setMinWidth( myWidth );

			return myComponent;
		}
	}

	/**
	 * Draws Boolean cells as a centred check box with the same striping, selection colours and
	 * grid lines as the text cells.
	 */
	@SuppressWarnings("serial")
	class CheckBoxRenderer extends JCheckBox implements TableCellRenderer
	{
		public CheckBoxRenderer()
		{
			super();
			setHorizontalAlignment( JLabel.CENTER );
			setBorder( BorderFactory.createCompoundBorder( BorderFactory.createLineBorder( Color.blue ),
				BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );
		}

		public Component getTableCellRendererComponent( JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column )
		{
			setBorderPainted( true );

			setOpaque( true );
			setFont( new Font( "Dialog", Font.BOLD, 10 ) );
			setIcon( new ImageIcon( Genesis.class.getResource(
				"/at/ixdavan/genome/genesis/images/GenesisCheckBox.gif" ) ) );
			setSelectedIcon( new ImageIcon( Genesis.class.getResource(
				"/at/ixdavan/genome/genesis/images/GenesisCheckBox-Selected.gif" ) ) );

			if( row % 2 == 1 )
				setBackground( new Color( 237, 243, 254 ) );
			else
				setBackground( Color.white );

			int right = 1; //border right
			int bottom = 0; //border bottom
			setHorizontalAlignment( JLabel.CENTER );

			if( column + 1 != tableModel.getColumnCount() )
				right = 1;

			if( row + 1 == tableModel.getRowCount() )
				bottom = 1;

			Border paddingBorder = BorderFactory.createEmptyBorder( 0, 10, 0, 10 );
			setBorder( BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder( 0, 0, bottom, right, new Color( 217, 217, 217 ) ),
				paddingBorder ) );

			if( isSelected )
			{
				setBackground( new Color( 60, 128, 222 ) );
				setForeground( Color.white );
			}
			else
			{
				setForeground( Color.black );
			}

			// A null value is shown unchecked; any other value must be a Boolean.
			setSelected( ( value != null && ( (Boolean)value ).booleanValue() ) );

			return this;
		}
	}

	/**
	 * Added as both a mouse listener and a motion listener, but only the button release is
	 * handled.
	 */
	class MyListener extends MouseInputAdapter
	{
		public void mouseReleased( MouseEvent e )
		{
			if( SwingUtilities.isRightMouseButton( e ) )
				showPopup( e );
		}

		/**
		 * Opens the popup at the click point within the component that got the event.
		 */
		private void showPopup( MouseEvent e )
		{
			if( e.isPopupTrigger() || SwingUtilities.isRightMouseButton( e ) )
				popupMenu.show( e.getComponent(), e.getX(), e.getY() );
		}
	}


}
