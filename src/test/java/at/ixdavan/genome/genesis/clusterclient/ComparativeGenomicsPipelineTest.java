package at.ixdavan.genome.genesis.clusterclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.ixdavan.genome.biojava.fasta.FastaParser;
import at.ixdavan.genome.biojava.fasta.FastaParserFactory;
import at.ixdavan.genome.biojava.fasta.FastaStore;
import at.ixdavan.genome.genesis.blast.BlastHitIDGroup;
import at.ixdavan.genome.genesis.blast.BlastParsingProcessor;
import at.ixdavan.genome.genesis.comparativegenomics.DatabaseProcessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The comparative genomics pipeline steps that run without the cluster: BLAST parts to results,
 * FASTA indexing, reciprocal best hits of CompareChipsProcessor, and its command line.
 */
public class ComparativeGenomicsPipelineTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    private static List<String> lines(File file) throws Exception {
        return Files.readAllLines(file.toPath());
    }

    @Test
    public void blastXmlPartsBecomeResultsFile() throws Exception {
        File task = folder.newFolder("T");
        InputStream part = getClass().getResourceAsStream("/genesis4/blast-part.xml");
        Files.copy(part, new File(task, "T.part01.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);

        BlastParsingProcessor processor = new BlastParsingProcessor();
        processor.parse("T", task.getPath(), null, true, false, null, new FastaParser(), FastaParserFactory.create(13));

        // a query without hits is left out; a hit's E-value is that of its best HSP
        List<String> results = lines(new File(task, "T.results.txt"));
        assertEquals(3, results.size());
        assertEquals(">q1", results.get(0));
        assertEquals("NP_000010\tNP_000010\t1.0E-40\t120\trefseqp|NP_000010.2| hit protein one (GENE1)\t2\tNP_000010", results.get(1));
        assertTrue(results.get(2).startsWith("NP_000020\tNP_000020\t0.005\t80\t"));

        HashMap groups = processor.readResults(new File(task, "T.results.txt").getPath());
        BlastHitIDGroup group = (BlastHitIDGroup) groups.get("q1");
        assertEquals(2, group.getHitCount());
        assertEquals("NP_000010", group.getHit(0).getHitId());
        assertEquals(-40.0, group.getHit(0).getConfidence(), 1e-9);
        assertEquals(2, group.getHit(0).getNumberOfHsps());
    }

    @Test
    public void indexedFastaEntriesAreFoundByPositionAndId() throws Exception {
        File fasta = folder.newFile("go.fasta");
        String first = ">GO:0001|first\nACGT\nAC\n";
        String second = ">GO:0002|second\nTTTT\n";
        write(fasta, first + second);
        File index = new File(folder.getRoot(), "index/go.index");

        new DatabaseProcessor(true).createIndex(fasta.getPath(), index.getPath(), null, FastaParserFactory.create("GO"));

        FastaStore store = new FastaStore(index.getPath());
        assertEquals(2, store.size());
        store.open();
        assertEquals("GO:0002", store.getIdAt(1));
        assertEquals(first, store.getItemAt(0));
        assertEquals(second, store.get("GO:0002"));
        try {
            store.get("GO:0003");
            fail("unknown id found");
        } catch (NoSuchElementException expected) {
        }
        store.close();
    }

    @Test
    public void reciprocalBestHitsWithInParalogs() throws Exception {
        File output = folder.newFolder("out");
        File project = new File(folder.getRoot(), "comparison.xml");
        write(project, "<?xml version=\"1.0\"?>\n<Project>\n<OrganismName1>A</OrganismName1>\n<OrganismName2>B</OrganismName2>\n"
                + "<InputFile1>./a.fasta</InputFile1>\n<InputFile2>./b.fasta</InputFile2>\n"
                + "<OutputDirectory>" + output.getPath() + "</OutputDirectory>\n</Project>\n");
        // organism A against B, B against A, A against A, B against B
        write(new File(output, "A-B/A-B.results.txt"), ">a1\nb1\tb1\t1e-50\t100\tb1\n>a2\nb2\tb2\t1e-30\t100\tb2\n");
        write(new File(output, "B-A/B-A.results.txt"), ">b1\na1\ta1\t1e-45\t100\ta1\n>b2\na3\ta3\t1e-35\t100\ta3\n");
        write(new File(output, "A-A/A-A.results.txt"), ">a1\na1\ta1\t1e-90\t100\ta1\na4\ta4\t1e-60\t100\ta4\na5\ta5\t1e-10\t100\ta5\n");
        write(new File(output, "B-B/B-B.results.txt"), ">b1\nb1\tb1\t1e-90\t100\tb1\n");

        new CompareChipsProcessor().execute(new String[] {"-combine", project.getPath()}, null);

        // a1/b1 hit each other best; a2's best hit b2 hits a3 best: no pair. a4 is closer to a1
        // than b1 is, a5 is not.
        List<String> rows = lines(new File(output, "ReciprocalBestBlastHits.txt"));
        assertEquals(3, rows.size());
        assertEquals("a1\t1.0E-50\tb1\t1.0E-45\tortholog", rows.get(1));
        assertEquals("a4\t1.0E-60\tb1\t1.0E-45\tin-paralog", rows.get(2));
    }

    @Test
    public void promoSerResultsBecomeReportAndSequenceFiles() throws Exception {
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

        new CompareChipsProcessor().execute(new String[] {"-parsepromoter", project.getPath()}, null);

        List<String> report = lines(new File(output, "Promoser/A.promoters.txt"));
        assertEquals(2, report.size());
        assertEquals("NM_1\t2\thuman\tchr7\t-\t1000\t5500\t1\t12\t0\t20", report.get(1));
        assertEquals(">NM_1|2|chr7|-|1000\nACGTTTGA\n", new String(Files.readAllBytes(new File(output, "Promoser/A.promoters.fasta").toPath())));
        assertEquals(1, lines(new File(output, "Promoser/B.promoters.txt")).size());
    }

    private static List<String> run(String... arguments) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-Djava.awt.headless=true");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(CompareChipsProcessor.class.getName());
        for (String argument : arguments) {
            command.add(argument);
        }
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        List<String> output = new ArrayList<String>();
        String line;
        while ((line = in.readLine()) != null) {
            output.add(line);
        }
        output.add("exit " + process.waitFor());
        return output;
    }

    @Test
    public void commandLinePrintsUsageAndRefusesWrongArguments() throws Exception {
        List<String> usage = run();
        assertTrue(usage.toString(), usage.contains("Usage: CompareChipsProcessor [-options] xmlfile"));
        assertEquals("exit 255", usage.get(usage.size() - 1));

        List<String> unknown = run("-bogus", "project.xml");
        assertTrue(unknown.toString(), unknown.contains("Unrecognized option: -bogus"));
        assertEquals("exit 255", unknown.get(unknown.size() - 1));

        List<String> noProject = run("-combine", "project.txt");
        assertTrue(noProject.toString(), noProject.contains("A project xml file is required!"));
    }
}
