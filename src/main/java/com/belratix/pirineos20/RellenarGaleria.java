/*
 * Carries one gallery's data: six single image strings, a pack number and a full image array, all
 * fixed by the constructor. ScreenSlidePageFragment reads the pack to decide how many of the six
 * images to page through: pack 0 uses three, pack 1 five and pack 2 six. It passes the array on to
 * Galeria.
 */
package com.belratix.pirineos20;

public class RellenarGaleria {
	
	private String imagen1;
	private String imagen2;
	private String imagen3;
	private String imagen4;
	private String imagen5;
	private String imagen6;
	private int pack;
	private String imagenes[];
	
	public RellenarGaleria(String img1, String img2, String img3, String img4, String img5, String img6, int pk, String imagenest[]) {
		this.imagen1 = img1;
		this.imagen2 = img2;
		this.imagen3 = img3;
		this.imagen4 = img4;
		this.imagen5 = img5;
		this.imagen6 = img6;
		this.pack = pk;
		// Keeps the caller's array reference, so later changes to that array show through
		// getImagenes.
		this.imagenes = imagenest;
	}
	
	public String getImagen1() {
		return this.imagen1;
	}
	
	public String getImagen2() {
		return this.imagen2;
	}
	
	public String getImagen3() {
		return this.imagen3;
	}
	
	public String getImagen4() {
		return this.imagen4;
	}
	
	public String getImagen5() {
		return this.imagen5;
	}
	
	public String getImagen6() {
		return this.imagen6;
	}
	
	public int getPack() {
		return this.pack;
	}
	
	public String[] getImagenes() {
		return this.imagenes;
	}
	
}
