// Stand-in for the store's web server and its SMS gateway (a mobile's code is printed, not sent).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

public class StoreServer {

    // email -> mobile
    static final Map<String, String> USERS = Map.of("ali@example.com", "09121234567", "sara@example.com", "09351234567");
    // name -> price
    static final Map<String, Long> PRODUCTS = Map.of("کیف چرمی مشکی", 850000L, "کیف چرمی قهوه‌ای", 900000L,
            "کیف پول", 250000L, "کفش ورزشی", 1200000L, "Laptop bag", 700000L);

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/fastlogin.ashx", exchange -> reply(exchange, fastLogin(query(exchange, "username"))));
        server.createContext("/api/products.ashx", exchange -> reply(exchange, products(query(exchange, "search"))));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(8080);
    }

    static String fastLogin(String username) {
        if (username.contains("@")) {
            String mobile = USERS.get(username);
            return mobile == null ? "{\"status\":25}"
                    : "{\"status\":1,\"data\":{\"email\":\"" + username + "\",\"mobile\":\"" + mobile + "\"}}";
        }
        if (username.matches("09[0-9]{9}")) {
            System.out.printf("SMS to %s: %04d%n", username, new Random().nextInt(10000));
            return "{\"status\":1}";
        }
        return "{\"status\":0}";
    }

    static String products(String search) {
        StringBuilder data = new StringBuilder();
        PRODUCTS.forEach((name, price) -> {
            if (name.contains(search)) {
                data.append(data.length() == 0 ? "" : ",").append("{\"name\":\"" + name + "\",\"price\":" + price + "}");
            }
        });
        return "{\"status\":1,\"data\":[" + data + "]}";
    }

    static String query(HttpExchange exchange, String key) {
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
