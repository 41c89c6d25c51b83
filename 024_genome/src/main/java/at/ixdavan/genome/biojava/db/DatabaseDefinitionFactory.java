/*
 * Maps a database type code to a new blank definition: FASTA_TYPE yields a FastaDatabaseDefinition
 * built with null arguments, and every other code yields null.
 */
package at.ixdavan.genome.biojava.db;

import at.ixdavan.genome.biojava.db.definition.FastaDatabaseDefinition;

public class DatabaseDefinitionFactory {

  public static DatabaseDefinitionInterface getInstanceFromType(int type) {
    DatabaseDefinition definition = null;
    switch (type) {
      case DatabaseDefinitionInterface.FASTA_TYPE:
        definition = new FastaDatabaseDefinition(null, null, null);
        break;
      default:
        definition = null;
    }
    return definition;
  }
}
