/*
 * Copies selected per-sample entries from the exome filter, exome capture specificity and coverage
 * categories into the statistics category, each at a fixed position. Source entries are
 * duplicated, repositioned and marked printable before being merged, so the source categories keep
 * their own settings. Missing categories are simply skipped. The capture specificity entry only
 * exists when ExomeStatisticsCalculator has already run.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.calculator;

import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummary;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.SummaryCategory;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierCoverageStatistics;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierExomeCaptureSpecificity;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierExomeFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierStatistics;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * This class summarizes all the statistics of the different categories to the final statistics category.
 *
 *
 */
public class StatisticsSummarizer {

    /**
     * Summarizes statistics from all scanned categories to the statistics category. The
     * entries from the other categories are added at certain positions as defined by {@link SummaryEntry#setPosition(int)}
     *
     * @param pipelineSummary The {@link PipelineSummary} containing the categories to summarize
     */
    public void summarizeStatistics(PipelineSummary pipelineSummary){
        SummaryCategory statCat = pipelineSummary.findCategorySummary(new IdentifierStatistics());
        SummaryCategory exomeFilterCat = pipelineSummary.findCategorySummary(new IdentifierExomeFilter());
        SummaryCategory exomeCaptSpecCat = pipelineSummary.findCategorySummary(new IdentifierExomeCaptureSpecificity());
        SummaryCategory coveragesCat = pipelineSummary.findCategorySummary(new IdentifierCoverageStatistics());

        List<String> samples = pipelineSummary.getSamplesInReport();

        // Only the statistics category is required; each source category is optional and checked
        // on its own.
        if(samples != null && statCat != null){
            for (String sample : samples) {

                // A new list for each sample, because addSummaryEntries stores the list object
                // itself when the sample has no statistics entries yet.
                List<SummaryEntry> newEntries = new ArrayList<SummaryEntry>();

                if(exomeFilterCat != null){
                    SummaryEntry exomeSize = exomeFilterCat.findSummaryEntry(sample, "Exome Size");
                    // Fixed positions: exome size 1, fold coverage 4, capture specificity 5, and
                    // the three exon-coverage counts 6 to 8.
                    newEntries = addToEntryList(newEntries, exomeSize, 1);
                }

                if(exomeCaptSpecCat != null){
                    // Looked up by the identifier constant the calculator stored it under, not by
                    // a display label.
                    SummaryEntry exomeCaptSpec = exomeCaptSpecCat.findSummaryEntry(sample, ExomeStatisticsCalculator.IDENTIFIER_EXOME_CAPT_SPECIFICITY);
                    newEntries = addToEntryList(newEntries, exomeCaptSpec, 5);
                }

                if(coveragesCat != null){
                    SummaryEntry exomeCoverage = coveragesCat.findSummaryEntry(sample, "Exome Fold Coverage");
                    newEntries = addToEntryList(newEntries, exomeCoverage, 4);
                    SummaryEntry wellCovExons = coveragesCat.findSummaryEntry(sample, "Well Covered Exons");
                    newEntries = addToEntryList(newEntries, wellCovExons, 6);
                    SummaryEntry lowCovExons = coveragesCat.findSummaryEntry(sample, "Low Covered Exons");
                    newEntries = addToEntryList(newEntries, lowCovExons, 7);
                    SummaryEntry noCovExons = coveragesCat.findSummaryEntry(sample, "Not covered exons");
                    newEntries = addToEntryList(newEntries, noCovExons, 8);
                }

                // Merges into the sample's existing statistics list, skipping entries already
                // contained and re-sorting with SummaryEntryComparator. A sample with no
                // statistics yet gets this list as is, unsorted.
                statCat.addSummaryEntries(newEntries, sample);
            }
        }
    }

    /**
     * Returns the list it was given, with a copy of the entry appended when one was found; a null
     * entry from a lookup miss leaves the list unchanged. Working on a copy leaves the source
     * entry, including its hidden print flag, as it was.
     */
    private List<SummaryEntry> addToEntryList(List<SummaryEntry> newEntries, SummaryEntry entry, int position){
        if(entry != null){
            SummaryEntry copy = new SummaryEntry(entry);
            copy.setPosition(position);
            copy.setPrint(true);
            newEntries.add(copy);
        }

        return newEntries;
    }


}
