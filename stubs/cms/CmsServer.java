package cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Stand-in for the CMS API server, for local runs and tests. It answers GET /api/blocks from
 * stubs/cms/blocks.json and GET /media/<name> from stubs/cms/media, both relative to the working
 * directory (the project root). "{base}" in the data becomes this server's http://127.0.0.1:<port>.
 */
@SuppressWarnings("unchecked")
public class CmsServer {

    private static final Path DIR = Paths.get("stubs", "cms");

    /**
     * Binds to 127.0.0.1 on port (0 picks a free one; read it from getAddress().getPort()).
     */
    public static HttpServer start(int port) throws IOException {
        Map<String, Object> data = (Map<String, Object>) read(new String(Files.readAllBytes(DIR.resolve("blocks.json")), StandardCharsets.UTF_8), new int[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/blocks", exchange -> blocks(exchange, data));
        server.createContext("/media/", CmsServer::media);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("CMS stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Needs "Authorization: Bearer <the data's token>". Honours include (none, "sections" or
     * "sections.elements") and sort (a field name, "-" first for descending), which orders the
     * blocks and, by the same field, the sections of each. Other params (locale) are ignored.
     */
    private static void blocks(HttpExchange exchange, Map<String, Object> data) throws IOException {
        if (!("Bearer " + data.get("token")).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "application/json", "{\"status_code\":401,\"message\":\"Invalid access token\"}");
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        String include = query.getOrDefault("include", "");
        String sort = query.get("sort");

        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> block : (List<Map<String, Object>>) data.get("blocks")) {
            Map<String, Object> item = new LinkedHashMap<>(block);
            item.remove("sections");
            if (include.startsWith("sections")) {
                List<Map<String, Object>> sections = new ArrayList<>();
                for (Map<String, Object> section : (List<Map<String, Object>>) block.get("sections")) {
                    Map<String, Object> copy = new LinkedHashMap<>(section);
                    if (!include.equals("sections.elements"))
                        copy.remove("elements");
                    sections.add(copy);
                }
                sort(sections, sort);
                item.put("sections", sections);
            }
            items.add(item);
        }
        sort(items, sort);

        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("from", items.isEmpty() ? 0 : 1);
        meta.put("to", items.size());
        meta.put("total", items.size());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("meta", meta);
        body.put("items", items);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status_code", 0);
        envelope.put("body", body);
        send(exchange, 200, "application/json", write(envelope).replace("{base}", "http://127.0.0.1:" + exchange.getLocalAddress().getPort()));
    }

    /**
     * Stable sort by field; entries without it go last.
     */
    private static void sort(List<Map<String, Object>> list, String sort) {
        if (sort == null || sort.isEmpty())
            return;
        String field = sort.startsWith("-") ? sort.substring(1) : sort;
        Comparator<Map<String, Object>> comparator = (a, b) -> {
            Object x = a.get(field), y = b.get(field);
            if (x == null || y == null)
                return x == y ? 0 : x == null ? 1 : -1;
            if (x instanceof Number && y instanceof Number)
                return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            return x.toString().compareTo(y.toString());
        };
        list.sort(sort.startsWith("-") ? comparator.reversed() : comparator);
    }

    private static void media(HttpExchange exchange) throws IOException {
        Path media = DIR.resolve("media");
        Path file = media.resolve(exchange.getRequestURI().getPath().substring("/media/".length())).normalize();
        if (!file.startsWith(media) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        String name = file.toString();
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Minimal JSON reader, enough for the data file: objects become LinkedHashMaps, arrays
     * ArrayLists, whole numbers Longs and other numbers Doubles. p[0] is the read position.
     */
    private static Object read(String s, int[] p) {
        char c = skip(s, p);
        if (c == '{' || c == '[') {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            p[0]++;
            while (skip(s, p) != (c == '{' ? '}' : ']')) {
                if (c == '{') {
                    String key = (String) read(s, p);
                    skip(s, p);
                    p[0]++;
                    map.put(key, read(s, p));
                }
                else
                    list.add(read(s, p));
                if (skip(s, p) == ',')
                    p[0]++;
            }
            p[0]++;
            return c == '{' ? map : list;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (char d; (d = s.charAt(++p[0])) != '"'; ) {
                if (d == '\\') {
                    d = s.charAt(++p[0]);
                    if (d == 'u') {
                        d = (char) Integer.parseInt(s.substring(p[0] + 1, p[0] + 5), 16);
                        p[0] += 4;
                    }
                    else
                        d = d == 'n' ? '\n' : d == 't' ? '\t' : d == 'r' ? '\r' : d == 'b' ? '\b' : d == 'f' ? '\f' : d;
                }
                b.append(d);
            }
            p[0]++;
            return b.toString();
        }
        int start = p[0];
        while (p[0] < s.length() && ",]} \t\r\n".indexOf(s.charAt(p[0])) < 0)
            p[0]++;
        String token = s.substring(start, p[0]);
        if (token.equals("true") || token.equals("false"))
            return Boolean.valueOf(token);
        if (token.equals("null"))
            return null;
        return token.matches("-?\\d+") ? (Object) Long.valueOf(token) : Double.valueOf(token);
    }

    private static char skip(String s, int[] p) {
        while (Character.isWhitespace(s.charAt(p[0])))
            p[0]++;
        return s.charAt(p[0]);
    }

    private static String write(Object value) {
        if (value instanceof Map || value instanceof List) {
            boolean isMap = value instanceof Map;
            StringJoiner joiner = new StringJoiner(",", isMap ? "{" : "[", isMap ? "}" : "]");
            if (isMap)
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet())
                    joiner.add(write(entry.getKey()) + ":" + write(entry.getValue()));
            else
                for (Object element : (List<Object>) value)
                    joiner.add(write(element));
            return joiner.toString();
        }
        if (value instanceof String) {
            StringBuilder b = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray())
                b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return b.append('"').toString();
        }
        return String.valueOf(value);
    }
}
