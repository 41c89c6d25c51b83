/*
 * Runs the single-end and paired-end BWA transcriptome pipeline tests together through the JUnit 4
 * Suite runner. The class body is empty because the annotations list the tests.
 */
package at.garreren.transcriptome.pipeline.aln;

import at.garreren.transcriptome.pipeline.aln.bwa.pe.TranscriptomeBwaPEPipelineTest;
import at.garreren.transcriptome.pipeline.aln.bwa.se.TranscriptomeBwaSEPipelineTest;

import junit.framework.TestSuite;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(value = Suite.class)
@Suite.SuiteClasses( { TranscriptomeBwaSEPipelineTest.class, TranscriptomeBwaPEPipelineTest.class })
public class TranscriptomeBwaPipelineTestSuite extends TestSuite
{ //nothing to do here
}
