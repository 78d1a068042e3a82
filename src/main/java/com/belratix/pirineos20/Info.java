/*
 * Shows an information screen chosen by the "seleccion" extra: most values load the info layout
 * with a background picked by that value, and a few of them also show one button that opens an
 * email chooser, while value 17 loads a separate help layout. A shared bar of five buttons
 * highlights the one matching the selection, and each button opens another screen with its own
 * selection code and then finishes this one. The action bar background is looked up by the same
 * selection code. The back key returns either to Listas or to Servicios, passing on the selection
 * and the town name.
 */
package com.belratix.pirineos20;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;

public class Info extends SherlockActivity  {

	/**
	 * Selection code read from the starting intent. It indexes both 21-entry name tables in
	 * onCreate, so it must lie between 0 and 20. It also chooses the layout, the visible mail
	 * button, the highlighted bar button and where the back key goes.
	 */
	public int select;
	public int numerocasilla;
    /**
     * Town name taken from the starting intent and passed unchanged to whichever screen the back
     * key opens.
     */
    public String pueblo;
    
    EditText editbusca;
    
    static final String KEY_IMAGEN = "miniatura_iphone";
    static final String KEY_NOMBRE = "nombre";
    static final String KEY_DESC_GEN = "descripcion_general";
	
	@Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
          
         // Keeps the soft keyboard hidden when the screen opens, even though the layouts may
         // contain editable fields.
         getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
         
