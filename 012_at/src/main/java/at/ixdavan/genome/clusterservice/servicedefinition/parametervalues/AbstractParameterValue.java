package at.ixdavan.genome.clusterservice.servicedefinition.parametervalues;

/**
 * Common part of the parameter values: the type code, the default flag and the serialization
 * "&lt;type&gt;:&lt;value text&gt;".
 */
public abstract class AbstractParameterValue implements ParameterValueInterface {

	private static final long serialVersionUID = 1L;

	public static final String SERIALIZATION_DELIMITER = ":";

	private int type_;
	private boolean default_ = false;

	protected AbstractParameterValue(int type) {
		type_ = type;
	}

	public int getType() {
		return type_;
	}

	/**
	 * This changes only the code written by performStringSerialization, not the class, so a
	 * changed code is read back as another type.
	 */
	public void setType(int type) {
		type_ = type;
	}

	public boolean isDefault() {
		return default_;
	}

	public void setDefault(boolean isdefault) {
		default_ = isdefault;
	}

	/**
	 * @return the value part of the serialization
	 */
	protected abstract String serializeValue();

	public String performStringSerialization() {
		// The type code comes first so the factory can pick the class; a resource value "hg19" of
		// type 2 gives "2:hg19".
		return getType() + SERIALIZATION_DELIMITER + serializeValue();
	}

	public ParameterValueInterface getInstanceFromSerializationString(String serialization) {
		// This ignores the receiver and always returns a new value built by the factory.
		return new ParameterValueFactory().getInstanceFromSerializationString(serialization);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + getParameterValueString() + (isDefault() ? ", default" : "") + ")";
	}
}
