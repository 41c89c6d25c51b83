/*
 * Lays out a pipeline's directories: a root created on construction and a "Step<N>" subdirectory
 * for each step, which every step query creates on demand. A step counts as completed exactly when
 * its DONE.status marker exists, for example root/Step3/DONE.status for step 3.
 */
package at.ixdavan.genome.biojava.cli.pipeline;

import java.io.File;
import java.io.IOException;

public class PipelinePathUtil
{
	private String root_path_ = null;

	public PipelinePathUtil( String pipeline_root_path )
	{
		this.root_path_ = pipeline_root_path;
		createDirectoryIfNotExisting( this.root_path_ );
	}

	public PipelinePathUtil( File pipeline_root_path )
	{
		this.root_path_ = pipeline_root_path.getAbsolutePath();
		createDirectoryIfNotExisting( this.root_path_ );
	}

	public String createCurrentJobFilename( int step_id )
	{
		return createStepSpecificOutputDirectory( step_id ) + File.separator + "cluster_jobs";
	}

	/**
	 * Also runs for isStepCompleted, so checking a step creates its directory.
	 */
	public String createStepSpecificOutputDirectory( int step_id )
	{
		String step_output_dir = root_path_ + File.separator + "Step" + step_id;
		createDirectoryIfNotExisting( step_output_dir );
		return step_output_dir;
	}

	/**
	 * creates a output directory if none exist,
	 * if directory exist, nothing changes on the filesystem.
	 *
	 * @param directory_path
	 * @return exist flag
	 */
	private boolean createDirectoryIfNotExisting( String directory_path )
	{
		// A failed mkdirs is not reported. The flag shows whether the directory exists afterwards,
		// and a null path gives false.
		if( directory_path != null )
		{
			File output_directory_file = new File( directory_path );

			if( !output_directory_file.exists() )
			{
				output_directory_file.mkdirs();
			}

			return output_directory_file.exists();
		}
		return false;
	}

	public String getRootPath()
	{
		return root_path_;
	}

	public void setRootPath(String root_path_)
	{
		this.root_path_ = root_path_;
	}

	public void markStepAsCompleted( int step_id )
	{
		File done = new File( createStepSpecificOutputDirectory( step_id ) + File.separator + "DONE.status" );

		try
		{
			// Leaves an existing marker untouched, and an I/O failure is only printed.
			done.createNewFile();
		}
		catch ( IOException e )
		{
			// fail save
			e.printStackTrace();
		}
	}

	public boolean isStepCompleted( int step_id )
	{
		File done = new File( createStepSpecificOutputDirectory( step_id ) + File.separator + "DONE.status" );

		if( done != null && done.exists() )
		{
			return true;
		}
		return false;
	}
}
