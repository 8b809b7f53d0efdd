package cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CMS API server, for local runs and tests. It answers GET /api/blocks from
 * stubs/cms/blocks.json and GET /media/<name> from stubs/cms/media, both relative to the working
 * directory (the project root). "{base}" in the data becomes this server's http://127.0.0.1:<port>.
 */
public class CmsServer {

    private static final Path DIR = Paths.get("stubs", "cms");

    /**
     * Binds to 127.0.0.1 on port (0 picks a free one; read it from getAddress().getPort()).
     */
    public static HttpServer start(int port) throws IOException, JSONException {
        final JSONObject data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("blocks.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/blocks", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                blocks(exchange, data);
            }
        });
        server.createContext("/media/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                media(exchange);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("CMS stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Needs "Authorization: Bearer <the data's token>". Honours include (none, "sections" or
     * "sections.elements") and sort (a field name, "-" first for descending), which orders the
     * blocks and, by the same field, the sections of each. Other params (locale) are ignored.
     */
    private static void blocks(HttpExchange exchange, JSONObject data) throws IOException {
        if (!("Bearer " + data.optString("token")).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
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

        try {
            List<JSONObject> items = new ArrayList<>();
            JSONArray blocks = data.getJSONArray("blocks");
            for (int i = 0; i < blocks.length(); i++) {
                JSONObject item = new JSONObject(blocks.getJSONObject(i).toString());
                JSONArray sections = (JSONArray) item.remove("sections");
                if (include.startsWith("sections")) {
                    List<JSONObject> kept = new ArrayList<>();
                    for (int j = 0; j < sections.length(); j++) {
                        kept.add(sections.getJSONObject(j));
                        if (!include.equals("sections.elements"))
                            sections.getJSONObject(j).remove("elements");
                    }
                    item.put("sections", new JSONArray(sort(kept, sort)));
                }
                items.add(item);
            }
            sort(items, sort);

            JSONObject meta = new JSONObject().put("from", items.isEmpty() ? 0 : 1).put("to", items.size()).put("total", items.size());
            JSONObject envelope = new JSONObject().put("status_code", 0).put("body", new JSONObject().put("meta", meta).put("items", new JSONArray(items)));
            send(exchange, 200, "application/json", envelope.toString().replace("{base}", "http://127.0.0.1:" + exchange.getLocalAddress().getPort()));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString());
        }
    }

    /**
     * Stable sort by field; entries without it go last.
     */
    private static List<JSONObject> sort(List<JSONObject> list, String sort) {
        if (sort == null || sort.isEmpty())
            return list;
        final String field = sort.startsWith("-") ? sort.substring(1) : sort;
        Comparator<JSONObject> comparator = new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Object x = a.opt(field), y = b.opt(field);
                if (x == null || y == null)
                    return x == y ? 0 : x == null ? 1 : -1;
                if (x instanceof Number && y instanceof Number)
                    return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                return x.toString().compareTo(y.toString());
            }
        };
        list.sort(sort.startsWith("-") ? comparator.reversed() : comparator);
        return list;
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
}
