package com.biz.dataManagement;

import java.io.Serializable;

/**
 * Name containing first, middle and last strings
 */

public class NameTriple implements Serializable
{
	/**
	 * All three parts start null. The setters accept null and store values as given, with no
	 * trimming or checks.
	 */
	private String first;
	private String middle;
	private String last;
	
	/**
	 * Gets the value of middle
	 *
	 * @return the value of middle
	 */
	public String getMiddle( )
	{
		return middle;
	}

	/**
	 * Sets the value of middle
	 *
	 * @param argMiddle Value to assign to this.middle
	 */
	public void setMiddle(final String argMiddle )
	{
		this.middle = argMiddle;
	}

	/**
	 * Gets the value of first
	 *
	 * @return the value of first
	 */
	public String getFirst( )
	{
		return first;
	}

	/**
	 * Sets the value of first
	 *
	 * @param argFirst Value to assign to this.first
	 */
	public void setFirst(final String argFirst )
	{
		this.first = argFirst;
	}

	/**
	 * Gets the value of last
	 *
	 * @return the value of last
	 */
	public String getLast( )
	{
		return last;
	}

	/**
	 * Sets the value of last
	 *
	 * @param argLast Value to assign to this.last
	 */
	public void setLast(final String argLast )
	{
		this.last = argLast;
	}


}
