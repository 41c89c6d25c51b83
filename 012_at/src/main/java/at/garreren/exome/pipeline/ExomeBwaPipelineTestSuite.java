/*
 * Groups the paired-end and single-end BWA exome pipeline test classes so the JUnit Suite runner
 * executes both in one run.
 */
package at.garreren.exome.pipeline;

import at.garreren.exome.pipeline.aln.bwa.pe.ExomeBwaPEPipelineTest;
import at.garreren.exome.pipeline.aln.bwa.se.ExomeBwaSEPipelineTest;

import junit.framework.TestSuite;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({  
			 ExomeBwaPEPipelineTest.class, 
			 ExomeBwaSEPipelineTest.class 
	   })

public class ExomeBwaPipelineTestSuite extends TestSuite {

}
