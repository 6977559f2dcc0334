/*
 * Asks the user to rate the app; MainActivity's back key opens it while the "voto" flag is unset.
 * Voting yes opens the app's store page. Yes and no both save "voto" as true, so the prompt stops
 * appearing, while later just closes without saving anything.
 */
package com.developer.cachucha.dice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;

public class VoteActivity extends SherlockActivity {


	SharedPreferences preferences;
	
	Button botonVotar, botonNo, botonLater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.voto);
		
		preferences = getSharedPreferences(
				"com.developer.cachucha.app_preferences", Context.MODE_PRIVATE);
		
		botonVotar = (Button)findViewById(R.id.buttonVoto);
		botonVotar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vote(true);
			}
		});
		
		botonLater = (Button)findViewById(R.id.buttonLater);
		botonLater.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				later();
				
			}
		});
		
		botonNo = (Button)findViewById(R.id.buttonNo);
		botonNo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				vote(false);
			}
		});

	}

	protected void vote(boolean vote) {
		if(vote){
			String link = "https://play.google.com/store/apps/details?id=com.developer.cachucha.dice";
			// ACTION_VIEW on the store address leaves the choice of handler to the system.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			startActivity(intent);
		}
		
		// Saved for both answers; MainActivity checks this flag on each back press.
		Editor e = preferences.edit();
		e.putBoolean("voto", true);
		e.commit();
		later();
	}
	
	/**
	 * Leaves "voto" unset, so the next back press in MainActivity shows this screen again.
	 */
	private void later(){
		finish();
	}
	
	
}
