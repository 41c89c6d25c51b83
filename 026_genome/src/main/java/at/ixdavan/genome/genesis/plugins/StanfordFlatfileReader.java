package at.ixdavan.genome.genesis.plugins;

import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.plugins.event.GenesisDataReadProgressListener;
import at.ixdavan.genome.util.swing.ExpressionFileFilter;
import at.ixdavan.genome.util.swing.ExpressionFileView;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Reads expression data from a tab-delimited flat file in the Stanford format:
 * <pre>
 * UID    NAME       GWEIGHT  exp1   exp2   ...
 * EWEIGHT                    1      1
 * GROUP                      a      a     (optional: experiments with the same label in a row form a group)
 * YAL001 gene one   1        0.5    -1.2
 * </pre>
 * The first column is the unique ID of a gene. The second is its name when its header is NAME
 * or DESCRIPTION or when the first gene has no number there. GWEIGHT and GORDER columns give the
 * gene weights and order; every other column is an experiment. An empty or non-numeric value is
 * a missing value. Decimal commas are read as points.
 */
public class StanfordFlatfileReader extends DataReader
{
	private Frame parentFrame;
	private GenesisDataReadProgressListener progressListener;
	private File file;
	/**
	 * Set by cancel(), possibly from another thread while read() runs. readFile checks it before
	 * each line and then returns without setting readDone.
	 */
	private boolean cancelled = false;

	private Vector annotationHeaders = new Vector();
	private Vector experimentNames = new Vector();
	private Vector annotations = new Vector();
	private Vector rows = new Vector();
	/**
	 * Stays null unless the header has a GWEIGHT column; getGeneWeight then answers 1.
	 */
	private float[] geneWeights;
	private float[] experimentWeights;
	private Vector grouping = new Vector();
	private boolean readDone = false;

	public StanfordFlatfileReader(DataReaderSpi originatingProvider, Frame parentFrame)
	{
		this.parentFrame = parentFrame;
	}

	public void setProgressListener(GenesisDataReadProgressListener progressListener)
	{
		this.progressListener = progressListener;
	}

	/**
	 * @param location the folder of the file, or null
	 * @param fileName the file; null lets the user choose one
	 */
	public void open(String location, String fileName) throws GenesisIOException
	{
		if (fileName == null)
		{
			JFileChooser chooser = new JFileChooser(location != null ? location : ProgramProperties.getInstance().getDataDirectory());
			chooser.addChoosableFileFilter(new ExpressionFileFilter());
			chooser.setFileView(new ExpressionFileView());
			if (chooser.showOpenDialog(parentFrame) != JFileChooser.APPROVE_OPTION)
			{
				// A dismissed dialog leaves file as it was, so isOpen answers as before.
				return;
			}
			file = chooser.getSelectedFile();
		}
		else
		{
			file = new File(fileName);
			// A relative name without a location is resolved against the working directory, as
			// File does.
			if (!file.isAbsolute() && location != null)
			{
				file = new File(location, fileName);
			}
		}
		if (!file.canRead())
		{
			String path = file.getPath();
			// Cleared before the throw, so isOpen is false after a failed open.
			file = null;
			throw new GenesisIOException("Can not read file " + path);
		}
	}

	public boolean isOpen()
	{
		return file != null;
	}

	public void close()
	{
		file = null;
	}

