/*
 * Shows one content category as a scrollable, searchable list, with up to four tabs that change
 * its sort order or filter. onCreate reads the category index and tab from the launching Intent,
 * styles the tabs and action bar from per-index tables, and builds a query string in Instruccion.
 * It reads the last known device position and then starts MyAsyncTask. The task either reads local
 * favourites or posts the query to a server script, parses the XML reply into Rellenar rows, adds
 * distances and can reorder rows by distance. onPostExecute binds those rows to Adaptador or shows
 * a "no information" dialog, and the EditText filters the bound list through the adapter's Filter.
 */
package com.belratix.pirineos20;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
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

public class Listas extends SherlockActivity {
	
	/**
	 * Rows produced by postData and read by position in Adaptador.getView; replaced by datos2 when
	 * the list is reordered by distance.
	 */
	ArrayList<Rellenar> datos1;
	ArrayList <Rellenar>datos2;
	/**
	 * Hex title colour per category index, parsed in getView for each row title; entries 0, 17 and
	 * 19 stay null.
	 */
	public  String[] colores = null;
	boolean estamosenpueblo;
	private ListView lstOpciones;
	DisplayImageOptions options ;	
    /**
     * XML tag names read from every item element in postData.
     */
    static final String KEY_IMAGEN = "miniatura_iphone";
    static final String KEY_DESC_GEN = "descripcion_general";
    static final String KEY_NOMBRE = "nombre";
    
	/**
	 * Category index from the "seleccion" extra; it indexes every per-category table in this
	 * class, so one value drives tabs, colours, query, script, row layout and row background.
	 */
	public int select=0;
	/**
	 * Active tab number from the extra; values 1 to 4 pick orden1 to orden4, and 0 selects the
	 * pack ordering.
	 */
	public int numerocasilla;
	public String pueblo;
	/**
	 * Original row indices listed in ascending distance order, filled by the sort at the end of
	 * postData.
	 */
	public int[] pos;
    /**
     * Query text sent to the server as the "comando" form field; it stays null for favourites,
     * which are read locally.
     */
    String Instruccion;
    public String latitudp;
    public String longitudp;
    /**
     * Device position from _getLocation; when both are still 0.0 the background task treats the
     * fix as absent and computes no distances.
     */
    public double latA;
    public double lngA;
    boolean gps_enabled;
    boolean network_enabled;
    Location loc;
    Location gps_loc;
    Location net_loc;
    /**
     * Set when the chosen ordering is "cercania"; postData then sorts rows by computed distance
     * instead of relying on server order.
     */
    boolean distan=false;
    /**
     * Stays true until postData adds at least one row, and is set back to true on a
     * RuntimeException; while true, onPostExecute shows the dialog instead of a list.
     */
    boolean muestramensaje=true;
    /**
     * Screen width in pixels, despite the name, and a height derived from it; the int copies size
     * each row background bitmap.
     */
    float dpWidth;
	float dpHeight;
	int dpHeight1;
	int dpWidth1;
	public DrawableManager almacen;
	boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean comprobado = true;
    boolean mierdaputa=true;
    Adaptador adaptador;
    private ProgressBar bar;
    boolean localiza=true;
    /**
     * Picks which server script postData posts to first; false selects the per-category script
     * from its Urls table.
     */
    boolean nohaynada=false;
    boolean nohabiaantes=false;
    /**
     * Running background load; every navigation path cancels it before finishing this screen.
     */
    private MyAsyncTask asyncTask = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Keeps the soft keyboard closed on entry even though the screen has a search field.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
		setContentView(R.layout.listas);
		
		getSupportActionBar().setTitle(R.string.vacio);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Starting from 0.0 marks "no fix yet", so distances are skipped unless _getLocation finds
		// a last known position.
		latA=0.0;
	    lngA=0.0;
	    
	    almacen=new DrawableManager();	
	    
	    Log.d("lat",""+latA);
        Log.d("lat",""+lngA);
        
        // Sized 21 so that any category index from 0 to 20 can be used directly.
        String[] colorList= new String[21];
        //inicio 0
        //ofertas
    	colorList[1]="#8B008B";
    	//noticias
    	colorList[2]="#FFD700";
    	//favoritos
    	colorList[3]="#FF8C00";
    	//buscador
    	colorList[4]="#48D1CC";
    	//rutas
    	colorList[5]="#FF8C00";
    	//plan perfecto
    	colorList[6]="#1E90FF";
    	//servicios
    	colorList[7]="#FF0000";
    	colorList[8]="#00FF00";
    	//experiencias
    	colorList[9]="#FF1493";
    	//alojamiento 
    	colorList[10]="#EE82EE";
    	//restaurantes
    	colorList[11]="#00FA9A";
    	//bares
    	colorList[12]="#483D8B";
    	//comercios
    	colorList[13]="#FFA500";
    	//ocio
    	colorList[14]="#B0E0E6";
    	//que hacer hoy
    	colorList[15]="#ADFF2F";
    	//mercadillo
    	colorList[16]="#DC143C";
    	//urgencias
    	colorList[18]="#008000";
    	//multimedia
    	colorList[20]="#6B8E23";
    	
    	colores=colorList;
		
		Bundle extras = getIntent().getExtras();
    	// getInt yields 0 when an extra is missing, which selects the home entries of the tables.
    	select = extras.getInt("seleccion");
    	numerocasilla = extras.getInt("numerocasilla");
    	estamosenpueblo= extras.getBoolean("estamosenpueblo");
    	// Town name and its coordinates are read only inside a town or for category 18; otherwise
    	// pueblo stays null, and the query then gets no localidad condition.
    	if(estamosenpueblo ||select==18){
    	pueblo = extras.getString("pueblo");
    	longitudp = extras.getString("longitudp"); 
    	latitudp = extras.getString("latitudp");
    	}
    	
    	
    	//Evidenciamos seleccion con botones
    	Button btnpestania1=(Button)this.findViewById(R.id.BtnPestania1);
        Button btnpestania2=(Button)this.findViewById(R.id.BtnPestania2);
        Button btnpestania3=(Button)this.findViewById(R.id.BtnPestania3);
        Button btnpestania4=(Button)this.findViewById(R.id.BtnPestania4);
        
        // orden1 to orden4 hold what each tab adds to the query for each category; a null entry
        // means that tab does not exist. Category 8, for example, has all four: fecha_app ASC,
        // precio, cercania and hora.
        String[]orden1=new String[21];
        orden1[1]="fecha_app DESC";
        // Category 2 entries are not columns: with the order prefix switched to " AND
        // categoria='", "0'" yields the condition categoria='0'.
        orden1[2]="0'";
        orden1[3]="cercania";
        orden1[5]="duracion";
        orden1[6]="precio";
        orden1[8]="fecha_app ASC";
        orden1[9]="fecha_app DESC";
        orden1[10]="precio";
        orden1[11]="precio";
        orden1[12]="cercania";
        orden1[13]="cercania";
        orden1[14]="fecha_app DESC";
        orden1[15]="precio";
        
        String[]orden2=new String[19];
        orden2[1]="precio";
        orden2[2]="1'";
        orden2[3]="cecha";
        orden2[5]="dificultad";
        orden2[6]="cercania";
        orden2[8]="precio";
        orden2[9]="precio";
        orden2[10]="cercania";
        orden2[11]="cercania";
        // "dia", "noche", "alimentacion" and "servicios" are filter values; the builder below
        // turns them into " AND filtro='dia'" and similar conditions instead of an ORDER BY.
        orden2[12]="dia";
        orden2[13]="alimentacion";
        orden2[14]="precio";
        orden2[15]="cercania";
        
        String[]orden3=new String[19];
        orden3[1]="cercania";
        orden3[2]="fecha_app DESC";
        orden3[5]="cercania";
        orden3[6]="duracion";
        orden3[8]="cercania";
        orden3[9]="cercania";
        orden3[12]="noche";
        orden3[13]="servicios";
        orden3[14]="cercania";
        orden3[15]="hora";
        
        String[]orden4=new String[19];
        orden4[2]="cercania";
        orden4[8]="hora";
        orden4[14]="hora";
        
