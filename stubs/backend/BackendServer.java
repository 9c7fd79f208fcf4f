// Stand-in for the app's PHP backend (login_challenge_user.php, home_page_data.php,
// insert_share_thought.php, share_thought.php and the uploaded images under share_thought_image/
// and thought_images/). A small HTTP server that keeps users, thoughts, comments, bookmarks and
// images in memory. It routes on the last path segment whatever the host, so the app reaches it
// through the JVM proxy settings. The scripts answer only over TLS: a CONNECT proxy
// (https.proxyHost/https.proxyPort) tunnels to an https server whose self-signed certificate,
// made with keytool once a run, names backend.example and api.example. Plain http
// (http.proxyHost/http.proxyPort) serves only the images.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class BackendServer {

    private static final int THOUGHT_PAGE = 15;
    private static final int COMMENT_PAGE = 20;

    private static final char[] PASSWORD = "backend".toCharArray();
    // Made once a run, as keytool takes about a second.
    private static final KeyStore KEYS = selfSigned();

    private HttpServer server;
    private HttpsServer https;
    private ServerSocket tunnel;
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Map<String, Map<String, String>> users = new HashMap<>();
    // Thoughts and comments are kept oldest first and served newest first.
    private final List<JSONObject> thoughts = new ArrayList<>();
    private final List<JSONObject> comments = new ArrayList<>();
    // user id -> share ids, in the order they were bookmarked
    private final Map<String, List<String>> bookmarks = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    public static void main(String[] args) {
        BackendServer backendServer = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backendServer.getPort() + " " + backendServer.getTunnelPort());
    }

    /** Serves plain http on port (0: any free one), and https through a CONNECT proxy on a free port. */
    public BackendServer start(int port) {
        HttpHandler handler = exchange -> {
            inFlight.incrementAndGet();
            try {
                handle(exchange);
            } finally {
                inFlight.decrementAndGet();
            }
        };
        // Each TLS record goes out at once: with Nagle's algorithm an answer's second record would
        // wait for the ACK that the tunnel delays (40 ms). The JDK reads this as its server starts.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        try {
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(KEYS, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(context));
            https.createContext("/", handler);
            https.start();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", handler);
            server.start();
            tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException | GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        daemon(() -> {
            try {
                while (true) {
                    Socket client = tunnel.accept();
                    daemon(() -> tunnel(client));
                }
            } catch (IOException e) {
                // stopped
            }
        });
        return this;
    }

    /** The plain http port (the images). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The CONNECT proxy's port, the way in to the https server. */
    public int getTunnelPort() {
        return tunnel.getLocalPort();
    }

    /** Sockets that trust this stand-in's certificate and no other, for its clients in tests. */
    public SSLSocketFactory trustingSocketFactory() {
        try {
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("backend", KEYS.getCertificate("backend"));
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (IOException | GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    // A new key and a self-signed certificate for the hosts the app names, made by the JDK's keytool.
    private static KeyStore selfSigned() {
        try {
            File file = File.createTempFile("backend", ".p12");
            try {
                file.delete(); // keytool makes the keystore itself
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "backend", "-keyalg", "EC", "-validity", "2", "-dname", "CN=backend.example",
                        "-ext", "SAN=dns:backend.example,dns:api.example",
                        "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD))
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                return KeyStore.getInstance(file, PASSWORD);
            } finally {
                file.delete();
            }
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    // Answers a CONNECT, then pipes the bytes both ways between the app and the https server, so
    // TLS runs from end to end.
    private void tunnel(Socket client) {
        try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            // The request ends with an empty line: CR LF CR LF.
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int b = in.read();
                if (b < 0) {
                    throw new EOFException();
                }
                last = last << 8 | b;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // No Nagle wait on the records passed on (see start).
            client.setTcpNoDelay(true);
            target.setTcpNoDelay(true);
            daemon(() -> pipe(target, client));
            pipe(client, target);
        } catch (IOException e) {
            // the app left before the tunnel was up
        }
    }

    // Copies until either side closes, then closes both, which ends the other direction too.
    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // closed
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops once the answers being written are out (waiting at most 2 s), so none is cut off. */
    public void stop() {
        for (int i = 0; i < 200 && inFlight.get() > 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        server.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The form fields of the last login posted for uid, or null when none came. */
    public synchronized Map<String, String> user(String uid) {
        return users.get(uid);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // With a proxy the request URI is absolute (http://host/path/script.php); getPath
            // gives the path either way.
            String path = exchange.getRequestURI().getPath();
            String script = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/share_thought_image/") || path.contains("/thought_images/")) {
                byte[] image;
                synchronized (this) {
                    image = images.get(script);
                }
                if (image == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    send(exchange, 200, "image/jpeg", image);
                }
                return;
            }
            if (!(exchange instanceof HttpsExchange)) {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String answer;
            switch (script) {
                case "login_challenge_user.php":
                    answer = login(form(body));
                    break;
                case "home_page_data.php":
                    answer = homePageData(form(body));
                    break;
                case "insert_share_thought.php":
                    answer = insertShareThought(form(body));
                    break;
                case "share_thought.php":
                    answer = shareThought(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found");
                    return;
            }
            send(exchange, 200, "text/plain; charset=UTF-8", answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "failed");
        }
    }

    // Fields: person_name, uid, email, mobile_no, photo, provider_id, login_user.
    private synchronized String login(Map<String, String> params) {
        String uid = params.get("uid");
        if (uid == null) {
            return "failed";
        }
        users.put(uid, params);
        return "success";
    }

    private synchronized String homePageData(Map<String, String> params) {
        if (params.containsKey("share_your_thought_data")) {
            List<JSONObject> newestFirst = new ArrayList<>(thoughts);
            Collections.reverse(newestFirst);
            return page(newestFirst, offset(params), THOUGHT_PAGE);
        }
        // For BookmarkThoughtActivity: uid, offset; newest bookmark first, same shape as the feed.
        if (params.containsKey("bookmark_thought_data")) {
            List<JSONObject> list = new ArrayList<>();
            List<String> ids = bookmarks.getOrDefault(params.get("uid"), new ArrayList<>());
            for (int i = ids.size() - 1; i >= 0; i--) {
                list.add(findThought(ids.get(i)));
            }
            return page(list, offset(params), THOUGHT_PAGE);
        }
        return "failed";
    }

    private synchronized String insertShareThought(Map<String, String> params) {
        if (params.containsKey("insert_comment")) {
            JSONObject comment = json("comment_id", String.valueOf(comments.size() + 1),
                    "share_id", params.get("share_id"),
                    "uid", params.get("uid"),
                    "name", params.get("name"),
                    "comment_text", params.get("comment"),
                    "timestamp", params.get("timestamp"));
            comments.add(comment);
            return "success";
        }
        if (params.containsKey("get_comment")) {
            List<JSONObject> list = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (comments.get(i).optString("share_id").equals(params.get("share_id"))) {
                    list.add(comments.get(i));
                }
            }
            return page(list, offset(params), COMMENT_PAGE);
        }
        if (params.containsKey("bookmark_data")) {
            String shareId = params.get("share_id");
            if (findThought(shareId) == null) {
                return "failed";
            }
            List<String> list = bookmarks.computeIfAbsent(params.get("user_id"), k -> new ArrayList<>());
            list.remove(shareId);
            list.add(shareId);
            return "success";
        }
        // For BookmarkThoughtActivity: user_id, share_id.
        if (params.containsKey("remove_bookmark_data")) {
            List<String> list = bookmarks.get(params.get("user_id"));
            if (list == null || !list.remove(params.get("share_id"))) {
                return "failed";
            }
            return "success";
        }
        return "failed";
    }

    // Multipart fields uid, heading, desc, personName, category and the files as "files[]".
    private String shareThought(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return "failed";
        }
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        // ISO-8859-1 maps each byte to one char, so file bytes survive the round trip.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.group(1);
        int pos = text.indexOf(delimiter);
        while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
            int start = text.indexOf("\r\n", pos) + 2;
            int end = text.indexOf("\r\n" + delimiter, start);
            if (end < 0) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", start);
            String headers = text.substring(start, headerEnd);
            byte[] content = text.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
                if (fileName.isEmpty()) {
                    fileName = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                }
                files.put(fileName, content);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
        synchronized (this) {
            images.putAll(files);
            JSONObject thought = json("share_id", String.valueOf(thoughts.size() + 1),
                    "uid", fields.get("uid"),
                    "heading", fields.get("heading"),
                    "descText", fields.get("desc"),
                    "personName", fields.get("personName"),
                    "category", fields.get("category"),
                    "image_url", String.join(",", files.keySet()),
                    // epoch seconds, as ShareYourThoughtAdapter reads it
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            thoughts.add(thought);
        }
        return "success";
    }

    private JSONObject findThought(String shareId) {
        for (JSONObject thought : thoughts) {
            if (thought.optString("share_id").equals(shareId)) {
                return thought;
            }
        }
        return null;
    }

    // A JSON object of string fields; a missing field becomes "".
    private static JSONObject json(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return new JSONObject(map);
    }

    private static String page(List<JSONObject> list, int offset, int size) {
        JSONArray array = new JSONArray();
        for (int i = Math.max(offset, 0); i < list.size() && i < offset + size; i++) {
            array.put(list.get(i));
        }
        return array.toString();
    }

    private static int offset(Map<String, String> params) {
        String offset = params.get("offset");
        return offset == null ? 0 : Integer.parseInt(offset);
    }

    private static String attribute(String headers, String key) {
        Matcher matcher = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    // The application/x-www-form-urlencoded body Volley sends from getParams.
    private static Map<String, String> form(byte[] body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        send(exchange, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
