/*
 * A stand-in for the app's three content servers (the base URLs in bl/ServerManager.kt and the
 * absolute calendar URL in server/IGyorgyteaShopApi.kt), not the real servers: a small HTTP server
 * on loopback that serves the files of a data folder by request path. The app is sent here by
 * setting the system property gyorgytea.server to the base URL this server prints or returns.
 *
 * Request path -> file: GET /api/v1/shops serves <data folder>/api/v1/shops. The query string is
 * not part of the file name (the app's APIs send none), and a trailing slash is dropped, so
 * GET /api/herbals/ serves <data folder>/api/herbals. A missing file, a folder or a path leaving
 * the data folder gives 404; a method other than GET gives 405. Content-Type comes from the file
 * name's extension (.json, .xml), otherwise from the first character of the file: { or [ is JSON,
 * < is XML.
 *
 * Use: java contentserver.ContentServer <data folder> [port], or from code
 * new ContentServer(dataDir).start() giving "http://127.0.0.1:PORT", and stop().
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {

    private final File dataDir;
    private final int port;
    private HttpServer server;

    /** Serves dataDir on any free port. */
    public ContentServer(File dataDir) {
        this(dataDir, 0);
    }

    /** Serves dataDir on the given port; 0 picks any free port. */
    public ContentServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.port = port;
    }

    /** Starts serving and returns the base URL, e.g. http://127.0.0.1:40123 */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            File file = new File(dataDir, exchange.getRequestURI().getPath());
            if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName(), body));
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name, byte[] body) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".xml")) return "application/xml; charset=utf-8";
        String text = new String(body, 0, Math.min(body.length, 64), java.nio.charset.StandardCharsets.UTF_8)
                .replace("\uFEFF", "").trim();
        if (text.startsWith("{") || text.startsWith("[")) return "application/json; charset=utf-8";
        if (text.startsWith("<")) return "application/xml; charset=utf-8";
        return "application/octet-stream";
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java contentserver.ContentServer <data folder> [port]");
            System.exit(2);
        }
        ContentServer contentServer = new ContentServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(contentServer.start());
    }
}
