/*
 * Runs a keyword search against a remote XML service and lists the hits inside an action-bar
 * activity. onCreate reads the section index, town and query from the launching intent, records
 * the last known position and wires the five bottom buttons; a real query in the intent starts
 * MyAsyncTask at once. A query typed in the text field runs in place the first time, and after
 * that relaunches the activity. The task posts the query off the UI thread and builds one Rellenar
 * per result, then onPostExecute binds them to Adaptador and routes taps to Video or Contenido.
 * Both threads share datos1, muestramensaje and pos as activity fields.
 */
package com.belratix.pirineos20;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Busqueda extends SherlockActivity {

	/**
	 * Result rows for the current search; postData replaces it on the background thread, and
	 * Adaptador.getView indexes this field directly, so it must hold the same rows the adapter was
	 * given.
	 */
	ArrayList<Rellenar> datos1;
	/**
	 * Section index from the intent; it indexes the 21-entry name tables below, so values outside
	 * 0 to 20 throw, and it also picks the highlighted bottom button.
	 */
	public int select;
	Adaptador adaptador;
	public String pueblo;
	/**
	 * Last known latitude and longitude; both stay 0 when no fix was available, and postData
	 * treats either being exactly 0 as having no position.
	 */
	public double latA;
	public double lngA;
	/**
	 * When distance ordering is on, pos[k] holds the index in datos1 of the k-th nearest result.
	 */
	public int[] pos;

	boolean distan = false; // Indica si tiene ordenar por distancia

	public String instruccion1;
	String Instruccion;
	EditText editbusca;
	/**
	 * Set on the worker thread when the search returns nothing or fails, and read in onPostExecute
	 * to decide whether the alert is shown.
	 */
	boolean muestramensaje = false;
	/**
	 * True until the first onPostExecute creates the adapter; later results reuse that adapter
	 * instead of building a new one.
	 */
	boolean vacio = true;
	/**
	 * Set exactly where asyncTask is assigned, so every cancel or m_activity access is guarded by
	 * it to avoid touching a null task.
	 */
	public boolean habuscado = false;
	public DrawableManager almacen;
	public int numerocasilla;

	private ListView lstOpciones;
	private ProgressBar bar;
	/**
	 * Holds only the latest task; a new search overwrites it.
	 */
	private MyAsyncTask asyncTask = null;

	// claves de los campos del XML
	static final String KEY_NOMBRE = "nombre";
	static final String KEY_DESC_GEN = "descripcion_general";
	static final String KEY_IMAGEN = "miniatura_iphone";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed on entry so the list, not the search field, is seen first.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.busqueda);

		getSupportActionBar().setTitle(R.string.vacio);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		almacen = new DrawableManager();

		// A qué casilla se haentrado
		Bundle extras = getIntent().getExtras();
		// getExtras is used without a null check, so this activity must always be started with
		// extras.
		select = extras.getInt("seleccion");
		// casilla del menú que se ha seleccionado
		numerocasilla = extras.getInt("numerocasilla");
		pueblo = extras.getString("pueblo");
		// La instrucción que se le pasa al buscador
		instruccion1 = extras.getString("instruccion1");

		// Must run before any task starts, because postData reads latA and lngA to compute
		// distances.
		_getLocation();

		ImageButton btnhome = (ImageButton) findViewById(R.id.BtnBoton1);
		// Each bottom button shows its highlighted image when it matches the current section, so
		// only one of the five is marked at a time.
		if (select == 0) {
			btnhome.setImageResource(R.drawable.inicio_boton_sobre);
			btnhome.setBackgroundResource(R.drawable.hover);
		}
		// Every navigation button follows the same order: start the target with seleccion and
		// numerocasilla, cancel a running search if one was started, then finish this activity.
		btnhome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				int select = 0;
				int numerocasilla = 1;

				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", select);
				startActivity(intent);
				if (habuscado) {
					asyncTask.cancel(true);
				}
				finish();
			}
		});

		ImageButton btnofertas = (ImageButton) findViewById(R.id.BtnBoton2);
		if (select == 1) {
			btnofertas.setImageResource(R.drawable.ofertas_boton_sobre);
			btnofertas.setBackgroundResource(R.drawable.hover);
		}
		btnofertas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Listas.class);
				int select = 1;
				int numerocasilla = 1;

				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", select);
				startActivity(intent);
				if (habuscado) {
					asyncTask.cancel(true);
				}
				finish();
			}
		});

		ImageButton btnnoticias = (ImageButton) findViewById(R.id.BtnBoton3);
		if (select == 2) {
			btnnoticias.setImageResource(R.drawable.noticias_boton_sobre);
			btnnoticias.setBackgroundResource(R.drawable.hover);
		}
		btnnoticias.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Listas.class);
				int select = 2;
				int numerocasilla = 1;

				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", select);
				startActivity(intent);
				if (habuscado) {
					asyncTask.cancel(true);
				}
				finish();
			}
		});

		ImageButton btnfavoritos = (ImageButton) findViewById(R.id.BtnBoton4);
		if (select == 3) {
			btnfavoritos.setImageResource(R.drawable.favoritos_boton_sobre);
			btnfavoritos.setBackgroundResource(R.drawable.hover);
		}
		btnfavoritos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Listas.class);
				int select = 3;
				int numerocasilla = 1;

				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", select);
				startActivity(intent);
				if (habuscado) {
					asyncTask.cancel(true);
				}
				finish();
			}
		});

		ImageButton btnbuscar = (ImageButton) findViewById(R.id.BtnBoton5);
		if (select == 4) {
			btnbuscar.setImageResource(R.drawable.buscar_boton_sobre);
			btnbuscar.setBackgroundResource(R.drawable.hover);
		}

		// Relaunches this activity with the marker query value, which the check in onCreate treats
		// as no query, so an empty search screen opens.
		btnbuscar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Busqueda.class);
				int select = 4;
				int numerocasilla = 1;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", select);
				intent.putExtra("instruccion1", "egapluinor345");
				startActivity(intent);
				if (habuscado) {
					asyncTask.cancel(true);
				}
				finish();
			}
		});

		// Color del titulo de la ventana
		final String colortitulo[] = { "home", "ofertas", "noticias",
				"favoritos", "buscador", "rutas", "planperfecto", "servicios",
				"eventos", "experiencias", "alojamientos", "restaurantes",
				"bares", "comercios", "ocio", "quehacer", "mercadillo",
				"ayuda", "urgencias", "localidad", "multimedia" };
		// Maps the section index to a drawable name for the action-bar background; an index past
		// the table throws, and a name with no drawable makes getDrawable fail.
		int idFondoTitulo = getResources().getIdentifier(colortitulo[select],
				"drawable", getPackageName());
		Drawable fondoTitulo = getResources().getDrawable(idFondoTitulo);
		getSupportActionBar().setBackgroundDrawable(fondoTitulo);
		bar = (ProgressBar) findViewById(R.id.progressBar);

		final EditText editbusca = (EditText) findViewById(R.id.EditBusca);

		// Any query other than the marker value is run straight away with a fresh result list and
		// a visible progress bar.
		if (!instruccion1.equals("egapluinor345")) {
			Instruccion = instruccion1;
			// Marks the intent query as consumed; the text actually searched is kept in
			// Instruccion.
			instruccion1 = "egapluinor345";
			datos1 = new ArrayList<Rellenar>();
			bar.setVisibility(View.VISIBLE);

			habuscado = true;
			asyncTask = new MyAsyncTask();
			asyncTask.m_activity = this;
			asyncTask.execute(Instruccion);
		}

		// Only the send action is handled; other editor actions return false and keep their
		// default behaviour.
		editbusca.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					Instruccion = editbusca.getText().toString();
					// After a first search, a new query restarts the activity with the town and
					// text instead of reusing the list; nulling m_activity makes any late
					// onPostExecute skip its UI work.
					if (habuscado) {
						Intent intent = new Intent(getApplicationContext(),
								Busqueda.class);
						int select = 4;
						int numerocasilla = 1;
						intent.putExtra("numerocasilla", numerocasilla);
						intent.putExtra("seleccion", select);
						intent.putExtra("pueblo", pueblo);
						intent.putExtra("instruccion1", Instruccion);
						startActivity(intent);
						asyncTask.cancel(true);
						finish();
						asyncTask.m_activity = null;
					} else {
						// First search in this instance: hide the keyboard and run the task here,
						// reusing the same progress bar and list.
						datos1 = new ArrayList<Rellenar>();
						bar.setVisibility(View.VISIBLE);
						InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(
								Busqueda.this.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						habuscado = true;
						asyncTask = new MyAsyncTask();
						asyncTask.m_activity = Busqueda.this;
						asyncTask.execute(Instruccion);
						handled = true;
					}
				}
				return handled;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.list, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (habuscado) {
			asyncTask.m_activity = null;
		}

	}

	@Override
	public void onBackPressed() {

		// Sections above 9 go back to Servicios, with seleccion 19 when a town is set and 7
		// otherwise; for example select 11 with a town returns to Servicios with seleccion 19,
		// while sections 0 to 9 return to MainActivity with seleccion 0.
		if (select > 9) {
			if (pueblo != null) {
				select = 19;
			} else {
				select = 7;
			}
			Intent intent = new Intent(getApplicationContext(),
					Servicios.class);
			int numerocasilla = 1;
			intent.putExtra("numerocasilla", numerocasilla);
			intent.putExtra("seleccion", select);
			intent.putExtra("pueblo", pueblo);
			startActivity(intent);
			if (habuscado){
				asyncTask.cancel(true);
			}
			finish();
		} else {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			int select = 0;
			int numerocasilla = 1;
			intent.putExtra("numerocasilla", numerocasilla);
			intent.putExtra("seleccion", select);
			startActivity(intent);
			if (habuscado){
				asyncTask.cancel(true);
			}
			finish();
		}

	}

	/**
	 * Takes the query string, builds the result list in doInBackground and publishes it in
	 * onPostExecute; it writes to the outer activity's fields directly rather than keeping its own
	 * state.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, ArrayList<Rellenar>> {

		/**
		 * Cleared by the activity when it is destroyed or replaced; onPostExecute touches the
		 * views only while it is non-null.
		 */
		Busqueda m_activity = null;

		@Override
		protected ArrayList<Rellenar> doInBackground (String... params) {
			// Only the first parameter is used as the search text.
			return postData(params[0]);
		}

		public ArrayList<Rellenar> postData(String valueIWantToSend) {

			// Resets the shared field so the returned list holds only this search's rows.
			datos1 = new ArrayList<Rellenar>();

			HttpClient httpclient = new DefaultHttpClient();
			String Url = "http://www.guia-valles.example/buscador_xml.php";
			Log.d("pagina", "Url: " + Url);

			// Agrego la pagina a cargar. La acción al final
			HttpPost httppost = new HttpPost(Url);

			try {
				// Metemos en la cadena como valor la key comando y la
				// palabra a buscar
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("comando",
						valueIWantToSend));

				// Sends the text as one form field, comando, URL-encoded as UTF-8, in the POST
				// body.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"utf-8"));

				// Execute HTTP Post Request
				HttpResponse respuesta = httpclient.execute(httppost);

				// The whole response body is read as text before parsing, so large replies are
				// held in memory at once.
				String xmlString = EntityUtils.toString(respuesta.getEntity());
				Log.d("Prueba2", "xmlString: " + xmlString);

				XmlParser parser = new XmlParser();
				Document doc = parser.getDomElement(xmlString);

				// claves de los campos del XML
				final String KEY = "oferta";
				final String KEY_CONCEPTO1 = "distancia";
				final String COORDENADAX = "coordenadax";
				final String COORDENADAY = "coordenaday";
				final String id = "id";
				final String clase = "clase";
				String conc1 = null;

				Log.i("xml", "xmlstring" + xmlString);
				Log.i("long", "key " + KEY);
				Log.i("long", "select " + select);

				// numero de resultados del buscador

				NodeList nl = doc.getElementsByTagName(KEY);
				Log.i("long", "length " + nl.getLength());

				// Si no hay ningún resultado se informa de ello
				if (nl.getLength() == 0) {
					Log.d("ha entrado", "ha entrado");
					muestramensaje = true;
				}
				
				// One slot per result; slots stay 0 when no position is known, so all results then
				// look equally near.
				double distancias[] = new double[nl.getLength()];

				// bucle para recorrer resultados

				for (int i = 0; i < nl.getLength(); i++) {
					// Me situo en el nodo que se indica
					Element e = (Element) nl.item(i);
					String name = parser.getValue(e, KEY_NOMBRE);
					String descripcion = parser.getValue(e, KEY_DESC_GEN);
					String imag = parser.getValue(e, KEY_IMAGEN);

					if (KEY_CONCEPTO1 != "distancia") {
						conc1 = parser.getValue(e, KEY_CONCEPTO1);
					}
					// valores para calcular la distancia con el punto en el que estamos y ordenar
					String latBstr = parser.getValue(e, COORDENADAX);
					String lngBstr = parser.getValue(e, COORDENADAY);

					String ident = parser.getValue(e, id);
					String clas = parser.getValue(e, clase);
					
					// En multimedia el indentificador sera el enlace de video
					
					if (clas.equals("multimedia")) {
						// Multimedia rows carry the video value in place of the id, and the click
						// handler passes that value on to Video.
						ident = parser.getValue(e, "video");
					}
					
					//calcular la distancia
					double pointDis = 0;
					
					// A distance is computed only when a position is known; a missing or
					// non-numeric coordinate throws here and ends the loop through the
					// RuntimeException handler.
					if(latA != 0 && lngA     != 0){
						if(distan || KEY_CONCEPTO1 == "distancia"){
							double latB = Double.parseDouble(latBstr);
				            double lngB = Double.parseDouble(lngBstr);


				            Location locationA = new Location("point A");
				            locationA.setLatitude(latA);
				            locationA.setLongitude(lngA);

				            Location locationB = new Location("point B");
				            locationB.setLatitude(latB);
				            locationB.setLongitude(lngB);

				            // distanceTo returns metres as a float along the earth's surface
				            // between the two points.
				            pointDis = locationA.distanceTo(locationB); // distance in meters
						}
						
			            distancias[i] = pointDis;
					}
					
		            // The row text is built from the distance in kilometres with two decimals in
		            // the default locale, so 1534.7 m gives "A 1.53 km" (or "A 1,53 km" with a
		            // comma locale), and no position gives "A 0.00 km".
		            if(KEY_CONCEPTO1 == "distancia"){
		                    pointDis = pointDis / 1000; // distance in kilometers
		                    String formattedDis = String.format("%.2f", pointDis);
		                    conc1 = "A ".concat(formattedDis).concat(" km");
		            }
		            datos1.add(new Rellenar(ident, name, descripcion, conc1, imag, clas));
					Log.d("onpost", "datos1 " + datos1);
					System.gc();
				}
				// si la busqueda a tenido que ir ordenada por distancia
				
				if(distan){
					double min;
					double minglob;
					double max;
					int tamaño = nl.getLength();
					pos = new int[tamaño];
					int cont = 0;
					int cont2 = 0;
					int repes[] = new int[tamaño];
					int j;
					minglob = -1;
					max = -1;
					
					// localizo cual es el más lejano y le sumo 1 para que no entre en juego
					for (int r=0; r < tamaño; r++){
						if (distancias[r] > max){
							max = distancias[r]+1;
						}
					}
					
					min = max;
					
					for (int i=0; i < tamaño; i++){
						
						for(j = 0; j < tamaño; j++){
							
							double distanciaActual = distancias[j];
							
							// Only distances above the previous pass's minimum are considered; a
							// smaller one restarts the tie list, and an equal one is recorded as a
							// tie.
							if(distancias[j] > minglob){
								if(min > distancias[j]){
									min = distancias[j];
									pos[cont2] = j;
									cont = 0;
									repes = new int[tamaño];
								}else if(min == distancias[j]){
									repes[cont] = j;
									cont++;
								}
							}	
						}
						minglob = min;
						
						// Ties are placed right after the first index found with that distance,
						// keeping their original order.
						for (int l=0; l < cont; l++){
							cont2++;
							pos[cont2] = repes[l];
						}
						min = max;
						cont = 0;
						repes = new int[tamaño];
						cont2++;	
					}
					// Any network, protocol or parse failure lands in these handlers, which set
					// muestramensaje. The method then returns whatever entries were added before
					// the failure, possibly none.
					Log.d("posiciones", "posiciones " + pos[0]);	
				}	
			} catch (ClientProtocolException e) {
				muestramensaje = true;
			} catch (IOException ex) {
				muestramensaje = true;
			} catch (RuntimeException e) {
				muestramensaje = true;
			}
			return datos1;
		}

		@Override
		protected void onPostExecute( ArrayList<Rellenar> datos1) {

			// With the activity detached, the list is left as it is and no dialog is shown on a
			// closed window.
			if (m_activity != null) {

				if (muestramensaje) {
					new AlertDialog.Builder(Busqueda.this)
							.setTitle("¡Atención!")
							.setMessage(
									"Ahora mismo no disponemos de esta información")
							.setPositiveButton("Aceptar",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.cancel();

										}
									}).show();
				}

				// The bar is hidden whether or not results arrived.
				bar.setVisibility(View.GONE);

				// ¿en qué casilla estamos?¿qué tipo de layout usar?, en
				// búsqueda no sirve solo lo dejo por si acaso.

				final String tipocasilla[] = new String[21];
				tipocasilla[1] = "casillastipo2";
				tipocasilla[2] = "casillastipo3";
				tipocasilla[3] = "casillastipo1";
				tipocasilla[4] = "casillastipo1";
				tipocasilla[5] = "casillastipo1";
				tipocasilla[6] = "casillastipo1";
				tipocasilla[8] = "casillastipo3";
				tipocasilla[9] = "casillastipo1";
				tipocasilla[10] = "casillastipo1";
				tipocasilla[11] = "casillastipo2";
				tipocasilla[12] = "casillastipo2";
				tipocasilla[13] = "casillastipo1";
				tipocasilla[14] = "casillastipo2";
				tipocasilla[15] = "casillastipo2";
				tipocasilla[16] = "casillastipo5";
				tipocasilla[17] = "casillastipo6";
				tipocasilla[20] = "casillastipo2";

				// The layout chosen here is not passed to the adapter, which always uses
				// casillastipo1.
				final int id_layout = getResources().getIdentifier(
						tipocasilla[select], "layout", getPackageName());

				// The first result set creates the adapter; later ones clear it and add the new
				// rows so the ListView keeps the same adapter object.
				if (vacio) {
					adaptador = new Adaptador(Busqueda.this,
							R.layout.casillastipo1, datos1);
					vacio = false;
				} else {
					// si el adaptador ya está creado se borra y se reescribe

					adaptador.clear();
					for (int i = 0; i < datos1.size(); i++) {
						adaptador.add(datos1.get(i));
					}
				}

				Log.d("onpost", "onpost1 " + datos1);

				// al adaptador simple le hago un setAdapter
				// enlazamos la lista con el codigo
				lstOpciones = (ListView) findViewById(R.id.LstOpciones);
				lstOpciones.setAdapter(adaptador);

				// hace algo cuando pulsa
				lstOpciones.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View vista, int posicion, long arg3) {

						Intent intent = new Intent(getApplicationContext(),
								Contenido.class);

						// elemento selecionado
						// A este ya le hemos dado un identificador en función
						// de la clase del rellenar para recojerlo en el destino
						String iden = ((Rellenar) adapterView.getAdapter()
								.getItem(posicion)).getId().toString();

						// forma de saber a que casilla entramos. Le
						// introduzco un valor a intclase en función de la clave
						// que
						// tenga el getseleccion del adaptador actual

						String clase = ((Rellenar) adapterView.getAdapter()
								.getItem(posicion)).getSeleccion().toString();

						int intclase = 0;

						// Maps the result's class text to the section number Contenido expects,
						// for example "restaurantes" to 11; unrecognised text leaves 0.
						if (clase.equals("ofertas")) {
							intclase = 1;
						} else if (clase.equals("noticias")) {
							intclase = 2;
						} else if (clase.equals("rutas")) {
							intclase = 5;
						} else if (clase.equals("planes")) {
							intclase = 6;
						} else if (clase.equals("servicios")) {
							intclase = 7;
						} else if (clase.equals("eventos")) {
							intclase = 8;
						} else if (clase.equals("experiencias")) {
							intclase = 9;
						} else if (clase.equals("alojamientos")) {
							intclase = 10;
						} else if (clase.equals("restaurantes")) {
							intclase = 11;
						} else if (clase.equals("cafeterias")
								|| (clase.equals("bares y cafeterias"))) {
							intclase = 12;
						} else if (clase.equals("comercios")) {
							intclase = 13;
						} else if (clase.equals("ocio")) {
							intclase = 14;
						} else if (clase.equals("quehacerhoy")) {
							intclase = 15;
						} else if (clase.equals("multimedia")) {
							intclase = 20;
						}
						// Multimedia results open Video with the video value stored as the row id,
						// while all others open Contenido with the id, town, mapped section, the
						// search section as seleccion2 and the query.
						if (intclase == 20) {
							intent = new Intent(getApplicationContext(),
									Video.class);
							intent.putExtra("seleccion", select);
							String video = ((Rellenar) adapterView.getAdapter()
									.getItem(posicion)).getId().toString();
							Log.d("onpost", "video " + video);
							intent.putExtra("video", video);
							intent.putExtra("instruct", Instruccion);
							startActivity(intent);
							asyncTask.cancel(true);
							finish();
						} else {

							Log.d("intclase", "valor " + intclase);
							Log.d("clase", "valor " + clase);
							intent.putExtra("id", iden);
							intent.putExtra("pueblo", pueblo);
							intent.putExtra("seleccion", intclase);
							intent.putExtra("seleccion2", select);
							intent.putExtra("instruct", Instruccion);
							Log.d("id", "id " + iden);
							startActivity(intent);
							finish();
						}
					}
				});
			}
		}
	}

	/**
	 * Reads the last cached fix from the best provider, enabled or not, without requesting a new
	 * one; a null provider result or null location ends in the NullPointerException handler, which
	 * stores 0,0 as the no-position value.
	 */
	private void _getLocation() {
        // create a location manager
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
         
        // create a location criteria
        Criteria criteria = new Criteria();
         

        //Get the best provider available
        String bestProvider = locationManager.getBestProvider(criteria, false);
        Location location = locationManager.getLastKnownLocation(bestProvider);

		try {
        	 
	        latA = location.getLatitude();
	        lngA = location.getLongitude();
		} catch (NullPointerException e) {
			latA = 0;
	        lngA = 0;
		}

	 }



	// el adaptador dinámico para poder rellenarlo con los valores obtenidos

	@SuppressLint("DefaultLocale")
	public class Adaptador extends ArrayAdapter<Rellenar> {

		/**
		 * The context passed in must be an Activity, because getView casts it to get the layout
		 * inflater.
		 */
		private Context context;
		private int layoutId;
		private ArrayList<Rellenar> resultados = null;
		private ArrayList<Rellenar> itemsAll;
        private ArrayList<Rellenar> suggestions;
		private DisplayImageOptions options; 
		private ImageLoader imageLoader;

		// Contrustor que iguala variables y hace la lista Resultado
		public Adaptador(final Context context, final int layoutResourceId,
				final ArrayList<Rellenar> partes) {
			super(context, layoutResourceId, partes);
			this.setLRID(layoutResourceId);
			this.setContext(context);
			this.setResultados(partes);
			this.itemsAll = (ArrayList<Rellenar>) resultados.clone();
			this.suggestions = new ArrayList<Rellenar>();
		      
			// para el imageLoader
			options = new DisplayImageOptions.Builder()
		               .showImageForEmptyUri(R.drawable.ic_launcher) 
		               .cacheInMemory(true)
		               .cacheOnDisc(true)
		               .resetViewBeforeLoading(true)
		               .build();
			
			// Uses the library's shared loader instance, initialised with default settings each
			// time an adapter is constructed.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}

		public int getLRID() {
			return layoutId;
		}

		public void setLRID(int layoutResourceId) {
			this.layoutId = layoutResourceId;
		}

		@Override
		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		public List<Rellenar> getResultados() {
			return resultados;
		}

		public void setResultados(ArrayList<Rellenar> partes) {
			this.resultados = partes;
		}
		

		/**
		 * Rows are filled from the activity's datos1 field, and the cell background and frame come
		 * from tables indexed by the activity's section.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final String fondocasilla[] = new String[21];

			fondocasilla[1] = "ofertas_casilla";
			fondocasilla[2] = "noticias_casilla";
			fondocasilla[3] = "rutas_casilla";
			fondocasilla[4] = "buscador_casilla";
			fondocasilla[5] = "rutas_casilla";
			fondocasilla[6] = "planperfecto_casilla";
			fondocasilla[8] = "eventos_casilla";
			fondocasilla[9] = "experiencias_casilla";
			fondocasilla[10] = "alojamientos_casilla";
			fondocasilla[11] = "restaurantes_casilla";
			fondocasilla[12] = "cafeteriasybares_casilla";
			fondocasilla[13] = "comercios_casilla";
			fondocasilla[14] = "ocio_casilla";
			fondocasilla[15] = "quehacerhoy_casilla";
			fondocasilla[16] = "mercadillo_casilla";
			fondocasilla[17] = "urgencias_casilla";
			fondocasilla[20] = "multimedia_casilla";

			// For the search section, select 4, this resolves buscador_casilla; sections with no
			// name in the table give no usable resource.
			final int cas = getResources().getIdentifier(fondocasilla[select],
					"drawable", getPackageName());

			final String marcos[] = new String[21];
			marcos[1] = "ofertas_marco";
			marcos[3] = "favoritos_marco";
			marcos[4] = "buscador_marco";
			marcos[5] = "rutas_marco";
			marcos[6] = "planperfecto_marco";
			marcos[9] = "experiencias_marco";
			marcos[10] = "alojamientos_marco";
			marcos[11] = "restaurantes_marco";
			marcos[12] = "baresycafes_marco";
			marcos[13] = "comercios_marco";
			marcos[14] = "ocio_marco";
			marcos[15] = "quehacerhoy_marco";
			marcos[16] = "mercadillo_marco";
			marcos[17] = "urgencias_marco";
			marcos[20] = "multimedia_marco";

			ResultHolder holder;
			View row = convertView;

			// hago el inflate si es nulo, como venian las cosas a nulo esto se
			// ejecuta.
			if (row == null) {
				// Inflater: dar forma a una plantilla
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(layoutId, parent, false);
				// crea un holder para contener los valores del layout
				holder = new ResultHolder();
				Log.d("array", "array " + position);

				final LinearLayout layout1 = (LinearLayout) row
						.findViewById(R.id.Layout1);
				layout1.setBackgroundResource(cas);
				// Sections 2 and 8 have no frame name in the table, so those sections skip the
				// frame lookup.
				if (select != 2 && select != 8) {
					Log.d("marco", "marco: " + select);
					int marc = getResources().getIdentifier(marcos[select],
							"drawable", getPackageName());
					ImageView imagen_marco = (ImageView) row
							.findViewById(R.id.imagen_marco);
					imagen_marco.setImageResource(marc);
				}
				
				// With distance ordering on, the row position is translated through pos so nearer
				// results come first.
				if(distan){
					position = pos[position];
				}
					
				// con id los containers vacios
				TextView lblTitulo = (TextView) row
						.findViewById(R.id.LblTitulo);
				lblTitulo.setTextColor(Color.parseColor("#48D1CC"));
				TextView lblSubtitulo = (TextView) row
						.findViewById(R.id.LblSubTitulo);
				TextView lblConcepto1 = (TextView) row
						.findViewById(R.id.LblConcepto1);
				ImageView imagen_lista = (ImageView) row
						.findViewById(R.id.imagen_lista);

				// introducir los datos en el holder
				holder.lblTitulo = lblTitulo;
				holder.lblSubtitulo = lblSubtitulo;
				holder.lblConcepto1 = lblConcepto1;
				holder.imagen_lista = imagen_lista;

				// Caching the views in the tag lets recycled rows skip the findViewById lookups in
				// the else branch.
				row.setTag(holder);
			} else {
				holder = (ResultHolder) row.getTag();
			}

			Rellenar h = datos1.get(position);

			// The title is shown in upper case using the default locale; a null title would throw
			// here.
			holder.lblTitulo.setText(h.getTitulo().toUpperCase());
			holder.lblSubtitulo.setText(h.getSubtitulo());
			holder.lblConcepto1.setText(h.getConcepto1());
			// The image path from the XML is appended to a fixed host; the options show the
			// launcher icon for an empty path and cache images in memory and on disc.
			imageLoader.displayImage("http://guia-valles.example/" + h.getImagen(), holder.imagen_lista, options);

			return row;
		}

		/**
		 * Holds one row's child views so a recycled row can be refilled without searching its view
		 * tree again.
		 */
		private class ResultHolder {
			private TextView lblTitulo;
			private TextView lblSubtitulo;
			private TextView lblConcepto1;
			private ImageView imagen_lista;
			private ImageDownloaderTask tarea;
		}

	}

}
