/*
 * A small stand-in for the app's HTTPS server, for tests and local runs. The app reaches it through
 * the JVM's proxy settings (https.proxyHost / https.proxyPort): each CONNECT opens a tunnel whose
 * TLS the stub ends itself, with a key made at start for the hosts that the app names and written
 * where the JVM's trust store setting (javax.net.ssl.trustStore) points. A plain HTTP request is
 * refused, as the app's server takes HTTPS only; http.proxyHost / http.proxyPort point here too, so
 * that none leaves the machine. The catalogue (classes, subjects, teachers, courses, topics, videos,
 * tests, question sets and packages) is read from stubs/seed.json; students and orders are kept in
 * memory. A purchase is recorded unpaid, and only a test's own call to markPaid marks an order paid:
 * no HTTP request can do that.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * start opens the JSON server on a free loopback port and the proxy on the given port, making the
 * key first from the javax.net.ssl.trustStore path, which main sets by default. Each accepted
 * connection runs relay on a daemon thread: it reads the request head up to the first blank line,
 * answers a CONNECT, ends TLS on that socket and copies bytes both ways to the JSON server. handle
 * sends paths containing /uploads/ to serveFile, which builds the bytes from the file name, and
 * splits an Api/ query on slashes into a request name and arguments for api. api and markPaid are
 * synchronized because they share students and orders.
 */
