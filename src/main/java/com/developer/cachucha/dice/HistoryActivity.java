/*
 * Shows the roll history that MainActivity passes as the "historico" integer-list extra, using
 * HistoricoAdaptador and the saved color index. When the list is empty, no adapter is set and the
 * R.id.empty view shows instead. The action bar's up arrow closes the screen.
 */
package com.developer.cachucha.dice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

public class HistoryActivity extends SherlockActivity {

	ArrayList<Integer> historico;
	SharedPreferences preferences;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		super.onCreate(savedInstanceState);
		historico = getIntent().getExtras().getIntegerArrayList("historico");
		preferences = getSharedPreferences(
				"com.developer.cachucha.app_preferences", Context.MODE_PRIVATE);
		setContentView(R.layout.historico);
		int tam = historico.size();
		// An empty list skips the adapter, because onContentChanged has already attached the empty
		// view.
		if (tam != 0) {

			listView = (ListView) findViewById(R.id.list);
			listView.setAdapter(new HistoricoAdaptador(this, historico, preferences.getInt("color", 0)));
		
		}
	}

	/**
	 * Runs after setContentView inflates the layout, so both views exist when the empty view is
	 * linked to the list.
	 */
	public void onContentChanged() {
		super.onContentChanged();
		View v = findViewById(R.id.empty);
		ListView lv = (ListView) findViewById(R.id.list);
		lv.setEmptyView(v);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}
}
