// Stand-in for the payments portal's mobile API, which can't be had here (JDK only).
// Run: java stubs/PortalStub.java PORT ACCOUNTS_FILE. It listens on 127.0.0.1 and answers the app's
// form-encoded POST to /ApiServices/Mobile/App_Api.aspx: the field RequestJson holds a flat JSON
// object with ActionName, LoginID and LoginPassword. GetLockedBalance looks the member up in the
// accounts file (LoginID,LoginPassword,LockedBalance a line) and answers in the portal's JSON.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalStub {

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws IOException {
        Path accounts = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/ApiServices/Mobile/App_Api.aspx", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> request = new HashMap<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("RequestJson")) {
                    Matcher m = FIELD.matcher(URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                    while (m.find()) {
                        request.put(m.group(1), m.group(2).replaceAll("\\\\(.)", "$1"));
                    }
                }
            }
            reply(exchange, answer(request, Files.readAllLines(accounts)));
        });
        server.start();
        System.out.println("Portal stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    private static String answer(Map<String, String> request, List<String> accounts) {
        String action = request.get("ActionName");
        if (!"GetLockedBalance".equals(action)) {
            return status("1", "Unknown action: " + action);
        }
        for (String line : accounts) {
            String[] account = line.split(",");
            if (account.length == 3 && account[0].equals(request.get("LoginID"))) {
                if (!account[1].equals(request.get("LoginPassword"))) {
                    return status("1", "Wrong password for " + account[0]);
                }
                return "{\"StatusCode\":\"0\",\"Message\":\"Success\",\"Data\":[{\"LockedBalance\":" + quote(account[2]) + "}]}";
            }
        }
        return status("1", "Unknown member: " + request.get("LoginID"));
    }

    private static String status(String code, String message) {
        return "{\"StatusCode\":\"" + code + "\",\"Message\":" + quote(message) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
