/*
 * JUnit TestCase for DatabaseDefinitionFileManipulator, run against a test.xml file under the
 * shared temporary test path, with processors resolved from the shared processor test path. setUp
 * builds a new manipulator before each test. The save, delete and multi-save tests all use the
 * same fasta definition from getTestDatabaseDefinition, so they change the file that later tests
 * read. Exceptions are turned into failures by asserting that the caught exception is null.
 */
package at.ixdavan.genome.biojava.db.repository.flatfiles;

import at.ixdavan.genome.alltestsuites.GlobalTestConstants;
import at.ixdavan.genome.biojava.db.DatabaseDefinitionInterface;
import at.ixdavan.genome.biojava.db.definition.FastaDatabaseDefinition;
import at.ixdavan.genome.biojava.db.processor.definition.JavaProcessorDefinition;
import at.ixdavan.genome.biojava.db.processor.definition.ProcessorDefinitionFactory;
import at.ixdavan.genome.biojava.exception.FileManipulationException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import junit.framework.TestCase;

public class DatabaseDefinitionFileManipulatorTestCase extends TestCase
{
    protected URL file_url_ = null;
    
    protected DatabaseDefinitionFileManipulator xmlmanipulator_ = null;
    
    /**
     * Builds a definition with two regex parsing rules and one Java processor. For the header line
     * ">gi|12345 some protein", the accession rule captures "gi|12345" and the description rule
     * captures "some protein".
     */
    protected DatabaseDefinitionInterface getTestDatabaseDefinition()
    {
        DatabaseDefinitionInterface definition = new FastaDatabaseDefinition("test1", "my description changed", "1", "test");
        definition.addParsingRule("accession_rule",">(gi\\|[0-9]*)");
        definition.addParsingRule("description_rule", ">[^ ]* (.*)");
        
        // execution type 1 creates a java processor
        JavaProcessorDefinition processor = (JavaProcessorDefinition) ProcessorDefinitionFactory.getInstanceFromExecType(1);
        // This name is what the file stores, so the manager must know it when the definition is
        // read back.
        processor.setName("genericfastaindexer");
        processor.setDescription("Generic indexing of fasta databases");
        processor.setClassName("at.ixdavan.genome.biojava.db.processor.indexer.FastaIndexer");
        definition.addDatabaseProcessorDefinition(processor);
        
        return definition;
    }

    /**
     * Test method to retrieve all Database definitions as map
     *
     */
    public void testGetAllDatabaseDefinitions()
    {
        Map<String, DatabaseDefinitionInterface> definitions = null;
        
        try
        {
            definitions = xmlmanipulator_.getAllDatabaseDefinitions();
        }
        catch (FileManipulationException e)
        {
            e.printStackTrace();
            // e is non-null here, so this assertion always fails the test after the stack trace is
            // printed.
            assertNull(e);
        }
        
        assertNotNull(definitions);
        // Passes only if test.xml already holds at least one definition, for example one left by a
        // save test.
        assertTrue(definitions.size() > 0);
        
        for(DatabaseDefinitionInterface definition : definitions.values())
        {
            System.out.println("\tDefinition: " + definition);
        }
        
        
    }

    /**
     * Test method to delete an entry from the database definition config file
     */
    public void testDeleteDatabaseDefinition()
    {
        DatabaseDefinitionInterface definition = getTestDatabaseDefinition();
        assertNotNull(definition);
        
        try
        {
            xmlmanipulator_.deleteDatabaseDefinition(definition);
        }
        catch (FileManipulationException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
    }
    
    public void testGetVersion()
    {
        
    }

    public void testSetVersion()
    {
        
    }
    
    /**
     * Test method to save a DatabaseDefinition to the xml database
     */
    public void testSaveDatabaseDefinition()
    {
        try
        {
            DatabaseDefinitionInterface definition = getTestDatabaseDefinition();
            assertNotNull(definition);
            xmlmanipulator_.saveDatabaseDefinition(definition);
        }
        catch (FileManipulationException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
    }

    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
        
        try
        {
            file_url_ = new URL("file://" + GlobalTestConstants.TEST_TMPBASE_PATH + File.separator + "test.xml");
            System.out.println("PATH:" + file_url_);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
        assertNotNull(file_url_);
        
        // Every read resolves stored processor names against this manager, so it must know each
        // name in test.xml or every test that reads the file throws.
        ProcessorDefinitionManager processor_definition_manager = new ProcessorDefinitionManager(GlobalTestConstants.TEST_PROCESSORBASE_PATH);
        assertNotNull(processor_definition_manager);
        
        //init xmlmanipulator
        try
        {
            xmlmanipulator_ = new DatabaseDefinitionFileManipulator(file_url_,processor_definition_manager);
        }
        catch (FileManipulationException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
        
    }
    
    public void testMultipleDatabaseDefinitions()
    {
        try
        {
            DatabaseDefinitionInterface definition = getTestDatabaseDefinition();
            assertNotNull(definition);
            xmlmanipulator_.saveDatabaseDefinition(definition);
            
            //add another definition with same name, other version
            definition.setVersion("365");
            // The same object is saved again with only its version changed. The size check below
            // holds only if the new version gives a different display name and no other display
            // names are stored.
            xmlmanipulator_.saveDatabaseDefinition(definition);
            
            Map<String, DatabaseDefinitionInterface> definitions = xmlmanipulator_.getAllDatabaseDefinitions();
            assertTrue(definitions.size() == 2);
            
            for(DatabaseDefinitionInterface mydefinition : definitions.values())
            {
                System.out.println("\tDefinition: " + mydefinition);
            }
            
            // Only the version-365 entry is deleted, so the version-1 entry stays in test.xml for
            // later tests.
            xmlmanipulator_.deleteDatabaseDefinition(definition);
        }
        catch (FileManipulationException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
    }
    
}
