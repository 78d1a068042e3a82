/*
 * Robolectric tests of the detail screen, reached the way a user reaches it: from a list row, the
 * favourites list, a town's page or a search. They also check where its back key leads and the
 * dialog for an unknown id.
 */
package com.belratix.pirineos20;

import static com.belratix.pirineos20.Pantallas.abierta;
import static com.belratix.pirineos20.Pantallas.abrir;
import static com.belratix.pirineos20.Pantallas.filas;
import static com.belratix.pirineos20.Pantallas.mensaje;
import static com.belratix.pirineos20.Pantallas.pulsar;
import static com.belratix.pirineos20.Pantallas.seguir;
import static com.belratix.pirineos20.Pantallas.tocarFila;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail screen (Contenido). */
@RunWith(RobolectricTestRunner.class)
public class ContenidoTest {

	@Before
	public void preparar() throws Exception {
		Pantallas.preparar();
	}

	private static String texto(Activity pantalla, int id) {
		return ((TextView) pantalla.findViewById(id)).getText().toString();
	}

	/** Opens the route that heads the routes list (by duration). */
	private static Contenido rutaMasCorta() {
		// The routes list's first row, by duration; its first subtitle, the duracion column, reads
		// 1.
		tocarFila(abrir(Listas.class, "seleccion", 5, "numerocasilla", 1), 0);
		return seguir(Contenido.class);
	}

	@Test
	public void aListRowOpensItsItemWithItsTexts() {
		Contenido ruta = rutaMasCorta();
		assertEquals("Paseo de la Ciudadela", texto(ruta, R.id.LblTitulo));
		assertEquals("Vuelta corta alrededor de la Ciudadela.", texto(ruta, R.id.TextoContenido));
		assertEquals("1", texto(ruta, R.id.LblSubTitulo1));
	}

	@Test
	public void theFavouriteButtonSavesItForTheFavouritesList() {
		// Saving, then opening the favourites list: the stored row reopens the item on section 5,
		// taken from its categoria.
		pulsar(rutaMasCorta(), R.id.BtnFavorito);
		Listas favoritos = abrir(Listas.class, "seleccion", 3, "numerocasilla", 1);
		assertEquals(Arrays.asList("Paseo de la Ciudadela"), filas(favoritos));
		tocarFila(favoritos, 0);
		Contenido otraVez = seguir(Contenido.class);
		assertEquals(5, otraVez.select);
		assertEquals("Paseo de la Ciudadela", texto(otraVez, R.id.LblTitulo));
	}

	@Test
	public void aTownsMoreInformationOpensItsPage() {
		// The typed Aínsa finds the row named Ainsa through the accent-free match; back returns to
		// Servicios with the name as typed.
		pulsar(abrir(Servicios.class, "seleccion", 19, "numerocasilla", 1, "pueblo", "Aínsa"), R.id.BtnMasInfo);
		Contenido pueblo = seguir(Contenido.class);
		assertEquals("Ainsa", texto(pueblo, R.id.LblTitulo));
		assertEquals("Villa medieval en la unión del Cinca y el Ara.", texto(pueblo, R.id.TextoContenido));
		pueblo.onBackPressed();
		Intent vuelta = abierta();
		assertEquals(Servicios.class.getName(), vuelta.getComponent().getClassName());
		assertEquals("Aínsa", vuelta.getStringExtra("pueblo"));
	}

	@Test
	public void backGoesWhereItCameFrom() {
		// Three origins: search words return to the search with its rows, seleccion2 3 returns to
		// the favourites, and a plain section returns to its list, keeping the town.
		abrir(Contenido.class, "seleccion", 5, "seleccion2", 4, "id", "1", "instruct", "ibón").onBackPressed();
		assertEquals(Arrays.asList("Noche en refugio", "Nuevo sendero", "Ibón de Estanés", "Restaurante El Ibón"),
				filas(seguir(Busqueda.class)));
		abrir(Contenido.class, "seleccion", 5, "seleccion2", 3, "id", "1").onBackPressed();
		assertEquals(3, seguir(Listas.class).select);
		abrir(Contenido.class, "seleccion", 11, "id", "5", "pueblo", "Ainsa", "estamosenpueblo", true).onBackPressed();
		Listas restaurantes = seguir(Listas.class);
		assertEquals(11, restaurantes.select);
		assertEquals("Ainsa", restaurantes.pueblo);
	}

	@Test
	public void anUnknownItemShowsTheNoInformationDialog() {
		// No row has id 999, so the task returns null.
		abrir(Contenido.class, "seleccion", 5, "id", "999");
		assertEquals("Ahora mismo no disponemos de esta información", mensaje());
	}
}
