package com.evratix.thinksnsplus.modules.gallery;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.evratix.common.base.BaseApplication;

/**
 * The grid of pictures' shared image loader: the gallery asks it for a picture it has already
 * loaded, so a page can show it at once.
 */
public class NineGridView {

    public interface ImageLoader {
        /** The picture of url (a String or GlideUrl) from the cache, or null when it was never loaded. */
        Bitmap getCacheImage(Object url);
    }

    private static final ImageLoader imageLoader = url -> {
        if (url == null || TextUtils.isEmpty(url.toString())) {
            return null;
        }
        try {
            return Glide.with(BaseApplication.getContext()).asBitmap().load(url)
                    .onlyRetrieveFromCache(true).submit().get();
        } catch (Exception e) {
            return null;
        }
    };

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }
}
