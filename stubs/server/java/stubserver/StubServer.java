// Stand-in for the app's API server (which can't be had): a small in-memory server on the JDK's
// HttpServer. State is seeded from stubs/server/seed.json; every endpoint answers from that state.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves POST /&lt;name&gt;.do (form or multipart) with the envelope {"code","msg","data"},
 * GET /upload/&lt;file&gt; for uploaded and seeded images and videos, GET /&lt;page&gt;.html for the
 * plain pages in the seed and GET /article/&lt;id&gt;.html for an article's page. Start with
 * {@link #start(int)} (tests) or main (port as argument or system property stub.port, default
 * 18089; seed path in stub.seed).
 */
public class StubServer {

    public static final String CODE_OK = "200";
    /** Code of every refused request; msg says why in Chinese. */
    public static final String CODE_ERROR = "300";

    interface Api {
        Object handle(Req r);
    }

    /** A refused request: answered with CODE_ERROR and this message. */
    static class ApiError extends RuntimeException {
        ApiError(String msg) {
            super(msg);
        }
    }

    static final Map<String, Api> APIS = new HashMap<>();
    static JSONObject db;
    static final Map<String, byte[]> UPLOADS = new HashMap<>();
    private static int uploadCount;
    private static HttpServer server;
    private static String base;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 18089);
        System.out.println("stub server listening at " + start(port));
    }

    public static synchronized String start() {
        return start(Integer.getInteger("stub.port", 18089));
    }

    /** Starts the server once; later calls return the same base URL. */
    public static synchronized String start(int port) {
        if (server != null) {
            return base;
        }
        try {
            byte[] seed = Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
            db = JSON.parseObject(new String(seed, StandardCharsets.UTF_8));
            UserApi.register();
            NewsApi.register();
            ExpertApi.register();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
        base = "http://127.0.0.1:" + port + "/";
        return base;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String name = path.endsWith(".html") ? path.substring(0, path.length() - 5) : "";
            JSONObject page = name.startsWith("article/") ? articlePage(name.substring(8)) : db.getJSONObject("pages").getJSONObject(name);
            if (path.endsWith(".do")) {
                api(ex, path.substring(0, path.length() - 3));
            } else if (path.startsWith("upload/")) {
                file(ex, path.substring(7));
            } else if (page != null) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                        + "</title></head><body><h3>" + page.getString("title") + "</h3>" + page.getString("body") + "</body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String name) throws IOException {
        Api api = APIS.get(name);
        if (api == null) {
            send(ex, 404, "text/plain;charset=utf-8", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req r = Req.parse(ex);
        JSONObject envelope = new JSONObject();
        try {
            Object data;
            synchronized (StubServer.class) {
                data = api.handle(r);
            }
            envelope.put("code", CODE_OK);
            envelope.put("msg", "成功");
            envelope.put("data", data == null ? new JSONObject() : data);
        } catch (ApiError e) {
            envelope.put("code", CODE_ERROR);
            envelope.put("msg", e.getMessage());
            envelope.put("data", new JSONObject());
        }
        byte[] out = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json;charset=utf-8", out);
    }

    /** The page of an article (its articleInfo, "article/&lt;id&gt;.html"), made from its current title and content. */
    private static synchronized JSONObject articlePage(String id) {
        JSONObject a = find("articles", "articleId", id);
        return a == null ? null : obj("title", a.getString("title"), "body", "<p>" + a.getString("content") + "</p>");
    }

    /**
     * An uploaded file, or for a seeded name (never uploaded) a solid PNG coloured by the name (images)
     * or a tiny MP4 placeholder holding only its file-type box (videos).
     */
    private static void file(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (StubServer.class) {
            bytes = UPLOADS.get(name);
        }
        String lower = name.toLowerCase();
        if (bytes == null && lower.endsWith(".mp4")) {
            bytes = new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
        }
        if (bytes == null && (lower.endsWith(".png") || lower.endsWith(".jpg"))) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (bytes == null) {
            send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                    : lower.endsWith(".gif") ? "image/gif" : lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            send(ex, 200, type, bytes);
        }
    }

    /** Stores an upload under a new name and returns that name (the path under upload/). */
    static String storeUpload(String fileName, byte[] data) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
            ext = fileName.substring(dot).toLowerCase();
        }
        String name = "up" + System.currentTimeMillis() + "_" + (++uploadCount) + ext;
        UPLOADS.put(name, data);
        return name;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---- request ----

    static class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** Form fields (query string, url-encoded or multipart body) and uploaded files of one request. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();

        /** The first of the given fields that is present, or null. */
        String p(String... names) {
            for (String n : names) {
                if (params.get(n) != null) {
                    return params.get(n);
                }
            }
            return null;
        }

        /** A field that must be present and non-empty. */
        String need(String name, String msg) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(msg);
            }
            return v.trim();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** The user named by "c"; refused when missing or unknown. */
        JSONObject user() {
            JSONObject u = find("users", "userId", p("c"));
            if (u == null) {
                throw new ApiError("请先登录");
            }
            return u;
        }

        int c() {
            return p("c") == null ? 0 : i("c", 0);
        }

        static Req parse(HttpExchange ex) throws IOException {
            Req r = new Req();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                r.form(query);
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                r.multipart(body, type);
            } else if (body.length > 0) {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private void form(String s) throws IOException {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void multipart(byte[] body, String type) {
            String boundary = null;
            for (String s : type.split(";")) {
                s = s.trim();
                if (s.startsWith("boundary=")) {
                    boundary = s.substring(9).replace("\"", "");
                }
            }
            if (boundary == null) {
                // The caller may have replaced the header; the body's first line names the boundary.
                int end = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (end <= 2 || body[0] != '-' || body[1] != '-') {
                    return;
                }
                boundary = new String(body, 2, end - 2, StandardCharsets.ISO_8859_1);
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                    break;
                }
                start += 2;
                int next = indexOf(body, delimiter, start);
                int headerEnd = indexOf(body, headEnd, start);
                if (next < 0 || headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (fileName != null) {
                    files.add(new Part(name, fileName, data));
                } else if (name != null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attribute(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    // ---- state helpers ----

    static JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    /** All rows of a table as objects. */
    static List<JSONObject> rows(String name) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < table(name).size(); i++) {
            list.add(table(name).getJSONObject(i));
        }
        return list;
    }

    /** The row whose key equals id (compared as text), or null. */
    static JSONObject find(String name, String key, Object id) {
        if (id == null) {
            return null;
        }
        for (JSONObject row : rows(name)) {
            if (String.valueOf(id).trim().equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    static int nextId(String name, String key) {
        int max = 0;
        for (JSONObject row : rows(name)) {
            max = Math.max(max, row.getIntValue(key));
        }
        return max + 1;
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /** One page (fields page, limit) of the list under key, with totalRecord and totalPage. */
    static JSONObject page(List<?> all, Req r, String key) {
        int limit = Math.max(1, r.i("limit", 10));
        int page = Math.max(1, r.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return obj(key, new JSONArray(new ArrayList<Object>(all.subList(from, to))),
                "totalRecord", all.size(), "totalPage", (all.size() + limit - 1) / limit);
    }

    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }

    static long time(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** Newest first by the given date field (to the minute); of one minute, the later posted (rows keep posting order) first. */
    static List<JSONObject> newestFirst(List<JSONObject> list, String dateKey) {
        Collections.reverse(list);
        list.sort((a, b) -> String.valueOf(b.getString(dateKey)).compareTo(String.valueOf(a.getString(dateKey))));
        return list;
    }

    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    static JSONArray imgs(JSONArray urls) {
        JSONArray out = new JSONArray();
        for (int i = 0; urls != null && i < urls.size(); i++) {
            out.add(obj("url", urls.getString(i)));
        }
        return out;
    }

    /** The public face of a user (never the password). */
    static JSONObject userView(JSONObject u) {
        JSONObject v = (JSONObject) u.clone();
        v.remove("password");
        v.remove("deviceId");
        v.remove("myCategories");
        v.remove("tags");
        return v;
    }

    /** Name shown for a user: the company name for companies, else the nick name. */
    static String shownName(JSONObject u) {
        return u.getIntValue("userType") == 3 && u.getString("companyName") != null ? u.getString("companyName") : u.getString("nickName");
    }

    static void message(int userId, String title, String content) {
        table("messages").add(obj("recordid", nextId("messages", "recordid"), "userId", userId, "title", title,
                "content", content, "createdate", now()));
    }
}
