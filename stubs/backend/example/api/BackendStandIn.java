// Stand-in for the app's backend at http://api.example: users and neighbourhoods kept in memory.
package example.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendStandIn {

    public final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final JsonArray mahales = JsonParser.parseString(
            "[{'id':'2','title':'غازیان'},{'id':'3','title':'کپورچال'},{'id':'4','title':'سنگاچین'}]").getAsJsonArray();
    private final HttpServer server;

    public BackendStandIn(int port) throws IOException {
        addUser("token-1", "{'FullName':'مریم رضایی','PhoneNumber':'09111111111','Email':null,'MahaleId':'2'}");
        addUser("token-2", "{'FullName':'علی محمدی','PhoneNumber':'09122222222','Email':'ali@mail.example','MahaleId':'3'}");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Account/GetUserInfo", exchange -> answer(exchange, account(exchange, false)));
        server.createContext("/Account/SetUserInfo", exchange -> answer(exchange, account(exchange, true)));
        server.createContext("/Mahale/ListJson", exchange -> answer(exchange, mahales.toString()));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new BackendStandIn(Integer.parseInt(args[0]));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void addUser(String token, String json) {
        JsonObject user = JsonParser.parseString(json).getAsJsonObject();
        String phone = user.get("PhoneNumber").getAsString();
        users.put(phone, user);
        tokens.put(phone, token);
    }

    private synchronized String account(HttpExchange exchange, boolean set) throws IOException {
        String phone = exchange.getRequestHeaders().getFirst("username");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject answer = new JsonObject();
        if (!users.containsKey(phone) || !("Bearer " + tokens.get(phone)).equals(authorization)) {
            answer.addProperty("Error", true);
            answer.addProperty("ErrorMessage", "کاربر شناخته نشد، دوباره وارد شوید");
            return answer.toString();
        }
        if (set) {
            users.put(phone, JsonParser.parseString(formField(exchange, "jsonString")).getAsJsonObject());
        }
        answer.addProperty("Error", false);
        answer.addProperty("DataText", users.get(phone).toString());
        return answer.toString();
    }

    private static String formField(HttpExchange exchange, String name) throws IOException {
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (field.startsWith(name + "=")) {
                return URLDecoder.decode(field.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
