/*
 * Stand-in for the game's REST API (backend.api.ZaltaLiaApi) and its asset host (icons zip, marker
 * sprite with its JSON config, media images), run on this machine. It serves the stand-in game in
 * stubs/data (classpath /stubdata/) and keeps users, tokens, notes, found locations and presets in
 * memory; every answer is computed from that data and state.
 */
package io.zaltalia.rdr2map.stub;

import com.google.android.gms.safetynet.SafetyNet;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.Buffer;

/** Start with {@link #start()}; point the app at {@link #baseUrl()}; {@link #stop()} when done. */
public final class ApiServer {
    private static final Set<String> WORDS = new LinkedHashSet<>(Arrays.asList("login", "register", "user", "full",
            "locations", "categories", "reset", "notes", "presets", "verify-purchase", "google-play", "account",
            "search", "nazar-cycles", "games"));
    private static final Set<String> USER_ROUTES = new LinkedHashSet<>(Arrays.asList("GET/user/full",
            "PUT/user/locations/{}", "DELETE/user/locations/{}", "POST/user/categories", "POST/user/categories/{}/reset",
            "DELETE/user/categories/{}", "POST/user/notes", "PUT/user/notes/{}", "DELETE/user/notes/{}",
            "POST/user/presets", "DELETE/user/presets/{}", "POST/verify-purchase/google-play", "POST/account/reset"));

    private final HttpServer http;
    private final String base;
    private final Map<String, Object> game;
    private final Map<Integer, Map<String, Object>> locations = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> categories = new LinkedHashMap<>();
    private final Map<Integer, Integer> categoryMaps = new HashMap<>();
    private final Set<String> icons = new LinkedHashSet<>();
    private final Map<String, Object> nazar;
    /**
     * All account state lives only in memory, filled from users.json when the server is built.
     * Stopping the server drops every change, and each new server starts again from the files.
     */
    private final Map<Integer, Account> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> usedRecaptchaTokens = new LinkedHashSet<>();
    private int nextUserId = 1;
    private int nextPresetId = 1;
    private volatile boolean requireRecaptcha;
    private volatile boolean serveMaps = true;

    private static final class Account {
        int id;
        String username, email, password;
        boolean pro;
        final Set<Integer> tracked = new LinkedHashSet<>(), found = new LinkedHashSet<>();
        final Map<String, Map<String, Object>> notes = new LinkedHashMap<>();
        final Map<Integer, Map<String, Object>> presets = new LinkedHashMap<>();
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Binds "localhost" on a free port and starts serving. */
    public static ApiServer start() {
        return start(0);
    }

    /** Binds "localhost" on the given port (0: any free one) and starts serving. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        // Asset URLs in game.json hold {{BASE}}, which is replaced with this server's own address
        // so that the app fetches icons, the sprite and media from here instead of from a real
        // asset host.
        game = (Map<String, Object>) parse(text("game.json").replace("{{BASE}}", base));
        for (Object map : list(game.get("maps"))) {
            for (Object group : list(((Map<String, Object>) map).get("groups"))) {
                for (Object c : list(((Map<String, Object>) group).get("categories"))) {
                    Map<String, Object> category = (Map<String, Object>) c;
                    categories.put(num(category.get("id")), category);
                    categoryMaps.put(num(category.get("id")), num(((Map<String, Object>) map).get("id")));
                    icons.add((String) category.get("icon"));
                    for (Object l : list(category.get("locations"))) locations.put(num(((Map<?, ?>) l).get("id")), (Map<String, Object>) l);
                }
            }
        }
        icons.add("other");
        Map<String, Object> config = (Map<String, Object>) game.get("config");
        // The sprite file name gets a hash of the local sprite, its config and the icons, so any
        // change to those resources gives a new name.
        config.put("sprite_file_name", ((String) config.get("sprite_file_name")).replace("{{HASH}}", assetHash()));
        nazar = (Map<String, Object>) parse(text("nazar.json"));
        for (Object u : list(parse(text("users.json")))) {
            Map<String, Object> json = (Map<String, Object>) u;
            Account a = new Account();
            a.id = num(json.get("id"));
            a.username = (String) json.get("username");
            a.email = (String) json.get("email");
            a.password = (String) json.get("password");
            a.pro = Boolean.TRUE.equals(json.get("is_pro"));
            for (Object id : list(json.get("tracked_categories"))) a.tracked.add(num(id));
            for (Object id : list(json.get("found_locations"))) a.found.add(num(id));
            for (Object n : list(json.get("notes"))) a.notes.put((String) ((Map<?, ?>) n).get("id"), (Map<String, Object>) n);
            for (Object p : list(json.get("presets"))) {
                a.presets.put(num(((Map<?, ?>) p).get("id")), (Map<String, Object>) p);
                nextPresetId = Math.max(nextPresetId, num(((Map<?, ?>) p).get("id")) + 1);
            }
            users.put(a.id, a);
            nextUserId = Math.max(nextUserId, a.id + 1);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** When set, the game is only served with a valid reCAPTCHA token (else 428 "recaptcha_required"). */
    public ApiServer requireRecaptcha(boolean require) {
        requireRecaptcha = require;
        return this;
    }

