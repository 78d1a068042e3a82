/*
 * Checks the home screen, MainActivity, which is opened afresh before each test. pulsarEnInicio
 * taps a button, takes the intent that tap started, and asserts the target class, its seleccion
 * and a numerocasilla of 1.
 */
package com.belratix.pirineos20;

import static com.belratix.pirineos20.Pantallas.abierta;
import static com.belratix.pirineos20.Pantallas.abrir;
import static com.belratix.pirineos20.Pantallas.pulsar;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home: its section buttons, its bottom bar and the way into a town's page. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	/**
	 * Reassigned in preparar before every test, so no screen state carries from one test to the
	 * next.
	 */
	private MainActivity inicio;

	@Before
	public void preparar() throws Exception {
		Pantallas.preparar();
		inicio = abrir(MainActivity.class, "seleccion", 0, "numerocasilla", 1);
	}

	private Intent pulsarEnInicio(int boton, Class<?> pantalla, int seleccion) {
		pulsar(inicio, boton);
		Intent intent = abierta();
		assertEquals(pantalla.getName(), intent.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the check instead of matching a real
		// section number.
		assertEquals(seleccion, intent.getIntExtra("seleccion", -1));
		assertEquals(1, intent.getIntExtra("numerocasilla", -1));
		// Returned so callers can check further extras of the same intent.
		return intent;
	}

	@Test
	public void sectionButtonsOpenTheirScreens() {
		// abierta clears the started intents, so each call checks only the intent from its own
		// tap.
		pulsarEnInicio(R.id.BtnRutas, Listas.class, 5);
		pulsarEnInicio(R.id.BtnPlanPerfecto, Listas.class, 6);
		pulsarEnInicio(R.id.BtnServicios, Servicios.class, 7);
		pulsarEnInicio(R.id.BtnEventos, Listas.class, 8);
		pulsarEnInicio(R.id.BtnExperiencias, Listas.class, 9);
		pulsarEnInicio(R.id.BtnMultimedia, Listas.class, 20);
		pulsarEnInicio(R.id.BtnBoton2, Listas.class, 1);
		pulsarEnInicio(R.id.BtnBoton3, Listas.class, 2);
		pulsarEnInicio(R.id.BtnBoton4, Listas.class, 3);
		// The search button also passes a fixed "instruccion1" string to Busqueda, compared here
		// as is.
		assertEquals("egapluinor345", pulsarEnInicio(R.id.BtnBoton5, Busqueda.class, 4).getStringExtra("instruccion1"));
	}

	@Test
	public void theTownTypedOpensItsPage() {
		((EditText) inicio.findViewById(R.id.EditPueblo)).setText("Aínsa");
		assertEquals("Aínsa", pulsarEnInicio(R.id.BtnPueblo, Servicios.class, 19).getStringExtra("pueblo"));
	}
}
