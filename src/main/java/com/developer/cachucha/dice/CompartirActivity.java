/*
 * Builds a plain-text share message from string resources and hands it to the system chooser. It
 * then closes itself at once, so it never shows a screen of its own.
 */
package com.developer.cachucha.dice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CompartirActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			String salto = "\n";

			intent.setType("text/plain");
			// The text runs: newline, app name, blank line, web address joined directly to the
			// package name, newline.
			intent.putExtra(
					Intent.EXTRA_TEXT,
					salto + getResources().getString(R.string.app_name) + salto + salto + getResources().getString(R.string.dir_web)
							+ getResources().getString(R.string.app_package) + salto);
			startActivity(Intent.createChooser(intent,
					getResources().getString(R.string.menu_share)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}
}
