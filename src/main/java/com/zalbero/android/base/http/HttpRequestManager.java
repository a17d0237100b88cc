/*
 * addRequest asks the handler to build an HttpRequest and wraps it in a RequestTask stamped with
 * an increasing sequence number, which the priority queue of a four-thread executor uses for
 * ordering. Each task checks connectivity and then calls send in a loop. send throws HttpFailure,
 * carrying an error code and a retry flag, and the task either tries again or passes the code to
 * the handler's deliverError. A successful body goes to deliverResponse as bytes, or as an empty
 * array after saveToFile when the request names a cache path. init must run before addRequest,
 * which otherwise refuses the request.
 */
package com.zalbero.android.base.http;

import android.content.Context;

import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.http.model.FileHolder;
import com.zalbero.android.base.http.model.HttpParameter;
import com.zalbero.android.base.http.model.HttpRequest;
import com.zalbero.android.base.http.utils.HttpConfig;
import com.zalbero.android.base.http.utils.HttpUtils;
import com.zalbero.android.base.util.DefaultThreadFactory;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.net.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sends the requests the handlers describe, on a small pool of worker threads. Queued requests
 * go out by priority (higher first, then in the order added). paramType 0 is a GET with the params
 * added to the URL's query; 1 is a POST form, urlencoded, or multipart/form-data when a param
 * holds a {@link FileHolder}. A connection that cannot be made (and any failure of a GET) is tried
 * again up to the request's retry count. With a cacheFilePath the body is saved to a temporary
 * file, with progress reports, and renamed to cacheFilePath once complete.
 * HttpURLConnection is used, so the JVM's proxy settings apply.
 */
public class HttpRequestManager {
    private static final String TAG = "HttpRequestManager";
    private static final int POOL_SIZE = 4;
    /**
     * Timeouts are in milliseconds: 15 s to connect and 30 s between reads. networkFailure gives a
     * timeout a different error code for each of these phases.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final String CHARSET = "UTF-8";
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Created lazily by getInstance, under the class lock.
     */
    private static HttpRequestManager sInstance;

    private final HttpConfig mHttpConfig = new HttpConfig();
    /**
     * Gives every queued task a unique, increasing number, so requests of equal priority keep the
     * order of their addRequest calls.
     */
    private final AtomicLong mSequence = new AtomicLong();
    private Context mContext;
    private ThreadPoolExecutor mExecutor;

