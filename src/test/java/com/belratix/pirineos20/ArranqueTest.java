/*
 * Robolectric tests of the start. Each test resets the shared test state, builds a splash screen,
 * feeds it location fixes through the Pantallas helpers, and checks which screen it opens or which
 * dialog it shows. Pending main-thread work only runs when idle() is called, so every step that
 * posts work is followed by it.
 */
package com.belratix.pirineos20;

import static com.belratix.pirineos20.Pantallas.abierta;
import static com.belratix.pirineos20.Pantallas.idle;
import static com.belratix.pirineos20.Pantallas.localizacion;
import static com.belratix.pirineos20.Pantallas.mensaje;
import static com.belratix.pirineos20.Pantallas.posicion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The start: the splash screen finds the position and opens home. */
@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

	@Before
	public void preparar() throws Exception {
		Pantallas.preparar();
	}

	/**
	 * setup runs the screen through create, start and resume.
	 */
	private static SplashScreenActivity arrancar() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		idle();
		return splash;
	}

	/** Waits for the splash screen's 30 s fallback to report the cached fixes. */
	private static Intent esperarUltimaPosicion(SplashScreenActivity splash) throws InterruptedException {
		// Polls once a second for up to 40 s, past the 30 s fallback, and stops early once the
		// splash finishes or a dialog appears; the result is the last started screen, or null.
		for (int s = 0; s < 40 && !splash.isFinishing() && mensaje() == null; s++) {
			Thread.sleep(1000);
			idle();
		}
		return abierta();
	}

	/** How many screens were started since the last look, each of them home. */
	private static int vecesInicio() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		int veces = 0;
		// Draining the queue makes the next call count only newer starts; a start of anything but
		// home fails the test.
		for (Intent intent; (intent = app.getNextStartedActivity()) != null; veces++) {
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		}
		return veces;
	}

	@Test
	public void aFixFromEitherProviderOpensHomeOnceAndClosesTheSplash() {
		SplashScreenActivity splash = arrancar();
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.Texto).getVisibility());
		posicion(LocationManager.GPS_PROVIDER, 42.6, 0.5, System.currentTimeMillis());
		idle();
		assertEquals(1, vecesInicio());
		assertTrue(splash.isFinishing());
		assertEquals(42.6, splash.latA, 1e-9);

		// Second run: a fix from the network provider, with that provider enabled, must behave the
		// same.
		shadowOf(localizacion()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		splash = arrancar();
		posicion(LocationManager.NETWORK_PROVIDER, 42.42, 0.14, System.currentTimeMillis());
		idle();
		assertEquals(1, vecesInicio());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aSplashRestartedOnResumeLeavesHomeToTheNewOne() {
		// A pause and resume makes the splash start a fresh splash; the old one must then ignore
		// the fix.
		Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().resume();
		idle();
		assertEquals(SplashScreenActivity.class.getName(), abierta().getComponent().getClassName());
		posicion(LocationManager.GPS_PROVIDER, 42.6, 0.5, System.currentTimeMillis());
		idle();
		assertEquals(0, vecesInicio());
	}

	@Test
	public void everyProviderOffShowsTheDialog() {
		shadowOf(localizacion()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(localizacion()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		arrancar();
		assertEquals("Todos los servicios de posicionamiento están desactivados,¿Qué desea hacer?", mensaje());
	}

	@Test
	public void withNoLiveFixTheNewerCachedFixIsHandedOn() throws Exception {
		shadowOf(localizacion()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		long ahora = System.currentTimeMillis();
		// The network fix is current and the GPS fix a minute older, so 42.42 must be the latitude
		// handed on.
		posicion(LocationManager.NETWORK_PROVIDER, 42.42, 0.14, ahora);
		posicion(LocationManager.GPS_PROVIDER, 42.57, -0.55, ahora - 60000);
		SplashScreenActivity splash = arrancar();
		assertEquals(MainActivity.class.getName(), esperarUltimaPosicion(splash).getComponent().getClassName());
		assertEquals(42.42, splash.latA, 1e-9);
	}

	@Test
	public void withNoFixAndNetworkOnTheSplashSaysNoPositionCouldBeHad() throws Exception {
		shadowOf(localizacion()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(localizacion()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		SplashScreenActivity splash = arrancar();
		assertNull(esperarUltimaPosicion(splash));
		assertTrue(mensaje().startsWith("No se ha podido obtener su geoposición"));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.Texto).getVisibility());
		// The short wait gives the fallback task time to run before checking that nothing was
		// opened.
		Thread.sleep(100);
		idle();
		// the dialog waits for its answer: the 30 s task opens nothing over it
		assertEquals(0, vecesInicio());
		assertFalse(splash.isFinishing());
	}
}
