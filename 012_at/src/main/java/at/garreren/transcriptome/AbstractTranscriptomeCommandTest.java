/*
 * Base for command tests that run pipelines into a test output directory and then check what they
 * wrote. Before each test it passes that directory as --outputdirectory. Helpers then join input
 * file paths, check that a step's pipeline summary exists, and compare produced files against an
 * md5sum-style list of hashes and paths relative to the output directory.
 */
package at.garreren.transcriptome;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.biojava.io.dsv.DSVParser;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;

import org.junit.Assert;
import org.junit.Before;

/**
 * <p>
 * Title: AbstractTranscriptomeCommandTest
 * </p>
 * <p>
 * Description: basic testing class which MUST be used for testing pipelines
 * </p>
 */
public abstract class AbstractTranscriptomeCommandTest
    extends AbstractCommandTest
{

    @Before
    public void setCommonCommandParameters()
        throws Exception
    {
        appendCommandParameter( "--outputdirectory",
                                getOutputDirectory() );
    }

    /**
     * Joins the paths with a comma after each one, so {"a.fq", "b.fq"} gives "a.fq,b.fq," and an
     * empty array gives "".
     */
    protected String getSequenceFilePaths( String[] sequencefiles )
    {
        String sequenceFilePaths = "";

        for ( String sequencefile : sequencefiles )
        {
            sequenceFilePaths += sequencefile + ",";
        }

        return sequenceFilePaths;
    }

    /**
     * Check the specified pipeline summary results file if it has been created
     * 
     * @param pos
     *            the step position of the parsefiltered step
     */
    protected void checkPipelineSummaryResults( int pos )
    {

        // pipeline summary is created among the results
        String rawdir = getOutputDirectory() + File.separator + "Step" + pos + File.separator;
        // For pos 5 this checks <output directory>/Step5/pipeline-summary.txt.
        File file = new File( rawdir, "pipeline-summary.txt" );
        checkFile( file.getAbsolutePath() );
    }

    /**
     * Checks the results of a pipeline run computed via MD5 checksums
     * 
     * @param hashfilepath
     *            the hash file
     */
    protected void checkPipelineResults( String hashfilepath )
    {

        File hashfile = new File( hashfilepath );

        try
        {
            // A two-space delimiter matches the md5sum output format "hash  path".
            EntryReader<DSVEntry> reader =
                new EntryReader<DSVEntry>( hashfile, new DSVParser(
                                                                    "  " ) );

            // Problems are collected rather than asserted one by one, so a single failure reports
            // every bad file.
            StringBuilder errors = new StringBuilder();

            for ( DSVEntry entry = reader.nextParsedEntry(); entry != null; entry =
                reader.nextParsedEntry() )
            {

                String md5_expected = null;
                String path = null;

                // A one-column line names a file that only has to exist; otherwise column 0 is the
                // expected hash and column 1 the path.
                if ( entry.getNumberOfColumns() == 1 )
                {
                    path = entry.getColumn( 0 );
                }
                else
                {
                    md5_expected = entry.getColumn( 0 );
                    path = entry.getColumn( 1 );
                }

                // Paths in the hash file are relative to the output directory.
                String fullpath = getOutputDirectory() + "/" + path;

                // An empty hash column falls back to the existence check below.
                if ( md5_expected != null && !md5_expected.equals( "" ) )
                {
                    String md5_real = FileUtils.calculateMD5Sum( new File( fullpath ) );

                    if ( !md5_expected.equals( md5_real ) )
                    {
                        errors.append( "Wrong md5sum for: " + path + "(" + md5_expected + " / "
                            + md5_real + ")\n" );
                    }
                }
                else
                {
                    if ( !( ( new File( fullpath ) ).exists() ) )
                    {
                        errors.append( "File does not exist: " + fullpath + "\n" );
                    }
                }
            }

            reader.close();

            String errorstring = errors.toString();

            // The test only fails when at least one line produced an error.
            if ( !errorstring.equals( "" ) )
            {
                System.err.println( errorstring );
                // Asserting that a non-empty string is null always fails and puts the collected
                // errors into the failure message.
                Assert.assertNull( errorstring );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // Any exception while reading the hash file or hashing an output, such as a missing
            // hash file, fails the test after printing its trace.
            Assert.assertNull( e );
        }
    }
}
