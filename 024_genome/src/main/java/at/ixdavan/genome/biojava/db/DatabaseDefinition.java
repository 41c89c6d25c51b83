/*
 * Holds the shared state of a database definition: name, version, description, file suffix,
 * status, a list of capability strings and an ordered list of processor definitions. Subclasses
 * supply getType and the parsing-rule methods that DatabaseDefinitionInterface declares but this
 * class does not implement. toString reads those rules through getAllParsingRules. The processor
 * and capability lists are handed out and stored by reference, so changes made through them act on
 * this definition directly.
 */
package at.ixdavan.genome.biojava.db;

import at.ixdavan.genome.biojava.db.processor.definition.ProcessorDefinitionInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DatabaseDefinition
    implements DatabaseDefinitionInterface
{

  private String                         name_                         = null;
  private String                         version_                      = null;
  private String                         description_                  = null;
  private String                         filesuffix_                   = null;
  private List<String> capabilities_                 = null;
  /**
   * New definitions start inactive until setStatus changes them.
   */
  private int                            status_                       = STATUS_INACTIVE;

  /**
   * Order matters here: processors are inserted, deleted and replaced by position.
   */
  private ArrayList<ProcessorDefinitionInterface> database_processors_          = new ArrayList<ProcessorDefinitionInterface>();

  public DatabaseDefinition(String databasename, String description,
      String version, String filesuffix) {
    this.name_ = databasename;
    this.description_ = description;
    this.filesuffix_ = filesuffix;
    this.version_ = version;
    
    // The constructor creates an empty capability list, so addCapability works before any
    // setAllCapabilities call.
    this.capabilities_ = new ArrayList<String>();
  }

  public String getName() {
    return this.name_;
  }

  public void setName(String databasename) {
    this.name_ = databasename;
  }

  public String getDescription() {
    return this.description_;
  }

  public void setDescription(String description) {
    this.description_ = description;
  }

  public String getFileSuffix() {
    return this.filesuffix_;
  }

  public void setFileSuffix(String filesuffix) {
    this.filesuffix_ = filesuffix;
  }

  public int getStatus() {
    return this.status_;
  }

  public void setStatus(int status) {
    this.status_ = status;
  }

  abstract public int getType();

  public String getVersion() {
    return this.version_;
  }

  public void setVersion(String version) {
    this.version_ = version;
  }

  /**
   * Appends the version after an underscore when one is set, e.g. name nt and version 5 give nt_5;
   * with no version the bare name is returned.
   */
  public String getDisplayName() {
    String return_value = this.name_;
    if (this.version_ != null) {
      return_value = return_value.concat("_" + this.version_);
    }
    return return_value;
  }

  /**
   * Gives a multi-line dump: one tab-separated header line, then each parsing rule and each
   * processor indented, or NONE when a list is null or empty. Rules appear in HashMap iteration
   * order, which is unspecified.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("DisplayName: ").append(this.getDisplayName()).append("\t");
    builder.append("name: ").append(this.name_).append("\t");
    builder.append("version: ").append(this.version_).append("\t");
    builder.append("description: ").append(this.description_).append("\t");    
    builder.append("status: ").append(this.status_).append("\n");
    builder.append("\t\tRules:\n");
    HashMap<String, String> rules = getAllParsingRules();
    if (rules != null && rules.size() > 0) {
      for (String rulename : rules.keySet()) {
        builder.append("\t\t\t");
        builder.append("name: ").append(rulename).append("\t");
        builder.append("rule: ").append(rules.get(rulename)).append("\n");
      }
    } else {
      builder.append("\t\t\tNONE");
    }
    
    builder.append("\n").append("\t\tProcessors:").append("\n");
    ArrayList<ProcessorDefinitionInterface> processors = this.getAllDatabaseProcessorDefinitions();
    if(processors != null && processors.size() > 0) {
      for(ProcessorDefinitionInterface processor : processors) {
        builder.append("\t\t\t");
        builder.append("name: ").append(processor.getName()).append("\t");
        builder.append("desc: ").append(processor.getDescription()).append("\t");
        builder.append("status: ").append(processor.getStatus()).append("\n");
      }
    } else {
      builder.append("\t\t\tNONE");
    }
    return builder.toString();
  }

  public ArrayList<ProcessorDefinitionInterface> getAllDatabaseProcessorDefinitions() {
    return this.database_processors_;
  }

  public void addDatabaseProcessorDefinition(
      ProcessorDefinitionInterface database_processor) {
    this.database_processors_.add(database_processor);
  }

  /**
   * Any position past the end appends, e.g. with two processors position 5 puts the new one at
   * index 2. A position inside the list shifts later entries right, and a negative position makes
   * ArrayList throw.
   */
  public void addDatabaseProcessorDefinitionAtPosition(int position,
      ProcessorDefinitionInterface database_processor) {
    if (position > database_processors_.size()) {
      this.database_processors_.add(database_processor);
    } else {
      this.database_processors_.add(position, database_processor);
    }
  }

  /**
   * Removes by index; an out-of-range position makes ArrayList throw IndexOutOfBoundsException,
   * unlike replaceProcessorAtPosition.
   */
  public void deleteDatabaseProcessorDefinitionAtPosition(int position) {
    this.database_processors_.remove(position);
  }

  public void deleteDatabaseProcessorDefinition(
      ProcessorDefinitionInterface database_processor) {
    this.database_processors_.remove(database_processor);
  }

  /**
   * Positions outside 0 to size minus 1 are ignored without any error.
   */
  public void replaceProcessorAtPosition(ProcessorDefinitionInterface processor_defintion,int position) {
    if (position < this.database_processors_.size() && position >= 0 ) {
      this.database_processors_.set(position, processor_defintion);
    }
  }


  public String getCapability(int index) {
    return this.capabilities_.get(index);
  }

  public void addCapability(String capability) {
    this.capabilities_.add(capability);
  }

  /**
   * Stores the given list itself, so later calls such as addCapability modify the caller's list.
   */
  public void setAllCapabilities(List<String> capabilities) {
    this.capabilities_ = capabilities;
  }

  /**
   * Appends in the given order; duplicates are kept.
   */
  public void addAllCapabilities(List<String> capabilities) {
    for (String cap : capabilities) {
      this.addCapability(cap);
    }
  }

  public void deleteCapability(int index) {
    this.capabilities_.remove(index);
  }

  public List<String> getAllCapabilities() {
    return this.capabilities_;
  }

}
