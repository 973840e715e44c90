// Stand-in for the game's resource server (the game host's version check): serves a version and a zip of the game's files on loopback.
package sdkserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GameResServer {
    private final HttpServer server;

    private GameResServer(HttpServer server) {
        this.server = server;
    }

    public static GameResServer start(String version, byte[] zip) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/version", e -> SdkServer.write(e, "text/plain; charset=utf-8", version.getBytes(StandardCharsets.UTF_8)));
            server.createContext("/game.zip", e -> SdkServer.write(e, "application/zip", zip));
            SdkServer.startDaemon(server);
            return new GameResServer(server);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A zip of the given files (name -> UTF-8 text). */
    public static byte[] zip(Map<String, String> files) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                out.putNextEntry(new ZipEntry(file.getKey()));
                out.write(file.getValue().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
