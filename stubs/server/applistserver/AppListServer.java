/*
 * Stand-in for the promoted-app list server, which can't be reached from here. It serves
 * stubs/server/<name>.json at /<name>, with {base} replaced by its own address, and the icons in
 * stubs/server/icons at /icons/.
 * Run from the project folder: java stubs/server/applistserver/AppListServer.java [port]
 * (8080 by default, the port that Globals.appListServer names).
 */
package applistserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppListServer {

    private final HttpServer server;
    private final File dir;

    public AppListServer(int port, File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String base() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        boolean icon = path.startsWith("icons/");
        File file = new File(dir, icon ? path : path + ".json");
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (!icon) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", icon ? "image/png" : "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppListServer server = new AppListServer(port, new File("stubs/server"));
        System.out.println("App-list stand-in: " + server.base() + "splash and " + server.base() + "exit");
    }
}
