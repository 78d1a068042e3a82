package com.belratix.pirineos20;

/**
 * The drawable store that Listas and Busqueda create; their rows load images through
 * ImageLoader, so nothing is asked of it.
 */
public class DrawableManager {
}
