package at.ixdavan.genome.web.utils;

/**
 * Wraps the type of Objects and converts an Integer to an String or an String to an Integer
 */
public class TypeWrapper
{
	/**
	 * The constants are instance fields, reached through getInstance.
	 */
	int BOOLEAN = 1;

	int INT = 2;

	int LONG = 3;

	int DOUBLE = 4;

	int STRING = 5;

	int TEXT = 6;

	int DATE = 7;

	int OBJECT = 8;

	int XML = 9;

	int DATA = 10;

	int PROPERTIES = 11;

	private static TypeWrapper wrapper_ = null;

	/**
	 * create a instance of TypeWrapper
	 */
	private TypeWrapper()
	{

	}

	/**
	 * gets the instance of TypeWrapper
	 * 
	 * @return TypeWrapper
	 */
	public static TypeWrapper getInstance()
	{
		if (wrapper_ == null)
		{
			wrapper_ = new TypeWrapper();
		}
		return wrapper_;
	}

	/**
	 * converts the int constants to string
	 * 
	 * @param type
	 *            given by int constants
	 * @return type as String or null if no type is found
	 */
	public String getIntTypeToString(int type)
	{
		// DOUBLE and PROPERTIES have no name here and return null, so a "Double" from
		// getStringTypeToInt does not convert back.
		if (type == STRING)
		{
			return "String";
		}
		if (type == BOOLEAN)
		{
			return "Boolean";
		}
		if (type == LONG)
		{
			return "Long";
		}
		if (type == INT)
		{
			return "Int";
		}
		if (type == STRING)
		{
			return "String";
		}
		
		if (type == OBJECT)
		{
			return "Object";
		}
		
		if (type == XML)
		{
			return "Xml";
		}
		
		if (type == TEXT)
		{
			return "Text";
		}
		
		if (type == DATE)
		{
			return "Date"; 
		}
		if (type == DATA)
		{
			return "Data"; 
		}
		return null;
	}

	/**
	 * converts the type to int constants
	 * 
	 * @param type
	 *            given by string
	 * @return int constant
	 */
	public int getStringTypeToInt(String type)
	{

		// A null type throws NullPointerException. Matching is case-sensitive.
		if (type.equals("String"))
		{
			return STRING;
		}
		if (type.equals("Boolean"))
		{
			return BOOLEAN;
		}
		if (type.equals("Xml"))
		{
			return XML;
		}
		if (type.equals("Int"))
		{
			return INT;
		}
		if (type.equals("Long"))
		{
			return LONG;
		}
		if (type.equals("Date"))
		{
			return DATE;
		}
		if (type.equals("Data"))
		{
			return DATA;
		}
		if (type.equals("Double"))
		{
			return DOUBLE;
		}
		if (type.equals("Object"))
		{
			return OBJECT;
		}
		// Unknown names, including "Text" and "Properties", fall back to STRING.
		return STRING;
	}
}
