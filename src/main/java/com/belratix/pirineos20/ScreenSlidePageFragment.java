/*
 * Shows one page of an image slider. The page number and background colour travel in the fragment
 * arguments, while the gallery data and navigation values sit in static fields that newInstance
 * overwrites on each call. onCreateView picks one of the six image strings of the first gallery
 * entry by its pack value and this page's number, and loads it through the shared image loader. A
 * tap on the image opens Galeria with the stored values, but only when the pag flag is true.
 * Because that state is static, every live page uses the values from the latest newInstance call,
 * so all pages shown together must belong to the same gallery.
 */
package com.belratix.pirineos20;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A single page of the image slider. Shows one image of the gallery and opens
 * the full gallery when the image is tapped.
 */
public class ScreenSlidePageFragment extends Fragment {
    /**
     * The argument key for the page number this fragment represents.
     */
    private static final String INDEX = "index";
    
    /**
     * The argument key for the backround color of the fragment
     */
    private static final String BACKGROUND_COLOR = "color";

    /**
     * The fragment's page number, which is set to the argument value for {@link #INDEX}.
     */
    private int index;

    /**
     * The fragment's current backround color
     */
    private int color;
    
    /**
     * Built anew in each onCreateView; the loader is the process-wide singleton.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    
    /**
     * Static, so every instance shares it, and each newInstance call replaces it for all pages.
     */
    private static RellenarGaleria[] imagen;
    private static int select, seleccion2;
    private static String id;
    
	private static String pueblo; 
	private static boolean estamosenpueblo;
	private static String latitudp, longitudp;
	/**
	 * Boxed flag that the tap listener unboxes, so it must be non-null by the time the image is
	 * tapped.
	 */
	private static Boolean pag;

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number.
     */
    public static ScreenSlidePageFragment newInstance(int backgroundColor, int pageNumber, RellenarGaleria[] datos1, int selecta, int seleccion2a, Boolean pagi, String idi, String puebli, boolean estamosenpuebloa, String latitudpa, String longitudpa) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        
        // Only the colour and page number go into the Bundle. Everything else goes into statics
        // that any later call overwrites for every page.
        estamosenpueblo = estamosenpuebloa;
        pueblo = puebli;
        pag = pagi;
        imagen = datos1;
        select = selecta;
    	seleccion2 = seleccion2a;
    	id = idi;
    	latitudp = latitudpa;
    	longitudp = longitudpa;
        
        Bundle args = new Bundle();
        args.putInt(BACKGROUND_COLOR, backgroundColor);
        args.putInt(INDEX, pageNumber);
        fragment.setArguments(args);
        // A retained fragment keeps its instance when the activity is recreated, so onCreate does
        // not run again on rotation.
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment. Values
     * therefore come in through newInstance and the arguments rather than the constructor.
     */
    public ScreenSlidePageFragment() {

    	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the page is grey and its index is -1. That index matches no page
        // branch below, so no image loads.
        color = args != null ? args.getInt(BACKGROUND_COLOR) : Color.GRAY;
        index = args != null ? args.getInt(INDEX) : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
           
        ImageView imagenFrag = (ImageView) rootView.findViewById(R.id.ImagenFrag);
        
        // An empty URI shows the launcher icon. Results are cached in memory and on disk, and the
        // view is cleared before each load so the previous image is not shown while the new one
        // arrives.
        options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.build();
		
        // The singleton must have been initialised before displayImage is called.
        imageLoader = ImageLoader.getInstance();
        
        // Only imagen[0] is read, so the array needs at least one element. pack 0 fills pages 0 to
        // 2, pack 1 fills pages 0 to 4, and pack 2 fills pages 0 to 5. Pages past that range stay
        // empty.
        // A page that the system rebuilds after the process was restarted has no gallery here.
        if (imagen == null) return rootView;
        // The three pack checks are separate ifs, but their values exclude each other, so at most
        // one block runs. For example, pack 1 with index 3 loads getImagen4(), while pack 0 with
        // index 3 loads nothing.
        if (imagen[0].getPack() == 0) {
        	if(index == 0) {
        		// Each URL is the fixed base followed by the stored image string, unencoded, so
        		// the string must already be a valid path.
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen1();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        		
        	} else if(index == 1) {
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen2();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	} else if(index == 2){
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen3();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	}
        }
        
        if (imagen[0].getPack() == 1) {
        	if(index == 0) {
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen1();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        		
        	} else if(index == 1) {
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen2();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	} else if(index == 2){
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen3();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	} else if(index == 3){
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen4();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	} else if(index == 4){
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen5();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	}
        }

        if (imagen[0].getPack() == 2) {
        	if(index == 0) {
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen1();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        		
        	} else if(index == 1) {
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen2();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	} else if(index == 2){
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen3();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	} else if(index == 3){
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen4();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	} else if(index == 4){
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen5();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	} else if(index == 5){
        		String imageUrl =  "http://imagenes.example/" + imagen[0].getImagen6();
        		imageLoader.displayImage(imageUrl, imagenFrag, options);
        	}
        }
        
        // Applied on every page, including pages that load no image.
        rootView.setBackgroundColor(color);
       
         
        imagenFrag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("Screen", "Boolean: " + String.valueOf(pag));
				Log.d("", "Select Screen: " + select);
				// The static values are read at tap time, so a newInstance call made after this
				// page was built changes what it sends to Galeria.
				if(pag) {
					Log.d("Pulsado", "Pulsado");
					Intent intent = new Intent(getActivity(), Galeria.class);
					intent.putExtra("seleccion", select);
					intent.putExtra("seleccion2", seleccion2);
					intent.putExtra("id", id);
					// Galeria receives the whole image array and the pack of the first gallery
					// entry, not just this page's image.
					intent.putExtra("imagenes", imagen[0].getImagenes());
					intent.putExtra("pack", imagen[0].getPack());
					intent.putExtra("pueblo", pueblo);
					intent.putExtra("estamosenpueblo", estamosenpueblo);
					intent.putExtra("latitudp", latitudp);
					intent.putExtra("longitudp", longitudp);
					startActivity(intent);
				}
			}
		});

        return rootView;
        
    }

    
}
