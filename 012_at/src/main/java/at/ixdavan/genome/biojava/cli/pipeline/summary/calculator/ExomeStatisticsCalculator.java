/*
 * Derives exome capture specificity per sample as the ratio of reads that passed the exome filter
 * to reads that passed the mapping filter, both looked up under "Reads Passed". The result is
 * stored as a hidden entry in its own category. StatisticsSummarizer copies it from there into the
 * statistics table, so this calculator has to run before the summarizer for the value to appear.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.calculator;

import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummary;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.SummaryCategory;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierExomeCaptureSpecificity;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierExomeFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierMappingFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Calculates various statistics related to the exome sequencing, i.e. differences between exome filter statistics and
 * mapping filter statistics
 *
 */
public class ExomeStatisticsCalculator {

    /**
     * Entry identifier shared with StatisticsSummarizer, which looks the stored value up by this
     * exact key, so both sides depend on it.
     */
    public static final String IDENTIFIER_EXOME_CAPT_SPECIFICITY = "ExomeCaptureSpecificity";

    /**
    * Adds various statistics related to the exome sequencing to the supplied pipeline summary, i.e. differences between exome filter statistics and
     * mapping filter statistics
    * @param pipelineSummary The pipeline summary the values are added to
     */
    public void addExomeStatistics(PipelineSummary pipelineSummary){
        SummaryCategory exomeFilterCat = pipelineSummary.findCategorySummary(new IdentifierExomeFilter());
        SummaryCategory mappingFilterCat = pipelineSummary.findCategorySummary(new IdentifierMappingFilter());

        List<String> samples = pipelineSummary.getSamplesInReport();

        // Both filter categories are needed; if either was not parsed, nothing is added for any
        // sample.
        if(samples != null && exomeFilterCat != null && mappingFilterCat != null){
            for (String sample : samples) {
                SummaryEntry exomeFilterPassed = exomeFilterCat.findSummaryEntry(sample, "Reads Passed");
                SummaryEntry mappingFilterPassed = mappingFilterCat.findSummaryEntry(sample, "Reads Passed");

                // Returns rather than continues, so a sample missing either entry also skips every
                // sample after it in report order.
                if(exomeFilterPassed == null || mappingFilterPassed == null){
                    return;
                }

                // Integer counts are widened to double so the division below is floating point;
                // e.g. 800 exome-passed over 1000 mapping-passed gives 0.8, where integer division
                // would give 0.
                double exomePassedValue = exomeFilterPassed.getIntegerValue();
                double mappingPassedValue = mappingFilterPassed.getIntegerValue();

                // Samples with a zero count are skipped, which also keeps the denominator
                // non-zero.
                if(exomePassedValue > 0.0 && mappingPassedValue > 0.0){
                    double exomeCaptureSpecificity = exomePassedValue / mappingPassedValue;

                    String percentOut = StringUtils.formateDoubleToPercentTwoDigits(exomeCaptureSpecificity);

                    SummaryEntry entry = new SummaryEntry(IDENTIFIER_EXOME_CAPT_SPECIFICITY, "Exome Capture Specificity", percentOut, 0);
                    // Hidden in its own category; the summarizer's copy of this entry turns
                    // printing back on.
                    entry.setPrint(false);

                    List<SummaryEntry> entries = new ArrayList<SummaryEntry>();
                    entries.add(entry);

                    pipelineSummary.addCategorySummary(new IdentifierExomeCaptureSpecificity(), entries, sample);
                }
            }
        }
    }

}
