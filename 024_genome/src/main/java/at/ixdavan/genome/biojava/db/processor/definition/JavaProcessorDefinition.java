package at.ixdavan.genome.biojava.db.processor.definition;

/**
 * JavaProcessorDefinition
 * 
 * This class implements a definition of a Processor for a java class
 * processor.
 */
public class JavaProcessorDefinition extends ProcessorDefinition {

    /**
     * Both stay null until the setters are called; nothing here checks them.
     */
    private String classname_ = null;
    private String classpath_ = null;

    /**
     * Empty constructor initializes fields with default values
     */
    public JavaProcessorDefinition() {
        // The factory and getProcessExecutionType rely on this value; without it the type stays at
        // the base default of -1.
        execution_type_ = EXECTYPE_JAVA_PROCESSOR;
    }

    /**
     * Returns the classname
     * @return classname
     */
    public String getClassName() {
        return classname_;
    }
    
    /**
     * Changes the classname of the processor definition
     * @param classname_ the classname for the implementation to set
     */
    public void setClassName(String classname_) {
        this.classname_ = classname_;
    }
    
    /**
     * Returns the classpath of the processor implementation
     * @return classpath
     */
    public String getClassPath() {
        return classpath_;
    }
    
    /**
     * Changes the classpath of the processor implementation
     * @param classpath_ the classpath to set
     */
    public void setClassPath(String classpath_) {
        this.classpath_ = classpath_;
    }
    
    /**
     * Either field prints as "null" when it has not been set yet.
     */
    public String toString() {
        return super.toString() + " cn: " + classname_ + " cp: " + classpath_;
    }
    
}
