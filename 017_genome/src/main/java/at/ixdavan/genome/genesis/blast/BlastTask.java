package at.ixdavan.genome.genesis.blast;

import at.ixdavan.genome.biojava.fasta.FastaParser;
import at.ixdavan.genome.biojava.fasta.FastaParserFactory;

import java.util.Vector;

/**
 * One BLAST task of a comparative genomics project: its index and name, the job type
 * ("NCBI-BLAST", "NCBI-MEGABLAST"), the command line parameters, the database searched (its name,
 * FASTA format, protein file and index) and the organism. The parameter text ("-p blastp -e 1e-5
 * -F F") is split into name/value pairs by parse().
 */
public class BlastTask
{
	private String index;

	private String name;

	private String type = "NCBI-BLAST";

	private String parameters;

	/**
	 * GENERIC until a type is set.
	 */
	private int databaseType = FastaParserFactory.GENERIC;

	private String databaseToUse;

	private String proteinIndex;

	private String proteinFile;

	private String organism;

	private String indexParameter;

	/**
	 * Names and values are parallel lists: the value of name i is at index i.
	 */
	private Vector parameterNames = new Vector();

	private Vector parameterValues = new Vector();

	public String getIndex()
	{
		return index;
	}

	public void setIndex(String index)
	{
		this.index = index;
	}

	public String getId()
	{
		return index;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getJobType()
	{
		return type;
	}

	public String getParameters()
	{
		return parameters;
	}

	/**
	 * Sets the parameter text and splits it: the tasks of a project file are used without a
	 * further parse.
	 */
	public void setParameters(String parameters)
	{
		this.parameters = parameters;
		parse();
	}

	public void setTaskDefinition(String parameters)
	{
		setParameters(parameters);
	}

	/**
	 * Splits the parameter text into name/value pairs: each word starting with '-' (and not a
	 * number) is a name, the word after it its value (empty when another name follows).
	 */
	public void parse()
	{
		// Cleared first so that a repeated parse does not append the pairs twice.
		parameterNames.clear();
		parameterValues.clear();
		if (parameters == null)
		{
			return;
		}
		// Null text gives no pairs. Blank text gives one empty word, which isName rejects.
		String[] words = parameters.trim().split("\\s+");
		for (int i = 0; i < words.length; i++)
		{
			// Words before the first name, or a second word after a value, are skipped: "-p blastp
			// x" keeps only -p=blastp.
			if (!isName(words[i]))
			{
				continue;
			}
			parameterNames.add(words[i]);
			// "-p blastp -e 1e-5 -F F -I" gives -p=blastp, -e=1e-5, -F=F and -I="".
			if (i + 1 < words.length && !isName(words[i + 1]))
			{
				parameterValues.add(words[++i]);
			}
			else
			{
				parameterValues.add("");
			}
		}
	}

	private static boolean isName(String word)
	{
		// '-' followed by a digit or '.' is a negative number, not a name, so in "-e -1" the -1 is
		// the value. "-" alone is not a name.
		return word.length() > 1 && word.charAt(0) == '-' && !Character.isDigit(word.charAt(1)) && word.charAt(1) != '.';
	}

	public void parseParameters()
	{
		parse();
	}

	public int getParameterCount()
	{
		return parameterNames.size();
	}

	public int getNumberOfParameters()
	{
		return getParameterCount();
	}

	public String getParameterName(int index)
	{
		return (String) parameterNames.get(index);
	}

	public String getParameterKey(int index)
	{
		return getParameterName(index);
	}

	public String getParameterValue(int index)
	{
		return (String) parameterValues.get(index);
	}

	/**
	 * The FASTA format of the database (FastaParserFactory types).
	 */
	public int getDatabaseType()
	{
		return databaseType;
	}

	public void setDatabaseType(int databaseType)
	{
		this.databaseType = databaseType;
	}

	/**
	 * Sets the FASTA format of the database by its name or number.
	 */
	public void setDatabaseType(String databaseType)
	{
		this.databaseType = FastaParserFactory.getType(databaseType);
	}

	public String getDatabaseTypeString()
	{
		return FastaParserFactory.getTypeName(databaseType);
	}

	public int getProteinParserType()
	{
		return databaseType;
	}

	/**
	 * A new parser of the database's FASTA headers.
	 */
	public FastaParser getFastaParser()
	{
		// Each call returns a new parser.
		return FastaParserFactory.create(databaseType);
	}

	public String getDatabaseToUse()
	{
		return databaseToUse;
	}

	public void setDatabaseToUse(String databaseToUse)
	{
		this.databaseToUse = databaseToUse;
	}

	public String getDatabaseName()
	{
		return databaseToUse;
	}

	public String getProteinIndex()
	{
		return proteinIndex;
	}

	public void setProteinIndex(String proteinIndex)
	{
		this.proteinIndex = proteinIndex;
	}

	public String getIndexName()
	{
		return proteinIndex;
	}

	public String getProteinFile()
	{
		return proteinFile;
	}

	public void setProteinFile(String proteinFile)
	{
		this.proteinFile = proteinFile;
	}

	public String getOrganism()
	{
		return organism;
	}

	public void setOrganism(String organism)
	{
		this.organism = organism;
	}

	/**
	 * Which id of the database headers its index is keyed by (DatabaseProcessor.ID_*); null for
	 * the identifier.
	 */
	public String getIndexParameter()
	{
		return indexParameter;
	}

	public void setIndexParameter(String indexParameter)
	{
		this.indexParameter = indexParameter;
	}
}
