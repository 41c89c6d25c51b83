package at.ixdavan.genome.biojava.cli.pipeline.summary.definition;

import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.SummaryCategoryIdentifier;
import at.ixdavan.genome.biojava.cli.pipeline.summary.filter.FileEndsFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.SummaryEntryReader;

import java.io.FileFilter;

/**
 * Used to describe one single pieces of information / entry that will be extracted for the pipeline summary.
 */
public class SummaryDefinitionEntry
{
    private SummaryCategoryIdentifier identifier;
    private String commandName;
    private SummaryEntryReader reader;
    private FileFilter filter;
    
    /**
     * Constructs an entry based on the given parameters.
     * 
     * @param identifier
     *            the category identifier to use for this entry
     * @param commandName
     *            the command that is this entry is based on
     * @param filter
     *            used for getting the files
     */
    public SummaryDefinitionEntry ( SummaryCategoryIdentifier identifier, String commandName, FileFilter filter)
   {
        this.identifier = identifier;
        this.commandName = commandName;
        // The reader is copied from the identifier once, when the entry is built. Later changes to
        // the identifier's reader are not reflected here.
        this.reader = identifier.getReader ();
        this.filter = filter;
    }

    /**
     * Constructs an entry based on the given parameters.
     * 
     * @param identifier
     *            the category identifier to use for this entry
     * @param commandName
     *            the command that is this entry is based on
     */
    public SummaryDefinitionEntry ( SummaryCategoryIdentifier identifier, String commandName )
    {
        this.identifier = identifier;
        this.commandName = commandName;
        this.reader = identifier.getReader ();
        // The default filter matches files ending in the identifier's file postfix.
        this.filter = new FileEndsFilter ( identifier.getFilePostfix () );
    }

    /**
     * 
     * @return the category identifier for this entry
     */
    public SummaryCategoryIdentifier getIdentifier ()
    {
        return identifier;
    }

    /**
     * 
     * @return the name of the command that created resulting files that this entry is based on
     */
    public String getCommandName ()
    {
        return commandName;
    }

    /**
     * 
     * @return the reader to extract the raw file information for this entry
     */
    public SummaryEntryReader getReader ()
    {
        return reader;
    }

    /**
     * 
     * @return the file filter to extract the correct files from the finished pipelines result folder
     */
    public FileFilter getFilter ()
    {
        return filter;
    }

    @Override
    public String toString ()
    {
        StringBuilder s = new StringBuilder ();
        s.append ( "SummaryDefinitionEntry [identifier=" );
        s.append ( identifier );
        s.append ( "]" );
        // Prints only the identifier, not the command name or filter.
        return s.toString ();
    }
}