    public static synchronized HttpRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new HttpRequestManager();
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // an Activity that is passed in.
        mContext = context.getApplicationContext();
        if (mExecutor == null) {
            // Core and maximum sizes are equal, so the pool stays at four threads and the
            // unbounded priority queue holds any extra tasks. The 60-second keep-alive applies
            // only to threads beyond the core size.
            mExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<Runnable>(), new DefaultThreadFactory("http_"));
        }
    }

    public HttpConfig getHttpConfig() {
        return mHttpConfig;
    }

    /**
     * Queues the handler's request. Returns false when it cannot be queued (not initialised, or
     * the handler could not build its request); the handler then gets no callback.
     */
    public boolean addRequest(BaseRequestHandler<?> handler) {
        ThreadPoolExecutor executor;
        // The executor is read under the same lock that init writes it under, so this call sees an
        // init that already finished on another thread.
        synchronized (this) {
            executor = mExecutor;
        }
        if (executor == null) {
            Log.e(TAG, "addRequest() before init()");
            return false;
        }
        HttpRequest request;
        try {
            // The request is built on the caller's thread, before queueing. Any exception here
            // drops the request and returns false.
            request = handler.buildHttpRequest();
        } catch (Exception e) {
            Log.e(TAG, "build request failed", e);
            return false;
        }
        if (request == null || request.getUrl() == null) {
            Log.e(TAG, "no request or url from " + handler);
            return false;
        }
        try {
            // The priority queue orders tasks through RequestTask.compareTo. A rejection is logged
            // and returned as false instead of being thrown to the caller.
            executor.execute(new RequestTask(handler, request, mSequence.incrementAndGet()));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "request rejected", e);
            return false;
        }
        return true;
    }

    private class RequestTask implements Runnable, Comparable<RequestTask> {
        private final BaseRequestHandler<?> handler;
        private final HttpRequest request;
        private final long sequence;

        RequestTask(BaseRequestHandler<?> handler, HttpRequest request, long sequence) {
            this.handler = handler;
            this.request = request;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(RequestTask other) {
            // A higher priority sorts first. Example: for priorities 2 and 1 this returns -1 for
            // the first task, so it leaves the queue earlier.
            if (request.getPriority() != other.request.getPriority()) {
                return request.getPriority() > other.request.getPriority() ? -1 : 1;
            }
            // For equal priorities the sequence decides, so the earlier request goes first.
            return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
        }

        @Override
        public void run() {
            // With no network the handler gets ERROR_NO_NETWORK at once, and no attempt is made.
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                handler.deliverError(request, HttpErrorCodeDef.ERROR_NO_NETWORK, "网络不可用");
                return;
            }
            // A retry count of n gives n + 1 attempts, and a negative count is treated as 0, so
            // there is at least one attempt. Example: retry 2 gives tries = 3, with attempts i =
            // 1, 2 and 3.
            int tries = Math.max(0, request.getRetry()) + 1;
            for (int i = 1; ; i++) {
                try {
                    send(handler, request);
                    return;
                } catch (HttpFailure failure) {
                    Log.i(TAG, "request " + request.getUrl() + " failed (" + i + "/" + tries + "): "
                            + failure.code + " " + failure.getMessage());
                    // The loop stops at the last attempt, or on a failure marked not retryable,
                    // such as a non-200 status. Otherwise it sends again at once, with no delay.
                    if (!failure.retryable || i >= tries) {
                        handler.deliverError(request, failure.code, failure.getMessage());
                        return;
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, "request " + request.getUrl() + " failed", e);
                    handler.deliverError(request, HttpErrorCodeDef.ERROR_OTHER_EXCEPTION, e.toString());
                    return;
                }
            }
        }
    }

    /**
     * A failed attempt: the error code for the listener, and whether another try may help.
     */
    private static class HttpFailure extends Exception {
        final int code;
        final boolean retryable;

        HttpFailure(int code, String message, boolean retryable) {
            super(message);
            this.code = code;
            this.retryable = retryable;
        }
    }

    /**
     * connecting separates a connect timeout from a read timeout. An unknown host gets its own
     * code, and every other I/O error gets the generic socket code.
     */
    private static HttpFailure networkFailure(IOException e, boolean connecting, boolean retryable) {
        int code;
        if (e instanceof SocketTimeoutException) {
            code = connecting ? HttpErrorCodeDef.ERROR_CONNECTION_TIMEOUT : HttpErrorCodeDef.ERROR_READ_TIMEOUT;
        } else if (e instanceof UnknownHostException) {
            code = HttpErrorCodeDef.ERROR_UNKNOWN_HOST;
        } else {
            code = HttpErrorCodeDef.ERROR_SOCKET_EXCEPTION;
        }
        return new HttpFailure(code, e.toString(), retryable);
    }

    private void send(BaseRequestHandler<?> handler, HttpRequest request) throws HttpFailure {
        // paramType 0 means GET. Any other value sends a POST with a body.
        boolean isGet = request.getParamType() == 0;
        List<HttpParameter> params = request.getParams() != null ? request.getParams() : new ArrayList<HttpParameter>();
        String url = request.getUrl();
        if (isGet && !params.isEmpty()) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + encodeForm(params);
        }

        URL target;
        try {
            // A malformed URL fails at once with ERROR_URISYNTAXEXCEPTION and is not retried.
            target = URI.create(url).toURL();
        } catch (Exception e) {
            throw new HttpFailure(HttpErrorCodeDef.ERROR_URISYNTAXEXCEPTION, e.toString(), false);
        }

        byte[] body = null;
        String contentType = null;
        if (!isGet) {
            if (hasFile(params)) {
                // A random boundary makes a clash with file or field content unlikely.
                String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
                body = encodeMultipart(params, boundary);
                contentType = "multipart/form-data; boundary=" + boundary;
            } else {
                body = toBytes(encodeForm(params));
                contentType = "application/x-www-form-urlencoded; charset=" + CHARSET;
            }
        }

        HttpURLConnection conn = null;
        try {
            try {
                // Everything up to connect() counts as connecting. Its I/O errors can be retried
                // for both GET and POST, because the body is written only after connect.
                conn = (HttpURLConnection) target.openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setUseCaches(false);
                Map<String, String> properties = request.getProperties();
                if (properties != null) {
                    for (Map.Entry<String, String> entry : properties.entrySet()) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                if (body != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // Fixed-length streaming sends the body without the connection buffering it,
                    // and sets Content-Length from body.length.
                    conn.setFixedLengthStreamingMode(body.length);
                    conn.setRequestProperty("Content-Type", contentType);
                }
                conn.connect();
            } catch (IOException e) {
                throw networkFailure(e, true, true);
            }

            if (body != null) {
                OutputStream out = null;
                try {
                    out = conn.getOutputStream();
                    out.write(body);
                    out.flush();
                } catch (IOException e) {
                    // A failed write ends the request without a retry.
                    throw new HttpFailure(HttpErrorCodeDef.ERROR_WRITE_DATA_TO_SERVICE_ERROR, e.toString(), false);
                } finally {
                    HttpUtils.tryClose(out);
                }
            }

            int status;
            String message;
            try {
                status = conn.getResponseCode();
                message = conn.getResponseMessage();
            } catch (IOException e) {
                // isGet decides the retry flag, so a POST is not repeated once its body has been
                // written.
                throw networkFailure(e, false, isGet);
            }
            if (status != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, even another 2xx, is an error whose code is the HTTP
                // status itself. The error body is closed without being read.
                HttpUtils.tryClose(conn.getErrorStream());
                throw new HttpFailure(status, message, false);
            }

            String mimeType = conn.getContentType();
            if (request.getCacheFilePath() != null) {
                saveToFile(handler, conn, request.getCacheFilePath(), isGet);
                // For a cached download the bytes are already on disk, so the handler receives an
                // empty array along with the MIME type and status message.
                handler.deliverResponse(request, new byte[0], mimeType, message);
            } else {
                handler.deliverResponse(request, readAll(conn, isGet), mimeType, message);
            }
        } finally {
            if (conn != null) {
                // disconnect runs on every path, success or failure, once a connection object
                // exists.
                conn.disconnect();
            }
        }
    }

    /**
     * Reads the whole body into memory. The retryable flag is passed on to networkFailure, so read
     * errors are retried only for GET.
     */
    private static byte[] readAll(HttpURLConnection conn, boolean retryable) throws HttpFailure {
        InputStream in = null;
        try {
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw networkFailure(e, false, retryable);
        } finally {
            HttpUtils.tryClose(in);
        }
    }

    /**
     * Streams the body to cachePath + ".tmp", reporting progress, then renames it to cachePath,
     * so a file at cachePath is always complete.
     */
    private static void saveToFile(BaseRequestHandler<?> handler, HttpURLConnection conn, String cachePath,
                                   boolean retryable) throws HttpFailure {
        File file = new File(cachePath);
        File temp = new File(cachePath + ".tmp");
        // Missing parent directories are created here. If creating them fails, the error shows up
        // when the FileOutputStream is opened below.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // This is -1 when the server sends no length, which switches progress reporting to the 64
        // KB rule.
        int total = conn.getContentLength();
        InputStream in = null;
        OutputStream out = null;
        boolean done = false;
        try {
            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                throw networkFailure(e, false, retryable);
            }
            try {
                out = new FileOutputStream(temp);
            } catch (IOException e) {
                throw new HttpFailure(HttpErrorCodeDef.ERROR_WRITE_DATA_TO_LOCAL_CACHE, e.toString(), false);
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            int current = 0;
            int reported = 0;
            while (true) {
                int n;
                try {
                    n = in.read(buffer);
                } catch (IOException e) {
                    throw networkFailure(e, false, retryable);
                }
                if (n == -1) {
                    break;
                }
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    throw new HttpFailure(HttpErrorCodeDef.ERROR_WRITE_DATA_TO_LOCAL_CACHE, e.toString(), false);
                }
                current += n;
                // Report each whole percent, or every 64 KB when the size is unknown.
                boolean report = total > 0 ? (long) current * 100 / total > (long) reported * 100 / total
                        : current - reported >= 64 * 1024;
                if (report) {
                    reported = current;
                    handler.deliverProgress(total, current);
                }
            }
            try {
                // The stream is closed and set to null before the rename, so the file is complete
                // and the finally block does not close it twice.
                out.close();
                out = null;
            } catch (IOException e) {
                throw new HttpFailure(HttpErrorCodeDef.ERROR_WRITE_DATA_TO_LOCAL_CACHE, e.toString(), false);
            }
            // Until this point, any earlier file at cachePath stays in place, so a download that
            // fails partway leaves the previous copy intact.
            if (file.exists()) {
                file.delete();
            }
            if (!temp.renameTo(file)) {
                throw new HttpFailure(HttpErrorCodeDef.ERROR_WRITE_DATA_TO_LOCAL_CACHE, "rename to " + cachePath + " failed", false);
            }
            done = true;
        } finally {
            HttpUtils.tryClose(in);
            HttpUtils.tryClose(out);
            // On any failure, the partial .tmp file is deleted.
            if (!done) {
                temp.delete();
            }
        }
    }

    private static boolean hasFile(List<HttpParameter> params) {
        for (HttpParameter param : params) {
            if (param.value instanceof FileHolder) {
                return true;
            }
        }
        return false;
    }

    private static String encodeForm(List<HttpParameter> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (HttpParameter param : params) {
                // A param with a null key or null value is skipped, not sent as empty.
                if (param.key == null || param.value == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, so a space becomes +, and an & or =
                // inside a value cannot split a pair.
                sb.append(URLEncoder.encode(param.key, CHARSET)).append('=')
                        .append(URLEncoder.encode(param.value.toString(), CHARSET));
            }
        } catch (IOException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Builds the whole multipart body in memory, files included, so upload size is limited by
     * available memory. A file that cannot be read fails the request without a retry.
     */
    private static byte[] encodeMultipart(List<HttpParameter> params, String boundary) throws HttpFailure {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (HttpParameter param : params) {
            if (param.key == null || param.value == null) {
                continue;
            }
            write(out, "--" + boundary + "\r\n");
            if (param.value instanceof FileHolder) {
                FileHolder holder = (FileHolder) param.value;
                String mimeType = holder.getMimeType() != null ? holder.getMimeType() : "application/octet-stream";
                write(out, "Content-Disposition: form-data; name=\"" + param.key + "\"; filename=\""
                        + holder.getFileName() + "\"\r\n");
                write(out, "Content-Type: " + mimeType + "\r\n\r\n");
                FileInputStream in = null;
                try {
                    in = new FileInputStream(holder.getFile());
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    throw new HttpFailure(HttpErrorCodeDef.ERROR_READ_LOCAL_FILE_ERROR, e.toString(), false);
                } finally {
                    HttpUtils.tryClose(in);
                }
                write(out, "\r\n");
            } else {
                write(out, "Content-Disposition: form-data; name=\"" + param.key + "\"\r\n");
                write(out, "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n");
                write(out, param.value.toString() + "\r\n");
            }
        }
        // The closing delimiter has two trailing dashes and ends the list of parts.
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = toBytes(text);
        out.write(bytes, 0, bytes.length);
    }

    private static byte[] toBytes(String text) {
        try {
            return text.getBytes(CHARSET);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
