/*
 * Holds a title, two subtitles, a body text and an image string for one content entry. They are
 * fixed by the constructor and returned by getters; nothing is validated, so null values pass
 * through unchanged.
 */
package com.belratix.pirineos20;

public class RellenarContenido {
	
	private String titulo;
	private String subtitulo1;
	private String subtitulo2;
	private String texto;
	private String imagen;
	
	public RellenarContenido(String tit, String sub1, String sub2, String text, String img) {
		this.titulo = tit;
		this.subtitulo1 = sub1;
		this.subtitulo2 = sub2;
		this.texto = text;
		this.imagen = img;
	}

	public String getTitulo() {
		return this.titulo;
	}
	
	public String getSubtitulo1() {
		return this.subtitulo1;
	}
	
	public String getSubtitulo2() {
		return this.subtitulo2;
	}
	
	public String getTexto() {
		return this.texto;
	}
	
	public String getImagen() {
		return this.imagen;
	}
		
}
