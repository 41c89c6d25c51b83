/*
 * Runs a job on the local machine and reports its exit code. exec builds one command from the
 * configured local execution path and the job's run file name, then runs it through SystemCommand
 * with the configured environment file. It returns the process exit value, and an IOException from
 * starting or reading the process becomes an ExecutionException.
 */
package at.ixdavan.genome.cluster.queueing.localexec;

import at.ixdavan.genome.cluster.jobmanagement.FileBasedJob;
import at.ixdavan.genome.cluster.queueing.Executable;
import at.ixdavan.genome.cluster.queueing.ExecutionException;
import at.ixdavan.genome.cluster.system.SystemCommand;
import at.ixdavan.genome.cluster.utils.ConfigurationUtils;

import java.io.IOException;

import org.apache.log4j.Logger;

public final class LocalExecutionJob extends FileBasedJob implements Executable {

	private static final long serialVersionUID = 8954165300820838037L;

	public LocalExecutionJob() {
	}

	public int exec() throws ExecutionException {

		ConfigurationUtils properties = ConfigurationUtils.getInstance();

		// The path and run file name are joined by a single space, and Runtime.exec splits the
		// command on whitespace, so any space inside either part produces extra arguments.
		SystemCommand system = new SystemCommand(properties
                                .getLocalExecutionQsubPath() + " "+ getJobRunFileName(), properties
                                .getSystemCommandEnvironmentFile());


		Logger log_ = Logger.getLogger(getClass());
		log_.debug(system.toString());

		try {
			system.exec();
		} catch (IOException ex) {
			throw new ExecutionException("Job  Execution failed!", ex);
		}
		// The exit value stays at -1 if the wait for the process was interrupted.
		return system.getExitValue();
	}

	/**
	 * toString
	 * 
	 * @return String
	 */
	public String toString() {
		return "QueueType: JMS LocalExecution queue (3,jms) \n"
				+ super.toString();
	}

}
