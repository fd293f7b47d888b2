// The HTTP part that the server stand-ins in this folder share: each request's query in, a JSON
// object (or a page, as a String) out.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public abstract class StubServer implements HttpHandler {
    private HttpServer server;

    protected abstract Object answer(String path, Map<String, String> query);

    protected void serve(HttpServer httpServer) {
        server = httpServer;
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    protected static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
        }
        Object answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), query);
        }
        boolean page = answer instanceof String;
        byte[] body = (page ? (String) answer : new Gson().toJson(answer)).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
