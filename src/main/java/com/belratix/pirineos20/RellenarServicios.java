/*
 * Holds one service entry: a content string, a text, two image strings, and a latitude and
 * longitude as boxed Doubles that may be null. Unboxing a null coordinate into a double throws
 * NullPointerException.
 */
package com.belratix.pirineos20;

public class RellenarServicios {
	
	private String contenido;
	private Double latitud;
	private Double longitud;
	private String imagen1;
	private String texto;
	private String imagen2;
	
	public RellenarServicios(String con1, Double latB, Double lngB, String img, String txt, String img2) {
		this.contenido = con1;
		this.latitud = latB;
		this.longitud = lngB;
		this.imagen1 = img;
		this.texto = txt;
		this.imagen2 = img2;
	}
	
	public String getContenido() {
		return this.contenido;
	}
	
	public Double getLatitud() {
		return this.latitud;
	}
	
	public Double getLongitud() {
		return this.longitud;
	}
	
	public String getImagen1() {
		return this.imagen1;
	}
	
	public String getTexto() {
		return this.texto;
	}
	
	public String getImagen2() {
		return this.imagen2;
	}
	
}
