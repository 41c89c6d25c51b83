package at.ixdavan.genome.genesis.cluster.MCL;

import at.ixdavan.genome.genesis.comparativegenomics.ProgramSingleton;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs the Markov cluster algorithm (the MCL programs of the given directory) on a similarity
 * matrix written by the protein partitioning: mcxassemble turns base.hdr and base.raw into the
 * symmetric matrix base.sym, mcl clusters it into base.mcl, and clmformat writes the clusters to
 * base.clusters, one cluster per line as tab separated matrix indices.
 */
public class MCLProcessor
{
    /** The inflation used when none is given (the protein partitioning default). */
    public static final float DEFAULT_INFLATION = 1.2f;

    private String programDirectory;

    /**
     * @param programDirectory the directory of the MCL programs; null or empty to find them on the
     *        path
     */
    public MCLProcessor(String programDirectory)
    {
        this.programDirectory = programDirectory;
    }

    private Log getLog()
    {
        Log log = ProgramSingleton.getInstance().getLog();
        return log != null ? log : LogFactory.getLog(getClass());
    }

    private String program(String name)
    {
        // A null or empty directory leaves the bare program name, so the operating system finds it
        // on the path; otherwise the name is joined to the directory with "/".
        return programDirectory == null || programDirectory.length() == 0 ? name : programDirectory + "/" + name;
    }

    /**
     * Runs a program in the directory, logs its output and returns its exit code (-1 if it could
     * not run).
     */
    private int run(String directory, String[] command)
    {
        Log log = getLog();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < command.length; i++)
        {
            text.append(i > 0 ? " " : "").append(command[i]);
        }
        // The directory is also the working directory, so the relative file names of the commands
        // (base.sym, base.mcl, ...) resolve inside it.
        log.info("Executing: " + text + " (in " + directory + ")");
        try
        {
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.directory(new File(directory));
            // Standard error is merged into standard output so the one reader below drains both,
            // and the program cannot stall on a full error pipe.
            builder.redirectErrorStream(true);
            Process process = builder.start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // The output is read to its end before waitFor; waiting first could block a program
            // that is still writing to a full pipe.
            while ((line = out.readLine()) != null)
            {
                log.info("[" + command[0] + "] " + line);
            }
            int exitCode = process.waitFor();
            if (exitCode != 0)
            {
                log.error(command[0] + " ended with exit code " + exitCode);
            }
            return exitCode;
        }
        catch (Exception ex)
        {
            log.error("Could not run " + command[0] + ": " + ex);
            // Any exception gives -1, whether the program could not start or the wait was
            // interrupted.
            return -1;
        }
    }

    /**
     * base.hdr and base.raw to the symmetric matrix base.sym (the larger of two values kept).
     */
    public int executeMcxAssemble(String directory, String baseName)
    {
        return run(directory, new String[] {program("mcxassemble"), "-b", baseName, "-r", "max", "--map"});
    }

    /**
     * Clusters base.sym with the inflation into base.mcl.
     */
    public int executeMCL(String directory, String baseName, float inflation)
    {
        // String.valueOf(1.2f) gives "1.2", the form mcl takes after -I.
        return run(directory, new String[] {program("mcl"), baseName + ".sym", "-I", String.valueOf(inflation), "-o", baseName + ".mcl"});
    }

    /**
     * Writes the clusters of base.mcl to base.clusters.
     */
    public int executeClmFormat(String directory, String baseName)
    {
        return run(directory, new String[] {program("clmformat"), "-icl", baseName + ".mcl", "-imx", baseName + ".sym",
            "--dump=" + baseName + ".clusters"});
    }

    /**
     * createMatrix, runClustering and writeClusters must run in this order: each reads the file
     * the step before wrote (base.sym, then base.mcl).
     */
    public int createMatrix(String directory, String baseName)
    {
        return executeMcxAssemble(directory, baseName);
    }

    public int runClustering(String directory, String baseName)
    {
        return executeMCL(directory, baseName, DEFAULT_INFLATION);
    }

    public int writeClusters(String directory, String baseName)
    {
        return executeClmFormat(directory, baseName);
    }
}
