package com.belratix.pirineos20;

/**
 * The image download that the row holders of Listas and Busqueda keep a slot for; their rows load
 * images through ImageLoader, so none is started.
 */
public class ImageDownloaderTask {
}
