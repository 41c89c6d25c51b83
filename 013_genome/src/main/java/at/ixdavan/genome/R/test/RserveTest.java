/*
 * Evaluates each command-line argument as an R expression over one shared Rconnection and prints
 * the type and content of each returned REXP; an argument that fails is reported, and the loop
 * moves on to the next.
 */
package at.ixdavan.genome.R.test;

import org.rosuda.JRclient.REXP;
import org.rosuda.JRclient.Rconnection;

public class RserveTest {

 /**
  * Opened on the first voidCallR call and reused for every later argument.
  */
 private Rconnection connection = null;

  public static void main(String[] args) {
    RserveTest test = new RserveTest();
    if (args != null) {
      for (int i = 0; i < args.length; i++) {
        try {
          test.voidCallR(args[i]);
        }
        catch (Exception e) {
          e.printStackTrace();
          System.out.println("Error calling " + args[i]);
        }
      }
    }
  }

  public void voidCallR(String call) throws Exception {
    if (connection == null) {
      connection = new Rconnection();
      System.out.println("connected... " + connection.isConnected());
    }
    REXP obj = connection.eval(call);
    System.out.println("Got a answer of type: " + obj.getType());
    System.out.println("result: " + obj.getContent() + " toString gives: " + obj.toString());
  }

}
