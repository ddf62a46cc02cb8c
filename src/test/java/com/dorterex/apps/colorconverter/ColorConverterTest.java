/*
 * Drives the color converter's main screen inside Robolectric and checks one line of text after
 * each action. That line joins the RGB, HSV and hex spinners' text with the preview color. Each
 * test starts the launcher activity fresh through launch, steps spinners with click, picks options
 * items with menu, and reads results through screen or clipboard. The expected strings show that
 * stepping any group redraws the other two and the preview, and that steps wrap at each end of a
 * field's range. The helpers are static so the saved-colors tests reuse them.
 */
package com.dorterex.apps.colorconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorConverterTest
{
	// Starts the activity that the manifest names as the launcher, as the app starts
	static ActivityController<? extends Activity> launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// Taking the class from the launch intent makes the test follow whatever activity the
		// manifest marks as launcher; setup then creates, starts and resumes it and makes it
		// visible.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	// What the three groups show and the preview's color, as one line
	static String screen(Activity a_activity)
	{
		StringBuilder text = new StringBuilder();
		// Group order fixes the output: three RGB fields, three HSV fields, then six hex digits,
		// each followed by a space and each group closed by "| ", so white reads "255 255 255 | 0
		// 0 100 | F F F F F F | ffffffff".
		int[][] groups = {{R.id.rgbR, R.id.rgbG, R.id.rgbB}, {R.id.hsvH, R.id.hsvS, R.id.hsvV},
				{R.id.hex0, R.id.hex1, R.id.hex2, R.id.hex3, R.id.hex4, R.id.hex5}};
		for(int[] group : groups)
		{
			for(int id : group)
			{
				// Each spinner id names a composite view, and its text lives in the nested
				// valuespinner_input field.
				text.append(((EditText) a_activity.findViewById(id).findViewById(R.id.valuespinner_input)).getText()).append(' ');
			}
			text.append("| ");
		}
		int preview = ((ColorDrawable) a_activity.findViewById(R.id.color).getBackground()).getColor();
		// %08x keeps the alpha byte and leading zeros, so opaque colors start with ff.
		return text.append(String.format("%08x", preview)).toString();
	}

	static void click(Activity a_activity, int a_spinner, int a_button)
	{
		a_activity.findViewById(a_spinner).findViewById(a_button).performClick();
	}

	static void menu(Activity a_activity, int a_item)
	{
		// Fires the options item directly through the window panel without opening the menu, as if
		// the user had picked it.
		a_activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, a_item, 0);
	}

	static String clipboard()
	{
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// Reads the first item of the current clip, so a menu copy must have set one first.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startOpensOnWhite() throws Exception
	{
		Activity activity = launch().get();
		View decor = activity.getWindow().getDecorView();
		// Sizes the bitmap to the laid-out window; NATIVE graphics mode is what makes draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Writes the rendered window to a PNG for looking at by eye; the assertion checks only the
		// text and the preview.
		try(FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals("255 255 255 | 0 0 100 | F F F F F F | ffffffff", screen(activity));
	}

	@Test
	public void rgbStepsAndWrapsAtTheTop() throws Exception
	{
		Activity activity = launch().get();
		click(activity, R.id.rgbG, R.id.increment);
		// Green was 255, so one step up wraps it to 0, leaving magenta: hue 300 and hex FF00FF.
		assertEquals("255 0 255 | 300 100 100 | F F 0 0 F F | ffff00ff", screen(activity));
		click(activity, R.id.rgbG, R.id.decrement);
		// Stepping down from 0 wraps back to 255, which restores white.
		assertEquals("255 255 255 | 0 0 100 | F F F F F F | ffffffff", screen(activity));
	}

	@Test
	public void hsvStepsAndWrapsAtTheBottom() throws Exception
	{
		Activity activity = launch().get();
		click(activity, R.id.hsvS, R.id.decrement);
		// Saturation 0 wraps down to 100; with hue 0 and value 100 that gives pure red.
		assertEquals("255 0 0 | 0 100 100 | F F 0 0 0 0 | ffff0000", screen(activity));
		click(activity, R.id.hsvH, R.id.decrement);
		// Hue wraps from 0 to 360, which names the same red, so only the hue field changes.
		assertEquals("255 0 0 | 360 100 100 | F F 0 0 0 0 | ffff0000", screen(activity));
		click(activity, R.id.hsvH, R.id.increment);
		click(activity, R.id.hsvH, R.id.increment);
		// 360 wraps to 0 and then steps to 1; at hue 1, green is 255 × 1 / 60 ≈ 4.25, shown as 4.
		assertEquals("255 4 0 | 1 100 100 | F F 0 4 0 0 | ffff0400", screen(activity));
	}

	@Test
	public void hexStepsAndShowsLetters() throws Exception
	{
		Activity activity = launch().get();
		click(activity, R.id.hex0, R.id.increment);
		// The first hex digit wraps from F to 0, so red becomes 0x0F = 15 and saturation is (255 −
		// 15) / 255 ≈ 94%.
		assertEquals("15 255 255 | 180 94 100 | 0 F F F F F | ff0fffff", screen(activity));
		click(activity, R.id.hex5, R.id.decrement);
		// The last digit going from F to E drops blue to 254, which pulls the hue from 180 to 179.
		assertEquals("15 255 254 | 179 94 100 | 0 F F F F E | ff0ffffe", screen(activity));
	}

	@Test
	public void holdingRepeatsUntilRelease() throws Exception
	{
		Activity activity = launch().get();
		View minus = activity.findViewById(R.id.rgbR).findViewById(R.id.decrement);
		long down = SystemClock.uptimeMillis();
		minus.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Advances the main looper's clock while the button is still down, so the repeat callbacks
		// posted on it get to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		String held = screen(activity);
		int red = Integer.parseInt(held.substring(0, held.indexOf(' ')));
		// Only a lower bound is checked, because the exact count depends on the repeat timing.
		assertTrue("stepped " + (255 - red) + " times", 255 - red > 10);
		assertEquals(red + " 255 255 | 0 0 100 | F F F F F F | " + String.format("%08x", Color.rgb(red, 255, 255)), held);

		minus.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		String[] released = screen(activity).split(" \\| ");
		// After release the RGB group must stay put for another 500 ms, and the hex digits and
		// value must agree with the last red; hue and saturation aren't pinned.
		assertEquals(held.split(" \\| ")[0], released[0]);
		assertEquals(String.format("%X %X F F F F", red / 16, red % 16), released[2]);
		assertTrue(released[1], released[1].endsWith(" 100"));
	}

	@Test
	public void colorIsRememberedOnResumeAndNewStart() throws Exception
	{
		ActivityController<? extends Activity> controller = launch();
		click(controller.get(), R.id.rgbB, R.id.decrement);
		String changed = screen(controller.get());
		// Blue at 254 leaves a faint yellow: hue 60, and a saturation of 1/255 rounds to 0.
		assertEquals("255 255 254 | 60 0 100 | F F F F F E | fffffffe", changed);
		controller.pause().resume();
		assertEquals(changed, screen(controller.get()));
		controller.pause().stop().destroy();
		// A new activity from a fresh launch shows the same color, so the color is stored beyond
		// the destroyed instance.
		assertEquals(changed, screen(launch().get()));
	}

	@Test
	public void menuResetGoesBackToWhite() throws Exception
	{
		Activity activity = launch().get();
		click(activity, R.id.hex2, R.id.decrement);
		click(activity, R.id.hsvV, R.id.decrement);
		menu(activity, R.id.reset);
		// Reset restores white no matter which groups were changed before.
		assertEquals("255 255 255 | 0 0 100 | F F F F F F | ffffffff", screen(activity));
	}

	@Test
	public void menuRateOpensTheMarket() throws Exception
	{
		Activity activity = launch().get();
		menu(activity, R.id.rateapp);
		// With activity checks off, Robolectric records the started intent even though nothing can
		// handle it.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.dorterex.apps.colorconverter", started.getDataString());

		// With no store app to handle it, the app stays up and says so
		shadowOf(activity.getApplication()).checkActivities(true);
		menu(activity, R.id.rateapp);
		assertEquals("No market app found", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void menuCopiesEachGroupAndAll() throws Exception
	{
		Activity activity = launch().get();
		click(activity, R.id.rgbR, R.id.decrement);
		click(activity, R.id.rgbG, R.id.increment);
		menu(activity, R.id.rgbClip);
		// Red at 254 and green wrapped from 255 to 0 give fe00ff, whose hue comes out as 299.
		assertEquals("RGB: 254, 0, 255", clipboard());
		menu(activity, R.id.hsvClip);
		assertEquals("HSV: 299, 100, 100", clipboard());
		menu(activity, R.id.hexClip);
		assertEquals("HEX: fe00ff", clipboard());
		menu(activity, R.id.allClip);
		// The all copy joins the three group texts with four spaces, in RGB, HSV, hex order.
		assertEquals("RGB: 254, 0, 255    HSV: 299, 100, 100    HEX: fe00ff", clipboard());
	}

	@Test
	public void setValueClampsToTheRange() throws Exception
	{
		Activity activity = launch().get();
		ValueSpinner hue = (ValueSpinner) activity.findViewById(R.id.hsvH);
		hue.SetValue(361);
		// Hue's range ends at 360, so 361 clamps down to it and −1 clamps up to 0.
		assertEquals(360, hue.GetValue());
		hue.SetValue(-1);
		assertEquals(0, hue.GetValue());
		// The hue ends at its starting 0, so the screen still reads white.
		assertEquals("255 255 255 | 0 0 100 | F F F F F F | ffffffff", screen(activity));
	}
}
