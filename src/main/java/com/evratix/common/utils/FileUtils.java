package com.evratix.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the app: lookups, reading, copying and writing.
 */
public class FileUtils {

    /** null for an empty path. */
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        File file = getFileByPath(filePath);
        return file != null && file.exists();
    }

    /** The app's cache directory: the external one when asked for and present, else the internal one. */
    public static File getCacheFile(Context context, boolean external) {
        File dir = external ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    /** The image fileName in the internal cache directory (getCacheFile(context, false)); null if unreadable. */
    public static Bitmap readImgFromFile(Context context, String fileName) {
        return BitmapFactory.decodeFile(new File(getCacheFile(context, false), fileName).getAbsolutePath());
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(String filePath) throws IOException {
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] bytes = new byte[(int) new File(filePath).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        }
    }

    /**
     * Copies file to dirPath/fileName (dirPath ends with a separator or not) and returns the copy's path;
     * "-1" when there is no such file, "-2" when the copy cannot be written.
     */
    public static String saveFileByFileData(File file, String fileName, String dirPath) {
        if (file == null || !file.exists()) {
            return "-1";
        }
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        if (!dir.exists() && !dir.mkdirs()) {
            return "-2";
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            MLog.e("FileUtils", "cannot save " + target + ": " + e);
            return "-2";
        }
        return target.getAbsolutePath();
    }

    /** Lets the media scanner add the picture to the device's albums. */
    public static void insertPhotoToAlbumAndRefresh(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Writes content to file (appending or replacing), making its directory; false when it cannot. */
    public static boolean writeFileFromString(File file, String content, boolean append) {
        if (file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            MLog.e("FileUtils", "cannot write " + file + ": " + e);
            return false;
        }
    }
}