    /** When cleared, the game is served as having no maps. */
    public ApiServer serveMaps(boolean serve) {
        serveMaps = serve;
        return this;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (RuntimeException e) {
            reply = json(500, message("Server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/games/") && method.equals("GET")) return asset(path.substring("/images/games/".length()));
        if (!path.startsWith("/api/v1/")) return json(404, message("Not found."));
        StringBuilder key = new StringBuilder(method);
        List<String> ids = new ArrayList<>();
        for (String segment : path.substring("/api/v1/".length()).split("/")) {
            if (WORDS.contains(segment)) key.append('/').append(segment);
            else {
                key.append("/{}");
                ids.add(URLDecoder.decode(segment, StandardCharsets.UTF_8));
            }
        }
        String id = ids.isEmpty() ? null : ids.get(0);
        Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
        switch (key.toString()) {
            case "POST/login": return login(form(ex));
            case "POST/register": return register(form(ex));
            case "GET/search": return search(query);
            case "GET/nazar-cycles": return nazarCycles();
            case "GET/games/{}/full": return game(id, ex.getRequestHeaders().getFirst("X-Recaptcha-Token"));
            default:
        }
        if (!USER_ROUTES.contains(key.toString())) return json(404, message("Not found."));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Integer userId = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (userId == null) return json(401, message("Unauthenticated."));
        Account a = users.get(userId);
        switch (key.toString()) {
            case "GET/user/full": return json(200, userJson(a, null));
            case "PUT/user/locations/{}":
            case "DELETE/user/locations/{}":
                if (!locations.containsKey(toInt(id))) return json(404, message("Location not found."));
                if (method.equals("PUT")) a.found.add(toInt(id));
                else a.found.remove(toInt(id));
                return empty();
            case "POST/user/categories": {
                Map<String, String> form = form(ex);
                Map<String, List<String>> errors = new LinkedHashMap<>();
                Integer category = toInt(required(errors, form, "category"));
                if (!errors.isEmpty()) return invalid(errors);
                if (!categories.containsKey(category)) return json(404, message("Category not found."));
                a.tracked.add(category);
                return empty();
            }
            case "POST/user/categories/{}/reset":
                if (!categories.containsKey(toInt(id))) return json(404, message("Category not found."));
                a.found.removeIf(l -> num(locations.get(l).get("category_id")) == toInt(id));
                return empty();
            case "DELETE/user/categories/{}":
                if (!categories.containsKey(toInt(id))) return json(404, message("Category not found."));
                a.tracked.remove(toInt(id));
                return empty();
            case "POST/user/notes":
                return saveNote(a, "note-" + UUID.randomUUID(), form(ex), 201);
            case "PUT/user/notes/{}":
                if (!a.notes.containsKey(id)) return json(404, message("Note not found."));
                return saveNote(a, id, form(ex), 200);
            case "DELETE/user/notes/{}":
                if (a.notes.remove(id) == null) return json(404, message("Note not found."));
                return empty();
            case "POST/user/presets":
                return savePreset(a, body(ex));
            case "DELETE/user/presets/{}":
                if (a.presets.remove(toInt(id)) == null) return json(404, message("Preset not found."));
                return empty();
            case "POST/verify-purchase/google-play": {
                Map<String, List<String>> errors = new LinkedHashMap<>();
                Map<String, Object> body = body(ex);
                for (String field : Arrays.asList("product_id", "purchase_token")) {
                    if (!(body.get(field) instanceof String) || ((String) body.get(field)).isBlank()) error(errors, field, "The " + field.replace('_', ' ') + " field is required.");
                }
                if (!errors.isEmpty()) return invalid(errors);
                // No store to ask here, so no purchase can be confirmed: refused, as for a token Google Play doesn't know.
                return json(422, message("The purchase could not be verified with Google Play."));
            }
            case "POST/account/reset":
                return resetAccount(a, form(ex));
            default:
                return json(404, message("Not found."));
        }
    }

    private Reply login(Map<String, String> form) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String email = required(errors, form, "email");
        String password = required(errors, form, "password");
        if (!errors.isEmpty()) return invalid(errors);
        for (Account a : users.values()) {
            if (a.email.equalsIgnoreCase(email.trim()) && a.password.equals(password)) return json(200, userJson(a, issueToken(a)));
        }
        return json(401, message("These credentials do not match our records."));
    }

