/*
 * Plays one YouTube video in an embedded player fragment below a row of five section buttons, with
 * the action bar tinted for the section the caller chose. onCreate reads the "seleccion", "video"
 * and "instruct" extras, highlights the matching button, adds the player fragment and loads the
 * video once the player is ready. onConfigurationChanged and doLayout hide the action bar and
 * button row in landscape and show them in portrait. Back returns to Busqueda when the caller was
 * the search section, and otherwise to Listas with the same selection.
 */
package com.belratix.pirineos20;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class Video extends SherlockFragmentActivity {
	LinearLayout layouta;
	public int select;
	public int seleccion2;
	public String instruct;
	public String video;
	private boolean fullscreen=false;
	YouTubePlayerSupportFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setTitle(R.string.vacio);
		setContentView(R.layout.video);

		Bundle extras = getIntent().getExtras();
		// "seleccion" chooses both the highlighted button and the action bar background in
		// colortitulo, so it must lie in 0..20.
		select = extras.getInt("seleccion");

		video = extras.getString("video");
		
		// A caller from the search section (4) is remembered in seleccion2 for onBackPressed, and
		// select becomes 20 so the action bar takes the "multimedia" background.
		if(select==4){seleccion2=select; select=20;}
		
		instruct=extras.getString("instruct");
		

		layouta = (LinearLayout)findViewById(R.id.Layouta);
		
		ImageButton btnhome = (ImageButton) findViewById(R.id.BtnBoton1);
			if (select == 0){
				btnhome.setImageResource(R.drawable.inicio_boton_sobre);
				btnhome.setBackgroundResource(R.drawable.hover);
			}
		// Each button opens its section with numerocasilla 1 and its own seleccion index, then
		// finishes this activity so Back does not return to the video.
		btnhome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				int numerocasilla = 1, seleccion = 0;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", seleccion);
				startActivity(intent);
				finish();
			}
		});
		
		ImageButton btnofertas = (ImageButton) findViewById(R.id.BtnBoton2);
			if (select == 1){
				btnofertas.setImageResource(R.drawable.ofertas_boton_sobre);
				btnofertas.setBackgroundResource(R.drawable.hover);
			}
		btnofertas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Listas.class);
				int numerocasilla = 1, seleccion = 1;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", seleccion);
				startActivity(intent);
				finish();
			}
		});

		ImageButton btnnoticias = (ImageButton) findViewById(R.id.BtnBoton3);
		if (select == 2){
			btnnoticias.setImageResource(R.drawable.noticias_boton_sobre);
			btnnoticias.setBackgroundResource(R.drawable.hover);
		}
		btnnoticias.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Listas.class);
				int numerocasilla = 1, seleccion = 2;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", seleccion);
				startActivity(intent);
				finish();
			}
		});

		ImageButton btnfavoritos = (ImageButton) findViewById(R.id.BtnBoton4);
		if (select == 3){
			btnfavoritos.setImageResource(R.drawable.favoritos_boton_sobre);
			btnfavoritos.setBackgroundResource(R.drawable.hover);
		}
		btnfavoritos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Listas.class);
				int numerocasilla = 1, seleccion = 3;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", seleccion);
				startActivity(intent);
				finish();
			}
		});

		ImageButton btnbuscar = (ImageButton) findViewById(R.id.BtnBoton5);
		if (select == 4){
			btnbuscar.setImageResource(R.drawable.buscar_boton_sobre);
			btnbuscar.setBackgroundResource(R.drawable.hover);
		}
		btnbuscar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Busqueda.class);
				int numerocasilla = 1, seleccion = 4;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", seleccion);
				// Only the search button also passes an "instruccion1" extra.
				intent.putExtra("instruccion1", "egapluinor345");
				startActivity(intent);
				finish();
			}
		});
		
		// select indexes these drawable names: select 1 gives "ofertas", and a caller's 4, turned
		// into 20, gives "multimedia". A value outside 0..20 throws
		// ArrayIndexOutOfBoundsException.
		String[] colortitulo = new String[] { "home", "ofertas", "noticias","favoritos", "buscador", "rutas", "planperfecto", "servicios","eventos", "experiencias", "alojamientos", "restaurantes","bares","comercios","ocio","quehacer","mercadillo","ayuda","urgencias","localidad","multimedia" };
		int idFondo = getResources().getIdentifier(colortitulo[select],"drawable", getPackageName());
		Drawable fondo = getResources().getDrawable(idFondo);

		getSupportActionBar().setBackgroundDrawable(fondo);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		// The activity can start already rotated, so the landscape and portrait layout is applied
		// once here as well as in onConfigurationChanged. An orientation that is neither leaves
		// the layout as inflated.
		int orientation = getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// code for landscape mode
			getSupportActionBar().hide();
			Log.e("On Config Change", "LANDSCAPE");
			
			layouta.setVisibility(View.GONE);
			}
		
		else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// code for portrait mode
			getSupportActionBar().show();
		    Log.e("On Config Change", "PORTRAIT");
		    layouta.setVisibility(View.VISIBLE);}
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The player fragment goes into R.id.fragmentz, and the listener below receives the player
		// once initialize succeeds.
		fragment = new YouTubePlayerSupportFragment();
		fragmentTransaction.add(R.id.fragmentz, fragment);
		fragmentTransaction.commit();

		fragment.initialize("YOUR_YOUTUBE_API_KEY",new OnInitializedListener() {
			
			public void onInitializationSuccess(Provider provider,YouTubePlayer player, boolean wasRestored) {
				// Only a fresh player loads the video and gets the fullscreen listener; a restored
				// player keeps its earlier state.
				if (!wasRestored) {

					player.loadVideo(video);
					// With this flag the player switches to fullscreen whenever the device is in
					// landscape.
					player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);

					player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
						public void onFullscreen(boolean _isFullScreen) {
							// fullscreen is false at this point, so doLayout takes its exiting
							// branch and requests the orientation opposite to the current one.
							doLayout();
							fullscreen=false;
							Log.d("5", "ha entrado"); 
						}
					});
				}
			}
			
			public void onInitializationFailure(Provider provider,YouTubeInitializationResult result) {
				
			}
		});
		
	}

	/**
	 * Unlike onCreate, every orientation other than landscape gets the portrait layout here.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// code for landscape mode
			getSupportActionBar().hide();
			Log.e("On Config Change", "LANDSCAPE");
			layouta.setVisibility(View.GONE);
			}
		else {
			// code for portrait mode
			getSupportActionBar().show();
		    Log.e("On Config Change", "PORTRAIT");
		    layouta.setVisibility(View.VISIBLE);}
	}
	
	@Override
	public void onBackPressed() {
		// seleccion2 stays 0 unless the caller passed 4, so only search callers return to
		// Busqueda. They get back the stored instruct text as "instruccion1".
		if(seleccion2==4){
			
			Intent intent = new Intent(getApplicationContext(), Busqueda.class);
			int numerocasilla = 1;
			intent.putExtra("numerocasilla", numerocasilla);
			intent.putExtra("seleccion", seleccion2);
			intent.putExtra("instruccion1", instruct);
			startActivity(intent);
			finish();
		}
		else{
			// Listas receives select unchanged, the section index the caller passed.
			Intent intent = new Intent(getApplicationContext(), Listas.class);
			int numerocasilla = 1;
			intent.putExtra("numerocasilla", numerocasilla);
			intent.putExtra("seleccion", select);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * Requests the orientation opposite to the current one. It shows the action bar and button row
	 * when moving to portrait and hides them when moving to landscape. For example, in portrait
	 * with fullscreen false it requests landscape and sets layouta to GONE. Both branches of
	 * fullscreen do the same per orientation, and only the order of calls differs.
	 */
	private void doLayout() {
        
		int orientation = getResources().getConfiguration().orientation;
        
    	Log.d("2", "ha entrado");
        // An orientation that is neither landscape nor portrait changes nothing in either branch.
        if(fullscreen == true) { 
        	if (orientation == Configuration.ORIENTATION_LANDSCAPE) { 
        		// vertical 
        				        		    
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    			getSupportActionBar().show();
			    layouta.setVisibility(View.VISIBLE);} 
        		else if (orientation == Configuration.ORIENTATION_PORTRAIT) { 
			    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			    getSupportActionBar().hide();
			    Log.e("On Config Change", "PORTRAIT");
			    layouta.setVisibility(View.GONE); 
	            } 
	        }  
        	else { // It is exiting fullscreen // 
	        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { 
	        	getSupportActionBar().show();
			    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			    layouta.setVisibility(View.VISIBLE);} // Vertical //
	        else if (orientation == Configuration.ORIENTATION_PORTRAIT) { 
	        getSupportActionBar().hide();
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			Log.e("On Config Change", "PORTRAIT");
			layouta.setVisibility(View.GONE);} 
		}
	}
}
