/*
 * Stand-in for the guide's content server (not to be had here): a small working replacement on the
 * JDK's HTTP server, port 80 of this machine, over an H2 database held in memory and loaded from
 * stubs/server/datos.sql. stubs/hosts points the host names that the app writes at this machine.
 *
 *   POST <name>_xml.php, "comando": runs the app's SELECT as given; one element a row, named by
 *        the endpoint, one child a column.
 *   POST serviciosPorCoordenadas_xml.php, "latitud", "longitud", "tipoServicio": the active services
 *        of that category, nearest first.
 *   POST buscador_xml.php, "comando": the active rows of every content table whose name or general
 *        description holds the words, with "clase" naming their class.
 *   GET anything else: that file from stubs/server/imagenes, or 404.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class ContentServer {

	private static final Path DIR = Paths.get("stubs", "server");
	private static final String[] TABLAS = { "ofertas", "noticias", "rutas", "planes", "eventos",
			"experiencias", "servicios", "multimedia" };
	/** The class of a service, by its category, as Busqueda maps it. */
	private static final String[] CLASES_SERVICIO = { "alojamientos", "restaurantes", "cafeterias",
			"comercios", "ocio", "quehacerhoy", "servicios", "servicios" };
	private static final Map<String, String> ELEMENTOS = new HashMap<>();
	static {
		String[][] pares = { { "ofertas", "oferta" }, { "noticias", "noticia" }, { "rutas", "ruta" },
				{ "planes", "plan" }, { "eventos", "evento" }, { "experiencias", "experiencia" },
				{ "servicios", "plan" }, { "serviciosPorCoordenadas", "plan" }, { "buscador", "oferta" } };
		for (String[] par : pares) {
			ELEMENTOS.put(par[0], par[1]);
		}
	}

	private static Connection db;

	private ContentServer() {
	}

	/** Starts the server once in this JVM (Robolectric may load this class more than once). */
	public static synchronized void start() throws Exception {
		if (System.getProperty("contentserver.port") != null) {
			return;
		}
		db = DriverManager.getConnection("jdbc:h2:mem:guia;MODE=MySQL;DB_CLOSE_DELAY=-1");
		try (PreparedStatement carga = db.prepareStatement("RUNSCRIPT FROM ? CHARSET 'UTF-8'")) {
			carga.setString(1, DIR.resolve("datos.sql").toString());
			carga.execute();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/", ContentServer::handle);
		server.start();
		System.setProperty("contentserver.port", "80");
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if (path.endsWith("_xml.php") && "POST".equals(ex.getRequestMethod())) {
				Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String endpoint = path.substring(0, path.length() - "_xml.php".length());
				String elemento = ELEMENTOS.get(endpoint);
				if (elemento == null) {
					send(ex, 404, "text/plain", new byte[0]);
					return;
				}
				StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml>");
				if (endpoint.equals("serviciosPorCoordenadas")) {
					porCoordenadas(form, elemento, xml);
				} else if (endpoint.equals("buscador")) {
					buscar(form.get("comando"), elemento, xml);
				} else {
					try (PreparedStatement st = db.prepareStatement(form.get("comando"))) {
						filas(st.executeQuery(), elemento, null, xml);
					}
				}
				send(ex, 200, "text/xml; charset=utf-8", xml.append("</xml>").toString().getBytes(StandardCharsets.UTF_8));
			} else {
				Path file = DIR.resolve("imagenes").resolve(path).normalize();
				if (file.startsWith(DIR.resolve("imagenes")) && Files.isRegularFile(file)) {
					send(ex, 200, "image/png", Files.readAllBytes(file));
				} else {
					send(ex, 404, "text/plain", new byte[0]);
				}
			}
		} catch (SQLException | RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void porCoordenadas(Map<String, String> form, String elemento, StringBuilder xml) throws SQLException {
		String sql = "SELECT * FROM servicios WHERE activacion='activado' AND categoria=?"
				+ " ORDER BY POWER(coordenadax-?,2)+POWER(coordenaday-?,2)";
		try (PreparedStatement st = db.prepareStatement(sql)) {
			st.setString(1, form.get("tipoServicio"));
			st.setDouble(2, Double.parseDouble(form.get("latitud")));
			st.setDouble(3, Double.parseDouble(form.get("longitud")));
			filas(st.executeQuery(), elemento, null, xml);
		} catch (NullPointerException | NumberFormatException sinPosicion) {
			// no position or no category: no services
		}
	}

	private static void buscar(String palabras, String elemento, StringBuilder xml) throws SQLException {
		String patron = "%" + palabras.toLowerCase() + "%";
		for (String tabla : TABLAS) {
			String sql = "SELECT * FROM " + tabla
					+ " WHERE activacion='activado' AND (LOWER(nombre) LIKE ? OR LOWER(descripcion_general) LIKE ?)";
			try (PreparedStatement st = db.prepareStatement(sql)) {
				st.setString(1, patron);
				st.setString(2, patron);
				filas(st.executeQuery(), elemento, tabla, xml);
			}
		}
	}

	/** One element a row; for the search, a "clase" child naming the row's class. */
	private static void filas(ResultSet rs, String elemento, String tabla, StringBuilder xml) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			xml.append('<').append(elemento).append('>');
			for (int c = 1; c <= md.getColumnCount(); c++) {
				String valor = rs.getString(c);
				if (valor != null) {
					hijo(xml, md.getColumnLabel(c).toLowerCase(), valor);
				}
			}
			if (tabla != null) {
				hijo(xml, "clase", tabla.equals("servicios") ? CLASES_SERVICIO[rs.getInt("categoria")] : tabla);
			}
			xml.append("</").append(elemento).append('>');
		}
	}

	private static void hijo(StringBuilder xml, String nombre, String valor) {
		String texto = valor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		xml.append('<').append(nombre).append('>').append(texto).append("</").append(nombre).append('>');
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String par : body.split("&")) {
			int igual = par.indexOf('=');
			if (igual > 0) {
				form.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
						URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