    private Reply register(Map<String, String> form) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String username = required(errors, form, "username");
        String email = required(errors, form, "email");
        String password = required(errors, form, "password");
        if (username != null) {
            if (users.values().stream().anyMatch(a -> a.username.equalsIgnoreCase(username.trim()))) error(errors, "username", "The username has already been taken.");
            else if (username.trim().length() < 3) error(errors, "username", "The username must be at least 3 characters.");
        }
        if (email != null) {
            if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) error(errors, "email", "The email must be a valid email address.");
            else if (users.values().stream().anyMatch(a -> a.email.equalsIgnoreCase(email.trim()))) error(errors, "email", "The email has already been taken.");
        }
        if (password != null) {
            if (password.length() < 8) error(errors, "password", "The password must be at least 8 characters.");
            else if (!password.equals(form.get("password_confirmation"))) error(errors, "password", "The password confirmation does not match.");
        }
        if (!recaptchaValid(form.get("recaptcha"))) error(errors, "recaptcha", "The reCAPTCHA verification failed.");
        if (!errors.isEmpty()) return invalid(errors);
        Account a = new Account();
        a.id = nextUserId++;
        a.username = username.trim();
        a.email = email.trim();
        a.password = password;
        users.put(a.id, a);
        return json(201, userJson(a, issueToken(a)));
    }

    private Reply saveNote(Account a, String id, Map<String, String> form, int status) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String title = required(errors, form, "title");
        String color = form.get("color");
        if (color != null && !color.matches("[0-9a-fA-F]{6}")) error(errors, "color", "The color must be a 6-digit hex colour.");
        Double latitude = toDouble(required(errors, form, "latitude"));
        Double longitude = toDouble(required(errors, form, "longitude"));
        Integer mapId = toInt(required(errors, form, "map_id"));
        if (mapId != null && findMap(mapId) == null) error(errors, "map_id", "The selected map id is invalid.");
        if (errors.isEmpty() && (latitude == null || longitude == null)) error(errors, "latitude", "The latitude and longitude must be numbers.");
        if (!errors.isEmpty()) return invalid(errors);
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("id", id);
        note.put("map_id", mapId);
        note.put("title", title.trim());
        note.put("description", form.get("description"));
        note.put("color", color == null ? null : color.toLowerCase(Locale.ROOT));
        note.put("latitude", latitude);
        note.put("longitude", longitude);
        a.notes.put(id, note);
        return json(status, note);
    }

    private Reply savePreset(Account a, Map<String, Object> body) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        Object title = body.get("title");
        if (!(title instanceof String) || ((String) title).isBlank()) error(errors, "title", "The title field is required.");
        Integer mapId = body.get("map_id") instanceof Number ? num(body.get("map_id")) : null;
        if (mapId == null || findMap(mapId) == null) error(errors, "map_id", "The selected map id is invalid.");
        List<Integer> ids = new ArrayList<>();
        for (Object c : list(body.get("categories"))) {
            if (!(c instanceof Number) || !mapIdEquals(categoryMaps.get(num(c)), mapId)) error(errors, "categories", "The selected categories are invalid.");
            else ids.add(num(c));
        }
        if (!errors.isEmpty()) return invalid(errors);
        Map<String, Object> preset = new LinkedHashMap<>();
        preset.put("id", nextPresetId++);
        preset.put("title", ((String) title).trim());
        preset.put("map_id", mapId);
        preset.put("categories", ids);
        a.presets.put(num(preset.get("id")), preset);
        return json(201, preset);
    }

    private Reply resetAccount(Account a, Map<String, String> form) {
        Integer gameId = toInt(form.get("game_id"));
        if (gameId == null || gameId != num(game.get("id"))) return json(404, message("Game not found."));
        Set<Integer> categoryIds = idSet(form.get("category_ids"));
        Set<Integer> tagIds = idSet(form.get("tag_ids"));
        a.found.removeIf(l -> {
            Map<String, Object> location = locations.get(l);
            boolean inCategory = categoryIds == null || categoryIds.contains(num(location.get("category_id")));
            boolean tagged = tagIds == null || list(location.get("tags")).stream().anyMatch(t -> tagIds.contains(num(t)));
            return inCategory && tagged;
        });
        return empty();
    }

    private Reply search(Map<String, String> query) {
        String text = query.get("query");
        Integer mapId = toInt(query.get("map_id"));
        if (text == null || text.isBlank()) return invalid(Map.of("query", List.of("The query field is required.")));
        String needle = text.trim().toLowerCase(Locale.ROOT);
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> location : locations.values()) {
            if (mapId == null || num(location.get("map_id")) != mapId) continue;
            String haystack = location.get("title") + "\n" + (location.get("description") == null ? "" : location.get("description"));
            if (haystack.toLowerCase(Locale.ROOT).contains(needle)) ids.add(num(location.get("id")));
        }
        if (ids.isEmpty()) return json(404, message("No results found."));
        return json(200, Map.of("ids", ids));
    }

    /** Each cycling category shows, today (UTC), the next tag of its list; the lists repeat. */
    private Reply nazarCycles() {
        long day = LocalDate.now(ZoneOffset.UTC).toEpochDay();
        Map<String, Object> cycles = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : nazar.entrySet()) {
            List<Object> tags = list(e.getValue());
            cycles.put(e.getKey(), tags.get((int) (day % tags.size())));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cycles", cycles);
        answer.put("valid_for_today", true);
        return json(200, answer);
    }

    private Reply game(String id, String recaptchaToken) {
        if (toInt(id) == null || toInt(id) != num(game.get("id"))) return json(404, message("Game not found."));
        if (requireRecaptcha && !recaptchaValid(recaptchaToken)) return json(428, Map.of("error", "recaptcha_required"));
        if (serveMaps) return json(200, game);
        Map<String, Object> noMaps = new LinkedHashMap<>(game);
        noMaps.put("maps", List.of());
        return json(200, noMaps);
    }

    private Reply asset(String path) {
        String slug = (String) game.get("slug");
        if (!path.startsWith(slug + "/") || path.contains("..")) return json(404, message("Not found."));
        String file = path.substring(slug.length() + 1);
        // Here icons.zip is not a stored file: it is built on each request from the icons on the
        // classpath.
        if (file.equals("icons.zip")) return new Reply(200, "application/zip", iconsZip());
        byte[] bytes = bytes("images/" + file);
        if (bytes == null) return json(404, message("Not found."));
        return new Reply(200, file.endsWith(".json") ? "application/json" : "image/png", bytes);
    }

    /** The icon of every category (and "other") that has a picture, each as "{icon}.png". */
    private byte[] iconsZip() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String icon : icons) {
                byte[] png = bytes("icons/" + icon + ".png");
                if (png == null) continue;
                zip.putNextEntry(new ZipEntry(icon + ".png"));
                zip.write(png);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Changes whenever the sprite, its config or an icon changes. */
    private String assetHash() {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(bytes("images/sprite.png"));
            digest.update(bytes("images/sprite.json"));
            for (String icon : icons) {
                byte[] png = bytes("icons/" + icon + ".png");
                if (png != null) digest.update(png);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.substring(0, 12);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A token the reCAPTCHA stand-in gave and that was not used before (tokens are single-use). */
    private boolean recaptchaValid(String token) {
        return token != null && SafetyNet.issuedTokens().contains(token) && usedRecaptchaTokens.add(token);
    }

    private String issueToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        return token;
    }

    private Map<String, Object> userJson(Account a, String token) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", a.id);
        user.put("username", a.username);
        user.put("email", a.email);
        user.put("is_pro", a.pro);
        user.put("token", token);
        user.put("tracked_categories", a.tracked);
        user.put("found_locations", a.found);
        user.put("notes", a.notes.values());
        user.put("presets", a.presets.values());
        return user;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> findMap(int mapId) {
        for (Object map : list(game.get("maps"))) if (num(((Map<?, ?>) map).get("id")) == mapId) return (Map<String, Object>) map;
        return null;
    }

    private static boolean mapIdEquals(Integer a, Integer b) {
        return a != null && a.equals(b);
    }

    private static String required(Map<String, List<String>> errors, Map<String, String> form, String field) {
        String value = form.get(field);
        if (value == null || value.isBlank()) {
            error(errors, field, "The " + field.replace('_', ' ') + " field is required.");
            return null;
        }
        return value;
    }

    private static void error(Map<String, List<String>> errors, String field, String text) {
        errors.computeIfAbsent(field, f -> new ArrayList<>()).add(text);
    }

    private static Reply invalid(Map<String, List<String>> errors) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", "The given data was invalid.");
        body.put("errors", errors);
        return json(400, body);
    }

    private static Map<String, Object> message(String text) {
        return Map.of("message", text);
    }

    private static Reply empty() {
        return new Reply(204, "application/json", new byte[0]);
    }

    private static Reply json(int status, Object value) {
        Buffer buffer = new Buffer();
        try (JsonWriter writer = JsonWriter.of(buffer)) {
            writer.setSerializeNulls(true);
            write(writer, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Reply(status, "application/json; charset=utf-8", buffer.readByteArray());
    }

    private static void write(JsonWriter w, Object v) throws IOException {
        if (v == null) w.nullValue();
        else if (v instanceof Map) {
            w.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                w.name(String.valueOf(e.getKey()));
                write(w, e.getValue());
            }
            w.endObject();
        } else if (v instanceof Collection) {
            w.beginArray();
            for (Object item : (Collection<?>) v) write(w, item);
            w.endArray();
        } else if (v instanceof Boolean) w.value((boolean) (Boolean) v);
        else if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) w.value((long) d);
            else w.value(d);
        } else w.value(v.toString());
    }

    private static Object parse(String json) {
        try {
            return JsonReader.of(new Buffer().writeUtf8(json)).readJsonValue();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            Object value = text.isBlank() ? null : parse(text);
            return value instanceof Map ? (Map<String, Object>) value : new HashMap<>();
        } catch (RuntimeException e) {
            return new HashMap<>();
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static Set<Integer> idSet(String commaList) {
        if (commaList == null || commaList.isBlank()) return null;
        Set<Integer> ids = new LinkedHashSet<>();
        for (String part : commaList.split(",")) if (toInt(part) != null) ids.add(toInt(part));
        return ids;
    }

    private static Integer toInt(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double toDouble(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int num(Object value) {
        return ((Number) value).intValue();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : List.of();
    }

    private static byte[] bytes(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubdata/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String text(String name) {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }
}
