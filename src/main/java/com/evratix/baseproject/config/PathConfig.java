package com.evratix.baseproject.config;

import android.os.Environment;

import com.evratix.common.base.BaseApplication;

import java.io.File;

/**
 * Directories the app saves files to.
 */
public class PathConfig {

    /** Saved pictures, in the app's external pictures directory; ends with a separator. */
    public static final String GALLERY_PATH =
            BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "gallery" + File.separator;
}
