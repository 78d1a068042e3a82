/*
 * Checks the three uses of the Servicios screen, chosen by "seleccion": the services menu (7), its
 * emergencies panel, and a town's page (19) filled from the content server. pueblo opens a town
 * page. pulsarEn taps a button, asserts the class and seleccion of the screen it started, and
 * returns that intent for further checks. The map fragment in use draws nothing and only records
 * markers and the camera target.
 */
package com.belratix.pirineos20;

import static com.belratix.pirineos20.Pantallas.abierta;
import static com.belratix.pirineos20.Pantallas.abrir;
import static com.belratix.pirineos20.Pantallas.filas;
import static com.belratix.pirineos20.Pantallas.idle;
import static com.belratix.pirineos20.Pantallas.mensaje;
import static com.belratix.pirineos20.Pantallas.pulsar;
import static com.belratix.pirineos20.Pantallas.seguir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Services (Servicios 7), the emergencies panel (18) and a town's page (19). */
@RunWith(RobolectricTestRunner.class)
public class ServiciosTest {

	@Before
	public void preparar() throws Exception {
		Pantallas.preparar();
	}

	private static Servicios pueblo(String nombre) {
		// Only the town name varies; the section is always 19 and the tab 1.
		return abrir(Servicios.class, "seleccion", 19, "numerocasilla", 1, "pueblo", nombre);
	}

	private static Intent pulsarEn(Servicios servicios, int boton, Class<?> pantalla, int seleccion) {
		pulsar(servicios, boton);
		Intent intent = abierta();
		assertEquals(pantalla.getName(), intent.getComponent().getClassName());
		// The default is 0, and no expected section here is 0, so a missing extra fails the check.
		assertEquals(seleccion, intent.getIntExtra("seleccion", 0));
		return intent;
	}

	@Test
	public void aTownPageShowsItsDataFromTheServer() {
		Servicios jaca = pueblo("Jaca");
		// The title is the town name in upper case; the text and phones come from the server's
		// record for the town.
		assertEquals("JACA", ((TextView) jaca.findViewById(R.id.TituloServicio)).getText().toString());
		assertEquals("Capital de la Jacetania, al pie de la Peña Oroel.",
				((TextView) jaca.findViewById(R.id.TextoContenido)).getText().toString());
		assertEquals("Ayuntamiento 974355758 - Turismo 974360098",
				((TextView) jaca.findViewById(R.id.TextoTelefono)).getText().toString());
		// getMap returns the recording map, so the marker placed at the town and the camera target
		// can be read back, both at 42.57, -0.55.
		GoogleMap mapa = ((SupportMapFragment) jaca.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals("Jaca", mapa.markers.get(0).title);
		assertEquals(42.57, mapa.markers.get(0).position.latitude, 1e-9);
		assertEquals(-0.55, mapa.cameraTarget.longitude, 1e-9);
		assertTrue(jaca.findViewById(R.id.BtnRestaurantes).isEnabled());

		// BtnDespContenido unfolds the content panel, and BotDespContenido folds it back to GONE.
		pulsar(jaca, R.id.BtnDespContenido);
		assertEquals(View.VISIBLE, jaca.findViewById(R.id.LayDespContenido).getVisibility());
		pulsar(jaca, R.id.BotDespContenido);
		assertEquals(View.GONE, jaca.findViewById(R.id.LayDespContenido).getVisibility());
	}

	@Test
	public void aTownsCategoryOpensItsListInTheTown() {
		// A category opened from a town page passes the town's latitude as a string extra. Opening
		// that intent lists only the town's restaurant.
		Intent lista = pulsarEn(pueblo("Jaca"), R.id.BtnRestaurantes, Listas.class, 11);
		assertEquals("42.57", lista.getStringExtra("latitudp"));
		assertEquals(Arrays.asList("Restaurante El Ibón"), filas(Pantallas.abrir(Listas.class, lista)));
	}

	@Test
	public void anUnknownOrUnplacedTownShowsTheDialogAndGoesHome() {
		// A town with no place and a town the server does not know both show the no-information
		// dialog. Its positive button then leads home.
		pueblo("Broto");
		assertEquals("Ahora mismo no disponemos de esta información", mensaje());
		pueblo("Ninguno");
		assertEquals("Ahora mismo no disponemos de esta información", mensaje());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		seguir(MainActivity.class);
	}

	@Test
	public void categoryButtonsOpenTheirListsHelpAndWhatTheyAre() {
		Servicios servicios = abrir(Servicios.class, "seleccion", 7, "numerocasilla", 1);
		int[] botones = { R.id.BtnAlojamientos, R.id.BtnRestaurantes, R.id.BtnCafeterias, R.id.BtnComercios,
				R.id.BtnOcio, R.id.BtnQuehacerhoy, R.id.BtnMercadillo };
		// The category buttons map to sections in their order, 10 + i: accommodation is 10 and
		// market is 16.
		for (int i = 0; i < botones.length; i++) {
			pulsarEn(servicios, botones[i], Listas.class, 10 + i);
		}
		// Help opens Info 17, while BtnQueSon opens Info 7, the services explanation.
		pulsarEn(servicios, R.id.BtnAyuda, Info.class, 17);
		pulsarEn(servicios, R.id.BtnQueSon, Info.class, 7);
	}

	@Test
	public void theEmergenciesPanelOpensItsSixListsAndBackFoldsItAway() {
		Servicios servicios = abrir(Servicios.class, "seleccion", 7, "numerocasilla", 1);
		// Emergencies swaps the panels: SiUrgencias is shown and NoUrgencias is hidden.
		pulsar(servicios, R.id.BtnUrgencias);
		assertEquals(View.VISIBLE, servicios.findViewById(R.id.SiUrgencias).getVisibility());
		assertEquals(View.GONE, servicios.findViewById(R.id.NoUrgencias).getVisibility());
		int[] botones = { R.id.BtnMedicasNavarra, R.id.BtnMedicasAragon, R.id.BtnMedicasCataluna,
				R.id.BtnGuberNavarra, R.id.BtnGuberAragon, R.id.BtnGuberCataluna };
		String[] filtros = { "medicas_navarra", "medicas_aragon", "medicas_cataluna", "gubernamentales_navarra",
				"gubernamentales_aragon", "gubernamentales_cataluna" };
		// The arrays are read by the same index. Each emergency button opens Listas 18, with its
		// region filter in the "pueblo" extra.
		for (int i = 0; i < botones.length; i++) {
			assertEquals(filtros[i], pulsarEn(servicios, botones[i], Listas.class, 18).getStringExtra("pueblo"));
		}
		// The first Back only folds the panel and starts nothing, so abierta is null. A second
		// Back goes home.
		servicios.onBackPressed();
		assertEquals(View.VISIBLE, servicios.findViewById(R.id.NoUrgencias).getVisibility());
		assertNull(abierta());
		servicios.onBackPressed();
		seguir(MainActivity.class);
	}
}
