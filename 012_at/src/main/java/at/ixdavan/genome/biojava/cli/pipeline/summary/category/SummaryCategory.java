package at.ixdavan.genome.biojava.cli.pipeline.summary.category;

import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummary;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.SummaryCategoryIdentifier;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.comparator.SummaryEntryComparator;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This class represents a summary category such as statistics, snp calling, trimming, mapping filter etc.
 * It can be identified with a {@link SummaryCategoryIdentifier} and it has a map, which maps sample IDs to a list of
 * {@link SummaryEntry} instances.
 *
 *
 */
public class SummaryCategory{

    private SummaryCategoryIdentifier identifier;
    private SortedMap<String, List<SummaryEntry>> sampleEntries;

    public SummaryCategory(SummaryCategoryIdentifier identifier,
                    List<SummaryEntry> summaryEntries, String sampleName) {
        super();
        this.identifier = identifier;
        // A TreeMap keeps samples sorted by ID for iteration and output.
        this.sampleEntries = new TreeMap<String, List<SummaryEntry>>();
        addSummaryEntries(summaryEntries, sampleName);
    }

    public SummaryCategoryIdentifier getIdentifier() {
        return identifier;
    }

    public Map<String, List<SummaryEntry>> getSampleEntries() {
        return sampleEntries;
    }

    /**
     * Adds new summary entries to an existing or new sample. Entries from the list
     * that already exist are not added again
     * @param sampleEntries A list of {@link SummaryEntry} instances
     * @param sampleName The ID of the sample the entries should be added
     */
    public void addSummaryEntries(List<SummaryEntry> sampleEntries, String sampleName){
        // The first list passed for a sample is stored as given, not copied, and is neither sorted
        // nor deduplicated.
        List<SummaryEntry> storedEntries = this.sampleEntries.get(sampleName);

        if(storedEntries != null){
            // The stored list is changed in place, so the return value does not need to be put
            // back into the map.
            storedEntries = addEntriesToExistingList(storedEntries, sampleEntries);
        }else{
            this.sampleEntries.put(sampleName, sampleEntries);
        }
    }

    private List<SummaryEntry> addEntriesToExistingList(
                    List<SummaryEntry> storedEntries,
                    List<SummaryEntry> sampleEntries) {

        for (SummaryEntry entry : sampleEntries) {
            // Duplicates are decided by SummaryEntry.equals.
            if(!storedEntries.contains(entry)){
                storedEntries.add(entry);
            }
        }

        // The list is re-sorted after each merge so new entries fall into their order positions.
        Collections.sort(storedEntries, new SummaryEntryComparator());

        return storedEntries;
    }

    /**
     * Tell the {@link SummaryCategoryIdentifier} to process the entries of this category
     * @param pipelineSummary The {@link PipelineSummary} to be processed
     */
    public void processEntriesAfterParsing(PipelineSummary pipelineSummary) {
        // The result of processEntries is not used here, so only changes the identifier makes to
        // the map have any effect.
        identifier.processEntries(this.sampleEntries, pipelineSummary);
    }

    /**
     * Finds a {@link SummaryEntry} in this category
     * @param sample The sample the entry belongs to
     * @param identifier The entry's identifier
     * @return The {@link SummaryEntry} if exists, otherwise null
     */
    public SummaryEntry findSummaryEntry(String sample, String identifier) {
        List<SummaryEntry> entries = this.getSampleEntries().get(sample);
        if(identifier != null && entries != null){
            for (SummaryEntry summaryEntry : entries) {
                // Only the stored identifier is trimmed, so the identifier passed in must already
                // be free of surrounding spaces.
                if(summaryEntry.getIdentifier().trim().equals(identifier))
                    return summaryEntry;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "SummaryCategory [identifier=" + identifier + ", sampleEntries="
                + sampleEntries + "]";
    }
}
