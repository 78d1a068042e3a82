/*
 * Exercises the Listas screen against the content server started in Pantallas.preparar, with a GPS
 * fix at Jaca. lista opens a section and tab with extra name/value pairs, and filas and fila read
 * the rows of LstOpciones as Rellenar items. The tests cover the rows shown per section, the SQL
 * kept in Instruccion, nearest-first sorting and the filter box. They also cover where rows and
 * Back lead, the no-data dialog, returning from location settings and deleting a favourite.
 */
package com.belratix.pirineos20;

import static com.belratix.pirineos20.Pantallas.abierta;
import static com.belratix.pirineos20.Pantallas.abrir;
import static com.belratix.pirineos20.Pantallas.filas;
import static com.belratix.pirineos20.Pantallas.idle;
import static com.belratix.pirineos20.Pantallas.localizacion;
import static com.belratix.pirineos20.Pantallas.mensaje;
import static com.belratix.pirineos20.Pantallas.pulsar;
import static com.belratix.pirineos20.Pantallas.seguir;
import static com.belratix.pirineos20.Pantallas.tocarFila;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The section lists and favourites (Listas). */
@RunWith(RobolectricTestRunner.class)
public class ListasTest {

	@Before
	public void preparar() throws Exception {
		Pantallas.preparar();
	}

	/**
	 * Builds the extras in the name, value order that abrir expects. Arrays.copyOf pads the four
	 * fixed entries with nulls up to 4 + mas.length, and arraycopy fills that tail. For example,
	 * lista(5, 3, "pueblo", "Jaca") gives six entries.
	 */
	private static Listas lista(int seleccion, int pestania, Object... mas) {
		Object[] extras = Arrays.copyOf(new Object[] { "seleccion", seleccion, "numerocasilla", pestania }, 4 + mas.length);
		System.arraycopy(mas, 0, extras, 4, mas.length);
		return abrir(Listas.class, extras);
	}

	/**
	 * Casts the adapter item to Rellenar, so tests can read values beyond the title, such as
	 * getConcepto1 and getId.
	 */
	private static Rellenar fila(Activity listas, int i) {
		return (Rellenar) ((ListView) listas.findViewById(R.id.LstOpciones)).getAdapter().getItem(i);
	}

	@Test
	public void everySectionShowsItsRows() {
		for (int seleccion : new int[] { 1, 2, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 16, 20 }) {
			Listas listas = lista(seleccion, 1);
			// A child count above zero means the ListView laid out at least one row after setup
			// and idle.
			assertTrue("section " + seleccion, ((ListView) listas.findViewById(R.id.LstOpciones)).getChildCount() > 0);
		}
		// Section 18 takes its filter from the "pueblo" extra, here the Aragon medical list, which
		// has a single row.
		assertEquals(Arrays.asList("Hospital de Jaca"), filas(lista(18, 1, "pueblo", "medicas_aragon")));
	}

	@Test
	public void aSectionListsItsRowsInTheOrderOfItsTab() {
		Listas ofertas = lista(1, 2);
		assertEquals(Arrays.asList("Noche en refugio", "Forfait de esquí", "Descenso de barrancos"), filas(ofertas));
		// On this tab the price is shown in concepto1.
		assertEquals("30 €", fila(ofertas, 0).getConcepto1());
	}

	@Test
	public void theSqlFollowsSectionTabAndTown() {
		// Instruccion is the SQL text Listas builds, compared verbatim, spacing included (the
		// nearby tab has no space before ORDER BY). Any change to the query text breaks these
		// checks.
		assertEquals("SELECT * FROM planes WHERE activacion='activado' ORDER BY precio,id DESC", lista(6, 1).Instruccion);
		assertEquals("SELECT * FROM servicios WHERE activacion='activado' AND categoria='2' AND filtro='dia'",
				lista(12, 2).Instruccion);
		assertEquals("SELECT nombre,descripcion_general,coordenadax,coordenaday,id,miniatura_iphone  FROM rutas"
				+ " WHERE activacion='activado'ORDER BY id DESC", lista(5, 3).Instruccion);
		// With estamosenpueblo true, the town becomes a localidad filter. The extra "Aínsa"
		// appears as 'Ainsa' in the SQL, so the accent is dropped before the query is built.
		Listas enPueblo = lista(10, 0, "pueblo", "Aínsa", "estamosenpueblo", true);
		assertEquals("SELECT * FROM servicios WHERE activacion='activado' AND categoria='0' AND localidad='Ainsa'"
				+ " ORDER BY pack DESC,id DESC", enPueblo.Instruccion);
		assertEquals(Arrays.asList("Casa rural El Castillo"), filas(enPueblo));
	}

