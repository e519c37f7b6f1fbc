package com.biz.dataManagement;

import java.io.Serializable;

/**
 * Bean for key-value pairs
 */
@SuppressWarnings( "unused" )
public class KeyValue implements Serializable
{
	/**
	 * Both fields start null. Either setter accepts any value, null included.
	 */
	private String key;
	private String value;

	/**
	 * Gets the value of key
	 *
	 * @return the value of key
	 */
	public String getKey( )
	{
		return key;
	}
	
	/**
	 * Sets the value of key
	 *
	 * @param value Value to assign to this.key
	 */
	public void setKey(String value )
	{
		this.key = value;
	}
	
	/**
	 * Sets the value of value
	 *
	 * @param value Value to assign to this.value
	 */
	public void setValue(String value )
	{
		this.value = value;
	}

	/**
	 * Gets the value of value
	 *
	 * @return the value of value
	 */
	public String getValue( )
	{
		return value;
	}
}
