package com.biz.dataManagement;

import java.io.Serializable;

/**
 * Bean holding a code, title, subtitle, description and icon URL
 */
@SuppressWarnings( "unused" )
public class LabelSet implements Serializable
{
	/**
	 * Every field starts null. code and description can be set here, but this class has no getter
	 * that returns them.
	 */
	private String code;
	private String title;
	private String subtitle;
	private String description;
	private String iconUrl;

	/**
	 * Gets the value of subtitle
	 *
	 * @return the value of subtitle
	 */
	public String getSubtitle( )
	{
		return subtitle;
	}

	/**
	 * Gets the value of title
	 *
	 * @return the value of title
	 */
	public String getTitle( )
	{
		return title;
	}

	/**
	 * Gets the value of iconUrl
	 *
	 * @return the value of iconUrl
	 */
	public String getIconUrl( )
	{
		return iconUrl;
	}

	/**
	 * Sets the value of code
	 *
	 * @param value Value to assign to this.code
	 */
	public void setCode( final String value )
	{
		this.code = value;
	}

	/**
	 * Sets the value of title
	 *
	 * @param value Value to assign to this.title
	 */
	public void setTitle( final String value )
	{
		this.title = value;
	}

	/**
	 * Sets the value of iconUrl
	 *
	 * @param value Value to assign to this.iconUrl
	 */
	public void setIconUrl(final String value )
	{
		this.iconUrl = value;
	}

	/**
	 * Sets the value of subtitle
	 *
	 * @param value Value to assign to this.subtitle
	 */
	public void setSubtitle(final String value )
	{
		this.subtitle = value;
	}

	/**
	 * Sets the value of description
	 *
	 * @param value Value to assign to this.description
	 */
	public void setDescription(final String value )
	{
		this.description = value;
	}

}
