/*
 * Keeps favourites in one SQLite table through the private helper, which creates the table on
 * first use. open() must come before any other call, and close() after. Reads go by position in
 * _id order, so position 0 is the oldest saved row.
 */
package com.belratix.pirineos20;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites saved on the phone, in the order they were saved: Contenido adds them, Listas
 * (seleccion 3) lists and deletes them.
 */
public class DBFavoritos {

	private static final String TABLA = "favoritos";
	private final Ayudante ayudante;
	private SQLiteDatabase db;

	public DBFavoritos(Context context) {
		ayudante = new Ayudante(context);
	}

	public void open() {
		db = ayudante.getWritableDatabase();
	}

	public void close() {
		ayudante.close();
	}

	public int CuantosFavoritos() {
		return (int) DatabaseUtils.queryNumEntries(db, TABLA);
	}

	/**
	 * That column of the i-th saved favourite.
	 */
	public String GetVal(int i, String columna) {
		// Queries the whole table on each call. An i outside 0 to count-1, or an unknown column,
		// throws; finally closes the cursor either way.
		Cursor c = db.query(TABLA, null, null, null, null, null, "_id");
		try {
			c.moveToPosition(i);
			return c.getString(c.getColumnIndexOrThrow(columna));
		} finally {
			c.close();
		}
	}

	public void AddFavorito(String nombre, String descripcion, String distancia, String imagen,
			String idbase, String categoria) {
		ContentValues valores = new ContentValues();
		valores.put("nombre", nombre);
		valores.put("descripcion", descripcion);
		valores.put("distancia", distancia);
		valores.put("imagen", imagen);
		valores.put("idbase", idbase);
		valores.put("categoria", categoria);
		db.insert(TABLA, null, valores);
	}

	/**
	 * Deletes the favourites of that name.
	 */
	public void DelFavorito(String nombre) {
		// Removes every row with that name, so an item saved twice loses both rows.
		db.delete(TABLA, "nombre=?", new String[] { nombre });
	}

	private static class Ayudante extends SQLiteOpenHelper {

		Ayudante(Context context) {
			// With version 1 and an empty onUpgrade, the table is only ever built by onCreate.
			super(context, "favoritos.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLA + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT,"
					+ " descripcion TEXT, distancia TEXT, imagen TEXT, idbase TEXT, categoria TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
