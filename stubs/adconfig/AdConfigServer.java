// Stand-in for the ad-configuration server (allcontacts.php) that ActivitySplash reads, which
// can't be reached here: a small HTTP server on this machine's loopback that answers every GET
// with the JSON that ActivitySplash parses, built from a settings (properties) file. A key that
// the settings file lacks is left out of the answer.
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AdConfigServer {
    private static final String[] STATUSES = {"all_ad_status", "full_home_ad_stat", "home_half_ad_stat",
            "banner_ad_stat", "full_inner_ad_stat", "in_page_ad_stat", "exit_ad_stat", "Other_ad_stat"};
    private static final String[] CODES = {"home_full_ad", "banner_ad", "full_screen_inner", "inpage",
            "other_code", "notification", "exit_ad", "home_half_ad"};

    private final HttpServer server;

    public AdConfigServer(int port, String settingsFile) throws IOException, JSONException {
        Properties settings = new Properties();
        try (Reader reader = new FileReader(settingsFile, StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        final byte[] answer = new JSONObject()
                .put("contacts", new JSONArray().put(pick(settings, STATUSES)))
                .put("contactscode", new JSONArray().put(pick(settings, CODES)))
                .toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/allcontacts.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(answer);
                }
            }
        });
        server.start();
    }

    private static JSONObject pick(Properties settings, String[] keys) throws JSONException {
        JSONObject object = new JSONObject();
        for (String key : keys) {
            if (settings.getProperty(key) != null) {
                object.put(key, settings.getProperty(key));
            }
        }
        return object;
    }

    public void stop() {
        server.stop(0);
    }
}
