package com.dorterex.apps.colorconverter;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

// This class binds database column values to the UI items
public class ViewBinder implements SimpleCursorAdapter.ViewBinder
{
	// Bind column values to UI items
	public boolean setViewValue(View a_view, Cursor a_cursor, int a_index)
	{
		boolean ret = true;
		
		// If we're processing the Color
		if(a_index == 1)
		{
			SavedColor temp = (SavedColor) a_view;
			int color = a_cursor.getInt(1);
			// The stored int is used as an ARGB color for the swatch background.
			temp.setBackgroundColor(color);
		}
		else
		{
			// Returning false lets the adapter bind other columns, such as the name, in its usual
			// way.
			ret = false;
		}
		
		return(ret);
	}
	
} // End class ViewBinder
