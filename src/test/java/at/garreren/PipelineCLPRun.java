package at.garreren;

import at.garreren.jcs.standin.JClusterServiceStandIn;
import at.ixdavan.genome.biojava.cli.AbstractCommandLineProgram;
import at.ixdavan.genome.biojava.cli.report.CommandReportReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.ws.Endpoint;

/**
 * Runs a pipeline program as its main method does and returns what it printed.
 */
public class PipelineCLPRun {

	public static String run(AbstractCommandLineProgram program, String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			program.run_main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * Writes a small fastq file with one read.
	 */
	public static String fastq(File dir, String name) throws IOException {
		File file = new File(dir, name);
		FileWriter writer = new FileWriter(file);
		writer.write("@r1\nACGT\n+\nIIII\n");
		writer.close();
		return file.getPath();
	}

	public static final String CLUSTER_USER = "pipeline";
	public static final String CLUSTER_PASSWORD = "pipeline-secret";

	/**
	 * Starts the cluster service stand-in on a free port of this machine and writes the cluster
	 * properties file (url, user, password) that names it.
	 */
	public static Endpoint startClusterService(File properties) throws IOException {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		Endpoint endpoint = JClusterServiceStandIn.publish(port, CLUSTER_USER, CLUSTER_PASSWORD);
		FileWriter writer = new FileWriter(properties);
		writer.write("url=http://localhost:" + port + JClusterServiceStandIn.PATH + "?wsdl\nuser=" + CLUSTER_USER
				+ "\npassword=" + CLUSTER_PASSWORD + "\n");
		writer.close();
		return endpoint;
	}

	/**
	 * @return the ids of the jobs the cluster service still holds
	 */
	public static List<String> heldJobs(Endpoint endpoint) throws Exception {
		JClusterServiceStandIn service = (JClusterServiceStandIn) endpoint.getImplementor();
		return service.getAllJobIdsFromUser(service.authenticateService(CLUSTER_USER, CLUSTER_PASSWORD));
	}

	/**
	 * @return the job types of each step of a pipeline run, from the cluster_jobs files of the
	 *         step folders, e.g. "304" or "347,391"; "-" for a step without cluster jobs
	 */
	public static List<String> stepJobTypes(File outputdirectory) throws IOException {
		List<String> steps = new ArrayList<String>();
		for (int step = 0; new File(outputdirectory, "Step" + step).isDirectory(); step++) {
			File jobs = new File(outputdirectory, "Step" + step + "/cluster_jobs");
			List<String> types = new ArrayList<String>();
			if (jobs.exists()) {
				for (String line : Files.readAllLines(jobs.toPath())) {
					types.add(line.split("\t")[1]);
				}
			}
			Collections.sort(types);
			steps.add(types.isEmpty() ? "-" : String.join(",", types));
		}
		return steps;
	}

	/**
	 * @return the command of each step of a pipeline run, from the report.xml of the step folders
	 */
	public static List<String> stepCommands(File outputdirectory) throws IOException {
		List<String> steps = new ArrayList<String>();
		for (int step = 0; new File(outputdirectory, "Step" + step).isDirectory(); step++) {
			steps.add(CommandReportReader.readCommandReports(new File(outputdirectory, "Step" + step + "/report.xml")).get(0).getCommandName());
		}
		return steps;
	}
}
