package at.ixdavan.genome.clusterservice.servicedefinition.parametervalues;

/**
 * Names a resource of the cluster (e.g. a reference genome "hg19"); the cluster service looks the
 * key up in its resource definitions, in the namespace of the parameter.
 */
public class ResourceParameterValue extends AbstractParameterValue {

	private static final long serialVersionUID = 1L;

	private String resource_key_ = null;

	public ResourceParameterValue() {
		super(ParameterValueFactory.TYPE_RESOURCE);
	}

	public ResourceParameterValue(String resource_key) {
		this();
		resource_key_ = resource_key;
	}

	public void setParameterValue(Object value) {
		// Any object is stored by its toString.
		resource_key_ = value == null ? null : value.toString();
	}

	/**
	 * @return the resource key
	 */
	public String getParameterValueString() {
		return resource_key_;
	}

	@Override
	protected String serializeValue() {
		// A null key is written as "2:", which reads back as an empty key and not as null.
		return resource_key_ == null ? "" : resource_key_;
	}
}
