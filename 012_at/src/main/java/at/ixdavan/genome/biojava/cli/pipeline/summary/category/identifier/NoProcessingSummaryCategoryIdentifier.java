/*
 * Identifier base for categories that need no step after parsing: it forwards name, reader and
 * file postfix to the parent unchanged.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummary;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.SummaryEntryReader;

import java.util.List;
import java.util.Map;

public class NoProcessingSummaryCategoryIdentifier extends
                SummaryCategoryIdentifier {

    public NoProcessingSummaryCategoryIdentifier(String name,
                    SummaryEntryReader reader, String filePostfix) {
        super(name, reader, filePostfix);

    }

    @Override
    public Map<String, List<SummaryEntry>> processEntries(Map<String, List<SummaryEntry>> sampleEntries, PipelineSummary pipelineSummary) {
        // Returns null and leaves the map untouched; SummaryCategory.processEntriesAfterParsing
        // ignores the return value.
        return null;
    }
}
