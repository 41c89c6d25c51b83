/*
 * Runs a manual end-to-end session against a cluster SOAP service on localhost. It first sets SSL
 * and XML-parser system properties from values read through FileUtils, then authenticates and asks
 * for the capability list. If NCBI-BLAST is offered, it submits one BLAST job with zipped FASTA
 * stdin and polls isDone once a second. It then prints the unzipped result, stderr and stdout.
 * Last, it asks for the status of a fixed list of job IDs. Service, URL and remote failures are
 * printed and end the run.
 */
package at.ixdavan.genome.clusterclient.test;

import at.ixdavan.genome.cluster.utils.FileUtils;
import at.ixdavan.genome.cluster.utils.ZIPCompressor;
import at.ixdavan.genome.clusterclient.soap.JClusterIdentificationVO;
import at.ixdavan.genome.clusterclient.soap.JClusterJobVO;
import at.ixdavan.genome.clusterclient.soap.JClusterService;
import at.ixdavan.genome.clusterclient.soap.JClusterServiceServiceLocator;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.rpc.ServiceException;

/**
 * Test the Backend Cluster Client without real Clients
 */
public class ClusterClientBackendTest {
	
	public static void main(String[] args) throws InterruptedException {
		
		try {

			String truststore=(new FileUtils()).getProperty("ssl_trust_store");
			// The trust store path is relative ("src/certs/" plus the configured name), so it
			// resolves against the working directory the program is started from.
			String truststore_path=new StringBuffer("src/certs/").append(truststore).toString();
			System.setProperty("javax.net.ssl.trustStore",truststore_path);
			// Password given on creation
			System.setProperty("javax.net.ssl.keyStorePassword",
					(new FileUtils()).getProperty("ssl_key_store_password"));
			// entityExpansionLimit is the JAXP system property that caps XML entity expansion
			// during parsing; its value comes from the same configuration source.
			System.setProperty("entityExpansionLimit",
					(new FileUtils()).getProperty("entityExpansionLimit"));
			
			// ClusterServiceLocator for the Simple Cluster Service
			JClusterServiceServiceLocator service_locator = new JClusterServiceServiceLocator();						
			// This uses the plain generated locator, not ClusterClientServiceLocator, so the stub
			// keeps its default timeout rather than DEFAULT_TIMEOUT.
			JClusterService cluster = service_locator.getCluster(new URL("https://localhost:8443/axis/services/Cluster"));		
						
			// The returned identification object is passed to every later service call.
			JClusterIdentificationVO id = cluster.authenticateService("cluster", "YOUR_PASSWORD");
			System.out.println(new StringBuffer("IDU: ").append(id.getUsername())
					.append(" IDT: ").append(id.getAuthtoken()).toString());
			
			Vector v=cluster.getCapabilities(id);
			System.out.println(new StringBuffer("V: ").append(v.toString()).toString());
			
			JClusterJobVO job=new JClusterJobVO();
			// Vector.contains compares with equals, so the capability name must match exactly,
			// including case.
			if(v.contains("NCBI-BLAST")) {
				
				job.setJobType("NCBI-BLAST");
				HashMap parameters = new HashMap();
				parameters.put("-p", "blastx");
				// The raw JClusterJobVO is given the placeholder tokens as literals, not through
				// ClusterJob's constants.
				parameters.put("-i", "##-STD_INPUTFILE-##");
				parameters.put("-e", "1e-20");
				parameters.put("-F", "T");
				parameters.put("-M", "blosum62");
				parameters.put("-a", "2");
				parameters.put("-m", "7");
				parameters.put("-o", "##-RESULTFILE-##");
		
				parameters.put("-d", "/usr/local/bioinf/db/drosoph.aa/drosoph.aa");
				job.setParameters(parameters);
				String input=
					">ri|4930578N11|PX00036E06|AK019817|712 contigs=12 ver=1 seqid=24862\n"+
	
					"GAACCGCCGCGCAGCGTCTTCCTGAGGGAGCCTTTTCTGTCAGCCCGCGG\n"+
					"ATCCCACCGCTCGCTCCCCACTGCCCGGTGGTTTTTGCGTGGGCTCATTG\n"+
					"ACTGACGGACAACAAAAATGGCGGAGCGGAGCCAGACAGCGCCAGAGGCA\n"+
					"GGCAATGATACAGGAAATGAGGATGCCATTGGAGGGAATGTGAACAAATA\n"+
					"CATAGTGCTTCCAAATGGATACTCTGGACAGCCCAAGAAAGGACATCTTA\n"+
					"CCTTTGATGCTTGCTTTGAAAGTGGTAACCTCGGCCGGGTTGAGCAAGTC\n"+
					"TCTGATTTTGAGTATGATCTGTTCATTAGGCCGGACACCTGTAATCCACG\n"+
					"CTTCCGAGTCTGGTTCAACTTTACTGTTGAAAATGTGAAAGAATTGCAGG\n"+
					"TAACCTCGGCCGGGTTGAGCAAGTCTCTGATTTTGAGTATGATCTGTTCA\n"+
					"TTAGGCCGGACACCTGTAATCCACGCTTCCGAGTCTGGTTCAACTTTACT\n"+
					"GTTGAAAATGTGAAAGAATTGCAGGANNNNNNNNNNNNNNNNNNNNNNNN\n"+
					"NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN\n"+
					"NNNNNNNNNNNNNNCACTACCTTGCAGAAAGATGAAATCTGGTAATAGAG\n"+
					"GGAAGCTCTGACATGAATGATATTTGCAAATAATAAGTTCCTGTTGTGGG\n"+
					"CTCTAAAATCTT\n";												
				// Stdin is ZIP-compressed before submission. The results read below are
				// decompressed the same way, so the service exchanges compressed bytes in both
				// directions.
				job.setStdInput((new ZIPCompressor()).compress(input.getBytes()));
				
				// submit returns the job ID, which is stored on the job object and used for all
				// later queries.
				job.setJobId(cluster.submit(job, id));
						
				// There is no upper bound on polling; the loop ends only when the server reports
				// the job done or a remote call throws.
				while(!cluster.isDone(job.getJobId(), id)) {					
					System.out.println(new StringBuffer("Waiting for ")
					.append(job.getJobId()).append(" Status:")
					.append(job.getStatus()).append(" to be finished\n")
					.toString());
					try {
						Thread.sleep(1000);
					} catch(Exception ex) {
						
					}
				}
				cluster.getJob(job.getJobId(), id);

				// new String decodes the decompressed bytes with the platform default charset.
				System.out.println(new StringBuffer("JobResult:\n")
						.append(new String((new ZIPCompressor())
								.decompress(cluster.getJobResult(job.getJobId(), id))))
							.append("\n-----------------------------------------------------------------------------------\n")
							.toString());	
				System.out.println(new StringBuffer("JobError:\n")
						.append(new String((new ZIPCompressor())
								.decompress(cluster.getJobStdError(job.getJobId(), id))))
							.append("\n-----------------------------------------------------------------------------------\n")
							.toString());	
				System.out.println(new StringBuffer("JobOutput:\n")
						.append(new String((new ZIPCompressor())
								.decompress(cluster.getJobStdOutput(job.getJobId(), id))))
							.append("\n-----------------------------------------------------------------------------------\n")
							.toString());
	
				Vector j = new Vector();
				j.add("A5EX3iUZ6F");
				j.add("BcZHs2SV0d");
				j.add("DYdThluXx2");				
				
				// The returned map is keyed by job ID. Iterating a HashMap's keySet gives no
				// defined order, so the printed order can differ from the order in j.
				HashMap jobs=cluster.getMultipleJobStatus(j, id);
				Iterator job_it=jobs.keySet().iterator();
				String key=null;
				while(job_it.hasNext()) {
					key=(String) job_it.next();
					System.out
							.println(new StringBuffer("Job: ").append(key).append(
									" Status:").append(jobs.get(key)).toString());
				}
				
			} else {
				System.out.println("NCBI-BLAST is not Supported by the Server!!!");
			}			
		} catch(ServiceException e) {
			e.printStackTrace();
		} catch(MalformedURLException e) {
			e.printStackTrace();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}	
}