        // Button captions matching orden1 to orden4 index by index.
        String[]borden1=new String[19];
        borden1[1]="Fecha";
        borden1[2]="Noticias";
        borden1[3]="Cercanía";
        borden1[5]="Duración";
        borden1[6]="Precio";
        borden1[8]="Fecha";
        borden1[9]="Fecha";
        borden1[10]="Precio";
        borden1[11]="Precio";
        borden1[12]="Cercanía";
        borden1[13]="Cercanía";
        borden1[14]="Fecha";
        borden1[15]="Precio";

        String[]borden2=new String[19];
        borden2[1]="Precio";
        borden2[2]="Reportajes";
        borden2[3]="Fecha";
        borden2[5]="Dificultad";
        borden2[6]="Cercanía";
        borden2[8]="Precio";
        borden2[9]="Precio";
        borden2[10]="Cercanía";
        borden2[11]="Cercanía";
        borden2[12]="Día";
        borden2[13]="Alimentación";
        borden2[14]="Precio";
        borden2[15]="Cercanía";
        
        String[]borden3=new String[19];
        borden3[1]="Cercanía";
        borden3[2]="Fecha";
        borden3[5]="Cercanía";
        borden3[6]="Duración";
        borden3[8]="Cercanía";
        borden3[9]="Cercanía";
        borden3[12]="Noche";
        borden3[13]="Servicios";
        borden3[14]="Cercanía";
        borden3[15]="Hora";
        
        String[]borden4=new String[19];
        borden4[2]="Cercanía";
        borden4[8]="Hora";
        borden4[14]="Hora";

        LinearLayout layoutb=(LinearLayout)this.findViewById(R.id.Layoutb);
        
        // Tabs appear only as a run from the first one, so orden3 is checked only when orden1
        // exists, and orden4 only when orden3 exists. The bar background filtro2, filtro3 or
        // filtro4 matches the number of visible tabs, and the bar is hidden when there are none.
        if(orden1[select]!=null){
        	String casilla1= borden1[select];
        	String casilla2= borden2[select];
        	btnpestania1.setVisibility(View.VISIBLE);
        	btnpestania2.setVisibility(View.VISIBLE);
        	btnpestania1.setText(casilla1);
        	btnpestania2.setText(casilla2);
        	if(orden3[select]!=null){
        		String casilla3= borden3[select];
            	btnpestania3.setVisibility(View.VISIBLE);
            	btnpestania3.setText(casilla3);
            	if(orden4[select]!=null){
            		String casilla4= borden4[select];
            		layoutb.setBackgroundResource(R.drawable.filtro4); 
                	btnpestania4.setVisibility(View.VISIBLE);
                	btnpestania4.setText(casilla4);
            	}
            	else{
            		layoutb.setBackgroundResource(R.drawable.filtro3);
            		btnpestania4.setVisibility(View.GONE);
            	}
            
        	}
        	else{
        		layoutb.setBackgroundResource(R.drawable.filtro2); 
        		btnpestania3.setVisibility(View.GONE);
            	btnpestania4.setVisibility(View.GONE);
        	}
        }
        else{
        	layoutb.setVisibility(View.GONE);
        	btnpestania1.setVisibility(View.GONE);
        	btnpestania2.setVisibility(View.GONE);
        	btnpestania3.setVisibility(View.GONE);
        	btnpestania4.setVisibility(View.GONE);
        }
        
        
        // Category 20 gets no tab highlight; for the others the hover drawable is looked up by
        // name and set on the tab whose number equals numerocasilla.
        if (select!=20){
        	
        String[]bacpestaña=new String[21];
        bacpestaña[1]="ofertas_hover";
        //noticias
        bacpestaña[2]="noticias_hover";
        bacpestaña[3]="rutas_hover";
        bacpestaña[5]="rutas_hover";
        bacpestaña[6]="plan_hover";
        bacpestaña[8]="eventos_hover";
        bacpestaña[9]="experiencias_hover";
        bacpestaña[10]="alojamientos_hover";
        bacpestaña[11]="restaurantes_hover";
        bacpestaña[12]="bares_hover";
        bacpestaña[13]="comercios_hover";
        bacpestaña[14]="ocio_hover";
        bacpestaña[15]="quehacerhoy_hover";
        bacpestaña[16]="mercadillo_hover";
        bacpestaña[18]="urgencias_hover";
        
    	// getIdentifier resolves a drawable by its resource name at runtime and returns 0 when no
    	// such name exists.
    	int back = this.getResources().getIdentifier(bacpestaña[select], "drawable", this.getPackageName());

    	if (numerocasilla==1){
    	btnpestania1.setBackgroundResource(back);
    	}
    	if (numerocasilla==2){
        btnpestania2.setBackgroundResource(back);
    	}
    	if (numerocasilla==3){
        btnpestania3.setBackgroundResource(back);
    	}
    	if (numerocasilla==4){
    	btnpestania4.setBackgroundResource(back);
    	}
        }
    	
    	//funciones boton pestaña1
        
