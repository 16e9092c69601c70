package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.codehaus.jackson.node.ObjectNode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The app's replacement server, on loopback only:
 * <ul>
 * <li>the HTTP API: every call is a POST of a form (or multipart) body to one URL, the API path in
 * header {@code msgname} (else the URL path, with or without ".talent"), the caller in header
 * {@code token}; the answer is {@code {"result":0,"title":"","msg":"","data":...}} in UTF-8, never
 * gzipped (see {@link Calls});</li>
 * <li>the TCP room server on port 9321, which the app hard-codes (see {@link RoomServer});</li>
 * <li>the images: GET {@code <baseUrl>images/...} from stubs/server/images and uploads, where
 * {@code baseUrl} is the config call's {@code res_server};</li>
 * <li>an in-memory store seeded from stubs/server/seed.json (system property
 * {@code stubserver.seed} overrides the path), back to the seed on {@link #reset()} (see
 * {@link Store}).</li>
 * </ul>
 * Start it with {@link #start(int)} in tests, or {@code main [port]} (default 8080).
 */
public class StubServer {
	public static final int TCP_PORT = 9321;
	private static StubServer running;

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stubserver-http");
		t.setDaemon(true);
		return t;
	});
	private final Store store;
	private final RoomServer rooms;
	private final Calls calls;
	private final File images;

	/** Starts a server on 127.0.0.1:httpPort (0 = any free port); one at a time, a running one is stopped. */
	public static synchronized StubServer start(int httpPort) throws IOException {
		if (running != null) running.stop();
		running = new StubServer(httpPort);
		return running;
	}

	private StubServer(int httpPort) throws IOException {
		File seed = new File(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
		images = new File(seed.getAbsoluteFile().getParentFile(), "images");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		store = new Store(seed, http.getAddress().getPort());
		try {
			rooms = new RoomServer(store, TCP_PORT);
		} catch (IOException e) {
			http.stop(0);
			throw e;
		}
		calls = new Calls(store, rooms, baseUrl());
		rooms.calls = calls;
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	public int httpPort() { return http.getAddress().getPort(); }

	/** http://127.0.0.1:port/ : the API URL and the image base (res_server). */
	public String baseUrl() { return "http://127.0.0.1:" + httpPort() + "/"; }

	public Store store() { return store; }

	/** The API paths received since the last reset, in order. */
	public List<String> received() { return received; }

	private final List<String> received = java.util.Collections.synchronizedList(new ArrayList<String>());

	public RoomServer rooms() { return rooms; }

	/** Back to the seed data (tokens, orders, logs, room chat history dropped). */
	public void reset() throws IOException {
		synchronized (store) {
			store.reset();
			rooms.clear();
		}
		received.clear();
	}

	public void stop() {
		rooms.stop();
		http.stop(0);
		pool.shutdownNow();
		synchronized (StubServer.class) {
			if (running == this) running = null;
		}
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server at " + s.baseUrl() + " (TCP " + TCP_PORT + ")");
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
			String msgname = ex.getRequestHeaders().getFirst("msgname");
			if (msgname == null && "GET".equals(ex.getRequestMethod())) {
				image(ex, path);
				return;
			}
			String name = msgname == null || msgname.isEmpty() ? path : msgname.replaceAll("^/+", "");
			while (name.endsWith(".talent")) name = name.substring(0, name.length() - 7);
			received.add(name);
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, List<String>> params = new LinkedHashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
			else form(new String(body, StandardCharsets.UTF_8), params);
			if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), params);
			String token = ex.getRequestHeaders().getFirst("token");
			String json;
			synchronized (store) {
				Req r = new Req(params, files, token, store.userOfToken(token));
				ObjectNode env;
				try {
					env = Store.obj("result", 0, "title", "", "msg", "", "data", calls.call(name, r));
				} catch (Calls.Fail f) {
					env = Store.obj("result", f.result, "title", "", "msg", f.getMessage(), "data", f.data);
				}
				json = env.toString();
			}
			reply(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 200, "application/json;charset=UTF-8",
					Store.obj("result", 1, "title", "", "msg", "服务器错误: " + e).toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private void image(HttpExchange ex, String path) throws IOException {
		byte[] data;
		synchronized (store) {
			data = store.uploads.get(path);
		}
		File f = new File(images, path.replaceFirst("^images/", ""));
		if (data == null && path.startsWith("images/") && !path.contains("..") && f.isFile()) data = Files.readAllBytes(f.toPath());
		if (data == null) reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else reply(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	private static void form(String body, Map<String, List<String>> params) {
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
		}
	}

	/** multipart/form-data: fields into params, parts with a filename into files. */
	private static void multipart(byte[] body, String boundary, Map<String, List<String>> params, Map<String, byte[]> files) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary.replace("\"", ""))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head), content = part.substring(head + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			String name = attr(headers, "name"), file = attr(headers, "filename");
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (name == null) continue;
			if (file != null) files.put(name, bytes);
			else params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
		}
	}

	private static String attr(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0) i = headers.indexOf(";" + key + "=\"");
		if (i < 0) return null;
		int from = i + key.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}
}
