package com.evratix.thinksnsplus.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Facts about picture files.
 */
public class DealPhotoUtils {

    /** Whether the file at path is a GIF, by its header ("GIF87a" or "GIF89a"). */
    public static boolean checkPhotoIsGif(String path) {
        byte[] header = new byte[6];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(header) != header.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String text = new String(header, java.nio.charset.StandardCharsets.US_ASCII);
        return text.equals("GIF87a") || text.equals("GIF89a");
    }
}
