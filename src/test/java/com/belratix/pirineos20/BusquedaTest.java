/*
 * Robolectric tests of the search screen, each starting from a search opened the way the bottom
 * bar opens it. Words are sent through the keyboard's send action. The tests check the rows found,
 * where each row leads, the no-information dialog and a second search.
 */
package com.belratix.pirineos20;

import static com.belratix.pirineos20.Pantallas.abierta;
import static com.belratix.pirineos20.Pantallas.abrir;
import static com.belratix.pirineos20.Pantallas.filas;
import static com.belratix.pirineos20.Pantallas.idle;
import static com.belratix.pirineos20.Pantallas.mensaje;
import static com.belratix.pirineos20.Pantallas.seguir;
import static com.belratix.pirineos20.Pantallas.tocarFila;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search (Busqueda). */
@RunWith(RobolectricTestRunner.class)
public class BusquedaTest {

	private Busqueda busqueda;

	@Before
	public void preparar() throws Exception {
		Pantallas.preparar();
		busqueda = abrir(Busqueda.class, "seleccion", 4, "numerocasilla", 1, "instruccion1", "egapluinor345");
	}

	/** Types the words and sends them with the keyboard's send action. */
	private void enviar(String palabras) {
		EditText campo = (EditText) busqueda.findViewById(R.id.EditBusca);
		campo.requestFocus();
		shadowOf(busqueda).setCurrentFocus(campo);
		campo.setText(palabras);
		campo.onEditorAction(EditorInfo.IME_ACTION_SEND);
		idle();
	}

	@Test
	public void theWordsSentFindTheRowsThatHoldThem() {
		enviar("ibón");
		assertEquals(Arrays.asList("Noche en refugio", "Nuevo sendero", "Ibón de Estanés", "Restaurante El Ibón"),
				filas(busqueda));
	}

	@Test
	public void aResultOpensTheSectionOfItsClass() {
		enviar("ibón");
		// Sections of the four rows in list order: offer, news, route, restaurant. Each must reach
		// Contenido with seleccion2 4 and the words as instruct, which Contenido's back key hands
		// back.
		int[] secciones = { 1, 2, 5, 11 };
		for (int fila = 0; fila < secciones.length; fila++) {
			tocarFila(busqueda, fila);
			Intent contenido = abierta();
			assertEquals(Contenido.class.getName(), contenido.getComponent().getClassName());
			assertEquals(secciones[fila], contenido.getIntExtra("seleccion", 0));
			assertEquals(4, contenido.getIntExtra("seleccion2", 0));
			assertEquals("ibón", contenido.getStringExtra("instruct"));
		}
		// A search for aneto lists a video first, which opens Video with its id and the search as
		// origin.
		Busqueda videos = abrir(Busqueda.class, "seleccion", 4, "numerocasilla", 1, "instruccion1", "aneto");
		tocarFila(videos, 0);
		Video video = seguir(Video.class);
		assertEquals("aneto000002", video.video);
		assertEquals(4, video.seleccion2);
	}

	@Test
	public void nothingFoundShowsTheNoInformationDialog() {
		enviar("zzz");
		assertEquals("Ahora mismo no disponemos de esta información", mensaje());
	}

	@Test
	public void aResultThatCannotBeReadShowsTheNoInformationDialog() {
		// carretera matches a row the screen cannot read, which must end in the same dialog as no
		// match.
		enviar("carretera");
		assertEquals("Ahora mismo no disponemos de esta información", mensaje());
	}

	@Test
	public void aNewSearchReopensTheScreenWithItsWords() {
		enviar("ibón");
		// A second send on a screen already showing results opens a new search screen, which lists
		// only the new words' rows.
		enviar("aneto");
		Busqueda otra = seguir(Busqueda.class);
		assertEquals(Arrays.asList("Subida al Aneto"), filas(otra));
	}
}
