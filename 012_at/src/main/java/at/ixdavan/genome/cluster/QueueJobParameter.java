/*
 * Pairs a parameter name with a ParameterValueInterface value and passes type, default flag and
 * value calls through to that value. It serialises as the name, followed by a tab and the value's
 * own serialisation when a value exists. Parsing reverses this by splitting at the first tab and
 * handing the rest to ParameterValueFactory.
 */
package at.ixdavan.genome.cluster;

import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueFactory;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

public class QueueJobParameter implements ParameterValueInterface {
  
	private static final long serialVersionUID = 1L;
	
	private String name_ = null;
  private ParameterValueInterface value_ = null; 
  
  /**
   * A failure in setParameterValue is printed and swallowed, so the factory-made value is kept
   * without the given string.
   */
  public QueueJobParameter(String name, String value){
    this.name_=name;
    this.value_ = new ParameterValueFactory().getInstance(0);
    
    try {
    	this.value_.setParameterValue(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
    
    
  }

	
	public QueueJobParameter(String name, ParameterValueInterface value){
  	this.name_=name;
  	this.value_ = value;
  }

	
	/**
	 * Leaves value_ null, so the delegating methods below throw NullPointerException on such a
	 * parameter.
	 */
	public QueueJobParameter(String name){
  	this.name_=name;
  }
  
	/**
	 * create default instance - only for internal handling of getInstanceFromSerializationString
	 */	
	private QueueJobParameter(){
		
	}
	   
	 	
	public String getName() {
		return name_;
	}
	
	
	public void setName(String name) {
		this.name_ = name;
	}
	
	
	public int getType() {
		return this.value_.getType();
	}
	
	
	public void setType(int type) {
		this.value_.setType(type);
	}
	
	
	public boolean isDefault() {
		return this.value_.isDefault();
	}
	
	
	public void setDefault(boolean isdefault) {
		this.value_.setDefault(isdefault);
	}
	
	
	public void setParameterValue(Object value) throws Exception {
		this.value_.setParameterValue(value);
	}
	
	
	public String getParameterValueString() {
		return this.value_.getParameterValueString();		
	}

	
	public ParameterValueInterface getParameterValue() {
		return value_;
	}
	
	
	public String performStringSerialization(){		
		// new String(name_) throws NullPointerException when the name is null.
		String return_string = new String(name_);
		
		if (value_!=null){
			return_string = return_string + "\t"+ value_.performStringSerialization();
		}
			
		return return_string;
	}
	
	
	public ParameterValueInterface getInstanceFromSerializationString(String line){
		QueueJobParameter parameter = null;
		
		if (line !=null){
			// For example, "threads\tx\ty" splits into three parts: the name is "threads" and the
			// factory receives "x\ty". A line like "threads\t" splits into one part, because split
			// drops trailing empty strings, so it yields a name-only parameter.
			String[] name_array = line.split("\t");
			if (name_array.length>1){				
				parameter = new QueueJobParameter(name_array[0],
						new ParameterValueFactory().getInstanceFromSerializationString(
								line.substring(line.indexOf("\t")+1)));
			}
			else{
				parameter= new QueueJobParameter(name_array[0]);
			}
		}
		// A null line yields null.
		return parameter;
	}

	
	/**
	 * 
	 * @param line string describing a QueueJobParameter instance
	 * @return a QueueJobParameter instance described by the string
	 */
	public static QueueJobParameter getInstanceFromString(String line){
		// Creates a throwaway instance only to reach the instance parser, then casts the result
		// back.
		return (QueueJobParameter) new QueueJobParameter().getInstanceFromSerializationString(line);
	}
		
}
