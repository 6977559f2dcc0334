/*
 * Exercises the main dice screen. A tap or a shake starts a roll that shows rolling faces and,
 * once the countdown ends, settles on a final face. Its result goes to the front of historico,
 * trimmed to the saved history size. The static helpers start, roll and preferences are reused by
 * the other test classes to drive the main screen. Further tests cover the about menu and the back
 * key, whose rate prompt depends on the voto preference.
 */
package com.developer.cachucha.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Final face drawables indexed by result minus one; a result of 4 expects R.drawable.dado4 at
	 * FACES[3].
	 */
	static final int[] FACES = { R.drawable.dado1, R.drawable.dado2, R.drawable.dado3,
			R.drawable.dado4, R.drawable.dado5, R.drawable.dado6 };

	/**
	 * Opens the preferences file that the tests fill before starting an activity. Robolectric
	 * builds a fresh application for each test, so every test starts with no saved values.
	 */
	static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				"com.developer.cachucha.app_preferences", Context.MODE_PRIVATE);
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps the die and lets the countdown run out; returns the face shown at the end. */
	static int roll(MainActivity activity) {
		activity.findViewById(R.id.imagen).performClick();
		// The helper relies on six seconds of main-looper time covering the whole countdown, so
		// the face read afterwards is the final one.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		return shownFace(activity);
	}

	static int shownFace(MainActivity activity) {
		ImageView imagen = (ImageView) activity.findViewById(R.id.imagen);
		// Compares faces by the drawable resource id the image was created from, not by bitmap
		// content.
		return shadowOf(imagen.getDrawable()).getCreatedFromResId();
	}

	static void assertFinalFaceAtFrontOfHistory(MainActivity activity) {
		int result = activity.historico.get(0);
		assertTrue(result >= 1 && result <= 6);
		assertEquals(FACES[result - 1], shownFace(activity));
	}

	@Test
	public void tapRollsOnceAndShowsTheResultAtTheFrontOfTheHistory() {
		MainActivity activity = start();
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		View die = activity.findViewById(R.id.imagen);

		die.performClick();
		// At 300 ms the roll is still running, so the image must show one of the es rolling faces
		// and not a final dado face.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		int rolling = shownFace(activity);
		assertTrue(Arrays.asList(R.drawable.es1, R.drawable.es2, R.drawable.es3, R.drawable.es4,
				R.drawable.es5, R.drawable.es6).contains(rolling));
		die.performClick(); // ignored: the roll still runs
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

		// The second tap during the roll must not start another one, so exactly one result is
		// stored.
		assertEquals(1, activity.historico.size());
		assertFinalFaceAtFrontOfHistory(activity);
	}

	/**
	 * Sends 30 accelerometer readings of 30 on the x axis with timestamps 20,000,000 ns apart.
	 * That is a strong, steady movement over 29 × 20 ms = 580 ms.
	 */
	static void shake(ShadowSensorManager shadowSensors, Sensor accelerometer) {
		for (int i = 0; i < 30; i++) {
			shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { 30, 0, 0 })
					.setTimestamp(i * 20_000_000L).build());
		}
	}

	@Test
	public void shakeVibratesAndRollsWhileShown() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowSensors.addSensor(accelerometer);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();

		// Shaking while paused must not start a roll; after resume the same shake must, so the
		// sensor listener has to come back on resume.
		controller.pause();
		shake(shadowSensors, accelerometer); // in the background: ignored
		assertFalse(activity.tirada);
		controller.resume();
		shake(shadowSensors, accelerometer);
		assertTrue(activity.tirada);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The shake must also trigger a 200 ms vibration before the roll ends.
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

		assertEquals(1, activity.historico.size());
		assertFinalFaceAtFrontOfHistory(activity);
	}

	@Test
	public void historyKeepsTheSavedNumberOfNewestResults() {
		// With a limit of 3, five rolls keep only the newest three. results mirrors historico by
		// inserting each result at the front.
		preferences().edit().putInt("historico", 3).commit();
		MainActivity activity = start();
		ArrayList<Integer> results = new ArrayList<Integer>();
		for (int i = 0; i < 5; i++) {
			roll(activity);
			results.add(0, activity.resultado);
		}
		assertEquals(results.subList(0, 3), activity.historico);

		preferences().edit().putInt("historico", 5).commit(); // raised while the app runs
		for (int i = 0; i < 3; i++) {
			roll(activity);
			results.add(0, activity.resultado);
		}
		// historico held 3, three more rolls make 6, trimmed to the newest 5. This shows the limit
		// is read again while the app runs.
		assertEquals(results.subList(0, 5), activity.historico);

		preferences().edit().putInt("historico", 2).commit(); // lowered while the app runs
		roll(activity);
		results.add(0, activity.resultado);
		// Five kept plus one roll is 6, trimmed to the newest 2 under the lowered limit.
		assertEquals(results.subList(0, 2), activity.historico);

		preferences().edit().putInt("historico", 0).commit(); // 0 counts as 10
		for (int i = 0; i < 11; i++) {
			roll(activity);
		}
		// Two kept plus eleven rolls is 13, which stops at 10 when the saved value is 0.
		assertEquals(10, activity.historico.size());
	}

	@Test
	public void aboutMenuOpensTheAboutScreenWithItsText() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menu_about);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AcercaDeActivity.class.getName(), intent.getComponent().getClassName());

		AcercaDeActivity about = Robolectric.buildActivity(AcercaDeActivity.class, intent).setup().get();
		ArrayList<View> found = new ArrayList<View>();
		// Searches the whole window for views showing the about text and expects exactly one.
		about.getWindow().getDecorView().findViewsWithText(found,
				about.getString(R.string.about), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue(about.isFinishing());
	}

	@Test
	public void backOpensTheRatePromptUntilVoted() {
		MainActivity activity = start();
		// With no voto saved, back starts the vote screen and finishes the main one.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VoteActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// Once voto is true, a freshly started activity handles back without starting anything or
		// finishing.
		preferences().edit().putBoolean("voto", true).commit();
		activity = start();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
