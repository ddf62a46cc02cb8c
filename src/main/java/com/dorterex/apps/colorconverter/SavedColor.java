/*
 * An image view that records each color passed to setBackgroundColor, so GetColor can return it
 * later; before any such call, GetColor returns 0.
 */
package com.dorterex.apps.colorconverter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SavedColor extends ImageView
{
	//Members
	private int m_color;
	
	public SavedColor(Context a_context, AttributeSet a_attrs)
	{
		super(a_context, a_attrs);
	}
	
	@Override
	public void setBackgroundColor(int a_color)
	{
		super.setBackgroundColor(a_color);
		m_color = a_color;
	}
	
	public int GetColor()
	{
		return m_color;
	}
}
