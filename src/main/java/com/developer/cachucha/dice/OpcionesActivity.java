/*
 * Edits the shared preferences that MainActivity and HistoryActivity read: history length, roll
 * time, tick frequency and tint color index. Each seek bar starts from its stored value and writes
 * back as it moves. During a touch drag, writes collect in one Editor that is committed when the
 * drag ends; any other change is committed at once. The spinner saves its selected position as the
 * color index.
 */
package com.developer.cachucha.dice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class OpcionesActivity extends SherlockActivity {

	SeekBar barraHistorico, barraTiempo, barraFrecuencia;
	TextView textoBarraHistorico, textoBarraTiempo, textoBarraFrecuencia;
	Spinner spinner;
	SharedPreferences preferencias;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.opciones);
		preferencias = getSharedPreferences(
				"com.developer.cachucha.app_preferences", Context.MODE_PRIVATE);
		spinner = (Spinner) findViewById(R.id.spinnerColor);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.colores, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		try {
			int color = preferencias.getInt("color", 0);
			// The position in R.array.colores is stored as the color index, so the array order
			// must match the 0 to 4 cases in MainActivity and HistoricoAdaptador.
			spinner.setSelection(color);
		} catch (Exception e) {

		}

		barraHistorico = (SeekBar) findViewById(R.id.seekHistory);
		barraTiempo = (SeekBar) findViewById(R.id.seekTime);
		barraFrecuencia = (SeekBar) findViewById(R.id.seekFrecuency);
		// These defaults match MainActivity: 10 entries, 1500 ms and frequency 10.
		int hist = preferencias.getInt("historico", 10);
		// The time bar counts half seconds: 1500 ms gives 1500 * 2 / 1000 = 3 steps, shown as 3 *
		// 0.5 = 1.5.
		long time = (preferencias.getLong("tiempo", 1500) * 2) / 1000;
		int frec = preferencias.getInt("frecuencia", 10);

		// Progress is set before the listeners are attached, so these calls write nothing back.
		barraHistorico.setProgress(hist);
		barraTiempo.setProgress((int) time);
		barraFrecuencia.setProgress(frec);

		textoBarraHistorico = (TextView) findViewById(R.id.historico);
		textoBarraHistorico.setText("" + hist);

		textoBarraTiempo = (TextView) findViewById(R.id.tiempo);
		textoBarraTiempo.setText("" + time * 0.5f);

		textoBarraFrecuencia = (TextView) findViewById(R.id.frecuencia);
		textoBarraFrecuencia.setText("" + frec);

		try {
			barraHistorico.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				// Changes are buffered in this editor from the start of a drag and committed once
				// when it ends. Outside a drag (keyboard, D-pad, accessibility) e is null and each
				// change is committed at once.
				Editor e;

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					e.commit();
					e = null;

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					e = preferencias.edit();

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The label adds the elements unit, but the stored value is the raw count.
					// MainActivity reads it as the history limit, with 0 meaning 10.
					textoBarraHistorico.setText("" + progress + " "
							+ getResources().getString(R.string.elements));

					if (e == null)
						preferencias.edit().putInt("historico", progress).commit();
					else
						e.putInt("historico", progress);

				}
			});

			barraTiempo.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				Editor e;

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					e.commit();
					e = null;
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					e = preferencias.edit();
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {

					// This is the inverse of the read in onCreate: 3 steps store 3 * 1000 / 2 =
					// 1500 ms.
					textoBarraTiempo.setText("" + (progress * 0.5f) + " "
							+ getResources().getString(R.string.s));
					if (e == null)
						preferencias.edit().putLong("tiempo", (progress * 1000) / 2).commit();
					else
						e.putLong("tiempo", (progress * 1000) / 2);

				}
			});

			barraFrecuencia.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				Editor e;

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					e.commit();
					e = null;
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					e = preferencias.edit();
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Stored as raw steps; MainActivity multiplies them by 10 to get the tick
					// interval in ms, so 10 gives 100 ms.
					textoBarraFrecuencia.setText("" + progress);
					if (e == null)
						preferencias.edit().putInt("frecuencia", progress).commit();
					else
						e.putInt("frecuencia", progress);
				}
			});
			
			spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				Editor e;

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Each selection is committed on its own editor; the drag buffering used by
					// the seek bars does not apply here.
					e = preferencias.edit();
					e.putInt("color", position);
					e.commit();
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Home in the action bar closes the screen, and every item is reported as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

}
