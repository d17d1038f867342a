// Stands in for every backend host the app names (*.example, listed in stubs/hosts): one HTTPS server that
// routes by path, keeps its state in memory (State, seeded from data.json) and does the hosts' work in
// Users, Stores, Orders and Payments. Tests start it in-process (Backend.start()); main() starts it alone.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server and the API tests use. Robolectric loads test classes (and this one) once per sandbox, so the
 * running server registers itself as a platform MBean: every copy of this class reaches the one server
 * through it, with plain JDK types. System properties: backend.port (default 443); backend.keystore (the key
 * pair file made by keys.sh, default the copy in this jar), so that a test JVM takes key and truststore from
 * one build.
 */
public final class Backend {

    static final String PASSWORD = "stubpass";
    private static final String NAME = "stubs.backend:type=Backend";
    /** A 1x1 PNG: the stand-in for every image the assets host serves. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");

    /** What a handler may return besides JSON: a status, a content type and bytes. */
    static final class Raw {
        final int code; final String type; final byte[] body;
        Raw(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        static Raw text(int code, String type, String s) { return new Raw(code, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    /** One request: the method after X-HTTP-Method-Override, path, query and JSON body. */
    static final class Req {
        String method, path;
        Map<String, String> query = new HashMap<>();
        byte[] raw;
        JsonObject body = new JsonObject();
    }

    interface Route { Object handle(State s, Req r) throws Exception; }

    public interface ServerMBean { Object call(String op, Object[] args); }

    /** The running server (in whichever class loader started it). */
    static final class Server implements ServerMBean {
        final State state = new State();
        final Map<String, Route> routes = new LinkedHashMap<>();
        HttpsServer https;

        Server() {
            post("/api/v1/profiles/generate_whats_app_otp", Users::sendOtp);
            post("/api/v1/users/verify_otp", Users::verifyOtp);
            post("/api/v1/users/sign_in", Users::signIn);
            route("PATCH", "/api/v1/profiles/update", Users::update);
            post("/api/v1/profiles/update_fcm", Users::updateFcm);
            route("GET", "/api/v1/profiles/addresses", Users::addresses);
            post("/api/v1/profiles/add_address", Users::addAddress);
            route("DELETE", "/api/v1/profiles/delete_address", Users::deleteAddress);

            post("/api/v1/profiles/app_nearby_merchants", Stores::nearby);
            post("/api/v1/home/search", Stores::search);
            post("/api/v1/qsr/app_fetch_menu", Stores::qsrMenu);
            post("/api/v1/qsr/app_fetch_restaurants", Stores::qsrMenu);
            post("/api/v1/grocery/fetch_menu", Stores::groceryMenu);
            post("/api/v1/profiles/fetch_merchant_details", Stores::merchantDetails);
            post("/api/v2/merchants/tid_info", Stores::tidInfo);
            post("/api/v1/profiles/fetch_wifi_triangulation_ids", Stores::wifiStores);
            post("/sv/app/v1/find_merchants", Stores::findMerchant);
            post("/api/v4/issuers/sdk_notification", Stores::banner);
            route("GET", "/smartstore_number", Stores::ivrNumber);
            route("GET", "/apl/invoice-details", Stores::invoice);
            post("/api/v1/profiles/fetch_token_bill", Stores::bill);
            post("/api/products", Stores::catalog);
            post("/api/v1/grocery/create_merchant_master_product", Stores::createProduct);

            post("/api/v1/qsr/na_update_order", Orders::qsrOrder);
            post("/api/v1/payments/apply_coupon", Orders::applyQsrCoupon);
            post("/api/v1/profiles/check_coupons", Orders::coupons);
            post("/api/v1/grocery/place_order", Orders::groceryOrder);
            post("/api/v1/grocery/process_order", Orders::applyGroceryCoupon);
            post("/api/v1/payments/cancel_grocery_order", Orders::cancel);
            post("/api/v1/qsr/regenerate_payment", Orders::regenerate);
            post("/api/v1/grocery/regenerate_payment", Orders::regenerate);
            post("/api/v1/qsr/order_rating", Orders::rate);
            post("/api/v1/profiles/orders", Orders::list);
            post("/api/v1/profiles/order", Orders::details);

            post("/api/v1/profiles/app_fetch_apl_balance", Payments::aplBalance);
            post("/api/v1/transactions/app_amazon_pay", Payments::amazonPay);
            route("GET", "/amazon_pay/authorize", Payments::amazonAuthorize);
            post("/api/v1/sodexo_payments/check_balance", Payments::sodexoBalance);
            post("/api/v1/sodexo_payments/initiate_pay", Payments::sodexoInitiate);
            post("/api/v1/sodexo_payments/status_api", Payments::sodexoStatus);
            post("/callbacks/convoke", Payments::convoke);
            post("/callbacks/partner_convoke", Payments::convoke);
            post("/callbacks/merchant_convoke", Payments::convoke);
            post("/callbacks/sonic_convoke", Payments::convoke);

            post("/api/v4/app_uploader/sdk_data_analysis_report", Server::upload);
        }

        void post(String path, Route r) { route("POST", path, r); }
        void route(String method, String path, Route r) { routes.put(method + " " + path, r); }

        void start(int port) throws Exception {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            String file = System.getProperty("backend.keystore");
            try (InputStream in = file != null ? new java.io.FileInputStream(file) : Backend.class.getResourceAsStream("/backend.p12")) {
                if (in == null) throw new IllegalStateException("backend.p12 is missing: build stubs/backend first");
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            // the address the hosts file (-Djdk.net.hosts.file) gives the app's hosts, so the app reaches this server
            https = HttpsServer.create(new InetSocketAddress(java.net.InetAddress.getByName("api.wallet.example"), port), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            https.createContext("/", this::exchange);
            https.start();
        }

        private void exchange(HttpExchange ex) throws IOException {
            Raw out;
            try {
                out = dispatch(read(ex));
            } catch (Exception e) {
                out = json(500, J.fail("Server error: " + e));
            }
            ex.getResponseHeaders().set("Content-Type", out.type);
            boolean head = ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(out.code, head || out.body.length == 0 ? -1 : out.body.length);
            if (!head) ex.getResponseBody().write(out.body);
            ex.close();
        }

        private static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            r.method = override != null ? override.toUpperCase() : ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            r.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                String[] p = kv.split("=", 2);
                r.query.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            r.raw = buf.toByteArray();
            try {
                JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            } catch (RuntimeException notJson) {
                // an encrypted or plain body: r.raw keeps it
            }
            return r;
        }

        Raw dispatch(Req r) throws Exception {
            Object result;
            synchronized (state) {
                Route route = routes.get(r.method + " " + r.path);
                if (route != null) {
                    result = route.handle(state, r);
                } else if (r.path.startsWith("/sonic_page/") && r.method.equals("GET")) {
                    result = Stores.sonicPage(state, r);
                } else if (r.path.startsWith("/sodexo/pay/") && r.method.equals("GET")) {
                    result = Payments.sodexoPage(state, r);
                } else if (r.path.startsWith("/bills/") && r.method.equals("GET")) {
                    result = Stores.billText(state, r);
                } else if (r.path.startsWith("/sdk_logs/")) {
                    result = logFile(state, r);
                } else if (r.method.equals("GET") && r.path.matches(".*\\.(png|jpg|jpeg)")) {
                    result = new Raw(200, "image/png", PNG);
                } else if (routes.keySet().stream().anyMatch(k -> k.endsWith(" " + r.path))) {
                    return json(405, J.fail(r.method + " is not allowed on " + r.path));
                } else {
                    return json(404, J.fail("No such endpoint: " + r.path));
                }
            }
            return result instanceof Raw ? (Raw) result : json(200, (JsonElement) result);
        }

        private static Raw json(int code, JsonElement e) {
            return Raw.text(code, "application/json; charset=utf-8", e.toString());
        }

        /** The daily log upload host: keeps what it is sent. */
        static Object upload(State s, Req r) {
            s.uploads.add(new String(r.raw, StandardCharsets.UTF_8));
            return J.ok("message", "Report received");
        }

        /** The log storage host: a file per name, put and got back. */
        static Object logFile(State s, Req r) {
            String name = r.path.substring("/sdk_logs/".length());
            if (r.method.equals("PUT") || r.method.equals("POST")) {
                s.logFiles.put(name, r.raw);
                return J.ok("message", "Stored");
            }
            byte[] file = s.logFiles.get(name);
            return file == null ? Raw.text(404, "text/plain", "Not found") : new Raw(200, "text/csv", file);
        }

        @Override
        public Object call(String op, Object[] a) {
            synchronized (state) {
                switch (op) {
                    case "stop": https.stop(0); return null;
                    case "reset": state.reset(); return null;
                    case "lastOtp": return state.otps.get((String) a[0]);
                    case "uploads": return new ArrayList<>(state.uploads);
                    case "advance": return Orders.advance(state, (String) a[0]);
                    case "substitute": return Orders.substitute(state, (String) a[0], (Integer) a[1], (Integer) a[2]);
                    case "pay": return Orders.markPaid(state, (String) a[0], (Boolean) a[1]);
                    case "pushBody": return Orders.pushBody(state, (String) a[0]);
                    case "welcomeBody": return Stores.welcomeBody(state, (String) a[0]);
                    default: throw new IllegalArgumentException(op);
                }
            }
        }
    }

    private Backend() {
    }

    private static ObjectName name() {
        try {
            return new ObjectName(NAME);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static MBeanServer mbeans() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    public static synchronized boolean isRunning() {
        return mbeans().isRegistered(name());
    }

    /** Starts the server once per JVM (later calls do nothing) on the hosts' address, port backend.port (443). */
    public static synchronized void start() {
        if (isRunning()) return;
        try {
            Server server = new Server();
            server.start(Integer.getInteger("backend.port", 443));
            mbeans().registerMBean(new StandardMBean(server, ServerMBean.class), name());
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (!isRunning()) return;
        call("stop");
        try {
            mbeans().unregisterMBean(name());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets everything the app did: state is seeded from data.json again. */
    public static void reset() { call("reset"); }

    /** The OTP last sent to a phone (WhatsApp delivers it; that is not ours), or null. */
    public static String lastOtp(String phone) { return (String) call("lastOtp", phone); }

    /** Bodies the daily log upload host received, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> uploads() { return (List<String>) call("uploads"); }

    /** The store's part: moves an order to its next status; returns it, or -1 when it cannot move. */
    public static int advance(String refcode) { return (Integer) call("advance", refcode); }

    /** The store's part: a product of a grocery order it cannot supply is offered as another; false when it cannot. */
    public static boolean substitute(String refcode, int productId, int withProductId) {
        return (Boolean) call("substitute", refcode, productId, withProductId);
    }

    /** The UPI network's part: the payment of an order or payment record succeeded (true) or failed. */
    public static boolean pay(String refcode, boolean success) { return (Boolean) call("pay", refcode, success); }

    /** The "body" value of the push the backend sends about an order or payment (Firebase delivers it). */
    public static String pushBody(String refcode) { return (String) call("pushBody", refcode); }

    /** The "body" value of the welcome push about a merchant (by tid or mid), or null. */
    public static String welcomeBody(String tidOrMid) { return (String) call("welcomeBody", tidOrMid); }

    private static Object call(String op, Object... args) {
        try {
            return mbeans().invoke(name(), "call", new Object[]{op, args},
                    new String[]{String.class.getName(), Object[].class.getName()});
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: " + op + ": " + e, e);
        }
    }

    /** The README's start: runs the server until the process ends. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in listening on " + java.net.InetAddress.getByName("api.wallet.example").getHostAddress() + ":" + Integer.getInteger("backend.port", 443));
        Thread.currentThread().join();
    }
}
