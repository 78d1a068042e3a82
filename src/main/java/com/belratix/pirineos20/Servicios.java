/*
 * Runs a services screen with three modes, all chosen by the "seleccion" extra: a general services
 * menu, an emergency-contacts panel (entered with 18 or through its button), and a town detail
 * view (19). onCreate reads the extras and the last known location, then wires buttons that each
 * start another activity with a selection number and usually finish this one. In town mode it
 * sends a query for the town to a server on MyAsyncTask. The background postData parses the XML
 * reply into the shared fields datos1, latitudp, longitudp and muestramensaje. onPostExecute then
 * fills the text, images and map, or shows a "not available" dialog, and re-enables the category
 * buttons that onCreate disabled.
 */
package com.belratix.pirineos20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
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

public class Servicios extends SherlockFragmentActivity  { 
	 
	
	// XML node keys
    static final String KEY_TEXTO = "descripcion_general";
    static final String KEY_MANANA = "descripcion_manana";
    static final String KEY_IMAGEN = "foto_iphone1";
    static final String KEY_IMAGEN2 = "foto_resumen_iphone";
	 
	    /**
	     * gps_loc and net_loc hold each provider's cached fix, loc the one chosen by _getLocation,
	     * and latitude/longitude its coordinates; these stay 0.0 when no provider returns a fix.
	     */
	    Location gps_loc=null,net_loc=null,loc=null;
	    double longitude,latitude;
	        Context context;
	        /**
	         * Screen selection from the "seleccion" extra; 18 is rewritten to 7 and 19 switches on
	         * town mode; it also indexes colortitulo, so it must lie in 0..19 by the time the
	         * title background is chosen.
	         */
	        public int select;
	        public int numerocasilla;
	        
	        boolean gps_enabled=false;
	        boolean network_enabled=false;
	        private DisplayImageOptions options;
	        /**
	         * Town name from the extras in town mode; the emergency-contact buttons overwrite it
	         * with a category key before passing it on to Listas.
	         */
	        public String pueblo;
	        /**
	         * String coordinates taken from the server reply in postData; null until a reply is
	         * parsed, and forwarded to Listas by the category buttons.
	         */
	        String latitudp,longitudp;
			private ImageLoader imageLoader;
			/**
			 * Starts true; postData clears it once a "plan" element is found and sets it back on
			 * any RuntimeException, and onPostExecute shows the "no information" dialog whenever
			 * it is still true.
			 */
			boolean muestramensaje=true;
			boolean isNetworkEnabled = false;
			String Instruccion;
			TextView textocontenido;
			boolean comprobado=true;
			boolean mierdaputa=true;
			boolean localiza=true;
			/**
			 * Set only in town mode and forwarded to Listas and Contenido so they know the request
			 * came from a town page.
			 */
			boolean estamosenpueblo=false;
			/**
			 * True while the emergency panel is shown; onBackPressed checks it to close the panel
			 * instead of leaving the screen.
			 */
			boolean estoyenurgencias=false;
			/**
			 * Created only in town mode, so it is null in every other mode.
			 */
			private MyAsyncTask asyncTask = null;
		    /**
		     * Single-element result array written on the background thread by postData and read in
		     * onPostExecute; it stays null if the reply has no "plan" element.
		     */
		    public RellenarServicios[] datos1;
		    
		    /**
		     * Fetched lazily by initilizeMap and used by onPostExecute to place the town marker.
		     */
		    private GoogleMap googleMap;
		    
