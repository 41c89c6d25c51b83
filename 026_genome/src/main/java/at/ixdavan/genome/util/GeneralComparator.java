package at.ixdavan.genome.util;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Compares objects of one class by the value of one of their getters, e.g.
 * new GeneralComparator("...SearchResult", "getContent", "java.lang.Integer"). The values must be
 * Comparable (String, Integer, ...); null values sort first.
 */
public class GeneralComparator implements Comparator {

    private Method getter;

    /**
     * @param className the class of the objects compared
     * @param methodName the getter (without parameters) whose values are compared
     * @param valueClassName the class of the values, which must be Comparable
     */
    public GeneralComparator(String className, String methodName, String valueClassName) {
        try {
            // getMethod finds only public methods, and only one taking no parameters.
            getter = Class.forName(className).getMethod(methodName, new Class[0]);
            // The value class is checked only here. compare casts whatever the getter actually
            // returns.
            if (!Comparable.class.isAssignableFrom(Class.forName(valueClassName))) {
                throw new IllegalArgumentException(valueClassName + " is not Comparable");
            }
        } catch (ClassNotFoundException e) {
            // The message of ClassNotFoundException names the class that was not found.
            throw new IllegalArgumentException(e.getMessage());
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(className + " has no method " + methodName);
        }
    }

    public int compare(Object a, Object b) {
        try {
            // Every failure is rethrown as IllegalArgumentException: an object of another class, a
            // value that is not Comparable, or compareTo itself throwing.
            Comparable valueA = (Comparable) getter.invoke(a, new Object[0]);
            Comparable valueB = (Comparable) getter.invoke(b, new Object[0]);
            if (valueA == null) {
                return valueB == null ? 0 : -1;
            }
            if (valueB == null) {
                return 1;
            }
            return valueA.compareTo(valueB);
        } catch (Exception e) {
            throw new IllegalArgumentException("Can not compare " + a + " and " + b + ": " + e);
        }
    }
}
