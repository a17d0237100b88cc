package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's PHP backend: the kindeditor upload script. It keeps the file in the
 * store under a path with a leading "/", which the server then serves (see Backend).
 */
final class UploadApi {

    private UploadApi() {
    }

    static void register(Backend b) {
        b.onPath("/kindeditor/php/uploadApi.php", UploadApi::upload);
    }

    /** Field imgFile; dir=file for a document, whose reply adds its URL-encoded original name. */
    static Reply upload(Store s, Request r) throws Exception {
        Request.FilePart file = r.file("imgFile");
        if (file == null || file.data.length == 0) {
            return Reply.fail("1", "请选择文件");
        }
        boolean document = "file".equals(r.param("dir"));
        String name = file.filename == null ? "" : file.filename;
        int dot = name.lastIndexOf('.');
        // a picture's name tells its size ("_640x480"), which the friends circle lays a lone picture out by
        BufferedImage image = document ? null : ImageIO.read(new ByteArrayInputStream(file.data));
        String path = "/uploadfile/" + (document ? "file" : "image") + "/"
                + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + s.nextId("upload")
                + (image == null ? "" : "_" + image.getWidth() + "x" + image.getHeight())
                + (dot < 0 ? "" : name.substring(dot).toLowerCase());
        String type = URLConnection.guessContentTypeFromName(path);
        s.files.put(path, new Request.FilePart(name, type != null ? type : file.contentType, file.data));
        JSONObject reply = Reply.envelope("0", "上传成功");
        reply.put("url", path);
        if (document) {
            reply.put("upload_name", URLEncoder.encode(name, StandardCharsets.UTF_8));
        }
        return Reply.json(reply);
    }
}
