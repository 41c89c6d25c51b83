package at.ixdavan.genome.clusterservice.servicedefinition.parametervalues;

import java.io.Serializable;

/**
 * A value of a cluster service parameter (a string, a file, a cluster resource or no value at
 * all). Values travel to the cluster service in their string serialization, which starts with the
 * type code of the value (see ParameterValueFactory).
 */
public interface ParameterValueInterface extends Serializable {

	public int getType();

	/**
	 * This changes the serialized type code only, not the class of the value.
	 */
	public void setType(int type);

	/**
	 * @return true if this allowed value is the default value of its parameter
	 */
	public boolean isDefault();

	public void setDefault(boolean isdefault);

	/**
	 * Sets the value from its text (as written in a service definition).
	 */
	public void setParameterValue(Object value) throws Exception;

	/**
	 * @return the value as it is handed to the cluster program
	 */
	public String getParameterValueString();

	/**
	 * @return the value in the form ParameterValueFactory.getInstanceFromSerializationString reads
	 */
	public String performStringSerialization();

	/**
	 * @return a new value read from the serialization string
	 */
	public ParameterValueInterface getInstanceFromSerializationString(String serialization);
}
