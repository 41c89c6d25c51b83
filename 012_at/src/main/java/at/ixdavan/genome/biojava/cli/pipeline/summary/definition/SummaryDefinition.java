package at.ixdavan.genome.biojava.cli.pipeline.summary.definition;

import at.ixdavan.genome.biojava.cli.pipeline.summary.printer.SummaryPrinter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Used to describe a summary output.<br>
 * This abstract class offers some convinient methods for handling the {@link SummaryDefinitionEntry}s. A concrete
 * definition should be created for each of the
 * {@link at.ixdavan.genome.biojava.cli.pipeline.command.pipeline.PipelineExecutionCommand}s.
 */
public abstract class SummaryDefinition
{
    private List<SummaryDefinitionEntry> definitionEntries;
    /**
     * Stays null until the first addSummaryPrinter call, so callers of getSummaryPrinters must
     * handle null when no custom printer was added.
     */
    private List<SummaryPrinter> summaryPrinters;

    private boolean isPairedEnd;

    /**
     * Constructor that sets the {@link #isPairedEnd} member to false.
     * 
     * @see #SummaryDefinition(boolean)
     */
    public SummaryDefinition ()
    {
        this ( false );
    }

    /**
     * Create a new definition and set if this isPairedEnd.
     * 
     * @param isPairedEnd
     *            if this is a paired end definition.
     */
    public SummaryDefinition ( boolean isPairedEnd )
    {
        this.definitionEntries = new ArrayList<SummaryDefinitionEntry> ();
        this.isPairedEnd = isPairedEnd;
    }

    /**
     * Add one definition entry to this summary definition.
     * 
     * @param entry
     *            a summary definition entry to describe one piece of information
     */
    public void addSummaryDefinitionEntry ( SummaryDefinitionEntry entry )
    {
        this.definitionEntries.add ( entry );
    }

    public void addSummaryDefinitionEntries ( List<SummaryDefinitionEntry> entries )
    {
        this.definitionEntries.addAll ( entries );
    }

    public List<SummaryDefinitionEntry> getAllSummaryDefinitionEntries ()
    {
        // Returns the live internal list, so changes made by a caller change this definition.
        return this.definitionEntries;
    }
    
    public List<SummaryPrinter> getSummaryPrinters ()
    {
        return this.summaryPrinters;
    }
    
    /**
     * Adds a custom printer to this summary definition
     * @param summaryPrinter the summary printer to be added
     */
    public void addSummaryPrinter ( SummaryPrinter summaryPrinter )
    {
        // Created lazily, and only here.
        if (this.summaryPrinters == null) summaryPrinters = new ArrayList<> ();
        this.summaryPrinters.add ( summaryPrinter );
    }

    /**
     * 
     * @return if this is a paired end definition
     */
    public boolean isPairedEnd ()
    {
        return isPairedEnd;
    }

    /**
     * Check if this definition contains entries for the given command.<br>
     * <b>Note:</b></br> This is only a fast call that checks if we have one or more entries for the provided command. An
     * entry must thus be a clear defined match (no reg. exp. or anything else). Otherwise use the various identifiers
     * to count available entries for the given command.
     * 
     * @param commandName
     *            the full command name of the
     *            {@link at.ixdavan.genome.biojava.cli.pipeline.command.pipeline.PipelineExecutionCommand}
     * @return true if there is one or more {@link SummaryDefinitionEntry} elements for the given command
     */
    public boolean containsCommand ( String commandName )
    {
        // Builds the full filtered list just to test whether it is empty, so the cost is linear in
        // the number of entries.
        return !this.getDefinitionEntries ( commandName ).isEmpty ();
    }

    /**
     * Get the definition entries for a given command type.
     * 
     * @param commandName
     *            the command to filter for
     * @return filtered list of {@link SummaryDefinitionEntry} for the given command
     */
    public List<SummaryDefinitionEntry> getDefinitionEntries ( String commandName )
    {
        List<SummaryDefinitionEntry> definitionEntryList = new ArrayList<SummaryDefinitionEntry> ();
        Iterator<SummaryDefinitionEntry> defIter = this.definitionEntries.iterator ();
        while ( defIter.hasNext () )
        {
            SummaryDefinitionEntry defEntry = defIter.next ();
            // Uses exact string equality: no patterns, no case folding. An entry with a null
            // command name throws a NullPointerException here.
            if ( defEntry.getCommandName ().equals ( commandName ) )
                definitionEntryList.add ( defEntry );
        }
        return definitionEntryList;
    }
}
