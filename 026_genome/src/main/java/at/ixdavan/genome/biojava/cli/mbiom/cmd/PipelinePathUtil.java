/*
 * Holds a pipeline base directory and hands out "Step<n>" subdirectory paths beneath it.
 * Directories are created on demand with mkdirs.
 */
package at.ixdavan.genome.biojava.cli.mbiom.cmd;

import java.io.File;
import java.io.IOException;

public class PipelinePathUtil
{
	private String pipelinePath = null;
	
	public PipelinePathUtil(String basePath)
	{
		pipelinePath = basePath;
		ensureDirectory(pipelinePath);
	}

	public PipelinePathUtil(File baseDir)
	{
		pipelinePath = baseDir.getAbsolutePath();
		ensureDirectory(pipelinePath);
	}
	
	/**
	 * Only the Step3 directory is created here; the blat_jobs path itself is not.
	 */
	public String getBlatJobsPath() throws IOException
	{
		return getStepPath(3) + File.separator + "blat_jobs";
	}
	
	public String getStepPath(int step)
	{
		String rc = pipelinePath + File.separator
				+ "Step" + step;
		ensureDirectory(rc);
		return rc;
	}
	
	/**
	 * Returns whether the path exists after the attempt, and an existing plain file also counts.
	 */
	private boolean ensureDirectory(String path)
	{
		if(path == null)
			return false;
		File d = new File(path);
		if(d == null)
			return false;
		if(!d.exists())
			d.mkdirs();
		return d.exists();
	}


	public String getPipelinePath()
	{
		return pipelinePath;
	}


	/**
	 * The new path is not created here; later getStepPath calls create it, because mkdirs also
	 * creates parent directories.
	 */
	public void setPipelinePath(String pipelinePath)
	{
		this.pipelinePath = pipelinePath;
	}

	
}
