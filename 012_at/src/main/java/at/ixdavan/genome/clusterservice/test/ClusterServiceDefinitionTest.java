/*
 * A JUnit TestCase that loads the cluster service definitions through the reader's getInstance,
 * then prints each definition's name and toString output to standard output.
 */
package at.ixdavan.genome.clusterservice.test;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinition;
import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionReader;

import java.util.ArrayList;
import java.util.Iterator;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 * Some tests about cluster service definitions go here!
 *
 */
public class ClusterServiceDefinitionTest extends TestCase
{

  public static void main(String[] args)
  {
    // Runs the test from the command line with JUnit's text runner, which prints the results to
    // the console.
    TestRunner.run(ClusterServiceDefinitionTest.class);
  }
  
  public void testReadXMLFile() 
  {
    ClusterServiceDefinitionReader service_reader = ClusterServiceDefinitionReader.getInstance();
    ArrayList<ClusterServiceDefinition> services = service_reader.getClusterServiceDefinitions();
    Iterator<ClusterServiceDefinition> it = services.iterator();
    System.out.println("Available Services:");
    
    // The test makes no assertions, so it fails only if reading the definitions or printing them
    // throws.
    while (it.hasNext())
    {
      ClusterServiceDefinition def = it.next();
      System.out.println("\t\t"+def.getName()+"\n"+def.toString());
    }
    
    System.out.println("\t\tEND");
  }
}
