/*
 * Each request path gets a fixed or echoed answer: the caller's IP, a fixed refusal, a word-list
 * line found by the sDanci parameter, or the zhiling parameter sent back. Bodies are GBK bytes,
 * and any other path gets an empty 404.
 */
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in for the vendor's web server (PrjLib.QjUrl()), which can't be had: a plain JDK HTTP
 * server on 127.0.0.1 serving only what the app calls. The licence endpoints always refuse.
 * Start: java -cp target/classes vendor.VendorServer [port]
 */
public final class VendorServer {
    private final HttpServer server;
    private final List<String> words;

    public VendorServer(int port, String wordList) throws IOException {
        words = Files.readAllLines(Paths.get(wordList), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = null;
        if (path.equals("/vendor/ipaddr.htm")) {
            body = "IP:" + exchange.getRemoteAddress().getAddress().getHostAddress();
        } else if (path.equals("/qjval1/")) {
            body = "err";
        } else if (path.equals("/vendor/mbdict/")) {
            body = lookup(param(query, "sDanci"));
        } else if (path.equals("/mx/zhiling.asp")) {
            body = param(query, "zhiling");
        } else if (path.equals("/mx/searchzcm.asp")) {
            body = "ret:err01";
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes("GBK");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The word list's line of that word, "" for an unknown one. */
    private String lookup(String word) {
        for (String line : words) {
            if (line.startsWith(word + " ")) {
                return line;
            }
        }
        return "";
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        VendorServer server = new VendorServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/vendor/mbdict.txt");
        System.out.println("Vendor stand-in on 127.0.0.1:" + server.port() + "; point the app at it with IpAddr 127.0.0.1:" + server.port());
    }
}
