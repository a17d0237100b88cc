package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's PHP backend: one request, with the parameters of the query and of an
 * urlencoded or multipart body in one flat map. PHP-style keys such as "payImg[0][url]" are kept verbatim.
 */
public final class Request {

    /** A file sent in a multipart body (also what the store keeps of an upload). */
    public static final class FilePart {
        public final String filename;
        public final String contentType;
        public final byte[] data;

        public FilePart(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String method;
    /** The host the request was sent to (from the absolute-form request line, else the Host header), no port. */
    public final String host;
    /** The path with its leading slashes folded into one: "/api.php", "/uploadfile/..." */
    public final String path;
    /** The body as sent (form bodies are also read into the parameters). */
    public final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, FilePart> files = new LinkedHashMap<>();

    private Request(String method, String host, String path, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.body = body;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String missing) {
        String value = params.get(name);
        return value == null ? missing : value;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public FilePart file(String name) {
        return files.get(name);
    }

    static Request read(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        if (uri.getScheme() == null && uri.getAuthority() != null) {
            // an origin-form "//uploadfile/x.jpg" parses as authority "uploadfile" and path "/x.jpg"
            path = "/" + uri.getAuthority() + path;
        }
        String host = uri.getScheme() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Request req = new Request(exchange.getRequestMethod(), host, path.replaceFirst("^/+", "/"), body);
        if (uri.getRawQuery() != null) {
            req.readUrlencoded(uri.getRawQuery());
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            req.readMultipart(body, headerParam(type, "boundary"));
        } else if (body.length > 0 && (type == null || type.toLowerCase().contains("x-www-form-urlencoded"))) {
            req.readUrlencoded(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void readUrlencoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
            int start = text.indexOf("\r\n", at) + 2;
            int end = text.indexOf("\r\n" + delimiter, start);
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || headEnd < 0 || headEnd > end) {
                break;
            }
            String head = text.substring(start, headEnd);
            byte[] data = text.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = utf8(headerParam(head, "name"));
            String filename = headerParam(head, "filename");
            if (filename != null) {
                Matcher type = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
                files.put(name, new FilePart(utf8(filename), type.find() ? type.group(1) : "application/octet-stream", data));
            } else {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = end + 2;
        }
    }

    /** The value of name=value or name="value" in a header such as Content-Disposition. */
    private static String headerParam(String header, String name) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + name + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        if (!m.find()) {
            return null;
        }
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    private static String utf8(String latin1) {
        return latin1 == null ? null : new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
