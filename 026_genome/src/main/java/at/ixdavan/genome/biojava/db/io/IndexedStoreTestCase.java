/*
 * JUnit tests for IndexedStore whose paths, parser, expected size and sample key come from
 * overridable hooks, so subclasses rerun the same tests on other data. createIndex writes the
 * index file at getIndexPath, and loadIndex, which every lookup needs first, reads it back. Tests
 * that only load therefore depend on that file having been written earlier.
 */
package at.ixdavan.genome.biojava.db.io;

import at.ixdavan.genome.alltestsuites.GlobalTestConstants;
import at.ixdavan.genome.biojava.db.io.utils.IndexedStore;
import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.seq.ParserInterface;

import java.util.Iterator;
import java.util.Vector;

import junit.framework.TestCase;

public class IndexedStoreTestCase extends TestCase implements GlobalTestConstants {

    protected void printTestHeader(String methodName) {
        System.err.println("\n-------------------------------\n" + methodName
                + "\n-------------------------------\n");
    }

    protected ParserInterface createParser() {
        return new FastaTestParser();
    }

    protected String getIndexPath() {
        return FASTA_TEST_FILE + "_indexedstore_test.idx";
    }

    protected String getDataPath() {
        return FASTA_TEST_FILE;
    }

    protected int getExpectedSize() {
        return 3;
    }

    protected String getSampleKey() {
        return "405";
    }

    public void testIndexCreation() {
        printTestHeader("testCreateIndex");

        IndexedStore s = new IndexedStore(getIndexPath(), createParser());
        try {
            s.createIndex(getDataPath());
        } catch (ParsingException e) {
            e.printStackTrace();
            // Any ParsingException reaches assertNull with a non-null value, so it fails the test.
            assertNull(e);
        }
        System.out.println("OK");

    }

    public void testOpenAndGet() {
        printTestHeader("testOpenGetClose");

        IndexedStore s = new IndexedStore(getIndexPath(), createParser());
        try {
            s.createIndex(getDataPath());
        } catch (ParsingException e) {
            e.printStackTrace();
            assertNotNull(e);
        }
        s.loadIndex();
        // The sample key must match a key that createParser yields for the data file, or readEntry
        // returns null.
        String entry = s.readEntry(getSampleKey());
        assertNotNull(entry);
        System.out.println(entry);
        s.close();

        System.out.println("OK");
    }

    public void testItemAtIndex() {
        printTestHeader("testGetItemAt");

        IndexedStore s = new IndexedStore(getIndexPath(), createParser());
        s.loadIndex();
        // Index 2 is the third key in index-file order; with the default three entries, that is
        // the last one.
        String entry = s.readEntryAt(2);
        assertNotNull(entry);
        System.out.println(entry);
        s.close();
        System.out.println("OK");

    }

    public void testStoreSize() {
        printTestHeader("testSize");

        IndexedStore s = new IndexedStore(getIndexPath(), createParser());
        s.loadIndex();
        // size counts distinct keys, since loadIndex skips keys that repeat in the index file.
        assertTrue(s.size() == getExpectedSize());
        s.close();
        System.out.println("OK");
    }

    public void testKeys() {
        printTestHeader("testGetKeys");

        IndexedStore s = new IndexedStore(getIndexPath(), createParser());
        s.loadIndex();
        Vector keys = s.getKeys();
        assertNotNull(keys);
        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            System.out.println((String) iterator.next());
        }
        s.close();
        System.out.println("OK");

    }
}
