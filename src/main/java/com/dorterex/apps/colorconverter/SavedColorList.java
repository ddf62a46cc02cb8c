/*
 * Shows the saved colors from SavedColorDB in a list and hands the tapped color back to the caller
 * as the "NewColor" extra with RESULT_OK, or ends with RESULT_CANCELED from the cancel button. A
 * long press opens a context menu. That press stores the row's SavedColor view in m_viewChosen,
 * and the selected option then copies, shares or deletes that color. The activity manages the
 * cursor, and each delete requeries it so the list refreshes.
 */
package com.dorterex.apps.colorconverter;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

// Lists the saved colors and lets the user pick, copy, email or delete one
public class SavedColorList extends ListActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	// Private class variables
	private SavedColorDB m_db = null;
	private SimpleCursorAdapter m_adapter = null;
	private Cursor m_cursor = null;
	/**
	 * Set in onCreateContextMenu, read and then cleared in onContextItemSelected, so it relies on
	 * the menu being created before an item is chosen.
	 */
	private SavedColor m_viewChosen = null;
	
	
	// When this activity is created
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savedcolors);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        m_db = new SavedColorDB(this);
        
        m_cursor = m_db.GetColors();
        // Hands the cursor's lifecycle to the activity, so onDestroy only has to close the
        // database helper.
        startManagingCursor(m_cursor);
        
        String[] columns = new String[] {"color", "name"};
        
        // Columns map in order: "color" goes to itemColor and "name" goes to itemName. ViewBinder
        // handles cursor column 1 (color) itself by painting the view's background, and the name
        // falls back to the adapter's default text binding.
        m_adapter = new SimpleCursorAdapter(this, R.layout.colorlistitem, m_cursor, columns, new int[] {R.id.itemColor, R.id.itemName});
        m_adapter.setViewBinder(new ViewBinder());
        
        setListAdapter(m_adapter);
        registerForContextMenu(getListView());
        
        ListView list = getListView();
        list.setOnItemClickListener(this);        
        
        Button button = (Button) findViewById(R.id.cancelButton);
        button.setOnClickListener(this);
        
    } // End onCreate()
    
    
    // When this activity is destroyed, after its managed cursor is closed
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        m_db.Close();
        
    } // End onDestroy()
	
    
	// Set up this activity's context menu
    @Override
    public void onCreateContextMenu(ContextMenu a_menu, View a_view, ContextMenu.ContextMenuInfo a_info)
    {
        super.onCreateContextMenu(a_menu, a_view, a_info);
        
        a_menu.setHeaderTitle("Choose an option:");
        a_menu.add(0, 1, 0, "Copy To Clipboard");
        a_menu.add(0, 2, 0, "Email Color");
        a_menu.add(0, 3, 0, "Delete Color");
        
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)a_info;
    	// targetView is the long-pressed row, and its itemColor child is what carries the color
    	// value used by the menu actions.
    	m_viewChosen = (SavedColor) info.targetView.findViewById(R.id.itemColor);
        
    } // End onCreateContextMenu()
    

    // If the user chooses an option from the context menu
    @Override
    public boolean onContextItemSelected(MenuItem a_item)
    {
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) a_item.getMenuInfo();
    	ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    	// The summary text is built before the switch for every option, delete included. For
    	// example, pure red 0xFFFF0000 gives "RGB: 255, 0, 0    HSV: 0, 100, 100    HEX: ff0000".
    	String temp = "RGB: ";
    	temp += Color.red(m_viewChosen.GetColor());
    	temp += ", ";
    	temp += Color.green(m_viewChosen.GetColor());
    	temp += ", ";
    	temp += Color.blue(m_viewChosen.GetColor());
    	
    	float[] hsv = new float[3];
		Color.colorToHSV(m_viewChosen.GetColor(), hsv);
		
		temp += "    HSV: ";
		// Hue is in degrees from 0 to 360. Saturation and value run from 0 to 1 and are scaled to
		// percent; the cast truncates rather than rounds.
		temp += (int)(hsv[0]);
		temp += ", ";
		temp += (int)(hsv[1]*100);
		temp += ", ";
		temp += (int)(hsv[2]*100);
		
		// Each component as two hex digits
		temp += "    HEX: ";
		temp += String.format("%02x", Color.red(m_viewChosen.GetColor()));
		temp += String.format("%02x", Color.green(m_viewChosen.GetColor()));
		temp += String.format("%02x", Color.blue(m_viewChosen.GetColor()));
    	
    	switch(a_item.getItemId())
    	{
    	case 1:        
        
    		clipboard.setText(temp);        	
        
    		break;    	
    	   	
    	case 2:
        	
    		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    		emailIntent.setType("text/plain");
    		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, temp);
    		startActivity(Intent.createChooser(emailIntent, "Send Email..."));
        	
    		break;
    	
    	case 3:
   			
        	// The adapter's row id comes from the cursor's _id column, so it matches the database
        	// key.
        	deleteColor(info.id);        	
        	
        	break;
    	
    	} // End switch()
    	
    	m_viewChosen = null;
    	return false;
    	
    } // End onContextItemSelected()
    
    
    // Delete the color with the specified id
    private void deleteColor(long a_id) 
    {    	
    	// The long id is narrowed to int because DeleteColor takes an int.
    	m_db.DeleteColor((int) a_id);
    	// Reloads the cursor so the adapter drops the deleted row.
    	m_cursor.requery();
    	
    } // End deleteColor()
	
    
    // Handles all button clicks
	public void onClick(View a_view)
	{
		
		if(a_view.getId() == R.id.cancelButton)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		
	} // End onClick()

	
	// If the user clicks one of the list items
	public void onItemClick(AdapterView<?> a_adapter, View a_view, int a_position, long a_id)
	{
		SavedColor temp = (SavedColor) a_view.findViewById(R.id.itemColor);
		
		Intent intent = new Intent();
		// The color is read from the row's SavedColor view rather than from the cursor.
		intent.putExtra("NewColor", temp.GetColor());
		
		setResult(RESULT_OK, intent);
		finish();
		
	} // End OnItemClick()
	
    
} // End class SavedColorList
