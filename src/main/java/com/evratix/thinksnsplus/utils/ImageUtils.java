package com.evratix.thinksnsplus.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.evratix.common.config.ApplicationConfig;
import com.evratix.common.dagger.module.HttpClientModule;

import okhttp3.HttpUrl;

/**
 * Addresses of images kept on the server.
 */
public class ImageUtils {

    /**
     * The image with storage id storage on the server (api/v2/files/{id}), scaled to width x height
     * when they are above 0, at quality (1-100), fetched with the user's token; null when the user may
     * not see it (canLook false).
     */
    public static GlideUrl imagePathConvertV2(boolean canLook, int storage, int width, int height, int quality, String token) {
        if (!canLook) {
            return null;
        }
        HttpUrl.Builder url = HttpUrl.get(ApplicationConfig.cur_path + "/").newBuilder()
                .addPathSegments("api/v2/files/" + storage);
        if (width > 0 && height > 0) {
            url.addQueryParameter("w", String.valueOf(width)).addQueryParameter("h", String.valueOf(height));
        }
        url.addQueryParameter("q", String.valueOf(quality));
        LazyHeaders.Builder headers = new LazyHeaders.Builder();
        if (!TextUtils.isEmpty(token)) {
            headers.addHeader("Authorization", "Bearer " + token);
        }
        return new GlideUrl(HttpClientModule.toBackend(url.build()).toString(), headers.build());
    }
}
