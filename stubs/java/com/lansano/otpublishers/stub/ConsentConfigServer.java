/*
 * Stand-in for the consent configuration host (the CDN that OTPublishersHeadlessSDK.startSDK
 * downloads a domain's banner and preference-centre configuration from), run on this machine.
 * It serves stubs/data/consent/config.json (classpath /stubdata/consent/) for every domain id at
 * /consent/v1/domains/{domainId}/config and answers 404 to any other path.
 */
package com.lansano.otpublishers.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/** Start with {@link #start()}; point the app at {@link #baseUrl()}; {@link #stop()} when done. */
public final class ConsentConfigServer {
    private static final Pattern CONFIG_PATH = Pattern.compile("/consent/v1/domains/[^/]+/config");

    private final HttpServer http;
    private final String base;
    private final byte[] config;

    /** Binds "localhost" on a free port and starts serving. */
    public static ConsentConfigServer start() {
        try {
            return new ConsentConfigServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ConsentConfigServer() throws IOException {
        try (InputStream in = ConsentConfigServer.class.getResourceAsStream("/stubdata/consent/config.json")) {
            if (in == null) throw new IOException("/stubdata/consent/config.json is not on the classpath");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            config = out.toByteArray();
        }
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if (!CONFIG_PATH.matcher(path).matches()) {
                send(exchange, 404, "{\"error\":\"not_found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, config);
            }
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