        btnpestania1.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	Intent intent = new Intent(getApplicationContext(), Listas.class);
        	// The local variable shadows the field, so the field keeps the current tab.
        	int numerocasilla=1;
        	intent.putExtra("numerocasilla", numerocasilla);
        	intent.putExtra("seleccion", select);
        	intent.putExtra("estamosenpueblo", estamosenpueblo);
        	if(estamosenpueblo){
        	intent.putExtra("pueblo", pueblo);
        	intent.putExtra("latitudp",latitudp);
    		intent.putExtra("longitudp",longitudp);
        	}
        	startActivity(intent);
        	//Esta orden cancela la tarea asyncTask
        	asyncTask.cancel(true);
        	finish();
        	}
        });
        
        //funciones boton pestaña2
        
        btnpestania2.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	Intent intent = new Intent(getApplicationContext(), Listas.class);
        	int numerocasilla=2;
        	intent.putExtra("numerocasilla", numerocasilla);
        	intent.putExtra("seleccion", select);
        	intent.putExtra("estamosenpueblo", estamosenpueblo);
        	if(estamosenpueblo){
            intent.putExtra("pueblo", pueblo);
            intent.putExtra("latitudp",latitudp);
     		intent.putExtra("longitudp",longitudp);
        	}
        	startActivity(intent);
        	asyncTask.cancel(true);
        	finish();
        	}
        });
        
      //funciones boton pestaña3
        
        btnpestania3.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	Intent intent = new Intent(getApplicationContext(), Listas.class);
        	int numerocasilla=3;
        	intent.putExtra("numerocasilla", numerocasilla);
        	intent.putExtra("seleccion", select);
        	intent.putExtra("estamosenpueblo", estamosenpueblo);
        	if(estamosenpueblo){
            intent.putExtra("pueblo", pueblo);
            intent.putExtra("latitudp",latitudp);
     		intent.putExtra("longitudp",longitudp);
        	}
        	startActivity(intent);
        	asyncTask.cancel(true);
        	finish();
        	}
        });
        
      //funciones boton pestaña4
        
        btnpestania4.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	Intent intent = new Intent(getApplicationContext(), Listas.class);
        	int numerocasilla=4;
        	intent.putExtra("numerocasilla", numerocasilla);
        	intent.putExtra("seleccion", select);
        	intent.putExtra("estamosenpueblo", estamosenpueblo);
        	if(estamosenpueblo){
            intent.putExtra("pueblo", pueblo);
            intent.putExtra("latitudp",latitudp);
     		intent.putExtra("longitudp",longitudp);
        	}
        	startActivity(intent);
        	asyncTask.cancel(true);
        	finish();
        	}
        });
        
        Display display =getWindowManager().getDefaultDisplay(); 
        
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        
        // The row background height is width times 0.22198732; on a 720 px wide screen that is
        // 159.83, truncated to 159 in dpHeight1.
        dpWidth=outMetrics.widthPixels;
        float relacion= (float) 0.22198732;
        dpHeight=dpWidth*relacion;
        
        dpHeight1=(int)dpHeight;
        dpWidth1=(int)dpWidth;
        
    	RelativeLayout layoutqueson=(RelativeLayout)this.findViewById(R.id.LayoutQueSon);
    	TextView textoqueson = (TextView)this.findViewById(R.id.TextoQueSon);
    	TextView textoqueson2 = (TextView)this.findViewById(R.id.TextoQueSon2);
    	
    	//QUE SON EL PLAN PERFECTO
    	if(select==6){
    		textoqueson.setVisibility(View.VISIBLE);
    		layoutqueson.setVisibility(View.VISIBLE);
    	    layoutqueson.setBackgroundResource(R.drawable.masinfoplan);
    	    textoqueson.setText("¿Qué es el Plan Perfecto?");
    	}  
    	
    	//QUE SON LAS EXPERIENCIAS
    	if(select==9){
    		textoqueson2.setVisibility(View.VISIBLE);
    		layoutqueson.setVisibility(View.VISIBLE);
    	    layoutqueson.setBackgroundResource(R.drawable.masinfoexperiencias);
    	    textoqueson2.setText("¿Qué son las Experiencias?");
    	}  
    	
    	//QUE SON LAS RUTAS
    	if(select==5){
    	  textoqueson2.setVisibility(View.VISIBLE);
    	  layoutqueson.setVisibility(View.VISIBLE);
    	  layoutqueson.setBackgroundResource(R.drawable.masinforutas);
    	  textoqueson2.setText("¡Leer con atención!" );     
    	  }
       	 
    	//QUE ES EL periodismo activo
    	if(select==2){
    	  textoqueson2.setVisibility(View.VISIBLE);
    	  layoutqueson.setVisibility(View.VISIBLE);
    	  layoutqueson.setBackgroundResource(R.drawable.masinfonoticias);
    	  textoqueson2.setText("¿Qué es el periodismo activo?" );
    	  textoqueson2.setTextColor(getResources().getColor(R.color.black));
    	  textoqueson2.setTextSize(16);
    	  }
    	
    	ImageButton btnqueson=(ImageButton)this.findViewById(R.id.BtnQueSon);
    	// For categories 2, 5 and 9 the info button gets boton_transparente as its image.
    	if(select==2 || select==5 || select==9){
    	btnqueson.setImageResource(R.drawable.boton_transparente);
    	}

        // Opens Info for the current category, again cancelling the load and closing the list.
        btnqueson.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	Intent intent = new Intent(getApplicationContext(), Info.class);
        	int numerocasilla=4;
        	intent.putExtra("numerocasilla", numerocasilla);
        	intent.putExtra("seleccion", select);
        	startActivity(intent);
        	asyncTask.cancel(true);
        	finish();
        	}
        });
        
    	//funciones de botones de menu inferior 
    	ImageButton btnhome=(ImageButton)this.findViewById(R.id.BtnBoton1);
    	if(select==0){
    		btnhome.setImageResource(R.drawable.inicio_boton_sobre);
    		btnhome.setBackgroundResource(R.drawable.hover);
    	}
    	btnhome.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        	int select=0;
        	int numerocasilla=1;
        	intent.putExtra("numerocasilla", numerocasilla);
        	intent.putExtra("seleccion", select);
        	startActivity(intent);
        	asyncTask.cancel(true);
        	finish();
        	}
        });
    	
    	ImageButton btnofertas=(ImageButton)this.findViewById(R.id.BtnBoton2);
    	if(select==1){
    		btnofertas.setImageResource(R.drawable.ofertas_boton_sobre);
    		btnofertas.setBackgroundResource(R.drawable.hover);}
    	
    	btnofertas.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	Intent intent = new Intent(getApplicationContext(), Listas.class);
        	int select=1;
        	int numerocasilla=1;
        	intent.putExtra("numerocasilla", numerocasilla);
        	intent.putExtra("seleccion", select);
        	startActivity(intent);
        	asyncTask.cancel(true);
        	finish();
        	}
        });
    	
    	
    	ImageButton btnnoticias=(ImageButton)this.findViewById(R.id.BtnBoton3);
    	if(select==2){
    		btnnoticias.setImageResource(R.drawable.noticias_boton_sobre);
    		btnnoticias.setBackgroundResource(R.drawable.hover);
    	}
    	
    	btnnoticias.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	Intent intent = new Intent(getApplicationContext(), Listas.class);
        	int select=2;
        	int numerocasilla=1;
        	intent.putExtra("numerocasilla", numerocasilla);
        	intent.putExtra("seleccion", select);
        	startActivity(intent);
        	asyncTask.cancel(true);
        	finish();
        	}
        });
    	
    	
    	ImageButton btnfavoritos=(ImageButton)this.findViewById(R.id.BtnBoton4);
    	if(select==3){
    		btnfavoritos.setImageResource(R.drawable.favoritos_boton_sobre);
    		btnfavoritos.setBackgroundResource(R.drawable.hover);
    	}
    	
    	btnfavoritos.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	Intent intent = new Intent(getApplicationContext(), Listas.class);
        	int select=3;
        	int numerocasilla=1;
        	intent.putExtra("numerocasilla", numerocasilla);
        	intent.putExtra("seleccion", select);
        	startActivity(intent);
        	asyncTask.cancel(true);
        	finish();
        	}
        });
    	
    	
    	ImageButton btnbuscar=(ImageButton)this.findViewById(R.id.BtnBoton5);
    	if(select==4){
    		btnbuscar.setImageResource(R.drawable.buscar_boton_sobre);
    		btnbuscar.setBackgroundResource(R.drawable.hover);
    	}
    	
    	btnbuscar.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	// The search screen receives a fixed instruccion1 extra along with category 4.
        	Intent intent = new Intent(getApplicationContext(), Busqueda.class);
        	int select=4;
        	int numerocasilla=1;
        	intent.putExtra("numerocasilla", numerocasilla);
        	intent.putExtra("seleccion", select);
        	intent.putExtra("instruccion1", "egapluinor345");
        	startActivity(intent);
        	asyncTask.cancel(true);
        	finish();
        	}
        });
    	
    	// Action bar background drawable name for each category; all 21 slots are filled, so every
    	// index resolves to a name.
    	String[]colortitulo=new String[21];
    	//inicio 0
    	colortitulo[0]="home";
        //ofertas
    	colortitulo[1]="ofertas";
    	//noticias
    	colortitulo[2]="noticias";
    	colortitulo[3]="favoritos";
    	colortitulo[4]="buscador";
    	//rutas
    	colortitulo[5]="rutas";
    	//plan perfecto
    	colortitulo[6]="planperfecto";
    	//servicios
    	colortitulo[7]="servicios";
    	colortitulo[8]="eventos";
        //experiencias
    	colortitulo[9]="experiencias";
        //alojamiento
    	colortitulo[10]="alojamientos";
    	//restaurantes
    	colortitulo[11]="restaurantes";
        //bares
    	colortitulo[12]="bares";
    	//comercios
    	colortitulo[13]="comercios";
      //ocio
    	colortitulo[14]="ocio";
    	//que hacer hoy
    	colortitulo[15]="quehacer";
    	//mercadillo
    	colortitulo[16]="mercadillo";
    	//ayuda
    	colortitulo[17]="ayuda";
       //urgencias
    	colortitulo[18]="urgencias";
    	//localidad
    	colortitulo[19]="localidad";
    	//multimedia
    	colortitulo[20]="multimedia";
    	
    	int idFondo = this.getResources().getIdentifier(colortitulo[select], "drawable", this.getPackageName());
    	 
    	// we need to create a drawable, fill it up and apply it.
    	Drawable fondo = getResources().getDrawable(idFondo);
    	getSupportActionBar().setBackgroundDrawable(fondo);
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	  
    	
    	// Base query per category. Indexes 3, 4, 7, 17 and 19 stay null, and index 18 ends with an
    	// open "filtro='" that the town name closes below.
    	String[]Instrucciones=new String[21];
    	Instrucciones[1]="SELECT * FROM ofertas WHERE activacion='activado'";
    	Instrucciones[2]="SELECT * FROM noticias WHERE activacion='activado'";
        Instrucciones[5]="SELECT nombre,descripcion_general,coordenadax,coordenaday,id,miniatura_iphone  FROM rutas WHERE activacion='activado'";
        Instrucciones[6]="SELECT * FROM planes WHERE activacion='activado'";
        Instrucciones[8]="SELECT * FROM eventos WHERE activacion='activado'";
        Instrucciones[9]="SELECT * FROM experiencias WHERE activacion='activado'";
        Instrucciones[10]="SELECT * FROM servicios WHERE activacion='activado' AND categoria='0'";
        Instrucciones[11]="SELECT * FROM servicios WHERE activacion='activado' AND categoria='1'";
        Instrucciones[12]="SELECT * FROM servicios WHERE activacion='activado' AND categoria='2'";
        Instrucciones[13]="SELECT * FROM servicios WHERE activacion='activado' AND categoria='3'";
        Instrucciones[14]="SELECT * FROM servicios WHERE activacion='activado' AND categoria='4'";
        Instrucciones[15]="SELECT * FROM servicios WHERE activacion='activado' AND categoria='5'";
        Instrucciones[16]="SELECT * FROM servicios WHERE activacion='activado' AND categoria='6'";
        Instrucciones[18]="SELECT * FROM servicios WHERE activacion='activado' AND categoria='7' AND filtro='";
        Instrucciones[20]="SELECT * FROM multimedia WHERE activacion='activado' ORDER BY id DESC";
        
        //Ahora vamos a montar los comandos de las pestañas:
        Instruccion =Instrucciones[select];
        // Category 19 keeps the base query, category 18 only gets the town appended, and the other
        // categories get the tab's ordering or filter.
        if (select==19){
        	
        }
        else if (select==18){
    		// Strips ñ and lower-case accented vowels so the town matches the stored value, e.g.
    		// "Castejón" becomes "Castejon"; upper-case accented letters are left as they are.
    		String pueblo2=pueblo.replaceAll("ñ","n");
    		pueblo2=pueblo2.replaceAll("á","a");
    		pueblo2=pueblo2.replaceAll("é","e");
    		pueblo2=pueblo2.replaceAll("í","i");
    		pueblo2=pueblo2.replaceAll("ó","o");
    		pueblo2=pueblo2.replaceAll("ú","u");
		Instruccion =Instruccion.concat(pueblo2).concat("'");
        }
        else {
	        String order=" ORDER BY ";
	        String con = null;
	        // Categories 20 and 16 keep their base query unchanged.
	        if(select==20 || select==16 || select==18){
	        	
	        }
	        else if (select==3){
	        	// Favourites need no query; postData reads them from the local database instead.
	        	Instruccion =null;
	        }
	        else{
				// Tab 1 on category 1 with no town gives "SELECT * FROM ofertas WHERE
				// activacion='activado' ORDER BY fecha_app DESC,id DESC". The id is added as a
				// tiebreaker for every ordering except cercania.
				if(numerocasilla==1){
					con = orden1[select];
					
					if(select==2){
						order=" AND categoria='";
					}
					else{
					if((con!="cercania")){
						//añadimos el id en caso de igualdad en otros
						con=con.concat(",id DESC");
					}
					}
				}
				else if(numerocasilla==2){
					// Tab 2 also leaves out the id tiebreaker for dia, noche, alimentacion and
					// servicios, because those are used as filter values rather than columns.
					con = orden2[select];
					if(select==2){
						order=" AND categoria='";
					}
					else{
						if(con!="cercania"){
							if(con!="dia"){
								if(con!="noche"){
									if(con!="alimentacion"&con!="servicios"){
										con=con.concat(",id DESC");}	
								}
							}
						}
					}
				}
				else if(numerocasilla==3){
					// Tabs 3 and 4 use their entry unchanged, without a tiebreaker.
					con = orden3[select];
				}
				else if(numerocasilla==4){
					con = orden4[select];
				}
				else if(numerocasilla==0){
					//todos los packs disponibles
					con= "pack DESC,id DESC";
				}
	        // Column orderings go through this branch; filter values go through the else branch,
	        // which adds a filtro condition.
	        if(con!="dia" && con!="noche" && con!="alimentacion" && con!="servicios"){
	        	
	          // For cercania the server result is ordered by id only, and distan makes postData
	          // reorder the rows by distance on the device.
	          if(con=="cercania"){
		         distan=true;
		         if(pueblo!=null){
		        
		         String pueblo2=pueblo.replaceAll("ñ","n");
		         pueblo2=pueblo2.replaceAll("á","a");
		         pueblo2=pueblo2.replaceAll("é","e");
		         pueblo2=pueblo2.replaceAll("í","i");
		         pueblo2=pueblo2.replaceAll("ó","o");
		         pueblo2=pueblo2.replaceAll("ú","u");
		         
		         String order2=" AND localidad='";
		         order2= order2.concat(pueblo2).concat("'");
		         
		         Instruccion =	Instruccion.concat(order2);
		         }
		         Instruccion =	Instruccion.concat("ORDER BY id DESC");
	          }
	          else{
		          if(pueblo!=null){
			         String pueblo2=pueblo.replaceAll("ñ","n");
			         pueblo2=pueblo2.replaceAll("á","a");
			         pueblo2=pueblo2.replaceAll("é","e");
			         pueblo2=pueblo2.replaceAll("í","i");
			         pueblo2=pueblo2.replaceAll("ó","o");
			         pueblo2=pueblo2.replaceAll("ú","u");
			         
			         String order2=" AND localidad='";
			         order2= order2.concat(pueblo2).concat("'");
			         
			         // Inside a town, the localidad condition comes before the ORDER BY clause.
			         Instruccion =	Instruccion.concat(order2).concat(order).concat(con);
				}
		          else{
	        		  Instruccion =	Instruccion.concat(order).concat(con);
	        		  // Category 2 reaches this branch only on tabs 1 to 3. Tab 3 orders by
	        		  // fecha_app DESC and gets ",id DESC" appended; tabs 1 and 2 end with a
	        		  // categoria condition and get an id ordering appended.
	        		  if(select==2){
	        			  if(numerocasilla==3){
	        			  Instruccion = Instruccion+",id DESC";
	        			  }
	        			  else{
	        				  Instruccion = Instruccion+"ORDER BY id DESC";
	        			  }
	        				  
	        		  }
	        	  }
	          }
			}
			else{
				// A filter value such as "noche" becomes " AND filtro='noche'", placed after the
				// town condition when there is one.
				order=" AND filtro='";
				order= order.concat(con).concat("'");
				if(pueblo!=null){
					         
				         String pueblo2=pueblo.replaceAll("ñ","n");
				         pueblo2=pueblo2.replaceAll("á","a");
				         pueblo2=pueblo2.replaceAll("é","e");
				         pueblo2=pueblo2.replaceAll("í","i");
				         pueblo2=pueblo2.replaceAll("ó","o");
				         pueblo2=pueblo2.replaceAll("ú","u");
				         
				         String order2=" AND localidad='";
				         order2= order2.concat(pueblo2).concat("'");
				         
				         Instruccion =	Instruccion.concat(order2).concat(order);
					}
					else{
						Instruccion =	Instruccion.concat(order);
					}
			}
		}
	   	}
    	
        Log.d("Instrucciones","Comando: "+Instruccion);
        
    	bar = (ProgressBar) this.findViewById(R.id.progressBar);
        
    	// Runs before the task starts, so latA and lngA already hold any last known position when
    	// doInBackground computes distances.
    	_getLocation();
    	
    	// Creamos una nueva tarea
    	 
    	 asyncTask = new MyAsyncTask();
    	 // The task's link back to this screen; onDestroy clears it, so onPostExecute skips the UI
    	 // once the screen is gone.
    	 asyncTask.m_activity = this;   
 
    	// Ejecutamos la tarea
  
    	 asyncTask.execute(Instruccion);
        
        EditText editbusca=(EditText)findViewById(R.id.EditBusca);
        
        
        editbusca.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// the adapter only exists once the list has been loaded
				if (adaptador != null) {
					adaptador.getFilter().filter(s.toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
 	 }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	
    	getSupportMenuInflater().inflate(R.menu.list, menu);

		return true;
	}
  

    
    /**
     * Location callbacks that only show toasts with the new coordinates or the provider state;
     * they do not change latA or lngA.
     */
    public class MyLocationListener implements LocationListener
    {
		@Override
		public void onLocationChanged(Location loc)
        {
		    loc.getLatitude();
            loc.getLongitude();
            String Text = "My current location is: " +
            "Latitud =" + loc.getLatitude() +
            "Longitud = " + loc.getLongitude();
            Toast.makeText( getApplicationContext(), Text, Toast.LENGTH_SHORT).show(); 
        }
    
		@Override
    	public void onProviderDisabled(String provider){
            Toast.makeText( getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT ).show();
        }

		@Override
        public void onProviderEnabled(String provider){
            Toast.makeText( getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
        }

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}
    }
    
    
    
    /**
     * Loads the rows for the current category on a background thread and binds them on the UI
     * thread. It writes the outer fields datos1, datos2, pos and muestramensaje directly rather
     * than keeping its own state.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, ArrayList<Rellenar>>{
    	
    	Listas m_activity = null;	
    	
        @Override
        protected ArrayList<Rellenar> doInBackground(String... params) { 
            // The only parameter is the query built in onCreate; it is null for favourites, which
            // postData does not send.
            return postData(params[0]);
          
        }
        
  //LECTURA DE XML
        
        public ArrayList<Rellenar> postData(String valueIWantToSend) { 
            
        	// New lists on every run, so rows from an earlier load never mix with this one.
        	datos1= new ArrayList <Rellenar>();
            datos2= new ArrayList <Rellenar>();
            
            if(select==3){
            	// Cleared before the count, so favourites show an empty list rather than the
            	// dialog when there are none.
            	muestramensaje=false;
      				DBFavoritos dbFav = new DBFavoritos (getApplicationContext());
      				dbFav.open();
      				int cuantos = dbFav.CuantosFavoritos();

      				// Each favourite row is read by index; its stored category goes into the
      				// seleccion slot, which the click handler later parses as an int.
      				for (int i=0;i < cuantos;i++){
      	           		 String name = dbFav.GetVal(i, "nombre");
      	           		 String descripcion = dbFav.GetVal(i, "descripcion");
      	           		 String conc1 =dbFav.GetVal(i, "distancia");
      	           		 String imag =dbFav.GetVal(i, "imagen");
      	           		 String ident=dbFav.GetVal(i, "idbase");
      	           		 String sel=dbFav.GetVal(i, "categoria");
      	           		datos1.add(new Rellenar(ident,name,descripcion,conc1,imag,sel));

      				}
      				dbFav.close();
      				
            }
            
            else{
        	
            HttpClient httpclient = new DefaultHttpClient();
		String Url="http://www.mountainguide.example/";
		
		
		//Elegimos el servicio segun la seleccion
		if (nohaynada==false){
      	String[]Urls=new String[21];
      	Urls[1]="ofertas_xml.php";
      	Urls[2]="noticias_xml.php";
      	Urls[5]="rutas_xml.php";
      	Urls[6]="planes_xml.php";
      	Urls[8]="eventos_xml.php";
      	Urls[9]="experiencias_xml.php";
          Urls[10]="servicios_xml.php";
          Urls[11]="servicios_xml.php";
          Urls[12]="servicios_xml.php";
          Urls[13]="servicios_xml.php";
          Urls[14]="servicios_xml.php";
          Urls[15]="servicios_xml.php";
          Urls[16]="servicios_xml.php";
          Urls[17]="servicios_xml.php";
          Urls[18]="servicios_xml.php";
          Urls[20]="experiencias_xml.php";
          
		Url=Url.concat(Urls[select]);
      }
      else{
  		Url=Url.concat("serviciosPorCoordenadas_xml.php");
      }
      	Log.d("URL",Url);
      	HttpPost httppost = new HttpPost(Url);
      	
	try {
		List<NameValuePair> nameValuePairs = new ArrayList< NameValuePair >();
		Log.d("valueiwantosend","valor: "+valueIWantToSend);
		// The whole query travels as the single form field "comando", encoded as UTF-8 form data.
		nameValuePairs.add( new BasicNameValuePair( "comando" , valueIWantToSend ) );

		httppost.setEntity( new UrlEncodedFormEntity( nameValuePairs, "utf-8") );

		HttpResponse response = httpclient.execute(httppost);
		HttpEntity entity = response.getEntity();
		// Reads the whole response body into a string before it is parsed as a DOM.
		String xmlString = EntityUtils.toString(entity);
		Log.d("Prueba2","xmlString: "+xmlString);

		// creating XML DOM Element
		XmlParser parser = new XmlParser();
		Document doc = parser.getDomElement(xmlString); 

		// looping through all item nodes 
		 String[]keys = new String[21];
	      	keys[1]="oferta";
	      	keys[2]="noticia";
	      	keys[5]="ruta";
	      	keys[6]="plan";
	      	keys[8]="evento";
	      	keys[9]="experiencia";
	      	keys[10]="plan";
	          keys[11]="plan";
	          keys[12]="plan";
	          keys[13]="plan";
	          keys[14]="plan";
	          keys[15]="plan";
	          keys[16]="plan";
	          keys[17]="plan";
	          keys[18]="plan";
	          keys[19]="servicio";
	          keys[20]="experiencia";
		 String KEY = keys[select];
		 
		 
		 
	     	// Tag for each row's third text; "distancia" means the value is computed on the device
	     	// rather than read from the XML, and "precio" gets a euro suffix.
	     	String[]concepto1= new String[21];
	     	concepto1[1]="precio";
	     	concepto1[2]="localidad";
	     	concepto1[3]="distancia";
	     	concepto1[5]="distancia";
	     	concepto1[6]="distancia";
	     	concepto1[7]="localidad";
	     	concepto1[8]="distancia";
	     	concepto1[9]="distancia";
	     	concepto1[10]="distancia";
	     	concepto1[11]="distancia";
	     	concepto1[12]="distancia";
	     	concepto1[13]="distancia";
	     	concepto1[14]="distancia";
	     	concepto1[15]="distancia";
	     	concepto1[16]="distancia";
	     	concepto1[17]="distancia";
	     	concepto1[18]="distancia";
	     	concepto1[20]="video";
		 String KEY_CONCEPTO1= concepto1[select];
		 
		 String COORDENADAX = "coordenadax";
		 String COORDENADAY = "coordenaday";
		 String id="id";
		 String conc1=null;
		
		Log.i("xml", "xmlstring" + xmlString);
		Log.i("long","key "+KEY);
		Log.i("long","select "+select);
		NodeList nl = null;
		 double[] distancias=null;
		 int nla=0;
		 // If parsing gives no document, the NullPointerException is swallowed and nla stays 0,
		 // which triggers the fallback request below.
		 try{
		  nl = doc.getElementsByTagName(KEY);
		  distancias = new double[nl.getLength()];
		  Log.i("long","length "+nl.getLength());
		  nla=nl.getLength();
		 }
		 catch(NullPointerException e){
			 
		 }
		
	
		 // With no items, posts the town's latitudp and longitudp to the coordinate-based services
		 // script. Categories 10 to 15 map to tipoServicio "0" to "5", and every other category
		 // sends null.
		 if(nla==0){
			 String tiposervicio=null;
			 if(select==10){
				 tiposervicio="0";
			 }
			 if(select==11){
				 tiposervicio="1";
			 }
			 if(select==12){
				 tiposervicio="2";
			 }
			 if(select==13){
				 tiposervicio="3";
			 }
			 if(select==14){
				 tiposervicio="4";
			 }
			 if(select==15){
				 tiposervicio="5";
			 }
			 
			 Log.i("tiposervicio","tiposervicio "+tiposervicio);
			 Log.i("tiposervicio","select "+select);
			 Url="http://www.mountainguide.example/serviciosPorCoordenadas_xml.php";
			 HttpPost httppost1 = new HttpPost(Url);
			 List<NameValuePair> nameValuePairs1 = new ArrayList< NameValuePair >();
			 nameValuePairs1.add(new BasicNameValuePair("latitud" , latitudp));
			 nameValuePairs1.add(new BasicNameValuePair("longitud" , longitudp));
			 nameValuePairs1.add(new BasicNameValuePair("tipoServicio" , tiposervicio));

			 httppost1.setEntity( new UrlEncodedFormEntity( nameValuePairs1, "utf-8") );
			 response = httpclient.execute(httppost1);
			 entity = response.getEntity();
			 xmlString = EntityUtils.toString(entity);
			 Log.d("Prueba3","xmlString: "+xmlString);
			 
			// creating XML DOM Element
				parser = new XmlParser();
				doc = parser.getDomElement(xmlString); 
		 	
		 Log.i("xml", "xmlstring" + xmlString);
			Log.i("long","key "+KEY);
			Log.i("long","select "+select);
			// If this second reply also yields no document, the NullPointerException here goes to
			// the RuntimeException handler, which sets muestramensaje so the dialog is shown.
			nl = doc.getElementsByTagName(KEY);
			Log.i("long","length "+nl.getLength());
			distancias = new double[nl.getLength()];
		} 
			
		for (int i = 0; i < nl.getLength(); i++) {
			// Any parsed item makes onPostExecute show the list instead of the dialog.
			muestramensaje=false;
			Log.d("muestramensaje y nohabiaantes","false");
			Element e = (Element) nl.item(i);
			String name = parser.getValue(e, KEY_NOMBRE);
			String descripcion;
			// Emergency rows (18) show the address as subtitle and carry the phone number in the
			// seleccion slot, which getView shows in LblConcepto2.
			if (select!=18){
			 descripcion = parser.getValue(e, KEY_DESC_GEN);
			}
			else {
			 descripcion = parser.getValue(e, "direccion");	
			}
			
			String imag =parser.getValue(e, KEY_IMAGEN);
			// conc1 is declared outside the loop; for distance columns it is not read here but is
			// rebuilt from the computed distance below.
			if (KEY_CONCEPTO1!="distancia"){
              conc1 =parser.getValue(e, KEY_CONCEPTO1);
			}
            String latBstr = parser.getValue(e, COORDENADAX);
            String lngBstr = parser.getValue(e, COORDENADAY);
            String ident=parser.getValue(e, id);
            

            //URGENCIAS
            String sel;
            if (select!=18){
            	sel=null;
            }
            else {
            	sel=parser.getValue(e, "telefono");	
            }
            
            double distance=0;
            // Distances need a device fix, plus either a distance ordering or a distance column.
            // Without a fix, distancias keeps its 0.0 defaults and no reordering can change the
            // row order.
            if(latA!=0.0 && lngA!=0.0){
            	if(distan==true || KEY_CONCEPTO1=="distancia"){
            // coordenadax is read as latitude and coordenaday as longitude. A missing or
            // non-numeric value makes parseDouble throw, which ends the loop in the
            // RuntimeException handler with only the rows built so far.
            double latB = Double.parseDouble(latBstr);
            double lngB = Double.parseDouble(lngBstr);
			Location locationA = new Location("point A");
			locationA.setLatitude(latA);
			locationA.setLongitude(lngA);
			
			Location locationB = new Location("point B");
			locationB.setLatitude(latB);
			locationB.setLongitude(lngB);
			
			// distanceTo returns metres.
			distance = locationA.distanceTo(locationB);
            }
			distancias[i]=distance;	
            }

			if(KEY_CONCEPTO1=="distancia"){
				// Converted to km with two decimals in the default locale, e.g. 12345.6 m becomes
				// "A 12.35 km" where the decimal mark is a point.
				distance=distance/1000;
				String distance2 = String.format("%.2f",distance);
				conc1="A ".concat(distance2).concat(" km");
			}
			
			if(KEY_CONCEPTO1=="precio"){
				conc1=conc1.concat(" €");
			}
			
			// Placeholders stop null values from reaching the TextViews and the filter's
			// toLowerCase calls.
			if (name==null){
				name="no data";
			}
			if (descripcion==null){
				descripcion="no data";
			}
			if (conc1==null){
				conc1="no data";
			}
			datos1.add(new Rellenar(ident,name,descripcion,conc1,imag,sel));
			
		}
		
		// Sorts a copy of the distances, then walks the sorted values once per distinct value,
		// appending to pos every original index that holds that value. For distancias {5, 2, 5},
		// sorted {2, 5, 5}: value 2 gives pos[0]=1, the first 5 gives pos[1]=0 and pos[2]=2, and
		// the second 5 is skipped as already seen.
		if(distan==true){
			
			double[] distancias2=distancias.clone();
		    Arrays.sort(distancias2);
		    
		    //Saltamos los valores iguales del array
		    int tamaño=nl.getLength();
		    // Every sorted value is recorded here, repeats included, so a repeated value is
		    // matched and skipped instead of writing its indices into pos a second time.
		    double[] yamirado= new double[tamaño];
		    // No distance is negative, so no slot counts as seen before it is filled.
		    Arrays.fill(yamirado, -1);
		    pos=new int[tamaño];
		    int contpos=0;
		    int contya=0;
		    boolean noentrar=false;
		    for(int i=0;i<tamaño;i++){
		       for(int k=0;k<tamaño;k++){
		    	   if(Double.compare(distancias2[i],yamirado[k])==0){
			           noentrar=true;
			           break;
		    	   }
		       }
		       if(noentrar==false){
			    for(int j=0;j<tamaño;j++){
					if(Double.compare(distancias2[i],distancias[j])==0){
						pos[contpos]=j;
						contpos++;
					}
				}
		       }
		    yamirado[contya]=distancias2[i];
		    noentrar=false;
		    contya++;
		    }
		    
			// Copies the rows into datos2 in pos order as new Rellenar objects, then makes that
			// list the result.
			for(int p = 0; p < nl.getLength(); p++) {
				int posi=pos[p];
				Rellenar h=datos1.get(posi);  
				 datos2.add(new Rellenar(h.getId(),h.getTitulo(),h.getSubtitulo(),h.getConcepto1(),h.getImagen(),h.getSeleccion()));
				 Log.d("", ""+distancias[posi]);
			}
			
			datos1=datos2;
			int i = 0;
			// Dumps each distance to standard output.
			for (double x : distancias) {
				i++;
			    System.out.println("fruits "+ i + " : "  + x);
			}	
		}
		
	} catch (ClientProtocolException e) { 
		Log.e("E1",Log.getStackTraceString(e));
	} catch (IOException e) { 
		Log.e("E2",Log.getStackTraceString(e));
	} 
	catch(RuntimeException e){
		Log.e("E3",Log.getStackTraceString(e));
		muestramensaje=true;
	}
            }

            // Returns the outer field, which holds the sorted list when a distance sort ran.
            return datos1;

        }

        @Override
        protected void onPostExecute(ArrayList<Rellenar> datos1) {
        // Skips all UI work once onDestroy has cleared the activity link.
        if (m_activity != null){
        	 if(muestramensaje==true){
     	        	bar.setVisibility(View.GONE);
     	        	new AlertDialog.Builder(Listas.this)
     	        	.setTitle("¡Atención!")
     	        	.setMessage("Ahora mismo no disponemos de esta información")
     	        	.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
     	        	    @Override
     	        	    public void onClick(DialogInterface dialog, int which) { 
     	        	        dialog.cancel();
     	        	    }
     	        	 })
     	        	.show();	
     	        }
     	        else{
     	        	bar.setVisibility(View.GONE);
     	        	
     	        // we need to obtain the identifier for the row layout.
     	        	String[]tipocasilla= new String[21];
     	        	tipocasilla[1]="casillastipo5";
     	        	tipocasilla[2]="casillastipo3";
     	        	tipocasilla[3]="casillastipo1";
     	        	tipocasilla[4]="casillastipo1";
     	        	tipocasilla[5]="casillastipo1";
     	        	tipocasilla[6]="casillastipo1";
     	        	tipocasilla[8]="casillastipo3";
     	        	tipocasilla[9]="casillastipo1";
     	        	tipocasilla[10]="casillastipo1";
     	        	tipocasilla[11]="casillastipo2";
     	        	tipocasilla[12]="casillastipo2";
     	        	tipocasilla[13]="casillastipo1";
     	        	tipocasilla[14]="casillastipo2";
     	        	tipocasilla[15]="casillastipo2";
     	        	tipocasilla[16]="casillastipo6";
     	        	tipocasilla[18]="casillastipo4";
     	        	tipocasilla[20]="casillastipo2";
     	        	int numcas=Listas.this.getResources().getIdentifier(tipocasilla[select], "layout", Listas.this.getPackageName());
     	        	
     	        	Log.d("ha llegado", "adaptador");
     				//Cargamos la lista con el adaptador
     	        	adaptador=new Adaptador (Listas.this,numcas,datos1);
     	        	Log.d("onpost","onpost1 "+datos1);
     	        	lstOpciones=(ListView)Listas.this.findViewById(R.id.LstOpciones);
     				lstOpciones.setAdapter(adaptador); 
     	        	
     	        	//Listeners para la seleccion de la lista
      				
     				if(Listas.this.select!=16 && Listas.this.select!=18){
     				lstOpciones.setOnItemClickListener(new AdapterView.OnItemClickListener()
     				 {
     					@Override
     			        public void onItemClick(AdapterView<?> parent, final View v,int position, long id) 
     			        { 	
     						// For multimedia, the third field holds the value read from the
     						// "video" tag, and that value is passed on to the video screen.
     						if(Listas.this.select==20){
     							Intent intent = new Intent(getApplicationContext(), Video.class);
     							intent.putExtra("seleccion", select);
     							String video = ((Rellenar) (parent.getAdapter()).getItem(position)).getConcepto1().toString();
     							Log.d("onpost", "video "+video);
     							intent.putExtra("video", video);
     				        	startActivity(intent);
     				        	asyncTask.cancel(true);
     				        	finish();  
     						}
     						
     						else{
     							Intent intent = new Intent(getApplicationContext(), Contenido.class);
     				    		// For a favourite, the category stored with the row becomes
     				    		// "seleccion", so Contenido opens it as its own category, while 3
     				    		// is passed as "seleccion2".
     				    		if(select==3){
     				    			intent.putExtra("seleccion", Integer.parseInt((((Rellenar) (parent.getAdapter()).getItem(position)).getSeleccion().toString())));
     				    			intent.putExtra("seleccion2", select);
     				    		}
     				    		else{
     				    			intent.putExtra("seleccion", select);	
     				    		}
     				    		// The row id and the town context go to the detail screen, so it
     				    		// can return to the same town.
     				    		String iden=(((Rellenar) (parent.getAdapter()).getItem(position)).getId().toString());
     				    		intent.putExtra("id", iden);
     				    		intent.putExtra("pueblo", pueblo);
     				    		intent.putExtra("estamosenpueblo", estamosenpueblo);
     				    		intent.putExtra("latitudp",latitudp);
     				    		intent.putExtra("longitudp",longitudp);
     				    		Log.d("id", "id "+iden);
     				        	startActivity(intent);
     				    		asyncTask.cancel(true);
     				        	finish();  
     						}
     						
     			        }
     				 });
     				}
     			
     			
     				// Long-press on a favourite asks for confirmation, deletes it by title, then
     				// restarts the favourites list so the rows are read again from the database.
     				if(Listas.this.select==3){
     				lstOpciones.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
     			        @Override
     			        public boolean onItemLongClick( final AdapterView<?> parent, final View viw,final int position, final long mi){
     			        	final String nombrebor=(((Rellenar) (parent.getAdapter()).getItem(position)).getTitulo().toString());
     			        	AlertDialog.Builder adb = new AlertDialog.Builder(Listas.this);
     			        	adb.setTitle("¿Eliminar?");
     			        	adb.setMessage("Estas seguro de que deseas eliminar este favorito ");
     			        	final int positionToRemove = position;
     			        	adb.setNegativeButton("No", null);
     			        	adb.setPositiveButton("Si", new AlertDialog.OnClickListener() {
     			        	@Override
     			        	public void onClick(DialogInterface dialog, int which){
     			        	Log.d("Borra?", "Entra "+positionToRemove);
     			        	
     			        	DBFavoritos dbFav = new DBFavoritos(getApplicationContext());
     		                dbFav.open(); 
     		                dbFav.DelFavorito(nombrebor);
     		                dbFav.close();
     			        	adaptador.notifyDataSetChanged();
     			        	Intent intent = new Intent(getApplicationContext(), Listas.class);
     						int select=3;
     						int numerocasilla=1;
     						intent.putExtra("numerocasilla", numerocasilla);
     						intent.putExtra("seleccion", select);
     						startActivity(intent);
     			        	asyncTask.cancel(true);
     			        	finish();
     			        	}
     			        	});
     			        	adb.show();   
     			        	return true;
     			        }
     			       });
     				}
     				
     				
     	        	
     	        }
        }}
        
        }
    
    
    /**
     * ArrayAdapter that inflates the category's row layout and fills its texts and image from
     * Rellenar rows. Its Filter narrows the list by substring match on each row's subtitle.
     */
    @SuppressLint("DefaultLocale")
    public class Adaptador extends ArrayAdapter<Rellenar> {

		public Adaptador(Context context, int layoutResourceId,ArrayList <Rellenar>partes) {
			
			super(context, layoutResourceId, partes);
			setLRID(layoutResourceId);
			setContext(context);
			setResultados(partes);
			// itemsAll is a snapshot of the rows taken at construction; the filter always searches
			// it, so widening a search after narrowing it can bring rows back.
			itemsAll=(ArrayList<Rellenar>)resultados.clone();
			suggestions = new ArrayList<Rellenar>();
			// Rows without an image path show the launcher icon; downloaded images are cached in
			// memory and on disk, and views are cleared before each load.
			options = new DisplayImageOptions.Builder()
	        .showImageForEmptyUri(R.drawable.ic_launcher)
	        .cacheInMemory(true)
	        .cacheOnDisc(true)
	        .resetViewBeforeLoading(true)
	        .build();
			 imageLoader = ImageLoader.getInstance();
			 // Initialises the shared ImageLoader singleton every time an adapter is built.
			 imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
        
		private ArrayList<Rellenar> resultados = null;
		private Context context;
		private int layoutId;

		private ArrayList<Rellenar> itemsAll;
		private ArrayList<Rellenar> suggestions;
		
		
		private DisplayImageOptions options;
		 private ImageLoader imageLoader;
		 
		 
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

       
@Override

public View getView(int position, View convertView, ViewGroup parent) {

    View row = convertView;

    ResultHolder holder = null;

    
    
    // Row background drawable per category; index 3, favourites, uses the routes background.
    String[]fondocasilla= new String[21];
	fondocasilla[1]="ofertas_casilla";
	fondocasilla[2]="noticias_casilla";
	fondocasilla[3]="rutas_casilla";
	fondocasilla[4]="buscador_casilla";
	fondocasilla[5]="rutas_casilla";
	fondocasilla[6]="planperfecto_casilla";
    fondocasilla[8]="eventos_casilla";
    fondocasilla[9]="experiencias_casilla";
    fondocasilla[10]="alojamientos_casilla";
    fondocasilla[11]="restaurantes_casilla";
    fondocasilla[12]="cafeteriasybares_casilla";
    fondocasilla[13]="comercios_casilla";
    fondocasilla[14]="ocio_casilla";
    fondocasilla[15]="quehacerhoy_casilla";
    fondocasilla[16]="mercadillo_casilla";
    fondocasilla[18]="urgencias_casilla";
    //multimedia
    fondocasilla[20]="multimedia_casilla";
    
    
	int cas = Listas.this.getResources().getIdentifier(fondocasilla[select], "drawable", Listas.this.getPackageName());

	
	// Frame drawable per category; there are none for 2 and 8, which skip the frame below.
	String[]marcos= new String[21];
	marcos[1]= "ofertas_marco";
	marcos[3]= "favoritos_marco";
	marcos[4]= "buscador_marco";
	marcos[5]= "rutas_marco";
	marcos[6]= "planperfecto_marco";
	marcos[9]= "experiencias_marco";
	marcos[10]= "alojamientos_marco";
	marcos[11]= "restaurantes_marco";
	marcos[12]= "baresycafes_marco";
	marcos[13]= "comercios_marco";
	marcos[14]= "ocio_marco";
	marcos[15]= "quehacerhoy_marco";
	marcos[16]= "mercadillo_marco";
	marcos[18]= "urgencias_marco";
	marcos[20]= "multimedia_marco";
    
        if(row == null){
         
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            row = inflater.inflate(layoutId, parent, false);

            holder = new ResultHolder();
            
            // Decodes the background and scales it to the full screen width and dpHeight1 for each
            // newly inflated row.
            Bitmap image = BitmapFactory.decodeResource(getResources(), cas);
            
            image=Bitmap.createScaledBitmap(image, dpWidth1, dpHeight1, true);
            ImageView imagencas=(ImageView)row.findViewById(R.id.ImagenCas);
            
            imagencas.setImageBitmap(image); 
            
            if(select==2 || select==8){
            	
            }
            else{
            Log.d("marco", "marco: "+select);
       	    int marc = Listas.this.getResources().getIdentifier(marcos[select], "drawable", Listas.this.getPackageName());
       	    ImageView imagen_marco=(ImageView)row.findViewById(R.id.imagen_marco);
       	    imagen_marco.setImageResource(marc);
            }
         
            
            TextView lblTitulo=(TextView)row.findViewById(R.id.LblTitulo);
            // Title colour comes from colores, so the category index must have a colour entry.
            lblTitulo.setTextColor(Color.parseColor(colores[select]));
            
            TextView lblSubtitulo=(TextView)row.findViewById(R.id.LblSubTitulo);
            TextView lblConcepto1=(TextView)row.findViewById(R.id.LblConcepto1);
            ImageView imagen_lista=(ImageView)row.findViewById(R.id.imagen_lista);
            TextView lblConcepto2=null;
            // Only the emergency layout has a second concept field, used for the phone number.
            if(select==18){
            lblConcepto2=(TextView)row.findViewById(R.id.LblConcepto2);
            }
            holder.lblTitulo = lblTitulo;
            holder.lblSubtitulo = lblSubtitulo;
            holder.lblConcepto1 = lblConcepto1;
            holder.imagen_lista = imagen_lista;
            if(select==18){
            holder.lblConcepto2 = lblConcepto2;
            }
            
            row.setTag(holder);
        }
        else{
            holder = (ResultHolder)row.getTag();
        }

        // Reads from the activity's datos1 by position, which is the list the adapter shows after
        // filtering.
        Rellenar h = datos1.get(position);
        


        // Upper-cases the title with the default locale.
        holder.lblTitulo.setText(h.getTitulo().toUpperCase());
        holder.lblSubtitulo.setText(h.getSubtitulo());
        // Multimedia rows hide the third field, which holds the video value rather than display
        // text.
        if(select==20){
        	holder.lblConcepto1.setText(null);
        }
        else{
        holder.lblConcepto1.setText(h.getConcepto1());
        }
        if(select==18){
        	holder.lblConcepto2.setText(h.getSeleccion());
        }
        
        
        //**************Descarga de imagenes en el acto
     	imageLoader.displayImage("http://mountainguide.example/"+h.getImagen(), holder.imagen_lista, options);
      
        return row;

    }
        
            /**
             * Caches the row's child views in the row's tag so recycled rows skip findViewById;
             * the download task field is not set anywhere in this class.
             */
            private class ResultHolder {
                    private ImageView imagen_lista;
                    private TextView lblTitulo;
                    private TextView lblSubtitulo;
                    private TextView lblConcepto1;
                    private TextView lblConcepto2;
                    private ImageDownloaderTask tarea;
                 }
            
 // Filtro para el autocompletado
            Filter nameFilter = new Filter() {
                @Override
                public String convertResultToString(Object resultValue) {
                    return (String)resultValue;
                }
        
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                	// Filter runs performFiltering on a worker thread and publishResults on the UI
                	// thread; suggestions is one reused list, cleared on each pass.
                	FilterResults results;
                    if(constraint != null) {
                        suggestions.clear();
        
                        for (Rellenar item : itemsAll) {
                            if(item.getSubtitulo().toLowerCase().contains(constraint.toString().toLowerCase())){
                            	Log.e(item.getSubtitulo().toLowerCase(),constraint.toString().toLowerCase());
                                suggestions.add(item);
                            }
                        }
                        results = new FilterResults();
                        results.values = suggestions;
                        results.count = suggestions.size();
        
                        return results;
                    } else {
                        return new FilterResults();
                    }
                }
        
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the adapter contents with the matches and redraws the list.
                    List<Rellenar> filteredList = (ArrayList<Rellenar>) results.values;
                    if(results != null && results.count >= 0) {
                        clear();
                        for (Rellenar c : filteredList) {
                            add(c);
                        }
                        notifyDataSetChanged();
                    }
                }
            };


