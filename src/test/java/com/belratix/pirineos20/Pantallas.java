package com.belratix.pirineos20;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: the app as installed, with the content server stand-in, and its screens opened as
 * the app opens them.
 */
final class Pantallas {

	/** Jaca, where the device is. */
	static final double LATITUD = 42.57, LONGITUD = -0.55;

	private Pantallas() {
	}

	/**
	 * Starts the content server, grants what the manifest asks for, runs the screens' AsyncTasks
	 * in place and gives the device a GPS fix at Jaca.
	 */
	static void preparar() throws Exception {
		ContentServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		posicion(LocationManager.GPS_PROVIDER, LATITUD, LONGITUD, System.currentTimeMillis());
	}

	static LocationManager localizacion() {
		return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
	}

	static void posicion(String proveedor, double latitud, double longitud, long hora) {
		Location fix = new Location(proveedor);
		fix.setLatitude(latitud);
		fix.setLongitude(longitud);
		fix.setTime(hora);
		shadowOf(localizacion()).simulateLocation(fix);
	}

	/** Opens the screen with the extras given as name, value pairs. */
	static <T extends Activity> T abrir(Class<T> pantalla, Object... extras) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < extras.length; i += 2) {
			Object valor = extras[i + 1];
			if (valor instanceof Integer) {
				bundle.putInt((String) extras[i], (Integer) valor);
			} else if (valor instanceof Boolean) {
				bundle.putBoolean((String) extras[i], (Boolean) valor);
			} else {
				bundle.putString((String) extras[i], (String) valor);
			}
		}
		return abrir(pantalla, new Intent(RuntimeEnvironment.getApplication(), pantalla).putExtras(bundle));
	}

	static <T extends Activity> T abrir(Class<T> pantalla, Intent intent) {
		T actividad = Robolectric.buildActivity(pantalla, intent).setup().get();
		idle();
		return actividad;
	}

	/** Opens the screen that the last action started, checking which one it is. */
	static <T extends Activity> T seguir(Class<T> pantalla) {
		Intent intent = abierta();
		assertEquals(pantalla.getName(), intent.getComponent().getClassName());
		return abrir(pantalla, intent);
	}

	/** The screen started last, forgetting those before it. */
	static Intent abierta() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent ultima = app.getNextStartedActivity();
		app.clearNextStartedActivities();
		return ultima;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pulsar(Activity actividad, int id) {
		actividad.findViewById(id).performClick();
		idle();
	}

	/** The titles of the rows of the screen's list, in their order. */
	static List<String> filas(Activity actividad) {
		ListAdapter adaptador = ((ListView) actividad.findViewById(R.id.LstOpciones)).getAdapter();
		List<String> titulos = new ArrayList<String>();
		for (int i = 0; adaptador != null && i < adaptador.getCount(); i++) {
			titulos.add(((Rellenar) adaptador.getItem(i)).getTitulo());
		}
		return titulos;
	}

	/** Taps the row of the screen's list. */
	static void tocarFila(Activity actividad, int fila) {
		ListView lista = (ListView) actividad.findViewById(R.id.LstOpciones);
		lista.performItemClick(null, fila, fila);
		idle();
	}

	static String mensaje() {
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		return dialogo == null || !dialogo.isShowing() ? null : shadowOf(dialogo).getMessage().toString();
	}
}
