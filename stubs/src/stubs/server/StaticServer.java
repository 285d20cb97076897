// Stand-in for the app's image host: a small static HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that
// serves the files under a folder (default stubs/server/files, relative to the working directory) by their path,
// with a Content-Type from the extension and 404 for a missing file. It records each request's URI with its
// query. Tests start it on a free port and point the app at baseUrl() (system property clockwally.baseUrl);
// main() serves from the command line: `java stubs.server.StaticServer [port] [folder]`.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StaticServer {
    public static final String DEFAULT_ROOT = "stubs/server/files";

    private final HttpServer server;
    private final Path root;
    private final List<URI> requests = new ArrayList<>();

    private StaticServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    /** Serves DEFAULT_ROOT on the port (0 = a free one). */
    public static StaticServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_ROOT));
    }

    public static StaticServer start(int port, Path root) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StaticServer s = new StaticServer(http, root.toAbsolutePath().normalize());
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The URIs requested so far (path and query, as sent), oldest first. */
    public synchronized List<URI> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        synchronized (this) {
            requests.add(uri);
        }
        // "//SmartGartaVo/x" (the base URL + a path with its own leading slash) parses as authority
        // "SmartGartaVo": repeated slashes are collapsed, so it is the file SmartGartaVo/x.
        String path = uri.getScheme() == null && uri.getRawAuthority() != null
                ? uri.getRawAuthority() + uri.getPath() : uri.getPath();
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        boolean found = file.startsWith(root) && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : ("Not found: " + uri.getPath()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", found ? contentType(file) : "text/plain; charset=utf-8");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(found ? 200 : 404, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "webp": return "image/webp";
            case "gif": return "image/gif";
            case "ttf": return "font/ttf";
            case "otf": return "font/otf";
            case "html": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StaticServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println(s.baseUrl());
    }
}
