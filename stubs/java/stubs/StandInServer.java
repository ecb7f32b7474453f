/*
 * Stand-in for the app's servers, which can't be had here: the file server (files.example), the
 * reports API (dictionary-api.example) and the search log (dictionary.example). It listens on
 * loopback, serves GET .../<folder>/<id>/download from <folder>/<id> under the folder it is
 * given (404 for a file it lacks), answers every other request 200, and records each request.
 * Its constructor points the app's https requests to those hosts at it, from outside the app.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StandInServer {

    private static final List<String> HOSTS = Arrays.asList("files.example", "dictionary-api.example", "dictionary.example");

    private final File _folder;
    private final HttpServer _server;
    private final List<String> _reports = Collections.synchronizedList(new ArrayList<String>());

    public StandInServer(File folder) throws IOException {
        _folder = folder;
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        _server.createContext("/", this::handle);
        _server.start();
        route(_server.getAddress().getPort());
    }

    /**
     * Each request as "METHOD /host/path body".
     */
    public List<String> reports() {
        return _reports;
    }

    public void stop() {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        _reports.add(exchange.getRequestMethod() + " " + path + " " + body);

        if (exchange.getRequestMethod().equals("GET") && path.endsWith("/download")) {
            String[] parts = path.split("/");
            File file = new File(new File(_folder, parts[parts.length - 3]), parts[parts.length - 2]);

            if (file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                Files.copy(file.toPath(), exchange.getResponseBody());
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } else {
            exchange.sendResponseHeaders(200, -1);
        }

        exchange.close();
    }

    /**
     * https://host/path goes to http://loopback:port/host/path; the factory can be set once a
     * process, so the port is read from a property at each request.
     */
    private static void route(int port) {
        System.setProperty("stand-in.port", String.valueOf(port));

        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new Handler() : null);
        } catch (Error alreadySet) {
            // An earlier server set it, and it reads the new port.
        }
    }

    private static final class Handler extends URLStreamHandler {

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!HOSTS.contains(url.getHost())) {
                throw new IOException("No network here for " + url);
            }

            return new URL(
                    "http",
                    InetAddress.getLoopbackAddress().getHostAddress(),
                    Integer.getInteger("stand-in.port"),
                    "/" + url.getHost() + url.getFile()
            ).openConnection();
        }
    }
}
