/*
 * Stand-in for the questions server, which can't be had here: answers the app's two POSTs to
 * webservices/htmlinterview.php from stubs/server/questions.json. task=2 gives the categories; task=1 reads
 * the posted {"cat": N} and gives the questions whose catid is N.
 */
package questions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class QuestionServer {

    private final JsonObject data;
    private final HttpServer server;

    /**
     * Listens on 127.0.0.1 at the given port, or at any free one for 0.
     */
    public QuestionServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/questions.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/webservices/htmlinterview.php", this::handle);
        server.start();
    }

    /**
     * The base URL that the app's paths resolve against.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String task = exchange.getRequestURI().getQuery();
        JsonArray answer = new JsonArray();
        if ("task=2".equals(task)) {
            answer = data.getAsJsonArray("categories");
        } else if ("task=1".equals(task)) {
            String cat = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("cat").getAsString();
            for (JsonElement question : data.getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("catid").getAsString().equals(cat)) {
                    answer.add(question);
                }
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
