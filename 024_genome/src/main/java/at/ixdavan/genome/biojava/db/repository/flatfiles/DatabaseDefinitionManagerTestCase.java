/*
 * Holds the JUnit 3 tests for DatabaseDefinitionManager, one method per manager operation; JUnit
 * runs each on a fresh instance after setUp.
 */
package at.ixdavan.genome.biojava.db.repository.flatfiles;

import junit.framework.TestCase;

/**
 * Because it extends TestCase, JUnit runs every public no-argument method whose name starts with
 * test.
 */
public class DatabaseDefinitionManagerTestCase extends TestCase {

    /**
     * Runs before every test method and only delegates to TestCase.
     */
    protected void setUp() throws Exception {
        super.setUp();
    }

    public void testDatabaseDefinitionManager() {
    }

    public void testAddDatabase() {
    }

    public void testDeleteDatabase() {
    }

    public void testGetAllDatabaseDefinitions() {
    }

    public void testAddProcessorToDatabaseDefinition() {
    }

    public void testAddProcessorToDatabaseDefinitionAtPosition() {
    }

    public void testDeleteProcessorFromDatabaseDefinition() {
    }

    public void testGetProcessorDefinitionListForDatabase() {
    }

    public void testGetDatabaseDefinitionByNameAndVersion() {
    }

    public void testGetDatabaseBasePath() {
    }

    public void testGetDatabaseDefinitionFileManipulatorFromDatabaseDefinition() {
    }

    public void testGetDatabaseDefinitionFileManipulatorFromName() {
    }

}
