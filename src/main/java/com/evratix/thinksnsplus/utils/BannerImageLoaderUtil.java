/*
 * Displays banner images through Glide, showing a default image while loading and a fallback shape
 * if loading fails. One overload loads the path object as a String location, and the other reads a
 * local file into bytes first.
 */
package com.evratix.thinksnsplus.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.launch.core.R;
import com.youth.banner.loader.ImageLoader;
import com.evratix.common.utils.ConvertUtils;

public class BannerImageLoaderUtil extends ImageLoader {
    private static final long serialVersionUID = 4346287432534848693L;

    @Override
    public void displayImage(Context context, final Object path, final ImageView imageView) {
        // A path that is not a String throws ClassCastException here.
        String file = ((String) path);

        Glide.with(context)
                .asBitmap()
                .load(file)
                .placeholder(R.mipmap.adv_img_default)
                .error(R.drawable.shape_default_image)
                .into(imageView);

    }

    @Override
    public void displayImage(Context context, String file, ImageView imageView) {
        byte[] data = ConvertUtils.file2Bytes(file);
        // An unreadable file returns early, leaving the ImageView untouched with no placeholder.
        if (data == null) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(data)
                .placeholder(R.mipmap.adv_img_default)
                .error(R.drawable.shape_default_image)
                .into(imageView);
    }
}
