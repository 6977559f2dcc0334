/*
 * Rolls a six-sided die when the image is tapped or the phone is shaken. lanzarDado reads the
 * duration, tick interval and tint from shared preferences, then starts a Contador. onTick shows
 * random rolling images; onFinish picks the result, pushes it onto the front of a bounded history
 * and clears tirada. The menu passes the history list to HistoryActivity, and the back key opens
 * the vote screen until a vote is saved.
 */
package com.developer.cachucha.dice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.seismic.ShakeDetector;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends SherlockActivity implements ShakeDetector.Listener {

	int numCaras = 6;
	/**
	 * True from the start of a roll until onFinish; the tap and shake handlers check it, so rolls
	 * never overlap.
	 */
	boolean tirada = false;
	ArrayList<Integer> caras;
	Random r;
	ImageView imagen;
	ShakeDetector shake;
	Contador contador;
	int resultado;

	SharedPreferences preferences;
	int tam_history;
	ArrayList<Integer> historico;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light);
		getSupportActionBar().setTitle(R.string.app_name);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// Look up the AdView as a resource and load a request.
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// SensorManager
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		shake = new ShakeDetector(this);
		shake.start(sm);
		numCaras = 6;
		tirada = false;
		caras = new ArrayList<Integer>(numCaras);
		r = new Random();

		preferences = getSharedPreferences(
				"com.developer.cachucha.app_preferences", Context.MODE_PRIVATE);

		
		// This is the history limit, and a stored 0 falls back to 10. onFinish rereads it on each
		// roll, so a change made in settings applies without a restart.
		tam_history = preferences.getInt("historico", 10);
		if (tam_history == 0) {
			tam_history = 10;
		}
		historico = new ArrayList<Integer>(tam_history);

		// Indexes 0-5 hold the final faces for 1 to 6 and indexes 6-11 the faces shown while
		// rolling. onTick depends on this offset of numCaras.
		caras.add(R.drawable.dado1);
		caras.add(R.drawable.dado2);
		caras.add(R.drawable.dado3);
		caras.add(R.drawable.dado4);
		caras.add(R.drawable.dado5);
		caras.add(R.drawable.dado6);

		caras.add(R.drawable.es1);
		caras.add(R.drawable.es2);
		caras.add(R.drawable.es3);
		caras.add(R.drawable.es4);
		caras.add(R.drawable.es5);
		caras.add(R.drawable.es6);

		imagen = (ImageView) findViewById(R.id.imagen);
		imagen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!tirada) {
					lanzarDado();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings:
			lanzarActividad(OpcionesActivity.class, false);
			break;
		case R.id.menu_history:
			lanzarActividad(HistoryActivity.class, true);
			break;
		case R.id.menu_about:
			lanzarActividad(AcercaDeActivity.class, false);
			break;
		case R.id.menu_share:
			lanzarActividad(CompartirActivity.class, false);
			break;
		}
		return true;
	}

	private void lanzarActividad(Class<?> clase, boolean history) {
		Intent intent = new Intent(this, clase);
		// Only the history screen gets the list, as the "historico" extra.
		if (history)
			intent.putExtra("historico", historico);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While no vote is saved, back opens VoteActivity and finishes this activity; super still
		// handles the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean answered = preferences.getBoolean("voto", false);
			if (!answered) {
				lanzarSalir();
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	private void lanzarSalir() {
		Intent intent = new Intent(this, VoteActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the stop in onPause, so the shake sensor is only listened to while the
		// activity is in the foreground.
		shake.start((SensorManager) getSystemService(SENSOR_SERVICE));
	}

	@Override
	protected void onPause() {
		super.onPause();
		shake.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (shake != null)
			shake.stop();
	}

	private void lanzarDado() { // activa cuenta atras
		tirada = true;

		// The duration is in ms (default 1500). The interval is the saved frequency times 10 ms,
		// so the default is 100 ms.
		long tiempo = preferences.getLong("tiempo", 1500);
		long frec = preferences.getInt("frecuencia", 10) * 10;

		// A zero duration becomes 1 ms, and a zero interval becomes longer than the whole
		// countdown, so neither value passed to the timer is zero.
		if (tiempo == 0)
			tiempo = 1;

		if (frec == 0)
			frec = tiempo + 1;

		contador = new Contador(tiempo, frec);
		try{
		int cl = Color.WHITE; 
		// Indexes 0 to 4 match the spinner positions in OpcionesActivity; other values keep white.
		switch(preferences.getInt("color", 0)){
		case 0:
			cl = Color.rgb(5, 126, 0);
			break;
		case 1:
			cl = Color.rgb(190, 113, 41);
			break;
		case 2:
			cl = Color.rgb(190, 217, 234);
			break;
		case 3:
			cl = Color.argb(200, 251, 209, 10);
			break;
		case 4:
			cl = Color.WHITE;
			break;
		}
		imagen.setBackgroundColor(cl);
		}catch(Exception e){
			
		}
		
		contador.start();
	}

	@Override
	public void hearShake() {// si hay sacudida, lanza tirada de dado
		if (!tirada) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200);
			lanzarDado();
		}
	}

	public class Contador extends CountDownTimer {

		public Contador(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Modulo plus one gives a value from 1 to numCaras, for example 17 % 6 + 1 = 6.
			resultado = r.nextInt(Integer.MAX_VALUE) % numCaras + 1;
			int tam_history_new = preferences.getInt("historico", 10);
			if (tam_history_new == 0)
				tam_history_new = 10;
			// A positive diff means the limit shrank, so only the newest tam_history_new entries
			// are kept: 10 stored entries with a new limit of 5 keep indexes 0 to 4.
			int diff = tam_history - tam_history_new;
			if(diff>0){
				ArrayList<Integer> historico_aux = new ArrayList<Integer>(tam_history_new);
				historico.trimToSize();
				for(int i=0; i<tam_history_new && i<historico.size(); i++){
					historico_aux.add(historico.get(i));
				}
				historico = historico_aux;
			}
			tam_history = tam_history_new;
			// When the list is full, the oldest entry at tam_history-1 is dropped before the new
			// result goes in at index 0, so with a limit of 10 and 10 entries the size stays 10.
			if(historico.size()>=tam_history)
				historico.remove(tam_history-1);
			historico.add(0, resultado);
			// Index resultado-1 is the final face, in the first half of caras.
			imagen.setImageResource(caras.get(resultado - 1));
			tirada = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			resultado = r.nextInt(Integer.MAX_VALUE) % numCaras + 1;
			// The numCaras offset selects the rolling-face images.
			imagen.setImageResource(caras.get(resultado - 1 + numCaras));

		}

	}
}
