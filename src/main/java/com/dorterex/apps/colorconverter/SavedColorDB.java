package com.dorterex.apps.colorconverter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

// SavedColorDB to access a database that has color values listed
public class SavedColorDB 
{
	// Private class variables
	private DataHelper m_database = null;
	
	
	// Create the Saved Colour Database
	public SavedColorDB(Context a_context)
	{
		m_database = new DataHelper(a_context);
	}
	
	// Save the current color
	public void SaveColor(int a_color, String a_name)
	{
		SQLiteDatabase db = m_database.getWritableDatabase();
		// Both values are bound as parameters, so a name with quotes or semicolons is stored as
		// typed.
		db.execSQL("INSERT INTO saved (color, name) VALUES (?, ?);", new Object[] {a_color, a_name});
	}
	
	// Delete the specified color
	public void DeleteColor(int a_id)
	{
		SQLiteDatabase db = m_database.getWritableDatabase();
		// The id is an int concatenated into the statement; an id with no matching row deletes
		// nothing.
		db.execSQL("DELETE FROM saved WHERE _id = "+a_id+";");
	}
	
	// Return a cursor for all colors
	public Cursor GetColors()
	{
		SQLiteDatabase db = m_database.getReadableDatabase();
		// No selection and no sort order, so every saved row comes back in whatever order the
		// database returns.
		return db.query("saved", new String[] {"_id", "color", "name"}, null, null, null, null, null);
	}
	
	// Close the database
	public void Close()
	{
		m_database.close();
	}
	
} // End class SavedColorDB
