/*
 * Shows a paged image gallery for one content item, using the image names, section indexes and
 * place data passed in the launching Intent. onCreate reads those extras into fields, highlights
 * one of five menu buttons and picks the action bar background from the section index, then starts
 * MyAsyncTask on the image array. In the background the task wraps the images in a single
 * RellenarGaleria. Back on the UI thread it fills a ViewPager with three, five or six pages,
 * chosen by pack, links a circle indicator to it and hides the progress bar. Every menu button and
 * the back key start another screen, cancel the task and finish this one.
 */
package com.belratix.pirineos20;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * The header layout and action bar are hidden in landscape and shown otherwise, both at creation
 * and on later configuration changes.
 */
public class Galeria extends SherlockFragmentActivity {

	ViewPager pager = null;
	/**
	 * Created in onCreate before any click can happen, so the click handlers and onBackPressed can
	 * cancel it without a null check.
	 */
	private MyAsyncTask asyncTask = null;
	/**
	 * Section index from the "seleccion" extra; it picks the highlighted menu button, the title
	 * drawable, and is forwarded to every page and to the back target.
	 */
	public int select;
	public int seleccion2;
	public String id;
	LinearLayout layouta;
	public String imagen2, imagen3, imagen4, imagen5, imagen6;
	private ProgressBar bar;
	/**
	 * Written on the background thread by postData as a one-element array, then read by the pages
	 * through onPostExecute.
	 */
	public RellenarGaleria datos1[];
	public String []  imagenes;
	/**
	 * Selects the page count in onPostExecute: 0 gives three pages, 1 gives five, 2 gives six; any
	 * other value builds no pager.
	 */
	public int pack;
	public String pueblo;
	public boolean estamosenpueblo;
	public String latitudp, longitudp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.vacio);
		setContentView(R.layout.galeria);

		// getExtras returns null when the Intent has no extras, so every caller of this screen
		// must supply them.
		final Bundle extras = getIntent().getExtras();

		select = extras.getInt("seleccion");
		seleccion2 = extras.getInt("seleccion2");
		
		id = extras.getString("id");
		imagenes=extras.getStringArray("imagenes");

		pack=extras.getInt("pack");
		pueblo = extras.getString("pueblo");
		estamosenpueblo = extras.getBoolean("estamosenpueblo");
		longitudp = extras.getString("longitudp");
		latitudp = extras.getString("latitudp");
		
		bar = (ProgressBar) findViewById(R.id.progressBar);
		Log.d("","Galeria Screen: "+ select);

		layouta = (LinearLayout)findViewById(R.id.Layouta);

		/////////////// Boton Menu //////////////////
		ImageButton btnhome = (ImageButton)findViewById(R.id.BtnBoton1);
		// Only the button whose index matches select gets the pressed image and hover background;
		// with select outside 0 to 4 none is highlighted.
		if(select==0)
		{
			btnhome.setImageResource(R.drawable.inicio_boton_sobre);
			btnhome.setBackgroundResource((R.drawable.hover));
		}		
		// Each handler starts its target with a fixed seleccion for that section, then cancels the
		// task so onPostExecute does not run against a finishing screen, and closes this one.
		btnhome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
				myIntent.putExtra("numerocasilla", 1);
				myIntent.putExtra("seleccion", 0);
				startActivity(myIntent);
				asyncTask.cancel(true);
				finish();
			}
		});

		ImageButton btnofertas = (ImageButton)findViewById(R.id.BtnBoton2);
		if(select==1)
		{
			btnofertas.setImageResource(R.drawable.ofertas_boton_sobre);
			btnofertas.setBackgroundResource((R.drawable.hover));
		}
		btnofertas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(),Listas.class);

				myIntent.putExtra("numerocasilla", 1); 
				myIntent.putExtra("seleccion", 1); 
				startActivity(myIntent);
				asyncTask.cancel(true);
				finish();
			}
		});

		ImageButton btnnoticias = (ImageButton)findViewById(R.id.BtnBoton3);
		if(select==2)
		{
			btnnoticias.setImageResource(R.drawable.noticias_boton_sobre);
			btnnoticias.setBackgroundResource((R.drawable.hover));
		}
		btnnoticias.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(),Listas.class);

				myIntent.putExtra("numerocasilla", 1); 
				myIntent.putExtra("seleccion", 2); 
				startActivity(myIntent);
				asyncTask.cancel(true);
				finish();
			}
		});

		ImageButton btnfavoritos = (ImageButton)findViewById(R.id.BtnBoton4);
		if(select==3)
		{
			btnfavoritos.setImageResource(R.drawable.favoritos_boton_sobre);
			btnfavoritos.setBackgroundResource((R.drawable.hover));
		}
		btnfavoritos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(),Listas.class);

				myIntent.putExtra("numerocasilla", 1); 
				myIntent.putExtra("seleccion", 3); 
				startActivity(myIntent);
				asyncTask.cancel(true);
				finish();
			}
		});

		ImageButton btnbuscar = (ImageButton)findViewById(R.id.BtnBoton5);
		if(select==4)
		{
			btnbuscar.setImageResource(R.drawable.buscar_boton_sobre);
			btnbuscar.setBackgroundResource((R.drawable.hover));
		}
		btnbuscar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(),Busqueda.class);
				myIntent.putExtra("numerocasilla", 1); 
				myIntent.putExtra("seleccion", 4); 
				// Busqueda receives a fixed instruction string along with its section index 4.
				myIntent.putExtra("instruccion1", "egapluinor345"); 
				startActivity(myIntent);
				asyncTask.cancel(true);
				finish();
			}
		});

		/////////////////////////////////////////////

		String[] colortitulo = new String[]{"home","ofertas", "noticias", "favoritos", "buscador", "rutas", "planperfecto",  //este es el st_titlebar del color de fondo de la barra superior
				"servicios", "eventos", "experiencias","alojamientos", "restaurantes", "bares","comercios","ocio","quehacer","mercadillo","ayuda","urgencias","localidad",
		"multimedia"};

		// The int select picks a drawable by name, so it must stay within 0 to 20. For example,
		// select 1 loads the "ofertas" drawable. An unknown name gives 0, and getDrawable(0)
		// throws.
		int idFondo = getResources().getIdentifier(colortitulo[select], "drawable", getPackageName());

		Drawable fondo = getResources().getDrawable(idFondo);
		getSupportActionBar().setBackgroundDrawable(fondo);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		// Unlike onConfigurationChanged, an orientation that is neither landscape nor portrait
		// leaves the bar and header as the layout set them.
		final int orientation = getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getSupportActionBar().hide();
			Log.e("On Config Change", "LANDSCAPE");
			layouta.setVisibility(View.GONE);
		}
		else if (orientation == Configuration.ORIENTATION_PORTRAIT){
			getSupportActionBar().show();
			Log.e("On Config Change", "PORTRAIT");
			layouta.setVisibility(View.VISIBLE);
		}

		// m_activity must be set before execute, since onPostExecute only builds the pager when it
		// is non-null.
		asyncTask = new MyAsyncTask();
		asyncTask.m_activity = this;
		// The array becomes params[0] in doInBackground; the task also reads select, pack and the
		// other fields of this activity directly.
		asyncTask.execute(imagenes);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the reference makes a task that completes after destruction skip all view work
		// in onPostExecute.
		asyncTask.m_activity = null;
	}	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any orientation other than landscape is treated as portrait here, showing the bar and
		// header again.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getSupportActionBar().hide();
			Log.e("On Config Change", "LANDSCAPE");
			layouta.setVisibility(View.GONE);
		} else {
			getSupportActionBar().show();
			Log.e("On Config Change", "PORTRAIT");
			layouta.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {

		Intent myIntent = new Intent(getApplicationContext(), Contenido.class);
		myIntent.putExtra("numerocasilla", 1); 
		myIntent.putExtra("seleccion", select); 
		myIntent.putExtra("seleccion2", seleccion2); 
		myIntent.putExtra("id", id); 
		myIntent.putExtra("pueblo", pueblo); //recogemos el pueblo buscado
		myIntent.putExtra("estamosenpueblo",estamosenpueblo); //recogemos si estamos dentro de un pueblo para saberlo aqui
		myIntent.putExtra("latitudp", latitudp);
		myIntent.putExtra("longitudp", longitudp);
		startActivity(myIntent);
		asyncTask.cancel(true);
		finish();
	}

	


	/**
	 * Inner class, so it reaches the activity's fields and findViewById directly; m_activity is
	 * used only as a flag that the screen is still alive.
	 */
	private class MyAsyncTask extends
	AsyncTask<String[], Integer, RellenarGaleria[]> {
		
		
		
		Galeria m_activity = null;

		/**
		 * Runs off the UI thread, so it touches no views; only the first argument array is used.
		 */
		protected RellenarGaleria[] doInBackground(String[]... params) {

			return postData(params[0]);
		}

		/**
		 * imagenes must hold at least six entries, because indexes 0 to 5 are read; a shorter
		 * array throws ArrayIndexOutOfBoundsException on the background thread. The full array and
		 * pack are passed along too, so pages can reach images past the sixth.
		 */
		public RellenarGaleria[] postData(String[] valueIWantToSend) {

			datos1 = new RellenarGaleria[1];
			if (select > 9 || select < 19) {
				Log.d("contenido", "ha entrado ");
				if (pack==1){
				}

				if (pack==2){

				}
			}

			// The same RellenarGaleria is shared by every page; only the page index given to
			// newInstance differs.
			datos1[0]= new RellenarGaleria( imagenes[0], imagenes[1], imagenes[2], imagenes[3], imagenes[4], imagenes[5] , pack, imagenes);
			System.gc();
			return datos1;

		}

		@Override
		protected void onPostExecute(RellenarGaleria[] datos1) {

			if (m_activity != null) {
				
			// The pager is looked up here, not in onCreate, so it stays null until the task
			// completes.
			pager = (ViewPager)findViewById(R.id.viewPagerId);
			// Each branch builds a new adapter with pages indexed from 0 upward, for example pack
			// 1 adds pages 0 to 4. The indicator is attached only after setAdapter, so it counts
			// the pages just added.
			if (pack==0){	
				MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  0,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  1,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  2,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				pager.setAdapter(adapter);
				CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
				mIndicator.setViewPager(pager);
			 }		
			if (pack==1){
				Log.d("Pager", "ha entrado 1 ");
		        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  0,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  1,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  2,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  3,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  4,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
			    pager.setAdapter(adapter);
			    CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
				mIndicator.setViewPager(pager);
			 }		

			if (pack==2){
				Log.d("Pager", "ha entrado 2 ");		        
				MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  0,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  1,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  2,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  3,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  4,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				adapter.addFragment(ScreenSlidePageFragment.newInstance(getResources().getColor(R.color.vpi__light_theme),  5,datos1 , select, seleccion2, false, id, pueblo, estamosenpueblo, latitudp, longitudp));
				pager.setAdapter(adapter);
				CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
				mIndicator.setViewPager(pager);
			}
			// The progress bar is hidden whatever pack is, even when no pager was built, but only
			// when m_activity is still set.
			bar.setVisibility(View.GONE);

		}
	}
   }
}
