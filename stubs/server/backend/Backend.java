package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's PHP backend (api.php?m=module.action, the kindeditor upload script and the
 * uploaded files): an in-memory HTTP server on 127.0.0.1. The app's hosts stay as written; {@link #useAsProxy()}
 * makes the JVM send plain HTTP through this server, which answers absolute-form request lines
 * ("GET http://app.app.example/api.php?m=login HTTP/1.1") as the JDK server parses them.
 *
 * A test: {@code Backend backend = Backend.start(); backend.useAsProxy(); ... backend.stop();}
 * New endpoints go in a class of their domain with {@code static void register(Backend b)} calling
 * {@link #on(String, Endpoint)}, and one line in the constructor below.
 */
public final class Backend {

    /** One endpoint: computes its reply from the store and the request. */
    public interface Endpoint {
        Reply handle(Store store, Request req) throws Exception;
    }

    private final HttpServer server;
    private final Store store;
    private final Map<String, Endpoint> api = new HashMap<>();
    private final Map<String, Endpoint> scripts = new HashMap<>();
    private final Map<String, Endpoint> hosts = new HashMap<>();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
        AccountApi.register(this);
        UploadApi.register(this);
        PeopleApi.register(this);
        MomentsApi.register(this);
        PageApi.register(this);
        ContentApi.register(this);
        ProfileApi.register(this);
        LinkageApi.register(this);
        GeocoderApi.register(this);
        InviteApi.register(this);
        AnalysisApi.register(this);
        ShopApi.register(this);
        WalletApi.register(this);
        OssApi.register(this);
        DemandApi.register(this);
        CityApi.register(this);
        TaskApi.register(this);
        LogApi.register(this);
        RecruitApi.register(this);
        InsuranceApi.register(this);
        server.createContext("/", this::serve);
    }

    /** Starts a server with a fresh store on an ephemeral port of 127.0.0.1. */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server's own address, without a trailing slash. */
    public String url() {
        return store.url;
    }

    public Store store() {
        return store;
    }

    /** Sends the JVM's plain-HTTP traffic through this server; loopback addresses (this server) go direct. */
    public Backend useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        return this;
    }

    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        server.stop(0);
    }

    /** Registers the endpoint of api.php?m=name. */
    public void on(String m, Endpoint endpoint) {
        api.put(m, endpoint);
    }

    /** Registers a script other than api.php by its path, e.g. "/kindeditor/php/uploadApi.php". */
    public void onPath(String path, Endpoint endpoint) {
        scripts.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request req = Request.read(exchange);
            synchronized (store) {
                reply = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("500", String.valueOf(e)).status(500);
        }
        reply.send(exchange);
    }

    /** Registers the server of another host than the app's API: every request to a host ending in suffix. */
    public void onHost(String suffix, Endpoint endpoint) {
        hosts.put(suffix, endpoint);
    }

    private Reply route(Request req) throws Exception {
        for (Map.Entry<String, Endpoint> host : hosts.entrySet()) {
            if (req.host.endsWith(host.getKey())) {
                return host.getValue().handle(store, req);
            }
        }
        if (req.path.equals("/api.php")) {
            String m = req.param("m");
            Endpoint endpoint = api.get(m);
            if (endpoint == null) {
                System.err.println("backend: unknown m=" + m);
                return Reply.fail("404", "unknown m=" + m).status(404);
            }
            return endpoint.handle(store, req);
        }
        Endpoint script = scripts.get(req.path);
        if (script != null) {
            return script.handle(store, req);
        }
        Request.FilePart file = store.files.get(req.path);
        if (file != null) {
            return Reply.bytes(file.contentType, file.data);
        }
        return Reply.fail("404", "not found: " + req.path).status(404);
    }

    /** Runs the server by hand: prints its address and serves until killed. */
    public static void main(String[] args) {
        Backend backend = start();
        System.out.println("backend at " + backend.url() + " (use it as an HTTP proxy for the app's hosts)");
    }
}
