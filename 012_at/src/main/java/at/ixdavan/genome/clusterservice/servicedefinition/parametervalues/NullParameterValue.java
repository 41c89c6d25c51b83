package at.ixdavan.genome.clusterservice.servicedefinition.parametervalues;

/**
 * No value: marks a switch that is given without an argument.
 */
public class NullParameterValue extends AbstractParameterValue {

	private static final long serialVersionUID = 1L;

	public NullParameterValue() {
		super(ParameterValueFactory.TYPE_NULL);
	}

	/**
	 * A switch has no value, so any text is ignored.
	 */
	public void setParameterValue(Object value) {
	}

	public String getParameterValueString() {
		// Always null, because a switch carries no argument text.
		return null;
	}

	@Override
	protected String serializeValue() {
		// This serializes as "7:", and the factory skips setParameterValue for this type when
		// reading it back.
		return "";
	}
}
