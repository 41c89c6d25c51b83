package at.ixdavan.genome.biojava.db.processor.definition;

/**
 * ProcessorDefinitionInterface
 *
 * This is the interface of the ProcessorDefinition class.
 */
public interface ProcessorDefinitionInterface {

    /** Constant for the execution_type_ field indicating that the processor is  of the  type JAVA_PROCESSOR */
    public static final int EXECTYPE_JAVA_PROCESSOR       = 1;
    /** Constant for the execution_type_ field indicating that the processor is  of the  type SYSTEMCALL_PROCESSOR */
    public static final int EXECTYPE_SYSTEMCALL_PROCESSOR = 2;
    
    /**
     * Description may be null; nothing in the shown implementations requires it.
     */
    public String getDescription();
    
    public void setDescription(String description_);
    
    /**
     * @return Returns the name_.
     */
    public String getName();
    
    /**
     * @param name_ The name_ to set.
     */
    public void setName(String name_);
  
    /**
     * @return Returns the status_.
     */
    public int getStatus();
    
    /**
     * @param status_ The status_ to set.
     */
    public void setStatus(int status_);

    /**
     * @return Returns the type of execution for this processor
     */
    public int getProcessExecutionType();

    /**
     * Redeclared so implementations describe themselves; both shown implementations start with the
     * base name, description and status text.
     */
    public String toString();
    
}
