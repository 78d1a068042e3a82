/*
 * Builds the home screen: marks the home button as the current one, wires the bottom bar and the
 * section buttons through abre, and sends the town typed in the field to Servicios on section 19.
 * abre is the shared helper that other screens, such as Contenido, use for the same bottom bar.
 */
package com.belratix.pirineos20;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;

/**
 * Home screen: the sections that only home reaches, the bottom bar, and a town's page (Servicios
 * 19) for the town typed in its field.
 */
public class MainActivity extends SherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		getSupportActionBar().setTitle(R.string.vacio);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.home));

		// Home's own button is only restyled and gets no listener here.
		ImageButton btnhome = (ImageButton) findViewById(R.id.BtnBoton1);
		btnhome.setImageResource(R.drawable.inicio_boton_sobre);
		btnhome.setBackgroundResource(R.drawable.hover);
		abre(this, R.id.BtnBoton2, Listas.class, 1);
		abre(this, R.id.BtnBoton3, Listas.class, 2);
		abre(this, R.id.BtnBoton4, Listas.class, 3);
		abre(this, R.id.BtnBoton5, Busqueda.class, 4);

		// These section numbers are the ones Contenido indexes its title colours and tables with,
		// e.g. 5 routes, 20 multimedia.
		abre(this, R.id.BtnRutas, Listas.class, 5);
		abre(this, R.id.BtnPlanPerfecto, Listas.class, 6);
		abre(this, R.id.BtnServicios, Servicios.class, 7);
		abre(this, R.id.BtnEventos, Listas.class, 8);
		abre(this, R.id.BtnExperiencias, Listas.class, 9);
		abre(this, R.id.BtnMultimedia, Listas.class, 20);

		final EditText editpueblo = (EditText) findViewById(R.id.EditPueblo);
		findViewById(R.id.BtnPueblo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Servicios.class);
				intent.putExtra("numerocasilla", 1);
				intent.putExtra("seleccion", 19);
				// The name goes as typed; Contenido later matches it against the server's names
				// without accents.
				intent.putExtra("pueblo", editpueblo.getText().toString());
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.list, menu);
		return true;
	}

	/**
	 * The button opens that screen on the section "seleccion" (the search with no pending words)
	 * and closes the screen it stands on, as every screen's buttons do.
	 */
	static void abre(final Activity actividad, int boton, final Class<?> pantalla, final int seleccion) {
		// Each tap builds a new intent with numerocasilla 1 and the fixed instruccion1 value,
		// starts the screen and finishes the current one, so screens do not pile up.
		actividad.findViewById(boton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(actividad.getApplicationContext(), pantalla);
				intent.putExtra("numerocasilla", 1);
				intent.putExtra("seleccion", seleccion);
				intent.putExtra("instruccion1", "egapluinor345");
				actividad.startActivity(intent);
				actividad.finish();
			}
		});
	}
}
