// Stand-in for the app's config server: answers the app's two form POSTs on loopback with the
// JSON in stubs/config/, and serves the listed apps' logos (one placeholder picture).
// Run from the repo root: java stubs/configserver/ConfigServer.java [port]
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {

    public static final int DEFAULT_PORT = 8585;

    private static final Map<String, Path> DATA_FILES = new HashMap<>();

    static {
        DATA_FILES.put("/app_detail.php", Paths.get("stubs", "config", "app_detail.json"));
        DATA_FILES.put("/sponsor_app.php", Paths.get("stubs", "config", "sponsor_app.json"));
    }

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port) and returns it; stop it with
     * stop(0).
     */
    public static HttpServer start(int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", ConfigServer::handle);
        server.createContext("/logo/", ConfigServer::logo);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        HttpServer server = start(port);
        System.out.println("Config server listening on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Path dataFile = DATA_FILES.get(exchange.getRequestURI().getPath());
            if (dataFile == null) {
                send(exchange, 404, "text/plain", "not found\n");
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "POST");
                send(exchange, 405, "text/plain", "POST only\n");
                return;
            }
            String pname = readForm(exchange.getRequestBody()).get("pname");
            if (pname == null || pname.isEmpty()) {
                send(exchange, 400, "text/plain", "missing pname\n");
                return;
            }
            String json = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
            send(exchange, 200, "application/json", json);
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, "text/plain", "server error\n");
        } finally {
            exchange.close();
        }
    }

    /** Every app's logo is the one placeholder picture. */
    private static void logo(HttpExchange exchange) throws IOException {
        try {
            byte[] png = Files.readAllBytes(Paths.get("stubs", "config", "logo.png"));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> readForm(InputStream body) throws IOException {
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, String text)
            throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
