/*
 * Holds a set of string attributes for one event record, and instances are serializable. Every
 * field starts as an empty string, so getters return "" rather than null until a setter stores
 * something else. The only logic is in setTarget, which rewrites one input value before storing
 * it; every other accessor reads or writes its field unchanged.
 */
package com.biz.dataManagement;

import java.io.Serializable;

@SuppressWarnings( "unused" )
public class AnalyticsEvent implements Serializable
{
	/**
	 * Because every field defaults to "", a caller can call equals or length on a getter result
	 * without a null check, as long as no setter was given null.
	 */
	private String title = "";
	private String subtitle = "";
	private String phone = "";
	private String email = "";
	private String name = "";
	private String website = "";
	private String imageUrl = "";
	private String hours = "";
	private String price = "";
	private String rating = "";
	private String tag = "";
	private String notes = "";
	private String target = "";
	/**
	 * This field is kept apart from target: setSetTarget and getSetTarget move its value
	 * unchanged, while setTarget applies its own mapping to target.
	 */
	private String setTarget = "";
	private String status = "";
	private String extra = "";

	public String getPhone( )
	{
		return phone;
	}

	public String getTitle( )
	{
		return title;
	}

	public void setPhone( String phone )
	{
		this.phone = phone;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	public void setSetTarget( String setTarget )
	{
		this.setTarget = setTarget;
	}

	public void setSubtitle( String subtitle )
	{
		this.subtitle = subtitle;
	}

	public void setTag( String tag )
	{
		this.tag = tag;
	}

	public void setImageUrl( String imageUrl )
	{
		this.imageUrl = imageUrl;
	}

	public void setPrice( String price )
	{
		this.price = price;
	}

	public void setHours( String hours )
	{
		this.hours = hours;
	}

	public void setWebsite( String website )
	{
		this.website = website;
	}

	public void setStatus( String status )
	{
		this.status = status;
	}

	public void setExtra( String extra )
	{
		this.extra = extra;
	}

	/**
	 * Sets the value of target
	 *
	 * @param value Value to assign to this.target
	 */
	public void setTarget(final String value )
	{
		// an "Add_Event" target is stored as "Calendar"
		this.target = value.equals( "Add_Event" ) ? "Calendar" : value;
	}

	public String getSetTarget( )
	{
		return setTarget;
	}

	public String getSubtitle( )
	{
		return subtitle;
	}

	public void setRating( String rating )
	{
		this.rating = rating;
	}

	public void setEmail( String email )
	{
		this.email = email;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public void setNotes( String notes )
	{
		this.notes = notes;
	}

	public String getTag( )
	{
		return tag;
	}

	public String getImageUrl( )
	{
		return imageUrl;
	}

	public String getPrice( )
	{
		return price;
	}

	public String getHours( )
	{
		return hours;
	}

	public String getWebsite( )
	{
		return website;
	}

	public String getStatus( )
	{
		return status;
	}

	public String getExtra( )
	{
		return extra;
	}

	/**
	 * setTarget calls equals on its argument, so it cannot store null; target therefore holds
	 * either "" or a non-null value that was passed through that mapping.
	 */
	public String getTarget( )
	{
		return target;
	}

	public String getName( )
	{
		return name;
	}

}
