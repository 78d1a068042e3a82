/*
 * Holds one list row: an id, a title, a subtitle, one concept text, an image string and a
 * selection string. All are set once by the constructor and read back through getters with no
 * checks, so null values pass straight through.
 */
package com.belratix.pirineos20;

public class Rellenar {
	
	private String id;
	private String titulo;
	private String subtitulo;
	private String concepto1;
	private String imagen;
	private String select;
	
	public Rellenar(String iden, String tit, String sub, String concept1, String img, String sel) {
		this.id = iden;
		this.titulo = tit;
		this.subtitulo = sub;
		this.concepto1 = concept1;
		this.imagen = img;
		this.select = sel;
	}

	public String getId() {
		return this.id;
	}
	
	public String getTitulo() {
		return this.titulo;
	}
	
	public String getSubtitulo() {
		return this.subtitulo;
	}
	
	public String getConcepto1() {
		return this.concepto1;
	}
	
	public String getImagen() {
		return this.imagen;
	}
	
	public String getSeleccion() {
		return this.select;
	}
		
}
