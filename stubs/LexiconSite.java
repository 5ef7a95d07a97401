/*
 * Stand-in for lexicon's web site (lexicon-site.example), which does not exist here. One small
 * HTTP server serving the pages the applet reads: the shared command feed, saving, line strokes,
 * load, hits, headline, source, oil's data and the pictures the modules fetch, each answer
 * computed from the request or from what the site stored. The applet reaches it as its HTTP
 * proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Run: java stubs/LexiconSite.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;
import javax.imageio.ImageIO;

public class LexiconSite {

    static final String DOCS = "/act/02/lexicon/docs/";
    static final Pattern NUMBER = Pattern.compile("-?\\d+");
    static final Pattern UNDO = Pattern.compile("/act/02/lexicon/img/undo\\.(\\d+)\\.gif");

    /** list.php's feed: stamp, name, command; in order of stamp. */
    final List<Object[]> feed = new ArrayList<>();
    final Map<String, byte[]> saved = new HashMap<>();
    final List<String> strokes = new ArrayList<>();
    final List<String> hits = new ArrayList<>();
    long lastStamp;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("lexicon site stand-in on port " + args[0]);
    }

    public static HttpServer start(int port) throws IOException {
        LexiconSite site = new LexiconSite();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                site.serve(exchange);
            } catch (Exception e) {
                byte[] b = e.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, b.length);
                exchange.getResponseBody().write(b);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().normalize().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        hits.add(new Date() + " " + ex.getRequestMethod() + " " + path);
        if (hits.size() > 20) hits.remove(0);
        String page = path.startsWith(DOCS) ? path.substring(DOCS.length()) : path;
        int size = Integer.parseInt(q.getOrDefault("size", "512"));
        Matcher undo = UNDO.matcher(path);
        switch (page) {
            case "list.php": reply(ex, "text/plain", list(q)); return;
            case "saver.php": reply(ex, "text/plain", save(ex.getRequestBody(), size)); return;
            case "your.gif": if (!saved.containsKey(q.get("img"))) break; reply(ex, "image/gif", saved.get(q.get("img"))); return;
            case "line.php": reply(ex, "text/plain", line(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1))); return;
            case "load.php": reply(ex, "text/plain", load(q.get("url"))); return;
            case "hits.php": reply(ex, "text/plain", String.join("\n", hits) + "\n"); return;
            case "headline.php": reply(ex, "text/plain", headline()); return;
            case "source.php": reply(ex, "text/plain", Files.readAllBytes(Paths.get("stubs/LexiconSite.java"))); return;
            case "oil.dat.gz": reply(ex, "application/x-gzip", gzip(Files.readAllBytes(Paths.get("stubs/site/oil.dat")))); return;
            case "chief.php": case "chaos.php": case "glyphiti.php": case "icon.php": case "wrapper.php":
                reply(ex, "image/gif", picture(size, size, page + " " + q, null)); return;
            case "map.php": reply(ex, "image/gif", picture(size, size, page + " " + q, place(q, size))); return;
        }
        if (undo.matches()) {
            int w = Integer.parseInt(undo.group(1));
            reply(ex, "image/gif", picture(w, w, "undo " + w, null));
        } else if (path.equals("/act/02/lexicon/img/pattern2.gif")) {
            reply(ex, "image/gif", picture(32, 32, "pattern2", null));
        } else if (path.matches("/shows/macadvent/gif_icons/\\d+\\.gif")) {
            reply(ex, "image/gif", picture(32, 32, path.substring(path.lastIndexOf('/') + 1), null));
        } else {
            byte[] b = ("no page " + path).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, b.length);
            ex.getResponseBody().write(b);
        }
    }

    /** Stores a posted command, then answers every command newer than time, oldest first. */
    String list(Map<String, String> q) {
        if (q.containsKey("cmd")) {
            lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
            String name = q.getOrDefault("name", "").trim();
            String command = (q.get("cmd") + " " + q.getOrDefault("args", "")).trim();
            feed.add(new Object[] {lastStamp, name.isEmpty() ? "-" : name, command});
        }
        long time = Long.parseLong(q.getOrDefault("time", "0"));
        StringBuilder out = new StringBuilder();
        for (Object[] entry : feed)
            if ((Long) entry[0] > time) out.append(entry[0]).append(' ').append(entry[1]).append(' ').append(entry[2]).append('\n');
        return out.toString();
    }

    /** The words of the commands sent most recently, newest first; the date when none was. */
    String headline() {
        StringBuilder out = new StringBuilder();
        for (int i = feed.size() - 1; i >= 0 && out.length() < 60; i--)
            out.append(feed.get(i)[2]).append(' ');
        return (out.length() == 0 ? new Date().toString() : out.toString().trim()) + "\n";
    }

    /** Keeps a saved picture, sent as one byte a pixel ('1' white, '0' ink), as a GIF. */
    String save(InputStream body, int w) throws IOException {
        byte[] pixels = new InflaterInputStream(body).readAllBytes();
        BufferedImage img = new BufferedImage(w, w, BufferedImage.TYPE_BYTE_BINARY);
        for (int i = 0; i < w * w && i < pixels.length; i++)
            img.setRGB(i % w, i / w, pixels[i] == '1' ? 0xFFFFFFFF : 0xFF000000);
        String name = (saved.size() + 1) + ".gif";
        saved.put(name, gif(img));
        return name + "\n";
    }

    /** Answers the strokes drawn before this one, then keeps this one. */
    String line(String body) {
        Map<String, String> q = query(body.trim());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < strokes.size(); i++)
            out.append("stroke ").append(i + 1).append(" of ").append(strokes.size()).append(strokes.get(i)).append('\n');
        out.append("NONE\n");
        StringBuilder pts = new StringBuilder();
        Matcher m = NUMBER.matcher(q.getOrDefault("pts", ""));
        while (m.find()) pts.append(Integer.parseInt(m.group())).append(' ');
        if (pts.length() > 0)
            strokes.add("&" + q.get("lineWid") + "&" + q.get("x") + "&" + q.get("y") + "&" + pts.toString().trim());
        return out.toString();
    }

    String load(String url) throws IOException {
        StringBuilder out = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = in.readLine()) != null; ) out.append(l).append('\n');
        }
        return out.toString();
    }

    /** Where map.php marks its place: longitude across, latitude down; a zip code by its digits. */
    static int[] place(Map<String, String> q, int w) {
        if (q.containsKey("lat"))
            return new int[] {(int) ((Double.parseDouble(q.get("lon")) + 180) / 360 * w),
                              (int) ((90 - Double.parseDouble(q.get("lat"))) / 180 * w)};
        Random r = new Random(q.getOrDefault("zip", "").hashCode());
        return new int[] {r.nextInt(w), r.nextInt(w)};
    }

    /** The one drawing routine of every picture: its words as text and shapes placed from them. */
    static byte[] picture(int w, int h, String words, int[] mark) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.black);
        Random r = new Random(words.hashCode());
        for (int i = 0; i < 6; i++) {
            int d = 1 + r.nextInt(Math.max(1, w / 3));
            g.fillOval(r.nextInt(w), r.nextInt(h), d, d);
        }
        if (mark != null) {
            g.drawLine(mark[0], 0, mark[0], h);
            g.drawLine(0, mark[1], w, mark[1]);
            g.fillRect(mark[0] - 6, mark[1] - 6, 12, 12);
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(6, w / 24)));
        g.setXORMode(Color.white);
        int y = g.getFontMetrics().getHeight();
        for (String word : words.split("[ &{},=]+")) {
            g.drawString(word, 2, y);
            y += g.getFontMetrics().getHeight();
        }
        g.dispose();
        return gif(img);
    }

    static byte[] gif(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "gif", out);
        return out.toByteArray();
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) { z.write(data); }
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    static void reply(HttpExchange ex, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }
}
