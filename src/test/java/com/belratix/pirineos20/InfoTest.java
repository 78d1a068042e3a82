/*
 * Drives the Info screen through the Pantallas helpers. Each test opens Info with "seleccion" and
 * "numerocasilla" extras, acts on the screen, then reads the intent it started with abierta.
 */
package com.belratix.pirineos20;

import static com.belratix.pirineos20.Pantallas.abierta;
import static com.belratix.pirineos20.Pantallas.abrir;
import static com.belratix.pirineos20.Pantallas.pulsar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A section's explanation and the help page (Info). */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Before
	public void preparar() throws Exception {
		Pantallas.preparar();
	}

	@Test
	public void eachSectionsMailButtonWritesToItsAddress() {
		// secciones and botones are parallel arrays read by the same index. Sections 2 and 5 both
		// expect BtnMail4, so adding a section means adding to both arrays at the same position.
		int[] secciones = { 2, 5, 6, 7, 9 };
		int[] botones = { R.id.BtnMail4, R.id.BtnMail4, R.id.BtnMail1, R.id.BtnMail2, R.id.BtnMail3 };
		for (int i = 0; i < secciones.length; i++) {
			pulsar(abrir(Info.class, "seleccion", secciones[i], "numerocasilla", 4), botones[i]);
			// The send intent is carried inside the EXTRA_INTENT extra of the intent Info started,
			// so it is unwrapped before its action and recipients are checked.
			Intent correo = abierta().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, correo.getAction());
			// Only section 2 expects the first address; each other listed section expects the
			// second.
			String direccion = secciones[i] == 2 ? "redaccion@correo.example" : "comercial@correo.example";
			assertArrayEquals(new String[] { direccion }, correo.getStringArrayExtra(Intent.EXTRA_EMAIL));
		}
	}

	@Test
	public void helpShowsItsLayoutAndBackGoesToServicesOrTheList() {
		Info ayuda = abrir(Info.class, "seleccion", 17, "numerocasilla", 1);
		assertNull(ayuda.findViewById(R.id.Layoutb));
		ayuda.onBackPressed();
		// Back from help (17) starts the services section, 7.
		assertEquals(7, abierta().getIntExtra("seleccion", 0));

		// Back from a section's explanation (6) instead returns to that section's Listas screen.
		abrir(Info.class, "seleccion", 6, "numerocasilla", 4).onBackPressed();
		Intent lista = abierta();
		assertEquals(Listas.class.getName(), lista.getComponent().getClassName());
		assertEquals(6, lista.getIntExtra("seleccion", 0));
	}
}
