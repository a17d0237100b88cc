/*
 * Builds and creates a fixed tree of storage folders, keeps their paths in static fields, and
 * derives file paths, sizes and content types from them. init must run first. It picks a shared
 * base under external storage, then an app cache base: the app-specific external cache, else
 * external storage plus appfiles, else the internal cache dir. It then creates each subfolder with
 * mkdir. The path getters, the APK helpers and clearCache all read the static fields that init
 * assigns, so they depend on that call having happened. Size formatting, recursive size and MIME
 * lookup stand on their own.
 */
package com.zalbero.android.base.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

public class ExternalCacheManager {
    protected static final String TAG = "ExternalCacheManager";
    public static final String APK = ".apk";
    public static final String APK_FILE_PREF = "yty_";
    // 我们创建的所有的文件夹都放在这个公共的目录下  Environment.getExternalStorageDirectory().getAbsolutePath() + PUBLIC_BASE_NAME
    public static final String PUBLIC_BASE_NAME = "appfiles";
    /**
     * Set by init to the shared folder on external storage, ending in a separator; it is null when
     * storage was not mounted.
     */
    public static String PUBLIC_BASE_PATH;
    public static final String PUBLIC_PHOTOS_NAME = "Photos";
    public static String PUBLIC_PHOTOS_PATH;
    public static final String PUBLIC_MUSICS_NAME = "Musics";
    public static String PUBLIC_MUSICS_PATH;
    // 我们创建的所有的文件夹都存在在这个目录下,EXTERNAL_BASE_PATH = context.getExternalCacheDir().getAbsolutePath();
    public static String EXTERNAL_BASE_PATH;
    public static final String EXTERNAL_IMG_BASE_NAME = "YtyImgCache";
    /**
     * Parent of the cut and camera folders, so it must exist before they are created.
     */
    public static String EXTERNAL_IMG_BASE_PATH;
    public static final String EXTERNAL_CUTTED_BASE_NAME = "CuttedImgTemp";
    public static String EXTERNAL_CUTTED_BASE_PATH;
    public static final String EXTERNAL_CAMERA_BASE_NAME = "CameraImgTemp";
    public static String EXTERNAL_CAMERA_BASE_PATH;
    public static final String EXTERNAL_HTML_BASE_NAME = "Html";
    public static String EXTERNAL_HTML_BASE_PATH;
    public static final String EXTERNAL_VOICERECORDER_BASE_NAME = "VoiceRecorder";
    public static String EXTERNAL_VOICERECORDER_BASE_PATH;
    public static final String EXTERNAL_LOGGER_BASE_NAME = "Logger";
    public static String EXTERNAL_LOGGER_BASE_PATH;
    public static final String EXTERNAL_CRASH_LOGGER_BASE_NAME = "CrashLogger";
    public static String EXTERNAL_CRASH_LOGGER_BASE_PATH;

    public static final String EXTERNAL_APK_DOWNLOAD_BASE_NAME = "YtyApk";
    public static String EXTERNAL_APK_DOWNLOAD_BASE_PATH;
    public static final String EXTERNAL_HEADER_IMG_BASE_NAME = "HeaderImg";
    public static String EXTERNAL_HEADER_IMG_BASE_PATH;

    public static final String EXTERNAL_SEND_MESSAGE_IMG_BASE_NAME = "MessageImgCache";
    public static String EXTERNAL_SEND_MESSAGE_IMG_BASE_PATH;