		    ImageButton btnocio,btnquehacerhoy,btnalojamientos,btnrestaurantes,btncafeterias,btncomercios;
		    ImageView imagenpueblo,imagenresumenlay;
		    LinearLayout nourgencias,siurgencias;
		    @Override
		   	public void onCreate(Bundle savedInstanceState) {
		   	     super.onCreate(savedInstanceState);
		    	 
		     
		         // Keeps the soft keyboard hidden when the screen opens.
		         getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		         setContentView(R.layout.servicios);
		        
		 		getSupportActionBar().setTitle(R.string.vacio);
		 		getSupportActionBar().setDisplayShowHomeEnabled(false);
		        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		        
		        // getExtras returns null when the launching intent carried no extras, so this
		        // screen always expects them; a missing key makes getInt return 0.
		        Bundle extras = getIntent().getExtras();
		        select = extras.getInt("seleccion");
		        numerocasilla=extras.getInt("numerocasilla");
		        
		        nourgencias=(LinearLayout) findViewById(R.id.NoUrgencias);
		        siurgencias=(LinearLayout) findViewById(R.id.SiUrgencias);
		        
		        // Selection 18 opens straight on the emergency panel but is handled as services
		        // (7) from here on, which also picks the "servicios" title background.
		        if(select==18){
		        	select=7;
		        	estoyenurgencias=true;
		    		siurgencias.setVisibility(View.VISIBLE);
		    		nourgencias.setVisibility(View.GONE);
		        }
		        
		        // Read before the UI is wired; if both providers are off, this shows a dialog
		        // whose "Salir" button finishes the activity.
		        _getLocation();
		        
		        
		        ImageButton btnmasinfo=(ImageButton)findViewById(R.id.BtnMasInfo);
		        
		        // Opens Contenido with selection 19, seleccion2 7 and the town name; the local
		        // select is 19, so the check below cancels the running town request before this
		        // screen finishes.
		        btnmasinfo.setOnClickListener(new ImageButton.OnClickListener() {
				    public void onClick(View v) {
					 Intent intent = new Intent(getApplicationContext(), Contenido.class);
					 int numerocasilla=1;
					 int select=19;
			   	     int seleccion2=7;
			   	     intent.putExtra("numerocasilla",numerocasilla);
				   	 intent.putExtra("seleccion", select);
				   	 intent.putExtra("pueblo",pueblo);
				   	 intent.putExtra("seleccion2", seleccion2);
				   	 intent.putExtra("estamosenpueblo",estamosenpueblo);
				   	 
					   	 startActivity(intent);
					   	if(select==19){
		   	  		 		   asyncTask.cancel(true);
		   	  	        }
					   	finish();
				    	
				    }
				});
		        
		        
		        
		        // Category buttons each start Listas with their own selection number (here 10)
		        // plus the town, the in-town flag and the reply coordinates; the locals shadow the
		        // fields of the same name.
		        btnalojamientos=(ImageButton)findViewById(R.id.BtnAlojamientos);
		        
		        btnalojamientos.setOnClickListener(new ImageButton.OnClickListener() {
				    public void onClick(View v) {
					 Intent intent = new Intent(getApplicationContext(), Listas.class);
					 int numerocasilla=0;
					 int select=10;
					 intent.putExtra("numerocasilla",numerocasilla);
					 intent.putExtra("seleccion", select);
					 intent.putExtra("pueblo",pueblo);
					 intent.putExtra("estamosenpueblo",estamosenpueblo);
					 intent.putExtra("latitudp",latitudp);
					 intent.putExtra("longitudp",longitudp);
					
					 startActivity(intent);
					 if(select==19){
			   	  		 		   asyncTask.cancel(true);
			   	  	        }
					 	finish();
				    }
				});
		        
		        
		               
		     
		        
		        // Same pattern as the lodging button, with selection 11.
		        btnrestaurantes=(ImageButton)findViewById(R.id.BtnRestaurantes);

		        btnrestaurantes.setOnClickListener(new ImageButton.OnClickListener() {
				    public void onClick(View v) {
					 Intent intent = new Intent(getApplicationContext(), Listas.class);
					 int numerocasilla=0;
					 int select=11;
					 intent.putExtra("numerocasilla",numerocasilla);
					 intent.putExtra("seleccion", select);
					 intent.putExtra("pueblo",pueblo);
					 intent.putExtra("estamosenpueblo",estamosenpueblo);
					 intent.putExtra("latitudp",latitudp);
					 intent.putExtra("longitudp",longitudp);
					 
					 startActivity(intent);
					 if(select==19){
			   	  		 		   asyncTask.cancel(true);
			   	  	        }
					 finish();
				    }
				});
		        
		        
		        
		        
		        // Same pattern, with selection 12.
		        btncafeterias=(ImageButton)findViewById(R.id.BtnCafeterias);
		        btncafeterias.setOnClickListener(new ImageButton.OnClickListener() {
				    public void onClick(View v) {
					 Intent intent = new Intent(getApplicationContext(), Listas.class);
					 int numerocasilla=0;
					 int select=12;
					 intent.putExtra("numerocasilla",numerocasilla);
					 intent.putExtra("seleccion", select);
					 intent.putExtra("pueblo",pueblo);
					 intent.putExtra("estamosenpueblo",estamosenpueblo);
					 intent.putExtra("latitudp",latitudp);
					 intent.putExtra("longitudp",longitudp);
					 
					 startActivity(intent);
					 if(select==19){
			   	  		 		   asyncTask.cancel(true);
			   	  	        }
					 finish();
				    }
				});
		        
		        
		        // Same pattern, with selection 13.
		        btncomercios=(ImageButton)findViewById(R.id.BtnComercios);
		        btncomercios.setOnClickListener(new ImageButton.OnClickListener() {
				    public void onClick(View v) {
					 Intent intent = new Intent(getApplicationContext(), Listas.class);
					 int numerocasilla=0;
					 int select=13;
					 
					 intent.putExtra("numerocasilla",numerocasilla);
					 intent.putExtra("seleccion", select);
					 intent.putExtra("pueblo",pueblo);
					 intent.putExtra("estamosenpueblo",estamosenpueblo);
					 intent.putExtra("latitudp",latitudp);
					 intent.putExtra("longitudp",longitudp);
					 
					 startActivity(intent);
					 if(select==19){
			   	  		 		   asyncTask.cancel(true);
			   	  	        }
					 finish();
				    }
				});
		        
		      
		        
		        // Same pattern, with selection 14 and numerocasilla 1.
		        btnocio=(ImageButton)findViewById(R.id.BtnOcio);
		        btnocio.setOnClickListener(new ImageButton.OnClickListener() {
				    public void onClick(View v) {
					 Intent intent = new Intent(getApplicationContext(), Listas.class);
					 int numerocasilla=1;
					 int select=14;
					 
					 intent.putExtra("numerocasilla",numerocasilla);
					 intent.putExtra("seleccion", select);
					 intent.putExtra("pueblo",pueblo);
					 intent.putExtra("estamosenpueblo",estamosenpueblo);
					 intent.putExtra("latitudp",latitudp);
					 intent.putExtra("longitudp",longitudp);
					 
					 startActivity(intent);
					 if(select==19){
			   	  		 		   asyncTask.cancel(true);
			   	  	        }
					 finish();
				    }
				});
		        
		        
		        
		        // Same pattern, with selection 15.
		        btnquehacerhoy=(ImageButton)findViewById(R.id.BtnQuehacerhoy);
		        btnquehacerhoy.setOnClickListener(new ImageButton.OnClickListener() {
				    public void onClick(View v) {
					 Intent intent = new Intent(getApplicationContext(), Listas.class);
					 int numerocasilla=0;
					 int select=15;
					 
					 intent.putExtra("numerocasilla",numerocasilla);
					 intent.putExtra("seleccion", select);
					 intent.putExtra("pueblo",pueblo);
					 intent.putExtra("estamosenpueblo",estamosenpueblo);
					 intent.putExtra("latitudp",latitudp);
					 intent.putExtra("longitudp",longitudp);
					 
					 startActivity(intent);
					 if(select==19){
			   	  		 		   asyncTask.cancel(true);
			   	  	        }
					 finish();
				    }
				});
		        
		        
		        // Opens Listas with selection 16 and the town only; no coordinates or in-town flag
		        // are sent.
		        ImageButton btnmercadillo=(ImageButton)findViewById(R.id.BtnMercadillo);
				btnmercadillo.setOnClickListener(new ImageButton.OnClickListener() {
				    public void onClick(View v) {
					 Intent intent = new Intent(getApplicationContext(), Listas.class);
					 int numerocasilla=1;
					 int select=16;
					 
					 intent.putExtra("numerocasilla",numerocasilla);
					 intent.putExtra("seleccion", select);
					 intent.putExtra("pueblo",pueblo);
					 
					 startActivity(intent);
					 finish();
				    }
				});
				
				
				 // Opens Info with selection 17.
				 ImageButton btnayuda=(ImageButton)findViewById(R.id.BtnAyuda);
			        btnayuda.setOnClickListener(new ImageButton.OnClickListener() {
					    public void onClick(View v) {
						 Intent intent = new Intent(getApplicationContext(), Info.class);
						 int numerocasilla=1;
						 int select=17;
						 
						 intent.putExtra("numerocasilla",numerocasilla);
						 intent.putExtra("seleccion", select);
						 intent.putExtra("pueblo",pueblo);
						 
						 startActivity(intent);
						 finish();
					    }
					});

		        
		        
		        ImageButton btnurgencias=(ImageButton)findViewById(R.id.BtnUrgencias);
		        // Switches panels in place without starting another activity; onBackPressed
		        // reverses this because estoyenurgencias is set.
		        btnurgencias.setOnClickListener(new ImageButton.OnClickListener() {
				    public void onClick(View v) {
				    	estoyenurgencias=true;
			    		siurgencias.setVisibility(View.VISIBLE);
			    		nourgencias.setVisibility(View.GONE);
				    }
				});
				
				
				
				
				
				// Each emergency-contact button sends Listas selection 18, using the "pueblo"
				// extra to carry a contact category key rather than a town; the key also
				// overwrites the pueblo field before this screen finishes.
				ImageButton btnmedicasnavarra=(ImageButton)findViewById(R.id.BtnMedicasNavarra);
				btnmedicasnavarra.setOnClickListener(new ImageButton.OnClickListener() {
				    public void onClick(View v) {
					 Intent intent = new Intent(getApplicationContext(), Listas.class);
					 int numerocasilla=1;
					 int select=18;
					 
					 intent.putExtra("numerocasilla",numerocasilla);
					 intent.putExtra("seleccion", select);
					 pueblo="medicas_navarra";
					 intent.putExtra("pueblo",pueblo);
					 startActivity(intent);
					 finish();
				    }
				});
				
				 
				 ImageButton btnmedicasaragon=(ImageButton)findViewById(R.id.BtnMedicasAragon);
			        btnmedicasaragon.setOnClickListener(new ImageButton.OnClickListener() {
					    public void onClick(View v) {
						 Intent intent = new Intent(getApplicationContext(), Listas.class);
						 int numerocasilla=1;
						 int select=18;
						 
						 intent.putExtra("numerocasilla",numerocasilla);
						 intent.putExtra("seleccion", select);
						 pueblo="medicas_aragon";
						 intent.putExtra("pueblo",pueblo);
						 startActivity(intent);
						 finish();
					    }
					});
			        
			        
			        ImageButton btnmedicascataluna=(ImageButton)findViewById(R.id.BtnMedicasCataluna);
			        btnmedicascataluna.setOnClickListener(new ImageButton.OnClickListener() {
					    public void onClick(View v) {
						 Intent intent = new Intent(getApplicationContext(), Listas.class);
						 int numerocasilla=1;
						 int select=18;
						 
						 intent.putExtra("numerocasilla",numerocasilla);
						 intent.putExtra("seleccion", select);
						 pueblo="medicas_cataluna";
						 intent.putExtra("pueblo",pueblo);
						 startActivity(intent);
						 finish();
					    }
					});
				 
				 // Same as the medical-contact buttons, with the government category keys.
				 ImageButton btngubernavarra=(ImageButton)findViewById(R.id.BtnGuberNavarra);
			        btngubernavarra.setOnClickListener(new ImageButton.OnClickListener() {
					    public void onClick(View v) {
						 Intent intent = new Intent(getApplicationContext(), Listas.class);
						 int numerocasilla=1;
						 int select=18;
						 
						 intent.putExtra("numerocasilla",numerocasilla);
						 intent.putExtra("seleccion", select);
						 pueblo="gubernamentales_navarra";
						 intent.putExtra("pueblo",pueblo);
						 startActivity(intent);
						 finish();
					    }
					});
			        
			        
			        ImageButton btnguberaragon=(ImageButton)findViewById(R.id.BtnGuberAragon);
				        btnguberaragon.setOnClickListener(new ImageButton.OnClickListener() {
						    public void onClick(View v) {
							 Intent intent = new Intent(getApplicationContext(), Listas.class);
							 int numerocasilla=1;
							 int select=18;
							 
							 intent.putExtra("numerocasilla",numerocasilla);
							 intent.putExtra("seleccion", select);
							 pueblo="gubernamentales_aragon";
							 intent.putExtra("pueblo",pueblo);
							 startActivity(intent);
							 finish();
						    }
						});
				    
				    
				    
				    ImageButton btngubercataluna=(ImageButton)findViewById(R.id.BtnGuberCataluna);
				        btngubercataluna.setOnClickListener(new ImageButton.OnClickListener() {
						    public void onClick(View v) {
							 Intent intent = new Intent(getApplicationContext(), Listas.class);
							 int numerocasilla=1;
							 int select=18;
							 
							 intent.putExtra("numerocasilla",numerocasilla);
							 intent.putExtra("seleccion", select);
							 pueblo="gubernamentales_cataluna";
							 intent.putExtra("pueblo",pueblo);
							 startActivity(intent);
							 finish();
						    }
				        });
				        
				        
				        // Opens Info with selection 7, the services page.
				        ImageButton btnqueson=(ImageButton)findViewById(R.id.BtnQueSon);
					        btnqueson.setOnClickListener(new ImageButton.OnClickListener() {
							    public void onClick(View v) {
								 Intent intent = new Intent(getApplicationContext(), Info.class);
								 int numerocasilla=1;
								 int select=7;
								 
								 intent.putExtra("numerocasilla",numerocasilla);
								 intent.putExtra("seleccion", select);
								 intent.putExtra("pueblo",pueblo);
								 startActivity(intent);
								 finish();
							    }
					        });
					        
				        
		        
		        // These sections exist in the layout for every mode but are switched to visible
		        // only in town mode below.
		        RelativeLayout layoutmasinfo=(RelativeLayout)findViewById(R.id.LayoutMasInfo);
		        RelativeLayout layoutdesplegarmapa=(RelativeLayout)findViewById(R.id.LayoutDesplegarMapa);
		        RelativeLayout layouttelefonos=(RelativeLayout)findViewById(R.id.LayoutTelefonos);
		        RelativeLayout layoutqueson=(RelativeLayout)findViewById(R.id.LayoutQueSon);
		        
		        
	// Town mode: sets up the image loader, the town header and the map sections, and disables the
	// category buttons until the reply arrives.
	if(select==19){
		        
		        RelativeLayout layoutimagenpueblo=(RelativeLayout)findViewById(R.id.LayoutImagenPueblo);
		        layoutimagenpueblo.setVisibility(View.VISIBLE);
		        
		        context = getApplicationContext();      
		        // An empty image URI shows the launcher icon; images are cached in memory and on
		        // disc, and each view is cleared before a new load.
		        options = new DisplayImageOptions.Builder()
		                .showImageForEmptyUri(R.drawable.ic_launcher)          
		                .cacheInMemory(true)
		                .cacheOnDisc(true)
		                .resetViewBeforeLoading(true)
		                .build();           
		         // The loader is initialised only here, which matches its only use, in
		         // onPostExecute, since the task runs only in this mode.
		         imageLoader = ImageLoader.getInstance();
		         imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		        
		        // The town name must be present; a null here makes the toUpperCase call below
		        // throw.
		        pueblo = extras.getString("pueblo");
		        
		        estamosenpueblo=true;
		        
		        getSupportActionBar().hide();
		        
		        
		        RelativeLayout fondoservicio=(RelativeLayout)findViewById(R.id.FondoServicio);
		        fondoservicio.setVisibility(View.VISIBLE);
		        
		        TextView tituloservicio=(TextView)findViewById(R.id.TituloServicio);
		        tituloservicio.setText(pueblo.toUpperCase());
		        
		        
		        textocontenido=(TextView)findViewById(R.id.TextoContenido);
		        textocontenido.setVisibility(View.VISIBLE);
		        
		        imagenpueblo=(ImageView)findViewById(R.id.ImagenPueblo);
		        imagenpueblo.setVisibility(View.VISIBLE);
		        
		        
		        imagenresumenlay=(ImageView)findViewById(R.id.ImagenResumen);
		        imagenresumenlay.setVisibility(View.VISIBLE);

		        // Hides the general-menu entries that have no meaning on a town page.
		        layoutqueson.setVisibility(View.GONE);
		        btnmercadillo.setVisibility(View.GONE);
		        btnayuda.setVisibility(View.GONE);
		        btnurgencias.setVisibility(View.GONE);
		        
		        // Swaps the category buttons to their town-specific images.
		        btnalojamientos.setImageResource(R.drawable.alojamientos_pueblo);
		        btnrestaurantes.setImageResource(R.drawable.restaurantes_pueblo);
		        btncafeterias.setImageResource(R.drawable.csfeterias_pueblo);
		        btncomercios.setImageResource(R.drawable.comercios_pueblo);
		        btnocio.setImageResource(R.drawable.ocio_pueblo);
		        btnquehacerhoy.setImageResource(R.drawable.quehacerhoy_pueblo);
		        
		        // Disabled so that in town mode they can't send Listas before latitudp and
		        // longitudp are set; onPostExecute re-enables them after a successful reply.
		        btnalojamientos.setEnabled(false);
		        btnrestaurantes.setEnabled(false);
		        btncafeterias.setEnabled(false);
		        btncomercios.setEnabled(false);
		        btnocio.setEnabled(false);
		        btnquehacerhoy.setEnabled(false);
		        
		        layoutmasinfo.setVisibility(View.VISIBLE);
		        layoutdesplegarmapa.setVisibility(View.VISIBLE);
		        layouttelefonos.setVisibility(View.VISIBLE);
		        
		        TextView textomasinfo =(TextView)findViewById(R.id.TextoMasInfo);
		        // For example, the town "Jaca" gives the label "Más información sobre Jaca".
		        String textomas="Más información sobre ";
		        textomas=textomas.concat(pueblo);
		        textomasinfo.setText(textomas);
		        
		        ScrollView parentScrollView = (ScrollView) findViewById(R.id.Layoutb);
		        ScrollView childScrollView = (ScrollView) findViewById(R.id.ScrollTelefonos);

		        // Touching the outer scroll view lets it intercept touches again; both listeners
		        // return false, so normal scrolling still happens.
		        parentScrollView.setOnTouchListener(new View.OnTouchListener()
		        {
		           @Override
		           public boolean onTouch(View view, MotionEvent motionEvent)
		           {
		               ((ScrollView) findViewById(R.id.ScrollTelefonos))
		                       .getParent()
		                       .requestDisallowInterceptTouchEvent(false);
		                
		               return false;
		           }
		        });

		        // Touching the inner phone list asks its parent not to intercept, so the list
		        // scrolls by itself instead of moving the whole page.
		        childScrollView.setOnTouchListener(new View.OnTouchListener()
		        {
		           @Override
		           public boolean onTouch(View view, MotionEvent motionEvent)
		           {
		                view.getParent()
		                        .requestDisallowInterceptTouchEvent(true);
		                return false;
		           }
		        });
		}   
		        
		        // Expand/collapse pair: the image button reveals the content panel and hides
		        // itself, and the plain button inside the panel reverses both.
		        final ImageButton btndespcontenido=(ImageButton)findViewById(R.id.BtnDespContenido);
		        final RelativeLayout layoutdesplegado=(RelativeLayout)findViewById(R.id.LayDespContenido);
		        final Button botdespcontenido=(Button)findViewById(R.id.BotDespContenido);
			    btndespcontenido.setOnClickListener(new ImageButton.OnClickListener() {
					    public void onClick(View v) { 
					    	btndespcontenido.setVisibility(View.GONE);
					    	layoutdesplegado.setVisibility(View.VISIBLE);
					    }
			    });
			    
			    botdespcontenido.setOnClickListener(new Button.OnClickListener() {
				    public void onClick(View v) { 
				    	btndespcontenido.setVisibility(View.VISIBLE);
				    	layoutdesplegado.setVisibility(View.GONE);
				    }
			   });
			    
			   // Same expand/collapse pair for the phone-number panel.
			   final ImageButton btndesptelefonos=(ImageButton)findViewById(R.id.BtnDespTelefonos);
		       final RelativeLayout layoutdesptelefonos=(RelativeLayout)findViewById(R.id.LayDespTelefonos);
		       final Button botdesptelefonos=(Button)findViewById(R.id.BotDespTelefonos);
			   btndesptelefonos.setOnClickListener(new ImageButton.OnClickListener() {
					    public void onClick(View v) { 
					    	btndesptelefonos.setVisibility(View.GONE);
					    	layoutdesptelefonos.setVisibility(View.VISIBLE);
					    }
			    });
			    
			    botdesptelefonos.setOnClickListener(new Button.OnClickListener() {
				    public void onClick(View v) { 
				    	btndesptelefonos.setVisibility(View.VISIBLE);
				    	layoutdesptelefonos.setVisibility(View.GONE);
				    }
			   });
		        
			 

						 // Bottom bar: this entry returns to MainActivity with selection 0, and
						 // the next three open Listas with selections 1, 2 and 3.
						 ImageButton btnofertas=(ImageButton)findViewById(R.id.BtnBoton1);
				         btnofertas.setOnClickListener(new ImageButton.OnClickListener() {
						    public void onClick(View v) {
							 Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					  	     int select=0;
					  	     int numerocasilla=1;
					  	     intent.putExtra("numerocasilla",numerocasilla);
							 intent.putExtra("seleccion", select);
							 startActivity(intent);
							 if(select==19){
					   	  		 		   asyncTask.cancel(true);
					   	  	        }
							 finish();
						    }
						});
						
						   ImageButton btmultimedia=(ImageButton)findViewById(R.id.BtnBoton2);
						   btmultimedia.setOnClickListener(new ImageButton.OnClickListener() {
						    public void onClick(View v) {
						     Intent intent = new Intent(getApplicationContext(), Listas.class);
							 int select=1;
							 int numerocasilla=1;
							 intent.putExtra("numerocasilla",numerocasilla);
		   	  		         intent.putExtra("seleccion", select);
		   	  		         
							 startActivity(intent);
							 if(select==19){
					   	  		 		   asyncTask.cancel(true);
					   	  	        }
		   	  		         finish();
						    }
						});
						   
						
						ImageButton btnnoticias=(ImageButton)findViewById(R.id.BtnBoton3);
						btnnoticias.setOnClickListener(new ImageButton.OnClickListener() {
						    public void onClick(View v) {
							 Intent intent = new Intent(getApplicationContext(), Listas.class);
							 int select=2;
							 int numerocasilla=1;
							 intent.putExtra("numerocasilla",numerocasilla);
							 intent.putExtra("seleccion", select);
							 startActivity(intent);
							 if(select==19){
					   	  		 		   asyncTask.cancel(true);
					   	  	        }
							 finish();
						    }
						});
						
						ImageButton btnfavoritos=(ImageButton)findViewById(R.id.BtnBoton4);
						btnfavoritos.setOnClickListener(new ImageButton.OnClickListener() {
						    public void onClick(View v) {
							 Intent intent = new Intent(getApplicationContext(), Listas.class);
							 int select=3;
							 int numerocasilla=1;
							 intent.putExtra("numerocasilla",numerocasilla);
							 intent.putExtra("seleccion", select);
							 startActivity(intent);
							 if(select==19){
					   	  		 		   asyncTask.cancel(true);
					   	  	        }
							 finish();
						    }
						});
						
						// Opens Busqueda with selection 4 and a fixed "instruccion1" value.
						ImageButton btnbuscar=(ImageButton)findViewById(R.id.BtnBoton5);
				        btnbuscar.setOnClickListener(new ImageButton.OnClickListener() {
						    public void onClick(View v) {
							 Intent intent = new Intent(getApplicationContext(), Busqueda.class);
							 int select=4;
							 int numerocasilla=1;
							 intent.putExtra("numerocasilla",numerocasilla);
							 intent.putExtra("seleccion", select);
							 intent.putExtra("instruccion1","egapluinor345");
							 
							 startActivity(intent);
							 if(select==19){
					   	  		 		   asyncTask.cancel(true);
					   	  	        }
							 finish();
						    }
						});
		        
		        /*------------------------------------COLOR TITULO-----------------------------------------------------------*/
				    String colortitulo[] = new String[20];
					// Drawable names indexed by selection number, used to pick the action bar
					// background.
					colortitulo[0]="home";
					colortitulo[1]="ofertas";
					colortitulo[2]="noticias";
					colortitulo[3]="favoritos";
					colortitulo[4]="buscador";
					colortitulo[5]="rutas";
					colortitulo[6]="planperfecto";
					colortitulo[7]="servicios";
					colortitulo[8]="eventos";
					colortitulo[9]="experiencias";
					colortitulo[10]="alojamientos";
					colortitulo[11]="restaurantes";
					colortitulo[12]="bares";
					colortitulo[13]="comercios";
					colortitulo[14]="ocio";
					colortitulo[15]="quehacer";
					colortitulo[16]="mercadillo";
					colortitulo[17]="ayuda";
					colortitulo[18]="urgencias";
					colortitulo[19]="localidad";
					
				    // getIdentifier returns 0 when no drawable has that name, and getDrawable then
				    // throws Resources.NotFoundException, so every entry needs a matching
				    // drawable.
				    int idFondo  = getResources().getIdentifier(colortitulo[select], "drawable",  getPackageName()); 
		   		    Drawable fondo = getResources().getDrawable(idFondo);
		   		    getSupportActionBar().setBackgroundDrawable(fondo);
		   		    
	
		   		    
		   		    
				        if(select==19){
		                 
		                	
			   		    // Builds the query by string concatenation after replacing lowercase
			   		    // accented vowels and ñ with plain letters; for example, "Ansó" becomes
			   		    // SELECT * FROM localidades WHERE nombre='Anso'.
			   		    String descripcionvarias="SELECT * FROM localidades WHERE nombre='";
			   		    String descripciontxt=pueblo;
				   		descripciontxt = descripciontxt.replaceAll("ñ", "n");
				   		descripciontxt = descripciontxt.replaceAll("á", "a");
						descripciontxt = descripciontxt.replaceAll("é", "e");
						descripciontxt = descripciontxt.replaceAll("í", "i");
						descripciontxt = descripciontxt.replaceAll("ó", "o");
						descripciontxt = descripciontxt.replaceAll("ú", "u");
						descripcionvarias=descripcionvarias.concat(descripciontxt);
						
						descripcionvarias=descripcionvarias.concat("'");
						
			        	Instruccion=descripcionvarias;
			   		    
				        	
	   	  		  			   // m_activity lets onPostExecute detect that the activity was
	   	  		  			   // destroyed, since onDestroy clears it.
	   	  		  			   asyncTask = new MyAsyncTask();
	   	  		  			   asyncTask.m_activity = this;
	   	  		  			   asyncTask.execute(Instruccion);
	   	  		  			   
	   	  		  }


		}
		
