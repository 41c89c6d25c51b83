package at.ixdavan.genome.dbutilities;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Compares objects of one class by the value one of their getters returns, for Collections.sort:
 * new GeneralComparator("a.b.PathwayVO", "getName", "java.lang.String") sorts PathwayVOs by name.
 * The type names the class of the getter's value, which must be Comparable; null values sort
 * first.
 */
public class GeneralComparator implements Comparator {

    private Method getter;
    private Class valueType;

    public GeneralComparator(String className, String getterName, String typeName) {
        try {
            // Only a public getter without arguments is found, inherited ones included.
            this.getter = Class.forName(className).getMethod(getterName, new Class[0]);
            this.valueType = Class.forName(typeName);
        } catch (Exception e) {
            // A bad class, getter or type name fails here, not during the sort.
            throw new IllegalArgumentException("Cannot compare " + className + " by " + getterName + ": " + e);
        }
        if (!Comparable.class.isAssignableFrom(valueType)) {
            throw new IllegalArgumentException(typeName + " is not comparable");
        }
    }

    public int compare(Object o1, Object o2) {
        Comparable v1 = value(o1);
        Comparable v2 = value(o2);
        if (v1 == null) {
            // Nulls sort first and are equal to each other.
            return (v2 == null) ? 0 : -1;
        }
        if (v2 == null) {
            return 1;
        }
        return v1.compareTo(v2);
    }

    private Comparable value(Object o) {
        try {
            // A value of another type, or an object without this getter, becomes a
            // ClassCastException, as Comparator allows for arguments that cannot be compared.
            return (Comparable) valueType.cast(getter.invoke(o, new Object[0]));
        } catch (Exception e) {
            throw new ClassCastException("Cannot read " + getter.getName() + " of " + o + ": " + e);
        }
    }
}
