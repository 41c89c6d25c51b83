package at.ixdavan.genome.genericfileparser.vo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A parser description whose fields can be listed and edited one by one: the header fields held
 * by the header object and the database fields held by the data objects, each list in a fixed
 * order (data objects by hash key, fields by the name of their getter).
 */
public class ParsableParserVO extends ParserVO
{
    public ParsableParserVO(String name, Long id, String fileFormatIdentifier, String dataHeader, int dataHeaderColumns,
        Object headerObject, Hashtable dataFieldObjects)
    {
        super(name, id, fileFormatIdentifier, dataHeader, dataHeaderColumns, headerObject, dataFieldObjects);
    }

    /**
     * @return the values of the object's getters that return the given type, by getter name
     */
    public static Vector fieldsOf(Object object, Class type)
    {
        Vector fields = new Vector();
        // A null object gives an empty list.
        if (object == null)
            return fields;
        Method[] methods = object.getClass().getMethods();
        // Class.getMethods() returns methods in no fixed order, so sorting by name gives every
        // call the same field order. The index i used by getHeaderFieldsVO and getDatabaseFieldsVO
        // depends on it.
        Arrays.sort(methods, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                return ((Method) a).getName().compareTo(((Method) b).getName());
            }
        });
        for (int i = 0; i < methods.length; i++)
        {
            // Only no-argument getters whose declared return type is exactly the given class are
            // taken; one declared as a subtype or as Object is skipped.
            if (methods[i].getName().startsWith("get") && methods[i].getParameterTypes().length == 0
                && type.equals(methods[i].getReturnType()))
            {
                try
                {
                    Object value = methods[i].invoke(object, new Object[0]);
                    // Unset fields are left out, so the indexes of later fields shift down while a
                    // field is null.
                    if (value != null)
                        fields.add(value);
                }
                catch (Exception ex)
                {
                    // A failing getter is printed and skipped, and the rest of the list is still
                    // built.
                    ex.printStackTrace();
                }
            }
        }
        return fields;
    }

    /** @return the HeaderFieldVOs of the header object */
    public Vector getHeaderFields()
    {
        return fieldsOf(getHeaderObject(), HeaderFieldVO.class);
    }

    public HeaderFieldVO getHeaderFieldsVO(int i)
    {
        // Rebuilds the list on every call. An i outside the list throws
        // ArrayIndexOutOfBoundsException.
        return (HeaderFieldVO) getHeaderFields().get(i);
    }

    /** @return the DataFieldVOs of all data objects */
    public Vector getDatabaseFields()
    {
        Vector fields = new Vector();
        if (getDataFieldObjects() != null)
        {
            // TreeMap orders the data objects by hash key, so the fields come out in the same
            // order on each call. The keys must be mutually comparable.
            TreeMap byKey = new TreeMap(getDataFieldObjects());
            for (Iterator it = byKey.values().iterator(); it.hasNext();)
                fields.addAll(fieldsOf(it.next(), DataFieldVO.class));
        }
        return fields;
    }

    public DataFieldVO getDatabaseFieldsVO(int i)
    {
        return (DataFieldVO) getDatabaseFields().get(i);
    }

    /**
     * Sets where the i-th header field is found.
     */
    public void setHeaderFields(int i, String delimiter, String keyword, String regExpression)
    {
        // The change reaches the header object only if its getter returns its own field, as the
        // getters of PlateHeaderVO do.
        HeaderFieldVO field = getHeaderFieldsVO(i);
        field.setDelimiter(delimiter);
        field.setKeyword(keyword);
        field.setRegExpression(regExpression);
    }

    /**
     * Sets the file column of the i-th database field.
     */
    public void setFileColumn(int i, int column)
    {
        getDatabaseFieldsVO(i).setFileColumn(column);
    }
}
