package at.garreren.preproc.pipeline.pe.mock;

import at.garreren.preproc.pipeline.pe.PreprocPEPipeline;

/*
 * Test helper that exposes protected methods of PreprocPEPipeline
 * by delegating to super.xy()
 */
public class PreprocPEPipelineMock extends PreprocPEPipeline{
	  /**
	   * isCs is assigned only after the parent constructor has finished.
	   */
	  public PreprocPEPipelineMock( boolean isCS ) {
	      super();
	      this.isCs = isCS;
	  }

	  /**
	   * This is necessary because in the super class this method is protected
	   */
	  @Override
	  public String checkNamingConvention( String inputFileNames[] ){
	  	  // Pure delegation, so tests see the parent's result unchanged.
	  	  return super.checkNamingConvention( inputFileNames );
	  }
}
