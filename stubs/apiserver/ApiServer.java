// Local replacement of the app's server (JDK only): an HTTP proxy that answers the app's
// http://weatherapi.example/api.php?param=... requests and, over CONNECT with TLS, https://ipfind.co/me and
// the https://farmN.staticflickr.com photo URLs, all computed from the request (see Forecast, Places).
//
// Start: ApiServer.start(port) (0 = any free port), getPort(), stop(); or `java apiserver.ApiServer PORT`.
// Point a JVM at it: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -Dhttps.proxyHost=127.0.0.1
// -Dhttps.proxyPort=PORT -Djavax.net.ssl.trustStore=stubs/apiserver/truststore.p12
// -Djavax.net.ssl.trustStorePassword=apiserver
// Files in stubs/apiserver/: cities.tsv (the city table), server.p12 (PKCS12 key store, alias apiserver, store and
// key password "apiserver"; made once with keytool, valid 2000-2149, names ipfind.co, *.staticflickr.com,
// localhost, 127.0.0.1), truststore.p12 (PKCS12, the certificate alone, password "apiserver").
// ipfind answers only a key that type 1 issued and that has not expired; other keys get HTTP 200 with
// {"error":...} and no coordinates, on which the app asks type 1 for a new key.
// Settings (system properties):
//   apiserver.dir            folder holding cities.tsv and server.p12 (default stubs/apiserver), read at start
//   apiserver.keystore       key store file (default <dir>/server.p12), read at start
//   apiserver.keystorePassword  its password (default apiserver), read at start
//   apiserver.ipCity         the city of cities.tsv that the IP location answers (default London), read per request
//   apiserver.keyTtlSeconds  lifetime of an issued ipfind key (default 86400), read when a key is issued
//   apiserver.failTypes      comma list of request kinds answered with HTTP 500: 1..5 (api.php types), ipfind,
//                            image (default none), read per request
//   apiserver.delayMillis    wait before each answer (default 0), read per request
//   apiserver.log            true: print each request to stderr (default false)
package apiserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class ApiServer {

    private static final String API_HOST = "weatherapi.example";
    private static final String IPFIND_HOST = "ipfind.co";
    private static final String PHOTO_HOST_SUFFIX = ".staticflickr.com";
    private static final String JSON_NUMBER = "-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?";

    private final ServerSocket serverSocket;
    private final SSLContext sslContext;
    private final Places places;
    private final Map<String, Long> apiKeys = new ConcurrentHashMap<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "apiserver-worker");
        thread.setDaemon(true);
        return thread;
    });
    private final SecureRandom random = new SecureRandom();
    private final Thread acceptThread;
    private volatile boolean running = true;

    private ApiServer(int port) throws Exception {
        File dir = new File(System.getProperty("apiserver.dir", "stubs/apiserver"));
        places = Places.load(new File(dir, "cities.tsv"));
        char[] password = System.getProperty("apiserver.keystorePassword", "apiserver").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("apiserver.keystore", new File(dir, "server.p12").getPath()))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        acceptThread = new Thread(this::acceptLoop, "apiserver-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ApiServer listening on 127.0.0.1:" + server.getPort());
        server.acceptThread.join();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                try {
                    workers.execute(() -> serve(socket));
                } catch (RuntimeException stopped) {
                    socket.close();
                }
            } catch (IOException e) {
                if (!running)
                    return;
            }
        }
    }

    private static final class Request {
        String method;
        String target;
        Map<String, String> headers = new HashMap<>();
    }

    private static final class Response {
        int status;
        String contentType;
        byte[] body;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response text(int status, String contentType, String body) {
            return new Response(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            Request request = readRequest(s.getInputStream());
            if (request == null)
                return;
            log(request.method + " " + request.target);
            if ("CONNECT".equals(request.method)) {
                serveTunnel(s, request);
            } else {
                writeResponse(s.getOutputStream(), handleHttp(request));
            }
        } catch (SocketException ignored) {
        } catch (Exception e) {
            log("error: " + e);
        }
    }

    private void serveTunnel(Socket socket, Request connect) throws Exception {
        String host = connect.target.contains(":") ? connect.target.substring(0, connect.target.lastIndexOf(':')) : connect.target;
        if (!IPFIND_HOST.equals(host) && !host.endsWith(PHOTO_HOST_SUFFIX)) {
            writeResponse(socket.getOutputStream(), Response.text(403, "text/plain", "No tunnel to " + host));
            return;
        }
        OutputStream rawOut = socket.getOutputStream();
        rawOut.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        rawOut.flush();
        SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, socket.getPort(), false);
        tls.setUseClientMode(false);
        tls.startHandshake();
        Request request = readRequest(tls.getInputStream());
        if (request == null)
            return;
        log("  https://" + host + request.target);
        writeResponse(tls.getOutputStream(), handleHttps(host, request, socket));
        tls.close();
    }

    private Response handleHttp(Request request) throws Exception {
        String target = request.target;
        String host = request.headers.get("host");
        if (target.startsWith("http://")) {
            int slash = target.indexOf('/', 7);
            host = slash < 0 ? target.substring(7) : target.substring(7, slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        if (host != null && host.contains(":"))
            host = host.substring(0, host.indexOf(':'));
        if (!"GET".equals(request.method))
            return Response.text(405, "text/plain", "Only GET");
        if (!API_HOST.equals(host) && !"127.0.0.1".equals(host) && !"localhost".equals(host))
            return Response.text(502, "text/plain", "No route to " + host);
        if (!pathOf(target).equals("/api.php"))
            return Response.text(404, "text/plain", "Not found");
        String param = query(target).get("param");
        if (param == null)
            return Response.text(400, "text/plain", "Missing param");
        String plain;
        try {
            plain = decodeParam(param);
        } catch (Exception e) {
            return Response.text(400, "text/plain", "Bad param");
        }
        log("  " + plain);
        int at = plain.indexOf("&request=");
        if (at < 0)
            return Response.text(400, "text/plain", "Missing request");
        String type = query("?" + plain.substring(0, at)).get("type");
        String realUrl = plain.substring(at + "&request=".length());
        pause();
        if (fails(type))
            return Response.text(500, "text/plain", "Internal Server Error");
        String payload = answer(type, realUrl);
        if (payload == null)
            return Response.text(400, "text/plain", "Bad request");
        return Response.text(200, "text/plain; charset=utf-8", encodeReply(payload));
    }

    private String answer(String type, String realUrl) {
        Map<String, String> q = query(realUrl);
        String kind = type == null ? "" : type;
        switch (kind) {
            case "1":
                return issueKey();
            case "2":
            case "5": {
                String path = pathOf(realUrl);
                String[] parts = path.substring(path.lastIndexOf('/') + 1).split(",");
                if (parts.length < 2 || !parts[0].matches(JSON_NUMBER) || !parts[1].matches(JSON_NUMBER))
                    return null;
                double lat = Double.parseDouble(parts[0]);
                double lng = Double.parseDouble(parts[1]);
                Forecast forecast = new Forecast(lat, lng, places.zoneFor(lat, lng));
                Json.Raw latitude = new Json.Raw(parts[0]);
                Json.Raw longitude = new Json.Raw(parts[1]);
                if (kind.equals("2"))
                    return forecast.forecast(System.currentTimeMillis() / 1000, latitude, longitude);
                if (parts.length < 3 || !parts[2].matches("-?[0-9]+"))
                    return null;
                return forecast.timeMachine(Long.parseLong(parts[2]), latitude, longitude);
            }
            case "3":
                return photoSearch(q.get("text"), q.get("tags"), q.get("lat"), q.get("lon"));
            case "4":
                if (q.get("latlng") != null) {
                    String[] ll = q.get("latlng").split(",");
                    if (ll.length != 2)
                        return null;
                    return places.reverseGeocode(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
                }
                return q.get("address") == null ? null : places.forwardGeocode(q.get("address"));
            default:
                return null;
        }
    }

    private Response handleHttps(String host, Request request, Socket socket) throws Exception {
        pause();
        if (IPFIND_HOST.equals(host)) {
            if (!pathOf(request.target).equals("/me"))
                return Response.text(404, "application/json", Json.write(Json.object("error", "Not found")));
            if (fails("ipfind"))
                return Response.text(500, "text/plain", "Internal Server Error");
            return Response.text(200, "application/json; charset=utf-8",
                    ipLocation(query(request.target).get("auth"), socket.getInetAddress().getHostAddress()));
        }
        String name = pathOf(request.target);
        name = name.substring(name.lastIndexOf('/') + 1);
        if (!name.matches("[0-9]+_[0-9a-f]+\\.jpg"))
            return Response.text(404, "text/plain", "Not found");
        if (fails("image"))
            return Response.text(500, "text/plain", "Internal Server Error");
        // Flickr's photo hosts return the photo that was uploaded under the id; this stub returns
        // a 540x960 gradient generated from the id alone and ignores the secret, server and farm
        // in the URL.
        return new Response(200, "image/jpeg", photo(name.substring(0, name.indexOf('_'))));
    }

    // type 1: a new ipfind key, valid for apiserver.keyTtlSeconds
    private String issueKey() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes)
            key.append(String.format("%02x", b));
        long ttl = Long.parseLong(System.getProperty("apiserver.keyTtlSeconds", "86400"));
        apiKeys.put(key.toString(), System.currentTimeMillis() + ttl * 1000);
        return key.toString();
    }

    // https://ipfind.co/me?auth=KEY: the place of apiserver.ipCity, for a key that type 1 issued and that has not expired
    private String ipLocation(String key, String clientIp) {
        Long expires = key == null ? null : apiKeys.get(key);
        if (expires == null || expires < System.currentTimeMillis()) {
            if (key != null)
                apiKeys.remove(key);
            return Json.write(Json.object("error", "Invalid or expired API key"));
        }
        Places.City city = places.find(System.getProperty("apiserver.ipCity", "London"));
        if (city == null)
            return Json.write(Json.object("error", "No location found for " + clientIp));
        return Json.write(Json.object(
                "ip_address", clientIp,
                "country", city.country,
                "country_code", city.countryCode,
                "continent", continent(city.continentCode),
                "continent_code", city.continentCode,
                "city", city.name,
                "region", city.region,
                "timezone", city.timezone,
                "latitude", city.latitude,
                "longitude", city.longitude));
    }

    private static String continent(String code) {
        switch (code) {
            case "AF": return "Africa";
            case "AN": return "Antarctica";
            case "AS": return "Asia";
            case "EU": return "Europe";
            case "NA": return "North America";
            case "OC": return "Oceania";
            default: return "South America";
        }
    }

    // type 3: photos named after the search; the last digit of each id is the look of its image
    private String photoSearch(String text, String tags, String lat, String lon) {
        String search = (text == null ? "" : text.trim()) + "|" + tags + "|" + lat + "|" + lon;
        int look = look(text + " " + tags);
        int count = text == null || text.trim().isEmpty() ? 0 : 4 + (int) Math.floorMod(hash(search), 5L);
        List<Object> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long h = hash(search + "|" + i);
            long id = (1000000000L + Math.floorMod(h, 8999999999L)) * 10 + look;
            photos.add(Json.object(
                    "id", String.valueOf(id),
                    "owner", (10000000 + Math.floorMod(h >>> 20, 90000000L)) + "@N0" + (1 + Math.floorMod(h, 8L)),
                    "secret", String.format("%010x", (h >>> 24) & 0xFFFFFFFFFFL),
                    "server", String.valueOf(1000 + Math.floorMod(h >>> 40, 8000L)),
                    "farm", 1 + (int) Math.floorMod(h >>> 50, 9L),
                    "title", text.trim() + " " + (i + 1),
                    "ispublic", 1, "isfriend", 0, "isfamily", 0));
        }
        return Json.write(Json.object(
                "photos", Json.object("page", 1, "pages", 1, "perpage", 100, "total", count, "photo", photos),
                "stat", "ok"));
    }

    // 0-4 day, 5-9 night; within each: clear, cloudy, rain, snow, fog
    private static int look(String words) {
        String s = words.toLowerCase();
        int kind = s.matches(".*(rain|drizzle|shower|storm).*") ? 2 : s.matches(".*(snow|sleet|flurr).*") ? 3
                : s.matches(".*fog.*") ? 4 : s.matches(".*(cloud|overcast).*") ? 1 : 0;
        return (s.contains("night") ? 5 : 0) + kind;
    }

    private static final int[][] LOOKS = {
            {0x3a8ee6, 0xa9d6ff}, {0x7d8b99, 0xc9d3dc}, {0x4a5a6a, 0x8a9aa8}, {0xb8c8d8, 0xf0f4f8}, {0x9aa3a8, 0xd8dcde},
            {0x0b1a3a, 0x2a3f70}, {0x1c232b, 0x3e4a56}, {0x121a24, 0x2f3d4c}, {0x2c3a4c, 0x6a7c90}, {0x2a2e33, 0x555b61}};

    // A photo: a sky gradient in the look of its id's last digit, shaded by the rest of the id, over a darker ground
    private static byte[] photo(String id) throws IOException {
        int look = id.charAt(id.length() - 1) - '0';
        long h = hash(id);
        int width = 540, height = 960, ground = height * (70 + (int) Math.floorMod(h, 15L)) / 100;
        float shade = 0.85f + Math.floorMod(h >>> 8, 30L) / 100f;
        Color top = scale(new Color(LOOKS[look][0]), shade), bottom = scale(new Color(LOOKS[look][1]), shade);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            float f = Math.min(1f, y / (float) ground);
            Color c = new Color(mix(top.getRed(), bottom.getRed(), f), mix(top.getGreen(), bottom.getGreen(), f),
                    mix(top.getBlue(), bottom.getBlue(), f));
            if (y >= ground)
                c = scale(c, 0.45f);
            for (int x = 0; x < width; x++)
                image.setRGB(x, y, c.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    private static Color scale(Color c, float f) {
        return new Color(Math.min(255, Math.round(c.getRed() * f)), Math.min(255, Math.round(c.getGreen() * f)),
                Math.min(255, Math.round(c.getBlue() * f)));
    }

    private static long hash(String s) {
        long h = 1125899906842597L;
        for (int i = 0; i < s.length(); i++)
            h = 31 * h + s.charAt(i);
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        return h;
    }

    // The app's request encoding (WeatherUtils.encodeCompressed) undone: 5 junk chars at each end and 5 after the 10th
    // character of base64(gzip(text))
    static String decodeParam(String param) throws IOException {
        String s = param.substring(5, param.length() - 5);
        s = s.substring(0, 10) + s.substring(15);
        return gunzip(Base64.getMimeDecoder().decode(s));
    }

    // The reply encoding WeatherUtils.decodeCompressed reads: base64(gzip(urlencoded text)) with the same junk chars
    String encodeReply(String payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(URLEncoder.encode(payload, "UTF-8").getBytes(StandardCharsets.UTF_8));
        }
        String b = Base64.getEncoder().encodeToString(bytes.toByteArray());
        return junk() + b.substring(0, 10) + junk() + b.substring(10) + junk();
    }

    private String junk() {
        String source = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++)
            sb.append(source.charAt(random.nextInt(source.length())));
        return sb.toString();
    }

    private static String gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static String pathOf(String url) {
        String s = url.replaceFirst("^[a-z]+://[^/]*", "");
        int q = s.indexOf('?');
        return q < 0 ? s : s.substring(0, q);
    }

    private static Map<String, String> query(String url) {
        Map<String, String> map = new HashMap<>();
        int q = url.indexOf('?');
        if (q < 0)
            return map;
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0)
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static boolean fails(String kind) {
        return Arrays.asList(System.getProperty("apiserver.failTypes", "").replace(" ", "").split(",")).contains(kind);
    }

    private static void pause() throws InterruptedException {
        long delay = Long.parseLong(System.getProperty("apiserver.delayMillis", "0"));
        if (delay > 0)
            Thread.sleep(delay);
    }

    private static void log(String line) {
        if (Boolean.getBoolean("apiserver.log"))
            System.err.println("[apiserver] " + line);
    }

    private static Request readRequest(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty())
            return null;
        String[] parts = line.split(" ");
        if (parts.length < 2)
            return null;
        Request request = new Request();
        request.method = parts[0];
        request.target = parts[1];
        String header;
        while ((header = readLine(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            if (colon > 0)
                request.headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
        }
        return request;
    }

    // Byte by byte, so that nothing after the header is read ahead (a CONNECT's TLS handshake follows it)
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n')
                break;
            if (c != '\r')
                line.write(c);
        }
        if (c == -1 && line.size() == 0)
            return null;
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void writeResponse(OutputStream out, Response response) throws IOException {
        String head = "HTTP/1.1 " + response.status + " " + reason(response.status) + "\r\n"
                + "Content-Type: " + response.contentType + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(response.body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 502: return "Bad Gateway";
            default: return "Internal Server Error";
        }
    }
}
