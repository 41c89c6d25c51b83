/*
 * Groups the paired-end and single-end splice variant detection pipeline tests into one JUnit 4
 * suite, so both are run together through the Suite runner.
 */
package at.garreren.transcriptome.pipeline.aln.splicevar;

import at.garreren.transcriptome.pipeline.aln.splicevar.pe.TranscriptomeSpliceVariantDetectionPipelinePETest;
import at.garreren.transcriptome.pipeline.aln.splicevar.se.TranscriptomeSpliceVariantDetectionPipelineSETest;

import junit.framework.TestSuite;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({TranscriptomeSpliceVariantDetectionPipelinePETest.class, TranscriptomeSpliceVariantDetectionPipelineSETest.class})
public class TranscriptomeSpliceVariantDetectionPipelineTestSuite extends TestSuite {
}
