/*
 * Holds a label, a text colour and an accent colour as hex strings, plus a visibility flag, with
 * defaults that apply until the setters run; instances are serializable.
 */
package com.biz.dataManagement;

import java.io.Serializable;

@SuppressWarnings( "unused" )
public class ColorTheme implements Serializable
{
	private String label = "";
	/**
	 * The defaults are "#555555" for text and "#0da5f3" for accent, and visible starts true, so a
	 * new theme is shown.
	 */
	private String textColor = "#555555";
	private String accentColor = "#0da5f3";
	private boolean visible = true;

	public String getAccentColor( )
	{
		return accentColor;
	}

	public String getLabel( )
	{
		return label;
	}

	public void setVisible( boolean visible )
	{
		this.visible = visible;
	}

	public void setAccentColor( String accentColor )
	{
		this.accentColor = accentColor;
	}

	public void setTextColor( String textColor )
	{
		this.textColor = textColor;
	}

	public void setLabel( String label )
	{
		this.label = label;
	}

	public boolean isVisible( )
	{
		return visible;
	}

}
