package at.ixdavan.genome.alltestsuites;

import java.io.File;

/**
 * Paths the tests share. Test data is read from the folder "testdata" of the working directory;
 * everything a test writes goes below the folder "biojava-tests" of the temporary directory.
 */
public class GlobalTestConstants {

	/**
	 * Relative, so it is resolved against the working directory the tests run in.
	 */
	public static final String FASTA_PATH = "testdata" + File.separator + "sequences_1.fa";

	public static final String TEST_TMPBASE_PATH = System.getProperty("java.io.tmpdir") + File.separator + "biojava-tests";

	/**
	 * The per-test output directories of AbstractBioJavaTest are created below this path.
	 */
	public static final String TEST_TMPDIR_PATH = TEST_TMPBASE_PATH + File.separator + "tmp";

	public static final String TEST_PIPELINE_PATH = TEST_TMPBASE_PATH + File.separator + "pipeline";

	public static final String TESTDATABASE_RESULT_PATH = TEST_TMPBASE_PATH + File.separator + "results";

	public static final String TEST_PROCESSORBASE_PATH = TEST_TMPBASE_PATH + File.separator + "processors";
}
