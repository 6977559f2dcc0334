/*
 * Checks under Robolectric that the main screen's share menu item opens a share screen. That
 * screen starts a system chooser wrapping a plain-text send intent, then finishes. The intent the
 * main activity recorded is used to build the share activity.
 */
package com.developer.cachucha.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompartirActivityTest {

	@Test
	public void shareMenuSendsTheAppNameAndStoreAddress() {
		MainActivity main = MainActivityTest.start();
		shadowOf(main).clickMenuItem(R.id.menu_share);
		// Robolectric records started intents instead of launching them, so the share screen is
		// built by hand from the recorded intent.
		CompartirActivity activity = Robolectric.buildActivity(CompartirActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.menu_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(activity.getString(R.string.app_name)));
		// The store prefix and the package must appear joined with nothing between them, so the
		// two strings are concatenated before the contains check.
		assertTrue(text.contains(activity.getString(R.string.dir_web) + activity.getString(R.string.app_package)));
		assertTrue(activity.isFinishing());
	}
}
