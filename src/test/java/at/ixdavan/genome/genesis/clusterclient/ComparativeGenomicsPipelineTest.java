/*
 * Exercises the comparative genomics and protein-finding pipelines against temporary folders. Some
 * tests call the processors in this JVM on hand-written BLAST results, FASTA and project XML
 * files, then read back the files they write. Others start CompareChipsProcessor or
 * FindProteinsProcessor in a child JVM through run, and check its printed lines and exit status.
 * The cluster tests first start a cluster service with startClusterService; the child finds it
 * through a properties file, and the test reads the jobs it holds through heldJobParameters. The
 * protein test also runs an SFTP server whose root is a local folder, so the parts copied to the
 * cluster can be inspected.
 */
package at.ixdavan.genome.genesis.clusterclient;

import static at.garreren.PipelineCLPRun.CLUSTER_PASSWORD;
import static at.garreren.PipelineCLPRun.CLUSTER_USER;
import static at.garreren.PipelineCLPRun.heldJobs;
import static at.garreren.PipelineCLPRun.startClusterService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.garreren.jcs.standin.JClusterServiceStandIn;
import at.ixdavan.genome.biojava.fasta.FastaParser;
import at.ixdavan.genome.biojava.fasta.FastaParserFactory;
import at.ixdavan.genome.biojava.fasta.FastaStore;
import at.ixdavan.genome.clusterclient.ClusterJob;
import at.ixdavan.genome.clusterclient.UserdefinedClusterJob;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.blast.BlastHitIDGroup;
import at.ixdavan.genome.genesis.blast.BlastParsingProcessor;
import at.ixdavan.genome.genesis.comparativegenomics.DatabaseProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.xml.ws.Endpoint;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.cipher.BuiltinCiphers;
import org.apache.sshd.common.cipher.Cipher;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.mac.BuiltinMacs;
import org.apache.sshd.common.mac.Mac;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.common.signature.Signature;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The comparative genomics pipeline steps that run without the cluster: BLAST parts to results,
 * FASTA indexing, reciprocal best hits of CompareChipsProcessor, and its command line; the cluster
 * modes of CompareChipsProcessor and FindProteinsProcessor, whose jobs go to the cluster service
 * (its stand-in) and whose parts go to the cluster's files over SSH (an SSH server in-process).
 */
public class ComparativeGenomicsPipelineTest {

    /**
     * Each test gets a fresh root that JUnit deletes afterwards; newFolder throws if the name is
     * already taken, so each test and helper uses folder names of its own.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates missing parent folders first, so results files can go straight into pair folders
     * such as A-B/; the text is written in the platform's default charset.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    /**
     * Reads as UTF-8 and drops the line terminators, so a file ending in a newline gives no
     * trailing empty element.
     */
    private static List<String> lines(File file) throws Exception {
        return Files.readAllLines(file.toPath());
    }

