/*
 * Keeps text under type code 0; the text is returned unchanged and serialized as "0:" followed by
 * the text.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.parametervalues;

/**
 * A plain text value, handed to the cluster program as it is.
 */
public class StringParameterValue extends AbstractParameterValue {

	private static final long serialVersionUID = 1L;

	private String value_ = null;

	public StringParameterValue() {
		super(ParameterValueFactory.TYPE_STRING);
	}

	public StringParameterValue(String value) {
		this();
		value_ = value;
	}

	public void setParameterValue(Object value) {
		value_ = value == null ? null : value.toString();
	}

	public String getParameterValueString() {
		return value_;
	}

	@Override
	protected String serializeValue() {
		// A null value is written as empty text, so it reads back through the factory as "" rather
		// than null.
		return value_ == null ? "" : value_;
	}
}
