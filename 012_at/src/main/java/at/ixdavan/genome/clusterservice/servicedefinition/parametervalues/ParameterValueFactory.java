package at.ixdavan.genome.clusterservice.servicedefinition.parametervalues;

/**
 * Creates parameter values by their type code, and reads them back from their string
 * serialization ("&lt;type&gt;:&lt;value text&gt;").
 */
public class ParameterValueFactory {

	public static final int TYPE_STRING = 0;
	public static final int TYPE_FILE = 1;
	public static final int TYPE_RESOURCE = 2;
	public static final int TYPE_NULL = 7;

	/**
	 * @return a new, empty value of the type, null for an unknown type code
	 */
	public ParameterValueInterface getInstance(int type) {
		switch (type) {
		case TYPE_STRING:
			return new StringParameterValue();
		case TYPE_FILE:
			return new FileParameterValue();
		case TYPE_RESOURCE:
			return new ResourceParameterValue();
		case TYPE_NULL:
			return new NullParameterValue();
		default:
			return null;
		}
	}

	/**
	 * @return a new, empty value of the type named in a service definition ("string", "file",
	 *         "resource", "null"); a string value for a missing or unknown name
	 */
	public ParameterValueInterface getInstance(String type_name) {
		// The match is case-insensitive; a null type_name matches nothing and falls through to a
		// string value.
		if ("file".equalsIgnoreCase(type_name)) {
			return getInstance(TYPE_FILE);
		} else if ("resource".equalsIgnoreCase(type_name)) {
			return getInstance(TYPE_RESOURCE);
		} else if ("null".equalsIgnoreCase(type_name)) {
			return getInstance(TYPE_NULL);
		}
		return getInstance(TYPE_STRING);
	}

	/**
	 * @return the value written by performStringSerialization; null for null or an unknown type
	 */
	public ParameterValueInterface getInstanceFromSerializationString(String serialization) {
		if (serialization == null) {
			return null;
		}
		// Only the first colon splits, so the rest is the value text, colons included: "0:a:b"
		// gives the string "a:b".
		int delimiter = serialization.indexOf(AbstractParameterValue.SERIALIZATION_DELIMITER);
		int type;
		try {
			// Without a colon the whole text is the type code and the value is empty, so "7" gives
			// a null value.
			type = Integer.parseInt(delimiter < 0 ? serialization : serialization.substring(0, delimiter));
		} catch (NumberFormatException e) {
			// A non-numeric type yields null instead of an exception.
			return null;
		}
		String value = delimiter < 0 ? "" : serialization.substring(delimiter + 1);
		// File values carry a context and a job id, so they are read by their own parser and not
		// through setParameterValue.
		if (type == TYPE_FILE) {
			return FileParameterValue.fromSerializedValue(value);
		}
		ParameterValueInterface parameter_value = getInstance(type);
		// An unknown code gives null here, and the null type takes no text.
		if (parameter_value != null && type != TYPE_NULL) {
			try {
				parameter_value.setParameterValue(value);
			} catch (Exception e) {
				return null;
			}
		}
		return parameter_value;
	}
}
