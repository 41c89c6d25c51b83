package at.ixdavan.genome.marsejb.clientconnector.axis.ser;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.BeanDeserializerFactory;

/**
 * Deserializer factory for the client connector's DTOs: they are beans, so Axis's bean
 * deserializer reads them.
 */
public class DTODeserializerFactory extends BeanDeserializerFactory
{
    public DTODeserializerFactory(Class javaType, QName xmlType)
    {
        // Adds nothing to the bean factory; the Java type and XML type pass through unchanged.
        super(javaType, xmlType);
    }
}