public class StubServer {
    private static final String MEDIA = "https://media.example/app/uploads/";
    private static final String HOSTS = "ip:203.0.113.10,dns:media.example,dns:app-server.example";
    private static final ExecutorService THREADS = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "stub-server");
        thread.setDaemon(true);
        return thread;
    });

    private record Order(String userId, String packageId, boolean paid) {}

    private final JsonObject seed;
    private final Map<String, String> students = new LinkedHashMap<>(); // student id -> class id
    private final List<Order> orders = new ArrayList<>();
    private int nextStudentId = 1;

    private StubServer(JsonObject seed) {
        this.seed = seed;
    }

    public static synchronized StubServer start(int port, Path seed) {
        System.setProperty("java.awt.headless", "true");
        try {
            StubServer server = new StubServer(JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", server::handle);
            http.setExecutor(THREADS);
            http.start();
            KeyManager[] keys = keys();
            ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            THREADS.execute(() -> {
                while (true) {
                    try {
                        Socket client = proxy.accept();
                        THREADS.execute(() -> relay(client, http.getAddress().getPort(), keys));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            return server;
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes a key for the app's hosts with keytool and writes it where the JVM's trust store setting points. */
    private static KeyManager[] keys() throws IOException, GeneralSecurityException, InterruptedException {
        Path store = Path.of(System.getProperty("javax.net.ssl.trustStore"));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        Files.deleteIfExists(store);
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=stub",
                "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", new String(password)).redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) throw new IOException("keytool could not make the stub's key");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        return keyManagers.getKeyManagers();
    }

    /** One proxy connection: a CONNECT becomes a TLS tunnel to the HTTP server; any other request is refused. */
    private static void relay(Socket client, int httpPort, KeyManager[] keys) {
        try (Socket app = client; Socket http = new Socket(InetAddress.getLoopbackAddress(), httpPort)) {
            if (!new String(readHead(app.getInputStream()), ISO_8859_1).startsWith("CONNECT ")) {
                return; // a plain HTTP request: the app's server speaks HTTPS only
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
            // TLS from the security providers in force now: Robolectric's, under the tests
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys, null, null);
            SSLSocket in = (SSLSocket) tls.getSocketFactory().createSocket(app, null, app.getPort(), true);
            in.setUseClientMode(false);
            THREADS.execute(() -> {
                try (http) {
                    in.getInputStream().transferTo(http.getOutputStream());
                } catch (IOException ignored) {
                    // the app closed the connection
                }
            });
            http.getInputStream().transferTo(in.getOutputStream());
        } catch (IOException | GeneralSecurityException ignored) {
            // either side closed the connection
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last = 0;
        while (last != 0x0D0A0D0A) {
            int b = in.read();
            if (b == -1) break;
            head.write(b);
            last = last << 8 | b;
        }
        return head.toByteArray();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/seed.json");
        System.setProperty("javax.net.ssl.trustStore", System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.p12"));
        start(port, seed);
        System.out.println("StubServer listening on 127.0.0.1:" + port + " (use it as the HTTPS proxy), seed " + seed
                + ", key in " + System.getProperty("javax.net.ssl.trustStore"));
    }

    public synchronized void markPaid(String userId, String packageId) {
        orders.removeIf(o -> o.userId().equals(userId) && o.packageId().equals(packageId));
        orders.add(new Order(userId, packageId, true));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            URI uri = exchange.getRequestURI();
            String path = Objects.toString(uri.getRawPath(), "");
            if (path.contains("/uploads/")) {
                serveFile(exchange, path);
                return;
            }
            String query = Objects.toString(uri.getRawQuery(), "");
            JsonObject answer = null;
            if (query.startsWith("Api/")) {
                try {
                    String[] parts = query.substring(4).split("/");
                    for (int i = 0; i < parts.length; i++) parts[i] = URLDecoder.decode(parts[i], UTF_8);
                    Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
                    answer = api(parts[0], Arrays.copyOfRange(parts, 1, parts.length), form);
                } catch (RuntimeException e) {
                    answer = message("0", "Bad request");
                }
            }
            int code = answer == null ? 404 : 200;
            if (answer == null) answer = message("0", "Unknown request");
            send(exchange, code, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
        }
    }

    private synchronized JsonObject api(String name, String[] args, Map<String, String> form) {
        Function<String, String> f = key -> form.getOrDefault(key, "");
        return switch (name) {
            case "classes" -> classes();
            case "register1" -> register(f.apply("student_id").trim(), f.apply("class_id"));
            case "subjects" -> list("Data", pick(where("subjects", "class_id", f.apply("class_id")), "subject_id", "name"));
            case "CourseList" -> courseList();
            case "teachers" -> teachers(f.apply("subject_id"));
            case "topics" -> args.length > 0 ? userTopics(arg(args, 0), arg(args, 1))
                    : topics(course(f.apply("subject_id"), f.apply("teacher_id")), f.apply("user_id"));
            case "package" -> packages(course(f.apply("subject_id"), f.apply("teacher_id")));
            case "Package" -> packages(f.apply("course_id"));
            case "buy_package" -> buy(f.apply("user_id"), f.apply("package_id"));
            case "videos" -> videos(arg(args, 0));
            case "Demovideos" -> demoVideos(f.apply("topic_id"));
            case "cbse" -> list("Data", pick(where("cbse", "class_id", f.apply("class_id")), "title", "description", "file", "class_id"));
            default -> null;
        };
    }

    private JsonObject classes() {
        JsonArray data = new JsonArray();
        for (JsonElement category : seed.getAsJsonArray("categories")) {
            JsonObject item = new JsonObject();
            item.addProperty("name", category.getAsString());
            item.add("class", pick(where("classes", "category", category.getAsString()), "class_id", "name"));
            data.add(item);
        }
        return list("Data", data);
    }

    private JsonObject register(String studentId, String classId) {
        if (first("classes", "class_id", classId) == null) return message("0", "No such class");
        String id = studentId;
        if (id.isEmpty()) id = String.valueOf(nextStudentId++);
        else if (!students.containsKey(id)) return message("0", "No such student");
        JsonObject answer = message("1", studentId.isEmpty() ? "Registered" : "Class changed");
        students.put(id, classId);
        JsonObject student = new JsonObject();
        student.addProperty("id", id);
        student.addProperty("class_id", classId);
        student.addProperty("fullName", "Student " + id);
        student.addProperty("Mobile", "");
        answer.add("Data", student);
        return answer;
    }

    private JsonObject courseList() {
        JsonArray data = new JsonArray();
        for (JsonObject course : all("courses")) {
            List<JsonObject> topics = where("topics", "course_id", str(course, "course_id"));
            JsonObject item = pick(course, "course_id", "name");
            item.addProperty("chap_count", String.valueOf(topics.size()));
            item.addProperty("video_count", String.valueOf(topics.stream()
                    .mapToInt(t -> where("videos", "topic_id", str(t, "topic_id")).size()).sum()));
            data.add(item);
        }
        return list("data", data);
    }

    private JsonObject teachers(String subjectId) {
        JsonArray data = new JsonArray();
        for (JsonObject teacher : all("teachers")) {
            if (teacher.getAsJsonArray("subjects").contains(new JsonPrimitive(subjectId))) {
                data.add(pick(teacher, "teacher_id", "name", "experience"));
            }
        }
        return data.isEmpty() ? message("0", "No teacher found") : list("Data", data);
    }

    private JsonObject topics(String courseId, String userId) {
        List<JsonObject> topics = where("topics", "course_id", courseId);
        if (topics.isEmpty()) return message("0", null);
        if (!hasPaid(userId, courseId)) return message("2", "Not subscribed");
        JsonArray data = new JsonArray();
        for (JsonObject topic : topics) {
            JsonObject item = pick(topic, "topic_id", "name", "class_id");
            item.addProperty("videos", String.valueOf(where("videos", "topic_id", str(topic, "topic_id")).size()));
            item.addProperty("stories", str(topic, "stories"));
            item.addProperty("concepts", str(topic, "concepts"));
            data.add(item);
        }
        JsonObject answer = message("1", null);
        answer.addProperty("count", topics.size());
        answer.add("Data", data);
        return answer;
    }

    private JsonObject userTopics(String userId, String courseId) {
        List<JsonObject> topics = where("topics", "course_id", courseId);
        if (topics.isEmpty()) return message("2", null);
        if (!hasPaid(userId, courseId)) return message("0", null);
        return list("data", pick(topics, "topic_id", "name"));
    }

    private JsonObject packages(String courseId) {
        return list("Data", pick(where("packages", "course_id", courseId), "package_id", "course_id", "name", "mrp", "description"));
    }

    private JsonObject buy(String userId, String packageId) {
        if (!students.containsKey(userId)) return message("0", "No such student");
        if (first("packages", "package_id", packageId) == null) return message("0", "No such package");
        if (orders.stream().noneMatch(o -> o.userId().equals(userId) && o.packageId().equals(packageId))) {
            orders.add(new Order(userId, packageId, false));
        }
        return message("0", "Payment not received: the package stays locked until it is paid");
    }

    private JsonObject videos(String topicId) {
        if (first("topics", "topic_id", topicId) == null) return message("0", null);
        JsonArray tests = new JsonArray();
        for (JsonObject test : where("tests", "topic_id", topicId)) {
            JsonObject item = pick(test, "test_id", "title");
            item.addProperty("file", MEDIA + "tests/" + underscored(str(test, "file")));
            tests.add(item);
        }
        JsonObject answer = list("data", pick(where("videos", "topic_id", topicId), "video_id", "title", "description", "file", "thumbnail"));
        answer.add("test", tests);
        return answer;
    }

    private JsonObject demoVideos(String topicId) {
        JsonObject topic = first("topics", "topic_id", topicId);
        JsonArray data = new JsonArray();
        for (JsonObject video : where("videos", "topic_id", topicId)) {
            JsonObject item = pick(video, "title", "description");
            item.addProperty("class_id", str(topic, "class_id"));
            item.addProperty("file", MEDIA + "videos/" + underscored(str(video, "file")));
            item.addProperty("thumbnail", MEDIA + "thumbnail/" + underscored(str(video, "thumbnail")));
            data.add(item);
        }
        return list("Data", data);
    }

    private String course(String subjectId, String teacherId) {
        return all("courses").stream()
                .filter(c -> str(c, "subject_id").equals(subjectId) && str(c, "teacher_id").equals(teacherId))
                .map(c -> str(c, "course_id")).findFirst().orElse("");
    }

    private boolean hasPaid(String userId, String courseId) {
        return orders.stream().anyMatch(o -> o.paid() && o.userId().equals(userId)
                && courseId.equals(str(first("packages", "package_id", o.packageId()), "course_id")));
    }

    private void serveFile(HttpExchange exchange, String rawPath) throws IOException {
        String name = URLDecoder.decode(rawPath.substring(rawPath.lastIndexOf('/') + 1), UTF_8);
        JsonObject item;
        if ((item = named("videos", "file", name)) != null) {
            send(exchange, 200, "video/mp4", videoBytes(str(item, "file")));
        } else if ((item = named("videos", "thumbnail", name)) != null) {
            send(exchange, 200, "image/png", png(str(item, "thumbnail")));
        } else if ((item = named("tests", "file", name)) != null || (item = named("cbse", "file", name)) != null) {
            send(exchange, 200, "application/pdf", pdf(str(item, "title")));
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
        }
    }

    private JsonObject named(String kind, String key, String name) {
        return all(kind).stream().filter(o -> underscored(str(o, key)).equals(underscored(name))).findFirst().orElse(null);
    }

    private static byte[] videoBytes(String name) {
        String chunk = "video:" + name + "\n";
        return chunk.repeat(4096 / chunk.length() + 1).getBytes(UTF_8);
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 36; i++) image.setRGB(i % 64, i / 64, name.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] pdf(String title) {
        String text = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            form.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    private List<JsonObject> all(String kind) {
        return seed.getAsJsonArray(kind).asList().stream().map(JsonElement::getAsJsonObject).toList();
    }

    private List<JsonObject> where(String kind, String key, String value) {
        return all(kind).stream().filter(o -> str(o, key).equals(value)).toList();
    }

    private JsonObject first(String kind, String key, String value) {
        return where(kind, key, value).stream().findFirst().orElse(null);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String arg(String[] args, int index) {
        return index < args.length ? args[index] : "";
    }

    private static String underscored(String name) {
        return name.replace(' ', '_');
    }

    private static JsonObject pick(JsonObject source, String... keys) {
        JsonObject item = new JsonObject();
        for (String key : keys) item.addProperty(key, str(source, key));
        return item;
    }

    private static JsonArray pick(List<JsonObject> sources, String... keys) {
        JsonArray array = new JsonArray();
        for (JsonObject source : sources) array.add(pick(source, keys));
        return array;
    }

    private static JsonObject list(String key, JsonArray data) {
        JsonObject answer = message(data.isEmpty() ? "0" : "1", null);
        answer.add(key, data);
        return answer;
    }

    private static JsonObject message(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (message != null) answer.addProperty("message", message);
        return answer;
    }
}
