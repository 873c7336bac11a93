/*
 * A plain stand-in for the game's dice-roll server, which can't be had here. It is not part of
 * the app: it serves the online event's rolls on this machine, for the tests and for the README's
 * start.
 *
 * It listens on 127.0.0.1 and takes POST /roll with the JSON body the app sends (version, slotId,
 * classId, eventType attack_roll/save_roll/initiative_roll, rolls[{type, dieResult,
 * modifiedResult, isSuccess, damage, effect}]). It answers from that body:
 *   {"success":true}                   a well-formed roll of a slot id it was started with,
 *                                      which it records;
 *   400 "Invalid slotid ..."           a roll of any other slot id;
 *   400 "Your roll has already ..."    a roll it has already recorded;
 *   400 "Malformed roll ..."           a body that is not such a roll.
 *
 * Run: java stubs/DiceRollServer.java <port> <slotid>...   (port 0 = any free port)
 * then start the app with -Ddiceroll.url=http://127.0.0.1:<port>/roll
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiceRollServer {
    private static final Set<String> EVENT_TYPES = Set.of("attack_roll", "save_roll", "initiative_roll");

    private final HttpServer server;
    private final List<String> slotIds;
    /** The rolls it has recorded, as their parsed bodies, in the order they came. */
    public final List<Map<String, Object>> recorded = new ArrayList<>();

    public DiceRollServer(int port, String... slotIds) throws IOException {
        this.slotIds = Arrays.asList(slotIds);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/roll", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        DiceRollServer stub = new DiceRollServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Dice-roll stand-in: -Ddiceroll.url=" + stub.url());
    }

    /** The address to give the app in -Ddiceroll.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/roll";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!exchange.getRequestMethod().equals("POST")) {
            answer(exchange, 405, "{\"success\":false,\"message\":\"Only POST\"}");
            return;
        }
        Map<String, Object> roll;
        try {
            roll = wellFormedRoll(body);
        } catch (RuntimeException e) {
            answer(exchange, 400, "{\"success\":false,\"message\":\"Malformed roll: " + String.valueOf(e.getMessage()).replaceAll("[\"\\\\]", "'") + "\"}");
            return;
        }
        synchronized (recorded) {
            if (!slotIds.contains(roll.get("slotId"))) {
                answer(exchange, 400, "{\"success\":false,\"message\":\"Invalid slotid\"}");
            } else if (recorded.contains(roll)) {
                answer(exchange, 400, "{\"success\":false,\"message\":\"Your roll has already been recorded\"}");
            } else {
                recorded.add(roll);
                answer(exchange, 200, "{\"success\":true}");
            }
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parses the body and checks it is a roll event; throws with the reason when it is not. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> wellFormedRoll(String body) {
        Json json = new Json(body);
        Object value = json.value();
        json.skipSpace();
        require(json.at == body.length() && value instanceof Map, "not one JSON object");
        Map<String, Object> event = (Map<String, Object>) value;
        require(Double.valueOf(1).equals(event.get("version")), "version");
        require(event.get("slotId") instanceof String, "slotId");
        require(event.get("classId") instanceof String && !((String) event.get("classId")).isEmpty(), "classId");
        require(EVENT_TYPES.contains(event.get("eventType")), "eventType");
        require(event.get("rolls") instanceof List && !((List<?>) event.get("rolls")).isEmpty(), "rolls");
        boolean initiative = event.get("eventType").equals("initiative_roll");
        for (Object item : (List<?>) event.get("rolls")) {
            require(item instanceof Map, "roll");
            Map<String, Object> roll = (Map<String, Object>) item;
            require(isWhole(roll.get("dieResult")) && (Double) roll.get("dieResult") >= 1 && (Double) roll.get("dieResult") <= 20, "dieResult");
            require(isWhole(roll.get("modifiedResult")), "modifiedResult");
            require(initiative || roll.get("type") instanceof String, "type");
            require(initiative || roll.get("isSuccess") instanceof Boolean, "isSuccess");
            require(!roll.containsKey("damage") || isWhole(roll.get("damage")), "damage");
            require(!roll.containsKey("effect") || roll.get("effect") instanceof String, "effect");
        }
        return event;
    }

    private static boolean isWhole(Object number) {
        return number instanceof Double && (Double) number == Math.rint((Double) number);
    }

    private static void require(boolean holds, String what) {
        if (!holds) {
            throw new IllegalArgumentException(what);
        }
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers doubles. */
    private static class Json {
        final String text;
        int at;

        Json(String text) {
            this.text = text;
        }

        void skipSpace() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }

        char next() {
            skipSpace();
            require(at < text.length(), "body ends early");
            return text.charAt(at);
        }

        void expect(char c) {
            require(next() == c, "expected " + c + " at " + at);
            at++;
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                if (next() == '}') {
                    at++;
                    return map;
                }
                do {
                    String key = string();
                    expect(':');
                    map.put(key, value());
                } while (next() == ',' && at++ >= 0);
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                if (next() == ']') {
                    at++;
                    return list;
                }
                do {
                    list.add(value());
                } while (next() == ',' && at++ >= 0);
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            require(at > start, "unexpected " + c + " at " + start);
            return Double.valueOf(text.substring(start, at));
        }

        String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                require(at < text.length(), "unterminated string");
                char c = text.charAt(at++);
                if (c == '"') {
                    return out.toString();
                }
                if (c == '\\') {
                    require(at < text.length(), "unterminated string");
                    char e = text.charAt(at++);
                    int simple = "\"\\/bfnrt".indexOf(e);
                    require(simple >= 0 || e == 'u', "bad escape \\" + e);
                    if (e == 'u') {
                        out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                        at += 4;
                    } else {
                        out.append("\"\\/\b\f\n\r\t".charAt(simple));
                    }
                } else {
                    require(c >= ' ', "control character in string");
                    out.append(c);
                }
            }
        }
    }
}