    /**
     * 初始化每个子存储路径
     *
     * @param context
     */
    public static void init(Context context) {
        // Resolved first because the photo and music paths are built on top of it.
        PUBLIC_BASE_PATH = getPublicExternalCacheDirBasePath(context);
        Log.i(TAG, "当前公共存储路径:" + PUBLIC_BASE_PATH);

        // PUBLIC_BASE_PATH already ends with a separator, so the folder name is appended directly.
        PUBLIC_PHOTOS_PATH = PUBLIC_BASE_PATH + PUBLIC_PHOTOS_NAME + File.separator;
        Log.i(TAG, "当前保存图片路径:" + PUBLIC_PHOTOS_PATH);
        File file2 = new File(PUBLIC_PHOTOS_PATH);
        if (!file2.exists()) {
            // mkdir creates only the last path level, so this relies on
            // getPublicExternalCacheDirBasePath having created the shared folder. The result of
            // mkdir is not checked.
            file2.mkdir();
        }

        PUBLIC_MUSICS_PATH = PUBLIC_BASE_PATH + PUBLIC_MUSICS_NAME + File.separator;
        Log.i(TAG, "当前保存语音文件路径:" + PUBLIC_MUSICS_PATH);
        File file1 = new File(PUBLIC_MUSICS_PATH);
        if (!file1.exists()) {
            file1.mkdir();
        }


        EXTERNAL_BASE_PATH = getExternalCacheDirBasePath(context);
        // When neither the app external cache nor mounted storage is available, falls back to the
        // internal cache directory and adds the trailing separator that the other branches already
        // include.
        if (TextUtils.isEmpty(EXTERNAL_BASE_PATH)) {
            EXTERNAL_BASE_PATH = context.getCacheDir() + File.separator;
        }
        Log.i(TAG, "当前缓存基路径:" + EXTERNAL_BASE_PATH);

        // Created before the cut and camera folders because those sit inside it and mkdir does not
        // create missing parents.
        EXTERNAL_IMG_BASE_PATH = EXTERNAL_BASE_PATH + EXTERNAL_IMG_BASE_NAME + File.separator;
        File file = new File(EXTERNAL_IMG_BASE_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        Log.i(TAG, "当前图片处理基路径:" + EXTERNAL_IMG_BASE_PATH);

        EXTERNAL_CUTTED_BASE_PATH = EXTERNAL_IMG_BASE_PATH + EXTERNAL_CUTTED_BASE_NAME + File.separator;
        File file0 = new File(EXTERNAL_CUTTED_BASE_PATH);
        if (!file0.exists()) {
            file0.mkdir();
        }
        Log.i(TAG, "当前剪切图片基路径:" + EXTERNAL_CUTTED_BASE_PATH);

        EXTERNAL_CAMERA_BASE_PATH = EXTERNAL_IMG_BASE_PATH
                + EXTERNAL_CAMERA_BASE_NAME + File.separator;
        File file_me = new File(EXTERNAL_CAMERA_BASE_PATH);
        if (!file_me.exists()) {
            file_me.mkdir();
        }
        Log.i(TAG, "当前相机照片处理基路径:" + EXTERNAL_CAMERA_BASE_PATH);

        EXTERNAL_HTML_BASE_PATH = EXTERNAL_BASE_PATH + EXTERNAL_HTML_BASE_NAME + File.separator;
        File fileHtml = new File(EXTERNAL_HTML_BASE_PATH);
        if (!fileHtml.exists()) {
            fileHtml.mkdir();
        }

        EXTERNAL_VOICERECORDER_BASE_PATH = EXTERNAL_BASE_PATH + EXTERNAL_VOICERECORDER_BASE_NAME + File.separator;
        File fileVoice = new File(EXTERNAL_VOICERECORDER_BASE_PATH);
        if (!fileVoice.exists()) {
            fileVoice.mkdir();
        }
        Log.i(TAG, "当前语音文件基路径:" + EXTERNAL_VOICERECORDER_BASE_PATH);

        EXTERNAL_LOGGER_BASE_PATH = EXTERNAL_BASE_PATH + EXTERNAL_LOGGER_BASE_NAME + File.separator;
        File fileLogger = new File(EXTERNAL_LOGGER_BASE_PATH);
        if (!fileLogger.exists()) {
            fileLogger.mkdir();
        }
        Log.i(TAG, "当前日志基路径:" + EXTERNAL_LOGGER_BASE_PATH);

        EXTERNAL_CRASH_LOGGER_BASE_PATH = EXTERNAL_BASE_PATH + EXTERNAL_CRASH_LOGGER_BASE_NAME + File.separator;
        File fileCrashLogger = new File(EXTERNAL_CRASH_LOGGER_BASE_PATH);
        if (!fileCrashLogger.exists()) {
            fileCrashLogger.mkdir();
        }
        Log.i(TAG, "当前crash 日志处理基路径:" + EXTERNAL_CRASH_LOGGER_BASE_PATH);

        EXTERNAL_APK_DOWNLOAD_BASE_PATH = EXTERNAL_BASE_PATH + EXTERNAL_APK_DOWNLOAD_BASE_NAME + File.separator;
        File fileApkDownLoad = new File(EXTERNAL_APK_DOWNLOAD_BASE_PATH);
        if (!fileApkDownLoad.exists()) {
            fileApkDownLoad.mkdir();
        }
        Log.i(TAG, "当前下载 apk的基路径:" + EXTERNAL_APK_DOWNLOAD_BASE_PATH);

        EXTERNAL_HEADER_IMG_BASE_PATH = EXTERNAL_BASE_PATH + EXTERNAL_HEADER_IMG_BASE_NAME + File.separator;
        File fileHeaderImg = new File(EXTERNAL_HEADER_IMG_BASE_PATH);
        if (!fileHeaderImg.exists()) {
            fileHeaderImg.mkdir();
        }
        Log.i(TAG, "当前头像处理基路径:" + EXTERNAL_HEADER_IMG_BASE_PATH);

        EXTERNAL_SEND_MESSAGE_IMG_BASE_PATH = EXTERNAL_BASE_PATH + EXTERNAL_SEND_MESSAGE_IMG_BASE_NAME + File.separator;
        File fileMessage = new File(EXTERNAL_SEND_MESSAGE_IMG_BASE_PATH);
        if (!fileMessage.exists()) {
            fileMessage.mkdir();
        }
        Log.i(TAG, "当前消息图片缓存路径:" + EXTERNAL_SEND_MESSAGE_IMG_BASE_PATH);
    }

    /**
     * 获取根据某张图片路径处理后图片保存的路径
     *
     * @param imagePath
     * @param needCache 为 true 时用时间戳加原扩展名命名
     * @return
     */
    @SuppressWarnings("all")
    public static String getCuttedImgPath(String imagePath, boolean needCache) {
        // Both branches put the current millisecond time into the name so that repeated calls
        // rarely collide. The file itself is not created here.
        String cuttedName = "";
        String imageName = getFileNameByPath(imagePath);
        if (needCache) {
            long userno = System.currentTimeMillis();
            long cacheTime = System.currentTimeMillis();
            // Splits on a literal dot. For photo.jpg the last piece is jpg, giving <cut
            // dir>/<millis>_<millis>.jpg. A name without a dot yields one piece, so the whole name
            // becomes the suffix. Only a name made of nothing but dots splits into an empty array
            // and reaches the else branch.
            String[] sarray = imageName.split("\\.");
            if (sarray.length >= 1) {
                String suffix = sarray[sarray.length - 1];
                cuttedName = EXTERNAL_CUTTED_BASE_PATH + userno + "_" + cacheTime + "." + suffix;
            } else {
                cuttedName = EXTERNAL_CUTTED_BASE_PATH + userno + "_" + cacheTime + "_" + imageName;
            }
        } else {
            // Without caching, the original file name is kept behind a time prefix, for example
            // <cut dir>/<millis>_photo.jpg.
            cuttedName = EXTERNAL_CUTTED_BASE_PATH + System.currentTimeMillis() + "_" + imageName;
        }
        return cuttedName;
    }

    /**
     * 获取录音文件的输出路径
     *
     * @param fileName
     * @return
     */
    public static String getVoiceRecorderPath(String fileName) {
        // Requires init to have run. The file name is appended to a base that already ends with a
        // separator.
        return EXTERNAL_VOICERECORDER_BASE_PATH + fileName;
    }


    /**
     * 获取解压HTML文件路径
     *
     * @param fileName
     * @return
     */
    public static String getHTMLPath(String fileName) {
        return EXTERNAL_HTML_BASE_PATH + fileName;
    }

    /**
     * 获取解压HTML index文件路径
     *
     * @param fileName
     * @return
     */
    public static String getHTMLIndexPath(String fileName) {
        // The file name is treated as a folder under the Html base; for example, help gives <Html
        // dir>/help/index.html.
        return getHTMLPath(fileName) + File.separator + "index.html";
    }


    /**
     * 根据文件路径获取文件名称
     *
     * @param imagePath
     * @return
     */
    public static String getFileNameByPath(String imagePath) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        } else {
            // split takes a regular expression, and File.separator is / on Android, which has no
            // special meaning there. Trailing empty pieces are dropped, so a/b/ gives b. A path
            // made only of separators gives an empty array, and the input is returned unchanged.
            String[] sps = imagePath.split(File.separator);
            if (sps.length <= 0) {
                return imagePath;
            } else {
                return sps[sps.length - 1];
            }
        }
    }

    public static boolean existedLatestedApkFile(String version) {
        // Uses the same name scheme as getApkFileName and getDownLoadApkCachePath: version 2.1
        // gives <apk dir>/yty_2.1.apk. Only the file's existence is checked, not its size or
        // content.
        String filename = EXTERNAL_APK_DOWNLOAD_BASE_PATH + APK_FILE_PREF + version + APK;
        Log.i(TAG, "当前最新版本App文件名:" + filename);
        File file = new File(filename);
        return file.exists();
    }

    public static String getApkFileName(String version) {
        String filename = EXTERNAL_APK_DOWNLOAD_BASE_PATH + APK_FILE_PREF + version + APK;
        Log.i(TAG, "当前下载的apk文件路径:" + filename);
        return filename;
    }

    public static String getDownLoadApkCachePath(String version) {
        String cachedPath = EXTERNAL_APK_DOWNLOAD_BASE_PATH + APK_FILE_PREF + version + APK;
        Log.i(TAG, "当前Apk下载保存的路径:" + cachedPath);
        return cachedPath;
    }

    /**
     * 获取外部公共cache base路径
     *
     * @param context
     * @return
     */
    public static String getPublicExternalCacheDirBasePath(Context context) {
        String publicPath = null;
        String state = Environment.getExternalStorageState();
        // The path is built only when storage is mounted; otherwise the method returns null.
        if (state.equals(Environment.MEDIA_MOUNTED)) {    // 首先判断当前的设备是否安装了SD卡
            File file = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
            publicPath = file.getAbsolutePath() + File.separator + PUBLIC_BASE_NAME + File.separator;
            File publicFile = new File(publicPath);
            if (!publicFile.exists()) {
                // Creates the shared folder here so that init can create its Photos and Musics
                // children with a plain mkdir.
                publicFile.mkdir();
            }
            Log.i(TAG, "公共存储路径,路径:" + publicPath);
        } else {
            Log.e(TAG, "公共存储路径不存在.");
        }
        return publicPath;

    }

    /**
     * 获取外部cache base 路径
     *
     * @param context
     * @return
     */
    public static String getExternalCacheDirBasePath(Context context) {
        String basePath = null;
        //判断是否有ExternalCacheDir
        File file = getExternalCacheDir(context);
        if (file != null) {
            basePath = file.getAbsolutePath() + File.separator;
            Log.i(TAG, "存在primary external  Storage,路径:" + basePath);
        } else {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {    // 首先判断当前的设备是否安装了SD卡
                File file0 = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
                basePath = file0.getAbsolutePath() + File.separator + PUBLIC_BASE_NAME + File.separator;
                Log.i(TAG, "存在secondary external Storage,路径:" + basePath);
            } else {
                Log.i(TAG, "不存在外部缓存,需要使用内容缓存");
            }
        }
        return basePath;
    }

    /**
     * 获取文件大小
     *
     * @param file 文件夹
     * @return
     */
    public static long getDirSize(File file) {
        // Returns 0 for null or a plain file, since only directories are walked. Each
        // subdirectory's own File.length value is added alongside its contents.
        long size = 0;
        //判断该文件对象是否为空并且是一个文件夹
        if (file != null && file.isDirectory()) {
            //通过递归获取文件夹下所有文件和文件夹
            File[] files = file.listFiles();
            for (File childFiles : files) {
                //判断是不是文件，是的话直接添加文件大小,否则递归判断下一层
                if (childFiles.isFile()) {
                    //添加文件大小
                    size = size + childFiles.length();
                } else if (childFiles.isDirectory()) {
                    //先添加文件夹大小（文件夹本身也有大小）
                    size = size + childFiles.length();
                    //递归判断下一层
                    size = size + getDirSize(childFiles);
                }
            }
        }
        //返回总大小
        return size;
    }


    /**
     * Determines if a method to be called on an object is supported in the current SDK version
     *
     * @param versionCode The version code to test against (e.g.  VERSION_CODES.FROYO)
     * @return <code>true</code> if the method is supported, <code>false</code> otherwise
     */
    public static boolean isMethodsCompat(int versionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        // For example, with SDK_INT 21, a versionCode of 19 gives true and 23 gives false.
        return (currentVersion >= versionCode);
    }

    /**
     * 获取应用的外部缓存目录
     *
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * 格式化文件大小(MB)
     *
     * @param s
     * @return
     */
    public static String formatFileSize(long s) {
        // Converts bytes to units of 1024*1024. Anything below 0.09 (about 94,372 bytes) is shown
        // as 0MB; otherwise two decimals are shown, so 1,572,864 bytes gives 1.50MB. DecimalFormat
        // uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("0.00");
        double d = (double) s / (1024 * 1024);
        String fileSizeString;
        if (d < 0.09) {
            fileSizeString = "0MB";
        } else {
            fileSizeString = df.format(d) + "MB";
        }
        return fileSizeString;
    }


    /**
     * 清除缓存
     *
     * @param context
     */
    public static void clearCache(Context context) {
        boolean have = haveExternalCacheDirBasePath(context);
        if (have) {
        }
        // Empties six folders but keeps the folders themselves. It leaves Html, VoiceRecorder,
        // message images, the shared folders and loose files directly in the image base untouched.
        // All paths come from init.
        deleteFilesByDirectory(new File(EXTERNAL_HEADER_IMG_BASE_PATH));
        deleteFilesByDirectory(new File(EXTERNAL_APK_DOWNLOAD_BASE_PATH));
        deleteFilesByDirectory(new File(EXTERNAL_CRASH_LOGGER_BASE_PATH));
        deleteFilesByDirectory(new File(EXTERNAL_LOGGER_BASE_PATH));
        deleteFilesByDirectory(new File(EXTERNAL_CAMERA_BASE_PATH));
        deleteFilesByDirectory(new File(EXTERNAL_CUTTED_BASE_PATH));
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // Children are cleared depth first because File.delete does not remove a non-empty
            // directory. Nested directories are deleted, but the directory passed in is only
            // emptied.
            for (File item : directory.listFiles()) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                }
                // A failed delete is ignored, and the loop moves on.
                item.delete();
            }
        }
    }

    public static boolean haveExternalCacheDirBasePath(Context context) {
        // True when an external base exists by the same rules init uses before its internal-cache
        // fallback.
        String path = ExternalCacheManager.getExternalCacheDirBasePath(context);
        return !TextUtils.isEmpty(path);
    }

    /**
     * 获取Picture Content type
     *
     * @param filePathName
     * @return
     */
    public static String getContentType(String filePathName) {
        String typeContent = null;
        String fileType = null;
        // filePathName must not be null. The extension is whatever follows the last dot in the
        // whole path. A path without a dot returns null, and any extension other than jpg, jpeg,
        // png, bmp or gif also leaves the result null.
        int start = filePathName.lastIndexOf('.');
        if (start >= 0) {
            fileType = filePathName.substring(start + 1);
        }
        if (fileType == null) {
            return null;
        }
        // The comparison ignores case, so PHOTO.JPG maps to image/jpeg.
        if (fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("jpeg")) {
            typeContent = "image/jpeg";
        } else if (fileType.equalsIgnoreCase("png")) {
            typeContent = "image/png";
        } else if (fileType.equalsIgnoreCase("bmp")) {
            typeContent = "image/bmp";
        } else if (fileType.equalsIgnoreCase("gif")) {
            typeContent = "image/gif";
        }
        return typeContent;
    }


}
