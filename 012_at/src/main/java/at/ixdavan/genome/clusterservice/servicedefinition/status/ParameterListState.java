/*
 * Handles SAX events inside a parameterlist element and turns each parameter element into a
 * ClusterServiceDefinitionParameter attached to the handler's current service. A parameter start
 * tag moves the handler status to PARAMETER_STATE, and the closing parameterlist tag returns it to
 * CLUSTERSERVICE_STATE. Any other tag raises a parse exception that names the current status and
 * the service name.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;
import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionParameter;
import at.ixdavan.genome.clusterservice.servicedefinition.exception.ClusterServiceDefinitionParseException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParameterListState extends ClusterServiceDefinitionBaseState
{
  public void startElement
    ( String uri,
      String localName,
      String qName,
      Attributes attributes,
      ClusterServiceDefinitionHandler handler ) throws SAXException
  {
    // This is a prefix match, so a parameterlist tag also passes it.
    if (qName.startsWith("parameter"))
    {
      String name = attributes.getValue("name");
      String position_str = attributes.getValue("position");
      int position = -1;
      String mandatory_str = attributes.getValue("mandatory");
      String userdefineable_str = attributes.getValue("user-defineable");
      String namespace = attributes.getValue("resource-namespace");
      
      // Name, position and mandatory are required. Without them the element adds nothing, but the
      // status still changes.
      if (name!=null&&position_str!=null&&mandatory_str!=null)
      {
        boolean mandatory = false;
        boolean userdefineable = false;
        try
        {
          // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1" give
          // false.
          mandatory = Boolean.valueOf(mandatory_str);
        }catch (Exception e)
        {
          throw new ClusterServiceDefinitionParseException("Invalid value for mandatory attribute "+mandatory_str+"for service in state "+handler.getCurrentStatus() ,e);
        }
        try
        {
          // An absent user-defineable attribute arrives here as null, which Boolean.valueOf turns
          // into false.
          userdefineable = Boolean.valueOf(userdefineable_str);
        }catch (Exception e)
        {
          throw new ClusterServiceDefinitionParseException("Invalid value for userdefineable attribute "+userdefineable_str+"for service in state "+handler.getCurrentStatus() ,e);
        }
        try{
          // Position must be an int: "2" gives 2, while "two" becomes a parse exception.
          position = Integer.parseInt(position_str);    
        }
        catch (Exception e)
        {
          throw new ClusterServiceDefinitionParseException("Invalid value for position attribute "+position_str+"for service in state "+handler.getCurrentStatus() ,e);
        }
        // A parameter without a resource-namespace falls into the "global" namespace.
        if (namespace==null)
        {
          namespace = "global";
        }
        ClusterServiceDefinitionParameter parameter = 
          new ClusterServiceDefinitionParameter(name,position,mandatory,userdefineable);
        
        parameter.setNamespace(namespace);
        // The switch attribute is passed on exactly as read, and it is null when absent.
        parameter.setParameterSwitch(attributes.getValue("switch"));
        
        handler.addNewParameterToCurrentService(parameter);
      }
      handler.setStatus(ClusterServiceDefinitionHandler.PARAMETER_STATE);
      return;
    }
    throw new ClusterServiceDefinitionParseException("Unknown tag " + qName + " in state " + handler.getCurrentStatus()+" of service "+handler.getCurrentService().getName());
  }
 
  public void endElement ( String uri, String localName, String qName, ClusterServiceDefinitionHandler handler ) throws SAXException
  {   
    if (qName.startsWith("parameterlist")){
      handler.setStatus(ClusterServiceDefinitionHandler.CLUSTERSERVICE_STATE);
      return;
    }
    throw new ClusterServiceDefinitionParseException("Unknown tag " + qName + " in state " + handler.getCurrentStatus()+" of service "+handler.getCurrentService().getName());
  } 
}
