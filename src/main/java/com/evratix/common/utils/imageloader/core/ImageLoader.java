/*
 * Builds one Glide request for the config's URL, adds each optional setting only when the config
 * has one, and then starts the load into the config's ImageView.
 */
package com.evratix.common.utils.imageloader.core;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evratix.baseproject.impl.imageloader.glide.GlideImageConfig;

import android.graphics.drawable.Drawable;

/**
 * Loads images into views with Glide, as a GlideImageConfig describes.
 */
public class ImageLoader {

    public void loadImage(Context context, GlideImageConfig config) {
        RequestBuilder<Drawable> request = Glide.with(context).load(config.getUrl());
        // A resource id of 0 means "none", so the request gets no placeholder and Glide shows
        // nothing while loading.
        if (config.getPlaceholder() != 0) {
            request = request.placeholder(config.getPlaceholder());
        }
        if (config.getErrorPic() != 0) {
            request = request.error(config.getErrorPic());
        }
        // Only a non-null transformation is passed on, and the builder each call returns is kept.
        if (config.getTransformation() != null) {
            request = request.transform(config.getTransformation());
        }
        // into() starts the load, so every option must be set before this call.
        request.into(config.getImageView());
    }
}
