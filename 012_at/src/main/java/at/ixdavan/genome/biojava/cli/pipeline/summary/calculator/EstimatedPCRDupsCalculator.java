package at.ixdavan.genome.biojava.cli.pipeline.summary.calculator;

import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummary;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.SummaryCategory;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierEstimatedPCRDuplicates;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierExomeFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.IdentifierStatistics;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculates the percentage of PCR duplicates by chance from number of input reads and the exome size based on the binomial coefficient
 *
 */
public class EstimatedPCRDupsCalculator {

    /**
     * Adds the estimated PCR dups to the supplied pipeline summary as value of a {@link IdentifierEstimatedPCRDuplicates} category
     * @param pipelineSummary The pipeline summary the values are added to
     */
    public void addEstimatedPCRDups(PipelineSummary pipelineSummary){
        SummaryCategory statisticsCat = pipelineSummary.findCategorySummary(new IdentifierStatistics());
        SummaryCategory exomeCat = pipelineSummary.findCategorySummary(new IdentifierExomeFilter());

        List<String> samples = pipelineSummary.getSamplesInReport();

        if(samples != null && statisticsCat != null && exomeCat != null){
            for (String sample : samples) {
                // Entries are matched by trimmed identifier, so the labels must equal the reader's
                // text exactly, including case.
                SummaryEntry inputReads = statisticsCat.findSummaryEntry(sample, "No. Input Reads");
                SummaryEntry exomeSize = exomeCat.findSummaryEntry(sample, "Exome Size");

                // A missing entry for any sample stops the whole loop, so later samples get no
                // estimate either.
                if(inputReads == null || exomeSize == null){
                    return;
                }

                double exomeSizeValue = exomeSize.getDoubleValue();
                double inputReadsValue = inputReads.getDoubleValue();

                // A zero or negative count skips the sample, which avoids dividing by a zero exome
                // size.
                if(exomeSizeValue > 0.0 && inputReadsValue > 0.0){
                    double pcrDups;

                    if(pipelineSummary.getSummaryDefinition().isPairedEnd()){
                        //assume half of the input reads still
                        // exist and assume we count a duplicate if both pairs of the same original fragment
                        //become duplicates though they represent different copy numbers

                        inputReadsValue = inputReadsValue/2.0;

                        // The read count is truncated to an int before choosing pairs, e.g. 1000
                        // reads give C(1000,2) = 499500, times 1/size^2.
                        pcrDups = (BinomialCoefficient.binomialCoefficientDouble((new Double(inputReadsValue)).intValue(), 2) * (1/Math.pow(exomeSizeValue,2)));
                        // Squaring the single-end chance means both mates must collide, e.g. 0.1
                        // becomes 0.01.
                        pcrDups = Math.pow(pcrDups, 2);

                    }else{
                        // With 1000 reads over an exome size of 10000 this is 499500 / 1e8 =
                        // 0.0049950, formatted as a percentage.
                        pcrDups = (BinomialCoefficient.binomialCoefficientDouble((new Double(inputReadsValue)).intValue(), 2) * (1/Math.pow(exomeSizeValue,2)));
                    }

                    String percentOut = StringUtils.formateDoubleToPercentTwoDigits(pcrDups);
                    List<SummaryEntry> entries = new ArrayList<SummaryEntry>();
                    // The entry uses empty identifier and label with position 1, so a lookup by
                    // name cannot find it later.
                    entries.add(new SummaryEntry("", "", percentOut, 1));

                    // Each sample adds its own entry list under the same category identifier.
                    pipelineSummary.addCategorySummary(new IdentifierEstimatedPCRDuplicates(), entries, sample);
                }
            }
        }
    }
}
