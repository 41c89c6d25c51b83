/*
 * Runs the cluster web-service client end to end against a live endpoint. Each test sets JVM-wide
 * SSL and XML properties, gets a JClusterService proxy and authenticates. It then checks
 * availability, downloads and parses the service definitions, and submits a BLAST-type job with an
 * inline sequence. It polls until the job is done and reads back its result, streams and exit
 * code. The IdentificationVO returned by authenticateService is passed to every later call, and
 * convertParameter builds the parameter objects both tests attach to their job.
 */
package at.ixdavan.genome.clusterclient.test.local;

import at.garreren.jcs.ws.IdentificationVO;
import at.garreren.jcs.ws.JClusterEmptyFileException_Exception;
import at.garreren.jcs.ws.JClusterJobParameterVO;
import at.garreren.jcs.ws.JClusterJobVO;
import at.garreren.jcs.ws.JClusterService;
import at.garreren.jcs.ws.JClusterServiceException_Exception;
import at.ixdavan.genome.cluster.utils.FileUtils;
import at.ixdavan.genome.cluster.utils.OutputUtils;
import at.ixdavan.genome.cluster.utils.datasource.ByteArrayDataSource;
import at.ixdavan.genome.clusterclient.ClusterClientServiceLocator;
import at.ixdavan.genome.clusterclient.test.utils.ClusterClientTestHelper;
import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinition;
import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionReader;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceInputFile;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.StringParameterValue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.activation.DataHandler;

import junit.framework.TestCase;

public class ClusterClientBackendTest extends TestCase {

