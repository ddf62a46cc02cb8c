package com.dorterex.apps.colorconverter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper
{
	//Members
	private static final String DATABASE_NAME = "Colors";
	/**
	 * Bumping this runs onUpgrade, which does nothing, so a schema change would leave the old
	 * table in place.
	 */
	private static final int DATABASE_VERSION = 1;

	//Opens the colors database
	public DataHelper (Context a_context)
	{
		// No cursor factory is passed, so the default cursors are used.
		super(a_context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	//Do nothing, we dont upgrade anything
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}

	//Create the table
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//Create the table for the saved colors
		db.execSQL("CREATE TABLE saved (" + 
					"_id INTEGER PRIMARY KEY, " +
					"name TEXT, " +
					"color INT" +
					");");
	}
}
