/*
 * Carries the settings of one image load: set them on Builder, call build, then read them through
 * getters. Every field is final, so a built config never changes. Unset values keep Java's
 * defaults: null url, view and transformation, and 0 for both picture ids.
 */
package com.evratix.baseproject.impl.imageloader.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * What ImageLoader loads: the url, the view, the pictures shown while loading and on failure, and
 * an optional transformation.
 */
public class GlideImageConfig {

    private final String url;
    private final ImageView imageView;
    private final int placeholder;
    private final int errorPic;
    private final BitmapTransformation transformation;

    /**
     * Copies the builder's values, so later builder calls leave this config unchanged.
     */
    private GlideImageConfig(Builder builder) {
        url = builder.url;
        imageView = builder.imageView;
        placeholder = builder.placeholder;
        errorPic = builder.errorPic;
        transformation = builder.transformation;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorPic() {
        return errorPic;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    /**
     * Each setter returns the builder so calls chain. build can run more than once, and each run
     * gives a new config from the values at that moment.
     */
    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;
        private int errorPic;
        private BitmapTransformation transformation;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imagerView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public Builder transformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        /**
         * Nothing is checked, so a config without a url or a view can still be built.
         */
        public GlideImageConfig build() {
            return new GlideImageConfig(this);
        }
    }
}
