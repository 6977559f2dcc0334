/*
 * Checks the settings screen opened from the main menu. Its seek bars and color spinner start from
 * saved preferences. Every change, by key press or by touch, is written back at once and shown in
 * the labels. A roll on the main screen afterwards shows that the chosen color reaches the die's
 * background.
 */
package com.developer.cachucha.dice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpcionesActivityTest {

	/**
	 * Mimics a finger drag: start tracking, set progress, stop tracking, in the order the listener
	 * would see from a touch.
	 */
	static void move(OpcionesActivity activity, int bar, int progress) {
		SeekBar seekBar = (SeekBar) activity.findViewById(bar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(seekBar);
		seekBar.setProgress(progress);
		listener.onStopTrackingTouch(seekBar);
	}

	static String text(OpcionesActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsShowSavedValuesAndSaveWhatIsChanged() {
		SharedPreferences preferences = MainActivityTest.preferences();
		preferences.edit().putInt("historico", 5).putLong("tiempo", 2000).putInt("frecuencia", 7)
				.putInt("color", 3).commit();
		MainActivity main = MainActivityTest.start();
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		OpcionesActivity activity = Robolectric.buildActivity(OpcionesActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		assertEquals(5, ((SeekBar) activity.findViewById(R.id.seekHistory)).getProgress());
		// The time bar is consistent with tiempo = progress × 500 ms: 4 × 500 = 2000 here, 5 × 500
		// = 2500 after one key step, and 3 × 500 = 1500 after move.
		assertEquals(4, ((SeekBar) activity.findViewById(R.id.seekTime)).getProgress());
		assertEquals(7, ((SeekBar) activity.findViewById(R.id.seekFrecuency)).getProgress());
		assertEquals(3, ((Spinner) activity.findViewById(R.id.spinnerColor)).getSelectedItemPosition());
		assertEquals("2.0", text(activity, R.id.tiempo));

		// The keyboard or D-pad moves a bar without a touch start or stop.
		for (int bar : new int[] { R.id.seekHistory, R.id.seekTime, R.id.seekFrecuency }) {
			// One D-pad right step raises each bar by one: historico 5 to 6, time 4 to 5,
			// frecuencia 7 to 8. Each step must be saved even with no touch start or stop.
			activity.findViewById(bar).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		assertEquals(6, preferences.getInt("historico", 0));
		assertEquals(2500, preferences.getLong("tiempo", 0));
		assertEquals(8, preferences.getInt("frecuencia", 0));

		move(activity, R.id.seekHistory, 8);
		move(activity, R.id.seekTime, 3);
		move(activity, R.id.seekFrecuency, 2);
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinnerColor);
		// Calls the spinner's listener directly with position 1, as a user choosing the second
		// color would.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);

		assertEquals(8, preferences.getInt("historico", 0));
		assertEquals(1500, preferences.getLong("tiempo", 0));
		assertEquals(2, preferences.getInt("frecuencia", 0));
		assertEquals(1, preferences.getInt("color", 0));
		assertEquals("8 " + activity.getString(R.string.elements), text(activity, R.id.historico));
		// After a change the time label carries one decimal and the s suffix, where the initial
		// label read just 2.0.
		assertEquals("1.5 " + activity.getString(R.string.s), text(activity, R.id.tiempo));
		assertEquals("2", text(activity, R.id.frecuencia));

		MainActivityTest.roll(main);
		ColorDrawable background = (ColorDrawable) main.findViewById(R.id.imagen).getBackground();
		// Color index 1 must paint the die's background with this RGB value once a roll has run.
		assertEquals(Color.rgb(190, 113, 41), background.getColor());
	}
}