		 /**
		  * Inflates the list menu into the action bar; returning true makes it show.
		  */
		 @Override
		    public boolean onCreateOptionsMenu(Menu menu) {
		        // Inflate the menu; this adds items to the action bar if it is present.
		        getSupportMenuInflater().inflate(R.menu.list, menu);

		        return true;
		    }
		 
		 /**
		  * In town mode, clears the task's activity reference so that a late onPostExecute skips
		  * all UI work, and drops the map reference.
		  */
		 @Override
		    public void onDestroy() {
		        super.onDestroy();


	   					 if(select==19){
	   					 
	   					 asyncTask.m_activity = null;
	   					 
	                      googleMap=null;
	   					 }

		    }
		                
		    
		 
		 /**
		  * Fetches the map from the fragment only while googleMap is null, so repeated calls are
		  * cheap; on failure it shows a toast and the next onResume tries again.
		  */
		 private void initilizeMap() {
		        if (googleMap == null) {
		            googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
		                    R.id.map)).getMap();
		 
		            // check if map is created successfully or not
		            if (googleMap == null) {
		                Toast.makeText(getApplicationContext(),
		                        "Sorry! unable to create maps", Toast.LENGTH_SHORT)
		                        .show();
		            }
		        }
		    }
		 
		 
		 
		 /**
		  * Tries to get the map each time the screen returns to the foreground, so it can be ready
		  * before the reply places a marker.
		  */
		 @Override
		    protected void onResume() {
		        super.onResume();
		        initilizeMap();
		    }

		 /**
		  * The first back press closes the emergency panel; the next one returns to MainActivity
		  * with selection 0 and finishes this screen.
		  */
		 @Override
		 public void onBackPressed() {
			 
			 
			 if(estoyenurgencias){
				 siurgencias.setVisibility(View.GONE);
				 nourgencias.setVisibility(View.VISIBLE);
				 estoyenurgencias=false;
				 
			 }else{
			 Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			 int select=0;
			 int numerocasilla=1;
			 intent.putExtra("numerocasilla",numerocasilla);
			 intent.putExtra("seleccion", select);
			 startActivity(intent);
			 if(select==19){
	   	  		 		   asyncTask.cancel(true);
	   	  	        }
			 finish();
			 }

			}
		 
		 /**
		  * Reads only the cached fix of each enabled provider; no location updates are requested
		  * here, so the coordinates reflect the last known fix or stay 0.0.
		  */
		 @SuppressWarnings("unused")
		private void _getLocation()
		    {

		      // Initialize Location 
		      LocationManager lm = null; 
		      if (lm == null)
		        lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

		      // Exceptions will be thrown if provider is not permitted.
		      try{gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER);}catch(Exception ex){}
		      try{network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ex){}
		        
		  // Show an error dialog that GPS is disabled...
		       if (!gps_enabled && !network_enabled) {

		              // Shown only when both providers are off; the dialog can't be dismissed by
		              // tapping outside, and "Activar Posicionamiento" opens the system location
		              // settings.
		              AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		              alertDialogBuilder.setMessage("Todos los servicios de posicionamiento están desactivados,"+ "¿Qué desea hacer?")
		              .setCancelable(false)
		              .setPositiveButton("Activar Posicionamiento",
		               new DialogInterface.OnClickListener() {
		                 public void onClick(DialogInterface dialog, int id) {
		                     Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		                     startActivity(callGPSSettingIntent);
		                 }
		                 });
		                  alertDialogBuilder.setNegativeButton("Salir", new DialogInterface.OnClickListener() {
		                      public void onClick(DialogInterface dialog,int id) {
		                          dialog.cancel();
		                          finish();
		                          }
		                      });

		                    // show() does not block, so the method carries on, but with both
		                    // providers off the lookups below are skipped.
		                    AlertDialog alert = alertDialogBuilder.create();
		                     alert.show();
		                  
		           
		           }

		      // Last known location of each enabled provider
		      if(gps_enabled){
		        MyLocationListener loc_Listener = new MyLocationListener();
		        gps_loc=lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		        }
		      if(network_enabled){
		        MyLocationListener loc_Listener = new MyLocationListener();
		        net_loc=lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		       
		      }

		      // If both providers return last known locations, compare the two and use the more recent one
		      if(gps_loc!=null && net_loc !=null){
		        // Picks the newer fix by timestamp; for example, GPS at 1000 ms and network at
		        // 2000 ms gives the network fix, and equal times also pick the network fix.
		        if(gps_loc.getTime() > net_loc.getTime()){
		          loc=gps_loc;
		         latitude = loc.getLatitude(); 
				 longitude = loc.getLongitude();
		        }else{
		          loc=net_loc;
		         latitude = loc.getLatitude(); 
				 longitude = loc.getLongitude();
		        }
		        
		       
		      }

		      // Case whether either one of the providers return its location
		      else if(gps_loc!=null){
		       loc=gps_loc;
		       latitude = loc.getLatitude(); 
				 longitude = loc.getLongitude();
		      }
		      else if(net_loc!=null){
		       loc=net_loc;
		       latitude = loc.getLatitude(); 
				 longitude = loc.getLongitude();
		      }
		    }
		
		 
		 /**
		  * Runs postData on a background thread and hands the parsed array to onPostExecute on the
		  * UI thread; being an inner class, it writes the activity's fields directly.
		  */
		 private class MyAsyncTask extends AsyncTask<String, Integer, RellenarServicios[]> {

				/**
				 * Set by onCreate and cleared by onDestroy; onPostExecute does nothing while it is
				 * null.
				 */
				Servicios m_activity = null;

				 protected RellenarServicios[] doInBackground(String... params) { 

					 return postData(params[0]);
				 } 
				 
				 /**
				  * Posts the query as the UTF-8 form field "comando", reads the whole response
				  * body as a string and parses it into a DOM with XmlParser; only the first "plan"
				  * element is used.
				  */
				 public RellenarServicios[] postData(String valueIWantToSend) {
					    // Create a new HttpClient and Post Header
					    HttpClient httpclient = new DefaultHttpClient();
					    String Url="http://www.guia-montana.example/servicios_xml.php";
					    HttpPost httppost = new HttpPost(Url);

					    try {
					      // Add your data
					      List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					      nameValuePairs.add(new BasicNameValuePair("comando", valueIWantToSend));
					      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"utf-8"));

					      // Execute HTTP Post Request
					      HttpResponse response = httpclient.execute(httppost);
					      String  xmlString = EntityUtils.toString(response.getEntity()); 
					      
					      Log.d("Prueba2", "xmlString: "+xmlString);

							 XmlParser parser = new XmlParser();
					        Document doc = parser.getDomElement(xmlString);

					        String KEY_PLAN="plan";
					        String COORDENADAX="coordenadax";
							 String COORDENADAY="coordenaday";
					        
							
							 NodeList nl = doc.getElementsByTagName(KEY_PLAN);
							 
	  				           // With no "plan" element it only logs, so muestramensaje keeps its
	  				           // earlier value (true at start) and onPostExecute shows the dialog.
	  				           if(nl.getLength()==0){
	  				        	 Log.d("ha entrado", "ha entrado");
	  				           }else{
	  				        	
		  				           // Cleared before parsing; any RuntimeException below sets it
		  				           // back, so a false value means datos1[0] was fully built.
		  				           muestramensaje=false;
		  				           
							         
							         
							         datos1 = new RellenarServicios[1];
							         
							         
							         Element e = (Element) nl.item(0);
							        
							         String con1 = parser.getValue(e, KEY_MANANA ); // name child value				    
								     String imagen = parser.getValue(e, KEY_IMAGEN ); 
								     String imagen2 = parser.getValue(e, KEY_IMAGEN2 ); 
								     String txt = parser.getValue(e, KEY_TEXTO ); 
								 	 // coordenadax is treated as latitude and coordenaday as
								 	 // longitude.
								 	 String latBstr = parser.getValue(e,COORDENADAX );
								 	 String lngBstr = parser.getValue(e,COORDENADAY );
							         
								 	// An empty or non-numeric value throws NumberFormatException,
								 	// a RuntimeException caught below; for example, "42.570"
								 	// parses to 42.57 and is stored as "42.57".
								 	double latB=Double.parseDouble(latBstr);
								 	double lngB=Double.parseDouble(lngBstr);
								 	
								 	longitudp=String.valueOf(lngB);
									 latitudp=String.valueOf(latB);
								 	

								 	datos1[0] = new RellenarServicios(con1,latB,lngB,imagen,txt,imagen2);

								 	System.gc();
	  				 
	  				           }
	
					    } catch (ClientProtocolException e) {
					    	 Log.e("Excepcion", "ClientProtocol ");
					    	
					    } catch (IOException e) {
					    	Log.e("Excepcion", "IOException ");
					    } catch (RuntimeException e) {
					    	muestramensaje=true;
					    }
					    
					    
					    // Returns the shared field, which is null when no plan element was found.
					    return datos1;
					    
					}  
				 
				 /**
				  * Runs on the UI thread; when the flag is set it shows the dialog, otherwise
				  * datos[0] is known to be non-null and its values fill the town view.
				  */
				 protected void onPostExecute(RellenarServicios[] datos)	{
						
	 					if(m_activity != null){

	 					 if(muestramensaje){
	 					
	 					
	 					 new AlertDialog.Builder(Servicios.this)
			            .setTitle("¡Atención!")
			            .setMessage("Ahora mismo no disponemos de esta información")
			            .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {

			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			             		// Accepting the dialog returns to MainActivity with selection 0,
			             		// cancels the task and closes this screen.
			             		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
								 int select=0;
								 int numerocasilla=1;
								 intent.putExtra("numerocasilla",numerocasilla);
								 intent.putExtra("seleccion", select);
								 startActivity(intent);
								 asyncTask.cancel(true);
			                    dialog.cancel();
			                    finish();
			                    
			                    
			                }
			            })
			             .show();

	 					 }else{
	 						
	 						 Log.d("cagonto", datos[0].getContenido());
	 						 
	 						 // The phone panel gets the RellenarServicios content value.
	 						 TextView textotelefono=(TextView)findViewById(R.id.TextoTelefono);
	 						 textotelefono.setText(datos[0].getContenido());
	 						 
	 						 String imagenresumen=datos[0].getImagen1();
	 						 String imagenresumen2=datos[0].getImagen2();
	 						 
	 						// The image paths from the reply are joined to the site's base address
	 						// and loaded asynchronously with the options set in onCreate.
	 						imageLoader.displayImage("http://guia-montana.example/"+imagenresumen, imagenpueblo, options);
	 						
	 						 imageLoader.displayImage("http://guia-montana.example/"+imagenresumen2, imagenresumenlay, options);
	 						
	 						 textocontenido.setText(datos[0].getTexto());
	 						 
	 						// A transparent overlay: on down and move it stops the outer scroll
	 						// view from stealing the gesture so the map can be dragged, and on up
	 						// it gives interception back.
	 						ImageView transparentImageView= (ImageView) findViewById(R.id.transparent_image);
	 						final ScrollView parentScrollView = (ScrollView) findViewById(R.id.Layoutb);
	 						
	 						transparentImageView.setOnTouchListener(new View.OnTouchListener() {

	 					        @Override
	 					        public boolean onTouch(View v, MotionEvent event) {
	 					            int action = event.getAction();

	 					            switch (action) {
	 					            case MotionEvent.ACTION_DOWN:
	 					                // Disallow ScrollView to intercept touch events.
	 					                parentScrollView.requestDisallowInterceptTouchEvent(true);
	 					                // Disable touch on transparent view
	 					                return false;

	 					            case MotionEvent.ACTION_UP:
	 					                // Allow ScrollView to intercept touch events.
	 					                parentScrollView.requestDisallowInterceptTouchEvent(false);
	 					                return true;

	 					            case MotionEvent.ACTION_MOVE:
	 					                parentScrollView.requestDisallowInterceptTouchEvent(true);
	 					                return false;

	 					            default: 
	 					                return true;
	 					            }
	 					        }
	 					    });
	 						
	 						// Re-enabled only now, because latitudp and longitudp, which these
	 						// buttons forward, have just been set.
	 						btnalojamientos.setEnabled(true);
	 				        btnrestaurantes.setEnabled(true);
	 				        btncafeterias.setEnabled(true);
	 				        btncomercios.setEnabled(true);
	 				        btnocio.setEnabled(true);
	 				        btnquehacerhoy.setEnabled(true);
	 						
	 						

	 	    		        // Centres the camera on the town's coordinates at zoom level 12 and
	 	    		        // labels the marker with the town name.
	 	    		        final MarkerOptions marker = new MarkerOptions().position(new LatLng(datos[0].getLatitud(), datos[0].getLongitud())).title(pueblo);
	 	    		     
	 	    		         CameraPosition cameraPosition = new CameraPosition.Builder()
	 			    	        .target(new LatLng(datos[0].getLatitud(), datos[0].getLongitud()))      // Sets the center of the map
	 			    	        .zoom(12)                   // Sets the zoom
	 			    	        .build();                   // Creates a CameraPosition from the builder
	 						
	 	    		
	 					  // googleMap may still be null if map creation failed; any exception is
	 					  // ignored so the marker step still runs.
	 					  try{
	 					   googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	 					  }catch(Exception ex){}
	 					  
	 					  // A failure while adding the marker is printed, not rethrown, so the
	 					  // rest of the view stays usable.
	 					  try{
	 							googleMap.addMarker(marker);
	 							initilizeMap();
	 						   
	 						   
	 					  }catch(Exception ex){
	 						  
	 						  ex.printStackTrace();
	 						  
	 					  }

	 					
						
	 					 }}
						
				}
		 }
		 
		 /**
		  * Location callbacks that report position changes and provider enable/disable events as
		  * short toasts.
		  */
		 public class MyLocationListener implements LocationListener {
			
			public void onLocationChanged(Location loc) {
			    loc.getLatitude();
	    	    loc.getLongitude();
	    	    // For example, a fix at 42.5, -0.5 gives "My current location is: Latitud
	    	    // =42.5Longitud = -0.5".
	    	    String Text = "My current location is: " +
		                "Latitud =" + loc.getLatitude() + "Longitud = " + loc.getLongitude();

				Toast.makeText( getApplicationContext(),Text, Toast.LENGTH_SHORT).show();
			} public void onProviderDisabled(String provider) {
			Toast.makeText( getApplicationContext(),"Gps Disabled", Toast.LENGTH_SHORT).show();
			}
			public void onProviderEnabled(String provider) {
			Toast.makeText( getApplicationContext(),"Gps Enabled", Toast.LENGTH_SHORT).show();
			}
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
			}
		    
		   }
