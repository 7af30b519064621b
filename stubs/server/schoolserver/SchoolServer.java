// Stand-in for the school's server: a small local replacement of the school's PHP server that the
// app talks to through Retrofit (School_Config.BASE_URL = http://localhost:8080/).
package schoolserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The school server stand-in: the JDK's HttpServer on localhost, data held in memory and seeded
 * from /school_seed.json, answering only the paths the app calls.
 */
public final class SchoolServer {
    public static final int PORT = 8080;
    static final String API = "schoolapp/mobile_app_api/";
    static final String UPLOADS = "school/uploads/";
    private static final String STOP_KEY = "schoolserver.stop";

    private static HttpServer server;
    private static ExecutorService pool;
    static Db db;
    private static Path uploadDir;
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Runnable STOPPER = SchoolServer::stop;
    private static final Set<String> FAILING = new HashSet<>();

    static {
        CommonRoutes.register();
        EmployeeRoutes.register();
        StudentRoutes.register();
        AdminRoutes.register();
        PageRoutes.register();
    }

    private SchoolServer() {
    }

    /** Starts the server once on port 8080 (stopping an earlier copy holding it) and loads the seed. */
    public static synchronized void start() {
        reset();
        if (server != null) {
            return;
        }
        Object other = System.getProperties().get(STOP_KEY);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        try {
            HttpServer s = bind();
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "school-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(pool);
            s.createContext("/", SchoolServer::handle);
            s.start();
            server = s;
            System.getProperties().put(STOP_KEY, STOPPER);
        } catch (IOException e) {
            throw new IllegalStateException("school server could not start on port " + PORT, e);
        }
    }

    private static HttpServer bind() throws IOException {
        for (int i = 0; ; i++) {
            try {
                return HttpServer.create(new InetSocketAddress("localhost", PORT), 50);
            } catch (BindException e) {
                if (i == 20) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    /** Reloads the seed data and forgets uploaded files and recorded messages. */
    public static synchronized void reset() {
        db = new Db(loadSeed());
        FAILING.clear();
        try {
            if (uploadDir != null) {
                try (Stream<Path> files = Files.walk(uploadDir)) {
                    for (Path p : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                        Files.delete(p);
                    }
                }
            }
            uploadDir = Files.createTempDirectory("schoolserver-uploads");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
            System.getProperties().remove(STOP_KEY, STOPPER);
        }
    }

    /** Makes the next request to this API file (e.g. "get_visitor.php") answer 500, as a failing server does. */
    public static synchronized void failNext(String name) {
        FAILING.add(API + name);
    }

    /** The last message send_otp.php recorded for this mobile, or null. */
    public static synchronized String lastMessageTo(String mobile) {
        String last = null;
        for (JsonObject r : db.rows("sms")) {
            if (Helpers.s(r, "mobile").equals(mobile)) {
                last = Helpers.s(r, "msg");
            }
        }
        return last;
    }

    /** Copies of the rows of a table, e.g. rows("student_attendance"). */
    public static synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : db.rows(table)) {
            out.add(r.deepCopy());
        }
        return out;
    }

    static void route(String path, Route r) {
        ROUTES.put(path, r);
    }

    static void api(String name, Route r) {
        ROUTES.put(API + name, r);
    }

    // ---- seed ----

    private static final Pattern DATE_TOKEN = Pattern.compile("\\$D\\((-?\\d+)(?:,([^)]*))?\\)");

    /** Reads the seed; "$D(n)" / "$D(n,pattern)" become the date n days from today (default yyyy-MM-dd). */
    private static JsonObject loadSeed() {
        try (InputStream in = SchoolServer.class.getResourceAsStream("/school_seed.json")) {
            if (in == null) {
                throw new IllegalStateException("school_seed.json not on the classpath");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = DATE_TOKEN.matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
                String pattern = m.group(2) == null ? "yyyy-MM-dd" : m.group(2);
                m.appendReplacement(sb, Matcher.quoteReplacement(new SimpleDateFormat(pattern).format(c.getTime())));
            }
            m.appendTail(sb);
            return JsonParser.parseString(sb.toString()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- uploads ----

    /** Keeps an uploaded part under school/uploads/{folder}/ and returns the name it is served as. */
    static String store(String folder, Req.Part part) {
        try {
            Path dir = uploadDir.resolve(folder);
            Files.createDirectories(dir);
            String name = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            if (name.isEmpty()) {
                name = "file";
            }
            String stored = name;
            for (int i = 1; Files.exists(dir.resolve(stored)); i++) {
                stored = i + "_" + name;
            }
            Files.write(dir.resolve(stored), part.data);
            return stored;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] uploaded(String folder, String name) throws IOException {
        if (name.contains("/") || name.contains("..") || folder.contains("..")) {
            return null;
        }
        Path p = uploadDir.resolve(folder).resolve(name);
        return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            Req req = Req.parse(ex);
            Route r = ROUTES.get(req.path);
            if (r == null && req.path.startsWith(UPLOADS)) {
                r = PageRoutes::upload;
            }
            if (failing(req.path)) {
                status = 500;
                answer = Helpers.fail("Server error");
            } else if (r == null) {
                status = 404;
                answer = Helpers.fail("Unknown path " + req.path);
            } else {
                synchronized (SchoolServer.class) {
                    answer = r.handle(req);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = Helpers.fail("Server error: " + e);
        }
        byte[] body;
        String type;
        if (answer instanceof Raw) {
            Raw raw = (Raw) answer;
            body = raw.bytes;
            type = raw.type;
            status = raw.status;
        } else {
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static synchronized boolean failing(String path) {
        return FAILING.remove(path);
    }

    /** One path's handler: returns a JsonElement (sent as JSON) or a Raw answer. */
    interface Route {
        Object handle(Req q) throws Exception;
    }

    /** A non-JSON answer (a page or a file). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }
}
