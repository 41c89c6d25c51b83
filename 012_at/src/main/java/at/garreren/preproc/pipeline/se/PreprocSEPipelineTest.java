/*
 * Tests the single-end preprocessing pipeline by running it through its command-line entry point
 * with chosen steps switched on, then checking each step's results. preprocTestSpecified sets the
 * data prefix, appends the input and step parameters, and runs the command via runCommand. It then
 * walks a position counter through the check methods in the order the steps run. Tests 1 to 27
 * pass different flag combinations to it, while test 0 feeds invalid paths and expects the run to
 * fail.
 */
package at.garreren.preproc.pipeline.se;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import org.junit.Test;

@JClusterTest(preferredProfile="exome")
public class PreprocSEPipelineTest extends AbstractPreprocSEPipelineTest {

	/**
	 * Runs the pipeline with the selected steps enabled and checks the results of each step
	 */
	public void preprocTestSpecified(boolean runConvert,boolean runRawstats,boolean runTrimming,boolean runFiltering,boolean runFilteredStats){
				
		// The prefix is set before the input paths are gathered: "testdata" when conversion runs,
		// "convdata" otherwise.
		if (runConvert){
			prefix="testdata";			
		}else{
			prefix="convdata";
		}
		appendCommandParameter("--input", getSequenceFilePaths(getPaths()));
        if(runConvert) appendConvertParameters();		
        // Exactly one of these three calls fires when any stats step is wanted: raw only, filtered
        // only, or both together; with neither flag set, no stats parameters are added.
        if(runRawstats && !runFilteredStats)appendRawFastqStatsParameters();
        if(!runRawstats && runFilteredStats)appendFilterFastqStatsParameters();
        if(runRawstats && runFilteredStats)appendBothFastqStatsParameters();
		if(runTrimming)appendFastqTrimmerParameters();
		if(runFiltering)appendFastqFilterParameters();
		// Passing true makes runCommand expect a successful run.
		runCommand(true);
		
		//check results
		int pos=0;
		if(runConvert)checkConvertResults(pos++);
		if(runRawstats){
			// Raw stats take two positions: the check uses one and the extra increment skips the
			// next. For example, with convert and raw stats on, convert is at 0, stats at 1, 2 is
			// skipped, and the next check starts at 3.
			checkFastqStatsResults(pos++,runConvert,false);
			pos++;
		}    
		if(runTrimming)checkTrimmerResults(pos++);
		// Filter results exist whenever trimming or filtering ran; the flag tells the check
		// whether filtering itself was requested.
		if(runFiltering || runTrimming)checkFilterResults(pos++,runFiltering);
		// Coverage is checked in every combination, whatever the flags.
		checkCoverageResults(pos++);    
		if(runFilteredStats){
			checkFastqStatsResults(pos++,false,true);
			pos++;
		}
	    // Trace for test 13 (raw stats, trimming, filtering, filtered stats): stats 0, skip 1,
	    // trimmer 2, filter 3, coverage 4, filtered stats 5, skip 6, summary 7.
	    checkPipelineSummaryResults(pos++);
        // The output directory is queued for deletion only after every check above has run, so a
        // check that throws leaves it in place.
        addFileToDeleteAfterTest(getOutputDirectory());        
	}

	/**
	 * Invalid input paths with only the filter step enabled; runCommand(false) expects the run to
	 * fail.
	 */
	@Test
    public void preprocTest0(){  
    	appendCommandParameter("--input", getSequenceFilePaths(getInvalidPaths()));
		appendFastqFilterParameters();
		runCommand(false);		
    }	

	@Test 
    public void preprocTest1(){  
		preprocTestSpecified(false,false,false,true,false);
    }

	@Test 
    public void preprocTest2(){  
		preprocTestSpecified(false,false,false,true,true);
    }

	@Test 
    public void preprocTest3(){  
		preprocTestSpecified(false,false,true,false,false);
    }

	@Test 
    public void preprocTest4(){  
		preprocTestSpecified(false,false,true,false,true);
    }

	@Test 
    public void preprocTest5(){  
		preprocTestSpecified(false,false,true,true,false);
    }

	@Test 
    public void preprocTest6(){  
		preprocTestSpecified(false,false,true,true,true);
    }

	@Test 
    public void preprocTest7(){  
		preprocTestSpecified(false,true,false,false,false);
    }

	@Test 
    public void preprocTest8(){  
		preprocTestSpecified(false,true,false,true,false);
    }

	@Test 
    public void preprocTest9(){  
		preprocTestSpecified(false,true,false,true,true);
    }

	@Test 
    public void preprocTest10(){  
		preprocTestSpecified(false,true,true,false,false);
    }

	@Test 
    public void preprocTest11(){  
		preprocTestSpecified(false,true,true,false,true);
    }

	@Test 
    public void preprocTest12(){  
		preprocTestSpecified(false,true,true,true,false);
    }

	@Test 
    public void preprocTest13(){  
		preprocTestSpecified(false,true,true,true,true);
    }

	@Test 
    public void preprocTest14(){  
		preprocTestSpecified(true,false,false,false,false);
    }

	@Test 
    public void preprocTest15(){  
		preprocTestSpecified(true,false,false,true,false);
    }

	@Test 
    public void preprocTest16(){  
		preprocTestSpecified(true,false,false,true,true);
    }

	@Test 
    public void preprocTest17(){  
		preprocTestSpecified(true,false,true,false,false);
    }

	@Test 
    public void preprocTest18(){  
		preprocTestSpecified(true,false,true,false,true);
    }

	@Test 
    public void preprocTest19(){  
		preprocTestSpecified(true,false,true,true,false);
    }

	@Test 
    public void preprocTest20(){  
		preprocTestSpecified(true,false,true,true,true);
    }

	@Test 
    public void preprocTest21(){  
		preprocTestSpecified(true,true,false,false,false);
    }

	@Test 
    public void preprocTest22(){  
		preprocTestSpecified(true,true,false,true,false);
    }

	@Test 
    public void preprocTest23(){  
		preprocTestSpecified(true,true,false,true,true);
    }

	@Test 
    public void preprocTest24(){  
		preprocTestSpecified(true,true,true,false,false);
    }

	@Test 
    public void preprocTest25(){  
		preprocTestSpecified(true,true,true,false,true);
    }

	@Test 
    public void preprocTest26(){  
		preprocTestSpecified(true,true,true,true,false);
    }

	@Test 
    public void preprocTest27(){  
		preprocTestSpecified(true,true,true,true,true);
    }


	/**
     * Runs the pipeline 
     */
    private void runCommand(boolean assertNull) {
    	// Every run gets the genome parameter hg19 and a fresh PreprocSEPipeline. assertNull
    	// chooses between expecting success (runCommandChecked) and expecting failure
    	// (runCommandFailed).
    	appendCommandParameter("-genP", "hg19");    	        
        PipelineExecutionCommand cli = new PipelineExecutionCommand(new PreprocSEPipeline());        
        if(assertNull)runCommandChecked(cli);
        else runCommandFailed(cli);
    }

}
