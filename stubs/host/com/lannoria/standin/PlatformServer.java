/*
 * Stand-in for the platform server: a small HTTP server on 127.0.0.1 that answers RequestApi's
 * calls from their parameters and keeps each request (path?query) in requests.
 * On the class path of the example and the tests only.
 */
package com.lannoria.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	private static HttpServer sServer;

	/** Starts the server on the port, once. */
	public static synchronized void start(int port) throws IOException {
		if (sServer != null) {
			return;
		}
		sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		sServer.createContext("/", PlatformServer::handle);
		sServer.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		requests.add(path + "?" + query);
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		int status = 200;
		String body;
		try {
			body = answer(path, params).toString();
		} catch (JSONException | RuntimeException e) {
			status = 400;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JSONObject answer(String path, Map<String, String> params) throws JSONException {
		String gameId = params.get("gameId");
		switch (path) {
		case "/init":
			return new JSONObject().put("carrier", Integer.parseInt(gameId) % 3 + 1).put("drawerUnlocked", true)
					.put("payTypes", "standin").put("promoteInfo", new JSONObject()
							.put("promoteProtocol", "http://127.0.0.1/promote/game" + gameId + ".apk"));
		case "/singlePayType":
			return new JSONObject().put("priorList", params.get("channel") + ":1,2").put("payTypes", new JSONArray()
					.put(new JSONObject().put("product", gameId + ".coin").put("payType", 1)));
		case "/productAdapter":
			JSONArray adapter = new JSONArray();
			for (String money : params.get("moneys").split(",")) {
				adapter.put(new JSONObject().put("money", Integer.parseInt(money.trim()))
						.put("productId", gameId + "_" + money.trim()));
			}
			return new JSONObject().put("adapter", adapter);
		case "/upload":
			return new JSONObject().put("code", 0).put("received", new JSONArray(params.get("reports")).length());
		case "/report":
			return new JSONObject().put("code", 0).put("behavior", params.get("behavior"));
		default:
			throw new IllegalArgumentException("unknown path " + path);
		}
	}
}
