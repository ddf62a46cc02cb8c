/*
 * Checks saving, listing, loading and managing colors through the main screen's save and load
 * buttons and the SavedColorList activity, reading SavedColorDB directly to confirm what was
 * stored. The main-screen helpers come from ColorConverterTest. openList seeds the database,
 * captures the load button's intent, and builds the list from that intent once the main screen is
 * stopped. handBack then delivers the list's result to the main screen before restarting it, in
 * the order Android uses. Long presses on a row open a dialog whose items copy, email or delete
 * that color.
 */
package com.dorterex.apps.colorconverter;

import static com.dorterex.apps.colorconverter.ColorConverterTest.clipboard;
import static com.dorterex.apps.colorconverter.ColorConverterTest.click;
import static com.dorterex.apps.colorconverter.ColorConverterTest.launch;
import static com.dorterex.apps.colorconverter.ColorConverterTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedColorsTest
{
	// The rows of the database as "name=rrggbb", in the order it returns them
	static String saved()
	{
		StringBuilder rows = new StringBuilder();
		Cursor cursor = new SavedColorDB(RuntimeEnvironment.getApplication()).GetColors();
		while(cursor.moveToNext())
		{
			// Column 1 holds the color as an int and column 2 holds its name; masking drops the
			// alpha byte and %06x keeps leading zeros, so blue reads 0000ff.
			rows.append(cursor.getString(2)).append('=').append(String.format("%06x ", cursor.getInt(1) & 0xffffff));
		}
		cursor.close();
		// Trimming removes the space after the last row, and with no rows the result is an empty
		// string.
		return rows.toString().trim();
	}

	// Asks for a name with the main screen's save button and types it
	static AlertDialog askName(Activity a_main, String a_name)
	{
		a_main.findViewById(R.id.saveColor).performClick();
		// The dialog's own view is taken as the name field, so the dialog must use an EditText as
		// that view.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(a_name);
		return dialog;
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Saves three colors, then opens the list with the intent that the load button sends
	static ActivityController<SavedColorList> openList(ActivityController<? extends Activity> a_main)
	{
		SavedColorDB db = new SavedColorDB(a_main.get());
		// The colors are seeded before the list starts, so its first query sees all three in this
		// order.
		db.SaveColor(0xffff8000, "Orange");
		db.SaveColor(0xff0000ff, "Blue");
		db.SaveColor(0xff00ff00, "Green");
		a_main.get().findViewById(R.id.loadColor).performClick();
		// Reuses the intent the load button sent for a result, so the list starts exactly as the
		// app starts it.
		Intent load = shadowOf(a_main.get()).getNextStartedActivityForResult().intent;
		// Main is paused and stopped first, as Android does before the list takes the screen.
		a_main.pause().stop();
		return Robolectric.buildActivity(SavedColorList.class, load).setup();
	}

	// Hands the list's result back to the main screen as Android does, then resumes it
	static void handBack(ActivityController<? extends Activity> a_main, Activity a_list)
	{
		assertTrue(a_list.isFinishing());
		// Robolectric finds the request code by matching this intent against the one sent for a
		// result, so it must name the same list activity.
		Intent load = new Intent(a_main.get(), SavedColorList.class);
		shadowOf(a_main.get()).receiveResult(load, shadowOf(a_list).getResultCode(), shadowOf(a_list).getResultIntent());
		// The result arrives while main is stopped, and restart and resume follow, as on a device.
		a_main.restart().resume();
	}

	static View row(Activity a_list, int a_position)
	{
		// A child index equals the row position only while the first row is the first one shown.
		return ((ListView) a_list.findViewById(android.R.id.list)).getChildAt(a_position);
	}

	@Test
	public void saveStoresTheTrimmedNameWithSaveOrEnter() throws Exception
	{
		Activity main = launch().get();
		click(main, R.id.rgbR, R.id.decrement);
		// Leading and trailing spaces are dropped, and red at 254 is stored as feffff.
		askName(main, "  Almost white ").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Color Saved", ShadowToast.getTextOfLatestToast());
		assertEquals("Almost white=feffff", saved());

		click(main, R.id.rgbG, R.id.decrement);
		AlertDialog dialog = askName(main, "Pink");
		EditText input = (EditText) shadowOf(dialog).getView();
		// Enter in the name field, down then up, saves and closes the dialog as the positive
		// button does; green at 254 gives fefeff.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		idle();
		assertFalse(dialog.isShowing());
		// Rows come back in the order they were saved.
		assertEquals("Almost white=feffff Pink=fefeff", saved());
	}

	@Test
	public void cancelInTheNameDialogStoresNothing() throws Exception
	{
		Activity main = launch().get();
		AlertDialog dialog = askName(main, "Nothing");
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("", saved());
	}

	@Test
	public void listShowsEverySavedColor() throws Exception
	{
		Activity list = openList(launch()).get();
		String[] names = {"Orange", "Blue", "Green"};
		int[] colors = {0xffff8000, 0xff0000ff, 0xff00ff00};
		// There is one child per saved color, in save order, and each swatch keeps the full ARGB
		// value.
		assertEquals(3, ((ListView) list.findViewById(android.R.id.list)).getChildCount());
		for(int i = 0; i < 3; ++i)
		{
			assertEquals(names[i], ((TextView) row(list, i).findViewById(R.id.itemName)).getText().toString());
			assertEquals(colors[i], ((ColorDrawable) row(list, i).findViewById(R.id.itemColor).getBackground()).getColor());
		}
	}

	@Test
	public void pickingARowLoadsItsColor() throws Exception
	{
		ActivityController<? extends Activity> main = launch();
		Activity list = openList(main).get();
		View blue = row(list, 1);
		((ListView) list.findViewById(android.R.id.list)).performItemClick(blue, 1, 2);
		handBack(main, list);
		String loaded = "0 0 255 | 240 100 100 | 0 0 0 0 F F | ff0000ff";
		// Blue loads as 0 0 255 with hue 240, and a further pause and resume keeps it.
		assertEquals(loaded, screen(main.get()));
		main.pause().resume();
		assertEquals(loaded, screen(main.get()));
	}

	@Test
	public void cancelGoesBackAndKeepsTheColor() throws Exception
	{
		ActivityController<? extends Activity> main = launch();
		// Red drops to 0xEF = 239, so the kept color differs from white and from every seeded row.
		click(main.get(), R.id.hex0, R.id.decrement);
		String before = screen(main.get());
		Activity list = openList(main).get();
		list.findViewById(R.id.cancelButton).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
		handBack(main, list);
		assertEquals(before, screen(main.get()));
	}

	@Test
	public void longPressCopiesEmailsOrDeletes() throws Exception
	{
		Activity list = openList(launch()).get();
		// Orange 0xff8000 is 255, 128, 0, and its hue is 128 / 255 × 60 ≈ 30.
		String text = "RGB: 255, 128, 0    HSV: 30, 100, 100    HEX: ff8000";

		row(list, 0).performLongClick();
		// Dialog item 0 copies the row's three-group text to the clipboard.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(text, clipboard());

		row(list, 0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Item 1 wraps a plain-text ACTION_SEND carrying the same text inside a chooser.
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));

		row(list, 1).performLongClick();
		// Item 2 deletes the long-pressed row, here Blue, from the database.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		idle();
		assertEquals("Orange=ff8000 Green=00ff00", saved());
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		assertEquals(2, rows.getAdapter().getCount());
		// The adapter shrinks to two rows and Green moves up to row 1, so the list refreshes after
		// a delete.
		assertEquals("Green", ((TextView) row(list, 1).findViewById(R.id.itemName)).getText().toString());
	}
}
