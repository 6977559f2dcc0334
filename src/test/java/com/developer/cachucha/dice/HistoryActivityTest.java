/*
 * Checks the history screen reached from the main menu. After two rolls it lists their face names
 * newest first and hides the empty view; with no rolls it shows the empty view in place of the
 * list. Both tests go through openHistory, which clicks the menu item and builds the screen from
 * the intent the main activity recorded.
 */
package com.developer.cachucha.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	/**
	 * Face names indexed by result minus one, so a roll of 3 is named by NAMES[2], R.string.tres.
	 */
	static final int[] NAMES = { R.string.uno, R.string.dos, R.string.tres, R.string.cuatro,
			R.string.cinco, R.string.seis };

	static HistoryActivity openHistory(MainActivity activity) {
		shadowOf(activity).clickMenuItem(R.id.menu_history);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
	}

	@Test
	public void historyMenuListsTheRollsNewestFirst() {
		MainActivity activity = MainActivityTest.start();
		MainActivityTest.roll(activity);
		int first = activity.resultado;
		MainActivityTest.roll(activity);
		int second = activity.resultado;

		HistoryActivity history = openHistory(activity);
		ListView list = (ListView) history.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// The second roll is expected at adapter position 0 and the first at position 1, matching
		// newest first.
		int[] expected = { second, first };
		for (int i = 0; i < expected.length; i++) {
			TextView titulo = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.titulo);
			assertEquals(history.getString(NAMES[expected[i] - 1]), titulo.getText().toString());
		}
		assertEquals(View.GONE, history.findViewById(R.id.empty).getVisibility());

		// The up button in the action bar must close the history screen.
		shadowOf(history).clickMenuItem(android.R.id.home);
		assertTrue(history.isFinishing());
	}

	@Test
	public void noRollsShowsTheEmptyView() {
		HistoryActivity history = openHistory(MainActivityTest.start());
		assertEquals(View.VISIBLE, history.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.list).getVisibility());
	}
}
