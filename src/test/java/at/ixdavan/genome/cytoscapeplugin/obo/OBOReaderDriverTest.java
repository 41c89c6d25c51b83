/*
 * Reads the small test.obo ontology with OBOReaderDriver, first as a class path resource under the
 * jarSourcePath folder and then from a folder on disk. It checks the header, the term fields, the
 * parent and child lists, the three regulation maps and the two recursive walks. getAllParents and
 * getAllGOIdsUnderAParent fill the map they are given, recording each distance at which a term is
 * reached.
 */
package at.ixdavan.genome.cytoscapeplugin.obo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;

import java.io.File;
import java.util.Arrays;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

import org.junit.Test;

/**
 * Reading a GO ontology file from the plug-in's class path and from disk, and walking its terms.
 */
public class OBOReaderDriverTest {

	@Test
	public void readsTermsRelationsAndHierarchyFromTheJar() throws Exception {
		ClueGOProperties.getInstance().setProperty("jarSourcePath", "/cluego");
		OBOReaderDriver driver = new OBOReaderDriver(null, "test.obo", true);

		assertEquals("12.05.2010", driver.getDate());
		assertEquals("10h30", driver.getTime());

		TermInfo apoptosis = driver.getTermFromString("GO:0000003");
		assertEquals("apoptosis", apoptosis.getName());
		assertEquals("Programmed cell death.", apoptosis.getDefinition());
		assertEquals("programmed cell death", apoptosis.getSynonym(0));
		assertEquals("biological_process", apoptosis.getNamespace());
		assertTrue(driver.getTermFromString("GO:0000006").isObsolete());

		// is_a and part_of are parents; the regulation relations are not
		TermInfo positive = driver.getTermFromString("GO:0000005");
		// The parents of GO:0000005 come from its is_a and part_of relations; its positive
		// regulation of GO:0000003 appears only in the positive regulation map.
		assertEquals(Arrays.asList("GO:0000004", "GO:0000001", "GO:0000002"), positive.getParents());
		assertEquals(Arrays.asList("GO:0000003", "GO:0000005"), driver.getTermFromString("GO:0000002").getChildren());
		assertEquals("GO:0000003", driver.getRegulationMap().get("GO:0000004"));
		assertEquals("GO:0000003", driver.getPositiveRegulationMap().get("GO:0000005"));
		assertTrue(driver.getNegativeRegulationMap().isEmpty());

		// every ancestor with each distance it is found at
		SortedMap<String, String> parents = driver.getAllParents(positive, 0, new TreeMap<String, String>());
		assertEquals("GO:0000005##0", parents.get("GO:0000005"));
		assertEquals("GO:0000004##1", parents.get("GO:0000004"));
		assertEquals("GO:0000002##1", parents.get("GO:0000002"));
		assertEquals("GO:0000001##2,1", parents.get("GO:0000001"));

		SortedMap<String, SortedSet<Integer>> below = new TreeMap<String, SortedSet<Integer>>();
		// The map collects distances below GO:0000001: GO:0000005 is a direct child and also a
		// grandchild through one of its other parents, so it gets both 1 and 2.
		driver.getAllGOIdsUnderAParent(driver.getTermFromString("GO:0000001"), 0, below);
		assertEquals("[2]", below.get("GO:0000003").toString());
		assertEquals("[1, 2]", below.get("GO:0000005").toString());
	}

	@Test
	public void readsTheSameFileFromDisk() throws Exception {
		// The folder is taken from the test resource's own location, so the disk reader sees the
		// same file; false selects reading from that folder.
		File folder = new File(getClass().getResource("/cluego/test.obo").toURI()).getParentFile();
		OBOReaderDriver driver = new OBOReaderDriver(folder.getPath(), "test.obo", false);
		assertEquals("regulation of apoptosis", driver.getTermFromString("GO:0000004").getName());
	}
}
