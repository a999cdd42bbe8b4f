// Stands in for the iielse image viewer's ImageLoader (served on JitPack only): loads a page's item
// into a video view, an image view or a large-image view.
package com.github.iielse.imageviewer.core;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2;

public interface ImageLoader {
    void load(ExoVideoView2 view, Photo data, RecyclerView.ViewHolder viewHolder);

    void load(ImageView view, Photo data, RecyclerView.ViewHolder viewHolder);

    void load(SubsamplingScaleImageView view, Photo data, RecyclerView.ViewHolder viewHolder);
}
