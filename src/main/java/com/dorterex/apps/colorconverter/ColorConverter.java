/*
 * Keeps one color in three linked editors (RGB spinners, HSV spinners and six hex-digit spinners)
 * plus a preview button, and turns each edit into the other two forms. Every change path builds an
 * int color from the group that moved. It then pushes that color through ChangeRGB, ChangeHSV,
 * ChangeHEX and UpdateColorButton for the other groups and the preview. The RGB spinners are what
 * gets persisted: onPause writes them to shared preferences under StoredColor, and onCreate and
 * onResume read that value back, defaulting to white. Colors are saved to SavedColorDB through a
 * naming dialog, and a color picked in SavedColorList comes back through onActivityResult.
 */
package com.dorterex.apps.colorconverter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.method.SingleLineTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dorterex.apps.colorconverter.ValueSpinner.OnChangedListener;
import com.dorterex.apps.colorconverter.ValueSpinner.OnLongChangedListener;

public class ColorConverter extends Activity implements OnClickListener
{
	//Members
	private Button m_colorButton = null;
	/**
	 * Red, green and blue channels, each ranged 0 to 255.
	 */
	private ValueSpinner[] m_rgb = new ValueSpinner[3];
	/**
	 * Hue in whole degrees 0 to 360; saturation and value as whole percentages 0 to 100.
	 */
	private ValueSpinner[] m_hsv = new ValueSpinner[3];
	/**
	 * One spinner per hex digit, 0 to 15, ordered as high then low digit of red, then green, then
	 * blue.
	 */
	private ValueSpinner[] m_hex = new ValueSpinner[6];
	/**
	 * Labels indexed by digit value, so the hex spinners show A to F in place of 10 to 15.
	 */
	private String[] m_hexString = new String[16];
	/**
	 * Set when onActivityResult applied a picked color, so the next onResume keeps it instead of
	 * reloading the stored one.
	 */
	private boolean m_loadedColor = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main);
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        //Get the preferences
        SharedPreferences settings = this.getSharedPreferences("ColorConvert", Context.MODE_PRIVATE);
        
        //Dynamically get views
      	m_colorButton = (Button)findViewById(R.id.color);
      	// Both image buttons route to this activity's onClick, which tells them apart by view id.
      	ImageButton temp = (ImageButton)findViewById(R.id.loadColor);
      	temp.setOnClickListener(this);
      	temp = (ImageButton)findViewById(R.id.saveColor);
      	temp.setOnClickListener(this);
        
      	//Populate hex string
      	this.SetupHexString();
      	
        //Get ui objects
        this.ObtainUIObjects();
        
        //Set up ui objects
        this.SetupUIObjects();
        
        //Add all the event listeners
        this.SetupListeners();
        
        //Set up the initial colors
        int color = settings.getInt("StoredColor", Color.WHITE);
        
        // Filling the groups needs the spinners fetched, ranged and labelled by the three setup
        // calls above, in that order.
        this.ChangeRGB(color);
        this.ChangeHSV(color);
        this.ChangeHEX(color);
        this.UpdateColorButton(color);
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	
    	//If we loaded a color then we already set it so no need to fetch it again
    	if(!m_loadedColor)
    	{
    		//Load the previously selected color
	    	SharedPreferences settings = this.getSharedPreferences("ColorConvert", Context.MODE_PRIVATE);
	    	// This also runs right after onCreate, so on a fresh start the stored color is applied
	    	// a second time.
	    	int color = settings.getInt("StoredColor", Color.WHITE);
	    	
	    	this.ChangeRGB(color);
	        this.ChangeHSV(color);
	        this.ChangeHEX(color);
	        this.UpdateColorButton(color);
    	}
    	else
    	{
    		// The flag covers only one resume; clearing it lets later resumes reload from
    		// preferences again.
    		m_loadedColor = false;
    	}
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
    	
    	//Save the previously selected color
    	SharedPreferences settings = this.getSharedPreferences("ColorConvert", Context.MODE_PRIVATE);
    	Editor editor = settings.edit();
    	// Only the RGB spinners are read, and Color.rgb sets alpha to 0xFF, so the stored int is
    	// always opaque.
    	editor.putInt("StoredColor", Color.rgb(m_rgb[0].GetValue(), m_rgb[1].GetValue(), m_rgb[2].GetValue()));
    	// commit writes synchronously, so the value is on disk before onPause returns.
    	editor.commit();
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem a_item)
    {
    	// Fetched on every call, though only the four copy items use it.
    	ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    	String temp; 
    	Intent intent;
    	
    	switch (a_item.getItemId())
    	{
			// Reset goes back to white, the same default used when nothing is stored.
			case R.id.reset:
			{
				//Change values
				int color = Color.WHITE;
		        ChangeRGB(color);
		        ChangeHSV(color);
		        ChangeHEX(color);
		        UpdateColorButton(color);
			}break;
			case R.id.rateapp:
			{
				//Fire off an intent to start the market
				intent = new Intent(Intent.ACTION_VIEW);
				// Without a market app to handle this scheme, a toast says so instead.
				intent.setData(Uri.parse("market://details?id=com.dorterex.apps.colorconverter"));
				try
				{
					startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					Toast.makeText(this, "No market app found", Toast.LENGTH_SHORT).show();
				}
			}break;
			
			//Do the copying
			case R.id.rgbClip:
				temp = "RGB: ";
				temp += m_rgb[0].GetValue();
				temp += ", ";
				temp += m_rgb[1].GetValue();
				temp += ", ";
				temp += m_rgb[2].GetValue();
				clipboard.setText(temp);
				break;
			case R.id.hsvClip:
				// Uses the spinner values, so hue is in degrees and the other two are percentages;
				// 255, 128, 0 gives HSV: 30, 100, 100.
				temp = "HSV: ";
				temp += m_hsv[0].GetValue();
				temp += ", ";
				temp += m_hsv[1].GetValue();
				temp += ", ";
				temp += m_hsv[2].GetValue();
				clipboard.setText(temp);
				break;
			case R.id.hexClip:
				temp = "HEX: ";
				// Built from the RGB spinners, not the hex digits; %02x pads to two lowercase
				// digits, so 255, 128, 0 becomes ff8000.
				temp += String.format("%02x", m_rgb[0].GetValue());
				temp += String.format("%02x", m_rgb[1].GetValue());
				temp += String.format("%02x", m_rgb[2].GetValue());
				clipboard.setText(temp);
				break;
			case R.id.allClip:
				// Same three texts joined on one line, separated by four spaces.
				temp = "RGB: ";
				temp += m_rgb[0].GetValue();
				temp += ", ";
				temp += m_rgb[1].GetValue();
				temp += ", ";
				temp += m_rgb[2].GetValue();
				temp += "    HSV: ";
				temp += m_hsv[0].GetValue();
				temp += ", ";
				temp += m_hsv[1].GetValue();
				temp += ", ";
				temp += m_hsv[2].GetValue();
				temp += "    HEX: ";
				temp += String.format("%02x", m_rgb[0].GetValue());
				temp += String.format("%02x", m_rgb[1].GetValue());
				temp += String.format("%02x", m_rgb[2].GetValue());
				clipboard.setText(temp);
				break;
		}
    
        // Reports every item as handled, including ids not matched above.
        return true;
    }
    
    //Changes the rgb spinners to match the int
    private void ChangeRGB(int a_color)
    {
    	// Color.red, green and blue each extract one 8-bit channel; alpha is ignored.
    	m_rgb[0].SetValue(Color.red(a_color));
    	m_rgb[1].SetValue(Color.green(a_color));
    	m_rgb[2].SetValue(Color.blue(a_color));
    }
    
    //Changes the hsv spinners to match the int
    private void ChangeHSV(int a_color)
    {
    	// colorToHSV fills hue 0-360 and saturation and value 0-1. The casts truncate, so a
    	// saturation of 0.505 shows as 50, and pure red 255, 0, 0 gives 0, 100, 100.
    	float[] hsv = new float[3];
    	Color.colorToHSV(a_color, hsv);
    	m_hsv[0].SetValue((int)hsv[0]);
    	m_hsv[1].SetValue((int)(hsv[1] * 100));
    	m_hsv[2].SetValue((int)(hsv[2] * 100));
    }
    
    //Changes the hex spinners to match the int
    private void ChangeHEX(int a_color)
    {
    	// Each channel is split into high and low hex digits by appending one digit after the 0x
    	// prefix and decoding it, with index 2 always holding that digit. toHexString drops
    	// leading zeros, so a one-character result such as 5 means a high digit of 0 and a low
    	// digit of 5, while 200 gives c8, so 12 and 8.
    	StringBuilder hexString = new StringBuilder();
    	hexString.append("0x");
    	
    	String temp = Integer.toHexString(Color.red(a_color));
    	//Single digit values have a high digit of 0
    	if(temp.length() > 1)
    	{
    		hexString.append(temp.charAt(0));
    	}
    	else
    	{
    		hexString.append('0');
    	}
    	int tempValue = Integer.decode(hexString.toString());
    	m_hex[0].SetValue(tempValue);
    	// Remove the digit just decoded so index 2 is free for the next one.
    	hexString.deleteCharAt(2);
    	
    	if(temp.length() > 1)
    	{
    		hexString.append(temp.charAt(1));
    	}
    	else
    	{
    		hexString.append(temp.charAt(0));
    	}
    	tempValue = Integer.decode(hexString.toString());
    	m_hex[1].SetValue(tempValue);
    	
    	temp = Integer.toHexString(Color.green(a_color));
    	// Clear the last red digit before the first green digit is appended.
    	hexString.deleteCharAt(2);
    	if(temp.length() > 1)
    	{
    		hexString.append(temp.charAt(0));
    	}
    	else
    	{
    		hexString.append('0');
    	}
    	tempValue = Integer.decode(hexString.toString());
    	m_hex[2].SetValue(tempValue);
    	hexString.deleteCharAt(2);
    	
    	if(temp.length() > 1)
    	{
    		hexString.append(temp.charAt(1));
    	}
    	else
    	{
    		hexString.append(temp.charAt(0));
    	}
    	tempValue = Integer.decode(hexString.toString());
    	m_hex[3].SetValue(tempValue);
    	
    	temp = Integer.toHexString(Color.blue(a_color));
    	hexString.deleteCharAt(2);
    	if(temp.length() > 1)
    	{
    		hexString.append(temp.charAt(0));
    	}
    	else
    	{
    		hexString.append('0');
    	}
    	tempValue = Integer.decode(hexString.toString());
    	m_hex[4].SetValue(tempValue);
    	hexString.deleteCharAt(2);
    	
    	if(temp.length() > 1)
    	{
    		hexString.append(temp.charAt(1));
    	}
    	else
    	{
    		hexString.append(temp.charAt(0));
    	}
    	tempValue = Integer.decode(hexString.toString());
    	m_hex[5].SetValue(tempValue);
    }
    
    //Updates the color button
    private void UpdateColorButton(int a_color)
    {
    	// The button's background is the only live preview of the color.
    	m_colorButton.setBackgroundColor(a_color);
    }
    
    //Creates the list of hex values
    private void SetupHexString()
    {
    	// Index equals digit value, so a hex spinner at 11 displays B.
    	m_hexString[0] = new String("0");
    	m_hexString[1] = new String("1");
    	m_hexString[2] = new String("2");
    	m_hexString[3] = new String("3");
    	m_hexString[4] = new String("4");
    	m_hexString[5] = new String("5");
    	m_hexString[6] = new String("6");
    	m_hexString[7] = new String("7");
    	m_hexString[8] = new String("8");
    	m_hexString[9] = new String("9");
    	m_hexString[10] = new String("A");
    	m_hexString[11] = new String("B");
    	m_hexString[12] = new String("C");
    	m_hexString[13] = new String("D");
    	m_hexString[14] = new String("E");
    	m_hexString[15] = new String("F");
    }
    
    //Gets the value spinner objects off of the ui
    private void ObtainUIObjects()
    {
    	// These ids come from the main layout, and each cast needs that view to be a ValueSpinner.
    	m_rgb[0] = (ValueSpinner)findViewById(R.id.rgbR);
		m_rgb[1] = (ValueSpinner)findViewById(R.id.rgbG);
		m_rgb[2] = (ValueSpinner)findViewById(R.id.rgbB);
		
		m_hsv[0] = (ValueSpinner)findViewById(R.id.hsvH);
		m_hsv[1] = (ValueSpinner)findViewById(R.id.hsvS);
		m_hsv[2] = (ValueSpinner)findViewById(R.id.hsvV);
		
		m_hex[0] = (ValueSpinner)findViewById(R.id.hex0);
		m_hex[1] = (ValueSpinner)findViewById(R.id.hex1);
		m_hex[2] = (ValueSpinner)findViewById(R.id.hex2);
		m_hex[3] = (ValueSpinner)findViewById(R.id.hex3);
		m_hex[4] = (ValueSpinner)findViewById(R.id.hex4);
		m_hex[5] = (ValueSpinner)findViewById(R.id.hex5);
    }
    
    //Sets up the ui objects so they are configured the way they should be
    private void SetupUIObjects()
    {
    	//RGB is easy
    	m_rgb[0].SetValueRange(0, 255);
		m_rgb[1].SetValueRange(0, 255);
		m_rgb[2].SetValueRange(0, 255);
		
		//HSV is easy too
		m_hsv[0].SetValueRange(0, 360);
		// Percentages match the ×100 in ChangeHSV and the /100 in the HSV listeners.
		m_hsv[1].SetValueRange(0, 100);
		m_hsv[2].SetValueRange(0, 100);
		
		//Set hex to 0-F
		//Not so easy
		m_hex[0].SetValueRange(0, 15);
		m_hex[1].SetValueRange(0, 15);
		m_hex[2].SetValueRange(0, 15);
		m_hex[3].SetValueRange(0, 15);
		m_hex[4].SetValueRange(0, 15);
		m_hex[5].SetValueRange(0, 15);
		
		//Set the display to show A-F
		m_hex[0].SetDisplayedValues(m_hexString);
		// All six share one label array, so editing m_hexString changes every hex spinner's
		// labels.
		m_hex[1].SetDisplayedValues(m_hexString);
		m_hex[2].SetDisplayedValues(m_hexString);
		m_hex[3].SetDisplayedValues(m_hexString);
		m_hex[4].SetDisplayedValues(m_hexString);
		m_hex[5].SetDisplayedValues(m_hexString);
    }
    
    //Hooks the change listeners up to every spinner
    private void SetupListeners()
    {
    	// Each group shares one step listener and one long-change listener. Every listener ignores
    	// a_spinner and rebuilds the color from the whole group, so it doesn't matter which
    	// spinner fired.
    	m_rgb[0].SetOnChangeListener(m_rgbListener);
    	m_rgb[1].SetOnChangeListener(m_rgbListener);
    	m_rgb[2].SetOnChangeListener(m_rgbListener);
    	m_rgb[0].SetOnLongChangeListener(m_rgbLongListener);
    	m_rgb[1].SetOnLongChangeListener(m_rgbLongListener);
    	m_rgb[2].SetOnLongChangeListener(m_rgbLongListener);
    	
    	m_hsv[0].SetOnChangeListener(m_hsvListener);
    	m_hsv[1].SetOnChangeListener(m_hsvListener);
    	m_hsv[2].SetOnChangeListener(m_hsvListener);
    	m_hsv[0].SetOnLongChangeListener(m_hsvLongListener);
    	m_hsv[1].SetOnLongChangeListener(m_hsvLongListener);
    	m_hsv[2].SetOnLongChangeListener(m_hsvLongListener);
    	
    	m_hex[0].SetOnChangeListener(m_hexListener);
    	m_hex[1].SetOnChangeListener(m_hexListener);
    	m_hex[2].SetOnChangeListener(m_hexListener);
    	m_hex[3].SetOnChangeListener(m_hexListener);
    	m_hex[4].SetOnChangeListener(m_hexListener);
    	m_hex[5].SetOnChangeListener(m_hexListener);
    	m_hex[0].SetOnLongChangeListener(m_hexLongListener);
    	m_hex[1].SetOnLongChangeListener(m_hexLongListener);
    	m_hex[2].SetOnLongChangeListener(m_hexLongListener);
    	m_hex[3].SetOnLongChangeListener(m_hexLongListener);
    	m_hex[4].SetOnLongChangeListener(m_hexLongListener);
    	m_hex[5].SetOnLongChangeListener(m_hexLongListener);
    }
    
    /**
     * A single step in any RGB spinner updates HSV, hex and the preview, but leaves the RGB
     * spinners as the user set them.
     */
    private OnChangedListener m_rgbListener = new OnChangedListener()
	{
		public void onChanged(ValueSpinner a_spinner)
		{
			int newColor = Color.rgb(m_rgb[0].GetValue(), m_rgb[1].GetValue(), m_rgb[2].GetValue());
			
			ChangeHSV(newColor);
			ChangeHEX(newColor);
			
			UpdateColorButton(newColor);
		}
    };
    
    private OnLongChangedListener m_rgbLongListener = new OnLongChangedListener()
    {
		// While a long change is running only the preview follows; the other groups are recomputed
		// once a_touchFinished is true, so they are not rewritten on every step.
		public void onLongChanged(ValueSpinner a_spinner, boolean a_touchFinished)
		{
			int newColor = Color.rgb(m_rgb[0].GetValue(), m_rgb[1].GetValue(), m_rgb[2].GetValue());
			
			UpdateColorButton(newColor);
			
			if(a_touchFinished)
			{
				ChangeHSV(newColor);
				ChangeHEX(newColor);
			}
		}
	};
	
	private OnChangedListener m_hsvListener = new OnChangedListener()
	{
		public void onChanged(ValueSpinner a_spinner)
		{
			// Converts the percentages back to 0-1 fractions for HSVToColor; 0, 100, 100 becomes
			// 0, 1.0, 1.0, which gives pure red.
			float[] hsv = new float[3];
			hsv[0] = m_hsv[0].GetValue();
			hsv[1] = m_hsv[1].GetValue() / 100.0f;
			hsv[2] = m_hsv[2].GetValue() / 100.0f;
			
			int newColor = Color.HSVToColor(hsv);
			
			ChangeRGB(newColor);
			ChangeHEX(newColor);
			
			UpdateColorButton(newColor);
		}
    };
    
    private OnLongChangedListener m_hsvLongListener = new OnLongChangedListener()
    {
		// Follows the same split as the RGB long listener: the preview updates on every step, and
		// RGB and hex update only on release.
		public void onLongChanged(ValueSpinner a_spinner, boolean a_touchFinished)
		{
			float[] hsv = new float[3];
			hsv[0] = m_hsv[0].GetValue();
			hsv[1] = m_hsv[1].GetValue() / 100.0f;
			hsv[2] = m_hsv[2].GetValue() / 100.0f;
			
			int newColor = Color.HSVToColor(hsv);
			
			UpdateColorButton(newColor);
			
			if(a_touchFinished)
			{
				ChangeRGB(newColor);
				ChangeHEX(newColor);
			}
		}
	};
	
	private OnChangedListener m_hexListener = new OnChangedListener()
	{
		public void onChanged(ValueSpinner a_spinner)
		{
			// toHexString of a 0-15 value is always one character, so the six digits form #rrggbb;
			// digits 15, 15, 8, 0, 0, 0 give #ff8000, which parseColor returns as opaque.
			int newColor = Color.parseColor("#" + 
					Integer.toHexString(m_hex[0].GetValue()) + 
					Integer.toHexString(m_hex[1].GetValue()) +
					Integer.toHexString(m_hex[2].GetValue()) +
					Integer.toHexString(m_hex[3].GetValue()) +
					Integer.toHexString(m_hex[4].GetValue()) +
					Integer.toHexString(m_hex[5].GetValue()));
			
			ChangeRGB(newColor);
			ChangeHSV(newColor);
			
			UpdateColorButton(newColor);
		}
    };
    
    private OnLongChangedListener m_hexLongListener = new OnLongChangedListener()
    {
		// Follows the same split as the other long listeners, with RGB and HSV held back until
		// a_touchFinished.
		public void onLongChanged(ValueSpinner a_spinner, boolean a_touchFinished)
		{
			int newColor = Color.parseColor("#" + 
					Integer.toHexString(m_hex[0].GetValue()) + 
					Integer.toHexString(m_hex[1].GetValue()) +
					Integer.toHexString(m_hex[2].GetValue()) +
					Integer.toHexString(m_hex[3].GetValue()) +
					Integer.toHexString(m_hex[4].GetValue()) +
					Integer.toHexString(m_hex[5].GetValue()));
			
			UpdateColorButton(newColor);
			
			if(a_touchFinished)
			{
				ChangeRGB(newColor);
				ChangeHSV(newColor);
			}
		}
	};
	
	//Prepares everything for the saving of the color
	private void SaveColor()
	{
		//Open up the database
		final SavedColorDB db = new SavedColorDB(this);
		
		//Create the alert that will pop up and ask for the name
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// Made up front so both save paths, the Save button and the Enter key, show the same
		// toast.
		final Toast toast = Toast.makeText(this, "Color Saved", Toast.LENGTH_SHORT);
		
		//Create the edit text that will be used to fetch the name
		final EditText input = new EditText(this);
		
		//Create the click listener
		DialogInterface.OnClickListener save = new DialogInterface.OnClickListener()
		{
			// Reads the spinners when clicked, not when the dialog opened, and stores the trimmed
			// name.
			public void onClick(DialogInterface a_dialog, int whichButton)
			{
				//Get the current color
				int newColor = Color.rgb(m_rgb[0].GetValue(), m_rgb[1].GetValue(), m_rgb[2].GetValue());
				//Get the name the user put in
				String value = input.getText().toString().trim();
				
				//Save the color
				db.SaveColor(newColor, value);
				toast.show();
			}
		};
		
		DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface a_dialog, int whichButton)
			{
				// Cancel only closes the dialog; nothing is written to the database.
				a_dialog.cancel();
			}
		};
		
		//Configure the dialog
		alert.setTitle("Enter a name for the color:");
		alert.setView(input);
		alert.setPositiveButton("Save",  save);
		alert.setNegativeButton("Cancel", cancel);
		
		// Created before the key listener is attached, because that listener must dismiss this
		// exact dialog.
		final AlertDialog dialog = alert.create();
		
		//Configure the edit text so pressing the enter key saves the color
		input.setLines(1);
		input.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		input.setOnKeyListener(new EditText.OnKeyListener()
		{
			public boolean onKey(View a_view, int a_keyCode, KeyEvent a_event)
			{
				// Only the key-up of Enter counts, so one press saves once instead of on both down
				// and up; other keys return false and keep their normal handling.
				boolean handled = false;
				
				//Did the user press the enter button?
				if(a_event.getAction() == KeyEvent.ACTION_UP && a_keyCode == KeyEvent.KEYCODE_ENTER)
				{
					//Save the color like usual
					int newColor = Color.rgb(m_rgb[0].GetValue(), m_rgb[1].GetValue(), m_rgb[2].GetValue());
					//Get the name the user put in
					String value = input.getText().toString().trim();
					
					//Save the color
					db.SaveColor(newColor, value);
					// Closed by hand because this path bypasses the dialog's Save button.
					dialog.dismiss();
					toast.show();
					
					//We have handled the event
					handled = true;
				}
				
				return handled;
			}
		});
		
		//Show the dialog
		dialog.show();
	}
	
	//Load the activity that will let you select a color
	private void LoadColor()
	{
		// Request code 0 must match the check in onActivityResult.
		Intent intent = new Intent(this, SavedColorList.class);
		startActivityForResult(intent, 0);
	}
	
	//Called when an activity ends
	@Override
	public void onActivityResult(int a_requestCode, int a_resultCode, Intent a_data)
	{
		//Was it the color list?
		if(a_requestCode == 0)
		{
			//Did we get a color back?
			if(a_resultCode == Activity.RESULT_OK)
			{
				//Apply as if they typed it in
				int color = a_data.getIntExtra("NewColor", Color.WHITE);
		    	
		    	// If the result has no NewColor extra, the color falls back to white.
		    	this.ChangeRGB(color);
		        this.ChangeHSV(color);
		        this.ChangeHEX(color);
		        this.UpdateColorButton(color);
				// onResume runs after this and would otherwise reload the stored color over the
				// picked one.
				m_loadedColor = true;
			}
		}
	}

	//Handles button clicks
	public void onClick(View a_view)
	{
		//Save
		if(R.id.saveColor == a_view.getId())
		{
			// Clicks from views with any other id are ignored.
			this.SaveColor();
		}
		//Load
		else if(R.id.loadColor == a_view.getId())
		{
			this.LoadColor();
		}
	}
}
