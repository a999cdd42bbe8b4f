// Stand-in for Banner 1.4's loader.ImageLoader (com.youth.banner, which no registry serves for this API): makes
// the ImageView of one banner page and shows one image in it; a subclass says how an image is loaded.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public abstract class ImageLoader implements Serializable {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public void displayImage(Context context, String path, ImageView imageView) {
        displayImage(context, (Object) path, imageView);
    }

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