	/**
	 * Reads the file on a thread of its own and reports to the progress listener.
	 */
	public void read()
	{
		Thread executionThread = new Thread() {
			public void run() {
				// progressListener must be set before read(); this thread calls it without a null
				// check.
				progressListener.dataReadStarted(StanfordFlatfileReader.this);
				try
				{
					readFile();
				}
				catch (Exception e)
				{
					progressListener.dataReadAborted(StanfordFlatfileReader.this);
					JOptionPane.showMessageDialog(parentFrame, "Can not read " + file.getPath() + ":\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// A cancelled readFile returns normally, so only the flag tells an abort from a
				// finish.
				if (cancelled)
				{
					progressListener.dataReadAborted(StanfordFlatfileReader.this);
				}
				else
				{
					progressListener.dataReadFinished(StanfordFlatfileReader.this);
				}
			}
		};
		executionThread.setPriority(Thread.MIN_PRIORITY);
		executionThread.start();
	}

	/**
	 * Reads the whole file on the calling thread.
	 *
	 * @throws IOException if the file can not be read or is not in the Stanford format
	 */
	public void readFile() throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(file));
		try
		{
			String header = in.readLine();
			if (header == null)
			{
				throw new IOException("The file is empty.");
			}
			// The limit -1 keeps trailing empty fields, so a row ending in tabs still has a field
			// for each column, and those fields parse to NaN.
			String[] headers = header.split("\t", -1);
			Vector lines = new Vector();
			String line;
			while ((line = in.readLine()) != null)
			{
				// Blank lines are dropped here, so they never become genes and do not count
				// towards progress.
				if (line.trim().length() > 0)
				{
					lines.add(line.split("\t", -1));
				}
			}
			// annotation columns
			int firstExperiment = 1;
			int weightColumn = -1;
			boolean nameColumn = false;
			if (headers.length > 1)
			{
				// "YAL001\tgene one\t1" makes the second column a name column; "YAL001\t0.5" does
				// not. EWEIGHT and GROUP rows are skipped when finding the first gene.
				String second = headers[1].trim().toUpperCase();
				String[] firstGene = firstDataRow(lines);
				nameColumn = second.equals("NAME") || second.equals("DESCRIPTION")
						|| (firstGene != null && firstGene.length > 1 && firstGene[1].trim().length() > 0 && Float.isNaN(parse(firstGene[1])));
			}
			annotationHeaders.add(headers[0].trim());
			if (nameColumn)
			{
				annotationHeaders.add(headers[1].trim());
				firstExperiment = 2;
			}
			// GWEIGHT and GORDER are recognised only directly after the annotation columns;
			// further right they count as experiments. If there are several GWEIGHT columns, the
			// last one wins.
			while (firstExperiment < headers.length
					&& (headers[firstExperiment].trim().equalsIgnoreCase("GWEIGHT") || headers[firstExperiment].trim().equalsIgnoreCase("GORDER")))
			{
				if (headers[firstExperiment].trim().equalsIgnoreCase("GWEIGHT"))
				{
					weightColumn = firstExperiment;
				}
				firstExperiment++;
			}
			// With only a UID header this is 0, and each gene keeps only its annotations.
			int experimentCount = headers.length - firstExperiment;
			for (int e = 0; e < experimentCount; e++)
			{
				experimentNames.add(headers[firstExperiment + e].trim());
			}
			Vector groupLabels = null;
			Vector weights = new Vector();
			// Reported progress is the percentage times this scale, e.g. 50 % at scale 0.5 gives
			// 25.
			float progressScale = progressListener == null ? 1f : progressListener.getProgressScale(this);
			int lastProgress = 0;
			for (int i = 0; i < lines.size(); i++)
			{
				if (cancelled)
				{
					return;
				}
				String[] fields = (String[]) lines.get(i);
				String key = fields[0].trim();
				// EWEIGHT and GROUP rows may stand anywhere and are not genes; a later row of the
				// same kind replaces an earlier one.
				if (key.equalsIgnoreCase("EWEIGHT"))
				{
					experimentWeights = new float[experimentCount];
					for (int e = 0; e < experimentCount; e++)
					{
						// A missing cell gives weight 1, but an empty or non-numeric cell gives
						// NaN.
						experimentWeights[e] = firstExperiment + e < fields.length ? parse(fields[firstExperiment + e]) : 1f;
					}
					continue;
				}
				if (key.equalsIgnoreCase("GROUP"))
				{
					groupLabels = new Vector();
					for (int e = 0; e < experimentCount; e++)
					{
						groupLabels.add(firstExperiment + e < fields.length ? fields[firstExperiment + e].trim() : "");
					}
					continue;
				}
				String[] annotation = new String[annotationHeaders.size()];
				annotation[0] = key;
				if (nameColumn)
				{
					annotation[1] = fields.length > 1 ? fields[1].trim() : "";
				}
				annotations.add(annotation);
				// A weight is collected for every gene, but the list is kept only when a GWEIGHT
				// column exists.
				weights.add(Float.valueOf(weightColumn >= 0 && weightColumn < fields.length ? parse(fields[weightColumn]) : 1f));
				float[] values = new float[experimentCount];
				for (int e = 0; e < experimentCount; e++)
				{
					// Short rows are padded with NaN; fields beyond the header are ignored.
					values[e] = firstExperiment + e < fields.length ? parse(fields[firstExperiment + e]) : Float.NaN;
				}
				rows.add(values);
				int progress = (int) (100.0 * (i + 1) / lines.size());
				// The listener is told only when the whole percentage rises, so it gets at most
				// 100 calls.
				if (progressListener != null && progress > lastProgress)
				{
					progressListener.dataReadProgress(this, progress * progressScale);
					lastProgress = progress;
				}
			}
			if (weightColumn >= 0)
			{
				geneWeights = new float[weights.size()];
				for (int i = 0; i < geneWeights.length; i++)
				{
					geneWeights[i] = ((Float) weights.get(i)).floatValue();
				}
			}
			// Runs of equal adjacent labels are counted, e.g. "a a b a" gives 2, 1, 1; a label
			// that returns later starts a new group.
			if (groupLabels != null)
			{
				for (int e = 0; e < groupLabels.size(); e++)
				{
					if (e > 0 && groupLabels.get(e).equals(groupLabels.get(e - 1)))
					{
						int last = grouping.size() - 1;
						grouping.set(last, Integer.valueOf(((Integer) grouping.get(last)).intValue() + 1));
					}
					else
					{
						grouping.add(Integer.valueOf(1));
					}
				}
			}
			// Reached only after a complete read, so a cancelled read leaves containsData false.
			readDone = true;
		}
		finally
		{
			// Closes the file on every exit, including a cancelled read and a thrown exception.
			in.close();
		}
	}

