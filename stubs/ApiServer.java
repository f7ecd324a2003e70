/*
 * Stand-in for the analysis server, which can't be reached from here. It serves the two paths that
 * ApiServices calls, under /api/public/, and really looks in the text with a few regular
 * expressions. Run it, then point the library at it with -Dapi.base_url.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Stand-in analysis server on 127.0.0.1, answering in the snake_case JSON of NetworkServices' Gson
 */
public class ApiServer {

    /**
     * What the server looks for: each pattern with the result it gives when found
     */
    private static final Map<Pattern, JsonObject> KINDS = new LinkedHashMap<>();

    static {
        KINDS.put(Pattern.compile("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}"),
                result("email_address", 2, "contact_details"));
        KINDS.put(Pattern.compile("\\b\\d(?:[ -]?\\d){12,18}\\b"),
                result("payment_card_number", 3, "financial"));
    }

    /**
     * Tokens this server has issued
     */
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    /**
     * Starts the server on 127.0.0.1
     * @param port the port, or 0 for a free one
     * @return the running server, whose address gives the port
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/public/user_reg/", exchange -> {
            String token = UUID.randomUUID().toString();
            TOKENS.add(token);
            JsonObject answer = new JsonObject();
            answer.addProperty("user_token", token);
            reply(exchange, answer);
        });
        server.createContext("/api/public/check_text/", exchange -> {
            JsonObject body = new Gson().fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            JsonElement token = body.get("user_token");
            JsonElement text = body.get("text");
            boolean status = token != null && TOKENS.contains(token.getAsString())
                    && text != null && !text.getAsString().isBlank();
            JsonArray results = new JsonArray();
            for (Map.Entry<Pattern, JsonObject> kind : KINDS.entrySet()) {
                if (status && kind.getKey().matcher(text.getAsString()).find()) {
                    results.add(kind.getValue());
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", status);
            answer.add("results", results);
            reply(exchange, answer);
        });
        server.start();
        return server;
    }

    private static JsonObject result(String domain, int severeLevel, String categoryName) {
        JsonObject category = new JsonObject();
        category.addProperty("category_name", categoryName);
        JsonObject result = new JsonObject();
        result.addProperty("domain", domain);
        result.addProperty("severe_level", severeLevel);
        result.add("category", category);
        return result;
    }

    private static void reply(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs the server until the process is stopped
     * @param args the port first, 8080 when none is given
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("Stand-in analysis server on http://127.0.0.1:" + server.getAddress().getPort() + "/api/public/");
    }
}