    @Test
    public void blastXmlPartsBecomeResultsFile() throws Exception {
        File task = folder.newFolder("T");
        InputStream part = getClass().getResourceAsStream("/genesis4/blast-part.xml");
        // The part is named after the task folder T with .part01.xml, the name under which parse
        // looks for the parts of task T.
        Files.copy(part, new File(task, "T.part01.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);

        BlastParsingProcessor processor = new BlastParsingProcessor();
        // Parses the part of task T found in the folder and writes T.results.txt beside it, which
        // the assertions below read.
        processor.parse("T", task.getPath(), null, true, false, null, new FastaParser(), FastaParserFactory.create(13));

        // a query without hits is left out; a hit's E-value is that of its best HSP
        List<String> results = lines(new File(task, "T.results.txt"));
        // The query header line plus one line per hit of q1.
        assertEquals(3, results.size());
        assertEquals(">q1", results.get(0));
        // A hit line is tab-separated: the hit id twice, the E-value as Java prints a double, a
        // score, the hit's definition line, its number of HSPs (2, as getNumberOfHsps confirms
        // below) and the id again.
        assertEquals("NP_000010\tNP_000010\t1.0E-40\t120\trefseqp|NP_000010.2| hit protein one (GENE1)\t2\tNP_000010", results.get(1));
        assertTrue(results.get(2).startsWith("NP_000020\tNP_000020\t0.005\t80\t"));

        // readResults returns a raw HashMap keyed by query id without the > sign, hence the cast
        // of each value to BlastHitIDGroup.
        HashMap groups = processor.readResults(new File(task, "T.results.txt").getPath());
        BlastHitIDGroup group = (BlastHitIDGroup) groups.get("q1");
        assertEquals(2, group.getHitCount());
        assertEquals("NP_000010", group.getHit(0).getHitId());
        // An E-value of 1.0E-40 comes back as a confidence of -40.0; the 1e-9 tolerance allows for
        // rounding in that conversion.
        assertEquals(-40.0, group.getHit(0).getConfidence(), 1e-9);
        assertEquals(2, group.getHit(0).getNumberOfHsps());
    }

    @Test
    public void indexedFastaEntriesAreFoundByPositionAndId() throws Exception {
        File fasta = folder.newFile("go.fasta");
        // The first entry spans two sequence lines, so getItemAt must return both lines, and the
        // header too, exactly as written.
        String first = ">GO:0001|first\nACGT\nAC\n";
        String second = ">GO:0002|second\nTTTT\n";
        write(fasta, first + second);
        // The index goes into a folder that does not exist yet; the test relies on createIndex to
        // create it.
        File index = new File(folder.getRoot(), "index/go.index");

        // With the "GO" parser, an entry's id is the header text before the |, so >GO:0001|first
        // has the id GO:0001.
        new DatabaseProcessor(true).createIndex(fasta.getPath(), index.getPath(), null, FastaParserFactory.create("GO"));

        FastaStore store = new FastaStore(index.getPath());
        // size is called before open, so the entry count must be available from the index without
        // opening the store.
        assertEquals(2, store.size());
        store.open();
        assertEquals("GO:0002", store.getIdAt(1));
        assertEquals(first, store.getItemAt(0));
        // get by id returns the same full text as getItemAt by position, header and line breaks
        // included.
        assertEquals(second, store.get("GO:0002"));
        // An unknown id throws NoSuchElementException instead of returning null.
        try {
            store.get("GO:0003");
            fail("unknown id found");
        } catch (NoSuchElementException expected) {
        }
        store.close();
    }

    @Test
    public void reciprocalBestHitsWithInParalogs() throws Exception {
        // organism A against B, B against A, A against A, B against B
        List<String> rows = combine(">a1\nb1\tb1\t1e-50\t100\tb1\n>a2\nb2\tb2\t1e-30\t100\tb2\n",
                ">b1\na1\ta1\t1e-45\t100\ta1\n>b2\na3\ta3\t1e-35\t100\ta3\n",
                ">a1\na1\ta1\t1e-90\t100\ta1\na4\ta4\t1e-60\t100\ta4\na5\ta5\t1e-10\t100\ta5\n",
                ">b1\nb1\tb1\t1e-90\t100\tb1\n");

        // a1/b1 hit each other best; a2's best hit b2 hits a3 best: no pair. a4 is closer to a1
        // than b1 is, a5 is not.
        assertEquals(3, rows.size());
        // Row 0 is a header. A row holds organism A's id with its E-value, organism B's id with
        // its E-value, and the kind; 1e-50 is printed as Java prints the double, 1.0E-50.
        assertEquals("a1\t1.0E-50\tb1\t1.0E-45\tortholog", rows.get(1));
        // The within-A E-value of a4 (1e-60) is smaller than both E-values of the pair a1/b1
        // (1e-50 and 1e-45), while a5's 1e-10 is smaller than neither. So only a4 joins b1, and it
        // keeps its own E-value in A's columns.
        assertEquals("a4\t1.0E-60\tb1\t1.0E-45\tin-paralog", rows.get(2));
    }

    @Test
    public void inParalogOfTheSecondOrganismIsWrittenInItsColumn() throws Exception {
        List<String> rows = combine(">a1\nb1\tb1\t1e-50\t100\tb1\n", ">b1\na1\ta1\t1e-45\t100\ta1\n",
                ">a1\na1\ta1\t1e-90\t100\ta1\n", ">b1\nb1\tb1\t1e-90\t100\tb1\nb4\tb4\t1e-60\t100\tb4\n");

        // b4, an in-paralog of organism B, stands in B's columns beside A's ortholog a1
        assertEquals(3, rows.size());
        // Row 1 is the a1/b1 ortholog row; the in-paralog row keeps a1 with its 1e-50 in A's
        // columns and puts b4 with its within-B E-value of 1e-60 in B's.
        assertEquals("a1\t1.0E-50\tb4\t1.0E-60\tin-paralog", rows.get(2));
    }

    /** Runs -combine on the blast results of A against B, B against A, A against A and B against B. */
    private List<String> combine(String ab, String ba, String aa, String bb) throws Exception {
        // Each call creates the folder out, so a test can call combine only once.
        File output = folder.newFolder("out");
        File project = new File(folder.getRoot(), "comparison.xml");
        // -combine finds the four results files under OutputDirectory, in pair folders named after
        // OrganismName1 and OrganismName2, such as A-B/A-B.results.txt.
        write(project, "<?xml version=\"1.0\"?>\n<Project>\n<OrganismName1>A</OrganismName1>\n<OrganismName2>B</OrganismName2>\n"
                + "<InputFile1>./a.fasta</InputFile1>\n<InputFile2>./b.fasta</InputFile2>\n"
                + "<OutputDirectory>" + output.getPath() + "</OutputDirectory>\n</Project>\n");
        write(new File(output, "A-B/A-B.results.txt"), ab);
        write(new File(output, "B-A/B-A.results.txt"), ba);
        write(new File(output, "A-A/A-A.results.txt"), aa);
        write(new File(output, "B-B/B-B.results.txt"), bb);

        // execute runs in this JVM, unlike the child processes of run, and its output file is read
        // straight afterwards.
        new CompareChipsProcessor().execute(new String[] {"-combine", project.getPath()}, null);
        return lines(new File(output, "ReciprocalBestBlastHits.txt"));
    }

    @Test
    public void promoSerResultsBecomeReportAndSequenceFiles() throws Exception {
        // The processor reads its parts from the Promoser folder under this OutputDirectory.
        File output = folder.newFolder("promoters");
        File project = new File(folder.getRoot(), "promoters.xml");
        write(project, "<?xml version=\"1.0\"?>\n<Project>\n<OrganismName1>A</OrganismName1>\n<OrganismName2>B</OrganismName2>\n"
                + "<InputFile1>./a.fasta</InputFile1>\n<InputFile2>./b.fasta</InputFile2>\n"
                + "<OutputDirectory>" + output.getPath() + "</OutputDirectory>\n</Project>\n");
        // a warning's accessions belong to the warning, not to a promoter
        write(new File(output, "Promoser/A.part01.xml"), "<PromoSer><Version>2</Version><DataSet>human</DataSet>"
                + "<Genome><Name>hg17</Name><Organism>human</Organism></Genome>"
                + "<Warning><Type>missing</Type><Text>no TSS</Text><Accession>NM_9</Accession><Accession>NM_8</Accession></Warning>"
                + "<Promoters><IDs_found>1</IDs_found>"
                + "<Promoter><Accession>NM_1</Accession><SubseqID>2</SubseqID><Organism>human</Organism><Chrom>chr7</Chrom>"
                + "<Strand>-</Strand><TSS>1000</TSS><Length>5500</Length><Quality>1</Quality><Support>12</Support>"
                + "<GenomicExtension>0</GenomicExtension><UpstreamOverlap>20</UpstreamOverlap><Sequence>ACGT\nTTGA</Sequence></Promoter>"
                + "</Promoters></PromoSer>");

        // -parsepromoter turns the PromoSer XML parts of each organism under Promoser/ into a
        // tab-separated report and a FASTA file named after that organism.
        new CompareChipsProcessor().execute(new String[] {"-parsepromoter", project.getPath()}, null);

        List<String> report = lines(new File(output, "Promoser/A.promoters.txt"));
        // A header plus one row, since the data set has one promoter.
        assertEquals(2, report.size());
        // The row lists Accession, SubseqID, Organism, Chrom, Strand, TSS, Length, Quality,
        // Support, GenomicExtension and UpstreamOverlap, in the order of the XML.
        assertEquals("NM_1\t2\thuman\tchr7\t-\t1000\t5500\t1\t12\t0\t20", report.get(1));
        // The FASTA header joins accession, SubseqID, chromosome, strand and TSS with |, and the
        // line break inside the XML sequence is removed, so ACGT and TTGA become one line.
        assertEquals(">NM_1|2|chr7|-|1000\nACGTTTGA\n", new String(Files.readAllBytes(new File(output, "Promoser/A.promoters.fasta").toPath())));
        // Organism B has no part file, yet its report is still written, holding the header line
        // alone.
        assertEquals(1, lines(new File(output, "Promoser/B.promoters.txt")).size());
    }

    private static List<String> run(String... arguments) throws Exception {
        // CompareChipsProcessor with no JVM options and an empty standard input.
        return run(Collections.<String>emptyList(), "", CompareChipsProcessor.class, arguments);
    }

    /**
     * Runs a program's main in a JVM of its own, with the JVM options, the answer lines on its
     * standard input; returns what it printed and its exit status.
     */
    private static List<String> run(List<String> options, String input, Class<?> program, String... arguments) throws Exception {
        List<String> command = new ArrayList<String>();
        // Uses the java launcher of the JVM running the tests, with its class path, so the child
        // sees the same classes, test classes included.
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-Djava.awt.headless=true");
        // The options go before -cp and the class name, so the launcher takes them as JVM options
        // and not as program arguments.
        command.addAll(options);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(program.getName());
        command.addAll(Arrays.asList(arguments));
        // Output goes to a file, not a pipe, so a child that prints a lot cannot block on a full
        // pipe while the test waits; standard error is merged into it.
        File printed = File.createTempFile("printed", ".txt");
        printed.deleteOnExit();
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(printed).start();
        // The answers are written in full and the stream is closed before waiting, so a program
        // reading them sees end of input after the given lines instead of blocking.
        OutputStream in = process.getOutputStream();
        in.write(input.getBytes());
        in.close();
        // A child still running after 120 seconds is killed, and the test fails, showing what it
        // printed so far.
        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail("no end: " + lines(printed));
        }
        List<String> output = lines(printed);
        // The exit status is appended as a last line "exit N", which callers read with get(size -
        // 1).
        output.add("exit " + process.exitValue());
        return output;
    }

    /**
     * True if any printed line contains the text anywhere in it, not only as a whole line.
     */
    private static boolean printed(List<String> output, String line) {
        for (String text : output) {
            if (text.contains(line)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the parameters of each job the cluster service holds, by its part and database
     *         ("-i" and "-d", separated by a blank)
     */
    private static Map<String, Map<String, ParameterValueInterface>> heldJobParameters(Endpoint service) throws Exception {
        // The endpoint's implementor is the service object itself, so jobs are read from it
        // directly rather than through a web service call.
        JClusterServiceStandIn standIn = (JClusterServiceStandIn) service.getImplementor();
        Map<String, Map<String, ParameterValueInterface>> jobs = new HashMap<String, Map<String, ParameterValueInterface>>();
        // A session is taken from authenticateService for each held job id, and ClusterJob decodes
        // the job's parameters.
        for (String id : heldJobs(service)) {
            Map<String, ParameterValueInterface> parameters =
                new ClusterJob(standIn.getJob(id, standIn.authenticateService(CLUSTER_USER, CLUSTER_PASSWORD))).getParameters();
            // Keys join the -i and -d values with a blank, as in "/cluster/parts/A.part02
            // /cluster/db/Comparison/comparison/B/B.blast". Two jobs with the same part and
            // database would share one key, so the size checks count distinct pairs.
            jobs.put(parameters.get("-i").getParameterValueString() + " " + parameters.get("-d").getParameterValueString(), parameters);
        }
        return jobs;
    }

    @Test
    public void compareChipsSubmitsItsBlastPartsAsClusterJobs() throws Exception {
        // A home folder of its own, given to the child as user.home, so the child reads this
        // cluster.properties and not the real user's.
        File home = folder.newFolder("home");
        // The settings go under .genesis/<program version>/ of that home, the path handed to
        // startClusterService below.
        File settings = new File(home, ".genesis/" + ProgramProperties.getInstance().getVersion() + "/cluster.properties");
        settings.getParentFile().mkdirs();
        File dir = folder.newFolder("comparison");
        // A has three proteins and B two; with NumberOfJobs 2, each organism's file is split into
        // two parts.
        write(new File(dir, "a.fasta"), ">a1 one\nMKTAYIAKQR\n>a2 two\nMSDNELKQLA\n>a3 three\nMGLSDGEWQL\n");
        write(new File(dir, "b.fasta"), ">b1 one\nMKTAYIAKQE\n>b2 two\nMSDNELRQLA\n");
        File project = new File(dir, "comparison.xml");
        write(project, "<?xml version=\"1.0\"?>\n<Project>\n<OrganismName1>A</OrganismName1>\n<OrganismName2>B</OrganismName2>\n"
                + "<InputFile1>./a.fasta</InputFile1>\n<InputFile2>./b.fasta</InputFile2>\n<IndexingDirectory>./index</IndexingDirectory>\n"
                + "<OutputDirectory>./out</OutputDirectory>\n<JobStorageFile>" + new File(dir, "jobs.ser").getPath() + "</JobStorageFile>\n"
                + "<NumberOfJobs>2</NumberOfJobs>\n<BlastParameters>-p blastp -e 1e-5</BlastParameters>\n"
                + "<RemoteInputDirectory>/cluster/parts</RemoteInputDirectory>\n<RemoteResultDirectory>/cluster/jobs</RemoteResultDirectory>\n"
                + "<RemoteBlastDatabaseDirectory>/cluster/db</RemoteBlastDatabaseDirectory>\n</Project>\n");
        // -c: the parts are on the cluster; the organisms' indexes are those the run that split
        // and copied them wrote
        new DatabaseProcessor(true).createIndex(new File(dir, "a.fasta").getPath(), new File(dir, "index/A.index").getPath(), null, new FastaParser());
        new DatabaseProcessor(true).createIndex(new File(dir, "b.fasta").getPath(), new File(dir, "index/B.index").getPath(), null, new FastaParser());
        // The same option goes to both child runs, so submit and status see one settings file.
        List<String> user = Collections.singletonList("-Duser.home=" + home.getPath());

        // the cluster service is named in cluster.properties of the Genesis user folder
        Endpoint service = startClusterService(settings);
        try {
            List<String> submitted = run(user, "", CompareChipsProcessor.class, "-c", "-submit", project.getPath());
            assertTrue(submitted.toString(), printed(submitted, "8 jobs submitted"));
            // organism A against B, B against A, A against A, B against B, two parts each
            Map<String, Map<String, ParameterValueInterface>> jobs = heldJobParameters(service);
            assertEquals(8, jobs.size());
            // The database path joins RemoteBlastDatabaseDirectory, Comparison, the project file's
            // name without .xml, the organism name and <name>.blast.
            Map<String, ParameterValueInterface> job = jobs.get("/cluster/parts/A.part02 /cluster/db/Comparison/comparison/B/B.blast");
            assertEquals("blastp", job.get("-p").getParameterValueString());
            assertEquals("2", job.get("-b").getParameterValueString());
            assertEquals("3", job.get("-v").getParameterValueString());
            // The output path is RemoteResultDirectory followed by the pair name and part number.
            assertEquals("/cluster/jobs/A-B.part02", job.get("-o").getParameterValueString());

            // A separate child process, so the status it reports comes from the job storage file
            // and the running service, not from memory of the submit run.
            List<String> status = run(user, "", CompareChipsProcessor.class, "-status", project.getPath());
            assertTrue(status.toString(), printed(status, "Status: 0 running, 8 done, 0 queued, 0 failed"));
        } finally {
            // Stopping in finally frees the service even when an assertion fails.
            service.stop();
        }
    }

    /**
     * Starts an SSH server with SFTP on a free port of this machine, for the user and password,
     * on the folder as its file system; with the algorithms of the SSH client of the programs.
     */
    private static SshServer startSshServer(File root, String user, String password) throws Exception {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("localhost");
        // Port 0 lets the system pick a free port; getPort() after start returns it, and the
        // project file is given that value.
        server.setPort(0);
        // The host key file is created beside the root, outside the folder served over SFTP.
        SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(new File(root.getParentFile(), "hostkey").toPath());
        keys.setAlgorithm("RSA");
        server.setKeyPairProvider(keys);
        server.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false, Collections.singletonList(BuiltinDHFactories.dhg1), ServerBuilder.DH2KEX));
        server.setCipherFactories(Collections.<NamedFactory<Cipher>>singletonList(BuiltinCiphers.tripledescbc));
        server.setMacFactories(Collections.<NamedFactory<Mac>>singletonList(BuiltinMacs.hmacsha1));
        server.setSignatureFactories(Collections.<NamedFactory<Signature>>singletonList(BuiltinSignatures.rsa));
        // Password logins succeed only for exactly the given user name and password.
        server.setPasswordAuthenticator((name, secret, session) -> user.equals(name) && password.equals(secret));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // Every SFTP path is rooted at the folder, so the remote /parts is root/parts on this
        // machine.
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
        server.start();
        return server;
    }

    @Test
    public void findProteinsCopiesItsPartsAndSubmitsThemAsClusterJobs() throws Exception {
        File dir = folder.newFolder("proteins");
        File cluster = new File(dir, "cluster");
        // parts/ is created up front, so the copy does not depend on the client creating remote
        // folders.
        new File(cluster, "parts").mkdirs();
        // Three queries in two jobs leave q3 alone in the second part, as the check on
        // query.fasta.part02 shows.
        write(new File(dir, "query.fasta"), ">q1 one\nMKTAYIAKQR\n>q2 two\nMSDNELKQLA\n>q3 three\nMGLSDGEWQL\n");
        // The user name and password must match the UserName and Password of the project below.
        SshServer ssh = startSshServer(cluster, "genesis", "ssh-secret");
        File project = new File(dir, "proteins.xml");
        // Task 0, named yeast, gives the database path /db/yeast/yeast.blast under
        // RemoteBlastDatabaseDirectory.
        write(project, "<?xml version=\"1.0\"?>\n<Project>\n<InputFile>query.fasta</InputFile>\n<InputDirectory>.</InputDirectory>\n"
                + "<QuerySequencesFastaParserClass>" + FastaParser.class.getName() + "</QuerySequencesFastaParserClass>\n"
                + "<QuerySequencesIndex>query.index</QuerySequencesIndex>\n<IndexingDirectory>./index</IndexingDirectory>\n"
                + "<OutputDirectory>./out</OutputDirectory>\n<JobStorageFile>" + new File(dir, "jobs.ser").getPath() + "</JobStorageFile>\n"
                + "<NumberOfJobs>2</NumberOfJobs>\n<HostName>localhost</HostName>\n<Port>" + ssh.getPort() + "</Port>\n"
                + "<UserName>genesis</UserName>\n<Password>ssh-secret</Password>\n<RemoteInputDirectory>/parts</RemoteInputDirectory>\n"
                + "<RemoteBlastDatabaseDirectory>/db</RemoteBlastDatabaseDirectory>\n<ProteinFilesDirectory>./db</ProteinFilesDirectory>\n"
                + "<Task index=\"0\" name=\"yeast\">\n<BlastType>NCBI-BLAST</BlastType>\n<BlastParameters>-p blastp -e 1e-5</BlastParameters>\n</Task>\n"
                + "</Project>\n");
        File properties = new File(dir, "cluster.properties");
        // the cluster service is named in the file of -Djclusterpropsfile; the SSH client asks
        // whether to trust the server's key of a host it does not know yet
        List<String> options = Arrays.asList("-Djclusterpropsfile=" + properties.getPath(), "-Duser.home=" + dir.getPath());
        Endpoint service = startClusterService(properties);
        try {
            // The Yes on standard input answers the client's question about the unknown host key,
            // so the copy can go on.
            List<String> submitted = run(options, "Yes\n", FindProteinsProcessor.class, "-submit", project.getPath());
            assertTrue(submitted.toString(), printed(submitted, "2 jobs submitted"));
            // Part names add .partNN to the input file name; this part arrived over SFTP in the
            // cluster folder.
            assertEquals(">q3 three\nMGLSDGEWQL\n", new String(Files.readAllBytes(new File(cluster, "parts/query.fasta.part02").toPath())));
            Map<String, Map<String, ParameterValueInterface>> jobs = heldJobParameters(service);
            assertEquals(2, jobs.size());
            Map<String, ParameterValueInterface> job = jobs.get("/parts/query.fasta.part01 /db/yeast/yeast.blast");
            assertEquals("1e-5", job.get("-e").getParameterValueString());
            // Unlike CompareChipsProcessor's jobs, -o is not a path but the literal
            // ##-RESULTFILE-##.
            assertEquals("##-RESULTFILE-##", job.get("-o").getParameterValueString());

            List<String> status = run(options, "", FindProteinsProcessor.class, "-status", project.getPath());
            assertTrue(status.toString(), printed(status, "Status: 0 running, 2 done, 0 queued, 0 failed"));
        } finally {
            service.stop();
            // Both servers are stopped, the service first, whatever the outcome of the test.
            ssh.stop();
        }
    }

    @Test
    public void decompressWritesEveryEntryOfAResultJar() throws Exception {
        File dir = folder.newFolder("decompress");
        // The jar lies next to the result path, under the same name plus .jar.
        File result = new File(dir, "out/A-B/A-B.part01.xml");
        result.getParentFile().mkdirs();
        // Two entries, in order, which decompress must both write, one after the other, into the
        // result file.
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(result.getPath() + ".jar"));
        jar.putNextEntry(new JarEntry("first"));
        jar.write("<first/>\n".getBytes());
        jar.putNextEntry(new JarEntry("second"));
        jar.write("<second/>\n".getBytes());
        jar.close();
        // A job with only its result path and task index set is all that -decompress is given to
        // work with.
        UserdefinedClusterJob job = new UserdefinedClusterJob();
        job.setResultFilePath(result.getPath());
        job.setUserDefinedTaskIndex(0);
        File jobs = new File(dir, "jobs.ser");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(jobs));
        // The job storage file is written as a serialized Vector holding the one job.
        out.writeObject(new Vector<Object>(Collections.singletonList(job)));
        out.close();
        File project = new File(dir, "comparison.xml");
        write(project, "<?xml version=\"1.0\"?>\n<Project>\n<OrganismName1>A</OrganismName1>\n<OrganismName2>B</OrganismName2>\n"
                + "<OutputDirectory>./out</OutputDirectory>\n<JobStorageFile>" + jobs.getPath() + "</JobStorageFile>\n</Project>\n");

        List<String> decompressed = run(Collections.singletonList("-Duser.home=" + dir.getPath()), "", CompareChipsProcessor.class,
                "-decompress", project.getPath());
        // The result file must hold the contents of both entries, in jar order; the printed lines
        // serve as the failure message.
        assertEquals(decompressed.toString(), "<first/>\n<second/>\n", new String(Files.readAllBytes(result.toPath())));
    }

    @Test
    public void commandLinePrintsUsageAndRefusesWrongArguments() throws Exception {
        // Without arguments the usage line is printed and the exit status is 255.
        List<String> usage = run();
        assertTrue(usage.toString(), usage.contains("Usage: CompareChipsProcessor [-options] xmlfile"));
        assertEquals("exit 255", usage.get(usage.size() - 1));

        // An unknown option is named in the message, again with exit status 255.
        List<String> unknown = run("-bogus", "project.xml");
        assertTrue(unknown.toString(), unknown.contains("Unrecognized option: -bogus"));
        assertEquals("exit 255", unknown.get(unknown.size() - 1));

        // project.txt is not an xml file, so the project message is printed; its exit status is
        // left unchecked.
        List<String> noProject = run("-combine", "project.txt");
        assertTrue(noProject.toString(), noProject.contains("A project xml file is required!"));
    }
}
