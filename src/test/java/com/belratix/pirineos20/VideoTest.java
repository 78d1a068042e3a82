/*
 * Checks the Video screen, whose player fragment plays nothing and only records the video id,
 * flags and fullscreen listener it is given. One test loads a video and toggles fullscreen and
 * orientation. The other checks where Back leads, depending on the extras.
 */
package com.belratix.pirineos20;

import static com.belratix.pirineos20.Pantallas.abierta;
import static com.belratix.pirineos20.Pantallas.abrir;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video screen (Video). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Before
	public void preparar() throws Exception {
		Pantallas.preparar();
	}

	private static YouTubePlayerSupportFragment reproductor(Video video) {
		// The player fragment is found by its layout id, fragmentz.
		return (YouTubePlayerSupportFragment) video.getSupportFragmentManager().findFragmentById(R.id.fragmentz);
	}

	@Test
	public void itLoadsTheVideoAndFullscreenOrLandscapeHidesTheBars() {
		Video video = abrir(Video.class, "seleccion", 20, "video", "pirineo0001");
		// The "video" extra reaches loadVideo once the fragment starts and hands Video its player.
		assertEquals("pirineo0001", reproductor(video).videoId);
		// Invoking the listener that Video registered enters fullscreen, which requests landscape
		// and hides Layouta.
		reproductor(video).onFullscreenListener.onFullscreen(true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
		assertEquals(View.GONE, video.findViewById(R.id.Layouta).getVisibility());
		Configuration vertical = new Configuration(video.getResources().getConfiguration());
		vertical.orientation = Configuration.ORIENTATION_PORTRAIT;
		// A portrait configuration shows the bars again.
		video.onConfigurationChanged(vertical);
		assertEquals(View.VISIBLE, video.findViewById(R.id.Layouta).getVisibility());
	}

	@Test
	public void backGoesToTheSearchItCameFromElseToTheList() {
		// With an "instruct" extra, Back returns to Busqueda with that value as instruccion1.
		// Without one, Back returns to Listas for the section.
		abrir(Video.class, "seleccion", 4, "video", "aneto000002", "instruct", "aneto").onBackPressed();
		Intent busqueda = abierta();
		assertEquals(Busqueda.class.getName(), busqueda.getComponent().getClassName());
		assertEquals("aneto", busqueda.getStringExtra("instruccion1"));

		abrir(Video.class, "seleccion", 20, "video", "aneto000002").onBackPressed();
		Intent lista = abierta();
		assertEquals(Listas.class.getName(), lista.getComponent().getClassName());
		assertEquals(20, lista.getIntExtra("seleccion", 0));
	}
}
