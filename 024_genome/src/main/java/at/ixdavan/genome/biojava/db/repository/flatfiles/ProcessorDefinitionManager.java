package at.ixdavan.genome.biojava.db.repository.flatfiles;

import at.ixdavan.genome.biojava.db.processor.definition.JavaProcessorDefinition;
import at.ixdavan.genome.biojava.db.processor.definition.ProcessorDefinitionFactory;
import at.ixdavan.genome.biojava.db.processor.definition.ProcessorDefinitionInterface;
import at.ixdavan.genome.biojava.db.processor.definition.SystemCallProcessorDefinition;

import java.io.File;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

/**
 * Knows the processors a database may use. They are defined in the file processordefinitions.xml
 * of the base path: for each "processordefinition" its name, description, type (1 = Java class,
 * 2 = system call) and classname and classpath or command.
 */
public class ProcessorDefinitionManager
{
    public static final String DEFINITION_FILE = "processordefinitions.xml";

    private String base_path_;

    private Logger log_ = Logger.getLogger(this.getClass());

    public ProcessorDefinitionManager(String base_path)
    {
        base_path_ = base_path;
    }

    /**
     * @return a new definition of the processor of this name (so its status can be set per
     *         database), null if no processor has this name or the definitions can not be read
     */
    public ProcessorDefinitionInterface getProcessorDefinitionByName(String name)
    {
        // The file is read again on every call, so edits apply to the next lookup.
        File file = new File(base_path_, DEFINITION_FILE);
        // A missing definition file is no error; no processor is known then.
        if (name == null || !file.isFile())
        {
            return null;
        }
        XMLConfiguration configuration;
        try
        {
            configuration = new XMLConfiguration(file);
        }
        catch (ConfigurationException e)
        {
            log_.warn("Processor definitions " + file + " could not be read: " + e.getMessage());
            return null;
        }
        // getMaxIndex is -1 when there is no processordefinition, so the loop does not run; with
        // duplicate names the first one wins.
        for (int nr = 0; nr <= configuration.getMaxIndex("processordefinition"); nr++)
        {
            String key = "processordefinition(" + nr + ")";
            if (!name.equals(configuration.getString(key + ".name")))
            {
                continue;
            }
            // A definition without a type reads as -1.
            ProcessorDefinitionInterface definition = ProcessorDefinitionFactory.getInstanceFromExecType(configuration.getInt(key + ".type", -1));
            // An unknown type ends the search, even if a later definition has the same name.
            if (definition == null)
            {
                return null;
            }
            definition.setName(name);
            definition.setDescription(configuration.getString(key + ".description"));
            // Definitions of other types get only name and description.
            if (definition instanceof JavaProcessorDefinition)
            {
                ((JavaProcessorDefinition) definition).setClassName(configuration.getString(key + ".classname"));
                ((JavaProcessorDefinition) definition).setClassPath(configuration.getString(key + ".classpath"));
            }
            else if (definition instanceof SystemCallProcessorDefinition)
            {
                ((SystemCallProcessorDefinition) definition).setCommand(configuration.getString(key + ".command"));
            }
            return definition;
        }
        return null;
    }
}