    /**
     * Covers the full client API in one pass: authenticate, inspect, submit, wait, fetch outputs,
     * then a batch of three submissions, batch status and bulk deletion. Each step depends on the
     * job ID or identification produced by an earlier one, so the order cannot be rearranged.
     */
    public void testAllFunctions() {
        try {
            String truststore;
            // The trust store file name comes from a property and is resolved under src/certs
            // relative to the working directory, so the test must run from the module root.
            truststore = new FileUtils().getProperty("ssl_trust_store");
            String truststore_path = "src/certs/" + truststore;
            // These are process-wide system properties. JSSE reads the javax.net.ssl values when
            // the default SSL context is first built, so they must be set before the locator
            // creates any HTTPS connection.
            System.setProperty("javax.net.ssl.trustStore", truststore_path);
            System.setProperty("javax.net.ssl.keyStorePassword", new FileUtils().getProperty("ssl_key_store_password"));
            System.setProperty("entityExpansionLimit", new FileUtils().getProperty("entityExpansionLimit"));
             
            ClusterClientServiceLocator service_locator = new ClusterClientServiceLocator();

            // The endpoint comes from the test helper, unlike testStressTestGetJob, which uses a
            // fixed localhost URL.
            JClusterService cluster = service_locator.getCluster(new URL(ClusterClientTestHelper.getRemoteClusterServiceEndpoint()));

            // The returned IdentificationVO carries the user name and auth token and is the
            // credential argument for every later service call.
            IdentificationVO id = cluster.authenticateService(ClusterClientTestHelper.getTestUser(),
                                                              ClusterClientTestHelper.getTestPassword());

            System.out.println("IDU: " + id.getUsername() + " IDT: " + id.getAuthtoken());

            assertNotNull("authenticateService failed", id);

            String availability = cluster.testAvailability();

            System.out.println("Availability: " + availability);

            assertNotNull("testAvailability failed", availability);

            // Service definitions arrive as raw bytes and are parsed locally. The assertion only
            // checks that the parser returned a map, not that it holds any entries.
            byte[] definitions = cluster.getAllClusterServiceDefinitions(id);

            assertNotNull("getAllClusterServiceDefinitions failed", definitions);

            InputStream input_stream = new ByteArrayInputStream(definitions);
            HashMap<String, ClusterServiceDefinition> parsed_definitions = ClusterServiceDefinitionReader.getInstance()
                                                                                                         .getClusterServiceDefinitionFromInputStream(input_stream);

            assertNotNull("parsing of Definitions failed", parsed_definitions);

            JClusterJobVO job = new JClusterJobVO();

            // The job type string selects the service definition on the server side. Here it is
            // "NCBI-BLAST", while the stress test uses "BLAST".
            job.setJobType("NCBI-BLAST");

            // Each flag/value pair becomes one job parameter in array order. The -i and -o values
            // are marker strings rather than file paths, and -d names a fixed absolute database
            // path.
            JClusterJobParameterVO[] parameters = new JClusterJobParameterVO[] { convertParameter("-p", "blastx"),
                                                                                convertParameter("-i", "##-STD_INPUTFILE-##"),
                                                                                convertParameter("-e", "1e-20"),
                                                                                convertParameter("-F", "T"),
                                                                                convertParameter("-M", "blosum62"),
                                                                                convertParameter("-a", "2"),
                                                                                convertParameter("-m", "7"),
                                                                                convertParameter("-o", "##-RESULTFILE-##"),
                                                                                convertParameter("-d",
                                                                                                 "/usr/local/bioinf/db/drosoph.aa/drosoph.aa") };

            // getParameters returns a live list that is appended to in place, so the job object
            // carries these parameters into every later submit.
            job.getParameters().addAll(Arrays.asList(parameters));

            // A FASTA-style record, one header line followed by fixed-width sequence lines, used
            // as the job's only input file.
            String input = ">ri|4930578N11|PX00036E06|AK019817|712 contigs=12 ver=1 seqid=24862\n"
                           + "GAACCGCCGCGCAGCGTCTTCCTGAGGGAGCCTTTTCTGTCAGCCCGCGG\n"
                           + "ATCCCACCGCTCGCTCCCCACTGCCCGGTGGTTTTTGCGTGGGCTCATTG\n"
                           + "ACTGACGGACAACAAAAATGGCGGAGCGGAGCCAGACAGCGCCAGAGGCA\n"
                           + "GGCAATGATACAGGAAATGAGGATGCCATTGGAGGGAATGTGAACAAATA\n"
                           + "CATAGTGCTTCCAAATGGATACTCTGGACAGCCCAAGAAAGGACATCTTA\n"
                           + "CCTTTGATGCTTGCTTTGAAAGTGGTAACCTCGGCCGGGTTGAGCAAGTC\n"
                           + "TCTGATTTTGAGTATGATCTGTTCATTAGGCCGGACACCTGTAATCCACG\n"
                           + "CTTCCGAGTCTGGTTCAACTTTACTGTTGAAAATGTGAAAGAATTGCAGG\n"
                           + "TAACCTCGGCCGGGTTGAGCAAGTCTCTGATTTTGAGTATGATCTGTTCA\n"
                           + "TTAGGCCGGACACCTGTAATCCACGCTTCCGAGTCTGGTTCAACTTTACT\n"
                           + "GTTGAAAATGTGAAAGAATTGCAGGANNNNNNNNNNNNNNNNNNNNNNNN\n"
                           + "NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN\n"
                           + "NNNNNNNNNNNNNNCACTACCTTGCAGAAAGATGAAATCTGGTAATAGAG\n"
                           + "GGAAGCTCTGACATGAATGATATTTGCAAATAATAAGTTCCTGTTGTGGG\n"
                           + "CTCTAAAATCTT\n";

		ClusterServiceInputFile inputfile = null;
		// The input file is labelled with the default input label and backed by an in-memory data
		// source named "input" holding the sequence bytes.
		inputfile = new ClusterServiceInputFile(
				ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL, null,
				new DataHandler(new ByteArrayDataSource("input", input
						.getBytes())));

		// The input label list and the DataHandler list are matched by position, so the one label
		// here pairs with the one handler passed to submit.
		job.getInputLabels().addAll(Arrays.asList(new String[]{inputfile.getName()}));
		String jobid = cluster.submit(job, Arrays.asList(new DataHandler[]{inputfile.getDataHandler()}), id);

            assertNotNull("submit failed", jobid);

            // Polls once per second until isDone is true, printing the running, queued and status
            // values on each pass. Each pass makes four remote calls, and the test waits as long
            // as the job takes.
            while (!(cluster.isDone(jobid, id))) {
                System.out.println("Running?:" + cluster.isRunning(jobid, id));
                System.out.println("Queued? :" + cluster.isQueued(jobid, id));
                System.out.println("Waiting for " + jobid + " Status:" + cluster.getJobStatus(jobid, id)
                                   + " to be finished\n");

                // Any exception from the sleep, including an interrupt, is swallowed and polling
                // continues.
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }

            JClusterJobVO result = cluster.getJob(jobid, id);

            assertNotNull("getJob failed", result);

            // Only after isDone does the test fetch the result file by the default result label,
            // the stderr and stdout streams, and the input by the default input label. Each
            // download is turned into a byte array and printed with the extra argument 500.
            OutputUtils.printByteArray("JobResult:", FileUtils.getDataHandlerContentAsByteArray(cluster.getJobResultByName(jobid, ClusterServiceDefinition.DEFAULT_RESULT_FILELABEL, id)), 500);
            OutputUtils.printByteArray("JobError:", FileUtils.getDataHandlerContentAsByteArray(cluster.getJobStdError(jobid, id)), 500);
            OutputUtils.printByteArray("JobOutput:", FileUtils.getDataHandlerContentAsByteArray(cluster.getJobStdOutput(jobid, id)), 500);
            OutputUtils.printByteArray("JobInput:", FileUtils.getDataHandlerContentAsByteArray(cluster.getJobInputByName(jobid,
                                                                                                                         ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL,
                                                                                                                         id)), 500);

            // The exit code is checked only for being non-negative, so any non-negative value
            // passes.
            int exitcode = cluster.getJobExitCode(jobid, id);
            assertTrue("getJobExitCode failed", exitcode >= 0);


            String[] j = new String[3];

            // The same job object and the same input DataHandler are submitted three times, giving
            // three separate job IDs in j.
            j[0] = cluster.submit(job, Arrays.asList(new DataHandler[]{inputfile.getDataHandler()}), id);
            j[1] = cluster.submit(job, Arrays.asList(new DataHandler[]{inputfile.getDataHandler()}), id);
            j[2] = cluster.submit(job, Arrays.asList(new DataHandler[]{inputfile.getDataHandler()}), id);

            // Statuses come back as a list, and the loop below pairs them with IDs by position,
            // relying on the service to answer in request order.
            List<Integer> jobs = cluster.getMultipleJobStatus(Arrays.asList(j), id);

            for (int k = 0;k<jobs.size();k++) {
                System.out.println("Job: " + j[k] + " Status:" + jobs.get(k));
            }

            String[] k = new String[2];
            k[0] = j[0];
            k[1] = j[1];

            // Cleanup removes the three batch jobs by ID, then deleteAllJobsFromUser removes any
            // remaining jobs for this account, including the first submitted job.
            cluster.deleteMultipleJobs(Arrays.asList(j), id);
            cluster.deleteAllJobsFromUser(id);
        } catch (MalformedURLException e) {
            // Each checked service exception is printed and turned into a test failure carrying
            // its text. Unchecked exceptions are not caught here and surface as test errors.
            e.printStackTrace();
            fail(e.toString());
        } catch (JClusterServiceException_Exception e) {
            e.printStackTrace();
            fail(e.toString());
        } catch (JClusterEmptyFileException_Exception e) {
            e.printStackTrace();
            fail(e.toString());
        }
    }

