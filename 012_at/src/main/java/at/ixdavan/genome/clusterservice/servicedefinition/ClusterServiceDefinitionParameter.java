/*
 * Holds one service parameter: its name, position, switch, flags and namespace, the allowed values
 * a definition offers, and the values set for a run. While a definition is parsed, addAllowedValue
 * appends a value and marks it current, so setStringValueOfCurrentAllowedValue fills in the value
 * added last. A value flagged as default is also remembered by its index.
 */
package at.ixdavan.genome.clusterservice.servicedefinition;

import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.util.ArrayList;

public class ClusterServiceDefinitionParameter {
    private String name_ = null;
    private int position_ = -1;
    private String parameter_switch_ = null;
    private boolean mandatory_ = false;
    private boolean userdefineable_ = true;
    private String namespace_ = null;

    /**
     * Null until the first addAllowedValue.
     */
    private ArrayList<ParameterValueInterface> allowed_values_ = null;
    /**
     * Both indexes point into allowed_values_ and stay -1 until a value is added.
     */
    private int default_allowed_value_index_ = -1;
    private int current_allowed_value_index_ = -1;

    // The holding for the values of this parameter
    private ArrayList<ParameterValueInterface> values_ = null;

    public ClusterServiceDefinitionParameter(String name, int position, boolean mandatory, boolean userdefineable) {
        this.name_ = name;
        this.position_ = position;
        this.mandatory_ = mandatory;
        this.userdefineable_ = userdefineable;
    }

    /**
     * Example: adding A, B (default) and C leaves the default index at 1 and the current index at
     * 2. If several values are flagged as default, the last one added wins.
     */
    public void addAllowedValue(ParameterValueInterface value) {
        if (this.allowed_values_ == null) {
            this.allowed_values_ = new ArrayList<ParameterValueInterface>();
        }
        this.allowed_values_.add(value);
        this.current_allowed_value_index_ = this.allowed_values_.size() - 1;
        if (value.isDefault()) {
            this.default_allowed_value_index_ = this.current_allowed_value_index_;
        }
    }

    public void setStringValueOfCurrentAllowedValue(String value) {
        // Needs at least one prior addAllowedValue, because the list is null until then. An
        // exception from setParameterValue is printed and not passed on to the caller.
        ParameterValueInterface current_allowedvalue = this.allowed_values_.get(this.current_allowed_value_index_);

        try {
            current_allowedvalue.setParameterValue(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when no added value was flagged as default.
     */
    public ParameterValueInterface getDefaultAllowedValue() {
        if (this.default_allowed_value_index_ >= 0) {
            return this.allowed_values_.get(this.default_allowed_value_index_);
        }
        return null;
    }

    public ArrayList<ParameterValueInterface> getAllowedValues() {
        return this.allowed_values_;
    }

    /**
     * With validate false the value is stored unchecked. Values build up in insertion order in a
     * list created on first use, and since validateValue accepts everything, this check never
     * throws.
     */
    public void addValue(ParameterValueInterface value, boolean validate) throws ValueValidationException {
        if (validate) {
            if (!this.validateValue(value)) {
                throw new ValueValidationException("Invalid value set for parameter " + this.name_);
            }
        }

        if (this.values_ == null) {
            this.values_ = new ArrayList<ParameterValueInterface>();
        }
        this.values_.add(value);
    }

    public boolean validateValue(Object value) {
        // every value is accepted
        return true;
    }

    /**
     * @return Returns the mandatory_.
     */
    public boolean isMandatory() {
        return this.mandatory_;
    }

    /**
     * @param mandatory_
     *            The mandatory_ to set.
     */
    public void setMandatory(boolean mandatory_) {
        this.mandatory_ = mandatory_;
    }

    /**
     * @return Returns the parameter_switch_.
     */
    public String getParameterSwitch() {
        return this.parameter_switch_;
    }

    /**
     * @param parameter_switch
     *            The parameter_switch_ to set; blank values are ignored.
     */
    public void setParameterSwitch(String parameter_switch) {
        // Null clears the switch, and other strings are stored untrimmed.
        if (parameter_switch == null) {
            this.parameter_switch_ = null;
            return;
        } else if (parameter_switch.trim().compareTo("") != 0) {
            this.parameter_switch_ = parameter_switch;
        }
    }

    /**
     * @return Returns the name_.
     */
    public String getName() {
        return this.name_;
    }

    public int getPosition() {
        return this.position_;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("\t\tParameter: " + this.name_ + "\tSwitch: " + this.parameter_switch_ + "\tPosition: "
            + this.position_ + "\tUserdefineable: " + this.userdefineable_ + "\n");
        // Allowed values are listed only once at least one has been added.
        ArrayList<ParameterValueInterface> values = this.getAllowedValues();
        if (values != null) {
            for (ParameterValueInterface parameter_value : values) {
                buffer.append("\t\t\t\tAllowed Value: " + parameter_value.toString() + "\n");
            }
        }
        return buffer.toString();
    }

    /**
     * @return Returns the userdefineable_.
     */
    public boolean isUserdefineable() {
        return this.userdefineable_;
    }

    /**
     * @param userdefineable
     *            The userdefineable_ to set.
     */
    public void setUserdefineable(boolean userdefineable) {
        this.userdefineable_ = userdefineable;
    }

    public String getNamespace() {
        return this.namespace_;
    }

    public void setNamespace(String namespace) {
        this.namespace_ = namespace;
    }

}
