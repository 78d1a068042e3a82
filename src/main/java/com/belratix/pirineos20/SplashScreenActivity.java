package com.belratix.pirineos20;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belratix.pirineos20.MyLocation.LocationResult;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {
	/**
	 * 30010 ms fires 10 ms after the 30000 ms last-known-location fallback that getLocation
	 * schedules before this timer, so that fallback gets its turn first.
	 */
	private static final long SPLASH_SCREEN_DELAY = 30010;
	/**
	 * 10010 ms: the splash text becomes visible about 10 s after start.
	 */
	private static final long SPLASH_SCREEN_DELAY2 = 10010;
	double latA, lngA;
	AlertDialog.Builder alertDialogBuilder1;
	Context appContext;
	Location loc;
	Timer timer;
	Timer timer2;
	MyLocatione myLocation;
	String Instruccion;
	boolean gps_enabled;
	boolean network_enabled;
	boolean isNetworkEnabled = false;
	boolean comprobado = true;
	boolean mierdaputa = true;
	boolean localiza = true;
	boolean haparado = false;

	private static Object syncObject = new Object();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d("Ha reiniciado", "Ha reiniciado");
		
		//Guarda el contexto de la aplicacion.
		appContext = getApplicationContext();
		//Crea el constructor de mensajes de alerta
		alertDialogBuilder1 = new AlertDialog.Builder(this);
		//Pone la pantalla de splash en vertical
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//Elimina la barra de titulo
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Carga la pantalla de la imagen de inicio (splash)
		setContentView(R.layout.splash_screen);
		
		// Se crea el objeto donde se ejecutara la localizacion
		myLocation = new MyLocatione();

		// Se instancia el objeto que recoja la localizacion y se ejecuta el
		// metodo get location.
		final LocationResult locationResult = new LocationResult() {
			// Runs on the Timer thread when GetLastLocation delivers the result, so the dialog
			// branches go through runOnUiThread.
			@Override
			public void gotLocation(Location location) {
				// Esto se ejecuta cuando se consigue la localizacion (o null si no se obtuvo).
				// From here this result decides, so the 30 s task opens nothing over its dialog.
				timer.cancel();
				if (location != null) {
					// Getting latitude of the current location
					latA = location.getLatitude();

					// Getting longitude of the current location
					lngA = location.getLongitude();
					Log.d("lata", "" + latA);
					Log.d("lnga", "" + lngA);
					//Lanza la main activity.
					Intent mainIntent = new Intent().setClass(SplashScreenActivity.this, MainActivity.class);
					// The network listener has already opened it and closed the splash.
					if (!isFinishing()) startActivity(mainIntent);
					// Stops the text task, so that it cannot touch the finished screen.
					timer2.cancel();
					//Cierra la pantalla splash.
					finish();
				
				} else if (network_enabled != true) {
					runOnUiThread(new Runnable() {
						public void run() {
							alertDialogBuilder1
							.setMessage("No se ha podido calcular su posición mediante el GPS, tal vez quiera utilizar otro método")
							.setCancelable(false)
							.setPositiveButton("Activar Posicionamiento",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),1);
								}
							});
			
						alertDialogBuilder1.setNegativeButton("Continuar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
								Intent mainIntent = new Intent().setClass(SplashScreenActivity.this, MainActivity.class);
								startActivity(mainIntent);
								timer.cancel();
								timer2.cancel();
								finish();
			
							}
						});
			
			
						AlertDialog alert = alertDialogBuilder1.create();
			
						alert.show();
						}
					});
			
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							alertDialogBuilder1.setTitle("Error").setMessage("No se ha podido obtener su geoposición" + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t")
									.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,int which) {	dialog.cancel();
												Intent mainIntent = new Intent().setClass(SplashScreenActivity.this,MainActivity.class);
												startActivity(mainIntent);
												timer.cancel();
												timer2.cancel();
												finish();}}).show();}});
				}}};
		
		
		//Cuando se acaben los 30 segundos mete al usuario en la main activity
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				//Lanza la main activity.
				Intent mainIntent = new Intent().setClass(SplashScreenActivity.this, MainActivity.class);
				startActivity(mainIntent);
				//Cierra el timer.
				timer.cancel();
				timer2.cancel();
				//Ciera la pantalla splash
				finish();
			}
		};
		
		//Obtiene el location que cuando lo obtenga ejecutara el location result.
		myLocation.getLocation(this, locationResult);
		//A los 10 segundos muestra el texto de la pantalla splash
		TimerTask task2 = new TimerTask() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						((TextView) findViewById(R.id.Texto)).setVisibility(View.VISIBLE);
						
					}
				});
			}
		};
		
		// The timers are created even when getLocation returns false, so the 30 s task still
		// launches MainActivity after the "all providers disabled" dialog.
		timer = new Timer();
		//Task es donde tiene que ejecutar el temporizador, SPLASH_SCREEN_DELAY cuantos miliseg
		//Tienen que transcurrir para que sea ejecutado.
		timer.schedule(task, SPLASH_SCREEN_DELAY);
		//Ponemos las 2 Timer Task ejecutandose
		
		timer2 = new Timer();
		//Task es donde tiene que ejecutar el temporizador, SPLASH_SCREEN_DELAY2 cuantos miliseg
		timer2.schedule(task2, SPLASH_SCREEN_DELAY2);
		
	}



	/**
	 * Inner class, not static, so its listeners can call startActivity and finish and cancel the
	 * outer timers.
	 */
	public class MyLocatione {

		Timer timer1;
		LocationManager lm;
		LocationResult locationResult;

		public boolean getLocation(Context context, LocationResult result) {
			// Guarda el objeto que recibira la localizacion.
			locationResult = result;
			//Si el objeto lm es nullo lo hace nuevo.
			if (lm == null)

			lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

			// An exception leaves the flag false, so that provider is treated as disabled.
			try {gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);} catch (Exception ex) {}

			try {network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);} catch (Exception ex) {}

			// don't start listeners if no provider is enabled
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(	SplashScreenActivity.this);

			Log.d("location", "Location " + gps_enabled);
			Log.d("location", "Location " + network_enabled);

			// With no provider, no listeners and no fallback timer are started, so gotLocation is
			// never called from here.
			if (!gps_enabled && !network_enabled) {
				
				alertDialogBuilder
						.setMessage("Todos los servicios de posicionamiento están desactivados,¿Qué desea hacer?")
								.setCancelable(false)
								.setPositiveButton("Activar Posicionamiento",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int id) {
											startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),1);
										}
								});

				alertDialogBuilder.setNegativeButton("Continuar",
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
							// This "Continuar" closes the splash without starting MainActivity.
							finish();
						}});

				AlertDialog alert = alertDialogBuilder.create();
				alert.show();
				return false;

			}

			// Inicia los listeners

			if (gps_enabled)
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
						locationListenerGps);
			if (network_enabled)
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,0, locationListenerNetwork);

			timer1 = new Timer();

			// Fallback: after 30 s with no fix, report the last known location instead.
			timer1.schedule(new GetLastLocation(), 30000);

			return true;
		}

		LocationListener locationListenerGps = new LocationListener() {
			public void onLocationChanged(Location location) {
				// The fallback is cancelled first so gotLocation is not called a second time by
				// GetLastLocation.
				timer1.cancel();
				locationResult.gotLocation(location);
				Intent mainIntent = new Intent().setClass(SplashScreenActivity.this, MainActivity.class);
				// gotLocation has already opened it and closed the splash.
				if (!isFinishing()) startActivity(mainIntent);
				timer.cancel();
				timer1.cancel();
				timer2.cancel();
				//Cierra la pantalla splash.
				finish();
				// After the first fix both listeners are removed, so a later fix from either
				// provider is not reported.
				lm.removeUpdates(this);
				lm.removeUpdates(locationListenerNetwork);
			}

			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}
		};

		LocationListener locationListenerNetwork = new LocationListener() {
			public void onLocationChanged(Location location) {
				Intent mainIntent = new Intent().setClass(SplashScreenActivity.this, MainActivity.class);
				startActivity(mainIntent);
				finish();
				timer1.cancel();
				timer.cancel();
				timer2.cancel();
				locationResult.gotLocation(location);
				lm.removeUpdates(this);
				lm.removeUpdates(locationListenerGps);
			}

			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status,Bundle extras) {
			}
		};

		/**
		 * Reports exactly one result: the newer of the two cached fixes, whichever one exists, or
		 * null.
		 */
		class GetLastLocation extends TimerTask {
			@Override
			public void run() {
				// Live listeners are removed before reading cached fixes, so a late fix cannot
				// also be reported.
				lm.removeUpdates(locationListenerGps);
				lm.removeUpdates(locationListenerNetwork);

				Location net_loc = null, gps_loc = null;
				if (gps_enabled)
					gps_loc = lm
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (network_enabled)
					net_loc = lm
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				// if there are both values use the latest one
				if (gps_loc != null && net_loc != null) {
					// Newer fix wins; on equal times the network fix is used. Example: gps time
					// 1000, network time 2000 gives network.
					if (gps_loc.getTime() > net_loc.getTime())
						locationResult.gotLocation(gps_loc);
					else
						locationResult.gotLocation(net_loc);
					return;
				}

				if (gps_loc != null) {
					locationResult.gotLocation(gps_loc);
					return;
				}
				if (net_loc != null) {
					locationResult.gotLocation(net_loc);
					return;
				}
				locationResult.gotLocation(null);
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);

		    if (resultCode == 1){
		        
		    	// Si el resultCode es 1, reinicia la pantalla splash
		    	Intent mainIntent = new Intent().setClass(SplashScreenActivity.this, SplashScreenActivity.class);
				startActivity(mainIntent);
				finish();
		    }
	}
	
	
	/** The Resume method is called when the Activity is resumed **/
	@Override
	public void onResume() {
	super.onResume();
	
	  // If the activity was paused while the screen was on, restart the splash screen.
	if(haparado==true){
		// This instance gives way to the new one: its timers and listeners stop, so only the new
		// splash opens MainActivity.
		timer.cancel();
		timer2.cancel();
		if (myLocation.timer1 != null) myLocation.timer1.cancel();
		myLocation.lm.removeUpdates(myLocation.locationListenerGps);
		myLocation.lm.removeUpdates(myLocation.locationListenerNetwork);
		Intent mainIntent = new Intent().setClass(SplashScreenActivity.this, SplashScreenActivity.class);
		startActivity(mainIntent);
		finish();
	}
	alertDialogBuilder1 = new AlertDialog.Builder(this);
	
	}
	
	/** We save the state of the flag in the onPause method. We use it in the 
	onResume */
	@Override
	public void onPause() {
	super.onPause();
	
	PowerManager powerMgr = (PowerManager)getSystemService(this.POWER_SERVICE);
	boolean isInteractive = powerMgr.isScreenOn(); 
	
	// A pause with the screen off, such as locking the phone, does not set haparado, so resuming
	// from the lock screen does not restart the splash.
	if (isInteractive){
		haparado=true;
	}
	}
}
