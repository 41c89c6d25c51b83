/*
 * Groups the paired-end, single-end and paired-end naming-convention pipeline test classes into
 * one JUnit suite run by the Suite runner.
 */
package at.garreren.preproc.pipeline;

import at.garreren.preproc.pipeline.pe.PreprocPEPipelineNamingConventionTest;
import at.garreren.preproc.pipeline.pe.PreprocPEPipelineTest;
import at.garreren.preproc.pipeline.se.PreprocSEPipelineTest;

import junit.framework.TestSuite;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({ PreprocPEPipelineTest.class, PreprocSEPipelineTest.class, PreprocPEPipelineNamingConventionTest.class })
public class PreprocPipelineTestSuite extends TestSuite{}