        //BARRA ACTION BAR
 		getSupportActionBar().setTitle(R.string.vacio);
 		getSupportActionBar().setDisplayShowHomeEnabled(false);
 		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
 		//RECUPERAR INCORPORACION
         Bundle extras = getIntent().getExtras();
         // The starting intent must carry extras, since getExtras() is dereferenced directly. A
         // missing int reads as 0 and a missing string as null.
         select = extras.getInt("seleccion");
         numerocasilla = extras.getInt("numerocasilla");
         pueblo = extras.getString("pueblo");
         
         
        // Code 17 is the help page and uses its own layout. Every other code uses the info layout
        // with a looked-up background, and codes 2, 5, 6, 7 and 9 also get a mail button.
        if(select != 17) {
	        setContentView(R.layout.info);
	        
	        // Maps a selection code to the name of a drawable resource. Only the slots assigned
	        // below hold a name.
	        String [] fondocasilla = new String[21];
			fondocasilla[2] = "texto_noticias";
			fondocasilla[5] = "texto_rutas";
			fondocasilla[6] = "texto_plan";
			fondocasilla[7] = "texto_servicios";
			fondocasilla[9] = "texto_experiencias";
			fondocasilla[17] = "ayuda_contenido";
				 
			// Resolves the drawable by name at run time, so each name must match a drawable file
			// in the package; getIdentifier returns 0 when nothing matches. For example, select 5
			// gives "texto_rutas".
			int cas = getResources().getIdentifier(fondocasilla[select], "drawable", getPackageName());
			//FONDO CASILLA
			RelativeLayout layoutb = (RelativeLayout) findViewById(R.id.Layoutb);
			layoutb.setBackgroundResource(cas);
			
			 
			 // Only the button matching the code is made visible and wired. Codes 6, 7 and 9 each
			 // use their own button, while 2 and 5 share a fourth.
			 if(select == 6) {
				 Button btnmail2 = (Button) findViewById(R.id.BtnMail1);
				 btnmail2.setVisibility(View.VISIBLE);
				 btnmail2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Builds an ACTION_SEND plain-text message with a fixed recipient,
							// subject and body, and wraps it in a chooser so the user picks the
							// mail app. The same message is built for codes 7 and 9.
							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
							emailIntent.setType("text/plain");
							emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"comercial@correo.example"});		
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quiero formar parte de Pirineos 2.0");
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Quiero participar en Pirineos 2.0 y recibir más información de como hacerlo");
							startActivity(Intent.createChooser(emailIntent, "Send Email"));
						};
				 });
			 }
			 else if(select == 7) {
				 Button btnmail1 = (Button) findViewById(R.id.BtnMail2);
				 btnmail1.setVisibility(View.VISIBLE);
				 btnmail1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
							emailIntent.setType("text/plain");
							emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"comercial@correo.example"});		
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quiero formar parte de Pirineos 2.0");
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Quiero participar en Pirineos 2.0 y recibir más información de como hacerlo");
							startActivity(Intent.createChooser(emailIntent, "Send Email"));
						};
				 });
			 }
			 else if(select == 9) {
				 Button btnmail3 = (Button) findViewById(R.id.BtnMail3);
				 btnmail3.setVisibility(View.VISIBLE);
				 btnmail3.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
							emailIntent.setType("text/plain");
							emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"comercial@correo.example"});		
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quiero formar parte de Pirineos 2.0");
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Quiero participar en Pirineos 2.0 y recibir más información de como hacerlo");
							startActivity(Intent.createChooser(emailIntent, "Send Email"));
						};
				 });
			 }
			 else if(select == 2 || select == 5) {
				 Button btnmail4 = (Button) findViewById(R.id.BtnMail4);
				 btnmail4.setVisibility(View.VISIBLE);
				 btnmail4.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
							emailIntent.setType("text/plain");
							// select is read from the field when the button is tapped. Code 2
							// sends to a different recipient than code 5, while the subject and
							// body stay the same.
							if(select == 2)
								emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"redaccion@correo.example"});
							else
								emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"comercial@correo.example"});		
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quiero formar parte de Pirineos 2.0");
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Quiero participar en Pirineos 2.0 y recibir más información de como hacerlo");
							startActivity(Intent.createChooser(emailIntent, "Send Email"));
						};
				 });
			 }
        }
        else {
        	setContentView(R.layout.infoayuda);
        }
 		//BARRA BOTONES
 		//BOTON CASA
 		ImageButton btnhome =  (ImageButton) findViewById(R.id.BtnBoton1);
 		// Codes 0 to 4 each highlight one of the five bar buttons by swapping its image and
 		// background. Any other code leaves all five plain.
 		if(select == 0) {
 			btnhome.setImageResource(R.drawable.inicio_boton_sobre);
 			btnhome.setBackgroundResource(R.drawable.hover);
 		}
 		btnhome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				// Home opens MainActivity with selection 0 and slot 1. These locals shadow the
				// field of the same name.
				int selecto = 0; int numerocasilla = 1;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", selecto);
				startActivity(intent);
				// finish() takes this screen off the back stack, so moving through the bar does
				// not pile up copies of it.
				finish();
			};
 		});
 		
 		//BOTON OFERTAS
 		ImageButton btnofertas =  (ImageButton) findViewById(R.id.BtnBoton2);
 		if(select == 1) {
 			btnofertas.setImageResource(R.drawable.ofertas_boton_sobre);
 			btnofertas.setBackgroundResource(R.drawable.hover);
 		}
 		btnofertas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Offers, news and favourites all open Listas and differ only in the selection
				// code: 1, 2 or 3.
				Intent intent = new Intent(getApplicationContext(), Listas.class);
				int selecto = 1; int numerocasilla = 1;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", selecto);
				startActivity(intent);
				finish();
			}
		});
 		
 		//BOTON NOTICIAS
 		ImageButton btnnoticias =  (ImageButton) findViewById(R.id.BtnBoton3);
 		if(select == 2) {
 			btnnoticias.setImageResource(R.drawable.noticias_boton_sobre);
 			btnnoticias.setBackgroundResource(R.drawable.hover);
 		}
 		btnnoticias.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Listas.class);
				int selecto = 2; int numerocasilla = 1;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", selecto);
				startActivity(intent);
				finish();
			}
		});
 		
 		//BOTON FAVORITOS
 		ImageButton btnfavoritos =  (ImageButton) findViewById(R.id.BtnBoton4);
 		if(select == 3) {
 			btnfavoritos.setImageResource(R.drawable.favoritos_boton_sobre);
 			btnfavoritos.setBackgroundResource(R.drawable.hover);
 		}
 		btnfavoritos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Listas.class);
				int selecto = 3; int numerocasilla = 1;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", selecto);
				startActivity(intent);
				finish();
			}
		});
 		
 		//BOTON BUSCAR
 		ImageButton btnbuscar =  (ImageButton) findViewById(R.id.BtnBoton5);
 		if(select == 4) {
 			btnbuscar.setImageResource(R.drawable.buscar_boton_sobre);
 			btnbuscar.setBackgroundResource(R.drawable.hover);
 		}
 		
 		btnbuscar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Search opens Busqueda with no pending words, then closes the current instance.
				Intent intent = new Intent(getApplicationContext(), Busqueda.class);
				int selecto = 4; int numerocasilla = 1;
				intent.putExtra("numerocasilla", numerocasilla);
				intent.putExtra("seleccion", selecto);
				intent.putExtra("instruccion1", "egapluinor345");
				startActivity(intent);
				finish();
			}
		});
 		 		
 		//COLORES ACTION BAR
 		String colortitulo [] = {
 				"home",
 				"ofertas",
 				"noticias",
 				"favoritos",
 				"buscador",
 				"rutas",
 				"planperfecto",
 				"servicios",
 				"eventos",
 				"experiencias",
 				"alojamientos",
 				"restaurantes",
 				"bares",
 				"comercios",
 				"ocio",
 				"quehacer",
 				"mercadillo",
 				"ayuda",
 				"urgencias",
 				"localidad",
 				"multimedia"
 		};
 		// The same code picks the action bar background. For example, select 9 reads
 		// "experiencias", which must name an existing drawable, because getDrawable throws when
 		// the identifier is 0.
 		int idFondo = getResources().getIdentifier(colortitulo[select], "drawable", getPackageName());
 		Drawable fondo = getResources().getDrawable(idFondo);
 		getSupportActionBar().setBackgroundDrawable(fondo);
  }
 
 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
 	// Inflate the menu; this adds items to the action bar if it is present.
 	getSupportMenuInflater().inflate(R.menu.list, menu);
 	// Returning true makes the inflated menu show in the action bar.
 	return true;
 	
 }
 
 public void onBackPressed() {

	 // Back from most codes returns to Listas with the same code. Codes 7 and 17 return to
	 // Servicios instead, so Servicios receives code 7 in both cases.
	 if(select != 7 && select != 17) {
		 Intent intent = new Intent(getApplicationContext(), Listas.class);
		 int numerocasilla = 1;
		 intent.putExtra("numerocasilla", numerocasilla);
		 intent.putExtra("seleccion", select);
		 intent.putExtra("pueblo", pueblo);
		 startActivity(intent);
		 finish();
	 } else {
		 Intent intent = new Intent(getApplicationContext(), Servicios.class);
		 int numerocasilla = 1;
		 intent.putExtra("numerocasilla", numerocasilla);
		 // Rewrites the field itself before it goes into the intent; the screen finishes right
		 // after.
		 if(select == 17)
			 select = 7;
		 intent.putExtra("seleccion", select);
		 intent.putExtra("pueblo", pueblo);
		 startActivity(intent);
		 finish();
		 
	 }
}
 
}
