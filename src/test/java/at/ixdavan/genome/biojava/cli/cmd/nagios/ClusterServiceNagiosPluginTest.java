package at.ixdavan.genome.biojava.cli.cmd.nagios;

import static at.garreren.PipelineCLPRun.startClusterService;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.ws.Endpoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Nagios plug-in checks the cluster service through the cluster client: OK while the service
 * (its stand-in) runs, critical once it is stopped. The plug-in ends its JVM, so it runs in its
 * own, as Nagios starts it.
 */
public class ClusterServiceNagiosPluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The plug-in is run as its own process because it ends the JVM it runs in. Its exit code is
	 * what a check reports.
	 */
	private String check(File properties) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process plugin = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), ClusterServiceNagiosPluginCLP.class.getName(),
				"-c", "testNagios", "-od", folder.getRoot().getPath(), "-f", "ls.out", "-k", properties.getPath())
				.redirectErrorStream(true).start();
		InputStream printed = plugin.getInputStream();
		// All output is read before waitFor, so a full pipe cannot block the child process.
		String line = new String(printed.readAllBytes(), StandardCharsets.UTF_8).trim();
		return plugin.waitFor() + " " + line;
	}

	@Test
	public void reportsTheStateOfTheService() throws Exception {
		File properties = folder.newFile("cluster.properties");
		Endpoint service = startClusterService(properties);
		try {
			// Exit code 0 is the OK state of the Nagios plug-in convention.
			assertEquals("0 JCLUSTERSERVICE OK", check(properties));
		} finally {
			service.stop();
		}
		// Once the endpoint is stopped, the same properties must give exit code 2, the critical
		// state.
		assertEquals("2 JCLUSTERSERVICE Unable to connect to JClusterService!", check(properties));
	}
}
