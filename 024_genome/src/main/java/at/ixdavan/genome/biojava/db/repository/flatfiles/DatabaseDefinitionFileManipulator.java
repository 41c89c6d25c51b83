/*
 * Reads and writes database definitions kept in an XML file through Commons Configuration. Each
 * databasedefinition element holds the name, version, description, suffix, type and status, the
 * parsing rules and capabilities, and the names and statuses of its processors. Reading rebuilds
 * each definition through DatabaseDefinitionFactory from its stored type and resolves every
 * processor name through the ProcessorDefinitionManager given at construction. Saving and deleting
 * first locate an entry by display name by reading the whole file again, then edit the properties
 * at that index and write the configuration back. Because of that re-read, any stored entry with
 * an unknown processor name makes reads, saves and deletes fail.
 */
package at.ixdavan.genome.biojava.db.repository.flatfiles;

import at.ixdavan.genome.biojava.db.DatabaseDefinitionFactory;
import at.ixdavan.genome.biojava.db.DatabaseDefinitionInterface;
import at.ixdavan.genome.biojava.db.io.utils.ConfigurationFileManipulator;
import at.ixdavan.genome.biojava.db.processor.definition.ProcessorDefinitionInterface;
import at.ixdavan.genome.biojava.exception.FileManipulationException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

public class DatabaseDefinitionFileManipulator extends ConfigurationFileManipulator
{

    /**
     * Used for every processor entry found while reading, including the reads done inside save and
     * delete.
     */
    private ProcessorDefinitionManager processor_definition_manager_ = null;
    
    
    public DatabaseDefinitionFileManipulator(URL xmlfile_url, ProcessorDefinitionManager processor_definition_manager) throws FileManipulationException
    {
        super(xmlfile_url);
        initManager(processor_definition_manager);
    }
    
    public DatabaseDefinitionFileManipulator(URL xmlfile_url, ProcessorDefinitionManager processor_definition_manager, Logger log) throws FileManipulationException
    {
        super(xmlfile_url, log);
        initManager(processor_definition_manager);
    }
    
    /**
     * Shared by both constructors and run after super(...), so it overwrites whatever the
     * superclass constructor left in VERSION.
     */
    private void initManager(ProcessorDefinitionManager processor_definition_manager)
    {
        VERSION = "0.1.0";
        processor_definition_manager_ = processor_definition_manager;
    }

    /**
     * Keys the list by display name. If two stored entries share a display name, HashMap.put keeps
     * only the later one, so the map can hold fewer entries than the file.
     */
    public Map<String,DatabaseDefinitionInterface> getAllDatabaseDefinitions() throws FileManipulationException
    {
        HashMap<String,DatabaseDefinitionInterface> definitions = new HashMap<String,DatabaseDefinitionInterface>();
        ArrayList<DatabaseDefinitionInterface> list = getAllDatabaseDefinitionsAsArrayList();
        for(DatabaseDefinitionInterface definition : list)
        {
            definitions.put(definition.getDisplayName(), definition);
        }
        
        return definitions;
    }
    
