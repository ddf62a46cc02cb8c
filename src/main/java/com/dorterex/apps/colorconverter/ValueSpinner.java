package com.dorterex.apps.colorconverter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

// A spinner widget class
public class ValueSpinner extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, Runnable
{
	// An additional listener that monitors for single clicks on a view
	public interface OnChangedListener
	{
		// Called when a view is clicked
		void onChanged(ValueSpinner a_spinner);
		
	} // End inner class OnChangedListener
	
	
	// An additional listener that monitors for long clicks on a view
	public interface OnLongChangedListener
	{
		// Called when a view is long clicked
		void onLongChanged(ValueSpinner a_spinner, boolean a_touchFinished);
		
	} // End inner class OnLongChangedListener
	
	
	// Private class variables
	private Button m_increment = null;
	private Button m_decrement = null;
	private EditText m_text = null;
	private int m_minValue = 0;
	private int m_maxValue = 0;
	private int m_value = 0;
	private String[] m_displayValues = null;
	private OnChangedListener m_listener = null;
	private boolean m_incrementing = false;
	private boolean m_decrementing = false;
	private OnLongChangedListener m_longListener = null;
	private final Handler m_handler = new Handler();
	
	
	// Constructor which initializes this view subclass
	public ValueSpinner(Context a_context, AttributeSet a_attrs)
	{
		super(a_context, a_attrs);
		
		LayoutInflater inflater = (LayoutInflater) a_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.value_spinner, this);
		
		m_increment = (Button) findViewById(R.id.increment);
		m_increment.setOnClickListener(this);
		m_increment.setOnLongClickListener(this);
		m_increment.setOnTouchListener(this);
		
		m_decrement = (Button) findViewById(R.id.decrement);
		m_decrement.setOnClickListener(this);
		m_decrement.setOnLongClickListener(this);
		m_decrement.setOnTouchListener(this);
		
		m_text = (EditText) findViewById(R.id.valuespinner_input);	
		
	} // End ValueSpinner()
	
	
	// If the increment or decrement button is clicked
	public void onClick(View v)
	{
		if(R.id.increment == v.getId())
		{
			Increment();
		}
		else if(R.id.decrement == v.getId())
		{
			Decrement();
		}
		
		// Called after every click, so a listener must be set before the buttons are used.
		m_listener.onChanged(this);
		
	} // End onClick()
	
	
	// If the increment or decrement button is long clicked
	public boolean onLongClick(View v)
	{
		if(R.id.increment == v.getId())
		{
			m_incrementing = true;
			// Starts the repeat loop in run(); it keeps going until onTouch clears the flag.
			m_handler.post(this);
		}
		else if(R.id.decrement == v.getId())
		{
			m_decrementing = true;
			m_handler.post(this);
		}
		
		// Returning true consumes the long press, so a plain click does not also fire when it
		// ends.
		return(true);
		
	} // End onLongClick()
	
	
	// Loop while the increment or decrement button is clicked down
	public void run()
	{
		if(m_incrementing)
		{
			Increment();
			m_longListener.onLongChanged(this, false);
			// Reposts itself every 50 ms while the button is held, so a held button steps about 20
			// times a second.
			m_handler.postDelayed(this, 50);
		}
		else if(m_decrementing)
		{
			Decrement();
			m_longListener.onLongChanged(this, false);
			m_handler.postDelayed(this, 50);
		}
		
	} // End run()
	
	
	// When the increment or decrement button is touched
	public boolean onTouch(View v, MotionEvent event)
	{
		// Check if event cancelled or up means stop incrementing or decrementing
		if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
		{
			// Both flags are cleared on release or cancel, which makes the next run() do nothing
			// and ends the loop.
			m_incrementing = false;
			m_decrementing = false;
			// Fires on every release, including after a short click, with true meaning the touch
			// is over.
			m_longListener.onLongChanged(this, true);
		}
		
		// Returning false lets the button still see the touch and produce its click and long-click
		// events.
		return(false);
		
	} // End onTouch()
	
	
	// Return true if the value is a valid one
	private boolean ValidValue()
	{
		return(m_value >= m_minValue && m_value <= m_maxValue);
		
	} // End ValidValue()
	
	
	// Update the text displayed
	private void UpdateText()
	{
		if(ValidValue())
		{
			if(m_displayValues != null)
			{
				
				// Display values are indexed directly by the value, so the range must start at 0
				// and fit inside the array.
				m_text.setText(m_displayValues[m_value]);
			}
			else
			{
				m_text.setText(Integer.toString(m_value));
			}
		}		
		
	} // End UpdateText()
	
	
	// Increment the value of this spinner
	private void Increment()
	{
		++m_value;
		if(m_value > m_maxValue)
		{
			// Stepping past the maximum wraps to the minimum, and stepping below the minimum wraps
			// to the maximum.
			m_value = m_minValue;
		}
		
		UpdateText();
		
	} // End Increment()
	
	
	// Decrement the value of this spinner
    private void Decrement()
	{
		--m_value;
		if(m_value < m_minValue)
		{
			m_value = m_maxValue;
		}
		
		UpdateText();
		
	} // End Decrement()
	
    
	// Set the minimum and maximum values (if using numbers)
	public void SetValueRange(int a_minValue, int a_maxValue)
	{
		// The current value is not re-clamped here, and the text only changes at the next update.
		m_minValue = a_minValue;
		m_maxValue = a_maxValue;
		
	} // End SetValueRange()
	
	
	// Set the values to display (if displaying words)
	public void SetDisplayedValues(String[] a_displayValues)
	{
		m_displayValues = a_displayValues;
		
	} // End SetDisplayedValues()
	
	
	// Set the current value of this spinner
	public void SetValue(int a_value)
	{
		// Out-of-range values are clamped to the nearest bound instead of being rejected.
		if(a_value >= m_minValue && a_value <= m_maxValue)
		{
			m_value = a_value;
		}
		else if(a_value > m_maxValue)
		{
			m_value = m_maxValue;
		}
		else if(a_value < m_minValue)
		{
			m_value = m_minValue;
		}
		
		UpdateText();
		
	} // End SetValue()
	
	
	// Return the current value of the value spinner
	public int GetValue()
	{
		return(m_value);
		
	} // End GetValue()
	
	
	// Set the OnChangedListener for this ValueSpinner
	public void SetOnChangeListener(OnChangedListener a_listener)
	{
		m_listener = a_listener;
		
	} // End SetOnChangeListener()
	
	
	// Set the OnLongChangedListener for this ValueSpinner
	public void SetOnLongChangeListener(OnLongChangedListener a_listener)
	{
		m_longListener = a_listener;
		
	} // End SetOnLongChangeListener()
	

} // End class ValueSpinner
