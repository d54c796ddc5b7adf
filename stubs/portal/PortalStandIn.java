// Stand-in for the school portal, which can't be had here. It does the portal's work for the three
// calls the app makes, over HTTPS on this machine only, with a certificate for portal.school.example
// and localhost from the stand-in CA whose certificate is src/main/res/raw/fenvetor.
// Run from the project root:
//   java stubs/portal/PortalStandIn.java PORT [--data DIR] [--max-upload-bytes N] [--users FILE]
// The users it knows come from stubs/portal/users.txt ("token password" a line). Error reports are
// appended to DIR/errors.txt, uploaded files kept in DIR/uploads (DIR is target/portal-data unless
// given).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalStandIn {

    private static final char[] KEYSTORE_PASSWORD = "portal".toCharArray();

    /** Password by token; a changed password is kept from then on. */
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final AtomicInteger nextUploadId = new AtomicInteger(0);
    private static Path data = Paths.get("target", "portal-data");
    private static long maxUploadBytes = 10 * 1024 * 1024;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path users = Paths.get("stubs", "portal", "users.txt");
        for (int i = 1; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--data": data = Paths.get(args[i + 1]); break;
                case "--max-upload-bytes": maxUploadBytes = Long.parseLong(args[i + 1]); break;
                case "--users": users = Paths.get(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        for (String line : Files.readAllLines(users, StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 2 && !line.startsWith("#"))
                passwords.put(fields[0], fields[1]);
        }
        Files.createDirectories(data.resolve("uploads"));

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/MobileVersion/Setting/ChangePassword", post(PortalStandIn::changePassword));
        server.createContext("/MobileVersion/SaveErrorsOfMobile/SaveError", post(PortalStandIn::saveError));
        server.createContext("/MobileVersion/Message/SendMessageUploadFile", post(PortalStandIn::upload));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("portal stand-in listening on https://localhost:" + port + "/");
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(Paths.get("stubs", "portal", "portal.p12").toFile())) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    interface Call {
        void handle(HttpExchange exchange, byte[] body) throws IOException;
    }

    /** Reads the whole body of a POST and hands it on; other methods get 405. */
    private static HttpHandler post(Call call) {
        return exchange -> {
            try (exchange) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                if (!"POST".equals(exchange.getRequestMethod()))
                    exchange.sendResponseHeaders(405, -1);
                else
                    call.handle(exchange, body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(400, -1);
            }
        };
    }

    /** Form fields token, OldPassword, NewPassword; "true" when the old password is the user's. */
    private static void changePassword(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String token = form.get("token");
        String oldPassword = form.get("OldPassword");
        boolean changed = token != null && oldPassword != null && form.get("NewPassword") != null
                && passwords.replace(token, oldPassword, form.get("NewPassword"));
        respond(exchange, 200, "text/plain", String.valueOf(changed));
    }

    /** Multipart token, roletype, errordes: appended to errors.txt, a report a line. */
    private static void saveError(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, Part> parts = multipart(exchange, body);
        String line = text(parts, "token") + "\t" + text(parts, "roletype") + "\t"
                + text(parts, "errordes").replace('\n', ' ') + "\n";
        synchronized (PortalStandIn.class) {
            Files.write(data.resolve("errors.txt"), line.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        respond(exchange, 200, "text/plain", "true");
    }

    /**
     * Multipart file, uniqueid, token, roletype, oriention. A file over the size limit gets 413; a
     * known token's file is kept under a new id of 0 or more, an unknown token gets -1.
     */
    private static void upload(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, Part> parts = multipart(exchange, body);
        Part file = parts.get("file");
        if (file == null) {
            exchange.sendResponseHeaders(400, -1);
        } else if (file.content.length > maxUploadBytes) {
            exchange.sendResponseHeaders(413, -1);
        } else if (!passwords.containsKey(text(parts, "token"))) {
            respond(exchange, 200, "application/json", "{\"message\": -1}");
        } else {
            int id = nextUploadId.getAndIncrement();
            Files.write(data.resolve("uploads").resolve(id + "_" + Paths.get(file.fileName).getFileName()), file.content);
            respond(exchange, 200, "application/json", "{\"message\": " + id + "}");
        }
    }

    static class Part {
        final String fileName;
        final byte[] content;

        Part(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }

    private static String text(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        return part == null ? "" : new String(part.content, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, Part> multipart(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // A CRLF before the body lets the first delimiter be found like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);

        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0 && pos + delimiter.length + 1 < data.length) {
            int start = pos + delimiter.length;
            if (data[start] == '-' && data[start + 1] == '-')
                break;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0)
                throw new IllegalArgumentException("malformed multipart body");
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            parts.put(headerParam(headers, "name"),
                    new Part(headerParam(headers, "filename"), Arrays.copyOfRange(data, headersEnd + 4, next)));
            pos = next;
        }
        return parts;
    }

    private static String headerParam(String headers, String name) {
        String key = "; " + name + "=\"";
        int start = headers.indexOf(key);
        if (start < 0)
            return null;
        start += key.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void respond(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