	/**
	 * The first line that is neither an EWEIGHT nor a GROUP row; null if there is none.
	 */
	private String[] firstDataRow(Vector lines)
	{
		for (int i = 0; i < lines.size(); i++)
		{
			String[] fields = (String[]) lines.get(i);
			String key = fields[0].trim();
			if (!key.equalsIgnoreCase("EWEIGHT") && !key.equalsIgnoreCase("GROUP"))
			{
				return fields;
			}
		}
		return null;
	}

	/**
	 * A value of the file; NaN for an empty or non-numeric one.
	 */
	private static float parse(String text)
	{
		// "1,5" becomes 1.5, but "1,000.5" becomes "1.000.5" and so NaN.
		String value = text.trim().replace(',', '.');
		if (value.length() == 0)
		{
			return Float.NaN;
		}
		try
		{
			// Also accepts "NaN" and "Infinity".
			return Float.parseFloat(value);
		}
		catch (NumberFormatException e)
		{
			return Float.NaN;
		}
	}

	public int getNumberOfRows()
	{
		return rows.size();
	}

	public int getNumberOfColumns()
	{
		return experimentNames.size();
	}

	public Vector getGeneIdentifiers()
	{
		Vector identifiers = new Vector();
		for (int i = 0; i < annotations.size(); i++)
		{
			identifiers.add(((String[]) annotations.get(i))[0]);
		}
		return identifiers;
	}

	public Vector getGeneNames()
	{
		if (annotationHeaders.size() < 2)
		{
			// Without a name column this is null, not an empty vector.
			return null;
		}
		Vector names = new Vector();
		for (int i = 0; i < annotations.size(); i++)
		{
			names.add(((String[]) annotations.get(i))[1]);
		}
		return names;
	}

	public Vector getExperimentNames()
	{
		// This is the reader's own vector, so changes to it show in the reader.
		return experimentNames;
	}

	public Vector getAnnotationHeaders()
	{
		return annotationHeaders;
	}

	public String getAnnotation(int gene, int column)
	{
		// Column 0 is the ID; column 1 is the name, and it exists only with a name column.
		return ((String[]) annotations.get(gene))[column];
	}

	public boolean containsData()
	{
		return readDone && rows.size() > 0;
	}

	public boolean hasColumnData(int i)
	{
		// Gives the same answer for every column.
		return containsData();
	}

	public String getFileName()
	{
		// Valid only while the reader is open; file is null otherwise.
		return file.getName();
	}

	public String getLocationString()
	{
		return file.getPath();
	}

	public String getDirectory()
	{
		return file.getParent();
	}

	public float getValue(int column, int row)
	{
		// Column comes first here, while the data is stored by row.
		return ((float[]) rows.get(row))[column];
	}

	public boolean hasGeneWeights()
	{
		return geneWeights != null;
	}

	public float getGeneWeight(int gene)
	{
		return geneWeights == null ? 1f : geneWeights[gene];
	}

	public boolean hasExperimentWeights()
	{
		return experimentWeights != null;
	}

	public float getExperimentWeight(int experiment)
	{
		return experimentWeights == null ? 1f : experimentWeights[experiment];
	}

	/**
	 * The sizes (Integer) of the experiment groups of the GROUP row, in order; empty without one.
	 */
	public Vector getGrouping()
	{
		return grouping;
	}

	public void cancel()
	{
		// Takes effect before the next line; lines already read stay in the reader.
		cancelled = true;
	}
}
