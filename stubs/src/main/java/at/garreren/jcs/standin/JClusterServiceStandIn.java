// Stand-in for the JClusterService, the cluster job server (not in the project: it runs the jobs on the cluster's machines); it runs no job and computes nothing.
package at.garreren.jcs.standin;

import at.garreren.jcs.ws.IdentificationVO;
import at.garreren.jcs.ws.JClusterEmptyFileException;
import at.garreren.jcs.ws.JClusterEmptyFileException_Exception;
import at.garreren.jcs.ws.JClusterJobVO;
import at.garreren.jcs.ws.JClusterService;
import at.garreren.jcs.ws.JClusterServiceException;
import at.garreren.jcs.ws.JClusterServiceException_Exception;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.ws.Endpoint;
import javax.xml.ws.soap.MTOM;

/**
 * The JClusterService port (SOAP, JAX-WS) at http://localhost:PORT/JClusterService/icbi/jcs-v2,
 * its WSDL at that address with "?wsdl". It signs in the one user and password given at start
 * (others get no identification), keeps the submitted jobs in memory under new ids and reports
 * each of them done with exit code 0 at once. For a job's inputs it gives back what was handed
 * in; its results, standard output and standard error are empty (the service's empty-file
 * fault), since no job is run.
 */
@MTOM
@WebService(serviceName = "icbi", portName = "JClusterServicePort", targetNamespace = "http://garreren.at/",
        endpointInterface = "at.garreren.jcs.ws.JClusterService")
public class JClusterServiceStandIn implements JClusterService {

    public static final String PATH = "/JClusterService/icbi/jcs-v2";

    private final String user;
    private final String password;
    private final Map<String, String> users_by_token = new HashMap<String, String>();
    private final Map<String, JClusterJobVO> jobs = new LinkedHashMap<String, JClusterJobVO>();
    private final Map<String, String> job_users = new HashMap<String, String>();
    private final Map<String, Map<String, byte[]>> job_inputs = new HashMap<String, Map<String, byte[]>>();
    private int last_job = 0;