    /**
     * Checks that the URL can be opened, then walks the databasedefinition elements by index from
     * 0 to getMaxIndex. getMaxIndex returns -1 when there are none, so an empty file yields an
     * empty list. Definitions are returned in file order.
     */
    public ArrayList<DatabaseDefinitionInterface> getAllDatabaseDefinitionsAsArrayList() throws FileManipulationException
    {
        //check if existing
        try
        {
            InputStream stream = null;
            // The stream is opened only to prove the URL is readable and is closed at once. An
            // IOException becomes a FileManipulationException with the cause's message appended.
            if ((stream = xmlfile_url_.openStream()) == null)
            {
                throw new FileManipulationException("specified database does not exist");
            }
            stream.close();
        }
        catch (IOException e)
        {
            throw new FileManipulationException("specified database does not exist \nReason: " + e.getMessage());
        }
        
        
        XMLConfiguration configuration = initConfiguration(false);
        
        ArrayList<DatabaseDefinitionInterface> definitions = new ArrayList<DatabaseDefinitionInterface>();
        for(int definition_nr = 0; definition_nr <= configuration.getMaxIndex("databasedefinition"); definition_nr++)
        {
            //retrieve integer, then initialize
            int type = Integer.parseInt(configuration.getString("databasedefinition("+definition_nr+").type"));
            // The type string must be an integer. A missing or non-numeric type makes
            // Integer.parseInt throw NumberFormatException, which is not wrapped in
            // FileManipulationException.
            DatabaseDefinitionInterface definition = DatabaseDefinitionFactory.getInstanceFromType(type);
            
            definition.setName(configuration.getString("databasedefinition("+definition_nr+").name"));
            definition.setDescription(configuration.getString("databasedefinition("+definition_nr+").description"));
            definition.setVersion(configuration.getString("databasedefinition("+definition_nr+").version"));
            definition.setFileSuffix(configuration.getString("databasedefinition("+definition_nr+").suffix"));
            // getInt is called without a default, so an entry with no status fails the read with
            // NoSuchElementException.
            definition.setStatus(configuration.getInt("databasedefinition("+definition_nr+").status"));
            
            //parsing rules
            for(int parsingrule_nr = 0; parsingrule_nr <= configuration.getMaxIndex("databasedefinition("+definition_nr+").parsingrules.rule"); parsingrule_nr++)
            {
                // Rules are added in document order as name and value pairs. For a definition with
                // two rule elements, getMaxIndex returns 1 and the loop runs for indexes 0 and 1.
                definition.addParsingRule(configuration.getString("databasedefinition("+definition_nr+").parsingrules.rule("+parsingrule_nr+").name"),
                        configuration.getString("databasedefinition("+definition_nr+").parsingrules.rule("+parsingrule_nr+").rulevalue"));
            }
            
            //capabilities
            for(int capability_nr = 0; capability_nr <= configuration.getMaxIndex("databasedefinition("+definition_nr+").capabilities.capability"); capability_nr++)
            {
                definition.addCapability(configuration.getString("databasedefinition("+definition_nr+").capabilities.capability("+capability_nr+")"));
                //TODO: retrieve real capability from capabilties based on name only..
            }
            
            //processors
            for(int processor_nr = 0; processor_nr <= configuration.getMaxIndex("databasedefinition("+definition_nr+").databaseprocessors.processor"); processor_nr++)
            {
                String processordefinition_name = configuration.getString("databasedefinition("+definition_nr+").databaseprocessors.processor("+processor_nr+").processordefinitionname");
                // An unknown processor name aborts the whole read, not just this definition.
                ProcessorDefinitionInterface processor_definition = processor_definition_manager_.getProcessorDefinitionByName(processordefinition_name);
                if ( processor_definition == null )
                {
                    //process definition not found 
                    throw new FileManipulationException("Error while reading unknown processordefinitions from database " + definition.getDisplayName());
                }
                int status = configuration.getInt("databasedefinition("+definition_nr+").databaseprocessors.processor("+processor_nr+").status");
                // The status stored with this database overrides the status on the object the
                // manager returned, before that object is attached to the definition.
                processor_definition.setStatus(status);
                definition.addDatabaseProcessorDefinition(processor_definition);
            }
            // definition_nr always equals the list size at this point, so this insert appends.
            definitions.add(definition_nr, definition);
        }
        
        return definitions;
    }
    
    /**
     * Overwrites the entry whose display name matches, or writes a new one at the next index; with
     * three stored entries and no match, the new entry goes to index 3. Scalar fields are set in
     * place. The rule and processor subtrees are cleared and rewritten, so entries removed from
     * the definition do not linger in the file.
     */
    public void saveDatabaseDefinition(DatabaseDefinitionInterface definition) throws FileManipulationException
    {
        XMLConfiguration configuration = initConfiguration(true);

        //check if entry exists:
        int position = findConfigurationPositionbyDisplayName(definition.getDisplayName());
        if (position == -1)
            position = 0;
        
        configuration.setProperty("databasedefinition("+position+").displayname", definition.getDisplayName());
        
        configuration.setProperty("databasedefinition("+position+").name", definition.getName());
        configuration.setProperty("databasedefinition("+position+").version", definition.getVersion());
        configuration.setProperty("databasedefinition("+position+").description", definition.getDescription());
        configuration.setProperty("databasedefinition("+position+").suffix", definition.getFileSuffix());
        // This value is read back with Integer.parseInt, so its saved form must be a decimal
        // integer.
        configuration.setProperty("databasedefinition("+position+").type", definition.getType());
        configuration.setProperty("databasedefinition("+position+").status", definition.getStatus());
        
        //parsing rules
        HashMap<String, String> parsingrules = definition.getAllParsingRules();
        configuration.clearTree("databasedefinition("+position+").parsingrules");
        int parsingrule_nr = 0;
        // Rules are written in HashMap key order, which is unspecified, so rule indexes in the
        // file may differ between saves.
        for (String rulename : parsingrules.keySet())
        {
            configuration.setProperty("databasedefinition("+position+").parsingrules.rule("+parsingrule_nr+").name", rulename);
            configuration.setProperty("databasedefinition("+position+").parsingrules.rule("+parsingrule_nr+").rulevalue", parsingrules.get(rulename));
            parsingrule_nr++;
        }

        //capabilities
        //NOT implemented
        
        //processors
        ArrayList<ProcessorDefinitionInterface> processorlist = definition.getAllDatabaseProcessorDefinitions();
        configuration.clearTree("databasedefinition("+position+").databaseprocessors");
        int processor_nr = 0;
        // Only each processor's name and status are saved; the reader rebuilds the rest from the
        // ProcessorDefinitionManager by that name.
        for(ProcessorDefinitionInterface processordefinition : processorlist)
        {
            configuration.setProperty("databasedefinition("+position+").databaseprocessors.processor("+processor_nr+").processordefinitionname", processordefinition.getName());
            configuration.setProperty("databasedefinition("+position+").databaseprocessors.processor("+processor_nr+").status", processordefinition.getStatus());
            processor_nr++;
        }
        
        saveConfiguration(configuration);
    }

