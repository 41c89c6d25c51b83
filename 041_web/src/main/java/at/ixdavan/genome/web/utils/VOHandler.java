package at.ixdavan.genome.web.utils;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * provides methods connected with the VO
 */
public class VOHandler
{

	/**
	 * looks in the session collection of the given name for the element whose name equals id
	 * 
	 * @param request
	 *            given Request
	 * @param collectionName
	 *            name of the collection in the session
	 * @param id
	 *            name to look for
	 * @return object or null
	 */
	public static Object getVO(HttpServletRequest request, String collectionName, String id)
	{
		Object result = null;
		
		// A missing session attribute makes the iterator call below throw NullPointerException,
		// outside the try.
		Collection coll = (Collection) request.getSession().getAttribute(collectionName);

		Iterator iterator = coll.iterator();
		Object obj = null;

		String testId = null;
		try
		{
			// getName is looked up on the first element's class, so every element must share it
			// and return a String; an empty collection throws here and null is returned.
			Class cls = Class.forName(coll.toArray()[0].getClass().getName());
			Method method = cls.getMethod("getName");

			while (iterator.hasNext())
			{
				obj = iterator.next();
				testId = (String) method.invoke(obj);
				// The first match wins.
				if (id.equals(testId))
				{
					result = obj;
					break;
				}
			}
			
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return result;
	}
}
