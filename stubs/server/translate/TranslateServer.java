/* Stand-in for the public web translation service the app calls (not reachable here): a small HTTP server
 * on 127.0.0.1 answering GET /translate_a/single?...&sl=..&tl=..&q=TEXT in the service's array shape,
 * [[["translated","original"]],null,"source language"], from the entries a test adds. A text with no entry
 * comes back as it was, with source language "auto". start() points the app's translators at it through the
 * system property flame.translate.host. */
package translate;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TranslateServer {
    /** The system property call.Translator and app.translate.Translator read for the service's host. */
    public static final String HOST_PROPERTY = "flame.translate.host";

    private final Map<String, String[]> entries = new ConcurrentHashMap<>();
    /** The texts asked for, in order. */
    public final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer http;

    private TranslateServer() {
    }

    public static TranslateServer start() throws IOException {
        TranslateServer server = new TranslateServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/translate_a/single", server::handle);
        server.http.start();
        System.setProperty(HOST_PROPERTY, "http://127.0.0.1:" + server.http.getAddress().getPort());
        return server;
    }

    public void stop() {
        System.clearProperty(HOST_PROPERTY);
        http.stop(0);
    }

    /** text translates to translated; the service reports sourceLanguage as the text's language. */
    public void add(String text, String translated, String sourceLanguage) {
        entries.put(text, new String[]{translated, sourceLanguage});
    }

    private void handle(HttpExchange ex) throws IOException {
        String text = "";
        for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
            if (pair.startsWith("q=")) {
                text = URLDecoder.decode(pair.substring(2), "UTF-8");
            }
        }
        asked.add(text);
        String[] entry = entries.getOrDefault(text, new String[]{text, "auto"});
        List<Object> answer = Arrays.asList(
                Collections.singletonList(Arrays.asList(entry[0], text)), null, entry[1]);
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
