package at.ixdavan.genome.web.utils;

import java.io.Serializable;

/**
 * Wrapps the information: type, key, value
 */
public class KeyVO implements Serializable
{
	private String type_;

	private String key_;

	private String value_;

	/**
	 * Always 0; no method here reads or changes it.
	 */
	private int index_ = 0;

	/**
	 * Stores the references as given, without null checks.
	 */
	public KeyVO(String type, String key, String value)
	{
		type_ = type;
		key_ = key;
		value_ = value;
	}

	/**
	 * @param type
	 *            The type to set.
	 */
	public void setType(String type)
	{
		this.type_ = type;
	}

	/**
	 * @param key
	 *            The key to set.
	 */
	public void setKey(String key)
	{
		this.key_ = key;
	}

	/**
	 * @param value
	 *            The value to set.
	 */
	public void setValue(String value)
	{
		this.value_ = value;
	}

	/**
	 * @return Returns the type.
	 */
	public String getType()
	{
		return type_;
	}

	/**
	 * @return Returns the key.
	 */
	public String getKey()
	{
		return key_;
	}

	/**
	 * @return Returns the value.
	 */
	public String getValue()
	{
		return value_;
	}

}
