/*
 * Adapts the ICalculation contract to the RServer session bean. Each method looks up the home
 * through RServerHomeUtil, creates a bean and forwards its arguments. Any failure is printed and
 * rethrown as an RServerConnectionException built from the stack trace, so callers see one
 * exception type. The void operations return null on success, while checkRServe passes the bean's
 * own string through.
 */
package at.ixdavan.genome.R.rwebanalysis;

import at.ixdavan.genome.R.rwebanalysis.ejb.RServer;
import at.ixdavan.genome.R.rwebanalysis.ejb.RServerHome;
import at.ixdavan.genome.R.rwebanalysis.ejb.RServerHomeUtil;
import at.ixdavan.genome.R.rwebanalysis.exceptions.RServerConnectionException;

public class REJBCalculation implements ICalculation{

	/**
	 * The argument is forwarded to the bean as the R command despite its name, and null is
	 * returned as soon as the forward call does not throw.
	 */
	public String voidEvalExpression(String path) throws RServerConnectionException{
		try{
			RServerHome home = RServerHomeUtil.getLocalHome();
			RServer rServer = home.create();
			rServer.voidEvalExpression(path);
			return null;
		}catch(Exception e){
			e.printStackTrace();
			throw new RServerConnectionException(e.getStackTrace());
		}
	}

	public String callSweave(String path, String file) throws RServerConnectionException {
			try {
				RServerHome home = RServerHomeUtil.getLocalHome();
				RServer rServer = home.create();
				rServer.callSweave(path, file);


				return null;
			} catch (Exception e) {
				e.printStackTrace();
				throw new RServerConnectionException(e.getStackTrace());
			}
	}


	public String getCalculationProgress(String path) throws RServerConnectionException{
		return "nenedu";
	}

	/**
	 * The null return sits after the try block, so it is reached only when the bean call did not
	 * throw.
	 */
	public String zipDirectory(String directory, String filename) throws RServerConnectionException{
		try{
			RServerHome home = RServerHomeUtil.getLocalHome();
			RServer rserve = home.create();
			rserve.zipDirectory(directory, filename);
		}catch(Exception e){
			e.printStackTrace();
			throw new RServerConnectionException(e.getStackTrace());
		}
		return null;
	}


	/**
	 * Returns the bean's answer unchanged, which is "OK" or null, after echoing it to standard
	 * output.
	 */
	public String checkRServe() throws RServerConnectionException {
		try{
			RServerHome home = RServerHomeUtil.getLocalHome();

			RServer rsreve = home.create();

			String ok = rsreve.checkRServe();
			System.out.println("Returned the string " + ok);
			return ok;
		}catch(Exception e){
		e.printStackTrace();
		throw new RServerConnectionException(e.getStackTrace());
		}
	}

}
