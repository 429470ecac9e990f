// The replacement backend (a stand-in for the app's server): HTTP on 127.0.0.1 plus the hprose click log.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hprose.server.HproseTcpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Starts the HTTP server (app/* API, version.php, h5 pages and scripts, pictures, the upgrade file and the
 * Taobao paths /sug and /cp/coupon) and an hprose TCP service whose "click" method records the click log.
 * In the app's JVM: {@code LeesServer s = LeesServer.start(0); TltConfig.API_URL = s.baseUrl(); TltConfig.LOG_TCPURL = s.tcpUrl();}
 */
public class LeesServer {

    private static final int[] PALETTE = {0xE53935, 0xFB8C00, 0x43A047, 0x1E88E5, 0x8E24AA, 0x00897B, 0x6D4C41, 0xD81B60};

    public final Api api;
    private final HttpServer http;
    private final HproseTcpServer tcp;
    private final int tcpPort;
    private final List<JSONObject> clicks = new ArrayList<>();
    private final Map<String, byte[]> pngs = new HashMap<>();

    private LeesServer(int port, int tcpPort) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.tcpPort = tcpPort == 0 ? freePort() : tcpPort;
        api = new Api("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "lees-server");
                t.setDaemon(true);
                return t;
            }
        }));
        try {
            tcp = new HproseTcpServer("tcp://127.0.0.1:" + this.tcpPort);
            tcp.add("click", this, new Class<?>[]{String.class, String.class, String.class, String.class, String.class});
        } catch (Exception e) {
            throw new IOException(e);
        }
        http.start();
        tcp.start();
    }

    /** Starts both services; port 0 picks free ports. */
    public static LeesServer start(int port) throws IOException {
        return new LeesServer(port, 0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LeesServer s = new LeesServer(port, args.length > 1 ? Integer.parseInt(args[1]) : port + 1);
        System.out.println("API_URL    = " + s.baseUrl());
        System.out.println("LOG_TCPURL = " + s.tcpUrl());
    }

    /** The value for TltConfig.API_URL (ends with "/"). */
    public String baseUrl() {
        return api.base;
    }

    /** The value for TltConfig.LOG_TCPURL. */
    public String tcpUrl() {
        return "tcp://127.0.0.1:" + tcpPort;
    }

    public void stop() {
        tcp.stop();
        http.stop(0);
    }

    /** The hprose "click" method ClickLog calls: (userId, target, pid, platform, versionName). */
    public String click(String userId, String target, String pid, String platform, String version) {
        JSONObject c = new JSONObject(true);
        c.put("userId", userId);
        c.put("target", target);
        c.put("pid", pid);
        c.put("platform", platform);
        c.put("version", version);
        c.put("time", Api.now());
        synchronized (clicks) {
            clicks.add(c);
        }
        return "ok";
    }

    /** The clicks recorded so far, oldest first. */
    public List<JSONObject> clicks() {
        synchronized (clicks) {
            return new ArrayList<>(clicks);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = params(ex);
            // pages and scripts live under htmlUrl = API_URL + "app_<version>"; before version.php answers, at "/"
            String path = ex.getRequestURI().getPath().replaceFirst("^/app_[^/]+/", "/");
            if (path.equals("/version.php")) {
                json(ex, api.version());
            } else if (path.startsWith("/app/")) {
                json(ex, api.call(path.substring(5), q));
            } else if (path.equals("/sug")) {
                json(ex, api.suggest(q.get("q")));
            } else if (path.equals("/cp/coupon")) {
                json(ex, api.coupon(q));
            } else if (path.startsWith("/h5/js/")) {
                byte[] js = Api.read("js/" + path.substring(path.lastIndexOf('/') + 1));
                send(ex, 200, "application/javascript;charset=UTF-8", js == null ? new byte[0] : js);
            } else if (path.startsWith("/avatar/") && api.avatar(path) != null) {
                send(ex, 200, "image/jpeg", api.avatar(path));
            } else if (path.matches(".*\\.(png|jpe?g|gif)$")) {
                send(ex, 200, "image/png", png(path, q));
            } else if (path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path));
            } else if (path.endsWith(".html")) {
                send(ex, 200, "text/html;charset=UTF-8", Pages.render(api, path, q).getBytes("UTF-8"));
            } else {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** Query string and form body (as LeesApiUtils.post sends it), UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), q);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("x-www-form-urlencoded")) {
            parse(b.toString("UTF-8"), q);
        }
        return q;
    }

    private static void parse(String s, Map<String, String> q) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            q.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** HTTP 200 JSON; a list shared by two keys is written out twice, not as a fastjson "$ref". */
    private static void json(HttpExchange ex, JSONObject reply) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A solid placeholder picture; size from ?w=&h= (default 200x200); grey for used/expired tickets. */
    private byte[] png(String path, Map<String, String> q) throws IOException {
        int w = q.containsKey("w") ? Integer.parseInt(q.get("w")) : 200;
        int h = q.containsKey("h") ? Integer.parseInt(q.get("h")) : 200;
        String key = path + "@" + w + "x" + h;
        synchronized (pngs) {
            if (!pngs.containsKey(key)) {
                int rgb = path.matches(".*ticket_.*_[^1]\\.png") ? 0x9E9E9E : PALETTE[(path.hashCode() & 0x7fffffff) % PALETTE.length];
                BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(rgb));
                g.fillRect(0, 0, w, h);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                pngs.put(key, out.toByteArray());
            }
            return pngs.get(key);
        }
    }

    /** The upgrade file: a small archive naming the offered version. */
    private byte[] apk(String path) throws IOException {
        // The archive holds only a text entry and no Android manifest or code, so a package
        // installer has nothing it can install from it.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(b);
        zip.putNextEntry(new ZipEntry("README.txt"));
        zip.write(("upgrade package " + path.substring(path.lastIndexOf('/') + 1) + "\n").getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return b.toByteArray();
    }
}
