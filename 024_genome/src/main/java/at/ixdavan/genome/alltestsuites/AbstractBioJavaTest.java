package at.ixdavan.genome.alltestsuites;

import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;

/**
 * Base of the tests that write files: each test gets an empty output directory of its own, and
 * the files registered with addFileToDeleteAfterTest are removed after the test.
 */
public abstract class AbstractBioJavaTest {

	/**
	 * Shared by every test class, so it is only read and raised under the class lock.
	 */
	private static int directory_counter_ = 0;

	private String output_directory_ = null;

	private List<File> files_to_delete_ = new ArrayList<File>();

	@Before
	public void setUp() throws Exception {
		// Reset before each test, so no directory or file list carries over from the previous
		// test.
		output_directory_ = null;
		files_to_delete_.clear();
	}

	@After
	public void tearDown() throws Exception {
		for (File file : files_to_delete_) {
			// A directory goes through FileUtils, since File.delete fails on a directory that is
			// not empty.
			if (file.isDirectory()) {
				FileUtils.deleteDirectory(file.getAbsolutePath());
			} else {
				file.delete();
			}
		}
		files_to_delete_.clear();
	}

	/**
	 * @return the output directory of the running test, created on first use; the path ends with
	 *         the file separator
	 */
	public String getOutputDirectory() {
		if (output_directory_ == null) {
			File directory;
			synchronized (AbstractBioJavaTest.class) {
				// A test class FooTest gets FooTest_0, FooTest_1 and so on; numbers already on
				// disk from earlier runs are skipped.
				do {
					directory = new File(GlobalTestConstants.TEST_TMPDIR_PATH, getClass().getSimpleName() + "_" + (directory_counter_++));
				} while (directory.exists());
			}
			directory.mkdirs();
			// The trailing separator lets callers append a file name directly.
			output_directory_ = directory.getAbsolutePath() + File.separator;
		}
		return output_directory_;
	}

	public void addFileToDeleteAfterTest(String path) {
		files_to_delete_.add(new File(path));
	}

	/**
	 * Registers the named files of a directory.
	 */
	public void addFilesToDeleteAfterTest(String directory, String[] names) {
		for (String name : names) {
			files_to_delete_.add(new File(directory, name));
		}
	}

	/**
	 * Fails unless the file exists.
	 */
	public void checkFile(String path) {
		checkFile(path, true);
	}

	/**
	 * Fails unless the file exists (expected true) or does not exist (expected false).
	 */
	public void checkFile(String path, boolean expected) {
		Assert.assertEquals("File " + path + (expected ? " does not exist" : " exists"), expected, new File(path).exists());
	}

	/**
	 * Fails unless each named file of the directory exists (expected true) or does not exist.
	 */
	public void checkFiles(String directory, String[] names, boolean expected) {
		for (String name : names) {
			checkFile(new File(directory, name).getPath(), expected);
		}
	}

	/**
	 * Fails unless both files have the same content.
	 */
	public void checkFilesAreEqual(File expected, File actual) {
		try {
			// Both files are read into memory whole.
			Assert.assertArrayEquals("Content of " + actual + " differs from " + expected,
				java.nio.file.Files.readAllBytes(expected.toPath()), java.nio.file.Files.readAllBytes(actual.toPath()));
		} catch (java.io.IOException e) {
			Assert.fail("Files could not be read: " + e.getMessage());
		}
	}

	/**
	 * Fails unless the MD5 sum of the file is the expected one (32 hex digits).
	 */
	public void checkMD5Sum(String path, String expected_md5) {
		try {
			String md5 = FileUtils.calculateMD5Sum(new File(path));
			// A sum shorter than 32 digits gets leading zeros, e.g. 31 digits become "0" followed
			// by those 31.
			while (md5.length() < 32) {
				md5 = "0" + md5;
			}
			Assert.assertEquals("MD5 sum of " + path, expected_md5, md5);
		} catch (Exception e) {
			Assert.fail("MD5 sum of " + path + " could not be calculated: " + e.getMessage());
		}
	}

	/**
	 * Fails unless each file exists.
	 */
	public void checkFiles(String[] paths) {
		for (String path : paths) {
			checkFile(path);
		}
	}
}
