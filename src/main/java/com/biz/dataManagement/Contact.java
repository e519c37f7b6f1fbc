/*
 * Holds a person's name, email, phone, address and note as strings, all null until set, with a
 * copy constructor for duplicating an entry.
 */
package com.biz.dataManagement;

import java.io.Serializable;

@SuppressWarnings( "unused" )
public class Contact implements Serializable
{
	private String name;
	private String email;
	private String phone;
	private String address;
	private String note;

	public Contact( )
	{
	}

	public String getAddress( )
	{
		return address;
	}

	public void setAddress( String address )
	{
		this.address = address;
	}

	public String getName( )
	{
		return name;
	}

	public void setEmail( String email )
	{
		this.email = email;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public void setPhone( String num )
	{
		this.phone = num;
	}

	public String getNote( )
	{
		return note;
	}

	public void setNote( String note )
	{
		this.note = note;
	}

	/**
	 * Copies all five field references from data, which must be non-null or a NullPointerException
	 * is thrown. Strings are immutable, so the copy and the original cannot change each other.
	 */
	public Contact( Contact data )
	{
		this.name = data.name;
		this.email = data.email;
		this.phone = data.phone;
		this.address = data.address;
		this.note = data.note;
	}

	public String getPhone( )
	{
		return phone;
	}

}
