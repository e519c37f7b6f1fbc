/*
 * A serializable pair of a title string and a body string, both null until set.
 */
package com.biz.dataManagement;

import java.io.Serializable;

public class TitleBody implements Serializable
{
	private String title;
	private String body;

	public String getTitle( )
	{
		return title;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	public void setBody( String body )
	{
		this.body = body;
	}

	public String getBody( )
	{
		return body;
	}

}
