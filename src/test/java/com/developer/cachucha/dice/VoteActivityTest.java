/*
 * Checks the rate prompt's three buttons. Vote opens the app's store page and sets voto; no sets
 * voto without opening anything; later only closes. press builds a fresh prompt, clicks one button
 * and asserts that the prompt finishes.
 */
package com.developer.cachucha.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {

	static VoteActivity press(int button) {
		VoteActivity activity = Robolectric.buildActivity(VoteActivity.class).setup().get();
		activity.findViewById(button).performClick();
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void voteOpensTheStorePageAndStopsThePrompt() {
		Intent intent = shadowOf(press(R.id.buttonVoto)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store page address must carry this app's package as its id.
		assertEquals("https://play.google.com/store/apps/details?id=com.developer.cachucha.dice",
				intent.getDataString());
		assertTrue(MainActivityTest.preferences().getBoolean("voto", false));
	}

	@Test
	public void noStopsThePromptAndLaterOnlyCloses() {
		assertNull(shadowOf(press(R.id.buttonLater)).getNextStartedActivity());
		// Later must leave voto absent, not false, so contains is checked instead of the stored
		// value.
		assertFalse(MainActivityTest.preferences().contains("voto"));
		assertNull(shadowOf(press(R.id.buttonNo)).getNextStartedActivity());
		assertTrue(MainActivityTest.preferences().getBoolean("voto", false));
	}
}
