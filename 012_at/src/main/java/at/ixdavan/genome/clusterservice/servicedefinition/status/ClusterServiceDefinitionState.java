/*
 * Handles SAX events while the parser sits directly inside the root definition element, and turns
 * each clusterservice element into a ClusterServiceDefinition registered on the handler. A start
 * tag moves the handler status to CLUSTERSERVICE_STATE, and the root's end tag moves it to
 * END_STATE. Any other tag raises ClusterServiceDefinitionParseException, which names the current
 * status.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinition;
import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;
import at.ixdavan.genome.clusterservice.servicedefinition.exception.ClusterServiceDefinitionParseException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ClusterServiceDefinitionState extends ClusterServiceDefinitionBaseState
{
  public void startElement
    ( String uri,
      String localName,
      String qName,
      Attributes attributes,
      ClusterServiceDefinitionHandler handler ) throws SAXException
  {
    // This is a prefix test, so any tag beginning with clusterservice passes it,
    // clusterservice-definition included.
    if (qName.startsWith("clusterservice"))
    {
      String name = attributes.getValue("name");
      String command = attributes.getValue("program-path");
      String nodes = attributes.getValue("nodes");
      String queuetype = attributes.getValue("queuetype"); // optional
      String service_specific_template_path = attributes.getValue("service-specific-template-path"); // optional
      
      // Name, program-path and nodes are all required. If any is missing, no definition is
      // created, but the status below still changes, so the element is skipped without an error.
      if (name!=null&&command!=null&&nodes!=null)
      {
        ClusterServiceDefinition service = 
          new ClusterServiceDefinition( name );
        service.setCommand(command);
        try{
           // A nodes value of "4" becomes 4, while text such as "four" is wrapped in a parse
           // exception.
           service.setNodes( Integer.parseInt(nodes) );
        }
        catch (Exception e)
        {
          throw new ClusterServiceDefinitionParseException("Invalid amount of Nodes "+nodes+ "for service"+name+" in state "+handler.getCurrentStatus(),e);
        }
        if (queuetype!=null)
          service.setQueuetype(queuetype.trim());
        
        if (service_specific_template_path!=null)
          service.setServiceSpecificJobTemplate(service_specific_template_path.trim());

        
        // Validation is true when the attribute is absent. When it is present, only a trimmed
        // value starting with "true" sets it, so "false" leaves the definition's own default as it
        // is.
        if (attributes.getValue("validate")!=null)
        {
          if (attributes.getValue("validate").trim().startsWith("true"))
            service.setValidate(true);
        }
        else
        {
          // set default
          service.setValidate(true);
        }
          
        
        handler.addNewService(service);
      }
      handler.setStatus(ClusterServiceDefinitionHandler.CLUSTERSERVICE_STATE);
      return;
    }
    throw new ClusterServiceDefinitionParseException("Unknown tag " + qName + " in state " + handler.getCurrentStatus());
  }
 
  public void endElement ( String uri, String localName, String qName, ClusterServiceDefinitionHandler handler ) throws SAXException
  {   
    if (qName.startsWith("clusterservice-definition")){
      handler.setStatus(ClusterServiceDefinitionHandler.END_STATE);
      return;
    }
    throw new ClusterServiceDefinitionParseException("Unknown tag " + qName + " in state " + handler.getCurrentStatus());
  }  
             
}
