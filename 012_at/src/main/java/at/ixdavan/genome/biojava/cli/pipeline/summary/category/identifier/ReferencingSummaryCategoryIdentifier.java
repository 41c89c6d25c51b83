package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummary;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.SummaryCategory;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.reference.RatioReferenceCategoryDescription;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.reference.ReferenceCategoryDescription;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.SummaryEntryReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Subclass of {@link SummaryCategoryIdentifier} that also holds a number of
 * reference categories that are used in calculating statistics as post processing step
 * (e.g., Ratio between Output and Input category).<br>
 * If this category is used then the {@link #processEntries(Map, PipelineSummary)} method
 * must be called after all entries are collected in order to properly calculate reference
 * statistics.
 */
public abstract class ReferencingSummaryCategoryIdentifier extends SummaryCategoryIdentifier
{
    /**
     * Stays null unless a constructor flag requests a reference; processEntries treats null as
     * "nothing to post-process" and returns its input unchanged.
     */
    private List<ReferenceCategoryDescription> references;

    /**
     * Calls {@link #ReferencingSummaryCategoryIdentifier(String, SummaryEntryReader, String, boolean, boolean, double)}
     * with a default multiplier of 1.0.
     * 
     * @param name
     *            the category name
     * @param reader
     *            the reader for the resulting files the category is built from
     * @param filePostfix
     *            the file postfix of all result files for this category
     * @param addRawReadReference
     *            if a reference on the input category should be set
     * @param addFilteredReadsReference
     *            if a reference on the output category should be set
     */
    public ReferencingSummaryCategoryIdentifier ( String name, SummaryEntryReader reader, String filePostfix, boolean addRawReadReference, boolean addFilteredReadsReference )
    {
        this ( name, reader, filePostfix, addRawReadReference, addFilteredReadsReference, 1.0 );
    }

    /**
     * Builds the identifier based on the parameters. If one of the boolean parameters is true a
     * reference to the corresponding category is set which is then used in further computation.<br>
     * The multiplier parameter is optional and allows correcting the computation if for example
     * the category this one is derived from is different than the category referenced.
     * 
     * @param name
     *            the category name
     * @param reader
     *            the reader for the resulting files the category is built from
     * @param filePostfix
     *            the file postfix of all result files for this category
     * @param addRawReadReference
     *            if a reference on the input category should be set
     * @param addFilteredReadsReference
     *            if a reference on the output category should be set
     * @param multiplier
     *            for reference calculation
     */
    public ReferencingSummaryCategoryIdentifier ( String name, SummaryEntryReader reader, String filePostfix, boolean addRawReadReference, boolean addFilteredReadsReference, double multiplier )
    {
        // The superclass is built first, then references are added in a fixed order: the raw-read
        // ratio before the filtered-read ratio. That order decides the order of derived entries
        // after each source entry.
        super ( name, reader, filePostfix );
        if ( addRawReadReference )
            this.addRawReadReference ( multiplier );
        if ( addFilteredReadsReference )
            this.addFilteredReadReference ( multiplier );
    }

    /**
     * Adds the input read count ({@link IdentifierStatistics}) as a reference category to our category.
     */
    private void addRawReadReference ( double multiplier )
    {
        // Created lazily, so an identifier with neither flag set keeps a null list rather than an
        // empty one.
        if ( references == null )
            references = new ArrayList<ReferenceCategoryDescription> ();
        RatioReferenceCategoryDescription rcd = new RatioReferenceCategoryDescription ( new IdentifierStatistics (), "No. Input Reads",
                "[% RR]", multiplier );
        this.references.add ( rcd );
    }

    /**
     * Adds the filtered reads ({@link IdentifierPreprocReads}) as a reference category to our category.
     */
    private void addFilteredReadReference ( double multiplier )
    {
        if ( references == null )
            references = new ArrayList<ReferenceCategoryDescription> ();
        RatioReferenceCategoryDescription rcd = new RatioReferenceCategoryDescription ( new IdentifierPreprocReads (), "", "[% FR]",
                multiplier );
        this.references.add ( rcd );
    }

    /**
     * Rewrites each sample's list in place in the given map, replacing it with a new list. Each
     * original entry keeps its position, followed directly by any ratio entries derived from it,
     * one per reference that produces a result.
     */
    @Override
    public Map<String, List<SummaryEntry>> processEntries ( Map<String, List<SummaryEntry>> sampleEntries, PipelineSummary pipelineSummary )
    {
        // With no references, or no entries at all, there is nothing to derive, and the same map
        // (possibly null) is handed back.
        if ( references == null || sampleEntries == null )
            return sampleEntries;
        // handle references
        Iterator<String> sampleEntriesIter = sampleEntries.keySet ().iterator ();
        while ( sampleEntriesIter.hasNext () )
        {
            String sample = sampleEntriesIter.next ();
            List<SummaryEntry> entries = sampleEntries.get ( sample );
            List<SummaryEntry> modifiedEntries = new ArrayList<SummaryEntry> ();
            ListIterator<SummaryEntry> entriesIter = entries.listIterator ();
            while ( entriesIter.hasNext () )
            {
                SummaryEntry currentEntry = entriesIter.next ();
                modifiedEntries.add ( currentEntry );
                // Only entries that are printed and not excluded get derived ratios. All others
                // are still copied into the new list, just without additions.
                if ( !currentEntry.isExcludedFromPostProcessing () && currentEntry.isPrint () )
                {
                    Iterator<ReferenceCategoryDescription> refIter = this.references.iterator ();
                    while ( refIter.hasNext () )
                    {
                        ReferenceCategoryDescription reference = refIter.next ();
                        // If the referenced category was not collected for this pipeline, the
                        // reference is skipped silently instead of failing the whole summary.
                        SummaryCategory refCat = pipelineSummary.findCategorySummary ( reference.getCategory () );
                        if ( refCat != null )
                        {
                            SummaryEntry refSummaryEntry = refCat.findSummaryEntry ( sample, reference.getLabel () );
                            SummaryEntry newEntry = reference.buildNewEntry ( refSummaryEntry, currentEntry );
                            // A null result from buildNewEntry means no derived entry for this
                            // pair, so nothing is added.
                            if ( newEntry != null )
                                modifiedEntries.add ( newEntry );
                        }
                    }
                }
            }
            // Replacing the value for an existing key does not change the key set, so the key
            // iterator stays valid while the map is updated.
            sampleEntries.put ( sample, modifiedEntries );
        }
        return sampleEntries;
    }
}
