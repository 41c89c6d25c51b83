/*
 * Zips and unzips through JavaZip.main, where the argument order decides the direction, and
 * through the unzip of an instance, all inside a temporary folder. The tests cover a round trip
 * with a subfolder, a "*.log" pattern that takes only matching files, and an IOException for an
 * entry whose name leaves the target folder.
 */
package at.ixdavan.genome.utils.javazip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaZipTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void write(File f, String text) throws IOException {
		// Creates missing parent folders so a path such as "sub/b.log" can be written.
		f.getParentFile().mkdirs();
		// UTF-8 both here and in read, so the text comes back exactly as written.
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** The program's own start: "JavaZip folder target.zip" zips, "JavaZip target.zip folder" unzips. */
	@Test
	public void zipsAFolderWithSubfoldersAndUnzipsItAgain() throws IOException {
		File src = tmp.newFolder("src");
		write(new File(src, "a.txt"), "alpha");
		write(new File(src, "sub/b.log"), "beta");
		File zip = new File(tmp.getRoot(), "out.zip");

		// Folder first and zip second means zip.
		JavaZip.main(new String[] {src.getPath(), zip.getPath()});
		assertTrue(zip.isFile());

		File dest = new File(tmp.getRoot(), "dest");
		// Zip first means unzip, into a folder that does not exist yet.
		JavaZip.main(new String[] {zip.getPath(), dest.getPath()});
		assertEquals("alpha", read(new File(dest, "a.txt")));
		assertEquals("beta", read(new File(dest, "sub/b.log")));
	}

	/** "folder/*.log" takes only the matching files, as the log-file mail does with its suffix. */
	@Test
	public void suffixPatternTakesOnlyMatchingFiles() throws IOException {
		File src = tmp.newFolder("logs");
		write(new File(src, "1.log"), "one");
		write(new File(src, "note.txt"), "skip");
		File zip = new File(tmp.getRoot(), "logs.zip");

		// The pattern is the folder path, the separator and "*.log".
		JavaZip.main(new String[] {src.getPath() + File.separator + "*.log", zip.getPath()});

		File dest = new File(tmp.getRoot(), "x");
		// unzip returns the number of entries it extracted: one, since note.txt was left out.
		assertEquals(1, new JavaZip(zip).unzip(dest));
		assertTrue(new File(dest, "1.log").isFile());
		assertFalse(new File(dest, "note.txt").exists());
	}

	@Test(expected = IOException.class)
	public void refusesEntriesThatLeaveTheTargetFolder() throws IOException {
		File zip = new File(tmp.getRoot(), "evil.zip");
		// A zip built by hand with an entry named "../escape.txt"; try-with-resources closes the
		// stream so the archive is complete before unzip reads it.
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
			out.putNextEntry(new java.util.zip.ZipEntry("../escape.txt"));
			out.write(1);
		}
		// The test passes only if this call throws the IOException named in @Test.
		new JavaZip(zip).unzip(tmp.newFolder("target"));
	}
}
