/*
 * Turns a list of die results into rows, each showing a small face image and the face's name.
 * MainActivity stores that list newest first. Each getView call inflates a new row from
 * R.layout.elemento_lista and reads the value at that position. The image background is tinted
 * from a color index that is fixed when the adapter is built.
 */
package com.developer.cachucha.dice;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class HistoricoAdaptador extends BaseAdapter {
	private final Activity actividad;
	private int color;
	private final ArrayList<Integer> lista;

	public HistoricoAdaptador(Activity actividad, ArrayList<Integer> historico, int color) {
		super();
		this.actividad = actividad;
		this.lista = historico;
		this.color = color;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = actividad.getLayoutInflater();
		View view = inflater.inflate(R.layout.elemento_lista, null, true);
		ImageView imageView = view.findViewById(R.id.imagen);
		TextView tv = view.findViewById(R.id.titulo);
		// A value outside 1 to 6 matches no case below, so its row keeps this numeric text and
		// gets no image.
		int tipo = lista.get(position);// 1...6

		tv.setText(tipo + "");

		switch (tipo) {
		case 1:
			imageView.setImageResource(R.drawable.dado1_p);
			tv.setText(view.getResources().getString(R.string.uno));
			break;
		case 2:
			imageView.setImageResource(R.drawable.dado2_p);
			tv.setText(view.getResources().getString(R.string.dos));

			break;
		case 3:
			imageView.setImageResource(R.drawable.dado3_p);
			tv.setText(view.getResources().getString(R.string.tres));
			break;
		case 4:
			imageView.setImageResource(R.drawable.dado4_p);
			tv.setText(view.getResources().getString(R.string.cuatro));

			break;
		case 5:
			imageView.setImageResource(R.drawable.dado5_p);
			tv.setText(view.getResources().getString(R.string.cinco));

			break;
		case 6:
			imageView.setImageResource(R.drawable.dado6_p);
			tv.setText(view.getResources().getString(R.string.seis));

			break;

		}
		int cl = Color.WHITE;
		// Indexes 0 to 4 follow the spinner positions saved by OpcionesActivity; any other value
		// leaves the background white.
		switch(color){
		case 0:
			cl = Color.RED;
			break;
		case 1:
			cl = Color.GREEN;
			break;
		case 2:
			cl = Color.BLUE;
			break;
		case 3:
			cl = Color.YELLOW;
			break;
		case 4:
			cl = Color.WHITE;
			break;
		}
		imageView.setBackgroundColor(cl);
		return view;
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Integer getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