    public JClusterServiceStandIn(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /**
     * Publishes a stand-in for the user on the port of this machine.
     */
    public static Endpoint publish(int port, String user, String password) {
        // no JMX monitoring of the endpoint (the gmbal of the ORB on the class path does not fit it)
        if (System.getProperty("com.sun.xml.ws.monitoring.endpoint") == null) {
            System.setProperty("com.sun.xml.ws.monitoring.endpoint", "false");
        }
        return Endpoint.publish("http://localhost:" + port + PATH, new JClusterServiceStandIn(user, password));
    }

    /**
     * Arguments: port, user, password.
     */
    public static void main(String[] args) {
        if (args.length != 3) {
            System.err.println("usage: JClusterServiceStandIn <port> <user> <password>");
            System.exit(1);
        }
        publish(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("JClusterService stand-in: http://localhost:" + args[0] + PATH + "?wsdl (user " + args[1] + ")");
    }

    public synchronized IdentificationVO authenticateService(String user, String password) {
        if (user == null || !user.equals(this.user) || password == null || !password.equals(this.password)) {
            return null;
        }
        IdentificationVO id = new IdentificationVO();
        id.setUsername(user);
        id.setAuthtoken(UUID.randomUUID().toString());
        users_by_token.put(id.getAuthtoken(), user);
        return id;
    }

    public String testAvailability() {
        return "available";
    }

    private String checkUser(IdentificationVO id) throws JClusterServiceException_Exception {
        String user = id == null ? null : users_by_token.get(id.getAuthtoken());
        if (user == null) {
            throw new JClusterServiceException_Exception("Not signed in", new JClusterServiceException());
        }
        return user;
    }

    private JClusterJobVO getOwnJob(String job_id, IdentificationVO id) throws JClusterServiceException_Exception {
        String user = checkUser(id);
        JClusterJobVO job = jobs.get(job_id);
        if (job == null || !user.equals(job_users.get(job_id))) {
            throw new JClusterServiceException_Exception("No job " + job_id, new JClusterServiceException());
        }
        return job;
    }

    public synchronized String submit(JClusterJobVO job, List<DataHandler> inputs, IdentificationVO id)
            throws JClusterServiceException_Exception {
        String user = checkUser(id);
        if (job == null) {
            throw new JClusterServiceException_Exception("No job given", new JClusterServiceException());
        }
        Map<String, byte[]> contents = new HashMap<String, byte[]>();
        // the input labels name the handed-in files, in the same order
        for (int i = 0; inputs != null && i < inputs.size(); i++) {
            String label = i < job.getInputLabels().size() ? job.getInputLabels().get(i) : String.valueOf(i);
            contents.put(label, read(inputs.get(i)));
        }
        String job_id = "job" + (++last_job);
        job.setJobId(job_id);
        job.setStatus(ClusterJobInterface.STATUS_DONE);
        job.setExitcode(0);
        jobs.put(job_id, job);
        job_users.put(job_id, user);
        job_inputs.put(job_id, contents);
        return job_id;
    }

    private static byte[] read(DataHandler data) throws JClusterServiceException_Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (data == null) {
            return bytes.toByteArray();
        }
        try {
            InputStream in = data.getInputStream();
            byte[] buffer = new byte[8192];
            for (int len = in.read(buffer); len >= 0; len = in.read(buffer)) {
                bytes.write(buffer, 0, len);
            }
            in.close();
        } catch (IOException e) {
            throw new JClusterServiceException_Exception("Reading an input failed: " + e.getMessage(), new JClusterServiceException());
        }
        return bytes.toByteArray();
    }

    public synchronized JClusterJobVO getJob(String job_id, IdentificationVO id) throws JClusterServiceException_Exception {
        return getOwnJob(job_id, id);
    }

    public synchronized int getJobStatus(String job_id, IdentificationVO id) throws JClusterServiceException_Exception {
        return getOwnJob(job_id, id).getStatus();
    }

    public synchronized List<Integer> getMultipleJobStatus(List<String> job_ids, IdentificationVO id)
            throws JClusterServiceException_Exception {
        List<Integer> stati = new ArrayList<Integer>();
        for (String job_id : job_ids) {
            stati.add(getOwnJob(job_id, id).getStatus());
        }
        return stati;
    }

    public synchronized boolean isDone(String job_id, IdentificationVO id) throws JClusterServiceException_Exception {
        return getOwnJob(job_id, id).getStatus() == ClusterJobInterface.STATUS_DONE;
    }

    public synchronized boolean isRunning(String job_id, IdentificationVO id) throws JClusterServiceException_Exception {
        return getOwnJob(job_id, id).getStatus() == ClusterJobInterface.STATUS_RUNNING;
    }

    public synchronized boolean isQueued(String job_id, IdentificationVO id) throws JClusterServiceException_Exception {
        return getOwnJob(job_id, id).getStatus() == ClusterJobInterface.STATUS_QUEUED;
    }

    public synchronized int getJobExitCode(String job_id, IdentificationVO id) throws JClusterServiceException_Exception {
        return getOwnJob(job_id, id).getExitcode();
    }

    /**
     * The content as a file of the service, or the empty-file fault when there is none.
     */
    private static DataHandler file(String job_id, String name, byte[] content) throws JClusterEmptyFileException_Exception {
        if (content == null || content.length == 0) {
            throw new JClusterEmptyFileException_Exception("File " + name + " of job " + job_id + " is empty", new JClusterEmptyFileException());
        }
        ByteArrayDataSource source = new ByteArrayDataSource(content, "application/octet-stream");
        source.setName(name);
        return new DataHandler(source);
    }

    public synchronized DataHandler getJobInputByName(String job_id, String name, IdentificationVO id)
            throws JClusterEmptyFileException_Exception, JClusterServiceException_Exception {
        getOwnJob(job_id, id);
        return file(job_id, name, job_inputs.get(job_id).get(name));
    }

    public synchronized DataHandler getJobResultByName(String job_id, String name, IdentificationVO id)
            throws JClusterEmptyFileException_Exception, JClusterServiceException_Exception {
        getOwnJob(job_id, id);
        return file(job_id, name, null);
    }

    public synchronized DataHandler getJobStdOutput(String job_id, IdentificationVO id)
            throws JClusterEmptyFileException_Exception, JClusterServiceException_Exception {
        getOwnJob(job_id, id);
        return file(job_id, "stdout", null);
    }

    public synchronized DataHandler getJobStdError(String job_id, IdentificationVO id)
            throws JClusterEmptyFileException_Exception, JClusterServiceException_Exception {
        getOwnJob(job_id, id);
        return file(job_id, "stderr", null);
    }

    public synchronized int delete(String job_id, IdentificationVO id) throws JClusterServiceException_Exception {
        getOwnJob(job_id, id);
        jobs.remove(job_id);
        job_users.remove(job_id);
        job_inputs.remove(job_id);
        return 1;
    }

    public synchronized int deleteMultipleJobs(List<String> job_ids, IdentificationVO id) throws JClusterServiceException_Exception {
        int deleted = 0;
        for (String job_id : job_ids) {
            deleted += delete(job_id, id);
        }
        return deleted;
    }

    public synchronized int deleteAllJobsFromUser(IdentificationVO id) throws JClusterServiceException_Exception {
        return deleteMultipleJobs(getAllJobIdsFromUser(id), id);
    }

    public synchronized List<String> getAllJobIdsFromUser(IdentificationVO id) throws JClusterServiceException_Exception {
        String user = checkUser(id);
        List<String> ids = new ArrayList<String>();
        for (String job_id : jobs.keySet()) {
            if (user.equals(job_users.get(job_id))) {
                ids.add(job_id);
            }
        }
        return ids;
    }

    public byte[] getAllClusterServiceDefinitions(IdentificationVO id) throws JClusterServiceException_Exception {
        throw new JClusterServiceException_Exception("The stand-in holds no service definitions", new JClusterServiceException());
    }
}
