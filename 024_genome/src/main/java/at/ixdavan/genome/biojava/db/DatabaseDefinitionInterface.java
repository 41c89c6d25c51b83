/*
 * Contract for a database definition. It gives integer codes for database type, status and
 * sequence type. It has accessors for naming and version data, named parsing rules, capability
 * strings and an ordered list of processor definitions. DatabaseDefinition implements all but
 * getType and the parsing-rule methods, and DatabaseDefinitionFactory turns a type code back into
 * an instance.
 */
package at.ixdavan.genome.biojava.db;

import at.ixdavan.genome.biojava.db.processor.definition.ProcessorDefinitionInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface DatabaseDefinitionInterface {

	//DB TYPES
    public static final int    FASTA_TYPE                    = 0;
    
    //DB STATUS
    public static final int    STATUS_ACTIVE                 = 0;
    /**
     * Status codes 0 to 3 are the values getStatus and setStatus exchange; DatabaseDefinition
     * starts at STATUS_INACTIVE.
     */
    public static final int    STATUS_INDEXING               = 1;
    public static final int    STATUS_INACTIVE               = 2;
    public static final int    STATUS_ERROR                  = 3;

    //SEQ_TYPES
    public static final int    NUCLEOTIDE                    = 100;
    /**
     * Sequence-type codes 100 and 200 lie apart from the type and status values.
     */
    public static final int    PROTEIN                       = 200;
    
    //Setters and getters
	public String getName();
	
	public void setName(String databasename);
	
	public String getDescription();
	
	public void setDescription(String description);
	
	public String getFileSuffix();

	/**
	 * Parsing rules are rule strings keyed by rule name, the same mapping getAllParsingRules
	 * returns.
	 */
	public String getParsingRule(String rulename);

	public void addParsingRule(String rulename, String rule);

	public void setAllParsingRules(HashMap<String, String> rules);

	public void addAllParsingRules(HashMap<String, String> rules);

	public void deleteParsingRule(String rulename);

	public HashMap<String, String> getAllParsingRules();
	
	public String getCapability(int index);

	public void addCapability(String capability);

	public void setAllCapabilities(List<String> capabilities);
	
	public void addAllCapabilities(List<String> capabilities);

	public void deleteCapability(int index);

	public List<String> getAllCapabilities();

	public void setFileSuffix(String filesuffix);

	public int getStatus();
	
	public void setStatus(int status);
	
	/**
	 * Returns one of the database type codes above, such as FASTA_TYPE.
	 */
	abstract public int getType();

	public String getVersion();
	
	public void setVersion(String version);

	public String getDisplayName();
	
	@Override
	public String toString();
	
	// Processor methods
	public ArrayList<ProcessorDefinitionInterface> getAllDatabaseProcessorDefinitions();

	public void addDatabaseProcessorDefinition(ProcessorDefinitionInterface database_processor);

	/**
	 * In DatabaseDefinition a position beyond the end appends instead of failing.
	 */
	public void addDatabaseProcessorDefinitionAtPosition(int position, ProcessorDefinitionInterface database_processor);
	
	public void deleteDatabaseProcessorDefinitionAtPosition(int position);
	
	public void replaceProcessorAtPosition(ProcessorDefinitionInterface processor_defintion,int position);
	
}