/**
 * Returns the custom name filter instead of ArrayAdapter's default one, so text typed in EditBusca
 * goes through it.
 */
@Override
public Filter getFilter() {
    return nameFilter;
}

}

  public boolean onClose() {
    return false;
  }
     
/**
 * Passes the query to the adapter's filter, so it needs the list to have loaded first.
 */
public boolean onQueryTextChange(String query) {
       
      adaptador.getFilter().filter(query);
      return false;
}
       
public boolean onQueryTextSubmit(String query) {

      return false;
}
    
    
	
	/**
	 * Checks which location providers are enabled and, if none are, offers to open the location
	 * settings or leave the screen. It then takes the last known fix from each enabled provider
	 * and keeps the newer one in latA and lngA.
	 */
	private void _getLocation (){
	
		  LocationManager lm = null;
	 
		    if (lm == null)
		    	lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
	
	 
	   // exceptions will be thrown if provider is not permitted.
		    try{gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER);}catch(Exception ex){}
		    try{network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ex){}
	 
		    // ask the user what to do if no provider is enabled
		    if(!gps_enabled && !network_enabled){
		    	
		    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder
						.setMessage("Todos los servicios de posicionamiento están desactivados,¿Qué desea hacer?")
						.setCancelable(false)
						.setPositiveButton("Activar Posicionamiento",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int id) {
										// Request code 1; when the settings screen returns,
										// onActivityResult restarts the list.
										startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
									}
								});
						alertDialogBuilder.setNegativeButton("Salir", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Closes the screen when the user declines to turn on positioning.
								Listas.this.finish();
							}
						});
						AlertDialog alert= alertDialogBuilder.create();
						alert.show();
		    }
		 
		    
		    //Returns last know location as quick as possible.
	        if (gps_enabled){
	        	// Uses the cached last known location only; no update request is made, so latA and
	        	// lngA stay 0.0 when neither provider has a cached fix.
	        	new MyLocationListener();
	            gps_loc=lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	        }
	        if (network_enabled){
	        	new MyLocationListener();
	            net_loc=lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	        }
	        
	        
             if(gps_loc!=null && net_loc!=null){
                 // When both fixes exist, the more recent one wins; on equal timestamps the
                 // network fix is used.
                 if(gps_loc.getTime()>net_loc.getTime()){
                        loc=gps_loc;
                		latA=loc.getLatitude();
      	        		lngA=loc.getLongitude();
                 }
                 else {
                        loc=net_loc;
                		latA=loc.getLatitude();
	        			lngA=loc.getLongitude();
                 }
             }
             
             else if(gps_loc!=null){
                 loc=gps_loc;
	        	latA=loc.getLatitude();
	        	lngA=loc.getLongitude();
             }
             
             else if(net_loc!=null){
                 loc=net_loc;
	        	latA=loc.getLatitude();
	        	lngA=loc.getLongitude();
             }   
	    
       }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     
	    super.onActivityResult(requestCode, resultCode, data);

	     // Relaunches the list with the original extras, so onCreate checks the providers again
	     // and reloads the rows.
	     Intent mainIntent = new Intent().setClass(this, Listas.class).putExtras(getIntent());
	     startActivity(mainIntent);
	     finish();
	        
	  }
	
	@Override
	public void onBackPressed() {
	   // Categories above 9, other than 20, go back to Servicios. Inside a town they go back with
	   // 19; otherwise with 7, except 18, which keeps its value. For example, 11 outside a town
	   // returns to Servicios with seleccion 7.
	   if(select>9 && select!=20){
		   if (pueblo!=null&&estamosenpueblo==true){
			   select=19;
		   }
		   else if(select!=18){
			   select=7;
		   }
		 Intent intent = new Intent(getApplicationContext(), Servicios.class);
		 int numerocasilla=1;
		 intent.putExtra("numerocasilla", numerocasilla);
		 intent.putExtra("seleccion", select);
		 intent.putExtra("pueblo", pueblo);
		 startActivity(intent);
		 asyncTask.cancel(true);
			finish();
	   }
	   else{
	    // Every other category goes back to the home screen at index 0, tab 1.
	    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
	    int select=0;
	    int numerocasilla=1;
	    intent.putExtra("numerocasilla", numerocasilla);
	    intent.putExtra("seleccion", select);
	    startActivity(intent);
	    asyncTask.cancel(true);
	    finish();
	   }
	    
	}
	
	@Override
	   public void onDestroy() {
	       super.onDestroy();
	       
	       // Lets an unfinished task detect that its screen is gone before it touches the UI.
	       asyncTask.m_activity = null;
	   }
	
}
