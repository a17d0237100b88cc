package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;

/**
 * Stands in for Aliyun OSS (the object storage at *.aliyuncs.com, reached through the proxy setting like the
 * app's other hosts), for what the app does there: a multipart upload (initiate, upload part, complete) and
 * reading the object back. The bucket is the host's first label (virtual-hosted style). A completed object is
 * kept in the store's files under "/" + its key, where the media host the app plays videos from
 * (media.example/video/...) serves it.
 */
final class OssApi {

    /** A multipart upload in progress: its object and the parts sent so far by number. */
    static final class Upload {
        final String bucket;
        final String key;
        final Map<Integer, byte[]> parts = new TreeMap<>();

        Upload(String bucket, String key) {
            this.bucket = bucket;
            this.key = key;
        }
    }

    private OssApi() {
    }

    static void register(Backend b) {
        b.onHost(".aliyuncs.com", OssApi::serve);
    }

    static Reply serve(Store s, Request r) throws Exception {
        String bucket = r.host.substring(0, r.host.indexOf('.'));
        String key = r.path.substring(1);
        if (key.isEmpty()) {
            return error("InvalidObjectName", "no object named", 400);
        }
        if (r.method.equals("POST") && r.param("uploads") != null) {
            String uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            s.ossUploads.put(uploadId, new Upload(bucket, key));
            return xml("<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key + "</Key>"
                    + "<UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
        }
        if (r.method.equals("PUT") && r.param("uploadId") != null) {
            Upload upload = upload(s, r, bucket, key);
            if (upload == null) {
                return error("NoSuchUpload", "The specified upload does not exist.", 404);
            }
            upload.parts.put(Integer.parseInt(r.param("partNumber", "0")), r.body);
            return xml("").header("ETag", etag(r.body));
        }
        if (r.method.equals("POST") && r.param("uploadId") != null) {
            Upload upload = upload(s, r, bucket, key);
            if (upload == null) {
                return error("NoSuchUpload", "The specified upload does not exist.", 404);
            }
            ByteArrayOutputStream object = new ByteArrayOutputStream();
            Matcher part = Pattern.compile("<PartNumber>(\\d+)</PartNumber>\\s*<ETag>([^<]*)</ETag>")
                    .matcher(new String(r.body, StandardCharsets.UTF_8).replace("&quot;", "\""));
            while (part.find()) {
                byte[] data = upload.parts.get(Integer.parseInt(part.group(1)));
                // the ETag as uploadPart named it, with or without its quotes
                if (data == null || !etag(data).replace("\"", "").equals(part.group(2).replace("\"", ""))) {
                    return error("InvalidPart", "One or more of the specified parts could not be found.", 400);
                }
                object.write(data);
            }
            s.ossUploads.remove(r.param("uploadId"));
            String type = URLConnection.guessContentTypeFromName(key);
            s.files.put("/" + key, new Request.FilePart(key.substring(key.lastIndexOf('/') + 1),
                    type != null ? type : "video/mp4", object.toByteArray()));
            return xml("<CompleteMultipartUploadResult><Location>http://" + r.host + "/" + key + "</Location>"
                    + "<Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><ETag>" + etag(object.toByteArray())
                    + "</ETag></CompleteMultipartUploadResult>");
        }
        if (r.method.equals("GET")) {
            Request.FilePart file = s.files.get("/" + key);
            if (file == null) {
                return error("NoSuchKey", "The specified key does not exist.", 404);
            }
            return Reply.bytes(file.contentType, file.data).header("ETag", etag(file.data));
        }
        return error("NotImplemented", "not served here: " + r.method + " " + r.path, 400);
    }

    private static Upload upload(Store s, Request r, String bucket, String key) {
        Upload upload = s.ossUploads.get(r.param("uploadId"));
        return upload != null && upload.bucket.equals(bucket) && upload.key.equals(key) ? upload : null;
    }

    /** The quoted upper-case MD5 hex of the data, as OSS names a part or an object. */
    private static String etag(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder("\"");
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02X", b));
        }
        return hex.append('"').toString();
    }

    private static Reply xml(String body) {
        String text = body.isEmpty() ? "" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body;
        return Reply.bytes("application/xml", text.getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", UUID.randomUUID().toString());
    }

    private static Reply error(String code, String message, int status) {
        return xml("<Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>").status(status);
    }
}