     /**
      * Submits one job, waits for it to finish, and then repeats getJob plus the four output
      * downloads ten times to load the retrieval path. At the end it deletes only that job.
      */
     public void testStressTestGetJob() {
        try {
            String truststore;
            truststore = new FileUtils().getProperty("ssl_trust_store");
            String truststore_path = "src/certs/" + truststore;
            System.setProperty("javax.net.ssl.trustStore", truststore_path);
            System.setProperty("javax.net.ssl.keyStorePassword", new FileUtils().getProperty("ssl_key_store_password"));
            System.setProperty("entityExpansionLimit", new FileUtils().getProperty("entityExpansionLimit"));
             
            ClusterClientServiceLocator service_locator = new ClusterClientServiceLocator();

            // The endpoint is hard-wired to a local server, so this test needs a service running
            // on localhost port 8080.
            JClusterService cluster = service_locator.getCluster(new URL("http://localhost:8080/JClusterService/icbi/jcs-v2"));

            IdentificationVO id = cluster.authenticateService("cluster",
                                                              "<CLUSTER_PASSWORD>");

            System.out.println("IDU: " + id.getUsername() + " IDT: " + id.getAuthtoken());

            assertNotNull("authenticateService failed", id);

            String availability = cluster.testAvailability();

            System.out.println("Availability: " + availability);

            assertNotNull("testAvailability failed", availability);

            byte[] definitions = cluster.getAllClusterServiceDefinitions(id);
            assertNotNull("getAllClusterServiceDefinitions failed", definitions);

            InputStream input_stream = new ByteArrayInputStream(definitions);
            HashMap<String, ClusterServiceDefinition> parsed_definitions = ClusterServiceDefinitionReader.getInstance()
                                                                                                         .getClusterServiceDefinitionFromInputStream(input_stream);

            assertNotNull("parsing of Definitions failed", parsed_definitions);

            JClusterJobVO job = new JClusterJobVO();

            // Job type "BLAST" differs from the "NCBI-BLAST" type used in testAllFunctions, so the
            // server must define both for the two tests to pass.
            job.setJobType("BLAST");

            JClusterJobParameterVO[] parameters = new JClusterJobParameterVO[] { convertParameter("-p", "blastx"),
                                                                                convertParameter("-i", "##-STD_INPUTFILE-##"),
                                                                                convertParameter("-e", "1e-20"),
                                                                                convertParameter("-F", "T"),
                                                                                convertParameter("-M", "blosum62"),
                                                                                convertParameter("-a", "2"),
                                                                                convertParameter("-m", "7"),
                                                                                convertParameter("-o", "##-RESULTFILE-##"),
                                                                                convertParameter("-d",
                                                                                                 "/usr/local/bioinf/db/drosoph.aa/drosoph.aa") };

            job.getParameters().addAll(Arrays.asList(parameters));

            String input = ">ri|4930578N11|PX00036E06|AK019817|712 contigs=12 ver=1 seqid=24862\n"
                           + "GAACCGCCGCGCAGCGTCTTCCTGAGGGAGCCTTTTCTGTCAGCCCGCGG\n"
                           + "ATCCCACCGCTCGCTCCCCACTGCCCGGTGGTTTTTGCGTGGGCTCATTG\n"
                           + "ACTGACGGACAACAAAAATGGCGGAGCGGAGCCAGACAGCGCCAGAGGCA\n"
                           + "GGCAATGATACAGGAAATGAGGATGCCATTGGAGGGAATGTGAACAAATA\n"
                           + "CATAGTGCTTCCAAATGGATACTCTGGACAGCCCAAGAAAGGACATCTTA\n"
                           + "CCTTTGATGCTTGCTTTGAAAGTGGTAACCTCGGCCGGGTTGAGCAAGTC\n"
                           + "TCTGATTTTGAGTATGATCTGTTCATTAGGCCGGACACCTGTAATCCACG\n"
                           + "CTTCCGAGTCTGGTTCAACTTTACTGTTGAAAATGTGAAAGAATTGCAGG\n"
                           + "TAACCTCGGCCGGGTTGAGCAAGTCTCTGATTTTGAGTATGATCTGTTCA\n"
                           + "TTAGGCCGGACACCTGTAATCCACGCTTCCGAGTCTGGTTCAACTTTACT\n"
                           + "GTTGAAAATGTGAAAGAATTGCAGGANNNNNNNNNNNNNNNNNNNNNNNN\n"
                           + "NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN\n"
                           + "NNNNNNNNNNNNNNCACTACCTTGCAGAAAGATGAAATCTGGTAATAGAG\n"
                           + "GGAAGCTCTGACATGAATGATATTTGCAAATAATAAGTTCCTGTTGTGGG\n"
                           + "CTCTAAAATCTT\n";

            ClusterServiceInputFile inputfile = null;
            inputfile = new ClusterServiceInputFile(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL, null,
                                                    new DataHandler(new ByteArrayDataSource("input", input.getBytes())));

            job.getInputLabels().addAll(Arrays.asList(new String[]{inputfile.getName()}));
	    // Submission is the same as in testAllFunctions: one label paired by position with one
	    // DataHandler.
	    String jobid = cluster.submit(job, Arrays.asList(new DataHandler[]{inputfile.getDataHandler()}), id);

            assertNotNull("submit failed", jobid);

            while (!(cluster.isDone(jobid, id))) {
                System.out.println("Running?:" + cluster.isRunning(jobid, id));
                System.out.println("Queued? :" + cluster.isQueued(jobid, id));
                System.out.println("Waiting for " + jobid + " Status:" + cluster.getJobStatus(jobid, id)
                                   + " to be finished\n");

                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }

            // Ten iterations, each making five remote calls (getJob plus result, input, stdout and
            // stderr), for fifty retrievals of the same finished job.
            for (int z=0; z<10; z++) {
                JClusterJobVO result = cluster.getJob(jobid, id);

                assertNotNull("getJob failed", result);

                System.out.println("Job fetched ("+z+")");
                OutputUtils.printByteArray("JobResult (" + jobid + ")",
                                           FileUtils.getDataHandlerContentAsByteArray(cluster.getJobResultByName(jobid, ClusterServiceDefinition.DEFAULT_RESULT_FILELABEL, id)));
                OutputUtils.printByteArray("JobInput (" + jobid + ")", FileUtils.getDataHandlerContentAsByteArray(cluster.getJobInputByName(jobid, ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL, id)));
                OutputUtils.printByteArray("JobStdOutput (" + jobid + ")", FileUtils.getDataHandlerContentAsByteArray(cluster.getJobStdOutput(jobid, id)));
                OutputUtils.printByteArray("JobStdError (" + jobid + ")", FileUtils.getDataHandlerContentAsByteArray(cluster.getJobStdError(jobid, id)));
            }

            int exitcode = cluster.getJobExitCode(jobid, id);
            assertTrue("getJobExitCode failed", exitcode >= 0);

            // Only this one job ID is deleted, unlike the bulk cleanup in testAllFunctions.
            cluster.delete(jobid,id);

            } catch (MalformedURLException e) {
            e.printStackTrace();
            fail(e.toString());
        } catch (JClusterServiceException_Exception e) {
            e.printStackTrace();
            fail(e.toString());
        } catch (JClusterEmptyFileException_Exception e) {
            e.printStackTrace();
            fail(e.toString());
        }
    }

    /**
     * Builds a job parameter from a flag name and a plain string. The type is fixed at 0, and the
     * value is stored in the serialized string form that StringParameterValue produces rather than
     * the raw string.
     */
    private JClusterJobParameterVO convertParameter(String name, String string_value) {
        JClusterJobParameterVO parameter = new JClusterJobParameterVO();
        parameter.setName(name);
        parameter.setType(0);
        parameter.setValue(new StringParameterValue(string_value).performStringSerialization());
        return parameter;
    }
}
