/*
 * Stand-in for the ad network that W.slash and W.exit name, which can't be had here: a small HTTP server
 * on 127.0.0.1 that answers GET /api/getNetWork.php?Account_Id=…&Account_Type=… with
 * {"Applications":[{"ap_link":…,"ap_icon":…},…]}, the list for that Account_Type in apps.tsv beside
 * this file, and serves the icons that those entries name from icons/.
 */
package adnetwork;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.StringJoiner;

import org.json.JSONObject;

public final class AdNetwork implements AutoCloseable {
	static final Path DIR = Paths.get("stubs/host/adnetwork");
	private final HttpServer server;

	public AdNetwork() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api/getNetWork.php", this::list);
		server.createContext("/icons/", this::icon);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public String listUrl(String accountType) {
		return url("/api/getNetWork.php?Account_Id=8&Account_Type=" + accountType);
	}

	private void list(HttpExchange exchange) throws IOException {
		String query = "&" + exchange.getRequestURI().getQuery();
		String type = query.replaceFirst(".*&Account_Type=([^&]*).*", "$1");
		StringJoiner apps = new StringJoiner(",", "{\"Applications\":[", "]}");
		for (String line : Files.readAllLines(DIR.resolve("apps.tsv"))) {
			String[] field = line.split("\t");
			if (field[0].equals(type)) {
				apps.add("{\"ap_link\":" + JSONObject.quote(field[1]) + ",\"ap_icon\":" + JSONObject.quote(url("/icons/" + field[2])) + "}");
			}
		}
		send(exchange, 200, "application/json", apps.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void icon(HttpExchange exchange) throws IOException {
		Path file = DIR.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
		if (Files.isRegularFile(file)) {
			send(exchange, 200, "image/png", Files.readAllBytes(file));
		} else {
			send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
