/*
 * Backend stand-in for the app's server (ir.solvoria.driver). It replaces the real backend, which
 * does not exist, for tests and manual runs: an HTTP server (JDK com.sun.net.httpserver) answering
 * the paths in ir.solvoria.driver.Url with JSON, and a Socket.IO server (netty-socketio) that
 * pushes new bookings to registered drivers. All state lives in memory and is seeded from
 * stubs/server/seed.json; reset() reloads it. No payment is ever taken.
 */
package ir.solvoria.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final Gson JSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson SEED = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final int PAGE = 10;

    // ---- seed / state shapes (field names map to snake_case keys of seed.json) ----
    static class Seed { String nodeToken; Fare fare; List<Driver> drivers; List<Place> places;
        List<Station> stations; List<Message> messages; List<Trip> trips; }
    static class Fare { double base, perKm, avgSpeedKmh, perMinute; }
    static class Driver { String id, userName, password, name, phone, image, shareKey, currency,
        driverStatus, stationId; boolean active, online; long balance; Double lat, lng; }
    static class Place { String address; double lat, lng; }
    static class Station { String id, name; }
    static class Message { String id, driverId, content, sender; boolean read; }
    static class User { String image, username, email, mobile; }
    static class Trip { long id; String driverId; int status; String pickupArea, dropArea, dropArea2,
        pickupDateTime, startTime, endTime, approxTime, comment, paymentType, paymentStatus, carType, icon;
        double pickupLat, pickupLng, dropLat, dropLng, km; Double dropLat2, dropLng2; long amount; User user; }

    // ---- state, guarded by "this" ----
    private Seed data;
    private final Map<String, String> tokens = new HashMap<>();        // app token -> driver id
    private final Map<UUID, SocketIOClient> sockets = new HashMap<>();
    private Map<String, String> lastBooking;
    private String lastSubscribeToken;

    private HttpServer http;
    private SocketIOServer io;
    private ExecutorService pool;
    private int httpPort, socketPort;

    private BackendServer() { }

    // =====================================================================================
    // Life cycle
    // =====================================================================================

    /** Starts both servers; a port of 0 picks a free one. */
    public static BackendServer start(int httpPort, int socketPort) throws IOException {
        if (System.getProperty("org.slf4j.simpleLogger.defaultLogLevel") == null)
            System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        BackendServer s = new BackendServer();
        s.reset();
        s.startSocket(socketPort);
        try {
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-http");
                t.setDaemon(true);
                return t;
            });
            s.http = HttpServer.create(new InetSocketAddress(httpPort), 50);
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.httpPort = s.http.getAddress().getPort();
        } catch (IOException | RuntimeException e) {
            s.stop();
            throw e;
        }
        return s;
    }

    private void startSocket(int port) throws IOException {
        RuntimeException last = null;
        for (int attempt = 0; attempt < 5; attempt++) {
            int p = port != 0 ? port : freePort();
            Configuration cfg = new Configuration();
            cfg.setPort(p);
            cfg.getSocketConfig().setReuseAddress(true);
            SocketIOServer server = new SocketIOServer(cfg);
            server.addEventListener("New Driver Register", Object.class,
                    (client, payload, ack) -> register(client, payload));
            server.addDisconnectListener(client -> {
                synchronized (BackendServer.this) {
                    sockets.remove(client.getSessionId());
                }
            });
            try {
                server.start();
                io = server;
                socketPort = p;
                return;
            } catch (RuntimeException e) {   // bind failure: another process took the port
                last = e;
                try { server.stop(); } catch (RuntimeException ignored) { }
                if (port != 0) break;
            }
        }
        throw new IOException("Socket.IO server could not bind", last);
    }

    private static int freePort() throws IOException {
        try (ServerSocket ss = new ServerSocket()) {
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress(0));
            return ss.getLocalPort();
        }
    }

    public int httpPort() { return httpPort; }

    public int socketPort() { return socketPort; }

    /** Reloads seed.json and drops all state: tokens, socket registrations, bookings, records. */
    public synchronized void reset() {
        data = SEED.fromJson(readSeed(), Seed.class);
        tokens.clear();
        sockets.clear();
        lastBooking = null;
        lastSubscribeToken = null;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (io != null) io.stop();
        if (pool != null) pool.shutdownNow();
    }

    /** Runs the server alone: {@code BackendServer [httpPort [socketPort]]}, default 8080 8081. */
    public static void main(String[] args) throws Exception {
        int hp = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int sp = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        final BackendServer s = start(hp, sp);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("HTTP      http://localhost:" + s.httpPort() + "/");
        System.out.println("Socket.IO http://localhost:" + s.socketPort() + "/");
        Thread.currentThread().join();
    }

    /**
     * seed.json: system property solvoria.seed, else stubs/server/seed.json looked up from the
     * working directory and its parents, else seed.json on the class path.
     */
    private static String readSeed() {
        try {
            String prop = System.getProperty("solvoria.seed");
            if (prop != null) return new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
            for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/server/seed.json");
                if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        throw new IllegalStateException("seed.json not found (set -Dsolvoria.seed=PATH)");
    }

    // =====================================================================================
    // Read access for tests
    // =====================================================================================

    /** The trip's status code ("1", "3", "9", ...), or null for an unknown id. */
    public synchronized String tripStatus(long id) {
        Trip t = trip(id);
        return t == null ? null : String.valueOf(t.status);
    }

    /** The station id the driver is in, "0" when none; null for an unknown driver. */
    public synchronized String driverStation(String driverId) {
        Driver d = driverById(driverId);
        return d == null ? null : (empty(d.stationId) ? "0" : d.stationId);
    }

    /** The driver's last posted location as {lat, lng}, or null when none. */
    public synchronized double[] driverLocation(String driverId) {
        Driver d = driverById(driverId);
        return d == null || d.lat == null || d.lng == null ? null : new double[]{d.lat, d.lng};
    }

    public synchronized boolean driverOnline(String driverId) {
        Driver d = driverById(driverId);
        return d != null && d.online;
    }

    public synchronized long driverBalance(String driverId) {
        Driver d = driverById(driverId);
        return d == null ? 0 : d.balance;
    }

    /** Messages the drivers sent (messages/send), oldest first: keys id, driver_id, content. */
    public synchronized List<Map<String, String>> sentMessages() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Message m : data.messages) {
            if (!"driver".equals(m.sender)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", m.id);
            row.put("driver_id", m.driverId);
            row.put("content", m.content);
            out.add(row);
        }
        return out;
    }

    /** Every parameter of the last book/create call that passed auth, or null. */
    public synchronized Map<String, String> lastBooking() {
        return lastBooking == null ? null : new LinkedHashMap<>(lastBooking);
    }

    /** The last push token posted to driver/subscribe, or null. */
    public synchronized String lastSubscribeToken() { return lastSubscribeToken; }

    /** Number of sockets registered through "New Driver Register". */
    public synchronized int registeredSockets() { return sockets.size(); }

    // =====================================================================================
    // HTTP
    // =====================================================================================

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> p = params(ex);
            if (path.equals("charge")) { charge(ex, p); return; }
            JsonElement reply;
            synchronized (this) {
                reply = route(path, p);
            }
            if (reply == null) {
                send(ex, 404, JSON_TYPE, "{\"status\":\"false\",\"error\":\"not found\"}");
            } else {
                send(ex, 200, JSON_TYPE, JSON.toJson(reply));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, JSON_TYPE, JSON.toJson(error("14")));
        } finally {
            ex.close();
        }
    }

    /** Answers one API call; null means unknown path. Runs under the lock. */
    private JsonElement route(String path, Map<String, String> p) {
        if (path.equals("driver/login")) return login(p);
        Driver me = auth(p);
        switch (path) {
            case "driver/subscribe": return me == null ? refused() : subscribe(p);
            case "driver/home": return me == null ? refused() : home(me);
            case "driver/status": return me == null ? refused() : status(me, p);
            case "driver/around": return me == null ? refused() : around(me, p);
            case "driver/location": return me == null ? refused() : location(me, p);
            case "trips/offers": return me == null ? obj("status", "false") : offers(me, p);
            case "trips/list": return me == null ? refused() : list(me, p);
            case "trips/accept": return me == null ? refused() : accept(me, p);
            case "trips/arrived": return me == null ? refused() : move(me, p, Arrays.asList(3), 7);
            case "trips/begin": return me == null ? refused() : move(me, p, Arrays.asList(7), 8);
            case "trips/finish": return me == null ? refused() : move(me, p, Arrays.asList(8), 9);
            case "trips/cancel": return me == null ? refused() : move(me, p, Arrays.asList(1, 3, 7), 2);
            case "book/firstpath":
            case "book/secpath": return me == null ? refused() : path(p);
            case "book/search": return me == null ? refused() : search(p);
            case "book/create": return me == null ? refused() : create(p);
            case "messages/list": return me == null ? refused() : messages(me);
            case "messages/send": return me == null ? refused() : sendMessage(me, p);
            case "stations/list": return me == null ? refused() : stations(me);
            case "stations/join": return me == null ? refused() : join(me, p);
            case "stations/leave": return me == null ? refused() : leave(me);
            default: return null;
        }
    }

    // ---- driver ----

    private JsonElement login(Map<String, String> p) {
        Driver d = null;
        for (Driver x : data.drivers) if (x.userName.equals(p.get("username"))) d = x;
        if (d == null || !d.password.equals(p.get("password"))) return error("2");
        if (!d.active) return refused();
        String token = null;
        for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(d.id)) token = e.getKey();
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, d.id);
        }
        JsonObject driver = obj("id", d.id, "name", d.name, "phone", d.phone, "image", d.image,
                "share_key", d.shareKey, "user_name", d.userName, "currency", d.currency,
                "driver_status", d.driverStatus, "app_token", token);
        JsonObject o = obj("status", "success");
        o.add("driver", driver);
        return o;
    }

    private Driver auth(Map<String, String> p) {
        String id = tokens.get(s(p.get("app_token")));
        Driver d = driverById(id);
        return d != null && d.active ? d : null;
    }

    private JsonElement subscribe(Map<String, String> p) {
        String token = p.get("token");
        if (empty(token)) return error("14");
        lastSubscribeToken = token;
        return obj("status", "success");
    }

    private JsonElement home(Driver me) {
        JsonArray rows = new JsonArray();
        for (Trip t : data.trips) if (me.id.equals(t.driverId) && inProgress(t.status)) rows.add(row(t));
        JsonObject o = obj("balance", String.valueOf(me.balance), "Count", String.valueOf(rows.size()));
        o.add("all_trip", rows);
        return o;
    }

    private JsonElement status(Driver me, Map<String, String> p) {
        String st = s(p.get("driver_status"));
        if (!st.equals("1") && !st.equals("0")) return error("14");
        me.online = st.equals("1");
        return obj("status", "success");
    }

    private JsonElement around(Driver me, Map<String, String> p) {
        Double lat = num(p.get("lat")), lng = num(p.get("lng"));
        JsonArray out = new JsonArray();
        if (lat == null || lng == null) return out;
        for (Driver d : data.drivers) {
            if (d == me || !d.online || d.lat == null || d.lng == null) continue;
            if (km(lat, lng, d.lat, d.lng) <= 5.0) out.add(obj("lat", str(d.lat), "lng", str(d.lng)));
        }
        return out;
    }

    private JsonElement location(Driver me, Map<String, String> p) {
        Double lat = num(p.get("lat")), lng = num(p.get("lon"));
        if (lat == null || lng == null) return error("14");
        me.lat = lat;
        me.lng = lng;
        for (Message m : data.messages) {
            if (me.id.equals(m.driverId) && !"driver".equals(m.sender) && !m.read) {
                m.read = true;
                return obj("msg", "1", "message", m.content);
            }
        }
        return obj("msg", "0");
    }

    // ---- trips ----

    private JsonElement offers(Driver me, Map<String, String> p) {
        Double lat = num(p.get("lat")), lng = num(p.get("lng"));
        if (lat == null || lng == null) { lat = me.lat; lng = me.lng; }
        JsonArray books = new JsonArray();
        if (lat != null && lng != null) {
            for (Trip t : data.trips) {
                if (t.status != 1 || km(lat, lng, t.pickupLat, t.pickupLng) > 10.0) continue;
                JsonObject b = new JsonObject();
                b.addProperty("id", t.id);
                b.addProperty("lat", t.pickupLat);
                b.addProperty("lng", t.pickupLng);
                b.addProperty("dlat", t.dropLat);
                b.addProperty("dlng", t.dropLng);
                b.addProperty("km", (float) t.km);
                b.addProperty("amount", String.valueOf(t.amount));
                b.addProperty("pickup_area", s(t.pickupArea));
                b.addProperty("drop_area", s(t.dropArea));
                b.addProperty("drop2_area", s(t.dropArea2));
                b.addProperty("dlat2", t.dropLat2 == null ? 0 : t.dropLat2);
                b.addProperty("dlng2", t.dropLng2 == null ? 0 : t.dropLng2);
                b.addProperty("comment", s(t.comment));
                books.add(b);
            }
        }
        JsonObject o = obj("status", books.size() > 0 ? "1" : "0");
        o.add("books", books);
        return o;
    }

    private JsonElement list(Driver me, Map<String, String> p) {
        Set<Integer> wanted = new HashSet<>();
        // The app appends ",0" to every filter it sends: that last code ends the list, it is no choice.
        String[] codes = s(p.get("filter")).split(",");
        for (int i = 0; i < codes.length - 1; i++) {
            switch (codes[i].trim()) {
                case "0": wanted.add(1); break;
                case "1": wanted.addAll(Arrays.asList(3, 7, 8)); break;
                case "2": wanted.add(2); break;
                case "3": wanted.add(9); break;
                default: break;        // unknown codes are ignored
            }
        }
        boolean onlyPending = "1".equals(s(p.get("paddingbook")).trim());
        List<Trip> rows = new ArrayList<>();
        for (Trip t : data.trips) {
            boolean mine = me.id.equals(t.driverId), pending = t.status == 1;
            if (!mine && !pending) continue;
            if (onlyPending && !pending) continue;
            if (!wanted.isEmpty() && !wanted.contains(t.status)) continue;
            rows.add(t);
        }
        Collections.sort(rows, (a, b) -> {
            if (inProgress(a.status) != inProgress(b.status)) return inProgress(a.status) ? -1 : 1;
            int c = s(b.pickupDateTime).compareTo(s(a.pickupDateTime));
            return c != 0 ? c : Long.compare(b.id, a.id);
        });
        Double off = num(p.get("off"));
        int from = off == null ? 0 : Math.max(0, off.intValue());
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && i < from + PAGE; i++) out.add(row(rows.get(i)));
        JsonObject o = obj("status", "success");
        o.add("all_trip", out);
        return o;
    }

    private JsonElement accept(Driver me, Map<String, String> p) {
        Trip t = trip(p.get("booking_id"));
        if (t == null || t.status != 1 || t.driverId != null) return error("22");
        t.status = 3;
        t.driverId = me.id;
        me.driverStatus = "busy";
        JsonArray rows = new JsonArray();
        rows.add(row(t));
        JsonObject book = new JsonObject();
        book.add("all_trip", rows);
        JsonObject o = obj("status", "success");
        o.add("book", book);
        return o;
    }

    /** One status step of the trip's own driver; a pending (unassigned) trip may be cancelled by any driver. */
    private JsonElement move(Driver me, Map<String, String> p, List<Integer> from, int to) {
        Trip t = trip(p.get("booking_id"));
        if (t == null || !from.contains(t.status)) return error("14");
        boolean unassignedPending = t.status == 1 && t.driverId == null;
        if (!unassignedPending && !me.id.equals(t.driverId)) return error("14");
        t.status = to;
        t.driverId = me.id;
        if (to == 8) t.startTime = now();
        if (to == 9) t.endTime = now();
        if (to == 9 || to == 2) me.driverStatus = "free";
        return obj("status", "success");
    }

    // ---- booking ----

    private JsonElement path(Map<String, String> p) {
        Double fl = num(p.get("flat")), fg = num(p.get("flng")), tl = num(p.get("tlat")), tg = num(p.get("tlng"));
        if (fl == null || fg == null || tl == null || tg == null) return error("14");
        double km = Math.round(km(fl, fg, tl, tg) * 10) / 10.0;
        return obj("final_amount", String.valueOf(fare(km)),
                "km", String.format(Locale.US, "%.1f", km),
                "atim", String.valueOf(minutes(km)));
    }

    private long fare(double km) {
        return Math.round(data.fare.base + data.fare.perKm * km);
    }

    private long minutes(double km) {
        return data.fare.avgSpeedKmh <= 0 ? 0 : Math.round(km / data.fare.avgSpeedKmh * 60);
    }

    private JsonElement search(Map<String, String> p) {
        String q = fold(s(p.get("address")).trim());
        JsonArray res = new JsonArray();
        if (!q.isEmpty()) {
            for (Place pl : data.places) {
                if (fold(pl.address).contains(q)) res.add(obj("address", pl.address, "lat", str(pl.lat), "lon", str(pl.lng)));
            }
        }
        JsonObject o = obj("status", res.size() > 0 ? "ok" : "none");
        o.add("res", res);
        return o;
    }

    private JsonElement create(Map<String, String> p) {
        lastBooking = new LinkedHashMap<>(p);
        Double amount = num(p.get("amount"));
        Double pl = num(p.get("pickup_lat")), pg = num(p.get("pickup_longs"));
        Double dl = num(p.get("drop_lat")), dg = num(p.get("drop_longs"));
        if (amount == null || pl == null || pg == null || dl == null || dg == null) return error("14");
        Trip t = new Trip();
        long max = 0;
        for (Trip x : data.trips) max = Math.max(max, x.id);
        t.id = max + 1;
        t.status = 1;
        t.pickupDateTime = now();
        t.pickupLat = pl;
        t.pickupLng = pg;
        t.dropLat = dl;
        t.dropLng = dg;
        t.pickupArea = area(pl, pg);
        t.dropArea = area(dl, dg);
        t.amount = Math.round(amount);
        Double km = num(p.get("km"));
        t.km = km != null ? km : Math.round(km(pl, pg, dl, dg) * 10) / 10.0;
        t.approxTime = empty(p.get("approx_time")) ? String.valueOf(minutes(t.km)) : p.get("approx_time").trim();
        t.comment = s(p.get("purpose"));
        String pay = s(p.get("payment_type")).trim().toLowerCase(Locale.ROOT);
        t.paymentType = Arrays.asList("cash", "wallet", "online").contains(pay) ? pay : "cash";
        t.paymentStatus = "unpaid";
        t.carType = empty(p.get("taxi_type")) ? "تاکسی" : p.get("taxi_type").trim();
        t.icon = "taxi.png";
        t.user = new User();
        t.user.username = s(p.get("name"));
        t.user.mobile = s(p.get("mobileno"));
        t.user.email = "";
        t.user.image = "";
        data.trips.add(t);
        Map<String, String> event = new LinkedHashMap<>();
        event.put("book_id", String.valueOf(t.id));
        event.put("pickup_area", t.pickupArea);
        event.put("drop_area", t.dropArea);
        event.put("amount", String.valueOf(t.amount));
        for (SocketIOClient c : sockets.values()) c.sendEvent("Driver", event);
        return obj("status", "success", "book_id", String.valueOf(t.id));
    }

    /** Address of the nearest seeded place within 1 km, else the coordinates as text. */
    private String area(double lat, double lng) {
        Place best = null;
        double bestKm = 1.0;
        for (Place pl : data.places) {
            double d = km(lat, lng, pl.lat, pl.lng);
            if (d <= bestKm) { best = pl; bestKm = d; }
        }
        return best != null ? best.address : String.format(Locale.US, "%.5f, %.5f", lat, lng);
    }

    // ---- messages & stations ----

    private JsonElement messages(Driver me) {
        JsonArray out = new JsonArray();
        for (Message m : data.messages) {
            if (me.id.equals(m.driverId)) {
                out.add(obj("id", m.id, "content", m.content, "sender", "driver".equals(m.sender) ? "driver" : "admin"));
            }
        }
        JsonObject o = obj("status", "success");
        o.add("messages", out);
        return o;
    }

    private JsonElement sendMessage(Driver me, Map<String, String> p) {
        String content = s(p.get("content")).trim();
        if (content.isEmpty()) return error("14");
        long max = 0;
        for (Message m : data.messages) max = Math.max(max, num(m.id) == null ? 0 : num(m.id).longValue());
        Message m = new Message();
        m.id = String.valueOf(max + 1);
        m.driverId = me.id;
        m.content = content;
        m.sender = "driver";
        m.read = true;
        data.messages.add(m);
        return obj("status", "success");
    }

    private JsonElement stations(Driver me) {
        JsonArray out = new JsonArray();
        for (Station st : data.stations) {
            int n = 0;
            for (Driver d : data.drivers) if (st.id.equals(d.stationId)) n++;
            out.add(obj("id", st.id, "name", st.name, "driver", String.valueOf(n)));
        }
        JsonObject o = obj("status", "success", "station_id", empty(me.stationId) ? "0" : me.stationId);
        o.add("stations", out);
        return o;
    }

    private JsonElement join(Driver me, Map<String, String> p) {
        String id = s(p.get("station_id")).trim();
        for (Station st : data.stations) {
            if (st.id.equals(id)) {
                me.stationId = id;
                return obj("status", "success");
            }
        }
        return error("15");
    }

    private JsonElement leave(Driver me) {
        me.stationId = "0";
        return obj("status", "success");
    }

    // ---- charge: a billing stand-in that never takes money ----

    private void charge(HttpExchange ex, Map<String, String> p) throws IOException {
        String digits = s(p.get("amount")).replaceAll("[^0-9]", "");
        long amount = digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 15 ? digits.substring(0, 15) : digits);
        Driver me;
        synchronized (this) {
            me = auth(p);
        }
        String body = "<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\">"
                + "<title>پرداخت انجام نشد</title></head><body>"
                + "<h1>پرداخت انجام نشد</h1>"
                + "<p>مبلغ: " + String.format(Locale.US, "%,d", amount) + " تومان</p>"
                + (me == null ? "<p>ورود نامعتبر است.</p>" : "")
                + "<p>این صفحه جایگزین آزمایشی درگاه پرداخت است و هیچ مبلغی دریافت نمی‌کند؛ موجودی تغییر نکرد.</p>"
                + "<p>وضعیت: پرداخت نشده (unpaid)</p></body></html>";
        send(ex, me == null ? 403 : 200, "text/html; charset=utf-8", body);
        ex.close();
    }

    // ---- Socket.IO ----

    private void register(SocketIOClient client, Object payload) {
        Map<?, ?> m = null;
        if (payload instanceof Map) m = (Map<?, ?>) payload;
        else if (payload instanceof String) {
            try { m = JSON.fromJson((String) payload, Map.class); } catch (RuntimeException ignored) { }
        }
        if (m == null) return;
        String server = m.get("server_token") == null ? "" : String.valueOf(m.get("server_token"));
        String token = m.get("driver_token") == null ? "" : String.valueOf(m.get("driver_token"));
        String id = m.get("driver_id") == null ? "" : String.valueOf(m.get("driver_id")).trim();
        synchronized (this) {
            String owner = tokens.get(token);
            if (!server.equals(data.nodeToken) || owner == null) return;
            if (!id.isEmpty() && !id.equals(owner)) return;
            sockets.put(client.getSessionId(), client);
        }
    }

    // =====================================================================================
    // Helpers
    // =====================================================================================

    private static boolean inProgress(int status) {
        return status == 3 || status == 7 || status == 8;
    }

    private JsonObject row(Trip t) {
        JsonObject user = new JsonObject();
        User u = t.user == null ? new User() : t.user;
        user.addProperty("image", s(u.image));
        user.addProperty("username", s(u.username));
        user.addProperty("email", s(u.email));
        user.addProperty("mobile", s(u.mobile));
        JsonObject r = obj("id", String.valueOf(t.id),
                "driver_flag", t.driverId == null ? "0" : "1",
                "drop_area", s(t.dropArea),
                "pickup_area", s(t.pickupArea),
                "car_type", s(t.carType),
                "pickup_date_time", s(t.pickupDateTime),
                "amount", String.valueOf(t.amount),
                "icon", s(t.icon),
                "km", String.format(Locale.US, "%.1f", t.km),
                "user_detail", JSON.toJson(user),
                "status", String.valueOf(t.status),
                "start_time", s(t.startTime),
                "end_time", s(t.endTime),
                "server_time", now(),
                "approx_time", s(t.approxTime),
                "per_minute_rate", String.valueOf(Math.round(data.fare.perMinute)),
                "pickup_lat", str(t.pickupLat),
                "pickup_longs", str(t.pickupLng),
                "comment", s(t.comment),
                "drop_lat", str(t.dropLat),
                "drop_longs", str(t.dropLng),
                "payment_type", empty(t.paymentType) ? "cash" : t.paymentType,
                "payment_status", s(t.paymentStatus));
        if (t.dropLat2 != null && t.dropLng2 != null) {
            r.addProperty("droplat2", str(t.dropLat2));
            r.addProperty("droplong2", str(t.dropLng2));
            r.addProperty("drop_area2", s(t.dropArea2));
        }
        return r;
    }

    private Trip trip(String id) {
        Double n = num(id);
        return n == null ? null : trip(n.longValue());
    }

    private Trip trip(long id) {
        for (Trip t : data.trips) if (t.id == id) return t;
        return null;
    }

    private Driver driverById(String id) {
        if (id == null) return null;
        for (Driver d : data.drivers) if (d.id.equals(id)) return d;
        return null;
    }

    private static JsonObject refused() {
        return obj("status", "false", "error code", "1", "Isactive", "Inactive");
    }

    private static JsonObject error(String code) {
        return obj("status", "false", "error code", code);
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static Double num(String v) {
        if (v == null) return null;
        try {
            double d = Double.parseDouble(v.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String str(double d) { return Double.toString(d); }

    private static String s(String v) { return v == null ? "" : v; }

    private static boolean empty(String v) { return v == null || v.trim().isEmpty(); }

    /** Case-insensitive text with Arabic yeh/kaf folded to the Persian letters. */
    private static String fold(String v) {
        return v.replace('\u064A', '\u06CC').replace('\u0643', '\u06A9').toLowerCase(Locale.ROOT);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0 && (ct == null || ct.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        }
    }
}