    /**
     * Deletes the specified database definition from the DatabaseDefinition schemafile
     * @param definition
     * @throws FileManipulationException
     */
    public void deleteDatabaseDefinition(DatabaseDefinitionInterface definition) throws FileManipulationException
    {
        //find position
        int position = findConfigurationPositionbyDisplayName(definition.getDisplayName());
        if (position == -1)
            return;
        
        //there is an entry, now search for that exact DB
        Map<String,DatabaseDefinitionInterface> alldefinitions = getAllDatabaseDefinitions();
        // Swaps the caller's object for the stored one, so the counts of rules and processors to
        // clear come from the file rather than from the argument.
        definition = alldefinitions.get(definition.getDisplayName());
        // If no stored entry has this display name, nothing is removed and no exception is raised.
        if ( definition == null)
            return;
        
        //now delete the entry from the xml configuration
        XMLConfiguration configuration = initConfiguration(true);
        
        configuration.clearProperty("databasedefinition("+position+").displayname");
        
        configuration.clearProperty("databasedefinition("+position+").name");
        configuration.clearProperty("databasedefinition("+position+").version");
        configuration.clearProperty("databasedefinition("+position+").description");
        configuration.clearProperty("databasedefinition("+position+").suffix");
        configuration.clearProperty("databasedefinition("+position+").type");
        configuration.clearProperty("databasedefinition("+position+").status");
        
        //parsing rules
        HashMap<String, String> parsingrules = definition.getAllParsingRules();
        // Runs once per stored rule and always addresses index 0, never the loop counter. With two
        // stored rules it clears rule(0) twice and then removes the parsingrules key.
        for (int parsingrule_nr = 0; parsingrule_nr < parsingrules.size(); parsingrule_nr++)
        {
            configuration.clearProperty("databasedefinition("+position+").parsingrules.rule(0).name");
            configuration.clearProperty("databasedefinition("+position+").parsingrules.rule(0).rulevalue");
        }
        configuration.clearProperty("databasedefinition("+position+").parsingrules");

        //capabilities
        configuration.clearTree("databasedefinition("+position+").capabilities");

        //processors
        ArrayList<ProcessorDefinitionInterface> processorlist = definition.getAllDatabaseProcessorDefinitions();
        // Follows the rule loop: one pass per stored processor, each clearing processor(0).
        for(int processor_nr = 0; processor_nr < processorlist.size(); processor_nr++)
        {
            configuration.clearProperty("databasedefinition("+position+").databaseprocessors.processor(0).processordefinitionname");
            configuration.clearProperty("databasedefinition("+position+").databaseprocessors.processor(0).status");
        }
        configuration.clearProperty("databasedefinition("+position+").databaseprocessors");
        
        saveConfiguration(configuration);
    }
    
    /**
     * Returns the index of the first stored entry whose display name equals the argument, or the
     * current entry count when none does. With entries A, B and C, a search for B gives 1 and a
     * search for D gives 3. A null argument, or a stored entry with a null display name, throws
     * NullPointerException from compareTo.
     */
    private int findConfigurationPositionbyDisplayName(String displayname) throws FileManipulationException
    {
        ArrayList<DatabaseDefinitionInterface> existingdefinitions = getAllDatabaseDefinitionsAsArrayList();
        int ret_position = -1;
        for (int position = 0; position < existingdefinitions.size(); position++)
        {
            DatabaseDefinitionInterface current_definition = existingdefinitions.get(position);
            String current_displayname = current_definition.getDisplayName();
            if ((displayname.compareTo(current_displayname))==0)
            {
                //found
                ret_position = position;
                break;
            }
        }
        
        //not found, so it will be new
        if (ret_position == -1 )
        {
            ret_position = existingdefinitions.size();
        }
        
        return ret_position;
    }
    
}