	@Test
	public void theNearbyTabSortsRowsNearestFirstWithTheirDistance() {
		Listas rutas = lista(5, 3);
		assertEquals(Arrays.asList("Paseo de la Ciudadela", "Ibón de Estanés", "Cañón de Añisclo"), filas(rutas));
		// Tab 3 orders routes by distance from the Jaca fix and writes the distance into concepto1
		// as "A x.xx km". The first row is under 1 km, the third between 10 and 99 km.
		assertTrue(fila(rutas, 0).getConcepto1().matches("A 0\\.\\d\\d km"));
		assertTrue(fila(rutas, 2).getConcepto1().matches("A [1-9]\\d\\.\\d\\d km"));
		// Section 2, tab 4 holds a row with no place, so no distance ordering is possible and the
		// no-information dialog shows.
		lista(2, 4);
		assertEquals("a row with no place cannot be sorted", "Ahora mismo no disponemos de esta información", mensaje());

		shadowOf(localizacion()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(localizacion()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// With both providers off there is no position, yet all three distinct titles are still
		// listed, so no row is dropped.
		assertEquals("with no position every row is kept", 3, new HashSet<String>(filas(lista(5, 3))).size());
	}

	@Test
	public void theFilterBoxKeepsTheRowsWhoseTextHoldsIt() throws Exception {
		Listas rutas = lista(5, 1);
		((EditText) rutas.findViewById(R.id.EditBusca)).setText("RÍO");
		// The filter is applied asynchronously. The loop polls up to 50 times, 100 ms apart (about
		// 5 s), idling the main looper each time, until one row remains. The upper-case term still
		// matches the row.
		for (int i = 0; i < 50 && filas(rutas).size() > 1; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(Arrays.asList("Cañón de Añisclo"), filas(rutas));
	}

	@Test
	public void rowsAndWhatIsOpenTheirScreens() {
		Listas rutas = lista(5, 1);
		tocarFila(rutas, 0);
		Intent contenido = abierta();
		assertEquals(Contenido.class.getName(), contenido.getComponent().getClassName());
		// Tapping a row passes the row's id and its section to Contenido.
		assertEquals(fila(rutas, 0).getId(), contenido.getStringExtra("id"));
		assertEquals(5, contenido.getIntExtra("seleccion", 0));

		tocarFila(lista(20, 1), 0);
		// A multimedia row (section 20) opens Video with that row's video id.
		assertEquals("aneto000002", seguir(Video.class).video);

		pulsar(lista(6, 1), R.id.BtnQueSon);
		// BtnQueSon opens Info with the list's section as its select.
		assertEquals(6, seguir(Info.class).select);
	}

	@Test
	public void anEmptyCategoryInATownFallsBackToTheNearestServices() {
		// Section 13 has no rows in Ainsa, so Listas falls back to the services near the given
		// latitudp and longitudp, listed in this order.
		Listas comercios = lista(13, 0, "pueblo", "Ainsa", "estamosenpueblo", true, "latitudp", "42.42", "longitudp", "0.14");
		assertEquals(Arrays.asList("Tienda de Boltaña", "Ultramarinos Jaca", "Ferretería del Valle", "Botiga de la Seu"),
				filas(comercios));
	}

	@Test
	public void noRowsShowsTheNoInformationDialog() {
		lista(18, 1, "pueblo", "sin_datos");
		assertEquals("Ahora mismo no disponemos de esta información", mensaje());
	}

	@Test
	public void servicesListsGoBackToServicesOrToTheirTown() {
		// Back from a services category with no town returns to Servicios 7. With estamosenpueblo
		// it returns to the town page, 19, with the town. A non-service section, 2, goes home.
		lista(11, 1).onBackPressed();
		assertEquals(7, seguir(Servicios.class).select);
		lista(11, 1, "pueblo", "Jaca", "estamosenpueblo", true).onBackPressed();
		Intent servicios = abierta();
		assertEquals(19, servicios.getIntExtra("seleccion", 0));
		assertEquals("Jaca", servicios.getStringExtra("pueblo"));
		lista(2, 1).onBackPressed();
		seguir(MainActivity.class);
	}

	@Test
	public void comingBackFromTheLocationSettingsShowsTheSameList() {
		// With no provider enabled, Listas shows a dialog whose positive button starts the
		// location settings for a result. A RESULT_CANCELED reply makes Listas finish and start
		// again with the same section, whose row then shows.
		shadowOf(localizacion()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(localizacion()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Listas noticias = lista(2, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent ajustes = shadowOf(noticias).getNextStartedActivityForResult().intent;
		shadowOf(noticias).receiveResult(ajustes, Activity.RESULT_CANCELED, null);
		idle();
		assertTrue(noticias.isFinishing());
		Listas otraVez = seguir(Listas.class);
		assertEquals(2, otraVez.select);
		assertEquals(Arrays.asList("Pueblos de piedra"), filas(otraVez));
	}

	@Test
	public void aLongPressThenSiDeletesThatFavouriteAlone() {
		// Two favourites are stored directly through DBFavoritos, and section 3 lists them in the
		// order they were added.
		DBFavoritos favoritos = new DBFavoritos(RuntimeEnvironment.getApplication());
		favoritos.open();
		favoritos.AddFavorito("Ibón de Estanés", "Ruta circular", "4", "ruta.png", "1", "5");
		favoritos.AddFavorito("Paseo de la Ciudadela", "Vuelta corta", "1", "ruta.png", "3", "5");
		Listas lista = lista(3, 1);
		assertEquals(Arrays.asList("Ibón de Estanés", "Paseo de la Ciudadela"), filas(lista));
		ListView filas = (ListView) lista.findViewById(R.id.LstOpciones);
		// Long-pressing row 0 and confirming deletes only that favourite, which moves the second
		// one to index 0.
		filas.getOnItemLongClickListener().onItemLongClick(filas, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, favoritos.CuantosFavoritos());
		assertEquals("Paseo de la Ciudadela", favoritos.GetVal(0, "nombre"));
		favoritos.close();
	}
}
