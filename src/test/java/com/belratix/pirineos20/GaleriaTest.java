/*
 * Robolectric tests of the gallery opened by tapping the first slider page of a route's detail
 * screen. They check page counts by pack, the indicator following the pager, the back key, and the
 * search button shared with Video and Info.
 */
package com.belratix.pirineos20;

import static com.belratix.pirineos20.Pantallas.abierta;
import static com.belratix.pirineos20.Pantallas.abrir;
import static com.belratix.pirineos20.Pantallas.idle;
import static com.belratix.pirineos20.Pantallas.pulsar;
import static com.belratix.pirineos20.Pantallas.seguir;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gallery (Galeria), opened from a detail screen's slider. */
@RunWith(RobolectricTestRunner.class)
public class GaleriaTest {

	@Before
	public void preparar() throws Exception {
		Pantallas.preparar();
	}

	private static ViewPager paginas(Activity pantalla) {
		return (ViewPager) pantalla.findViewById(R.id.viewPagerId);
	}

	/** Opens the route's detail and taps the first page of its slider. */
	private static Galeria galeriaDeLaRuta(String id) {
		// Opening with an id skips the list; the tap needs the first fragment's view, which exists
		// only once the detail has loaded.
		Contenido ruta = abrir(Contenido.class, "seleccion", 5, "numerocasilla", 1, "id", id);
		((MyFragmentPagerAdapter) paginas(ruta).getAdapter()).getItem(0).getView()
				.findViewById(R.id.ImagenFrag).performClick();
		idle();
		return seguir(Galeria.class);
	}

	@Test
	public void packsGiveThreeFiveOrSixPagesAndTheIndicatorFollows() throws Exception {
		// Routes 2, 1 and 3 carry packs 0, 1 and 2, which must give 3, 5 and 6 pages.
		String[] rutaDelPack = { "2", "1", "3" };
		int[] cuantas = { 3, 5, 6 };
		for (int pack = 0; pack < 3; pack++) {
			Galeria galeria = galeriaDeLaRuta(rutaDelPack[pack]);
			assertEquals(pack, galeria.pack);
			assertEquals(cuantas[pack], paginas(galeria).getAdapter().getCount());
		}
		Galeria galeria = galeriaDeLaRuta("3");
		paginas(galeria).setCurrentItem(4, false);
		// The indicator's current page is private, so it is read by reflection; it must show page
		// 4 after the pager moves there.
		Field actual = CirclePageIndicator.class.getDeclaredField("mCurrentPage");
		actual.setAccessible(true);
		assertEquals(4, actual.getInt(galeria.findViewById(R.id.indicator)));
	}

	@Test
	public void backOpensTheSameItemsDetail() {
		galeriaDeLaRuta("1").onBackPressed();
		Intent contenido = abierta();
		assertEquals(Contenido.class.getName(), contenido.getComponent().getClassName());
		// Back must rebuild the detail of the same route: its id and section 5.
		assertEquals("1", contenido.getStringExtra("id"));
		assertEquals(5, contenido.getIntExtra("seleccion", 0));
	}

	@Test
	public void theSearchButtonOfGalleryVideoAndInfoOpensTheSearch() {
		Activity[] pantallas = { galeriaDeLaRuta("1"),
				abrir(Video.class, "seleccion", 20, "video", "pirineo0001"),
				abrir(Info.class, "seleccion", 6, "numerocasilla", 4) };
		for (Activity pantalla : pantallas) {
			// The search button on each of the three screens must open the search on section 4
			// with the fixed instruccion1 value.
			pulsar(pantalla, R.id.BtnBoton5);
			Busqueda busqueda = seguir(Busqueda.class);
			assertEquals(4, busqueda.select);
			assertEquals("egapluinor345", busqueda.instruccion1);
		}
	}
}
