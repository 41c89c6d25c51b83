package at.ixdavan.genome.web.utils;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Compares objects of one class by the value one of their getters returns, e.g.
 * <code>new GeneralComparator("...ExtendedUserVO", "getName", "java.lang.String")</code> sorts
 * users by name. The value must be of the given type and that type Comparable; a null value comes
 * first.
 */
public class GeneralComparator implements Comparator
{
	/**
	 * Resolved once in the constructor, so a wrong class or getter name fails when the comparator
	 * is built, not in the middle of a sort.
	 */
	private Method getter_;
	private Class type_;

	/**
	 * @param className the class of the compared objects
	 * @param getter the name of the getter (without arguments) whose value is compared
	 * @param type the class of the getter's value
	 */
	public GeneralComparator(String className, String getter, String type)
	{
		try
		{
			// getMethod finds only public methods, inherited ones included, and here only the one
			// that takes no parameters.
			getter_ = Class.forName(className).getMethod(getter, new Class[0]);
			type_ = Class.forName(type);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("cannot compare " + className + " by " + getter + ": " + e);
		}
	}

	public int compare(Object o1, Object o2)
	{
		Comparable v1 = value(o1);
		Comparable v2 = value(o2);
		if (v1 == null)
		{
			return (v2 == null) ? 0 : -1;
		}
		if (v2 == null)
		{
			return 1;
		}
		return v1.compareTo(v2);
	}

	private Comparable value(Object o)
	{
		try
		{
			// A value that is not of type_, or a type that is not Comparable, fails here. Every
			// such failure, like a failing getter, leaves compare as a ClassCastException and
			// aborts the sort.
			return (Comparable) type_.cast(getter_.invoke(o, new Object[0]));
		}
		catch (Exception e)
		{
			throw new ClassCastException("cannot read " + getter_.getName() + " of " + o + ": " + e);
		}
	}
}
