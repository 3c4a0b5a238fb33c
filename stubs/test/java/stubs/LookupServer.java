// Stand-in for the lookup server, which can't be had here: a small HTTP server on this machine, at
// the address of the app's R.string.server_url. It keeps names by number, loads them from a data
// file (lines "number,name") at its start, adds what AddNewCustomerContact sends, and answers
// GetContactsByPhone from what it holds.
package stubs;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrifen.callingmevfir.R;
import com.norrifen.callingmevfir.Utility;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LookupServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private final Map<String, Set<String>> names = new HashMap<>();
    /** What AddNewCustomerContact received, as "number name", in order. */
    public final List<String> received = new ArrayList<>();
    private final HttpServer server;

    public LookupServer(Context context, File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath())) {
            String[] parts = line.split(",", 2);
            if (parts.length == 2) {
                add(parts[0], parts[1].trim());
            }
        }
        URI address = URI.create(context.getString(R.string.server_url));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/GetContactsByPhone", this::lookup);
        server.createContext("/AddNewCustomerContact", this::addContacts);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The number as the app normalises it: no spaces, no "+966", one leading 0 dropped. */
    static String normalise(String phone) {
        return new Utility().CutSpaceandZeroandkeyPhone(phone, "+966");
    }

    private synchronized void add(String phone, String name) {
        names.computeIfAbsent(normalise(phone), k -> new LinkedHashSet<>()).add(name);
    }

    private synchronized Set<String> get(String phone) {
        return new LinkedHashSet<>(names.getOrDefault(normalise(phone), Set.of()));
    }

    private void lookup(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String phone = URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8");
        Map<String, Object> reply = new HashMap<>();
        Set<String> found = get(phone);
        reply.put("success", found.isEmpty() ? "false" : "true");
        if (!found.isEmpty()) {
            List<Map<String, String>> results = new ArrayList<>();
            for (String name : found) {
                results.add(Map.of("name", name));
            }
            reply.put("results", results);
        }
        answer(exchange, reply);
    }

    private void addContacts(HttpExchange exchange) throws IOException {
        JsonNode body = JSON.readTree(exchange.getRequestBody());
        for (JsonNode contact : body.path("contacts")) {
            String phone = contact.path("phone").asText();
            String name = contact.path("name").asText();
            add(phone, name);
            synchronized (this) {
                received.add(normalise(phone) + " " + name);
            }
        }
        answer(exchange, Map.of("success", "true"));
    }

    private void answer(HttpExchange exchange, Object reply) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
