/*
 * Shows one item of a section. onCreate reads the intent extras, colours the action bar by
 * section, wires the bottom bar and the favourite button, then starts MyAsyncTask. Off the main
 * thread, the task posts a query to the section's XML endpoint. It keeps the first row whose id
 * matches, or, when id is null, whose accent-free name matches pueblo, and stores it in the shared
 * contenido field. onPostExecute then fills the texts, the main image and the slider pages, or
 * shows a dialog that leads back through onBackPressed. onDestroy clears the task's m_activity, so
 * a late result touches no views.
 */
package com.belratix.pirineos20;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Detail screen of one item of a section ("id" and "seleccion"), or of a town's page (19, found by
 * "pueblo"): its texts and image, its image slider, the favourite button and the bottom bar.
 */
public class Contenido extends SherlockFragmentActivity {

	/**
	 * Section number, 0 to 20: it indexes colortitulo here and the task's tables, and 19 means a
	 * town's page.
	 */
	public int select;
	/**
	 * Where the screen was opened from: 4 is the search and 3 the favourites list, and
	 * onBackPressed checks these before the section.
	 */
	public int seleccion2;
	/**
	 * Null when a town is opened by name; the task then sets it to the matched row's id.
	 */
	public String id;
	public String pueblo;
	public boolean estamosenpueblo;
	public String latitudp, longitudp;
	public String instruct;
	/**
	 * Written by the background task and read by onPostExecute and the favourite button, so both
	 * need the task to have found a row first.
	 */
	RellenarContenido contenido;
	private MyAsyncTask asyncTask = null;
	private ProgressBar bar;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contenido);
		getSupportActionBar().setTitle(R.string.vacio);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		// Needs the intent to carry extras; absent int keys read as 0 and absent string keys as
		// null.
		Bundle extras = getIntent().getExtras();
		select = extras.getInt("seleccion");
		seleccion2 = extras.getInt("seleccion2");
		id = extras.getString("id");
		pueblo = extras.getString("pueblo");
		estamosenpueblo = extras.getBoolean("estamosenpueblo");
		latitudp = extras.getString("latitudp");
		longitudp = extras.getString("longitudp");
		instruct = extras.getString("instruct");

		String[] colortitulo = { "home", "ofertas", "noticias", "favoritos", "buscador", "rutas",
				"planperfecto", "servicios", "eventos", "experiencias", "alojamientos", "restaurantes",
				"bares", "comercios", "ocio", "quehacer", "mercadillo", "ayuda", "urgencias", "localidad",
				"multimedia" };
		// The section's name picks its title bar drawable, e.g. select 5 gives rutas; a number
		// outside 0 to 20 throws.
		int d1 = getResources().getIdentifier(colortitulo[select], "drawable", getPackageName());
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(d1));

		// Each bottom button opens its screen and finishes this one.
		MainActivity.abre(this, R.id.BtnBoton1, MainActivity.class, 0);
		MainActivity.abre(this, R.id.BtnBoton2, Listas.class, 1);
		MainActivity.abre(this, R.id.BtnBoton3, Listas.class, 2);
		MainActivity.abre(this, R.id.BtnBoton4, Listas.class, 3);
		MainActivity.abre(this, R.id.BtnBoton5, Busqueda.class, 4);

		// A missing image URI shows the launcher icon; images are cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// Saves the loaded item: the second subtitle goes into the distancia column, and the
		// section number goes as text into categoria, which is what reopens the item from the
		// favourites list. It reads contenido, which is only set once the task has found a row.
		findViewById(R.id.BtnFavorito).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The database is opened and closed around each insert; saving the same item twice
				// stores two rows.
				DBFavoritos dbFav = new DBFavoritos(getApplicationContext());
				dbFav.open();
				dbFav.AddFavorito(contenido.getTitulo(), contenido.getTexto(), contenido.getSubtitulo2(),
						contenido.getImagen(), id, String.valueOf(select));
				dbFav.close();
				Toast.makeText(getApplicationContext(), "Añadido a favoritos", Toast.LENGTH_SHORT).show();
			}
		});

		bar = (ProgressBar) findViewById(R.id.progressBar);
		asyncTask = new MyAsyncTask();
		// The task checks this reference in onPostExecute to know the screen still exists.
		asyncTask.m_activity = this;
		asyncTask.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.list, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this, a result arriving after the screen is gone would update its views.
		asyncTask.m_activity = null;
	}

	@Override
	public void onBackPressed() {
		Intent intent;
		// Order matters: the origin (search, then favourites) wins over the section, so even a
		// town page opened from the search returns to the search. E.g. select 11 with no
		// seleccion2 and pueblo Ainsa returns to Listas on section 11 with that town and its
		// coordinates.
		if (seleccion2 == 4) {
			intent = new Intent(getApplicationContext(), Busqueda.class);
			intent.putExtra("seleccion", 4);
			intent.putExtra("instruccion1", instruct);
		} else if (seleccion2 == 3) {
			intent = new Intent(getApplicationContext(), Listas.class);
			intent.putExtra("seleccion", 3);
		} else if (select == 19) {
			intent = new Intent(getApplicationContext(), Servicios.class);
			intent.putExtra("seleccion", 19);
		} else {
			intent = new Intent(getApplicationContext(), Listas.class);
			intent.putExtra("seleccion", select);
			intent.putExtra("estamosenpueblo", estamosenpueblo);
			intent.putExtra("latitudp", latitudp);
			intent.putExtra("longitudp", longitudp);
		}
		intent.putExtra("numerocasilla", 1);
		intent.putExtra("pueblo", pueblo);
		startActivity(intent);
		// Cancelling stops a load still in progress; finish drops this screen, since the new one
		// replaces it.
		asyncTask.cancel(true);
		finish();
	}

	/** The name without the accents and ñ that the town names of the server leave out. */
	static String sinAcentos(String nombre) {
		// NFD splits each accented letter into a base letter plus a combining mark, and the
		// mark-class pattern removes the marks: Aínsa becomes Ainsa and ñ becomes n.
		return Normalizer.normalize(nombre, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/**
	 * Asks the server for the section's rows and keeps the one whose id is "id" (or, for a town's
	 * page opened by name, whose name is "pueblo"), with the images of its slider.
	 */
	private class MyAsyncTask extends AsyncTask<Void, Integer, RellenarGaleria[]> {

		Contenido m_activity = null;

		@Override
		protected RellenarGaleria[] doInBackground(Void... params) {
			// Server table per section number; 7, 10 to 16 and 18 are filled by the loop below.
			String[] tablas = new String[21];
			tablas[1] = "ofertas";
			tablas[2] = "noticias";
			tablas[5] = "rutas";
			tablas[6] = "planes";
			tablas[8] = "eventos";
			tablas[9] = "experiencias";
			tablas[19] = "localidades";
			// Tag name of each row element in the XML answer; town rows come under the same tag as
			// plans.
			String[] claves = new String[21];
			claves[1] = "oferta";
			claves[2] = "noticia";
			claves[5] = "ruta";
			claves[6] = "plan";
			claves[8] = "evento";
			claves[9] = "experiencia";
			claves[19] = "plan";
			// the columns shown under the title
			String[] subtitulo1 = new String[21];
			String[] subtitulo2 = new String[21];
			subtitulo1[1] = "localidad";
			subtitulo2[1] = "precio";
			subtitulo1[2] = "localidad";
			subtitulo2[2] = "fecha_app";
			subtitulo1[5] = "duracion";
			subtitulo2[5] = "dificultad";
			subtitulo1[6] = "localidad";
			subtitulo2[6] = "precio";
			subtitulo1[8] = "localidad";
			subtitulo2[8] = "hora";
			subtitulo1[9] = "localidad";
			subtitulo2[9] = "precio";
			// Section 19 has no second subtitle column, so its second subtitle stays null.
			subtitulo1[19] = "descripcion_manana";
			// every services list: 7, 10 to 16 and 18
			for (int s = 7; s < 19; s++) {
				// Only empty slots are filled, so events (8) and experiences (9), which lie in the
				// range, keep their own tables.
				if (tablas[s] == null) {
					tablas[s] = "servicios";
					claves[s] = "plan";
					subtitulo1[s] = "direccion";
					subtitulo2[s] = "telefono";
				}
			}
			// The endpoint name is built from the table, e.g. section 5 uses the rutas endpoint,
			// and only rows marked activado are asked for.
			String Url = "http://www.mountainguide.example/" + tablas[select] + "_xml.php";
			String Instruccion = "SELECT * FROM " + tablas[select] + " WHERE activacion='activado'";
			// A town's page reads every town from the services endpoint, with no activation
			// filter.
			if (select == 19) {
				Url = "http://www.guia-montana.example/servicios_xml.php";
				Instruccion = "SELECT * FROM localidades";
			}
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(Url);
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The whole query travels as the single form field comando, UTF-8 encoded so
				// accented words arrive intact.
				nameValuePairs.add(new BasicNameValuePair("comando", Instruccion));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
				HttpResponse response = httpclient.execute(httppost);
				String xmlString = EntityUtils.toString(response.getEntity());
				XmlParser parser = new XmlParser();
				// getDomElement gives null for an answer that is not XML; the next line then
				// throws, and the catch below turns that into a null result.
				Document doc = parser.getDomElement(xmlString);
				NodeList nl = doc.getElementsByTagName(claves[select]);
				// Rows are checked in document order, and the first match ends the loop.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					String nombre = parser.getValue(e, "nombre");
					// With an id, the ids must be equal. Without one, the town names are compared
					// accent-free and case-sensitively, so pueblo Aínsa finds the row named Ainsa.
					if (id != null ? id.equals(parser.getValue(e, "id"))
							: sinAcentos(pueblo).equals(sinAcentos(nombre))) {
						// Keeps the real id, so the slider pages and the favourite carry it even
						// after a lookup by name.
						id = parser.getValue(e, "id");
						String sub2 = subtitulo2[select] == null ? null : parser.getValue(e, subtitulo2[select]);
						contenido = new RellenarContenido(nombre, parser.getValue(e, subtitulo1[select]), sub2,
								parser.getValue(e, "descripcion_general"), parser.getValue(e, "miniatura_iphone"));
						// Photos foto_iphone1 to foto_iphone6; a missing one is null.
						String[] imagenes = new String[6];
						for (int f = 0; f < 6; f++) {
							imagenes[f] = parser.getValue(e, "foto_iphone" + (f + 1));
						}
						// A missing or non-numeric pack throws and ends in the no-information
						// dialog.
						int pack = Integer.parseInt(parser.getValue(e, "pack"));
						return new RellenarGaleria[] { new RellenarGaleria(imagenes[0], imagenes[1], imagenes[2],
								imagenes[3], imagenes[4], imagenes[5], pack, imagenes) };
					}
				}
			} catch (Exception e) {
				Log.e("Contenido", Log.getStackTraceString(e));
			}
			// Reached when no row matched or any step failed.
			return null;
		}

		@Override
		protected void onPostExecute(RellenarGaleria[] datos) {
			if (m_activity == null) {
				return;
			}
			bar.setVisibility(View.GONE);
			// No data: the dialog's button goes back the same way as the back key.
			if (datos == null) {
				new AlertDialog.Builder(Contenido.this)
						.setTitle("¡Atención!")
						.setMessage("Ahora mismo no disponemos de esta información")
						.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								onBackPressed();
							}
						}).show();
				return;
			}
			((TextView) findViewById(R.id.LblTitulo)).setText(contenido.getTitulo());
			((TextView) findViewById(R.id.LblSubTitulo1)).setText(contenido.getSubtitulo1());
			((TextView) findViewById(R.id.LblSubTitulo2)).setText(contenido.getSubtitulo2());
			((TextView) findViewById(R.id.TextoContenido)).setText(contenido.getTexto());
			// The image field holds a path relative to the site root.
			imageLoader.displayImage("http://mountainguide.example/" + contenido.getImagen(),
					(ImageView) findViewById(R.id.ImagenContenido), options);
			findViewById(R.id.BtnFavorito).setVisibility(View.VISIBLE);

			// pack 0, 1 or 2 gives 3, 5 or 6 pages, as in Galeria; a tap on one opens Galeria
			int paginas = new int[] { 3, 5, 6 }[datos[0].getPack()];
			// Each page gets its index, the gallery data and the screen's navigation context, so
			// the gallery it opens can lead back to this item.
			MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
			for (int p = 0; p < paginas; p++) {
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),
						p, datos, select, seleccion2, true, id, pueblo, estamosenpueblo, latitudp, longitudp));
			}
			ViewPager pager = (ViewPager) findViewById(R.id.viewPagerId);
			// The indicator is attached after the adapter, since the indicator library requires
			// the pager to already have one.
			pager.setAdapter(adapter);
			((CirclePageIndicator) findViewById(R.id.indicator)).setViewPager(pager);
		}
	}
}
