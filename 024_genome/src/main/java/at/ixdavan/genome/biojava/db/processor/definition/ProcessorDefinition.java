package at.ixdavan.genome.biojava.db.processor.definition;

/**
 * ProcessorDefinition
 *
 * This class is the abstract implementation of the ProcessorDefinitionInterface.
 */
public abstract class ProcessorDefinition implements ProcessorDefinitionInterface {

    private String name_ = null;
    private String description_ = null;

    /** type of execution for this processor, set by the subclasses */
    protected int execution_type_ = -1;

    /**
     * current status of the processor
     */
    private int status_ = 2;

    public String getDescription() {
        return description_;
    }

    public void setDescription(String description_) {
        this.description_ = description_;
    }

    /**
     * @return Returns the name_.
     */
    public String getName() {
        return name_;
    }

     /**
     * @param name_ The name_ to set.
     */
    public void setName(String name_) {
        this.name_ = name_;
    }

     /**
     * @return Returns the type of execution for this processor
     */
    public int getProcessExecutionType() {
        return execution_type_;
    }
    
    /**
     * Null name or description is appended as the text "null" by StringBuilder.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Name: ");
        sb.append(name_);
        sb.append(" desc: ");
        sb.append(description_);
        sb.append(" stat: ");
        sb.append(status_);
        
        return sb.toString();
    }
    
    /**
     * Returns the status of the processor
     * @return Returns the status.
     */
    public int getStatus() {
        return status_;
    }
    
    /**
     * Changes the status of the processor
     * @param status_ The status to set.
     */
    public void setStatus(int status_) {
        this.status_ = status_;
    }
    
}
