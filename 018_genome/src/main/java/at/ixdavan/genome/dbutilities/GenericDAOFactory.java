package at.ixdavan.genome.dbutilities;

/*
Factory used to obtain a particular 
* GenericDAOInterface implementation class.
*/
public abstract class GenericDAOFactory {

  // Return the dao of this factory.
  public abstract GenericDAOInterface getDAO();

  /**
   * daoName must be a fully qualified class name. The class needs an accessible no-argument
   * constructor and must extend GenericDAOFactory. Each call creates a new factory instance.
   */
  public static GenericDAOFactory getDAOFactory(String daoName) {
    // A class that loads but is not a GenericDAOFactory fails the cast with ClassCastException.
    // That exception is not caught here and reaches the caller.
    try {
      // Load the factory class.
      Class c = Class.forName(daoName);
      //Create an instance of the factory.
      return (GenericDAOFactory) c.newInstance();

    } catch (ClassNotFoundException classNotFoundExc) {
      // Load and instantiation failures are only printed to standard output, not rethrown.
      System.out.println(classNotFoundExc);
    } catch (IllegalAccessException illegalAccessExc) {
      System.out.println(illegalAccessExc);
    } catch (InstantiationException instatiationExc) {
      System.out.println(instatiationExc);
    }
    // Reached only after one of the caught failures, so a null return means the factory could not
    // be created.
    return null;
  }
}
