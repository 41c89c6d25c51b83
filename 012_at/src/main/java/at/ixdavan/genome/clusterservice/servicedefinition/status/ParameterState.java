/*
 * Reads the allowed values of a parameter. It creates each value before its text arrives, so
 * ParameterValueState can fill it, and it closes the parameter at its end tag.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueFactory;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Inside a "parameter": each "value" element adds an allowed value of the type named by its "type" attribute, marked default by default="true".
 */
public class ParameterState extends ClusterServiceDefinitionBaseState {

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes,
			ClusterServiceDefinitionHandler handler) throws SAXException {
		if (qName.equals("value")) {
			// A missing or unknown type name gives a string value. Names are matched ignoring
			// case, so type="File" gives a file value.
			ParameterValueInterface value = new ParameterValueFactory().getInstance(attributes.getValue("type"));
			// Boolean.valueOf is true only for "true" in any case; a missing attribute or "yes"
			// gives false.
			value.setDefault(Boolean.valueOf(attributes.getValue("default")));
			handler.addNewParameterValueToCurrentParameter(value);
			handler.setStatus(ClusterServiceDefinitionHandler.PARAMETERVALUE_STATE);
			return;
		}
		super.startElement(uri, localName, qName, attributes, handler);
	}

	@Override
	public void endElement(String uri, String localName, String qName, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		if (qName.equals("parameter")) {
			// The parameter is finalized before the state returns to the parameter list.
			handler.finalizeNewParameter();
			handler.setStatus(ClusterServiceDefinitionHandler.PARAMETERLIST_STATE);
			return;
		}
		super.endElement(uri, localName, qName, handler);
	}
}
